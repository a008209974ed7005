package com.example.gfc_adshelper_funnyvideo.model;

/**
 * One image of the server's house-ad list (remote config key mserverCustomImages).
 */
public class ServerCustomImagestatus {
    private String thumb;

    public String getThumb() {
        return thumb;
    }
}
