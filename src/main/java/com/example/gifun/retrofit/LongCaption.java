/*
 * One long caption: an id and a longcap_jsondata string. The data arrives as raw text, so any JSON
 * inside it must be parsed separately by the caller.
 */
package com.example.gifun.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LongCaption {

    @SerializedName("long_cap_id")
    @Expose
    private String longCapId;
    @SerializedName("longcap_jsondata")
    @Expose
    private String longcapJsondata;

    public String getLongCapId() {
        return longCapId;
    }

    public void setLongCapId(String longCapId) {
        this.longCapId = longCapId;
    }

    public String getLongcapJsondata() {
        return longcapJsondata;
    }

    public void setLongcapJsondata(String longcapJsondata) {
        this.longcapJsondata = longcapJsondata;
    }

}
