/*
 * Stand-in for the host program's API (com.dogma.vo): a business-class definition (a bus_class row).
 * Written from the project's callers; not the host's own code.
 */
package com.dogma.vo;

public class BusClassVo {

    private Integer envId;
    private Integer busClaId;
    private String busClaName;
    private String busClaExecutable;
    private int entitySyncType;

    public BusClassVo(Integer envId, Integer busClaId, String busClaName, String busClaExecutable) {
        this.envId = envId;
        this.busClaId = busClaId;
        this.busClaName = busClaName;
        this.busClaExecutable = busClaExecutable;
    }

    public Integer getEnvId() { return envId; }
    public Integer getBusClaId() { return busClaId; }
    public String getBusClaName() { return busClaName; }
    public String getBusClaExecutable() { return busClaExecutable; }
    public void setBusClaExecutable(String busClaExecutable) { this.busClaExecutable = busClaExecutable; }
    /** Name of the script function, the executable's file name without ".js". */
    public String getFunctionName() { return busClaExecutable; }
    public void setEntitySyncType(int entitySyncType) { this.entitySyncType = entitySyncType; }
}
