package com.zsxf.framework.bean.req;

/** Stand-in for the maker's SDK (not served): the request for a device to register. */
public class ReqDeviceBean {
    private String appId;
    private String deviceNo;
    private String channelNumber;
    private String appCode;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }
}
