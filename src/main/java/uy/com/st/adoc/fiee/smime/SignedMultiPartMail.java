/*
 * Builds and reads S/MIME messages for an expediente. createSignedMultiPartMailMsg takes the
 * signing key and certificate chain from the key store and signs the XML attachment, every
 * caratula PDF and every actuacion PDF as separate multipart/signed entities. It wraps them with
 * the unsigned text body into one multipart/mixed message and writes it to a file.
 * processMixedMultiPartMailMsg walks such a message and hands each signed part, at the top level
 * or one nested multipart/mixed down, to processSignedMultiPartMsg, which checks it against the
 * root certificate and logs its parts. The BouncyCastle provider must be registered first, as main
 * does, because the certificate store is requested from the "BC" provider.
 */
package uy.com.st.adoc.fiee.smime;

import com.dogma.busClass.object.Attribute;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.mail.smime.SMIMESigned;

import uy.com.st.adoc.fiee.vo.ActuacionVo;
import uy.com.st.adoc.fiee.vo.CaratulaVo;
import uy.com.st.adoc.log.LogDocumentum;

public class SignedMultiPartMail {

    /**
     * create a MulitPart message with attachments and signed with the passed in organisational private key
     *
     * @param credentials
     * @param caratulas caratulas a incluir, cada una firmada por separado
     * @param actuaciones actuaciones a incluir, cada una firmada por separado
     * @param mailText texto del cuerpo del mail a enviar
     * @param pathDestino path del archivo donde se escribe el mensaje
     * @param subject asunto del mail a enviar
     * @return a mime message.
     * @throws Exception
     */
    public MimeMessage createSignedMultiPartMailMsg(KeyStore credentials,
    											ArrayList<CaratulaVo> caratulas,
    											ArrayList<ActuacionVo> actuaciones, 
                                                String mailText, 
                                                String pathDestino,
                                                String subject,
                                                Attribute attArchivoXML,
                                                String emailOrganismo) throws Exception
    {
        // The key store entry under END_ENTITY_ALIAS must hold both a private key and a
        // certificate chain; chain[0] is taken as the signer certificate, and the same key,
        // certificate and store sign every part built below.
        PrivateKey key = (PrivateKey)credentials.getKey(Utils.END_ENTITY_ALIAS, Utils.KEY_PASSWD);
        Certificate[] chain = credentials.getCertificateChain(Utils.END_ENTITY_ALIAS);

        //
        // create the certificate store for the signer
        //
        CertStore certsAndCRLs = CertStore.getInstance("Collection",
            new CollectionCertStoreParameters(Arrays.asList(chain)), "BC");

        //
        // set up the parts of the message we want signed
        //
        X509Certificate cert = (X509Certificate)chain[0];
        
        // The text body goes into the outer multipart as its first part and is the only part added
        // without a signature.
        MimeBodyPart dataPartInfo = new MimeBodyPart();
        dataPartInfo.setText(mailText);
        dataPartInfo.setDescription("INFO. EXPEDIENTE");

        //
        // Empaqueto las partes a ser agregadas a traves de bodyParts
        //
        ArrayList<MimeBodyPart> bodyParts=new ArrayList<MimeBodyPart>();
        bodyParts.add(dataPartInfo);
        
        //
        // XML File
        //
        ArrayList<MimeBodyPart> bodyPartsXML=new ArrayList<MimeBodyPart>();
        
        MimeBodyPart dataPartXML = new MimeBodyPart();
    	
        // attachFile gives the part a file data source and takes the part's file name from the
        // downloaded file, which the next line reads back for the name parameter of the
        // Content-Type.
        dataPartXML.attachFile(attArchivoXML.getDocumentValue().download(true));
    	
        String fileNameXML = dataPartXML.getFileName();
        
        dataPartXML.setDisposition("inline");
        
        //        
        //cambio de content type y agrego propiedades
        //
        
        String carContentTypeXML = dataPartXML.getContentType();
        // attachFile guessed the Content-Type from the file; here it is replaced by
        // application/xml with the file name, and this must happen before signing, since the
        // signature covers the part's headers and a later change would make verification fail.
        ContentType cTypeXML = new ContentType(carContentTypeXML);         
        cTypeXML.setPrimaryType("application"); 
        cTypeXML.setSubType("xml");
        cTypeXML.setParameter("name", fileNameXML);
        dataPartXML.setHeader("Content-Type", cTypeXML.toString());
        
        // Produces a multipart/signed holding the XML part and its signature; it is wrapped in a
        // body part below because a multipart can only be added to another multipart as the
        // content of a body part.
        MimeMultipart multiPartXML = SignedMail.createMultipartWithSignature(
                key, cert, certsAndCRLs, dataPartXML);
        
        //	
        // Ahora sigo con la siguiente Parte del mail
        //       
        
        MimeBodyPart bodyPartXML=new MimeBodyPart();
        bodyPartXML.setContent(multiPartXML);
        bodyPartsXML.add(bodyPartXML);
        
        //
        // Agrego XML a lista de adjuntos
        //
        bodyParts.add(bodyPartXML);
        
        
        //
        // Caratulas
        //
        ArrayList<MimeBodyPart> bodyPartsCaratulas=new ArrayList<MimeBodyPart>();
        
        // Each caratula is attached, retyped and signed on its own, so each can be verified
        // independently; all of them end up in one nested multipart rather than directly in the
        // outer one.
        for(int i=0; i<caratulas.size(); i++){
        	
        	CaratulaVo caratula=caratulas.get(i);
        
	        MimeBodyPart dataPartCaratula = new MimeBodyPart();
	        	
	        dataPartCaratula.attachFile(caratula.getFilePath());
	        
	        String fileName = dataPartCaratula.getFileName();
	        
	        dataPartCaratula.setDisposition("inline");
	        
	        //        
	        //cambio de content type y agrego propiedades
	        //
	        
	        String carContentType = dataPartCaratula.getContentType();
	        ContentType cType = new ContentType(carContentType);         
	        cType.setPrimaryType("application"); 
	        cType.setSubType("pdf");
	        cType.setParameter("name", fileName);
	        // The FIEE parameters put the caratula metadata into the signed Content-Type header;
	        // getVersion and getFolios must not be null, or toString throws NullPointerException.
	        // With caratula1 from main the version parameter is 0 and the folios parameter is 1.
	        cType.setParameter("FIEE-caratula-version", caratula.getVersion().toString()); //valor del nro de version de la caratula.
	        cType.setParameter("FIEE-caratula-folios", caratula.getFolios().toString()); //valor del nro de folios de la caratula.
	        cType.setParameter("FIEE-fecha", caratula.getFecha()); //valor de la fecha de la caratula.
	        cType.setParameter("FIEE-numero-expediente", caratula.getNroExpediente()); //valor del nro expediente asociado a la caratula.
	        
	        dataPartCaratula.setHeader("Content-Type", cType.toString());
	        
	        MimeMultipart multiPartCaratula = SignedMail.createMultipartWithSignature(
	                key, cert, certsAndCRLs, dataPartCaratula);
	
	        MimeBodyPart bodyPartCaratula=new MimeBodyPart();
	        bodyPartCaratula.setContent(multiPartCaratula);
	        bodyPartsCaratulas.add(bodyPartCaratula);
        }
        
        // A MimeMultipart built with no arguments has subtype mixed, so the caratulas travel as
        // one multipart/mixed part, which is the nesting processMixedMultiPartMailMsg looks into;
        // with an empty caratula list this group has no parts.
        MimeMultipart multiPartCaratulas = new MimeMultipart();

        for(MimeBodyPart mBPCaratula : bodyPartsCaratulas){        	
        	multiPartCaratulas.addBodyPart(mBPCaratula);
        }
        
        MimeBodyPart bodyPartCaratulas=new MimeBodyPart();        
        bodyPartCaratulas.setContent(multiPartCaratulas);
        
        //
        // Agrego Caratulas a lista de adjuntos
        //
        bodyParts.add(bodyPartCaratulas);

        //
        // Actuaciones
        //
        for(int j=0; j<actuaciones.size(); j++){        	
        	
        	// Unlike the caratulas, each signed actuacion is added straight to the outer
        	// multipart, one part per actuacion in list order.
        	ActuacionVo actuacion=actuaciones.get(j);
        	
	        MimeBodyPart dataPartActuacion = new MimeBodyPart();
	        	
	        dataPartActuacion.attachFile(actuacion.getFilePath());
	        String fileName = dataPartActuacion.getFileName();
	        
	        dataPartActuacion.setDisposition("inline");
	        
	        //        
	        //cambio de content type y agrego propiedades
	        //
	        
	        String actContentType = dataPartActuacion.getContentType();
	        ContentType cType = new ContentType(actContentType);         
	        cType.setPrimaryType("application"); 
	        cType.setSubType("pdf");
	        cType.setParameter("name", fileName);
	        // The actuacion records which caratula version it belongs to and the first and last
	        // folio it covers; all three Integers must be non-null. For act5 in main this gives
	        // version 1, folio start 26 and folio end 30, continuing right after act4, which ends
	        // at folio 25.
	        cType.setParameter("FIEE-caratula-version", actuacion.getVersionCaratula().toString()); //valor del nro de version de la caratula.
	        cType.setParameter("FIEE-folio-inicio", actuacion.getInicioFolio().toString()); //folio inicial de la actuacion.
	        cType.setParameter("FIEE-folio-fin", actuacion.getFinFolio().toString()); //folio final de la actuacion.
	        cType.setParameter("FIEE-fecha", actuacion.getFecha()); //valor de la fecha de la actuacion.
	        
	        dataPartActuacion.setHeader("Content-Type", cType.toString());

	        MimeMultipart multiPartActuacion = SignedMail.createMultipartWithSignature(
	                key, cert, certsAndCRLs, dataPartActuacion);
	
	        MimeBodyPart bodyPartActuacion=new MimeBodyPart();        
	        bodyPartActuacion.setContent(multiPartActuacion);
	
	        //
	        // Agrego Actuaciones a lista de adjuntos
	        //
	        bodyParts.add(bodyPartActuacion);
        }

        
        // The outer parts end up in the order text, signed XML, caratula group, then each
        // actuacion; with the two caratulas and five actuaciones of main that is 1 + 1 + 1 + 5 = 8
        // parts.
        MimeMultipart dataMultiPart=new MimeMultipart();
        
        for (MimeBodyPart bodyPart : bodyParts){
            dataMultiPart.addBodyPart(bodyPart);        	
        }
        
        
        // The multipart's own Content-Type is passed along; it carries the boundary parameter that
        // separates the parts, so the message header and the body agree on it.
        MimeMessage msg=(new Utils()).createMimeMessage(subject, dataMultiPart,dataMultiPart.getContentType(), emailOrganismo);
        
        // The serialized message overwrites any file at pathDestino, and try-with-resources closes
        // the stream even when writeTo fails; the same in-memory message is then returned.
        try (FileOutputStream out = new FileOutputStream(pathDestino)) {
            msg.writeTo(out);
        }
        
        return msg;
    }
    
