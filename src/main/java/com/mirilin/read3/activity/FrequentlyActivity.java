/*
 * Shows either a web page or a fixed text view, chosen by the Intent's "frequentlyBoole" flag.
 * ButterKnife binds the views, and initView then configures the SmoothRefreshLayout that wraps the
 * WebView and looks up the title view. Only when the flag is true does setData install a client
 * and settings and load the "url" extra. A certificate error cancels the load.
 */
package com.mirilin.read3.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.mirilin.read3.R;
import com.mirilin.read3.base.system.StatusBarUtil;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class FrequentlyActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.smoothRefreshLayout_test_scale_effect)
    SmoothRefreshLayout refreshLayout;
    private TextView title;
    /**
     * Defaults to false, so a launch without the extra shows only the text view and never loads a
     * URL.
     */
    private boolean frequentlyBoole = false;
    @BindView(R.id.web_common_view)
    WebView webPrivacy;
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.topBar)
    View topBar;
    @BindView(R.id.txtFrequently)
    TextView txtFrequently;

    private String frequently = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.transparent).autoDarkModeEnable(true).init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_frequently);
        // Binding must come before initView, which calls methods on the bound refreshLayout.
        ButterKnife.bind(this);
        StatusBarUtil.setMyBarHeight(topBar, this);
        initView();
        // Read after initView, because the title view used just below is only looked up there.
        frequentlyBoole = getIntent().getBooleanExtra("frequentlyBoole", false);
        String url = getIntent().getStringExtra("url");
        if (!StringUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title.setText(getIntent().getStringExtra("title"));
        }
        Log.d("frequently2", "frequently2: " + frequentlyBoole);
        if (frequentlyBoole) {
            refreshLayout.setVisibility(View.VISIBLE);
            txtFrequently.setVisibility(View.GONE);
            // The URL is passed as given, so a missing "url" extra reaches loadUrl as null.
            setData(url);
        } else {
            refreshLayout.setVisibility(View.GONE);
            txtFrequently.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        // Passing false leaves load-more enabled on the refresh layout.
        refreshLayout.setDisableLoadMore(false);
        refreshLayout.setMode(1);
        refreshLayout.setDurationToClose(550);
        // 回弹时略微越过终点再回落的插值
        refreshLayout.setSpringBackInterpolator(input -> {
            // With t = input − 1, input 0 gives 0 and input 1 gives 1, while input 0.5 gives 0.25
            // × 0.35 + 1 = 1.0875, which passes the end before settling.
            float t = input - 1.0f;
            return (float) (t * t * ((2.7d * t) + 1.7d) + 1.0d);
        });

        // Looked up by id here because, unlike the other views, it has no @BindView field.
        title = findViewById(R.id.title);

    }

    private void setData(String url) {
        Log.d("setData", "setData: URl" + url);
        // Redirects stay inside this WebView; the page start and finish hooks add nothing beyond
        // the defaults.
        webPrivacy.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // 已由上面加载，返回true，WebView不再重复加载
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书错误时取消加载
            }
        });
        // These settings are applied before loadUrl so that the first page already loads with
        // them.
        final WebSettings settings = webPrivacy.getSettings();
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
        settings.setDomStorageEnabled(true);
        webPrivacy.loadUrl(url);
        //加载需要显示的网页
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * ButterKnife.bind attaches this method to the back image, so no click listener is set by
     * hand.
     */
    @OnClick({R.id.imageBack})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                supportFinishAfterTransition();
                break;
            default:
                break;
        }
    }

}
