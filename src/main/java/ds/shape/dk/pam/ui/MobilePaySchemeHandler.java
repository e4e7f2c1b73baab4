/*
 * Claims two kinds of URL for the web view clients and returns false for anything else.
 * MobilePay-scheme URLs go to MobilePayUtils with a FinishCallback, so the activity closes later.
 * URLs containing the shown games.example path finish the activity at once.
 */
package ds.shape.dk.pam.ui;

import ds.shape.dk.pam.utils.MobilePayUtils;

class MobilePaySchemeHandler implements CustomSchemeHandler {


    public MobilePaySchemeHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    final WebViewActivity activity;

    @Override
    public boolean handleCustomScheme(String url) {
        if (MobilePayUtils.INSTANCE.containsMobilePayScheme(url)) {
            MobilePayUtils.INSTANCE.openMobilePay(this.activity, url, new FinishCallback(this),null);
            return true;
        }

        if (url.contains("games.example/blaa-konto/indbetaling/appkvittering")) {
            this.activity.finish();
            return true;
        }
        return false;
    }

}
