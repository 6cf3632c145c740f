/*
 * Two getters: one for the value and one for the error message.
 */
package com.valsafen.android.internal.util;

/**
 * A result of a method: a value, or an error message.
 *
 * @param <T> type of the value
 */
public interface Result<T> {

    String getError();

    T getValue();
}
