/*
 * Opens and versions the SQLCipher certificate database. getWritableDatabase opens the file once
 * with the password from ListJoiner and caches the connection. When the stored schema version
 * differs from DB_VERSION, it runs onCreate for a fresh file (version 0) or onUpgrade for an older
 * one inside a transaction, then stamps DB_VERSION. onUpgrade applies numbered steps in ascending
 * order. Several steps call the static helpers, which read all rows of a table first and then
 * write changes back through one compiled statement. The version-9 step replaces user IDs in four
 * tables through encryptUserAttrs, which needs the native library held in cryptoLib.
 */
package com.welnotix.twid.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welnotix.TWCANamingMembers;
import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.twid.crypto.NativeLibHolder;
import com.welnotix.twid.crypto.TwidKeyProvider;
import com.welnotix.twid.crypto.TwidCryptoUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map.Entry;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;
import net.zetetic.database.sqlcipher.SQLiteStatement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SQLCipher helper for the certificate database.
 */
public final class CertDatabaseHelper extends SQLiteOpenHelper {

	public static final Logger logger = LoggerFactory.getLogger(CertDatabaseHelper.class);

	/**
	 * Used both for the super constructor and for the path getWritableDatabase opens itself.
	 */
	private static final String DB_NAME = "twidcert2.db";

	/**
	 * getWritableDatabase stamps this value after either onCreate or onUpgrade, so the schema in
	 * onCreate must match what the full chain of upgrade steps produces at this version.
	 */
	private static final int DB_VERSION = 18;

	public final Context context;

	public final NativeLibHolder cryptoLib;

	public final TwidKeyProvider cryptoConfig;

	/** The connection the first getWritableDatabase opened; later calls hand it back. */
	private SQLiteDatabase openDatabase;

	/**
	 * Adds each distinct non-null value of one column to userIds, mapped to CertStore.sha256Hex of
	 * that value. The map is shared across calls, so an ID found in several tables is hashed and
	 * stored once.
	 */
	public static void collectUserIds(SQLiteDatabase db, String tbl, String userCol, HashMap<String, String> userIds) {
		// The leading true makes the query DISTINCT, so repeated IDs within one table arrive once.
		Cursor cursor = db.query(true, tbl, new String[] { userCol }, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			String uid = cursor.getString(0);
			// An ID already collected from an earlier table keeps its first mapping; SQL NULLs are
			// skipped and never reach the map.
			if (uid != null && !userIds.containsKey(uid)) {
				userIds.put(uid, CertStore.sha256Hex(uid));
			}
		}
		cursor.close();
	}

	// to determine keyusage for existing certs.
	public static void fillCertKeyUsage(SQLiteDatabase db) {
		// Reads every certificate blob, derives its key-usage bits, and only afterwards updates
		// the rows. The updates therefore run after the cursor over certs is closed.
		Cursor cursor = db.query("certs", new String[] { "_id", "cert" }, null, null, null, null, null);
		HashMap<Long, Long> keyusages = new HashMap<Long, Long>();

		while (cursor.moveToNext()) {
			byte[] cert = cursor.getBlob(cursor.getColumnIndex("cert"));
			try {
				Long keyusage = TwidCryptoUtils.keyUsageBits(cert);
				// A null result is handled like a parse error: the row is logged and left out of
				// the map, so its certkeyusage is not updated.
				if (keyusage == null) {
					throw new Exception("parse cert keyusage fail.");
				}
				long id = cursor.getLong(cursor.getColumnIndex("_id"));
				keyusages.put(id, keyusage);
				logger.debug("cert keyusage: {}", keyusage);
			} catch (Exception ex) {
				logger.error("get cert keyusage error", ex);
			}
		}
		cursor.close();

		// One compiled statement is reused for every row; clearBindings resets both parameters
		// before the next pair is bound.
		SQLiteStatement statement = db.compileStatement("UPDATE certs SET certkeyusage=? WHERE _id=?");
		for (Entry<Long, Long> e : keyusages.entrySet()) {
			statement.clearBindings();
			statement.bindLong(1, e.getValue());
			statement.bindLong(2, e.getKey());
			statement.execute();
		}
		statement.close();
	}

	/**
	 * Sets key to an empty string for every cert in state 8. In the version-9 step it runs after
	 * step 3 has already moved state-6 rows to 8, so those rows are cleared too.
	 */
	public static void clearErasedKeys(SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put("key", "");
		db.update("certs", values, "state=8", null);
	}

