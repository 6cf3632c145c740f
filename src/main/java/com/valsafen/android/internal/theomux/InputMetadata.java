package com.valsafen.android.internal.theomux;

/**
 * Metadata that may accompany an Input.
 */
public class InputMetadata {
}
