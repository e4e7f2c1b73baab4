/*
 * Defines a profile menu item with a title, an action and a switch accessory. The switch cannot be
 * clicked or focused, so it only displays a state that code sets, such as
 * QuickLoginProfileMenuItem showing whether a login is saved. Subclasses build instances through
 * InternalBuilder, which creates and configures the switch the same way the direct constructor
 * does.
 */
package ds.shape.dk.pam.items;

import android.content.Context;

import androidx.appcompat.widget.SwitchCompat;

import ds.shape.dk.pam.actions.BaseProfileAction;
import ds.shape.dk.pam.actions.ProfileAction;

/**
 * A {@link ProfileMenuItem} showing a title, with a non-clickable {@link SwitchCompat} as its accessory view.
 */
public class TitleWithSwitchProfileMenuItem<T extends ProfileAction> implements ProfileMenuItem<T> {
    protected String title;
    protected T baseProfileAction;
    /**
     * Null on an instance made with the no-argument constructor until InternalBuilder assigns it.
     */
    protected SwitchCompat switchView;

    public TitleWithSwitchProfileMenuItem() {
    }

    public TitleWithSwitchProfileMenuItem(String label, T baseProfileAction, Context context) {
        this.title = label;
        this.baseProfileAction = baseProfileAction;
        this.switchView = new SwitchCompat(context, null);

        // Turning off click and focus stops the switch from changing when tapped, so it shows only
        // the state set in code.
        this.switchView.setClickable(false);
        this.switchView.setFocusable(false);
    }

    @Override
    public SwitchCompat getAccessoryView() {
        return switchView;
    }

    @Override
    public T getAction() {
        return baseProfileAction;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Lets callers change the title after the item is built.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public static abstract class InternalBuilder<T extends TitleWithSwitchProfileMenuItem<BaseProfileAction>, B extends InternalBuilder<T, B>>
            extends Builder<T, B> {

        /**
         * Repeats the direct constructor's setup on object, so items made by a builder have the
         * same non-interactive switch.
         */
        public InternalBuilder(String label, BaseProfileAction action, Context context) {
            object.title = label;
            object.baseProfileAction = action;
            object.switchView = new SwitchCompat(context, null);

            object.switchView.setClickable(false);
            object.switchView.setFocusable(false);
        }
    }
}
