/*
 * Pairs a text id with a string value, the same shape as JSONFontData without the font name; the
 * fields are package-private and start null.
 */
package com.example.ikmvideo.model;

public class JSONTextColor {
    String textId;
    String textValue;

    public String getTextId() {
        return textId;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextId(String textId) {
        this.textId = textId;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }
}
