/*
 * One grid option: a name fixed at construction and a selected flag that stays mutable, so the
 * selection can change without rebuilding the item.
 */
package com.dorvivia.yueyue.bean;

/**
 * 网格中的一个选项:名称和是否选中
 */
public class GridViewBean {
    private String name;
    private boolean select;

    public GridViewBean(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
