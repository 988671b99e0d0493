/*
 * Shows a fixed system-message screen: it sets the layout with a status bar in the title-bar
 * colour, binds the views, sets the title text and closes on the back button.
 */
package com.pelretra.dabai.message;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.zooch.saifu.R;

public class SystemMessageActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The screen needs no presenter, so the default presenter stays null.
     */
    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewAndStatusBar(R.layout.system_messages_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        // Binding must follow setting the content view, because the views are looked up in the
        // window; tvTitle is null until then.
        ButterKnife.bind(this);

        tvTitle.setText(R.string.text_system_message);
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }
}
