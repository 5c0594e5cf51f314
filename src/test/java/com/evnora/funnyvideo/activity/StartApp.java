package com.evnora.funnyvideo.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;

/**
 * The start command (see README): runs the app in Robolectric against the stub video-list server
 * and prints what the screen shows once the feed has loaded.
 */
public class StartApp extends AppHost {
    @Test
    public void run() throws Exception {
        start(new File("stubs/videolist"));
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
