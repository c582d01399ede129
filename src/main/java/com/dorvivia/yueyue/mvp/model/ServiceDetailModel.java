package com.dorvivia.yueyue.mvp.model;

import com.dorvivia.yueyue.mvp.contract.ServiceDetailContract;

/**
 * 功能:服务者详情,沿用CustorDetailModel的S1033
 */
public class ServiceDetailModel extends CustorDetailModel implements ServiceDetailContract.Model {
}
