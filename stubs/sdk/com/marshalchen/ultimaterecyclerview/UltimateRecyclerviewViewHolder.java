/*
 * Stand-in for UltimateRecyclerView's UltimateRecyclerviewViewHolder (not served by Maven Central):
 * a plain RecyclerView.ViewHolder with a Context getter.
 */
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class UltimateRecyclerviewViewHolder<T extends View> extends RecyclerView.ViewHolder {

    public UltimateRecyclerviewViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
