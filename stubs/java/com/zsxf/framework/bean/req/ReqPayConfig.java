package com.zsxf.framework.bean.req;

/** Stand-in for the maker's SDK (not served): the request for the app's payment setup. */
public class ReqPayConfig {
    private String appId;
    private String appProvider;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppProvider(String appProvider) {
        this.appProvider = appProvider;
    }
}
