/*
 * Stand-in for the host program's API (com.dogma.vo): the link of a notification to a group (pool).
 * Written from the project's callers; not the host's own code.
 */
package com.dogma.vo;

import java.util.Date;

public class NotPoolVo {

    private Integer envId;
    private Integer notId;
    private Integer poolId;
    private Integer regStatus;
    private String regUser;
    private Date regDate;
    private int entitySyncType;

    public Integer getEnvId() { return envId; }
    public void setEnvId(Integer envId) { this.envId = envId; }
    public Integer getNotId() { return notId; }
    public void setNotId(Integer notId) { this.notId = notId; }
    public Integer getPoolId() { return poolId; }
    public void setPoolId(Integer poolId) { this.poolId = poolId; }
    public Integer getRegStatus() { return regStatus; }
    public void setRegStatus(int regStatus) { this.regStatus = Integer.valueOf(regStatus); }
    public String getRegUser() { return regUser; }
    public void setRegUser(String regUser) { this.regUser = regUser; }
    public Date getRegDate() { return regDate; }
    public void setRegDate(Date regDate) { this.regDate = regDate; }
    public void setEntitySyncType(int entitySyncType) { this.entitySyncType = entitySyncType; }
}
