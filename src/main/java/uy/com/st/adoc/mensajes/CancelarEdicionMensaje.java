/*
 * Abandons an edit in progress on the MSG_MULTI_LANG_ALT form without saving anything. It empties
 * the temporary language, text and identifier attributes. It then resets the language field and
 * the button properties exactly as ConfirmarEdicionMensaje does after it saves.
 */
package uy.com.st.adoc.mensajes;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class CancelarEdicionMensaje extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		// Se limpian atributos del formulario:
		getCurrentEntity().getAttribute(LabelsMensaje.LBL_ATT_ME_LENGUAJE_TMP).clear();
		getCurrentEntity().getAttribute(LabelsMensaje.LBL_ATT_ME_MENSAJE_TMP).clear();
		getCurrentEntity().getAttribute(LabelsMensaje.LBL_ATT_ME_IDENT_MENSAJE_TMP).clear();
		getCurrentEntity().getForm("MSG_MULTI_LANG_ALT").getFieldByAttributeName(LabelsMensaje.LBL_ATT_ME_LENGUAJE_TMP).setProperty(2, false);
		// The edit and cancel buttons get property 31 set to true and the create button gets
		// false, so the two groups always end up opposite.
		getCurrentEntity().getForm("MSG_MULTI_LANG_ALT").getField(LabelsMensaje.LBL_BTN_EDITAR_MSG_MULTI_LENGUAJE).setProperty(31, true);
		getCurrentEntity().getForm("MSG_MULTI_LANG_ALT").getField(LabelsMensaje.LBL_BTN_CANCELAR_EDITAR_MSG_MULTI_LENGUAJE).setProperty(31, true);
		getCurrentEntity().getForm("MSG_MULTI_LANG_ALT").getField(LabelsMensaje.LBL_BTN_ALTA_MSG_MULTI_LENGUAJE).setProperty(31, false);
		
	}
    
}