    /**
     * getContentTypeWithBoundary
     * 
     * @param contentType
     * @param boundaryVal
     * @return el content type con el boundary indicado
     */
    public String getContentTypeWithBoundary(String contentType, String boundaryVal){
            
            // Only a quoted boundary is replaced: everything before boundary=" is kept and the new
            // value is appended in quotes, so any text after the old boundary is dropped. For
            // example multipart/mixed; boundary="abc" with xyz gives multipart/mixed;
            // boundary="xyz", while an unquoted or missing boundary returns the input unchanged.
            int iBoundary=contentType.indexOf("boundary=\"");
            
            if (iBoundary!=-1){
                    String noBoundary=contentType.substring(0, iBoundary);
                    contentType=noBoundary+"boundary=\""+boundaryVal+"\"";
            }        
            
            return contentType;
    }
    
    /**
     * 
     * @param signedPart
     * @param credentials
     * @throws Exception
     */
    public void processSignedMultiPartMsg(BodyPart signedPart, KeyStore credentials) throws Exception
    {
        //
        // extract the multi-part and verify the signature
        //
        SMIMESigned signed = new SMIMESigned((MimeMultipart) signedPart.getContent());
        // The signature is checked against the certificate stored under ROOT_ALIAS, so the key
        // store passed here must contain a certificate under that alias.
        X509Certificate rootCert = (X509Certificate)credentials.getCertificate(Utils.ROOT_ALIAS);

        // The outcome is reported only through the debug log; neither branch throws or returns a
        // value.
        if (Utils.isValid(signed, rootCert))
        {
            LogDocumentum.debug("verification succeeded");

            // The signed content is cast to Multipart and each of its parts is logged in turn;
            // content of any other type makes this cast throw ClassCastException.
            Multipart content = (Multipart)signed.getContentWithSignature();
            
            int countParts=content.getCount();
            
            for (int j=0; j < countParts; j++){
               
            	BodyPart part=content.getBodyPart(j);            	
                Object contentPart=part.getContent();

                
                //Saco el nombre del archivo y su path.
                DataSource ds = part.getDataHandler().getDataSource();
                    
                String fileName=null;
                String filePath=null;
                
                // A file name and path are known only when the part is backed by a FileDataSource;
                // for any other data source both stay null.
                if(ds instanceof FileDataSource)
                {
                        FileDataSource fds = (FileDataSource)ds;
                        File attachedFile = fds.getFile();
                        fileName=attachedFile.getName();                        
                        filePath=attachedFile.getPath();
                }
                
                LogDocumentum.debug("Part "+j);
                LogDocumentum.debug("----- begin -----");
                LogDocumentum.debug(""+contentPart);            
                LogDocumentum.debug("------ end ------");
            }
        }
        else
        {
            LogDocumentum.debug("verification failed");
        }        
    }
    
