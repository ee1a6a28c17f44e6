package com.zsxf.framework.util;

import android.content.Context;
import android.view.View;

/** Stand-in for the maker's SDK (not served): room for the status bar above a screen's top bar. */
public class BaseStatusBarUtil {

    public static void setMyBarHeight(View view, Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
