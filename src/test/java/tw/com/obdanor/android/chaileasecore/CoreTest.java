/*
 * Robolectric tests of the core's reply handling, stored login data and function list, run on
 * CoreTestApp. Replies are built as JSON strings. For FuncApiClient they are encrypted by the aes
 * helper and handed straight to onPostExecute, so no network is used, and the callback writes its
 * results into one-element arrays. The info and client helpers build the API description and the
 * client from an action type.
 */
package tw.com.obdanor.android.chaileasecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import tw.com.obdanor.android.chaileasecore.login.UserProfile;
import tw.com.obdanor.android.chaileasecore.network.ApiUtility;
import tw.com.obdanor.android.chaileasecore.network.client.FuncApiClient;
import tw.com.obdanor.android.chaileasecore.network.config.ApiConfig;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.network.model.FuncItem;
import tw.com.obdanor.android.chaileasecore.network.params.FuncApiParams;
import tw.com.obdanor.android.chaileasecore.info.AppInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class CoreTest {

    /**
     * 32 ASCII characters, so used as key bytes it gives an AES-256 key; its first 16 characters,
     * 0123456789abcdef, serve as the IV.
     */
    private static final String VERIFY_CODE = "0123456789abcdefABCDEF0123456789";

    @Test
    public void repliesBecomeTheCodesTheScreensActOn() {
        ApiResponse ok = ApiUtility.generateResponseObject("{\"Result\":{\"ReturnCode\":0},\"Data\":{\"A\":1}}");
        assertEquals(0, ok.Result.ReturnCode);
        assertEquals(1, ok.Data.getAsJsonObject().get("A").getAsInt());

        // A reply with no Result but with BackLogin Y becomes ReturnCode 1002, and one with only
        // an empty Data array becomes 1004.
        assertEquals(1002, ApiUtility.generateResponseObject("{\"BackLogin\":\"Y\"}").Result.ReturnCode);
        assertEquals(1004, ApiUtility.generateResponseObject("{\"Data\":[]}").Result.ReturnCode);

        // An Alert alone becomes 1005, with the alert text kept in Result.Alert.
        ApiResponse middleware = ApiUtility.generateResponseObject("{\"Alert\":\"系統維護中\"}");
        assertEquals(1005, middleware.Result.ReturnCode);
        assertEquals("系統維護中", middleware.Result.Alert);
    }

    @Test
    public void funcClientDecryptsWithVerifyCodeOrPerRequestKey() throws Exception {
        CoreTestApp app = (CoreTestApp) RuntimeEnvironment.getApplication();
        Map<String, String> stored = new HashMap<>();
        stored.put("USR_PRFL.USRID", "M1");
        stored.put("USR_PRFL.VERIFY_CODE", VERIFY_CODE);
        UserProfile user = new UserProfile(stored);
        String reply = "{\"Result\":{\"ReturnCode\":0},\"Data\":{\"NAME\":\"王小明\"}}";

        ApiResponse.ApiResult[] result = new ApiResponse.ApiResult[1];
        JsonObject[] data = new JsonObject[1];
        // Action type 2 with a user who holds a verify code: the reply is encrypted with that code
        // as key and its first 16 characters as IV.
        FuncApiClient logged = client(app, "2", user);
        logged.setApiCallback(JsonObject.class, (r, d) -> { result[0] = (ApiResponse.ApiResult) r; data[0] = (JsonObject) d; });
        logged.onPostExecute(aes(reply, VERIFY_CODE, VERIFY_CODE.substring(0, 16)));
        assertEquals(0, result[0].ReturnCode);
        assertEquals("王小明", data[0].get("NAME").getAsString());

        // For action type 5 the key and IV are the params' ARG0 and ARG1, and the client is given
        // this same params object so the values match.
        FuncApiParams params = new FuncApiParams(app, AppInfo.getInstance(), info("5"), user);
        FuncApiClient guest = new FuncApiClient(params, info("5"), user);
        guest.setApiCallback(JsonObject.class, (r, d) -> { result[0] = (ApiResponse.ApiResult) r; data[0] = (JsonObject) d; });
        guest.onPostExecute(aes(reply, params.getARG0(), params.getARG1()));
        assertEquals(0, result[0].ReturnCode);
        assertEquals("王小明", data[0].get("NAME").getAsString());
    }

    @Test
    public void storedUserFallsBackToBackupAndLogoutKeepsUuid() {
        CoreTestApp app = (CoreTestApp) RuntimeEnvironment.getApplication();
        String uuid = app.getDeviceUuid();
        Map<String, String> stored = new HashMap<>();
        stored.put("USR_PRFL.USRID", "M1");
        stored.put("USR_PRFL.USRNAME", "王小明");
        stored.put("USR_PRFL.VERIFY_CODE", VERIFY_CODE);
        app.updateUserProfile(new UserProfile(stored));

        assertEquals("王小明", app.getUserProfile().getUserName());
        // The raw preference value does not contain the plain name, so the name is stored encoded,
        // while getUserProfile returns it decoded.
        assertFalse(app.getSharedPreferences(AppInfo.getInstance().getAPP_ID(), 0).getString("USR_PRFL.USRNAME", "").contains("王"));

        app.mSPUtility.clearUser(app, false);
        // After clearUser with false, the decrypting read of the name still returns it.
        assertEquals("王小明", app.mSPUtility.getDecryptString("USR_PRFL.USRNAME", app));

        // After logout the profile has no user id, while the device uuid equals the one read
        // before login.
        app.logout(app);
        assertNull(app.getUserProfile().getUserId());
        assertEquals(uuid, app.getDeviceUuid());
    }

    @Test
    public void finishUserPrivFuncsGroupsChildrenUnderTheirParent() {
        CoreTestApp app = (CoreTestApp) RuntimeEnvironment.getApplication();
        // Two items with PARENT_ID 1, plus two top-level items.
        FuncItem[] flat = new com.google.gson.Gson().fromJson(
                "[{\"FUNC_ID\":1},{\"FUNC_ID\":11,\"PARENT_ID\":1},{\"FUNC_ID\":12,\"PARENT_ID\":1},{\"FUNC_ID\":2}]",
                FuncItem[].class);
        app.finishUserPrivFuncs(flat);
        // Only the two top-level items remain, in input order; children 11 and 12 end up nested in
        // item 1, which the JSON check for 12 looks for.
        assertEquals(2, app.getFuncs().length);
        assertEquals(1, app.getFuncs()[0].getFUNC_ID());
        assertEquals(2, app.getFuncs()[1].getFUNC_ID());
        assertTrue(new com.google.gson.Gson().toJson(app.getFuncs()[0]).contains("12"));
    }

    private static ApiConfig.ApiInfo info(String actionType) {
        // ApiInfo is an inner class, so it needs an ApiConfig instance to be created.
        ApiConfig.ApiInfo info = new ApiConfig().new ApiInfo();
        info.setAPI_ID("DP");
        info.setACT_NAME("TEST_API");
        info.setACTION_TYPE(actionType);
        return info;
    }

    private static FuncApiClient client(CoreTestApp app, String actionType, UserProfile user) {
        return new FuncApiClient(new FuncApiParams(app, AppInfo.getInstance(), info(actionType), user), info(actionType), user);
    }

    private static String aes(String plain, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Key and IV are the strings' UTF-8 bytes, so the key length decides the AES size and the
        // IV must be 16 bytes long.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        // NO_WRAP keeps the Base64 on one line, with no newline.
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
