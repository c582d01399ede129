package com.dorvivia.yueyue.mvp.model;

import com.dorvivia.yueyue.mvp.contract.ServiceDetailFragment2Contract;

/**
 * 功能:服务者详情页资料,沿用CustorDetailModel的S1033/U1077/U1078
 */
public class ServiceDetailFragment2Model extends CustorDetailModel implements ServiceDetailFragment2Contract.Model {
}
