/*
 * Runs the shelf grid in MainActivity's IndexFrament against the app's IndexBook table, opening
 * the import, edit and reader screens by tapping grid cells. openShelf must run first: it sets
 * main and shelf, which every grid helper uses, and resumeShelf brings the grid up to date after a
 * screen changes the table. File pickers are answered through Robolectric's result delivery with
 * file URIs in the app's files directory. The first two tests grant storage up front; the third
 * leaves it ungranted to check the permission requests and request codes.
 */
package com.mirilin.read3.shelf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilin.read3.App;
import com.mirilin.read3.AppTest;
import com.mirilin.read3.R;
import com.mirilin.read3.activity.ArticleDetailActivity;
import com.mirilin.read3.activity.MainActivity;
import com.mirilin.read3.entity.IndexBook;
import com.mirilin.read3.entity.dao.IndexBookDao;
import com.mirilin.read3.fragment.IndexFrament;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shelf (MainActivity's first tab): importing, editing, deleting and reading a txt book. */
public class BookshelfTest extends AppTest {
    private ActivityController<MainActivity> main;
    private View shelf;

    @Test
    public void aBookIsImportedFieldByFieldAndTheSameFileIsRefused() throws IOException {
        // Storage is granted so the pickers and reader open instead of asking for permission.
        grantStorage();
        File txt = file("book.txt", "第一章".getBytes("UTF-8"));
        openShelf();
        Activity add = openImport();
        // Save checks the cover first, then the title, then the book file, each with its own
        // toast.
        click(add, R.id.save);
        assertEquals("请选择图片！", toast());
        // The cover URI points at a file that does not exist; only the picked URI matters to the
        // save.
        pick(add, R.id.add_img, Intent.ACTION_PICK, cover());
        click(add, R.id.save);
        assertEquals("标题不能为空！", toast());
        ((EditText) add.findViewById(R.id.book_title)).setText("三体");
        click(add, R.id.save);
        assertEquals("请选择书籍！", toast());
        pick(add, R.id.book_select, Intent.ACTION_GET_CONTENT, txt);
        click(add, R.id.save);
        assertEquals("添加成功！", toast());
        assertTrue(add.isFinishing());
        resumeShelf();
        // The new book comes before the import cell, which stays last.
        assertEquals(Arrays.asList("三体", "手机本地导入"), titles());

        add = openImport();
        // Picking the same file path again is refused and the file field is left empty.
        pick(add, R.id.book_select, Intent.ACTION_GET_CONTENT, txt);
        assertEquals("该书籍已存在，请重新选择！", toast());
        assertEquals("", text(add, R.id.book_select));
    }

    /** Edit mode keeps the cover and file it was given when none is newly picked. */
    @Test
    public void inEditModeABookIsChangedAndDeletedOutsideItTheReaderShowsItsText() throws IOException {
        grantStorage();
        // GBK bytes; the reader must decode them to show the Chinese text below.
        File txt = file("gbk.txt", "第一章 风起".getBytes("GBK"));
        String cover = Uri.fromFile(cover()).toString();
        // Inserted before openShelf, so the shelf shows it on first load.
        books().insert(new IndexBook(null, cover, "三体", txt.getPath(), ""));
        openShelf();
        tapBook(0);
        Activity reader = next(main.get());
        assertTrue(texts(reader.getWindow().getDecorView()).contains("第一章 风起"));

        // After the edit toggle, tapping a book opens the edit screen instead of the reader.
        click(shelf, R.id.edit);
        assertEquals("编辑开始！", toast());
        tapBook(0);
        Activity edit = next(main.get());
        // In edit mode the save button reads "修改" and the fields come prefilled.
        assertEquals("修改", text(edit, R.id.save));
        assertEquals("三体", text(edit, R.id.book_title));
        ((EditText) edit.findViewById(R.id.book_title)).setText("三体全集");
        click(edit, R.id.save);
        assertEquals("修改成功！", toast());
        resumeShelf();
        assertEquals(Arrays.asList("三体全集", "手机本地导入"), titles());
        IndexBook book = books().loadAll().get(0);
        // Cover and file keep the stored values because neither was picked again.
        assertEquals(cover, book.getImage());
        assertEquals(txt.getPath(), book.getFile());

        tapBook(0);
        edit = next(main.get());
        File other = file("other.txt", "第二部".getBytes("UTF-8"));
        pick(edit, R.id.book_select, Intent.ACTION_GET_CONTENT, other);
        click(edit, R.id.save);
        // A newly picked file replaces the stored path.
        assertEquals(other.getPath(), books().loadAll().get(0).getFile());

        resumeShelf();
        tapBook(0);
        edit = next(main.get());
        click(edit, R.id.del);
        // Delete asks for confirmation; the positive button removes the book and closes the
        // screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("删除成功！", toast());
        assertTrue(edit.isFinishing());
        resumeShelf();
        assertEquals(Arrays.asList("手机本地导入"), titles());
        assertTrue(books().loadAll().isEmpty());
    }

    /** Without storage permissions each path asks for them instead of opening anything. */
    @Test
    public void withoutStoragePermissionsTheReaderAndPickersAskFirst() throws IOException {
        // No grantStorage here; the book row only needs a path for the reader to ask for.
        books().insert(new IndexBook(null, "file:///c.png", "三体", file("b.txt", new byte[0]).getPath(), ""));
        openShelf();
        tapBook(0);
        // No screen opens; the tap instead requests READ_EXTERNAL_STORAGE with request code 100.
        assertTrue(started(main.get()).isEmpty());
        ShadowActivity.PermissionsRequest asked = shadowOf(main.get()).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        assertEquals(READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        Activity add = openImport();
        // The book picker asks for both storage permissions, write first.
        click(add, R.id.book_select);
        assertTrue(started(add).isEmpty());
        assertEquals(Arrays.asList(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(add).getLastRequestedPermission().requestedPermissions));
        click(add, R.id.add_img);
        // The first cover click requests permission without a toast; the second shows "请打开存储权限！"
        // and requests again with code 101.
        assertNull(toast());
        click(add, R.id.add_img);
        assertEquals("请打开存储权限！", toast());
        assertTrue(started(add).isEmpty());
        assertEquals(101, shadowOf(add).getLastRequestedPermission().requestCode);
    }

    private static void grantStorage() {
        // Granted on the application shadow, so every activity sees the permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    private static IndexBookDao books() {
        return App.getDaoSession().getIndexBookDao();
    }

    /**
     * A picked picture that is not there: ImageView then only logs. An existing one makes
     * Robolectric's FileDescriptor interceptor fail on JDK 17 without --add-opens java.base/java.io.
     */
    private static File cover() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "cover.png");
    }

    /** What the screen started since last asked, the platform's permission requests left out. */
    private static List<Intent> started(Activity from) {
        // Each getNextStartedActivity call takes one intent off the queue, so the loop drains
        // everything started since the last call.
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) started.add(i);
        }
        return started;
    }

    private static File file(String name, byte[] bytes) throws IOException {
        // Written in the app's files directory; an existing file of that name is overwritten.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private void openShelf() {
        // setup() runs create, start and resume; idle() lets the fragments attach before the
        // IndexFrament's view is taken.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFrament) shelf = f.getView();
        }
    }

    private void resumeShelf() {
        // Pausing and resuming main, then idling, is what the tests rely on to see the grid match
        // the table.
        main.pause().resume();
        idle();
    }

    private Activity openImport() {
        // The import cell is always the last adapter item.
        tapBook(grid().getAdapter().getItemCount() - 1);
        return next(main.get());
    }

    private RecyclerView grid() {
        RecyclerView rv = shelf.findViewById(R.id.article_rec_view);
        // A fixed 1080 by 4000 px measure and layout make the RecyclerView bind its view holders;
        // without a layout pass findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private void tapBook(int position) {
        grid().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.class_item_container).performClick();
        idle();
    }

    private List<String> titles() {
        RecyclerView rv = grid();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            titles.add(text(rv.findViewHolderForAdapterPosition(i).itemView, R.id.title));
        }
        return titles;
    }

    private static void pick(Activity screen, int button, String action, File picked) {
        click(screen, button);
        // The intent started for a result is taken off the queue, its action checked, and
        // RESULT_OK returned with the file's URI as data.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(action, asked.getAction());
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
    }

    private static void click(Activity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // idle() runs work the click posted, so toasts and started screens are visible at once.
        idle();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first collection of every TextView's text under the view, used to find the reader's
     * content wherever it sits.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }
}
