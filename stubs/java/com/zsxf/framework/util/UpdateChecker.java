package com.zsxf.framework.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zsxf.framework.bean.req.ReqVersion;
import com.zsxf.framework.request.StubServer;

/**
 * Stand-in for the maker's app-store update check (not served): compares the server's latest
 * version with the app's. A newer one shows a dialog; none found is told only to a manual check.
 */
public class UpdateChecker {
    private final Context context;
    private final String appCode;
    private final boolean manual;

    private UpdateChecker(Context context, ReqVersion req, boolean manual) {
        this.context = context;
        this.appCode = StubServer.json(req).get("appCode").getAsString();
        this.manual = manual;
    }

    public static UpdateChecker getInstance(Context context, ReqVersion req) {
        return getInstance(context, req, false);
    }

    public static UpdateChecker getInstance(Context context, ReqVersion req, boolean manual) {
        return new UpdateChecker(context, req, manual);
    }

    public void checkForUpdates() {
        new Handler(Looper.getMainLooper()).post(() -> {
            String latest = StubServer.latestVersion();
            if (newer(latest, appCode)) {
                new AlertDialog.Builder(context)
                        .setTitle("发现新版本")
                        .setMessage("最新版本 " + latest + "，请到应用市场更新。")
                        .setPositiveButton("知道了", null)
                        .show();
            } else if (manual) {
                Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Whether version a is above b, part by part: 1.0.10 is above 1.0.9. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }
}
