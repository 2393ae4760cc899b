/*
 * Each request goes through handle: a path listed in `down` is closed unanswered, and any other
 * path is parsed and answered while the server's lock is held. The answer comes from `answers` if
 * that path is set there, or else from route. Accounts, sessions, posts, follows and money exist
 * only in this process's maps, so they start empty from seed.json on each start() and are gone
 * after stop().
 */
package com.zalrevan.ximitu.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the servers of 西米兔 that can't be had here: the app's HTTP API (api.service.example,
 * /itface/...), the web pages it opens (/home/...), the files it stored from uploads (/upload/...), and the
 * Baidu AI-update server the updater asks (/aiupdate/...). JDK HttpServer on 127.0.0.1, state in memory,
 * seed data (what the app can't create: tags, banners, gifts, agreement text) in seed.json beside this file.
 * The session is the `code` a login hands out; requests send it as the parameter (or header) `code`.
 * start() sets the system properties ximitu.protocol, ximitu.host, ximitu.port (read by HttpUrl) and aiupdate.server (read by
 * the updater): call it BEFORE HttpUrl is loaded, since HttpUrl builds its URLs once when it loads. A later
 * start() in the same JVM binds the same port again (after stop()), as HttpUrl keeps the first URLs.
 */
public class StandInServer implements HttpHandler {
    /** The APK the update server publishes (tests may change them). */
    public int apkVersionCode = 1;
    public String apkVersionName = "1.0";
    /** Tests of the app's failure paths: paths answered as a broken network (no answer), or with this body instead. */
    public final Set<String> down = Collections.synchronizedSet(new HashSet<>());
    public final Map<String, String> answers = Collections.synchronizedMap(new HashMap<>());

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private HttpServer http;
    private final JSONObject seed;
    private final Random random = new Random();
    private int seq;
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> keywords = new HashMap<>();
    private final Map<Integer, JSONObject> users = new LinkedHashMap<>(), weibos = new LinkedHashMap<>(),
            videos = new LinkedHashMap<>(), lives = new LinkedHashMap<>();
    private final List<JSONObject> follows = new ArrayList<>(), likes = new ArrayList<>(), favs = new ArrayList<>(),
            comments = new ArrayList<>(), notices = new ArrayList<>(), photos = new ArrayList<>(),
            awards = new ArrayList<>();

    private StandInServer() throws Exception {
        Path p = Paths.get("stubs/server/com/zalrevan/ximitu/server/seed.json");
        if (!Files.exists(p)) // run from elsewhere: beside target/test-classes
            p = Paths.get(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("../..").resolve(p);
        seed = JSON.parseObject(new String(Files.readAllBytes(p), UTF_8), Feature.OrderedField);
    }

    public static StandInServer start() {
        try {
            StandInServer s = new StandInServer();
            try {
                s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("ximitu.port", 0)), 0);
            } catch (BindException e) {
                s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            }
            s.http.createContext("/", s);
            s.http.start();
            System.setProperty("ximitu.protocol", "http");
            System.setProperty("ximitu.host", "127.0.0.1");
            System.setProperty("ximitu.port", "" + s.port());
            System.setProperty("aiupdate.server", s.baseUrl());
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this phone (the text message). */
    public synchronized String smsCode(String phone) {
        return sms.get(phone);
    }

    /** The user record of this phone (tests check what the app changed). */
    public synchronized JSONObject user(String phone) {
        return one(users.values(), "phone", phone);
    }

    // ---------------------------------------------------------------- request / answer

    static class Part {
        String name, file;
        byte[] data;
    }

    static class Req {
        String path, code, type;
        int uid;
        JSONObject me;
        Map<String, String> p = new LinkedHashMap<>();
        List<Part> files = new ArrayList<>();

        String s(String... keys) {
            for (String k : keys) if (p.get(k) != null && !p.get(k).trim().isEmpty()) return p.get(k).trim();
            return "";
        }

        int i(String... keys) {
            try {
                return Integer.parseInt(s(keys));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** PHP-style array parameter: key[0], key[1].. (or key=a,b). */
        List<String> arr(String key) {
            List<String> l = new ArrayList<>();
            for (Map.Entry<String, String> e : p.entrySet())
                if (e.getKey().startsWith(key + "[") || e.getKey().equals(key))
                    for (String v : e.getValue().split(",")) if (!v.trim().isEmpty()) l.add(v.trim());
            return l;
        }

        List<Part> files(String prefix) {
            return files.stream().filter(f -> f.name.startsWith(prefix)).collect(Collectors.toList());
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Object out;
        Req r = new Req();
        String path = ex.getRequestURI().getPath();
        if (down.contains(path)) {
            ex.close();
            return;
        }
        try {
            synchronized (this) {
                parse(ex, r);
                out = answers.containsKey(path) ? answers.get(path) : route(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = err("服务器错误：" + e);
        }
        byte[] b;
        int status = 200;
        if (out == null) {
            status = 404;
            b = JSON.toJSONString(err("接口不存在：" + r.path)).getBytes(UTF_8);
            r.type = "application/json; charset=utf-8";
        } else if (out instanceof byte[]) {
            b = (byte[]) out;
        } else if (out instanceof String) {
            b = ((String) out).getBytes(UTF_8);
            r.type = "text/html; charset=utf-8";
        } else {
            b = JSON.toJSONString(out, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF_8);
            r.type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private void parse(HttpExchange ex, Req r) throws IOException {
        r.path = ex.getRequestURI().getPath();
        form(r, ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) multipart(r, bytes.toByteArray(), ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        else form(r, new String(bytes.toByteArray(), UTF_8));
        String c = ex.getRequestHeaders().getFirst("code");
        if (c == null || !sessions.containsKey(c)) c = r.p.get("code");
        if (c != null && sessions.containsKey(c)) {
            r.code = c;
            r.uid = sessions.get(c);
            r.me = users.get(r.uid);
        }
    }

    private static void form(Req r, String q) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int e = kv.indexOf('=');
            r.p.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Part f = new Part();
            f.name = field(head, "name");
            f.file = field(head, "filename");
            f.data = data.getBytes(ISO_8859_1);
            if (f.file == null) r.p.put(f.name, new String(f.data, UTF_8));
            else r.files.add(f);
        }
    }

    private static String field(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---------------------------------------------------------------- small helpers

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static JSONObject ok(Object data) {
        return o("status", 1, "msg", "成功", "data", data);
    }

    static JSONObject msg(int status, String msg) {
        return o("status", status, "msg", msg);
    }

    static JSONObject err(String msg) {
        return msg(0, msg);
    }

    static final JSONObject LOGIN = err("请先登录");

    static boolean is(JSONObject j, Object... kv) {
        for (int i = 0; i < kv.length; i += 2)
            if (!String.valueOf(j.get((String) kv[i])).equals(String.valueOf(kv[i + 1]))) return false;
        return true;
    }

    /** The records matching the key/value pairs, newest first. */
    static List<JSONObject> all(Collection<JSONObject> c, Object... kv) {
        List<JSONObject> l = c.stream().filter(j -> is(j, kv)).collect(Collectors.toList());
        Collections.reverse(l);
        return l;
    }

    static JSONObject one(Collection<JSONObject> c, Object... kv) {
        return c.stream().filter(j -> is(j, kv)).findFirst().orElse(null);
    }

    static int count(Collection<JSONObject> c, Object... kv) {
        return (int) c.stream().filter(j -> is(j, kv)).count();
    }

    /** One page (`page`, size `pagesize` or 10) of the list, each record turned into its answer shape. */
    static <T> List<Object> page(List<T> all, Req r, java.util.function.Function<T, Object> out) {
        int size = r.i("pagesize") > 0 ? r.i("pagesize") : 10, from = Math.min(all.size(), (Math.max(1, r.i("page")) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size)).stream().map(out).collect(Collectors.toList());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(new Date().getTime() + offset * 86400000L));
    }

    static String esc(Object s) {
        return String.valueOf(s == null ? "" : s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    /** Keeps an uploaded file; its path, relative to the resource base URL, is what records hold. */
    private String store(Part f) {
        String name = "upload/" + (++seq) + (f.file.contains(".") ? f.file.substring(f.file.lastIndexOf('.')).toLowerCase() : ".jpg");
        files.put(name, f.data);
        return name;
    }

    private void record(String keyword) {
        if (!keyword.isEmpty()) keywords.merge(keyword, 1, Integer::sum);
    }

    private Map<Integer, JSONObject> of(String kind) {
        return "video".equals(kind) ? videos : "live".equals(kind) ? lives : weibos;
    }

    /** A notice to user `to` about the action of the asking user (none for one's own things). */
    private void notice(int to, int type, Req r, String kind, int id, String content, JSONObject custom) {
        if (to != r.uid && users.containsKey(to))
            notices.add(o("id", ++seq, "user_id", to, "type", type, "action_user_id", r.uid, "create_time", now(),
                    "content", content, "custom", custom == null ? new JSONObject() : custom, "_kind", kind, "_id", id));
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private BigDecimal money(JSONObject u) {
        return new BigDecimal(u.getString("money")).setScale(2, RoundingMode.HALF_UP);
    }

    // ---------------------------------------------------------------- answer shapes

    private JSONObject author(JSONObject x, JSONObject rec) {
        JSONObject a = users.get(rec.getIntValue("user_id"));
        x.put("nickname", a.get("nickname"));
        x.put("photo", a.get("photo"));
        return x;
    }

    private JSONObject userOut(JSONObject u) {
        JSONObject x = new JSONObject(new LinkedHashMap<>(u));
        x.keySet().removeIf(k -> k.startsWith("_"));
        int id = u.getIntValue("id");
        x.put("weibo_count", count(weibos.values(), "user_id", id));
        x.put("video_count", count(videos.values(), "user_id", id));
        x.put("attention_count", count(follows, "user_id", id));
        x.put("my_fans", count(follows, "attention_user_id", id));
        return x;
    }

    private JSONObject otherOut(JSONObject u, Req r) {
        JSONObject x = userOut(u);
        x.remove("phone");
        x.remove("netease_token");
        int f = count(follows, "user_id", r.uid, "attention_user_id", u.get("id"));
        x.put("attention", f);
        x.put("is_attention", f);
        x.put("my_attention_count", x.get("attention_count"));
        x.put("my_fans_count", x.get("my_fans"));
        return x;
    }

    private JSONObject weiboOut(JSONObject w, Req r) {
        int id = w.getIntValue("id"), f = w.getIntValue("_fwd");
        JSONObject x = author(o("id", id, "user_id", w.get("user_id"), "content", w.get("content"), "create_time", w.get("create_time"),
                "tags", w.get("tags")), w);
        x.put("images", w.get("images"));
        x.put("forwarding_count", count(weibos.values(), "_fwd", id));
        counts(x, "weibo", id, r);
        if (f != 0) x.put("forwarding", weibos.containsKey(f) ? weiboOut(weibos.get(f), r) : o("id", 0));
        return x;
    }

    private void counts(JSONObject x, String kind, int id, Req r) {
        x.put("comment_count", count(comments, "_kind", kind, "_id", id));
        x.put("like_count", count(likes, "_kind", kind, "_id", id));
        x.put("like", count(likes, "_kind", kind, "_id", id, "user_id", r.uid));
        x.put("favorites", count(favs, "_kind", kind, "data_id", id, "user_id", r.uid)); // whether the asker has it
        x.put("award_count", count(awards, "_kind", kind, "_id", id));
    }

    private JSONObject videoOut(JSONObject v, Req r) {
        JSONObject x = author(new JSONObject(new LinkedHashMap<>(v)), v);
        counts(x, "video", v.getIntValue("id"), r);
        return x;
    }

    private JSONObject liveOut(JSONObject l, Req r) {
        JSONObject x = author(new JSONObject(new LinkedHashMap<>(l)), l), a = otherOut(users.get(l.getIntValue("user_id")), r);
        for (String k : new String[]{"is_attention", "my_attention_count", "my_fans_count"}) x.put(k, a.get(k));
        return x;
    }

    private JSONObject commentOut(JSONObject c) {
        JSONObject x = author(o("id", c.get("id"), "user_id", c.get("user_id"), c.get("_kind") + "_id", c.get("_id"),
                "reply_id", c.get("reply_id"), "title", c.get("title"), "comment_time", c.get("comment_time"), "like", 0), c);
        JSONObject to = one(comments, "id", c.get("reply_id"));
        if (to != null) x.put("reply", author(o("id", to.get("id"), "user_id", to.get("user_id"), "title", to.get("title")), to));
        return x;
    }

    private JSONObject noticeOut(JSONObject n, Req r) {
        JSONObject x = author(new JSONObject(new LinkedHashMap<>(n)), o("user_id", n.get("action_user_id")));
        x.keySet().removeIf(k -> k.startsWith("_"));
        JSONObject t = of(n.getString("_kind")).get(n.getIntValue("_id"));
        if (t != null && "weibo".equals(n.get("_kind"))) x.put("weibo", weiboOut(t, r));
        if (t != null && "video".equals(n.get("_kind"))) x.put("video", videoOut(t, r));
        if (t != null && "live".equals(n.get("_kind"))) x.put("video", o("id", t.get("id"), "title", t.get("title"), "image", t.get("image")));
        return x;
    }

    // ---------------------------------------------------------------- the dispatcher

    private Object route(Req r) {
        String path = r.path.toLowerCase();
        if (path.startsWith("/upload/")) {
            byte[] b = files.get(path.substring(1));
            r.type = path.matches(".*\\.(jpe?g|png|gif|webp)") ? "image/" + path.replaceAll(".*\\.", "").replace("jpg", "jpeg")
                    : path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            return b;
        }
        if (path.startsWith("/static/")) {
            r.type = "image/png";
            // Every /static/ path gets the same built-in PNG bytes, whatever file it names, so
            // each static image the app loads looks the same.
            return PNG;
        }
        if (path.startsWith("/live/replay/")) { // the recording of an ended live
            JSONObject l = lives.get(r.i("live_id"));
            r.type = "video/mp4";
            // The replay is served as video/mp4, but its body is a short text line, not an MP4
            // recording, so a video player can't decode it.
            return l != null && l.getIntValue("live_status") == 2 ? ("replay of live " + l.get("id")).getBytes(UTF_8) : null;
        }
        if (path.startsWith("/aiupdate/")) return aiupdate(r, path);
        if (path.startsWith("/home/")) return web(r, path);
        if (!path.startsWith("/itface/")) return null;
        JSONObject me = r.me;
        int uid = r.uid;
        switch (path.substring(8)) {
            // ---- login, sessions, binding
            case "user/getsmscode": {
                String m = r.s("mobile");
                if (!m.matches("1\\d{10}")) return err("手机号有误");
                String c = String.format("%04d", random.nextInt(10000));
                sms.put(m, c);
                // The code is kept in `sms` and printed to standard output, where tests read it
                // through smsCode. No text message goes to the phone, unlike a real SMS
                // verification service.
                System.out.println("SMS to " + m + ": " + c);
                return msg(1, "验证码已发送");
            }
            case "user/code_verification":
                return r.s("vcode", "code").equals(sms.get(r.s("mobile"))) ? msg(1, "验证通过") : err("验证码错误");
            case "user/dologin": {
                String m = r.s("mobile");
                if (m.isEmpty() || !r.s("vcode").equals(sms.get(m))) return err("验证码错误，");
                sms.remove(m);
                JSONObject u = one(users.values(), "phone", m);
                if (u == null) {
                    u = newUser("宝妈" + m.substring(7), "", "mobile");
                    u.put("phone", m);
                    u.put("phone_band", 1);
                }
                return login(u);
            }
            case "user/weibo_login":
            case "user/weixin_login": {
                String kind = path.contains("weibo") ? "weibo" : "weixin";
                if (r.s("userID").isEmpty()) return err("授权信息为空，");
                JSONObject u = one(users.values(), "_" + kind, r.s("userID"));
                if (u == null) {
                    u = newUser(r.s("nickname"), r.s("icon"), kind);
                    u.put("sex", r.s("gender").matches("f|女|2") ? 1 : 0);
                    band(u, kind, r);
                }
                return login(u);
            }
            case "user/weibo_band":
            case "user/weixin_band": {
                if (me == null) return err("请先登录，");
                String kind = path.contains("weibo") ? "weibo" : "weixin";
                JSONObject o = one(users.values(), "_" + kind, r.s("userID"));
                if (r.s("userID").isEmpty()) return err("授权信息为空，");
                if (o != null && o != me) return err("该账号已绑定其他用户，");
                band(me, kind, r);
                return msg(1, "weibo".equals(kind) ? "微博" : "微信");
            }
            case "user/mobile_band": { // `code` here is the SMS code, so the session must come as header `code`
                if (me == null) return err("请先登录，");
                String m = r.s("mobile");
                if (m.isEmpty() || !String.valueOf(r.p.get("code")).equals(sms.get(m))) return err("验证码错误，");
                JSONObject o = one(users.values(), "phone", m);
                if (o != null && o != me) return err("该手机号已绑定其他用户，");
                sms.remove(m);
                me.put("phone", m);
                me.put("phone_band", 1);
                return msg(1, "手机号");
            }
            case "user/exit_login":
                if (me == null) return err("未登录");
                sessions.remove(r.code);
                return msg(1, "退出成功");
            // ---- users
            case "user/edit":
                return me == null ? LOGIN : userOut(me);
            case "user/editdo": {
                if (me == null) return LOGIN;
                if (r.s("nickname").isEmpty()) return err("昵称不能为空");
                for (String k : new String[]{"nickname", "signs", "province", "city"}) if (r.p.containsKey(k)) me.put(k, r.s(k));
                if (r.p.containsKey("sex")) me.put("sex", r.i("sex"));
                for (Part f : r.files("photo")) me.put("photo", store(f));
                return ok(userOut(me));
            }
            case "user/userinfo":
            case "user/accidinfo": {
                JSONObject u = path.endsWith("userinfo") ? users.get(r.i("user_id")) : one(users.values(), "netease_accid", r.s("accid"));
                return u == null ? err("用户不存在") : otherOut(u, r);
            }
            case "user/search": {
                String k = r.s("keyword");
                record(k);
                List<JSONObject> l = users.values().stream().filter(u -> !k.isEmpty() && u.getString("nickname").contains(k)).collect(Collectors.toList());
                return ok(page(l, r, u -> otherOut(u, r)));
            }
            case "user/hot_keyword":
                return ok(keywords.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(10).map(Map.Entry::getKey).collect(Collectors.toList()));
            case "user/fanslist":
            case "user/attention_list": { // bare arrays
                int of = r.i("user_id") > 0 ? r.i("user_id") : uid;
                boolean fans = path.endsWith("fanslist");
                String side = fans ? "user_id" : "attention_user_id", pre = fans ? "fans_" : "attention_";
                return new JSONArray(page(all(follows, fans ? "attention_user_id" : "user_id", of), r, f -> {
                    JSONObject x = new JSONObject(new LinkedHashMap<>(f)), u = users.get(f.getIntValue(side));
                    for (String k : new String[]{"nickname", "photo", "province", "city"}) x.put(pre + k, u.get(k));
                    x.put("is_attention", count(follows, "user_id", uid > 0 ? uid : of, "attention_user_id", u.get("id")));
                    return x;
                }));
            }
            case "user/tagssave":
                if (me == null) return LOGIN;
                me.put("_tags", r.arr("tags_id"));
                return msg(1, "保存成功");
            case "weibo/attention":
            case "live/attention":
            case "weibo/cancel_attention":
            case "live/cancel_attention": {
                if (me == null) return LOGIN;
                JSONObject t = users.get(r.i("attention_user_id", "user_id")), f = one(follows, "user_id", uid, "attention_user_id", r.i("attention_user_id", "user_id"));
                if (t == null) return err("用户不存在");
                if (t == me) return err("您不能关注自己");
                if (path.contains("cancel")) {
                    if (f == null) return err("您还没有关注TA");
                    follows.remove(f);
                    return msg(1, "已取消关注");
                }
                if (f != null) return err("您已经关注过TA了");
                follows.add(o("id", ++seq, "user_id", uid, "attention_user_id", t.get("id"), "create_time", now(), "update_time", now()));
                notice(t.getIntValue("id"), 1, r, null, 0, "关注了你", null);
                return msg(1, "关注成功");
            }
            case "user/notice": // type 1 follows, 2 comments, 3 likes, 4 rewards
                if (me == null) return o("status", 0, "msg", "请先登录", "data", new JSONArray());
                return ok(page(all(notices, "user_id", uid, "type", r.i("type")), r, n -> noticeOut(n, r)));
            case "user/comment_reply":
                return comment(r, r.i("video_id") > 0 ? "video" : "weibo", r.i("video_id", "weibo_id"), r.s("comment"), r.i("comment_id"));
            // ---- baby, time machine, check-in, privilege
            case "user/babystatus": // status 0: a record exists
                if (me == null) return msg(-1, "请先登录");
                return me.get("_baby") == null ? msg(1, "还没有宝宝信息") : o("status", 0, "msg", "宝宝信息", "baby", me.get("_baby"));
            case "user/babyedit": {
                if (me == null) return LOGIN;
                if (me.get("_baby") != null) return err("宝宝信息提交之后无法修改");
                if (r.s("baby_name").isEmpty()) return err("请填写宝宝名字");
                JSONObject b = o("baby_name", r.s("baby_name"), "baby_sex", r.i("baby_sex") == 1 ? 1 : 0,
                        "baby_birthday", r.s("baby_birthday"), "baby_bodyweight", r.s("baby_bodyweight"), "baby_photo", "", "baby_status", 1);
                for (Part f : r.files("baby_photo")) b.put("baby_photo", store(f));
                me.put("_baby", b);
                return ok(b);
            }
            case "user/timephoto": {
                if (me == null) return LOGIN;
                List<Object> added = new ArrayList<>();
                for (Part f : r.files("images")) {
                    JSONObject t = o("img_id", ++seq, "user_id", uid, "image", store(f), "create_date", day(0));
                    photos.add(t);
                    added.add(t);
                }
                return added.isEmpty() ? err("请选择图片") : ok(added);
            }
            case "user/timedatalist":
                if (me == null) return o("status", 0, "msg", "请先登录", "data", new JSONArray());
                return ok(all(photos, "user_id", uid).stream().map(t -> t.get("create_date")).distinct().map(d -> o("create_date", d)).collect(Collectors.toList()));
            case "user/timephotolist":
                return ok(all(photos, "user_id", uid, "create_date", r.s("date")));
            case "user/timephoto_delete": {
                if (me == null) return LOGIN;
                List<String> ids = r.arr("img_id");
                int n = photos.size();
                photos.removeIf(t -> t.getIntValue("user_id") == uid && ids.contains(t.getString("img_id")));
                return n == photos.size() ? err("没有可删除的图片") : msg(1, "删除成功");
            }
            case "user/checkin": {
                if (me == null) return LOGIN;
                if (day(0).equals(me.get("_checkin"))) return err("今天已经签到过了");
                JSONObject c = seed.getJSONObject("checkin");
                int days = c.getIntValue("days"), streak = day(-1).equals(me.get("_checkin")) ? me.getIntValue("_streak") + 1 : 1, cur = (streak - 1) % days + 1;
                me.put("_checkin", day(0));
                me.put("_streak", streak);
                if (cur == days) me.put("money", money(me).add(new BigDecimal(c.getString("price"))).toString());
                return o("status", 1, "msg", "签到成功", "current_checkin_days", cur, "checkin_days", days, "price", c.get("price"));
            }
            case "user/video_privilege":
                if (me == null) return LOGIN;
                return o("status", 1, "msg", "成功", "time", seed.getJSONObject("videoTime").getLongValue(me.getIntValue("is_video_privilege") == 1 ? "privileged" : "normal"));
            // ---- weibo
            case "weibo/create": {
                if (me == null) return LOGIN;
                if (r.s("content").isEmpty()) return err("微博内容不能为空");
                JSONArray images = new JSONArray();
                for (Part f : r.files("images")) images.add(o("img_id", ++seq, "path", store(f)));
                JSONObject w = o("id", ++seq, "user_id", uid, "content", r.s("content"), "create_time", now(), "images", images, "tags", r.arr("tags_id"), "_fwd", 0);
                weibos.put(w.getIntValue("id"), w);
                return ok(weiboOut(w, r));
            }
            case "weibo/forwarding": {
                if (me == null) return LOGIN;
                JSONObject src = weibos.get(r.i("weibo_id"));
                if (src == null) return err("原文已删除，无法转发");
                if (r.s("content").isEmpty()) return err("转发内容不能为空");
                int origin = src.getIntValue("_fwd") != 0 ? src.getIntValue("_fwd") : src.getIntValue("id");
                JSONObject w = o("id", ++seq, "user_id", uid, "content", r.s("content"), "create_time", now(), "images", new JSONArray(), "tags", src.get("tags"), "_fwd", origin);
                weibos.put(w.getIntValue("id"), w);
                return ok(weiboOut(w, r));
            }
            case "weibo/detail": {
                JSONObject w = weibos.get(r.i("id", "weibo_id"));
                return w == null ? o("status", 0, "msg", "微博已删除", "data", null) : ok(weiboOut(w, r));
            }
            case "weibo/delete":
            case "video/video_delete": {
                String kind = path.contains("video") ? "video" : "weibo";
                JSONObject w = of(kind).get(r.i(kind + "_id", "id"));
                if (me == null) return LOGIN;
                if (w == null || w.getIntValue("user_id") != uid) return err("删除失败");
                of(kind).remove(w.getIntValue("id"));
                for (List<JSONObject> l : java.util.Arrays.asList(comments, likes, awards)) l.removeIf(j -> is(j, "_kind", kind, "_id", w.get("id")));
                favs.removeIf(j -> is(j, "_kind", kind, "data_id", w.get("id")));
                return msg(1, "删除成功");
            }
            case "weibo/comment":
                return comment(r, "weibo", r.i("weibo_id"), r.s("title"), 0);
            case "weibo/comment_reply":
                return comment(r, r.i("video_id") > 0 ? "video" : "weibo", r.i("video_id", "weibo_id"), r.s("title"), r.i("reply_id"));
            case "weibo/comment_delete": {
                if (me == null) return LOGIN;
                JSONObject c = one(comments, "id", r.i("comment_id", "id"));
                if (c == null) return err("评论不存在");
                JSONObject t = of(c.getString("_kind")).get(c.getIntValue("_id"));
                if (c.getIntValue("user_id") != uid && (t == null || t.getIntValue("user_id") != uid)) return err("您不能删除这条评论");
                comments.remove(c);
                return msg(1, "删除成功");
            }
            case "weibo/likedo":
                return like(r, "weibo", r.i("weibo_id", "id"));
            case "weibo/addfavorites":
            case "video/addfavorites":
            case "weibo/cancel_favorites":
            case "video/cancel_favorites": {
                String kind = path.contains("video") ? "video" : "weibo";
                return fav(r, kind, r.i(kind + "_id", "data_id", "id"), !path.contains("cancel"));
            }
            case "weibo/lists":
                return ok(page(all(weibos.values()), r, w -> weiboOut(w, r)));
            case "weibo/user_lists": { // a user's weibos (default: mine), narrowed by `keyword` if given
                int of = r.i("user_id") > 0 ? r.i("user_id") : uid;
                String k = r.s("keyword");
                return ok(page(all(weibos.values(), "user_id", of).stream().filter(w -> w.getString("content").contains(k)).collect(Collectors.toList()), r, w -> weiboOut(w, r)));
            }
            case "weibo/users_attention_lists": {
                List<Object> ids = follows.stream().filter(f -> f.getIntValue("user_id") == uid).map(f -> f.get("attention_user_id")).collect(Collectors.toList());
                return ok(page(all(weibos.values()).stream().filter(w -> ids.contains(w.get("user_id"))).collect(Collectors.toList()), r, w -> weiboOut(w, r)));
            }
            case "weibo/tagsearch":
                return ok(page(all(weibos.values()).stream().filter(w -> w.getJSONArray("tags").contains(r.s("tag_id"))).collect(Collectors.toList()), r, w -> weiboOut(w, r)));
            case "weibo/search": {
                String k = r.s("keyword");
                record(k);
                return ok(page(all(weibos.values()).stream().filter(w -> !k.isEmpty() && w.getString("content").contains(k)).collect(Collectors.toList()), r, w -> weiboOut(w, r)));
            }
            case "weibo/tagslist":
                return ok(seed.get("weiboTags"));
            case "weibo/myfavorites":
            case "video/myfavorites": {
                String kind = path.startsWith("/itface/video") ? "video" : "weibo";
                int of = r.i("user_id") > 0 ? r.i("user_id") : uid;
                if (of == 0) return o("status", 0, "msg", "请先登录", "data", new JSONArray());
                return ok(page(all(favs, "_kind", kind, "user_id", of), r, f -> o("favorite_id", f.get("favorite_id"), "data_id", f.get("data_id"),
                        "data", "video".equals(kind) ? videoOut(videos.get(f.getIntValue("data_id")), r) : weiboOut(weibos.get(f.getIntValue("data_id")), r))));
            }
            case "weibo/comment_list":
                return ok(page(all(comments, "_kind", "weibo", "_id", r.i("weibo_id", "id")), r, this::commentOut));
            case "weibo/forwarding_lists":
                return ok(page(all(weibos.values(), "_fwd", r.i("weibo_id", "id")), r, w -> weiboOut(w, r)));
            case "weibo/like_list":
                return ok(page(all(likes, "_kind", "weibo", "_id", r.i("weibo_id", "id")), r,
                        l -> author(o("id", l.get("id"), "user_id", l.get("user_id"), "weibo_id", l.get("_id"), "like_time", l.get("like_time")), l)));
            // ---- short videos
            case "video/create": { // title, tags_id[i] or tags[i]; a video file (.mp4 etc. or a part named video*), a cover image optional
                if (me == null) return LOGIN;
                Part video = r.files.stream().filter(f -> f.name.startsWith("video") || f.file.matches("(?i).*\\.(mp4|3gp|mov)")).findFirst().orElse(null);
                Part cover = r.files.stream().filter(f -> f != video && f.file.matches("(?i).*\\.(jpe?g|png|webp)")).findFirst().orElse(null);
                if (r.s("title").isEmpty()) return err("视频标题不能为空");
                if (video == null) return err("请选择要发布的视频");
                List<String> tags = r.arr("tags_id");
                tags.addAll(r.arr("tags"));
                JSONObject v = o("id", ++seq, "user_id", uid, "title", r.s("title"), "video", store(video),
                        "image", cover == null ? "static/video.png" : store(cover), "tags", tags, "click", 0, "create_time", now());
                videos.put(v.getIntValue("id"), v);
                return ok(videoOut(v, r));
            }
            case "video/lists": { // sorted by `sort` (a field of the answer), newest first otherwise
                String sort = r.s("sort");
                List<JSONObject> l = all(videos.values()).stream().map(v -> videoOut(v, r)).collect(Collectors.toList());
                if (!sort.isEmpty() && l.stream().allMatch(v -> v.get(sort) instanceof Number))
                    l.sort((a, b) -> Double.compare(b.getDoubleValue(sort), a.getDoubleValue(sort)));
                return ok(page(l, r, v -> v));
            }
            case "video/user_lists":
                return ok(page(all(videos.values(), "user_id", r.i("user_id") > 0 ? r.i("user_id") : uid), r, v -> videoOut(v, r)));
            case "video/search": { // by keyword in the title, and/or by user_id
                String k = r.s("keyword");
                record(k);
                return ok(page(all(videos.values()).stream().filter(v -> (k.isEmpty() ? r.i("user_id") > 0 : v.getString("title").contains(k))
                        && (r.i("user_id") == 0 || v.getIntValue("user_id") == r.i("user_id"))).collect(Collectors.toList()), r, v -> videoOut(v, r)));
            }
            case "video/tagslist":
                return ok(seed.get("videoTags"));
            case "video/bannerlist":
                return ok(seed.get("banners"));
            // ---- lives
            case "live/createlive": {
                if (me == null) return LOGIN;
                for (JSONObject l : lives.values()) if (l.getIntValue("user_id") == uid && l.getIntValue("live_status") == 1) end(l);
                int id = ++seq;
                String image = r.files("image").isEmpty() ? me.getString("photo") : store(r.files("image").get(0));
                JSONObject l = o("id", id, "user_id", uid, "title", r.s("title"), "type", r.s("type"), "image", image, "tags", r.arr("tags"),
                        "room_id", "" + (100000 + id), "pushUrl", baseUrl() + "/live/push/" + id, "live_status", 1, "live_online_num", 0,
                        "live_minute", 0, "videolist", "", "create_time", now());
                lives.put(id, l);
                return ok(liveOut(l, r));
            }
            case "live/lists": { // lives on the air first; the app asks for no page: all of them then
                List<JSONObject> l = all(lives.values());
                l.sort((a, b) -> (b.getIntValue("live_status") == 1 ? 1 : 0) - (a.getIntValue("live_status") == 1 ? 1 : 0));
                return ok(r.s("page").isEmpty() ? l.stream().map(x -> liveOut(x, r)).collect(Collectors.toList()) : page(l, r, x -> liveOut(x, r)));
            }
            case "live/liveupdate": // heartbeat of the anchor: live_id, live_minute
            case "live/liveend": { // live_id
                JSONObject l = lives.get(r.i("live_id", "id"));
                if (me == null) return LOGIN;
                if (l == null || l.getIntValue("user_id") != uid) return err("直播不存在");
                if (path.endsWith("liveend")) end(l);
                else if (l.getIntValue("live_status") == 1) l.put("live_minute", Math.max(r.i("live_minute"), l.getIntValue("live_minute")));
                return ok(liveOut(l, r));
            }
            case "live/live_online_update": { // live_id; `num` sets the count, else `type` 0|leave|exit leaves, anything else joins
                JSONObject l = lives.get(r.i("live_id", "id"));
                if (l == null) return err("直播不存在");
                int n = l.getIntValue("live_online_num");
                n = !r.s("num", "online_num", "live_online_num").isEmpty() ? r.i("num", "online_num", "live_online_num")
                        : r.s("type").matches("0|leave|exit|out") ? n - 1 : n + 1;
                l.put("live_online_num", Math.max(0, n));
                return o("status", 1, "msg", "成功", "live_online_num", l.get("live_online_num"), "data", liveOut(l, r));
            }
            case "live/moneylist":
                return ok(seed.get("gifts"));
            case "live/award": // live_id or video_id, money
                return award(r, r.i("video_id") > 0 ? "video" : "live", r.i("video_id", "live_id", "id"), r.s("money", "price"));
            // ---- the rest
            case "versions/versionupdate":
                return o("version", apkVersionName, "upgrade", 0, "download_addr", baseUrl() + "/aiupdate/app.apk", "content", seed.get("changeLog"));
            case "about/protocol":
                return o("status", 1, "contents", seed.get("protocol"));
            case "about/about":
                return o("status", 1, "contents", seed.get("about"));
            case "pay/wxpay": // a web page's order (its API): the WeChat prepay for the signed-in user
                // The payment fields are built from a fixed app id and partner id and random
                // tokens, not obtained from WeChat's order API. The WeChat SDK can't complete a
                // payment with a prepay id that WeChat never issued.
                return me == null ? LOGIN : ok(o("appid", "wx0a1b2c3d4e5f6a7b", "partnerid", "1900000109", "prepayid", "wx" + token(), "package", "Sign=WXPay",
                        "noncestr", token(), "timestamp", "" + System.currentTimeMillis() / 1000, "sign", token().toUpperCase()));
            case "activity/getdata": {
                JSONObject a = seed.getJSONObject("activity");
                return o("status", 1, "image", a.get("image"), "link", baseUrl() + a.get("link"));
            }
            case "product/lists":
                return ok(page(seed.getJSONArray("products"), r, x -> x));
            default:
                return null;
        }
    }

    private JSONObject newUser(String nick, String photo, String how) {
        int id = ++seq;
        JSONObject u = o("id", id, "nickname", nick.isEmpty() ? "西米兔" + id : nick, "photo", photo, "sex", 0, "signs", "", "province", "",
                "city", "", "money", "0.00", "status", 1, "netease_accid", "xmt" + id, "netease_token", token(), "netease_name", nick,
                "is_live", 0, "is_video_privilege", 0, "logintype", how, "lastlogin_time", now(), "create_time", now(), "update_time", now(),
                "phone", "", "phone_band", 0, "weibo_band", 0, "weixin_band", 0, "weibo_nickname", "", "weixin_nickname", "");
        u.putAll(seed.getJSONObject("newUser"));
        users.put(id, u);
        return u;
    }

    private JSONObject login(JSONObject u) {
        String code = token();
        sessions.put(code, u.getIntValue("id"));
        u.put("lastlogin_time", now());
        return o("status", 1, "msg", "登录成功", "data", o("code", code, "user_id", u.get("id")));
    }

    private static void band(JSONObject u, String kind, Req r) {
        u.put("_" + kind, r.s("userID"));
        u.put(kind + "_band", 1);
        u.put(kind + "_nickname", r.s("nickname"));
    }

    private Object comment(Req r, String kind, int id, String text, int replyId) {
        if (r.me == null) return LOGIN;
        JSONObject t = of(kind).get(id), to = one(comments, "id", replyId);
        if (t == null) return err("video".equals(kind) ? "视频已删除" : "微博已删除");
        if (replyId != 0 && to == null) return err("该评论已删除");
        if (text.isEmpty()) return err("评论内容不能为空");
        JSONObject c = o("id", ++seq, "user_id", r.uid, "title", text, "reply_id", replyId, "comment_time", now(), "_kind", kind, "_id", id);
        comments.add(c);
        JSONObject custom = o("comment", text, "comment_id", "" + c.get("id"));
        notice(t.getIntValue("user_id"), 2, r, kind, id, "评论了你", custom);
        if (to != null && to.getIntValue("user_id") != t.getIntValue("user_id")) notice(to.getIntValue("user_id"), 2, r, kind, id, "回复了你的评论", custom);
        return o("status", 1, "msg", "评论成功", "data", commentOut(c));
    }

    private Object like(Req r, String kind, int id) {
        if (r.me == null) return LOGIN;
        JSONObject t = of(kind).get(id);
        if (t == null) return err("内容已删除");
        if (one(likes, "_kind", kind, "_id", id, "user_id", r.uid) != null) return err("您已经点过赞了");
        likes.add(o("id", ++seq, "user_id", r.uid, "like_time", now(), "_kind", kind, "_id", id));
        notice(t.getIntValue("user_id"), 3, r, kind, id, "赞了你", null);
        return msg(1, "点赞成功");
    }

    private Object fav(Req r, String kind, int id, boolean on) {
        if (r.me == null) return LOGIN;
        JSONObject f = one(favs, "_kind", kind, "data_id", id, "user_id", r.uid);
        if (!on) {
            if (f == null) return err("您还没有收藏");
            favs.remove(f);
            return msg(1, "已取消收藏");
        }
        if (!of(kind).containsKey(id)) return err("内容已删除");
        if (f != null) return err("您已经收藏过了");
        favs.add(o("favorite_id", ++seq, "data_id", id, "user_id", r.uid, "_kind", kind));
        return msg(1, "收藏成功");
    }

    private Object award(Req r, String kind, int id, String amount) {
        if (r.me == null) return LOGIN;
        JSONObject t = of(kind).get(id);
        BigDecimal m;
        try {
            m = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return err("打赏金额不能为空！");
        }
        if (t == null) return err("内容不存在");
        if (m.signum() <= 0) return err("打赏金额不能为空！");
        if (t.getIntValue("user_id") == r.uid) return err("不能打赏自己");
        if (money(r.me).compareTo(m) < 0) return err("余额不足，请先充值");
        JSONObject to = users.get(t.getIntValue("user_id"));
        r.me.put("money", money(r.me).subtract(m).toString());
        to.put("money", money(to).add(m).toString());
        awards.add(o("id", ++seq, "user_id", r.uid, "to", to.get("id"), "money", m.toString(), "create_time", now(), "_kind", kind, "_id", id));
        notice(to.getIntValue("id"), 4, r, kind, id, "打赏了你", o("money", m.stripTrailingZeros().toPlainString()));
        return o("status", 1, "msg", "打赏成功", "money", r.me.get("money"));
    }

    private void end(JSONObject l) {
        l.put("live_status", 2);
        l.put("live_online_num", 0);
        l.put("videolist", baseUrl() + "/live/replay/?live_id=" + l.get("id"));
    }

    // ---------------------------------------------------------------- web pages and the update server

    private Object web(Req r, String path) {
        String code = r.code == null ? "" : r.code;
        switch (path) {
            case "/home/money/mywallet":
                return html("我的钱包", r.me == null ? "<p>请先登录</p>" : "<p>余额：<b id=\"money\">" + money(r.me) + "</b> 元</p><p>收到打赏 "
                        + count(awards, "to", r.uid) + " 次，送出打赏 " + count(awards, "user_id", r.uid) + " 次</p>");
            case "/home/orders/orderlist": // nothing in the app places orders
                return html("我的订单", r.me == null ? "<p>请先登录</p>" : "<p>暂无订单</p>");
            case "/home/message/feedback": {
                if (!r.s("content").isEmpty()) return html("建议反馈", "<p>感谢您的反馈！</p>");
                return html("建议反馈", "<form method=\"post\"><textarea name=\"content\"></textarea><input type=\"hidden\" name=\"code\" value=\""
                        + esc(code) + "\"><button>提交</button></form>");
            }
            case "/home/video/act": // do=like|fav|unfav|comment (title)|reward (money), then the detail page again
            case "/home/video/videodetail": {
                JSONObject v = videos.get(r.i("video_id"));
                if (v == null) return html("视频详情", "<p>视频已删除</p>");
                int id = v.getIntValue("id");
                Object done = null;
                switch (path.endsWith("act") ? r.s("do") : "") {
                    case "like": done = like(r, "video", id); break;
                    case "fav": done = fav(r, "video", id, true); break;
                    case "unfav": done = fav(r, "video", id, false); break;
                    case "comment": done = comment(r, "video", id, r.s("title"), 0); break;
                    case "reward": done = award(r, "video", id, r.s("money")); break;
                    default: v.put("click", v.getIntValue("click") + 1);
                }
                JSONObject x = videoOut(v, r);
                String q = "act?video_id=" + id + "&code=" + esc(code) + "&do=";
                StringBuilder b = new StringBuilder(done == null ? "" : "<p id=\"msg\">" + esc(((JSONObject) done).get("msg")) + "</p>");
                b.append("<video src=\"/").append(esc(v.get("video"))).append("\" poster=\"/").append(esc(v.get("image"))).append("\" controls></video>")
                        .append("<p>").append(esc(x.get("title"))).append(" — ").append(esc(x.get("nickname"))).append("</p><p>")
                        .append(x.get("click")).append("次播放 · ").append(x.get("like_count")).append("赞 · ").append(x.get("comment_count"))
                        .append("评论 · ").append(x.get("award_count")).append("次打赏</p><p><a href=\"").append(q).append("like\">点赞</a> <a href=\"")
                        .append(q).append(x.getIntValue("favorites") == 1 ? "unfav\">取消收藏" : "fav\">收藏").append("</a></p><p>打赏：");
                for (Object g : seed.getJSONArray("gifts")) b.append("<a href=\"").append(q).append("reward&money=").append(g).append("\">").append(g).append("元</a> ");
                b.append("</p><form action=\"act\"><input type=\"hidden\" name=\"video_id\" value=\"").append(id).append("\"><input type=\"hidden\" name=\"code\" value=\"")
                        .append(esc(code)).append("\"><input type=\"hidden\" name=\"do\" value=\"comment\"><input name=\"title\"><button>评论</button></form><ul>");
                for (JSONObject c : all(comments, "_kind", "video", "_id", id))
                    b.append("<li>").append(esc(users.get(c.getIntValue("user_id")).get("nickname"))).append("：").append(esc(c.get("title"))).append("</li>");
                return html("视频详情", b.append("</ul>").toString());
            }
            case "/home/product/productdetail": {
                JSONObject p = one(seed.getJSONArray("products").toJavaList(JSONObject.class), "id", r.i("id"));
                return p == null ? html("商品详情", "<p>商品不存在</p>") : html(p.getString("title"), "<img src=\"/" + esc(p.get("image")) + "\"><p>￥"
                        + esc(p.get("price")) + " <s>￥" + esc(p.get("market_price")) + "</s></p>");
            }
            case "/home/live/liveshare.html": {
                JSONObject l = lives.get(r.i("live_id"));
                return l == null ? html("直播", "<p>直播不存在</p>") : html(l.getString("title"), "<p>主播：" + esc(users.get(l.getIntValue("user_id")).get("nickname"))
                        + "</p><p>" + (l.getIntValue("live_status") == 1 ? "直播中，" + l.get("live_online_num") + "人在看" : "直播已结束") + "</p>");
            }
            case "/home/activity/index": {
                JSONObject a = seed.getJSONObject("activity");
                return html(a.getString("title"), "<img src=\"/" + esc(a.get("image")) + "\"><p>" + esc(a.get("text")) + "</p>");
            }
            default:
                return null;
        }
    }

    private Object aiupdate(Req r, String path) {
        // The published "APK" is a short text line, not a ZIP archive as real APK files are, so
        // Android's package installer can't install the download.
        byte[] apk = ("APK " + apkVersionName + " (" + apkVersionCode + ")").getBytes(UTF_8);
        switch (path) {
            case "/aiupdate/check":
                return o("errorCode", 10000, "errMsg", "", "data", apkVersionCode <= r.i("versionCode") ? null
                        : o("versionCode", apkVersionCode, "version", apkVersionName, "size", apk.length, "changeLog", seed.get("changeLog"),
                        "forceUpdate", false, "downloadUrl", baseUrl() + "/aiupdate/app.apk"));
            case "/aiupdate/report":
                return r.s("tags").isEmpty() ? o("errorCode", 10001, "errMsg", "tags为空") : o("errorCode", 10000);
            case "/aiupdate/app.apk":
                r.type = "application/vnd.android.package-archive";
                return apk;
            default:
                return null;
        }
    }
}
