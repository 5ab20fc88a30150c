package com.welnotix.twid.client;

import android.app.KeyguardManager;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.biometric.BiometricManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welnotix.android.task.BaseResultHandler;
import com.welnotix.android.task.QueuedTaskExecutor;
import com.welnotix.android.task.ValueResult;
import com.welnotix.twid.cert.CertEntryComparator;
import com.welnotix.twid.cert.CertImporter;
import com.welnotix.twid.cert.CertManager;
import com.welnotix.twid.config.AppConfig;
import com.welnotix.twid.crypto.TwidCryptoUtils;
import com.welnotix.twid.crypto.TwidKeyProvider;
import com.welnotix.twid.data.CertStore;
import com.welnotix.twid.data.CertificateFilter;
import com.welnotix.twid.data.DataException;
import com.welnotix.twid.data.entity.CertEntity;
import com.welnotix.twid.data.entity.CertRecord;
import com.welnotix.twid.data.entity.MyWebCert;
import com.welnotix.twid.data.entity.ServerCert;
import com.welnotix.twid.data.entity.WebInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Facade for the library. Every public operation only queues a task on taskExecutor and returns at
 * once. Results arrive later through the given ResultHandler.
 */
public class TwidCrypto {
    public static final Logger LOG = LoggerFactory.getLogger(TwidCrypto.class);
    public final CertStore certStore;
    
    public AppConfig appConfig;
    
    /** Crypto helper. */
    public TwidCryptoUtils cryptoHelper;

    /** Key provider. */
    public TwidKeyProvider keyProvider;

    /** Certificate manager. */
    public CertManager certManager;
    
    /** Certificate importer. */
    public CertImporter certImporter;

    /** Store holder. */
    public StoreHolder storeHolder;
    
    /**
     * Queued task executor.
     */
    public final QueuedTaskExecutor
        taskExecutor = new QueuedTaskExecutor<>(TwidErrorCode.OK, TwidErrorCode.ERROR, TwidErrorCode.OPERATION_CANCELED);
    
    /**
     * Must hold a CertDetailStrings once selectCertsByFilters can find certificates, because that
     * method casts it without checking.
     */
    public DetailTextHolder signerContext;
    /**
     * Signing tasks read this. SignPkcs1FromHashTask reports SIGNER_NOT_SELECTED while it is null.
     */
    public CertRecord signerCert;
    
    public WebInfo webInfo;

    public PermissionChecker permissionRequester;
    public OnRequestPermissionListener requestPermissionListener;
    
    public interface OnRequestPermissionListener {
        /**
         * Check if the requested permission is granted
         * @param permission the requesting permission name
         * @param callback check result target
         */
        void onRequestPermission(String permission, ValueCallback<Boolean> callback);
    };
    
    /**
	 * Destroy library.
	 */
	public void destroy() {
        // Shuts down the executor that every operation queues on. isDestroyed reads the same
        // executor's state, so it returns true afterwards.
        taskExecutor.shutdownNow();
    }
    
	/**
	 * Indicates whether library is destroyed.
	 * @return True if destroyed.
	 */
	public boolean isDestroyed() {
        return taskExecutor.isShutdown();
    }
    
    /**
	 * Set the data.
	 * @param data The data.
	 * @param handler Result handler.
	 */
	public void setData(String data, ResultHandler handler) {
        taskExecutor.addTask(new SetSharedDataTask(this, handler, data));
    }
	
	/**
	 * Get the data.
	 * @param handler Result handler.
	 */
    public void getData(ResultHandler handler) {
        taskExecutor.addTask(new GetSharedDataTask(this, handler));
    }
    
    /**
     * The context argument is not passed on to the task.
     */
    public void importCert(Context context, String userName, String userId, String certB64, String password, ResultHandler handler) {
        taskExecutor.addTask(new ImportCertTask(this, handler, userName, userId, password, certB64));
    }
    
    public interface ResultHandler extends BaseResultHandler<Map<String, Object>> {
        @Override
        public void onResult(String resultCode, String message, Map<String, Object> resultMap);
    }
    
