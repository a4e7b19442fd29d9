package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/** The server's data, in memory, seeded from seed.json. Every answer is computed from here. */
public final class State {
    static final Gson GSON = new Gson();
    static final String CHECK_IN = "check-in";
    static final String CHECK_OUT = "check-out";

    final String secret;
    final long tokenValidSeconds;
    final double aroundRadius;
    final double correctionRadius;
    /** Answer of GET /api/v1/ks ("ks2" locks the app). */
    public volatile String killStatus;
    final List<String> feedbackTopics;
    final Map<String, Object> periodCategories;
    final Map<String, Object> roster;

    final List<Map<String, Object>> users;
    final List<Map<String, Object>> stores;
    final List<Map<String, Object>> shifts;
    final List<Map<String, Object>> payslips;
    final List<Map<String, Object>> changetypes;
    final List<Map<String, Object>> groups;
    final List<Map<String, Object>> subgroups;
    final List<Map<String, Object>> products;
    final List<Map<String, Object>> productstores;
    final List<Map<String, Object>> salesrecords;
    final List<Map<String, Object>> forms;
    final List<Map<String, Object>> formrecords;
    final List<Map<String, Object>> targets;
    final List<Map<String, Object>> promos;

    final List<Map<String, Object>> histories = new ArrayList<>();
    final List<Map<String, Object>> permits = new ArrayList<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    final List<Map<String, Object>> corrections = new ArrayList<>();
    final List<Map<String, Object>> trackings = new ArrayList<>();
    final List<Map<String, Object>> notifs = new ArrayList<>();
    final List<Map<String, Object>> orders = new ArrayList<>();
    final List<Map<String, Object>> promologs = new ArrayList<>();
    final List<Map<String, Object>> planograms = new ArrayList<>();
    final List<Map<String, Object>> producthistories = new ArrayList<>();
    /** Uploaded files by name. */
    final Map<String, Received.Part> uploads = new LinkedHashMap<>();
    /** Presence photos that came before their presence, by photo base name. */
    final Map<String, String> pendingPhotos = new LinkedHashMap<>();
    final Set<String> customTokens = new HashSet<>();
    /** Last FCM token and installation per user uid. */
    final Map<String, String> instanceIds = new LinkedHashMap<>();
    final Map<String, String> installations = new LinkedHashMap<>();

    private int seq = 1;
    volatile String baseUrl = "http://127.0.0.1/";

    @SuppressWarnings("unchecked")
    State(Map<String, Object> seed) {
        seed = (Map<String, Object>) normalize(seed);
        secret = str(seed.get("secret"));
        tokenValidSeconds = num(seed.get("token_valid_seconds")).longValue();
        aroundRadius = num(seed.get("around_radius_m")).doubleValue();
        correctionRadius = num(seed.get("correction_radius_m")).doubleValue();
        killStatus = str(seed.get("kill_status"));
        feedbackTopics = (List<String>) seed.get("feedback_topics");
        periodCategories = (Map<String, Object>) seed.get("period_categories");
        roster = (Map<String, Object>) seed.get("roster");
        users = list(seed, "users");
        stores = list(seed, "stores");
        shifts = list(seed, "shifts");
        payslips = list(seed, "payslips");
        changetypes = list(seed, "changetypes");
        groups = list(seed, "groups");
        subgroups = list(seed, "subgroups");
        products = list(seed, "products");
        productstores = list(seed, "productstores");
        forms = list(seed, "forms");
        targets = list(seed, "targets");
        promos = list(seed, "promos");
        salesrecords = new ArrayList<>();
        for (Map<String, Object> r : list(seed, "salesrecords")) {
            Map<String, Object> ps = productstore(num(r.get("productstore_id")).intValue());
            Map<String, Object> rec = new LinkedHashMap<>(r);
            long t = daysFromNow(num(r.get("days")).intValue());
            rec.put("salesrecord_id", nextId());
            rec.put("created_at", iso(t));
            rec.put("device_time", iso(t));
            rec.put("store_price", ps.get("store_price"));
            rec.put("distributor_price", ps.get("distributor_price_local"));
            salesrecords.add(rec);
        }
        formrecords = new ArrayList<>();
        for (Map<String, Object> r : list(seed, "formrecords")) {
            Map<String, Object> rec = new LinkedHashMap<>(r);
            rec.put("created_at", iso(daysFromNow(num(r.get("days")).intValue())));
            formrecords.add(rec);
        }
    }

