/*
 * Shows a device's settings as a list with three row layouts chosen by each SettingResult's type
 * string. Type "4" uses the quietness row with a status image, type "23" uses the model row with a
 * text label, and every other type uses the normal row. getItemViewType picks the layout, and
 * getView inflates or recycles a row of that layout with its matching holder. It then fills the
 * name and icon, shows vView only on even positions, and sets the extra widget from getStatus.
 */
package com.pelretra.dabai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelretra.dabai.bean.result.SettingResult;
import com.zooch.saifu.R;

import java.util.ArrayList;

/**
 * 设备的设置Adapter
 */
public class DevicesSettingsAdapter extends BaseAdapter {

    /**
     * Read by index on every call. An empty list makes getItem return null and getItemViewType
     * return TYPE_NORMAL.
     */
    private ArrayList<SettingResult> settings;
    /**
     * ListView requires view type ids to run from 0 to getViewTypeCount()-1. getView compares
     * against the literals 0, 1 and 2, so changing a value here means changing those too.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_QUIETNESS = 1;
    private final int TYPE_MODEL = 2;

    public DevicesSettingsAdapter(ArrayList<SettingResult> settings) {
        this.settings = settings;
    }

    @Override
    public int getCount() {
        return settings.size();
    }

    @Override
    public Object getItem(int position) {
        if (settings.size() == 0)
            return null;
        // Returns the setting's type string, not the SettingResult itself.
        return settings.get(position).getType();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE constants. A smaller count would let the list hand getView
        // a recycled row of the wrong layout, and the holder cast would fail.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (settings.size() == 0)
            return TYPE_NORMAL;
        String type = settings.get(position).getType();
        // A null type string throws NullPointerException here, because a switch on a String
        // dereferences it.
        switch (type) {
            // For example, type "4" gives 1 and a quietness row, "23" gives 2 and a model row, and
            // "5" falls through to 0.
            case "4":
                return TYPE_QUIETNESS;
            case "23":
                return TYPE_MODEL;
            default:
                return TYPE_NORMAL;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderNor viewHolderNor;
        ViewHolderQuietness viewHolderQuietness;
        ViewHolderModel viewHolderModel;
        Context context = parent.getContext();
        // The type is computed first so that a new row gets the layout for this position and a
        // recycled row is cast to the matching holder. The list only offers convertView rows of
        // the same view type, which keeps these casts valid.
        int type = getItemViewType(position);
        if (convertView == null) {
            // Only the holder for this type is set. The other two stay null and are not read in
            // the switch below.
            viewHolderNor = null;
            viewHolderQuietness = null;
            viewHolderModel = null;

            if (type == 0) {
                convertView = View.inflate(context,
                        R.layout.setting_type_first_layout_item, null);
                viewHolderNor = new ViewHolderNor(convertView);
                convertView.setTag(viewHolderNor);
            } else if (type == 1) {
                convertView = View.inflate(context,
                        R.layout.setting_type_second_layout_item, null);
                viewHolderQuietness = new ViewHolderQuietness(convertView);
                convertView.setTag(viewHolderQuietness);
            } else if (type == 2) {
                convertView = View.inflate(context,
                        R.layout.setting_type_three_layout_item, null);
                viewHolderModel = new ViewHolderModel(convertView);
                convertView.setTag(viewHolderModel);
            }
        } else {
            viewHolderNor = null;
            viewHolderQuietness = null;
            viewHolderModel = null;
            if (type == 0) {
                viewHolderNor = (ViewHolderNor) convertView.getTag();
            } else if (type == 1) {
                viewHolderQuietness = (ViewHolderQuietness) convertView.getTag();
            } else if (type == 2) {
                viewHolderModel = (ViewHolderModel) convertView.getTag();
            }
        }

        // With no settings there is nothing to fill, so the row is returned as inflated.
        if (settings.size() == 0) {
            return convertView;
        }
        switch (type) {
            case 0:
                viewHolderNor.tvSettingName.setText(settings.get(position).getName());
                viewHolderNor.ivSetting.setImageResource(settings.get(position).getImageId());
                // vView is shown on even positions (0, 2, 4) and hidden on odd ones. Visibility is
                // set in both branches so a recycled row does not keep its previous state.
                if (position % 2 == 0)
                    viewHolderNor.vView.setVisibility(View.VISIBLE);
                else
                    viewHolderNor.vView.setVisibility(View.GONE);
                break;
            case 1:
                viewHolderQuietness.tvSettingName.setText(settings.get(position).getName());
                viewHolderQuietness.ivSetting.setImageResource(settings.get(position).getImageId());
                if (position % 2 == 0)
                    viewHolderQuietness.vView.setVisibility(View.VISIBLE);
                else
                    viewHolderQuietness.vView.setVisibility(View.GONE);

                // Status "0" shows the kaiguanbi image, and any other status, null included, shows
                // kaiguankai. Calling equals on the literal keeps a null status from throwing.
                if ("0".equals(settings.get(position).getStatus()))
                    viewHolderQuietness.ivKaiguang.setImageResource(R.drawable.kaiguanbi);
                else
                    viewHolderQuietness.ivKaiguang.setImageResource(R.drawable.kaiguankai);
                break;
            case 2:
                viewHolderModel.tvSettingName.setText(settings.get(position).getName());
                viewHolderModel.ivSetting.setImageResource(settings.get(position).getImageId());
                if (position % 2 == 0)
                    viewHolderModel.vView.setVisibility(View.VISIBLE);
                else
                    viewHolderModel.vView.setVisibility(View.GONE);

                // Status "2" shows the "仅蓝牙" label. Any other status, including null, shows
                // "无线+蓝牙".
                if ("2".equals(settings.get(position).getStatus()))
                    viewHolderModel.tvType.setText("仅蓝牙");
                else
                    viewHolderModel.tvType.setText("无线+蓝牙");
                break;
        }
        return convertView;
    }

    /**
     * Holder for TYPE_NORMAL rows inflated from setting_type_first_layout_item.
     */
    static class ViewHolderNor {
        @BindView(R.id.v_view)
        View vView;
        @BindView(R.id.iv_setting)
        ImageView ivSetting;
        @BindView(R.id.tv_setting_name)
        TextView tvSettingName;
        @BindView(R.id.imageView11)
        ImageView imageView11;


        ViewHolderNor(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for TYPE_QUIETNESS rows inflated from setting_type_second_layout_item; ivKaiguang
     * carries the status image.
     */
    static class ViewHolderQuietness {
        @BindView(R.id.v_view)
        View vView;
        @BindView(R.id.iv_setting)
        ImageView ivSetting;
        @BindView(R.id.tv_setting_name)
        TextView tvSettingName;
        @BindView(R.id.iv_kaiguang)
        ImageView ivKaiguang;

        ViewHolderQuietness(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for TYPE_MODEL rows inflated from setting_type_three_layout_item; tvType carries the
     * status label.
     */
    static class ViewHolderModel {
        @BindView(R.id.v_view)
        View vView;
        @BindView(R.id.iv_setting)
        ImageView ivSetting;
        @BindView(R.id.tv_setting_name)
        TextView tvSettingName;
        @BindView(R.id.tv_type)
        TextView tvType;

        ViewHolderModel(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
