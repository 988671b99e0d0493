/*
 * Stand-in for the app's servers: the personal area. Feedback (POST v2/reports on the feedback
 * host's port 6088, short-timeout client): the sender is checked by phone number and password
 * digest from the body, an empty text is refused, each report is kept (reports()).
 */
package com.zooch.stub.cloud;

import com.google.gson.JsonObject;
import com.zooch.stub.cloud.CloudState.User;
import com.zooch.stub.cloud.CloudServer.Response;

import java.util.ArrayList;
import java.util.List;

public class PersonalEndpoints {

    /** One kept feedback report. */
    public static class Report {
        public final String phonenumber;
        public final String type;
        public final String detail;

        Report(String phonenumber, String type, String detail) {
            this.phonenumber = phonenumber;
            this.type = type;
            this.detail = detail;
        }
    }

    private static final List<Report> REPORTS = new ArrayList<>();

    private PersonalEndpoints() {
    }

    public static void register(CloudServer cloud) {
        CloudState state = cloud.state();

        cloud.handle(6088, "POST", "/v2/reports", Envelope.SECONDARY, (method, path, body, ex) -> {
            JsonObject in = CloudServer.object(body);
            String phone = UserEndpoints.text(in, "phonenumber");
            User u = phone == null ? null : state.user(phone);
            if (u == null || !state.checkPassword(u, UserEndpoints.text(in, "password"))) {
                return Response.error(401, "用户名或密码错误");
            }
            String detail = UserEndpoints.text(in, "detail");
            if (detail == null || detail.trim().isEmpty()) {
                return Response.error(400, "内容不能为空");
            }
            synchronized (REPORTS) {
                REPORTS.add(new Report(phone, UserEndpoints.text(in, "type"), detail));
            }
            return Response.success();
        });
    }

    /** The reports received so far, oldest first. */
    public static List<Report> reports() {
        synchronized (REPORTS) {
            return new ArrayList<>(REPORTS);
        }
    }
}
