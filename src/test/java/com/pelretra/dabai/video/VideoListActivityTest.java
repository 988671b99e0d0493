/*
 * Drives VideoListActivity against guides registered on HomeEndpoints: one video guide and one
 * image guide. The rows are clicked in the order the guides were added. The intents each click
 * starts are then opened as VideoShowActivity and ImageGuideShowActivity. Work the activities post
 * to the main looper only runs while until() idles it.
 */
package com.pelretra.dabai.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pelretra.dabai.RecordingCallback;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.HomeEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Install guides from the stand-in: the list, a video played through the cache, an image guide. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    /**
     * Polls every 10 ms for up to 10 s, idling the main looper on each round so posted UI work
     * runs. It returns the final check, so a timeout yields false and the surrounding assertTrue
     * fails with its label.
     */
    private static boolean until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    @Test
    public void listsTheGuidesAndOpensTheVideoAndTheImages() throws Exception {
        RecordingCallback.cloud();
        // 64 KiB of non-zero bytes gives the cache something to hold, so getCachedBytes can rise
        // above zero.
        byte[] video = new byte[64 * 1024];
        Arrays.fill(video, (byte) 7);
        // The returned link is the value the list must pass to the player and the key the cache is
        // queried with.
        String link = HomeEndpoints.get().addVideoGuide("门锁安装", "lock-install.mp4", video);
        HomeEndpoints.get().addImageGuide("网关配网", "gw-1.png", "gw-2.png");

        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RecyclerView rows = list.lvUser.mRecyclerView;
        assertTrue("guides listed", until(() -> rows.getAdapter().getItemCount() == 2));
        // Without a measure and layout pass, findViewHolderForAdapterPosition returns null;
        // 1080x1920 leaves room for both rows to be laid out.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);

        // Position 0 is the video guide because it was added first.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_parent).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoShowActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(link, play.getStringExtra("extra_data"));

        // The player streams the served file through the app's video cache (Robolectric has no
        // decoder to play it: what it reads lands in the cache).
        Robolectric.buildActivity(VideoShowActivity.class, play).setup();
        // Any cached byte in the range 0 to video.length shows that the player fetched the file by
        // that link.
        assertTrue("video fetched into the cache",
                until(() -> VideoCacheHolder.getCache().getCachedBytes(link, 0, video.length) > 0));

        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_parent).performClick();
        Intent images = shadowOf(list).getNextStartedActivity();
        assertEquals(ImageGuideShowActivity.class.getName(), images.getComponent().getClassName());
        ImageGuideShowActivity guide = Robolectric.buildActivity(ImageGuideShowActivity.class, images).setup().get();
        assertEquals("网关配网", guide.tvTitle.getText().toString());
        // Two items match the two images registered for this guide.
        assertEquals(2, guide.recyclerView.getAdapter().getItemCount());
    }
}
