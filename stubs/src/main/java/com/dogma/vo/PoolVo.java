/*
 * Stand-in for the host program's API (com.dogma.vo): a group (pool) row of the host.
 * Written from the project's callers; not the host's own code.
 */
package com.dogma.vo;

import java.sql.Timestamp;

public class PoolVo {

    private Integer poolId;
    private String poolName;
    private String poolDesc;
    private String poolGenerated;
    private Integer poolAllEnvs;
    private Integer poolSimType;
    private Integer poolSimCalId;
    private Double poolSimCostHour;
    private Double poolSimCostFixed;
    private String imgPath;
    private Integer regStatus;
    private String regUser;
    private Timestamp regDate;

    public Integer getPoolId() { return poolId; }
    public void setPoolId(Integer poolId) { this.poolId = poolId; }
    public void setPoolName(String poolName) { this.poolName = poolName; }
    public void setPoolDesc(String poolDesc) { this.poolDesc = poolDesc; }
    public void setPoolGenerated(String poolGenerated) { this.poolGenerated = poolGenerated; }
    public void setPoolAllEnvs(Integer poolAllEnvs) { this.poolAllEnvs = poolAllEnvs; }
    public void setPoolSimType(Integer poolSimType) { this.poolSimType = poolSimType; }
    public void setPoolSimCalId(Integer poolSimCalId) { this.poolSimCalId = poolSimCalId; }
    public void setPoolSimCostHour(Double poolSimCostHour) { this.poolSimCostHour = poolSimCostHour; }
    public void setPoolSimCostFixed(Double poolSimCostFixed) { this.poolSimCostFixed = poolSimCostFixed; }
    public void setImgPath(String imgPath) { this.imgPath = imgPath; }
    public void setRegStatus(Integer regStatus) { this.regStatus = regStatus; }
    public void setRegUser(String regUser) { this.regUser = regUser; }
    public void setRegDate(Timestamp regDate) { this.regDate = regDate; }
}
