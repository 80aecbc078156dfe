package uy.com.st.adoc.expedientes.elementosFisicos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import uy.com.st.adoc.expedientes.caratula.GenerarNuevaVersionCaratula;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.expedientes.vo.DocumentoFisicoVo;
import uy.com.st.adoc.fiee.exportacion.VerificarFirmasExpediente;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.fiee.vo.ValidacionExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.log.LogExcepcionesNoThrow;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Valida antes de cambiar:
 * Que tenga los permisos adecuados
 * Que si tiene algún elemento fisico activo este sea finalizado.
 * Que el expediente no tenga ningún error.
 *  
 * En la TK REALIZAR ACTUACION, si el expediente tiene actuaciones,
 * se genera una actuación y se genera una nueva versión de la caratula.
 * Deberá firmar nuevamente.
 */
public class ControlesCambioEleFisicoExp extends ApiaAbstractClass{

	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	protected void executeClass() throws BusClassException {
		Entity entActual =getCurrentEntity();
		CapaNegocio cp = new CapaNegocio();
		// Preguntamos si el usuario puede o no realizar esta operación
		if (!cp.puedeModificarEleFisicaExp(getCurrentUser() ))
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_TIENE_PERMISO_CAMBIAR_ELE_FIS_EXP", this));
		
		// Beyond the permission check, everything below runs only in REALIZAR ACTUACION and only
		// for EXPEDIENTE entities.
		if (getCurrentTask().getTaskName().equals("REALIZAR ACTUACION") && entActual.getEntityType().getName().equals("EXPEDIENTE")){
			
			HelperExpedientes oHelperExp = new HelperExpedientes();
			ActuacionExpedienteVo actuacion = new ActuacionExpedienteVo();
			int indice=0;
			ArrayList<User> arrFirmantes = new ArrayList<User>();
			String strTextoAct;
			MensajeDAO mensaje = new MensajeDAO();
			Attribute attEHUF = entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
			
			if ( (attEHUF != null && attEHUF.getValues() != null && !attEHUF.getValues().isEmpty() ))
			{
				// indice counts the historic signer rows. Zero means there is no actuación yet, so
				// no new actuación or cover version is created.
				indice = attEHUF.getValues().size();
			} 
						
			try {
				String strOficinaActual = entActual.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
				 
				if (strOficinaActual != null)
				{
					if(strOficinaActual.equals(""))
					{
						// Before rejecting, the flag is flipped to the opposite value: "1" becomes
						// 2 and anything else becomes 1.
						if(entActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equalsIgnoreCase("1")){
							entActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").setValue(2.0);
						}else{
							entActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").setValue(1.0);
						}						
						throw new BusClassException("Debe seleccionar primero la Oficina Actual.");
					} 
					else
						strOficinaActual = this.getGroup(strOficinaActual).getDescription();
				}

				String strNroExp = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
				String nuevaEleFisico = entActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString();
				// With true, an element counts as active unless it is checked for baja. Any
				// element still active blocks the change, and the flag is flipped back as above.
				if(this.tieneEleFisicosActualmenteActivos(entActual, true)){
					if(entActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equalsIgnoreCase("1")){
							entActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").setValue(2.0);
					}else{
							entActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").setValue(1.0);
					}
					throw new BusClassException(mensaje.obtenerMensajePorCodigo("MSG_ERROR_NO_PUEDE_MOD_ELE_FIS_EXISTEN_ACTIVOS", this));
				}
				
				if (indice > 0){ 
				// Si esta vacio, significa que no hizo ninguna actuación
					if (!getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE")){
						// Se marca que se está regenerando el elemento fisico
						entActual.getAttribute("EXP_REGENERANDO_ELEMENTO_FISICO_STR").setValue("true");
						LogDocumentum.debug("Se persiste el flag cambio elemento fisico");
					}
					// Antes de crear la versión y estampar la carátula corroboro que las firmas estén correctas
					ExpedienteVo expediente = new VerificarFirmasExpediente().armarExpedienteVo(entActual,this);
					ValidacionExpedienteVo vev = null;		
					// Signatures are validated against the last actuación before the actuación or
					// a cover version is created. On failure, the detailed message is added before
					// throwing.
					vev = expediente.validarExpedientePorUltimaActuacion(getCurrentConnection(),this);
					
					if (!vev.esValidoExpediente()){
						this.addMessage(vev.obtenerMensajeValidacionExpediente(this));
						throw new BusClassException(mensaje.obtenerMensajePorCodigo("MSG_ERROR_VALIDACION_FIRMA_ERROR_VALIDACION", this) );
					}

					// Ahora si creo la actuación con los datos iniciales
					Util oUtil = new Util();
					if (nuevaEleFisico.equalsIgnoreCase("1"))
						strTextoAct = oUtil.HTMLEntityEncode(new MensajeDAO().obtenerMensajePorCodigo( "MSG_CAMBIO_DOC_FISICO_DE_SI_A_NO", this));
					else
						strTextoAct = oUtil.HTMLEntityEncode(new MensajeDAO().obtenerMensajePorCodigo( "MSG_CAMBIO_DOC_FISICO_DE_NO_A_SI", this));

					// No hay Adjuntos
					actuacion.Adjuntos=null; 
					// se genera una Actuación de cambio de elementos físicos
					actuacion.TipoActuacion="AG - Cambio elementos f\u00edsicos del Expediente";				
					actuacion.TipoActuacionMulti = "VAL_TIPO_ACTUACION_CAMBIO_EXP_FISICO_EXP_TXT" ;
					actuacion.Asunto = entActual.getAttribute("EXP_ASUNTO_STR").getValueAsString();
					actuacion.Actuacion=strTextoAct;
					actuacion.NumeroExpediente =strNroExp;
					// The office code is formatted once and then used both as CodOficinaOrigen and
					// to look up the group whose description becomes OficinaOrigen. The
					// description read earlier is replaced here.
					strOficinaActual = entActual.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();						
					HelperExpedientes hE = new HelperExpedientes();
					strOficinaActual = hE.obtenerOficinaFormateada(strOficinaActual);
					actuacion.CodOficinaOrigen = strOficinaActual;
					strOficinaActual = this.getGroup(strOficinaActual).getDescription();
					actuacion.OficinaOrigen = strOficinaActual;
					actuacion.Confidencial = entActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString();
					arrFirmantes.add(getCurrentUser());
					actuacion.UsuariosFirmantes = arrFirmantes;
					actuacion.Clasificacion = entActual.getAttribute("EXP_CLASIFICACION_STR").getValueAsString();					
					// Se agregan a la actuación los documentos fisicos dados de baja, si tuviera
					Collection<Object> checks = entActual.getAttribute("EXP_HIS_BAJA_DOC_FISICO_STR").getValues();
					// index walks in step with the checks, so every EXP_HIS_ and EXP_TOTAL_ list
					// read below must be aligned by row. Only checked rows with no baja date yet
					// are added.
					if (checks != null) {						
						int index = 0;
						for (Object check : checks) {
							// Si ya tiene fecha de baja no se agrega a la actuacion
							if(((String)check).equals("true") && entActual.getAttribute("EXP_HIS_FECHA_BAJA_DOC_FISICO_STR").getValueAsString(index).equals("")){
								DocumentoFisicoVo docFisicoBaja = new DocumentoFisicoVo();
								docFisicoBaja.FechaAlta = entActual.getAttribute("EXP_HIS_FECHA_DOC_FISICO_STR").getValueAsString(index);
								docFisicoBaja.OficinaAlta = entActual.getAttribute("EXP_HIS_OFICINA_DOC_FISICO_STR").getValueAsString(index);
								docFisicoBaja.UsuarioAlta = entActual.getAttribute("EXP_HIS_USR_DOC_FISICO_STR").getValueAsString(index);
								// A non-numeric actuación number throws NumberFormatException,
								// which the outer catch wraps in a BusClassException.
								docFisicoBaja.NroActuacion = Integer.parseInt(entActual.getAttribute("EXP_NUMERO_ACTUACION_STR").getValueAsString(index));
								docFisicoBaja.TipoDocumento = entActual.getAttribute("EXP_HIS_TIPO_DOC_FISICO_STR").getValueAsString(index);
								docFisicoBaja.Descripcion = entActual.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR").getValueAsString(index);
								docFisicoBaja.AcompaniaExpediente = entActual.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR").getValueAsString(index);
								docFisicoBaja.Ubicacion = entActual.getAttribute("EXP_TOTAL_EXP_MOTIVO_NO_ACOMPANIA_STR").getValueAsString(index);
								docFisicoBaja.Folios = entActual.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM").getValueAsString(index);
																
								// Se otorgan los datos de baja
								docFisicoBaja.FechaBaja = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
								// The baja date is today's date as day/month/four-digit year. The
								// baja office is the description of the EXP_OFICINA_ORIGEN_ENUM
								// group.
								docFisicoBaja.UsuarioBaja = getCurrentUser().getLogin();
								docFisicoBaja.OficinaBaja = entActual.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString();
								docFisicoBaja.OficinaBaja = this.getGroup(docFisicoBaja.OficinaBaja).getDescription();
								// Se agrega el documento a la actuacion para luego agregarlo al expediente
								if (actuacion.DocumentosFisicos == null)
									actuacion.DocumentosFisicos = new ArrayList<DocumentoFisicoVo>();
								actuacion.DocumentosFisicos.add(docFisicoBaja);
							}
							index++;							
						}							
					}					
					 
					HelperPDF oHelperPDF = new HelperPDF();
					// The actuación is created before the cover is searched for and versioned.
					oHelperExp.crearActuacion(this, actuacion);
					// Obtenemos la carátula para modificarla
					int versionSiguiente=-1;
					ArrayList<Document> docs = new ArrayList<Document>();
					
					docs = (ArrayList<Document>) entActual.getDocuments();					

					for (int i=0; i < docs.size(); i++) {
						String nameArchivo=docs.get(i).getName();
						String pathArchivoOriginal="";
						// Versioned copies are named Caratula_V<n>- and backups CarResplado_, so
						// neither matches this exact name.
						if(nameArchivo.equals("Caratula-"+strNroExp+".pdf")){
							String pathArchivo = docs.get(i).download(true);
							pathArchivoOriginal=pathArchivo;
							// Para saber si el path tiene barras del tipo \ las cambio a /
							if (pathArchivo.contains("\\"))
								pathArchivo = pathArchivo.replaceAll("\\\\", "/");						
									
							if (pathArchivo.contains("/")){
								String versionActual = entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
								if (versionActual.equals(""))
									versionActual = "0";
								// An empty version counts as 0, so "" gives 1 and "3" gives 4. For
								// expediente 123 this produces Caratula_V4-123.pdf and the backup
								// CarResplado_4-123.pdf.
								versionSiguiente=Integer.valueOf(versionActual)+1;							
								String nombreArchivo = nameArchivo.replace("Caratula-", "Caratula_V"+(versionSiguiente)+"-");				
									
									// Ahora genero la nueva versión a partir de la actual
									String pathArchivoOri = pathArchivo;					
									// Stamping reads the download path as returned. The normalized
									// path is kept only for the backup document.
									pathArchivo = new GenerarNuevaVersionCaratula().estamparVersionCaratulaYFecha(pathArchivoOriginal, 
												nombreArchivo, 
												String.valueOf(versionSiguiente));										
									
									// Se agregan el respaldo y la nueva versión de la carátula
									entActual.addDocument(pathArchivoOri, nombreArchivo.replace("Caratula_V", "CarResplado_"), "Versi\u00f3n "+(versionSiguiente)+" de la Car\u00e1tula");
									entActual.addDocument(pathArchivo, nombreArchivo, "Versi\u00f3n "+(versionSiguiente)+" de la Car\u00e1tula");									
									// Quitando definitivamente toda modificación en la carátula
									entActual.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR").setValue("SI");									
									// One persist stores both added documents, the locked-fields
									// flag and the regenerating flag set earlier.
									entActual.persist(getCurrentUser().getLogin());
									try {
										// Deletes the stamped temporary file after persisting. A
										// failed delete is logged and not rethrown.
										new Util().borrarArchivo(pathArchivo);
									} catch (Exception e) {LogExcepcionesNoThrow.error(e.getMessage(),e);}			
							}	
						}	
						
						try {
							// Runs for every document, with an empty path when the name did not
							// match. Errors are only logged.
							new Util().borrarArchivo(pathArchivoOriginal);
						} catch (Exception e) {
							LogExcepcionesNoThrow.error(e.getMessage(),e);
						}
					}
					// Me fijo si se creo o no la carátula
					if (versionSiguiente!=-1){
						// Ahora actualizo la carátula con el nuevo numero
						oHelperPDF.generarCaratula(this, entActual);
			
						// Cargo los datos para la firma del cambio de carátula
						oHelperExp.cargarDatosFirmaCambioCaratula(this, entActual, Mensajes.MSG_FIRMAR_CAMBIO_ELE_FISICO_EXP, versionSiguiente);
					}else{
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_OBTENER_CARATULA_ACTUAL", this));
					}
					
				}
			} catch (BusClassException ex) {
				// Rethrown unchanged so the user sees its message. Any other exception is wrapped
				// below.
				throw ex;
			}
			catch(Exception ex){ throw new BusClassException(ex); }
		}
	}	
	
