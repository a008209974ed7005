/*
 * Gson target for the emoji response, holding emoji categories and the ShortCaptions list. So the
 * reply to getEmojiList carries short captions, while getCaptionList's Caption carries long ones.
 * A missing key leaves its list null.
 */
package com.example.gifun.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Emoji {

    @SerializedName("Categories")
    @Expose
    private ArrayList<CategoryEmoji> categories = null;
    @SerializedName("ShortCaptions")
    @Expose
    private ArrayList<ShortCaption> shortCaptions = null;

    public ArrayList<CategoryEmoji> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<CategoryEmoji> categories) {
        this.categories = categories;
    }

    public ArrayList<ShortCaption> getShortCaptions() {
        return shortCaptions;
    }

    public void setShortCaptions(ArrayList<ShortCaption> shortCaptions) {
        this.shortCaptions = shortCaptions;
    }

}
