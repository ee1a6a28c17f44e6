/*
 * Sets up process-wide state when the app starts. A static block registers default
 * SmartRefreshLayout header and footer factories before any layout is built. onCreate then stores
 * the context, records the screen size in pixels, opens the greenDAO database through
 * MigrationHelper and keeps its session, then configures the dialog and logging libraries and
 * saves a channel name to preferences. Other code reads the context and session through the static
 * getters, which return null until onCreate has run. initConfig and exitAPP run only when some
 * other caller invokes them.
 */
package com.mirilin.read3;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.SPUtils;
import com.kongzue.dialog.v2.DialogSettings;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.mirilin.read3.R;
import com.mirilin.read3.SQLite.MigrationHelper;
import com.mirilin.read3.base.UmUtils;
import com.mirilin.read3.entity.dao.DaoMaster;
import com.mirilin.read3.entity.dao.DaoSession;
import com.zsxf.framework.bean.req.ReqPayConfig;
import com.zsxf.framework.pay.InitPayConfig;

import org.greenrobot.greendao.database.Database;

public class App extends Application  {
    public static final String DB_NAME = "reads-db";
    private static DaoSession mDaoSession;
    private String TAG = "app";

    public static Context context;
    public static int H;
    public static int W;

    private static com.mirilin.read3.SQLite.MigrationHelper mySqlLiteOpenHelper;//自定义开启数据库

    static {//该静态代码块可以放在任意类中
        // Each SmartRefreshLayout that has no header of its own gets a classic header, with the
        // primary colour from resources and white as the accent.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
            return new ClassicsHeader(context);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new ClassicsFooter(context).setDrawableSize(20);//指定为经典Footer
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because the database setup and the static getters used elsewhere depend on it.
        context = this;

        getScreen(this);

        // Runs outside the try block, so a database failure stops startup instead of being printed
        // and ignored.
        initDatabase(context);

        // Failures in library setup are only printed, so startup continues without them.
        try {
            DialogSettings.use_blur = true;
            DialogSettings.style = 2;
            DialogSettings.tip_theme = 1;
            DialogSettings.dialog_theme = 0;

            Logger.addLogAdapter(new AndroidLogAdapter());

            String channelName = UmUtils.getChannelName(context);
            // A null or empty channel falls back to "Umeng", so an empty value is never stored
            // under app_channel_no.
            if (TextUtils.isEmpty(channelName)) {
                channelName = "Umeng";
            }
            SPUtils.getInstance().put("app_channel_no", channelName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置参数 支付使用到
     */
    public static void initConfig() {
            try {
                ReqPayConfig reqPayConfig = new ReqPayConfig();
                reqPayConfig.setAppProvider("com.mirilin.read3.fileprovider");//设置调用provider
                reqPayConfig.setAppId("read_dsj");//设置appId
                //初始化配置
                InitPayConfig.initConfig(reqPayConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * 初始化数据库
     */
    public static void initDatabase(Context cont){
        if (cont == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        } else {
            // Uses the application context and no cursor factory. getWritableDb opens the file,
            // which makes the helper's onCreate or onUpgrade run when the database is new or its
            // schema version has changed.
            com.mirilin.read3.SQLite.MigrationHelper migrationHelper = new com.mirilin.read3.SQLite.MigrationHelper(cont.getApplicationContext(), DB_NAME,null);
            mySqlLiteOpenHelper = migrationHelper;
            Database db = migrationHelper.getWritableDb();

            mDaoSession = new DaoMaster(db).newSession();
        }
    }

    public static DaoSession getDaoSession() {
        return mDaoSession;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 获取屏幕W H（像素）
     */
    public void getScreen(Context c) {

        // 获取分辨率
        DisplayMetrics dm = c.getResources().getDisplayMetrics();

        // Read once in onCreate, so these stay at the values from startup.
        H = dm.heightPixels;
        W = dm.widthPixels;
    }

    /**
     * 退出应用
     */

    public static void exitAPP() {
        // Needs onCreate to have set context first.
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            task.finishAndRemoveTask();
        }
    }
}
