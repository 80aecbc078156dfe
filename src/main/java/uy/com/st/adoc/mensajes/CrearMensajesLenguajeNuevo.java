/*
 * Creates a new translation for the current message code. It rejects empty text, and through
 * VerificarUnicidadMensajePorCodigo it rejects a language that already has a message for this
 * code. It then copies the language, text and code into a new MSG_MENSAJE entity and persists it.
 * Finally it clears the temporary inputs and reloads the code's messages into the form.
 */
package uy.com.st.adoc.mensajes;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

public class CrearMensajesLenguajeNuevo extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entidadOrigen = getCurrentEntity();
		// The entity is created before validation, but if either check throws, persist is never
		// reached.
		Entity entidad = createEntity("MSG_MENSAJE");
		VerificarUnicidadMensajePorCodigo verificarUnicidadMensajePorCodigo = new VerificarUnicidadMensajePorCodigo();
		//Verificamos si todo es correcto e se debe avisar.
		if(entidadOrigen.getAttribute(LabelsMensaje.LBL_ATT_ME_MENSAJE_TMP).getValuesAsString() == null || entidadOrigen.getAttribute(LabelsMensaje.LBL_ATT_ME_MENSAJE_TMP).getValuesAsString().isEmpty()){
			// A null or empty text string aborts here, before any database lookup runs.
			throw new BusClassException("Error: No ingreso texto en el campo de mensaje a crear.");
		}

		// This check runs only after the text check, so empty text is reported even when the
		// language is also a duplicate.
		if(verificarUnicidadMensajePorCodigo.yaExisteMensajeCodigoLenguaje(entidadOrigen.getAttribute(LabelsMensaje.LBL_ATT_MML_CODIGO_MSG).getValuesAsString(), entidadOrigen.getAttribute(LabelsMensaje.LBL_ATT_ME_LENGUAJE_TMP).getValuesAsString(), getCurrentConnection(), getEnvId())){
			throw new BusClassException("Error: Ya existe una traducci\u00f3n de este mensaje para ese lenguaje.");
		}		
		//Se agrega informacion:
		entidad.getAttribute(LabelsMensaje.LBL_ATT_ME_LENGUAJE).setValue(entidadOrigen.getAttribute(LabelsMensaje.LBL_ATT_ME_LENGUAJE_TMP).getValuesAsString());
		// The text keeps every value through setValues, while the language and code are copied as
		// one string through getValuesAsString.
		entidad.getAttribute(LabelsMensaje.LBL_ATT_ME_MENSAJE).setValues(entidadOrigen.getAttribute(LabelsMensaje.LBL_ATT_ME_MENSAJE_TMP).getValues());
		//Se copia el campo del codigo
		entidad.getAttribute(LabelsMensaje.LBL_ATT_MML_CODIGO_MSG).setValue(entidadOrigen.getAttribute(LabelsMensaje.LBL_ATT_MML_CODIGO_MSG).getValuesAsString());
		entidad.persist();
		
		// Se limpian atributos del formulario:
		entidadOrigen.getAttribute(LabelsMensaje.LBL_ATT_ME_LENGUAJE_TMP).clear();
		// These clears run only after persist returns, so a failed save leaves the user's entries
		// in the form.
		entidadOrigen.getAttribute(LabelsMensaje.LBL_ATT_ME_MENSAJE_TMP).clear();
		
		//Luego de agregado el mensaje se debe actualizar la entidad.
		//Se actaliza informacion del mensaje recupero el codigo
		new VerificarUnicidadMensajePorCodigo().cargarMensajesYLenguajeParaCodigoExistente(entidadOrigen.getAttribute(LabelsMensaje.LBL_ATT_MML_CODIGO_MSG).getValuesAsString(), getCurrentConnection(), getCurrentEnvironmentId(), getCurrentEntity());
	} 
}
