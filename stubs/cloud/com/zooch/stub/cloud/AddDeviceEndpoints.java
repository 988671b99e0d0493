/*
 * Stand-in for the app's servers: what adding a device talks to (not part of the app).
 * - The activation server (port 12450, plain JSON): GET v1.1.0/devices/{id}?gps&location answers
 *   [{deviceid, devicetype, devicemodel}] for a device the factory registered (stock(...)), [] for
 *   any other code; each activation is kept with its gps and location.
 * - The main API (envelope): POST v1/deviceinfo binds a device to the signed-in user
 *   (BindSensor2RCParams): 404 when it is not registered, 400 when another user holds it; else it is
 *   added to the user's devices (HomeEndpoints.addDevice) with the Bluetooth name, MAC, passwords
 *   and key the app sent (its nblockmode as the device's workmode). A bind that names a group
 *   (pgroup: accepting an invite) goes on to the route registered before this one (InviteEndpoints).
 * - The sensor cloud (port 10001, plain JSON, SensorCloudEndpoints' tokens and sensors): POST
 *   openapi/v2/bind_sensor {gw_id, sid_list} with x-auth-token puts the sensors under the gateway
 *   ({"code":0}; the cloud's code 401 for a bad token, 404 for a sensor it doesn't hold, 400 when
 *   gw_id or sid_list is missing).
 * - claim(username, deviceid): a Wi-Fi device that was provisioned reports itself for the user it
 *   was claimed for (the stand-in Wi-Fi module's answer), as the real device does over its own link.
 */
package com.zooch.stub.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.zooch.stub.cloud.CloudServer.Response;
import com.zooch.stub.cloud.CloudState.User;

public class AddDeviceEndpoints {

    private static AddDeviceEndpoints current;

    private final CloudState state;
    /** Registered devices by lower-case id: {devicetype, devicemodel}. */
    private final Map<String, JsonObject> stock = new LinkedHashMap<>();
    /** Sensor id -> gateway id, as the sensor cloud keeps them. */
    private final Map<String, String> gateways = new LinkedHashMap<>();
    private final List<JsonObject> activations = new ArrayList<>();

    private AddDeviceEndpoints(CloudState state) {
        this.state = state;
    }

    /** The endpoints of the running stand-in. */
    public static synchronized AddDeviceEndpoints get() {
        return current;
    }

    static synchronized void register(CloudServer cloud) {
        AddDeviceEndpoints add = new AddDeviceEndpoints(cloud.state());
        current = add;

        cloud.handle(12450, "GET", "/v1.1.0/devices/", Envelope.PLAIN, (method, path, body, ex) -> {
            String id = path.substring("/v1.1.0/devices/".length()).toLowerCase();
            JsonArray out = new JsonArray();
            synchronized (add) {
                JsonObject a = new JsonObject();
                a.addProperty("deviceid", id);
                a.addProperty("gps", CloudServer.query(ex, "gps"));
                a.addProperty("location", CloudServer.query(ex, "location"));
                add.activations.add(a);
                JsonObject device = add.stock.get(id);
                if (device != null) {
                    JsonObject o = device.deepCopy();
                    o.addProperty("deviceid", id);
                    out.add(o);
                }
            }
            return Response.ok(out);
        });

        CloudServer.Handler invited = cloud.handler(0, "POST", "/v1/deviceinfo");
        cloud.handle("POST", "/v1/deviceinfo", Envelope.PRIMARY, (method, path, body, ex) -> {
            JsonObject params = CloudServer.object(body);
            if (params.has("pgroup") && invited != null) {
                return invited.handle(method, path, body, ex);
            }
            User u = UserEndpoints.auth(add.state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            String id = UserEndpoints.text(params, "deviceid");
            return add.bind(u, id == null ? "" : id.toLowerCase(), params);
        });

        cloud.handle(10001, "POST", "/openapi/v2/bind_sensor", Envelope.PLAIN, (method, path, body, ex) -> {
            String token = ex.getRequestHeaders().getFirst("x-auth-token");
            JsonObject params = CloudServer.object(body);
            String gateway = UserEndpoints.text(params, "gw_id");
            JsonElement sids = params.get("sid_list");
            if (gateway == null || gateway.isEmpty() || sids == null || !sids.isJsonArray() || sids.getAsJsonArray().size() == 0) {
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 400);
                answer.addProperty("msg", "gw_id and sid_list required");
                return Response.ok(answer);
            }
            synchronized (add) {
                for (JsonElement sid : sids.getAsJsonArray()) {
                    JsonObject sensor = SensorCloudEndpoints.get().sensorFor(token, sid.getAsString());
                    if (sensor.has("code")) {
                        return Response.ok(sensor);
                    }
                }
                for (JsonElement sid : sids.getAsJsonArray()) {
                    add.gateways.put(sid.getAsString().toLowerCase(), gateway);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
            return Response.ok(answer);
        });
    }

    /** The factory registered this device: activation finds it, binding accepts it. */
    public synchronized void stock(String deviceid, String devicetype, String devicemodel) {
        JsonObject o = new JsonObject();
        o.addProperty("devicetype", devicetype);
        o.addProperty("devicemodel", devicemodel);
        stock.put(deviceid.toLowerCase(), o);
    }

    /** A provisioned Wi-Fi device reports itself for the user (phone number) it was claimed for. */
    public synchronized boolean claim(String username, String deviceid) {
        User u = state.user(username);
        return u != null && bind(u, deviceid.toLowerCase(), new JsonObject()).status == 200;
    }

    /** The gateway a sensor was put under, or null. */
    public synchronized String gatewayOf(String sensorId) {
        return gateways.get(sensorId.toLowerCase());
    }

    /** Activation requests received, oldest first: {deviceid, gps, location}. */
    public synchronized List<JsonObject> activations() {
        return new ArrayList<>(activations);
    }

    private synchronized Response bind(User u, String id, JsonObject params) {
        JsonObject registered = stock.get(id);
        if (registered == null) {
            return Response.error(404, "设备未入库");
        }
        HomeEndpoints home = HomeEndpoints.get();
        JsonObject held = home.device(id);
        String owner = held == null ? null : held.get("owner").getAsString();
        if (owner != null && home.deviceOf(owner, id) != null) {
            return owner.equals(u.id) ? Response.success() : Response.error(400, "设备已被绑定");
        }
        String type = registered.get("devicetype").getAsString();
        home.addDevice(u.id, id, type, registered.get("devicemodel").getAsString(), type + id.substring(Math.max(0, id.length() - 4)));
        JsonObject device = home.deviceOf(u.id, id);
        for (String field : new String[]{"mac", "btname", "btpassword", "btopenpassword", "key"}) {
            String value = UserEndpoints.text(params, field);
            if (value != null) {
                device.addProperty(field, value);
            }
        }
        if (UserEndpoints.text(params, "nblockmode") != null) {
            device.addProperty("workmode", UserEndpoints.text(params, "nblockmode"));
        }
        return Response.success();
    }
}
