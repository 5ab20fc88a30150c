package tw.com.obdanor.android.backend;

import static tw.com.obdanor.android.backend.BackendServer.obj;
import static tw.com.obdanor.android.backend.State.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tw.com.obdanor.android.backend.BackendServer.Api;
import tw.com.obdanor.android.backend.BackendServer.ApiError;
import tw.com.obdanor.android.backend.BackendServer.BackLogin;
import tw.com.obdanor.android.backend.BackendServer.Call;
import tw.com.obdanor.android.backend.State.Member;
import tw.com.obdanor.android.backend.State.Otp;
import tw.com.obdanor.android.backend.State.Session;

/**
 * Stand-in for the middleware's member centre: log in (LOGIN), sign-up lookup, OTP, register,
 * third-party binding, passwords, remove/restore account, session check, app version and
 * announcement. Three wrong passwords in a row lock the account until the password is reset.
 */
class MemberApis {

    static final int OTP_SECONDS = 180;
    static final int OTP_TRIES = 3;

    private final BackendServer server;
    private final State state;

    MemberApis(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register(Map<String, Api> apis) {
        apis.put("Member_MemberSignUp", this::memberSignUp);
        apis.put("Mobile_OtpSend", this::otpSend);
        apis.put("Mobile_OtpVerify", this::otpVerify);
        apis.put("Mobile_QryMobile", this::qryMobile);
        apis.put("Reg_NewMember", this::newMember);
        apis.put("Reg_ChkOauth", this::chkOauth);
        apis.put("APP_ACCT_BIND_CUST_REGISTER", this::custRegister);
        apis.put("Login_ForgetPwd", this::forgetPwd);
        apis.put("Login_ChgPwd", this::chgPwd);
        apis.put("Reg_RemoveAccount", this::removeAccount);
        apis.put("Reg_RestoreAccount", this::restoreAccount);
        apis.put("Bind_QryOauth", this::qryOauth);
        apis.put("TokenVerify", this::tokenVerify);
        apis.put("CHECK_VERSION", this::checkVersion);
        apis.put("CHECK_ANNOUNCEMENT", this::checkAnnouncement);
    }

    /** LOGIN: the decrypted LoginParams and its StandardVerify; the LoginData to encrypt */
    JsonObject login(JsonObject params, JsonObject verify) {
        String authType = platform(first(text(verify, "authType"), "PW"));
        String account = first(text(verify, "account"), text(params, "LOGIN_ID"));
        boolean byPassword = authType.equals("PW");
        Member m = byPassword ? state.memberByAccount(account) : state.memberByOauth(authType, text(verify, "usrId"));
        if (m != null && !byPassword && !account.isEmpty() && !account.equals(m.mobile)) m = null;
        if (m == null) {
            return refuse(byPassword ? "帳號或密碼錯誤,請重新確認" : "此社群帳號尚未連結會員，請先註冊");
        }
        if (m.locked()) return profile(m, null);
        if (byPassword && !first(text(verify, "pwd"), text(params, "PWD")).equals(m.pwd)) {
            m.failCnt++;
            if (m.locked()) return profile(m, null);
            return refuse(String.format("帳號或密碼錯誤，再錯 %d 次帳號將被鎖定", 3 - m.failCnt));
        }
        m.failCnt = 0;
        return profile(m, m.closed ? null : state.openSession(m, first(text(verify, "devId"), text(params, "MAC"))));
    }

    /** STATUS "0" and the member as UserProfileDP reads it; a closed or locked member gets no session */
    private JsonObject profile(Member m, Session s) {
        Map<String, Object> user = obj("mbrId", m.mbrId, "mbrName", state.nickname(m), "loginToken", s == null ? "" : s.token,
                "custId", first(m.custId, ""), "phone", m.mobile, "firstLogin", m.firstLogin, "otpAuth", m.otpAuth,
                "isClose", m.closed, "isLock", m.locked(), "UserId", m.mbrId, "UserName", state.nickname(m));
        JsonObject output = new JsonObject();
        output.addProperty("LOGIN_OUTPUT_JSON", server.gson.toJson(user));
        output.addProperty("VERIFY_CODE", s == null ? "" : s.verifyCode);
        JsonObject reply = new JsonObject();
        reply.addProperty("STATUS", "0");
        reply.add("OUTPUT", output);
        return reply;
    }

    /** ApiUtility reads a body with Alert first and no Data as 1005 with this Alert */
    private static JsonObject refuse(String alert) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Alert", alert);
        reply.addProperty("STATUS", "1");
        return reply;
    }

    private Object memberSignUp(Call c) {
        Member m = state.memberByAccount(c.field("idNo"));
        if (m == null) throw new ApiError(1, "查無此帳號，請確認輸入的資料");
        Map<String, Object> data = obj("memberNo", m.mbrId, "phone", m.mobile, "firstLogin", m.firstLogin,
                "otpAuth", m.otpAuth, "failCnt", m.failCnt, "isLock", m.locked() ? "Y" : "N");
        if (m.closed) throw new ApiError(91, "此帳號已刪除，完成手機驗證後即可恢復", data);
        return data;
    }

