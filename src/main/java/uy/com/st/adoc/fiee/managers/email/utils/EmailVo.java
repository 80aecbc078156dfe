/*
 * Gathers one received email into plain fields. EmailChecker's retrieveNotSeen fills it in this
 * order: setFrom, the three recipient setters, setSubject, the dates, setContent, then toFile and
 * setFilePath for the raw message stream. setContent walks the content tree recursively. It
 * appends html and plain parts to messageHtml and messageText, and it fixes firstMessage on the
 * first non-empty text part. It sends attachment, inline and image parts through attachInputStream
 * to toFile, which writes each one under the temporary storage folder with a timestamped name.
 */
package uy.com.st.adoc.fiee.managers.email.utils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.mail.Address;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.ParseException;

import uy.com.st.adoc.log.LogDocumentum;

public class EmailVo{
    
	private static final String[][] charSets = {{"=?ISO-8859-1?Q?","ISO-8859-1"}};
	
    private String fromEmail;
    private String fromUser;

    private String carbonCopies;
    private String blindCarbonCopies;
    private String nonCarbonCopies;

        
    private String filePath;
    private Date receivedDate;
    private Date sentDate;
    private String subject;
            
    private String messageText = "";
    private String messageHtml = "";
    /**
     * Becomes true once any html part is seen; setContent never sets it back to false.
     */
    private boolean messageAsHtml;
    
    /*
     * This is for peek content purpose.
     */
    private String firstMessage = null; 
    
    /**
     * attachments and attachmentNames grow together in attachInputStream, so index i of each
     * refers to the same part: the stored path and the name the part had in the message.
     */
    private Collection attachments = new ArrayList(); //list of files located in local system paths.
    private Collection attachmentNames = new ArrayList(); //file names.

    public EmailVo() {}
    
    /**
     * Sets the content.
     * Preconditions: the first body part has to be html or plain.
     * Postconditions: the messageHtml stores the whole text of the email in html, the messageText its plain equivalent;
     * the firstMessage stores the content of the email without the body parts, it means: if the first part contains non nullable text it will be choosen as the firstMessage.
     * @param content
     * @throws FileNotFoundException
     * @throws MessagingException
     * @throws IOException
     */
    long contentSettingStart; 
    
    public void setContent (Object content, String type) throws FileNotFoundException, MessagingException, IOException {
    	
    	// stops processing parts once more than 5 seconds have passed since the first call
    	if (contentSettingStart == 0) {
    		// Taken only on the very first call, counting the recursive calls below, and never
    		// reset, so the limit spans the whole object rather than one message part.
    		contentSettingStart = System.currentTimeMillis();
    	} else if (System.currentTimeMillis() - contentSettingStart > 5000) { 
    		// Returns without error: with a first call at 0 ms, a part reached at 6000 ms is
    		// simply left out of the text and attachment lists.
    		return;
    	}
    	
    	// The type text must contain "multipart" in any letter case, and the content must really
    	// be a Multipart; otherwise the branches below decide by type alone. Parts are taken in
    	// order, so nested multiparts are flattened depth-first into the same fields.
    	if ((type.toLowerCase().indexOf("multipart") != -1) && (content instanceof Multipart) ) {
            Multipart multi = (Multipart)content;
            multi.getContentType();
            
            for (int j=0;j<multi.getCount();j++) {
                Part part = multi.getBodyPart(j);

                String disposition = null; //stays null if the disposition header can not be parsed
                try {
                	disposition = part.getDisposition();
                } catch (ParseException e) {
                	 
                }
                
                
                // Attachment and inline parts become files; any other part, including a nested
                // multipart, is handed back to setContent with its own content type.
                if (disposition != null && (disposition.equals(Part.ATTACHMENT) || (disposition.equals(Part.INLINE)))) {
                	
                    String fileName = part.getFileName();
                    // A nameless part is stored as nullNamed.txt, because toFile adds the missing
                    // extension, and then receives its timestamp prefix.
                    if (fileName == null) fileName = "nullNamed";
                    InputStream in = part.getInputStream();
                    
                    attachInputStream(in, fileName);

                } else {
                	 setContent(part.getContent(), part.getContentType());
                }
            }
        } else if (type.toLowerCase().indexOf("html") != -1) { 
        	String decoded = getDecodedString(content.toString());
        	
            messageHtml = messageHtml + decoded; //lists all html parts.

            messageAsHtml = true;
            // firstMessage is set only once: the first non-empty html or plain part wins. For html
            // it is the text form of all html gathered so far, which at that moment is this part
            // plus any earlier empty html.
            if (firstMessage != null || decoded == null || decoded.equals("")) return; //gets the first text content.
            else
        	firstMessage = getHtmlToText();
            

        } else if (type.toLowerCase().indexOf("plain") != -1) {
        	String decoded = getDecodedString(content.toString());
            messageText = messageText + decoded.toString();

            // Same one-time rule as the html branch, here taking the accumulated plain text.
            if (firstMessage != null || decoded == null || decoded.equals("")) return; //gets the first text content.
            else
            	firstMessage = getMessageText();
            
        } else if (type.indexOf("image/") != -1) {
        	
        	// Expects the type to end with a quoted name. For image/png; name="a.png", the start
        	// skips name=" (six characters) and the end drops the closing quote, giving a.png.
        	String fileName = type.substring(type.indexOf("name=") + 6, type.length()-1);
        	
    		InputStream in = null;
			// A content object that is not an InputStream fails the cast and is reported as an
			// IOException.
			try {
				in = (InputStream) content;
			} catch (Exception e) {
				throw new IOException("image type Content into InputStream cast failed");
			}
        	
        	attachInputStream(in, fileName);
        	
        }
    }
    