    /**
     * 
     * @param body
     * @param credentials
     * @throws Exception
     */
    public void processMixedMultiPartMailMsg(MimeMessage body, KeyStore credentials) throws Exception{

        // Only a multipart/mixed message is walked; a message of any other type returns without
        // doing anything.
        Multipart multipartMsg = null;

        //se recorre todas las secciones del multi-part
        if (body.isMimeType("multipart/mixed")){
            multipartMsg =(MimeMultipart)body.getContent();
            int count = multipartMsg.getCount();
            
            for (int i = 0; i < count; i++) {
                BodyPart mPart = multipartMsg.getBodyPart(i);
                
                if (mPart.isMimeType("multipart/signed")) {
                    processSignedMultiPartMsg(mPart,credentials);
                } else if (mPart.isMimeType("multipart/mixed")) {
                    // A nested multipart/mixed, such as the caratula group built by
                    // createSignedMultiPartMailMsg, is searched one level deep; signed parts
                    // nested deeper than that are not visited.
                    Multipart multipart =(MimeMultipart)mPart.getContent();

                    int countMP = multipart.getCount();
                    for (int j = 0; j < countMP; j++) {
                        BodyPart part = multipart.getBodyPart(j);

                        if (part.isMimeType("multipart/signed")) {
                            processSignedMultiPartMsg(part,credentials);
                        }
                    }

                } else if (mPart.isMimeType("text/plain")) {
                    String mailText = mPart.getContent().toString();
                }
            }
        }
    }

