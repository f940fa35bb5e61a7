// Stand-in for the app's API server, Foursquare's venue search and Google's geocoding: a small
// in-memory HTTP server for tests and local runs. API under /v1, Foursquare under /foursquare,
// Google under /maps/api. Places are named after the coordinates sent (no real geodata).
//
// Seed file (JSON, every key optional):
// {"users": [{"id": "u1", "name": "Anna Berg", "gender": "FEMALE", "birthday": "1990-05-17",
//             "facebookToken": "tok-anna", "email": "anna@example.org", "password": "secret",
//             "username": "anna", "profilePhoto": "http://...", "profileDescription": "Hi",
//             "networkTitle": "Oslo", "crushpoints": 100, "diamonds": 5, "feedTabSetting": "everyone",
//             "counts": {"newNotification": 2, "newVisit": 1, "newMessage": 0,
//                        "unreadMessageOther": 0, "unreadMessageInbox": 0}}],
//  "posts": [{"subjectId": "u1", "subjectName": "Anna Berg", "feedData": {"text": "Hi #oslo"},
//             "displayDate": "2016-05-01 12:00:00", "feedCode": "f1", "feedType": "USER_POST"}],
//  "ads": [{"adId": "a1", "title": "Cafe Nord", "body": "Coffee at the harbour", "callToAction": "Visit",
//           "sponsorText": "Sponsored", "trackingUrl": "http://..."}]}
// A user has the fields of data/model/User plus profileDescription and networkTitle (Profile), and
// the server's own keys: facebookToken (what /auth/connectWithFB signs in with), email and password
// (/auth/login), username, birthday (yyyy-MM-dd), counts (/notification/current), following and
// crushed (ids), crushResetAt (when its crushLives refill) and timeBonusAt (when the next time bonus
// is due). A user without
// birthday or gender gets 403 from /user/ until /user/update sets them. Posts have the fields of
// data/model/Feed. Dates are "yyyy-MM-dd HH:mm:ss". A user met first through a new Facebook token is
// made then, and gets the register bonus on its first /user/. A user may also have "photos" (of
// data/model/Photo), "locations" (of data/model/ProfileLocation, oldest first, as /user/location
// adds them), "visits" to its profile (of VisitRecord: {"id": "v1", "visitorId": "u2", "time": ...},
// oldest first) and "trackOff": true (location tracking turned off); what it has done to others
// (following, crushed, passed, charmed, blocked: lists of user ids), its crushLives, crushGender and
// lastSeen.
// A post's hashtags are read from its text. Ads have the fields of data/model/CMAd and are what
// /ad/request hands out, in order.
package com.cyraro.stubs.server;

