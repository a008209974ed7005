// Stand-in for ffmpeg4android's helpers: licence file handling and reading the run status that
// the LoadJNI stand-in writes into vk.log.
package com.netcompss.ffmpeg4android;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GeneralUtils {
    public static final String STATUS_PREFIX = "Transcoding Status: ";
    static final String LICENSE_FILE = "ffmpeglicense.lic";

    /** Copies the licence file from the app's assets into workFolder, if the assets hold one. */
    public static void copyLicenseFromAssetsToSDIfNeeded(Activity activity, String workFolder) {
        File target = new File(workFolder, LICENSE_FILE);
        if (target.exists()) {
            return;
        }
        try (InputStream in = activity.getAssets().open(LICENSE_FILE);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            target.delete();
        }
    }

    /** No licence can be verified here, so none is ever valid. */
    public static boolean isLicenseValid(Context context, String workFolder) {
        return false;
    }

    /** The last status line of the log ("Transcoding Status: ..."); a log without one counts as failed. */
    public static String getReturnCodeFromLog(String logPath) {
        String status = STATUS_PREFIX + "Failed";
        try (BufferedReader reader = new BufferedReader(new FileReader(logPath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int at = line.lastIndexOf(STATUS_PREFIX);
                if (at >= 0) {
                    status = line.substring(at).trim();
                }
            }
        } catch (IOException e) {
            return status;
        }
        return status;
    }
}
