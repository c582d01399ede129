/*
 * Holds one membership level as three strings: the level's name, how many users are at that level
 * and the points value it stands for. Each string has a plain getter and setter.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class ManagerOutBean implements Serializable {

    private static final long serialVersionUID = 5307996382718624381L;
    private String LevelName;//等级名字
    /**
     * The count is stored as text, so parse it before doing any arithmetic with it.
     */
    private String CustCount;//对应用户数
    private String LevelValue;//代表的积分值

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public String getCustCount() {
        return CustCount;
    }

    public void setCustCount(String custCount) {
        CustCount = custCount;
    }

    public String getLevelValue() {
        return LevelValue;
    }

    public void setLevelValue(String levelValue) {
        LevelValue = levelValue;
    }
}
