package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVideoBean;

/** Stand-in for the maker's SDK (not served): asks the server for a page of a video category. */
public class RequestGetVideo {

    public static void getData(ReqVideoBean req, StringCallback callback) {
        StubServer.post(req, callback, StubServer::videos);
    }
}