    /**
	 * Sign a data with PKCS#7 signature algorithm.
	 * @param data The data to sign, base64 encoded.
	 * @param flag The invoke flag.
	 * @param handler Result handler.
	 */
	public void signPkcs7(final String data, final long flag, final ResultHandler handler) {
        // Null activity and fragment select the overload with no UI host.
        this.signPkcs7(null, null, data, flag, handler);
    }
	
	/**
	 * Sign a data with PKCS#7 signature algorithm.
     * @param activity Caller Activity.
	 * @param data The data to sign, base64 encoded.
	 * @param flag The invoke flag.
	 * @param handler Result handler.
	 */
    public void signPkcs7(final FragmentActivity activity, final Fragment fragment, final String data, final long flag, final ResultHandler handler) {
        taskExecutor.addTask(new SignPkcs7Task(this, handler, data, flag, activity, fragment));
    }
	
	/**
	 * Sign a batch of data with PKCS#7 signature algorithm.
	 * @param data The data to sign, base64 encoded.
	 * @param flag The invoke flag.
	 * @param handler Result handler.
	 */
	public void signPkcs7Batch(final List<String> data, final long flag, final ResultHandler handler) {
        taskExecutor.addTask(new SignPkcs7BatchTask(this, handler, flag, data));
    }
    
    /**
	 * Sign a data with PKCS#1 signature algorithm.
	 * @param data The data to sign, base64 encoded.
	 * @param flag The invoke flag.
	 * @param handler Result handler.
	 */
	public void signPkcs1(final String data, final long flag, final ResultHandler handler) {
        this.signPkcs1(null, null, data, flag, handler);
    }

    /**
     * Sign a data with PKCS#1 signature algorithm.
	 * @param activity Caller Activity.
     * @param data The data to sign, base64 encoded.
     * @param flag The invoke flag.
     * @param handler Result handler.
     */
    public void signPkcs1(final FragmentActivity activity, final Fragment fragment, final String data, final long flag, final ResultHandler handler) {
        taskExecutor.addTask(new SignPkcs1Task(this, handler, data, flag, activity, fragment));
    }
    
	/**
	 * Sign a batch of data with PKCS#1 signature algorithm.
	 * @param data The data to sign, base64 encoded.
	 * @param flag The invoke flag.
	 * @param handler Result handler.
	 */
	public void signPkcs1Batch(final List<String> data, final long flag, final ResultHandler handler) {
        taskExecutor.addTask(new SignPkcs1BatchTask(this, handler, flag, data));
    }
	
	/**
	 * Sign a hash value with PKCS#1 signature algorithm.
	 * @param hash The hash value to sign, hex encoded.
	 * @param handler Result handler.
	 */
	public void signPkcs1FromHash(final String hash, final ResultHandler handler) {
        taskExecutor.addTask(new SignPkcs1FromHashTask(this, handler, hash));
    }
	
	/**
	 * Sign a batch of hash value with PKCS#1 signature algorithm.
	 * @param hash The hash value to sign, hex encoded.
	 * @param handler Result handler.
	 */
	public void signPkcs1FromHashBatch(final List<String> hash, final ResultHandler handler) {
        taskExecutor.addTask(new SignPkcs1FromHashBatchTask(this, handler, hash));
    }
	
    /**
	 * Generate csr.
	 * @param keyLen Key length.
	 * @param webCom Web company ID.
	 * @param userId The user id.
	 * @param pin The PIN code.
	 * @param keyType The key type.
     * @param options The options JSON.
	 * @param handler Result handler.
	 */
    public void makeCSREx(Context context, int keyLen, String webCom, String userId, String pin, int keyType, String options, ResultHandler handler) {
        taskExecutor.addTask(new MakeCsrTask(this, handler,keyLen, webCom, userId, pin, keyType, options, context, null));
    }

