/*
 * Stand-in for SQLCipher's net.zetetic.database.sqlcipher.SQLiteDatabaseHook: called by the
 * SQLiteDatabase stand-in before and after the (unused) key is applied.
 */
package net.zetetic.database.sqlcipher;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteConnection connection);

    void postKey(SQLiteConnection connection);
}
