// The stand-in server's feed area: /feed/* (posts, nices, comments, deletes and reports, Facebook
// shares, leaderboards, topics), /discovery/hotCompetition and /discovery/rateHotter, and the app's
// own ads (/ad/*). Answers come from what users posted and did; the ads are those of the seed file.
package com.cyraro.stubs.server;

import com.cyraro.cyraro.data.constant.Gender;
import com.cyraro.cyraro.data.model.CMAd;
import com.cyraro.cyraro.data.model.Comment;
import com.cyraro.cyraro.data.model.Competition;
import com.cyraro.cyraro.data.model.Feed;
import com.cyraro.cyraro.data.model.Leaderboard;
import com.cyraro.cyraro.data.model.LeaderboardProfile;
import com.cyraro.cyraro.data.request.AdTraceRequest;
import com.cyraro.cyraro.data.request.CompetitionRateRequest;
import com.cyraro.cyraro.data.request.FbFeedShareRequest;
import com.cyraro.cyraro.data.request.FeedListRequest;
import com.cyraro.cyraro.data.request.FeedRequest;
import com.cyraro.cyraro.data.request.GenderRequest;
import com.cyraro.cyraro.data.request.HashtagFeedRequest;
import com.cyraro.cyraro.data.request.PostCommentRequest;
import com.cyraro.cyraro.data.request.ProfileFeedRequest;
import com.cyraro.cyraro.data.response.AdRequestResponse;
import com.cyraro.cyraro.data.response.CMResponse;
import com.cyraro.cyraro.data.response.CommentResponse;
import com.cyraro.cyraro.data.response.CompetitionResponse;
import com.cyraro.cyraro.data.response.FeedPostResponse;
import com.cyraro.cyraro.data.response.FeedResponse;
import com.cyraro.cyraro.data.response.FeedSingleResponse;
import com.cyraro.cyraro.data.response.LeaderboardResponse;
import com.cyraro.cyraro.data.response.RateHotterResponse;
import com.cyraro.cyraro.data.response.TopicsResponse;
import com.cyraro.stubs.server.ApiServer.Account;
import com.cyraro.stubs.server.ApiServer.Reply;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static com.cyraro.stubs.server.ApiServer.GSON;
import static com.cyraro.stubs.server.ApiServer.cm;

class FeedApi {
    static final int MAX_TEXT = 160, TOPICS = 6, BOARD_SIZE = 3;
    static final Pattern HASHTAG = Pattern.compile("#[\\p{L}\\p{N}_]+");

    final ApiServer s;
    // Per post (feedCode): the ids of the users who niced it, and its comments, oldest first.
    final Map<String, Set<String>> nices = new HashMap<>();
    final Map<String, List<Comment>> comments = new HashMap<>();
    // Per user id: the posts and comments they reported (hidden from them), the posts they shared.
    final Map<String, Set<String>> reported = new HashMap<>(), shared = new HashMap<>();
    // Hotter pairs shown and not yet voted on (competitionId: the pair, the viewer's id last), the
    // pair ("id1 id2") each user saw last, the votes ("voter id1 id2") and per pair the votes
    // each competitor got.
    final Map<String, String[]> competitions = new HashMap<>();
    final Map<String, String> lastPair = new HashMap<>();
    final Set<String> voted = new LinkedHashSet<>();
    final Map<String, Map<String, Integer>> votes = new HashMap<>();
    // Ads handed out per request id (the user's id first, then the ad ids); impressions and clicks
    // counted once per request and ad ("requestId adId").
    final Map<String, List<String>> adRequests = new HashMap<>();
    final Set<String> impressions = new LinkedHashSet<>(), clicks = new LinkedHashSet<>();

