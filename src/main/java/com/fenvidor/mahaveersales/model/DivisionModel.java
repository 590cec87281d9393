/*
 * Carries a status string and the list of divisions, each with an id, a code and a name.
 */
package com.fenvidor.mahaveersales.model;

import java.util.List;

/**
 * Reply of get_division. The list key is division_name, like the name field of each entry.
 */
public class DivisionModel {
    private String Status;
    /**
     * The list field shares its name with the name field inside each entry, so getDivision_name
     * returns the list here but one entry's name on Division_name.
     */
    private List<Division_name> division_name;

    public String getStatus() {
        return Status;
    }

    public List<Division_name> getDivision_name() {
        return division_name;
    }

    public static class Division_name {
        private String id;
        /**
         * The code and the id are separate strings; nothing here relates one to the other.
         */
        private String division_code;
        private String division_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDivision_code() {
            return division_code;
        }

        public void setDivision_code(String division_code) {
            this.division_code = division_code;
        }

        public String getDivision_name() {
            return division_name;
        }

        public void setDivision_name(String division_name) {
            this.division_name = division_name;
        }
    }
}
