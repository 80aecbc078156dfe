/*
 * Copies the initial folio count into EXP_NRO_PAGINA_MIG_STR, choosing by how many actuación dates
 * the history holds and by the migration flags. It then clears that value for a file that is both
 * migrated and being migrated. A blank count becomes 0 and a non-numeric one aborts with a
 * message.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CopiarNroFoliosIniciales extends ApiaAbstractClass {
	// ---------------------------------------------------
	// Implementación del método abstracto
	// ---------------------------------------------------
	@Override
	protected void executeClass() throws BusClassException {
		// obtiene el expediente
		Entity entidad = getCurrentEntity();
		
		String ret = null;
		Attribute att = entidad.getAttribute("EXP_HIS_ACTUACION_FECHA_STR");

		ret = entidad.getAttribute("EXP_CANTIDAD_FOLIOS_INICIALES_STR").getValueAsString();
		// The count is trimmed before the checks, so a value made only of spaces counts as blank
		// and becomes 0.
		ret = ret.trim();
		if (ret.equalsIgnoreCase(""))
			ret = "0";
		else if (!Util.isNumeric(ret))
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NUM_DOC_FISICA_DEBE_SER_NUMERICO", this));
		
		// With zero or one history date the attribute is replaced by the validated count; a null
		// history attribute skips both of these branches.
		if (att != null && (att.getValues() == null || att.getValues().isEmpty())){
			entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
			entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(ret);
			} 
		else if (att != null && att.getValues() != null && !att.getValues().isEmpty() && (att.getValues().size() < 2)){
			entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
			entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(ret);
			}
		else if((entidad.getAttribute("EXP_MIGRADO_STR").getValueAsString().equals("Sí") || entidad.getAttribute("EXP_MIGRADO_STR").getValueAsString().equals("SI"))
				&& (entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValuesAsString().trim().isEmpty())) {
			// With two or more dates, only a migrated file (Sí or SI) with a blank page value gets
			// the raw attribute value, untrimmed and without the 0 default.
			entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue((entidad.getAttribute("EXP_CANTIDAD_FOLIOS_INICIALES_STR").getValueAsString()));
			}
		
		String siendoMigrado = entidad.getAttribute("EXP_SIENDO_MIGRADO_STR").getValueAsString();
		// A blank flag skips the reset; both flags must read Sí or, ignoring case and surrounding
		// spaces, SI.
		if (!siendoMigrado.equals("")) {
			if((entidad.getAttribute("EXP_SIENDO_MIGRADO_STR").getValueAsString().equals("Sí") || 
					 entidad.getAttribute("EXP_SIENDO_MIGRADO_STR").getValueAsString().trim().equalsIgnoreCase("SI"))
					 && (entidad.getAttribute("EXP_MIGRADO_STR").getValueAsString().equals("Sí") || 
					 entidad.getAttribute("EXP_MIGRADO_STR").getValueAsString().trim().equalsIgnoreCase("SI"))) {
				entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
				entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue("");
				}
			}
	}
}