    FeedApi(ApiServer s) {
        this.s = s;
        Map<String, ApiServer.Route> r = s.signedIn;
        r.put("/feed/everyone", (a, in) -> list(a, in.json(FeedListRequest.class), f -> true));
        r.put("/feed/following", (a, in) -> list(a, in.json(FeedListRequest.class),
                f -> a.id.equals(f.subjectId) || (!f.isAnonymous && a.following.contains(f.subjectId))));
        r.put("/feed/profile", (a, in) -> {
            ProfileFeedRequest q = in.json(ProfileFeedRequest.class);
            if (!a.id.equals(q.profileId) && ApiServer.blocks(a, s.other(q.profileId))) return new FeedResponse(new ArrayList<>());
            return list(a, q, f -> f.subjectId != null && f.subjectId.equals(q.profileId) && (!f.isAnonymous || a.id.equals(q.profileId)));
        });
        r.put("/feed/hashtag", (a, in) -> {
            HashtagFeedRequest q = in.json(HashtagFeedRequest.class);
            String tag = "#" + (q.hashtag == null ? "" : q.hashtag.replaceFirst("^#", "")).toLowerCase(Locale.ROOT);
            return list(a, q, f -> hashtags(f).stream().anyMatch(t -> t.toLowerCase(Locale.ROOT).equals(tag)));
        });
        r.put("/feed/single", (a, in) -> withPost(a, in.json(FeedRequest.class).feedCode, f -> new FeedSingleResponse(view(a, f))));
        r.put("/feed/comments", (a, in) -> withPost(a, in.json(FeedRequest.class).feedCode, f -> new CommentResponse(
                comments(f).stream().filter(c -> visible(a, c.authorId, c.commentId)).collect(Collectors.toList()))));
        r.put("/feed/addComment", (a, in) -> addComment(a, in.json(PostCommentRequest.class)));
        r.put("/feed/deleteComment", (a, in) -> deleteComment(a, in.json(Map.class).get("commentId")));
        r.put("/feed/nice", (a, in) -> withPost(a, in.json(FeedRequest.class).feedCode, f -> {
            if (nices(f).add(a.id)) s.notify(s.users.get(f.subjectId), 11, a, f.feedCode, null);
            return cm(null);
        }));
        r.put("/feed/notNice", (a, in) -> withPost(a, in.json(FeedRequest.class).feedCode, f -> cm(nices(f).remove(a.id) ? null : "Not niced")));
        r.put("/feed/delete", (a, in) -> withPost(a, in.json(FeedRequest.class).feedCode, f -> {
            if (!a.id.equals(f.subjectId)) return new Reply(403, cm("Only its author can delete a post"));
            s.posts.remove(f);
            return cm(null);
        }));
        r.put("/feed/report", (a, in) -> withPost(a, in.json(FeedRequest.class).feedCode, f -> {
            if (a.id.equals(f.subjectId)) return new Reply(400, cm("You can't report your own post"));
            set(reported, a.id).add(f.feedCode);
            return cm(null);
        }));
        r.put("/feed/post", this::newPost);
        r.put("/feed/fbShare", (a, in) -> withPost(a, in.json(FbFeedShareRequest.class).feedCode, f -> {
            if (a.facebookToken == null) return new Reply(403, cm("Not connected with Facebook"));
            set(shared, a.id).add(f.feedCode);
            return cm(null);
        }));
        r.put("/feed/leaderboards", (a, in) -> leaderboards(a));
        r.put("/feed/topics", (a, in) -> topics(a));
        r.put("/discovery/hotCompetition", (a, in) -> hotCompetition(a, in.json(GenderRequest.class).gender));
        r.put("/discovery/rateHotter", (a, in) -> rateHotter(a, in.json(CompetitionRateRequest.class)));
        r.put("/ad/request", (a, in) -> requestAds(a));
        r.put("/ad/impression", (a, in) -> traceAd(a, in.json(AdTraceRequest.class), impressions));
        r.put("/ad/click", (a, in) -> traceAd(a, in.json(AdTraceRequest.class), clicks));
    }

    static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    Set<String> nices(Feed f) {
        return set(nices, f.feedCode);
    }

    List<Comment> comments(Feed f) {
        return comments.computeIfAbsent(f.feedCode, k -> new ArrayList<>());
    }

