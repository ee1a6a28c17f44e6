package com.zsxf.framework.bean;

/** Stand-in for the maker's SDK (not served): the code and message every answer carries. */
public class RespCommon {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
