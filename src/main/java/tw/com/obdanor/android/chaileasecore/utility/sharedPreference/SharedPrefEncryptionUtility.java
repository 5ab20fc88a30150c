package tw.com.obdanor.android.chaileasecore.utility.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.security.CFCDESEncryption;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

/**<pre>
 * ============================================================================
 * Description: 偏好工具
 * 			Preference的存取都需要加解密，且有做備份，使用此Utility進行偏好存取。
 * 			內部有建立Class PrefernceKeeper方便彈性的使用多個Preference，
 * 			以及加解密
 * ============================================================================
 *</pre>*/
public class SharedPrefEncryptionUtility
{

    //Default 的 KEY key
    private PrefernceKeeper mDefaultKeeper;
    //UUID的 KEY key
    private PrefernceKeeper mUUIDKeeper;
    //預設的解密key，在沒更新key時，用此key存取資訊
    private static final String CRYPT_KEY = "_@*#9de_";

    public static class PrefernceKeeper
    {
        String prefName;
        int prefMode;
        String cryptKey;

        /**<pre>
         * 建構子
         *
         * Parameter參數:
         * @param mode - Context.MODE_PRIVATE為預設值，設定為私有
         * @param PrefName - Preference的名字
         * @param SPKey - 使用SP檔的key
         *</pre>*/
        public PrefernceKeeper(int mode, String PrefName, String SPKey)
        {
            this.prefMode = mode;
            this.prefName = PrefName;
            //若沒給定加解密key，使用預設值
            cryptKey = (SPKey == null || "".equals(SPKey)) ? CRYPT_KEY : SPKey;
        }
    }

    /**
     * <pre>
     * 建構子
     * 進入點，產生兩個keeper，default以及專給UUID的keeper
     *
     * Parameter參數:
     * cryptKey - KEY的解密key
     * </pre>
     */
    public SharedPrefEncryptionUtility(String cryptKey)
    {
        generateDefaultPrefernceKeeper(cryptKey);
        generateUUIDKeeper(cryptKey);
    }

    /**<pre>
     * 產生keeper
     *
     * Parameter參數:
     * @param cryptKey - 解密KEY
     *</pre>*/
    protected void generateDefaultPrefernceKeeper(String cryptKey) {
        mDefaultKeeper = new PrefernceKeeper(Context.MODE_PRIVATE, AppInfo.getInstance()
                .getAPP_ID(), TextUtils.isEmpty(cryptKey) ? CRYPT_KEY : cryptKey);
    }

    /**<pre>
     * 產生KEY keeper
     *
     * Parameter參數:
     * @param cryptKey - 解密KEY
     *</pre>*/
    protected void generateUUIDKeeper(String cryptKey) {
        mUUIDKeeper = new PrefernceKeeper(Context.MODE_PRIVATE, "UUID", TextUtils.isEmpty(cryptKey) ? CRYPT_KEY : cryptKey);
    }

    /**<pre>
     *  儲存Map的方法，儲存進Default的Keeper
     *
     *  Parameter參數:
     * @param map - 不為null的Map
     * @param context - not null
     *</pre>*/
    public void saveMapToDefaultSP(HashMap<String, String> map,
                                   Context context)
    {
        saveMap(map, context, mDefaultKeeper);
    }

    /**<pre>
     * 將Map存入SP檔
     *
     * Parameter參數:
     * @param map - 不為null的Map
     * @param context - not null
     * @param keeper - not null的keeper
     *</pre>*/
    public void saveMap(HashMap<String, String> map, Context context,
                        PrefernceKeeper keeper)
    {

        SharedPreferences sharedPref = context.getSharedPreferences(
                keeper.prefName, keeper.prefMode);

        SharedPreferences backupPref = context.getSharedPreferences(
                keeper.prefName + "_BAK", keeper.prefMode);

        SharedPreferences.Editor edit = sharedPref.edit();

        SharedPreferences.Editor backupEditor = backupPref.edit();

        for (Map.Entry<String, String> entry : map.entrySet())
        {
            String key = entry.getKey();
            String value = entry.getValue();
            edit.putString(key,
                    CFCDESEncryption.encrypt(value, keeper.cryptKey));
            backupEditor.putString(key,
                    CFCDESEncryption.encrypt(value, keeper.cryptKey));
        }
        edit.apply();
        backupEditor.apply();
    }

    /**<pre>
     * 取得Default Map
     *
     * Parameter參數:
     * 			<li>context - not null</li>
     *</pre>*/
    public Map<String, String> getAll(Context context)
    {
        return getAll(context, mDefaultKeeper);
    }

