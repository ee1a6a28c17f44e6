package com.zsxf.framework.ad;

/** Stand-in for the maker's SDK (not served): how an ad ends. */
public interface AdCallBackListener {
    void success(String msg);

    void fail(String msg);

    void error(String msg);

    void onTimeout(String msg);

    void close(String msg);
}
