/*
 * Part of the vendor's server stand-in (see SmartboxServer): the discussion board. Posts, their
 * comments and the users' votes are kept in "posts", "comments" and "votes" (each with the
 * author's or voter's login); a post is sent with its author's name, its car, its counts, the
 * caller's own vote (is_like) and whether it is the caller's (mine).
 */
package com.dorretix.smartboxguide.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

class DiscussionsApi {

    private static final int PAGE_SIZE = 20;

    static void register(SmartboxServer server) {
        server.handle("/api/api_v2/posts", request -> {
            String carId = request.get("car_id");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement e : server.list("posts")) {
                JsonObject post = e.getAsJsonObject();
                if (carId == null || carId.isEmpty() || carId.equals(str(post, "car_id"))) posts.add(post);
            }
            // newest first; posts of the same second in the order they were added, newest first
            Collections.reverse(posts);
            posts.sort((a, b) -> str(b, "created_date").compareTo(str(a, "created_date")));
            JsonArray page = new JsonArray();
            int from = request.getInt("page", 0) * PAGE_SIZE;
            for (int i = from; i < Math.min(from + PAGE_SIZE, posts.size()); i++) {
                page.add(view(server, posts.get(i), request.user));
            }
            JsonObject reply = SmartboxServer.ok();
            reply.add("posts", page);
            return reply;
        });
        server.handle("/api/api_v2/post_details", request -> {
            JsonObject post = find(server.list("posts"), "id", request.get("post_id"));
            if (post == null) return SmartboxServer.error("This post does not exist.");
            JsonArray posts = new JsonArray();
            posts.add(view(server, post, request.user));
            JsonArray comments = new JsonArray();
            for (JsonElement e : server.list("comments")) {
                JsonObject comment = e.getAsJsonObject();
                if (!str(post, "id").equals(str(comment, "post_id"))) continue;
                JsonObject shown = new JsonObject();
                for (String key : new String[]{"id", "body", "created_date"}) shown.add(key, comment.get(key));
                shown.addProperty("real_name", realName(server, str(comment, "login")));
                shown.addProperty("mine", isMine(comment, request.user) ? 1 : 0);
                comments.add(shown);
            }
            JsonObject reply = SmartboxServer.ok();
            reply.add("post", posts);
            reply.add("comments", comments);
            return reply;
        });
        server.handle("/api/api_v2/add_posts", request -> {
            String id = request.get("post_id");
            JsonObject post = id == null ? new JsonObject() : find(server.list("posts"), "id", id);
            if (post == null || id != null && !isMine(post, request.user)) {
                return SmartboxServer.error("You can edit only your own posts.");
            }
            if (find(server.list("cars"), "id", request.get("car_id")) == null || empty(request.get("body"))) {
                return SmartboxServer.error("Choose a car and write your post.");
            }
            if (id == null) {
                id = nextId(server.list("posts"));
                post.addProperty("id", id);
                post.addProperty("login", str(request.user, "login"));
                post.addProperty("location", request.get("location"));
                post.addProperty("thread_id", request.get("thread_id"));
                post.addProperty("created_date", now());
                server.list("posts").add(post);
            }
            post.addProperty("car_id", request.get("car_id"));
            post.addProperty("body", request.get("body"));
            for (String part : new String[]{"upload", "thumbnail"}) {
                if (!request.files.containsKey(part)) continue;
                String url = server.putFile("post" + id + "_" + request.fileNames.get(part), request.files.get(part));
                post.addProperty(part.equals("upload") ? "attach_path" : "thumb_path", url);
            }
            return SmartboxServer.ok(request.get("post_id") == null ? "Your post was added." : "Your post was saved.");
        });
        server.handle("/api/api_v2/add_comment", request -> {
            if (find(server.list("posts"), "id", request.get("post_id")) == null) {
                return SmartboxServer.error("This post does not exist.");
            }
            String id = request.get("comment_id");
            JsonObject comment = id == null ? new JsonObject() : find(server.list("comments"), "id", id);
            if (comment == null || id != null && !isMine(comment, request.user)) {
                return SmartboxServer.error("You can edit only your own comments.");
            }
            if (empty(request.get("body"))) return SmartboxServer.error("Write your comment.");
            if (id == null) {
                comment.addProperty("id", nextId(server.list("comments")));
                comment.addProperty("post_id", request.get("post_id"));
                comment.addProperty("login", str(request.user, "login"));
                comment.addProperty("created_date", now());
                server.list("comments").add(comment);
            }
            comment.addProperty("body", request.get("body"));
            return SmartboxServer.ok(id == null ? "Your comment was added." : "Your comment was saved.");
        });
        server.handle("/api/api_v2/like", request -> {
            String postId = request.get("post_id");
            String type = request.get("type");
            boolean add = "1".equals(request.get("do_like"));
            if (find(server.list("posts"), "id", postId) == null || !"1".equals(type) && !"2".equals(type)) {
                return SmartboxServer.error("This vote cannot be counted.");
            }
            // one vote per user and post: a new vote replaces the old one, a removal takes away that kind
            remove(server.list("votes"), vote -> postId.equals(str(vote, "post_id")) && isMine(vote, request.user)
                    && (add || type.equals(str(vote, "type"))));
            if (add) {
                JsonObject vote = new JsonObject();
                vote.addProperty("post_id", postId);
                vote.addProperty("login", str(request.user, "login"));
                vote.addProperty("type", type);
                server.list("votes").add(vote);
            }
            return SmartboxServer.ok();
        });
        server.handle("/api/api_v2/delete_post", request -> {
            JsonObject post = find(server.list("posts"), "id", request.get("post_id"));
            if (post == null || !isMine(post, request.user)) return SmartboxServer.error("You can delete only your own posts.");
            String id = str(post, "id");
            server.list("posts").remove(post);
            remove(server.list("comments"), comment -> id.equals(str(comment, "post_id")));
            remove(server.list("votes"), vote -> id.equals(str(vote, "post_id")));
            return SmartboxServer.ok("Your post was deleted.");
        });
        server.handle("/api/api_v2/delete_comment", request -> {
            JsonObject comment = find(server.list("comments"), "id", request.get("comment_id"));
            if (comment == null || !isMine(comment, request.user)) return SmartboxServer.error("You can delete only your own comments.");
            server.list("comments").remove(comment);
            return SmartboxServer.ok("Your comment was deleted.");
        });
    }

    /** A post as the app gets it: with its author, car, counts and the caller's vote. */
    private static JsonObject view(SmartboxServer server, JsonObject post, JsonObject user) {
        JsonObject shown = post.deepCopy();
        shown.remove("login");
        String id = str(post, "id");
        int likes = 0, dislikes = 0, comments = 0;
        String myVote = "0";
        for (JsonElement e : server.list("votes")) {
            JsonObject vote = e.getAsJsonObject();
            if (!id.equals(str(vote, "post_id"))) continue;
            if ("1".equals(str(vote, "type"))) likes++; else dislikes++;
            if (isMine(vote, user)) myVote = str(vote, "type");
        }
        for (JsonElement e : server.list("comments")) {
            if (id.equals(str(e.getAsJsonObject(), "post_id"))) comments++;
        }
        JsonObject car = find(server.list("cars"), "id", str(post, "car_id"));
        JsonObject model = find(server.list("models"), "id", str(car, "model_id"));
        shown.addProperty("year", str(car, "year"));
        shown.addProperty("model_name", str(model, "name"));
        shown.addProperty("make_name", str(find(server.list("makes"), "id", str(model, "make_id")), "name"));
        shown.addProperty("real_name", realName(server, str(post, "login")));
        shown.addProperty("distributor_id", str(find(server.list("users"), "login", str(post, "login")), "distributor_id"));
        shown.addProperty("like_no", likes);
        shown.addProperty("dislike_no", dislikes);
        shown.addProperty("comment_no", comments);
        shown.addProperty("is_like", myVote);
        shown.addProperty("mine", isMine(post, user) ? 1 : 0);
        return shown;
    }

    private static String realName(SmartboxServer server, String login) {
        JsonObject user = find(server.list("users"), "login", login);
        return str(user, "first_name") + " " + str(user, "last_name");
    }

    private static boolean isMine(JsonObject item, JsonObject user) {
        return str(user, "login").equals(str(item, "login"));
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private static void remove(JsonArray list, Predicate<JsonObject> condition) {
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            if (condition.test(it.next().getAsJsonObject())) it.remove();
        }
    }

    private static String str(JsonObject item, String key) {
        JsonElement value = item == null ? null : item.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String nextId(JsonArray list) {
        int max = 0;
        for (JsonElement e : list) max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "id")));
        return String.valueOf(max + 1);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
