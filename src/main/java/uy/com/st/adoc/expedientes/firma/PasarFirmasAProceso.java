/*
 * Runs on each form event except a save, and only when a current process exists. When the
 * next-step value starts with PASE_PARA_FIRMA, it first fills in the chief user for the current
 * task's slot, prefixes the temporary comment with that user's name, and may delete a temporary
 * PDF of the previous actuation. Whatever the next step is, it then branches on the process name.
 * EXPEDIENTE and DESARCHIVAR_EXPEDIENTES link signature ids to the current entity's files and
 * record the signer's state, comment and date. PASE_MASIVO links signature ids on each listed
 * expediente entity, and any other process only adds a message. Task index minus one is the slot
 * used in the multi-valued attributes.
 */
package uy.com.st.adoc.expedientes.firma;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Process;
import com.dogma.busClass.object.Task;
import com.dogma.busClass.object.User;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class PasarFirmasAProceso extends ApiaAbstractClass{

	protected void executeClass() throws BusClassException {
		Entity entidad = getCurrentEntity();
		Process proceso = getCurrentProcess();
		Form f = null;
		try {
			// If the event source is not a Form, the cast failure is swallowed and processing
			// continues as for a submit.
			f = (Form) getEvtSource();
			// A save of the form ends the class here, so the signing steps only run on a real
			// completion.
			if(f.isFireBySave())
				return;
		} catch (Exception e) {

		}
		if (proceso!= null) {

    		String pase = entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();

    		if (pase.startsWith("PASE_PARA_FIRMA")) {
    			Attribute attUsuarioDestino = entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_FIRMA_STR");
    			Attribute attUsuarioJefe = entidad.getAttribute("EXP_USUARIO_JEFE_PASE_FIRMA_STR");
    			// The chief and comment handling only runs when at least one destination user
    			// value is set.
    			if ((attUsuarioDestino.getValues() != null) && (!attUsuarioDestino.getValues().isEmpty())) {
        			Task tareaActual = getCurrentTask();
    				// SETEO EL USUARIO JEFE (OFICINA) Y EL COMENTARIO ---------------------------------------------------------------------------------------
					String oficinareservada = ConfigurationManager.getNroOficinaReservada(getCurrentEnvironmentId(), getCurrentLanguageId(), false);
					// Both checks compare strings lexicographically, not numerically. A slot value
					// above "0" and below the reserved office number is replaced by the current
					// user's name.
					if ( ( attUsuarioJefe.getValueAsString(tareaActual.getTaskIndex()-1).compareTo("0")>0) && (attUsuarioJefe.getValueAsString(tareaActual.getTaskIndex()-1).compareTo(oficinareservada)<0) )
						attUsuarioJefe.setValue(getCurrentUser().getName(), tareaActual.getTaskIndex()-1);

    				// This is read after the possible overwrite above, so it may already hold the
    				// current user's name.
    				String usuarioJefe = attUsuarioJefe.getValueAsString(tareaActual.getTaskIndex()-1);
    				if (!usuarioJefe.equals("")) {
    					String nombreUsu = "";
    					try {
							nombreUsu = getGroup(usuarioJefe).getName();
						} catch (BusClassException e) {
							LogDocumentum.error(e.getMessage(),e);
						}
						if (nombreUsu.equals("")) nombreUsu = usuarioJefe;
    					// The comment is rewritten in place, so each pass through here adds
    					// another prefix to whatever text is already there.
    					String contenido = "El usuario " + nombreUsu + " completó la tarea debido a: " + entidad.getAttribute("TMP_COMENTARIO_STR").getValueAsString();
    					entidad.getAttribute("TMP_COMENTARIO_STR").setValue(contenido);
    				}
    			}

    			try {

    				// Cleanup only happens when the configured value equals Boolean.TRUE.
    				if(ConfigurationManager.getShowPdfEmbedinSign(getCurrentEnvironmentId(), getCurrentLanguageId(), false).equals(Boolean.parseBoolean("true"))){
    					//Si se firma con PDF Embedin se borra el archivo de la ultima actuacion
    					//que quedo generado en el directorio temporal del servidor

    					String nroDocumento = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		    			int cantArchivos = entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size();
		        		int indiceActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(this, nroDocumento);
			 			// The last-actuation index is stepped back by one unless it is already 0.
			 			// For example, 3 becomes 2, and the loop then looks for files tagged "2"
			 			// named Actuacion-2-<number>.pdf.
			 			if(indiceActuacion > 0)
							indiceActuacion--;

		    			for(int i = 0 ;  i < cantArchivos ; i++)
		            		if(entidad.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").getValueAsString(i).equals(indiceActuacion+""))
		            		{
		            			String nombreDocumento = entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i);
		            			String archive = "Actuacion-"+indiceActuacion+"-"+nroDocumento+".pdf";
		            			if(nombreDocumento.equals(archive)){
			         				// The file is only deleted when it exists under the
			         				// application's tmp folder. Any exception in this block is
			         				// logged at 97, so the pass still continues.
			         				File file = new File(Parameters.APP_PATH + "/tmp/" + archive);
			         				if (file.exists())
			    					    file.delete();
		            			}
		            		}

    				}
    			} catch (Exception e) {
    				LogDocumentum.error(e.getMessage(),e);
    			}
    		}

	    		// This branch runs for every next-step value, not only for a signing pass.
	    		if ((proceso.getName().equals("EXPEDIENTE")) || (proceso.getName().equals("DESARCHIVAR_EXPEDIENTES")))
	    			pasarFirmaExpediente(entidad);
	    		else if (proceso.getName().equals("PASE_MASIVO"))
	    			pasarFirmaExpedientePM(entidad, getCurrentEnvironmentId());


	    		else
	    			addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_DEFINIR_CARGA_DATOS_PARA_PROC", this) + proceso.getName());
		}
	}



	/**
	 * Links the current user's signatures to the files of the previous actuation and, when
	 * required, makes sure each non-confidential file has one. For a signing pass it also writes
	 * state, comment and date into the user's signature list slot, appending a new slot if needed.
	 * Any exception is wrapped in a BusClassException.
	 */
	private void pasarFirmaExpediente(Entity entidad) throws BusClassException {
		Connection conn = getCurrentConnection();
		try {
			// TRAIGO EL NUMERO DE DOCUMENTO DE EXPEDIENTE Y EL USUARIO -------------
			String nroDocumento = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			String usuario = getCurrentUser().getLogin();

			// OBTENGO EL INDICE DE LA ULTIMA ACTUACION --------------------------------
			int indiceActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(this, nroDocumento);
 			// Same step-back as in executeClass: 0 stays 0, any higher index is reduced by one.
 			if(indiceActuacion > 0) {
				indiceActuacion--;
			}

			// GUARDO EL NUMERO DE FIRMA ----------------------------------------------------------------------------------
			int cantArchivos = entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size();
    		HelperFirma hf = new HelperFirma();
    		Firma firma = null;

    		// Each file of that actuation is looked up by expediente number, file name and login.
    		// A found signature id is stored as a Double at the same index, and a missing one
    		// leaves the slot as it was.
    		for(int i = 0 ;  i < cantArchivos ; i++)
        		if(entidad.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").getValueAsString(i).equals(indiceActuacion+"")) {
        			String nombreDocumento = entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i);
        			firma = hf.getFirmaArchivoByUsuarioAndName(nroDocumento, nombreDocumento, usuario, conn, getCurrentEnvironmentId());
        			if(firma!=null)
        				entidad.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(Double.valueOf(firma.getId()), i);
        		}
    		// The check is skipped only for a pass to signing whose TMP_FIRMA_SI_NO_STR answer is
    		// not "2". Every other pass type is always checked.
    		boolean controlarFirma=false;
			if(entidad.getAttribute("TMP_TIPO_PASE_STR").getValue().equals(Values.PASES_PASE_PARA_FIRMA_VALUE)) {
				if(entidad.getAttribute("TMP_FIRMA_SI_NO_STR").getValueAsString().equals("2"))
					controlarFirma = true;
			} else
				controlarFirma = true;
			if(controlarFirma) {
				for(int i = 0 ;  i < cantArchivos ; i++) {
					if(entidad.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").getValueAsString(i).equals(indiceActuacion+"")) {
						// Files whose name ends with the separator, confidential marker and
						// extension are exempt from needing a signature id.
						if(!entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i).endsWith(Values.EXP_NOMBRE_SEPARADOR+Values.EXP_NOMBRE_CONFIDENCIAL+Values.EXP_NOMBRE_EXTENCION)) {
							// A null or empty id on any checked file throws, which aborts the
							// whole pass.
							if(entidad.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").getValue(i)==null)
								throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_GUARDAR_FIRMA", this));
							if(entidad.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").getValueAsString(i).equals(""))
								throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_GUARDAR_FIRMA", this));
						}
					}
				}
			}

			boolean entro = false;
			Task oTarea = getCurrentTask();

				if(entidad.getAttribute("TMP_TIPO_PASE_STR").getValue().equals(Values.PASES_PASE_PARA_FIRMA_VALUE)) {
					if(entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValues()!=null) {
						int cantUsu = entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValues().size();

						// A slot exists when the list is longer than taskIndex-1. For example,
						// with 3 users and task index 2, slot 1 is updated; with task index 4, a
						// new entry is appended at 3.
						if (cantUsu > oTarea.getTaskIndex()-1) {
							entro = true;
							// An answer of "2" records the state "true"; any other answer records
							// "false".
							if(entidad.getAttribute("TMP_FIRMA_SI_NO_STR").getValueAsString().equals("2"))
								entidad.getAttribute("EXP_LST_FIRMA_ESTADO_STR").setValue("true", oTarea.getTaskIndex()-1);
							else
								entidad.getAttribute("EXP_LST_FIRMA_ESTADO_STR").setValue("false", oTarea.getTaskIndex()-1);
							entidad.getAttribute("EXP_LST_FIRMA_COMENTARIO_STR").setValue(entidad.getAttribute("TMP_COMENTARIO_STR").getValue(), oTarea.getTaskIndex()-1);

							// The date is the server time at the moment of this pass, formatted
							// with the configured pattern.
							SimpleDateFormat formato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_5);
							String strDate = formato.format(new java.util.Date());
							entidad.getAttribute("EXP_LST_FIRMA_FECHA_STR").setValue(strDate, oTarea.getTaskIndex()-1);
						}
						//Seteo el rol del wf
						getCurrentProcess().setRol("ROL TAMITADOR",entidad.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValueAsString());

						// Si no hay lugar para la tarea actual, agrego el firmante al final de la lista
						if(!entro) {
							// Using the list size as the index appends after the last entry. The
							// name, photo, state, comment and date below use that same index so
							// the parallel lists stay aligned.
							entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").setValue(usuario, cantUsu);
							User usr = getUser(usuario);
							if(usr!=null)
								entidad.getAttribute("EXP_LST_FIRMA_NOMB_USUARIO_STR").setValue(usr.getName(), cantUsu);

							Helper hp = new Helper();
							String foto = hp.getFotoUsr(usuario, getCurrentEnvironmentId(), getCurrentLanguageId());
							entidad.getAttribute("EXP_LST_FIRMA_FOTO_USUARIO_STR").setValue("<img width=50 height=50 id=imgFoto src="+foto+">", cantUsu);

							if(entidad.getAttribute("TMP_FIRMA_SI_NO_STR").getValueAsString().equals("2"))
								entidad.getAttribute("EXP_LST_FIRMA_ESTADO_STR").setValue("true", cantUsu);
							else
								entidad.getAttribute("EXP_LST_FIRMA_ESTADO_STR").setValue("false", cantUsu);
							entidad.getAttribute("EXP_LST_FIRMA_COMENTARIO_STR").setValue(entidad.getAttribute("TMP_COMENTARIO_STR").getValue(), cantUsu);

							SimpleDateFormat formato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_5);
							String strDate = formato.format(new java.util.Date());
							entidad.getAttribute("EXP_LST_FIRMA_FECHA_STR").setValue(strDate, cantUsu);
						}
					}
				}

		} catch (Exception e) {throw new BusClassException(e); }
	}


	/**
	 * Handles a mass pass. TMP_NRO_DOC_A_FIRMAR_STR holds expediente numbers separated by
	 * semicolons, and each number is resolved to its ENT_EXP entity. Unlike pasarFirmaExpediente,
	 * the last-actuation index is used as returned, and no signature check or list update is done.
	 * An entity id of 0 means no match, and that number is skipped.
	 */
	private void pasarFirmaExpedientePM(Entity entidad, int envId) throws BusClassException {

		Connection conn = getCurrentConnection();
		try {

			// GUARDO EL NUMERO DE FIRMA ----------------------------------------------------------------------------------


			String nroDocumento = entidad.getAttribute("TMP_NRO_DOC_A_FIRMAR_STR").getValueAsString();
			String usuario = getCurrentUser().getLogin();
	    	//SE CAPTAN LOS ID DE EXPEDIENTE QUE SE DEBEN ACUTALIZAR
			String[] nroExps = nroDocumento.split(";");

			for (int z=0;z<nroExps.length;z++) {
				int indiceActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(this, nroExps[z]);
				Entity entExpediente = null;
				int idEntidad = new HelperExpedientes().getNroEntidadByNroExp(conn, nroExps[z], envId);
				if(idEntidad != 0) {
					entExpediente = getEntity("ENT_EXP",idEntidad,null);
					int cantArchivos = entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size();
					HelperFirma hf = new HelperFirma();
					Firma firma = null;

					for(int i = 0 ;  i < cantArchivos ; i++) {
						if(entExpediente.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").getValueAsString(i).equals(indiceActuacion+"")) {
							String nombreDocumento = entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i);
							// The signature is matched per expediente number, so each entity only
							// gets ids for its own files.
							firma = hf.getFirmaArchivoByUsuarioAndName(nroExps[z], nombreDocumento, usuario, conn, envId);
							if(firma!=null)
								entExpediente.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(Double.valueOf(firma.getId()), i);
						}
					}
				}
			}

		} catch (Exception e) {throw new BusClassException(e); }
	}


	/**
	 * Builds a new list in reverse order by walking j down from the last element while i counts
	 * up. An empty input gives an empty list.
	 */
	private ArrayList<Firma> invertirListaFirmas(ArrayList<Firma> arrIdFirmas) {
		ArrayList<Firma> aux = new ArrayList<Firma>();
		int j = arrIdFirmas.size()-1;
		for (int i=0; i < arrIdFirmas.size(); i++) {
			aux.add(arrIdFirmas.get(j));
			j--;
		}
		return aux;
	}

}
