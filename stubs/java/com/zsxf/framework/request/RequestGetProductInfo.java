package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqRechageBean;

/** Stand-in for the maker's SDK (not served): asks the server for the member products of a product code. */
public class RequestGetProductInfo {

    public static void getData(ReqRechageBean req, StringCallback callback) {
        StubServer.post(req, callback, StubServer::products);
    }
}
