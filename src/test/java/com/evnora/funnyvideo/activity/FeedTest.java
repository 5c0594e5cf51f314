package com.evnora.funnyvideo.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnora.funnyvideo.R;
import com.evnora.funnyvideo.util.Utils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import videolist.VideoListServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    VideoListServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** Launches the app against a server of dir and waits until the first video is handed to the player. */
    MainActivity start(File dir) throws Exception {
        server = AppHost.startServer(dir);
        controller = (ActivityController<MainActivity>) AppHost.launch();
        activity = controller.get();
        AppHost.waitFor(() -> activity.player != null);
        return activity;
    }

    @After
    public void tearDown() {
        if (controller != null)
            controller.pause().stop().destroy();
        if (server != null)
            server.stop();
    }

    static File catalogue(TemporaryFolder folder, String json) throws Exception {
        File dir = folder.newFolder();
        Files.write(new File(dir, "catalogue.json").toPath(), json.getBytes());
        return dir;
    }

    @Test
    public void firstPageFillsTheFeedAndPlaysTheFirstVideo() throws Exception {
        start(new File("stubs/videolist"));
        assertEquals(VideoListServer.PAGE_SIZE, Utils.mainVideoList.size());
        assertEquals(View.GONE, activity.lvMain.getVisibility());
        assertEquals(VideoListServer.PAGE_SIZE, activity.recyclerViewFeed.getAdapter().getItemCount());
        assertEquals(Utils.mainVideoList.get(0).video,
                activity.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(activity.player.getPlayWhenReady());
    }

    @Test
    public void failedLoadsShowTheRetryPanelAndRetryLoadsPageOne() throws Exception {
        VideoListServer good = new VideoListServer(new File("stubs/videolist"));
        server = AppHost.startServer(catalogue(folder, "[]"));
        controller = (ActivityController<MainActivity>) AppHost.launch();
        activity = controller.get();
        AppHost.waitFor(() -> activity.llRetry.getVisibility() == View.VISIBLE);
        assertEquals("Data not Found", ShadowToast.getTextOfLatestToast());

        server.stop();
        activity.tvRetry.performClick();
        assertEquals(View.GONE, activity.llRetry.getVisibility());
        AppHost.waitFor(() -> activity.llRetry.getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        server = good;
        Utils.VIDEO_LIST_URL = good.url();
        activity.tvRetry.performClick();
        AppHost.waitFor(() -> activity.player != null);
        assertEquals(View.GONE, activity.llRetry.getVisibility());
        assertEquals(VideoListServer.PAGE_SIZE, Utils.mainVideoList.size());
    }

    @Test
    public void noNetworkShowsTheDialogAndRetryChecksAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server = AppHost.startServer(new File("stubs/videolist"));
        controller = (ActivityController<MainActivity>) AppHost.launch();
        activity = controller.get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Available", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> activity.player != null);
        assertEquals(VideoListServer.PAGE_SIZE, Utils.mainVideoList.size());
    }

    @Test
    public void reachingTheLastVideoAppendsTheNextPage() throws Exception {
        start(new File("stubs/videolist"));
        ArrayList<String> firstPage = ids();
        activity.recyclerViewFeed.smoothScrollToPosition(VideoListServer.PAGE_SIZE - 1);
        AppHost.waitFor(() -> Utils.mainVideoList.size() > VideoListServer.PAGE_SIZE);
        assertEquals(2, activity.pageNamber);
        ArrayList<String> both = ids();
        assertEquals(firstPage, both.subList(0, VideoListServer.PAGE_SIZE));
        both.subList(0, VideoListServer.PAGE_SIZE).clear();
        for (String id : both)
            assertFalse(firstPage.contains(id));
    }

    private static ArrayList<String> ids() {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < Utils.mainVideoList.size(); i++)
            ids.add(Utils.mainVideoList.get(i).video_id);
        return ids;
    }

    @Test
    public void swipeHomeAndBackReloadPageOneWithANewSeed() throws Exception {
        start(new File("stubs/videolist"));
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        Runnable[] reloads = {
                () -> ((SwipeRefreshLayout.OnRefreshListener) get(listener, activity.swipeRefreshLayout)).onRefresh(),
                () -> activity.llHome.performClick(),
                activity::onBackPressed};
        for (Runnable reload : reloads) {
            activity.pageNamber = 2;
            int seed = activity.seed;
            reload.run();
            assertEquals(1, activity.pageNamber);
            assertNotEquals(seed, activity.seed);
            assertTrue(Utils.mainVideoList.isEmpty());
            AppHost.waitFor(() -> Utils.mainVideoList.size() == VideoListServer.PAGE_SIZE);
        }
    }

    private static Object get(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** A single tap on the shown video, confirmed once the double-tap timeout has passed. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void tapPausesAndResumes() throws Exception {
        start(new File("stubs/videolist"));
        View item = activity.recyclerViewFeed.findViewHolderForAdapterPosition(0).itemView;
        tap(item.findViewById(R.id.ivTap));
        assertFalse(activity.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, item.findViewById(R.id.ivPlay).getVisibility());
        tap(item.findViewById(R.id.ivTap));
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

        tap(activity.recyclerViewFeed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivTap));
        controller.pause().resume();
        assertFalse(activity.player.getPlayWhenReady());
    }
}
