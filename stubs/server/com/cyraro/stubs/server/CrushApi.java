// Stand-in server, crushes and bubbles: the crush cards (/crush/*) with each user's crush lives,
// crushes, passes, charms (ApiServer.Account) and crush settings, and the bubbles around a profile
// (/bubble/*). Made by ApiServer's constructor, which serves its routes.
package com.cyraro.stubs.server;

import com.cyraro.cyraro.data.constant.Gender;
import com.cyraro.cyraro.data.model.Bubble;
import com.cyraro.cyraro.data.model.Crush;
import com.cyraro.cyraro.data.model.Photo;
import com.cyraro.cyraro.data.model.Profile;
import com.cyraro.cyraro.data.model.ProfileLocation;
import com.cyraro.cyraro.data.model.RevealedBubble;
import com.cyraro.cyraro.data.request.BubbleListRequest;
import com.cyraro.cyraro.data.request.BubbleRevealRequest;
import com.cyraro.cyraro.data.request.CMListRequest;
import com.cyraro.cyraro.data.request.CrushLikeRequest;
import com.cyraro.cyraro.data.request.CrushSettingsRequest;
import com.cyraro.cyraro.data.request.ProfileRequest;
import com.cyraro.cyraro.data.response.BubbleListResponse;
import com.cyraro.cyraro.data.response.BubbleRevealResponse;
import com.cyraro.cyraro.data.response.CrushLikeResponse;
import com.cyraro.cyraro.data.response.CrushNewPhotoResponse;
import com.cyraro.cyraro.data.response.CrushRecResponse;
import com.cyraro.cyraro.data.response.CrushSettingsResponse;
import com.cyraro.stubs.server.ApiServer.Account;
import com.cyraro.stubs.server.ApiServer.In;
import com.cyraro.stubs.server.ApiServer.Reply;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.cyraro.stubs.server.ApiServer.cm;

class CrushApi {
    static final int DESCRIPTION_MAX = 500;
    // Alert types of NotificationItemView.
    static final int CRUSHED = 4, MATCHED = 6, CHARMED = 37;

    final ApiServer server;

    CrushApi(ApiServer server) {
        this.server = server;
        Map<String, ApiServer.Route> r = server.signedIn;
        r.put("/crush/recs", (a, in) -> recs(a, in.json(CMListRequest.class)));
        r.put("/crush/like", (a, in) -> like(a, server.other(in.json(CrushLikeRequest.class).profileId)));
        r.put("/crush/pass", (a, in) -> {
            a.passed.add(profile(in).id);
            return cm(null);
        });
        r.put("/crush/unlike", (a, in) -> {
            a.crushed.remove(profile(in).id);
            return cm(null);
        });
        r.put("/crush/charm", (a, in) -> charm(a, profile(in)));
        r.put("/crush/seen", (a, in) -> {
            profile(in);
            return cm(null);
        });
        r.put("/crush/resetLives", (a, in) -> resetLives(a));
        r.put("/crush/settings", (a, in) -> settings(a));
        r.put("/crush/update", (a, in) -> update(a, in.json(CrushSettingsRequest.class)));
        r.put("/crush/newPhoto", this::newPhoto);
        r.put("/bubble/list", (a, in) -> bubbles(a, in.json(BubbleListRequest.class)));
        r.put("/bubble/reveal", (a, in) -> reveal(a, in.json(BubbleRevealRequest.class)));
    }

    Account profile(In in) {
        return server.other(in.json(ProfileRequest.class).profileId);
    }

    /** The gender of the cards the user gets: the crush setting, else the opposite of the user's. */
    static Gender crushGender(Account a) {
        return a.crushGender != null ? a.crushGender : a.gender == null ? null : a.gender.getOppositeGender();
    }

    /** A user's card photos: the crush photos, else the profile photos, else the profile photo. */
    static List<String> cardPhotos(Account a) {
        List<Photo> photos = !a.crushPhotos.isEmpty() ? a.crushPhotos : a.photos;
        List<String> urls = photos.stream().map(p -> p.photoUrl).collect(Collectors.toList());
        if (urls.isEmpty() && a.profilePhoto != null) urls.add(a.profilePhoto);
        return urls;
    }

