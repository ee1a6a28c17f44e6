/*
 * Exercises the lessons tab and the video screens it leads to, using the pay switch in SPUtils and
 * StubServer's offline mode. lessonsTab selects the third bottom tab and returns the
 * articleFrament's view. list lays out a RecyclerView so that titles and tap can reach its row
 * holders. started checks which screen a click asked for and returns that Intent. start then
 * builds the screen from it, so each screen is started explicitly from a captured intent.
 */
package com.mirilin.read3.lessons;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.mirilin.read3.AppTest;
import com.mirilin.read3.R;
import com.mirilin.read3.activity.ClassDetailActivity;
import com.mirilin.read3.activity.ClassListActivity;
import com.mirilin.read3.activity.MainActivity;
import com.mirilin.read3.activity.RechargeActivity;
import com.mirilin.read3.activity.VideoActivity;
import com.mirilin.read3.activity.Video_twoActivity;
import com.mirilin.read3.base.BottomTabView;
import com.mirilin.read3.fragment.articleFrament;
import com.zsxf.framework.request.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lessons tab (articleFrament) and its video screens; ClassListActivity and ClassDetailActivity. */
public class LessonsTest extends AppTest {

    /** The lessons tab of a freshly started MainActivity, its grids filled. */
    private View lessonsTab(MainActivity main) {
        ((BottomTabView) main.findViewById(R.id.bottomTabView)).getChildAt(2).performClick();
        // idle() lets the tab's fragment attach and fill its grids before the fragment manager is
        // searched.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof articleFrament) {
                return f.getView();
            }
        }
        // This is reached when no articleFrament is attached after the tab click.
        throw new AssertionError("no lessons tab");
    }

    private static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // The fixed 1080 by 20000 layout binds a holder for each row; without it,
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        // Reads every adapter position, so each row must already have a holder from list().
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static void tap(RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.class_item_container).performClick();
        // idle() lets whatever the click starts, such as a server lookup, finish before started()
        // is checked.
        idle();
    }


    private static void payOn() {
        // Must run before the screen under test starts; the tests that call it expect a
        // non-member's tap to open RechargeActivity.
        SPUtils.getInstance().put("app.pay.switch", "0");
    }

    private static Intent started(Activity from, Class<?> screen) {
        // Each call takes one started intent off the shadow, so successive calls check successive
        // starts in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void lessonsTabOpensACategoryListBehindThePayGateAndOffersTheTrialOnce() {
        payOn();
        MainActivity main = start(MainActivity.class);
        View tab = lessonsTab(main);
        assertEquals(3, list(tab, R.id.stort_view).getAdapter().getItemCount());
        assertEquals(4, list(tab, R.id.book_view).getAdapter().getItemCount());

        // 换一批 until the bilibili lesson 守株待兔 shows; its link is looked up through the server.
        RecyclerView grid = list(tab, R.id.stort_view);
        // Presses ract up to 60 times until 守株待兔 appears. If it never does, indexOf gives -1 and
        // tap fails on the missing holder.
        for (int i = 0; i < 60 && !titles(grid).contains("守株待兔"); i++) {
            tab.findViewById(R.id.ract).performClick();
            idle();
            grid = list(tab, R.id.stort_view);
        }
        tap(grid, titles(grid).indexOf("守株待兔"));
        Intent intent = started(main, Video_twoActivity.class);
        // The url extra is the link the lookup returned for lesson 2203.
        assertEquals("https://example.com/v/2203-01.mp4", intent.getStringExtra("url"));
        assertEquals("2203", intent.getStringExtra("id"));

        // The screen is built from the captured intent, because started() only records the start.
        Video_twoActivity video = start(Video_twoActivity.class, intent);
        assertEquals("守株待兔", ((TextView) video.findViewById(R.id.title)).getText().toString());
        RecyclerView rows = list(video.getWindow().getDecorView(), R.id.class_rec_view);
        assertEquals(6, rows.getAdapter().getItemCount());
        // Not free and not a member: a lesson opens the member centre instead of playing.
        tap(rows, 1);
        started(video, RechargeActivity.class);
        // The large play image is gated the same way as the rows.
        video.findViewById(R.id.start_image).performClick();
        started(video, RechargeActivity.class);

        // The first back press shows the trial offer and keeps the screen open; the second press
        // finishes it.
        video.onBackPressed();
        idle();
        Dialog trial = ShadowDialog.getLatestDialog();
        assertTrue(trial.isShowing());
        assertTrue(((TextView) trial.findViewById(R.id.dialog_pay_title)).getText().toString().contains("仅需9元"));
        assertFalse(video.isFinishing());
        video.onBackPressed();
        assertTrue(video.isFinishing());
    }

    @Test
    public void classicsListsCategory2202AndShowsItsFirstRow() {
        MainActivity main = start(MainActivity.class);
        lessonsTab(main).findViewById(R.id.jingdian).performClick();
        Activity classics = next(main);
        assertTrue(classics instanceof VideoActivity);
        RecyclerView rows = list(classics.getWindow().getDecorView(), R.id.class_rec_view);
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("论语·学而", titles(rows).get(0));
        // The header repeats the first row's title and the count of ten rows.
        assertEquals("论语·学而", ((TextView) classics.findViewById(R.id.title)).getText().toString());
        assertEquals("共10课", ((TextView) classics.findViewById(R.id.num)).getText().toString());
    }

    @Test
    public void offlineTheGridsStayAndTheTrialDialogClosesTheScreen() {
        payOn();
        MainActivity main = start(MainActivity.class);
        View tab = lessonsTab(main);
        RecyclerView grid = list(tab, R.id.stort_view);
        List<String> shown = titles(grid);
        tap(grid, 0);
        Intent intent = started(main, Video_twoActivity.class);
        // Offline is switched on only after the first tap, so the captured intent was built while
        // online.
        StubServer.setOffline(true);
        tab.findViewById(R.id.ract).performClick();
        idle();
        // A refresh that fails keeps the grid's previous titles.
        assertEquals(shown, titles(list(tab, R.id.stort_view)));

        Video_twoActivity video = start(Video_twoActivity.class, intent);
        // Offline, a single back press finishes the screen, where the online test needed two.
        video.onBackPressed();
        idle();
        assertTrue(video.isFinishing());
    }

    private static Intent category(String code) {
        // The categoryId extra is the category code that ClassListActivity loads.
        return new Intent(RuntimeEnvironment.getApplication(), ClassListActivity.class).putExtra("categoryId", code);
    }

    @Test
    public void classListShowsTheCategoryAndItsFirstLessonPlays() {
        ClassListActivity classes = start(ClassListActivity.class, category("565"));
        RecyclerView rows = list(classes.getWindow().getDecorView(), R.id.class_rec_view);
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("审题与立意", titles(rows).get(0));

        tap(rows, 0);
        Intent intent = started(classes, ClassDetailActivity.class);
        String url = intent.getStringExtra("sourceUrl");
        assertEquals("https://example.com/v/2205-01.mp4", url);
        // Robolectric's ShadowMediaPlayer prepares only data sources registered with MediaInfo.
        // This registers the lesson URL with a 1000 ms duration and no preparation delay, so
        // pressing play can reach STATE_PLAYING.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ClassDetailActivity detail = start(ClassDetailActivity.class, intent);
        assertEquals("审题与立意", ((TextView) detail.findViewById(R.id.curr_video_title)).getText().toString());
        detail.findViewById(R.id.ic_play_btn).performClick();
        idle();
        assertEquals(VideoView.STATE_PLAYING, ((VideoView) detail.findViewById(R.id.dk_player)).getCurrentPlayState());
    }

    @Test
    public void thePayGateSendsANonMemberToTheMemberCentre() {
        payOn();
        ClassListActivity classes = start(ClassListActivity.class, category("565"));
        RecyclerView rows = list(classes.getWindow().getDecorView(), R.id.class_rec_view);
        // Row 1 is gated and opens the member centre. Row 0 still opens the detail screen, where
        // the play button is gated instead.
        tap(rows, 1);
        started(classes, RechargeActivity.class);
        tap(rows, 0);
        ClassDetailActivity detail = start(ClassDetailActivity.class, started(classes, ClassDetailActivity.class));
        detail.findViewById(R.id.ic_play_btn).performClick();
        started(detail, RechargeActivity.class);
        // Playback must not have started.
        assertNotEquals(VideoView.STATE_PLAYING, ((VideoView) detail.findViewById(R.id.dk_player)).getCurrentPlayState());
    }

    @Test
    public void classListPagesUpToTheLastPage() {
        ClassListActivity classes = start(ClassListActivity.class, category("565"));
        RecyclerView rows = list(classes.getWindow().getDecorView(), R.id.class_rec_view);
        // A page that fails on the network is asked for again on the next swipe.
        StubServer.setOffline(true);
        // An offline swipe leaves ten rows. The next online swipe asks for the same second page
        // and appends its one row at position 10.
        swipe(rows);
        assertEquals(10, list(classes.getWindow().getDecorView(), R.id.class_rec_view).getAdapter().getItemCount());
        StubServer.setOffline(false);
        swipe(rows);
        rows = list(classes.getWindow().getDecorView(), R.id.class_rec_view);
        assertEquals(11, rows.getAdapter().getItemCount());
        assertEquals("读书笔记写作", titles(rows).get(10));
    }
}
