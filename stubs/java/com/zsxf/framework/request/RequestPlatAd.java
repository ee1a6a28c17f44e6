package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqPlatAdBean;

/** Stand-in for the maker's SDK (not served): asks the server for the ad of an adsense code. */
public class RequestPlatAd {

    public static void getAdsenseData(ReqPlatAdBean req, StringCallback callback) {
        StubServer.post(req, callback, StubServer::platAd);
    }
}
