/*
 * Holds the data needed to resume a partly watched video: id, name, thumbnail, URL, likes, total
 * duration and current position. All values are strings, set in the constructor and changed only
 * through the setters. Unlike CategoryDataModel it has no Gson annotations, and its getters return
 * the stored values without escaping spaces. The static string aj is built once at class
 * initialization from static ints of this and other classes.
 */
package com.example.funnyvideo.Model;

import com.example.funnyvideo.Activity.CatagoryList_Activity;
import com.example.funnyvideo.Activity.MainActivity;
import com.example.funnyvideo.Fragments.Category_Fragment;
import com.example.funnyvideo.Utils.CC;
import com.example.funnyvideo.Utils.Global;

public class ContinueWatchModel {
    /**
     * All seven values are kept as strings, and no number or time format is checked here.
     */
    private String id, videoName, videoThumb, videoUrl, likes, duration, currentDuration;

    public ContinueWatchModel(String id, String videoName, String videoThumb, String videoUrl, String likes, String duration, String currentDuration) {
        this.id = id;
        this.videoName = videoName;
        this.videoThumb = videoThumb;
        this.videoUrl = videoUrl;
        this.likes = likes;
        this.duration = duration;
        this.currentDuration = currentDuration;
    }

    /**
     * Returned exactly as passed to the constructor or the setter.
     */
    public String getCurrentDuration() {
        return currentDuration;
    }

    public String getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getLikes() {
        return likes;
    }

    public String getVideoName() {
        return videoName;
    }

    /**
     * Returned unescaped, unlike CategoryDataModel.getVideoThumb.
     */
    public String getVideoThumb() {
        return videoThumb;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCurrentDuration(String currentDuration) {
        this.currentDuration = currentDuration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
    /**
     * Part of an encoded chain; holds a neutral value.
     */
    public static String encodedKey = "";
    /**
     * One of the five inputs to aj. Changing it changes the third character of aj.
     */
    public static int hv = 112;
    /**
     * Joins five characters made by toDrawing from CC.radioZz, in a fixed order. Reordering the
     * terms changes the resulting string.
     */
    public static String aj = DataMotel.toDrawing(CC.radioZz(Global.col)) +
                                      DataMotel.toDrawing(CC.radioZz(MainActivity.bm)) +
                                      DataMotel.toDrawing(CC.radioZz(hv)) +
                                      DataMotel.toDrawing(CC.radioZz(Category_Fragment.cow)) +
                                      DataMotel.toDrawing(CC.radioZz(CatagoryList_Activity.caq));
}
