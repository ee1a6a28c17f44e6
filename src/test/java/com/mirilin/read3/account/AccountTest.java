/*
 * Drives the account flow end to end on Robolectric. openMyTab starts MainActivity and finds the
 * MyFragment view; signIn taps its header and plays the sign-in screen by hand; open follows a row
 * to the screen it starts. Results that Android would deliver are fed back by hand, and backToMain
 * replays a pause and resume so MyFragment repaints its header from ResponseUtils. Each test
 * checks the header text and ResponseUtils.isLogin after every step, and turns StubServer offline
 * to see a removal refused.
 */
package com.mirilin.read3.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mirilin.read3.AppTest;
import com.mirilin.read3.R;
import com.mirilin.read3.activity.AboutActivity;
import com.mirilin.read3.activity.MainActivity;
import com.mirilin.read3.activity.SetActivity;
import com.mirilin.read3.bean.ResponseUtils;
import com.mirilin.read3.fragment.MyFragment;
import com.zsxf.framework.request.StubServer;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: sign in from the My tab; sign out and account removal in Settings and About. */
public class AccountTest extends AppTest {

    private ActivityController<MainActivity> main;
    private View my;

    @Before
    public void openMyTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ((ViewGroup) main.get().findViewById(R.id.bottomTabView)).getChildAt(3).performClick();
        idle();
        // If no MyFragment is attached, my stays null and every test fails on its first lookup.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                my = f.getView();
            }
        }
    }

    private String myName() {
        return ((TextView) my.findViewById(R.id.my_user_name)).getText().toString();
    }

    /** Back on the main screen from another one. */
    private void backToMain() {
        // Pausing and then resuming runs MyFragment.onResume, which repaints the header from the
        // stored state.
        main.pause().resume();
        idle();
    }

    /** The header tap opens the sign-in screen; its one button signs in and the result comes back. */
    private void signIn() {
        my.findViewById(R.id.my_user_container).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main.get()).getNextStartedActivityForResult();
        // The header must start sign-in for a result with request code 2457; any other code fails
        // here.
        assertEquals(2457, asked.requestCode);
        Activity login = Robolectric.buildActivity(LoginBaseActivity.class, asked.intent).setup().get();
        ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle();
        assertTrue(login.isFinishing());
        // Pausing before receiveResult and resuming after it follows the order in which Android
        // hands a result back, so the resume repaints the header with the new login.
        main.pause();
        shadowOf(main.get()).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        main.resume();
        idle();
    }

    private Activity open(int row) {
        my.findViewById(row).performClick();
        return next(main.get());
    }

    private static void confirm(String question) {
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog text must match exactly, which is how sign-out and removal are told apart.
        assertEquals(question, shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A removal that fails on the network says so and keeps the account signed in. */
    private static void refusedOffline(View remove) {
        StubServer.setOffline(true);
        remove.performClick();
        confirm("您确定要注销吗？");
        assertEquals("注销失败，请稍后重试", toast());
        assertTrue(ResponseUtils.isLogin());
        // Back online, so the next removal succeeds.
        StubServer.setOffline(false);
    }

    @Test
    public void signInShows_settingsSignOutAndRemovalClearIt() {
        assertEquals("您还没有登录，快登录吧", myName());
        signIn();
        assertTrue(ResponseUtils.isLogin());
        assertFalse(myName().isEmpty());
        assertEquals(ResponseUtils.getUserName(), myName());
        assertEquals("未开通会员", ((TextView) my.findViewById(R.id.my_vip_desc)).getText().toString());
        my.findViewById(R.id.my_user_container).performClick();
        // Once signed in, a header tap must start nothing for a result.
        assertNull(shadowOf(main.get()).getNextStartedActivityForResult());

        SetActivity set = (SetActivity) open(R.id.my_line_set);
        View out = set.findViewById(R.id.login_out_container);
        View remove = set.findViewById(R.id.remove_container);
        assertEquals(View.VISIBLE, out.getVisibility());
        out.performClick();
        confirm("您确定要退出吗？");
        assertEquals(View.GONE, out.getVisibility());
        assertEquals(View.GONE, remove.getVisibility());
        assertFalse(ResponseUtils.isLogin());
        // Signing out from Settings also closes that screen.
        assertTrue(set.isFinishing());
        backToMain();
        assertEquals("您还没有登录，快登录吧", myName());

        signIn();
        set = (SetActivity) open(R.id.my_line_set);
        remove = set.findViewById(R.id.remove_container);
        // The removal is refused once while offline, then the same button removes the account.
        refusedOffline(remove);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        confirm("您确定要注销吗？");
        assertEquals(View.GONE, remove.getVisibility());
        assertEquals(View.GONE, set.findViewById(R.id.login_out_container).getVisibility());
        assertFalse(ResponseUtils.isLogin());
        backToMain();
        assertEquals("您还没有登录，快登录吧", myName());
    }

    @Test
    public void aboutSignOutAndRemovalClearIt() {
        // Each pass signs in again because the previous pass ended signed out: first the sign-out
        // button, then the removal row.
        for (int action : new int[]{R.id.bt_logout, R.id.my_line_logoff}) {
            signIn();
            AboutActivity about = (AboutActivity) open(R.id.my_line_about);
            View button = about.findViewById(action);
            assertEquals(View.VISIBLE, button.getVisibility());
            // Only the removal row is tried offline first; the sign-out button is not.
            if (action == R.id.my_line_logoff) {
                refusedOffline(button);
                assertEquals(View.VISIBLE, about.findViewById(R.id.bt_logout).getVisibility());
            }
            button.performClick();
            confirm(action == R.id.bt_logout ? "您确定要退出吗？" : "您确定要注销吗？");
            assertEquals(View.GONE, about.findViewById(R.id.bt_logout).getVisibility());
            assertEquals(View.GONE, about.findViewById(R.id.my_line_logoff).getVisibility());
            assertFalse(ResponseUtils.isLogin());
            backToMain();
            assertEquals("您还没有登录，快登录吧", myName());
        }
    }
}
