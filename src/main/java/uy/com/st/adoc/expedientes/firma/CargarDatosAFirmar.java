/*
 * Prepares the signing form when a signing task opens. It decides whether the BTN_MOD_ACT button
 * is visible and clears twenty content slots and twenty name slots on the current entity. It then
 * gathers the material to sign into two parallel lists: contentFiles holds Base64 digests, and
 * nameFiles holds the matching name at the same index. For EXPEDIENTE and DESARCHIVAR_EXPEDIENTES
 * the lists come from cargarDatosExpediente, for PASE_MASIVO from
 * cargarDatosExpedientesPaseMasivo, and any other process only gets a message. From those lists
 * crearApplet and crearAppletChrome build two signing-widget sources stored as user variables, and
 * the same names drive an HTML table of download links in LINKS_ARCHIVOS. When neither branch
 * throws, executeClass ends by copying the comment of the expediente's last task into
 * EXP_OBSERVACION_STR.
 */
package uy.com.st.adoc.expedientes.firma;

import com.dogma.Configuration;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Actuaciones;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.paseMasivo.UtilPM;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;
import uy.com.st.documentum.seguridad.Base64;

/**
 * Runs as a business class of the workflow platform, which invokes executeClass. The helpers reach
 * the current process, entity, user, task and connection either through this object or through the
 * ApiaAbstractClass passed to them.
 */
public class CargarDatosAFirmar extends ApiaAbstractClass {

