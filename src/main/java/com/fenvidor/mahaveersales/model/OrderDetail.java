/*
 * Carries a status string and a list of product lines, each with name, quantity, price, tax and
 * subtotal held as strings.
 */
package com.fenvidor.mahaveersales.model;

import java.util.List;

/**
 * Reply of ProductByOrders: the product lines of one order.
 */
public class OrderDetail {
    private String Status;
    private List<OrderDetailInfo> OrderProductDetails;

    public String getStatus() {
        return Status;
    }

    public List<OrderDetailInfo> getOrderProductDetails() {
        return OrderProductDetails;
    }

    /**
     * Each line's subtotal is stored, not computed from quantity, price and tax, so it shows
     * exactly what was last set.
     */
    public static class OrderDetailInfo {
        private String product_name;
        private String model;
        /**
         * Quantity and price are text; parse them before any arithmetic, where empty or
         * non-numeric values will fail.
         */
        private String qty;
        private String price;
        private String tax;
        private String sub_total;

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTax() {
            return tax;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        public String getSub_total() {
            return sub_total;
        }

        public void setSub_total(String sub_total) {
            this.sub_total = sub_total;
        }
    }
}
