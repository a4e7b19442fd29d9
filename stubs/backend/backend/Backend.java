/*
 * Runs a small HTTP server on the loopback address that answers the app's REST routes, GraphQL
 * requests, Identity Toolkit sign-ins and Realtime Database pushes. Each exchange goes through
 * handle. It decodes the path, query, headers and multipart or form fields into a Received record,
 * appends that to an ordered log and passes it to route. A body that cannot be read gives 400, and
 * a handler that throws gives 500. route tries method and path in a fixed order, and only the
 * routes after the user lookup need a signed-in session. Handlers read and change the shared
 * State, mostly inside synchronized (state) blocks, and answer JSON built from plain maps and
 * lists.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for the CheckClock server: the REST API under base_url and GraphQL at /graphql, on 127.0.0.1. */
public final class Backend {
    public static final String SEED_EMAIL = "promoter@checkclock.test";
    public static final String SEED_PASSWORD = "rahasia123";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern AROUND = Pattern.compile("/api/v1/(stores|store-corrections)/([^/]+)/([^/]+)/around/?");
    private static final Pattern HISTORIES = Pattern.compile("/api/v1/users/([^/]+)/histories/?");
    private static final Pattern STORE_CODE = Pattern.compile("/api/v1/stores/([^/]+)/?");
    private static final Pattern PERMIT = Pattern.compile("/api/v1/permits/(\\d+)/?");
    private static final Pattern TRACKINGS = Pattern.compile("/api/v1/trackings/([^/]+)/?");
    private static final Pattern UPLOAD = Pattern.compile("/uploads/(.+)");
    private static final Pattern RTDB_ABSEN = Pattern.compile("/rtdb/absen/([^/]+)\\.json");
    private static final Pattern PAYSLIP = Pattern.compile("/payslips/([^/]+)/([0-9-]+)");

