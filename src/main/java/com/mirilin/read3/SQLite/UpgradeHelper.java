/*
 * Keeps the rows of each given greenDAO table across a schema change, handling the DAO classes one
 * after another. DaoConfig supplies the table name and the new column list. An existing table is
 * moved to a _TEMP name, and the DAO's static createTable builds the new one. Only columns present
 * in both are then copied, and the temp table is dropped. A table that does not exist yet is
 * simply created.
 */
package com.mirilin.read3.SQLite;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库升级：保留所列 DAO 表中的数据
 * 旧表改名为临时表，按 DAO 新建表，拷回新旧表都有的列，再删除临时表
 */
public class UpgradeHelper {

    public void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String table = daoConfig.tablename;
            String tempTable = table + "_TEMP";
            boolean exists = tableExists(db, table);
            if (exists) {
                // Removes a _TEMP table left by an earlier run that stopped midway, because the
                // rename below fails if that name is already taken.
                db.execSQL("DROP TABLE IF EXISTS \"" + tempTable + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + tempTable + "\"");
            }
            // Runs for new and existing tables alike; for an existing table, the old name is free
            // again after the rename.
            createTable(db, daoClass);
            if (exists) {
                List<String> oldColumns = getColumns(db, tempTable);
                List<String> columns = new ArrayList<>();
                for (String column : daoConfig.allColumns) {
                    // Names must match exactly, case included. Example: old columns A, B, C and
                    // new A, B, D copy A and B; D is left to the new table's defaults, and C is
                    // dropped.
                    if (oldColumns.contains(column)) {
                        columns.add("\"" + column + "\"");
                    }
                }
                // With no shared column, nothing is copied, and the old rows are lost when the
                // temp table is dropped.
                if (columns.size() > 0) {
                    String columnList = TextUtils.join(",", columns);
                    db.execSQL("INSERT INTO \"" + table + "\" (" + columnList + ") SELECT "
                            + columnList + " FROM \"" + tempTable + "\"");
                }
                db.execSQL("DROP TABLE \"" + tempTable + "\"");
            }
        }
    }

    private boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 调用 DAO 的静态方法 createTable(Database, boolean)
     */
    private void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private List<String> getColumns(Database db, String table) {
        // LIMIT 0 returns no rows, but the cursor still reports the table's column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }
}
