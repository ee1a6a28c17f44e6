/*
 * String constants: the app id sent with the ad, login and user-info requests, the
 * SharedPreferences key holding the channel code, and further key strings.
 */
package com.mirilin.read3.util;

/**
 * 配置信息
 */
public class Config {

    /**
     * 应用ID
     */
    public static final String MY_APP_ID = "read_dsj";

    /**
     * 渠道编码
     */
    public static final String APP_CHANNEL_NO = "app_channel_no";

    public static final String COURSE_OTHRTS = "course_others";

    /**
     * These are dotted key names; the constants hold the keys only, not their values.
     */
    public static final String App_Filing_Switch = "app.filing.switch";
    public static final String App_Vip_Service_Protocol = "app.vip.service.protocol";
    public static final String App_Pay_Preferential = "app.pay.preferential";
    public static final String App_Renewal_Agreement = "app.renewal.agreement";
    public static final String App_Wx_Group_Switch = "app.wx.group.switch";
    public static final String APP_FREQUENTLY_SWITCH = "app.frequently.switch";
    public static final String APP_QQ_GROUP_SWITCH = "app.qq.group.switch";

}
