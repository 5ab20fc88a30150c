/*
 * Reports whether a user already holds a certificate that matches a serial, and suggests Apply,
 * Renew or None. A missing certificate is not an error: it yields isCertExist false and
 * isReadyWebCA true. A found certificate is loaded by the row id at index 1 of the selection
 * result and checked against a 30-day expiry window.
 */
package com.welnotix.twid.client;

import android.text.TextUtils;

import com.welnotix.android.task.ValueResult;
import com.welnotix.twid.cert.CertManager;
import com.welnotix.twid.data.DataException;
import com.welnotix.twid.data.entity.CertRecord;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class QueryCertStateTask extends BaseCryptoTask {

    public final String userId;
    public final String certSerial;
    public final TwidCrypto.ResultHandler callback;
    public final TwidCrypto crypto;

    public QueryCertStateTask(
            TwidCrypto crypto, TwidCrypto.ResultHandler handler,
            String userId, String certSerial, TwidCrypto.ResultHandler callback) {
        super(crypto, handler);
        this.crypto = crypto;
        this.userId = userId;
        this.certSerial = certSerial;
        this.callback = callback;
    }

    @Override
    public final void runTask() throws InterruptedException {
        TwidCrypto.LOG.info("webCAQueryCertState: {}, {}", userId
                , certSerial);
        crypto.signerCert = null;

        // userId is only validated and echoed back; the lookup itself filters by certSerial.
        if (TextUtils.isEmpty(userId)) {
            error(TwidErrorCode.INVALID_PARAM);
            return;
        }

        Boolean isCertExist = false;
        Boolean isReadyWebCA = false;
        Boolean isCertMultiType = null;

        // The lookup passes certSerial in the first filter slot, an empty password, and fixed
        // values for the last two filters instead of caller input.
        final ValueResult data_or_error = TwidCrypto.selectCertsByFilters(crypto,
                certSerial, "", 4108L, 0L,
                callback instanceof CertSelectionHandler ? (CertSelectionHandler) callback : null);

        if (data_or_error.error == TwidErrorCode.CERT_NOT_FOUND) {
            isReadyWebCA = true;
        } else if (data_or_error.error != null) {
            error((TwidErrorCode) data_or_error.error);
            return;
        } else {
            final CertRecord cert;
            try {
                final long certId = (Long) ((Object[]) data_or_error.value)[1];
                CertManager.logger.debug("getCert without pin: certId= {}", certId);
                cert = crypto.certManager.certDb.getCert(certId, false);
                cert.keyData = null;
                cert.keyPassword = null;
            } catch (DataException e) {
                error(TwidErrorCode.LOAD_CERT_ERROR);
                return;
            }

            isCertExist = true;

            // ready for renewal when the certificate expires within 30 days
            Calendar now_30 = Calendar.getInstance();
            now_30.setTime(new Date());
            now_30.add(Calendar.DAY_OF_MONTH, 30);
            // Example: a certificate ending in 10 days falls before now plus 30 days, so
            // isReadyWebCA becomes true; one ending in 90 days leaves it false. isCertMultiType is
            // true in both branches.
            if (cert.notAfterDate.before(now_30.getTime())) {
                isReadyWebCA = true;
                isCertMultiType = true;
            } else {
                isCertMultiType = true;
            }
        }

        // Confirm Output Return Type
        String suggestAction = "Apply";
        // No certificate gives Apply, a certificate not near expiry gives None, and a near-expiry
        // one gives Renew. isCertMultiType is null only when no certificate exists, and that case
        // never reaches its unboxing.
        if (isCertExist) {
            if (!isReadyWebCA) {
                suggestAction = "None";
            } else if (isCertMultiType) {
                suggestAction = "Renew";
            }
        }

        final Map result = new HashMap<>();
        result.put("userID", userId);
        result.put("isCertExist", isCertExist);
        result.put("isReadyWebCA", isReadyWebCA);
        result.put("isCertMultiType", isCertMultiType);
        result.put("suggestAction", suggestAction);
        crypto.taskExecutor.postResult(handler, TwidErrorCode.OK, result);
    }

}
