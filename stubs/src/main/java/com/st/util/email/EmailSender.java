/*
 * Stand-in for the host program's API (com.st.util.email): sends a mail at once through javax.mail
 * to the SMTP server its EmailData names. Written from the project's callers; not the host's own code.
 */
package com.st.util.email;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class EmailSender {

    /** The message text is sent as HTML (the callers write <br>, <B>), in UTF-8. */
    public static void send(EmailData data) throws MessagingException, UnsupportedEncodingException {
        String host = data.getSmtpHost() != null ? data.getSmtpHost() : data.getHost();
        int port = data.getSmtpPort() == null || data.getSmtpPort().trim().length() == 0
            ? -1 : Integer.parseInt(data.getSmtpPort().trim());
        boolean ssl = "true".equalsIgnoreCase(data.getSmtpSsl());
        boolean auth = "true".equalsIgnoreCase(data.getRequiereAuthentication());

        Properties properties = new Properties();
        properties.put("mail.smtp.host", host);
        if (port > 0) {
            properties.put("mail.smtp.port", String.valueOf(port));
        }
        properties.put("mail.smtp.auth", String.valueOf(auth));
        properties.put("mail.smtp.ssl.enable", String.valueOf(ssl));
        Session session = Session.getInstance(properties);
        session.setDebug(data.isDebug());

        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(data.getSenderMail(), data.getSenderName(), "UTF-8"));
        for (String[] reciber : data.getRecibers()) {
            message.addRecipient(Message.RecipientType.TO, new InternetAddress(reciber[0], reciber[1], "UTF-8"));
        }
        message.setSubject(data.getSubject() == null ? "" : data.getSubject(), "UTF-8");
        message.setContent(data.getMessage() == null ? "" : data.getMessage(), "text/html; charset=UTF-8");
        message.setSentDate(new Date());
        message.saveChanges();

        Transport transport = session.getTransport("smtp");
        try {
            if (auth) {
                transport.connect(host, port, data.getUserAccount(), data.getUserPassword());
            } else {
                transport.connect(host, port, null, null);
            }
            transport.sendMessage(message, message.getAllRecipients());
        } finally {
            transport.close();
        }
    }
}
