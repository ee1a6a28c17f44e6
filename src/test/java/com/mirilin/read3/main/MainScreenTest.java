/*
 * Checks MainActivity's four tabs and its exit question. Each tab click is matched by index
 * against the ViewPager's current item and the FragmentPagerAdapter's page classes. The exit test
 * registers a shadow AppTask first, because leaving is observed as that task being finished and
 * removed.
 */
package com.mirilin.read3.main;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mirilin.read3.AppTest;
import com.mirilin.read3.R;
import com.mirilin.read3.activity.MainActivity;
import com.mirilin.read3.base.BottomTabView;
import com.mirilin.read3.fragment.ClassFrament;
import com.mirilin.read3.fragment.IndexFrament;
import com.mirilin.read3.fragment.MyFragment;
import com.mirilin.read3.fragment.articleFrament;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppTask;

import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the main screen's four tabs and the question before leaving. */
public class MainScreenTest extends AppTest {

    @Test
    public void tabsShowTheirPages() {
        MainActivity main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewPager);
        BottomTabView tabs = main.findViewById(R.id.bottomTabView);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        Class<?>[] pages = {IndexFrament.class, ClassFrament.class, articleFrament.class, MyFragment.class};
        assertEquals(4, adapter.getCount());
        assertEquals(4, tabs.getChildCount());
        // Visiting 3, 1, 2, 0 makes every click change the page. Tab i must select pager item i
        // and show the class pages[i].
        for (int i : new int[]{3, 1, 2, 0}) {
            tabs.getChildAt(i).performClick();
            idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(tabs.getChildAt(i).isSelected());
            assertEquals(pages[i], adapter.getItem(i).getClass());
            // The selected tab's page must be resumed, not merely created.
            assertTrue(adapter.getItem(i).isResumed());
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        // The task is registered before MainActivity starts, so the app's task list holds this
        // task when the positive button is pressed.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setAppTasks(Collections.singletonList(task));
        MainActivity main = start(MainActivity.class);

        main.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定退出应用吗？", shadowOf(ask).getMessage().toString());
        // The negative button only closes the dialog, leaving both the activity and its task in
        // place.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());
        assertFalse(shadowOf(task).isFinishedAndRemoved());

        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(task).isFinishedAndRemoved());
    }
}