	/**
	 * The outer test splits on process name. PASE_MASIVO takes the mass-transfer path at the
	 * bottom. Every other process takes the single-expediente path, which only loads data for
	 * EXPEDIENTE and DESARCHIVAR_EXPEDIENTES. A failure while building the widgets or links is
	 * rethrown as BusClassException, and the rest of the method, including the final observation
	 * copy, is then skipped.
	 */
	@Override
	protected void executeClass() throws BusClassException {
		
	    MensajeDAO mensajeDao = new MensajeDAO();
	    // The language id falls back to 1 when the session reports none. It is later passed to the
	    // FIEE/ARTEE configuration lookup used in the single-expediente link table.
	    int langId = 1;
        if(getCurrentLanguageId()!= null){
            langId = getCurrentLanguageId();
        }		
        // This is an exact, case-sensitive match, so a name that differs only in case takes the
        // single-expediente path.
        if (!getCurrentProcess().getName().equals("PASE_MASIVO")){
			
			//obtengo la entidad de expediente (se asume que se esta ejecutando sobre el registro actual de ENT_EXPEDIENTE)
			Entity entExpediente = getCurrentEntity();		
			//Obtengo el proceso
			com.dogma.busClass.object.Process proActual = this.getCurrentProcess();
			//obtengo la instancia de Util para usar sus utilidades 
			//VALIDACION FUNCIONAL: si proc_inst_version != 1 bloquear todo.
			Util util = new Util();
			// Both CapaNegocio calls run for every non-mass process before the version check;
			// their return values are not read here.
			CapaNegocio cN = new CapaNegocio();
			cN.obtenerUsuariosAutorizadosVerActuacionesConf(this);
			cN.puedeVerExpedienteConfidencial(this);
			// The button is only considered when the process instance passes
			// comprobarVersionProcesoActuaciones for version "1". Any other version hides it,
			// whatever the user's rights.
			if (util.comprobarVersionProcesoActuaciones(proActual,"1")){
				//Se controla si el usuario actual puede firmar, de ser asi se habilita la modificacion de la actuacion (capa de negocio)
				Boolean puedeModificarActuacion = cN.puedeModificarActuacionDesdeTareaFirma(getCurrentUser());
				// Decision table for BTN_MOD_ACT when the user may modify. A next step starting
				// with PASE_PARA_FIRMA shows it only to the login stored in
				// EXP_USUARIO_ORIGEN_PASE_STR. A next step starting with CANCELAR_EXPEDIENTE, or a
				// status named EN_FIEE_ORGANISMO_EXTERNO in any case, hides it. Anything else
				// shows it. Because && binds tighter than ||, the else-if reads as (non-null and
				// CANCELAR) or (the status test).
				if(puedeModificarActuacion){
					if (entExpediente!=null &&
							entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith("PASE_PARA_FIRMA")) {
						//Leo el campo "Usuario origen pase"
						if (entExpediente.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValueAsString().equals(getCurrentUser().getLogin())){
							//se muestra el campo oculto
							mostrarBoton(entExpediente,"BTN_MOD_ACT");
						}else {
							//se oculta el campo
							ocultarBoton(entExpediente,"BTN_MOD_ACT");
						}
					}else if(entExpediente!=null && entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith("CANCELAR_EXPEDIENTE")||
							(entExpediente!=null && entExpediente.getStatus()!=null && entExpediente.getStatus().getName()!= null && entExpediente.getStatus().getName().equalsIgnoreCase("EN_FIEE_ORGANISMO_EXTERNO"))){
						//se oculta el campo cuando se cancelo un expendiente
						ocultarBoton(entExpediente,"BTN_MOD_ACT");
					} else {
						// This is also reached when entExpediente is null. mostrarBoton then fails
						// inside its own try, logs the error and leaves the field unchanged.
						mostrarBoton(entExpediente,"BTN_MOD_ACT");	
						}
				}else {
					//se oculta el campo
					ocultarBoton(entExpediente,"BTN_MOD_ACT");
				}
			}else {
				//se oculta el campo
				ocultarBoton(entExpediente,"BTN_MOD_ACT");
			}
			//Limpiamos el applet
			setUserVariable("APPLET_SRC", "");
			
			//Inicializo los campos ocultos
			Entity entidad = getCurrentEntity();
			
	        // Empties the twenty content slots, and below them the twenty name slots, before any
	        // new data is gathered. This stops values from an earlier load of the form showing up
	        // in this one. The lists built below live in memory, not in these attributes.
	        entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_1_STR").clear();
	        entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_2_STR").clear();
	        entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_3_STR").clear();
	        entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_4_STR").clear();
	        entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_5_STR").clear();
	        entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_6_STR").clear();
	        entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_7_STR").clear();
	        entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_8_STR").clear();
	        entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_9_STR").clear();
	        entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_10_STR").clear();
	        entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_11_STR").clear();
	        entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_12_STR").clear();
	        entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_13_STR").clear();
	        entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_14_STR").clear();
	        entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_15_STR").clear();
	        entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_16_STR").clear();
	        entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_17_STR").clear();
	        entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_18_STR").clear();
	        entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_19_STR").clear();
	        entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_20_STR").clear();
	        
	        entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR").clear();
	        entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR").clear();
	        entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR").clear();
	        entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_4_STR").clear();
	        entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_5_STR").clear();
	        entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_6_STR").clear();
	        entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_7_STR").clear();
	        entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_8_STR").clear();
	        entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_9_STR").clear();
	        entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_10_STR").clear();
	        entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_11_STR").clear();
	        entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_12_STR").clear();
	        entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_13_STR").clear();
	        entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_14_STR").clear();
	        entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_15_STR").clear();
	        entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_16_STR").clear();
	        entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_17_STR").clear();
	        entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_18_STR").clear();
	        entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_19_STR").clear();
	        entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_20_STR").clear();
	        
	        			 			
	        com.dogma.busClass.object.Process proceso = getCurrentProcess();
	        
	        // Parallel lists: every add to one is paired with an add to the other, so index i
	        // names and hashes the same item. They stay empty when the process is neither
	        // EXPEDIENTE nor DESARCHIVAR_EXPEDIENTES.
	        ArrayList<String> contentFiles = new ArrayList<String>();
	        ArrayList<String> nameFiles = new ArrayList<String>();
			if (proceso.getName().equals("EXPEDIENTE") || proceso.getName().equals("DESARCHIVAR_EXPEDIENTES")) {
			    // Fills the lists in a fixed order: the firma-de-firma entry first, when there is
			    // one, then the files of the chosen actuación in history order. The widgets and
			    // the link table show the files in this order.
			    cargarDatosExpediente(entidad, this, mensajeDao, contentFiles, nameFiles);
				
			    Connection conn = null;
			    try {
			        // The connection comes from the current execution context; it is passed to
			        // helpers and not closed here.
			        conn = this.getCurrentConnection();

		        Entity entActual = getCurrentEntity();
		        /* <Inicio> Obtener usuario actuante y cargar la variable de appletFirma */
		        String ci = new uy.com.st.adoc.expedientes.helper.Helper().obtenerCIUsuario(this, conn, this.getCurrentUser());
		        if (this.getCurrentProcess()!= null){
		            // Returns "FIRMA" for both processes accepted above, so the form read below is
		            // the same one ocultarBoton and mostrarBoton use.
		            String nombreFormulario = obtenerNombreFormularioApplet(this, this.getCurrentProcess());
		            String TMP_NRO_DOC_A_FIRMAR_STR =entActual.getAttribute("TMP_NRO_DOC_A_FIRMAR_STR").getValueAsString();
		            // The document number goes into download links in Base64-encoded form. The
		            // plain value is kept for the remito, the user variable and the file-name
		            // match below.
		            String TMP_NRO_DOC_A_FIRMAR_STR_ENCODED = new Base64().encode(TMP_NRO_DOC_A_FIRMAR_STR);
		            this.getCurrentUser().getLogin();
		            
		            String JEFATURA = new uy.com.st.adoc.expedientes.helper.Helper().obtenerJerarquiaUsuario(this.getCurrentUser().getLogin());
					String APIA_SERVIDOR = Configuration.ROOT_PATH;
		            
		            String strHTMLRemito = "";
		            HelperPDF oHelperPDF = new HelperPDF();
		          
		                
		                // An empty remito string means none was produced. In that case the check
		                // below leaves TMP_IMP_REMITO_STR as "No" and HTML_REMITO unset; otherwise
		                // it stores the HTML and sets "SI".
		                strHTMLRemito = oHelperPDF.generarRemito(this, TMP_NRO_DOC_A_FIRMAR_STR, entActual);
		                
		                // Both widget sources are built from the same two lists, so they present
		                // the same files, in the same order, with the same digests.
		                String APPLET_SRC = crearApplet(this,entidad,ci,APIA_SERVIDOR,contentFiles,nameFiles);
		                setUserVariable("APPLET_SRC", APPLET_SRC);
		                
		                String APPLET_SRC_CHROME = crearAppletChrome(this,entidad,ci,APIA_SERVIDOR,contentFiles,nameFiles);
		                setUserVariable("APPLET_SRC_CHROME", APPLET_SRC_CHROME);
		                
		            
		            String applet = "";
		            
		            String strImprimir = "No";
		            if(!strHTMLRemito.equalsIgnoreCase("")){
		                setUserVariable("HTML_REMITO", strHTMLRemito);
		                strImprimir = "SI";
		            }
		            entidad.getAttribute("TMP_IMP_REMITO_STR").setValue(strImprimir);
		                
		            // These user variables publish the plain document number, the hierarchy
		            // returned by obtenerJerarquiaUsuario and the environment name next to the
		            // widget sources.
		            setUserVariable("TMP_NRO_DOC_A_FIRMAR_STR", TMP_NRO_DOC_A_FIRMAR_STR);
		            setUserVariable("JEFATURA", JEFATURA);
		            setUserVariable("ENV_NAME", this.getCurrentEnvironment());

		            //metodo que obtiene la version de caratula del expediente a firmar
		            String versionActual = entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString(); 
		            String versionCar = "-1";
		            // An empty caratula version is sent as "0": for example "" becomes "0" and "4"
		            // stays "4".
		            if(versionActual.equals("")){
		                versionActual = "0";
		            }
		            versionCar = versionActual;
		          
		            setUserVariable("VERSION_CARATULA_RELACIONADA", versionCar);

		            
		            Form form = entActual.getForm(nombreFormulario);
		            // Property 6 is the one this class writes generated content into: the empty
		            // applet string here, the links table into LINKS_ARCHIVOS and the iframe into
		            // EMBED_PDF.
		            int propId = 6;
		            com.dogma.busClass.object.Field field = form.getField("APPLET_FIRMA");
		            field.setProperty(propId, applet);

		            // Limpio los archivos a firmar.
		            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_1_STR").clear();
		            // Second clearing of the content slots, done after the widgets were built from
		            // the in-memory lists; the name slots are not cleared again here.
		            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_2_STR").clear();
		            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_3_STR").clear();
		            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_4_STR").clear();
		            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_5_STR").clear();
		            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_6_STR").clear();
		            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_7_STR").clear();
		            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_8_STR").clear();
		            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_9_STR").clear();
		            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_10_STR").clear();
		            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_11_STR").clear();
		            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_12_STR").clear();
		            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_13_STR").clear();
		            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_14_STR").clear();
		            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_15_STR").clear();
		            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_16_STR").clear();
		            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_17_STR").clear();
		            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_18_STR").clear();
		            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_19_STR").clear();
		            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_20_STR").clear();
		            
		            
		            // Builds one table row per distinct name. docs records the names already seen,
		            // so a repeated name adds nothing. Empty names, and names containing
		            // EXP_NOMBRE_CONFIDENCIAL followed by EXP_NOMBRE_EXTENCION, get no row at all.
		            // Each shown name is HTML-escaped before it is placed between the bold tags.
		            StringBuffer sbLinks = new StringBuffer();
		            sbLinks.append("<table>");
		            String icono = "";
		            String nombreArchivo = "";
		            String nombreArchivoEncoded = "";
		            String archivoAMostrar = null;
		            // Gives verArchivo for EXPEDIENTE and DESARCHIVAR_EXPEDIENTES; this is the
		            // JavaScript function every link in the table calls.
		            String nombreFuncionJS = obtenerFuncionVerArchivo(this, this.getCurrentProcess());
		            ArrayList <String>docs = new ArrayList<String>();
		            for (int i=0;i<nameFiles.size();i++){
		                nombreArchivo = nameFiles.get(i);
		                
		                if (!docs.contains(nombreArchivo)){
		                	docs.add(nombreArchivo);
		                	if(!nombreArchivo.equals("") && nombreArchivo.indexOf(Values.EXP_NOMBRE_CONFIDENCIAL + Values.EXP_NOMBRE_EXTENCION) == -1 ){
		                        sbLinks.append("<tr>");
		                        sbLinks.append("<td>");
		                        // FF-Actuacion entries are the digest of earlier signatures added
		                        // by configurarFirmaDeFirmas, not stored files, so they get
		                        // neither icon nor link. Their bold name is only shown while
		                        // FIEE/ARTEE is not disabled in configuration, but the empty cell
		                        // and row are still written.
		                        if (nombreArchivo.startsWith("FF-Actuacion")){
		                            if(!ConfigurationManager.estaDeshabilitadoFIEEARTEE(this.getCurrentConnection(), this.getCurrentEnvironmentId(), langId, false)){
		                                sbLinks.append("<b>").append(escaparHtml(nombreArchivo)).append("</b>").append("&nbsp;&nbsp;");
		                            }
		                        }else if(!nombreArchivo.equals("")){	                        
		                            //CARPETA IMAGEN QUE SE MUESTRA JUNTO CONN EL NOMBRE DEL ARCHIVO CORRESPONDIENTE
		                            icono = util.cargarIconoArchivo(nombreArchivo);
		                            sbLinks.append(icono+"&nbsp;&nbsp;");		                    
		                            sbLinks.append("<b>").append(escaparHtml(nombreArchivo)).append("</b>").append("&nbsp;&nbsp;");
		                            
		                            // archivoAMostrar keeps the last name that starts with
		                            // Actuacion- or Caratula- and ends with the document number
		                            // plus ".pdf". For number N, "Actuacion-3-N.pdf" matches and
		                            // "Adjunto-N.pdf" does not. The choice is made before the name
		                            // is shortened below.
		                            String pase = entActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
		                            // Pongo la actuación a mostrar en el iframe.
		                            if ((nombreArchivo.startsWith("Actuacion-") || 
		                                    nombreArchivo.startsWith("Caratula-"))
		                                    && nombreArchivo.endsWith(TMP_NRO_DOC_A_FIRMAR_STR + ".pdf"))
		                                archivoAMostrar = nombreArchivo;
		                            
		                            // There are three link forms. In a PASE_PARA_FIRMA step, an
		                            // Actuacion- file has its first "Actuacion" replaced by "Act"
		                            // ("Actuacion-3-N.pdf" becomes "Act-3-N.pdf"), and the encoded
		                            // name is prefixed with the login and an underscore. Other
		                            // files in that step pass only the encoded name. Outside that
		                            // step a third argument, TSKFirma, is added.
		                            if (pase.startsWith("PASE_PARA_FIRMA")){
		                            	if (nombreArchivo.startsWith("Actuacion-")){
		                                    // The shortened name is only used for the link; docs
		                                    // already holds the original, so the duplicate check
		                                    // is unaffected.
		                                    nombreArchivo = nombreArchivo.replaceFirst("Actuacion", "Act");
		                                    nombreArchivoEncoded = new Base64().encode(nombreArchivo);
		                                    // The JavaScript call sits inside a single-quoted
		                                    // href, so its own string quotes are written as &#39;.
		                                    // The browser decodes them before the script runs.
		                                    sbLinks.append("<a href='javascript:").append(nombreFuncionJS).append("(&#39;").append(TMP_NRO_DOC_A_FIRMAR_STR_ENCODED).append("&#39;, &#39;").append(this.getCurrentUser().getLogin()).append("_").append(nombreArchivoEncoded).append("&#39;)'>").append(mensajeDao.obtenerMensajePorCodigo("LBL_BOTON_DESCARGA", this)).append("</a>");
		                                } else {
		                                    nombreArchivoEncoded = new Base64().encode(nombreArchivo);
		                                    sbLinks.append("<a href='javascript:").append(nombreFuncionJS).append("(&#39;").append(TMP_NRO_DOC_A_FIRMAR_STR_ENCODED).append("&#39;, &#39;").append(nombreArchivoEncoded).append("&#39;)'>").append(mensajeDao.obtenerMensajePorCodigo("LBL_BOTON_DESCARGA", this)).append("</a>");
		                                }
			                        }else {
			                            nombreArchivoEncoded = new Base64().encode(nombreArchivo);
			                            sbLinks.append("<a href='javascript:").append(nombreFuncionJS).append("(&#39;").append(TMP_NRO_DOC_A_FIRMAR_STR_ENCODED).append("&#39;, &#39;").append(nombreArchivoEncoded).append("&#39;,&#39;TSKFirma&#39;)'>").append(mensajeDao.obtenerMensajePorCodigo("LBL_BOTON_DESCARGA", this)).append("</a>");
			                        }
			                    }
		                        sbLinks.append("</td>");
		                        sbLinks.append("</tr>");
		                    }
		                }
		            }
		            // The table is closed even when no rows were written, so the field still
		            // receives a well-formed empty table.
		            sbLinks.append("</table>");

		            field = form.getField("LINKS_ARCHIVOS");
		            field.setProperty(propId, sbLinks.toString());
		             
					// Se agrega la siguiente condicion para mostrar el PDF en la tarea de firma, en caso de
					// que la BD contenga datos que lo permitan
					if(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().equalsIgnoreCase(Values.PASES_PASE_PARA_FIRMA_VALUE) && 
							archivoAMostrar != null && !archivoAMostrar.isEmpty()){
						// Embedding also needs the ShowPdfEmbedinSign configuration flag. The
						// stored file is fetched to a path and copied under APP_PATH/tmp with its
						// own name. The iframe then addresses it through ROOT_PATH/tmp.
						Boolean showPdfEmbedinSign=ConfigurationManager.getShowPdfEmbedinSign(this.getCurrentEnvironmentId(), this.getCurrentLanguageId(), false);
						if(showPdfEmbedinSign){
							String file_1 = new HelperExpedientes().getFile(this.getCurrentConnection(), 
									TMP_NRO_DOC_A_FIRMAR_STR, archivoAMostrar,this.getCurrentEnvironmentId());
							String file = Parameters.APP_PATH + "/tmp/" + archivoAMostrar;
							String file_a_mostrar = Parameters.ROOT_PATH + "/tmp/" + archivoAMostrar;
							new Util().copiarArchivo(file_1,file);
							// The path is HTML-escaped because it sits inside a double-quoted src
							// attribute. The trailing "#" adds an empty fragment after the file
							// name.
							String embed=
								"<div>"+
								"<iframe id=\"iframepdf\" "+
								"src=\""+escaparHtml(file_a_mostrar)+"#\" "+
								"frameborder=\"1\" scrolling=\"yes\" type=\"application/pdf\" "+
								"width=\"800\" height=\"700\">"+
								"<p>Su navegador no soporta pdf embebido. Contáctese con el administrador del sistema.</p>"+
								"</iframe>"+
								"</div>";
							field = form.getField("EMBED_PDF");
							field.setProperty(propId, embed);}
					}
		        }

			    }catch(Exception e) {
			        // Any failure from the connection onward, including the remito or widget
			        // build, aborts the load as a BusClassException. The button and slot changes
			        // made earlier have already been applied by then.
			        throw new BusClassException(e);
			    }	
				
			}else{
				// An unsupported process gets a localized message followed by its name, and no
				// widgets or links.
				addMessage(mensajeDao.obtenerMensajePorCodigo("MSG_DEFINIR_CARGA_DATOS_PARA_PROC", this) + proceso.getName());
			}
		}else{
			// Mass-transfer path. The subject, document number and comment fields and the modify
			// button are hidden by setting property 31 to true, the same property ocultarBoton
			// sets.
			Entity entActual = getCurrentEntity();
			
			//OcultarCampos en PaseMasivo
			Form oForm = entActual.getForm("FIRMA");
			
			com.dogma.busClass.object.Field oField = oForm.getFieldByAttributeName("TMP_ASUNTO_STR");
			oField.setProperty(31, true);
			oField = oForm.getFieldByAttributeName("TMP_NRO_DOC_A_FIRMAR_STR");
			oField.setProperty(31, true);
			oField = oForm.getFieldByAttributeName("TMP_COMENTARIO_STR");
			oField.setProperty(31, true);
			oField = oForm.getField("BTN_MOD_ACT");
			oField.setProperty(31, true);
			
			//Inicializo los campos ocultos
			// Limpio los archivos a firmar.
			entActual.getAttribute("TMP_ARCHIVO_A_FIRMAR_1_STR").clear();
			// Slots are emptied before collecting, as in the single-expediente path.
			entActual.getAttribute("TMP_ARCHIVO_A_FIRMAR_2_STR").clear();
			entActual.getAttribute("TMP_ARCHIVO_A_FIRMAR_3_STR").clear();
			entActual.getAttribute("TMP_ARCHIVO_A_FIRMAR_4_STR").clear();
			entActual.getAttribute("TMP_ARCHIVO_A_FIRMAR_5_STR").clear();
			entActual.getAttribute("TMP_ARCHIVO_A_FIRMAR_6_STR").clear();
			entActual.getAttribute("TMP_ARCHIVO_A_FIRMAR_7_STR").clear();
			entActual.getAttribute("TMP_ARCHIVO_A_FIRMAR_8_STR").clear();
			entActual.getAttribute("TMP_ARCHIVO_A_FIRMAR_9_STR").clear();
			entActual.getAttribute("TMP_ARCHIVO_A_FIRMAR_10_STR").clear();
			entActual.getAttribute("TMP_ARCHIVO_A_FIRMAR_11_STR").clear();
			entActual.getAttribute("TMP_ARCHIVO_A_FIRMAR_12_STR").clear();
			entActual.getAttribute("TMP_ARCHIVO_A_FIRMAR_13_STR").clear();
			entActual.getAttribute("TMP_ARCHIVO_A_FIRMAR_14_STR").clear();
			entActual.getAttribute("TMP_ARCHIVO_A_FIRMAR_15_STR").clear();
			entActual.getAttribute("TMP_ARCHIVO_A_FIRMAR_16_STR").clear();
			entActual.getAttribute("TMP_ARCHIVO_A_FIRMAR_17_STR").clear();
			entActual.getAttribute("TMP_ARCHIVO_A_FIRMAR_18_STR").clear();
			entActual.getAttribute("TMP_ARCHIVO_A_FIRMAR_19_STR").clear();
			entActual.getAttribute("TMP_ARCHIVO_A_FIRMAR_20_STR").clear();
			
			entActual.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR").clear();
			entActual.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR").clear();
			entActual.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR").clear();
			entActual.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_4_STR").clear();
			entActual.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_5_STR").clear();
			entActual.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_6_STR").clear();
			entActual.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_7_STR").clear();
			entActual.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_8_STR").clear();
			entActual.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_9_STR").clear();
			entActual.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_10_STR").clear();
			entActual.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_11_STR").clear();
			entActual.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_12_STR").clear();
			entActual.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_13_STR").clear();
			entActual.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_14_STR").clear();
			entActual.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_15_STR").clear();
			entActual.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_16_STR").clear();
			entActual.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_17_STR").clear();
			entActual.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_18_STR").clear();
			entActual.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_19_STR").clear();
			entActual.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_20_STR").clear();
			
			ArrayList<String> contentFiles = new ArrayList<String>();
			ArrayList<String> nameFiles = new ArrayList<String>();
		    // Besides filling the lists, this writes the selected numbers into
		    // TMP_NRO_DOC_A_FIRMAR_STR as a list that ends in a semicolon, such as "A;B;". That
		    // value is read back just below.
		    this.cargarDatosExpedientesPaseMasivo(this, entActual, mensajeDao, contentFiles, nameFiles);
            
			 Connection conn = null;
			 try {
				 conn = this.getCurrentConnection();
				 
			//LlenarAppletParaCadaExpediente			
			String ci = new uy.com.st.adoc.expedientes.helper.Helper().obtenerCIUsuario(this, conn, this.getCurrentUser());
	        Entity entidad = getCurrentEntity();
	        if (this.getCurrentProcess()!= null){
	            String nombreFormulario = obtenerNombreFormularioApplet(this, this.getCurrentProcess());
	            String TMP_NRO_DOC_A_FIRMAR_STR =entActual.getAttribute("TMP_NRO_DOC_A_FIRMAR_STR").getValueAsString();
	            String TMP_NRO_DOC_A_FIRMAR_STR_ENCODED = new Base64().encode(TMP_NRO_DOC_A_FIRMAR_STR);
	            this.getCurrentUser().getLogin();
	            
	            String JEFATURA = new uy.com.st.adoc.expedientes.helper.Helper().obtenerJerarquiaUsuario(this.getCurrentUser().getLogin());
				String APIA_SERVIDOR = Configuration.ROOT_PATH;
	            
	            String strHTMLRemito = "";
	            HelperPDF oHelperPDF = new HelperPDF();
	            // The remito is generated for the whole semicolon-joined list rather than for a
	            // single number.
	            strHTMLRemito = oHelperPDF.generarRemito(this, TMP_NRO_DOC_A_FIRMAR_STR, entActual);
	            TMP_NRO_DOC_A_FIRMAR_STR.split(";");
	            String APPLET_SRC = crearApplet(this,entidad,ci,APIA_SERVIDOR,contentFiles,nameFiles);
	            	setUserVariable("APPLET_SRC", APPLET_SRC);
	            
	            String APPLET_SRC_CHROME = crearAppletChrome(this,entidad,ci,APIA_SERVIDOR,contentFiles,nameFiles);
	            	setUserVariable("APPLET_SRC_CHROME", APPLET_SRC_CHROME);
	            
	            
	            
	            String applet = "";
	            
	            String strImprimir = "No";
	            if(!strHTMLRemito.equalsIgnoreCase("")){
	                setUserVariable("HTML_REMITO", strHTMLRemito);
	                strImprimir = "SI";
	            }
	            entidad.getAttribute("TMP_IMP_REMITO_STR").setValue(strImprimir);
	                
	            setUserVariable("TMP_NRO_DOC_A_FIRMAR_STR", TMP_NRO_DOC_A_FIRMAR_STR);
	            setUserVariable("JEFATURA", JEFATURA);
	            setUserVariable("ENV_NAME", this.getCurrentEnvironment());

	            //metodo que obtiene la version de caratula del expediente a firmar
	            String versionActual = ""; 
	            UtilPM utilPM = new UtilPM();
	            String versionCar = "";
	            Entity entExpediente = null;
	            
	            
	            
	            // Builds one caratula version per selected expediente, joined by ";". The loader
	            // ends the list with ";", so even one selection takes this branch, and
	            // String.split drops the trailing empty token: "A;B;" gives A and B. A number with
	            // no entity id contributes "0", as does an empty version. For example, A at
	            // version "2" and an unknown B yield "2;0".
	            if(TMP_NRO_DOC_A_FIRMAR_STR != null && TMP_NRO_DOC_A_FIRMAR_STR.contains(";")){
	                 
	                String[] expedientesSeleccionados = TMP_NRO_DOC_A_FIRMAR_STR.split(";");
	                
	                for(int i=0;i<expedientesSeleccionados.length;i++){
	                	String idEntidad = utilPM.obtenerIdEntidad(conn, expedientesSeleccionados[i], this.getCurrentEnvironmentId());
	                    // Entity ids are looked up here through UtilPM, while the loader above
	                    // uses ExpedientesUtil for its own lookup.
	                    if(!idEntidad.equals("")){
	                        // A non-numeric id throws NumberFormatException, which the catch below
	                        // turns into BusClassException.
	                        Integer id = new Integer(idEntidad);
	                        entExpediente = getEntity("ENT_EXP", id, null);
	                        versionActual = entExpediente.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
	                        if(versionActual.equals("")){
	                            versionActual = "0";
	                        }
	                        if(!versionCar.equalsIgnoreCase("")){
	                            versionCar = versionCar + ";" +versionActual;
	                        }else{
	                            versionCar = versionActual;
	                        }
	                    }else{
	                        versionActual = "0";
	                        if(!versionCar.equalsIgnoreCase("")){
	                            versionCar = versionCar + ";" +versionActual;
	                        }else{
	                            versionCar = versionActual;
	                        }
	                    }
	                    
	                }
	            }else if(TMP_NRO_DOC_A_FIRMAR_STR != null && !TMP_NRO_DOC_A_FIRMAR_STR.isEmpty()){
	                // A single number without ";" follows the same rule and gives one version.
	                // When the value is empty, versionCar stays empty.
	                String idEntidad = utilPM.obtenerIdEntidad(conn, TMP_NRO_DOC_A_FIRMAR_STR, this.getCurrentEnvironmentId());
	                if(!idEntidad.equals("")){
	                    Integer id = new Integer(idEntidad);
	                    entExpediente = getEntity("ENT_EXP", id, null);
	                    versionActual = entExpediente.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
	                    if(versionActual.equals("")){
	                        versionActual = "0";
	                    }
	                    if(!versionCar.equalsIgnoreCase("")){
	                        versionCar = versionCar + ";" +versionActual;
	                    }else{
	                        versionCar = versionActual;
	                    }
	                }else{
	                    versionActual = "0";
	                    if(!versionCar.equalsIgnoreCase("")){
	                        versionCar = versionCar + ";" +versionActual;
	                    }else{
	                        versionCar = versionActual;
	                    }
	                }
	            }
	            
	            // VERSION_CARATULA_RELACIONADA holds the versions in the same order as the numbers
	            // in TMP_NRO_DOC_A_FIRMAR_STR.
	            setUserVariable("VERSION_CARATULA_RELACIONADA", versionCar);

	            
	            Form form = entActual.getForm(nombreFormulario);
	            int propId = 6;
	            com.dogma.busClass.object.Field field = form.getField("APPLET_FIRMA");
	            field.setProperty(propId, applet);

	            // Limpio los archivos a firmar.
	            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_1_STR").clear();
	            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_2_STR").clear();
	            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_3_STR").clear();
	            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_4_STR").clear();
	            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_5_STR").clear();
	            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_6_STR").clear();
	            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_7_STR").clear();
	            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_8_STR").clear();
	            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_9_STR").clear();
	            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_10_STR").clear();
	            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_11_STR").clear();
	            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_12_STR").clear();
	            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_13_STR").clear();
	            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_14_STR").clear();
	            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_15_STR").clear();
	            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_16_STR").clear();
	            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_17_STR").clear();
	            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_18_STR").clear();
	            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_19_STR").clear();
	            entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_20_STR").clear();
	            
	            
	            // Same distinct-name table as the single path, with three differences. No file is
	            // picked for embedding. FF-Actuacion names always appear in bold without icon or
	            // link, regardless of FIEE/ARTEE configuration. No link carries the TSKFirma
	            // argument.
	            StringBuffer sbLinks = new StringBuffer();
	            sbLinks.append("<table>");
	            String icono = "";
	            String nombreArchivo = "";
	            String nombreArchivoEncoded = "";
	            String nombreFuncionJS = obtenerFuncionVerArchivo(this, this.getCurrentProcess());
	            ArrayList <String>docs = new ArrayList<String>();
	            for (int i=0;i<nameFiles.size();i++){
	                nombreArchivo = nameFiles.get(i);
	                
	                if (!docs.contains(nombreArchivo)){
	                	docs.add(nombreArchivo);
	                	if(!nombreArchivo.equals("") && nombreArchivo.indexOf(Values.EXP_NOMBRE_CONFIDENCIAL + Values.EXP_NOMBRE_EXTENCION) == -1 ){
	                        sbLinks.append("<tr>");
	                        sbLinks.append("<td>");
	                        if(!nombreArchivo.equals("")){
	                            //CARPETA IMAGEN QUE SE MUESTRA JUNTO CONN EL NOMBRE DEL ARCHIVO CORRESPONDIENTE
	                            Util util = new Util();
	                            icono = util.cargarIconoArchivo(nombreArchivo);
	  	                        if (nombreArchivo.startsWith("FF-Actuacion")){
	  	                       }else{
                                    sbLinks.append(icono+"&nbsp;&nbsp;");
                                }
	                            sbLinks.append("<b>").append(escaparHtml(nombreArchivo)).append("</b>").append("&nbsp;&nbsp;");
	                            
	                            String pase = entActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
	                            
	                            // In a PASE_PARA_FIRMA step an Actuacion- file gets the shortened,
	                            // login-prefixed encoded name, exactly as in the single path.
	                            if (pase.startsWith("PASE_PARA_FIRMA")){
	                            	if (nombreArchivo.startsWith("Actuacion-")){
	                                    nombreArchivo = nombreArchivo.replaceFirst("Actuacion", "Act");
	                                    nombreArchivoEncoded = new Base64().encode(nombreArchivo);
	                                    sbLinks.append("<a href='javascript:").append(nombreFuncionJS).append("(&#39;").append(TMP_NRO_DOC_A_FIRMAR_STR_ENCODED).append("&#39;, &#39;").append(this.getCurrentUser().getLogin()).append("_").append(nombreArchivoEncoded).append("&#39;)'>").append(mensajeDao.obtenerMensajePorCodigo("LBL_BOTON_DESCARGA", this)).append("</a>");
	                                 }else{
	                                     if (nombreArchivo.startsWith("FF-Actuacion")){
	                                    }else{
		                                    nombreArchivoEncoded = new Base64().encode(nombreArchivo);
		    	                            sbLinks.append("<a href='javascript:").append(nombreFuncionJS).append("(&#39;").append(TMP_NRO_DOC_A_FIRMAR_STR_ENCODED).append("&#39;, &#39;").append(nombreArchivoEncoded).append("&#39;)'>").append(mensajeDao.obtenerMensajePorCodigo("LBL_BOTON_DESCARGA", this)).append("</a>");	                                    	
	                                    }
	                                    
	                                 }
	                            }else {
		                            if (nombreArchivo.startsWith("FF-Actuacion")){
		                            }else{
		                                nombreArchivoEncoded = new Base64().encode(nombreArchivo);
		                                sbLinks.append("<a href='javascript:").append(nombreFuncionJS).append("(&#39;").append(TMP_NRO_DOC_A_FIRMAR_STR_ENCODED).append("&#39;, &#39;").append(nombreArchivoEncoded).append("&#39;)'>").append(mensajeDao.obtenerMensajePorCodigo("LBL_BOTON_DESCARGA", this)).append("</a>");		                                
		                            }
		                        }
		                    }
		                    sbLinks.append("</td>");
		                    sbLinks.append("</tr>");
		                }
	                }
	            }
	            sbLinks.append("</table>");

	            field = form.getField("LINKS_ARCHIVOS");
	            field.setProperty(propId, sbLinks.toString());
	        }
			
			 }catch(Exception e) {
				 
				 throw new BusClassException(e);
			 }
		}
		// Runs after either path, and after the unsupported-process message. EXP_OBSERVACION_STR
		// is replaced by the comment of the last task found for the expediente number, or by ""
		// when that comment is empty or null. When no task is found, the attribute is left
		// untouched and nothing is persisted.
		Entity entExpediente = this.getCurrentEntity();
		String nroExp = entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		Connection conn = this.getCurrentConnection();
		int envId = this.getCurrentEnvironmentId();
		ArrayList<Actuaciones> lastObservation = this.getIdentificadoresUltimaTarea(conn, nroExp, envId);
		// getIdentificadoresUltimaTarea returns at most one element, so this loop persists the
		// entity at most once.
		for (int h=0;h<lastObservation.size();h++){
        	int pro_ele_inst_id = lastObservation.get(h).getPro_ele_inst_id();
        	int pro_inst_id = lastObservation.get(h).getPro_inst_id();
    		String lastComment = obtenerLastComment(conn, pro_ele_inst_id, pro_inst_id, envId);
    		if (!lastComment.equals("")){
        		entExpediente.getAttribute("EXP_OBSERVACION_STR").setValue(lastComment);
        		entExpediente.persist();            		
        	}else{
        		entExpediente.getAttribute("EXP_OBSERVACION_STR").setValue("");
        		entExpediente.persist();        		
        	}
		}		
	}

