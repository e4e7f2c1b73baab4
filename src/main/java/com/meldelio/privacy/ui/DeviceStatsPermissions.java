/*
 * Checks whether the app itself holds the UPDATE_DEVICE_STATS permission.
 */
package com.meldelio.privacy.ui;

import android.content.Context;

public final class DeviceStatsPermissions {
    public static int checkUpdateDeviceStatsPermission(Context context) {
        // The result is PackageManager.PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED.
        return context.checkSelfPermission("android.permission.UPDATE_DEVICE_STATS");
    }
}
