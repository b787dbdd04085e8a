// Stand-in for the app's backend (not available to the build): an in-memory HTTP server on
// 127.0.0.1 (JDK com.sun.net.httpserver) seeded from the JSON files under /server/ on the class
// path. It answers in the app's Response shape; the endpoints themselves are in Routes.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    static final Gson GSON = new Gson();
    static final long CODE_TTL = 5 * 60 * 1000L;
    private static BackendServer instance;

    interface Handler {
        JsonElement handle(Req r) throws Exception;
    }

    /** Refusal of a request; answered as {"success":false,"code":code,"message":msg} with status. */
    static class Fail extends RuntimeException {
        final String code;
        final int status;

        Fail(String code, String msg, int status) {
            super(msg);
            this.code = code;
            this.status = status;
        }
    }

    /** A one-time value (SMS code, image code, ticket) with its expiry time. */
    static class Code {
        final String value;
        final long expires;

        Code(String value, long expires) {
            this.value = value;
            this.expires = expires;
        }
    }

    static class Req {
        HttpExchange ex;
        String method, path;
        final Map<String, String> params = new HashMap<>();
        final JsonArray files = new JsonArray();

        String p(String key) {
            return params.get(key);
        }

        String header(String key) {
            return ex.getRequestHeaders().getFirst(key);
        }
    }

    private final HttpServer http;
    final Map<String, Handler> routes = new HashMap<>();
    final Random random = new Random();

    // seed data (reloaded by reset)
    JsonArray users, cards, messages;
    JsonObject catalog, news, config;
    // runtime state
    final Map<String, String> tokens = new HashMap<>();          // access token -> user id
    final Set<String> clientTokens = new HashSet<>();             // tokens of the card SDK client
    final Map<String, Code> sms = new HashMap<>();               // phone|type -> code
    final Map<String, String> lastSms = new HashMap<>();         // phone -> last code sent
    final Map<String, Code> imageCodes = new HashMap<>();        // code token -> image code
    final Map<String, Code> authCodes = new HashMap<>();         // register auth code -> user id
    final Map<String, Code> serNums = new HashMap<>();           // phone -> reset-password ticket
    final Map<String, Code> verifyTokens = new HashMap<>();      // user id -> change-phone ticket
    final Map<String, JsonObject> signTokens = new HashMap<>();  // card sign token -> {userId, area}
    final Map<String, JsonObject> signInfos = new HashMap<>();   // user id -> saved card sign info
    final Map<String, Set<String>> read = new HashMap<>();       // user id -> read message ids
    final Map<String, Set<String>> deleted = new HashMap<>();    // user id -> deleted message ids
    final Map<String, List<JsonObject>> records = new HashMap<>();
    final Map<String, String> refusals = new HashMap<>();        // path -> message it is refused with
    final Set<String> broken = new HashSet<>();                  // paths answered with HTTP 500
    long clockOffset;
    int seq;

    public static synchronized BackendServer get() {
        if (instance == null) {
            instance = new BackendServer();
        }
        return instance;
    }

    private BackendServer() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            http.createContext("/", this::serve);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread inherits daemon status from the thread that starts it.
            Thread starter = new Thread(http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("danyang.host", host());
        Routes.install(this);
        reset();
    }

    // ------------------------------------------------------------------ test API

    public int port() {
        return http.getAddress().getPort();
    }

    /** Reloads the seed data and forgets every token, code and stored record. */
    public synchronized void reset() {
        users = load("users.json").getAsJsonArray();
        cards = load("cards.json").getAsJsonArray();
        messages = load("messages.json").getAsJsonArray();
        catalog = load("catalog.json").getAsJsonObject();
        news = load("news.json").getAsJsonObject();
        config = load("config.json").getAsJsonObject();
        for (Map<?, ?> m : new Map<?, ?>[]{tokens, sms, lastSms, imageCodes, authCodes, serNums,
                verifyTokens, signTokens, signInfos, read, deleted, records, refusals}) {
            m.clear();
        }
        clientTokens.clear();
        broken.clear();
        clockOffset = 0;
        seq = 100;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject();
            try {
                m.addProperty("createDate", format.parse(s(m, "date")).getTime());
            } catch (java.text.ParseException ex) {
                throw new IllegalStateException(ex);
            }
            if (m.has("read") && m.get("read").getAsBoolean()) {
                set(read, s(m, "userId")).add(s(m, "id"));
            }
        }
    }

    /** Last SMS code the server "sent" to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** The code shown by the image of this code token (Code_Token), or null. */
    public synchronized String imageCode(String codeToken) {
        Code c = imageCodes.get(codeToken);
        return c == null ? null : c.value;
    }

    /** Changes what /app/version/info answers for android. */
    public synchronized void setAppVersion(String versionName, int versionCode, int forceVersionCode) {
        JsonObject v = config.getAsJsonObject("versions").getAsJsonObject("android");
        v.addProperty("versionName", versionName);
        v.addProperty("versionCode", versionCode);
        v.addProperty("forceVersionCode", forceVersionCode);
    }

    /** Until reset, requests to this path (e.g. "/danyang/site/post/list") fail with this message. */
    public synchronized void refuse(String path, String message) {
        refusals.put(path, message);
    }

    /** Until reset, requests to this path fail with HTTP 500, as a broken server answers. */
    public synchronized void breakDown(String path) {
        broken.add(path);
    }

    /** Until reset, drops the entries whose key has this value from a seed list, e.g. ("news", "categories", "id", "c2"). */
    public synchronized void drop(String seed, String list, String key, String value) {
        JsonArray entries = ("news".equals(seed) ? news : config).getAsJsonArray(list);
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (value.equals(s(entries.get(i).getAsJsonObject(), key))) entries.remove(i);
        }
    }

    /** Takes back a refuse(path, ...). */
    public synchronized void allow(String path) {
        refusals.remove(path);
    }

    /**
     * Stored records of one kind: "injury" (injury declarations), "insurance" (insurance
     * registrations), "face" (face checks and binds with a photo), "essc-save" (saved card sign results), "essc-notify"
     * (SDK result notices). Each is a copy of the fields sent, plus "userId" and, for uploads,
     * "files" [{field, name, size}].
     */
    public synchronized List<JsonObject> records(String kind) {
        return new ArrayList<>(list(kind));
    }

    /** Copy of the stored user with this phone (password, card idcard, authlevel...), or null. */
    public synchronized JsonObject storedUser(String phone) {
        JsonObject u = byPhone(phone);
        return u == null ? null : u.deepCopy();
    }

    /** An auth code a third-party account centre issued for this user (thirdparty~code login). */
    public synchronized String thirdPartyAuthCode(String phone) {
        String code = token();
        authCodes.put(code, code(s(byPhone(phone), "id")));
        return code;
    }

    /** Stores a new message (type "1" for the user with this phone, "2" for everyone), dated now; returns its id. */
    public synchronized String addMessage(String phone, String type, String title, String msgText) {
        String id = "m" + ++seq;
        messages.add(obj("id", id, "type", type, "userId", phone == null ? null : s(byPhone(phone), "id"),
                "title", title, "msgText", msgText, "createDate", now()));
        return id;
    }

    /** Moves the server clock forward, e.g. past the 5 minute life of codes. */
    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    // ------------------------------------------------------------------ helpers for Routes

    String host() {
        return "127.0.0.1:" + port();
    }

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    Code code(String value) {
        return new Code(value, now() + CODE_TTL);
    }

    boolean valid(Code c, String value) {
        return c != null && c.expires > now() && c.value.equals(value);
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    List<JsonObject> list(String kind) {
        List<JsonObject> l = records.get(kind);
        if (l == null) {
            records.put(kind, l = new ArrayList<>());
        }
        return l;
    }

    static Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> s = map.get(key);
        if (s == null) {
            map.put(key, s = new HashSet<>());
        }
        return s;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static void need(boolean ok, String code, String msg) {
        if (!ok) {
            throw new Fail(code, msg, 200);
        }
    }

    /** A JSON object of key, value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
            }
        }
        return o;
    }

    static JsonObject ok(Object body, String msg) {
        return obj("success", true, "code", "0", "message", msg, "body", body);
    }

    static JsonObject fail(String code, String msg) {
        return obj("success", false, "code", code, "message", msg);
    }

    JsonObject byId(String id) {
        for (JsonElement e : users) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user who logs in with this name: its username or its current mobile. */
    JsonObject byPhone(String phone) {
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (phone != null && (phone.equals(s(u, "username")) || phone.equals(s(u, "mobile")))) {
                return u;
            }
        }
        return null;
    }

    /** The user owning the access_token parameter; refused with code "401" otherwise. */
    JsonObject user(Req r) {
        String id = tokens.get(r.p("access_token"));
        if (id == null) {
            throw new Fail("401", "登录已失效，请重新登录", 200);
        }
        return byId(id);
    }

    /** The card record with this idcard (case of a final X ignored), or null. */
    JsonObject cardByIdcard(String idcard) {
        for (JsonElement e : cards) {
            if (idcard != null && idcard.equalsIgnoreCase(s(e.getAsJsonObject(), "idcard"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The card matching the social security card number or the idcard, and the bank number. */
    JsonObject findCard(String cardNo, String idcard, String bankNo) {
        for (JsonElement e : cards) {
            JsonObject c = e.getAsJsonObject();
            boolean id = !empty(cardNo) ? cardNo.equals(s(c, "cardNo"))
                    : !empty(idcard) && idcard.equalsIgnoreCase(s(c, "idcard"));
            if (id && (bankNo == null || bankNo.equals(s(c, "bankNo")))) {
                return c;
            }
        }
        return null;
    }

    JsonObject card(JsonObject u) {
        return cardByIdcard(s(u, "card"));
    }

    JsonObject boundCard(JsonObject u) {
        JsonObject c = card(u);
        need(c != null, "NOT_BIND", "请先绑定社保卡");
        return c;
    }

    /** The user as the app's api.type.User reads it. */
    JsonObject userJson(JsonObject u) {
        JsonObject c = card(u);
        return obj("id", s(u, "id"), "username", s(u, "username"), "mobile", s(u, "mobile"),
                "address", s(u, "address"), "postcode", s(u, "postcode"), "imgUrl", s(u, "imgUrl"),
                "name", s(c, "name"), "certnum", s(c, "idcard"), "cardnum", s(c, "cardNo"),
                "eac001", s(c, "sbbm"), "birth", s(c, "birth"), "status", c != null,
                "authlevel", c == null ? 1 : u.get("authlevel").getAsInt());
    }

    void sendSms(String phone, int type) {
        String code = digits(6);
        sms.put(phone + "|" + type, code(code));
        lastSms.put(phone, code);
    }

    /** Checks and uses up the SMS code of this phone and type. */
    void checkSms(String phone, int type, String value) {
        Code c = sms.get(phone + "|" + type);
        need(c != null, "SMS_CODE", "请先获取短信验证码");
        need(c.expires > now(), "SMS_CODE", "验证码已过期，请重新获取");
        need(c.value.equals(value), "SMS_CODE", "验证码错误");
        sms.remove(phone + "|" + type);
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private JsonElement load(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/server/" + name)) {
            if (in == null) {
                throw new IllegalStateException("missing class path resource /server/" + name);
            }
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{host}", host());
            return JsonParser.parseString(text);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            Handler h = routes.get(r.method + " " + r.path);
            if (h == null && r.path.startsWith("/danyang/")) {
                send(ex, 404, fail("404", "接口不存在: " + r.path));
            } else if (h == null) {
                Routes.page(this, r);
            } else {
                JsonElement out;
                synchronized (this) {
                    try {
                        if (broken.contains(r.path)) throw new Fail("500", "服务异常", 500);
                        out = refusals.containsKey(r.path) ? fail("500", refusals.get(r.path)) : h.handle(r);
                    } catch (Fail f) {
                        out = fail(f.code, f.getMessage());
                        if (f.status != 200) {
                            send(ex, f.status, out);
                            return;
                        }
                    }
                }
                if (out != null) {
                    send(ex, 200, out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, fail("500", "服务异常: " + e));
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod();
        // "//danyang/x" (the card SDK's base url ends in "//danyang/") parses as authority "danyang"
        java.net.URI uri = ex.getRequestURI();
        String path = uri.getScheme() == null && uri.getRawAuthority() != null
                ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
        r.path = path.replaceAll("/{2,}", "/");
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String header = ex.getRequestHeaders().getFirst("Content-Type");
        String type = header == null ? "" : header.toLowerCase();
        if (type.startsWith("multipart/")) {
            multipart(body, header.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (type.contains("json")) {
            JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    r.params.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void form(String raw, Map<String, String> into) throws IOException {
        if (empty(raw)) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            into.put(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");

    /** multipart/form-data: text parts become params, file parts are listed in r.files. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int from = headEnd + 4, size = next - 2 - from;
            Matcher name = NAME.matcher(head), file = FILE.matcher(head);
            if (name.find()) {
                if (file.find()) {
                    r.files.add(obj("field", name.group(1), "name", file.group(1), "size", size));
                } else {
                    r.params.put(name.group(1), new String(body, from, size, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** JSON answer; non-ASCII is escaped so clients decoding with any default charset read it. */
    static void send(HttpExchange ex, int status, JsonElement json) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (char ch : GSON.toJson(json).toCharArray()) {
            if (ch < 128) {
                sb.append(ch);
            } else {
                sb.append(String.format("\\u%04x", (int) ch));
            }
        }
        send(ex, status, "application/json;charset=UTF-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }
}
