package tw.com.obdanor.android.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Clock;
import java.time.Duration;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's middleware, upload/download server, cloud file service and home-layout
 * service, which can't be had: a small HTTP server on this machine that speaks the protocol of
 * chaileasecore's OkHttpConnection, FuncApiClient, LoginApiClient and ApiUtility.
 * <ul>
 * <li>POST /middleware/ : a FuncApiParams JSON; dispatched by its API_ID as composed from
 * assets/api_config/api_config.json. The reply {"Result":{...},"Data":...} is AES/CBC/PKCS5 in
 * Base64, keyed by ARG0/ARG1 (ACTION_TYPE "5") or by the caller's VERIFY_CODE (IV its first 16
 * chars); a guest without either gets it in plain text. An unknown or ended session gets the
 * BackLogin body that ApiUtility reads as 1002.</li>
 * <li>POST /middleware/Login : the RSA-encrypted LoginParams, opened with server_key.der (the key
 * pair of assets/public.der); the LoginData reply is AES-encrypted with the request's ARG0/ARG1.</li>
 * <li>POST /upload/ , /FileTransPoint/CloudMove/v1/Uoload* : multipart PARAMS, FILE_PARAMS, File
 * (+ SysId, Token); POST /download/ and /FileTransPoint/CloudMove/v1/DownloadFile : the file.</li>
 * <li>POST /ocr/ : the core's OcrApiClient; the authorization and the file are checked, no
 * characters are recognised.</li>
 * <li>GET /layout-define-service/api/Layout/GetLayoutList?AppId=..&amp;pageType=.. : home layouts.</li>
 * <li>GET /api/v1/rest/datastore/F-C0032-001 (also sent with its slashes as %2F) : the weather forecast ({@link Weather}).</li>
 * <li>GET /maps/api/place/textsearch/json?query=..&amp;location=lat,lng&amp;radius=..&amp;key=.. : stands in
 * for the public Places text search, over the seeded places.</li>
 * <li>/IDPortal/, /SigningPortal/IDPortal/, /mid/, /aaa : the certificate SDK's servers (PortalApis).</li>
 * </ul>
 * Start: {@code java tw.com.obdanor.android.backend.BackendServer [port [projectRoot]]} (18080, ".").
 */