    /**
     * Users of the crush gender the user has neither crushed nor passed, with a card photo, not
     * blocked either way, the likeliest to like the user back (ProfileApi.crushmeter) first. The
     * app asks from its own count of cards left, which these exclusions keep in step.
     */
    Object recs(Account a, CMListRequest q) {
        List<Crush> recs = server.users.values().stream()
                .filter(o -> o != a && o.gender != null && o.gender == crushGender(a) && !a.crushed.contains(o.id)
                        && !a.passed.contains(o.id) && !ApiServer.blocks(a, o) && !cardPhotos(o).isEmpty())
                .sorted(Comparator.comparingInt((Account o) -> -ProfileApi.crushmeter(a, o)))
                .skip(Math.max(0, q.offset)).limit(Math.max(0, q.limit))
                .map(o -> card(o, a)).collect(Collectors.toList());
        return new CrushRecResponse(recs);
    }

    static Crush card(Account o, Account viewer) {
        Crush c = new Crush();
        c.user = new Crush.CrushUser();
        c.user.userId = o.id;
        c.user.firstName = o.name == null ? "" : o.name.split(" ")[0];
        c.user.age = o.birthday == null ? 0 : Period.between(LocalDate.parse(o.birthday), LocalDate.now()).getYears();
        c.user.lastOnline = o.lastSeen;
        c.photos = new ArrayList<>();
        for (String url : cardPhotos(o)) {
            Crush.CrushPhoto p = new Crush.CrushPhoto();
            p.url = url;
            c.photos.add(p);
        }
        if (!o.locations.isEmpty()) {
            ProfileLocation l = o.locations.get(o.locations.size() - 1);
            c.location = new Crush.CrushLocation();
            c.location.lat = l.latitude;
            c.location.lon = l.longitude;
        }
        c.crushmeter = ProfileApi.crushmeter(viewer, o);
        c.profileDescription = o.crushDescription != null ? o.crushDescription : o.profileDescription;
        return c;
    }

    /**
     * A crush takes one of the user's lives ("crush live limit" when none is left); a crush both
     * ways is a match. The other user gets an alert of the crush, or of the match.
     */
    Object like(Account a, Account o) {
        CrushLikeResponse r = new CrushLikeResponse();
        r.response = r.new CrushLikeSubResponse();
        r.crushStatus = ApiServer.crushStatus(a);
        boolean again = a.crushed.contains(o.id);
        r.response.error = o == a ? "You can't crush yourself" : ApiServer.blocks(a, o) ? "You can't crush this user"
                : !again && a.crushLives <= 0 ? "crush live limit" : null;
        r.response.success = r.response.error == null;
        if (r.response.success && !again) {
            a.crushLives--;
            a.crushed.add(o.id);
            a.passed.remove(o.id);
            r.response.match = ApiServer.matched(a, o);
            server.notify(o, r.response.match ? MATCHED : CRUSHED, a, null, null);
            r.crushStatus = ApiServer.crushStatus(a);
        }
        r.response.remaining = a.crushLives;
        return r;
    }

    Object charm(Account a, Account o) {
        if (o == a) return cm("You can't charm yourself");
        if (a.charmed.contains(o.id)) return cm("Already charmed");
        if (!ApiServer.pay(a, "charm")) return cm("Not enough diamonds");
        a.charmed.add(o.id);
        server.notify(o, CHARMED, a, null, null);
        return cm(null);
    }

    /** Buys the lives back for crushpoints; the app reads no answer, so a refusal is an HTTP error. */
    Object resetLives(Account a) {
        if (!ApiServer.pay(a, "resetCrushLives")) return new Reply(400, cm("Not enough crushpoints"));
        a.crushLives = ApiServer.CRUSH_LIVES;
        a.crushResetAt = null;
        return cm(null);
    }

    Object settings(Account a) {
        CrushSettingsResponse r = new CrushSettingsResponse();
        r.data = r.new CrushSettings();
        r.data.description = a.crushDescription != null ? a.crushDescription : a.profileDescription;
        r.data.crushGender = crushGender(a);
        for (Photo photo : a.crushPhotos) {
            CrushSettingsResponse.CrushSettings.CrushPhoto p = r.data.new CrushPhoto();
            p.id = photo.photoId;
            p.url = photo.photoUrl;
            r.data.crushPhotos.add(p);
        }
        return r;
    }

