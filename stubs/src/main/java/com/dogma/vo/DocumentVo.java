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

    public void setEnvId(Integer envId) { this.envId = envId; }
    public void setDocId(Integer docId) { this.docId = docId; }
    public String getDocName() { return docName; }
    public void setDocName(String docName) { this.docName = docName; }
    public void setDocDesc(String docDesc) { this.docDesc = docDesc; }
    public String getDocPath() { return docPath; }
    public void setDocPath(String docPath) { this.docPath = docPath; }
    public void setDocType(String docType) { this.docType = docType; }
    public void setDocSize(Long docSize) { this.docSize = docSize; }
    public String getTmpFilePath() { return tmpFilePath; }
    public void setTmpFilePath(String tmpFilePath) { this.tmpFilePath = tmpFilePath; }
    public void setOwnerName(String ownerName) { this.ownerName = ownerName; }
    public void setOwnerNamePre(String ownerNamePre) { this.ownerNamePre = ownerNamePre; }
    public void setOwnerNameNum(Integer ownerNameNum) { this.ownerNameNum = ownerNameNum; }
    public void setOwnerNamePos(String ownerNamePos) { this.ownerNamePos = ownerNamePos; }
    public void setRegUser(String regUser) { this.regUser = regUser; }
    public void setRegDate(Date regDate) { this.regDate = regDate; }
}
