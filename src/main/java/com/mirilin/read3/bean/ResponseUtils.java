/*
 * Keeps the logged-in user's state in SPUtils' default preferences and answers questions about it.
 * A non-empty token means logged in; membership also needs user type "1" and an expiry date that
 * has not passed. updateLogin refreshes the saved name, avatar, type and expiry from the server,
 * while loginOut removes them along with the token. isSuccess is the shared check for server
 * replies.
 */
package com.mirilin.read3.bean;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.mirilin.read3.base.DateUtils;
import com.mirilin.read3.util.Config;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;

/**
 * 登录用户信息（SPUtils 保存）和接口返回判断
 */
public class ResponseUtils {

    private static final String USER_TOKEN = "user_token";
    private static final String USER_TYPE = "user_type";
    private static final String USER_EXPIRES_DATE = "user_expires_date";
    private static final String USER_NAME = "user_name";
    private static final String USER_AVATAR = "user_avatar";
    private static final String USER_DATA_UPDATE = "user_data_update";

    public static void setUserToken(String token) {
        SPUtils.getInstance().put(USER_TOKEN, token);
    }

    public static String getUserToken() {
        return SPUtils.getInstance().getString(USER_TOKEN);
    }

    /**
     * 已登录：保存了token
     */
    public static boolean isLogin() {
        // Login depends on the token alone; name, type and expiry are not checked.
        return !StringUtils.isEmpty(getUserToken());
    }

    public static void setUserType(String userType) {
        SPUtils.getInstance().put(USER_TYPE, userType);
    }

    /**
     * 会员到期日期 yyyy-MM-dd，可为空
     */
    public static void setExpiresDate(String expiresDate) {
        SPUtils.getInstance().put(USER_EXPIRES_DATE, expiresDate);
    }

    /**
     * 今天到到期日期的整天数（到期当天为 "0"，已过期为负数）；没有到期日期时为 "0"
     */
    public static String getExpiresDateDays() {
        String expiresDate = SPUtils.getInstance().getString(USER_EXPIRES_DATE);
        // Gives "0" both on the expiry day and when no date is saved, so this value alone can't
        // tell the two apart.
        return StringUtils.isEmpty(expiresDate) ? "0" : String.valueOf(daysTo(expiresDate));
    }

    /**
     * 会员：已登录，用户类型 "1"，到期日期未过（到期当天仍是会员）
     */
    public static boolean isVipUser() {
        String expiresDate = SPUtils.getInstance().getString(USER_EXPIRES_DATE);
        // Each part must hold, so a missing expiry date means no membership even with type "1". An
        // expiry equal to today gives two equal dates in daysTo, and the >= 0 test keeps that day
        // inside the membership.
        return isLogin() && "1".equals(SPUtils.getInstance().getString(USER_TYPE))
                && !StringUtils.isEmpty(expiresDate) && daysTo(expiresDate) >= 0;
    }

    /**
     * 今天到 yyyy-MM-dd 日期的整天数：两个日期都按 UTC 0 点解析，夏令时不影响按整天相减
     */
    private static long daysTo(String date) {
        // Today's date is formatted in the device's local time zone. Both strings then get "
        // +0000" and are parsed with the Z pattern, so each becomes midnight UTC of its own
        // calendar day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return DateUtils.differentDays(DateUtils.parseDate(today + " +0000", "yyyy-MM-dd Z"),
                DateUtils.parseDate(date + " +0000", "yyyy-MM-dd Z"));
    }

    public static void setUserName(String userName) {
        SPUtils.getInstance().put(USER_NAME, userName);
    }

    public static String getUserName() {
        return SPUtils.getInstance().getString(USER_NAME);
    }

    public static void setUserAvatar(String avatar) {
        SPUtils.getInstance().put(USER_AVATAR, avatar);
    }

    public static String getUserAvatar() {
        return SPUtils.getInstance().getString(USER_AVATAR);
    }

    /**
     * "1"：用户数据有变化，我的页面需要刷新
     */
    public static void setUserDataUpdate(String update) {
        SPUtils.getInstance().put(USER_DATA_UPDATE, update);
    }

    /**
     * 退出登录：清除保存的用户信息
     */
    public static void loginOut() {
        // USER_DATA_UPDATE and the agreement flag are left in place.
        SPUtils.getInstance().remove(USER_TOKEN);
        SPUtils.getInstance().remove(USER_TYPE);
        SPUtils.getInstance().remove(USER_EXPIRES_DATE);
        SPUtils.getInstance().remove(USER_NAME);
        SPUtils.getInstance().remove(USER_AVATAR);
    }

    /**
     * 已同意隐私协议（YsDialog 写入 "ysxy" = "1"）
     */
    public static boolean isAgreement() {
        return "1".equals(SPUtils.getInstance().getString("ysxy"));
    }

    /**
     * 返回能解析且 code 为 "0"
     */
    public static boolean isSuccess(String response) {
        try {
            RespCommon respCommon = new Gson().fromJson(response, RespCommon.class);
            // Gson returns null for an empty body and throws on malformed JSON; both cases end as
            // false.
            return respCommon != null && "0".equals(respCommon.getCode());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 已登录时重新查询用户信息并保存
     */
    public static void updateLogin() {
        try {
            // Does nothing, not even a callback, when no token is saved.
            if (isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId(Config.MY_APP_ID);
                reqUser.setToken(getUserToken());
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Any network error logs the user out locally by clearing the saved token
                        // and user fields.
                        loginOut();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        response = ResponseBaseUtils.getRealResponse(response);
                        // A reply without code "0" keeps the saved values as they were; the token
                        // itself is never refreshed here.
                        if (isSuccess(response)) {
                            RespUserInfoBean user = new Gson().fromJson(response, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = user.getData();
                            setUserName(userInfo.getUserName());
                            setUserAvatar(userInfo.getAvatar());
                            setUserType(userInfo.getUserType());
                            // An empty end date makes isVipUser false and getExpiresDateDays
                            // return "0".
                            setExpiresDate(userInfo.getEndDate());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第三方授权返回的数据转为登录请求参数
     */
    public static ReqLoginBean getUserInfo(Map<String, String> map, String identityType) {
        ReqLoginBean reqLoginBean = new ReqLoginBean();
        reqLoginBean.setAppId(Config.MY_APP_ID);
        reqLoginBean.setIdentityType(identityType);
        // Keys follow the third-party login result map (uid, name, iconurl, gender); a missing key
        // leaves that field null.
        reqLoginBean.setIdentifier(map.get("uid"));
        reqLoginBean.setNickName(map.get("name"));
        reqLoginBean.setAvatar(map.get("iconurl"));
        reqLoginBean.setGender(map.get("gender"));
        reqLoginBean.setChannelNumber(SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "Umeng"));
        return reqLoginBean;
    }
}
