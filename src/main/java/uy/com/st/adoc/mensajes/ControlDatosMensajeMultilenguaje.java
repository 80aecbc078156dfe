package uy.com.st.adoc.mensajes;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import uy.com.st.adoc.mantent.CargarLenguajes;

/**
 * Prepares the multi-language message form by setting the button labels, loading the translations
 * of an existing code and filling the language combo.
 */
public class ControlDatosMensajeMultilenguaje extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		String valorCodigo = getCurrentEntity().getAttribute(LabelsMensaje.LBL_ATT_MML_CODIGO_MSG).getValuesAsString();
		
		//Se asignan las etiquetas de los botones.
		getCurrentEntity().getForm("MSG_MULTI_LANG_ALT").getField(LabelsMensaje.LBL_BTN_ALTA_MSG_MULTI_LENGUAJE).setProperty(6, "Crear Traducci\u00f3n");
		getCurrentEntity().getForm("MSG_MULTI_LANG_ALT").getField(LabelsMensaje.LBL_BTN_PREPARAR_EDICION_MSG_EXISTENTE).setProperty(6, "Modificar Traducci\u00f3n");
		
		//Si ya hay un codigo se cargan los mensajes asociados al mismo.
		if(valorCodigo != null && !valorCodigo.isEmpty()){
			//Se deshabilita campo Codigo.
			getCurrentEntity().getForm("MSG_MULTI_LANG_ALT").getFieldByAttributeName(LabelsMensaje.LBL_ATT_MML_CODIGO_MSG).setProperty(2, true);
			//Se ejecuta verificacion de codigo de mensaje
			VerificarUnicidadMensajePorCodigo verificar = new VerificarUnicidadMensajePorCodigo();
			// Runs only for a non-null, non-empty code. On a new message nothing is loaded and the
			// code field is left as it is.
			verificar.cargarMensajesYLenguajeParaCodigoExistente(valorCodigo, getCurrentConnection(), getCurrentEnvironmentId(), getCurrentEntity());
		}
		
		//Se debe cargar el combo de lenguajes con los lenguajes disponibles.
		CargarLenguajes cargarLenguajes = new CargarLenguajes();
		// The language combo is filled on every run, whether or not a code exists.
		cargarLenguajes.agregarValoresPosibleLenguage(getCurrentEntity(), LabelsMensaje.LBL_ATT_ME_LENGUAJE_TMP, getCurrentConnection(), -1);
		
	} 
}
