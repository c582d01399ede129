/*
 * Runs a label-editing screen. It reads the starting labels from the hosting activity's intent as
 * a '|'-separated string and asks the presenter for all label groups. When the groups arrive, it
 * inflates one view per group, with labels already chosen pre-selected. mLabelSelect is the shared
 * selection: group listeners add or remove names and the top LabelsView and title count are
 * redrawn from it. save joins it back for the presenter, and on success the list is handed back to
 * the calling activity. setPresenter must run before obtainRootView, because initData calls the
 * presenter.
 */
package com.dorvivia.yueyue.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.LabelOutBean;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.LableEditContract;
import com.dorvivia.yueyue.mvp.presenter.LableEditPresenter;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LableEditView extends BaseView implements LableEditContract.View {
    private LableEditPresenter mPresenter;
    private View mView;
    private LabelsView mLableSelect;
    private TextView mLableTitle;
    private PercentLinearLayout mLableShow;
    private TextView mTextLimit;
    private String mLableStart;
    /**
     * Cap on selected labels, checked in the select listener before each add and shown in the
     * limit text.
     */
    private final int mMaxNum = 8;
    /**
     * Current selection in the order chosen; it feeds the top LabelsView, the title count, save
     * and the returned result.
     */
    private ArrayList<String> mLabelSelect = new ArrayList<>();

    public LableEditView(Context context) {
        super(context);
    }

    public void setPresenter(LableEditPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        // initView must run before initData, because initData writes into the views it finds.
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_lable_edit, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mLableSelect = (LabelsView) ViewHelper.findView(mView, R.id.labels);
        mLableTitle = (TextView) ViewHelper.findView(mView, R.id.lable_title);
        mLableShow = (PercentLinearLayout) ViewHelper.findView(mView, R.id.lable_show);
        mTextLimit = (TextView) ViewHelper.findView(mView, R.id.text_limit);
    }

    private void initData() {
        mTextLimit.setText("最多选择" + mMaxNum + "个标签");
        // The label groups come back through getLabelSuccess, which builds the group views.
        mPresenter.getAllLabel();
        Intent intent = ((Activity) mContext).getIntent();
        mLableStart = intent.getStringExtra("lable");
        if (!TextUtils.isEmpty(mLableStart)) {
            // The pipe is regex-escaped because split takes a pattern; "a|b" gives ["a","b"] and
            // trailing empty pieces are dropped, while "a||b" keeps an empty middle entry.
            String[] strings = mLableStart.split("\\|");
            if (strings != null) {
                for (int i = 0; i < strings.length; i++) {
                    mLabelSelect.add(strings[i]);
                }
                mLableSelect.setLabels(mLabelSelect);
                // The title is 已选标签 plus the count in full-width parentheses; this branch colors
                // only the count part, from msg.length() to the end of the text.
                if (strings.length == 0) {
                    String msg = "已选标签";
                    String count = "（" + strings.length + "）";
                    CommonUtils.setDifferentColorText(mContext, mLableTitle, R.color.apply_first_btn2, msg.length(), msg.length() + count.length(), msg + count);
                } else {
                    mLableTitle.setText("已选标签" + "（" + strings.length + "）");
                }
            }
        }
    }

    public void save() {
        // Joins only non-empty entries with '|'; for example ["a","","b"] becomes "a|b", and an
        // empty selection sends "".
        String str = "";
        if (mLabelSelect != null) {
            for (int i = 0; i < mLabelSelect.size(); i++) {
                if (!TextUtils.isEmpty(mLabelSelect.get(i))) {
                    if (TextUtils.isEmpty(str)) {
                        str = mLabelSelect.get(i);
                    } else {
                        str = str + "|" + mLabelSelect.get(i);
                    }
                }
            }
        }
        mPresenter.commitEditLabel(str);
    }

    /**
     * Fills the inflated group view for entry i, with the title taken from the label type and the
     * labels from the '|'-split value. It pre-selects each piece found in mLabelSelect by its
     * index j, and registers the listener that keeps the selection in sync.
     */
    public View addView(List<LabelOutBean> list, View view, int i) {
        TextView mTitle = (TextView) ViewHelper.findView(view, R.id.title);
        LabelsView mLabel = (LabelsView) ViewHelper.findView(view, R.id.labels);
        if (!TextUtils.isEmpty(list.get(i).getLabelType())) {
            mTitle.setText(list.get(i).getLabelType());
        }
        if (!TextUtils.isEmpty(list.get(i).getLabelValue())) {
            String labelName = list.get(i).getLabelValue();
            String[] strings = labelName.split("\\|");
            ArrayList<String> labels = new ArrayList<>();
            List<Integer> select_position = new ArrayList<>();
            for (int j = 0; j < strings.length; j++) {
                if (!TextUtils.isEmpty(strings[j])) {
                    // A name that appears twice in mLabelSelect adds the same position twice.
                    for (int k = 0; k < mLabelSelect.size(); k++) {
                        if (strings[j].equals(mLabelSelect.get(k))) {
                            select_position.add(j);
                        }
                    }
                    labels.add(strings[j]);
                }
            }

            int[] ints = new int[select_position.size()];

            for (int l = 0; l < select_position.size(); l++) {
                ints[l] = select_position.get(l);
            }
            //设置数据
            mLabel.setLabels(labels);
            mLabel.setSelects(ints);
        }
        mLabel.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String data, boolean isSelect, int position) {
                if (!isSelect) {
                    // Only the first matching entry is removed, and the method returns at once so
                    // the loop never continues over the changed list.
                    for (String string : mLabelSelect) {
                        if (!TextUtils.isEmpty(string)) {
                            if (string.equals(data)) {
                                mLabelSelect.remove(string);
                                mLableSelect.setLabels(mLabelSelect);
                                mLableTitle.setText("已选标签" + "（" + mLabelSelect.size() + "）");
                                return;
                            }
                        }
                    }
                } else {
                    // A new selection is accepted only while fewer than 8 labels are chosen; at 8
                    // the group is rebuilt from mLabelSelect so the new pick is not kept.
                    if (mLabelSelect == null || (mLabelSelect != null && mLabelSelect.size() < mMaxNum)) {
                        if (mLabelSelect != null) {
                            mLabelSelect.add(data);
                            mLableSelect.setLabels(mLabelSelect);
                            mLableTitle.setText("已选标签" + "（" + mLabelSelect.size() + "）");
                        }
                    } else {
                        // Rebuild the group to drop the rejected selection
                        addView(list, view, i);
                        // The toast tells the user the cap after the group has been redrawn.
                        showToast("最多只能选择" + mMaxNum + "个标签");
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void getLabelSuccess(List<LabelOutBean> list) {
        // A null list adds nothing; otherwise each group gets its own inflated item, appended to
        // mLableShow in list order.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_label_show, null);
                View view = addView(list, v, i);
                mLableShow.addView(view);
            }
        }
    }

    @Override
    public void editLabelSuccess() {
        Intent intent = new Intent();
        // Returns the selection under "data" with result code 1, then closes the screen.
        intent.putStringArrayListExtra("data", mLabelSelect);
        ((Activity) mContext).setResult(1, intent);
        ((Activity) mContext).finish();
    }
}
