/*
 * Part of the vendor's server stand-in (see SmartboxServer): support calls, and the support desk's
 * side of them (its rooms, and moving a call to another room).
 */
package com.dorretix.smartboxguide.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class SupportApi {

    static void register(SmartboxServer server) {
        server.handle("/api/api_v2/check_guide", request -> {
            JsonObject support = server.data.getAsJsonObject("support");
            JsonObject reply = SmartboxServer.ok();
            for (String key : new String[]{"available", "available_message", "request_config", "turn_config", "video_support"}) {
                reply.add(key, support.get(key));
            }
            reply.addProperty("current_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            return reply;
        });
        server.handle("/support/create_request", request -> {
            JsonObject room = newRoom(server, "requested");
            room.addProperty("login", request.user.get("login").getAsString());
            JsonObject reply = SmartboxServer.ok();
            reply.add("room_id", room.get("room_id"));
            return reply;
        });
        server.handle("/support/direct_answer", request -> {
            JsonObject room = room(server, request.get("room_id"));
            if (room == null) return SmartboxServer.error("No such call");
            if (room.has("answered_by")) return SmartboxServer.error("Someone already answered this call");
            return answer(room, request);
        });
        server.handle("/support/refresh_room", request -> {
            JsonObject room = room(server, request.get("room_id"));
            if (room == null) return SmartboxServer.error("No such call");
            while (room.has("moved_to")) room = room(server, room.get("moved_to").getAsString());
            JsonObject reply = SmartboxServer.ok();
            reply.add("room_id", room.get("room_id"));
            return reply;
        });
        server.handle("/support/accept_transfer", request -> {
            JsonObject room = room(server, request.get("room_id"));
            return room == null ? SmartboxServer.error("No such call") : answer(room, request);
        });
        server.handle("/support/end_direct_call", request -> end(server, request));
        server.handle("/support/end_group_call", request -> end(server, request));
    }

    /** The support desk moves the call of a room to a new room; returns the new room's id. */
    public static String moveCall(SmartboxServer server, String roomId) {
        synchronized (server) {
            JsonObject room = room(server, roomId);
            JsonObject moved = newRoom(server, "transferring");
            room.add("moved_to", moved.get("room_id"));
            room.addProperty("status", "moved");
            return moved.get("room_id").getAsString();
        }
    }

    public static JsonObject room(SmartboxServer server, String roomId) {
        for (JsonElement e : server.list("rooms")) {
            if (e.getAsJsonObject().get("room_id").getAsString().equals(roomId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject newRoom(SmartboxServer server, String status) {
        JsonObject room = new JsonObject();
        room.addProperty("room_id", String.format("room_%04d", server.list("rooms").size() + 1));
        room.addProperty("status", status);
        server.list("rooms").add(room);
        return room;
    }

    private static JsonObject answer(JsonObject room, SmartboxServer.Request request) {
        room.add("answered_by", request.user.get("login"));
        room.addProperty("status", "answered");
        return SmartboxServer.ok();
    }

    private static JsonObject end(SmartboxServer server, SmartboxServer.Request request) {
        JsonObject room = room(server, request.get("room_id"));
        if (room == null) return SmartboxServer.error("No such call");
        room.addProperty("status", "ended");
        room.add("ended_by", request.user.get("login"));
        return SmartboxServer.ok();
    }
}
