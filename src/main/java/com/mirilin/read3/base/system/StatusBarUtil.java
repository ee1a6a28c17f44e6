/*
 * Helpers for the system bars. setStatusBar and transparencyBar draw the app under the status bar.
 * setMyBarHeight pads a top bar by the status bar height so its contents clear it, so a screen
 * using either of the first two should call it on its top bar.
 */
package com.mirilin.read3.base.system;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏、导航栏工具类
 */
public class StatusBarUtil {

    /**
     * 导航栏设为白色
     */
    public static void setNavbarColor(Activity activity) {
        activity.getWindow().setNavigationBarColor(Color.WHITE);
    }

    /**
     * 设置状态栏颜色，深色字体
     */
    public static void setStatusBar(Activity activity, int colorRes) {
        setStatusBar(activity, colorRes, true);
    }

    /**
     * 设置状态栏颜色；内容延伸到状态栏下（顶部栏用 setMyBarHeight 留出位置）
     * @param darkFont true 深色字体，false 浅色字体
     */
    public static void setStatusBar(Activity activity, int colorRes, boolean darkFont) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The status bar color set next takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // on and the translucent flag off.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        // LAYOUT_FULLSCREEN places the content under the status bar; LAYOUT_STABLE keeps the
        // insets steady when the bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkFont) {
            // Dark status bar icons for light backgrounds; this flag needs API 23 or later.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 顶部栏上方留出状态栏高度（加顶部内边距和高度）
     */
    public static void setMyBarHeight(View view, Context context) {
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a fixed height is grown; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are left as they
        // are, and wrap content grows from the padding instead. Example: a 144 px bar plus a 72 px
        // status bar becomes 216 px.
        if (params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
        // Adds to any existing top padding, so calling this twice on one view adds the height
        // twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Read from the platform dimen status_bar_height; 0 when that resource is not found.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
