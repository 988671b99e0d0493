/*
 * Backs a multi-choice list in the dialog, drawing each item as a checkbox row. The checked array
 * and the builder's selectedIndices hold the same selection in two forms. The array answers
 * getView by position, while the list is what the builder keeps. The constructor and
 * toggleSelection update both together.
 */
package com.common.design;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

class MultiChoiceAdapter extends BaseAdapter {

    private DialogBuilder builder;
    private Context context;
    private List<? extends CharSequence> items;
    private boolean[] checked;

    public MultiChoiceAdapter(DialogBuilder builder, CharSequence[] items, int[] indices) {
        this(builder, Arrays.asList(items), indices);
    }

    /**
     * Flips one row. The (Integer) cast makes remove drop the matching value rather than the
     * element at index position.
     */
    public void toggleSelection(int position) {
        if (builder.selectedIndices.contains(position)) {
            checked[position] = false;
            builder.selectedIndices.remove((Integer) position);
        } else {
            builder.selectedIndices.add(position);
            checked[position] = true;
        }
    }

    public MultiChoiceAdapter(DialogBuilder builder, List<? extends CharSequence> items, int[] indices) {
        this.builder = builder;
        this.context = builder.getContext();
        this.items = items;
        // One flag per item, all false until the initial indices are applied.
        this.checked = new boolean[items.size()];
        if (indices != null && indices.length != 0) {
            for (Integer i : indices) {
                // Indices at or past the item count are ignored, so an initial selection of {1, 7}
                // over five items checks only row 1.
                if (i < checked.length) {
                    builder.selectedIndices.add(i);
                    checked[i] = true;
                }
            }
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
        if (convertView == null) {
            // Recycled rows reuse the holder stored in their tag. New rows are inflated without a
            // parent.
            convertView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.material_dialog_multi_choice_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The box state comes from checked, not from the view, because a recycled row may still
        // show the previous position's state.
        holder.checkBox.setChecked(checked[position]);
        holder.title.setText(items.get(position));
        return convertView;
    }

    class ViewHolder {
        SmoothCheckBox checkBox;
        TextView title;

        public ViewHolder(View rootView) {
            checkBox = (SmoothCheckBox) rootView.findViewById(ResourceIds.IdRes.multi_choice_item_checkBox);
            title = (TextView) rootView.findViewById(ResourceIds.IdRes.multi_choice_item_title);
        }
    }
}
