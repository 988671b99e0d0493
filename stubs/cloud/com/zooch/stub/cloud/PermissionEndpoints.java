/*
 * Stand-in for the app's servers: permissions of devices and permission groups. A device's
 * permission records (POST v1/permissions, PUT and DELETE v1/permissions/{id}, the id being
 * "deviceid:group") are kept with the devices in HomeEndpoints; the user's permission groups
 * (GET/POST v1/permissiongroups, PATCH and DELETE v1/permissiongroups/{id}: devicelist and userlist
 * {phone: expiry}) are kept here, and their users are granted the group on each of their devices.
 * A user's remark of another user (PUT v1/users/{phone}) and the device operation "deleteuser"
 * (the user leaves the group and his credentials on the device go) are served too. Only the
 * device's owner, or a user whose group grants the operation, may change a device's permissions.
 * Temporary authorisation: a user of a rented device lets its owner in until a time
 * (POST v1/tempauth); the owner asks whether he is let in now (GET v1/tempauth/{deviceid}: 404 if not).
 */
package com.zooch.stub.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

import com.zooch.stub.cloud.CloudServer.Response;
import com.zooch.stub.cloud.CloudState.User;

public class PermissionEndpoints {

    private static final String[] CREDENTIALS = {"digitalpassword", "fingerprintpassword", "nfcpassword",
            "idpassword", "facepassword"};

    private static PermissionEndpoints current;

    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    /** Remarks a user gave other users: "userId>otherId" to the remark. */
    private final Map<String, String> remarks = new LinkedHashMap<>();
    /** Temporary authorisations of devices' owners: deviceid to the time they end (epoch ms; 0 = none). */
    private final Map<String, Long> tempAuths = new LinkedHashMap<>();
    private int nextGroup = 1;

    private PermissionEndpoints() {
    }

    /** The endpoints of the running stand-in. */
    public static synchronized PermissionEndpoints get() {
        return current;
    }

