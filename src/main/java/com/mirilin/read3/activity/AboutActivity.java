/*
 * Shows the about screen, with controls for sign-out, account removal, update checks, rating and a
 * persisted custom-service switch. onCreate styles the bars and calls initView, which wires every
 * row to the single onClick dispatcher. The sign-out and account-removal rows are shown only while
 * ResponseUtils reports a signed-in user. Both paths clear the local session through
 * ResponseUtils, hide those rows again and revoke the WEIXIN authorization through UMShareAPI.
 * onActivityResult hands results on to UMShareAPI so that the authorization calls can finish.
 * Account removal first waits for the server to confirm it.
 */
package com.mirilin.read3.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.kongzue.dialog.v2.SelectDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.mirilin.read3.R;
import com.mirilin.read3.base.system.StatusBarUtil;
import com.mirilin.read3.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.req.ReqVersion;
import com.zsxf.framework.component.EvaluateDialogUtil;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.util.UpdateChecker;

import java.util.Map;

import okhttp3.Call;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "AboutActivity";

    private TextView bt_logout, about_app_version;
    private LinearLayout my_line_clear, my_line_logoff, my_line_update, my_line_grade;
    private View my_line_logoff_line;
    private ImageView ivBack;
    /**
     * Set once in onCreate to this activity and used as the toast context, including from the
     * delayed clear message.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        context = AboutActivity.this;
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        // Adjusts the height of the top bar view through StatusBarUtil, next to the status-bar
        // styling done in onCreate.
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        my_line_clear = findViewById(R.id.my_line_clear);
        my_line_update = findViewById(R.id.my_line_update);
        my_line_logoff = findViewById(R.id.my_line_logoff);
        bt_logout = findViewById(R.id.bt_logout);
        my_line_logoff_line = findViewById(R.id.my_line_logoff_line);
        about_app_version = findViewById(R.id.about_app_version);
        
        my_line_clear.setOnClickListener(this);
        my_line_update.setOnClickListener(this);
        my_line_logoff.setOnClickListener(this);
        bt_logout.setOnClickListener(this);
        my_line_grade = findViewById(R.id.my_line_grade);
        my_line_grade.setOnClickListener(this);
        // Login state is read only here, when the view is built. After sign-out or account
        // removal, the same three views are hidden by hand, so the screen stays consistent without
        // being rebuilt.
        if (ResponseUtils.isLogin()) {
            my_line_logoff.setVisibility(View.VISIBLE);
            bt_logout.setVisibility(View.VISIBLE);
            my_line_logoff_line.setVisibility(View.VISIBLE);
        } else {
            my_line_logoff.setVisibility(View.GONE);
            bt_logout.setVisibility(View.GONE);
            my_line_logoff_line.setVisibility(View.GONE);
        }
        about_app_version.setText("1.0.1");

        Switch customService = findViewById(R.id.switch_custom_service);
        // Persisted in the default SPUtils store under the key customService, defaulting to false
        // when never set. Each toggle writes the new state straight away, so no save step is
        // needed.
        customService.setChecked(SPUtils.getInstance().getBoolean("customService", false));
        customService.setOnCheckedChangeListener((compoundButton, b) -> {
            SPUtils.getInstance().put("customService", b);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Uses the same exit as onBackPressed, so any shared-element transition runs back
                // on both paths.
                supportFinishAfterTransition();
                break;
            case R.id.my_line_clear:
                // The Handler is created on the UI thread, so the toast shows on the main looper
                // 500 ms after the tap. This branch does no other work.
                new Handler().postDelayed(() -> Toast.makeText(context, "清理成功", Toast.LENGTH_LONG).show(), 500);
                break;
            case R.id.my_line_grade:
                evaluate();
                break;
            case R.id.my_line_update:
                // 检查更新
                checkUpdate();
                break;
            case R.id.bt_logout:
                //退出登录
                tipLoginOut("您确定要退出吗？");
                break;
            case R.id.my_line_logoff:
                //注销
                SelectDialog.show(AboutActivity.this, "温馨提示", "您确定要注销吗？", "确定", (dialog, which) -> {
                    logOff();
                }, "取消", (dialog, which) -> {

                }).setCanCancel(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * Builds the version request from fixed app id, version code and package name values, plus the
     * channel read from preferences key app_channel_no, which falls back to a fixed default.
     * UpdateChecker then does the check and any prompt.
     */
    private void checkUpdate() {
        ReqVersion reqVersion = new ReqVersion();
        reqVersion.setAppId("read_dsj");
        reqVersion.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
        reqVersion.setAppCode("1.0.1");
        reqVersion.setPackageName("com.mirilin.read3");
        UpdateChecker.getInstance(AboutActivity.this, reqVersion, true).checkForUpdates();
    }

    /**
     * Shared confirm dialog for sign-out. loginOut runs only on the confirm button.
     */
    private void tipLoginOut(String text) {
        SelectDialog.show(AboutActivity.this, "温馨提示", text, "确定", (dialog, which) -> {
            loginOut();
        }, "取消", (dialog, which) -> {

        }).setCanCancel(true);
    }

    /**
     * 退出
     */
    public void loginOut() {
        //清除缓存
        ResponseUtils.loginOut();
        // Sets the user-data-update flag to "1" right after the session is cleared, matching the
        // same pair of calls in logOff.
        ResponseUtils.setUserDataUpdate("1");

        my_line_logoff.setVisibility(View.GONE);
        bt_logout.setVisibility(View.GONE);
        my_line_logoff_line.setVisibility(View.GONE);

        //微信退出
        UMShareAPI.get(AboutActivity.this).deleteOauth(AboutActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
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

    /**
     * 注销
     */
    public void logOff() {
        try {
            ReqUser reqUser = new ReqUser();
            // The token is read before the request is sent. If the user is not signed in, this row
            // is hidden, so the path is not reachable from the screen.
            reqUser.setToken(ResponseUtils.getUserToken());
            reqUser.setAppId("read_dsj");
            // The request is asynchronous. The local sign-out runs only once the server answers
            // that the account is removed; any failure is shown and keeps the user signed in. The
            // catch covers only exceptions thrown while building or sending the request.
            RequestGetUserInfo.userLogOff(reqUser, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Toast.makeText(AboutActivity.this, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String s, int i) {
                    // The raw body is first unwrapped by ResponseBaseUtils.getRealResponse and
                    // then judged by ResponseUtils.isSuccess. Any non-success result shows the
                    // same message as a network error and returns early.
                    if (!ResponseUtils.isSuccess(ResponseBaseUtils.getRealResponse(s))) {
                        Toast.makeText(AboutActivity.this, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //清除缓存
                    ResponseUtils.loginOut();
                    ResponseUtils.setUserDataUpdate("1");

                    my_line_logoff.setVisibility(View.GONE);
                    bt_logout.setVisibility(View.GONE);
                    my_line_logoff_line.setVisibility(View.GONE);

                    //微信退出
                    UMShareAPI.get(AboutActivity.this).deleteOauth(AboutActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            // Only onStart logs here. The other callbacks ignore the outcome, as
                            // in loginOut.
                            Log.d(TAG, " onStart:" + share_media);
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
            e.printStackTrace();
        }
    }

    /**
     * Two-choice dialog: the first button opens the rating dialog from EvaluateDialogUtil, and the
     * second opens FeedBackActivity.
     */
    private void evaluate() {
        SelectDialog.show(this, "温馨提示", "动动手给应用打个分吧！", "立即评价", (dialog, which) -> {
            //立即评价
            EvaluateDialogUtil.showEvaluateDialog(this, null);
        }, "我要吐槽", (dialog, which) -> {
            //我要吐槽
            Intent intent = new Intent(this, FeedBackActivity.class);
            startActivity(intent);
        }).setCanCancel(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results must be forwarded to UMShareAPI so the authorization flows started by
        // deleteOauth can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
