/*
 * Runs a vertical, paged video feed loaded from a server, plus a downloads tab that lists local
 * .mp4 files in a grid. checkInternetConnection gates rvData, which POSTs the current pageNumber
 * and seed, appends the reply to the shared Utils.mainVideoList and calls setdata to bind that
 * list to ExoPlayerRecyclerView. The view hands its SimpleExoPlayer back through onPrepare and
 * asks for more items through onPagination, which leads to paginationData. Refresh, retry, a home
 * tap and back on the feed all restart at page 1 with a new seed and an empty list. The isHome and
 * isPlaying flags carry the tab and the remembered play state between tab switches, the report
 * dialog and onPause/onResume.
 */
package com.evnora.funnyvideo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnora.funnyvideo.R;
import com.evnora.funnyvideo.adapter.SavedVideoAdapter;
import com.evnora.funnyvideo.adapter.VideoRecyclerViewAdapter;
import com.evnora.funnyvideo.model.VideoDetails;
import com.evnora.funnyvideo.model.VideoModel;
import com.evnora.funnyvideo.util.AdManager;
import com.evnora.funnyvideo.util.Utils;
import com.evnora.funnyvideo.views.ExoPlayerRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Custom feed view that owns video playback; setdata gives it the list and callbacks, and
     * onDestroy asks it to release.
     */
    ExoPlayerRecyclerView recyclerViewFeed;
    /**
     * Backing list of the downloads grid: savedVideoAdapter holds this same instance, so videoData
     * clears and refills it in place instead of replacing it.
     */
    public ArrayList<VideoDetails> list = new ArrayList<>();
    private VideoRecyclerViewAdapter mAdapter;
    LottieAnimationView lvMain;
    LinearLayout llRetry;
    LinearLayout llHome, llDownload;
    View vHome, vDownload;
    RecyclerView rvSaved;
    SavedVideoAdapter savedVideoAdapter;
    /**
     * Feed index that setdata scrolls to; nothing in this class assigns it after its 0
     * initializer.
     */
    int pos = 0;
    /**
     * 1-based page sent to the server; onPagination increments it before each paginationData call,
     * and each feed restart sets it back to 1.
     */
    int pageNumber = 1;
    TextView tvRetry;
    /**
     * True while the feed tab is shown; a home tap and back press reload the feed when it is true
     * and return from downloads when it is false.
     */
    boolean isHome = true;
    /**
     * Remembered play-when-ready state used to decide whether playback resumes after the downloads
     * tab, the report dialog or onPause.
     */
    boolean isPlaying = true;
    /**
     * Stays null until the feed view calls onPrepare; each use in this class checks it for null
     * first.
     */
    SimpleExoPlayer player;
    /**
     * Play overlay of the current feed item, handed over by onGetPlayButton and hidden whenever
     * playback resumes.
     */
    ImageView ivPlay;
    // One queue serves every feed request; it is stopped when the activity is destroyed.
    RequestQueue requestQueue;

    private String TAG = getClass().getSimpleName();
    RelativeLayout relativeLayout;
    private boolean firstTime = true;
    LinearLayout llRetrySaved, rlSaved;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Sent with every page request; pagination reuses it, and a new value is drawn each time the
     * feed restarts at page 1.
     */
    int seed;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Installs a VM policy with no checks enabled and a thread policy that permits every
        // operation, so StrictMode reports no violations for this process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        recyclerViewFeed = findViewById(R.id.recyclerViewFeed);
        lvMain = findViewById(R.id.lvMain);
        llRetry = findViewById(R.id.llRetry);
        tvRetry = findViewById(R.id.tvRetry);
        llHome = findViewById(R.id.llHome);
        llDownload = findViewById(R.id.llDownload);
        vHome = findViewById(R.id.vHome);
        vDownload = findViewById(R.id.vDownload);
        relativeLayout = findViewById(R.id.native_banner_ad_container);
        llRetrySaved = findViewById(R.id.llRetrySaved);
        rvSaved = findViewById(R.id.rvSaved);
        rlSaved = findViewById(R.id.rlSaved);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // nextInt(99999) yields 0 to 99998, so after the +1 the seed always falls in 1 to 99999.
        seed = new Random().nextInt(99999) + 1;
        requestQueue = Volley.newRequestQueue(this);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // The toolbar belongs to the downloads screen, which is why its title is fixed to the
        // downloads label and its back arrow leads home.
        ImageView imgBack = toolbar.findViewById(R.id.imgBack);
        TextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText("My Downloads");
        // Back arrow on the downloads screen: repeats the steps of the home tab's else-branch and
        // of onBackPressed, so a change to one should be made to all three.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the banner that llDownload placed in this container.
                relativeLayout.removeAllViews();
                isHome = true;
                vHome.setVisibility(View.VISIBLE);
                vDownload.setVisibility(View.GONE);
                rlSaved.setVisibility(View.GONE);
                if (player != null) {
                    // Resumes only if the feed was playing when the downloads tab opened, so a
                    // video the user paused stays paused.
                    if (isPlaying) {
                        player.setPlayWhenReady(true);
                        player.getPlaybackState();
                        if (ivPlay != null)
                            ivPlay.setVisibility(View.GONE);
                    }
                }
            }
        });


        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvSaved.setLayoutManager(gridLayoutManager);
        // A tap opens the saved-video player at the tapped index with the whole list.
        savedVideoAdapter = new SavedVideoAdapter(MainActivity.this, list, new SavedVideoAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // An ArrayList matches the Serializable overload of putExtra, so VideoDetails must
                // be serializable for this extra to be written.
                Intent i = new Intent(MainActivity.this, SavedVideoPlayerActivity.class).putExtra("pos", position).putExtra("list", list);
                // The intent is not started here; it is passed to AdManager together with the
                // interstitial objects held by SplashActivity.
                AdManager.showInterstitialAd(MainActivity.this, SplashActivity.interstitialAd, Utils.INTERSTITIAL, SplashActivity.interstitialAdG, i, false);

            }
        });


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pauses the feed before the list is cleared, so nothing keeps playing while the
                // new first page loads.
                if (player != null) {
                    if (player.getPlayWhenReady()) {
                        player.setPlayWhenReady(false);
                        player.getPlaybackState();
                    }
                }
                // Restart sequence, also used by retry, a home tap and back on the feed: page 1, a
                // fresh seed, an emptied shared list that the adapter is told about, the loader
                // shown and the retry view hidden, then a connectivity check that fetches page 1
                // again.
                pageNumber = 1;
                seed = new Random().nextInt(99999) + 1;
                Utils.mainVideoList.clear();
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
                lvMain.setVisibility(View.VISIBLE);
                llRetry.setVisibility(View.GONE);
                checkInternetConnection();
            }
        });
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNumber = 1;
                seed = new Random().nextInt(99999) + 1;
                Utils.mainVideoList.clear();
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
                lvMain.setVisibility(View.VISIBLE);
                llRetry.setVisibility(View.GONE);
                checkInternetConnection();
            }
        });

        // Acts as a reload while the feed is already shown; otherwise it only switches back from
        // downloads.
        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isHome) {
                    pageNumber = 1;
                    seed = new Random().nextInt(99999) + 1;
                    Utils.mainVideoList.clear();
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                    lvMain.setVisibility(View.VISIBLE);
                    llRetry.setVisibility(View.GONE);
                    checkInternetConnection();

                } else {

                    relativeLayout.removeAllViews();
                    isHome = true;
                    vHome.setVisibility(View.VISIBLE);
                    vDownload.setVisibility(View.GONE);
                    rlSaved.setVisibility(View.GONE);
                    if (player != null) {
                        if (isPlaying) {
                            player.setPlayWhenReady(true);
                            player.getPlaybackState();
                            if (ivPlay != null)
                                ivPlay.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // Opens the downloads tab: shows a banner, stops the feed and rescans the download folder
        // on every visit, so newly saved files appear.
        llDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                relativeLayout.removeAllViews();
                AdManager.showBannerAd(MainActivity.this, Utils.NATIVE_BANNER_1, relativeLayout);
                isHome = false;
                vHome.setVisibility(View.GONE);
                vDownload.setVisibility(View.VISIBLE);
                rlSaved.setVisibility(View.VISIBLE);
                if (player != null) {
                    // Must be read before the pause below; reading it afterwards would always
                    // store false and the feed would never resume on return.
                    isPlaying = player.getPlayWhenReady();
                    player.setPlayWhenReady(false);
                    player.getPlaybackState();
                }
                videoData();
            }
        });


        // Makes each fling settle on exactly one full-screen item.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerViewFeed);
        recyclerViewFeed.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewFeed.setItemAnimator(new DefaultItemAnimator());
        // The first page loads only when a network is available; otherwise the retry dialog
        // appears.
        checkInternetConnection();
    }

    /**
     * Runs after every successful rvData response: builds a new adapter over Utils.mainVideoList,
     * registers the click and player callbacks on it and on the feed view, restores the scroll
     * position and starts playback.
     */
    void setdata() {

        // The view and the adapter share the same list object, so items later appended by
        // paginationData reach both after a notify.
        recyclerViewFeed.setVideoInfoList(Utils.mainVideoList);

        mAdapter = new VideoRecyclerViewAdapter(this, Utils.mainVideoList);
        recyclerViewFeed.setAdapter(mAdapter);
        mAdapter.setOnVideoClick(new VideoRecyclerViewAdapter.onClick() {

            @Override
            public void onVideoClick(ImageView ivPlay) {
                if (player != null) {
                    if (player.getPlayWhenReady()) {
                        player.setPlayWhenReady(false);
                        player.getPlaybackState();
                        ivPlay.setVisibility(View.VISIBLE);
                        ivPlay.setAlpha(0f);
                        ivPlay.setScaleX(0f);
                        ivPlay.setScaleY(0f);
                        ivPlay.animate().alpha(1).scaleX(1f).scaleY(1f).setDuration(100)
                                .start();
                    } else {
                        player.setPlayWhenReady(true);
                        player.getPlaybackState();
                        ivPlay.setVisibility(View.GONE);

                    }
                    // Stores the user's latest choice, so tab switches and onResume honour a
                    // manual pause.
                    isPlaying = player.getPlayWhenReady();
                }
            }

            @Override
            public void onGetPlayButton(ImageView ivPlay) {
                MainActivity.this.ivPlay = ivPlay;
            }

            @Override
            public void onReportClick() {
                if (player != null) {
                    if (player.getPlayWhenReady()) {
                        player.setPlayWhenReady(false);
                        player.getPlaybackState();
                        ivPlay.setVisibility(View.VISIBLE);
                        ivPlay.setAlpha(0f);
                        ivPlay.setScaleX(0f);
                        ivPlay.setScaleY(0f);
                        ivPlay.animate().alpha(1).scaleX(1f).scaleY(1f).setDuration(100)
                                .start();
                    }
                }
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setContentView(R.layout.dialog_report);
                // Full width and a transparent window background, so only the layout's own shape
                // is visible.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                TextView txtCancel = dialog.findViewById(R.id.txtCancel);
                TextView txtReport = dialog.findViewById(R.id.txtReport);
                RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup);
                // Choosing any option enables the report button and recolours it.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        txtReport.setEnabled(true);
                        txtReport.setTextColor(Color.parseColor("#293baf"));
                    }
                });
                txtCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (player != null) {
                            if (isPlaying) {
                                player.setPlayWhenReady(true);
                                player.getPlaybackState();
                                ivPlay.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                txtReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (player != null) {
                            if (isPlaying) {
                                player.setPlayWhenReady(true);
                                player.getPlaybackState();
                                ivPlay.setVisibility(View.GONE);
                            }
                        }
                        Toast.makeText(MainActivity.this, "Video Reported Successfully", Toast.LENGTH_SHORT).show();
                    }
                });

                dialog.show();

            }
        });

        recyclerViewFeed.scrollToPosition(pos);

        // Posted as a later main-thread message rather than called inline, so playVideo runs after
        // setdata and the response handler have returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "Play Video : first time");
                recyclerViewFeed.playVideo();
            }
        });

        recyclerViewFeed.setOnVideoEnded(new ExoPlayerRecyclerView.onVideoEnded() {
            @Override
            public void onEnded(int firstPosition) {

            }

            @Override
            public void onPagination() {
                pageNumber++;
                paginationData();
            }

            @Override
            public void onPlaying() {


            }

            @Override
            public void onChange(boolean edit) {

            }

            @Override
            public void onPrepare(SimpleExoPlayer player) {

                MainActivity.this.player = player;
                MainActivity.this.player.addListener(new Player.EventListener() {
                    @Override
                    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

                    }

                    @Override
                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {

                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        switch (playbackState) {
                            case Player.STATE_BUFFERING:
                                Log.e(TAG, "onPlayerStateChanged: Buffering ");
                                break;
                            case Player.STATE_READY:
                                Log.e(TAG, "onPlayerStateChanged: Ready ");
                                break;
                        }
                    }

                    @Override
                    public void onRepeatModeChanged(int repeatMode) {

                    }

                    @Override
                    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error) {

                    }

                    @Override
                    public void onPositionDiscontinuity(int reason) {

                    }

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                    }

                    @Override
                    public void onSeekProcessed() {

                    }
                });
            }
        });

        recyclerViewFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Rebuilds the downloads grid: collects every .mp4 path under the download directory, wraps
     * each one in a VideoDetails named after its file, sorts the list newest first and shows
     * either the grid or the empty view. Any exception is printed and the lists are left as they
     * were at that point.
     */
    public void videoData() {

        try {
            videoList.clear();
            list.clear();
            // Utils.getDirectory supplies the root that is scanned on each visit.
            File file = new File(Utils.getDirectory());
            findVideos(file, videoList);

            for (int i = 0; i < videoList.size(); i++) {
                String videoUrl = videoList.get(i);
                VideoDetails model = new VideoDetails();
                model.setName(getFileNameFromPath(videoUrl));
                model.setVideoUrl(videoUrl);
                list.add(model);
            }

            // newest downloads first
            Collections.sort(list, (a, b) -> Long.compare(new File(b.getVideoUrl()).lastModified(), new File(a.getVideoUrl()).lastModified()));
            // Setting the adapter again makes the grid bind the refilled list from scratch.
            rvSaved.setAdapter(savedVideoAdapter);
            // With no files found, the empty-state view replaces the grid.
            if (list.size() == 0) {
                llRetrySaved.setVisibility(View.VISIBLE);
                rvSaved.setVisibility(View.GONE);
            } else {
                llRetrySaved.setVisibility(View.GONE);
                rvSaved.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

            System.out.println("HHH..." + e.toString());

        }
    }


    /**
     * Scratch buffer of absolute paths that findVideos fills; videoData clears it first, so paths
     * from a previous scan are not counted twice.
     */
    private ArrayList<String> videoList = new ArrayList<>();

    /**
     * Depth-first walk that adds every file whose absolute path contains ".mp4" anywhere,
     * case-sensitively, so "clip.mp4.tmp" matches and "CLIP.MP4" does not. If listFiles returns
     * null, the loop throws and the catch in that call stops only that directory, and the parent's
     * loop carries on with its next entry.
     */
    public void findVideos(File file, ArrayList<String> videoList) {
        try {
            File list[] = file.listFiles();
            for (File tempf : list) {
                if (tempf.isDirectory()) {
                    findVideos(tempf, videoList);
                } else {
                    if (tempf.getAbsolutePath().contains(".mp4")) {
                        videoList.add(tempf.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the text after the last '/' and drops the last extension. For example,
     * "/dl/cat.clip.mp4" gives "cat.clip". A name such as ".hidden" has its dot at index 0 and is
     * kept whole, and a path with no '/' starts at index 0.
     */
    public String getFileNameFromPath(String url) {
        String fileName = url.substring(url.lastIndexOf('/') + 1);

        int position = fileName.lastIndexOf(".");
        if (position > 0) {
            fileName = fileName.substring(0, position);
        }
        return fileName;
    }

    /**
     * With no active connected network, shows a dialog that cannot be dismissed and whose only
     * button repeats this check, so the user stays in a retry loop until a connection exists; with
     * a connection, the current page is fetched.
     */
    private void checkInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {

            rvData();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setCancelable(false);
            builder.setTitle("No Internet Available");
            builder.setMessage("Please check your internet connection !");
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkInternetConnection();

                }
            });
            builder.show();
        }
    }

    /**
     * Fetches the page given by pageNumber and seed as a JSON POST body. On success it hides the
     * loader and refresh spinner, parses data.video_list with Gson into VideoModel items, appends
     * them to the shared list and rebuilds the feed through setdata.
     */
    public void rvData() {
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("page_number", pageNumber);
            jsonRequest.put("seed", seed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.VIDEO_LIST_URL,
                jsonRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("response json", response.toString());
                lvMain.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                try {
                    // A missing "success" or "data" field throws a JSONException and falls into
                    // the catch below, the same as a malformed reply.
                    if (response.getBoolean("success")) {
                        String strData = response.getJSONObject("data").getJSONArray("video_list").toString();

                        ArrayList<VideoModel> dataList = new Gson().fromJson(strData, new TypeToken<ArrayList<VideoModel>>() {
                        }.getType());

                        if (dataList != null) {
                            Utils.mainVideoList.addAll(dataList);

                        }

                        Log.e("AdsActivity", "Size dataList: " + Utils.mainVideoList.size());

                        setdata();
                    } else {
                        // The retry view appears only when nothing is on screen; for example, a
                        // failed page 1 just after a restart cleared the list.
                        if (pageNumber == 1 && Utils.mainVideoList.size() == 0) {
                            Toast.makeText(MainActivity.this, "Data not Found", Toast.LENGTH_SHORT).show();
                            llRetry.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pageNumber == 1 && Utils.mainVideoList.size() == 0) {
                        llRetry.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(MainActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                lvMain.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // Failures after items are already shown produce only a toast, so the visible feed
                // stays in place.
                if (pageNumber == 1 && Utils.mainVideoList.size() == 0) {
                    llRetry.setVisibility(View.VISIBLE);
                }
                Toast.makeText(MainActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Same request as rvData but for later pages: it appends to the list and notifies the existing
     * adapter instead of calling setdata, so the current player and scroll position are kept. The
     * loader and spinner are not touched, and an error changes nothing while pageNumber keeps its
     * incremented value.
     */
    public void paginationData() {
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("page_number", pageNumber);
            jsonRequest.put("seed", seed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.VIDEO_LIST_URL,
                jsonRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("response json", response.toString());


                try {
                    if (response.getBoolean("success")) {
                        String strData = response.getJSONObject("data").getJSONArray("video_list").toString();

                        ArrayList<VideoModel> dataList = new Gson().fromJson(strData, new TypeToken<ArrayList<VideoModel>>() {
                        }.getType());

                        if (dataList != null) {
                            Utils.mainVideoList.addAll(dataList);
                            // mAdapter is set here because pagination is triggered only through
                            // the callback that setdata registers after assigning it.
                            mAdapter.notifyDataSetChanged();

                        }

                        Log.e("AdsActivity", "Size dataList: " + Utils.mainVideoList.size());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Never calls super, so back never leaves the activity: on the feed it reloads from page 1,
     * and on downloads it returns to the feed.
     */
    @Override
    public void onBackPressed() {

        if (isHome) {
            pageNumber = 1;
            seed = new Random().nextInt(99999) + 1;
            Utils.mainVideoList.clear();
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
            lvMain.setVisibility(View.VISIBLE);
            llRetry.setVisibility(View.GONE);
            checkInternetConnection();
        } else {
            relativeLayout.removeAllViews();
            isHome = true;
            vHome.setVisibility(View.VISIBLE);
            vDownload.setVisibility(View.GONE);
            rlSaved.setVisibility(View.GONE);
            if (player != null) {
                if (isPlaying) {
                    player.setPlayWhenReady(true);
                    player.getPlaybackState();
                    if (ivPlay != null)
                        ivPlay.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Records the feed's play state before pausing, so onResume restarts only a video that
            // was playing. On the downloads tab the feed is already paused and its state was
            // recorded when the tab opened.
            if (isHome)
                isPlaying = player.getPlayWhenReady();
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            // The feed stays paused behind the downloads tab until the user returns home.
            if (isPlaying && isHome) {
                player.setPlayWhenReady(true);
                player.getPlaybackState();
                if (ivPlay != null)
                    ivPlay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Lets the feed view release its player before the activity goes away, then stops the
        // request queue's dispatchers so queued requests are no longer processed.
        if (recyclerViewFeed != null)
            recyclerViewFeed.onRelease();
        requestQueue.stop();
        super.onDestroy();
    }
}
