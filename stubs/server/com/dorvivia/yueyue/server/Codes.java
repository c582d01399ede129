/*
 * Part of the replacement for the app's server (written for tests and the start command): one handler
 * per transaction code. Each handler reads the request's p-fields, works on the Store and returns the
 * object that goes (as a JSON string) into the reply's "Data".
 */
package com.dorvivia.yueyue.server;

import com.dorvivia.yueyue.server.Store.Order;
import com.dorvivia.yueyue.server.Store.Rec;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.*;

final class Codes {

    interface H { JsonObject run(Req r); }

    /** Refusal of the whole request: nResul "0" with this sMessage. */
    static final class Fail extends RuntimeException {
        Fail(String m) { super(m); }
    }

    static final class Req {
        final JsonObject j;
        Req(JsonObject j) { this.j = j; }
        /** The first of these keys that is present, as text ("" if none). */
        String p(String... keys) {
            for (String k : keys) if (j.has(k) && !j.get(k).isJsonNull()) return ReplacementServer.str(j, k).trim();
            return "";
        }
        boolean has(String k) { return j.has(k) && !j.get(k).isJsonNull(); }
        int cust() { try { return Integer.parseInt(p("pCustID")); } catch (NumberFormatException e) { return 0; } }
    }

    static final String[] ORDER_ROW = {"OpenCityID", "Latitude", "Longitude", "CustID", "IDs", "ApplyState", "Sex",
            "IsCommend", "OrderID", "OrderNo", "OrderState", "OrderType", "HeadImage", "Name", "ClassID", "ClassName",
            "AgreedPlace", "AgreedTime", "OrderMoney", "AgreedEndTime", "TimeLong", "PeopleCount", "RedMoney",
            "AmountPaid", "ComplaintCount"};

    final Map<String, H> map = new HashMap<>();
    private final ReplacementServer srv;
    private final Store st;

    Codes(ReplacementServer srv) {
        this.srv = srv;
        this.st = srv.store;
        account();
        catalogue();
        customerOrders();
        servantSide();
        money();
        social();
        video();
        restored();
    }

    /** Codes chosen for the restored models (see /work/tools/CODES.md). */
    private void restored() {
        map.put("U1002", this::register);
        map.put("U1007", this::bankCode);
        map.put("U1015", this::realName);
        map.put("U1016", this::idPhotos);
        map.put("S1019", this::allLabels);
        map.put("U1020", this::commitLabel);
        map.put("U1021", this::updateImage);
        map.put("S1022", this::wallet);
        map.put("U1024", this::alipayString);
        map.put("U1030", this::payOrderByBalance);
        map.put("U1037", this::payUpgradeByBalance);
        map.put("S1039", this::levels);
        map.put("S1040", this::teamSummary);
        map.put("S1048", this::newsSummary);
        map.put("U1049", this::block);
        map.put("U1051", this::applyChat);
        map.put("U1052", this::startChat);
        map.put("U1053", this::startChat);
        map.put("U1054", this::exitChat);
        map.put("S1055", this::chatPart1);
        map.put("L1059", this::chatPart2);
        map.put("S1061", this::chatPart3);
        map.put("L1066", this::hallPage);
        map.put("U1068", this::grab);
        map.put("U1069", this::quitHall);
        map.put("S1071", this::grabbed);
        map.put("L1072", this::servantOrders);
    }

    // ---------------------------------------------------------------- helpers
    private static JsonObject state(String state, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("message", msg);
        return o;
    }

    private static JsonObject ok() { return state("00", ""); }

    private static JsonObject ok(String msg) { return state("00", msg); }

    private static JsonObject no(String msg) { return state("01", msg); }

