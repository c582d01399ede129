/*
 * Adds no behaviour beyond its contract's Presenter base.
 */
package com.dorvivia.yueyue.mvp.presenter;

import com.dorvivia.yueyue.mvp.contract.VideoRecording1Contract;

public class VideoRecording1Presenter extends VideoRecording1Contract.Presenter {
}
