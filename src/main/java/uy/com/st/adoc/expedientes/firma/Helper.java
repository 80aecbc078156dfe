/*
 * Signs encoded input data with a private key taken from a key store and returns the signature,
 * public key, serial number and a PKCS#7 SignedData block in a Hashtable. In sign, a key store is
 * loaded (the configured type, or a pkcs12 file from a server folder). getCertificateById then
 * picks the certificate whose subject field matches the requested id and stores its alias in
 * ALIAS, which the later getKey call reads. After optional validity-date and revocation checks,
 * signData, generatePKCS7 and verifySigByKP run in turn. The ks, cert and ALIAS fields carry state
 * between these calls on one instance, and the static logger must be set before any method that
 * logs runs.
 */
package uy.com.st.adoc.expedientes.firma;

import com.apia.sign.Parser;
import com.apia.sign.Sign;
import com.apia.sign.WebFile;
import com.apia.sign.X509Authentication;
import com.apia.sign.conf.Configuration;
import com.dogma.DogmaException;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.st.util.logger.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import sun.security.pkcs.ContentInfo;
import sun.security.pkcs.PKCS7;
import sun.security.pkcs.PKCS9Attribute;
import sun.security.pkcs.PKCS9Attributes;
import sun.security.pkcs.SignerInfo;
import sun.security.x509.AlgorithmId;
import sun.security.x509.X500Name;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.log.LogExcepcionesNoThrow;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Esta clase ayuda a firmar datos con un certificado y a verificar la firma
 */
public class Helper {
  /**
   * Supplies the KEY_STORE, ALGORITMO, KEY_FACTOR and FORMAT_CAMPOS_ELIMINAR parameters read by
   * the methods below.
   */
  private Configuration conf = new com.apia.sign.conf.Configuration();
  /**
   * Starts empty and is written by getCertificateById with the alias of the matched entry, so
   * getCertificateById must run before the private key is fetched with it.
   */
  private String ALIAS = "";
  /**
   * Replaced on each signing call and set back to null only at the end of a successful one.
   */
  KeyStore ks = null;
  /**
   * Holds the last certificate matched by getCertificateById and is not cleared after signing.
   */
  Certificate cert = null;

  /**
   * These message codes are static, so a setter called on any instance changes them for every
   * instance; each is used as an exception message or as a lookup code for MensajeDAO.
   */
  public static String MSG_CERT_NOT_CA = "MSG_CERT_NOT_CA";
  public static String MSG_CERT_NOT_FOUND = "MSG_CERT_NOT_FOUND";
  public static String MSG_CERT_EXPIRED = "MSG_CERT_EXPIRED";
  
  @SuppressWarnings("unused")
public String getMSG_CERT_EXPIRED() {
	return MSG_CERT_EXPIRED;
}

/**
 * Instance setter that writes the static field, so the new code applies to all Helper objects.
 */
public void setMSG_CERT_EXPIRED(String mSg_CERT_EXPIRED) {
	MSG_CERT_EXPIRED = mSg_CERT_EXPIRED;
}


@SuppressWarnings("unused")
public String getMSG_CERT_NOT_YET_VALID() {
	return MSG_CERT_NOT_YET_VALID;
}

public void setMSG_CERT_NOT_YET_VALID(String mSg_CERT_NOT_YET_VALID) {
	MSG_CERT_NOT_YET_VALID = mSg_CERT_NOT_YET_VALID;
}

/**
 * Thrown as the exception message when checkValidity reports a certificate whose start date is
 * still in the future.
 */
public static String MSG_CERT_NOT_YET_VALID = "MSG_CERT_NOT_YET_VALID";

  /**
   * Shared by all instances and called without a null check, so setLogger must run before sign,
   * generatePKCS7 or the lookup methods.
   */
  private static Logger logger;

  public void setMSG_CERT_NOT_CA(String value) {
    MSG_CERT_NOT_CA = value;
  }

