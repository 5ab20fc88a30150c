/*
 * Manages stored certificates and the key strings that unlock their private keys, working over the
 * CertStore database and the key building in TwidKeyProviderImpl. A typed password becomes a key
 * string through deriveKeyBase64 or, for device-bound records, getDeviceKeyString; when no
 * password is set, the device key string is used instead. validateKeyPwd and unlockKey resolve a
 * key string, check it against the key data through the TWCA library, store it in the record's
 * keyPassword and may put it in pwdCache; changePassword builds on validateKeyPwd to re-encrypt
 * the key. Other methods query, delete or look up cert rows directly, post events on
 * EventBuses.EVENT_BUS after changes, and wrap hardware signing.
 */
package com.welnotix.twid.cert;

import android.content.ContentValues;
import android.database.Cursor;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.util.EncodingUtils;
import com.welnotix.crypto.twcalib;

import com.welnotix.twid.crypto.SigningOptions;
import com.welnotix.twid.crypto.TwcaCryptoLib;
import com.welnotix.twid.crypto.CryptoLib;
import com.welnotix.twid.crypto.TwidCryptoUtils;
import com.welnotix.twid.crypto.TwidKeyProvider;
import com.welnotix.twid.crypto.TwidKeyProviderImpl;
import com.welnotix.twid.data.CertStore;
import com.welnotix.twid.data.DataException;
import com.welnotix.twid.data.entity.CertEntity;
import com.welnotix.twid.data.entity.CertRecord;
import com.welnotix.twid.data.entity.MyWebCert;
import com.welnotix.twid.data.entity.ServerCert;
import com.welnotix.twid.data.entity.TempKey;
import com.welnotix.twid.data.entity.WebInfo;
import com.welnotix.twid.data.type.CertUsageResolver;
import com.welnotix.twid.data.type.KeyState;
import com.welnotix.twid.util.EventBuses;
import com.welnotix.twid.util.UtilImpl;
import com.welnotix.mid.core.IntSequence;

import de.greenrobot.event.EventBus;

import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Resolves and caches the key strings that unlock certificate private keys. pwdCache holds the
 * derived key string, not the typed password, keyed by cert row id. It is emptied on every
 * UtilImpl event (TwidWebCrypto.clearPwdCache).
 */
public final class CertManager {

    public static final Logger logger = LoggerFactory.getLogger(CertManager.class);

    /**
     * Besides its helper methods, several methods here use this store's database handle directly
     * for queries, updates and the transaction in deleteCerts.
     */
    public final CertStore certDb;

    /**
     * 已驗證的憑證密碼，以憑證 id 為鍵；App 關閉時清除。
     */
    public final HashMap<Long, String> pwdCache = new HashMap<>();

    /**
     * Each place that builds a key string casts this to TwidKeyProviderImpl, so the injected
     * provider must be that class.
     */
    public final TwidKeyProvider cryptoProvider;

