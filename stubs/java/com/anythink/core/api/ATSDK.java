package com.anythink.core.api;

import android.content.Context;

/** Stand-in for TopOn's ATSDK (not served): no ad network is here, so there is nothing to set up. */
public class ATSDK {

    public static void init(Context context, String appId, String appKey) {
    }

    public static void setPersonalizedAdStatus(int status) {
    }
}
