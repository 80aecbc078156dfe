/*
 * Shows a received cover sheet as an embedded PDF when the file has no subject and came through
 * FIEE, and clears the embed otherwise. In the first case it sets form property 28 on CARATULA and
 * hides the embedded lock button. In the two external-organism tasks it also unhides three
 * reception fields. Otherwise it blanks the embed markup and sets property 28 on CARATULA_EMBEBIDA
 * and property 4 on those three fields.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Task;

public class MostrarPDFCaratulaRecibida extends ApiaAbstractClass {
	protected void executeClass() throws BusClassException {
		Entity entidadExpediente = getCurrentEntity();
		Task task = getCurrentTask();
		// Both conditions must hold; the FIEE flag is matched ignoring case, so "TRUE" also
		// qualifies.
		if (entidadExpediente.getAttribute("EXP_ASUNTO_STR").isEmpty()
				&& entidadExpediente.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").getValuesAsString().equalsIgnoreCase("true")) {
			entidadExpediente.getForm("CARATULA").setFormProperty(28, true);
			Form caratulaEmbebida = entidadExpediente.getForm("CARATULA_EMBEBIDA");
			caratulaEmbebida.getField("BTN_BLOQUEAR_CAMPOS_EMB").setProperty(31, true);
			String nroExp = entidadExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			// For nroExp "45" the name is "Caratula-45.pdf", requested from the DownloadServlet
			// under the application root with tipo=ARCHIVO and the same number.
			String archivoAMostrar = new StringBuilder("Caratula-").append(nroExp).append(".pdf").toString();
			String embed = new StringBuilder("<table><tr><td>&nbsp;</td></tr></table><embed src=\"")
					.append(Parameters.ROOT_PATH).append("/DownloadServlet?tipo=ARCHIVO&nroExp=").append(nroExp)
					.append("&nameArchivo=").append(archivoAMostrar)
					.append("#toolbar=0&amp;navpanes=0&amp;scrollbar=0\" width=\"80%\" height=\"600\"></embed>")
					.toString();
			caratulaEmbebida.getField("PDF_CARATULA_EMBEBIDA").setProperty(6, embed);
			if (task.getTaskName().equals("EN_ORGANISMO_EXTERNO") || task.getTaskName().equals("EN_OE_POR_FIEE")) {
				caratulaEmbebida.getFieldByAttributeName("EXP_NRO_PAGINA_ORG_EXT_STR").setProperty(31, false);
				caratulaEmbebida.getFieldByAttributeName("EXP_OFICINA_RECEPTORA_DE_OOEE_STR").setProperty(31, false);
				caratulaEmbebida.getFieldByAttributeName("EXP_OOEE_ORIGEN_EXP_STR").setProperty(31, false);
			}
		} else {
			// An empty string removes any PDF embedded by an earlier run.
			entidadExpediente.getForm("CARATULA_EMBEBIDA").getField("PDF_CARATULA_EMBEBIDA").setProperty(6, "");
			entidadExpediente.getForm("CARATULA_EMBEBIDA").setFormProperty(28, true);
			entidadExpediente.getForm("CARATULA_EMBEBIDA").getFieldByAttributeName("EXP_NRO_PAGINA_ORG_EXT_STR").setProperty(4, true);
			entidadExpediente.getForm("CARATULA_EMBEBIDA").getFieldByAttributeName("EXP_OFICINA_RECEPTORA_DE_OOEE_STR").setProperty(4, true);
			entidadExpediente.getForm("CARATULA_EMBEBIDA").getFieldByAttributeName("EXP_OOEE_ORIGEN_EXP_STR").setProperty(4, true);
		}
	}
}
