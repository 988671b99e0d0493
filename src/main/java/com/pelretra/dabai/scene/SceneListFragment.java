/*
 * Tab page that shows the list of scenes and opens AddNewSceneActivity from its add button.
 * onCreateView inflates and binds the layout and pads it below the status bar. onActivityCreated
 * then fills the list with an adapter over an empty id array and connects the empty view, so the
 * empty view is what shows. onDestroyView releases the bindings made in onCreateView.
 */
package com.pelretra.dabai.scene;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.dabai.adapter.SceneExecuteAdapter;
import com.pelretra.dabai.base.BaseFragment;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

/**
 * 场景
 */
public class SceneListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.lv_scene)
    ListView lvScene;
    /**
     * Kept because onActivityCreated looks up the empty view in it, after onCreateView has
     * returned.
     */
    View rootView;
    Unbinder unbinder;
    private SceneExecuteAdapter adapter;
    /**
     * Starts empty and nothing here fills it, so the adapter has no rows and the empty view is
     * shown.
     */
    private int[] sceneIds = new int[0];

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so lvScene and rootView are already set.
        adapter = new SceneExecuteAdapter(sceneIds);
        lvScene.setAdapter(adapter);
        lvScene.setEmptyView(rootView.findViewById(R.id.empty_view));
        lvScene.setOnItemClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.scene_execute_layout_fgt, null);
        unbinder = ButterKnife.bind(this, rootView);
        // On API 19 and above the top padding equals the status bar height, so the content is not
        // drawn under the status bar.
        if(Build.VERSION.SDK_INT>=19){
            rootView.setPadding(0,WindowUtils.getStatusBarHeight(getActivity()),0,0);
        }
        return rootView;
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), AddNewSceneActivity.class));
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // Returning null means this fragment has no presenter.
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here matches the bind in onCreateView, so a recreated view is bound afresh and
        // the old views are let go.
        unbinder.unbind();
    }
}
