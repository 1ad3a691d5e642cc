package com.example.pc.blur_camera.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.File;

/**
 * Test stand-in for the host's MediaStore provider (authority "media"), which Robolectric lacks:
 * an in-memory SQLite table of images with the columns the app reads and writes, answering query,
 * insert and delete for content://media/external/images/media, and query for one item's
 * .../media/ID. Like the real provider it wraps a query's selection in parentheses, so
 * GallaryListActivity's "1) GROUP BY 1,(2" selection works,
 * and fills the bucket and date columns from _data when an insert leaves them out.
 * Register it with Robolectric.setupContentProvider(MediaProviderStub.class, "media").
 */
public class MediaProviderStub extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " bucket_id INTEGER, bucket_display_name TEXT, datetaken INTEGER, mime_type TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    private static void checkUri(Uri uri) {
        if (!uri.getPath().startsWith("/external/images/media")) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkUri(uri);
        if (uri.getPathSegments().size() > 3) {
            // an item uri (.../media/ID) answers only the row with that _id
            String[] args = new String[selectionArgs == null ? 1 : selectionArgs.length + 1];
            args[0] = uri.getLastPathSegment();
            if (selectionArgs != null) {
                System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
            }
            selection = selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
            selectionArgs = args;
        }
        StringBuilder sql = new StringBuilder("SELECT ");
        sql.append(projection == null ? "*" : String.join(", ", projection)).append(" FROM images");
        if (selection != null) {
            sql.append(" WHERE (").append(selection).append(')');
        }
        if (sortOrder != null) {
            sql.append(" ORDER BY ").append(sortOrder);
        }
        return db.rawQuery(sql.toString(), selectionArgs);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkUri(uri);
        ContentValues row = new ContentValues(values);
        String data = row.getAsString("_data");
        if (data != null && !row.containsKey("bucket_display_name")) {
            File folder = new File(data).getParentFile();
            row.put("bucket_display_name", folder.getName());
            row.put("bucket_id", folder.getPath().toLowerCase().hashCode());
        }
        if (!row.containsKey("datetaken")) {
            row.put("datetaken", System.currentTimeMillis());
        }
        return ContentUris.withAppendedId(uri, db.insert("images", null, row));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkUri(uri);
        // An item uri's ID is ignored here, unlike the real provider; only the selection picks
        // rows.
        return db.delete("images", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The real provider supports update; this stub throws.
        throw new UnsupportedOperationException("update");
    }

    @Override
    public String getType(Uri uri) {
        // The real provider returns an image MIME type; this one returns null.
        return null;
    }
}
