package com.downloader;

/** Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served here): a small working downloader. */
public class Error {
}
