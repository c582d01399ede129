/*
 * Empty model for VideoRecording1Contract; it declares no fields or methods of its own.
 */
package com.dorvivia.yueyue.mvp.model;

import com.dorvivia.yueyue.mvp.contract.VideoRecording1Contract;

public class VideoRecording1Model implements VideoRecording1Contract.Model {
}
