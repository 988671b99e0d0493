/*
 * Popup listing phone numbers under a title; tapping a row passes that number to the registered
 * listener, and Cancel closes it. Showing dims the host activity to 0.7 alpha. Dismissing unbinds
 * the views and restores alpha 1.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.dabai.adapter.PopPhoneSelectAdapter;
import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

import java.util.ArrayList;

public class PhoneSelectPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
    @BindView(R.id.lv_phone)
    ListView lvPhone;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    private Unbinder unbinder;
    private Activity activity;
    /**
     * The same list backs the adapter and the position lookup in onItemClick, so it must not
     * change while shown.
     */
    private ArrayList<String> phones;
    private PhoneSelectListener listener;
    private String title;

    public PhoneSelectPopupWindow(Activity activity, int width, int height, ArrayList<String>
            phones, String title) {
        super(width, height);
        this.activity = activity;
        this.phones = phones;
        this.title = title;
        initView();
    }

    private void initView() {
        setFocusable(true);
        // A background drawable plus outside-touchable lets a touch outside the popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.take_photo_anim);
        View contentView = View.inflate(activity, R.layout.phone_list_layout_pop, null);
        // Binding must come before lvPhone and tvTitleName are used just below.
        unbinder = ButterKnife.bind(this, contentView);
        PopPhoneSelectAdapter adapter = new PopPhoneSelectAdapter(phones);
        lvPhone.setAdapter(adapter);
        lvPhone.setOnItemClickListener(this);
        tvTitleName.setText(title);
        setContentView(contentView);
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        // Views are unbound on every dismissal, so an instance is for one show; a second dismissal
        // would hit the already-cleared check.
        unbinder.unbind();
        WindowUtils.setBackgroundAlpha(activity, 1f);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener a tap does nothing and the popup stays open.
        if (null != listener) {
            listener.onPhoneSelected(phones.get(position));
        }
    }

    @OnClick({R.id.btn_cancel})
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dim is applied after the window is shown; onDismiss undoes it.
        super.showAtLocation(parent, gravity, x, y);
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }

    public void setOnPhoneSelectedListener(PhoneSelectListener listener){
        this.listener = listener;
    }

    /**
     * Implemented by callers to receive the number chosen from the list.
     */
    public interface PhoneSelectListener {
        void onPhoneSelected(String phone);
    }
}