  public void setMSG_CERT_NOT_FOUND(String value) {
    MSG_CERT_NOT_FOUND = value;
  }

  public void setLogger(Logger newLogger) {
    logger = newLogger;
  }

  public Helper() {

  }

  /**
   * Returns a table whose RESULT is OK only when the new signature verifies against the
   * certificate's own public key; any failure along the way is logged and rethrown as a plain
   * Exception that keeps only the message.
   */
  public Hashtable<String, String> sign(ApiaAbstractClass aac, String strData, String signField, String keyField, String cerificateId, String apiaServer, String certName, String pwd, String revListURL, String checkCertDate) throws Exception {
    try {
      logger.log("Signing.");
      Hashtable<String, String> htResult = new Hashtable<String, String>();
      // These defaults mean a signature that fails self-verification comes back as RESULT=ERROR
      // with empty fields instead of an exception.
      htResult.put("RESULT", "ERROR");
      htResult.put(signField, "");
      htResult.put(keyField, "");
      // Language 1 is used when the class has no current language.
      int langId = 1;
      if (aac.getCurrentLanguageId() != null)
        langId = aac.getCurrentLanguageId().intValue();

      Parser parser = new Parser();
      byte[] data = parser.decode(strData);

      String password = "";

      // The configured store type is loaded with no stream and no password, so its entries come
      // from wherever that store type keeps them.
      if (certName == null) // Sin nombre de certificado se usa el key store configurado
      {
        logger.log("Key store used: " + conf.getParam("KEY_STORE"));
        ks = KeyStore.getInstance(conf.getParam("KEY_STORE"));
        ks.load(null, null);
      } else {
        logger.log("Key store used: pkcs12");
        String path = "";
        try {
          // BusClassException is passed through unchanged, and any other DogmaException is wrapped
          // in one.
          path = ConfigurationManager.getDirectorioCertificadoServidor(aac.getCurrentEnvironmentId(), langId, false);
        } catch (BusClassException e) {
          throw e;
        } catch (DogmaException e) {
          throw new BusClassException(e);
        }

        logger.log("buscando en " + path);
        ks = null;
        // fileInFolder throws if certName resolves outside the configured folder.
        File pfxFile = fileInFolder(path, certName);
        // If the file is missing, ks stays null and the check further down throws "Certificate not
        // found."
        if (pfxFile.exists()) {
          // A null pwd leaves the password empty; the same password opens both the store and the
          // key entry.
          if (pwd != null) {
            password = pwd;
          }
          logger.log("password of the certficate: ****");
          ks = KeyStore.getInstance("pkcs12");
          FileInputStream fis = new FileInputStream(pfxFile);
          try {
            ks.load(fis, password.toCharArray());
          } finally {
            fis.close();
          }
        }
      }

      if (ks == null)
        throw new Exception("Certificate not found.");

      // Besides returning the certificate, this call sets ALIAS, which getKey below depends on.
      cert = getCertificateById(ks, cerificateId, apiaServer);

      // Comprobamos si la fecha del certificado es válida
      if ("true".equals(checkCertDate)) {
        try {
          X509Certificate xcert = (X509Certificate) cert;
          // Comprueba si el certificado es válido usando la fecha actual
          xcert.checkValidity();
        } catch (CertificateExpiredException e) {
          logger.log("ERROR: Helper.sign(): " + e.getMessage());
          throw new Exception(MSG_CERT_EXPIRED);
        } catch (CertificateNotYetValidException e) {
          logger.log("ERROR: Helper.sign(): " + e.getMessage());
          throw new Exception(MSG_CERT_NOT_YET_VALID);
        }
      }

      // The serial number is sent as a query parameter: server S, path R and serial 255 give
      // S/R?serialNumber=255. Only a text/html String body equal to REVOKED, ignoring case, stops
      // signing; any other reply lets signing go on.
      if (revListURL != null) {
        try {
          logger.log("Checking for revocation list...");
          WebFile wf = new WebFile(apiaServer + "/" + revListURL + "?serialNumber=" + ((X509Certificate) cert).getSerialNumber().toString());
          String MIME = wf.getMIMEType();
          Object content = wf.getContent();
          logger.log("Revocation list response: " + content.toString());
          if (MIME.equals("text/html") && content instanceof String) {
            String response = (String) content;
            if ("REVOKED".equalsIgnoreCase(response)) {
              throw new Exception("The certificate is revoked");
            }
          }
        } catch (MalformedURLException e) {
          logger.log("ERROR: Helper.sign(): " + e.getMessage());
          throw new Exception(e.getMessage());
        } catch (IOException e) {
          logger.log("ERROR: Helper.sign(): " + e.getMessage());
          throw new Exception(e.getMessage());
        }
      }

      // An empty password becomes a null char array for getKey rather than an empty one.
      char[] pwdArr = null;

      if (null != password && password.length() > 0) {
        pwdArr = password.toCharArray();
      }

      logger.log("--getting PrivateKey ");
      // The key is looked up under the alias recorded by getCertificateById for the matched
      // certificate.
      PrivateKey privKey = (PrivateKey) ks.getKey(ALIAS, pwdArr);

      Provider p = ks.getProvider();
      byte[] signature = signData(p, data, privKey);
      String strSignature = parser.encode(signature);
      logger.log("Sign generated...");
      PublicKey pk = cert.getPublicKey();
      byte[] key = pk.getEncoded();
      String strPK = parser.encode(key);

      // The PKCS#7 is always built with SHA-256 and SHA256withRSA, whatever ALGORITMO is
      // configured to.
      String strPKCS7 = generatePKCS7((X509Certificate) cert, data, privKey);

      // Checks the signature against the certificate's public key with the same ALGORITMO, which
      // confirms that the private key under ALIAS belongs to the chosen certificate.
      if (verifySigByKP(p, data, pk, signature)) {
        htResult.put("RESULT", "OK");
        htResult.put(signField, strSignature);
        htResult.put(keyField, strPK);
        htResult.put("serialNumber", ((X509Certificate) cert).getSerialNumber().toString());

        htResult.put("PKCS7", strPKCS7);
      }

      ks = null;
      return htResult;
    } catch (Exception e) {
      // Rethrowing as a new Exception drops the original type and stack trace and keeps only the
      // message text.
      logger.log("ERROR: Helper.sign(): " + e.getMessage());
      throw new Exception(e.getMessage());
    }
  }

