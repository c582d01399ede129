/*
 * Replacement for the app's server (config/UrlConfig.URI cannot be reached), written for tests and the
 * start command. Speaks the app's protocol over HTTP on 127.0.0.1: the body is the request bean's JSON
 * (TransType, TransKey = md5(TransType + TrasnTimeSpan), TrasnTimeSpan, pCustID, p-fields); the reply is
 * {"nResul","sMessage","Data":"<JSON string>"}. State is kept in memory (Store); the codes are in Codes.
 * Uploads go to its own FTP server (Apache FtpServer on 127.0.0.1, the S1050 FtpUploadAddress, user and
 * password of the settings) into a temporary folder, served under /files/ (the S1050 FtpLookAddress);
 * a PUT to /files/<path> stores one too.
 * Start: ReplacementServer.start(port) or `main [port]`; point the app at url() via -Dyueyue.url.
 */
package com.dorvivia.yueyue.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReplacementServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    final Store store = new Store();
    private final Codes codes;
    private final File ftpRoot;
    private final Listener ftpListener;
    private final FtpServer ftp;

    private ReplacementServer(int port) throws IOException, FtpException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        codes = new Codes(this);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        ftpRoot = Files.createTempDirectory("yueyue-ftp").toFile();
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(0);
        ftpListener = listener.createListener();
        factory.addListener("default", ftpListener);
        BaseUser user = new BaseUser();
        user.setName(store.settings.s("FtpUserName"));
        user.setPassword(store.settings.s("FtpPassword"));
        user.setHomeDirectory(ftpRoot.getAbsolutePath());
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        factory.getUserManager().save(user);
        ftp = factory.createServer();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static ReplacementServer start(int port) {
        try {
            ReplacementServer s = new ReplacementServer(port);
            s.http.start();
            s.ftp.start();
            return s;
        } catch (IOException | FtpException e) {
            throw new IllegalStateException("cannot start the replacement server", e);
        }
    }

    public int getPort() { return http.getAddress().getPort(); }

    /** The address to give the app (System property yueyue.url); any path is accepted. */
    public String url() { return base() + "YY_WebService.asmx/APP_Interface"; }

    String base() { return "http://127.0.0.1:" + getPort() + "/"; }

    /** The port of the FTP server (S1050 FtpUploadAddress). */
    int ftpPort() { return ftpListener.getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        ftp.stop();
        try {
            Files.walk(ftpRoot.toPath()).sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (IOException ignored) { }
    }

    // ---- test hooks (what an SMS gateway, the payment notice and the back office would do) ----

    /** The last SMS code sent to this phone (T1009 and the bank-card code), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) { return store.lastSms.get(phone); }
    }

    /** Payment provider's notice: marks a payment order (U1003 / U1056 orderNo) paid. */
    public boolean confirmPayment(String orderNo) {
        synchronized (store) { return codes.paid(orderNo, false); }
    }

    /** The payment provider's view: the newest payment order number of this account, or null. */
    public String lastPaymentOrder(int custId) {
        synchronized (store) {
            String last = null;
            for (Store.Rec p : store.payments.values())
                if (p.i("CustID") == custId && (last == null || p.s("OrderNo").compareTo(last) > 0)) last = p.s("OrderNo");
            return last;
        }
    }

    /** Back office: approves or rejects a provider application (U1014) or video change (U1062). */
    public boolean reviewServant(int custId, boolean approve) {
        synchronized (store) { return codes.reviewServant(custId, approve); }
    }

    /** Back office: approves or rejects a real-name verification (ID photos). */
    public boolean reviewRealName(int custId, boolean approve) {
        synchronized (store) { return codes.reviewRealName(custId, approve); }
    }

    /** The account a chat token (U1064) belongs to, or 0. */
    public int tokenUser(String token) {
        synchronized (store) {
            for (Store.Rec u : store.users.values()) if (!u.s("Token").isEmpty() && u.s("Token").equals(token)) return u.i("ID");
            return 0;
        }
    }

    /** Back office: the feedback (U1046) an account sent, each as {text, "|"-joined picture paths}. */
    public List<String[]> feedback(int custId) {
        synchronized (store) {
            List<String[]> l = new ArrayList<>();
            for (Store.Rec f : store.feedback) if (f.i("CustID") == custId) l.add(new String[]{f.s("BackOpinion"), f.s("ImageUrls")});
            return l;
        }
    }

    /** Stores a file as an upload would (served at FtpLookAddress + path). */
    public void putFile(String path, byte[] data) { store.files.put(clean(path), data); }

    /** A stored or uploaded file, or null. */
    public byte[] file(String path) {
        String p = clean(path);
        byte[] b = store.files.get(p);
        if (b == null && !p.contains("..")) {
            File f = new File(ftpRoot, p);
            try { if (f.isFile()) b = Files.readAllBytes(f.toPath()); } catch (IOException ignored) { }
        }
        return b;
    }

    private static String clean(String p) { return p.replace('\\', '/').replaceAll("^/+", "").replaceAll("/+", "/"); }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) { files(ex, URLDecoder.decode(path.substring(7), "UTF-8")); return; }
            String body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (!body.startsWith("{")) body = formJson(body.isEmpty() ? ex.getRequestURI().getRawQuery() : body);
            byte[] out = GSON.toJson(dispatch(body)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private void files(HttpExchange ex, String path) throws IOException {
        String m = ex.getRequestMethod();
        if ("PUT".equals(m) || "POST".equals(m)) {
            putFile(path, read(ex.getRequestBody()));
            ex.sendResponseHeaders(201, -1);
            return;
        }
        byte[] b = file(path);
        if (b == null) { ex.sendResponseHeaders(404, -1); return; }
        String n = path.toLowerCase();
        ex.getResponseHeaders().set("Content-Type", n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg")
                ? "image/jpeg" : n.endsWith(".mp4") ? "video/mp4" : "application/octet-stream");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    /** ASMX-style form or query: the first field whose value is a JSON object. */
    private static String formJson(String form) {
        if (form != null) for (String kv : form.split("&")) {
            try {
                String v = URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8").trim();
                if (v.startsWith("{")) return v;
            } catch (IOException | IllegalArgumentException ignored) { }
        }
        return "";
    }

    /** Checks the envelope and runs the code; always returns nResul, sMessage and Data. */
    JsonObject dispatch(String body) {
        JsonObject req;
        try {
            req = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return envelope("0", "请求格式错误", new JsonObject());
        }
        String type = str(req, "TransType"), span = str(req, "TrasnTimeSpan"), key = str(req, "TransKey");
        if (type.isEmpty() || !md5(type + span).equals(key)) return envelope("0", "TransKey校验失败", new JsonObject());
        Codes.H h = codes.map.get(type);
        if (h == null) return envelope("0", "未知的交易类型: " + type, new JsonObject());
        JsonObject data;
        synchronized (store) {
            try {
                data = h.run(new Codes.Req(req));
            } catch (Codes.Fail f) {
                return envelope("0", f.getMessage(), new JsonObject());
            } catch (RuntimeException e) {
                e.printStackTrace();
                return envelope("0", "服务器内部错误", new JsonObject());
            }
        }
        JsonObject env = envelope("1", "", data);
        for (String k : new String[]{"state", "message", "token", "pageCount", "rowCount"})   // U1064 / L1070 read these on top
            if (("U1064".equals(type) || "L1070".equals(type)) && data.has(k)) env.add(k, data.get(k));
        return env;
    }

    private static JsonObject envelope(String nResul, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("nResul", nResul);
        o.addProperty("sMessage", msg);
        o.addProperty("Data", GSON.toJson(data));
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
        Thread.currentThread().join();
    }
}
