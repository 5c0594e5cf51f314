package com.evnora.funnyvideo.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.evnora.funnyvideo.R;
import com.evnora.funnyvideo.model.VideoDetails;
import com.evnora.funnyvideo.model.VideoModel;

import java.util.List;

/**
 * A paged list of videos with one player. It plays the item that fills the screen, moving the
 * video surface into that item's video_layout, and replays when a scroll settles on another item.
 * Items are VideoModel (the feed) or VideoDetails (saved videos).
 */
public class ExoPlayerRecyclerView extends RecyclerView {
    private SimpleExoPlayer player;
    private final TextureView videoSurface;
    private List<?> videoInfoList;
    private onVideoEnded onVideoEnded;
    private int playPosition = NO_POSITION;
    private View cover, progressBar;

    public ExoPlayerRecyclerView(Context context) {
        this(context, null);
    }

    public ExoPlayerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoSurface = new TextureView(context);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && shownPosition() != playPosition)
                    playVideo();
            }
        });
    }

    public void setVideoInfoList(List<?> videoInfoList) {
        this.videoInfoList = videoInfoList;
    }

    public void setOnVideoEnded(onVideoEnded onVideoEnded) {
        this.onVideoEnded = onVideoEnded;
    }

    private int shownPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        return position != NO_POSITION ? position : layoutManager.findFirstVisibleItemPosition();
    }

    /**
     * Plays the shown item from its start. The player is made on the first call and handed to
     * onPrepare. Reaching the last item asks for the next page.
     */
    public void playVideo() {
        int position = shownPosition();
        View child = getLayoutManager().findViewByPosition(position);
        if (child == null || videoInfoList == null || position >= videoInfoList.size())
            return;
        if (player == null) {
            player = new SimpleExoPlayer.Builder(getContext()).build();
            player.setVideoTextureView(videoSurface);
            player.addListener(new Player.EventListener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    if (progressBar != null)
                        progressBar.setVisibility(state == Player.STATE_BUFFERING ? VISIBLE : GONE);
                    if (state == Player.STATE_READY) {
                        if (cover != null)
                            cover.setVisibility(GONE);
                        if (onVideoEnded != null && player.getPlayWhenReady())
                            onVideoEnded.onPlaying();
                    } else if (state == Player.STATE_ENDED && onVideoEnded != null) {
                        onVideoEnded.onEnded(playPosition);
                    }
                }
            });
            if (onVideoEnded != null)
                onVideoEnded.onPrepare(player);
        }
        if (videoSurface.getParent() != null)
            ((ViewGroup) videoSurface.getParent()).removeView(videoSurface);
        ((ViewGroup) child.findViewById(R.id.video_layout)).addView(videoSurface, 0);
        cover = child.findViewById(R.id.cover);
        progressBar = child.findViewById(R.id.progressBar);
        playPosition = position;
        if (onVideoEnded != null && position == videoInfoList.size() - 1)
            onVideoEnded.onPagination();

        Object item = videoInfoList.get(position);
        String url = item instanceof VideoModel ? ((VideoModel) item).video : ((VideoDetails) item).getVideoUrl();
        player.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public void onRelease() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Player events for the host. onPrepare hands over the player once it is made; onPagination
     * asks for the next page when the last item is shown.
     */
    public interface onVideoEnded {
        default void onEnded(int firstPosition) {
        }

        default void onPagination() {
        }

        default void onPlaying() {
        }

        default void onChange(boolean edit) {
        }

        void onPrepare(SimpleExoPlayer player);
    }
}
