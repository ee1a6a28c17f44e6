/*
 * Posts to the main thread: one TextView per paid order; none hides the flipper, one won't flip.
 */
package com.zsxf.framework.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.request.StubServer;

import java.util.List;

/** Stand-in for the maker's SDK (not served): flips through the server's paid orders, if any. */
public class SuccOrderUtils {

    public static void getSuccOrderList(ReqOrderBean req, Context context, ViewFlipper flipper) {
        JsonObject body = StubServer.json(req);
        new Handler(Looper.getMainLooper()).post(() -> {
            List<String> lines = StubServer.paidOrders(body);
            for (String line : lines) {
                TextView text = new TextView(context);
                text.setText(line);
                flipper.addView(text);
            }
            flipper.setVisibility(lines.isEmpty() ? View.GONE : View.VISIBLE);
            if (lines.size() > 1) {
                flipper.startFlipping();
            }
        });
    }
}
