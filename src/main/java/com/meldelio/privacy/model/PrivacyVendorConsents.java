package com.meldelio.privacy.model;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.annotations.SerializedName;

public class PrivacyVendorConsents {

    /**
     * The JSON key "metadata" fills the consent string field.
     */
    @SerializedName("metadata")
    private String mConsentString;
    @SerializedName("gdprApplies")
    private Boolean mSubjectToGDPR;
    // purposeConsents
    @SerializedName("purposeConsents")
    private TreeMap<Integer, Boolean> mPurposeConsents;
    // vendorConsents
    @SerializedName("vendorConsents")
    private TreeMap<Integer, Boolean> mVendorConsents;
    @SerializedName("hasGlobalScope")
    private Boolean mHasGlobalScope;

    // Cache of parsed strings from the purpose consents map and vendor consents maps
    // parsedString format: "1110", "1010010", etc.
    private String mParsedPurposeConsents;
    /**
     * The setters reset these caches, so a parsed string is built again after the maps are
     * replaced.
     */
    private String mParsedVendorConsents;

    public PrivacyVendorConsents(String consentString,
                                 Boolean subjectToGDPR,
                                 Boolean hasGlobalScope,
                                 TreeMap<Integer, Boolean> purposeConsents,
                                 TreeMap<Integer, Boolean> vendorConsents) {
        this.mConsentString = consentString;
        this.mSubjectToGDPR = subjectToGDPR;
        this.mHasGlobalScope = hasGlobalScope;
        this.mPurposeConsents = purposeConsents;
        this.mVendorConsents = vendorConsents;
    }

   /* -------------------------------------------------------------------------------------------------------
     * When needed, parse the given boolean map and provide the equivalent string
     * as representation of purpose or vendor boolean map.
     * Key n sets character n; keys missing from the map are '0'.
     */
    // Helper to convert the vendor or purpose consent map to a string format
    private String convertConsentMapToParsedString(TreeMap<Integer, Boolean> consentMap) {
        // A null or empty map gives null. Since the cache then stays null, the getters parse again
        // on every call.
        if (consentMap == null || consentMap.isEmpty()) {
            return null;
        }

        // Fill with zeroes, last key for treeMap = length of string
        char[] parsedCharArray = new char[consentMap.lastKey()];
        Arrays.fill(parsedCharArray, '0');

        for (Map.Entry<Integer, Boolean> purposeEntry : consentMap.entrySet()) {
            // A null value throws NullPointerException when unboxed.
            parsedCharArray[purposeEntry.getKey() - 1] = purposeEntry.getValue() ? '1' : '0';
        }

        return new String(parsedCharArray);
    }


    /*
    Getters/Setters
    */
    public String getConsentString() {
        return mConsentString;
    }

    public String getParsedPurposeConsents() {
        // Parse the user's purpose consents if it exists
        if (mParsedPurposeConsents == null && mPurposeConsents != null) {
            mParsedPurposeConsents = convertConsentMapToParsedString(mPurposeConsents);
        }
        return mParsedPurposeConsents;
    }

    public String getParsedVendorConsents() {
        // Parse the user's vendor consents if it exists
        if (mParsedVendorConsents == null && mVendorConsents != null) {
            mParsedVendorConsents = convertConsentMapToParsedString(mVendorConsents);
        }
        return mParsedVendorConsents;
    }

    public TreeMap<Integer, Boolean> getPurposeConsents() {
        return mPurposeConsents;
    }

    public Boolean getSubjectToGDPR() {
        return mSubjectToGDPR;
    }

    public TreeMap<Integer, Boolean> getVendorConsents() {
        return mVendorConsents;
    }

    public Boolean hasGlobalScope() {
        return mHasGlobalScope;
    }

    public void setConsentString(String consentString) {
        mConsentString = consentString;
    }

    public void setPurposeConsents(TreeMap<Integer, Boolean> purposeConsents) {
        mPurposeConsents = purposeConsents;
        mParsedPurposeConsents = null;
    }

    public void setSubjectToGDPR(Boolean subjectToGDPR) {
        mSubjectToGDPR = subjectToGDPR;
    }

    public void setVendorConsents(TreeMap<Integer, Boolean> vendorConsents) {
        mVendorConsents = vendorConsents;
        mParsedVendorConsents = null;
    }

    /**
     * This is the setter for the global scope flag, overloading the getter by its argument.
     */
    public void hasGlobalScope(Boolean hasGlobalScope) {
        mHasGlobalScope = hasGlobalScope;
    }
}
