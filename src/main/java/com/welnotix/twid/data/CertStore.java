/*
 * Persists certificates, temporary keys, per-company device ids and web entries in an SQLCipher
 * database, and stores each user reference as the SHA-256 hex of the user id. The plain user id is
 * kept once per user in user_attrs after passing through doC1 of the naming library, and is read
 * back through doC2. userIdCache holds the hash-to-id pairs so repeated lookups skip the query.
 * Writers that store a user id call insertUserAttr inside their own transaction and, when the
 * commit fails, drop the cache entry so a rolled-back row isn't taken as present. Passwords of
 * password-set key-usage-2 certs and temp keys are stored encrypted with a seed key from
 * TwidKeyProviderImpl, and each read path must pick the same seed key as its write path.
 */
package com.welnotix.twid.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;

import com.welnotix.TWCANamingMembers;
import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.mid.core.IntSequence;
import com.welnotix.twid.crypto.NativeLibHolder;
import com.welnotix.twid.crypto.TwidKeyProvider;
import com.welnotix.twid.crypto.TwidKeyProviderImpl;
import com.welnotix.twid.data.entity.CertEntity;
import com.welnotix.twid.data.entity.CertRecord;
import com.welnotix.twid.data.entity.MyWebCert;
import com.welnotix.twid.data.entity.ServerCert;
import com.welnotix.twid.data.entity.TempKey;
import com.welnotix.twid.data.entity.WebEntry;
import com.welnotix.twid.data.entity.WebInfo;
import com.welnotix.twid.data.type.CertUsageResolver;
import com.welnotix.twid.data.type.KeyState;
import com.welnotix.twid.data.type.Range;
import com.welnotix.twid.util.AbstractUtilBase;
import com.welnotix.twid.util.EventBuses;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CertStore
{
    public static final Logger LOG = LoggerFactory.getLogger(CertStore.class);
    
	/**
	 * Supplies the naming library that insertUserAttr and getUserAttrUserId need; while its naming
	 * member is null, both fail with a DataException.
	 */
	public final NativeLibHolder libWrapper;

    /**
     * Each use casts this to TwidKeyProviderImpl for its key material, so with any other
     * implementation the password and key paths of getCert, certToValues, insertTempKey and
     * getTempKey throw ClassCastException.
     */
    public final TwidKeyProvider cryptoSession;

    public final CertDatabaseHelper dbHelper;

    /**
     * Not final: onEventMainThread replaces it, and every query and transaction uses whichever
     * handle is current at call time.
     */
    public SQLiteDatabase database;

    /**
     * Maps sha256Hex(userId) to the plain user id; filled by insertUserAttr after a successful
     * replace and by getUserAttrUserId after a read.
     */
    public final HashMap<String, String> userIdCache = new HashMap<String, String>();

    /**
     * Returns the hex of the SHA-256 digest of raw, the form stored in the userid, uid and csrcn
     * columns; null maps to null so optional ids pass through. The checked CryptoException is
     * rethrown as AssertionError, so callers need not declare it.
     */
    public static String sha256Hex(final String raw)
    {
    	if (raw == null)
    	{
    		return null;
    	}
    	try
    	{
    		return EncodingUtils.toHex(CryptoUtils.doSha256(raw));
    	}
    	catch (CryptoException e)
    	{
    		throw new AssertionError(e);
    	}
    }
    
    /**
     * Builds a parenthesised, comma-separated list of the states' codes for an SQL "not in"
     * clause: states with codes 2 and 5 give "(2,5)", and an empty list gives "()". The list must
     * not be null.
     */
    public static String formatTypeList(final List<KeyState> stateList)
    {
        final StringBuilder codeListBuilder = new StringBuilder();
        codeListBuilder.append("(");
        codeListBuilder.append((stateList.size() == 0) ? "" : stateList.iterator().next().code);

        for (int i = 1; i < stateList.size(); i++)
        {
            codeListBuilder.append(",").append(stateList.get(i).code);
        }
        codeListBuilder.append(")");
        return codeListBuilder.toString();
    }
    
    /**
     * Same format for longs: {4, 9} gives "(4,9)" and an empty array gives "()".
     */
    public static String formatLongArray(final long[] array)
    {
    	final StringBuilder listBuilder = new StringBuilder();
    	listBuilder.append("(");
    	listBuilder.append((array.length == 0) ? "" : array[0]);
    	
    	for (int i = 1; i < array.length; i++)
    	{
    		listBuilder.append(",").append(array[i]);
    	}
    	listBuilder.append(")");
    	return listBuilder.toString();
    }
    
    /**
     * Opens the writable database at once; onEventMainThread asks the helper for it again later.
     */
    public CertStore(final CertDatabaseHelper dbh, final TwidKeyProvider cl, final NativeLibHolder lw)
    {
    	this.cryptoSession = cl;
        this.libWrapper = lw;
        this.dbHelper = dbh;

        this.database = dbHelper.getWritableDatabase();
    }
    
    /**
     * Asks the helper for the writable database again when the event arrives, then unregisters,
     * so only the first event does so.
     */
    public void onEventMainThread(final AbstractUtilBase message)
    {
    	LOG.info("onUserKppLoaded: open database");
    	this.database = dbHelper.getWritableDatabase();
    	EventBuses.EVENT_BUS.unregister(this);
    }
    
    public final String resetComUserDeviceId(final String ubn, final String userId) throws DataException
    {
    	LOG.debug("resetComUserDeviceId, comNo: {}, uid: {}", ubn, userId);
    	// UUID text has 36 characters including four hyphens; removing them leaves 32 uppercase
    	// hex characters.
    	final String deviceId = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
    	final ContentValues values = new ContentValues();
    	values.put("comno", ubn);
    	values.put("uid", sha256Hex(userId));
    	values.put("deviceId", deviceId);
    	boolean committed = false;
    	
    	try
    	{
    		database.beginTransaction();
    		
    		// Runs inside the transaction so the user_attrs row and the com_users row commit or
    		// roll back together.
    		this.insertUserAttr(userId);
    		
    		// replace resolves a constraint conflict by overwriting the old row instead of
    		// failing; a negative result is treated as failure and rolls both writes back.
    		if (database.replace("com_users", null, values) < 0)
    		{
    			throw new DataException("replace device id error");
    		}
    		database.setTransactionSuccessful();
    		committed = true;
    	}
        finally
        {
        	// Runs before endTransaction; when the replace failed or threw, the cache has to
        	// forget the user so a later insertUserAttr writes the user_attrs row again.
        	dropUserAttrIfRolledBack(committed, userId);
        	database.endTransaction();   // Transaction is automatically rolled back
        }
    	return deviceId;
    }
    
    public final String getComUserDeviceId(final String ubn, final String userId) throws DataException
    {
    	LOG.debug("getComUserDeviceId, comNo: {}, uid: {}", ubn, userId);
    	final String[] columns = new String[] {"deviceId"};
    	final String[] selectionArgs = new String[] {ubn, sha256Hex(userId)};
    	final String selection = "comno=? and uid=?";
    	
    	// The transaction opens before the query so the read and a possible resetComUserDeviceId,
    	// whose transaction nests inside this one, form one unit; if the reset throws,
    	// endTransaction here runs without setTransactionSuccessful and nothing commits.
    	database.beginTransaction();
    	final Cursor cursor = database.query("com_users", columns, selection, selectionArgs, null, null, null);
    	try
    	{
    		final String deviceId;
    		// No row for this company and hashed user means no device id yet, so one is created
    		// and returned; later calls then find it.
    		if (cursor.moveToFirst())
    		{
    			// retrieve the current device id
    			deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
    		}
    		else
    		{
    			deviceId = resetComUserDeviceId(ubn, userId);
    		}
    		database.setTransactionSuccessful();
    		return deviceId;
    	}
    	finally
    	{
    		database.endTransaction();
    		cursor.close();
    	}
    }
    
    public final CertRecord getCert(final long rowId, final boolean loadKey) throws DataException
    {
    	LOG.debug("getCert, id: {}, loadKey: {}", rowId, loadKey);
		final String selection = "_id=" + rowId;

		final Cursor cursor = database.query("certs", null, selection, null, null, null, null);
		try
		{

		// An unknown id is an error here, unlike getTempKey, which returns null when nothing
		// matches.
		final boolean gotRow = cursor.moveToFirst();
		if (gotRow == false)
		{
			cursor.close();
			throw new DataException("cert not exist");
		}

		final CertRecord certInfo = new CertRecord();
		certInfo.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
		// The stored userid is the hash; getUserAttrUserId maps it back and throws DataException
		// when user_attrs has no row for it, so such a cert can't be loaded.
		certInfo.userId = this.getUserAttrUserId(cursor.getString(cursor.getColumnIndex("userid")));
		certInfo.state = cursor.getInt(cursor.getColumnIndex("state"));
		certInfo.commonName = cursor.getString(cursor.getColumnIndex("cn"));
		certInfo.sn = cursor.getString(cursor.getColumnIndex("sn"));
		certInfo.issuer = cursor.getString(cursor.getColumnIndex("issdn"));
		certInfo.subject = cursor.getString(cursor.getColumnIndex("subdn"));
		certInfo.type = cursor.getInt(cursor.getColumnIndex("type"));
		if (!cursor.isNull(cursor.getColumnIndex("appwebsn"))) {
			certInfo.appWebSn = cursor.getLong(cursor.getColumnIndex("appwebsn"));
		}

		certInfo.enabled = (cursor.getInt(cursor.getColumnIndex("registered"))) > 0;
		certInfo.combineDn = cursor.getString(cursor.getColumnIndex("combinedn"));

		if (!cursor.isNull(cursor.getColumnIndex("certlevel"))) {
			certInfo.certLevel = cursor.getInt(cursor.getColumnIndex("certlevel"));
		}
		if (!cursor.isNull(cursor.getColumnIndex("authlevel"))) {
			certInfo.authLevel = cursor.getInt(cursor.getColumnIndex("authlevel"));
		}
		if (!cursor.isNull(cursor.getColumnIndex("businesscode"))) {
			certInfo.businessCode = cursor.getInt(cursor.getColumnIndex("businesscode"));
		}
		
		certInfo.comNo = cursor.getString(cursor.getColumnIndex("comno"));
		certInfo.raName = cursor.getString(cursor.getColumnIndex("raname"));
		certInfo.notBeforeDate = new Date(cursor.getLong(cursor.getColumnIndex("ntb")));
		certInfo.notAfterDate = new Date(cursor.getLong(cursor.getColumnIndex("nta")));
		certInfo.chn = cursor.getString(cursor.getColumnIndex("chn"));
		certInfo.preAuth = cursor.getString(cursor.getColumnIndex("preauth"));
		certInfo.certName = cursor.getString(cursor.getColumnIndex("certname"));

		certInfo.attempts = cursor.getInt(cursor.getColumnIndex("errtry"));  // cert error try
		if (!cursor.isNull(cursor.getColumnIndex("errlimit")))   // cert error limit
		{
			certInfo.retryLimit = cursor.getInt(cursor.getColumnIndex("errlimit"));
		}
		// A NULL errtime, written when errTime was null, leaves errTime unset instead of producing
		// a date.
		if (!cursor.isNull(cursor.getColumnIndex("errtime")))
		{
			certInfo.errTime = new Date(cursor.getLong(cursor.getColumnIndex("errtime")));
		}
		
		certInfo.eraseKey = (cursor.getInt(cursor.getColumnIndex("iserasekey"))) > 0;
		certInfo.deviceBound = cursor.getInt(cursor.getColumnIndex("isdevicebinding"));
		certInfo.pwdCached = cursor.getInt(cursor.getColumnIndex("pwdcached"));
		certInfo.pwdSet = (cursor.getInt(cursor.getColumnIndex("pwdset"))) > 0;
		
		// With loadKey, a pwdSet key-usage-2 cert decrypts pwd into plainPassword and derives
		// keyPassword from it, using the same seed key choice as certToValues. A cert without
		// pwdSet gets the device key string without a password, or deviceKeyBase64. A pwdSet cert
		// with any other key usage leaves keyPassword unset. keyData is read only on this path.
		if (loadKey)
		{
			if ((certInfo.pwdSet) && (CertUsageResolver.lookupKeyUsage(certInfo.pwdCached) == 2))
			{
				try
				{
					byte[] seedKey;
					if (certInfo.isDeviceBound())
					{
						seedKey = ((TwidKeyProviderImpl) cryptoSession).getDeviceKeyBytes(certInfo.deviceBound);
					}
					else
					{
						seedKey = ((TwidKeyProviderImpl) cryptoSession).aesKey;
					}
					certInfo.plainPassword = CryptoUtils.decryptPassword(seedKey, cursor.getBlob(cursor.getColumnIndex("pwd")));
					if (certInfo.isDeviceBound())
					{
						certInfo.keyPassword = ((TwidKeyProviderImpl) cryptoSession).getDeviceKeyString(certInfo.plainPassword, certInfo.deviceBound);
					}
					else
					{
						certInfo.keyPassword = ((TwidKeyProviderImpl) cryptoSession).deriveKeyBase64(certInfo.plainPassword);
					}
				}
				catch (CryptoException e)
				{
					throw new DataException("decrypt cert pwd error: ", e);
				}
			}
			else if (!certInfo.pwdSet)
			{
				if (certInfo.isDeviceBound())
				{
					certInfo.keyPassword = ((TwidKeyProviderImpl) cryptoSession).getDeviceKeyString(null, certInfo.deviceBound);
				}
				else
				{
					certInfo.keyPassword = ((TwidKeyProviderImpl) cryptoSession).deviceKeyBase64;
				}
				
			}
			certInfo.keyData = cursor.getString(cursor.getColumnIndex("key"));
		}
		certInfo.certBytes = cursor.getBlob(cursor.getColumnIndex("cert"));
		
		certInfo.patternPwd = cursor.getBlob(cursor.getColumnIndex("patternpwd")); 
		// A NULL certclass reads as "0", the same default cursorToCertInfo gives label.
		if ((certInfo.certClass = cursor.getString(cursor.getColumnIndex("certclass"))) == null) {
			certInfo.certClass = "0";
		}
		
		certInfo.keyUsage = cursor.getLong(cursor.getColumnIndex("certkeyusage"));
		certInfo.keyStore = cursor.getInt(cursor.getColumnIndex("keystore"));
		certInfo.keyLabel = cursor.getString(cursor.getColumnIndex("keylabel"));
		certInfo.keyBlob = cursor.getBlob(cursor.getColumnIndex("bioitem"));
		return certInfo;
		}
		finally
		{
			cursor.close();
		}
    }

	/**
	 * Maps a record onto the certs columns, most named after its fields; getCert reads the
	 * same mapping back, so both must change together. A negative appWebSn, certLevel, authLevel or
	 * businessCode is stored as NULL, which getCert skips, leaving those fields as a new CertRecord
	 * has them. This may set pwdSet to false on the caller's record.
	 */
	public final ContentValues certToValues(CertRecord c) throws DataException {
		ContentValues values = new ContentValues();
		// Only the hash is stored; insertCert and updateCert write the matching user_attrs row so
		// getCert can map it back.
		values.put("userid", sha256Hex(c.userId));
		values.put("state", c.state);
		values.put("cn", c.commonName);
		values.put("sn", c.sn);
		values.put("issdn", c.issuer);
		values.put("subdn", c.subject);
		values.put("type", c.type);
		values.put("appwebsn", c.appWebSn >= 0 ? c.appWebSn : null);
		values.put("registered", c.enabled ? 1 : 0);
		values.put("combinedn", c.combineDn);
		values.put("certlevel", c.certLevel >= 0 ? c.certLevel : null);
		values.put("authlevel", c.authLevel >= 0 ? c.authLevel : null);
		values.put("businesscode", c.businessCode >= 0 ? c.businessCode : null);
		values.put("comno", c.comNo);
		values.put("raname", c.raName);
		values.put("ntb", c.notBeforeDate != null ? c.notBeforeDate.getTime() : null);
		values.put("nta", c.notAfterDate != null ? c.notAfterDate.getTime() : null);
		values.put("chn", c.chn);
		values.put("preauth", c.preAuth);
		values.put("certname", c.certName);
		values.put("errtry", c.attempts);
		// errlimit is written even when negative, so getCert reads a negative limit back, which
		// updateCertErrorTry treats as no limit.
		values.put("errlimit", c.retryLimit);
		values.put("iserasekey", c.eraseKey ? 1 : 0);
		values.put("errtime", c.errTime != null ? c.errTime.getTime() : null);
		values.put("isdevicebinding", c.deviceBound);
		values.put("pwdcached", c.pwdCached);

		// without a password the key usage 2 cert is saved as not password-set
		if (c.plainPassword == null && CertUsageResolver.lookupKeyUsage(c.pwdCached) == 2) {
			c.pwdSet = false;
		}
		values.put("pwdset", c.pwdSet ? 1 : 0);
		
		// Only a pwdSet key-usage-2 record stores an encrypted pwd; every other case writes NULL,
		// which clears a stored password on update. The seed key choice (device key when device
		// bound, else aesKey) must match getCert's for the stored pwd to decrypt.
		if ((c.pwdSet) && (CertUsageResolver.lookupKeyUsage(c.pwdCached) == 2))
		{
			try
			{
				byte[] seedKey;
				if (c.isDeviceBound())
				{
					seedKey = ((TwidKeyProviderImpl) cryptoSession).getDeviceKeyBytes(c.deviceBound);
				}
				else
				{
					seedKey = ((TwidKeyProviderImpl) cryptoSession).aesKey;
				}
				values.put("pwd", CryptoUtils.encryptPassword(seedKey, c.plainPassword));
			}
			catch (CryptoException e)
			{
				throw new DataException("encrypt cert pwd error: ", e);
			}
		}
		else
		{
			values.put("pwd", (byte[]) null);
		}

		// key and cert are left out when null, so updateCert keeps the stored values instead of
		// clearing them, while an insert gives those columns their default.
		if (c.keyData != null) {
			values.put("key", c.keyData);
		}
		if (c.certBytes != null) {
			values.put("cert", c.certBytes);
		}

		// patternpwd, certclass, certkeyusage, keystore, keylabel and bioitem are always put, so a
		// null field clears the stored value on update.
		values.put("patternpwd", c.patternPwd);
		values.put("certclass", c.certClass); // cert class

		values.put("certkeyusage", c.keyUsage);
		values.put("keystore", c.keyStore);
		values.put("keylabel", c.keyLabel);
		values.put("bioitem", c.keyBlob);
		return values;
	}

	public final void insertCert(CertRecord c) throws DataException {
		LOG.debug("insert cert: {}", c);

		// Values are built before the transaction opens, so an encryption failure throws before
		// anything is written; certToValues may already have cleared pwdSet on c by then.
		ContentValues values = certToValues(c);
		boolean committed = false;
		try {
			database.beginTransaction();
			// A cert without a user id writes no user_attrs row, and its userid column gets NULL
			// through sha256Hex.
			if (c.userId != null) {
				this.insertUserAttr(c.userId);
			}

			final long rowId = database.insert("certs", null, values);
			if (rowId < 0) {
				throw new DataException("insert cert error");
			}
			database.setTransactionSuccessful();
			committed = true;
			// rowId is set only once the transaction is marked successful; on failure c keeps its
			// old rowId.
			c.rowId = rowId;
		} finally {
			dropUserAttrIfRolledBack(committed, c.userId);
			database.endTransaction();
		}
	}

	public final boolean updateCert(CertRecord c) throws DataException {
		LOG.debug("update cert: {}", c);

		// A record must carry the non-negative rowId that insertCert gives it.
		if (c.rowId < 0) {
			throw new DataException("not existing cert");
		}

		ContentValues values = certToValues(c);
		final String whereClause = "_id=" + c.rowId;

		boolean success = false;

		try {
			database.beginTransaction();
			if (c.userId != null) {
				this.insertUserAttr(c.userId);
			}

			// Zero updated rows, as for a removed cert, counts as failure: the transaction isn't
			// marked successful, so the user_attrs write rolls back too.
			if (database.update("certs", values, whereClause, null) > 0) {
				success = true;
			}
			if (success) {
				database.setTransactionSuccessful();
			}
		} catch (Exception e) {
			LOG.error("update cert error: ", e);
			return false;
		} finally {
			dropUserAttrIfRolledBack(success, c.userId);
			database.endTransaction();
		}

		return success;
	}
    
    public final boolean importCertWithTempKey(CertRecord certInfo, final TempKey tempKey) throws DataException
    {
    	LOG.debug("import cert with temp key: {}", tempKey);

    	// The outer transaction makes the delete and insertCert's nested transaction one unit: a
    	// missing temp key returns false without committing, and if insertCert throws, the delete
    	// rolls back with it.
    	database.beginTransaction();
    	try
    	{
    		if (this.deleteTempKey(tempKey) == false)
    		{
    			return false;
    		}

			insertCert(certInfo);
    		database.setTransactionSuccessful();
    	}
    	finally
    	{
    		database.endTransaction();
    	}
    	return true;
    }
	
	public final String getUserAttrUserId(final String hashedUserId) throws DataException
	{
		LOG.trace("getUserAttrUserId, userId: {}", hashedUserId);
		if (hashedUserId == null)
		{
			return null;
		}
		
		if (userIdCache.containsKey(hashedUserId))
		{
			return userIdCache.get(hashedUserId);
		}
		final String[] columns = new String[] {"value"};
		final String[] selectionArgs = new String[] {hashedUserId, "uid"};
		final String selection = "userid=? and name=?";
		final Cursor cursor = database.query("user_attrs", columns, selection, selectionArgs, null, null, null);
		try
		{
			if (cursor.moveToFirst())
			{
				// Column 0 is value, the only column requested.
				final String encryptedUserId = cursor.getString(0);
				final String userId;
				try
				{
					final byte[] encryptedBytes = EncodingUtils.fromB64(encryptedUserId);
					final TWCANamingMembers lib = libWrapper.naming;
					// The IllegalStateException is caught just below and rethrown as a
					// DataException, so callers see only DataException.
					if (lib == null)
					{
						throw new IllegalStateException("lib \u672a\u521d\u59cb\u5316");
					}
					userId = EncodingUtils.fromUTF8(lib.doC2(encryptedBytes));
					userIdCache.put(hashedUserId, userId);
					return userId;
				}
				catch (Exception e)
				{
					throw new DataException("decrypt user attribute error", e);
				}
			}
			else
			{
				// A hash with no user_attrs row is an error, not null; only a null hash yields
				// null.
				throw new DataException("invalid userId hash");
			}
		}
		finally
		{
			cursor.close();
		}
	}
	
	public final void insertUserAttr(final String userId) throws DataException
	{
		LOG.trace("setUserAttrUserId, userId: {}", userId);
		// Null is rejected, so callers with optional user ids check for null first, as insertCert
		// and insertTempKey do.
		if (userId == null)
		{
			throw new DataException("cannot insert null user attr");
		}
		else
		{
			final String userIdHash = sha256Hex(userId);
			// check hashed userId existence
			if (!userIdCache.containsKey(userIdHash))
			{
				final ContentValues values = new ContentValues();
				values.put("userid", userIdHash);
				values.put("name", "uid");
				
				final String userIdEncrypted;
				try
				{
					final byte[] userIdBytes = EncodingUtils.toUTF8(userId);
					final TWCANamingMembers lib = libWrapper.naming;
					if (lib == null)
					{
						throw new IllegalStateException("lib \u672a\u521d\u59cb\u5316");
					}
					userIdEncrypted = EncodingUtils.toB64(lib.doC1(userIdBytes));
				}
				catch (Exception e)
				{
					throw new DataException("encrypt user attribute error", e);
				}
				values.put("value", userIdEncrypted);   // encrypted userId
				// authed is written as 0 each time the row is inserted or replaced.
				values.put("authed", 0);

				if (database.replace("user_attrs", null, values) < 0L)
				{
					throw new DataException("insert user attr error");
				}
				
				// The cache is filled after the replace succeeded but before the caller's
				// transaction commits; callers undo that with dropUserAttrIfRolledBack.
				userIdCache.put(userIdHash, userId);
			}
		}
	}
	
	/**
	 * Called from finally blocks with the caller's commit flag. With committed false and a user
	 * id, it removes that hash from the cache, even one cached before this transaction, which only
	 * costs one more replace on the next insertUserAttr.
	 */
	private void dropUserAttrIfRolledBack(final boolean committed, final String userId)
	{
		if (!committed && userId != null)
		{
			userIdCache.remove(sha256Hex(userId));
		}
	}
	
	/**
	 * Moves each cert with isdevicebinding 2 and state 3 to state 11. Ids are collected and the
	 * cursor closed before any update. Each row is then updated on its own, outside a transaction,
	 * so a failure partway leaves earlier rows changed. Two matching certs with ids 5 and 9 give
	 * updates on "_id=5" and "_id=9".
	 */
	public final void invalidateDeviceBoundCerts()
	{
		LOG.debug("invalidate certs with deviceBinding={} to irreversible.", 2);
		// query certs with isdevicebinding=2 and state=3
		final String[] columns = new String[] {"_id"};
		final String selection = "isdevicebinding=2 and state=3";
		final Cursor cursor = database.query("certs", columns, selection, null, null, null, null);
		
		final int certCount = cursor.getCount();
		final long[] certIds = new long[certCount];
		
		for (int i = 0; cursor.moveToNext(); i++)
		{
			certIds[i] = cursor.getLong(0);
		}
		cursor.close();
		
		if (certCount > 0)
		{
			for (int i = 0; i < certCount; i++)
			{
				LOG.debug("invalidate cert[{}] to irreversible.", certIds[i]);
				final long certId = certIds[i];
				final KeyState newState = KeyState.IRREVERSIBLE;
				final ContentValues values = new ContentValues();
				values.put("state", 11);
				final String whereClause = "_id=" + certId;
				LOG.debug("update cert state to {} by id: {}", newState, certId);
				database.update("certs", values, whereClause, null);
			}
		}
		else
		{
			LOG.debug("no certs with deviceBinding=2.");
		}
	}
	
	/**
	 * Mirrors certToValues for temp keys. pwdSet is cleared on the caller's TempKey when
	 * plainPassword is null and key usage is 2. pwd is put only for a pwdSet key-usage-2 key, and
	 * otherwise not put at all. The isActive() choice of seed key must match getTempKey's.
	 */
	public final void insertTempKey(final TempKey tempKey) throws DataException
	{
		LOG.debug("insert temp key: {}", tempKey);
		final ContentValues values = new ContentValues();
		values.put("tempkeysn", tempKey.sn);
		values.put("ubn", tempKey.ubn);
		// csrcn holds the hashed user id; getTempKey and deleteTempKey match on the same hash.
		values.put("csrcn", sha256Hex(tempKey.userId));
		values.put("keyhash", tempKey.keyHash);
		values.put("errlimit", tempKey.retryLimit);
		values.put("iserasekey", tempKey.eraseKey ? 1 : 0);
		values.put("isdevicebinding", tempKey.deviceBound);
		values.put("pwdcached", tempKey.pwdCached);
		if (tempKey.plainPassword == null)
		{
			if (CertUsageResolver.lookupKeyUsage(tempKey.pwdCached) == 2)
			{
				tempKey.pwdSet = false;
			}
		}
		values.put("pwdset", tempKey.pwdSet ? 1 : 0);
		if ((tempKey.pwdSet) && (CertUsageResolver.lookupKeyUsage(tempKey.pwdCached) == 2))   // 如果pwdset是true 就要更新
		{
			try
			{
				byte[] seedKey;
				if (tempKey.isActive())   // device binding
				{
					seedKey = ((TwidKeyProviderImpl) cryptoSession).getDeviceKeyBytes(tempKey.deviceBound);
				}
				else
				{
					seedKey = ((TwidKeyProviderImpl) cryptoSession).aesKey;
				}
				values.put("pwd", CryptoUtils.encryptPassword(seedKey, tempKey.plainPassword));
			}
			catch (CryptoException e)
			{
				throw new DataException("encrypt temp key pwd error: ", e);
			}
		}
		values.put("key", tempKey.keyData);  // temp key東西
		values.put("csr", tempKey.csr);
		values.put("certname", tempKey.certName);

		values.put("keystore", tempKey.keyStore);
		values.put("keylabel", tempKey.keyLabel);
		boolean committed = false;

		try
		{
			database.beginTransaction();
			
			if (tempKey.userId != null)
			{
				this.insertUserAttr(tempKey.userId);
			}
			
			// replace writes a whole new row, so when pwd isn't put the row gets the column
			// default instead of keeping an older password.
			if (database.replace("temp_keys", null, values) < 0L)
			{
				throw new DataException("insert temp key error");
			}
			database.setTransactionSuccessful();
			committed = true;
		}
		finally
		{
			dropUserAttrIfRolledBack(committed, tempKey.userId);
			database.endTransaction();
		}
	}

	public final TempKey getTempKey(long tempKeySn, final String comNo, final String userId, final String keyHash, final boolean loadKey) throws DataException
	{
		LOG.debug("getTempKey, sn: {}, comNo: {}, userId: {}, keyHash: {}", tempKeySn, comNo, userId, keyHash);
		TempKey tempKey = null;
		Cursor cursor = null;
		// The long sn is concatenated and the strings go in as bind arguments. With sn 12 and no
		// keyHash the clause is "tempkeysn=12 and ubn=? and csrcn=?" with comNo and the user id
		// hash as args; a keyHash appends " and keyhash=?" and a third arg.
		String whereClause = "tempkeysn=" + tempKeySn + " and ubn=? and csrcn=?";
		String[] whereArgs = null;
		if (keyHash != null)
		{
			whereClause += " and keyhash=?";
			whereArgs = new String[] {comNo, sha256Hex(userId), keyHash};
		}
		else
		{
			whereArgs = new String[] {comNo, sha256Hex(userId)};
		}
		cursor = database.query("temp_keys", null, whereClause, whereArgs, null, null, null);
		try
		{
		boolean gotRow = cursor.moveToFirst();
		if (gotRow)
		{
			tempKey = new TempKey();
			tempKey.sn = cursor.getLong(cursor.getColumnIndex("tempkeysn"));
			tempKey.ubn = cursor.getString(cursor.getColumnIndex("ubn"));
			tempKey.userId = this.getUserAttrUserId(cursor.getString(cursor.getColumnIndex("csrcn")));
			tempKey.keyHash = cursor.getString(cursor.getColumnIndex("keyhash"));
			if (!cursor.isNull(cursor.getColumnIndex("errlimit")))
			{
				tempKey.retryLimit = cursor.getInt(cursor.getColumnIndex("errlimit"));
			}
			tempKey.eraseKey = (cursor.getInt(cursor.getColumnIndex("iserasekey"))) > 0;
			tempKey.deviceBound = cursor.getInt(cursor.getColumnIndex("isdevicebinding"));
			tempKey.pwdCached = cursor.getInt(cursor.getColumnIndex("pwdcached"));
			tempKey.pwdSet = (cursor.getInt(cursor.getColumnIndex("pwdset"))) > 0;
			
			if (loadKey)
			{
				// Same password branches as getCert, but isActive() picks the seed key and the
				// result goes to password; the seed key choice must match insertTempKey's.
				if ((tempKey.pwdSet) && (CertUsageResolver.lookupKeyUsage(tempKey.pwdCached) == 2))
				{
					try
					{
						byte[] seedKey;
						if (tempKey.isActive())
						{
							seedKey = ((TwidKeyProviderImpl) cryptoSession).getDeviceKeyBytes(tempKey.deviceBound);
						}
						else
						{
							seedKey = ((TwidKeyProviderImpl) cryptoSession).aesKey;
						}
						tempKey.plainPassword = CryptoUtils.decryptPassword(seedKey, cursor.getBlob(cursor.getColumnIndex("pwd")));
						if (tempKey.isActive())
						{
							tempKey.password = ((TwidKeyProviderImpl) cryptoSession).getDeviceKeyString(tempKey.plainPassword, tempKey.deviceBound);
						}
						else
						{
							tempKey.password = ((TwidKeyProviderImpl) cryptoSession).deriveKeyBase64(tempKey.plainPassword);
						}
					}
					catch (CryptoException e)
					{
						throw new DataException("decrypt temp key pwd error: ", e);
					}
				}
				else if (!tempKey.pwdSet)
				{
					if (tempKey.isActive())
					{
						tempKey.password = ((TwidKeyProviderImpl) cryptoSession).getDeviceKeyString(null, tempKey.deviceBound);
					}
					else
					{
						tempKey.password = ((TwidKeyProviderImpl) cryptoSession).deviceKeyBase64;
					}
					
				}
				tempKey.keyData = cursor.getString(cursor.getColumnIndex("key"));  // temp key 東西
			}
			
			tempKey.csr = cursor.getString(cursor.getColumnIndex("csr"));
			tempKey.certName = cursor.getString(cursor.getColumnIndex("certname"));
			tempKey.keyStore = cursor.getInt(cursor.getColumnIndex("keystore"));
			tempKey.keyLabel = cursor.getString(cursor.getColumnIndex("keylabel"));
		}
		else
		{
			cursor.close();
			// No matching row yields null instead of an exception.
			return null;
		}
		}
		finally
		{
			cursor.close();
		}
		
		LOG.trace("gotTempKey: {}", tempKey);
		return tempKey;
	}
	
	public final boolean deleteTempKey(final TempKey tempKey)
	{
		LOG.debug("delete temp key: {}", tempKey);
		// sn, company, hashed user id and key hash must all match; the result is true when at
		// least one row was deleted and false when none matched.
		final String whereClause = "tempkeysn=" + tempKey.sn + " and ubn=? and csrcn=? and keyhash=?";
		final String[] whereArgs = new String[] {tempKey.ubn, sha256Hex(tempKey.userId), tempKey.keyHash};
		final int count = database.delete("temp_keys", whereClause, whereArgs);
		boolean success;
		LOG.trace("delete key result: {}", count);
		if (count <= 0)
		{
			success = false;
		}
		else
		{
			success = true;
		}
		return success;
	}
	
	public final ArrayList<CertEntity> getCertInfoByFilter(final ArrayList<CertificateFilter> filters, boolean matchAll, final Date notAfter, final boolean queryExpired) throws DataException
	{
	
		LOG.debug("getCertInfo by filter, count: {}, fullyMatch: {}, validTo: {}, checkValidity: {}", filters.size(), matchAll, notAfter, queryExpired);
		// These four states are always excluded; queryExpired adds EXPIRED, but only when notAfter
		// is null.
		final ArrayList<KeyState> keyStateList = new ArrayList<KeyState>(Arrays.asList(KeyState.DELETED, KeyState.NOCERT, KeyState.LOCKED, KeyState.ERASED));
		final String commonSelection;
		
		// A given notAfter sets the lower bound on nta and queryExpired is then ignored: notAfter
		// at 1000 ms gives "state not in (...) and nta>=1000". queryExpired alone uses the current
		// time instead.
		if (notAfter != null)
		{
			commonSelection = "state not in " + formatTypeList(keyStateList) + " and nta>=" + notAfter.getTime();
		}
		else if (queryExpired)
		{
			keyStateList.add(KeyState.EXPIRED);
			commonSelection = "state not in " + formatTypeList(keyStateList) + " and nta>=" + System.currentTimeMillis();
		}
		else
		{
			commonSelection = "state not in " + formatTypeList(keyStateList);
		}
		
		ArrayList<CertEntity> queryResult = new ArrayList<CertEntity>();
		
		Cursor cursor = null;
		
		// select ALL certs
		if (filters.size() == 0)
		{
			LOG.trace("no filters, select all certs");
			cursor = database.query("certs_with_app", null, commonSelection, null, null, null, null);
			addCertsAndClose(cursor, queryResult);
			if (LOG.isDebugEnabled())
			{			
				for (CertEntity certInfo : queryResult)
				{
					LOG.debug("cert info: {}", certInfo);
				}
			}
			return queryResult;
		}
		
		String whereClause;
		
		final HashSet<CertEntity> tempCerts = new HashSet<CertEntity>();
		final List<String> whereBuffer = new ArrayList<String>();
		final List<String> argsBuffer = new ArrayList<String>();
		
		for (CertificateFilter filter : filters)
		{
			// Invalid filters are skipped; if all are skipped, the result is empty in both modes.
			if (filter.valid == false)
			{
				LOG.debug("filter is not valid: {}", filter.filter);
				continue;
			}
			List<String> whereList = new ArrayList<String>();
			List<String> argList = new ArrayList<String>();
			
			// In full-match mode each filter runs its own query, so commonSelection goes into each
			// filter's clause; in the other mode it wraps the combined clause once.
			if (matchAll)
			{
				whereList.add(commonSelection);
			}
			
			if (filter.surname != null)
			{
				whereList.add("sn=?");
				argList.add(filter.surname);
			}
			if (filter.commonLabel != null)
			{
				whereList.add("certclass=?");
				argList.add(filter.commonLabel);
			}
			
			// Each issuer keyword matches either followed by a comma or at the end of issdn:
			// "O=Test" gives "%O=Test,%" or "%O=Test". Several keywords are joined with and.
			for (String keyword : filter.issuerEntries)
			{
				whereList.add("(issdn like ? or issdn like ?)");
				argList.add("%" + keyword + ",%");
				argList.add("%" + keyword);
			}
			
			for (String keyword : filter.subjectEntries)
			{
				final String lastArg;
				// without full match a "CN=" entry matches the common name only
				if (!matchAll && keyword.startsWith("CN="))
				{
					whereList.add("(cn like ?)");
					final String commonName = keyword.substring(3);
					// A bare "CN=" gives an empty pattern, which LIKE matches only against an
					// empty cn.
					if (commonName.length() <= 0)
					{
						lastArg = "";
					}
					else
					{
						lastArg = "%" + commonName + "%";
					}
				}
				else
				{
					whereList.add("(subdn like ? or subdn like ?)");
					argList.add("%" + keyword + ",%");
					lastArg = "%" + keyword;
				}
				argList.add(lastArg);
			}
			whereClause = ListJoiner.join(whereList, " and ");
			
			if (matchAll)
			{			
				// query filter matches
				LOG.trace("filter's full where: {}", whereClause);
				LOG.trace("  args: {}", argList);
				final String[] argArray = argList.size() > 0 ? argList.toArray(new String[argList.size()]) : null;
				final Cursor matchCursor = database.query("certs_with_app", null, whereClause, argArray, null, null, null);
				LOG.trace("cursor count: {}", matchCursor.getCount());
				
				try
				{
					while (matchCursor.moveToNext())
					{
						final CertEntity certInfo = cursorToCertInfo(matchCursor);
						LOG.trace("filter IDN length: {}, filter SDN length: {}, cert IDN length: {}, cert SDN length: {}", 
								filter.issuerLength, filter.subjectLength, certInfo.issuer.length(), certInfo.subject.length());
						// The LIKE patterns also match longer DNs that merely contain the
						// keywords, so full match also requires the cert's issuer or subject
						// length to equal the filter's, when the filter has entries for that DN.
						if (filter.issuerEntries.size() != 0 &&
								filter.issuerLength != certInfo.issuer.length())
						{
							continue;
						}
						if (filter.subjectEntries.size() != 0 && 
								filter.subjectLength != certInfo.subject.length())
						{
							continue;
						}
						// A HashSet collects the matches, so a cert returned by several filters is
						// kept once as far as CertEntity equality goes, and the result order is
						// the set's iteration order.
						tempCerts.add(certInfo);
					}
				}
				finally
				{
					matchCursor.close();
				}
			}
			else
			{
				// A filter with no conditions adds nothing, because an empty "()" would make the
				// combined SQL invalid.
				if (whereClause.length() > 0)
				{
					whereBuffer.add("(" + whereClause + ")");
					argsBuffer.addAll(argList);
				}
			}
		}
		
		if (matchAll)
		{
			queryResult.addAll(tempCerts);
		}
		else
		{
			if (whereBuffer.size() > 0)
			{
				whereClause = commonSelection;
				// Any-match joins the filter groups with or, e.g. "state not in (...) and ((sn=?)
				// or (certclass=?))", with args in the same order.
				whereClause += " and (" + ListJoiner.join(whereBuffer, " or ") + ")";
				
				LOG.trace("all filters' full where: {}", whereClause);
				LOG.trace("  args: {}", argsBuffer);
				final String[] argArray = argsBuffer.size() > 0 ? argsBuffer.toArray(new String[argsBuffer.size()]) : null;
				cursor = database.query("certs_with_app", null, whereClause, argArray, null, null, null);
				LOG.trace("cursor count: {}", cursor.getCount());
				addCertsAndClose(cursor, queryResult);
			}
		}
		if (LOG.isDebugEnabled())
		{			
			for (CertEntity certInfo : queryResult)
			{
				LOG.debug("cert info: {}", certInfo);
			}
		}
		return queryResult;
	}

	/**
	 * Adds a cert for every row of the cursor and closes it, also when a row can't be read.
	 */
	private void addCertsAndClose(final Cursor cursor, final List<CertEntity> certs) throws DataException
	{
		try
		{
			while (cursor.moveToNext())
			{
				certs.add(cursorToCertInfo(cursor));
			}
		}
		finally
		{
			cursor.close();
		}
	}

    /**
     * Turns the cursor's current row into a ServerCert for type 0 or a MyWebCert otherwise; the
     * cursor must already be on a row and stays there. The user id goes through getUserAttrUserId,
     * so a hash with no user_attrs row throws DataException. pwdset becomes flagged and a NULL
     * certclass becomes label "0", as in getCert; only MyWebCert gets app_com and app_comno.
     */
    public final CertEntity cursorToCertInfo(final Cursor cursor) throws DataException
	{
		CertEntity certInfo;
		if (cursor.getInt(cursor.getColumnIndex("type")) == 0)
		{
			certInfo = new ServerCert();
		}
		else
		{
			certInfo = new MyWebCert();
		}
		
		certInfo.certId = cursor.getLong(cursor.getColumnIndex("_id"));
		final String hashedUserId = cursor.getString(cursor.getColumnIndex("userid"));
		LOG.trace("hashed userid: {}", hashedUserId);
		certInfo.userId = this.getUserAttrUserId(hashedUserId);
		certInfo.state = cursor.getInt(cursor.getColumnIndex("state"));
		certInfo.commonName = cursor.getString(cursor.getColumnIndex("cn"));
		cursor.getString(cursor.getColumnIndex("sn"));
		certInfo.issuer = cursor.getString(cursor.getColumnIndex("issdn"));
		certInfo.subject = cursor.getString(cursor.getColumnIndex("subdn"));
		certInfo.notBefore = new Date(cursor.getLong(cursor.getColumnIndex("ntb")));
		certInfo.notAfter = new Date(cursor.getLong(cursor.getColumnIndex("nta")));
		cursor.getString(cursor.getColumnIndex("chn"));
		cursor.getString(cursor.getColumnIndex("preauth"));
		cursor.getString(cursor.getColumnIndex("certname"));
		
		cursor.getInt(cursor.getColumnIndex("pwdcached"));
		certInfo.flagged = (cursor.getInt(cursor.getColumnIndex("pwdset"))) > 0;
		cursor.getInt(cursor.getColumnIndex("isdevicebinding"));
		cursor.getInt(cursor.getColumnIndex("app_pattern_enabled"));		
		certInfo.label = cursor.getString(cursor.getColumnIndex("certclass"));
		if (certInfo.label == null)
		{
			certInfo.label = "0";
		}
		
		certInfo.keyUsage = cursor.getLong(cursor.getColumnIndex("certkeyusage"));
		if (cursor.getInt(cursor.getColumnIndex("type")) != 0)
		{
			((MyWebCert) certInfo).certNo = cursor.getString(cursor.getColumnIndex("app_com"));
			((MyWebCert) certInfo).comNo = cursor.getString(cursor.getColumnIndex("app_comno"));
		}
		
		return certInfo;
	}
	
	public final boolean updateAppLists(final List apps,
			final ArrayList<WebEntry> webs) throws DataException
	{
		LOG.debug("updateAppLists (transaction)");
		// One transaction covers both replacements; updateWebs runs only when updateApps returns
		// true, and anything short of both true leaves the transaction uncommitted, so their
		// deletes roll back.
		database.beginTransaction();
		try
		{
			if (updateApps(apps) && updateWebs(webs))
			{
				LOG.debug("updateAppLists succeeded, commit");
				database.setTransactionSuccessful();
				return true;
			}
		}
		catch (SQLException e)
		{
			// Only android.database.SQLException is wrapped; other runtime exceptions pass
			// through, after endTransaction has run.
			throw new DataException("updateAppLists error", e);
		}
		finally
		{
			database.endTransaction();
		}
		return false;
	}

	public final boolean updateApps(final List apps) {
		LOG.debug("update apps, count: {}, is delta: {}", apps.size(), false);

		// The table is cleared first; an empty list then returns true.
		database.delete("apps", null, null);

		final Iterator iterator = apps.iterator();
		if (!iterator.hasNext()) {
			return apps.size() == 0;
		}
		if (iterator.next() == null) {
			LOG.trace("insert app: {}", (Object) null);
			new ContentValues();
			throw null;
		}
		throw new ClassCastException();
	}

	public final boolean updateWebs(final ArrayList<WebEntry> webs) {
		LOG.debug("update webs, count: {}, is delta: {}", webs.size(), false);
		int totalUpdate = 0;

		// Deleting everything before inserting leaves the table holding exactly this list once the
		// caller's transaction commits.
		database.delete("webs", null, null);

		for (WebEntry web : webs) {
			LOG.trace("insert web: {}", web);
			final ContentValues values = new ContentValues();
			values.put("sn", web.sn);
			values.put("url", web.url);
			values.put("desc", web.desc);
			// Columns don't follow field names: comNo goes to com, ownerName to comno, kind to
			// state, typeId to kind, and so on; getWebInfoBySn reads by column, so the two must
			// change together.
			values.put("com", web.comNo);
			values.put("comno", web.ownerName);
			values.put("state", web.kind);
			values.put("kind", web.typeId);
			values.put("certlevel", web.pinRange != null ? web.pinRange.toString() : null);
			values.put("authlevel", web.keyRange != null ? web.keyRange.toString() : null);
			values.put("businesscode", web.path);
			values.put("twidrule", web.host);
			values.put("outerrule", web.protocol);
			// icon and authiv are always written as NULL here.
			values.put("icon", (byte[]) null);
			values.put("iswebview", web.retryCount);
			values.put("allowwebsn", web.note);
			values.put("authiv", (String) null);
			values.put("autoapplycert", web.flags);
			values.put("isloading", web.version);
			values.put("isdevicebound", web.deviceBound);
			values.put("isneedpwd", web.needPwd);
			values.put("isshowpartnerlist", web.level);
			long rowId = database.replace("webs", null, values);
			// A rowId of -999 counts as written, as does any non-negative id.
			if (rowId >= 0 || rowId == -999)
			{
				totalUpdate++;
			}
		}
		
		// True only if every entry counted; an empty list gives 0 == 0 and so true.
		if (totalUpdate == webs.size())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public final WebInfo getWebInfoBySn(long sn) throws DataException {
		LOG.trace("getWebInfo by sn: {}", sn);
		final String[] columns = new String[] { "sn", "url", "desc", "com", "comno", "state", "kind", "certlevel",
				"authlevel", "businesscode", "twidrule", "outerrule", "icon", "iswebview", "allowwebsn", "authiv",
				"autoapplycert", "isloading", "isdevicebound", "isneedpwd", "isshowpartnerlist" };
		final String selection = "sn=" + sn;

		final Cursor cursor = database.query("webs", columns, selection, null, null, null, null);

		// An unknown sn throws DataException after the cursor is closed.
		final boolean gotRow = cursor.moveToNext();
		if (!gotRow) {
			cursor.close();
			throw new DataException("web info not exist for sn " + sn);
		}
		final WebInfo webInfo = new WebInfo();
		webInfo.sn = cursor.getLong(cursor.getColumnIndex("sn"));
		webInfo.url = cursor.getString(cursor.getColumnIndex("url"));
		webInfo.desc = cursor.getString(cursor.getColumnIndex("desc"));
		cursor.getString(cursor.getColumnIndex("com"));
		// The comno column holds what updateWebs took from ownerName, so that is the value comNo
		// gets here.
		webInfo.comNo = cursor.getString(cursor.getColumnIndex("comno"));

		final int stateCode = cursor.getInt(cursor.getColumnIndex("state"));
		final int[] states = IntSequence.copyPrefix(3);
		for (int i = 0; i < states.length && IntSequence.decrement(states[i]) != stateCode; i++) {
		}
		
		final int typeId = cursor.getInt(cursor.getColumnIndex("kind"));
		final int[] kinds = IntSequence.copyPrefix(2);
		for (int i = 0; i < kinds.length && IntSequence.decrement(kinds[i]) != typeId; i++) {
		}
		Range.parse(cursor.getString(cursor.getColumnIndex("certlevel")));
		Range.parse(cursor.getString(cursor.getColumnIndex("authlevel")));
		cursor.getString(cursor.getColumnIndex("businesscode"));
		cursor.getString(cursor.getColumnIndex("twidrule"));
		cursor.getString(cursor.getColumnIndex("outerrule"));
		final byte[] iconBytes = cursor.getBlob(cursor.getColumnIndex("icon"));
		if ((iconBytes != null) && (iconBytes.length > 0)) {
			final Bitmap bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
			new BitmapDrawable(bitmap).setGravity(Gravity.FILL);
		}
		// updateWebs fills iswebview from retryCount, so any nonzero retryCount reads back as
		// isWebview true.
		webInfo.isWebview = (cursor.getInt(cursor.getColumnIndex("iswebview"))) != 0;

		// updateWebs fills allowwebsn from note.
		webInfo.allowWebSn = cursor.getString(cursor.getColumnIndex("allowwebsn"));

		// updateWebs writes authiv as NULL, so rows stored there give a null authIv.
		webInfo.authIv = cursor.getString(cursor.getColumnIndex("authiv"));
		cursor.getInt(cursor.getColumnIndex("autoapplycert"));
		cursor.getInt(cursor.getColumnIndex("isloading"));
		cursor.getInt(cursor.getColumnIndex("isdevicebound"));
		cursor.getInt(cursor.getColumnIndex("isneedpwd"));
		cursor.getInt(cursor.getColumnIndex("isshowpartnerlist"));

		cursor.close();
		return webInfo;
	}
	
	/**
	 * Writes only the bioitem column of one cert and leaves the rest as is; a null blob clears it.
	 * Returns false when no row has that id.
	 */
	public final boolean updateCertBioItem(long rowId, byte[] keyBlob)
	{
		final ContentValues values = new ContentValues();
		values.put("bioitem", keyBlob);

		final String whereClause = "_id=" + rowId;

		boolean success = false;
		final int count = database.update("certs", values, whereClause, null);
		if (count > 0) {
			success = true;
		}
		return success;
	}
	
	/**
	 * Records a failed try or, with restore, clears the count, changing both the caller's record
	 * and the row.
	 */
	public final boolean updateCertErrorTry(final CertRecord certInfo, final boolean restore)
	{

		final String whereClause = "_id=" + certInfo.rowId;
		boolean success = false;
		if (restore)
		{
			// Nothing is written when attempts is already 0, and the method then returns false, so
			// false doesn't mean an error on this path.
			if (certInfo.attempts > 0)
			{
				certInfo.attempts = 0;
				final ContentValues values = new ContentValues();
				values.put("errtry", certInfo.attempts);

				LOG.debug("update cert reset error try by id: {}", certInfo.rowId);
				final int count = database.update("certs", values, whereClause, null);
				if (count > 0)
				{
					success = true;
				}
			}
			else
			{
				LOG.debug("no need to update cert error try");
			}
		}
		else
		{
			// The record changes before the update, so it stays changed even if no row is updated.
			certInfo.attempts++;
			certInfo.errTime = new Date();

			final ContentValues values = new ContentValues();
			values.put("errtry", certInfo.attempts);
			values.put("errtime", certInfo.errTime.getTime());

			// A negative retryLimit means no limit. With retryLimit 3, the failure that takes
			// attempts from 2 to 3 changes the state: 10 with key cleared to "" when eraseKey, else
			// 9.
			if (certInfo.retryLimit >= 0)
			{
				if (certInfo.attempts >= certInfo.retryLimit)
				{
					if (certInfo.eraseKey)
					{
						certInfo.state = 10;
						certInfo.keyData = "";

						values.put("state", certInfo.state);
						values.put("key", certInfo.keyData);
					}
					else
					{
						certInfo.state = 9;

						values.put("state", certInfo.state);
					}
				}
			}

			LOG.debug("update cert error try: {}, state: {} by id: {}", certInfo.attempts, certInfo.state, certInfo.rowId);
			// state and key go into the same update as errtry, so the count and the state change
			// together.
			final int count = database.update("certs", values, whereClause, null);
			if (count > 0)
			{
				success = true;
			}
		}

		return success;
	}
}