  /**
   * Follows the same steps as sign, but the pkcs12 file can also come from a document stored in
   * the database. At the end it always inserts a test Firma record, whether or not verification
   * passed.
   */
  public Hashtable<String, String> testSign(ApiaAbstractClass aac, String strData, String signField, String keyField, String cerificateId, String apiaServer, String certName, String pwd, String revListURL, String checkCertDate) throws Exception {
    try {

      // Setting the logger here writes the static field, so it also becomes the logger used by
      // this instance from the next line on.
      Helper helperFirma = new Helper();
      helperFirma.setLogger(LogExcepcionesNoThrow.logger);

      logger.log("Signing.");
      Hashtable<String, String> htResult = new Hashtable<String, String>();
      htResult.put("RESULT", "ERROR");
      htResult.put(signField, "");
      htResult.put(keyField, "");
      int langId = 1;
      if (aac.getCurrentLanguageId() != null)
        langId = aac.getCurrentLanguageId().intValue();

      Parser parser = new Parser();
      byte[] data = parser.decode(strData);

      String password = "";

      if (certName == null) // Sin nombre de certificado se usa el key store configurado
      {
        logger.log("Key store used: " + conf.getParam("KEY_STORE"));
        ks = KeyStore.getInstance(conf.getParam("KEY_STORE"));
        ks.load(null, null);
      } else {
        logger.log("Key store used: pkcs12");
        String path = "";

        File pfxFile = null;

        // The value "2" means the certificate is stored in the database and "1" means it is in the
        // server folder; any other value stops with "Certificate not found."
        String metodoAlmacenamientoCert = ConfigurationManager.getAlmacenaCertificadoenBD(aac.getCurrentEnvironmentId(), langId, false);
        if (metodoAlmacenamientoCert.equals("2")) // Quiere decir que el certificado se almacenó en BD
        {
          logger.log("Método almacenado en base de datos!");
          // Reads the upload document from ADPRMT entity 1 and downloads it to a temporary path.
          Entity entPrmt = aac.getEntity("ADPRMT", new Double(1), null);
          path = entPrmt.getAttribute("AD_PRMT_UPLOAD_CERTIFICATED").getDocument().getDocPath();
          String firstpath = entPrmt.getAttribute("AD_PRMT_UPLOAD_CERTIFICATED").getDocumentValue().download();
          File fileCert = new File(firstpath);

          // The returned File is discarded; the call only rejects a certName that would resolve
          // outside the temporary folder, and its IOException aborts signing.
          fileInFolder(Parameters.TMP_FILE_STORAGE, certName);
          fileCert.renameTo(new File(Parameters.TMP_FILE_STORAGE + "/" + certName));
          path = Parameters.TMP_FILE_STORAGE + "/" + certName;

          // Se borra el archivo temporal descargado
          try {
            new File(firstpath).delete();
          } catch (Exception ex) {
            ex.printStackTrace();
          }
          // The downloaded file has been renamed into the temporary folder under certName, and
          // that copy is the one loaded.
          pfxFile = new File(path);
        } else if (metodoAlmacenamientoCert.equals("1")) { // Certificado NO almacenado en BD
          logger.log("Método no almacenado en base de datos!");
          try {
            path = ConfigurationManager.getDirectorioCertificadoServidor(aac.getCurrentEnvironmentId(), langId, false);
          } catch (BusClassException e) {
            throw e;
          } catch (DogmaException e) {
            throw new BusClassException(e);
          }
          pfxFile = fileInFolder(path, certName);
        } else {
          throw new Exception("Certificate not found.");
        }
        logger.log("buscando en " + pfxFile.getAbsolutePath());
        // Unlike sign, a missing file fails right here instead of leaving ks null.
        if (!pfxFile.exists()) {
          throw new Exception("Certificate not found.");
        }
        if (pwd != null) {
          password = pwd;
        }
        logger.log("password of the certficate:" + (Object) password.toCharArray());
        ks = KeyStore.getInstance("pkcs12");
        logger.log("KeyStore:" + ks);
        FileInputStream fis = new FileInputStream(pfxFile);
        try {
          ks.load(fis, password.toCharArray());
        } finally {
          fis.close();
          // A certificate copied from the database is deleted after loading, in the finally block,
          // so it is removed even when loading fails.
          if (metodoAlmacenamientoCert.equals("2")) {
            pfxFile.delete();
          }
        }
        logger.log("Cargado en el KeyStore!");
      }

      if (ks == null)
        throw new Exception("Certificate not found.");

      cert = getCertificateById(ks, cerificateId, apiaServer);

      // Comprobamos si la fecha del certificado es válida
      if ("true".equals(checkCertDate)) {
        try {
          X509Certificate xcert = (X509Certificate) cert;
          // Comprueba si el certificado es válido usando la fecha actual
          xcert.checkValidity();
        } catch (CertificateExpiredException e) {
          logger.log("ERROR: Helper.sign(): " + e.getMessage());
          throw new Exception(MSG_CERT_EXPIRED);
        } catch (CertificateNotYetValidException e) {
          logger.log("ERROR: Helper.sign(): " + e.getMessage());
          throw new Exception(MSG_CERT_NOT_YET_VALID);
        }
      }

      if (revListURL != null) {
        try {
          logger.log("Checking for revocation list...");
          WebFile wf = new WebFile(apiaServer + "/" + revListURL + "?serialNumber=" + ((X509Certificate) cert).getSerialNumber().toString());
          String MIME = wf.getMIMEType();
          Object content = wf.getContent();
          logger.log("Revocation list response: " + content.toString());
          if (MIME.equals("text/html") && content instanceof String) {
            String response = (String) content;
            if ("REVOKED".equalsIgnoreCase(response)) {
              throw new Exception("The certificate is revoked");
            }
          }
        } catch (MalformedURLException e) {
          logger.log("ERROR: Helper.sign(): " + e.getMessage());
          throw new Exception(e.getMessage());
        } catch (IOException e) {
          logger.log("ERROR: Helper.sign(): " + e.getMessage());
          throw new Exception(e.getMessage());
        }
      }

      char[] pwdArr = null;

      if (null != password && password.length() > 0) {
        pwdArr = password.toCharArray();
      }

      logger.log("--getting PrivateKey ");
      PrivateKey privKey = (PrivateKey) ks.getKey(ALIAS, pwdArr);

      Provider p = ks.getProvider();
      byte[] signature = signData(p, data, privKey);
      String strSignature = parser.encode(signature);
      logger.log("Sign generated...");
      PublicKey pk = cert.getPublicKey();
      byte[] key = pk.getEncoded();
      String strPK = parser.encode(key);

      String strPKCS7 = generatePKCS7((X509Certificate) cert, data, privKey);

      if (verifySigByKP(p, data, pk, signature)) {
        htResult.put("RESULT", "OK");
        htResult.put(signField, strSignature);
        htResult.put(keyField, strPK);
        htResult.put("serialNumber", ((X509Certificate) cert).getSerialNumber().toString());

        htResult.put("PKCS7", strPKCS7);
      }

      ks = null;
      // The record uses fixed test values: cover version 0, file id 0.0, a fixed file name and
      // document number, user busClass and no jefatura. It is stored for the current environment
      // id even when RESULT is ERROR.
      Firma frm = new Firma();
      LogDocumentum.debug("pkcs7 vers 2: " + strPKCS7);
      LogDocumentum.debug("env_id: " + aac.getCurrentEnvironment());
      LogDocumentum.debug("version Caratula: " + Integer.parseInt("0"));
      frm.setClavePublica(strPK);
      frm.setFirma(strSignature);
      frm.setEnvName(aac.getCurrentEnvironment());
      frm.setVersionCaratula(Integer.parseInt("0"));
      frm.setIdArchivo(0.0);
      frm.setNombArchivo("ArchivoPruebaEntrada.txt");
      frm.setNroDoc("FirmaArchivoPrueba");
      frm.setUsuario("busClass");
      frm.setJefatura(null);
      frm.setPkcs7(strPKCS7);
      HelperFirma hf = new HelperFirma();
      hf.insertFirma(frm, aac.getCurrentEnvironmentId().intValue());

      return htResult;
    } catch (Exception e) {
      // Prints the stack trace, then rethrows with the message only.
      e.printStackTrace();
      throw new Exception(e.getMessage());
    }
  }

