/*
 * Shows device permissions as an expandable list: each DevicePermission is a group, and each of
 * its UserTimeResult entries is a child row. A group with a null or empty user list still gets one
 * child, drawn from a separate empty layout, so that getChildrenCount and getChildType must agree
 * on when that placeholder is used. Rows reuse views through ButterKnife-bound holders stored in
 * the view tag. Delete taps are only reported through the optional UserActionListener, while edit
 * taps start activities directly with the tapped item as the "extra_data" extra.
 */
package com.pelretra.dabai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.pelretra.custom_view.CircleImageView;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.UserTimeResult;
import com.pelretra.dabai.permission.PermissionDeviceActivity;
import com.pelretra.dabai.personal.OtherUserInfoActivity;
import com.pelretra.utils.DateUtil;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PermissionUserListAdapter extends BaseExpandableListAdapter {
    /**
     * EMPTY_TYPE and ITEM_TYPE are the two values returned by getChildType, which is why
     * getChildTypeCount returns 2.
     */
    private static final int EMPTY_TYPE = 0;
    private static final int ITEM_TYPE = 1;

    /**
     * The list is held by reference, not copied. Changes made by the caller show on the next
     * redraw, and the adapter never adds or removes entries itself.
     */
    private ArrayList<DevicePermission> permissions;
    /**
     * Null until setListener is called. Both delete handlers check for null, so taps on delete
     * before then only close the swipe on child rows.
     */
    private UserActionListener listener;

    public PermissionUserListAdapter(ArrayList<DevicePermission> permissions) {
        this.permissions = permissions;
    }

    @Override
    public int getGroupCount() {
        return permissions.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no user list still reports one child, so the expanded group can show the
        // empty placeholder row.
        if (permissions.get(groupPosition).getUserTimeResults() == null) {
            return 1;
        }

        int itemCount = permissions.get(groupPosition).getUserTimeResults().size();
        // An empty list is handled the same as null: one placeholder child. For example, 0 users
        // gives 1 child, while 3 users gives 3 children.
        if (itemCount == 0) {
            return 1;
        }
        return itemCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return permissions.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // For a null user list this returns null, which is the placeholder child.
        ArrayList<UserTimeResult> userTimeResults = permissions.get(groupPosition).
                getUserTimeResults();
        if (userTimeResults == null) {
            return null;
        }
        return userTimeResults.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child id is 0 and hasStableIds is false, so the list cannot rely on ids
        // to keep track of rows between data changes.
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable through the list. All interaction goes through the click
        // listeners set in getChildView.
        return false;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // This must mirror getChildrenCount: the single child of a null or empty group is the
        // placeholder, and every child of a non-empty group is ITEM_TYPE.
        if (permissions.get(groupPosition).getUserTimeResults() == null) {
            return EMPTY_TYPE;
        }

        if (permissions.get(groupPosition).getUserTimeResults().size() == 0) {
            return EMPTY_TYPE;
        }
        return ITEM_TYPE;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        int itemType = getChildType(groupPosition, childPosition);
        ChildViewHolder childViewHolder = null;
        // A fresh item row gets a holder stored in its tag. A fresh placeholder row gets no tag,
        // because it has no fields to fill.
        if (convertView == null) {
            if (itemType != EMPTY_TYPE) {
                convertView = View.inflate(parent.getContext(), R.layout.management_user_list_layout_item, null);
                childViewHolder = new ChildViewHolder(convertView);
                convertView.setTag(childViewHolder);
            } else {
                convertView = View.inflate(parent.getContext(), R.layout.empty_user_list_layout_item, null);
            }
        } else {
            // A recycled view is cast to ChildViewHolder only for item rows. This relies on the
            // list handing back views of the same child type, which getChildTypeCount and
            // getChildType make possible.
            if (itemType != EMPTY_TYPE) {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
        }

        switch (itemType) {
            case EMPTY_TYPE:
                break;
            case ITEM_TYPE:
                final UserTimeResult result = permissions.get(groupPosition).
                        getUserTimeResults().get(childPosition);
                // Status 0 and any status other than 1 or 2 draw the row fully opaque with no
                // status text. Statuses 1 and 2 dim the swipe layout to half opacity and show a
                // status label, each with its own text and color.
                if (result.getStatus() == 0) {
                    childViewHolder.recyclerviewSwipe.setAlpha(1);
                    childViewHolder.tvStatus.setVisibility(View.GONE);
                } else if (result.getStatus() == 1) {
                    childViewHolder.recyclerviewSwipe.setAlpha(0.5f);
                    childViewHolder.tvStatus.setVisibility(View.VISIBLE);
                    childViewHolder.tvStatus.setText("等待添加");
                    childViewHolder.tvStatus.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.colorPrimary));
                } else if (result.getStatus() == 2) {
                    childViewHolder.recyclerviewSwipe.setAlpha(0.5f);
                    childViewHolder.tvStatus.setVisibility(View.VISIBLE);
                    childViewHolder.tvStatus.setText("等待删除");
                    childViewHolder.tvStatus.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.color_records_user));
                } else {
                    childViewHolder.recyclerviewSwipe.setAlpha(1);
                    childViewHolder.tvStatus.setVisibility(View.GONE);
                }
                // The anonymous listener needs a final copy of the holder variable, which is not
                // final because it is assigned in both branches above.
                final ChildViewHolder finalChildViewHolder = childViewHolder;
                // A new click listener replaces the old one on every bind, so a recycled row
                // reports its current group and child position. The swipe closes before the
                // listener is told about the delete.
                childViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalChildViewHolder.recyclerviewSwipe.close();
                        if (listener != null) {
                            listener.onChildDelete(groupPosition, childPosition);
                        }
                    }
                });

                // The name line shows the remark when one is present, and falls back to the user's
                // phone otherwise.
                if (TextUtils.isEmpty(result.getRemake())) {
                    childViewHolder.tvName.setText(result.getUserPhone());
                } else {
                    childViewHolder.tvName.setText(result.getRemake());
                }

                String timeEnd = result.getTime();
                // An empty time or "0" shows the perpetual label instead of a date. Any other
                // value must parse as epoch milliseconds, because Long.parseLong throws on
                // non-numeric text.
                if (TextUtils.isEmpty(timeEnd) || "0".equals(timeEnd)) {
                    childViewHolder.tvTime.setText(R.string.text_perpetual);
                } else {
                    long longTime = Long.parseLong(timeEnd);
                    Date date = new Date(longTime);
                    childViewHolder.tvTime.setText(DateUtil.formatDate(date,
                            DateUtil.DatePattern.ONLY_MINUTE));
                }


                // Closing the swipe when it loses focus, and on click, keeps only the row being
                // acted on swiped open.
                childViewHolder.recyclerviewSwipe.setClickToClose(true);
                childViewHolder.recyclerviewSwipe.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            ((SwipeLayout) v).close();
                        }
                    }
                });

                // Tapping the avatar and tapping the name do the same thing: open
                // OtherUserInfoActivity with this row's UserTimeResult as "extra_data". The result
                // is captured when the row is bound.
                childViewHolder.cbHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //编辑某个人的信息
                        Intent intent = new Intent(parent.getContext(), OtherUserInfoActivity.class);
                        intent.putExtra("extra_data", result);
                        parent.getContext().startActivity(intent);
                    }
                });

                childViewHolder.tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //编辑某个人的信息
                        Intent intent = new Intent(parent.getContext(), OtherUserInfoActivity.class);
                        intent.putExtra("extra_data", result);
                        parent.getContext().startActivity(intent);
                    }
                });

                // 加载头像
                String provice = result.getAvatar();
                // Avatars are asset file names loaded through Glide from the app's assets folder.
                // A missing avatar falls back to a fixed default asset.
                if (TextUtils.isEmpty(provice)) {
                    Glide.with(parent.getContext())
                            .load("file:///android_asset/az001.png")
                            .into(childViewHolder.cbHeader);
                } else {
                    Glide.with(parent.getContext())
                            .load("file:///android_asset/" + result.getAvatar())
                            .into(childViewHolder.cbHeader);
                }


                break;
            default:
                return null;

        }
        return convertView;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.permission_list_group_layout_item, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The group title is the group name, with "superuser" replaced by a display label,
        // followed by the user count in parentheses. For example, a superuser group with 3 users
        // is titled with that label and "(3)", and a null list gives "(0)".
        DevicePermission permission = permissions.get(groupPosition);
        String groupname = permission.getGroupname();
        ArrayList<UserTimeResult> userTimeResults = permission.getUserTimeResults();

        if ("superuser".equals(groupname)) {
            groupname = "默认用户";
        }
        groupViewHolder.tvGroupName.setText(String.format(Locale.CHINA, "%s (%d)", groupname,
                userTimeResults == null ? 0 : userTimeResults.size()));

        groupViewHolder.ivGroupEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑分组
                Intent intent = new Intent(context, PermissionDeviceActivity.class);
                intent.putExtra("type", 1);
                // The DevicePermission is sent as a Parcelable extra under "extra_data", with
                // "type" set to 1, and is read from the list when tapped rather than when bound.
                intent.putExtra("extra_data", (Parcelable) permissions.get(groupPosition));
                context.startActivity(intent);
            }
        });

        final GroupViewHolder finalGroupViewHolder = groupViewHolder;
        groupViewHolder.swipeLayout.setClickToClose(true);
        // Swiping is turned off while the group is expanded, so only a collapsed group can be
        // swiped open to show its delete button.
        if (isExpanded) {
            groupViewHolder.swipeLayout.setSwipeEnabled(false);
        } else {
            groupViewHolder.swipeLayout.setSwipeEnabled(true);
        }
        groupViewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe is closed only after the listener is notified. With no listener set,
                // the tap does nothing and the swipe stays open.
                if (listener != null) {
                    listener.onGroupDelete(groupPosition);
                    finalGroupViewHolder.swipeLayout.close();
                }
            }
        });
        return convertView;
    }

    /**
     * The fields are filled by ButterKnife.bind from the group row layout, and the holder is
     * stored as that row's tag for reuse.
     */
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

    /**
     * This holder is only created for ITEM_TYPE rows. Placeholder rows never carry one.
     */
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
     * The delete callbacks receive the list positions at bind time, so the implementer maps them
     * back to permissions itself.
     */
    public interface UserActionListener {
        /**
         * 删除分组
         *
         * @param groupPosition 分组的位置
         */
        void onGroupDelete(int groupPosition);

        /**
         * 删除Item
         *
         * @param groupPosition 分组的位置
         * @param childPosition 子条目的位置
         */
        void onChildDelete(int groupPosition, int childPosition);


        void onChildSelect(int groupPosition, int childPosition);

    }

    /**
     * Can be called at any time, because the click handlers read the field when tapped rather than
     * when bound.
     */
    public void setListener(UserActionListener listener) {
        this.listener = listener;
    }

}
