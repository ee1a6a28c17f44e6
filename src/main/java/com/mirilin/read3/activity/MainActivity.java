/*
 * Hosts the app's four main pages in a ViewPager driven by a bottom tab bar. On creation it runs
 * startup work: device registration, payment setup, an update check, user sync and, for non-VIP
 * users, an ad load. Analytics pause and resume calls follow the activity lifecycle. Back presses
 * ask for confirmation before exiting the app. Activity results go to the share SDK and are also
 * checked for a login token. The content view must be set before initView, because the pager and
 * tab bar are looked up in it.
 */
package com.mirilin.read3.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.mirilin.read3.App;
import com.mirilin.read3.R;
import com.mirilin.read3.base.BottomTabView;
import com.mirilin.read3.base.DeviceUtils;
import com.mirilin.read3.base.system.StatusBarUtil;
import com.mirilin.read3.bean.ResponseUtils;
import com.mirilin.read3.config.InitAdConfig;
import com.mirilin.read3.fragment.ClassFrament;
import com.mirilin.read3.fragment.IndexFrament;
import com.mirilin.read3.fragment.MyFragment;
import com.mirilin.read3.fragment.articleFrament;
import com.mirilin.read3.util.AdToponUtils;
import com.mirilin.read3.util.LoginUtils;
import com.zsxf.framework.bean.req.ReqVersion;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.util.UpdateChecker;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    private static final String TAG = "MainActivity";
    private Activity activity;
    private Context context;

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private BottomTabView bottomTabView;
    private ArrayList<BottomTabView.TabItemView> tabItemViews = new ArrayList<BottomTabView.TabItemView>();
    private ViewPager viewPager;
    private FragmentPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // These static dialog settings are set before any dialog is shown, so the exit prompt in
        // onBackPressed uses them.
        DialogSettings.use_blur = true;
        DialogSettings.style = 2;
        DialogSettings.tip_theme = 1;
        DialogSettings.dialog_theme = 0;


        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);

        context = this;
        activity = this;

        //初始化视图和控件
        initView();

        // Called on the main thread, runOnUiThread runs this block at once. Any exception is
        // printed, and a failure in one step skips every step after it.
        runOnUiThread(() -> {
            try {
                // The device is registered only after the agreement is accepted and the ad flag is
                // on; if either check is false, only this step is skipped.
                if (ResponseUtils.isAgreement() && InitAdConfig.isOpenFlag()){
                    DeviceUtils.addDevice(this);
                }
                //初始化支付配置
                if (!InitPayConfig.WX_INIT_FLAG){
                    // Payment config is initialised only while the WeChat init flag reports no
                    // earlier setup.
                    App.initConfig();
                }

                //检查更新
                ReqVersion reqVersion =new ReqVersion();
                reqVersion.setAppId("YOUR_APP_ID");
                // The channel comes from stored preferences under "app_channel_no", falling back
                // to "Umeng" when none is saved.
                reqVersion.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
                reqVersion.setAppCode("1.0.1");
                reqVersion.setPackageName("com.mirilin.read3");
                UpdateChecker.getInstance(this, reqVersion).checkForUpdates();

                //同步用户数据
                ResponseUtils.updateLogin();
            }catch (Exception e){
                e.printStackTrace();
            }
        });



        // Ads load only when the ad flag is on and the user is not a VIP; the same flag also gates
        // device registration above.
        if (InitAdConfig.isOpenFlag() && !ResponseUtils.isVipUser()){
            AdToponUtils adToponUtils = new AdToponUtils(this, this, "MainActivity");
            adToponUtils.getPlatformAd("YOUR_AD_PLACEMENT_ID");
        }
    }


    protected void initView() {
        //控件赋值
        viewPager = findViewById(R.id.viewPager);
        bottomTabView = findViewById(R.id.bottomTabView);
        //初始化菜单控件
        initTab();
    }

    /**
     * 初始化tab
     */
    private void initTab() {
        // Replaces the list built at field initialisation; the four pages are added in the same
        // order as the four tab items below.
        fragments = new ArrayList<>();//设置fragment组
        fragments.add(new IndexFrament());//首页
        fragments.add(new ClassFrament());//分类
        fragments.add(new articleFrament());
        fragments.add(new MyFragment());//我的

        // The adapter serves pages straight from the fragments list, so getCount is 4 and position
        // n returns the n-th fragment added above.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every page alive once it is created, so switching
        // tabs does not rebuild a page.
        viewPager.setOffscreenPageLimit(4);//设置预加载
        tabItemViews.add(
                new BottomTabView.TabItemView(MainActivity.this,getResources().getString(R.string.tab_index_name),R.color.color_tabTitle,
                        R.color.color_tabTitle_selected,R.mipmap.bookshelf_n,R.mipmap.bookshelf_s)
        );
        tabItemViews.add(
                new BottomTabView.TabItemView(MainActivity.this,getResources().getString(R.string.tab_class_name),R.color.color_tabTitle,
                        R.color.color_tabTitle_selected,R.mipmap.notes_n,R.mipmap.notes_s)
        );
        tabItemViews.add(
                new BottomTabView.TabItemView(MainActivity.this,getResources().getString(R.string.tab_templatet_name),R.color.color_tabTitle,
                        R.color.color_tabTitle_selected,R.mipmap.reading_n,R.mipmap.reading_s)
        );
        tabItemViews.add(
                new BottomTabView.TabItemView(MainActivity.this,getResources().getString(R.string.tab_my_name),R.color.color_tabTitle,
                        R.color.color_tabTitle_selected,R.mipmap.my_n,R.mipmap.my_s)
        );
        bottomTabView.setTabItemViews(tabItemViews);
        bottomTabView.setUpWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the analytics resume call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        // Confirming runs the default back handling, which finishes this activity, then
        // App.exitAPP. Cancel does nothing, and the dialog can also be dismissed without choosing.
        SelectDialog.show(this, "温馨提示", "您确定退出应用吗？", "确定", (dialog, which) -> {
            super.onBackPressed();
            App.exitAPP();
        }, "取消", (dialog1, which) -> {

        }).setCanCancel(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the share SDK first, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 2457 with data: a non-empty resultKey is saved as the user token before the
        // user info is fetched. An empty or missing key is ignored, and exceptions are only
        // printed.
        if (requestCode == 2457 && data != null) {
            try {
                String resultKey = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(resultKey)) {
                    ResponseUtils.setUserToken(resultKey);
                    LoginUtils.getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
