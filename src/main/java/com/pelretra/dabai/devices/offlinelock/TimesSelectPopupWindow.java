/*
 * A popup whose wheel lists use counts: an unlimited entry followed by 1 through maxTimes.
 * Pressing complete passes the selected label text, not its index, to the listener and closes the
 * popup. It shares its layout and its show and dismiss handling with TimeOperateSelectPopupWindow:
 * showing dims the activity to 70% opacity, and dismissing restores it and clears the bindings.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.widget.WheelListView;

import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

import java.util.ArrayList;

public class TimesSelectPopupWindow extends PopupWindow implements
        PopupWindow.OnDismissListener {
    private Activity activity;
    private Unbinder unbinder;
    /**
     * Inclusive upper bound of the list. The loop produces maxTimes + 1 entries, which is 26 with
     * the value 25.
     */
    private int maxTimes = 25;

    @BindView(R.id.wheelview_single)
    WheelListView wheelviewSingle;

    public TimesSelectPopupWindow(Activity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
        initPopup();
        // Runs after initPopup, because the wheel exists only once the layout is bound.
        initTimesList();
    }

    /**
     * 初始化PopupWindow
     */
    private void initPopup() {
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);

        this.setAnimationStyle(R.style.take_photo_anim);
        View view = View.inflate(activity, R.layout.times_list_layout_pop, null);
        unbinder = ButterKnife.bind(this, view);

        this.setContentView(view);
        this.setOnDismissListener(this);
    }

    private TimesSelectPopupWindow.OnTimesSelectedListener listener;

    public void setListener(TimesSelectPopupWindow.OnTimesSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        unbinder.unbind();
        WindowUtils.setBackgroundAlpha(activity, 1f);
    }

    public interface OnTimesSelectedListener {
        void onTimesSelected(String text);
    }

    @OnClick(R.id.btn_complete)
    public void onViewClicked() {
        if (listener != null) {
            // Listeners receive the label itself, for example "3次" for three uses or "无限次" for the
            // first entry, so they must parse or compare the text.
            String text = wheelviewSingle.getSelectedItem();
            listener.onTimesSelected(text);
        }

        this.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }

    void initTimesList() {
        ArrayList<String> itemsText = new ArrayList<>();
        // Index 0 is the unlimited label and index i is i followed by 次, so the position equals
        // the count everywhere except at 0.
        for (int i = 0; i <= maxTimes; i++) {
            if (i == 0) {
                itemsText.add("无限次");
            } else {
                itemsText.add(i + "次");
            }
        }
        wheelviewSingle.setItems(itemsText, 0);
        wheelviewSingle.setSelectedTextColor(0xff449cff);
        wheelviewSingle.setTextSize(20);
        LineConfig config = new LineConfig();
        config.setVisible(false);
        wheelviewSingle.setLineConfig(config);
        wheelviewSingle.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
            @Override
            public void onItemSelected(int position, String text) {

            }
        });
    }
}
