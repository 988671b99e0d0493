/*
 * Edits a nickname and returns it to the calling screen without contacting the server. The current
 * nickname arrives in the "nickName" extra and fills the field. Save checks the text and, if it
 * passes, sends it back under the same key with NICKNAME_RESULT_CODE and leaves the update to the
 * caller.
 */
package com.pelretra.dabai.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ClearEditText;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.utils.ContentCheckUtils;
import com.pelretra.utils.SpecialCharChecker;
import com.zooch.saifu.R;

public class UpdateUserNickNameActivity extends BaseActivity {

    @BindView(R.id.cet_lock_name)
    ClearEditText cetLockName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The request code is what the profile screen starts this screen with; the result code marks a
     * saved nickname, and the caller checks only the result code.
     */
    public static final int NICKNAME_REQUEST_CODE=10000;
    public static final int NICKNAME_RESULT_CODE=10001;


    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // This screen needs no presenter.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithFitsSystemWindows(R.layout.update_user_nickname_layout_aty, true);
        ButterKnife.bind(this);
        String nickName=getIntent().getStringExtra("nickName");
        // A missing or empty extra leaves the field blank.
        if(!TextUtils.isEmpty(nickName)){
            cetLockName.setText(nickName);
            // Puts the cursor after the last character, ready to append or delete.
            cetLockName.setSelection(nickName.length());
        }
        tvTitle.setText(R.string.text_nickname);

    }

    @OnClick({R.id.ib_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                this.finish();
                break;
            case R.id.tv_save:
                // Taken as typed, without trimming.
                String name = cetLockName.getText().toString();
                // Checks run in order: empty, special characters, banned words; the first failure
                // shows a toast and keeps the screen open.
                if(TextUtils.isEmpty(name)){
                    ToastUtil.showToast(this, "姓名不能为空", false);
                    return;
                }
                if(SpecialCharChecker.containsSpecialChar(name)){
                    ToastUtil.showToast(getApplicationContext(),"备注不能包含特殊字符",false);
                    return;
                }
                if(ContentCheckUtils.containsBannedWord(VApplication.getAppContext(),name)){
                    ToastUtil.showToastResource(this, R.string.text_ban_hint, false);
                    return;
                }
                Intent intent=new Intent();
                intent.putExtra("nickName",name);
                // setResult must come before finish for the caller to receive the nickname.
                setResult(NICKNAME_RESULT_CODE,intent);
                this.finish();
                break;
        }
    }
}
