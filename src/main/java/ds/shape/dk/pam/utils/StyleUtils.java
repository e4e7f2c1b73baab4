/*
 * Reads values from a styled TypedArray by attribute index and applies them to views as
 * backgrounds, tints, colors, visibility and text style. Each helper substitutes a default when
 * the attribute is unset. The overloads that take a target id look up a child with findViewById
 * and cast it to TextView, so that child must be a TextView.
 */
package ds.shape.dk.pam.utils;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.core.view.ViewCompat;

import androidx.core.widget.ImageViewCompat;

public class StyleUtils {

    // ------------------- Helper functions -------------------
    public static void setDrawableBackground(View view, TypedArray a, int attribute) {
        // -1 marks a missing resource, and in that case the current background is left unchanged.
        int resource_id = a.getResourceId(attribute, -1);
        if (resource_id != -1) {
            view.setBackgroundDrawable(AppCompatResources.getDrawable(view.getContext(), resource_id));
        }
    }

    public static void setImageViewTint(ImageView view, TypedArray a, int attribute) {
        // An unset attribute gives opaque black; a single-color list applies the same tint in
        // every state.
        int color = a.getColor(attribute, 0xff000000);
        ColorStateList colors = ColorStateList.valueOf(color);
        ImageViewCompat.setImageTintList(view, colors);
    }

    public static void setVisibility(View view, TypedArray a, int attribute, int target) {
        // A missing attribute counts as visible; false maps to GONE, so the view takes no layout
        // space.
        boolean visible = a.getBoolean(attribute, true);
        ((TextView) view.findViewById(target)).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setViewTint(View view, TypedArray a, int attribute) {
        int color = a.getColor(attribute, 0xff000000);
        ColorStateList stateList = ColorStateList.valueOf(color);
        ViewCompat.setBackgroundTintList(view, stateList);
    }

    public static void setViewBackgroundColor(View view, TypedArray a, int attribute) {
        // The default is opaque white. A CardView gets the color through its own card API rather
        // than having its view background replaced.
        int color = a.getColor(attribute, 0xffffffff);
        if (view instanceof CardView) {
            CardView cardView = (CardView) view;
            cardView.setCardBackgroundColor(color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    public static void setCardViewBackgroundColor(CardView view, TypedArray a, int attribute) {
        int color = a.getColor(attribute, 0xffffffff);
        view.setCardBackgroundColor(color);
    }

    public static void setDrawableColorFilter(Drawable drawable, TypedArray a, int attribute, PorterDuff.Mode mode) {
        // The default is opaque yellow 0xffffff00. -1 equals 0xffffffff, so an attribute that
        // resolves to opaque white applies no filter.
        int color = a.getColor(attribute, 0xffffff00);
        if (color != -1) {
            drawable.setColorFilter(color, mode);
        }
    }

    public static void setDrawableColorFilterAndBackground(View view, TypedArray a, int attribute, PorterDuff.Mode mode) {
        int color = a.getColor(attribute, 0xffffff00);
        if (color != -1) {
            // A MaterialButton is tinted through its tint list. Any other view has its existing
            // background drawable filtered and assigned back.
            if (view instanceof MaterialButton) {
                ColorStateList colorStateList = ColorStateList.valueOf(color);
                ((MaterialButton)view).setBackgroundTintList(colorStateList);
            } else {
                Drawable drawable = view.getBackground();
                drawable.setColorFilter(color, mode);
                view.setBackground(drawable);
            }
        }
    }

    public static void setButtonTextColor(Button button, TypedArray a, int attribute) {
        int color = a.getColor(attribute, 0xff000000);
        button.setTextColor(color);
    }

    public static void setLinkTextColor(TextView textView, TypedArray a, int attribute) {
        int color = a.getColor(attribute, 0xff000000);
        textView.setLinkTextColor(color);
    }

    public static void setTextColor(TextView textView, TypedArray a, int attribute) {
        int color = a.getColor(attribute, 0xff000000);
        textView.setTextColor(color);
    }

    public static void setButtonColor(Button button, TypedArray a, int attribute) {
        int color = a.getColor(attribute, 0xffffff00);
        if (color != -1) {
            // Entries are matched in order. The first matches when state_enabled is absent, and
            // the empty set matches every other state. So a disabled button shows the fixed grey
            // and an enabled one shows the attribute color.
            int[][] states = new int[][]{
                    new int[]{ -android.R.attr.state_enabled }, // disabled
                    new int[]{}
            };
            int[] colors = new int[]{
                    Color.parseColor("#b1b1b1"),
                    color
            };
            ColorStateList colorStateList = new ColorStateList(states, colors);
            ViewCompat.setBackgroundTintList(button, colorStateList);
        }
    }

    public static void setTextStyle(TextView textView, int style) {
        // -1 means no style was given. Otherwise the current typeface family is kept and only its
        // style flags change.
        if (style != -1) {
            textView.setTypeface(textView.getTypeface(), style);
        }
    }

    public static void setTextStyle(TextView textView, TypedArray a, int attribute) {
        // The style is read as an int from the attribute, and -1 when unset, which the overload
        // above then skips.
        setTextStyle(textView, a.getInt(attribute, -1));
    }

    public static void setTextStyle(View view, TypedArray a, int attribute, int target) {
        // The child at target must be a TextView, or the cast throws.
        TextView textView = (TextView) view.findViewById(target);
        setTextStyle(textView, a, attribute);
    }

    public static void setLinkTextColor(View view, TypedArray a, int attribute, int target) {
        int color = a.getColor(attribute, 0xff000000);
        TextView textView = (TextView) view.findViewById(target);
        textView.setLinkTextColor(color);
    }

    public static void setTextColor(View view, TypedArray a, int attribute, int target) {
        int color = a.getColor(attribute, 0xff000000);
        TextView textView = (TextView) view.findViewById(target);
        textView.setTextColor(color);
    }
}