    /**
	 * Generate csr.
     * @param activity Caller Activity.
	 * @param keyLen Key length.
	 * @param webCom Web company ID.
	 * @param userId The user id.
	 * @param pin The PIN code.
	 * @param keyType The key type.
     * @param options The options JSON.
	 * @param handler Result handler.
	 */
    public void makeCSREx(final FragmentActivity activity, final Fragment fragment, int keyLen, String webCom, String userId, String pin, int keyType, String options, ResultHandler handler) {
        taskExecutor.addTask(new MakeCsrTask(this, handler,keyLen, webCom, userId, pin, keyType, options, activity, fragment));
    }
    
    /**
     * Get certificate.
     * @param webCom the web company id
     * @param certTxn the cert txn
     * @param flag call flag
     * @param handler result handler
     */
    public void getCert(String webCom, String certTxn, long flag, ResultHandler handler) {
        // The reserved value defaults to 0.
        this.getCert(webCom, certTxn, flag, 0L, handler);
    }
    
    /**
     * Get certificate.
     * @param webCom the web company id
     * @param certTxn the cert txn
     * @param flag call flag
     * @param reserved reserved value
     * @param handler result handler
     */
    public void getCert(String webCom, String certTxn, long flag, long reserved, ResultHandler handler) {
        taskExecutor.addTask(new GetCertTask(this, handler, webCom, certTxn, flag, reserved, handler));
    }
    
    /**
	 * Load item as biometric encryption.
     * @param activity Caller Activity.
	 * @param biotitle The biometric title.
	 * @param handler Result handler.
	 */
	public void loadItemByBio(final FragmentActivity activity, final String biotitle, final ResultHandler handler) {
        taskExecutor.addTask(new BiometricAuthTask(this, handler, biotitle, activity));
    }
	
	/**
	 * Save item as biometric encryption.
     * @param activity Caller Activity.
	 * @param biotitle Biometric prompt title.
	 * @param biodata The data to save.
	 * @param handler Result handler.
	 */
	public void saveItemByBio(final FragmentActivity activity, final String biotitle, final String biodata, final ResultHandler handler) {
        taskExecutor.addTask(new SaveBiometricDataTask(this, handler, biotitle, biodata, activity));
    }
	
    /**
     * Querying device identifier.
     * @param comNo the company number
     * @param userId the user id
     * @param handler result handler
     */
    public void queryDeviceID(Context context, String comNo, String userId, ResultHandler handler) {
        taskExecutor.addTask(new QueryDeviceIdTask(this, handler, comNo, userId, context));
    }
    
	/**
	 * Get the version.
	 * @param handler Result handler.
	 */
	public void getVersion(ResultHandler handler) {
        taskExecutor.addTask(new GetVersionTask(this, handler));
    }
    
	/**
	 * Query certificate state from server.
	 * @param webcom Web company ID.
	 * @param certno Company certificate number.
	 * @param handler Result handler.
	 */
	public void webCAQueryState(String webcom, String certno, ResultHandler handler) {
        taskExecutor.addTask(new QueryCertStateTask(this, handler, webcom, certno, handler));
    }
	
	public void symDecrypt(String cipher, String key, String iv, long flag, ResultHandler handler) {
        taskExecutor.addTask(new SymDecryptTask(this, handler, cipher, iv, key));
    }
    
    /** Hash the data. */
	public void hash(String data, long algorithm, ResultHandler handler) {
        taskExecutor.addTask(new HashTask(this, handler, algorithm, data));
    }
	
	public void symEncrypt(String data, String key, String iv, long algorithm, ResultHandler handler) {
        taskExecutor.addTask(new SymEncryptTask(this, handler, data, iv, key));
    }
    
    /**
	 * Use the selected certificate to encrypt data.
	 * @param certno Company certificate number.
	 * @param data Data to encrypt.
	 * @param flag The invoke flag.
	 * @param handler Result handler.
	 */
    public void certEncryptPkcs7(String certno, String data, long flag, ResultHandler handler) {
        taskExecutor.addTask(new CertEncryptPkcs7Task(this, handler, certno, data));
    }
    
