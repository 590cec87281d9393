/*
 * Exposes only getters and no constructor arguments, so its values can come only from a mapper
 * that fills fields directly, such as a JSON parser.
 */
package com.fenvidor.mahaveersales.model;

import java.util.List;

/**
 * A customer of a division with the outstanding amount and the invoices behind it.
 */
public class OrderCustomer {
    private String customer_code;
    private String customer_name;
    private String address;
    /**
     * The outstanding total is text and is not checked here against the sum of the invoice amounts
     * below.
     */
    private String total_out_amount;
    /**
     * An int, so it reads 0, not null, whenever nothing fills it.
     */
    private int credit_days;
    private List<CustomerInvoiceDetail> outstanding_details;

    public String getCustomer_code() {
        return customer_code;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getAddress() {
        return address;
    }

    public String getTotal_out_amount() {
        return total_out_amount;
    }

    public int getCredit_days() {
        return credit_days;
    }

    public List<CustomerInvoiceDetail> getOutstanding_details() {
        return outstanding_details;
    }

    /**
     * One invoice: number, date and amount, all strings, so dates and amounts need parsing before
     * any comparison or sum.
     */
    public static class CustomerInvoiceDetail {
        private String invoice_no;
        private String invoice_date;
        private String amount;

        public String getInvoice_no() {
            return invoice_no;
        }

        public String getInvoice_date() {
            return invoice_date;
        }

        public String getAmount() {
            return amount;
        }
    }
}
