/*
 * Shows one lock help entry passed in the launching intent. onCreate lays out the screen, binds
 * the views, then reads the entry stored under "extra_data". If the entry is missing, the activity
 * finishes at once; otherwise it fills the title bar, the content heading and the body from it.
 * The back button closes the screen, and no presenter is created.
 */
package com.pelretra.dabai.devices.nblock;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.NBLockHelpResult;
import com.zooch.saifu.R;

/**
 * 功能：NB锁帮助信息详情
 *
 */
public class NBLockHelpInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content_title)
    TextView tvContentTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    NBLockHelpResult helpResult;

    /**
     * The entry's title is written twice, once to the title bar and once to the heading above the
     * content.
     */
    private void fillViews() {
        tvContent.setText(helpResult.getContent());
        tvTitle.setText(helpResult.getTitle());
        tvContentTitle.setText(helpResult.getTitle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.nblock_help_info_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);

        helpResult = getIntent().getParcelableExtra("extra_data");
        // The check must run before fillViews, which reads helpResult without its own null check.
        if (helpResult == null) {
            finish();
            return;
        }
        fillViews();
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // This screen only displays data, so it asks the base class for no presenter.
        return null;
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }
}
