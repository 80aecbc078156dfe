/*
 * Sends a request to a PGE service over HTTPS as an MTOM multipart message and returns the raw
 * reply. callService obtains a SAML assertion from the token service and has PGESOAPBuilder wrap
 * it with the operation's parameters into an envelope. It hands that envelope to callPGEService,
 * which installs a hostname verifier and delegates to requestHttpsService. That method loads the
 * stores, posts the multipart body and reads the reply's headers and body into one string.
 */
package uy.com.st.documentum.pge.commonservice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.ws.security.util.UUIDGenerator;

import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.documentum.pge.commonservice.exception.RequestException;
import uy.lormera.agesic.beans.RSTBean;
import uy.lormera.agesic.beans.SAMLAssertion;
import uy.lormera.agesic.beans.StoreBean;
import uy.lormera.agesic.exceptions.RequestSecurityTokenException;
import uy.lormera.agesic.sts.client.PGEClient;

public class PGERecMTOMServiceCall {

	public String callService(PGEServiceParams serviceParams, PGEServiceOperationParams operationParams) throws RequestException, RequestSecurityTokenException {

		//Parámetros del servicio
		RSTBean bean = new RSTBean(serviceParams);
		
		//Stores
		StoreBean keyStore = new StoreBean();
		// The local store carries an alias and is used both for the token request and for the
		// client certificate of the HTTPS call.
		keyStore.setAlias(serviceParams.getKeyStoreAlias());
		keyStore.setStoreFilePath(serviceParams.getKeyStoreFilePath());
		keyStore.setStorePwd(serviceParams.getKeyStorePwd());
		
		// The organism store is used only for the token request.
		StoreBean orgKeyStore = new StoreBean();
		orgKeyStore.setAlias(serviceParams.getOrgKeyStoreAlias());
		orgKeyStore.setStoreFilePath(serviceParams.getOrgKeyStoreFilePath());
		orgKeyStore.setStorePwd(serviceParams.getOrgKeyStorePwd());
		
		StoreBean trustStore = new StoreBean();
		trustStore.setStoreFilePath(serviceParams.getTrustStoreFilePath());
		trustStore.setStorePwd(serviceParams.getTrustStorePwd());
		
		// These JVM-wide properties apply to every default SSL context created afterwards in the
		// process, not only to this call.
		System.setProperty("javax.net.ssl.keyStore", serviceParams.getKeyStoreFilePath());
		System.setProperty("javax.net.ssl.keyStorePassword", serviceParams.getKeyStorePwd());
		System.setProperty("javax.net.ssl.trustStore", serviceParams.getTrustStoreFilePath());
		System.setProperty("javax.net.ssl.trustStorePassword", serviceParams.getTrustStorePwd());
		
		
		//Obtengo el SAML Assertion
		PGEClient client = new PGEClient();
		// The assertion returned here is embedded in the security header of the envelope built
		// next.
		SAMLAssertion assertionResponse = client.requestSecurityToken(bean, orgKeyStore, keyStore, trustStore);

		//Armo el request
		PGESOAPBuilder soapBuilder = new PGESOAPBuilder();
		// The UUID is overwritten with the fixed boundary, so every request uses the same literal
		// in the Content-Type header, in the first part and in the file parts or closing delimiter
		// the builder appends.
		String mtomBoundaryString = UUIDGenerator.getUUID();
		//el boundary generado se reemplaza por uno fijo
		mtomBoundaryString = "Frontera_FIEE";
		String requestMessage = soapBuilder.getInitialSoapStringMTOM(operationParams, mtomBoundaryString, 
				serviceParams.getTo(), serviceParams.getAction(), assertionResponse);
		
		LogDocumentum.debug(requestMessage);
		
		//Realizo el LLAMADO CON HTTPS
		String serviceResponse = this.callPGEService(
				requestMessage, 
				mtomBoundaryString, 
				serviceParams.getServiceUrl(), 
				serviceParams.getAction(), 
				keyStore, 
				trustStore);
		
		return serviceResponse;
	}
	
	
	
