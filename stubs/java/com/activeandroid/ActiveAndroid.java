/*
 * Stand-in for ActiveAndroid, which no registry serves: a small working replacement of the members
 * this app calls, on Android's SQLite. See stubs/README.md.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the app's database. Tables are made on first use from each Model's annotations.
 */
public final class ActiveAndroid {

    static final String DATABASE_NAME = "yeti.db";

    private static SQLiteDatabase sDatabase;

    private ActiveAndroid() {
    }

    /**
     * Starts afresh: opens the database of this context and forgets the rows held in memory.
     */
    public static synchronized void initialize(Context context) {
        if (sDatabase != null) {
            sDatabase.close();
        }
        sDatabase = context.getApplicationContext()
                .openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        Model.reset();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    static synchronized SQLiteDatabase getDatabase() {
        if (sDatabase == null) {
            throw new IllegalStateException("ActiveAndroid.initialize has not been called.");
        }
        return sDatabase;
    }
}
