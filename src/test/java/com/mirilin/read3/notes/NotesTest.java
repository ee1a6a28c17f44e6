/*
 * Covers the notes tab, MainActivity's second page, backed by the app's Note_add table. openNotes
 * keeps an ActivityController so that resume() can pause and resume MainActivity, which is how the
 * list reloads after notes change elsewhere. notes holds the ClassFrament's root view. Notes are
 * written through the editor screen or inserted directly through dao(). The helpers accept an
 * Activity or a View as root and idle after each action.
 */
package com.mirilin.read3.notes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilin.read3.App;
import com.mirilin.read3.AppTest;
import com.mirilin.read3.R;
import com.mirilin.read3.activity.MainActivity;
import com.mirilin.read3.entity.Note_add;
import com.mirilin.read3.entity.dao.Note_addDao;
import com.mirilin.read3.fragment.ClassFrament;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notes tab (MainActivity's second): writing, listing, searching and editing notes. */
public class NotesTest extends AppTest {
    /**
     * Set by openNotes and needed by resume().
     */
    private ActivityController<MainActivity> main;
    /**
     * Stays null if openNotes finds no ClassFrament.
     */
    private View notes;

    /** Editing keeps the weather, colour and picture the note had. */
    @Test
    public void aNoteIsSavedWithWeatherColourAndPictureListedFoundAndEdited() {
        // Granted before openNotes so the list loads without a permission request.
        grantStorage();
        openNotes();
        click(notes, R.id.add_biji);
        Activity note = next(main.get());
        // Saving checks the title and then the content, each with its own toast.
        click(note, R.id.iv_ok);
        assertEquals("标题不能为空！", toast());
        setText(note, R.id.title_edit, "读书笔记");
        click(note, R.id.iv_ok);
        assertEquals("内容不能为空！", toast());
        setText(note, R.id.content_edit, "第一章很好看");
        // Picks weather index 3 and colour index 2; the stored note later holds 3 and the colour
        // string checked at the end.
        tap(list(note, R.id.note_view), 3);
        tap(list(note, R.id.color_view), 2);
        click(note, R.id.relative);
        // The picture tap asks for ACTION_PICK with a result, and the reply carries a file Uri.
        Intent asked = shadowOf(note).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        Uri picture = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.png"));
        shadowOf(note).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
        click(note, R.id.iv_ok);
        assertEquals("添加成功！", toast());
        assertTrue(note.isFinishing());
        // The Note_add arguments are the id (null for a new key), title, weather, colour, content,
        // date, weekday and picture path.
        dao().insert(new Note_add(null, "购物清单", 0, "#000000", "牛奶", "2024-01", "Monday", "null"));
        // Pausing and resuming reloads the tab, so both notes show in insertion order.
        resume();
        assertEquals(Arrays.asList("读书笔记", "购物清单"), shown(R.id.title));
        // Colour index 2 shows as R.color.color3 on the content text.
        assertEquals(ContextCompat.getColor(note, R.color.color3), ((TextView) item(0).findViewById(R.id.content)).getCurrentTextColor());

        setText(notes, R.id.search_edit, "读书");
        // Typing filters the list by title at once.
        assertEquals(Collections.singletonList("读书笔记"), shown(R.id.title));
        tap(list(notes, R.id.class_rec_view), 0);
        Activity edit = next(main.get());
        assertEquals("读书笔记", ((TextView) edit.findViewById(R.id.title_edit)).getText().toString());
        setText(edit, R.id.content_edit, "第二章更好看");
        click(edit, R.id.iv_ok);
        assertEquals("修改成功！", toast());
        resume();
        assertEquals(Collections.singletonList("第二章更好看"), shown(R.id.content));
        // The note written first in this test has key 1. Only its content was edited, and its
        // other fields are unchanged.
        Note_add kept = dao().load(1L);
        assertEquals(3, kept.getWearther_img());
        assertEquals("#47A3FF", kept.getColor());
        assertEquals(picture.toString(), kept.getFile_img());
    }

    /** A note matches when its title holds the typed text or the typed text holds the title. */
    @Test
    public void theSearchMatchesEitherWayAndAnEmptyBoxShowsAll() {
        grantStorage();
        dao().insert(new Note_add(null, "Java", 0, "#000000", "a", "2024-01", "Monday", "null"));
        dao().insert(new Note_add(null, "Kotlin", 1, "#FF4747", "b", "2024-01", "Monday", "null"));
        openNotes();
        // "av" is inside "Java", "Kotlin notes" contains "Kotlin", "x" matches neither, and an
        // empty box shows every note.
        setText(notes, R.id.search_edit, "av");
        assertEquals(Collections.singletonList("Java"), shown(R.id.title));
        setText(notes, R.id.search_edit, "Kotlin notes");
        assertEquals(Collections.singletonList("Kotlin"), shown(R.id.title));
        setText(notes, R.id.search_edit, "x");
        assertEquals(Collections.emptyList(), shown(R.id.title));
        setText(notes, R.id.search_edit, "");
        assertEquals(Arrays.asList("Java", "Kotlin"), shown(R.id.title));
    }

    /** A note from before pictures (no picture path) is listed with its own fields and opens. */
    @Test
    public void aNoteWithoutAPicturePathIsListedAndOpens() {
        grantStorage();
        // The picture path here is null rather than the string used by the other notes.
        dao().insert(new Note_add(null, "旧笔记", 2, "#FF4747", "要留下", "2023-05", "星期一", null));
        openNotes();
        assertEquals(Collections.singletonList("旧笔记"), shown(R.id.title));
        assertEquals(Collections.singletonList("要留下"), shown(R.id.content));
        tap(list(notes, R.id.class_rec_view), 0);
        Activity note = next(main.get());
        assertEquals("旧笔记", ((TextView) note.findViewById(R.id.title_edit)).getText().toString());
    }

    /**
     * Without the storage permission the list first asks, and is shown without it once that
     * request is answered; the picture tap asks, then toasts.
     */
    @Test
    public void withoutStoragePermissionTheListAndThePictureAskFirst() {
        dao().insert(new Note_add(null, "Java", 0, "#000000", "a", "2024-01", "Monday", "null"));
        openNotes();
        // Without the permission, no adapter is set, and the request uses code 101.
        assertNull(list(notes, R.id.class_rec_view).getAdapter());
        Object asked = shadowOf(main.get()).getLastRequestedPermission();
        assertEquals(101, shadowOf(main.get()).getLastRequestedPermission().requestCode);
        // After resume the list loads without asking again, because the last request is still the
        // same object.
        resume();
        assertEquals(Collections.singletonList("Java"), shown(R.id.title));
        assertSame(asked, shadowOf(main.get()).getLastRequestedPermission());
        click(notes, R.id.add_biji);
        Activity note = next(main.get());
        click(note, R.id.relative);
        // The first picture tap only asks for the permission. The second, still not granted, shows
        // a toast and asks for WRITE_EXTERNAL_STORAGE.
        assertNull(toast());
        click(note, R.id.relative);
        assertEquals("请打开存储权限！", toast());
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(note).getLastRequestedPermission().requestedPermissions[0]);
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    private static Note_addDao dao() {
        return App.getDaoSession().getNote_addDao();
    }

    private void openNotes() {
        // Built with Robolectric directly, so the controller is kept for pause and resume.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassFrament) notes = f.getView();
        }
    }

    private void resume() {
        // pause() before resume() drives a real onResume.
        main.pause().resume();
        idle();
    }

    private View item(int position) {
        return list(notes, R.id.class_rec_view).findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> shown(int field) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list(notes, R.id.class_rec_view).getAdapter().getItemCount(); i++) {
            texts.add(((TextView) item(i).findViewById(field)).getText().toString());
        }
        return texts;
    }

    private static View find(Object root, int id) {
        // Accepts an Activity or any View as root.
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    private static RecyclerView list(Object root, int id) {
        // A 1080 by 4000 layout is tall enough for the few notes these tests create.
        RecyclerView rv = (RecyclerView) find(root, id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static void tap(RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.class_item_container).performClick();
        idle();
    }

    private static void click(Object root, int id) {
        find(root, id).performClick();
        idle();
    }

    private static void setText(Object root, int id, String text) {
        ((EditText) find(root, id)).setText(text);
        // idle() lets the search react to the new text before the list is read.
        idle();
    }
}
