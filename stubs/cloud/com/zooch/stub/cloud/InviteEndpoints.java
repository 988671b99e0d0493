/*
 * Stand-in for the app's servers: invites and messages. A device's manager invites a registered
 * phone into a group of the device (POST v1/invite); the invited user lists his open invites
 * (GET v1/invite, GET v1/invite/{id}) and accepts one by binding the device with the invite's
 * fields (POST v1/deviceinfo with invitee), which grants him the group until the invite's time
 * limit. Remote-unlock requests of a lock (raised with raiseUnlockRequest, as the lock would) are
 * listed to its managers (GET v1/messages?type=1) and answered with the device operation
 * "remoteunlock" (agree "1" opens, else refused) within 60 s of the request; later ones are refused.
 */
package com.zooch.stub.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import com.zooch.stub.cloud.CloudServer.Response;
import com.zooch.stub.cloud.CloudState.User;

public class InviteEndpoints {

    /** How long a remote-unlock request may be answered. */
    public static final long UNLOCK_WINDOW_MS = 60_000;

    private static InviteEndpoints current;

    private final Map<String, JsonObject> invites = new LinkedHashMap<>();
    private final Map<String, JsonObject> messages = new LinkedHashMap<>();
    private int next = 1;

    private InviteEndpoints() {
    }

    /** The endpoints of the running stand-in. */
    public static synchronized InviteEndpoints get() {
        return current;
    }

    static synchronized void register(CloudServer cloud) {
        InviteEndpoints inv = new InviteEndpoints();
        current = inv;
        CloudState state = cloud.state();
        HomeEndpoints home = HomeEndpoints.get();

        cloud.handle("POST", "/v1/invite", Envelope.PRIMARY, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            JsonObject in = CloudServer.object(body);
            JsonObject device = home.device(UserEndpoints.text(in, "deviceid"));
            if (device == null || !PermissionEndpoints.manages(home, u, device, "adduser")) {
                return Response.error(403, "无权邀请用户使用该设备");
            }
            String invitee = UserEndpoints.text(in, "invitee");
            String group = UserEndpoints.text(in, "pgroup");
            if (invitee == null || state.user(invitee) == null) {
                return Response.error(404, "用户未注册");
            }
            if (group == null || group.isEmpty()) {
                return Response.error(400, "请选择权限组");
            }
            JsonObject invite = new JsonObject();
            synchronized (inv) {
                invite.addProperty("_id", "iv" + inv.next++);
                invite.addProperty("pgroup", group);
                invite.addProperty("inviter", u.phonenumber);
                invite.addProperty("invitee", invitee);
                invite.addProperty("timelimit", orZero(UserEndpoints.text(in, "timelimit")));
                invite.addProperty("mode", UserEndpoints.text(in, "mode"));
                invite.addProperty("type", device.get("devicetype").getAsString());
                invite.addProperty("deviceid", device.get("deviceid").getAsString());
                invite.addProperty("createtime", String.valueOf(System.currentTimeMillis()));
                invite.addProperty("status", "0");
                inv.invites.put(invite.get("_id").getAsString(), invite);
            }
            return Response.ok(invite.deepCopy());
        });

