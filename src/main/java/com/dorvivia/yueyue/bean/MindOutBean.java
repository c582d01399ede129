/*
 * One followed person from the list response, with read-only profile strings filled by
 * deserialization. Being Serializable lets a whole instance be passed on in one piece. CustType
 * separates normal users from service providers.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 出参:我关注的人(L1032 dataList);也以Gson缓存并经Intent传递
 */
public class MindOutBean implements Serializable {
    private static final long serialVersionUID = 4408712953306141792L;
    /**
     * Server id kept as a string, not a number.
     */
    private String ID;
    private String Name;
    private String HeadImage;
    private String Sex;
    private String Age;
    private String Declaration;
    private String CustType; // 1普通用户 2服务者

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

    public String getCustType() {
        return CustType;
    }
}
