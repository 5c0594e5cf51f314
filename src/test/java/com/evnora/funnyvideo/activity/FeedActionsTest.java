/*
 * Covers the actions on a feed item: the heart and the double-tap like kept in the "like"
 * preferences under the video_id, downloads into the download folder one at a time, the WhatsApp
 * and share buttons that download before sending, and the report dialog. Each test works on the
 * first item of a one-video catalogue. install registers an app that accepts video shares, and
 * DownloadsTest uses it too.
 */
package com.evnora.funnyvideo.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evnora.funnyvideo.R;
import com.evnora.funnyvideo.adapter.VideoRecyclerViewAdapter;
import com.evnora.funnyvideo.util.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedActionsTest extends AppHost {
    View item;
    File file;

    /** A feed of one video whose title decodes to the file name "Funny Cat.mp4". */
    void startOne() throws Exception {
        // Besides the title, like is 5 and video_id is 201, the key the like tests read.
        start(catalogue("[{\"video_id\": \"201\", \"title\": \"clips/Funny%20Cat\", \"video\": \"clip.mp4\", \"like\": \"5\"}]"));
        item = activity.recyclerViewFeed.findViewHolderForAdapterPosition(0).itemView;
        file = new File(Utils.getDirectory() + "Funny Cat.mp4");
    }

    void waitForToast(String text) throws InterruptedException {
        // The toast can come after background work, so the looper is polled until the latest one
        // matches.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void heartTogglesAndDoubleTapLikes() throws Exception {
        startOne();
        ImageView ivLike = item.findViewById(R.id.ivLike);
        SharedPreferences likes = activity.getSharedPreferences("like", Context.MODE_PRIVATE);
        ivLike.performClick();
        // The like is stored under the video_id in the "like" preferences.
        assertTrue(likes.getBoolean("201", false));
        assertEquals(R.drawable.ic_heart_fill, shadowOf(ivLike.getDrawable()).getCreatedFromResId());
        ivLike.performClick();
        // The default is true here, so false shows the key was written as false rather than
        // missing.
        assertFalse(likes.getBoolean("201", true));
        assertEquals(R.drawable.ic_heart_no_fill, shadowOf(ivLike.getDrawable()).getCreatedFromResId());

        // A double tap only sets the like, never clears it, and playback keeps going.
        tap(item.findViewById(R.id.ivTap), 2);
        assertTrue(likes.getBoolean("201", false));
        assertEquals(R.drawable.ic_heart_fill, shadowOf(ivLike.getDrawable()).getCreatedFromResId());
        assertTrue(activity.player.getPlayWhenReady());
        // The like overlay shows and then hides after a delay; each check advances the clock by
        // 100 ms until it is gone.
        assertEquals(View.VISIBLE, item.findViewById(R.id.like).getVisibility());
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return item.findViewById(R.id.like).getVisibility() == View.GONE;
        });
    }

    @Test
    public void downloadWritesTheFileOnceAndOneAtATime() throws Exception {
        startOne();
        View rlDownload = item.findViewById(R.id.rlDownload);
        rlDownload.performClick();
        // A share while the download runs is refused with this toast.
        item.findViewById(R.id.rlShare).performClick();
        assertEquals("Please wait until another download is complete.", ShadowToast.getTextOfLatestToast());
        waitForToast("Download Complete!");
        // The saved file must equal the served clip byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/videolist/clip.mp4").toPath()), Files.readAllBytes(file.toPath()));
        assertEquals("100%", ((TextView) item.findViewById(R.id.tvPercentageDownload)).getText().toString());
        // Once the file exists, a second download of it is refused.
        rlDownload.performClick();
        assertEquals("Video already downloaded!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadSaysSoAndFreesTheSlot() throws Exception {
        startOne();
        // With the server stopped, the download has to fail.
        server.stop();
        item.findViewById(R.id.rlDownload).performClick();
        waitForToast("Something went wrong!");
        // The flag must be cleared on failure, or every later download would be refused.
        assertFalse(((VideoRecyclerViewAdapter) activity.recyclerViewFeed.getAdapter()).isDownloading);
        // The folder is empty afterwards, so no partial file is left behind.
        assertEquals(0, new File(Utils.getDirectory()).list().length);
    }

    static void install(String pkg) throws Exception {
        ComponentName share = new ComponentName(pkg, pkg + ".Share");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/*");
        packageManager.addIntentFilterForActivity(share, filter);
    }

    @Test
    public void whatsappDownloadsThenFallsBackToBusinessThenSaysNotInstalled() throws Exception {
        startOne();
        // From here an intent with no matching activity throws, which the app reports with the
        // not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        View rlWhatsapp = item.findViewById(R.id.rlWhatsapp);
        rlWhatsapp.performClick();
        waitForToast("Whatsapp not installed.");
        // The download runs before the send is tried, so the file exists even though the send
        // failed.
        assertTrue(file.exists());

        install("com.whatsapp.w4b");
        // With only the business app present, the WhatsApp button sends there.
        rlWhatsapp.performClick();
        assertEquals("com.whatsapp.w4b", shadowOf(activity).getNextStartedActivity().getPackage());
        install("com.whatsapp");
        // With both present, the regular app gets the send.
        rlWhatsapp.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        // The stream is a file URI of the downloaded copy.
        assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareDownloadsThenOpensTheChooser() throws Exception {
        startOne();
        item.findViewById(R.id.rlShare).performClick();
        // The chooser starts only after the download ends, so it is polled for.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share to", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real send intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(file.exists());
    }

    @Test
    public void reportNeedsAReasonThenSaysReported() throws Exception {
        startOne();
        item.findViewById(R.id.imgReport).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Opening the report dialog pauses the video.
        assertFalse(activity.player.getPlayWhenReady());
        TextView txtReport = dialog.findViewById(R.id.txtReport);
        // Report stays disabled until a reason is picked.
        assertFalse(txtReport.isEnabled());
        ((RadioGroup) dialog.findViewById(R.id.radioGroup)).getChildAt(1).performClick();
        assertTrue(txtReport.isEnabled());
        txtReport.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Video Reported Successfully", ShadowToast.getTextOfLatestToast());
        // Reporting closes the dialog, shows the toast and resumes playback.
        assertTrue(activity.player.getPlayWhenReady());

        item.findViewById(R.id.imgReport).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog without reporting.
        dialog.findViewById(R.id.txtCancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