    /** The posts, newest first, each with the fields the app reads filled in. */
    List<Feed> posts() {
        for (Feed f : s.posts) {
            if (f.displayDate == null) f.displayDate = new Date();
            if (f.feedType == null) f.feedType = Feed.FeedType.USER_POST;
            if (f.feedData == null) f.feedData = new Feed.FeedData();
            if (f.feedData.text == null) f.feedData.text = "";
        }
        s.posts.sort(Comparator.comparing((Feed f) -> f.displayDate).reversed());
        return s.posts;
    }

    /** Whether a sees what this user wrote (not blocked either way) and did not report this item. */
    boolean visible(Account a, String authorId, String code) {
        Account author = authorId == null ? null : s.users.get(authorId);
        return (author == null || !ApiServer.blocks(a, author)) && !set(reported, a.id).contains(code);
    }

    /** The post as a sees it: counts, a's nice and follow, the author's current name; anonymous to others. */
    Feed view(Account a, Feed f) {
        Feed v = GSON.fromJson(GSON.toJsonTree(f), Feed.class);
        Account author = f.subjectId == null ? null : s.users.get(f.subjectId);
        if (author != null) {
            v.subjectName = author.name;
            v.subjectPhoto = author.profilePhoto;
        }
        v.feedData.hashtags = hashtags(f);
        v.niceCount = nices(f).size();
        v.isNiced = nices(f).contains(a.id);
        v.commentCount = (int) comments(f).stream().filter(c -> visible(a, c.authorId, c.commentId)).count();
        v.isFollowing = a.following.contains(f.subjectId);
        if (f.isAnonymous) {
            v.subjectName = "Anonymous";
            v.subjectPhoto = null;
            v.isFollowing = false;
            if (!a.id.equals(f.subjectId)) v.subjectId = null;
        }
        return v;
    }

    static List<String> hashtags(Feed f) {
        List<String> tags = new ArrayList<>();
        Matcher m = HASHTAG.matcher(f.feedData.text);
        while (m.find()) if (!tags.contains(m.group())) tags.add(m.group());
        return tags;
    }

    /** A page of the posts that match, older than the request's earliest date when it has one. */
    Object list(Account a, FeedListRequest q, Predicate<Feed> which) {
        List<Feed> page = new ArrayList<>();
        for (Feed f : posts()) {
            if (page.size() >= q.limit) break;
            if ((q.earliest == null || f.displayDate.before(q.earliest)) && visible(a, f.subjectId, f.feedCode) && which.test(f)) {
                page.add(view(a, f));
            }
        }
        return new FeedResponse(page);
    }

    /** Serves a request about one post that a sees; 404 for any other code. */
    Object withPost(Account a, String feedCode, Function<Feed, Object> serve) {
        for (Feed f : posts()) {
            if (f.feedCode.equals(feedCode) && visible(a, f.subjectId, f.feedCode)) return serve.apply(f);
        }
        return new Reply(404, cm("No such post"));
    }

    Object addComment(Account a, PostCommentRequest q) {
        String text = q.text == null ? "" : q.text.trim();
        if (text.isEmpty()) return new Reply(400, cm("The comment is empty"));
        return withPost(a, q.feedCode, f -> {
            if (!ApiServer.pay(a, "comment")) return new Reply(402, cm("Not enough crushpoints"));
            Set<String> earlier = comments(f).stream().map(c -> c.authorId).collect(Collectors.toCollection(LinkedHashSet::new));
            Comment c = new Comment(new Date(), new Comment.CommentData(text), a.id, a.name, a.profilePhoto, s.newId("c"), f.feedCode);
            comments(f).add(c);
            s.notify(s.users.get(f.subjectId), 26, a, f.feedCode, null);
            for (String id : earlier) if (!id.equals(f.subjectId)) s.notify(s.users.get(id), 31, a, f.feedCode, null);
            CMResponse r = cm(null);
            r.response.put("commentId", c.commentId);
            return r;
        });
    }

    /** Deletes a's own comment or one on a's post; another's comment elsewhere is reported (hidden from a). */
    Object deleteComment(Account a, Object commentId) {
        for (Feed f : posts()) {
            for (Comment c : comments(f)) {
                if (!c.commentId.equals(commentId) || !visible(a, c.authorId, c.commentId)) continue;
                if (a.id.equals(c.authorId) || a.id.equals(f.subjectId)) comments(f).remove(c);
                else set(reported, a.id).add(c.commentId);
                return cm(null);
            }
        }
        return new Reply(404, cm("No such comment"));
    }

