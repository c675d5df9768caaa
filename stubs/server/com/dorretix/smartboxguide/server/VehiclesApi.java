/*
 * Part of the vendor's server stand-in (see SmartboxServer): the endpoints of one part of the app.
 * Here only the car pickers: makes, the models of a make and the years (cars) of a model.
 */
package com.dorretix.smartboxguide.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class VehiclesApi {

    static void register(SmartboxServer server) {
        server.handle("/api/api_v2/get_make", request -> reply("make", server.list("makes")));
        server.handle("/api/api_v2/get_models", request ->
                reply("model", where(server.list("models"), "make_id", request.get("make_id"))));
        server.handle("/api/api_v2/get_cars", request ->
                reply("models", where(server.list("cars"), "model_id", request.get("model_id"))));
    }

    private static JsonArray where(JsonArray list, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) found.add(e);
        }
        return found;
    }

    private static JsonObject reply(String key, JsonArray list) {
        JsonObject reply = SmartboxServer.ok();
        reply.add(key, list);
        return reply;
    }
}
