/*
 * One service provider who applied for the user's order, either deserialized from the list
 * response or built locally through the constructor. Profile fields are plain strings. Select is
 * the only mutable field and holds local tick state, not server data.
 */
package com.dorvivia.yueyue.bean;

/**
 * 出参:申请我订单的服务者(S1023 dataList),也由推送TS004在本地构造;Select为本地勾选标记
 */
public class ListTwoOutBean {
    private String CustID;
    private String Name;
    private String Sex;
    private String Age;
    private String Height;
    private String Weight;
    private String HeadImage;
    private String Label; // "|"分隔
    private boolean Select; // 不在JSON中

    /**
     * Builds a row without a server response, as when a push arrives; the caller supplies every
     * field, including the initial select flag.
     */
    public ListTwoOutBean(String custID, String name, String sex, String age, String height, String weight, String headImage, String label, boolean select) {
        CustID = custID;
        Name = name;
        Sex = sex;
        Age = age;
        Height = height;
        Weight = weight;
        HeadImage = headImage;
        Label = label;
        Select = select;
    }

    public String getCustID() {
        return CustID;
    }

    public String getName() {
        return Name;
    }

    public String getSex() {
        return Sex;
    }

    public String getAge() {
        return Age;
    }

    public String getHeight() {
        return Height;
    }

    public String getWeight() {
        return Weight;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public String getLabel() {
        return Label;
    }

    /**
     * Named getSelect rather than isSelect; returns the last value from setSelect or the
     * constructor.
     */
    public boolean getSelect() {
        return Select;
    }

    public void setSelect(boolean select) {
        this.Select = select;
    }
}
