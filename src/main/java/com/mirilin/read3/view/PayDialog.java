/*
 * Offers a paid product in a purchase dialog and starts its payment. setOnTrialDialog asks the
 * server for the product list of codeId. Only when that code is "comment" and the list is
 * non-empty does the first product get stored in rechageBean and shown in a CustomDialog. Its open
 * button either starts the login flow or, for a logged-in user, calls toPay, which orders the
 * stored product from the server and hands the order to the WeChat or Alipay helpers. Load
 * failures and closing the dialog reach the caller through PayListener.error, while an Alipay
 * success is broadcast as a "paySuccess" EventBus message.
 */
package com.mirilin.read3.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.CustomDialog;
import com.mirilin.read3.App;
import com.mirilin.read3.R;
import com.mirilin.read3.bean.MessageEvent;
import com.mirilin.read3.bean.ResponseUtils;
import com.mirilin.read3.util.LoginUtils;
import com.mirilin.read3.util.RechangeUtil;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.pay.alipay.NotifyListener;
import com.zsxf.framework.pay.wxpay.WXPayUtil;
import com.zsxf.framework.request.RequestGetOrderInfo;
import com.zsxf.framework.request.RequestGetProductInfo;
import com.zsxf.framework.ui.PayWebBaseActivity;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值功能(综合)
 */
public class PayDialog {
    private String TAG = "PayDialog";
    private Context context;
    private Activity activity;
    private CustomDialog customDialog;
    /**
     * Holds the first product of the last successful "comment" lookup; toPay reads its id, so
     * payment can only start after getProductDataList has filled it.
     */
    private RechageBean rechageBean;
    /**
     * Product code passed to getProductDataList; only the value "comment" leads to a dialog or to
     * error callbacks.
     */
    private String codeId;
    private PayDialog.PayListener payListener;

    /**
     * Registers the app with the WeChat pay helper as soon as the dialog object is made, ahead of
     * any WeChat payment it may start.
     */
    public PayDialog(Activity activity, Context context, String codeId, PayDialog.PayListener payListener) {
        this.context = context;
        this.activity = activity;
        this.codeId=codeId;
        this.payListener = payListener;
        WXPayUtil.registerApp(context);

    }

    /**
     * Shows nothing right away; the dialog opens later from the network callback, and only if the
     * lookup succeeds with at least one product.
     */
    public void setOnTrialDialog() {
        getProductDataList(codeId, "0");
    }

