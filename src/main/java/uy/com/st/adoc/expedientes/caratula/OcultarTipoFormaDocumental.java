/*
 * Shows the documentary-form field of CARATULA only when configuration enables documentary forms,
 * and the OID field only when it holds a non-empty value, hiding each otherwise.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.log.LogDocumentum;

public class OcultarTipoFormaDocumental extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {

		Entity entidad= getCurrentEntity();
		int langId=1;
		// Language 1 is used when the session has none.
		if(getCurrentLanguageId()!=null){
			langId=getCurrentLanguageId();
		}
		// Both fields are updated inside the try, so a DogmaException from the configuration
		// lookup is logged and leaves both fields as they were.
		try {
			String usaFormaDoc = ConfigurationManager.getUseDocForms(
					getCurrentEnvironmentId(), langId, false);
			
			Form caratula = entidad.getForm("CARATULA");
			Field fd = caratula.getFieldByAttributeName("EXP_FORMA_DOCUMENTAL_STR");
			int propH=31;
			if (usaFormaDoc != null && usaFormaDoc.equals("true")){
				fd.setProperty(propH, false);
			}else{
				fd.setProperty(propH, true);
			}
			Field fOID = caratula.getFieldByAttributeName("EXP_OID_STR");
			// The OID stays hidden when its value is null or its string form is empty.
			if (fOID.getAttribute().getValue() != null && (!fOID.getAttribute().getValueAsString().equals("")) ) {
				fOID.setProperty(propH, false);
			}else{
				fOID.setProperty(propH, true);
			}
		
		} catch (DogmaException e) {
			LogDocumentum.error(e.getMessage(), e);
		}
	}

}
