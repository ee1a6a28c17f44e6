/*
 * Drives ResponseUtils and InitAdConfig through values placed in SPUtils' shared store, plus the
 * member centre screen that shows them. user() resets the store before each scenario so a null
 * argument means the key is absent. End dates come from day(), so member status and days left are
 * checked on the boundaries relative to today: tomorrow, today and yesterday. The switch test
 * shows the server's flags read "0" as on and "1" as off, with the recommend flag on when nothing
 * is stored.
 */
package com.mirilin.read3.rules;

import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.mirilin.read3.AppTest;
import com.mirilin.read3.R;
import com.mirilin.read3.activity.RechargeActivity;
import com.mirilin.read3.bean.ResponseUtils;
import com.mirilin.read3.config.InitAdConfig;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The member, days-left, answer, agreement and sign-out rules, and the server's switches. */
public class MembershipRulesTest extends AppTest {

    private static void user(String token, String type, String endDate) {
        // Clearing first stops earlier scenarios from leaving a token, type or date behind.
        SPUtils.getInstance().clear();
        if (token != null) ResponseUtils.setUserToken(token);
        if (type != null) ResponseUtils.setUserType(type);
        if (endDate != null) ResponseUtils.setExpiresDate(endDate);
    }

    private static String day(int fromToday) {
        // LocalDate.toString gives ISO yyyy-MM-dd, e.g. day(1) on 2024-03-10 is "2024-03-11".
        return LocalDate.now().plusDays(fromToday).toString();
    }

    @Test
    public void memberCentreShowsAMemberOnTheLastDay() {
        // An end date of today still counts as a member, with 0 days left.
        user("token-1", "1", day(0));
        ResponseUtils.setUserName("读者");
        RechargeActivity screen = start(RechargeActivity.class);
        assertEquals("已开通", ((TextView) screen.findViewById(R.id.open_vip)).getText().toString());
        assertEquals("会员到期时间还剩0天",
                ((TextView) screen.findViewById(R.id.rechage_vip_desc)).getText().toString());
    }

    @Test
    public void memberAndDaysLeftAtTheEndDatesEdges() {
        user("t", "1", day(1));
        assertTrue(ResponseUtils.isVipUser());
        assertEquals("1", ResponseUtils.getExpiresDateDays());
        user("t", "1", day(0));
        assertTrue(ResponseUtils.isVipUser());
        assertEquals("0", ResponseUtils.getExpiresDateDays());
        // Yesterday ends membership; a missing end date also does, and days left then falls back
        // to "0".
        user("t", "1", day(-1));
        assertFalse(ResponseUtils.isVipUser());
        user("t", "1", null);
        assertFalse(ResponseUtils.isVipUser());
        assertEquals("0", ResponseUtils.getExpiresDateDays());
        // A member type alone is not enough without a token, and type "0" is not a member even
        // with a future date.
        user(null, "1", day(1));
        assertFalse(ResponseUtils.isVipUser());
        user("t", "0", day(1));
        assertFalse(ResponseUtils.isVipUser());
    }

    @Test
    public void answersAgreementAndSignOut() {
        // Only a code of "0" is success; a different code, a missing code, non-JSON, empty and
        // null all give false.
        assertTrue(ResponseUtils.isSuccess("{\"code\":\"0\",\"msg\":\"\"}"));
        for (String answer : new String[]{"{\"code\":\"401\"}", "{}", "garbage", "", null}) {
            assertFalse(answer, ResponseUtils.isSuccess(answer));
        }

        // The agreement counts only when "ysxy" is exactly "1".
        assertFalse(ResponseUtils.isAgreement());
        SPUtils.getInstance().put("ysxy", "0");
        assertFalse(ResponseUtils.isAgreement());
        SPUtils.getInstance().put("ysxy", "1");
        assertTrue(ResponseUtils.isAgreement());

        ResponseUtils.setUserToken("t");
        ResponseUtils.setUserType("1");
        ResponseUtils.setExpiresDate(day(30));
        ResponseUtils.setUserName("读者");
        ResponseUtils.setUserAvatar("https://example.com/a.png");
        // Signing out clears the token, type, end date, name and avatar, but not the "ysxy" key.
        ResponseUtils.loginOut();
        assertFalse(ResponseUtils.isLogin());
        assertFalse(ResponseUtils.isVipUser());
        assertEquals("0", ResponseUtils.getExpiresDateDays());
        assertEquals("", ResponseUtils.getUserName());
        assertEquals("", ResponseUtils.getUserAvatar());
        assertTrue("signing out keeps the agreement", ResponseUtils.isAgreement());
    }

    @Test
    public void switchesAreOnOnlyOnZeroAndRecommendIsOnWhenUnset() {
        // With nothing stored, ad and pay are off while recommend is on.
        assertFalse(InitAdConfig.isOpenFlag());
        assertFalse(InitAdConfig.isOpenPayFlag());
        assertTrue(InitAdConfig.isOpenRecommendFlag());
        for (String key : new String[]{"app.ad.switch", "app.pay.switch", "app.recommend.switch"}) {
            SPUtils.getInstance().put(key, "0");
        }
        assertTrue(InitAdConfig.isOpenFlag());
        assertTrue(InitAdConfig.isOpenPayFlag());
        assertTrue(InitAdConfig.isOpenRecommendFlag());
        for (String key : new String[]{"app.ad.switch", "app.pay.switch", "app.recommend.switch"}) {
            SPUtils.getInstance().put(key, "1");
        }
        assertFalse(InitAdConfig.isOpenFlag());
        assertFalse(InitAdConfig.isOpenPayFlag());
        assertFalse(InitAdConfig.isOpenRecommendFlag());
    }
}
