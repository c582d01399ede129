// Stand-in for the Android-PullToRefresh library's ILoadingLayout, written for this project.
package com.handmark.pulltorefresh.library;

/**
 * Texts of a pull-to-refresh header or footer.
 */
public interface ILoadingLayout {

    /**
     * Lacks the library's setLoadingDrawable and setTextTypeface.
     */
    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
