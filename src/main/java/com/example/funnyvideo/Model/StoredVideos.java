/*
 * Groups one category name with two video lists, a regular one and a latest one. Each constructor
 * fills a different combination of them, and any list not supplied stays null.
 */
package com.example.funnyvideo.Model;

import java.util.ArrayList;

public class StoredVideos {
    private ArrayList<CategoryDataModel> videoList;
    private ArrayList<CategoryDataModel> latest_videoList;

    public StoredVideos(){

    }

    /**
     * type decides which list receives list: "video" fills videoList, "latest" fills
     * latest_videoList, and any other value leaves both null. A null type throws from equals.
     */
    public StoredVideos(String cat_name, ArrayList<CategoryDataModel> list, String type){
        this.cat_name = cat_name;
        if (type.equals("video"))
            videoList = list;
        if (type.equals("latest"))
            latest_videoList = list;
    }

    /**
     * Stores both list references directly, so later changes to either list are visible through
     * this object.
     */
    public StoredVideos(String cat_name, ArrayList<CategoryDataModel> videoList, ArrayList<CategoryDataModel> latest_videoList) {
        this.cat_name = cat_name;
        this.videoList = videoList;
        this.latest_videoList = latest_videoList;
    }

    private String cat_name;

    public String getCat_name() {
        return cat_name;
    }

    /**
     * Null when the object was built with type "video" or with the empty constructor.
     */
    public ArrayList<CategoryDataModel> getLatest_videoList() {
        return latest_videoList;
    }

    public ArrayList<CategoryDataModel> getVideoList() {
        return videoList;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setLatest_videoList(ArrayList<CategoryDataModel> latest_videoList) {
        this.latest_videoList = latest_videoList;
    }

    public void setVideoList(ArrayList<CategoryDataModel> videoList) {
        this.videoList = videoList;
    }


}
