/*
 * Models a named entry with a flag string and a list of sub-entries, each holding a name with lat
 * and lone doubles. Both classes offer getters and setters.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;
import java.util.List;

public class StringInfoBean implements Serializable{
	
	private static final long serialVersionUID = -7542292251971997243L;
	private String name;
	/**
	 * The constructor stores the list reference as given, without copying it, so later changes to
	 * the caller's list show up here.
	 */
	private List<NextInfo> mNextName;
	private String flag;
	
	/**
	 * Leaves every field null until the setters are called.
	 */
	public StringInfoBean() {
		super();
	}
	public StringInfoBean(String name, List<NextInfo> mNextName, String flag) {
		super();
		this.name = name;
		this.mNextName = mNextName;
		this.flag = flag;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<NextInfo> getmNextName() {
		return mNextName;
	}
	public void setmNextName(List<NextInfo> mNextName) {
		this.mNextName = mNextName;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	/**
	 * Inner, non-static class: creating a NextInfo needs an enclosing StringInfoBean instance, and
	 * serializing it also serializes that enclosing instance.
	 */
	public class NextInfo implements Serializable{
		private String name;
		private double lat;
		private double lone;
		public NextInfo(String name, double lat, double lone) {
			super();
			this.name = name;
			this.lat = lat;
			this.lone = lone;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public double getLat() {
			return lat;
		}
		public void setLat(double lat) {
			this.lat = lat;
		}
		public double getLone() {
			return lone;
		}
		public void setLone(double lone) {
			this.lone = lone;
		}
		
	}

}
