/*
 * Binds a list of video records into full-screen rows inflated from item_layout, and gives each
 * row like, share, download, report and tap actions. A record whose video field is "ads" also
 * shows a native ad container, which showNativeAd fills. Like state lives in the "like"
 * SharedPreferences file, where each video_id maps to a boolean. The three file actions share one
 * adapter-wide isDownloading flag, so only one PRDownloader transfer runs at a time across all
 * rows. Finished files go to an intent handed to AdManager.showInterstitialAd. Taps on the row
 * overlay go through a GestureDetector to the onClick callback, which must be set with
 * setOnVideoClick before the first bind.
 */
package com.evnora.funnyvideo.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.evnora.funnyvideo.R;
import com.evnora.funnyvideo.activity.MainActivity;
import com.evnora.funnyvideo.model.VideoModel;
import com.evnora.funnyvideo.util.AdManager;
import com.evnora.funnyvideo.util.Utils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.util.List;

import static com.evnora.funnyvideo.activity.SplashActivity.interstitialAd;
import static com.evnora.funnyvideo.activity.SplashActivity.interstitialAdG;
import static com.evnora.funnyvideo.util.AdManager.showInterstitialAd;
import static com.evnora.funnyvideo.util.AdManager.showNativeAd;
import static com.evnora.funnyvideo.util.Utils.INTERSTITIAL;
import static com.evnora.funnyvideo.util.Utils.IS_AD_QUREKA;
import static com.evnora.funnyvideo.util.Utils.QUREKA_AD_IMAGE;

/**
 * Every position uses the same ViewHolder type. All holders read and write the outer list,
 * preferences, editor and download flag, so they share that state.
 */
