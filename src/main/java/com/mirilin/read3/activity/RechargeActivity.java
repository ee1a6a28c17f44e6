/*
 * Recharge screen: shows the user's login and VIP state, loads the purchasable products into a
 * horizontal list, and places an order for the selected product through WeChat Pay or Alipay.
 * initView wires all views and starts the product request, whose callback selects the first
 * product and sets the pay buttons. Item clicks change the same UI. The fields currentPosition,
 * payType, rechageList and the agreement checkbox are shared state that toPay reads when the
 * confirm button is pressed. Login and H5 payment come back through onActivityResult, and onResume
 * reloads the user profile on each return to the screen.
 */
package com.mirilin.read3.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.umeng.socialize.UMShareAPI;
import com.mirilin.read3.R;
import com.mirilin.read3.adapter.RechageProductDataAdapter;
import com.mirilin.read3.base.system.StatusBarUtil;
import com.mirilin.read3.bean.ResponseUtils;
import com.mirilin.read3.util.EmptyUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.component.SuccOrderUtils;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.pay.alipay.NotifyListener;
import com.zsxf.framework.pay.wxpay.WXPayUtil;
import com.zsxf.framework.request.RequestGetOrderInfo;
import com.zsxf.framework.request.RequestGetProductInfo;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.PayWebBaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * Layout, price text and pay-method selection are all driven from the RechageBean at
 * currentPosition, and the same bean is sent with the order in toPay.
 */
