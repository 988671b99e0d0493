/*
 * Supplies the rows of a single-choice list. getView fills each recycled row from items and checks
 * it only when its position equals checkedItem. selectItem updates checkedItem and the rows
 * already on screen directly, so later getView passes agree with what the user sees.
 */
package com.common.design;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * List rows with one checked item at a time; the dialog's click handler calls selectItem, which
 * moves the check to the clicked row.
 */
class SingleChoiceAdapter extends BaseAdapter {

    private Context context;
    private List<? extends CharSequence> items;
    /**
     * Position of the checked row. A value that matches no position, such as -1, leaves every row
     * unchecked.
     */
    private int checkedItem;

    public SingleChoiceAdapter(DialogBuilder builder, List<? extends CharSequence> items, int checkedItem) {
        this.context = builder.getContext();
        this.items = items;
        this.checkedItem = checkedItem;
    }

    /**
     * Unchecks the rows on screen, checks the clicked one (animated) and remembers its position for
     * rows drawn later.
     */
    public void selectItem(AdapterView<?> parent, View view, int position) {
        checkedItem = position;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View row = parent.getChildAt(i);
            // Only rows that getView tagged with a ViewHolder are touched. The clicked row is
            // skipped so its box is not unchecked first and then animated back.
            if (row != view && row.getTag() instanceof ViewHolder) {
                ((ViewHolder) row.getTag()).checkBox.setChecked(false);
            }
        }
        SmoothCheckBox checkBox = (SmoothCheckBox) view.findViewById(ResourceIds.IdRes.single_choice_item_checkBox);
        // Clicking the row that is already checked leaves it checked, since toggle would uncheck
        // it.
        if (!checkBox.isChecked()) {
            checkBox.toggle(true);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled one is given; recycled rows carry their
        // ViewHolder as tag, so each row does its view lookups only once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.material_dialog_single_choice_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set without animation on every bind, because a recycled row may still show the previous
        // position's state.
        holder.checkBox.setChecked(position == checkedItem);
        holder.title.setText(items.get(position));
        return convertView;
    }

    class ViewHolder {
        SmoothCheckBox checkBox;
        TextView title;

        public ViewHolder(View rootView) {
            checkBox = (SmoothCheckBox) rootView.findViewById(ResourceIds.IdRes.single_choice_item_checkBox);
            title = (TextView) rootView.findViewById(ResourceIds.IdRes.single_choice_item_title);
        }
    }
}
