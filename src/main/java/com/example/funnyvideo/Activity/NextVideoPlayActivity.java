/*
 * Plays one video from a serialized list passed in the intent and lets the user download, share,
 * or share it to one fixed app package. Every file path goes through getFolder, so the existence
 * checks, the download target and the shared file all resolve to the same folder. A download runs
 * in the DownloadFile AsyncTask behind a non-cancelable progress dialog. Its progress and result
 * are shown through weak references to that dialog's views. isShareRequested and
 * isWhatsappShareRequested remember what the user asked for, and the dialog's OK button acts on
 * them after the download ends.
 */
package com.example.funnyvideo.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.example.funnyvideo.Model.CategoryDataModel;
import com.example.funnyvideo.R;
import com.example.funnyvideo.Utils.Global;
import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * The folder is named "Funny Videos", and the file name is everything after the last '/' of the
 * video URL.
 */
public class NextVideoPlayActivity extends AppCompatActivity {

    VideoView videoView;
    LinearLayout download, share,wupshare;
    private int position;
    String path = "";
    MediaController mediaController;
    /**
     * Filled by update from the chosen list entry; videoUri is the full download and playback
     * address.
     */
    private String id, categoryName, videoName, videoUri, videoThumb, duration;
    private static long viewCount, likeCount;

    private ArrayList<CategoryDataModel> videoList = new ArrayList<>();

    boolean isShareRequested = false;
    boolean isWhatsappShareRequested = false;

    /**
     * Downloads one URL into getFolder() on a background thread and updates the progress dialog on
     * the UI thread. It holds only weak references to the dialog views. The result string doubles
     * as a status flag: onPostExecute treats only a "Downloaded at: " prefix as success.
     */
    public class DownloadFile extends AsyncTask<String, String, String> {

        private WeakReference<TextView> tv_title, tv_title1, mTxtPer, tvOkay,tvDownloading, mTxtbottom;
        private WeakReference<ProgressBar> progressBar;
        private WeakReference<LottieAnimationView> mLottieAnimation,mLottieAnimationDone;
        private String videoUrl;
        private boolean isShare;
        private String fileName = "";

        public DownloadFile(String videoUrl, String isShare, TextView tv_title, TextView tv_title1, ProgressBar progressBar, TextView mTxtPer, TextView tvDownloading,TextView tv_ok, TextView mTxtbottom,
                     LottieAnimationView mLottieAnimation, LottieAnimationView mLottieAnimationDone) {
            try {
                this.tv_title = new WeakReference<>(tv_title);
                this.tv_title1 = new WeakReference<>(tv_title1);
                this.mTxtPer = new WeakReference<>(mTxtPer);
                this.tvOkay = new WeakReference<>(tv_ok);
                this.tvDownloading = new WeakReference<>(tvDownloading);
                this.progressBar = new WeakReference<>(progressBar);
                this.mTxtbottom = new WeakReference<>(mTxtbottom);
                this.mLottieAnimation = new WeakReference<>(mLottieAnimation);
                this.mLottieAnimationDone = new WeakReference<>(mLottieAnimationDone);
                // Spaces are encoded before the name is taken, so "a/b/my clip.mp4" becomes
                // "a/b/my%20clip.mp4" and the file is saved as "my%20clip.mp4".
                this.videoUrl = videoUrl.replaceAll(" ", "%20");
                this.isShare = Boolean.parseBoolean(isShare);
                Global.printLog("videoUrl===", "====" + this.videoUrl);
                Global.printLog("isShare===", "====" + isShare);
                fileName = this.videoUrl.substring(this.videoUrl.lastIndexOf('/') + 1, this.videoUrl.length());
                Global.printLog("fileName===", "====" + fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                URL url = new URL(videoUrl.replaceAll(" ", "%20"));
                // This connection is used only to read the length; the bytes are read from a
                // second stream opened by url.openStream().
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                File file = new File(getFolder(), fileName);

                OutputStream output = new FileOutputStream(file);

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // Progress is cumulative bytes over the reported length: 512000 of 2048000
                    // bytes gives 25. The cast truncates, so 99.6 shows as 99.
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) (total * 100 / fileLength));

                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
                // A dropped connection can end the stream early without an error.
                if (fileLength > 0 && total < fileLength) throw new IOException("Download interrupted");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                // The prefix must match the check in onPostExecute exactly, or a finished download
                // is reported as a failure.
                return "Downloaded at: " + getFolder() + fileName;
            } catch (Exception e) {
                e.printStackTrace();
                Global.printLog("Error: ", e.getMessage());
                // A partial file would later count as already downloaded.
                new File(getFolder(), fileName).delete();
            }
            return "Something went wrong";
        }

