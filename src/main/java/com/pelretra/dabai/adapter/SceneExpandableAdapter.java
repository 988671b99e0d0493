/*
 * Adapter for an expandable list whose group rows hold a name and an expand-state icon, and whose
 * child rows hold an operation name and a state icon. Both view methods use the holder pattern:
 * they inflate a layout only when no recycled view is given, keep the bound holder in the view's
 * tag, and reuse it on later calls. Group rows swap their icon by expansion state; the data
 * methods return fixed values.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zooch.saifu.R;

public class SceneExpandableAdapter extends BaseExpandableListAdapter {
    @Override
    public int getGroupCount() {
        return 0;
    }

    @Override
    public int getChildrenCount(int i) {
        return 0;
    }

    @Override
    public Object getGroup(int i) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        ViewHolderChild vh;
        if (convertView == null) {
            // Child rows use device_operate_item; ViewHolderChild binds tv_operate_name and
            // iv_state from it.
            convertView = View.inflate(viewGroup.getContext(), R.layout.device_operate_item, null);
            vh = new ViewHolderChild(convertView);
            convertView.setTag(vh);
        } else {
            // A recycled child view carries the ViewHolderChild stored by setTag above, so the
            // cast holds while only this method fills child rows.
            vh = (ViewHolderChild) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        ViewHolderGroup vh;
        if (convertView == null) {
            // Group rows use device_operate_group_item, whose iv_state shows the expand or
            // collapse icon set below.
            convertView = View.inflate(viewGroup.getContext(), R.layout.device_operate_group_item, null);
            vh = new ViewHolderGroup(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolderGroup) convertView.getTag();
        }
        // isExpanded is the expanded flag. Both branches set the icon, so a recycled group row never keeps
        // the wrong one.
        if (isExpanded) {
            vh.ivState.setImageResource(R.drawable.shouqi);
        } else {
            vh.ivState.setImageResource(R.drawable.xiala);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver click events for every child row.
        return true;
    }

    /**
     * Holder for a child row; ButterKnife.bind fills both fields through
     * SceneExpandableAdapter$ViewHolderChild_ViewBinding.
     */
    static class ViewHolderChild {
        @BindView(R.id.tv_operate_name)
        TextView tvOperateName;
        @BindView(R.id.iv_state)
        ImageView ivState;

        ViewHolderChild(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a group row; its fields are filled by
     * SceneExpandableAdapter$ViewHolderGroup_ViewBinding when the constructor calls
     * ButterKnife.bind.
     */
    static class ViewHolderGroup {
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R.id.iv_state)
        ImageView ivState;

        ViewHolderGroup(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
