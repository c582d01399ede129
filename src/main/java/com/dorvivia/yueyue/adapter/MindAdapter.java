/*
 * Binds a list of MindOutBean rows into item_mind views, showing name, declaration, age, a sex
 * icon with a matching background, and a remote head image loaded by Picasso. setData replaces the
 * list, clears mIsFirst and asks the widget to redraw. getView reuses rows through a ViewHolder
 * kept in the view tag. While mIsFirst is true, each row with a head image calls
 * CommonUtils.clearPissoCach for its URL before loading it, so only binds before the first setData
 * take that step.
 */
package com.dorvivia.yueyue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.MindOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.PercentLinearLayout;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MindAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater inflat;
    /**
     * Held by reference, not copied, and must be non-null: getCount and getView use it without a
     * check.
     */
    private List<MindOutBean> mList;
    /**
     * True from construction until the first setData and never set back; it decides whether
     * getView runs the cache-clearing call.
     */
    private boolean mIsFirst;

    public MindAdapter(Context mContext,List<MindOutBean> list) {
        this.mContext = mContext;
        this.mList=list;
        this.inflat= LayoutInflater.from(mContext);
        this.mIsFirst=true;
    }

    /**
     * After notifyDataSetChanged the widget rebinds against the new list, and head images then
     * load without the clearing step.
     */
    public void setData(List<MindOutBean> list){
        this.mList=list;
        this.mIsFirst=false;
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
        // Ids are positions, so they are not stable across setData.
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A new view looks up its children once and stores the holder as its tag; a recycled view
        // gets the holder back through getTag.
        if(null==convertView){
            mHolder=new ViewHolder();
            convertView=inflat.inflate(R.layout.item_mind,null);
            mHolder.head_img=(RoundImageView) ViewHelper.findView(convertView, R.id.head_img);
            mHolder.name=(TextView) ViewHelper.findView(convertView, R.id.name);
            mHolder.age=(TextView) ViewHelper.findView(convertView, R.id.age);
            mHolder.descri=(TextView) ViewHelper.findView(convertView, R.id.descri);
            mHolder.lin_back=(PercentLinearLayout) ViewHelper.findView(convertView, R.id.lin_back);
            mHolder.sex1_img=(ImageView) ViewHelper.findView(convertView, R.id.sex1_img);
            mHolder.sex2_img=(ImageView) ViewHelper.findView(convertView, R.id.sex2_img);
            convertView.setTag(mHolder);
        }else{
            mHolder=(ViewHolder) convertView.getTag();
        }

        // Every field is written on each bind, with empty strings for null or empty values,
        // because a recycled row still holds the previous item's content.
        MindOutBean bean=mList.get(position);
        if(!TextUtils.isEmpty(bean.getName())){
            mHolder.name.setText(bean.getName());
        }else{
            mHolder.name.setText("");
        }

        if(!TextUtils.isEmpty(bean.getDeclaration())){
            mHolder.descri.setText(bean.getDeclaration());
        }else{
            mHolder.descri.setText("");
        }

        // Sex "0" shows sex2_img with shap_3; any other value, including an empty or null one,
        // shows sex1_img with shap_2. Both images get a visibility each time so a recycled row
        // never shows both.
        if(!TextUtils.isEmpty(bean.getSex())){
            if("0".equals(bean.getSex())){//女
                mHolder.sex2_img.setVisibility(View.VISIBLE);
                mHolder.sex1_img.setVisibility(View.GONE);
                mHolder.lin_back.setBackground(mContext.getResources().getDrawable(R.drawable.shap_3));
            }else{
                mHolder.sex2_img.setVisibility(View.GONE);
                mHolder.sex1_img.setVisibility(View.VISIBLE);
                mHolder.lin_back.setBackground(mContext.getResources().getDrawable(R.drawable.shap_2));
            }
        }else{
            mHolder.sex2_img.setVisibility(View.GONE);
            mHolder.sex1_img.setVisibility(View.VISIBLE);
            mHolder.lin_back.setBackground(mContext.getResources().getDrawable(R.drawable.shap_2));
        }

        if(!TextUtils.isEmpty(bean.getAge())){
            mHolder.age.setText(bean.getAge());
        }else{
            mHolder.age.setText("");
        }

        // The image URL is WholeConfig.FtpLookAddress followed directly by headImage; Picasso
        // loads only when both are non-empty and falls back to head_default on error.
        if(!TextUtils.isEmpty(bean.getHeadImage())&&!TextUtils.isEmpty(WholeConfig.FtpLookAddress)){
            if(!TextUtils.isEmpty(bean.getHeadImage())){
                if(mIsFirst){
                    CommonUtils.clearPissoCach(mContext, WholeConfig.FtpLookAddress+bean.getHeadImage());
                }
                //使用Picasso设置网络图片
                Picasso.with(mContext)
                        .load(WholeConfig.FtpLookAddress+bean.getHeadImage())
                        .error(R.drawable.head_default)
                        .into(mHolder.head_img);
            }
        }else{
            // Cancelling this view's pending Picasso request keeps a load started for its previous
            // item from replacing the default image.
            Picasso.with(mContext).cancelRequest(mHolder.head_img);
            mHolder.head_img.setImageResource(R.drawable.head_default);
        }
        return convertView;
    }

    class ViewHolder{
        private RoundImageView head_img;//阅阅头像
        private TextView name;//阅阅名称
        private TextView age;//年龄
        private ImageView sex1_img;//性别圖片
        private ImageView sex2_img;
        private PercentLinearLayout lin_back;
        private TextView descri;//心情描述
    }
}
