// Stand-in for the app's backend, which can't be had: a small loopback server (JDK HttpServer, Gson, state in memory, seed data in /backend/seed.json) for tests and the start.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Backend implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final String AUTH_PATHS = "(sys/user|sys/logout|team|task/order|badge|sign|card)(/.*)?";
    private static Backend instance;

    private final HttpServer server;
    private final String base;
    private final JsonObject seed;
    private final Random random = new Random();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();   // userId -> user, with password
    private final Map<String, String> tokens = new HashMap<>();            // token -> userId
    private final Map<String, String> captchas = new HashMap<>();          // captcha key -> code
    private final Map<String, String[]> smsCodes = new HashMap<>();        // mobile -> {code, time, made at ms}
    private final Map<String, String> lastSms = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> stars = new ArrayList<>();
    private final Map<String, List<String>> signs = new HashMap<>();       // userId -> sign times
    private final Map<String, Set<String>> watches = new HashMap<>();      // userId|day -> requestIds
    private final Set<String> extraAwarded = new HashSet<>();              // userId|day
    private final List<JsonObject> adRecords = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private JsonObject version;
    private boolean signInfoWithoutWatched;
    private int nextUserId = 10001;
    private int nextOrderId = 1;

    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public String baseUrl() {
        return base;
    }

    public synchronized String smsCode(String mobile) {
        return lastSms.get(mobile);
    }

    public synchronized String captcha(String key) {
        return captchas.get(key);
    }

    public static void setVersion(int code, String content, int isForce) {
        Backend b = start();
        synchronized (b) {
            b.version.addProperty("versionCode", code);
            b.version.addProperty("updateContent", content);
            b.version.addProperty("isForce", isForce);
        }
    }

    /** Ads a user must watch before the daily sign; the seed's value is the default. */
    public static void setSignNeedAdvertiserCount(int count) {
        Backend b = start();
        synchronized (b) {
            b.seed.addProperty("signNeedAdvertiserCount", count);
        }
    }

    /** Leaves alreadyWatchAdvertiserCount out of the sign info, as a server may; off by default. */
    public static void setSignInfoWithoutWatchedCount(boolean without) {
        Backend b = start();
        synchronized (b) {
            b.signInfoWithoutWatched = without;
        }
    }

    /** The ad-watch records saved by advertiser/record/save, oldest first. */
    public synchronized List<JsonObject> adRecords() {
        return new ArrayList<>(adRecords);
    }

    private Backend() throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try (InputStream in = Backend.class.getResourceAsStream("/backend/seed.json")) {
            seed = JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base)).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(str(u, "userId"), u);
            nextUserId = Math.max(nextUserId, Integer.parseInt(str(u, "userId")) + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("starRecords")) stars.add(e.getAsJsonObject());
        version = seed.getAsJsonObject("version");
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.out.println("[backend] serving at " + base);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            byte[] raw = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) q.putAll(query(new String(raw, StandardCharsets.UTF_8)));
            String token = ex.getRequestHeaders().getFirst("token");
            JsonObject user = token == null ? null : users.get(tokens.get(token));
            if (!servePage(ex, path, q)) {
                JsonObject out = user == null && path.matches(AUTH_PATHS) ? err(401, "登录已失效，请重新登录")
                        : api(ex.getRequestMethod() + " " + path, path, q, json(raw), raw, ex, user, token);
                send(ex, out == null ? 404 : 200, "application/json; charset=utf-8",
                        GSON.toJson(out == null ? err(404, "接口不存在: " + path) : out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(err(500, "服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // Pages, images and files; false when the path is an API call.
    private boolean servePage(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("sys/code/")) {
            String code = String.format("%04d", random.nextInt(10000));
            captchas.put(last, code);
            send(ex, 200, "image/png", png(code, 100, 40, true));
        } else if (path.startsWith("advertiser/home/image/")) {
            send(ex, 200, "image/png", png("BANNER " + last, 750, 300, false));
        } else if (path.startsWith("advertiser/home/mobile/bannerBodyPage/")) {
            JsonObject b = find(seed.getAsJsonArray("banners"), "indexId", last);
            html(ex, b == null ? null : str(b, "advertiserTitle"), b == null ? null : str(b, "advertiserBody"));
        } else if (path.startsWith("agreement/app/detail/")) {
            JsonObject a = seed.getAsJsonObject("agreements").getAsJsonObject(last);
            html(ex, a == null ? null : str(a, "title"), a == null ? null : str(a, "body"));
        } else if (path.equals("h5/invite")) {
            html(ex, "邀请注册", "<p>邀请码：" + q.get("teamId") + "</p><p>下载旗帜世界并注册，加入团队。</p>");
        } else if (path.startsWith("files/") && files.containsKey(last)) {
            String type = URLConnection.guessContentTypeFromName(last);
            send(ex, 200, type == null ? "application/octet-stream" : type, files.get(last));
        } else if (path.equals("apk/download/app-" + version.get("versionCode").getAsInt() + ".apk")) {   // only the current release is served
            send(ex, 200, "application/vnd.android.package-archive", ("PK\3\4 fake apk " + last).getBytes(StandardCharsets.ISO_8859_1));
        } else {
            return false;
        }
        return true;
    }

    private JsonObject api(String route, String path, Map<String, String> q, JsonObject body, byte[] raw,
                           HttpExchange ex, JsonObject user, String token) {
        String last = path.substring(path.lastIndexOf('/') + 1);
        String uid = user == null ? null : str(user, "userId");
        switch (route) {
            case "GET sys/mobile/code": return sendCode(q);
            case "POST sys/mobile/loginByPassword": {
                JsonObject u = byMobile(q.get("username"));
                if (u == null || !str(u, "password").equals(q.get("password"))) return err(500, "账号或密码错误");
                return login(u);
            }
            case "POST sys/mobile/login": {
                if ("0".equals(param("phone_msg_login"))) return err(500, "已关闭短信验证码登录，请使用帐号密码登录");
                JsonObject u = byMobile(q.get("mobile"));
                if (u == null) return err(500, "该手机号未注册");
                if (!checkSms(q.get("mobile"), q.get("time"), q.get("code"))) return err(500, "短信验证码错误或已过期");
                return login(u);
            }
            case "POST sys/mobile/register": {
                String mobile = q.get("mobile");
                if ("0".equals(param("open_register"))) return err(500, "已暂停注册，请联系管理员注册");
                if (mobile == null || !MOBILE.matcher(mobile).matches()) return err(500, "手机号码不正确");
                if (byMobile(mobile) != null) return err(500, "该手机号已注册");
                if (empty(q.get("password"))) return err(500, "请设置密码");
                if (!checkSms(mobile, q.get("time"), q.get("code"))) return err(500, "短信验证码错误或已过期");
                JsonObject u = new JsonObject();
                u.addProperty("userId", String.valueOf(nextUserId++));
                u.addProperty("name", "用户" + mobile.substring(7));
                u.addProperty("mobile", mobile);
                u.addProperty("password", q.get("password"));
                u.addProperty("level", "1级会员");
                u.addProperty("photo", "");
                u.addProperty("badge", 0);
                u.addProperty("integral", 0);
                u.addProperty("allowInvitation", 1);
                String tenancy = ex.getRequestHeaders().getFirst("tenancyId");
                u.addProperty("tenancyId", tenancy == null ? "" : tenancy);
                users.put(str(u, "userId"), u);
                return login(u);
            }
            case "POST sys/mobile/retrievePassword": {
                JsonObject u = byMobile(q.get("mobile"));
                if (u == null) return err(500, "该手机号未注册");
                if (empty(q.get("password"))) return err(500, "请设置新密码");
                if (!checkSms(q.get("mobile"), q.get("time"), q.get("code"))) return err(500, "短信验证码错误或已过期");
                u.addProperty("password", q.get("password"));
                tokens.values().removeIf(str(u, "userId")::equals);
                return ok(null);
            }
            case "GET sys/logout":
                tokens.remove(token);
                return ok(null);
            case "GET sys/user/mobile/info": {
                JsonObject u = user.deepCopy();
                u.remove("password");
                u.remove("certification");
                return ok(u);
            }
            case "POST sys/user/uploadPhoto": {
                String url = storeUpload(ex, raw);
                if (url == null) return err(500, "请选择图片");
                user.addProperty("photo", url);
                return ok(obj("url", url));
            }
            case "POST sys/user/realNameText":
                if (body.size() == 0) return err(500, "请填写认证信息");
                user.add("certification", body);
                if (body.has("name")) user.addProperty("name", str(body, "name"));
                if (body.has("realName")) user.addProperty("name", str(body, "realName"));
                return ok(null);
            case "GET team/manage/mobile/share":
                return ok(obj("invitationUrl", base + "h5/invite?teamId=" + uid));
            case "GET team/member/mobile/teamMemberPage":
                return page(owned(seed.getAsJsonArray("teamMembers"), "owner", uid), q);
            case "GET badge/record/list": {
                List<JsonObject> mine = owned(stars, "owner", uid);
                Collections.reverse(mine);
                return page(mine, q);
            }
            case "GET notice/manage/mobile/list":
                return page(owned(seed.getAsJsonArray("notices"), null, null), q);
            case "GET advertiser/home/mobile/list":
                return ok(seed.getAsJsonArray("banners"));
            case "GET task/manage/mobile/list": {
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject t : owned(seed.getAsJsonArray("tasks"), null, null)) {
                    if (empty(q.get("keywords")) || str(t, "taskChildTitle").contains(q.get("keywords"))) hits.add(t);
                }
                return page(hits, q);
            }
            case "POST task/manage/upload": {
                String url = storeUpload(ex, raw);
                JsonObject r = url == null ? err(500, "上传失败，请选择文件") : ok(obj("url", url));
                r.addProperty("errno", url == null ? 1 : 0);
                r.addProperty("message", str(r, "msg"));
                return r;
            }
            case "GET task/order/mobile/myTaskList": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject o : owned(orders, "userId", uid)) {
                    if (!q.containsKey("orderStatus") || q.get("orderStatus").equals(str(o, "orderStatus"))) mine.add(0, o);
                }
                return page(mine, q);
            }
            case "POST task/order/mobile/submit/order":
            case "POST task/order/mobile/submitFile/order": {
                JsonObject o = find(orders, "orderId", str(body, "orderId"));
                if (o == null || !uid.equals(str(o, "userId"))) return err(500, "订单不存在或不属于当前用户");
                if (o.get("orderStatus").getAsInt() != 0) return err(500, "订单已提交，请勿重复提交");
                if (route.endsWith("submit/order")) {
                    if (empty(str(body, "fileUrl"))) return err(500, "请上传截图");
                    o.addProperty("fileUrl", str(body, "fileUrl"));
                }
                o.addProperty("orderRemark", str(body, "orderRemark"));
                o.addProperty("submitTime", now());
                o.addProperty("orderStatus", 1);
                return ok(null);
            }
            case "GET sign/manager/signInfoV2": {
                int need = seed.get("signNeedAdvertiserCount").getAsInt();
                JsonObject d = new JsonObject();
                d.addProperty("signNeedAdvertiserCount", need);
                if (!signInfoWithoutWatched) d.addProperty("alreadyWatchAdvertiserCount", signedOn(uid, today()) ? need : Math.min(need, watched(uid).size()));
                d.addProperty("signDays", signsOf(uid).size());
                d.add("badge", user.get("badge"));
                return ok(d);
            }
            case "GET sign/manager/query":
                return ok(new JsonPrimitive(signedOn(uid, today())));
            case "POST sign/manager/queryUserMonthSignDay": {
                String year = str(body, "currYear"), month = str(body, "currMonth");
                JsonArray list = new JsonArray();
                for (String t : signsOf(uid)) {
                    if (month != null && t.startsWith(year + "-" + String.format("%02d", Integer.parseInt(month)) + "-")) {
                        JsonObject r = obj("signTime", t);
                        r.addProperty("currYear", year);
                        r.addProperty("currMonth", month);
                        list.add(r);
                    }
                }
                return ok(list);
            }
            case "POST sign/manager/sign": {
                if (signedOn(uid, today())) return err(1, "今日已签到");
                int need = seed.get("signNeedAdvertiserCount").getAsInt();
                if (body.has("watchStatus")) watched(uid).add(body.has("requestId") ? str(body, "requestId") : UUID.randomUUID().toString());
                if (watched(uid).size() < need) return err(500, "签到进行中，还需观看" + (need - watched(uid).size()) + "次广告");
                return signDay(user, today(), "每日签到", seed.get("signAward").getAsInt());
            }
            case "POST card/manager/signUse": {
                String day = empty(str(body, "signDate")) ? today() : str(body, "signDate");
                if (day.compareTo(today()) > 0) return err(500, "不能签到未来的日期");
                if (signedOn(uid, day)) return err(500, "该日已签到");
                return signDay(user, day, "签到卡签到", seed.get("signAward").getAsInt());
            }
            case "POST card/manager/signExtraAwardV2": {
                if (!signedOn(uid, today())) return err(500, "请先完成今日签到");
                if (!extraAwarded.add(uid + "|" + today())) return err(500, "今日额外奖励已领取");
                award(user, "签到额外奖励", seed.get("signExtraAward").getAsInt());
                return ok(null);
            }
            case "POST apk/version/checkVersion": {
                int sent = empty(str(body, "versionCode")) ? 0 : Integer.parseInt(str(body, "versionCode"));
                int current = version.get("versionCode").getAsInt();
                if (sent >= current) return ok(null);
                JsonObject d = version.deepCopy();
                d.addProperty("downloadUrl", base + "apk/download/app-" + current + ".apk");
                return ok(d);
            }
            case "POST advertiser/record/save": {
                JsonObject r = body.deepCopy();
                r.addProperty("userId", uid);
                r.addProperty("saveTime", now());
                adRecords.add(r);
                return ok(null);
            }
        }
        if (route.startsWith("GET notice/manage/mobile/info/")) {
            JsonObject n = find(seed.getAsJsonArray("notices"), "noticeId", last);
            return n == null ? err(500, "公告不存在") : ok(n);
        } else if (route.startsWith("GET advertiser/home/mobile/getHomeAdvertiserInfo/")) {
            JsonObject b = find(seed.getAsJsonArray("banners"), "indexId", last);
            return b == null ? err(500, "广告不存在") : ok(b);
        } else if (route.startsWith("GET task/child/mobile/getTaskChildInfo/")) {
            JsonObject t = find(seed.getAsJsonArray("tasks"), "taskChildId", last);
            if (t == null) return err(500, "任务不存在");
            JsonObject d = t.deepCopy();
            for (JsonObject o : owned(orders, "userId", uid)) {
                if (last.equals(str(o, "taskChildId"))) d.addProperty("orderId", str(o, "orderId"));
            }
            return ok(d);
        } else if (route.startsWith("GET task/order/mobile/createTaskChildInfo/")) {
            JsonObject t = find(seed.getAsJsonArray("tasks"), "taskChildId", last);
            if (t == null) return err(500, "任务不存在");
            JsonObject o = null;
            for (JsonObject x : owned(orders, "userId", uid)) {
                if (last.equals(str(x, "taskChildId")) && x.get("orderStatus").getAsInt() == 0) o = x;
            }
            if (o == null) {
                o = t.deepCopy();
                o.addProperty("orderId", String.valueOf(nextOrderId++));
                o.addProperty("userId", uid);
                o.addProperty("createTime", now());
                o.addProperty("orderStatus", 0);
                orders.add(o);
            }
            return ok(o);
        } else if (route.startsWith("GET task/order/mobile/myTaskInfo/")) {
            JsonObject o = find(orders, "orderId", last);
            return o == null || !uid.equals(str(o, "userId")) ? err(500, "订单不存在") : ok(o);
        } else if (route.startsWith("GET param/manager/getValue/")) {
            if (param(last) == null) return err(500, "参数不存在: " + last);
            JsonObject d = obj("paramKey", last);
            d.addProperty("paramValue", param(last));
            return ok(d);
        } else if (route.startsWith("GET tenancy/manager/getAdvertiserSlots/")) {
            String[] seg = path.split("/");
            JsonArray slots = seed.getAsJsonObject("adSlots").getAsJsonArray(seg[3]);
            return ok(slots == null ? new JsonArray() : slots);
        }
        return null;
    }

    private JsonObject sendCode(Map<String, String> q) {
        String mobile = q.get("mobile"), type = q.get("type") == null ? "" : q.get("type");
        if (mobile == null || !MOBILE.matcher(mobile).matches()) return err(500, "手机号码不正确");
        if (!empty(q.get("randomStr"))) {
            String expect = captchas.remove(q.get("randomStr"));
            if (expect == null || !expect.equalsIgnoreCase(String.valueOf(q.get("captcha")).trim())) return err(500, "图形验证码错误");
        }
        if ("0".equals(param(type))) return err(500, "该功能已关闭，请联系管理员处理");
        if (type.equals("phone_msg_reset_password") && byMobile(mobile) == null) return err(500, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[]{code, q.get("time"), String.valueOf(new Date().getTime())});
        lastSms.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + " (" + type + "): " + code);
        return ok(null);
    }

    private boolean checkSms(String mobile, String time, String code) {
        String[] s = smsCodes.get(mobile);
        if (s == null || !s[0].equals(code) || new Date().getTime() - Long.parseLong(s[2]) > 10 * 60 * 1000L
                || (!empty(time) && !empty(s[1]) && !time.equals(s[1]))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    private JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, str(u, "userId"));
        JsonObject r = ok(null);
        r.addProperty("token", token);
        return r;
    }

    private JsonObject signDay(JsonObject user, String day, String title, int n) {
        String time = day.equals(today()) ? now() : day + " 09:00:00";
        List<String> mine = signsOf(str(user, "userId"));
        mine.add(time);
        Collections.sort(mine);
        award(user, title, n);
        JsonObject r = ok(null);
        r.addProperty("msg", "签到成功，获得" + n + "颗星星");
        return r;
    }

    private void award(JsonObject user, String title, int n) {
        user.addProperty("badge", user.get("badge").getAsInt() + n);
        JsonObject s = obj("owner", str(user, "userId"));
        s.addProperty("taskChildTitle", title);
        s.addProperty("awardNumber", n);
        s.addProperty("createTime", now());
        stars.add(s);
    }

    private List<String> signsOf(String uid) {
        return signs.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private boolean signedOn(String uid, String day) {
        for (String t : signsOf(uid)) if (t.startsWith(day)) return true;
        return false;
    }

    private Set<String> watched(String uid) {
        return watches.computeIfAbsent(uid + "|" + today(), k -> new HashSet<>());
    }

    private JsonObject byMobile(String mobile) {
        for (JsonObject u : users.values()) if (str(u, "mobile").equals(mobile)) return u;
        return null;
    }

    private String param(String key) {
        JsonElement v = seed.getAsJsonObject("params").get(key);
        return v == null ? null : v.getAsString();
    }

    // Stores the first file part of a multipart body and answers its URL on this server.
    private String storeUpload(HttpExchange ex, byte[] raw) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return null;
        String delim = "--" + type.substring(b + 9).split(";")[0].replace("\"", "");
        String s = new String(raw, StandardCharsets.ISO_8859_1);
        for (int i = s.indexOf(delim); i >= 0; ) {
            int next = s.indexOf("\r\n" + delim, i + delim.length());
            int headEnd = s.indexOf("\r\n\r\n", i);
            if (next < 0 || headEnd < 0 || headEnd > next) return null;
            Matcher m = FILENAME.matcher(s.substring(i, headEnd));
            if (m.find()) {
                String name = m.group(1), ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
                String stored = "f" + (files.size() + 1) + "-" + UUID.randomUUID().toString().substring(0, 8) + ext;
                byte[] data = new byte[next - headEnd - 4];
                System.arraycopy(raw, headEnd + 4, data, 0, data.length);
                files.put(stored, data);
                return base + "files/" + stored;
            }
            i = next + 2;
        }
        return null;
    }

    private static JsonObject page(List<JsonObject> all, Map<String, String> q) {
        int cur = Math.max(1, q.containsKey("current") ? Integer.parseInt(q.get("current")) : 1);
        int size = Math.max(1, q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 10);
        JsonArray records = new JsonArray();
        for (int i = (cur - 1) * size; i < Math.min(all.size(), cur * size); i++) records.add(all.get(i));
        JsonObject d = new JsonObject();
        d.add("records", records);
        d.addProperty("total", all.size());
        d.addProperty("size", size);
        d.addProperty("current", cur);
        d.addProperty("pages", (all.size() + size - 1) / size);
        return ok(d);
    }

    private static List<JsonObject> owned(Iterable<? extends JsonElement> items, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) {
            if (field == null || (value != null && value.equals(str(e.getAsJsonObject(), field)))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject find(Iterable<? extends JsonElement> items, String field, String value) {
        List<JsonObject> hits = owned(items, field, value);
        return hits.isEmpty() ? null : hits.get(0);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject r = err(0, "success");
        if (data != null) r.add("data", data);
        return r;
    }

    private static JsonObject err(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return now().substring(0, 10);
    }

    private static JsonObject json(byte[] raw) {
        try {
            JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) m.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
        return m;
    }

    private static byte[] png(String text, int w, int h, boolean noise) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, w, h);
        Random r = new Random();
        for (int i = 0; noise && i < 4; i++) {
            g.setColor(new Color(r.nextInt(0xFFFFFF)));
            g.drawLine(r.nextInt(w), r.nextInt(h), r.nextInt(w), r.nextInt(h));
        }
        g.setColor(new Color(0x2B4C7E));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h / 2));
        g.drawString(text, h / 4, h * 2 / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + (title == null ? "页面不存在" : title) + "</title></head><body><h3>"
                + (title == null ? "页面不存在" : title) + "</h3>" + (body == null ? "" : body) + "</body></html>";
        send(ex, title == null ? 404 : 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
