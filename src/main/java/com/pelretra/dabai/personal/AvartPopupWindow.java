/*
 * Shows a grid of avatar images in a popup over a dimmed activity and reports the picked cell as a
 * file name. The constructor inflates and binds the layout. showAtLocation lowers the activity
 * background alpha to 0.7, and dismissal unbinds the views and restores alpha 1. Picks go to the
 * listener set through setAvatarSelectListener.
 */
package com.pelretra.dabai.personal;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.dabai.adapter.PopAvatarAdapter;
import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

/**
 * 选择头像弹出窗口
 *
 */
public class AvartPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener,
        PopupWindow.OnDismissListener {

    /**
     * May stay null, in which case picks are ignored.
     */
    private AvatarSelectListener avatarListener;
    private Unbinder unbinder;
    private Activity activity;

    public AvartPopupWindow(Activity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
        this.setupView();
    }

    private void setupView() {
        setOnDismissListener(this);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.take_photo_anim);

        View view = View.inflate(activity, R.layout.avatar_list_layout_pop, null);
        // Binding must come before the grid is used below, since it is what fills gvAvart and
        // btnCancel.
        unbinder= ButterKnife.bind(this, view);

        gvAvart.setAdapter(new PopAvatarAdapter());
        gvAvart.setOnItemClickListener(this);
        setContentView(view);
    }

    @Override
    public void onDismiss() {
        // Unbinding clears the bound fields and can succeed only once per binding, so this
        // listener must run at most once per instance.
        unbinder.unbind();
        //Set alpha
        WindowUtils.setBackgroundAlpha(activity, 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(avatarListener != null){
            // Positions start at 0, so the first cell gives az001.png. The number is not padded,
            // so position 9 gives az0010.png.
            avatarListener.onAvatarSelected("az00"+ String.valueOf(position + 1)  + ".png");
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowUtils.setBackgroundAlpha(activity,0.7f);
    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Left package-private because the binding class assigns these fields directly.
     */
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.gv_avart)
    GridView gvAvart;

    public interface AvatarSelectListener{
        void onAvatarSelected(String avartUrl);
    }

    public void setAvatarSelectListener(AvatarSelectListener listener){
        this.avatarListener = listener;
    }
}
