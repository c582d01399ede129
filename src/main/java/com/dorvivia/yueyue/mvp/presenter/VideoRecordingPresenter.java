package com.dorvivia.yueyue.mvp.presenter;

import com.dorvivia.yueyue.mvp.contract.VideoRecordingContract;

/**
 * description:录制视频界面p层
 */
public class VideoRecordingPresenter extends VideoRecordingContract.Presenter {

}
