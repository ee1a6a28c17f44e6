package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.AdBean;

/** Stand-in for the maker's SDK (not served): the ad list of a code. */
public class RespAdBean {
    private String code;
    private AdBean data;

    public String getCode() {
        return code;
    }

    public AdBean getData() {
        return data;
    }
}
