/*
 * Defines a profile menu item that shows only a title and runs an action. It has no accessory
 * view, and its builder stores the label and action straight into the instance being built.
 */
package ds.shape.dk.pam.items;

import android.widget.Switch;

import ds.shape.dk.pam.actions.BaseProfileAction;
import ds.shape.dk.pam.actions.ProfileAction;

/**
 * Subclasses and the builder use the protected fields directly.
 */
public class TitleProfileMenuItem<T extends ProfileAction> implements ProfileMenuItem<T> {
    protected T baseProfileAction;
    protected String title;

    @Override
    public Switch getAccessoryView() {
        // Returns null because this item never has an accessory view. Callers must handle that.
        return null;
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
     * Leaves both fields null. Used only by Builder.createObject(), after which InternalBuilder
     * sets them.
     */
    private TitleProfileMenuItem() {
    }

    /**
     * Creates the item directly, without going through a builder.
     */
    public TitleProfileMenuItem(String label, T baseProfileAction) {
        this.title = label;
        this.baseProfileAction = baseProfileAction;
    }

    public abstract static class InternalBuilder<T extends TitleProfileMenuItem<BaseProfileAction>, B extends InternalBuilder<T, B>>
            extends ProfileMenuItem.Builder<T, B> {

        /**
         * Assumes object already exists when this constructor body runs, because it writes
         * straight into it.
         */
        public InternalBuilder(String label, BaseProfileAction action) {
            object.title = label;
            object.baseProfileAction = action;
        }
    }

    /**
     * A builder of the {@link TitleProfileMenuItem} class.
     */
    public static class Builder extends InternalBuilder<TitleProfileMenuItem<BaseProfileAction>, Builder> {

        /**
         * Constructor of the builder. Takes the {@link BaseProfileAction} of this menu item.
         */
        public Builder(String label, BaseProfileAction action) {
            super(label, action);
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public TitleProfileMenuItem<BaseProfileAction> createObject() {
            // Returns an empty instance for InternalBuilder to fill in.
            return new TitleProfileMenuItem<>();
        }
    }
}
