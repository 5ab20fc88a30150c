/*
 * Reports version data: the app's web view version from the app config, plus the SQLite and
 * SQLCipher versions queried from the certificate store's database. Each query runs in its own
 * try/finally, so one failure does not stop the other and neither cursor is left open. A failed or
 * empty query leaves its value null. The map is posted with OK in every case.
 */
package com.welnotix.twid.client;

import android.database.Cursor;

import com.welnotix.twid.config.TwidAppInfo;
import com.welnotix.twid.data.CertStore;

import java.util.HashMap;
import java.util.Map;

public final class GetVersionTask extends BaseCryptoTask {
    public final TwidCrypto twidCrypto;

    public GetVersionTask(TwidCrypto crypto, TwidCrypto.ResultHandler handler) {
        super(crypto, handler);
        this.twidCrypto = crypto;
    }

    @Override
    public final void runTask() {
        TwidCrypto.LOG.info("GetVersion");

        String sqliteVersion = null;
        Cursor sqliteCursor = null;
        try {
            sqliteCursor = twidCrypto.certStore.database.rawQuery("select sqlite_version() AS sqlite_version", null);
            // If several rows came back the last one would win; sqlite_version() yields a single
            // row.
            while (sqliteCursor.moveToNext()) {
                sqliteVersion = sqliteCursor.getString(0);
            }
        } catch (Exception e) {
            CertStore.LOG.error("", e);
        } finally {
            if (sqliteCursor != null) sqliteCursor.close();
        }

        String sqlCipherVer = null;
        Cursor cipherCursor = null;
        try {
            cipherCursor = twidCrypto.certStore.database.rawQuery("PRAGMA cipher_version", null);
            while (cipherCursor.moveToNext()) {
                sqlCipherVer = cipherCursor.getString(0);
            }
        } catch (Exception e) {
            CertStore.LOG.error("", e);
        } finally {
            if (cipherCursor != null) cipherCursor.close();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("version", ((TwidAppInfo) twidCrypto.appConfig).webViewVersion);
        map.put("sqlCipherVer", sqlCipherVer);
        map.put("sqliteVer", sqliteVersion);
        crypto.taskExecutor.postResult(handler, TwidErrorCode.OK, map);
    }

}
