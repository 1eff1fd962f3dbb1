// Stands in for the app's web server (the /mobileapp/<name> API and the images and PDFs it serves), which cannot be had here.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working replacement of the app's server: a plain JDK HTTP server on 127.0.0.1 answering
 * every {@code /mobileapp/<name>} endpoint the app calls, each reply computed from the data in
 * {@code seed.json} (beside this file), the state the earlier requests built and the request
 * itself. Replies are HTTP 200 with a JSON object whose scalars are all strings (except
 * {@code notif_count}), or the bare body {@code 100} when the server rejects the user's session.
 * Any other GET path serves a stored upload or a file of {@code files/} beside this file.
 *
 * <p>Start: {@code ReplacementServer s = ReplacementServer.start(0); s.url(); ... s.stop();}
 * ({@code reset()} reloads the seed and forgets all state). Point the app at it with the system
 * property {@code app.server=s.url()}.
 *
 * <p><b>Which user a request is about.</b> The app sends no user id with many requests (home data,
 * coins, notifications, orders...). The rule:
 * <ol>
 *   <li>a request with a {@code userid} or {@code user_id} parameter is about that user; when the
 *       value is empty, "null" or unknown it is about nobody (the app is logged out);</li>
 *   <li>else a request whose {@code deviceid}/{@code device} is bound to a user (by a login) is
 *       about that user;</li>
 *   <li>else it is about the current user: the last user that logged in, signed up, or was named
 *       by rule 1 or 2 (rules 1 and 2 also set the current user; a named nobody clears it).</li>
 * </ol>
 * Nobody has bought nothing and has no coins. Tests may also call {@link #setCurrentUser}.
 *
 * <p><b>Session rejection</b> (the bare {@code 100}, on which the app logs out): a request that
 * names an existing user (rule 1) who is blocked, or that names a user and carries a device id
 * other than the one the user's login bound (the login sends both the device id and the FCM
 * token, and the app keeps either as its device id: a request carrying either one is accepted).
 */
public final class ReplacementServer {

    /**
     * DAY is how dates are shown to the app, TIME how comment and reply times are shown (12-hour
     * with AM/PM), and ISO is the form of stored expiry and result dates; because ISO dates run
     * year-month-day, grantExpiry can compare them as plain text.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    private static final DateTimeFormatter ISO = DateTimeFormatter.ISO_LOCAL_DATE;

    /** The category trees of the seed, by key. */
    private static final String[] TREES = {"courses", "quiz_categories", "mock_categories", "video_categories",
            "pdf_categories", "ebook_categories"};

    /**
     * Folder holding seed.json and files/: reset reads the seed from here and serveFile resolves
     * non-upload paths under its files/ child.
     */
    private final Path dir;
    private final HttpServer http;
    private final ExecutorService pool;

    /** Seed plus state: every collection the server reads and writes. */
    private JSONObject db;
    /** Uploaded files by relative path. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** tree key -> c_id -> node, and c_id -> parent c_id (per tree). */
    private final Map<String, Map<String, JSONObject>> nodes = new HashMap<>();
    private final Map<String, Map<String, String>> parents = new HashMap<>();
    /**
     * The user of rule 3 in the class comment, "" meaning nobody; identify, loggedIn and
     * setCurrentUser change it and reset clears it.
     */
    private String currentUser = "";
    /**
     * Counter behind the order ids order_local_1, order_local_2 and so on; reset sets it back to
     * 0, so ids repeat after a reset.
     */
    private int orderSeq;

