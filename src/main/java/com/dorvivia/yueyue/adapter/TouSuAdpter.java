package com.dorvivia.yueyue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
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
     * Text typed in each row, keyed by row position, restored when the row is bound again.
     */
    private SparseArray<String> mTexts = new SparseArray<>();
    /**
     * Shared across all rows; each watcher overwrites it just before using it.
     */
    private int mEditStart;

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

    /**
     * The text typed in the row at this position, also while the row is off screen.
     */
    public String getText(int position) {
        return mTexts.get(position, "");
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
     * A recycled row's old TextWatcher is removed before a new one is added on each bind, so one
     * text change runs only the watcher for the row's current position.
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
                Picasso.with(mContext).cancelRequest(mHolder.head_img);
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

        // Restores this row's own text and counter on each bind, so a recycled row never shows
        // another person's text.
        if (mHolder.watcher != null) {
            mHolder.edit.removeTextChangedListener(mHolder.watcher);
        }
        String mText = mTexts.get(i, "");
        mHolder.edit.setText(mText);
        mHolder.num_text.setText(mText.length() + "/" + Max_Text);
        EditText edit=mHolder.edit;
        TextView mNumText=mHolder.num_text;
        mHolder.watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mEditStart = edit.getSelectionStart();
                // Checks the text after the edit, so any text past Max_Text is trimmed at once.
                if (editable.length()>Max_Text) {
                    // Removes everything past Max_Text and keeps the cursor within the text.
                    int tempSelection = Math.min(mEditStart, Max_Text);
                    editable.delete(Max_Text, editable.length());
                    // setText fires this watcher again inside its own callback; the nested call
                    // finds the text within Max_Text and keeps it.
                    edit.setText(editable);
                    edit.setSelection(tempSelection);
                }else{
                    mTexts.put(i, editable.toString());
                    mNumText.setText(editable.length() + "/" + Max_Text);
                }
            }
        };
        mHolder.edit.addTextChangedListener(mHolder.watcher);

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
        TextWatcher watcher;
    }
}
