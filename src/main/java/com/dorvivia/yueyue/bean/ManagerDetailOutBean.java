/*
 * One team member row from the list response, read-only: name, declaration, AddTime and head
 * image, all filled by deserialization since nothing else sets them.
 */
package com.dorvivia.yueyue.bean;

/**
 * 出参:团队成员一行(L1070 dataList)
 */
public class ManagerDetailOutBean {
    private String Name;
    private String Declaration;
    private String AddTime;
    private String HeadImage;

    public String getName() {
        return Name;
    }

    public String getDeclaration() {
        return Declaration;
    }

    public String getAddTime() {
        return AddTime;
    }

    public String getHeadImage() {
        return HeadImage;
    }
}
