/*
 * Holds one category with its id, its name and the list of its subcategories, each field settable.
 */
package com.fenvidor.mahaveersales.model;

import java.util.List;

public class Category {
    private String category_id;
    private String category_name;
    /**
     * The list is kept by reference, so a caller that changes it after setSubCategory changes this
     * category too.
     */
    private List<SubCategory> subCategory;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public List<SubCategory> getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(List<SubCategory> subCategory) {
        this.subCategory = subCategory;
    }
}
