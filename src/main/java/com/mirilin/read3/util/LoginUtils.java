/*
 * Logs the user in and keeps the stored user data current. authLogin opens LoginBaseActivity for a
 * result and passes it the app id, channel and version. umAuthListener receives a third-party
 * authorization, turns the returned map into a ReqLoginBean and passes it to sendLogin. On success
 * sendLogin stores the token, raises the data-update flag and calls getUserInfo, which fetches the
 * user type and expiry date and stores them through ResponseUtils. getUserInfo is static and can
 * be called on its own whenever a token is stored.
 */
package com.mirilin.read3.util;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.mirilin.read3.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestLogin;
import com.zsxf.framework.ui.LoginBaseActivity;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * 登录工具类
 */
public class LoginUtils {

    /**
     * Created for the activity in the constructor and shared by the login callbacks to show
     * progress, success or error.
     */
    private PromptDialog promptDialog;

    private Activity activity;

    public LoginUtils(Activity activity) {
        this.activity = activity;
        promptDialog = new PromptDialog(activity);
    }

    /**
     * 授权登录
     */
    public void authLogin() {
        Intent intentLogin = new Intent(activity, LoginBaseActivity.class);
        intentLogin.putExtra("myAppId", Config.MY_APP_ID);
        // The same code, 2457, is put in the extras and passed to startActivityForResult, so the
        // activity's onActivityResult receives 2457.
        intentLogin.putExtra("requestCode", 2457);
        intentLogin.putExtra("resultKey", "resultKey");
        // The default here is "Umeng", unlike the "huawei" default used for ad requests, when no
        // channel has been stored.
        intentLogin.putExtra("channelNo", SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "Umeng"));//渠道编码
        intentLogin.putExtra("appVersion", "1.0.1");//app的versionName
        intentLogin.putExtra("platform", "android");
        activity.startActivityForResult(intentLogin, 2457);
    }

    /**
     * 设置请求的参数
     */
    private void sendLogin(ReqLoginBean reqLoginBean) {
        try {
            // The app id is always overwritten here, whatever the caller set.
            reqLoginBean.setAppId(Config.MY_APP_ID);
            RequestLogin.login(reqLoginBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String response, int i) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        // The token is stored before getUserInfo runs because getUserInfo reads it
                        // back to authenticate the user-info request.
                        promptDialog.showSuccess("登录成功");
                        RespLoginBean loginData = new Gson().fromJson(response, RespLoginBean.class);
                        ResponseUtils.setUserToken(loginData.getData());
                        // 触发登录后等回调数据更新
                        ResponseUtils.setUserDataUpdate("1");
                        //登录后查询用户信息
                        getUserInfo();
                    } else {
                        // On a non-success response, an empty server message shows a generic
                        // error. Otherwise the dialog is dismissed and a confirm popup shows the
                        // message; both buttons do nothing and the cancel label is empty.
                        RespCommon dataBean = new Gson().fromJson(response, RespCommon.class);
                        if (StringUtils.isEmpty(dataBean.getMsg())) {
                            promptDialog.showError("登录失败");
                        } else {
                            promptDialog.dismiss();
                            new XPopup.Builder(activity).asConfirm("提示", dataBean.getMsg(),
                                    "", "确定",
                                    () -> {
                                    },
                                    () -> {
                                    }, false).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every outcome of the third-party authorization dismisses the dialog, but only onComplete
     * goes on to the server login.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            promptDialog.dismiss();
            // Example: a QQ authorization gives "3", while WEIXIN and any other platform give "2".
            String identityType = "2";
            if ("QQ".equals(share_media.toString())) {
                identityType = "3";
            } else if ("WEIXIN".equals(share_media.toString())) {
                identityType = "2";
            }
            ReqLoginBean reqLoginBean = ResponseUtils.getUserInfo(map, identityType);
            sendLogin(reqLoginBean);

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            promptDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            promptDialog.dismiss();
        }
    };

    /**
     * 获取用户信息
     */
    public static void getUserInfo() {
        try {
            // Does nothing when no user is logged in, so calling it while logged out is harmless.
            if (ResponseUtils.isLogin()) {//已登录
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId(Config.MY_APP_ID);
                reqUser.setToken(ResponseUtils.getUserToken());
                //查询用户信息
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Any network failure while fetching the profile logs the user out.
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        response = ResponseBaseUtils.getRealResponse(response);
                        // A non-success response leaves the previously stored user type and expiry
                        // date unchanged.
                        if (ResponseUtils.isSuccess(response)) {
                            RespUserInfoBean user = new Gson().fromJson(response, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = user.getData();
                            //存储用户信息
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