    /** Adds string keys (also used to give failures the keys the client reads anyway). */
    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        return o;
    }

    private static JsonArray arr(Collection<? extends Map<String, String>> rows) {
        return ReplacementServer.GSON.toJsonTree(rows).getAsJsonArray();
    }

    private static JsonObject list(JsonObject o, Collection<? extends Map<String, String>> rows) {
        o.add("dataList", arr(rows));
        return o;
    }

    /** One page (1-based index) of rows with pageCount / rowCount. */
    private static JsonObject page(JsonObject o, List<? extends Map<String, String>> rows, int size, int index) {
        if (size <= 0) size = 10;
        int from = Math.max(index - 1, 0) * size;
        o.add("dataList", arr(from >= rows.size() ? Collections.<Map<String, String>>emptyList()
                : rows.subList(from, Math.min(rows.size(), from + size))));
        return put(o, "pageCount", (rows.size() + size - 1) / size, "rowCount", rows.size());
    }

    private static int num(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return def; }
    }

    private static int size(Req r) { return num(r.p("pageSize", "pPageSize"), 10); }

    private static int index(Req r) { return num(r.p("pageIndex", "pPageIndex"), 1); }

    private Rec me(Req r) {
        Rec u = st.user(r.cust());
        if (u == null) throw new Fail("登录信息已失效，请重新登录");
        return u;
    }

    private static List<Integer> ids(String joined) {
        List<Integer> l = new ArrayList<>();
        for (String s : joined.split("[|,]")) { int n = num(s, 0); if (n > 0 && !l.contains(n)) l.add(n); }
        return l;
    }

    private static String join(List<?> l) {
        StringBuilder b = new StringBuilder();
        for (Object o : l) b.append(b.length() == 0 ? "" : "|").append(o);
        return b.toString();
    }

    private String abs(String rel) { return rel.isEmpty() || rel.startsWith("http") ? rel : srv.base() + "files/" + rel; }

    /** An uploaded name as a path under the user's FTP folder (as the client builds image URLs). */
    private static String inFolder(Rec u, String name) {
        if (name.isEmpty() || name.contains("/")) return name;
        String f = u.s("FileUrl"), t = u.s("AddTime");
        if (f.isEmpty() && t.length() >= 10) f = t.substring(0, 4) + t.substring(5, 7) + "/" + t.substring(8, 10) + "/" + u.s("ID") + "/";
        return f + name;
    }

    private static BigDecimal money(String s) {
        BigDecimal b = Store.num(s);
        return b == null ? null : b.setScale(2, RoundingMode.HALF_UP);
    }

    private Order order(Req r) {
        Order o = st.orders.get(num(r.p("pOrderID"), 0));
        if (o == null) throw new Fail("订单不存在");
        return o;
    }

    private Order ownOrder(Req r, Rec u) {
        Order o = order(r);
        if (o.cust() != u.i("ID")) throw new Fail("订单不存在");
        return o;
    }

    private Rec person(Rec u, String... keys) {
        Rec p = u.pick(keys);
        if (p.containsKey("Age")) p.put("Age", Store.age(u.s("DateOfBirth")));
        return p;
    }

    private static String avg(Rec u, String k) {
        int n = u.i(k + "Count");
        return n == 0 ? "0" : u.m(k + "Sum").divide(BigDecimal.valueOf(n), 1, RoundingMode.HALF_UP).toPlainString();
    }

    private static void score(Rec u, String k, String v) {
        int n = num(v, -1);
        if (n < 0) return;
        u.with(k + "Sum", u.m(k + "Sum").add(BigDecimal.valueOf(Math.min(n, 5))).toPlainString()).with(k + "Count", u.i(k + "Count") + 1);
    }

    // ---------------------------------------------------------------- account / profile
    private void account() {
        map.put("U1001", r -> {
            Rec u = st.byPhone(r.p("pPhoneNumber"));
            if (u == null) return no("该手机号尚未注册");
            if (!u.s("Password").equals(r.p("pPassword"))) return no("密码错误");
            if (u.s("Token").isEmpty()) u.with("Token", newToken(u));
            return list(ok(), Collections.singletonList(st.loginBean(u)));
        });
        map.put("S1013", r -> {
            Rec u = st.user(r.cust());
            return list(ok(), u == null ? Collections.<Rec>emptyList() : Collections.singletonList(st.loginBean(u)));
        });
        map.put("S1050", r -> {
            Rec s = st.settings;
            Rec v = new Rec().with("FirstPageImage", abs(s.s("FirstPageImage"))).with("OrderPageImage", abs(s.s("OrderPageImage")))
                    .with("FtpUploadAddress", "127.0.0.1:" + srv.ftpPort())
                    .with("FtpLookAddress", srv.base() + "files/").with("IdCardAddress", srv.base() + "files/")
                    .with("FtpUserName", s.s("FtpUserName")).with("FtpPassword", s.s("FtpPassword"));
            return put(list(ok(), Collections.singletonList(v)), "oVersionNo", s.s("oVersionNo"), "oUpdateUrl",
                    s.s("oUpdateUrl"), "oUpdateType", s.s("oUpdateType"), "oUpdateContent", s.s("oUpdateContent"));
        });
        map.put("U1064", r -> {
            Rec u = me(r);
            if (u.s("Token").isEmpty()) u.with("Token", newToken(u));
            return put(ok(), "token", u.s("Token"));
        });
        map.put("T1009", r -> sendCode(r.p("pPhone", "pPhoneNumber"), r.p("pType")));
        map.put("U1004", r -> {
            String phone = r.p("pPhone", "pPhoneNumber"), code = r.p("pCode", "pRandom"), type = r.p("pType");
            for (String t : type.isEmpty() ? new String[]{"1", "2", "3"} : new String[]{type}) {
                if (!code.isEmpty() && code.equals(st.sms.get(phone + "|" + t))) {
                    st.verified.add(phone + "|" + t);
                    return ok();
                }
            }
            return no("验证码错误");
        });
        map.put("U1010", r -> {
            String phone = r.p("pPhoneNumber", "pPhone"), code = r.p("pCode");
            Rec u = st.byPhone(phone);
            if (u == null) return no("该手机号尚未注册");
            if (code.isEmpty() || !code.equals(st.sms.get(phone + "|2"))) return no("验证码错误或已失效");
            if (r.p("pPassword").length() < 6) return no("密码长度不能少于6位");
            u.with("Password", r.p("pPassword"));
            st.sms.remove(phone + "|2");
            st.verified.remove(phone + "|2");
            return ok("密码重置成功");
        });
        map.put("U1011", r -> {
            Rec u = me(r);
            if (!u.s("Password").equals(r.p("pOldPassword"))) return no("原密码错误");
            if (r.p("pNewPassword").length() < 6) return no("新密码长度不能少于6位");
            u.with("Password", r.p("pNewPassword"));
            return ok("密码修改成功，请重新登录");
        });
        map.put("U1012", r -> {
            Rec u = me(r);
            if (r.has("pName") && r.p("pName").isEmpty()) return no("昵称不能为空");
            for (String k : new String[]{"Name", "RealName", "Sex", "Declaration", "Height", "Weight", "DateOfBirth", "Vocation"})
                if (r.has("p" + k) && !(k.equals("RealName") && r.p("pRealName").isEmpty())) u.with(k, r.p("p" + k));
            return ok();
        });
        map.put("U1047", r -> {
            Rec u = me(r);
            String f = r.p("pFileUrl");
            if (f.isEmpty()) return no("文件夹不能为空");
            if (u.s("FileUrl").isEmpty()) u.with("FileUrl", f);
            return ok();
        });
        map.put("U1014", r -> {
            Rec u = me(r);
            if (r.p("pVideoUrl").isEmpty()) return no("请先上传视频");
            if ("1".equals(u.s("CheckState"))) return no("资料审核中，请耐心等待");
            u.with("VideoUrl", inFolder(u, r.p("pVideoUrl"))).with("VideoImgUrl", inFolder(u, r.p("pVideoImgUrl")))
                    .with("CheckState", "1").with("UpdateVideoState", "1");
            return ok("提交成功，请等待审核");
        });
        map.put("U1062", r -> {
            Rec u = me(r);
            if (!"2".equals(u.s("CustType"))) return no("您还不是服务者");
            if (r.p("pVideoUrl").isEmpty()) return no("请先上传视频");
            u.with("VideoUrl", inFolder(u, r.p("pVideoUrl"))).with("VideoImgUrl", inFolder(u, r.p("pVideoImgUrl")))
                    .with("UpdateVideoState", "1");
            return ok("提交成功，请等待审核");
        });
        map.put("U1046", r -> {
            Rec u = me(r);
            if (r.p("pBackOpinion").isEmpty()) return no("意见不能为空，请填写您的意见");
            List<String> imgs = new ArrayList<>();
            for (String n : r.p("pImageUrls").split("\\|")) if (!n.isEmpty()) imgs.add(inFolder(u, n));
            st.feedback.add(new Rec().with("CustID", u.s("ID")).with("BackOpinion", r.p("pBackOpinion"))
                    .with("ImageUrls", join(imgs)).with("AddTime", Store.now()));
            return ok("感谢您的反馈");
        });
    }

    private String newToken(Rec u) { return u.s("ID") + ":" + st.hex(16); }

    /** T1009 and the bank-card code: no SMS gateway; the code goes to the console and stays in the store (lastSmsCode). */
    private JsonObject sendCode(String phone, String type) {
        if (!phone.matches("1\\d{10}")) return no("手机号码格式不正确");
        if (type.isEmpty()) type = "1";
        if ("1".equals(type) && st.byPhone(phone) != null) return no("该手机号已注册");
        if ("2".equals(type) && st.byPhone(phone) == null) return no("该手机号尚未注册");
        String code = st.digits(6);
        st.sms.put(phone + "|" + type, code);
        st.verified.remove(phone + "|" + type);
        st.lastSms.put(phone, code);
        System.out.println("[SMS] " + phone + " (type " + type + "): " + code);
        return ok("验证码已发送");
    }

    /** Registration (RegisterOnBean): phone verified by U1004 type "1" (or pCode), referrer's code. */
    JsonObject register(Req r) {
        String phone = r.p("pPhoneNumber"), code = r.p("pCode");
        if (!phone.matches("1\\d{10}")) return no("手机号码格式不正确");
        if (st.byPhone(phone) != null) return no("该手机号已注册");
        if (!st.verified.contains(phone + "|1") && (code.isEmpty() || !code.equals(st.sms.get(phone + "|1"))))
            return no("请先获取并校验验证码");
        if (r.p("pPassword").length() < 6) return no("密码长度不能少于6位");
        Rec ref = st.byCode(r.p("pRecommendCode"));
        if (!r.p("pRecommendCode").isEmpty() && ref == null) return no("推荐码不存在");
        Rec u = st.newUser();
        int id = st.nextUser++;
        u.with("ID", id).with("PhoneNumber", phone).with("Password", r.p("pPassword"))
                .with("Name", phone.substring(0, 3) + "****" + phone.substring(7)).with("RecommendCode", st.newRecommendCode())
                .with("RecommendCode1", ref == null ? "" : ref.s("RecommendCode"));
        st.users.put(id, u);
        st.sms.remove(phone + "|1");
        st.verified.remove(phone + "|1");
        st.message(id, "1", "欢迎加入", "欢迎注册，完善资料后即可预约服务。", "");
        return ok("注册成功");
    }

    boolean reviewServant(int id, boolean approve) {
        Rec u = st.user(id);
        if (u == null || !("1".equals(u.s("CheckState")) || "1".equals(u.s("UpdateVideoState")))) return false;
        boolean apply = "1".equals(u.s("CheckState"));
        u.with("UpdateVideoState", "0");
        if (apply) u.with("CheckState", approve ? "2" : "3");
        if (apply && approve) u.with("CustType", "2");
        st.message(id, "1", "审核结果", (apply ? "您的服务者申请" : "您的视频资料") + (approve ? "已通过审核" : "未通过审核"), "");
        return true;
    }

    boolean reviewRealName(int id, boolean approve) {
        Rec u = st.user(id);
        if (u == null || !"1".equals(u.s("CheckRealName"))) return false;
        u.with("CheckRealName", approve ? "2" : "3");
        st.message(id, "1", "实名认证", approve ? "您的实名认证已通过" : "您的实名认证未通过，请重新提交", "");
        return true;
    }

    /** UpdateImageBean{pHeadImage}: new avatar under the user's folder. */
    JsonObject updateImage(Req r) {
        Rec u = me(r);
        if (r.p("pHeadImage").isEmpty()) return no("头像文件不存在");
        u.with("HeadImage", inFolder(u, r.p("pHeadImage")));
        return ok();
    }

    /** LabelCommitOnBean{pLabel}: "|"-joined tags, at most 8. */
    JsonObject commitLabel(Req r) {
        Rec u = me(r);
        List<String> l = new ArrayList<>();
        for (String s : r.p("pLabel").split("\\|")) if (!s.isEmpty() && !l.contains(s)) l.add(s);
        if (l.size() > 8) return no("最多只能选择8个标签");
        u.with("Label", join(l));
        return ok();
    }

    /** BankRandomOnBean: code to the card's phone (type "3"). */
    JsonObject bankCode(Req r) {
        me(r);
        if (r.p("pRealName").isEmpty() || r.p("pIDCardNO").isEmpty() || r.p("pCardNo").isEmpty()) return no("请填写完整的银行卡信息");
        return sendCode(r.p("pPhoneNumber", "pPhone"), "3");
    }

    /** RealNameOnBean: bank card and identity, after the type "3" code was checked. */
    JsonObject realName(Req r) {
        Rec u = me(r);
        String phone = r.p("pPhoneNumber"), code = r.p("pCode");
        if (!st.verified.contains(phone + "|3") && (code.isEmpty() || !code.equals(st.sms.get(phone + "|3"))))
            return no("请先校验银行预留手机号");
        Rec br = Store.find(st.branches, "BranchBankCode", r.p("pBranchBankCode"));
        if (br == null) return no("请选择开户支行");
        Rec bank = Store.find(st.banks, "BankCode", br.s("BankCode"));
        u.with("RealName", r.p("pRealName")).with("IDCardNO", r.p("pIDCardNO")).with("ProvName", r.p("pProvName"))
                .with("CityName", r.p("pCityName")).with("CardNo", r.p("pCardNo")).with("BankPhoneNumber", phone)
                .with("BranchBankCode", br.s("BranchBankCode")).with("BranchBankName", br.s("BranchBankName"))
                .with("BankName", bank == null ? "" : bank.s("BankName"));
        st.verified.remove(phone + "|3");
        return ok();
    }

    /** ID-card photos (names in the user's folder): real-name review starts. */
    JsonObject idPhotos(Req r) {
        Rec u = me(r);
        String a = r.p("pImage1"), b = r.p("pImage2");
        if (a.isEmpty() || b.isEmpty()) return no("请拍摄身份证人像面和手持身份证照");
        if (u.s("RealName").isEmpty()) return no("请先填写银行卡信息");
        u.with("IDCardNOImage", a + "|" + b).with("CheckRealName", "1");
        return ok("提交成功，请等待审核");
    }

    // ---------------------------------------------------------------- catalogue
    private void catalogue() {
        map.put("S1005", r -> {
            JsonArray a = new JsonArray();
            for (Rec c : st.classes) {
                int n = 0;
                for (Order o : st.orders.values()) if ("2".equals(o.state()) && c.s("ID").equals(o.f.s("ClassID"))) n++;
                Rec w = c.pick("ID", "NAME", "Remark", "StartMoney", "EndMoney", "StartTime", "EndTime", "Keyword")
                        .with("ImageUrl", abs(c.s("ImageUrl"))).with("OrderCount", n);
                a.add(ReplacementServer.GSON.toJsonTree(w));
            }
            int line = 0;
            for (Rec u : st.users.values()) if ("1".equals(u.s("MatchState"))) line++;
            JsonObject o = ok();
            o.add("classList", a);
            return put(o, "videoLineCount", line);
        });
        map.put("S1006", r -> list(ok(), st.cities));
        map.put("L1060", r -> {
            List<Rec> rows = new ArrayList<>();
            String prov = Store.city(r.p("pProv")), city = Store.city(r.p("pCity")), name = r.p("pBranchBankName");
            for (Rec b : st.branches)
                if ((prov.isEmpty() || Store.city(b.s("Prov")).equals(prov)) && (city.isEmpty() || Store.city(b.s("City")).equals(city))
                        && b.s("BankCode").equals(r.p("pBankCode")) && b.s("BranchBankName").contains(name))
                    rows.add(b.pick("BranchBankName", "BranchBankCode"));
            return page(ok(), rows, size(r), index(r));
        });
        map.put("S1033", r -> {
            Rec u = st.user(num(r.p("pServantCustID"), 0));
            if (u == null) return list(no("用户不存在"), Collections.<Rec>emptyList());
            return list(ok(), Collections.singletonList(otherInfo(u)));
        });
    }

    private Rec otherInfo(Rec u) {
        return person(u, "ID", "Name", "RealName", "Sex", "Age", "HeadImage", "CheckState", "Declaration", "Height",
                "Weight", "DateOfBirth", "VideoUrl", "VideoImgUrl", "Label", "CheckRealName", "LevelValue")
                .with("MatchScore", avg(u, "MatchScore")).with("ServerScore", avg(u, "ServerScore"));
    }

    /** LabelOutBean list (tag editor). */
    JsonObject allLabels(Req r) { return list(ok(), st.labels); }

    /** Membership levels (UpdateOnBean) and the upgrade notice. */
    JsonObject levels(Req r) {
        List<Rec> rows = new ArrayList<>();
        for (Rec l : st.levels) rows.add(l.pick("LevelValue", "Money", "Text1", "Text2", "LevelName").with("ImageUrl", abs(l.s("ImageUrl"))));
        return put(list(ok(), rows), "publicText", st.settings.s("publicText"));
    }

    // ---------------------------------------------------------------- customer orders
    /** CustorOutOrder row as the customer sees it (servants' IDs / names / heads "|"-joined). */
    private Rec custRow(Order o) {
        Rec r = o.f.pick(ORDER_ROW);
        List<String> ids = new ArrayList<>(), names = new ArrayList<>(), heads = new ArrayList<>();
        for (int id : o.active()) {
            Rec s = st.user(id);
            ids.add(String.valueOf(id)); names.add(s == null ? "" : s.s("Name")); heads.add(s == null ? "" : s.s("HeadImage"));
        }
        return r.with("IDs", join(ids)).with("Name", join(names)).with("HeadImage", join(heads)).with("ComplaintCount", o.complaints.size());
    }

    /** CustorOutOrder row as a servant sees it (the customer, anonymous if asked). */
    private Rec servantRow(Order o, int me) {
        Rec r = o.f.pick(ORDER_ROW), a = o.servants.get(me), c = st.user(o.cust());
        boolean anon = "1".equals(o.f.s("IsNameless")) || c == null;
        r.with("IDs", o.cust()).with("Name", anon ? "匿名用户" : c.s("Name")).with("HeadImage", anon ? "" : c.s("HeadImage"))
                .with("ComplaintCount", complaintsOf(o, me).size());
        if (a != null) {
            r.with("ApplyState", a.s("ApplyState"));
            if ("1".equals(a.s("CancelState"))) r.with("OrderState", "4");
            if (!o.video()) r.with("OrderMoney", Store.fmt(share(o)));
        }
        return r;
    }

    private List<Rec> complaintsOf(Order o, int servant) {
        List<Rec> l = new ArrayList<>();
        for (Rec c : o.complaints) if (servant == 0 || c.i("ServantID") == servant) l.add(c);
        return l;
    }

    private List<Rec> complaintRows(Order o, int servant) {
        List<Rec> l = new ArrayList<>();
        for (Rec c : complaintsOf(o, servant)) {
            Rec s = st.user(c.i("ServantID"));
            Rec row = s == null ? new Rec() : person(s, "HeadImage", "Name", "Sex", "Age");
            l.add(row.with("ComplaintState", c.s("ComplaintState")).with("ComplaintOpinion", c.s("ComplaintOpinion"))
                    .with("HandleOpinion", c.s("HandleOpinion")).with("ComplaintTime", c.s("ComplaintTime")).with("HandleTime", c.s("HandleTime")));
        }
        return l;
    }

    private static BigDecimal share(Order o) {
        int n = Math.max(o.f.i("PeopleCount"), 1);
        return o.f.m("OrderMoney").divide(BigDecimal.valueOf(n), 2, RoundingMode.HALF_UP);
    }

    private BigDecimal servantShare() {
        BigDecimal b = Store.num(st.settings.s("servantShare"));
        return b == null ? BigDecimal.ONE : b;
    }

    private static Rec orderList(Order o) {
        return o.f.pick("OrderID", "OrderState", "ClassName", "AgreedPlace", "AgreedTime", "OrderMoney", "AgreedEndTime", "TimeLong", "PeopleCount");
    }

    /** A confirmed servant leaves the order: refund share - redress, redress to the servant. */
    private void cancelAssignment(Order o, int servant, BigDecimal redress) {
        Rec a = o.servants.get(servant);
        BigDecimal sh = share(o);
        if (redress.compareTo(sh) > 0) redress = sh;
        a.with("CancelState", "1").with("ApplyState", "2");
        st.credit(o.cust(), sh.subtract(redress), "4", "订单取消退款");
        st.credit(servant, redress, "5", "取消订单补偿");
        if (redress.signum() > 0) st.message(servant, "2", "收益提醒", "订单" + o.f.s("OrderNo") + "已取消，补偿" + Store.fmt(redress) + "元已到账", "{\"OrderID\":\"" + o.id() + "\"}");
        o.f.with("AmountPaid", Store.fmt(o.f.m("AmountPaid").add(redress)));
        if (o.active().isEmpty()) o.f.with("OrderState", "4");
        boolean pending = false;
        for (Rec x : o.servants.values()) pending |= "1".equals(x.s("ApplyState"));
        o.f.with("ApplyState", pending ? "1" : "0");
        st.message(o.cust(), "3", "订单助手", "订单" + o.f.s("OrderNo") + "的一位服务者已取消服务", "{\"OrderID\":\"" + o.id() + "\"}");
    }

    private void customerOrders() {
        map.put("U1003", r -> {
            Rec u = me(r);
            JsonObject fail = put(new JsonObject(), "orderID", "", "orderNo", "");
            Rec cls = Store.find(st.classes, "ID", r.p("pClassID")), city = Store.find(st.cities, "ID", r.p("pOpenCityID"));
            Date start = Store.time(r.p("pAgreedTime"));
            BigDecimal hours = Store.num(r.p("pTimeLong")), total = money(r.p("pOrderMoney"));
            int people = num(r.p("pPeopleCount"), 0);
            String err = cls == null ? "请选择服务类型" : city == null ? "您所在城市暂未开放" : start == null ? "请选择约会时间"
                    : hours == null || hours.signum() <= 0 ? "请选择服务时长" : people < 1 ? "选择人数需要大于0"
                    : people > st.level(u).i("RobUpperLimit") ? "当前会员等级最多可预约" + st.level(u).s("RobUpperLimit") + "人"
                    : total == null || total.signum() <= 0 ? "请选择价格" : r.p("pAgreedPlace").isEmpty() ? "请选择约会地点" : null;
            if (err != null) { fail.addProperty("state", "01"); fail.addProperty("message", err); return fail; }
            Order o = new Order();
            int id = st.nextOrder++;
            String no = st.newOrderNo();
            Date end = new Date(start.getTime() + hours.multiply(BigDecimal.valueOf(3600000L)).longValue());
            o.f.with("OrderID", id).with("OrderNo", no).with("OrderState", "1").with("OrderType", "1").with("CustID", u.s("ID"))
                    .with("ClassID", cls.s("ID")).with("ClassName", cls.s("NAME")).with("OpenCityID", city.s("ID"))
                    .with("Latitude", r.p("pLatitude")).with("Longitude", r.p("pLongitude")).with("AgreedPlace", ReplacementServer.str(r.j, "pAgreedPlace"))
                    .with("AgreedTime", Store.fmtTime(start)).with("AgreedEndTime", Store.fmtTime(end)).with("TimeLong", r.p("pTimeLong"))
                    .with("PeopleCount", people).with("OrderMoney", total.stripTrailingZeros().toPlainString()).with("Sex", r.p("pAgreedSex"))
                    .with("AgreedSex", r.p("pAgreedSex")).with("IsDrinkWine", r.p("pIsDrinkWine")).with("IsNameless", r.p("pIsNameless"))
                    .with("LoveCustIDs", r.p("pLoveCustIDs")).with("IsCommend", "0").with("RedMoney", "0").with("AmountPaid", "0")
                    .with("ApplyState", "0").with("AddTime", Store.now());
            st.orders.put(id, o);
            st.payments.put(no, new Rec().with("OrderNo", no).with("CustID", u.s("ID")).with("Money", Store.fmt(total))
                    .with("Kind", "0").with("OrderID", id).with("Paid", "0"));
            return put(ok(), "orderID", id, "orderNo", no);
        });
        map.put("L1029", r -> {
            Rec u = me(r);
            String f = r.p("pOrderState");
            List<Rec> rows = new ArrayList<>();
            for (Order o : st.orders.values())
                if (o.cust() == u.i("ID") && !o.custDeleted && (f.isEmpty() || "-1".equals(f) || f.equals(o.state()))) rows.add(0, custRow(o));
            return page(ok(), rows, size(r), index(r));
        });
        map.put("U1025", r -> {
            Rec u = me(r);
            Order o = order(r);
            if (o.cust() != u.i("ID")) return o.applicants.contains(u.i("ID")) ? ungrab(r) : servantCancel(r);
            if (o.video() || !("1".equals(o.state()) || "2".equals(o.state()))) return no("当前订单状态不能取消");
            boolean refund = "2".equals(o.state());
            if (refund) st.credit(u.i("ID"), o.f.m("OrderMoney"), "4", "订单取消退款");
            o.f.with("OrderState", "4");
            o.applicants.clear();
            st.message(u.i("ID"), "3", "订单助手", "订单" + o.f.s("OrderNo") + "已取消" + (refund ? "，" + o.f.s("OrderMoney") + "元已退回余额" : ""), "{\"OrderID\":\"" + o.id() + "\"}");
            return ok("订单已取消");
        });
        map.put("U1026", r -> {
            Rec u = me(r);
            Order o = ownOrder(r, u);
            if (o.video() ? !"2".equals(o.state()) : !Arrays.asList("1", "4", "5", "6", "7").contains(o.state())) return no("当前订单状态不能删除");
            if ("1".equals(o.state()) && !o.video()) o.f.with("OrderState", "4");
            o.custDeleted = true;
            return ok("删除成功");
        });
        map.put("U1027", this::servantDelete);
        map.put("U1063", r -> {
            Rec u = me(r);
            Order o = ownOrder(r, u);
            if (o.video() || !"3".equals(o.state())) return no("当前订单状态不能确认");
            o.f.with("OrderState", "5");
            BigDecimal pay = share(o).multiply(servantShare()).setScale(2, RoundingMode.HALF_UP);
            for (int s : o.active()) {
                st.credit(s, pay, "5", "服务收益");
                st.message(s, "2", "收益提醒", "订单" + o.f.s("OrderNo") + "已完成，收益" + Store.fmt(pay) + "元已到账", "{\"OrderID\":\"" + o.id() + "\"}");
            }
            return ok("确认成功");
        });
        map.put("S1035", r -> {
            Rec u = me(r);
            Order o = ownOrder(r, u);
            List<Rec> servants = new ArrayList<>();
            for (int id : o.active()) { Rec s = st.user(id); if (s != null) servants.add(person(s, "ID", "Name", "HeadImage", "Sex", "Age")); }
            JsonObject d = ok();
            d.add("OrderList", arr(Collections.singletonList(orderList(o))));
            d.add("ServantList", arr(servants));
            d.add("ComplaintList", arr(complaintRows(o, 0)));
            return d;
        });
        map.put("S1036", r -> {
            Rec u = me(r);
            Order o = order(r);
            if (!o.servants.containsKey(u.i("ID"))) throw new Fail("订单不存在");
            Rec row = orderList(o);
            if ("1".equals(o.servants.get(u.i("ID")).s("CancelState"))) row.with("OrderState", "4");
            if (!o.video()) row.with("OrderMoney", Store.fmt(share(o)));
            JsonObject d = ok();
            d.add("OrderList", arr(Collections.singletonList(row)));
            d.add("ComplaintList", arr(complaintRows(o, u.i("ID"))));
            return d;
        });
        map.put("S1038", r -> {
            Rec u = me(r);
            Order o = ownOrder(r, u);
            List<Rec> rows = new ArrayList<>();
            for (Map.Entry<Integer, Rec> e : o.servants.entrySet()) {
                Rec s = st.user(e.getKey());
                if (s != null) rows.add(person(s, "ID", "HeadImage", "Name", "Sex", "Age").with("IsComplaint", e.getValue().s("IsComplaint"))
                        .with("CancelState", e.getValue().s("CancelState")));
            }
            JsonObject d = ok();
            d.add("ServantList", arr(rows));
            return d;
        });
        map.put("S1023", r -> {
            Rec u = me(r);
            JsonObject d;
            Order o = ownOrder(r, u);
            List<Rec> rows = new ArrayList<>();
            for (int id : o.applicants) {
                Rec s = st.user(id);
                if (s != null) rows.add(person(s, "Name", "Sex", "Age", "Height", "Weight", "HeadImage", "Label").with("CustID", id));
            }
            int near = 0;
            String city = cityName(o);
            for (Rec s : st.users.values())
                if ("2".equals(s.s("CustType")) && "1".equals(s.s("RobState")) && (city.isEmpty() || city.equals(Store.city(s.s("PosCity"))))) near++;
            d = "2".equals(o.state()) ? ok() : no("订单当前不在匹配中");
            return put(list(d, rows), "rowCount", rows.size(), "servantCount", near);
        });
        map.put("T1008", r -> {
            Rec u = me(r);
            Order o = ownOrder(r, u);
            if (!"2".equals(o.state())) return put(no("订单当前不在匹配中"), "outCustIDs", "");
            List<Integer> chosen = ids(r.p("pCustIDs")), out = new ArrayList<>();
            for (int id : chosen) {
                Rec s = st.user(id);
                if (!o.applicants.contains(id) || s == null || !"2".equals(s.s("CustType")) || st.blocked(u.i("ID"), id)) out.add(id);
            }
            if (!out.isEmpty()) return put(no("部分服务者已无法确认，请重新选择"), "outCustIDs", join(out));
            if (chosen.size() != o.f.i("PeopleCount")) return put(no("您的订单共需要" + o.f.s("PeopleCount") + "位服务者，已选择" + chosen.size() + "位"), "outCustIDs", "");
            for (int id : chosen) {
                o.servants.put(id, new Rec().with("ID", id).with("ApplyState", "0").with("CancelState", "0").with("IsComplaint", "0").with("Deleted", "0"));
                st.message(id, "3", "订单助手", "您已被客户选中，订单" + o.f.s("OrderNo") + "，时间" + o.f.s("AgreedTime"), "{\"OrderID\":\"" + o.id() + "\"}");
            }
            o.applicants.clear();
            o.f.with("OrderState", "3");
            return put(ok("确认成功"), "outCustIDs", "");
        });
        map.put("U1043", r -> {
            Rec u = me(r);
            Order o = ownOrder(r, u);
            if (!"3".equals(o.state())) return no("当前订单状态不能取消服务者");
            List<Integer> sv = ids(r.p("pServantIDs"));
            BigDecimal red = money(r.p("pCustRedressMoney").isEmpty() ? "0" : r.p("pCustRedressMoney"));
            if (sv.isEmpty()) return no("请选择你要取消的服务者");
            if (red == null || red.signum() < 0) return no("补偿金额不正确");
            if (red.compareTo(share(o)) > 0) return no("补偿金额不能超过单人服务费" + Store.fmt(share(o)) + "元");
            for (int id : sv) if (!o.active().contains(id)) return no("所选服务者不在该订单中");
            for (int id : sv) {
                o.servants.get(id).with("ApplyState", "1").with("CustCancelOpinion", r.p("pCustCancelOpinion"))
                        .with("CustCancelTime", Store.now()).with("CustRedressMoney", Store.fmt(red));
                st.message(id, "3", "订单助手", "客户申请取消订单" + o.f.s("OrderNo") + "，请及时处理", "{\"OrderID\":\"" + o.id() + "\"}");
            }
            o.f.with("ApplyState", "1");
            return ok("已提交取消申请，等待服务者确认");
        });
        map.put("U1028", r -> {
            Rec u = me(r);
            Order o = ownOrder(r, u);
            if (o.video() || !("5".equals(o.state()) || "7".equals(o.state()))) return no("当前订单状态不能评价");
            if (!"0".equals(o.f.s("IsCommend"))) return no("该订单已评价");
            for (String row : r.p("pCommentTable").split("\\|")) {
                String[] p = row.split(",");
                Rec s = p.length >= 3 && o.servants.containsKey(num(p[0], 0)) ? st.user(num(p[0], 0)) : null;
                if (s == null) continue;
                score(s, "ServerScore", p[1]);
                score(s, "MatchScore", p[2]);
            }
            o.f.with("IsCommend", "1");
            return ok("评价成功");
        });
        map.put("U1083", r -> {
            Rec u = me(r);
            Order o = ownOrder(r, u);
            if (!o.video() || !"2".equals(o.state())) return no("当前订单状态不能评价");
            if (!"0".equals(o.f.s("IsCommend"))) return no("该订单已评价");
            for (int id : o.servants.keySet()) {
                Rec s = st.user(id);
                if (s == null) continue;
                score(s, "ServerScore", r.p("pServerScore"));
                score(s, "MatchScore", r.p("pMatchScore"));
            }
            o.f.with("IsCommend", "1");
            return ok("评价成功");
        });
        map.put("U1034", r -> {
            Rec u = me(r);
            Order o = ownOrder(r, u);
            int n = 0;
            for (String row : r.p("pComplainTable").split("\\|")) {
                int c = row.indexOf(',');
                int id = c > 0 ? num(row.substring(0, c), 0) : 0;
                String why = c > 0 ? row.substring(c + 1).trim() : "";
                if (!o.servants.containsKey(id) || why.length() < 5) continue;
                o.complaints.add(new Rec().with("ServantID", id).with("ComplaintState", "0").with("ComplaintOpinion", why)
                        .with("HandleOpinion", "").with("ComplaintTime", Store.now()).with("HandleTime", ""));
                o.servants.get(id).with("IsComplaint", "1");
                n++;
            }
            if (n == 0) return no("请选择要投诉的服务者，投诉原因不少于5个字");
            o.f.with("ComplaintCount", o.complaints.size());
            return ok("投诉已提交");
        });
        map.put("U1042", r -> {
            Rec u = me(r);
            Order o = ownOrder(r, u);
            int to = num(r.p("pRewordCustID"), 0);
            BigDecimal m = money(r.p("pRedMoney"));
            if (!o.servants.containsKey(to)) return no("该服务者不在此订单中");
            if (m == null || m.signum() <= 0) return no("打赏金额不能少于0");
            if (!st.debit(u.i("ID"), m, "-3", "打赏")) return no("余额不足，请先充值");
            st.credit(to, m, "3", "收到打赏");
            st.message(to, "2", "收益提醒", "您收到打赏" + Store.fmt(m) + "元：" + r.p("pRewardOpinion"), "{\"OrderID\":\"" + o.id() + "\"}");
            o.f.with("RedMoney", Store.fmt(o.f.m("RedMoney").add(m)));
            return ok("打赏成功");
        });
    }

    private String cityName(Order o) {
        Rec c = Store.find(st.cities, "ID", o.f.s("OpenCityID"));
        return c == null ? "" : Store.city(c.s("CityName"));
    }

    // ---------------------------------------------------------------- servant side
    private Rec servant(Req r) {
        Rec u = me(r);
        if (!"2".equals(u.s("CustType"))) throw new Fail("您还不是服务者，不能接单");
        return u;
    }

    private Rec hallRow(Order o, Rec me) {
        Rec c = st.user(o.cust());
        boolean anon = "1".equals(o.f.s("IsNameless")) || c == null;
        double d = Store.km(me.s("PosLatitude"), me.s("PosLongitude"), o.f.s("Latitude"), o.f.s("Longitude"));
        return o.f.pick("OrderID", "CustID", "ClassName", "AgreedPlace", "AgreedTime", "OrderMoney", "AgreedEndTime", "TimeLong",
                "AgreedSex", "IsDrinkWine", "PeopleCount").with("Name", anon ? "匿名用户" : c.s("Name"))
                .with("Sex", c == null ? "" : c.s("Sex")).with("HeadImage", anon ? "" : c.s("HeadImage"))
                .with("Distance", d < 0 ? "" : String.format(Locale.US, "%.1f", d));
    }

    /** Orders open to this servant (matching, sex fits, not blocked, not yet applied to). */
    private boolean open(Order o, Rec me) {
        int id = me.i("ID");
        String sex = o.f.s("AgreedSex");
        return "2".equals(o.state()) && o.cust() != id && !o.applicants.contains(id) && !st.blocked(o.cust(), id)
                && (sex.isEmpty() || "2".equals(sex) || sex.equals(me.s("Sex")));
    }

    private JsonObject hall(List<Order> found, Rec me, int index) {
        List<Rec> rows = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (Order o : found) { rows.add(hallRow(o, me)); ids.add(o.id()); }
        return put(page(ok(), rows, num(st.settings.s("hallPageSize"), 10), index), "orderIDs", join(ids));
    }

    private JsonObject hallFail(String msg) {
        JsonObject d = put(no(msg), "pageCount", 0, "rowCount", 0, "orderIDs", "");
        d.add("dataList", new JsonArray());
        return d;
    }

    private JsonObject servantDelete(Req r) {
        Rec u = me(r);
        Order o = order(r);
        Rec a = o.servants.get(u.i("ID"));
        if (a == null) throw new Fail("订单不存在");
        boolean done = "1".equals(a.s("CancelState")) || (o.video() ? "2".equals(o.state()) : Arrays.asList("4", "5", "6", "7").contains(o.state()));
        if (!done) return no("当前订单状态不能删除");
        a.with("Deleted", "1");
        return ok("删除成功");
    }

    private void servantSide() {
        map.put("U1017", r -> {
            Rec u = me(r);
            if (!"2".equals(u.s("CustType"))) return no("您还不是服务者，不能接单");
            u.with("RobState", "1").with("PosLongitude", r.p("pLongitude")).with("PosLatitude", r.p("pLatitude"))
                    .with("PosCity", r.p("pCityName"));
            return ok();
        });
        map.put("S1018", r -> {
            Rec u = st.user(r.cust());
            if (u == null || !"2".equals(u.s("CustType"))) return hallFail("您还不是服务者，不能接单");
            List<Integer> classes = ids(r.p("pClassIDs"));
            Date from = Store.time(r.p("pStartTime")), to = Store.time(r.p("pEndTime"));
            BigDecimal dist = Store.num(r.p("pDistance"));
            String city = Store.city(u.s("PosCity"));
            List<Order> found = new ArrayList<>();
            for (Order o : st.orders.values()) {
                if (!open(o, u) || (!classes.isEmpty() && !classes.contains(o.f.i("ClassID")))) continue;
                Date s = Store.time(o.f.s("AgreedTime")), e = Store.time(o.f.s("AgreedEndTime"));
                if ((from != null && s != null && s.before(from)) || (to != null && e != null && e.after(to))) continue;
                double d = Store.km(u.s("PosLatitude"), u.s("PosLongitude"), o.f.s("Latitude"), o.f.s("Longitude"));
                // 不限距离时只看接单所在城市的订单
                if (dist != null && dist.signum() > 0 ? d >= 0 && d > dist.doubleValue() : !city.isEmpty() && !city.equals(cityName(o))) continue;
                found.add(0, o);
            }
            return hall(found, u, 1);
        });
        map.put("S1057", r -> {
            Rec u = me(r);
            Order o = order(r);
            Rec a = o.servants.get(u.i("ID"));
            if (a == null) throw new Fail("订单不存在");
            List<Rec> rows = "1".equals(a.s("ApplyState")) ? Collections.singletonList(a.pick("CustCancelOpinion", "CustCancelTime", "CustRedressMoney"))
                    : Collections.<Rec>emptyList();
            return list(ok(), rows);
        });
        map.put("U1044", r -> {
            Rec u = me(r);
            Order o = order(r);
            Rec a = o.servants.get(u.i("ID"));
            if (a == null || !"1".equals(a.s("ApplyState"))) return no("没有待处理的取消申请");
            cancelAssignment(o, u.i("ID"), a.m("CustRedressMoney"));
            return ok("已同意取消");
        });
    }

    /** OrderTwoOnBean2: a later page of the hall result (pOrderIDs from S1018). */
    JsonObject hallPage(Req r) {
        Rec u = st.user(r.cust());
        if (u == null || !"2".equals(u.s("CustType"))) return hallFail("您还不是服务者，不能接单");
        List<Order> found = new ArrayList<>();
        for (int id : ids(r.p("pOrderIDs"))) { Order o = st.orders.get(id); if (o != null && open(o, u)) found.add(o); }
        return hall(found, u, index(r));
    }

    /** OrderTwoOrderOnBean: grab (apply for) an order. */
    JsonObject grab(Req r) {
        Rec u = servant(r);
        Order o = order(r);
        if (o.applicants.contains(u.i("ID"))) return no("您已抢过该订单");
        if (!open(o, u)) return no("该订单已失效");
        int n = 0;
        for (Order x : st.orders.values()) if ("2".equals(x.state()) && x.applicants.contains(u.i("ID"))) n++;
        if (n >= num(st.settings.s("maxRobCount"), 5)) return no("您已达到抢单上限");
        o.applicants.add(u.i("ID"));
        st.message(o.cust(), "3", "订单助手", u.s("Name") + "抢了您的订单" + o.f.s("OrderNo") + "，请及时选择服务者", "{\"OrderID\":\"" + o.id() + "\"}");
        return ok("抢单成功，请等待客户确认");
    }

    /** Stop grabbing (leave the order hall): the client forgets its grabs, so they are withdrawn. */
    JsonObject quitHall(Req r) {
        Rec u = me(r).with("RobState", "0");
        for (Order o : st.orders.values()) if ("2".equals(o.state())) o.applicants.remove((Integer) u.i("ID"));
        return ok();
    }

    /** IDs of the matching orders this servant has grabbed. */
    JsonObject grabbed(Req r) {
        Rec u = me(r);
        List<Integer> ids = new ArrayList<>();
        for (Order o : st.orders.values()) if ("2".equals(o.state()) && o.applicants.contains(u.i("ID"))) ids.add(o.id());
        return put(ok(), "RobedOrderIDs", join(ids));
    }

    /** Withdraw a grab (OrderThree). */
    JsonObject ungrab(Req r) {
        Rec u = me(r);
        Order o = order(r);
        if (!o.applicants.remove((Integer) u.i("ID"))) return no("您没有抢过该订单");
        return ok("已取消");
    }

    /** The servant's orders (CustorOutOrder rows), filter pOrderState, paged. */
    JsonObject servantOrders(Req r) {
        Rec u = me(r);
        String f = r.p("pOrderState", "pOrderStatus");
        List<Rec> rows = new ArrayList<>();
        for (Order o : st.orders.values()) {
            Rec a = o.servants.get(u.i("ID"));
            if (a == null || "1".equals(a.s("Deleted"))) continue;
            Rec row = servantRow(o, u.i("ID"));
            if (f.isEmpty() || "-1".equals(f) || f.equals(row.s("OrderState"))) rows.add(0, row);
        }
        return page(ok(), rows, size(r), index(r));
    }

    /** The servant drops out of an order in progress before it starts (no compensation). */
    JsonObject servantCancel(Req r) {
        Rec u = me(r);
        Order o = order(r);
        Rec a = o.servants.get(u.i("ID"));
        if (a == null || o.video() || !"3".equals(o.state()) || "1".equals(a.s("CancelState"))) return no("当前订单状态不能取消");
        Date s = Store.time(o.f.s("AgreedTime"));
        if (s != null && s.before(new Date())) return no("服务已开始，不能取消");
        cancelAssignment(o, u.i("ID"), BigDecimal.ZERO);
        return ok("订单已取消");
    }

    // ---------------------------------------------------------------- money
    private void money() {
        map.put("U1056", r -> {
            Rec u = me(r);
            BigDecimal m = money(r.p("pMoney"));
            String kind = r.p("pOrderType");
            JsonObject fail = put(new JsonObject(), "orderNo", "");
            if (m == null || m.signum() <= 0) return put(fail, "state", "01", "message", "金额不正确");
            Rec pay = new Rec().with("CustID", u.s("ID")).with("Money", Store.fmt(m)).with("Paid", "0");
            if ("2".equals(kind)) {
                Rec lv = null;
                for (Rec l : st.levels) if (l.m("Money").compareTo(m) == 0 && l.i("LevelValue") > u.i("LevelValue")) lv = l;
                if (lv == null) return put(fail, "state", "01", "message", "没有对应的会员等级");
                pay.with("Kind", "2").with("Level", lv.s("LevelValue"));
            } else if ("1".equals(kind)) {
                pay.with("Kind", "1");
            } else {
                return put(fail, "state", "01", "message", "订单类型不正确");
            }
            String no = st.newOrderNo();
            st.payments.put(no, pay.with("OrderNo", no));
            return put(ok(), "orderNo", no);
        });
        map.put("U1058", r -> {
            Rec u = me(r);
            BigDecimal m = money(r.p("pMoney"));
            if (m == null || m.signum() <= 0) return no("请输入提现金额");
            if (!"2".equals(u.s("CheckRealName")) || u.s("CardNo").isEmpty()) return no("请先完成实名认证");
            if (!st.debit(u.i("ID"), m, "-1", "提现")) return no("提现金额不能大于余额");
            return ok("提现申请已提交");
        });
        map.put("S1041", r -> {
            Rec u = me(r);
            String t = r.p("pType");
            List<Rec> rows = new ArrayList<>();
            for (Rec b : st.bills)
                if (b.i("CustID") == u.i("ID") && (t.isEmpty() || "0".equals(t) || t.equals(b.s("Type"))))
                    rows.add(0, b.pick("AddTime", "Title", "Money", "Type"));
            return page(ok(), rows, size(r), index(r));
        });
    }

    /** Wallet: balance and voucher balance. */
    JsonObject wallet(Req r) {
        Rec u = me(r);
        return put(ok(), "pBalance", u.s("Balance"), "pChatBalance", u.s("ChatBalance"));
    }

    private Rec payment(Req r, Rec u) {
        Rec p = st.payments.get(r.p("pOrderNo"));
        if (p == null || p.i("CustID") != u.i("ID")) throw new Fail("支付订单不存在");
        return p;
    }

    /** The Alipay order string for a payment order (recharge, upgrade or date order). */
    JsonObject alipayString(Req r) {
        Rec u = me(r);
        Rec p = payment(r, u);
        if ("1".equals(p.s("Paid"))) return put(no("该订单已支付"), "orderString", "");
        BigDecimal m = money(r.p("pOrderMoney"));
        if (m != null && m.compareTo(p.m("Money")) != 0) return put(no("支付金额与订单不一致"), "orderString", "");
        String subject = "0".equals(p.s("Kind")) ? "约会订单" : "1".equals(p.s("Kind")) ? "余额充值" : "会员升级";
        // This string is only shaped like an Alipay order string. Alipay's app-pay string carries
        // app_id, method and biz_content and is signed with the merchant's RSA key. Here the sign
        // is instead computed from the order number and amount alone.
        String s = "out_trade_no=" + p.s("OrderNo") + "&total_amount=" + p.s("Money") + "&subject=" + subject + "&sign=" + ReplacementServer.md5(p.s("OrderNo") + p.s("Money"));
        return put(ok(), "orderString", s);
    }

    /** Pays a date order (pOrderID) from the balance. */
    JsonObject payOrderByBalance(Req r) {
        Rec u = me(r);
        Order o = ownOrder(r, u);
        if (!"1".equals(o.state())) return no("该订单已支付");
        if (!st.debit(u.i("ID"), o.f.m("OrderMoney"), "-2", "约会消费")) return no("支付失败，余额小于支付金额");
        paid(o.f.s("OrderNo"), true);
        return ok("支付成功");
    }

    /** Pays an upgrade (pOrderNo from U1056) from the balance. */
    JsonObject payUpgradeByBalance(Req r) {
        Rec u = me(r);
        Rec p = payment(r, u);
        if ("1".equals(p.s("Paid"))) return no("该订单已支付");
        if (!"2".equals(p.s("Kind"))) return no("订单类型不正确");
        if (!st.debit(u.i("ID"), p.m("Money"), "-4", "会员升级")) return no("支付失败，余额小于支付金额");
        paid(p.s("OrderNo"), true);
        return ok("升级成功");
    }

    /** Marks a payment order paid; byBalance = the money was already taken from the balance. */
    boolean paid(String orderNo, boolean byBalance) {
        Rec p = st.payments.get(orderNo);
        if (p == null || "1".equals(p.s("Paid"))) return false;
        int cust = p.i("CustID");
        if ("0".equals(p.s("Kind"))) {
            Order o = st.orders.get(p.i("OrderID"));
            if (o == null || !"1".equals(o.state())) return false;
            o.f.with("OrderState", "2");
            if (!byBalance) st.bill(cust, p.m("Money").negate(), "-2", "约会消费");
            st.message(cust, "3", "订单助手", "订单" + orderNo + "已支付" + p.s("Money") + "元，正在为您匹配服务者", "{\"OrderID\":\"" + o.id() + "\"}");
        } else if ("1".equals(p.s("Kind"))) {
            st.credit(cust, p.m("Money"), "1", "充值");
            st.message(cust, "1", "充值成功", "您充值的" + p.s("Money") + "元已到账", "");
        } else {
            Rec u = st.user(cust);
            if (u != null && u.i("LevelValue") < p.i("Level")) u.with("LevelValue", p.s("Level"));
            if (!byBalance) st.bill(cust, p.m("Money").negate(), "-4", "会员升级");
            st.message(cust, "1", "会员升级", "您的会员等级已升级", "");
        }
        p.with("Paid", "1");
        return true;
    }

    // ---------------------------------------------------------------- social / messages / team
    private void social() {
        map.put("U1077", r -> {
            Rec u = me(r);
            int to = num(r.p("pFollowCustID"), 0);
            if (st.user(to) == null || to == u.i("ID")) return no("关注失败");
            if (!st.follows(u.i("ID")).add(to)) return no("您已关注该用户");
            return ok("关注成功");
        });
        map.put("U1078", r -> {
            Rec u = me(r);
            if (!st.follows(u.i("ID")).remove(num(r.p("pFollowCustID"), 0))) return no("您未关注该用户");
            return ok("已取消关注");
        });
        map.put("L1032", r -> {
            Rec u = me(r);
            List<Rec> rows = new ArrayList<>();
            for (int id : st.follows(u.i("ID"))) {
                Rec f = st.user(id);
                if (f != null) rows.add(0, person(f, "ID", "Name", "HeadImage", "Sex", "Age", "Declaration", "CustType"));
            }
            return page(ok(), rows, size(r), index(r));
        });
        map.put("L1031", r -> {
            Rec u = me(r);
            LinkedHashSet<Integer> seen = new LinkedHashSet<>();
            List<Order> mine = new ArrayList<>();
            for (Order o : st.orders.values()) if (o.cust() == u.i("ID")) mine.add(0, o);
            for (Order o : mine) seen.addAll(o.servants.keySet());
            List<Rec> rows = new ArrayList<>();
            for (int id : seen) {
                Rec s = st.user(id);
                if (s != null && !st.blocked(u.i("ID"), id)) rows.add(person(s, "ID", "Name", "HeadImage", "Sex", "Age", "Declaration"));
            }
            return page(ok(), rows, size(r), index(r));
        });
        map.put("L1045", r -> {
            Rec u = me(r);
            List<Rec> rows = new ArrayList<>();
            LinkedHashMap<Integer, String> b = st.blacks.get(u.i("ID"));
            if (b != null) for (Map.Entry<Integer, String> e : b.entrySet()) {
                Rec s = st.user(e.getKey());
                if (s != null) rows.add(0, s.pick("ID", "Name", "HeadImage").with("AddTime", e.getValue()));
            }
            return page(ok(), rows, 10, index(r));
        });
        map.put("L1065", r -> {
            Rec u = me(r);
            List<Rec> mine = new ArrayList<>();
            for (Rec m : st.messages) if (m.i("CustID") == u.i("ID") && m.s("NewsType").equals(r.p("pNewsType"))) mine.add(0, m);
            JsonObject d = page(ok(), copy(mine, "Title", "Content", "SendTime", "JsonData"), 10, index(r));
            for (Rec m : mine) m.with("Read", "1");   // opening the list reads the whole type
            return d;
        });
        map.put("U1067", r -> {
            Rec u = me(r);
            st.messages.removeIf(m -> m.i("CustID") == u.i("ID") && m.s("NewsType").equals(r.p("pNewsType")));
            return ok("已清空");
        });
        map.put("L1070", r -> {
            Rec u = me(r);
            String lv = r.p("pLevelValue"), name = r.p("pName");
            List<Rec> rows = new ArrayList<>();
            for (Rec m : st.team(u, !"1".equals(r.p("pCustType"))))
                if ((lv.isEmpty() || "0".equals(lv) || lv.equals(m.s("LevelValue"))) && m.s("Name").contains(name))
                    rows.add(0, m.pick("ID", "Name", "Declaration", "AddTime", "HeadImage", "LevelValue"));
            return page(ok(), rows, 10, index(r));
        });
    }

    private static List<Rec> copy(List<Rec> l, String... keys) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : l) out.add(r.pick(keys));
        return out;
    }

    /** BlackServiceOnBean{pBlackCustID}. */
    JsonObject block(Req r) {
        Rec u = me(r);
        int id = num(r.p("pBlackCustID"), 0);
        if (st.user(id) == null || id == u.i("ID")) return no("拉黑失败，请稍后重试");
        LinkedHashMap<Integer, String> b = st.blacks.get(u.i("ID"));
        if (b == null) st.blacks.put(u.i("ID"), b = new LinkedHashMap<>());
        if (b.containsKey(id)) return no("已在黑名单中");
        b.put(id, Store.now());
        return ok("拉黑成功");
    }

    /** Message centre: per NewsType the latest text and the unread count. */
    JsonObject newsSummary(Req r) {
        Rec u = me(r);
        List<Rec> rows = new ArrayList<>();
        for (String t : new String[]{"1", "2", "3"}) {
            Rec row = new Rec().with("NewsType", t).with("Content", "").with("SendTime", "").with("UnReadCount", 0);
            int n = 0;
            for (Rec m : st.messages)
                if (m.i("CustID") == u.i("ID") && t.equals(m.s("NewsType"))) {
                    row.with("Content", m.s("Content")).with("SendTime", m.s("SendTime"));
                    if (!"1".equals(m.s("Read"))) n++;
                }
            rows.add(row.with("UnReadCount", n));
        }
        return list(ok(), rows);
    }

    /** Team summary: members per level, total / direct / indirect counts. */
    JsonObject teamSummary(Req r) {
        Rec u = me(r);
        List<Rec> direct = st.team(u, true), indirect = st.team(u, false), all = new ArrayList<>(direct);
        all.addAll(indirect);
        List<Rec> rows = new ArrayList<>();
        for (Rec l : st.levels) {
            int n = 0;
            for (Rec m : all) if (m.s("LevelValue").equals(l.s("LevelValue"))) n++;
            rows.add(l.pick("LevelName", "LevelValue").with("CustCount", n));
        }
        return put(list(ok(), rows), "sumCount", all.size(), "directCount", direct.size(), "indirectCount", indirect.size());
    }

    // ---------------------------------------------------------------- video chat
    private Order openCall(int cust, int servant) {
        for (Order o : st.orders.values())
            if (o.video() && "1".equals(o.state()) && o.cust() == cust && o.servants.containsKey(servant)) return o;
        return null;
    }

    private Order newCall(int cust, Rec servant) {
        Order o = new Order();
        int id = st.nextOrder++;
        o.f.with("OrderID", id).with("OrderNo", st.newOrderNo()).with("OrderState", "1").with("OrderType", "2").with("CustID", cust)
                .with("ClassName", "视频聊天").with("AgreedTime", Store.now()).with("AgreedEndTime", "").with("TimeLong", "0")
                .with("PeopleCount", "1").with("OrderMoney", "0.00").with("MinuteMoney", servant.s("MinuteMoney"))
                .with("IsCommend", "0").with("RedMoney", "0").with("AmountPaid", "0").with("ApplyState", "0").with("AddTime", Store.now());
        o.servants.put(servant.i("ID"), new Rec().with("ID", servant.s("ID")).with("ApplyState", "0").with("CancelState", "0")
                .with("IsComplaint", "0").with("Deleted", "0"));
        st.orders.put(id, o);
        return o;
    }

    /** Ends a call once: bills whole minutes the customer can pay, pays the servant's share. */
    private void endCall(Order o, String seconds) {
        if (!"1".equals(o.state())) return;
        int servant = o.servants.keySet().iterator().next();
        int sec = Math.max(num(seconds, 1), 1);
        BigDecimal price = o.f.m("MinuteMoney");
        Rec c = st.user(o.cust());
        int minutes = (sec + 59) / 60;
        if (price.signum() > 0 && c != null) minutes = Math.min(minutes, c.m("Balance").divide(price, 0, RoundingMode.DOWN).intValue());
        BigDecimal cost = price.multiply(BigDecimal.valueOf(minutes)), profit = cost.multiply(servantShare()).setScale(2, RoundingMode.HALF_UP);
        st.debit(o.cust(), cost, "-5", "视频聊天消费");
        st.credit(servant, profit, "5", "视频聊天收益");
        if (profit.signum() > 0) st.message(servant, "2", "收益提醒", "视频聊天" + minutes + "分钟，收益" + Store.fmt(profit) + "元已到账", "{\"OrderID\":\"" + o.id() + "\"}");
        o.f.with("OrderState", "2").with("TimeLong", minutes).with("OrderMoney", Store.fmt(cost)).with("ServantProfit", Store.fmt(profit))
                .with("AgreedEndTime", Store.now());
    }

    private void video() {
        map.put("U1075", r -> {
            Rec u = me(r);
            Rec c = st.user(num(r.p("pBuyCustID"), 0));
            if (c == null) return no("用户不存在");
            if (!"1".equals(u.s("MatchState"))) return no("您未发布视频聊天");
            Order o = openCall(c.i("ID"), u.i("ID"));
            if (o == null) o = newCall(c.i("ID"), u);
            return put(ok(), "videoOrderID", o.id());
        });
        map.put("U1076", r -> {
            Rec u = me(r);
            Order o = st.orders.get(num(r.p("pVideoOrderID"), 0));
            if (o == null || !o.video() || !o.servants.containsKey(u.i("ID"))) return no("视频订单不存在");
            endCall(o, r.p("pTimeLong"));
            Rec c = st.user(o.cust());
            u.with("MatchState", "0");
            return put(ok(), "videoOrderID", o.id(), "servantProfit", o.f.s("ServantProfit"), "oSumMinute", o.f.s("TimeLong"),
                    "custHeadImage", c == null ? "" : c.s("HeadImage"), "custName", c == null ? "" : c.s("Name"));
        });
        map.put("U1082", r -> {
            Rec u = me(r);
            Rec s = st.user(num(r.p("pServantID"), 0));
            if (s == null) return no("服务者不存在");
            Order o = openCall(u.i("ID"), s.i("ID"));
            if (o == null) {   // the servant's side already closed it, or its U1075 has not arrived yet
                for (Order x : st.orders.values())
                    if (x.video() && x.cust() == u.i("ID") && x.servants.containsKey(s.i("ID"))) o = x;
                if (o == null || !"2".equals(o.state()) || o.f.s("CustClosed").equals("1")) o = newCall(u.i("ID"), s);
            }
            endCall(o, r.p("pTimeLong"));
            o.f.with("CustClosed", "1");
            return put(ok(), "videoOrderID", o.id(), "oSumMinute", o.f.s("TimeLong"), "oChatMoney", o.f.s("OrderMoney"));
        });
    }

    /** CustorApplyChatOnBean{pServantID}: minutes the balance pays for at the servant's price. */
    JsonObject applyChat(Req r) {
        Rec u = me(r);
        Rec s = st.user(num(r.p("pServantID"), 0));
        if (s == null || !"2".equals(s.s("CustType"))) return no("服务者不存在");
        if (s.i("ID") == u.i("ID")) return no("不能与自己视频聊天");
        if (!"1".equals(s.s("MatchState"))) return no("对方暂未开放视频聊天");
        if (st.blocked(s.i("ID"), u.i("ID"))) return no("对方暂时无法接听");
        BigDecimal price = s.m("MinuteMoney");
        int minutes = price.signum() <= 0 ? 0 : u.m("Balance").divide(price, 0, RoundingMode.DOWN).intValue();
        return put(ok(), "chatMinute", minutes);
    }

    /** ServiceChatOneOnBean: publish (or change) oneself for video chat. */
    JsonObject startChat(Req r) {
        Rec u = me(r);
        if (!"2".equals(u.s("CustType"))) return no("您还不是服务者，不能发布视频");
        BigDecimal price = money(r.p("pMinuteMoney"));
        if (price == null || price.signum() <= 0) return no("请选择聊天单价");
        if (price.compareTo(st.level(u).m("MinuteMoneyLimit")) > 0) return no("单价不能超过" + st.level(u).s("MinuteMoneyLimit"));
        u.with("MatchState", "1").with("MinuteMoney", Store.fmt(price)).with("ChatDeclaration", r.p("pDeclaration"))
                .with("ChatCity", r.p("pCityName"));
        return ok("发布成功");
    }

    /** Withdraw from video chat. */
    JsonObject exitChat(Req r) {
        me(r).with("MatchState", "0");
        return ok();
    }

    private Rec hot(Rec s) {
        int n = 0;
        for (Order o : st.orders.values()) if (o.video() && o.servants.containsKey(s.i("ID"))) n++;
        return s.pick("Name", "VideoImgUrl", "ID", "MinuteMoney").with("HotDegree", n)
                .with("Declaration", s.s("ChatDeclaration").isEmpty() ? s.s("Declaration") : s.s("ChatDeclaration"))
                .with("CityName", s.s("ChatCity"));
    }

    /** Published servants (HotVideoChatOutBean) me has not blocked, by city ("" = all), hottest first. */
    private List<Rec> published(Rec me, String city) {
        List<Rec> rows = new ArrayList<>();
        for (Rec s : st.users.values())
            if ("1".equals(s.s("MatchState")) && s != me && !st.blocked(me.i("ID"), s.i("ID"))
                    && (city.isEmpty() || Store.city(city).equals(Store.city(s.s("ChatCity"))))) rows.add(hot(s));
        rows.sort((a, b) -> b.i("HotDegree") - a.i("HotDegree"));
        return rows;
    }

    /** ChatPart1OnBean{pSearchCity}: recommended (first page, by city). */
    JsonObject chatPart1(Req r) { return page(ok(), published(me(r), r.p("pSearchCity")), 10, 1); }

    /** ChatPart2OnBean{pPositionCity, pLastWaitID, pageIndex}: all published in the city, paged. */
    JsonObject chatPart2(Req r) { return page(ok(), published(me(r), r.p("pPositionCity")), 10, index(r)); }

    /** Followed servants who are published and not blocked. */
    JsonObject chatPart3(Req r) {
        Rec u = me(r);
        List<Rec> rows = new ArrayList<>();
        for (int id : st.follows(u.i("ID"))) {
            Rec s = st.user(id);
            if (s != null && "1".equals(s.s("MatchState")) && !st.blocked(u.i("ID"), id)) rows.add(hot(s));
        }
        return page(ok(), rows, 10, index(r));
    }
}