	/**
	 * Change certificate password.	 
	 * @param certno Company certificate number.
	 * @param oldpwd Old password.
	 * @param newpwd New password.
	 * @param secret Company secret password.
	 * @param handler The async task completion handler.
	 */
	public void changePin(String certno, String oldpwd, String newpwd, String secret, ResultHandler handler) {
        taskExecutor.addTask(new ChangePasswordTask(this, handler, certno, oldpwd, newpwd, secret, handler));
    }
    
    /**
	 * Delete a company certificate.
	 * @param webcom Web company ID.
	 * @param certno Company certificate number.
	 * @param handler Result handler.
	 */
	public void deleteCert(String webcom, String certno, ResultHandler handler) {
        taskExecutor.addTask(new DeleteCertTask(this, handler, webcom, certno));
    }
    
    /**
     * Reset device key.
     * @param handler result handler
     */
    public void resetKey(ResultHandler handler) {
        taskExecutor.addTask(new ResetKeyTask(this, handler));
    }
    
    /**
     * Only certStore is set here. appConfig, certManager, signerContext and the other public
     * fields must be assigned before any task that reads them runs.
     */
    public TwidCrypto(CertStore certStore) {
        new HashSet<>();
        this.certStore = certStore;
    }
    
    /**
     * A null listener clears requestPermissionListener but leaves any earlier permissionRequester
     * in place.
     */
    public void setRequestPermissionListener(Context context, OnRequestPermissionListener l) {
        requestPermissionListener = l;
        if (l != null) {
            permissionRequester = new PhoneStatePermissionChecker(this, context);
        }
    }
    
    /**
	 * Select certificate.
	 * @param filter The filter, a list of criteria separated by double slash ("//").
	 * @param password The certificate password, or empty if not given.
	 * @param validTo The valid to date of certificate, format should be: yyyyMMddHHmmss or empty string.
	 * @param flag The invoke flag.
     * @param keyusage The key usage filter
	 * @param handler Result handler.
     */
    public void selectSignerEx(Context context, String filter, String password, String validTo, long flag, long keyusage, ResultHandler handler) {
        taskExecutor.addTask(new SelectSignerTask(this, handler, filter, validTo, flag, keyusage, password, handler, context));
    }
    
    /** Key usage: Digital signature */
    public static final long KEYUSAGE_DIGITALSIGNATURE = 0x01;
    /** Key usage: Non-repudiation */
    public static final long KEYUSAGE_NONREPUDATION = 0x02;
    /** Key usage: Key encipherment */
    public static final long KEYUSAGE_KEYENCIPHERMENT = 0x04;
    /** Key usage: Data encipherment */
    public static final long KEYUSAGE_DATAENCIPHERMENT = 0x08;
    /** Key usage: Key agreement */
    public static final long KEYUSAGE_KEYAGREEMENT = 0x10;
    /** Key usage: Key cert sign */
    public static final long KEYUSAGE_KEYCERTSIGN = 0x20;
    /** Key usage: CRL sign */
    public static final long KEYUSAGE_CRLSIGN = 0x40;
    /** Key usage: Encipher only */
    public static final long KEYUSAGE_ENCIPHERONLY = 0x80;
    /** Key usage: Decipher only */
    public static final long KEYUSAGE_DECIPHERONLY = 0x8000;
    