    static State load() {
        String path = System.getProperty("checkclock.backend.seed");
        try {
            byte[] bytes = null;
            if (path != null) {
                bytes = Files.readAllBytes(Paths.get(path));
            } else {
                try (InputStream in = State.class.getResourceAsStream("/backend/seed.json")) {
                    if (in != null) bytes = Http.readAll(in);
                }
                if (bytes == null) {
                    Path p = Paths.get("stubs", "backend", "backend", "seed.json");
                    if (!Files.exists(p)) p = Paths.get(State.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("backend/seed.json");
                    bytes = Files.readAllBytes(p);
                }
            }
            Map<String, Object> seed = GSON.fromJson(new String(bytes, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType());
            return new State(seed);
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Gson reads every JSON number as Double: turn integral ones into Integer/Long. */
    private static Object normalize(Object o) {
        if (o instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) out.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            return out;
        }
        if (o instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object x : (List<?>) o) out.add(normalize(x));
            return out;
        }
        if (o instanceof Double) {
            double d = (Double) o;
            if (d == Math.rint(d) && !Double.isInfinite(d)) {
                if (d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE) return (int) d;
                return (long) d;
            }
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> seed, String key) {
        Object v = seed.get(key);
        List<Map<String, Object>> out = new ArrayList<>();
        if (v instanceof List) for (Object o : (List<Object>) v) out.add((Map<String, Object>) o);
        return out;
    }

    static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    static Number num(Object o) {
        if (o instanceof Number) return (Number) o;
        if (o == null) return 0;
        String s = String.valueOf(o).trim();
        if (s.isEmpty()) return 0;
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return Double.parseDouble(s);
        }
    }

    static Integer intOrNull(Object o) {
        if (o == null) return null;
        String s = String.valueOf(o).trim();
        if (s.isEmpty() || s.equals("null")) return null;
        try {
            return num(s).intValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static boolean truthy(Object o) {
        return o instanceof Boolean ? (Boolean) o : o != null && Boolean.parseBoolean(String.valueOf(o));
    }

    synchronized int nextId() {
        return seq++;
    }

    static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(ms);
    }

    static long daysFromNow(int days) {
        return System.currentTimeMillis() + days * 86_400_000L;
    }

    static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6_371_000d;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    String uploadUrl(String name) {
        return baseUrl + "uploads/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** Keeps an uploaded file and answers its URL. */
    synchronized String keepUpload(Received.Part part, String name) {
        String n = name != null && !name.isEmpty() ? name : (part.filename != null ? part.filename : "upload-" + nextId());
        uploads.put(n, part);
        return uploadUrl(n);
    }

    // ---------------------------------------------------------------- lookups

    static Map<String, Object> find(List<Map<String, Object>> list, String key, Object value) {
        if (value == null) return null;
        for (Map<String, Object> m : list) {
            Object v = m.get(key);
            if (v != null && String.valueOf(v).equals(String.valueOf(value))) return m;
        }
        return null;
    }

    public Map<String, Object> userByUid(String uid) {
        return find(users, "uid", uid);
    }

    public Map<String, Object> userByEmail(String email) {
        if (email == null) return null;
        for (Map<String, Object> u : users) if (email.trim().equalsIgnoreCase(str(u.get("email")))) return u;
        return null;
    }

    Map<String, Object> userById(Object id) {
        return find(users, "id", id);
    }

    public Map<String, Object> store(Object id) {
        return find(stores, "id", id);
    }

    Map<String, Object> storeByCode(String code) {
        return find(stores, "code", code);
    }

    Map<String, Object> product(Object id) {
        return find(products, "product_id", id);
    }

    public Map<String, Object> productstore(Object id) {
        return find(productstores, "productstore_id", id);
    }

    Map<String, Object> subgroup(Object id) {
        return find(subgroups, "subgroup_id", id);
    }

    Map<String, Object> group(Object id) {
        return find(groups, "group_id", id);
    }

    Map<String, Object> changetype(Object id) {
        return find(changetypes, "changetype_id", id);
    }

    Map<String, Object> form(Object id) {
        return find(forms, "form_id", id);
    }

    Map<String, Object> promo(Object id) {
        return find(promos, "promo_id", id);
    }

    Map<String, Object> shift(Object id) {
        return find(shifts, "shift_id", id);
    }

    // ---------------------------------------------------------------- roster

    /** The roster entry (store_id, shift_id) of a user on a date, or null on a day off. */
    @SuppressWarnings("unchecked")
    Map<String, Object> rosterEntry(Map<String, Object> user, LocalDate date) {
        if (roster == null || !String.valueOf(roster.get("user_id")).equals(String.valueOf(user.get("id")))) return null;
        Map<String, Object> week = (Map<String, Object>) roster.get("week");
        DayOfWeek dow = date.getDayOfWeek();
        return week == null ? null : (Map<String, Object>) week.get(dow.name());
    }

    Map<String, Object> scheduleData(Map<String, Object> user, LocalDate date) {
        Map<String, Object> entry = rosterEntry(user, date);
        if (entry == null) return null;
        Map<String, Object> store = store(entry.get("store_id"));
        Map<String, Object> shift = shift(entry.get("shift_id"));
        if (store == null || shift == null) return null;
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("schedule_id", (int) date.toEpochDay() * 100 + num(user.get("id")).intValue());
        s.put("date", date.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
        s.put("store", storeBase(store));
        s.put("shift_id", shift.get("shift_id"));
        s.put("schedule_manage_id", manageId(user, date));
        s.put("shift_name", shift.get("shift_name"));
        s.put("shift_start_time", shift.get("start"));
        s.put("shift_end_time", shift.get("end"));
        s.put("shift_strict", truthy(shift.get("strict")));
        Map<String, Object> color = new LinkedHashMap<>();
        color.put("bg", shift.get("bg"));
        color.put("text", shift.get("text"));
        s.put("hexa_color", color);
        return s;
    }

    static int manageId(Map<String, Object> user, LocalDate date) {
        return (date.getYear() * 100 + date.getMonthValue()) * 100 + num(user.get("id")).intValue();
    }

    List<Map<String, Object>> monthSchedule(Map<String, Object> user, int month, int year) {
        List<Map<String, Object>> out = new ArrayList<>();
        YearMonth ym = YearMonth.of(year, month);
        for (int d = 1; d <= ym.lengthOfMonth(); d++) {
            Map<String, Object> s = scheduleData(user, ym.atDay(d));
            if (s != null) out.add(s);
        }
        return out;
    }

    long rosterLastUpdate() {
        return daysFromNow(roster == null ? 0 : num(roster.get("last_update_days")).intValue());
    }

    // ---------------------------------------------------------------- stores

    /** A store as StoreData without the per-user parts. */
    Map<String, Object> storeBase(Map<String, Object> store) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", store.get("id"));
        s.put("name", store.get("name"));
        s.put("code", store.get("code"));
        s.put("address", store.get("address"));
        s.put("latitude", num(store.get("latitude")).doubleValue());
        s.put("longitude", num(store.get("longitude")).doubleValue());
        s.put("schedule_status", true);
        s.put("schedule_description", "");
        s.put("code_checkin", null);
        s.put("code_visitin", null);
        s.put("city", store.get("city"));
        s.put("schedule", null);
        s.put("max_distance", store.get("max_distance"));
        s.put("manage_id", null);
        return s;
    }

    /** A store as StoreData for a user: today's schedule there, and the codes of the sessions the user has open there. */
    Map<String, Object> storeData(Map<String, Object> store, Map<String, Object> user) {
        Map<String, Object> s = storeBase(store);
        LocalDate today = LocalDate.now(zone());
        Map<String, Object> entry = rosterEntry(user, today);
        boolean scheduledHere = entry != null && String.valueOf(entry.get("store_id")).equals(String.valueOf(store.get("id")));
        if (scheduledHere) {
            Map<String, Object> sched = scheduleData(user, today);
            s.put("schedule", sched);
            s.put("manage_id", sched.get("schedule_manage_id"));
        }
        boolean allowed = scheduledHere || !truthy(store.get("schedule_required"));
        s.put("schedule_status", allowed);
        s.put("schedule_description", allowed ? "" : "Anda tidak memiliki jadwal di " + store.get("name") + " hari ini");
        Map<String, Object> open = openCheckIn(user);
        if (open != null && String.valueOf(open.get("store_id")).equals(String.valueOf(store.get("id")))) {
            s.put("code_checkin", open.get("code"));
        }
        Map<String, Object> visit = openVisit(user);
        if (visit != null && String.valueOf(visit.get("store_id")).equals(String.valueOf(store.get("id")))) {
            s.put("code_visitin", visit.get("code"));
        }
        return s;
    }

    static final class Near {
        final Map<String, Object> store;
        final double distance;

        Near(Map<String, Object> store, double distance) {
            this.store = store;
            this.distance = distance;
        }
    }

    List<Map<String, Object>> storesAround(Map<String, Object> user, double lat, double lng, double radius) {
        List<Near> near = new ArrayList<>();
        for (Map<String, Object> s : stores) {
            double d = distanceMeters(lat, lng, num(s.get("latitude")).doubleValue(), num(s.get("longitude")).doubleValue());
            if (d <= radius) near.add(new Near(s, d));
        }
        near.sort(Comparator.comparingDouble(n -> n.distance));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Near n : near) out.add(storeData(n.store, user));
        return out;
    }

    List<Map<String, Object>> searchStores(Map<String, Object> user, String keyword, int limit) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : stores) {
            String hay = (s.get("name") + " " + s.get("code") + " " + s.get("address") + " " + s.get("city")).toLowerCase(Locale.ROOT);
            if (hay.contains(k)) out.add(storeData(s, user));
            if (out.size() >= limit) break;
        }
        return out;
    }

    // ---------------------------------------------------------------- presences

    static boolean isVisitOpen(String status) {
        return status != null && status.contains("visit") && !status.contains("out");
    }

    static boolean isVisitClose(String status) {
        return status != null && status.contains("visit") && status.contains("out");
    }

    /** The user's presences, oldest first. */
    synchronized List<Map<String, Object>> chronological(Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : histories) if (String.valueOf(user.get("uid")).equals(h.get("user_uid"))) out.add(h);
        out.sort(Comparator.comparingLong((Map<String, Object> h) -> num(h.get("time")).longValue())
                .thenComparingInt(h -> num(h.get("id")).intValue()));
        return out;
    }