	/**
     * 
     * @param in inputStream to be saved
     * @param fileName file name with the extension
     * @return the path to the saved file.
     * @throws FileNotFoundException
     * @throws IOException
     */
    public String toFile(InputStream in, String fileName) throws FileNotFoundException, IOException {
    	
		if(fileName.lastIndexOf(".") == -1) {
			fileName = fileName + ".txt"; //names without extension are saved as text
		}
		
    	fileName =  fileName.replaceAll("[\\p{Punct}&&[^._-]]", "");
    	
    	fileName = System.currentTimeMillis() + fileName; //unique
    	
    	if(fileName.length() > 50) {
    		// Cut from the front so the extension survives; for a 60-character name, the 13-digit
    		// millisecond prefix is cut away entirely.
    		fileName = fileName.substring(fileName.length()-50); //keeps the last 50 characters
    	}

        // Saved in the host's temporary storage folder, which must already exist.
        String path = com.dogma.Parameters.TMP_FILE_STORAGE + "/" +fileName;
        FileOutputStream fos = null;
    	try {
	        fos = new FileOutputStream(path);
	        // Copies in 1 MiB chunks until read returns -1; the output file is closed in finally
	        // even when a write fails, while the input stream is left open.
	        byte[] buf = new byte[1024 * 1024];
	        int len = in.read(buf);
	        while (len != -1) {
	            fos.write(buf, 0, len);
	            len = in.read(buf);
	        }
	        fos.flush();
	        return path;
    	} finally {
    		if(fos != null) fos.close();	
    	}

    }
    
    public void attachInputStream(InputStream in, String fileName) throws FileNotFoundException, IOException {

    	String path = this.toFile(in, fileName);
        
        // The name list keeps the name as passed in, not the trimmed, timestamped name of the
        // stored file.
        attachments.add(path);
        attachmentNames.add(fileName);
    	    	
    }
    
    public void setFrom(String from) {
    	    	
    	if (from.indexOf("<") != -1 && from.indexOf(">") != -1) {
            this.fromUser = from.substring(0, from.indexOf("<")).trim();
            this.fromEmail = from.substring(from.indexOf("<")+1, from.indexOf(">"));
    	} else {
    		this.fromEmail = from;
    		this.fromUser = from;
    	}
    }
    
    public void toSystemOut() {
        LogDocumentum.debug("From email: " + this.fromEmail);
        LogDocumentum.debug("From user: " + this.fromUser);
        LogDocumentum.debug("Recived: " + this.receivedDate);
        LogDocumentum.debug("Subject: " + this.subject);
        
        LogDocumentum.debug("Message text: " + this.messageText);
        LogDocumentum.debug("Message html: " + this.messageHtml);
        LogDocumentum.debug("Message as html: " + this.messageAsHtml);
        LogDocumentum.debug("Attachments: ");
        
        Iterator it = attachments.iterator();
        while (it.hasNext()) {
        	LogDocumentum.debug("" + it.next());
        }
        
    }
    
