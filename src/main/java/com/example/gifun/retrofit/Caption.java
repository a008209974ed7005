/*
 * Gson target for the caption response, holding a Categories list and a LongCaptions list. Either
 * list stays null when its key is absent from the JSON. The default Gson built in ApiClient
 * ignores the @Expose marks.
 */
package com.example.gifun.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Caption {

    @SerializedName("Categories")
    @Expose
    private ArrayList<CategoryCap> categories = null;
    @SerializedName("LongCaptions")
    @Expose
    private ArrayList<LongCaption> longCaptions = null;

    public ArrayList<CategoryCap> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<CategoryCap> categories) {
        this.categories = categories;
    }

    public ArrayList<LongCaption> getLongCaptions() {
        return longCaptions;
    }

    public void setLongCaptions(ArrayList<LongCaption> longCaptions) {
        this.longCaptions = longCaptions;
    }

}