        cloud.handle("GET", "/v1/invite", Envelope.PRIMARY, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            String id = path.startsWith("/v1/invite/") ? path.substring("/v1/invite/".length()) : null;
            synchronized (inv) {
                if (id != null) {
                    JsonObject invite = inv.invites.get(id);
                    if (invite == null || !(u.phonenumber.equals(invite.get("invitee").getAsString())
                            || u.phonenumber.equals(invite.get("inviter").getAsString()))) {
                        return Response.error(404, "邀请不存在");
                    }
                    return Response.ok(invite.deepCopy());
                }
                JsonArray out = new JsonArray();
                for (JsonObject invite : inv.invites.values()) {
                    if (u.phonenumber.equals(invite.get("invitee").getAsString())
                            && "0".equals(invite.get("status").getAsString())) {
                        out.add(invite.deepCopy());
                    }
                }
                return Response.ok(out);
            }
        });

        // Binding a device the user was invited to: the invite's fields come back with it.
        cloud.handle("POST", "/v1/deviceinfo", Envelope.PRIMARY, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            JsonObject in = CloudServer.object(body);
            String deviceid = UserEndpoints.text(in, "deviceid");
            synchronized (inv) {
                for (JsonObject invite : inv.invites.values()) {
                    if (u.phonenumber.equals(invite.get("invitee").getAsString())
                            && invite.get("deviceid").getAsString().equalsIgnoreCase(deviceid)
                            && invite.get("pgroup").getAsString().equals(UserEndpoints.text(in, "pgroup"))
                            && "0".equals(invite.get("status").getAsString())) {
                        deviceid = invite.get("deviceid").getAsString();
                        if (home.device(deviceid) == null) {
                            return Response.error(404, "设备未入库");
                        }
                        invite.addProperty("status", "1");
                        home.grant(deviceid, invite.get("pgroup").getAsString(), u.id,
                                Long.parseLong(invite.get("timelimit").getAsString()));
                        return Response.success();
                    }
                }
            }
            return Response.error(400, "没有该设备的邀请");
        });

        cloud.handle("GET", "/v1/messages", Envelope.PRIMARY, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            String type = CloudServer.query(ex, "type");
            JsonArray out = new JsonArray();
            synchronized (inv) {
                for (JsonObject m : inv.messages.values()) {
                    JsonObject device = home.device(m.get("deviceid").getAsString());
                    if (m.get("type").getAsString().equals(type) && device != null
                            && PermissionEndpoints.manages(home, u, device, "remoteunlock")) {
                        JsonObject copy = m.deepCopy();
                        copy.remove("answer");
                        out.add(copy);
                    }
                }
            }
            return Response.ok(out);
        });

        DeviceOps.get().on("remoteunlock", (user, device, params) -> {
            if (device == null || !PermissionEndpoints.manages(home, user, device, "remoteunlock")) {
                return Response.error(403, "无远程开锁权限");
            }
            String token = UserEndpoints.text(params, "token");
            synchronized (inv) {
                for (JsonObject m : inv.messages.values()) {
                    if (m.get("token").getAsString().equals(token)
                            && m.get("deviceid").getAsString().equals(device.get("deviceid").getAsString())) {
                        if (m.has("answer")) {
                            return Response.error(400, "该请求已处理");
                        }
                        if (System.currentTimeMillis() - Long.parseLong(m.get("time").getAsString()) > UNLOCK_WINDOW_MS) {
                            return Response.error(400, "请求已过期");
                        }
                        m.addProperty("answer", "1".equals(UserEndpoints.text(params, "agree")) ? "agreed" : "refused");
                        return Response.success();
                    }
                }
            }
            return Response.error(404, "请求不存在");
        });
    }

    /** A remote-unlock request from the lock, made at the given time (epoch ms); returns it. */
    public synchronized JsonObject raiseUnlockRequest(String deviceid, String userphone, long time) {
        JsonObject m = new JsonObject();
        String id = "msg" + next++;
        m.addProperty("_id", id);
        m.addProperty("type", "1");
        m.addProperty("deviceid", deviceid);
        m.addProperty("userphone", userphone);
        m.addProperty("detail", userphone + " 请求远程开锁");
        m.addProperty("time", String.valueOf(time));
        m.addProperty("token", "tk-" + id);
        messages.put(id, m);
        return m.deepCopy();
    }

    /** How a remote-unlock request was answered ("agreed", "refused"), or null while open. */
    public synchronized String answerOf(String messageId) {
        JsonObject m = messages.get(messageId);
        return m == null || !m.has("answer") ? null : m.get("answer").getAsString();
    }

    private static String orZero(String timelimit) {
        return timelimit == null || timelimit.isEmpty() ? "0" : timelimit;
    }
}
