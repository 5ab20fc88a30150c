/*
 * Stand-in for SQLCipher's net.zetetic.database.sqlcipher.SQLiteConnection, as handed to a
 * SQLiteDatabaseHook while the SQLiteDatabase stand-in opens.
 */
package net.zetetic.database.sqlcipher;

import android.database.Cursor;
import android.os.CancellationSignal;

public final class SQLiteConnection {

    private final SQLiteDatabase database;

    SQLiteConnection(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Runs one statement and drops any rows it returns. Plain SQLite ignores the SQLCipher
     * pragmas.
     */
    public void executeRaw(String sql, Object[] bindArgs, CancellationSignal cancellationSignal) {
        String[] args = null;
        if (bindArgs != null) {
            args = new String[bindArgs.length];
            for (int i = 0; i < bindArgs.length; i++) {
                args[i] = String.valueOf(bindArgs[i]);
            }
        }
        Cursor cursor = database.db.rawQuery(sql, args);
        try {
            cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
