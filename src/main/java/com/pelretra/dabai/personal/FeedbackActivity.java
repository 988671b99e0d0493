/*
 * Collects free-text feedback and hands it to an AccountPresenter. onCreate binds the views, sets
 * the title and fills the contact field with the stored username. The submit button checks the
 * text before passing it on. onFeedbackSuccess closes the page and onFeedbackError shows the
 * error. Going back with text entered asks for confirmation first.
 */
package com.pelretra.dabai.personal;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.design.MaterialDialog;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.personal.contract.FeedbackContract;
import com.pelretra.dabai.personal.presenter.AccountPresenter;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.ContentCheckUtils;
import com.zooch.saifu.R;

/**
 * 反馈页
 *
 */
public class FeedbackActivity extends BaseActivity implements FeedbackContract.FeedbackResultView {

    AccountPresenter presenter;
    @BindView(R.id.et_link)
    TextView etLink;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind, which looks the views up in it.
        this.setContentViewAndStatusBar(R.layout.feedback_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);

        tvTitle.setText(R.string.text_suggest);
        etLink.setText(UserPrefs.getUsername());
        // This relies on getDefaultPresenter returning the instance built by
        // createDefaultPresenter below.
        presenter = (AccountPresenter) this.getDefaultPresenter();
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // The cast to P is unchecked and holds only while callers expect an AccountPresenter, as
        // onCreate does.
        return (P) new AccountPresenter();
    }

    @Override
    public void onFeedbackSuccess() {
        // The application context is used because the activity finishes on the next line while the
        // toast stays on screen.
        ToastUtil.showToast(getApplicationContext(), "谢谢您宝贵的意见", true);
        this.finish();
    }

    @Override
    public void onFeedbackError(String error) {
        ToastUtil.showToast(this, error, false);
    }

    @OnClick({R.id.btn_submit, R.id.ib_back})
    public void onViewClicked(View view) {
        // Read and trimmed before the switch because both buttons use it. Whitespace-only input
        // counts as empty, so "   " blocks submit and lets back close at once.
        String feedback = etFeedback.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_submit:
                if(TextUtils.isEmpty(feedback)){
                    ToastUtil.showToastResource(this, R.string.text_feedback_error_hint, false);
                    break;
                }
                // Tested only after the empty check. A match stops submission and leaves the text
                // in place for editing.
                if(ContentCheckUtils.containsBannedWord(VApplication.getAppContext(), feedback)){
                    ToastUtil.showToastResource(this, R.string.text_ban_hint, false);
                    return;
                }

                // The page stays open after this call and closes only in onFeedbackSuccess.
                presenter.showMessage(feedback);
                break;

            case R.id.ib_back:
                if(!TextUtils.isEmpty(feedback)){
                    showExitDialog();
                    return;
                }
                this.finish();
                break;
        }
    }

    /**
     * The positive button only closes the dialog and keeps the page. The negative button finishes
     * the activity, and the typed text is lost.
     */
    private void showExitDialog(){
        new MaterialDialog.Builder(this)
                .setTitle("您确定要返回吗！所填写的内容将不会保存。")
                .setTitle(R.string.text_dialog_hint)
                .setCancelable(true)
                .setPositiveButton(R.string.text_continue, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        return false;
                    }
                })
                .setNegativeButton(R.string.text_leave, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        //返回
                        FeedbackActivity.this.finish();
                        return false;
                    }
                }).show2();
    }
}