    /** The app's CrushSettingsUpdateResponse: {"response": {"settings": {"success", "errors"}}}. */
    Object update(Account a, CrushSettingsRequest q) {
        List<String> errors = new ArrayList<>();
        if (q.crushGender == null) errors.add("Choose whom the cards show");
        if (q.description != null && q.description.length() > DESCRIPTION_MAX) {
            errors.add("The description must be at most " + DESCRIPTION_MAX + " characters");
        }
        if (errors.isEmpty()) {
            a.crushGender = q.crushGender;
            if (q.description != null) a.crushDescription = q.description;
        }
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("success", errors.isEmpty());
        settings.put("errors", errors);
        return Map.of("response", Map.of("settings", settings));
    }

    /** A crush photo uploaded (multipart qqfile), put at photoOrder among the crush photos. */
    Object newPhoto(Account a, In in) {
        Map<String, Object> parts = in.parts();
        CrushNewPhotoResponse r = new CrushNewPhotoResponse();
        r.photo = r.new CrushNewPhoto();
        byte[] file = parts.get("qqfile") instanceof byte[] ? (byte[]) parts.get("qqfile") : new byte[0];
        r.photo.success = file.length > 0;
        if (!r.photo.success) {
            r.photo.error = "The photo is empty";
            return r;
        }
        Photo photo = new Photo();
        photo.photoId = "p" + (++server.seq);
        photo.photoUrl = photo.largePhotoUrl = server.apiUrl() + "/photo/" + photo.photoId;
        server.photoFiles.put(photo.photoId, file);
        int order = a.crushPhotos.size();
        try {
            order = Math.max(0, Math.min(order, Integer.parseInt(String.valueOf(parts.get("photoOrder")))));
        } catch (NumberFormatException e) {
            // no order given: after the others
        }
        a.crushPhotos.add(order, photo);
        r.photo.photoId = photo.photoId;
        return r;
    }

    /**
     * The users of the given gender around the center profile, the likeliest to like it first,
     * without the viewer and those who blocked the viewer. Only those the viewer follows show who
     * they are ("followed"); the others are revealed one at a time (/bubble/reveal).
     */
    Object bubbles(Account a, BubbleListRequest q) {
        Account c = server.other(q.profileId);
        Profile center = new Profile();
        center.userId = c.id;
        center.name = c.name;
        center.photo = c.profilePhoto;
        center.gender = c.gender;
        List<Bubble> bubbles = server.users.values().stream()
                .filter(o -> o != c && o != a && o.gender != null && o.gender.toString().equals(q.gender) && !o.blocked.contains(a.id))
                .sorted(Comparator.comparingInt((Account o) -> -ProfileApi.crushmeter(c, o)))
                .skip(Math.max(0, q.offset)).limit(Math.max(0, q.limit))
                .map(o -> {
                    boolean known = a.following.contains(o.id);
                    String[] name = (o.name == null ? "" : o.name).split(" ", 2);
                    return new Bubble(o.id, o.gender, known ? o.profilePhoto : null, known ? name[0] : "",
                            known && name.length > 1 ? name[1] : "", ProfileApi.crushmeter(c, o), known ? "followed" : "notFollowed",
                            o.networkTitle);
                })
                .collect(Collectors.toList());
        return new BubbleListResponse(center, bubbles);
    }

    /** Shows who a bubble is, for the revealBubble price in crushpoints. */
    Object reveal(Account a, BubbleRevealRequest q) {
        server.other(q.centerUserId);
        Account o = server.other(q.bubbleUserId);
        if (!ApiServer.pay(a, "revealBubble")) return new Reply(400, cm("Not enough crushpoints"));
        RevealedBubble b = new RevealedBubble();
        String[] name = (o.name == null ? "" : o.name).split(" ", 2);
        b.profileId = o.id;
        b.firstname = name[0];
        b.lastname = name.length > 1 ? name[1] : "";
        b.photo = o.profilePhoto;
        return new BubbleRevealResponse(b);
    }
}
