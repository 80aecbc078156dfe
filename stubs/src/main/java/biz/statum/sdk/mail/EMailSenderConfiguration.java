/*
 * Stand-in for the host program's mail SDK (biz.statum.sdk.mail): the SMTP account a mail is sent
 * through. Values left empty fall back to the host settings com.dogma.Parameters.MAIL_*.
 */
package biz.statum.sdk.mail;

import com.dogma.Parameters;

public class EMailSenderConfiguration {

    private String mailFrom;
    private String mailUser;
    private String mailHost;
    private String mailSmtpHost;
    private String mailSmtpPort;
    private String mailSmtpUser;
    private String mailSmtpPassword;
    private Boolean mailSmtpAuthorization;
    private Boolean mailSmtpSsl;

    private static String or(String value, String defaultValue) {
        return value == null || value.trim().length() == 0 ? defaultValue : value.trim();
    }

    public String getMailFrom() {
        return or(mailFrom, Parameters.MAIL_FROM);
    }

    public void setMailFrom(String mailFrom) {
        this.mailFrom = mailFrom;
    }

    public String getMailUser() {
        return or(mailUser, Parameters.MAIL_USER);
    }

    public void setMailUser(String mailUser) {
        this.mailUser = mailUser;
    }

    public String getMailHost() {
        return or(mailHost, Parameters.MAIL_HOST);
    }

    public void setMailHost(String mailHost) {
        this.mailHost = mailHost;
    }

    public String getMailSmtpHost() {
        return or(mailSmtpHost, Parameters.MAIL_SMTP_HOST);
    }

    public void setMailSmtpHost(String mailSmtpHost) {
        this.mailSmtpHost = mailSmtpHost;
    }

    public String getMailSmtpPort() {
        return or(mailSmtpPort, Parameters.MAIL_SMTP_PORT);
    }

    public void setMailSmtpPort(String mailSmtpPort) {
        this.mailSmtpPort = mailSmtpPort;
    }

    public String getMailSmtpUser() {
        return or(mailSmtpUser, Parameters.MAIL_SMTP_USER);
    }

    public void setMailSmtpUser(String mailSmtpUser) {
        this.mailSmtpUser = mailSmtpUser;
    }

    public String getMailSmtpPassword() {
        return mailSmtpPassword == null || mailSmtpPassword.length() == 0 ? Parameters.MAIL_AUTH_PASSWORD : mailSmtpPassword;
    }

    public void setMailSmtpPassword(String mailSmtpPassword) {
        this.mailSmtpPassword = mailSmtpPassword;
    }

    public boolean isMailSmtpAuthorization() {
        return mailSmtpAuthorization != null ? mailSmtpAuthorization : Boolean.parseBoolean(Parameters.MAIL_REQUIERE_AUTH);
    }

    public void setMailSmtpAuthorization(boolean mailSmtpAuthorization) {
        this.mailSmtpAuthorization = mailSmtpAuthorization;
    }

    public boolean isMailSmtpSsl() {
        return mailSmtpSsl != null ? mailSmtpSsl : Boolean.parseBoolean(Parameters.MAIL_SMTP_SSL);
    }

    public void setMailSmtpSsl(boolean mailSmtpSsl) {
        this.mailSmtpSsl = mailSmtpSsl;
    }
}
