/*
 * Reads the channel name from the app manifest's meta-data.
 */
package com.mirilin.read3.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 友盟渠道
 */
public class UmUtils {

    /**
     * 清单 application 的 meta-data "UMENG_CHANNEL"，没有时为 null
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all; a missing key
            // also gives null.
            if (info.metaData != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Logged, and null is returned.
            e.printStackTrace();
        }
        return null;
    }
}
