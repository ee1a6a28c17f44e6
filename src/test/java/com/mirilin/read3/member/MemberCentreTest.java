/*
 * Walks the member centre's purchase flow against StubServer. openMemberCentre reaches
 * RechargeActivity from the fourth tab, and pay ticks the agreement and presses confirm. signIn
 * completes the sign-in screen the centre asked for and returns its result to the centre. The
 * order of calls is fixed: a first pay while signed out only asks for sign-in, and a second pay
 * after signIn creates the order, whose paid state StubServer then controls.
 */
package com.mirilin.read3.member;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.mirilin.read3.AppTest;
import com.mirilin.read3.R;
import com.mirilin.read3.activity.MainActivity;
import com.mirilin.read3.activity.RechargeActivity;
import com.mirilin.read3.base.BottomTabView;
import com.mirilin.read3.bean.ResponseUtils;
import com.zsxf.framework.request.StubServer;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member centre (RechargeActivity) as the My tab's 会员中心 opens it. */
public class MemberCentreTest extends AppTest {

    private static RechargeActivity openMemberCentre(MainActivity main) {
        ((BottomTabView) main.findViewById(R.id.bottomTabView)).getChildAt(3).performClick();
        // my_line_vip is clicked after the tab click has shown the My page.
        main.findViewById(R.id.my_line_vip).performClick();
        return (RechargeActivity) next(main);
    }

    private static String text(RechargeActivity centre, int id) {
        return ((TextView) centre.findViewById(id)).getText().toString();
    }

    /** Ticks the agreement and pays; not signed in, the sign-in stand-in asked for is gone through. */
    private static void pay(RechargeActivity centre) {
        ((CompoundButton) centre.findViewById(R.id.box)).setChecked(true);
        centre.findViewById(R.id.pay_confirm_btn).performClick();
        idle();
    }

    private static void signIn(RechargeActivity centre) {
        // Takes the pending for-result start, so it must follow a pay that asked for sign-in; its
        // request code and target are asserted before use.
        ShadowActivity.IntentForResult asked = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(2457, asked.requestCode);
        assertEquals(LoginBaseActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The login screen is built from the asked intent; clicking its content's first child and
        // then idle() let it set a result.
        LoginBaseActivity login = start(LoginBaseActivity.class, asked.intent);
        ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle();
        // The login's result code and data are delivered to the centre under the same intent.
        shadowOf(centre).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        idle();
    }

    @Test
    public void payingAsksForTheAgreementThenASignInThenMakesAnUnpaidOrder() {
        RechargeActivity centre = openMemberCentre(start(MainActivity.class));
        assertEquals("¥18.0", text(centre, R.id.pay_price));
        assertEquals("已优惠 ¥12.0", text(centre, R.id.pay_discount));

        // Without the agreement ticked, confirm only shows a toast and starts nothing.
        centre.findViewById(R.id.pay_confirm_btn).performClick();
        idle();
        assertEquals("请勾选隐私政策和用户协议", toast());
        assertNull(shadowOf(centre).getNextStartedActivity());

        pay(centre);
        // While signed out, no order is made yet.
        assertNull(StubServer.lastOrderNo());
        signIn(centre);
        assertTrue(ResponseUtils.isLogin());
        assertEquals(ResponseUtils.getUserName(), text(centre, R.id.rechage_user_name));

        centre.findViewById(R.id.rechage_alipay_btn).performClick();
        pay(centre);
        assertNotNull(StubServer.lastOrderNo());
        // idleFor(1000) lets the centre check the order. It was never paid, so the centre reports
        // 支付失败 and membership stays off.
        idleFor(1000);
        assertEquals("支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(ResponseUtils.isVipUser());
        assertEquals("未开通", text(centre, R.id.open_vip));
    }

    @Test
    public void theAutoRenewProductPaysByAlipayAndAPaidOrderMakesAMember() {
        MainActivity main = start(MainActivity.class);
        RechargeActivity centre = openMemberCentre(main);
        RecyclerView products = centre.findViewById(R.id.rechage_rec_view);
        // The product list is laid out 4000 wide so that the second product has a holder to click.
        products.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        products.layout(0, 0, 4000, 600);
        products.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rechage_item_container).performClick();

        // Choosing this product shows 15.0, hides the WeChat Pay button and shows the renewal
        // text.
        assertEquals("¥15.0", text(centre, R.id.pay_price));
        assertEquals(View.GONE, centre.findViewById(R.id.rechage_wxpay_btn).getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.renewalDescription).getVisibility());
        assertTrue(text(centre, R.id.renewalDescription).startsWith("体验结束后15.0元/月"));

        pay(centre);
        signIn(centre);
        pay(centre);
        // The just-created order is marked paid before the centre checks it.
        StubServer.markPaid(StubServer.lastOrderNo());
        idleFor(1000);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付成功", shadowOf(popup).getMessage().toString());
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ResponseUtils.isVipUser());
        // Back on this screen, its refreshed user shows as a member.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(centre);
        idle();
        assertEquals("已开通", text(centre, R.id.open_vip));

        // 连续包月 is one month from today: the member centre, opened again, says so.
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.now().plusMonths(1));
        centre.finish();
        RechargeActivity again = openMemberCentre(main);
        assertEquals("已开通", text(again, R.id.open_vip));
        assertEquals("会员到期时间还剩" + days + "天", text(again, R.id.rechage_vip_desc));
    }

    @Test
    public void offlineTheProductsFailWithANetworkError() {
        MainActivity main = start(MainActivity.class);
        StubServer.setOffline(true);
        RechargeActivity centre = openMemberCentre(main);
        assertEquals("网络错误,请退出重进", toast());
        // With no products loaded, the price stays ¥0.
        assertEquals("¥0", text(centre, R.id.pay_price));
    }
}
