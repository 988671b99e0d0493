package com.pelretra.dabai.integral;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelretra.dabai.AccountScreens;
import com.pelretra.dabai.personal.PersonalFragment;
import com.zooch.saifu.R;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** The points screens as the personal tab opens them, for a signed-in user. */
final class PointsScreens {

    private PointsScreens() {
    }

    /** Opens the points screen from the personal tab and waits until the wallet's answers are in. */
    static MyIntegralInfoActivity open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PersonalFragment()).commitNow();
        MyIntegralInfoActivity points = next(host, R.id.tv_integral, MyIntegralInfoActivity.class);
        AccountScreens.waitFor("the account info", () -> accountInfo(points) != null);
        AccountScreens.waitFor("the balance", () -> ((TextView) points.findViewById(R.id.tv_money)).getText().toString().startsWith("¥"));
        return points;
    }

    /** Clicks a view of one screen and builds the screen that the click starts. */
    static <T extends Activity> T next(Activity from, int viewId, Class<T> screen) {
        AccountScreens.click(from.findViewById(viewId));
        Intent intent = AccountScreens.waitForStarted(screen.getName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Every text shown under a view, joined with '|'. */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static Object accountInfo(MyIntegralInfoActivity points) {
        try {
            Field f = MyIntegralInfoActivity.class.getDeclaredField("withdrawInfo");
            f.setAccessible(true);
            return f.get(points);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
