/*
 * Pairs a list of CustomAds with a sort_type string. Both fields are public and stay null until
 * set, because the no-argument constructor assigns nothing.
 */
package com.example.funnyvideo.Model;

import java.util.ArrayList;

public class CustomAdsList {
    public ArrayList<CustomAds> list;
    public String sort_type;

    public CustomAdsList(){

    }

    public ArrayList<CustomAds> getCustomAdsList() {
        return list;
    }

    public String getSort_type() {
        return sort_type;
    }

    public void setCustomAdsList(ArrayList<CustomAds> list) {
        this.list = list;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }
}
