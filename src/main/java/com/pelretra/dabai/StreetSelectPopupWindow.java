/*
 * Street picker popup. The constructor queries the area database for all AreaResult rows whose
 * parent code matches the given code and shows their names in a single non-looping wheel. Pressing
 * complete passes the area at the wheel's selected index to the optional listener and then
 * dismisses. This works because the list and the wheel share one order, so the index maps straight
 * back to the row. Showing the popup dims the host activity, and dismissing it unbinds the views
 * and restores opacity.
 */
package com.pelretra.dabai;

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

import com.pelretra.dabai.bean.result.AreaResult;
import com.pelretra.dabai.database.AreaResultDao;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.List;


/**
 * 说明 街道选择界面
 */
public class StreetSelectPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    @BindView(R.id.wheelview_single)
    WheelListView wheelviewSingle;
    private Unbinder unbinder;
    private Activity activity;
    /**
     * Query result in wheel order; it is empty when no area has the given parent code.
     */
    private List<AreaResult> areaList;
    private AreaSelectListener listener;

    public StreetSelectPopupWindow(Activity context, int width, int height, String parentCode) {
        super(width, height);
        this.activity = context;
        // The query runs synchronously on the calling thread and must finish before setupWheelView
        // reads the list.
        areaList = GuardDaoManager.getInstance().getCityDaoSession().getAreaResultDao().queryBuilder().where(AreaResultDao.Properties.ParentCode.eq(parentCode)).list();
        initView();
        // Must run after initView, because wheelviewSingle is assigned only by the bind there.
        setupWheelView();
    }

    private void initView() {
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.take_photo_anim);
        View popupView = View.inflate(activity, R.layout.times_list_layout_pop, null);
        unbinder = ButterKnife.bind(this, popupView);
        setContentView(popupView);
        setOnDismissListener(this);
    }

    private void setupWheelView() {
        List<String> selectList = new ArrayList<>();
        // Names are added in areaList order, so wheel index i refers to areaList.get(i).
        for (AreaResult areaResult : areaList) {
            selectList.add(areaResult.getName());
        }
        wheelviewSingle.setItems(selectList, 0);
        wheelviewSingle.setSelectedTextColor(0xFF449CFF);
        wheelviewSingle.setTextSize(15);
        // Looping is turned off, so scrolling stops at the first and last street.
        wheelviewSingle.setCanLoop(false);
        LineConfig lineConfig = new LineConfig();
        lineConfig.setVisible(false);
        wheelviewSingle.setLineConfig(lineConfig);
    }

    @Override
    public void onDismiss() {
        unbinder.unbind();
        WindowUtils.setBackgroundAlpha(activity, 1f);
    }


    @OnClick(R.id.btn_complete)
    public void onViewClicked() {
        if (null != listener && !areaList.isEmpty()) {
            int selectedIndex = wheelviewSingle.getSelectedIndex();
            // An empty areaList is skipped, because the wheel index is used directly as a
            // list index.
            listener.onAreaSelected(areaList.get(selectedIndex));
        }
        // Also reached with no listener or no areas, which closes the popup without a result.
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dimming is undone in onDismiss.
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }

    public void setListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    public interface AreaSelectListener {
        void onAreaSelected(AreaResult areaResult);
    }
}