    static synchronized void register(CloudServer cloud) {
        PermissionEndpoints perms = new PermissionEndpoints();
        current = perms;
        CloudState state = cloud.state();
        HomeEndpoints home = HomeEndpoints.get();

        cloud.handle("POST", "/v1/permissions", Envelope.PRIMARY, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            JsonElement in = body == null || body.trim().isEmpty() ? new JsonArray() : JsonParser.parseString(body);
            JsonArray list = in.isJsonArray() ? in.getAsJsonArray() : new JsonArray();
            synchronized (perms) {
                for (JsonElement e : list) {
                    JsonObject p = e.getAsJsonObject();
                    String group = UserEndpoints.text(p, "groupname");
                    JsonObject device = home.device(UserEndpoints.text(p, "deviceid"));
                    if (group == null || group.isEmpty()) {
                        return Response.error(400, "权限组名不能为空");
                    }
                    if (device == null || !manages(home, u, device, "adduser")) {
                        return Response.error(403, "无权设置该设备的权限");
                    }
                }
                for (JsonElement e : list) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    String deviceid = p.get("deviceid").getAsString();
                    String group = p.get("groupname").getAsString();
                    p.addProperty("_id", deviceid + ":" + group);
                    home.putPermission(deviceid, group, p);
                    JsonObject g = perms.groups.get(UserEndpoints.text(p, "groupid"));
                    if (g != null) {
                        perms.grantUsers(state, home, g);
                    }
                }
            }
            return Response.success();
        });

        cloud.handle("PUT", "/v1/permissions/", Envelope.PRIMARY, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            String id = path.substring("/v1/permissions/".length());
            JsonObject device = deviceOfRecord(home, id);
            if (device == null) {
                return Response.error(404, "权限不存在");
            }
            if (!manages(home, u, device, "updateuser")) {
                return Response.error(403, "无权修改该设备的权限");
            }
            JsonObject p = CloudServer.object(body);
            String group = id.substring(id.indexOf(':') + 1);
            p.addProperty("_id", id);
            p.addProperty("deviceid", device.get("deviceid").getAsString());
            p.addProperty("groupname", group);
            home.putPermission(device.get("deviceid").getAsString(), group, p);
            return Response.ok(p);
        });

        cloud.handle("DELETE", "/v1/permissions/", Envelope.PRIMARY, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            String id = path.substring("/v1/permissions/".length());
            JsonObject device = deviceOfRecord(home, id);
            if (device == null) {
                return Response.error(404, "权限不存在");
            }
            String group = id.substring(id.indexOf(':') + 1);
            if ("superuser".equals(group)) {
                return Response.error(403, "管理员权限不能删除");
            }
            if (!manages(home, u, device, "deleteuser")) {
                return Response.error(403, "无权删除该设备的权限");
            }
            home.removeGroup(device.get("deviceid").getAsString(), group);
            return Response.success();
        });

        cloud.handle("GET", "/v1/permissiongroups", Envelope.PRIMARY, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            String houseid = CloudServer.query(ex, "houseid");
            JsonArray out = new JsonArray();
            synchronized (perms) {
                for (JsonObject g : perms.groups.values()) {
                    if (u.id.equals(g.get("userid").getAsString())
                            && (houseid == null || houseid.equals(UserEndpoints.text(g, "houseid")))) {
                        out.add(g.deepCopy());
                    }
                }
            }
            return Response.ok(out);
        });

        cloud.handle("POST", "/v1/permissiongroups", Envelope.PRIMARY, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            JsonObject in = CloudServer.object(body);
            String name = UserEndpoints.text(in, "groupname");
            if (name == null || name.trim().isEmpty()) {
                return Response.error(400, "权限组名不能为空");
            }
            synchronized (perms) {
                for (JsonObject g : perms.groups.values()) {
                    if (u.id.equals(g.get("userid").getAsString()) && name.equals(g.get("groupname").getAsString())) {
                        return Response.error(400, "权限组已存在");
                    }
                }
                JsonObject g = new JsonObject();
                g.addProperty("_id", "pg" + perms.nextGroup++);
                g.addProperty("groupname", name);
                g.addProperty("icon", UserEndpoints.text(in, "icon"));
                g.addProperty("houseid", UserEndpoints.text(in, "houseid"));
                g.addProperty("userid", u.id);
                g.add("devicelist", new JsonObject());
                g.add("userlist", new JsonObject());
                perms.groups.put(g.get("_id").getAsString(), g);
                return Response.ok(g.deepCopy());
            }
        });

        cloud.handle("PATCH", "/v1/permissiongroups/", Envelope.PRIMARY, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            JsonElement in = body == null || body.trim().isEmpty() ? new JsonArray() : JsonParser.parseString(body);
            synchronized (perms) {
                JsonObject g = perms.groups.get(path.substring("/v1/permissiongroups/".length()));
                if (g == null) {
                    return Response.error(404, "权限组不存在");
                }
                if (!u.id.equals(g.get("userid").getAsString())) {
                    return Response.error(403, "不是您的权限组");
                }
                JsonArray ops = in.isJsonArray() ? in.getAsJsonArray() : new JsonArray();
                // Every operation is checked before any is applied: a refused edit changes nothing.
                for (JsonElement e : ops) {
                    JsonObject op = e.getAsJsonObject();
                    JsonObject value = op.has("value") && op.get("value").isJsonObject()
                            ? op.getAsJsonObject("value") : new JsonObject();
                    boolean add = "add".equals(UserEndpoints.text(op, "op"));
                    String list = UserEndpoints.text(op, "path");
                    for (String key : value.keySet()) {
                        if ("/devicelist".equals(list) && add) {
                            JsonObject device = home.device(key);
                            if (device == null || !manages(home, u, device, "adduser")) {
                                return Response.error(403, "无权将该设备加入权限组");
                            }
                        } else if ("/userlist".equals(list) && add && state.user(key) == null) {
                            return Response.error(404, "用户未注册");
                        } else if (!"/devicelist".equals(list) && !"/userlist".equals(list)) {
                            return Response.error(400, "不支持的修改");
                        }
                    }
                }
                for (JsonElement e : ops) {
                    JsonObject op = e.getAsJsonObject();
                    JsonObject value = op.has("value") && op.get("value").isJsonObject()
                            ? op.getAsJsonObject("value") : new JsonObject();
                    boolean add = "add".equals(UserEndpoints.text(op, "op"));
                    JsonObject list = g.getAsJsonObject("/devicelist".equals(UserEndpoints.text(op, "path"))
                            ? "devicelist" : "userlist");
                    for (String key : value.keySet()) {
                        if (add) {
                            list.add(key, value.get(key));
                        } else {
                            list.remove(key);
                            perms.takeBack(state, home, g, key);
                        }
                    }
                }
                perms.grantUsers(state, home, g);
            }
            return Response.success();
        });

        cloud.handle("DELETE", "/v1/permissiongroups/", Envelope.PRIMARY, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            synchronized (perms) {
                JsonObject g = perms.groups.get(path.substring("/v1/permissiongroups/".length()));
                if (g == null) {
                    return Response.error(404, "权限组不存在");
                }
                if (!u.id.equals(g.get("userid").getAsString())) {
                    return Response.error(403, "不是您的权限组");
                }
                for (String deviceid : g.getAsJsonObject("devicelist").keySet()) {
                    if (home.device(deviceid) != null) {
                        home.removeGroup(deviceid, g.get("groupname").getAsString());
                    }
                }
                perms.groups.remove(g.get("_id").getAsString());
            }
            return Response.success();
        });

        cloud.handle("PUT", "/v1/users/", Envelope.PRIMARY, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            User other = state.user(path.substring("/v1/users/".length()));
            if (other == null) {
                return Response.error(404, "用户不存在");
            }
            String remark = UserEndpoints.text(CloudServer.object(body), "nickname");
            synchronized (perms) {
                perms.remarks.put(u.id + ">" + other.id, remark);
            }
            JsonObject out = UserEndpoints.json(other);
            out.addProperty("remarks", remark);
            return Response.ok(out);
        });

        cloud.handle("POST", "/v1/tempauth", Envelope.PRIMARY, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            JsonObject in = CloudServer.object(body);
            String deviceid = UserEndpoints.text(in, "deviceid");
            if (deviceid == null || home.deviceOf(u.id, deviceid) == null) {
                return Response.error(403, "无权授权该设备");
            }
            String until = UserEndpoints.text(in, "timelimit");
            synchronized (perms) {
                perms.tempAuths.put(deviceid, until == null || until.isEmpty() ? 0L : Long.parseLong(until));
            }
            return Response.success();
        });

        cloud.handle("GET", "/v1/tempauth/", Envelope.PRIMARY, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            String deviceid = path.substring("/v1/tempauth/".length());
            JsonObject device = home.device(deviceid);
            if (device == null || !u.id.equals(device.get("owner").getAsString())) {
                return Response.error(403, "不是设备管理员");
            }
            Long until;
            synchronized (perms) {
                until = perms.tempAuths.get(deviceid);
            }
            if (until == null || (until != 0 && until < System.currentTimeMillis())) {
                return Response.error(404, "未授权");
            }
            return Response.success();
        });

        DeviceOps.get().on("deleteuser", (user, device, params) -> {
            if (device == null || !manages(home, user, device, "deleteuser")) {
                return Response.error(403, "无权删除该设备的用户");
            }
            String phone = UserEndpoints.text(params, "phonenumber");
            String group = UserEndpoints.text(params, "pgroup");
            User other = phone == null ? null : state.user(phone);
            JsonObject permissions = device.getAsJsonObject("permissions");
            if (other == null || group == null || !permissions.has(group)
                    || !permissions.getAsJsonObject(group).has(other.id)) {
                return Response.error(404, "用户不在该权限组");
            }
            home.ungrant(device.get("deviceid").getAsString(), group, other.id);
            for (String kind : CREDENTIALS) {
                if (device.has(kind) && device.get(kind).isJsonObject()) {
                    JsonObject credentials = device.getAsJsonObject(kind);
                    for (String key : credentials.keySet().toArray(new String[0])) {
                        JsonElement c = credentials.get(key);
                        if (c.isJsonObject() && phone.equals(UserEndpoints.text(c.getAsJsonObject(), "username"))) {
                            credentials.remove(key);
                        }
                    }
                }
            }
            return Response.success();
        });
    }

    /** The remark userId gave otherId, or null. */
    public synchronized String remark(String userId, String otherId) {
        return remarks.get(userId + ">" + otherId);
    }

    /** A copy of a permission group by its name among the groups of ownerId, or null. */
    public synchronized JsonObject group(String ownerId, String groupname) {
        for (JsonObject g : groups.values()) {
            if (ownerId.equals(g.get("userid").getAsString()) && groupname.equals(g.get("groupname").getAsString())) {
                return g.deepCopy();
            }
        }
        return null;
    }

    /** Whether the user owns the device or is in a group of it whose record grants the operation. */
    static boolean manages(HomeEndpoints home, User u, JsonObject device, String operation) {
        if (u.id.equals(device.get("owner").getAsString())) {
            return true;
        }
        JsonObject permissions = device.getAsJsonObject("permissions");
        for (String group : permissions.keySet()) {
            if (permissions.getAsJsonObject(group).has(u.id)) {
                JsonObject p = home.permissionOf(device, group);
                if (p.has(operation) && p.get(operation).isJsonPrimitive() && p.get(operation).getAsBoolean()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject deviceOfRecord(HomeEndpoints home, String id) {
        int colon = id.indexOf(':');
        if (colon < 0) {
            return null;
        }
        JsonObject device = home.device(id.substring(0, colon));
        return device != null && device.getAsJsonObject("permissions").has(id.substring(colon + 1)) ? device : null;
    }

    /** Grants every registered user of the group its group on each of the group's devices. */
    private void grantUsers(CloudState state, HomeEndpoints home, JsonObject g) {
        String name = g.get("groupname").getAsString();
        for (String deviceid : g.getAsJsonObject("devicelist").keySet()) {
            if (home.device(deviceid) == null) {
                continue;
            }
            for (Map.Entry<String, JsonElement> e : g.getAsJsonObject("userlist").entrySet()) {
                User user = state.user(e.getKey());
                if (user != null) {
                    String until = e.getValue().isJsonNull() ? "0" : e.getValue().getAsString();
                    home.grant(deviceid, name, user.id, until.isEmpty() ? 0 : Long.parseLong(until));
                }
            }
        }
    }

    /** Undoes a group's grants for a device or a user taken out of it. */
    private void takeBack(CloudState state, HomeEndpoints home, JsonObject g, String key) {
        String name = g.get("groupname").getAsString();
        if (home.device(key) != null) {
            home.removeGroup(key, name);
            return;
        }
        User user = state.user(key);
        for (String deviceid : g.getAsJsonObject("devicelist").keySet()) {
            if (user != null && home.device(deviceid) != null
                    && home.device(deviceid).getAsJsonObject("permissions").has(name)) {
                home.ungrant(deviceid, name, user.id);
            }
        }
    }
}
