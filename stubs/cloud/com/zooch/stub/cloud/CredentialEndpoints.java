/*
 * Stand-in for the app's servers: a lock's credentials (passwords, cards, ID cards, fingerprints,
 * faces). The POST v1/operate operations add{digital,nfc,id,fingerprint}password (the app writes
 * the credential to the lock itself over Bluetooth), remoteadd…password (the server queues an
 * instruction for the lock; editing a credential is a remote add of the same one) and
 * delete…password (queued for the lock) / delete…passworddirect (the record only). Credentials are
 * kept per device in its <kind>password maps, keyed by the password in the app's padded form,
 * which GET v1/deviceinfo/{id} returns. Instructions for a lock are kept in order; a lock linked with nbLink (the NB network)
 * gets them as they come. GET v1/idinfos (port 9527): the identity register answers whether an ID
 * number belongs to the card of the given chip id.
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

public class CredentialEndpoints {

    /** The lock's end of the NB network: carries out one instruction, says whether it did. */
    public interface NbLink {
        boolean instruct(String operate, String password, long start, long end, int times);
    }

    private static final String[] KINDS = {"digital", "nfc", "id", "fingerprint", "face"};

    private static CredentialEndpoints current;

    private final Map<String, List<JsonObject>> instructions = new LinkedHashMap<>();
    private final Map<String, NbLink> links = new LinkedHashMap<>();
    private final Map<String, String> idCards = new LinkedHashMap<>();

    private CredentialEndpoints() {
    }

    /** The endpoints of the running stand-in. */
    public static synchronized CredentialEndpoints get() {
        return current;
    }

    static synchronized void register(CloudServer cloud) {
        CredentialEndpoints credentials = new CredentialEndpoints();
        current = credentials;
        DeviceOps ops = DeviceOps.get();
        for (String kind : KINDS) {
            if (!"face".equals(kind)) {
                ops.on("add" + kind + "password", (u, device, p) -> credentials.add(device, kind, p, false));
                ops.on("delete" + kind + "passworddirect", (u, device, p) -> credentials.delete(device, kind, p, false));
                ops.on("delete" + kind + "password", (u, device, p) -> credentials.delete(device, kind, p, true));
            }
            ops.on("remoteadd" + kind + "password", (u, device, p) -> credentials.add(device, kind, p, true));
        }
        ops.on("deletefacepassword", (u, device, p) -> credentials.delete(device, "face", p, true));

        cloud.handle(9527, "GET", "/v1/idinfos", Envelope.PLAIN, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(cloud.state(), ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            String idno = CloudServer.query(ex, "idno");
            String code = CloudServer.query(ex, "code");
            JsonArray out = new JsonArray();
            synchronized (credentials) {
                if (idno != null && code != null && code.equalsIgnoreCase(credentials.idCards.get(idno))) {
                    JsonObject info = new JsonObject();
                    info.addProperty("idno", idno);
                    info.addProperty("code", code.toLowerCase());
                    out.add(info);
                }
            }
            return Response.ok(out);
        });
    }

    /** The identity register: the ID number issued on the card with this chip id (hex). */
    public synchronized void issueIdCard(String idno, String chipIdHex) {
        idCards.put(idno, chipIdHex);
    }

    /**
     * Links a lock to the NB network: it gets the instructions queued so far, then each new one
     * (null: the lock is out of reach again).
     */
    public synchronized void nbLink(String deviceid, NbLink lock) {
        if (lock == null) {
            links.remove(deviceid);
            return;
        }
        links.put(deviceid, lock);
        for (JsonObject instruction : instructionsFor(deviceid)) {
            deliver(lock, instruction);
        }
    }

    /** The instructions queued for a device, oldest first (status: waiting, done or failed). */
    public synchronized List<JsonObject> instructions(String deviceid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject instruction : instructionsFor(deviceid)) {
            out.add(instruction.deepCopy());
        }
        return out;
    }

    private synchronized Response add(JsonObject device, String kind, JsonObject p, boolean remote) {
        if (device == null) {
            return Response.error(403, "没有该设备的权限");
        }
        String password = key(text(p, "password"));
        if (password.isEmpty()) {
            return Response.error(400, "密码不能为空");
        }
        JsonObject entry = new JsonObject();
        for (String field : new String[]{"nickname", "starttime", "endtime", "looptime", "times"}) {
            entry.addProperty(field, text(p, field));
        }
        entry.addProperty("usage", "0");
        entry.addProperty("passwordid", "0");
        entry.addProperty("status", remote ? 0 : 1);
        map(device, kind).add(password, entry);
        if (remote) {
            queue(device, p);
        }
        return Response.success();
    }

    private synchronized Response delete(JsonObject device, String kind, JsonObject p, boolean toLock) {
        if (device == null) {
            return Response.error(403, "没有该设备的权限");
        }
        String password = key(text(p, "password"));
        if (map(device, kind).remove(password) == null) {
            return Response.error(404, "密码不存在");
        }
        if (toLock) {
            queue(device, p);
        }
        return Response.success();
    }

    private void queue(JsonObject device, JsonObject p) {
        String deviceid = device.get("deviceid").getAsString();
        JsonObject instruction = new JsonObject();
        instruction.addProperty("id", deviceid + ":" + instructionsFor(deviceid).size());
        instruction.addProperty("deviceid", deviceid);
        for (String field : new String[]{"operate", "password", "nickname", "starttime", "endtime", "times"}) {
            instruction.addProperty(field, text(p, field));
        }
        instruction.addProperty("status", "waiting");
        instructionsFor(deviceid).add(instruction);
        NbLink lock = links.get(deviceid);
        if (lock != null) {
            deliver(lock, instruction);
        }
    }

    private static void deliver(NbLink lock, JsonObject instruction) {
        if (!"waiting".equals(instruction.get("status").getAsString())) {
            return;
        }
        boolean done = lock.instruct(text(instruction, "operate"), text(instruction, "password"),
                number(text(instruction, "starttime")), number(text(instruction, "endtime")),
                (int) number(text(instruction, "times")));
        instruction.addProperty("status", done ? "done" : "failed");
    }

    private List<JsonObject> instructionsFor(String deviceid) {
        return instructions.computeIfAbsent(deviceid, id -> new ArrayList<>());
    }

    private static JsonObject map(JsonObject device, String kind) {
        String name = kind + "password";
        if (!device.has(name)) {
            device.add(name, new JsonObject());
        }
        return device.getAsJsonObject(name);
    }

    /** Passwords are kept as the app pads them: lower case, filled with 'f' to 20 characters. */
    private static String key(String password) {
        StringBuilder key = new StringBuilder(password.toLowerCase());
        while (key.length() > 0 && key.length() < 20) {
            key.append('f');
        }
        return key.toString();
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException notANumber) {
            return 0;
        }
    }
}
