/*
 * Checks the feed's ad slots: an item whose video is "ads" shows the native-ad container and a
 * real video hides it. It also checks that the first item of the stub catalogue ends up with the
 * qureka drawable and that tapping it opens the ad page.
 */
package com.evnora.funnyvideo.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.evnora.funnyvideo.R;
import com.evnora.funnyvideo.util.Utils;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppHost {
    /**
     * Scrolls and runs the looper until the holder for position is bound, so the returned view
     * reflects its bind.
     */
    View shownItem(int position) throws InterruptedException {
        activity.recyclerViewFeed.scrollToPosition(position);
        waitFor(() -> activity.recyclerViewFeed.findViewHolderForAdapterPosition(position) != null);
        return activity.recyclerViewFeed.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void adsItemShowsItsContainerAndVideosHideIt() throws Exception {
        start(catalogue("[{\"video_id\": \"1\", \"title\": \"Ad\", \"video\": \"ads\", \"like\": \"0\"},"
                + " {\"video_id\": \"2\", \"title\": \"Clip\", \"video\": \"clip.mp4\", \"like\": \"0\"}]"));
        for (int i = 0; i < 2; i++) {
            View item = shownItem(i);
            // Decides from the list the feed parsed, not from the JSON text.
            boolean ad = Utils.mainVideoList.get(i).video.equals("ads");
            assertEquals(ad ? View.VISIBLE : View.GONE, item.findViewById(R.id.linearContainer).getVisibility());
            // The stand-in never fills: the loading text goes once the load has ended.
            if (ad)
                waitFor(() -> item.findViewById(R.id.txtAdLoading).getVisibility() == View.GONE);
        }
    }

    @Test
    public void qurekaImageFallsBackAndOpensItsPage() throws Exception {
        start(new File("stubs/videolist"));
        ImageView ivAd = shownItem(0).findViewById(R.id.ivAd);
        // Polls until some drawable is set; the next line checks which one it is.
        waitFor(() -> ivAd.getDrawable() != null);
        assertEquals(R.drawable.qureka, shadowOf(ivAd.getDrawable()).getCreatedFromResId());
        ivAd.performClick();
        // The tap must have started a VIEW intent for QUREKA_AD_URL.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(Utils.QUREKA_AD_URL), intent.getData());
    }
}
