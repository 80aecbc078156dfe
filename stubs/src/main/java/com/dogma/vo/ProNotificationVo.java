/*
 * Stand-in for the host program's API (com.dogma.vo): whom a process notifies on alert and overdue.
 * Written from the project's callers; not the host's own code.
 */
package com.dogma.vo;

import java.sql.Timestamp;

public class ProNotificationVo {

    private Integer envId;
    private Integer proId;
    private Integer proVerId;
    private String proNotTo;
    private Integer proNotOnAlert;
    private Integer proNotOnOverdue;
    private Integer regStatus;
    private String regUser;
    private Timestamp regDate;

    public void setEnvId(Integer envId) { this.envId = envId; }
    public void setProId(int proId) { this.proId = Integer.valueOf(proId); }
    public void setProVerId(Integer proVerId) { this.proVerId = proVerId; }
    public String getProNotTo() { return proNotTo; }
    public void setProNotTo(String proNotTo) { this.proNotTo = proNotTo; }
    public Integer getProNotOnAlert() { return proNotOnAlert; }
    public void setProNotOnAlert(int proNotOnAlert) { this.proNotOnAlert = Integer.valueOf(proNotOnAlert); }
    public Integer getProNotOnOverdue() { return proNotOnOverdue; }
    public void setProNotOnOverdue(int proNotOnOverdue) { this.proNotOnOverdue = Integer.valueOf(proNotOnOverdue); }
    public void setRegStatus(int regStatus) { this.regStatus = Integer.valueOf(regStatus); }
    public void setRegUser(String regUser) { this.regUser = regUser; }
    public void setRegDate(Timestamp regDate) { this.regDate = regDate; }
}
