/*
 * Gives the camera an empty, uniquely named JPEG in the app's pictures folder, using internal
 * storage when external storage is unavailable.
 */
package com.example.ikmvideo.utilities;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /** Creates an empty JPEG file for the camera to write the photo into. */
    public static File createTmpFile(Context context) throws IOException {
        // getExternalFilesDir returns null when shared storage is not mounted, hence the fallback.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // createTempFile adds random digits after the prefix, so two calls in the same millisecond
        // still get different files.
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
    }
}
