/*
 * Stand-in for the host program's API (com.st.util.email): one mail to send and the SMTP account
 * to send it through. Written from the project's callers; not the host's own code.
 */
package com.st.util.email;

import java.util.ArrayList;
import java.util.List;

public class EmailData {

    private String host;
    private String smtpHost;
    private String smtpPort;
    private String smtpUser;
    private String smtpSsl;
    private String requiereAuthentication;
    private String userAccount;
    private String userPassword;
    private String senderMail;
    private String senderName;
    private String subject;
    private String message;
    private boolean debug;
    private final List<String[]> recibers = new ArrayList<String[]>();

    /** Adds a recipient: address and display name. */
    public void addReciber(String address, String name) {
        recibers.add(new String[] {address, name});
    }

    public List<String[]> getRecibers() {
        return recibers;
    }

    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getSmtpHost() { return smtpHost; }
    public void setSmtpHost(String smtpHost) { this.smtpHost = smtpHost; }
    public String getSmtpPort() { return smtpPort; }
    public void setSmtpPort(String smtpPort) { this.smtpPort = smtpPort; }
    public String getSmtpUser() { return smtpUser; }
    public void setSmtpUser(String smtpUser) { this.smtpUser = smtpUser; }
    public String getSmtpSsl() { return smtpSsl; }
    public void setSmtpSsl(String smtpSsl) { this.smtpSsl = smtpSsl; }
    public String getRequiereAuthentication() { return requiereAuthentication; }
    public void setRequiereAuthentication(String requiereAuthentication) { this.requiereAuthentication = requiereAuthentication; }
    public String getUserAccount() { return userAccount; }
    public void setUserAccount(String userAccount) { this.userAccount = userAccount; }
    public String getUserPassword() { return userPassword; }
    public void setUserPassword(String userPassword) { this.userPassword = userPassword; }
    public String getSenderMail() { return senderMail; }
    public void setSenderMail(String senderMail) { this.senderMail = senderMail; }
    public String getSenderName() { return senderName; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public boolean isDebug() { return debug; }
    public void setDebug(boolean debug) { this.debug = debug; }
}
