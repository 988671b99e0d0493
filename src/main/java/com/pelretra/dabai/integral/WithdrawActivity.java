/*
 * Screen for withdrawing a balance to one of two payout accounts. onCreate reads the balance from
 * the "extra_data" extra and the account details from "extra_data2", shows the balance, picks the
 * starting account and adds an input filter to the amount field; it needs both extras because
 * refreshAccountInfo reads them straight away. Amounts are kept in hundredths of the shown unit,
 * so any typed value is multiplied by 100 and rounded before it is compared with
 * getVirtualamount(). Tapping withdraw checks the amount and opens a password popup; the entered
 * password goes to WithdrawalPresenter.withdraw together with the amount and the pay type name.
 * The presenter answers through the View2 callbacks: showToast closes the screen, while
 * showWithdrawFailure leaves it open.
 */
package com.pelretra.dabai.integral;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.IntegralInfoResult;
import com.pelretra.dabai.bean.result.WithDrawalInfoResult;
import com.pelretra.dabai.bean.result.WithdrawRecordResult;
import com.pelretra.dabai.integral.api.IntegralContract;
import com.pelretra.dabai.integral.presenter.WithdrawalPresenter;
import com.zooch.saifu.R;

import java.util.ArrayList;

/**
 * Description 积分提现
 */

public class WithdrawActivity extends BaseActivity implements IntegralContract.View2 {
    @BindView(R.id.iv_pay_icon)
    ImageView ivPayIcon;
    @BindView(R.id.tv_pay_name)
    TextView tvPayName;
    @BindView(R.id.ed_count)
    EditText edCount;
    @BindView(R.id.tv_can_amound)
    TextView tvCanAmound;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    /**
     * Balance from the intent. getVirtualamount() is in hundredths, so 1234 is shown as 12.34, and
     * every amount check here compares against it.
     */
    private IntegralInfoResult integralInfo;
    //0表示支付宝，1表示微信
    private int payType;
    /**
     * Set in onCreate from getDefaultPresenter(), which returns what createDefaultPresenter built.
     * It must be set before any withdraw request.
     */
    private WithdrawalPresenter presenter;
    /**
     * Account details from the intent. An empty getAliaccount() makes the screen start on pay type
     * 1.
     */
    private WithDrawalInfoResult withdrawInfo;

    /**
     * 刷新用户支付宝或者是微信登入信息
     */
    private void refreshAccountInfo() {
        // Dividing by 100f turns hundredths into the shown unit, e.g. 1234 becomes 12.34.
        tvCanAmound.setText(String.format("可提现：%s元", integralInfo.getVirtualamount() / 100f));
        tvCanAmound.setTextColor(ContextCompat.getColor(this, R.color.text_black_6));
        // Pay type 0 is chosen whenever getAliaccount() is non-empty. Only when it is empty does
        // the screen fall back to type 1, and it then shows getWxaccount() without checking it.
        if (TextUtils.isEmpty(withdrawInfo.getAliaccount())) {
            payType = 1;
            ivPayIcon.setImageResource(R.drawable.integral_wxpay_icon);
            tvPayName.setText(String.format("微信：%s", withdrawInfo.getWxaccount()));
        } else {
            payType = 0;
            ivPayIcon.setImageResource(R.drawable.integral_alipay_icon);
            tvPayName.setText(String.format("支付宝：%s", withdrawInfo.getAliaccount()));

        }
    }

    @Override
    public void showWithdrawSuccess(String message) {
    }

    /**
     * Hides the loading view shown when the password was submitted and keeps the screen open so
     * the user can try again.
     */
    @Override
    public void showWithdrawFailure(String message) {
        hideLoading();
        ToastUtil.showToast(getApplicationContext(), message, false);
    }

    @Override
    public void showWithdrawalInfo(WithDrawalInfoResult result) {
    }

    @Override
    public void showIntegral(IntegralInfoResult integral) {
    }

    @Override
    public void showOpenId(String openId) {
    }

    @Override
    public void showOpenIdFailure(String message) {
    }

    @Override
    public void showRecords(ArrayList<WithdrawRecordResult> records) {
    }

