/*
 * Holds every field of one customer record as a string, with a no-argument constructor, a
 * twenty-argument constructor and a getter and setter for each field. Nothing is checked or
 * converted, so empty, null or malformed values pass through unchanged to whatever stores or sends
 * the record.
 */
package com.fenvidor.mahaveersales.model;

/**
 * A customer added or edited on this device, kept in the local customer table until it is
 * sent. type is "add" or "edit"; the constructor takes the values in the table's column order.
 */
public class Customers {
    private String area_name;
    private String pincode;
    /**
     * address and address1 are two separate fields; each is stored exactly as given.
     */
    private String address;
    private String gst_name;
    private String city;
    private String address1;
    /**
     * Held as a string, so leading zeros and any prefix survive as typed.
     */
    private String mobile;
    private String dl_no;
    /**
     * Held as plain text, not linked to any division object, so nothing here checks it against a
     * division list.
     */
    private String division;
    private String cust_code;
    /**
     * Kept as a string like every other field, so whatever flag meaning it carries is decided by
     * its readers.
     */
    private String alert;
    private String cust_type;
    private String company_name;
    private String customer_name;
    private String state;
    private String agent_code;
    private String fssai;
    private String email;
    /**
     * cust_id and cust_code are two distinct fields; the class does not keep them in step.
     */
    private String cust_id;
    /**
     * Written only by the full constructor or setType; the no-argument constructor leaves it null,
     * so a record built that way has no add or edit marker until it is set.
     */
    private String type;

    /**
     * Leaves every field null, for callers that fill the record through setters one field at a
     * time.
     */
    public Customers() {
    }

    /**
     * All twenty parameters are strings, so passing them out of order still compiles and silently
     * puts values in the wrong fields; callers that build a record from table columns must keep
     * the order shown here, with type last.
     */
    public Customers(String area_name, String pincode, String address, String gst_name, String city,
            String address1, String mobile, String dl_no, String division, String cust_code,
            String alert, String cust_type, String company_name, String customer_name,
            String state, String agent_code, String fssai, String email, String cust_id, String type) {
        this.area_name = area_name;
        this.pincode = pincode;
        this.address = address;
        this.gst_name = gst_name;
        this.city = city;
        this.address1 = address1;
        this.mobile = mobile;
        this.dl_no = dl_no;
        this.division = division;
        this.cust_code = cust_code;
        this.alert = alert;
        this.cust_type = cust_type;
        this.company_name = company_name;
        this.customer_name = customer_name;
        this.state = state;
        this.agent_code = agent_code;
        this.fssai = fssai;
        this.email = email;
        this.cust_id = cust_id;
        this.type = type;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGst_name() {
        return gst_name;
    }

    public void setGst_name(String gst_name) {
        this.gst_name = gst_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDl_no() {
        return dl_no;
    }

    public void setDl_no(String dl_no) {
        this.dl_no = dl_no;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getCust_code() {
        return cust_code;
    }

    public void setCust_code(String cust_code) {
        this.cust_code = cust_code;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getCust_type() {
        return cust_type;
    }

    public void setCust_type(String cust_type) {
        this.cust_type = cust_type;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAgent_code() {
        return agent_code;
    }

    public void setAgent_code(String agent_code) {
        this.agent_code = agent_code;
    }

    public String getFssai() {
        return fssai;
    }

    public void setFssai(String fssai) {
        this.fssai = fssai;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
