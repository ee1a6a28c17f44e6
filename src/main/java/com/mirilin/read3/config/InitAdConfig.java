/*
 * Reads three server switches saved in SPUtils, where "0" means on and any other value means off.
 */
package com.mirilin.read3.config;

import com.blankj.utilcode.util.SPUtils;

/**
 * 广告、支付、推荐开关（"0" 为开，StartActivity / SetActivity 写入）
 */
public class InitAdConfig {

    /**
     * 广告开关 "app.ad.switch"
     */
    public static boolean isOpenFlag() {
        return "0".equals(SPUtils.getInstance().getString("app.ad.switch"));
    }

    /**
     * 支付开关 "app.pay.switch"
     */
    public static boolean isOpenPayFlag() {
        return "0".equals(SPUtils.getInstance().getString("app.pay.switch"));
    }

    /**
     * 个性化推荐开关 "app.recommend.switch"，未设置时为开
     */
    public static boolean isOpenRecommendFlag() {
        // Only this switch defaults to "0"; the ad and pay switches stay off until a "0" is saved.
        return "0".equals(SPUtils.getInstance().getString("app.recommend.switch", "0"));
    }
}
