package com.selvedex.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the original path of each hidden image, keyed by its file name, and the intruder
 * records. open() must be called before use, close() after.
 */
public class MediaDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "media.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_IMAGES = "images";
    private static final String TABLE_HACKS = "hacks";

    private SQLiteDatabase db;

    public MediaDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE " + TABLE_IMAGES
                + " (name TEXT PRIMARY KEY, original_path TEXT)");
        database.execSQL("CREATE TABLE " + TABLE_HACKS
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, front_path TEXT, package_name TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    /** A second image with the same name replaces the earlier record. */
    public void insertImage(String name, String originalPath) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("original_path", originalPath);
        db.insertWithOnConflict(TABLE_IMAGES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The recorded original path, or null when none is stored. */
    public String getFilepathByFilename(String name) {
        Cursor cursor = db.query(TABLE_IMAGES, new String[]{"original_path"}, "name=?",
                new String[]{name}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** The same as getFilepathByFilename. */
    public String getOriginalPath(String name) {
        return getFilepathByFilename(name);
    }

    public void deleteImage(String name) {
        db.delete(TABLE_IMAGES, "name=?", new String[]{name});
    }

    /** The same as deleteImage. */
    public void removeEntry(String name) {
        deleteImage(name);
    }

    public void insertHack(String frontPath, String packageName, String time) {
        ContentValues values = new ContentValues();
        values.put("front_path", frontPath);
        values.put("package_name", packageName);
        values.put("time", time);
        db.insert(TABLE_HACKS, null, values);
    }

    /** All intruder records, newest first. */
    public List<HackEntry> getHacks() {
        List<HackEntry> hacks = new ArrayList<>();
        Cursor cursor = db.query(TABLE_HACKS, new String[]{"front_path", "package_name", "time"},
                null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                hacks.add(new HackEntry(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return hacks;
    }

    public void deleteHacks() {
        db.delete(TABLE_HACKS, null, null);
    }
}
