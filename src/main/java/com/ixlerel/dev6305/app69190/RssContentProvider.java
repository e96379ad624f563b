/*
 * Stores items in one SQLite table whose UNIQUE constraint on channel id and guid uses ON CONFLICT
 * REPLACE. Inserting an item already stored for its channel therefore deletes the old row and
 * inserts a new one with a new _ID. Every write passes the table's content URI to addPendingUri,
 * and every query cursor watches that same URI, whichever URI the call was made with.
 */
package com.ixlerel.dev6305.app69190;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.ixlerel.dev6305.app69190.RssContract.ItemsTable;

/** The feed items store: one table, an item replaced when its channel and guid come again. */
public class RssContentProvider extends SQLiteContentProvider {

    @Override
    public SQLiteOpenHelper createDbHelper(Context context) {
        // Schema version 1 with an empty onUpgrade, so raising the version would leave the
        // existing table as it is.
        return new SQLiteOpenHelper(context, "rss.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // CHANNEL_ID and GUID are NOT NULL, so an insert lacking either fails rather than
                // being replaced.
                db.execSQL("CREATE TABLE " + ItemsTable.TABLE_NAME + " (" + ItemsTable._ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, " + ItemsTable.CHANNEL_ID + " INTEGER NOT NULL, "
                        + ItemsTable.GUID + " TEXT NOT NULL, " + ItemsTable.TITLE + " TEXT, " + ItemsTable.LINK + " TEXT, "
                        + ItemsTable.DESCRIPTION + " TEXT, " + ItemsTable.PUB_DATE + " INTEGER, " + ItemsTable.IMAGE
                        + " TEXT, " + ItemsTable.DURATION + " TEXT, " + ItemsTable.LAST_UPDATE + " TEXT, UNIQUE ("
                        + ItemsTable.CHANNEL_ID + ", " + ItemsTable.GUID + ") ON CONFLICT REPLACE)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public Uri insertImpl(Uri uri, ContentValues values) {
        // A duplicate channel and guid replaces the old row; any other constraint failure throws
        // from here.
        long id = db.insertOrThrow(ItemsTable.TABLE_NAME, null, values);
        addPendingUri(ItemsTable.CONTENT_URI);
        return ContentUris.withAppendedId(ItemsTable.CONTENT_URI, id);
    }

    @Override
    public int deleteImpl(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete(ItemsTable.TABLE_NAME, selection, selectionArgs);
        addPendingUri(ItemsTable.CONTENT_URI);
        return count;
    }

    @Override
    public int updateImpl(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(ItemsTable.TABLE_NAME, values, selection, selectionArgs);
        addPendingUri(ItemsTable.CONTENT_URI);
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // uri is not examined: every query reads the items table through a readable database from
        // the helper.
        Cursor cursor = dbHelper.getReadableDatabase().query(ItemsTable.TABLE_NAME, projection, selection,
                selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), ItemsTable.CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // The same directory type comes back for any URI.
        return "vnd.android.cursor.dir/vnd." + RssContract.AUTHORITY + "." + ItemsTable.TABLE_NAME;
    }
}
