/*
 * Rebuilds the app's database file by hand with the former NOTE_ADD table and two rows, then
 * reopens it through App.initDatabase. It checks that both notes load with their values and that
 * new inserts continue the id sequence.
 */
package com.mirilin.read3.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirilin.read3.App;
import com.mirilin.read3.AppTest;
import com.mirilin.read3.entity.Note_add;
import com.mirilin.read3.entity.dao.Note_addDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A database of the previous version (notes without a picture column) keeps its notes. */
public class DatabaseUpgradeTest extends AppTest {

    @Test
    public void notesOfTheFormerVersionOutliveTheUpgrade() {
        Context app = RuntimeEnvironment.getApplication();
        // The open connection is closed before its file is deleted and recreated below.
        App.getDaoSession().getDatabase().close();
        app.deleteDatabase(App.DB_NAME);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(App.DB_NAME), null);
        // The same columns as Note_add's table, except for the FILE_IMG column.
        old.execSQL("CREATE TABLE \"NOTE_ADD\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TITLE\" TEXT,"
                + "\"WEARTHER_IMG\" INTEGER NOT NULL ,\"COLOR\" TEXT,\"CONTENT\" TEXT,\"DATE\" TEXT,\"ZHOU\" TEXT)");
        old.execSQL("INSERT INTO NOTE_ADD (TITLE, WEARTHER_IMG, COLOR, CONTENT, DATE, ZHOU)"
                + " VALUES ('旧笔记', 2, '#FF4747', '要留下', '2023-05', '星期一'), ('第二条', 5, '#000000', '也留下', '2023-06', '星期二')");
        // Version 1 is what App.initDatabase finds when it opens this file.
        old.setVersion(1);
        old.close();

        App.initDatabase(app);

        Note_addDao dao = App.getDaoSession().getNote_addDao();
        List<Note_add> notes = dao.loadAll();
        assertEquals(2, notes.size());
        Note_add first = notes.get(0);
        assertEquals("旧笔记", first.getTitle());
        assertEquals(2, first.getWearther_img());
        assertEquals("#FF4747", first.getColor());
        assertEquals("要留下", first.getContent());
        assertEquals("星期一", first.getZhou());
        // The column that the old table lacked reads back as null.
        assertNull(first.getFile_img());
        assertEquals("也留下", notes.get(1).getContent());
        // Ids 1 and 2 belong to the kept rows, so a note inserted with a null id gets 3.
        assertEquals(3L, dao.insert(new Note_add(null, "新", 0, "#000000", "c", "2024-01", "Monday", "p")));
    }
}
