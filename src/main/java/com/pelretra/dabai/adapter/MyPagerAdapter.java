/*
 * Pages through a list of photo locations in a ViewPager. instantiateItem inflates a new page for
 * each position, starts the image load into its RoundImageView and adds the page to the container.
 * The page view itself is returned as the key object, so isViewFromObject checks it by identity
 * and destroyItem removes it by casting. A tap on a page reports its position to the listener from
 * setOnItemClickListener.
 */
package com.pelretra.dabai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelretra.custom_view.RoundImageView;
import com.pelretra.dabai.localglide.GlideLoader;
import com.zooch.saifu.R;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> photos;
    private OnItemClickListener itemClickListener;

    public MyPagerAdapter(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //从container中删除出view
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.house_photo_page_item, null);
        MyPagerAdapter.ViewHolder holder = new ViewHolder(view);
        // The loading icon serves as both placeholder and error image, so a failed load looks the
        // same as one still in progress.
        GlideLoader.loadImageWithPlaceholderAndErrorInContext(photos.get(position),context,holder.ivShow,R.drawable.loading_icon,R.drawable.loading_icon);
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after the page was created
                // still receives taps.
                if (itemClickListener!=null){
                    itemClickListener.onItemClick(position);
                }
            }
        });
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    static class ViewHolder {
        @BindView(R.id.iv_show)
        RoundImageView ivShow;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int positon);
    }
}