  /**
   * Builds a detached PKCS#7 SignedData with one signer. Signed attributes (content type, signing
   * time and the SHA-256 digest of the data) are DER-encoded and signed with SHA256withRSA, so
   * priv must be an RSA key. The signer is identified by issuer name and serial number, and the
   * result is returned in Parser's text encoding.
   */
  @SuppressWarnings( { "unchecked", "unused" })
  public String generatePKCS7(X509Certificate x509, byte[] strData, PrivateKey priv) throws Exception {
    try {
      logger.log("Generating PKCS7 for data : " + String.valueOf(strData));

      String digestAlgorithm = "SHA-256";
      String signingAlgorithm = "SHA256withRSA";

      AlgorithmId[] digestAlgorithmIds = { AlgorithmId.getAlgorithmId(digestAlgorithm) };
      byte[] dataIN = strData;

      // compute digest for the message
      MessageDigest md = MessageDigest.getInstance(digestAlgorithm);
      md.update(dataIN);
      byte[] digestedContent = md.digest();

      // generate authenticated attributes for signature
      PKCS9Attribute[] authenticatedAttributeList = { new PKCS9Attribute(PKCS9Attribute.CONTENT_TYPE_OID, ContentInfo.DATA_OID),
              new PKCS9Attribute(PKCS9Attribute.SIGNING_TIME_OID, new java.util.Date()),
              new PKCS9Attribute(PKCS9Attribute.MESSAGE_DIGEST_OID, digestedContent) };
      PKCS9Attributes authenticatedAttributes = new PKCS9Attributes(authenticatedAttributeList);

      Signature signer = Signature.getInstance(signingAlgorithm);
      signer.initSign(priv);
      // The signature covers the encoded attributes rather than the data itself; the data is bound
      // in through the message-digest attribute.
      signer.update(authenticatedAttributes.getDerEncoding());
      byte[] signedAttributes = signer.sign();

      // Passing null content leaves the data out of the structure, so anyone verifying it needs
      // the original bytes.
      ContentInfo contentInfo = new ContentInfo(ContentInfo.DATA_OID, null);
      java.security.cert.X509Certificate[] certificates = { x509 };

      BigInteger serial = x509.getSerialNumber();
      SignerInfo si = new SignerInfo(new X500Name(x509.getIssuerDN().getName()), serial, AlgorithmId.getAlgorithmId(digestAlgorithm),
              authenticatedAttributes, new AlgorithmId(AlgorithmId.RSAEncryption_oid), signedAttributes, null);
      SignerInfo[] signerInfos = { si };

      PKCS7 p7 = new PKCS7(digestAlgorithmIds, contentInfo, certificates, signerInfos);

      // write out signature bytes

      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      p7.encodeSignedData(outputStream);
      outputStream.close();

      Parser p = new Parser();
      String ret = p.encode(outputStream.toByteArray());
      logger.log("BASE64 PKCS7 = " + ret);
      return ret;
    } catch (Exception e) {
      logger.log("ERROR: Helper.generatePKCS7(): " + e.getMessage());
      throw new Exception(e.getMessage());
    }
  }


