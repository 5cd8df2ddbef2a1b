/*
 * Keeps serialized video data in a single SQLite table: objects are saved as text rows and read
 * back through Gson into a VideoModel. The instance methods work through the static instance
 * field, so getInstance must run before saveVideoOBJ, deleteAllVideoDB or fetchVideoModel.
 */
package com.bravalia.tvs.services;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.bravalia.tvs.viewModel.VideoModel;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;
    private static final String DATABASE_NAME = "bigads.db";
    public static final String DATABASE_TABLE_VIDEO = "videos";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is held so the shared helper does not keep a short-lived
            // context such as an Activity alive.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //VIDEO TABLE
        String DATABASE_VIDEO_TABLE = "CREATE TABLE " + DATABASE_TABLE_VIDEO + " (" +
                "video_id" + " INTEGER PRIMARY KEY, " +
                "video_obj" + " TEXT)";
        db.execSQL(DATABASE_VIDEO_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change discards all stored rows and rebuilds the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_VIDEO);
        onCreate(db);
    }

    public long saveVideoOBJ(String vVideoOBJ) {
        SQLiteDatabase db = instance.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("video_obj", vVideoOBJ);
        // video_id is INTEGER PRIMARY KEY, so SQLite assigns it; each call adds a row and returns
        // its id, or -1 if the insert fails.
        return db.insert(DATABASE_TABLE_VIDEO, null, values);
    }

    public boolean deleteAllVideoDB() {
        // Passing "1" as the where clause removes every row and returns the count, so an already
        // empty table gives false.
        return instance.getWritableDatabase().delete(DATABASE_TABLE_VIDEO, "1", null) > 0;
    }

    public VideoModel fetchVideoModel() {
        SQLiteDatabase db = instance.getWritableDatabase();
        VideoModel videoModel = new VideoModel();
        Cursor cursor = db.rawQuery("SELECT * FROM " + DATABASE_TABLE_VIDEO, null);
        // Only the first row the query returns is read; with no rows, the empty VideoModel created
        // above is returned.
        if (cursor.moveToFirst()) {
            String videoSTR = cursor.getString(cursor.getColumnIndex("video_obj"));
            videoModel = new Gson().fromJson(videoSTR, VideoModel.class);
        }
        cursor.close();
        db.close();
        return videoModel;
    }
}
