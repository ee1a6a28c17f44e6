package com.zsxf.framework.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.request.StubServer;

/**
 * Stand-in for the maker's Alipay wrapper (not served): PAY_MILLIS after startPay the order counts
 * as paid only if a test marked it so (StubServer.markPaid); otherwise the listener hears error.
 */
public class AlipayUtils {
    public static final long PAY_MILLIS = 1000;
    private final NotifyListener listener;

    public AlipayUtils(Activity activity, NotifyListener listener) {
        this.listener = listener;
    }

    public void startPay(RespOrderBean order, RechageBean product) {
        String outTradeNo = order.getData().getOutTradeNo();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (StubServer.isPaid(outTradeNo)) {
                listener.success(outTradeNo);
            } else {
                listener.error("支付未完成");
            }
        }, PAY_MILLIS);
    }

    /** Reports a paid order back; the stand-in server learns of payments from tests only. */
    public static void notifyOrder(String prepayid) {
    }
}
