/*
 * Screen for creating a scene: a name field, a background choice and an execute-type choice.
 * Tapping the background row starts SceneBgSelectorActivity with the current index.
 * onActivityResult reads the chosen index back and shows it as a label. Tapping the execute row
 * opens a SceneExecuteTypePop at the bottom of the root layout and writes the picked type into
 * tvSceneExecute. selectedBgIndex is the state shared between the outgoing intent and the returned
 * result.
 */
package com.pelretra.dabai.scene;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.SceneExpandableAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.zooch.saifu.R;

public class AddNewSceneActivity extends BaseActivity {

    @BindView(R.id.tv_scene_name)
    EditText tvSceneName;
    @BindView(R.id.tv_scene_bg)
    TextView tvSceneBg;
    @BindView(R.id.tv_scene_execute)
    TextView tvSceneExecute;
    @BindView(R.id.elv_device)
    ExpandableListView elvDevice;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    private SceneExpandableAdapter sceneAdapter;
    /**
     * Zero-based index into the selector's image list. It starts at 0 and is sent out and read
     * back under the "extra_data" key.
     */
    private int selectedBgIndex = 0;

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // Returning null means this screen has no presenter.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithFitsSystemWindows(R.layout.add_new_scene_layout_aty, true);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // that was just set.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ib_back, R.id.btn_submit, R.id.rl_scene_bg, R.id.rl_scene_execute})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_submit:
                String sceneName = tvSceneName.getText().toString();
                // An empty name shows a toast and stops. A non-empty name currently leads to no
                // further action in this branch.
                if (TextUtils.isEmpty(sceneName)) {
                    ToastUtil.showToast(this, "请输入场景名称", false);
                    return;
                }

                break;
            case R.id.rl_scene_bg:
                //选择场景图片
                Intent bgIntent = new Intent(this, SceneBgSelectorActivity.class);
                bgIntent.putExtra("extra_data", selectedBgIndex);
                // Request code 0 is not checked in onActivityResult; only the result code is used.
                startActivityForResult(bgIntent, 0);
                break;
            case R.id.rl_scene_execute:
                //选择场景执行类型
                showExecuteTypePop();
                break;
        }
    }

    private void showExecuteTypePop() {
        // A new popup is built on every tap and anchored to clParent at the bottom, full width and
        // as tall as its content.
        SceneExecuteTypePop sceneExecuteTypePop = new SceneExecuteTypePop(this, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        sceneExecuteTypePop.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
        sceneExecuteTypePop.setListener(new SceneExecuteTypePop.OnTypeSelectedListener() {
            @Override
            public void onSelected(String type) {
                sceneExecuteTypePop.dismiss();
                // Type "1" is shown as manual; any other value, in practice "2", is shown as
                // automatic.
                if ("1".equals(type))
                    tvSceneExecute.setText("手动");
                else
                    tvSceneExecute.setText("自动");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is what SceneBgSelectorActivity sets when its complete button is pressed.
        // Backing out leaves the default result, so the label and index stay unchanged.
        if (resultCode == 1) {
            selectedBgIndex = data.getIntExtra("extra_data", 0);
            // The label is one-based: a returned index of 2 shows "场景3".
            tvSceneBg.setText(String.format("场景%d", selectedBgIndex + 1));
        }
    }
}
