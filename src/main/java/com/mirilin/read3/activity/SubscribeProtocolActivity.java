/*
 * Shows the subscription protocol page with a white status bar and a top bar sized by
 * StatusBarUtil, and closes when the back button is tapped.
 */
package com.mirilin.read3.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilin.read3.R;
import com.mirilin.read3.base.system.StatusBarUtil;

public class SubscribeProtocolActivity extends AppCompatActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_protocol);

        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        findViewById(R.id.bt_back).setOnClickListener(view -> finish());
    }

}
