package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/** Stand-in for okhttputils' StringCallback (not served): a request's answer as text, or its error. */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
