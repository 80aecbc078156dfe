package uy.com.st.adoc.gst_usr_grp_prf;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Form;

/**
 * Clears the file loaded in FIELD_FILE of the FORM_USR_UTILS form of the current process.
 */
public class BorrarArchivoFileInput extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException {
		//Se obtiene el proceso actual
		com.dogma.busClass.object.Process currPro = this.getCurrentProcess();

		Form currForm = currPro.getForm(Labels.FORM_USR_UTILS);

		//Se obtiene el atributo: File Input
		Attribute fileAtt = currForm.getField(Labels.FIELD_FILE).getAttribute();

		//se borra el archivo cargado
		fileAtt.clear();
	}
}
