/*
 * Checks that the fixed numeric ids in ResourceIds resolve to the resources they are used for, by
 * inflating a layout and reading views, a string and an animation through them. It also checks
 * that every line of src/main/stable-ids.txt names a resource whose id in the built resources
 * equals the number on that line.
 */
package com.common.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Numeric resource ids written in the code (ResourceIds, @OnClick literals) name the resources they mean. */
@RunWith(RobolectricTestRunner.class)
public class StableIdsTest {

    @Test
    public void materialDialogLayoutInflatesThroughResourceIds() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(c).inflate(ResourceIds.LayoutRes.material_dialog_layout, null);
        assertTrue(root.findViewById(ResourceIds.IdRes.ll_material_layout) instanceof LinearLayout);
        assertTrue(root.findViewById(ResourceIds.IdRes.tv_title) instanceof TextView);
        // The message and the buttons are looked up inside their containers, so the test also
        // covers how the layout nests them.
        View content = root.findViewById(ResourceIds.IdRes.ll_content_layout);
        assertTrue(content.findViewById(ResourceIds.IdRes.tv_message) instanceof TextView);
        View bottom = root.findViewById(ResourceIds.IdRes.ll_bottom_layout);
        assertTrue(bottom.findViewById(ResourceIds.IdRes.btn_positive) instanceof Button);
        assertTrue(bottom.findViewById(ResourceIds.IdRes.btn_negative) instanceof Button);
        assertTrue(bottom.findViewById(ResourceIds.IdRes.btn_neutral) instanceof Button);
        assertEquals("确定", c.getString(ResourceIds.StringRes.confirm));
        assertEquals(200, AnimationUtils.loadAnimation(c, ResourceIds.AnimRes.material_dialog_in_anim).getDuration());
        // the list rows of the dialog's adapter, through its own fixed ids
        TextListAdapter adapter = new TextListAdapter(c, new String[] {"one", "two"});
        // Position 1 of the two-element array is the second row, so its text must be "two".
        View row = adapter.getView(1, null, null);
        assertEquals("two", ((TextView) row.findViewById(ResourceIds.IdRes.text)).getText().toString());
    }

    /** aapt2 silently ignores a stable-ids line whose name matches nothing: check every line against the apk. */
    @Test
    public void everyLineOfStableIdsIsInTheApk() throws Exception {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        // Group 1 is the package, group 2 the resource type, group 3 the entry name and group 4
        // the eight hex digits after 0x, as in pkg:id/tv_title = 0x followed by eight digits.
        Pattern line = Pattern.compile("^([\\w.]+):(\\w+)/(\\S+)\\s*=\\s*0x([0-9a-fA-F]{8})$");
        int n = 0;
        // basedir falls back to the working directory when the build does not set it.
        for (String l : Files.readAllLines(Paths.get(System.getProperty("basedir", "."), "src/main/stable-ids.txt"))) {
            if (l.isBlank()) continue;
            Matcher m = line.matcher(l.trim());
            assertTrue("bad line: " + l, m.matches());
            // parseUnsignedInt is needed because eight hex digits can exceed Integer.MAX_VALUE,
            // which parseInt would reject. getIdentifier returns 0 for a name it cannot find, so a
            // stale line fails with the line itself as the message.
            assertEquals(l, Integer.parseUnsignedInt(m.group(4), 16), res.getIdentifier(m.group(3), m.group(2), m.group(1)));
            n++;
        }
        // Without this, an empty or all-blank file would pass with nothing checked.
        assertTrue(n > 0);
    }
}
