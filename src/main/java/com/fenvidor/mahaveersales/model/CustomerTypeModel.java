/*
 * Carries a status string and a list of customer types, each an id and a type name.
 */
package com.fenvidor.mahaveersales.model;

import java.util.List;

/**
 * Reply of GetMasterCustomerType.
 */
public class CustomerTypeModel {
    private String Status;
    private List<CustomerType> customerTypes;

    public String getStatus() {
        return Status;
    }

    public List<CustomerType> getCustomerTypes() {
        return customerTypes;
    }

    /**
     * Entries have setters as well, so they can be built by the app and not only read from a
     * reply.
     */
    public static class CustomerType {
        private String id;
        private String customer_type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustomer_type() {
            return customer_type;
        }

        public void setCustomer_type(String customer_type) {
            this.customer_type = customer_type;
        }
    }
}