    /**<pre>
     * 取得Keeper的SP Map
     *
     * Parameter參數:
     * 			<li>context - not null</li>
     * 			<li>keeper - not null</li>
     *</pre>*/
    public Map<String, String> getAll(Context context, PrefernceKeeper keeper)
    {
        SharedPreferences sharedPref = context.getSharedPreferences(
                keeper.prefName, keeper.prefMode);
        //解密資料
        Map temp = sharedPref.getAll();
        for (Map.Entry e : (Set<Map.Entry>) temp.entrySet())
        {
            e.setValue(CFCDESEncryption.decrypt((String) e.getValue(),
                    keeper.cryptKey));
        }
        return temp;
    }

    /**<pre>
     * 將資料存入偏好
     *
     * Parameter參數:
     * 			<li>key -  KEY</li>
     * 			<li>value -  value</li>
     * 			<li>context - not null</li>
     * 			<li>cryptKey - 未使用，以default keeper的key加密</li>
     *</pre>*/
    public void setSharedPrefernce(String key, String value, Context context, String cryptKey)
    {
        String[][] array = {{key, value}};
        setSharedPrefernce(array, context, mDefaultKeeper );
    }

    /**<pre>
     * 將資料存入偏好
     *
     * Parameter參數:
     * 			<li>args - {key, value}的二維陣列</li>
     * 			<li>context - not null</li>
     * 			<li>keeper - Preference資料到此SP檔中</li>
     *</pre>*/
    public void setSharedPrefernce(String[][] args, Context context, PrefernceKeeper keeper)
    {
        SharedPreferences pref = context.getSharedPreferences(keeper.prefName, keeper.prefMode);

        SharedPreferences backupPref = context.getSharedPreferences(keeper.prefName + "_BAK", keeper.prefMode);

        synchronized (keeper)
        {
            SharedPreferences.Editor editor = null;
            for (String[] ss : args)
            {
                String value = ss[1];
                String key = ss[0];

                value = CFCDESEncryption.encrypt(value, keeper.cryptKey);

                editor = pref.edit();
                editor.putString(key, value);
                editor.apply();

                editor = backupPref.edit();
                editor.putString(key, value);
                editor.apply();
            }
        }
    }

    /**<pre>
     * 確認SP檔內是否有產生UUID的KEY
     *
     * Parameter參數:
     * 			<li>context - not null</li>
     *
     *</pre>*/
    public boolean defaultSpContainsUUID(Context context)
    {
        return containsUUID(context, mUUIDKeeper);
    }

    /**<pre>
     * 確認SP檔內是否有產生UUID的KEY
     *
     * Parameter參數:
     * 			<li>context - not null</li>
     * 			<li>keeper - not null</li>
     *</pre>*/
    public boolean containsUUID(Context context, PrefernceKeeper keeper)
    {
        SharedPreferences pref = context
                .getSharedPreferences(keeper.prefName, keeper.prefMode);
        return pref.contains("UUID");
    }

    /**<pre>
     * 產生UUID並存與SPKEY是UUID的default keeper
     *
     * Parameter參數:
     * 			<li>context- not null</li>
     *</pre>*/
    public void setUUID(Context context)
    {
        String UUID_str =java.util.UUID.randomUUID().toString();
        String[][] array = {{"UUID", UUID_str}};
        setSharedPrefernce(array, context,mUUIDKeeper);
    }

    /**<pre>
     * 取得解密後的UUID
     *
     * Parameter參數:
     * 			<li>context- not null</li>
     *</pre>*/
    public String getUUID(Context context)
    {
        return getDecryptString("UUID", context, this.mUUIDKeeper, true);
    }

    /**<pre>
     * 檢查default keeper內時否存在這筆KEY
     *
     * Parameter參數:
     * 			<li>context- not null</li>
     * 			<li> name - not null</li>
     *</pre>*/
    public boolean contains(Context context, String name)
    {
        return contains(context, name, mDefaultKeeper);
    }

    /**<pre>
     * 檢查keeper內時否存在這筆KEY
     *
     * Parameter參數:
     * 			<li>context- not null</li>
     * 			<li> name - not null</li>
     * 			<li> keeper - not null</li>
     *</pre>*/
    public boolean contains(Context context, String name, PrefernceKeeper keeper)
    {
        SharedPreferences pref = context.getSharedPreferences(
                keeper.prefName, keeper.prefMode);
        return pref.contains(name);
    }

    /**<pre>
     * 刪除user資料
     *
     * Parameter參數:
     * 			<li>context- not null</li>
     * 			<li>keeper - not null</li>
     * 			<li>noBackUp - true:完全清除資料(含備份SP),false:僅清除主SP，保留備份SP</li>
     *</pre>*/
    public void clear(Context context, PrefernceKeeper keeper, boolean noBackUp)
    {
        SharedPreferences pref = context.getSharedPreferences(keeper.prefName, keeper.prefMode);
        SharedPreferences backupPref = context.getSharedPreferences(keeper.prefName + "_BAK", keeper.prefMode);
        synchronized (keeper){
            pref.edit().clear().apply();
            if (noBackUp) backupPref.edit().clear().apply();
        }
    }

