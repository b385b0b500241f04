// Part of the stand-in for the app's REST server: self-assign parameter packages and a member's private uploads.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

class UploadRoutes {

    /** What this area keeps, one store for each Data, so that a server reset forgets it too. */
    private static class Store {
        /** The configuration ids of package parameters each user has assigned to themselves. */
        final Map<String, Set<String>> assigned = new HashMap<>();
    }

    private static final Map<Data, Store> STORES = Collections.synchronizedMap(new WeakHashMap<Data, Store>());

    /**
     * The packages the server starts with: id, name, icon, then its parameters as {category, configurationId,
     * parameterId, parameterName, frequencyUnit, frequency, videoId}. A parameter with a video id has a YouTube
     * video attached.
     */
    private static final String[][][] PACKAGES = {
            {{"7", "Heart care", "heart.png"},
                    {"Exercise", "11", "101", "Brisk walk", "daily", "", "M7lc1UVf-VE"},
                    {"Nutrition", "12", "102", "Low-salt lunch", "week", "Mon, Wed, Fri", ""},
                    {"Vitals", "13", "103", "Blood pressure", "week", "Sun", ""}},
            {{"8", "Better sleep", "sleep.png"},
                    {"Habits", "21", "201", "Lights out by eleven", "daily", "", ""}},
    };

