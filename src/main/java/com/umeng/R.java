package com.umeng;

public final class R {

    public static final class drawable {
        public static final int umeng_socialize_back_icon=0x7f070307;
        public static final int umeng_socialize_btn_bg=0x7f070308;
        public static final int umeng_socialize_copy=0x7f070309;
        public static final int umeng_socialize_copyurl=0x7f07030a;
        public static final int umeng_socialize_delete=0x7f07030b;
        public static final int umeng_socialize_edit_bg=0x7f07030c;
        public static final int umeng_socialize_menu_default=0x7f07030e;
        public static final int umeng_socialize_more=0x7f07030f;
        public static final int umeng_socialize_share_music=0x7f070312;
        public static final int umeng_socialize_share_video=0x7f070313;
        public static final int umeng_socialize_share_web=0x7f070314;
    }

    public static final class id {
        public static final int progress_bar_parent=0x7f0805ae;
        public static final int root=0x7f0805e0;
        public static final int socialize_image_view=0x7f080610;
        public static final int socialize_text_view=0x7f080611;
        public static final int umeng_back=0x7f0806de;
        public static final int umeng_del=0x7f0806df;
        public static final int umeng_image_edge=0x7f0806e0;
        public static final int umeng_share_btn=0x7f0806e1;
        public static final int umeng_share_icon=0x7f0806e2;
        public static final int umeng_socialize_follow=0x7f0806e3;
        public static final int umeng_socialize_follow_check=0x7f0806e4;
        public static final int umeng_socialize_share_bottom_area=0x7f0806e5;
        public static final int umeng_socialize_share_edittext=0x7f0806e6;
        public static final int umeng_socialize_share_titlebar=0x7f0806e7;
        public static final int umeng_socialize_share_word_num=0x7f0806e8;
        public static final int umeng_socialize_titlebar=0x7f0806e9;
        public static final int umeng_title=0x7f0806ea;
        public static final int umeng_web_title=0x7f0806eb;
        public static final int webView=0x7f08070c;
    }

    public static final class layout {
        public static final int socialize_share_menu_item=0x7f0b01c3;
        public static final int umeng_socialize_oauth_dialog=0x7f0b01de;
        public static final int umeng_socialize_share=0x7f0b01df;
    }

    public static final class string {
        public static final int app_name=0x7f10008e;
        public static final int umeng_socialize_sharetodouban=0x7f1001bb;
        public static final int umeng_socialize_sharetolinkin=0x7f1001bc;
        public static final int umeng_socialize_sharetorenren=0x7f1001bd;
        public static final int umeng_socialize_sharetosina=0x7f1001be;
        public static final int umeng_socialize_sharetotencent=0x7f1001bf;
        public static final int umeng_socialize_sharetotwitter=0x7f1001c0;
    }

    public static final class style {
        public static final int Theme_UMDefault=0x7f1101fd;
        public static final int umeng_socialize_popup_dialog=0x7f11032f;
    }

    private R() {}
}
