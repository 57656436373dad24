// Stand-in for Play Billing's QueryProductDetailsParams with its builders: a holds the products
// asked for; a Product has an id (a) and a type (b).
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
    public final List<Product> a;

    public QueryProductDetailsParams(Builder builder) {
        this.a = builder.a;
    }

    public static final class Builder {
        public List<Product> a;

        public void setProductList(List productList) {
            this.a = productList;
        }
    }

    public static final class Product {
        public final String a;
        public final String b;

        Product(String productId, String productType) {
            this.a = productId;
            this.b = productType;
        }

        // b: the product id, c: the product type
        public static final class Builder {
            public String b;
            public String c;

            public Product a() {
                return new Product(b, c);
            }
        }
    }
}
