/*
 * Stand-in for the app's servers: gates. On POST v1/operate: opendoor of a gate (the open password
 * sent must be the gate's btopenpassword; each open is kept, opens()), setalert (the phone number
 * called on a room's alerts, a mainland mobile number; kept per gate, alerts()), editrefusetime
 * (a whole number of 1 to 3 digits, kept on the gate as "refusetime") and openapply (answers a
 * visitor's open request by its room; an unknown or answered one is refused). GET v1/voicedata/{id}
 * lists a gate's open requests: room -> the visitor's voice clip as hex (addApply puts one in).
 * opendoor of other device types goes on to the operation registered before this one.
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

public class GateEndpoints {

    private static GateEndpoints current;

    /** deviceid -> room -> voice clip of the visitor waiting there. */
    private final Map<String, Map<String, byte[]>> applies = new LinkedHashMap<>();
    private final List<JsonObject> answers = new ArrayList<>();
    private final List<JsonObject> opens = new ArrayList<>();
    private final Map<String, JsonArray> alerts = new LinkedHashMap<>();

    private GateEndpoints() {
    }

    public static synchronized GateEndpoints get() {
        return current;
    }

    static boolean isGate(JsonObject device) {
        String type = device.get("devicetype").getAsString();
        return "gate".equals(type) || "nbgate".equals(type);
    }

    public static synchronized void register(CloudServer cloud) {
        GateEndpoints gates = new GateEndpoints();
        current = gates;
        DeviceOps ops = DeviceOps.get();
        CloudState state = cloud.state();

        DeviceOps.Op otherOpen = ops.op("opendoor");
        ops.on("opendoor", (user, device, params) -> {
            if (device != null && !isGate(device) && otherOpen != null) {
                return otherOpen.run(user, device, params);
            }
            if (device == null) {
                return Response.error(403, "无此设备权限");
            }
            String open = UserEndpoints.text(params, "openpassword");
            if (open == null || !device.has("btopenpassword") || !open.equals(device.get("btopenpassword").getAsString())) {
                return Response.error(400, "开门密码错误");
            }
            JsonObject record = new JsonObject();
            record.addProperty("deviceid", device.get("deviceid").getAsString());
            record.addProperty("user", user.id);
            record.addProperty("opentype", UserEndpoints.text(params, "opentype"));
            record.addProperty("createtime", System.currentTimeMillis());
            synchronized (gates) {
                gates.opens.add(record);
            }
            device.addProperty("lastlogin", String.valueOf(System.currentTimeMillis()));
            return Response.success();
        });

        ops.on("setalert", (user, device, params) -> {
            if (device == null) {
                return Response.error(403, "无此设备权限");
            }
            String phone = UserEndpoints.text(params, "target");
            if (phone == null || !OfflineLockEndpoints.MOBILE.matcher(phone).matches()) {
                return Response.error(400, "手机号码格式错误");
            }
            String room = UserEndpoints.text(params, "roomid");
            if (room == null || room.isEmpty()) {
                return Response.error(400, "房间号不能为空");
            }
            JsonObject alert = new JsonObject();
            for (String field : new String[]{"roomid", "target", "nickname", "alert", "starttime", "endtime"}) {
                alert.addProperty(field, UserEndpoints.text(params, field));
            }
            synchronized (gates) {
                JsonArray list = gates.alerts.computeIfAbsent(device.get("deviceid").getAsString(), k -> new JsonArray());
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (room.equals(list.get(i).getAsJsonObject().get("roomid").getAsString())) {
                        list.remove(i);
                    }
                }
                list.add(alert);
            }
            return Response.success();
        });

        ops.on("editrefusetime", (user, device, params) -> {
            if (device == null) {
                return Response.error(403, "无此设备权限");
            }
            String time = UserEndpoints.text(params, "refusetime");
            if (time == null || !time.matches("[0-9]{1,3}") || Integer.parseInt(time) == 0) {
                return Response.error(400, "时间格式错误");
            }
            device.addProperty("refusetime", time);
            return Response.success();
        });

        ops.on("openapply", (user, device, params) -> {
            String room = UserEndpoints.text(params, "roomid");
            synchronized (gates) {
                for (Map.Entry<String, Map<String, byte[]>> gate : gates.applies.entrySet()) {
                    if (HomeEndpoints.get().deviceOf(user.id, gate.getKey()) != null && gate.getValue().containsKey(room)) {
                        gate.getValue().remove(room);
                        JsonObject answer = new JsonObject();
                        answer.addProperty("deviceid", gate.getKey());
                        answer.addProperty("roomid", room);
                        answer.addProperty("agree", UserEndpoints.text(params, "agree"));
                        answer.addProperty("user", user.id);
                        gates.answers.add(answer);
                        return Response.success();
                    }
                }
            }
            return Response.error(404, "申请不存在或已处理");
        });

        cloud.handle("GET", "/v1/voicedata/", Envelope.PRIMARY, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            String deviceid = path.substring("/v1/voicedata/".length());
            if (HomeEndpoints.get().deviceOf(u.id, deviceid) == null) {
                return Response.error(403, "无此设备权限");
            }
            JsonObject out = new JsonObject();
            synchronized (gates) {
                for (Map.Entry<String, byte[]> apply : gates.applies.getOrDefault(deviceid, new LinkedHashMap<>()).entrySet()) {
                    StringBuilder hex = new StringBuilder();
                    for (byte b : apply.getValue()) {
                        hex.append(String.format("%02X", b));
                    }
                    out.addProperty(apply.getKey(), hex.toString());
                }
            }
            return Response.ok(out);
        });
    }

    /** A visitor at a room of the gate asks to be let in, leaving a voice clip (empty: none). */
    public synchronized void addApply(String deviceid, String roomid, byte[] voice) {
        applies.computeIfAbsent(deviceid, k -> new LinkedHashMap<>()).put(roomid, voice);
    }

    /** The answered open requests, oldest first (deviceid, roomid, agree, user). */
    public synchronized List<JsonObject> answers() {
        return new ArrayList<>(answers);
    }

    /** The gate opens done, oldest first (deviceid, user, opentype, createtime). */
    public synchronized List<JsonObject> opens() {
        return new ArrayList<>(opens);
    }

    /** The alert targets of a gate, one per room (roomid, target, nickname, alert, starttime, endtime). */
    public synchronized JsonArray alerts(String deviceid) {
        JsonArray list = alerts.get(deviceid);
        return list == null ? new JsonArray() : list.deepCopy();
    }
}
