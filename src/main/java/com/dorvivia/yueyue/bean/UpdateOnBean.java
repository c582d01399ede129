/*
 * One membership level offered for upgrade, read from the list response and Serializable so a
 * single level can be handed on whole; LevelValue and Money stay strings, and ImageUrl is used as
 * given.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 出参(名字虽为OnBean):会员等级一项(dataList),经Intent传给升级详情页
 */
public class UpdateOnBean implements Serializable {
    private static final long serialVersionUID = -1528340417662301950L;
    private String LevelValue; // 1..7
    private String Money;
    private String ImageUrl; // 绝对地址
    private String Text1;
    private String Text2;

    public String getLevelValue() {
        return LevelValue;
    }

    public String getMoney() {
        return Money;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getText1() {
        return Text1;
    }

    public String getText2() {
        return Text2;
    }
}