import com.cyraro.cyraro.data.constant.Gender;
import com.cyraro.cyraro.data.model.AdSettings;
import com.cyraro.cyraro.data.model.AppSettings;
import com.cyraro.cyraro.data.model.Bonus;
import com.cyraro.cyraro.data.model.CMAd;
import com.cyraro.cyraro.data.model.CrushStatus;
import com.cyraro.cyraro.data.model.Feed;
import com.cyraro.cyraro.data.model.Notification;
import com.cyraro.cyraro.data.model.Photo;
import com.cyraro.cyraro.data.model.ProfileLocation;
import com.cyraro.cyraro.data.model.ProfileRelation;
import com.cyraro.cyraro.data.model.RegisterError;
import com.cyraro.cyraro.data.model.SpecialOffer;
import com.cyraro.cyraro.data.model.User;
import com.cyraro.cyraro.data.request.BlockUserRequest;
import com.cyraro.cyraro.data.request.ConnectWithFBRequest;
import com.cyraro.cyraro.data.request.DeviceRequest;
import com.cyraro.cyraro.data.request.LocationRequest;
import com.cyraro.cyraro.data.request.LoginRequest;
import com.cyraro.cyraro.data.request.OfferUpdateRequest;
import com.cyraro.cyraro.data.request.ProfileRequest;
import com.cyraro.cyraro.data.request.PushRequest;
import com.cyraro.cyraro.data.request.VersionRequest;
import com.cyraro.cyraro.data.response.CMResponse;
import com.cyraro.cyraro.data.response.DeviceResponse;
import com.cyraro.cyraro.data.response.GoogleMapsResponse;
import com.cyraro.cyraro.data.response.NotificationCountResponse;
import com.cyraro.cyraro.data.response.ProfileRelationResponse;
import com.cyraro.cyraro.data.response.TimeBonusResponse;
import com.cyraro.cyraro.data.response.UserResponse;
import com.cyraro.cyraro.data.response.VersionCheckResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").disableHtmlEscaping().create();
    static final String SESSION = "session";
    static final String FEED_TAB_DEFAULT = "everyone";
    // Lives refill within the hour: the app shows the wait as minutes and seconds.
    static final int TIME_BONUS_INTERVAL = 3600, CRUSH_LIVES = 10, CRUSH_RESET = 30 * 60;
    static final int REGISTER_BONUS = 100, DAILY_BONUS = 20, OFFER_MAX = 2;
    // Prices: negative values cost, positive ones are rewards (CrushpointsManager.applyCpEvent).
    static final Map<String, Number> CPT_VALUES = values("follow", -10, "unfollow", 0, "comment", -5,
            "revealVisit", -50, "message", -10, "hideVisit", -30, "fbInvite", 50, "revealBubble", -20,
            "timeBonus", 20, "resetCrushLives", -100, "gambleHotterWon", 10, "gambleHotterLost", -10,
            "leaderBoardRank1", 500, "leaderBoardRank2", 300, "leaderBoardRank3", 100, "generalInvite", 20,
            "boostedMessageReply", 10);
    static final Map<String, Number> DIAMOND_VALUES = values("boostedMessage", -1, "boostProfile", -5,
            "charm", -2, "revealTrack", -3, "optInTrack", -1);

    /** A user as the server holds it: the User fields plus what only the server knows. */
    static class Account extends User {
        String facebookToken, email, password, username, birthday, profileDescription, networkTitle;
        String pushToken, countryCode;
        DeviceRequest device;
        boolean registerBonusPending;
        String lastDailyBonus;
        Date timeBonusAt, crushResetAt, lastSeen;
        int crushLives = CRUSH_LIVES;
        // The crush settings (CrushApi): the cards' gender, the description and photos on the user's card.
        Gender crushGender;
        String crushDescription;
        List<Photo> crushPhotos = new ArrayList<>();
        List<Photo> photos = new ArrayList<>();
        List<ProfileLocation> locations = new ArrayList<>();
        List<SpecialOffer.Offer> offers = new ArrayList<>();
        Map<String, String> offerStatus = new HashMap<>();
        NotificationCountResponse.NotificationCountSubResponse counts = new NotificationCountResponse.NotificationCountSubResponse();
        // What this user did to others (their ids), read by every area of the API.
        Set<String> following = new LinkedHashSet<>(), crushed = new LinkedHashSet<>(), passed = new LinkedHashSet<>(),
                charmed = new LinkedHashSet<>(), blocked = new LinkedHashSet<>();
        // Visits to this user's profile, oldest first; alerts for this user, newest first.
        List<VisitRecord> visits = new ArrayList<>();
        List<Notification> notifications = new ArrayList<>();
        // Location tracking turned off (ProfileApi); per profile id, the weeks of its track this user revealed.
        boolean trackOff;
        Map<String, Integer> trackWeeks = new HashMap<>();
    }

    /** One visit to a profile: who came and when, and whether the visited user revealed or hid it. */
    static class VisitRecord {
        String id, visitorId;
        Date time;
        boolean revealed, hidden;
    }

    static class Seed {
        List<Account> users;
        List<Feed> posts;
        List<CMAd> ads;
    }

    /** One request: the exchange, its body and its session cookie. */
    static class In {
        static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

        final HttpExchange ex;
        final byte[] body;
        final String session;

        In(HttpExchange ex, byte[] body, String session) {
            this.ex = ex;
            this.body = body;
            this.session = session;
        }

        <T> T json(Class<T> type) {
            return GSON.fromJson(new String(body, UTF_8), type);
        }

        /** Multipart parts: String values (JSON-decoded when sent as JSON), byte[] for files. */
        Map<String, Object> parts() {
            Map<String, Object> parts = new HashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            if (b < 0) return parts;
            String boundary = type.substring(b + 9).split(";")[0].replace("\"", "");
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                String head = h < 0 ? "" : part.substring(0, h);
                Matcher m = PART_NAME.matcher(head);
                if (!m.find()) continue;
                String data = part.substring(h + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                byte[] bytes = data.getBytes(ISO_8859_1);
                String text = new String(bytes, UTF_8);
                parts.put(m.group(1), head.contains("filename=") ? bytes
                        : head.toLowerCase(Locale.US).contains("application/json") ? GSON.fromJson(text, String.class) : text);
            }
            return parts;
        }
    }

    interface Route {
        Object serve(Account a, In in);
    }

    /** A non-200 answer. */
    static class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    final HttpServer http;
    final String notifyBelow, forceBelow;
    final Map<String, Route> open = new HashMap<>(), signedIn = new HashMap<>();
    final Map<String, Account> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final List<Feed> posts = new ArrayList<>();
    final List<CMAd> ads = new ArrayList<>();
    final Map<String, byte[]> photoFiles = new HashMap<>();
    final List<String> requests = new CopyOnWriteArrayList<>();
    int seq;
    // While offline, every request is dropped unanswered, as when the phone has no network.
    volatile boolean offline;

    ApiServer(int port, String notifyBelow, String forceBelow) throws IOException {
        this.notifyBelow = notifyBelow;
        this.forceBelow = forceBelow;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        open.put("/app/versioncheck", (a, in) -> versionCheck(in.json(VersionRequest.class).version));
        open.put("/auth/connectWithFB", (a, in) -> connectWithFB(in, in.json(ConnectWithFBRequest.class).token));
        open.put("/auth/login", (a, in) -> login(in, in.json(LoginRequest.class)));
        signedIn.put("/auth/logout", (a, in) -> signOut(in, a, false));
        signedIn.put("/user/", (a, in) -> user(a));
        signedIn.put("/user/update", this::update);
        signedIn.put("/user/deleteAccount", (a, in) -> signOut(in, a, true));
        signedIn.put("/user/device", (a, in) -> device(a, in.json(DeviceRequest.class)));
        signedIn.put("/user/push", (a, in) -> {
            a.pushToken = in.json(PushRequest.class).token;
            return cm(a.pushToken == null ? "no token" : null);
        });
        signedIn.put("/user/location", (a, in) -> location(a, in.json(LocationRequest.class)));
        signedIn.put("/user/ping", (a, in) -> {
            a.lastSeen = new Date();
            return cm(null);
        });
        signedIn.put("/user/timeBonus", (a, in) -> timeBonus(a));
        signedIn.put("/user/specialOffer", (a, in) -> specialOffer(a));
        signedIn.put("/user/updateSpecialOffer", (a, in) -> updateOffer(a, in.json(OfferUpdateRequest.class)));
        signedIn.put("/profile/follow", (a, in) -> follow(a, other(in.json(ProfileRequest.class).profileId), true));
        signedIn.put("/profile/unfollow", (a, in) -> follow(a, other(in.json(ProfileRequest.class).profileId), false));
        signedIn.put("/profile/block", (a, in) -> block(a, other(in.json(BlockUserRequest.class).userId), true));
        signedIn.put("/profile/unblock", (a, in) -> block(a, other(in.json(BlockUserRequest.class).userId), false));
        signedIn.put("/profile/relation", (a, in) -> relation(a, other(in.json(ProfileRequest.class).profileId)));
        signedIn.put("/notification/current", (a, in) -> {
            NotificationCountResponse r = new NotificationCountResponse();
            r.response = a.counts;
            return r;
        });
        new ProfileApi(this);
        new CrushApi(this);
        new InboxApi(this);
        new PeopleApi(this);
        new GiftApi(this);
        new FeedApi(this);
    }

    public static ApiServer start(int port, Path seedFileOrNull, String notifyBelowVersionOrNull, String forceBelowVersionOrNull) {
        try {
            ApiServer s = new ApiServer(port, notifyBelowVersionOrNull, forceBelowVersionOrNull);
            if (seedFileOrNull != null) s.load(seedFileOrNull);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        if (args.length == 0 || args.length % 2 == 0) {
            System.err.println("ApiServer <port> [--seed file.json] [--notify-below 1.1] [--force-below 1.0]");
            System.exit(2);
        }
        Map<String, String> opts = new HashMap<>();
        for (int i = 1; i < args.length; i += 2) opts.put(args[i], args[i + 1]);
        String seed = opts.remove("--seed");
        ApiServer s = start(Integer.parseInt(args[0]), seed == null ? null : Paths.get(seed),
                opts.remove("--notify-below"), opts.remove("--force-below"));
        if (!opts.isEmpty()) System.err.println("Unknown options: " + opts.keySet());
        s.properties().forEach((key, url) -> System.out.println(key + "=" + url));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + port() + "/v1";
    }

    public String foursquareUrl() {
        return "http://127.0.0.1:" + port() + "/foursquare";
    }

    public String googleMapsUrl() {
        return "http://127.0.0.1:" + port() + "/maps/api";
    }

    /** The system properties that tell the app these URLs, in order. */
    Map<String, String> properties() {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("cyraro.api.url", apiUrl());
        p.put("cyraro.foursquare.url", foursquareUrl());
        p.put("cyraro.googlemaps.url", googleMapsUrl());
        return p;
    }

    public void setSystemProperties() {
        properties().forEach(System::setProperty);
    }

    /** The paths served so far, in order. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        http.stop(0);
    }

    /** Drops every request unanswered while offline (a network error on the phone), until set back. */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    void load(Path seed) throws IOException {
        Seed s = GSON.fromJson(Files.readString(seed), Seed.class);
        if (s.users != null) for (Account a : s.users) {
            if (a.id == null) a.id = newId("u");
            if (a.feedTabSetting == null) a.feedTabSetting = FEED_TAB_DEFAULT;
            users.put(a.id, a);
        }
        if (s.posts != null) for (Feed f : s.posts) {
            if (f.feedCode == null) f.feedCode = newId("f");
            posts.add(f);
        }
        if (s.ads != null) ads.addAll(s.ads);
    }

    String newId(String prefix) {
        String id;
        do id = prefix + (++seq); while (users.containsKey(id));
        return id;
    }

    // Requests are served one at a time (HttpServer's own thread), so the data needs no locks.
    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (offline) {
            ex.close();
            return;
        }
        requests.add(path);
        Object out;
        try {
            out = route(ex, path, ex.getRequestBody().readAllBytes());
        } catch (NoSuchUser e) {
            out = new Reply(404, cm(e.getMessage()));
        } catch (RuntimeException e) {
            out = new Reply(500, cm(String.valueOf(e)));
        }
        int status = 200;
        if (out instanceof Reply) {
            status = ((Reply) out).status;
            out = ((Reply) out).body;
        }
        byte[] bytes = out instanceof byte[] ? (byte[]) out : GSON.toJson(out).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/jpeg" : "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    Object route(HttpExchange ex, String path, byte[] body) {
        String query = ex.getRequestURI().getRawQuery();
        if (path.equals("/foursquare/v2/venues/search")) return venues(param(query, "ll"), param(query, "limit"));
        if (path.equals("/maps/api/geocode/json")) return geocode(param(query, "latlng"));
        if (!path.startsWith("/v1/")) return noSuchPath(path);
        String p = path.substring(3);
        byte[] photo = p.startsWith("/photo/") ? photoFiles.get(p.substring(7)) : null;
        if (photo != null) return photo;
        String session = null;
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv[0].equals(SESSION) && kv.length == 2) session = kv[1];
            }
        }
        In in = new In(ex, body, session);
        Account a = session == null ? null : users.get(sessions.get(session));
        if (open.containsKey(p)) return open.get(p).serve(a, in);
        if (!signedIn.containsKey(p)) return noSuchPath(path);
        if (a == null) return new Reply(401, cm("not signed in"));
        return signedIn.get(p).serve(a, in);
    }

    static Reply noSuchPath(String path) {
        return new Reply(404, cm("no such path: " + path));
    }

    static String param(String query, String name) {
        if (query == null) return null;
        for (String kv : query.split("&")) {
            if (kv.startsWith(name + "=")) return URLDecoder.decode(kv.substring(name.length() + 1), UTF_8);
        }
        return null;
    }

    // region The API

    Object versionCheck(String version) {
        VersionCheckResponse r = new VersionCheckResponse();
        boolean force = below(version, forceBelow);
        r.success = !force && !below(version, notifyBelow);
        if (!r.success) {
            r.action = force ? "force" : "notify";
            r.text = force ? "Version " + version + " is no longer supported. Please update to " + forceBelow + " or newer."
                    : "A new version (" + notifyBelow + ") is available. You have " + version + ".";
            r.link = "market://details?id=com.cyraro.cyraro";
        }
        return r;
    }

    /** Dotted versions compared number by number: "1.9" is below "1.10". */
    static boolean below(String version, String min) {
        if (min == null) return false;
        String[] v = (version == null ? "0" : version).split("\\."), m = min.split("\\.");
        for (int i = 0; i < Math.max(v.length, m.length); i++) {
            int x = i < v.length ? leadingNumber(v[i]) : 0, y = i < m.length ? leadingNumber(m[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    static int leadingNumber(String s) {
        String digits = s.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    Object connectWithFB(In in, String token) {
        if (token == null || token.isEmpty()) return new Reply(401, cm("no Facebook token"));
        Account a = users.values().stream().filter(u -> token.equals(u.facebookToken)).findFirst().orElse(null);
        if (a == null) {
            a = new Account();
            a.id = newId("u");
            a.name = "Facebook user " + a.id;
            a.facebookToken = token;
            a.feedTabSetting = FEED_TAB_DEFAULT;
            a.registerBonusPending = true;
            users.put(a.id, a);
        }
        return signIn(in, a);
    }

    Object login(In in, LoginRequest r) {
        for (Account a : users.values()) {
            if (r.email != null && r.email.equalsIgnoreCase(a.email) && r.password != null && r.password.equals(a.password)) {
                return signIn(in, a);
            }
        }
        return new Reply(401, cm("wrong email or password"));
    }

    Object signIn(In in, Account a) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, a.id);
        in.ex.getResponseHeaders().add("Set-Cookie", SESSION + "=" + session + "; Path=/");
        CMResponse r = cm(null);
        r.response.put("userId", a.id);
        return r;
    }

    /** Logout ends this session; deleteAccount removes the user, its sessions and its posts. */
    Object signOut(In in, Account a, boolean delete) {
        sessions.remove(in.session);
        if (delete) {
            users.remove(a.id);
            sessions.values().removeIf(a.id::equals);
            posts.removeIf(f -> a.id.equals(f.subjectId));
        }
        in.ex.getResponseHeaders().add("Set-Cookie", SESSION + "=; Path=/; Max-Age=0");
        return cm(null);
    }

    Object user(Account a) {
        if (a.birthday == null || a.gender == null) {
            RegisterError e = new RegisterError();
            e.values = new RegisterError.Values();
            e.values.birthday = a.birthday;
            e.values.gender = a.gender;
            return new Reply(403, e);
        }
        // The app adds the register and daily bonuses to the balance it is sent, so it gets the
        // balance from before them.
        Bonus b = new Bonus();
        String today = day(new Date());
        if (a.registerBonusPending) b.registerBonus = REGISTER_BONUS;
        else if (!today.equals(a.lastDailyBonus)) b.dailyBonus = DAILY_BONUS;
        a.registerBonusPending = false;
        a.lastDailyBonus = today;
        User user = GSON.fromJson(GSON.toJsonTree(a), User.class);
        a.crushpoints += b.registerBonus + b.dailyBonus;
        b.timeBonusInterval = TIME_BONUS_INTERVAL;
        b.timeBonusResetRemaining = secondsUntil(a.timeBonusAt);
        // The app schedules its "time bonus ready" notification this long after each claim.
        b.timeBonusNotificationRemaining = TIME_BONUS_INTERVAL;
        AppSettings app = new AppSettings();
        app.cpOfferTrigger = 200;
        app.cpOfferMaxCount = OFFER_MAX;
        app.cptAdColonyResetValue = 50;
        app.anonymousPostEnabled = true;
        AdSettings ad = new AdSettings();
        ad.inFeedAdCount = 3;
        ad.inFeedAdInterval = 8;
        ad.inFeedAdRefreshPositionMin = 2;
        ad.inFeedAdRefreshPositionMax = 5;
        ad.crushInterstitialCount = 10;
        return new UserResponse(user, CPT_VALUES, DIAMOND_VALUES, b, crushStatus(a), app, ad);
    }

    /** Lives below the maximum refill at crushResetAt. */
    static CrushStatus crushStatus(Account a) {
        if (a.crushResetAt != null && secondsUntil(a.crushResetAt) == 0) {
            a.crushLives = CRUSH_LIVES;
            a.crushResetAt = null;
        }
        if (a.crushLives < CRUSH_LIVES && a.crushResetAt == null) a.crushResetAt = later(CRUSH_RESET);
        CrushStatus c = new CrushStatus();
        c.remaining = a.crushLives;
        c.max = CRUSH_LIVES;
        c.nextReset = a.crushResetAt;
        c.crushResetRemaining = c.crushResetNotificationRemaining = secondsUntil(a.crushResetAt);
        return c;
    }

    Object update(Account a, In in) {
        Map<String, Object> parts = in.parts();
        Map<String, Object> results = new LinkedHashMap<>();
        String v;
        if ((v = (String) parts.get("birthday")) != null) {
            SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(v, pos);
            boolean good = d != null && pos.getIndex() == v.length() && d.before(new Date());
            if (good) a.birthday = day(d);
            results.put("birthday", result(good ? null : "Birthday must be a past date as MM/dd/yyyy"));
        }
        if (parts.get("gender") != null) {
            Gender g = Arrays.stream(Gender.values()).filter(x -> x.name().equals(parts.get("gender"))).findFirst().orElse(null);
            if (g != null) a.gender = g;
            results.put("gender", result(g != null ? null : "Gender must be MALE or FEMALE"));
        }
        String first = (String) parts.get("firstname"), last = (String) parts.get("lastname");
        if (first != null || last != null) {
            String[] now = (a.name == null ? "" : a.name).split(" ", 2);
            String name = ((first != null ? first : now[0]) + " " + (last != null ? last : now.length > 1 ? now[1] : "")).trim();
            if (!name.isEmpty()) a.name = name;
            results.put("name", result(name.isEmpty() ? "Name must not be empty" : null));
        }
        if ((v = (String) parts.get("description")) != null) {
            a.profileDescription = v;
            results.put("description", result(null));
        }
        if ((v = (String) parts.get("username")) != null) {
            String error = !v.matches("[A-Za-z0-9._]{3,30}") ? "Username must be 3 to 30 letters, digits, dots or underscores"
                    : taken(a, v, u -> u.username) ? "Username is taken" : null;
            if (error == null) a.username = v;
            results.put("username", result(error));
        }
        if ((v = (String) parts.get("email")) != null) {
            String error = !v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Email address is not valid"
                    : taken(a, v, u -> u.email) ? "Email address is taken" : null;
            if (error == null) a.email = v;
            results.put("email", result(error));
        }
        if (parts.get("qqfile") instanceof byte[]) {
            byte[] file = (byte[]) parts.get("qqfile");
            if (file.length > 0) {
                Photo photo = new Photo();
                photo.photoId = "p" + (++seq);
                photo.photoUrl = photo.largePhotoUrl = apiUrl() + "/photo/" + photo.photoId;
                photoFiles.put(photo.photoId, file);
                a.photos.add(photo);
                a.profilePhoto = a.profilePhotoMedium = photo.photoUrl;
            }
            results.put("profilePhoto", result(file.length > 0 ? null : "The photo is empty"));
        }
        if ((v = (String) parts.get("profilePhoto")) != null) {
            String id = v;
            Photo photo = a.photos.stream().filter(p -> id.equals(p.photoId)).findFirst().orElse(null);
            if (photo != null) a.profilePhoto = a.profilePhotoMedium = photo.photoUrl;
            results.put("profilePhoto", result(photo != null ? null : "No such photo"));
        }
        return Map.of("response", results);
    }

    /** Whether another user than a has this value (ignoring case) in the field. */
    boolean taken(Account a, String value, Function<Account, String> field) {
        return users.values().stream().anyMatch(u -> u != a && value.equalsIgnoreCase(field.apply(u)));
    }

    static Map<String, Object> result(String error) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", error == null);
        if (error != null) r.put("error", error);
        return r;
    }

    Object device(Account a, DeviceRequest r) {
        DeviceResponse d = new DeviceResponse();
        d.success = r.androidId != null;
        if (d.success) a.device = r;
        return d;
    }

    Object location(Account a, LocationRequest r) {
        ProfileLocation l = new ProfileLocation();
        try {
            l.latitude = Double.parseDouble(r.lat);
            l.longitude = Double.parseDouble(r.lng);
        } catch (NullPointerException | NumberFormatException e) {
            return cm("lat and lng must be numbers");
        }
        if (Math.abs(l.latitude) > 90 || Math.abs(l.longitude) > 180) return cm("lat or lng out of range");
        l.lastSeen = a.lastSeen = new Date();
        a.locations.add(l);
        if (r.countryCode != null) a.countryCode = r.countryCode;
        return cm(null);
    }

    /** The user with this id; a request naming none that exists gets 404. */
    Account other(String id) {
        Account o = id == null ? null : users.get(id);
        if (o == null) throw new NoSuchUser(id);
        return o;
    }

    static class NoSuchUser extends RuntimeException {
        NoSuchUser(String id) {
            super("no user " + id);
        }
    }

    Object follow(Account a, Account o, boolean follow) {
        if (o == a) return cm("You can't follow yourself");
        if (follow && a.following.add(o.id)) notify(o, 1, a, null, null);
        if (!follow) a.following.remove(o.id);
        return cm(null);
    }

    Object block(Account a, Account o, boolean block) {
        if (o == a) return cm("You can't block yourself");
        if (block) {
            a.blocked.add(o.id);
            a.following.remove(o.id);
            o.following.remove(a.id);
        } else {
            a.blocked.remove(o.id);
        }
        return cm(null);
    }

    Object relation(Account a, Account o) {
        ProfileRelation r = new ProfileRelation();
        r.isCrushed = a.crushed.contains(o.id);
        r.isBlocked = a.blocked.contains(o.id);
        return new ProfileRelationResponse(r);
    }

    /** How many users hold o in this relation of theirs (following: its followers; crushed: its crushers). */
    int count(Account o, Function<Account, Set<String>> relation) {
        return (int) users.values().stream().filter(u -> relation.apply(u).contains(o.id)).count();
    }

    /** Whether either user blocked the other: they don't see each other's posts, profiles or messages. */
    static boolean blocks(Account a, Account b) {
        return a.blocked.contains(b.id) || b.blocked.contains(a.id);
    }

    /** A like both ways. */
    static boolean matched(Account a, Account b) {
        return a.crushed.contains(b.id) && b.crushed.contains(a.id);
    }

    /**
     * Takes the price of a CPT_VALUES or DIAMOND_VALUES key (a negative value) from the balance, or
     * credits a reward (a positive one); false, taking nothing, when the balance is too low.
     */
    static boolean pay(Account a, String key) {
        boolean diamond = DIAMOND_VALUES.containsKey(key);
        long value = (diamond ? DIAMOND_VALUES : CPT_VALUES).get(key).longValue();
        long balance = diamond ? a.diamonds : a.crushpoints;
        if (balance + value < 0) return false;
        if (diamond) a.diamonds += value;
        else a.crushpoints += value;
        return true;
    }

    /**
     * Gives user "to" an alert of this type (the codes NotificationItemView shows) about user
     * "from", with a link to the post feedCode when given, and counts it for the badge. Nobody gets
     * alerts about their own doings or from someone blocked either way.
     */
    void notify(Account to, int type, Account from, String feedCode, String extraText) {
        if (to == null || to == from || (from != null && blocks(to, from))) return;
        Notification n = new Notification();
        n.type = type;
        n.date = new Date();
        if (from != null) {
            n.userId = from.id;
            n.userName = from.name;
            n.userPhoto = from.profilePhoto;
            n.userLink = "cyraro://profile?id=" + from.id;
            n.isFollowing = to.following.contains(from.id);
        }
        if (feedCode != null) n.feedLink = "cyraro://feed?id=" + feedCode;
        n.selectionLink = feedCode != null ? n.feedLink : n.userLink;
        n.extraText = extraText;
        to.notifications.add(0, n);
        to.counts.newNotification++;
    }

    Object timeBonus(Account a) {
        TimeBonusResponse r = new TimeBonusResponse();
        r.success = secondsUntil(a.timeBonusAt) == 0;
        if (r.success) {
            a.crushpoints += CPT_VALUES.get("timeBonus").longValue();
            a.timeBonusAt = later(TIME_BONUS_INTERVAL);
        }
        r.crushpoints = a.crushpoints;
        r.diamonds = a.diamonds;
        return r;
    }

    /**
     * The open offer (not yet acted on, or only seen) again; else a new one while the user has had
     * fewer than OFFER_MAX: the first a discount, the second extra points.
     */
    Object specialOffer(Account a) {
        SpecialOffer r = new SpecialOffer();
        SpecialOffer.Offer last = a.offers.isEmpty() ? null : a.offers.get(a.offers.size() - 1);
        String status = last == null ? null : a.offerStatus.get(last.id);
        if (last != null && (status == null || status.equals("seen"))) {
            r.offer = last;
        } else if (a.offers.size() < OFFER_MAX) {
            SpecialOffer.Offer o = new SpecialOffer.Offer();
            o.id = a.id + "-offer" + (a.offers.size() + 1);
            o.packageName = "crushpoints_1000";
            o.points = "1000";
            o.fullPrice = "$9.99";
            o.discountedPrice = a.offers.isEmpty() ? "$4.99" : o.fullPrice;
            o.extraPoints = a.offers.isEmpty() ? 0 : 500;
            o.discount = String.valueOf(a.offers.isEmpty() ? 50 : o.extraPoints * 100 / 1000);
            a.offers.add(o);
            r.offer = o;
        }
        return r;
    }

    Object updateOffer(Account a, OfferUpdateRequest r) {
        if (a.offers.stream().noneMatch(o -> o.id.equals(r.offerId))) return cm("No such offer");
        if (!Arrays.asList("seen", "timeout", "closed", "buy_clicked").contains(r.status)) return cm("Unknown status");
        a.offerStatus.put(r.offerId, r.status);
        return cm(null);
    }

    // endregion

    // region Foursquare and Google: places named after the coordinates

    Object venues(String ll, String limit) {
        // Credentials and the version parameter go unread here, unlike Foursquare's venue search,
        // which refuses a request that lacks them.
        double[] c = latLng(ll);
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("code", c == null ? 400 : 200);
        if (c == null) return new Reply(400, Map.of("meta", meta));
        List<Object> venues = new ArrayList<>();
        int count = limit == null ? 10 : Integer.parseInt(limit);
        String town = town(c), country = country(c);
        for (int i = 0; i < count; i++) {
            // Each venue a further 0.0004 degrees (about 45 m) north.
            double lat = c[0] + i * 0.0004;
            Map<String, Object> location = new LinkedHashMap<>();
            location.put("lat", lat);
            location.put("lng", c[1]);
            location.put("city", town);
            location.put("country", country);
            Map<String, Object> venue = new LinkedHashMap<>();
            venue.put("id", String.format(Locale.US, "v%.4f_%.4f", lat, c[1]));
            venue.put("name", String.format(Locale.US, "Place %.4f %.4f", lat, c[1]));
            venue.put("location", location);
            venues.add(venue);
        }
        return Map.of("meta", meta, "response", Map.of("venues", venues));
    }

    /**
     * Any key parameter goes unread here, unlike Google's geocoding service, which answers
     * REQUEST_DENIED when no valid key is sent.
     */
    Object geocode(String latlng) {
        double[] c = latLng(latlng);
        GoogleMapsResponse r = new GoogleMapsResponse();
        r.status = c == null ? "INVALID_REQUEST" : "OK";
        r.results = new ArrayList<>();
        if (c == null) return r;
        String number = String.valueOf(1 + (int) Math.floor(Math.abs(c[0]) * 10000) % 200);
        // Names hold no digits, as real ones seldom do: the app cuts the house number and the
        // postal code out of the address wherever they stand.
        String street = name(c[0] * 1000, c[1] * 1000) + " Street";
        String postal = String.format(Locale.US, "%05d", (int) Math.floor(Math.abs(c[0] * 100 + c[1])) % 100000);
        String town = town(c), country = country(c);
        GoogleMapsResponse.Address address = new GoogleMapsResponse.Address();
        address.formattedAddress = street + " No:" + number + ", " + postal + " " + town + ", " + country;
        address.addressComponents = new ArrayList<>();
        String[][] parts = {{number, "street_number"}, {street, "route"}, {postal, "postal_code"},
                {town, "locality"}, {country, "country"}};
        for (String[] part : parts) {
            GoogleMapsResponse.Address.AddressComponent component = new GoogleMapsResponse.Address.AddressComponent();
            component.longName = component.shortName = part[0];
            // The country's code: its first two letters, "Elmland" is EL.
            if (part[1].equals("country")) component.shortName = country.substring(0, 2).toUpperCase(Locale.US);
            component.types = List.of(part[1], "political");
            address.addressComponents.add(component);
        }
        r.results.add(address);
        return r;
    }

    static final String[] NAMES = {"Alder", "Birch", "Cedar", "Elm", "Fir", "Hazel", "Linden", "Maple", "Oak",
            "Pine", "Rowan", "Willow"};

    /** A name for the grid cell with these whole-number coordinates, the same for every point in it. */
    static String name(double a, double b) {
        return NAMES[Math.floorMod((int) Math.floor(a) * 7 + (int) Math.floor(b), NAMES.length)];
    }

    /** Towns are cells of a tenth of a degree, countries of ten degrees. */
    static String town(double[] c) {
        return name(c[0] * 10, c[1] * 10) + "by";
    }

    static String country(double[] c) {
        return name(c[0] / 10, c[1] / 10) + "land";
    }

    static double[] latLng(String s) {
        try {
            String[] p = s.split(",");
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    // endregion

    /** The app's CMResponse: {"response": {"success": "1"}}, or "0" with "error". */
    static CMResponse cm(String error) {
        CMResponse r = new CMResponse(new HashMap<>(Map.of("success", error == null ? "1" : "0")));
        if (error != null) r.response.put("error", error);
        r.error = error;
        return r;
    }

    /** The date as yyyy-MM-dd. */
    static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
    }

    static Date later(int seconds) {
        return new Date(System.currentTimeMillis() + seconds * 1000L);
    }

    static int secondsUntil(Date d) {
        return d == null ? 0 : (int) Math.max(0, (d.getTime() - System.currentTimeMillis() + 999) / 1000);
    }

    static Map<String, Number> values(Object... keysAndValues) {
        Map<String, Number> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], (Number) keysAndValues[i + 1]);
        return m;
    }
}
