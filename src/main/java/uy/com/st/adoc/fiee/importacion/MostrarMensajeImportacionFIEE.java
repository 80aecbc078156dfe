package uy.com.st.adoc.fiee.importacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

/**
 * Muestra como mensaje el contenido del atributo EXP_COM_DOC_FIS_TEMP_STR, si no está vacío.
 *
 */
public class MostrarMensajeImportacionFIEE extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {

		Entity entidad = this.getCurrentEntity();

		// No message is added when the attribute holds nothing; when it has several values, they
		// are joined into one message.
		if (!entidad.getAttribute("EXP_COM_DOC_FIS_TEMP_STR").isEmpty()) {
			this.addMessage(entidad.getAttribute("EXP_COM_DOC_FIS_TEMP_STR").getValuesAsString());
		}
	}

}
