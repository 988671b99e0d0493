/*
 * Shows a fixed layout whose back button is hidden and whose title is set to a fixed text; it has
 * no presenter and loads no data. Views are bound in onCreateView, filled in onActivityCreated and
 * unbound in onDestroyView.
 */
package com.pelretra.dabai.devices;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelretra.dabai.base.BaseFragment;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

public class EmptyFragment extends BaseFragment {

    Unbinder unbinder;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ib_back)
    ImageButton ibBack;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent and padded by the status bar height on API 19 and up, like
        // DeviceListFragment.
        View view = inflater.inflate(R.layout.empty_device_layout_aty, null);
        unbinder = ButterKnife.bind(this, view);
        if (Build.VERSION.SDK_INT >= 19) {
            view.setPadding(0,WindowUtils.getStatusBarHeight(getActivity()),0,0);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound tvTitle and ibBack.
        initEmptyView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initEmptyView() {
        ibBack.setVisibility(View.GONE);
        tvTitle.setText("无设备");
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // No default presenter is created for this screen.
        return null;
    }
}