    private final HttpServer server;
    private final ExecutorService executor;
    private final State state;
    private final Graph graph;
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());

    private Backend(int port) throws IOException {
        state = State.load();
        Tokens.lastSecret = state.secret;
        graph = new Graph(state);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        state.baseUrl = baseUrl();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend could not listen on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String graphqlUrl() {
        return baseUrl() + "graphql";
    }

    /** Points the app's EnvironmentSettings at this server (call before EnvironmentSettings is first used). */
    public Backend setSystemProperties() {
        System.setProperty("checkclock.base_url", baseUrl());
        System.setProperty("checkclock.graphql_url", graphqlUrl());
        return this;
    }

    public State state() {
        return state;
    }

    /** Every request received so far, in order. */
    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Requests whose path starts with prefix. */
    public List<Received> received(String prefix) {
        List<Received> out = new ArrayList<>();
        for (Received r : received()) if (r.path.startsWith(prefix)) out.add(r);
        return out;
    }

    public static void main(String[] args) throws InterruptedException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on " + b.baseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ plumbing

    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    static Reply json(int status, Object o) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(plain(o)).getBytes(StandardCharsets.UTF_8));
    }

    /** Copies maps and lists into plain LinkedHashMap/ArrayList (Gson cannot reflect into JDK-internal collections). */
    static Object plain(Object o) {
        if (o instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) out.put(String.valueOf(e.getKey()), plain(e.getValue()));
            return out;
        }
        if (o instanceof Iterable) {
            List<Object> out = new ArrayList<>();
            for (Object x : (Iterable<?>) o) out.add(plain(x));
            return out;
        }
        return o;
    }

    static Reply ok(String message) {
        return json(200, response("ok", message));
    }

    static Reply failed(String message) {
        return json(200, response("failed", message));
    }

    static Map<String, Object> response(String status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        return m;
    }

    static Reply unauthorized() {
        return json(401, response("unauthorized", "Sesi Anda telah berakhir, silakan masuk kembali"));
    }

    static Reply notFound(String message) {
        return json(404, response("not_found", message));
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        Received r;
        try {
            String path = ex.getRequestURI().getRawPath();
            path = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8).replaceAll("/{2,}", "/");
            Map<String, String> query = Http.parseUrlEncoded(ex.getRequestURI().getRawQuery());
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                headers.put(e.getKey(), String.join(",", e.getValue()));
            }
            byte[] body = Http.readAll(ex.getRequestBody());
            r = new Received(ex.getRequestMethod(), path, query, headers, body);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
                Http.parseMultipart(body, ct, r.parts);
                for (Received.Part p : r.parts) if (!p.isFile()) r.fields.putIfAbsent(p.name, p.text());
            } else if (ct != null && ct.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                r.fields.putAll(Http.parseUrlEncoded(new String(body, StandardCharsets.UTF_8)));
            }
            received.add(r);
            try {
                reply = route(r);
            } catch (RuntimeException e) {
                reply = json(500, response("error", String.valueOf(e)));
                e.printStackTrace();
            }
        } catch (RuntimeException | IOException e) {
            reply = json(400, response("error", String.valueOf(e)));
            r = null;
        }
        if (r != null) r.status = reply.status;
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    /** The signed-in user of a request (Authorization: JWT <token>), or null. */
    Map<String, Object> user(Received r) {
        String auth = r.header("Authorization");
        if (auth == null) return null;
        String t = auth.trim();
        for (String prefix : new String[]{"JWT ", "Bearer "}) {
            if (t.regionMatches(true, 0, prefix, 0, prefix.length())) t = t.substring(prefix.length()).trim();
        }
        return t.isEmpty() ? null : state.userForSession(t);
    }

    private Reply route(Received r) {
        String m = r.method;
        String p = r.path;
        if (p.equals("/graphql") || p.equals("/graphql/")) return graphql(r);
        if (m.equals("POST") && p.equals("/identitytoolkit/v1/accounts:signInWithCustomToken")) return signInWithCustomToken(r);
        // No API key query parameter is checked here, unlike the Identity Toolkit service, which
        // rejects a request without a valid key.
        if (m.equals("POST") && p.equals("/identitytoolkit/v1/accounts:signInWithPassword")) return signInWithPassword(r);
        Matcher mt;
        if (m.equals("GET") && (mt = UPLOAD.matcher(p)).matches()) return upload(mt.group(1));
        if (m.equals("POST") && p.equals("/api/v1/sessions")) return sessions(r);
        if (m.equals("GET") && p.equals("/api/v1/feedbacks/list-feedback")) return json(200, Collections.singletonMap("list", state.feedbackTopics));
        if (m.equals("POST") && p.equals("/api/v1/feedbacks")) return feedbacks(r);
        if (m.equals("POST") && p.equals("/api/v1/notif")) return notif(r);
        if (m.equals("GET") && (mt = PAYSLIP.matcher(p)).matches()) return payslipPage(mt.group(1), mt.group(2));
        if (m.equals("GET") && (p.equals("/") || p.isEmpty())) return new Reply(200, "text/plain; charset=utf-8", "CheckClock".getBytes(StandardCharsets.UTF_8));

        Map<String, Object> user = user(r);
        if (user == null && r.query.get("auth") != null) user = state.userForSession(r.query.get("auth"));
        if (m.equals("POST") && (mt = RTDB_ABSEN.matcher(p)).matches()) return rtdbAbsen(r, user, mt.group(1));
        if (m.equals("GET") && (mt = RTDB_ABSEN.matcher(p)).matches()) {
            if (user == null || !mt.group(1).equals(user.get("uid"))) return json(401, Collections.singletonMap("error", "Permission denied"));
            return json(200, null);
        }
        if (user == null) return p.startsWith("/api/") || p.startsWith("/payslips/") ? unauthorized() : notFound("Tidak ditemukan");

        if (m.equals("GET") && p.equals("/api/v1/users/get-profile")) return json(200, state.profile(user));
        if (m.equals("GET") && p.equals("/api/v1/rosters/schedules/manage")) return schedules(r, user);
        if (m.equals("GET") && p.equals("/api/v1/ks")) return json(200, Collections.singletonMap("status", state.killStatus));
        if (m.equals("GET") && p.equals("/api/v1/users/time")) {
            return new Reply(200, "text/plain; charset=utf-8", String.valueOf(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
        }
        if (m.equals("GET") && (mt = HISTORIES.matcher(p)).matches()) {
            if (!mt.group(1).equals(user.get("uid"))) return json(403, response("forbidden", "Bukan riwayat Anda"));
            return json(200, state.histories(mt.group(1)));
        }
        if (m.equals("GET") && p.equals("/api/v1/payslips")) return json(200, state.payslips(user));
        if (m.equals("POST") && p.equals("/api/v3/presences")) return presence(r, user);
        if (m.equals("POST") && p.equals("/api/v1/presences_bap")) return presenceBap(r, user);
        if (m.equals("POST") && p.equals("/api/v1/presences/photo")) return presencePhotos(r, user);
        if (m.equals("GET") && (mt = AROUND.matcher(p)).matches()) {
            double lng = Double.parseDouble(mt.group(2));
            double lat = Double.parseDouble(mt.group(3));
            boolean corrections = mt.group(1).equals("store-corrections");
            return json(200, state.storesAround(user, lat, lng, corrections ? state.correctionRadius : state.aroundRadius));
        }
        if (m.equals("GET") && p.equals("/api/v1/stores/all")) {
            int limit = State.intOrNull(r.query.get("limit")) == null ? 10 : State.intOrNull(r.query.get("limit"));
            return json(200, Collections.singletonMap("stores", state.searchStores(user, r.query.get("keyword"), limit)));
        }
        if (m.equals("GET") && (mt = STORE_CODE.matcher(p)).matches()) {
            Map<String, Object> store = state.storeByCode(mt.group(1));
            return store == null ? notFound("Toko tidak ditemukan") : json(200, state.storeData(store, user));
        }
        if (m.equals("GET") && p.equals("/api/v1/permits")) return json(200, permitsOf(user));
        if (m.equals("POST") && p.equals("/api/v1/permits")) return newPermit(r, user);
        if (m.equals("PUT") && (mt = PERMIT.matcher(p)).matches()) return addPermitPhotos(r, user, Integer.parseInt(mt.group(1)));
        if (m.equals("POST") && (p.equals("/api/v1/store-corrections/") || p.equals("/api/v1/store-corrections"))) return storeCorrection(r, user);
        if (m.equals("POST") && (mt = TRACKINGS.matcher(p)).matches()) return trackings(r, user, mt.group(1));
        return notFound("Tidak ditemukan: " + m + " " + p);
    }

    // ------------------------------------------------------------------ sessions

    private Reply sessions(Received r) {
        String email = r.fields.get("email");
        String password = r.fields.get("password");
        Map<String, Object> user = state.userByEmail(email);
        if (user == null || password == null || !password.equals(user.get("password"))) {
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("statusDescription", "unauthorized");
            err.put("message", "Email atau kata sandi salah");
            return json(401, err);
        }
        String uid = State.str(user.get("uid"));
        String instanceId = r.fields.get("instanceID");
        synchronized (state) {
            if (instanceId != null) state.instanceIds.put(uid, instanceId);
            if (r.fields.get("installationID") != null) state.installations.put(uid, r.fields.get("installationID"));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("uid", uid);
        res.put("visit", user.get("visit"));
        res.put("lastStatus", state.lastStatus(user));
        res.put("lastStoreCheckIn", state.lastStoreCheckIn(user));
        res.put("getProfile", state.profile(user));
        res.put("firebaseToken", state.issueCustomToken(user));
        res.put("role", user.get("role"));
        res.put("jwtToken", Tokens.sessionToken(state.secret, uid, State.str(user.get("email")), state.tokenValidSeconds));
        res.put("absent", user.get("absent"));
        res.put("instanceID", instanceId == null ? "" : instanceId);
        return json(200, res);
    }

    private Map<String, Object> firebaseAccount(Map<String, Object> user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("kind", "identitytoolkit#VerifyCustomTokenResponse");
        m.put("localId", user.get("uid"));
        m.put("email", user.get("email"));
        m.put("displayName", user.get("name"));
        // The idToken is a session token built by Tokens from state.secret, not a Google-signed
        // Firebase ID token. The refreshToken is only the uid plus a counter, and no route here
        // accepts it for a refresh.
        m.put("idToken", Tokens.sessionToken(state.secret, State.str(user.get("uid")), State.str(user.get("email")), 3600));
        m.put("refreshToken", "r-" + user.get("uid") + "-" + state.nextId());
        m.put("expiresIn", "3600");
        return m;
    }

    private static Reply firebaseError(String message) {
        Map<String, Object> e = new LinkedHashMap<>();
        // The error object holds only code and message, without the errors list that a real
        // Identity Toolkit error carries.
        e.put("code", 400);
        e.put("message", message);
        return json(400, Collections.singletonMap("error", e));
    }

    private Map<String, Object> jsonBody(Received r) {
        try {
            Map<String, Object> m = GSON.fromJson(r.bodyText(), new TypeToken<Map<String, Object>>() { }.getType());
            return m == null ? new LinkedHashMap<>() : m;
        } catch (RuntimeException e) {
            return new LinkedHashMap<>();
        }
    }

    private Reply signInWithCustomToken(Received r) {
        Map<String, Object> user = state.userForCustomToken(State.str(jsonBody(r).get("token")));
        return user == null ? firebaseError("INVALID_CUSTOM_TOKEN") : json(200, firebaseAccount(user));
    }

    private Reply signInWithPassword(Received r) {
        Map<String, Object> body = jsonBody(r);
        Map<String, Object> user = state.userByEmail(State.str(body.get("email")));
        if (user == null) return firebaseError("EMAIL_NOT_FOUND");
        if (!String.valueOf(user.get("password")).equals(State.str(body.get("password")))) return firebaseError("INVALID_PASSWORD");
        return json(200, firebaseAccount(user));
    }

    // ------------------------------------------------------------------ misc routes

    private Reply upload(String name) {
        Received.Part part;
        synchronized (state) {
            part = state.uploads.get(name);
        }
        if (part == null) return notFound("Berkas tidak ditemukan");
        String type = part.contentType == null || part.contentType.contains("*") ? "image/jpeg" : part.contentType;
        return new Reply(200, type, part.data);
    }

    private Reply payslipPage(String uid, String month) {
        Map<String, Object> user = state.userByUid(uid);
        if (user == null) return notFound("Slip gaji tidak ditemukan");
        for (Map<String, Object> p : state.payslips(user)) {
            if (State.str(p.get("url")).endsWith("/" + month)) {
                String html = "<html><body><h3>Slip Gaji " + p.get("date") + "</h3><p>" + user.get("name") + " (" + user.get("code")
                        + ")</p><p>" + p.get("principal") + "</p></body></html>";
                return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        }
        return notFound("Slip gaji tidak ditemukan");
    }

    private Reply schedules(Received r, Map<String, Object> user) {
        LocalDate today = LocalDate.now(State.zone());
        Integer month = State.intOrNull(r.query.get("month"));
        Integer year = State.intOrNull(r.query.get("year"));
        int mo = month == null ? today.getMonthValue() : month;
        int yr = year == null ? today.getYear() : year;
        if (mo < 1 || mo > 12) return json(400, response("failed", "Bulan tidak valid"));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("thisMonth", mo == today.getMonthValue() && yr == today.getYear());
        res.put("last_update", state.rosterLastUpdate());
        res.put("listSchedule", state.monthSchedule(user, mo, yr));
        return json(200, res);
    }

    private Reply feedbacks(Received r) {
        Map<String, Object> body = jsonBody(r);
        String title = State.str(body.get("title"));
        String description = State.str(body.get("description"));
        if (title == null || title.trim().isEmpty() || description == null || description.trim().isEmpty()) {
            return failed("Topik dan keterangan harus diisi");
        }
        Map<String, Object> user = user(r);
        Map<String, Object> f = new LinkedHashMap<>(body);
        f.put("id", state.nextId());
        f.put("user_uid", user == null ? null : user.get("uid"));
        f.put("created_at", State.iso(System.currentTimeMillis()));
        synchronized (state) {
            state.feedbacks.add(f);
        }
        return ok("Terima kasih, masukan Anda sudah kami terima");
    }

    private Reply notif(Received r) {
        Map<String, Object> n = new LinkedHashMap<>(r.fields);
        Map<String, Object> user = user(r);
        n.put("user_uid", user == null ? null : user.get("uid"));
        n.put("created_at", State.iso(System.currentTimeMillis()));
        synchronized (state) {
            state.notifs.add(n);
        }
        return ok("Notifikasi terkirim");
    }

    private Reply trackings(Received r, Map<String, Object> user, String uid) {
        if (!uid.equals(user.get("uid"))) return json(403, response("forbidden", "Bukan data Anda"));
        List<Map<String, Object>> items;
        try {
            items = GSON.fromJson(r.bodyText(), new TypeToken<List<Map<String, Object>>>() { }.getType());
        } catch (RuntimeException e) {
            return json(400, response("failed", "Data pelacakan tidak valid"));
        }
        if (items == null) items = Collections.emptyList();
        synchronized (state) {
            for (Map<String, Object> t : items) {
                Map<String, Object> rec = new LinkedHashMap<>(t);
                rec.put("user_uid", uid);
                rec.put("received_at", System.currentTimeMillis());
                state.trackings.add(rec);
            }
        }
        return ok(items.size() + " lokasi tersimpan");
    }

    // ------------------------------------------------------------------ presences

    private Reply presence(Received r, Map<String, Object> user) {
        String absentJson = r.fields.get("absent");
        Map<String, Object> absent;
        try {
            absent = GSON.fromJson(absentJson, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (RuntimeException e) {
            absent = null;
        }
        if (absent == null) return json(400, presenceError("Data presensi tidak valid", false));
        synchronized (state) {
            if (state.hasPresenceCode(user, State.str(absent.get("c")))) {
                return json(409, presenceError("Presensi ini sudah tersimpan", true));
            }
            if (state.store(State.intOrNull(absent.get("store_id"))) == null) {
                return json(400, presenceError("Toko tidak ditemukan", false));
            }
            if (absent.get("status") == null || (absent.get("time_phone") == null && absent.get("time_server") == null)) {
                return json(400, presenceError("Status dan waktu presensi harus diisi", false));
            }
            String url = null;
            for (Received.Part part : r.parts("user_image")) {
                if (part.isFile()) url = state.keepUpload(part, part.filename);
            }
            Map<String, Object> h = state.addPresence(user, absent, url);
            Map<String, Object> res = response("ok", "Presensi " + h.get("status") + " di " + h.get("store_name") + " tersimpan");
            res.put("duplicate", false);
            return json(200, res);
        }
    }

    /**
     * Realtime Database REST shape for the presence queue node absen/{uid}: a push (POST) is taken in at once as a presence
     * (the server consumes the queue, so a read of the node finds nothing pending). Answers {"name": pushId}.
     */
    private Reply rtdbAbsen(Received r, Map<String, Object> user, String uid) {
        if (user == null || !uid.equals(user.get("uid"))) return json(401, Collections.singletonMap("error", "Permission denied"));
        Map<String, Object> absent = jsonBody(r);
        synchronized (state) {
            if (!state.hasPresenceCode(user, State.str(absent.get("c")))) {
                if (state.store(State.intOrNull(absent.get("store_id"))) == null || absent.get("status") == null) {
                    return json(400, Collections.singletonMap("error", "Invalid presence"));
                }
                state.addPresence(user, absent, null);
            }
        }
        return json(200, Collections.singletonMap("name", "-P" + Long.toString(System.nanoTime(), 36)));
    }

    private static Map<String, Object> presenceError(String message, boolean duplicate) {
        Map<String, Object> m = response("failed", message);
        m.put("duplicate", duplicate);
        return m;
    }

    private Reply presencePhotos(Received r, Map<String, Object> user) {
        int n = 0;
        synchronized (state) {
            for (Received.Part part : r.parts("user_image")) {
                if (!part.isFile()) continue;
                String url = state.keepUpload(part, part.filename);
                state.addPresencePhoto(user, part.filename, url);
                n++;
            }
        }
        return n == 0 ? failed("Tidak ada foto yang diterima") : ok(n + " foto tersimpan");
    }

    private Reply presenceBap(Received r, Map<String, Object> user) {
        Map<String, String> f = r.fields;
        Map<String, Object> store = state.store(State.intOrNull(f.get("store_id")));
        if (store == null) return failed("Toko tidak ditemukan");
        String status = f.get("status");
        if (status == null || status.isEmpty()) return failed("Jenis presensi harus diisi");
        String time = f.get("time_phone");
        if (time == null || !time.matches("\\d+")) return failed("Tanggal dan jam harus diisi");
        List<String> names = new ArrayList<>();
        for (Received.Part p : r.parts("photo_name_multiple")) {
            String t = p.text().trim();
            names.add(t.startsWith("\"") ? GSON.fromJson(t, String.class) : t);
        }
        List<String> urls = new ArrayList<>();
        synchronized (state) {
            int i = 0;
            for (Received.Part part : r.parts("user_image")) {
                if (!part.isFile()) continue;
                urls.add(state.keepUpload(part, i < names.size() ? names.get(i) : part.filename));
                i++;
            }
            Integer presenceId = State.intOrNull(f.get("presence_id"));
            Map<String, Object> target = null;
            if (presenceId != null) {
                for (Map<String, Object> h : state.histories) {
                    if (presenceId.equals(State.intOrNull(h.get("id"))) && String.valueOf(user.get("uid")).equals(h.get("user_uid"))) target = h;
                }
                if (target == null) return failed("Presensi yang akan dikoreksi tidak ditemukan");
            }
            if (target == null) {
                Map<String, Object> absent = new LinkedHashMap<>();
                absent.put("store_id", store.get("id"));
                absent.put("time_server", f.get("time_server"));
                absent.put("time_phone", time);
                absent.put("note", f.get("note"));
                absent.put("base_note", f.get("base_note"));
                absent.put("status", status);
                absent.put("c", f.get("c"));
                absent.put("p", names.isEmpty() ? null : names.get(0));
                target = state.addPresence(user, absent, null);
            } else {
                target.put("time", time);
                target.put("note", f.get("note"));
                target.put("base_note", f.get("base_note"));
                target.put("status", status);
                target.put("store_id", store.get("id"));
                target.put("store_name", store.get("name"));
                target.put("store_address", store.get("address"));
                target.put("store_code", store.get("code"));
                target.put("updatedAt", State.iso(System.currentTimeMillis()));
                if (!names.isEmpty()) target.put("photo_name", names.get(0));
            }
            target.put("is_bap", true);
            if (!urls.isEmpty()) target.put("server_photo", urls.get(urls.size() > 1 ? 1 : 0));
            target.put("installationID", f.get("installationID"));
        }
        return ok("BAP presensi " + status + " di " + store.get("name") + " terkirim");
    }

    // ------------------------------------------------------------------ permits

    private List<Map<String, Object>> permitsOf(Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (state) {
            for (Map<String, Object> p : state.permits) {
                if (!String.valueOf(user.get("uid")).equals(p.get("user_uid"))) continue;
                Map<String, Object> v = new LinkedHashMap<>(p);
                v.remove("user_uid");
                out.add(0, v);
            }
        }
        return out;
    }

    private List<String[]> photosOf(Received r) {
        List<String> names = new ArrayList<>();
        for (Received.Part p : r.parts("photo_name_multiple")) {
            String t = p.text().trim();
            names.add(t.startsWith("\"") ? GSON.fromJson(t, String.class) : t);
        }
        List<String[]> out = new ArrayList<>();
        int i = 0;
        for (Received.Part part : r.parts("user_image_multiple")) {
            if (!part.isFile()) continue;
            String name = i < names.size() ? names.get(i) : part.filename;
            out.add(new String[]{name, state.keepUpload(part, name)});
            i++;
        }
        return out;
    }

    private Reply newPermit(Received r, Map<String, Object> user) {
        Map<String, String> f = r.fields;
        String jenis = f.get("jenis");
        String from = f.get("from_date");
        String to = f.get("to_date");
        if (jenis == null || jenis.isEmpty()) return failed("Jenis izin harus diisi");
        if (from == null || !from.matches("\\d+")) return failed("Tanggal mulai harus diisi");
        if (to != null && !to.isEmpty() && (!to.matches("\\d+") || Long.parseLong(to) < Long.parseLong(from))) {
            return failed("Tanggal selesai tidak boleh sebelum tanggal mulai");
        }
        synchronized (state) {
            List<String[]> photos = photosOf(r);
            String now = String.valueOf(System.currentTimeMillis());
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", state.nextId());
            p.put("jenis", jenis);
            p.put("status", "new");
            p.put("startDate", from);
            p.put("endDate", to == null || to.isEmpty() ? null : to);
            p.put("note", f.get("keterangan"));
            p.put("photo_name", photos.isEmpty() ? null : photos.get(0)[0]);
            p.put("createdAt", now);
            p.put("updatedAt", now);
            p.put("timezone_id", f.get("timezone_id"));
            List<String> names = new ArrayList<>();
            List<String> urls = new ArrayList<>();
            for (String[] ph : photos) {
                names.add(ph[0]);
                urls.add(ph[1]);
            }
            p.put("photo_name_multiple", names);
            p.put("server_photo_multiple", urls);
            p.put("user_uid", user.get("uid"));
            state.permits.add(p);
        }
        return ok("Pengajuan " + jenis + " berhasil dikirim");
    }

    @SuppressWarnings("unchecked")
    private Reply addPermitPhotos(Received r, Map<String, Object> user, int id) {
        synchronized (state) {
            Map<String, Object> permit = null;
            for (Map<String, Object> p : state.permits) {
                if (State.num(p.get("id")).intValue() == id && String.valueOf(user.get("uid")).equals(p.get("user_uid"))) permit = p;
            }
            if (permit == null) return notFound("Izin tidak ditemukan");
            List<String[]> photos = photosOf(r);
            if (photos.isEmpty()) return failed("Tidak ada foto yang diterima");
            List<String> names = (List<String>) permit.get("photo_name_multiple");
            List<String> urls = (List<String>) permit.get("server_photo_multiple");
            for (String[] ph : photos) {
                names.add(ph[0]);
                urls.add(ph[1]);
            }
            if (permit.get("photo_name") == null) permit.put("photo_name", names.get(0));
            permit.put("updatedAt", String.valueOf(System.currentTimeMillis()));
            return ok(photos.size() + " foto ditambahkan ke izin " + permit.get("jenis"));
        }
    }

    // ------------------------------------------------------------------ store corrections

    private Reply storeCorrection(Received r, Map<String, Object> user) {
        Map<String, String> f = r.fields;
        String storeId = f.get("store_id");
        String storeName = f.get("store_name");
        if ((storeId == null || storeId.isEmpty()) && (storeName == null || storeName.trim().isEmpty())) {
            return failed("Pilih toko atau isi nama toko baru");
        }
        if (storeId != null && !storeId.isEmpty() && state.store(State.intOrNull(storeId)) == null) return failed("Toko tidak ditemukan");
        Double lat;
        Double lng;
        try {
            lat = Double.parseDouble(f.get("latitude"));
            lng = Double.parseDouble(f.get("longitude"));
        } catch (RuntimeException e) {
            return failed("Lokasi tidak valid");
        }
        synchronized (state) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", state.nextId());
            c.put("store_id", State.intOrNull(storeId));
            c.put("store_name", storeName);
            c.put("store_city", f.get("store_city"));
            c.put("latitude", lat);
            c.put("longitude", lng);
            c.put("description", f.get("description"));
            String url = null;
            for (Received.Part part : r.parts("user_image")) if (part.isFile()) url = state.keepUpload(part, part.filename);
            c.put("photo", url);
            c.put("user_uid", user.get("uid"));
            c.put("created_at", State.iso(System.currentTimeMillis()));
            state.corrections.add(c);
        }
        String which = storeId != null && !storeId.isEmpty() ? State.str(state.store(State.intOrNull(storeId)).get("name")) : storeName;
        return ok("Laporan lokasi " + which + " terkirim");
    }

    // ------------------------------------------------------------------ GraphQL

    private Reply graphql(Received r) {
        Map<String, Object> user = user(r);
        if (user == null) return unauthorized();
        Map<String, Object> request;
        String ct = r.header("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            request = Graph.multipartRequest(r);
        } else if (r.method.equals("GET")) {
            request = new LinkedHashMap<>();
            request.put("query", r.query.get("query"));
            request.put("operationName", r.query.get("operationName"));
            if (r.query.get("variables") != null) request.put("variables", GSON.fromJson(r.query.get("variables"), Map.class));
        } else {
            request = jsonBody(r);
        }
        if (request == null || request.get("query") == null) return json(400, Collections.singletonMap("errors",
                Collections.singletonList(Collections.singletonMap("message", "No query"))));
        r.operationName = State.str(request.get("operationName"));
        return json(200, graph.execute(request, user));
    }
}
