// Stand-in for the RongCloud IMLib RongIMClient (callback types only), written for this project.
package io.rong.imlib;

/**
 * Callback types of the IM connection. The stand-in never reaches a chat server.
 */
public class RongIMClient {

    /**
     * Only one value here; RongCloud's ErrorCode lists many error codes.
     */
    public enum ErrorCode {
        /** The IM service is not available. */
        UNKNOWN
    }

    public static abstract class ConnectCallback {

        /** The token does not name a user (see RongIM.connect). */
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
