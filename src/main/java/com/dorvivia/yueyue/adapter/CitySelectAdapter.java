/*
 * Fills each county row with its name and picks one of two colour pairs from the bean's flag,
 * keeping the context only to resolve colour resources.
 */
package com.dorvivia.yueyue.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.StringInfoBean;

import java.util.List;

/**
 * 区县列表适配器: the county whose flag is "1" is shown as selected (accent text on white).
 */
public class CitySelectAdapter extends TextRowAdapter<StringInfoBean> {

    private Context mContext;

    public CitySelectAdapter(Context context, List<StringInfoBean> data) {
        super(context, data);
        this.mContext = context;
    }

    @Override
    protected void bind(TextView name, StringInfoBean item) {
        name.setText(item.getName());
        // both colours are set each time so a recycled row never keeps the other state
        if ("1".equals(item.getFlag())) {
            name.setTextColor(mContext.getResources().getColor(R.color.apply_first_btn2));
            name.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            name.setTextColor(Color.parseColor("#333333"));
            name.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
    }
}
