/*
 * Carries a status string and the list of orders, each an OrderDetails; both have getters only.
 */
package com.fenvidor.mahaveersales.model;

import java.util.List;

/**
 * Reply of orderList.
 */
public class OrdersModel {
    private String Status;
    private List<OrderDetails> OrderDetails;

    public String getStatus() {
        return Status;
    }

    public List<OrderDetails> getOrderDetails() {
        return OrderDetails;
    }
}
