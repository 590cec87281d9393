/*
 * Callback through which a product row asks its owner to remove it by position and product id.
 */
package com.fenvidor.mahaveersales.adapter;

public interface ProductImpl {
    void remove(int position,String productId);
}
