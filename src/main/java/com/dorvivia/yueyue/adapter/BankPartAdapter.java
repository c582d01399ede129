/*
 * Adapts a list of branch beans to single text rows, filling in each row's label through the
 * TextRowAdapter base.
 */
package com.dorvivia.yueyue.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorvivia.yueyue.bean.BankPartOutBean;

import java.util.List;

/**
 * 支行列表适配器: one row per branch, showing its name.
 */
public class BankPartAdapter extends TextRowAdapter<BankPartOutBean> {

    public BankPartAdapter(Context context, List<BankPartOutBean> data) {
        super(context, data);
    }

    @Override
    protected void bind(TextView name, BankPartOutBean item) {
        name.setText(item.getBranchBankName());
    }
}
