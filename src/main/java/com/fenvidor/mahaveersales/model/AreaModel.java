/*
 * Carries a status string and a list of areas, each an id with a display name.
 */
package com.fenvidor.mahaveersales.model;

import java.util.List;

/**
 * Reply of areaMaster.
 */
public class AreaModel {
    private String Status;
    private List<Areas> areas;

    public String getStatus() {
        return Status;
    }

    public List<Areas> getAreas() {
        return areas;
    }

    /**
     * Each entry pairs the area's id with the name shown for it; both are strings, the id
     * included.
     */
    public static class Areas {
        private String id;
        private String areaname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }
    }
}
