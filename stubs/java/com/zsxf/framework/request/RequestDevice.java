package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqDeviceBean;

/** Stand-in for the maker's SDK (not served): registers a device and answers its device number. */
public class RequestDevice {

    public static void addDevice(ReqDeviceBean req, StringCallback callback) {
        StubServer.post(req, callback, StubServer::addDevice);
    }
}