        /**
         * Progress is skipped while the app is in the background; the next update after it returns
         * shows the current percentage.
         */
        protected void onProgressUpdate(String... progress) {
            try {
                if (!AdsHelper.isAppIsInBackground(NextVideoPlayActivity.this)) {
                    progressBar.get().setProgress(Integer.parseInt(progress[0]));
                    mTxtPer.get().setText(Integer.parseInt(progress[0]) + "%");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onPostExecute(String message) {
            try {
                // Any other message is shown as a toast and closes the dialog. The alertDialog
                // field is already set by then, because downloadVideo assigns it on the UI thread
                // before this callback can run there.
                if (!message.startsWith("Downloaded at: ")) {
                    Toast.makeText(NextVideoPlayActivity.this, message, Toast.LENGTH_SHORT).show();
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    return;
                }
                // The scanner is notified twice, through MediaScannerConnection and through the
                // scan broadcast, so the file appears in gallery apps.
                File file = new File(getFolder(), fileName);
                // This is to make sure Video Gallery App identify our video.
                MediaScannerConnection.scanFile(
                        NextVideoPlayActivity.this,
                        new String[]{file.getAbsolutePath()},
                        new String[]{"video/mp4"},
                        null
                );
                if (file.exists()) {
                    scanMedia(file);
                }
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);
                // Turns the saved "my%20clip.mp4" back into "my clip.mp4" for display.
                String displayName = fileName.replaceAll("%20", " ");
                Toast.makeText(NextVideoPlayActivity.this, "Video downloaded successfully!", Toast.LENGTH_SHORT).show();
                // Swaps the dialog to its finished state: the done animation, the second title,
                // the saved path and the OK button that triggers any pending share.
                mLottieAnimation.get().setVisibility(View.GONE);
                mLottieAnimationDone.get().setVisibility(View.VISIBLE);
                tv_title.get().setVisibility(View.GONE);
                tv_title1.get().setVisibility(View.VISIBLE);
                progressBar.get().setVisibility(View.GONE);
                mTxtPer.get().setVisibility(View.GONE);
                mTxtbottom.get().setVisibility(View.GONE);
                tvDownloading.get().setVisibility(View.VISIBLE);
                tvOkay.get().setVisibility(View.VISIBLE);
                tvDownloading.get().setText("Funny Videos" + "/" + displayName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                if (!AdsHelper.isAppIsInBackground(NextVideoPlayActivity.this)) {
                    progressBar.get().setProgress(0);
                    mTxtPer.get().setText("0%");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

    }

    /**
     * Global.isLatestVersion() chooses between a subfolder of the public Downloads directory and
     * one at the external storage root. The folder is created on first use; the mkdirs result is
     * not checked.
     */
    private File getFolder() {
        File folder;
        if (Global.isLatestVersion()) {
            folder = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), "Funny Videos");
        } else {
            folder = new File(Environment.getExternalStorageDirectory(), "Funny Videos");
        }
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    private void scanMedia(File file) {
        try {

            Uri contentUri = Uri.fromFile(file);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareVideo(File file) {
        if (file != null) {
            try {
                // The authority is the package name plus ".provider", which must match a
                // FileProvider declared in the manifest, or getUriForFile throws and the catch
                // swallows it.
                Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);

                Intent videoshare = new Intent(Intent.ACTION_SEND);
                videoshare.setType("video/*");
                videoshare.putExtra(Intent.EXTRA_STREAM, uri);
                // Grants the receiving app temporary access to the content URI, since it cannot
                // read the file path itself.
                videoshare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                videoshare.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(Intent.createChooser(videoshare, "Share video File"));
                // Sets the same AppOpenManager.isFromApp flag that whatsappShare and
                // MyVideosActivity.onRestart set when leaving for another app.
                AppOpenManager.isFromApp = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_video_play);

        videoView = findViewById(R.id.videoView);

        // Requires the intent to carry "arraylist" with an entry at "position" (default 0); a
        // missing list or bad index throws here, outside any catch.
        videoList = (ArrayList<CategoryDataModel>) getIntent().getSerializableExtra("arraylist");
        position = getIntent().getIntExtra("position", 0);

        update(videoList.get(position));

        download = findViewById(R.id.download);
        share = findViewById(R.id.share);
        wupshare = findViewById(R.id.wupshare);

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (AdsHelper.isNetworkAvailable(NextVideoPlayActivity.this)) {
                        // The second argument only reaches DownloadFile as text; a plain download
                        // leaves both share flags as they are.
                        downloadVideo(videoUri, false);
                    } else {
                        Toast.makeText(NextVideoPlayActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    shareOrDownload(videoUri);
                    // The flag is set after shareOrDownload returns; the dialog's OK button reads it later,
                    // after the download finishes, and only then shares.
                    isShareRequested = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        wupshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // As with share, the flag is set after the call and is read only by the OK
                    // button of a download dialog.
                    whatsappShareOrDownload(videoUri);
                    isWhatsappShareRequested = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads one entry's fields and starts streaming it from the server URL; nothing here reads the
     * downloaded copy.
     */
    public void update(CategoryDataModel model) {
        try {

            id = model.getId();
            categoryName = model.getCategoryName();
            videoName = model.getVideoName();
            videoThumb = model.getVideoThumb();
            // Only spaces in the MainActivity.useThis prefix are encoded here; the model's own
            // path is appended as is.
            videoUri = MainActivity.useThis.replaceAll(" ", "%20") + model.getVideoUrl();
            Log.e("VideoUri", videoUri);

            // A non-numeric count throws NumberFormatException, and the catch then skips all of
            // the playback setup below.
            viewCount = Long.parseLong(model.getViewCount());
            likeCount = Long.parseLong(model.getLikeCount());
            duration = model.getDuration();
            String fileName = videoUri.substring(videoUri.lastIndexOf('/') + 1, videoUri.length());
            File file = new File(getFolder(), fileName);
            Uri uri = Uri.parse(videoUri);
            Log.e("VideoUriiiii", videoUri);
            videoView.setVideoURI(uri);
            mediaController = new MediaController(this);
            // The controller is anchored to the video view and drives it, so its play and seek
            // buttons control this playback.
            mediaController.setAnchorView(videoView);
            mediaController.setMediaPlayer(videoView);
            videoView.setMediaController(mediaController);
            mediaController.setBackgroundColor(getResources().getColor(R.color.white));
            videoView.start();
            Log.e("videoView", "---");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Skips the download when a file with the same derived name already exists. isShare only
     * reaches DownloadFile as a string and the choice to share is taken from isShareRequested or
     * isWhatsappShareRequested.
     */
    public void downloadVideo(String videoUrl, Boolean isShare) {
        String fileName = "";
        try {
            // The name comes from the unencoded URL, while DownloadFile encodes spaces first, so
            // the two names match only when the URL has no spaces.
            fileName = videoUrl.substring(videoUrl.lastIndexOf('/') + 1, videoUrl.length());
            File file = new File(getFolder(), fileName);
            if (file.exists()) {
                Toast.makeText(this, "Already downloaded!", Toast.LENGTH_SHORT).show();
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_download_progress, null);

            TextView tv_title = dialogView.findViewById(R.id.tv_title);
            TextView tv_title1 = dialogView.findViewById(R.id.tv_title1);
            TextView tv_ok = dialogView.findViewById(R.id.tv_okay);
            TextView mTxtbottom = dialogView.findViewById(R.id.mTxtbottom);
            TextView mTxtPer = dialogView.findViewById(R.id.tv_progress);
            TextView tvDownloading = dialogView.findViewById(R.id.tv_downloading);
            ProgressBar progressBar = dialogView.findViewById(R.id.progress);
            LottieAnimationView mLottieAnimation = dialogView.findViewById(R.id.mLottieAnimation);
            LottieAnimationView mLottieAnimationDone = dialogView.findViewById(R.id.mLottieAnimationDone);

            // The task starts before the dialog exists. Its callbacks run on the UI thread after
            // this method returns, by which point alertDialog is assigned.
            DownloadFile downloadFile = new DownloadFile(videoUrl, String.valueOf(isShare), tv_title, tv_title1, progressBar, mTxtPer, tvDownloading,tv_ok, mTxtbottom, mLottieAnimation, mLottieAnimationDone);
            downloadFile.execute();

            // Copied into an effectively final local so the click listener below can use it.
            String finalFileName = fileName;
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        // At most one share runs: the plain share is checked first, and each flag
                        // is cleared once it is used, so the next OK press does nothing.
                        if (isShareRequested) {
                            File file = new File(getFolder(), finalFileName);
                            if (file.exists()) {
                                shareVideo(file);
                            }
                            isShareRequested = false;
                        } else if (isWhatsappShareRequested) {
                            File file = new File(getFolder(), finalFileName);
                            if (file.exists()) {
                                whatsappShare(file);
                            }
                            isWhatsappShareRequested = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            alertDialogBuilder.setView(dialogView);
            // Not cancelable, so the dialog closes only through OK or the failure path in
            // onPostExecute.
            alertDialogBuilder.setCancelable(false);
            alertDialog = alertDialogBuilder.create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Showing a dialog on a finishing activity can throw a window error, so it is skipped
            // then; the download still runs.
            if (!isFinishing())
                alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One dialog slot for the activity; starting another download replaces the reference the
     * callbacks dismiss.
     */
    AlertDialog alertDialog = null;

    /**
     * Shares at once when the derived file already exists; otherwise it starts a download, and
     * sharing waits for the dialog's OK.
     */
    public void shareOrDownload(String videoUrl) {
        try {
            String fileName = videoUrl.substring(videoUrl.lastIndexOf('/') + 1, videoUrl.length());
            File file = new File(getFolder(), fileName);
            if (file.exists()) {
                shareVideo(file);
            } else {
                downloadVideo(videoUrl, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as shareOrDownload, but the existing file goes to whatsappShare.
     */
    public void whatsappShareOrDownload(String videoUrl) {
        try {
            String fileName = videoUrl.substring(videoUrl.lastIndexOf('/') + 1, videoUrl.length());
            File file = new File(getFolder(), fileName);
            if (file.exists()) {
                whatsappShare(file);
            } else {
                downloadVideo(videoUrl, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void whatsappShare(File file) {
        try {
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            // Limits the intent to that one package. If it is not installed, startActivity throws
            // and the catch shows the not-installed toast; any other failure here shows the same
            // toast.
            shareIntent.setPackage("com.whatsapp");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(shareIntent);
            AppOpenManager.isFromApp = true;
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), R.string.wupnotinstalled, Toast.LENGTH_SHORT).show();
        }
    }
}