  /**
   * Compares canonical paths so that names containing ".." or links cannot leave the folder. With
   * folder /certs, name ../x.pfx resolves to /x.pfx, which does not start with /certs/, so it is
   * rejected. The file's existence is not checked here.
   */
  private static File fileInFolder(String folder, String name) throws IOException {
    File dir = new File(folder + File.separator);
    File file = new File(folder + File.separator + name);
    String dirPath = dir.getCanonicalPath();
    // The trailing separator makes a sibling such as /certs2/a fail the prefix test for /certs.
    if (!dirPath.endsWith(File.separator)) {
      dirPath = dirPath + File.separator;
    }
    if (!file.getCanonicalPath().startsWith(dirPath)) {
      throw new IOException("Certificate not found.");
    }
    return file;
  }

  /**
   * Lee un archivo a un string
   * @param aFile: archivo a leer
   * @return String
   * @throws IOException
   */
  public static String getContents(File aFile) throws IOException {

    // Lines are joined with no separator, so a file holding "a" and "b" on two lines gives "ab";
    // FileReader decodes with the platform default charset.
    StringBuilder contents = new StringBuilder();

    BufferedReader input = new BufferedReader(new FileReader(aFile));
    try {

      String line = null; //not declared within while loop
      while ((line = input.readLine()) != null) {
        contents.append(line);
      }

    } finally {
      input.close();
    }

    return contents.toString();
  }

