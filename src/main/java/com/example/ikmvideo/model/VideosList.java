/*
 * Top-level JSON response wrapping a status, a message and the list of BeatVideo entries under
 * category_data; it is Serializable along with its items, so the whole response can be handed on.
 */
package com.example.ikmvideo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class VideosList implements Serializable {

    @Expose
    @SerializedName("message")
    private String message ;

    /**
     * Boxed Integer, so a response with no status key leaves it null, and unboxing it into an int
     * then throws a NullPointerException; categoryData is likewise null when its key is absent.
     */
    @Expose
    @SerializedName("status")
    private Integer status ;

    @Expose
    @SerializedName("category_data")
    private ArrayList<BeatVideo> categoryData = null;


    public ArrayList<BeatVideo> getCategoryData() {
        return categoryData;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setCategoryData(ArrayList<BeatVideo> categoryData) {
        this.categoryData = categoryData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
