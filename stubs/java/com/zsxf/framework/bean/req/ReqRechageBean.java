package com.zsxf.framework.bean.req;

/** Stand-in for the maker's SDK (not served): the request for the member products of a product code. */
public class ReqRechageBean {
    private String appId;
    private String productCode;
    private String useType;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }
}
