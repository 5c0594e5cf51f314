/*
 * Binds saved videos, one per row, into a list whose rows offer share buttons, a back button and a
 * video tap area. The caller's list is held by reference, and an empty or released list still
 * shows one placeholder row that binds nothing. On bind, each row hands its play button to the
 * registered onClick listener, hides it, fills the title and wires share buttons. Each share
 * button builds a send intent for the video file on disk and passes it to AdManager with the
 * activity. Taps on the video area go back to the same listener, so setOnVideoClick must be called
 * before any row with data binds.
 */
package com.evnora.funnyvideo.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evnora.funnyvideo.R;
import com.evnora.funnyvideo.activity.SplashActivity;
import com.evnora.funnyvideo.model.VideoDetails;
import com.evnora.funnyvideo.util.AdManager;
import com.evnora.funnyvideo.util.Utils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.util.List;

public class SavedPlayerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private String TAG = this.getClass().getSimpleName();
    /**
     * This is the list object the caller passed in, not a copy, so onRelease empties it for the
     * caller as well.
     */
    private List<VideoDetails> mInfoList;
    /**
     * The listener every ViewHolder of this adapter calls. It must be set before the first bind,
     * because onBind calls it without a check.
     */
    onClick onClick;
    /**
     * Used to pass share intents to AdManager, to read the package name for the share text, for
     * toasts and for back navigation.
     */
    Activity activity;

    /**
     * Both callbacks receive the row's play button: one when a row with data binds, the other when
     * its video area is tapped.
     */
    public interface onClick {
        void onVideoClick(ImageView ivPlay);

        void onGetPlayButton(ImageView ivPlay);

    }

    public SavedPlayerAdapter(Activity activity, List<VideoDetails> infoList) {
        mInfoList = infoList;
        this.activity = activity;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_saved, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        // One row is reported even with no data so the placeholder appears: a null list or 0 items
        // gives 1, and 3 items gives 3.
        return (mInfoList != null && mInfoList.size() > 0) ? mInfoList.size() : 1;
    }

    /**
     * Clears the shared list and drops the reference; afterwards getItemCount returns 1 and binds
     * only show the placeholder. No change is notified here.
     */
    public void onRelease() {
        if (mInfoList != null) {
            mInfoList.clear();
            mInfoList = null;
        }
    }

    public void setOnVideoClick(SavedPlayerAdapter.onClick onClick) {
        this.onClick = onClick;
    }

    /**
     * Holds one row's views, looked up once in the constructor so every later bind reuses them.
     */
    public class ViewHolder extends BaseViewHolder {
        public LinearLayout linearContainer;
        public ImageView ivPlay, imgBack;
        public final View parent;

        TextView txtTitle;
        public SmoothProgressBar mProgressBar;
        RelativeLayout rlInsta, rlShare, rlFacebook, rlWhatsapp;
        FrameLayout video_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPlay = itemView.findViewById(R.id.ivPlay);
            imgBack = itemView.findViewById(R.id.imgBack);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            mProgressBar = itemView.findViewById(R.id.progressBar);
            linearContainer = itemView.findViewById(R.id.linearContainer);
            rlWhatsapp = itemView.findViewById(R.id.rlWhatsapp);
            rlFacebook = itemView.findViewById(R.id.rlFacebook);
            rlInsta = itemView.findViewById(R.id.rlInsta);
            rlShare = itemView.findViewById(R.id.rlShare);
            video_layout = itemView.findViewById(R.id.video_layout);
            parent = itemView;
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            // Tagging the row view with its holder lets code that only has the view get back to
            // this holder and its views.
            parent.setTag(this);
            // This is the placeholder row for an empty or released list. No views are filled and
            // no listeners are set.
            if (mInfoList == null || mInfoList.size() == 0) {
                return;
            }
            // The listener receives the play button before the GONE below is applied to it.
            onClick.onGetPlayButton(ivPlay);
            final VideoDetails videoInfo = mInfoList.get(position);
            txtTitle.setText(videoInfo.getName());
            txtTitle.setSelected(true);
            // Hidden on every bind, so a recycled row starts with the button hidden whatever an
            // earlier row did with it.
            ivPlay.setVisibility(View.GONE);

            // Each listener is replaced on every bind and captures this row's videoInfo, so a tap
            // acts on the item last bound to the row.
            rlWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String videoName = videoInfo.getName();
                    // %20 sequences become spaces before the file name is built, e.g. name
                    // my%20clip maps to the directory string plus "my clip.mp4". No separator is
                    // added, so the directory string must end with one.
                    videoName = videoName.replaceAll("%20", " ");
                    String path = Utils.getDirectory();
                    File videoPath = new File(path + videoName + ".mp4");
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoPath));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "HaHa - Short & Funny Video\n Install Now:\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    // The intent is handed to AdManager rather than started here; if that call
                    // throws ActivityNotFoundException, the same share is retried with a second
                    // package, and only if that also throws does a toast report the app missing.
                    try {
                        AdManager.showInterstitialAd(activity, SplashActivity.interstitialAd, Utils.INTERSTITIAL, SplashActivity.interstitialAdG, shareIntent, false, 1);
                    } catch (ActivityNotFoundException ex) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.setPackage("com.whatsapp.w4b");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoPath));
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "HaHa - Short & Funny Video\n Install Now:\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        try {
                            AdManager.showInterstitialAd(activity, SplashActivity.interstitialAd, Utils.INTERSTITIAL, SplashActivity.interstitialAdG, shareIntent, false, 1);
                        } catch (ActivityNotFoundException ex1) {
                            Toast.makeText(activity.getApplicationContext(), "App not installed.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
            rlFacebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String videoName = videoInfo.getName();
                    videoName = videoName.replaceAll("%20", " ");
                    String path = Utils.getDirectory();
                    File videoPath = new File(path + videoName + ".mp4");
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.setPackage("com.facebook.katana");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoPath));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "HaHa - Short & Funny Video\n Install Now:\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    // Same steps as the first share button but with a single package and no second
                    // try, so a missing app ends straight in the toast.
                    try {
                        AdManager.showInterstitialAd(activity, SplashActivity.interstitialAd, Utils.INTERSTITIAL, SplashActivity.interstitialAdG, shareIntent, false, 2);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(activity.getApplicationContext(), "App not installed.", Toast.LENGTH_LONG).show();
                    }

                }
            });

            rlInsta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String videoName = videoInfo.getName();
                    videoName = videoName.replaceAll("%20", " ");
                    String path = Utils.getDirectory();
                    File videoPath = new File(path + videoName + ".mp4");
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.setPackage("com.instagram.android");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoPath));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "HaHa - Short & Funny Video\n Install Now:\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    try {
                        // Like the button above, a failure falls straight to the toast.
                        AdManager.showInterstitialAd(activity, SplashActivity.interstitialAd, Utils.INTERSTITIAL, SplashActivity.interstitialAdG, shareIntent, false, 2);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(activity.getApplicationContext(), "App not installed.", Toast.LENGTH_LONG).show();
                    }

                }
            });

            rlShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String videoName = videoInfo.getName();
                    videoName = videoName.replaceAll("%20", " ");
                    String path = Utils.getDirectory();
                    File videoPath = new File(path + videoName + ".mp4");
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    // No package is set, so the chooser built below lets the user pick any app
                    // that accepts video. Unlike the other share buttons, no
                    // ActivityNotFoundException is caught here.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoPath));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "HaHa - Short & Funny Video\n Install Now:\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    AdManager.showInterstitialAd(activity, SplashActivity.interstitialAd, Utils.INTERSTITIAL, SplashActivity.interstitialAdG, Intent.createChooser(shareIntent, "Share to"), false, 0);
                }
            });

            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back goes through the activity's own back handling rather than closing the
                    // screen directly.
                    activity.onBackPressed();
                }
            });

            video_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The onClick field is read at tap time, so a listener set after the bind is
                    // the one that gets called.
                    onClick.onVideoClick(ivPlay);
                }
            });

        }

        @Override
        protected void clear() {
        }
    }


}
