/*
 * Empty model for VideoRecordingContract; it declares no fields or methods of its own.
 */
package com.dorvivia.yueyue.mvp.model;

import com.dorvivia.yueyue.mvp.contract.VideoRecordingContract;

public class VideoRecordingModel implements VideoRecordingContract.Model {
}
