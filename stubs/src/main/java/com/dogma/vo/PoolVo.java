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
    public String getPoolName() { return poolName; }
    public void setPoolName(String poolName) { this.poolName = poolName; }
    public String getPoolDesc() { return poolDesc; }
    public void setPoolDesc(String poolDesc) { this.poolDesc = poolDesc; }
    public String getPoolGenerated() { return poolGenerated; }
    public void setPoolGenerated(String poolGenerated) { this.poolGenerated = poolGenerated; }
    public Integer getPoolAllEnvs() { return poolAllEnvs; }
    public void setPoolAllEnvs(Integer poolAllEnvs) { this.poolAllEnvs = poolAllEnvs; }
    public Integer getPoolSimType() { return poolSimType; }
    public void setPoolSimType(Integer poolSimType) { this.poolSimType = poolSimType; }
    public Integer getPoolSimCalId() { return poolSimCalId; }
    public void setPoolSimCalId(Integer poolSimCalId) { this.poolSimCalId = poolSimCalId; }
    public Double getPoolSimCostHour() { return poolSimCostHour; }
    public void setPoolSimCostHour(Double poolSimCostHour) { this.poolSimCostHour = poolSimCostHour; }
    public Double getPoolSimCostFixed() { return poolSimCostFixed; }
    public void setPoolSimCostFixed(Double poolSimCostFixed) { this.poolSimCostFixed = poolSimCostFixed; }
    public String getImgPath() { return imgPath; }
    public void setImgPath(String imgPath) { this.imgPath = imgPath; }
    public Integer getRegStatus() { return regStatus; }
    public void setRegStatus(Integer regStatus) { this.regStatus = regStatus; }
    public String getRegUser() { return regUser; }
    public void setRegUser(String regUser) { this.regUser = regUser; }
    public Timestamp getRegDate() { return regDate; }
    public void setRegDate(Timestamp regDate) { this.regDate = regDate; }
}
