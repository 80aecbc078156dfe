/*
 * Decides whether to send an expediente to an external organism over ARTEE while it is in the
 * EN_OE_POR_FIEE task, and performs that send. executeClass sends only when the next step starts
 * with the external-organism pass value, the send mode is ARTEE, the temporary
 * advances-from-external-organism flag is not true, and FIEE over ARTEE is not disabled in
 * configuration. enviarExpedienteViaARTEE builds the FIEE text through CrearArchivoExportacion,
 * records counts on the entity, derives the year, inciso, executing unit and sequence, fills an
 * EnvioExpedienteVo and calls the PGE service.
 */
package uy.com.st.adoc.fiee.exportacion;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;
import uy.com.st.documentum.pge.artee.EnviarExpediente;
import uy.com.st.documentum.pge.artee.vos.EnvioExpedienteVo;
import uy.com.st.documentum.pge.commonservice.exception.RequestException;

public class DetenerElProcesoPorFIEE extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entidad = this.getCurrentEntity();
		Integer envId = this.getCurrentEnvironmentId();

		if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE) && 
				entidad.getAttribute("EXP_MODO_ENVIO_OE_STR").getValueAsString().equalsIgnoreCase("ARTEE") &&
				!entidad.getAttribute("EXP_TMP_AVANZA_DESDE_ORG_EXT_STR").getValueAsString().equalsIgnoreCase("true") &&				
				!ConfigurationManager.estaDeshabilitadoFIEEARTEE(this.getCurrentConnection(), this.getCurrentEnvironmentId(), this.getCurrentLanguageId(), false)) { 
			
			// Only this task triggers the send, and the null checks keep contexts without a
			// current task or task name from throwing.
			if (this.getCurrentTask() != null && this.getCurrentTask().getTaskName() != null &&
				this.getCurrentTask().getTaskName().equalsIgnoreCase("EN_OE_POR_FIEE") ) {
			
				// The next step is switched to the realize-action value before the send; if the
				// send throws, the exception propagates and the attribute clear at the end is not
				// reached.
				entidad.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_REALIZAR_ACTUACION_VALUE);

				this.enviarExpedienteViaARTEE(this, entidad, envId);
				
				// The configured success text carries an <orgext> placeholder, which is replaced
				// with the external organism's name.
				addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXPORT_ENVIO_EXITOSO_FIEE", this).replace("<orgext>", entidad.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").getValueAsString()));
			}

		}

		/* Limpiamos el atributo */
		entidad.getAttribute("EXP_TMP_AVANZA_DESDE_ORG_EXT_STR").clear();
	}
	
	/**
	 * Fails with BusClassException when the FIEE text cannot be built or exceeds the size limit,
	 * when a long-format number has fewer than four dash-separated parts, when the ARTEE domain
	 * parameter cannot be read, or when the service call fails.
	 */
	public void enviarExpedienteViaARTEE(ApiaAbstractClass aac, Entity entidadExpediente, int envId) throws BusClassException {
		
		ExpedienteVo expVo = new VerificarFirmasExpediente().armarExpedienteVo(entidadExpediente, aac);
		String fiee = null;
		try {
			fiee = new CrearArchivoExportacion().generarArchivoMIMEFIEEContenido(	aac, 
					entidadExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString(),
					entidadExpediente, 
					expVo);
		} catch(Exception exc) {
			throw new BusClassException(exc);
		}
		
		if (fiee == null) {
			throw new BusClassException(
					new MensajeDAO().obtenerMensajePorCodigo("MSG_EXCEPCION_ERROR_GENERANDO_ARCHIVO_FIEE", aac));
		}
		// Records how many actions went into this FIEE text, and stores the current page count as
		// the folios of this ARTEE send.
		entidadExpediente.getAttribute("EXP_CANT_ACT_ENVIADAS_FIEE_STR").setValue(expVo.getActuacionesExpediente().size() + "");
		entidadExpediente.getAttribute("EXP_CANT_FOLIOS_ULTIMO_ENVIO_A_ARTEE_STR").setValue(entidadExpediente.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString());
		
		String [] partesNroExp=null;
		String inciso =null;
		String ue =null;
		String anio =  null;
		String sec = null;
		String anioAnterior;
		String unidadEjecutoraAnterior;
		String incisoAnterior;
		String numeroAnterior;
		String formatoNumExp = null;
		try {
			// A failure to read the number format is only logged: the format stays null, the split
			// branch is skipped, and every part then comes from the entity attributes.
			formatoNumExp = ConfigurationManager.getExpNumeroTramite(
					aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(),
					false);
		}
		catch (Exception de) {
			LogDocumentum.error(de.getMessage(), de);	
		}
		
		String contNumLargoExpediente = "anio-inciso-unidadEjecutora-secuencia";
		
		// The number is split only in the long format and only when it contains dashes; for each
		// part, the entity's own ID attribute takes precedence over the split value when it is not
		// blank.
		if (formatoNumExp!= null && formatoNumExp.equalsIgnoreCase(contNumLargoExpediente) && entidadExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString().contains("-")) {
					
			//partir el nro.expediente para obtener campos
			partesNroExp = entidadExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString().split("-");
			
			// More than four parts are accepted and the extra parts ignored, while fewer than four
			// throw the configured format message.
			if (partesNroExp.length < 4) {
				throw new BusClassException(
						new MensajeDAO().obtenerMensajePorCodigo("MSG_EXCEPCION_ERROR_MAL_FORMATO_NRO_EXPEDIENTE_FIEE", aac));
			}
			
			//obtener anio
			if (entidadExpediente.getAttribute("EXP_ID_ANIO_STR").getValueAsString().trim().equalsIgnoreCase("")) {
				anio = partesNroExp[0];
			}
			else {
				anio = entidadExpediente.getAttribute("EXP_ID_ANIO_STR").getValueAsString();
			}
			
			//inciso
			if (entidadExpediente.getAttribute("EXP_ID_INCISO_STR").getValueAsString().trim().equalsIgnoreCase("")) {
				inciso = partesNroExp[1];
			}
			else {
				inciso = entidadExpediente.getAttribute("EXP_ID_INCISO_STR").getValueAsString();
			}
			
			//unidad ejecutora
			if (entidadExpediente.getAttribute("EXP_ID_UE_STR").getValueAsString().trim().equalsIgnoreCase("")) {			
			    ue = partesNroExp[2];
			}
			else {
				ue = entidadExpediente.getAttribute("EXP_ID_UE_STR").getValueAsString();
			}
			
			//secuencia
			if (entidadExpediente.getAttribute("EXP_ID_SEC_STR").getValueAsString().trim().equalsIgnoreCase("")) {			
			    sec = partesNroExp[3];
			}
			else {
				sec = entidadExpediente.getAttribute("EXP_ID_SEC_STR").getValueAsString();
			}
		}

		//controles de valores nulos
		if (anio == null) {
		    anio = entidadExpediente.getAttribute("EXP_ID_ANIO_STR").getValueAsString();
	    }
	    if (inciso == null) {
		    inciso = entidadExpediente.getAttribute("EXP_ID_INCISO_STR").getValueAsString();
		}
	    if (ue == null) {
		    ue = entidadExpediente.getAttribute("EXP_ID_UE_STR").getValueAsString();
		}
	    if (sec == null) {
		    sec = entidadExpediente.getAttribute("EXP_ID_SEC_STR").getValueAsString();
		}
		
		// Integer parsing drops leading zeros, so an executing unit of "007" becomes "7" and an
		// inciso of "05" becomes "5"; a blank or non-numeric value throws NumberFormatException,
		// which is not converted to BusClassException.
		ue = String.valueOf(Integer.parseInt(ue)); //se envia el numero de unidad ejecutora sin ceros
		
		anio = String.valueOf(Integer.valueOf(anio));
		inciso = String.valueOf(Integer.valueOf(inciso));
		
		// The previous-value fields repeat the current values after normalization, but the
		// sequence is kept exactly as read, without stripping zeros.
		numeroAnterior = sec;
		anioAnterior = anio;
        unidadEjecutoraAnterior = ue;
        incisoAnterior = inciso;
		
		EnvioExpedienteVo envioExpedienteVo = new EnvioExpedienteVo();
		
		envioExpedienteVo.setAnio(anio);
		
		if (anioAnterior != null && !anioAnterior.trim().isEmpty()) {
			envioExpedienteVo.setAnioAnterior(anioAnterior);
		}
		// Confidentiality here, and physical elements below, are flags that are true only for the
		// enumerated value "2"; any other value, including an empty one, gives false.
		envioExpedienteVo.setConfidencial(entidadExpediente.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString().equalsIgnoreCase("2"));
		
        String dominioOrigen = "";
        try {
        	// Unlike a failure to read the number format, a failure to read the domain parameter
        	// stops the send.
        	dominioOrigen = ConfigurationManager.getParameterValue("AD_PRMT_ARTEE_DOMINIO",aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId());
        } catch (DogmaException de) {
        	LogDocumentum.error(de.getMessage(), de);
        	throw new BusClassException(de);
        }
		
		envioExpedienteVo.setDominioOrigen(dominioOrigen);
		envioExpedienteVo.setDominioDestino(entidadExpediente.getAttribute("EXP_ID_ORGANISMO_EXT_STR").getValueAsString());
		envioExpedienteVo.setElementosFisicos(entidadExpediente.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equalsIgnoreCase("2"));
		envioExpedienteVo.setExpediente(fiee);
		envioExpedienteVo.setInciso(inciso);
		
		if (incisoAnterior != null && !incisoAnterior.trim().isEmpty()) {
			envioExpedienteVo.setIncisoAnterior(incisoAnterior);
		}		
		envioExpedienteVo.setNumero(sec);
		envioExpedienteVo.setNumeroAnterior(numeroAnterior);
		envioExpedienteVo.setSeccionDestino(entidadExpediente.getAttribute("EXP_OFICINA_OE_DESTINO_STR").getValueAsString());
		envioExpedienteVo.setSeccionOrigen(entidadExpediente.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").getValueAsString());
		envioExpedienteVo.setSubdominioDestino(entidadExpediente.getAttribute("EXP_ID_MESA_ENTRADA_OE_STR").getValueAsString());		
		envioExpedienteVo.setUnidadEjecutora(ue);
		
		if (unidadEjecutoraAnterior != null && !unidadEjecutoraAnterior.trim().isEmpty()) {
			envioExpedienteVo.setUnidadEjecutoraAnterior(unidadEjecutoraAnterior);
		}
		
		boolean exito = false;
		try {
			// A RequestException from the service becomes a BusClassException carrying its
			// message, while a BusClassException from the call is replaced by the configured
			// connection-error message.
			exito = new EnviarExpediente().callPGEService(envioExpedienteVo, envId);
			
		} catch (RequestException rexc) {
			throw new BusClassException("Error en envío a ARTEE. " + rexc.getMessage());
		} catch(BusClassException exc) {
			throw new BusClassException(
					new MensajeDAO().obtenerMensajePorCodigo("MSG_EXCEPCION_ERROR_CONEXION_ARTEE_ENVIO_FIEE", aac));
		}
		
	}
}
