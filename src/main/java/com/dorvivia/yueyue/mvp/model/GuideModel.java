package com.dorvivia.yueyue.mvp.model;

import com.dorvivia.yueyue.mvp.contract.GuideContract;

/**
 * Empty model for GuideContract.Model; it holds no state and sends nothing.
 */
public class GuideModel implements GuideContract.Model {

}
