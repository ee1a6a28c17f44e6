package com.zsxf.framework.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Stand-in for the maker's app-store rating dialog (not served): a plain dialog. */
public class EvaluateDialogUtil {

    public static void showEvaluateDialog(Activity activity, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("给我们评分")
                .setMessage("喜欢这个应用吗？去应用市场给个好评吧！")
                .setPositiveButton("去评分", listener)
                .setNegativeButton("以后再说", null)
                .show();
    }
}
