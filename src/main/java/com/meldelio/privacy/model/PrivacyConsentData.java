/*
 * Holds a consent string together with whether GDPR applies and whether the consent has global
 * scope, and maps them through Gson to the JSON keys consentData, gdprApplies and hasGlobalScope.
 */
package com.meldelio.privacy.model;

import com.google.gson.annotations.SerializedName;

public class PrivacyConsentData {
    @SerializedName("consentData")
    private String mConsentString;

    /**
     * A boxed Boolean, so it can hold null as well as true or false, and callers that unbox it
     * must check for null first.
     */
    @SerializedName("gdprApplies")
    private Boolean mSubjectToGDPR;

    @SerializedName("hasGlobalScope")
    private Boolean mHasGlobalScope;

    public PrivacyConsentData(String consentString, Boolean subjectToGdpr, Boolean hasGlobalScope) {
        this.mConsentString = consentString;
        this.mSubjectToGDPR = subjectToGdpr;
        this.mHasGlobalScope = hasGlobalScope;
    }

    /*
        Getters/Setters
    */
    public String getConsentString() {
        return mConsentString;
    }

    public Boolean getSubjectToGDPR() {
        return mSubjectToGDPR;
    }

    public Boolean hasGlobalScope() {
        return mHasGlobalScope;
    }

    public void setConsentString(String consentString) {
        mConsentString = consentString;
    }

    public void setSubjectToGDPR(Boolean subjectToGDPR) {
        mSubjectToGDPR = subjectToGDPR;
    }

    /**
     * This overload is the setter; the no-argument hasGlobalScope() is the getter.
     */
    public void hasGlobalScope(Boolean hasGlobalScope) {
        mHasGlobalScope = hasGlobalScope;
    }
}
