/*
 * One recent contact from the list response, with read-only profile strings and a Status flag for
 * local tick state that is false until setStatus changes it.
 */
package com.dorvivia.yueyue.bean;

/**
 * 出参:最近联系人(L1031 dataList);Status为本地勾选标记
 */
public class LovePersonOutBean {
    private String ID;
    private String Name;
    private String HeadImage;
    private String Sex;
    private String Age;
    private String Declaration;
    private boolean Status; // 不在JSON中

    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public String getSex() {
        return Sex;
    }

    public String getAge() {
        return Age;
    }

    public String getDeclaration() {
        return Declaration;
    }

    public boolean getStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        this.Status = status;
    }
}
