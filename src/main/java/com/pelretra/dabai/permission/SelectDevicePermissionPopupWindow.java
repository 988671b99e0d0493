/*
 * Shows one device's icon, name and group label above a grid of its operations as a bottom popup,
 * and hands that operations list to a listener when finish is tapped. setupViews runs inside the
 * constructor, so operates and device must be non-null at construction, while group may be null.
 * Showing the popup dims the activity to 0.7 alpha; any dismissal, whether from finish, an outside
 * touch or back, unbinds the views and restores full alpha.
 */
package com.pelretra.dabai.permission;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.dabai.adapter.PermissionAdapter;
import com.pelretra.dabai.bean.result.DeviceOperate;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

import java.util.ArrayList;

public class SelectDevicePermissionPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    @BindView(R.id.tv_finish)
    Button btnFinish;

    @BindView(R.id.gv_permission)
    GridView gvPermission;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_group)
    TextView tvGroup;

    public void setListener(OperatesListener listener) {
        this.listener = listener;
    }

    public interface OperatesListener {
        void onOperatesSelected(ArrayList<DeviceOperate> operates);
    }
    
    /**
     * Optional: onViewClicked skips the callback when it is null but still dismisses.
     */
    private OperatesListener listener;

    private Activity activity;
    private Unbinder unbinder;
    private ArrayList<DeviceOperate> operates;
    private DeviceResult device;
    private PermissionGroupResult group;

    /**
     * 构造函数
     *
     * @param context      上下文.
     * @param mWidth       the m width
     * @param mHeight      the m height
     */
    public SelectDevicePermissionPopupWindow(Activity context, int mWidth, int mHeight,
                                             ArrayList<DeviceOperate> operates,
                                             DeviceResult device,
                                             PermissionGroupResult group) {
        // Width and height go straight to PopupWindow; callers pass layout constants such as -1
        // for MATCH_PARENT.
        super(mWidth, mHeight);
        this.activity = context;
        this.operates = operates;
        this.device = device;
        this.group = group;
        setupViews();
    }

    @Override
    public void onDismiss() {
        // Unbinding here limits each instance to one dismissal, because a second unbind throws.
        unbinder.unbind();
        WindowUtils.setBackgroundAlpha(activity, 1f);
    }

    @OnClick(R.id.tv_finish)
    public void onViewClicked() {
        if (listener != null) {
            // Passes the list given to the constructor, not a copy.
            listener.onOperatesSelected(operates);
        }
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dimming happens after the superclass call so the background fades only once the popup is
        // on screen.
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }

    /**
     * 初始花界面
     */
    private void setupViews() {
        this.setOnDismissListener(this);
        this.setFocusable(true);
        // A non-null background is what lets outside touches and the back key dismiss a
        // PopupWindow on older Android versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.take_photo_anim);
        View contentView = View.inflate(activity, R.layout.select_device_permission_pop, null);
        // Binding must precede the steps below, which read the bound views.
        unbinder = ButterKnife.bind(this, contentView);

        gvPermission.setAdapter(new PermissionAdapter(operates));

        ivPhoto.setImageResource(DeviceUtil.getDeviceIconRes(device.getDevicetype()));
        // With a group the label shows its name; without one it falls back to the device's type
        // name, parsed from devicetype.
        if (group != null) {
            tvGroup.setText(group.getGroupname());
        } else {
            tvGroup.setText(DeviceUtil.getDeviceTypeName(DeviceUtil.parseDeviceType(device.getDevicetype())));
        }
        tvName.setText(device.getNickname());
        this.setContentView(contentView);
    }
}
