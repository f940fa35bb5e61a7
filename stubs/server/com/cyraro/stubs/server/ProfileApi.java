// Stand-in server, profile area: profile cards (each view of another's card is a visit), photos,
// visitors (reveal, hide), the location track (from what /user/location recorded; one week back is
// free, each further week is revealed for diamonds), tracking on and off, boosting, and the
// follower, following and crushed lists. Also Google's static maps of the track, as plain pictures.
package com.cyraro.stubs.server;

import com.cyraro.cyraro.data.model.Notification;
import com.cyraro.cyraro.data.model.Photo;
import com.cyraro.cyraro.data.model.Profile;
import com.cyraro.cyraro.data.model.ProfileLocation;
import com.cyraro.cyraro.data.model.Pymk;
import com.cyraro.cyraro.data.model.Visit;
import com.cyraro.cyraro.data.request.CMListRequest;
import com.cyraro.cyraro.data.request.DeletePhotoRequest;
import com.cyraro.cyraro.data.request.ProfileRequest;
import com.cyraro.cyraro.data.request.ProfileVisitsRequest;
import com.cyraro.cyraro.data.response.CMResponse;
import com.cyraro.cyraro.data.response.PhotoListResponse;
import com.cyraro.cyraro.data.response.ProfileListResponse;
import com.cyraro.cyraro.data.response.ProfileLocationHistoryResponse;
import com.cyraro.cyraro.data.response.ProfileLocationResponse;
import com.cyraro.cyraro.data.response.ProfileResponse;
import com.cyraro.cyraro.data.response.VisitListResponse;
import com.cyraro.cyraro.data.response.VisitResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static com.cyraro.stubs.server.ApiServer.cm;
import static com.cyraro.stubs.server.ApiServer.pay;

class ProfileApi {
    static final long WEEK = 7L * 24 * 3600 * 1000;
    static final int BOOST_DAYS = 1;

    final ApiServer s;

    ProfileApi(ApiServer s) {
        this.s = s;
        s.signedIn.put("/profile/infoCard", (a, in) -> infoCard(a, seen(a, in.json(ProfileRequest.class).profileId)));
        s.signedIn.put("/profile/crush", (a, in) -> crush(a, seen(a, (String) in.json(Map.class).get("profileId"))));
        s.signedIn.put("/profile/photos", (a, in) -> new PhotoListResponse(seen(a, in.json(ProfileRequest.class).profileId).photos));
        s.signedIn.put("/profile/visits", (a, in) -> visits(a, in.json(ProfileVisitsRequest.class)));
        s.signedIn.put("/profile/revealVisitor", (a, in) -> revealVisitor(a, (String) in.json(Map.class).get("visitId")));
        s.signedIn.put("/profile/hideVisit", (a, in) -> hideVisit(a, (String) in.json(Map.class).get("visitId")));
        s.signedIn.put("/profile/location", (a, in) -> location(a, seen(a, in.json(ProfileRequest.class).profileId)));
        s.signedIn.put("/profile/locationHistory", (a, in) -> history(a, seen(a, in.json(ProfileRequest.class).profileId)));
        s.signedIn.put("/profile/revealTrack", (a, in) -> revealTrack(a, seen(a, in.json(ProfileRequest.class).profileId)));
        s.signedIn.put("/user/updateTrackSetting", (a, in) -> trackSetting(a, in.json(JsonObject.class).get("enabled").getAsBoolean()));
        s.signedIn.put("/user/deletePhoto", (a, in) -> deletePhoto(a, in.json(DeletePhotoRequest.class).photoId));
        s.signedIn.put("/user/boostProfile", (a, in) -> boost(a));
        s.signedIn.put("/user/follower", (a, in) -> list(a, in.json(CMListRequest.class),
                s.users.values().stream().filter(u -> u.following.contains(a.id)).map(u -> u.id).collect(Collectors.toList())));
        s.signedIn.put("/user/following", (a, in) -> list(a, in.json(CMListRequest.class), a.following));
        s.signedIn.put("/user/crushed", (a, in) -> list(a, in.json(CMListRequest.class), a.crushed));
        s.http.createContext("/maps/api/staticmap", this::staticMap);
    }

