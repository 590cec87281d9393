package com.fenvidor.mahaveersales.model;

/**
 * One product of a company or a brand. cid, sid and bid are set by the app when it caches the
 * tree; qty and checked hold the quantity typed in the product dialog and start empty and
 * unchecked, since the dialog reads them for every product, bound to a row or not.
 */
public class Product {
    private String productid;
    private String product_name;
    private String model_code;
    private String Price;
    private String tax;
    private String offer;
    private String discount;
    private String cid;
    private String sid;
    private String bid;
    private String qty = "";
    private Boolean checked = false;

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getModel_code() {
        return model_code;
    }

    public void setModel_code(String model_code) {
        this.model_code = model_code;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getOffer() {
        return offer;
    }

    public String getDiscount() {
        return discount;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
