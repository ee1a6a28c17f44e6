/*
 * Opens and upgrades the app's greenDAO database. When the schema version goes up, it runs the
 * parent upgrade and then passes Note_addDao to UpgradeHelper.migrate so that table's data is
 * carried over. Creation and downgrade only defer to the parent. App.initDatabase builds this
 * helper and calls getWritableDb, which triggers these callbacks.
 */
package com.mirilin.read3.SQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mirilin.read3.entity.dao.DaoMaster;
import com.mirilin.read3.entity.dao.Note_addDao;

import org.greenrobot.greendao.database.Database;

public class MigrationHelper extends DaoMaster.OpenHelper {
    private final String TAG = "MigrationHelper";

    public MigrationHelper(Context context, String name) {
        super(context, name);
    }

    public MigrationHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);

    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

        Log.d(TAG, "onUpgrade = " + "oldVersion = " + oldVersion + "newVersion=" + newVersion);
        super.onUpgrade(db, oldVersion, newVersion);

        // Migrates only when the version rises, for example from 1 to 2. An equal or lower version
        // skips the migration.
        if (newVersion > oldVersion) {
            new com.mirilin.read3.SQLite.UpgradeHelper().migrate(db,
                    Note_addDao.class); // 这里添加所有
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }
}
