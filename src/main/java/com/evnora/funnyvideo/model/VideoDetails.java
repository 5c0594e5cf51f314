package com.evnora.funnyvideo.model;

import java.io.Serializable;

/**
 * A downloaded video: its name for display and its path on disk. Serializable, since the list goes
 * into an Intent extra.
 */
public class VideoDetails implements Serializable {
    private String name;
    private String videoUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
