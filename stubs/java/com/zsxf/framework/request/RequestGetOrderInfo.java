package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqOrderBean;

/** Stand-in for the maker's SDK (not served): asks the server for a new order (a signed-in user only). */
public class RequestGetOrderInfo {

    public static void getData(ReqOrderBean req, StringCallback callback) {
        StubServer.post(req, callback, StubServer::order);
    }
}
