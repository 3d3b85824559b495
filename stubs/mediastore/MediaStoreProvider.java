/*
 * Stand-in for the device's media store (authority "media"): Robolectric's own fake leaves bucket_id and
 * date_modified empty and names every bucket after the top folder, which the media-store module of this app reads.
 * Images live in one SQLite table with the columns the app queries; the bucket is the folder of RELATIVE_PATH and
 * the file bytes are kept under the app's files folder. The start command and the tests register it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Item Uris, those ending in digits, are narrowed to that _id by withId, and each row's _data path
 * ties its Uri to the bytes that openFile serves.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "images";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // With no database name, SQLite keeps the table in memory, so every row is lost when the
        // provider is created anew, unlike the device's media store, which keeps them.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT,"
                        + " mime_type TEXT, relative_path TEXT, bucket_id INTEGER, bucket_display_name TEXT,"
                        + " date_added INTEGER, date_modified INTEGER, _data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String withId(Uri uri, String selection) {
        if (!isItem(uri)) return selection;
        String byId = "_id = " + ContentUris.parseId(uri);
        return selection == null ? byId : byId + " AND (" + selection + ")";
    }

    private static boolean isItem(Uri uri) {
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No thumbnails are kept: readers such as Glide then decode the image itself.
        if (uri.getPathSegments().contains("thumbnails")) return new MatrixCursor(projection);
        String order = sortOrder == null ? null : sortOrder + ", _id DESC";
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, withId(uri, selection), selectionArgs,
                null, null, order);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        String folder = path == null ? "Pictures" : path.replaceAll("/+$", "");
        long now = System.currentTimeMillis() / 1000;
        ContentValues row = new ContentValues();
        row.put("_display_name", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        row.put("mime_type", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        row.put("relative_path", folder + "/");
        // The device's media store hashes the lower-cased absolute folder path instead, so these
        // bucket ids differ from those on a phone.
        row.put("bucket_id", folder.toLowerCase().hashCode());
        row.put("bucket_display_name", folder.substring(folder.lastIndexOf('/') + 1));
        row.put("date_added", now);
        row.put("date_modified", now);
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = db.insert(TABLE, null, row);
        File file = new File(new File(getContext().getFilesDir(), "media"), id + "_" + row.getAsString("_display_name"));
        file.getParentFile().mkdirs();
        ContentValues data = new ContentValues();
        data.put("_data", file.getAbsolutePath());
        db.update(TABLE, data, "_id = ?", new String[]{String.valueOf(id)});
        // Observers hear of the new picture once its bytes are written (openFile), as from a media scanner.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the rows are removed and their files under files/media stay on disk, whereas the
        // device's media store deletes a row's file with it.
        int count = helper.getWritableDatabase().delete(TABLE, withId(uri, selection), selectionArgs);
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE, values, withId(uri, selection), selectionArgs);
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!cursor.moveToFirst()) throw new FileNotFoundException(uri.toString());
            File file = new File(cursor.getString(0));
            if (mode.contains("w")) {
                ContentValues touched = new ContentValues();
                touched.put("date_modified", System.currentTimeMillis() / 1000);
                helper.getWritableDatabase().update(TABLE, touched, withId(uri, null), null);
                // Closing the written file announces the picture, whole.
                try {
                    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode),
                            new Handler(Looper.getMainLooper()), e -> getContext().getContentResolver().notifyChange(uri, null));
                } catch (IOException e) {
                    throw new FileNotFoundException(e.getMessage());
                }
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }
}
