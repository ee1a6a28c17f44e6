package com.zsxf.framework.bean.resp;

/** Stand-in for the maker's SDK (not served): an answer whose data is one text (token, link, number). */
public class RespLoginBean {
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
