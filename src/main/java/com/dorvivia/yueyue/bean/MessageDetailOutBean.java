/*
 * One message of a category, filled by deserialization. JsonData arrives as a raw embedded string,
 * and bean stays unset until a caller parses that string and stores the result through setBean.
 */
package com.dorvivia.yueyue.bean;

/**
 * 出参:某类消息的一条(L1065 dataList);JsonData为内嵌JSON字符串,解析后存入bean
 */
public class MessageDetailOutBean {
    private String Title;
    private String Content;
    private String SendTime;
    private String JsonData;
    /**
     * Written only through setBean; it has no getter here.
     */
    private StepBean bean;

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getSendTime() {
        return SendTime;
    }

    public String getJsonData() {
        return JsonData;
    }

    public void setBean(StepBean bean) {
        this.bean = bean;
    }

    /**
     * JsonData解析的目标;目前没有字段被读取
     */
    public static class StepBean {
    }
}
