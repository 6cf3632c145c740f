/*
 * A checked exception that pairs a message with an ErrorCode, both fixed when it is constructed.
 */
package com.valsafen.android.api.error;

/**
 * A player failure, with its code.
 */
public class ValsaFenException extends Exception {
    private final ErrorCode code;

    public ValsaFenException(ErrorCode code, String message) {
        super(message);
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }
}
