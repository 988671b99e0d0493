/*
 * Bottom popup showing share channels in a grid built from two parallel resource arrays. The
 * message channel opens PasswordMessageShareActivity with the record under "extra_data". The other
 * channel shows a toast, and every tap closes the popup. It also implements the share-listener
 * callbacks: a result opens the success screen and finishes the host, while an error or cancel
 * shows a toast. Showing dims the host to 0.7 alpha, and dismissing unbinds the views and restores
 * alpha 1.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.SharePasswordAdapter;
import com.pelretra.dabai.bean.result.OfflineLockRecordResult;
import com.pelretra.utils.WindowUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zooch.saifu.R;

public class SharePasswordPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener, UMShareListener, PopupWindow.OnDismissListener {

    @BindView(R.id.gv_share)
    GridView gvShare;
    private Unbinder unbinder;
    private Activity activity;
    private SharePasswordAdapter adapter;
    private OfflineLockRecordResult lockRecord;

    /**
     * Both arrays are read by index together, so they must keep the same length and order: text i
     * goes with icon i.
     */
    private int[] shareTextIds = {R.string.text_weiChat_share,R.string.text_message_share};
    private int[] shareIconIds = {R.drawable.weichat_icon,R.drawable.message_icon};

    /**
     * Package-private, so the popup is created only from this package.
     */
    SharePasswordPopupWindow(Activity activity,
                                 int width,
                                 int height,OfflineLockRecordResult lockRecord) {
        super(width,height);
        this.activity = activity;
        this.lockRecord = lockRecord;
        initView();
        // Set after initView so dismissal unbinds views that have already been bound.
        setOnDismissListener(this);
    }

    private void initView() {
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.take_photo_anim);

        View contentView = View.inflate(activity, R.layout.share_grid_layout_pop, null);
        unbinder = ButterKnife.bind(this,contentView);
        adapter = new SharePasswordAdapter(shareTextIds, shareIconIds);
        gvShare.setAdapter(adapter);
        gvShare.setOnItemClickListener(this);
        setContentView(contentView);

    }

    @Override
    public void onDismiss() {
        unbinder.unbind();
        WindowUtils.setBackgroundAlpha(activity, 1f);
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // A successful share replaces the host activity with the success screen.
        Intent intent = new Intent(activity, SharePasswordSuccessActivity.class);

        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtil.showToastResource(activity,R.string.text_share_fail,false);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtil.showToastResource(activity,R.string.text_share_cancel,false);
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }

    @OnClick({R.id.btn_cancel})
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       // The branch is chosen by comparing the adapter item to the text resource ids, so it
       // depends on what the adapter returns rather than on the tap position. The "extra_data" key
       // must match the one PasswordMessageShareActivity reads.
       if(adapter.getItem(position).equals(R.string.text_weiChat_share)) {
            ToastUtil.showToast(activity,"暂未提供",false);
        }else if(adapter.getItem(position).equals(R.string.text_message_share)){
            activity.startActivity(new Intent(activity,PasswordMessageShareActivity.class)
                    .putExtra("extra_data",lockRecord));
        }
        // Closes the popup after any tap, including an unmatched item.
        dismiss();
    }
}
