package uy.com.st.adoc.fiee.managers.email.utils;

import com.st.util.logger.Logger;
import com.sun.mail.pop3.POP3SSLStore;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.cert.CertStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.URLName;
import javax.mail.internet.AddressException;

import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationStore;
import org.bouncycastle.mail.smime.SMIMESignedParser;

import uy.com.st.adoc.log.LogDocumentum;

/**
 * Reads mail from a POP3 server. Calls go in this order: constructor, enableSSL (needed for the
 * port even without SSL), connect, retrieveEmails, then retrieveEmail or getEmailIds by position,
 * and finally disconnectFolder or disconnect.
 */
public class EmailChecker {
	private String emailHost;
    private String emailUser;
    private String emailPwd;

    private String emailPort;
    private boolean emailSSL;

    private String protocol = "pop3";
    private String folderName = "INBOX";
    private String folderLeidos = "INBOX.READ"; 
    private long connTimeOut = 1000*60*5; // 5 minutos
    private String sslFactory = "javax.net.ssl.SSLSocketFactory";
    private boolean sslFallback = false;        

    private Store store;
    private Folder folder;
    private Message[] messages;
    
    private Logger logger;
    
    private boolean doLog = true;

    /**
     * Private constructor.
     */
    private EmailChecker() { }
    
    /**
     * Main constructor.
     */    
    public EmailChecker(String host, String user, String password, Logger logger) { 
        emailHost = host;
        emailUser = user;
        emailPwd = password;     
        this.logger = logger;
        this.doLog = true;
    }
    
    /**
     * Sets the connection port and whether the connection uses SSL.
     * @param port the connection port.
     */    
    public void enableSSL(int port, boolean ssl) {
        // The port is kept as text because the store URL and the mail properties take it that way.
        // connect parses it back, so calling connect before this method fails.
        emailPort = ((Integer)port).toString();
        emailSSL = ssl;
    }       
    
    
    private void verify(SMIMESignedParser s) throws Exception{        
        CertStore certs = s.getCertificatesAndCRLs("Collection", "BC");
        SignerInformationStore signers = s.getSignerInfos();

        Collection c = signers.getSigners();
        Iterator it = c.iterator();
        while (it.hasNext())
        {
            SignerInformation   signer = (SignerInformation)it.next();
            Collection          certCollection = certs.getCertificates(signer.getSID());

            Iterator        certIt = certCollection.iterator();
            X509Certificate cert = (X509Certificate)certIt.next();

            if (signer.verify(cert, "BC"))
            {
             LogDocumentum.debug("signature verified");
            }
            else
            {
             LogDocumentum.debug("signature failed!");
            }
        }        
    }
        
    /**
     * Retrieves an email from the opened folder.
     * Postcondictions: the email retrieved will have the read flag on. If delete is true, it will have the delete flag in true too.
     * @param position the position of the message to retrieve.
     * @param delete if true the message will be deleted.
     * @return
     * @throws MessagingException
     * @throws FileNotFoundException
     * @throws IOException
     */
	public EmailVo retrieveEmail(int position, boolean delete) throws MessagingException, FileNotFoundException, IOException {
    	// Positions outside the retrieved array give null instead of an exception.
    	if (position >= 0 && position < messages.length) {
    		EmailVo emailVo = new EmailVo();
    	   	
    		Message message = messages[position];

	        Flags flags = message.getFlags();

	        Flags.Flag[] aFlag = flags.getSystemFlags();
	        // A message with no system flags set is read in full.
	        if(aFlag.length == 0) {
	        	emailVo = retrieveNotSeen(message, emailVo, delete);
	        } else    	    		   			   	    	   		   	    	   	   	        
	        	for(int i = 0; i < aFlag.length; i++) {
		        	Flags.Flag flag = aFlag[i];
		        	if (Flags.Flag.SEEN==null || ((Object) Flags.Flag.SEEN).equals("true")) {
		        		emailVo = retrieveNotSeen(message, emailVo, delete);
		        	}
	        	}
	    	return emailVo;
    	} else {
    		return null;
    	}
    }
    
