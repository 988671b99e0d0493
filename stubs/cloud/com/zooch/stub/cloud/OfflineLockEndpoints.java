/*
 * Stand-in for the app's servers: offline-lock passwords (POST v1/operate). getofflinelockpassword
 * computes the password from the lock's key (the device's "key", else its id), the hour slot of the
 * request and the choices sent (crypttype, hour, times), so other choices give another password;
 * each one issued is kept (issued()). sharepassword records a share of a password issued for that
 * lock to a mainland mobile number; another number or an unknown password is refused.
 */
package com.zooch.stub.cloud;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.zooch.stub.cloud.CloudServer.Response;

public class OfflineLockEndpoints {

    static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    private static OfflineLockEndpoints current;

    private final List<JsonObject> issued = new ArrayList<>();
    private final List<JsonObject> shares = new ArrayList<>();

    private OfflineLockEndpoints() {
    }

    public static synchronized OfflineLockEndpoints get() {
        return current;
    }

    public static synchronized void register(CloudServer cloud) {
        OfflineLockEndpoints offline = new OfflineLockEndpoints();
        current = offline;
        DeviceOps ops = DeviceOps.get();

        ops.on("getofflinelockpassword", (user, device, params) -> {
            if (device == null) {
                return Response.error(403, "无此设备权限");
            }
            String crypttype = UserEndpoints.text(params, "crypttype");
            if (crypttype == null) {
                return Response.error(400, "参数错误");
            }
            String hour = UserEndpoints.text(params, "hour");
            String times = UserEndpoints.text(params, "times");
            String deviceid = device.get("deviceid").getAsString();
            String key = device.has("key") ? device.get("key").getAsString() : deviceid;
            long slot = System.currentTimeMillis() / 3_600_000L;
            String code = password(key, deviceid + "|" + crypttype + "|" + hour + "|" + times + "|" + slot);
            JsonObject record = new JsonObject();
            record.addProperty("deviceid", deviceid);
            record.addProperty("user", user.id);
            record.addProperty("crypttype", crypttype);
            record.addProperty("hour", hour);
            record.addProperty("times", times);
            record.addProperty("code", code);
            synchronized (offline) {
                offline.issued.add(record);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", code);
            return Response.ok(answer);
        });

        ops.on("sharepassword", (user, device, params) -> {
            if (device == null) {
                return Response.error(403, "无此设备权限");
            }
            String phone = UserEndpoints.text(params, "phonenumber");
            if (phone == null || !MOBILE.matcher(phone).matches()) {
                return Response.error(400, "手机号码格式错误");
            }
            String password = UserEndpoints.text(params, "sharepassword");
            String deviceid = device.get("deviceid").getAsString();
            synchronized (offline) {
                boolean known = false;
                for (JsonObject record : offline.issued) {
                    known |= record.get("deviceid").getAsString().equals(deviceid)
                            && record.get("code").getAsString().equals(password);
                }
                if (!known) {
                    return Response.error(400, "密码不存在");
                }
                JsonObject share = new JsonObject();
                share.addProperty("deviceid", deviceid);
                share.addProperty("user", user.id);
                share.addProperty("phonenumber", phone);
                share.addProperty("password", password);
                offline.shares.add(share);
            }
            return Response.success();
        });
    }

    /** The passwords issued so far, oldest first (deviceid, user, crypttype, hour, times, code). */
    public synchronized List<JsonObject> issued() {
        return new ArrayList<>(issued);
    }

    /** The shares recorded so far, oldest first (deviceid, user, phonenumber, password). */
    public synchronized List<JsonObject> shares() {
        return new ArrayList<>(shares);
    }

    /** Eight digits of HMAC-SHA256(key, text). */
    private static String password(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] h = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            long n = ((h[0] & 0x7fL) << 24) | ((h[1] & 0xffL) << 16) | ((h[2] & 0xffL) << 8) | (h[3] & 0xffL);
            return String.format("%08d", n % 100_000_000L);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
