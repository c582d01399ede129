package com.dorvivia.yueyue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.ServantListOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.view.TouSuView;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * List adapter for complaint rows: each row shows a person's avatar, name, age, sex icon, a
 * selection checkbox and a text box capped at Max_Text characters.
 */
public class TouSuAdpter extends BaseAdapter {

    private Context mContext;
    private List<ServantListOutBean> mList;
    private LayoutInflater mInflater;
    private TouSuView mView;
    /**
     * Only setData resets this to false and nothing shown sets it to true, so the Picasso cache is
     * cleared only if other code raises it.
     */
    private boolean mIsClear=false;//清除老师头像缓存
    private final int Max_Text=100;//最多可输入的字数
    /**
     * Shared across all rows; each watcher overwrites them just before using them.
     */
    private int mEditStart,mEditEnd;

    public TouSuAdpter(Context context, List<ServantListOutBean> sevantList, TouSuView view) {
        this.mContext = context;
        this.mList = sevantList;
        this.mView = view;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference without copying it, so later changes to the caller's list show
     * on the next refresh.
     */
    public void setData(List<ServantListOutBean> list) {
        this.mList = list;
        notifyDataSetChanged();
        // Runs after notifyDataSetChanged, which only schedules a redraw, so the getView calls
        // that follow already see false.
        mIsClear=false;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * A recycled row keeps its old TextWatcher and a new one is added on every bind. One text
     * change then runs several watchers, each holding a different row's position.
     */
    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        if (view == null) {
            mHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_tousu_layout, null);
            mHolder.head_img = ViewHelper.findView(view, R.id.head_img);
            mHolder.name = ViewHelper.findView(view, R.id.name);
            mHolder.age = ViewHelper.findView(view, R.id.age);
            mHolder.sex1_img = ViewHelper.findView(view, R.id.sex1_img);
            mHolder.sex2_img = ViewHelper.findView(view, R.id.sex2_img);
            mHolder.checkbox = ViewHelper.findView(view, R.id.checkbox);
            mHolder.edit = ViewHelper.findView(view, R.id.edit);
            mHolder.num_text = ViewHelper.findView(view, R.id.num_text);
            mHolder.top_layout = ViewHelper.findView(view, R.id.top_layout);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // A null bean leaves the recycled row's old avatar, name, sex and age in place; only the
        // click listener and counter are reset below.
        ServantListOutBean mBean = mList.get(i);
        if (mBean != null) {
            // Both the base address and the image name must be non-empty, or the default avatar is
            // shown instead.
            if (!TextUtils.isEmpty(mBean.getHeadImage()) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress)) {
                if (mIsClear)
                    CommonUtils.clearPissoCach(mContext, WholeConfig.FtpLookAddress + mBean.getHeadImage());
                Picasso.with(mContext).load(WholeConfig.FtpLookAddress + mBean.getHeadImage()).error(R.drawable.head_default).into(mHolder.head_img);
            } else {
                mHolder.head_img.setImageResource(R.drawable.head_default);
            }

            if (!TextUtils.isEmpty(mBean.getName())) {
                mHolder.name.setText(mBean.getName());
            } else {
                mHolder.name.setText("");
            }

            if (!TextUtils.isEmpty(mBean.getSex())) {
                // Only "0" shows sex2_img. Any other value, or an empty one, shows sex1_img.
                if ("0".equals(mBean.getSex())) {
                    mHolder.sex1_img.setVisibility(View.GONE);
                    mHolder.sex2_img.setVisibility(View.VISIBLE);
                } else {
                    mHolder.sex1_img.setVisibility(View.VISIBLE);
                    mHolder.sex2_img.setVisibility(View.GONE);
                }
            } else {
                mHolder.sex1_img.setVisibility(View.VISIBLE);
                mHolder.sex2_img.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mBean.getAge())) {
                mHolder.age.setText(mBean.getAge());
            } else {
                // A missing age is shown as "0", not left blank.
                mHolder.age.setText("0");
            }
            // Sets the checkbox from the bean on every bind, so a recycled row never keeps the
            // last row's tick.
            if(mBean.isChecked()){
                mHolder.checkbox.setChecked(true);
            }else {
                mHolder.checkbox.setChecked(false);
            }
        }
        mHolder.top_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row position, not the bean, so the receiver has to index into the
                // same list this adapter holds.
                mView.setData(i);
            }
        });

        // Resets the counter on each bind even though the EditText is not cleared, so a recycled
        // row can show "0/100" beside leftover text.
        mHolder.num_text.setText("0/100");
        EditText edit=mHolder.edit;
        TextView mNumText=mHolder.num_text;
        mHolder.edit.addTextChangedListener(new TextWatcher() {
            CharSequence mBeforeEdit;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mBeforeEdit=charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mEditStart = edit.getSelectionStart();
                mEditEnd = edit.getSelectionEnd();
                // Checks the text before the edit, not after, so the first edit that crosses 100
                // is kept. Example: 100 chars plus one typed gives 101, and only the next edit is
                // trimmed.
                if (mBeforeEdit.length()>Max_Text) {
                    // Removes the character before the cursor. With the cursor at 0, start-1 is
                    // -1, which Editable rejects.
                    editable.delete(mEditStart - 1, mEditEnd);
                    int tempSelection = mEditStart;
                    // setText fires this watcher again inside its own callback; the nested call
                    // sees the new text as its before-text.
                    edit.setText(editable);
                    edit.setSelection(tempSelection);
                }else{
                    mNumText.setText(editable.length() + "/100");
                }
            }
        });

        return view;
    }


    class ViewHolder {
        RoundImageView head_img;
        TextView name;
        TextView age;
        ImageView sex1_img;
        ImageView sex2_img;
        CheckBox checkbox;
        PercentRelativeLayout top_layout;
        EditText edit;
        TextView num_text;
    }
}