	protected String callPGEService(String requestMessage, String uuid,String urlSSL, String soapAction,
			 StoreBean keyStoreSSL, StoreBean trustStoreSSL) throws RequestException{
		
		//Hostname Verifier
		HostnameVerifier hv =  new HostnameVerifier() {
            @Override
            public boolean verify(String urlHostName, SSLSession session) {
                // Delegates to HttpClient's browser-compatible check, which is less strict about
                // wildcard names than its strict verifier.
                return SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(urlHostName, session);
            }
        };
        // Sets the default for every HttpsURLConnection in the JVM; the HttpClient request below
        // uses its own socket factory instead.
        HttpsURLConnection.setDefaultHostnameVerifier(hv);
        
		//URL y Acción
        String SOAPUrl = urlSSL;
        String SOAPAction = soapAction;
        
        //Request al servicio - SSL
        
        String requestResponseMessage = requestHttpsService(SOAPUrl, SOAPAction, uuid, requestMessage,keyStoreSSL,trustStoreSSL);
        
        return requestResponseMessage;
	}
	
	
    /**
     * Returns the response headers, one name:value per line, followed by the body, and throws a
     * RequestException carrying that same text when the status is neither 200 nor 202.
     */
    protected String requestHttpsService(String SOAPUrl, String SOAPAction, String mtomBoundaryString, 
    		String requestMessage, StoreBean keyStoreBean, StoreBean trustStoreBean) throws RequestException {
    		
    		
    		InputStream stream = null;
    		
    		DefaultHttpClient httpclient = new DefaultHttpClient();
    		
    		try {

                //Store con las credenciales local
                KeyStore keyStore  = KeyStore.getInstance(KeyStore.getDefaultType());
                FileInputStream instream = new FileInputStream(new File(keyStoreBean.getStoreFilePath()));
                try
                {
                	// The password must be non-null; toCharArray on null throws
                	// NullPointerException, which none of the handlers catches.
                	keyStore.load(instream, keyStoreBean.getStorePwd().toCharArray()); 
                }catch (NoSuchAlgorithmException e1) {
    				LogDocumentum.error(e1.getMessage(),e1);
    				throw new RequestException(e1);
    	    	}catch (CertificateException e1) {
    				LogDocumentum.error(e1.getMessage(),e1);
    				throw new RequestException(e1);
    	    	}finally {
                	// The stream is closed whether or not loading succeeds; a failure to close is
                	// only logged.
                	try { instream.close(); } catch (Exception e){
                		LogDocumentum.error(e.getMessage(),e);
                	}
                }
                
                //Store con las credenciales remotas
                KeyStore trustStore  = KeyStore.getInstance(KeyStore.getDefaultType());
                // The trust store is loaded with the same default store type as the key store, so
                // both files must be in that format.
                instream = new FileInputStream(new File(trustStoreBean.getStoreFilePath()));
                try
                {
                	trustStore.load(instream, trustStoreBean.getStorePwd().toCharArray()); 
                }catch (NoSuchAlgorithmException e) {
    				LogDocumentum.error(e.getMessage(),e);
    				throw new RequestException(e);
    	    	}catch (CertificateException e) {
    				LogDocumentum.error(e.getMessage(),e);
    				throw new RequestException(e);
    	    	}finally {
                	try { instream.close(); } catch (Exception e){
                		LogDocumentum.error(e.getMessage(),e);
                	}
                }
                
                //Conector HTTPS
                SSLSocketFactory socketFactory = new SSLSocketFactory(keyStore, keyStoreBean.getStorePwd(), trustStore);
                // Registers the socket factory for https on port 443, replacing the default
                // scheme, so the client certificate from keyStore is offered and servers are
                // checked against trustStore.
                Scheme sch = new Scheme("https", 443, socketFactory);
                httpclient.getConnectionManager().getSchemeRegistry().register(sch);
                
                //Request al servicio
                HttpPost httpMethod = new HttpPost(SOAPUrl);
                httpMethod.addHeader("SOAPAction", SOAPAction);
                httpMethod.addHeader("User-Agent","ApiaDocumentum");
                httpMethod.addHeader("MIME-Version", "1.0");
				// The start parameter names the Content-ID of the first part written below, so the
				// two strings must match; type and start-info declare that part as an XOP XML
				// document.
				httpMethod.addHeader("Content-Type", "multipart/related; boundary=" + mtomBoundaryString
						+ "; start-info=\"text/xml\"; type=\"application/xop+xml\";  start=\"<http://part.sample.example/0>\"");
				final StringBuilder mtomStringBuilder = new StringBuilder();
				// The body opens with the boundary delimiter and the headers of the root part,
				// then an XML declaration and the envelope; the envelope text already ends with
				// the file parts or the closing delimiter from PGESOAPBuilder.
				mtomStringBuilder.append("--").append(mtomBoundaryString).append("\n").append(
						"Content-Type: application/xop+xml;charset=ISO-8859-1;type=\"text/xml\"").append(
						"\n").append("Content-Transfer-Encoding: binary").append("\n").append(
						"Content-ID: <http://part.sample.example/0>").append("\n\n").append(
						"<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n").append(requestMessage);

				// StringEntity encodes the text as ISO-8859-1 by default, matching the charset
				// declared in the part header and in the XML declaration.
				httpMethod.setEntity(new StringEntity(mtomStringBuilder.toString()));


                httpclient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, true));
                
