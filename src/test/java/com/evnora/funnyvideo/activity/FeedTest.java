/*
 * Robolectric tests of the feed screen, each run against a VideoListServer serving
 * stubs/videolist. They check what Utils.mainVideoList, the RecyclerView adapter and the player
 * hold after the first load, a failed load, no network, paging and the three kinds of reload. The
 * tests drive the app through AppHost's helpers and MainActivity's fields. Utils.mainVideoList and
 * Utils.VIDEO_LIST_URL are static, so tests read and set that shared state directly.
 */
package com.evnora.funnyvideo.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkDispatcher;
import com.evnora.funnyvideo.R;
import com.evnora.funnyvideo.util.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import videolist.VideoListServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests that expect a loaded feed at once call start; those that check the splash, a failure or
 * the no-network dialog call launch and then wait for themselves.
 */
public class FeedTest extends AppHost {
    @Test
    public void launcherOpensMainActivity() throws Exception {
        launch(new File("stubs/videolist"));
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class, activity.getClass());
    }

    @Test
    public void firstPageFillsTheFeedAndPlaysTheFirstVideo() throws Exception {
        start(new File("stubs/videolist"));
        // The stub server gives PAGE_SIZE (3) videos per page, so after page one the list and the
        // adapter both hold exactly 3.
        assertEquals(VideoListServer.PAGE_SIZE, Utils.mainVideoList.size());
        assertEquals(View.GONE, activity.lvMain.getVisibility());
        assertEquals(VideoListServer.PAGE_SIZE, activity.recyclerViewFeed.getAdapter().getItemCount());
        // The first video's URL, as delivered in the list, must be what the player has loaded and
        // is set to play.
        assertEquals(Utils.mainVideoList.get(0).video,
                activity.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(activity.player.getPlayWhenReady());
    }

    @Test
    public void failedLoadsShowTheRetryPanelAndRetryLoadsPageOne() throws Exception {
        VideoListServer good = new VideoListServer(new File("stubs/videolist"));
        // With "[]" as the catalogue, VideoListServer.list answers success false for page 1,
        // because from is 0 and 0 is not below size 0; the app reports that as Data not Found.
        launch(catalogue("[]"));
        waitFor(() -> activity.llRetry.getVisibility() == View.VISIBLE);
        assertEquals("Data not Found", ShadowToast.getTextOfLatestToast());

        // Stopping the server makes the next request fail at the network level, which must give a
        // different toast than an empty answer.
        server.stop();
        activity.tvRetry.performClick();
        // The click hides the panel at once, so the wait below can only pass on a fresh failure,
        // not on the old panel.
        assertEquals(View.GONE, activity.llRetry.getVisibility());
        waitFor(() -> activity.llRetry.getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        // Swapping both the server field and the URL the app reads lets the third click reach a
        // working catalogue; a non-null player marks that a page has loaded.
        server = good;
        Utils.VIDEO_LIST_URL = good.url();
        activity.tvRetry.performClick();
        waitFor(() -> activity.player != null);
        assertEquals(View.GONE, activity.llRetry.getVisibility());
        assertEquals(VideoListServer.PAGE_SIZE, Utils.mainVideoList.size());
    }

    @Test
    public void noNetworkShowsTheDialogAndRetryChecksAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the app sees itself offline at launch; the original info is kept
        // so it can be restored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch(new File("stubs/videolist"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Available", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // The network is restored before the positive button is pressed, so the recheck passes and
        // page one loads.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.player != null);
        assertEquals(VideoListServer.PAGE_SIZE, Utils.mainVideoList.size());
    }

    @Test
    public void reachingTheLastVideoAppendsTheNextPage() throws Exception {
        start(new File("stubs/videolist"));
        ArrayList<String> firstPage = ids();
        // Scrolling to the last item of page one should load page two.
        activity.recyclerViewFeed.smoothScrollToPosition(VideoListServer.PAGE_SIZE - 1);
        waitFor(() -> Utils.mainVideoList.size() > VideoListServer.PAGE_SIZE);
        assertEquals(2, activity.pageNumber);
        ArrayList<String> both = ids();
        // The first PAGE_SIZE ids must be unchanged, which shows that page two was appended.
        // Clearing them from the copy leaves only page two, and none of those ids may repeat page
        // one.
        assertEquals(firstPage, both.subList(0, VideoListServer.PAGE_SIZE));
        both.subList(0, VideoListServer.PAGE_SIZE).clear();
        for (String id : both)
            assertFalse(firstPage.contains(id));
    }

    /**
     * Copies each video_id in order, so a later snapshot can be compared with an earlier one
     * without sharing the live list.
     */
    private static ArrayList<String> ids() {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < Utils.mainVideoList.size(); i++)
            ids.add(Utils.mainVideoList.get(i).video_id);
        return ids;
    }

    @Test
    public void swipeHomeAndBackReloadPageOneWithANewSeed() throws Exception {
        start(new File("stubs/videolist"));
        // SwipeRefreshLayout offers no getter for its listener, so reflection reads the private
        // mListener field and calls onRefresh as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        Runnable[] reloads = {
                () -> ((SwipeRefreshLayout.OnRefreshListener) get(listener, activity.swipeRefreshLayout)).onRefresh(),
                () -> activity.llHome.performClick(),
                activity::onBackPressed};
        // Counted before the reloads, so the test can tell that no reload leaves an extra request
        // queue running.
        long dispatchers = dispatchers();
        for (Runnable reload : reloads) {
            // Forcing page 2 and saving the seed before each reload shows that the reload resets
            // to page 1 and picks a new seed. The list must be empty at once and then refilled
            // with one page.
            activity.pageNumber = 2;
            int seed = activity.seed;
            reload.run();
            assertEquals(1, activity.pageNumber);
            assertNotEquals(seed, activity.seed);
            assertTrue(Utils.mainVideoList.isEmpty());
            waitFor(() -> Utils.mainVideoList.size() == VideoListServer.PAGE_SIZE);
        }
        assertEquals(dispatchers, dispatchers());
        // After the activity is destroyed, the wait for zero shows that every dispatcher thread
        // ended with it.
        controller.pause().stop().destroy();
        controller = null;
        waitFor(() -> dispatchers() == 0);
    }

    /** Live Volley network threads; each request queue starts its own. */
    private static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    private static Object get(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            // The lambdas run as Runnable and cannot throw the checked exception, so an access
            // failure becomes a test failure.
            throw new AssertionError(e);
        }
    }

    @Test
    public void tapPausesAndResumes() throws Exception {
        start(new File("stubs/videolist"));
        View item = activity.recyclerViewFeed.findViewHolderForAdapterPosition(0).itemView;
        // One tap pauses and shows ivPlay; a second tap resumes and hides it.
        tap(item.findViewById(R.id.ivTap), 1);
        assertFalse(activity.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, item.findViewById(R.id.ivPlay).getVisibility());
        tap(item.findViewById(R.id.ivTap), 1);
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(View.GONE, item.findViewById(R.id.ivPlay).getVisibility());
    }

    @Test
    public void pauseAndResumeKeepThePlayState() throws Exception {
        start(new File("stubs/videolist"));
        controller.pause();
        assertFalse(activity.player.getPlayWhenReady());
        controller.resume();
        assertTrue(activity.player.getPlayWhenReady());

        // After a tap pauses playback, an activity pause and resume must leave it paused, so
        // resume restores the earlier state rather than always playing.
        tap(activity.recyclerViewFeed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivTap), 1);
        controller.pause().resume();
        assertFalse(activity.player.getPlayWhenReady());
    }
}
