/*
 * An empty model that implements Tab1FragmentContract.Model and adds no behaviour or state.
 */
package com.dorvivia.yueyue.mvp.model;

import com.dorvivia.yueyue.mvp.contract.Tab1FragmentContract;

public class Tab1FragmentModel implements Tab1FragmentContract.Model {
}
