package com.zsxf.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** Stand-in for the maker's SDK (not served): its ad networks are not here, so no ad loads. */
public class AdCommonUtils {

    public static void sendAdRequest(ReqAdParamBean params, Context context, Activity activity,
                                     ViewGroup container, AdCallBackListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.fail("暂无广告"));
    }
}
