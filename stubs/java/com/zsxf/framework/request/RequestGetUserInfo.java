package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUser;

/** Stand-in for the maker's SDK (not served): the signed-in user, and closing the account. */
public class RequestGetUserInfo {

    public static void getUserInfo(ReqUser req, StringCallback callback) {
        StubServer.post(req, callback, StubServer::userInfo);
    }

    public static void userLogOff(ReqUser req, StringCallback callback) {
        StubServer.post(req, callback, StubServer::logOff);
    }
}
