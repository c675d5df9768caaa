/*
 * Part of the vendor's server stand-in (see SmartboxServer): chip codes, processed with a serial
 * number by a rule of the stand-in's own, and the user's list of processed codes.
 */
package com.dorretix.smartboxguide.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class CodesApi {

    private static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    static void register(SmartboxServer server) {
        server.handle("/api/api_v2/get_chipcodes", request -> {
            List<JsonElement> mine = new ArrayList<>();
            for (JsonElement e : server.list("chipcodes")) {
                if (e.getAsJsonObject().get("login").equals(request.user.get("login"))) mine.add(0, e); // newest first
            }
            JsonArray codes = new JsonArray();
            for (int i = Math.max(0, request.getInt("page", 0)) * 20; i < mine.size() && codes.size() < 20; i++) {
                codes.add(mine.get(i));
            }
            JsonObject reply = SmartboxServer.ok();
            reply.add("codes", codes);
            return reply;
        });
        server.handle("/api/api_v2/process_chipcode", request -> {
            String code = request.get("code") == null ? "" : request.get("code").trim().toUpperCase();
            String serial = request.get("serial_no");
            if (serial == null || serial.isEmpty()) return SmartboxServer.error("The serial number is missing.");
            if (!code.matches("[0-9A-Z]{4,16}")) {
                JsonObject reply = SmartboxServer.error("This code can not be processed:");
                reply.addProperty("code", request.get("code"));
                return reply;
            }
            // the rule: each character moves along the alphabet by its position plus a serial character
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < code.length(); i++) {
                result.append(ALPHABET.charAt((ALPHABET.indexOf(code.charAt(i)) + serial.charAt(i % serial.length()) + i) % 36));
            }
            JsonObject entry = new JsonObject();
            entry.add("login", request.user.get("login"));
            entry.addProperty("code", code);
            entry.addProperty("serial_no", serial);
            entry.addProperty("status", "Processed");
            entry.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            entry.addProperty("result", result.toString());
            server.list("chipcodes").add(entry);
            JsonObject reply = SmartboxServer.ok();
            reply.addProperty("code", result.toString());
            return reply;
        });
    }
}
