/*
 * A presenter with no behavior of its own beyond MessageContract.Presenter.
 */
package com.dorvivia.yueyue.mvp.presenter;

import com.dorvivia.yueyue.mvp.contract.MessageContract;

public class MessagePresenter extends MessageContract.Presenter {

}