public class RechargeActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "RechargeActivity";
    private RechageProductDataAdapter rechageAapter;
    /**
     * Starts empty and is handed to the adapter in that state. getProductDataList later replaces
     * the reference with the server list, so item-click handling and toPay always index into the
     * latest list.
     */
    private List<RechageBean> rechageList = new ArrayList<>();
    private FrameLayout rechage_wxpay_btn;
    private FrameLayout rechage_alipay_btn;
    private TextView pay_confirm_btn;
    private TextView rechage_user_name;
    private TextView rechage_vip_desc;
    private TextView to_auto;
    private RecyclerView rechageRecView;
    private ImageView ivBack;
    private AppCompatCheckBox box;
    private PromptDialog promptDialog;
    private TextView open_vip,tvService,renewalDescription;
    private LinearLayout autos;
    /**
     * Index into rechageList of the selected product. It starts at 0 to match the first product,
     * which getProductDataList shows by default, and changes only on an in-range item click.
     */
    private int currentPosition = 0;
    private ImageView rechage_wxpay_img;
    private ImageView rechage_alipay_img;
    private TextView pay_price;
    private TextView pay_discount;
    private ImageView my_user_head;
    private ViewFlipper flipper;
    private Context context;
    private String userNameString = "您还没有登录，快登录吧";
    private String vipDescString = "专享服务 会员特权";
    private String vipDaysString = "会员到期时间还剩%s天";
    /**
     * Selected payment method: 1 means the WeChat path and 2 means Alipay, matching the button
     * handlers. The default of 1 stays in effect until a product or a button click changes it.
     */
    private int payType = 1;
    /**
     * The single %s is filled with Double.valueOf(singleAmount), so an amount of 15 is shown as
     * "15.0".
     */
    private String renewal="体验结束后%s元/月，自动续期可随时取消确认购买后，将向您的支付宝账户收款。购买连续包月项目，将自动续订，您的当前账户会在到期前24小时内扣费。在此之前，您可以在系统支付宝 我的>设置>支付设置>免密支付/自动扣款>找到对应的APP里进行退订。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechange);
        // The prompt dialog is created before initView because the product request callback and
        // the pay flow both report errors through it.
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF, false);
        context = this;
        // initView must run before registerApp and before onResume, since onResume writes to
        // rechage_user_name and my_user_head, which are found there.
        initView();

        WXPayUtil.registerApp(this);
    }

    /**
     * 加载界面
     */
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        open_vip = findViewById(R.id.open_vip);
        rechage_user_name = findViewById(R.id.rechage_user_name);
        rechage_vip_desc = findViewById(R.id.rechage_vip_desc);
        rechage_user_name.setText(userNameString);
        rechage_vip_desc.setText(vipDescString);
        open_vip.setText("未开通");
        my_user_head = findViewById(R.id.myUserHead);
        my_user_head.setOnClickListener(this);
        flipper = findViewById(R.id.flipper);
        // Hidden before SuccOrderUtils receives it. This request asks for page 1 with 20 entries,
        // and anything shown in the flipper is left to that helper.
        flipper.setVisibility(View.GONE);
        ReqOrderBean reqOrderBean = new ReqOrderBean();
        reqOrderBean.setAppId("YOUR_APP_ID");
        reqOrderBean.setPageIndex("1");
        reqOrderBean.setPageSize("20");
        SuccOrderUtils.getSuccOrderList(reqOrderBean, context, flipper);
        // Fills the header from the stored login. The "%s" in vipDaysString takes the
        // remaining-days string, so 12 becomes "会员到期时间还剩12天". A user who is not logged in keeps
        // the default texts and avatar.
        if (ResponseUtils.isLogin()) {//已登录
            rechage_user_name.setText(ResponseUtils.getUserName());
            if(StringUtils.isEmpty(ResponseUtils.getUserAvatar())){
                Glide.with(this).load(R.mipmap.defaults).fitCenter().into(my_user_head);
            }else{
                Glide.with(this).load(ResponseUtils.getUserAvatar()).fitCenter().into(my_user_head);
            }
            if (ResponseUtils.isVipUser()) {
                rechage_vip_desc.setText(String.format(vipDaysString, ResponseUtils.getExpiresDateDays()));
                open_vip.setText("已开通");
            }
        } else {// 点击的时候去登录
            Glide.with(this).load(R.mipmap.defaults).fitCenter().into(my_user_head);
        }
        rechageRecView = findViewById(R.id.rechage_rec_view);
        // A staggered grid with one span and HORIZONTAL orientation lays the products out as a
        // single scrolling row.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        //VERTICAL 纵向列表，HORIZONTAL 横向列表
        rechageAapter = new RechageProductDataAdapter(this, rechageList);
        //加载充值产品列表
        getProductDataList();

        // The product request is already in flight at this point. Its callback fills the adapter
        // after the layout manager and adapter are attached.
        rechageRecView.setLayoutManager(layoutManager);
        rechageRecView.setAdapter(rechageAapter);
        //设置充值产品项点击事件
        rechageAapter.setOnItemClickListener(position -> {
            try {
                // Clicks outside the current list bounds are ignored, so a stale position after a
                // list replacement cannot throw.
                if (position >= 0 && position < rechageList.size()) {
                    currentPosition = position;
                    RechageBean rechageBean = rechageList.get(position);
                    updatePriceDesc(rechageBean);

                    // Choosing a product clears the agreement checkbox, so toPay refuses to pay
                    // until the user ticks it again for the new product.
                    box.setChecked(false);
                    // Sign type 1 marks a product shown with auto-renew terms. The WeChat button
                    // is hidden and, if Alipay is configured, payType switches to 2 with Alipay
                    // preselected, and the renewal text shows this product's single amount. This
                    // branch mirrors the one in getProductDataList and should be kept in step with
                    // it.
                    if (rechageBean.getSignType() != null && rechageBean.getSignType() == 1) {
                        rechage_wxpay_btn.setVisibility(View.GONE);
                        rechage_wxpay_img.setImageResource(R.mipmap.unchecked);
                        if (InitPayConfig.ALI_INIT_FLAG) {
                            payType = 2;
                            rechage_alipay_btn.setVisibility(View.VISIBLE);
                            rechage_alipay_img.setImageResource(R.mipmap.select);
                        }
                        to_auto.setVisibility(View.VISIBLE);
                        tvService.setVisibility(View.GONE);
                        renewalDescription.setVisibility(View.VISIBLE);
                        renewalDescription.setText(String.format(renewal,Double.valueOf(rechageBean.getSingleAmount())));
                    } else {
                        // For any other sign type, including null, WeChat becomes the default only
                        // when one of its two configs is on. Otherwise payType keeps its previous
                        // value.
                        if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                            rechage_wxpay_btn.setVisibility(View.VISIBLE);
                            rechage_wxpay_img.setImageResource(R.mipmap.select);
                            payType = 1;
                            rechage_alipay_img.setImageResource(R.mipmap.unchecked);
                        }
                        to_auto.setVisibility(View.GONE);
                        tvService.setVisibility(View.VISIBLE);
                        renewalDescription.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The pay views and the views below are looked up after the click listener is registered.
        // That works because the listener only touches them when a click arrives, after initView
        // has returned.
        rechage_wxpay_btn = findViewById(R.id.rechage_wxpay_btn);
        rechage_alipay_btn = findViewById(R.id.rechage_alipay_btn);
        rechage_wxpay_img = findViewById(R.id.rechage_wxpay_img);
        rechage_alipay_img = findViewById(R.id.rechage_alipay_img);
        pay_confirm_btn = findViewById(R.id.pay_confirm_btn);
        pay_price = findViewById(R.id.pay_price);
        pay_discount = findViewById(R.id.pay_discount);
        //判断是否显示微信支付
        if (!InitPayConfig.WX_INIT_FLAG && !InitPayConfig.WX_H5_INIT_FLAG) {
            rechage_wxpay_btn.setVisibility(View.GONE);
        }
        //判断是否显示支付宝支付
        if (!InitPayConfig.ALI_INIT_FLAG) {
            rechage_alipay_btn.setVisibility(View.GONE);
        }

        rechage_wxpay_btn.setOnClickListener(this);
        rechage_alipay_btn.setOnClickListener(this);
        pay_confirm_btn.setOnClickListener(this);
        box = findViewById(R.id.box);
        renewalDescription = findViewById(R.id.renewalDescription);
        tvService = findViewById(R.id.tvService);
        to_auto = findViewById(R.id.to_auto);
        // Both legal links open the same screen. Only the title and the key of the stored URL
        // differ.
        findViewById(R.id.ll_zc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RechargeActivity.this, CommentActivity.class)
                        .putExtra("title","隐私政策")
                        .putExtra("keyword","app.privacy.url"));
            }
        });
        findViewById(R.id.ll_xy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RechargeActivity.this, CommentActivity.class)
                        .putExtra("title","用户协议")
                        .putExtra("keyword","app.protocol.url"));
            }
        });
        to_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The renewal agreement URL comes from shared preferences. When it is missing or
                // empty, a local protocol screen is shown instead of the web page.
                if (StringUtils.isEmpty(SPUtils.getInstance().getString("app.renewal.agreement"))) {
                    startActivity(new Intent(RechargeActivity.this, SubscribeProtocolActivity.class));
                }else{
                    startActivity(new Intent(RechargeActivity.this, FrequentlyActivity.class)
                            .putExtra("frequentlyBoole",true)
                            .putExtra("url",SPUtils.getInstance().getString("app.renewal.agreement"))
                            .putExtra("title","自动续订协议"));
                }
            }
        });
        // Opens the member service agreement from its stored URL. Unlike to_auto, this handler has
        // no fallback for an empty value.
        tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RechargeActivity.this, FrequentlyActivity.class)
                        .putExtra("frequentlyBoole",true)
                        .putExtra("url",SPUtils.getInstance().getString("app.vip.service.protocol"))
                        .putExtra("title","会员服务协议"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Single handler for the views registered with setOnClickListener(this). The legal and
        // agreement links use their own anonymous listeners.
        switch (v.getId()) {
            case R.id.iv_back://返回
                supportFinishAfterTransition();
                break;
            // The avatar only acts as a login entry while logged out. Once logged in, clicking it
            // does nothing.
            case R.id.myUserHead://未登录点击登录
                if (!ResponseUtils.isLogin()) {
                    authLogin();
                }
                break;
            case R.id.rechage_wxpay_btn://微信支付
                // Only the two check icons and payType change here. The checkbox and the selected
                // product are left as they were.
                updatePayBtnCss(1);
                payType = 1;
                break;
            case R.id.rechage_alipay_btn://支付宝支付
                updatePayBtnCss(2);
                payType = 2;
                break;
            case R.id.pay_confirm_btn://去支付
                // Payment starts only when the selected method's config flag is on. For example,
                // payType 2 with Alipay unconfigured shows the "未配置支付信息" error rather than falling
                // back to WeChat.
                if ((InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) && payType == 1) {
                    toPay(payType);
                } else if (InitPayConfig.ALI_INIT_FLAG && payType == 2) {
                    toPay(payType);
                } else {
                    promptDialog.showError("未配置支付信息");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through supportFinishAfterTransition, like the back icon, so any activity
        // transition is reversed before the screen closes.
        supportFinishAfterTransition();
    }

    /**
     * 刷新选中支付项
     *
     * @param payType
     */
    private void updatePayBtnCss(int payType) {
        Integer unselectedIcon = R.mipmap.unchecked;  // 未选
        Integer selectedIcon = R.mipmap.select;   // 选中
        // Any value other than 2 selects the WeChat icon, so an unexpected pay type looks the same
        // as 1.
        if (payType == 1) {
            Glide.with(this).load(selectedIcon).into(rechage_wxpay_img);
            Glide.with(this).load(unselectedIcon).into(rechage_alipay_img);
        } else if (payType == 2) {
            Glide.with(this).load(selectedIcon).into(rechage_alipay_img);
            Glide.with(this).load(unselectedIcon).into(rechage_wxpay_img);
        } else {
            Glide.with(this).load(selectedIcon).into(rechage_wxpay_img);
            Glide.with(this).load(unselectedIcon).into(rechage_alipay_img);
        }
    }

    /**
     * 获取产品包信息
     */
    public void getProductDataList() {
        try {
            // Product query with use type "0" and product code "initval". Its response replaces
            // rechageList and configures the screen for the first product.
            ReqRechageBean reqBody = new ReqRechageBean();
            reqBody.setUseType("0");
            reqBody.setProductCode("initval");
            reqBody.setAppId("YOUR_APP_ID");
            RequestGetProductInfo.getData(reqBody, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Only network failures show a message. A response that is not successful, or
                    // an empty product list, leaves the screen unchanged.
                    promptDialog.showError("网络错误,请退出重进");
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped by ResponseBaseUtils before the success check and
                    // parsing, the same sequence used for orders and user info.
                    String real_response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(real_response)) {
                        RespRechageBean respRechageBean = new Gson().fromJson(real_response, RespRechageBean.class);
                        if (respRechageBean.getData() != null && respRechageBean.getData().size() > 0) {
                            // The list is replaced, but currentPosition is not reset. It is still
                            // 0 unless an item was clicked before the data arrived.
                            rechageList = respRechageBean.getData();
                            RechageBean rechageBean = rechageList.get(0);
                            //更新价格和优惠信息
                            updatePriceDesc(rechageBean);

                            // The adapter gets the same list instance that rechageList now points
                            // to, so clicks map to the beans that are displayed.
                            rechageAapter.updateData(respRechageBean.getData());
                            // First-product default, using the same rules as an item click: sign
                            // type 1 forces Alipay and the renewal text, and any other sign type
                            // prefers WeChat when configured.
                            if (rechageBean.getSignType() != null && rechageBean.getSignType()==1){
                                rechage_wxpay_btn.setVisibility(View.GONE);
                                rechage_wxpay_img.setImageResource(R.mipmap.unchecked);
                                if (InitPayConfig.ALI_INIT_FLAG) {
                                    payType = 2;
                                    rechage_alipay_btn.setVisibility(View.VISIBLE);
                                    rechage_alipay_img.setImageResource(R.mipmap.select);
                                }
                                //可选协议
                                to_auto.setVisibility(View.VISIBLE);
                                tvService.setVisibility(View.GONE);
                                renewalDescription.setVisibility(View.VISIBLE);
                                renewalDescription.setText(String.format(renewal,Double.valueOf(rechageBean.getSingleAmount())));
                            }else{
                                //判断是否显示微信支付
                                if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                                    rechage_wxpay_btn.setVisibility(View.VISIBLE);
                                    rechage_wxpay_img.setImageResource(R.mipmap.select);
                                    payType = 1;
                                    rechage_alipay_img.setImageResource(R.mipmap.unchecked);
                                }
                                //可选协议
                                to_auto.setVisibility(View.GONE);
                                tvService.setVisibility(View.VISIBLE);
                                renewalDescription.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 更新价格和优惠信息
     *
     * @param rechageBean
     */
    private void updatePriceDesc(RechageBean rechageBean) {
        //价格
        pay_price.setText("¥" + rechageBean.getSalePrice());
        //显示优惠金额
        double discountPrice = new BigDecimal(rechageBean.getPrice())
                .subtract(new BigDecimal(rechageBean.getSalePrice()))
                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The discount is list price minus sale price, rounded half-up to two places and then
        // converted to double. For example, 30 and 19.9 give 10.10, which prints as "10.1".
        pay_discount.setText("已优惠 ¥" + discountPrice);
    }

    /**
     * 支付
     *
     * @param payType
     */
    private void toPay(int payType) {
        // The agreement checkbox is checked before login, so a logged-out user who has not ticked
        // it only sees the toast.
        if (!box.isChecked()) {
            Toast.makeText(this, "请勾选隐私政策和用户协议", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Users who are not logged in are sent to the login screen, and nothing else happens
            // in that case.
            if (ResponseUtils.isLogin()) { //已登录
                if (rechageList == null || rechageList.size() == 0) {
                    promptDialog.showError("获取不到支付产品");
                }

                // The order is only built when currentPosition fits the list. With an empty list,
                // this block is skipped after the error prompt.
                if (currentPosition >= 0 && currentPosition < rechageList.size()) {
                    RechageBean rechageBean = rechageList.get(currentPosition);
                    ReqOrderBean reqOrderBean = new ReqOrderBean();
                    // Order request: the pay type passed in, the product id of the selected bean,
                    // the stored user token and the channel number saved in preferences.
                    reqOrderBean.setPayType(payType);
                    reqOrderBean.setProductId(rechageBean.getProductId());
                    reqOrderBean.setAppId("YOUR_APP_ID");
                    reqOrderBean.setToken(ResponseUtils.getUserToken());
                    reqOrderBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
                    // The callback runs after the request returns. It reads the method parameter
                    // payType and the local rechageBean captured here, so later clicks that change
                    // the payType field or the selection do not affect this order.
                    RequestGetOrderInfo.getData(reqOrderBean, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Order request failures are only logged, and the user sees no
                            // message.
                            Log.e(TAG, "getPrepayId error=====" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d(TAG, "getPrepayId success=====" + response);
                            String real_response = ResponseBaseUtils.getRealResponse(response);
                            //支付参数解析, 支付异常
                            if (EmptyUtils.isNotEmpty(real_response)) {
                                RespCommon respComm = new Gson().fromJson(real_response, RespCommon.class);
                                // A code of "0" marks a successful order. The same body is then
                                // parsed again as RespOrderBean to read the payment data, and any
                                // other code shows the server's message.
                                if (respComm != null && "0".equals(respComm.getCode())) {
                                    RespOrderBean orderBean = new Gson().fromJson(real_response, RespOrderBean.class);
                                    if (payType == 1) { //微信支付
                                        //H5支付
                                        if (!StringUtils.isTrimEmpty(orderBean.getData().getMwebUrl())) {
                                            // A non-blank mweb URL selects H5 payment in a web
                                            // screen, whose result comes back to onActivityResult
                                            // under request code 2184. A blank URL starts the
                                            // native WeChat Pay flow instead.
                                            Intent intent = new Intent(RechargeActivity.this, PayWebBaseActivity.class);
                                            intent.putExtra("appId", "YOUR_APP_ID");
                                            intent.putExtra("title", "正在支付...");
                                            intent.putExtra("url", orderBean.getData().getMwebUrl());
                                            intent.putExtra("outTradeNo", orderBean.getData().getOutTradeNo());
                                            intent.putExtra("domain", orderBean.getData().getPayDomain());
                                            intent.putExtra("requestCode", 2184);
                                            intent.putExtra("resultKey", "resultKey");
                                            startActivityForResult(intent, 2184);
                                        } else WXPayUtil.startPay(orderBean, rechageBean);
                                    } else if (payType == 2) { //支付宝支付
                                        // The Alipay result arrives through NotifyListener.
                                        // Success reports the prepay id back and refreshes the
                                        // login before the success dialog, while failure only
                                        // shows a dialog.
                                        new AlipayUtils(RechargeActivity.this, new NotifyListener() {
                                            @Override
                                            public void success(Object obj) {
                                                AlipayUtils.notifyOrder(orderBean.getData().getPrepayid());
                                                //充值成功 刷新用户信息
                                                ResponseUtils.updateLogin();
                                                new XPopup.Builder(RechargeActivity.this)
                                                        .asConfirm("提示", "支付成功", "", "确定", new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {

                                                            }
                                                        }, new OnCancelListener() {
                                                            @Override
                                                            public void onCancel() {

                                                            }
                                                        }, false)
                                                        .show();
                                            }

                                            @Override
                                            public void error(Object obj) {
                                                new XPopup.Builder(RechargeActivity.this)
                                                        .asConfirm("提示", "支付失败", "", "确定", new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {

                                                            }
                                                        }, new OnCancelListener() {
                                                            @Override
                                                            public void onCancel() {

                                                            }
                                                        }, false)
                                                        .show();
                                            }
                                        }).startPay(orderBean, rechageBean);
                                    }
                                } else {
                                    // The empty confirm and cancel listeners make each of these
                                    // dialogs a plain message that closes on tap, with no other
                                    // effect.
                                    new XPopup.Builder(RechargeActivity.this)
                                            .asConfirm("提示", respComm.getMsg() + "", "", "确定", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {

                                                }
                                            }, new OnCancelListener() {
                                                @Override
                                                public void onCancel() {

                                                }
                                            }, false)
                                            .show();
                                }
                            } else {
                                // Shown when the unwrapped order response is empty.
                                new XPopup.Builder(RechargeActivity.this)
                                        .asConfirm("提示", "支付异常,请稍微重试", "", "确定", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {

                                            }
                                        }, new OnCancelListener() {
                                            @Override
                                            public void onCancel() {

                                            }
                                        }, false)
                                        .show();
                            }
                        }
                    });
                }
            } else {
                authLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception raised while building or sending the order ends up here. Exceptions
            // inside the async callbacks are not caught by this try block.
            promptDialog.showError("支付失败，请稍后重试");
        }
    }

    /**
     * 授权登录
     */
    public void authLogin() {
        // Opens the login screen for a result under request code 2457. The token comes back under
        // the extra name given as "resultKey", which onActivityResult reads.
        Intent intent = new Intent(this, LoginBaseActivity.class);
        intent.putExtra("myAppId", "YOUR_APP_ID");
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        intent.putExtra("appVersion", "1.0.1");
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "huawei"));
        intent.putExtra("platform", "android");
        startActivityForResult(intent, 2457);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK before this screen handles its own request
        // codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Login result: a non-empty token is stored before getUserInfo, because getUserInfo sends
        // the stored token. An empty token or missing data leaves the state as it was.
        if (requestCode == 2457 && data != null) {
            try {
                String token = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(token)) {
                    //授权成功 刷新用户信息
                    ResponseUtils.setUserToken(token);
                    getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2184 && data != null) {
            try {
                //充值成功 刷新用户信息
                ResponseUtils.updateLogin();
                getUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重新获取用户数据
     */
    private void getUserInfo() {
        try {
            // Nothing is requested when logged out. Each caller runs this again after login or
            // payment, and onResume also calls it.
            if (ResponseUtils.isLogin()) { //已登录
                ReqUser user = new ReqUser();
                user.setAppId("YOUR_APP_ID");
                user.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(user, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Any network error clears the stored login, not only an auth failure.
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // A successful response updates both the header views and the stored user
                        // fields, so later isLogin and VIP checks use the new values.
                        String real_response = ResponseBaseUtils.getRealResponse(s);
                        if (ResponseUtils.isSuccess(real_response)) {
                            RespUserInfoBean result = new Gson().fromJson(real_response, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = result.getData();
                            rechage_user_name.setText(userInfo.getUserName());
                            ResponseUtils.setUserName(userInfo.getUserName());
                            ResponseUtils.setUserAvatar(userInfo.getAvatar());
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            if(StringUtils.isEmpty(userInfo.getAvatar())){
                                Glide.with(context).load(R.mipmap.defaults).fitCenter().into(my_user_head);
                            }else{
                                Glide.with(context).load(userInfo.getAvatar()).fitCenter().into(my_user_head);
                            }
                            // User type "1" is shown as VIP with the days derived from the newly
                            // stored end date. Any other type resets the header to the default VIP
                            // texts.
                            if ("1".equals(userInfo.getUserType())) {
                                String expiresDateDays = ResponseUtils.getExpiresDateDays();
                                rechage_vip_desc.setText(String.format(vipDaysString, expiresDateDays));
                                open_vip.setText("已开通");
                            } else {
                                rechage_vip_desc.setText(vipDescString);
                                open_vip.setText("未开通");
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, so the header reflects logins or payments made
        // elsewhere. Logged-out users get the login prompt and the default avatar.
        if (ResponseUtils.isLogin()) { //已登录
            getUserInfo();
        } else {// 点击的时候去登录
            rechage_user_name.setText("请登录账号");
            Glide.with(this).load(R.mipmap.defaults).fitCenter().into(my_user_head);
        }
        super.onResume();
    }
}
