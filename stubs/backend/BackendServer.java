// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers both hosts (the
// API host, ApiModule.baseUrl, and the passport sign-in host, PassportModule.passportBaseUrl),
// and QQ's "me" endpoint for the sign-in stand-in's tokens (AccountViewModel.URL_QQ_ME_PREFIX).
// It routes on the "method" pair of the "s" query, keeps its data in an in-memory store seeded
// from seed.json, and computes every answer from the request and that store (notes/api.md).
package backend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The replacement backend, started in-process by the start command and by tests.
 *
 * <p>Seeded accounts (the app sends the MD5 hex of the password; the server compares that):
 * <ul>
 * <li>admin / admin123 (张经理, mobile 13800000001): manager in both organisations, 1 星辰科技有限公司
 * and 2 海川贸易有限公司, so the sign-in asks which one to use;</li>
 * <li>sales / sales123 (李销售, mobile 13800000002): sales member of organisation 1 only;</li>
 * <li>trader / trader123 (王贸易, mobile 13800000003): sales member of organisation 2 only.</li>
 * </ul>
 * A sign-in name may also be the mobile number or e-mail. Accounts registered through
 * xslp.user.creater join organisation 1 as sales members. SMS / e-mail codes are not sent anywhere:
 * the server keeps them (see {@link #sentCode}) and prints them on stdout.
 */
public final class BackendServer {
    private static final ObjectMapper JSON = new ObjectMapper();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;
    private final String url;

    private BackendServer(HttpServer http, ExecutorService pool, Api api, String url) {
        this.http = http;
        this.pool = pool;
        this.api = api;
        this.url = url;
    }

    /** Binds 127.0.0.1 on a free port and loads the seed. */
    public static BackendServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String url = "http://127.0.0.1:" + http.getAddress().getPort();
        Store store;
        InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json");
        if (in == null) in = new FileInputStream("stubs/backend/seed.json");
        try {
            store = new Store(in);
        } finally {
            in.close();
        }
        File uploads = Files.createTempDirectory("backend-uploads").toFile();
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        BackendServer server = new BackendServer(http, pool, new Api(store, url, uploads), url);
        http.setExecutor(pool);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public String url() {
        return url;
    }

    /** Stops serving and removes the kept uploads. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        File[] files = api.uploads.listFiles();
        if (files != null) for (File f : files) f.delete();
        api.uploads.delete();
    }

    /** What /upgrade/version.info answers; until called, the requesting app's own version. */
    public void setVersionCode(int minVersionCode, int versionCode) {
        synchronized (api.db) {
            api.minVersionCode = minVersionCode;
            api.versionCode = versionCode;
        }
    }

    /** The last verification code "sent" to a mobile number or e-mail address, or null. */
    public String sentCode(String mobileOrEmail) {
        synchronized (api.db) {
            return api.codes.get(mobileOrEmail.toLowerCase());
        }
    }

    /** The sender of the last mail "sent" to an address (empty for the system sender), or null. */
    public String sentMail(String to) {
        synchronized (api.db) {
            String from = null;
            for (Map<String, Object> m : api.db.find("visit_mail", "sendMail", to)) from = Store.str(m.get("sendFrom"));
            return from;
        }
    }

    /**
     * Stores a notice for an account, as the back office does, and returns what the push service
     * hands to the app for it: the stored message row as JSON (UTF-8). Its page is /notice/<id>.
     */
    public byte[] notice(String username, String subject, String content) throws IOException {
        synchronized (api.db) {
            Map<String, Object> user = api.db.one("user", "username", username);
            Map<String, Object> m = api.db.insert("message", Api.map("userid", user.get("id"),
                    "receive_userid", user.get("id"), "subject", subject, "content", content, "summary", content,
                    "custom", "notice", "msg_type", "notice", "data_type", "notice", "data_id", 0, "read_status", 0));
            // A notice is its own message: the app marks it read by msg_id.
            m.put("msg_id", m.get("id"));
            m.put("data_url", url + "/notice/" + m.get("id"));
            Map<String, Object> payload = new LinkedHashMap<>(m);
            payload.remove("_v");
            return JSON.writeValueAsBytes(payload);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                serveFile(ex, path.substring("/uploads/".length()));
                return;
            }
            if (path.startsWith("/notice/")) {
                serveNotice(ex, path.substring("/notice/".length()));
                return;
            }
            Api.Req req = new Api.Req();
            req.versionCode = ex.getRequestHeaders().getFirst("versionCode");
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            String s = query.containsKey("s") ? query.get("s") : "";
            if (path.equals("/oauth2.0/me")) {
                serveQqMe(ex, query);
                return;
            }
            if (s.startsWith("/User/Personal/id_validate/")) {
                servePersonal(ex, s.split("/"));
                return;
            }
            String[] parts = s.split("/");
            Map<String, String> pairs = new HashMap<>();
            for (int i = parts.length > 0 && parts[0].isEmpty() ? 1 : 0; i < parts.length; i += 2) {
                pairs.put(parts[i], i + 1 < parts.length ? parts[i + 1] : "");
            }
            req.method = path.equals("/upgrade/version.info") ? "upgrade.version" : pairs.get("method");
            req.token = pairs.get("access_token");
            Object answer;
            int status = 200;
            try {
                readBody(ex, req);
                Object data = api.call(req);
                answer = data instanceof Api.Flat ? ((Api.Flat) data).body : envelope(1, data, "");
            } catch (Api.ApiError e) {
                status = e.http;
                answer = envelope(e.code, null, e.getMessage());
            } catch (RuntimeException e) {
                answer = envelope(10005, null, "未知错误: " + e);
            }
            send(ex, status, "application/json; charset=utf-8",
                    JSON.writeValueAsBytes(answer));
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The envelope api/Response reads; zh_desc stays empty on success (addComment relies on it). */
    private static Map<String, Object> envelope(int code, Object data, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("data", data);
        m.put("zh_desc", message);
        m.put("en_desc", message);
        return m;
    }

    /** Form fields "_post" (i.php) or "param_json" (api.php), or multipart with "uploadfile". */
    private void readBody(HttpExchange ex, Api.Req req) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new HashMap<>();
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            // ISO-8859-1 maps bytes to chars one to one, so offsets stay byte offsets.
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(boundary)) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head);
                String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                String name = attribute(headers, "name");
                String filename = attribute(headers, "filename");
                if (filename != null) {
                    req.fileName = new String(filename.getBytes(StandardCharsets.ISO_8859_1),
                            StandardCharsets.UTF_8);
                    req.file = content.getBytes(StandardCharsets.ISO_8859_1);
                } else if (name != null) {
                    fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1),
                            StandardCharsets.UTF_8));
                }
            }
        } else {
            fields = form(new String(body, StandardCharsets.UTF_8));
        }
        String json = fields.containsKey("_post") ? fields.get("_post") : fields.get("param_json");
        req.p = new HashMap<>();
        if (json != null && json.trim().startsWith("{")) {
            try {
                @SuppressWarnings("unchecked")
                Map<String, Object> p = JSON.readValue(json, Map.class);
                req.p = p;
            } catch (IOException e) {
                throw new Api.ApiError(10103, "参数不是有效的JSON");
            }
        }
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) i = headers.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int start = i + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (text == null || text.isEmpty()) return out;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }

    /** GET /uploads/<name>, also /uploads/<name>/180x180.jpg for the avatar sizes. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        name = name.replaceAll("/(180x180|90x90)\\.jpg$", "");
        File f = new File(api.uploads, name);
        if (name.contains("/") || name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    /** GET /notice/<id>: the page of a notice (NoticeDetailActivity shows it). */
    private void serveNotice(HttpExchange ex, String id) throws IOException {
        Map<String, Object> m;
        synchronized (api.db) {
            m = api.db.one("message", "id", id, "custom", "notice");
        }
        if (m == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String html = "<html><head><meta charset=\"utf-8\"></head><body><h1>" + Api.esc(m.get("subject"))
                + "</h1><p>" + Api.esc(m.get("content")) + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * QQ's "me" endpoint: JSONP naming the openid of a sign-in stand-in token ("token-" + openid,
     * see com.umeng.socialize.UMShareAPI) and, asked with unionid=1, its union id "union-" + openid.
     * Any other token is refused with an error and its description.
     */
    private static void serveQqMe(HttpExchange ex, Map<String, String> query) throws IOException {
        String token = query.getOrDefault("access_token", "");
        Map<String, Object> m = new LinkedHashMap<>();
        // Unlike QQ's real endpoint, which checks the token with QQ and also names the app's
        // client_id, this stub checks nothing beyond the text: it accepts only a token of the form
        // "token-" followed by at least one character and takes that remainder as the openid, so
        // "token-abc" gives openid "abc" and, with unionid=1, unionid "union-abc"; any other
        // token, including the bare "token-", gets error 100016.
        if (token.startsWith("token-") && token.length() > 6) {
            m.put("openid", token.substring(6));
            if ("1".equals(query.get("unionid"))) m.put("unionid", "union-" + token.substring(6));
        } else {
            m.put("error", 100016);
            m.put("error_description", "access token check failed");
        }
        send(ex, 200, "application/javascript; charset=utf-8",
                ("callback( " + JSON.writeValueAsString(m) + " );\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The passport's page /User/Personal/id_validate/type/<mobile|email|password>/token/<token>
     * (ModifyPersonInfoActivity shows it): a form for the new value (a password twice); its submit
     * changes the token's account and alerts "修改成功:<new value>" or the reason it refused.
     */
    private void servePersonal(HttpExchange ex, String[] parts) throws IOException {
        String type = parts.length > 5 ? parts[5] : "", token = parts.length > 7 ? parts[7] : "";
        String[] hints = type.equals("password") ? new String[]{"新密码", "再次输入新密码"}
                : type.equals("mobile") ? new String[]{"新手机号"} : type.equals("email") ? new String[]{"新邮箱"} : null;
        if (hints == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><form method=\"post\">");
        String[] names = {"value", "again"};
        for (int i = 0; i < hints.length; i++) {
            html.append("<p><input name=\"").append(names[i]).append("\" type=\"").append(hints.length == 2 ? "password" : "text")
                    .append("\" placeholder=\"").append(hints[i]).append("\"></p>");
        }
        html.append("<p><input type=\"submit\" value=\"提交\"></p></form>");
        if (ex.getRequestMethod().equals("POST")) {
            Map<String, String> f = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            String message;
            try {
                String value = api.changeAccount(token, type, f.getOrDefault("value", ""), f.getOrDefault("again", ""));
                message = value.isEmpty() ? "修改成功" : "修改成功:" + value;
            } catch (Api.ApiError e) {
                message = e.getMessage();
            }
            html.append("<script>alert(").append(JSON.writeValueAsString(message).replace("<", "\\u003c")).append(");</script>");
        }
        send(ex, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
