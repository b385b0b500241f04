// Part of the stand-in for the app's REST server: the team news feed (posts, likes, comments, stars, views, bios, ranks).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeedRoutes {
    private static final long WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000;
    /** The app's fallback background for text posts (NFCreateFeedFragment.textUploadRawData). */
    static final String TEXT_BACKGROUND = "1559032706474.jpeg";

    private final AppServer server;
    /** Data the routes keep, newest post first; emptied with the server's data. */
    private Data keptFor;
    private final List<JsonObject> feeds = new CopyOnWriteArrayList<>();
    private final Map<Long, Set<String>> likes = new ConcurrentHashMap<>();
    private final Map<Long, Set<String>> views = new ConcurrentHashMap<>();
    private final Map<Long, List<JsonObject>> comments = new ConcurrentHashMap<>();
    /** Stars given to a post: feedId → giver → value. */
    private final Map<Long, Map<String, Long>> feedStars = new ConcurrentHashMap<>();
    /** Stars given to a member: member → giver → value. */
    private final Map<String, Map<String, Long>> userStars = new ConcurrentHashMap<>();
    /** What was sent to notifyUsers and logNotificationResponse, for anyone who asks. */
    final List<JsonObject> notifications = new CopyOnWriteArrayList<>();

    FeedRoutes(final AppServer server) {
        this.server = server;
        server.post("/newsFeed/v2/getFeedsUnderManager", request -> feedsUnderManager(request));
        server.post("/newsFeed/getUserFeeds", request -> userFeeds(request));
        server.post("/newsFeed/v2/postFeed", request -> {
            JsonObject answer = ok();
            JsonArray posted = new JsonArray();
            JsonElement list = request.body().get("feeds");
            if (list != null && list.isJsonArray()) {
                // the values reported with a post from a task row; one of a parameter never configured is not kept
                try {
                    MemberTaskRoutes.of(server).postFeeds(request.string("userId"), list.getAsJsonArray());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                for (JsonElement item : list.getAsJsonArray()) {
                    JsonObject feed = store(item.getAsJsonObject(), request.string("userId"));
                    posted.add(row(feed, request.string("userId")));
                    answer.addProperty("feedId", String.valueOf(feed.get("feedId").getAsLong()));
                    // a private post is one of its owner's uploads
                    if (isPrivate(feed))
                        server.data.uploads.add(UploadRoutes.upload(feed));
                }
            }
            answer.add("feeds", posted);
            return answer;
        });
        // A repost from the older list: the body is the feed itself.
        server.post("/newsFeed/postFeed", request -> {
            JsonObject feed = store(request.body(), request.string("userId"));
            JsonObject answer = ok();
            answer.addProperty("feedId", String.valueOf(feed.get("feedId").getAsLong()));
            answer.add("feed", row(feed, request.string("userId")));
            return answer;
        });
        server.post("/newsFeed/likeFeed", request -> {
            JsonObject feed = feed(request);
            likes.computeIfAbsent(id(feed), k -> ConcurrentHashMap.newKeySet()).add(request.string("likedBy"));
            return ok();
        });
        server.post("/newsFeed/commentFeed", request -> {
            JsonObject feed = feed(request);
            addComment(id(feed), request.string("commentedBy"), request.string("comment"));
            return commentsOf(id(feed));
        });
        server.post("/newsFeed/getFeedComments", request -> commentsOf(id(feed(request))));
        server.post("/newsFeed/deleteFeed", request -> {
            feeds.remove(feed(request));
            return ok();
        });
        server.post("/newsFeed/changePublicPostToPrivate", request -> {
            feed(request).addProperty("privateUpload", true);
            return ok();
        });
        server.post("/newsFeed/starFeed", request -> {
            JsonObject feed = feed(request);
            long value = Long.parseLong(request.string("starValue").trim());
            feedStars.computeIfAbsent(id(feed), k -> new ConcurrentHashMap<>()).merge(request.string("starredBy"), value, Long::sum);
            String comment = request.string("comment");
            if (comment != null && !comment.trim().isEmpty())
                addComment(id(feed), request.string("starredBy"), comment);
            return ok();
        });
        server.post("/newsFeed/viewFeed", request -> {
            JsonElement ids = request.body().get("feedIds");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement feedId : ids.getAsJsonArray())
                    views.computeIfAbsent(Long.parseLong(feedId.getAsString()), k -> ConcurrentHashMap.newKeySet()).add(request.string("viewedBy"));
            }
            return ok();
        });
        server.post("/newsFeed/notifyUsers", request -> {
            feed(request);
            notifications.add(request.body());
            return ok();
        });
        server.post("/user/logNotificationResponse", request -> {
            notifications.add(request.body());
            return ok();
        });
        server.post("/user/saveBio", request -> {
            JsonObject user = user(request.string("userId"));
            user.addProperty("bio", request.string("bio"));
            JsonObject answer = ok();
            answer.addProperty("accessId", request.string("userId"));
            return answer;
        });
        server.post("/newsFeed/getManagerMembers", request -> managerMembers(request.string("userId")));
        server.post("/newsFeed/starUser", request -> {
            user(request.string("starredUser"));
            long value = Long.parseLong(request.string("starValue").trim());
            userStars.computeIfAbsent(request.string("starredUser"), k -> new ConcurrentHashMap<>()).merge(request.string("starredBy"), value, Long::sum);
            return ok();
        });
        // The rank header asks for its members' and teams' ranks by the scores they earned (MemberTaskRoutes).
        server.post("/v4/getUsersRank", request -> "allTeamMembersAndTeams".equals(request.string("searchFor"))
                ? MemberTaskRoutes.of(server).ranks(request) : ranks(request));
        // A page for a link post to point at: the post's owner, text and first picture (else the plain background), for
        // link previews.
        server.get("/pages/feed/{feedId}", request -> {
            JsonObject feed = find(Long.parseLong(request.params.get("feedId")));
            if (feed == null)
                throw new IllegalArgumentException("No such feed");
            JsonObject owner = server.data.user(string(feed, "ownerId"));
            String title = owner == null ? "Post" : name(owner);
            String image = "";
            JsonElement media = feed.get("mediaList");
            if (media != null && media.isJsonArray()) {
                for (JsonElement item : media.getAsJsonArray())
                    if ("image".equals(string(item.getAsJsonObject(), "mediaType")) && image.isEmpty())
                        image = server.baseUrl() + AppServer.FILES_PATH + string(item.getAsJsonObject(), "mediaName");
            }
            if (image.isEmpty())
                image = server.baseUrl() + AppServer.FILES_PATH + TEXT_BACKGROUND;
            return "<html><head><title>" + escape(title) + "</title>"
                    + "<meta property=\"og:description\" content=\"" + escape(string(feed, "description")) + "\">"
                    + "<meta property=\"og:image\" content=\"" + escape(image) + "\">"
                    + "</head><body><p>" + escape(string(feed, "description")) + "</p></body></html>";
        });
    }

    /** The feed ids the app asked the server to tell the team about (notifyUsers), oldest first. */
    public static List<String> notifiedFeeds(AppServer server) {
        FeedRoutes routes = server.feeds;
        routes.current();
        List<String> feedIds = new ArrayList<>();
        for (JsonObject sent : routes.notifications)
            if (!sent.has("notificationName"))
                feedIds.add(string(sent, "feedId"));
        return feedIds;
    }

    /** Forgets what was kept when the server's data was reset. */
    private synchronized void current() {
        if (keptFor != server.data) {
            keptFor = server.data;
            feeds.clear();
            likes.clear();
            views.clear();
            comments.clear();
            feedStars.clear();
            userStars.clear();
            notifications.clear();
            server.data.files.put(TEXT_BACKGROUND, background());
        }
    }

    /** The plain background a text post is drawn on when the user's settings name none. */
    private static byte[] background() {
        try {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(new Color(0xF5E6A8));
            graphics.fillRect(0, 0, 64, 64);
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpeg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject ok() {
        current();
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    private JsonObject user(String userId) {
        JsonObject user = server.data.user(userId);
        if (user == null)
            throw new IllegalArgumentException("No such user: " + userId);
        return user;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static long id(JsonObject feed) {
        return feed.get("feedId").getAsLong();
    }

    private static String name(JsonObject user) {
        String first = string(user, "firstName");
        String last = string(user, "lastName");
        return ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private JsonObject find(long feedId) {
        current();
        for (JsonObject feed : feeds)
            if (id(feed) == feedId)
                return feed;
        return null;
    }

    private JsonObject feed(AppServer.Request request) {
        JsonObject feed = find(Long.parseLong(request.string("feedId")));
        if (feed == null)
            throw new IllegalArgumentException("No such feed: " + request.string("feedId"));
        return feed;
    }

    /** Keeps a post as sent; the owner is the feed's own userId when it names one, else the caller. */
    private JsonObject store(JsonObject sent, String caller) {
        current();
        JsonObject feed = sent.deepCopy();
        String owner = string(feed, "userId") != null ? string(feed, "userId") : caller;
        user(owner);
        feed.addProperty("feedId", Long.parseLong(server.data.nextId()));
        feed.addProperty("ownerId", owner);
        feed.addProperty("postedOn", System.currentTimeMillis());
        if (feed.has("feedBackground") && feed.get("feedBackground").isJsonPrimitive()) {
            JsonObject background = new JsonObject();
            background.addProperty("id", feed.get("feedBackground").getAsString());
            feed.add("feedBackground", background);
        }
        if (!feed.has("mediaList"))
            feed.add("mediaList", new JsonArray());
        feed.addProperty("isReposted", feed.has("originalFeed"));
        if (!feed.has("privateUpload") || feed.get("privateUpload").isJsonNull())
            feed.addProperty("privateUpload", false);
        feeds.add(0, feed);
        return feed;
    }

    private void addComment(long feedId, String by, String text) {
        JsonObject comment = new JsonObject();
        comment.addProperty("comment", text);
        JsonObject user = server.data.user(by);
        comment.addProperty("commentedBy", user == null ? by : name(user));
        comment.addProperty("commentOn", System.currentTimeMillis());
        comments.computeIfAbsent(feedId, k -> new CopyOnWriteArrayList<>()).add(comment);
    }

    private JsonObject commentsOf(long feedId) {
        JsonObject answer = ok();
        JsonArray list = new JsonArray();
        for (JsonObject comment : comments.getOrDefault(feedId, Collections.emptyList()))
            list.add(comment);
        answer.add("commentList", list);
        return answer;
    }

    private static long sum(Map<String, Long> values) {
        long total = 0;
        if (values != null)
            for (long value : values.values())
                total += value;
        return total;
    }

    private long feedScore(JsonObject feed) {
        return likes.getOrDefault(id(feed), Collections.emptySet()).size() + sum(feedStars.get(id(feed)));
    }

    /** A post as the list screens read it, counted for the viewer. */
    private JsonObject row(JsonObject feed, String viewer) {
        long feedId = id(feed);
        JsonObject row = feed.deepCopy();
        JsonObject owner = server.data.user(string(feed, "ownerId"));
        if (owner != null) {
            row.addProperty("postedBy", name(owner));
            row.addProperty("userImage", string(owner, "userImage"));
            row.addProperty("teamName", string(owner, "teamName"));
            row.addProperty("partyRoleId", string(owner, "partyRoleId"));
            row.addProperty("partyRole", roleName(string(owner, "partyRoleId")));
            row.add("isInfluencer", owner.get("isInfluencer"));
        }
        Set<String> liked = likes.getOrDefault(feedId, Collections.emptySet());
        row.addProperty("likes", liked.size());
        row.addProperty("liked", liked.contains(viewer));
        List<JsonObject> said = comments.getOrDefault(feedId, Collections.emptyList());
        row.addProperty("comments", said.size());
        JsonArray shown = new JsonArray();
        for (JsonObject comment : said.subList(Math.max(0, said.size() - 3), said.size()))
            shown.add(comment);
        row.add("commentList", shown);
        Set<String> seen = views.getOrDefault(feedId, Collections.emptySet());
        row.addProperty("views", seen.size());
        row.addProperty("viewed", seen.contains(viewer));
        Map<String, Long> stars = feedStars.get(feedId);
        row.addProperty("stars", sum(stars));
        row.addProperty("starred", stars != null && stars.containsKey(viewer));
        row.addProperty("feedScore", feedScore(feed));
        return row;
    }

    private static String roleName(String role) {
        if ("1".equals(role))
            return "Member";
        if ("2".equals(role) || "10".equals(role))
            return "Doctor";
        if ("7".equals(role))
            return "Manager";
        if ("8".equals(role))
            return "Associate";
        if ("9".equals(role))
            return "Executive";
        return "Family";
    }

    private static String captainOf(JsonObject user) {
        String captain = string(user, "doctorId");
        return captain != null ? captain : string(user, "docterId");
    }

    /** The head of the user's team: a member's captain's manager (or the captain when there is none). */
    private String root(String userId) {
        JsonObject user = server.data.user(userId);
        if (user == null)
            return userId;
        String id = userId;
        if ("1".equals(string(user, "partyRoleId")) && captainOf(user) != null) {
            id = captainOf(user);
            user = server.data.user(id);
        }
        if (user != null && string(user, "managerId") != null && !"7".equals(string(user, "partyRoleId")))
            id = string(user, "managerId");
        return id;
    }

    /** Whether the owner's posts and person are in the viewer's team, or among the managers chosen. */
    private boolean inScope(String viewer, String owner, JsonElement managerIds) {
        String ownerRoot = root(owner);
        if (managerIds != null && managerIds.isJsonArray() && managerIds.getAsJsonArray().size() > 0) {
            for (JsonElement managerId : managerIds.getAsJsonArray())
                if (managerId.getAsString().equals(ownerRoot))
                    return true;
            return false;
        }
        if (ownerRoot.equals(root(viewer)))
            return true;
        JsonObject head = server.data.user(ownerRoot);
        return head != null && viewer != null && viewer.equals(string(head, "executiveId"));
    }

    private static boolean isPrivate(JsonObject feed) {
        return feed.get("privateUpload").getAsBoolean();
    }

    private JsonObject feedsUnderManager(AppServer.Request request) {
        current();
        String viewer = request.string("userId");
        String category = request.string("filterByCategory");
        String parameterId = request.string("parameterId");
        JsonElement managerIds = request.body().get("managerIds");
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject feed : feeds) {
            if (isPrivate(feed) || !inScope(viewer, string(feed, "ownerId"), managerIds))
                continue;
            if (category != null && !category.isEmpty() && !category.equalsIgnoreCase(string(feed, "parameterCategory")))
                continue;
            if (parameterId != null && !parameterId.equals(string(feed, "parameterId")))
                continue;
            shown.add(feed);
        }
        JsonObject answer = page(shown, request, viewer);
        answer.addProperty("accessId", viewer);
        JsonArray newFeeds = new JsonArray();
        String lastCachedOn = request.string("lastCachedOn");
        if (lastCachedOn != null) {
            for (JsonObject feed : shown)
                if (feed.get("postedOn").getAsLong() > Long.parseLong(lastCachedOn))
                    newFeeds.add(row(feed, viewer));
        }
        answer.addProperty("newFeedsAvailable", newFeeds.size() > 0);
        answer.add("newFeeds", newFeeds);
        answer.addProperty("lastCachedOn", String.valueOf(System.currentTimeMillis()));
        JsonObject user = server.data.user(viewer);
        if (user != null)
            answer.add("userProfile", profile(user));
        // The list's first page tells the app whether the viewer's plan allows public posts.
        answer.add("isPublicPostAllowed", user == null ? null : server.preLogin.loginAnswer(user).get("isPublicPostAllowed"));
        return answer;
    }

    private JsonObject page(List<JsonObject> list, AppServer.Request request, String viewer) {
        int page = Math.max(1, (int) Double.parseDouble(request.string("page")));
        int size = (int) Double.parseDouble(request.string("size"));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++)
            rows.add(row(list.get(i), viewer));
        JsonObject answer = ok();
        answer.add("feedList", rows);
        return answer;
    }

    /** Lifetime and this week's points: what the member's posts scored plus the stars given to the member. */
    private JsonObject profile(JsonObject user) {
        String userId = string(user, "userId");
        long now = System.currentTimeMillis();
        long lifetime = sum(userStars.get(userId));
        long week = lifetime;
        for (JsonObject feed : feeds) {
            if (userId.equals(string(feed, "ownerId"))) {
                lifetime += feedScore(feed);
                if (now - feed.get("postedOn").getAsLong() < WEEK_MILLIS)
                    week += feedScore(feed);
            }
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("userId", userId);
        profile.addProperty("firstName", string(user, "firstName"));
        profile.addProperty("lastName", string(user, "lastName"));
        profile.addProperty("bio", string(user, "bio"));
        profile.addProperty("userImage", string(user, "userImage"));
        profile.addProperty("teamName", string(user, "teamName"));
        profile.addProperty("totalLifetimeScore", String.valueOf(lifetime));
        profile.addProperty("totalWeekScore", String.valueOf(week));
        profile.addProperty("profileScore", lifetime);
        return profile;
    }

    private JsonObject userFeeds(AppServer.Request request) {
        current();
        String owner = request.string("userId");
        JsonObject user = user(owner);
        List<JsonObject> posts = new ArrayList<>();
        JsonArray moderated = new JsonArray();
        for (JsonObject feed : feeds) {
            if (!owner.equals(string(feed, "ownerId")))
                continue;
            if (isPrivate(feed)) {
                JsonObject row = row(feed, owner);
                row.addProperty("isModeratedFeed", true);
                moderated.add(row);
            } else {
                posts.add(feed);
            }
        }
        JsonObject answer = page(posts, request, owner);
        answer.add("moderatedFeedList", moderated);
        answer.add("userProfile", profile(user));
        answer.addProperty("accessId", owner);
        return answer;
    }

    private JsonObject starUser(JsonObject user, String viewer) {
        String userId = string(user, "userId");
        Map<String, Long> stars = userStars.get(userId);
        JsonObject raw = new JsonObject();
        raw.addProperty("userId", userId);
        raw.addProperty("name", name(user));
        raw.addProperty("userImage", string(user, "userImage"));
        raw.addProperty("email", string(user, "email"));
        raw.addProperty("teamName", string(user, "teamName"));
        raw.add("isInfluencer", user.get("isInfluencer"));
        raw.addProperty("stars", sum(stars));
        raw.addProperty("starred", stars != null && stars.containsKey(viewer));
        raw.addProperty("communityScore", score(userId));
        return raw;
    }

    private JsonObject managerMembers(String viewer) {
        current();
        JsonArray members = new JsonArray();
        JsonArray managers = new JsonArray();
        JsonArray teamLeads = new JsonArray();
        for (JsonObject user : server.data.users) {
            String userId = string(user, "userId");
            if (userId == null || userId.equals(viewer) || !inScope(viewer, userId, null))
                continue;
            String role = string(user, "partyRoleId");
            if ("1".equals(role))
                members.add(starUser(user, viewer));
            else if ("2".equals(role) || "10".equals(role))
                teamLeads.add(starUser(user, viewer));
            else if ("7".equals(role) || "8".equals(role))
                managers.add(starUser(user, viewer));
        }
        JsonObject answer = ok();
        answer.addProperty("accessId", viewer);
        answer.add("memberList", members);
        answer.add("managers", managers);
        answer.add("teamLeads", teamLeads);
        return answer;
    }

    /** A member's points: the stars given to the member and what the member's posts scored. */
    private long score(String userId) {
        long total = sum(userStars.get(userId));
        for (JsonObject feed : feeds)
            if (userId.equals(string(feed, "ownerId")))
                total += feedScore(feed);
        return total;
    }

    /**
     * Members of the asker's team ("teamMembers": the same captain), of the whole team ("allTeamMembers"), or the
     * captains' teams ("teams"), highest points first.
     */
    private JsonObject ranks(AppServer.Request request) {
        current();
        String asker = request.string("userId");
        String searchFor = request.string("searchFor");
        JsonObject askerUser = server.data.user(asker);
        String captain = askerUser == null ? null : "1".equals(string(askerUser, "partyRoleId")) ? captainOf(askerUser) : asker;
        Map<String, Long> points = new LinkedHashMap<>();
        Map<String, JsonObject> who = new LinkedHashMap<>();
        for (JsonObject user : server.data.users) {
            String userId = string(user, "userId");
            if (userId == null || !"1".equals(string(user, "partyRoleId")) || !inScope(asker, userId, null))
                continue;
            if ("teams".equals(searchFor)) {
                JsonObject lead = server.data.user(captainOf(user));
                if (lead == null)
                    continue;
                who.put(captainOf(user), lead);
                points.merge(captainOf(user), score(userId), Long::sum);
            } else if (!"teamMembers".equals(searchFor) || captain == null || captain.equals(captainOf(user))) {
                who.put(userId, user);
                points.put(userId, score(userId));
            }
        }
        List<String> order = new ArrayList<>(points.keySet());
        order.sort((a, b) -> Long.compare(points.get(b), points.get(a)));
        long best = order.isEmpty() ? 0 : Math.max(1, points.get(order.get(0)));
        JsonArray ranks = new JsonArray();
        for (String userId : order) {
            JsonObject user = who.get(userId);
            JsonObject rank = new JsonObject();
            rank.addProperty("userId", userId);
            if ("teams".equals(searchFor)) {
                rank.addProperty("firstName", string(user, "teamName") != null ? string(user, "teamName") : name(user));
                rank.addProperty("lastName", "");
            } else {
                rank.addProperty("firstName", string(user, "firstName"));
                rank.addProperty("lastName", string(user, "lastName"));
            }
            rank.addProperty("userImage", string(user, "userImage"));
            rank.add("isInfluencer", user.get("isInfluencer"));
            rank.addProperty("absolute", points.get(userId));
            rank.addProperty("isRanked", false);
            rank.addProperty("percentage", (int) (points.get(userId) * 100 / best));
            ranks.add(rank);
        }
        JsonObject answer = new JsonObject();
        answer.add("ranks", ranks);
        return answer;
    }
}
