/*
 * Stand-in for the host program's API (com.dogma.vo): a notification (message to users or groups).
 * Written from the project's callers; not the host's own code.
 */
package com.dogma.vo;

import java.util.Date;

public class NotificationVo {

    /** Event codes stored in not_event ("R", a reservation notice, is the project's own). */
    public static final String EVENT_PROCESS_ALERT = "PA";
    public static final String EVENT_PROCESS_OVERDUE = "PO";
    public static final String EVENT_TASK_ALARM = "TA";
    public static final String EVENT_TASK_OVERDUE = "TO";
    /** Origin code stored in not_from. */
    public static final String NOTIFICATION_FROM_PROCESS = "P";

    private Integer envId;
    private Integer notId;
    private String notMessage;
    private String notInformation;
    private String notFrom;
    private String notEvent;
    private Date notDate;
    private Integer proInstId;
    private Integer proEleInstId;
    private Integer schBusClaId;
    private Integer regStatus;
    private String regUser;
    private Date regDate;
    private int entitySyncType;

    /** True when there is no message text to show. */
    public boolean isEmpty() {
        return notMessage == null || notMessage.trim().length() == 0;
    }

    /** The mail text: the message followed by its information part. */
    public String getEmailMessage() {
        return (notMessage == null ? "" : notMessage) + (notInformation == null ? "" : notInformation);
    }

    public Integer getEnvId() { return envId; }
    public void setEnvId(Integer envId) { this.envId = envId; }
    public Integer getNotId() { return notId; }
    public void setNotId(Integer notId) { this.notId = notId; }
    public String getNotMessage() { return notMessage; }
    public void setNotMessage(String notMessage) { this.notMessage = notMessage; }
    public void setNotInformation(String notInformation) { this.notInformation = notInformation; }
    public String getNotFrom() { return notFrom; }
    public void setNotFrom(String notFrom) { this.notFrom = notFrom; }
    public String getNotEvent() { return notEvent; }
    public void setNotEvent(String notEvent) { this.notEvent = notEvent; }
    public Date getNotDate() { return notDate; }
    public void setNotDate(Date notDate) { this.notDate = notDate; }
    public Integer getProInstId() { return proInstId; }
    public void setProInstId(Integer proInstId) { this.proInstId = proInstId; }
    public Integer getProEleInstId() { return proEleInstId; }
    public Integer getSchBusClaId() { return schBusClaId; }
    public Integer getRegStatus() { return regStatus; }
    public void setRegStatus(Integer regStatus) { this.regStatus = regStatus; }
    public String getRegUser() { return regUser; }
    public void setRegUser(String regUser) { this.regUser = regUser; }
    public Date getRegDate() { return regDate; }
    public void setRegDate(Date regDate) { this.regDate = regDate; }
    public void setEntitySyncType(int entitySyncType) { this.entitySyncType = entitySyncType; }
}
