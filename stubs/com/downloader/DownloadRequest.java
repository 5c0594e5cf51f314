/*
 * Streams a URL into a temp file in dirPath on a new thread, then renames it to fileName.
 * Progress, completion and failure are posted to the main looper.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served here): a small working downloader. */
public class DownloadRequest {
    private final String url, dirPath, fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    /**
     * Downloads on a background thread into a temporary file, renamed to fileName once complete.
     * Progress and the end are reported on the main thread.
     */
    public void start(final OnDownloadListener listener) {
        // Unlike PRDownloader, whose start returns an int download id, this start returns nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = null;
                try {
                    part = File.createTempFile("download", ".part", new File(dirPath));
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                        throw new IOException("HTTP " + connection.getResponseCode());
                    long total = connection.getContentLengthLong(), current = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            current += n;
                            if (onProgressListener != null && total > 0) {
                                final Progress progress = new Progress(current, total);
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onProgressListener.onProgress(progress);
                                    }
                                });
                            }
                        }
                    }
                    if (!part.renameTo(new File(dirPath, fileName)))
                        throw new IOException("Cannot rename to " + fileName);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete();
                        }
                    });
                } catch (Exception e) {
                    if (part != null)
                        part.delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The Error given here carries no detail, unlike PRDownloader's, which
                            // tells a server error from a connection error.
                            listener.onError(new Error());
                        }
                    });
                }
            }
        }).start();
    }
}
