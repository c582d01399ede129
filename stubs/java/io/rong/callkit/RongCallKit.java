// Stand-in for the RongCloud CallKit RongCallKit, written for this project.
package io.rong.callkit;

import android.content.Context;

import io.rong.calllib.RongCallClient;

public class RongCallKit {

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO
    }

    /** A new call can start only when none is in progress. */
    public static boolean checkEnvironment(Context context, CallMediaType mediaType) {
        // Ignores both arguments; CallKit also checks the connection state.
        return RongCallClient.getInstance().getCallSession() == null;
    }
}
