/*
 * Carries a status code, the server's message and a product list, with getters only.
 */
package com.fenvidor.mahaveersales.model;

import java.util.List;

/**
 * Reply of placeOrder.
 */
public class ProductsModel {
    private String Status;
    private String Response;
    private List<Products> products;

    public String getStatus() {
        return Status;
    }

    public String getResponse() {
        return Response;
    }

    public List<Products> getProducts() {
        return products;
    }
}
