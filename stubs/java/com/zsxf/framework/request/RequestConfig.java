package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqConfig;

/** Stand-in for the maker's SDK (not served): asks the server for the config entries of a keyword. */
public class RequestConfig {

    public static void getData(ReqConfig req, StringCallback callback) {
        StubServer.post(req, callback, StubServer::config);
    }
}
