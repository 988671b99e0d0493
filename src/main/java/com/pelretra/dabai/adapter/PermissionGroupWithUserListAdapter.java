/*
 * Feeds an expandable list in which each group is a permission group and its children are that
 * group's users, each user row showing a name, an expiry time and an avatar. A group whose user
 * list is null or empty still reports one child, and that child is typed as empty so getChildView
 * inflates a placeholder layout instead. Rows are recycled per type through holders kept as view
 * tags. Every bind reattaches click handlers that open detail screens or pass delete requests to
 * the listener set through setListener.
 */
package com.pelretra.dabai.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.pelretra.custom_view.CircleImageView;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.bean.result.UserTimeResult;
import com.pelretra.dabai.permission.PermissionGroupDeviceActivity;
import com.pelretra.dabai.personal.OtherUserInfoActivity;
import com.pelretra.utils.DateUtil;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PermissionGroupWithUserListAdapter extends BaseExpandableListAdapter {

    /**
     * These are the two child view types, and getChildTypeCount reports both. The list then
     * recycles a convertView only into a row of the same type.
     */
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * The list is held by reference and read on every call, and this adapter never modifies it.
     */
    private ArrayList<PermissionGroupResult> groups;
    /**
     * The listener stays null until setListener is called, and the delete handlers skip the
     * callback while it is null.
     */
    private PermissionActionListener listener;

    public PermissionGroupWithUserListAdapter(ArrayList<PermissionGroupResult> groups) {
        this.groups = groups;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // A null list and an empty list both map to the placeholder type, matching the single
        // child that getChildrenCount reports for such groups.
        if (groups.get(groupPosition).getUserTimeResults() == null) return TYPE_EMPTY;
        if (groups.get(groupPosition).getUserTimeResults().size() == 0) return TYPE_EMPTY;
        return TYPE_ITEM;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    public void setListener(PermissionActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ArrayList<UserTimeResult> userTimeResults = groups.get(groupPosition).getUserTimeResults();
        if (userTimeResults == null) return null;
        return userTimeResults.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        int type = getChildType(groupPosition, childPosition);
        ChildViewHolder holder = null;

        // A fresh view is inflated according to its type. Only user rows get a holder, which is
        // stored as the view's tag for reuse.
        if (convertView == null) {
            switch (type) {
                case TYPE_ITEM:
                    convertView = View.inflate(parent.getContext(), R.layout.management_user_list_layout_item, null);
                    holder = new ChildViewHolder(convertView);
                    convertView.setTag(holder);
                    break;

                case TYPE_EMPTY:
                    convertView = View.inflate(parent.getContext(), R.layout.empty_user_list_layout_item, null);
                    break;

                default:
            }
        } else {
            // A recycled view always has the same type, so for a user row the tag is the holder
            // attached when it was inflated. Placeholder rows have no holder and need no binding.
            switch (type) {
                case TYPE_ITEM:
                    holder = (ChildViewHolder) convertView.getTag();
                    break;

                case TYPE_EMPTY:
                default:
            }
        }

        switch (type) {
            case TYPE_ITEM:
                final UserTimeResult result = groups.get(groupPosition).getUserTimeResults().get(childPosition);

                // Handlers are replaced on every bind because a recycled row may have shown
                // another position. The final copy lets the click handler close this row's swipe
                // layout.
                final ChildViewHolder finalHolder = holder;
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The swipe closes first, and it closes even when no listener is set. The
                        // listener then receives only positions, not the user object.
                        finalHolder.recyclerviewSwipe.close();
                        if (listener != null) {
                            listener.onChildDelete(groupPosition, childPosition);
                        }
                    }
                });

                // The name label shows the remark and falls back to the phone number when the
                // remark is null or empty.
                if (TextUtils.isEmpty(result.getRemake())) {
                    holder.tvName.setText(result.getUserPhone());
                } else {
                    holder.tvName.setText(result.getRemake());
                }

                String time = result.getTime();
                // An empty time or "0" shows the perpetual label. Any other value is parsed as
                // epoch milliseconds and formatted to the minute, and a non-numeric string makes
                // parseLong throw NumberFormatException.
                if (!TextUtils.isEmpty(time) && !"0".equals(time)) {
                    long timestamp = Long.parseLong(time);
                    Date date = new Date(timestamp);
                    holder.tvTime.setText(DateUtil.formatDate(date, DateUtil.DatePattern.ONLY_MINUTE));
                } else {
                    holder.tvTime.setText(R.string.text_perpetual);
                }

                holder.recyclerviewSwipe.setClickToClose(true);
                holder.recyclerviewSwipe.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            ((SwipeLayout) v).close();
                        }
                    }
                });

                // Tapping the avatar or the name opens the user detail screen, with this row's
                // user passed under "extra_data".
                holder.cbHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(parent.getContext(), OtherUserInfoActivity.class);
                        intent.putExtra("extra_data", result);
                        parent.getContext().startActivity(intent);
                    }
                });

                holder.tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(parent.getContext(), OtherUserInfoActivity.class);
                        intent.putExtra("extra_data", result);
                        parent.getContext().startActivity(intent);
                    }
                });

                // The avatar field holds an asset file name that Glide loads from the app's assets
                // folder. An empty name falls back to a fixed default asset image.
                if (TextUtils.isEmpty(result.getAvatar())) {
                    Glide.with(parent.getContext()).load("file:///android_asset/az001.png").into(holder.cbHeader);
                } else {
                    Glide.with(parent.getContext()).load("file:///android_asset/" + result.getAvatar()).into(holder.cbHeader);
                }
                break;

            case TYPE_EMPTY:
            default:
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty user list yields one child so the placeholder row appears. For example,
        // 0 users gives 1 child and 3 users give 3.
        if (groups.get(groupPosition).getUserTimeResults() == null) return 1;
        int size = groups.get(groupPosition).getUserTimeResults().size();
        if (size == 0) {
            return 1;
        } else {
            return size;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        parent.getContext();

        GroupViewHolder holder;
        // Group rows use a single layout, so a recycled convertView always carries the
        // GroupViewHolder set when it was inflated.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.permission_list_group_layout_item, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        final PermissionGroupResult groupResult = groups.get(groupPosition);
        String name = groupResult.getGroupname();
        ArrayList<UserTimeResult> userTimeResults = groupResult.getUserTimeResults();

        // The header reads "name (count)". The count is the user list's size, or 0 when the list
        // is null, so an empty group shows (0) while still having one placeholder child. A group
        // named "superuser" is shown under a fixed label instead.
        holder.tvGroupName.setText(String.format(Locale.CHINA, "%s (%d)", "superuser".equals(name) ? "默认用户" : name,
                userTimeResults == null ? 0 : userTimeResults.size()));
        holder.ivGroupEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(parent.getContext(), PermissionGroupDeviceActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("groupname", groupResult.getGroupname());
                intent.putExtra("groupicon", groupResult.getIcon());
                intent.putExtra("extra_data", groupResult);
                parent.getContext().startActivity(intent);
            }
        });

        holder.swipeLayout.setClickToClose(true);

        // Swiping is off while the group is expanded and on when it is collapsed, so delete can be
        // reached only from a collapsed header.
        if (isExpanded) {
            holder.swipeLayout.setSwipeEnabled(false);
        } else {
            holder.swipeLayout.setSwipeEnabled(true);
        }

        final GroupViewHolder groupViewHolder = holder;
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the child handler, this one closes the swipe only after a listener has
                // received the delete. With no listener set, the swipe stays open.
                if (listener != null) {
                    listener.onGroupDelete(groupPosition);
                    groupViewHolder.swipeLayout.close();
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so taps reach only the listeners attached to each row's own
        // views.
        return false;
    }

    static class GroupViewHolder {

        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R.id.iv_group_edit)
        TextView ivGroupEdit;
        @BindView(R.id.swipe_view)
        SwipeLayout swipeLayout;
        @BindView(R.id.delete)
        ImageButton delete;

        GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ChildViewHolder {

        @BindView(R.id.delete)
        ImageButton delete;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.cb_header)
        CircleImageView cbHeader;
        @BindView(R.id.recyclerview_swipe)
        SwipeLayout recyclerviewSwipe;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * These are the callbacks for row actions. This adapter calls only the two delete methods,
     * passing positions rather than items.
     */
    public interface PermissionActionListener {
        void onChildUpdate(int groupPosition, int childPosition);

        void onChildDelete(int groupPosition, int childPosition);

        void onGroupDelete(int groupPosition);
    }
}
