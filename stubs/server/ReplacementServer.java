// Part of the replacement server (stand-in for the file-storage service): HTTPS API and downloads, plain HTTP files, FTPES uploads.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.AuthenticationFailedException;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.UsernamePasswordAuthentication;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ReplacementServer {
    static final String HOST = "https://filehost.example";
    static final Path FILES = Paths.get("stubs/server-files");
    static final List<String> ACTIONS = List.of("check_login", "check_openid_token", "check_user_pw_for_upload",
            "reg_firebase_uid", "get_folder", "search_str_all", "create_folder", "move_f", "delete_f", "rename_f",
            "get_billing_info", "upload_done");

    public final Path data;
    // user, password, email, number, "FB|token" / "GG|token" or null, gold, expiry date, alert message
    final List<String[]> accounts = new ArrayList<>();
    /** The payment options of stubs/payment.properties (sms_cmd01.., urlOtherPayment). */
    final Properties payment = new Properties();
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    final Set<String> paid = ConcurrentHashMap.newKeySet();
    /** The push token each account registered with reg_firebase_uid (trimmed). */
    public final Map<String, String> firebaseTokens = new ConcurrentHashMap<>();
    /** Test use: get_billing_info's values (sms_cmd01..10, urlOtherPayment) in place of payment.properties' ones. */
    public final Map<String, String> billing = new ConcurrentHashMap<>();
    /** Test use: the user info's alertMessage in place of the account's own, unless null. */
    public volatile String alertMessage;
    final ExecutorService exec = Executors.newCachedThreadPool();
    HttpsServer https;
    HttpServer http;
    FtpServer ftp;

    /** A reply other than "1": "value|info". */
    static class Fail extends RuntimeException {
        Fail(String reply) {
            super(reply);
        }
    }

    public static void main(String[] args) throws Exception {
        start(Paths.get(args.length > 0 ? args[0] : "target/server-data"));
        System.out.println("Replacement server on " + address() + ": HTTPS 443, HTTP 80, FTPES 56868");
    }

    public static ReplacementServer start(Path dataDir) throws Exception {
        ReplacementServer s = new ReplacementServer(dataDir);
        s.run();
        return s;
    }

    ReplacementServer(Path dataDir) throws IOException {
        data = dataDir.toAbsolutePath().normalize();
        Properties p = new Properties();
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/accounts.properties");
             InputStream pay = ReplacementServer.class.getResourceAsStream("/payment.properties")) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            payment.load(new InputStreamReader(pay, StandardCharsets.UTF_8));
        }
        for (int i = 1; p.getProperty("account." + i + ".user") != null; i++) {
            String k = "account." + i + ".";
            String oid = p.getProperty(k + "openid");
            accounts.add(new String[]{p.getProperty(k + "user"), p.getProperty(k + "password"), p.getProperty(k + "email"),
                    p.getProperty(k + "number"), oid == null ? null : oid + "|" + p.getProperty(k + "openid_token"),
                    p.getProperty(k + "gold", "0"), p.getProperty(k + "expire", ""), p.getProperty(k + "alert", "")});
        }
        for (String[] a : accounts) {
            Path home = data.resolve(a[0]), seed = FILES.resolve("accounts/" + a[0]);
            if (Files.exists(home)) continue;
            Files.createDirectories(home);
            if (Files.isDirectory(seed)) try (Stream<Path> w = Files.walk(seed)) {
                for (Path f : (Iterable<Path>) w::iterator) {
                    Path t = home.resolve(seed.relativize(f).toString());
                    if (Files.isDirectory(f)) Files.createDirectories(t);
                    else Files.copy(f, t);
                }
            }
        }
    }

    /** The loopback address the hosts file gives the code's host name (127.0.0.1 with stubs/hosts). */
    static String address() {
        try {
            InetAddress a = InetAddress.getByName("filehost.example");
            return a.isLoopbackAddress() ? a.getHostAddress() : "127.0.0.1";
        } catch (IOException e) {
            return "127.0.0.1";
        }
    }

    void run() throws Exception {
        String addr = address();
        String ks = System.getProperty("server.keystore", "target/server.jks");
        char[] pw = "changeit".toCharArray();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(KeyStore.getInstance(new File(ks), pw), pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(addr, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        https.createContext("/", this::secure);
        https.setExecutor(exec);
        https.start();
        http = HttpServer.create(new InetSocketAddress(addr, 80), 0);
        http.createContext("/", x -> {
            Path root = FILES.resolve("http").toAbsolutePath(), p = root.resolve(x.getRequestURI().getPath().substring(1)).normalize();
            serve(x, p.startsWith(root) ? p : root);
        });
        http.setExecutor(exec);
        http.start();

        FtpServerFactory f = new FtpServerFactory();
        ListenerFactory l = new ListenerFactory();
        l.setServerAddress(addr);
        l.setPort(56868);
        SslConfigurationFactory ssl = new SslConfigurationFactory();
        ssl.setKeystoreFile(new File(ks));
        ssl.setKeystorePassword("changeit");
        l.setSslConfiguration(ssl.createSslConfiguration());
        DataConnectionConfigurationFactory dc = new DataConnectionConfigurationFactory();
        dc.setPassiveAddress(addr);
        l.setDataConnectionConfiguration(dc.createDataConnectionConfiguration());
        f.addListener("default", l.createListener());
        f.setUserManager(new UserManager() {
            public User getUserByName(String n) {
                String[] a = account(n);
                if (a == null) return null;
                BaseUser u = new BaseUser();
                u.setName(n);
                u.setPassword(a[1]);
                u.setHomeDirectory(data.resolve(a[0]).toString());
                u.setAuthorities(List.of(new WritePermission(), new ConcurrentLoginPermission(0, 0)));
                return u;
            }

            public User authenticate(Authentication au) throws AuthenticationFailedException {
                if (au instanceof UsernamePasswordAuthentication) {
                    UsernamePasswordAuthentication up = (UsernamePasswordAuthentication) au;
                    String[] a = account(up.getUsername());
                    if (a != null && a[1].equals(up.getPassword())) return getUserByName(up.getUsername());
                }
                throw new AuthenticationFailedException("Wrong username or password");
            }

            public String[] getAllUserNames() {
                return accounts.stream().map(a -> a[0]).toArray(String[]::new);
            }

            public void delete(String n) {
            }

            public void save(User u) {
            }

            public boolean doesExist(String n) {
                return account(n) != null;
            }

            public String getAdminName() {
                return "";
            }

            public boolean isAdmin(String n) {
                return false;
            }
        });
        ftp = f.createServer();
        ftp.start();
    }

    public void stop() {
        https.stop(0);
        http.stop(0);
        ftp.stop();
        exec.shutdownNow();
    }

    /** Test-only: the account's user info says expired "0" from now on. */
    public void markPaid(String user) {
        paid.add(user);
    }

    /** Test use only: every account unpaid again, as at the start. */
    public void resetPaid() {
        paid.clear();
    }

    String[] account(String n) {
        for (String[] a : accounts)
            if (a[0].equalsIgnoreCase(n) || a[2].equalsIgnoreCase(n)) return a;
        return null;
    }

    void secure(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        if (path.startsWith("/f/")) {
            Path p;
            try {
                p = data.resolve(unhex(path.substring(3))).normalize();
            } catch (Fail e) {
                p = data;
            }
            serve(x, p.startsWith(data) ? p : data);
            return;
        }
        if (!path.equals("/tool/api_app/running.html")) {
            serve(x, data);
            return;
        }
        String act = null, reply;
        try {
            String q = x.getRequestURI().getRawQuery();
            JsonObject o = null;
            for (String kv : q == null ? new String[0] : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0 && ACTIONS.contains(kv.substring(0, i))) {
                    act = kv.substring(0, i);
                    o = JsonParser.parseString(unhex(kv.substring(i + 1))).getAsJsonObject();
                }
            }
            if (act == null) throw new Fail("0|Unknown action");
            reply = "1|" + api(act, o);
        } catch (Fail e) {
            reply = e.getMessage();
        } catch (Exception e) {
            reply = "0|Server error: " + e;
        }
        System.out.println("api " + act + " -> " + reply.substring(0, reply.indexOf('|')));
        send(x, 200, "text/plain; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    synchronized String api(String act, JsonObject o) throws IOException {
        String[] a = auth(o);
        switch (act) {
            case "check_user_pw_for_upload":
                if (!s(o, "password").equals(a[1])) throw new Fail("0|Wrong password");
            case "check_login":
            case "check_openid_token": {
                String t = s(o, "session_token");
                if (t.isEmpty()) {
                    t = UUID.randomUUID().toString().replace("-", "");
                    sessions.put(t, a[0]);
                }
                long used;
                try (Stream<Path> w = Files.walk(home(a))) {
                    used = w.mapToLong(p -> Files.isRegularFile(p) ? p.toFile().length() : 0).sum();
                }
                JsonObject j = new JsonObject();
                j.addProperty("session_token", t);
                j.addProperty("userid_number", a[3]);
                j.addProperty("alertMessage", alertMessage != null ? alertMessage : a[7]);
                j.addProperty("nGold", a[5]);
                j.addProperty("nQuota", used + " B");
                j.addProperty("expireDate", a[6]);
                j.addProperty("expired", paid.contains(a[0]) ? "0" : "1");
                j.addProperty("urlInfo", "");
                return j.toString();
            }
            case "get_folder": {
                Path d = own(a, s(o, "fid_enc"));
                if (!Files.exists(d)) throw new Fail("0|Folder not found");
                boolean file = Files.isRegularFile(d), files = file || i(o, "file_only") == 1, folders = i(o, "folder_only") == 1;
                try (Stream<Path> w = Files.list(file ? d.getParent() : d)) {
                    return list(w.filter(p -> Files.isDirectory(p) ? !files : !folders), i(o, "order_by"));
                }
            }
            case "search_str_all": {
                String q = s(o, "search_str").toLowerCase();
                try (Stream<Path> w = Files.walk(home(a))) {
                    return list(w.filter(p -> p.getNameCount() > data.getNameCount() + 1
                            && p.getFileName().toString().toLowerCase().contains(q)), i(o, "order_by"));
                }
            }
            case "create_folder":
                Files.createDirectories(dir(a, s(o, "fidEncDest")).resolve(name(s(o, "folderNameToCreate"))));
                return "";
            case "move_f": {
                Path d = dir(a, s(o, "fidEncDest"));
                for (String id : s(o, "listIdFileEnc").split(",")) {
                    if (id.isEmpty()) continue;
                    Path p = item(a, id), t = d.resolve(p.getFileName().toString());
                    if (d.startsWith(p)) throw new Fail("0|Cannot move a folder into itself");
                    if (Files.exists(p)) Files.move(p, t);
                    else if (!Files.exists(t)) throw new Fail("0|File or folder not found");
                }
                return "";
            }
            case "delete_f":
                for (String id : s(o, "listIdFileEnc").split(",")) {
                    if (id.isEmpty() || !Files.exists(item(a, id))) continue;
                    try (Stream<Path> w = Files.walk(item(a, id))) {
                        for (Path p : w.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
                    }
                }
                return "";
            case "rename_f": {
                Path p = item(a, s(o, "fid_enc")), t = p.resolveSibling(name(s(o, "new_name")));
                if (Files.exists(p)) Files.move(p, t);
                else if (!Files.exists(t)) throw new Fail("0|File or folder not found");
                return "";
            }
            case "get_billing_info": {
                JsonObject j = new JsonObject();
                for (int i = 1; i <= 10; i++) j.addProperty(String.format("sms_cmd%02d", i), pay(String.format("sms_cmd%02d", i)));
                j.addProperty("urlOtherPayment", pay("urlOtherPayment"));
                return j.toString();
            }
            case "upload_done": {
                Path home = home(a), src = home.resolve(s(o, "filename_on_server")).normalize();
                if (!src.startsWith(home) || src.equals(home)) throw new Fail("0|Bad filename_on_server");
                Path t = dir(a, s(o, "folderID")).resolve(src.getFileName().toString());
                if (Files.isRegularFile(src)) {
                    Files.move(src, t, StandardCopyOption.REPLACE_EXISTING);
                    Path sd = src.getParent();
                    try (Stream<Path> w = Files.list(sd)) {
                        if (!sd.equals(home) && w.findAny().isEmpty()) Files.delete(sd);
                    }
                } else if (!Files.isRegularFile(t)) throw new Fail("0|Uploaded file not found: " + s(o, "filename_on_server"));
                return "";
            }
            default: // reg_firebase_uid
                firebaseTokens.put(a[0], s(o, "firebase_token").trim());
                return "";
        }
    }

    String pay(String k) {
        return billing.getOrDefault(k, payment.getProperty(k, ""));
    }

    /** The account the request's auth block names: session token, else open-id token, else user/password. */
    String[] auth(JsonObject o) {
        String t = s(o, "session_token"), oid = s(o, "token_open_id");
        if (!t.isEmpty()) {
            String u = sessions.get(t);
            if (u == null) throw new Fail("-1|Session expired, please log in again");
            return account(u);
        }
        if (!oid.isEmpty()) {
            for (String[] a : accounts)
                if (oid.equals(a[4])) return a;
            throw new Fail("0|Unknown open id token");
        }
        String[] a = account(s(o, "username_or_email"));
        if (a == null || !a[1].equals(s(o, "password"))) throw new Fail("0|Wrong username or password");
        return a;
    }

    Path home(String[] a) {
        return data.resolve(a[0]);
    }

    /** The path of an id ("-1" = the account's root), inside the account's tree. */
    Path own(String[] a, String id) {
        Path p = id.equals("-1") ? home(a) : data.resolve(unhex(id)).normalize();
        if (!p.startsWith(home(a))) throw new Fail("0|File or folder not found");
        return p;
    }

    Path dir(String[] a, String id) {
        Path p = own(a, id);
        if (!Files.isDirectory(p)) throw new Fail("0|Folder not found");
        return p;
    }

    Path item(String[] a, String id) {
        Path p = own(a, id);
        if (p.equals(home(a))) throw new Fail("0|Cannot change the root folder");
        return p;
    }

    static String name(String n) {
        n = n.trim();
        if (n.isEmpty() || n.equals(".") || n.equals("..") || n.contains("/") || n.contains("\\"))
            throw new Fail("0|Invalid name");
        return n;
    }

    /** FileItem array: folders first, then by order_by (1 A-Z, 2 Z-A, 3/4 size, 5/6 date). */
    String list(Stream<Path> s, int order) {
        Comparator<File> by = order == 3 || order == 4 ? Comparator.comparingLong(f -> f.isDirectory() ? 0 : f.length())
                : order == 5 || order == 6 ? Comparator.comparingLong(File::lastModified) : Comparator.comparing(File::getName);
        if (order == 2 || order == 4 || order == 6) by = by.reversed();
        JsonArray r = new JsonArray();
        s.map(Path::toFile).sorted(Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(by).thenComparing(File::getName)).forEach(f -> {
            Path p = f.toPath(), home = data.resolve(data.relativize(p).getName(0)), parent = p.getParent();
            String id = id(p), fp = home.relativize(parent).toString(), mime = URLConnection.guessContentTypeFromName(f.getName());
            JsonObject j = new JsonObject();
            j.addProperty("id", id);
            j.addProperty("basename", f.getName());
            j.addProperty("filetype", f.isDirectory() ? 0 : 1);
            j.addProperty("size", f.isDirectory() ? 0 : f.length());
            j.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(f.lastModified())));
            j.addProperty("filepath", fp.isEmpty() ? "" : "/" + fp);
            j.addProperty("parentid", parent.equals(home) ? "-1" : id(parent));
            if (!f.isDirectory()) {
                j.addProperty("url", HOST + "/f/" + id);
                j.addProperty("urlDownload", HOST + "/f/" + id);
                j.addProperty("mime", mime == null ? "application/octet-stream" : mime);
                if (mime != null && mime.startsWith("image/")) j.addProperty("urlThumbnail", HOST + "/f/" + id);
            }
            r.add(j);
        });
        return r.toString();
    }

    /** Id = hex of the path relative to the data folder ("user/dir/name"). */
    String id(Path p) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data.relativize(p).toString().getBytes(StandardCharsets.UTF_8)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static String unhex(String h) {
        if (!h.matches("([0-9a-fA-F]{2})*")) throw new Fail("0|Bad id");
        byte[] b = new byte[h.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        return new String(b, StandardCharsets.UTF_8);
    }

    static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static int i(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    static void serve(HttpExchange x, Path p) throws IOException {
        if (!Files.isRegularFile(p)) {
            send(x, 404, "text/plain", "Not found".getBytes());
            return;
        }
        String mime = URLConnection.guessContentTypeFromName(p.getFileName().toString());
        send(x, 200, mime == null ? "application/octet-stream" : mime, Files.readAllBytes(p));
    }

    static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        x.getResponseBody().write(b);
        x.close();
    }
}
