/*
 * Pairs a label type with a label value as two strings. Both are set by the only constructor, can
 * be replaced by setters and are never checked.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * @Description:获取标签信息
*/
public class LabelOutBean implements Serializable {
	private static final long serialVersionUID = 7696559671585588296L;
	private String LabelType;
	private String LabelValue;
	public LabelOutBean(String labelType, String labelValue) {
		super();
		LabelType = labelType;
		LabelValue = labelValue;
	}
	public String getLabelType() {
		return LabelType;
	}
	public void setLabelType(String labelType) {
		LabelType = labelType;
	}
	public String getLabelValue() {
		return LabelValue;
	}
	public void setLabelValue(String labelValue) {
		LabelValue = labelValue;
	}
	
}