public class BackendServer {

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080,
                Paths.get(args.length > 1 ? args[1] : "."));
        server.start();
        System.out.println("[backend] listening on http://127.0.0.1:" + server.port() + "/");
    }

    /** A refusal: ReturnCode and Alert, and the Data that goes with it if any */
    static class ApiError extends RuntimeException {
        final int code;
        final Object data;

        ApiError(int code, String alert) {
            this(code, alert, null);
        }

        ApiError(int code, String alert, Object data) {
            super(alert);
            this.code = code;
            this.data = data;
        }
    }

    /** The session is unknown, ended or another member's */
    static class BackLogin extends ApiError {
        BackLogin() {
            super(1002, "登入已逾時或已在其他裝置登入，請重新登入");
        }
    }

    interface Api {
        Object call(Call call);
    }

    /** One middleware request: its envelope, its API_INPUT_JSON and the session it names */
    class Call {
        final JsonObject env;
        final JsonElement input;

        Call(JsonObject env) {
            this.env = env;
            String json = State.text(env, "API_INPUT_JSON");
            input = json.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(json);
        }

        JsonObject inputObject() {
            if (input.isJsonArray()) {
                return input.getAsJsonArray().size() > 0 ? input.getAsJsonArray().get(0).getAsJsonObject() : new JsonObject();
            }
            return input.isJsonObject() ? input.getAsJsonObject() : new JsonObject();
        }

        /** The first non-empty of these input fields, else "" */
        String field(String... names) {
            for (String n : names) {
                String v = State.text(inputObject(), n);
                if (!v.isEmpty()) return v;
            }
            return "";
        }

        /** The caller's live session; the Token, member and device it names must be the session's */
        State.Session session() {
            State.Session s = state.liveSession(State.text(env, "VERIFY_CODE"));
            if (s == null) throw new BackLogin();
            String token = field("Token", "loginToken", "LoginToken");
            String dev = field("DevId");
            if (!token.isEmpty() && !token.equals(s.token) || !dev.isEmpty() && !dev.equals(s.devId)) {
                throw new BackLogin();
            }
            for (String n : new String[]{"MbrId", "MBR_ID", "mbrId"}) {
                String v = field(n);
                if (!v.isEmpty() && !v.equals(s.mbrId)) throw new BackLogin();
            }
            return s;
        }

        State.Member member() {
            State.Member m = state.memberById(session().mbrId);
            if (m == null || m.closed) throw new BackLogin();
            return m;
        }

        /** The session if the caller is logged in, else null (guests may call this API) */
        State.Member optionalMember() {
            return state.liveSession(State.text(env, "VERIFY_CODE")) == null ? null : member();
        }
    }

    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final Path root;
    final State state;
    final PrivateKey privateKey;
    final Map<String, String> actNames = new HashMap<>();
    final Map<String, Api> apis = new HashMap<>();
    private final MemberApis members;
    private final Weather weather;
    private final PortalApis portal;
    private final int requestedPort;
    private HttpServer http;
    private ExecutorService executor;

    public BackendServer(int port, Path root) throws Exception {
        this.requestedPort = port;
        this.root = root;
        Path folder = root.resolve("stubs/tw/com/obdanor/android/backend");
        state = new State(folder.resolve("seed.json"), Clock.system(ZoneId.of("Asia/Taipei")));
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Files.readAllBytes(folder.resolve("server_key.der"))));
        JsonObject config = JsonParser.parseString(new String(Files.readAllBytes(
                root.resolve("src/main/assets/api_config/api_config.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : config.getAsJsonArray("API_LIST")) {
            String id = State.text(e.getAsJsonObject(), "API_ID");
            String act = State.text(e.getAsJsonObject(), "ACT_NAME");
            // the same rule as ApiConfig.ApiInfo.getAPI_ID
            actNames.put(id.equals("GFLS") || id.equals("VERSION") || act.isEmpty() ? id : id + "_" + act, act);
        }
        weather = new Weather(state);
        members = new MemberApis(this);
        members.register(apis);
        new ServiceApis(this).register(apis);
        portal = new PortalApis(this);
    }

    public BackendServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        http.createContext("/middleware/", handler(this::middleware));
        http.createContext("/upload/", handler(x -> upload(x, null)));
        http.createContext("/download/", handler(this::download));
        http.createContext("/ocr/", handler(this::ocr));
        http.createContext("/FileTransPoint/CloudMove/v1/", handler(this::cloud));
        http.createContext("/layout-define-service/api/Layout/GetLayoutList", handler(this::layouts));
        http.createContext("/api/v1/rest/datastore/F-C0032-001", handler(x -> sendJson(x, gson.toJsonTree(weather.forecast(query(x))).getAsJsonObject())));
        http.createContext("/maps/api/place/textsearch/json", handler(this::places));
        portal.register(http);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last OTP code "sent" to this mobile number (the server logs each one) */
    public String lastOtp(String mobile) {
        synchronized (state) {
            return state.sentOtps.get(mobile);
        }
    }

    /** Moves the server's clock on (OTP and session expiry) */
    public void advance(Duration duration) {
        synchronized (state) {
            state.clock = Clock.offset(state.clock, duration);
        }
    }

    interface ExchangeHandler {
        void handle(HttpExchange x) throws Exception;
    }

    HttpHandler handler(ExchangeHandler route) {
        return x -> {
            try {
                synchronized (state) {
                    route.handle(x);
                }
            } catch (Exception e) {
                e.printStackTrace();
                send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
            } finally {
                x.close();
            }
        };
    }

    // region middleware

    private void middleware(HttpExchange x) throws Exception {
        String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (x.getRequestURI().getPath().endsWith("/Login")) {
            sendText(x, login(body));
            return;
        }
        JsonObject env = JsonParser.parseString(body).getAsJsonObject();
        String[] key = replyKey(env);
        String act = actNames.get(State.text(env, "API_ID"));
        int code = 0;
        String alert = "";
        Object data = null;
        try {
            Api api = act == null ? null : apis.get(act);
            if (api == null) throw new ApiError(1004, "查無此功能");
            data = api.call(new Call(env));
        } catch (BackLogin e) {
            if (key != null) {
                sendText(x, encrypt("{\"Alert\":\"" + e.getMessage() + "\",\"BackLogin\":\"Y\"}", key));
                return;
            }
            code = e.code;
            alert = e.getMessage();
        } catch (ApiError e) {
            code = e.code;
            alert = e.getMessage();
            data = e.data;
        }
        JsonElement tree = data == null ? JsonNull.INSTANCE : gson.toJsonTree(data);
        JsonObject reply = envelope(code, alert, tree);
        reply.getAsJsonObject("Result").addProperty("Count", tree.isJsonArray() ? tree.getAsJsonArray().size() : tree.isJsonNull() ? 0 : 1);
        System.out.println("[backend] " + act + " -> " + code + (alert.isEmpty() ? "" : " " + alert));
        String json = gson.toJson(reply);
        sendText(x, key == null ? json : encrypt(json, key));
    }

    /** The AES key and IV the client will decrypt with, or null when it will read plain text */
    static String[] replyKey(JsonObject env) {
        String arg0 = State.text(env, "ARG0"), arg1 = State.text(env, "ARG1");
        if ("5".equals(State.text(env, "ACTION_TYPE")) && arg0.length() == 32 && arg1.length() == 16) {
            return new String[]{arg0, arg1};
        }
        String verify = State.text(env, "VERIFY_CODE");
        int n = verify.length();
        return n == 16 || n == 24 || n == 32 ? new String[]{verify, verify.substring(0, 16)} : null;
    }

    private String login(String body) {
        JsonObject params;
        try {
            params = JsonParser.parseString(rsaDecrypt(body)).getAsJsonObject();
        } catch (Exception e) {
            return "{\"STATUS\":\"1004\",\"ERROR_MSG\":\"登入電文無法解密\",\"ALERT_MSG\":\"\"}";
        }
        String json = State.text(params, "API_INPUT_JSON");
        JsonObject verify = json.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
        JsonObject reply = members.login(params, verify);
        return encrypt(gson.toJson(reply), new String[]{State.text(params, "ARG0"), State.text(params, "ARG1")});
    }

    /** Base64 blocks of modulus bytes, each RSA/ECB/PKCS1, as CFCRSAEncryption writes them */
    String rsaDecrypt(String base64) throws Exception {
        byte[] data = Base64.getMimeDecoder().decode(base64.trim());
        int block = ((RSAKey) privateKey).getModulus().bitLength() / 8;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Base64(AES/CBC/PKCS5) as CFCAESEncryption.decrypt reads it. The clients take a body holding
     * "Data", "STATUS" or "BackLogin" for plain text, so a cipher text that happens to hold one is
     * made again from the JSON with a space more.
     */
    static String encrypt(String json, String[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key[0].getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(key[1].getBytes(StandardCharsets.UTF_8)));
            String out = Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
            return out.contains("Data") || out.contains("STATUS") || out.contains("BackLogin") ? encrypt(json + " ", key) : out;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // endregion

    // region files

    private void upload(HttpExchange x, String kind) throws IOException {
        Map<String, String> fileNames = new HashMap<>();
        Map<String, byte[]> parts = multipart(x.getRequestBody().readAllBytes(),
                x.getRequestHeaders().getFirst("Content-Type"), fileNames);
        if (kind != null && !cloudClient(new String(parts.getOrDefault("SysId", new byte[0]), StandardCharsets.UTF_8),
                new String(parts.getOrDefault("Token", new byte[0]), StandardCharsets.UTF_8))) {
            send(x, 403, "text/plain", "SysId/Token".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        if (!parts.containsKey("File")) {
            sendJson(x, envelope(1, "未收到檔案", null));
            return;
        }
        State.StoredFile f = new State.StoredFile();
        f.uid = UUID.randomUUID().toString();
        f.name = fileNames.getOrDefault("File", f.uid);
        f.base64 = Base64.getEncoder().encodeToString(parts.get("File"));
        if (kind != null && kind.endsWith("DeleteOneDay")) f.expires = state.now().plusDays(1);
        if (kind != null && kind.endsWith("DeleteOneWeek")) f.expires = state.now().plusWeeks(1);
        if (kind != null && kind.endsWith("DeleteOneMonth")) f.expires = state.now().plusMonths(1);
        state.files.put(f.uid, f);
        JsonObject data = new JsonObject();
        data.addProperty("FileUUID", f.uid);
        sendJson(x, envelope(0, "", data));
    }

    private void cloud(HttpExchange x) throws IOException {
        String op = x.getRequestURI().getPath().substring("/FileTransPoint/CloudMove/v1/".length());
        if (op.startsWith("Uoload")) {
            upload(x, op);
            return;
        }
        JsonObject req = JsonParser.parseString(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!op.equals("DownloadFile") || !cloudClient(State.text(req, "SysId"), State.text(req, "Token"))) {
            send(x, 403, "text/plain", "SysId/Token".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        sendFile(x, file(State.text(req, "FileUID")));
    }

    private boolean cloudClient(String sysId, String token) {
        return state.seed.cloudClients.getOrDefault(sysId, Collections.emptyList()).contains(token);
    }

    /** DOWNLOAD: the RSA token must open; FILE_ID answers GET_FILE as JSON, FILE_U_ID the bytes */
    private void download(HttpExchange x) throws IOException {
        JsonObject req = JsonParser.parseString(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        try {
            rsaDecrypt(State.text(req, "TOKEN"));
        } catch (Exception e) {
            sendJson(x, envelope(1002, "下載授權無效", null));
            return;
        }
        JsonObject input = JsonParser.parseString(State.text(req, "INPUT_JSON")).getAsJsonObject();
        if (input.has("FILE_U_ID")) {
            sendFile(x, file(State.text(input, "FILE_U_ID")));
            return;
        }
        State.StoredFile f = file(State.text(input, "FILE_ID"));
        if (f == null) {
            sendJson(x, envelope(1, "查無檔案", null));
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("FILE_NAME", f.name);
        data.addProperty("FILE_ID", f.uid);
        data.addProperty("BASE64", f.base64);
        sendJson(x, envelope(0, "", data));
    }

    /**
     * OCR stand-in: the Basic authorization (UserID:appId|deviceId|1|verifyCode) must name a live
     * session of that member and device, and the request must carry a file. Character recognition
     * itself is not done: the reply names the file it read and its size, and no fields.
     */
    private void ocr(HttpExchange x) throws IOException {
        JsonObject req = JsonParser.parseString(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        String[] auth = {};
        try {
            String basic = x.getRequestHeaders().getFirst("Authorization").substring("Basic ".length());
            auth = new String(Base64.getDecoder().decode(basic), StandardCharsets.UTF_8).split("[:|]");
        } catch (RuntimeException e) {
            // no Basic authorization
        }
        State.Session s = auth.length == 5 ? state.liveSession(auth[4]) : null;
        if (s == null || !s.mbrId.equals(auth[0]) || !s.devId.equals(auth[2]) || !auth[0].equals(State.text(req, "UserID"))) {
            sendJson(x, envelope(1002, "OCR授權無效", null));
            return;
        }
        byte[] file;
        try {
            file = Base64.getMimeDecoder().decode(State.text(req, "FileBinary"));
        } catch (IllegalArgumentException e) {
            file = new byte[0];
        }
        if (file.length == 0 || State.text(req, "FileName").isEmpty()) {
            sendJson(x, envelope(1, "未收到檔案", null));
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("FileName", State.text(req, "FileName"));
        data.addProperty("ActionType", State.text(req, "ActionType"));
        data.addProperty("FileSize", file.length);
        sendJson(x, envelope(0, "", data));
    }

    private State.StoredFile file(String uid) {
        State.StoredFile f = state.files.get(uid);
        return f == null || f.expires != null && f.expires.isBefore(state.now()) ? null : f;
    }

    /** The bytes, named uid + the stored name's extension, as the app's download folder looks them up */
    private void sendFile(HttpExchange x, State.StoredFile f) throws IOException {
        if (f == null) {
            send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        int dot = f.name.lastIndexOf('.');
        send(x, 200, "application/octet-stream", Base64.getDecoder().decode(f.base64),
                "attachment; filename=\"" + f.uid + (dot > 0 ? f.name.substring(dot) : "") + "\"");
    }

    /** multipart/form-data parts by name; file parts also give their file name */
    static Map<String, byte[]> multipart(byte[] body, String contentType, Map<String, String> fileNames) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (file.find()) fileNames.put(name.group(1), new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    // endregion

    /** GetLayoutList: {"data":{"layouts":[{layoutId, layoutName}]}} for AppId and pageType */
    private void layouts(HttpExchange x) throws IOException {
        Map<String, String> query = query(x);
        JsonObject app = state.seed.layouts.getAsJsonObject(query.getOrDefault("AppId", ""));
        JsonElement list = app == null ? null : app.get(query.getOrDefault("pageType", ""));
        JsonObject data = new JsonObject();
        data.add("layouts", list == null ? new JsonArray() : list);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        sendJson(x, reply);
    }

    private static Map<String, String> query(HttpExchange x) {
        return form(x.getRequestURI().getRawQuery());
    }

    /** The name=value pairs of a query string or form body, decoded */
    static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    /**
     * Places text search: the seeded places whose type or name holds the query, within radius
     * metres (at most 50 km) of location, nearest first; open_now by the place's hours on the
     * server's clock. No key is REQUEST_DENIED, a bad location INVALID_REQUEST, none ZERO_RESULTS.
     */
    private void places(HttpExchange x) throws IOException {
        Map<String, String> query = query(x);
        JsonObject reply = new JsonObject();
        reply.add("html_attributions", new JsonArray());
        JsonArray results = new JsonArray();
        String text = query.getOrDefault("query", "").trim();
        String[] at = query.getOrDefault("location", "").split(",");
        String status;
        if (query.getOrDefault("key", "").isEmpty()) {
            status = "REQUEST_DENIED";
        } else if (text.isEmpty() || at.length != 2 || !at[0].trim().matches("-?\\d+(\\.\\d+)?") || !at[1].trim().matches("-?\\d+(\\.\\d+)?")) {
            status = "INVALID_REQUEST";
        } else {
            double lat = Double.parseDouble(at[0].trim()), lng = Double.parseDouble(at[1].trim());
            String r = query.getOrDefault("radius", "");
            double radius = Math.min(50000, r.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(r) : 50000);
            String hhmm = state.now().format(DateTimeFormatter.ofPattern("HHmm"));
            List<Map.Entry<Double, JsonObject>> near = new ArrayList<>();
            for (JsonElement e : state.seed.places) {
                JsonObject p = e.getAsJsonObject();
                double d = metres(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
                if (d > radius || !State.text(p, "type").equals(text) && !State.text(p, "name").contains(text)) continue;
                JsonObject location = new JsonObject();
                location.add("lat", p.get("lat"));
                location.add("lng", p.get("lng"));
                JsonObject geometry = new JsonObject();
                geometry.add("location", location);
                JsonObject hours = new JsonObject();
                hours.addProperty("open_now", State.text(p, "open").compareTo(hhmm) <= 0 && hhmm.compareTo(State.text(p, "close")) < 0);
                JsonObject place = new JsonObject();
                place.addProperty("name", State.text(p, "name"));
                place.addProperty("formatted_address", State.text(p, "formatted_address"));
                place.add("geometry", geometry);
                place.add("rating", p.get("rating"));
                place.add("opening_hours", hours);
                near.add(new AbstractMap.SimpleEntry<>(d, place));
            }
            near.sort(Map.Entry.comparingByKey());
            near.forEach(n -> results.add(n.getValue()));
            status = results.size() == 0 ? "ZERO_RESULTS" : "OK";
        }
        reply.add("results", results);
        reply.addProperty("status", status);
        sendJson(x, reply);
    }

    /** Great-circle distance in metres */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    /** A reply object from name, value pairs, in that order */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    JsonObject envelope(int code, String alert, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("ReturnCode", code);
        result.addProperty("ReturnMsg", code == 0 ? "OK" : alert);
        result.addProperty("Alert", alert);
        JsonObject reply = new JsonObject();
        reply.add("Result", result);
        reply.add("Data", data == null ? JsonNull.INSTANCE : data);
        return reply;
    }

    private void sendJson(HttpExchange x, JsonObject reply) throws IOException {
        send(x, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8), null);
    }

    private void sendText(HttpExchange x, String text) throws IOException {
        send(x, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), null);
    }

    static void send(HttpExchange x, int status, String type, byte[] body, String disposition) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        if (disposition != null) x.getResponseHeaders().set("Content-Disposition", disposition);
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(body);
        }
    }
}
