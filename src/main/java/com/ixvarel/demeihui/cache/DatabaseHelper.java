/*
 * Creates and versions the SQLite file "database_self" with two tables: a key-to-blob cache with
 * write times, and a list of stores with names, seller ids and visit times. Any version change
 * drops both tables and recreates them, so an upgrade discards every cached row. Before dropping
 * them, onUpgrade clears a preference entry tied to the saved store id and reruns the
 * application's onCreate.
 */
package com.ixvarel.demeihui.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvarel.demeihui.BaseApplication;
import com.ixvarel.demeihui.util.PreferenceUtil;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static String CREATE_CACHE_TABLE_SQL = "CREATE TABLE table_cache (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE ,key TEXT NOT NULL, value BLOB NOT NULL, time INTEGER NOT NULL);";
    private static String CREATE_USUALLYGO_TABLE_SQL = "CREATE TABLE table_usuallygo (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE ,store_id TEXT NOT NULL, store_name TEXT NOT NULL, seller_id TEXT NOT NULL, time INTEGER NOT NULL);";

    private Context context;

    public DatabaseHelper(Context context) {
        // Schema version 2; raising this number triggers onUpgrade on existing installs.
        super(context, "database_self",null, 2);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CACHE_TABLE_SQL);
        db.execSQL(CREATE_USUALLYGO_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // -1 is the default when nothing is stored, so that value means no store id is saved.
        Long storedId = PreferenceUtil.getInstance(context.getApplicationContext()).getLong("store_id", -1L);
        if (storedId != null && storedId != -1) {
            //清除该store的记录
            PreferenceUtil.getInstance(context.getApplicationContext()).remove("" + storedId);
        }
        BaseApplication.getInstance().onCreate();
        db.execSQL("DROP TABLE IF EXISTS table_cache;");
        db.execSQL("DROP TABLE IF EXISTS table_usuallygo;");
        // Reuses onCreate so the table definitions live in one place.
        onCreate(db);
    }
}
