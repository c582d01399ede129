/*
 * Shows GridViewBean items as single labels in a grid. Each label is drawn with a selected or
 * unselected background and text color, chosen from the bean's isSelect flag. The adapter holds no
 * selection state itself; callers change the beans and call setData to redraw.
 */
package com.dorvivia.yueyue.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.GridViewBean;
import com.dorvivia.yueyue.util.ViewHelper;

import java.util.List;

public class ChongzhiGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<GridViewBean> mList;
    private LayoutInflater mInflater;
    public ChongzhiGridAdapter(Context context,List<GridViewBean> list){
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps in the new list reference and has the grid rebind every visible cell.
     */
    public void setData(List<GridViewBean> list){
        mList = list;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null){
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_chongzhi_layout,null);
            mHolder.lable = (TextView) ViewHelper.findView(convertView,R.id.lable);
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) convertView.getTag();
        }
        GridViewBean bean = mList.get(position);
        if (!TextUtils.isEmpty(bean.getName())){
            mHolder.lable.setText(bean.getName());
        }
        // Selected labels use the icon_chongzhi_yes background with the white color resource, and
        // all others use icon_chongzhi_no with dark gray #333333. Both branches set both the
        // background and the color, so a recycled cell switches cleanly between the two states.
        if (bean.isSelect()){
            mHolder.lable.setBackgroundResource(R.drawable.icon_chongzhi_yes);
            mHolder.lable.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            mHolder.lable.setBackgroundResource(R.drawable.icon_chongzhi_no);
            mHolder.lable.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }

    class ViewHolder{
        private TextView lable;
    }
}
