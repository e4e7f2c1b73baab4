/*
 * Holds the user-facing texts for the consent UI, such as button labels, the consent title and
 * description, and banner texts, along with the consent categories in the cookies map. Fields with
 * @SerializedName are filled from the JSON keys they name. The banner dialog reads
 * getBannerContent and getBannerDismiss as its message and its button label. The class is
 * Serializable so that dialog can pass it through its fragment arguments Bundle.
 */
package com.meldelio.privacy.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PrivacyTranslation implements Serializable {

    @SerializedName("cancel")
    private String mCancel;

    @SerializedName("close")
    private String mClose;

    @SerializedName("consentDescription")
    private String mConsentDescription;

    @SerializedName("consentTitle")
    private String mConsentTitle;

    /**
     * The keys are strings from the JSON object, and HashMap does not define an iteration order,
     * so walking this map gives no fixed order of cookies.
     */
    @SerializedName("cookies")
    private HashMap<String, PrivacyCookie> mCookies;

    private List<PrivacyCookie> mCookiesWithValues;

    @SerializedName("notificationBannerContent")
    private String mNotificationBannerContent;

    private String mBannerContent;

    private String mBannerDismiss;

    @SerializedName("save")
    private String mSave;

    /*
     * Getters/Setters
     */
    public String getBannerContent() {
        return mBannerContent;
    }

    public String getBannerDismiss() {
        return mBannerDismiss;
    }

    public String getCancel() {
        return mCancel;
    }

    public String getClose() {
        return mClose;
    }

    public String getConsentDescription() {
        return mConsentDescription;
    }

    public String getConsentTitle() {
        return mConsentTitle;
    }

    public HashMap<String, PrivacyCookie> getCookies() {
        // Returns the stored map, not a copy, so a PrivacyCookie changed through it is changed
        // here as well.
        return mCookies;
    }

    public String getNotificationBannerContent() {
        return mNotificationBannerContent;
    }

    public String getSave() {
        return mSave;
    }

    public void setBannerContent(String bannerContent) {
        this.mBannerContent = bannerContent;
    }

    public void setBannerDismiss(String bannerDismiss) {
        this.mBannerDismiss = bannerDismiss;
    }

    public void setCancel(String cancel) {
        mCancel = cancel;
    }

    public void setClose(String close) {
        mClose = close;
    }

    public void setConsentDescription(String consentDescription) {
        mConsentDescription = consentDescription;
    }

    public void setConsentTitle(String consentTitle) {
        mConsentTitle = consentTitle;
    }

    public void setCookies(HashMap<String, PrivacyCookie> cookies) {
        mCookies = cookies;
    }

    public void setNotificationBannerContent(String notificationBannerContent) {
        this.mNotificationBannerContent = notificationBannerContent;
    }

    public void setSave(String save) {
        mSave = save;
    }
}
