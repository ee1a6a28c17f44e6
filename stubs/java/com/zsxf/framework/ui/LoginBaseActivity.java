package com.zsxf.framework.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.RequestLogin;

import java.util.UUID;

import okhttp3.Call;

/**
 * Stand-in for the maker's sign-in screen (not served): one button signs a new user in through the
 * server and returns the token, with RESULT_OK, under the name the "resultKey" extra gives.
 */
public class LoginBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("一键登录");
        button.setOnClickListener(v -> signIn());
        setContentView(button);
    }

    private void signIn() {
        ReqLoginBean req = new ReqLoginBean();
        req.setAppId(getIntent().getStringExtra("myAppId"));
        req.setIdentityType("1");
        req.setIdentifier(UUID.randomUUID().toString());
        req.setChannelNumber(getIntent().getStringExtra("channelNo"));
        RequestLogin.login(req, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(LoginBaseActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                RespLoginBean resp = new Gson().fromJson(response, RespLoginBean.class);
                Intent result = new Intent().putExtra(getIntent().getStringExtra("resultKey"), resp.getData());
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
