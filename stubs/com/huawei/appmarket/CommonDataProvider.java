package com.huawei.appmarket;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app market's content provider content://com.huawei.appmarket.commondata/item/5:
 * the row stored for a package, holding the time the user entered the market, the time the
 * download started and the track id. The host registers it; a row is stored with insert.
 */
public class CommonDataProvider extends ContentProvider {
    public static final String[] COLUMNS = {"packageName", "enterAgTime", "startDownloadTime", "installType", "trackId"};
    private final Map<String, Object[]> rows = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The package name comes as the first selection argument; no rows when none is stored for it. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Object[] row = selectionArgs == null ? null : rows.get(selectionArgs[0]);
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        if (row != null) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Object[] row = new Object[COLUMNS.length];
        for (int i = 0; i < COLUMNS.length; i++) {
            row[i] = values.get(COLUMNS[i]);
        }
        rows.put(values.getAsString("packageName"), row);
        return uri;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
