// Stand-in for the app's own content server, which cannot be had here.
package com.example.standin.server;

/*
 * It serves the remote ad config, the funny-video lists, the memes catalogue and stickers, the
 * beat-video templates and the media files, all from its own catalogue under stubs/server-data.
 * The app reaches it only through R.string.server_url. Plain Java: JDK HTTP server and Gson, no
 * Android classes.
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * ensureStarted() starts one server per JVM on port 8089, and accepts a server already answering
 * /config there when the port is taken. handle() routes each request by path and checks the
 * method; an HttpError becomes a plain-text status, and other runtime failures become a 500 if no
 * headers went out yet. JSON answers are rebuilt from the catalogue read once at construction. The
 * base URL from the request's Host header goes in front of funny-video paths and in place of
 * {base} in the config. Template zips are built on first request and cached per name, and media
 * and sticker files are served below their root with single byte-range support.
 */
public class ContentServer {

    public static final int PORT = 8089;
    /** Placeholder in catalogue strings that stands for the base URL the client used. */
    private static final String BASE_MARK = "{base}";
    private static final int LATEST_COUNT = 3;

    /** The running server is kept in the system properties, so that every class loader of this JVM
     *  (Robolectric makes one per sandbox) sees the same one. */
    private static final String RUNNING = "standin.server.running";

    private final HttpServer http;
    private final File dataDir;
    private final JsonObject catalogue;
    private final String startedBase;
    private final Map<String, byte[]> zips = new ConcurrentHashMap<>();

    private ContentServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        File catalogueFile = new File(dataDir, "catalogue.json");
        try (Reader reader = new InputStreamReader(Files.newInputStream(catalogueFile.toPath()), StandardCharsets.UTF_8)) {
            this.catalogue = new Gson().fromJson(reader, JsonObject.class);
        }
        this.startedBase = "http://127.0.0.1:" + port + "/";
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server on port 8089 unless it already runs; returns its base URL. */
    public static String ensureStarted() {
        String base = "http://127.0.0.1:" + PORT + "/";
        synchronized (System.getProperties()) {
            if (System.getProperties().get(RUNNING) != null) {
                return base;
            }
            try {
                System.getProperties().put(RUNNING, new ContentServer(PORT, dataDir()).http);
                return base;
            } catch (BindException e) {
                // Another JVM (the README command, another test fork) may already serve the port;
                // stop() cannot end that one.
                if (answers(base + "config")) {
                    return base;
                }
                throw new IllegalStateException("port " + PORT + " is taken", e);
            } catch (IOException e) {
                throw new IllegalStateException("content server could not start", e);
            }
        }
    }

