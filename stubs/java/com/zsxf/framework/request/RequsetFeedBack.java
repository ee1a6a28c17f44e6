package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqFeedBack;
import com.zsxf.framework.bean.req.ReqFeedBackList;

/** Stand-in for the maker's SDK (not served): sends feedback, and lists a device's feedback. */
public class RequsetFeedBack {

    public static void getData(ReqFeedBackList req, StringCallback callback) {
        StubServer.post(req, callback, StubServer::feedbackList);
    }

    public static void addFeedBack(ReqFeedBack req, StringCallback callback) {
        StubServer.post(req, callback, StubServer::addFeedback);
    }
}