    Object newPost(Account a, ApiServer.In in) {
        Map<String, Object> parts = in.parts();
        String text = parts.get("text") instanceof String ? ((String) parts.get("text")).trim() : "";
        byte[] photo = parts.get("qqfile") instanceof byte[] ? (byte[]) parts.get("qqfile") : null;
        if (text.isEmpty() && photo == null) return new Reply(400, cm("A post needs a text or a photo"));
        if (text.length() > MAX_TEXT) return new Reply(400, cm("A post has at most " + MAX_TEXT + " characters"));
        for (String k : new String[]{"lat", "lon"}) {
            if (parts.get(k) != null && !String.valueOf(parts.get(k)).matches("-?\\d+(\\.\\d+)?")) return new Reply(400, cm(k + " must be a number"));
        }
        Feed.FeedData data = new Feed.FeedData();
        data.text = text;
        data.location = (String) parts.get("location");
        if (photo != null) {
            String id = s.newId("p");
            s.photoFiles.put(id, photo);
            data.photo = s.apiUrl() + "/photo/" + id;
        }
        Set<String> codes = s.posts.stream().map(p -> p.feedCode).collect(Collectors.toSet());
        String code;
        do code = s.newId("f"); while (codes.contains(code));
        Feed f = new Feed(a.id, a.name, a.profilePhoto, data, new Date(), code, 0, 0, false, false,
                "1".equals(parts.get("anonymous")), Feed.FeedType.USER_POST);
        s.posts.add(f);
        return new FeedPostResponse(view(a, f));
    }

    /** Per gender the top users by visits, crushes and followers; 404 while a gender has too few users. */
    Object leaderboards(Account a) {
        Leaderboard female = board(a, Gender.FEMALE), male = board(a, Gender.MALE);
        if (female == null || male == null) return new Reply(404, cm("Too few users for the leaderboards"));
        return new LeaderboardResponse(female, male);
    }

    Leaderboard board(Account a, Gender g) {
        List<Account> people = s.users.values().stream().filter(u -> u.gender == g && !ApiServer.blocks(a, u)).collect(Collectors.toList());
        if (people.size() < BOARD_SIZE) return null;
        Leaderboard b = new Leaderboard();
        b.visitors = top(people, u -> u.visits.size());
        b.crushes = top(people, u -> s.count(u, o -> o.crushed));
        b.followers = top(people, u -> s.count(u, o -> o.following));
        return b;
    }

    static List<LeaderboardProfile> top(List<Account> people, ToIntFunction<Account> score) {
        return people.stream().sorted(Comparator.comparingInt(score).reversed().thenComparing(u -> u.name))
                .limit(BOARD_SIZE).map(u -> {
                    LeaderboardProfile p = new LeaderboardProfile();
                    p.profileId = u.id;
                    p.name = u.name;
                    p.profilePhoto = u.profilePhoto;
                    p.score = String.valueOf(score.applyAsInt(u));
                    return p;
                }).collect(Collectors.toList());
    }