	/**
	 * Binds the element instance id, process instance id and environment id, in that order, to
	 * SQL.OBTENER_ULTIMO_OBSERVACION_PROCESO and returns pro_inst_comment from the first row. No
	 * row, or a null column, yields "". Any failure is logged and rethrown as BusClassException.
	 * Only the statement and result set are closed; the caller's connection stays open.
	 */
	private String obtenerLastComment(Connection conn, int pro_ele_inst_id,	int pro_inst_id, int envId) throws BusClassException {
    	String sql = null;
    	PreparedStatement pst = null;
    	ResultSet rst = null;
    	String lastComment = "";
    	try{
    		sql = SQL.OBTENER_ULTIMO_OBSERVACION_PROCESO;
    		pst = conn.prepareStatement(sql);
    		pst.setInt(1, pro_ele_inst_id);
    		pst.setInt(2, pro_inst_id);
    		pst.setInt(3, envId);
    		rst = pst.executeQuery();
			if (rst.next()){
				lastComment = rst.getString("pro_inst_comment");
				if (lastComment == null){
					lastComment = "";
				}
			}
    	}catch(Exception ex){
    		LogDocumentum.error(ex.getMessage(),ex);
    		throw new BusClassException(ex);
    	}finally{
    		DBConnectionLocal.closeRecursos(pst, null, null, rst);
    	}
    	return lastComment;		
	}

