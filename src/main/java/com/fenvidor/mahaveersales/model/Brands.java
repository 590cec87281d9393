/*
 * Ties one brand to its product list and to the category and subcategory it sits under, all
 * changeable through setters.
 */
package com.fenvidor.mahaveersales.model;

import java.util.List;

/**
 * cid and sid are the category and subcategory ids, filled in by the app before caching.
 */
public class Brands {
    private String brandID;
    private String brandName;
    /**
     * The list is stored as given, not copied, so changes made through it are seen by every holder
     * of this brand.
     */
    private List<Product> products;
    private String cid;
    private String sid;

    public String getBrandID() {
        return brandID;
    }

    public void setBrandID(String brandID) {
        this.brandID = brandID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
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
}
