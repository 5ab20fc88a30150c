package com.welnotix.twid.data;

import net.zetetic.database.sqlcipher.SQLiteConnection;
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook;

import org.slf4j.Logger;

public final class SqlcipherUpdateHook implements SQLiteDatabaseHook {
    @Override
    public void preKey(SQLiteConnection db) {
    }

    @Override
    public void postKey(SQLiteConnection db) {
        try {
            Logger logger = CertDatabaseHelper.logger;
            logger.debug("SqlcipherUpdateHook start");
            db.executeRaw("PRAGMA cipher_migrate", null, null);
            logger.debug("SqlcipherUpdateHook done");
        }
        catch (Exception e) {
            CertDatabaseHelper.logger.error("SqlcipherUpdateHook error.", e);
        }
    }
}
