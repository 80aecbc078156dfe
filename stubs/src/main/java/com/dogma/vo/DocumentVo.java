/*
 * Stand-in for the host program's API (com.dogma.vo): a document (file) of the host; a new upload
 * not yet stored has its file at getTmpFilePath(). Written from the project's callers.
 */
package com.dogma.vo;

import java.util.Date;

public class DocumentVo {

    private Integer envId;
    private Integer docId;
    private String docName;
    private String docDesc;
    private String docPath;
    private String docType;
    private Long docSize;
    private String tmpFilePath;
    private String ownerName;
    private String ownerNamePre;
    private Integer ownerNameNum;
    private String ownerNamePos;
    private String regUser;
    private Date regDate;

    public Integer getEnvId() { return envId; }
    public void setEnvId(Integer envId) { this.envId = envId; }
    public Integer getDocId() { return docId; }
    public void setDocId(Integer docId) { this.docId = docId; }
    public String getDocName() { return docName; }
    public void setDocName(String docName) { this.docName = docName; }
    public String getDocDesc() { return docDesc; }
    public void setDocDesc(String docDesc) { this.docDesc = docDesc; }
    public String getDocPath() { return docPath; }
    public void setDocPath(String docPath) { this.docPath = docPath; }
    public String getDocType() { return docType; }
    public void setDocType(String docType) { this.docType = docType; }
    public Long getDocSize() { return docSize; }
    public void setDocSize(Long docSize) { this.docSize = docSize; }
    public String getTmpFilePath() { return tmpFilePath; }
    public void setTmpFilePath(String tmpFilePath) { this.tmpFilePath = tmpFilePath; }
    public String getOwnerName() { return ownerName; }
    public void setOwnerName(String ownerName) { this.ownerName = ownerName; }
    public String getOwnerNamePre() { return ownerNamePre; }
    public void setOwnerNamePre(String ownerNamePre) { this.ownerNamePre = ownerNamePre; }
    public Integer getOwnerNameNum() { return ownerNameNum; }
    public void setOwnerNameNum(Integer ownerNameNum) { this.ownerNameNum = ownerNameNum; }
    public String getOwnerNamePos() { return ownerNamePos; }
    public void setOwnerNamePos(String ownerNamePos) { this.ownerNamePos = ownerNamePos; }
    public String getRegUser() { return regUser; }
    public void setRegUser(String regUser) { this.regUser = regUser; }
    public Date getRegDate() { return regDate; }
    public void setRegDate(Date regDate) { this.regDate = regDate; }
}
