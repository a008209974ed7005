/*
 * Downloads a zip archive from a URL into a directory as libvideokit.zip, then, on the same
 * background thread, unpacks it beside itself and marks the extracted libvideokit file executable.
 * doInBackground runs downloadFile and then unpackZip. Those two fill lengthOfFile and
 * bytesDownloaded, which onProgressUpdate reads to draw the percentage and size text, and which
 * onPostExecute reads to choose between the listener's complete and failed callbacks. Views,
 * context and listener are held weakly, and cancelling deletes the extracted binary.
 */
package com.example.ikmvideo.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * AsyncTask that downloads the libvideokit archive and unpacks it next to the download.
 */
public class DownloadFFmpeg extends AsyncTask<String, String, Boolean> {

    /**
     * Held weakly so the task does not keep views, context or listener reachable; get() returns
     * null once the referent is collected.
     */
    private WeakReference<ProgressBar> mCustomProgressBar;
    private WeakReference<TextView> mTxtPer;
    private WeakReference<DownloadCompletionInterface> listener;
    private WeakReference<Context> context;
    String sourceUrl;
    String saveDirectory;
    private long lengthOfFile;
    /**
     * Running total shared by the download loop, the progress text and the completeness checks. It
     * is never reset, so one instance serves one download.
     */
    long bytesDownloaded = 0;
    /**
     * Set in doInBackground only when the download returned true, the byte count matched the
     * reported length (or no length was reported) and unpacking succeeded.
     */
    private boolean unpacked;
    /**
     * Binary units: each step is 1024 times the one before.
     */
    public static final double SPACE_KB = 1024;
    public static final double SPACE_MB = 1024 * SPACE_KB;
    public static final double SPACE_GB = 1024 * SPACE_MB;
    public static final double SPACE_TB = 1024 * SPACE_GB;

    public DownloadFFmpeg(ProgressBar progressBar, TextView txtPer, String urlLink, String path, Context context, DownloadCompletionInterface listener) {
        mCustomProgressBar = new WeakReference<>(progressBar);
        sourceUrl = urlLink;
        saveDirectory = path;
        mTxtPer = new WeakReference<>(txtPer);
        this.listener = new WeakReference<>(listener);
        this.context = new WeakReference<>(context);
    }

    public interface DownloadCompletionInterface {
        void onDownloadComplete();

        void onDownloadFailed();
    }

    /**
     * Picks the largest unit the size reaches and formats the quotient to at most two decimals.
     * For example, 1536 bytes is below SPACE_MB, so it prints 1536 / 1024 as "1.5 KB".
     * DecimalFormat follows the default locale, so grouping and decimal marks vary.
     */
    public static String bytes2String(long sizeInBytes) {
        NumberFormat nf = new DecimalFormat();
        nf.setMaximumFractionDigits(2);
        try {
            if (sizeInBytes < SPACE_KB) {
                return nf.format(sizeInBytes) + " Byte(s)";
            } else if (sizeInBytes < SPACE_MB) {
                return nf.format(sizeInBytes / SPACE_KB) + " KB";
            } else if (sizeInBytes < SPACE_GB) {
                return nf.format(sizeInBytes / SPACE_MB) + " MB";
            } else if (sizeInBytes < SPACE_TB) {
                return nf.format(sizeInBytes / SPACE_GB) + " GB";
            } else {
                return nf.format(sizeInBytes / SPACE_TB) + " TB";
            }
        } catch (Exception e) {
            return sizeInBytes + " Byte(s)";
        }
    }


    /**
     * Streams the source into destination/libvideokit.zip in 1 KB chunks and publishes a
     * percentage after each chunk. It returns false only on an I/O error; a cancelled download
     * breaks out early and still returns true, leaving completeness for the caller to judge.
     */
    private Boolean downloadFile(String source, File destination) {
        try {
            URL url = new URL(source);
            URLConnection connection = url.openConnection();
            // total size, used for the 0-100% progress; -1 when the server does not send it
            lengthOfFile = connection.getContentLength();
            InputStream input;

            // The data is read from a fresh stream opened on the URL, not from the connection used
            // for the length.
            input = new DataInputStream(url.openStream());
            DataOutputStream output = new DataOutputStream(
                    new FileOutputStream(destination + "/" + "libvideokit.zip"));

            byte data[] = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {

                bytesDownloaded += count;
                // bytesDownloaded is a long, so multiplying by 100 stays in long arithmetic; for
                // example, 512000 of 1024000 bytes gives 50. When no length is known the value
                // stays 0.
                publishProgress("" + (lengthOfFile > 0 ? (int) ((bytesDownloaded * 100) / (lengthOfFile)) : 0));
                output.write(data, 0, count);
                if (isCancelled())
                    break;
            }
            output.flush();
            output.close();
            input.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Reports background unless some process at foreground importance lists this app's package; a
     * single match makes it false.
     */
    private boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }

        return isInBackground;
    }

