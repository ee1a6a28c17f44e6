package com.zsxf.framework.bean.req;

/** Stand-in for the maker's SDK (not served): the request for a signed-in user's token. */
public class ReqUser {
    private String appId;
    private String token;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
