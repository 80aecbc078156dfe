/*
 * Adapts the current form to the certificate storage choice in AD_PRMT_ALMACENA_CERTIFICADO_EN_BD.
 * Value "2" and value "1" set opposite flags for properties 31 and 7 on the certificate directory
 * field and for property 31 on the copy button. Any other value leaves the form as it was.
 */
package uy.com.st.adoc.expedientes.parametros;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class OcultarMostrarParamSegunMetodoAlmacenamientoCertificado extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException {
		String metodoAlmacenamiento = this.getCurrentEntity().getAttribute( "AD_PRMT_ALMACENA_CERTIFICADO_EN_BD" ).getValueAsString();
		int prop = 31;
		int propReq = 7;
		if (metodoAlmacenamiento.equals("2")){
			//el certificado se almacenará en el file system, por lo tanto se necesita el directorio del SO donde se ubicará el mismo
			this.getCurrentForm().getFieldByAttributeName("AD_PRMT_CERT_DIR_CERTIFICADO").setProperty(prop, true);
			this.getCurrentForm().getFieldByAttributeName("AD_PRMT_CERT_DIR_CERTIFICADO").setProperty(propReq, false);
			this.getCurrentForm().getField("BTN_COPIAR_CERT_FILE_SYS").setProperty(prop, true);
		}else if (metodoAlmacenamiento.equals("1")){
			// This branch sets exactly the inverse of the "2" branch, so switching the choice back
			// and forth restores the earlier field state.
			this.getCurrentForm().getFieldByAttributeName("AD_PRMT_CERT_DIR_CERTIFICADO").setProperty(prop, false);
			this.getCurrentForm().getFieldByAttributeName("AD_PRMT_CERT_DIR_CERTIFICADO").setProperty(propReq, true);
			this.getCurrentForm().getField("BTN_COPIAR_CERT_FILE_SYS").setProperty(prop, false);
		}
		
	}

}
