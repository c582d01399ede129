/*
 * Binds ManagerDetailOutBean rows into item_manager_detail views with name, declaration, add time
 * and a remote head image loaded by Picasso. mIsRefresh starts false and setData sets it true, so
 * CommonUtils.clearPissoCach runs for a row's image URL only on binds made before the first
 * setData. getView reuses rows through a ViewHolder stored in the view tag and writes every field
 * on each bind.
 */
package com.dorvivia.yueyue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.ManagerDetailOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ManagerDetailAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater inflat;
    /**
     * False until the first setData; after that it stays true, and every later bind skips the
     * cache-clearing step.
     */
    private boolean mIsRefresh;
    /**
     * Held by reference and must be non-null, since getCount and getView read it without a check.
     */
    private List<ManagerDetailOutBean> mList;

    public ManagerDetailAdapter(Context mContext,List<ManagerDetailOutBean> list) {
        this.mContext = mContext;
        this.mList=list;
        this.inflat= LayoutInflater.from(mContext);
        this.mIsRefresh=false;
    }

    /**
     * Swaps the list and marks later binds as refreshes before notifyDataSetChanged asks the
     * widget to rebind.
     */
    public void setData(List<ManagerDetailOutBean> list){
        this.mList=list;
        this.mIsRefresh=true;
        notifyDataSetChanged();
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

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Child lookups happen only for freshly inflated views; recycled ones get their holder
        // back from the tag.
        if(null==convertView){
            mHolder=new ViewHolder();
            convertView=inflat.inflate(R.layout.item_manager_detail,null);
            mHolder.head_img=(RoundImageView) ViewHelper.findView(convertView, R.id.head_img);
            mHolder.name=(TextView) ViewHelper.findView(convertView, R.id.name);
            mHolder.time=(TextView) ViewHelper.findView(convertView, R.id.time);
            mHolder.nichen=(TextView) ViewHelper.findView(convertView, R.id.nichen);
            convertView.setTag(mHolder);
        }else{
            mHolder=(ViewHolder) convertView.getTag();
        }

        ManagerDetailOutBean bean=mList.get(position);
        // Each text falls back to an empty string on a null or empty value, so a recycled row
        // shows nothing left over from its previous item.
        if(!TextUtils.isEmpty(bean.getName())){
            mHolder.name.setText(bean.getName());
        }else{
            mHolder.name.setText("");
        }

        // The bean's declaration is written into the nichen view.
        if(!TextUtils.isEmpty(bean.getDeclaration())){
            mHolder.nichen.setText(bean.getDeclaration());
        }else{
            mHolder.nichen.setText("");
        }

        if(!TextUtils.isEmpty(bean.getAddTime())){
            mHolder.time.setText(bean.getAddTime());
        }else{
            mHolder.time.setText("");
        }
        // The URL is WholeConfig.FtpLookAddress joined directly to headImage; if either is empty
        // the default head image is shown instead.
        if(!TextUtils.isEmpty(bean.getHeadImage())&&!TextUtils.isEmpty(WholeConfig.FtpLookAddress)){
            if(!mIsRefresh) {//清除缓存
                CommonUtils.clearPissoCach(mContext, WholeConfig.FtpLookAddress+bean.getHeadImage());
            }
            //使用Picasso设置网络图片
            Picasso.with(mContext)
                    .load(WholeConfig.FtpLookAddress+bean.getHeadImage())
                    .error(R.drawable.head_default)
                    .into(mHolder.head_img);
        }else{
            // Cancelling this view's pending Picasso request keeps a late load for the row's
            // previous item from overwriting the default image.
            Picasso.with(mContext).cancelRequest(mHolder.head_img);
            mHolder.head_img.setImageResource(R.drawable.head_default);
        }
        return convertView;
    }

    class ViewHolder{
        private RoundImageView head_img;//阅阅头像
        private TextView name;//阅阅名称
        private TextView time;//绑定时间
        private TextView nichen;//会员昵称
    }
}