    /** The hashtags (without "#") most used in the posts a sees, newest first among equals; 404 below six. */
    Object topics(Account a) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Feed f : posts()) {
            if (!visible(a, f.subjectId, f.feedCode)) continue;
            for (String tag : hashtags(f)) counts.merge(tag.substring(1).toLowerCase(Locale.ROOT), 1, Integer::sum);
        }
        if (counts.size() < TOPICS) return new Reply(404, cm("Too few topics"));
        return new TopicsResponse(counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .limit(TOPICS).map(Map.Entry::getKey).collect(Collectors.toList()));
    }

    /**
     * Two users of the gender for a to vote on: the first pair a has not voted on that differs
     * from the pair shown last, else the first pair that differs; 404 below two users.
     */
    Object hotCompetition(Account a, String gender) {
        List<Account> people = s.users.values().stream()
                .filter(u -> u != a && u.gender != null && u.gender.name().equals(gender) && !ApiServer.blocks(a, u))
                .collect(Collectors.toList());
        if (people.size() < 2) return new Reply(404, cm("Too few users to compare"));
        List<String> pairs = new ArrayList<>();
        for (int i = 0; i < people.size(); i++) {
            for (int j = i + 1; j < people.size(); j++) pairs.add(people.get(i).id + " " + people.get(j).id);
        }
        String last = lastPair.get(a.id);
        String pick = pairs.stream().filter(p -> !p.equals(last) && !voted.contains(a.id + " " + p)).findFirst()
                .orElse(pairs.stream().filter(p -> !p.equals(last)).findFirst().orElse(pairs.get(0)));
        lastPair.put(a.id, pick);
        competitions.values().removeIf(c -> c[2].equals(a.id));
        String id = s.newId("c");
        String[] pair = pick.split(" ");
        competitions.put(id, new String[]{pair[0], pair[1], a.id});
        Map<String, Integer> tally = votes.getOrDefault(pick, Map.of());
        int total = tally.values().stream().mapToInt(Integer::intValue).sum();
        Competition c = new Competition();
        c.competitionId = id;
        c.competitor1 = competitor(s.users.get(pair[0]), tally, total);
        c.competitor2 = competitor(s.users.get(pair[1]), tally, total);
        return new CompetitionResponse(c);
    }

    static Competition.Competitor competitor(Account u, Map<String, Integer> tally, int total) {
        Competition.Competitor c = new Competition.Competitor();
        c.profileId = u.id;
        c.name = u.name;
        c.photo = u.profilePhoto;
        c.score = total == 0 ? 50 : 100 * tally.getOrDefault(u.id, 0) / total;
        return c;
    }

    /** Counts a's vote; a wins (and is paid) when at least as many users picked the same one. */
    Object rateHotter(Account a, CompetitionRateRequest q) {
        String[] pair = competitions.get(q.competitionId);
        if (pair == null || !pair[2].equals(a.id)) return new Reply(404, cm("No such competition"));
        if (!pair[0].equals(q.winnerId) && !pair[1].equals(q.winnerId)) return new Reply(400, cm("Not one of the two"));
        competitions.remove(q.competitionId);
        String key = pair[0] + " " + pair[1];
        voted.add(a.id + " " + key);
        Map<String, Integer> tally = votes.computeIfAbsent(key, k -> new HashMap<>());
        tally.merge(q.winnerId, 1, Integer::sum);
        String other = pair[0].equals(q.winnerId) ? pair[1] : pair[0];
        boolean won = tally.get(q.winnerId) >= tally.getOrDefault(other, 0);
        ApiServer.pay(a, won ? "gambleHotterWon" : "gambleHotterLost");
        return new RateHotterResponse(won);
    }

    /** The seed's ads, each with this request's id and its slot in the feed's ad queue. */
    Object requestAds(Account a) {
        String requestId = s.newId("r");
        List<String> handedOut = new ArrayList<>(List.of(a.id));
        List<CMAd> ads = new ArrayList<>();
        for (CMAd seeded : s.ads) {
            CMAd ad = GSON.fromJson(GSON.toJsonTree(seeded), CMAd.class);
            ad.adRequestId = requestId;
            ad.adPosition = ads.size();
            ads.add(ad);
            handedOut.add(ad.adId);
        }
        adRequests.put(requestId, handedOut);
        AdRequestResponse r = new AdRequestResponse(ads);
        r.success = true;
        return r;
    }

    /** Counts an impression or click of an ad handed to a, once per request. */
    Object traceAd(Account a, AdTraceRequest q, Set<String> counted) {
        List<String> handedOut = adRequests.get(q.adRequestId);
        if (handedOut == null || !handedOut.get(0).equals(a.id) || !handedOut.subList(1, handedOut.size()).contains(q.adId)) {
            return new Reply(404, cm("No such ad"));
        }
        return cm(counted.add(q.adRequestId + " " + q.adId) ? null : "Already counted");
    }
}
