/*
 * Base adapter for lists whose rows are a single TextView. It inflates item_select_text only when
 * no recycled row is offered, keeps the row's name view in the row tag, and hands each position's
 * item to the subclass's bind. The list is held by reference, so setData swaps it and refreshes
 * the list.
 */
package com.dorvivia.yueyue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.util.ViewHelper;

import java.util.List;

/**
 * 单行文字列表适配器: one item_select_text row per entry; subclasses give the row's text.
 */
public abstract class TextRowAdapter<T> extends BaseAdapter {

    /**
     * Stored as given and never copied; it must be non-null because getCount and getView read it
     * directly.
     */
    private List<T> mList;
    private LayoutInflater mInflater;

    public TextRowAdapter(Context context, List<T> data) {
        this.mList = data;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据
     */
    public void setData(List<T> data) {
        this.mList = data;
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
        // Positions double as ids, so ids are not stable when setData replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_select_text, parent, false);
            convertView.setTag(ViewHelper.findView(convertView, R.id.name));
        }
        bind((TextView) convertView.getTag(), mList.get(position));
        return convertView;
    }

    protected abstract void bind(TextView name, T item);
}
