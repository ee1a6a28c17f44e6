package com.zsxf.framework.pay;

import com.google.gson.JsonObject;
import com.zsxf.framework.bean.req.ReqPayConfig;
import com.zsxf.framework.request.StubServer;

/** Stand-in for the maker's SDK (not served): which pay channels are set up, from the server's data. */
public class InitPayConfig {
    public static boolean WX_INIT_FLAG;
    public static boolean WX_H5_INIT_FLAG;
    public static boolean ALI_INIT_FLAG;

    public static void initConfig(ReqPayConfig req) {
        JsonObject pay = StubServer.payConfig();
        WX_INIT_FLAG = pay.get("wxPay").getAsBoolean();
        WX_H5_INIT_FLAG = pay.get("wxH5Pay").getAsBoolean();
        ALI_INIT_FLAG = pay.get("aliPay").getAsBoolean();
    }
}
