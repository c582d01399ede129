/*
 * Read-only blacklist row filled only by deserialization; the head image is a relative path, not a
 * full address.
 */
package com.dorvivia.yueyue.bean;

/**
 * 出参:黑名单一行(L1045 dataList)
 */
public class BlackOutBean {
    private String Name;
    private String HeadImage; // 相对FtpLookAddress的路径
    private String AddTime;

    public String getName() {
        return Name;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public String getAddTime() {
        return AddTime;
    }
}