	/**
	 * Rewrites the state of every state-6 cert to 8; rows in any other state are untouched.
	 */
	public static void migrateStateSixToEight(SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put("state", Integer.valueOf(8));
		db.update("certs", values, "state=" + 6, null);
	}

	/**
	 * Gathers user IDs from four tables and, for each one, inserts a user_attrs row keyed by its
	 * hash. The row's value is the Base64 of doC1 applied to the ID's UTF-8 bytes. It then
	 * replaces the plain ID with the hash in all four columns. The inserts come first, so each
	 * hash already has its attribute row when the tables switch over.
	 */
	public final void encryptUserAttrs(SQLiteDatabase db) {
		HashMap<String, String> userIds = new HashMap<String, String>();
		collectUserIds(db, "certs", "userid", userIds);
		collectUserIds(db, "users", "_id", userIds);
		collectUserIds(db, "com_users", "uid", userIds);
		collectUserIds(db, "temp_keys", "csrcn", userIds);

		// Columns are bound positionally as userid (the hash), name, value, and authed fixed at 0;
		// user_attrs replaces on a duplicate (userid,name).
		SQLiteStatement statement = db.compileStatement("INSERT INTO user_attrs VALUES(?,?,?,0)");
		for (Entry<String, String> e : userIds.entrySet()) {
			statement.clearBindings();
			statement.bindString(1, e.getValue());
			statement.bindString(2, "uid");
			String uid = e.getKey();
			NativeLibHolder lib = this.cryptoLib;
			if (lib == null) {
				// AssertionError is an Error, not an Exception, so the catch in onUpgrade does not
				// absorb it; it leaves getWritableDatabase after the finally blocks end both
				// transactions. It fires only when at least one ID was collected.
				throw new AssertionError("native crypto lib is required for user attr access");
			}
			String encrypted;
			try {
				byte[] uidBytes = EncodingUtils.toUTF8(uid);
				TWCANamingMembers nativeLib = lib.naming;
				if (nativeLib == null) {
					throw new IllegalStateException("lib \u672a\u521d\u59cb\u5316");
				}
				// Any exception from encoding or doC1 is rethrown as AssertionError, so a single
				// failing ID aborts the whole step rather than leaving a partial mapping.
				encrypted = EncodingUtils.toB64(nativeLib.doC1(uidBytes));
			} catch (Exception ex) {
				throw new AssertionError(ex);
			}
			statement.bindString(3, encrypted);
			statement.execute();
		}

		// Runs only after every insert succeeded. After this, e.g. a certs.userid of "A123" holds
		// its hash, and the original text survives only in the doC1-derived user_attrs value.
		rewriteColumnValues(db, "certs", "userid", userIds);
		rewriteColumnValues(db, "users", "_id", userIds);
		rewriteColumnValues(db, "com_users", "uid", userIds);
		rewriteColumnValues(db, "temp_keys", "csrcn", userIds);
	}

	/**
	 * Holds the native library, key provider and context for later use. Opening happens in
	 * getWritableDatabase, not here.
	 */
	public CertDatabaseHelper(Context context, NativeLibHolder lib, TwidKeyProvider cryptoConfig) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
		this.cryptoLib = lib;
		this.cryptoConfig = cryptoConfig;

