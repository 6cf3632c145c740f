package com.valsafen.android.internal;

/**
 * The advertising id cannot be asked for on this device.
 */
public class AdvertisingIdException extends RuntimeException {
}
