/*
 * Manages the app's local SQLite store, which holds a key/value table of settings and a table of
 * videos, both opened through SQLiteOpenHelper in a file named after GeneralVariable.appID. The
 * constructor opens the database at once, so onCreate builds both tables the first time any
 * instance is made. Readers never return null for a missing row: they return the "." marker, or a
 * videoInfo made of three "." values, and callers compare against that marker. Writers catch any
 * exception and report only true or false, and they do not read the row id or row count that
 * insert and update return.
 */
package com.evletra.tozdohplay.Device;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase extends SQLiteOpenHelper {

    /**
     * This is a static final computed when the class is first loaded, so changing
     * GeneralVariable.appID after that point does not change the file name.
     */
    final public static String DataBase_Name = GeneralVariable.appID + ".db";

    /**
     * The settings table has no primary key or unique constraint, so the same key can be stored
     * twice if it is inserted twice.
     */
    final public static String TableName_app = "appinfo";
    final public static String Key_Column_appinfo_table = "my_keys";
    final public static String Value_Column_appinfo_table = "my_values";


    /**
     * ID is the only INTEGER column; it is used for ordering reads and is not returned by
     * getValueFromVideoTable.
     */
    final public static String videoTableName_app = "videoInfo";
    final public static String videoID_Column_videoTable_table = "ID";
    final public static String videoName_Column_videoTable_table = "Name";
    final public static String videoTag_Column_videoTable_table = "Tag";
    final public static String videoPath_Column_videoTable_table = "path";


    public DataBase(Context context) {
        // Version 1. onUpgrade runs only when a later build passes a higher number here.
        super(context, DataBase_Name, null, 1);
        // Opening a writable database here creates the file and runs onCreate during construction,
        // not at the first query.
        this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_APP_TABLE = "CREATE TABLE " + TableName_app +
                "(" + Key_Column_appinfo_table + " TEXT," + Value_Column_appinfo_table + " TEXT)";
        db.execSQL(CREATE_APP_TABLE);

        String CREATE_Video_TABLE = "CREATE TABLE " + videoTableName_app +
                "(" + videoID_Column_videoTable_table + " INTEGER," + videoName_Column_videoTable_table + " TEXT," + videoTag_Column_videoTable_table + " TEXT," + videoPath_Column_videoTable_table + " TEXT)";
        db.execSQL(CREATE_Video_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards all stored settings and videos; the tables are then rebuilt empty by
        // onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + TableName_app);
        db.execSQL("DROP TABLE IF EXISTS " + videoTableName_app);
        this.onCreate(db);
    }


    //////////////////////////////////////////////////////////appinfo table//////////////////////////////////////////////////////////////////////

    public String getValueFromAppInfoTable(String Key_of_field) {
        SQLiteDatabase db = this.getReadableDatabase();
        String Value;
        String[] col = {Value_Column_appinfo_table};
        String[] Value_key = {Key_of_field};
        Cursor cursor = db.query(TableName_app, col,
                Key_Column_appinfo_table + "=?",
                Value_key, null,
                null, null, null);
        // If there are no rows, moveToFirst returns false. The count check below keeps getString
        // from being called in that case.
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            // The "." marker means no row has this key; DataBaseSystem uses it to detect a first
            // run.
            Value = ".";
        } else {
            // Column 0 is my_values, because the projection asks for that single column.
            Value = cursor.getString(0);
        }
        cursor.close();
        return Value;
    }

    /**
     * Always appends a new row even when the key already exists. Use updateDataInAppTable to
     * change an existing key.
     */
    public boolean insertRecordIntoAppInfoTable(String Key_of_field, String value_of_field) {
        boolean result;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues AppInfoCV = new ContentValues();
            AppInfoCV.put(Key_Column_appinfo_table, Key_of_field);
            AppInfoCV.put(Value_Column_appinfo_table, value_of_field);
            db.insert(TableName_app, null, AppInfoCV);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public boolean updateDataInAppTable(String _key, String _value) {
        boolean result;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues data = new ContentValues();
            data.put(Value_Column_appinfo_table, _value);
            String[] Value_key = {_key};
            // Rewrites every row with this key. If no row matches, nothing is inserted and the
            // method still returns true.
            db.update(TableName_app, data, Key_Column_appinfo_table + " =?", Value_key);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }


    //////////////////////////////////////////////////////////videoInfo table//////////////////////////////////////////////////////////////////////

    public videoInfo getValueFromVideoTable(int _position) {
        // Positions count from 0 in descending ID order. For example, with IDs 0 to 59 stored,
        // position 0 reads the row with ID 59 and position 59 reads the row with ID 0.
        SQLiteDatabase db = this.getReadableDatabase();
        videoInfo result;
        // These three columns are passed in this order as columns 0, 1 and 2 to the three-argument
        // videoInfo constructor.
        String[] col = {videoName_Column_videoTable_table, videoTag_Column_videoTable_table, videoPath_Column_videoTable_table};
        Cursor cursor = db.query(videoTableName_app, col,
                null,
                null, null,
                null, videoID_Column_videoTable_table + " DESC", null);
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            result = new videoInfo(".", ".", ".");
        } else {
            // _position must lie between 0 and getVideoCountInDataBase() minus 1 for the cursor to
            // sit on a row.
            cursor.moveToPosition(_position);
            result = new videoInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2));
        }
        cursor.close();
        return result;
    }

    /**
     * Copies all four videoInfo fields, including id. There is no duplicate check, so inserting
     * the same video twice stores two rows.
     */
    public boolean insertRecordIntoVideoTable(videoInfo _videoInfo) {
        boolean result;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues VideoCV = new ContentValues();
            VideoCV.put(videoID_Column_videoTable_table, _videoInfo.id);
            VideoCV.put(videoName_Column_videoTable_table, _videoInfo.name);
            VideoCV.put(videoTag_Column_videoTable_table, _videoInfo.tag);
            VideoCV.put(videoPath_Column_videoTable_table, _videoInfo.path);
            db.insert(videoTableName_app, null, VideoCV);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public int getVideoCountInDataBase() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Only one column is fetched because only the number of rows matters.
        String[] col = {videoName_Column_videoTable_table};
        Cursor cursor = db.query(videoTableName_app, col,
                null,
                null, null,
                null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
