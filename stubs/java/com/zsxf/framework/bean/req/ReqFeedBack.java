package com.zsxf.framework.bean.req;

/** Stand-in for the maker's SDK (not served): the request for a feedback to send. */
public class ReqFeedBack {
    private String appId;
    private String imei;
    private String content;
    private String contact;
    private String token;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
