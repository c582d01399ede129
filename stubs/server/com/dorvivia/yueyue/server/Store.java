/*
 * Part of the replacement for the app's server (written for tests and the start command): the
 * in-memory data store. Reference data comes from server-data.json on the class path; everything
 * else (accounts, SMS codes, orders, payments, follows, blacklist, balances, bills, messages,
 * uploaded files) lives here and changes only through the app's calls and the test hooks.
 */
package com.dorvivia.yueyue.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

final class Store {

    /** LoginOutBean keys (U1001, S1013). */
    static final String[] LOGIN = {"ID", "PhoneNumber", "Name", "CustType", "CheckState", "HeadImage", "Sex",
            "RecommendCode", "CheckRealName", "Declaration", "RealName", "IDCardNO", "Vocation", "Height", "Weight",
            "DateOfBirth", "IDCardNOImage", "VideoUrl", "Label", "RecommendCode1", "Token", "AddTime", "FileUrl",
            "LevelValue", "BankName", "CardNo", "BranchBankCode", "BranchBankName", "BankPhoneNumber", "ProvName",
            "CityName", "RobState", "FriendCount", "CustRobUpperLimit", "MinuteMoneyLimit", "MatchState",
            "UpdateVideoState", "UnReadCount", "VideoImgUrl"};

    /** A row: every value is a string, as on the wire. */
    static final class Rec extends LinkedHashMap<String, String> {
        String s(String k) { String v = get(k); return v == null ? "" : v; }
        Rec with(String k, Object v) { put(k, v == null ? "" : String.valueOf(v)); return this; }
        Rec pick(String... ks) { Rec r = new Rec(); for (String k : ks) r.put(k, s(k)); return r; }
        BigDecimal m(String k) { BigDecimal b = num(s(k)); return b == null ? BigDecimal.ZERO : b; }
        int i(String k) { try { return Integer.parseInt(s(k).trim()); } catch (NumberFormatException e) { return 0; } }
    }

    /** An order (date order, or OrderType "2" video chat); servants = the confirmed ones, by ID. */
    static final class Order {
        final Rec f = new Rec();
        final List<Integer> applicants = new ArrayList<>();
        final LinkedHashMap<Integer, Rec> servants = new LinkedHashMap<>();
        final List<Rec> complaints = new ArrayList<>();
        boolean custDeleted;
        int id() { return f.i("OrderID"); }
        int cust() { return f.i("CustID"); }
        String state() { return f.s("OrderState"); }
        boolean video() { return "2".equals(f.s("OrderType")); }
        List<Integer> active() {
            List<Integer> l = new ArrayList<>();
            for (Map.Entry<Integer, Rec> e : servants.entrySet()) if (!"1".equals(e.getValue().s("CancelState"))) l.add(e.getKey());
            return l;
        }
    }

    final Rec settings;
    final List<Rec> classes, cities, labels, levels, banks, branches;
    final Map<Integer, Rec> users = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<String, Rec> payments = new HashMap<>();          // orderNo -> payment order
    final Map<Integer, LinkedHashSet<Integer>> follows = new HashMap<>();
    final Map<Integer, LinkedHashMap<Integer, String>> blacks = new HashMap<>();
    final List<Rec> bills = new ArrayList<>(), messages = new ArrayList<>(), feedback = new ArrayList<>();
    final Map<String, String> sms = new HashMap<>();            // phone|type -> code
    final Map<String, String> lastSms = new HashMap<>();        // phone -> last code
    final Set<String> verified = new HashSet<>();               // phone|type checked by U1004
    final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    final Random rnd = new SecureRandom();
    int nextUser = 1, nextOrder = 1, seq;

    Store() {
        JsonObject d;
        try (InputStream in = Store.class.getResourceAsStream("/server-data.json")) {
            if (in == null) throw new IllegalStateException("server-data.json not on the class path");
            d = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        settings = rec(d.getAsJsonObject("settings"));
        classes = recs(d, "classes"); cities = recs(d, "cities"); labels = recs(d, "labels");
        levels = recs(d, "levels"); banks = recs(d, "banks"); branches = recs(d, "branches");
        for (Rec a : recs(d, "accounts")) {
            Rec u = newUser();
            u.putAll(a);
            users.put(u.i("ID"), u);
            nextUser = Math.max(nextUser, u.i("ID") + 1);
        }
    }

    private static Rec rec(JsonObject o) {
        Rec r = new Rec();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) r.put(e.getKey(), e.getValue().getAsString());
        return r;
    }

    private static List<Rec> recs(JsonObject d, String k) {
        List<Rec> l = new ArrayList<>();
        if (d.has(k)) for (JsonElement e : d.getAsJsonArray(k)) l.add(rec(e.getAsJsonObject()));
        return l;
    }

    /** A blank account with the defaults of a fresh registration. */
    Rec newUser() {
        Rec u = new Rec();
        for (String k : LOGIN) u.put(k, "");
        u.with("CustType", "1").with("CheckState", "0").with("CheckRealName", "0").with("LevelValue", "1")
                .with("RobState", "0").with("MatchState", "0").with("UpdateVideoState", "0")
                .with("Balance", "0.00").with("ChatBalance", "0.00").with("AddTime", now());
        return u;
    }

    // ---- lookups ----
    Rec user(int id) { return users.get(id); }