    private String getDecodedString(String coded) {
        if (coded == null)
            return null;
        String decoded = null;
        int charSetPos = 0;

        while (charSetPos < charSets.length && decoded != null) {
            String setPrefix = charSets[charSetPos][0];
            String setId = charSets[charSetPos][1];

            if (coded.startsWith(setPrefix)) {
                try {
                    byte[] bytes = coded.getBytes(setId);
                    Charset charset = Charset.forName(setId);
                    CharsetDecoder decoder = charset.newDecoder();
                    CharBuffer cbuf = decoder.decode(ByteBuffer.wrap(bytes));
                    decoded = cbuf.toString();
                } catch (CharacterCodingException e) {
                    LogDocumentum.error(e.getMessage(),e);
                } catch (UnsupportedEncodingException e) {
                	LogDocumentum.error(e.getMessage(),e);
                	
                }
            }
            charSetPos++;
        }

        // Falls back to the input text when no charset produced a result; null input already
        // returned null at the top.
        if (decoded == null) {
            decoded = coded;
        }
        
        return decoded;
    }    
    
	public Collection getAttachments() {
		return attachments;
	}

	public void setFilePath(String path) {
		this.filePath = path;
	}
	
	public String getFilePath() {
		return this.filePath;
	}
    
	public void setAttachments(Collection attachments) {
		this.attachments = attachments;
	}

	public Collection getAttachmentNames() {
		return attachmentNames;
	}

	public void setAttachmentNames(Collection attachmentNames) {
		this.attachmentNames = attachmentNames;
	}

	public String getFromEmail() {
		return fromEmail;
	}

	public void setFromEmail(String emailFrom) {
		this.fromEmail = emailFrom;
	}

    /**
     * 
     * @return if a body part of this email is html.
     */
	public boolean isMessageAsHtml() {
		return messageAsHtml;
	}

	public void setMessageAsHtml(boolean messageAsHtml) {
		this.messageAsHtml = messageAsHtml;
	}

	public String getMessageHtml() {
		return messageHtml;
	}
	
	public void setMessageHtml(String messageHtml) {
		this.messageHtml = messageHtml;
	}

	public String getTextToHTML() {
		// The CRLF pair is replaced first, so it turns into one <br> rather than two.
		return getMessageText().replaceAll("\r\n", "<br>").replaceAll("\n", "<br>").replaceAll("\r", "<br>");
	}
	
	public String getHtmlToText() {
		// <br> becomes CRLF before the general tag strip, which would otherwise remove it; the
		// non-greedy pattern drops each tag separately.
		return getMessageHtml().replaceAll("\\<br\\>", "\r\n").replaceAll("\\<.*?\\>", "").replaceAll("&nbsp", "      ");
	}
	
	public String getMessageText() {
		return messageText;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}
	
	public String getFirstMessage() {
		return firstMessage;
	}

	public void setFirstMessage(String firstMessage) {
		this.firstMessage = firstMessage;
	}

	public String getSubject() {
		return subject;
	}

	
	public void setSubject(String subject) {
		// Passes through getDecodedString, so a null subject stays null.
		this.subject = getDecodedString(subject);
	}


	public String getFromUser() {
		return fromUser;
	}

	public void setFromUser(String userFrom) {
		this.fromUser = userFrom;
	}

	public Date getReceivedDate() {
		return receivedDate;
	}

	public Date getSentDate() {
		return sentDate;
	}


	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}

	public void setSentDate(Date sentDate) {
		this.sentDate = sentDate;
	}

    private String stringOut(Address[] ccs) {
    	String ccString = "";
    	if (ccs != null && ccs.length > 0) {
    		for(int i = 0; i < ccs.length; i++) {
    			String cc = ccs[i].toString();
    			ccString += cc + "; ";
    		}
    		return ccString;
    	}
    	return ccString;
    	
    }
    
	public String getCarbonCopies() {
		return carbonCopies;
	}

	public void setCarbonCopies(Address[] ccs) {
		this.carbonCopies = stringOut(ccs);
	}

	public String getBlindCarbonCopies() {
		return blindCarbonCopies;
	}

	public void setBlindCarbonCopies(Address[] ccs) {
		this.blindCarbonCopies = stringOut(ccs);
	}

	public String getNonCarbonCopies() {
		return nonCarbonCopies;
	}

	
	public void setNonCarbonCopies(Address[] ccs) {
		this.nonCarbonCopies = stringOut(ccs);
	}

}