    /**
     * Select certificate based on given filters.
     * @param crypto the crypto instance
     * @param filter a list of criteria, separated by double slash ("//").
     * @param validTo the date that certificate should be valid after, or empty string. Format should be: yyyyMMddHHmmss.
     * @param flag call flag
     * @param keyUsage key usage filter flags
     * @param handler certificate selection handler, may be null
     * @return the selection result
     */
    public static ErrorValueResult selectCertsByFilters(TwidCrypto crypto, String filter, String validTo, long flag,
                                                        long keyUsage, final ListQueryService handler)
            throws InterruptedException
    {
        // Null and the literal text "null" are both treated as "not given".
        filter = nullToEmpty(filter);
        validTo = nullToEmpty(validTo);
        
        Date validToDate = null;
        // An empty validTo leaves validToDate null, so no date criterion is passed to the store.
        if (!TextUtils.isEmpty(validTo)) {
            try {
                // A fresh formatter is built per call because SimpleDateFormat is not thread-safe.
                // The 14-digit text is read as Asia/Taipei local time. The default lenient parsing
                // rolls out-of-range fields over instead of failing.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN);
                dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
                validToDate = dateFormat.parse(validTo);
            } catch (ParseException e) {
                LOG.warn("selectSignerEx parse date error: ", e);
                // A malformed date stops the selection before the store is queried.
                return new ErrorValueResult(TwidErrorCode.INVALID_PARAM);
            }
        }
        
        String[] params;
        final ArrayList<CertificateFilter> filters = new ArrayList<>();
        if (!TextUtils.isEmpty(filter)) {
            try {
                // Empty segments are skipped. For example, "a////b//" yields filters for "a" and
                // "b" only.
                params = filter.split("//");

                for (final String param : params) {
                    if (param.length() > 0) {
                        // A ParseException from any one criterion rejects the whole filter with
                        // INVALID_PARAM.
                        filters.add(new CertificateFilter(param));
                    }
                }
            } catch (ParseException e) {
                LOG.warn("SelectSignerEx parse filter error: ", e);
                return new ErrorValueResult(TwidErrorCode.INVALID_PARAM);
            }
        }
        
        final CertManager certManager = crypto.certManager;
        if (CertManager.logger.isDebugEnabled()) {
            CertManager.logger.debug("selectCertsByFilters, validTo: {}, flags: {}, keyusage: {}",
                    validToDate, Long.toHexString(flag), keyUsage);
        }
        // Bit 0x4 is passed through to the store as its last argument. Bit 0x8 is passed inverted
        // as its second argument.
        final boolean flag4Set = (flag & 4L) == 4L;
        final boolean flag8Set = (flag & 8L) == 8L;
        // Ordering bits: 0x40 sets only orderByNta, 0x20 sets only orderAsc, and 0x80 sets both.
        final boolean orderByNta = (flag & 0xc0L) > 0L;
        final boolean orderAsc = (flag & 0xa0L) > 0L;

        List<CertEntity> list;
        try {
            // The store must return a mutable list, because it is sorted here and filtered in
            // place below. Sorting happens first, and removal keeps that order.
            list = certManager.certDb.getCertInfoByFilter(filters, !flag8Set, validToDate, flag4Set);
            CertManager.logger.debug("selectCertsByFilters, count: {}, orderByNta: {}, orderAsc: {}",
                    list.size(), orderByNta, orderAsc);
            Collections.sort(list, new CertEntryComparator(orderByNta, orderAsc));
        } catch (DataException e) {
            CertManager.logger.error("selectCertsByFilters error", e);
            // A store failure is reported as CERT_NOT_FOUND, not as an error code of its own.
            list = Collections.emptyList();
        }
        int oriSize = list.size();
        
        // Zero disables the key-usage filter. A certificate is kept if it has any one of the
        // requested bits. For example, request 0x03 keeps a cert with 0x02 and drops one with
        // 0x04. Requested bits outside the nine constants match nothing.
        if (keyUsage != 0) {
            CertManager.logger.debug("execute keyusage filter, request: {}", keyUsage);
            Iterator<CertEntity> itr = list.listIterator();

            while (itr.hasNext()) {
                CertEntity entity = itr.next();

                boolean exists = false;
                if ((keyUsage & KEYUSAGE_DIGITALSIGNATURE) != 0) {
                    if ((entity.keyUsage & KEYUSAGE_DIGITALSIGNATURE) != 0)
                        exists = true;
                }

                if ((keyUsage & KEYUSAGE_NONREPUDATION) != 0) {
                    if ((entity.keyUsage & KEYUSAGE_NONREPUDATION) != 0)
                        exists = true;
                }

                if ((keyUsage & KEYUSAGE_KEYENCIPHERMENT) != 0) {
                    if ((entity.keyUsage & KEYUSAGE_KEYENCIPHERMENT) != 0)
                        exists = true;
                }

                if ((keyUsage & KEYUSAGE_DATAENCIPHERMENT) != 0) {
                    if ((entity.keyUsage & KEYUSAGE_DATAENCIPHERMENT) != 0)
                        exists = true;
                }

                if ((keyUsage & KEYUSAGE_KEYAGREEMENT) != 0) {
                    if ((entity.keyUsage & KEYUSAGE_KEYAGREEMENT) != 0)
                        exists = true;
                }

                if ((keyUsage & KEYUSAGE_KEYCERTSIGN) != 0) {
                    if ((entity.keyUsage & KEYUSAGE_KEYCERTSIGN) != 0)
                        exists = true;
                }

                if ((keyUsage & KEYUSAGE_CRLSIGN) != 0) {
                    if ((entity.keyUsage & KEYUSAGE_CRLSIGN) != 0)
                        exists = true;
                }

                if ((keyUsage & KEYUSAGE_ENCIPHERONLY) != 0) {
                    if ((entity.keyUsage & KEYUSAGE_ENCIPHERONLY) != 0)
                        exists = true;
                }

                if ((keyUsage & KEYUSAGE_DECIPHERONLY) != 0) {
                    if ((entity.keyUsage & KEYUSAGE_DECIPHERONLY) != 0)
                        exists = true;
                }

                if (!exists) {
                    itr.remove();
                }

                CertManager.logger.debug("execute keyusage filter, info: {}, result: {}",
                        entity.keyUsage, exists);
            }
        
            CertManager.logger.debug("keyusage filter complete, countOri: {}, countAfterFilter: {}", oriSize, list.size());
        }

        final ErrorValueResult result;
        // Also reached when the key-usage filter removed every candidate.
        if (list.size() == 0) {
            result = new ErrorValueResult(TwidErrorCode.CERT_NOT_FOUND);
        } else {
            // Every candidate is cached by certId, so a later operation given the returned certId
            // can look it up in the context.
            final CertDetailStrings signerContextImpl = (CertDetailStrings) crypto.signerContext;
            final List<CertEntity> canPick = new ArrayList<>();
            for (CertEntity cert : list) {
                // Server and web certificates get their alias and numbers from the current signer
                // context, overwriting what the store returned.
                if (cert instanceof ServerCert) {
                    cert.alias = signerContextImpl.certTitle;
                    ((ServerCert) cert).certNo = signerContextImpl.issuerText;
                    ((ServerCert) cert).comNo = signerContextImpl.raText;
                } else if (cert instanceof MyWebCert) {
                    cert.alias = signerContextImpl.myWebCertTitle;
                }
                signerContextImpl.cache.put(cert.certId, cert);
                canPick.add(cert);
            }

            // By default the caller is asked to choose only when more than one certificate
            // remains.
            boolean multiSign = canPick.size() > 1;

            // flag bits 1 and 2 override the default unless both are set
            if ((flag & 3L) != 3L) {
                // Examples: flag 0x2 auto-picks even among several certificates. Flag 0x1 asks the
                // handler even for a single one. Flag 0x3 keeps the default.
                if ((flag & 2L) == 2L) {
                    multiSign = false;
                } else if ((flag & 1L) == 1L) {
                    multiSign = true;
                }
            }

            // Without a handler the first certificate in sort order is picked, even when multiSign
            // is true.
            if (multiSign && handler != null) {
                LOG.debug("call handler for cert selection");

                // The handler gets an unmodifiable view, so the index it returns refers to the
                // order shown here.
                final ValueResult valueResult
                        = crypto.taskExecutor.invokeOnMainThread(Collections.unmodifiableList(canPick), new ListInvokable(handler));

                // An error from the selection callback, such as a cancel, is returned as the
                // result code.
                if (valueResult.error != null) {
                    result = new ErrorValueResult((TwidErrorCode) valueResult.error);
                } else {
                    final int index = (Integer) valueResult.value;
                    // An index outside the offered list is reported as a generic ERROR.
                    if (index < 0 || index >= canPick.size()) {
                        result = new ErrorValueResult(TwidErrorCode.ERROR);
                    } else {
                        final CertEntity pick = canPick.get(index);
                        // true marks a user choice; the automatic pick below passes false.
                        result = new ErrorValueResult(new Object[]{true, pick.certId, pick.getCertType()});
                    }
                }
            } else {
                // canPick copies list in order, so this is the same certificate as canPick.get(0).
                final CertEntity pick = list.get(0);
                LOG.debug("cert selected");
                result = new ErrorValueResult(new Object[]{false, pick.certId, pick.getCertType()});
            }
        }

        return result;
    }
    
