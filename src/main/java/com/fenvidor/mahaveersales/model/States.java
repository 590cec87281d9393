/*
 * Holds one entry of the states list, an id and a state name, both kept as strings.
 */
package com.fenvidor.mahaveersales.model;

public class States {
    private String id;
    private String state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
