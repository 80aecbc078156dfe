/*
 * Moves the certificate document uploaded in AD_PRMT_UPLOAD_CERTIFICATED of parameters record 1
 * into the server directory held in AD_PRMT_CERT_DIR_CERTIFICADO, keeping the document's own name,
 * and then shows the full target path to the user. Any failure while reading attributes,
 * downloading or moving is logged and raised as one generic BusClassException.
 */
package uy.com.st.adoc.expedientes.parametros;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import uy.com.st.adoc.log.LogDocumentum;

/**
 * Clase que se encarga de copiar el certificado al file system
 *
 */
public class CopiarCertificadoFileSystem extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException {
		int idDelRegistro = 1;
		Entity entPrmt = this.getEntity("ADPRMT", new Double(idDelRegistro), null);
		try{
			String dirCertificado = entPrmt.getAttribute( "AD_PRMT_CERT_DIR_CERTIFICADO" ).getValueAsString();
			String firstpath = entPrmt.getAttribute( "AD_PRMT_UPLOAD_CERTIFICATED" ).getDocumentValue().download();
			String certName = entPrmt.getAttribute( "AD_PRMT_UPLOAD_CERTIFICATED" ).getDocumentValue().getName();
			File fileCert = new File(firstpath);
			// A file of the same name already in the directory is overwritten. The target is the
			// directory plus "/" plus the name, so a directory ending in a slash gives a doubled
			// separator.
			Files.move(fileCert.toPath(), new File(dirCertificado+"/"+certName).toPath(), StandardCopyOption.REPLACE_EXISTING);
			//borramos el archivo descargado en el file system
			try{
				// After a successful move the downloaded file is already gone, so this delete
				// normally does nothing; any error here is only logged and does not stop the
				// success message.
				new java.io.File(firstpath).delete();
			}catch(Exception ex){
				LogDocumentum.error(ex.getMessage(), ex);
			}
			this.addMessage("El certificado se ha copiado satisfactoriamente en el siguiente directorio del servidor: "+dirCertificado+"/"+certName);
		}catch(Exception ex){
			LogDocumentum.error(ex.getMessage(), ex);
			throw new BusClassException("Ha ocurrido un error al intentar copiar el certificado en el fileSystem");
		}
	}

}
