/*
 * Opens the active-wagers web page in WebViewActivity with the title read from the endpoint's
 * string resource, after writing the chosen period's URL fragment onto the endpoint. The Builder
 * creates the action, stores the context through its parent builder, and can replace the default
 * one-day period.
 */
package ds.shape.dk.pam.actions;

import android.content.Context;

import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.ui.WebViewActivity;

/**
 * @see BaseProfileAction
 */
public class ActiveGamesProfileAction extends ActivityLaunchProfileAction {
    /**
     * Defaults to one day, so a builder that never sets a period still produces a fragment.
     */
    private PeriodRange activeGamesPeriod = PeriodRange._1DAY;

    /**
     * Set the period range fo active games
     *
     * @param activeGamesPeriod
     */
    public void setActiveGamesPeriod(PeriodRange activeGamesPeriod) {
        this.activeGamesPeriod = activeGamesPeriod;
    }

    @Override
    public void start() {
        WebEndPoint endPoint = WebEndPoint.wagersActive;
        String title = endPoint.getTitle(context.getResources());

        // The fragment is stored on the single wagersActive enum constant, so it stays there for
        // any later use of that constant until it is set again.
        endPoint.setURLFragment(activeGamesPeriod.getURLFragmentForActiveGames());

        Context context = this.context;
        context.startActivity(WebViewActivity.getIntent(context, endPoint, title, null, onActionFinishedListener));


    }

    public static class Builder extends ActivityLaunchProfileAction.Builder<ActiveGamesProfileAction, Builder> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public ActiveGamesProfileAction createObject() {
            return new ActiveGamesProfileAction();
        }

        /**
         * Set the period range fo active games
         *
         * @param activeGamesPeriod
         */
        public Builder setActiveGamesPeriod(PeriodRange activeGamesPeriod) {
            // A null period is ignored and the current value is kept.
            if (activeGamesPeriod != null) {
                object.setActiveGamesPeriod(activeGamesPeriod);
            }
            return thisObject;
        }
    }
}
