/*
 * Lists past withdrawals with pull-to-refresh. onCreate sets up the list, then the presenter, then
 * the first load; that first load and every pull call presenter.loadWithdrawRecords(). The
 * presenter answers through showRecords, which clears and refills the records list the adapter was
 * built over and then notifies the adapter. It can also answer through showWithdrawMessage, which
 * shows a message. Both callbacks stop the refresh indicator.
 */
package com.pelretra.dabai.integral;

import android.os.Bundle;
import android.widget.TextView;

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

/**
 * Description 提现记录
 */

public class WithdrawRecordsActivity extends BaseActivity implements IntegralContract.View2, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler_view)
    UltimateRecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private WithdrawalPresenter presenter;
    private WithdrawRecordsAdapter adapter;

    /**
     * Handed to the adapter in initRecyclerView. showRecords clears and refills this same instance
     * rather than replacing it.
     */
    private ArrayList<WithdrawRecordResult> records = new ArrayList<>();

    /**
     * 刷新提现信息
     */
    private void refreshRecords() {
        // Shows the refresh indicator before the request; showRecords or showWithdrawMessage turns
        // it off.
        recyclerView.setRefreshing(true);
        recyclerView.setRefreshing(true);
        // Needs presenter, so initPresenter must run before the first refresh.
        presenter.loadWithdrawRecords();
    }

    /**
     * 初始化presenter
     */
    private void initPresenter() {
        presenter = (WithdrawalPresenter) getDefaultPresenter();
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        tvTitle.setText(R.string.text_withdraw_records);
        recyclerView.setItemAnimator(null);
        // Load-more is off, so records are fetched only through refreshRecords.
        recyclerView.disableLoadmore();
        // Makes pull-to-refresh call onRefresh in this class.
        recyclerView.setDefaultOnRefreshListener(this);

        adapter = new WithdrawRecordsAdapter(records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is also added as an item decoration that draws sticky headers.
        StickyRecyclerHeadersDecoration wrapperAdapter = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(wrapperAdapter);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new WithdrawalPresenter();
    }

    @Override
    public void showWithdrawalUpdated() {

    }

    /**
     * Stops the refresh indicator as well, so the list does not keep spinning after a message
     * arrives.
     */
    @Override
    public void showWithdrawMessage(String message) {
        ToastUtil.showToast(getApplicationContext(), message, false);
        recyclerView.setRefreshing(false);
    }

    @Override
    public void showWithdrawalInfoFailure(String message) {

    }

    @Override
    public void showIntegralFailure(String message) {

    }

    @Override
    public void showWithdrawSuccess(String message) {

    }

    @Override
    public void showWithdrawFailure(String message) {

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
    public void showToast(String message) {

    }

    /**
     * Copies the new records into the field list and notifies the adapter. An empty result clears
     * the list on screen.
     */
    @Override
    public void showRecords(ArrayList<WithdrawRecordResult> records) {
        recyclerView.setRefreshing(false);
        this.records.clear();
        this.records.addAll(records);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.withdraw_records_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);

        // The order matters: the list setup needs the bound views, and refreshRecords needs the
        // presenter.
        initRecyclerView();
        initPresenter();
        refreshRecords();
    }

    @Override
    public void onRefresh() {
        // A pull reloads the full list through the same path as the first load.
        refreshRecords();
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }
}
