/*
 * Stand-in for the app's servers: POST v1/operate, the one route every device operation goes
 * through (OperateParams: deviceid, type, operate, …). Each area of the stand-in adds the
 * operations it serves with on("opendoor", …); the signed-in user must hold the device. Every
 * operation received is kept in order (received()) with the user who sent it.
 */
package com.zooch.stub.cloud;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.zooch.stub.cloud.CloudServer.Response;
import com.zooch.stub.cloud.CloudState.User;

public class DeviceOps {

    /** One operation: the user who sent it, the device it names (null: not the user's) and its fields. */
    public interface Op {
        Response run(User user, JsonObject device, JsonObject params);
    }

    private static DeviceOps current;

    private final Map<String, Op> ops = new LinkedHashMap<>();
    private final List<JsonObject> received = new ArrayList<>();

    /** The operations of the running stand-in. */
    public static synchronized DeviceOps get() {
        return current;
    }

    static synchronized void register(CloudServer cloud) {
        DeviceOps deviceOps = new DeviceOps();
        current = deviceOps;
        cloud.handle("POST", "/v1/operate", Envelope.PRIMARY, (method, path, body, ex) -> {
            User u = UserEndpoints.auth(cloud.state(), ex);
            if (u == null) {
                return Response.error(401, "登录已过期");
            }
            JsonObject params = CloudServer.object(body);
            String operate = params.has("operate") ? params.get("operate").getAsString() : "";
            Op op;
            synchronized (deviceOps) {
                deviceOps.received.add(params);
                op = deviceOps.ops.get(operate);
            }
            if (op == null) {
                return Response.error(400, "不支持的操作");
            }
            String deviceid = params.has("deviceid") ? params.get("deviceid").getAsString() : null;
            return op.run(u, HomeEndpoints.get().deviceOf(u.id, deviceid), params);
        });
    }

    /** Serves an operation. */
    public synchronized DeviceOps on(String operate, Op op) {
        ops.put(operate, op);
        return this;
    }

    /** The operation served under a name, or null (an area that serves it for its own device types hands the others on to it). */
    public synchronized Op op(String operate) {
        return ops.get(operate);
    }

    /** The operations received so far, oldest first. */
    public synchronized List<JsonObject> received() {
        return new ArrayList<>(received);
    }
}
