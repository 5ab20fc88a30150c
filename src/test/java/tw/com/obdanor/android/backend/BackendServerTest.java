package tw.com.obdanor.android.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import tw.com.obdanor.android.chaileasecore.CoreTestApp;
import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.login.LoginAccount;
import tw.com.obdanor.android.chaileasecore.login.LoginApiClient;
import tw.com.obdanor.android.chaileasecore.login.LoginData;
import tw.com.obdanor.android.chaileasecore.login.UserProfile;
import tw.com.obdanor.android.chaileasecore.network.client.ApiClient;
import tw.com.obdanor.android.chaileasecore.network.client.CloudUploadApiClient;
import tw.com.obdanor.android.chaileasecore.network.client.FileTransferListener;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.network.model.CFCUploadFile;

/**
 * The replacement backend, started in-process on the manifest's port, answering the core's own
 * clients as ApiFactory builds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class BackendServerTest {

    private CoreTestApp app;
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        app = (CoreTestApp) RuntimeEnvironment.getApplication();
        Field instance = ApiFactory.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        server = new BackendServer(URI.create(AppInfo.getInstance().getMIDDLE_WARE_URL()).getPort(), Paths.get(".")).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void seededMemberLogsInAndGetsComputedCustomerData() {
        LoginData login = login("0912345678", "Abcd1234");
        assertEquals("0", login.STATUS);
        assertEquals(32, login.OUTPUT.VERIFY_CODE.length());
        JsonObject user = JsonParser.parseString(login.OUTPUT.LOGIN_OUTPUT_JSON).getAsJsonObject();
        assertEquals("M0001", user.get("mbrId").getAsString());
        assertFalse(user.get("isLock").getAsBoolean());
        keepSession(user, login.OUTPUT.VERIFY_CODE);

        Object[] info = call("APP_ACCT_BIND_GET_CUST_INFO", member(user), JsonObject.class);
        assertEquals(0, result(info).ReturnCode);
        assertEquals("A123456789", data(info).get("ID").getAsString());
        assertEquals("小明", data(info).get("NICK_NME").getAsString());

        JsonObject car = member(user);
        car.addProperty("CASE_TYPE", "CAR");
        JsonObject carLimit = ((JsonArray) call("APP_FORM_INFO_GET_LOAN_LIMIT", car, JsonArray.class)[1]).get(0).getAsJsonObject();
        assertEquals(600000 * 21 / 48 / 1000 * 1000, carLimit.get("LOAN_AMT").getAsInt());
        assertEquals("ABC-1234", carLimit.getAsJsonArray("OBJ_ITEMS").get(0).getAsJsonObject().get("NME").getAsString());
        JsonObject moto = member(user);
        moto.addProperty("CASE_TYPE", "MOTO");
        // the scooter contract has an instalment overdue, so it offers no top-up
        assertEquals(0, ((JsonArray) call("APP_FORM_INFO_GET_LOAN_LIMIT", moto, JsonArray.class)[1]).get(0).getAsJsonObject().get("LOAN_AMT").getAsInt());
    }

    @Test
    public void aSessionThatIsNotTheCallersIsAnswered1002() {
        LoginData login = login("0912345678", "Abcd1234");
        JsonObject user = JsonParser.parseString(login.OUTPUT.LOGIN_OUTPUT_JSON).getAsJsonObject();
        keepSession(user, login.OUTPUT.VERIFY_CODE);
        JsonObject forged = member(user);
        forged.addProperty("Token", "not-the-login-token");
        assertEquals(1002, result(call("APP_ACCT_BIND_GET_CUST_INFO", forged, JsonObject.class)).ReturnCode);

        app.logout(app);
        assertEquals(1002, result(call("APP_ACCT_BIND_GET_CUST_INFO", member(user), JsonObject.class)).ReturnCode);
    }

    @Test
    public void threeWrongPasswordsLockTheAccount() {
        LoginData first = login("0966777888", "wrong-1");
        assertEquals("1005", first.STATUS);
        assertTrue(first.Alert, first.Alert.contains("2 次"));
        login("0966777888", "wrong-2");
        LoginData third = login("0966777888", "wrong-3");
        assertEquals("0", third.STATUS);
        assertTrue(JsonParser.parseString(third.OUTPUT.LOGIN_OUTPUT_JSON).getAsJsonObject().get("isLock").getAsBoolean());
        assertEquals("", third.OUTPUT.VERIFY_CODE);

        LoginData right = login("0966777888", "Test1234");
        assertTrue(JsonParser.parseString(right.OUTPUT.LOGIN_OUTPUT_JSON).getAsJsonObject().get("isLock").getAsBoolean());
        JsonObject signUp = new JsonObject();
        signUp.addProperty("idNo", "0966777888");
        assertEquals("Y", data(call("Member_MemberSignUp", signUp, JsonObject.class)).get("isLock").getAsString());
    }

    @Test
    public void anExpiredOtpIsRefusedAndAFreshOneResetsTheLockedPassword() {
        for (int i = 0; i < 3; i++) login("0966777888", "wrong");
        JsonObject send = new JsonObject();
        send.addProperty("Mobile", "0966777888");
        String late = data(call("Mobile_OtpSend", send, JsonObject.class)).get("token").getAsString();
        server.advance(Duration.ofSeconds(MemberApis.OTP_SECONDS + 1));
        Object[] refused = call("Mobile_OtpVerify", otp(late), JsonObject.class);
        assertEquals(3, result(refused).ReturnCode);
        assertTrue(result(refused).Alert.contains("逾時"));

        String token = data(call("Mobile_OtpSend", send, JsonObject.class)).get("token").getAsString();
        assertEquals(0, result(call("Mobile_OtpVerify", otp(token), JsonObject.class)).ReturnCode);
        JsonObject reset = new JsonObject();
        reset.addProperty("OtpToken", token);
        reset.addProperty("Mobile", "0966777888");
        reset.addProperty("Pwd", "New12345");
        reset.addProperty("RePwd", "New12345");
        assertEquals(0, result(call("Login_ForgetPwd", reset, JsonObject.class)).ReturnCode);
        LoginData login = login("0966777888", "New12345");
        assertEquals(32, login.OUTPUT.VERIFY_CODE.length());
    }

    @Test
    public void aVerifiedMobileRegistersAMemberWhoCanLogIn() {
        JsonObject query = new JsonObject();
        query.addProperty("mobile", "0977000111");
        assertEquals("N", data(call("Mobile_QryMobile", query, JsonObject.class)).get("isExists").getAsString());
        JsonObject send = new JsonObject();
        send.addProperty("Mobile", "0977000111");
        JsonObject verify = otp(data(call("Mobile_OtpSend", send, JsonObject.class)).get("token").getAsString());
        verify.addProperty("mobile", "0977000111");
        verify.addProperty("verifyCode", server.lastOtp("0977000111"));
        assertEquals(0, result(call("Mobile_OtpVerify", verify, JsonObject.class)).ReturnCode);

        JsonObject member = new JsonObject();
        member.addProperty("authType", "PW");
        member.addProperty("mobile", "0977000111");
        member.addProperty("idno", "E223456780");
        member.addProperty("pwd", "Reg12345");
        member.addProperty("rePwd", "Reg12345");
        member.addProperty("declarChk", "Y");
        Object[] created = call("Reg_NewMember", member, JsonObject.class);
        assertEquals(0, result(created).ReturnCode);
        JsonObject register = new JsonObject();
        register.addProperty("MBR_ID", data(created).get("mbrId").getAsString());
        register.addProperty("PfmToken", data(created).get("pfmToken").getAsString());
        register.addProperty("CELLPHONE", "0977000111");
        assertEquals("N", data(call("APP_ACCT_BIND_CUST_REGISTER", register, JsonObject.class)).get("RESULT").getAsString());

        assertEquals("Y", data(call("Mobile_QryMobile", query, JsonObject.class)).get("isExists").getAsString());
        assertEquals("0", login("0977000111", "Reg12345").STATUS);
    }

    @Test
    public void aCloudUploadComesBackThroughGetFile() throws Exception {
        File source = new File(app.getFilesDir(), "note.txt");
        Files.write(source.toPath(), "繳款證明".getBytes(StandardCharsets.UTF_8));
        CloudUploadApiClient upload = (CloudUploadApiClient) ApiFactory.getInstance(app).getApiClient("UPLOAD_U");
        upload.setUploadUrl("http://127.0.0.1:" + server.port() + "/FileTransPoint/CloudMove/v1/UoloadFile");
        upload.setSysId("UCAR_DP");
        upload.setToken("YOUR_CLOUD_TOKEN");
        Object[] sent = new Object[1];
        upload.setFileTransferListener(new FileTransferListener() {
            public void onProgressUpdate(int progress) {
            }

            public void onTransferSuccess(ApiResponse.ApiResult result, Object data) {
                sent[0] = data;
            }

            public void onTransferFail(ApiResponse.ApiResult result, Object data) {
                sent[0] = "failed";
            }
        });
        upload.upload(new UploadFile(source));
        waitFor(sent);
        String uid = ((String) sent[0]).replace("\"", "");

        JsonObject fileId = new JsonObject();
        fileId.addProperty("FILE_ID", uid);
        Object[] got = call("DOWNLOAD", fileId, JsonObject.class);
        assertEquals("note.txt", data(got).get("FILE_NAME").getAsString());
        assertEquals("繳款證明", new String(java.util.Base64.getDecoder().decode(data(got).get("BASE64").getAsString()), StandardCharsets.UTF_8));
    }

    private LoginData login(String account, String password) {
        LoginApiClient client = (LoginApiClient) ApiFactory.getInstance(app).getApiClient("LOGIN");
        JsonObject verify = new JsonObject();
        verify.addProperty("authType", "PW");
        verify.addProperty("account", account);
        verify.addProperty("pwd", password);
        verify.addProperty("devId", app.getIMEIDeviceId());
        client.setInputJsonModel(verify);
        client.setAccount(new LoginAccount(account, password));
        Object[] out = new Object[2];
        client.setApiCallback(LoginData.class, (r, d) -> {
            out[0] = r;
            out[1] = d;
        });
        client.execute();
        waitFor(out);
        return (LoginData) out[0];
    }

    /** Stores the member and its verify code as the app's profile, as a logged-in app holds them */
    private void keepSession(JsonObject user, String verifyCode) {
        Map<String, String> stored = new HashMap<>();
        stored.put("USR_PRFL.USRID", user.get("mbrId").getAsString());
        stored.put("USR_PRFL.VERIFY_CODE", verifyCode);
        app.updateUserProfile(new UserProfile(stored));
    }

    private JsonObject member(JsonObject user) {
        JsonObject in = new JsonObject();
        in.addProperty("MbrId", user.get("mbrId").getAsString());
        in.addProperty("MBR_ID", user.get("mbrId").getAsString());
        in.addProperty("Token", user.get("loginToken").getAsString());
        in.addProperty("DevId", app.getIMEIDeviceId());
        return in;
    }

    private JsonObject otp(String token) {
        JsonObject verify = new JsonObject();
        verify.addProperty("otpToken", token);
        verify.addProperty("mobile", "0966777888");
        verify.addProperty("verifyCode", server.lastOtp("0966777888"));
        return verify;
    }

    private Object[] call(String api, Object input, Class<?> type) {
        ApiClient client = ApiFactory.getInstance(app).getApiClient(api);
        client.setInputJsonModel(input);
        Object[] out = new Object[2];
        client.setApiCallback(type, (r, d) -> {
            out[0] = r;
            out[1] = d;
        });
        client.execute();
        waitFor(out);
        return out;
    }

    private static ApiResponse.ApiResult result(Object[] out) {
        return (ApiResponse.ApiResult) out[0];
    }

    private static JsonObject data(Object[] out) {
        assertNotNull("no Data", out[1]);
        return ((JsonElement) out[1]).getAsJsonObject();
    }

    /** Runs the main looper until the reply is in (OkHttp answers on its own thread, then posts) */
    private static void waitFor(Object[] out) {
        long end = System.currentTimeMillis() + 15000;
        while (out[0] == null) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("no reply");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static class UploadFile implements CFCUploadFile {
        private final File file;

        UploadFile(File file) {
            this.file = file;
        }

        public String getUUID() {
            return null;
        }

        public void setUUID(String uuid) {
        }

        public String getFileName() {
            return file.getName();
        }

        public String getFilePath() {
            return file.getPath();
        }

        public String getFileParams() {
            return "";
        }

        public String getFileUId() {
            return null;
        }
    }
}
