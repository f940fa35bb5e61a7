// The stand-in server's gifts (a catalogue in crushpoints and diamonds, gifts sent, received and
// thanked), Facebook invites (credited once per friend) and in-app purchases (products, and
// crediting a paid purchase once).
package com.cyraro.stubs.server;

import com.cyraro.cyraro.data.model.Gift;
import com.cyraro.cyraro.data.model.GiftCategory;
import com.cyraro.cyraro.data.model.Notification;
import com.cyraro.cyraro.data.model.SpecialOffer;
import com.cyraro.cyraro.data.request.FBInviteRequest;
import com.cyraro.cyraro.data.request.GiftThankRequest;
import com.cyraro.cyraro.data.request.SendGiftRequest;
import com.cyraro.cyraro.data.response.FBInviteExcludeResponse;
import com.cyraro.cyraro.data.response.FBInviteResponse;
import com.cyraro.cyraro.data.response.GiftListResponse;
import com.cyraro.cyraro.data.response.ProductsResponse;
import com.cyraro.cyraro.data.response.PurchaseResponse;
import com.cyraro.stubs.server.ApiServer.Account;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.cyraro.stubs.server.ApiServer.GSON;
import static com.cyraro.stubs.server.ApiServer.blocks;
import static com.cyraro.stubs.server.ApiServer.cm;
import static com.cyraro.stubs.server.ApiServer.pay;

class GiftApi {
    static final String[] CATEGORIES = {"Flowers", "Sweets", "Jewels"};
    // Each gift: category (1-based), price, currency.
    static final Object[][] GIFTS = {{1, 20, "crushpoint"}, {1, 50, "crushpoint"}, {2, 30, "crushpoint"},
            {2, 80, "crushpoint"}, {3, 2, "diamond"}, {3, 5, "diamond"}};
    // Store products: the amount bought is the number after the underscore.
    static final List<String> CRUSHPOINT_PRODUCTS = List.of("crushpoints_100", "crushpoints_500", "crushpoints_1000");
    static final List<String> DIAMOND_PRODUCTS = List.of("diamonds_10", "diamonds_50");

    final ApiServer s;
    final GiftListResponse catalogue = new GiftListResponse();
    // By user id: the gifts received (newest first) and the Facebook friends invited.
    final Map<String, List<Gift>> received = new HashMap<>();
    final Map<String, Set<String>> invited = new HashMap<>();
    final Set<String> orders = new HashSet<>();

    GiftApi(ApiServer s) {
        this.s = s;
        catalogue.categories = new ArrayList<>();
        catalogue.gifts = new ArrayList<>();
        for (int i = 0; i < CATEGORIES.length; i++) {
            GiftCategory c = new GiftCategory();
            c.id = i + 1;
            c.name = CATEGORIES[i];
            catalogue.categories.add(c);
        }
        for (int i = 0; i < GIFTS.length; i++) {
            Gift g = new Gift();
            g.id = i + 1;
            g.categoryId = (Integer) GIFTS[i][0];
            g.price = (Integer) GIFTS[i][1];
            g.currency = (String) GIFTS[i][2];
            catalogue.gifts.add(g);
        }
        s.signedIn.put("/gift/list", (a, in) -> catalogue);
        s.signedIn.put("/gift/send", (a, in) -> send(a, in.json(SendGiftRequest.class)));
        s.signedIn.put("/gift/usergifts", (a, in) -> received.getOrDefault(a.id, List.of()));
        s.signedIn.put("/gift/thank", (a, in) -> thank(a, in.json(GiftThankRequest.class).userGiftId));
        s.signedIn.put("/fb/inviteExclude", (a, in) -> {
            FBInviteExcludeResponse r = new FBInviteExcludeResponse();
            r.excludeIds = String.join(",", invited.getOrDefault(a.id, Set.of()));
            return r;
        });
        s.signedIn.put("/fb/invite", (a, in) -> invite(a, in.json(FBInviteRequest.class)));
        s.signedIn.put("/payment/androidProducts", (a, in) -> {
            ProductsResponse r = new ProductsResponse();
            r.products = CRUSHPOINT_PRODUCTS;
            r.diamondProducts = DIAMOND_PRODUCTS;
            return r;
        });
        s.signedIn.put("/payment/android", (a, in) -> purchase(a, in.json(Map.class)));
    }

