/*
 * Read-only row of the bill list; with no setters or constructor, its values arrive only by
 * deserialization, and the getters return the server strings unchanged.
 */
package com.dorvivia.yueyue.bean;

/**
 * 出参:账单一行(S1041 dataList)
 */
public class BillOutBean {
    private String AddTime; // yyyy-MM-dd HH:mm:ss
    private String Title;
    private String Money; // 支出带"-"
    private String Type; // 账单类型,见BillAdapter

    public String getAddTime() {
        return AddTime;
    }

    public String getTitle() {
        return Title;
    }

    public String getMoney() {
        return Money;
    }

    public String getType() {
        return Type;
    }
}