    /**
     * Extracts each entry into the archive's own parent directory, and returns false as soon as an
     * entry's canonical path lands outside it. Directory entries are created with mkdirs. File
     * entries are written directly, so their folders must already exist, or the FileOutputStream
     * throws and the result is false.
     */
    private boolean unpackZip(String zipPath) {
        InputStream is;
        ZipInputStream zis;
        try {
            File parent = new File(zipPath).getParentFile();
            String parentPath = parent.getPath();
            is = new FileInputStream(zipPath);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;
            while ((ze = zis.getNextEntry()) != null) {
                String filename = ze.getName();
                File f = new File(parentPath + "/" + filename);
                if (!isInsideDirectory(parent, f)) {
                    zis.close();
                    return false;
                }
                // Cancellation is checked before each entry, during each file and after it; the
                // method still goes on to the executable step and returns true.
                if (isCancelled())
                    break;
                // Need to create directories if not exists, or
                // it will generate an Exception...
                if (ze.isDirectory()) {
                    File fmd = new File(parentPath + "/" + filename);
                    fmd.mkdirs();
                    continue;
                }

                FileOutputStream fout = new FileOutputStream(parentPath + "/" + filename);
                while ((count = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                    if (isCancelled())
                        break;
                }
                fout.close();
                zis.closeEntry();
                if (isCancelled())
                    break;
            }
            zis.close();
            // The log says yes when the executable flag was just set, and no when the file was
            // already executable.
            File fileBinary = new File(parentPath + "/" + "libvideokit");
            boolean executable = fileBinary.canExecute();
            if (!executable) {
                if (fileBinary.setExecutable(true)) {
                    Log.i("Tag", "yes");
                }
            } else {
                Log.i("Tag", "no");
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Canonical paths resolve ".." segments and symlinks first. Appending the separator stops a
     * sibling such as /data/app2 from matching a base of /data/app.
     */
    private static boolean isInsideDirectory(File directory, File target) throws IOException {
        String basePath = directory.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    @Override
    protected void onPreExecute() {
        try {
            // Resets the bar and the text only while the app is in the foreground; any exception,
            // such as one from a cleared reference, is printed and ignored.
            if (!isAppIsInBackground(context.get())) {
                mCustomProgressBar.get().setProgress(0);
                mTxtPer.get().setText("0 Bytes(s)");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected Boolean doInBackground(String... strings) {
        Boolean flag;
        try {
            // The archive is written under the second argument, but unpacking reads it from the
            // saveDirectory given to the constructor, so both must name the same directory.
            flag = downloadFile(strings[0], new File(strings[1]));
            // The archive is unpacked here, off the main thread; onPostExecute only reports it.
            unpacked = flag && (lengthOfFile < 0 || lengthOfFile == bytesDownloaded)
                    && unpackZip(saveDirectory + "/" + "libvideokit.zip");

        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        try {
            if (isSuccess) {
                // A zero length or zero bytes read returns here with neither callback invoked, so
                // the listener hears nothing; an unknown length of -1 passes on.
                if (lengthOfFile == 0) {
                    return;
                }
                if (bytesDownloaded == 0) {
                    return;
                }

                // unpacked is only true for a complete download (doInBackground checks the length).
                if (unpacked) {
                    listener.get().onDownloadComplete();
                } else {
                    listener.get().onDownloadFailed();
                }

            } else {
                listener.get().onDownloadFailed();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onProgressUpdate(String... values) {

        int percentage = 0;
        try {
            percentage = Integer.parseInt(values[0]);
            mCustomProgressBar.get().setProgress(percentage);
            // When the server sent no length, the total is -1 and prints as "-1 Byte(s)".
            mTxtPer.get().setText(bytes2String(bytesDownloaded) + "/" + bytes2String(lengthOfFile));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute after a cancel, so the listener gets no
        // callback. Only the extracted libvideokit binary is removed, and libvideokit.zip stays on
        // disk.
        File fileBinary = new File(saveDirectory, "libvideokit");
        if (fileBinary.exists()) {
            fileBinary.delete();
        }
        super.onCancelled();
    }
}
