/*
 * Binds Tab1FragmentContract's presenter type and adds no members of its own.
 */
package com.dorvivia.yueyue.mvp.presenter;

import com.dorvivia.yueyue.mvp.contract.Tab1FragmentContract;

public class Tab1FragmentPresenter extends Tab1FragmentContract.Presenter {

}
