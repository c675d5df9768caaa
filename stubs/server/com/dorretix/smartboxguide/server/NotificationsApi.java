/*
 * Part of the vendor's server stand-in (see SmartboxServer): the user's notifications (a details
 * request marks one seen) and the training manuals and videos, by type.
 */
package com.dorretix.smartboxguide.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class NotificationsApi {

    static void register(SmartboxServer server) {
        server.handle("/api/api_v2/notifications", request -> {
            JsonArray notifications = new JsonArray();
            mine(server, request).forEach(notifications::add);
            JsonObject reply = SmartboxServer.ok();
            reply.add("notifications", notifications);
            return reply;
        });
        server.handle("/api/api_v2/notification_details", request -> {
            for (JsonObject notification : mine(server, request)) {
                if (notification.get("id").getAsString().equals(request.get("notification_id"))) {
                    notification.addProperty("seen", "1");
                    JsonObject reply = SmartboxServer.ok();
                    reply.add("notification", notification);
                    return reply;
                }
            }
            return SmartboxServer.error("Notification not found");
        });
        server.handle("/api/api_v2/get_training", request -> {
            JsonArray manuals = new JsonArray();
            for (JsonElement e : server.list("training")) {
                JsonObject manual = e.getAsJsonObject().deepCopy();
                if (!manual.get("type").getAsString().equals(request.get("type"))) continue;
                // the file itself: a small stand-in served by this server
                String file = manual.has("pdf_name") ? manual.get("pdf_name").getAsString() : manual.get("video_name").getAsString();
                String url = server.putFile(file, ("Stand-in for " + manual.get("title").getAsString()).getBytes(StandardCharsets.UTF_8));
                manual.addProperty(manual.has("pdf_name") ? "pdf_link" : "video_url", url);
                manuals.add(manual);
            }
            JsonObject reply = SmartboxServer.ok();
            reply.add("manual", manuals);
            return reply;
        });
    }

    /** The user's notifications, newest first. */
    private static List<JsonObject> mine(SmartboxServer server, SmartboxServer.Request request) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : server.list("notifications")) {
            if (e.getAsJsonObject().get("login").equals(request.user.get("login"))) mine.add(e.getAsJsonObject());
        }
        mine.sort(Comparator.comparing((JsonObject n) -> n.get("created_date").getAsString()).reversed());
        return mine;
    }
}
