// Replacement for the app's REST backend (not the original server), written from the app's calls:
// every path that it calls, method, query/header/body name declared in data/api/*.java, and the JSON fields the
// app reads (data/message, data/entity). In-memory state only; JDK HttpServer + Gson; loopback only.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class ReplacementServer {

    // ---- state ----
    static class U {
        int id; String name, phone, interCode, number, avatarUrl, clientType, signalingKey, created, updated;
        int version; boolean uploadContacts, numberUpdate;
        String channel;                                  // name of the channel the user is in, null = offline
        List<String[]> contacts = new ArrayList<>();     // {name, phone}
    }
    static class C {
        int id; String name, type; int owner; boolean locked; Set<Integer> members = new LinkedHashSet<>();
    }
    static class A {
        int id, from, to; String descr, type, created, updated; boolean read, agree;
    }
    static class Code { String interCode, code; long issued; }

    private static final Pattern NUMBER = Pattern.compile("[-0-9A-Za-z]{4,20}");
    private static final String NO_AUTH = "登录已失效，请重新登录";

    private final Map<Integer, U> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();            // phone -> last code issued
    private final Map<Integer, Map<Integer, boolean[]>> friends = new HashMap<>(); // me -> him -> {to_him, from_him}
    private final List<A> applies = new ArrayList<>();
    private final Map<String, C> channels = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();          // path -> bytes
    private final List<int[]> reports = new ArrayList<>();              // {reporter, target}
    private final List<int[]> his = new ArrayList<>();                  // {from, to}
    private final List<JsonArray> behaviors = new ArrayList<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private int latestVersion = 0;
    private String latestUrl;                                            // null = this server's file
    private int userSeq = 1, seq = 1;

    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    private HttpServer http;
    private ExecutorService pool;

    // ---- lifecycle ----
    public static ReplacementServer start(int port) throws IOException {
        ReplacementServer s = new ReplacementServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "replacement-server"); t.setDaemon(true); return t; });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        // a small APK stand-in (an empty ZIP archive) for ApkUpdater, and a few TV playlists
        s.files.put("files/client/nowvideochat.apk", new byte[]{0x50, 0x4b, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        for (int i = 1; i <= 3; i++)
            s.files.put("files/tv/" + i + ".m3u8", "#EXTM3U\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8));
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 0);
        ReplacementServer s = start(port);
        System.out.println("[backend] replacement server listening on " + s.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---- entry points for tests (state the app cannot create through its own calls) ----

    /** Creates a user with phone (inter_code +86) and name; returns the new id. */
    public synchronized int createUser(String phone, String name) {
        if (findByPhone("+86", phone) != null) throw new IllegalArgumentException("phone in use: " + phone);
        U u = newUser("+86", phone);
        u.name = name;
        return u.id;
    }

    /** The user's "now number" (现在号). */
    public synchronized String numberOf(int userId) { return user(userId).number; }

    public synchronized void makeFriends(int a, int b) {
        user(a); user(b);
        befriend(a, b);
    }

    /** A friend application from one user to another (pending, unread). */
    public synchronized void addApply(int fromId, int toId) {
        user(fromId); user(toId);
        apply(fromId, toId, "", "Friend");
    }

    /** Latest client: version (compared with versionCode) and APK url; null url = the small file this server serves. */
    public synchronized void setLatestClient(int version, String apkUrl) { latestVersion = version; latestUrl = apkUrl; }

    /** The last auth code issued for a phone (any inter_code), or null. */
    public synchronized String lastAuthCode(String phone) { Code c = codes.get(phone); return c == null ? null : c.code; }

    /** Replaces a user's uploaded contacts; each row is {name, phone}. */
    public synchronized void setContacts(int userId, String[]... rows) {
        U u = user(userId);
        u.contacts = new ArrayList<>();
        for (String[] r : rows) u.contacts.add(new String[]{r[0], r[1]});
        u.uploadContacts = true;
    }

    /** Puts a user (e.g. a friend the test has no app for) into their own channel; returns its name. */
    public synchronized String enterOwnChannel(int userId) {
        U u = user(userId);
        C c = ownChannel(u);
        moveTo(u, c);
        return c.name;
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            String method = ex.getRequestMethod();
            byte[] file;
            synchronized (this) { file = files.get(path); }
            if (file != null && (method.equals("GET") || method.equals("HEAD"))) {
                String type = path.endsWith(".jpg") ? "image/jpeg" : path.endsWith(".apk")
                        ? "application/vnd.android.package-archive" : "application/vnd.apple.mpegurl";
                send(ex, 200, type, file);
                return;
            }
            if (path.startsWith("pages/")) {
                String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>现在视频</h3><p>" + path
                        + (ex.getRequestURI().getQuery() == null ? "" : " " + ex.getRequestURI().getQuery().replace("<", ""))
                        + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                reply = route(method, path, q, body, ex);
            }
            if (reply == null) { status = 404; reply = err(404, "Not found: " + method + " " + path); }
            else if (reply instanceof AuthFailure) { status = 400; reply = err(401, NO_AUTH); }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = err(500, "服务器错误: " + e);
        }
        send(ex, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static final class AuthFailure { }

    private Object route(String m, String p, Map<String, String> q, byte[] body, HttpExchange ex) {
        String k = m + " " + p;
        // calls without auth headers
        switch (k) {
            case "GET api/v11/users/authcode": return authcode(q);
            case "POST api/v11/users/login": return login(q);
        }
        if (!p.startsWith("api/")) return null;
        // everything else checks Id + Access-token
        Integer owner = tokens.get(ex.getRequestHeaders().getFirst("Access-token"));
        String id = ex.getRequestHeaders().getFirst("Id");
        if (owner == null || id == null || !id.trim().equals(String.valueOf(owner))) return new AuthFailure();
        U me = users.get(owner);
        switch (k) {
            case "PUT api/v1/clients/me": {
                Integer v = intArg(q.get("version"));
                if (v == null || empty(q.get("client_type"))) return err(1, "参数错误");
                me.clientType = q.get("client_type"); me.version = v; touch(me);
                return ok("成功");
            }
            case "GET api/v1/users/logout":
                tokens.remove(ex.getRequestHeaders().getFirst("Access-token"));
                return ok("已退出登录");
            case "GET api/v1/counter/android_active": return count("android_active");
            case "GET api/v1/users/refresh_signalingkey": {
                me.signalingKey = hex(16);
                Map<String, Object> r = ok("成功");
                r.put("signalingkey", me.signalingKey);
                return r;
            }
            case "GET api/v1/contacts": return contacts(me);
            case "GET api/v1/friends": {
                List<Object> list = new ArrayList<>();
                for (Map.Entry<Integer, boolean[]> e : friendsOf(me.id).entrySet()) {
                    Map<String, Object> f = brief(users.get(e.getKey()));
                    f.put("number", users.get(e.getKey()).number);
                    f.put("notice_to_him", e.getValue()[0]);
                    f.put("notice_from_him", e.getValue()[1]);
                    list.add(f);
                }
                return with(ok("成功"), "friends", list);
            }
            case "POST api/v1/friends/report": {
                U t = users.get(intArg(q.get("friend_id")));
                if (t == null) return err(2, "用户不存在");
                reports.add(new int[]{me.id, t.id});
                return ok("已举报");
            }
            case "POST api/v1/friends/hi": {
                U t = users.get(intArg(q.get("friend_id")));
                if (t == null) return err(2, "用户不存在");
                if (!isFriend(me.id, t.id)) return err(3, "你们还不是好友");
                his.add(new int[]{me.id, t.id});
                System.out.println("[backend] hi from " + me.id + " to " + t.id);
                return ok("已打招呼");
            }
            case "POST api/v1/applies": {
                U t = users.get(intArg(q.get("applies[receiver]")));
                if (t == null) return err(2, "用户不存在");
                if (t.id == me.id) return err(3, "不能添加自己为好友");
                if (isFriend(me.id, t.id)) return err(3, "你们已经是好友了");
                apply(me.id, t.id, q.get("applies[descr]"), empty(q.get("applies[apply_type]")) ? "Friend" : q.get("applies[apply_type]"));
                return ok("申请成功");
            }
            case "GET api/v1/applies": {
                List<Object> list = new ArrayList<>();
                for (int i = applies.size() - 1; i >= 0; i--) {
                    A a = applies.get(i);
                    if (a.to != me.id) continue;
                    Map<String, Object> j = new LinkedHashMap<>();
                    j.put("id", a.id); j.put("descr", a.descr); j.put("apply_type", a.type);
                    j.put("receiver", a.to); j.put("user_id", a.from);
                    j.put("created_at", a.created); j.put("updated_at", a.updated);
                    j.put("read", a.read); j.put("agree", a.agree);
                    j.put("user", userJson(users.get(a.from), false));
                    list.add(j);
                    a.read = true;
                }
                return with(ok("成功"), "applies", list);
            }
            case "PUT api/v1/applies/agree": {
                Integer from = intArg(q.get("user_id"));
                A found = null;
                for (A a : applies) if (a.to == me.id && from != null && a.from == from && !a.agree) found = a;
                if (found == null) return err(2, "申请不存在");
                befriend(me.id, from);
                return ok("已添加好友");
            }
            case "GET api/v1/users/search": {
                String v = q.get("value") == null ? "" : q.get("value").trim();
                if (v.isEmpty()) return err(1, "请输入搜索内容");
                List<Object> list = new ArrayList<>();
                for (U u : users.values()) {
                    if (u.id == me.id) continue;
                    if (v.equalsIgnoreCase(u.number) || v.equals(u.phone) || (u.name != null && u.name.toLowerCase().contains(v.toLowerCase()))) {
                        Map<String, Object> j = brief(u);
                        j.put("number", u.number);
                        j.put("avatar", avatar(u));
                        j.put("is_friend", isFriend(me.id, u.id));
                        j.put("applie", pending(me.id, u.id) != null);
                        list.add(j);
                    }
                }
                return with(ok("成功"), "users", list);
            }
            case "POST api/v1/contacts/upload": {
                JsonObject o = parse(body);
                if (o == null || !o.has("contacts") || !o.get("contacts").isJsonArray()) return err(1, "参数错误");
                List<String[]> rows = new ArrayList<>();
                for (JsonElement e : o.getAsJsonArray("contacts")) {
                    if (!e.isJsonArray() || e.getAsJsonArray().size() < 2) continue;
                    String a = str(e.getAsJsonArray().get(0)), b = str(e.getAsJsonArray().get(1));
                    rows.add(phoneLike(a) && !phoneLike(b) ? new String[]{b, a} : new String[]{a, b});
                }
                me.contacts = rows; me.uploadContacts = true; touch(me);
                return ok("上传成功");
            }
            case "POST api/v1/channels": {
                C c = ownChannel(me);
                moveTo(me, c);
                return channelReply(me, c);
            }
            case "POST api/v1/channels/stranger": {
                C c = newChannel("square_" + hex(4), "Stranger", me.id);
                moveTo(me, c);
                return channelReply(me, c);
            }
            case "GET api/v1/channels/join": {
                C c = channels.get(q.get("channel"));
                if (c == null) return err(2, "房间不存在");
                if (!c.members.contains(me.id)) {
                    if (c.locked) return err(3, "该房间已锁");
                    moveTo(me, c);
                }
                return channelReply(me, c);
            }
            case "GET api/v1/channels/leave": {
                C c = ownChannel(me);
                moveTo(me, c);
                return channelReply(me, c);
            }
            case "GET api/v1/channels/quit":
                moveTo(me, null);
                return ok("已离开");
            case "GET api/v1/channels/lock":
            case "GET api/v1/channels/unlock": {
                C c = me.channel == null ? null : channels.get(me.channel);
                if (c == null) return err(2, "你不在房间中");
                c.locked = p.endsWith("/lock");
                return ok(c.locked ? "房间已锁" : "房间已解锁");
            }
            case "GET api/v1/users/find_by_id": return findUser(me, users.get(intArg(q.get("user_id"))));
            case "GET api/v1/users/find_by_number": {
                U found = null;
                for (U u : users.values()) if (q.get("number") != null && q.get("number").trim().equalsIgnoreCase(u.number)) found = u;
                return findUser(me, found);
            }
            case "PUT api/v1/users/upload_avatar": {
                byte[] img = multipartPart(ex.getRequestHeaders().getFirst("Content-Type"), body, "avatar");
                if (img == null || img.length == 0) return err(1, "头像上传失败");
                String path = "files/avatars/" + me.id + "_" + System.currentTimeMillis() + ".jpg";
                files.put(path, img);
                me.avatarUrl = baseUrl() + path; touch(me);
                return with(ok("上传成功"), "avatar", me.avatarUrl);
            }
            case "GET api/v1/friends/list": return roomList(me);
            case "GET api/v1/strangers/list": {
                List<Object> others = new ArrayList<>();
                Object mine = null;
                for (C c : channels.values()) {
                    if (!c.type.equals("Stranger") || c.members.isEmpty()) continue;
                    Map<String, Object> j = channelJson(c);
                    List<Object> us = new ArrayList<>();
                    for (int uid : c.members) {
                        Map<String, Object> uj = brief(users.get(uid));
                        uj.put("sex_state", 0);
                        uj.put("avatar", avatar(users.get(uid)));
                        us.add(uj);
                    }
                    j.put("users", us);
                    if (c.members.contains(me.id)) mine = j; else others.add(j);
                }
                Map<String, Object> r = with(ok("成功"), "channels_without_me", others);
                if (mine != null) r.put("channel_me", mine);
                return r;
            }
            case "GET api/v1/clients/latest": {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("client_type", q.get("client_type") == null ? "android" : q.get("client_type"));
                v.put("version", latestVersion);
                v.put("url", latestUrl != null ? latestUrl : baseUrl() + "files/client/nowvideochat.apk");
                return with(ok("成功"), "version", v);
            }
            case "GET api/v1/tv/list": {
                List<Object> list = new ArrayList<>();
                for (int i = 1; i <= 3; i++) {
                    Map<String, Object> t = new LinkedHashMap<>();
                    t.put("name", "电视频道" + i);
                    t.put("url", baseUrl() + "files/tv/" + i + ".m3u8");
                    list.add(t);
                }
                return with(ok("成功"), "list", list);
            }
            case "POST api/v1/statistics/behaviors_upload": {
                JsonObject o = parse(body);
                if (o == null || !o.has("behaviors") || !o.get("behaviors").isJsonArray()) return err(1, "参数错误");
                for (JsonElement e : o.getAsJsonArray("behaviors")) if (e.isJsonArray()) behaviors.add(e.getAsJsonArray());
                return ok("成功");
            }
            case "PUT api/v1/users/me": return updateMe(me, parse(body));
            case "PUT api/v11/users/bind_phone": {
                String phone = q.get("phone"), ic = empty(q.get("inter_code")) ? "+86" : q.get("inter_code");
                if (!checkCode(phone, ic, q.get("code"))) return err(4, "验证码错误");
                U other = findByPhone(ic, phone);
                if (other != null && other.id != me.id) return err(3, "该手机号已被绑定");
                me.phone = phone; me.interCode = ic; touch(me);
                return ok("绑定成功");
            }
        }
        // @Url calls: api/v1/friends/{id} (PUT notice settings, DELETE)
        if (p.matches("api/v1/friends/\\d+") && (m.equals("PUT") || m.equals("DELETE"))) {
            int fid = Integer.parseInt(p.substring(p.lastIndexOf('/') + 1));
            if (!isFriend(me.id, fid)) return err(3, "你们还不是好友");
            if (m.equals("DELETE")) {
                friendsOf(me.id).remove(fid);
                friendsOf(fid).remove(me.id);
                return ok("已解除好友");
            }
            boolean[] s = friendsOf(me.id).get(fid);
            if (q.containsKey("notice_to_him")) s[0] = Boolean.parseBoolean(q.get("notice_to_him"));
            if (q.containsKey("notice_from_him")) s[1] = Boolean.parseBoolean(q.get("notice_from_him"));
            return ok("设置成功");
        }
        return null;
    }

    // ---- calls ----
    private Object authcode(Map<String, String> q) {
        String phone = q.get("phone"), ic = empty(q.get("inter_code")) ? "+86" : q.get("inter_code").trim();
        if (empty(phone) || !phone.matches("\\d{4,15}") || (ic.equals("+86") && phone.length() != 11))
            return err(1, "手机号格式不正确");
        Code c = new Code();
        c.interCode = ic;
        c.code = String.valueOf(1000 + random.nextInt(9000));
        c.issued = System.currentTimeMillis();
        codes.put(phone, c);
        System.out.println("[backend] auth code for " + ic + " " + phone + ": " + c.code);
        return ok("验证码已发送");
    }

    private Object login(Map<String, String> q) {
        String phone = q.get("phone"), ic = empty(q.get("inter_code")) ? "+86" : q.get("inter_code").trim();
        if (empty(phone)) return err(1, "请输入手机号");
        if (!checkCode(phone, ic, q.get("code"))) return err(4, "验证码错误");
        U u = findByPhone(ic, phone);
        if (u == null) u = newUser(ic, phone);
        String token = hex(16);
        tokens.put(token, u.id);
        u.signalingKey = hex(16);
        Map<String, Object> r = ok("登录成功");
        Map<String, Object> uj = userJson(u, true);
        uj.put("access_token", token);
        r.put("user", uj);
        r.put("signalingkey", u.signalingKey);
        return r;
    }

    private boolean checkCode(String phone, String ic, String code) {
        Code c = phone == null ? null : codes.get(phone);
        if (c == null || code == null || !c.interCode.equals(ic) || !c.code.equals(code.trim())
                || System.currentTimeMillis() - c.issued > 10 * 60 * 1000) return false;
        codes.remove(phone);   // one use
        return true;
    }

    private Object updateMe(U me, JsonObject body) {
        if (body == null || !body.has("user") || !body.get("user").isJsonObject()) return err(1, "参数错误");
        JsonObject u = body.getAsJsonObject("user");
        String name = u.has("name") && !u.get("name").isJsonNull() ? str(u.get("name")) : null;
        String number = u.has("number") && !u.get("number").isJsonNull() ? str(u.get("number")) : null;
        if (name == null && number == null) return err(1, "参数错误");
        if (name != null && (name.trim().isEmpty() || nameUnits(name) > 32)) return err(1, "名字不能为空或过长");
        if (number != null) {
            if (!NUMBER.matcher(number).matches()) return err(1, "现在号须为4-20位字母、数字或-");
            if (me.numberUpdate && !number.equalsIgnoreCase(me.number)) return err(3, "现在号只能修改一次");
            for (U o : users.values())
                if (o.id != me.id && number.equalsIgnoreCase(o.number)) return err(3, "该现在号已被占用");
        }
        if (name != null) me.name = name;
        if (number != null) { me.number = number; me.numberUpdate = true; }
        touch(me);
        return with(ok("更新成功"), "user", userJson(me, true));
    }

    private Object findUser(U me, U u) {
        if (u == null) return err(2, "用户不存在");
        Map<String, Object> r = ok("成功");
        r.put("user", userJson(u, u.id == me.id));
        boolean[] s = friendsOf(me.id).get(u.id);
        Map<String, Object> st = new LinkedHashMap<>();
        st.put("notice_to_him", s != null && s[0]);
        st.put("notice_from_him", s != null && s[1]);
        r.put("setting", st);
        r.put("is_friend", s != null);
        return r;
    }

    private Object contacts(U me) {
        List<Object> usersIn = new ArrayList<>(), friendsIn = new ArrayList<>(), common = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        for (String[] row : me.contacts) {
            U u = byContactPhone(row[1]);
            if (u == null || u.id == me.id || !seen.add(u.id)) continue;
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("name", row[0]);
            j.put("friend", brief(u));
            (isFriend(me.id, u.id) ? friendsIn : usersIn).add(j);
        }
        for (Map.Entry<U, Integer> e : commonFriends(me, seen).entrySet()) {
            Map<String, Object> j = brief(e.getKey());
            j.put("common_count", e.getValue());
            common.add(j);
        }
        Map<String, Object> r = ok("成功");
        r.put("users_in_contacts", usersIn);
        r.put("friends_in_contacts", friendsIn);
        r.put("common_contacts", common);
        return r;
    }

    private Object roomList(U me) {
        Map<Integer, boolean[]> mine = friendsOf(me.id);
        List<Object> fc = new ArrayList<>(), notOnline = new ArrayList<>(), inContacts = new ArrayList<>(), meIn = new ArrayList<>(), common = new ArrayList<>();
        for (C c : channels.values()) {
            boolean show = c.members.contains(me.id);
            for (int uid : c.members) show |= mine.containsKey(uid);
            if (!show) continue;
            Map<String, Object> j = channelJson(c);
            List<Object> us = new ArrayList<>();
            for (int uid : c.members) us.add(brief(users.get(uid)));
            j.put("users", us);
            if (c.members.contains(me.id)) fc.add(0, j); else fc.add(j);
        }
        for (int fid : mine.keySet()) if (users.get(fid).channel == null) notOnline.add(brief(users.get(fid)));
        Set<Integer> seen = new HashSet<>();
        for (String[] row : me.contacts) {
            U u = byContactPhone(row[1]);
            if (u == null || u.id == me.id || mine.containsKey(u.id) || !seen.add(u.id)) continue;
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("name", row[0]);
            j.put("friend", brief(u));
            inContacts.add(j);
        }
        for (U u : users.values()) {
            if (u.id == me.id || mine.containsKey(u.id) || seen.contains(u.id)) continue;
            for (String[] row : u.contacts)
                if (me.equals(byContactPhone(row[1]))) { meIn.add(brief(u)); seen.add(u.id); break; }
        }
        for (Map.Entry<U, Integer> e : commonFriends(me, seen).entrySet()) {
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("common_count", e.getValue());
            j.put("friend", brief(e.getKey()));
            common.add(j);
        }
        List<Integer> applied = new ArrayList<>();
        for (A a : applies) if (a.from == me.id && !a.agree && !applied.contains(a.to)) applied.add(a.to);
        Map<String, Object> r = ok("成功");
        r.put("me_in_contacts", meIn);
        r.put("users_in_contacts", inContacts);
        r.put("common_friends", common);
        r.put("friend_applies", applied);
        r.put("friends_channel", fc);
        r.put("friend_ids", new ArrayList<>(mine.keySet()));
        r.put("not_online", notOnline);
        return r;
    }

    // ---- helpers: users, friends, applies, channels ----
    private U user(int id) {
        U u = users.get(id);
        if (u == null) throw new IllegalArgumentException("no user " + id);
        return u;
    }

    private U newUser(String ic, String phone) {
        U u = new U();
        u.id = userSeq++;
        u.phone = phone; u.interCode = ic;
        int n = 10000000 + u.id;
        while (numberTaken(String.valueOf(n))) n++;
        u.number = String.valueOf(n);
        u.created = u.updated = fmt.format(new Date());
        users.put(u.id, u);
        return u;
    }

    private boolean numberTaken(String n) {
        for (U u : users.values()) if (n.equalsIgnoreCase(u.number)) return true;
        return false;
    }

    private U findByPhone(String ic, String phone) {
        for (U u : users.values()) if (phone != null && phone.equals(u.phone) && ic.equals(u.interCode)) return u;
        return null;
    }

    private U byContactPhone(String raw) {
        String d = raw == null ? "" : raw.replaceAll("\\D", "");
        if (d.isEmpty()) return null;
        for (U u : users.values()) {
            if (u.phone == null) continue;
            String p = u.phone.replaceAll("\\D", ""), ic = u.interCode == null ? "" : u.interCode.replaceAll("\\D", "");
            if (d.equals(p) || d.equals(ic + p) || d.equals("00" + ic + p)) return u;
        }
        return null;
    }

    private void touch(U u) { u.updated = fmt.format(new Date()); }

    private Map<Integer, boolean[]> friendsOf(int id) {
        Map<Integer, boolean[]> m = friends.get(id);
        if (m == null) friends.put(id, m = new LinkedHashMap<>());
        return m;
    }

    private boolean isFriend(int a, int b) { return friendsOf(a).containsKey(b); }

    private void befriend(int a, int b) {
        if (a == b) throw new IllegalArgumentException("a user cannot befriend themself");
        if (!friendsOf(a).containsKey(b)) friendsOf(a).put(b, new boolean[]{true, true});
        if (!friendsOf(b).containsKey(a)) friendsOf(b).put(a, new boolean[]{true, true});
        for (A x : applies)
            if ((x.from == a && x.to == b) || (x.from == b && x.to == a)) { x.agree = true; x.updated = fmt.format(new Date()); }
    }

    private A pending(int from, int to) {
        for (A a : applies) if (a.from == from && a.to == to && !a.agree) return a;
        return null;
    }

    private void apply(int from, int to, String descr, String type) {
        A a = pending(from, to);
        if (a == null) {
            a = new A();
            a.id = seq++; a.from = from; a.to = to; a.type = type;
            a.created = fmt.format(new Date());
            applies.add(a);
        } else {
            applies.remove(a);
            applies.add(a);   // newest last
        }
        a.descr = descr == null ? "" : descr;
        a.read = false;
        a.updated = fmt.format(new Date());
    }

    /** Non-friends (not me, not in skip) sharing at least one friend with me, with the count. */
    private Map<U, Integer> commonFriends(U me, Set<Integer> skip) {
        Map<U, Integer> r = new LinkedHashMap<>();
        Set<Integer> mine = friendsOf(me.id).keySet();
        for (U u : users.values()) {
            if (u.id == me.id || mine.contains(u.id) || skip.contains(u.id)) continue;
            int n = 0;
            for (int f : friendsOf(u.id).keySet()) if (mine.contains(f)) n++;
            if (n > 0) r.put(u, n);
        }
        return r;
    }

    private C newChannel(String name, String type, int owner) {
        C c = new C();
        c.id = seq++; c.name = name; c.type = type; c.owner = owner;
        channels.put(name, c);
        return c;
    }

    private C ownChannel(U u) {
        C c = channels.get("friend_" + u.id);
        return c != null ? c : newChannel("friend_" + u.id, "Friend", u.id);
    }

    /** Moves a user into channel c (null = offline); an emptied channel unlocks, an emptied square channel goes. */
    private void moveTo(U u, C c) {
        if (u.channel != null && (c == null || !u.channel.equals(c.name))) {
            C old = channels.get(u.channel);
            if (old != null) {
                old.members.remove(u.id);
                if (old.members.isEmpty()) {
                    old.locked = false;
                    if (old.type.equals("Stranger")) channels.remove(old.name);
                }
            }
        }
        u.channel = c == null ? null : c.name;
        if (c != null) c.members.add(u.id);
    }

    private Map<String, Object> channelReply(U me, C c) {
        Map<String, Object> r = ok("成功");
        r.put("channel", channelJson(c));
        r.put("channelKey", "key_" + hex(16));
        int unread = 0;
        for (A a : applies) if (a.to == me.id && !a.agree && !a.read) unread++;
        r.put("unread_count", unread);
        r.put("users_count", c.members.size());
        return r;
    }

    private Map<String, Object> channelJson(C c) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", c.id);
        j.put("name", c.name);
        j.put("channel_type", c.type);
        j.put("locked", c.locked);
        j.put("user_id", c.owner);
        return j;
    }

    // ---- helpers: JSON ----
    private Map<String, Object> userJson(U u, boolean self) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", u.id);
        j.put("name", u.name);
        if (self) { j.put("phone", u.phone); j.put("inter_code", u.interCode); }
        j.put("number", u.number);
        j.put("avatar", avatar(u));
        j.put("channel_id", u.channel);
        j.put("sex", false);
        j.put("upload_contacts", u.uploadContacts);
        j.put("number_update", u.numberUpdate);
        j.put("client_type", u.clientType);
        j.put("version", u.version);
        j.put("created_at", u.created);
        j.put("updated_at", u.updated);
        return j;
    }

    private Map<String, Object> avatar(U u) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("url", u.avatarUrl);
        return a;
    }

    private Map<String, Object> brief(U u) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", u.id);
        j.put("name", u.name);
        return j;
    }

    private static Map<String, Object> ok(String info) { return err(0, info); }

    private static Map<String, Object> err(int code, String info) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("info", info);
        return r;
    }

    private static Map<String, Object> with(Map<String, Object> r, String key, Object value) { r.put(key, value); return r; }

    private Object count(String name) {
        counters.put(name, counters.containsKey(name) ? counters.get(name) + 1 : 1);
        return ok("成功");
    }

    private static JsonObject parse(byte[] body) {
        try {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String str(JsonElement e) { return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }

    private static boolean phoneLike(String s) { return s != null && s.matches("[+\\d][\\d ()\\-]{3,}"); }

    private static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    private static Integer intArg(String s) {
        try { return s == null ? null : Integer.valueOf(s.trim()); } catch (NumberFormatException e) { return null; }
    }

    /** The app's name length rule: ASCII letters count 1, anything else 2. */
    private static int nameUnits(String s) {
        int n = 0;
        for (char ch : s.toCharArray()) n += (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z') ? 1 : 2;
        return n;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- helpers: HTTP ----
    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            q.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(body);
        }
    }

    /** The bytes of the multipart/form-data part with the given name, or null. */
    private static byte[] multipartPart(String contentType, byte[] body, String name) {
        if (contentType == null || !contentType.contains("boundary=")) return null;
        String b = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                if (head.contains("name=\"" + name + "\"")) {
                    int end = next - 2;   // the CRLF before the delimiter
                    int from = headEnd + 4;
                    byte[] part = new byte[Math.max(0, end - from)];
                    System.arraycopy(body, from, part, 0, part.length);
                    return part;
                }
            }
            pos = next;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
