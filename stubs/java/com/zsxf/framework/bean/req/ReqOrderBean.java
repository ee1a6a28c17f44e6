package com.zsxf.framework.bean.req;

/** Stand-in for the maker's SDK (not served): the request for an order, or for a page of paid orders. */
public class ReqOrderBean {
    private String appId;
    private String token;
    private String productId;
    private String channelNumber;
    private String pageIndex;
    private String pageSize;
    private int payType;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
