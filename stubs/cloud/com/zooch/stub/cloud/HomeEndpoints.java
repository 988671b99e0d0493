/*
 * Stand-in for the app's servers: what the home screens read. The signed-in user's devices
 * (GET v1/deviceinfo, GET v1/deviceinfo/{id}) and their permissions (GET v1/permissions) on the
 * main API, the live weather of an adcode (GET v3/weather/weatherInfo) and the banners
 * (GET v1/banners) and the install guides (GET v1/helper on the video host), plain JSON on port
 * 6088. Devices, grants, weather reports, banners and guides are kept here;
 * addDevice/grant/setWeather/addBanner/addVideoGuide/addImageGuide put them in (the add-device flow
 * binds devices for real). A video guide's file is served by the file host (VersionFiles).
 */
package com.zooch.stub.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.zooch.stub.cloud.CloudServer.Response;
import com.zooch.stub.cloud.CloudState.User;

public class HomeEndpoints {

    /** Permission flags a device's owner holds (all of them are granted). */
    private static final String[] FLAGS = {"opendoor", "editworkmode", "checklogs", "adddigitalpassword",
            "remoteadddigitalpassword", "deletedigitalpassword", "updatedigitalpassword", "addnfcpassword",
            "deletenfcpassword", "addfingerprintpassword", "deletefingerprintpassword", "battery", "editname",
            "remoteunlock", "sharepassword", "adduser", "updateuser", "deleteuser", "remoteopen"};

    private static HomeEndpoints current;

    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** Permission records set for a group of a device ("deviceid:group"), in place of the defaults. */
    private final Map<String, JsonObject> records = new LinkedHashMap<>();
    private final Map<String, JsonObject> weather = new LinkedHashMap<>();
    private final JsonArray banners = new JsonArray();
    private final JsonArray guides = new JsonArray();

    private HomeEndpoints() {
    }

    /** The endpoints of the running stand-in. */
    public static synchronized HomeEndpoints get() {
        return current;
    }

    public static synchronized void register(CloudServer cloud) {
        HomeEndpoints home = new HomeEndpoints();
        current = home;
        CloudState state = cloud.state();

        cloud.handle("GET", "/v1/deviceinfo", Envelope.PRIMARY, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            String id = path.startsWith("/v1/deviceinfo/") ? path.substring("/v1/deviceinfo/".length()) : null;
            JsonArray out = new JsonArray();
            for (JsonObject device : home.devicesOf(u.id)) {
                if (id == null || id.equals(device.get("deviceid").getAsString())) {
                    out.add(device.deepCopy());
                }
            }
            return id != null && out.size() == 0 ? Response.error(404, "设备不存在") : Response.ok(out);
        });

