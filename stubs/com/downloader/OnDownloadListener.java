package com.downloader;

/** Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served here): a small working downloader. */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
