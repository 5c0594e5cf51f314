package com.evnora.funnyvideo.model;

/**
 * One entry of the server's data.video_list, filled by Gson. video is the file's URL, or "ads" for
 * an ad slot.
 */
public class VideoModel {
    public String video_id;
    public String title;
    public String video;
    public String like;
}