    /**
     * Retrieves an non seen email from the opened folder.
     * Postcondictions: the email retrieved will have the read flag on. If delete is true, it will have the delete flag in true too.
     * @param message the message to be parsed into emailVo.
     * @param emailVo the emailVo to be filled.
     * @param delete if true the message will be deleted.
     * @return the same emailVo given filled with the msg info.
     * @throws MessagingException
     * @throws FileNotFoundException
     * @throws IOException
     */    
	private EmailVo retrieveNotSeen(Message message, EmailVo emailVo, boolean delete) throws MessagingException, FileNotFoundException, IOException {

		if(message.getFrom() != null && message.getFrom().length > 0) emailVo.setFrom(message.getFrom()[0].toString());
		
        // Each recipient list falls back to empty when its header cannot be parsed, so one bad
        // header does not stop the message from being read.
        Address[] ccs = new Address[0];
        try{
        ccs = message.getRecipients(Message.RecipientType.CC);
        } catch (AddressException ae) {
        	logger.log("ERROR while getting addresses", ae);
        }
        emailVo.setCarbonCopies(ccs);

        Address[] bcs = new Address[0];
        try{
        bcs = message.getRecipients(Message.RecipientType.BCC);
        } catch (AddressException ae) {
        	logger.log("ERROR while getting addresses", ae);
        }
        emailVo.setBlindCarbonCopies(bcs);
        
        Address[] nccs = new Address[0];
        try{
        nccs = message.getRecipients(Message.RecipientType.TO);
        } catch (AddressException ae) {
        	logger.log("ERROR while getting addresses", ae);
        }
        emailVo.setNonCarbonCopies(nccs);
        
        emailVo.setSubject(message.getSubject());
        
        // Falls back to the current time when the server gives no received date.
        if (message.getReceivedDate() != null) {
        	emailVo.setReceivedDate(message.getReceivedDate());
        } else {
        	emailVo.setReceivedDate(new Date());
        }
        
        emailVo.setSentDate(message.getSentDate());
        
        logger.log("Setting email content");
        emailVo.setContent(message.getContent(), message.getContentType());
        logger.log("end of content settage");

        // The whole raw message is saved as a file named from the sender address, after the
        // content has been processed.
        String ownPath = emailVo.toFile(message.getInputStream(), emailVo.getFromEmail()); 
        
        emailVo.setFilePath(ownPath);
        
        // Flags are set only after everything above is stored, so a failure leaves the message
        // neither seen nor deleted. DELETED takes effect when disconnectFolder closes the folder
        // with expunge.
        if(delete) {
        	message.setFlag(Flags.Flag.DELETED, true);
        }
        message.setFlag(Flags.Flag.SEEN, true);
        
        return emailVo;
	}    	
 
    /**
     * Ask for the amount of emails retrieved from a POP3 server.
     * @return
     */
    public int getAmountEmails() {
    	// -1 means not connected or not retrieved yet, which is distinct from 0 for an empty
    	// folder.
    	if (!isConnected() || messages == null) {
        	return -1;
        }
    	return messages.length;
    }
    
    /**
     * Builds an id for each email retrieved from the server.
     * @return
     * @throws MessagingException 
     */
    public ArrayList<String> getEmailIds() throws MessagingException {
    	ArrayList ids = new ArrayList();
    	if (!isConnected() || messages == null) {
        	return ids;
        }
    	
    	for(int i = 0; i < messages.length; i++) {
    		Message mess = messages[i];
    		
    		String messId = mess.getFrom()[0] + "." + mess.getSubject() + "." + mess.getSentDate().getTime();
    		
    		// Punctuation and spaces become dots, except @, < and >, which are kept.
    		messId = messId.replaceAll("[[\\p{Punct} ]&&[^@<>]]", ".");
    		
    		ids.add(messId);
    	}
    	return ids;
    }    
    
    /**
     * Opens a pop3 folder and retrieves the messages.
     * Una vez leido el mensaje no se borra del pop server as valor deleted=false
     * por defecto en el caso de POP3.
     * @return
     * @throws MessagingException
     */
    public boolean retrieveEmails() throws MessagingException {                
        if(!isConnected()) {
        	return false;
        }
        // READ_WRITE is needed so the SEEN and DELETED flags set while reading can be stored. The
        // array is fixed here, and retrieveEmail positions index into it.
        folder = store.getFolder(folderName); 
        folder.open(Folder.READ_WRITE);        
        messages = folder.getMessages();        
        return true;
    }
    
    private void moveToRead(Message message) throws MessagingException {
        if(!isConnected()) {
        	return;
        }
        folder = store.getFolder(folderName); 
        folder.open(Folder.READ_WRITE);  
        Message[] aMessage = new Message[1];
        aMessage[0] = message;        
        folder.copyMessages(aMessage, store.getFolder(folderLeidos));        
    }        

