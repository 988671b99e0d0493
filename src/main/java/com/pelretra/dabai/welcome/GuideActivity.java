/*
 * Shows a swipeable introduction of full-screen images and then leaves for the login or main
 * screen. onCreate binds the pager, builds one ImageView per drawable in images and hands them to
 * a ViewPagerAdapter. Tapping the last image, or the skip view on any earlier page, chooses login
 * or main from the stored token and login type and finishes the activity.
 */
package com.pelretra.dabai.welcome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.dabai.adapter.ViewPagerAdapter;
import com.pelretra.dabai.utils.DeviceNavigator;
import com.pelretra.dabai.utils.UserPrefs;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Page views in the same order as images. The adapter holds this list, so it is cleared and
     * refilled in place rather than replaced, and notifyDataSetChanged then sees the new contents.
     */
    private List<View> views = new ArrayList<>();

    private int[] images = {R.drawable.image_ydy1, R.drawable.image_ydy2, R.drawable.image_ydy3};

    private ViewPagerAdapter adapter;

    private void initViewPager() {
        int count = images.length;
        addViewPager(count);
    }

    /**
     * Rebuilds all pages. The first call creates and installs the adapter, and later calls reuse
     * it and only signal the change.
     */
    private void addViewPager(int count)
    {
        views.clear();
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(this);
            image.setBackgroundResource(images[i]);
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            views.add(image);
            // Only the last page gets a click listener: with three images that is i == 2.
            if(i ==  count -1){
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String loginToken = UserPrefs.getLoginToken();
                        String loginType = UserPrefs.getLoginType();
                        // The user counts as logged in only when both the token and the login type
                        // are non-empty. Otherwise the login screen opens.
                        if (TextUtils.isEmpty(loginToken) || TextUtils.isEmpty(loginType)) {
                            DeviceNavigator.openLogin(GuideActivity.this);
                        } else {
                            DeviceNavigator.openMain(GuideActivity.this);
                        }
                        // Finishing removes the guide from the back stack, so Back on the next
                        // screen does not return here.
                        finish();
                    }
                });
            }
        }
        if(adapter == null)
        {
            adapter = new ViewPagerAdapter(views);
            vpContent.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
        vpContent.addOnPageChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_layout_aty);
        ButterKnife.bind(this);
        initViewPager();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @OnClick(R.id.v_skip)
    public void onViewClicked() {
        // Skip acts only before the last page. On the last page (index 2 of 3) the tap is ignored,
        // and leaving happens by tapping the image itself.
        if (vpContent.getCurrentItem() != images.length -1){
            String loginToken = UserPrefs.getLoginToken();
            String loginType = UserPrefs.getLoginType();
            if (TextUtils.isEmpty(loginToken) || TextUtils.isEmpty(loginType)){
                DeviceNavigator.openLogin(this);
            } else {
                DeviceNavigator.openMain(this);
            }
            finish();
        }
    }

}
