// The stand-in server's inbox and alerts: conversations between two users with their messages,
// costs and read state, the counts behind the inbox badges, and the alerts every area makes
// (ApiServer.notify), listed, marked seen and deleted.
package com.cyraro.stubs.server;

import com.cyraro.cyraro.data.model.Conversation;
import com.cyraro.cyraro.data.model.Message;
import com.cyraro.cyraro.data.model.Notification;
import com.cyraro.cyraro.data.request.CMListRequest;
import com.cyraro.cyraro.data.request.ConversationRequest;
import com.cyraro.cyraro.data.request.ConversationsRequest;
import com.cyraro.cyraro.data.request.DeleteMessageRequest;
import com.cyraro.cyraro.data.request.InboxMarkRequest;
import com.cyraro.cyraro.data.request.MessageRequest;
import com.cyraro.cyraro.data.request.NotificationSeenRequest;
import com.cyraro.cyraro.data.response.ConversationResponse;
import com.cyraro.cyraro.data.response.ConversationsResponse;
import com.cyraro.cyraro.data.response.NotificationResponse;
import com.cyraro.cyraro.data.response.SendMessageResponse;
import com.cyraro.stubs.server.ApiServer.Account;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.cyraro.stubs.server.ApiServer.blocks;
import static com.cyraro.stubs.server.ApiServer.cm;
import static com.cyraro.stubs.server.ApiServer.pay;

class InboxApi {

    /** Two users' conversation: messages oldest first, who has unread messages, and how many each deleted. */
    static class Chat {
        String id;
        final String[] users = new String[2];
        final List<Sent> messages = new ArrayList<>();
        final Set<String> unread = new HashSet<>();
        final Map<String, Integer> deleted = new HashMap<>();

        String other(Account a) {
            return a.id.equals(users[0]) ? users[1] : users[0];
        }

        /** The messages a sees: those after the ones a deleted. */
        List<Sent> visible(Account a) {
            return messages.subList(deleted.getOrDefault(a.id, 0), messages.size());
        }

        boolean wrote(Account a) {
            return visible(a).stream().anyMatch(m -> m.authorId.equals(a.id));
        }
    }

    static class Sent {
        String id, authorId, text;
        Date date;
        boolean boosted;
    }

    final ApiServer s;
    final Map<String, Chat> chats = new LinkedHashMap<>();

    InboxApi(ApiServer s) {
        this.s = s;
        s.signedIn.put("/inbox/conversations", (a, in) -> conversations(a, in.json(ConversationsRequest.class)));
        s.signedIn.put("/inbox/conversation", (a, in) -> conversation(a, in.json(ConversationRequest.class)));
        s.signedIn.put("/inbox/sendMessage", (a, in) -> send(a, in.json(MessageRequest.class)));
        s.signedIn.put("/inbox/mark", (a, in) -> mark(a, find(a, in.json(InboxMarkRequest.class).convId)));
        s.signedIn.put("/inbox/deleteMessage", (a, in) -> delete(a, find(a, in.json(DeleteMessageRequest.class).convId)));
        s.signedIn.put("/notification/", (a, in) -> alerts(a, in.json(CMListRequest.class)));
        s.signedIn.put("/notification/seen", (a, in) -> seen(a, in.json(NotificationSeenRequest.class).type));
        s.signedIn.put("/notification/delete", (a, in) -> deleteAlert(a, String.valueOf(in.json(Map.class).get("index"))));
    }

    // region inbox

    Chat find(Account a, String convId) {
        Chat t = convId == null ? null : chats.get(convId);
        return t != null && (a.id.equals(t.users[0]) || a.id.equals(t.users[1])) ? t : null;
    }

    Chat between(Account a, Account o) {
        for (Chat t : chats.values()) if (find(a, t.id) != null && t.other(a).equals(o.id)) return t;
        return null;
    }

    /** "inbox" (friends) holds conversations with someone a follows or wrote to; "other" the rest. */
    boolean inInbox(Account a, Chat t) {
        return a.following.contains(t.other(a)) || t.wrote(a);
    }

    /**
     * The conversations of a segment with a message a has not deleted, newest first; listing the
     * first page clears the new-message count.
     */
    Object conversations(Account a, ConversationsRequest r) {
        List<Conversation> list = new ArrayList<>();
        for (Chat t : chats.values()) {
            Account o = s.users.get(t.other(a));
            if (find(a, t.id) == null || o == null || blocks(a, o) || t.visible(a).isEmpty()) continue;
            if (inInbox(a, t) != !"other".equals(r.type)) continue;
            Sent last = t.messages.get(t.messages.size() - 1);
            Conversation c = new Conversation();
            c.convId = t.id;
            c.profileId = o.id;
            c.name = o.name;
            c.photo = o.profilePhoto;
            c.gender = o.gender;
            c.lastMessage = last.text;
            c.date = last.date;
            c.isRead = !t.unread.contains(a.id);
            list.add(c);
        }
        list.sort((x, y) -> y.date.compareTo(x.date));
        if (r.offset == 0) a.counts.newMessage = 0;
        recount(a);
        return new ConversationsResponse(page(list, r.offset, r.limit));
    }

