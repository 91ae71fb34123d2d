// Stands for the app's REST server's data and rules (https://api.example/): members, SMS codes,
// circle posts, comments, follows, addresses, uploads and the seeded content lists. In memory,
// seeded from stubs/server/seed.json on every start.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

final class Store {
    /** Where the seed's files sit on the upload host; they are served at uploadBase instead. */
    private static final String SEED_UPLOAD_BASE = "https://upload-server.example/uploads/";

    /** The address the files are served at (the stub server's own). */
    private final String uploadBase;
    private final JsonObject seed;
    private final Consumer<String> log;
    private final SecureRandom random = new SecureRandom();
    private final List<JsonObject> members;
    private final List<JsonObject> posts;
    private final List<JsonObject> comments;
    private final List<JsonObject> addresses;
    /** member id -> the member ids it follows, in the order followed */
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();
    /** post id -> the member ids who like it */
    private final Map<Integer, Set<Integer>> praises = new HashMap<>();
    /** phone -> (sms type -> the code last sent) */
    private final Map<String, Map<String, String>> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> uploadTypes = new HashMap<>();
    private final Map<List<JsonObject>, Integer> lastIds = new IdentityHashMap<>();

    Store(Path seedFile, String uploadBase, Consumer<String> log) throws IOException {
        this.uploadBase = uploadBase;
        // Read leniently, so the comment lines at the top of the file are allowed.
        seed = new Gson().fromJson(Files.readString(seedFile, StandardCharsets.UTF_8)
                .replace(SEED_UPLOAD_BASE, uploadBase), JsonObject.class);
        this.log = log;
        members = list("members");
        posts = list("posts");
        comments = list("comments");
        addresses = list("addresses");
        for (List<JsonObject> items : List.of(members, posts, comments, addresses)) {
            int max = 0;
            for (JsonObject o : items) {
                max = Math.max(max, o.get("id").getAsInt());
            }
            lastIds.put(items, max);
        }
        for (JsonElement pair : seed.getAsJsonArray("follows")) {
            JsonArray a = pair.getAsJsonArray();
            follows.computeIfAbsent(a.get(0).getAsInt(), k -> new LinkedHashSet<>()).add(a.get(1).getAsInt());
        }
        // checkVersion's down_link is served: some bytes stand for the new version's apk.
        JsonObject version = seed.getAsJsonObject("app_version");
        String apk = str(version, "down_link");
        if (apk.startsWith(uploadBase)) {
            String key = apk.substring(uploadBase.length());
            uploads.put(key, ("apk " + str(version, "latest_version")).getBytes(StandardCharsets.UTF_8));
            uploadTypes.put(key, "application/vnd.android.package-archive");
        }
        for (JsonObject post : posts) {
            Set<Integer> likers = new HashSet<>();
            if (post.has("praised_by")) {
                post.remove("praised_by").getAsJsonArray().forEach(e -> likers.add(e.getAsInt()));
            }
            praises.put(post.get("id").getAsInt(), likers);
        }
    }

    // ---- envelopes ----

    static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    private static JsonObject refuse(String msg) {
        return fail(400, msg);
    }

    private static JsonObject noMember() {
        return fail(4001, "用户不存在");
    }

    // ---- accounts ----

    synchronized JsonObject sendCode(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "").trim();
        if (!phone.matches("1\\d{10}")) {
            return refuse("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.computeIfAbsent(phone, k -> new HashMap<>()).put(p.getOrDefault("type", ""), code);
        // This stub sends no SMS: the code is only written to this log, so the code to enter for
        // register, resetPwd or bindPhone is read from there.
        log.accept("SMS to " + phone + ": " + code);
        JsonObject r = ok("发送成功", null);
        r.addProperty("phone_exit", memberByPhone(phone) != null ? 1 : 0);
        return r;
    }

    /** SMS types, as the app sends them: "1" registers (or binds) a phone, "2" resets its password. */
    private static final String REGISTER = "1", RESET = "2";

    /** The code matches the one last sent to the phone for that type; a matching code is used up. */
    private boolean useCode(String phone, String type, String code) {
        Map<String, String> byType = smsCodes.get(phone);
        if (byType == null || code == null || !code.equals(byType.get(type))) {
            return false;
        }
        return byType.remove(type) != null;
    }

    synchronized JsonObject login(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "").trim();
        String password = p.getOrDefault("password", "");
        if (phone.isEmpty() || password.isEmpty()) {
            return refuse("请输入手机号和密码");
        }
        JsonObject m = memberByPhone(phone);
        if (m == null) {
            return refuse("该手机号未注册");
        }
        if (!password.equals(str(m, "password"))) {
            return refuse("密码错误");
        }
        return ok("登录成功", userView(m));
    }

