/*
 * Holds optional overrides for the default privacy modal's look as public, non-final boxed fields,
 * each with a getter that returns it unchanged. There are no setters: callers assign the fields
 * directly, and whatever reads the getters applies the values. Nothing here checks ranges or
 * substitutes defaults, so null is passed through to mean "keep the layout's value".
 */
package com.meldelio.privacy;

import android.graphics.drawable.Drawable;

/**
 * The look of the default privacy modal: each value replaces the layout's own; null keeps it. Colours are ARGB,
 * text sizes in sp, border widths in px, the modal's width and height in dp.
 */
public class PrivacyUIManager {
    /**
     * Colours are boxed Integers so that null, not zero, means unset; 0 is itself a real colour,
     * fully transparent, and would hide the background instead of keeping the layout's.
     */
    public Integer privacyModalBackgroundColor;
    /**
     * The only non-numeric override; the getter hands back this same Drawable instance, not a
     * copy.
     */
    public Drawable privacyModalBackgroundImage;
    public Integer privacyModalCancelButtonBackgroundColor;
    public Integer privacyModalCancelButtonBorderColor;
    /**
     * A Float rather than a float, so 0f is a real zero-width border, distinct from null, which
     * keeps the layout's border.
     */
    public Float privacyModalCancelButtonBorderWidth;
    public Integer privacyModalCancelButtonTextColor;
    public Float privacyModalCancelButtonTextSize;
    public Integer privacyModalCategoryDescriptionTextColor;
    public Float privacyModalCategoryDescriptionTextSize;
    public Integer privacyModalCategoryTitleTextColor;
    public Float privacyModalCategoryTitleTextSize;
    public Integer privacyModalDescriptionTextColor;
    public Float privacyModalDescriptionTextSize;
    /**
     * Height and width are separate overrides, so setting only one, e.g. a height of 400f dp,
     * leaves the other at the layout's size.
     */
    public Float privacyModalHeight;
    public Integer privacyModalSaveButtonBackgroundColor;
    public Integer privacyModalSaveButtonBorderColor;
    public Float privacyModalSaveButtonBorderWidth;
    public Integer privacyModalSaveButtonTextColor;
    public Float privacyModalSaveButtonTextSize;
    public Integer privacyModalSeparatorColor;
    public Integer privacyModalSwitchColor;
    public Integer privacyModalTitleTextColor;
    public Float privacyModalTitleTextSize;
    public Float privacyModalWidth;

    /**
     * Every getter can return null, so a reader must check each value before unboxing it to a
     * primitive.
     */
    public Integer getPrivacyModalBackgroundColor() {
        return privacyModalBackgroundColor;
    }

    public Drawable getPrivacyModalBackgroundImage() {
        return privacyModalBackgroundImage;
    }

    public Integer getPrivacyModalCancelButtonBackgroundColor() {
        return privacyModalCancelButtonBackgroundColor;
    }

    public Integer getPrivacyModalCancelButtonBorderColor() {
        return privacyModalCancelButtonBorderColor;
    }

    public Float getPrivacyModalCancelButtonBorderWidth() {
        return privacyModalCancelButtonBorderWidth;
    }

    public Integer getPrivacyModalCancelButtonTextColor() {
        return privacyModalCancelButtonTextColor;
    }

    public Float getPrivacyModalCancelButtonTextSize() {
        return privacyModalCancelButtonTextSize;
    }

    public Integer getPrivacyModalCategoryDescriptionTextColor() {
        return privacyModalCategoryDescriptionTextColor;
    }

    public Float getPrivacyModalCategoryDescriptionTextSize() {
        return privacyModalCategoryDescriptionTextSize;
    }

    public Integer getPrivacyModalCategoryTitleTextColor() {
        return privacyModalCategoryTitleTextColor;
    }

    public Float getPrivacyModalCategoryTitleTextSize() {
        return privacyModalCategoryTitleTextSize;
    }

    public Integer getPrivacyModalDescriptionTextColor() {
        return privacyModalDescriptionTextColor;
    }

    public Float getPrivacyModalDescriptionTextSize() {
        return privacyModalDescriptionTextSize;
    }

    public Float getPrivacyModalHeight() {
        return privacyModalHeight;
    }

    public Integer getPrivacyModalSaveButtonBackgroundColor() {
        return privacyModalSaveButtonBackgroundColor;
    }

    public Integer getPrivacyModalSaveButtonBorderColor() {
        return privacyModalSaveButtonBorderColor;
    }

    public Float getPrivacyModalSaveButtonBorderWidth() {
        return privacyModalSaveButtonBorderWidth;
    }

    public Integer getPrivacyModalSaveButtonTextColor() {
        return privacyModalSaveButtonTextColor;
    }

    public Float getPrivacyModalSaveButtonTextSize() {
        return privacyModalSaveButtonTextSize;
    }

    public Integer getPrivacyModalSeparatorColor() {
        return privacyModalSeparatorColor;
    }

    public Integer getPrivacyModalSwitchColor() {
        return privacyModalSwitchColor;
    }

    public Integer getPrivacyModalTitleTextColor() {
        return privacyModalTitleTextColor;
    }

    public Float getPrivacyModalTitleTextSize() {
        return privacyModalTitleTextSize;
    }

    public Float getPrivacyModalWidth() {
        return privacyModalWidth;
    }
}
