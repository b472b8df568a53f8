/*
 * Stores favorite image URLs in a one-column SQLite table keyed by URL, so each URL appears at
 * most once. Every method opens the database, runs one statement and closes it again through
 * try-with-resources. removeFavoriteImage is the only method that notifies the registered
 * listener. It does so after the delete, so screens that show favorites can drop the URL from
 * their own lists.
 */
package com.example.wallcraft.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The favorite images, one row per image URL.
 */
public class FavoriteImagesDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favorite_images.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVORITES = "favorite_images";
    private static final String COLUMN_URL = "image_url";

    private OnFavoriteImageRemovedListener onFavoriteImageRemovedListener;

    public interface OnFavoriteImageRemovedListener {
        void onFavoriteImageRemoved(String imageUrl);
    }

    public FavoriteImagesDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making the URL the PRIMARY KEY gives uniqueness. The table still has SQLite's implicit
        // rowid, which getAllFavoriteImages sorts by.
        db.execSQL("CREATE TABLE " + TABLE_FAVORITES + " (" + COLUMN_URL + " TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every favorite and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
        onCreate(db);
    }

    /** Called with each URL that this helper removes. */
    public void setOnFavoriteImageRemovedListener(OnFavoriteImageRemovedListener listener) {
        onFavoriteImageRemovedListener = listener;
    }

    public void addFavoriteImage(String imageUrl) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_URL, imageUrl);
        try (SQLiteDatabase db = getWritableDatabase()) {
            // With CONFLICT_IGNORE, adding a URL that is already stored does nothing instead of
            // failing, so the original row and its place in the order stay.
            db.insertWithOnConflict(TABLE_FAVORITES, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    public void removeFavoriteImage(String imageUrl) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            // The ? placeholder binds the URL as a parameter, so URL text is never spliced into
            // the SQL string.
            db.delete(TABLE_FAVORITES, COLUMN_URL + " = ?", new String[]{imageUrl});
        }
        // The listener runs even when no row matched. For example, removing a URL that was never
        // added still reports that URL.
        if (onFavoriteImageRemovedListener != null) {
            onFavoriteImageRemovedListener.onFavoriteImageRemoved(imageUrl);
        }
    }

    public boolean isFavorite(String imageUrl) {
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.query(TABLE_FAVORITES, null, COLUMN_URL + " = ?",
                new String[]{imageUrl}, null, null, null)) {
            // moveToFirst returns true exactly when at least one row matched.
            return cursor.moveToFirst();
        }
    }

    /** In the order they were added. */
    public List<String> getAllFavoriteImages() {
        List<String> favoriteImages = new ArrayList<>();
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.query(TABLE_FAVORITES, new String[]{COLUMN_URL},
                null, null, null, null, "rowid")) {
            // An empty table yields an empty list, never null.
            while (cursor.moveToNext()) {
                favoriteImages.add(cursor.getString(0));
            }
        }
        return favoriteImages;
    }
}