        cloud.handle("GET", "/v1/permissions", Envelope.PRIMARY, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            String deviceid = CloudServer.query(ex, "deviceid");
            String groupname = CloudServer.query(ex, "groupname");
            JsonArray out = new JsonArray();
            for (JsonObject device : home.devicesOf(u.id)) {
                String id = device.get("deviceid").getAsString();
                if (deviceid != null && !deviceid.equals(id)) {
                    continue;
                }
                // The owner sees every group of the device, a user only the groups he is in.
                boolean owner = u.id.equals(device.get("owner").getAsString());
                for (String group : device.getAsJsonObject("permissions").keySet()) {
                    if ((owner || device.getAsJsonObject("permissions").getAsJsonObject(group).has(u.id))
                            && (groupname == null || groupname.equals(group))) {
                        out.add(home.permissionOf(device, group));
                    }
                }
            }
            return Response.ok(out);
        });

        cloud.handle(6088, "GET", "/v3/weather/weatherInfo", Envelope.PLAIN, (method, path, body, ex) -> {
            String city = CloudServer.query(ex, "city");
            JsonObject answer = new JsonObject();
            JsonArray lives = new JsonArray();
            JsonObject live = city == null ? null : home.weather.get(city);
            if (live != null) {
                lives.add(live.deepCopy());
            }
            answer.addProperty("status", live == null ? "0" : "1");
            answer.addProperty("count", String.valueOf(lives.size()));
            answer.addProperty("info", live == null ? "INVALID_PARAMS" : "OK");
            answer.add("lives", lives);
            return Response.ok(answer);
        });

        cloud.handle(6088, "GET", "/v1/banners", Envelope.PLAIN, (method, path, body, ex) -> {
            JsonObject list = new JsonObject();
            list.add("imglist", home.banners.deepCopy());
            JsonArray out = new JsonArray();
            out.add(list);
            return Response.ok(out);
        });

        cloud.handle(6088, "GET", "/v1/helper", Envelope.PLAIN, (method, path, body, ex) -> {
            synchronized (home) {
                return Response.ok(home.guides.deepCopy());
            }
        });
    }

    /** A video guide: its file is published on the file host; returns the file's link. */
    public synchronized String addVideoGuide(String title, String fileName, byte[] video) throws java.io.IOException {
        String link = VersionFiles.put(fileName, video);
        JsonObject guide = new JsonObject();
        guide.addProperty("btype", "video");
        guide.addProperty("title", title);
        guide.addProperty("video", link);
        guides.add(guide);
        return link;
    }

    /** An image guide: the images' links (or names on the image host) in their order. */
    public synchronized void addImageGuide(String title, String... images) {
        JsonObject guide = new JsonObject();
        guide.addProperty("btype", "image");
        guide.addProperty("title", title);
        JsonArray list = new JsonArray();
        for (String image : images) {
            list.add(image);
        }
        guide.add("images", list);
        guides.add(guide);
    }

    /** A device owned by ownerId (its group "superuser" holds the owner with no expiry). */
    public synchronized void addDevice(String ownerId, String deviceid, String devicetype, String devicemodel, String nickname) {
        JsonObject device = new JsonObject();
        device.addProperty("deviceid", deviceid);
        device.addProperty("devicetype", devicetype);
        device.addProperty("devicemodel", devicemodel);
        device.addProperty("owner", ownerId);
        device.addProperty("sequence", devices.size() + 1);
        device.addProperty("isShow", true);
        JsonObject names = new JsonObject();
        names.addProperty(ownerId, nickname);
        device.add("nickname", names);
        device.add("permissions", new JsonObject());
        devices.put(deviceid, device);
        grant(deviceid, "superuser", ownerId, 0);
    }

    /** Puts userId in a group of the device until the given time (epoch ms; 0 = no expiry). */
    public synchronized void grant(String deviceid, String group, String userId, long until) {
        JsonObject permissions = devices.get(deviceid).getAsJsonObject("permissions");
        if (!permissions.has(group)) {
            permissions.add(group, new JsonObject());
        }
        permissions.getAsJsonObject(group).addProperty(userId, String.valueOf(until));
    }

    /** The live weather reported for an adcode. */
    public synchronized void setWeather(String adcode, String weatherText, String temperature,
                                        String winddirection, String windpower, String humidity) {
        JsonObject live = new JsonObject();
        live.addProperty("adcode", adcode);
        live.addProperty("weather", weatherText);
        live.addProperty("temperature", temperature);
        live.addProperty("winddirection", winddirection);
        live.addProperty("windpower", windpower);
        live.addProperty("humidity", humidity);
        weather.put(adcode, live);
    }

    /** A banner of the list; enable 1 shows it, 0 keeps it out of the enabled list. */
    public synchronized void addBanner(int enable) {
        JsonObject banner = new JsonObject();
        banner.addProperty("enable", enable);
        banners.add(banner);
    }

    private synchronized List<JsonObject> devicesOf(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject device : devices.values()) {
            for (String group : device.getAsJsonObject("permissions").keySet()) {
                if (device.getAsJsonObject("permissions").getAsJsonObject(group).has(userId)) {
                    out.add(device);
                    break;
                }
            }
        }
        return out;
    }

    /** The device deviceid if userId holds it (the device object itself, changes stay), else null. */
    public synchronized JsonObject deviceOf(String userId, String deviceid) {
        for (JsonObject device : devicesOf(userId)) {
            if (device.get("deviceid").getAsString().equals(deviceid)) {
                return device;
            }
        }
        return null;
    }

    /** Takes userId out of a group of the device. */
    public synchronized void ungrant(String deviceid, String group, String userId) {
        JsonObject users = devices.get(deviceid).getAsJsonObject("permissions").getAsJsonObject(group);
        if (users != null) {
            users.remove(userId);
        }
    }

    /** Any device by its id (whoever holds it), or null. */
    public synchronized JsonObject device(String deviceid) {
        return devices.get(deviceid);
    }

    /** The permission record of a group of the device: the one put for it, else the default. */
    public synchronized JsonObject permissionOf(JsonObject device, String group) {
        JsonObject stored = records.get(device.get("deviceid").getAsString() + ":" + group);
        return stored != null ? stored.deepCopy() : permission(device, group);
    }

    /** Sets the permission record of a group of the device (the group is made if it has none). */
    public synchronized void putPermission(String deviceid, String group, JsonObject record) {
        JsonObject permissions = devices.get(deviceid).getAsJsonObject("permissions");
        if (!permissions.has(group)) {
            permissions.add(group, new JsonObject());
        }
        records.put(deviceid + ":" + group, record);
    }

    /** Removes a group of the device with its users and its permission record. */
    public synchronized void removeGroup(String deviceid, String group) {
        devices.get(deviceid).getAsJsonObject("permissions").remove(group);
        records.remove(deviceid + ":" + group);
    }

    /** The permission record of one group on a device: the owner's group "superuser" may do everything. */
    private static JsonObject permission(JsonObject device, String group) {
        JsonObject p = new JsonObject();
        String id = device.get("deviceid").getAsString();
        p.addProperty("_id", id + ":" + group);
        p.addProperty("deviceid", id);
        p.addProperty("devicetype", device.get("devicetype").getAsString());
        p.addProperty("groupname", group);
        boolean admin = "superuser".equals(group);
        for (String flag : FLAGS) {
            p.addProperty(flag, admin || "opendoor".equals(flag) || "remoteopen".equals(flag));
        }
        return p;
    }
}
