/*
 * Holds one entry read from JSON by Gson, with each field bound to the key in its SerializedName
 * and marked Expose for Gson setups that honour only exposed fields. Every field starts null, so
 * any key missing from the JSON reads back as null and callers must check before use. Unlike
 * BeatVideo it is not Serializable, so it cannot be put into an Intent or Bundle as a Serializable
 * extra.
 */
package com.example.ikmvideo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MoreApps {

    @Expose
    @SerializedName("id")
    private String id = null;

    @Expose
    @SerializedName("vname")
    private String vname = null;

    @Expose
    @SerializedName("thumb")
    private String thumb = null;

    @Expose
    @SerializedName("zip")
    private String zip = null;

    @Expose
    @SerializedName("isNew")
    private String isNew = null;

    @Expose
    @SerializedName("video")
    private String video = null;

    @Expose
    @SerializedName("name")
    private String name = null;

    /**
     * The JSON key is des, so only a key spelled exactly that way is bound to this field.
     */
    @Expose
    @SerializedName("des")
    private String des = null;


    public String getDes() {
        return des;
    }

    public String getId() {
        return id;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getVideo() {
        return video;
    }

    public String getVname() {
        return vname;
    }

    public String getZip() {
        return zip;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
