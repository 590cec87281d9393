/*
 * Pairs the reply's Status text with its list of States entries, and exposes getters only.
 */
package com.fenvidor.mahaveersales.model;

import java.util.List;

/**
 * Reply of GetMasterStates.
 */
public class StatesModel {
    private String Status;
    private List<States> states;

    public String getStatus() {
        return Status;
    }

    public List<States> getStates() {
        return states;
    }
}
