/*
 * Banner pager adapter. It makes a new center-cropped ImageView for each page and picks the image
 * by the page index's remainder, then removes the view when the pager discards the page.
 */
package com.dorvivia.yueyue.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 广告栏适配器: endless pages cycling through the image resources (page i shows image i % count).
 */
public class BannerAdapter extends PagerAdapter {

    private Context mContext;
    private int[] mImages;

    public BannerAdapter(Context context, int[] images) {
        this.mContext = context;
        this.mImages = images;
    }

    @Override
    public int getCount() {
        // 无限循环
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An empty image array makes this remainder throw ArithmeticException.
        imageView.setImageResource(mImages[position % mImages.length]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