    /** The user's presence history as the app reads it, newest first. */
    public synchronized List<Map<String, Object>> histories(String uid) {
        Map<String, Object> user = userByUid(uid);
        if (user == null) return Collections.emptyList();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : chronological(user)) {
            Map<String, Object> v = new LinkedHashMap<>(h);
            v.remove("user_uid");
            out.add(v);
        }
        Collections.reverse(out);
        return out;
    }

    Map<String, Object> openCheckIn(Map<String, Object> user) {
        Map<String, Object> open = null;
        for (Map<String, Object> h : chronological(user)) {
            String st = str(h.get("status"));
            if (CHECK_IN.equals(st)) open = h;
            else if (CHECK_OUT.equals(st)) open = null;
        }
        return open;
    }

    Map<String, Object> openVisit(Map<String, Object> user) {
        Map<String, Object> open = null;
        for (Map<String, Object> h : chronological(user)) {
            String st = str(h.get("status"));
            if (isVisitOpen(st)) open = h;
            else if (isVisitClose(st)) open = null;
        }
        return open;
    }

    String lastStatus(Map<String, Object> user) {
        List<Map<String, Object>> h = chronological(user);
        return h.isEmpty() ? CHECK_OUT : str(h.get(h.size() - 1).get("status"));
    }

    /** The store of the user's latest check-in or visit, as StoreData, or null. */
    Map<String, Object> lastStoreCheckIn(Map<String, Object> user) {
        Map<String, Object> last = null;
        for (Map<String, Object> h : chronological(user)) {
            String st = str(h.get("status"));
            if (CHECK_IN.equals(st) || isVisitOpen(st)) last = h;
        }
        if (last == null) return null;
        Map<String, Object> store = store(last.get("store_id"));
        return store == null ? null : storeData(store, user);
    }

    boolean hasPresenceCode(Map<String, Object> user, String code) {
        if (code == null) return false;
        for (Map<String, Object> h : chronological(user)) if (code.equals(h.get("code"))) return true;
        return false;
    }

    /** Adds a presence (AbsentData) to the user's history. */
    synchronized Map<String, Object> addPresence(Map<String, Object> user, Map<String, Object> absent, String photoUrl) {
        Map<String, Object> store = store(intOrNull(absent.get("store_id")));
        String status = str(absent.get("status"));
        String code = str(absent.get("c"));
        String timeServer = str(absent.get("time_server"));
        String time = timeServer != null && !timeServer.isEmpty() ? timeServer : str(absent.get("time_phone"));
        long ms = num(time).longValue();
        LocalDate day = Instant.ofEpochMilli(ms).atZone(zone()).toLocalDate();
        Map<String, Object> sched = scheduleData(user, day);
        if (sched != null && !String.valueOf(num(((Map<?, ?>) sched.get("store")).get("id")).intValue())
                .equals(String.valueOf(store.get("id")))) {
            sched = null;
        }
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("id", nextId());
        h.put("time", String.valueOf(ms));
        h.put("employee_latitude", absent.get("employee_latitude"));
        h.put("employee_longitude", absent.get("employee_longitude"));
        h.put("note", absent.get("note"));
        h.put("base_note", absent.get("base_note"));
        h.put("status", status);
        h.put("store_id", store.get("id"));
        h.put("store_name", store.get("name"));
        h.put("store_address", store.get("address"));
        h.put("sales", absent.get("s"));
        h.put("photo_name", absent.get("p"));
        h.put("timezone_id", absent.get("tz"));
        h.put("schedule", sched);
        h.put("work_hours", null);
        h.put("loss_time", null);
        h.put("code", code);
        h.put("code_checkin", CHECK_IN.equals(status) ? code : absent.get("c_c"));
        h.put("submit_form", false);
        h.put("updatedAt", iso(System.currentTimeMillis()));
        h.put("store_city", store.get("city"));
        h.put("is_bap", false);
        h.put("store_latitude", num(store.get("latitude")).doubleValue());
        h.put("store_longitude", num(store.get("longitude")).doubleValue());
        h.put("store_code", store.get("code"));
        String p = str(absent.get("p"));
        h.put("server_photo", photoUrl != null ? photoUrl : (p == null ? null : pendingPhotos.remove(photoBase(p))));
        h.put("code_visitin", isVisitOpen(status) ? code : absent.get("c_vi"));
        h.put("manage_id", absent.get("m_id") != null ? intOrNull(absent.get("m_id")) : (sched == null ? null : sched.get("schedule_manage_id")));
        h.put("user_uid", user.get("uid"));
        histories.add(h);
        return h;
    }

    static String photoBase(String name) {
        String n = name;
        int dot = n.lastIndexOf('.');
        if (dot > 0) n = n.substring(0, dot);
        return n;
    }

    /** Links a presence photo named "<p>-<status>.<ext>" to its presence (now or when it arrives). */
    synchronized void addPresencePhoto(Map<String, Object> user, String fileName, String url) {
        String base = photoBase(fileName);
        for (Map<String, Object> h : chronological(user)) {
            String p = str(h.get("photo_name"));
            if (p == null) continue;
            String want = photoBase(p) + "-" + h.get("status");
            if (base.equals(want) || base.equals(photoBase(p))) {
                h.put("server_photo", url);
                h.put("updatedAt", iso(System.currentTimeMillis()));
                return;
            }
        }
        int dash = base.lastIndexOf('-');
        String key = base;
        for (String st : new String[]{"-check-in", "-check-out", "-visit-in", "-visit-out", "-visit"}) {
            if (base.endsWith(st)) {
                key = base.substring(0, base.length() - st.length());
                break;
            }
        }
        if (key.equals(base) && dash > 0) key = base.substring(0, dash);
        pendingPhotos.put(key, url);
    }

    // ---------------------------------------------------------------- payslips

    List<Map<String, Object>> payslips(Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        YearMonth now = YearMonth.now(zone());
        for (Map<String, Object> p : payslips) {
            if (!String.valueOf(p.get("user_id")).equals(String.valueOf(user.get("id")))) continue;
            YearMonth ym = now.minusMonths(num(p.get("months_ago")).intValue());
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("date", ym.getMonth().getDisplayName(TextStyle.FULL, new Locale("id", "ID")) + " " + ym.getYear());
            o.put("inhouse", p.get("inhouse"));
            o.put("inhouseLogo", baseUrl + p.get("inhouseLogo"));
            o.put("principal", p.get("principal"));
            o.put("url", baseUrl + "payslips/" + user.get("uid") + "/" + ym);
            o.put("time", String.valueOf(ym.atDay(1).atStartOfDay(zone()).toInstant().toEpochMilli()));
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- profile / session

    Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("absent", user.get("absent"));
        p.put("sales", user.get("sales"));
        p.put("roster", user.get("roster"));
        p.put("principal_id", str(user.get("principal_id")));
        p.put("principal_name", user.get("principal_name"));
        p.put("blocked_app", user.get("blocked_app"));
        p.put("use_camerax", truthy(user.get("use_camerax")));
        p.put("inhouse", truthy(user.get("inhouse")));
        p.put("visitStore", str(user.get("visitStore")));
        p.put("visitPrincipal", str(user.get("visitPrincipal")));
        p.put("user_code", user.get("code"));
        return p;
    }

    synchronized String issueCustomToken(Map<String, Object> user) {
        String t = Tokens.customToken(secret, str(user.get("uid")), str(user.get("email")), str(user.get("name")), tokenValidSeconds);
        customTokens.add(t);
        return t;
    }

    synchronized Map<String, Object> userForCustomToken(String token) {
        if (!customTokens.contains(token)) return null;
        com.google.gson.JsonObject p = Tokens.verify(secret, token);
        return p == null || !p.has("uid") ? null : userByUid(p.get("uid").getAsString());
    }

    /** The user of a REST/GraphQL session token, or null. */
    Map<String, Object> userForSession(String token) {
        com.google.gson.JsonObject p = Tokens.verify(secret, token);
        if (p == null || !p.has("uid") || p.has("aud")) return null;
        return userByUid(p.get("uid").getAsString());
    }

    // ---------------------------------------------------------------- sales helpers

    /** Period category of a time range now: finished, running or waiting (values from seed period_categories). */
    String periodOf(long start, long end) {
        long now = System.currentTimeMillis();
        String key = end < now ? "finished" : (start > now ? "waiting" : "running");
        return str(periodCategories.get(key));
    }

    Map<String, Object> latestSalesRecord(Object productstoreId) {
        Map<String, Object> last = null;
        for (Map<String, Object> r : salesrecords) {
            if (String.valueOf(r.get("productstore_id")).equals(String.valueOf(productstoreId))) last = r;
        }
        return last;
    }
}
