// Stand-in for the RongCloud CallLib RongCallSession, written for this project.
package io.rong.calllib;

import java.util.UUID;

/**
 * One one-to-one call. Times are System.currentTimeMillis(); 0 until reached.
 */
public class RongCallSession {

    private final String mCallId = UUID.randomUUID().toString();
    /**
     * Only caller, target and direction are kept; RongCloud's session also carries the
     * conversation type, the media type and the participants' profiles.
     */
    private final String mCallerUserId;
    private final String mTargetId;
    private final boolean mOutgoing;
    private long mActiveTime;
    private long mEndTime;

    RongCallSession(String callerUserId, String targetId, boolean outgoing) {
        mCallerUserId = callerUserId;
        mTargetId = targetId;
        mOutgoing = outgoing;
    }

    public String getCallId() {
        return mCallId;
    }

    /** Who placed the call. */
    public String getCallerUserId() {
        return mCallerUserId;
    }

    /** Who was called. */
    public String getTargetId() {
        return mTargetId;
    }

    /** When the call was connected. */
    public long getActiveTime() {
        return mActiveTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    boolean isOutgoing() {
        return mOutgoing;
    }

    void setActiveTime(long time) {
        mActiveTime = time;
    }

    void setEndTime(long time) {
        mEndTime = time;
    }
}