		logger.info("user kpp enabled: {}", Boolean.FALSE);
	}

	/**
	 * Builds the full current schema for a new file: the base tables, temp_keys, and two views.
	 * The views join certs to the combined sn/com/comno rows of webs and apps on appwebsn.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		logger.debug("onCreate db {}, ver {}", "twidcert3.db", DB_VERSION);
		// Nested inside the transaction getWritableDatabase already opened.
		db.beginTransaction();
		try {
			// execSQL is invoked reflectively.
			db.getClass().getMethod("execSQL", String.class).invoke(db, "CREATE TABLE certs (_id INTEGER PRIMARY KEY AUTOINCREMENT,userid TEXT,state INTEGER NOT NULL,cn TEXT NOT NULL,sn TEXT NOT NULL,issdn TEXT NOT NULL,subdn TEXT NOT NULL,type INTEGER NOT NULL,appwebsn INTEGER,registered INTEGER NOT NULL,combinedn TEXT,certlevel INTEGER,authlevel INTEGER,businesscode INTEGER,comno TEXT,raname TEXT,ntb INTEGER NOT NULL,nta INTEGER NOT NULL,chn TEXT,preauth TEXT,certname TEXT,pwdcached INTEGER NOT NULL,pwdset INTEGER NOT NULL,pwd BLOB,key TEXT NOT NULL,cert BLOB,errtry INTEGER NOT NULL,errlimit INTEGER,iserasekey INTEGER NOT NULL,errtime INTEGER,isdevicebinding INTEGER NOT NULL,patternpwd BLOB,certclass TEXT,certkeyusage INTEGER NOT NULL,keystore INTEGER NOT NULL,keylabel TEXT,bioitem BLOB)");
			db.getClass().getMethod("execSQL", String.class).invoke(db, "CREATE TABLE apps (sn INTEGER,appname TEXT NOT NULL,appid TEXT NOT NULL,appcom TEXT NOT NULL,appcomno TEXT NOT NULL,desc TEXT,state INTEGER NOT NULL,kind INTEGER NOT NULL,certlevel TEXT NOT NULL,authlevel TEXT NOT NULL,businesscode TEXT NOT NULL,twidrule TEXT NOT NULL,outerrule TEXT NOT NULL,urlscheme TEXT NOT NULL,authiv TEXT,PRIMARY KEY(sn) ON CONFLICT REPLACE)");
			db.getClass().getMethod("execSQL", String.class).invoke(db, "CREATE TABLE users (_id TEXT,PRIMARY KEY(_id) ON CONFLICT REPLACE)");
			db.getClass().getMethod("execSQL", String.class).invoke(db, "CREATE TABLE user_attrs (userid TEXT,name TEXT NOT NULL,value TEXT,authed INTEGER NOT NULL,PRIMARY KEY(userid,name) ON CONFLICT REPLACE)");
			db.getClass().getMethod("execSQL", String.class).invoke(db, "CREATE TABLE webs (sn INTEGER,url TEXT NOT NULL,desc TEXT NOT NULL,com TEXT NOT NULL,comno TEXT NOT NULL,state INTEGER NOT NULL,kind INTEGER NOT NULL,certlevel TEXT NOT NULL,authlevel TEXT NOT NULL,businesscode TEXT NOT NULL,twidrule TEXT NOT NULL,outerrule TEXT NOT NULL,icon BLOB,iswebview INTEGER DEFAULT 1 NOT NULL,allowwebsn TEXT NOT NULL,authiv TEXT,autoapplycert INTEGER DEFAULT 0,isloading INTEGER DEFAULT 1,isdevicebound INTEGER DEFAULT 0,isneedpwd INTEGER DEFAULT 0,isshowpartnerlist INTEGER DEFAULT 1,PRIMARY KEY(sn) ON CONFLICT REPLACE)");
			db.getClass().getMethod("execSQL", String.class).invoke(db, "CREATE TABLE user_webs (userid TEXT NOT NULL,websn INTEGER NOT NULL,priority INTEGER NOT NULL)");
			db.getClass().getMethod("execSQL", String.class).invoke(db, "CREATE TABLE com_users (comno TEXT NOT NULL,uid TEXT NOT NULL,deviceId TEXT NOT NULL,PRIMARY KEY(comno,uid) ON CONFLICT REPLACE)");
			db.getClass().getMethod("execSQL", String.class).invoke(db, "CREATE TABLE conf (key TEXT NOT NULL,value TEXT NOT NULL,PRIMARY KEY(key) ON CONFLICT REPLACE)");
			db.getClass().getMethod("execSQL", String.class).invoke(db, "CREATE VIEW certs_with_app AS SELECT c._id,c.userid,c.state,c.cn,c.sn,c.issdn,c.subdn,c.type,c.ntb,c.nta,c.chn,c.preauth,c.certname,c.pwdcached,c.pwdset,c.isdevicebinding,c.patternpwd NOTNULL AS app_pattern_enabled,c.certclass,c.certkeyusage,c.comno AS comno,b.com AS app_com,b.comno AS app_comno FROM certs AS c LEFT JOIN (SELECT w.sn,w.com,w.comno FROM webs AS w UNION ALL SELECT a.sn,a.appcom,a.appcomno FROM apps AS a) AS b ON c.appwebsn=b.sn");
			db.getClass().getMethod("execSQL", String.class).invoke(db, "CREATE VIEW certs_with_rule AS SELECT c._id,c.userid,c.state,c.cn,c.sn,c.issdn,c.type,c.combinedn,c.certlevel,c.authlevel,c.businesscode,c.comno,c.ntb,c.nta,b.com AS rule_com,b.comno AS rule_comno FROM certs AS c LEFT JOIN (SELECT w.sn,w.com,w.comno FROM webs AS w UNION ALL SELECT a.sn,a.appcom,a.appcomno FROM apps AS a) AS b ON c.appwebsn=b.sn");
			db.getClass().getMethod("execSQL", String.class).invoke(db, "CREATE TABLE temp_keys (tempkeysn INTEGER,ubn TEXT,csrcn TEXT,keyhash TEXT NOT NULL,pwdcached INTEGER NOT NULL,pwdset INTEGER NOT NULL,pwd BLOB,key TEXT NOT NULL,csr TEXT,errlimit INTEGER,iserasekey INTEGER NOT NULL,isdevicebinding INTEGER NOT NULL,certname TEXT,keystore INTEGER NOT NULL,keylabel TEXT,PRIMARY KEY(tempkeysn,ubn,csrcn,keyhash) ON CONFLICT REPLACE)");
			// Marked successful only after all statements ran. Any reflective or SQL failure jumps
			// to the catch, so the schema statements are not committed as a finished set.
			db.setTransactionSuccessful();
			logger.debug("onCreate db done.");
		} catch (Exception ex) {
			logger.error("create db schema fail.", ex);
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Applies each migration step whose range the upgrade crosses. For oldVer 12 and newVer 18,
	 * the steps guarded by 12, 13, 14, 15, 16 and 17 run in that order. Later steps rely on tables
	 * and columns added by earlier ones; for example, the version-9 step reads com_users, which
	 * step 3 creates.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
		// Equal versions need no work, and no transaction is opened.
		if (oldVer == newVer) {
			return;
		}
		logger.debug("onUpgrade db old ver {}, new ver {}", oldVer, newVer);
		db.beginTransaction();
		try {
			if (oldVer <= 1 && newVer >= 2) {
				// Dropping and recreating user_attrs discards whatever rows it held before version
				// 2.
				db.getClass().getMethod("execSQL", String.class).invoke(db, "DROP TABLE user_attrs");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "CREATE TABLE user_attrs (userid TEXT,name TEXT NOT NULL,value TEXT,authed INTEGER NOT NULL,PRIMARY KEY(userid,name) ON CONFLICT REPLACE)");
			}
			if (oldVer <= 2 && newVer >= 3) {
				db.getClass().getMethod("execSQL", String.class).invoke(db, "CREATE TABLE com_users (comno TEXT NOT NULL,uid TEXT NOT NULL,deviceId TEXT NOT NULL,PRIMARY KEY(comno,uid) ON CONFLICT REPLACE)");
				migrateStateSixToEight(db);
			}
			if (oldVer <= 3 && newVer >= 4) {
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE user_webs ADD priority INTEGER DEFAULT 0 NOT NULL");
				// Seeds priority from each row's ROWID, so existing rows keep their insertion
				// order as their priority.
				db.getClass().getMethod("execSQL", String.class).invoke(db, "UPDATE user_webs SET priority= ROWID");
			}
			if (oldVer <= 4 && newVer >= 5) {
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE temp_keys ADD csr TEXT");
			}
			if (oldVer <= 5 && newVer >= 6) {
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE webs ADD iswebview INTEGER DEFAULT 1 NOT NULL");
			}
			if (oldVer <= 6 && newVer >= 7) {
				// Fills a missing userid for type 1 certs from the first ten characters of cn. For
				// example, cn "A123456789-X" becomes userid "A123456789"; certs that already have
				// a userid keep it.
				db.getClass().getMethod("execSQL", String.class).invoke(db, "UPDATE certs SET userid= SUBSTR(cn,1,10) WHERE type=1 AND userid IS NULL");
			}
			if (oldVer <= 7 && newVer >= 8) {
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE certs ADD errtry INTEGER DEFAULT 0 NOT NULL");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE certs ADD errlimit INTEGER");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE certs ADD iserasekey INTEGER DEFAULT 0 NOT NULL");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE certs ADD errtime INTEGER");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE certs ADD isdevicebinding INTEGER DEFAULT 0 NOT NULL");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE temp_keys ADD errlimit INTEGER");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE temp_keys ADD iserasekey INTEGER DEFAULT 0 NOT NULL");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE temp_keys ADD isdevicebinding INTEGER DEFAULT 0 NOT NULL");
			}
			if (oldVer <= 8 && newVer >= 9) {
				// Hashing the IDs runs before clearErasedKeys. Both are plain method calls inside
				// the same upgrade transaction.
				encryptUserAttrs(db);
				clearErasedKeys(db);
			}
			if (oldVer <= 9 && newVer >= 10) {
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE temp_keys ADD certname TEXT");
			}
			if (oldVer <= 10 && newVer >= 11) {
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE certs ADD patternpwd BLOB");
			}
			if (oldVer <= 11 && newVer >= 12) {
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE certs ADD certclass TEXT");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE webs ADD allowwebsn TEXT DEFAULT '*' NOT NULL");
				// Runs after certclass exists. The view is then dropped and recreated so its
				// column list includes the new certclass column.
				fillCertClass(db);

				db.getClass().getMethod("execSQL", String.class).invoke(db, "DROP VIEW IF EXISTS certs_with_app");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "CREATE VIEW certs_with_app AS SELECT c._id,c.userid,c.state,c.cn,c.sn,c.issdn,c.subdn,c.type,c.ntb,c.nta,c.chn,c.preauth,c.certname,c.pwdcached,c.pwdset,c.isdevicebinding,c.patternpwd NOTNULL AS app_pattern_enabled,c.certclass,c.certkeyusage,c.comno AS comno,b.com AS app_com,b.comno AS app_comno FROM certs AS c LEFT JOIN (SELECT w.sn,w.com,w.comno FROM webs AS w UNION ALL SELECT a.sn,a.appcom,a.appcomno FROM apps AS a) AS b ON c.appwebsn=b.sn");
			}
			if (oldVer <= 12 && newVer >= 13) {
				// Fix cert keyusage for all certs.
				logger.debug("update db schema to version 13");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE certs ADD certkeyusage TEXT");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE apps ADD authiv TEXT");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE webs ADD authiv TEXT");
				// The column is added just before fillCertKeyUsage, so rows whose key usage cannot
				// be parsed keep NULL.
				fillCertKeyUsage(db);

				db.getClass().getMethod("execSQL", String.class).invoke(db, "DROP VIEW IF EXISTS certs_with_app");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "CREATE VIEW certs_with_app AS SELECT c._id,c.userid,c.state,c.cn,c.sn,c.issdn,c.subdn,c.type,c.ntb,c.nta,c.chn,c.preauth,c.certname,c.pwdcached,c.pwdset,c.isdevicebinding,c.patternpwd NOTNULL AS app_pattern_enabled,c.certclass,c.certkeyusage,c.comno AS comno,b.com AS app_com,b.comno AS app_comno FROM certs AS c LEFT JOIN (SELECT w.sn,w.com,w.comno FROM webs AS w UNION ALL SELECT a.sn,a.appcom,a.appcomno FROM apps AS a) AS b ON c.appwebsn=b.sn");
			}
			if (oldVer <= 13 && newVer >= 14) {
				// Table `conf`.
				logger.debug("update db schema to version 14");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "CREATE TABLE conf (key TEXT NOT NULL,value TEXT NOT NULL,PRIMARY KEY(key) ON CONFLICT REPLACE)");
			}
			if (oldVer <= 14 && newVer >= 15) {
				// WebAttr
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE webs ADD autoapplycert INTEGER DEFAULT 0");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE webs ADD isloading INTEGER DEFAULT 1");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE webs ADD isdevicebound INTEGER DEFAULT 0");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE webs ADD isneedpwd INTEGER DEFAULT 0");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE webs ADD isshowpartnerlist INTEGER DEFAULT 1");
			}
			if (oldVer <= 15 && newVer >= 16) {
				db.getClass().getMethod("execSQL", String.class).invoke(db, "DROP VIEW IF EXISTS certs_with_app");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "CREATE VIEW certs_with_app AS SELECT c._id,c.userid,c.state,c.cn,c.sn,c.issdn,c.subdn,c.type,c.ntb,c.nta,c.chn,c.preauth,c.certname,c.pwdcached,c.pwdset,c.isdevicebinding,c.patternpwd NOTNULL AS app_pattern_enabled,c.certclass,c.certkeyusage,c.comno AS comno,b.com AS app_com,b.comno AS app_comno FROM certs AS c LEFT JOIN (SELECT w.sn,w.com,w.comno FROM webs AS w UNION ALL SELECT a.sn,a.appcom,a.appcomno FROM apps AS a) AS b ON c.appwebsn=b.sn");
			}
			if (oldVer <= 16 && newVer >= 17) {
				// temp_keys gets the same keystore and keylabel columns as certs, and both
				// keystore columns default to 0 for existing rows.
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE certs ADD keystore INTEGER DEFAULT 0");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE certs ADD keylabel TEXT");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE temp_keys ADD keystore INTEGER DEFAULT 0");
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE temp_keys ADD keylabel TEXT");
			}
			if (oldVer <= 17 && newVer >= 18) {
				db.getClass().getMethod("execSQL", String.class).invoke(db, "ALTER TABLE certs ADD bioitem BLOB");
			}
			db.setTransactionSuccessful();
			logger.debug("onUpgrade db done.");
		} catch (Exception ex) {
			logger.error("upgrade db schema fail.", ex);
		} finally {
			db.endTransaction();
		}
	}

	// To get cert_class for exising certs.
	public static void fillCertClass(SQLiteDatabase db) {
		// Derives each cert's policy OID through parseCertificate and certificatePolicyOid, stores
		// them in a map, and writes them to certclass after the cursor is closed.
		Cursor cursor = db.query("certs", new String[] { "_id", "cert" }, null, null, null, null, null);
		HashMap<Long, String> certClass = new HashMap<Long, String>();

		while (cursor.moveToNext()) {
			byte[] cert = cursor.getBlob(cursor.getColumnIndex("cert"));
			try {
				String clazz = TwidCryptoUtils.certificatePolicyOid(TwidCryptoUtils.parseCertificate(cert));
				long id = cursor.getLong(cursor.getColumnIndex("_id"));
				certClass.put(id, clazz);
				logger.debug("cert class: {}", clazz);
			} catch (CryptoException ex) {
				logger.error("get cert class error", ex);
			}
		}
		cursor.close();

		SQLiteStatement statement = db.compileStatement("UPDATE certs SET certclass=? WHERE _id=?");
		for (Entry<Long, String> e : certClass.entrySet()) {
			statement.clearBindings();
			statement.bindString(1, e.getValue());
			statement.bindLong(2, e.getKey());
			statement.execute();
		}
		statement.close();
	}

	/**
	 * Replaces each key of values with its mapped value in one column. Rows whose current value is
	 * not a key are left as they are. Table and column names are concatenated into the SQL, so
	 * callers pass fixed identifiers; only the values are bound.
	 */
	public static void rewriteColumnValues(SQLiteDatabase db, String tbl, String column, HashMap<String, String> values) {
		SQLiteStatement statement = db.compileStatement("UPDATE " + tbl + " SET " + column + "=? WHERE " + column + "=?");
		for (Entry<String, String> e : values.entrySet()) {
			statement.clearBindings();
			statement.bindString(1, e.getValue());
			statement.bindString(2, e.getKey());
			statement.execute();
		}
		statement.close();
	}

	/**
	 * Opens the database directly with a password instead of going through the superclass open
	 * path, and caches the result. Being synchronized, concurrent first callers open the file once
	 * and later callers get the same connection.
	 */
	@Override
	public final synchronized SQLiteDatabase getWritableDatabase() {
		logger.info("getWritableDatabase called");
		// Once cached, no version check runs again for the life of this helper.
		if (openDatabase != null) {
			return openDatabase;
		}

		File dbPath = context.getDatabasePath(DB_NAME);
		// The same password must be supplied on every open, since it is what unlocks the existing
		// encrypted file.
		String password = ListJoiner.dbPassword();
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
				dbPath, password, null, null, new SqlcipherUpdateHook()
		);

		// SQLite reports user version 0 for a file whose version was never set, which is the case
		// onCreate handles.
		if (database != null && database.getVersion() != DB_VERSION) {
			int version = database.getVersion();
			try {
				// The outer transaction spans the schema work and setVersion, so the new version
				// is written in the same transaction as the changes.
				database.beginTransaction();
				if (version == 0)
					this.onCreate(database);
				else
					this.onUpgrade(database, version, DB_VERSION);
				// Runs even when onCreate or onUpgrade caught and logged its own error, because
				// those methods return normally in that case.
				database.setVersion(DB_VERSION);
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		}

		// Cached only after the version handling returns; if it throws, the next call reopens and
		// retries.
		openDatabase = database;
		return database;
	}
}