	/**
	 * Runs SQL.OBTENER_IDENTIFICADORES_ULTIMA_ACTUACION with the expediente number and returns a
	 * list of zero or one Actuaciones. That entry carries only the element instance id and process
	 * instance id of the first row. Errors are logged and rethrown, and the statement and result
	 * set are closed in finally.
	 */
	private ArrayList<Actuaciones> getIdentificadoresUltimaTarea(
			Connection conn, String nroExp, int envId) throws BusClassException {
    	String sql = null;
    	PreparedStatement pst = null;
    	ResultSet rst = null;
    	ArrayList<Actuaciones> lastObservation = new ArrayList<Actuaciones>();
    	try{
    		sql = SQL.OBTENER_IDENTIFICADORES_ULTIMA_ACTUACION;
    		pst = conn.prepareStatement(sql);
    		pst.setString(1, nroExp);
    		rst = pst.executeQuery();
    		Actuaciones act = null;
			if (rst.next()){
				act = new Actuaciones();
				act.setPro_ele_inst_id(rst.getInt("pro_ele_inst_id"));
				act.setPro_inst_id(rst.getInt("pro_inst_id"));
				lastObservation.add(act);
			}
    	}catch(Exception ex){
    		LogDocumentum.error(ex.getMessage(),ex);
    		throw new BusClassException(ex);
    	}finally{
    		DBConnectionLocal.closeRecursos(pst, null, null, rst);
    	}
    	return lastObservation;
	}