	// CHEQUEAR SI AHORA TIENE ALGUN O ALGUNOS VALUES DE ESTADO ACTIVOS
	// RECORRIENDO Y FILTRANDO UNO A UNO DEL SET DE DATOS
	public boolean tieneEleFisicosActualmenteActivos(Entity entActual, boolean chequearPorDarBaja)throws BusClassException{	
		// With chequearPorDarBaja false, an element counts as active when it has no baja date.
		// With true, it counts as active when it is not checked for baja. A null reservation list
		// means there are no elements, so the result is false.
		Collection<Object> reservafolios =  entActual.getAttribute("EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR").getValues();
		if( ! chequearPorDarBaja ){
			// Si el elemento fisico ya tiene Fecha fin se toma como inactivo
			Collection<Object> fechaFinEleFis =  entActual.getAttribute("EXP_HIS_FECHA_BAJA_DOC_FISICO_STR").getValues();

			if(reservafolios == null){
				return false; // No tiene nada de nada
			}
			if(fechaFinEleFis == null ){
				return true; // es como si Tiene todos los elementos no reservados activos 
			}
			// Only the counts are compared. For example, 3 reservation rows and 2 dates count as
			// active.
			if( fechaFinEleFis.size() != reservafolios.size() ){
				return true; // Hay documentos recien add by user..
			}
			boolean tieneAlgunoNoDadoDeBaja = false;
			for (Object fechaFin : fechaFinEleFis) {
				// Null, blank or whitespace-only dates count as not yet given baja.
				if(fechaFin == null || ((String)fechaFin).trim().isEmpty() ){
					tieneAlgunoNoDadoDeBaja= true;
				}
			}
			return tieneAlgunoNoDadoDeBaja;
		}
		
		Collection<Object> checks = entActual.getAttribute("EXP_HIS_BAJA_DOC_FISICO_STR").getValues();
		if(reservafolios == null){
			return false; // No tiene nada de nada
		}
		if(checks == null ){
			return true; // es como si Tiene todos los elementos no reservados activos 
		}
		if( checks.size() != reservafolios.size() ){
			return true; // Hay valores que no estan check para dar baja..
		}
		boolean tieneAlgunoNoDadoDeBaja = false;
		for (Object check : checks) {
			// Checks are trimmed and compared case-insensitively, so " TRUE " counts as checked.
			if(check == null || !((String)check).trim().equalsIgnoreCase("true") ){
				tieneAlgunoNoDadoDeBaja= true; //Tiene algunos String que no estan en true.
			}
		}
		return tieneAlgunoNoDadoDeBaja;
	}
}
