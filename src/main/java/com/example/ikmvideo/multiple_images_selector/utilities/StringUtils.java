package com.example.ikmvideo.multiple_images_selector.utilities;

public class StringUtils {

    /** "/a/b/Camera" gives "Camera"; a path without a separator is returned as it is. */
    public static String getLastPathSegment(String path) {
        if (path == null) {
            return "";
        }
        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return trimmed.substring(trimmed.lastIndexOf('/') + 1);
    }
}
