/*
 * Builds a full-screen, vertically paging ExoPlayerRecyclerView over the VideoDetails list passed
 * in the intent, scrolls to the requested position and starts playback once layout has run. The
 * player is created inside the view and handed back through onPrepare, so the tap handler and the
 * pause and resume hooks do nothing until that has happened. isPlaying carries the play-when-ready
 * state from onPause to onResume, and onDestroy releases the player through the view.
 */
package com.evnora.funnyvideo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.evnora.funnyvideo.adapter.SavedPlayerAdapter;
import com.evnora.funnyvideo.model.VideoDetails;
import com.evnora.funnyvideo.views.ExoPlayerRecyclerView;

import java.util.ArrayList;

/**
 * Plays the saved videos ("list") one per screen, starting at "pos". A tap toggles playback.
 */
public class SavedVideoPlayerActivity extends AppCompatActivity {
    ExoPlayerRecyclerView recyclerView;
    SimpleExoPlayer player;
    /**
     * Starts true so that a resume before any pause keeps playing; onPause overwrites it with the
     * player's real state.
     */
    boolean isPlaying = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = new ExoPlayerRecyclerView(this);
        setContentView(recyclerView);
        ArrayList<VideoDetails> list = (ArrayList<VideoDetails>) getIntent().getSerializableExtra("list");

        // Snapping makes each fling settle on one item, which the view's idle-scroll listener then
        // plays.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The view reads URLs from this same list by position, so it must be the list the adapter
        // shows.
        recyclerView.setVideoInfoList(list);
        SavedPlayerAdapter adapter = new SavedPlayerAdapter(this, list);
        adapter.setOnVideoClick(new SavedPlayerAdapter.onClick() {
            @Override
            public void onVideoClick(ImageView ivPlay) {
                if (player != null) {
                    // Flips play-when-ready and reads it back, so the play icon is hidden while
                    // playing and shown while paused.
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                    ivPlay.setVisibility(player.getPlayWhenReady() ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onGetPlayButton(ImageView ivPlay) {
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setOnVideoEnded(new ExoPlayerRecyclerView.onVideoEnded() {
            @Override
            public void onPrepare(SimpleExoPlayer player) {
                // The qualified name is needed because the parameter shadows the field.
                SavedVideoPlayerActivity.this.player = player;
            }
        });
        // Falls back to item 0 when the extra is missing.
        recyclerView.scrollToPosition(getIntent().getIntExtra("pos", 0));
        // Posted so playVideo runs after layout; before that findViewByPosition gives null and
        // playVideo returns without playing.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.playVideo();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Remembers whether it was playing, so a video paused by a tap stays paused after
            // resume.
            isPlaying = player.getPlayWhenReady();
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null)
            player.setPlayWhenReady(isPlaying);
    }

    @Override
    protected void onDestroy() {
        recyclerView.onRelease();
        super.onDestroy();
    }
}
