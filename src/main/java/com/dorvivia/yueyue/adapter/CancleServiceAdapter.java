/*
 * Binds CancleServiceOutBean rows to recycled item_cancle_service views, each showing an avatar,
 * name, sex icon and a checkbox that mirrors the bean's isSelect flag. A tap on a row's layout is
 * passed to the CancleServiceView through itemClick with the row position. The adapter keeps no
 * selection state of its own. The mIsClear flag starts true and is turned off by setData, so the
 * avatar cache call in getView runs only for rows bound before the first setData.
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
import com.dorvivia.yueyue.bean.CancleServiceOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.mvp.view.CancleServiceView;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CancleServiceAdapter extends BaseAdapter{

    private Context mContext;
    private List<CancleServiceOutBean> mList;
    private LayoutInflater mInflater;
    /**
     * True from construction until the first setData; while it is true, each bound avatar URL is
     * passed to CommonUtils.clearPissoCach before it is loaded.
     */
    private boolean mIsClear;
    private CancleServiceView mView;

    public CancleServiceAdapter(Context context,List<CancleServiceOutBean> list,CancleServiceView view){
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        mIsClear = true;
        mView = view;
    }

    /**
     * Stores the passed list itself rather than a copy, so later edits to that list show up on the
     * next redraw.
     */
    public void setData(List<CancleServiceOutBean> list){
        mList = list;
        notifyDataSetChanged();
        mIsClear  = false;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder mHolder;
    if (convertView == null){
        mHolder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_cancle_service,null);
        mHolder.head = (RoundImageView) ViewHelper.findView(convertView,R.id.head);
        mHolder.name = (TextView) ViewHelper.findView(convertView,R.id.name);
        mHolder.sex = (ImageView) ViewHelper.findView(convertView,R.id.sex);
        mHolder.checkbox = (CheckBox) ViewHelper.findView(convertView,R.id.checkbox);
        mHolder.layout = (PercentRelativeLayout) ViewHelper.findView(convertView,R.id.layout);
        convertView.setTag(mHolder);
    }else{
        mHolder = (ViewHolder) convertView.getTag();
    }
    CancleServiceOutBean mBean = mList.get(position);
    // The listener is set on every bind, not only at inflation, so a recycled view reports its
    // current position instead of the one it was created for.
    mHolder.layout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mView.itemClick(position );
        }
    });
    if (mBean != null){
        // An avatar is loaded only when both the bean's relative path and the FtpLookAddress
        // prefix are non-empty; the URL is the two joined as plain strings.
        if (!TextUtils.isEmpty(mBean.getHeadImage()) && !TextUtils.isEmpty(WholeConfig.FtpLookAddress)){
            if(mIsClear){
                CommonUtils.clearPissoCach(mContext,WholeConfig.FtpLookAddress + mBean.getHeadImage());
            }
            Picasso.with(mContext).load(WholeConfig.FtpLookAddress + mBean.getHeadImage()).error(R.drawable.head_default).into(mHolder.head);
        }else{
            // Cancelling the pending request stops an earlier load, started when this recycled
            // view showed another row, from replacing the default image.
            Picasso.with(mContext).cancelRequest(mHolder.head);
            mHolder.head.setImageResource(R.drawable.head_default);
        }
        if (!TextUtils.isEmpty(mBean.getName())){
            mHolder.name.setText(mBean.getName());
        }else{
            mHolder.name.setText("");
        }
        if (!TextUtils.isEmpty(mBean.getSex())){
            // Only the exact string "0" selects icon_order_girl; every other value, and an empty
            // or null sex, falls back to icon_order_boy.
            if ("0".equals(mBean.getSex())){
                mHolder.sex.setImageResource(R.drawable.icon_order_girl);
            }else{
                mHolder.sex.setImageResource(R.drawable.icon_order_boy);
            }
        }else{
            mHolder.sex.setImageResource(R.drawable.icon_order_boy);
        }
        // The checkbox only reflects the bean; changes to its checked state are not written back
        // to the bean here.
        if (mBean.isSelect()){
            mHolder.checkbox.setChecked(true);
        }else{
            mHolder.checkbox.setChecked(false);
        }
    }
    return convertView;
    }

    /**
     * Holds the row's child views in the view's tag, so a recycled row skips the findView lookups.
     */
    class ViewHolder{
        RoundImageView head;
        TextView name;
        ImageView sex;
        CheckBox checkbox;
        PercentRelativeLayout layout;
    }
}
