/*
 * Loads seed.json with Gson into a Seed, then keeps its members and customers and indexes its
 * stored files by uid, while sessions, OTPs, leads and other request data grow in the maps and
 * lists beside them. The constructor sets each contract's transient firstDue, which Gson leaves
 * unset, to dueDay of the month startMonthsAgo months before the clock's current month; due and
 * buyDate depend on that. All times come from the injected Clock, so expiry checks and open
 * windows follow it. Lookups scan their lists in order and return the first match or null.
 * Sessions are keyed by verifyCode, and openSession drops a member's earlier sessions before
 * adding the new one.
 */
package tw.com.obdanor.android.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the middleware's data: the state of the replacement backend, loaded from seed.json
 * (members, customers and contracts, notices, reference lists, files) and grown by the requests
 * (sessions, OTPs, leads, proxy payers, sign results, uploaded files).
 */
class State {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    static final SecureRandom RANDOM = new SecureRandom();

    static class Member {
        String mbrId, mobile, idno, pwd, nickname, email, custId, pfmToken;
        String firstLogin = "N", otpAuth = "N";
        boolean closed;
        int failCnt;
        Map<String, String> oauth = new HashMap<>();

        boolean locked() {
            return failCnt >= 3;
        }
    }

    static class Customer {
        String ID, name, birth, phone;
        /** The companies (midCompanies' CompNo) this customer may act for */
        List<String> companies = new ArrayList<>();
        List<Contract> contracts = new ArrayList<>();
    }

    /** One contract; instalment i (1..TOTAL_AR_CNT) falls due dueDay of the month startMonthsAgo - i + 1 months before this one */
    static class Contract {
        String CNTRT_NO, CNTRT_TYPE, CASE_TYPE, objName, vendor;
        List<String> plates = new ArrayList<>();
        int loanAmt, arAmt, totalArCnt, paidCnt, startMonthsAgo, dueDay = 5;
        List<String> proxyPayers = new ArrayList<>();
        transient LocalDate firstDue;

        LocalDate due(int i) {
            return firstDue.plusMonths(i - 1);
        }

        LocalDate buyDate() {
            return firstDue.minusMonths(1).minusDays(15);
        }
    }

    static class Session {
        String token, verifyCode, mbrId, devId;
        LocalDateTime expires;
        String validatedCustId;
    }

    static class Otp {
        String token, code, mobile;
        LocalDateTime expires;
        int tries;
        boolean verified, used;
    }

    static class StoredFile {
        String uid, name, base64;
        transient LocalDateTime expires;
    }

    /** The seed's shape (seed.json) */
    static class Seed {
        JsonObject version;
        JsonArray announcements, banners, marquees, horizontalBanners, coverBanners, rentalCars,
                departments, departmentAds, refs, pushActivities, notices, loanProducts, zeroCard,
                loanCases, signCases, midFaq, midCompanies, places;
        JsonObject serviceTime, productMax, staticDocs, layouts;
        Map<String, List<String>> cloudClients;
        List<Member> members;
        List<Customer> customers;
        List<StoredFile> files;
    }

    Clock clock;
    final Seed seed;
    final List<Member> members;
    final List<Customer> customers;
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, Otp> otps = new LinkedHashMap<>();
    final Map<String, String> sentOtps = new HashMap<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    final List<JsonObject> leads = new ArrayList<>();
    final List<JsonObject> midRecords = new ArrayList<>();
    final List<JsonObject> certs = new ArrayList<>();
    int nextMember;

