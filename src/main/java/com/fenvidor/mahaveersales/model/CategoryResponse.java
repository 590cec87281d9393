package com.fenvidor.mahaveersales.model;

import java.util.List;

/**
 * The get_categories reply read as divisions with their companies, products and customers. The
 * raw reply is also kept under the "PRODUCTS" preference and parsed again offline.
 */
public class CategoryResponse {
    private List<CategoryDetails> category;

    public List<CategoryDetails> getCategory() {
        return category;
    }

    /**
     * One division with its companies and customers.
     */
    public static class CategoryDetails {
        private String division_id;
        private String division_name;
        private List<CategoryCompany> company;
        private List<OrderCustomer> customer;

        public String getDivision_id() {
            return division_id;
        }

        public String getDivision_name() {
            return division_name;
        }

        public List<CategoryCompany> getCompany() {
            return company;
        }

        public List<OrderCustomer> getCustomer() {
            return customer;
        }
    }

    /**
     * checked is the company dialog's selection, false until the user ticks it.
     */
    public static class CategoryCompany {
        private String company_id;
        private String company_name;
        private List<Product> products;
        private boolean checked;

        public String getCompany_id() {
            return company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public List<Product> getProducts() {
            return products;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
