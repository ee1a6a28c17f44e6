/*
 * Covers the start screen: the consent dialog, the delayed hand-over to MainActivity, the config
 * the start stores in SPUtils, and the agreement pages opened from the dialog's links. Expected
 * values are read with config() from zsxf-server.json, the same data the stub server answers with,
 * so the tests follow that file. The "ysxy" key decides whether the dialog appears; tests that
 * skip the dialog set it to "1" first. StubServer.setOffline makes the start run without any
 * config answer.
 */
package com.mirilin.read3.start;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirilin.read3.AppTest;
import com.mirilin.read3.R;
import com.mirilin.read3.activity.CommentActivity;
import com.mirilin.read3.activity.MainActivity;
import com.mirilin.read3.activity.StartActivity;
import com.zsxf.framework.request.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the consent dialog, the start to the main screen, and the agreement pages. */
public class StartTest extends AppTest {

    /** The first entry of a config keyword in the server's data file. */
    static JsonObject config(String keyword) {
        // The data file is read again on each call and only the first entry under config is
        // returned.
        JsonObject data = JsonParser.parseReader(new InputStreamReader(StartTest.class.getClassLoader()
                .getResourceAsStream("zsxf-server.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        return data.getAsJsonObject("config").getAsJsonArray(keyword).get(0).getAsJsonObject();
    }

    private static String startedScreen(StartActivity start) {
        // Takes the intent off the queue, so a second call sees only screens started later.
        Intent next = shadowOf(start).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void consentThenMainScreenAfterTheDelay_secondStartSkipsIt() {
        // No "ysxy" is stored, so the consent dialog appears.
        StartActivity start = start(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Confirming without ticking the box shows a toast, keeps the dialog open and stores
        // nothing.
        dialog.findViewById(R.id.tv_close).performClick();
        assertEquals("请勾选隐私政策和用户协议", toast());
        assertTrue(dialog.isShowing());
        assertNotEquals("1", SPUtils.getInstance().getString("ysxy"));

        dialog.findViewById(R.id.yszc_box).performClick();
        dialog.findViewById(R.id.tv_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1", SPUtils.getInstance().getString("ysxy"));
        idle();
        idleFor(1000);
        // Nothing at 1000 ms; MainActivity starts once 1500 ms have passed and the start screen
        // finishes.
        assertNull(startedScreen(start));
        idleFor(500);
        assertEquals(MainActivity.class.getName(), startedScreen(start));
        assertTrue(start.isFinishing());

        int dialogs = ShadowDialog.getShownDialogs().size();
        StartActivity again = start(StartActivity.class);
        // With "ysxy" now "1" a second start adds no dialog and still reaches MainActivity after
        // 1500 ms.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        idleFor(1500);
        assertEquals(MainActivity.class.getName(), startedScreen(again));
    }

    @Test
    public void decliningLeavesTheApp() {
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // A task is registered so declining can be seen as finishing and removing it.
        shadowOf(am).setAppTasks(Collections.singletonList(task));
        StartActivity start = start(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.tv_finish).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(task).isFinishedAndRemoved());
        // After declining no main screen starts, even after the full delay.
        idleFor(2000);
        assertNull(startedScreen(start));
        assertNotEquals("1", SPUtils.getInstance().getString("ysxy"));

        // Back on the dialog declines too.
        ActivityManager.AppTask again = ShadowAppTask.newInstance();
        shadowOf(am).setAppTasks(Collections.singletonList(again));
        start(StartActivity.class);
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertTrue(shadowOf(again).isFinishedAndRemoved());
    }

    /** The start caches the config values; for app.pay.preferential and frequently the remark. */
    @Test
    public void startCachesTheConfig() {
        // A stored agreement skips the dialog so the start goes straight to fetching the config.
        SPUtils.getInstance().put("ysxy", "1");
        StartActivity start = start(StartActivity.class);
        idleFor(1500);
        assertEquals(MainActivity.class.getName(), startedScreen(start));
        SPUtils sp = SPUtils.getInstance();
        // app.pay.preferential and the frequently key store the remark, not configValue.
        assertEquals(config("app.pay.preferential").get("remark").getAsString(), sp.getString("app.pay.preferential"));
        assertEquals(config("app.frequently.switch").get("remark").getAsString(), sp.getString("frequently"));
        assertEquals(config("app.frequently.switch").get("configValue").getAsString(), sp.getString("app.frequently.switch"));
        assertEquals(config("app.filing.switch").get("configValue").getAsString(), sp.getString("app.filing.switch"));
        JsonObject ad = config("app.ad.switch");
        assertEquals(ad.get("configValue").getAsString(), sp.getString("app.ad.switch"));
        // The ad switch entry also supplies payType for app.pay.switch and adType for app.ad.type.
        assertEquals(ad.get("payType").getAsString(), sp.getString("app.pay.switch"));
        assertEquals(ad.get("adType").getAsString(), sp.getString("app.ad.type"));
    }

    @Test
    public void offlineStartStillReachesTheMainScreen() {
        SPUtils.getInstance().put("ysxy", "1");
        // Offline, the start still reaches MainActivity after 1500 ms but stores no config keys.
        StubServer.setOffline(true);
        StartActivity start = start(StartActivity.class);
        idleFor(1000);
        assertNull(startedScreen(start));
        idleFor(500);
        assertEquals(MainActivity.class.getName(), startedScreen(start));
        assertFalse(SPUtils.getInstance().contains("app.ad.switch"));
        assertFalse(SPUtils.getInstance().contains("app.filing.switch"));
    }

    @Test
    public void agreementPages_fromTheConsentLinks_byUrl_andOffline() {
        StartActivity start = start(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yhxy_txt).performClick();
        // The user-agreement link starts a page keyed by app.protocol.url; taking that intent here
        // leaves next() to return the privacy page.
        assertEquals("app.protocol.url", shadowOf(start).getNextStartedActivity().getStringExtra("keyword"));
        dialog.findViewById(R.id.yszc_txt).performClick();
        CommentActivity page = (CommentActivity) next(start);
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.web_view_title)).getText().toString());
        assertEquals(config("app.privacy.url").get("configValue").getAsString(), loaded(page));
        // Opening a page from its link leaves the dialog hidden.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Intent byUrl = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("url", "https://example.com/page.html").putExtra("keyword", "app.privacy.url");
        // A url extra is loaded as given.
        assertEquals("https://example.com/page.html", loaded(start(CommentActivity.class, byUrl)));

        StubServer.setOffline(true);
        dialog.findViewById(R.id.yszc_txt).performClick();
        page = (CommentActivity) next(start);
        // Offline and with no url extra, the page loads nothing.
        assertNull(loaded(page));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String loaded(CommentActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_common_view)).getLastLoadedUrl();
    }
}
