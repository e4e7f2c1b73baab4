// Stand-in for androidx.browser's CustomTabsIntent (androidx.browser, not served), under the name the code uses: the intent that opens the
// page is the plain ACTION_VIEW intent it is built from.
package r;

import android.content.Intent;

public final class a_2 {

    /**
     * The intent that opens the page.
     */
    public final Intent a;

    public a_2(Intent intent) {
        this.a = intent;
    }
}