  /**
   * Strips the id with formatFields, rejects an empty result, then tests each alias against every
   * attribute name listed in Parameters.SIGN_SEARCH_ATTRIBUTES. It returns on the first
   * certificate whose subject value equals the id and records that certificate's alias in ALIAS.
   * Any failure is logged and rethrown as a plain Exception.
   */
  @SuppressWarnings("unused")
  public Certificate getCertificateById(KeyStore ks, String certificateId, String apiaServer) throws Exception {
    try {
      certificateId = formatFields(certificateId);
      logger.log("Certificate Id:" + certificateId);
      if (!certificateId.equals("")) {
        String alias = null;
        int i = 0;

        Certificate firstFind = null;
        String firstAlias = "";

        Enumeration<String> e = ks.aliases();
        while (e.hasMoreElements()) {
          alias = e.nextElement();
          logger.log("Checking user certificate in KeyStore : " + i + " - Alias: " + alias);
          Certificate cert = ks.getCertificate(alias);

          // Each entry in the store is assumed to hold an X.509 certificate.
          X509Certificate certificadoX509 = (X509Certificate) cert;

          // busco en todos los campos del certificado si se encuentra el certificateId
          Sign.CAMPO_CLAVE = Parameters.SIGN_SEARCH_ATTRIBUTES;
          // Also writes the static Sign.CAMPO_CLAVE, which is shared across the application,
          // before splitting the list on ';'.
          String[] arrClaves = Sign.CAMPO_CLAVE.split(";");
          boolean vigente = true;
          for (String clave : arrClaves) {

            //Obtenemos el certificate id del certificado
            String idUserCert = getIdFormCertificate(certificadoX509.getSubjectDN().getName(), clave);

            if (true == certificateId.equals(idUserCert))
            {
              firstFind = cert;
              firstAlias = alias;
              // Se guarda el alias para obtener luego la clave privada
              ALIAS = alias;
              return cert;
            }

          }
        }
        if (null != firstFind) {
          ALIAS = firstAlias;
          return firstFind;
        }

        new MensajeDAO();
        // The not-found message is looked up by code, and its _USR_ placeholder is replaced with
        // the id that was searched for.
        throw new Exception(MensajeDAO.obtenerMensajePorCodigo(MSG_CERT_NOT_FOUND, 1, 1001).replaceAll("_USR_", certificateId));
      } else {
        throw new Exception("No se encontro id de certificado");
      }
    } catch (Exception e) {
      LogDocumentum.error(e.getMessage(), e);
      throw new Exception(e.getMessage());
    }
  }

