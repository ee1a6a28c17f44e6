/*
 * Resolves play links for a set of videos through RequestBilibili and caches each link in a static
 * map keyed by video id. getLink serves a link from the cache while the last network load is under
 * two hours old. Otherwise it refetches every entry of the given collection and reports only the
 * result for the id asked for most recently. update fetches one URL directly with no cache, and
 * clearMap empties the cache.
 */
package com.mirilin.read3.util;

import android.util.Log;

import com.google.gson.Gson;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.bilibili.BilibiliCallBackListener;
import com.zsxf.framework.request.bilibili.RequestBilibili;

import java.util.HashMap;
import java.util.Map;

public class BiliUtil {
    private static final String TAG = "BiliUtil";
    /**
     * Zero means no network load has happened yet; otherwise it holds the start time of the last
     * full refetch in milliseconds.
     */
    private static long clickTime;
    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms, which is two hours.
     */
    private static final long pastTime = 2 * 60 * 60 * 1000;
    private static Map<String, String> map = new HashMap<>();
    /**
     * Only responses whose id matches this value are passed to getLink's listener as success or
     * server error.
     */
    private static String currVideoId = "";

    public static void clearMap() {
        if (map != null && map.size() > 0) {
            map.clear();
            Log.d(TAG, "已清除");
        }
    }

    /**
     * 查询视频链接
     */
    public static void getLink(final String videoId, Map<String, String> collection, final BiliListener listener) {
        if (collection == null || collection.size() == 0) {
            // An empty or null collection fails at once, and the cache is not consulted.
            listener.error("视频列表不存在");
            return;
        }
        long nowTime = System.currentTimeMillis();
        // Example: with clickTime at T, a call at T + 7,200,000 or later counts as expired. With
        // clickTime 0 the cache never counts as expired.
        boolean isExpired = (nowTime - clickTime) >= pastTime && clickTime != 0;
        // Set before the cache check so that responses still in flight from earlier calls stop
        // reaching the listener under an older id.
        currVideoId = videoId;
        if (map.size() > 0 && !isExpired && map.containsKey(videoId)) {
            listener.success(map.get(videoId));
            Log.d(TAG, "已存在---集合取");
            return;
        }
        // The expiry window restarts when the refetch starts, not when its responses arrive. Old
        // entries stay in the map until each is overwritten.
        clickTime = System.currentTimeMillis();
        // Each key is a video id and its value the URL to resolve. All requests share one
        // listener, so transport failures from any entry reach it, and one call can produce
        // several error calls.
        for (String key : collection.keySet()) {
            getUrl(key, collection.get(key), listener);
        }
        Log.d(TAG, "第一次加载---");
    }

    private static void getUrl(final String videoId, String url, final BiliListener listener) {
        try {
            RequestBilibili.getPlayUrl(url, new BilibiliCallBackListener() {
                @Override
                public void success(String response) {
                    RespLoginBean dataBean = new Gson().fromJson(response, RespLoginBean.class);
                    // A non-"0" code for the latest requested id calls error with the server's
                    // message.
                    if ("0".equals(dataBean.getCode())) {
                        // Every successful link is cached, including ones for other ids, so later
                        // getLink calls for them are served from the map.
                        map.put(videoId, dataBean.getData());
                        if (currVideoId.equals(videoId)) {
                            listener.success(dataBean.getData());
                        }
                    } else if (currVideoId.equals(videoId)) {
                        listener.error(dataBean.getMsg());
                    }
                }

                @Override
                public void fail(String msg) {
                    listener.error(msg);
                }
            });
        } catch (Exception e) {
            listener.error("数据异常、请联系客服");
        }
    }

    /**
     * 查询视频链接
     */
    public static void update(String url, final BiliListener listener) {
        try {
            RequestBilibili.getPlayUrl(url, new BilibiliCallBackListener() {
                @Override
                public void success(String response) {
                    RespLoginBean dataBean = new Gson().fromJson(response, RespLoginBean.class);
                    if ("0".equals(dataBean.getCode())) {
                        listener.success(dataBean.getData());
                    } else {
                        listener.error(dataBean.getMsg());
                    }
                }

                @Override
                public void fail(String msg) {
                    listener.error(msg);
                }
            });
        } catch (Exception e) {
            listener.error("数据异常、请联系客服");
        }
    }

    public interface BiliListener {
        void success(String link);

        void error(String msg);
    }
}
