package standins;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the signage API (https://api.media-player.example, mapped to 127.0.0.1:443): an
 * HTTPS server keeping devices, organizations, OAuth tokens, the app config, content per device,
 * heartbeats and logs in memory, and serving the content files and RSS feeds it hands out. It
 * owns the pubsub stand-in; the public methods are the operator's side.
 */
public final class SignageApi {
    public static final String BASE_URL = "https://api.media-player.example";
    private static final String STOP_KEY = "standins.stop";
    private static final Pattern DEVICE_PATH = Pattern.compile("/device/([^/]+)(/playlist|/log)?");
    private static final JsonAdapter<Object> JSON = new Moshi.Builder()
            .add(Date.class, new Rfc3339DateJsonAdapter().nullSafe()).build().adapter(Object.class);
    // The start of an MP4 file (an ftyp box): nothing decodes video under Robolectric.
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
    private static SignageApi current;

    public final Pubsub pubsub;
    /** The app config that GET /application/config returns; a test may change its values. */
    public Map<String, Object> config;
    private final HttpsServer http;
    private Map<String, String[]> organizations;
    private Map<String, String> accessTokens, refreshTokens;
    private Map<String, Device> devices;
    private Map<String, Reply> files;
    private int lastId;

    private record Reply(int status, String type, byte[] body) {
    }

    private static final class Device {
        final String id;
        final Map<String, Object> info;
        final List<Map<String, Object>> content = new ArrayList<>(), heartbeats = new ArrayList<>(), logs = new ArrayList<>();
        String organization;

        Device(String id, Map<String, Object> info, String organization) {
            this.id = id;
            this.info = info;
            this.organization = organization;
        }
    }

    /**
     * Starts the API and pubsub stand-ins with empty state (emptying them if already running here;
     * servers left by another class loader, such as another Robolectric sandbox, are stopped).
     */
    public static synchronized SignageApi start() throws Exception {
        if (current == null) {
            if (System.getProperties().get(STOP_KEY) instanceof Runnable stop) {
                stop.run();
            }
            current = new SignageApi();
            System.getProperties().put(STOP_KEY, (Runnable) current::stop);
        }
        current.reset();
        return current;
    }

    private SignageApi() throws Exception {
        String keyStore = System.getProperty("javax.net.ssl.trustStore", "target/stubs.jks");
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        pubsub = new Pubsub(keyStore);
        try {
            http = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (IOException e) {
            pubsub.stop();
            throw e;
        }
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        synchronized (SignageApi.class) {
            http.stop(0);
            pubsub.stop();
            current = null;
            System.getProperties().remove(STOP_KEY);
        }
    }

    private synchronized void reset() {
        organizations = new HashMap<>();
        accessTokens = new HashMap<>();
        refreshTokens = new HashMap<>();
        devices = new LinkedHashMap<>();
        files = new HashMap<>();
        config = map("id", 1, "app_name", "Lanvira TV Player", "heartbeat_interval", 60, "api_server", BASE_URL,
                "mq_server", "https://notification.example/", "mq_port", 443);
    }

    // ---- HTTP side ----

    private void handle(HttpExchange exchange) throws IOException {
        byte[] in = exchange.getRequestBody().readAllBytes();
        Reply reply;
        try {
            @SuppressWarnings("unchecked")
            Map<String, Object> body = in.length == 0 ? new HashMap<>()
                    : (Map<String, Object>) JSON.fromJson(new String(in, StandardCharsets.UTF_8));
            synchronized (this) {
                reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), body,
                        exchange.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (Exception e) {
            reply = error(400, "Bad request: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        exchange.getResponseBody().write(reply.body());
        exchange.close();
    }

    private Reply route(String method, String path, Map<String, Object> body, String authorization) {
        if (method.equals("GET") && path.startsWith("/files/")) {
            Reply file = files.get(path.substring(7));
            return file != null ? file : error(404, "File not found");
        }
        if (method.equals("POST") && path.equals("/unauthorised-device")) {
            return json(200, register(body, null));
        }
        if (method.equals("POST") && path.equals("/oauth2/token")) {
            return token(body);
        }
        String organization = authorization != null && authorization.startsWith("Bearer ")
                ? accessTokens.get(authorization.substring(7)) : null;
        if (organization == null) {
            return error(401, "Invalid or expired access token");
        }
        if (method.equals("GET") && path.equals("/application/config")) {
            return json(200, config);
        }
        if (method.equals("POST") && path.equals("/device")) {
            return json(200, register(body, organization));
        }
        Matcher m = DEVICE_PATH.matcher(path);
        Device device = m.matches() ? devices.get(m.group(1)) : null;
        if (device == null || !organization.equals(device.organization)) {
            return error(404, "Device not found");
        }
        switch (method + (m.group(2) == null ? "" : m.group(2))) {
            case "GET":
                return json(200, device.info);
            case "PUT":
                device.heartbeats.add(body);
                device.info.putAll(body);
                device.info.put("device_id", device.id);
                return json(200, device.info);
            case "GET/playlist":
                return json(200, device.content);
            case "POST/log":
                device.logs.add(body);
                return json(201, body);
            default:
                return error(405, "Method not allowed");
        }
    }

    private Map<String, Object> register(Map<String, Object> info, String organization) {
        Device device = new Device(UUID.randomUUID().toString().substring(0, 8), info, organization);
        info.put("device_id", device.id);
        devices.put(device.id, device);
        return info;
    }

    private Reply token(Map<String, Object> request) {
        String organization;
        if ("refresh_token".equals(request.get("grant_type"))) {
            organization = refreshTokens.remove(String.valueOf(request.get("refresh_token")));
        } else {
            String[] credentials = organizations.get(String.valueOf(request.get("client_id")));
            boolean valid = credentials != null && "password".equals(request.get("grant_type"))
                    && credentials[0].equals(request.get("client_secret"))
                    && credentials[1].equals(request.get("username")) && credentials[2].equals(request.get("password"));
            organization = valid ? (String) request.get("client_id") : null;
        }
        if (organization == null) {
            return error(401, "Invalid client or user credentials");
        }
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        accessTokens.put(access, organization);
        refreshTokens.put(refresh, organization);
        return json(200, map("access_token", access, "refresh_token", refresh, "token_type", "bearer", "expires_in", 3600));
    }

    private static Reply json(int status, Object value) {
        return new Reply(status, "application/json", JSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int status, String message) {
        return json(status, map("status", status, "code", status, "message", message));
    }

    /** Serves this body at /files/{name} (name may hold folders) and returns its URL. */
    public synchronized String serve(String name, String type, byte[] body) {
        files.put(name, new Reply(200, type, body));
        return BASE_URL + "/files/" + name;
    }

    /** An ordered JSON object from key, value pairs. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // ---- Operator side ----

    public synchronized void createOrganization(String clientId, String clientSecret, String username, String password) {
        organizations.put(clientId, new String[]{clientSecret, username, password});
    }

    /** Assigns a registered device to an organization and pushes DEVICE_ORG_ASSIGN with its credentials. */
    public synchronized void assignDevice(String deviceId, String clientId) {
        String[] credentials = organizations.get(clientId);
        devices.get(deviceId).organization = clientId;
        pubsub.send(deviceId, JSON.toJson(map("command", "DEVICE_ORG_ASSIGN", "options", map("client_id", clientId,
                "client_secret", credentials[0], "username", credentials[1], "password", credentials[2]))));
    }

    /** Ids of the registered devices, oldest first. */
    public synchronized List<String> deviceIds() {
        return new ArrayList<>(devices.keySet());
    }

    /** Every access token issued so far stops working (refresh tokens stay valid). */
    public synchronized void expireTokens() {
        accessTokens.clear();
    }

    /** The device statuses received by PUT /device/{id}, oldest first. */
    public synchronized List<Map<String, Object>> heartbeats(String deviceId) {
        return new ArrayList<>(devices.get(deviceId).heartbeats);
    }

    /** The device logs received by POST /device/{id}/log, oldest first. */
    public synchronized List<Map<String, Object>> logs(String deviceId) {
        return new ArrayList<>(devices.get(deviceId).logs);
    }

    public void sendAlert(String deviceId, String text, String textColor, String backgroundColor, int seconds) {
        pubsub.send(deviceId, JSON.toJson(map("command", "ALERT", "options", map("text", text,
                "text_color", textColor, "background_color", backgroundColor, "clear_alert_after", seconds))));
    }

    /** Pushes a command without options, such as SCHEDULE_UPDATE. */
    public void sendCommand(String deviceId, String command) {
        pubsub.send(deviceId, JSON.toJson(map("command", command)));
    }

    /**
     * Adds content (a playlist on a schedule, or none for looping content) to the device's list
     * and pushes PLAYLIST_UPDATE; returns the content id.
     */
    public synchronized int assignContent(String deviceId, Map<String, Object> playlist, Map<String, Object> schedule, boolean isDefault) {
        int id = ++lastId;
        devices.get(deviceId).content.add(map("id", id, "device", map("device_id", deviceId), "playlist", playlist,
                "schedule", schedule, "isDefault", isDefault));
        sendCommand(deviceId, "PLAYLIST_UPDATE");
        return id;
    }

    /** Removes all content from the device's list and pushes PLAYLIST_UPDATE. */
    public synchronized void removeAllContent(String deviceId) {
        devices.get(deviceId).content.clear();
        sendCommand(deviceId, "PLAYLIST_UPDATE");
    }

    /** A playlist of the given items, played in this order; template and widgets may be null. */
    @SafeVarargs
    public final synchronized Map<String, Object> playlist(String name, Map<String, Object> template,
                                                           List<Map<String, Object>> widgets, Map<String, Object>... items) {
        for (int i = 0; i < items.length; i++) {
            items[i].put("play_order", i + 1);
        }
        return map("id", ++lastId, "name", name, "isVertical", false, "playlistItems", List.of(items),
                "playlistTemplate", template, "playlistWidgets", widgets);
    }

    /**
     * A playlist item: kind "image" or "video" is a file this server makes and serves, any other
     * kind is the URL of a web page. validFrom and validTo may be null.
     */
    public synchronized Map<String, Object> item(String kind, int seconds, Date validFrom, Date validTo) {
        int id = ++lastId;
        Map<String, Object> file = null;
        int type = 3;
        if (kind.equals("image") || kind.equals("video")) {
            type = kind.equals("image") ? 1 : 2;
            String name = "file" + id + (type == 1 ? ".png" : ".mp4");
            byte[] body = type == 1 ? png(id) : MP4;
            String url = serve(name, type == 1 ? "image/png" : "video/mp4", body);
            file = map("id", id, "uploaded_name", name, "extension", name.substring(name.length() - 3), "size", body.length,
                    "type_string", kind, "file_type", type, "thumbnail_url", url, "url", url);
        }
        return map("id", id, "file", file, "web_view_url", file == null ? kind : null, "duration", seconds,
                "type_string", file == null ? "web" : kind, "type", type, "valid_from", validFrom, "valid_to", validTo);
    }

    /** A playlist template: templateId 1 full screen, 2 split screen; rssFeedUrl may be null. */
    public synchronized Map<String, Object> template(int templateId, boolean logo, String rssFeedUrl) {
        int id = ++lastId;
        return map("id", id, "show_logo", logo, "logoFile", logo ? serve("logo" + id + ".png", "image/png", png(id)) : null,
                "template", map("id", templateId, "name", templateId == 2 ? "Split screen" : "Full screen"),
                "background_color", "#000000", "container_color", "#000000", "top_bar_color", "#202020",
                "font_family", "montserrat", "rss_feed_url", rssFeedUrl, "rss_background_color", "#000000",
                "rss_foreground_color", "#FFFFFF", "rss_show_logo", false, "rss_speed", "1");
    }

    /** A playlist widget: type 1 clock, 3 connection status, 4 news feed (url: a feed), 5 QR code (url: its text). */
    public synchronized Map<String, Object> widget(int type, String url) {
        String name = new String[]{"", "clock", "", "status", "news", "qrcode"}[type];
        return map("id", ++lastId, "widget", map("id", ++lastId, "name", name, "type", type, "type_string", name, "url", url));
    }

    /** A schedule; repeatInterval "daily" or "weekly" makes it repeat, null makes it one-time. */
    public synchronized Map<String, Object> schedule(Date start, Date end, String repeatInterval, Integer repeatEndAfterCount,
                                                     String repeatDay, String repeatDailyTiming) {
        int id = ++lastId;
        return map("id", id, "name", "Schedule " + id, "start", start, "end", end, "is_repeat", repeatInterval != null,
                "repeat_interval", repeatInterval, "repeat_end_after_count", repeatEndAfterCount,
                "repeat_day", repeatDay, "repeat_daily_timing", repeatDailyTiming);
    }

    /** Serves an RSS 2.0 feed with one item per title; returns its URL. */
    public synchronized String feed(String title, String... itemTitles) {
        int id = ++lastId;
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>")
                .append(escape(title)).append("</title><link>").append(BASE_URL).append("</link><description>")
                .append(escape(title)).append("</description>");
        for (int i = 0; i < itemTitles.length; i++) {
            String link = BASE_URL + "/news/" + id + "/" + i;
            xml.append("<item><title>").append(escape(itemTitles[i])).append("</title><link>").append(link)
                    .append("</link><description>").append(escape(itemTitles[i])).append("</description><pubDate>")
                    .append(rfc822.format(new Date())).append("</pubDate><guid>").append(link).append("</guid></item>");
        }
        return serve("feed" + id + ".xml", "application/rss+xml", xml.append("</channel></rss>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A 320x180 PNG: a colour chosen by n with a lighter square whose place also depends on n. */
    private static byte[] png(int n) {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color color = Color.getHSBColor((n * 0.13f) % 1, 0.7f, 0.8f);
        g.setColor(color);
        g.fillRect(0, 0, 320, 180);
        g.setColor(color.brighter().brighter());
        g.fillRect(20 + (n * 37) % 200, 40, 100, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