    synchronized JsonObject register(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "").trim();
        String password = p.getOrDefault("password", "");
        if (!phone.matches("1\\d{10}")) {
            return refuse("请输入正确的手机号");
        }
        if (password.isEmpty()) {
            return refuse("请输入密码");
        }
        if (!password.equals(p.get("confirmPassword"))) {
            return refuse("两次输入的密码不一致");
        }
        if (memberByPhone(phone) != null) {
            return refuse("该手机号已注册");
        }
        if (!useCode(phone, REGISTER, p.get("code"))) {
            return refuse("验证码错误");
        }
        JsonObject m = newMember(phone);
        m.addProperty("password", password);
        return ok("注册成功", userView(m));
    }

    synchronized JsonObject resetPwd(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "").trim();
        String password = p.getOrDefault("newPassword", "");
        JsonObject m = memberByPhone(phone);
        if (m == null) {
            return refuse("该手机号未注册");
        }
        if (password.isEmpty()) {
            return refuse("请输入新密码");
        }
        if (!password.equals(p.get("confirmNewPassword"))) {
            return refuse("两次输入的密码不一致");
        }
        if (!useCode(phone, RESET, p.get("code"))) {
            return refuse("验证码错误");
        }
        m.addProperty("password", password);
        return ok("密码重置成功", null);
    }

    synchronized JsonObject wxLogin(Map<String, String> p) {
        String openid = p.getOrDefault("openid", "");
        if (openid.isEmpty()) {
            return refuse("微信授权失败");
        }
        JsonObject m = find(members, o -> openid.equals(str(o, "wechat_openid")));
        if (m == null) {
            m = newMember("");
            applyWeChat(m, p);
        }
        return ok("登录成功", userView(m));
    }

    synchronized JsonObject bindPhone(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "").trim();
        String openid = p.getOrDefault("openid", "");
        if (!phone.matches("1\\d{10}")) {
            return refuse("请输入正确的手机号");
        }
        if (openid.isEmpty()) {
            return refuse("微信授权失败");
        }
        JsonObject owner = memberByPhone(phone);
        String password = p.getOrDefault("password", "");
        if (owner == null && password.isEmpty()) {
            return refuse("请设置登录密码");
        }
        if (!useCode(phone, REGISTER, p.get("code"))) {
            return refuse("验证码错误");
        }
        JsonObject wx = find(members, o -> openid.equals(str(o, "wechat_openid")));
        if (owner == null) {
            owner = wx != null ? wx : newMember("");
            owner.addProperty("phone", phone);
            owner.addProperty("account", phone);
            owner.addProperty("password", password);
        } else if (wx != null && wx != owner) {
            // The WeChat-only account made at wxLogin merges into the phone's account.
            members.remove(wx);
        }
        applyWeChat(owner, p);
        return ok("绑定成功", userView(owner));
    }

    synchronized JsonObject memberinfo(Map<String, String> p) {
        if (p.getOrDefault("id", "").isEmpty()) {
            return refuse("请先登录");
        }
        JsonObject m = member(p.get("id"));
        return m == null ? noMember() : ok("获取成功", userView(m));
    }

    synchronized JsonObject editInfo(Map<String, String> p) {
        JsonObject m = member(p.get("id"));
        if (m == null) {
            return noMember();
        }
        // The app sends the key upload answered for an image; a full address is kept as it is.
        for (String key : new String[] {"avatar", "wechat_code"}) {
            String v = p.getOrDefault(key, "");
            if (!v.isEmpty() && !uploads.containsKey(v) && !v.startsWith("http")) {
                return refuse("图片不存在，请重新上传");
            }
        }
        for (String key : new String[] {"nickname", "realname", "wechat", "qq_number", "avatar", "wechat_code"}) {
            String v = p.get(key);
            boolean image = key.equals("avatar") || key.equals("wechat_code");
            if (v != null && !(image && v.isEmpty())) {
                m.addProperty(key, image && uploads.containsKey(v) ? uploadBase + v : v);
            }
        }
        if (p.containsKey("sex")) {
            m.addProperty("sex", toInt(p.get("sex"), 0));
        }
        return ok("修改成功", userView(m));
    }

    private JsonObject newMember(String phone) {
        JsonObject m = new JsonObject();
        int id = nextId(members);
        m.addProperty("id", id);
        m.addProperty("account", phone.isEmpty() ? "wx" + id : phone);
        m.addProperty("phone", phone);
        m.addProperty("nickname", phone.isEmpty() ? "用户" + id : "用户" + phone.substring(7));
        m.addProperty("avatar", "");
        m.addProperty("sex", 0);
        m.addProperty("user_money", "0.00");
        members.add(m);
        return m;
    }

    private static void applyWeChat(JsonObject m, Map<String, String> p) {
        m.addProperty("wechat_openid", p.getOrDefault("openid", ""));
        m.addProperty("wechat_unionid", p.getOrDefault("unionid", ""));
        if (p.containsKey("nickname") && str(m, "nickname").startsWith("用户")) {
            m.addProperty("nickname", p.get("nickname"));
        }
        if (str(m, "avatar").isEmpty() && p.containsKey("headimgurl")) {
            m.addProperty("avatar", p.get("headimgurl"));
        }
        if (m.get("sex").getAsInt() == 0 && p.containsKey("sex")) {
            m.addProperty("sex", toInt(p.get("sex"), 0));
        }
    }

    private JsonObject userView(JsonObject m) {
        JsonObject u = new JsonObject();
        u.addProperty("id", m.get("id").getAsInt());
        for (String key : new String[] {"account", "phone", "nickname", "avatar", "realname", "wechat",
                "wechat_code", "qq_number", "wechat_openid", "wechat_unionid"}) {
            u.addProperty(key, str(m, key));
        }
        int sex = m.get("sex").getAsInt();
        u.addProperty("sex", sex);
        u.addProperty("sexName", sex == 1 ? "男" : sex == 2 ? "女" : "保密");
        u.addProperty("friending_nums", follows.getOrDefault(m.get("id").getAsInt(), Set.of()).size());
        u.addProperty("user_money", m.has("user_money") ? str(m, "user_money") : "0.00");
        return u;
    }

    // ---- seeded lists ----

    /** One page of a seeded list; filters come in pairs: request field, item field. */
    synchronized JsonObject seedList(String name, Map<String, String> p, String... filters) {
        return ok("获取成功", page(filtered(name, p, filters), p));
    }

    /** A whole seeded list, for the endpoints that send no paging. */
    synchronized JsonObject seedAll(String name, Map<String, String> p, String... filters) {
        JsonArray out = new JsonArray();
        filtered(name, p, filters).forEach(out::add);
        return ok("获取成功", out);
    }

    private List<JsonObject> filtered(String name, Map<String, String> p, String... filters) {
        List<JsonObject> items = list(name);
        for (int i = 0; i < filters.length; i += 2) {
            String want = p.getOrDefault(filters[i], "");
            String field = filters[i + 1];
            if (!want.isEmpty() && !want.equals("0")) {
                items.removeIf(o -> !want.equals(str(o, field)));
            }
        }
        return items;
    }

    synchronized JsonObject indexContent(Map<String, String> p) {
        JsonObject page = new JsonObject();
        page.add("list", seedList("vrworks", p, "cate_id", "cate_id").get("data"));
        return ok("获取成功", page);
    }

    synchronized JsonObject accounts(String kind, Map<String, String> p) {
        JsonArray all = new JsonArray();
        List<JsonObject> some = new ArrayList<>(members);
        some.removeIf(m -> !kind.equals(str(m, "kind")));
        for (JsonElement m : page(some, p)) {
            all.add(userView(m.getAsJsonObject()));
        }
        return ok("获取成功", all);
    }

    synchronized JsonObject applive(Map<String, String> p) {
        switch (p.getOrDefault("type", "")) {
            case "1": return seedList("applet_lives", p);
            case "2": return seedList("video_lives", p);
            case "3": return seedList("image_lives", p);
            default: return refuse("直播类型错误");
        }
    }

    synchronized JsonObject checkVersion(Map<String, String> p) {
        String sent = p.getOrDefault("version", "").trim();
        if (!sent.matches("\\d+")) {
            return refuse("版本号错误");
        }
        JsonObject v = seed.getAsJsonObject("app_version");
        JsonObject bean = new JsonObject();
        bean.addProperty("is_update", Long.parseLong(sent) < v.get("version_code").getAsLong() ? 1 : 0);
        bean.addProperty("is_required", v.get("is_required").getAsInt());
        bean.addProperty("down_link", str(v, "down_link"));
        bean.addProperty("latest_version", str(v, "latest_version"));
        bean.addProperty("client_version", sent);
        bean.addProperty("update_note", str(v, "update_note"));
        return ok("获取成功", bean);
    }

    // ---- circle ----

    synchronized JsonObject dynamicList(Map<String, String> p) {
        String memberId = p.getOrDefault("member_id", "");
        JsonObject viewer = memberId.isEmpty() ? null : member(memberId);
        if (!memberId.isEmpty() && viewer == null) {
            return noMember();
        }
        List<JsonObject> found = new ArrayList<>(posts);
        if ("0".equals(p.get("type"))) {
            Set<Integer> followed = viewer == null ? Set.of() : followsOf(viewer);
            found.removeIf(o -> !followed.contains(o.get("member_id").getAsInt()));
        }
        found.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonElement post : page(found, p)) {
            out.add(postView(post.getAsJsonObject(), viewer));
        }
        return ok("获取成功", out);
    }

    synchronized JsonObject dynamicDetail(Map<String, String> p) {
        String memberId = p.getOrDefault("member_id", "");
        JsonObject viewer = memberId.isEmpty() ? null : member(memberId);
        if (!memberId.isEmpty() && viewer == null) {
            return noMember();
        }
        JsonObject post = byId(posts, p.get("dynamic_id"));
        return post == null ? refuse("动态不存在") : ok("获取成功", postView(post, viewer));
    }

    synchronized JsonObject dynamicAdd(Map<String, String> p) {
        JsonObject m = member(p.get("member_id"));
        if (m == null) {
            return noMember();
        }
        String content = p.getOrDefault("content", "").trim();
        JsonArray imgs = new JsonArray();
        for (String img : p.getOrDefault("imgs", "").split(",")) {
            if (!img.isBlank()) {
                imgs.add(img.trim());
            }
        }
        if (content.isEmpty() && imgs.size() == 0) {
            return refuse("请输入动态内容");
        }
        if (byId(list("dynamic_categories"), p.get("category_id")) == null) {
            return refuse("请选择分类");
        }
        JsonObject post = new JsonObject();
        int id = nextId(posts);
        post.addProperty("id", id);
        post.addProperty("member_id", m.get("id").getAsInt());
        post.addProperty("cid", toInt(p.get("category_id"), 0));
        post.addProperty("content", content);
        post.add("imgs", imgs);
        post.addProperty("addtime", now());
        post.addProperty("sort", 0);
        posts.add(post);
        praises.put(id, new HashSet<>());
        return ok("发布成功", new JsonPrimitive(id));
    }

    synchronized JsonObject dynamicPraise(Map<String, String> p) {
        JsonObject m = member(p.get("member_id"));
        if (m == null) {
            return noMember();
        }
        JsonObject post = byId(posts, p.get("dynamic_id"));
        if (post == null) {
            return refuse("动态不存在");
        }
        Set<Integer> likers = praises.get(post.get("id").getAsInt());
        int who = m.get("id").getAsInt();
        boolean liked = likers.add(who) || !likers.remove(who);
        return ok(liked ? "点赞成功" : "已取消点赞", new JsonPrimitive(liked ? 1 : 0));
    }

    synchronized JsonObject focus(Map<String, String> p) {
        JsonObject m = member(p.get("id"));
        if (m == null) {
            return noMember();
        }
        JsonObject friend = member(p.get("friend_id"));
        if (friend == null) {
            return refuse("关注的用户不存在");
        }
        if (friend == m) {
            return refuse("不能关注自己");
        }
        Set<Integer> mine = follows.computeIfAbsent(m.get("id").getAsInt(), k -> new LinkedHashSet<>());
        switch (p.getOrDefault("status", "")) {
            case "1":
                mine.add(friend.get("id").getAsInt());
                return ok("关注成功", null);
            case "0":
                mine.remove(friend.get("id").getAsInt());
                return ok("已取消关注", null);
            default:
                return refuse("参数错误");
        }
    }

    synchronized JsonObject focusList(Map<String, String> p) {
        JsonObject m = member(p.get("id"));
        if (m == null) {
            return noMember();
        }
        List<JsonObject> friends = new ArrayList<>();
        for (int id : followsOf(m)) {
            JsonObject f = byId(members, String.valueOf(id));
            if (f != null) {
                friends.add(f);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : page(friends, p)) {
            JsonObject f = e.getAsJsonObject();
            JsonObject bean = new JsonObject();
            bean.addProperty("avatar", str(f, "avatar"));
            bean.addProperty("friend_id", f.get("id").getAsInt());
            bean.addProperty("nickname", str(f, "nickname"));
            bean.addProperty("isFriend", true);
            out.add(bean);
        }
        return ok("获取成功", out);
    }

    synchronized JsonObject dynamicCategory() {
        List<JsonObject> shown = list("dynamic_categories");
        shown.removeIf(o -> o.get("is_show").getAsInt() != 1);
        JsonArray out = new JsonArray();
        shown.forEach(out::add);
        return ok("获取成功", out);
    }

    synchronized JsonObject comments(Map<String, String> p) {
        String memberId = p.getOrDefault("member_id", "");
        if (!memberId.isEmpty() && member(memberId) == null) {
            return noMember();
        }
        JsonObject post = byId(posts, p.get("dynamic_id"));
        if (post == null) {
            return refuse("动态不存在");
        }
        List<JsonObject> top = topComments(post);
        top.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonElement c : page(top, p)) {
            JsonObject view = commentView(c.getAsJsonObject());
            JsonArray children = view.getAsJsonArray("children");
            for (JsonObject reply : comments) {
                if (reply.get("top").getAsInt() == c.getAsJsonObject().get("id").getAsInt()) {
                    children.add(commentView(reply));
                }
            }
            out.add(view);
        }
        return ok("获取成功", out);
    }

    synchronized JsonObject discuss(Map<String, String> p) {
        JsonObject m = member(p.get("member_id"));
        if (m == null) {
            return noMember();
        }
        JsonObject post = byId(posts, p.get("dynamic_id"));
        if (post == null) {
            return refuse("动态不存在");
        }
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return refuse("请输入评论内容");
        }
        JsonObject c = newComment(m, post, content, 0, null);
        return ok("评论成功", commentView(c));
    }

    synchronized JsonObject reply(Map<String, String> p) {
        JsonObject m = member(p.get("member_id"));
        if (m == null) {
            return noMember();
        }
        JsonObject top = byId(comments, p.get("discuss_id"));
        if (top == null || top.get("top").getAsInt() != 0) {
            return refuse("评论不存在");
        }
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return refuse("请输入回复内容");
        }
        // A reply answers the top comment, or the reply named by huifu_id under that comment.
        JsonObject answered = top;
        String huifu = p.getOrDefault("huifu_id", "");
        if (!huifu.isEmpty()) {
            answered = byId(comments, huifu);
            if (answered == null || answered.get("top").getAsInt() != top.get("id").getAsInt()) {
                return refuse("回复的评论不存在");
            }
        }
        JsonObject post = byId(posts, top.get("did").getAsString());
        JsonObject c = newComment(m, post, content, top.get("id").getAsInt(), answered);
        return ok("回复成功", commentView(c));
    }

    synchronized JsonObject delMyDiscuss(Map<String, String> p) {
        JsonObject m = member(p.get("member_id"));
        if (m == null) {
            return noMember();
        }
        JsonObject c = byId(comments, p.get("dynamic_id"));
        if (c == null) {
            return refuse("评论不存在");
        }
        if (c.get("member_id").getAsInt() != m.get("id").getAsInt()) {
            return refuse("只能删除自己的评论");
        }
        int id = c.get("id").getAsInt();
        comments.removeIf(o -> o == c || o.get("top").getAsInt() == id);
        return ok("删除成功", null);
    }

    private JsonObject newComment(JsonObject m, JsonObject post, String content, int top, JsonObject answered) {
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId(comments));
        c.addProperty("did", post.get("id").getAsInt());
        c.addProperty("member_id", m.get("id").getAsInt());
        c.addProperty("content", content);
        c.addProperty("addtime", now());
        c.addProperty("top", top);
        c.addProperty("parent_id", answered == null ? 0 : answered.get("id").getAsInt());
        c.addProperty("parent_uid", answered == null ? 0 : answered.get("member_id").getAsInt());
        comments.add(c);
        return c;
    }

    private List<JsonObject> topComments(JsonObject post) {
        List<JsonObject> top = new ArrayList<>(comments);
        top.removeIf(c -> c.get("top").getAsInt() != 0 || c.get("did").getAsInt() != post.get("id").getAsInt());
        return top;
    }

    private JsonObject postView(JsonObject post, JsonObject viewer) {
        int id = post.get("id").getAsInt();
        JsonObject author = byId(members, post.get("member_id").getAsString());
        Set<Integer> likers = praises.get(id);
        JsonObject v = new JsonObject();
        v.addProperty("addtime", str(post, "addtime"));
        v.addProperty("avatar", author == null ? "" : str(author, "avatar"));
        v.addProperty("cid", post.get("cid").getAsInt());
        v.addProperty("content", str(post, "content"));
        v.addProperty("del", 0);
        v.addProperty("discuss", String.valueOf(topComments(post).size()));
        v.addProperty("id", String.valueOf(id));
        v.add("imgs", post.get("imgs").deepCopy());
        v.addProperty("is_focus", viewer != null && followsOf(viewer).contains(post.get("member_id").getAsInt()) ? 1 : 0);
        v.addProperty("is_praise", viewer != null && likers.contains(viewer.get("id").getAsInt()) ? 1 : 0);
        v.addProperty("member_id", post.get("member_id").getAsInt());
        v.addProperty("nickname", author == null ? "" : str(author, "nickname"));
        v.addProperty("praise", String.valueOf(likers.size()));
        v.addProperty("sort", post.get("sort").getAsInt());
        JsonObject share = new JsonObject();
        share.addProperty("content", str(post, "content"));
        JsonArray imgs = post.getAsJsonArray("imgs");
        share.addProperty("img", imgs.size() > 0 ? imgs.get(0).getAsString() : v.get("avatar").getAsString());
        share.addProperty("title", v.get("nickname").getAsString() + "的动态");
        share.addProperty("url", "https://app.example/dynamic/" + id);
        v.add("share", share);
        return v;
    }

    private JsonObject commentView(JsonObject c) {
        JsonObject author = byId(members, c.get("member_id").getAsString());
        JsonObject answered = byId(members, c.get("parent_uid").getAsString());
        JsonObject v = new JsonObject();
        v.addProperty("addtime", str(c, "addtime"));
        v.add("children", new JsonArray());
        v.addProperty("content", str(c, "content"));
        v.addProperty("did", c.get("did").getAsString());
        v.addProperty("id", c.get("id").getAsString());
        v.addProperty("member_id", c.get("member_id").getAsString());
        v.addProperty("nickname", author == null ? "" : str(author, "nickname"));
        v.addProperty("avatar", author == null ? "" : str(author, "avatar"));
        v.addProperty("parent_id", c.get("parent_id").getAsString());
        v.addProperty("userNickname", answered == null ? "" : str(answered, "nickname"));
        v.addProperty("parent_uid", c.get("parent_uid").getAsString());
        return v;
    }

    private Set<Integer> followsOf(JsonObject m) {
        return follows.getOrDefault(m.get("id").getAsInt(), Set.of());
    }

    // ---- addresses ----

    synchronized JsonObject deliverIndex(Map<String, String> p) {
        JsonObject m = member(p.get("member_id"));
        if (m == null) {
            return noMember();
        }
        JsonArray out = new JsonArray();
        for (JsonObject a : addresses) {
            if (a.get("member_id").getAsInt() == m.get("id").getAsInt()) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", a.get("id").getAsInt());
                bean.addProperty("name", str(a, "name"));
                bean.addProperty("phone", str(a, "phone"));
                bean.addProperty("address", str(a, "address"));
                out.add(bean);
            }
        }
        return ok("获取成功", out);
    }

    synchronized JsonObject deliverSave(Map<String, String> p) {
        JsonObject m = member(p.get("member_id"));
        if (m == null) {
            return noMember();
        }
        String id = p.getOrDefault("id", "");
        JsonObject a = null;
        if (!id.isEmpty() && !id.equals("0")) {
            a = byId(addresses, id);
            if (a == null || a.get("member_id").getAsInt() != m.get("id").getAsInt()) {
                return refuse("地址不存在");
            }
        }
        if (!p.getOrDefault("deltime", "").isEmpty()) {
            if (a == null) {
                return refuse("地址不存在");
            }
            addresses.remove(a);
            return ok("删除成功", null);
        }
        String name = p.getOrDefault("name", "").trim();
        String phone = p.getOrDefault("phone", "").trim();
        String address = p.getOrDefault("address", "").trim();
        if (name.isEmpty() || phone.isEmpty() || address.isEmpty()) {
            return refuse("请填写完整的收货信息");
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", nextId(addresses));
            a.addProperty("member_id", m.get("id").getAsInt());
            addresses.add(a);
        }
        a.addProperty("name", name);
        a.addProperty("phone", phone);
        a.addProperty("address", address);
        return ok("保存成功", new JsonPrimitive(a.get("id").getAsInt()));
    }

    // ---- uploads ----

    synchronized JsonObject upload(String dir, String fileName, String type, byte[] bytes) {
        if (bytes == null) {
            return refuse("请选择上传的文件");
        }
        String ext = fileName != null && fileName.lastIndexOf('.') >= 0
                ? fileName.substring(fileName.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
        String key = (dir.matches("[A-Za-z0-9_]+") ? dir : "files") + "/"
                + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + ext;
        uploads.put(key, bytes);
        uploadTypes.put(key, type == null ? "application/octet-stream" : type);
        JsonObject r = ok("上传成功", null);
        r.addProperty("path", uploadBase + key);
        r.addProperty("key", key);
        return r;
    }

    synchronized byte[] uploaded(String key) {
        return uploads.get(key);
    }

    synchronized String uploadedType(String key) {
        return uploadTypes.get(key);
    }

    // ---- helpers ----

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        seed.getAsJsonArray(name).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static JsonArray page(List<JsonObject> items, Map<String, String> p) {
        int rows = toInt(p.get("list_rows"), 10);
        // pages count from 1, as the app sends them
        int from = Math.max(0, toInt(p.get("page"), 1) - 1) * (rows > 0 ? rows : 10);
        JsonArray out = new JsonArray();
        for (int i = from; i < items.size() && i < from + (rows > 0 ? rows : 10); i++) {
            out.add(items.get(i));
        }
        return out;
    }

    private JsonObject member(String id) {
        return id == null || id.isEmpty() ? null : byId(members, id);
    }

    private JsonObject memberByPhone(String phone) {
        return phone.isEmpty() ? null : find(members, o -> phone.equals(str(o, "phone")));
    }

    private static JsonObject byId(List<JsonObject> items, String id) {
        int want = toInt(id, Integer.MIN_VALUE);
        return find(items, o -> o.get("id").getAsInt() == want);
    }

    private static JsonObject find(List<JsonObject> items, Predicate<JsonObject> test) {
        for (JsonObject o : items) {
            if (test.test(o)) {
                return o;
            }
        }
        return null;
    }

    /** Ids only grow, so a deleted row's id is never given again. */
    private int nextId(List<JsonObject> items) {
        return lastIds.merge(items, 1, Integer::sum);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
