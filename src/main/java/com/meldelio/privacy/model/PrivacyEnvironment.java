/*
 * Describes one privacy environment as read from JSON: its name, country and language codes, two
 * string-to-string maps under the keys conditions and optVals, and a nested PrivacyTranslation
 * holding the texts. It is Serializable, and its maps are HashMaps, which are Serializable too, so
 * the whole object graph can be serialized.
 */
package com.meldelio.privacy.model;

import java.io.Serializable;
import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

public class PrivacyEnvironment implements Serializable {

    /**
     * Declared as HashMap rather than Map because HashMap is Serializable and the Map interface is
     * not, and the class depends on every field being serializable.
     */
    @SerializedName("conditions")
    private HashMap<String, String> mConditions;

    @SerializedName("countryCode")
    private String mCountryCode;

    @SerializedName("languageCode")
    private String mLanguageCode;

    @SerializedName("name")
    private String mName;

    @SerializedName("optVals")
    private HashMap<String, String> mOptVals;

    @SerializedName("translation")
    private PrivacyTranslation mTranslation;

    /*
     * Getters/Setters
     */
    public HashMap<String, String> getConditions() {
        // These getters return the stored maps and translation themselves, not copies, so any
        // change made through them changes this object.
        return mConditions;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getLanguageCode() {
        return mLanguageCode;
    }

    public String getName() {
        return mName;
    }

    public HashMap<String, String> getOptVals() {
        return mOptVals;
    }

    public PrivacyTranslation getTranslation() {
        return mTranslation;
    }

    public void setConditions(HashMap<String, String> conditions) {
        mConditions = conditions;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setLanguageCode(String languageCode) {
        mLanguageCode = languageCode;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setOptVals(HashMap<String, String> optVals) {
        mOptVals = optVals;
    }

    public void setTranslation(PrivacyTranslation translation) {
        mTranslation = translation;
    }
}
