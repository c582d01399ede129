/*
 * Wraps a list of CityOnOutBean entries in one Serializable object, so the whole list can be
 * passed as a single value.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;
import java.util.List;

public class CityOnShareBean implements Serializable{
	private static final long serialVersionUID = 5511687450322571914L;
	private List<CityOnOutBean> mCityOnOutBeans;

	public CityOnShareBean(List<CityOnOutBean> mCityOnOutBeans) {
		super();
		// Stores the caller's list itself, not a copy.
		this.mCityOnOutBeans = mCityOnOutBeans;
	}

	public List<CityOnOutBean> getmCityOnOutBeans() {
		return mCityOnOutBeans;
	}

	public void setmCityOnOutBeans(List<CityOnOutBean> mCityOnOutBeans) {
		this.mCityOnOutBeans = mCityOnOutBeans;
	}
	
	
}
