package com.zsxf.framework.bean.req;

/** Stand-in for the maker's SDK (not served): the request for a page of a device's feedback. */
public class ReqFeedBackList {
    private String appId;
    private String imei;
    private String token;
    private String pageIndex;
    private String pageSize;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
