// Stands for the app's REST server (https://api.example/) and its upload host
// (https://upload-server.example/: /home/upload/handle and the files under /uploads/), and hosts the
// WeChat sign-in stand-in (api.weixin.qq.com /sns/...). Runs in-process on 127.0.0.1 on a free port,
// and gives the files it serves at that address; hosts() gives the app.hosts value that points the
// app at it.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer implements AutoCloseable {
    static final String JSON = "application/json; charset=utf-8";
    /** What the seed's image addresses (/uploads/seed/...) are served as: a 1x1 PNG. */
    private static final byte[] SEED_IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final List<String> log = new ArrayList<>();
    private final Map<String, Function<Map<String, String>, JsonObject>> routes = new HashMap<>();
    private final Store store;
    private final WeChatStub weChat = new WeChatStub();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final HttpServer http;
    private LicenceStub licence;
    private int deadPort;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The files it serves are given out at its own address, as a real server gives its own.
        store = new Store(Path.of(System.getProperty("stubs.dir", "stubs"), "server", "seed.json"),
                "http://127.0.0.1:" + port() + "/uploads/", this::log);
        route("/login/login/doLogin", store::login);
        route("/login/Register/doRegister", store::register);
        route("/login/Register/sendCode", store::sendCode);
        route("/login/Resetpwd/reset", store::resetPwd);
        route("/login/login/wxLogin", store::wxLogin);
        route("/login/Wxapp/bindPhone", store::bindPhone);
        route("/api/Memberinfo/read", store::memberinfo);
        route("/api/Memberinfo/editInfo", store::editInfo);
        route("/api/Appindex/homeno", p -> store.accounts("home", p));
        route("/api/Appindex/companyno", p -> store.accounts("company", p));
        route("/api/Appindex/banner", p -> store.seedAll("banners", p));
        route("/api/Appindex/iconnav", p -> store.seedAll("iconnav", p));
        route("/api/Appindex/notice", p -> store.seedAll("notices", p));
        route("/api/Appindex/category", p -> store.seedAll("categories", p));
        route("/api/Appindex/content", store::indexContent);
        route("/api/Appindex/news", p -> store.seedList("news", p, "catid", "catid"));
        route("/api/Appindex/vrlive", p -> store.seedList("image_lives", p));
        route("/api/Appindex/vrlive/video", p -> store.seedList("video_lives", p, "cate_id", "cate_id"));
        route("/api/Appactive/index", p -> store.seedList("activities", p));
        route("/appheadline/index/lists", p -> store.seedList("headlines", p, "type", "type"));
        route("/appshop/index/banner", p -> store.seedAll("shop_banners", p));
        route("/appshop/index/topCategory", p -> store.seedAll("goods_categories", p, "target_member_id", "member_id"));
        route("/appshop/index/lists", p -> store.seedList("goods", p, "cate_id", "cate_id"));
        route("/applive/index/topCategory", p -> store.seedAll("live_categories", p, "target_member_id", "member_id"));
        route("/applive/index/lists", store::applive);
        route("/api/Appupgrade/check_version", store::checkVersion);
        route("/appdynamic/Dynamic/lists", store::dynamicList);
        route("/appdynamic/Dynamic/dynamicDetail", store::dynamicDetail);
        route("/appdynamic/Dynamic/dynamicAdd", store::dynamicAdd);
        route("/appdynamic/Dynamic/dynamicCategory", p -> store.dynamicCategory());
        route("/appdynamic/Dynamic/dynamicPraise", store::dynamicPraise);
        route("/appdynamic/Dynamic/dynamiComment", store::comments);
        route("/appdynamic/Dynamic/dynamicDiscuss", store::discuss);
        route("/appdynamic/Dynamic/discussHuifu", store::reply);
        route("/appdynamic/Dynamic/delMyDiscuss", store::delMyDiscuss);
        route("/member/Appfocus/focus", store::focus);
        route("/member/Appfocus/list", store::focusList);
        route("/appdeliver/Deliver/index", store::deliverIndex);
        route("/appdeliver/Deliver/save", store::deliverSave);
        route("/sns/oauth2/access_token", weChat::accessToken);
        route("/sns/userinfo", weChat::userInfo);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Binds 127.0.0.1 on a free port, with a fresh store seeded from stubs/server/seed.json. */
    public static StubServer start() {
        try {
            return new StubServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * The app.hosts value: the REST, upload and WeChat hosts go to this server; the licence host
     * goes to the licence stand-in when licenceRefuses, else to a local port where nothing listens.
     */
    public synchronized String hosts(boolean licenceRefuses) {
        String self = "127.0.0.1:" + port();
        int licencePort;
        if (licenceRefuses) {
            if (licence == null) {
                licence = LicenceStub.start();
            }
            licencePort = licence.port();
        } else {
            if (deadPort == 0) {
                try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
                    deadPort = s.getLocalPort();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            licencePort = deadPort;
        }
        return "api.example=" + self + ",upload-server.example=" + self + ",api.weixin.qq.com=" + self
                + ",203.0.113.10=127.0.0.1:" + licencePort;
    }

    /** The last code the log shows sent to this phone, or null. */
    public String lastSmsCode(String phone) {
        String prefix = "SMS to " + phone + ": ";
        synchronized (log) {
            for (int i = log.size() - 1; i >= 0; i--) {
                if (log.get(i).startsWith(prefix)) {
                    return log.get(i).substring(prefix.length());
                }
            }
        }
        return null;
    }

    @Override
    public synchronized void close() {
        http.stop(0);
        pool.shutdownNow();
        if (licence != null) {
            licence.close();
        }
    }

    private void log(String line) {
        synchronized (log) {
            log.add(line);
        }
        System.out.println("[stub-server] " + line);
    }

    private void route(String path, Function<Map<String, String>, JsonObject> answer) {
        routes.put(path, answer);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/uploads/")) {
                serveUpload(ex, path.substring("/uploads/".length()));
                return;
            }
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject reply;
            if (path.equals("/home/upload/handle")) {
                reply = upload(p, type, body);
            } else {
                if (type.startsWith("application/x-www-form-urlencoded")) {
                    p.putAll(form(new String(body, StandardCharsets.UTF_8)));
                }
                Function<Map<String, String>, JsonObject> answer = routes.get(path);
                if (answer == null) {
                    log(ex.getRequestMethod() + " " + path + " -> 404");
                    send(ex, 404, JSON, gson.toJson(Store.fail(404, "接口不存在")).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply = answer.apply(p);
            }
            log(ex.getRequestMethod() + " " + path + " " + p + " -> "
                    + (reply.has("code") ? reply.get("code") : reply.has("errcode") ? reply.get("errcode") : 0));
            send(ex, 200, JSON, gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log(ex.getRequestMethod() + " " + path + " failed: " + e);
            e.printStackTrace();
            send(ex, 500, JSON, gson.toJson(Store.fail(500, "服务器错误")).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveUpload(HttpExchange ex, String key) throws IOException {
        if (key.startsWith("seed/")) {
            send(ex, 200, "image/png", SEED_IMAGE);
            return;
        }
        byte[] bytes = store.uploaded(key);
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, store.uploadedType(key), bytes);
        }
    }

    /** multipart/form-data with the file in the part named "file"; other parts become fields. */
    private JsonObject upload(Map<String, String> p, String type, byte[] body) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!type.startsWith("multipart/form-data") || !boundary.find()) {
            return Store.fail(400, "请使用multipart/form-data上传");
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.group(1);
        byte[] file = null;
        String fileName = null;
        String fileType = null;
        int at = text.indexOf(delimiter);
        while (at >= 0 && !text.startsWith("--", at + delimiter.length())) {
            int headStart = at + delimiter.length();
            int headEnd = text.indexOf("\r\n\r\n", headStart);
            int next = headEnd < 0 ? -1 : text.indexOf("\r\n" + delimiter, headEnd + 4);
            if (next < 0) {
                break;
            }
            String head = text.substring(headStart, headEnd);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = find(head, "(?<![A-Za-z])name=\"([^\"]*)\"");
            if ("file".equals(name)) {
                file = data;
                fileName = new String(String.valueOf(find(head, "filename=\"([^\"]*)\""))
                        .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                fileType = find(head, "(?i)content-type:\\s*([^\\r\\n]+)");
            } else if (name != null) {
                p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
        return store.upload(p.getOrDefault("dir", "files"), fileName, fileType, file);
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> p = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return p;
        }
        for (String pair : encoded.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return p;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
