/*
 * Starts the Umeng SDK with the app key, the channel saved under "app_channel_no" ("Umeng" when
 * none is saved), the phone device type and an empty push secret.
 */
package com.mirilin.read3.config;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟初始化
 */
public class InitUmConfig {

    /**
     * 友盟 AppKey
     */
    private static final String UM_APP_KEY = "YOUR_UMENG_APP_KEY";

    public static void init(Context context) {
        UMConfigure.init(context, UM_APP_KEY, SPUtils.getInstance().getString("app_channel_no", "Umeng"),
                UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
