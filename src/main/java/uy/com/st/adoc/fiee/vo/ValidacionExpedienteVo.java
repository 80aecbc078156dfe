package uy.com.st.adoc.fiee.vo;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Collects the result of each signature check for an expediente and turns them into an HTML table
 * for the user.
 */
public class ValidacionExpedienteVo {

	private ArrayList<ValidacionFirmaVo> arregloValidacion = new ArrayList<ValidacionFirmaVo>();
	private boolean esValidoExpediente = true;
	
	/**
	 * Obtiene el arreglo de métricas sobre la validación de firmas del expediente
	 * @return El arreglo de validaciones de firmas
	 */
	public ArrayList<ValidacionFirmaVo> obtenerArregloValidacion () {
		// Returns the internal list itself, so changes made by the caller affect later checks.
		return arregloValidacion;
	}
	
	/**
	 * Agrega la validación de una firma puntual
	 * @param vfv La validación de la firma
	 */
	public void agregarValidacion (ValidacionFirmaVo vfv) {
		// Las validaciones nulas se ignoran
		if (vfv != null) {
			arregloValidacion.add(vfv);
		}
	}
	
	/**
	 * Actualiza el valor de validez total de la validación del expediente
	 * @param val La validez a combinar con la validez actual
	 */
	public void modificarValidacionExpediente (boolean val) {
		// Logical AND: once false, later calls cannot set it back to true. Only
		// chequearValidezTotalExpediente resets it.
		esValidoExpediente = esValidoExpediente && val;
	} 
	
	/**
	 * Devuelve la validez total del expediente
	 * @return true, el expediente tiene todas las firmas validadas; false, de lo contrario
	 */
	public boolean esValidoExpediente () {
		return esValidoExpediente;
	}
	
	/**
	 * Recorre todas las métricas generadas por cada firma aplicada al expediente
	 * @return true, el expediente tiene todas las firmas validadas; false, de lo contrario
	 */
	public boolean chequearValidezTotalExpediente () {
		// Overwrites any value set through modificarValidacionExpediente. The result depends only
		// on the list, and an empty list gives true.
		esValidoExpediente = true;
		for (int i=0; i<arregloValidacion.size(); i++) {
			esValidoExpediente = esValidoExpediente && arregloValidacion.get(i).isEsValida();
		} 
		return esValidoExpediente;		
	}
	
	/**
	 * Recorre el Mensaje de validación total de firmas, por cada firma aplicada al expediente, indicando si es correcta ó no.
	 * @param aac La ApiaAbstractClass sobre la cual se recorta en multi-idioma
	 * @return El String a mostrar al usuario
	 * @throws BusClassException 
	 */
	public String obtenerMensajeValidacionExpediente (ApiaAbstractClass aac) throws BusClassException {
		StringBuffer sb = new StringBuffer();
		sb.append("<TABLE " +
				  "WIDTH=98% " +
				  "HEIGHT=100% " +
				  "BORDER=0 " +
				  "CELLSPACING=2 " +
				  "CELLPADDING=2 " +
				  "align=center >");         // Configuracion de la tabla	
		sb.append("<TR>");                   // Comienzo de la primera fila
		sb.append("<TD WIDTH=70% align=center><FONT " +
				                   "color=black " +
				                   "face=Verdana " +
				                   "size=2><b>");
		    sb.append(new MensajeDAO().obtenerMensajePorCodigo("MSG_VAL_EXPEDIENTE_MSG_1",aac) + " ");
			// This call also recomputes and stores the overall flag as a side effect.
			if (!chequearValidezTotalExpediente()) {
				sb.append(new MensajeDAO().obtenerMensajePorCodigo("MSG_VAL_EXPEDIENTE_NO_ES_VALIDO",aac));
				sb.append("</b></FONT></TD>");
				try {
					// If the server address or context path cannot be read, the error is logged
					// and the image cell is left out. The message is still returned.
					sb.append("<TD WIDTH=50 align=center><img id=firma src='" + ConfigurationManager.getServerAddress(aac.getCurrentEnvironmentId().intValue(), aac.getCurrentLanguageId().intValue()) + ConfigurationManager.getContextPath(aac.getCurrentEnvironmentId().intValue(), aac.getCurrentLanguageId().intValue(),Boolean.FALSE) + "/expedientes/validarFirma/img/Certificado-Invalido-Modific.png'></TD>");
				} catch (DogmaException de) {
					LogDocumentum.error(de.getMessage(), de);
				}
				// Only the invalid signatures get a row here; valid ones are not listed.
				for (int i=0; i<arregloValidacion.size(); i++) {  // Agrego las firmas inválidas
					if (arregloValidacion.get(i).isEsValida()== false) {
						sb.append("<TR>");                        // Comienzo de una fila
						sb.append("<TD align=left><FONT " +
				                   "color=black " +
			                       "face=Verdana " +
			                       "size=1>");
				    	sb.append(arregloValidacion.get(i).getMensajeValidacion(aac));
						sb.append("</FONT></TD>");
						sb.append("</TR>");                       // Finaliza una fila
					}
				} 
			} else { // Armar el mensaje
				sb.append(new MensajeDAO().obtenerMensajePorCodigo("MSG_VAL_EXPEDIENTE_ES_VALIDO",aac));
				sb.append("</b></FONT></TD>");
				try {
					sb.append("<TD WIDTH=50 align=center><img id=firma src='" + ConfigurationManager.getServerAddress(aac.getCurrentEnvironmentId().intValue(), aac.getCurrentLanguageId().intValue()) + ConfigurationManager.getContextPath(aac.getCurrentEnvironmentId().intValue(), aac.getCurrentLanguageId().intValue(), Boolean.FALSE) + "/expedientes/validarFirma/img/Certificado-OK.png'></TD>");
				} catch (DogmaException de) {
					LogDocumentum.error(de.getMessage(), de);
				}
			}
		sb.append("</TR>"); // Finaliza la primera fila
		sb.append("</TABLE>");
		return sb.toString();
	}
	
	
}
