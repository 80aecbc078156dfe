/*
 * Sets field properties on the INVOCACION_DE_PROCESOS form of the current entity, and clears
 * attribute values, depending on whether the process to invoke is local or external. For external
 * processes it also depends on the chosen send medium. Each field that the comments call shown or
 * hidden gets the same property pair, and the attributes of fields being hidden are cleared so
 * they keep no stale data.
 */
package uy.com.st.adoc.expedientes.invocacionProcesos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

public class MostrarCamposProcesoAInvocar extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entActual=super.getCurrentEntity();

		// The value is compared as text: "2" takes the local branch and "1" the external one. Any
		// other value, including an empty one, leaves every field property and attribute as it
		// was.
		String esLocal=entActual.getAttribute("INV_PRO_ES_PROCESO_LOCAL_STR").getValueAsString();

		// Local
		if (esLocal.equals("2")) {
			
			// Muestro "INV_PRO_PROCESO"
			entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
					"INV_PRO_PROCESO"
			).setProperty(7, true);
			// In this class, properties 7 and 31 are always set together on a field, and always
			// with opposite boolean values.
			entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
					"INV_PRO_PROCESO"
			).setProperty(31, false);
			
			// Oculto "INV_PRO_NOM_PROC_EXTERNO_STR"
			entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
					"INV_PRO_NOM_PROC_EXTERNO_STR"
			).setProperty(7, false);
			entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
					"INV_PRO_NOM_PROC_EXTERNO_STR"
			).setProperty(31, true);
			
			// Oculto "INV_PRO_URL_STR"
			entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
					"INV_PRO_URL_STR"
			).setProperty(7, false);
			entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
					"INV_PRO_URL_STR"
			).setProperty(31, true);
			
			// Oculto "INV_PRO_MEDIO_DE_ENVIO_STR"
			entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
					"INV_PRO_MEDIO_DE_ENVIO_STR"
			).setProperty(7, false);
			entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
					"INV_PRO_MEDIO_DE_ENVIO_STR"
			).setProperty(31, true);
			
			// Oculto "INV_PRO_CORREO_STR"
			entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
					"INV_PRO_CORREO_STR"
			).setProperty(7, false);	
			entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
					"INV_PRO_CORREO_STR"
			).setProperty(31, true);
			
			// The four attributes that only apply to external processes are emptied. Switching
			// from external to local therefore drops any name, URL, mail or send medium entered
			// before.
			entActual.getAttribute("INV_PRO_NOM_PROC_EXTERNO_STR").clear();
			entActual.getAttribute("INV_PRO_URL_STR").clear();
			entActual.getAttribute("INV_PRO_CORREO_STR").clear();
			entActual.getAttribute("INV_PRO_MEDIO_DE_ENVIO_STR").clear();
			
		}
		// Externo
		else if (esLocal.equals("1")) {
			
			// Oculto "INV_PRO_PROCESO"
			entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
					"INV_PRO_PROCESO"
			).setProperty(7, false);
			entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
					"INV_PRO_PROCESO"
			).setProperty(31, true);

			// Muestro "INV_PRO_NOM_PROC_EXTERNO_STR"
			entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
					"INV_PRO_NOM_PROC_EXTERNO_STR"
			).setProperty(7, true);
			entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
					"INV_PRO_NOM_PROC_EXTERNO_STR"
			).setProperty(31, false);
			
			// Muestro "INV_PRO_MEDIO_DE_ENVIO_STR"
			entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
					"INV_PRO_MEDIO_DE_ENVIO_STR"
			).setProperty(7, true);
			entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
					"INV_PRO_MEDIO_DE_ENVIO_STR"
			).setProperty(31, false);
			
			// Only the local process attribute is cleared here. The send medium read next is
			// untouched, so the choice between mail and URL still sees the user's value.
			entActual.getAttribute("INV_PRO_PROCESO").clear();
			
			// Si es correo, muestro Correo y oculto Url.
			String esCorreo=entActual.getAttribute("INV_PRO_MEDIO_DE_ENVIO_STR").getValueAsString();
			// The medium must match exactly, accent included. If it is empty, for example because
			// an earlier local pass cleared it, neither case runs, so the URL and mail fields keep
			// whatever properties and values they already had.
			if (esCorreo.equals("Correo Electrónico")) {
				
				// Oculto "INV_PRO_URL_STR"
				entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
						"INV_PRO_URL_STR"
				).setProperty(7, false);
				entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
						"INV_PRO_URL_STR"
				).setProperty(31, true);
				
				// Muestro "INV_PRO_CORREO_STR"
				entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
						"INV_PRO_CORREO_STR"
				).setProperty(7, true);	
				entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
						"INV_PRO_CORREO_STR"
				).setProperty(31, false);
			
				entActual.getAttribute("INV_PRO_URL_STR").clear();
			}
			// Si es webService, muestro Url y oculto Correo.
			else if (esCorreo.equals("Web-Service")) {
		
				// Muestro "INV_PRO_URL_STR"
				entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
						"INV_PRO_URL_STR"
				).setProperty(7, true);
				entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
						"INV_PRO_URL_STR"
				).setProperty(31, false);
				
				// Oculto "INV_PRO_CORREO_STR"
				entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
						"INV_PRO_CORREO_STR"
				).setProperty(7, false);	
				entActual.getForm("INVOCACION_DE_PROCESOS").getFieldByAttributeName(
						"INV_PRO_CORREO_STR"
				).setProperty(31, true);

				// In each medium branch, only the attribute of the field being hidden is cleared;
				// the field being shown keeps its value.
				entActual.getAttribute("INV_PRO_CORREO_STR").clear();
			}
		}
	}

}
