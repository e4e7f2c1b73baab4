/*
 * Holds one notification's data for mapping to and from JSON with Gson, where smallIcon uses the
 * JSON key "icon". The two shorter constructors default display to ALWAYS; the five-argument
 * constructor stores every value as given, nulls included.
 */
package com.meldelio.notificationmanager.model;

import com.google.gson.annotations.SerializedName;

public class MeldelioNotification {
    /**
     * Unlike the other fields, id is private and reachable only through getId and setId; Gson
     * still maps it under the key "id".
     */
    private Integer id;
    public String title;
    public String message;
    @SerializedName("icon")
    public String smallIcon;
    public NotificationDisplay display;

    /**
     * Gson can use this no-argument constructor, so display starts as ALWAYS and stays so unless
     * the JSON holds a display value.
     */
    public MeldelioNotification() {
        this(null, null, null, null, NotificationDisplay.ALWAYS);
    }

    public NotificationDisplay getDisplay() {
        return display;
    }

    public Integer getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setDisplay(NotificationDisplay display) {
        this.display = display;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MeldelioNotification(String message) {
        this(null, null, message, null, NotificationDisplay.ALWAYS);
    }

    public MeldelioNotification(Integer id, String title, String message, String smallIcon, NotificationDisplay display) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.smallIcon = smallIcon;
        this.display = display;
    }

    /**
     * In JSON these appear as "always", "foreground" and "background" rather than as the constant
     * names.
     */
    public enum NotificationDisplay {
        @SerializedName("always")
        ALWAYS,
        @SerializedName("foreground")
        FOREGROUND,
        @SerializedName("background")
        BACKGROUND;
    }
}