    /**<pre>
     * 刪除使用者資料
     *
     * Parameter參數:
     * 			<li>context- not null</li>
     * 			<li>noBackUp - true:完全清除資料(含備份SP),false:僅清除主SP，保留備份SP</li>
     *</pre>*/
    public void clearUser(Context context, boolean noBackUp)
    {
        clear(context, mDefaultKeeper, noBackUp);
    }

    /**<pre>
     * 僅給變數以及context
     * 從default keeper取解密資料
     *
     * Parameter參數:
     * 			<li>key - 取資料的KEY</li>
     * 			<li>context - not null</li>
     *</pre>*/
    public String getDecryptString(String key, Context context)
    {
        return getDecryptString(key, context, mDefaultKeeper, true);
    }

    /**<pre>
     * 從SP取檔資料
     *
     * Parameter參數:
     * 			<li>key - 取資料的KEY</li>
     * 			<li>context- not null</li>
     * 			<li>keeper - not null</li>
     * 			<li>checkbankup - true:會查備份利面的資料,false:僅查利面的資料</li>
     *</pre>*/
    public String getDecryptString(String key, Context context,
                                   PrefernceKeeper keeper, boolean checkbankup)
    {
        SharedPreferences pref = context.getSharedPreferences(
                keeper.prefName, keeper.prefMode);
        String value = pref.getString(key, "");
        if (checkbankup){
            value = checkBackUp(key, value, "", context, keeper);
        }

        return CFCDESEncryption.decrypt(value, keeper.cryptKey);
    }

    /**<pre>
     * 查找備份檔資料並且存回目前Keeper的SP檔
     *
     * Parameter參數:
     * 						key -取資料的KEY
     * 						value -為取資料為空時，查找備份檔資料
     * 						defaultValue -查找不到資料時，回傳此值
     * 						context - not null
     * 						keeper - not null
     *</pre>*/
    private String checkBackUp(String key, String value, String defaultValue,
                               Context context, PrefernceKeeper keeper)
    {
        if (value.equals("")){
            SharedPreferences backupPref = context.getSharedPreferences(keeper.prefName + "_BAK", keeper.prefMode);
            value = backupPref.getString(key, "");
            if (value.equals("")){
                return defaultValue;
            } else{
                synchronized (keeper){
                    //存到目前SP
                    SharedPreferences pref = context.getSharedPreferences(keeper.prefName, keeper.prefMode);
                    pref.edit().putString(key, value).apply();
                    return value;
                }
            }
        } else
            return value;
    }

    //defaultsharedPreference

    /**<pre>
     * 將資料設存入PreferenceManager.getDefaultSharedPreferences的SP檔內
     *
     * Parameter參數:
     * 			<li>args - {key, value}的二維陣列</li>
     * 			<li>context - not null</li>
     * 			<li>keeper - 提供加密key的keeper</li>
     *</pre>*/
    public void setDefaultSharedPrefernce(String[][] args, Context context, PrefernceKeeper keeper)
    {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        synchronized (keeper)
        {
            SharedPreferences.Editor editor = null;
            for (String[] ss : args)
            {
                String value = ss[1];
                String key = ss[0];

                value = CFCDESEncryption.encrypt(value, keeper.cryptKey);

                editor = pref.edit();
                editor.putString(key, value);
                editor.commit();
            }
        }
    }

    /**<pre>
     * 將資料存入PreferenceManager.getDefaultSharedPreferences的SP檔內
     *
     * Parameter參數:
     * 			<li>key - KEY</li>
     * 			<li>value - 值</li>
     * 			<li>context - not null</li>
     * 			<li>keeper - 提供加密key的keeper</li>
     *</pre>*/
    public void setDefaultSharedPrefernce(String key, String value, Context context, PrefernceKeeper keeper)
    {
        String[][] array = {{key, value}};
        setDefaultSharedPrefernce(array, context, keeper);
    }

    /**<pre>
     * 取得PreferenceManager資料
     *
     * Parameter參數:
     * 			<li>key - KEY</li>
     * 			<li>context - not null</li>
     * 			<li>keeper - 提供解密key的keeper</li>
     *</pre>*/
    public String getDefaultSharedPrefernce(String key, Context context, PrefernceKeeper keeper)
    {
        SharedPreferences defaultSP = PreferenceManager.getDefaultSharedPreferences(context);
        CFCLog.debug("Obdanor_Core", defaultSP.getAll().toString());
        return CFCDESEncryption.decrypt(defaultSP.getString(key, ""), keeper.cryptKey);
    }

}
