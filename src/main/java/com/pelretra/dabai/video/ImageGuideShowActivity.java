/*
 * Shows a titled, vertically scrolling list of images handed over by the launching screen.
 * onCreate sets the layout, binds the views, then reads the image list from the "extra_data" extra
 * and the title from "extra_data2"; initViews then gives both to the title view and the list. The
 * extras must be read before initViews runs, since it uses the fields directly. The back button
 * finishes the activity, and no presenter is created.
 */
package com.pelretra.dabai.video;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.dabai.adapter.ImageListAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.zooch.saifu.R;

import java.util.ArrayList;

public class ImageGuideShowActivity extends BaseActivity {

    private static final String TAG = "ImageGuideShowActivity";

    @BindView(R.id.rv_images)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private ArrayList<String> imageList;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.image_guide_show_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);
        // If the extra is absent this stays null and is passed unchanged to the adapter.
        imageList = getIntent().getStringArrayListExtra("extra_data");
        title = getIntent().getStringExtra("extra_data2");
        initViews();
    }

    private void initViews() {
        tvTitle.setText(title);
        recyclerView.setHasFixedSize(false);//如果视情况需要此方法
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        ImageListAdapter adapter = new ImageListAdapter(imageList, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returning null leaves this screen without a presenter, because all of its data comes from
     * the intent.
     */
    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return null;
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }
}
