/*
 * Pairs a heading String with a list of BillOutBean items; both are stored by reference, so
 * changes made through the list returned by getItemBean reach this bean's own list.
 */
package com.dorvivia.yueyue.bean;

import java.util.List;

public class BillBean {
    private String headStr;
    private List<BillOutBean> itemBean;

    public BillBean(String headStr, List<BillOutBean> itemBean) {
        this.headStr = headStr;
        this.itemBean = itemBean;
    }

    public String getHeadStr() {
        return headStr;
    }

    public void setHeadStr(String headStr) {
        this.headStr = headStr;
    }

    public List<BillOutBean> getItemBean() {
        return itemBean;
    }

    public void setItemBean(List<BillOutBean> itemBean) {
        this.itemBean = itemBean;
    }
}
