/*
 * Opens a web view for the ended wagers endpoint, with a URL fragment that selects how far back
 * the list reaches. The period defaults to one day and can be changed through the builder or the
 * setter before start runs.
 */
package ds.shape.dk.pam.actions;

import android.content.Context;

import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.ui.WebViewActivity;

public class EndedGamesProfileAction extends ActivityLaunchProfileAction{

    /**
     * The builder skips null, but the direct setter can store null, which would fail when start
     * reads the fragment.
     */
    private PeriodRange endedGamesPeriod = PeriodRange._1DAY;

    public void setEndedGamesPeriod(PeriodRange endedGamesPeriod) {
        this.endedGamesPeriod = endedGamesPeriod;
    }

    @Override
    public void start() {
        final WebEndPoint endPoint = WebEndPoint.wagersEnded;
        final String title = endPoint.getTitle(context.getResources());
        // The fragment is set before the intent is built, so the screen gets the chosen range; for
        // example _14DAYS gives "#/1/14/afsluttede/alle-kanaler".
        endPoint.setURLFragment(endedGamesPeriod.getURLFragmentForEndedGames());
        context.startActivity(WebViewActivity.getIntent(context, endPoint, title,null, onActionFinishedListener));
    }

    //builder
    public static class Builder extends ActivityLaunchProfileAction.Builder<EndedGamesProfileAction, Builder> {

        public Builder(Context context) {
            super(context);
        }

        public Builder setEndedGamesPeriod(PeriodRange endedGamesPeriod){
            if(endedGamesPeriod != null) {
                object.setEndedGamesPeriod(endedGamesPeriod);
            }

            return this;
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public EndedGamesProfileAction createObject() {
            return new EndedGamesProfileAction();
        }
    }
}
