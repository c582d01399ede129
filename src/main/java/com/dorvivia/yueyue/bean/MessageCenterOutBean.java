/*
 * Latest message of one message category, with its unread count kept as a string; all four values
 * come from deserialization and are exposed only through getters.
 */
package com.dorvivia.yueyue.bean;

/**
 * 出参:消息中心每类最新一条(dataList),NewsType 1系统 2收益 3订单助手
 */
public class MessageCenterOutBean {
    private String NewsType;
    private String Content;
    private String UnReadCount; // 未读数,"0"无
    private String SendTime;

    public String getNewsType() {
        return NewsType;
    }

    public String getContent() {
        return Content;
    }

    public String getUnReadCount() {
        return UnReadCount;
    }

    public String getSendTime() {
        return SendTime;
    }
}
