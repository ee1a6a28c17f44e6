package com.umeng.socialize.bean;

/** Stand-in for Umeng Share's platform names (not served). */
public enum SHARE_MEDIA {
    WEIXIN,
    QQ
}
