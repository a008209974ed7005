/*
 * Single emoji entry inside a category, read by Gson from the JSON keys given in @SerializedName:
 * its category id, a font name, an id and a string of JSON data. Renaming a Java field is
 * harmless. Changing a @SerializedName value breaks parsing of that key, and the field then stays
 * null.
 */
package com.example.gifun.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DatumEmoji implements Serializable {

    @SerializedName("emoji_cat_id")
    @Expose
    private String emojiCatId;
    @SerializedName("emoji_font_name")
    @Expose
    private String emojiFontName;
    @SerializedName("emoji_jsondata")
    @Expose
    private String emojiJsondata;
    @SerializedName("id")
    @Expose
    private String id;

    public String getEmojiCatId() {
        return emojiCatId;
    }

    public void setEmojiCatId(String emojiCatId) {
        this.emojiCatId = emojiCatId;
    }

    public String getEmojiFontName() {
        return emojiFontName;
    }

    public void setEmojiFontName(String emojiFontName) {
        this.emojiFontName = emojiFontName;
    }

    public String getEmojiJsondata() {
        return emojiJsondata;
    }

    public void setEmojiJsondata(String emojiJsondata) {
        this.emojiJsondata = emojiJsondata;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
