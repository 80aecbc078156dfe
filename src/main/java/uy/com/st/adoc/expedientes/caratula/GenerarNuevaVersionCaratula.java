/*
 * Regenerates an expediente's cover page (carátula) as a new numbered version. executeClass first
 * checks that the current user still holds the task and that type, subject, current office and
 * change reason are filled in, then validates signatures against the last actuación. When the
 * cover fields are unlocked ("NO"), each attached document is downloaded. The one named
 * Caratula-<number>.pdf is replaced by a version-stamped copy plus a backup, an actuación
 * recording the change is created and the fields are locked again. estamparVersionCaratulaYFecha
 * produces the stamped copy, and afterwards a fresh cover is generated and the signing data is
 * loaded.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Task;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.HelperApia;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.pdf.CopiaFielDelOriginalPDF;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.fiee.exportacion.VerificarFirmasExpediente;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.fiee.vo.ValidacionExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class GenerarNuevaVersionCaratula extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		//Se marca el atributo EXP_REGENERANDO_CARATULA
		Entity entActual = getCurrentEntity();
		entActual.getAttribute("EXP_REGENERANDO_CARATULA").setValue("true");
		
		
		// ******************** Control de Usuario toma tarea ***************************
		Task tareaActualExpediente = getCurrentTask();
		// The acquiring user is read from the task that matches by name and index among the
		// process's available tasks; if none matches, both checks below are skipped.
		Task realCurrentTask = HelperApia.findTask(tareaActualExpediente.getTaskName(), tareaActualExpediente.getTaskIndex(), getCurrentProcess().getAvailableTasks());
		// Rejects the run when another login has acquired the task; the next branch rejects it
		// when nobody holds it because the task was released.
		if(
				realCurrentTask!= null && realCurrentTask.getUserAcquired() != null &&
				!getCurrentUser().getLogin().equals(realCurrentTask.getUserAcquired().getLogin())){
			
			throw new BusClassException(
					new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_REG_CAR_OTRO_USUARIO_CAPTURO_TAREA", this));
			
		}else if(realCurrentTask != null && realCurrentTask.getUserAcquired() == null){
			
			throw new BusClassException(
					new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_REG_CAR_TAREA_LIBERADA", this));
			
		}
		// ******************************************************************************
		
		if (entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM") != null
				&& entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM")
						.getValueAsString() != null
				&& entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM")
						.getValueAsString().trim() != null
				&& entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM")
						.getValueAsString().trim().equalsIgnoreCase("")) {
			throw new BusClassException(new MensajeDAO()
					.obtenerMensajePorCodigo("MSG_ERROR_REG_CAR_INGRESAR_TIPO_EXP",
							this));
		
		}else if (entActual.getAttribute("EXP_ASUNTO_STR") != null
				&& entActual.getAttribute("EXP_ASUNTO_STR")
						.getValueAsString() != null
				&& entActual.getAttribute("EXP_ASUNTO_STR")
						.getValueAsString().trim() != null
				&& entActual.getAttribute("EXP_ASUNTO_STR")
						.getValueAsString().trim().equalsIgnoreCase("")) {
			throw new BusClassException(new MensajeDAO()
					.obtenerMensajePorCodigo("MSG_ERROR_REG_CAR_INGRESAR_ASUNTO",
							this));
					
		}else{
			String strOficinaActual = entActual.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
			// Unlike type and subject, the current office is also rejected when its value is null.
			if(strOficinaActual==null || strOficinaActual.isEmpty() || strOficinaActual.trim().equalsIgnoreCase("")){
				throw new BusClassException(new MensajeDAO()
				.obtenerMensajePorCodigo("MSG_ERROR_REG_CAR_INGRESAR_OF_ACTUAL", this));
			}
			
			String nroExp = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			// "NO" means the cover fields are unlocked for editing; any other value ends in the
			// error at the final else.
			String camposBloqueados = entActual.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR").getValueAsString();
			//Limpiamos el campo antes de persistir
			entActual.getAttribute("GRAL_FIRMAR_AG_STR").clear();
			//se persisten los cambios al expediente
			entActual.persist(getCurrentUser().getLogin());
			
			// The reason is checked only after the entity has been persisted above with
			// GRAL_FIRMAR_AG_STR cleared.
			String motivo = entActual.getAttribute("EXP_MOTIVO_CAMBIO_CARATULA").getValueAsString();
			if (motivo == null || motivo.trim().equals("")) {
				throw new BusClassException(new MensajeDAO()
						.obtenerMensajePorCodigo("MSG_INGRESAR_MOTIVO_MODIF_CARATULA", this));
			}
			
			// Se valida el expediente
			ExpedienteVo expediente=new VerificarFirmasExpediente().armarExpedienteVo(entActual, this);
			ValidacionExpedienteVo vev = null;
			vev=expediente.validarExpedientePorUltimaActuacion(getCurrentConnection(), this);
			// On failure the detailed validation text is added as a message before the generic
			// error is thrown.
			if(!vev.esValidoExpediente())
			{
				addMessage(vev.obtenerMensajeValidacionExpediente(this));
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo(
						"MSG_ERROR_VALIDACION_FIRMA_ERROR_VALIDACION", this));
			}
			
			// Stays -1 when no document matches the cover name, and is then passed unchanged to
			// cargarDatosFirmaCambioCaratula.
			int versionSiguiente=-1;
			if(camposBloqueados.equals("NO")){
				ArrayList<Document> docs = (ArrayList<Document>)entActual.getDocuments();
				for(int i=0;i<docs.size();i++)
				{
					// download(true) returns a local path; backslashes are normalized so the name
					// can be taken after the last "/", e.g. C:\tmp\Caratula-X.pdf gives
					// Caratula-X.pdf. A path with no separator skips the name check but is still
					// deleted below.
					String pathArchivo = docs.get(i).download(true);
					String pathArchivoOriginal = pathArchivo;
					if(pathArchivo.contains("\\")){
						pathArchivo=pathArchivo.replaceAll("\\\\","/");	
					}
					if(pathArchivo.contains("/")){
						String nameArchivo = pathArchivo.split("/")[pathArchivo.split("/").length-1];
					
						// Only the document named exactly Caratula-<EXP_NRO_EXPEDIENTE_STR>.pdf is
						// replaced.
						if(nameArchivo.equals("Caratula-"+nroExp+".pdf")){				
							entActual.removeDocument(nameArchivo);				
							//calculamos un número de versión y reemplazamos la página de la carátula
							String versionActual = entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
							// An empty version counts as 0. E.g. "3" gives versionSiguiente 4, and
							// Caratula-X.pdf becomes Caratula_V4-X.pdf with backup
							// CarResplado_4-X.pdf. A non-numeric value makes Integer.valueOf throw
							// NumberFormatException.
							if(versionActual.equals("")){
								versionActual = "0";
							}
							versionSiguiente = Integer.valueOf(versionActual)+1;
							String nombreArchivo = nameArchivo.replace("Caratula-","Caratula_V"+versionSiguiente+"-");
							
							//agregamos sobre la página padrón para que tenga la versión.
							String pathArchivoOri = pathArchivo;
							// Receives the un-normalized path, which the method normalizes itself,
							// and writes the stamped copy next to the download. The unstamped
							// download (pathArchivoOri) is re-added as the backup.
							pathArchivo = estamparVersionCaratulaYFecha(pathArchivoOriginal,nombreArchivo,versionSiguiente+"");
							//agregamos el respaldo y el nuevo archivo de la versión actual
							entActual.addDocument(pathArchivoOri,
									nombreArchivo.replace("Caratula_V", "CarResplado_"), "Versión "+versionSiguiente+" de la Carátula");
							entActual.addDocument(pathArchivo,
									nombreArchivo, "Versión "+versionSiguiente+" de la Carátula");
														
							//Genero una actuacion por nueva versión de la caratula.
							generarActuacionDeNuevaVersionDeLaCaratula(motivo, versionSiguiente);
							
							//bloquemos los campos nuevamente.
							entActual.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR").setValue(
									"SI");									
							// The fields are re-locked and persisted only after the actuación for
							// this version has been created.
							entActual.persist(getCurrentUser().getLogin());
							
							//borramos el archivo físico desde el servidor
							try {
								// Only the stamped copy is deleted here; the downloaded original
								// is removed by the step after this block. Deletion failures are
								// logged and do not stop the run.
								new Util().borrarArchivo(pathArchivo);
							} catch (Exception e) {
								LogDocumentum.error(e.getMessage(), e);
							}
						}
					}
					// Runs for every downloaded document, matching or not, so each local copy is
					// removed unless deletion fails.
					try {
						new Util().borrarArchivo(pathArchivoOriginal);
					} catch (Exception e) {
						LogDocumentum.error(e.getMessage(), e);
					}				
				}
				// After the loop, a new cover is generated from the entity's current data, and the
				// signing data for the cover change is loaded with the computed version.
				HelperPDF helper = new HelperPDF();
				helper.generarCaratula(this, entActual);
				
				HelperExpedientes oHelperExp = new HelperExpedientes();
				oHelperExp.cargarDatosFirmaCambioCaratula(this, entActual, Mensajes.MSG_FIRMAR_CAMBIO_CARATULA, versionSiguiente);
			}else{
				//los campos no están desbloqueados, por lo que generamos un mensaje de error.
				throw new BusClassException(new MensajeDAO()
						.obtenerMensajePorCodigo("MSG_ERROR_REG_CAR_CAMPOS_DESBLOQUEADOS",
							this));		
			}		
		}
	}
	
	
	
	/**
	 * Builds and stores an actuación for the new cover version. It holds the expediente number,
	 * the current office's group description as both origin code and origin name, and the message
	 * text with <version> replaced followed by the user's reason, HTML-entity encoded. It also
	 * carries the confidentiality value and fixed type values, with the current user as the only
	 * signer.
	 */
	private void generarActuacionDeNuevaVersionDeLaCaratula(String motivo, int version) throws BusClassException {
		ActuacionExpedienteVo actuacion = new ActuacionExpedienteVo();
		Entity entidad = getCurrentEntity();
		actuacion.NumeroExpediente=entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		try{
			String oficinaActual  = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
			HelperExpedientes hE = new HelperExpedientes();
			oficinaActual = hE.obtenerOficinaFormateada(oficinaActual);

			actuacion.CodOficinaOrigen= getGroup(oficinaActual).getDescription();
			actuacion.OficinaOrigen=getGroup(oficinaActual).getDescription();

		} catch (BusClassException e) {
			throw e;
		} catch (Exception e) {
			throw new BusClassException(e);
		}
					
		//motivo es el contenido editable que se ingresó en el fomulario.
		actuacion.Actuacion=new Util().HTMLEntityEncode((
				new MensajeDAO().obtenerMensajePorCodigo("MSG_CONTENIDO_ACTUACION_REGENERAR_CARATULA_TXT", this).replace("<version>",version+""))
				+" "+motivo);
		actuacion.Confidencial=entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString();
		actuacion.TipoPase="Regeneración de Caratula.";
		actuacion.TipoActuacion=Values.TXT_AG_REGENERAR_CARATULA;	
		actuacion.TipoActuacionMulti="VAL_TIPO_ACTUACION_REGENERACION_CARATULA_TXT";	
		
		//CalcularFirmantes
		ArrayList<User> aLFirmantes = new ArrayList<User>();
		aLFirmantes.add(getCurrentUser());
		actuacion.UsuariosFirmantes=aLFirmantes;		
		HelperExpedientes oHelperExp = new HelperExpedientes();
		oHelperExp.crearActuacion(this, actuacion);
		
	}
	
	/**
	 * Requires a path containing "\" or "/", since otherwise lastIndexOf gives -1 and substring
	 * throws; the caller only passes such paths. E.g. C:\tmp\Caratula-X.pdf with Caratula_V4-X.pdf
	 * yields C:/tmp/Caratula_V4-X.pdf. That file starts as a plain copy and then gets the version
	 * stamped by CopiaFielDelOriginalPDF reading from the original. Returns the new path.
	 */
	public String estamparVersionCaratulaYFecha(String nombreCompletoArchivoOriginal, String nombreArchivo, String version) throws BusClassException {
		nombreCompletoArchivoOriginal = nombreCompletoArchivoOriginal.replace("\\", "/");
		String nombreCompletoArchivoDestino = nombreCompletoArchivoOriginal.substring(0, nombreCompletoArchivoOriginal.lastIndexOf("/"));
		nombreCompletoArchivoDestino = nombreCompletoArchivoDestino + '/' + nombreArchivo;
		new Util().copiarArchivo(nombreCompletoArchivoOriginal,nombreCompletoArchivoDestino);
		CopiaFielDelOriginalPDF.agregarVersionCaratulaYFecha(nombreCompletoArchivoOriginal, nombreCompletoArchivoDestino, version);
		return nombreCompletoArchivoDestino;
	}
}
