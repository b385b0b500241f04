/*
 * Sends a request body by HTTP POST to a path under Constants.BASE_URL and returns the whole
 * answer as UTF-8 text.
 */
package org.synebex.lib.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cyvorio.helthcius.utility.Constants;

/**
 * Class Name: NetworkMgr.
 * Posts a JSON request to the app's server and gives back the answer's text.
 */
public class NetworkMgr {

    /**
     * @return the body of the answer, or null when the call fails.
     */
    public String executePost(String request, String path) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(Constants.BASE_URL + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(request.getBytes("UTF-8"));
            out.close();
            // Statuses of 400 and above, such as 404, are read from the error stream, so an HTTP
            // error still returns its body text; null comes only from a thrown exception.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // When no stream is available, the loop is skipped and the result is an empty string.
            while (in != null && (read = in.read(buffer)) != -1)
                body.write(buffer, 0, read);
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and on failure; connection stays null only if building or opening
            // the URL threw.
            if (connection != null)
                connection.disconnect();
        }
    }
}
