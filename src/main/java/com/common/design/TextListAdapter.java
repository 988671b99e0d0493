/*
 * Supplies plain text rows for a dialog list, one TextView per item, with each item's position
 * doubling as its id. Rows are inflated once and then recycled through a holder kept in the view's
 * tag, so getView only has to rebind the text.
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

class TextListAdapter extends BaseAdapter {

    private Context context;
    private List<? extends CharSequence> items;

    /**
     * Arrays.asList wraps the array without copying it, so later writes to the array show up in
     * the list.
     */
    public TextListAdapter(Context context, CharSequence[] items) {
        this(context, Arrays.asList(items));
    }

    public TextListAdapter(Context context, List<? extends CharSequence> items) {
        this.context = context;
        this.items = items;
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
        ItemViewHolder holder;
        if (convertView == null) {
            // Because the row is inflated with a null parent, layout parameters declared on the
            // row's root element are dropped.
            convertView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.material_dialog_list_item_layout, null);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Only the text is rebound, which is all a recycled row needs, since it holds no other
        // per-item state.
        holder.textView.setText(items.get(position));
        return convertView;
    }

    class ItemViewHolder {
        TextView textView;

        public ItemViewHolder(View rootView) {
            textView = (TextView) rootView.findViewById(ResourceIds.IdRes.text);
        }
    }
}
