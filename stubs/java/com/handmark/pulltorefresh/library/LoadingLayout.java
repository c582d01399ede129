// Stand-in for the Android-PullToRefresh library (header/footer view), written for this project.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The strip shown above (start) or below (end) the content while pulling or refreshing; takes no
 * room otherwise.
 */
class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private static final int HIDDEN = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

    private final LinearLayout mBox;
    private final TextView mLabel;
    private final TextView mUpdated;
    private CharSequence mPull, mRelease, mRefreshing;
    private int mState = HIDDEN;

    LoadingLayout(Context context, boolean start) {
        super(context);
        mPull = start ? "下拉刷新" : "上拉加载更多";
        mRelease = start ? "松开刷新" : "松开加载更多";
        mRefreshing = "正在加载...";
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        mBox = new LinearLayout(context);
        mBox.setOrientation(LinearLayout.VERTICAL);
        mBox.setGravity(Gravity.CENTER);
        mBox.setPadding(pad, pad, pad, pad);
        // Only texts are shown; the library's layout also shows an arrow or spinner image.
        mLabel = new TextView(context);
        mUpdated = new TextView(context);
        mUpdated.setVisibility(GONE);
        mBox.addView(mLabel);
        mBox.addView(mUpdated);
        addView(mBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        show(HIDDEN);
    }

    void reset() {
        show(HIDDEN);
    }

    void pulling(boolean pastThreshold) {
        show(pastThreshold ? RELEASE : PULL);
    }

    void refreshing() {
        show(REFRESHING);
    }

    private void show(int state) {
        mState = state;
        // Hidden means GONE, so the strip takes no room; the library instead keeps its header or
        // footer and scrolls it out of view.
        mBox.setVisibility(state == HIDDEN ? GONE : VISIBLE);
        mLabel.setText(state == RELEASE ? mRelease : state == REFRESHING ? mRefreshing : mPull);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mUpdated.setText(label);
        mUpdated.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPull = pullLabel;
        show(mState);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshing = refreshingLabel;
        show(mState);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mRelease = releaseLabel;
        show(mState);
    }
}
