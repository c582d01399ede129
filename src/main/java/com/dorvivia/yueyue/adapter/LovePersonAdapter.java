/*
 * Binds a list of LovePersonOutBean rows into item_loveperson_layout views, showing name,
 * declaration, age, a sex icon and background, a remote head image and a checked status. The list
 * is held by reference and replaced by setData, which also clears mIsFirst and asks the widget to
 * redraw. getView reuses rows through a ViewHolder stored in the view tag. While mIsFirst is still
 * true, each row with a head image calls CommonUtils.clearPissoCach for its URL before Picasso
 * loads it, so only binds made before the first setData take that step.
 */
package com.dorvivia.yueyue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.LovePersonOutBean;
import com.dorvivia.yueyue.config.WholeConfig;
import com.dorvivia.yueyue.util.CommonUtils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.PercentLinearLayout;
import com.dorvivia.yueyue.weight.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LovePersonAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater inflat;
    /**
     * Held by reference, not copied, and must be non-null: getCount and getView read it directly,
     * so a null list throws NullPointerException.
     */
    private List<LovePersonOutBean> mList;
    /**
     * True from construction until the first setData call and never set back to true; it gates the
     * cache-clearing call in getView.
     */
    private boolean mIsFirst;

    public LovePersonAdapter(Context mContext,List<LovePersonOutBean> list) {
        this.mContext = mContext;
        this.mList=list;
        this.mIsFirst=true;
        this.inflat= LayoutInflater.from(mContext);
    }

    /**
     * Replacing the list and calling notifyDataSetChanged makes the widget call getCount and
     * getView again against the new list, and from here on head images load without the clearing
     * step.
     */
    public void setData(List<LovePersonOutBean> list){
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
        // Ids are row positions, so after setData the same id can point to a different person.
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Only a freshly inflated view looks up its children; a recycled view brings its holder
        // back through getTag, which works because the tag is set before the view is first
        // returned.
        if(null==convertView){
            mHolder=new ViewHolder();
            convertView=inflat.inflate(R.layout.item_loveperson_layout,null);
            mHolder.status=(CheckBox) ViewHelper.findView(convertView, R.id.status);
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

        // Every field below is written on each bind, including the empty-string branches, because
        // a recycled view still shows whatever the previous row put in it.
        LovePersonOutBean bean=mList.get(position);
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

        // Sex "0" shows sex2_img with the shap_3 background; any other value, and an empty or null
        // one, shows sex1_img with shap_2. Both images get a visibility each time, so a recycled
        // row never shows both.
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

        // The image URL is WholeConfig.FtpLookAddress followed directly by headImage with no
        // separator inserted; a load happens only when both are non-empty.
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
            // Cancelling the pending Picasso request for this view keeps a load started for the
            // row's previous item from replacing the default image set next.
            Picasso.with(mContext).cancelRequest(mHolder.head_img);
            mHolder.head_img.setImageResource(R.drawable.head_default);
        }
        // The boolean status is applied on every bind, so a recycled checkbox always follows the
        // current bean.
        mHolder.status.setChecked(bean.getStatus());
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
        private CheckBox status;//状态
    }
}
