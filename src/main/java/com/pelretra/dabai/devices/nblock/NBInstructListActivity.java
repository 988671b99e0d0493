/*
 * Shows a device's instruction records, fetched through NBLockInstructPresenter, with
 * pull-to-refresh and per-row retry and delete. Each row action shows a loading message, calls the
 * presenter, and reloads the list from every success or error callback. showInstructs replaces the
 * contents of the list the adapter holds, so the adapter never needs a new list.
 */
package com.pelretra.dabai.devices.nblock;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.NBInstructListAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.InstructResult;
import com.pelretra.dabai.devices.nblock.contract.NBLockInstructContract;
import com.pelretra.dabai.devices.nblock.presenter.NBLockInstructPresenter;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.List;

public class NBInstructListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, NBLockInstructContract.ViewCallback, NBInstructListAdapter.OnInstructActionListener {


    @BindView(R.id.recycler_view)
    UltimateRecyclerView ultimateList;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private NBLockInstructPresenter presenter;
    private NBInstructListAdapter instructAdapter;

    private DeviceResult device;

    /**
     * The adapter holds this list by reference. showInstructs refills it in place rather than
     * swapping the list.
     */
    private List<InstructResult> instructs = new ArrayList<>();


    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new NBLockInstructPresenter();
    }

    public void initPresenter() {
        presenter = (NBLockInstructPresenter) getDefaultPresenter();
    }

    /**
     * The adapter is built with device, so device must already be read. Load-more is disabled, and
     * pull-to-refresh calls onRefresh.
     */
    public void initRecyclerView() {
        tvTitle.setText(R.string.text_remote_nb_instruct_manager);
        ultimateList.setItemAnimator(null);
        ultimateList.disableLoadmore();
        final ScrollSmoothLineaerLayoutManager myLayoutManager = new ScrollSmoothLineaerLayoutManager(this, RecyclerView.VERTICAL, false, 500);
        ultimateList.setHasFixedSize(false);
        ultimateList.setLayoutManager(myLayoutManager);
        instructAdapter = new NBInstructListAdapter(instructs, device);
        instructAdapter.setMode(SwipeItemManagerInterface.Mode.Single);
        instructAdapter.setListener(this);
        ultimateList.setDefaultOnRefreshListener(this);
        ultimateList.setAdapter(instructAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.nb_instruct_list_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));

        ButterKnife.bind(this);

        // device must be set before initRecyclerView, and initPresenter must run before
        // loadInstructs, which uses presenter.
        device = getIntent().getParcelableExtra("extra_data");
        initRecyclerView();
        initPresenter();
        loadInstructs();
    }

    @Override
    public void onRefresh() {
        loadInstructs();
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRetryClick(int position) {
        showLoading();
        InstructResult instruct = instructs.get(position);
        presenter.executeInstruct(device, instruct);
    }

    @Override
    public void onDeleteClick(int position) {
        showLoading();
        InstructResult instruct = instructs.get(position);
        presenter.queryInstruct(device, instruct);
    }

    @Override
    public void onExecuteSuccess() {
        hideLoading();
        loadInstructs();
    }

    @Override
    public void onOperationError(String error) {
        hideLoading();
        loadInstructs();
    }

    @Override
    public void onQuerySuccess() {
        hideLoading();
        loadInstructs();
    }

    @Override
    public void onQueryError(String error) {
        hideLoading();
        loadInstructs();
    }

    @Override
    public void showInstructs(List<InstructResult> instructs) {
        this.instructs.clear();
        this.instructs.addAll(instructs);
        ultimateList.setRefreshing(false);
        if (instructAdapter != null) {
            instructAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadError(String error) {
        ultimateList.setRefreshing(false);
        ToastUtil.showToast(getApplicationContext(), error, false);
    }

    private void loadInstructs() {
        // The spinner stays on until showInstructs or onLoadError turns it off.
        ultimateList.setRefreshing(true);
        presenter.loadInstructList(device);
    }
}
