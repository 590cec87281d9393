/*
 * Carries a status string and a list of agents, each an id with a display name.
 */
package com.fenvidor.mahaveersales.model;

import java.util.List;

/**
 * Reply of agentMaster.
 */
public class AgentsModel {
    private String Status;
    private List<Agents> agents;

    public String getStatus() {
        return Status;
    }

    public List<Agents> getAgents() {
        return agents;
    }

    /**
     * Has setters as well as getters, so the app can build or change entries itself and not only
     * read them from a reply.
     */
    public static class Agents {
        private String id;
        private String agentname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAgentname() {
            return agentname;
        }

        public void setAgentname(String agentname) {
            this.agentname = agentname;
        }
    }
}
