// Stand-in for PRDownloader's start callback.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
