// Stand-in for the RongCloud CallLib RongCallCommon, written for this project.
package io.rong.calllib;

public class RongCallCommon {

    /**
     * RongCloud's enum also has remote-side and no-response reasons.
     */
    public enum CallDisconnectedReason {
        /** Caller hung up before the call was connected. */
        CANCEL,
        /** Callee hung up while it was ringing. */
        REJECT,
        /** Hung up during the call. */
        HANGUP
    }

    public enum CallErrorCode {
        /** The IM connection is not up, or no other party was given. */
        NOT_CONNECTED,
        /** Another call is in progress. */
        BUSY
    }
}
