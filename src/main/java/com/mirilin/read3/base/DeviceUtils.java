/*
 * Registers this install with the server on each call. The request carries the app id, the
 * persisted device uuid, the saved channel ("Umeng" when none is saved) and a fixed app code. A
 * successful reply is parsed as RespLoginBean, and its data is stored under "app_coid". Errors and
 * unsuccessful replies leave any stored value unchanged.
 */
package com.mirilin.read3.base;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.mirilin.read3.bean.ResponseUtils;
import com.mirilin.read3.util.Config;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqDeviceBean;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.RequestDevice;

import okhttp3.Call;

/**
 * 设备上报
 */
public class DeviceUtils {

    /**
     * 上报本设备（uuid、渠道），返回的设备编号保存为 "app_coid"
     */
    public static void addDevice(Context context) {
        try {
            ReqDeviceBean reqDeviceBean = new ReqDeviceBean();
            reqDeviceBean.setAppId(Config.MY_APP_ID);
            reqDeviceBean.setDeviceNo(String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid()));
            reqDeviceBean.setChannelNumber(SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "Umeng"));
            reqDeviceBean.setAppCode("1.0.1");
            RequestDevice.addDevice(reqDeviceBean, new StringCallback() {
                // Network errors are ignored, and nothing is retried.
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    String res = ResponseBaseUtils.getRealResponse(response);
                    // isSuccess requires the unwrapped body to parse with code "0" before the
                    // second parse below.
                    if (ResponseUtils.isSuccess(res)) {
                        RespLoginBean data = new Gson().fromJson(res, RespLoginBean.class);
                        SPUtils.getInstance().put("app_coid", data.getData());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
