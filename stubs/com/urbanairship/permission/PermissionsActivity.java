// Stand-in for Airship's PermissionsActivity (Airship SDK, not served): a plain activity.
package com.urbanairship.permission;

import android.app.Activity;

public class PermissionsActivity extends Activity {

    public static int e;
}