    /**
     * One thread (by convId, else with the user profileId), read by a: the latest messages, or
     * those before or after a message id (after one that is not there: from the start), newest
     * first, with what a may do next.
     */
    Object conversation(Account a, ConversationRequest r) {
        Chat t = find(a, r.convId);
        Account o = t != null ? s.users.get(t.other(a)) : s.other(r.profileId);
        if (o == null) throw new ApiServer.NoSuchUser(t.other(a));
        if (t == null) t = between(a, o);
        ConversationResponse c = new ConversationResponse();
        c.loggedInUserPhoto = a.profilePhoto;
        c.otherUser = c.new ConversationUser();
        c.otherUser.id = o.id;
        c.otherUser.name = o.name;
        c.otherUser.photo = o.profilePhoto;
        c.messages = new ArrayList<>();
        c.isSendingAllowed = !blocks(a, o);
        if (t == null) return c;
        c.convId = t.id;
        List<Sent> shown = t.visible(a);
        int at = -1, from, to;
        for (int i = 0; i < shown.size(); i++) if (shown.get(i).id.equals(r.before != null ? r.before : r.after)) at = i;
        if (r.after != null) {
            from = at + 1;
            to = Math.min(shown.size(), from + r.limit);
        } else {
            to = r.before == null ? shown.size() : Math.max(at, 0);
            from = Math.max(0, to - r.limit);
        }
        for (Sent m : shown.subList(from, to)) {
            Account author = s.users.get(m.authorId);
            c.messages.add(0, new Message(m.id, m.date, author == null ? null : author.name, m.authorId, m.text,
                    author == null ? null : author.profilePhoto));
        }
        c.isSendingAllowed &= allowed(a, t);
        c.isBoostable = !t.wrote(o);
        c.isBoostReplyBonusAvailable = replyBonus(a, t);
        if (t.unread.remove(a.id)) recount(a);
        return c;
    }

    /** A stranger's first message waits for a reply before the next, unless boosted. */
    static boolean allowed(Account a, Chat t) {
        return !t.wrote(a) || t.visible(a).stream().anyMatch(m -> !m.authorId.equals(a.id));
    }

    /** The other's last message was boosted and a has not replied yet. */
    static boolean replyBonus(Account a, Chat t) {
        List<Sent> shown = t.visible(a);
        Sent last = shown.isEmpty() ? null : shown.get(shown.size() - 1);
        return last != null && last.boosted && !last.authorId.equals(a.id);
    }

    /**
     * Sends text to profileId. The first message of a thread costs "message" crushpoints, a boosted
     * one (only while the other has not written) "boostedMessage" diamonds; a reply to a boosted
     * message earns "boostedMessageReply".
     */
    Object send(Account a, MessageRequest r) {
        Account o = s.other(r.profileId);
        if (o == a) return cm("You can't write to yourself");
        if (blocks(a, o)) return cm("You can't write to this user");
        if (r.text == null || r.text.trim().isEmpty()) return cm("The message is empty");
        Chat t = between(a, o);
        if (t == null) {
            t = new Chat();
            t.id = "c" + (++s.seq);
            t.users[0] = a.id;
            t.users[1] = o.id;
            chats.put(t.id, t);
        }
        boolean boosted = r.isBoosted == 1 && !t.wrote(o);
        String refused = boosted ? (pay(a, "boostedMessage") ? null : "Not enough diamonds")
                : !allowed(a, t) ? "Wait for a reply"
                : t.visible(a).isEmpty() && !pay(a, "message") ? "Not enough crushpoints" : null;
        if (refused != null) return cm(refused);
        SendMessageResponse response = new SendMessageResponse();
        if (replyBonus(a, t) && pay(a, "boostedMessageReply")) response.pointsEarned = ApiServer.CPT_VALUES.get("boostedMessageReply").intValue();
        Sent m = new Sent();
        m.id = "m" + (++s.seq);
        m.authorId = a.id;
        m.text = r.text.trim();
        m.date = new Date();
        m.boosted = boosted;
        t.messages.add(m);
        if (t.unread.add(o.id)) s.notify(o, 32, a, null, null);
        o.counts.newMessage++;
        recount(o);
        return response;
    }

    Object mark(Account a, Chat t) {
        if (t == null) return cm("No such conversation");
        t.unread.remove(a.id);
        recount(a);
        return cm(null);
    }

    /** Hides the thread's messages so far from a; the other user keeps them. */
    Object delete(Account a, Chat t) {
        if (t == null) return cm("No such conversation");
        t.deleted.put(a.id, t.messages.size());
        return mark(a, t);
    }

    /** The unread conversations of each segment, as the inbox badges count them. */
    void recount(Account a) {
        a.counts.unreadMessageInbox = a.counts.unreadMessageOther = 0;
        for (Chat t : chats.values()) {
            if (!t.unread.contains(a.id)) continue;
            Account o = s.users.get(t.other(a));
            if (o == null || blocks(a, o)) continue;
            if (inInbox(a, t)) a.counts.unreadMessageInbox++;
            else a.counts.unreadMessageOther++;
        }
    }

    // endregion

    // region alerts

    Object alerts(Account a, CMListRequest r) {
        List<Notification> list = page(a.notifications, r.offset, r.limit);
        for (Notification n : list) n.isFollowing = n.userId != null && a.following.contains(n.userId);
        return new NotificationResponse(list);
    }

    /** The alerts ("notification") or visits ("visit") badge was looked at. */
    static Object seen(Account a, String type) {
        if ("notification".equals(type)) a.counts.newNotification = 0;
        else if ("visit".equals(type)) a.counts.newVisit = 0;
        else return cm("Unknown type " + type);
        return cm(null);
    }

    /** Deletes the alert at this position of the list (0 is the newest). */
    static Object deleteAlert(Account a, String index) {
        int i;
        try {
            i = (int) Double.parseDouble(index);
        } catch (NumberFormatException e) {
            return cm("index must be a number");
        }
        if (i < 0 || i >= a.notifications.size()) return cm("No such alert");
        a.notifications.remove(i);
        return cm(null);
    }

    // endregion

    static <T> List<T> page(List<T> list, int offset, int limit) {
        int from = Math.min(Math.max(0, offset), list.size());
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(0, limit))));
    }
}
