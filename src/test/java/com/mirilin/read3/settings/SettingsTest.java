/*
 * Starts the settings, about, help and subscription-terms screens and checks what they show and
 * keep. Switch clicks are checked by starting a fresh instance of the screen, so the state must
 * come from storage, not from the old view. The filing label test runs StartActivity first so the
 * server config is cached, then compares the label with the value in the same data file the stub
 * server serves.
 */
package com.mirilin.read3.settings;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.mirilin.read3.AppTest;
import com.mirilin.read3.R;
import com.mirilin.read3.activity.AboutActivity;
import com.mirilin.read3.activity.FrequentlyActivity;
import com.mirilin.read3.activity.SetActivity;
import com.mirilin.read3.activity.StartActivity;
import com.mirilin.read3.activity.SubscribeProtocolActivity;
import com.mirilin.read3.config.InitAdConfig;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 and 12: Settings and About, the help page and the subscription terms. */
public class SettingsTest extends AppTest {

    /**
     * The cast throws ClassCastException if the id is not a switch-like view.
     */
    private static boolean checked(android.app.Activity screen, int id) {
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    @Test
    public void switchesKeepTheirStateAcrossAReopen() {
        SetActivity set = start(SetActivity.class);
        // Starts checked because an unset recommend flag counts as on.
        assertTrue(checked(set, R.id.switcher));
        set.findViewById(R.id.switcher).performClick();
        // The click writes the flag straight to storage, as InitAdConfig reads it back off.
        assertFalse(InitAdConfig.isOpenRecommendFlag());
        set = start(SetActivity.class);
        assertFalse(checked(set, R.id.switcher));
        set.findViewById(R.id.switcher).performClick();
        // A new SetActivity instance shows the flag restored to on.
        assertTrue(checked(start(SetActivity.class), R.id.switcher));
        assertTrue(InitAdConfig.isOpenRecommendFlag());

        AboutActivity about = start(AboutActivity.class);
        // The custom service switch starts off and its click also persists across a reopen.
        assertFalse(checked(about, R.id.switch_custom_service));
        about.findViewById(R.id.switch_custom_service).performClick();
        assertTrue(checked(start(AboutActivity.class), R.id.switch_custom_service));
    }

    @Test
    public void filingLabelComesFromTheStartsConfig() {
        // Before any config is cached the label reads "未备案".
        assertEquals("未备案", filing(start(SetActivity.class)));
        // With the agreement already accepted, StartActivity shows no consent dialog and goes on
        // to fetch the config.
        SPUtils.getInstance().put("ysxy", "1");
        start(StartActivity.class);
        // 1500 ms covers the start delay, by which the config fetch has been handled.
        idleFor(1500);
        // Expected value: configValue of the first app.filing.switch entry in zsxf-server.json.
        String expected = JsonParser.parseReader(new InputStreamReader(getClass().getClassLoader()
                .getResourceAsStream("zsxf-server.json"), StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonObject("config").getAsJsonArray("app.filing.switch").get(0).getAsJsonObject()
                .get("configValue").getAsString();
        assertEquals(expected, filing(start(SetActivity.class)));
    }

    private static String filing(SetActivity set) {
        return ((TextView) set.findViewById(R.id.Unregistered)).getText().toString();
    }

    @Test
    public void updateCheckAnswers() {
        AboutActivity about = start(AboutActivity.class);
        about.findViewById(R.id.my_line_update).performClick();
        idle();
        // The stub server's answer to the update check is reported as a toast.
        assertEquals("已是最新版本", toast());
    }

    @Test
    public void helpPageWithAndWithoutAPage_termsCloseOnBack() {
        // With frequentlyBoole set, the page loads the given url in the WebView, hides the plain
        // text and shows the title extra.
        Intent withPage = new Intent(RuntimeEnvironment.getApplication(), FrequentlyActivity.class)
                .putExtra("frequentlyBoole", true).putExtra("url", "https://example.com/vip.html")
                .putExtra("title", "会员服务协议");
        FrequentlyActivity page = start(FrequentlyActivity.class, withPage);
        assertEquals("https://example.com/vip.html", loaded(page));
        assertEquals(View.GONE, page.findViewById(R.id.txtFrequently).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.smoothRefreshLayout_test_scale_effect).getVisibility());
        assertEquals("会员服务协议", ((TextView) page.findViewById(R.id.title)).getText().toString());

        // Without extras nothing is loaded and the plain text view is shown instead of the web
        // layout.
        page = start(FrequentlyActivity.class);
        assertNull(loaded(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.txtFrequently).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.smoothRefreshLayout_test_scale_effect).getVisibility());
        page.findViewById(R.id.imageBack).performClick();
        assertTrue(page.isFinishing());

        SubscribeProtocolActivity terms = start(SubscribeProtocolActivity.class);
        assertFalse(terms.isFinishing());
        terms.findViewById(R.id.bt_back).performClick();
        assertTrue(terms.isFinishing());
    }

    private static String loaded(FrequentlyActivity page) {
        // Robolectric's WebView shadow records loads; null means loadUrl was never called.
        return shadowOf((WebView) page.findViewById(R.id.web_common_view)).getLastLoadedUrl();
    }
}
