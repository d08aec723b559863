/*
 * Process-wide holder for one DatabaseHelper and the writable database it opens. The first
 * getInstance call builds it from the application context and opens the database at once. Later
 * calls return that same object and ignore their argument.
 */
package com.ixvarel.demeihui.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {
    private static DatabaseManager instance = null;
    private DatabaseHelper helper;
    private SQLiteDatabase database;
    private Context context;

    private DatabaseManager(Context context) {
        this.context = context.getApplicationContext();
        initDatabase();
    }

    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    /**
     * Reopens through the helper when the held database is closed; it runs only from the
     * constructor.
     */
    private void initDatabase() {
        if (helper == null) {
            helper = new DatabaseHelper(context);
        }
        if (database == null) {
            database = helper.getWritableDatabase();
        }
        if (!database.isOpen()) {
            database = helper.getWritableDatabase();
        }
    }


    public SQLiteDatabase getDatabase() {
        return database;
    }
}
