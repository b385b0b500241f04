// Part of the stand-in for the app's REST server: file uploads, stored in memory and served back, and the app's
// newest version.
package server;

import com.google.gson.JsonObject;

class FileRoutes {

    FileRoutes(final AppServer server) {
        // The app sends the file and the name to store it under; the answer echoes that name.
        server.post("/fileUpload", request -> {
            String name = request.string("name");
            if (name == null)
                name = request.fileNames.get("file");
            server.data.files.put(name, request.parts.get("file"));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("fileName", name);
            return answer;
        });
        server.post("/v4/appUpdatePrompt", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("version", String.valueOf(server.data.appVersion));
            return answer;
        });
        server.get(AppServer.FILES_PATH + "{name}", request -> {
            byte[] file = server.data.files.get(request.params.get("name"));
            // Else an icon the parameter catalogue names, kept beside it.
            if (file == null && request.params.get("name").endsWith(".png"))
                file = MemberTaskRoutes.catalogueFile(request.params.get("name"));
            if (file == null)
                throw new IllegalArgumentException("No such file: " + request.params.get("name"));
            return file;
        });
    }
}
