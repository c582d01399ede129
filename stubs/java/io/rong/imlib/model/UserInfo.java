// Stand-in for the RongCloud IMLib UserInfo model, written for this project.
package io.rong.imlib.model;

import android.net.Uri;

/**
 * Name shown for a user id (the head image is not kept).
 */
public class UserInfo {

    private final String mUserId;
    private final String mName;

    /**
     * portraitUri is dropped; RongCloud's UserInfo keeps it for getPortraitUri().
     */
    public UserInfo(String userId, String name, Uri portraitUri) {
        mUserId = userId;
        mName = name;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getName() {
        return mName;
    }
}
