package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;

/** Stand-in for the maker's SDK (not served): signs in and answers a new token. */
public class RequestLogin {

    public static void login(ReqLoginBean req, StringCallback callback) {
        StubServer.post(req, callback, StubServer::login);
    }
}
