/*
 * Single-method callback taking an int count and a string value.
 */
package com.fenvidor.mahaveersales.util;

public interface RemoveCart {
    void RemoveProduct(int count, String stringValue);
}
