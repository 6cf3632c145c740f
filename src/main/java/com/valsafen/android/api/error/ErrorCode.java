/*
 * Kinds of player failure, covering loading, support, decoding and network problems.
 */
package com.valsafen.android.api.error;

/**
 * What kind of failure a ValsaFenException reports.
 */
public enum ErrorCode {
    MEDIA_LOAD_ERROR,
    MEDIA_NOT_SUPPORTED,
    MEDIA_DECODE_ERROR,
    NETWORK_ERROR,
    NETWORK_TIMEOUT
}
