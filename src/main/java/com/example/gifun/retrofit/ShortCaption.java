/*
 * One short caption: the caption text and its id, both strings mapped by Gson from short_cap and
 * short_cap_id. An absent key leaves its field null.
 */
package com.example.gifun.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShortCaption {

    @SerializedName("short_cap")
    @Expose
    private String shortCap;
    @SerializedName("short_cap_id")
    @Expose
    private String shortCapId;

    public String getShortCap() {
        return shortCap;
    }

    public void setShortCap(String shortCap) {
        this.shortCap = shortCap;
    }

    public String getShortCapId() {
        return shortCapId;
    }

    public void setShortCapId(String shortCapId) {
        this.shortCapId = shortCapId;
    }

}
