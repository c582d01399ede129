/*
 * Base for sectioned lists: subclasses give section counts and per-section views, and each flat
 * ListView position is mapped back to a section and an in-section index by walking the sections
 * from the start. Header rows report type 0, a null item and id -1; item rows report type 1.
 */
package com.dorvivia.yueyue.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表适配器: flattens sections into one list where each section is a header row followed by its
 * item rows. Subclasses supply the sections; headers and items are recycled separately.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // The +1 counts each section's header; sizes 2 and 1 give 3 + 2 = 5 rows, and zero
            // sections give 0.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] place = locate(position);
        return place[1] < 0 ? null : getItem(place[0], place[1]);
    }

    @Override
    public long getItemId(int position) {
        int[] place = locate(position);
        return place[1] < 0 ? -1 : getItemId(place[0], place[1]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] place = locate(position);
        if (place[1] < 0) {
            return getSectionHeaderView(place[0], convertView, parent);
        }
        return getItemView(place[0], place[1], convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values getItemViewType returns, 0 and 1, so headers and items are
        // recycled separately.
        return 2;
    }

    /**
     * {section, position in section}; position -1 is the section's header row
     */
    private int[] locate(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int rows = getCountForSection(section) + 1;
            // With sizes 2 and 1, position 3 fails 3 < 3 in section 0, start becomes 3, and
            // section 1 returns {1, -1}, its header; position 4 returns {1, 0}.
            if (position < start + rows) {
                return new int[]{section, position - start - 1};
            }
            start += rows;
        }
        // Positions at or past getCount() end up here.
        throw new IndexOutOfBoundsException("position " + position);
    }
}
