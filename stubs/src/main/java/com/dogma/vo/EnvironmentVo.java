/*
 * Stand-in for the host program's API (com.dogma.vo): an environment of the host.
 * Written from the project's callers; not the host's own code.
 */
package com.dogma.vo;

public class EnvironmentVo {

    private final Integer envId;
    private final String envName;

    public EnvironmentVo(Integer envId, String envName) {
        this.envId = envId;
        this.envName = envName;
    }

    public Integer getEnvId() { return envId; }
    public String getEnvName() { return envName; }
}
