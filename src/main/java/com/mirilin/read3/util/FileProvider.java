/*
 * Resolves a Uri to a file path by its scheme alone, and reads a content provider's row only for
 * content: Uris; any other scheme returns null without a query.
 */
package com.mirilin.read3.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri 转文件绝对路径
 */
public class FileProvider {

    /**
     * file: 取路径；content: 取提供方的 "_data" 列；都不是时为 null
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The index is -1 when the provider has no such column, and moveToFirst fails on
                // an empty result; either way path stays null.
                if (index >= 0 && cursor.moveToFirst()) {
                    path = cursor.getString(index);
                }
                cursor.close();
            }
        }
        return path;
    }
}
