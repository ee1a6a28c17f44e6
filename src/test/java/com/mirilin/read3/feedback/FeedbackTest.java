/*
 * Drives the feedback form and its list screen through the app's own views, using StubServer's
 * offline switch for the failure cases. openFeedback reaches the form from MainActivity's fourth
 * bottom tab. send fills in the content and a fixed contact, then submits. openList opens the list
 * from that same form, and rows lays the list out so that content can read its rows. One form is
 * reused for many sends and for several list openings within a test.
 */
package com.mirilin.read3.feedback;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirilin.read3.AppTest;
import com.mirilin.read3.R;
import com.mirilin.read3.activity.FeedBackActivity;
import com.mirilin.read3.activity.FeedBackResultActivity;
import com.mirilin.read3.activity.MainActivity;
import com.mirilin.read3.base.BottomTabView;
import com.zsxf.framework.request.StubServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Feedback (FeedBackActivity, from the My tab's 意见反馈) and its list, FeedBackResultActivity. */
public class FeedbackTest extends AppTest {

    /**
     * This is the toast a swipe gives when there is no further page; the paging test checks for
     * both its absence and its presence.
     */
    private static final String NO_MORE = "没有更多数据...";

    private static FeedBackActivity openFeedback() {
        // Child 3 of the bottom bar is the fourth tab, and it is clicked first so that the
        // my_line_feedback row is shown when it is clicked.
        MainActivity main = start(MainActivity.class);
        ((BottomTabView) main.findViewById(R.id.bottomTabView)).getChildAt(3).performClick();
        main.findViewById(R.id.my_line_feedback).performClick();
        return (FeedBackActivity) next(main);
    }

    private static void send(FeedBackActivity form, String content) {
        ((EditText) form.findViewById(R.id.feedback_content)).setText(content);
        ((EditText) form.findViewById(R.id.feedback_contact)).setText("QQ 10001");
        form.findViewById(R.id.feedback_submit).performClick();
        // idle() lets the submit and its toast finish before the caller reads toast().
        idle();
    }

    private static FeedBackResultActivity openList(FeedBackActivity form) {
        form.findViewById(R.id.feedback_list).performClick();
        return (FeedBackResultActivity) next(form);
    }

    private static RecyclerView rows(Activity list) {
        RecyclerView rv = list.findViewById(R.id.feedback_list_rec_view);
        // An exact 1080 by 20000 measure and layout gives every row these tests create a bound
        // holder; before layout, findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    private static String content(RecyclerView rv, int position) {
        // rows() must run first, because a position with no bound holder throws a
        // NullPointerException here.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.feedback_item_content)).getText().toString();
    }


    @Test
    public void emptyFeedbackIsRefusedAndSentFeedbackIsListed() {
        FeedBackActivity form = openFeedback();
        // Two spaces count as empty, so the content is refused with a toast, and the form still
        // accepts the next send.
        send(form, "  ");
        assertEquals("请输入反馈内容", toast());

        send(form, "希望能调大字号");
        assertEquals("提交成功，感谢您的反馈", toast());
        // A successful send clears the content box.
        assertEquals("", ((EditText) form.findViewById(R.id.feedback_content)).getText().toString());

        FeedBackResultActivity list = openList(form);
        assertEquals(View.VISIBLE, list.findViewById(R.id.data_message).getVisibility());
        RecyclerView rv = rows(list);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("希望能调大字号", content(rv, 0));
    }

    @Test
    public void theListPagesByTenUntilTheLastPage() {
        FeedBackActivity form = openFeedback();
        for (int i = 1; i <= 10; i++) {
            send(form, "反馈" + i);
        }
        // Ten rows are one page: the first swipe already says there is no more.
        RecyclerView rv = rows(openList(form));
        swipe(rv);
        assertEquals(NO_MORE, toast());
        // rv.getContext() is the list activity, which is laid out again because the swipe may have
        // changed its adapter.
        assertEquals(10, rows((Activity) rv.getContext()).getAdapter().getItemCount());

        send(form, "反馈11");
        // Reopening from the same form loads page one again, newest first, so 反馈11 leads and 反馈1
        // moves to page two.
        rv = rows(openList(form));
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("反馈11", content(rv, 0));
        // A page that fails on the network says so and is asked for again on the next swipe.
        StubServer.setOffline(true);
        swipe(rv);
        assertEquals("网络错误,请稍后重试", toast());
        assertEquals(10, rows((Activity) rv.getContext()).getAdapter().getItemCount());
        StubServer.setOffline(false);
        // Back online, the swipe loads page two. Positions 0 to 9 hold 反馈11 down to 反馈2, so the
        // single row 反馈1 lands at position 10.
        swipe(rv);
        assertNotEquals(NO_MORE, toast());
        rv = rows((Activity) rv.getContext());
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("反馈1", content(rv, 10));
        swipe(rv);
        assertEquals(NO_MORE, toast());
        assertEquals(11, rows((Activity) rv.getContext()).getAdapter().getItemCount());
    }

    @Test
    public void offlineSendingFailsAndTheListStaysEmpty() {
        FeedBackActivity form = openFeedback();
        send(form, "在线反馈");
        StubServer.setOffline(true);
        send(form, "离线反馈");
        assertEquals("提交失败，请稍后重试", toast());
        FeedBackResultActivity list = openList(form);
        // The list is opened while still offline, so its fetch fails and the empty view shows even
        // though one feedback was sent online.
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_message).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.data_message).getVisibility());
    }
}
