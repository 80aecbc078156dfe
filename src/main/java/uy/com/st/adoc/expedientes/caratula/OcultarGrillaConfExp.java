/*
 * Chooses which confidentiality and external-organism fields the current task shows. In INICIAR
 * EXPEDIENTE and REALIZAR ACTUACION it sets form property 28 on both confidentiality forms from
 * the confidentiality value and a configuration flag. In EN_ORGANISMO_EXTERNO and EN_OE_POR_FIEE
 * it picks between two CARATULA fields from the selected option. Any other task, or no task,
 * changes nothing.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.log.LogDocumentum;

public class OcultarGrillaConfExp extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		if (getCurrentTask() != null && getCurrentTask().getTaskName() != null && 
				(getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE") ||
				getCurrentTask().getTaskName().equals("REALIZAR ACTUACION"))) {
			Entity entActual = getCurrentEntity(); // Entidad actual

			// Obtenemos el valor del atributo
			String strNuevaConf = entActual.getAttribute(
					"EXP_CONFIDENCIALIDAD_ENUM").getValueAsString();

			boolean blnMostrarFormUsuarios = true;

			// Value "1" or an empty value yields true, anything else false. The result goes to the
			// hidden property below, so true hides the forms.
			if (strNuevaConf.equalsIgnoreCase("1") ||
				strNuevaConf.isEmpty()) {
				blnMostrarFormUsuarios = true;
			} else {
				blnMostrarFormUsuarios = false;
			}

			int propFormHidden = 28;

			Form conf = null;
			Form confTab = null;

			// If either form is missing, the error is logged and both forms keep their state,
			// because the null check below requires both.
			try {
				conf = entActual.getForm("FRM_CONFIDENCIALIDAD");
				confTab = entActual.getForm("TAB_FRM_CONFIDENCIALIDAD");

			} catch (BusClassException e) {
				LogDocumentum.error(e.getMessage(), e);
			}

			// The configuration flag forces both forms hidden whatever the confidentiality value;
			// value "2" with the flag true still hides them.
			boolean ocultarTabAccesoRestringido=ConfigurationManager.ocultarTabAccesoRestringidoEnExpedientes(getCurrentConnection(), getCurrentEnvironmentId(),
					getCurrentLanguageId(), false);
			if (conf != null && confTab != null) {
				conf.setFormProperty(propFormHidden, blnMostrarFormUsuarios || ocultarTabAccesoRestringido);
				confTab.setFormProperty(propFormHidden, blnMostrarFormUsuarios || ocultarTabAccesoRestringido);
			}
		}else if (getCurrentTask() != null && getCurrentTask().getTaskName() != null &&
				(getCurrentTask().getTaskName().equals("EN_ORGANISMO_EXTERNO") || 
						getCurrentTask().getTaskName().equals("EN_OE_POR_FIEE")))
		{
			Form form = getCurrentEntity().getForm("CARATULA");
			
			// "adjuntarfolios" shows the folio document field and hides the page number,
			// "cantidadfolios" does the reverse, both matched ignoring case.
			if (getCurrentEntity().getAttribute("EXP_CHECK_ADJUNTAR_ARCHIVOS_REC_OE_STR").getValueAsString().equalsIgnoreCase("adjuntarfolios"))
			{
				form.getFieldByAttributeName("EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR").setProperty(31, false);
				form.getFieldByAttributeName("EXP_NRO_PAGINA_ORG_EXT_STR").setProperty(31, true);
			}else if(getCurrentEntity().getAttribute("EXP_CHECK_ADJUNTAR_ARCHIVOS_REC_OE_STR").getValueAsString().equalsIgnoreCase("cantidadfolios"))
			{
				form.getFieldByAttributeName("EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR").setProperty(31, true);
				form.getFieldByAttributeName("EXP_NRO_PAGINA_ORG_EXT_STR").setProperty(31, false);
			}else // ninguno de los 2 seleccionados, oculto los 2;
			{
				form.getFieldByAttributeName("EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR").setProperty(31, true);
				form.getFieldByAttributeName("EXP_NRO_PAGINA_ORG_EXT_STR").setProperty(31, true);

			}

		}
	}
}
