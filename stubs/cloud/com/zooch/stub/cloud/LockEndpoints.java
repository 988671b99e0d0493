/*
 * Stand-in for the app's servers: what the lock pages read. The lock records (POST v1/operate,
 * op:checklogs) and each lock's queue of remote instructions (v1/coap on the main host, plain JSON
 * on the long-timeout client): GET v1/coap/{deviceid} lists the queue (?mission=… in buckets,
 * pop=1 hands the next waiting one out as pending), PUT v1/coap/{id} runs one again, DELETE
 * v1/coap/{id} takes one off, and POST v1/coap?bt=2 takes the lock frames the app relays: a reply
 * to an instruction ends it as done or failed by the lock's result byte, a successful open (0x31)
 * becomes an open record of the relaying user, an alarm the lock reports (0x15) an alarm record. Frames are read with the NDKUtils stand-in
 * the app and the stand-in lock use. queue() puts an instruction (a whole lock frame) in.
 */
package com.zooch.stub.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyq.ndk.NDKUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.zooch.stub.cloud.CloudServer.Response;
import com.zooch.stub.cloud.CloudState.User;

public class LockEndpoints {

    private static LockEndpoints current;

    /** Records and instructions by device id. */
    private final Map<String, List<JsonObject>> records = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> instructs = new LinkedHashMap<>();

    private LockEndpoints() {
    }

    /** The endpoints of the running stand-in. */
    public static synchronized LockEndpoints get() {
        return current;
    }

    static synchronized void register(CloudServer cloud) {
        LockEndpoints locks = new LockEndpoints();
        current = locks;
        CloudState state = cloud.state();

        DeviceOps.get().on("checklogs", (user, device, params) -> {
            if (device == null) {
                return Response.error(403, "无此设备");
            }
            return Response.ok(locks.records(device.get("deviceid").getAsString()));
        });

        cloud.handle("GET", "/v1/coap/", Envelope.PLAIN, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            String deviceid = path.substring("/v1/coap/".length());
            if (u == null || HomeEndpoints.get().deviceOf(u.id, deviceid) == null) {
                return Response.error(u == null ? 401 : 403, "无此设备");
            }
            JsonObject answer = new JsonObject();
            if (CloudServer.query(ex, "mission") == null) {
                answer.add("data", locks.instructs(deviceid));
            } else {
                answer.add("data", locks.buckets(deviceid, "1".equals(CloudServer.query(ex, "pop"))));
            }
            return Response.ok(answer);
        });

        cloud.handle("PUT", "/v1/coap/", Envelope.PLAIN, (method, path, body, ex) -> {
            JsonObject instruct = locks.find(UserEndpoints.auth(state, ex), path.substring("/v1/coap/".length()));
            if (instruct == null) {
                return Response.error(404, "指令不存在");
            }
            locks.setStatus(instruct, "waiting");
            return Response.success();
        });

