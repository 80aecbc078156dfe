/*
 * Builds a MIME message with an alternative text/html part nested in a mixed one, a named
 * attachment and an unnamed inline part. The message is written out and parsed back, so its parts
 * read as in a received mail, and then fed to EmailVo. Checks cover the body text, the HTML turned
 * into text, and the files saved under Parameters.TMP_FILE_STORAGE. The test creates that folder
 * first and deletes the saved files at the end. A second test splits a sender string into display
 * name and address.
 */
package uy.com.st.adoc.fiee.managers.email.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Test;

import com.dogma.Parameters;

/** How a received mail becomes the sender, text and saved attachments that the mail reception stores. */
public class EmailVoTest {

    /**
     * Disposition and file name are set only when given, so the body parts without them stay
     * plain.
     */
    private static MimeBodyPart part(String text, String type, String disposition, String name) throws Exception {
        MimeBodyPart p = new MimeBodyPart();
        p.setContent(text, type);
        if (disposition != null) {
            p.setDisposition(disposition);
        }
        if (name != null) {
            p.setFileName(name);
        }
        return p;
    }

    @Test
    public void bodyTextIsGatheredFromNestedPartsAndAttachmentsAreSavedByName() throws Exception {
        // Attachments are written into this folder, so it must exist before setContent is called.
        new File(Parameters.TMP_FILE_STORAGE).mkdirs();
        MimeMultipart alternative = new MimeMultipart("alternative");
        alternative.addBodyPart(part("Adjunto la nota.\n", "text/plain; charset=UTF-8", null, null));
        alternative.addBodyPart(part("<p>Adjunto<br>la nota.</p>", "text/html; charset=UTF-8", null, null));
        MimeBodyPart body = new MimeBodyPart();
        body.setContent(alternative);
        MimeMultipart mixed = new MimeMultipart();
        mixed.addBodyPart(body);
        // The listed name keeps the parentheses, but the saved path ends in 'nota 1.txt', so the
        // name on disk loses them.
        mixed.addBodyPart(part("texto de la nota", "text/plain", Part.ATTACHMENT, "nota (1).txt"));
        // An inline part with no file name is listed as nullNamed and saved as nullNamed.txt.
        mixed.addBodyPart(part("sin nombre", "text/plain", Part.INLINE, null));
        MimeMessage m = new MimeMessage(Session.getInstance(new Properties()));
        m.setContent(mixed);
        m.saveChanges();
        // Reparsing the written bytes makes the content come from a stream, as in a received
        // message, rather than from the objects set above.
        m = new MimeMessage(Session.getInstance(new Properties()), new java.io.ByteArrayInputStream(bytes(m)));

        EmailVo vo = new EmailVo();
        vo.setContent(m.getContent(), m.getContentType());
        // The plain-text alternative becomes the message text. The HTML alternative sets
        // isMessageAsHtml, and its br turns into a CRLF in getHtmlToText.
        assertEquals("Adjunto la nota.\n", vo.getMessageText());
        assertEquals("Adjunto la nota.\n", vo.getFirstMessage());
        assertTrue(vo.isMessageAsHtml());
        assertEquals("Adjunto\r\nla nota.", vo.getHtmlToText());
        assertEquals(Arrays.asList("nota (1).txt", "nullNamed"), new ArrayList<Object>(vo.getAttachmentNames()));
        List<Object> paths = new ArrayList<Object>(vo.getAttachments());
        assertTrue(paths.get(0).toString(), paths.get(0).toString().endsWith("nota 1.txt"));
        assertTrue(paths.get(1).toString(), paths.get(1).toString().endsWith("nullNamed.txt"));
        assertEquals("texto de la nota", new String(Files.readAllBytes(new File(paths.get(0).toString()).toPath()), StandardCharsets.UTF_8));
        for (Object p : paths) {
            new File(p.toString()).delete();
        }
    }

    private static byte[] bytes(MimeMessage m) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        m.writeTo(out);
        return out.toByteArray();
    }

    @Test
    public void senderIsSplitIntoNameAndAddress() {
        EmailVo vo = new EmailVo();
        vo.setFrom("Mesa de entrada <mesa@organismo.example>");
        assertEquals("Mesa de entrada", vo.getFromUser());
        assertEquals("mesa@organismo.example", vo.getFromEmail());
        // Without a display name, the user and the email are both the bare address.
        vo.setFrom("mesa@organismo.example");
        assertEquals("mesa@organismo.example", vo.getFromUser());
        assertEquals("mesa@organismo.example", vo.getFromEmail());
    }
}
