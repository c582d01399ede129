/*
 * Lists the streets of a county as single text rows; TextRowAdapter inflates and recycles the
 * rows, and this class only fills each row with the item's name.
 */
package com.dorvivia.yueyue.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorvivia.yueyue.bean.StringInfoBean;

import java.util.List;

/**
 * 街道列表适配器: the streets of the selected county.
 */
public class StreetSelectAdapter extends TextRowAdapter<StringInfoBean.NextInfo> {

    public StreetSelectAdapter(Context context, List<StringInfoBean.NextInfo> data) {
        super(context, data);
    }

    @Override
    protected void bind(TextView name, StringInfoBean.NextInfo item) {
        name.setText(item.getName());
    }
}
