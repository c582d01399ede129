/*
 * Shows each sort-option string as the text of one row, leaving row inflation and view recycling
 * to TextRowAdapter.
 */
package com.dorvivia.yueyue.adapter;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 排序方式列表适配器
 */
public class SortAadapter extends TextRowAdapter<String> {

    public SortAadapter(Context context, ArrayList<String> data) {
        super(context, data);
    }

    @Override
    protected void bind(TextView name, String item) {
        name.setText(item);
    }
}
