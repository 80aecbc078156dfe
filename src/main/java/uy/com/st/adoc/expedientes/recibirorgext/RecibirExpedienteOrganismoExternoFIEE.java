package uy.com.st.adoc.expedientes.recibirorgext;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.lowagie.text.pdf.PdfReader;

import java.io.IOException;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.AsignarSuplenteDao;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Records receipt of a file from an external body. It is skipped entirely when the next step
 * starts with "DESHACER_PASE".
 */
public class RecibirExpedienteOrganismoExternoFIEE extends ApiaAbstractClass {
	
	protected void executeClass() throws BusClassException {

		Entity entity = getCurrentEntity();

		MensajeDAO mensajeDao = new MensajeDAO();

		if (!entity.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith("DESHACER_PASE")) {

			String oficinaOrigen = entity.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString();

			// If no origin office is set yet, it is filled with the name looked up from the pass's
			// origin office.
			if ((oficinaOrigen == null) || (oficinaOrigen.equalsIgnoreCase(""))) {

			    String nameOrigenPase = "";
			    try {
			        nameOrigenPase = new AsignarSuplenteDao().nombreDeOficina(entity.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").getValueAsString(), getCurrentConnection());
			    } catch (SQLException sqe) {
                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_OBTENER_OFICINA_OE", this));
                }
				entity.getAttribute("EXP_OFICINA_ORIGEN_ENUM").clear();
				entity.getAttribute("EXP_OFICINA_ORIGEN_ENUM").setValue(nameOrigenPase);
			}

			String strOfRecibe = entity.getAttribute("EXP_OFICINA_RECEPTORA_DE_OOEE_STR").getValueAsString();
			String strOoEeOrig = entity.getAttribute("EXP_OOEE_ORIGEN_EXP_STR").getValueAsString();

			String strNroPagina = entity.getAttribute("EXP_NRO_PAGINA_ORG_EXT_STR").getValueAsString();

			// Modo de ingreso de folios nuevos: "adjuntarfolios" (PDF adjunto) o "cantidadfolios" (último folio de papel)
			String seEligioAdjuntarFoliosNuevos = entity.getAttribute("EXP_CHECK_ADJUNTAR_ARCHIVOS_REC_OE_STR").getValueAsString();

			// This is a sentinel. Both accepted modes overwrite it, and any other mode throws.
			int nroPagRecibida = -1;
			// Obtener el número de página enviada en el último paso.
			int nroPagEnviada = Integer.parseInt(entity.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValueAsString(entity.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues().size()-1)) + 1;

			if ((seEligioAdjuntarFoliosNuevos != null) && seEligioAdjuntarFoliosNuevos.equalsIgnoreCase("adjuntarfolios")) {

				if (entity.getAttribute("EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR").getDocumentValue() == null ){
					throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_ERROR_NO_SE_ADJUNTARON_FOLIOS_NUEVOS_TXT", this));
				}

				int cantidadFoliosExpRecibido = 0;

				// Descargo el documento de folios adjuntos
				String pdfFoliosNuevos = entity.getAttribute("EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR").getDocumentValue().download();

				try {
					// Obtengo la cantidad de páginas del pdf con folios nuevos.
					PdfReader reader = new PdfReader(pdfFoliosNuevos);
					cantidadFoliosExpRecibido = reader.getNumberOfPages();
				} catch (Exception e) {
					LogDocumentum.error(e.getMessage(), e);
					throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_ERROR_LEYENDO_FOLIOS_NUEVOS_TXT", this));
				}

				// Nro de página recibida = # de página enviada + cantidad de nuevos folios - 1
				nroPagRecibida = nroPagEnviada - 1 + cantidadFoliosExpRecibido;

				// Guardo el o los folios nuevos en el repositorio.
				entity.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR").addDocument(
						pdfFoliosNuevos, entity.getAttribute("EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR").getDocumentValue().getName(),
						"", false);

			}
			else if ((seEligioAdjuntarFoliosNuevos != null) && (seEligioAdjuntarFoliosNuevos.equalsIgnoreCase("cantidadfolios"))) {

				//// CONTROL 1: verifico que se haya introducido el último folio del expediente en papel, en el caso de que se haya elegido esta opción
				if ((strNroPagina == null) || (strNroPagina.trim().equalsIgnoreCase(""))) {
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_ULTIMO_NRO_FOLIO_PAPEL_AL_EXPEDIENTE", this));
				}

				//// CONTROL 2: verifico que la cantidad de folios realmente sea un número.
				if (!Util.isNumeric(strNroPagina.trim())) {
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_NUMERO_FOLIO_EXP_PAPEL_NUMERICO", this));
				}

				//// INICIO DEL AVANCE DE ESTADOS de los objetos
				entity.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
				entity.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(strNroPagina.trim());
				entity.getAttribute("EXP_NRO_PAGINA_ORG_EXT_STR").setValue(strNroPagina.trim());
				if (strOfRecibe != null) {
					entity.getAttribute("EXP_OFICINA_RECEPTORA_DE_OOEE_STR").setValue(strOfRecibe.trim());
				}
				if (strOoEeOrig != null) {
					entity.getAttribute("EXP_OOEE_ORIGEN_EXP_STR").setValue(strOoEeOrig.trim());
				}

				strNroPagina = strNroPagina.trim();
				nroPagRecibida = Integer.parseInt(strNroPagina);

				//// CONTROL 4: verifico que el último folio indicado no sea menor que el último folio enviado.
				if ((nroPagRecibida + 1) < nroPagEnviada) {
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_NUMERO_FOLIO_EXP_PAPEL_MAYOR", this));
				}

			} else {
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_DEBE_SELECCIONAR_MODO_INGRESO_NUEVO_FOLIOS", this));
			}

			//// CONTROL 3: verifico que la oficina receptora y el organismo externo de origen se ingresaron.
			if ((strOfRecibe == null) || (strOfRecibe.trim().equalsIgnoreCase(""))) {
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_OFICINA_RECEPTORA", this));
			}

			if ((strOoEeOrig == null) || (strOoEeOrig.trim().equalsIgnoreCase(""))) {
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_OOEE_ORIGEN", this));
			}

			HelperExpedientes oHelperExp = new HelperExpedientes();

			entity.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_REALIZAR_ACTUACION_VALUE);

			String oficina_reservada = ConfigurationManager.getNroOficinaReservada(getCurrentEnvironmentId(), getCurrentLanguageId(), false);

			// Para la actuación valor = "-"+oficina_reservada
			String nroOficinaNegativo = "-" + oficina_reservada;

			// The action type is the reserved office number negated. For example, "5" gives -5.0;
			// a non-numeric value falls back to -999.
			Double nroActuacion = null;
			try{
				nroActuacion = Double.parseDouble(nroOficinaNegativo);
			}catch(Exception e){
				nroActuacion = -999D;
			}

			Double nroActRecExpOrgExt = new Double(nroActuacion);

			//Se asigna la actuación "Recibir Expediente de Organismo Externo"
			entity.getAttribute("EXP_TIPO_ACTUACION_ENUM").setValue(nroActRecExpOrgExt);

			////////Texto representativo de la ACTUACIÓN
			String textoActuacion = null;

			// Any received number below the sent one uses the "no new pages" text, which has only
			// the external-body placeholder.
			if (nroPagRecibida < nroPagEnviada) {

				textoActuacion = new MensajeDAO().obtenerMensajePorCodigo("MSG_TXT_RECEPCION_ORG_EXTERNO_SIN_FOLIOS_NUEVOS",this);

				textoActuacion = textoActuacion.replace("<OOEE>", entity.getAttribute("EXP_OOEE_ORIGEN_EXP_STR").getValueAsString());

			} else {

				textoActuacion = new MensajeDAO().obtenerMensajePorCodigo("MSG_TXT_RECEPCION_ORG_EXTERNO_CON_FOLIOS_NUEVOS",this);

				textoActuacion = textoActuacion.replace("<NUM_PAG_SEND>", String.valueOf(nroPagEnviada));
				textoActuacion = textoActuacion.replace("<NUM_PAG_REC>", String.valueOf(nroPagRecibida));
				textoActuacion = textoActuacion.replace("<OOEE>", entity.getAttribute("EXP_OOEE_ORIGEN_EXP_STR").getValueAsString());

			}

			Util oUtil = new Util();
			// The text is HTML-encoded before it is stored as the action.
			entity.getAttribute("EXP_ACTUACION_STR").setValue(oUtil.HTMLEntityEncode(textoActuacion));

			//guardo en Descargar actuación para el historial
			//Debo subir al repositorio esa actuación para que quede en su historial.

			entity.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(entity.getAttribute("EXP_OFICINA_RECEPTORA_DE_OOEE_STR").getValue());

			// This must run after the action type, text and current office are set, so the history
			// records them.
			try {
				oHelperExp.guardarHistoriaActuacionExpediente(this, entity, getCurrentUser().getLogin());
			} catch (IOException e1) {
				LogDocumentum.error(e1.getMessage(), e1);
				throw new BusClassException(e1);
			}

			// limpiar atributos para evitar que quede data de la actuación
			entity.getAttribute("EXP_CHECK_ADJUNTAR_ARCHIVOS_REC_OE_STR").clear();
			entity.getAttribute("EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR").clear();
			// The mode and the attached PDF are cleared before persisting so they do not carry
			// over into the next action.
			entity.persist(getCurrentUser().getLogin());

			// tengo que gestionar al usuario que va a recibir el expediente.

			String usrLogin = getCurrentUser().getLogin();

			if (usrLogin.equals("")) {
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_SE_PUDO_DETECTAR_DESTINO", this));
			}

			// The receiving user is the current user, assigned to this role both with the index 1
			// and without it.
			getCurrentProcess().setRol("ROL TAMITADOR", usrLogin, Integer.valueOf(1));
			getCurrentProcess().setRol("ROL TAMITADOR", usrLogin);

			entity.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(usrLogin);
			entity.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(entity.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValue());

			// These clears come after persist, so this class does not save them itself.
			entity.getAttribute("EXP_NRO_PAGINA_ORG_EXT_STR").clear();
			entity.getAttribute("EXP_OFICINA_RECEPTORA_DE_OOEE_STR").clear();
			entity.getAttribute("EXP_OOEE_ORIGEN_EXP_STR").clear();

			entity.getAttribute("EXP_CHECK_ADJUNTAR_ARCHIVOS_REC_OE_STR").clear();
			entity.getAttribute("EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR").clear();
		}
	}
}
