/*
 * Runs the settings screen: every row is wired to one click handler, the account rows show only
 * while ResponseUtils reports a login, and the recommendation switch and filing label follow
 * stored preferences. Sign-out and account removal both end by clearing the local session, setting
 * the user-data refresh flag to "1" and dropping the WeChat authorization through UMShareAPI.
 * Account removal asks the server first. Other rows open the rating or feedback flow, the
 * agreement and privacy pages, or the filing site in a browser. onCreate must inflate the layout
 * before initView looks up any view.
 */
package com.mirilin.read3.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v2.SelectDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.mirilin.read3.R;
import com.mirilin.read3.bean.ResponseUtils;
import com.mirilin.read3.config.InitAdConfig;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.component.EvaluateDialogUtil;
import com.zsxf.framework.request.RequestGetUserInfo;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class SetActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Account rows whose visibility follows the login state; logOff and loginOut always hide both
     * together.
     */
    private LinearLayout remove_container, login_out_container;
    private TextView unregistered;

    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.touming)
                .autoDarkModeEnable(true)
                .init();

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        promptDialog  = new PromptDialog(this);
        // The layout must be inflated before initView, or every findViewById there returns null.
        setContentView(R.layout.activity_set_main);
        initView();
    }

    private void initView() {
        //关闭
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.comment_container).setOnClickListener(this);
        findViewById(R.id.clear_cache_container).setOnClickListener(this);
        remove_container = findViewById(R.id.remove_container);
        remove_container.setOnClickListener(this);
        login_out_container = findViewById(R.id.login_out_container);
        login_out_container.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_version = findViewById(R.id.version_txt);
        // The shown version is a fixed literal, the same "1.0.1" StartActivity sends as appCode,
        // and is not read from the package.
        String appVersion = "1.0.1";
        tv_version.setText(appVersion);

        findViewById(R.id.ll_zc).setOnClickListener(this);
        findViewById(R.id.ll_xy).setOnClickListener(this);

        // Row visibility is set from the login state only once, here; after that only logOff and
        // loginOut change it.
        if (ResponseUtils.isLogin()) {
            remove_container.setVisibility(View.VISIBLE);
            login_out_container.setVisibility(View.VISIBLE);
        } else {
            remove_container.setVisibility(View.GONE);
            login_out_container.setVisibility(View.GONE);
        }
        // The starting state comes from InitAdConfig.isOpenRecommendFlag(), which reads the same
        // "app.recommend.switch" preference this listener writes (on when unset).
        SwitchCompat switcher = findViewById(R.id.switcher);
        if (InitAdConfig.isOpenRecommendFlag()){
            switcher.setChecked(true);
        } else {
            switcher.setChecked(false);
        }
        // isChecked() already holds the toggled state when the click arrives, so checking the
        // switch stores "0" and unchecking it stores "1".
        switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switcher.isChecked()){
                    SPUtils.getInstance().put("app.recommend.switch", "0");
                } else {
                    SPUtils.getInstance().put("app.recommend.switch", "1");
                }
            }
        });
        unregistered = findViewById(R.id.Unregistered);
        // StartActivity caches this server config value under the same key. When it is missing or
        // empty, the label falls back to the fixed default text.
        String filingStr = SPUtils.getInstance().getString("app.filing.switch");
        if (!StringUtils.isEmpty(filingStr)){
            unregistered.setText(filingStr);
        } else {
            unregistered.setText("未备案");
        }

        unregistered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label opens the public filing lookup site through an ACTION_VIEW
                // Intent.
                Uri uri = Uri.parse("https://beian.miit.gov.cn/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id for each row registered in initView. An id not listed here does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.comment_container:
                toComment();
                break;

            case R.id.clear_cache_container:
                clearCache();

                break;
            case R.id.remove_container:
                // 注销
                if (ResponseUtils.isLogin()) {
                    SelectDialog.show(this, "温馨提示", "您确定要注销吗？", "确定",
                            (dialog, which) -> logOff(), "取消",
                            (dialog, which) -> {
                            }
                    ).setCanCancel(true);
                }
                break;
            case R.id.login_out_container:
                logOut();
                break;
            case R.id.ll_xy:
                // Both legal pages reuse CommentActivity and tell it which page to show through a
                // title and a config keyword.
                startActivity(new Intent(SetActivity.this, CommentActivity.class).putExtra("title", "用户协议")
                        .putExtra("keyword", "app.protocol.url"));
                break;
            case R.id.ll_zc:
                startActivity(new Intent(SetActivity.this, CommentActivity.class).putExtra("title", "隐私政策")
                        .putExtra("keyword", "app.privacy.url"));
                break;

        }
    }

    /**
     * Account removal clears the local session only once the server answers that the account is
     * removed; a failure is shown and keeps the user signed in. Unlike loginOut(), this screen
     * stays open with the account entries hidden.
     */
    public void logOff() {
        try {
            // The request sends the stored token and the same appId that StartActivity uses for
            // its requests.
            ReqUser reqUser = new ReqUser();
            reqUser.setToken(ResponseUtils.getUserToken());
            reqUser.setAppId("read_dsj");
            RequestGetUserInfo.userLogOff(reqUser, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(SetActivity.this, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String s, int i) {
                    if (!ResponseUtils.isSuccess(ResponseBaseUtils.getRealResponse(s))) {
                        Toast.makeText(SetActivity.this, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Same clearing steps as loginOut, in the same order: the session, the "1"
                    // refresh flag, then the WeChat authorization.
                    ResponseUtils.loginOut();
                    ResponseUtils.setUserDataUpdate("1");
                    remove_container.setVisibility(View.GONE);
                    login_out_container.setVisibility(View.GONE);
                    // Removing the authorization is fire-and-forget; the listener ignores every
                    // outcome, so a failure here does not undo the sign-out.
                    UMShareAPI.get(SetActivity.this).deleteOauth(SetActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {

                        }
                    });
                }
            });
        } catch (Exception e) {
            // Errors thrown while building or sending the request are only printed. The user sees
            // no message and stays signed in.
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation only when signed in; otherwise the tap does nothing.
     */
    public void logOut() {
        if (ResponseUtils.isLogin()) {
            tipLoginOut("您确定要退出吗？");
        }
    }

    private void tipLoginOut(String msg) {
        SelectDialog.show(this, "温馨提示", msg, "确定",
                (dialog, which) -> loginOut(), "取消",
                (dialog, which) -> {
                }
        ).setCanCancel(true);
    }

    /**
     * Signs out locally only; unlike logOff, it makes no server call.
     */
    public void loginOut() {
        remove_container.setVisibility(View.GONE);
        login_out_container.setVisibility(View.GONE);

        ResponseUtils.loginOut();
        ResponseUtils.setUserDataUpdate("1");
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
        // finish() runs right after deleteOauth starts and does not wait for its listener.
        finish();
    }

    public void clearCache() {
        // Only schedules the success toast 2000 ms later, on a Handler bound to the calling
        // thread's looper, which is the main thread for a click.
        new Handler().postDelayed(() -> Toast.makeText(SetActivity.this, "清理成功", Toast.LENGTH_SHORT).show(), 2000L);
    }

    public void toComment() {
        // With the open flag set, the dialog offers an in-app rating or the feedback screen.
        // Otherwise the tap goes straight to FeedBackActivity.
        if (InitAdConfig.isOpenFlag()) {
            SelectDialog.show(this, "温馨提示", "动动手给应用打个分吧！", "立即评价",
                    (dialog, which) -> EvaluateDialogUtil.showEvaluateDialog(SetActivity.this, null), "我要吐槽",
                    (dialog, which) -> startActivity(new Intent(SetActivity.this, FeedBackActivity.class))
            ).setCanCancel(true);
        } else {
            startActivity(new Intent(SetActivity.this, FeedBackActivity.class));
        }
    }

}