    /**
     * Checks if the store is open and connected.
     * @return
     */
    public boolean isConnected() {
    	if (store == null || !store.isConnected()) {
    		return false;
    	}
    	return true;
    }
    
    /**
     * Closes the opened folder and nullify it.
     * @throws MessagingException
     */
    public void disconnectFolder() throws MessagingException {
        try {
        	if (folder != null) {
        		// true expunges messages flagged DELETED on close.
        		folder.close(true);        		
        	}
        } finally {
        	// State is cleared even if closing fails, so no messages outlive their folder.
        	messages = null;
            folder = null;        	
        }
    }    
    
    
    /**
     * Disconnects from store and nullify the client.
     * @throws MessagingException
     */
    public void disconnect() throws MessagingException {
        try {
        	disconnectFolder();
        } catch (MessagingException e) { //if folder fails to be closed
        	try {
        		if (store != null) {
        			store.close();
        		}
        	} catch (MessagingException ee) {
        	throw ee; //throws connection exception before folder exception
        	}
        	throw e;
        } finally {
        	// Fields are cleared whatever happened above, so connect can build a new store.
        	messages = null;
        	folder = null;
        	store = null;
        }
    }
    
    private Store getSSLStore() {
        Properties pop3Props = new Properties();
        // POP3 runs over sockets from the SSL factory on the same port. With fallback off, a
        // failed SSL connection is not retried in plain text.
        pop3Props.setProperty("mail.pop3.socketFactory.class", sslFactory);
        pop3Props.setProperty("mail.pop3.socketFactory.fallback", ((Boolean)sslFallback).toString());
        pop3Props.setProperty("mail.pop3.port",  emailPort);
        pop3Props.setProperty("mail.pop3.socketFactory.port", emailPort);
        
        Session session = Session.getInstance(pop3Props, null);
        return new POP3SSLStore(session, new URLName(protocol, emailHost, Integer.valueOf(emailPort).intValue(), "", emailUser, emailPwd));    	
    }
    
   
    /**
     * Lauches a connection to a pop3 server (synchronized with a timeout);
     * @return if the connector already is connected.
     * @throws MessagingException
     */
    @SuppressWarnings("deprecation")
    public boolean connect() throws MessagingException {
    	// An existing store is dropped first, so each connect starts from a new store.
    	if (store != null) {
    		logger.log("store is null, disconnecting");
    		disconnect();
    	}

        try {
        	if (emailSSL) {
        		store = getSSLStore();
        	} else {
	        	//Get the session
		        Properties props = new Properties();
		        Session session = Session.getDefaultInstance(props, null);        	    	
		        store = session.getStore(new URLName(protocol, emailHost, Integer.valueOf(emailPort).intValue(), "", emailUser, emailPwd));
        	}
	        
	        Runnable connect = new Runnable() {
	        	@Override
	        	public void run() {
	        		try {
	        			logger.log("connecting to store");
	        			try {
	    				// The connector waits 10 seconds before connecting, and this counts
	    				// against the timeout.
	    				Thread.sleep(10000);
	    			} catch (InterruptedException e) {
	    				logger.log("INTERRUPTION", e);
	    			}
	        			store.connect();
	        			logger.log("success!");
	        		} catch (MessagingException ex) {
	        			// Connection errors are only logged here. The caller sees them as a false
	        			// return from connect.
	        			logger.log("CONNECTION ERROR", ex); 
	        		}
	        	}
	        };
	        
	        Thread connector = new Thread(connect);
	        
	        // waits until the connector thread ends or the timeout expires
	        synchronized (connector) {
	        	connector.start();
	           	try {
	           		connector.join(connTimeOut);
	        	} catch (InterruptedException e) {
	        		logger.log("INTERRUPTION", e);
	        	}
	        	if(connector.isAlive()) {
	        		logger.log("KILLED CONNECTOR");
	        		connector.stop();
	        	}
	        }
        	
	        // False when the connector failed or was stopped in time.
	        return store.isConnected();
        
        } catch(Exception e) {
        	// Any failure while building the store, including a missing or non-numeric port, is
        	// reported as a MessagingException.
        	throw new MessagingException();
        } finally {
        	// Folder and messages are cleared on every connect, so retrieveEmails must be called
        	// again afterwards.
        	messages = null;
        	folder = null;
        }
    }
}