    private Object otpSend(Call c) {
        String mobile = c.field("Mobile", "mobile");
        if (!mobile.matches("09\\d{8}")) throw new ApiError(1, "手機號碼格式錯誤");
        Otp o = new Otp();
        o.token = State.random(24);
        o.code = String.format("%06d", State.RANDOM.nextInt(1000000));
        o.mobile = mobile;
        o.expires = state.now().plusSeconds(OTP_SECONDS);
        state.otps.put(o.token, o);
        state.sentOtps.put(mobile, o.code);
        System.out.println("[backend] OTP " + o.code + " sent to " + mobile);
        return obj("token", o.token, "expTime", o.expires.format(State.TIME), "expSec", OTP_SECONDS, "retryTimes", OTP_TRIES);
    }

    /** A right code in time verifies the token; with the member's number it also ends the member's OTP check */
    private Object otpVerify(Call c) {
        Otp o = state.otps.get(c.field("otpToken"));
        if (o == null || !o.mobile.equals(c.field("mobile")) || o.verified) throw new ApiError(2, "驗證碼錯誤，請重新輸入");
        if (o.expires.isBefore(state.now())) throw new ApiError(3, "驗證碼已逾時，請重新發送");
        if (o.tries >= OTP_TRIES) throw new ApiError(4, "驗證碼錯誤次數過多，請重新發送");
        if (!o.code.equals(c.field("verifyCode"))) {
            o.tries++;
            throw new ApiError(2, "驗證碼錯誤，請重新輸入");
        }
        o.verified = true;
        Member m = state.memberById(c.field("memberNo"));
        if (m != null && m.mobile.equals(o.mobile)) m.otpAuth = "N";
        return null;
    }

    private Object qryMobile(Call c) {
        String mobile = c.field("mobile"), idno = c.field("idno");
        for (Member m : state.members) {
            if (m.mobile.equals(mobile) && (idno.isEmpty() || idno.equalsIgnoreCase(m.idno))) return obj("isExists", "Y");
        }
        return obj("isExists", "N");
    }

    /** Needs a verified OTP of the mobile; a social sign-up on a member's mobile links it to that member */
    private Object newMember(Call c) {
        String authType = platform(first(c.field("authType"), "PW"));
        String mobile = c.field("mobile"), idno = c.field("idno").toUpperCase(), userId = c.field("userId");
        boolean byPassword = authType.equals("PW");
        if (!"Y".equals(c.field("declarChk"))) throw new ApiError(1, "請閱讀並同意會員服務條款");
        Otp otp = state.verifiedOtp(mobile, null);
        if (otp == null) throw new ApiError(1, "手機號碼尚未完成簡訊驗證");
        Member m = null;
        for (Member x : state.members) {
            if (x.mobile.equals(mobile)) m = x;
        }
        if (byPassword) {
            if (c.field("pwd").isEmpty() || !c.field("pwd").equals(c.field("rePwd"))) throw new ApiError(1, "兩次輸入的密碼不一致");
            if (m != null) throw new ApiError(1, "此手機號碼已註冊，請直接登入");
        } else if (userId.isEmpty() || state.memberByOauth(authType, userId) != null) {
            throw new ApiError(1, "此社群帳號無法連結");
        }
        if (m == null) {
            if (!idno.isEmpty() && state.memberByAccount(idno) != null) throw new ApiError(1, "此身分證字號已註冊");
            m = new Member();
            m.mbrId = String.format("M%04d", state.nextMember++);
            m.mobile = mobile;
            m.idno = idno;
            m.email = c.field("email");
            m.pwd = byPassword ? c.field("pwd") : null;
            state.members.add(m);
        }
        if (!byPassword) m.oauth.put(authType, userId);
        m.pfmToken = State.random(32);
        otp.used = true;
        return obj("mbrId", m.mbrId, "pfmToken", m.pfmToken);
    }

    private Object chkOauth(Call c) {
        Member m = state.memberByOauth(platform(c.field("authType")), c.field("userId"));
        return obj("mbrId", m == null ? "" : m.mbrId, "mbrPhone", m == null ? "" : m.mobile, "authType", c.field("authType"),
                "userId", c.field("userId"), "IsFirstAuth", m == null ? "Y" : "N");
    }

    /** Links the member to the customer of its ID number whose phone on file is the member's */
    private Object custRegister(Call c) {
        Member m = state.memberById(c.field("MBR_ID"));
        Session s = state.liveSession(text(c.env, "VERIFY_CODE"));
        if (m == null || !(m.pfmToken != null && m.pfmToken.equals(c.field("PfmToken")) || s != null && s.mbrId.equals(m.mbrId))) {
            throw new ApiError(1, "會員驗證失敗");
        }
        State.Customer cust = state.customer(m.idno);
        if (cust == null || !cust.phone.equals(first(c.field("CELLPHONE"), m.mobile)) || !cust.phone.equals(m.mobile)
                || state.boundTo(cust.ID, m) != null) {
            return obj("RESULT", "N");
        }
        m.custId = cust.ID;
        return obj("RESULT", "Y");
    }

