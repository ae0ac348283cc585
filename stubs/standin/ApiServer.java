/*
 * Stand-in for VK's and Odnoklassniki's servers and pages, which can't be reached from here.
 *
 * start() runs one HTTP server on a loopback port, writes that port to the system property
 * "standin.port", and sends every https URL of this JVM there, so the SDKs' own calls to
 * https://api.vk.com/method/<name>, to VK's photo upload and to https://api.ok.ru/fb.do reach it
 * unchanged. It answers from a small data set of its own (a signed-in user and three friends, two
 * of whom have the game) and from what it stored, in VK's and OK's JSON shapes and error objects.
 *
 * answerPage plays the sign-in and widget pages that the SDKs open in a WebView: it hands the
 * page's WebViewClient the redirect that the page would give, so the SDKs read it themselves.
 */
package standin;

import android.net.Uri;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ApiServer {

    public static final String PORT_PROPERTY = "standin.port";

    /** The people: the first is the signed-in user, the others are that user's friends. */
    private static final String[][] PEOPLE = {
            {"Ivan", "Petrov"}, {"Anna", "Smirnova"}, {"Oleg", "Sidorov"}, {"Maria", "Kuznetsova"}};
    /** How many friends, from the first, have the game installed. */
    private static final int APP_FRIENDS = 2;
    private static final int VK_FIRST_ID = 1001;
    private static final long OK_FIRST_UID = 570000000001L;
    private static final int WALL_ALBUM = -14;

    private static HttpServer server;
    /** VK access tokens issued by the sign-in page, with the scope granted. */
    private static final Map<String, String> vkTokens = new ConcurrentHashMap<>();
    /** OK access tokens issued by the sign-in page, with their session secret keys. */
    private static final Map<String, String> okSessions = new ConcurrentHashMap<>();
    /** Uploaded photos not yet saved: upload id, then the hash of the bytes. */
    private static final Map<String, String> uploads = new ConcurrentHashMap<>();
    /** Everything stored (posts, photos, requests, invitations, groups joined); an id is its place. */
    private static final List<JSONObject> stored = new ArrayList<>();

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", ApiServer::serve);
            server.start();
        }
        System.setProperty(PORT_PROPERTY, String.valueOf(server.getAddress().getPort()));
        try {
            // Every https URL in this JVM, not only VK's and OK's, is sent to the loopback server.
            // That server answers 404 for any host it does not play, so no real host is reached.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    // The port is read on each call: a factory can be set only once per JVM.
                    return new URL("http://127.0.0.1:" + System.getProperty(PORT_PROPERTY) + "/"
                            + url.getHost() + url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // An earlier start in this JVM set the factory, and it reads the new port.
        }
    }

    /** Ends the sessions that the sign-in pages opened, as when the server expires them. */
    public static void expireSessions() {
        vkTokens.clear();
        okSessions.clear();
    }

    // ----------------------------------------------------------------------------- the server

    private static void serve(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        String reply;
        try {
            if (path.startsWith("/api.vk.com/method/")) {
                reply = vkReply(path.substring("/api.vk.com/method/".length()), form(new String(body, StandardCharsets.UTF_8)));
            } else if (path.startsWith("/api.ok.ru/fb.do")) {
                reply = okReply(form(new String(body, StandardCharsets.UTF_8)));
            } else if (path.startsWith("/pu.vk.com/")) {
                reply = upload(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
        } catch (JSONException e) {
            reply = "{}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** An API error: VK's and OK's error objects both carry a code and a message. */
    private static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static String require(Map<String, String> params, String name, boolean vk) throws ApiError {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw vk ? new ApiError(100, "One of the parameters specified was missing or invalid: " + name + " is undefined")
                    : new ApiError(100, "PARAM : Missing required parameter " + name);
        }
        return value;
    }

    private static synchronized int store(String kind, Map<String, String> params) throws JSONException {
        stored.add(new JSONObject(params).put("kind", kind));
        return stored.size();
    }

    // --------------------------------------------------------------------------------- VK API

    private static String vkReply(String method, Map<String, String> params) throws JSONException {
        try {
            return new JSONObject().put("response", vk(method, params)).toString();
        } catch (ApiError e) {
            JSONArray requestParams = new JSONArray()
                    .put(new JSONObject().put("key", "oauth").put("value", "1"))
                    .put(new JSONObject().put("key", "method").put("value", method));
            for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
                if (!param.getKey().equals("access_token") && !param.getKey().equals("sig")) {
                    requestParams.put(new JSONObject().put("key", param.getKey()).put("value", param.getValue()));
                }
            }
            return new JSONObject().put("error", new JSONObject().put("error_code", e.code)
                    .put("error_msg", e.getMessage()).put("request_params", requestParams)).toString();
        }
    }

    private static Object vk(String method, Map<String, String> params) throws ApiError, JSONException {
        // Any token the sign-in page issued passes for every method here. The scope stored with
        // the token is never read, whereas VK refuses a method that the granted scope does not
        // cover.
        if (!vkTokens.containsKey(String.valueOf(params.get("access_token")))) {
            throw new ApiError(5, "User authorization failed: invalid access_token.");
        }
        switch (method) {
            case "stats.trackVisitor":
            case "apps.firstRun":
            case "apps.deleteAppRequests":
                return 1;
            case "users.get": {
                JSONArray users = new JSONArray();
                String ids = params.get("user_ids");
                for (String id : (ids == null ? String.valueOf(VK_FIRST_ID) : ids).split(",")) {
                    users.put(vkUser(person(id, VK_FIRST_ID)));
                }
                return users;
            }
            case "wall.post":
                if (params.get("message") == null && params.get("attachments") == null) {
                    require(params, "message", true);
                }
                return new JSONObject().put("post_id", store("post", params));
            case "photos.getWallUploadServer":
                return new JSONObject().put("upload_url", "https://pu.vk.com/upload?owner=" + VK_FIRST_ID)
                        .put("album_id", WALL_ALBUM).put("user_id", VK_FIRST_ID);
            case "photos.saveWallPhoto": {
                String hash = uploads.remove(require(params, "photo", true));
                if (hash == null || !hash.equals(require(params, "hash", true))) {
                    throw new ApiError(100, "One of the parameters specified was missing or invalid: photo is invalid");
                }
                return new JSONArray().put(new JSONObject().put("id", store("photo", params))
                        .put("owner_id", VK_FIRST_ID).put("album_id", WALL_ALBUM));
            }
            case "apps.sendRequest":
                friend(person(require(params, "user_id", true), VK_FIRST_ID));
                return store("request", params);
            case "friends.get":
                return vkList(1, PEOPLE.length, params, !params.getOrDefault("fields", "").isEmpty());
            case "friends.getAppUsers": {
                JSONArray ids = new JSONArray();
                for (int i = 1; i <= APP_FRIENDS; i++) {
                    ids.put(VK_FIRST_ID + i);
                }
                return ids;
            }
            case "apps.getFriendsList":
                return "request".equals(params.get("type"))
                        ? vkList(1, 1 + APP_FRIENDS, params, "1".equals(params.get("extended")))
                        : vkList(1 + APP_FRIENDS, PEOPLE.length, params, "1".equals(params.get("extended")));
            case "groups.join":
                require(params, "group_id", true);
                store("group", params);
                return 1;
            default:
                throw new ApiError(3, "Unknown method passed");
        }
    }

    /** The people from first to end, as VK's list of count and items, after offset and count. */
    private static JSONObject vkList(int first, int end, Map<String, String> params, boolean asUsers) throws JSONException {
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        int count = Integer.parseInt(params.getOrDefault("count", "0"));
        JSONArray items = new JSONArray();
        for (int i = first + offset; i < end && (count <= 0 || items.length() < count); i++) {
            items.put(asUsers ? vkUser(i) : VK_FIRST_ID + i);
        }
        return new JSONObject().put("count", end - first).put("items", items);
    }

    private static JSONObject vkUser(int person) throws JSONException {
        return new JSONObject().put("id", VK_FIRST_ID + person)
                .put("first_name", PEOPLE[person][0]).put("last_name", PEOPLE[person][1]);
    }

    private static int person(String id, long firstId) throws ApiError {
        try {
            long index = Long.parseLong(id.trim()) - firstId;
            if (index >= 0 && index < PEOPLE.length) {
                return (int) index;
            }
        } catch (NumberFormatException e) {
            // an id that is no number is as unknown as a number that is no one's
        }
        throw new ApiError(113, "Invalid user id");
    }

    private static void friend(int person) throws ApiError {
        if (person == 0) {
            throw new ApiError(15, "Access denied: the user is not a friend");
        }
    }

    private static String upload(byte[] photo) throws JSONException {
        String id = UUID.randomUUID().toString();
        String hash = md5(new String(photo, StandardCharsets.ISO_8859_1));
        uploads.put(id, hash);
        return new JSONObject().put("server", 1).put("photo", id).put("hash", hash).toString();
    }

    // --------------------------------------------------------------------------------- OK API

    private static String okReply(Map<String, String> params) throws JSONException {
        try {
            Object reply = ok(params);
            return reply instanceof String ? JSONObject.quote((String) reply) : reply.toString();
        } catch (ApiError e) {
            return new JSONObject().put("error_code", e.code).put("error_msg", e.getMessage())
                    .put("error_data", JSONObject.NULL).toString();
        }
    }

    private static Object ok(Map<String, String> params) throws ApiError, JSONException {
        String method = require(params, "method", false);
        // Any non-empty application_key is accepted here, whereas OK rejects a key that belongs to
        // no registered application.
        require(params, "application_key", false);
        String secret = okSessions.get(String.valueOf(params.get("access_token")));
        if (secret == null) {
            throw new ApiError(102, "PARAM_SESSION_EXPIRED : Session expired");
        }
        Map<String, String> signed = new TreeMap<>(params);
        signed.keySet().removeAll(Arrays.asList("sig", "access_token"));
        if (!md5(joined(signed) + secret).equals(params.get("sig"))) {
            throw new ApiError(104, "PARAM_SIGNATURE : Invalid signature");
        }
        switch (method) {
            case "users.getCurrentUser": {
                String fields = params.get("fields");
                JSONObject user = new JSONObject().put("uid", String.valueOf(OK_FIRST_UID))
                        .put("first_name", PEOPLE[0][0]).put("last_name", PEOPLE[0][1]);
                if (fields != null) {
                    user.keySet().retainAll(Arrays.asList(fields.toLowerCase().split(",")));
                }
                return user;
            }
            case "users.getLoggedInUser":
                return String.valueOf(OK_FIRST_UID);
            case "friends.get":
                return okUids(1, PEOPLE.length);
            case "friends.getAppUsers":
                return new JSONObject().put("uids", okUids(1, 1 + APP_FRIENDS));
            default:
                throw new ApiError(3, "METHOD : Method " + method + " not found");
        }
    }

    private static JSONArray okUids(int first, int end) {
        JSONArray uids = new JSONArray();
        for (int i = first; i < end; i++) {
            uids.put(String.valueOf(OK_FIRST_UID + i));
        }
        return uids;
    }

    private static String joined(Map<String, String> sorted) {
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> param : sorted.entrySet()) {
            joined.append(param.getKey()).append('=').append(param.getValue());
        }
        return joined.toString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------------------ the pages

    /**
     * Plays the page loaded in view, if it is VK's or OK's sign-in page or one of OK's widgets,
     * and returns whether it answered.
     */
    public static boolean answerPage(WebView view) throws JSONException {
        String url = view.getUrl();
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        String token = UUID.randomUUID().toString().replace("-", "");
        String redirect;
        // A token is issued at once for any client_id and scope, and no page is shown. VK would
        // first show its sign-in and consent page.
        if (url.startsWith("https://oauth.vk.com/authorize")) {
            vkTokens.put(token, String.valueOf(page.getQueryParameter("scope")));
            redirect = page.getQueryParameter("redirect_uri") + "#access_token=" + token
                    + "&expires_in=0&user_id=" + VK_FIRST_ID;
        } else if (url.startsWith("https://connect.ok.ru/oauth/authorize")) {
            String secret = md5(token);
            okSessions.put(token, secret);
            redirect = page.getQueryParameter("redirect_uri") + "#access_token=" + token
                    + "&session_secret_key=" + secret + "&expires_in=0";
        } else if (url.startsWith("https://connect.ok.ru/dk")) {
            redirect = page.getQueryParameter("st.return") + "?result=" + Uri.encode(widget(page).toString());
        } else {
            return false;
        }
        return view.getWebViewClient().shouldOverrideUrlLoading(view, redirect);
    }

    /** What OK's posting, suggest and invite widgets return for the page's request. */
    private static JSONObject widget(Uri page) throws JSONException {
        boolean posting = "WidgetMediatopicPost".equals(page.getQueryParameter("st.cmd"));
        try {
            Map<String, String> signed = new TreeMap<>();
            for (String name : Arrays.asList("st.attachment", "st.return", "st.redirect_uri", "st.state")) {
                if (page.getQueryParameter(name) != null) {
                    signed.put(name, page.getQueryParameter(name));
                }
            }
            String secret = okSessions.get(String.valueOf(page.getQueryParameter("st.access_token")));
            if (secret == null || !md5(joined(signed) + secret).equals(page.getQueryParameter("st.signature"))) {
                throw new ApiError(104, "Invalid signature or session");
            }
            Map<String, String> request = new HashMap<>();
            if (posting) {
                request.put("attachment", page.getQueryParameter("st.attachment"));
                return new JSONObject().put("type", "success").put("id", String.valueOf(store("post", request)));
            }
            for (String uid : String.valueOf(page.getQueryParameter("st.target")).split(",")) {
                friend(person(uid, OK_FIRST_UID));
            }
            request.put("target", page.getQueryParameter("st.target"));
            request.put("comment", page.getQueryParameter("st.comment"));
            return new JSONObject().put("code", "OK").put("id", String.valueOf(store(page.getQueryParameter("st.cmd"), request)));
        } catch (ApiError e) {
            return posting ? new JSONObject().put("type", "error").put("message", e.getMessage())
                    : new JSONObject().put("code", "ERROR").put("message", e.getMessage());
        }
    }
}
