/*
 * Gates a feature behind a rewarded video ad: it asks the ad platform for an ad config, then
 * either plays the ad or lets the feature run. If the config request fails, is not a success, or
 * has no data, the caller's VideoListener.onSuccess is called at once, so the feature is not
 * blocked. If a config comes back, it is handed to AdCommonUtils.sendAdRequest. onSuccess then
 * fires only from that ad's success callback, and only when its reward is valid. Ad failures,
 * errors and timeouts only show a toast asking the user to retry, and never call the listener.
 */
package com.mirilin.read3.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.mirilin.read3.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCallBackListener;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestPlatAd;

import okhttp3.Call;

/**
 * 广告工具类
 */
public class AdUtils {

    /**
     * 获取视频广告
     */
    public static void getPlatformAdVideo(final Activity activity, final Context context, final String TAG, final VideoListener videoListener) {
        try {
            final ReqPlatAdBean reqadBean = new ReqPlatAdBean();
            reqadBean.setAdType("video");
            reqadBean.setAppId(Config.MY_APP_ID);
            reqadBean.setAdsenseCode("1127921417644408832");
            // The channel code is read from SPUtils under Config.APP_CHANNEL_NO and falls back to
            // "huawei" when nothing has been stored.
            reqadBean.setChannelNumber(SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "huawei"));// 渠道编码
            // A fixed version string is sent, not one read from the installed package.
            reqadBean.setAppCode("1.0.1");//app的versionName

            // The request is asynchronous, so this method returns before any callback runs and
            // before any ad is shown.
            RequestPlatAd.getAdsenseData(reqadBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                    ToastUtils.showShort("获取广告失败，功能直接使用");
                    // A network failure still lets the feature run, as the toast tells the user.
                    if (videoListener != null)
                        videoListener.onSuccess();
                }

                @Override
                public void onResponse(String response, int i) {
                    // The raw body is unwrapped by ResponseBaseUtils first, and both the success
                    // check and the Gson parse work on that unwrapped text.
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespPlatAdBean data = new Gson().fromJson(response, RespPlatAdBean.class);
                        // The response can say success yet carry no ad data; that case also falls
                        // through to running the feature.
                        if (data == null || data.getData() == null) {
                            ToastUtils.showShort("获取广告失败，功能直接使用");
                            if (videoListener != null)
                                videoListener.onSuccess();
                        } else {
                            final ReqAdParamBean retparams = data.getData();
                            AdCommonUtils.sendAdRequest(retparams, context, activity, null, new AdCallBackListener() {
                                @Override
                                public void success(String msg) {
                                    Log.d(TAG, "----------- success:----------- ");
                                    Log.d(TAG, "----------- isRewardValid:----------- " + retparams.isRewardValid());
                                    if (videoListener != null) {
                                        // A success with isRewardValid() false calls nothing, so
                                        // the feature stays locked.
                                        if (retparams.isRewardValid())
                                            videoListener.onSuccess();
                                    }
                                }

                                @Override
                                public void fail(String msg) {
                                    // Fail, error and timeout only toast and never call the
                                    // listener, so the user has to start again.
                                    Log.d(TAG, "----------- fail:----------- ");
                                    ToastUtils.showShort("广告调用失败，请重试");
                                }

                                @Override
                                public void error(String msg) {
                                    Log.d(TAG, "----------- error:----------- ");
                                    Log.d(TAG, "----------- isRewardValid:----------- " + retparams.isRewardValid());
                                    ToastUtils.showShort("广告调用失败，请重试");
                                }

                                @Override
                                public void onTimeout(String msg) {
                                    Log.d(TAG, "----------- onTimeout:----------- ");
                                    ToastUtils.showShort("广告调用超时，请重试");
                                }

                                @Override
                                public void close(String msg) {
                                    // Closing the ad does nothing by itself; the reward decision
                                    // is made in success.
                                    Log.d(TAG, "----------- close:----------- ");
                                }
                            });
                        }
                    } else {
                        ToastUtils.showShort("获取广告失败，功能直接使用");
                        if (videoListener != null)
                            videoListener.onSuccess();
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while the request is built or sent land here; they are logged
            // and the listener is not called.
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());
        }
    }

    /**
     * The single callback that means the gated feature may now proceed.
     */
    public interface VideoListener {
        void onSuccess();
    }

}
