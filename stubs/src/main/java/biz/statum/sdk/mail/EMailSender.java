/*
 * Stand-in for the host program's mail SDK (biz.statum.sdk.mail): sends an EMailData through the SMTP
 * server of its configuration with javax.mail.
 */
package biz.statum.sdk.mail;

import java.io.IOException;
import java.util.Date;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import com.dogma.Parameters;

public class EMailSender {

    private final EMailSenderConfiguration configuration;

    public EMailSender(EMailSenderConfiguration configuration) {
        this.configuration = configuration;
    }

    public void send(EMailData data) throws MessagingException, IOException {
        EMailSenderConfiguration c = configuration;
        Properties properties = new Properties();
        properties.put("mail.smtp.host", c.getMailSmtpHost());
        properties.put("mail.smtp.port", c.getMailSmtpPort());
        properties.put("mail.smtp.auth", String.valueOf(c.isMailSmtpAuthorization()));
        properties.put("mail.smtp.ssl.enable", String.valueOf(c.isMailSmtpSsl()));
        properties.put("mail.from", c.getMailFrom());
        properties.put("mail.user", c.getMailUser());
        properties.put("mail.host", c.getMailHost());
        properties.put("mail.smtp.user", c.getMailSmtpUser());
        Session session = Session.getInstance(properties);
        session.setDebug("true".equalsIgnoreCase(Parameters.MAIL_DEBUG));

        String encoding = data.getContentEncoding() == null || data.getContentEncoding().length() == 0
                ? Parameters.APP_ENCODING : data.getContentEncoding();
        String type = data.getContentType() == null ? "text/plain" : data.getContentType();
        MimeMessage message = new MimeMessage(session);
        if (data.getFrom() != null) {
            message.setFrom(new InternetAddress(data.getFrom().getEmail(), data.getFrom().getName(), encoding));
        } else {
            message.setFrom();
        }
        for (EMailRecipient recipient : data.getRecipients()) {
            message.addRecipient(MimeMessage.RecipientType.TO, new InternetAddress(recipient.getEmail(), recipient.getName(), encoding));
        }
        message.setSubject(data.getSubject(), encoding);
        message.setSentDate(new Date());

        Multipart parts = new MimeMultipart();
        MimeBodyPart body = new MimeBodyPart();
        body.setContent(data.getContent() == null ? "" : data.getContent(), type + "; charset=" + encoding);
        parts.addBodyPart(body);
        if (data.getFiles() != null) {
            for (EMailData.File file : data.getFiles()) {
                MimeBodyPart attachment = new MimeBodyPart();
                attachment.attachFile(file.getLocation());
                attachment.setFileName(file.getName());
                parts.addBodyPart(attachment);
            }
        }
        message.setContent(parts);

        Transport transport = session.getTransport("smtp");
        try {
            if (c.isMailSmtpAuthorization()) {
                transport.connect(c.getMailSmtpHost(), Integer.parseInt(c.getMailSmtpPort()), c.getMailSmtpUser(), c.getMailSmtpPassword());
            } else {
                transport.connect();
            }
            message.saveChanges();
            transport.sendMessage(message, message.getAllRecipients());
        } finally {
            transport.close();
        }
    }
}
