/*
 * Part of the vendor's server stand-in (see SmartboxServer): sign-in, location, distributor
 * details and requests, and the box's update reset.
 */
package com.dorretix.smartboxguide.server;

import com.google.gson.JsonObject;

class UsersApi {

    static void register(SmartboxServer server) {
        server.handlePublic("/api/api_v2/login", request -> {
            if (request.user == null) return SmartboxServer.error("Wrong login or password");
            if (request.get("token") != null) request.user.addProperty("token", request.get("token"));
            return SmartboxServer.ok();
        });
        server.handle("/api/api_v2/get_location", request -> {
            for (String key : new String[]{"lat", "lgn", "city", "country"}) {
                if (request.get(key) != null) request.user.addProperty(key, request.get(key));
            }
            return SmartboxServer.ok();
        });
        server.handle("/api/api_v2/distributor_phone", request -> {
            JsonObject reply = SmartboxServer.ok();
            for (String key : new String[]{"distributor_code", "distributor_phone", "distributor_id", "serial_no", "last_charge"}) {
                reply.add(key, request.user.get(key));
            }
            return reply;
        });
        server.handlePublic("/api/api_v2/distributor_request", request -> {
            server.list("distributor_requests").add(request.entity);
            return SmartboxServer.ok("Thank you, your request was sent.");
        });
        server.handle("/api/api_v2/reset_update", request -> {
            request.user.addProperty("updates_reset", request.user.has("updates_reset")
                    ? request.user.get("updates_reset").getAsInt() + 1 : 1);
            return SmartboxServer.ok("The updates of serial " + request.user.get("serial_no").getAsString() + " were reset.");
        });
    }
}
