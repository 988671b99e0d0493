/*
 * Drives the two region pickers against the bundled city database under Robolectric. Each test
 * builds a popup on a fresh activity, moves its wheels, clicks the complete button, drains the
 * main looper, and checks what reached the listener. setUp clears the GuardDaoManager singleton by
 * reflection and initialises it again, so the pickers read through a manager created for this
 * test's application. The address picker reports through an OnLinkageListener passed to its
 * constructor. The street picker takes a district id up front and reports an AreaResult through a
 * listener set afterwards.
 */
package com.pelretra.dabai;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.pelretra.dabai.bean.result.AreaResult;
import com.pelretra.dabai.database.GuardDaoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.widget.WheelListView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address and street pickers offer the regions of the bundled city database.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaSelectPopupWindowTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Resetting the static mInstance before init makes init build a new manager for this
        // test's application instead of handing back one made in an earlier test.
        Field instance = GuardDaoManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        GuardDaoManager.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void addressPickerReportsTheChosenProvinceCityAndDistrict() {
        // The anonymous listener cannot assign a captured local, so the AtomicReference is the
        // slot it writes its result into.
        final AtomicReference<String> picked = new AtomicReference<>();
        AddressSelectPopupWindow popup = new AddressSelectPopupWindow(activity, 720, 600, new OnLinkageListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Joining the three names with "/" and appending the district's id lets one string
                // comparison check all three selections and the id, e.g. 福田区 gives 440304.
                picked.set(province.getAreaName() + "/" + city.getAreaName() + "/" + county.getAreaName() + " " + county.getAreaId());
            }
        });
        // The wheels sit in the first child of fl_parent in province, city, district order; the
        // indices 0, 1 and 2 below depend on that layout.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) popup.getContentView().findViewById(R.id.fl_parent)).getChildAt(0);
        ((WheelListView) wheels.getChildAt(0)).setSelectedItem("广东省");
        ((WheelListView) wheels.getChildAt(1)).setSelectedItem("深圳市");
        ((WheelListView) wheels.getChildAt(2)).setSelectedItem("福田区");
        // All three wheels are set before the click, so the listener sees the final province, city
        // and district together.
        popup.getContentView().findViewById(R.id.btn_complete).performClick();
        // Idling runs whatever the click posted to the main looper, so the listener has fired
        // before the assertion reads the slot.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("广东省/深圳市/福田区 440304", picked.get());
    }

    @Test
    public void streetPickerOffersTheStreetsOfOneDistrict() {
        final AtomicReference<AreaResult> picked = new AtomicReference<>();
        // "440304" is the district id the address test expects for 福田区, so this wheel lists the
        // streets of that district.
        StreetSelectPopupWindow popup = new StreetSelectPopupWindow(activity, 720, 600, "440304");
        popup.setListener(new StreetSelectPopupWindow.AreaSelectListener() {
            @Override
            public void onAreaSelected(AreaResult areaResult) {
                picked.set(areaResult);
            }
        });
        WheelListView wheel = popup.getContentView().findViewById(R.id.wheelview_single);
        // The database holds two streets for this district; index 1 selects the second, which must
        // come back as 南园街道.
        assertEquals(2, wheel.getItems().size());
        wheel.setSelectedIndex(1);
        popup.getContentView().findViewById(R.id.btn_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("南园街道", picked.get().getName());
    }
}
