/*
 * Stand-in for the host program's API (com.dogma.vo): the message text of a process notification.
 * Written from the project's callers; not the host's own code.
 */
package com.dogma.vo;

import java.util.Date;

public class ProNotMessageVo {

    private Integer envId;
    private Integer proId;
    private Integer proVerId;
    private String proNotEvent;
    private String proNotMessage;
    private Integer labelSetId;
    private Integer langId;
    private Integer regStatus;
    private String regUser;
    private Date regDate;

    public ProNotMessageVo() {
    }

    /** A message (still without text) for an event in an environment, label set and language. */
    public ProNotMessageVo(String proNotEvent, Integer envId, Integer labelSetId, Integer langId) {
        this.proNotEvent = proNotEvent;
        this.envId = envId;
        this.labelSetId = labelSetId;
        this.langId = langId;
    }

    public void setEnvId(Integer envId) { this.envId = envId; }
    public void setProId(Integer proId) { this.proId = proId; }
    public void setProVerId(Integer proVerId) { this.proVerId = proVerId; }
    public void setProNotEvent(String proNotEvent) { this.proNotEvent = proNotEvent; }
    public String getProNotMessage() { return proNotMessage; }
    public void setProNotMessage(String proNotMessage) { this.proNotMessage = proNotMessage; }
    public void setRegStatus(int regStatus) { this.regStatus = Integer.valueOf(regStatus); }
    public void setRegUser(String regUser) { this.regUser = regUser; }
    public void setRegDate(Date regDate) { this.regDate = regDate; }
}
