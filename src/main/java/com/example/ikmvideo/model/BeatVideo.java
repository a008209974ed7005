/*
 * Holds one video entry parsed from JSON by Gson, with each annotated field bound to the JSON key
 * named in its SerializedName. The like, comment and send counts and the like flag have no
 * annotations, so callers set them through the setters after parsing. The class is Serializable,
 * so whole entries can be passed between Android components as extras.
 */
package com.example.ikmvideo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BeatVideo implements Serializable {

    @Expose
    @SerializedName("id")
    private String id ;

    @Expose
    @SerializedName("vname")
    private String vname;

    @Expose
    @SerializedName("preview")
    private String preview ;

    @Expose
    @SerializedName("zip")
    private String zip ;

    @Expose
    @SerializedName("thumb")
    private String thumb ;

    /**
     * Defaults to 1, so an entry whose JSON has no type key keeps 1 when Gson builds the object
     * through the implicit no-argument constructor.
     */
    @Expose
    @SerializedName("type")
    private int type = 1 ;

    @Expose
    @SerializedName("isNew")
    private String isNew ;

    @Expose
    @SerializedName("ds")
    private String ds ;

    /**
     * These counts are kept as strings and have no Expose mark, so a Gson instance set to use only
     * exposed fields leaves them null until a setter fills them.
     */
    private String likeCount ;
    private String commentCount ;
    private String sendCount ;

    /**
     * Starts false and is a primitive, so unlike the string counts it is never null; it changes
     * only through setIsLike.
     */
    private boolean isLike = false ;

    public String getCommentCount() {
        return commentCount;
    }

    public String getDs() {
        return ds;
    }

    public String getId() {
        return id;
    }

    public boolean getIsLike() {
        return isLike;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getPreview() {
        return preview;
    }

    public String getSendCount() {
        return sendCount;
    }

    public String getThumb() {
        return thumb;
    }

    public int getType() {
        return type;
    }

    public String getVname() {
        return vname;
    }

    public String getZip() {
        return zip;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setSendCount(String sendCount) {
        this.sendCount = sendCount;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

}
