/*
 * Builds one API factory for the whole process on first use. The first getInstance call reads the
 * factory name from AppInfo and turns either of the two known short names into its full class
 * name. It then instantiates that class through its no-argument constructor and calls init with
 * the given context. Later calls return the cached object and do not use their context. Subclasses
 * then load the HTTP settings and hand out an ApiClient for each API name.
 */
package tw.com.obdanor.android.chaileasecore.network.factory;

import android.content.Context;

import tw.com.obdanor.android.chaileasecore.constant.CoreConstant;
import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

/**
 * Api 工廠基底類別，依 AppInfo 的 API_FACTORY_NAME 產生唯一的工廠實體
 */
public abstract class ApiFactory {

    /**
     * Set once, inside the class lock of getInstance, and never cleared here, so every caller
     * shares the first factory built.
     */
    private static ApiFactory INSTANCE = null;

    /**
     * 取得工廠實體，第一次呼叫時依 API_FACTORY_NAME（短名稱或完整類別名稱）建立並 init
     */
    public static synchronized ApiFactory getInstance(Context context) {
        if (INSTANCE == null) {
            // Any name other than the two short ones is passed on as it stands, so it must already
            // be a full class name.
            String name = AppInfo.getInstance().getAPI_FACTORY_NAME();
            if (CoreConstant.PROD_API_FACTORY.equals(name)) {
                name = CoreConstant.PROD_API_FACTORY_FULL_CLASS_NAME;
            } else if (CoreConstant.TEST_API_FACTORY.equals(name)) {
                name = CoreConstant.TEST_API_FACTORY_FULL_CLASS_NAME;
            }
            try {
                // A missing class, a constructor that cannot be reached or throws, or a class that
                // is not an ApiFactory subclass all end in the catch below.
                INSTANCE = (ApiFactory) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                CFCLog.error(CoreConstant.TAG_ObdanorCore, "getInstance", "Api 工廠建立失敗: " + name, e);
                // INSTANCE is still null at this point, so the next getInstance call tries again
                // from scratch.
                throw new IllegalStateException(e);
            }
            // init runs only here, once for the cached object.
            INSTANCE.init(context);
        }
        return INSTANCE;
    }

    public abstract void init(Context context);

    public abstract void loadHttpConfig();

    public abstract ApiClient getApiClient(String apiName);
}
