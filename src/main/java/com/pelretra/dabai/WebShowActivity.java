/*
 * An activity that shows one bundled HTML page from the app assets in a WebView, choosing the page
 * and title from the int extra webType. Values 0, 1 and 2 map to the agreement, about and privacy
 * pages. Any other value loads the agreement page but leaves the title as the layout defines it.
 * The back button finishes the activity, and onDestroy detaches and destroys the WebView.
 */
package com.pelretra.dabai;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.zooch.saifu.R;

public class WebShowActivity extends BaseActivity {

    @BindView(R.id.wv_agreement_content)
    WebView tvAgreementContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_layout)
    LinearLayout rlLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.agreement_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        // Must come before the view calls below, which use the fields this bind fills.
        ButterKnife.bind(this);
        tvAgreementContent.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // A missing extra defaults to 0, which shows the agreement page.
        int webType = getIntent().getIntExtra("webType", 0);
        switch (webType) {
            case 0:
                tvTitle.setText(R.string.text_title_agreement);
                tvAgreementContent.loadUrl("file:///android_asset/iLockProtocol.html");
                break;
            case 1:
                tvTitle.setText(R.string.text_about_dabai);
                tvAgreementContent.loadUrl("file:///android_asset/Aboutus.html");
                break;
            case 2:
                tvTitle.setText(R.string.text_privacy_policy);
                tvAgreementContent.loadUrl("file:///android_asset/privacyPolicy.html");
                break;
            default:
                tvAgreementContent.loadUrl("file:///android_asset/iLockProtocol.html");
                break;
        }
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return null;
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before destroy is called; it must not be used
        // after destroy.
        rlLayout.removeView(tvAgreementContent);
        tvAgreementContent.removeAllViews();
        tvAgreementContent.destroy();
    }
}
