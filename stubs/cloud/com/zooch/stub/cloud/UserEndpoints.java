/*
 * Stand-in for the app's servers: accounts. Login tokens (GET v1/tokens, Basic auth with the
 * password's MD5), user info (GET/PUT v1/users), SMS codes and registration on the short client
 * (POST v2/applycode, POST v2/users), forgotten password (GET/POST v1/resetpasswords), and the
 * published versions (GET v1/versioninfos[?name=], plain JSON on the update host's port 6088).
 */
package com.zooch.stub.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.zooch.stub.cloud.CloudServer.Response;
import com.zooch.stub.cloud.CloudState.User;

public class UserEndpoints {

    private UserEndpoints() {
    }

    public static void register(CloudServer cloud) {
        CloudState state = cloud.state();

        cloud.handle("GET", "/v1/tokens", Envelope.PRIMARY, (method, path, body, ex) -> {
            String[] basic = basic(ex.getRequestHeaders().getFirst("Authorization"));
            User u = basic == null ? null : state.user(basic[0]);
            if (u == null || !state.checkPassword(u, basic[1])) {
                return Response.error(401, "用户名或密码错误");
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", u.id);
            o.addProperty("phonenumber", u.phonenumber);
            o.addProperty("type", "Bearer");
            o.addProperty("token", state.issueToken(u));
            return Response.ok(o);
        });

        cloud.handle("GET", "/v1/users/", Envelope.PRIMARY, (method, path, body, ex) -> {
            if (auth(state, ex) == null) {
                return Response.error(401, "登录已过期");
            }
            User u = state.user(path.substring("/v1/users/".length()));
            return u == null ? Response.error(404, "用户不存在") : Response.ok(json(u));
        });

        cloud.handle("PUT", "/v1/users", Envelope.PRIMARY, (method, path, body, ex) -> {
            User u = auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            if (!path.equals("/v1/users")) {
                return Response.error(404, "not found");
            }
            JsonObject in = CloudServer.object(body);
            String newpassword = text(in, "newpassword");
            if (newpassword != null) {
                if (!state.checkPassword(u, text(in, "password"))) {
                    return Response.error(403, "原密码错误");
                }
                state.setPassword(u, newpassword);
            }
            u.nickname = orKeep(text(in, "nickname"), u.nickname);
            u.gender = orKeep(text(in, "gender"), u.gender);
            u.avatar = orKeep(text(in, "avatar"), u.avatar);
            u.notification = orKeep(text(in, "notification"), u.notification);
            u.shortmessage = orKeep(text(in, "shortmessage"), u.shortmessage);
            u.registeredid = orKeep(text(in, "registeredid"), u.registeredid);
            return Response.ok(json(u));
        });

        cloud.handle("GET", "/v1/resetpasswords/", Envelope.PRIMARY, (method, path, body, ex) -> {
            String phone = path.substring("/v1/resetpasswords/".length());
            if (state.user(phone) == null) {
                return Response.error(404, "用户不存在");
            }
            state.sendCode(phone);
            return Response.success();
        });

        cloud.handle("POST", "/v1/resetpasswords", Envelope.PRIMARY, (method, path, body, ex) -> {
            JsonObject in = CloudServer.object(body);
            String phone = text(in, "phonenumber");
            User u = phone == null ? null : state.user(phone);
            if (u == null || !state.useCode(phone, text(in, "token"))) {
                return Response.error(400, "验证码错误");
            }
            String newpassword = text(in, "newpassword");
            if (newpassword == null || newpassword.isEmpty()) {
                return Response.error(400, "密码为空");
            }
            state.setPassword(u, newpassword);
            return Response.success();
        });

        cloud.handle("POST", "/v2/applycode", Envelope.SECONDARY, (method, path, body, ex) -> {
            String phone = text(CloudServer.object(body), "phonenumber");
            if (phone == null || phone.isEmpty()) {
                return Response.error(400, "手机号为空");
            }
            if (state.user(phone) != null) {
                return Response.error(409, "该手机号已注册");
            }
            state.sendCode(phone);
            return Response.success();
        });

        cloud.handle("POST", "/v2/users", Envelope.SECONDARY, (method, path, body, ex) -> {
            JsonObject in = CloudServer.object(body);
            JsonObject user = in.has("user") && in.get("user").isJsonObject() ? in.getAsJsonObject("user") : new JsonObject();
            String phone = text(user, "phonenumber");
            String password = text(user, "password");
            if (phone == null || password == null || !state.useCode(phone, text(user, "code"))) {
                return Response.error(403, "短信验证码错误");
            }
            User u = state.addUser(phone, password);
            if (u == null) {
                return Response.error(409, "该手机号已注册");
            }
            u.registeredid = text(user, "registeredid");
            JsonObject o = new JsonObject();
            o.addProperty("_id", u.id);
            o.addProperty("phonenumber", u.phonenumber);
            o.addProperty("__v", 0);
            o.add("friendrequests", new JsonArray());
            o.add("locks", new JsonArray());
            o.add("friends", new JsonArray());
            return new Response(201, o);
        });

        versions(cloud, state);
    }

    private static void versions(CloudServer cloud, CloudState state) {
        cloud.handle(6088, "GET", "/v1/versioninfos", Envelope.PLAIN, (method, path, body, ex) -> {
            JsonArray out = new JsonArray();
            for (CloudState.Version v : state.versions(CloudServer.query(ex, "name"))) {
                JsonObject o = new JsonObject();
                o.addProperty("name", v.name);
                o.addProperty("version", v.version);
                // The name a firmware prompt shows: the model's file name and its version.
                o.addProperty("firmwarename", v.name + "_V" + v.version);
                o.addProperty("downloadlink", v.downloadlink);
                o.addProperty("remark", v.remark);
                o.addProperty("checksum", v.checksum);
                out.add(o);
            }
            return Response.ok(out);
        });
    }

    /** The user of the request's Authorization header, or null (then the answer is 401). */
    public static User auth(CloudState state, HttpExchange ex) {
        return state.userForAuthorization(ex.getRequestHeaders().getFirst("Authorization"));
    }

    static JsonObject json(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("phonenumber", u.phonenumber);
        o.addProperty("username", u.phonenumber);
        o.addProperty("nickname", u.nickname);
        o.addProperty("gender", u.gender);
        o.addProperty("avatar", u.avatar);
        o.addProperty("notification", u.notification);
        o.addProperty("shortmessage", u.shortmessage);
        o.addProperty("registeredid", u.registeredid);
        return o;
    }

    static String text(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : null;
    }

    private static String orKeep(String value, String old) {
        return value == null ? old : value;
    }

    /** "Basic base64(user:password)" as {user, password}, or null. */
    private static String[] basic(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        try {
            String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            return colon < 0 ? null : new String[]{pair.substring(0, colon), pair.substring(colon + 1)};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