    /**
     * reset runs before the socket is created, so a missing or broken seed throws
     * IllegalStateException here and no port is ever bound, and the data is loaded before any
     * request can arrive.
     */
    private ReplacementServer(int port, Path dir) throws IOException {
        this.dir = dir;
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Four daemon threads handle exchanges; as daemons they do not keep the JVM alive on their
        // own, which is why main has to block.
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        // A single context for every path: exchange itself separates /mobileapp/ calls from file
        // requests.
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with the seed of stubs/server. */
    public static ReplacementServer start(int port) throws IOException {
        return new ReplacementServer(port, findDir());
    }

    /** Starts a server whose seed.json and files/ are in {@code dir}. */
    public static ReplacementServer start(int port, Path dir) throws IOException {
        return new ReplacementServer(port, dir);
    }

    /** Usage: ReplacementServer [port (default 8765; 0 = any free port)] [folder with seed.json]. */
    public static void main(String[] args) throws Exception {
        // Without arguments the port is 8765 and the seed folder comes from findDir; a second
        // argument names the seed folder directly.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        ReplacementServer server = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("Replacement server at " + server.url() + " (run the app with -Dapp.server=" + server.url() + ")");
        // The latch is never counted down, so main waits until the JVM is ended; the shutdown hook
        // then stops the HTTP server and its pool.
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        new CountDownLatch(1).await();
    }

    /** The base URL, e.g. http://127.0.0.1:8765 (the value for the app.server property). */
    public String url() {
        // Built from the bound address, so after start(0) it reports the port the system chose,
        // not 0.
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * Stops with no grace period and interrupts the pool threads; the instance cannot be started
     * again afterwards.
     */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reloads seed.json and forgets all state (users made, purchases, attempts, uploads...). */
    public synchronized void reset() {
        // The whole seed is parsed again, so every user, order, grant or attempt that earlier
        // requests added is dropped.
        try {
            db = new JSONObject(new String(Files.readAllBytes(dir.resolve("seed.json")), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + dir.resolve("seed.json") + ": " + e.getMessage(), e);
        }
        // Every collection a handler reads or appends to is created empty when the seed leaves it
        // out, so later code can call optJSONArray(key).put or length without a null check.
        for (String key : new String[]{"users", "videos", "pdfs", "quizzes", "slider", "notifications", "books",
                "discussions", "comments", "replies", "coins", "grants", "quiz_attempts", "orders", "book_orders",
                "feedback", "password_resets"}) {
            if (db.optJSONArray(key) == null) {
                put(db, key, new JSONArray());
            }
        }
        for (String key : TREES) {
            if (db.optJSONArray(key) == null) {
                put(db, key, new JSONArray());
            }
        }
        // The same for the objects: app holds the rules and payment settings, info the texts of
        // getInfo, coin_page the coin HTML pages and notification_seen the last seen notification
        // id per user.
        for (String key : new String[]{"app", "info", "coin_page", "notification_seen"}) {
            if (db.optJSONObject(key) == null) {
                put(db, key, new JSONObject());
            }
        }
        uploads.clear();
        nodes.clear();
        parents.clear();
        // The per-tree indexes point at the same JSONObject instances that db holds, so a node
        // read through nodes is the stored node, not a copy.
        for (String tree : TREES) {
            Map<String, JSONObject> byId = new LinkedHashMap<>();
            Map<String, String> up = new HashMap<>();
            index(db.optJSONArray(tree), null, byId, up);
            nodes.put(tree, byId);
            parents.put(tree, up);
        }
        // State kept outside db has to be cleared by hand as well.
        currentUser = "";
        orderSeq = 0;
    }

    /** The user requests without a user id are about (see the class comment); "" = nobody. */
    public synchronized void setCurrentUser(String userId) {
        // The id is stored without checking it; on the next request that falls to rule 3, identify
        // clears it if no such user exists.
        currentUser = userId == null ? "" : userId;
    }

    public synchronized String currentUser() {
        return currentUser;
    }

    /** A copy of all data and state (users, grants, orders, coins, quiz_attempts, comments...), for tests. */
    public synchronized JSONObject data() {
        // Serialising and parsing again gives tests a deep copy, so changing the returned object
        // does not touch the server's data.
        try {
            return new JSONObject(db.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** stubs/server under the working folder or one of its parents (mvn runs in the project folder). */
    private static Path findDir() {
        // The system property server.dir wins; otherwise the search walks up from the working
        // folder to the first one holding stubs/server/seed.json. If none holds it, the relative
        // path is returned anyway and reset then fails with IllegalStateException.
        String configured = System.getProperty("server.dir");
        if (configured != null) {
            return Paths.get(configured);
        }
        Path p = Paths.get("").toAbsolutePath();
        while (p != null) {
            Path candidate = p.resolve("stubs/server");
            if (Files.exists(candidate.resolve("seed.json"))) {
                return candidate;
            }
            p = p.getParent();
        }
        return Paths.get("stubs/server");
    }

    /**
     * Depth-first over one category tree: every object node goes into byId under its c_id and
     * every child maps to its parent's c_id in up, while roots get no parent entry, which is where
     * withAncestors stops. Entries that are not objects are skipped, and a repeated or missing
     * c_id (read as "") keeps the node met last.
     */
    private static void index(JSONArray list, String parent, Map<String, JSONObject> byId, Map<String, String> up) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject node = list.optJSONObject(i);
            if (node == null) {
                continue;
            }
            String id = node.optString("c_id");
            byId.put(id, node);
            if (parent != null) {
                up.put(id, parent);
            }
            index(node.optJSONArray("childs"), id, byId, up);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void exchange(HttpExchange ex) throws IOException {
        // The raw path is used, so an endpoint name is matched undecoded; a trailing slash is
        // dropped, making /mobileapp/getCoins/ the same call as /mobileapp/getCoins.
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/mobileapp/")) {
                String name = path.substring("/mobileapp/".length());
                if (name.endsWith("/")) {
                    name = name.substring(0, name.length() - 1);
                }
                // Query parameters go in first and the body second, both into one map, so a body
                // field replaces a query field of the same name.
                byte[] body = readAll(ex.getRequestBody());
                Map<String, String> params = new LinkedHashMap<>();
                Map<String, byte[]> files = new LinkedHashMap<>();
                parseQuery(ex.getRequestURI().getRawQuery(), params);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                // Only multipart bodies can carry files (the profile photo upload); any other body
                // is read as URL-encoded form fields whatever its type.
                if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                    parseMultipart(body, type, params, files);
                } else {
                    parseQuery(new String(body, StandardCharsets.UTF_8), params);
                }
                // Absolute links in replies (pdf_url, notification images) are built on the Host
                // header the client used, so a client that reached the server under another name
                // or port gets links it can open.
                String host = ex.getRequestHeaders().getFirst("Host");
                String base = host == null ? url() : "http://" + host;
                Object reply;
                // All endpoint logic runs under the instance lock, so the four pool threads never
                // read or write db, uploads or currentUser at the same time; parsing and sending
                // stay outside the lock.
                synchronized (this) {
                    reply = handle(name, params, files, base);
                }
                // handle gives null only for a name it does not know; the 404 body keeps the app's
                // usual result and message shape.
                if (reply == null) {
                    send(ex, 404, "application/json; charset=utf-8",
                            obj("result", "0", "message", "No such endpoint: " + name).toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    // A String reply is the bare session rejection 100, sent as plain text rather
                    // than JSON.
                    send(ex, 200, reply instanceof JSONObject ? "application/json; charset=utf-8" : "text/plain; charset=utf-8",
                            reply.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                serveFile(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * For HEAD the length -1 tells the JDK server that no body follows, and nothing is written;
     * every other method gets a fixed-length body.
     */
    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** GET /<relative path>: an upload, else a file of files/; "/" lists the endpoints. */
    private void serveFile(HttpExchange ex, String rawPath) throws IOException {
        // The path is URL-decoded before the lookup, so %20 matches a space in a stored name;
        // leading slashes are stripped to get a path relative to files/ or to the uploads keys.
        String rel = URLDecoder.decode(rawPath, "UTF-8");
        while (rel.startsWith("/")) {
            rel = rel.substring(1);
        }
        // The bare root answers with the server name and the endpoint list instead of a file.
        if (rel.isEmpty()) {
            JSONObject about = obj("server", "replacement of the app's server", "endpoints", new JSONArray(java.util.Arrays.asList(ENDPOINTS)));
            send(ex, 200, "application/json; charset=utf-8", about.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data;
        // uploads is written by editProfile under the lock, so the lookup takes the same lock.
        synchronized (this) {
            data = uploads.get(rel);
        }
        if (data == null) {
            // Normalising resolves ".." parts, so a request such as ../seed.json ends outside
            // root; the startsWith check then leaves data null and the reply is 404. Uploads are
            // checked first, so an upload hides a file of the same relative path.
            Path root = dir.resolve("files").toAbsolutePath().normalize();
            Path file = root.resolve(rel).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                data = Files.readAllBytes(file);
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("Not found: " + rel).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, contentType(rel), data);
    }

    /**
     * Chosen by file extension alone, ignoring case; anything not listed is sent as
     * application/octet-stream.
     */
    private static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".pdf")) return "application/pdf";
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    /**
     * Loads the whole body into memory; the loop ends when read reports the end of the stream.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Pairs split on & and on the first =, a key without = gets "", empty pairs are skipped and a
     * repeated key keeps its last value. Example: a=1&&b&a=2 gives a=2 and b="". URLDecoder also
     * turns + into a space.
     */
    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts into params, parts with a filename into files. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, byte[]> files) {
        // The boundary is read from the Content-Type parameters, with surrounding quotes removed;
        // without a boundary the body yields no fields at all.
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = piece.substring("boundary=".length());
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) {
            return;
        }
        // Parts lie between lines starting with "--boundary"; the delimiter followed directly by
        // "--" closes the body and ends the loop.
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            // The part starts after the line end that follows the delimiter and runs to the next
            // delimiter, minus the CRLF or LF in front of that delimiter; a part with no later
            // delimiter is dropped.
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            // The part headers end at the first blank line: CRLF CRLF is tried first, LF LF is the
            // fallback for bodies using bare LF, and a blank line found past this part's end
            // belongs to a later part and does not count.
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int sep = 4;
            if (headerEnd < 0 || headerEnd > end) {
                headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                sep = 2;
            }
            // A part without a blank line is dropped. Example: a part with name="filename";
            // filename="me.png" goes into files under "filename", and its file name goes into
            // params as "filename.filename", which is what editProfile reads.
            if (headerEnd >= 0 && headerEnd <= end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataStart = Math.min(headerEnd + sep, end);
                byte[] data = new byte[end - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                String name = headerParam(headers, "name");
                String filename = headerParam(headers, "filename");
                // Parts without a name are dropped; a repeated name keeps the last part.
                if (name != null) {
                    if (filename != null) {
                        files.put(name, data);
                        params.put(name + ".filename", filename);
                    } else {
                        params.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    /**
     * Skips one CR, LF or CRLF at i without running past the end of the array.
     */
    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') i++;
        if (i < b.length && b[i] == '\n') i++;
        return i;
    }

    /**
     * Only a Content-Disposition line is searched, and a piece must start with key= exactly, so a
     * lookup of name does not match filename=; quotes around the value are removed and no match
     * gives null.
     */
    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r?\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                continue;
            }
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(key + "=")) {
                    String v = piece.substring(key.length() + 1);
                    if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
                        v = v.substring(1, v.length() - 1);
                    }
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Plain byte-by-byte search for the first match at or after from; a negative from counts as 0,
     * and -1 means no match, including when the needle is longer than what is left.
     */
    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ endpoints

    private static final String[] ENDPOINTS = {"checkVersion", "loginUser", "signupUserNew", "socialUserNew",
            "forgotPassword", "editProfile", "getHomeData", "getCourseData", "getPdfData", "getEbookData", "getQuizData",
            "getMockData", "getVideoData", "getVideoList", "getCourseList", "getMyCourses", "getPdfListNew",
            "getSingleVideo", "getSingleQuizNew", "getSinglePdf", "getSingleCourse", "getQuizListNew",
            "getQuizQuestion", "saveReportQuizNew", "getQuizLeaderboardNew", "getQuizResult", "getParamsNew",
            "savePdfOrder", "saveQuizOrder", "saveCourseOrderNew", "getCoins", "getBookList", "getParamsBookNew",
            "saveBookPayment", "getBookCheckout", "getCoinsHistory", "getCoinPage", "checkNotifications",
            "getNotifications", "getInfo", "saveFeedback", "getDiscussions", "submitComment", "submitReply"};

    /** The reply: a JSONObject, the String "100" (session rejected), or null for an unknown name. */
    private Object handle(String name, Map<String, String> p, Map<String, byte[]> files, String base) throws JSONException {
        // The account calls are answered before identify and the session check: for a login or
        // sign-up the user is not known yet, and checkVersion runs identify itself and makes its
        // own device check.
        switch (name) {
            case "loginUser": return loginUser(p);
            case "signupUserNew": return signupUser(p, false);
            case "socialUserNew": return signupUser(p, true);
            case "forgotPassword": return forgotPassword(p);
            case "checkVersion": return checkVersion(p);
            default: break;
        }
        // Names not in ENDPOINTS give null, which exchange turns into a 404.
        if (!java.util.Arrays.asList(ENDPOINTS).contains(name)) {
            return null;
        }
        // identify runs for every remaining call and may change currentUser as a side effect, even
        // when the request is then rejected with 100.
        String user = identify(p);
        if (rejected(p, user)) {
            return "100";
        }
        switch (name) {
            case "editProfile": return editProfile(p, files, user);
            // The trees are rebuilt per request because the is_paid of every course node depends
            // on the user.
            case "getHomeData": return getHomeData(user);
            case "getCourseData": return obj("result", "1", "course", tree("courses", user));
            case "getPdfData": return obj("result", "1", "pdf", tree("pdf_categories", user));
            case "getEbookData": return obj("result", "1", "pdf", tree("ebook_categories", user));
            case "getQuizData": return obj("result", "1", "quiz", tree("quiz_categories", user));
            case "getMockData": return obj("result", "1", "quiz", tree("mock_categories", user));
            case "getVideoData": return obj("result", "1", "video", tree("video_categories", user));
            case "getVideoList": return getVideoList(p);
            case "getCourseList": return getCourseList(p, user, base);
            case "getMyCourses": return getMyCourses(p, user);
            case "getPdfListNew": return getPdfList(p, user, base);
            case "getSingleVideo": return getSingleVideo(p, user);
            case "getSingleQuizNew": return getSingleQuiz(p, user);
            case "getSinglePdf": return getSinglePdf(p, user);
            case "getSingleCourse": return getSingleCourse(p, user);
            case "getQuizListNew": return getQuizList(p, user);
            case "getQuizQuestion": return getQuizQuestion(p);
            case "saveReportQuizNew": return saveReport(p, user);
            case "getQuizLeaderboardNew": return getLeaderboard(p, user);
            case "getQuizResult": return getQuizResult(p, user);
            // getParamsNew names no item: it only records a pending order for the amount, and the
            // later savePdfOrder, saveQuizOrder or saveCourseOrderNew call says what was bought.
            case "getParamsNew": return createOrder(p.get("totalPayAmount"), user, "item", "");
            case "getParamsBookNew": return getParamsBook(p, user);
            case "savePdfOrder": return saveOrder(p, "pdf");
            case "saveQuizOrder": return saveOrder(p, "quiz");
            case "saveCourseOrderNew": return saveOrder(p, "course");
            // The balance is summed from the coin ledger on each call; nobody has 0.
            case "getCoins": return obj("result", "1", "total_points", String.valueOf(balance(user)));
            case "getBookList": return getBookList();
            case "saveBookPayment": return saveBookPayment(p, user);
            case "getBookCheckout": return getBookCheckout(p, user);
            case "getCoinsHistory": return getCoinsHistory(user);
            case "getCoinPage": return getCoinPage(p);
            case "checkNotifications": return checkNotifications(user);
            case "getNotifications": return getNotifications(user, base);
            case "getInfo": return getInfo(p);
            case "saveFeedback": return saveFeedback(p, user);
            case "getDiscussions": return getDiscussions();
            case "submitComment": return submitComment(p, user);
            case "submitReply": return submitReply(p, user);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ users

    private static String clean(String v) {
        // A missing value and the text "null" both become ""; everything else is trimmed. Example:
        // " 12 " gives "12" and "null" gives "".
        return v == null || v.equals("null") ? "" : v.trim();
    }

    /**
     * The first key that is present wins even when its value is empty, so userid= hides a user_id;
     * null means none of the keys was sent, while "" means one was sent empty.
     */
    private static String first(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (p.containsKey(k)) {
                return clean(p.get(k));
            }
        }
        return null;
    }

    /** Applies the "which user" rule of the class comment; "" = nobody. */
    private String identify(Map<String, String> p) {
        // Rule 1: a named id must belong to a stored user; an unknown, empty or "null" id makes
        // the request about nobody and also clears currentUser.
        String named = first(p, "userid", "user_id");
        if (named != null) {
            currentUser = user(named) != null ? named : "";
            return currentUser;
        }
        // Rule 2: a login's deviceid picks its user; only the stored deviceid is matched here, not
        // the stored tokenid.
        String device = first(p, "deviceid", "device");
        if (device != null && !device.isEmpty()) {
            JSONObject u = find("users", "deviceid", device);
            if (u != null) {
                currentUser = u.optString("id");
                return currentUser;
            }
        }
        // Rule 3: the current user, dropped when no such user exists (for example after
        // setCurrentUser with an unknown id).
        if (user(currentUser) == null) {
            currentUser = "";
        }
        return currentUser;
    }

    /** A named user who is blocked, or a named user's request from a device other than the bound one. */
    private boolean rejected(Map<String, String> p, String userId) {
        // Only requests that name their user under rule 1 are ever rejected; a request matched by
        // device or by the current user passes even when that user is blocked.
        JSONObject u = user(userId);
        if (u == null || first(p, "userid", "user_id") == null) {
            return false;
        }
        if (u.optString("status").equals("blocked")) {
            return true;
        }
        return otherDevice(u, first(p, "deviceid", "device"));
    }

    /** True when the device is given and the user's login bound another device id and FCM token. */
    private static boolean otherDevice(JSONObject u, String device) {
        // Passes when no device is sent or none was bound; otherwise the sent id must equal the
        // bound deviceid or the bound tokenid. Example: bound deviceid A and tokenid T: A and T
        // pass, B is rejected.
        String bound = u.optString("deviceid");
        return device != null && !device.isEmpty() && !bound.isEmpty() && !bound.equals(device)
                && !device.equals(u.optString("tokenid"));
    }

    private JSONObject user(String id) {
        // null and "" give null without a lookup, which is how nobody is represented throughout.
        return id == null || id.isEmpty() ? null : find("users", "id", id);
    }

    /**
     * The user fields the app keeps after a login; password, status and the device binding are
     * left out.
     */
    private static JSONObject userData(JSONObject u) {
        return obj("id", u.optString("id"), "user_photo", u.optString("user_photo"), "name", u.optString("name"),
                "mobile_no", u.optString("mobile_no"), "email", u.optString("email"), "own_referal", u.optString("own_referal"));
    }

    /** Binds the device and token of a successful login and makes the user current. */
    private JSONObject loggedIn(JSONObject u, Map<String, String> p) {
        // An empty deviceid or tokenid leaves the old binding in place, so a login without a
        // device id never unbinds a device.
        String device = clean(p.get("deviceid"));
        if (!device.isEmpty()) {
            put(u, "deviceid", device);
        }
        String token = clean(p.get("tokenid"));
        if (!token.isEmpty()) {
            put(u, "tokenid", token);
        }
        put(u, "last_login", LocalDateTime.now().toString());
        // The login makes this user current for rule 3, so following calls without a user id are
        // about them.
        currentUser = u.optString("id");
        return obj("result", "1", "data", userData(u));
    }

    /** "-2" blocked, "-3" unverified, "-4" bound to another device, or null when the user may log in. */
    private static String loginBlock(JSONObject u, Map<String, String> p) {
        // Unlike otherDevice, a token is not accepted here: a login must send the bound deviceid
        // itself, or any device id while none is bound yet.
        String status = u.optString("status");
        if (status.equals("blocked")) return "-2";
        if (status.equals("unverified")) return "-3";
        String device = clean(p.get("deviceid"));
        String bound = u.optString("deviceid");
        if (!device.isEmpty() && !bound.isEmpty() && !bound.equals(device)) return "-4";
        return null;
    }

    private JSONObject loginUser(Map<String, String> p) {
        // Matches the exact mobile number and password; an unknown number, a user without a mobile
        // number or a user without a password all give -1.
        JSONObject u = find("users", "mobile_no", clean(p.get("mobile_no")));
        if (u == null || u.optString("mobile_no").isEmpty() || !u.optString("password").equals(clean(p.get("password")))
                || u.optString("password").isEmpty()) {
            return obj("result", "-1");
        }
        String block = loginBlock(u, p);
        return block != null ? obj("result", block) : loggedIn(u, p);
    }

    /** signupUserNew (social=false: "-1" mobile taken, "-2" email taken) and socialUserNew (find or create by email). */
    private JSONObject signupUser(Map<String, String> p, boolean social) {
        // Social sign-in finds a user by email ignoring case and logs them in if loginBlock allows
        // it; only an unknown email creates a user. A social user has no mobile number or
        // password, so loginUser can never log them in.
        String name = clean(p.get("name"));
        String email = clean(p.get("email"));
        String mobile = social ? "" : clean(p.get("mobile_no"));
        String password = social ? "" : clean(p.get("password"));
        if (social) {
            if (email.isEmpty()) {
                return obj("result", "0");
            }
            JSONObject u = findIgnoreCase("users", "email", email);
            if (u != null) {
                String block = loginBlock(u, p);
                return block != null ? obj("result", block) : loggedIn(u, p);
            }
        } else {
            // An ordinary sign-up needs all four fields; the mobile number is checked before the
            // email, so a request where both are taken gets -1.
            if (name.isEmpty() || email.isEmpty() || mobile.isEmpty() || password.isEmpty()) {
                return obj("result", "0");
            }
            if (find("users", "mobile_no", mobile) != null) {
                return obj("result", "-1");
            }
            if (findIgnoreCase("users", "email", email) != null) {
                return obj("result", "-2");
            }
        }
        // A new id is one more than the largest numeric user id so far.
        String id = nextId("users");
        String used = clean(p.get("use_referal"));
        // An unknown referral code is not an error: the user is made with an empty used_referal
        // and nobody gets the referral bonus.
        JSONObject referrer = used.isEmpty() ? null : find("users", "own_referal", used);
        JSONObject u = obj("id", id, "name", name.isEmpty() ? email : name, "email", email, "mobile_no", mobile,
                "password", password, "status", "active", "user_photo", "", "own_referal", referralCode(name, id),
                "used_referal", referrer == null ? "" : used, "deviceid", "", "tokenid", "",
                "created", LocalDateTime.now().toString());
        db.optJSONArray("users").put(u);
        // Bonuses come from app.signup_bonus and app.referral_bonus; a missing or non-numeric rule
        // reads as 0 and gives no coins.
        int bonus = rule("signup_bonus");
        if (bonus > 0) {
            addCoins(id, bonus, "Signup bonus");
        }
        int referralBonus = rule("referral_bonus");
        if (referrer != null && referralBonus > 0) {
            addCoins(referrer.optString("id"), referralBonus, "Referral bonus: " + u.optString("name") + " joined");
        }
        // The new user is logged in at once, binding the device and becoming current.
        return loggedIn(u, p);
    }

    private String referralCode(String name, String id) {
        // Four upper-case letters of the name, padded with USER, then 1000 plus the id, with X
        // appended until no user holds the code. Example: name "Al-Ma 2" with id 7 gives ALMA1007,
        // and "Bo" with id 12 gives BOUS1012; an empty name gives USER plus the number.
        String letters = name.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT);
        String prefix = (letters + "USER").substring(0, 4);
        String code = prefix + (1000 + Integer.parseInt(id));
        while (find("users", "own_referal", code) != null) {
            code = code + "X";
        }
        return code;
    }

    private JSONObject forgotPassword(Map<String, String> p) {
        // Nothing is sent to the user: an accepted request is only recorded in password_resets,
        // where tests can read it through data().
        String mobile = clean(p.get("mobile_no"));
        JSONObject u = mobile.isEmpty() ? null : find("users", "mobile_no", mobile);
        if (u == null) return obj("result", "-1");
        if (u.optString("status").equals("blocked")) return obj("result", "-2");
        if (u.optString("status").equals("unverified")) return obj("result", "-3");
        db.optJSONArray("password_resets").put(obj("user_id", u.optString("id"), "mobile_no", mobile,
                "date", LocalDateTime.now().toString()));
        return obj("result", "1");
    }

    /** Launcher check: "-1" blocked, "-2" unverified, "0" update needed, "1" go on; my_course = readable courses. */
    private Object checkVersion(Map<String, String> p) {
        // A named user on another device gets 100 before anything else, but a blocked user gets -1
        // here rather than 100.
        String user = identify(p);
        JSONObject u = user(user);
        String code;
        if (u != null && first(p, "userid", "user_id") != null) {
            if (otherDevice(u, first(p, "deviceid", "device"))) {
                return "100";
            }
        }
        if (u != null && u.optString("status").equals("blocked")) {
            code = "-1";
        } else if (u != null && u.optString("status").equals("unverified")) {
            code = "-2";
        } else if (toInt(p.get("version"), 0) < rule("min_version")) {
            code = "0";
        } else {
            code = "1";
        }
        // my_course lists, in tree order and joined with commas, every course node the user may
        // read: the bought ones and the free ones whose ancestors are all free too.
        List<String> mine = new ArrayList<>();
        for (String id : nodes.get("courses").keySet()) {
            if (courseReadable(user, id)) {
                mine.add(id);
            }
        }
        return obj("newVersionCode", code, "my_course", String.join(",", mine),
                "latest_version", db.optJSONObject("app").optString("latest_version", "1"));
    }

    private JSONObject editProfile(Map<String, String> p, Map<String, byte[]> files, String user) {
        // The photo must come as a multipart file part named filename; nobody or an empty file
        // gives 0.
        JSONObject u = user(user);
        byte[] image = files.get("filename");
        if (u == null || image == null || image.length == 0) {
            return obj("result", "0");
        }
        String name = clean(p.get("filename.filename"));
        // The extension comes from the sent file name and must be 1 to 5 lower-case letters or
        // digits after lowering; anything else, or no dot, gives .jpeg. Example: Me.PNG gives .png
        // and photo.tar-gz gives .jpeg.
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpeg";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) {
            ext = ".jpeg";
        }
        // The stored path holds the user id and the current time, so every upload gets a new path
        // and the earlier photos are still served.
        String path = "uploads/profile/" + user + "_" + System.currentTimeMillis() + ext;
        uploads.put(path, image);
        put(u, "user_photo", path);
        // url is relative; the app fetches it through serveFile, which finds it among the uploads.
        return obj("result", "1", "url", path);
    }

    // ------------------------------------------------------------------ catalog

    /** A category node as the app reads it: courses get validity and is_paid, every node its childs. */
    private JSONObject node(String tree, JSONObject n, String user) {
        // Builds a fresh object, so the stored tree is never changed; video nodes get no price or
        // description, and only course nodes carry validity and the user's is_paid.
        JSONObject out = new JSONObject();
        String id = n.optString("c_id");
        put(out, "c_id", id);
        put(out, "category", n.optString("category"));
        put(out, "image", n.optString("image"));
        put(out, "menu", n.optString("menu", ""));
        if (!tree.equals("video_categories")) {
            put(out, "price", n.optString("price", "0"));
            put(out, "description", n.optString("description"));
        }
        if (tree.equals("courses")) {
            put(out, "validity", n.optString("validity", "0"));
            // is_paid is the text "null" when not bought, not a JSON null; every list in this
            // server uses the same convention.
            put(out, "is_paid", courseBought(user, id) ? "1" : "null");
        }
        JSONArray childs = n.optJSONArray("childs");
        // A leaf gets no childs key at all rather than an empty array.
        if (childs != null && childs.length() > 0) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < childs.length(); i++) {
                list.put(node(tree, childs.optJSONObject(i), user));
            }
            put(out, "childs", list);
        }
        return out;
    }

    /**
     * Every root of the named seed tree, each converted by node together with its whole subtree.
     */
    private JSONArray tree(String tree, String user) {
        JSONArray out = new JSONArray();
        JSONArray roots = db.optJSONArray(tree);
        for (int i = 0; i < roots.length(); i++) {
            out.put(node(tree, roots.optJSONObject(i), user));
        }
        return out;
    }

    private JSONObject getHomeData(String user) {
        // Slider entries are copied with "0" for a missing category_id or menu_id; the five trees
        // are built for the given user.
        JSONArray slider = new JSONArray();
        JSONArray seed = db.optJSONArray("slider");
        for (int i = 0; i < seed.length(); i++) {
            JSONObject s = seed.optJSONObject(i);
            slider.put(obj("id", s.optString("id"), "image", s.optString("image"), "category_id", s.optString("category_id", "0"),
                    "menu", s.optString("menu"), "menu_id", s.optString("menu_id", "0"), "link", s.optString("link")));
        }
        return obj("result", "1", "slider", slider, "course", tree("courses", user),
                "quiz", tree("quiz_categories", user), "video", tree("video_categories", user),
                "pdf", tree("pdf_categories", user), "ebook", tree("ebook_categories", user));
    }

    private JSONObject getVideoList(Map<String, String> p) {
        // The result is 1 only when c_id is a node of the video tree; an empty c_id matches no
        // video.
        String cid = clean(p.get("c_id"));
        JSONArray list = new JSONArray();
        for (JSONObject v : all("videos")) {
            if (v.optString("category_id").equals(cid) && !cid.isEmpty()) {
                list.put(obj("id", v.optString("id"), "title", v.optString("title"), "link", v.optString("link")));
            }
        }
        return obj("result", nodes.get("video_categories").containsKey(cid) ? "1" : "0", "video", list);
    }

    /** Videos, PDFs and quizzes of one course (the app shows them once the course is open). */
    private JSONObject getCourseList(Map<String, String> p, String user, String base) {
        // Items match when their course_id equals c_id exactly, not through the tree, so a parent
        // course lists none of its children's items; each pdf_url is absolute, built on the
        // request's base.
        String cid = clean(p.get("c_id"));
        JSONArray videos = new JSONArray();
        JSONArray pdfs = new JSONArray();
        JSONArray quizzes = new JSONArray();
        if (!cid.isEmpty()) {
            for (JSONObject v : all("videos")) {
                if (v.optString("course_id").equals(cid)) {
                    videos.put(obj("id", v.optString("id"), "title", v.optString("title"), "link", v.optString("link")));
                }
            }
            for (JSONObject f : all("pdfs")) {
                if (f.optString("course_id").equals(cid)) {
                    // A PDF's is_paid follows the course and its ancestors, not grants on the PDF
                    // itself.
                    pdfs.put(obj("id", f.optString("id"), "pdf_title", f.optString("title"), "pdf_link", f.optString("file"),
                            "pdf_url", base + "/" + f.optString("file"), "image", f.optString("image"),
                            "price", f.optString("price", "0"), "is_paid", courseBought(user, cid) ? "1" : "null"));
                }
            }
            for (JSONObject q : all("quizzes")) {
                if (q.optString("course_id").equals(cid)) {
                    quizzes.put(quizRow(q, user));
                }
            }
        }
        return obj("result", nodes.get("courses").containsKey(cid) ? "1" : "0", "video", videos, "pdf", pdfs, "quiz", quizzes);
    }

    /**
     * c_id "": the top courses the user bought (or bought part of); c_id = a course: its children
     * the user bought or bought part of (empty for a leaf: the app then opens that course's list).
     */
    private JSONObject getMyCourses(Map<String, String> p, String user) {
        // A candidate is shown when boughtWithin finds a live grant on it, an ancestor or a
        // descendant; expiry_date is the latest such ISO expiry rewritten as dd-MM-yyyy, or ""
        // when a grant has no expiry.
        String cid = clean(p.get("c_id"));
        JSONArray list = new JSONArray();
        List<JSONObject> candidates = new ArrayList<>();
        if (cid.isEmpty()) {
            JSONArray roots = db.optJSONArray("courses");
            for (int i = 0; i < roots.length(); i++) {
                candidates.add(roots.optJSONObject(i));
            }
        } else if (nodes.get("courses").containsKey(cid)) {
            JSONArray childs = nodes.get("courses").get(cid).optJSONArray("childs");
            for (int i = 0; childs != null && i < childs.length(); i++) {
                candidates.add(childs.optJSONObject(i));
            }
        }
        for (JSONObject n : candidates) {
            String id = n.optString("c_id");
            String expiry = boughtWithin(user, id);
            if (expiry != null) {
                list.put(obj("c_id", id, "category", n.optString("category"), "image", n.optString("image"),
                        "expiry_date", expiry.isEmpty() ? "" : LocalDate.parse(expiry, ISO).format(DAY)));
            }
        }
        return obj("result", "1", "course", list);
    }

    private JSONObject getPdfList(Map<String, String> p, String user, String base) {
        String cid = clean(p.get("category_id"));
        // A category found in the ebook tree wins over the PDF tree; when type is not sent it
        // follows the tree, 0 for PDFs and 1 for ebooks. Type 0 rows use the pdf_ field names, any
        // other type the plain ones.
        String tree = nodes.get("ebook_categories").containsKey(cid) ? "ebook_categories" : "pdf_categories";
        JSONObject cat = nodes.get(tree).get(cid);
        String type = clean(p.get("type"));
        if (type.isEmpty()) {
            type = tree.equals("ebook_categories") ? "1" : "0";
        }
        JSONArray list = new JSONArray();
        if (cat != null) {
            for (JSONObject f : all("pdfs")) {
                if (!f.optString("category_id").equals(cid)) {
                    continue;
                }
                // pdfBought counts the PDF's course, a grant on the PDF, or a grant on its
                // category or any ancestor category.
                String paid = pdfBought(user, f) ? "1" : "null";
                String id = f.optString("id");
                if (type.equals("0")) {
                    list.put(obj("id", id, "pdf_title", f.optString("title"), "pdf_link", f.optString("file"),
                            "pdf_url", base + "/" + f.optString("file"), "price", f.optString("price", "0"),
                            "is_paid", paid, "pdf_image", f.optString("image")));
                } else {
                    list.put(obj("id", id, "title", f.optString("title"), "file", f.optString("file"),
                            "pdf_url", base + "/" + f.optString("file"), "price", f.optString("price", "0"),
                            "is_paid", paid, "image", f.optString("image")));
                }
            }
        }
        // amount is the category's own price, the price of buying the whole category at once.
        return obj("result", cat == null ? "0" : "1", "amount", cat == null ? "0" : cat.optString("price", "0"),
                "category", cat == null ? "" : cat.optString("category"), "pdf", list);
    }

    // ------------------------------------------------------------------ single items (result 1 / -1 not bought / 0 unknown)

    private JSONObject getSingleVideo(Map<String, String> p, String user) {
        JSONObject v = find("videos", "id", clean(p.get("video_id")));
        // A video without course_id always gives 1; one inside a course needs courseReadable. link
        // and title are filled whenever the video exists, and key is info.dev_key for every video.
        String result = v == null ? "0" : v.has("course_id") && !courseReadable(user, v.optString("course_id")) ? "-1" : "1";
        return obj("result", result, "link", v == null ? "" : v.optString("link"), "title", v == null ? "" : v.optString("title"),
                "key", db.optJSONObject("info").optString("dev_key"));
    }

    private JSONObject getSingleQuiz(Map<String, String> p, String user) {
        JSONObject q = find("quizzes", "id", clean(p.get("quiz_id")));
        if (q == null) {
            return obj("result", "0");
        }
        // type is 1 when the quiz's category is in the mock tree, else 0; the result -1 means the
        // quiz exists but quizReadable refuses it.
        JSONObject quiz = obj("type", quizType(q), "id", q.optString("id"), "title", q.optString("title"),
                "description", q.optString("description"), "quiz_time", q.optString("quiz_time"),
                "negative_mark", q.optString("negative_mark"), "positive_mark", q.optString("positive_mark"));
        return obj("result", quizReadable(user, q) ? "1" : "-1", "quiz", quiz);
    }

    private JSONObject getSinglePdf(Map<String, String> p, String user) {
        JSONObject f = find("pdfs", "id", clean(p.get("pdf_id")));
        if (f == null) {
            return obj("result", "0");
        }
        // A course PDF follows courseReadable; any other is readable when pdfBought finds a grant
        // or its price is free. The price is compared as text, so only "0" or a missing price
        // counts as free.
        boolean readable = f.has("course_id") ? courseReadable(user, f.optString("course_id"))
                : f.optString("price", "0").equals("0") || pdfBought(user, f);
        return obj("result", readable ? "1" : "-1", "pdf", obj("pdf_link", f.optString("file"), "pdf_title", f.optString("title")));
    }

    private JSONObject getSingleCourse(Map<String, String> p, String user) {
        String cid = clean(p.get("course_cid"));
        JSONObject n = nodes.get("courses").get(cid);
        if (n == null) {
            return obj("result", "0");
        }
        // The node is sent with its subtree and is_paid even when the result is -1.
        return obj("result", courseReadable(user, cid) ? "1" : "-1", "course", node("courses", n, user));
    }

    // ------------------------------------------------------------------ quizzes

    private String quizType(JSONObject q) {
        // Mock tests are the quizzes whose category_id is a node of mock_categories.
        return nodes.get("mock_categories").containsKey(q.optString("category_id")) ? "1" : "0";
    }

    /** 0 no attempt; else the quiz's result mode, where mode 2 becomes 3 once its result date has come. */
    private String isResult(JSONObject q, String user) {
        // Example: a quiz with result_mode 2 whose result date has not come gives 2 to a user who
        // attempted it, and 3 from that date on; without an attempt it gives 0.
        if (attempt(user, q.optString("id")) == null) {
            return "0";
        }
        return effectiveMode(q);
    }

    private static String effectiveMode(JSONObject q) {
        // A missing mode counts as 1. With mode 2, a missing or unparsable result_date makes parse
        // throw, which is caught, so the mode stays 2.
        String mode = q.optString("result_mode", "1");
        if (mode.equals("2")) {
            try {
                if (!LocalDate.now().isBefore(LocalDate.parse(q.optString("result_date"), ISO))) {
                    return "3";
                }
            } catch (RuntimeException e) {
                // no date: stays "declared later"
            }
        }
        return mode;
    }

    private static String resultDate(JSONObject q) {
        try {
            // Rewrites an ISO date as dd-MM-yyyy; anything else, including "", is passed on
            // unchanged.
            return LocalDate.parse(q.optString("result_date"), ISO).format(DAY);
        } catch (RuntimeException e) {
            return q.optString("result_date");
        }
    }

    private JSONObject quizRow(JSONObject q, String user) {
        // The row every quiz list shows; is_paid and is_result depend on the user, and is_result
        // is 0 for nobody because attempt needs a user.
        return obj("id", q.optString("id"), "title", q.optString("title"), "description", q.optString("description"),
                "image", q.optString("image"), "quiz_time", q.optString("quiz_time"), "negative_mark", q.optString("negative_mark"),
                "positive_mark", q.optString("positive_mark"), "price", q.optString("price", "0"),
                "is_paid", quizBought(user, q) ? "1" : "null", "is_result", isResult(q, user), "result_date", resultDate(q));
    }

    private JSONObject getQuizList(Map<String, String> p, String user) {
        String cid = clean(p.get("category_id"));
        // The mock tree is tried first, as in getPdfList; only quizzes whose category_id equals
        // the given id are listed, not those of its sub-categories.
        String tree = nodes.get("mock_categories").containsKey(cid) ? "mock_categories" : "quiz_categories";
        JSONObject cat = nodes.get(tree).get(cid);
        JSONArray list = new JSONArray();
        if (cat != null) {
            for (JSONObject q : all("quizzes")) {
                if (q.optString("category_id").equals(cid)) {
                    list.put(quizRow(q, user));
                }
            }
        }
        return obj("result", cat == null ? "0" : "1", "amount", cat == null ? "0" : cat.optString("price", "0"),
                "category", cat == null ? "" : cat.optString("category"), "quiz", list);
    }

    private static JSONObject questionRow(JSONObject q) {
        // Missing fields come as "", so a question may use anything from none to five options.
        return obj("id", q.optString("id"), "question", q.optString("question"), "image", q.optString("image"),
                "option1", q.optString("option1"), "option2", q.optString("option2"), "option3", q.optString("option3"),
                "option4", q.optString("option4"), "option5", q.optString("option5"), "answer", q.optString("answer"),
                "instruction", q.optString("instruction"), "explanation", q.optString("explanation"));
    }

    private JSONObject getQuizQuestion(Map<String, String> p) {
        // An unknown quiz gives result 0 and an empty list; a known quiz without questions gives
        // result 1 and an empty list.
        JSONObject q = find("quizzes", "id", clean(p.get("quiz_id")));
        JSONArray list = new JSONArray();
        JSONArray questions = q == null ? null : q.optJSONArray("questions");
        for (int i = 0; questions != null && i < questions.length(); i++) {
            list.put(questionRow(questions.optJSONObject(i)));
        }
        return obj("result", q == null ? "0" : "1", "quiz_question", list);
    }

    private JSONObject attempt(String user, String quizId) {
        // saveReport keeps at most one attempt per user and quiz, so the first match is the only
        // one.
        if (user.isEmpty()) {
            return null;
        }
        for (JSONObject a : all("quiz_attempts")) {
            if (a.optString("user_id").equals(user) && a.optString("quiz_id").equals(quizId)) {
                return a;
            }
        }
        return null;
    }

    /** The attempts of a quiz, best first: more marks, then less time taken, then the earlier. */
    private List<JSONObject> ranking(String quizId) {
        // Marks are negated so the sort puts higher marks first, then less time used (total_time
        // minus remain_time); List.sort is stable, so equal attempts keep their order in
        // quiz_attempts. Example: 8 marks in 300 seconds ranks above 8 marks in 420 seconds.
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : all("quiz_attempts")) {
            if (a.optString("quiz_id").equals(quizId)) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingDouble((JSONObject a) -> -toDouble(a.optString("gain_marks"), 0))
                .thenComparingInt(a -> toInt(a.optString("total_time"), 0) - toInt(a.optString("remain_time"), 0)));
        return list;
    }

    /**
     * Stores the attempt (a new one replaces the user's earlier one). Right and wrong are judged
     * here from the stored answers; counts and marks are computed from them.
     */
    private JSONObject saveReport(Map<String, String> p, String user) {
        // A known quiz and a known user are needed; for nobody the reply is -1 and nothing is
        // stored.
        JSONObject q = find("quizzes", "id", clean(p.get("quiz_id")));
        if (q == null || user(user) == null) {
            return obj("result", "-1");
        }
        Map<String, JSONObject> sent = new HashMap<>();
        // questionList is a JSON array of objects with question_id, user_answer and answer_status;
        // unreadable JSON counts as no answers, and a repeated question_id keeps its last entry.
        try {
            JSONArray list = new JSONArray(clean(p.get("questionList")));
            for (int i = 0; i < list.length(); i++) {
                JSONObject a = list.optJSONObject(i);
                if (a != null) {
                    sent.put(a.optString("question_id"), a);
                }
            }
        } catch (JSONException e) {
            // no answers: every question unseen
        }
        JSONArray questions = q.optJSONArray("questions");
        JSONArray answers = new JSONArray();
        int correct = 0, wrong = 0, skipped = 0, unseen = 0, total = questions == null ? 0 : questions.length();
        // Each stored question gets a status: 1 right, 2 wrong, 0 skipped, -1 unseen. An answer
        // from 1 to 5 is compared with the question's answer; any other is stored as 0 and counts
        // as skipped, unless the question was not sent or was sent with status -1. Example:
        // user_answer 7 with answer_status 0 is stored as 0 and skipped.
        for (int i = 0; i < total; i++) {
            JSONObject question = questions.optJSONObject(i);
            String qid = question.optString("id");
            JSONObject a = sent.get(qid);
            int given = a == null ? 0 : toInt(a.optString("user_answer"), 0);
            int status;
            if (given >= 1 && given <= 5) {
                status = String.valueOf(given).equals(question.optString("answer")) ? 1 : 2;
            } else {
                given = 0;
                status = a == null ? -1 : toInt(a.optString("answer_status"), 0) == -1 ? -1 : 0;
            }
            if (status == 1) correct++;
            else if (status == 2) wrong++;
            else if (status == 0) skipped++;
            else unseen++;
            answers.put(obj("question_id", qid, "user_answer", String.valueOf(given), "answer_status", String.valueOf(status)));
        }
        // Marks as doubles: positive per right answer minus negative per wrong one, out of
        // positive times all questions. Example: 10 questions at +2 and -0.5 with 6 right and 2
        // wrong store gain_marks 11.0 of total_marks 20.0.
        double positive = toDouble(q.optString("positive_mark"), 0);
        double negative = toDouble(q.optString("negative_mark"), 0);
        // total_time falls back to the quiz's quiz_time when the request sends none, and
        // remain_time falls back to 0.
        JSONObject attempt = obj("user_id", user, "quiz_id", q.optString("id"), "type", clean(p.get("type")),
                "quiz_name", clean(p.get("quiz_name")), "answers", answers,
                "total_ques", String.valueOf(total), "correct_ques", String.valueOf(correct), "wrong_ques", String.valueOf(wrong),
                "skip_ques", String.valueOf(skipped), "unseen_ques", String.valueOf(unseen),
                "total_marks", String.valueOf(positive * total), "gain_marks", String.valueOf(positive * correct - negative * wrong),
                "total_time", String.valueOf(toInt(p.get("total_time"), toInt(q.optString("quiz_time"), 0))),
                "remain_time", String.valueOf(toInt(p.get("remain_time"), 0)), "date", LocalDate.now().format(DAY));
        // The earlier attempt is removed by identity before the new one is appended, so a user is
        // ranked on the latest attempt only.
        JSONObject old = attempt(user, q.optString("id"));
        JSONArray attempts = db.optJSONArray("quiz_attempts");
        if (old != null) {
            attempts.remove(indexIn(attempts, old));
        }
        attempts.put(attempt);
        List<JSONObject> ranking = ranking(q.optString("id"));
        // rank is 1-based in the fresh ranking; result is the quiz's effective mode rather than a
        // plain 1, which tells the app whether the result may be shown yet.
        return obj("result", effectiveMode(q), "rank", String.valueOf(ranking.indexOf(attempt) + 1),
                "total_user", String.valueOf(ranking.size()), "result_date", resultDate(q),
                "correct_ques", String.valueOf(correct), "gain_marks", attempt.optString("gain_marks"));
    }

    /**
     * Every attempt of the quiz, best first, with the name and photo of its user ("" for a user
     * who no longer exists); user_data is a one-item array with the asking user's own row, which
     * has rank "-" and zero counts when they have no attempt.
     */
    private JSONObject getLeaderboard(Map<String, String> p, String user) {
        String quizId = clean(p.get("quiz_id"));
        List<JSONObject> ranking = ranking(quizId);
        JSONArray board = new JSONArray();
        for (int i = 0; i < ranking.size(); i++) {
            JSONObject a = ranking.get(i);
            JSONObject u = user(a.optString("user_id"));
            board.put(obj("name", u == null ? "" : u.optString("name"), "user_photo", u == null ? "" : u.optString("user_photo"),
                    "rank", String.valueOf(i + 1), "total_time", a.optString("total_time"), "remain_time", a.optString("remain_time"),
                    "total_correct_ques", a.optString("correct_ques")));
        }
        JSONObject mine = attempt(user, quizId);
        JSONObject u = user(user);
        JSONObject own = obj("rank", mine == null ? "-" : String.valueOf(ranking.indexOf(mine) + 1),
                "name", u == null ? "" : u.optString("name"), "user_photo", u == null ? "" : u.optString("user_photo"),
                "total_time", mine == null ? "0" : mine.optString("total_time"),
                "remain_time", mine == null ? "0" : mine.optString("remain_time"),
                "total_correct_ques", mine == null ? "0" : mine.optString("correct_ques"));
        return obj("result", "1", "quiz_leaderboard", board, "user_data", new JSONArray().put(own));
    }

    /** The user's stored attempt: its numbers and every question with the given answer. */
    private JSONObject getQuizResult(Map<String, String> p, String user) {
        // The asking user's stored attempt is needed; without one, or for an unknown quiz, the
        // result is 0.
        JSONObject q = find("quizzes", "id", clean(p.get("quiz_id")));
        JSONObject a = q == null ? null : attempt(user, q.optString("id"));
        if (a == null) {
            return obj("result", "0");
        }
        List<JSONObject> ranking = ranking(q.optString("id"));
        JSONObject detail = obj("total_user", String.valueOf(ranking.size()), "rank", String.valueOf(ranking.indexOf(a) + 1),
                "total_ques", a.optString("total_ques"), "correct_ques", a.optString("correct_ques"),
                "wrong_ques", a.optString("wrong_ques"), "skip_ques", a.optString("skip_ques"),
                "unseen_ques", a.optString("unseen_ques"), "total_time", a.optString("total_time"),
                "remain_time", a.optString("remain_time"), "total_marks", a.optString("total_marks"),
                "gain_marks", a.optString("gain_marks"));
        // Answers are matched to the questions by id, so a question added after the attempt shows
        // as unseen with answer 0.
        Map<String, JSONObject> given = new HashMap<>();
        JSONArray answers = a.optJSONArray("answers");
        for (int i = 0; answers != null && i < answers.length(); i++) {
            given.put(answers.optJSONObject(i).optString("question_id"), answers.optJSONObject(i));
        }
        JSONArray list = new JSONArray();
        JSONArray questions = q.optJSONArray("questions");
        for (int i = 0; questions != null && i < questions.length(); i++) {
            JSONObject row = questionRow(questions.optJSONObject(i));
            JSONObject g = given.get(row.optString("id"));
            put(row, "answer_status", g == null ? "-1" : g.optString("answer_status", "-1"));
            put(row, "user_answer", g == null ? "0" : g.optString("user_answer", "0"));
            list.put(row);
        }
        return obj("result", "1", "detail", detail, "questions", list);
    }

    // ------------------------------------------------------------------ access

    private boolean granted(String user, String kind, String id) {
        // A grant with no expiry and a grant expiring today or later both count.
        return grantExpiry(user, kind, id) != null;
    }

    /** The latest expiry of the user's live grants on (kind, id): "" = no expiry; null = none. */
    private String grantExpiry(String user, String kind, String id) {
        // Expiry dates are ISO text, so text order is date order; a grant that ended before today
        // is skipped. A grant with no expiry returns "" at once and beats every dated one.
        if (user == null || user.isEmpty()) {
            return null;
        }
        String best = null;
        String today = LocalDate.now().format(ISO);
        for (JSONObject g : all("grants")) {
            if (g.optString("user_id").equals(user) && g.optString("kind").equals(kind) && g.optString("item_id").equals(id)) {
                String expiry = g.optString("expiry_date");
                if (expiry.isEmpty()) {
                    return "";
                }
                if (expiry.compareTo(today) >= 0 && (best == null || expiry.compareTo(best) > 0)) {
                    best = expiry;
                }
            }
        }
        return best;
    }

    private List<String> withAncestors(String tree, String id) {
        // The id first, then each parent up to a root; the walk stops at 50 ids, so a cycle in
        // parents cannot loop forever. An id missing from the tree still gives a one-item list.
        List<String> ids = new ArrayList<>();
        Map<String, String> up = parents.get(tree);
        for (String c = id; c != null && ids.size() < 50; c = up.get(c)) {
            ids.add(c);
        }
        return ids;
    }

    /** Bought: a live grant on the course or one of its ancestors. */
    private boolean courseBought(String user, String cid) {
        // Buying a course covers its whole subtree, since a grant on any ancestor counts.
        for (String c : withAncestors("courses", cid)) {
            if (granted(user, "course", c)) {
                return true;
            }
        }
        return false;
    }

    /** Readable: bought, or free along with all its ancestors. */
    private boolean courseReadable(String user, String cid) {
        // An unknown course is never readable. Example: a free child of a priced parent stays
        // unreadable until the child or the parent is bought.
        if (!nodes.get("courses").containsKey(cid)) {
            return false;
        }
        if (courseBought(user, cid)) {
            return true;
        }
        for (String c : withAncestors("courses", cid)) {
            if (!nodes.get("courses").get(c).optString("price", "0").equals("0")) {
                return false;
            }
        }
        return true;
    }

    /** The expiry ("" none) if the user bought the course, an ancestor or a part of it; else null. */
    private String boughtWithin(String user, String cid) {
        // Looks both ways in the tree: grants on the course and its ancestors, then grants on
        // every course below it; later keeps the latest expiry. This is why a parent course shows
        // in getMyCourses when only one of its children was bought.
        String best = null;
        for (String c : withAncestors("courses", cid)) {
            best = later(best, grantExpiry(user, "course", c));
        }
        for (Map.Entry<String, String> e : parents.get("courses").entrySet()) {
            if (!e.getKey().equals(cid) && withAncestors("courses", e.getKey()).contains(cid)) {
                best = later(best, grantExpiry(user, "course", e.getKey()));
            }
        }
        return best;
    }

    private static String later(String a, String b) {
        // null means no grant and loses to anything, "" means no expiry and beats any date, and
        // two dates compare as ISO text.
        if (a == null) return b;
        if (b == null) return a;
        if (a.isEmpty() || b.isEmpty()) return "";
        return a.compareTo(b) >= 0 ? a : b;
    }

    private boolean pdfBought(String user, JSONObject f) {
        // A course PDF is bought with its course; any other counts as bought with a pdf grant on
        // it or a pdf_category grant on its category or an ancestor, the ancestors coming from the
        // ebook tree when the category is there, else the PDF tree.
        if (f.has("course_id")) {
            return courseBought(user, f.optString("course_id"));
        }
        if (granted(user, "pdf", f.optString("id"))) {
            return true;
        }
        String cid = f.optString("category_id");
        String tree = nodes.get("ebook_categories").containsKey(cid) ? "ebook_categories" : "pdf_categories";
        for (String c : withAncestors(tree, cid)) {
            if (granted(user, "pdf_category", c)) {
                return true;
            }
        }
        return false;
    }

    private boolean quizBought(String user, JSONObject q) {
        // The same rules as pdfBought, with quiz and quiz_category grants and the mock tree tried
        // before the quiz tree.
        if (q.has("course_id")) {
            return courseBought(user, q.optString("course_id"));
        }
        if (granted(user, "quiz", q.optString("id"))) {
            return true;
        }
        String cid = q.optString("category_id");
        String tree = nodes.get("mock_categories").containsKey(cid) ? "mock_categories" : "quiz_categories";
        for (String c : withAncestors(tree, cid)) {
            if (granted(user, "quiz_category", c)) {
                return true;
            }
        }
        return false;
    }

    private boolean quizReadable(String user, JSONObject q) {
        // Outside a course, a quiz whose price is "0" or missing is readable by anyone, nobody
        // included.
        if (q.has("course_id")) {
            return courseReadable(user, q.optString("course_id"));
        }
        return q.optString("price", "0").equals("0") || quizBought(user, q);
    }

    // ------------------------------------------------------------------ payments

    /** A pending payment order (getParamsNew, getParamsBookNew): {orderid, keyid}. */
    private JSONObject createOrder(String amountText, String user, String purpose, String bookId) {
        // The amount must parse to a number above 0, the fallback -1 making a missing or
        // non-numeric amount invalid. The order waits with status created until a save call pays
        // it: purpose item is paid by savePdfOrder, saveQuizOrder or saveCourseOrderNew, purpose
        // coins by saveBookPayment.
        String amount = clean(amountText);
        if (toDouble(amount, -1) <= 0) {
            return obj("result", "0", "message", "Invalid amount");
        }
        String orderId = "order_local_" + (++orderSeq);
        db.optJSONArray("orders").put(obj("orderid", orderId, "amount", amount, "purpose", purpose, "book_id", bookId,
                "user_id", user, "status", "created", "created", LocalDateTime.now().toString()));
        // keyid is app.payment_key_id, with a fixed default when the seed sets none.
        return obj("result", "1", "orderid", orderId, "keyid", db.optJSONObject("app").optString("payment_key_id", "rzp_test_local"),
                "amount", amount);
    }

    private JSONObject getParamsBook(Map<String, String> p, String user) {
        // The book must exist but is only recorded on the order; the coins credited later depend
        // on the amount alone.
        String bookId = clean(p.get("book_id"));
        if (find("books", "id", bookId) == null) {
            return obj("result", "0", "message", "No such book");
        }
        return createOrder(p.get("totalPayAmount"), user, "coins", bookId);
    }

    private JSONObject pendingOrder(String orderId, String purpose) {
        // Only an unpaid order of the given purpose is returned, so an order can be paid once, and
        // an item order cannot be paid as a coin order or the other way round.
        JSONObject o = find("orders", "orderid", clean(orderId));
        return o != null && o.optString("status").equals("created") && o.optString("purpose").equals(purpose) ? o : null;
    }

    private static boolean sameAmount(String a, String b) {
        // Amounts match within 0.005; the different fallbacks -1 and -2 keep two missing amounts
        // from matching. Example: "499" and "499.00" match.
        return Math.abs(toDouble(a, -1) - toDouble(b, -2)) < 0.005;
    }

    /** savePdfOrder / saveQuizOrder / saveCourseOrderNew: pays a pending order and grants access to its own user. */
    private JSONObject saveOrder(Map<String, String> p, String kind) {
        // The grants go to the user stored on the order, whoever sends this request; it also needs
        // a txnid and total_pay_amount equal to the order's amount.
        JSONObject order = pendingOrder(p.get("orderid"), "item");
        String user = order == null ? "" : order.optString("user_id");
        String txn = clean(p.get("txnid"));
        if (user(user) == null || order == null || txn.isEmpty() || !sameAmount(order.optString("amount"), p.get("total_pay_amount"))) {
            return obj("result", "-1");
        }
        // paid_for 1 buys the whole category in category_id; any other value buys the items of the
        // JSON array sent under pdf, quiz or subcategories, each naming its id under pdf_id,
        // quiz_id or course_cat_id.
        String paidFor = clean(p.get("paid_for"));
        String categoryId = clean(p.get("category_id"));
        List<String[]> grants = new ArrayList<>(); // {kind, id, validity days}
        String listKey = kind.equals("pdf") ? "pdf" : kind.equals("quiz") ? "quiz" : "subcategories";
        String idKey = kind.equals("pdf") ? "pdf_id" : kind.equals("quiz") ? "quiz_id" : "course_cat_id";
        List<String> items = new ArrayList<>();
        try {
            JSONArray list = new JSONArray(clean(p.get(listKey)));
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null && !item.optString(idKey).isEmpty()) {
                    items.add(item.optString(idKey));
                }
            }
        } catch (JSONException e) {
            // no item list
        }
        if (kind.equals("course")) {
            if (paidFor.equals("1")) {
                if (!nodes.get("courses").containsKey(categoryId)) {
                    return obj("result", "-1");
                }
                grants.add(new String[]{"course", categoryId});
            } else {
                // One unknown item refuses the whole order before any grant is written, so a
                // refused order grants nothing and can still be paid.
                for (String id : items) {
                    if (!nodes.get("courses").containsKey(id)) {
                        return obj("result", "-1");
                    }
                    grants.add(new String[]{"course", id});
                }
            }
        } else {
            String catKind = kind.equals("pdf") ? "pdf_category" : "quiz_category";
            String[] trees = kind.equals("pdf") ? new String[]{"pdf_categories", "ebook_categories"}
                    : new String[]{"quiz_categories", "mock_categories"};
            if (paidFor.equals("1")) {
                // A paid category may lie in either tree of its kind, so one pdf_category grant
                // also covers ebook categories.
                if (!nodes.get(trees[0]).containsKey(categoryId) && !nodes.get(trees[1]).containsKey(categoryId)) {
                    return obj("result", "-1");
                }
                grants.add(new String[]{catKind, categoryId});
            } else {
                for (String id : items) {
                    if (find(kind.equals("pdf") ? "pdfs" : "quizzes", "id", id) == null) {
                        return obj("result", "-1");
                    }
                    grants.add(new String[]{kind, id});
                }
            }
        }
        // An item order with an empty or unreadable list grants nothing and is refused.
        if (grants.isEmpty()) {
            return obj("result", "-1");
        }
        String today = LocalDate.now().format(ISO);
        // Only course grants expire: after the node's validity in days, else the validity the
        // request sent, else never. Example: validity 30 gives an expiry 30 days from today, while
        // PDF and quiz grants get "" and never expire.
        for (String[] g : grants) {
            String expiry = "";
            if (g[0].equals("course")) {
                int days = toInt(nodes.get("courses").get(g[1]).optString("validity"), 0);
                if (days <= 0) {
                    days = toInt(p.get("validity"), 0);
                }
                expiry = days > 0 ? LocalDate.now().plusDays(days).format(ISO) : "";
            }
            db.optJSONArray("grants").put(obj("user_id", user, "kind", g[0], "item_id", g[1],
                    "order_id", order.optString("orderid"), "granted_on", today, "expiry_date", expiry));
        }
        // Marking the order paid stops pendingOrder from returning it again; the payment details
        // are kept on it for tests.
        put(order, "status", "paid");
        put(order, "txnid", txn);
        put(order, "kind", kind);
        put(order, "paid_for", paidFor);
        put(order, "category_id", categoryId);
        put(order, "items", new JSONArray(items));
        put(order, "coupon_code", clean(p.get("coupon_code")));
        put(order, "coupon_amount", clean(p.get("coupon_amount")));
        put(order, "total_amount", clean(p.get("total_amount")));
        put(order, "paid_on", LocalDateTime.now().toString());
        return obj("result", "1", "orderid", order.optString("orderid"));
    }

    // ------------------------------------------------------------------ coins and books

    private int balance(String user) {
        // The sum of the signed points of the user's ledger entries; spending is stored as
        // negative points, and nobody has 0.
        int total = 0;
        for (JSONObject c : all("coins")) {
            if (c.optString("user_id").equals(user) && !user.isEmpty()) {
                total += toInt(c.optString("points"), 0);
            }
        }
        return total;
    }

    private void addCoins(String user, int points, String reason) {
        // Appends one ledger entry; its id is one more than the largest so far and its date is
        // today in dd-MM-yyyy.
        db.optJSONArray("coins").put(obj("id", nextId("coins"), "user_id", user, "points", String.valueOf(points),
                "reason", reason, "date", LocalDate.now().format(DAY)));
    }

    private JSONObject getBookList() {
        // point and price are copied as stored; getBookCheckout charges price in coins.
        JSONArray list = new JSONArray();
        for (JSONObject b : all("books")) {
            list.put(obj("id", b.optString("id"), "name", b.optString("name"), "image", b.optString("image"),
                    "point", b.optString("point"), "price", b.optString("price")));
        }
        return obj("result", "1", "books", list);
    }

    /** Credits coins for a paid coin order: coins_per_rupee coins for every rupee of the order. */
    private JSONObject saveBookPayment(Map<String, String> p, String user) {
        // Unlike saveOrder, the coins go to the identified user and the order's user_id is
        // overwritten with that user; the request's total_amount must equal the order's amount.
        // Example: an order of 99.5 with coins_per_rupee 10 credits 995 coins; with no rule set 0
        // coins are credited, yet the order is still marked paid.
        JSONObject order = pendingOrder(p.get("order_id"), "coins");
        if (user(user) == null || order == null || !sameAmount(order.optString("amount"), p.get("total_amount"))) {
            return obj("result", "-1", "messages", "Payment not found.");
        }
        int coins = (int) Math.round(toDouble(order.optString("amount"), 0) * rule("coins_per_rupee"));
        addCoins(user, coins, "Coins bought (" + order.optString("orderid") + ")");
        put(order, "status", "paid");
        put(order, "user_id", user);
        put(order, "kind", "coins");
        put(order, "coins", String.valueOf(coins));
        put(order, "paid_on", LocalDateTime.now().toString());
        return obj("result", "1", "messages", coins + " coins added to your wallet.", "total_points", String.valueOf(balance(user)));
    }

    /** Orders a coin-shop book to an address, paying its price in coins. */
    private JSONObject getBookCheckout(Map<String, String> p, String user) {
        // Checks run in order: user and book (-1), then the delivery fields (0), then the balance
        // (0); only when all pass are the coins taken and the order written. A book with no or
        // non-numeric price costs 0 coins.
        JSONObject book = find("books", "id", clean(p.get("book_id")));
        String name = clean(p.get("name"));
        String address = clean(p.get("address"));
        String phone = clean(p.get("phone"));
        if (user(user) == null || book == null) {
            return obj("result", "-1", "messages", "Something went wrong.");
        }
        if (name.isEmpty() || address.isEmpty() || phone.isEmpty()) {
            return obj("result", "0", "messages", "Please fill in your name, address and phone number.");
        }
        int price = toInt(book.optString("price"), 0);
        int have = balance(user);
        if (have < price) {
            return obj("result", "0", "messages", "Not enough coins: you have " + have + ", the book needs " + price + ".");
        }
        addCoins(user, -price, "Book ordered: " + book.optString("name"));
        db.optJSONArray("book_orders").put(obj("id", nextId("book_orders"), "user_id", user, "book_id", book.optString("id"),
                "name", name, "email", clean(p.get("email")), "phone", phone, "address", address,
                "coins", String.valueOf(price), "date", LocalDate.now().format(DAY), "status", "placed"));
        return obj("result", "1", "messages", "Your order for " + book.optString("name") + " is placed. " + price + " coins used.",
                "total_points", String.valueOf(balance(user)));
    }

    private JSONObject getCoinsHistory(String user) {
        // The user's entries are collected in ledger order and then walked backwards, so the
        // newest entry comes first.
        JSONArray list = new JSONArray();
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject c : all("coins")) {
            if (c.optString("user_id").equals(user) && !user.isEmpty()) {
                mine.add(c);
            }
        }
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject c = mine.get(i);
            list.put(obj("id", c.optString("id"), "points", c.optString("points"), "reason", c.optString("reason"),
                    "date", c.optString("date")));
        }
        return obj("result", "1", "total_points", String.valueOf(balance(user)), "coins_history", list);
    }

    private JSONObject getCoinPage(Map<String, String> p) {
        // The page is coin_page[type]; an unknown type gives 0. Every {key} in the page is
        // replaced with that key's value in app, so with app.coins_per_rupee 10 the text
        // {coins_per_rupee} becomes 10.
        String html = db.optJSONObject("coin_page").optString(clean(p.get("type")), null);
        if (html == null) {
            return obj("result", "0", "coin", "");
        }
        JSONObject app = db.optJSONObject("app");
        for (Iterator<String> it = app.keys(); it.hasNext(); ) {
            String k = it.next();
            html = html.replace("{" + k + "}", app.optString(k));
        }
        return obj("result", "1", "coin", html);
    }

    // ------------------------------------------------------------------ notifications, info, feedback, comments

    private int lastSeen(String user) {
        // The highest notification id the user has seen; an unknown user, nobody included, starts
        // at 0.
        return toInt(db.optJSONObject("notification_seen").optString(user, "0"), 0);
    }

    private JSONObject checkNotifications(String user) {
        // Counts the notifications whose numeric id is above the last seen one; the count is put
        // directly so it stays a JSON number.
        int seen = lastSeen(user);
        int count = 0;
        for (JSONObject n : all("notifications")) {
            if (toInt(n.optString("id"), 0) > seen) {
                count++;
            }
        }
        JSONObject out = obj("result", "1");
        try {
            out.put("notif_count", count);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** All notifications, newest first; the titles of the linked items come from the items. Marks all seen. */
    private JSONObject getNotifications(String user, String base) {
        // Notifications are stored oldest first, so walking the list backwards puts the newest
        // first; newest tracks the highest id for the seen mark.
        JSONArray list = new JSONArray();
        List<JSONObject> all = all("notifications");
        int newest = 0;
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject n = all.get(i);
            newest = Math.max(newest, toInt(n.optString("id"), 0));
            JSONObject video = find("videos", "id", n.optString("video_id"));
            JSONObject pdf = find("pdfs", "id", n.optString("pdf_id"));
            JSONObject quiz = find("quizzes", "id", n.optString("quiz_id"));
            JSONObject course = nodes.get("courses").get(n.optString("course_cid"));
            String image = n.optString("image");
            // A relative image gets the request's base in front; one starting with http is left as
            // it is.
            if (!image.isEmpty() && !image.startsWith("http")) {
                image = base + "/" + image;
            }
            String menu = n.optString("menu");
            // type falls back to menu when missing; a link to an unknown item gives an empty title
            // and id.
            list.put(obj("id", n.optString("id"), "type", n.optString("type", menu),
                    "video_title", video == null ? "" : video.optString("title"), "video_link", video == null ? "" : video.optString("link"),
                    "pdf_title", pdf == null ? "" : pdf.optString("title"), "pdf_id", pdf == null ? "" : pdf.optString("id"),
                    "quiz_title", quiz == null ? "" : quiz.optString("title"), "quiz_id", quiz == null ? "" : quiz.optString("id"),
                    "course_title", course == null ? "" : course.optString("category"),
                    "course_cid", course == null ? "" : course.optString("c_id"),
                    "title", n.optString("title"), "message", n.optString("message"), "image", image, "url", n.optString("url"),
                    "menu", menu, "date", n.optString("date")));
        }
        // The seen mark only ever rises; for nobody it is kept under the key "".
        put(db.optJSONObject("notification_seen"), user, String.valueOf(Math.max(newest, lastSeen(user))));
        return obj("result", "1", "notifications", list);
    }

    private JSONObject getInfo(Map<String, String> p) {
        // The text of info[type]; an unknown type gives result 0 and empty data.
        String data = db.optJSONObject("info").optString(clean(p.get("type")), null);
        return obj("result", data == null ? "0" : "1", "data", data == null ? "" : data);
    }

    private JSONObject saveFeedback(Map<String, String> p, String user) {
        // Text and a name are needed; user_id is stored as "" when the sender is logged out.
        String text = clean(p.get("feedback"));
        String name = clean(p.get("name"));
        if (text.isEmpty() || name.isEmpty()) {
            return obj("result", "0");
        }
        db.optJSONArray("feedback").put(obj("id", nextId("feedback"), "user_id", user, "name", name,
                "email", clean(p.get("email")), "mobile_no", clean(p.get("mobile_no")), "feedback", text,
                "date", LocalDateTime.now().toString()));
        return obj("result", "1");
    }

    /** Every discussion with its comments, each with its replies, oldest first; each writer's name and photo from users. */
    private JSONObject getDiscussions() {
        // Nested scans of comments and replies attach each reply to its comment and each comment
        // to its discussion; an entry whose parent does not exist is never shown.
        JSONArray list = new JSONArray();
        for (JSONObject d : all("discussions")) {
            JSONArray comments = new JSONArray();
            for (JSONObject c : all("comments")) {
                if (!c.optString("discuss_id").equals(d.optString("id"))) {
                    continue;
                }
                JSONArray replies = new JSONArray();
                for (JSONObject r : all("replies")) {
                    if (r.optString("comment_id").equals(c.optString("id"))) {
                        replies.put(writtenBy(r.optString("user_id"), "id", r.optString("id"), "reply", r.optString("reply"),
                                "date", r.optString("date"), "time", r.optString("time")));
                    }
                }
                comments.put(writtenBy(c.optString("user_id"), "id", c.optString("id"), "comment", c.optString("comment"),
                        "date", c.optString("date"), "time", c.optString("time"), "replies", replies));
            }
            list.put(writtenBy(d.optString("user_id"), "id", d.optString("id"), "question", d.optString("question"),
                    "date", d.optString("date"), "comments", comments));
        }
        return obj("result", "1", "discussions", list);
    }

    /** obj(kv) with the name and user_photo of the user who wrote it ("" for an unknown user). */
    private JSONObject writtenBy(String userId, Object... kv) {
        // The kv pairs are put first, then name and user_photo, which replace any kv key of the
        // same name.
        JSONObject u = user(userId);
        JSONObject o = obj(kv);
        put(o, "name", u == null ? "" : u.optString("name"));
        put(o, "user_photo", u == null ? "" : u.optString("user_photo"));
        return o;
    }

    private JSONObject submitComment(Map<String, String> p, String user) {
        // Needs a known user, text and an existing discussion; date and time come from one clock
        // reading, so the stored and returned values agree.
        String text = clean(p.get("comment"));
        String discussId = clean(p.get("discuss_id"));
        if (user(user) == null || text.isEmpty() || find("discussions", "id", discussId) == null) {
            return obj("result", "0");
        }
        String id = nextId("comments");
        LocalDateTime now = LocalDateTime.now();
        db.optJSONArray("comments").put(obj("id", id, "discuss_id", discussId, "user_id", user, "comment", text,
                "date", now.format(DAY), "time", now.format(TIME)));
        return obj("result", "1", "comment_id", id, "date", now.format(DAY), "time", now.format(TIME));
    }

    private JSONObject submitReply(Map<String, String> p, String user) {
        // Needs a known user, text and an existing comment; the same single clock reading as in
        // submitComment.
        String text = clean(p.get("reply"));
        String commentId = clean(p.get("comment_id"));
        if (user(user) == null || text.isEmpty() || find("comments", "id", commentId) == null) {
            return obj("result", "0");
        }
        String id = nextId("replies");
        LocalDateTime now = LocalDateTime.now();
        db.optJSONArray("replies").put(obj("id", id, "comment_id", commentId, "user_id", user, "reply", text,
                "date", now.format(DAY), "time", now.format(TIME)));
        return obj("result", "1", "reply_id", id, "date", now.format(DAY), "time", now.format(TIME));
    }

    // ------------------------------------------------------------------ small helpers

    private int rule(String key) {
        // A number from app: missing or non-numeric gives 0, and decimals are rounded.
        return toInt(db.optJSONObject("app").optString(key), 0);
    }

    private List<JSONObject> all(String key) {
        // Entries that are not objects are skipped, and a missing key gives an empty list.
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = db.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null) {
                out.add(o);
            }
        }
        return out;
    }

    private JSONObject find(String key, String field, String value) {
        // The first exact match; a null or empty value never matches, so a blank field can never
        // be found.
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JSONObject o : all(key)) {
            if (o.optString(field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private JSONObject findIgnoreCase(String key, String field, String value) {
        // Ignores case; an empty value finds nothing.
        for (JSONObject o : all(key)) {
            if (!value.isEmpty() && o.optString(field).equalsIgnoreCase(value)) {
                return o;
            }
        }
        return null;
    }

    private String nextId(String key) {
        // Non-numeric ids count as 0. Example: ids 3, 9 and "x" give "10".
        int max = 0;
        for (JSONObject o : all(key)) {
            max = Math.max(max, toInt(o.optString("id"), 0));
        }
        return String.valueOf(max + 1);
    }

    private static int indexIn(JSONArray a, Object o) {
        for (int i = 0; i < a.length(); i++) {
            // Compares by identity, not equals, so it finds the exact stored object.
            if (a.opt(i) == o) {
                return i;
            }
        }
        return -1;
    }

    private static int toInt(String s, int fallback) {
        try {
            // Parsed as a double and rounded, so "2.6" gives 3 and "1e3" gives 1000; null, "" and
            // other text give the fallback.
            return (int) Math.round(Double.parseDouble(s == null ? "" : s.trim()));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double toDouble(String s, double fallback) {
        try {
            return Double.parseDouble(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void put(JSONObject o, String k, Object v) {
        // Turns the checked JSONException of org.json into an unchecked one, so callers need no
        // try.
        try {
            o.put(k, v);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** obj("k1", v1, "k2", v2, ...) keeping the order. */
    private static JSONObject obj(Object... kv) {
        // Pairs are read two at a time; a trailing key without a value is ignored, and a key that
        // is not a String throws ClassCastException.
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }
}
