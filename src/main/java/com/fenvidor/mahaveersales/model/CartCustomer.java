/*
 * Holds the fields of an order header as strings with getters and setters only, so totals and
 * coordinates need parsing wherever they are used as numbers.
 */
package com.fenvidor.mahaveersales.model;

/**
 * Header of an order kept offline until it is uploaded.
 */
public class CartCustomer {
    private String oid;
    private String custName;
    private String orderDate;
    /**
     * The total is stored as given and not summed from any lines here, so it changes only when a
     * caller sets it.
     */
    private String totalAmt;
    private String cutsId;
    private String division_id;
    /**
     * Latitude and longitude are kept as text; they stay null unless a caller sets them.
     */
    private String latitude;
    private String longitude;
    /**
     * Free text, null until set.
     */
    private String remarks;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getCutsId() {
        return cutsId;
    }

    public void setCutsId(String cutsId) {
        this.cutsId = cutsId;
    }

    public String getDivision_id() {
        return division_id;
    }

    public void setDivision_id(String division_id) {
        this.division_id = division_id;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
