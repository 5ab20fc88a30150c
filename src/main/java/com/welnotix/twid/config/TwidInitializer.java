/*
 * Creates the library's TwidCoreComponent and publishes it through static fields. setup builds the
 * component and hands the crypto library and the native library holder to the static hooks of
 * TwidCryptoUtils and KeySetLoader. It then fills the two static error-message maps,
 * ErrorCode.codeMap and TwidErrorCode.messages, with text taken from the given context. initialize
 * delegates to setup, and createComponent assembles fresh modules into a component. All three
 * methods lock on the class, so concurrent calls to setup or initialize produce one component and
 * fill the maps once.
 */
package com.welnotix.twid.config;

import android.content.Context;

import com.welnotix.twid.cert.CertModule;
import com.welnotix.twid.client.ErrorCode;
import com.welnotix.twid.client.LoggerModule;
import com.welnotix.twid.client.TwidErrorCode;
import com.welnotix.twid.crypto.CryptoLib;
import com.welnotix.twid.crypto.CryptoModule;
import com.welnotix.twid.crypto.KeySetLoader;
import com.welnotix.twid.crypto.NativeLibHolder;
import com.welnotix.twid.crypto.TwidCryptoUtils;
import com.welnotix.twid.data.DataLogHolder;

import dagger.internal.Preconditions;

import java.util.EnumMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Declared abstract, so it cannot be constructed directly; all its state and methods are static.
 */
public abstract class TwidInitializer {
    /**
     * Shared by every static method here.
     */
    public static final Logger logger = LoggerFactory.getLogger(TwidInitializer.class);
    /**
     * Stays null until the first setup; nothing in this class resets it, so every later setup sees
     * it set and returns without doing any work.
     */
    public static TwidCoreComponent component;

