/*
 * Shows the help topics that NBLockHelpPresenter loads in a ListView. Tapping a row opens
 * NBLockHelpInfoActivity with that topic under "extra_data". Results and errors come back through
 * the ViewCallback methods.
 */
package com.pelretra.dabai.devices.nblock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.NBlockHelpAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.NBLockHelpResult;
import com.pelretra.dabai.devices.nblock.contract.NBLockHelpContract;
import com.pelretra.dabai.devices.nblock.presenter.NBLockHelpPresenter;
import com.zooch.saifu.R;

import java.util.ArrayList;

public class NBLockHelpActivity extends BaseActivity implements AdapterView.OnItemClickListener, NBLockHelpContract.ViewCallback {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_help)
    ListView lvHelp;
    /**
     * Typed as the contract interface. The cast in initPresenter matches the NBLockHelpPresenter
     * created by createDefaultPresenter.
     */
    private NBLockHelpContract.Presenter presenter;
    NBlockHelpAdapter helpAdapter;

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new NBLockHelpPresenter();
    }

    private void initPresenter() {
        presenter = (NBLockHelpContract.Presenter) getDefaultPresenter();
    }

    private void initViews() {
        tvTitle.setText("帮助");
        lvHelp.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.nblock_help_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));

        // Binding must come before initViews, which uses tvTitle and lvHelp. The presenter must be
        // set before loadHelp is called.
        ButterKnife.bind(this);
        initViews();
        initPresenter();
        presenter.loadHelp();
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showHelpList(ArrayList<NBLockHelpResult> helps) {
        helpAdapter = new NBlockHelpAdapter(helps);
        lvHelp.setAdapter(helpAdapter);
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(getApplicationContext(), error, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (helpAdapter != null) {
            NBLockHelpResult helpResult = (NBLockHelpResult) helpAdapter.getItem(position);
            Intent intent = new Intent(NBLockHelpActivity.this, NBLockHelpInfoActivity.class);
            intent.putExtra("extra_data", helpResult);
            startActivity(intent);
        }
    }
}
