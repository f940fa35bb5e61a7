// Stands in for the Google Play in-app billing service: no store answers here, so no product has a price and a purchase is not completed unless a test calls setPaid(true).
package com.android.vending.billing;

import java.util.UUID;

public class InAppBilling {

    /** A completed purchase, as the store reports it. */
    public static class Purchase {
        public final String productId;
        public final String orderId;
        public final String purchaseToken;
        public final long purchaseTime;

        Purchase(String productId, String orderId, String purchaseToken, long purchaseTime) {
            this.productId = productId;
            this.orderId = orderId;
            this.purchaseToken = purchaseToken;
            this.purchaseTime = purchaseTime;
        }
    }

    /** purchase is null when the purchase was cancelled or not completed. */
    public interface PurchaseListener {
        void onPurchaseFinished(Purchase purchase);
    }

    private static boolean paid;

    /** Only tests call this: lets the next purchases complete (true) or not (false, the default). */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** The store's display price of the product: always null, as no store answers here. */
    public String getPrice(String productId) {
        return null;
    }

    /**
     * This calls back at once on the caller's thread, unlike the store, which answers after its
     * purchase screen.
     */
    public void purchase(String productId, PurchaseListener listener) {
        if (!paid) {
            listener.onPurchaseFinished(null);
            return;
        }
        listener.onPurchaseFinished(new Purchase(productId, "order-" + UUID.randomUUID(), UUID.randomUUID().toString(), System.currentTimeMillis()));
    }
}