    /** Stops the server started by this process, so callers can see the server down. */
    public static void stop() {
        Object http = System.getProperties().remove(RUNNING);
        if (http != null) {
            ((HttpServer) http).stop(0);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        ContentServer server = new ContentServer(port, dataDir());
        System.out.println("Content stand-in serving " + server.dataDir.getAbsolutePath() + " at " + server.startedBase);
    }

    private static File dataDir() throws IOException {
        File dir = new File(System.getProperty("standin.data", "stubs/server-data"));
        if (!new File(dir, "catalogue.json").isFile()) {
            throw new IOException("no catalogue.json under " + dir.getAbsolutePath()
                    + " (run from the project root or set -Dstandin.data)");
        }
        return dir;
    }

    private static boolean answers(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            int code = c.getResponseCode();
            c.disconnect();
            return code == 200;
        } catch (IOException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Test switch: the system property standin.delayMillis=N holds every answer back N ms.
            Thread.sleep(Long.getLong("standin.delayMillis", 0));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            if (path.equals("/config")) {
                requireGet(ex);
                sendJson(ex, 200, config(baseOf(ex)));
            } else if (path.startsWith("/ads/link/")) {
                requireGet(ex);
                adLink(ex, path.substring("/ads/link/".length()));
            } else if (path.startsWith("/funny/")) {
                Map<String, String> params = params(ex);
                funny(ex, path.substring("/funny/".length()), params.get("cat_name"));
            } else if (path.startsWith("/Emoji/")) {
                if (!method.equals("POST")) {
                    throw new HttpError(405, "POST only");
                }
                if (!params(ex).containsKey("Emoji")) {
                    throw new HttpError(400, "form field Emoji missing");
                }
                sendJson(ex, 200, emoji());
            } else if (path.startsWith("/stickers/")) {
                requireGet(ex);
                sendFile(ex, new File(dataDir, "stickers"), path.substring("/stickers/".length()));
            } else if (path.equals("/beat/api")) {
                if (!method.equals("POST")) {
                    throw new HttpError(405, "POST only");
                }
                Map<String, String> params = params(ex);
                sendJson(ex, 200, beatList(params.get("type"), params.get("cat_id")));
            } else if (path.startsWith("/beat/zip/") && path.endsWith(".zip")) {
                requireGet(ex);
                String vname = path.substring("/beat/zip/".length(), path.length() - ".zip".length());
                sendBytes(ex, templateZip(vname), "application/zip");
            } else if (path.startsWith("/media/")) {
                requireGet(ex);
                sendFile(ex, new File(dataDir, "media"), path.substring("/media/".length()));
            } else {
                throw new HttpError(404, "not found");
            }
        } catch (HttpError e) {
            byte[] body = e.getMessage().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(e.code, body.length);
            ex.getResponseBody().write(body);
        } catch (RuntimeException e) {
            if (ex.getResponseCode() == -1) {
                ex.sendResponseHeaders(500, -1);
            }
        } finally {
            ex.close();
        }
    }

    private static void requireGet(HttpExchange ex) {
        String m = ex.getRequestMethod();
        if (!m.equals("GET") && !m.equals("HEAD")) {
            throw new HttpError(405, "GET only");
        }
    }

    /** The base URL as the client addressed it, so returned URLs work from an emulator too. */
    private String baseOf(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null || host.isEmpty() ? startedBase : "http://" + host + "/";
    }

