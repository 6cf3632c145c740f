package com.valsafen.android.internal.util;

/**
 * This class can be used when a method needs to return a result or an error.<br/><br/>
 *
 * @param <T> type of the result the method should return when there is no error
 */
public class ValueResult<T> implements Result<T> {

    private final T value;
    private final String error;

    /**
     * Creates a result, indicating the result can be either a value or an error.
     *
     * @param value result value to return when there is no error. When there is an error, {@code null} is recommended.
     * @param error result error to return when an error occurs. When there is no error, {@code null} is recommended.
     */
    public ValueResult(T value, String error) {
        // Both arguments are stored as given, so a result can carry a value and an error at once,
        // or neither; callers decide which to check.
        this.value = value;
        this.error = error;
    }

    /**
     * Returns the error, if any.
     *
     * @return the error returned by a function.
     */
    @Override
    public String getError() {
        return error;
    }

    /**
     * Returns the value, if any.
     *
     * @return the value returned by a function.
     */
    @Override
    public T getValue() {
        return value;
    }
}