    /**
     * 
     * @param message
     * @param credentials
     * @throws Exception
     */
    public void getAttach(MimeMessage message, KeyStore credentials) throws Exception{ 

        // Only the direct parts of a multipart/mixed message are examined, and only those whose
        // disposition is attachment or inline; parts with no disposition are skipped.
        if (message.isMimeType("multipart/mixed")){ 
            Multipart mp = (Multipart)message.getContent(); 
            int n = mp.getCount(); 
            for (int i = 0; i < n; i++) { 
                Part part = mp.getBodyPart(i); 
                String disposition = part.getDisposition(); 
                
                if ((disposition != null) &&((disposition.equals(Part.ATTACHMENT) || (disposition.equals(Part.INLINE))))){ 
                    part.getFileName(); 
                    part.getInputStream(); 
                } 
            } 
        }
        
    } 
    
    //Pruebas en Laboratorio
    public static void main(String[] args) throws Exception
    {
        //
        // Add the BouncyCastle Provider
        //
        Security.addProvider(new BouncyCastleProvider());        
        
        
        //
        //Caratula 1
        //        
        CaratulaVo caratula1=new CaratulaVo();
        // The provider registered just above is what the BC certificate store lookup needs. The
        // sample data has two caratulas at version 0 with one folio each, and five actuaciones
        // whose folio ranges run 1-5, 6-10, 11-20, 21-25 and 26-30 without gaps, the last one tied
        // to caratula version 1.
        caratula1.setFilePath("C:\\Users\\usuario\\Desktop\\prueba_MIME\\expediente\\Caratula-2010-12-1-02773-3.pdf");
        caratula1.setVersion(0);
        caratula1.setFolios(1);
        caratula1.setFecha("20101201042000");
        caratula1.setNroExpediente("aaaa-ii-uuu-nnnnn");
        
    	//
    	//Caratula 2
    	//
        CaratulaVo caratula2=new CaratulaVo();
        caratula2.setFilePath("C:\\Users\\usuario\\Desktop\\prueba_MIME\\expediente\\Caratula-2010-12-1-02773-4.pdf");
        caratula2.setVersion(0);
        caratula2.setFolios(1);
        caratula2.setFecha("20101201045000");
        caratula2.setNroExpediente("aaaa-ii-uuu-nnnnn");
        
        ArrayList<CaratulaVo> caratulas=new ArrayList<CaratulaVo>();
        caratulas.add(caratula1);
        caratulas.add(caratula2);        
        
        //
        //ACT 1
        //
        ActuacionVo act1=new ActuacionVo();
        act1.setFecha("20101201063500");
        act1.setVersionCaratula(0);
        act1.setInicioFolio(1);
        act1.setFinFolio(5);
        		
        act1.setFilePath("C:\\Users\\usuario\\Desktop\\prueba_MIME\\expediente\\Actuacion-1-2010-12-1-02778.pdf");
        
        //
        //ACT 2
        //
        ActuacionVo act2=new ActuacionVo();
        act2.setFecha("20101201064000");
        act2.setVersionCaratula(0);
        act2.setInicioFolio(6);
        act2.setFinFolio(10);
        		
        act2.setFilePath("C:\\Users\\usuario\\Desktop\\prueba_MIME\\expediente\\Actuacion-2-2010-12-1-02778.pdf");
        
        //
        //ACT 3
        //
        ActuacionVo act3=new ActuacionVo();
        act3.setFecha("20101201064500");
        act3.setVersionCaratula(0);
        act3.setInicioFolio(11);
        act3.setFinFolio(20);
        		
        act3.setFilePath("C:\\Users\\usuario\\Desktop\\prueba_MIME\\expediente\\Actuacion-3-2010-12-1-02778.pdf");
        
        //
        //ACT 4
        //
        ActuacionVo act4=new ActuacionVo();
        act4.setFecha("20101201065000");
        act4.setVersionCaratula(0);
        act4.setInicioFolio(21);
        act4.setFinFolio(25);
        		
        act4.setFilePath("C:\\Users\\usuario\\Desktop\\prueba_MIME\\expediente\\Actuacion-4-2010-12-1-02778.pdf");
        
        //
        //ACT 5
        //
        ActuacionVo act5=new ActuacionVo();
        act5.setFecha("20101201065500");
        act5.setVersionCaratula(1);
        act5.setInicioFolio(26);
        act5.setFinFolio(30);
        		
        act5.setFilePath("C:\\Users\\usuario\\Desktop\\prueba_MIME\\expediente\\Actuacion-5-2010-12-1-02778.pdf");
        

        // The list keeps insertion order, which is the order the actuacion parts take in a message
        // built from it.
        ArrayList<ActuacionVo> actuaciones=new ArrayList<ActuacionVo>();
        actuaciones.add(act1);
        actuaciones.add(act2);
        actuaciones.add(act3);
        actuaciones.add(act4);
        actuaciones.add(act5);        
    }
}
