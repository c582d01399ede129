/*
 * One provider attached to an order, read from the order response. Profile fields are read-only
 * strings, and checked is the only mutable field; it holds local selection state and starts false
 * after deserialization.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 出参:订单的服务者(S1035 ServantList);checked为本地勾选标记
 */
public class ServantListOutBean implements Serializable {
    private static final long serialVersionUID = 3154978206145528806L;
    private String ID;
    private String Name;
    private String HeadImage;
    private String Sex;
    private String Age;
    private boolean checked; // 不在JSON中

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

    /**
     * False until setChecked(true) is called.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
