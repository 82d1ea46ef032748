// Stand-in for Google Play Billing 7: a bought product; this store sells nothing, so none is ever made.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {

    private final List<String> products;
    private final int purchaseState;
    private final boolean acknowledged;
    private final String purchaseToken;

    Purchase(List<String> products, int purchaseState, boolean acknowledged, String purchaseToken) {
        this.products = products;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return products;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Only PURCHASED is defined here; the library also has UNSPECIFIED_STATE (0) and PENDING (2).
     */
    public static final class PurchaseState {

        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }
}