  /**
   * Signature.getInstance chooses the first installed provider that supports the ALGORITMO named
   * in the configuration.
   */
  public byte[] signData(Provider p, byte[] data, PrivateKey privKey) throws Exception {
    Signature sig = Signature.getInstance(conf.getParam("ALGORITMO"));
    sig.initSign(privKey);
    sig.update(data);
    return sig.sign();
  }

  /**
   * initVerify with a certificate takes the public key from that certificate.
   */
  public boolean verifySig(Provider p, byte[] data, Certificate cert, byte[] signature) throws Exception {
    Signature sig = Signature.getInstance(conf.getParam("ALGORITMO"));
    sig.initVerify(cert);
    sig.update(data);
    return sig.verify(signature);

  }

  /**
   * A null key is logged and returns false instead of throwing; a non-matching signature also
   * returns false.
   */
  public boolean verifySigByKP(Provider p, byte[] data, PublicKey pk, byte[] signature) throws Exception {
    Signature sig = Signature.getInstance(conf.getParam("ALGORITMO"));
    if (pk != null) {

      sig.initVerify(pk);
      sig.update(data);
      if (sig.verify(signature)) {
        logger.log("Válido según la clave pública");
        return true;
      } else {
        logger.log("Inválido según la clave pública");
        return false;
      }
    } else {
      logger.log("No podemos validar, tampoco hay clave pública");
    }
    return false;
  }