    private static final List<String> IMAGES = java.util.Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    private static final List<String> VIDEOS = java.util.Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "webm", "m4v");

    private final AppServer server;

    UploadRoutes(final AppServer server) {
        this.server = server;

        server.post("/parameterPackage/getSelfAssignPackages", request -> {
            JsonArray packages = new JsonArray();
            for (String[][] pack : PACKAGES) {
                JsonObject item = new JsonObject();
                item.addProperty("packageId", pack[0][0]);
                item.addProperty("packageName", pack[0][1]);
                item.addProperty("packageIcon", pack[0][2]);
                packages.add(item);
            }
            JsonObject answer = success();
            answer.add("packageList", packages);
            return answer;
        });
        // The package's parameters by category, each marked with whether the user has assigned it.
        server.post("/parameterPackage/getPackageParameters", request -> {
            String[][] pack = pack(request.string("packageId"));
            if (pack == null)
                return failure("No such package");
            Set<String> assigned = assignedOf(request.string("userId"));
            JsonObject parameters = new JsonObject();
            for (int i = 1; i < pack.length; i++) {
                String[] row = pack[i];
                if (!parameters.has(row[0]))
                    parameters.add(row[0], new JsonArray());
                JsonObject parameter = parameter(row);
                synchronized (store()) {
                    parameter.addProperty("isAssigned", assigned.contains(row[1]));
                }
                parameters.getAsJsonArray(row[0]).add(parameter);
            }
            JsonObject answer = success();
            answer.add("parameters", parameters);
            return answer;
        });
        server.post("/parameterPackage/assignPackageParameters", request -> {
            String[][] pack = pack(request.string("packageId"));
            if (pack == null)
                return failure("No such package");
            Set<String> inPackage = new LinkedHashSet<>();
            for (int i = 1; i < pack.length; i++)
                inPackage.add(pack[i][1]);
            int added = 0;
            int removed = 0;
            Set<String> assigned = assignedOf(request.string("userId"));
            // A parameter ticked joins the member's tasks (and so its older home page) as /parameter/assign assigns
            // one; unticked, it leaves them.
            synchronized (store()) {
                for (String id : strings(request.body().get("configurationIds"))) {
                    if (inPackage.contains(id) && assigned.add(id)) {
                        added++;
                        MemberTaskRoutes.of(server).assign(request.string("userId"), assignment(pack, id));
                    }
                }
                for (String id : strings(request.body().get("unassignedConfigurations"))) {
                    if (inPackage.contains(id) && assigned.remove(id)) {
                        removed++;
                        MemberTaskRoutes.of(server).unassign(request.string("userId"), assignment(pack, id).get("displayName").getAsString());
                    }
                }
            }
            JsonObject answer = success();
            answer.addProperty("message", added + " added to your plan, " + removed + " removed.");
            return answer;
        });

        server.post("/getPrivateUploads", request -> uploadsPage(request.string("userId"), request));
        // Stores the upload for the user the request carries, then answers with the refreshed first page.
        server.post("/setUploads", request -> {
            String userId = request.string("userId");
            String fileName = request.string("fileName");
            String thumbnailName = request.string("thumbnailName");
            if (fileName != null && !server.data.files.containsKey(fileName))
                return failure("No such file: " + fileName);
            String description = request.string("description");
            if (fileName == null && (description == null || description.trim().isEmpty()))
                return failure("An upload needs a description or a file");
            Date now = new Date();
            JsonObject upload = new JsonObject();
            upload.addProperty("userId", userId);
            upload.addProperty("uploadId", server.data.nextId());
            upload.addProperty("uploadName", request.string("uploadName"));
            upload.addProperty("description", description);
            upload.addProperty("sentByDoctor", "true".equals(request.string("sentByDoctor")));
            upload.addProperty("uploadDate", new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(now));
            upload.addProperty("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(now));
            JsonArray medias = new JsonArray();
            if (fileName != null) {
                JsonObject media = new JsonObject();
                media.addProperty("fileName", fileName);
                if (thumbnailName != null && server.data.files.containsKey(thumbnailName))
                    media.addProperty("thumbnailName", thumbnailName);
                media.addProperty("fileType", fileType(fileName));
                medias.add(media);
            }
            upload.add("medias", medias);
            server.data.uploads.add(upload);
            JsonObject answer = uploadsPage(userId, null);
            answer.addProperty("message", "Upload saved");
            return answer;
        });
        // Two files at once, e.g. a picture and its smaller copy, each stored under its own name.
        server.post("/dualFileUpload", request -> {
            if (request.parts.get("file1") == null)
                return failure("No file");
            String name1 = name(request, "1");
            String name2 = name(request, "2");
            server.data.files.put(name1, request.parts.get("file1"));
            if (request.parts.get("file2") != null)
                server.data.files.put(name2, request.parts.get("file2"));
            JsonObject answer = success();
            answer.addProperty("fileName1", name1);
            answer.addProperty("fileName2", request.parts.get("file2") != null ? name2 : null);
            return answer;
        });
    }

    /** The name part sent with file1 or file2, else the file's own name. */
    private static String name(AppServer.Request request, String which) {
        String name = request.string("name" + which);
        return name != null ? name : request.fileNames.get("file" + which);
    }

    /**
     * One page of the user's uploads, newest first (the first page when request is null), narrowed by the
     * request's dates and parameter; with the parameters the user can filter by, those assigned from packages.
     */
    private JsonObject uploadsPage(String userId, AppServer.Request request) {
        int pageNo = 1;
        int size = 10;
        String from = null;
        String to = null;
        String parameterId = null;
        if (request != null) {
            pageNo = parseInt(request.string("pageNo"), 1);
            size = parseInt(request.string("size"), 10);
            from = blankToNull(request.string("fromDate"));
            to = blankToNull(request.string("toDate"));
            parameterId = blankToNull(request.string("parameterId"));
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject upload : server.data.uploads) {
            if (!String.valueOf(userId).equals(string(upload, "userId")))
                continue;
            String day = string(upload, "createdAt").substring(0, 10);
            if (from != null && day.compareTo(from) < 0 || to != null && day.compareTo(to) > 0)
                continue;
            if (parameterId != null && !parameterId.equals(string(upload, "parameterId")))
                continue;
            mine.add(upload);
        }
        Collections.reverse(mine);
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * size; i >= 0 && i < mine.size() && i < pageNo * size; i++) {
            JsonObject item = mine.get(i).deepCopy();
            item.remove("userId");
            page.add(item);
        }
        JsonArray parameterList = new JsonArray();
        Set<String> assigned = assignedOf(userId);
        synchronized (store()) {
            for (String[][] pack : PACKAGES) {
                for (int i = 1; i < pack.length; i++) {
                    if (assigned.contains(pack[i][1])) {
                        JsonObject parameter = new JsonObject();
                        parameter.addProperty("parameterId", pack[i][2]);
                        parameter.addProperty("parameterName", pack[i][3]);
                        parameterList.add(parameter);
                    }
                }
            }
        }
        JsonObject answer = success();
        answer.add("uploadList", page);
        answer.add("parameterList", parameterList);
        return answer;
    }

    /** A private post as the upload pages list it: its owner's upload of its files, dated now. */
    static JsonObject upload(JsonObject post) {
        Date now = new Date();
        JsonObject upload = new JsonObject();
        upload.addProperty("userId", string(post, "ownerId"));
        upload.addProperty("uploadId", string(post, "feedId"));
        upload.addProperty("description", string(post, "description"));
        upload.addProperty("parameterId", string(post, "parameterId"));
        upload.addProperty("sentByDoctor", false);
        upload.addProperty("uploadDate", new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(now));
        upload.addProperty("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(now));
        JsonArray medias = new JsonArray();
        for (JsonElement item : post.getAsJsonArray("mediaList")) {
            JsonObject media = new JsonObject();
            media.addProperty("fileName", string(item.getAsJsonObject(), "mediaName"));
            media.addProperty("thumbnailName", string(item.getAsJsonObject(), "thumbnailName"));
            media.addProperty("fileType", fileType(string(item.getAsJsonObject(), "mediaName")));
            media.addProperty("location", string(item.getAsJsonObject(), "location"));
            medias.add(media);
        }
        upload.add("medias", medias);
        return upload;
    }

    /** The kind the upload screens show a file as, from its extension. */
    private static String fileType(String fileName) {
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (IMAGES.contains(extension))
            return "image";
        if (VIDEOS.contains(extension))
            return "video";
        return "file";
    }

    private static JsonObject parameter(String[] row) {
        JsonObject parameter = new JsonObject();
        parameter.addProperty("configurationId", row[1]);
        parameter.addProperty("parameterId", row[2]);
        parameter.addProperty("parameterName", row[3]);
        parameter.addProperty("frequencyUnit", row[4]);
        parameter.addProperty("frequency", row[5]);
        parameter.addProperty("subCategory", row[0]);
        if (!row[6].isEmpty()) {
            parameter.addProperty("videoId", row[6]);
            parameter.addProperty("videoType", "youtube");
            parameter.addProperty("videoUrl", "https://www.youtube.com/watch?v=" + row[6]);
        }
        return parameter;
    }

    /** The package's parameter as /parameter/assign takes a new one: its name, category and days (1 Monday ... 7 Sunday). */
    private static JsonObject assignment(String[][] pack, String configurationId) {
        String[] row = null;
        for (int i = 1; i < pack.length; i++)
            if (pack[i][1].equals(configurationId))
                row = pack[i];
        JsonObject body = new JsonObject();
        body.addProperty("displayName", row[3]);
        body.addProperty("category", row[0]);
        body.addProperty("frequencyUnit", row[4]);
        JsonArray weekDays = new JsonArray();
        DateTimeFormatter names = DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH);
        for (String day : row[5].split(","))
            if (!day.trim().isEmpty())
                weekDays.add(String.valueOf(DayOfWeek.from(names.parse(day.trim())).getValue()));
        body.add("weekDays", weekDays);
        return body;
    }

    private static String[][] pack(String packageId) {
        for (String[][] pack : PACKAGES) {
            if (pack[0][0].equals(packageId))
                return pack;
        }
        return null;
    }

    private Store store() {
        synchronized (STORES) {
            Store store = STORES.get(server.data);
            if (store == null) {
                store = new Store();
                STORES.put(server.data, store);
            }
            return store;
        }
    }

    private Set<String> assignedOf(String userId) {
        synchronized (store()) {
            Set<String> assigned = store().assigned.get(userId);
            if (assigned == null) {
                assigned = new LinkedHashSet<>();
                store().assigned.put(userId, assigned);
            }
            return assigned;
        }
    }

    private static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    private static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", message);
        return answer;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String blankToNull(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    private static int parseInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return otherwise;
        }
    }

    private static List<String> strings(JsonElement element) {
        List<String> values = new ArrayList<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement value : element.getAsJsonArray()) {
                if (!value.isJsonNull())
                    values.add(value.getAsString());
            }
        }
        return values;
    }
}
