// Stand-in/replacement for the app's backend server (the real one can't be had). It serves the
// API the app calls plus the web pages it opens, from the seed file stubs/server/seed.json, and
// keeps the state in memory while it runs.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int PAGE_SIZE = 10;
    // What every billing page says: no payment service stands behind this server.
    private static final String UNPAID = "<p>未支付：支付服务暂不可用。</p>";
    // Shown for seed images that have no file (1x1 grey PNG).
    private static final byte[] PLACEHOLDER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGM4AAAAwgDBUl5XUQAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final JsonObject db;
    private final File files;
    private final Random random = new Random();
    private int uploads;

    /** One request: query and form fields in params, a JSON body in json. */
    private static class Req {
        final Map<String, String> params = new HashMap<>();
        JsonObject json = new JsonObject();
        String host;

        String get(String k) {
            if (params.containsKey(k)) return params.get(k);
            JsonElement e = json.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int num(String k, int def) {
            String v = get(k).trim();
            return v.isEmpty() ? def : (int) BackendServer.num(v);
        }
    }

    private BackendServer(int port) throws IOException {
        File seed = new File(System.getProperty("wangzu.seed", "stubs/server/seed.json"));
        db = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        files = new File(System.getProperty("wangzu.files", "target/server-files"));
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** The state it serves (the seed's shape), for a test that sets up a case. */
    public JsonObject data() {
        return db;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = Integer.getInteger("wangzu.port", 18080);
        start(port);
        System.out.println("backend server listening on port " + port);
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ transport

    private void handle(HttpExchange ex) throws IOException {
        // getPath() is the path alone, also when a proxy-style request line carries an absolute URI.
        String path = ex.getRequestURI().getPath();
        System.out.println(ex.getRequestMethod() + " " + path);
        Object reply;
        try {
            Req r = new Req();
            r.host = ex.getRequestHeaders().getFirst("Host");
            parseQuery(ex.getRequestURI().getRawQuery(), r.params, false);
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                r.json = JsonParser.parseString(body).getAsJsonObject();
            } else if (!body.isEmpty() && !body.startsWith("[")) {
                parseQuery(body, r.params, true);
            }
            reply = route(path, r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = msg(false, "请求错误: " + e.getMessage());
        }
        byte[] out;
        String type = "application/json;charset=utf-8";
        if (reply instanceof byte[]) {
            out = (byte[]) reply;
            type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
        } else if (reply instanceof String && ((String) reply).startsWith("<")) {
            out = ((String) reply).getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=utf-8";
        } else {
            out = (reply instanceof JsonElement ? GSON.toJson((JsonElement) reply) : reply.toString()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    /** Query strings keep '+' (OkHttp leaves it literal there); form bodies read it as a space. */
    private static void parseQuery(String q, Map<String, String> into, boolean form) {
        if (q == null) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k, form), decode(v, form));
        }
    }

    private static String decode(String s, boolean form) {
        try {
            return URLDecoder.decode(form ? s : s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private Object route(String path, Req r) {
        String low = path.toLowerCase();
        String[] seg = path.split("/");
        if (low.startsWith("/api/") && seg.length >= 4) {
            String id = seg.length > 4 ? seg[4] : "";
            int n = (int) num(id);
            switch ((seg[2] + "/" + seg[3]).toLowerCase()) {
                case "member/login": return login(r);
                case "member/getvalidatecode": return validateCode(r);
                case "member/findpsw": return findPsw(r);
                case "member/getmemberinfo": return memberInfo(n);
                case "member/postmemberinfo": return postMemberInfo(r);
                case "member/getoptionconfig": return options(r);
                case "member/getskillmember": return skillMembers(n, r);
                case "member/getactivationcode": return activationCodes(n, r);
                case "common/postimage": return postImage(r);
                case "common/getadvert": return adverts(n);
                case "common/getpairconfig": return pairConfig(id);
                case "common/getprice": return price(id);
                case "common/getareacode": return areaCode(r);
                case "common/getarea": return toArray(where("Areas", a -> integer(a, "ParentCode") == r.num("ParentCode", -1)));
                case "common/getversion": return version(r);
                case "store/getstoreclassify": return storeClassify();
                case "store/getstore": return stores(r);
                case "store/getsh": return shList();
                case "store/getshstore": return shStores(r);
                case "store/getstoredetails": return found(byId("Stores", n), "商家不存在");
                case "order/postaddbookingorder": return addBookingOrder(r);
                case "order/getbookingorderbyid": return orderOut(byId("BookingOrders", n), "订单不存在");
                case "order/getbookingorderbyuserid": return bookingOrders(r);
                case "order/postupdatebookingorderstatus": return updateBookingStatus(r);
                case "order/getgjorderbyuserid": return gjOrders(r);
                case "order/getgjorderbyid": return orderOut(byId("GjOrders", n), "订单不存在");
                case "product/getproductclassify": return arr("ProductClassify");
                case "product/getproduct": return products(r);
                case "product/getproductbyid": return found(byId("Products", n), "商品不存在");
                case "product/postaddproductorder": return addProductOrder(r);
                case "product/postintegralpay": return integralPay(r);
                case "product/getproductorderbyuserid": return productOrders(r);
                case "product/getproductorderbyid": return found(byId("ProductOrders", n), "订单不存在");
                case "finance/postwithdrawcashbycurrencytype": return withdraw(r);
                case "finance/getwithdrawcashbycurrencytype": return withdrawInfo(r);
                case "finance/postcontributionvalueexchange": return exchange(n);
                default: break;
            }
        } else if (low.equals("/store/bookingorderedit")) {
            return adminBooking(r);
        } else if (low.startsWith("/upload/")) {
            File f = new File(files, new File(path).getName());
            try {
                return f.isFile() ? Files.readAllBytes(f.toPath()) : PLACEHOLDER;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        } else if (low.equals("/download/app.apk")) {
            return "PK\u0003\u0004 replacement server: app update package".getBytes(StandardCharsets.UTF_8);
        } else if (low.equals("/wap/finance/pay")) {
            return payPage(r);
        } else if (low.startsWith("/wap/businesscard/")) {
            return card(byId("Members", (int) num(seg[seg.length - 1])));
        } else if (low.startsWith("/wap/") || low.startsWith("/home/")) {
            return web(path, r);
        }
        return msg(false, "not found");
    }

    // ------------------------------------------------------------------ JSON helpers

    private JsonArray arr(String name) {
        if (!db.has(name) || !db.get(name).isJsonArray()) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(table)) if (f.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject byId(String table, int id) {
        List<JsonObject> l = where(table, o -> integer(o, "Id") == id);
        return l.isEmpty() ? null : l.get(0);
    }

    private int nextId(String table) {
        int max = 0;
        for (JsonElement e : arr(table)) max = Math.max(max, integer(e.getAsJsonObject(), "Id"));
        return max + 1;
    }

    private static String string(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double number(JsonObject o, String k) {
        return num(string(o, k));
    }

    private static int integer(JsonObject o, String k) {
        return (int) number(o, k);
    }

    private static boolean bool(JsonObject o, String k) {
        return "true".equalsIgnoreCase(string(o, k));
    }

    private static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Numeric text without a trailing ".0", e.g. 120.0 -> "120", 12.5 -> "12.5". */
    private static String fmt(double v) {
        return BigDecimal.valueOf(money(v)).stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Action reply; both spellings of the keys because callers read Suc/Msg, msg or succ. */
    private static JsonObject msg(boolean ok, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Suc", ok);
        o.addProperty("succ", ok);
        o.addProperty("Msg", text);
        o.addProperty("msg", text);
        return o;
    }

    private static Object found(JsonObject o, String missing) {
        return o != null ? o : msg(false, missing);
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    /** page is 1-based. */
    private static JsonArray page(List<JsonObject> list, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return toArray(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private static Comparator<JsonObject> newestFirst(String dateKey) {
        return (a, b) -> {
            int c = string(b, dateKey).compareTo(string(a, dateKey));
            return c != 0 ? c : integer(b, "Id") - integer(a, "Id");
        };
    }

    private static Set<String> parts(String joined) {
        Set<String> out = new HashSet<>();
        for (String part : joined.split("\\|")) if (!part.trim().isEmpty()) out.add(part.trim());
        return out;
    }

    private static boolean meets(Set<String> a, Set<String> b) {
        for (String x : a) if (b.contains(x)) return true;
        return false;
    }

    // ------------------------------------------------------------------ member

    private JsonObject memberByName(String name) {
        List<JsonObject> l = where("Members", m -> !name.isEmpty() && name.equals(string(m, "UserName")));
        return l.isEmpty() ? null : l.get(0);
    }

    /** A member as MemberInfomation: no password, referrer as RMember, chosen options as Option. */
    private JsonObject memberOut(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.remove("Password");
        o.addProperty("Mobile", string(m, "UserName"));
        o.addProperty("ContributionValue", fmt(number(m, "ContributionValue")));
        JsonObject ref = byId("Members", integer(m, "Reference"));
        if (ref != null) {
            JsonObject rm = new JsonObject();
            for (String k : new String[]{"Role", "NickName"}) rm.add(k, ref.get(k));
            o.add("RMember", rm);
        }
        JsonArray chosen = new JsonArray();
        JsonObject info = obj(o, "MemberInfo");
        if (info != null) {
            for (String k : new String[]{"Skill", "Demand", "Title"}) info.addProperty(k, string(info, k));
            JsonArray rows = info.getAsJsonArray("MemberInfoOption");
            for (JsonElement e : rows == null ? new JsonArray() : rows) {
                JsonObject opt = byId("Options", integer(e.getAsJsonObject(), "OptionId"));
                if (opt != null) {
                    JsonObject c = opt.deepCopy();
                    c.addProperty("Checked", true);
                    chosen.add(c);
                }
            }
        }
        o.add("Option", chosen);
        if (!o.has("CardOrder")) o.add("CardOrder", new JsonArray());
        return o;
    }

    private Object login(Req r) {
        JsonObject m = memberByName(r.get("UserName"));
        if (m == null || !string(m, "Password").equals(r.get("Password"))) return msg(false, "用户名或密码错误");
        JsonObject model = memberOut(m);
        model.addProperty("MemberId", integer(m, "Id"));
        // The app is logged in while it holds a token; this server doesn't ask for it back.
        model.addProperty("Token", UUID.randomUUID().toString().replace("-", ""));
        // The member's own chat-service password, made at the first login; only this reply carries it.
        if (obj(db, "ImPasswords") == null) db.add("ImPasswords", new JsonObject());
        if (!obj(db, "ImPasswords").has(string(m, "Id"))) obj(db, "ImPasswords").addProperty(string(m, "Id"), UUID.randomUUID().toString().replace("-", ""));
        model.addProperty("ImPassword", string(obj(db, "ImPasswords"), string(m, "Id")));
        JsonObject o = msg(true, "登录成功");
        o.add("Model", model);
        return o;
    }

    private Object validateCode(Req r) {
        String entry = r.get("Entryway").trim();
        if (entry.isEmpty()) return msg(false, "请输入手机号");
        if ("2".equals(r.get("Type")) && memberByName(entry) == null) return msg(false, "该账号不存在");
        String code = String.format("%06d", random.nextInt(1000000));
        // Kept in the state (ValidateCodes: name -> code), so a test can read what the SMS would carry.
        if (obj(db, "ValidateCodes") == null) db.add("ValidateCodes", new JsonObject());
        obj(db, "ValidateCodes").addProperty(entry, code);
        System.out.println("verification code for " + entry + " (Type " + r.get("Type") + "): " + code);
        return msg(true, "验证码已发送");
    }

    private Object findPsw(Req r) {
        String name = r.get("UserName").trim();
        JsonObject m = memberByName(name);
        if (m == null) return msg(false, "该账号不存在");
        String code = string(obj(db, "ValidateCodes"), name);
        if (code.isEmpty() || !code.equals(r.get("MobileCode").trim())) return msg(false, "验证码错误");
        if (r.get("NewsPassword").isEmpty()) return msg(false, "新密码不能为空");
        m.addProperty("Password", r.get("NewsPassword"));
        obj(db, "ValidateCodes").remove(name);
        return msg(true, "密码修改成功");
    }

    private Object memberInfo(int id) {
        JsonObject m = byId("Members", id);
        return m == null ? msg(false, "会员不存在") : memberOut(m);
    }

    private Object postMemberInfo(Req r) {
        JsonObject m = byId("Members", r.num("Id", 0));
        if (m == null) return msg(false, "会员不存在");
        if (r.get("NickName").trim().isEmpty()) return msg(false, "昵称不能为空");
        for (String k : new String[]{"NickName", "AreaName", "WeChat", "Email", "HeadImg"}) {
            if (r.json.has(k)) m.addProperty(k, r.get(k));
        }
        for (String k : new String[]{"Gender", "Age"}) {
            if (r.json.has(k)) m.addProperty(k, r.num(k, 0));
        }
        JsonObject in = obj(r.json, "MemberInfo");
        if (in != null) {
            JsonObject info = obj(m, "MemberInfo");
            if (info == null) info = new JsonObject();
            info.addProperty("MemberId", integer(m, "Id"));
            // Keys the client leaves out are the ones it had empty.
            for (String k : new String[]{"CompanyName", "Post", "Title", "Skill", "Demand", "EnterpriseProfile",
                    "EnterprisePicture", "ProductProfile", "ProductPicture"}) info.addProperty(k, string(in, k));
            JsonArray rows = new JsonArray();
            for (JsonElement x : in.getAsJsonArray("MemberInfoOption")) {
                JsonObject row = new JsonObject();
                row.addProperty("OptionId", integer(x.getAsJsonObject(), "OptionId"));
                row.addProperty("MemberId", integer(m, "Id"));
                row.addProperty("Type", integer(x.getAsJsonObject(), "Type"));
                rows.add(row);
            }
            info.add("MemberInfoOption", rows);
            m.add("MemberInfo", info);
        }
        JsonObject o = msg(true, "保存成功");
        o.addProperty("DeviationLabel", string(m, "DeviationLabel"));
        return o;
    }

    private Object options(Req r) {
        int type = r.num("type", -1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : where("Options", o -> type < 0 || integer(o, "Type") == type)) {
            JsonObject c = o.deepCopy();
            c.addProperty("Checked", false);
            out.add(c);
        }
        return toArray(out);
    }

    /** Partners: without q those whose skills meet my needs (Type 1), mine meet theirs (2), or both (3). */
    private Object skillMembers(int id, Req r) {
        JsonObject meInfo = obj(byId("Members", id), "MemberInfo");
        Set<String> mySkill = parts(string(meInfo, "Skill")), myDemand = parts(string(meInfo, "Demand"));
        String q = r.get("q").trim().toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : where("Members", m -> integer(m, "Id") != id && obj(m, "MemberInfo") != null)) {
            JsonObject info = obj(m, "MemberInfo").deepCopy();
            for (String k : new String[]{"Skill", "Demand", "Title", "CompanyName"}) info.addProperty(k, string(info, k));
            int type = (meets(parts(string(info, "Skill")), myDemand) ? 1 : 0) | (meets(mySkill, parts(string(info, "Demand"))) ? 2 : 0);
            String text = (string(m, "NickName") + " " + string(m, "RealName") + " " + string(m, "UserName") + " " + string(info, "CompanyName") + " "
                    + string(info, "Post") + " " + string(info, "Title") + " " + string(info, "Skill") + " " + string(info, "Demand") + " "
                    + string(info, "EnterpriseProfile") + " " + string(info, "ProductProfile")).toLowerCase();
            if (q.isEmpty() ? type == 0 : !text.contains(q)) continue;
            info.addProperty("Type", type);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"Id", "UserName", "HeadImg", "NickName"}) o.add(k, m.get(k));
            o.add("MemberInfo", info);
            out.add(o);
        }
        return page(out, r.num("pageIndex", 1), r.num("pageSize", PAGE_SIZE));
    }

    private Object activationCodes(int id, Req r) {
        List<JsonObject> all = new ArrayList<>();
        int activated = 0;
        for (JsonObject c : where("ActivationCodes", c -> integer(c, "MemberId") == id)) {
            JsonObject o = new JsonObject();
            o.addProperty("Number", string(c, "Number"));
            o.addProperty("Status", integer(c, "Status"));
            o.addProperty("StatusTag", integer(c, "Status") == 0 ? "未使用" : "已激活");
            if (integer(c, "Status") == 1) activated++;
            all.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("Paging", activated);
        o.addProperty("RecodCount", all.size());
        o.add("Model", page(all, r.num("page", 1), r.num("pageSize", PAGE_SIZE)));
        return o;
    }

    // ------------------------------------------------------------------ common

    private Object postImage(Req r) {
        JsonObject o = new JsonObject();
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(r.get("FileData"));
        } catch (IllegalArgumentException e) {
            data = new byte[0];
        }
        if (data.length == 0) {
            o.addProperty("FilePath", "");
            o.addProperty("Msg", "图片数据无效");
            return o;
        }
        String ext = r.get("FileName").replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1");
        String name = "m" + r.num("MemberId", 0) + "_" + System.currentTimeMillis() + "_" + (++uploads) + (ext.isEmpty() ? ".jpg" : ext);
        try {
            files.mkdirs();
            Files.write(new File(files, name).toPath(), data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        o.addProperty("FilePath", "Upload/" + name);
        return o;
    }

    private Object adverts(int column) {
        List<JsonObject> l = where("Adverts", a -> integer(a, "ColumnId") == column);
        l.sort(newestFirst("PubTime"));
        return toArray(l);
    }

    private Object pairConfig(String id) {
        JsonObject cfg = obj(db, "PairConfig");
        if (cfg == null || !cfg.has(id)) return msg(false, "not found");
        JsonObject o = new JsonObject();
        o.addProperty("Content", string(cfg, id));
        return o;
    }

    private Object price(String type) {
        JsonObject o = new JsonObject();
        o.addProperty("Price", number(obj(db, "Prices"), type));
        return o;
    }

    private Object areaCode(Req r) {
        String city = r.get("city").trim();
        List<JsonObject> l = where("Cities", c -> !city.isEmpty() && (city.equals(string(c, "AreaName"))
                || city.contains(string(c, "AreaName")) || string(c, "AreaName").contains(city)));
        JsonArray a = new JsonArray();
        a.add(l.isEmpty() ? arr("Cities").get(0) : l.get(0));
        return a;
    }

    private Object version(Req r) {
        JsonObject o = obj(db, "Version").deepCopy();
        o.addProperty("Url", "http://" + (r.host == null ? "localhost" : r.host) + "/Download/app.apk");
        return o;
    }

    // ------------------------------------------------------------------ store

    private Object storeClassify() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : where("StoreClassify", c -> true)) {
            JsonObject o = c.deepCopy();
            o.add("Store", new JsonArray());
            out.add(o);
        }
        return toArray(out);
    }

    /** Great-circle distance in metres. */
    private static double haversine(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Stores with Distance from lon/lati; 0/0 means the client has no position yet (Distance 0). */
    private List<JsonObject> storesNear(Req r, Predicate<JsonObject> f) {
        double lon = num(r.get("lon")), lati = num(r.get("lati"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : where("Stores", st -> bool(st, "Status") && f.test(st))) {
            JsonObject o = st.deepCopy();
            o.addProperty("Distance", lon == 0 && lati == 0 ? 0 : Math.round(haversine(lon, lati, number(st, "Lon"), number(st, "Lati"))));
            out.add(o);
        }
        out.sort(Comparator.comparingDouble(o -> number(o, "Distance")));
        return out;
    }

    private boolean inArea(JsonObject store, int code) {
        if (integer(store, "AreaCode") == code) return true;
        List<JsonObject> l = where("Areas", a -> integer(a, "AreaCode") == integer(store, "AreaCode"));
        return !l.isEmpty() && integer(l.get(0), "ParentCode") == code;
    }

    private Object stores(Req r) {
        int type = r.num("type", -1), area = r.num("areaCode", 0), classify = r.num("classifyCode", 0);
        double distance = r.num("distance", 0);
        List<JsonObject> l = storesNear(r, st -> (type != 0 || bool(st, "IsBusiness")) && (type != 1 || integer(st, "ShId") > 0)
                && (type != 2 || bool(st, "IsShareHolder")) && (area == 0 || inArea(st, area))
                && (classify == 0 || integer(st, "ClassifyCode") == classify));
        if (distance > 0) l.removeIf(o -> number(o, "Distance") > distance);
        return page(l, r.num("page", 1), r.num("pageSize", PAGE_SIZE));
    }

    private Object shStores(Req r) {
        String sh = r.get("shId").trim();
        return toArray(storesNear(r, st -> sh.isEmpty() ? integer(st, "ShId") > 0 : num(sh) > 0 && integer(st, "ShId") == (int) num(sh)));
    }

    /** An "sh" is the member who owns stores (Store.ShId = member Id; the app first asks for its own): {Id, NickName}. */
    private Object shList() {
        JsonArray a = new JsonArray();
        for (JsonObject m : where("Members", m -> !where("Stores", st -> integer(st, "ShId") == integer(m, "Id")).isEmpty())) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", integer(m, "Id"));
            o.addProperty("NickName", string(m, "NickName"));
            a.add(o);
        }
        return a;
    }

    // ------------------------------------------------------------------ booking orders

    /** An order as OrderInformation: the Store object and each item's StoreProduct joined in. */
    private Object orderOut(JsonObject order, String missing) {
        if (order == null) return msg(false, missing);
        JsonObject o = order.deepCopy();
        JsonObject st = byId("Stores", integer(order, "StoreId"));
        JsonArray items = new JsonArray();
        for (JsonElement e : order.has("OrderItem") ? order.getAsJsonArray("OrderItem") : new JsonArray()) {
            JsonObject it = e.getAsJsonObject().deepCopy();
            JsonArray products = st == null ? new JsonArray() : st.getAsJsonArray("StoreProduct");
            for (JsonElement p : products) if (integer(p.getAsJsonObject(), "Id") == integer(it, "ProductId")) it.add("StoreProduct", p);
            items.add(it);
        }
        o.add("OrderItem", items);
        if (st != null) {
            JsonObject so = st.deepCopy();
            so.remove("StoreManager");
            so.add("StoreProduct", new JsonArray());
            o.add("Store", so);
            o.addProperty("backIntegral", number(st, "backIntegral"));
        }
        o.addProperty("TotalPrice", fmt(number(order, "TotalPrice")));
        o.addProperty("ActualFee", fmt(number(order, "ActualFee")));
        return o;
    }

    /** Gson's HTML escapes lose their backslash in this client's booking body; put the characters back. */
    private static String unescape(String text) {
        return text.replace("u003d", "=").replace("u0026", "&").replace("u0027", "'").replace("u003c", "<").replace("u003e", ">");
    }

    /** What the member's and the manager's bookings store alike: contact, date and party size; nothing paid, no items yet. */
    private static JsonObject booking(int id, JsonObject st, int userId, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("StoreId", integer(st, "Id"));
        o.addProperty("UserId", userId);
        o.addProperty("BookingMobile", r.get("BookingMobile"));
        o.addProperty("BookingDate", r.get("BookingDate").replaceAll("\\.\\d+$", ""));
        o.addProperty("BookingNum", r.num("BookingNum", 1));
        o.addProperty("TotalPrice", "0");
        o.addProperty("ActualFee", "0");
        o.addProperty("Payway", "");
        o.addProperty("CreateDate", now());
        o.add("OrderItem", new JsonArray());
        return o;
    }

    private Object addBookingOrder(Req r) {
        JsonObject st = byId("Stores", r.num("StoreId", 0));
        JsonObject user = byId("Members", r.num("UserId", 0));
        if (st == null || user == null || r.num("BookingNum", 0) < 1 || r.get("BookingDate").isEmpty()) return "false";
        int id = nextId("BookingOrders");
        JsonObject o = booking(id, st, integer(user, "Id"), r);
        int itemId = 0;
        for (JsonElement e : arr("BookingOrders")) for (JsonElement it : e.getAsJsonObject().getAsJsonArray("OrderItem")) itemId = Math.max(itemId, integer(it.getAsJsonObject(), "Id"));
        // The client sends OrderItem (an array) only for stores with products.
        for (JsonElement e : r.json.has("OrderItem") ? r.json.getAsJsonArray("OrderItem") : new JsonArray()) {
            JsonObject in = e.getAsJsonObject();
            boolean known = false;
            for (JsonElement p : st.getAsJsonArray("StoreProduct")) known |= integer(p.getAsJsonObject(), "Id") == integer(in, "ProductId");
            if (!known || integer(in, "Quantity") < 1) return "false";
            JsonObject it = new JsonObject();
            it.addProperty("Id", ++itemId);
            it.addProperty("OrderId", id);
            it.addProperty("ProductId", integer(in, "ProductId"));
            it.addProperty("Quantity", integer(in, "Quantity"));
            it.addProperty("CreateDate", now());
            o.getAsJsonArray("OrderItem").add(it);
        }
        o.addProperty("BookingName", unescape(r.get("BookingName")));
        o.addProperty("Remarks", unescape(r.get("remarks")));
        o.addProperty("Status", r.num("Status", 0));
        o.addProperty("BudgetPrice", money(num(r.get("BudgetPrice"))));
        o.addProperty("OrderType", r.get("orderType").isEmpty() ? "0" : r.get("orderType"));
        arr("BookingOrders").add(o);
        return "true";
    }

    private Object bookingOrders(Req r) {
        int user = r.num("userId", 0);
        List<JsonObject> l = where("BookingOrders", o -> integer(o, "UserId") == user);
        l.sort(newestFirst("CreateDate"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) out.add((JsonObject) orderOut(o, ""));
        return page(out, r.num("page", 1), PAGE_SIZE);
    }

    /** The user may confirm a new order (0 -> 1) or cancel one the store has not finished (0/1/2 -> -2). */
    private Object updateBookingStatus(Req r) {
        JsonObject o = byId("BookingOrders", r.num("orderId", 0));
        if (o == null) return msg(false, "订单不存在");
        int from = integer(o, "Status"), to = r.num("status", 99);
        if (to == 1 && from == 0 || to == -2 && from >= 0 && from <= 2) {
            o.addProperty("Status", to);
            return msg(true, to == 1 ? "确认成功" : "取消成功");
        }
        return msg(false, "当前订单状态不能进行此操作");
    }

    /** Orders a manager placed for this member, or placed by this member as manager. */
    private Object gjOrders(Req r) {
        int user = r.num("userId", 0);
        List<JsonObject> l = where("GjOrders", o -> integer(o, "UserId") == user || integer(o, "TjId") == user);
        l.sort(newestFirst("CreateDate"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) out.add((JsonObject) orderOut(o, ""));
        return toArray(out);
    }

    private Object adminBooking(Req r) {
        JsonObject st = byId("Stores", r.num("StoreId", 0));
        JsonObject manager = byId("Members", r.num("TjId", 0));
        if (manager == null || integer(manager, "Role") != 4) return msg(false, "只有管家可以代客预约");
        if (st == null) return msg(false, "商家不存在");
        if (r.get("BookingName").trim().isEmpty() || r.get("BookingMobile").trim().isEmpty()) return msg(false, "请填写预约人和电话");
        if (r.num("BookingNum", 0) < 1 || r.get("BookingDate").isEmpty()) return msg(false, "请填写人数和时间");
        JsonObject client = memberByName(r.get("BookingMobile").trim());
        JsonObject o = booking(nextId("GjOrders"), st, client == null ? 0 : integer(client, "Id"), r);
        o.addProperty("GjId", r.get("GjId"));
        o.addProperty("TjId", integer(manager, "Id"));
        o.addProperty("IsAdmin", r.get("IsAdmin"));
        o.addProperty("BookingName", r.get("BookingName"));
        o.addProperty("Remarks", r.get("Remarks"));
        o.addProperty("Status", 1);
        o.addProperty("BudgetPrice", 0);
        o.addProperty("OrderType", "0");
        arr("GjOrders").add(o);
        return msg(true, "预约成功");
    }

    // ------------------------------------------------------------------ integral mall

    private Object products(Req r) {
        int classify = r.num("classify", 0);
        return page(where("Products", p -> classify == 0 || integer(p, "ClassifyCode") == classify), r.num("page", 1), PAGE_SIZE);
    }

    private Object addProductOrder(Req r) {
        JsonObject p = byId("Products", r.num("productId", 0));
        JsonObject m = byId("Members", r.num("userId", 0));
        int amount = r.num("Amount", 1);
        if (p == null || m == null) return msg(false, "商品或会员不存在");
        if (amount < 1) return msg(false, "数量不正确");
        if (integer(p, "Quantity") < amount) return msg(false, "库存不足");
        JsonObject o = new JsonObject();
        o.addProperty("Id", nextId("ProductOrders"));
        o.addProperty("UserId", integer(m, "Id"));
        o.addProperty("ProductId", integer(p, "Id"));
        o.addProperty("Name", string(p, "Name"));
        o.addProperty("ImgUrl", string(p, "ImgUrl"));
        o.addProperty("Amount", amount);
        o.addProperty("Integral", money(number(p, "Integral") * amount));
        double total = money(number(p, "MemberPrice") * amount);
        o.addProperty("TotalPrice", total);
        o.addProperty("MJ", bool(p, "MJ"));
        o.addProperty("MjMoney", bool(p, "MJ") && total >= number(p, "Min") ? number(p, "Minus") : 0);
        o.addProperty("PayWay", 1);
        // The checkout sends no address: the member's name, mobile and area stand in for it.
        o.addProperty("Consignee", string(m, "NickName"));
        o.addProperty("Mobile", string(m, "UserName"));
        o.addProperty("AreaName", string(m, "AreaName"));
        o.addProperty("Address", "");
        o.addProperty("ExpressNo", "");
        o.addProperty("ExpressCompany", "");
        o.addProperty("Status", 1);
        o.addProperty("CreateDate", now());
        arr("ProductOrders").add(o);
        JsonObject reply = msg(true, "下单成功");
        reply.add("Model", o);
        return reply;
    }

    private Object integralPay(Req r) {
        JsonObject o = byId("ProductOrders", r.num("orderId", 0));
        if (o == null) return msg(false, "订单不存在");
        if (integer(o, "Status") != 1) return msg(false, "订单不是待付款状态");
        JsonObject m = byId("Members", integer(o, "UserId"));
        JsonObject p = byId("Products", integer(o, "ProductId"));
        if (m == null || p == null) return msg(false, "订单数据不完整");
        if (number(o, "TotalPrice") > 0) return msg(false, "该订单含现金部分，请用支付宝支付");
        if (number(m, "Integral") < number(o, "Integral")) return msg(false, "特权值不足");
        if (integer(p, "Quantity") < integer(o, "Amount")) return msg(false, "库存不足");
        double reward = number(p, "RewardIntegral") * integer(o, "Amount");
        m.addProperty("Integral", money(number(m, "Integral") - number(o, "Integral") + reward));
        p.addProperty("Quantity", integer(p, "Quantity") - integer(o, "Amount"));
        o.addProperty("Status", 2);
        o.addProperty("PayWay", 0);
        JsonObject reply = msg(true, "支付成功，赠送" + fmt(reward) + "特权值");
        reply.addProperty("RewardIntegral", reward);
        return reply;
    }

    private Object productOrders(Req r) {
        int user = r.num("userId", 0);
        List<JsonObject> l = where("ProductOrders", o -> integer(o, "UserId") == user);
        l.sort(newestFirst("CreateDate"));
        return page(l, r.num("page", 1), PAGE_SIZE);
    }

    // ------------------------------------------------------------------ finance

    /** CurrencyType 0 takes Balance; 2 takes ContributionValue and as much Integral. */
    private Object withdraw(Req r) {
        JsonObject m = byId("Members", r.num("MemberId", 0));
        if (m == null) return msg(false, "会员不存在");
        int type = r.num("CurrencyType", -1);
        double quota = money(num(r.get("Quota")));
        if (quota <= 0) return msg(false, "提现金额必须大于0");
        if (r.get("Holders").trim().isEmpty() || r.get("BankAcount").trim().isEmpty()) return msg(false, "请填写收款人和账号");
        if (type == 0) {
            if (quota > number(m, "Balance")) return msg(false, "余额不足");
            m.addProperty("Balance", money(number(m, "Balance") - quota));
        } else if (type == 2) {
            if (quota > number(m, "ContributionValue") || quota > number(m, "Integral")) return msg(false, "贡献值或特权值不足");
            m.addProperty("ContributionValue", fmt(number(m, "ContributionValue") - quota));
            m.addProperty("Integral", money(number(m, "Integral") - quota));
        } else {
            return msg(false, "不支持的提现类型");
        }
        JsonObject w = new JsonObject();
        w.addProperty("Id", nextId("Withdrawals"));
        w.addProperty("MemberId", integer(m, "Id"));
        w.addProperty("CurrencyType", type);
        for (String k : new String[]{"Holders", "BankAcount", "Mobile"}) w.addProperty(k, r.get(k));
        w.addProperty("Quota", quota);
        w.addProperty("Status", 0);
        w.addProperty("CreateTime", now());
        arr("Withdrawals").add(w);
        return msg(true, "提现申请已提交，等待审核");
    }

    private Object withdrawInfo(Req r) {
        int member = r.num("memberId", 0), type = r.num("type", 0);
        double total = 0;
        JsonObject last = null;
        for (JsonObject w : where("Withdrawals", w -> integer(w, "MemberId") == member && integer(w, "CurrencyType") == type)) {
            if (integer(w, "Status") == 0) total += number(w, "Quota");
            if (last == null || integer(w, "Id") > integer(last, "Id")) last = w;
        }
        JsonObject o = new JsonObject();
        o.addProperty("WithdrawCashQuotaTotal", money(total));
        if (last != null) {
            JsonObject l = new JsonObject();
            l.addProperty("Holders", string(last, "Holders"));
            l.addProperty("BankAcount", string(last, "BankAcount"));
            o.add("WithdrawCash", l);
        }
        return o;
    }

    private Object exchange(int id) {
        JsonObject m = byId("Members", id);
        if (m == null) return msg(false, "会员不存在");
        double cv = number(m, "ContributionValue");
        if (cv <= 0) return msg(false, "没有可兑换的贡献值");
        m.addProperty("Balance", money(number(m, "Balance") + cv));
        m.addProperty("ContributionValue", "0");
        return msg(true, "兑换成功，" + fmt(cv) + "已转入余额");
    }

    // ------------------------------------------------------------------ web pages

    /** A member's business card; its link, tapped in the app, opens the profile editor. */
    private static String card(JsonObject m) {
        if (m == null) return page("/Wap/BusinessCard");
        JsonObject info = obj(m, "MemberInfo");
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>商务名片</title></head><body>");
        b.append(string(m, "HeadImg").isEmpty() ? "" : "<img src=\"/" + esc(string(m, "HeadImg")) + "\">").append("<h3>").append(esc(string(m, "NickName"))).append("</h3>");
        for (String k : new String[]{"CompanyName", "Post", "Title", "Skill", "Demand", "EnterpriseProfile", "EnterprisePicture", "ProductProfile", "ProductPicture"}) {
            for (String v : string(info, k).split("\\|")) {
                if (!v.isEmpty()) b.append(k.endsWith("Picture") ? "<img src=\"/" + esc(v) + "\">" : "<p>" + esc(v) + "</p>");
            }
        }
        return b.append("<a href=\"http://cardapp.example/app/index.html\">制作我的名片</a></body></html>").toString();
    }

    /** The pay page of a store bill, or with orderType=product of a mall order. It can't take money, so it stays unpaid. */
    private String payPage(Req r) {
        boolean mall = "product".equals(r.get("orderType"));
        JsonObject o = byId(mall ? "ProductOrders" : "BookingOrders", r.num("orderId", 0));
        String what = o == null ? "订单不存在" : mall ? string(o, "Name") + " ￥" + fmt(number(o, "TotalPrice")) + " + " + fmt(number(o, "Integral")) + "特权值" : "买单 " + string(o, "Id");
        return html(what, UNPAID);
    }

    /** The pages made from the state: wallet or points, referrals, articles, service, account, card; others as page(). */
    private String web(String path, Req r) {
        String low = path.toLowerCase();
        int id = (int) num(path.substring(path.lastIndexOf('/') + 1));
        JsonObject m = byId("Members", id);
        StringBuilder b = new StringBuilder();
        if (low.startsWith("/wap/finance/index/") && m != null && "1".equals(r.get("ctype"))) {
            return html("特权值明细", "<p>特权值：" + fmt(number(m, "Integral")) + "</p><a href=\"/Wap/Finance/RechargeIntegral\">购买特权值</a>");
        } else if (low.startsWith("/wap/finance/index/") && m != null) {
            b.append("<p>余额：¥").append(fmt(number(m, "Balance"))).append("</p><a href=\"/Wap/Finance/WithdrawCash/").append(id)
                    .append("\">提现</a> <a href=\"/Wap/Recharge/").append(id).append("\">充值</a><h4>提现记录</h4>");
            for (JsonObject w : where("Withdrawals", w -> integer(w, "MemberId") == id && integer(w, "CurrencyType") == 0)) {
                b.append("<p>").append(esc(string(w, "CreateTime"))).append(" ¥").append(fmt(number(w, "Quota"))).append(integer(w, "Status") == 0 ? " 审核中" : " 已处理").append("</p>");
            }
            return html("我的钱包", b.toString());
        } else if (low.startsWith("/wap/finance/referenceindex/") && m != null) {
            for (JsonObject x : where("Members", x -> integer(x, "Reference") == id)) {
                b.append("<p>").append(esc(string(x, "NickName"))).append(" ").append(esc(string(x, "CreateTime"))).append("</p>");
            }
            return html("我邀请的会员", b + "<a href=\"/Wap/Reference/" + id + "\">邀请好友</a>");
        } else if (low.startsWith("/wap/news/detail/")) {
            JsonObject n = byId("News", id);
            return n == null ? html("文章不存在", "") : html(string(n, "Title"), "<p>" + esc(string(n, "Content")) + "</p>");
        } else if (low.equals("/wap/onlineservice")) {
            JsonObject sv = obj(db, "Service");
            return html("在线服务", "<p>服务热线：" + esc(string(sv, "Hotline")) + "</p><p>服务时间：" + esc(string(sv, "Hours")) + "</p>");
        } else if (low.startsWith("/wap/account/") && m != null) {
            return html("账户", "<p>昵称：" + esc(string(m, "NickName")) + "</p><p>手机号：" + esc(string(m, "UserName")) + "</p>");
        } else if (low.startsWith("/home/aboutblackcard/")) {
            return html("旺族黑卡", "<p>" + esc(string(byId("News", 12), "Content")) + "</p>"
                    + (m == null ? "" : "<p>邀请人：" + esc(string(m, "NickName")) + "</p><a href=\"/Wap/Register/" + id + "\">立即开卡</a>"));
        }
        return page(path);
    }

    private static String html(String title, String body) {
        String t = esc(title);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h3>" + t + "</h3>" + body + "</body></html>";
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Plain pages; the billing ones (store bill, card register, recharge) can't take money, so they stay unpaid. */
    private static String page(String path) {
        boolean billing = path.matches("(?i)/wap/(finance/pay|register|balance|recharge|finance/rechargeintegral)(/.*)?");
        return html(path, billing ? UNPAID : "");
    }
}
