/*
 * Holds one order line as plain strings with getters and setters and no checks, so callers parse
 * quantity, price and tax themselves before doing any arithmetic.
 */
package com.fenvidor.mahaveersales.model;

import java.io.Serializable;

/**
 * One cart line. The cart list travels between screens as the Serializable "products" extra.
 */
public class AddProductModel implements Serializable {
    private String proId;
    private String proName;
    private String custid;
    /**
     * Kept as text; a value that is empty or not a number has to be handled wherever it is parsed.
     */
    private String quantity;
    private String mrp;
    /**
     * The subtotal is stored, not computed here, so it stays whatever the caller last set even if
     * quantity or mrp change later.
     */
    private String subTotal;
    private String tax;
    private String oid;

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getCustid() {
        return custid;
    }

    public void setCustid(String custid) {
        this.custid = custid;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
