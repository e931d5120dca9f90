// Stand-in for the teacher app's backend: the passport/platform/cms/life JSON APIs, the H5 pages
// (under /h5/) and the update service (under /update/). Data lives in memory, seeded from
// backend-seed.json (stubs/server/data, on the test classpath). Run: java backend.BackendServer PORT
// It answers https only (the app loads pictures over https alone), with the certificate for 127.0.0.1 and
// localhost in backend-tls.p12 beside the seed; clients trust it through backend-trust.p12 (surefire's argLine).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    /** Same key as the app's AESUtils (AES/ECB/PKCS5Padding, Base64). */
    private static final String AES_KEY = "bLmR2ed0TeAcH3r!";
    /** The server's key and certificate (PKCS12, on the classpath beside the seed) and its password. */
    private static final String TLS_KEY_STORE = "/backend-tls.p12";
    private static final char[] TLS_PASSWORD = "stand-in".toCharArray();
    /** Request header carrying the login token (set by the app's HttpManager). */
    public static final String HEADER_TOKEN = "token";

    public static final int OK = 200;
    public static final int BAD_REQUEST = 400;
    public static final int TOKEN_INVALID = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int ACCOUNT_NOT_FOUND = 4001;
    public static final int WRONG_PASSWORD = 4002;
    public static final int NOT_TEACHER = 4003;
    /** The token was replaced by a later login of the same account. */
    public static final int LOGGED_IN_ELSEWHERE = 8801;

    private static final List<String> ADMIN_ROLES = List.of("SMJYKCXJGLY", "SMJYKCCJGLY");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String url;
    private final String storageUrl;
    private volatile HttpHandler storageHandler;
    private final List<Route> routes = new ArrayList<>();

    // In-memory data, seeded from backend-seed.json.
    private final JSONObject storage;
    private final JSONObject update;
    private final Map<String, JSONObject> schools = new LinkedHashMap<>();
    private final Map<String, JSONObject> classes = new LinkedHashMap<>();
    private final Map<String, JSONObject> teachers = new LinkedHashMap<>();
    private final Map<String, JSONObject> students = new LinkedHashMap<>();
    private final Map<String, JSONObject> lessons = new LinkedHashMap<>();
    private final Map<String, JSONObject> attachments = new LinkedHashMap<>();
    private final List<JSONObject> albums = new ArrayList<>();
    private final List<JSONObject> history = new ArrayList<>();
    /** albumId -> attachmentId -> student ids */
    private final Map<String, Map<String, List<String>>> albumUsers = new HashMap<>();
    /** lessonId -> order of the last topLesson call (higher = more recent) */
    private final Map<String, Integer> toppedOrder = new HashMap<>();
    // Sessions.
    private final Map<String, String> tokens = new HashMap<>();          // active token -> userId
    private final Map<String, String> activeTokenByUser = new HashMap<>(); // userId -> active token
    private final Map<String, String> replacedTokens = new HashMap<>();  // old token -> userId
    private final Map<String, JSONObject> stsCredentials = new LinkedHashMap<>(); // accessKeyId -> credential
    private final List<String> requests = new ArrayList<>();
    private final Map<String, String> lastBodies = new HashMap<>(); // "METHOD /path" -> its latest body
    private int nextId = 1000;

    private BackendServer(int port) throws IOException {
        JSONObject seed = readSeed();
        storage = seed.getJSONObject("storage");
        update = seed.getJSONObject("update");
        index(seed, "schools", "id", schools);
        index(seed, "classes", "id", classes);
        index(seed, "teachers", "userId", teachers);
        index(seed, "students", "id", students);
        index(seed, "lessons", "id", lessons);
        index(seed, "attachments", "id", attachments);
        seed.getJSONArray("albums").forEach(a -> albums.add((JSONObject) a));
        seed.getJSONArray("history").forEach(h -> history.add((JSONObject) h));
        for (Object o : seed.getJSONArray("albumUsers")) {
            JSONObject au = (JSONObject) o;
            albumUsers.computeIfAbsent(au.getString("albumId"), k -> new LinkedHashMap<>())
                    .put(au.getString("attachmentId"), au.getJSONArray("userIds").toJavaList(String.class));
        }
        addRoutes();

        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        http = https;
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        url = "https://" + loopback.getHostAddress() + ":" + http.getAddress().getPort();
        storageUrl = "https://localhost:" + http.getAddress().getPort();
    }

    private static SSLContext tlsContext() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(TLS_KEY_STORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, TLS_PASSWORD);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, TLS_PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(managers.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Starts on the loopback interface; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in listening on " + server.url());
    }

    /** Base URL, e.g. https://127.0.0.1:PORT (no trailing "/"). */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * The bucket's own domain, which get_sts names as the endpoint: this server under the name localhost (the OSS
     * SDK takes no IP address over https, and addresses such a domain's objects as /<object key>).
     */
    public String storageUrl() {
        return storageUrl;
    }

    /** Answers the requests for storageUrl()'s host with the object storage; it can check credentials with stsCredential(). */
    public void mountStorage(HttpHandler handler) {
        storageHandler = handler;
    }

    // ---------------------------------------------------------------- state for tests

    /** The token of the account's current session, or null. */
    public synchronized String activeToken(String account) {
        JSONObject t = teacherByAccount(account);
        return t == null ? null : activeTokenByUser.get(t.getString("userId"));
    }

    public synchronized JSONObject teacher(String account) {
        JSONObject t = teacherByAccount(account);
        return t == null ? null : copy(t);
    }

    public synchronized JSONObject lesson(String lessonId) {
        JSONObject l = lessons.get(lessonId);
        return l == null ? null : copy(l);
    }

    /** Every album as find_by_page renders it, newest first. */
    public synchronized List<JSONObject> albums() {
        return sortedAlbums(albums, true).stream().map(this::renderAlbum).collect(Collectors.toList());
    }

    public synchronized List<JSONObject> attachments() {
        return attachments.values().stream().map(BackendServer::copy).collect(Collectors.toList());
    }

    /** The account's lesson history as lesson_history renders it, newest first. */
    public synchronized List<JSONObject> lessonHistory(String account) {
        JSONObject t = teacherByAccount(account);
        return t == null ? List.of() : renderHistory(t.getString("userId"));
    }

    /** Changes one field of what the update service announces (keys as in backend-seed.json's "update"). */
    public synchronized void setUpdate(String key, Object value) {
        update.put(key, value);
    }

    /** A credential handed out by get_sts (with userId and expiration), or null. */
    public synchronized JSONObject stsCredential(String accessKeyId) {
        JSONObject c = stsCredentials.get(accessKeyId);
        return c == null ? null : copy(c);
    }

    /** The object storage bucket get_sts names. */
    public synchronized String bucket() {
        return storage.getString("bucket");
    }

    /** "METHOD /path" of every request received, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The JSON body of the latest "METHOD /path" request received, or null. */
    public synchronized JSONObject lastBody(String request) {
        String body = lastBodies.get(request);
        return body == null || body.isEmpty() ? null : JSON.parseObject(body);
    }

    /** What the app's AESUtils.Encrypt produces for a password. */
    public static String encryptPassword(String plain) {
        return new String(Base64.getEncoder().encode(aes(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8))),
                StandardCharsets.US_ASCII);
    }

    // ---------------------------------------------------------------- routing

    private void addRoutes() {
        route("POST", "/passport/api/auth/login", false, this::login);
        route("GET", "/passport/api/oss/get_sts", true, this::sts);
        route("GET", "/platform/api/user/get_user_info/v4/([^/]+)", true, this::userInfo);
        route("GET", "/platform/api/user-auth/get_user_all_apps", true, c -> c.user.getJSONArray("apps"));
        route("GET", "/platform/api/user-auth/get_user_roles", true, c -> c.user.getJSONArray("roles"));
        route("POST", "/platform/api/user/update_portrait", true, this::updatePortrait);
        route("GET", "/platform/api/class/get_students/([^/]+)", true, this::students);
        route("POST", "/cms/api/attachment/create", true, this::createAttachment);
        route("GET", "/life/api/pad/get_face_set_name/([^/]+)", true, this::faceSetName);
        route("POST", "/life/api/pad/create_class_album", true, this::createClassAlbum);
        route("POST", "/life/api/pad/save_album_user", true, this::saveAlbumUser);
        route("GET", "/life/api/system_mgr/find_school_version", true, c -> school(c.user).getString("systemVersion"));
        route("GET", "/life/api/teacher/sync_code/([^/]+)", true, c -> visibleLesson(c.user, c.arg(1)).getString("syncCode"));
        route("POST", "/life/api/teacher/find_by_page", true, this::findAlbums);
        route("GET", "/life/api/teacher/lesson_history", true, c -> renderHistory(c.user.getString("userId")));
        route("GET", "/life/api/teacher/lesson_history_clean", true, this::cleanHistory);
        route("GET", "/life/api/teacher/teachingInfo", true, this::teachingInfo);
        route("POST", "/life/api/lesson/page", true, this::lessonPage);
        route("POST", "/life/api/lesson/recommendLesson", true, this::recommendLesson);
        route("POST", "/life/api/lesson/topLesson", true, this::topLesson);
        route("POST", "/update/update/check", false, c -> updateInfo());
        route("GET", "/update/update/check", false, c -> updateInfo());
    }

    private void route(String method, String regex, boolean needsLogin, Api api) {
        routes.add(new Route(method, Pattern.compile(regex), needsLogin, api));
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (storageHandler != null && storageUrl.equals("https://" + exchange.getRequestHeaders().getFirst("Host"))) {
            storageHandler.handle(exchange);
            return;
        }
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            synchronized (this) {
                requests.add(method + " " + path);
            }
            if (path.startsWith("/files/")) {
                serveResource(exchange, "files/", path.substring("/files/".length()), true);
            } else if (path.startsWith("/update/files/")) {
                String name = path.substring("/update/files/".length());
                boolean named;
                synchronized (this) {
                    named = name.equals(update.getString("apk")) || update.getJSONArray("documents").contains(name);
                }
                serveResource(exchange, "update/", name, named);
            } else if (path.startsWith("/h5/")) {
                String html;
                synchronized (this) {
                    html = h5Page(path.substring("/h5/".length()), query);
                }
                send(exchange, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? page("页面不存在", "<p>" + esc(path) + "</p>") : html).getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] body = exchange.getRequestBody().readAllBytes();
                synchronized (this) {
                    lastBodies.put(method + " " + path, new String(body, StandardCharsets.UTF_8));
                }
                JSONObject envelope = api(method, path, query, body, exchange.getRequestHeaders().getFirst(HEADER_TOKEN));
                int status = "接口不存在".equals(envelope.getString("message")) ? 404 : 200;
                send(exchange, status, "application/json; charset=utf-8", envelope.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8",
                    envelope(500, "服务器内部错误", null).toJSONString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private synchronized JSONObject api(String method, String path, Map<String, String> query, byte[] rawBody, String token) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            pathKnown |= m.matches();
            if (!m.matches() || !route.method.equals(method)) {
                continue;
            }
            try {
                JSONObject user = route.needsLogin ? requireUser(token) : null;
                JSONObject body;
                try {
                    body = rawBody.length == 0 ? new JSONObject() : JSON.parseObject(new String(rawBody, StandardCharsets.UTF_8));
                } catch (JSONException e) {
                    throw new ApiException(BAD_REQUEST, "请求参数格式错误");
                }
                return envelope(OK, "success", route.api.call(new Call(m, query, body == null ? new JSONObject() : body, user)));
            } catch (ApiException e) {
                return envelope(e.code, e.getMessage(), null);
            }
        }
        return pathKnown ? envelope(BAD_REQUEST, "不支持的请求方法：" + method, null) : envelope(NOT_FOUND, "接口不存在", null);
    }

    private JSONObject requireUser(String token) {
        if (token == null || token.isEmpty()) {
            throw new ApiException(TOKEN_INVALID, "未登录，请重新登录");
        }
        if (replacedTokens.containsKey(token)) {
            throw new ApiException(LOGGED_IN_ELSEWHERE, "您的账号已在其他设备登录，请重新登录");
        }
        String userId = tokens.get(token);
        if (userId == null) {
            throw new ApiException(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return teachers.get(userId);
    }

    // ---------------------------------------------------------------- passport / platform

    private Object login(Call c) {
        if (!"2".equals(c.body.getString("userType"))) {
            throw new ApiException(NOT_TEACHER, "该账号不是教师账号");
        }
        JSONObject t = teacherByAccount(c.body.getString("account"));
        if (t == null) {
            throw new ApiException(ACCOUNT_NOT_FOUND, "账号不存在");
        }
        String password;
        try {
            password = new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(c.body.getString("password"))),
                    StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            password = null;
        }
        if (!t.getString("password").equals(password)) {
            throw new ApiException(WRONG_PASSWORD, "账号或密码错误");
        }
        String userId = t.getString("userId");
        String token = UUID.randomUUID().toString().replace("-", "");
        String old = activeTokenByUser.put(userId, token);
        if (old != null) {
            tokens.remove(old);
            replacedTokens.put(old, userId);
        }
        tokens.put(token, userId);
        JSONObject r = new JSONObject();
        r.put("token", token);
        return r;
    }

    private Object userInfo(Call c) {
        JSONObject t = c.user;
        JSONObject area = new JSONObject();
        area.put("areaLevel", t.getIntValue("areaLevel"));
        area.put("areaName", t.getString("areaName"));
        JSONArray classList = new JSONArray();
        for (JSONObject cls : teacherClasses(t)) {
            JSONObject simple = new JSONObject();
            simple.put("classId", cls.getString("id"));
            simple.put("className", cls.getString("name"));
            simple.put("administrationClass", cls.getBooleanValue("administration"));
            JSONObject complex = new JSONObject();
            complex.put("classSimpleDTO", simple);
            classList.add(complex);
        }
        JSONObject r = new JSONObject();
        r.put("userId", t.getString("userId"));
        r.put("name", t.getString("name"));
        r.put("schoolName", school(t).getString("name"));
        r.put("portraitUrl", abs(t.getString("portraitUrl")));
        r.put("areaId", t.getString("areaId"));
        if (t.containsKey("areaLevel")) {
            r.put("areaDTO", area);
        }
        r.put("classComplexDTOS", classList);
        return r;
    }

    private Object updatePortrait(Call c) {
        String portrait = c.body.getString("url");
        if (portrait == null || portrait.isEmpty()) {
            throw new ApiException(BAD_REQUEST, "头像地址不能为空");
        }
        c.user.put("portraitUrl", portrait);
        return "true";
    }

    /** Temporary upload credentials; the endpoint is this server under the bucket's domain (storageUrl()). */
    private Object sts(Call c) {
        JSONObject cred = new JSONObject();
        cred.put("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        cred.put("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        cred.put("securityToken", Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8)));
        cred.put("expiration", LocalDateTime.now().plusMinutes(storage.getIntValue("stsMinutes")).format(TIME));
        cred.put("userId", c.user.getString("userId"));
        stsCredentials.put(cred.getString("accessKeyId"), cred);
        JSONObject r = copy(cred);
        r.remove("userId");
        r.put("endpoint", storageUrl);
        r.put("bucket", storage.getString("bucket"));
        r.put("domain", storageUrl);
        return r;
    }

    private Object students(Call c) {
        JSONObject cls = schoolClass(c.user, c.arg(1));
        String schoolName = school(c.user).getString("name");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : students.values()) {
            if (cls.getString("id").equals(s.getString("classId"))) {
                JSONObject r = copy(s);
                r.remove("classId");
                r.put("schoolName", schoolName);
                r.put("portraitUrl", abs(s.getString("portraitUrl")));
                r.put("regularPortrait", abs(s.getString("regularPortrait")));
                list.add(r);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- attachments and albums

    private Object createAttachment(Call c) {
        JSONObject b = c.body;
        String original = b.getString("originalUrl");
        String media = b.getString("mediaUrl");
        if ((original == null || original.isEmpty()) && (media == null || media.isEmpty())) {
            throw new ApiException(BAD_REQUEST, "附件地址不能为空");
        }
        int type = b.getIntValue("type");
        if (type < 1 || type > 5) {
            throw new ApiException(BAD_REQUEST, "附件类型错误");
        }
        JSONObject att = new JSONObject();
        att.put("id", "att-" + nextId++);
        att.put("userId", c.user.getString("userId"));
        att.put("type", type);
        for (String key : List.of("fileName", "suffix", "md5", "cover", "zipUrl")) {
            att.put(key, b.getString(key));
        }
        att.put("fileSize", b.getIntValue("fileSize"));
        att.put("playTime", b.getIntValue("playTime"));
        att.put("mediaUrl", media == null || media.isEmpty() ? original : media);
        att.put("originalUrl", original == null || original.isEmpty() ? media : original);
        attachments.put(att.getString("id"), att);
        JSONObject r = new JSONObject();
        r.put("contentId", att.getString("id"));
        return r;
    }

    /** Adds the attachments to today's album of the class and lesson (created if needed); answers the album id. */
    private Object createClassAlbum(Call c) {
        JSONObject cls = teacherClass(c.user, c.body.getString("classId"));
        JSONObject lesson = visibleLesson(c.user, c.body.getString("lessonId"));
        List<String> ids = c.body.getJSONArray("attachmentIds") == null ? List.of()
                : c.body.getJSONArray("attachmentIds").toJavaList(String.class);
        if (ids.isEmpty()) {
            throw new ApiException(BAD_REQUEST, "请选择要保存的照片");
        }
        for (String id : ids) {
            JSONObject att = id == null ? null : attachments.get(id);
            if (att == null || !c.user.getString("userId").equals(att.getString("userId"))) {
                throw new ApiException(NOT_FOUND, "附件不存在：" + id);
            }
        }
        String today = LocalDate.now().toString();
        JSONObject album = albums.stream().filter(a -> cls.getString("id").equals(a.getString("classId"))
                && lesson.getString("id").equals(a.getString("lessonId")) && today.equals(a.getString("date")))
                .findFirst().orElse(null);
        if (album == null) {
            album = new JSONObject();
            album.put("albumId", "alb-" + nextId++);
            album.put("classId", cls.getString("id"));
            album.put("lessonId", lesson.getString("id"));
            album.put("date", today);
            album.put("attachmentIds", new JSONArray());
            albums.add(album);
        }
        JSONArray albumAttachments = album.getJSONArray("attachmentIds");
        for (String id : ids) {
            if (!albumAttachments.contains(id)) {
                albumAttachments.add(id);
            }
        }
        return album.getString("albumId");
    }

    /** Albums of the teacher's classes (or of body.classId), sorted as pageableDto asks (default: date, newest first). */
    private Object findAlbums(Call c) {
        String classId = c.body.getString("classId");
        List<String> classIds = classId == null || classId.isEmpty()
                ? teacherClasses(c.user).stream().map(cls -> cls.getString("id")).collect(Collectors.toList())
                : List.of(teacherClass(c.user, classId).getString("id"));
        JSONObject pageable = pageable(c.body);
        List<JSONObject> mine = albums.stream().filter(a -> classIds.contains(a.getString("classId"))).collect(Collectors.toList());
        List<JSONObject> sorted = sortedAlbums(mine, !"asc".equalsIgnoreCase(pageable.getString("sort")));
        return page(sorted.stream().map(this::renderAlbum).collect(Collectors.toList()), pageable);
    }

    private Object saveAlbumUser(Call c) {
        String albumId = c.body.getString("albumId");
        JSONObject album = albums.stream().filter(a -> a.getString("albumId").equals(albumId)).findFirst()
                .orElseThrow(() -> new ApiException(NOT_FOUND, "相册不存在"));
        teacherClass(c.user, album.getString("classId"));
        JSONArray entries = c.body.getJSONArray("albumUsers");
        if (entries == null || entries.isEmpty()) {
            throw new ApiException(BAD_REQUEST, "分配结果不能为空");
        }
        Map<String, List<String>> result = new LinkedHashMap<>();
        for (Object o : entries) {
            JSONObject e = (JSONObject) o;
            String attachmentId = e.getString("attachmentId");
            if (!album.getJSONArray("attachmentIds").contains(attachmentId)) {
                throw new ApiException(BAD_REQUEST, "照片不属于该相册：" + attachmentId);
            }
            List<String> userIds = e.getJSONArray("userIds") == null ? List.of() : e.getJSONArray("userIds").toJavaList(String.class);
            for (String studentId : userIds) {
                JSONObject s = students.get(studentId);
                if (s == null || !album.getString("classId").equals(s.getString("classId"))) {
                    throw new ApiException(BAD_REQUEST, "学生不属于该班级：" + studentId);
                }
            }
            result.put(attachmentId, new ArrayList<>(userIds));
        }
        albumUsers.computeIfAbsent(albumId, k -> new LinkedHashMap<>()).putAll(result);
        return "true";
    }

    private List<JSONObject> sortedAlbums(List<JSONObject> list, boolean newestFirst) {
        Comparator<JSONObject> byDate = Comparator.comparing((JSONObject a) -> a.getString("date"))
                .thenComparingInt(albums::indexOf);
        List<JSONObject> sorted = new ArrayList<>(list);
        sorted.sort(newestFirst ? byDate.reversed() : byDate);
        return sorted;
    }

    private JSONObject renderAlbum(JSONObject album) {
        Map<String, List<String>> users = albumUsers.getOrDefault(album.getString("albumId"), Map.of());
        JSONArray details = new JSONArray();
        for (String id : album.getJSONArray("attachmentIds").toJavaList(String.class)) {
            JSONObject att = attachments.get(id);
            JSONObject d = new JSONObject();
            d.put("attachmentId", id);
            d.put("type", att.getIntValue("type"));
            d.put("mediaUrl", abs(att.getString("mediaUrl")));
            d.put("originalUrl", abs(att.getString("originalUrl")));
            d.put("isAssigned", !users.getOrDefault(id, List.of()).isEmpty());
            details.add(d);
        }
        JSONObject r = new JSONObject();
        r.put("albumId", album.getString("albumId"));
        r.put("classId", album.getString("classId"));
        r.put("className", classes.get(album.getString("classId")).getString("name"));
        r.put("lessonName", lessons.get(album.getString("lessonId")).getString("name"));
        r.put("date", album.getString("date"));
        r.put("albumDetails", details);
        return r;
    }

    private Object faceSetName(Call c) {
        String classId = c.arg(1);
        if ("checkToken".equals(classId)) {
            return "true"; // the token check itself happened in requireUser
        }
        return "CXCX_FACE_SET_" + schoolClass(c.user, classId).getString("id");
    }

    // ---------------------------------------------------------------- lessons

    private Object cleanHistory(Call c) {
        history.removeIf(h -> c.user.getString("userId").equals(h.getString("userId")));
        return "true";
    }

    private List<JSONObject> renderHistory(String userId) {
        List<JSONObject> mine = history.stream().filter(h -> userId.equals(h.getString("userId")))
                .sorted(Comparator.comparing((JSONObject h) -> h.getString("viewedAt")).reversed())
                .collect(Collectors.toList());
        List<JSONObject> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JSONObject h : mine) {
            JSONObject l = lessons.get(h.getString("lessonId"));
            if (l == null || seen.contains(l.getString("id"))) {
                continue;
            }
            seen.add(l.getString("id"));
            JSONObject r = new JSONObject();
            r.put("lessonId", l.getString("id"));
            r.put("lessonName", l.getString("name"));
            r.put("cover", abs(l.getString("cover")));
            r.put("isVideoCover", l.getBooleanValue("videoCover"));
            r.put("isVideoCourse", l.getBooleanValue("videoCourse"));
            list.add(r);
        }
        return list;
    }

    private void recordView(JSONObject user, String lessonId) {
        history.removeIf(h -> user.getString("userId").equals(h.getString("userId")) && lessonId.equals(h.getString("lessonId")));
        JSONObject h = new JSONObject();
        h.put("userId", user.getString("userId"));
        h.put("lessonId", lessonId);
        h.put("viewedAt", LocalDateTime.now().format(TIME));
        history.add(h);
    }

    private Object teachingInfo(Call c) {
        JSONObject r = new JSONObject();
        r.put("classCount", teacherClasses(c.user).size());
        r.put("teachingAge", LocalDate.now().getYear() - c.user.getIntValue("startTeachingYear"));
        return r;
    }

    /** Filters: lessonType, categoryList, gradeIdList, recommended; topped lessons first, then pageableDto's sort. */
    private Object lessonPage(Call c) {
        JSONObject b = c.body;
        int lessonType = b.getIntValue("lessonType");
        JSONArray categories = b.getJSONArray("categoryList");
        JSONArray grades = b.getJSONArray("gradeIdList");
        boolean onlyRecommended = b.getBooleanValue("recommended");
        JSONObject pageable = pageable(b);
        List<JSONObject> found = lessons.values().stream()
                .filter(l -> isVisible(c.user, l))
                .filter(l -> lessonType <= 0 || l.getIntValue("lessonType") == lessonType)
                .filter(l -> categories == null || categories.isEmpty() || categories.contains(l.getIntValue("category")))
                .filter(l -> grades == null || grades.isEmpty() || grades.contains(l.getIntValue("gradeId")))
                .filter(l -> !onlyRecommended || l.getBooleanValue("recommend"))
                .collect(Collectors.toList());
        Comparator<JSONObject> order = Comparator.comparing((JSONObject l) -> toppedOrder.getOrDefault(l.getString("id"), 0)).reversed();
        for (String property : pageable.getJSONArray("sortProperties").toJavaList(String.class)) {
            Comparator<JSONObject> byProperty = Comparator.comparing((JSONObject l) -> String.valueOf(l.get(property)));
            order = order.thenComparing("asc".equalsIgnoreCase(pageable.getString("sort")) ? byProperty : byProperty.reversed());
        }
        found.sort(order);
        return page(found.stream().map(this::renderLesson).collect(Collectors.toList()), pageable);
    }

    private Object recommendLesson(Call c) {
        requireAdmin(c.user);
        JSONObject lesson = visibleLesson(c.user, c.query.get("lessonId"));
        String flag = c.query.get("flag");
        if (!"1".equals(flag) && !"0".equals(flag)) {
            throw new ApiException(BAD_REQUEST, "flag 只能为 1 或 0");
        }
        lesson.put("recommend", "1".equals(flag));
        // The app's button reads "设为推荐并置顶": recommending also pins; cancelling drops the pin.
        if ("1".equals(flag)) {
            toppedOrder.put(lesson.getString("id"), nextId++);
        } else {
            toppedOrder.remove(lesson.getString("id"));
        }
        return "true";
    }

    private Object topLesson(Call c) {
        requireAdmin(c.user);
        JSONObject lesson = visibleLesson(c.user, c.query.get("lessonId"));
        toppedOrder.put(lesson.getString("id"), nextId++);
        return "true";
    }

    private void requireAdmin(JSONObject user) {
        boolean admin = user.getJSONArray("roles").stream().anyMatch(r -> ADMIN_ROLES.contains(((JSONObject) r).getString("code")));
        if (!admin) {
            throw new ApiException(FORBIDDEN, "无操作权限");
        }
    }

    private JSONObject renderLesson(JSONObject l) {
        JSONObject r = new JSONObject();
        for (String key : List.of("id", "name", "gradeId", "gradeName", "recommend", "author", "lessonNum", "lessonTime",
                "lessonType", "updateAt", "schoolId", "shareScope")) {
            r.put(key, l.get(key));
        }
        r.put("cover", abs(l.getString("cover")));
        return r;
    }

    private boolean isVisible(JSONObject user, JSONObject lesson) {
        return user.getString("schoolId").equals(lesson.getString("schoolId")) || lesson.getIntValue("shareScope") == 1;
    }

    private JSONObject visibleLesson(JSONObject user, String lessonId) {
        JSONObject l = lessonId == null ? null : lessons.get(lessonId);
        if (l == null || !isVisible(user, l)) {
            throw new ApiException(NOT_FOUND, "课程不存在");
        }
        return l;
    }

    // ---------------------------------------------------------------- update service

    private Object updateInfo() {
        JSONObject r = new JSONObject();
        r.put("version_code", update.getIntValue("versionCode"));
        r.put("latest", update.getString("versionName"));
        r.put("update_tips", update.getString("tips"));
        r.put("update_url", url + "/update/files/" + update.getString("apk"));
        r.put("force", update.getBooleanValue("force"));
        r.put("has_logout", update.getBooleanValue("hasLogout"));
        r.put("has_alert", update.getBooleanValue("hasAlert"));
        return r;
    }

    // ---------------------------------------------------------------- H5 pages

    /** The page for an H5 route (token etc. in the query), or null for an unknown route. */
    private String h5Page(String route, Map<String, String> query) {
        String token = query.get("token");
        JSONObject user = token == null ? null : teachers.get(tokens.get(token));
        if (user == null) {
            boolean replaced = token != null && replacedTokens.containsKey(token);
            return page("请重新登录", "<p class=\"error\">" + (replaced ? "您的账号已在其他设备登录，请重新登录" : "登录已失效，请重新登录")
                    + "</p><button onclick=\"AndroidJs.h5ReLogin()\">重新登录</button>");
        }
        String header = "<p class=\"user\">" + esc(user.getString("name")) + "老师 · " + esc(school(user).getString("name")) + "</p>";
        Matcher m;
        switch (route) {
            case "home/entrance": {
                StringBuilder items = new StringBuilder();
                for (JSONObject l : lessons.values()) {
                    if (isVisible(user, l) && l.getIntValue("lessonType") == 1) {
                        items.append("<li><a href=\"javascript:AndroidJs.h5FullWeb('").append(url).append("/h5/preview-course/")
                                .append(l.getString("id")).append("')\">").append(esc(l.getString("name"))).append("</a></li>");
                    }
                }
                String doc = url + "/update/files/" + update.getJSONArray("documents").getString(0);
                return page("首页", header + "<button onclick=\"AndroidJs.h5InputSyncCode()\">同步上课</button>"
                        + "<button onclick=\"AndroidJs.h5PhotoWall()\">班级相册</button>"
                        + "<button onclick=\"AndroidJs.h5PreviewDoc('" + doc + "')\">使用手册</button>"
                        + "<h2>课程</h2><ul class=\"lessons\">" + items + "</ul>");
            }
            case "home/clockHabitPanel":
                return page("美德打卡", header + classList(user, true));
            case "studyView/entrance":
                return page("学情", header + classList(user, true));
            case "virtueMall/entrance":
                return page("美德商城", header + classList(user, false));
            case "personal-center":
                return page("个人中心", header + "<img class=\"avatar\" src=\"" + esc(abs(user.getString("portraitUrl"))) + "\">"
                        + classList(user, false) + "<button onclick=\"AndroidJs.h5Logout()\">退出登录</button>");
            case "preview-record-course":
                return lessonPage(user, header, query.get("lessonId"), "录播课预览", "");
            default:
        }
        if ((m = Pattern.compile("on-course/([^/]+)").matcher(route)).matches()) {
            return lessonPage(user, header, m.group(1), "上课中",
                    "<button onclick=\"AndroidJs.h5OpenCamera()\">拍照</button>"
                            + "<button onclick=\"AndroidJs.h5FinishClass()\">下课</button>"
                            + "<button onclick=\"AndroidJs.h5ExitSync()\">退出同步</button>");
        }
        if ((m = Pattern.compile("preview-course/([^/]+)").matcher(route)).matches()) {
            return lessonPage(user, header, m.group(1), "课程预览", "");
        }
        return null;
    }

    private String lessonPage(JSONObject user, String header, String lessonId, String title, String actions) {
        JSONObject l = lessonId == null ? null : lessons.get(lessonId);
        if (l == null || !isVisible(user, l)) {
            return page(title, header + "<p class=\"error\">课程不存在</p>");
        }
        recordView(user, l.getString("id"));
        return page(title, header + "<h2 class=\"lesson\">" + esc(l.getString("name")) + "</h2>"
                + "<img class=\"cover\" src=\"" + esc(abs(l.getString("cover"))) + "\">"
                + "<p>" + esc(l.getString("gradeName")) + " · " + esc(l.getString("author")) + " · " + l.getIntValue("lessonTime") + "分钟</p>"
                + actions);
    }

    private String classList(JSONObject user, boolean withStudents) {
        StringBuilder sb = new StringBuilder("<ul class=\"classes\">");
        for (JSONObject cls : teacherClasses(user)) {
            List<String> names = students.values().stream().filter(s -> cls.getString("id").equals(s.getString("classId")))
                    .map(s -> esc(s.getString("name"))).collect(Collectors.toList());
            sb.append("<li>").append(esc(cls.getString("name"))).append("（").append(names.size()).append("人）");
            if (withStudents) {
                sb.append("<br>").append(String.join("、", names));
            }
            sb.append("</li>");
        }
        return sb.append("</ul>").toString();
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- helpers

    private JSONObject teacherByAccount(String account) {
        return teachers.values().stream().filter(t -> t.getString("account").equals(account)).findFirst().orElse(null);
    }

    private JSONObject school(JSONObject teacher) {
        return schools.get(teacher.getString("schoolId"));
    }

    private List<JSONObject> teacherClasses(JSONObject teacher) {
        return teacher.getJSONArray("classIds").toJavaList(String.class).stream().map(classes::get).collect(Collectors.toList());
    }

    /** A class the teacher teaches. */
    private JSONObject teacherClass(JSONObject teacher, String classId) {
        if (classId == null || !teacher.getJSONArray("classIds").contains(classId)) {
            throw new ApiException(FORBIDDEN, "无权操作该班级");
        }
        return classes.get(classId);
    }

    /** A class of the teacher's school. */
    private JSONObject schoolClass(JSONObject teacher, String classId) {
        JSONObject cls = classId == null ? null : classes.get(classId);
        if (cls == null || !teacher.getString("schoolId").equals(cls.getString("schoolId"))) {
            throw new ApiException(NOT_FOUND, "班级不存在");
        }
        return cls;
    }

    private static JSONObject pageable(JSONObject body) {
        JSONObject p = body.getJSONObject("pageableDto");
        JSONObject r = new JSONObject();
        r.put("page", p == null || p.getIntValue("page") < 1 ? 1 : p.getIntValue("page"));
        r.put("size", p == null || p.getIntValue("size") < 1 ? 10 : p.getIntValue("size"));
        r.put("sort", p == null ? null : p.getString("sort"));
        r.put("sortProperties", p == null || p.getJSONArray("sortProperties") == null ? new JSONArray() : p.getJSONArray("sortProperties"));
        return r;
    }

    private static JSONObject page(List<JSONObject> all, JSONObject pageable) {
        int page = pageable.getIntValue("page");
        int size = pageable.getIntValue("size");
        int from = Math.min(all.size(), (page - 1) * size);
        JSONObject r = new JSONObject();
        r.put("dataList", all.subList(from, Math.min(all.size(), from + size)));
        r.put("currentPage", page);
        r.put("totalPage", (all.size() + size - 1) / size);
        return r;
    }

    /** Seed paths starting with "/" are files of this server. */
    private String abs(String u) {
        return u != null && u.startsWith("/") ? url + u : u;
    }

    private static JSONObject envelope(int code, String message, Object data) {
        JSONObject e = new JSONObject(true);
        e.put("code", code);
        e.put("message", message);
        e.put("data", data);
        return e;
    }

    private static byte[] aes(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(input);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString());
    }

    private static void index(JSONObject seed, String key, String idKey, Map<String, JSONObject> into) {
        for (Object o : seed.getJSONArray(key)) {
            into.put(((JSONObject) o).getString(idKey), (JSONObject) o);
        }
    }

    private static JSONObject readSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            if (in == null) {
                throw new IOException("backend-seed.json is not on the classpath");
            }
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void serveResource(HttpExchange exchange, String dir, String name, boolean allowed) throws IOException {
        InputStream in = !allowed || name.isEmpty() || name.contains("/") || name.contains("..") ? null
                : BackendServer.class.getResourceAsStream("/" + dir + name);
        if (in == null) {
            send(exchange, 404, "text/plain; charset=utf-8", ("not found: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try (in) {
            send(exchange, 200, contentType(name), in.readAllBytes());
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".pdf")) return "application/pdf";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private interface Api {
        Object call(Call c);
    }

    private record Route(String method, Pattern pattern, boolean needsLogin, Api api) {
    }

    /** One API call: path match (groups = path arguments), query, JSON body, logged-in teacher. */
    private record Call(Matcher path, Map<String, String> query, JSONObject body, JSONObject user) {
        String arg(int group) {
            return path.group(group);
        }
    }

    private static final class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
