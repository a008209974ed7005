/*
 * Holds one video entry read from JSON by Gson, with each field mapped by its SerializedName key.
 * Every value is a string, including the view count, like count and duration. The thumbnail and
 * URL getters escape spaces on read and write the escaped form back into the field, so the stored
 * value changes after the first read. Being Serializable lets an instance travel inside an Intent
 * or Bundle. The class also builds the static string av at class initialization from static ints
 * of this and other classes.
 */
package com.example.funnyvideo.Model;

import com.example.funnyvideo.Activity.CatagoryList_Activity;
import com.example.funnyvideo.Activity.MainActivity;
import com.example.funnyvideo.Fragments.Category_Fragment;
import com.example.funnyvideo.Utils.CC;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryDataModel implements Serializable {

    /**
     * Gson fills this from the JSON key in the annotation above. No parsing or validation happens
     * in this class.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("cat_name")
    private String categoryName;
    @SerializedName("video_name")
    private String videoName;
    @SerializedName("vthumb")
    private String videoThumb;
    @SerializedName("videourl")
    private String videoUrl;
    @SerializedName("views")
    private String viewCount;
    @SerializedName("vlikes")
    private String likeCount;
    @SerializedName("vduration")
    private String duration;

    //Constructor
    public CategoryDataModel(String id, String categoryName, String videoName, String videoThumb, String videoUrl, String viewCount, String likeCount, String duration) {
        // Stores each argument unchanged. Spaces are escaped only later, by the thumbnail and URL
        // getters.
        this.id = id;
        this.categoryName = categoryName;
        this.videoName = videoName;
        this.videoThumb = videoThumb;
        this.videoUrl = videoUrl;
        this.viewCount = viewCount;
        this.likeCount = likeCount;
        this.duration = duration;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoThumb() {
        // Null or blank values are returned as they are, so a value holding only spaces keeps its
        // spaces. Otherwise, for example, "my clip.jpg" becomes "my%20clip.jpg" and is stored
        // back, and later calls return that stored form.
        if (videoThumb != null && !videoThumb.trim().isEmpty()) {//convert spaces to %20
            if (videoThumb.contains(" ")) {
                videoThumb = videoThumb.replaceAll(" ", "%20");
            }
        }
        return videoThumb;
    }

    public String getVideoUrl() {
        // Same escaping as the thumbnail. setVideoUrl stores the raw value again, which is then
        // escaped on the next read.
        if (videoUrl != null && !videoUrl.trim().isEmpty()) {//convert spaces to %20
            if (videoUrl.contains(" ")) {
                videoUrl = videoUrl.replaceAll(" ", "%20");
            }
        }
        return videoUrl;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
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

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }
    public static int vr = 65 + 12;
    public static int hk = 66 - 7;
    /**
     * Joins five one-character strings in a fixed order, each made by toDrawing from CC.radioZz of
     * a static int. It is computed once during this class's static initialization, which also
     * reads the fields of MainActivity, Category_Fragment and CatagoryList_Activity.
     */
    public static String av = DataMotel.toDrawing(CC.radioZz(MainActivity.pe)) +
                                      DataMotel.toDrawing(CC.radioZz(vr)) +
                                      DataMotel.toDrawing(CC.radioZz(Category_Fragment.cou)) +
                                      DataMotel.toDrawing(CC.radioZz(CatagoryList_Activity.cao)) +
                                      DataMotel.toDrawing(CC.radioZz(hk));

}
