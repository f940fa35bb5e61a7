// The stand-in server's discovery of people: people you may know (ranked by the follows they share
// with the user), people search by name and a random profile.
package com.cyraro.stubs.server;

import com.cyraro.cyraro.data.model.Profile;
import com.cyraro.cyraro.data.model.Pymk;
import com.cyraro.cyraro.data.request.DeletePymkRequest;
import com.cyraro.cyraro.data.request.PymkRequest;
import com.cyraro.cyraro.data.response.PymkResponse;
import com.cyraro.cyraro.data.response.RandomProfileResponse;
import com.cyraro.cyraro.data.response.SearchResponse;
import com.cyraro.stubs.server.ApiServer.Account;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.cyraro.stubs.server.ApiServer.blocks;
import static com.cyraro.stubs.server.ApiServer.cm;

class PeopleApi {
    static final int SEARCH_LIMIT = 20;

    final ApiServer s;
    // Whom each user took out of their people you may know.
    final Map<String, Set<String>> removed = new HashMap<>();
    final Random random = new Random();

    PeopleApi(ApiServer s) {
        this.s = s;
        s.signedIn.put("/discovery/pymk", (a, in) -> pymk(a, in.json(PymkRequest.class)));
        s.signedIn.put("/discovery/deleteFromPymk", (a, in) -> {
            removed.computeIfAbsent(a.id, k -> new HashSet<>()).add(s.other(in.json(DeletePymkRequest.class).profileId).id);
            return cm(null);
        });
        s.signedIn.put("/discovery/searchPeople", (a, in) -> search(a, (String) in.json(Map.class).get("query")));
        s.signedIn.put("/discovery/randomProfile", (a, in) -> random(a));
    }

    /** The other users that a and they don't block, in the order the server knows them. */
    List<Account> others(Account a, Predicate<Account> which) {
        return s.users.values().stream().filter(o -> o != a && !blocks(a, o) && which.test(o)).collect(Collectors.toList());
    }

    /**
     * Users of the gender asked for whom a does not follow and has not taken out: first those
     * followed by more of the people a follows, then those who follow a.
     */
    Object pymk(Account a, PymkRequest r) {
        Set<String> out = removed.getOrDefault(a.id, Set.of());
        List<Account> found = others(a, o -> !a.following.contains(o.id) && !out.contains(o.id) && (r.gender == null || r.gender == o.gender));
        found.sort((x, y) -> Integer.compare(known(a, y), known(a, x)));
        List<Pymk> page = InboxApi.page(found, r.offset, r.limit).stream().map(o -> pymk(a, o)).collect(Collectors.toList());
        return new PymkResponse(page, found.size());
    }

    /** Twice the number of a's followees who follow o, plus one when o follows a. */
    int known(Account a, Account o) {
        int n = o.following.contains(a.id) ? 1 : 0;
        for (String id : a.following) n += s.users.containsKey(id) && s.users.get(id).following.contains(o.id) ? 2 : 0;
        return n;
    }

    static Pymk pymk(Account a, Account o) {
        return new Pymk(o.id, o.name, o.profilePhoto, o.countryCode, o.photos, o.profilePhotoMedium, o.networkTitle,
                a.following.contains(o.id));
    }

    /** Users whose name or username holds the query, ignoring case. */
    Object search(Account a, String query) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        Predicate<Account> named = o -> (o.name + " " + (o.username == null ? "" : o.username)).toLowerCase(Locale.ROOT).contains(q);
        List<Profile> found = others(a, o -> !q.isEmpty() && named.test(o)).stream().limit(SEARCH_LIMIT)
                .map(o -> profile(a, o)).collect(Collectors.toList());
        return new SearchResponse(found);
    }

    /** Someone of the opposite gender, picked at random (anyone when there is none). */
    Object random(Account a) {
        List<Account> found = others(a, o -> a.gender == null || o.gender == a.gender.getOppositeGender());
        if (found.isEmpty()) found = others(a, o -> true);
        if (found.isEmpty()) return new ApiServer.Reply(404, cm("No one to show"));
        return new RandomProfileResponse(profile(a, found.get(random.nextInt(found.size()))));
    }

    static Profile profile(Account a, Account o) {
        Profile p = new Profile();
        p.userId = o.id;
        p.name = o.name;
        p.photo = o.profilePhoto;
        p.gender = o.gender;
        p.networkTitle = o.networkTitle == null ? "" : o.networkTitle;
        p.profileDescription = o.profileDescription == null ? "" : o.profileDescription;
        p.isFollowing = a.following.contains(o.id);
        return p;
    }
}
