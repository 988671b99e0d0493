/*
 * Exercises NoticeVoiceActivity against GateEndpoints. Two open requests are queued for one gate,
 * one with clip bytes and one with none, and ShadowMediaPlayer is given info for the first clip's
 * cache path. The test reads the activity's private player and voices fields by reflection through
 * field(). It lays the window out so the RecyclerView has child rows and finds rows by their room
 * text. It then answers the first request through onPauseClick and tries again through
 * onItemDeleteClick.
 */
package com.pelretra.dabai.devices.gate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelretra.dabai.AccountScreens;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.VoiceResult;
import com.pelretra.dabai.devices.DevicePage;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.GateEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A gate's voice prompts: the visitors' open requests come from GET voicedata/{id} with their voice
 * clips, a clip plays, an answer goes out as op:openapply and the list reloads; answering a request
 * already answered fails with the cloud's message.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeVoiceActivityTest {

    @Test
    public void requestsAreListedPlayedAndAnsweredOnce() throws Exception {
        DeviceResult gate = DevicePage.owned("13800000025", "NBG4000005", "nbgate", "RCNBG201", "South gate", null);
        // Room 101 gets non-empty clip bytes and room 202 gets an empty array; only 101's row
        // should show the play control.
        GateEndpoints.get().addApply("NBG4000005", "101", new byte[]{0x49, 0x44, 0x33, 0x04, 0x00});
        GateEndpoints.get().addApply("NBG4000005", "202", new byte[0]);
        // The path is the cache directory followed by the gate id, an underscore, the room and
        // .mp3. The player's data source must equal it.
        String clip = com.pelretra.utils.StorageUtils.getCacheDirPath(RuntimeEnvironment.getApplication()) + "NBG4000005_101.mp3";
        // Registers a duration of 1000 and a preparation delay of 0 for this source, so the shadow
        // player can be prepared and started on it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(1000, 0));

        NoticeVoiceActivity activity = Robolectric.buildActivity(NoticeVoiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeVoiceActivity.class).putExtra("extra_data", gate)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_voice);
        // Rows exist only once the adapter holds both requests and the window has been laid out.
        SignedIn.until(() -> list.getAdapter().getItemCount() == 2);
        layout(activity);
        View room101 = row(list, "101");
        assertEquals(View.VISIBLE, room101.findViewById(R.id.lav_play).getVisibility());
        assertEquals(View.GONE, row(list, "202").findViewById(R.id.lav_play).getVisibility());

        room101.findViewById(R.id.lav_play).performClick();
        // The player is a private field read by reflection; after the tap it must be STARTED on
        // the clip's path.
        MediaPlayer player = (MediaPlayer) field(activity, "player");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(DataSource.toDataSource(clip), shadowOf(player).getDataSource());

        VoiceResult request = voices(activity).stream().filter(v -> "101".equals(v.getRoomId())).findFirst().get();
        // Position 0 with room 101's request must produce one answer with agree true, and a reload
        // that leaves only room 202.
        activity.onPauseClick(0, request);
        SignedIn.until(() -> GateEndpoints.get().answers().size() == 1 && list.getAdapter().getItemCount() == 1);
        JsonObject answer = GateEndpoints.get().answers().get(0);
        assertEquals("101", answer.get("roomid").getAsString());
        assertEquals("true", answer.get("agree").getAsString());
        assertEquals("202", voices(activity).get(0).getRoomId());

        // Answering the handled request a second time must bring back the cloud's message, and no
        // second answer may be recorded.
        activity.onItemDeleteClick(0, request);
        SignedIn.until(() -> String.valueOf(AccountScreens.toast()).contains("申请不存在或已处理"));
        assertTrue(AccountScreens.toast().contains("申请不存在或已处理"));
        assertEquals(1, GateEndpoints.get().answers().size());
    }

    /**
     * The cast is unchecked because reflection returns the field as Object.
     */
    @SuppressWarnings("unchecked")
    private static List<VoiceResult> voices(NoticeVoiceActivity activity) throws Exception {
        return (List<VoiceResult>) field(activity, "voices");
    }

    /**
     * getDeclaredField looks only at the runtime class, so the field must be declared on
     * NoticeVoiceActivity itself. Otherwise NoSuchFieldException is thrown. setAccessible allows
     * reading private fields.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Measuring at exactly 480 by 800 and laying out at that size makes the RecyclerView create
     * child views; without this, getChildCount would be 0.
     */
    private static void layout(NoticeVoiceActivity activity) {
        View content = activity.getWindow().getDecorView();
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
    }

    /**
     * Only attached children are scanned, so a row not laid out counts as missing and fails with
     * the room in the message.
     */
    private static View row(RecyclerView list, String room) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (room.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_room)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + room);
    }
}
