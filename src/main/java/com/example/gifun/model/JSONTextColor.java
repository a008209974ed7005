/*
 * Mutable holder for a text id paired with a text value, both plain strings with no checks.
 */
package com.example.gifun.model;

public class JSONTextColor {
    String textId, textValue;

    public String getTextId() {
        return textId;
    }

    public void setTextId(String textId) {
        this.textId = textId;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }
}
