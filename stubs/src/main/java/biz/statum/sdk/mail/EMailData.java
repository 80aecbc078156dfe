/*
 * Stand-in for the host program's mail SDK (biz.statum.sdk.mail): a mail sent or received, with its
 * recipients and attached files.
 */
package biz.statum.sdk.mail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class EMailData {

    /** An attached file: its name in the mail and its path on this machine. */
    public static class File {

        private final String name;
        private final String location;

        public File(String name, String location) {
            this.name = name;
            this.location = location;
        }

        public String getName() {
            return name;
        }

        public String getLocation() {
            return location;
        }
    }

    private String subject;
    private String content;
    private String contentType;
    private String contentEncoding;
    private EMailRecipient from;
    private Date dateRecived;
    private final List<EMailRecipient> recipients = new ArrayList<EMailRecipient>();
    private Collection<File> files = new ArrayList<File>();

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentEncoding() {
        return contentEncoding;
    }

    public void setContentEncoding(String contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    public EMailRecipient getFrom() {
        return from;
    }

    public void setFrom(EMailRecipient from) {
        this.from = from;
    }

    public void setDateRecived(Date dateRecived) {
        this.dateRecived = dateRecived;
    }

    public List<EMailRecipient> getRecipients() {
        return recipients;
    }

    public void addRecipient(EMailRecipient recipient) {
        recipients.add(recipient);
    }

    public Collection<File> getFiles() {
        return files;
    }

    public void setFiles(Collection<File> files) {
        this.files = files;
    }

    public void addFile(File file) {
        files.add(file);
    }
}