    /** Takes the gift's price from a's balance in its currency and gives userSlug the gift and an alert. */
    Object send(Account a, SendGiftRequest r) {
        Account o = s.other(r.userSlug);
        Gift g = catalogue.gifts.stream().filter(x -> x.id == r.giftId).findFirst().orElse(null);
        if (o == a || blocks(a, o)) return cm("You can't send this user a gift");
        if (g == null) return cm("No such gift");
        boolean diamond = "diamond".equals(g.currency);
        if ((diamond ? a.diamonds : a.crushpoints) < g.price) return cm(diamond ? "Not enough diamonds" : "Not enough crushpoints");
        if (diamond) a.diamonds -= g.price;
        else a.crushpoints -= g.price;
        Gift got = GSON.fromJson(GSON.toJson(g), Gift.class);
        got.userGiftId = "g" + (++s.seq);
        got.senderId = a.id;
        got.senderName = a.name;
        got.senderPhoto = a.profilePhoto;
        got.dateSent = new Date();
        got.note = r.note == null ? "" : r.note.trim();
        received.computeIfAbsent(o.id, k -> new ArrayList<>()).add(0, got);
        s.notify(o, 38, a, null, null);
        Notification n = o.notifications.get(0);
        n.giftImage = g.image;
        n.selectionLink = "cyraro://gifts";
        return cm(null);
    }

    Object thank(Account a, String userGiftId) {
        for (Gift g : received.getOrDefault(a.id, List.of())) {
            if (g.userGiftId.equals(userGiftId)) {
                g.isThanked = true;
                return cm(null);
            }
        }
        return cm("No such gift");
    }

    /** Credits "fbInvite" for each friend in "to" whom a had not invited before. */
    Object invite(Account a, FBInviteRequest r) {
        Set<String> before = invited.computeIfAbsent(a.id, k -> new LinkedHashSet<>());
        int count = 0;
        if (r.requestId != null && r.to != null) {
            for (String friend : r.to) if (before.add(friend) && pay(a, "fbInvite")) count++;
        }
        FBInviteResponse response = new FBInviteResponse();
        response.count = String.valueOf(count);
        response.cpt = count * ApiServer.CPT_VALUES.get("fbInvite").longValue();
        return response;
    }

    /**
     * Credits a purchase the store completed (it carries the store's order id and token), once per
     * order; a special offer bought (offerId) adds its extra points.
     */
    Object purchase(Account a, Map<?, ?> r) {
        String product = (String) r.get("productId"), order = (String) r.get("orderId"), token = (String) r.get("purchaseToken");
        PurchaseResponse response = new PurchaseResponse();
        boolean diamonds = DIAMOND_PRODUCTS.contains(product);
        if (order == null || order.isEmpty() || token == null || token.isEmpty()
                || !(diamonds || CRUSHPOINT_PRODUCTS.contains(product)) || !orders.add(order)) {
            return response;
        }
        long amount = Long.parseLong(product.substring(product.indexOf('_') + 1));
        for (SpecialOffer.Offer offer : a.offers) {
            if (offer.id.equals(r.get("offerId")) && product.equals(offer.packageName) && "buy_clicked".equals(a.offerStatus.get(offer.id))) {
                amount += offer.extraPoints;
                a.offerStatus.put(offer.id, "bought");
            }
        }
        response.success = true;
        if (diamonds) a.diamonds += response.diamonds = amount;
        else a.crushpoints += response.cpt = amount;
        return response;
    }
}