    public CertManager(CertStore certStore, TwidKeyProvider cryptoProvider) {
        certDb = certStore;
        this.cryptoProvider = cryptoProvider;

        // Registration lets onEventMainThread receive the bus events that clear pwdCache. The
        // isRegistered check skips registering an instance that is already on the bus.
        EventBus bus = EventBuses.EVENT_BUS;
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    /**
     * 變更憑證金鑰密碼
     *
     * @param certId 符合 cert 資料表的主鍵
     * @param oldPwd 舊密碼
     * @param newPwd 新密碼
     *
     * @return 是否成功變更憑證金鑰密碼
     */
    public final boolean changePassword(long certId, String oldPwd, String newPwd) throws DataException {
        logger.debug("changeKeyPwd: certId= {}", certId);
        CertRecord cert = certDb.getCert(certId, true);
        // This must pass first. It leaves the old key string in cert.keyPassword, which changePin
        // below needs, and it updates the error-try counter.
        if (!validateKeyPwd(cert, oldPwd)) { //驗證失敗
            logger.debug("changeKeyPwd: invalid pwd");
            return false;
        }

        // Read the usage before pwdCached is rewritten below, because both branches derive the
        // new pwdCached from this old value.
        int oldUsage = CertUsageResolver.lookupKeyUsage(cert.pwdCached);

        //由 twcaComponent 變更金鑰密碼
        if (cert.keyPassword == null) {
            throw new IllegalArgumentException("changeKeyPwd: missing cert kpp");
        }

        // The new key string is built the same way validateKeyPwd builds one. Device-bound records
        // call getDeviceKeyString with 2 as the second argument, and other records call
        // deriveKeyBase64. A null newPwd removes protection, so the key string is built from no
        // password (device-bound) or is the device key string.
        boolean result = false;
        String newCertPass; //新密碼
        if (newPwd != null) {
            if (cert.isDeviceBound()) {
                newCertPass = ((TwidKeyProviderImpl) cryptoProvider).getDeviceKeyString(newPwd, 2);
            }
            else {
                newCertPass = ((TwidKeyProviderImpl) cryptoProvider).deriveKeyBase64(newPwd);
            }
        }
        else { //解除密碼保護
            if (cert.isDeviceBound()) {
                newCertPass = ((TwidKeyProviderImpl) cryptoProvider).getDeviceKeyString(null, 2);
            }
            else {
                newCertPass = ((TwidKeyProviderImpl) cryptoProvider).deviceKeyBase64;
            }
        }

        try {
            // Re-encrypts the private key in cert.keyData from the old key string to newCertPass. If
            // this fails, nothing is written to the store.
            cert.keyData = TwidCryptoUtils.changePin(cert.keyData, cert.keyPassword, newCertPass);
        } catch (CryptoException e) {
            logger.error("changeKeyPwd changePin error: ", e);
            logger.debug("changeKeyPwd: failed change pwd");
            return false;
        }

        //清除該Key已驗證密碼
        if (cert.rowId > 0) {
            // A null entry makes a later pwdCache.get return null, so unlockKey asks for input
            // again until a new key string is cached. Only rows with a positive id are cached.
            pwdCache.put(cert.rowId, null);
        }

        if (newPwd == null) { //移除密碼保護
            cert.pwdSet = false;

            cert.plainPassword = null; //移除時為null

            // Usage 0 stays 0. Any other usage steps back one through IntSequence.decrement.
            cert.pwdCached = (oldUsage == 0)? 0 : IntSequence.decrement(oldUsage);
            cert.keyPassword = newCertPass;

            if (cert.isDeviceBound()) {
                // Keeps deviceBound equal to the 2 used above, so unlockKey builds the same key.
                cert.deviceBound = 2;
            }
        }
        else {
            // The pwdCached step matches the removal branch. For example, oldUsage 0 gives 0, and
            // any other value goes through IntSequence.decrement. The usage of the new value then
            // decides where the new key string is kept.
            cert.pwdSet = true;

            if (oldUsage == 0) {
                cert.pwdCached = 0;
            }
            else {
                cert.pwdCached = IntSequence.decrement(oldUsage);
            }
            cert.keyPassword = newCertPass;

            if (cert.isDeviceBound()) {
                cert.deviceBound = 2;
            }

            // Usage 2 keeps the typed password in plainPassword, and usage 3 keeps the derived key only
            // in pwdCache. Any other usage keeps neither.
            if (CertUsageResolver.lookupKeyUsage(cert.pwdCached) == 2) {
                cert.plainPassword = newPwd;
            }
            else {
                if (CertUsageResolver.lookupKeyUsage(cert.pwdCached) == 3) {
                    if (cert.rowId > 0) { //寫入 cache
                        pwdCache.put(cert.rowId, newCertPass);
                    }
                }

                cert.plainPassword = null;
            }
        }

        try {
            cert.patternPwd = null; //清空圖形密碼
            // This runs after keyData, keyPassword and pwdCache have changed in memory. A false or
            // failing write returns false and does not undo them.
            result = certDb.updateCert(cert);
        } catch (DataException e) {
            logger.error("changeKeyPwd updateCert error: ", e);
            return false;
        }
        logger.debug("changeKeyPwd result: {}", result);

        // CertNotice is posted only when updateCert reports success. An invalid old password, a
        // changePin error or a failed write returns false without an event.
        if (result) {
            //變更密碼成功後發送 CertNotice
            CertNotice notice = new CertNotice();
            EventBuses.EVENT_BUS.post(notice);
        }
        return result;
    }

    /**
     * 刪除某使用者所有的憑證
     *
     * @param comNo 公司代號
     * @param id 身分證字號
     *
     * @return true on success, false on failure.
     */
    public final boolean deleteCerts(String comNo, String id) {
        // This turns false only when the cert transaction below is not committed. Failures in the
        // temp-key step are only logged.
        boolean result = true;

        // Deleting temp keys and resetting the device id are best effort. A DataException is
        // logged, and the cert update below still runs.
        try {
            // 刪除暫存key
            Logger storeLogger = CertStore.LOG;
            storeLogger.debug("delete temp keys by comNo: {}, uid: {}", comNo, id);
            // temp_keys rows are matched on CertStore.sha256Hex of the id, not on the raw id.
            String[] tempKeyArgs = {comNo, CertStore.sha256Hex(id)};
            storeLogger.trace("delete key result: {}",
                    Integer.valueOf(certDb.database.delete("temp_keys", "ubn=? and csrcn=?", tempKeyArgs)));

            certDb.resetComUserDeviceId(comNo, id);
        } catch (DataException e) {
            logger.warn("", e);
        }

        //將帳號底下的 MyWeb 憑證狀態設為 DELETED 並移除金鑰
        Logger storeLogger = CertStore.LOG;
        storeLogger.debug("update myweb certs state to DELETED and remove key by comNo: {}, uid: {}", comNo, id);
        long[] deletedCertIds;
        // The select and the update share one transaction. It is committed only when every
        // selected row was updated; otherwise endTransaction rolls it back.
        certDb.database.beginTransaction();
        try {
            String[] columns = {"_id"};
            // The appended % makes the LIKE a prefix match on cn. userid is compared with the
            // hashed id, and rows already in state 8 (the state written below) are skipped.
            String[] selectionArgs = {id.concat("%"), CertStore.sha256Hex(id), comNo};
            storeLogger.trace("where(select): {}, args: {}",
                    "type=1 and (cn like ? or userid=?) and comno=? and state!=8", selectionArgs);
            Cursor cursor = certDb.database.query("certs_with_app", columns,
                    "type=1 and (cn like ? or userid=?) and comno=? and state!=8", selectionArgs, null, null, null);
            int count = cursor.getCount();
            // The array is sized from getCount and filled in cursor order, so it holds exactly the
            // ids selected.
            deletedCertIds = new long[count];
            int index = 0;
            while (cursor.moveToNext()) {
                deletedCertIds[index] = cursor.getLong(0);
                index++;
            }
            cursor.close();
            storeLogger.debug("cert count: {}", count);

            // With zero matches nothing is updated and the empty transaction is still committed.
            // The method then returns true and posts CertInfo with an empty id array.
            if (count > 0) {
                ContentValues values = new ContentValues();
                values.put("state", Integer.valueOf(8));
                // Along with state 8, the key column is set to an empty string, so the private key
                // data is removed from these rows.
                values.put("key", "");
                String selection = "_id in " + CertStore.formatLongArray(deletedCertIds);
                storeLogger.trace("where(update): {}", selection);
                int updated = certDb.database.update("certs", values, selection, null);
                storeLogger.trace("updated row: {}", updated);
                // For example, if 3 rows are selected but 2 are updated, deletedCertIds becomes
                // null. The commit is then skipped and the method returns false without an event.
                if (count != updated) {
                    //更新筆數不符，不提交交易
                    deletedCertIds = null;
                }
            }

            if (deletedCertIds != null) {
                certDb.database.setTransactionSuccessful();
            }
        } finally {
            certDb.database.endTransaction();
        }

        if (deletedCertIds == null) {
            result = false;
        }

        if (result) {
            //notify CertInfo info
            CertInfo info = new CertInfo(comNo, id, deletedCertIds);
            // CertInfo carries the comNo, the id and the ids of the rows that were marked.
            EventBuses.EVENT_BUS.post(info);
        }

        return result;
    }

    /**
     * 取得使用者在裝置上已下載的 MyWeb 憑證
     *
     * @param comNo   公司代號
     * @param idLower 身分證字號
     *
     * @return 憑證物件列表
     */
    public final ArrayList<CertRecord> getMyWebCerts(String comNo, String idLower) {
        //排除無憑證及已刪除的
        KeyState[] excludedStates = {KeyState.NOCERT, KeyState.DELETED};
        CertStore.LOG.debug("getMyWebCertId: {}, {}", comNo, idLower);
        // The match is the same as in deleteCerts, but rows in NOCERT or DELETED state are
        // excluded through formatTypeList, and results are ordered by ntb descending.
        String selection = "type=1 and (cn like ? or userid=?) and comno=? and state not in "
                + CertStore.formatTypeList(Arrays.asList(excludedStates));
        String[] selectionArgs = {idLower + "%", CertStore.sha256Hex(idLower), comNo};
        Cursor cursor = certDb.database.query("certs_with_app", new String[]{"_id"}, selection, selectionArgs,
                null, null, "ntb desc");
        ArrayList<Long> myWebCertIds = new ArrayList<>();
        while (cursor.moveToNext()) {
            myWebCertIds.add(cursor.getLong(0));
        }
        cursor.close();

        ArrayList<CertRecord> result = new ArrayList<>();
        if (!myWebCertIds.isEmpty()) {
            // Each id is reloaded as a full CertRecord. A DataException from any load is rethrown
            // as AssertionError, so a partial list is never returned.
            for (Long id : myWebCertIds) {
                try {
                    result.add(certDb.getCert(id, false));
                } catch (DataException e) {
                    logger.error("", e);
                    throw new AssertionError(e);
                }
            }
        }

        return result;
    }

    /**
     * 以已設定、已暫存或輸入的密碼解開指定憑證的金鑰。
     *
     * @param cert    要使用的憑證
     * @param certPwd 憑證密碼
     *
     * @return
     * false if no password is available or the password does not unlock the private key of
     * the cert, true otherwise.
     */
    public final boolean unlockKey(final CertRecord cert, String certPwd) {
        logger.debug("validKeyPwd: {}", cert);

        String password = null; //確認憑證密碼
        // The key string is looked up in this order: with no password set, the device key is used.
        // Usage 2 takes cert.keyPassword and usage 3 takes pwdCache. Any other usage needs input.
        if (!cert.pwdSet) { //密碼未設定
            if (cert.isDeviceBound()) {
                password = ((TwidKeyProviderImpl) cryptoProvider).getDeviceKeyString(null, cert.deviceBound);
            }
            else {
                password = ((TwidKeyProviderImpl) cryptoProvider).deviceKeyBase64;
            }
        }
        else { //密碼已設定
            // A key string taken from the record (usage 2) or from pwdCache (usage 3) is accepted
            // as is; checkKeyPwd is not run on it.
            if (CertUsageResolver.lookupKeyUsage(cert.pwdCached) == 2) {
                password = cert.keyPassword;
            }
            else if (CertUsageResolver.lookupKeyUsage(cert.pwdCached) == 3) {
                password = pwdCache.get(cert.rowId);
            }
        }

        //要求輸入密碼
        if (password == null) {
            // This runs only when no stored or cached key string applies. The typed password is
            // turned into a key string as in validateKeyPwd and checked against keyData.
            logger.trace("require input password");
            if (certPwd == null) { //未輸入密碼
                return false;
            }
            else {
                if (cert.isDeviceBound()) {
                    password = ((TwidKeyProviderImpl) cryptoProvider).getDeviceKeyString(certPwd, cert.deviceBound);
                }
                else {
                    password = ((TwidKeyProviderImpl) cryptoProvider).deriveKeyBase64(certPwd);
                }
            }

            try {
                // A wrong key string and a CryptoException both return false and leave
                // cert.keyPassword unchanged. An IllegalStateException from checkKeyPwd is not
                // caught here.
                if (!checkKeyPwd(cert.keyData, password)) { //密碼錯誤
                    return false;
                }
            } catch (CryptoException e) {
                logger.error("checkKeyPwd checkPin error: ", e);
                return false;
            }

            //inputPwd 已驗證
            if (cert.rowId > 0 && CertUsageResolver.lookupKeyUsage(cert.pwdCached) == 3) {
                pwdCache.put(cert.rowId, password); //放入cache
            }
        }

        // After a true return, callers read the resolved key string from cert.keyPassword.
        cert.keyPassword = password;     //更新密碼值

        return true;
    }

    /**
     * 驗證憑證密碼
     *
     * @param cert     要取出的憑證
     * @param password 密碼
     *
     * @return true 如果正確；false - 不存在或不正確
     */
    public final boolean validateKeyPwd(CertRecord cert, String password) {
        // States 9 and 10 fail at once, before any key check and before updateCertErrorTry is
        // called.
        if (cert.state == 9 || cert.state == 10) {
            return false;
        }

        logger.debug("validKeyPwd: {}", cert);

        String certPwd;
        boolean result = false;

        //確認憑證密碼
        if (!cert.pwdSet) { //密碼未設定
            // With no password set, the password argument is ignored. The device key string is
            // accepted without checking it against keyData.
            logger.trace("password is not set");
            if (cert.isDeviceBound()) {
                certPwd = ((TwidKeyProviderImpl) cryptoProvider).getDeviceKeyString(null, cert.deviceBound);
            }
            else {
                certPwd = ((TwidKeyProviderImpl) cryptoProvider).deviceKeyBase64;
            }
            cert.keyPassword = certPwd;
            result = true;
        }
        else { //密碼已設定
            // Unlike unlockKey, usage 2 and 3 do not supply a stored key string here, so a set
            // password always needs input. A null password leaves result false, which still counts
            // as a failed try below.
            if (password != null) { //已輸入密碼
                if (cert.isDeviceBound()) {
                    certPwd = ((TwidKeyProviderImpl) cryptoProvider).getDeviceKeyString(password, cert.deviceBound);
                }
                else {
                    certPwd = ((TwidKeyProviderImpl) cryptoProvider).deriveKeyBase64(password);
                }

                try {
                    // A CryptoException from the check is logged and leaves result false, so it is
                    // recorded as a failed try like a wrong password.
                    if (checkKeyPwd(cert.keyData, certPwd)) { //密碼確認正確
                        //記錄密碼驗證過，以便自動驗證
                        if (cert.rowId > 0) {
                            if (CertUsageResolver.lookupKeyUsage(cert.pwdCached) == 3) {
                                pwdCache.put(cert.rowId, certPwd); //放入cache
                            }
                        }

                        cert.keyPassword = certPwd;
                        result = true;
                    }
                } catch (CryptoException e) {
                    logger.error("checkKeyPwd checkPin error: ", e);
                }
            }
        }

        // The state is saved first because updateCertErrorTry may change cert.state.
        // CertErrorEvent is posted only when that update reports success and the state differs.
        int state = cert.state;
        if (certDb.updateCertErrorTry(cert, result)) {
            if (state != cert.state) {
                //狀態變更時發送 CertError Event
                CertErrorEvent event = new CertErrorEvent();
                EventBuses.EVENT_BUS.post(event);
            }
        }

        return result;
    }

    public final Long findCertId(String dnName, String certSn) throws DataException {
        //確認 dn name排列順序
        dnName = TwidCryptoUtils.reverseDnOrder(dnName);
        //由cert db取出certificate
        CertStore.LOG.debug("get cert id by issdn: {}, serial: {}", dnName, certSn);
        String[] columns = {"_id"};
        String selection;
        String[] selectionArgs;
        if (dnName != null) {
            //同時以原順序及反向順序的 DN 查詢
            String[] rdns = dnName.split("(?<!\\\\),");
            StringBuilder builder = new StringBuilder(dnName.length());
            for (int i = rdns.length - 1; i >= 0; i--) {
                if (i != rdns.length - 1) {
                    builder.append(',');
                }
                builder.append(rdns[i]);
            }
            selectionArgs = new String[]{dnName, builder.toString(), certSn};
            selection = "(issdn=? or issdn=?) and sn=?";
        }
        else {
            // With no DN, the lookup matches on the serial alone.
            selectionArgs = new String[]{certSn};
            selection = "sn=?";
        }
        Cursor cursor = certDb.database.query("certs", columns, selection, selectionArgs, null, null, null);
        // Only the first matching row is used. No match throws DataException instead of returning
        // null.
        if (!cursor.moveToNext()) {
            cursor.close();
            throw new DataException("cert not exist");
        }
        long certId = cursor.getLong(0);
        cursor.close();
        return certId;
    }

    public final KeyState getCertState(long certId) throws DataException {
        logger.debug("getCertState: certId= {}", certId);
        CertRecord cert = certDb.getCert(certId, false);
        logger.trace("cert state: {}", cert.state);

        int state = cert.state;
        // For example, state 3 returns KeyState.VALUES[3]. States 0 or below and 12 or above
        // return null, which callers must handle.
        if (state <= 0 || state >= 12) {
            return null;
        }

        return KeyState.VALUES[state];
    }

    public final boolean saveCert(String comNo, String idLower, long certId, String certPwd) {
        try {
            // True means getTempKey returned a key. A DataException is logged and reported as
            // false.
            return this.certDb.getTempKey(certId, comNo, idLower, certPwd, false) != null;
        } catch (DataException e) {
            logger.info("", e);
            return false;
        }
    }

    /**
     * 使用憑證是否要求密碼。
     *
     * @param certId 符合 cert 資料表的主鍵
     * @param unit   要使用憑證的功能，可為 null
     *
     * @return true if a password must be entered to use the certificate, false otherwise.
     */
    public final boolean isKeyPwdRequired(WebInfo unit, long certId) throws DataException {
        Logger logger = CertManager.logger;
        logger.debug("checkKeyRequirePwd: certId= {}, appInfo= {}", certId, unit);

        CertStore.LOG.debug("getCertInfo, id: {}", certId);
        String selection = "_id=" + certId;
        Cursor cursor = certDb.database.query("certs_with_app", null, selection, null, null, null, null);
        // A missing row throws DataException. A row that exists is turned into a CertEntity, which
        // decides which check applies below.
        if (!cursor.moveToFirst()) {
            cursor.close();
            throw new DataException("cert not exist");
        }
        CertEntity certEntity;
        try {
            certEntity = certDb.cursorToCertInfo(cursor);
        } finally {
            cursor.close();
        }

        boolean result;
        // When the entity is not flagged, no input is ever required.
        if (!certEntity.flagged) {
            result = false;
        }
        else { //密碼存在
            // A ServerCert always requires input. Otherwise, with a non-null unit, the entity is
            // cast to MyWebCert, and input is required when its comNo differs from unit.comNo.
            if (certEntity instanceof ServerCert || (unit != null && !unit.comNo.equals(((MyWebCert) certEntity).comNo))) {
                //不同公司的憑證要求輸入密碼
                result = true;
            }
            else {
                //無可用密碼時要求輸入
                CertRecord cert = this.certDb.getCert(certId, true);
                // unlockKey with null input succeeds only when a key string is available without
                // typing: no password set, usage 2, or a pwdCache entry for usage 3. A true result
                // here therefore means the user must type a password.
                result = !unlockKey(cert, null);
            }
        }
        logger.debug("requireKeyPwd result: {}", result);

        return result;
    }

    /**
     * Runs on the main thread for each UtilImpl event and drops the cached keys of every cert.
     */
    public void onEventMainThread(UtilImpl something) {
        logger.debug("onAppClosed: clear cached pwd");
        pwdCache.clear();
    }

    /**
     * 簽章
     *
     * @param signature the signature object
     * @param memo      the data need to be signed
     * @param options   the signing options
     *
     * @return 簽章後之資料
     */
    public static String signPkcs1(Signature signature, byte[] memo, long options) throws CryptoException {
        if (logger.isDebugEnabled()) {
            logger.debug("signPkcs1Hw, flags: {}", Long.toHexString(options));
        }

        // Bit 0x400 reverses the signature bytes and bit 0x100 selects Base64; without 0x100 the
        // output is hex.
        boolean littleEndian = (options & 0x400L) == 0x400L;
        boolean b64Output = (options & 0x100L) == 0x100L;
        boolean hexOutput = !b64Output;

        byte[] result;

        try {
            result = TwidCryptoUtils.signHw(signature, memo);
        } catch (CryptoException cke) {
            logger.error("signPkcs1Hw: ", cke);
            throw cke;
        }
        logger.debug("signPkcs1Hw: signPkcs1Hw ok");

        // For example, 0x100 gives Base64 of the raw signature and 0 gives hex. 0x400 gives
        // reversed bytes as hex, and 0x500 gives reversed bytes as Base64.
        if (!littleEndian && b64Output) {
            return EncodingUtils.toB64(result);
        }
        else {
            logger.info("littleEndian: {}, outputHex: {}", littleEndian, hexOutput);
            if (littleEndian) {
                result = org.bouncycastle.util.Arrays.reverse(result);
            }
            if (hexOutput) {
                return EncodingUtils.toHex(result);
            }
            else {
                return EncodingUtils.toB64(result);
            }
        }
    }

    /**
     * 簽章
     *
     * @param signature the signature object
     * @param certRecord
     * @param memo
     * @return 簽章後之資料
     */
    public static String signPkcs7(Signature signature, CertRecord certRecord, byte[] memo, long options) {

        if (logger.isDebugEnabled()) {
            logger.debug("signPkcs7HW, cert: {}, flags: {}", certRecord, Long.toHexString(options));
        }

        // Bit 0x400 sets signOpt.enabled, and bit 0x2000 selects version 1 instead of 0. Other
        // bits are not read here.
        SigningOptions signOpt = new SigningOptions();

        if ((options & 0x400L) == 0x400L) {
            signOpt.enabled = true;
        }

        if ((options & 0x2000L) == 0x2000L) {
            signOpt.version = 1;
        }
        else {
            signOpt.version = 0;
        }

        String result;
        byte[] signeddata;
        try {
            // Unlike signPkcs1, a CryptoException here is logged and returned as null instead of
            // being thrown. The output is always Base64, whatever 0x100 holds.
            signeddata= TwidCryptoUtils.signPkcs7Hw(signature, certRecord.certBytes, memo, signOpt);
        } catch (CryptoException e) {
            logger.error("signPkcs7HW: ", e);
            return null;
        }
        logger.debug("signPkcs7HW: signPkcs7 ok");

        result = EncodingUtils.toB64(signeddata);
        return result;
    }

    /**
     * 驗證 certificate
     *
     * @param cert cert
     * @param oPwd pwd
     */
    public static boolean verifyTestCertificate(String cert, String oIssCN, String oPwd) throws CryptoException {
        // A fixed UTF-8 test string is signed with the key selected by oIssCN and oPwd, and the
        // signature is then verified against cert with the TWCA library.
        byte[] testData = EncodingUtils.toUTF8("testCertificate");

        SigningOptions signOptions = new SigningOptions();
        signOptions.version = 1;

        List<byte[]> memos = new ArrayList<>(1);
        memos.add(testData);

        // Only one memo is passed, so only the first signature is read.
        List<byte[]> signedDataList = TwidCryptoUtils.signPkcs1All(oIssCN, oPwd, memos, signOptions);

        byte[] signedData = signedDataList.get(0);
        String signB64 = EncodingUtils.toB64(signedData);

        CryptoLib component = TwidCryptoUtils.twcaComponent;
        // A missing TWCA component or library throws IllegalStateException rather than returning
        // false.
        if (component == null) {
            throw new IllegalStateException("\u7f3a\u5c11TWCA\u884c\u52d5\u5b89\u63a7\u5143\u4ef6");
        }
        TwcaCryptoLib cryptoLib = (TwcaCryptoLib) component;
        twcalib lib = cryptoLib.lib;
        if (lib == null) {
            throw new IllegalStateException("twca lib \u672a\u521d\u59cb\u5316");
        }
        boolean result = true;

        // The hash type is set from signOptions.version, which is 1, so verification uses the same
        // setting as the signing above.
        int hashResult = lib.setHashType(signOptions.version);
        if (hashResult != 0) {
            throw new CryptoException("twca lib setHashType \u5931\u6557", hashResult);
        }
        // A PKCS1Verify result of 0 counts as success and is followed by ResetKey. Either way the
        // hash type is set to 1 afterwards, and a non-zero result from that throws
        // CryptoException.
        if (cryptoLib.lib.PKCS1Verify(testData, signB64, cert) == 0) {
            cryptoLib.lib.ResetKey();

            hashResult = cryptoLib.lib.setHashType(1);
            if (hashResult != 0) {
                throw new CryptoException("twca lib setHashType \u5931\u6557", hashResult);
            }
        }
        else {
            hashResult = cryptoLib.lib.setHashType(1);
            if (hashResult != 0) {
                throw new CryptoException("twca lib setHashType \u5931\u6557", hashResult);
            }
            result = false;
        }
        return result;
    }

    /**
     * 驗證 pin 值正確性。
     *
     * @param keyStr   憑證資料
     * @param password 密碼
     *
     * @return 密碼是否正確。
     */
    private static boolean checkKeyPwd(String keyStr, String password) throws CryptoException {
        // A key string is checked by loading the RSA key with it; any non-zero LoadRSAKey result
        // means it is wrong. The IllegalStateException for a missing component or library is
        // unchecked, so it passes through callers that catch only CryptoException.
        CryptoLib component = TwidCryptoUtils.twcaComponent;
        if (component == null) {
            throw new IllegalStateException("\u7f3a\u5c11TWCA\u884c\u52d5\u5b89\u63a7\u5143\u4ef6");
        }
        TwcaCryptoLib nc = (TwcaCryptoLib) component;
        twcalib lib = nc.lib;
        if (lib == null) {
            throw new IllegalStateException("twca lib \u672a\u521d\u59cb\u5316");
        }
        if (lib.LoadRSAKey(keyStr, password) != 0) {
            return false;
        }
        // The loaded key is released only after a successful load, since a failed load returns
        // before this.
        nc.lib.ResetKey();
        return true;
    }

    /**
     * 依暫存下載憑證的密碼設定，更新暫存憑證密碼
     *
     * @param tempKey  要取出的憑證
     * @param password 使用者輸入密碼
     *
     * @return true 如果已設定密碼；false - 需要密碼但未輸入
     */
    public final boolean validateTempKeyPwd(TempKey tempKey, String password) {
        logger.debug("validKeyPwd: {}", tempKey);

        // Unlike validateKeyPwd, the key string is never checked against key data, so a wrong
        // typed password still returns true. The result only says whether a key string could be
        // built and stored in tempKey.password.
        if (!tempKey.pwdSet) { //密碼未設定
            logger.trace("password is not set");
            String certPwd;
            // When active, the key is built with tempKey.deviceBound. Otherwise the device key or
            // deriveKeyBase64 is used.
            if (tempKey.isActive()) {
                certPwd = ((TwidKeyProviderImpl) cryptoProvider).getDeviceKeyString(null, tempKey.deviceBound);
            }
            else {
                certPwd = ((TwidKeyProviderImpl) cryptoProvider).deviceKeyBase64;
            }
            tempKey.password = certPwd;
            return true;
        }
        else { //密碼已設定
            // With a password set but none typed, tempKey.password is left unchanged.
            if (password == null) { //未輸入密碼
                return false;
            }
            else {
                String certPwd;
                if (tempKey.isActive()) {
                    certPwd = ((TwidKeyProviderImpl) cryptoProvider).getDeviceKeyString(password, tempKey.deviceBound);
                }
                else {
                    certPwd = ((TwidKeyProviderImpl) cryptoProvider).deriveKeyBase64(password);
                }
                tempKey.password = certPwd;
                return true;
            }
        }
    }
}
