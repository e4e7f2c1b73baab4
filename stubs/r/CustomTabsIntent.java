// Stand-in for androidx.browser's CustomTabsIntent (androidx.browser, not served): the intent that opens the
// page is the plain ACTION_VIEW intent it is built from.
package r;

import android.content.Intent;

public final class CustomTabsIntent {

    /**
     * The intent that opens the page.
     */
    public final Intent intent;

    public CustomTabsIntent(Intent intent) {
        this.intent = intent;
    }
}
