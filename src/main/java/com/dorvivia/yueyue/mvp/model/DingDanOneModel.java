package com.dorvivia.yueyue.mvp.model;

import com.dorvivia.yueyue.mvp.contract.DingDanOneContract;

/**
 * 功能:我的订单
 */

public class DingDanOneModel implements DingDanOneContract.Model {

}
