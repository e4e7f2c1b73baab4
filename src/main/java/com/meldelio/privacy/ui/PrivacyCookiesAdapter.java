/*
 * Binds a list of PrivacyCookie objects to switch rows in a RecyclerView. Each row shows the
 * cookie's title and description through Utils.fromHtml, plus a switch that is checked when the
 * value is "1". Editable cookies get a listener that writes switch changes back into the same
 * PrivacyCookie object, so the owner of the list reads the user's choices from it. Row styling
 * comes from the privacy manager's UI manager and is applied once, when each ViewHolder is
 * created.
 */
package com.meldelio.privacy.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.meldelio.Meldelio;
import com.meldelio.R;
import com.meldelio.privacy.PrivacyUIManager;
import com.meldelio.privacy.model.PrivacyCookie;
import com.meldelio.utils.Utils;

import java.util.List;

public class PrivacyCookiesAdapter extends RecyclerView.Adapter<PrivacyCookiesAdapter.ViewHolder> {

    /**
     * This is the caller's own list, not a copy, and switch changes are written into its elements;
     * a null list fails in getItemCount.
     */
    private List<PrivacyCookie> mCookies;

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout mCookieLayout;
        public TextView mCookieTitleTextView;
        public TextView mCookieDescriptionTextView;
        public Switch mCookieSwitch;

        /**
         * Styling is applied here, once per holder, rather than on every bind. Each override is
         * used only when the UI manager exists and returns a non-null value; otherwise the
         * layout's own colors and sizes stay.
         */
        public ViewHolder(ConstraintLayout constraintLayout) {
            super(constraintLayout);

            mCookieTitleTextView = constraintLayout.findViewById(R.id.cookie_title);
            mCookieDescriptionTextView = constraintLayout.findViewById(R.id.cookie_description);
            mCookieSwitch = constraintLayout.findViewById(R.id.cookie_switch);

            PrivacyUIManager manager = Meldelio.getPrivacyManager().getUIManager();
            if (manager != null) {
                if (manager.getPrivacyModalCategoryTitleTextColor() != null) {
                    this.mCookieTitleTextView.setTextColor(manager.getPrivacyModalCategoryTitleTextColor());
                }
                if (manager.getPrivacyModalCategoryTitleTextSize() != null) {
                    this.mCookieTitleTextView.setTextSize(manager.getPrivacyModalCategoryTitleTextSize());
                }
                if (manager.getPrivacyModalCategoryDescriptionTextColor() != null) {
                    this.mCookieDescriptionTextView.setTextColor(manager.getPrivacyModalCategoryDescriptionTextColor());
                }
                if (manager.getPrivacyModalCategoryDescriptionTextSize() != null) {
                    this.mCookieDescriptionTextView.setTextSize(manager.getPrivacyModalCategoryDescriptionTextSize());
                }
                if (manager.getPrivacyModalSwitchColor() != null) {
                    // setThumbTintList exists from API 23 (M), so older devices keep the default
                    // thumb.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The first matching state set wins: a disabled switch matches the first
                        // row, a checked enabled one matches the second, and any other matches the
                        // empty set, so the thumb gets the configured color in every state.
                        ColorStateList thumbStates = new ColorStateList(
                                new int[][]{
                                        new int[]{-android.R.attr.state_enabled},
                                        new int[]{android.R.attr.state_checked},
                                        new int[]{}
                                },
                                new int[]{
                                        manager.getPrivacyModalSwitchColor(),
                                        manager.getPrivacyModalSwitchColor(),
                                        manager.getPrivacyModalSwitchColor()
                                }
                        );
                        this.mCookieSwitch.setThumbTintList(thumbStates);
                    }

                    // Only from Android N: a disabled switch gets a gray track and an enabled one
                    // gets light gray, whether checked or not, blended with OVERLAY.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ColorStateList trackStates = new ColorStateList(
                                new int[][]{
                                        new int[]{-android.R.attr.state_enabled}, // disabled
                                        new int[]{} // enabled
                                },
                                new int[]{
                                        Color.GRAY,
                                        Color.LTGRAY
                                }
                        );
                        this.mCookieSwitch.setTrackTintList(trackStates);
                        this.mCookieSwitch.setTrackTintMode(PorterDuff.Mode.OVERLAY);
                    }
                }
            }
        }
    }

    public PrivacyCookiesAdapter(List<PrivacyCookie> cookies) {
        this.mCookies = cookies;
    }

    @Override
    public int getItemCount() {
        return this.mCookies.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PrivacyCookie cookie = this.mCookies.get(position);
        holder.mCookieTitleTextView.setText(Utils.fromHtml(cookie.getTitle()));
        // LinkMovementMethod makes link spans in the resulting text respond to taps.
        holder.mCookieTitleTextView.setMovementMethod(LinkMovementMethod.getInstance());

        holder.mCookieDescriptionTextView.setText(Utils.fromHtml(cookie.getDescription()));
        holder.mCookieDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // This clears the listener left over from the cookie this recycled holder showed before;
        // without it, setChecked below would fire that listener and write this row's value into
        // the other cookie.
        holder.mCookieSwitch.setOnCheckedChangeListener(null);
        holder.mCookieSwitch.setChecked(cookie.getValueAsBoolean());
        // A non-editable cookie gets no listener and a disabled switch; for example, value "1"
        // with editable false shows checked and cannot change.
        if (cookie.isEditable()) {
            holder.mCookieSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes straight into the shared PrivacyCookie, storing "1" for true and "0"
                    // for false.
                    cookie.setValue(isChecked);
                }
            });
            holder.mCookieSwitch.setEnabled(true);
        } else {
            holder.mCookieSwitch.setEnabled(false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be a ConstraintLayout or this cast throws; attachToRoot is false
        // because RecyclerView adds the view itself.
        ConstraintLayout v = (ConstraintLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.privacy_cookie, parent, false);

        return new ViewHolder(v);
    }
}
