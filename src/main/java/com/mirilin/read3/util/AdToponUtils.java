package com.mirilin.read3.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.mirilin.read3.base.DeviceUuidFactory;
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
 * 广告工具类(TopOn)
 */
public class AdToponUtils {

    private Activity activity;
    private Context context;
    private String TAG;

    public AdToponUtils(Activity activity, Context context, String TAG) {
        this.activity = activity;
        this.context = context;
        this.TAG = TAG;
    }

    /**
     * 获取平台广告
     * Asks the platform which ad fills this adsense code and hands it to AdCommonUtils with no
     * container. A failed request, a non-success reply or a reply without ad data ends quietly.
     */
    public void getPlatformAd(String adsenseCode) {
        try {
            ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();
            reqPlatAdBean.setAdType("insert");
            reqPlatAdBean.setAppId(Config.MY_APP_ID);
            reqPlatAdBean.setAdsenseCode(adsenseCode);
            reqPlatAdBean.setChannelNumber(SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "Umeng"));// 渠道编码
            reqPlatAdBean.setAppCode("1.0.1");//app的versionName
            // Same device number as the splash request: the stored "app_coid", else the device UUID.
            String coid = SPUtils.getInstance().getString("app_coid");
            reqPlatAdBean.setDeviceNo(StringUtils.isEmpty(coid) ? String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid()) : coid);

            RequestPlatAd.getAdsenseData(reqPlatAdBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int i) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + response);
                    if (!ResponseUtils.isSuccess(response)) {
                        return;
                    }
                    RespPlatAdBean data = new Gson().fromJson(response, RespPlatAdBean.class);
                    if (data == null || data.getData() == null) {
                        return;
                    }
                    ReqAdParamBean req = data.getData();
                    req.setDownloadPopup(false);
                    req.setReqPermission(false);
                    AdCommonUtils.sendAdRequest(req, context, activity, null, new AdCallBackListener() {
                        @Override
                        public void success(String msg) {
                            Log.d(TAG, "----------- success:----------- ");
                        }

                        @Override
                        public void fail(String msg) {
                            Log.d(TAG, "----------- fail:----------- " + msg);
                        }

                        @Override
                        public void error(String msg) {
                            Log.d(TAG, "----------- error:----------- " + msg);
                        }

                        @Override
                        public void onTimeout(String msg) {
                            Log.d(TAG, "----------- onTimeout:----------- ");
                        }

                        @Override
                        public void close(String msg) {
                            Log.d(TAG, "----------- close:----------- ");
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());
        }
    }

    /**
     * 开屏广告
     * Loads the TopOn splash ad for adCodeId. When it loads in time, startListener hears onAdLoaded
     * first and the ad is then shown in container; every other outcome goes to the matching
     * startListener call. adPosition and adSetting only go to the log.
     */
    public void showSplashAd(String adCodeId, String adPosition, FrameLayout container, String adSetting, final StartListener startListener) {
        Log.d(TAG, "showSplashAd: " + adCodeId + " position:" + adPosition + " setting:" + adSetting);
        final ATSplashAd splashAd = new ATSplashAd(context, adCodeId, null);
        splashAd.setAdListener(new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // A load that arrives after the timeout is not shown; the timeout was already reported.
                if (isTimeout) {
                    return;
                }
                startListener.onAdLoaded(splashAd);
                splashAd.show(activity, container);
            }

            @Override
            public void onAdLoadTimeout() {
                startListener.onAdLoadTimeout(splashAd);
            }

            @Override
            public void onNoAdError(AdError adError) {
                Log.d(TAG, "onNoAdError: " + adError.getFullErrorInfo());
                startListener.onNoAdError(splashAd);
            }

            @Override
            public void onAdDismiss() {
                startListener.onAdDismiss(splashAd);
            }
        });
        splashAd.loadAd();
    }

    /**
     * Every method gets the splash ad, so the caller can keep it and detach its listeners later.
     */
    public interface StartListener {
        void onAdLoaded(ATSplashAd atSplashAd);

        void onNoAdError(ATSplashAd atSplashAd);

        void onAdLoadTimeout(ATSplashAd atSplashAd);

        void onAdDismiss(ATSplashAd atSplashAd);
    }
}