    /**
     * The base class calls this method. The cast is unchecked, which is why onCreate casts
     * getDefaultPresenter() back to WithdrawalPresenter.
     */
    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new WithdrawalPresenter();
    }

    @Override
    public void showWithdrawalUpdated() {

    }

    @Override
    public void showWithdrawMessage(String message) {

    }

    @Override
    public void showWithdrawalInfoFailure(String message) {

    }

    @Override
    public void showIntegralFailure(String message) {

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.withdraw_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        // Binding must come before refreshAccountInfo and limitDecimalPlaces, because both of them
        // touch the bound views.
        ButterKnife.bind(this);

        integralInfo = getIntent().getParcelableExtra("extra_data");
        withdrawInfo = getIntent().getParcelableExtra("extra_data2");

        refreshAccountInfo();
        // Two decimal places match the hundredths unit, so a typed amount scales to a whole
        // number.
        limitDecimalPlaces(edCount, 2);

        presenter = (WithdrawalPresenter) getDefaultPresenter();

        tvTitle.setText(R.string.text_withdraw);
    }

    @OnClick({R.id.ib_back, R.id.cl_select_pay, R.id.btn_withdraw, R.id.tv_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_all://全部
                // Fills in the full balance (1234 becomes "12.34") and moves the cursor to the
                // end. The text watcher then checks the new text.
                edCount.setText(String.format("%s", integralInfo.getVirtualamount() / 100f));
                edCount.setSelection(edCount.getText().toString().length());
                break;
            // Switches between the two pay types, but returns early when the other type's account
            // is empty, so a tap never moves onto an empty account.
            case R.id.cl_select_pay:
                //切换支付方式
                if (payType == 0) {
                    if (TextUtils.isEmpty(withdrawInfo.getWxaccount())) return;
                    payType = 1;
                    ivPayIcon.setImageResource(R.drawable.integral_wxpay_icon);
                    tvPayName.setText(String.format("微信：%s", withdrawInfo.getWxaccount()));
                } else {
                    if (TextUtils.isEmpty(withdrawInfo.getAliaccount())) return;
                    payType = 0;
                    ivPayIcon.setImageResource(R.drawable.integral_alipay_icon);
                    tvPayName.setText(String.format("支付宝：%s", withdrawInfo.getAliaccount()));
                }
                break;
            case R.id.btn_withdraw:
                final String countStr = edCount.getText().toString();
                // Empty input is rejected before parsing, because Float.parseFloat throws on an
                // empty string.
                if (TextUtils.isEmpty(countStr)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入金额", false);
                    return;
                }
                float drawAmount = Float.parseFloat(countStr);
                // Converted to hundredths, the unit of getVirtualamount(); rounding absorbs the
                // float error.
                final int amount = Math.round(drawAmount * 100);
                // Checked in hundredths: with a balance of 1234, typing 12.35 gives 1235 and is
                // rejected.
                if (amount > integralInfo.getVirtualamount()) {
                    ToastUtil.showToast(getApplicationContext(), "输入金额超过可提取金额", false);
                    return;
                }
                // The minimum is 10 hundredths, that is 0.1 in the shown unit. Typing 0.09 gives 9
                // and is rejected.
                if (amount < 10) {
                    ToastUtil.showToast(getApplicationContext(), "单笔最低转账金额0.1元", false);
                    return;
                }

                // Type 0 maps to "alipay" and any other value to "wxpay".
                String payTypeName = payType == 0 ? "alipay" : "wxpay";
                requestWithdraw(amount, payTypeName);
                break;
        }
    }

    /**
     * Hides loading, shows the message with the long-duration flag and closes the screen.
     */
    @Override
    public void showToast(String message) {
        hideLoading();
        ToastUtil.showToast(getApplicationContext(), message, true);
        this.finish();
    }

    /**
     * 限制输入金额的小数位数，
     * 当输入金额发生改变时刷新可提取金额的信息
     *
     * @param editText      金额输入框
     * @param decimalPlaces 限制小数位数
     */
    public void limitDecimalPlaces(final EditText editText, final int decimalPlaces) {
        // Each setText below runs onTextChanged again on the corrected text, so the rules are
        // applied again to what was written.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the digits after the first dot. With 2 places, "1.234" has 3 digits there
                // and is cut to "1.23".
                if (s.toString().contains(".")) {
                    int indexLast = s.length() - 1 - s.toString().indexOf(".");
                    if (indexLast > decimalPlaces) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + decimalPlaces + 1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // When a second dot is found, the last character is dropped, e.g. "1.2." becomes
                // "1.2".
                if (editText.getText().toString().indexOf(".") >= 0) {
                    if (editText.getText().toString().indexOf(".", editText.getText().toString().indexOf(".") + 1) > 0) {
                        editText.setText(editText.getText().toString().substring(0, editText.getText().toString().length() - 1));
                        editText.setSelection(editText.getText().toString().length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the dot.
                if (".".equals(s.toString().trim().substring(0))) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
                // A leading zero followed by anything but a dot is cut back to "0", so "05"
                // becomes "0" while "0.5" stays.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!".".equals(s.toString().substring(1, 2))) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
                //实现可提现显示即时变化
                String edwithtext = edCount.getText().toString();
                // Empty text restores the normal balance label.
                if (TextUtils.isEmpty(edwithtext)) {
                    tvCanAmound.setText(String.format("可提现：%s元", integralInfo.getVirtualamount() / 100f));
                    tvCanAmound.setTextColor(ContextCompat.getColor(WithdrawActivity.this, R.color.text_black_6));
                    return;
                }
                // Uses the same hundredths rounding as the withdraw check, so the live warning and
                // the final check agree. With a balance of 1234, typing 12.35 turns the label red.
                int tempAmount = Math.round(Float.parseFloat(edwithtext) * 100);
                if (tempAmount > integralInfo.getVirtualamount()) {
                    tvCanAmound.setText("输入金额超过可提取金额");
                    tvCanAmound.setTextColor(ContextCompat.getColor(WithdrawActivity.this, R.color.color_red));
                } else {
                    tvCanAmound.setText(String.format("可提现：%s元", integralInfo.getVirtualamount() / 100f));
                    tvCanAmound.setTextColor(ContextCompat.getColor(WithdrawActivity.this, R.color.text_black_6));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 弹出密码窗口请求提现
     */
    private void requestWithdraw(final int amount, final String payTypeName) {
        // Shows the password popup centred over the root layout. Only a submitted password leads
        // to showLoading and the presenter call.
        InputPasswordPopWindow coverPopWindow = new InputPasswordPopWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, InputPasswordPopWindow.TYPE_WITHDRAW);
        coverPopWindow.showAtLocation(clParent, Gravity.CENTER, 0, 0);
        coverPopWindow.setCallback(new InputPasswordPopWindow.PasswordCallback() {
            @Override
            public void onPasswordSet(String password) {
                showLoading();
                // amount is in hundredths, as computed in onViewClicked, and payTypeName is
                // "alipay" or "wxpay".
                presenter.withdraw(amount, payTypeName, password);
            }
        });
    }
}
