/*
 * Reads the app's own manifest meta-data and starts Umeng analytics with its app key and channel,
 * for the phone device type and with no push secret.
 */
package com.welrevia.umeng_analytics;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class AnalyticsHelper {
    private static final String TAG = "AnalyticsHelper";

    /**
     * Initialises Umeng with the app key and channel of the manifest's UMENG_APPKEY and
     * UMENG_CHANNEL meta-data.
     */
    public static void onCreate(Activity activity) {
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            UMConfigure.init(activity, info.metaData.getString("UMENG_APPKEY"),
                    info.metaData.getString("UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, and the activity carries on without Umeng.
            Log.e(TAG, "no application info", e);
        }
    }
}
