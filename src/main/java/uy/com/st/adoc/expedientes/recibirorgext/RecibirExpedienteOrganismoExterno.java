/*
 * Business class that registers receipt of a procedure returning from an external body, unless the
 * next step starts with "DESHACER_PASE". It works out the first page number after the last one
 * sent, either from the page count of an uploaded PDF or from a typed last-page number. It
 * validates the receiving office and origin body and fills in a missing origin office. It then
 * sets the next step and action type, builds the action text, and records history before
 * persisting. Finally it assigns the current user as destination and clears the form's input
 * attributes.
 */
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

public class RecibirExpedienteOrganismoExterno extends ApiaAbstractClass {
	
	protected void executeClass() throws BusClassException {
		
		/*
		 * Obtengo la entidad actual
		 */
		Entity entidad = getCurrentEntity();
		
		MensajeDAO mensajeDao = new MensajeDAO();
		
		// When the next step starts with "DESHACER_PASE" the whole method does nothing.
		if (!entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith("DESHACER_PASE")) {
		
			String strNroPagina = entidad.getAttribute("EXP_NRO_PAGINA_ORG_EXT_STR").getValueAsString();			
			String strOfRecibe = entidad.getAttribute("EXP_OFICINA_RECEPTORA_DE_OOEE_STR").getValueAsString();
			String strOoEeOrig = entidad.getAttribute("EXP_OOEE_ORIGEN_EXP_STR").getValueAsString();
			String seEligioAdjuntarFoliosNuevos = entidad.getAttribute("EXP_CHECK_ADJUNTAR_ARCHIVOS_REC_OE_STR").getValueAsString();
			
			int nroPagRecibida = -1;
			
			// Reads the last entry of EXP_HIS_ACTUACION_PAG_FIN_STR and adds one. If the last
			// action ended on page 40, nroPagEnviada is 41.
			int nroPagEnviada = Integer.parseInt(entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValueAsString(
					entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues().size() - 1)) + 1;			
			
			// The matching is case-insensitive. "adjuntarfolios" means new pages arrive as a PDF,
			// "cantidadfolios" means the last page number is typed in, and anything else is
			// rejected below.
			if ("adjuntarfolios".equalsIgnoreCase(seEligioAdjuntarFoliosNuevos)) {
				
				if (entidad.getAttribute("EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR").getDocumentValue() == null) {
					
					throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_ERROR_NO_SE_ADJUNTARON_FOLIOS_NUEVOS_TXT", this));
					
				} else {
					
					int cantidadFoliosExpRecibido = 0;
					String pdfFoliosNuevos = entidad.getAttribute("EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR").getDocumentValue().download();
					
					// Obtener la cantidad de paginas del PDF adjunto
					try {
						
						// Any failure opening or parsing the PDF is reported as
						// MSG_ERROR_LEYENDO_FOLIOS_NUEVOS_TXT.
						PdfReader reader = new PdfReader(pdfFoliosNuevos);
						cantidadFoliosExpRecibido = reader.getNumberOfPages();
						
					} catch (Exception e) {
						
						LogDocumentum.error(e.getMessage(), e);
						throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_ERROR_LEYENDO_FOLIOS_NUEVOS_TXT", this));
						
					}
					
					// The new pages continue after the last sent page. With nroPagEnviada 41 and a
					// 5-page PDF, nroPagRecibida is 40 + 5 = 45.
					nroPagRecibida = (nroPagEnviada - 1) + cantidadFoliosExpRecibido;
					
					// Guardar el PDF subido en EXP_DOCUMENTO_ADJUNTO_STR
					entidad.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR").addDocument(pdfFoliosNuevos, 
							entidad.getAttribute("EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR").getDocumentValue().getName(),
							"", 
							false);
					
				}
				
			} else if (seEligioAdjuntarFoliosNuevos != null && seEligioAdjuntarFoliosNuevos.equalsIgnoreCase("cantidadfolios")) {
				
				// A blank or whitespace-only page number is treated as missing.
				if (strNroPagina == null || strNroPagina.trim().equalsIgnoreCase("")) { // No se ha colocado el numero de pagina en el papel					
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_ULTIMO_NRO_FOLIO_PAPEL_AL_EXPEDIENTE", this));					
				} else {
					
					//numero de página debe ser númerico
					if(!Util.isNumeric(strNroPagina.trim())){					
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_NUMERO_FOLIO_EXP_PAPEL_NUMERICO", this));
					}
					
				}				
				
				// The trimmed page number is written to both the migration and the external-body
				// page attributes.
				entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
				entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(strNroPagina.trim());
				
				entidad.getAttribute("EXP_NRO_PAGINA_ORG_EXT_STR").setValue(strNroPagina.trim());		
				
				entidad.getAttribute("EXP_OFICINA_RECEPTORA_DE_OOEE_STR").setValue(strOfRecibe.trim());
				entidad.getAttribute("EXP_OOEE_ORIGEN_EXP_STR").setValue(strOoEeOrig.trim());
				
				// Safe to parse here because isNumeric was checked above.
				nroPagRecibida = Integer.parseInt(strNroPagina.trim());
				
				
				//el numero de folio recibido no puede ser menor al ultimo enviado
				if (nroPagRecibida + 1 < nroPagEnviada ) {
					// The entered number may equal the last page sent, which means no new pages.
					// With nroPagEnviada 41, entering 40 passes and 39 fails, because 40 < 41.
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_NUMERO_FOLIO_EXP_PAPEL_MAYOR", this));
				}
				
				
			} else {
				
				// Reached when no entry mode, or an unknown one, was chosen.
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_DEBE_SELECCIONAR_MODO_INGRESO_NUEVO_FOLIOS", this));
				
			}
			
			// These two checks run after both entry modes, so they apply whichever mode was
			// chosen.
			if (strOfRecibe == null || strOfRecibe.trim().equalsIgnoreCase("")) {  // No se ingreso el numero de la Oficina	
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_OFICINA_RECEPTORA", this));				
			}
			 
			if (strOoEeOrig == null || strOoEeOrig.trim().equalsIgnoreCase("")) { // No se ingreso la Organismo Externo Origen
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_OOEE_ORIGEN", this));				
			}
			
			String oficinaOrigen = entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString();
			// Only when the origin office enum is empty is it filled, using the office name looked
			// up from EXP_OFICINA_ORIGEN_PASE_STR. A database error aborts with
			// MSG_ERROR_OBTENER_OFICINA_OE.
			if (oficinaOrigen==null || oficinaOrigen.equalsIgnoreCase("")){
				
				String nameOrigenPase = "";
				
				try{
					nameOrigenPase = new AsignarSuplenteDao().nombreDeOficina(entidad.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").getValueAsString(),this.getCurrentConnection());
				}
				catch(SQLException sqe){
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_OBTENER_OFICINA_OE", this));
				}
				
				entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").clear();
				entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").setValue(nameOrigenPase);
			}
				
			HelperExpedientes oHelperExp = new HelperExpedientes();
			
			entidad.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_REALIZAR_ACTUACION_VALUE);
			String oficina_reservada = ConfigurationManager.getNroOficinaReservada(getCurrentEnvironmentId(),getCurrentLanguageId(), false);
			String s = "-"+oficina_reservada;
			Double d = null;
			// The action type is the negated reserved office number: "7" becomes -7.0. If parsing
			// fails, for example when the configuration returns null and the string is "-null",
			// -999 is used.
			try {d = Double.parseDouble(s);}catch(Exception e){d = new Double(-999);}
			Double nroActRecExpOrgExt = new Double(d.doubleValue());
			entidad.getAttribute("EXP_TIPO_ACTUACION_ENUM").setValue(nroActRecExpOrgExt);						
							
			String textoActuacion = "";
			
			// Chooses the text without new pages when nothing beyond the last sent page arrived.
			// Receiving 40 against nroPagEnviada 41 picks it, while 45 fills in the pages-sent,
			// pages-received and body placeholders.
			if (nroPagRecibida < nroPagEnviada) {
			
				textoActuacion = mensajeDao.obtenerMensajePorCodigo("MSG_TXT_RECEPCION_ORG_EXTERNO_SIN_FOLIOS_NUEVOS", this);
				textoActuacion = textoActuacion.replace("<OOEE>", entidad.getAttribute("EXP_OOEE_ORIGEN_EXP_STR").getValueAsString());
				
			} else {
				
				textoActuacion = mensajeDao.obtenerMensajePorCodigo("MSG_TXT_RECEPCION_ORG_EXTERNO_CON_FOLIOS_NUEVOS", this);
				textoActuacion = textoActuacion.replace("<NUM_PAG_SEND>", nroPagEnviada + "");
				textoActuacion = textoActuacion.replace("<NUM_PAG_REC>", nroPagRecibida + "");
				textoActuacion = textoActuacion.replace("<OOEE>", entidad.getAttribute("EXP_OOEE_ORIGEN_EXP_STR").getValueAsString());
				
			}
			
			Util oUtil = new Util();
			
			// The text is stored HTML-entity encoded.
			entidad.getAttribute("EXP_ACTUACION_STR").setValue(oUtil.HTMLEntityEncode(textoActuacion));
			
			// The procedure's current office becomes the receiving office.
			entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(entidad.getAttribute("EXP_OFICINA_RECEPTORA_DE_OOEE_STR").getValue());					
			
			// An IOException while saving the history is logged and stops processing before the
			// entity is persisted.
			try{
				oHelperExp.guardarHistoriaActuacionExpediente(this, entidad, getCurrentUser().getLogin());
				}
			catch(IOException ioe)
			{
				LogDocumentum.error(ioe.getMessage(), ioe);
				throw new BusClassException(ioe.getMessage());
			}			
			
			// Persisted with the current user's login, after the history has been saved.
			entidad.persist(getCurrentUser().getLogin());
			
			String usrLogin = getCurrentUser().getLogin();
			
			// This check runs after the entity has already been persisted above.
			if(usrLogin.equals("")){
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_SE_PUDO_DETECTAR_DESTINO", this));	
			}
			else {
				// The current user is both given the role and recorded as the destination user of
				// the pass.
				getCurrentProcess().setRol("ROL TAMITADOR", usrLogin, Integer.valueOf(1));
				getCurrentProcess().setRol("ROL TAMITADOR", usrLogin);
				entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(usrLogin); 
			}
			
			// Must run before the receiving-office attribute is cleared below, or the destination
			// office would be empty.
			entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(entidad.getAttribute("EXP_OFICINA_RECEPTORA_DE_OOEE_STR").getValue());
			
			// The message from the store is followed by the procedure number and a closing "</b>"
			// tag.
			addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_RECIBIR_EXPEDIENTE_ORGFANISMO_EXTERNO",
					this) + entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString()
					+ "</b>");
			
			/* INICIO LIMPIEZA DE CAMPOS RECIBIR EXPEDIENTE ORGANISMO EXTERNO */
			
			entidad.getAttribute("EXP_NRO_PAGINA_ORG_EXT_STR").clear();
			// These clears come after the values were copied into the office, destination and
			// history attributes. Moving them earlier would lose those values.
			entidad.getAttribute("EXP_OFICINA_RECEPTORA_DE_OOEE_STR").clear();
			entidad.getAttribute("EXP_OOEE_ORIGEN_EXP_STR").clear();
			entidad.getAttribute("EXP_CHECK_ADJUNTAR_ARCHIVOS_REC_OE_STR").clear();
			entidad.getAttribute("EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR").clear();
			
			/* FIN LIMPIEZA DE CAMPOS RECIBIR EXPDIENTE ORGANISMO EXTERNO */
			
		}
			
	}
}
