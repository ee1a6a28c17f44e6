package com.zsxf.framework.bean.resp;

/** Stand-in for the maker's SDK (not served): a new order to pay. */
public class RespOrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String outTradeNo;
        private String prepayid;
        /** A web page to pay on (WeChat H5), or empty. */
        private String mwebUrl;
        private String payDomain;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getMwebUrl() {
            return mwebUrl;
        }

        public String getPayDomain() {
            return payDomain;
        }
    }
}