	//Metodo que define un campo para ocultarlo
	private void ocultarBoton(Entity entActual,String boton) throws BusClassException{
		// Sets property 31 of the named field on form FIRMA to true. An exception, such as from a
		// null entity or a missing field, is logged and swallowed, so hiding a button does not
		// stop the form from loading.
		try{
			int propOculto = 31;
			Form oForm = entActual.getForm("FIRMA");
			com.dogma.busClass.object.Field oFields = oForm.getField(boton);
			oFields.setProperty(propOculto, true);
		}catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}
	}
	
	//Metodo que define un campo para mostrarlo
	private void mostrarBoton(Entity entActual,String boton) throws BusClassException{
		// Mirror of ocultarBoton: it sets the same property to false, with the same
		// log-and-continue handling.
		try{
			int propOculto = 31;
			Form oForm = entActual.getForm("FIRMA");
			com.dogma.busClass.object.Field oFields = oForm.getField(boton);
			oFields.setProperty(propOculto, false);
		}catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}
	}

	/*
	 * llenar variables para el Applet de firma cuando se realiza la firma de un expediente
	 */
	private void cargarDatosExpediente(Entity entidad, ApiaAbstractClass aac, MensajeDAO mensajeDao, ArrayList<String> contentFiles,ArrayList<String> nameFiles) throws BusClassException{
		// Single-expediente loader. It resets the signing fields, copies the expediente number and
		// subject into the TMP_ fields and works out which actuación to sign. It optionally adds
		// the firma-de-firma entry, then adds a digest for each stored document listed in the
		// history under that actuación. Every failure is rethrown as BusClassException.
		try{
		    Util util = new Util();
		        util.cargarComboNoSiString(entidad.getAttribute("TMP_FIRMA_SI_NO_STR"), this, mensajeDao); 
		    //inicializo con S
		    entidad.getAttribute("TMP_FIRMA_SI_NO_STR").setValue("2");
			// TMP_TIPO_PASE_STR is a copy of the next step. The tests below read the copy, so it
			// must be set first.
			entidad.getAttribute("TMP_TIPO_PASE_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValue());
			entidad.getAttribute("TMP_COMENTARIO_STR").clear();
			Form oFormulario = this.getCurrentEntity().getForm("FIRMA");
	        // The yes/no field starts hidden. It is shown only in a PASE_PARA_FIRMA step, and only
	        // to a user other than the one who originated the pase.
	        com.dogma.busClass.object.Field oFields = oFormulario.getFieldByAttributeName("TMP_FIRMA_SI_NO_STR");
	        int propId=31;
	        oFields.setProperty(propId, true);
			if(entidad.getAttribute("TMP_TIPO_PASE_STR").getValue().equals(Values.PASES_PASE_PARA_FIRMA_VALUE)
					&& !entidad.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValueAsString().equals(this.getCurrentUser().getLogin())){
				oFields.setProperty(propId, false);
			}
			entidad.getAttribute("TMP_NRO_DOC_A_FIRMAR_STR").setValue(entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValue());
			entidad.getAttribute("TMP_ASUNTO_STR").setValue(entidad.getAttribute("EXP_ASUNTO_STR").getValue());
			String nroExpediente = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			int indiceActuacion =  new ExpedientesUtil().getIndiceUltimaActuacion(this, nroExpediente);
			// Para poder realizar una firma de firma, tenemos que ir una actuación para atrás
			if (indiceActuacion>0) indiceActuacion--;

			// Cargar archivos de la actuacion para su lectura y respectivo DIGEST
			int cantArchivos = 0;
			// The history size comes from EXP_HIS_ARCHIVO_NOMBRE_STR. A null or empty list leaves
			// it at 0, and the file loop below then adds nothing.
			Attribute attEHANS = entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR");
			if (attEHANS.getValues()!=null && !attEHANS.getValues().isEmpty()){
				cantArchivos = attEHANS.getValues().size();
			}
			
			Collection col = entidad.getDocuments();
			int indiceArchivo = 0;
			// Firma de firma applies only when the decremented index is still positive. A last
			// actuación of 3 gives 2 and qualifies; a last actuación of 1 gives 0 and does not.
			if (indiceActuacion > 0) {
			    if (entidad.getAttribute("TMP_TIPO_PASE_STR").getValue().equals(Values.PASES_PASE_PARA_FIRMA_VALUE)){
			        boolean yaFirmoUsuarioActuante = false;
			        int indiceGrilla = 0;
			        Attribute attELFUS = entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR");
			        // Finds the grid row of the pase originator in EXP_LST_FIRMA_USUARIO_STR. The
			        // loop stops at the first matching row whose EXP_LST_FIRMA_FECHA_STR entry is
			        // non-empty; otherwise later matches overwrite indiceGrilla. With no match the
			        // index stays 0.
			        for (int j=0; attELFUS.getValues() != null && !attELFUS.getValues().isEmpty() && j < attELFUS.getValues().size() && !yaFirmoUsuarioActuante; j++) {
			            String usuarioOrigenPase = (String) attELFUS.getValue(j);
			            if (usuarioOrigenPase.equals(entidad.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValueAsString())){
	                        String fechaOrigenPase = entidad.getAttribute("EXP_LST_FIRMA_FECHA_STR").getValueAsString(j);
	                        yaFirmoUsuarioActuante = !fechaOrigenPase.equals("");
	                        indiceGrilla = j;
			            }
	                }
			        // The row index is made 1-based so it can be compared with the task index. An
			        // originator in row 1 of [u1, u2] gives 2, so the entry is added only when the
			        // current task index is 2; with no match the task index must be 1.
			        indiceGrilla = indiceGrilla + 1;
			        if (this.getCurrentTask().getTaskIndex().intValue() == indiceGrilla){
			            configurarFirmaDeFirmas(aac.getCurrentConnection(),entidad, nroExpediente, indiceActuacion, contentFiles, nameFiles, aac);
			            // The counter starts at 1 so the files added below are numbered from 2,
			            // after the firma-de-firma entry.
			            indiceArchivo = 1;
			        }
			    }else{
			        // Any next step other than PASE_PARA_FIRMA adds the firma-de-firma entry
			        // without the task-index check.
			        configurarFirmaDeFirmas(aac.getCurrentConnection(),entidad, nroExpediente, indiceActuacion, contentFiles, nameFiles, aac);
		            indiceArchivo = 1;
			    }
			} 
			
			// For each history row whose actuación number equals indiceActuacion as text, every
			// stored document with exactly that name is added. Two documents sharing a name are
			// both added, and a null document collection skips the loop entirely. For example,
			// indiceActuacion 2 matches rows holding "2" but not "02".
			for (int i = 0; i < cantArchivos && col != null; i++) {
				if (entidad.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").getValueAsString(i).equals("" + indiceActuacion)) {
					Iterator it = col.iterator();
					while (it.hasNext()){
						Document doc = (Document) it.next();
						if (entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i).equals(doc.getName())){
							indiceArchivo++;
							configurarArchivoAFirmar(entidad, doc, indiceArchivo,contentFiles, nameFiles);
						}	
					}	
				}
			}
		}catch(Exception e){
			throw new BusClassException(e);
		}
	}
	/**
	 * Metodo que completa el applet de firma para ser firmado por el usuario
	 * cuando se realiza un pase masivo.
	 */
	private void cargarDatosExpedientesPaseMasivo( ApiaAbstractClass aac, Entity entidad, MensajeDAO mensajeDao,ArrayList<String> contentFiles, ArrayList<String> nameFiles) throws BusClassException{
		// Mass-transfer loader. After the same field reset as cargarDatosExpediente, it records
		// the selected numbers and walks the current entity's documents. Each ordinary file is
		// attached to its own expediente and its digest is added. Each FF- name is replaced by a
		// digest of that actuación's earlier signatures. Any failure, including a malformed name,
		// aborts the whole batch.
		try{
		    Util util = new Util();
	        util.cargarComboNoSiString(entidad.getAttribute("TMP_FIRMA_SI_NO_STR"), aac, mensajeDao);
		    entidad.getAttribute("TMP_FIRMA_SI_NO_STR").setValue("2");
			entidad.getAttribute("TMP_TIPO_PASE_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValue());
			entidad.getAttribute("TMP_COMENTARIO_STR").clear();
			Form oFormulario = this.getCurrentEntity().getForm("FIRMA");
	        com.dogma.busClass.object.Field oFields = oFormulario.getFieldByAttributeName("TMP_FIRMA_SI_NO_STR");
	        int propId=31;
	        oFields.setProperty(propId, true);
			
			if(entidad.getAttribute("TMP_TIPO_PASE_STR").getValue().equals(Values.PASES_PASE_PARA_FIRMA_VALUE)
					&& !entidad.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValueAsString().equals(this.getCurrentUser().getLogin())){
					oFields.setProperty(propId, false);
				}
			
			UtilPM utilPM = new UtilPM();
			// A ";" follows each number, so [A, B] becomes "A;B;" and a null list becomes "".
			ArrayList<String> expedientesSeleccionados = utilPM.obtenerExpedientesSeleccionados(entidad);
			StringBuffer buf_nrosExp = new StringBuffer("");
			for(int i=0;expedientesSeleccionados != null && i < expedientesSeleccionados.size();i++){
				buf_nrosExp.append(expedientesSeleccionados.get(i));
				buf_nrosExp.append(";");
			}
			
			entidad.getAttribute("TMP_NRO_DOC_A_FIRMAR_STR").setValue(buf_nrosExp.toString());
			entidad.getAttribute("TMP_ASUNTO_STR").setValue(entidad.getAttribute("EXP_ASUNTO_STR").getValue());
			
			Digest d = new Digest();
			
			ArrayList<Document> docs = (ArrayList<Document>) entidad.getDocuments();
			
				for(int i=0;docs != null && i < docs.size(); i++){
					// Every document is downloaded before the name test, including the remito that
					// is then skipped.
					String pathArchivo = docs.get(i).download(true);
					
				    //El remito html no se procesa
				    if (!pathArchivo.endsWith("Remito.html")){
				        
						String nroExp = "";
					    // The expediente number is rebuilt from dash-separated name tokens, with
					    // the last one cut at its first dot. For "Actuacion-3-A-B-C-D.pdf", tokens
					    // 2 to 5 give "A-B-C-D". FF- names carry one extra leading token, so
					    // "FF-Actuacion-3-A-B-C-D" uses tokens 3 to 6 and gives the same number. A
					    // name with fewer tokens throws ArrayIndexOutOfBoundsException.
					    if (!docs.get(i).getName().startsWith("FF-")){//verificar de que expediente es
					    	nroExp = docs.get(i).getName().split("-")[2]+"-"+docs.get(i).getName().split("-")[3]+"-"+docs.get(i).getName().split("-")[4]+"-"+docs.get(i).getName().split("-")[5].split("[.]")[0];
						}else{
							nroExp = docs.get(i).getName().split("-")[3]+"-"+docs.get(i).getName().split("-")[4]+"-"+docs.get(i).getName().split("-")[5]+"-"+docs.get(i).getName().split("-")[6].split("[.]")[0];
						}
						
						String idEntidad = new ExpedientesUtil().obtenerIdEntidad(this.getCurrentConnection(), nroExp, this.getCurrentEnvironmentId());
						if(!idEntidad.equals("")){
			                Integer id = new Integer(idEntidad);
			                Entity entExpediente = getEntity("ENT_EXP", id, null);						
							// Only names containing ".pdf" are attached to the target expediente.
							// Other files are still matched below against that expediente's
							// existing documents.
							if (docs.get(i).getName()!=null && docs.get(i).getName().contains(".pdf"))
								entExpediente.addDocument(pathArchivo, docs.get(i).getName(), docs.get(i).getName());
							
							
							ArrayList<Document> docs2 = (ArrayList<Document>) entExpediente.getDocuments();
							if (!docs.get(i).getName().startsWith("FF-")){
							    for (int j=0;j<docs2.size();j++){
	                            	String nombre = docs2.get(j).getName();
	                            	if (nombre.equals(docs.get(i).getName())){
	                            		// The index passed is i+1, the position in the mass
	                            		// entity's document list.
	                            		configurarArchivoAFirmar(entidad,docs2.get(j),i+1,contentFiles,nameFiles);
	                            	}
	                            }
							}else{//el archivo es una firma, solo consumir el contenido de base de datos para compararlo con el enviado
							    String nombreArchivo = docs.get(i).getName();
							    // Token 2 is the actuación number: "FF-Actuacion-3-..." gives 3,
							    // and a non-numeric token throws NumberFormatException.
							    String indice = nombreArchivo.split("-")[2];
							    HelperFirma hf = new HelperFirma();
							    ArrayList<Firma> arrFirmas = hf.getFirmasParaFirmaDeFirma(nroExp,Integer.parseInt(indice),this.getCurrentConnection(),nroExp, aac.getCurrentEnvironmentId());
                                String concatenacionFirmas = "";
                                // Unlike configurarFirmaDeFirmas, this stops the batch when there
                                // are no earlier signatures or one has a null getPkcs7 value,
                                // without consulting the FIEE/ARTEE setting.
                                if (arrFirmas.size()==0){
                                	throw new BusClassException("El expediente: " + nroExp + " no tiene firmas previas, no se puede realizar firma de firma.");
                                }else{
                                    for (int j=0;j<arrFirmas.size();j++){
                                    	if (arrFirmas.get(j).getPkcs7()==null){
                                    		throw new BusClassException("El expediente: " + nroExp + " tiene inconsistencia en las firmas, no se puede realizar firma de firma.");
                                    	}else{
		                                	concatenacionFirmas = concatenacionFirmas + arrFirmas.get(j).getPkcs7();
                                    	}
                                    }
                                }
                                
		                        // Signatures are concatenated in returned order before hashing, so
		                        // the digest depends on that order. The FF- document's own name is
		                        // recorded with it.
		                        String strData = d.codificarBase64(d.digestSHAPorContenido(concatenacionFirmas));
		                        contentFiles.add(strData);
		                        nameFiles.add(docs.get(i).getName());
							}
						}else{//si no encontro la entidad asociada al expediente, debo salir
						    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_NRO_EXISTENTE", aac));
						}
				    }
				}
		}catch(Exception e){
			throw new BusClassException(e);
		}
	}
	
	/**
	 * Downloads the document and passes the content through Digest.digestSHAPreConvertBase64 and
	 * then Digest.codificarBase64. It appends the result and the document name together, so both
	 * lists keep the same length.
	 */
	public void configurarArchivoAFirmar(Entity entidad,Document doc,int indiceArchivo, ArrayList<String> contentFiles, ArrayList<String> nameFiles) throws BusClassException{
		Digest d = new Digest();
		String strData = d.codificarBase64(d.digestSHAPreConvertBase64(doc.download())); 
		
		contentFiles.add(strData);
        nameFiles.add(doc.getName());
	}
			
	/**
	 * Adds one entry for the signatures already made on actuación actActual. Their getPkcs7 values
	 * are concatenated in returned order, digested, Base64-encoded and recorded as
	 * "FF-Actuacion-<actActual>-<nroExpediente>". For example, actuación 2 of A-B-C-D gives
	 * "FF-Actuacion-2-A-B-C-D". Having no earlier signatures is an error unless FIEE/ARTEE is
	 * disabled; in that case the digest of an empty string is added. Returns the concatenation.
	 */
	public String configurarFirmaDeFirmas(Connection conn, Entity entidad,String nroExpediente, int actActual, ArrayList<String> contentFiles, ArrayList<String> nameFiles, ApiaAbstractClass aac) throws Exception {
	    int langId = 1;
        if(aac.getCurrentLanguageId()!= null){
            langId = aac.getCurrentLanguageId();
        }
	    HelperFirma hf = new HelperFirma();
	    
	    
	    ArrayList<Firma> arrFirmas = hf.getFirmasParaFirmaDeFirma(nroExpediente,actActual,aac.getCurrentConnection(),nroExpediente,aac.getCurrentEnvironmentId());
		String concatenacionFirmas = "";
        if (arrFirmas.size()==0 && !ConfigurationManager.estaDeshabilitadoFIEEARTEE(conn, aac.getCurrentEnvironmentId(), langId, false)){
            throw new BusClassException("Error: no hay firmas previas para generar la firma de la firma");
        }else{
            for (int i=0;i<arrFirmas.size();i++){
            	concatenacionFirmas = concatenacionFirmas + arrFirmas.get(i).getPkcs7();
            }
        }
        Digest d = new Digest();
        
        String strData = d.codificarBase64(d.digestSHAPorContenido(concatenacionFirmas));
        contentFiles.add(strData);
        nameFiles.add("FF-Actuacion-"+actActual+"-"+nroExpediente);
        
    	return concatenacionFirmas;
	}
	
	
	/**
	 * Builds script statements for the browser-side signer. It sets the certificate id and a
	 * server address formed from the page origin plus APIA_SERVIDOR, then adds one
	 * params.dataToSign.push per list entry with the JS-escaped name and its digest. Two files
	 * give two push calls in list order; empty lists give only the first two statements.
	 */
	public String crearAppletChrome(ApiaAbstractClass aac,Entity entidad,String ci,String APIA_SERVIDOR,ArrayList<String> contentFiles, ArrayList<String> nameFiles) throws BusClassException{
		String APPLET_SRC = "";
		
	            APPLET_SRC = "params.certificateId = '"+ci+"';\n"+"params.apiaServer = location.origin + '"+APIA_SERVIDOR+"';\n";
		int tamanio = contentFiles.size();
		for (int i=0;i<tamanio;i++){
		    APPLET_SRC = APPLET_SRC + "params.dataToSign.push({objId: '"+ escaparJs(nameFiles.get(i)) + "', hashData: '" + contentFiles.get(i) +"'});";
		}
    	return APPLET_SRC;
	}
	
	/**
	 * Builds the applet markup. The entity returned by obtenerInstanciaAdmDescentralizadaUsuario
	 * sets two flags. ADM_DESC_METODO_DE_FIRMA_STR equal to "2" sets NSSeToken true.
	 * ADM_DESC_USAR_INTERFAZ_HTML_APPLET_STR maps "" and "1" to "false" and "2" to "true"; other
	 * values pass through unchanged. With no such entity, or when a read fails, NSSeToken stays
	 * false and the interface flag becomes "false".
	 */
	public String crearApplet(ApiaAbstractClass aac,Entity entidad,String ci,String APIA_SERVIDOR,ArrayList<String> contentFiles, ArrayList<String> nameFiles) throws BusClassException{
        MensajeDAO mensajeDao = new MensajeDAO();
        Boolean NSSeToken = false;
		String APPLET_SRC = "";
		uy.com.st.adoc.expedientes.helper.Helper hp = new uy.com.st.adoc.expedientes.helper.Helper();
		Entity entAdmDesc = hp.obtenerInstanciaAdmDescentralizadaUsuario(aac, aac.getCurrentConnection(), aac.getCurrentUser());
		
		String firmaToken="";
		String htmlInterface = "";
		
		if (entAdmDesc!=null){
			try{
				firmaToken = entAdmDesc.getAttribute("ADM_DESC_METODO_DE_FIRMA_STR").getValueAsString();
			}catch(Exception e){
				NSSeToken = false;
				
			}
            // Obtener propiedad de Interfaz HTML del usuario
            try{
                htmlInterface = entAdmDesc.getAttribute("ADM_DESC_USAR_INTERFAZ_HTML_APPLET_STR").getValueAsString();
                if (htmlInterface.equals("")){
                    htmlInterface = "false";
                } else if(htmlInterface.equals("1")){
                    htmlInterface = "false";
                }else if(htmlInterface.equals("2")){
                    htmlInterface = "true";
                }
            }catch(Exception e){
                htmlInterface = "false";
            }
		}else{
            htmlInterface = "false";
        }
		
		if(firmaToken.equals("2")){
			NSSeToken = true;
		}
		
		// The object element comes in two variants chosen by conditional comments, each listing
		// the same archive jars under ROOT_PATH. The per-file parameters below are appended after
		// both variants.
		APPLET_SRC = "<center>"+
        "<div id='div-applet' tabIndex='1' class='div-applet modalContent' style='display: none;'>"+
        "<div class='header'></div>"+
        "<div id='divContent' class='content'>"+
          "<div id='divContentMsg'></div>"+
         "</div>"+
        "<div class='footer'>"+
	        "<button type='button' id='btnNext' disabled='true' style='display:none;' onclick='btnNext_click()' title='NextSign'>NextSign</button>" +
	        "<button type='button' id='btnConf' style='display:none;' onclick='btnConf_click()' title='Completar la firma electrónica'>Completar</button>"+
	        "<button type='button' id='btnExit' style='display:none;' onclick='btnExit_click()' title='Salir de la firma electrónica'>Salir</button>"+
        "</div>"+
        "</div>" +
        "<![if !IE]> "+
        "<object id='signApplet' classid='java:com/apia/sign/Sign.class' type='application/x-java-applet' archive='" +
        												Parameters.ROOT_PATH + "/digitalSignatureApplet/signedAppletFirma.jar, " +
        												Parameters.ROOT_PATH + "/digitalSignatureApplet/swing-layout-1.0.4.jar, " +
        												Parameters.ROOT_PATH + "/digitalSignatureApplet/bcpkix-jdk15on-150.jar, "+
        												Parameters.ROOT_PATH + "/digitalSignatureApplet/bcprov-ext-jdk15on-150.jar, "+
        												Parameters.ROOT_PATH + "/digitalSignatureApplet/org.json-20120521.jar, "+
        												Parameters.ROOT_PATH + "/digitalSignatureApplet/bcprov-jdk15on-150.jar, "+
        												Parameters.ROOT_PATH + "/digitalSignatureApplet/commons-io-1.3.2.jar, "+
        												Parameters.ROOT_PATH + "/digitalSignatureApplet/commons-io-1.3.2.jar, "+
        												Parameters.ROOT_PATH + "/digitalSignatureApplet/itextpdf-5.4.3.jar' "+
        "height='190' width='400'> "+
        "<param name='code' value='com/apia/sign/Sign.class' /> "+
        "<![endif]> "+
        "<!--[if IE]> " +
        "<object id='signApplet' classid='clsid:8AD9C840-044E-11D1-B3E9-00805F499D93' codebase='http://java.sun.com/products/plugin/autodl/jinstall-1_4-windows-i586.cab#Version=1,4,0,0' "+
    	"height='190' width='400' > " +
        "<param name='code' value='com/apia/sign/Sign.class' /> " +
        "<param name='archive' value='" + Parameters.ROOT_PATH + "/digitalSignatureApplet/signedAppletFirma.jar, " +
			Parameters.ROOT_PATH + "/digitalSignatureApplet/swing-layout-1.0.4.jar, " +
			Parameters.ROOT_PATH + "/digitalSignatureApplet/bcpkix-jdk15on-150.jar, "+
			Parameters.ROOT_PATH + "/digitalSignatureApplet/bcprov-ext-jdk15on-150.jar, "+
			Parameters.ROOT_PATH + "/digitalSignatureApplet/org.json-20120521.jar, "+
			Parameters.ROOT_PATH + "/digitalSignatureApplet/bcprov-jdk15on-150.jar, "+
			Parameters.ROOT_PATH + "/digitalSignatureApplet/commons-io-1.3.2.jar, "+
			Parameters.ROOT_PATH + "/digitalSignatureApplet/commons-io-1.3.2.jar, "+
			Parameters.ROOT_PATH + "/digitalSignatureApplet/itextpdf-5.4.3.jar'/> " +
        "<param name='persistState' value='false' /> "+
        "<![endif]-->" ;
		// Adds one obj_id_i and hash_data_i pair per entry, numbered from 0. Two files give
		// obj_id_0, hash_data_0, obj_id_1 and hash_data_1, and maxFiles is then '2'. Names are
		// HTML-escaped because they sit in single-quoted attribute values.
		int tamanio = contentFiles.size();
		for (int i=0;i<tamanio;i++){
			APPLET_SRC = APPLET_SRC + "<param name='obj_id_"+ i + "' value='" + escaparHtml(nameFiles.get(i)) + "'> "
				+"<param name='hash_data_"+ i + "' value='" + contentFiles.get(i) + "'>";
		}
		APPLET_SRC = APPLET_SRC + "<param name='campoClave' value='" + Parameters.SIGN_SEARCH_ATTRIBUTES + "'/>" +
							"<param name='rootCAs' value='" + Parameters.SIGN_ROOT_CAs + "'/>";
		// revListURL is emitted only when SIGN_CHECK_REVOKED is set; the surrounding signing
		// parameters come straight from Parameters.
		if (Parameters.SIGN_CHECK_REVOKED){
			APPLET_SRC += "<param name='revListURL' value='/digitalSignatureApplet/checkRevList.jsp'>";
		}
		APPLET_SRC += "<param name='checkCertDate' value='" + Parameters.SIGN_CHECK_DATE + "'>";
		
		// The remaining parameters pass the certificate id, the server path, the receiving page
		// and the file count. They also pass the certificate-location choice from configuration
		// and the localized labels looked up by code through MensajeDAO.
		APPLET_SRC += "<param name='certificateId' value='"+ci+"'>"
            +"<param name='apiaServer' value='"+APIA_SERVIDOR+"'>"
            +"<param name='dataReceptor'  value='expedientes/firma/guardarFirma.jsp?'>"
            +"<param name='maxFiles'  value='"+tamanio+"'>"
            +"<param name='filePicker' value='"+ConfigurationManager.debeElegirUbicacionCertificado(aac.getCurrentConnection(), aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false)+"'>"
            +"<param name='lblAppletSignOK'  value='"+mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_SIGN_OK_TXT", aac)+"'>"
            +"<param name='lblAppletSignErr'  value='"+mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_SIGN_ERROR_TXT", aac)+"'>"
            +"<param name='lblAppletCantSign'  value='"+mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_CANT_SIGN_TXT", aac)+"'>"
            +"<param name='lblAppletCertNotCA'  value='"+mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_CERT_NOT_CA_TXT", aac)+"'>"
            +"<param name='lblAppletCertNotFound'  value='"+mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_CERT_NOT_FOUND_TXT", aac)+"'>"
            +"<param name='lblAppletSigning'  value='"+mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_SIGNING_TXT", aac)+"'>"
            +"<param name='lblCompTask'  value='"+mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_COMP_TASK_TXT", aac)+"'>"
            +"<param name='lblExit'  value='"+mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_EXIT_TXT", aac)+"'>"
            +"<param name='lblAppletPrepareSign' value='"+mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_PREPARE_SIGN_TXT", aac)+"'>"
            +"<param name='lblContinue' value='"+mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_CONTINUE_TXT", aac)+"'>"
            +"<param name='lblCertPwd' value='"+mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_CERT_PWD_TXT", aac)+"'>"
            +"<param name='lblTitle' value='"+mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_TITTLE_TXT", aac)+"'>"
            +"<param name='lblSelectCerts' value='"+mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_SELECT_CERTS_TXT", aac)+"'>"
            +"<param name='lblAppletCertExpired' value='"+mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_CERT_EXPIRED_TXT", aac)+"'>"
            +"<param name='lblAppletCertNotYetValid' value='"+mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_CERT_NOT_YET_VALID_TXT", aac)+"'>"
            +"<param name='NSSeToken' value='"+String.valueOf(NSSeToken)+"'>"
            +"<param name='lblAppletCertInvPwd' value='"+mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_CERT_INV_PWD_TXT", aac)+"'>"
            +"<param name='getServerTimeForPKCS7' value='/digitalSignatureApplet/getServerTime.jsp'>"
            +"<param name='useHTMLInterface' value='"+htmlInterface+"'>"

            +"</applet></center>";
    	return APPLET_SRC;
	}

	/**
	 * Replaces &, <, >, " and ' with entities, so text stays inert inside element content and
	 * quoted attributes. Because & is escaped like any other character, an existing entity is
	 * escaped again. For example, a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. Null returns null.
	 */
	private static String escaparHtml(String s) {
		if (s == null) return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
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

	private static String escaparJs(String s) {
		if (s == null) return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
					|| c < 0x20 || c == 0x2028 || c == 0x2029) {
				// The format pads to four lowercase hex digits, and every character tested here is
				// below 0x10000, so four digits are enough.
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Maps the process to the form that holds the signing fields: "FIRMA" for EXPEDIENTE,
	 * DESARCHIVAR_EXPEDIENTES and PASE_MASIVO. Any other name adds a localized message and returns
	 * null.
	 */
	private String obtenerNombreFormularioApplet(
			ApiaAbstractClass aac, 
			com.dogma.busClass.object.Process proceso) throws BusClassException{
		String nombreProceso = proceso.getName();
		String nombreFormulario = null;
		
		if (nombreProceso.equals("EXPEDIENTE") || nombreProceso.equals("DESARCHIVAR_EXPEDIENTES")){
			nombreFormulario = "FIRMA";
		}else if (nombreProceso.equals("PASE_MASIVO")){
			nombreFormulario = "FIRMA";
		}else {
			addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_DEFINIR_CARGA_APPLET_DE_FIRMA_PARA_PROC", aac) + 
					nombreProceso);
		}
		
		return nombreFormulario;
	}	
	
	/**
	 * Maps the process to the JavaScript function each download link calls. EXPEDIENTE,
	 * DESARCHIVAR_EXPEDIENTES and PASE_MASIVO get verArchivo, OBTENER_FIEE_ARTEE gets
	 * verArchivoRec and MODIFICAR_CLASIFICACION gets verArchivoModCla. Any other process gets a
	 * message on aac and null.
	 */
	public String obtenerFuncionVerArchivo(
			ApiaAbstractClass aac, 
			com.dogma.busClass.object.Process proceso) throws BusClassException{
		String nombreProceso = proceso.getName();
		String nombreFuncion = null;
		
		if (nombreProceso.equals("EXPEDIENTE") || nombreProceso.equals("DESARCHIVAR_EXPEDIENTES")){
			nombreFuncion = "verArchivo";
		}else if (nombreProceso.equals("OBTENER_FIEE_ARTEE")){
			nombreFuncion = "verArchivoRec";
		}else if (nombreProceso.equals("PASE_MASIVO")){
			nombreFuncion = "verArchivo";
		}else if (nombreProceso.equals("MODIFICAR_CLASIFICACION")){
			nombreFuncion = "verArchivoModCla";
		}else {
			aac.addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_DEFINIR_CARGA_APPLET_DE_FIRMA_PARA_PROC", aac) + 
					nombreProceso);
		}
		
		return nombreFuncion;
	}

}
