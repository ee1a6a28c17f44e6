/*
 * Runs the launch screen. Once the user accepts the privacy dialog, it initialises sharing and app
 * configuration and asks the server whether a splash ad is on. It may show a splash ad before it
 * opens MainActivity. Seven other config values are fetched alongside and cached in SPUtils for
 * other screens; the splash outcome does not depend on them. Each ad outcome ends in
 * goToMainActivity, which waits 1500 ms on the shared handler and then starts MainActivity and
 * finishes. Declining the privacy dialog exits the app.
 */
package com.mirilin.read3.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATSDK;
import com.anythink.splashad.api.ATSplashAd;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.mirilin.read3.App;
import com.mirilin.read3.R;
import com.mirilin.read3.base.DeviceUuidFactory;
import com.mirilin.read3.base.system.StatusBarUtil;
import com.mirilin.read3.bean.ResponseUtils;
import com.mirilin.read3.config.InitUmConfig;
import com.mirilin.read3.util.AdToponUtils;
import com.mirilin.read3.util.EmptyUtils;
import com.mirilin.read3.view.YsDialog;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCallBackListener;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.request.RequestPlatAd;

import okhttp3.Call;

public class StartActivity extends AppCompatActivity {

    private static final String TAG = "StartActivity";

    /**
     * Both fields hold this activity; the ad helpers take them as separate arguments.
     */
    private Activity activity;
    private Context context;
    private FrameLayout splash_container,mSplashContainer;
    /**
     * Set by the TopOn callbacks so onDestroy can detach its listeners. It stays null on every
     * other path.
     */
    private ATSplashAd splashAd;
    /**
     * Created on the main thread during construction, so it uses the main looper and its delayed
     * runnables run on the UI thread.
     */
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        StatusBarUtil.transparencyBar(this);
        splash_container = findViewById(R.id.splash_container);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);

        context = this;
        activity = this;
        // Nothing else starts until the privacy dialog answers: success runs initData and error
        // exits the app.
        YsDialog.showYsDialog(this,new YsDialog.YsDialogListener() {
            @Override
            public void success() {
                initData();
            }

            @Override
            public void error() {
                App.exitAPP();
            }
        });

    }

    /**
     * The splash check and the seven getConfig calls are asynchronous and independent, so their
     * callbacks may arrive in any order.
     */
    private void initData(){
        // 初始化友盟分享
        InitUmConfig.init(this);
        // 初始化基本配置
        App.initConfig();

        //插入广告
        checkSplashAd();

        // Each call caches one value under its own keyword. Two keywords store a remark as well;
        // getConfig shows which.
        getConfig("app.qq.group.switch");
        getConfig("app.frequently.switch");
        getConfig("app.wx.group.switch");
        getConfig("app.pay.preferential");
        getConfig("app.filing.switch");
        getConfig("app.vip.service.protocol");
        getConfig("app.renewal.agreement");
    }

    private void checkSplashAd() {
        getConfigData("app.ad.switch");
    }

    private void goToMainActivity() {
        // A 1500 ms pause before leaving; every exit of the ad flow comes through here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toMainActivity();
            }

        }, 1500L);
    }

    private void toMainActivity(){
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        // finish() takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        startActivity(new Intent(StartActivity.this, MainActivity.class));
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed splash no longer moves on to the main screen.
        handler.removeCallbacksAndMessages(null);
        // Detaching the listeners keeps the ad from calling back into this destroyed activity.
        if (splashAd != null){
            splashAd.setAdListener(null);
            splashAd.setAdDownloadListener(null);
            splashAd.setAdSourceStatusListener(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Home and Back, so Back cannot leave the splash before the
        // hand-off. Other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Fetches the ad switch and picks the splash path. A failed request or a non-success response
     * skips the ad.
     */
    private void getConfigData(String keyword) {
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("read_dsj");
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqConfig.setAppCode("1.0.1");
            reqConfig.setKeyword(keyword);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    goToMainActivity();

                }

                @Override
                public void onResponse(String response, int i) {
                    String res = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(res)) {
                        ConfigBean data = new Gson().fromJson(res, ConfigBean.class);
                        // Defaults used when the response holds no entries: switch "-1", ad type
                        // "csjad", pay switch "-1". When entries exist, only the first one is
                        // read.
                        String configValue = "-1";
                        String adType = "csjad";
                        String payType = "-1";
                        if (null != data && null != data.getData() && data.getData().size() > 0) {
                            configValue = data.getData().get(0).getConfigValue();
                            String adTypeData = data.getData().get(0).getAdType();
                            payType = data.getData().get(0).getPayType();
                            if (!EmptyUtils.isEmpty(adTypeData)) {
                                adType = adTypeData;
                            }
                        }
                        // All three values are stored even on the default path, replacing earlier
                        // ones. For example, an empty list stores "-1", which is not "0", so the
                        // app moves on without an ad.
                        SPUtils.getInstance().put("app.ad.switch", configValue);
                        SPUtils.getInstance().put("app.ad.type", adType);
                        SPUtils.getInstance().put("app.pay.switch", payType);
                        // Only the exact string "0" turns the splash ad on.
                        if ("0".equals(configValue)) {
                            getPlatformAd();
                        } else {
                            goToMainActivity();
                        }
                    } else {
                        goToMainActivity();
                    }
                }
            });

        }catch (Exception e){

            // An exception while building the request also falls back to the main screen, so
            // launch does not stall here.
            goToMainActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A request code other than 1024, or any denied permission, sends the user to the app's
        // system settings page and closes the splash.
        boolean shouldGuideToSetting = false;
        switch (requestCode) {
            case 1024:
                // An empty grantResults array counts as fully granted, because the loop finds no
                // denial. In that case the ad-switch check runs again.
                if (hasAllPermissionsGranted(grantResults)) {
                    checkSplashAd();
                } else {
                    shouldGuideToSetting = true;
                }
                break;

            default:
                shouldGuideToSetting = true;
                break;
        }

        // 若需要引导去设置页面打开权限，这里进行操作
        if (shouldGuideToSetting) {
            // 这里可以弹出Dialog提示用户，然后引导用户去设置页面，打开所需要的权限
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            this.startActivity(intent);
            finish();
        }

    }


    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every branch and every ad callback but a TopOn ad's load ends in goToMainActivity(); a shown
     * TopOn ad moves on when it is dismissed. The app then proceeds after the 1500 ms delay.
     */
    private void getPlatformAd(){
        try {
            ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();
            reqPlatAdBean.setAdType("splash");
            reqPlatAdBean.setAppId("read_dsj");
            reqPlatAdBean.setAdsenseCode("1100090772239155200");
            reqPlatAdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqPlatAdBean.setAppCode("1.0.1");
            // The device number uses the stored app_coid and falls back to the device UUID when
            // app_coid is missing or empty.
            String uuid = String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid());
            String coid = SPUtils.getInstance().getString("app_coid");
            reqPlatAdBean.setDeviceNo(StringUtils.isEmpty(coid) ? uuid : coid);

            RequestPlatAd.getAdsenseData(reqPlatAdBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.e(TAG,"ERROR:"+e.getMessage());
                    goToMainActivity();
                }

                @Override
                public void onResponse(String s, int i) {
                    String realResponse = ResponseBaseUtils.getRealResponse(s);
                    Log.d(TAG, "返回"+realResponse);
                    if (ResponseUtils.isSuccess(realResponse)){
                        RespPlatAdBean respPlatAdBean = new Gson().fromJson(realResponse, RespPlatAdBean.class);
                        if (null != respPlatAdBean && null != respPlatAdBean.getData()){
                                ReqAdParamBean req = respPlatAdBean.getData();
                                // Both flags are cleared on the returned bean before either ad
                                // path uses it.
                                req.setDownloadPopup(false);
                                req.setReqPermission(false);
                            // The platform name is compared without regard to case. Only "toponad"
                            // takes the TopOn branch; any other value goes to AdCommonUtils.
                            if (StringUtils.equalsIgnoreCase(respPlatAdBean.getData().getAdPlatform(), "toponad")){
                                ATSDK.setPersonalizedAdStatus(1);
                                // The SDK key is adKey, or remark when adKey is empty.
                                ATSDK.init(context, respPlatAdBean.getData().getAdAppId(), StringUtils.isEmpty(respPlatAdBean.getData().getAdKey())? respPlatAdBean.getData().getRemark():respPlatAdBean.getData().getAdKey());
                                // splash_container hosts the ad. Each failure or dismissal
                                // callback empties it before moving on.
                                new AdToponUtils(activity, context, TAG).showSplashAd(respPlatAdBean.getData().getAdCodeId(), respPlatAdBean.getData().getAdPosition(), splash_container, respPlatAdBean.getData().getAdSetting(), new AdToponUtils.StartListener() {
                                    @Override
                                    public void onAdLoaded(ATSplashAd atSplashAd) {
                                        // The ad is kept so onDestroy() can detach its listeners.
                                        // It is shown now; its dismissal moves on.
                                        splashAd = atSplashAd;
                                    }

                                    @Override
                                    public void onNoAdError(ATSplashAd atSplashAd) {
                                        splashAd = atSplashAd;
                                        splash_container.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onAdLoadTimeout(ATSplashAd atSplashAd) {
                                        splashAd = atSplashAd;
                                        splash_container.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onAdDismiss(ATSplashAd atSplashAd) {
                                        splashAd = atSplashAd;
                                        splash_container.removeAllViews();
                                        goToMainActivity();
                                    }
                                });

                                // Returning here keeps the TopOn path from also starting the
                                // generic AdCommonUtils request.
                                return;
                            }

                            // Each of the five outcome callbacks empties the container and heads
                            // to the main screen.
                            AdCommonUtils.sendAdRequest(req, context, activity, splash_container, new AdCallBackListener() {
                                @Override
                                public void success(String s) {
                                    //获取到开屏广告
                                    splash_container.removeAllViews();
                                    goToMainActivity();
                                }

                                @Override
                                public void fail(String s) {
                                    //获取到开屏广告失败
                                    splash_container.removeAllViews();
                                    goToMainActivity();
                                }

                                @Override
                                public void error(String s) {
                                    //渲染失败
                                    splash_container.removeAllViews();
                                    goToMainActivity();
                                }

                                @Override
                                public void onTimeout(String s) {
                                    //渲染超时
                                    splash_container.removeAllViews();
                                    goToMainActivity();
                                }

                                @Override
                                public void close(String s) {
                                    //点击跳过
                                    splash_container.removeAllViews();
                                    goToMainActivity();
                                }
                            });
                        }else {
                            // A successful response with no data also skips the ad.
                            goToMainActivity();
                        }
                    }else {
                        goToMainActivity();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd"+e.getMessage());
            // Setup or parsing errors fall back to the main screen, the same as a failed request.
            goToMainActivity();
        }
    }


    /**
     * Caches one config value under its own keyword. Errors and non-success responses leave the
     * stored value unchanged and do not affect launch.
     */
    private void getConfig(String keyword) {
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("read_dsj");
            reqConfig.setKeyword(keyword);
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqConfig.setAppCode("1.0.1");
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {

                }

                @Override
                public void onResponse(String response, int i) {
                    String res = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(res)) {
                        ConfigBean data = new Gson().fromJson(res, ConfigBean.class);
                        // With no entries, an empty string is stored and replaces any earlier
                        // value. With entries, only the first one is used.
                        String configValue = "";
                        boolean hasData = null != data && null != data.getData() && data.getData().size() > 0;
                        if (hasData) {
                            configValue = data.getData().get(0).getConfigValue();
                        }
                        SPUtils.getInstance().put(keyword, configValue);
                        // For the frequency keyword, the remark is kept as well, under the
                        // separate "frequently" key.
                        if (StringUtils.equals(keyword, "app.frequently.switch")) {
                            if (hasData) {
                                SPUtils.getInstance().put("frequently", data.getData().get(0).getRemark());
                            }
                        }
                        // For the preferential-pay keyword, the remark overwrites the configValue
                        // just stored under the same key, so later readers get the remark. With no
                        // entries, the empty string stays.
                        if (StringUtils.equals(keyword, "app.pay.preferential")) {
                            if (hasData) {
                                SPUtils.getInstance().put(keyword, data.getData().get(0).getRemark());
                            }
                        }

                    }
                }
            });

        }catch (Exception e){
        }
    }

}
