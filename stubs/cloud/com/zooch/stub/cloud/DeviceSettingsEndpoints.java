/*
 * Stand-in for the app's servers: what the device settings screens change. The operations of
 * POST v1/operate they send (editname, editworkmode, opendoor, remoteunbind; DeviceOps) and
 * DELETE v1/deviceinfo/{id} (unbind). They change the devices HomeEndpoints keeps: the user's
 * nickname of a device, its work mode, who holds it; a door opened remotely is kept in opened().
 */
package com.zooch.stub.cloud;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import com.zooch.stub.cloud.CloudServer.Response;
import com.zooch.stub.cloud.CloudState.User;

public class DeviceSettingsEndpoints {

    private static DeviceSettingsEndpoints current;

    private final List<String> opened = new ArrayList<>();

    /** The endpoints of the running stand-in. */
    public static synchronized DeviceSettingsEndpoints get() {
        return current;
    }

    static synchronized void register(CloudServer cloud) {
        DeviceSettingsEndpoints settings = new DeviceSettingsEndpoints();
        current = settings;

        DeviceOps.get().on("editname", (user, device, params) -> {
            String name = text(params, "nickname");
            if (device == null) {
                return Response.error(404, "设备不存在");
            }
            if (name == null || name.trim().isEmpty()) {
                return Response.error(400, "备注不能为空");
            }
            device.getAsJsonObject("nickname").addProperty(user.id, name.trim());
            return Response.success();
        });

        DeviceOps.get().on("editworkmode", (user, device, params) -> {
            String mode = text(params, "workmode");
            if (device == null) {
                return Response.error(404, "设备不存在");
            }
            if (!"1".equals(mode) && !"2".equals(mode)) {
                return Response.error(400, "工作模式错误");
            }
            device.addProperty("workmode", mode);
            return Response.success();
        });

        DeviceOps.get().on("opendoor", (user, device, params) -> {
            if (device == null) {
                return Response.error(404, "设备不存在");
            }
            if (!same(device, "btpassword", text(params, "password"))
                    || !same(device, "btopenpassword", text(params, "openpassword"))) {
                return Response.error(403, "开门密码错误");
            }
            synchronized (settings) {
                settings.opened.add(device.get("deviceid").getAsString() + " " + user.id);
            }
            return Response.success();
        });

        DeviceOps.get().on("remoteunbind", (user, device, params) -> unbind(user, device));

        cloud.handle("DELETE", "/v1/deviceinfo/", Envelope.PRIMARY, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(cloud.state(), ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            String deviceid = path.substring("/v1/deviceinfo/".length());
            return unbind(u, HomeEndpoints.get().deviceOf(u.id, deviceid));
        });
    }

    /** The owner unbinds the device for everyone; anyone else only leaves its groups. */
    private static Response unbind(User user, JsonObject device) {
        if (device == null) {
            return Response.error(404, "设备不存在");
        }
        synchronized (HomeEndpoints.get()) {
            JsonObject permissions = device.getAsJsonObject("permissions");
            boolean owner = user.id.equals(device.get("owner").getAsString());
            for (String group : new ArrayList<>(permissions.keySet())) {
                if (owner) {
                    permissions.remove(group);
                } else {
                    permissions.getAsJsonObject(group).remove(user.id);
                }
            }
        }
        return Response.success();
    }

    /** "deviceid userid" of each door opened remotely, oldest first. */
    public synchronized List<String> opened() {
        return new ArrayList<>(opened);
    }

    private static boolean same(JsonObject device, String field, String value) {
        return device.has(field) && value != null && value.equals(device.get(field).getAsString());
    }

    private static String text(JsonObject params, String name) {
        return params.has(name) && !params.get(name).isJsonNull() ? params.get(name).getAsString() : null;
    }
}
