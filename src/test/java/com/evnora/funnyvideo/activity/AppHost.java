/*
 * Base for the Robolectric activity tests: each test launches the app through whatever activity
 * the manifest names as launcher, against a VideoListServer serving a given folder. It then
 * follows the first intent that activity starts to get the MainActivity under test. launch points
 * Utils' URLs at the server and empties the shared feed list first, since these statics outlive a
 * test. waitFor drives the main looper by polling, and tearDown stops the activity and the server
 * after each test.
 */
package com.evnora.funnyvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evnora.funnyvideo.util.Utils;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import videolist.VideoListServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as its launcher starts it, against the stub video-list server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    /**
     * A fresh folder for each test, used by catalogue().
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    VideoListServer server;
    Activity splash;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** Starts the manifest's launcher against a server of dir and follows it to the activity it opens. */
    MainActivity launch(File dir) throws Exception {
        server = new VideoListServer(dir);
        Utils.VIDEO_LIST_URL = server.url();
        // Swaps the server URL's /list for /video/qureka.png, so the ad image comes from the same
        // server.
        Utils.QUREKA_AD_IMAGE = server.url().replace("/list", "/video/qureka.png");
        // mainVideoList is static and would otherwise keep the items of an earlier test.
        Utils.mainVideoList.clear();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs the launcher through onCreate, where it starts the next activity.
        splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        // Robolectric records started activities rather than opening them, so the next one is
        // built by hand from the recorded intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The cast is unchecked; it holds only while the launcher's next activity is MainActivity.
        controller = (ActivityController<MainActivity>) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        return activity = controller.get();
    }

    /** Launches and waits until the first video is handed to the player. */
    MainActivity start(File dir) throws Exception {
        launch(dir);
        waitFor(() -> activity.player != null);
        return activity;
    }

    @After
    public void tearDown() {
        // controller stays null when launch fails before building it.
        if (controller != null)
            controller.pause().stop().destroy();
        if (server != null)
            server.stop();
    }

    File catalogue(String json) throws Exception {
        File dir = folder.newFolder();
        Files.write(new File(dir, "catalogue.json").toPath(), json.getBytes());
        // Every catalogue gets the stub clip as clip.mp4, so entries can name it as their video.
        Files.copy(new File("stubs/videolist/clip.mp4").toPath(), new File(dir, "clip.mp4").toPath());
        return dir;
    }

    /** Lets the main looper run until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 10-second deadline turns a condition that never holds into a failure instead of a
        // hang.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            // Runs queued main-thread work; the sleep then lets other threads, such as the
            // server's, make progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Taps the view; a single tap is confirmed once the double-tap timeout has passed. */
    static void tap(View view, int times) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < times; i++) {
            // Presses of 50 ms spaced 100 ms apart, so two of them fall inside a double-tap
            // window.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100 * i, MotionEvent.ACTION_DOWN, 10, 10, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100 * i + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        // 500 ms is past the platform's default double-tap timeout of 300 ms.
        if (times == 1)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