    /**
     * Select certificate.
     * @param filter a list of criteria, separated by double slash ("//").
     * @param password the certificate password, or empty if not given
     * @param validTo the date that certificate should be valid after, or empty string. Format should be: yyyyMMddHHmmss.
     * @param flag call flag
     * @param handler call result handler
     */
    public void selectSignerEx(String filter, String password, String validTo, long flag, ResultHandler handler) {
        this.selectSignerEx(null, filter, password, validTo, flag, 0, handler);
    }
    
    /**
     * Maps null and any case or padding of "null" to "". For example, " NULL " becomes "". Other
     * values are returned untrimmed, so " a " stays " a ".
     */
    public static String nullToEmpty(String value) {
        final String ret;
        
        if (value == null) {
            ret = "";
        } else {
            if (value.trim().equalsIgnoreCase("null"))
                ret = "";
            else
                ret = value;
        }
        
        return ret;
    }
    
    /**
     * With isAllowMethod, strong biometrics must be usable, or BIOMETRIC_DEVICE_BIO_NOT_ENABLE is
     * returned. Without it, only a secure lock screen is required.
     */
    public static TwidErrorCode checkBiometric(TwidCrypto crypto, Context context, boolean isAllowMethod) {
        final TwidErrorCode retCode;
        final KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);

