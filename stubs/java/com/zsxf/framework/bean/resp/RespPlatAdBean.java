package com.zsxf.framework.bean.resp;

import com.zsxf.framework.ad.ReqAdParamBean;

/** Stand-in for the maker's SDK (not served): the ad to show for an adsense code, or none. */
public class RespPlatAdBean {
    private ReqAdParamBean data;

    public ReqAdParamBean getData() {
        return data;
    }
}
