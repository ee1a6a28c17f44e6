package com.zsxf.framework.bean.req;

/** Stand-in for the maker's SDK (not served): the request for the ad list of a code. */
public class ReqGetAdListBean {
    private String appId;
    private String code;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
