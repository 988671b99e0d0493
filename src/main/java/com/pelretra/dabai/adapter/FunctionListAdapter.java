/*
 * Shows a device's functions as rows of a title and an on/off switch icon, backed by a
 * DeviceFunction list and built on UltimateViewAdapter without a header of its own. A tap on a
 * switch does not change the row itself; it reports the function's index and the opposite of its
 * current status to the registered StatusChangeListener. The icon only changes once that list
 * entry's status changes and the row is bound again.
 */
package com.pelretra.dabai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.pelretra.dabai.bean.DeviceFunction;
import com.zooch.saifu.R;

import java.util.List;

/**
 * 设备功能菜单
 */
public class FunctionListAdapter extends UltimateViewAdapter {

    private List<DeviceFunction> functions;
    /**
     * Optional; while null, switch taps do nothing.
     */
    private StatusChangeListener listener;

    /**
     * The list is kept by reference, so later changes to it are seen by the next bind and by getAdapterItemCount().
     */
    public FunctionListAdapter(List<DeviceFunction> functions) {
        this.functions = functions;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_function_layout_item, parent, false);
        SVHolder vh = new SVHolder(v);
        return vh;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Returning null means this adapter supplies no header holder of its own.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new UltimateRecyclerviewViewHolder<>(view);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return new UltimateRecyclerviewViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position is used directly as the list index, so it must be below functions.size().
        DeviceFunction function = functions.get(position);
        // Both branches set an icon, so a recycled holder never keeps the previous row's switch
        // image.
        if (function.isStatus()) {
            ((SVHolder) holder).ivStatus.setImageResource(R.drawable.kaiguankai);
        } else {
            ((SVHolder) holder).ivStatus.setImageResource(R.drawable.kaiguanbi);
        }
        ((SVHolder) holder).tvMode.setText(function.getTitle());
        ((SVHolder) holder).ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Sends the requested state, not the current one: a function whose status is
                    // true gives onStatusChanged(index, false). The listener field is read at tap
                    // time, so a listener set after binding still receives taps.
                    listener.onStatusChanged(function.getIndex(), !function.isStatus());
                }
            }
        });
    }

    @Override
    public long generateHeaderId(int i) {
        // Every row gets header id 0.
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return functions.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, through
     * FunctionListAdapter$SVHolder_ViewBinding.
     */
    static class SVHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.tv_mode)
        TextView tvMode;
        @BindView(R.id.iv_status)
        ImageView ivStatus;

        SVHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public void setOnStatusChangeListener(StatusChangeListener listener) {
        this.listener = listener;
    }

    public interface StatusChangeListener {
        /**
         * index is the function's own getIndex() value, not the row position, and status is the
         * requested new state.
         */
        void onStatusChanged(int index, boolean status);
    }
}
