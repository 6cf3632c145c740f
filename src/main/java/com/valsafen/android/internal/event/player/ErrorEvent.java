/*
 * Carries a failure in two forms: a ValsaFenException whose ErrorCode classifies it, and a plain
 * message string. Both are stored as given, and the type is always ERROR.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.error.ValsaFenException;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;

import java.util.Date;

public class ErrorEvent extends PlayerEvent {
    private final ValsaFenException errorObject;
    private final String error;

    public ErrorEvent(Date date, ValsaFenException errorObject, String error) {
        super(PlayerEventTypes.ERROR, date);
        this.errorObject = errorObject;
        this.error = error;
    }

    public ValsaFenException getErrorObject() {
        return errorObject;
    }

    public String getError() {
        return error;
    }
}
