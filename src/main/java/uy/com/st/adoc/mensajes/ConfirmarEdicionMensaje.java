package uy.com.st.adoc.mensajes;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

/**
 * Saves the edited text into the existing message entity whose identifier was stored in the
 * temporary identifier attribute.
 */
public class ConfirmarEdicionMensaje extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		String identificadorTexto = getCurrentEntity().getAttribute(LabelsMensaje.LBL_ATT_ME_IDENT_MENSAJE_TMP).getValueAsString();
		// An empty or non-numeric identifier makes Double.valueOf throw NumberFormatException,
		// which is not a BusClassException. A null identifier throws NullPointerException.
		Double identificadorMensaje = Double.valueOf(identificadorTexto);
		//Obtengo mensaje existente
		Entity entidad = getEntity("ME", identificadorMensaje, null);
		//Limpiamos mensaje anterior
		entidad.getAttribute(LabelsMensaje.LBL_ATT_ME_MENSAJE).clear();  
		//Copiamos mensaje nuevo
		entidad.getAttribute(LabelsMensaje.LBL_ATT_ME_MENSAJE).setValues(getCurrentEntity().getAttribute(LabelsMensaje.LBL_ATT_ME_MENSAJE_TMP).getValues());
		//Se actualiza el mensaje
		entidad.persist();
		//Se actaliza informacion del mensaje recupero el codigo
		new VerificarUnicidadMensajePorCodigo().cargarMensajesYLenguajeParaCodigoExistente(getCurrentEntity().getAttribute(LabelsMensaje.LBL_ATT_MML_CODIGO_MSG).getValueAsString(), getCurrentConnection(), getCurrentEnvironmentId(), getCurrentEntity());
		
		// Se limpian atributos del formulario:
		getCurrentEntity().getAttribute(LabelsMensaje.LBL_ATT_ME_LENGUAJE_TMP).clear();
		// The temporary attributes are cleared only after their values were copied into the
		// entity.
		getCurrentEntity().getAttribute(LabelsMensaje.LBL_ATT_ME_MENSAJE_TMP).clear();
		getCurrentEntity().getAttribute(LabelsMensaje.LBL_ATT_ME_IDENT_MENSAJE_TMP).clear();
		
		//Se debe re-habilitar y seleccionable el label, dehabilitar y limpiar el mismo.
		getCurrentEntity().getForm("MSG_MULTI_LANG_ALT").getFieldByAttributeName(LabelsMensaje.LBL_ATT_ME_LENGUAJE_TMP).setProperty(2, false);
		//Dehabilitamos el boton de Editar Mensaje
		getCurrentEntity().getForm("MSG_MULTI_LANG_ALT").getField(LabelsMensaje.LBL_BTN_EDITAR_MSG_MULTI_LENGUAJE).setProperty(31, true);
		getCurrentEntity().getForm("MSG_MULTI_LANG_ALT").getField(LabelsMensaje.LBL_BTN_CANCELAR_EDITAR_MSG_MULTI_LENGUAJE).setProperty(31, true);
		getCurrentEntity().getForm("MSG_MULTI_LANG_ALT").getField(LabelsMensaje.LBL_BTN_ALTA_MSG_MULTI_LENGUAJE).setProperty(31, false);
	}

}