    /** Query-string parameters merged with url-encoded form fields of the body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> out = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), out);
        if (ex.getRequestMethod().equals("POST")) {
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), out);
        }
        return out;
    }

    private static void parseForm(String raw, Map<String, String> out) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    // ---------------------------------------------------------------- remote config

    private JsonObject config(String base) {
        return (JsonObject) expand(catalogue.getAsJsonObject("config"), base);
    }

    /** Copies a catalogue value, replacing the base placeholder in every string. */
    private static JsonElement expand(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                o.add(m.getKey(), expand(m.getValue(), base));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                a.add(expand(item, base));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(e.getAsString().replace(BASE_MARK, base));
        }
        return e;
    }

    private void adLink(HttpExchange ex, String name) throws IOException {
        JsonObject links = catalogue.getAsJsonObject("adLinks");
        if (!links.has(name)) {
            throw new HttpError(404, "no such ad");
        }
        String title = links.get(name).getAsString().replace("&", "&amp;").replace("<", "&lt;");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>Local stand-in landing page.</p></body></html>";
        sendBytes(ex, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    // ---------------------------------------------------------------- funny videos

    private void funny(HttpExchange ex, String what, String catName) throws IOException {
        String base = baseOf(ex);
        JsonObject funny = catalogue.getAsJsonObject("funny");
        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        if (what.equals("categories")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : funny.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("thumb", base + c.get("thumb").getAsString());
                item.addProperty("cat_name", c.get("cat_name").getAsString());
                list.add(item);
            }
            out.add("categories", list);
        } else if (what.equals("videos") || what.equals("latest")) {
            List<JsonObject> videos = new ArrayList<>();
            for (JsonElement e : funny.getAsJsonArray("videos")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("cat_name").getAsString().equals(catName)) {
                    videos.add(v);
                }
            }
            if (what.equals("latest")) {
                // ISO dates sort as text; newest first, the first few only.
                videos.sort(Comparator.comparing((JsonObject v) -> v.get("added").getAsString()).reversed());
                videos = videos.subList(0, Math.min(LATEST_COUNT, videos.size()));
            }
            JsonArray list = new JsonArray();
            for (JsonObject v : videos) {
                list.add(videoItem(v, base));
            }
            out.add("videos", list);
        } else {
            throw new HttpError(404, "not found");
        }
        sendJson(ex, 200, out);
    }

    private static JsonObject videoItem(JsonObject v, String base) {
        JsonObject item = new JsonObject();
        item.addProperty("id", v.get("id").getAsString());
        item.addProperty("cat_name", v.get("cat_name").getAsString());
        item.addProperty("video_name", v.get("video_name").getAsString());
        item.addProperty("vthumb", base + v.get("thumb").getAsString());
        item.addProperty("videourl", base + v.get("file").getAsString());
        item.addProperty("views", String.valueOf(v.get("views").getAsLong()));
        item.addProperty("vlikes", String.valueOf(v.get("likes").getAsLong()));
        item.addProperty("vduration", String.valueOf(v.get("seconds").getAsInt()));
        return item;
    }

    // ---------------------------------------------------------------- memes

    private JsonObject emoji() {
        JsonObject memes = catalogue.getAsJsonObject("memes");
        List<JsonObject> cats = new ArrayList<>();
        for (JsonElement e : memes.getAsJsonArray("categories")) {
            cats.add(e.getAsJsonObject());
        }
        cats.sort(Comparator.comparingInt(c -> Integer.parseInt(c.get("priority").getAsString())));
        JsonArray categories = new JsonArray();
        for (JsonObject c : cats) {
            String catId = c.get("id").getAsString();
            JsonArray data = new JsonArray();
            for (JsonElement s : c.getAsJsonArray("stickers")) {
                JsonObject sticker = s.getAsJsonObject();
                JsonObject d = new JsonObject();
                d.addProperty("emoji_cat_id", catId);
                d.addProperty("emoji_font_name", sticker.get("font").getAsString());
                d.addProperty("emoji_jsondata", sticker.get("file").getAsString());
                d.addProperty("id", sticker.get("id").getAsString());
                data.add(d);
            }
            JsonObject cat = new JsonObject();
            cat.addProperty("emoji_cat_id", catId);
            cat.addProperty("emoji_cat_name", c.get("name").getAsString());
            cat.addProperty("emoji_cat_priority", c.get("priority").getAsString());
            cat.add("data", data);
            categories.add(cat);
        }
        JsonArray captions = new JsonArray();
        for (JsonElement e : memes.getAsJsonArray("captions")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject cap = new JsonObject();
            cap.addProperty("short_cap", c.get("text").getAsString());
            cap.addProperty("short_cap_id", c.get("id").getAsString());
            captions.add(cap);
        }
        JsonObject out = new JsonObject();
        out.add("Categories", categories);
        out.add("ShortCaptions", captions);
        return out;
    }

    // ---------------------------------------------------------------- beat videos

    private JsonObject beatList(String type, String catId) {
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        if (!"getVideos".equals(type)) {
            out.addProperty("status", 0);
            out.addProperty("message", "unknown type");
            out.add("category_data", list);
            return out;
        }
        boolean all = catId == null || catId.isEmpty() || catId.equalsIgnoreCase("all");
        for (JsonElement e : catalogue.getAsJsonObject("beat").getAsJsonArray("templates")) {
            JsonObject t = e.getAsJsonObject();
            if (!all && !t.get("cat_id").getAsString().equals(catId)) {
                continue;
            }
            String vname = t.get("vname").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("id", t.get("id").getAsString());
            item.addProperty("vname", vname);
            item.addProperty("preview", "media/beat/" + vname + ".mp4");
            item.addProperty("zip", "beat/zip/" + vname + ".zip");
            item.addProperty("thumb", "media/beat/" + vname + ".jpg");
            item.addProperty("type", t.get("type").getAsInt());
            item.addProperty("isNew", t.get("isNew").getAsString());
            item.addProperty("ds", t.get("ds").getAsString());
            list.add(item);
        }
        out.addProperty("status", 1);
        out.addProperty("message", "success");
        out.add("category_data", list);
        return out;
    }

    private JsonObject template(String vname) {
        for (JsonElement e : catalogue.getAsJsonObject("beat").getAsJsonArray("templates")) {
            if (e.getAsJsonObject().get("vname").getAsString().equals(vname)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Packs <vname>/ with the template's own files and the shared music, font and overlay. */
    private byte[] templateZip(String vname) throws IOException {
        JsonObject t = template(vname);
        if (t == null) {
            throw new HttpError(404, "no such template");
        }
        byte[] cached = zips.get(vname);
        if (cached != null) {
            return cached;
        }
        File own = new File(dataDir, "beat/templates/" + vname);
        File common = new File(dataDir, "beat/common");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(vname + "/"));
            zip.closeEntry();
            addFile(zip, vname + "/data.json", new File(own, "data.json"));
            zip.putNextEntry(new ZipEntry(vname + "/images/"));
            zip.closeEntry();
            File[] images = new File(own, "images").listFiles();
            if (images != null) {
                Arrays.sort(images);
                for (File image : images) {
                    addFile(zip, vname + "/images/" + image.getName(), image);
                }
            }
            addFile(zip, vname + "/music.mp3", new File(common, "music.mp3"));
            addFile(zip, vname + "/font.ttf", new File(common, "font.ttf"));
            if ("1".equals(t.get("isNew").getAsString())) {
                addFile(zip, vname + "/overlay.mp4", new File(common, "overlay.mp4"));
            }
        }
        byte[] built = bytes.toByteArray();
        zips.put(vname, built);
        return built;
    }

    private static void addFile(ZipOutputStream zip, String name, File file) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(Files.readAllBytes(file.toPath()));
        zip.closeEntry();
    }

    // ---------------------------------------------------------------- responses

    private static void sendJson(HttpExchange ex, int code, JsonElement json) throws IOException {
        byte[] body = new Gson().toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    /** Serves a file below root; honours a single byte range, as media players ask for. */
    private static void sendFile(HttpExchange ex, File root, String rawRel) throws IOException {
        String rel = URLDecoder.decode(rawRel, "UTF-8");
        File file = new File(root, rel).getCanonicalFile();
        if (!file.getPath().startsWith(root.getCanonicalPath() + File.separator) || !file.isFile()) {
            throw new HttpError(404, "not found");
        }
        byte[] data = Files.readAllBytes(file.toPath());
        String type = contentType(file.getName());
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] ends = range.substring("bytes=".length()).trim().split("-", -1);
            long from;
            long to;
            try {
                if (ends[0].isEmpty()) {
                    from = Math.max(0, data.length - Long.parseLong(ends[1]));
                    to = data.length - 1;
                } else {
                    from = Long.parseLong(ends[0]);
                    to = ends[1].isEmpty() ? data.length - 1 : Math.min(Long.parseLong(ends[1]), data.length - 1);
                }
            } catch (NumberFormatException e) {
                throw new HttpError(400, "bad range");
            }
            if (from >= data.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                throw new HttpError(416, "range not satisfiable");
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            int len = (int) (to - from + 1);
            if (ex.getRequestMethod().equals("HEAD")) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
                ex.sendResponseHeaders(206, -1);
                return;
            }
            ex.sendResponseHeaders(206, len);
            ex.getResponseBody().write(data, (int) from, len);
            return;
        }
        sendBytes(ex, data, type);
    }

    private static void sendBytes(HttpExchange ex, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, data.length);
        OutputStream out = ex.getResponseBody();
        if (Boolean.getBoolean("standin.cutBodies")) {
            // Test switch: the connection drops half-way through the announced body.
            out.write(data, 0, data.length / 2);
            out.flush();
            return;
        }
        out.write(data);
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".json")) return "application/json";
        if (n.endsWith(".zip")) return "application/zip";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".ttf")) return "font/ttf";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static final class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
