/*
 * Tests the downloads tab and the saved-video player. The tab lists the .mp4 files under the
 * download folder, subfolders included, newest first and without the extension, or shows the empty
 * panel. Every way back to the feed resumes the feed video only if it was playing before. A grid
 * tap opens SavedVideoPlayerActivity at that item, whose tap, pause and resume handling is
 * checked. The saved player's share buttons either send the file to the matching app or toast that
 * it is not installed.
 */
package com.evnora.funnyvideo.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evnora.funnyvideo.R;
import com.evnora.funnyvideo.adapter.SavedPlayerAdapter;
import com.evnora.funnyvideo.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadsTest extends AppHost {
    /**
     * Copies the stub clip to path under the download folder and sets its time, so the given times
     * fix the list's order.
     */
    static File save(String path, long modified) throws Exception {
        File file = new File(Utils.getDirectory() + path);
        // Needed for nested paths such as sub/Middle.mp4.
        file.getParentFile().mkdirs();
        Files.copy(new File("stubs/videolist/clip.mp4").toPath(), file.toPath());
        file.setLastModified(modified);
        return file;
    }

    /**
     * Reads names from activity.list, but only as many as the adapter reports, matching what the
     * grid shows.
     */
    ArrayList<String> shown() {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < activity.rvSaved.getAdapter().getItemCount(); i++)
            names.add(activity.list.get(i).getName());
        return names;
    }

    @Test
    public void tabListsTheSavedVideosNewestFirstOrTheEmptyPanel() throws Exception {
        start(new File("stubs/videolist"));
        activity.llDownload.performClick();
        assertEquals(View.VISIBLE, activity.rlSaved.getVisibility());
        // With nothing saved, the retry panel shows and the grid is hidden.
        assertEquals(View.VISIBLE, activity.llRetrySaved.getVisibility());
        assertEquals(View.GONE, activity.rvSaved.getVisibility());

        // Times in ms: 1e9, 2e9 and 3e9 give the order Newest, Middle, Old One; notes.txt has the
        // newest time but must not appear.
        save("Old One.mp4", 1000000000L);
        save("sub/Middle.mp4", 2000000000L);
        save("Newest.mp4", 3000000000L);
        save("notes.txt", 4000000000L);
        // Switches away and back, so the tab is opened again after the files exist.
        activity.llHome.performClick();
        activity.llDownload.performClick();
        assertEquals(View.GONE, activity.llRetrySaved.getVisibility());
        assertEquals(Arrays.asList("Newest", "Middle", "Old One"), shown());
        // Waits for layout, then checks that the first cell is bound from the sorted list.
        waitFor(() -> activity.rvSaved.getChildCount() == 3);
        assertEquals("Newest", ((TextView) activity.rvSaved.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void homeImgBackAndBackReturnToTheFeedAndResumeOnlyAPlayingVideo() throws Exception {
        start(new File("stubs/videolist"));
        View imgBack = activity.findViewById(R.id.toolbar).findViewById(R.id.imgBack);
        // The three ways back: the home tab, the toolbar's back arrow and the system back.
        Runnable[] returns = {() -> activity.llHome.performClick(), imgBack::performClick, activity::onBackPressed};
        for (Runnable back : returns) {
            activity.llDownload.performClick();
            // Opening the tab pauses the feed video.
            assertFalse(activity.player.getPlayWhenReady());
            back.run();
            assertEquals(View.GONE, activity.rlSaved.getVisibility());
            assertEquals(View.VISIBLE, activity.vHome.getVisibility());
            // The video was playing before, so each return resumes it.
            assertTrue(activity.player.getPlayWhenReady());
        }
        // A single tap on the feed item pauses it, so a return from the tab must leave it paused.
        tap(activity.recyclerViewFeed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivTap), 1);
        activity.llDownload.performClick();
        activity.onBackPressed();
        assertFalse(activity.player.getPlayWhenReady());
    }

    /** Opens the saved player from the grid's second item. */
    ActivityController<SavedVideoPlayerActivity> openSecond() throws Exception {
        // First is newer, so it sits at position 0 and Second at 1.
        save("First.mp4", 2000000000L);
        save("Second.mp4", 1000000000L);
        start(new File("stubs/videolist"));
        activity.llDownload.performClick();
        waitFor(() -> activity.rvSaved.getChildCount() == 2);
        activity.rvSaved.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llMain).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedVideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The grid index goes over as pos.
        assertEquals(1, intent.getIntExtra("pos", -1));
        // Built from the recorded intent, so the activity gets the same list and pos extras the
        // grid sent.
        return Robolectric.buildActivity(SavedVideoPlayerActivity.class, intent).setup();
    }

    @Test
    public void gridTapPlaysThatSavedVideoAndATapPausesIt() throws Exception {
        ActivityController<SavedVideoPlayerActivity> saved = openSecond();
        SavedVideoPlayerActivity player = saved.get();
        // The field is set through onPrepare, after the posted playVideo has run.
        waitFor(() -> player.player != null);
        // Shows it started at pos 1: the media item is Second.mp4's path in the download folder.
        assertEquals(Utils.getDirectory() + "Second.mp4", player.player.getCurrentMediaItem().playbackProperties.uri.toString());
        View item = player.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Second", ((TextView) item.findViewById(R.id.txtTitle)).getText().toString());
        // Each click on video_layout toggles play-when-ready and the play icon.
        item.findViewById(R.id.video_layout).performClick();
        assertFalse(player.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, item.findViewById(R.id.ivPlay).getVisibility());
        item.findViewById(R.id.video_layout).performClick();
        assertTrue(player.player.getPlayWhenReady());
        // Pausing the activity stops playback and resuming restores the state saved at pause.
        saved.pause();
        assertFalse(player.player.getPlayWhenReady());
        saved.resume();
        assertTrue(player.player.getPlayWhenReady());
        // The item's own back arrow finishes the activity.
        item.findViewById(R.id.imgBack).performClick();
        assertTrue(player.isFinishing());

        SavedPlayerAdapter adapter = (SavedPlayerAdapter) player.recyclerView.getAdapter();
        // After adapter.onRelease and a rebind, the paging view must still lay out one child.
        adapter.onRelease();
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, player.recyclerView.getChildCount());
        // Torn down here because tearDown only handles the MainActivity controller.
        saved.pause().stop().destroy();
    }

    @Test
    public void savedShareButtonsSendToEachAppOrSayNotInstalled() throws Exception {
        ActivityController<SavedVideoPlayerActivity> saved = openSecond();
        View item = saved.get().recyclerView.findViewHolderForAdapterPosition(1).itemView;
        item.findViewById(R.id.rlShare).performClick();
        Intent chooser = shadowOf(saved.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // From here a start with no matching activity throws, and the buttons must answer with the
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        int[] buttons = {R.id.rlWhatsapp, R.id.rlFacebook, R.id.rlInsta};
        for (int button : buttons) {
            ShadowToast.reset();
            item.findViewById(button).performClick();
            assertEquals("App not installed.", ShadowToast.getTextOfLatestToast());
        }
        // Installed one at a time: with only w4b present the WhatsApp button sends there, and once
        // com.whatsapp is present too, the same button sends to it.
        String[] apps = {"com.whatsapp.w4b", "com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        int[] sentBy = {R.id.rlWhatsapp, R.id.rlWhatsapp, R.id.rlFacebook, R.id.rlInsta};
        for (int i = 0; i < apps.length; i++) {
            FeedActionsTest.install(apps[i]);
            item.findViewById(sentBy[i]).performClick();
            Intent sent = shadowOf(saved.get()).getNextStartedActivity();
            assertEquals(apps[i], sent.getPackage());
            // Each send carries the saved file as EXTRA_STREAM.
            assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/Second.mp4"));
        }
        saved.pause().stop().destroy();
    }
}
