/*
 * Binds ListTwoOutBean people to item_list_two rows, each with an avatar, name, sex icon, a
 * combined age, height and weight line, up to three label tags, and a checkbox that mirrors
 * getSelect. Row taps go to the ListTwoView through click with the row position, and the adapter
 * stores no selection itself. Label tags are rebuilt as new TextViews on every bind, because rows
 * are recycled and the tag container would otherwise keep the previous person's tags. mIsChange is
 * true until the first setData, and while it is set each avatar URL goes to
 * CommonUtils.clearPissoCach before loading.
 */
package com.dorvivia.yueyue.adapter;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.ListTwoOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.view.ListTwoView;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.PercentLinearLayout;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListTwoAdapter extends BaseAdapter {

    private Context mContext;
    private List<ListTwoOutBean> mList;
    private LayoutInflater mInflat;
    private boolean mIsChange = true;
    private ListTwoView mView;

   public ListTwoAdapter(Context context, List<ListTwoOutBean> list,ListTwoView view){
            mContext = context;
            mList = list;
            mInflat = LayoutInflater.from(mContext);
            mView = view;

    }

    /**
     * Stores the passed list as-is, not a copy, and refreshes the visible rows.
     */
    public void setData(List<ListTwoOutBean> list){
        mList = list;
        notifyDataSetChanged();
        mIsChange = false;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null){
            mHolder = new ViewHolder();
            convertView = mInflat.inflate(R.layout.item_list_two,null);
            mHolder.head_img = (RoundImageView) ViewHelper.findView(convertView,R.id.head_img);
            mHolder.name = (TextView) ViewHelper.findView(convertView,R.id.name);
            mHolder.img_sex = (ImageView) ViewHelper.findView(convertView,R.id.img_sex);
            mHolder.age = (TextView) ViewHelper.findView(convertView,R.id.age);
            mHolder.checkbox = (CheckBox) ViewHelper.findView(convertView,R.id.checkbox);
            mHolder.layout_3 = (PercentLinearLayout) ViewHelper.findView(convertView,R.id.layout_3);
            mHolder.layout = (PercentRelativeLayout) ViewHelper.findView(convertView,R.id.layout);
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) convertView.getTag();
        }
        ListTwoOutBean bean = mList.get(i);
        // Both the relative path and WholeConfig.FtpLookAddress must be non-empty, and the URL is
        // the two joined; otherwise any pending load is cancelled and head_default is shown.
        if (!TextUtils.isEmpty(bean.getHeadImage()) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress)){

            if (mIsChange){
                CommonUtils.clearPissoCach(mContext, WholeConfig.FtpLookAddress + bean.getHeadImage());
            }

            Picasso.with(mContext).load(WholeConfig.FtpLookAddress + bean.getHeadImage()).error(R.drawable.head_default).into(mHolder.head_img);
        }else{
            Picasso.with(mContext).cancelRequest(mHolder.head_img);
            mHolder.head_img.setImageResource(R.drawable.head_default);
        }
        if (!TextUtils.isEmpty(bean.getName())){
            mHolder.name.setText(bean.getName());
        }else{
            mHolder.name.setText("");
        }
        // Only "0" selects icon_order_girl; any other value, empty or null, shows icon_order_boy.
        if (!TextUtils.isEmpty(bean.getSex())){
            if ("0".equals(bean.getSex())){
                mHolder.img_sex.setImageResource(R.drawable.icon_order_girl);
            }else{
                mHolder.img_sex.setImageResource(R.drawable.icon_order_boy);
            }
        }else{
            mHolder.img_sex.setImageResource(R.drawable.icon_order_boy);
        }
        // Builds the info line by joining the parts that are present with " | ". Age 20, height
        // 170 and weight 60 give "20岁 | 170cm | 60kg"; height and weight alone give "170cm |
        // 60kg". With none present the line is empty, which still overwrites the recycled row's
        // text.
        String str = "";
        if (!TextUtils.isEmpty(bean.getAge())){
            str = bean.getAge()+"岁";
        }
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(bean.getHeight())){
            str = str + " | "+bean.getHeight()+"cm";
        }else if (TextUtils.isEmpty(str) && !TextUtils.isEmpty(bean.getHeight())){
            str = bean.getHeight()+"cm";
        }
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(bean.getWeight())){
            str = str + " | "+bean.getWeight()+"kg";
        }else if (TextUtils.isEmpty(str) && !TextUtils.isEmpty(bean.getWeight())){
            str = bean.getWeight()+"kg";
        }
        mHolder.age.setText(str);
        String[] split = null;
        // Splits on a literal '|'. The escape is needed because split takes a regular expression,
        // in which a bare | matches the empty string and would split between every character.
        if (!TextUtils.isEmpty(bean.getLabel())) {
            split = bean.getLabel().split("\\|");
        }
        // Clears the tags left over from the row this recycled view showed before.
        mHolder.layout_3.removeAllViews();
        if (split != null){
            LayoutInflater inflat = LayoutInflater.from(mContext);
            // Only the first three parts are used, so "a|b|c|d" shows a, b and c. An empty part,
            // as in "a||c", is skipped but still counts toward the three, so only a and c appear.
            int num = split.length>3?3:split.length;
            for(int p = 0; p < num;p++){
                if (!TextUtils.isEmpty(split[p])){
                    TextView  view = (TextView) inflat.inflate(R.layout.item_label_layout,null);
                    view.setText(split[p]);
                    PercentLinearLayout.LayoutParams params = new PercentLinearLayout.LayoutParams(PercentLinearLayout.LayoutParams.WRAP_CONTENT,PercentLinearLayout.LayoutParams.WRAP_CONTENT);
                    // The first tag gets only a 5dp right margin, so it starts flush with the
                    // container. Later tags get 5dp on both sides, which puts 10dp between
                    // neighbouring tags.
                    if (p == 0){
                        params.setMargins(0,0,Utils.dip2px(mContext,5),0);
                    }else{
                        params.setMargins(Utils.dip2px(mContext,5),0,Utils.dip2px(mContext,5),0);
                    }
                    mHolder.layout_3.addView(view,params);
                }
            }

        }

        if (bean.getSelect()){
            mHolder.checkbox.setChecked(true);
        }else{
            mHolder.checkbox.setChecked(false);
        }

        // Reassigned on each bind, so a recycled row passes its current index to mView.click
        // rather than the index it was first inflated for.
        mHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.click(i);
            }
        });
        return convertView;
    }

    class ViewHolder{
       private  TextView name,age;
       private ImageView img_sex;
       private RoundImageView head_img;
       private CheckBox checkbox;
       private PercentRelativeLayout layout;
       private PercentLinearLayout layout_3;
    }
}
