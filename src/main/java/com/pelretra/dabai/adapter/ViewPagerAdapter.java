/*
 * Pages through a fixed list of prebuilt views. instantiateItem adds the view at a position to the
 * container and returns that same view as the page's key. destroyItem removes that view again, and
 * isViewFromObject matches a page by identity.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ViewPagerAdapter(List<View> viewList) {
        views = viewList;
    }

    @Override//销毁Item
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }

    @Override//获取item数目
    public int getCount() {
        // A null list counts as zero pages.
        if (views == null) {
            return 0;
        } else {
            return views.size();
        }
    }

    @NonNull
    @Override//实例化一个Item
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        container.addView(views.get(position));
        return views.get(position);
    }

    @Override//返回View和Item是否是同一个
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
