package com.meldelio.privacy.model;

import java.io.Serializable;
import java.util.HashMap;

import json.JsonKey;

/**
 * Serializable, which needs every field type to stay serializable as well. HashMap and
 * PrivacyTranslation both are.
 */
public class PrivacyEnvironment implements Serializable {

    @JsonKey("conditions")
    private HashMap<String, String> mConditions;

    @JsonKey("countryCode")
    private String mCountryCode;

    @JsonKey("languageCode")
    private String mLanguageCode;

    @JsonKey("name")
    private String mName;

    @JsonKey("optVals")
    private HashMap<String, String> mOptVals;

    @JsonKey("translation")
    private PrivacyTranslation mTranslation;

    /*
     * Getters/Setters
     */
    public HashMap<String, String> getConditions() {
        // Returns the map itself, not a copy, so changes made by callers show up in this object.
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
