/*
 * Stand-in for SQLCipher's net.zetetic.database.sqlcipher.SQLiteStatement: a compiled statement of
 * the SQLiteDatabase stand-in, run by Android's own android.database.sqlite.
 */
package net.zetetic.database.sqlcipher;

public final class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void clearBindings() {
        statement.clearBindings();
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void execute() {
        statement.execute();
    }

    public void close() {
        statement.close();
    }
}
