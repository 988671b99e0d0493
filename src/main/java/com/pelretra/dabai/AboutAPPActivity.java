/*
 * Shows the app's About screen. It sets the title and a version line built from a format resource
 * and the installed version name. Taps either close the screen, open one of three web pages in
 * WebShowActivity, or ask the Bugly Beta module to check for an upgrade. No presenter is created
 * for this screen.
 */
package com.pelretra.dabai;

import android.content.Intent;
import com.pelretra.utils.ActivityHelper;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.tencent.bugly.beta.Beta;

/**
 * 关于App 版本更新
 */
public class AboutAPPActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTtile;

    @BindView(R.id.tv_version_name)
    TextView tvVersionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in the inflated content, and initView needs those bound fields to be non-null.
        setContentViewAndStatusBar(R.layout.about_app_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTtile.setText(R.string.text_about_dabai);
        // The version name fills the format string's placeholder, so the prefix text and the
        // version appear together in one line.
        tvVersionName.setText(String.format(getString(R.string.text_version_prefix), ActivityHelper.getVersionName(this)));
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // Returning null leaves this screen without a presenter.
        return null;
    }

    @OnClick({R.id.ib_back, R.id.cl_version, R.id.cl_agreement, R.id.cl_about, R.id.cl_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.cl_agreement://用户协议
                Intent intent = new Intent(this, WebShowActivity.class);
                // The webType extra tells WebShowActivity which page to load: 0 for the agreement
                // item, 1 for the about item and 2 for the privacy item.
                intent.putExtra("webType", 0);
                startActivity(intent);
                break;
            case R.id.cl_privacy://隐私协议
                Intent intent1 = new Intent(this, WebShowActivity.class);
                intent1.putExtra("webType", 2);
                startActivity(intent1);
                break;
            case R.id.cl_about:
                Intent intent2 = new Intent(this, WebShowActivity.class);
                intent2.putExtra("webType", 1);
                startActivity(intent2);
                break;
            case R.id.cl_version://版本更新
                // The upgrade check is handed to Bugly Beta; this screen does not handle the
                // result.
                Beta.checkUpgrade();
                break;
        }
    }
}
