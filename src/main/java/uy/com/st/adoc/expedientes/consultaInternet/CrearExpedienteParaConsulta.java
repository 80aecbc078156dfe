/*
 * Creates an expediente for a consulta when its next-step attribute holds the create-expediente
 * action, and links the two by storing the new expediente id in CNS_NRO_EXP_ASOCIADO_STR.
 * obtenerDatosCaratula maps entity attributes onto a CaratulaExpedienteVo, and
 * HelperExpedientes.crearExpediente creates the expediente from it. The user is then shown a
 * message with the new id placed between two stored message texts.
 */
package uy.com.st.adoc.expedientes.consultaInternet;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.CaratulaExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CrearExpedienteParaConsulta extends ApiaAbstractClass {
	protected void executeClass() throws BusClassException {
		Entity entActual = this.getCurrentEntity();
		String strAccion = entActual
				.getAttribute("CNS_PROXIMO_PASO_STR")
				.getValueAsString();

		if (strAccion.equalsIgnoreCase(ConstantesConsulta.ACC_CREAR_EXPEDIENTE)) {
			CaratulaExpedienteVo caratula = this.obtenerDatosCaratula(entActual);
			caratula.Origen = "CONSULTA";

			// Records whether the id has reached the entity; once it has, a later DogmaException
			// is only logged, so a failure building the message does not fail the class after the
			// expediente exists.
			boolean blnNroGuardado = false;
			try {
				HelperExpedientes hlpExpediente = new HelperExpedientes();

				String strIdExpediente = hlpExpediente.crearExpediente(this,
						caratula, this.getEnvId());
				entActual.getAttribute("CNS_NRO_EXP_ASOCIADO_STR")
						.setValue(strIdExpediente);
				blnNroGuardado = true;

				String strMensajeCreacion = (new MensajeDAO()
						.obtenerMensajePorCodigo(
								"MSG_CREACION_EXPEDIENTE_1", this))
						+ strIdExpediente
						+ (new MensajeDAO().obtenerMensajePorCodigo(
								"MSG_CREACION_EXPEDIENTE_2", this));

				this.addMessage(strMensajeCreacion);
			} catch (NumberFormatException e) {
				// A malformed number always fails the class, whether or not the id was already
				// stored.
				LogDocumentum.error(e.getMessage(), e);
				throw new BusClassException(e);
			} catch (DogmaException e) {
				LogDocumentum.error(e.getMessage(), e);
				if (!blnNroGuardado) {
					throw new BusClassException(e);
				}
			} 
		}
	}

	private CaratulaExpedienteVo obtenerDatosCaratula(Entity pEntActual)
			throws BusClassException {
		Util oUtil = new Util();
		try {
			CaratulaExpedienteVo caratula = new CaratulaExpedienteVo();

			caratula.NroDocOrigen = pEntActual
					.getAttribute("CNS_ID_STR")
					.getValueAsString();
			caratula.Fecha = pEntActual
					.getAttribute("EXP_FECHA_CREACION_STR")
					.getValueAsString();
			
			HelperExpedientes hE = new HelperExpedientes();
			caratula.OficinaOrigen = hE.obtenerOficinaFormateada(pEntActual
					.getAttribute("EXP_OFICINA_ORIGEN_ENUM")
					.getValueAsString());
			caratula.TipoExpediente = pEntActual
					.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM")
					.getValueAsString();
			// The asunto is stored upper-cased on the carátula.
			caratula.Asunto = pEntActual
					.getAttribute("EXP_ASUNTO_STR")
					.getValueAsString().toUpperCase();
			// Titular and sub-titular enum values pass through formatearStringNumerico, just as
			// the office passes through obtenerOficinaFormateada above.
			caratula.Titular = oUtil
					.formatearStringNumerico(pEntActual.getAttribute(
							"EXP_TIPO_TITULAR_ENUM")
							.getValueAsString());
			caratula.SubTitular = oUtil.formatearStringNumerico(pEntActual
					.getAttribute(
							"EXP_SUB_TIPO_TITULAR_ENUM")
					.getValueAsString());
			caratula.Prioridad = pEntActual
					.getAttribute("EXP_PRIORIDAD_ENUM")
					.getValueAsString();
			caratula.Confidencial = pEntActual.getAttribute(
					"EXP_CONFIDENCIALIDAD_ENUM")
					.getValueAsString();
			caratula.TieneDocumentoFisico = pEntActual.getAttribute(
					"EXP_DOCUMENTO_FISICO_NUM")
					.getValueAsString();

			return caratula;
		} catch (BusClassException e) {
			throw e;
		} catch (Exception e) {
			// Unexpected failures while reading attributes are wrapped, so this method only throws
			// BusClassException.
			throw new BusClassException(e);
		}
	}
}