    /**
     * While component is set, a call only logs a warning. The first call builds and stores the
     * component, wires the static crypto hooks, and then loads both message maps.
     */
    public static synchronized void setup(Context context) {
        // A later call with a different context or locale changes nothing, so the messages keep
        // the language they had at the first setup.
        if (TwidInitializer.component != null) {
            logger.warn("already initialized");
        } else {
            // Stored before the hooks and maps are filled. If a getString call below throws,
            // component stays set and the maps stay partly filled, and a retry returns at the
            // check above.
            component = createComponent(new AppContextModule(context));

            // Calling get here creates both crypto objects now rather than on first use, and gives
            // the static helpers the same instances that the component hands out.
            TwidCryptoUtils.twcaComponent = (CryptoLib) component.cryptoEngineProvider.get();
            // KeySetLoader receives the same NativeLibHolder that cryptoProvider caches for the
            // key provider, database and repository factories.
            KeySetLoader.lib = (NativeLibHolder) component.cryptoProvider.get();
            logger.info("setup static component with current locale");

            // The local variable refers to the shared static map, so every put below writes into
            // ErrorCode.codeMap itself. getString resolves each resource against the context's
            // current configuration, and a repeated key would replace the earlier text.
            EnumMap<ErrorCode, String> clientMessages = ErrorCode.codeMap;
            clientMessages.put(ErrorCode.OK, context.getString(com.welnotix.twid.core.R.string.twid_client_error_ok));
            clientMessages.put(ErrorCode.TWID_NOT_INSTALLED, context.getString(com.welnotix.twid.core.R.string.twid_client_error_twid_not_installed));
            clientMessages.put(ErrorCode.PARAM_INVALID, context.getString(com.welnotix.twid.core.R.string.twid_client_error_param_invalid));
            clientMessages.put(ErrorCode.PLAINTEXT_ABSENT, context.getString(com.welnotix.twid.core.R.string.twid_client_error_plaintext_absent));
            clientMessages.put(ErrorCode.APPNAME_UNAVAILABLE, context.getString(com.welnotix.twid.core.R.string.twid_client_error_appname_unavailable));
            clientMessages.put(ErrorCode.TOKEN_UNAVAILABLE, context.getString(com.welnotix.twid.core.R.string.twid_client_error_token_unavailable));
            clientMessages.put(ErrorCode.APPNAME_INVALID, context.getString(com.welnotix.twid.core.R.string.twid_client_error_appname_invalid));
            clientMessages.put(ErrorCode.TOKEN_INVALID, context.getString(com.welnotix.twid.core.R.string.twid_client_error_token_invalid));
            clientMessages.put(ErrorCode.TOKEN_EXPIRED, context.getString(com.welnotix.twid.core.R.string.twid_client_error_token_expired));
            clientMessages.put(ErrorCode.TOKEN_UNKNOWN_ERROR, context.getString(com.welnotix.twid.core.R.string.twid_client_error_unknown_error));
            clientMessages.put(ErrorCode.CERT_NOT_APPLIED, context.getString(com.welnotix.twid.core.R.string.twid_client_error_cert_not_applied));
            clientMessages.put(ErrorCode.CERT_UNAVAILABLE, context.getString(com.welnotix.twid.core.R.string.twid_client_error_cert_unavailable));
            clientMessages.put(ErrorCode.SIGNING_TIME_UNAVAILABLE, context.getString(com.welnotix.twid.core.R.string.twid_client_error_signing_time_unavailable));
            clientMessages.put(ErrorCode.GENERAL_ERROR, context.getString(com.welnotix.twid.core.R.string.twid_client_error_general));
            clientMessages.put(ErrorCode.APP_OUT_OF_DATE, context.getString(com.welnotix.twid.core.R.string.twid_client_error_app_out_of_date));

            // Same pattern for the web messages: each put writes straight into
            // TwidErrorCode.messages.
            EnumMap<TwidErrorCode, String> webMessages = TwidErrorCode.messages;
            webMessages.put(TwidErrorCode.OK, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_ok));
            webMessages.put(TwidErrorCode.ERROR, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_general));
            webMessages.put(TwidErrorCode.INVALID_PARAM, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_invalid_param));
            webMessages.put(TwidErrorCode.OPERATION_CANCELED, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_operation_canceled));

            webMessages.put(TwidErrorCode.UNAUTHORIZED_WEBCOM, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_unauthorized_webcom));
            webMessages.put(TwidErrorCode.INVALID_TRUST_TOKEN, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_invalid_trust_token));
            webMessages.put(TwidErrorCode.SERVER_TIME_UNAVAILABLE, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_server_time_unavailable));
            webMessages.put(TwidErrorCode.UNAUTHORIZED_DOMAIN, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_unauthorized_domain));
            webMessages.put(TwidErrorCode.TEMPLATE_UNAVAILABLE, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_template_unavailable));
            webMessages.put(TwidErrorCode.PHONE_PERMISSION_NOT_GRANTED, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_phone_permission_not_granted));
            // This entry is a fixed literal rather than a resource lookup, so it reads the same
            // whatever the context's configuration.
            webMessages.put(TwidErrorCode.BIOMETRIC_DEVICE_CHECK, "裝置不符FIDO使用限制");

            webMessages.put(TwidErrorCode.CERT_NOT_FOUND, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_cert_not_found));
            webMessages.put(TwidErrorCode.CERT_ID_NOT_MATCH, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_cert_id_not_match));
            webMessages.put(TwidErrorCode.INVALID_CERT, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_invalid_cert));
            webMessages.put(TwidErrorCode.STORE_CERT_ERROR, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_store_cert));
            webMessages.put(TwidErrorCode.IMPORT_CERT_ERROR, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_import_cert));
            webMessages.put(TwidErrorCode.LOAD_CERT_ERROR, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_load_cert));
            webMessages.put(TwidErrorCode.DELETE_CERT_ERROR, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_delete_cert));

            webMessages.put(TwidErrorCode.PASSWORD_INVALID, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_password_invalid));
            webMessages.put(TwidErrorCode.KEY_LOCKED, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_key_locked));
            webMessages.put(TwidErrorCode.KEY_ERASED, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_key_erased));
            webMessages.put(TwidErrorCode.CERT_NO_PASSWORD, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_cert_no_password));
            webMessages.put(TwidErrorCode.CHANGE_PASSWORD_ERROR, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_change_password));
            webMessages.put(TwidErrorCode.INVALID_KEY_BITS, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_invalid_key_bits));
            webMessages.put(TwidErrorCode.UNMATCHED_KEY, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_unmatched_key));
            webMessages.put(TwidErrorCode.GEN_KEY_ERROR, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_gen_key));
            // Also a fixed literal, not looked up from resources.
            webMessages.put(TwidErrorCode.GEN_KEY_IN_HARDWARE_ERROR, "產生硬體金鑰失敗");
            webMessages.put(TwidErrorCode.EXISTENT_KEY, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_existent_key));
            webMessages.put(TwidErrorCode.STORE_KEY_ERROR, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_store_key));
            webMessages.put(TwidErrorCode.LOAD_KEY_ERROR, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_load_key));

            webMessages.put(TwidErrorCode.SIGN_ERROR, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_sign));
            webMessages.put(TwidErrorCode.SIGNER_NOT_SELECTED, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_signer_not_selected));

            webMessages.put(TwidErrorCode.NOT_BOUND_KEY_IRREVERSIBLE_ERROR, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_not_bounded_cert_irreversible));
            webMessages.put(TwidErrorCode.BOUND_KEY_IRREVERSIBLE_ERROR, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_bounded_cert_irreversible));


            webMessages.put(TwidErrorCode.P7_VERIFY_ERROR, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_p7verify));
            webMessages.put(TwidErrorCode.P7_VERIFY_CERT_VERIFY_ERROR, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_p7verify_cert_verify_error));
            webMessages.put(TwidErrorCode.P7_VERIFY_NO_SIGNER_CERT, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_p7verify_no_signer_cert));
            webMessages.put(TwidErrorCode.P7_VERIFY_NO_DATA, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_p7verify_no_data));
            webMessages.put(TwidErrorCode.P7_VERIFY_NO_ROOT_CERT, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_p7verify_no_root_cert));
            webMessages.put(TwidErrorCode.P7_VERIFY_CERT_CHAIN_INVALID, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_p7verify_cert_chain_invalid));
            webMessages.put(TwidErrorCode.P7_VERIFY_SIGNER_NOT_SELECTED, context.getString(com.welnotix.twid.core.R.string.twid_web_client_error_p7verify_signer_not_selected));
        }

    }

    /**
     * Only delegates to setup. The nested call to synchronized setup re-enters the class lock this
     * thread already holds instead of blocking.
     */
    public synchronized static void initialize(Context context) {
        setup(context);
    }

    /**
     * Builds a component without touching the static field, so a direct call yields a separate
     * graph whose cached objects are not shared with the one setup stored.
     */
    public synchronized static TwidCoreComponent createComponent(AppContextModule appModule) {
        logger.info("initiate twid core component");

        // A null module fails here with a NullPointerException before any module or provider is
        // created.
        AppContextModule module = Preconditions.checkNotNull(appModule);
        Preconditions.checkBuilderRequirement(module, AppContextModule.class);
        // Each call makes new modules: only AppContextModule comes from the caller, and the rest
        // use their no-argument constructors.
        CryptoModule cryptoModule = new CryptoModule();
        DataLogHolder dataLogHolder = new DataLogHolder();
        CertModule certModule = new CertModule();
        LoggerModule loggerModule = new LoggerModule();
        return new TwidCoreComponent(module, cryptoModule, dataLogHolder, certModule, loggerModule);
    }
}
