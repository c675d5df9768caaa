/*
 * Part of the vendor's server stand-in (see SmartboxServer): the account's details and password,
 * usage logs and their reviews, the pin code, and a billing stand-in for the payment.
 */
package com.dorretix.smartboxguide.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

public class AccountApi {

    private static final List<String> NOT_STORED = Arrays.asList("login", "password", "language",
            "current_password", "new_password", "confirm_new_password", "card_cvv");

    /** Billing stand-in: payments are refused unless a test calls this on its server. */
    public static void acceptPayments(SmartboxServer server) {
        server.data.addProperty("payments_accepted", true);
    }

    static void register(SmartboxServer server) {
        server.handle("/api/api_v2/get_account", request -> {
            JsonObject user = request.user.deepCopy();
            user.remove("password");
            JsonObject reply = SmartboxServer.ok();
            reply.add("user", user);
            return reply;
        });
        server.handle("/api/api_v2/edit_account", request -> {
            String newPassword = request.get("new_password"), confirm = request.get("confirm_new_password");
            if (newPassword != null && !newPassword.isEmpty() || confirm != null && !confirm.isEmpty()) {
                if (!request.user.get("password").getAsString().equals(request.get("current_password"))) {
                    return SmartboxServer.error("Your current password is not correct.");
                }
                if (!java.util.Objects.equals(newPassword, confirm)) return SmartboxServer.error("The new passwords do not match.");
                request.user.addProperty("password", newPassword);
            }
            for (String key : request.entity.keySet()) {
                if (NOT_STORED.contains(key)) continue;
                request.user.add(key.equals("city") || key.equals("state") ? "billing_" + key : key, request.entity.get(key));
            }
            return SmartboxServer.ok("Your account was updated.");
        });
        server.handle("/api/api_v2/get_usage_logs", request -> {
            JsonArray mine = logs(server, request.user), page = new JsonArray();
            for (int i = request.getInt("page", 0) * 10; i >= 0 && i < mine.size() && page.size() < 10; i++) {
                page.add(mine.get(i));
            }
            JsonObject reply = SmartboxServer.ok();
            reply.add("usage_logs", page);
            return reply;
        });
        server.handle("/api/api_v2/add_review", request -> {
            for (JsonElement e : logs(server, request.user)) {
                JsonObject log = e.getAsJsonObject();
                if (log.get("usage_id").getAsString().equals(request.get("usage_id"))) {
                    log.addProperty("review", request.get("user_review"));
                    log.addProperty("review_status", "1");
                    return SmartboxServer.ok("Thank you, your review is waiting for approval.");
                }
            }
            return SmartboxServer.error("No such usage log");
        });
        server.handle("/api/api_v2/edit_pincode", request -> {
            if (request.get("pin_code") == null) return SmartboxServer.error("The pin code is missing.");
            request.user.addProperty("pincode", request.get("pin_code"));
            return SmartboxServer.ok("Your pin code was updated.");
        });
        server.handle("/main/payments/pay", request -> {
            if (!server.data.has("payments_accepted")) return SmartboxServer.error("The payment was declined.");
            request.user.addProperty("last_charge", System.currentTimeMillis() / 1000);
            return SmartboxServer.ok("Thank you, your payment was received.");
        });
    }

    /** The user's own usage logs, in seeded order. */
    private static JsonArray logs(SmartboxServer server, JsonObject user) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : server.list("usage_logs")) {
            if (e.getAsJsonObject().get("login").equals(user.get("login"))) mine.add(e);
        }
        return mine;
    }
}
