/*
 * An empty presenter subclass of ApplyPersonInfoNichenContract.Presenter with nothing of its own.
 */
package com.dorvivia.yueyue.mvp.presenter;

import com.dorvivia.yueyue.mvp.contract.ApplyPersonInfoNichenContract;

public class ApplyPersonInfoNichenPresenter extends ApplyPersonInfoNichenContract.Presenter {
}
