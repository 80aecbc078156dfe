/*
 * Fills ODT templates for an expediente action and saves the result next to the given output path
 * with an .odt suffix. crearArchivoODT gathers the text fields, the attachment table and the
 * signer table that firmantes builds. crearArchivoODTConFirmantes builds a signature report whose
 * rows pair each signing user with entries from list attributes of the current entity. Both pass a
 * Hashtable of fields to generateDocFromODTTemplate. That method writes each value into the
 * template and shows or hides optional tables depending on whether their value is empty. Table
 * values are lists of maps whose keys are the column fields of the template.
 */
package uy.com.st.adoc.expedientes.templates;

import biz.statum.managers.documents.odt.ODTTemplate;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ActuacionTemplateConfig {
	
	/**
	 * Hashtable rejects null values. For that reason ACTUACION is only put when it has a value,
	 * and DOCFISICA falls back to an empty string. A null number, office or looked-up message
	 * throws instead, and the exception surfaces as a BusClassException. The date is the current
	 * time, and the language id defaults to 1 when none is set.
	 */
	public static String crearArchivoODT(ActuacionExpedienteVo actuacion, String PathSalida, String pathTemplateCaratula, boolean preview, ApiaAbstractClass aac, String formaDoc) throws BusClassException {
		Date dteFechaAct = new Date();
		SimpleDateFormat sdfFormato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
		String strDate = sdfFormato.format(dteFechaAct);

		MensajeDAO mensajeDao = new MensajeDAO();
		
		int envId = aac.getCurrentEnvironmentId();
		int langId = 1;
		if(aac.getCurrentLanguageId() != null)
			langId = aac.getCurrentLanguageId();
		
		try {
			Hashtable<String, Object> campos = new Hashtable<String, Object>();
			campos.put("FORMADOC",formaDoc);			
			campos.put("NUMERO",actuacion.NumeroExpediente);
			
			String organismo = ConfigurationManager.getOrganizationName(envId, langId, false);		
			
			campos.put("ORGANISMO", organismo);
			campos.put("OFICINA",actuacion.OficinaOrigen);
			campos.put("FECHA",strDate);
			campos.put("TIPO",mensajeDao.obtenerMensajePorCodigo(actuacion.TipoActuacionMulti, aac));
			if(actuacion.Actuacion != null){
				campos.put("ACTUACION", actuacion.Actuacion);
			}else if(aac.getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE")){
				campos.put("ACTUACION", "SE DESARCHIVÓ EL EXPEDIENTE.");
			}
			
			if(actuacion.CambioDocumentoFisico != null){
				campos.put("DOCFISICA", actuacion.CambioDocumentoFisico);
			}else{
				// DOCFISICA must be a non-null string, because generateDocFromODTTemplate compares
				// it to the empty string to decide whether its table is shown.
				campos.put("DOCFISICA", "");
			}			

			campos.put("ADJUNTOS", adjuntos(actuacion));
			
			String paseExterno = "";
			// The pass type is matched by prefix. The plain external message gets the organization
			// appended after a space. The FIEE message has its <nameOrganismo> placeholder
			// replaced by the organization. Any other type leaves the empty string, which hides
			// the external-pass table.
			if(actuacion.TipoPase != null){
				if(actuacion.TipoPase.startsWith(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE)){
					paseExterno = mensajeDao.obtenerMensajePorCodigo("VAL_FORM_PASE_A_ORG_EXT_PDF_ACTUACION_TXT",aac) + " " + actuacion.OrganismoExterno;
				}else if(actuacion.TipoPase.startsWith(Values.PASES_PASE_ORGANISMO_EXTERNO_FIEE_VALUE)){
					paseExterno = mensajeDao.obtenerMensajePorCodigo("VAL_FORM_PASE_A_ORG_EXT_FIEE_PDF_ACTUACION_TXT",aac).replace("<nameOrganismo>", actuacion.OrganismoExterno);
				}
			}
			campos.put("PASE_EXTERNO", paseExterno);
			
			// This call adds TEXTO_FIRMA and FIRMANTES to campos, so it must run before the
			// template is filled.
			firmantes(aac,actuacion, preview,campos);								
			
			String pathOdt = generateDocFromODTTemplate(pathTemplateCaratula, PathSalida, campos, envId, langId);
			
			return pathOdt;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		}					
	}
	
	/**
	 * The output path is pathSalida plus ".odt", so "/out/act1" becomes "/out/act1.odt". ADJUNTOS
	 * must hold a List of maps, and DOCFISICA and PASE_EXTERNO must hold Strings; otherwise the
	 * casts fail. A missing key leaves its show flag unset. Each flag depends only on its own
	 * value, so the unordered iteration of the Hashtable does not matter.
	 */
	public static String generateDocFromODTTemplate(String pathTemplate,
													  String pathSalida,
													  Hashtable<String, Object> campos,
													  int envId,
													  int langId) throws Exception{					
				
		String pathOut = pathSalida + ".odt";
		ODTTemplate odt = new ODTTemplate();
		odt.openFile(pathTemplate);			
		
		for (String key : campos.keySet()) {
			if(key.equals("ADJUNTOS")){
				// An empty attachment list hides the attachment table. The list itself is still
				// set as the field value below.
				List<Map<String,String>> adjuntos= (List<Map<String,String>>) campos.get(key);
				if(adjuntos.size() > 0){
					odt.setField("showTable_TABLA_ADJUNTOS", Boolean.TRUE);
				}else{
					odt.setField("showTable_TABLA_ADJUNTOS", Boolean.FALSE);
				}
			}
			
			if(key.equals("DOCFISICA")){
				String docFisica = (String) campos.get(key);
				if(docFisica.equals("")){
					odt.setField("showTable_TABLA_DOC_FISICA", Boolean.FALSE);
				}else{
					odt.setField("showTable_TABLA_DOC_FISICA", Boolean.TRUE);
				}
			}
			
			if(key.equals("PASE_EXTERNO")){
				String paseExterno = (String) campos.get(key);
				if(paseExterno.equals("")){
					odt.setField("showTable_TABLA_PASE_EXTERNO", Boolean.FALSE);
				}else{
					odt.setField("showTable_TABLA_PASE_EXTERNO", Boolean.TRUE);
				}
			}
			
			odt.setField(key, campos.get(key));
		}
		
		// Whether the user tag is shown follows the same setting that chooses login or full name
		// for signers.
		if(ConfigurationManager.getUsrLoginInPdf(envId, langId, false)){
			odt.setField("showListItem_TAG_USUARIO", Boolean.TRUE);
		}else{
			odt.setField("showListItem_TAG_USUARIO", Boolean.FALSE);
		}
		
		odt.saveFile(pathOut);		
		return pathOut;		
	}
	
	/**
	 * The .odt suffix is added to nombreCompletoPdf. Users in UsuariosFirmantes are matched by
	 * position, using counter u, with the multi-valued date, state and comment attributes of the
	 * entity. TEXTO_FIRMANTE labels the signer column as a login or as a name.
	 */
	public static String crearArchivoODTConFirmantes(ActuacionExpedienteVo actuacion,String nombreCompletoPdf, String pathTemplateActuacion, boolean preview, ApiaAbstractClass aac, String formaDoc) throws BusClassException {
		Date dteFechaAct = new Date();
		SimpleDateFormat sdfFormato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
		String strDate = sdfFormato.format(dteFechaAct);
		
		int envId = aac.getCurrentEnvironmentId();
		int langId = 1;
		if(aac.getCurrentLanguageId() != null)
			langId = aac.getCurrentLanguageId();
		
		try {
			Hashtable<String, Object> campos = new Hashtable<String, Object>();
			campos.put("FORMADOC",formaDoc);			
			campos.put("NUMERO",actuacion.NumeroExpediente);
			
			String organismo = ConfigurationManager.getOrganizationName(envId, langId, false);		
			
			campos.put("ORGANISMO", organismo);
			campos.put("FECHA",strDate);
			MensajeDAO mensajeDao = new MensajeDAO();
							
			if(ConfigurationManager.getUsrLoginInPdf(envId, langId, false)){
				campos.put("TEXTO_FIRMANTE", "Usuario");
			}else{
				campos.put("TEXTO_FIRMANTE", "Nombre");
			}
						
			List<Map<String,String>> lstFirmantes = new ArrayList<Map<String,String>>();
			Iterator<User> ite = actuacion.UsuariosFirmantes.iterator();					
			int u = 0;
			String firmante;
			while(ite.hasNext()){
				// The flag is read again for each user, and both branches advance the iterator.
				// When the flag is "true", the user whose login equals EXP_USUARIO_ORIGEN_PASE_STR
				// is skipped without advancing u. The attribute lists are then read as if that
				// user were absent. For example, with users A, B, C and origin B, A uses index 0
				// and C uses index 1.
				if (aac.getCurrentEntity().getAttribute("EXP_NO_APARECER_COMO_FIRMANTE_STR").getValueAsString().equals("true")){
					User oUser = ite.next();
					if(!aac.getCurrentEntity().getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValueAsString().equals(oUser.getLogin())){
						if(ConfigurationManager.getUsrLoginInPdf(envId, langId, false)){
							firmante = oUser.getLogin(); 
						}else{
							firmante = oUser.getName(); 
						}
						String fecha = aac.getCurrentEntity().getAttribute("EXP_LST_FIRMA_FECHA_STR").getValueAsString(u);						
						String firma;
						// A state of exactly "true" selects the endorsing message. Any other
						// value, including empty, selects the non-endorsing one.
						if(aac.getCurrentEntity().getAttribute("EXP_LST_FIRMA_ESTADO_STR").getValueAsString(u).equals("true")){
							firma = mensajeDao.obtenerMensajePorCodigo("VAL_AVALA_DOC_FIRMANTE_PDF_ACTUACION_TXT",aac);
						}else{
							firma = mensajeDao.obtenerMensajePorCodigo("VAL_NO_AVALA_DOC_FIRMANTE_PDF_ACTUACION_TXT",aac);
						}						
						String comentario = aac.getCurrentEntity().getAttribute("EXP_LST_FIRMA_COMENTARIO_STR").getValueAsString(u);
						lstFirmantes.add(createMapFirmas(firmante, fecha, firma, comentario));
						u++;
					}
				}else{
					User oUser = ite.next();
					
					if(ConfigurationManager.getUsrLoginInPdf(envId, langId, false)){
						firmante = oUser.getLogin(); 
					}else{
						firmante = oUser.getName(); 
					}
					String fecha = aac.getCurrentEntity().getAttribute("EXP_LST_FIRMA_FECHA_STR").getValueAsString(u);					
					String firma;
					if(aac.getCurrentEntity().getAttribute("EXP_LST_FIRMA_ESTADO_STR").getValueAsString(u).equals("true")){
						firma = mensajeDao.obtenerMensajePorCodigo("VAL_AVALA_DOC_FIRMANTE_PDF_ACTUACION_TXT",aac);
					}else{
						firma = mensajeDao.obtenerMensajePorCodigo("VAL_NO_AVALA_DOC_FIRMANTE_PDF_ACTUACION_TXT",aac);
					}					
					String comentario = aac.getCurrentEntity().getAttribute("EXP_LST_FIRMA_COMENTARIO_STR").getValueAsString(u);
					lstFirmantes.add(createMapFirmas(firmante, fecha, firma, comentario));
					u++;
				}
			}
			campos.put("FIRMANTES", lstFirmantes);
			
			return generateDocFromODTTemplate(pathTemplateActuacion, nombreCompletoPdf, campos, envId, langId);
		} catch (Exception ex) {
			throw new BusClassException(ex);
		}
		
	}

	/**
	 * Sets TEXTO_FIRMA and FIRMANTES in campos. In preview, the list holds a single placeholder
	 * entry. Otherwise it lists the signing users, by login or by name depending on configuration.
	 */
	private static void firmantes(ApiaAbstractClass aac, ActuacionExpedienteVo actuacion, boolean preview,	Hashtable<String, Object> campos) throws BusClassException, DogmaException {
		List<Map<String,String>> lstFirmantes = new ArrayList<Map<String,String>>();
		
		MensajeDAO mensajeDao = new MensajeDAO();
		int envId = aac.getCurrentEnvironmentId();
		int langId = 1;
		if(aac.getCurrentLanguageId() != null)
			langId = aac.getCurrentLanguageId();
		
		Iterator<User> ite = actuacion.UsuariosFirmantes.iterator();
		String firmante;
		String textoFirma = "";
		if(!preview){
			String valor = aac.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
			firmante="";
			// For a pass for signature where the current user chose not to appear as a signer, the
			// label switches to the acting-user text. That user's login or name is kept in
			// firmante and is placed first in the list.
			if(valor.equals(Values.PASES_PASE_PARA_FIRMA_VALUE)){  
				textoFirma = mensajeDao.obtenerMensajePorCodigo("VAL_FORM_PASE_A_FIRMA_PDF_ACTUACION_TXT",aac);
				if (aac.getCurrentEntity().getAttribute("EXP_NO_APARECER_COMO_FIRMANTE_STR").getValueAsString().equals("true")){
					textoFirma = mensajeDao.obtenerMensajePorCodigo("VAL_LBL_ACTUANTE_PASE_A_FIRMA_PDF_ACTUACION_TXT",aac);
					while(ite.hasNext()){
						User oUser = ite.next();
						if(aac.getCurrentUser().getLogin().equals(oUser.getLogin())){
							if(ConfigurationManager.getUsrLoginInPdf(envId, langId, false)){
								firmante = oUser.getLogin(); 
							}else{
								firmante = oUser.getName(); 
							}						
						}
					}
				} 
			}else{
				textoFirma = mensajeDao.obtenerMensajePorCodigo("VAL_FIRMANTE_PDF_ACTUACION_TXT",aac);				
			}
			
			// The task name overrides any label chosen above with the literal "ACTUANTE".
			if(aac.getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE")){
				textoFirma = "ACTUANTE";
			}			
			campos.put("TEXTO_FIRMA", textoFirma);
			
			if(!firmante.equals("")){
				lstFirmantes.add(createMapFirmantes(firmante));
			}
			// A fresh iterator is needed because the search above may have consumed the first one.
			ite = actuacion.UsuariosFirmantes.iterator();
			while(ite.hasNext()){
				User oUser = ite.next();
				// With the flag set, the current user is skipped here. That user appears only as
				// the first entry added above, and only when the next step is a pass for
				// signature; for any other next step the current user does not appear at all. With
				// the flag unset, the list follows the order of UsuariosFirmantes.
				if(aac.getCurrentEntity().getAttribute("EXP_NO_APARECER_COMO_FIRMANTE_STR").getValueAsString().equals("true") && aac.getCurrentUser().getLogin().equals(oUser.getLogin())){
					continue;
				}
				if(ConfigurationManager.getUsrLoginInPdf(envId, langId, false)){
					if (!aac.getCurrentEntity().getAttribute("EXP_NO_APARECER_COMO_FIRMANTE_STR").getValueAsString().equals("true")){
						firmante = oUser.getLogin(); 
					}else{
						if(!aac.getCurrentUser().getLogin().equals(oUser.getLogin())){
							firmante = oUser.getLogin();
						}
					}
				}else{
					if (!aac.getCurrentEntity().getAttribute("EXP_NO_APARECER_COMO_FIRMANTE_STR").getValueAsString().equals("true")){
						firmante = oUser.getName(); 
					}else{
						if(!aac.getCurrentUser().getLogin().equals(oUser.getLogin())){
							firmante = oUser.getName();
						}
					}
				}
				
				lstFirmantes.add(createMapFirmantes(firmante));
			}
			
			campos.put("FIRMANTES", lstFirmantes);
		}else{
			// In preview, no real signers are listed; only the label depends on the next step.
			String valor = aac.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
			
			if(valor.equals(Values.PASES_PASE_PARA_FIRMA_VALUE)){
				textoFirma = mensajeDao.obtenerMensajePorCodigo("VAL_FORM_PASE_A_FIRMA_PDF_ACTUACION_TXT",aac);
			}else{ 
				textoFirma = mensajeDao.obtenerMensajePorCodigo("VAL_FIRMANTE_PDF_ACTUACION_TXT",aac);
			}
			campos.put("TEXTO_FIRMA", textoFirma);
			
			lstFirmantes.add(createMapFirmantes(mensajeDao.obtenerMensajePorCodigo("VAL_VISTA_PREVIA_PDF_ACTUACION_TXT",aac)));
			campos.put("FIRMANTES", lstFirmantes);
		}
	}

	/**
	 * Each entry is treated as a path string. Convertibility is checked on the full path, and only
	 * the part after the last "/" is shown. Entries that are temporary, physical-document or form
	 * files are dropped and use no number, so the numbering stays consecutive. For example,
	 * "x/tmp1.doc" followed by "x/b.pdf" yields one row, "1" with "b.pdf". A null list yields an
	 * empty list, which hides the table.
	 */
	public static List<Map<String,String>> adjuntos(ActuacionExpedienteVo actuacion) {
		List<Map<String,String>> lstAdjuntos = new ArrayList<Map<String,String>>();
		
		if(actuacion.Adjuntos != null){
			Iterator<Object> iteArch = actuacion.Adjuntos.iterator();						
			Util oUtil = new Util();
			int contador = 1;
			while(iteArch.hasNext()){
				String nomArch = (String) iteArch.next();
				String transformado = "No";
				if(oUtil.esTransformableAPDF(nomArch)){
					transformado = "Sí";
				}
				String[] arrAux = nomArch.split("/");
				nomArch = arrAux[arrAux.length-1];
				if(!(nomArch.startsWith("tmp") || nomArch.startsWith("DocFisica") || nomArch.contains("FormsApiaEspecifico"))){
					lstAdjuntos.add(createMapAdjuntos(String.valueOf(contador), nomArch, transformado));
					contador++;
				}
			}
		}
		return lstAdjuntos;
	}
	
	/**
	 * The keys are the column fields of the attachment table in the template.
	 */
	private static Map<String, String> createMapAdjuntos(String nro_adjunto, String nombre_adjunto, String convertido) {
		Map<String,String> res = new HashMap<String,String>();
		
		res.put("NRO_ADJUNTO", nro_adjunto);
		res.put("NOMBRE_ADJUNTO", nombre_adjunto);
		res.put("CONVERTIDO", convertido);
		
		return res;
	}
	
	/**
	 * A single-column row for the signer table filled by firmantes.
	 */
	private static Map<String, String> createMapFirmantes(String firmante) {
		Map<String,String> res = new HashMap<String,String>();
		
		res.put("FIRMANTE", firmante);
		
		return res;
	}
	
	/**
	 * The keys are the columns of the signature-report table built by crearArchivoODTConFirmantes.
	 */
	private static Map<String, String> createMapFirmas(String firmante, String fecha, String firma, String comentario) {
		Map<String,String> res = new HashMap<String,String>();
		
		res.put("FIRMANTE", firmante);
		res.put("FECHA", fecha);
		res.put("FIRMA", firma);
		res.put("COMENTARIO", comentario);
		
		return res;
	}
}
