// Stand-in for leocardz link-preview (not served by any registry): finds the first link in a text, reads that page on a background
// thread (title, description and images) and answers through the callback on the main thread.
package com.leocardz.link.preview.library;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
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

public class TextCrawler {

    private static final int TIMEOUT_MILLIS = 15000;
    private static final int MAX_BYTES = 512 * 1024;
    private static final int MAX_REDIRECTS = 5;
    private static final Pattern LINK = Pattern.compile("(https?://|www\\.)[^\\s<>\"]+", Pattern.CASE_INSENSITIVE);
    private static final Pattern META = Pattern.compile("<meta\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "TextCrawler");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void makePreview(final LinkPreviewCallback callback, final String text) {
        // onPre is posted to the main looper, so in this stub it runs only after makePreview has
        // returned; the library calls it from its AsyncTask's onPreExecute, inside the makePreview
        // call itself.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPre();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SourceContent content = new SourceContent();
                boolean isNull;
                try {
                    read(firstLink(text), content);
                    isNull = false;
                } catch (Exception e) {
                    content = new SourceContent();
                    isNull = true;
                }
                final SourceContent result = content;
                final boolean failed = isNull;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPos(result, failed);
                    }
                });
            }
        });
    }

    private static String firstLink(String text) throws IOException {
        if (text == null || text.trim().isEmpty()) {
            throw new IOException("No link given");
        }
        Matcher matcher = LINK.matcher(text);
        String link = matcher.find() ? matcher.group() : text.trim();
        if (!link.toLowerCase(Locale.ROOT).startsWith("http://") && !link.toLowerCase(Locale.ROOT).startsWith("https://")) {
            link = "http://" + link;
        }
        return link;
    }

    private static void read(String address, SourceContent content) throws IOException {
        URL url = new URL(address);
        HttpURLConnection connection = null;
        for (int hop = 0; ; hop++) {
            connection = (HttpURLConnection) url.openConnection();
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
            break;
        }
        String contentType = connection.getContentType();
        URL finalUrl = connection.getURL();
        content.setFinalUrl(finalUrl.toString());
        if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("image/")) {
            connection.disconnect();
            content.getImages().add(finalUrl.toString());
            return;
        }
        String html;
        try (InputStream in = connection.getInputStream()) {
            html = new String(HtmlText.readAtMost(in, MAX_BYTES), HtmlText.charsetOf(contentType));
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
        content.setTitle(title);
        content.setDescription(description == null ? "" : description);

        String image = meta.get("og:image");
        if (image != null && !image.isEmpty()) {
            content.getImages().add(new URL(finalUrl, image).toString());
        }
        Matcher images = IMG.matcher(html);
        while (images.find()) {
            String source = HtmlText.attributes(images.group()).get("src");
            if (source != null && !source.isEmpty() && !source.startsWith("data:")) {
                String absolute = new URL(finalUrl, HtmlText.unescape(source).trim()).toString();
                if (!content.getImages().contains(absolute)) {
                    content.getImages().add(absolute);
                }
            }
        }
    }
}
