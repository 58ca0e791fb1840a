/*
 * Stand-in replacement for the app's backend, used for development and tests.
 * It is not the real server: state lives in memory and is rebuilt from seed.json on every start.
 *
 * This file holds the state and every endpoint. Envelope: {"status":1|0,"message":..,"data":..}.
 * Endpoints marked U in the contract fail with HTTP 200 + status 0, those marked R with HTTP 400,
 * a missing or unknown session with HTTP 401 ("请先登录").
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.StubServer.Resp;
import stubserver.StubServer.Upload;

/**
 * Loads users, catalogue lists and settings from the seed JSON with Gson, then answers requests
 * through a table of handlers keyed by method and path. dispatch is synchronized, so handlers read
 * and change the shared users, sessions, reset tokens and uploads one request at a time; it drops
 * a trailing slash, answers GET or HEAD on files/ paths itself, and otherwise runs the handler and
 * wraps its result. A Fail with its own HTTP code keeps it; other failures get 400 on routes
 * registered with raw set, else 200. New user and dispute ids continue past the highest seeded
 * ones.
 */
final class Backend {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    // ---- seed / state model (field names are the JSON names) ----
    static final class Config {
        double check_in_bonus = 100, quota_cap = 5000, new_user_quota = 0;
        int news_page_size = 6;
    }

    static final class Seed {
        Config config = new Config();
        List<JsonObject> categories = new ArrayList<>(), available_cities = new ArrayList<>(),
                merchants = new ArrayList<>(), news = new ArrayList<>(), home_rotate = new ArrayList<>();
        JsonObject news_feature;
        List<User> users = new ArrayList<>();
    }

    static final class User {
        int id;
        String mobile_no = "", password = "", cash_password = "", nick_name = "", avatar = "", sex = "m",
                province = "", city = "", reg_id = "";
        double balance, quota, available_quota, used_quota;
        List<Dispute> disputes = new ArrayList<>();
        List<BalanceRecord> balance_records = new ArrayList<>(); // newest first
        List<QuotaRecord> quota_records = new ArrayList<>();     // newest first
        List<CashRecord> cash_records = new ArrayList<>();       // newest first
        List<CheckIn> check_ins = new ArrayList<>();
    }

    static final class Dispute {
        int id, category_id, merchant_id, created_at, updated_at, taken_at, audited_at, lawyer_id, user_status;
        String category_name = "", merchant_name = "", merchant_address = "", city = "", detail = "",
                pic1 = "", pic2 = "", pic3 = "", pic4 = "", pic5 = "", pic6 = "",
                user_cancel_reason = "", lawyer_cancel_reason = "",
                proxy_pic1 = "", proxy_pic2 = "", proxy_pic3 = "", proxy_pic4 = "", proxy_pic5 = "", proxy_pic6 = "";
        double merchant_address_lng, merchant_address_lat;
        double lawyer_prepay_amount, user_cash_amount, amount, proxy_amount, rebate_amount;
        JsonObject lawyer_object;
        boolean deleted;                                  // internal, never sent
        List<double[]> positions = new ArrayList<>();     // internal, never sent
    }

    static final class BalanceRecord {
        String name, bal_type, time_title, order_id, datetime, type;
        double amount;
    }

    static final class QuotaRecord {
        String quota_type, name, bal_type, amount, time_title, datetime;
        int order_id;
    }

    static final class CashRecord {
        double amount;
        String status, datetime;
    }

    static final class CheckIn {
        String sign_date, bonus;
    }

    interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final boolean auth, raw;
        final Handler h;

