/*
 * Lists the password records of one offline lock. onCreate sets the layout, binds the views and
 * calls initViews. initViews builds the list with sticky headers, reads the device from the
 * "extra_data" intent extra and gets the presenter. Each onResume asks the presenter for that
 * device's records, and onRecordsLoaded replaces the list contents.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.pelretra.dabai.adapter.OfflineLockRecordsAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.OfflineLockRecordResult;
import com.pelretra.dabai.devices.offlinelock.contract.RecordContracts;
import com.pelretra.dabai.devices.offlinelock.presenter.RecordPresenter;
import com.zooch.saifu.R;

import java.util.ArrayList;

public class OfflineLockPasswordRecordActivity extends BaseActivity
    implements RecordContracts.RecordViewContract {

  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.recycler_view)
  UltimateRecyclerView recyclerView;
  /**
   * Backing list shared with the adapter; it changes only through the adapter's clearInternal and
   * insertInternal calls.
   */
  private ArrayList<OfflineLockRecordResult> records = new ArrayList<>();
  private OfflineLockRecordsAdapter adapter;
  private DeviceResult deviceResult;
  private RecordPresenter recordPresenter;

  private void initViews() {
    recordPresenter = (RecordPresenter) getDefaultPresenter();
    recyclerView.setItemAnimator(null);
    adapter = new OfflineLockRecordsAdapter(records);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The adapter is also wrapped as a sticky-header decoration, so it supplies both rows and
    // headers.
    com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration wrapperAdapter =
        new com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(adapter);
    recyclerView.addItemDecoration(wrapperAdapter);
    recyclerView.disableLoadmore();
    recyclerView.setAdapter(adapter);
    // The intent must carry the device, since the title and every record load read it.
    deviceResult = getIntent().getParcelableExtra("extra_data");
    tvTitle.setText(deviceResult.getNickname());
  }

  @Override
  protected <P extends BasePresenter> P createDefaultPresenter() {
    return (P) new RecordPresenter();
  }

  @OnClick(R.id.ib_back)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ib_back:
        finish();
        break;
    }
  }

  @Override
  public void onRecordsLoaded(ArrayList<OfflineLockRecordResult> records) {
    // Clearing before inserting makes each load replace the list instead of appending to it.
    adapter.clearInternal(this.records);
    adapter.insertInternal(records, this.records);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentViewAndStatusBar(R.layout.offline_key_records_layout_aty, true,
            ContextCompat.getColor(this, R.color.color_title_bar));
    // Binding must come after the layout is set and before initViews uses the bound views.
    ButterKnife.bind(this);
    initViews();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs every time the screen returns to the foreground, so records created in the meantime
    // appear.
    recordPresenter.loadRecords(deviceResult.getDeviceid());
  }
}
