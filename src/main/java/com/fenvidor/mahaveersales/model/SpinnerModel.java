package com.fenvidor.mahaveersales.model;

import java.util.List;

/**
 * The get_categories reply read as the category, subCategory, brands and products tree that
 * is cached for offline orders.
 */
public class SpinnerModel {
    private List<Category> category;

    public List<Category> getCategory() {
        return category;
    }
}
