// Stands for WeChat's sign-in service (https://api.weixin.qq.com/sns/...): oauth2/access_token trades
// an authorisation code for an access token and an openid made from the code; userinfo answers the
// user of that openid for a token it issued. Errors come as WeChat gives them: errcode and errmsg.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class WeChatStub {
    /** access token -> the openid it was issued for */
    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();

    synchronized JsonObject accessToken(Map<String, String> p) {
        String code = p.getOrDefault("code", "");
        if (p.getOrDefault("appid", "").isEmpty() || p.getOrDefault("secret", "").isEmpty()) {
            return error(40013, "invalid appid");
        }
        if (!"authorization_code".equals(p.get("grant_type"))) {
            return error(40002, "invalid grant_type");
        }
        if (code.isEmpty()) {
            return error(40029, "invalid code");
        }
        if (!usedCodes.add(code)) {
            return error(40163, "code been used");
        }
        String openid = openid(code);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, openid);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("expires_in", 7200);
        o.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("openid", openid);
        o.addProperty("scope", "snsapi_userinfo");
        o.addProperty("unionid", unionid(openid));
        return o;
    }

    synchronized JsonObject userInfo(Map<String, String> p) {
        String openid = p.getOrDefault("openid", "");
        if (openid.isEmpty() || !openid.equals(tokens.get(p.getOrDefault("access_token", "")))) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        JsonObject o = new JsonObject();
        o.addProperty("openid", openid);
        o.addProperty("nickname", "微信用户" + openid.substring(openid.length() - 4));
        o.addProperty("sex", 1 + (openid.charAt(1) % 2));
        o.addProperty("province", "广东");
        o.addProperty("city", "深圳");
        o.addProperty("country", "中国");
        o.addProperty("headimgurl", "https://upload-server.example/uploads/seed/wx-" + openid.substring(1, 9) + ".png");
        o.add("privilege", new JsonArray());
        o.addProperty("unionid", unionid(openid));
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return o;
    }

    /** The same code always gives the same openid, so a test can sign in as one WeChat user again. */
    private static String openid(String code) {
        return "o" + sha256("openid:" + code).substring(0, 27);
    }

    private static String unionid(String openid) {
        return "u" + sha256("unionid:" + openid).substring(0, 27);
    }

    private static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
