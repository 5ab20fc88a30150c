/*
 * Stand-in for SQLCipher's net.zetetic.database.sqlcipher.SQLiteOpenHelper: only what the
 * certificate SDK's CertDatabaseHelper uses; that subclass opens the database itself.
 */
package net.zetetic.database.sqlcipher;

import android.content.Context;

public abstract class SQLiteOpenHelper {

    protected SQLiteOpenHelper(Context context, String name,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory, int version) {
    }

    public abstract SQLiteDatabase getWritableDatabase();

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