    private void initonTrialDialog(RechageBean rechageBean) {
        try {
            customDialog = CustomDialog.show(activity, R.layout.dialog_vip_pay, (dialog, v) -> {
                TextView dialog_pay_title = v.findViewById(R.id.dialog_pay_title);
                TextView dialog_pay_remark = v.findViewById(R.id.dialog_pay_remark);
                TextView dialog_pay_desc = v.findViewById(R.id.dialog_pay_desc);

                TextView dialog_pay_open = v.findViewById(R.id.dialog_pay_open);
                ImageView btn_close = v.findViewById(R.id.btn_close);
                if (!StringUtils.isEmpty(rechageBean.getDescription())) {
                    dialog_pay_desc.setText(rechageBean.getDescription());
                }
                if (!StringUtils.isEmpty(rechageBean.getRemark())) {
                    dialog_pay_remark.setText(rechageBean.getRemark());
                }
                // Builds the title as product value, the unit text from RechangeUtil, then a price
                // line; the cast to int drops the fraction, so a sale price of 19.9 is shown as
                // 19.
                String text = rechageBean.getProductValue() + RechangeUtil.setProductType(rechageBean.getProductType()) + String.format("\n仅需%s元", (int) rechageBean.getSalePrice());
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                //绝对大小（文本字体）
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(RechangeUtil.dpToPx(activity, 35.0F));
                // Sets the size by character position, not by field: for a title starting "30",
                // the "3" gets 35dp and the "0" gets 17dp, and the rest keeps the layout's size.
                builder.setSpan(absoluteSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                absoluteSizeSpan = new AbsoluteSizeSpan(RechangeUtil.dpToPx(activity, 17.0F));
                builder.setSpan(absoluteSizeSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                dialog_pay_title.setText(builder);
                // Closing counts as a failed purchase, so the caller gets error() the same way as
                // when the product lookup fails.
                btn_close.setOnClickListener(v1 -> {
                    customDialog.doDismiss();
                    payListener.error();
                });
                // A user who is not logged in is only sent to login and must tap again afterwards;
                // a logged-in user always pays with type 2, the Alipay branch of toPay.
                dialog_pay_open.setOnClickListener(v12 -> {
                    if (!ResponseUtils.isLogin()) {
                        LoginUtils loginUtils = new LoginUtils(activity);
                        loginUtils.authLogin();
                    } else {
                        toPay(2);
                    }
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取支付商品列表
     */
    public void getProductDataList(String productCode, String useType) {
        try {
            // The app id is fixed here and in toPay, so the product list and the order are
            // requested for the same app.
            final ReqRechageBean reqRechageBean = new ReqRechageBean();
            reqRechageBean.setUseType(useType);
            reqRechageBean.setProductCode(productCode);
            reqRechageBean.setAppId("read_dsj");
            RequestGetProductInfo.getData(reqRechageBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Network errors are reported to the listener only for the "comment" code; for
                    // any other code the failure is silent.
                    if ("comment".equals(productCode)) {
                        payListener.error();
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    // Unwraps the raw body with ResponseBaseUtils before the success check and
                    // JSON parsing; a body that fails isSuccess triggers no callback at all.
                    String s = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(s)) {
                        RespRechageBean respRechageBean = new Gson().fromJson(s, RespRechageBean.class);
                        // A null or empty product list is handled like a failure and gives error()
                        // for "comment".
                        if (respRechageBean.getData() != null && respRechageBean.getData().size() > 0) {
                            if ("comment".equals(productCode)) {
                                rechageBean = respRechageBean.getData().get(0);
                                initonTrialDialog(rechageBean);
                            }
                        } else {
                            if ("comment".equals(productCode)) {
                                payListener.error();
                            }
                        }
                    }

                }
            });
        } catch (Exception e) {
            Log.e(TAG, "h返回:" + e);
        }


    }

    /**
     * 进入支付
     * type 1微信 2支付宝
     */
    private void toPay(int type) {
        try {
            // When the user is not logged in, nothing is requested and no message is shown.
            if (ResponseUtils.isLogin()) {
                final ReqOrderBean reqGetPrepayIdBean = new ReqOrderBean();
                reqGetPrepayIdBean.setPayType(type);//1微信 2支付宝
                reqGetPrepayIdBean.setProductId(rechageBean.getProductId());
                reqGetPrepayIdBean.setAppId("read_dsj");
                reqGetPrepayIdBean.setToken(ResponseUtils.getUserToken());
                // The channel number comes from the stored "app_channel_no" preference and falls
                // back to "huawei" when it is not set.
                reqGetPrepayIdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
                RequestGetOrderInfo.getData(reqGetPrepayIdBean, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "getPrepayId error=====" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String s = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(s)) {
                            RespCommon rqcm = new Gson().fromJson(s, RespCommon.class);
                            // The body is parsed twice: first as RespCommon to check the code,
                            // then as RespOrderBean for the order data; any code other than "0"
                            // shows the server's message.
                            if (rqcm != null && "0".equals(rqcm.getCode())) {
                                final RespOrderBean respGetOrderInfoBean = new Gson().fromJson(s, RespOrderBean.class);
                                if (type == 1) {// 微信支付
                                    // A non-blank mweb URL means the WeChat order is paid in a web
                                    // page; otherwise the order goes to the WeChat helper.
                                    if (!StringUtils.isTrimEmpty(respGetOrderInfoBean.getData().getMwebUrl())) {
                                        Intent intent = new Intent(activity, PayWebBaseActivity.class);
                                        intent.putExtra("appId", "read_dsj");
                                        intent.putExtra("title", "正在支付...");
                                        intent.putExtra("url", respGetOrderInfoBean.getData().getMwebUrl());
                                        intent.putExtra("outTradeNo", respGetOrderInfoBean.getData().getOutTradeNo());
                                        intent.putExtra("domain", respGetOrderInfoBean.getData().getPayDomain());
                                        intent.putExtra("requestCode", 1911);
                                        intent.putExtra("resultKey", "resultKey");
                                        // Request code 1911 is also passed as an extra so the web
                                        // page and the onActivityResult of the hosting activity
                                        // can match the result.
                                        activity.startActivityForResult(intent, 1911);
                                    } else {
                                        WXPayUtil.startPay(respGetOrderInfoBean, rechageBean);
                                    }

                                } else if (type == 2) { //支付宝支付
                                    AlipayUtils alipayUtils = new AlipayUtils(activity, new NotifyListener() {
                                        @Override
                                        public void success(Object o) {
                                            // On success the login data is refreshed, the order is
                                            // confirmed with its prepay id, and other screens
                                            // learn of it through the "paySuccess" EventBus
                                            // message.
                                            ResponseUtils.updateLogin();
                                            AlipayUtils.notifyOrder(respGetOrderInfoBean.getData().getPrepayid());
                                            Toast.makeText(App.getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                                            EventBus.getDefault().post(new MessageEvent("paySuccess", ""));

                                        }

                                        @Override
                                        public void error(Object o) {
                                            Toast.makeText(App.getContext(), "支付失败", Toast.LENGTH_SHORT).show();

                                        }
                                    });
                                    alipayUtils.startPay(respGetOrderInfoBean, rechageBean);
                                }
                            } else {
                                Toast.makeText(App.getContext(), rqcm.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(App.getContext(), "支付异常,请稍微重试", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "支付失败，请稍后重试", Toast.LENGTH_LONG).show();
        }
    }


    public interface PayListener {
        void error();

    }

}
