package com.evnora.funnyvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evnora.funnyvideo.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.BooleanSupplier;

import videolist.VideoListServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as its launcher starts it, against the stub video-list server. */
class AppHost {
    static VideoListServer startServer(File dir) throws Exception {
        VideoListServer server = new VideoListServer(dir);
        Utils.VIDEO_LIST_URL = server.url();
        return server;
    }

    /** Starts the manifest's launcher and follows it to the activity it opens. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Utils.mainVideoList.clear();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup();
    }

    /** Lets the main looper run until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