        // A device with no secure lock screen fails before any biometric query.
        if(!keyguardManager.isDeviceSecure()) {
            retCode = TwidErrorCode.BIOMETRIC_DEVICE_AUTH_NOT_ENABLE;
        } else {
            BiometricManager biometricManager = BiometricManager.from(context);
            retCode = TwidErrorCode.OK;

            if (isAllowMethod) {
                final int canAuthenticate = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
                switch (canAuthenticate) {
                    case BiometricManager.BIOMETRIC_SUCCESS:
                        LOG.info("biometricCheck result: success.");
                        break;
                    case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                        LOG.info("biometricCheck result: error no hardware.");
                        return TwidErrorCode.BIOMETRIC_DEVICE_BIO_NOT_ENABLE;
                    case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                        LOG.info("biometricCheck result: error hw unavailable.");
                        return TwidErrorCode.BIOMETRIC_DEVICE_BIO_NOT_ENABLE;
                    case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                        LOG.info("biometricCheck result: error none enrolled.");
                        return TwidErrorCode.BIOMETRIC_DEVICE_BIO_NOT_ENABLE;
                    default:
                        LOG.info("default. {}", canAuthenticate);
                        return TwidErrorCode.BIOMETRIC_DEVICE_BIO_NOT_ENABLE;
                }
            } else {
                // Device-credential outcomes are only logged here; retCode stays OK whatever this
                // returns.
                final int canAuthenticate = biometricManager.canAuthenticate(BiometricManager.Authenticators.DEVICE_CREDENTIAL);
                switch (canAuthenticate) {
                    case BiometricManager.BIOMETRIC_SUCCESS:
                        LOG.info("biometricCheck result: success.");
                        break;
                    case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                        LOG.info("biometricCheck result: error no hardware.");
                        break;
                    case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                        LOG.info("biometricCheck result: error hw unavailable.");
                        break;
                    case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                        LOG.info("biometricCheck result: error none enrolled.");
                        break;
                    default:
                        LOG.info("default. {}", canAuthenticate);
                }
            }
        }

        return retCode;
    }
}