    Rec byPhone(String phone) {
        for (Rec u : users.values()) if (u.s("PhoneNumber").equals(phone)) return u;
        return null;
    }

    Rec byCode(String code) {
        for (Rec u : users.values()) if (!code.isEmpty() && u.s("RecommendCode").equalsIgnoreCase(code)) return u;
        return null;
    }

    static Rec find(List<Rec> l, String k, String v) {
        for (Rec r : l) if (r.s(k).equals(v)) return r;
        return null;
    }

    Rec level(Rec u) {
        Rec l = find(levels, "LevelValue", u.s("LevelValue"));
        return l != null ? l : levels.isEmpty() ? new Rec() : levels.get(0);
    }

    boolean blocked(int owner, int other) {
        LinkedHashMap<Integer, String> b = blacks.get(owner);
        return b != null && b.containsKey(other);
    }

    LinkedHashSet<Integer> follows(int id) {
        LinkedHashSet<Integer> s = follows.get(id);
        if (s == null) follows.put(id, s = new LinkedHashSet<>());
        return s;
    }

    /** Users referred by `id` directly (direct) or through one of them (indirect). */
    List<Rec> team(Rec me, boolean direct) {
        List<Rec> out = new ArrayList<>();
        for (Rec u : users.values()) {
            Rec ref = byCode(u.s("RecommendCode1"));
            if (ref == null) continue;
            if (direct && ref == me) out.add(u);
            if (!direct && ref != me && byCode(ref.s("RecommendCode1")) == me) out.add(u);
        }
        return out;
    }

    int unread(int id) {
        int n = 0;
        for (Rec m : messages) if (m.i("CustID") == id && !"1".equals(m.s("Read"))) n++;
        return n;
    }

    /** The LoginOutBean view of an account, with the computed fields filled in. */
    Rec loginBean(Rec u) {
        Rec r = u.pick(LOGIN);
        Rec l = level(u);
        r.with("FriendCount", follows(u.i("ID")).size()).with("UnReadCount", unread(u.i("ID")))
                .with("CustRobUpperLimit", l.s("RobUpperLimit")).with("MinuteMoneyLimit", l.s("MinuteMoneyLimit"));
        return r;
    }

    // ---- money ----
    static BigDecimal num(String s) {
        try { return new BigDecimal(s.trim()); } catch (RuntimeException e) { return null; }
    }

    static String fmt(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    /** Adds an S1041 row; money is signed. */
    void bill(int id, BigDecimal signed, String type, String title) {
        bills.add(new Rec().with("CustID", id).with("AddTime", now()).with("Title", title)
                .with("Money", fmt(signed)).with("Type", type));
    }

    void credit(int id, BigDecimal amt, String type, String title) {
        Rec u = user(id);
        if (u == null || amt.signum() <= 0) return;
        u.with("Balance", fmt(u.m("Balance").add(amt)));
        bill(id, amt, type, title);
    }

    boolean debit(int id, BigDecimal amt, String type, String title) {
        Rec u = user(id);
        if (u == null || amt.signum() < 0 || u.m("Balance").compareTo(amt) < 0) return false;
        u.with("Balance", fmt(u.m("Balance").subtract(amt)));
        bill(id, amt.negate(), type, title);
        return true;
    }

    void message(int id, String type, String title, String content, String json) {
        messages.add(new Rec().with("CustID", id).with("NewsType", type).with("Title", title).with("Content", content)
                .with("SendTime", now()).with("JsonData", json).with("Read", "0"));
    }

    // ---- ids, codes, time ----
    String newOrderNo() { return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq % 10000); }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(rnd.nextInt(10));
        return b.toString();
    }

    String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) b.append(String.format("%02x", rnd.nextInt(256)));
        return b.toString();
    }

    String newRecommendCode() {
        String c;
        do { c = "YY" + digits(4); } while (byCode(c) != null);
        return c;
    }

    static String now() { return fmtTime(new Date()); }

    static String fmtTime(Date d) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d); }

    /** Parses "yyyy-MM-dd H:m:s", "yyyy-MM-dd H:m" or "yyyy-M-d"; null if none fits. */
    static Date time(String s) {
        for (String p : new String[]{"yyyy-MM-dd H:m:s", "yyyy-MM-dd H:m", "yyyy-M-d"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(s.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    static String age(String dob) {
        Date d = time(dob);
        if (d == null) return "";
        Calendar b = Calendar.getInstance(), n = Calendar.getInstance();
        b.setTime(d);
        int a = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (n.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) a--;
        return String.valueOf(Math.max(a, 0));
    }

    /** Great-circle distance in km, or -1 when a position is unknown. */
    static double km(String lat1, String lng1, String lat2, String lng2) {
        BigDecimal a = num(lat1), b = num(lng1), c = num(lat2), d = num(lng2);
        if (a == null || b == null || c == null || d == null) return -1;
        double p1 = Math.toRadians(a.doubleValue()), p2 = Math.toRadians(c.doubleValue());
        double dp = p2 - p1, dl = Math.toRadians(d.doubleValue() - b.doubleValue());
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** City name without the administrative suffix, for comparing AMap names with ours. */
    static String city(String s) {
        return s.trim().replaceAll("(省|市|自治区|特别行政区|壮族|回族|维吾尔)+$", "");
    }
}
