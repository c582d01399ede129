// Stand-in for the RongCloud CallLib RongCallClient, written for this project. No media flows:
// it only keeps the state of the one call in progress for the call screen.
package io.rong.calllib;

public class RongCallClient {

    /** Told when the call in progress ends (stand-in hook for the call screen). */
    public interface CallEndListener {
        void onCallEnded(RongCallSession session, RongCallCommon.CallDisconnectedReason reason);
    }

    private static final RongCallClient INSTANCE = new RongCallClient();

    private RongCallSession mSession;
    private CallEndListener mListener;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    /** The call in progress, or null. */
    public RongCallSession getCallSession() {
        return mSession;
    }

    /** Stand-in: begins a call (ringing); null when another call is in progress. */
    public RongCallSession startCall(String callerUserId, String targetId, boolean outgoing, CallEndListener listener) {
        if (mSession != null) {
            return null;
        }
        mSession = new RongCallSession(callerUserId, targetId, outgoing);
        mListener = listener;
        return mSession;
    }

    /** Stand-in: the other side answers. Returns false when that call is no longer in progress. */
    public boolean acceptCall(String callId) {
        if (mSession == null || !mSession.getCallId().equals(callId)) {
            return false;
        }
        mSession.setActiveTime(System.currentTimeMillis());
        return true;
    }

    /** Ends the call with this id and tells the call screen. */
    public void hangUpCall(String callId) {
        if (mSession == null || !mSession.getCallId().equals(callId)) {
            return;
        }
        RongCallSession session = mSession;
        CallEndListener listener = mListener;
        mSession = null;
        mListener = null;
        session.setEndTime(System.currentTimeMillis());
        // The reason is picked only from local state, so the listener never gets the reasons
        // RongCloud reports when the other party ends the call.
        RongCallCommon.CallDisconnectedReason reason = session.getActiveTime() > 0
                ? RongCallCommon.CallDisconnectedReason.HANGUP
                : session.isOutgoing() ? RongCallCommon.CallDisconnectedReason.CANCEL
                : RongCallCommon.CallDisconnectedReason.REJECT;
        if (listener != null) {
            listener.onCallEnded(session, reason);
        }
    }
}
