/*
 * Exposes id, name and model code through getters only, so its values can be filled only by a
 * mapper that sets fields directly.
 */
package com.fenvidor.mahaveersales.model;

public class Products {
    private String id;
    private String name;
    private String modelCode;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getModelCode() {
        return modelCode;
    }
}
