package uy.com.st.adoc.expedientes.generic;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.gst_usr_grp_prf.Ejecutar;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Runs when an expediente is acquired: sets up the cover forms, records acquisition data once,
 * sets the pase sin firma flag and current user, reports prior signatures, and shows or hides the
 * classification forms.
 */
public class AdquirirExpediente extends ApiaAbstractClass {
	protected void executeClass() throws BusClassException {
		Connection conn = null;
		
		try {
			// Clase especial, existen validaciones de atributos y formulario para evaluar los atributos
			setUserVariable("VER_EXP_CONFIDENCIAL", null);
			
			// Each PASO line prints the milliseconds elapsed since this point.
			long inicio = System.currentTimeMillis(); 
						
			conn = getCurrentConnection();
			Entity entidad = getCurrentEntity();
			CapaNegocio cp = new CapaNegocio();
			MensajeDAO mensajeDAO = new MensajeDAO();
			
			System.out.println("PASO 1: "+(System.currentTimeMillis()-inicio));
			// --------- 1) Carátula del expediente
			
			// 1.1) Si es fiee y no tiene asunto, embeber la carátula
			if (entidad.getAttribute("EXP_ASUNTO_STR").isEmpty() && entidad.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").getValuesAsString().equalsIgnoreCase("true")) {
				
				System.out.println("PASO 2: "+(System.currentTimeMillis()-inicio));
				
				//forzar insertar el rec_exp, solamente para los fiee
				entidad.getForm("CARATULA").setFormProperty(28, true);
				
				// 1.1.1) Embeber carátula
				String nroExp = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
				
				// For example, number 100 gives "Caratula-100.pdf", the name the download servlet
				// is asked for.
				String archivoAMostrar = "Caratula-"+nroExp+".pdf";
				
				// 1.1.1.1) Mostrar pdf embedido si parámetro = true
				if (ConfigurationManager.getShowPdfEmbedinSign(getCurrentEnvironmentId(),getCurrentLanguageId(),false).equals("true")) {
					// The fragment after # asks the browser PDF viewer to hide its toolbar,
					// navigation panes and scrollbar.
					String embed = "<table><tr><td>&nbsp;</td></tr></table>" +
						      "<embed src=\""+Parameters.ROOT_PATH+"/DownloadServlet?tipo=ARCHIVO&nroExp=" +nroExp+"&nameArchivo="+archivoAMostrar+"#toolbar=0&amp;navpanes=0&amp;scrollbar=0\" width=\"80%\" height=\"600\"></embed>";
					
					entidad.getForm("CARATULA_EMBEBIDA").getField("PDF_CARATULA_EMBEBIDA").setProperty(6,embed);
				}
				
				// 1.1.2) Registrar recepción REC_EXP si corresponde
				// 1.1.2.1 verificar si tiene permisos para registrar la carátula
				if (!cp.puedeModificarCaratula(getCurrentUser(),this)){
					addMessage(mensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_NO_PUEDE_REG_CARATULA_REC_EXP_ARTEE", this));
					entidad.getForm("CARATULA_EMBEBIDA").getField("BTN_BLOQUEAR_CAMPOS_EMB").setProperty(4, true);
				}else if (cp.puedeVerExpedienteConfidencial(this)){ //para habilitar debe ser articulo completo tambien.
					// 1.1.2.2 si puede, deshabilitar candado
					entidad.getForm("CARATULA_EMBEBIDA").getField("BTN_BLOQUEAR_CAMPOS_EMB").setProperty(4, false);
				}else{
					// 1.1.2.3 no puede modificar carátula por confidencial y deshabilita candado
					addMessage(mensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_NO_PUEDE_REG_CARATULA_REC_EXP_ARTEE", this));
					entidad.getForm("CARATULA_EMBEBIDA").getField("BTN_BLOQUEAR_CAMPOS_EMB").setProperty(4, true);
				}
			}else {
				// 1.2) En procesos nuevos, vaciar el pdf embebido de la carátula
				System.out.println("PASO 3: "+(System.currentTimeMillis()-inicio));				
				// A null process, or a process that fails the version "7" check, leaves both cover
				// forms untouched.
				if (getCurrentProcess() == null || new Util().comprobarVersionProcesoActuaciones(getCurrentProcess(), "7") == false){
					//nada... salida directa para procesos viejos, sin cambiar nada
				} else {
					
					entidad.getForm("CARATULA_EMBEBIDA").getField("PDF_CARATULA_EMBEBIDA").setProperty(6,"");
					entidad.getForm("CARATULA_EMBEBIDA").setFormProperty(28, true);
					
				}
		
			}
			
			System.out.println("PASO 4: "+(System.currentTimeMillis()-inicio));
			// --------- 2) si no tiene fecha de adquirido se completan los datos.
			if (entidad.getAttribute("EXP_FECHA_ADQUIRIDO_DTM") == null || entidad.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").getValueAsString().equals("") || entidad.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").getValueAsString().equals(Values.VAL_NULL)) {
				// poner la fecha de adquirido
				entidad.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").setValue(new Date());
				entidad.getAttribute("EXP_EN_MODO_BORRADOR_NUM").setValue(new Double(1d));
				
				// Si el proximo paso es realizar actuación, no actualizar oficina actual
				if (!entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_REALIZAR_ACTUACION_VALUE)) {
					
					System.out.println("PASO 5: "+(System.currentTimeMillis()-inicio));
					
					//si el proximo paso es deshacer pase, no se asigna la oficina destino porque se quiere volver a la original.
					if (!entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith("DESHACER_PASE")) {
						// es un PASE, se actualiza oficina actual
						entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString());	
					}
					entidad.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").setValue(entidad.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").getValueAsString());
				}
			}
			
			System.out.println("PASO 6: "+(System.currentTimeMillis()-inicio));


			// Name from MANT_SI_NO of the selected confidentiality option, compared
			// case-insensitively with Values.VAL_SI.
			String esConfidencial = new Util().getValueInstanceEntity(this, "EXP_CONFIDENCIALIDAD_ENUM", "MANT_SI_NO", "SN_NOMBRE");
			
			System.out.println("PASO 7: "+(System.currentTimeMillis()-inicio));
			// ----------- 3) Controlar no ejecutar un pase sin firma de expedientes
			if (esConfidencial.equalsIgnoreCase((String) Values.VAL_SI)){
				if (!new CapaNegocio().puedeVerExpedienteConfidencial(this)){
					/* SI se desea ejecutar un paso a Pase sin firma, que
					 * NO SE DESEA SI EL PARAMETRO DE PASE ES FALSE y elpermiso
					 * es de artículo completo. SÍ SE PUEDE SI PARAMETRO ES TRUE
					 */
					
					System.out.println("PASO 8: "+(System.currentTimeMillis()-inicio));
					boolean paramSePermiteActuarExpedienteConf = ConfigurationManager.puedeActuarExpedienteSinPermisosLectura(getCurrentConnection(),getCurrentEnvironmentId(),getCurrentLanguageId(),false);
					if (!paramSePermiteActuarExpedienteConf){
						entidad.getAttribute("EXP_PASE_SIN_FIRMA_STR").setValue("true");
						if (esConfidencial.equalsIgnoreCase((String) Values.VAL_SI) && !new CapaNegocio().puedeVerExpedienteConfidencial(this)){
							String msjConf = "MSG_INFO_EXP_CONF_NO_PUEDE_TRAMITARSE_POR_USU_ACTUAL"; 							
							// A failure reading the parameter is logged and counts as false, which
							// keeps the confidential wording of the message.
							Boolean leyAcceso = false;
							try{ 
								leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(getCurrentEnvironmentId(),getCurrentLanguageId(), false));
							}catch(Exception e){ 
								LogDocumentum.error(e.getMessage(), e);
							}
							if (leyAcceso) msjConf = "MSG_INFO_EXP_ACCESO_NO_PUEDE_TRAMITARSE_POR_USU_ACTUAL";
							addMessage(mensajeDAO.obtenerMensajePorCodigo(msjConf,this));
						}
					}else{
						entidad.getAttribute("EXP_PASE_SIN_FIRMA_STR").setValue("false");
					}
				}
			}else{
				entidad.getAttribute("EXP_PASE_SIN_FIRMA_STR").setValue("false");
			}
			
			System.out.println("PASO 9: "+(System.currentTimeMillis()-inicio));
			// --------- 4) Establecer usuario actual al actuar sobre el expediente.
			entidad.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(getCurrentUser().getLogin());
			
			
			// --------- 5) Validar pase a firma
			if(entidad.getAttribute("EXP_OBSERVA_PASE_FIRMA_STR") != null){
				if (entidad.getAttribute("EXP_OBSERVA_PASE_FIRMA_STR").getValueAsString().equals("")){
					
					System.out.println("PASO 10: "+(System.currentTimeMillis()-inicio));
					// Si estoy realizando una actuación y vengo de un Pase para Firma se debe validar que todas las firmas anteriores hayan sido aprobadas.
					if(getCurrentTask() != null){						
						if(getCurrentTask().getTaskName() != null){
							// Task name is compared case-insensitively; only this task, entered
							// from a pase para firma, is validated.
							if(getCurrentTask().getTaskName().equalsIgnoreCase("REALIZAR ACTUACION")) {
								// voy a validar el estado de las firmas de la actuación anterior
								if (entidad.getAttribute("EXP_PROXIMO_PASO_ANT_STR").getValueAsString().startsWith(Values.PASES_PASE_PARA_FIRMA_VALUE)){
									// PROCESO ACTUACIONES
									// La actuación anterior fue a un pase a firma, ir a validar
									if (entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValues() != null) {
										int cant = entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValues().size();
										String nroExpediente = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
										//Esta en pos != 1, la ultima actuación es la actual.										
										
											int indiceActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(this, nroExpediente);
											
											// If the last actuación index is 5, the signatures
											// checked belong to file 3.
											indiceActuacion--; // Con el - 1 selecciona la actuación anterior
											indiceActuacion--; // Con el otro - 1 preguntar por la firma de la actuación anterior a esa
										
										// Slashes cannot appear in the file name, so they become
										// Values.EXP_NOMBRE_SEPARADOR.
										String nroExp = nroExpediente.replaceAll("/", Values.EXP_NOMBRE_SEPARADOR);

										// Name is EXP_NOMBRE_ACTUACION, separator, index,
										// separator, expediente number, then ".pdf".
										String archvioAValidar = Values.EXP_NOMBRE_ACTUACION+Values.EXP_NOMBRE_SEPARADOR+indiceActuacion+ Values.EXP_NOMBRE_SEPARADOR+nroExp+".pdf";
										ArrayList<Firma> arrIdFirmas =  new HelperFirma().getFirmasExpedienteByArchivo(nroExpediente,archvioAValidar,conn,getCurrentEnvironmentId().intValue());
										
										if (arrIdFirmas != null && arrIdFirmas.size() != 0){
											
											// Todo controlar que las firmas se repitan pero debe fijarse que sea aceptada.
											StringBuffer sbFirmantes = new StringBuffer("");
											StringBuffer sbNoFirmantes = new StringBuffer("");
											StringBuffer sbMsg = new StringBuffer("");
											
											// The EXP_LST_FIRMA_* attributes are parallel lists
											// indexed by i. Every accepted row whose user matches
											// a stored signature adds a line, so a signer who
											// signed again may appear more than once.
											for(int j=0; j<arrIdFirmas.size();j++){
												Firma firma = arrIdFirmas.get(j);
												boolean entro = false;
												for (int i=0; i<cant; i++) { 
													if (entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValueAsString(i).equals(firma.getUsuario())){
														// Si volvio a firmar porque cambio a pendiente voy a tener mas de una firma
														entro = true;
														if (entidad.getAttribute("EXP_LST_FIRMA_ESTADO_STR").getValueAsString(i).equals("true")){
															sbFirmantes.append("<tr>");
															sbFirmantes.append("<td>");
															sbFirmantes.append(escaparHtml(entidad.getAttribute("EXP_LST_FIRMA_NOMB_USUARIO_STR").getValueAsString(i)));
															sbFirmantes.append(" - ");
															sbFirmantes.append(escaparHtml(entidad.getAttribute("EXP_LST_FIRMA_FECHA_STR").getValueAsString(i)));
															sbFirmantes.append("</td>");
															sbFirmantes.append("</tr>");
														}
													}
												}
												// A signature with no matching row is shown by its
												// raw user value when that value is null, blank or
												// outside the environment; otherwise by the user's
												// name from the login.
												if (!entro){
													if (firma.getUsuario()==null || firma.getUsuario().trim().isEmpty() ||  !new Ejecutar().usuarioPerteneceAlAmbiente(this,firma.getUsuario(),getCurrentEnvironmentId())){
														//En el firma electronico a veces viene de afuera
														sbFirmantes.append("<tr>");													
														sbFirmantes.append("<td>");
														sbFirmantes.append(escaparHtml(firma.getUsuario()));
														sbFirmantes.append(" - ");
														sbFirmantes.append(escaparHtml(firma.getFecha()));
														sbFirmantes.append("</td>");
														sbFirmantes.append("</tr>");
													}else{
														// Si no lo encontro la busco por login
														User u = getUser(firma.getUsuario());														
														sbFirmantes.append("<tr>");													
														sbFirmantes.append("<td>");
														sbFirmantes.append(escaparHtml(u.getName()));
														sbFirmantes.append(" - ");
														sbFirmantes.append(escaparHtml(firma.getFecha()));
														sbFirmantes.append("</td>");
														sbFirmantes.append("</tr>");
														
													}
												}
											}
											// A listed signer is pending unless some stored
											// signature has the same user and the row state is
											// "true"; the comment is appended only when not empty.
											for (int i=0; i<cant; i++) {
												boolean sinFirmar = true;
												for(int j=0; j<arrIdFirmas.size();j++){
													Firma firma = arrIdFirmas.get(j);
													if (entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValueAsString(i).equals(firma.getUsuario()) 
														&& entidad.getAttribute("EXP_LST_FIRMA_ESTADO_STR").getValueAsString(i).equals("true")){
														// Buscar el estado de la firma en el atributo
														// Si puede volver a pendiente
														sinFirmar = false;
													}
												}
												if (sinFirmar){
													sbNoFirmantes.append("<tr>");													
													sbNoFirmantes.append("<td>");
													sbNoFirmantes.append(escaparHtml(entidad.getAttribute("EXP_LST_FIRMA_NOMB_USUARIO_STR").getValueAsString(i)));
													sbNoFirmantes.append(" - ");
													sbNoFirmantes.append(escaparHtml(entidad.getAttribute("EXP_LST_FIRMA_FECHA_STR").getValueAsString(i)));
													
													if (!entidad.getAttribute("EXP_LST_FIRMA_COMENTARIO_STR").getValueAsString(i).isEmpty()){
														sbNoFirmantes.append(" - ");
														sbNoFirmantes.append(escaparHtml(entidad.getAttribute("EXP_LST_FIRMA_COMENTARIO_STR").getValueAsString(i)));
													}
													sbNoFirmantes.append("</td>");
													sbNoFirmantes.append("</tr>");
												}
											}
											// A message is built only when someone is pending; the
											// accepted section is added only if there are also
											// accepted signers.
											if (!sbNoFirmantes.toString().equals("")){
												if (!sbFirmantes.toString().equals("")){
													sbMsg.append("<table>");
													sbMsg.append("<tr>");
													sbMsg.append("<td>");
													sbMsg.append(mensajeDAO.obtenerMensajePorCodigo("MSG_HTML_ACT_ANTERIOR_ACEPTADA_POR_PF",this));
													sbMsg.append("</td>");
													sbMsg.append("</tr>");
													sbMsg.append(sbFirmantes.toString());
													sbMsg.append("</table>");
												}
												if (!sbNoFirmantes.toString().equals("")){
													sbMsg.append("<br>");
													sbMsg.append("<table>");
													sbMsg.append("<tr>");
													sbMsg.append("<td>");
													sbMsg.append(mensajeDAO.obtenerMensajePorCodigo("MSG_HTML_ACT_ANTERIOR_NO_ACEPTADA_POR_PF",this));
													sbMsg.append("</td>");
													sbMsg.append("</tr>");
													sbMsg.append(sbNoFirmantes.toString());
													sbMsg.append("</table>");
												}
											}
											// Stored in the observation attribute as well, which
											// is what stops the rebuild on later runs.
											if (!sbMsg.toString().equals("")){
												
												
												addMessage(sbMsg.toString());
												entidad.getAttribute("EXP_OBSERVA_PASE_FIRMA_STR").setValue(sbMsg.toString());
												
											}
											
											// Informar los firmantes que no validan el destino del pase
											boolean noValidaDestinoPase = false;
											StringBuffer sbFirmantesNoVP = new StringBuffer("");
											int cantidad = 0;
											// Entries equal to "1" mark signers by position, and
											// the name comes from the same index of the names
											// list.
											Attribute attENVPPFS = entidad.getAttribute("EXP_NO_VALIDA_PP_PASE_A_FIRMA_STR");
											if(attENVPPFS.getValues() != null && !attENVPPFS.getValues().isEmpty()){
												int cantFirmantes = attENVPPFS.getValues().size();
												for (int i = 0; i < cantFirmantes; i++){
													if (attENVPPFS.getValueAsString(i).equals("1")){
														noValidaDestinoPase = true;
														if (cantidad > 0){
															sbFirmantesNoVP.append(", ");
														}
														sbFirmantesNoVP.append(escaparHtml(entidad.getAttribute("EXP_LST_FIRMA_NOMB_USUARIO_STR").getValueAsString(i)));
														cantidad ++;
													}
												}
											}
											if (noValidaDestinoPase){
												StringBuffer msgValPPF = new StringBuffer(mensajeDAO.obtenerMensajePorCodigo("MSG_PASE_FIRMA_VALIDAR_PASE_1",this));
												// Message 2 is used for more than one name and
												// message 3 for exactly one; two names are joined as
												// "A, B".
												if (cantidad > 1){
													msgValPPF.append(new StringBuilder( " ").append(mensajeDAO.obtenerMensajePorCodigo("MSG_PASE_FIRMA_VALIDAR_PASE_2",this)).append(" ").toString());
												}else{
													msgValPPF.append(new StringBuilder( " ").append(mensajeDAO.obtenerMensajePorCodigo("MSG_PASE_FIRMA_VALIDAR_PASE_3",this)).append(" ").toString());
												}
												msgValPPF.append(sbFirmantesNoVP.toString());
												msgValPPF.append(".");
												addMessage(msgValPPF.toString());
											}
										}
									}
								}
							}
						}
					}
				}
				
				System.out.println("PASO 11: "+(System.currentTimeMillis()-inicio));
								
			}
			
			System.out.println("PASO 12: "+(System.currentTimeMillis()-inicio));
			
			// Same gate as above, with version "8".
			if (getCurrentProcess() == null || new Util().comprobarVersionProcesoActuaciones(getCurrentProcess(), "8") == false){
				//nada... salida directa para procesos viejos, sin cambiar nada
			} else {
				// A failure reading the ley de acceso parameter is logged and leaves the flag
				// false, so both forms get 28 set to true.
				boolean leyAcceso = false;
				boolean validarClasificacion = false;
				try{ 
					leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(getCurrentEnvironmentId(),getCurrentLanguageId(), false));
				}catch(Exception e){ 
					LogDocumentum.error(e.getMessage(), e);
				}
				Form formularioValidacion = entidad.getForm("VALIDAR_CLASIFICACION");
				Form tabFormularioValidacion = entidad.getForm("TAB_VALIDAR_CLASIFICACION");
				if (leyAcceso){
					// Si corresponde ver si se debe validar la clasificación inicial.
					boolean validarClasificacionPRMT = ConfigurationManager.seDebeValidarClasificacionInicialLeyAcceso(getCurrentConnection(),getCurrentEnvironmentId(),getCurrentLanguageId(),false);
					
					// Validation is needed only if the classification is still marked not
					// validated and the current user is not the initial classifier.
					if (validarClasificacionPRMT) {
						//Si no está validado y no lo clasifique yo ir a validarlo.
						validarClasificacion = entidad.getAttribute("EXP_EXPEDIENTE_CLASIFICACION_NO_VALIDADA_STR").getValueAsString().equalsIgnoreCase("true")
							&& !entidad.getAttribute("EXP_USUARIO_CLASIFICADOR_INICIAL_STR").getValueAsString().equalsIgnoreCase(getCurrentUser().getLogin());
					
					}
				}
				System.out.println("PASO 13: "+(System.currentTimeMillis()-inicio));
				// Both forms always receive the same property value.
				if (validarClasificacion) {
					formularioValidacion.setFormProperty(28, false);
					tabFormularioValidacion.setFormProperty(28, false);
				}else{
					
					System.out.println("PASO 14: "+(System.currentTimeMillis()-inicio));
					///Oculto no es necesario validar
					formularioValidacion.setFormProperty(28, true);
					tabFormularioValidacion.setFormProperty(28, true);
				}

				System.out.println("PASO 15: "+(System.currentTimeMillis()-inicio));
			}	
			
			System.out.println("PASO 16: "+(System.currentTimeMillis()-inicio));
			
			System.out.println("PASO 17: "+(System.currentTimeMillis()-inicio));
			
		} catch (BusClassException e){
			throw e;
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}		
	}

	/**
	 * Escapes the five HTML-special characters one at a time, so "&lt;" becomes "&amp;lt;" and
	 * "a<b" becomes "a&lt;b". A null value produces the text "null".
	 */
	private static String escaparHtml(Object valor) {
		String texto = String.valueOf(valor);
		StringBuilder sb = new StringBuilder(texto.length());
		for (int k = 0; k < texto.length(); k++) {
			char c = texto.charAt(k);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
