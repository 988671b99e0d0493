/*
 * Shows the received invites in a recycler view with sticky headers, loading them through
 * InvitePresenter. Loads happen on create, on pull-to-refresh and after each accept attempt. The
 * activity owns the invites list that the adapter was built with and replaces its contents with
 * the adapter's clearInternal and insertInternal. Tapping a row accepts the invite at that
 * position, and showInviteResult shows a toast and then reloads.
 */
package com.pelretra.dabai.message;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.InviteRequestListAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.InviteRequestResult;
import com.pelretra.dabai.message.contract.InviteContract;
import com.pelretra.dabai.message.presenter.InvitePresenter;
import com.zooch.saifu.R;

import java.util.ArrayList;

/**
 * The invites the signed-in user has received (message centre, "invites"): tapping one accepts it,
 * which binds its device to the user in the invite's group.
 */
public class InviteRequestActivity extends BaseActivity implements InviteContract.View2,
        SwipeRefreshLayout.OnRefreshListener, InviteRequestListAdapter.ItemClickListener {

    @BindView(R.id.recycler_view)
    UltimateRecyclerView recyclerView;

    private InviteRequestListAdapter adapter;
    private InvitePresenter presenter;
    /**
     * onItemClick reads from this list by position, so its order must match the rows the adapter
     * shows.
     */
    private ArrayList<InviteRequestResult> invites = new ArrayList<>();

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new InvitePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewWithFitsSystemWindows(R.layout.messages_layout_aty, true);
        ButterKnife.bind(this);
        // The cast holds because createDefaultPresenter returns an InvitePresenter.
        presenter = (InvitePresenter) getDefaultPresenter();

        recyclerView.setItemAnimator(null);
        adapter = new InviteRequestListAdapter(invites);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The sticky-header decoration is built from the adapter, so the adapter has to be created
        // first.
        recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        recyclerView.setDefaultOnRefreshListener(this);
        presenter.loadInviteList();
    }

    @Override
    public void showInviteList(ArrayList<InviteRequestResult> list) {
        // Stops the refresh spinner before the null check, so a failed load also ends the
        // pull-to-refresh.
        recyclerView.setRefreshing(false);
        // A null list means the load failed: a toast is shown and the rows already on screen stay.
        // An empty list clears them.
        if (list == null) {
            ToastUtil.showToast(this, "获取邀请失败", false);
            return;
        }
        // Clears and then inserts, so a reload replaces the rows instead of adding duplicates.
        adapter.clearInternal(invites);
        adapter.insertInternal(list, invites);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter and indexes the shared invites list.
        presenter.acceptInvite(invites.get(position));
    }

    @Override
    public void showInviteResult(boolean success) {
        if (success) {
            ToastUtil.showToastResource(getApplicationContext(), R.string.text_operation_successful, false);
        } else {
            ToastUtil.showToast(getApplicationContext(), "操作失败", false);
        }
        // Reloads whether or not the accept worked, so the list matches the server after each
        // attempt.
        presenter.loadInviteList();
    }

    @Override
    public void onRefresh() {
        presenter.loadInviteList();
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }
}
