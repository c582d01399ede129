package com.dorvivia.yueyue.mvp.model;

import com.dorvivia.yueyue.mvp.contract.ChatTwoContract;

/**
 * Empty model for ChatTwoContract.Model; it makes no requests and holds no state.
 */
public class ChatTwoModel implements ChatTwoContract.Model {

}
