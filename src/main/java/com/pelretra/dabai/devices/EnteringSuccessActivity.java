/*
 * Shows a confirmation screen after an entry succeeds and sends the user back to
 * PasswordListActivity on every way out. onCreate inflates the layout with the title-bar colour,
 * binds the views through ButterKnife and then sets the title text. The hardware back key, the
 * back button and the next button each start PasswordListActivity and then call finish(), so this
 * screen does not stay on the back stack.
 */
package com.pelretra.dabai.devices;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.devices.nblock.PasswordListActivity;
import com.zooch.saifu.R;

public class EnteringSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * tvTitle is filled in only by ButterKnife.bind in onCreate, so this must run after binding or
     * it dereferences a null field.
     */
    private void showSuccessTitle() { tvTitle.setText("录入成功"); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.entering_success_layout_aty,true, ContextCompat.getColor(this,R.color.color_title_bar));
        ButterKnife.bind(this);

        // 显示录入成功的标题
        showSuccessTitle();
    }
    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return null;
    }

    /**
     * 监听硬键盘的返回值事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling never runs and the
        // list screen is opened explicitly instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, PasswordListActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ib_back, R.id.id_next})
    public void onViewClicked(View view) {
        // Both bound ids lead to the same navigation, and any other id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.ib_back:
                startActivity(new Intent(this, PasswordListActivity.class));
                finish();
                break;
            case R.id.id_next:
                startActivity(new Intent(this, PasswordListActivity.class));
                finish();
                break;
        }
    }
}
