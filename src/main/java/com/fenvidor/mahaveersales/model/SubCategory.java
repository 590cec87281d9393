/*
 * Holds one subcategory of the cached category tree: its id, its name, the brands under it, and
 * cid linking it back to its parent category.
 */
package com.fenvidor.mahaveersales.model;

import java.util.List;

/**
 * cid is the category id, filled in by the app before caching, not read from the reply.
 */
public class SubCategory {
    private String subcategory_id;
    private String subcategory_name;
    /**
     * The next level of the tree; this stays null when it is never set, so code walking the tree
     * should check it first.
     */
    private List<Brands> brands;
    private String cid;

    public String getSubcategory_id() {
        return subcategory_id;
    }

    public void setSubcategory_id(String subcategory_id) {
        this.subcategory_id = subcategory_id;
    }

    public String getSubcategory_name() {
        return subcategory_name;
    }

    public void setSubcategory_name(String subcategory_name) {
        this.subcategory_name = subcategory_name;
    }

    public List<Brands> getBrands() {
        return brands;
    }

    public void setBrands(List<Brands> brands) {
        this.brands = brands;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
