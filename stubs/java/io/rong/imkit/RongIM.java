// Stand-in for the RongCloud IMKit RongIM, written for this project. No chat service is rebuilt:
// connect() reads the user id out of the token issued by the app's server (U1064), in the form
// "<userId>:<random>"; chats opened are only recorded.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private String mUserId;
    private String mLastChatTargetId, mLastChatTitle;
    private final Map<String, UserInfo> mUserInfos = new HashMap<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Answers on the main thread: onSuccess(userId) for a token "userId:random" (both parts
     * non-empty), onTokenIncorrect() otherwise.
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        // Never calls onError; RongCloud's connect reports connection failures through onError.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int colon = token == null ? -1 : token.indexOf(':');
                if (colon <= 0 || colon == token.length() - 1) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                INSTANCE.mUserId = token.substring(0, colon);
                if (callback != null) {
                    callback.onSuccess(INSTANCE.mUserId);
                }
            }
        });
    }

    /** The connected user's id, or null when not connected. */
    public String getCurrentUserId() {
        return mUserId;
    }

    /**
     * Only forgets the user id; RongCloud's logout also disconnects from the IM server and stops
     * push.
     */
    public void logout() {
        mUserId = null;
    }

    /** No chat screen here, so there is no message icon to show. */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    /** No chat screen here, so there is no unread icon to show. */
    public void enableUnreadMessageIcon(boolean enable) {
    }

    /** Keeps the name and head image shown for info.getUserId() (e.g. on the call screen). */
    public void refreshUserInfoCache(UserInfo info) {
        if (info != null && info.getUserId() != null) {
            mUserInfos.put(info.getUserId(), info);
        }
    }

    /** The cached info for userId, or null. */
    public UserInfo getUserInfo(String userId) {
        return mUserInfos.get(userId);
    }

    /** Records the conversation (target and title as given); there is no chat screen. */
    public void startPrivateChat(Context context, String targetId, String title) {
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        mLastChatTargetId = targetId;
        mLastChatTitle = title;
    }

    public String getLastChatTargetId() {
        return mLastChatTargetId;
    }

    public String getLastChatTitle() {
        return mLastChatTitle;
    }
}
