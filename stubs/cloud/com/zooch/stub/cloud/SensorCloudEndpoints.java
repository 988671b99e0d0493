/*
 * Stand-in for the third-party sensor cloud ("openapi/v2", plain JSON on port 10001, which the app
 * reaches at ServerConfig.getSensorCloudUrl) and for the sensor records of the app's own servers.
 * The cloud keeps one account (the one the app's code signs in with), the tokens it issued with
 * their expiry (two hours), and its sensors (online state, "stop_data" = silenced):
 * POST openapi/v2/login, GET openapi/v2/acquire_device_status, GET openapi/v2/acquire_device_parameter
 * (x-auth-token; a wrong or expired token gets code 401). On POST v1/operate: silence (switches a
 * sensor's stop_data, with a valid cloud token) and checklogs of the smoke/water/window/infrared
 * sensors, NB smoke detectors and NB door sensors: [{_id, devicetype, loglist}] of the records
 * log() kept for the device; checklogs of other device types goes on to the operation registered
 * before this one.
 */
package com.zooch.stub.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.zooch.stub.cloud.CloudServer.Response;

public class SensorCloudEndpoints {

    static final int PORT = 10001;
    static final long TOKEN_LIFE = 2 * 3_600_000L;
    private static final List<String> TYPES = Arrays.asList("smoke", "water", "window", "infrared", "nbsmoke", "nbdoorsensor");

    private static SensorCloudEndpoints current;

    private final Map<String, String> accounts = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new LinkedHashMap<>();
    private final Map<String, JsonObject> sensors = new LinkedHashMap<>();
    private final Map<String, JsonArray> logs = new LinkedHashMap<>();
    private int logins;

    private SensorCloudEndpoints() {
    }

    public static synchronized SensorCloudEndpoints get() {
        return current;
    }

    public static synchronized void register(CloudServer cloud) {
        SensorCloudEndpoints sc = new SensorCloudEndpoints();
        current = sc;
        // the account the app's SensorPresenterImpl signs in with
        sc.accounts.put("sample_user", "YOUR_PASSWORD");

        cloud.handle(PORT, "POST", "/openapi/v2/login", Envelope.PLAIN, (method, path, body, ex) -> {
            Map<String, String> form = form(body);
            String user = form.get("username");
            synchronized (sc) {
                if (user == null || !sc.accounts.containsKey(user) || !sc.accounts.get(user).equals(form.get("password"))) {
                    return Response.error(401, "username or password error");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                long expiry = System.currentTimeMillis() + TOKEN_LIFE;
                sc.tokens.put(token, expiry);
                sc.logins++;
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 0);
                answer.addProperty("msg", "ok");
                answer.addProperty("token", token);
                answer.addProperty("expireTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new Date(expiry)));
                return Response.ok(answer);
            }
        });

        cloud.handle(PORT, "GET", "/openapi/v2/acquire_device_status", Envelope.PLAIN, (method, path, body, ex) -> {
            JsonObject sensor = sc.sensorFor(ex.getRequestHeaders().getFirst("x-auth-token"), CloudServer.query(ex, "device_id"));
            if (sensor.has("code")) {
                return Response.ok(sensor);
            }
            JsonObject result = new JsonObject();
            result.addProperty("device_id", sensor.get("device_id").getAsString());
            result.addProperty("model", sensor.get("model").getAsString());
            result.addProperty("online", sensor.get("online").getAsBoolean());
            return Response.ok(answer(result));
        });

        cloud.handle(PORT, "GET", "/openapi/v2/acquire_device_parameter", Envelope.PLAIN, (method, path, body, ex) -> {
            JsonObject sensor = sc.sensorFor(ex.getRequestHeaders().getFirst("x-auth-token"), CloudServer.query(ex, "device_id"));
            if (sensor.has("code")) {
                return Response.ok(sensor);
            }
            JsonArray result = new JsonArray();
            JsonObject stop = new JsonObject();
            stop.addProperty("attr", "stop_data");
            stop.addProperty("value", sensor.get("stop_data").getAsBoolean());
            result.add(stop);
            return Response.ok(answer(result));
        });

        DeviceOps ops = DeviceOps.get();
        ops.on("silence", (user, device, params) -> {
            if (device == null) {
                return Response.error(403, "无此设备权限");
            }
            JsonObject sensor = sc.sensorFor(UserEndpoints.text(params, "token"), device.get("deviceid").getAsString());
            if (sensor.has("code")) {
                return Response.error(400, sensor.get("msg").getAsString());
            }
            String on = UserEndpoints.text(params, "switch");
            if (!"on".equals(on) && !"off".equals(on)) {
                return Response.error(400, "参数错误");
            }
            synchronized (sc) {
                sensor.addProperty("stop_data", "on".equals(on));
            }
            return Response.success();
        });

        DeviceOps.Op otherLogs = ops.op("checklogs");
        ops.on("checklogs", (user, device, params) -> {
            if (device != null && !TYPES.contains(device.get("devicetype").getAsString()) && otherLogs != null) {
                return otherLogs.run(user, device, params);
            }
            if (device == null) {
                return Response.error(403, "无此设备权限");
            }
            String deviceid = device.get("deviceid").getAsString();
            JsonObject records = new JsonObject();
            records.addProperty("_id", deviceid);
            records.addProperty("devicetype", device.get("devicetype").getAsString());
            synchronized (sc) {
                records.add("loglist", sc.logs.getOrDefault(deviceid, new JsonArray()).deepCopy());
            }
            JsonArray out = new JsonArray();
            out.add(records);
            return Response.ok(out);
        });
    }

    /** The sensor a token may read, or {code, msg} saying why not. */
    synchronized JsonObject sensorFor(String token, String deviceId) {
        Long expiry = token == null ? null : tokens.get(token);
        if (expiry == null || expiry <= System.currentTimeMillis()) {
            JsonObject e = new JsonObject();
            e.addProperty("code", 401);
            e.addProperty("msg", "token invalid or expired");
            return e;
        }
        JsonObject sensor = deviceId == null ? null : sensors.get(deviceId);
        if (sensor == null) {
            JsonObject e = new JsonObject();
            e.addProperty("code", 404);
            e.addProperty("msg", "device not found");
            return e;
        }
        return sensor;
    }

    private static JsonObject answer(com.google.gson.JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("result", result);
        return answer;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    /** A sensor on the cloud (not silenced). */
    public synchronized void addSensor(String deviceId, String model, boolean online) {
        JsonObject sensor = new JsonObject();
        sensor.addProperty("device_id", deviceId);
        sensor.addProperty("model", model);
        sensor.addProperty("online", online);
        sensor.addProperty("stop_data", false);
        sensors.put(deviceId, sensor);
    }

    /** Whether the cloud holds the sensor silenced. */
    public synchronized boolean silenced(String deviceId) {
        return sensors.get(deviceId).get("stop_data").getAsBoolean();
    }

    /** A record the device reported (the fields its type's records carry). */
    public synchronized void log(String deviceId, JsonObject record) {
        logs.computeIfAbsent(deviceId, k -> new JsonArray()).add(record);
    }

    /** How many times the account signed in. */
    public synchronized int logins() {
        return logins;
    }
}
