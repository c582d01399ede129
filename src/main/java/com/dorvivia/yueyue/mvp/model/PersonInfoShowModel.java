package com.dorvivia.yueyue.mvp.model;

import com.dorvivia.yueyue.mvp.contract.PersonInfoShowContract;

/**
 * 功能:个人资料,沿用MineFragmentModel的S1013
 */
public class PersonInfoShowModel extends MineFragmentModel implements PersonInfoShowContract.Model {
}
