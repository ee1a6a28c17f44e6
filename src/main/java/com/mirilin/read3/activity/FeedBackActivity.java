/*
 * Feedback screen. The back arrow and the back key both close it with
 * supportFinishAfterTransition, the list entry opens FeedBackResultActivity, and submit sends the
 * form. addFeedBack checks the trimmed content, then builds a ReqFeedBack with the chosen id, a
 * fixed app id, the optional contact and the saved login token. It posts the request through
 * RequsetFeedBack. The reply arrives in a StringCallback, which toasts the outcome and empties
 * both fields when the code is "0".
 */
package com.mirilin.read3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.mirilin.read3.R;
import com.mirilin.read3.base.DeviceUuidFactory;
import com.mirilin.read3.base.system.StatusBarUtil;
import com.mirilin.read3.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqFeedBack;
import com.zsxf.framework.request.RequsetFeedBack;

import okhttp3.Call;

/**
 * Feedback form. The feedback is sent with this device's id, the same id FeedBackResultActivity
 * lists by, so "我的反馈" shows what was sent from here.
 */
public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "FeedBackActivity";
    private ImageView ivBack;
    private TextView feedback_list;
    private EditText feedback_content;
    private EditText feedback_contact;
    private TextView feedback_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        StatusBarUtil.setNavbarColor(this);
        // Status bar in color_FFFFFF with dark icons. setStatusBar also lays the content out under
        // the status bar, which is why the top bar is padded next.
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        // Grows the top bar by the status bar height so its contents sit below the system icons.
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        feedback_list = findViewById(R.id.feedback_list);
        feedback_list.setOnClickListener(this);
        feedback_content = findViewById(R.id.feedback_content);
        feedback_contact = findViewById(R.id.feedback_contact);
        feedback_submit = findViewById(R.id.feedback_submit);
        feedback_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.feedback_list://我的反馈
                startActivity(new Intent(this, FeedBackResultActivity.class));
                break;
            case R.id.feedback_submit://提交
                addFeedBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * Empty content only shows a toast; nothing is sent.
     */
    private void addFeedBack() {
        // Trimmed first, so input of only spaces or line breaks counts as empty.
        String content = feedback_content.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            ReqFeedBack reqFeedBack = new ReqFeedBack();
            // The same id FeedBackResultActivity asks the list for: the cached aoid when present,
            // else the device uuid.
            String imei1 = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());
            String cachAoid = SPUtils.getInstance().getString("app_aoid", "");
            // Example: with "app_aoid" unset or empty, the uuid string from DeviceUuidFactory is
            // sent; once any value is saved there, that value is sent instead.
            String imei = StringUtils.isEmpty(cachAoid) ? imei1 : cachAoid;
            reqFeedBack.setImei(imei);
            reqFeedBack.setAppId("read_dsj");
            reqFeedBack.setContent(content);
            // Contact is optional and may be sent as an empty string.
            reqFeedBack.setContact(feedback_contact.getText().toString().trim());
            // The token saved by ResponseUtils.setUserToken; ResponseUtils.loginOut removes it.
            reqFeedBack.setToken(ResponseUtils.getUserToken());
            RequsetFeedBack.addFeedBack(reqFeedBack, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(FeedBackActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResp = ResponseBaseUtils.getRealResponse(response);
                    // Only code "0" counts as success; a null parse result, for example from an
                    // empty body, shows the failure toast.
                    RespCommon resp = new Gson().fromJson(realResp, RespCommon.class);
                    if (resp != null && "0".equals(resp.getCode())) {
                        Toast.makeText(FeedBackActivity.this, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                        // Fields are cleared only on success, so after a failure the text stays in
                        // place for another try.
                        feedback_content.setText("");
                        feedback_contact.setText("");
                    } else {
                        Toast.makeText(FeedBackActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            // Reached only for exceptions while building and queueing the request; the callbacks
            // run later, outside this try.
            e.printStackTrace();
        }
    }
}
