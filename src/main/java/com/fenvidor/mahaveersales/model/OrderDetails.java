/*
 * Holds one order's header fields as strings with a getter and setter for each, and no logic.
 * Amounts, dates and coordinates therefore stay text until a caller parses them.
 */
package com.fenvidor.mahaveersales.model;

/**
 * One order of the order list.
 */
public class OrderDetails {
    private String orderId;
    private String company_name;
    /**
     * created_on and order_date are two separate dates; the class keeps both and never derives one
     * from the other.
     */
    private String created_on;
    private String order_date;
    /**
     * The total is text as given; no lines are summed here.
     */
    private String total_amount;
    /**
     * Coordinates are strings, so an unset location stays null rather than 0.
     */
    private String latitude;
    private String longitude;
    /**
     * Contact details are stored on the order itself, so they hold whatever was set for this
     * order, not a live customer record.
     */
    private String email_id;
    private String city;
    private String mobile;
    private String state;
    /**
     * Links the order to a customer only by this code; the class holds no customer object.
     */
    private String customer_code;
    /**
     * Free text; null when no remark was set.
     */
    private String remarks;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCustomer_code() {
        return customer_code;
    }

    public void setCustomer_code(String customer_code) {
        this.customer_code = customer_code;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
