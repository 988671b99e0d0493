/*
 * Stand-in for the app's servers: the wallet (points, cash balance, payout accounts, withdraw
 * password, withdrawals), plain JSON as the app's long-timeout client speaks it. The user's wallet
 * id (GET oauth/openid on port 12450, by the login token) is what every wallet call on port 7001
 * sends as x-openid: GET v1/integral, GET oauth/user, PUT oauth/user/3 (withdraw password, old
 * one checked once set; Alipay/WeChat accounts), POST v1/withdraw (password, payout account, the
 * 0.1 yuan minimum and the balance checked; the balance drops by the amount), GET user/info (the
 * withdrawals), GET v1/histories (incomes and points). The face check for a password reset: POST
 * v1/veridcard (port 9527) takes the photo, answers a one-time reset key when it is a JPEG image
 * (no face engine here), PUT oauth/user/1 sets the new password with that key. The app offers the
 * reset only to a user whose identity record (GET v1/idcard, port 9527, read at each sign-in) has the
 * card's front and back images and a face photo; identity() records one. No payment
 * provider is called: a withdrawal stays "waiting" (status 1). income/award put money and points in.
 */
package com.zooch.stub.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.zooch.stub.cloud.CloudServer.Response;
import com.zooch.stub.cloud.CloudState.User;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class WalletEndpoints {

    /** One user's wallet. Amounts are in hundredths of a yuan, as the app reads them. */
    public static class Wallet {
        final int number;
        public final String userId;
        public final String openid;
        public int bindintegral;
        public int virtualintegral;
        public int virtualamount;
        public String aliaccount;
        public String wxaccount;
        /** The password digest the app sends, or null while none is set. */
        public String ppwd;
        public final List<JsonObject> incomes = new ArrayList<>();
        public final List<JsonObject> withdrawals = new ArrayList<>();
        final String created;

        Wallet(int number, String userId, String openid) {
            this.number = number;
            this.userId = userId;
            this.openid = openid;
            this.created = now();
        }
    }

    private static WalletEndpoints current;

    private final Map<String, Wallet> wallets = new LinkedHashMap<>();
    /** User id -> identity record (name, ID number, image ids of the card's two sides and of the face). */
    private final Map<String, JsonObject> identities = new LinkedHashMap<>();
    /** Reset key -> user id, each good for one reset. */
    private final Map<String, String> resetKeys = new LinkedHashMap<>();
    private int orders;

    private WalletEndpoints() {
    }

    /** The endpoints of the running stand-in. */
    public static synchronized WalletEndpoints get() {
        return current;
    }

    public static synchronized void register(CloudServer cloud) {
        WalletEndpoints wallet = new WalletEndpoints();
        current = wallet;
        CloudState state = cloud.state();

        cloud.handle(12450, "GET", "/oauth/openid", Envelope.PLAIN, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            JsonObject o = new JsonObject();
            o.addProperty("openid", wallet.of(u.id).openid);
            return Response.ok(o);
        });

        cloud.handle(7001, "GET", "/v1/integral", Envelope.PLAIN, (method, path, body, ex) -> {
            Wallet w = wallet.byOpenid(ex);
            if (w == null) {
                return Response.error(400, "openid无效");
            }
            synchronized (wallet) {
                JsonObject o = new JsonObject();
                o.addProperty("id", w.number);
                o.addProperty("bindintegral", w.bindintegral);
                o.addProperty("virtualintegral", w.virtualintegral);
                o.addProperty("openid", w.openid);
                o.addProperty("virtualamount", w.virtualamount);
                o.addProperty("createAt", w.created);
                o.addProperty("updatedAt", now());
                JsonArray out = new JsonArray();
                out.add(o);
                return Response.ok(out);
            }
        });

        cloud.handle(7001, "GET", "/oauth/user", Envelope.PLAIN, (method, path, body, ex) -> {
            Wallet w = wallet.byOpenid(ex);
            if (w == null) {
                return Response.error(400, "openid无效");
            }
            synchronized (wallet) {
                JsonObject o = new JsonObject();
                o.addProperty("aliaccount", w.aliaccount);
                o.addProperty("wxaccount", w.wxaccount);
                o.addProperty("ppwd", w.ppwd == null ? 0 : 1);
                JsonArray out = new JsonArray();
                out.add(o);
                return Response.ok(out);
            }
        });

        cloud.handle(7001, "PUT", "/oauth/user/3", Envelope.PLAIN, (method, path, body, ex) -> {
            Wallet w = wallet.byOpenid(ex);
            if (w == null) {
                return Response.error(400, "openid无效");
            }
            JsonObject in = CloudServer.object(body);
            String ppwd = UserEndpoints.text(in, "ppwd");
            synchronized (wallet) {
                if (ppwd != null) {
                    String oldpwd = UserEndpoints.text(in, "oldpwd");
                    if (w.ppwd != null && oldpwd == null) {
                        return Response.error(400, "已设置提现密码");
                    }
                    if (w.ppwd != null && !w.ppwd.equals(oldpwd)) {
                        return Response.error(400, "原提现密码错误");
                    }
                    w.ppwd = ppwd;
                }
                String ali = UserEndpoints.text(in, "aliaccount");
                String wx = UserEndpoints.text(in, "wxaccount");
                if (ali != null) {
                    w.aliaccount = ali;
                }
                if (wx != null) {
                    w.wxaccount = wx;
                }
            }
            return Response.success();
        });

        cloud.handle(7001, "POST", "/v1/withdraw", Envelope.PLAIN, (method, path, body, ex) -> {
            Wallet w = wallet.byOpenid(ex);
            if (w == null) {
                return Response.error(400, "openid无效");
            }
            JsonObject in = CloudServer.object(body);
            int amount = in.has("amount") ? in.get("amount").getAsInt() : 0;
            String type = UserEndpoints.text(in, "type");
            synchronized (wallet) {
                if (w.ppwd == null) {
                    return Response.error(400, "请先设置提现密码");
                }
                if (!w.ppwd.equals(UserEndpoints.text(in, "pwd"))) {
                    return Response.error(400, "提现密码错误");
                }
                String account = "alipay".equals(type) ? w.aliaccount : "wxpay".equals(type) ? w.wxaccount : null;
                if (account == null || account.isEmpty()) {
                    return Response.error(400, "未设置提现账户");
                }
                if (amount < 10) {
                    return Response.error(400, "单笔最低转账金额0.1元");
                }
                if (amount > w.virtualamount) {
                    return Response.error(400, "余额不足");
                }
                w.virtualamount -= amount;
                JsonObject record = new JsonObject();
                record.addProperty("orderno", String.format(Locale.ROOT, "W%s%04d",
                        new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()), ++wallet.orders));
                record.addProperty("createtime", now());
                record.addProperty("type", type);
                record.addProperty("account", account);
                record.addProperty("amount", amount);
                record.addProperty("status", 1);
                record.addProperty("submsg", "");
                w.withdrawals.add(record);
            }
            JsonObject o = new JsonObject();
            o.addProperty("msg", "提现申请已提交");
            return Response.ok(o);
        });

        cloud.handle(7001, "GET", "/user/info", Envelope.PLAIN, (method, path, body, ex) -> {
            Wallet w = wallet.byOpenid(ex);
            if (w == null) {
                return Response.error(400, "openid无效");
            }
            synchronized (wallet) {
                JsonArray out = new JsonArray();
                w.withdrawals.forEach(r -> out.add(r.deepCopy()));
                return Response.ok(out);
            }
        });

        cloud.handle(7001, "GET", "/v1/histories", Envelope.PLAIN, (method, path, body, ex) -> {
            Wallet w = wallet.byOpenid(ex);
            if (w == null) {
                return Response.error(400, "openid无效");
            }
            // ["in", ["depositmanager", "feemanager"]]: the direction, then the goods types; points
            // awards carry no goods type.
            JsonArray filter = JsonParser.parseString(String.valueOf(CloudServer.query(ex, "type"))).getAsJsonArray();
            if (!"in".equals(filter.get(0).getAsString())) {
                return Response.ok(new JsonArray());
            }
            JsonArray goods = filter.size() > 1 ? filter.get(1).getAsJsonArray() : new JsonArray();
            synchronized (wallet) {
                JsonArray out = new JsonArray();
                for (JsonObject r : w.incomes) {
                    JsonElement type = r.get("type");
                    if (type.getAsString().isEmpty() || goods.contains(type)) {
                        out.add(r.deepCopy());
                    }
                }
                return Response.ok(out);
            }
        });

        cloud.handle(9527, "POST", "/v1/veridcard", Envelope.PLAIN, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            byte[] image = form(body, "imagepackage");
            boolean jpeg = image != null && image.length > 3 && (image[0] & 0xFF) == 0xFF && (image[1] & 0xFF) == 0xD8;
            JsonObject o = new JsonObject();
            o.addProperty("flag", jpeg);
            if (jpeg) {
                String key = UUID.randomUUID().toString();
                synchronized (wallet) {
                    wallet.resetKeys.put(key, u.id);
                }
                o.addProperty("text", key);
            }
            return Response.ok(o);
        });

        cloud.handle(9527, "GET", "/v1/idcard", Envelope.PLAIN, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            JsonArray data = new JsonArray();
            synchronized (wallet) {
                JsonObject record = wallet.identities.get(u.id);
                if (record != null) {
                    data.add(record.deepCopy());
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("success", 1);
            o.add("data", data);
            return Response.ok(o);
        });

        cloud.handle(7001, "PUT", "/oauth/user/1", Envelope.PLAIN, (method, path, body, ex) -> {
            Wallet w = wallet.byOpenid(ex);
            if (w == null) {
                return Response.error(400, "openid无效");
            }
            JsonObject in = CloudServer.object(body);
            String key = UserEndpoints.text(in, "veridcard");
            String ppwd = UserEndpoints.text(in, "ppwd");
            synchronized (wallet) {
                if (key == null || !w.userId.equals(wallet.resetKeys.get(key))) {
                    return Response.error(400, "重置密钥无效");
                }
                if (ppwd == null || ppwd.isEmpty()) {
                    return Response.error(400, "密码不能为空");
                }
                wallet.resetKeys.remove(key);
                w.ppwd = ppwd;
            }
            return Response.success();
        });
    }

    /** The wallet of a user (by phone number or id), made on first use. */
    public synchronized Wallet wallet(CloudState state, String phone) {
        return of(state.user(phone).id);
    }

    /** A rent (feemanager) or deposit (depositmanager) collected for the user: the balance grows by fee. */
    public synchronized void income(CloudState state, String phone, String goodsType, int fee, String house, String tenant) {
        Wallet w = wallet(state, phone);
        JsonObject info = new JsonObject();
        info.addProperty("fee", fee);
        info.addProperty("house", house);
        info.addProperty("tenantname", tenant);
        JsonObject r = new JsonObject();
        r.addProperty("createtime", now());
        r.addProperty("type", goodsType);
        r.add("info", info);
        w.incomes.add(r);
        w.virtualamount += fee;
    }

    /**
     * The identity register records a user's identity: name, ID number and the ids of the stored
     * images of the card's front and back and of the face photo (null: not taken).
     */
    public synchronized void identity(CloudState state, String phone, String name, String idno,
                                      String front, String back, String photo) {
        User u = state.user(phone);
        JsonObject record = new JsonObject();
        record.addProperty("_id", "id" + u.id);
        record.addProperty("idno", idno);
        record.addProperty("name", name);
        record.addProperty("phonenumber", u.phonenumber);
        record.add("idpositive", images(front));
        record.add("idnegative", images(back));
        record.add("photos", images(photo));
        identities.put(u.id, record);
    }

    private static JsonArray images(String id) {
        JsonArray out = new JsonArray();
        if (id != null) {
            out.add(id);
        }
        return out;
    }

    /** Points given to the user for a project. */
    public synchronized void award(CloudState state, String phone, String project, int points) {
        Wallet w = wallet(state, phone);
        JsonObject r = new JsonObject();
        r.addProperty("createtime", now());
        r.addProperty("type", "");
        r.addProperty("project", project);
        r.addProperty("numbers", points);
        w.incomes.add(r);
        w.virtualintegral += points;
    }

    private synchronized Wallet of(String userId) {
        return wallets.computeIfAbsent(userId, id -> new Wallet(wallets.size() + 1, id, "oid" + UUID.randomUUID().toString().replace("-", "")));
    }

    private synchronized Wallet byOpenid(HttpExchange ex) {
        String openid = ex.getRequestHeaders().getFirst("x-openid");
        for (Wallet w : wallets.values()) {
            if (w.openid.equals(openid)) {
                return w;
            }
        }
        return null;
    }

    /** One field of a form-encoded body, base64-decoded, or null. */
    private static byte[] form(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return Base64.getMimeDecoder().decode(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }
}
