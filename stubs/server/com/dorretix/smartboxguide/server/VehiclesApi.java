/*
 * Part of the vendor's server stand-in (see SmartboxServer): makes, models and years (a year
 * entry's id is the car id), each car's data with its difficulty gauge, its products, product
 * details and the on-board programming text. Images are served by the stand-in itself.
 */
package com.dorretix.smartboxguide.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;

class VehiclesApi {

    private static final String[] CAR_FIELDS = {"key", "remote", "pincode", "note", "has_video", "video_key", "video_remote",
            "video_pin", "video_pincode", "video_smart", "obp", "key_difficulty", "key_frame", "remote_difficulty",
            "remote_frame", "pincode_difficulty", "pincode_frame"};

    static void register(SmartboxServer server) {
        server.handle("/api/api_v2/get_make", request -> {
            JsonObject reply = SmartboxServer.ok();
            reply.add("make", server.list("makes"));
            return reply;
        });
        server.handle("/api/api_v2/get_models", request -> {
            if (find(server, "makes", request.get("make_id")) == null) return SmartboxServer.error("Unknown make");
            JsonObject reply = SmartboxServer.ok();
            reply.add("model", filter(server, "models", "make_id", request.get("make_id"), "name"));
            return reply;
        });
        server.handle("/api/api_v2/get_cars", request -> {
            if (find(server, "models", request.get("model_id")) == null) return SmartboxServer.error("Unknown model");
            JsonObject reply = SmartboxServer.ok();
            reply.add("models", filter(server, "cars", "model_id", request.get("model_id"), "year"));
            return reply;
        });
        server.handle("/api/api_v2/car_data", request -> carData(server, request.get("car_id")));
        server.handlePublic("/api/api_v2/car_details", request -> {
            JsonObject reply = carData(server, request.get("car_id"));
            reply.add("status", reply.get("success"));
            return reply;
        });
        server.handle("/api/api_v2/car_products", request -> {
            JsonObject car = find(server, "cars", request.get("car_id"));
            if (car == null) return SmartboxServer.error("Unknown car");
            JsonArray products = new JsonArray();
            for (JsonElement id : car.getAsJsonArray("products")) {
                products.add(product(server, find(server, "products", id.getAsString())));
            }
            JsonObject reply = SmartboxServer.ok();
            reply.add("products", products);
            return reply;
        });
        server.handle("/api/api_v2/product_detail", request -> {
            JsonObject product = find(server, "products", request.get("product_id"));
            if (product == null) return SmartboxServer.error("Unknown product");
            JsonObject reply = SmartboxServer.ok();
            reply.add("products", product(server, product));
            return reply;
        });
        server.handle("/api/api_v2/get_obp", request -> {
            JsonObject car = find(server, "cars", request.get("car_id"));
            if (car == null || !car.has("obp_description")) return SmartboxServer.error("No on-board programming for this car");
            JsonObject model = find(server, "models", car.get("model_id").getAsString());
            JsonObject obp = new JsonObject();
            obp.add("make_name", find(server, "makes", model.get("make_id").getAsString()).get("name"));
            obp.add("model_name", model.get("name"));
            obp.add("year", car.get("year"));
            obp.add("description", car.get("obp_description"));
            JsonObject reply = SmartboxServer.ok();
            reply.add("obp", obp);
            return reply;
        });
    }

    /** The car's details and gauge lists, its make and model by name and its image as a URL ("0": none). */
    private static JsonObject carData(SmartboxServer server, String carId) throws IOException {
        JsonObject car = find(server, "cars", carId);
        if (car == null) return SmartboxServer.error("Unknown car");
        JsonObject model = find(server, "models", car.get("model_id").getAsString());
        JsonObject reply = SmartboxServer.ok();
        reply.addProperty("car_id", carId);
        reply.add("make", find(server, "makes", model.get("make_id").getAsString()).get("name"));
        reply.add("model", model.get("name"));
        reply.add("year", car.get("year"));
        for (String field : CAR_FIELDS) reply.add(field, car.get(field));
        String image = car.get("image_details").getAsString();
        reply.addProperty("image_details", image.equals("0") ? "0" : image(server, image));
        return reply;
    }

    private static JsonObject product(SmartboxServer server, JsonObject product) throws IOException {
        JsonObject copy = product.deepCopy();
        String image = product.get("image").getAsString();
        if (!image.equals("null")) copy.addProperty("image", image(server, image));
        return copy;
    }

    /** Serves an image file kept beside this class and returns its URL. */
    private static String image(SmartboxServer server, String name) throws IOException {
        try (InputStream in = VehiclesApi.class.getResourceAsStream("images/" + name)) {
            return server.putFile(name, in.readAllBytes());
        }
    }

    private static JsonObject find(SmartboxServer server, String key, String id) {
        for (JsonElement e : server.list(key)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The entries whose field equals the value, each as its id and the named field. */
    private static JsonArray filter(SmartboxServer server, String key, String field, String value, String shown) {
        JsonArray found = new JsonArray();
        for (JsonElement e : server.list(key)) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get(field).getAsString().equals(value)) {
                JsonObject item = new JsonObject();
                item.add("id", entry.get("id"));
                item.add(shown, entry.get(shown));
                found.add(item);
            }
        }
        return found;
    }
}
