/*
 * Serializable record with String fields ID, HeadImage, Name, Sex, Age, IsComplaint and
 * CancelState plus a boolean IsSelect. It can be built empty and filled through setters, or built
 * fully through the eight-argument constructor, and every field has a matching getter and setter.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

public class CancleServiceOutBean implements Serializable {
    private static final long serialVersionUID = 7547716535232661109L;

    //{"ID":"服务老师身份证" ,"HeadImage": "老师头像图片名称","Name": "老师名称","Sex": "老师性别", "Age": "服务老师年龄","IsComplaint": "是否投诉", "CancelState": "取消状态"}
    private String ID;
    private String HeadImage;
    private String Name;
    private String Sex;
    private String Age;
    private String IsComplaint;
    private String CancelState;
    /**
     * Unlike the other fields, IsSelect is a primitive boolean that defaults to false, and its
     * accessors are named isSelect and setSelect rather than following the field name.
     */
    private boolean IsSelect;

    /**
     * Leaves every String field null and IsSelect false, so callers reading Name or Age from an
     * instance made this way must handle null.
     */
    public CancleServiceOutBean() {
    }

    public CancleServiceOutBean(String ID, String headImage, String name, String sex, String age, String isComplaint, String cancelState, boolean isSelect) {
        this.ID = ID;
        HeadImage = headImage;
        Name = name;
        Sex = sex;
        Age = age;
        IsComplaint = isComplaint;
        CancelState = cancelState;
        IsSelect = isSelect;
    }

    public boolean isSelect() {
        return IsSelect;
    }

    public void setSelect(boolean select) {
        IsSelect = select;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getIsComplaint() {
        return IsComplaint;
    }

    public void setIsComplaint(String isComplaint) {
        IsComplaint = isComplaint;
    }

    public String getCancelState() {
        return CancelState;
    }

    public void setCancelState(String cancelState) {
        CancelState = cancelState;
    }
}
