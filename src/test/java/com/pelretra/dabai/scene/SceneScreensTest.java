/*
 * Hosts SceneListFragment in a bare FragmentActivity and follows its add entry into
 * AddNewSceneActivity, building each next screen from the intent the previous one started. On the
 * add screen, a submit without a name must be refused with a toast. The background selector must
 * open for a result with the current choice, and its answer is fed back by hand. The execute-type
 * popup must update its label. The activities are built separately, so receiveResult hands the
 * selector's code and intent to the add screen.
 */
package com.pelretra.dabai.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelretra.dabai.AccountScreens;
import com.zooch.saifu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Scenes (not reached from the app's screens): the empty list, a new scene's name, background and execute type. */
@RunWith(RobolectricTestRunner.class)
public class SceneScreensTest {

    @Test
    public void emptyListAddsASceneWithABackgroundAndAnExecuteType() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SceneListFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The list must be wired to the empty_view element, so that view stands in for the list
        // when it has no scenes.
        assertEquals(host.findViewById(R.id.empty_view), ((ListView) host.findViewById(R.id.lv_scene)).getEmptyView());
        host.findViewById(R.id.tv_add).performClick();
        Intent add = shadowOf(host).getNextStartedActivity();
        assertEquals(AddNewSceneActivity.class.getName(), add.getComponent().getClassName());

        AddNewSceneActivity scene = Robolectric.buildActivity(AddNewSceneActivity.class, add).setup().get();
        scene.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入场景名称", AccountScreens.toast());
        // Refusing a missing name keeps the add screen open.
        assertTrue(!scene.isFinishing());

        // Background: the selector opens on the current choice and returns the tapped one.
        scene.findViewById(R.id.rl_scene_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(scene).getNextStartedActivityForResult().intent;
        // The extra_data value is the current background index. Reading 0 instead of the -1
        // default proves it was set.
        assertEquals(0, pick.getIntExtra("extra_data", -1));
        SceneBgSelectorActivity selector = Robolectric.buildActivity(SceneBgSelectorActivity.class, pick).setup().get();
        ListView images = selector.findViewById(R.id.lv_scene);
        // The selector offers four backgrounds.
        assertEquals(4, images.getAdapter().getCount());
        // Position 2 is the third image; the add screen later labels it with 3, which is the index
        // plus one.
        images.performItemClick(null, 2, 2);
        selector.findViewById(R.id.btn_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The selector finishes with result code 1, which the add screen must accept for the
        // choice to apply.
        assertEquals(1, shadowOf(selector).getResultCode());
        // Robolectric matches the request intent pick to the earlier startActivityForResult call
        // to find its request code.
        shadowOf(scene).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals("场景3", ((TextView) scene.findViewById(R.id.tv_scene_bg)).getText().toString());

        // Execute type: the popup's second item is automatic.
        scene.findViewById(R.id.rl_scene_execute).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View pop = shadowOf(scene.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.item_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("自动", ((TextView) scene.findViewById(R.id.tv_scene_execute)).getText().toString());
    }
}