                for(Header h: httpMethod.getAllHeaders()){
                	LogDocumentum.debug(h.getName() + ":" + h.getValue());
                }
                
                //Vuelco el cuerpo del request a un archivo
                OutputStream o = new FileOutputStream(new File(com.dogma.Parameters.LOG_DIRECTORY, "output-text.txt"));
                // Each call overwrites output-text.txt in the log directory with the request body,
                // attachments included.
                try { httpMethod.getEntity().writeTo(o); } finally { o.close(); }
                
                //Envio el requerimiento
    			HttpResponse httpResponse = httpclient.execute(httpMethod);
    			HttpEntity entity = httpResponse.getEntity();
    			StatusLine statusLine = httpResponse.getStatusLine();
                
    			//Recupero el response
    			stream = entity.getContent();
    			
    			//Busqueo los headers
    			HeaderIterator headers = httpResponse.headerIterator();
    			StringBuffer sb = new StringBuffer();
    			while (headers.hasNext()) {
					Header header = headers.nextHeader();
					sb.append(header.getName() + ":" + header.getValue() + "\n");
				}
    			
    			//Busqueo el cuerpo
    			byte[] b = new byte[1000];
        		int ret;
        		ByteArrayOutputStream body = new ByteArrayOutputStream();
        		while ((ret = stream.read(b)) > 0) {
        			body.write(b, 0, ret);
        		}
        		// Decodes the body with the platform default charset, whatever charset the
        		// response declares.
        		sb.append(new String(body.toByteArray()));
        		LogDocumentum.debug(sb.toString());
        		stream.close();
        		
        		String requestResponseMessage = sb.toString();
        		
                // The status is checked only after the whole reply is read, so a status other than
                // 200 or 202 raises a RequestException carrying the headers and body.
                int result = statusLine.getStatusCode();
        		if (result != 200 && result != 202)
        			throw new RequestException(requestResponseMessage);
        		
                return requestResponseMessage;
                
    		} catch (IOException e) {
    			LogDocumentum.error(e.getMessage(),e);
    			throw new RequestException(e);
    		} catch (KeyStoreException e) {
    			LogDocumentum.error(e.getMessage(),e);
    			throw new RequestException(e);
    		} catch (KeyManagementException e) {
    			LogDocumentum.error(e.getMessage(),e);
    			throw new RequestException(e);
    		} catch (UnrecoverableKeyException e) {
    			LogDocumentum.error(e.getMessage(),e);
    			throw new RequestException(e);
    		} catch (NoSuchAlgorithmException e) {
    			LogDocumentum.error(e.getMessage(),e);
    			throw new RequestException(e);
    		} finally {
    			// Runs on success and failure alike, releasing the connections of this call's
    			// client.
    			ClientConnectionManager ccm = httpclient.getConnectionManager();
                ccm.shutdown();
            }		
    }


}
