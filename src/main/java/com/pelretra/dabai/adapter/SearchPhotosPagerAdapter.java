/*
 * Pages a ViewPager through a list of photo paths, one page per path. instantiateItem inflates
 * search_house_photo_page_item and loads the photo with loading_icon as both placeholder and error
 * image. It adds the page to the container and returns the page view itself as the key, which
 * isViewFromObject compares by identity and destroyItem removes. A tap on a page reports its
 * position to the listener set through setListener, if one is set.
 */
package com.pelretra.dabai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zooch.saifu.R;

import java.util.List;

/**
 * 加载图片ViewPager的Adapter
 */

public class SearchPhotosPagerAdapter extends PagerAdapter {
    private List<String> photoPaths;
    /**
     * Used both to inflate each page and as the context for image loading.
     */
    private Context context;
    /**
     * May stay null or be set after pages exist, because the click handler reads it at click time.
     */
    private OnPhotoClickListener listener;

    public SearchPhotosPagerAdapter(Context context, List<String> photoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;

    }

    @Override
    public int getCount() {
        // The page count is the list size; a null list makes this throw.
        return photoPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view that instantiateItem returned and added, so removing it undoes
        // that add.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        //这里需要我们指定一个布局，然后把图片加载到布局并显示出来
        View view = View.inflate(context, R.layout.search_house_photo_page_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        //加载图片
        com.pelretra.dabai.localglide.GlideImageLoader.loadImageWithPlaceholderAndErrorInContext(photoPaths.get(position), context, viewHolder.ivShow, R.drawable.loading_icon
                , R.drawable.loading_icon);
        // PagerAdapter leaves attaching the page to the adapter, so without this addView the page
        // would never appear.
        container.addView(view);

        // position is captured per page, so tapping the page for path 3 always reports 3, even if
        // a different listener is set later.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPhotoClick(position);
                }
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.iv_show)
        ImageView ivShow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for taps on a page, given that page's index in photoPaths.
     */
    public interface OnPhotoClickListener{
        void onPhotoClick(int position);
    }

    public void setListener(OnPhotoClickListener listener){
        this.listener = listener;
    }
}
