// Stand-in for PRDownloader's download request: fetches the URL with OkHttp on its worker
// threads, writes it to <dirPath>/<fileName> (through a temporary file, so a failed download
// leaves no partial file under that name) and reports start, progress, completion or error on the
// main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * start() takes its id from a counter shared by all requests and returns it at once. A URL that
 * OkHttp rejects is reported as an error with no start callback; otherwise the start callback is
 * posted before the call is queued on the one shared client. save() writes in 16 KiB chunks,
 * posting progress no more often than every 100 ms and once more at the end. A status outside
 * 200..299, an I/O error, or a failed delete or rename of the target each end in onError.
 */
public class DownloadRequest {
    private static final OkHttpClient client = new OkHttpClient();
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnProgressListener onProgressListener;
    private OnStartOrResumeListener onStartOrResumeListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        final int id = nextId.getAndIncrement();
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            fail(listener, new Error(null, e));
            return id;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) {
                    onStartOrResumeListener.onStartOrResume();
                }
            }
        });
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, new Error(null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        fail(listener, new Error("HTTP " + response.code() + " " + response.message(), null));
                        return;
                    }
                    save(body);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onDownloadComplete();
                            }
                        }
                    });
                } catch (IOException e) {
                    fail(listener, new Error(null, e));
                }
            }
        });
        return id;
    }

    private void save(ResponseBody body) throws IOException {
        File dir = new File(dirPath);
        dir.mkdirs();
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".temp");
        long total = body.contentLength();
        long done = 0;
        long lastReport = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    progress(done, total);
                }
            }
        } catch (IOException e) {
            temp.delete();
            throw e;
        }
        progress(done, total);
        if (target.exists() && !target.delete() || !temp.renameTo(target)) {
            temp.delete();
            throw new IOException("Cannot write " + target);
        }
    }

    private void progress(long currentBytes, long totalBytes) {
        final Progress progress = new Progress(currentBytes, totalBytes);
        post(new Runnable() {
            @Override
            public void run() {
                if (onProgressListener != null) {
                    onProgressListener.onProgress(progress);
                }
            }
        });
    }

    private void fail(final OnDownloadListener listener, final Error error) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
