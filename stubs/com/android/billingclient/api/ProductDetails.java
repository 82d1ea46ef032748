// Stand-in for Google Play Billing 7: a product on sale; this store offers none, so none is ever made.
package com.android.billingclient.api;

public final class ProductDetails {

    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
