/*
 * Shows a web page in a WebView under a custom top bar, taking the title and URL from the
 * launching Intent. When no URL is passed, getWebViewUrl sends the Intent's "keyword" in a config
 * request, and the first config value in the response becomes the URL. Both paths end in setData,
 * which installs a client that shows a loading dialog while each page loads, then applies the
 * WebView settings and loads the page. The shared promptDialog is created in initView before any
 * request, so every later show or dismiss relies on initView having run.
 */
package com.mirilin.read3.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.mirilin.read3.R;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.util.BaseStatusBarUtil;
import com.mirilin.read3.util.EmptyUtils;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class CommentActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "CommentActivity";
    private ImageView ivBack;
    private WebView webCommonView;
    private String appId = "";
    /**
     * Filled from the Intent in initView, but getWebViewUrl sends its own local value read from
     * preferences.
     */
    private String channelNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configures the status bar before setContentView, so the dark-font setting is in place
        // when the layout first draws.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.touming).autoDarkModeEnable(true).init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_web_view);
        initView();
    }

    private TextView titleView;
    private PromptDialog promptDialog;

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        BaseStatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar),this);
        // getStringExtra returns null when the extra is absent, so channelNo can be null after
        // this line.
        channelNo = getIntent().getStringExtra("channelNo");
        titleView = findViewById(R.id.web_view_title);
        webCommonView = findViewById(R.id.web_common_view);
        promptDialog = new PromptDialog(this);
        // Any exception while reading extras or starting the load is only printed, which leaves
        // the title unchanged and the WebView empty.
        try{
            String webTitle = getIntent().getStringExtra("title");
            String webUrl = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(webTitle)) {
                titleView.setText(webTitle);
            }
            // A non-empty "url" extra is loaded directly; only without one is the keyword lookup
            // made, so "keyword" is ignored whenever a URL is given.
            if (EmptyUtils.isNotEmpty(webUrl)) {
                setData(webUrl);
            } else {
                String keyword = getIntent().getStringExtra("keyword");
                getWebViewUrl(keyword);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reached either straight from initView or from the config request's success callback, and
     * both paths install the same client and settings before loading.
     */
    private void setData(String url) {
        webCommonView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // 已由上面加载，返回true，WebView不再重复加载
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the dialog and the matching onPageFinished dismisses it,
                // so redirects handled in shouldOverrideUrlLoading show and dismiss it again.
                promptDialog.showLoading("加载中...");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                promptDialog.dismiss();
            }
        });
        final WebSettings settings = webCommonView.getSettings();
        settings.setJavaScriptEnabled(true); // 支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 将图片调整到适合webview的大小
        settings.setUseWideViewPort(true); // 支持内容重新布局
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true);// 设置显示缩放按钮
        settings.setDisplayZoomControls(false);// false隐藏缩放比例按钮
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setDomStorageEnabled(true);// HTML5（DOM） API支持
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getCacheDir().getPath());//设置  Application Caches 缓存目录
        settings.setBlockNetworkLoads(false); // 能加载网络资源
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存，没有缓存时从网络加载
        settings.setDomStorageEnabled(true);
        webCommonView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            // The back icon and the system back key both end the activity through the same
            // transition-aware finish.
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * The dialog shown here is dismissed on error, on response and on a thrown exception, so a
     * failed lookup never leaves it spinning.
     */
    private void getWebViewUrl(String keyword){
        try{
            promptDialog.showLoading("加载中...");
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("read_dsj");
            // Reads the channel number stored in preferences, falling back to a fixed string when
            // none is saved.
            String channelNo = SPUtils.getInstance().getString("app_channel_no", "Umeng");
            reqConfig.setChannelNumber(channelNo);
            reqConfig.setAppCode("1.0.1");
            reqConfig.setKeyword(keyword);
            RequestConfig.getData(reqConfig , new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    Log.e(TAG , "error:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    // The raw body is first reduced by getRealResponse, and that result is both
                    // tested for success and parsed by Gson.
                    String data = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseBaseUtils.isSuccess(data)) {
                        Gson gson = new Gson();
                        ConfigBean configBean = gson.fromJson(data, ConfigBean.class);
                        // Only the first config entry is used. A null or empty list loads nothing,
                        // and the page stays blank with the dialog already dismissed.
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            ConfigBean.DataBean dataBean = configBean.getData().get(0);
                            setData(dataBean.getConfigValue());
                        }
                    }
                }
            });
        }catch (Exception e){
            promptDialog.dismiss();
        }
    }
}
