package com.zsxf.framework.request.bilibili;

/** Stand-in for the maker's SDK (not served): the answer to a play link request. */
public interface BilibiliCallBackListener {
    void success(String response);

    void fail(String msg);
}
