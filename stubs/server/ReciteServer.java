package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.torlefen.recite.restful.ResponseCode;
import com.torlefen.recite.utils.AesUtils;
import com.torlefen.recite.utils.Constant;
import com.torlefen.recite.utils.StringUtils;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZMethod;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replacement for the app's back end, which cannot be had. It answers every path of the app's API
 * (http, port 8092, for the API hosts) and serves the files the app downloads (https, port 443:
 * word lists, 7z audio packs, mp3 files, images, uploaded head images; http, port 80: the site's
 * pages). State lives in memory while it runs, seeded from stubs/server/data. The host names
 * reach it through the hosts file stubs/server/hosts (-Djdk.net.hosts.file); https uses the
 * self-signed stubs/server/local.p12. It grants no VIP, roots or illustration time by itself:
 * cdkeys come only from {@link #addCdkey}, and no order is ever paid.
 */
public class ReciteServer {
    public static final String DATA = System.getProperty("recite.server.data", "stubs/server/data");
    public static final String VOCABULARY = System.getProperty("recite.server.vocabulary", "src/main/assets-src/vocabulary.txt");
    public static final String KEYSTORE = System.getProperty("recite.server.keystore", "stubs/server/local.p12");
    static final int PAGE = 50, MEMBER_LIMIT = 50, JOIN_LIMIT = 2;
    private static ReciteServer instance;

    private final Gson gson = new Gson();
    private final AesUtils aes = new AesUtils();
    private long nextId = 100001;
    final Map<Long, JsonObject> accounts = new LinkedHashMap<>(), studies = new HashMap<>(),
            classes = new LinkedHashMap<>(), wordbooks = new LinkedHashMap<>();
    final Map<Long, Map<Integer, JsonObject>> famWords = new HashMap<>();
    final List<JsonObject> punches = new ArrayList<>(), members = new ArrayList<>(), notifies = new ArrayList<>(),
            orders = new ArrayList<>(), feedback = new ArrayList<>(), advice = new ArrayList<>();
    final Map<String, JsonObject> cdkeys = new LinkedHashMap<>();
    final Set<Long> handledNotifies = new HashSet<>();
    final Map<String, byte[]> images = new HashMap<>(), packs = new HashMap<>();
    final JsonArray products, banners, mascot, communicate, corrections;
    final JsonObject version;

    /** Starts the server once per class loader; later calls return the running one. */
    public static synchronized ReciteServer start() throws Exception {
        if (instance == null) {
            instance = new ReciteServer();
            instance.listen();
        }
        return instance;
    }

    public static ReciteServer get() {
        return instance;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("ReciteServer: http 8092, https 443, http 80");
    }

    ReciteServer() throws Exception {
        for (JsonElement e : load("wordbooks.json").getAsJsonArray()) {
            JsonObject b = e.getAsJsonObject();
            File list = new File(DATA + "/wordbook/" + b.get("wbId").getAsLong() + "_" + str(b, "version") + ".txt");
            if (list.isFile()) b.addProperty("wordAmount", lines(list).size());
            wordbooks.put(b.get("wbId").getAsLong(), b);
        }
        products = load("products.json").getAsJsonArray();
        banners = load("banners.json").getAsJsonArray();
        mascot = load("mascot.json").getAsJsonArray();
        communicate = load("communicate.json").getAsJsonArray();
        corrections = load("corrections.json").getAsJsonArray();
        version = load("version.json").getAsJsonObject();
        for (JsonElement e : load("accounts.json").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            createAccount(1, null, str(a, "phone"), aes.encryptPlainTextWithRandomIV(str(a, "password"), StringUtils.getP()))
                    .addProperty("nickname", str(a, "nickname"));
        }
    }

    private void listen() throws Exception {
        InetAddress host;
        try {
            host = InetAddress.getByName("www.vocab-api.example");
        } catch (Exception e) {
            host = InetAddress.getLoopbackAddress();
        }
        HttpServer api = HttpServer.create(new InetSocketAddress(host, 8092), 0);
        api.createContext("/", this::serve);
        HttpServer site = HttpServer.create(new InetSocketAddress(host, 80), 0);
        site.createContext("/", this::serve);
        HttpsServer files = HttpsServer.create(new InetSocketAddress(host, 443), 0);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            ks.load(in, "recite".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "recite".toCharArray());
        // The first provider's TLS: under Robolectric that is Conscrypt, beside which the JDK's own fails to start.
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        files.setHttpsConfigurator(new HttpsConfigurator(ssl));
        files.createContext("/", this::serve);
        for (HttpServer s : new HttpServer[]{api, site, files}) {
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
    }

    // ---------------------------------------------------------------- test hooks

    /** Adds an unused cdkey (16 chars) for the product barCode, valid until expiryTime. */
    public synchronized void addCdkey(String cdkey, String barCode, String remark, String expiryTime) {
        JsonObject k = obj("cdkey", cdkey, "productBar", barCode, "productRemark", remark, "expiryTime", expiryTime);
        cdkeys.put(cdkey, k);
    }

    public synchronized JsonObject account(long lemonId) {
        return accounts.get(lemonId);
    }

    /** Issues a notice to lemonId as the operators would (0 = at once; its issueTime otherwise), effective from then for 30 days. */
    public synchronized void issueNotify(long lemonId, int type, String title, String extraData, long issued) {
        notify(lemonId, type, title, title, extraData);
        if (issued == 0) return;
        JsonObject n = notifies.get(notifies.size() - 1);
        for (String k : new String[]{"issueTime", "effectTime"}) n.addProperty(k, format(issued));
        n.addProperty("expireTime", format(issued + 30 * 86400000L));
    }

    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders);
    }

    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    // ---------------------------------------------------------------- http

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                byte[] body = read(ex.getRequestBody());
                Object[] reply;
                synchronized (this) {
                    reply = api(path, ex, body);
                }
                int code = (Integer) reply[0];
                String msg = ResponseCode.getMsgbyCode(code);
                JsonObject out = obj("code", code, "msg", code <= 1000 && msg.equals(ResponseCode.getMsgbyCode(-1)) ? ResponseCode.getMsgbyCode(0) : msg);
                out.add("data", gson.toJsonTree(reply[1]));
                send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] file = file(path, ex.getRequestMethod());
                send(ex, file == null ? 404 : 200, type(path), file == null ? "not found".getBytes() : file);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(t).getBytes());
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(status, head ? -1 : body.length);
            if (!head) try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    private static String type(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : path.endsWith(".mp3") ? "audio/mpeg"
                : path.endsWith(".html") ? "text/html; charset=utf-8" : path.endsWith(".txt") ? "text/plain; charset=utf-8"
                : "application/octet-stream";
    }

    /** Static files: word lists, audio packs, mp3 tones, uploaded and placeholder images, site pages. */
    private synchronized byte[] file(String path, String method) throws Exception {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/image/")) {
            if ("DELETE".equals(method)) {
                images.remove(path);
                return new byte[0];
            }
            return images.get(path);
        }
        if (path.startsWith("/file/wordbook/")) return bytes(new File(DATA + "/wordbook/" + name));
        Matcher pack = Pattern.compile("(\\d+)_(.+)_words\\.7z").matcher(name);
        if (path.startsWith("/file/audio/") && pack.matches()) return pack(Long.parseLong(pack.group(1)), pack.group(2).replace('_', '.'));
        // Any .mp3 path outside a pack gets the same tone.mp3 bytes, whatever word it names. Every
        // word therefore sounds alike here, where the real audio files hold each word's own
        // pronunciation.
        if (name.endsWith(".mp3")) return bytes(new File(DATA + "/tone.mp3"));
        // These paths never answer 404. Each gets a generated 96x96 square of one colour, whose
        // hue is the low 8 bits of the path's hashCode divided by 255. Banners, illustrations and
        // head images that were not uploaded here therefore show no real picture.
        if (name.endsWith(".png") || name.endsWith(".jpg")) return placeholder(path, name.endsWith(".png") ? "png" : "jpg");
        return bytes(new File(DATA + "/www" + path.replace("..", "")));
    }

    /** A 7z (stored entries) holding the US and UK tone of every word of the book. */
    private byte[] pack(long wbId, String ver) throws Exception {
        JsonObject book = wordbooks.get(wbId);
        if (book == null || !ver.equals(str(book, "version"))) return null;
        String key = wbId + "_" + ver;
        if (!packs.containsKey(key)) {
            byte[] tone = bytes(new File(DATA + "/tone.mp3"));
            File tmp = File.createTempFile("pack", ".7z");
            try (SevenZOutputFile out = new SevenZOutputFile(tmp)) {
                out.setContentCompression(SevenZMethod.COPY);
                for (int wid : wids(wbId, ver)) {
                    for (String suffix : new String[]{"_word_US_W.mp3", "_word_UK_M.mp3"}) {
                        SevenZArchiveEntry e = new SevenZArchiveEntry();
                        e.setName(wid + suffix);
                        out.putArchiveEntry(e);
                        // Every entry carries the same tone.mp3 bytes. A book whose list matches N
                        // words of the vocabulary file yields 2N identical entries, one US and one
                        // UK name per word id.
                        out.write(tone);
                        out.closeArchiveEntry();
                    }
                }
            }
            packs.put(key, Files.readAllBytes(tmp.toPath()));
            tmp.delete();
        }
        return packs.get(key);
    }

    /** The word ids of a book's word list, looked up in the source of the app's word database. */
    private List<Integer> wids(long wbId, String ver) throws Exception {
        Map<String, Integer> ids = new HashMap<>();
        for (String l : lines(new File(VOCABULARY))) {
            if (l.startsWith("@")) ids.put(l.substring(l.indexOf(' ') + 1, l.indexOf('|')), Integer.valueOf(l.substring(1, l.indexOf(' '))));
        }
        List<Integer> out = new ArrayList<>();
        for (String word : lines(new File(DATA + "/wordbook/" + wbId + "_" + ver + ".txt"))) {
            if (ids.containsKey(word)) out.add(ids.get(word));
        }
        return out;
    }

    /** A solid 96x96 image whose colour follows the path, so that different images tell apart. */
    private static byte[] placeholder(String path, String format) throws Exception {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- api

    /** Returns {code, data}. */
    private Object[] api(String path, HttpExchange ex, byte[] body) throws Exception {
        if (path.equals("/api/v1/file_upload/head_img")) return upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
        Map<String, String> p = new HashMap<>();
        if ("POST".equals(ex.getRequestMethod())) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                p.put(e.getKey(), e.getValue().getAsString());
            }
        } else if (ex.getRequestURI().getRawQuery() != null) {
            for (String kv : ex.getRequestURI().getRawQuery().split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        String sign = p.get(StringUtils.getS());
        if (sign == null || sign.isEmpty()) return new Object[]{ResponseCode.LEMON_RESP_SIGN_EMPTY, null};
        if (!sign.equals(sign(p, false)) && !sign.equals(sign(p, true))) return new Object[]{ResponseCode.LEMON_RESP_SIGN_ILLEGAL, null};
        p.values().removeIf("null"::equals);
        long me = num(p, "lemonId");
        JsonObject acc = accounts.get(me);
        String now = now(), today = now.substring(0, 10);
        switch (path.substring("/api/v1/".length())) {
            // ------------------------------------------------ account
            case "account/login": {
                int type = (int) num(p, "loginType");
                String loginKey = p.get("loginKey");
                if (loginKey == null || type < 1 || type > 4) return err(ResponseCode.LEMON_RESP_PARAM_ILLEGAL);
                JsonObject a = find(accounts.values(), x -> type == 1 ? loginKey.equals(str(x, "phone"))
                        : num(x, "loginType") == type && loginKey.equals(str(x, "thirdKey")));
                int code = ResponseCode.LEMON_RESP_SUCCESS_LOGIN;
                if (a == null && type == 1) return err(ResponseCode.LEMON_RESP_ACCOUNT_NOT_EXIST);
                if (a == null) {
                    a = createAccount(type, loginKey, null, null);
                    code = ResponseCode.LEMON_RESP_SUCCESS_REGISTER;
                }
                // the stored status is what check_account reports (2 forbidden, 3 frozen, ...) or a code
                int status = (int) num(a, "accountStatus");
                if (status == Constant.ACCOUNT_FORBID_LOGIN || status == ResponseCode.LEMON_RESP_ACCOUNT_FORBID) return err(ResponseCode.LEMON_RESP_ACCOUNT_FORBID);
                if (status == Constant.ACCOUNT_FREEEZE || status == ResponseCode.LEMON_RESP_ACCOUNT_FREEEZE) return err(ResponseCode.LEMON_RESP_ACCOUNT_FREEEZE);
                if (type == 1 && !samePassword(a, p.get("password"))) return err(ResponseCode.LEMON_RESP_ACCOUNT_PASSWORD_ERROR);
                return new Object[]{code, login(a)};
            }
            case "account/register": {
                if (p.get("phone") == null || p.get("password") == null) return err(ResponseCode.LEMON_RESP_PARAM_EMPTY);
                if (byPhone(p.get("phone")) != null) return err(ResponseCode.LEMON_RESP_ACCOUNT_EXIST);
                return ok(login(createAccount(1, null, p.get("phone"), p.get("password"))));
            }
            case "account/check_phone":
                return new Object[]{byPhone(p.get("phone")) != null ? ResponseCode.LEMON_RESP_SUCCESS_PHONE_EXIST
                        : ResponseCode.LEMON_RESP_SUCCESS_PHONE_NOT_EXIST, null};
            case "account/check_session": {
                try {
                    JsonObject token = new JsonParser().parse(aes.decryptCipherTextWithRandomIV(p.get("token"), StringUtils.getT())).getAsJsonObject();
                    if (acc == null || token.get("lemonId").getAsLong() != me) throw new IllegalStateException();
                } catch (Exception e) {
                    return err(ResponseCode.LEMON_RESP_SEESION_INVALID);
                }
                return ok(obj("value", now));
            }
            case "account/check_account": {
                if (acc == null) return err(ResponseCode.LEMON_RESP_ACCOUNT_NOT_EXIST);
                JsonObject v = version.deepCopy();
                v.remove("update");
                v.add("accountStatus", acc.get("accountStatus"));
                v.addProperty("serverTime", now);
                v.add("syncTime", acc.get("syncTime"));
                return ok(v);
            }
            case "account/get_account":
            case "account/vas_time":
                return acc == null ? err(ResponseCode.LEMON_RESP_ACCOUNT_NOT_EXIST) : ok(acc);
            case "account/update": {
                if (acc == null) return err(ResponseCode.LEMON_RESP_ACCOUNT_NOT_EXIST);
                if (p.containsKey("phone") && !p.get("phone").equals(str(acc, "phone")) && byPhone(p.get("phone")) != null)
                    return err(ResponseCode.LEMON_RESP_ACCOUNT_EXIST);
                if (p.containsKey("imgUrl")) p.put("imgUrl", new String(Base64.getDecoder().decode(p.get("imgUrl")), StandardCharsets.UTF_8));
                if (p.containsKey("password")) acc.addProperty("passwordUpdateTime", now);
                for (String k : new String[]{"phone", "password", "nickname", "gender", "birthday", "school", "career", "imgUrl"}) {
                    if (p.containsKey(k)) acc.addProperty(k, p.get(k));
                }
                return ok(null);
            }
            case "account/update_phone": {
                if (acc == null) return err(ResponseCode.LEMON_RESP_ACCOUNT_NOT_EXIST);
                JsonObject other = byPhone(p.get("phone"));
                if (other != null && other != acc) return err(ResponseCode.LEMON_RESP_ACCOUNT_EXIST);
                acc.addProperty("phone", p.get("phone"));
                return ok(null);
            }
            case "account/update_password": {
                if (acc == null) acc = byPhone(p.get("phone")); // a forgotten password: nobody logged in, the verified phone names the account
                if (acc == null) return err(ResponseCode.LEMON_RESP_ACCOUNT_NOT_EXIST);
                if (p.get("phone") == null || !p.get("phone").equals(str(acc, "phone"))) return err(ResponseCode.LEMON_RESP_PARAM_ILLEGAL);
                aes.decryptCipherTextWithRandomIV(p.get("password"), StringUtils.getP());
                acc.addProperty("password", p.get("password"));
                acc.addProperty("passwordUpdateTime", now);
                return ok(obj("value", token(acc)));
            }
            case "account/update_sync_time":
                if (acc == null) return err(ResponseCode.LEMON_RESP_ACCOUNT_NOT_EXIST);
                acc.addProperty("syncTime", now);
                return ok(obj("value", now));
            // ------------------------------------------------ study
            case "study/get_study_info":
                return acc == null ? err(ResponseCode.LEMON_RESP_ACCOUNT_NOT_EXIST) : ok(study(me)); // no book yet: wbId 0
            case "study/update_study_info": {
                if (acc == null) return err(ResponseCode.LEMON_RESP_ACCOUNT_NOT_EXIST);
                JsonObject s = study(me);
                for (String k : new String[]{"wb", "wr"}) {
                    long id = num(p, k + "Id");
                    if (id > 0 && !wordbooks.containsKey(id)) return err(ResponseCode.LEMON_RESP_WORDBOOK_NOT_EXIST);
                    if (id > 0) s.addProperty(k + "Id", id);
                    if (num(p, k + "Plan") > 0) s.addProperty(k + "Plan", num(p, k + "Plan"));
                    if (p.get(k + "Version") != null) s.addProperty(k + "Version", p.get(k + "Version"));
                    if (s.has(k + "Id") && s.has(k + "Version"))
                        s.addProperty(k + "Url", "https://files.example/file/wordbook/" + s.get(k + "Id") + "_" + str(s, k + "Version") + ".txt");
                }
                return ok(s);
            }
            case "study/update_day_num": {
                if (acc == null) return err(ResponseCode.LEMON_RESP_ACCOUNT_NOT_EXIST);
                JsonObject s = study(me);
                s.addProperty("wordToday", num(p, "wordToday"));
                s.addProperty("arrayToday", num(p, "arrayToday"));
                return ok(s);
            }
            // ------------------------------------------------ books and contents
            case "wookbook/get_book_list":
                return ok(filter(wordbooks.values(), b -> num(b, "scope") == num(p, "scope")));
            case "wookbook/get_book": {
                JsonObject b = wordbooks.get(num(p, "wbId"));
                return b == null ? err(ResponseCode.LEMON_RESP_WORDBOOK_NOT_EXIST) : ok(b);
            }
            case "word_correct/get_word_correct_list": {
                List<JsonObject> list = filter(corrections, c -> compareVersion(str(c, "version"), p.get("version")) > 0);
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : page(list, p)) {
                    JsonObject o = c.deepCopy();
                    o.addProperty("executeSql", Base64.getEncoder().encodeToString(str(c, "executeSql").getBytes(StandardCharsets.UTF_8)));
                    out.add(o);
                }
                return ok(out);
            }
            case "mascot/speak":
                return ok(page(filter(mascot, m -> (num(m, "lemonId") == 0 || num(m, "lemonId") == me)
                        && after(str(m, "issueTime"), p.get("startTime"))), p));
            case "banner/get":
                return ok(banners);
            case "communicate/get":
                return ok(communicate);
            // ------------------------------------------------ fam words
            case "fam_word/get_sync_count": {
                if (acc == null) return err(ResponseCode.LEMON_RESP_ACCOUNT_NOT_EXIST);
                return ok(obj("amount", filter(words(me).values(), w -> after(str(w, "serverTime"), p.get("syncTime"))).size(), "syncTime", now));
            }
            case "fam_word/list": {
                List<JsonObject> list = filter(words(me).values(), w -> after(str(w, "serverTime"), p.get("startTime"))
                        && (num(p, "wrType") == 0 || String.valueOf(num(p, "wrType")).equals(str(w, "wrType"))));
                list.sort(Comparator.comparing((JsonObject w) -> str(w, "serverTime")).thenComparing(w -> num(w, "wid")));
                return ok(page(list, p));
            }
            case "fam_word/update_fam_word": {
                if (acc == null) return err(ResponseCode.LEMON_RESP_ACCOUNT_NOT_EXIST);
                for (JsonElement e : decodeList(p.get("list"))) {
                    JsonObject w = e.getAsJsonObject();
                    w.addProperty("serverTime", now);
                    words(me).put((int) num(w, "wid"), w);
                }
                return ok(null);
            }
            case "fam_word/today_study_count":
                return ok(filter(words(me).values(), w -> today.equals(day(str(w, "famTime")))).size());
            case "fam_word/total_study_count":
                return ok(filter(words(me).values(), w -> num(w, "studyCount") > 0).size());
            // ------------------------------------------------ punches
            case "punch/clock_in": {
                if (acc == null) return err(ResponseCode.LEMON_RESP_ACCOUNT_NOT_EXIST);
                if (punchOn(me, today) != null) return err(ResponseCode.LEMON_RESP_PUNSH_REPEAT);
                addPunch(me, now, "1".equals(p.get("isAdd")));
                return ok(null);
            }
            case "punch/upload_punch_list": {
                if (acc == null) return err(ResponseCode.LEMON_RESP_ACCOUNT_NOT_EXIST);
                for (JsonElement e : decodeList(p.get("list"))) {
                    JsonObject u = e.getAsJsonObject();
                    if (str(u, "punchTime") != null && punchOn(me, day(str(u, "punchTime"))) == null)
                        addPunch(me, str(u, "punchTime"), u.has("add") && u.get("add").getAsBoolean());
                }
                return ok(null);
            }
            case "punch/get_punch_list":
                return ok(page(filter(punches, x -> num(x, "lemonId") == me && after(str(x, "punchTime"), p.get("startTime"))), p));
            case "punch/get_month_list": {
                String month = p.get("month") == null ? today : p.get("month");
                return ok(filter(punches, x -> num(x, "lemonId") == me && str(x, "punchTime").startsWith(month.substring(0, Math.min(7, month.length())))));
            }
            case "punch/get_total_punch":
                return ok(filter(punches, x -> num(x, "lemonId") == me));
            // ------------------------------------------------ notifications
            case "notify/get_notify_list": {
                List<JsonObject> list = filter(notifies, n -> num(n, "lemonId") == me && after(str(n, "issueTime"), p.get("startTime")));
                list.sort(Comparator.comparing((JsonObject n) -> str(n, "issueTime")));
                return ok(list.subList(0, Math.min(PAGE, list.size())));
            }
            case "notify/update": {
                JsonObject n = find(notifies, x -> num(x, "mid") == num(p, "mid"));
                if (n == null) return err(ResponseCode.LEMON_RESP_PARAM_ILLEGAL);
                n.addProperty("readFlag", num(p, "readFlag"));
                return ok(null);
            }
            // ------------------------------------------------ classes
            case "class_info/get_class_list": {
                List<JsonObject> list = filter(classes.values(), c -> member(num(c, "classId"), me) != null);
                return list.isEmpty() ? err(ResponseCode.LEMON_RESP_CLASS_USER_NO_CLASS) : ok(classList(list));
            }
            case "class_info/create": {
                long monitor = num(p, "monitorId");
                JsonObject m = accounts.get(monitor);
                if (m == null) return err(ResponseCode.LEMON_RESP_ACCOUNT_NOT_EXIST);
                int allowed = (today.compareTo(day(str(m, "vipEnd"))) <= 0 ? 1 : 0) + (filter(punches, x -> num(x, "lemonId") == monitor).size() > 7 ? 1 : 0);
                if (filter(classes.values(), c -> num(c, "monitorId") == monitor).size() >= allowed)
                    return err(ResponseCode.LEMON_RESP_CLASS_CREATE_COUNY_LIMIT);
                long id = nextId++;
                JsonObject c = obj("classId", id, "className", p.get("className"), "monitorId", monitor, "motto", p.get("motto"),
                        "password", p.get("password"), "joinPremit", num(p, "joinPremit"), "createTime", now, "type", 0);
                classes.put(id, c);
                addMember(id, monitor, now);
                return ok(classList(java.util.Collections.singletonList(c)).get(0));
            }
            case "class_info/update": {
                JsonObject c = classes.get(num(p, "classId"));
                if (c == null) return err(ResponseCode.LEMON_RESP_CLASS_NOT_EXIST);
                if (num(c, "monitorId") != num(p, "monitorId")) return err(ResponseCode.LEMON_RESP_CLASS_PERMISSION_LIMIT);
                for (String k : new String[]{"className", "motto", "password", "imgUrl"}) {
                    if (p.containsKey(k)) c.addProperty(k, p.get(k));
                }
                if (p.containsKey("joinPremit")) c.addProperty("joinPremit", num(p, "joinPremit"));
                return ok(null);
            }
            case "class_info/del_class": {
                long id = num(p, "classId");
                JsonObject c = classes.get(id);
                if (c == null) return err(ResponseCode.LEMON_RESP_CLASS_NOT_EXIST);
                if (num(c, "monitorId") != num(p, "monitorId")) return err(ResponseCode.LEMON_RESP_CLASS_PERMISSION_LIMIT);
                classes.remove(id);
                members.removeIf(x -> num(x, "classId") == id);
                return ok(new ArrayList<>());
            }
            case "class_member/get_member_list": {
                long id = num(p, "classId");
                JsonObject c = classes.get(id);
                if (c == null) return err(ResponseCode.LEMON_RESP_CLASS_NOT_EXIST);
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject m : filter(members, x -> num(x, "classId") == id)) {
                    long uid = num(m, "lemonId");
                    JsonObject a = accounts.get(uid), o = m.deepCopy();
                    o.addProperty("headImageUrl", str(a, "imgUrl"));
                    o.addProperty("vipEnd", str(a, "vipEnd"));
                    o.addProperty("todayPunch", punchOn(uid, today) != null ? 1 : 0);
                    o.addProperty("totalPunch", filter(punches, x -> num(x, "lemonId") == uid).size());
                    o.addProperty("todayWord", filter(words(uid).values(), w -> today.equals(day(str(w, "famTime")))).size());
                    o.addProperty("isMonitor", uid == num(c, "monitorId"));
                    out.add(o);
                }
                return ok(out);
            }
            case "class_member/update_member_name": {
                JsonObject m = member(num(p, "classId"), me);
                if (m == null) return err(ResponseCode.LEMON_RESP_CLASS_NO_LEMON_ID);
                m.addProperty("memberName", p.get("memberName"));
                return ok(null);
            }
            case "class_member/apply_join": {
                long id = num(p, "classId");
                JsonObject c = classes.get(id);
                if (c == null) return err(ResponseCode.LEMON_RESP_CLASS_NOT_EXIST);
                if (acc == null) return err(ResponseCode.LEMON_RESP_ACCOUNT_NOT_EXIST);
                if (member(id, me) != null) return err(ResponseCode.LEMON_RESP_CLASS_LEMON_ID_EXIST);
                if (num(c, "joinPremit") == 30) return err(ResponseCode.LEMON_RESP_CLASS_NOT_ALLOW);
                if (!str(c, "password").equals(p.get("password"))) return err(ResponseCode.LEMON_RESP_CLASS_PASSWORD_ERR);
                Object[] limit = joinLimit(id, me);
                if (limit != null) return limit;
                if (num(c, "joinPremit") == 10) {
                    addMember(id, me, now);
                    return new Object[]{ResponseCode.LEMON_RESP_SUCCESS_JOIN_CLASS, null};
                }
                JsonObject apply = obj("classId", id, "applyLemonId", me, "note", p.get("note"));
                notify(num(c, "monitorId"), 30, "入班申请", name(acc) + " 申请加入班级 " + str(c, "className"), apply.toString());
                return new Object[]{ResponseCode.LEMON_RESP_SUCCESS_APPLY_JOIN_CLASS, null};
            }
            case "class_member/add":
            case "class_member/refuse": {
                boolean add = path.endsWith("add");
                long id = num(p, "classId"), applicant = num(p, add ? "lemonId" : "refuseLemonId"), monitor = num(p, add ? "monitorId" : "lemonId");
                JsonObject c = classes.get(id), n = find(notifies, x -> num(x, "mid") == num(p, "mid"));
                if (c == null) return err(ResponseCode.LEMON_RESP_CLASS_NOT_EXIST);
                if (num(c, "monitorId") != monitor || n == null || num(n, "lemonId") != monitor) return err(ResponseCode.LEMON_RESP_CLASS_PERMISSION_LIMIT);
                if (handledNotifies.contains(num(n, "mid"))) return err(ResponseCode.LEMON_RESP_NOTIFY_HANDLE);
                if (time(str(n, "issueTime")) < System.currentTimeMillis() - 7 * 86400000L) return err(ResponseCode.LEMON_RESP_NOTIFY_EXPIRE);
                if (add) {
                    if (member(id, applicant) != null) return err(ResponseCode.LEMON_RESP_CLASS_LEMON_ID_EXIST);
                    Object[] limit = joinLimit(id, applicant);
                    if (limit != null) return limit;
                    addMember(id, applicant, now);
                }
                handledNotifies.add(num(n, "mid"));
                n.addProperty("readFlag", 1);
                notify(applicant, add ? 32 : 31, "入班申请", "班长" + (add ? "同意" : "拒绝") + "了你加入班级 " + str(c, "className") + " 的申请", null);
                return ok(null);
            }
            case "class_member/delete": {
                long id = num(p, "classId"), target = num(p, "deleteLemonId");
                JsonObject c = classes.get(id);
                if (c == null) return err(ResponseCode.LEMON_RESP_CLASS_NOT_EXIST);
                if (num(c, "monitorId") != num(p, "monitorId") || target == num(c, "monitorId")) return err(ResponseCode.LEMON_RESP_CLASS_PERMISSION_LIMIT);
                if (member(id, target) == null) return err(ResponseCode.LEMON_RESP_CLASS_NO_LEMON_ID);
                members.remove(member(id, target));
                return ok(null);
            }
            // ------------------------------------------------ feedback, advice, cdkeys
            case "feedback/submit":
                feedback.add(obj("word", p.get("word"), "wid", p.get("wid"), "errorType", p.get("errorType"),
                        "remark", unbase64(p.get("remark")), "lemonId", me, "time", now));
                return ok(null);
            case "advice/submit":
                if (p.get("content") == null) return err(ResponseCode.LEMON_RESP_PARAM_EMPTY);
                advice.add(obj("lemonId", me, "contact", unbase64(p.get("contact")), "content", unbase64(p.get("content")), "submitTime", now));
                return ok(null);
            case "cdkey/exchange": {
                if (acc == null) return err(ResponseCode.LEMON_RESP_ACCOUNT_NOT_EXIST);
                JsonObject k = cdkeys.get(p.get("cdkey"));
                if (k == null) return err(ResponseCode.LEMON_RESP_CDKEY_NOT_EXIST);
                if (k.has("lemonId")) return err(ResponseCode.LEMON_RESP_CDKEY_USED);
                if (now.compareTo(str(k, "expiryTime")) > 0) return err(ResponseCode.LEMON_RESP_CDKEY_EXPIRED);
                grant(acc, str(k, "productBar"));
                k.addProperty("lemonId", me);
                k.addProperty("usedTime", now);
                return ok(null);
            }
            case "cdkey/list":
                return ok(page(filter(cdkeys.values(), k -> num(k, "lemonId") == me), p));
            // ------------------------------------------------ products and orders
            case "product/get": {
                List<JsonObject> list = filter(products, x -> num(x, "productType") == num(p, "productType"));
                list.sort(Comparator.comparing((JsonObject x) -> -num(x, "priority")));
                return ok(list);
            }
            case "pay/weixin":
            case "pay/alipay": {
                boolean wechat = path.endsWith("weixin");
                if (acc == null) return err(ResponseCode.LEMON_RESP_ACCOUNT_NOT_EXIST);
                JsonObject prod = find(products, x -> num(x, "pid") == num(p, "pid") && str(x, "barCode").equals(p.get("barCode")));
                if (prod == null) return err(ResponseCode.LEMON_RESP_GET_PRICE_FAILED);
                String orderNo = "LM" + System.currentTimeMillis() + (nextId++);
                orders.add(obj("orderNo", orderNo, "lemonId", me, "pid", num(prod, "pid"), "barCode", str(prod, "barCode"),
                        "channel", wechat ? "wechat" : "alipay", "amount", price(prod), "status", "unpaid", "createTime", now));
                if (!wechat) {
                    String biz = obj("out_trade_no", orderNo, "total_amount", String.format("%.2f", price(prod) / 100.0),
                            "subject", str(prod, "title"), "passback_params", str(prod, "barCode")).toString();
                    // Alipay would not take this order string. Its app_id is a placeholder, and
                    // its sign is a bare uppercase MD5 of the string itself with no sign_type.
                    // Alipay app payments carry an RSA signature made with the merchant's private
                    // key.
                    String order = "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + now;
                    return ok(order + "&sign=" + md5(order));
                }
                // prepayId is only the local order number, whereas a real WeChat prepay_id is
                // issued by WeChat's unified order API. The sign is an MD5 of this JSON text, not
                // of the sorted payment fields with the merchant key, so WeChat's SDK would refuse
                // the request.
                JsonObject pay = obj("appId", "YOUR_WECHAT_APP_ID", "partnerId", "YOUR_WECHAT_PARTNER_ID", "prepayId", orderNo,
                        "packageValue", "Sign=WXPay", "nonceStr", UUID.randomUUID().toString().replace("-", ""),
                        "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "extData", str(prod, "barCode"));
                pay.addProperty("sign", md5(pay.toString()));
                return ok(pay);
            }
            // ------------------------------------------------ app update
            case "update/check":
                return ok(version.get("update"));
            default:
                return err(ResponseCode.LEMON_RESP_REQUEST_INVALIED);
        }
    }

    /** The head-image upload of COSUtils: multipart fields type (1 class, 2 user) and file. */
    private Object[] upload(String contentType, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return err(ResponseCode.LEMON_RESP_PARAM_ERROR);
        Map<String, String> fields = new HashMap<>();
        String fileName = null, content = null;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
            if (h < 0 || !name.find() || !part.endsWith("\r\n")) continue;
            String value = part.substring(h + 4, part.length() - 2);
            if (file.find()) {
                fileName = new File(file.group(1)).getName();
                content = value;
            } else {
                fields.put(name.group(1), value);
            }
        }
        String type = fields.get("type");
        if (content == null || !("1".equals(type) || "2".equals(type))) return err(ResponseCode.LEMON_RESP_PARAM_ERROR);
        if (!fileName.matches(".+\\.(jpg|jpeg|png)")) return err(ResponseCode.LEMON_RESP_FILE_FORMAT);
        String path = "/image/" + type + "/" + fileName;
        images.put(path, content.getBytes(StandardCharsets.ISO_8859_1));
        return ok("https://storage.example" + path);
    }

    // ---------------------------------------------------------------- rules

    private JsonObject createAccount(int loginType, String thirdKey, String phone, String password) {
        String now = now(), past = format(System.currentTimeMillis() - 86400000L);
        JsonObject a = obj("lemonId", nextId++, "loginType", loginType, "thirdKey", thirdKey, "phone", phone, "password", password,
                "registerTime", now, "lemonCoin", "0", "totalPunchNum", "0", "vipEnd", past, "raEnd", past, "picEnd", past,
                "syncTime", now, "accountStatus", 1, "accountStatusTime", now);
        accounts.put(a.get("lemonId").getAsLong(), a);
        return a;
    }

    private Map<String, Object> login(JsonObject a) throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("account", a);
        data.put("lemonId", a.get("lemonId").getAsLong());
        data.put("token", token(a));
        return data;
    }

    private String token(JsonObject a) throws Exception {
        return aes.encryptPlainTextWithRandomIV(obj("lemonId", a.get("lemonId").getAsLong(), "loginTime", now()).toString(), StringUtils.getT());
    }

    private boolean samePassword(JsonObject a, String given) {
        try {
            return aes.decryptCipherTextWithRandomIV(str(a, "password"), StringUtils.getP())
                    .equals(aes.decryptCipherTextWithRandomIV(given, StringUtils.getP()));
        } catch (Exception e) {
            return false;
        }
    }

    private JsonObject byPhone(String phone) {
        return phone == null ? null : find(accounts.values(), a -> phone.equals(str(a, "phone")));
    }

    private JsonObject study(long lemonId) {
        JsonObject s = studies.get(lemonId);
        if (s == null) studies.put(lemonId, s = obj("lemonId", lemonId, "wbId", 0, "wbPlan", 0, "wrId", 0, "wrPlan", 0,
                "wordToday", 0, "wordTotalCount", 0, "arrayToday", 0, "arrayTotalCount", 0, "totalPunch", 0));
        return s;
    }

    private Map<Integer, JsonObject> words(long lemonId) {
        return famWords.computeIfAbsent(lemonId, k -> new TreeMap<>());
    }

    private JsonObject punchOn(long lemonId, String day) {
        return find(punches, x -> num(x, "lemonId") == lemonId && day.equals(day(str(x, "punchTime"))));
    }

    private void addPunch(long lemonId, String time, boolean add) {
        punches.add(obj("pid", nextId++, "lemonId", lemonId, "punchTime", time, "add", add, "isUpload", true));
        punches.sort(Comparator.comparing((JsonObject x) -> str(x, "punchTime")));
        int total = filter(punches, x -> num(x, "lemonId") == lemonId).size();
        accounts.get(lemonId).addProperty("totalPunchNum", String.valueOf(total));
        study(lemonId).addProperty("totalPunch", total);
    }

    private JsonObject member(long classId, long lemonId) {
        return find(members, m -> num(m, "classId") == classId && num(m, "lemonId") == lemonId);
    }

    private void addMember(long classId, long lemonId, String now) {
        members.add(obj("classId", classId, "lemonId", lemonId, "memberName", name(accounts.get(lemonId)), "joinTime", now, "isDelete", 0));
    }

    /** A full class (1604) or an applicant already in JOIN_LIMIT classes he does not lead (1609). */
    private Object[] joinLimit(long classId, long lemonId) {
        if (filter(members, m -> num(m, "classId") == classId).size() >= MEMBER_LIMIT) return err(ResponseCode.LEMON_RESP_CLASS_AMOUNT_LIMIT);
        if (filter(members, m -> num(m, "lemonId") == lemonId && num(classes.get(num(m, "classId")), "monitorId") != lemonId).size() >= JOIN_LIMIT)
            return err(ResponseCode.LEMON_RESP_CLASS_JOIN_COUNY_LIMIT);
        return null;
    }

    private List<JsonObject> classList(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list) {
            JsonObject o = c.deepCopy();
            o.addProperty("studentNum", filter(members, m -> num(m, "classId") == num(c, "classId")).size());
            out.add(o);
        }
        return out;
    }

    private void notify(long lemonId, int type, String title, String content, String extraData) {
        long t = System.currentTimeMillis();
        notifies.add(obj("mid", nextId++, "lemonId", lemonId, "notifyType", type, "title", title, "content", content, "extraData", extraData,
                "issueTime", format(t), "readFlag", 0, "invaild", 0, "effectTime", format(t), "expireTime", format(t + 30 * 86400000L)));
    }

    /** barCode GG UU NNN: GG 11 coins, 12 VIP, 13 illustrations, 14 roots; UU 11 s .. 16 year; NNN count. */
    private static void grant(JsonObject acc, String barCode) {
        int kind = Integer.parseInt(barCode.substring(0, 2)), unit = Integer.parseInt(barCode.substring(2, 4)), n = Integer.parseInt(barCode.substring(4));
        if (kind == 11) {
            acc.addProperty("lemonCoin", String.valueOf(Long.parseLong(str(acc, "lemonCoin")) + n));
            return;
        }
        String field = kind == 12 ? "vipEnd" : kind == 13 ? "picEnd" : "raEnd";
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Math.max(System.currentTimeMillis(), time(str(acc, field))));
        int[] units = {Calendar.SECOND, Calendar.MINUTE, Calendar.HOUR_OF_DAY, Calendar.DATE, Calendar.MONTH, Calendar.YEAR};
        cal.add(units[unit - 11], n);
        acc.addProperty(field, format(cal.getTimeInMillis()));
    }

    // ---------------------------------------------------------------- helpers

    /** The app's signature (SignUtils), computed on the server's side. */
    static String sign(Map<String, String> params, boolean skipNull) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            String v = e.getValue() == null ? "" : e.getValue().trim();
            if (!v.isEmpty() && !(skipNull && v.equals("null")) && !e.getKey().equals(StringUtils.getS()) && !e.getKey().equals(StringUtils.getK()))
                sb.append(e.getKey()).append('=').append(v).append('&');
        }
        String hex = md5(sb.append(StringUtils.getK()).append('=').append(StringUtils.getR()).toString());
        int cs = hex.charAt(0);
        for (int i = 1; i < hex.length(); i++) cs ^= hex.charAt(i) + i;
        return hex + String.format("%02X", cs ^ 0x55);
    }

    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance(StringUtils.getM()).digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
        return hex.toString();
    }

    private static Object[] ok(Object data) {
        return new Object[]{ResponseCode.LEMON_RESP_SUCCESS, data};
    }

    private static Object[] err(int code) {
        return new Object[]{code, null};
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).getAsString();
    }

    static long num(JsonObject o, String k) {
        String s = str(o, k);
        return s == null || !s.matches("-?\\d+") ? 0 : Long.parseLong(s);
    }

    static long num(Map<String, String> p, String k) {
        String s = p.get(k);
        return s == null || !s.trim().matches("-?\\d+") ? 0 : Long.parseLong(s.trim());
    }

    static <T> List<JsonObject> filter(Iterable<T> all, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (T t : all) {
            JsonObject o = t instanceof JsonObject ? (JsonObject) t : ((JsonElement) t).getAsJsonObject();
            if (keep.test(o)) out.add(o);
        }
        return out;
    }

    static <T> JsonObject find(Iterable<T> all, Predicate<JsonObject> keep) {
        List<JsonObject> l = filter(all, keep);
        return l.isEmpty() ? null : l.get(0);
    }

    static List<JsonObject> page(List<JsonObject> list, Map<String, String> p) {
        int from = (int) Math.max(0, (Math.max(1, num(p, "page")) - 1) * PAGE);
        return list.subList(Math.min(from, list.size()), Math.min(from + PAGE, list.size()));
    }

    private static JsonArray decodeList(String base64) {
        return new JsonParser().parse(unbase64(base64)).getAsJsonArray();
    }

    private static String unbase64(String s) {
        return s == null ? null : new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
    }

    private static long price(JsonObject product) {
        return num(product, "discountPrice") > 0 ? num(product, "discountPrice") : num(product, "primeCost");
    }

    private static String name(JsonObject a) {
        return str(a, "nickname") != null ? str(a, "nickname") : "lemon_" + str(a, "lemonId");
    }

    /** Test hook: how far this server's clock runs from the machine's, in ms (a phone with a wrong clock). */
    public static long clockSkew;

    static String now() {
        return format(System.currentTimeMillis() + clockSkew);
    }

    static String format(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String day(String time) {
        return time == null || time.length() < 10 ? "" : time.substring(0, 10);
    }

    /** True when time is later than since; a missing or unreadable since means from the start. */
    private static boolean after(String time, String since) {
        return time != null && time(time) > time(since);
    }

    /** Dotted versions compared number by number, as the app does: 1.0.10 > 1.0.9. */
    static int compareVersion(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static JsonElement load(String name) throws Exception {
        return new JsonParser().parse(new String(bytes(new File(DATA + "/" + name)), StandardCharsets.UTF_8));
    }

    static List<String> lines(File f) throws Exception {
        List<String> out = new ArrayList<>();
        for (String l : new String(bytes(f), StandardCharsets.UTF_8).split("\r?\n")) {
            if (!l.trim().isEmpty()) out.add(l.trim());
        }
        return out;
    }

    private static byte[] bytes(File f) throws Exception {
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
