package dk.brarono.danskespil.module.ui.modulelayout;

import ds.danskespil.sikkertspil.R;

/**
 * Class representing the various states used to manage visibility states in the EventListLayout
 */
public final class ModuleLayoutStates {

    public ModuleLayoutStates() {
        // Intentionally left empty
    }

    /**
     * Enum representing the visible state of the events list. Currently the list has 4 different
     * states, being: loading, content, empty and error.
     */
    public enum ViewState implements ViewSwitcher.ViewStateKind {
        /**
         * Each state lists a single id here, but the varargs constructor allows several views per
         * state.
         */
        LOADING(R.id.loading),
        CONTENT(R.id.event_list_layout_content),
        ERROR(R.id.layout_error),
        EMPTY(R.id.layout_empty);

        /**
         * Variable containing a reference to the ViewIDs representing the single and/or multiple
         * views operated on by this state
         */
        int[] viewId;

        /**
         * Constructor of the ViewState object
         *
         * @param id the references to the views in the layouts state object
         */
        ViewState(int... id) {
            // The array is stored and later returned without copying, so a caller changing it
            // changes the enum constant.
            viewId = id;
        }

        /**
         * Getter for the view IDs representing the state
         *
         * @return the associated list of ViewIds
         */
        public int[] getViewIds() {
            return viewId;
        }
    }
}
