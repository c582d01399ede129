// Stand-in for the RongCloud CallKit RongCallAction, written for this project.
package io.rong.callkit;

/**
 * Value of the call screen's "callAction" extra.
 */
public enum RongCallAction {
    ACTION_OUTGOING_CALL, ACTION_INCOMING_CALL;

    public String getName() {
        return name();
    }
}
