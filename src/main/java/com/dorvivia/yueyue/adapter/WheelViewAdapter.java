/*
 * Contract for supplying a wheel's item views: an item count, a view per index or an empty slot
 * that can reuse convertView, and data-change observer registration.
 */
package com.dorvivia.yueyue.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);


    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

}
