package com.downloader;

/** Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served here): a small working downloader. */
public class PRDownloader {
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
