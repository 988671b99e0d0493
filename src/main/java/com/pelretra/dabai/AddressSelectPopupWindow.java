/*
 * Shows a linked three-level picker for province, city and county inside a popup and passes the
 * chosen three to an OnLinkageListener. All levels come from the local area database: the top
 * level is every row whose parent code is "0", and lower levels are reached through getChildren of
 * the row chosen above. The popup dims the host window while it is shown, and on dismiss it
 * restores full opacity and releases its ButterKnife bindings. Choices are tracked by index only,
 * so each query must return the root rows in the same order for the picker positions and the final
 * lookup to match.
 */
package com.pelretra.dabai;

import android.app.Activity;
import com.pelretra.utils.WindowUtils;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.LinkagePicker;

import com.pelretra.dabai.bean.result.AreaResult;
import com.pelretra.dabai.database.AreaResultDao;
import com.pelretra.dabai.database.GuardDaoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup Class：地址选择
 */
public class AddressSelectPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    /**
     * Kept as a field so the complete handler can still read the selected indices after the popup
     * is dismissed.
     */
    private LinkagePicker picker;
    private Activity context;

    @BindView(R.id.fl_parent)
    FrameLayout flParent;
    private OnLinkageListener callback;

    private Unbinder bind;

    /**
     * w and h go to PopupWindow as its size; the content is built right away, so context must be a
     * live Activity.
     */
    public AddressSelectPopupWindow(Activity context, int w,
                                    int h, OnLinkageListener callback) {
        super(w, h);
        this.context = context;
        this.callback = callback;
        initPop();
    }

    private LinkagePicker getPick() {
        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {


            @Override
            public boolean isOnlyTwo() {
                return false;
            }

            @Override
            public List<String> provideFirstData() {

                List<String> strings = new ArrayList<>();

                // The query runs again on every call instead of being cached; names are added in
                // query order, and that order fixes what each firstIndex means.
                List<AreaResult> cityResultList = GuardDaoManager.getInstance().getCityDaoSession().getAreaResultDao().queryBuilder().where(AreaResultDao.Properties.ParentCode.eq("0")).list();

                for (AreaResult cityResult : cityResultList) {
                    strings.add(cityResult.getName());
                }
                return strings;
            }

            @Override
            public List<String> provideSecondData(int firstIndex) {

                List<String> strings = new ArrayList<>();

                List<AreaResult> cityResultList = GuardDaoManager.getInstance().getCityDaoSession().getAreaResultDao().queryBuilder().where(AreaResultDao.Properties.ParentCode.eq("0")).list();

                // firstIndex indexes the same root list; for example, index 2 takes the third root
                // row, and its children fill the second column.
                AreaResult cityResult = cityResultList.get(firstIndex);
                for (AreaResult cityResult2 : cityResult.getChildren()) {
                    strings.add(cityResult2.getName());
                }
                return strings;
            }

            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {

                List<String> strings = new ArrayList<>();

                List<AreaResult> cityResultList = GuardDaoManager.getInstance().getCityDaoSession().getAreaResultDao().queryBuilder().where(AreaResultDao.Properties.ParentCode.eq("0")).list();

                AreaResult cityResult = cityResultList.get(firstIndex);
                List<AreaResult> children = cityResult.getChildren();
                // Both indices must fall within the lists returned by the earlier calls, or get
                // throws IndexOutOfBoundsException.
                AreaResult cityResult2 = children.get(secondIndex);
                for (AreaResult cityResult3 : cityResult2.getChildren()) {
                    strings.add(cityResult3.getName());
                }
                return strings;
            }

        };

        picker = new LinkagePicker(context, provider);
        // Turns off wraparound, so scrolling stops at the first and last entries.
        picker.setCanLoop(false);
        picker.setTextSize(14);
        picker.setSelectedTextColor(0xff449cff);
        picker.setLineVisible(false);

        return picker;
    }

    private void initPop() {
        setFocusable(true);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.take_photo_anim);
        View view = View.inflate(context, R.layout.address_select_layout_pop, null);
        // Binding has to happen before flParent is used on the next line; the Unbinder is kept so
        // onDismiss can release it.
        bind = ButterKnife.bind(this, view);
        flParent.addView(getPick().getContentView());
        setContentView(view);
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, including the one started by the complete button, so bound
        // views can't be used afterwards; the picker field is not bound and stays readable.
        bind.unbind();
        WindowUtils.setBackgroundAlpha(context, 1.0f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dims the host window to 0.7 once the popup is on screen; onDismiss sets it back to 1.0.
        WindowUtils.setBackgroundAlpha(context, 0.7f);
    }

    @OnClick(R.id.btn_complete)
    public void onViewClicked() {
        // Dismissing first still works because the rest of the method reads only the picker and
        // the database, not bound views.
        dismiss();
        if (picker != null) {
            Province selectedProvince = new Province();
            // Reloads the root rows and follows each selected index down the tree; for example,
            // indices 1, 0 and 3 take the second root row, its first child, and that child's
            // fourth child.
            List<AreaResult> cityResultList = GuardDaoManager.getInstance().getCityDaoSession().getAreaResultDao().queryBuilder().where(AreaResultDao.Properties.ParentCode.eq("0")).list();
            selectedProvince.setAreaId(cityResultList.get(picker.getSelectedFirstIndex()).getCode());
            selectedProvince.setAreaName(cityResultList.get(picker.getSelectedFirstIndex()).getName());

            City city = new City();
            city.setAreaId(cityResultList.get(picker.getSelectedFirstIndex()).getChildren().get(picker.getSelectedSecondIndex()).getCode());
            city.setAreaName(cityResultList.get(picker.getSelectedFirstIndex()).getChildren().get(picker.getSelectedSecondIndex()).getName());

            County county = new County();
            county.setAreaId(cityResultList.get(picker.getSelectedFirstIndex()).getChildren().get(picker.getSelectedSecondIndex())
                    .getChildren().get(picker.getSelectedThirdIndex()).getCode());
            county.setAreaName(cityResultList.get(picker.getSelectedFirstIndex()).getChildren().get(picker.getSelectedSecondIndex())
                    .getChildren().get(picker.getSelectedThirdIndex()).getName());
            // callback is not checked for null, so the constructor must have been given a
            // listener.
            callback.onAddressPicked(selectedProvince, city, county);
        }
    }
}