  /**
   * Expects the X.509 SubjectPublicKeyInfo form, as produced by getEncoded in sign, and uses
   * KEY_FACTOR as the key algorithm. Any error is logged and gives null.
   */
  public PublicKey convertByteToPk(byte[] encKey) {

    try {
      KeyFactory kf = KeyFactory.getInstance(conf.getParam("KEY_FACTOR"));
      X509EncodedKeySpec encodedKey = new X509EncodedKeySpec(encKey);
      return kf.generatePublic(encodedKey);
    } catch (Exception e) {
      LogDocumentum.error(e.getMessage(), e);
    }
    return null;
  }

  /**
   * Retorna el id del usuario desde el certificado
   * @param subjectDN : subject del certificado
   * @param campoClave : campo del que se toma el id
   * @throws Exception
   */
  public String getIdFormCertificate(String subjectDN, String campoClave) throws Exception {
    // The extracted value goes through the same formatFields cleanup as the requested id, so both
    // sides are compared in the same form.
    String clave = getCampo(subjectDN, campoClave);
    clave = formatFields(clave);
    logger.log("certificateId: " + clave);
    return clave;
  }

  /**
   * Retorna el campo recibido por parametro a traves del split
   * @param texto : conjunto de datos, notar que siempre devuelve la primera ocurrencia
   * @param campo : campo a calcular, ejempo "CN"
   * @throws Exception
   */
  public String getCampo(String texto, String campo) throws Exception {
    // es case sensitive
    String[] pedazos = texto.split(campo + "=");
    // The field name is matched as a regex anywhere in the text. Given "CN=X, SERIALNUMBER=DNI123,
    // C=UY", field SERIALNUMBER splits into "CN=X, " and "DNI123, C=UY", so "DNI123" is returned.
    // A missing field, or empty text, yields "".
    if (pedazos.length < 2) {
      logger.log("No se encontro el campo " + campo + " en el certificado.");
      return "";
    }
    // The value is cut at the first comma, so a value that contains an escaped comma comes back
    // truncated.
    return pedazos[1].split(",")[0];
  }

  /**
   *  Verifica a traves del servidor si el certificado fue emitido por una CA reconocida.
   *
   * @param certX509
   * @param apiaServer
   * @throws Exception
   */
  public boolean isUserCertificateValidForRootCA(X509Certificate certX509, String apiaServer) throws Exception {
    // The CA check is done by X509Authentication.isValidFromURL against the given server, and its
    // result is logged and returned unchanged.
    logger.log("Checking if the user certificate is valid according to root ca");
    boolean result = false;
    X509Authentication x509 = new X509Authentication();
    result = x509.isValidFromURL(certX509, apiaServer);
    logger.log("Recognized CA : " + result);
    return result;
  }

  public String getALIAS() {
    return ALIAS;
  }

  public void setALIAS(String alias) {
    ALIAS = alias;
  }

  /**
   * Retorna la fecha y hora actual, devuelve el string formateado.
   */
  public String getFechayHora() {
    // Formats the current time in the default time zone as day/month/four-digit year with 24-hour
    // hours, minutes and seconds.
    Date fecha = new Date();
    // Crear un formato con hora, minutos y segundos para mostrar la fecha
    SimpleDateFormat sdfFormato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    // Obtener fecha formateada
    String strDate = sdfFormato.format(fecha);
    return strDate;
  }

  /**
   * Elimina todos los campos que esten en el parámetro de configuración FORMAT_CAMPOS_ELIMINAR
   * @param valor
   */
  public String formatFields(String valor) {
    // Each ';'-separated entry is applied as a regex and removed. With config "-;/", the value
    // "1234567-8" becomes "12345678"; an entry such as "." would remove every character.
    String campos = conf.getParam("FORMAT_CAMPOS_ELIMINAR");
    String[] arrCampos = campos.split(";");

    for (int i = 0; i < arrCampos.length; i++)
      valor = valor.replaceAll(arrCampos[i], "");

    return valor;
  }

}
