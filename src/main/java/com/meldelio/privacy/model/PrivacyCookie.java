/*
 * Models one consent category shown as a switch row: a title or type, a description, and an on/off
 * value stored as the string "1" or "0" to match the JSON value field. The constructors and
 * setValue turn a Boolean into that string, and getValueAsBoolean turns it back. It is
 * Serializable so it can travel in a Bundle inside a PrivacyTranslation.
 */
package com.meldelio.privacy.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PrivacyCookie implements Serializable {

    @SerializedName("description")
    private String mDescription;

    /**
     * Only the two constructors set this to true; an instance created without them keeps Java's
     * default of false.
     */
    private boolean mIsEditable;

    private boolean mIsOnTop;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("type")
    private String mType;

    @SerializedName("value")
    private String mValue;

    public PrivacyCookie(String type, String description, Boolean value) {
        this.mType = type;
        this.mDescription = description;
        // This unboxes value, so a null Boolean throws NullPointerException; true is stored as "1"
        // and false as "0".
        this.mValue = value ? "1" : "0";
        this.mIsEditable = true; // assume true unless further configured
    }

    public PrivacyCookie(String title, Boolean value) {
        this.mTitle = title;
        this.mValue = value ? "1" : "0";
        this.mIsEditable = true; // assume true unless further configured
    }

    /*
     * Getters/Setters
     */
    public String getDescription() {
        return mDescription;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }

    public String getValue() {
        return mValue;
    }

    public Boolean getValueAsBoolean() {
        // Only the exact string "1" gives true; "0", null or any other text, such as "true", gives
        // false.
        return "1".equals(mValue);
    }

    public boolean isEditable() {
        return mIsEditable;
    }

    public boolean isOnTop() {
        return mIsOnTop;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setEditable(boolean editable) {
        mIsEditable = editable;
    }

    public void setIsOnTop(boolean onTop) {
        mIsOnTop = onTop;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public void setValue(Boolean value) {
        this.mValue = value ? "1" : "0";
    }
}
