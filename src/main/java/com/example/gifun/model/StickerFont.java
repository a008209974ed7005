/*
 * Serializable pair of a font path and a JSON path, so one sticker's two file locations can travel
 * together in a Bundle or Intent.
 */
package com.example.gifun.model;

import java.io.Serializable;

public class StickerFont  implements Serializable {


    String fontpath;
    String jsonpath;

    public String getFontpath() {
        return fontpath;
    }

    public String getJsonpath() {
        return jsonpath;
    }

    public void setFontpath(String fontpath) {
        this.fontpath = fontpath;
    }

    public void setJsonpath(String jsonpath) {
        this.jsonpath = jsonpath;
    }
}
