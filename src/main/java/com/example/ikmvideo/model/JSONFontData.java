/*
 * Plain holder pairing a text id with a text value and a font name; the fields are
 * package-private, so classes in this package can also set them directly.
 */
package com.example.ikmvideo.model;

public class JSONFontData  {
    String textId;
    String textValue;
    String fontName;

    public String getFontName() {
        return fontName;
    }

    public String getTextId() {
        return textId;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setTextId(String textId) {
        this.textId = textId;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }
}
