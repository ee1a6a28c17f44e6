package com.zsxf.framework.request.bilibili;

import android.os.Handler;
import android.os.Looper;

import com.zsxf.framework.request.StubServer;

/** Stand-in for the maker's SDK (not served): resolves a video's source link to its play link. */
public class RequestBilibili {

    public static void getPlayUrl(String sourceLink, BilibiliCallBackListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String answer = StubServer.playUrl(sourceLink);
            if (answer != null) {
                listener.success(answer);
            } else {
                listener.fail("视频地址解析失败");
            }
        });
    }
}