        cloud.handle("DELETE", "/v1/coap/", Envelope.PLAIN, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            String id = path.substring("/v1/coap/".length());
            // the id-only delete names the instruction; the new flow names the device, the instruction in the body
            JsonObject named = CloudServer.object(body);
            JsonObject instruct = locks.find(u, named.has("id") ? named.get("id").getAsString() : id);
            if (instruct == null) {
                return Response.error(404, "指令不存在");
            }
            locks.remove(instruct);
            return Response.success();
        });

        cloud.handle("POST", "/v1/coap", Envelope.PLAIN, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(state, ex);
            JsonObject upload = CloudServer.object(body);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            if (!"2".equals(CloudServer.query(ex, "bt")) || !upload.has("instruct")) {
                return Response.error(400, "参数错误");
            }
            return locks.relayed(u, Base64.getDecoder().decode(upload.get("instruct").getAsString()))
                    ? Response.success() : Response.error(400, "无法识别的数据");
        });
    }

    /** A device bound anew: it starts with no records and an empty queue. */
    public synchronized void forget(String deviceid) {
        records.remove(deviceid);
        instructs.remove(deviceid);
    }

    /** Puts a lock frame (as the app writes them) in the device's queue; returns the instruction id. */
    public synchronized String queue(String deviceid, byte[] frame, String passwordcontroltype, String passwordtype) {
        JsonObject instruct = new JsonObject();
        String id = deviceid + ":" + hex(Arrays.copyOfRange(frame, 4, 10));
        instruct.addProperty("id", id);
        instruct.addProperty("deviceid", deviceid);
        instruct.addProperty("message", hex(frame).toUpperCase());
        instruct.addProperty("passwordcontroltype", passwordcontroltype);
        instruct.addProperty("passwordtype", passwordtype);
        instruct.addProperty("createtime", System.currentTimeMillis());
        setStatus(instruct, "waiting");
        instructs.computeIfAbsent(deviceid, k -> new ArrayList<>()).add(instruct);
        return id;
    }

    /** The status of an instruction (waiting, pending, done, failed), or null when it is gone. */
    public synchronized String status(String id) {
        for (List<JsonObject> list : instructs.values()) {
            for (JsonObject instruct : list) {
                if (instruct.get("id").getAsString().equals(id)) {
                    return instruct.get("status").getAsString();
                }
            }
        }
        return null;
    }

    /** A record of the device as the lock reported it (type openlog or warning; time in ms). */
    public synchronized void record(String deviceid, String type, String userid, String usertype,
                                    String warningtype, long time) {
        JsonObject r = new JsonObject();
        r.addProperty("deviceid", deviceid);
        r.addProperty("type", type);
        r.addProperty("userid", userid);
        r.addProperty("usertype", usertype);
        r.addProperty("warningtype", warningtype);
        r.addProperty("time", String.valueOf(time));
        records.computeIfAbsent(deviceid, k -> new ArrayList<>()).add(r);
    }

    /** The records of a device, oldest first (what op:checklogs answers). */
    public synchronized JsonArray records(String deviceid) {
        JsonArray out = new JsonArray();
        for (JsonObject r : records.getOrDefault(deviceid, new ArrayList<>())) {
            out.add(r.deepCopy());
        }
        return out;
    }

    private synchronized JsonArray instructs(String deviceid) {
        JsonArray out = new JsonArray();
        for (JsonObject instruct : instructs.getOrDefault(deviceid, new ArrayList<>())) {
            out.add(instruct.deepCopy());
        }
        return out;
    }

    private synchronized JsonObject buckets(String deviceid, boolean pop) {
        List<JsonObject> list = instructs.getOrDefault(deviceid, new ArrayList<>());
        JsonObject data = new JsonObject();
        for (String bucket : new String[]{"waiting", "done", "failed", "timeout"}) {
            data.add(bucket, new JsonArray());
        }
        JsonObject pending = null;
        for (JsonObject instruct : list) {
            if ("pending".equals(instruct.get("status").getAsString())) {
                pending = instruct;
            }
        }
        if (pending == null && pop) {
            for (JsonObject instruct : list) {
                if ("waiting".equals(instruct.get("status").getAsString())) {
                    setStatus(instruct, "pending");
                    pending = instruct;
                    break;
                }
            }
        }
        for (JsonObject instruct : list) {
            String status = instruct.get("status").getAsString();
            if (data.has(status)) {
                data.getAsJsonArray(status).add(instruct.deepCopy());
            }
        }
        if (pending != null) {
            data.add("pending", pending.deepCopy());
        }
        return data;
    }

    private synchronized JsonObject find(User u, String id) {
        if (u == null) {
            return null;
        }
        for (List<JsonObject> list : instructs.values()) {
            for (JsonObject instruct : list) {
                if (instruct.get("id").getAsString().equals(id)
                        && HomeEndpoints.get().deviceOf(u.id, instruct.get("deviceid").getAsString()) != null) {
                    return instruct;
                }
            }
        }
        return null;
    }

    private synchronized void remove(JsonObject instruct) {
        instructs.get(instruct.get("deviceid").getAsString()).remove(instruct);
    }

    private static void setStatus(JsonObject instruct, String status) {
        instruct.addProperty("status", status);
        instruct.addProperty("edittime", System.currentTimeMillis());
    }

    /** A frame the app relayed from the lock: a reply ends its instruction, a report becomes a record. */
    private synchronized boolean relayed(User u, byte[] f) {
        if (f.length < 14 || f[0] != (byte) 0x89 || f[1] != (byte) 0x89) {
            return false;
        }
        int len = ((f[10] & 0xff) << 8) | (f[11] & 0xff);
        if (f.length < 13 + len) {
            return false;
        }
        byte[] plain = NDKUtils.getInstance().bluetoothDecode(Arrays.copyOfRange(f, 12, 12 + len), f[3]);
        int instruct = plain[0] & 0xff;
        byte[] data = Arrays.copyOfRange(plain, 1, plain.length);
        if (instruct == 0x31 && data.length >= 22) {
            // an open over Bluetooth: result, battery, device id (20); the relaying user opened it
            if (data[0] == 1) {
                record(text(data, 2, 20), "openlog", u.phonenumber, "05", null, System.currentTimeMillis());
            }
            return true;
        }
        if (instruct == 0x15 && data.length >= 26) {
            // alarm (1) | seconds (5) | device id (20)
            record(text(data, 6, 20), "warning", null, null, String.format("%02x", data[0]), seconds(data, 1) * 1000);
            return true;
        }
        String nowtime = hex(Arrays.copyOfRange(f, 4, 10));
        for (List<JsonObject> list : instructs.values()) {
            for (JsonObject candidate : list) {
                String id = candidate.get("id").getAsString();
                if (id.endsWith(":" + nowtime)
                        && HomeEndpoints.get().deviceOf(u.id, candidate.get("deviceid").getAsString()) != null) {
                    setStatus(candidate, succeeded(instruct, data) ? "done" : "failed");
                }
            }
        }
        // other lock data (heartbeats, info) is taken as it comes
        return true;
    }

    /** The lock's result: the first data byte, or for function bits (0x57) the last one. */
    private static boolean succeeded(int instruct, byte[] data) {
        if (data.length == 0) {
            return false;
        }
        return (instruct == 0x57 ? data[data.length - 1] : data[0]) == 1;
    }

    private static String text(byte[] b, int from, int n) {
        int end = from + n;
        while (end > from && b[end - 1] == (byte) 0xff) {
            end--;
        }
        return new String(b, from, end - from, StandardCharsets.US_ASCII);
    }

    private static long seconds(byte[] b, int from) {
        long t = 0;
        for (int i = from; i < from + 5; i++) {
            t = t << 8 | (b[i] & 0xff);
        }
        return t;
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }
}
