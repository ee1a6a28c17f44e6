package com.zsxf.framework.pay.alipay;

/** Stand-in for the maker's SDK (not served): how a payment ends. */
public interface NotifyListener {
    void success(Object obj);

    void error(Object obj);
}
