package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqGetAdListBean;

/** Stand-in for the maker's SDK (not served): asks the server for the video category (itemsId) of an ad list code. */
public class RequestGetAdList {

    public static void getData(ReqGetAdListBean req, StringCallback callback) {
        StubServer.post(req, callback, StubServer::adList);
    }
}
