// Stand-in for mega4tech linkpreview (not served by any registry): reads a page on a background thread (title, description,
// site name, first image, which it saves to the cache folder) and answers the listener on the main thread.
package com.mega4tech.linkpreview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import html.HtmlText;

public class LinkUtil {

    private static final int TIMEOUT_MILLIS = 15000;
    private static final int MAX_PAGE_BYTES = 512 * 1024;
    private static final int MAX_REDIRECTS = 5;
    private static final Pattern META = Pattern.compile("<meta\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private static LinkUtil instance;

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "LinkUtil");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LinkUtil() {
    }

    public static synchronized LinkUtil getInstance() {
        if (instance == null) {
            instance = new LinkUtil();
        }
        return instance;
    }

    public void getLinkPreview(Context context, final String link, final GetLinkPreviewListener listener) {
        final File cacheDir = new File(context.getCacheDir(), "link-previews");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final LinkPreview preview = read(link, cacheDir);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(preview);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(e);
                        }
                    });
                }
            }
        });
    }

    private static LinkPreview read(String link, File cacheDir) throws IOException {
        if (link == null || link.trim().isEmpty()) {
            throw new IOException("No link given");
        }
        String address = link.trim();
        if (!address.toLowerCase(Locale.ROOT).startsWith("http://") && !address.toLowerCase(Locale.ROOT).startsWith("https://")) {
            address = "http://" + address;
        }
        HttpURLConnection connection = open(new URL(address));
        String html;
        URL finalUrl;
        try {
            String contentType = connection.getContentType();
            if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("image/")) {
                throw new IOException("Image");
            }
            finalUrl = connection.getURL();
            try (InputStream in = connection.getInputStream()) {
                html = new String(HtmlText.readAtMost(in, MAX_PAGE_BYTES), HtmlText.charsetOf(contentType));
            }
        } finally {
            connection.disconnect();
        }

        Map<String, String> meta = new HashMap<>();
        Matcher tags = META.matcher(html);
        while (tags.find()) {
            Map<String, String> attributes = HtmlText.attributes(tags.group());
            String key = attributes.containsKey("property") ? attributes.get("property") : attributes.get("name");
            String value = attributes.get("content");
            if (key != null && value != null && !meta.containsKey(key.toLowerCase(Locale.ROOT))) {
                meta.put(key.toLowerCase(Locale.ROOT), HtmlText.unescape(value).trim());
            }
        }
        String title = meta.get("og:title");
        if (title == null || title.isEmpty()) {
            Matcher matcher = TITLE.matcher(html);
            title = matcher.find() ? HtmlText.unescape(matcher.group(1)).replaceAll("\\s+", " ").trim() : "";
        }
        String description = meta.get("description");
        if (description == null || description.isEmpty()) {
            description = meta.get("og:description");
        }
        String image = meta.get("og:image");
        if (image == null || image.isEmpty()) {
            image = null;
            Matcher images = IMG.matcher(html);
            while (image == null && images.find()) {
                String source = HtmlText.attributes(images.group()).get("src");
                if (source != null && !source.isEmpty() && !source.startsWith("data:")) {
                    image = HtmlText.unescape(source).trim();
                }
            }
        }
        File imageFile = null;
        if (image != null) {
            try {
                imageFile = download(new URL(finalUrl, image), cacheDir);
            } catch (IOException e) {
                imageFile = null;
            }
        }
        return new LinkPreview(title, description == null ? "" : description, meta.get("og:site_name"), imageFile);
    }

    private static HttpURLConnection open(URL url) throws IOException {
        for (int hop = 0; ; hop++) {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android) LinkPreview");
            int status = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            if (status >= 300 && status < 400 && location != null && hop < MAX_REDIRECTS) {
                connection.disconnect();
                url = new URL(url, location);
                continue;
            }
            if (status >= 400) {
                connection.disconnect();
                throw new IOException("HTTP " + status + " for " + url);
            }
            return connection;
        }
    }

    private static File download(URL url, File cacheDir) throws IOException {
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IOException("Cannot create " + cacheDir);
        }
        File file = new File(cacheDir, Integer.toHexString(url.toString().hashCode()) + ".img");
        HttpURLConnection connection = open(url);
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
        return file;
    }
}
