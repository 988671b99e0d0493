/*
 * Shows the user's point total, the withdrawable cash balance and a list of income and withdrawal
 * records, and decides whether a withdrawal may start. Loading runs in two steps through
 * WithdrawalPresenter. refreshRecords asks for points and the open id; it runs on resume, on
 * pull-to-refresh and after a withdrawal update. Once showOpenId reports the id, withdrawal info
 * and the records for the selected tab are loaded. The show callbacks fill shared fields such as
 * hasWithdrawPwd, the two account strings and virtualAmount, and the withdraw click checks these
 * later.
 */
package com.pelretra.dabai.integral;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.WithdrawRecordsAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.IntegralInfoResult;
import com.pelretra.dabai.bean.result.WithDrawalInfoResult;
import com.pelretra.dabai.bean.result.WithdrawRecordResult;
import com.pelretra.dabai.integral.api.IntegralContract;
import com.pelretra.dabai.integral.presenter.WithdrawalPresenter;
import com.zooch.saifu.R;

import java.util.ArrayList;

public class MyIntegralInfoActivity extends BaseActivity implements IntegralContract.View2, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.urv_records)
    UltimateRecyclerView urvRecords;
    private WithdrawRecordsAdapter adapter;
    private ArrayList<WithdrawRecordResult> withdrawRecords = new ArrayList<>();
    private String aliAccount;
    private String wxAccount;
    /**
     * Stays 0 until showWithdrawalInfo arrives, so a withdraw tap before then opens the password
     * setup screen.
     */
    private int hasWithdrawPwd = 0;//是否已经设置提现密码
    private IntegralInfoResult integralInfo;
    private WithDrawalInfoResult withdrawInfo;
    /**
     * Balance in yuan, set in showIntegral by dividing the raw amount by 100.
     */
    private float virtualAmount;

    private int recordType = 0;// 0: rb_all，1: rb_in，2: rb_out
    private WithdrawalPresenter presenter;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.my_integral_info_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        // Binding must come before initViews, which uses the bound views.
        ButterKnife.bind(this);
        initViews();
        initPresenter();
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // initPresenter casts the default presenter to WithdrawalPresenter, so this must keep
        // returning one.
        return (P) new WithdrawalPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first display, because onResume follows onCreate; initPresenter has already
        // set presenter by then.
        refreshRecords();
    }

    private void refreshRecords() {
        presenter.loadIntegral();
        presenter.loadOpenId();
    }

    // These send the wallet id, so showOpenId starts them once it is known.
    private void loadWithdrawalInfoAndRecords() {
        presenter.loadWithdrawalInfo();
        // Uses the tab stored by the radio clicks, so a refresh reloads the tab the user last
        // picked.
        if (recordType == 0) {
            presenter.loadAllRecords();
        } else if (recordType == 1) {
            presenter.loadIncomeRecords();
        } else {
            presenter.loadWithdrawRecords();
        }
    }

    private void initPresenter() {
        presenter = (WithdrawalPresenter) getDefaultPresenter();
    }

    private void initViews() {
        tvTitle.setText("我的账户");
        // Load-more is disabled, so the list holds whatever a single records call returns;
        // pull-to-refresh calls onRefresh.
        urvRecords.setItemAnimator(null);
        urvRecords.disableLoadmore();
        // 设置onRefresh监听事件
        urvRecords.setDefaultOnRefreshListener(this);
        adapter = new WithdrawRecordsAdapter(withdrawRecords);
        urvRecords.setLayoutManager(new LinearLayoutManager(this));
        // The sticky header decoration reads its headers from the same adapter that holds the
        // rows.
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        urvRecords.addItemDecoration(decoration);
        urvRecords.setHasFixedSize(false);
        urvRecords.setAdapter(adapter);
    }

    @OnClick({R.id.ib_back, R.id.ib_setting, R.id.fl_withdraw, R.id.rb_all, R.id.rb_in, R.id.rb_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_setting:
                Intent intent = new Intent(this, IntegralSettingActivity.class);
                intent.putExtra("extra_data", withdrawInfo);
                startActivity(intent);
                break;
            case R.id.fl_withdraw:
                // The checks run in order: withdrawal password, then at least one payout account,
                // then a non-zero balance, then the 0.1 minimum. The first check that fails
                // returns early. Example: a balance of 0.05 passes the zero check but is stopped
                // by the minimum.
                if (hasWithdrawPwd == 0) {//没有设置提现密码时，跳转到设置提现密码界面
                    startActivity(new Intent(this, IntegralSettingPwdActivity.class));
                    ToastUtil.showToast(getApplicationContext(), "请设置提现密码", false);
                    return;
                }
                if (TextUtils.isEmpty(aliAccount) && TextUtils.isEmpty(wxAccount)) {
                    Intent intent0 = new Intent(this, IntegralSettingActivity.class);
                    intent0.putExtra("extra_data", withdrawInfo);
                    startActivity(intent0);
                    ToastUtil.showToast(getApplicationContext(), "请设置支付宝或微信账号", false);
                    return;
                }
                if (virtualAmount == 0) {
                    ToastUtil.showToast(getApplicationContext(), "您当前没有可以提现的余额", false);
                    return;
                }
                if (virtualAmount < 0.1F) {
                    ToastUtil.showToast(getApplicationContext(), "提现金额不足，单笔最低转账金额0.1元", false);
                    return;
                }
                // Reached only when every check passes; the withdraw screen receives both the
                // points result and the withdrawal info.
                Intent intent2 = new Intent(this, WithdrawActivity.class);
                intent2.putExtra("extra_data", integralInfo);
                intent2.putExtra("extra_data2", withdrawInfo);
                startActivity(intent2);
                break;
            case R.id.rb_all:
                // Tab clicks reload only the records, not the balance or the withdrawal info.
                recordType = 0;
                presenter.loadAllRecords();
                break;
            case R.id.rb_in:
                recordType = 1;
                presenter.loadIncomeRecords();
                break;
            case R.id.rb_out:
                recordType = 2;
                presenter.loadWithdrawRecords();
                break;
            default:
                break;
        }
    }

    @Override
    public void showWithdrawalUpdated() {
        hideLoading();
        refreshRecords();
    }

    @Override
    public void showIntegralFailure(String message) {
        hideLoading();
        ToastUtil.showToast(getApplicationContext(), message, false);
    }

    @Override
    public void showOpenId(String openId) {
        hideLoading();
        ToastUtil.showToast(getApplicationContext(), openId, false);
        // Because the second loading step starts here, a failed open id (showOpenIdFailure) leaves
        // withdrawal info and records unloaded.
        loadWithdrawalInfoAndRecords();
    }

    @Override
    public void showOpenIdFailure(String errorMsg) {
        hideLoading();
        ToastUtil.showToast(getApplicationContext(), errorMsg, false);
    }

    @Override
    public void showWithdrawalInfo(WithDrawalInfoResult result) {
        // These fields feed the withdraw checks in onViewClicked. withdrawInfo is also passed to
        // the setting and withdraw screens.
        withdrawInfo = result;
        wxAccount = result.getWxaccount();
        aliAccount = result.getAliaccount();
        hasWithdrawPwd = result.getPpwd();
    }

    @Override
    public void showIntegral(IntegralInfoResult result) {
        integralInfo = result;
        int bindIntegral = result.getBindintegral();
        int virtualIntegral = result.getVirtualintegral();
        // The shown points are bound plus virtual points, e.g. 300 + 200 displays "500".
        int integral = bindIntegral + virtualIntegral;
        tvIntegral.setText(String.valueOf(integral));
        // The raw amount is in hundredths of a yuan: 1234 gives 12.34 and displays "¥12.34".
        virtualAmount = result.getVirtualamount() / 100f;
        tvMoney.setText(String.format("¥%s", String.valueOf(virtualAmount)));
    }

    @Override
    public void showWithdrawMessage(String message) {
        // Stops the pull-to-refresh spinner, as showRecords does.
        urvRecords.setRefreshing(false);
        ToastUtil.showToast(getApplicationContext(), message, false);
    }

    @Override
    public void showRecords(ArrayList<WithdrawRecordResult> items) {
        urvRecords.setRefreshing(false);
        // The adapter clears the activity's list and fills it with the new items; that list's size
        // then decides whether the empty view shows.
        adapter.clearInternal(withdrawRecords);
        adapter.insertInternal(items, withdrawRecords);
        if (withdrawRecords == null || withdrawRecords.size() == 0) {
            urvRecords.showEmptyView();
        } else {
            urvRecords.hideEmptyView();
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh runs the same two-step load as onResume.
        refreshRecords();
    }


    @Override
    public void showToast(String message) {

    }

    @Override
    public void showWithdrawSuccess(String message) {

    }

    @Override
    public void showWithdrawFailure(String errorMsg) {

    }

    @Override
    public void showWithdrawalInfoFailure(String errorMsg) {

    }

}