    /** A static map: a plain picture of the size asked for (e.g. size=640x320), the marker a red dot in its middle. */
    void staticMap(HttpExchange ex) throws IOException {
        // A marker's place is "lat,lng" with points for decimals (59.9500,10.7500); other forms are refused.
        if (!String.valueOf(ApiServer.param(ex.getRequestURI().getRawQuery(), "markers")).matches("(.*\\|)?-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?")) {
            // Google also accepts an address as a marker's place and geocodes it. This stub
            // answers 400 to anything but plain "lat,lng" numbers.
            ex.sendResponseHeaders(400, -1);
            ex.close();
            return;
        }
        String[] size = String.valueOf(ApiServer.param(ex.getRequestURI().getRawQuery(), "size")).split("x");
        // Google limits size to 640 pixels a side without the scale parameter. This stub draws any
        // width or height of up to four digits, and falls back to 640x320 when size is missing or
        // malformed.
        int w = size.length == 2 && size[0].matches("\\d{1,4}") ? Integer.parseInt(size[0]) : 640;
        int h = size.length == 2 && size[1].matches("\\d{1,4}") ? Integer.parseInt(size[1]) : 320;
        // Google's Static Maps API draws a real map around the markers. This stub paints only a
        // flat colour with one red dot in the middle, so the markers' coordinates never change the
        // picture.
        BufferedImage map = new BufferedImage(Math.max(w, 16), Math.max(h, 16), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = map.createGraphics();
        g.setColor(new Color(0xE8E4D8));
        g.fillRect(0, 0, map.getWidth(), map.getHeight());
        g.setColor(Color.RED);
        g.fillOval(map.getWidth() / 2 - 8, map.getHeight() / 2 - 8, 16, 16);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(map, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        // The API key that Google requires is never read here, so a request with no key or a wrong
        // key still gets a picture.
        ex.sendResponseHeaders(200, png.size());
        ex.getResponseBody().write(png.toByteArray());
        ex.close();
    }

    /** The user a may see: 404 for one who blocked a, as for no user at all. */
    ApiServer.Account seen(ApiServer.Account a, String id) {
        ApiServer.Account o = s.other(id);
        if (o.blocked.contains(a.id)) throw new ApiServer.NoSuchUser(id);
        return o;
    }

    Object infoCard(ApiServer.Account a, ApiServer.Account o) {
        if (o != a && !a.blocked.contains(o.id)) visit(a, o);
        Profile p = PeopleApi.profile(a, o);
        p.crusherCount = String.valueOf(s.count(o, u -> u.crushed));
        p.followerCount = String.valueOf(s.count(o, u -> u.following));
        p.visitorCount = String.valueOf(shownVisits(o).size());
        p.crushmeter = new Profile.Crushmeter();
        p.crushmeter.score = crushmeter(a, o);
        p.isCrushed = a.crushed.contains(o.id);
        p.isCharmed = a.charmed.contains(o.id);
        p.isBlocked = a.blocked.contains(o.id);
        return new ProfileResponse(p);
    }

    /** The chance that o likes a back, from what o did that a can know of: follows, visits, charms. */
    static int crushmeter(ApiServer.Account a, ApiServer.Account o) {
        return 10 + (o.following.contains(a.id) ? 30 : 0) + (o.charmed.contains(a.id) ? 30 : 0)
                + (a.visits.stream().anyMatch(v -> v.visitorId.equals(o.id)) ? 30 : 0);
    }

    /**
     * Records a's visit to o: a visitor's earlier visit (not hidden) moves up with the new time, a
     * new one is counted for the badge and told in a visitors alert, which adds up while unseen.
     */
    void visit(ApiServer.Account a, ApiServer.Account o) {
        ApiServer.VisitRecord v = o.visits.stream().filter(x -> x.visitorId.equals(a.id) && !x.hidden).findFirst().orElse(null);
        if (v != null) {
            o.visits.remove(v);
        } else {
            v = new ApiServer.VisitRecord();
            v.id = "v" + (++s.seq);
            v.visitorId = a.id;
            o.counts.newVisit++;
            Notification top = o.notifications.isEmpty() ? null : o.notifications.get(0);
            if (top != null && top.type == 20 && o.counts.newNotification > 0) {
                top.extraText = String.valueOf(Integer.parseInt(top.extraText) + 1);
                top.date = new Date();
            } else {
                s.notify(o, 20, null, null, "1");
            }
        }
        v.time = new Date();
        o.visits.add(v);
    }

    Object crush(ApiServer.Account a, ApiServer.Account o) {
        if (o == a) return cm("You can't crush yourself");
        if (a.crushed.add(o.id)) s.notify(o, 4, a, null, null);
        return cm(null);
    }

    /** Visits not hidden whose visitor still exists, newest first. */
    List<ApiServer.VisitRecord> shownVisits(ApiServer.Account o) {
        List<ApiServer.VisitRecord> shown = new ArrayList<>();
        for (ApiServer.VisitRecord v : o.visits) if (!v.hidden && s.users.containsKey(v.visitorId)) shown.add(0, v);
        return shown;
    }

    Object visits(ApiServer.Account a, ProfileVisitsRequest r) {
        ApiServer.Account o = seen(a, r.profileId);
        List<Visit> visits = shownVisits(o).stream().skip(r.offset).limit(r.limit)
                .map(v -> visit(a, v, o == a ? v.revealed : v.visitorId.equals(a.id))).collect(Collectors.toList());
        return new VisitListResponse(visits);
    }

    /** The visit as viewer a sees it: who came only when revealed. */
    Visit visit(ApiServer.Account a, ApiServer.VisitRecord v, boolean revealed) {
        ApiServer.Account u = s.users.get(v.visitorId);
        return new Visit(v.id, u.gender, v.time, revealed, revealed ? u.profilePhoto : null, revealed ? u.name : null,
                revealed ? u.id : null, a.following.contains(u.id), Math.abs(ApiServer.CPT_VALUES.get("revealVisit").intValue()));
    }

    /** One of a's own visits that is shown, or null. */
    ApiServer.VisitRecord ownVisit(ApiServer.Account a, String visitId) {
        return shownVisits(a).stream().filter(v -> v.id.equals(visitId)).findFirst().orElse(null);
    }

    Object revealVisitor(ApiServer.Account a, String visitId) {
        ApiServer.VisitRecord v = ownVisit(a, visitId);
        if (v == null) return new ApiServer.Reply(404, cm("No such visitor of yours"));
        if (!v.revealed && !pay(a, "revealVisit")) return new ApiServer.Reply(402, cm("Not enough crushpoints"));
        v.revealed = true;
        return new VisitResponse(visit(a, v, true));
    }

    Object hideVisit(ApiServer.Account a, String visitId) {
        ApiServer.VisitRecord v = ownVisit(a, visitId);
        if (v == null) return new ApiServer.Reply(404, cm("No such visitor of yours"));
        if (!pay(a, "hideVisit")) return new ApiServer.Reply(402, cm("Not enough crushpoints"));
        v.hidden = true;
        return cm(null);
    }

    /** Why a can't see o's track (either one's tracking is off), or null. */
    static String trackError(ApiServer.Account a, ApiServer.Account o) {
        return a.trackOff ? "currentUserDisabled" : o.trackOff ? "otherUserDisabled" : null;
    }

    int weeks(ApiServer.Account a, ApiServer.Account o) {
        return a.trackWeeks.getOrDefault(o.id, 1);
    }

    /** o's places in the weeks a has revealed, newest first. */
    List<ProfileLocation> places(ApiServer.Account a, ApiServer.Account o) {
        long since = System.currentTimeMillis() - weeks(a, o) * WEEK;
        List<ProfileLocation> places = new ArrayList<>();
        for (ProfileLocation l : o.locations) if (l.lastSeen.getTime() > since) places.add(0, l);
        return places;
    }

    Object location(ApiServer.Account a, ApiServer.Account o) {
        ProfileLocationResponse r = new ProfileLocationResponse();
        r.error = trackError(a, o);
        if (r.error != null) return r;
        r.location = o.locations.isEmpty() ? null : o.locations.get(o.locations.size() - 1);
        r.locationCount = o.locations.size();
        r.revealedWeeks = weeks(a, o);
        return r;
    }

    Object history(ApiServer.Account a, ApiServer.Account o) {
        ProfileLocationHistoryResponse r = new ProfileLocationHistoryResponse();
        r.error = trackError(a, o);
        if (r.error != null) return r;
        r.locations = places(a, o);
        r.locationCount = o.locations.size();
        r.revealedWeeks = weeks(a, o);
        return r;
    }

    /** Reveals back to the week of the newest place not yet shown, for diamonds. */
    Object revealTrack(ApiServer.Account a, ApiServer.Account o) {
        String error = trackError(a, o);
        if (error != null) return new ApiServer.Reply(403, cm(error));
        int shown = places(a, o).size();
        if (shown == o.locations.size()) return new ApiServer.Reply(400, cm("No more places"));
        if (!pay(a, "revealTrack")) return new ApiServer.Reply(402, cm("Not enough diamonds"));
        long age = System.currentTimeMillis() - o.locations.get(o.locations.size() - 1 - shown).lastSeen.getTime();
        a.trackWeeks.put(o.id, (int) Math.max(weeks(a, o) + 1, age / WEEK + 1));
        return with(cm(null), "revealedWeeks", weeks(a, o));
    }

    /** Turning tracking on again costs diamonds. */
    Object trackSetting(ApiServer.Account a, boolean enabled) {
        if (enabled && a.trackOff && !pay(a, "optInTrack")) return new ApiServer.Reply(402, cm("Not enough diamonds"));
        a.trackOff = !enabled;
        return cm(null);
    }

    Object deletePhoto(ApiServer.Account a, String photoId) {
        Photo photo = a.photos.stream().filter(p -> p.photoId.equals(photoId)).findFirst().orElse(null);
        if (photo == null) return cm("No such photo");
        a.photos.remove(photo);
        s.photoFiles.remove(photoId);
        if (photo.photoUrl.equals(a.profilePhoto)) {
            a.profilePhoto = a.profilePhotoMedium = a.photos.isEmpty() ? null : a.photos.get(a.photos.size() - 1).photoUrl;
        }
        return cm(null);
    }

    Object boost(ApiServer.Account a) {
        if (a.boostedUntil != null && a.boostedUntil.after(new Date())) return with(cm("Already boosted"), "days", 0);
        if (!pay(a, "boostProfile")) return with(cm("Not enough diamonds"), "days", 0);
        a.boostedUntil = ApiServer.later(BOOST_DAYS * 24 * 3600);
        return with(cm(null), "days", BOOST_DAYS);
    }

    /** A page of these users as list rows; users gone or blocked either way are left out. */
    Object list(ApiServer.Account a, CMListRequest r, Collection<String> ids) {
        List<Pymk> rows = ids.stream().map(s.users::get).filter(u -> u != null && !ApiServer.blocks(a, u))
                .skip(r.offset).limit(r.limit)
                .map(u -> PeopleApi.pymk(a, u))
                .collect(Collectors.toList());
        return new ProfileListResponse(rows);
    }

    /** The CMResponse with one more field, as the app's CMResponse subclasses carry. */
    static JsonObject with(CMResponse r, String key, Number value) {
        JsonObject o = ApiServer.GSON.toJsonTree(r).getAsJsonObject();
        o.add(key, new JsonPrimitive(value));
        return o;
    }
}
