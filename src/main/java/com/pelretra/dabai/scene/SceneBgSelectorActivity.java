/*
 * Lists four scene backgrounds and lets the user pick one, starting from the index passed in under
 * "extra_data". Tapping a row updates selectedIndex and the adapter's highlight together. The
 * complete button returns the index with result code 1, which AddNewSceneActivity checks for. The
 * back button finishes without setting a result.
 */
package com.pelretra.dabai.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.dabai.adapter.SceneSelectorAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.zooch.saifu.R;

public class SceneBgSelectorActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.lv_scene)
    ListView lvScene;
    private SceneSelectorAdapter adapter;
    /**
     * The position in this array is the index traded with AddNewSceneActivity; valid values are 0
     * to 3.
     */
    private int[] sceneImages = {R.drawable.scene,R.drawable.scene2,R.drawable.scene3,R.drawable.scene4};
    private int selectedIndex;

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithFitsSystemWindows(R.layout.scene_bg_selector_layout_aty, true);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // If the extra is missing, row 1 (the second image) starts selected. AddNewSceneActivity
        // always sends the extra.
        selectedIndex = intent.getIntExtra("extra_data", 1);
        adapter = new SceneSelectorAdapter(selectedIndex,sceneImages);
        lvScene.setAdapter(adapter);
        lvScene.setOnItemClickListener(this);
    }

    @OnClick({R.id.ib_back, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_complete:
                Intent intent = new Intent();
                intent.putExtra("extra_data",selectedIndex);
                // Result code 1 is the value AddNewSceneActivity tests for; finishing any other
                // way leaves the default result and the caller ignores it.
                setResult(1,intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 刷新UI
        selectedIndex = position;
        if(null!=adapter){
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        }
    }

}
