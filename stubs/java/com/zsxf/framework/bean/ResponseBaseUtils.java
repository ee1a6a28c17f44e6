package com.zsxf.framework.bean;

import com.google.gson.Gson;

/** Stand-in for the maker's SDK (not served): reading the server's answers. */
public class ResponseBaseUtils {

    /** The stand-in server sends plain JSON, so the answer is handed on as it is. */
    public static String getRealResponse(String response) {
        return response;
    }

    public static boolean isSuccess(String response) {
        RespCommon resp = new Gson().fromJson(response, RespCommon.class);
        return resp != null && "0".equals(resp.getCode());
    }
}
