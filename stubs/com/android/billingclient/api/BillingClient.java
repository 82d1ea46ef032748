// Stand-in for Google Play Billing 7: no store here, so the client answers "unpaid": setup succeeds,
// nothing is owned, no product is on sale, a purchase flow never starts and acknowledging fails.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Every answer comes through a main-thread Handler after the call has returned; unlike the
 * library, the Context and every params object are ignored.
 */
public class BillingClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         final ProductDetailsResponseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""),
                        new ArrayList<ProductDetails>());
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult billingResult = result(BillingResponseCode.ITEM_UNAVAILABLE,
                "No store in this build: nothing can be bought");
        // The purchases listener hears the same failure, with no purchase.
        handler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(billingResult, null);
            }
        });
        return billingResult;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""),
                        new ArrayList<Purchase>());
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.SERVICE_UNAVAILABLE,
                        "No store in this build: nothing to acknowledge"));
            }
        });
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder()
                .setResponseCode(responseCode)
                .setDebugMessage(debugMessage)
                .build();
    }

    public static class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            // Nothing is ever bought here, so no purchase can be pending.
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Unlike the library, whose build() throws IllegalArgumentException when no listener was
         * set or pending purchases were not enabled, this build() makes a client either way.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class ProductType {

        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    public static final class BillingResponseCode {

        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {
        }
    }
}