    private Object forgetPwd(Call c) {
        Otp otp = state.verifiedOtp(c.field("Mobile"), c.field("OtpToken"));
        if (otp == null) throw new ApiError(1, "請先完成手機簡訊驗證");
        if (c.field("Pwd").isEmpty() || !c.field("Pwd").equals(c.field("RePwd"))) throw new ApiError(1, "兩次輸入的密碼不一致");
        Member m = null;
        for (Member x : state.members) {
            if (x.mobile.equals(otp.mobile) && !x.closed) m = x;
        }
        if (m == null) throw new ApiError(1, "查無此會員");
        m.pwd = c.field("Pwd");
        m.failCnt = 0;
        m.firstLogin = "N";
        otp.used = true;
        state.closeSessions(m);
        return null;
    }

    private Object chgPwd(Call c) {
        Member m = c.member();
        if (!c.field("orgPwd").equals(m.pwd)) throw new ApiError(1, "原密碼錯誤");
        if (c.field("newPwd").isEmpty() || !c.field("newPwd").equals(c.field("rePwd"))) throw new ApiError(1, "兩次輸入的密碼不一致");
        m.pwd = c.field("newPwd");
        m.firstLogin = "N";
        return null;
    }

    private Object removeAccount(Call c) {
        Member m = c.member();
        if (!c.field("account").isEmpty() && !c.field("account").equals(m.mobile)) throw new ApiError(1, "帳號資料不符");
        m.closed = true;
        state.closeSessions(m);
        return obj("ReturnCode", 0, "Message", "您的帳號已刪除，如需恢復，請於登入頁點選「恢復帳號」完成驗證。");
    }

    /** The ID number must match when given: with LoginType 0 the restore form asks for the mobile only */
    private Object restoreAccount(Call c) {
        Member m = null;
        for (Member x : state.members) {
            if (x.mobile.equals(c.field("mobile")) && (c.field("idno").isEmpty() || c.field("idno").equalsIgnoreCase(x.idno))) m = x;
        }
        if (m == null) throw new ApiError(1, "查無符合的帳號資料");
        if (!m.closed) throw new ApiError(1, "此帳號未刪除，無需恢復，請直接登入。");
        Otp otp = state.verifiedOtp(m.mobile, null);
        if (otp == null) throw new ApiError(1, "請先完成手機簡訊驗證");
        otp.used = true;
        m.closed = false;
        return obj("Title", "帳號已恢復", "Content", "您的帳號已恢復使用，請重新登入。");
    }

    private Object qryOauth(Call c) {
        Member m = c.member();
        List<String> list = new ArrayList<>();
        if (m.pwd != null) list.add("PW");
        for (String type : new String[]{"FB", "GL"}) {
            if (m.oauth.containsKey(type)) list.add(type);
        }
        return obj("oauthList", String.join(",", list));
    }

    private Object tokenVerify(Call c) {
        Session s = state.sessionByToken(c.field("LoginToken"));
        Member m = s == null ? null : state.memberById(s.mbrId);
        if (m == null || m.closed || !s.mbrId.equals(c.field("MbrId")) || !s.devId.equals(c.field("DevId"))) throw new BackLogin();
        return obj("MbrId", m.mbrId, "MbrName", state.nickname(m), "LoginToken", s.token, "PfmToken", first(m.pfmToken, ""));
    }

    /** VersionInfo: STATUS "2" (HAS_NEW_VERSION) when the caller's versionCode is under the minimum */
    private Object checkVersion(Call c) {
        JsonObject v = state.seed.version;
        String have = text(c.env, "APP_VERSION");
        boolean old = (have.isEmpty() ? 0 : Integer.parseInt(have)) < State.number(v, "minVersionCode");
        return obj("STATUS", old ? "2" : "0", "ERROR_MSG", "", "ALERT_MSG", old ? text(v, "updateMessage") : "",
                "LoginType", State.number(v, "loginType"), "OUTPUT", obj("VERSION", text(v, "versionName"), "APP_URL", text(v, "appUrl")));
    }

    /** VersionInfo: STATUS "1" and the open announcements' text in ALERT_MSG, else STATUS "0" */
    private Object checkAnnouncement(Call c) {
        List<String> texts = new ArrayList<>();
        for (JsonElement e : state.open(state.seed.announcements)) {
            texts.add(text(e.getAsJsonObject(), "MESSAGE"));
        }
        return obj("STATUS", texts.isEmpty() ? "0" : "1", "ERROR_MSG", "", "ALERT_MSG", String.join("\n", texts),
                "LoginType", State.number(state.seed.version, "loginType"));
    }

    /** The bind screens name the platforms BIND_FB / BIND_GOOGLE */
    static String platform(String type) {
        return type.equals("BIND_FB") ? "FB" : type.equals("BIND_GOOGLE") ? "GL" : type;
    }

    static String first(String value, String otherwise) {
        return value == null || value.isEmpty() ? otherwise : value;
    }
}
