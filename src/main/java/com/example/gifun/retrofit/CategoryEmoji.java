/*
 * One emoji category: an id, a name, a priority string and its DatumEmoji entries. It and
 * DatumEmoji are both Serializable, so a whole category with its entries can be put into an Intent
 * extra.
 */
package com.example.gifun.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryEmoji implements Serializable {

    @SerializedName("emoji_cat_id")
    @Expose
    private String emojiCatId;
    @SerializedName("emoji_cat_name")
    @Expose
    private String emojiCatName;
    /**
     * Held as text, like the caption priority, so numeric ordering needs parsing.
     */
    @SerializedName("emoji_cat_priority")
    @Expose
    private String emojiCatPriority;
    /**
     * Null when the key is missing. Each DatumEmoji carries an emoji_cat_id that points back to
     * this category's id.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<DatumEmoji> data = null;

    public ArrayList<DatumEmoji> getData() {
        return data;
    }

    public void setData(ArrayList<DatumEmoji> data) {
        this.data = data;
    }

    public String getEmojiCatId() {
        return emojiCatId;
    }

    public void setEmojiCatId(String emojiCatId) {
        this.emojiCatId = emojiCatId;
    }

    public String getEmojiCatName() {
        return emojiCatName;
    }

    public void setEmojiCatName(String emojiCatName) {
        this.emojiCatName = emojiCatName;
    }

    public String getEmojiCatPriority() {
        return emojiCatPriority;
    }

    public void setEmojiCatPriority(String emojiCatPriority) {
        this.emojiCatPriority = emojiCatPriority;
    }
}