public class VideoRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The constructor stores the caller's list reference without copying it, so onRelease empties
     * the caller's list as well.
     */
    private List<VideoModel> mInfoList;
    MainActivity mainActivity;
    /**
     * The callback this adapter's rows call. It must be set before the first bind, because onBind
     * calls it right away.
     */
    onClick onClick;
    /**
     * The "like" preferences file, opened once in the constructor. Keys are video_id values and
     * values are liked flags; a missing key counts as not liked.
     */
    SharedPreferences preferences;
    /**
     * A single editor is shared by the like button and the double-tap handler. Each change is
     * written with commit(), which saves synchronously before returning.
     */
    SharedPreferences.Editor editor;
    /**
     * This flag is shared by every row and by all three buttons that download. It is set just
     * before a transfer starts and cleared only in onDownloadComplete or onError, so any other
     * download tap in between only shows a toast.
     */
    public boolean isDownloading = false;
    private String TAG = this.getClass().getSimpleName();

    public VideoRecyclerViewAdapter(MainActivity mainActivity, List<VideoModel> mInfoList) {
        this.mInfoList = mInfoList;
        this.mainActivity = mainActivity;
        preferences = mainActivity.getSharedPreferences("like", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the inflated row to the RecyclerView,
        // which adds it itself.
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // All binding logic lives in the holder, which reads the record for the position from
        // mInfoList.
        holder.onBind(position);
    }

    // An empty list still shows one item
    @Override
    public int getItemCount() {
        // A null list also falls into the one-item case, so the count is still 1 after onRelease.
        return mInfoList != null && mInfoList.size() > 0 ? mInfoList.size() : 1;
    }

    /**
     * The list is emptied and then dropped. After this, getItemCount reports the single
     * placeholder row.
     */
    public void onRelease() {
        if (mInfoList != null) {
            mInfoList.clear();
            mInfoList = null;
        }
    }

    /**
     * Listeners already attached read this field when they fire, so replacing the callback also
     * affects rows that were bound earlier.
     */
    public void setOnVideoClick(onClick mOnVideoClick) {
        onClick = mOnVideoClick;
    }

    /**
     * Turns "%20" back into spaces and keeps only the last path segment. For example,
     * "clips/my%20cat" gives "my cat". Each caller appends ".mp4" to this value, so equal titles
     * map to the same local file.
     */
    private static String videoFileName(String title) {
        return new File(title.replaceAll("%20", " ")).getName();
    }


    /**
     * Holds the row's views, found once when the holder is created. It also re-attaches every
     * listener on each onBind, so the closures capture the record for the current position.
     */
    public class ViewHolder extends BaseViewHolder {
        public final View parent;
        public FrameLayout videoLayout;
        public ImageView mCover, ivPlay, ivLike, imgReport, ivTap,ivAd;
        public SmoothProgressBar mProgressBar;
        ProgressBar progressWhatsapp, progressShare, progressDownload;
        TextView tvPercentageWhatsapp, tvPercentageShare, tvPercentageDownload,txtAdLoading;
        TextView txtTitle, txtLike;
        RelativeLayout rlWhatsapp, rlShare, rlDownload;
        LottieAnimationView like;
        public LinearLayout linearContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            videoLayout = itemView.findViewById(R.id.video_layout);
            imgReport = itemView.findViewById(R.id.imgReport);
            like = itemView.findViewById(R.id.like);
            ivTap = itemView.findViewById(R.id.ivTap);
            ivPlay = itemView.findViewById(R.id.ivPlay);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtLike = itemView.findViewById(R.id.txtLike);
            mCover = itemView.findViewById(R.id.cover);
            ivAd = itemView.findViewById(R.id.ivAd);
            mProgressBar = itemView.findViewById(R.id.progressBar);
            linearContainer = itemView.findViewById(R.id.linearContainer);
            ivLike = itemView.findViewById(R.id.ivLike);
            tvPercentageWhatsapp = itemView.findViewById(R.id.tvPercentageWhatsapp);
            tvPercentageShare = itemView.findViewById(R.id.tvPercentageShare);
            tvPercentageDownload = itemView.findViewById(R.id.tvPercentageDownload);
            rlWhatsapp = itemView.findViewById(R.id.rlWhatsapp);
            rlShare = itemView.findViewById(R.id.rlShare);
            rlDownload = itemView.findViewById(R.id.rlDownload);
            progressWhatsapp = itemView.findViewById(R.id.progressWhatsapp);
            progressShare = itemView.findViewById(R.id.progressShare);
            progressDownload = itemView.findViewById(R.id.progressDownload);
            parent = itemView;
            txtAdLoading = itemView.findViewById(R.id.txtAdLoading);

            // The IS_AD_QUREKA branch runs once per holder at creation, not per bind. It loads
            // QUREKA_AD_IMAGE into ivAd, center-cropped, and falls back to R.drawable.qureka if
            // loading fails. A tap opens Utils.QUREKA_AD_URL in a Custom Tab. If no activity can
            // take the tab, the ActivityNotFoundException is caught and only printed. When the
            // constant is false, ivAd is hidden.
            if (IS_AD_QUREKA) {
                Glide.with(mainActivity).load(QUREKA_AD_IMAGE).apply(new RequestOptions().centerCrop().error(R.drawable.qureka)).into(ivAd);

                ivAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            String url = Utils.QUREKA_AD_URL;
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(mainActivity, Uri.parse(url));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                ivAd.setVisibility(View.GONE);
            }
        }

        /**
         * Nothing is reset here; onBind overwrites every view it uses.
         */
        @Override
        protected void clear() {
        }

        @Override
        public void onBind(final int position) {
            super.onBind(position);
            // The item view's tag points back to this holder, so code that has only the row view
            // can reach its widgets.
            parent.setTag(this);
            // The container is hidden in every non-ad case because holders are recycled. Without
            // that, an ad shown for an earlier position would stay visible on an ordinary video.
            if (mInfoList.size() != 0) {
                if (mInfoList.get(position).video.equals("ads")) {
                    linearContainer.setVisibility(View.VISIBLE);
                    showNativeAd(mainActivity, txtAdLoading, linearContainer);
                } else {
                    linearContainer.setVisibility(View.GONE);
                }
            } else {
                linearContainer.setVisibility(View.GONE);
            }

            // The placeholder row for an empty list stops here, so it gets no text, no callback
            // call and no listeners.
            if (mInfoList.size() == 0) {
                return;
            }
            // On every bind, the callback gets this row's play icon just before the icon is hidden
            // below.
            onClick.onGetPlayButton(ivPlay);

            VideoModel videoInfo = mInfoList.get(position);
            txtLike.setText(videoInfo.like);
            txtTitle.setText(videoInfo.title);
            // A TextView scrolls a marquee only while it is selected, so this keeps a long title
            // moving if the layout uses marquee ellipsizing.
            txtTitle.setSelected(true);
            ivPlay.setVisibility(View.GONE);

            // The icon is filled only when the key exists and holds true. A missing key and a
            // stored false both show the empty heart.
            if (preferences.contains(videoInfo.video_id)) {
                if (preferences.getBoolean(videoInfo.video_id, false)) {
                    ivLike.setImageResource(R.drawable.ic_heart_fill);
                } else {
                    ivLike.setImageResource(R.drawable.ic_heart_no_fill);
                }
            } else {
                ivLike.setImageResource(R.drawable.ic_heart_no_fill);
            }

            // Toggles the stored like. A missing key or false becomes true with a filled icon, and
            // true becomes false with an empty icon. The icon changes before the commit, and the
            // commit result is not checked.
            ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (preferences.contains(videoInfo.video_id)) {
                        if (preferences.getBoolean(videoInfo.video_id, false)) {
                            ivLike.setImageResource(R.drawable.ic_heart_no_fill);
                            editor.putBoolean(videoInfo.video_id, false);
                            editor.commit();
                        } else {
                            ivLike.setImageResource(R.drawable.ic_heart_fill);
                            editor.putBoolean(videoInfo.video_id, true);
                            editor.commit();
                        }
                    } else {
                        ivLike.setImageResource(R.drawable.ic_heart_fill);
                        editor.putBoolean(videoInfo.video_id, true);
                        editor.commit();
                    }
                }
            });

            // The share path to the app package set below. If the file is already on disk, it is
            // shared at once; otherwise it is downloaded first, with progress shown in this
            // button's own bar and label.
            rlWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String s = videoFileName(videoInfo.title);
                    String file_path = Utils.getDirectory();
                    // The path is built by plain string concatenation, so Utils.getDirectory()
                    // must end with a separator for this to name the file that PRDownloader writes
                    // from the directory and name passed separately.
                    File file = new File(file_path + s + ".mp4");
                    if (!file.exists()) {
                        if (isDownloading) {
                            Toast.makeText(mainActivity, "Please wait until another download is complete.", Toast.LENGTH_SHORT).show();
                        } else {
                            // The flag is set before the transfer starts, so a quick second tap on
                            // any row, or on any of the three buttons, is refused.
                            isDownloading = true;
                            progressWhatsapp.setMax(100);
                            progressWhatsapp.setProgress(0);
                            progressWhatsapp.setVisibility(View.VISIBLE);
                            tvPercentageWhatsapp.setVisibility(View.VISIBLE);

                            PRDownloader.download(videoInfo.video, Utils.getDirectory(), s + ".mp4").build().setOnProgressListener(new OnProgressListener() {
                                @Override
                                public void onProgress(Progress progress) {
                                    // This is integer percent, truncated. For example, 512 of 2048
                                    // bytes gives 25, and 2047 of 2048 gives 99. An unknown
                                    // total shows 0.
                                    long per = progress.totalBytes > 0 ? ((progress.currentBytes * 100) / progress.totalBytes) : 0;
                                    // Each progress event also prints the raw percent to standard
                                    // output.
                                    System.out.println(per);
                                    tvPercentageWhatsapp.setText(String.valueOf(per) + "%");
                                    progressWhatsapp.setProgress((int) per);
                                }
                            }).start(new OnDownloadListener() {
                                @Override
                                public void onDownloadComplete() {
                                    // The flag is cleared before the intent is built, so even if
                                    // the handoff below throws, a new download can still start.
                                    isDownloading = false;
                                    progressWhatsapp.setVisibility(View.GONE);
                                    tvPercentageWhatsapp.setVisibility(View.GONE);
                                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                                    waIntent.setType("video/*");
                                    waIntent.setPackage("com.whatsapp");
                                    waIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                                    waIntent.putExtra(Intent.EXTRA_TEXT, "HaHa - Short & Funny Video\n Install Now:\nhttps://play.google.com/store/apps/details?id=" + mainActivity.getPackageName());
                                    try {
                                        showInterstitialAd(mainActivity, interstitialAd, INTERSTITIAL, interstitialAdG, waIntent, false, 1);
                                    } catch (ActivityNotFoundException e) {
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        intent.setType("video/*");
                                        intent.setPackage("com.whatsapp.w4b");
                                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                                        intent.putExtra(Intent.EXTRA_TEXT, "HaHa - Short & Funny Video\n Install Now:\nhttps://play.google.com/store/apps/details?id=" + mainActivity.getPackageName());
                                        try {
                                            showInterstitialAd(mainActivity, interstitialAd, INTERSTITIAL, interstitialAdG, intent, false, 1);
                                        } catch (ActivityNotFoundException ex) {
                                            Toast.makeText(mainActivity.getApplicationContext(), "Whatsapp not installed.", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }

                                @Override
                                public void onError(com.downloader.Error error) {
                                    // A failed transfer clears the shared flag and hides this
                                    // row's progress views, so the same or another button can try
                                    // again.
                                    isDownloading = false;
                                    progressWhatsapp.setVisibility(View.GONE);
                                    tvPercentageWhatsapp.setVisibility(View.GONE);
                                    Toast.makeText(mainActivity.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } else {
                        // The file already exists, so the same two-package intent chain runs
                        // without downloading.
                        Intent waIntent = new Intent(Intent.ACTION_SEND);
                        waIntent.setType("video/*");
                        waIntent.setPackage("com.whatsapp");
                        waIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        waIntent.putExtra(Intent.EXTRA_TEXT, "HaHa - Short & Funny Video\n Install Now:\nhttps://play.google.com/store/apps/details?id=" + mainActivity.getPackageName());
                        try {
                            showInterstitialAd(mainActivity, interstitialAd, INTERSTITIAL, interstitialAdG, waIntent, false, 1);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("video/*");
                            intent.setPackage("com.whatsapp.w4b");
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                            intent.putExtra(Intent.EXTRA_TEXT, "HaHa - Short & Funny Video\n Install Now:\nhttps://play.google.com/store/apps/details?id=" + mainActivity.getPackageName());
                            try {
                                showInterstitialAd(mainActivity, interstitialAd, INTERSTITIAL, interstitialAdG, intent, false, 1);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(mainActivity.getApplicationContext(), "Whatsapp not installed.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            });

            rlShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String s = videoFileName(videoInfo.title);
                    String file_path = Utils.getDirectory();
                    File file = new File(file_path + s + ".mp4");
                    if (!file.exists()) {
                        if (isDownloading) {
                            Toast.makeText(mainActivity, "Please wait until another download is complete.", Toast.LENGTH_SHORT).show();
                        } else {
                            isDownloading = true;
                            progressShare.setMax(100);
                            progressShare.setProgress(0);
                            progressShare.setVisibility(View.VISIBLE);
                            tvPercentageShare.setVisibility(View.VISIBLE);

                            PRDownloader.download(videoInfo.video, Utils.getDirectory(), s + ".mp4").build().setOnProgressListener(new OnProgressListener() {
                                @Override
                                public void onProgress(Progress progress) {
                                    long per = progress.totalBytes > 0 ? ((progress.currentBytes * 100) / progress.totalBytes) : 0;
                                    System.out.println(per);
                                    tvPercentageShare.setText(String.valueOf(per) + "%");
                                    progressShare.setProgress((int) per);
                                }
                            }).start(new OnDownloadListener() {
                                @Override
                                public void onDownloadComplete() {
                                    isDownloading = false;
                                    progressShare.setVisibility(View.GONE);
                                    tvPercentageShare.setVisibility(View.GONE);
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("video/*");
                                    // FLAG_ACTIVITY_NEW_TASK is set on the inner send intent that
                                    // the chooser forwards, not on the chooser itself.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                                    intent.putExtra(Intent.EXTRA_TEXT, "HaHa - Short & Funny Video\n Install Now:\nhttps://play.google.com/store/apps/details?id=" + mainActivity.getPackageName());
                                    // This path has no ActivityNotFoundException handling and
                                    // passes 0 instead of 1 as the last argument of
                                    // showInterstitialAd.
                                    AdManager.showInterstitialAd(mainActivity, interstitialAd, INTERSTITIAL, interstitialAdG, Intent.createChooser(intent, "Share to"), false, 0);
                                }

                                @Override
                                public void onError(com.downloader.Error error) {
                                    isDownloading = false;
                                    progressShare.setVisibility(View.GONE);
                                    tvPercentageShare.setVisibility(View.GONE);
                                    Toast.makeText(mainActivity.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        intent.putExtra(Intent.EXTRA_TEXT, "HaHa - Short & Funny Video\n Install Now:\nhttps://play.google.com/store/apps/details?id=" + mainActivity.getPackageName());
                        AdManager.showInterstitialAd(mainActivity, interstitialAd, INTERSTITIAL, interstitialAdG, Intent.createChooser(intent, "Share to"), false, 0);
                    }
                }
            });

            // Saves the file only. When the file already exists, the toast appears without
            // checking isDownloading, since no transfer is needed.
            rlDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String s = videoFileName(videoInfo.title);
                    String file_path = Utils.getDirectory();
                    File file = new File(file_path + s + ".mp4");
                    if (!file.exists()) {
                        if (isDownloading) {
                            Toast.makeText(mainActivity, "Please wait until another download is complete.", Toast.LENGTH_SHORT).show();
                        } else {
                            isDownloading = true;
                            progressDownload.setMax(100);
                            progressDownload.setProgress(0);
                            progressDownload.setVisibility(View.VISIBLE);
                            tvPercentageDownload.setVisibility(View.VISIBLE);

                            PRDownloader.download(videoInfo.video, Utils.getDirectory(), s + ".mp4").build().setOnProgressListener(new OnProgressListener() {
                                @Override
                                public void onProgress(Progress progress) {
                                    long per = progress.totalBytes > 0 ? ((progress.currentBytes * 100) / progress.totalBytes) : 0;
                                    System.out.println(per);
                                    tvPercentageDownload.setText(String.valueOf(per) + "%");
                                    progressDownload.setProgress((int) per);
                                }
                            }).start(new OnDownloadListener() {
                                @Override
                                public void onDownloadComplete() {
                                    isDownloading = false;
                                    progressDownload.setVisibility(View.GONE);
                                    tvPercentageDownload.setVisibility(View.GONE);
                                    // A success toast is the only result of this path; no intent
                                    // follows.
                                    Toast.makeText(mainActivity.getApplicationContext(), "Download Complete!", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onError(com.downloader.Error error) {
                                    isDownloading = false;
                                    progressDownload.setVisibility(View.GONE);
                                    tvPercentageDownload.setVisibility(View.GONE);
                                    Toast.makeText(mainActivity.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } else {
                        Toast.makeText(mainActivity.getApplicationContext(), "Video already downloaded!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            imgReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The call carries no position or record, so the receiver cannot tell from
                    // this call which row was reported.
                    onClick.onReportClick();
                }
            });

            // A new detector is built on each bind so its handlers capture this row's videoInfo.
            // It only sees events that the ivTap touch listener passes to it.
            final GestureDetector gd = new GestureDetector(mainActivity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // A double tap always stores true and fills the heart; unlike the ivLike
                    // button, it never unlikes.
                    editor.putBoolean(videoInfo.video_id, true);
                    editor.commit();
                    like.setVisibility(View.VISIBLE);
                    like.playAnimation();
                    ivLike.setImageResource(R.drawable.ic_heart_fill);
                    // When the Lottie animation ends, the overlay is hidden again, so the heart
                    // shows only while it plays.
                    like.addAnimatorListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            like.setVisibility(View.GONE);
                        }
                    });
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    // Returning true consumes every event inside a double-tap gesture.
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    onClick.onVideoClick(ivPlay);
                    return true;
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);
                }
            });

            ivTap.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The touch listener's result is whatever the detector reports, which includes
                    // onDown's true for the first event.
                    return gd.onTouchEvent(motionEvent);
                }
            });

        }
    }

    /**
     * The callback contract for rows. onGetPlayButton runs on each bind with the row's play icon,
     * onVideoClick runs on a confirmed single tap with that same icon, and onReportClick runs when
     * the report icon is tapped.
     */
    public interface onClick {
        public void onVideoClick(ImageView ivPlay);

        public void onReportClick();

        public void onGetPlayButton(ImageView ivPlay);
    }
}