    State(Path seedFile, Clock clock) throws IOException {
        this.clock = clock;
        seed = new Gson().fromJson(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8), Seed.class);
        members = seed.members;
        customers = seed.customers;
        nextMember = members.size() + 1;
        LocalDate month = today().withDayOfMonth(1);
        for (Customer c : customers) {
            for (Contract k : c.contracts) {
                k.firstDue = month.minusMonths(k.startMonthsAgo).withDayOfMonth(k.dueDay);
            }
        }
        for (StoredFile f : seed.files) {
            files.put(f.uid, f);
        }
    }

    LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    LocalDate today() {
        return now().toLocalDate();
    }

    static String random(int len) {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    Member memberById(String mbrId) {
        for (Member m : members) {
            if (m.mbrId.equals(mbrId)) return m;
        }
        return null;
    }

    /** A login account is the mobile number or the ID number */
    Member memberByAccount(String account) {
        for (Member m : members) {
            if (account != null && (account.equals(m.mobile) || account.equalsIgnoreCase(m.idno))) return m;
        }
        return null;
    }

    Member memberByOauth(String authType, String userId) {
        for (Member m : members) {
            if (userId != null && !userId.isEmpty() && userId.equals(m.oauth.get(authType))) return m;
        }
        return null;
    }

    /** Another member already bound to this customer, else null */
    Member boundTo(String custId, Member self) {
        for (Member x : members) {
            if (x != self && custId.equalsIgnoreCase(x.custId)) return x;
        }
        return null;
    }

    /** The member's nickname, else its customer's name */
    String nickname(Member m) {
        if (m.nickname != null && !m.nickname.isEmpty()) return m.nickname;
        Customer cust = customer(m.custId);
        return cust == null ? "" : cust.name;
    }

    Customer customer(String id) {
        for (Customer c : customers) {
            if (c.ID.equalsIgnoreCase(id == null ? "" : id)) return c;
        }
        return null;
    }

    Contract contract(String cntrtNo) {
        for (Customer c : customers) {
            for (Contract k : c.contracts) {
                if (k.CNTRT_NO.equals(cntrtNo)) return k;
            }
        }
        return null;
    }

    Customer owner(Contract contract) {
        for (Customer c : customers) {
            if (c.contracts.contains(contract)) return c;
        }
        return null;
    }

    /** A session that is known and not expired; each use keeps it alive for another day */
    Session liveSession(String verifyCode) {
        Session s = verifyCode == null ? null : sessions.get(verifyCode);
        if (s == null || s.expires.isBefore(now())) return null;
        s.expires = now().plusDays(1);
        return s;
    }

    Session sessionByToken(String token) {
        for (Session s : sessions.values()) {
            if (s.token.equals(token) && s.expires.isAfter(now())) return s;
        }
        return null;
    }

    Session openSession(Member m, String devId) {
        sessions.values().removeIf(s -> s.mbrId.equals(m.mbrId));
        Session s = new Session();
        s.token = random(32);
        s.verifyCode = random(32);
        s.mbrId = m.mbrId;
        s.devId = devId;
        s.expires = now().plusDays(1);
        sessions.put(s.verifyCode, s);
        return s;
    }

    void closeSessions(Member m) {
        sessions.values().removeIf(s -> s.mbrId.equals(m.mbrId));
    }

    /** A verified OTP of this mobile that no job has used yet: the token must match when given */
    Otp verifiedOtp(String mobile, String token) {
        for (Otp o : otps.values()) {
            if (o.verified && !o.used && o.mobile.equals(mobile) && (token == null || o.token.equals(token))
                    && o.expires.plusMinutes(10).isAfter(now())) return o;
        }
        return null;
    }

    /** Rows of a seeded list whose OPEN_START..OPEN_END window holds now, by SORT_NO */
    JsonArray open(JsonArray rows) {
        List<JsonObject> list = new ArrayList<>();
        String now = now().format(TIME);
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (text(o, "OPEN_START").compareTo(now) <= 0 && (text(o, "OPEN_END").isEmpty() || text(o, "OPEN_END").compareTo(now) >= 0)) {
                list.add(o);
            }
        }
        list.sort((a, b) -> Integer.compare(number(a, "SORT_NO"), number(b, "SORT_NO")));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int number(JsonObject o, String name) {
        String t = text(o, name);
        return t.isEmpty() ? 0 : Integer.parseInt(t);
    }
}