        Route(boolean auth, boolean raw, Handler h) {
            this.auth = auth;
            this.raw = raw;
            this.h = h;
        }
    }

    // ---- state ----
    String defaultBase = "http://127.0.0.1/";
    private final Seed seed;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, Object[]> resetTokens = new HashMap<>(); // token -> {kind, user}
    private final Map<String, Upload> uploads = new HashMap<>();
    private int nextUserId, nextDisputeId, nextOrderId = 100000, nextUpload = 1;

    static Backend load(String seedPath) {
        try (Reader in = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            return new Backend(GSON.fromJson(in, Seed.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Backend(Seed seed) {
        this.seed = seed;
        for (User u : seed.users) {
            nextUserId = Math.max(nextUserId, u.id);
            for (Dispute d : u.disputes) nextDisputeId = Math.max(nextDisputeId, d.id);
            for (QuotaRecord q : u.quota_records) nextOrderId = Math.max(nextOrderId, q.order_id + 1);
            for (BalanceRecord b : u.balance_records) {
                if (b.order_id != null && b.order_id.matches("\\d{1,9}")) nextOrderId = Math.max(nextOrderId, Integer.parseInt(b.order_id) + 1);
            }
            for (CheckIn c : u.check_ins) { // "-N" in the seed means N days before today
                if (c.sign_date.startsWith("-")) c.sign_date = LocalDate.now().plusDays(Integer.parseInt(c.sign_date)).toString();
            }
        }
        routes();
    }

    private void on(String method, String path, boolean auth, boolean raw, Handler h) {
        routes.put(method + " " + path, new Route(auth, raw, h));
    }

    synchronized Resp dispatch(Req r) {
        String path = r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        if (path.startsWith("files/") && ("GET".equals(r.method) || "HEAD".equals(r.method))) return file(path.substring(6));
        Route rt = routes.get(r.method + " " + path);
        if (rt == null) return Resp.json(404, Resp.envelope(0, "接口不存在", null));
        if (rt.auth) {
            String token = r.header("Authorization");
            if (token != null && token.startsWith("Bearer ")) token = token.substring(7);
            r.user = token == null ? null : sessions.get(token.trim());
            if (r.user == null) return Resp.json(401, Resp.envelope(0, "请先登录", null));
        }
        try {
            Object data = rt.h.handle(r);
            JsonElement tree = data == null ? null : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
            JsonObject env = Resp.envelope(1, r.message, absolutize(tree, r.base));
            if (r.pagination != null) env.add("pagination", r.pagination);
            return Resp.json(200, env);
        } catch (Fail f) {
            int code = f.http != 0 ? f.http : rt.raw ? 400 : 200;
            return Resp.json(code, Resp.envelope(0, f.getMessage(), null));
        }
    }

    /** Seed and stored picture paths are relative ("files/x.png"); replies carry absolute URLs on this server. */
    private static JsonElement absolutize(JsonElement e, String base) {
        if (e == null) return null;
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(absolutize(m.getValue(), base));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolutize(a.get(i), base));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("files/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    private Resp file(String name) {
        Upload u = uploads.get(name);
        if (u != null) {
            byte[] b = u.bytes;
            String type = b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' ? "image/png"
                    : b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 ? "image/jpeg"
                    : u.contentType != null && u.contentType.startsWith("image/") && !u.contentType.contains("*") ? u.contentType
                    : "application/octet-stream";
            return new Resp(200, type, b);
        }
        if (name.endsWith(".html")) {
            return new Resp(200, "text/html; charset=utf-8", ("<!doctype html><meta charset=utf-8><title>" + name
                    + "</title><h1>" + name + "</h1><p>占位页面（开发用替身服务器）</p>").getBytes(StandardCharsets.UTF_8));
        }
        if (name.matches("[\\w.-]+\\.(png|jpg|jpeg)")) return new Resp(200, "image/png", PNG);
        return Resp.json(404, Resp.envelope(0, "文件不存在", null));
    }

    // ---- helpers ----
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String monthTitle() {
        return new SimpleDateFormat("yyyy年MM月").format(new Date());
    }

    private static int epoch() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String need(Req r, String name, String failMsg) {
        String v = r.field(name);
        if (empty(v)) throw new Fail(failMsg);
        return v.trim();
    }

    private static double number(String s, String failMsg) {
        try {
            double d = Double.parseDouble(s.trim());
            if (Double.isNaN(d) || Double.isInfinite(d)) throw new NumberFormatException();
            return d;
        } catch (RuntimeException e) {
            throw new Fail(failMsg);
        }
    }

    private static double money(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private User byMobile(String mobile) {
        for (User u : seed.users) if (u.mobile_no.equals(mobile)) return u;
        return null;
    }

    private static void checkSms(Req r) {
        String code = r.field("sms_code");
        if (code == null || !code.matches("\\d{4}")) throw new Fail("验证码错误");
    }

    private JsonObject newSession(User u) {
        String s = UUID.randomUUID().toString();
        sessions.put(s, u);
        JsonObject o = new JsonObject();
        o.addProperty("session", s);
        return o;
    }

    private static JsonObject profile(User u) {
        JsonObject p = new JsonObject();
        p.addProperty("id", u.id);
        p.addProperty("mobile_no", u.mobile_no);
        p.addProperty("nick_name", u.nick_name);
        p.addProperty("avatar", u.avatar == null ? "" : u.avatar);
        p.addProperty("sex", u.sex);
        p.addProperty("province", u.province);
        p.addProperty("city", u.city);
        p.addProperty("balance", money(u.balance));
        p.addProperty("quota", money(u.quota));
        p.addProperty("available_quota", money(u.available_quota));
        p.addProperty("used_quota", money(u.used_quota));
        p.addProperty("has_cash_password", !empty(u.cash_password));
        JsonObject w = new JsonObject();
        w.add("user_profile", p);
        return w;
    }

    private String store(Upload f) {
        String name = "u" + (nextUpload++) + (f.filename != null && f.filename.contains(".")
                ? f.filename.substring(f.filename.lastIndexOf('.')).replaceAll("[^\\w.]", "") : ".jpg");
        uploads.put(name, f);
        return "files/" + name;
    }

    private void addBalanceRecord(User u, String name, String balType, String type, double amount) {
        BalanceRecord b = new BalanceRecord();
        b.name = name;
        b.bal_type = balType;
        b.type = type;
        b.amount = money(amount);
        b.order_id = String.valueOf(nextOrderId++);
        b.datetime = now();
        b.time_title = monthTitle();
        u.balance_records.add(0, b);
    }

    private static Dispute findDispute(Req r) {
        int id = (int) number(r.field("id") == null ? "" : r.field("id"), "参数错误");
        for (Dispute d : r.user.disputes) if (d.id == id && !d.deleted) return d;
        throw new Fail("纠纷不存在");
    }

    private static JsonObject disputeJson(Dispute d) {
        JsonObject o = GSON.toJsonTree(d).getAsJsonObject();
        o.remove("deleted");
        o.remove("positions");
        return o;
    }

    private JsonObject findById(List<JsonObject> list, String id) {
        for (JsonObject o : list) if (o.has("id") && o.get("id").getAsString().equals(id)) return o;
        return null;
    }

    // ---- endpoints ----
    private void routes() {
        // user and account (public)
        on("POST", "v1/user/login", false, false, r -> {
            User u = byMobile(r.field("mobile_no") == null ? "" : r.field("mobile_no").trim());
            if (u == null || empty(r.field("password")) || !u.password.equals(r.field("password"))) throw new Fail("手机号或密码错误");
            r.message = "登录成功";
            return newSession(u);
        });
        on("POST", "v1/user/create", false, false, r -> {
            String mobile = r.field("mobile_no") == null ? "" : r.field("mobile_no").trim();
            if (!mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
            if (byMobile(mobile) != null) throw new Fail("该手机号已注册");
            if (empty(r.field("password"))) throw new Fail("密码不能为空");
            checkSms(r);
            String ref = r.field("ref_mobile_no");
            if (!empty(ref) && byMobile(ref.trim()) == null) throw new Fail("推荐人不存在");
            User u = new User();
            u.id = ++nextUserId;
            u.mobile_no = mobile;
            u.password = r.field("password");
            u.nick_name = "用户" + mobile.substring(7);
            u.quota = u.available_quota = seed.config.new_user_quota;
            seed.users.add(u);
            r.message = "注册成功";
            return newSession(u);
        });
        Handler forget = r -> {
            User u = byMobile(r.field("mobile_no") == null ? "" : r.field("mobile_no").trim());
            if (u == null) throw new Fail("该手机号未注册");
            checkSms(r);
            String token = UUID.randomUUID().toString().replace("-", "");
            resetTokens.put(token, new Object[]{r.path.contains("cash") ? "cash" : "login", u});
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            return o;
        };
        on("POST", "v1/user/forget_password", false, false, forget);
        on("POST", "v1/user/forget_cash_password", false, false, forget);
        Handler reset = r -> {
            String kind = r.path.contains("cash") ? "cash" : "login";
            Object[] t = r.field("token") == null ? null : resetTokens.get(r.field("token"));
            if (t == null || !kind.equals(t[0])) throw new Fail("重置凭证无效或已过期");
            String pwd = need(r, "password", "密码不能为空");
            resetTokens.remove(r.field("token"));
            if (kind.equals("cash")) ((User) t[1]).cash_password = pwd;
            else ((User) t[1]).password = pwd;
            r.message = "密码重置成功";
            return null;
        };
        on("PUT", "v1/user/reset_password", false, true, reset);
        on("PUT", "v1/user/reset_cash_password", false, true, reset);

        // user and account (authenticated)
        on("GET", "v1/user/profile", true, false, r -> profile(r.user));
        on("PUT", "v1/user/profile", true, false, this::putProfile);
        on("GET", "v1/user/balance_records", true, false, r -> r.user.balance_records);
        on("GET", "v1/user/cash_records", true, false, r -> r.user.cash_records);
        on("GET", "v1/user/quota_records", true, false, r -> r.user.quota_records);
        on("POST", "v1/user/cash_out", true, true, r -> {
            User u = r.user;
            if (empty(u.cash_password)) throw new Fail("请先设置支付密码");
            if (!u.cash_password.equals(r.field("cash_password"))) throw new Fail("支付密码错误");
            double amount = money(number(r.field("cash_out_amount") == null ? "" : r.field("cash_out_amount"), "提现金额错误"));
            if (amount <= 0) throw new Fail("提现金额错误");
            if (amount > money(u.balance)) throw new Fail("余额不足");
            String channel = "";
            if (!empty(r.field("details"))) {
                try {
                    JsonObject d = GSON.fromJson(r.field("details"), JsonObject.class);
                    if (d != null && d.has("channel")) channel = d.get("channel").getAsString();
                } catch (RuntimeException e) {
                    throw new Fail("提现账户信息错误");
                }
            }
            u.balance = money(u.balance - amount);
            addBalanceRecord(u, "wechat".equals(channel) ? "提现到微信" : "alipay".equals(channel) ? "提现到支付宝" : "提现",
                    "sub", "withdraw", amount);
            CashRecord c = new CashRecord();
            c.amount = amount;
            c.status = "申请成功";
            c.datetime = now();
            u.cash_records.add(0, c);
            r.message = "提现申请已提交";
            return null;
        });

        // etc
        on("GET", "v1/etc/sign_in", true, false, r -> r.user.check_ins);
        on("POST", "v1/etc/sign_in", true, false, r -> {
            User u = r.user;
            String today = LocalDate.now().toString();
            for (CheckIn c : u.check_ins) if (today.equals(c.sign_date)) throw new Fail("今天已经签到");
            double bonus = Math.max(0, Math.min(seed.config.check_in_bonus, seed.config.quota_cap - u.quota));
            CheckIn c = new CheckIn();
            c.sign_date = today;
            c.bonus = String.valueOf((long) bonus);
            u.check_ins.add(c);
            if (bonus > 0) {
                u.quota += bonus;
                u.available_quota += bonus;
            }
            QuotaRecord q = new QuotaRecord();
            q.quota_type = "sign_in";
            q.name = "签到奖励";
            q.bal_type = "add";
            q.amount = c.bonus;
            q.order_id = nextOrderId++;
            q.datetime = now();
            q.time_title = monthTitle();
            u.quota_records.add(0, q);
            r.message = bonus > 0 ? "签到成功" : "签到成功，额度已达上限";
            return c;
        });
        on("POST", "v1/etc/reg_id", true, true, r -> {
            r.user.reg_id = need(r, "reg_id", "reg_id不能为空");
            return null;
        });
        on("GET", "v1/etc/available_cities", false, false, r -> seed.available_cities);
        on("GET", "v1/etc/home_rotate", false, false, r -> seed.home_rotate);
        on("GET", "v1/etc/news_list", false, false, r -> {
            // Pages 1..N carry a next-page url; the page after the last one is an empty list with no
            // pagination, which is what ends the app's load-more (it re-requests page 1 when no page is known).
            int page = 1;
            try {
                if (!empty(r.query.get("page"))) page = Integer.parseInt(r.query.get("page").trim());
            } catch (NumberFormatException e) {
                page = Integer.MAX_VALUE;
            }
            int size = Math.max(1, seed.config.news_page_size);
            JsonArray list = new JsonArray();
            long from = (long) (page - 1) * size;
            for (long i = Math.max(0, from); page >= 1 && i < Math.min(seed.news.size(), from + size); i++) list.add(seed.news.get((int) i).deepCopy());
            JsonObject data = new JsonObject();
            data.add("feature", seed.news_feature == null ? null : seed.news_feature.deepCopy());
            data.add("list", list);
            if (list.size() > 0) {
                r.pagination = new JsonObject();
                r.pagination.addProperty("url", r.base + "v1/etc/news_list?page=" + (page + 1));
            }
            return data;
        });

        // disputes
        on("GET", "v1/dispute/category", false, false, r -> seed.categories);
        on("GET", "v1/dispute/merchant_list", false, false, r -> {
            String type = r.query.get("type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : seed.merchants) {
                if (empty(type) || (m.has("type") && type.equals(m.get("type").getAsString()))) out.add(m);
            }
            return out;
        });
        on("GET", "v1/dispute/user_my_list", true, false, r -> {
            String type = r.header("type") == null ? "all" : r.header("type").trim().toLowerCase();
            JsonArray out = new JsonArray();
            for (Dispute d : r.user.disputes) {
                if (!d.deleted && matches(type, d.user_status)) out.add(disputeJson(d));
            }
            return out;
        });
        on("POST", "v1/dispute/user_create", true, true, r -> createDispute(r, true));
        on("POST", "v1/dispute/user_create_temp", true, true, r -> createDispute(r, false));
        on("POST", "v1/dispute/user_cancel", true, true, r -> {
            Dispute d = findDispute(r);
            if (d.user_status < 1 || d.user_status > 3) throw new Fail("当前状态不能取消纠纷");
            d.user_status = 8;
            d.user_cancel_reason = empty(r.field("reason")) ? "用户取消" : r.field("reason");
            d.updated_at = epoch();
            r.message = "纠纷已取消";
            return null;
        });
        on("POST", "v1/dispute/user_claim_cash", true, true, r -> {
            Dispute d = findDispute(r);
            if (d.user_status != 6) throw new Fail("当前状态不能领取补偿金");
            double amount = money(d.user_cash_amount);
            r.user.balance = money(r.user.balance + amount);
            addBalanceRecord(r.user, "纠纷补偿金", "add", "dispute", amount);
            d.user_status = 7;
            d.updated_at = epoch();
            r.message = "补偿金已领取";
            return null;
        });
        on("POST", "v1/dispute/user_delete", true, true, r -> {
            Dispute d = findDispute(r);
            if (d.user_status != 7 && d.user_status != 8) throw new Fail("只能删除已完成或已取消的纠纷");
            d.deleted = true;
            r.message = "删除成功";
            return null;
        });
        on("POST", "v1/dispute/user_send_pos", true, true, r -> {
            Dispute d = findDispute(r);
            if (d.user_status < 2 || d.user_status > 6) throw new Fail("当前状态不需要发送位置");
            double lat = number(r.field("lat") == null ? "" : r.field("lat"), "位置参数错误");
            double lng = number(r.field("lng") == null ? "" : r.field("lng"), "位置参数错误");
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new Fail("位置参数错误");
            d.positions.add(new double[]{lat, lng});
            r.message = "位置已发送";
            return null;
        });
    }

    private static boolean matches(String type, int s) {
        switch (type) {
            case "pending": return s >= 1 && s <= 3;
            case "accepted": return s == 4;
            case "audited": return s == 5;
            case "compensated": return s == 6;
            case "done": return s == 7;
            case "canceled": return s == 8;
            default: return true;
        }
    }

    private Object putProfile(Req r) {
        User u = r.user;
        if (r.multipart) {
            Upload avatar = r.files.get("avatar");
            if (avatar != null) {
                if (avatar.bytes.length == 0) throw new Fail("头像文件为空");
                u.avatar = store(avatar);
                r.message = "头像已更新";
                return profile(u);
            }
            boolean any = false;
            if (r.fields.containsKey("sex")) {
                String sex = r.field("sex").trim();
                if (!sex.equals("m") && !sex.equals("f")) throw new Fail("性别参数错误");
                u.sex = sex;
                any = true;
            }
            if (r.fields.containsKey("nick_name")) {
                String nick = r.field("nick_name").trim();
                if (nick.isEmpty()) throw new Fail("昵称不能为空");
                if (nick.length() > 20) throw new Fail("昵称不能超过20个字");
                u.nick_name = nick;
                any = true;
            }
            if (r.fields.containsKey("province") || r.fields.containsKey("city")) {
                if (empty(r.field("province")) || empty(r.field("city"))) throw new Fail("请选择省份和城市");
                u.province = r.field("province").trim();
                u.city = r.field("city").trim();
                any = true;
            }
            if (!any) throw new Fail("没有需要修改的资料");
            r.message = "资料已更新";
            return profile(u);
        }
        // form variants are R endpoints: failures go out as HTTP 400
        if (r.fields.containsKey("old_password")) {
            if (!u.password.equals(r.field("old_password"))) throw new Fail(400, "原密码错误");
            if (empty(r.field("password"))) throw new Fail(400, "新密码不能为空");
            u.password = r.field("password");
            r.message = "密码修改成功";
            return null;
        }
        if (r.fields.containsKey("old_cash_password")) {
            if (empty(u.cash_password)) throw new Fail(400, "请先设置支付密码");
            if (!u.cash_password.equals(r.field("old_cash_password"))) throw new Fail(400, "原支付密码错误");
            if (empty(r.field("cash_password"))) throw new Fail(400, "新支付密码不能为空");
            u.cash_password = r.field("cash_password");
            r.message = "支付密码修改成功";
            return null;
        }
        if (r.fields.containsKey("cash_password")) {
            if (!empty(u.cash_password)) throw new Fail(400, "已设置支付密码");
            if (empty(r.field("cash_password"))) throw new Fail(400, "支付密码不能为空");
            u.cash_password = r.field("cash_password");
            r.message = "支付密码设置成功";
            return null;
        }
        throw new Fail(400, "参数错误");
    }

    private Object createDispute(Req r, boolean partner) {
        String categoryId = need(r, "category_id", "请选择纠纷类型");
        JsonObject category = findById(seed.categories, categoryId);
        if (category == null) throw new Fail("纠纷类型不存在");
        if (!"y".equals(category.get("active").getAsString())) throw new Fail("该纠纷类型暂未开放");
        Dispute d = new Dispute();
        if (partner) {
            JsonObject m = findById(seed.merchants, need(r, "merchant_id", "请选择商家"));
            if (m == null) throw new Fail("合作商家不存在");
            d.merchant_id = m.get("id").getAsInt();
            d.merchant_name = m.get("name").getAsString();
        } else {
            d.merchant_name = need(r, "merchant_name", "请填写商家名称");
        }
        d.merchant_address = r.field("merchant_address") == null ? "" : r.field("merchant_address").trim();
        d.merchant_address_lat = empty(r.field("lat")) ? 0 : number(r.field("lat"), "位置参数错误");
        d.merchant_address_lng = empty(r.field("lng")) ? 0 : number(r.field("lng"), "位置参数错误");
        d.city = r.field("city") == null ? "" : r.field("city").trim();
        d.amount = money(number(need(r, "amount", "请填写纠纷金额"), "纠纷金额格式错误"));
        if (d.amount < 300) throw new Fail("纠纷金额不能低于300元");
        d.detail = r.field("dispute_detail") == null ? "" : r.field("dispute_detail").trim();
        List<Upload> pics = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            Upload u = r.files.get("pic" + i);
            if (u != null && u.bytes.length > 0) pics.add(u);
        }
        if (pics.isEmpty() || pics.size() > 6) throw new Fail("请上传1到6张图片");
        String[] urls = {"", "", "", "", "", ""};
        for (int i = 0; i < pics.size(); i++) urls[i] = store(pics.get(i));
        d.pic1 = urls[0]; d.pic2 = urls[1]; d.pic3 = urls[2]; d.pic4 = urls[3]; d.pic5 = urls[4]; d.pic6 = urls[5];
        d.id = ++nextDisputeId;
        d.category_id = category.get("id").getAsInt();
        d.category_name = category.get("name").getAsString();
        d.created_at = d.updated_at = epoch();
        d.user_status = 1;
        r.user.disputes.add(0, d);
        r.message = "纠纷发布成功";
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        return o;
    }
}
