/*
 * Applies the outcome of a workflow step to the current expediente entity, based on the status
 * text in GRAL_FIRMA_OK_STR. The outcomes covered are a confidentiality change, a cover-page
 * change, a classification change and a physical-element change, each with a success and a failure
 * value. Success paths raise the cover version number, persist the entity and carry the change to
 * the actuaciones, their PDFs or the database. Failure paths delete the last automatic actuación,
 * revert the changed attributes and restore the cover PDF from the backup document with the
 * greatest name. Private helpers pick that backup, spread a classification to earlier actuaciones
 * and read a flag straight from the database.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.ibm.icu.text.SimpleDateFormat;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import st.generic.access.dataAccess.EntInstanceDao;

import uy.com.st.adoc.expedientes.clasificacion.ConfirmarModificarClasificacion;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ClasificacionDao;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Titulares;
import uy.com.st.adoc.expedientes.elementosFisicos.GeneradorPdfDocumentosFisicos;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;
import uy.com.st.adoc.titulares.SincronizarDatosTitularesPersonalizado;

/**
 * Maneja el retorno del workflow cuando cambia confidencialidad modificando los 
 * PDF correspondientes.
 */
public class ModificarConfidencialidadExpediente extends ApiaAbstractClass
{
	/**
	 * Reads the status flag and runs four groups of if/else-if checks in order: confidentiality,
	 * cover change, classification and physical element. Every matched branch clears the flag
	 * before it does any work, so the groups after it compare against the cleared value and not
	 * against the same outcome again. A BusClassException passes through unchanged; any other
	 * exception is wrapped in a BusClassException at the end.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void executeClass() throws BusClassException
	{
		// The single entity instance that every branch reads, changes and persists with the
		// current user's login.
		Entity entActual = getCurrentEntity();
		HelperPDF oHelperPDF = new HelperPDF();
		HelperExpedientes oHelperExp = new HelperExpedientes();
		// Count of actuación rows, taken from the length of EXP_HIS_ACTUACION_FIRMANTE_STR. It
		// stays 0 when that attribute is missing or empty, and then the regeneration loop below
		// does not run at all.
		int indice = 0;
		// Used only to look up the message shown when syncing titulares fails in the cover-change
		// branch.
		MensajeDAO mensajeDao= new MensajeDAO();

		try
		{
			// CASO OK
			if (entActual.getAttribute("GRAL_FIRMA_OK_STR").getValueAsString().equalsIgnoreCase(Mensajes.MSG_CONF_EXP_OK))
			{
				// Clearing the flag here keeps the classification and physical-element checks
				// further down from seeing this outcome.
				entActual.getAttribute("GRAL_FIRMA_OK_STR").clear();
				
				
				// An empty version counts as "0", so the first success writes "1" and "3" becomes
				// "4". Text that is not numeric throws NumberFormatException, which the outer
				// catch wraps.
				String versionActual = entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
				if (versionActual.equals("")) {
					versionActual = "0";
				}
				int versionSiguiente = Integer.valueOf(versionActual) + 1;
				entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").setValue(String.valueOf(versionSiguiente));
				// The new version number is persisted before any PDF is regenerated below.
				entActual.persist(getCurrentUser().getLogin());
				
				// By the time the workflow returns, this attribute already holds the new level,
				// which is the value written into each actuación row.
				String strNuevaConf = entActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString();
				Attribute attEHUF = entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
				
				// Controlar que realmente haya alguna actuación seleccionada
				if (attEHUF != null && attEHUF.getValues() != null && ! attEHUF.getValues().isEmpty())
					indice = attEHUF.getValues().size();
				
				// True for any level other than "1". Only then are confidential PDFs regenerated.
				boolean blnGenerarConfidencial;
				
				// 1 es público: solo se generan actuaciones confidenciales
				// cuando la nueva confidencialidad no es pública.
				if (strNuevaConf.equalsIgnoreCase("1"))
					blnGenerarConfidencial = false;
				else
					blnGenerarConfidencial = true;
								
				String strNroExp = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
				// Runs over rows 0 to indice-1. With indice 3, rows 0, 1 and 2 all get the new
				// confidentiality, and when it is not public only rows 1 and 2 get a new PDF.
				for(int intIndiceAct = 0; intIndiceAct <= indice -1; intIndiceAct++)
				{
					// Writes the level into row intIndiceAct of the history grid, whatever the
					// level is.
					entActual.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setValue(strNuevaConf,intIndiceAct);
									
					// Row 0 is skipped because the folio lookup below reads the row before the
					// current one.
					if (intIndiceAct > 0 && blnGenerarConfidencial)	
					{
						// La 1ra actuación no se procesa.
								
						String strNroExpediente =  entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
						// Slashes in the expediente number are replaced with the name separator,
						// so a number like 12/34 adds no path segments to the file name.
						String strNroExpAux = strNroExpediente.replaceAll("/",Values.EXP_NOMBRE_SEPARADOR);
				
						// Nombre del PDF de entrada, que va a ser utilizado como origen, para generar el PDF de repuesta (con confidecialidad)
						String strNomPdfEntrada = Values.EXP_NOMBRE_ACTUACION+ Values.EXP_NOMBRE_SEPARADOR +
							String.valueOf(intIndiceAct) +	 Values.EXP_NOMBRE_SEPARADOR + strNroExpAux + Values.EXP_NOMBRE_EXTENCION;
						
						// The last folio of the previous row is the starting point, so row 2 reads
						// EXP_HIS_ACTUACION_PAG_FIN_STR at row 1. That value must parse as an int,
						// or the outer catch wraps the error.
						int intUltNroFolio = Integer.parseInt(entActual.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValueAsString(intIndiceAct -1));
						
						// Hands HelperPDF the source PDF name, the previous last folio, the
						// expediente number and the row index, so it can build that row's
						// confidential PDF.
						oHelperPDF.generarActuacionConfidencial(this, entActual, getCurrentUser().getLogin(), strNomPdfEntrada, intUltNroFolio,strNroExp, intIndiceAct);
					}
				}	
				
				// At level "2", when EXP_CONF_LOGIN_STR already has rows, a warning message is
				// added. Processing still goes on.
				if (entActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString().equalsIgnoreCase("2")){
					if(entActual.getAttribute("EXP_CONF_LOGIN_STR").getValues() != null && !entActual.getAttribute("EXP_CONF_LOGIN_STR").getValues().isEmpty()){
						if(entActual.getAttribute("EXP_CONF_LOGIN_STR").getValues().size()>0){
							this.addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_WARN_AGREGARSE_HAY_ELEMENTOS_GRILLA_CONF", this));	
						}
					}
				}
			}
			// CASO ERROR
			else if (entActual.getAttribute("GRAL_FIRMA_OK_STR").getValueAsString().equalsIgnoreCase(Mensajes.MSG_CONF_EXP_FALLA))
			{
				// Failure path: the flag is cleared first for the same reason as in the success
				// branch.
				entActual.getAttribute("GRAL_FIRMA_OK_STR").clear();
				// Borrar última actuación
				oHelperExp.borrarUltimaActuacionAuto(entActual, getCurrentConnection(), getCurrentEnvironmentId());
				
				// Revertir atributo EXP_CONFIDENCIALIDAD_ENUM
				String strNuevaConf = entActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString();
				// Reverts by toggling. "1" becomes "2", and any other value, including "2",
				// becomes "1".
				if(strNuevaConf.equalsIgnoreCase("1")){
					strNuevaConf="2";
				}else{
					strNuevaConf="1";
				}
				entActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue(strNuevaConf);
				// EXP_ACTUACION_CONFIDENCIAL_STR gets the same reverted value.
				entActual.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").setValue(strNuevaConf);

				// An empty string means nothing has been found yet. Both variables are tested
				// against "" inside the loop.
				String ultimaVersionCaratula = "";
				String pathVersionCaratula = "";
				
				ArrayList<Document> docs = new ArrayList<Document>();
				// The cast works only if getDocuments returns an ArrayList. Otherwise the
				// ClassCastException is wrapped by the outer catch.
				docs = (ArrayList<Document>) entActual.getDocuments();

				String nroExp = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

				// Each attached document is downloaded so its file name can be read from the
				// returned local path.
				for (int i = 0; i < docs.size(); i++) {
					Document doc = docs.get(i);
					// The original path is kept because addDocument below needs the real file
					// path, not just its name.
					String pathArchivo = doc.download(true);
					String pathArchivoOriginal = pathArchivo;
					// Backslashes are turned into slashes first. For example
					// "C:\tmp\Caratula_V2.pdf" yields the name "Caratula_V2.pdf".
					if (pathArchivo.contains("\\")) {
						pathArchivo = pathArchivo.replaceAll("\\\\", "/");
					}
					// A path with no separator at all is skipped, so such a document never takes
					// part in the choice.
					if (pathArchivo.contains("/")) {
						String nameArchivo = pathArchivo.split("/")[pathArchivo.split("/").length - 1];
						String nameArchivoRespaldo = nameArchivo;
						// The current cover is removed so the restored backup can be added under
						// its exact name.
						if (nameArchivo.equals("Caratula-" + nroExp + ".pdf")) {
							entActual.removeDocument(nameArchivo);
						} else if (nameArchivo.startsWith("CarResplado_")) {
							// Keeps the full path of the CarResplado_ document whose name sorts
							// highest.
							if (esRespaldoMasReciente(nameArchivo, pathVersionCaratula))
								pathVersionCaratula = pathArchivoOriginal;
						} else if (nameArchivo.startsWith("Caratula_V")) {
							// Keeps the Caratula_V name that sorts highest under String.compareTo.
							// Given Caratula_V2 and Caratula_V3, V3 is kept.
							if (ultimaVersionCaratula.equals("")) {
								ultimaVersionCaratula = nameArchivo;
							} else {
								if (nameArchivo.compareTo(ultimaVersionCaratula) > 0)
									ultimaVersionCaratula = nameArchivo;
							}

						}
					}
				}
				
				// Re-adds the backup file under the current cover-page name, restoring the cover
				// page that existed before the failed attempt. It uses the "CarResplado_" path
				// paired with the newest "Caratula_V" version found in the loop.
				entActual.addDocument(pathVersionCaratula,"Caratula-" + nroExp + ".pdf","Caratula-" + nroExp + ".pdf");
				// Drops the newest version and its matching backup. Replacing the prefix maps
				// "Caratula_V3.pdf" to "CarResplado_3.pdf".
				entActual.removeDocument(ultimaVersionCaratula);
				entActual.removeDocument(ultimaVersionCaratula.replace("Caratula_V", "CarResplado_"));
				// A single persist saves the reverted attributes and the document changes
				// together.
				entActual.persist(getCurrentUser().getLogin());
			}
			else if (entActual.getAttribute("GRAL_FIRMA_OK_STR").getValueAsString().equalsIgnoreCase(Mensajes.MSG_CAMBIO_CARATULA_OK)) {
				// Cover-change outcomes are handled only when EXP_REGENERANDO_CARATULA exists and
				// reads "true" on the entity. The null check guards against the attribute being
				// missing.
				if(entActual.getAttribute("EXP_REGENERANDO_CARATULA") != null && entActual.getAttribute("EXP_REGENERANDO_CARATULA").getValueAsString().equalsIgnoreCase("true")){
					
					String nroExp = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
					
					// Checks the stored value in the database for this expediente, separately from
					// the in-memory value tested above.
					Boolean estaEnBase = chequearAtributoEnBaseDatos(
							getCurrentConnection(), nroExp, getCurrentEnvironmentId());

					// Both branches raise the version, set the FIEE flag and sync titulares. They
					// differ only in how a sync failure is recorded: a printed stack trace here,
					// LogDocumentum in the else branch.
					if (estaEnBase) {
						entActual.getAttribute("GRAL_FIRMA_OK_STR").clear();

						String versionActual = entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
						if (versionActual.equals("")) {
							versionActual = "0";
						}
						// Same empty-as-zero rule as in the confidentiality success: "" becomes 1.
						int versionSiguiente = Integer.valueOf(versionActual) + 1;
						entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").setValue(String.valueOf(versionSiguiente));
						entActual.persist(getCurrentUser().getLogin());

						ArrayList<Titulares> listaDeTitulares = new ArrayList<Titulares>();
						String strNroExp = entActual.getAttribute(
								"EXP_NRO_EXPEDIENTE_STR")
								.getValueAsString();

						// Compares the result of getValuesAsString, not getValueAsString, against
						// "true" without regard to case.
						if (entActual.getAttribute(
								"EXP_FIEE_VIENE_DE_FIEE_STR")
								.getValuesAsString().equalsIgnoreCase("true")) {
							// This value is set after the persist call above.
							entActual.getAttribute(
									"EXP_FIEE_REGENERO_CARATULA_RECIBIR_STR")
									.setValue("true");
						}

						// A sync failure does not stop the method. All three catch clauses show
						// the same error message and let execution go on.
						try {
							// Receives a new empty list together with the expediente number.
							new SincronizarDatosTitularesPersonalizado()
									.sincronizarListaDeTitulares(
											listaDeTitulares, strNroExp);
						} catch (BusClassException exc) {
							exc.printStackTrace();
							this.addMessage(mensajeDao
									.obtenerMensajePorCodigo(
											"MSG_ERROR_SINCRONIZAR_TITULARES_PERSONALIZADO",
											this));
						} catch (Exception exc) {
							exc.printStackTrace();
							this.addMessage(mensajeDao
									.obtenerMensajePorCodigo(
											"MSG_ERROR_SINCRONIZAR_TITULARES_PERSONALIZADO",
											this));
						} catch (Throwable exc) {
							exc.printStackTrace();
							this.addMessage(mensajeDao
									.obtenerMensajePorCodigo(
											"MSG_ERROR_SINCRONIZAR_TITULARES_PERSONALIZADO",
											this));
						}
					} else {
						// Same steps as the branch above.
						entActual.getAttribute("GRAL_FIRMA_OK_STR").clear();

						String versionActual = entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
						if (versionActual.equals("")) {
							versionActual = "0";
						}
						// Same version increment as above.
						int versionSiguiente = Integer.valueOf(versionActual) + 1;
						entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").setValue(String.valueOf(versionSiguiente));
						entActual.persist(getCurrentUser().getLogin());

						ArrayList<Titulares> listaDeTitulares = new ArrayList<Titulares>();
						String strNroExp = entActual.getAttribute(
								"EXP_NRO_EXPEDIENTE_STR")
								.getValueAsString();

						if (entActual.getAttribute(
								"EXP_FIEE_VIENE_DE_FIEE_STR")
								.getValuesAsString().equalsIgnoreCase("true")) {
							entActual.getAttribute(
									"EXP_FIEE_REGENERO_CARATULA_RECIBIR_STR")
									.setValue("true");
						}

						try {
							new SincronizarDatosTitularesPersonalizado()
									.sincronizarListaDeTitulares(
											listaDeTitulares, strNroExp);
						} catch (BusClassException exc) {
							// Here failures are written through LogDocumentum instead of a printed
							// stack trace.
							LogDocumentum.error(exc.getMessage(), exc);
							this.addMessage(mensajeDao
									.obtenerMensajePorCodigo(
											"MSG_ERROR_SINCRONIZAR_TITULARES_PERSONALIZADO",
											this));
						} catch (Exception exc) {
							LogDocumentum.error(exc.getMessage(), exc);
							this.addMessage(mensajeDao
									.obtenerMensajePorCodigo(
											"MSG_ERROR_SINCRONIZAR_TITULARES_PERSONALIZADO",
											this));
						} catch (Throwable exc) {
							LogDocumentum.error(exc.getMessage(), exc);
							this.addMessage(mensajeDao
									.obtenerMensajePorCodigo(
											"MSG_ERROR_SINCRONIZAR_TITULARES_PERSONALIZADO",
											this));
						}
					}
				}
			} else if (entActual.getAttribute("GRAL_FIRMA_OK_STR").getValueAsString().equalsIgnoreCase(Mensajes.MSG_CAMBIO_CARATULA_FALLA)) {
				// Failure path: restores the titular grids from their _TEMP_ copies and restores
				// the cover, without keeping any change from the failed attempt.
				if (entActual.getAttribute("EXP_REGENERANDO_CARATULA") != null && entActual.getAttribute("EXP_REGENERANDO_CARATULA").getValueAsString().equalsIgnoreCase("true")) {
					
					String nroExpediente = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
					Boolean estaEnBase = chequearAtributoEnBaseDatos(
							getCurrentConnection(), nroExpediente, getCurrentEnvironmentId());

					// The two branches match except for the subtype loader:
					// cargarSubTitularesRegCaratula when the database flag is set,
					// cargarSubTitulares when it is not.
					if (estaEnBase) {
						// Hay que devolver los valores a sus correspondientes atributos
						// desde los temporales, no se salva nada.
						entActual.getAttribute("GRAL_FIRMA_OK_STR").clear();

						/* Dejar campos como estaban antes del intento fallido */
						/* Ninguna grilla queda con cambios desde Strings Temporales */
						entActual.getAttribute("EXP_ASUNTO_STR").clear();
						// Each grid is cleared before it is refilled. EXP_APE_PER_JUR_STR,
						// EXP_DOC_PER_JUR_STR and EXP_MOTIVO_CAMBIO_CARATULA are cleared and not
						// refilled, so they end up empty.
						entActual.getAttribute("EXP_TIPO_TITULAR_ENUM").clear();
						entActual.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").clear();
						entActual.getAttribute("EXP_TIPO_DOC_STR").clear();
						entActual.getAttribute("EXP_NRO_DOC_STR").clear();
						entActual.getAttribute("EXP_NOM_PER_JUR_STR").clear();
						entActual.getAttribute("EXP_DIRECCION_STR").clear();
						entActual.getAttribute("EXP_DOMICILIO_CONST_STR").clear();
						entActual.getAttribute("EXP_TELEFONO_STR").clear();
						entActual.getAttribute("EXP_EMAIL_STR").clear();
						entActual.getAttribute("EXP_RAZON_SOCIAL_STR").clear();
						entActual.getAttribute("EXP_APE_PER_JUR_STR").clear();
						entActual.getAttribute("EXP_DOC_PER_JUR_STR").clear();
						entActual.getAttribute("EXP_MOTIVO_CAMBIO_CARATULA").clear();
						entActual.getAttribute("EXP_PRIORIDAD_ENUM").clear();

						/* Asignar valores temporales a las propias grillas */
						entActual.getAttribute("EXP_ASUNTO_STR").setValues(entActual.getAttribute("EXP_ASUNTO_TEMP_STR").getValues());
						// The temp names do not match the targets one to one: the type comes from
						// EXP_TIPOT_TEMP_STR and the subtype from EXP_TITULAR_TEMP_STR.
						entActual.getAttribute("EXP_TIPO_TITULAR_ENUM").setValues(entActual.getAttribute("EXP_TIPOT_TEMP_STR").getValues());
						entActual.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").setValues(entActual.getAttribute("EXP_TITULAR_TEMP_STR").getValues());
						entActual.getAttribute("EXP_TIPO_DOC_STR").setValues(entActual.getAttribute("EXP_TIPODOC_TEMP_STR").getValues());
						entActual.getAttribute("EXP_NRO_DOC_STR").setValues(entActual.getAttribute("EXP_NRODOC_TEMP_STR").getValues());
						entActual.getAttribute("EXP_NOM_PER_JUR_STR").setValues(entActual.getAttribute("EXP_NOMB_TEMP_STR").getValues());
						entActual.getAttribute("EXP_DIRECCION_STR").setValues(entActual.getAttribute("EXP_DIR_TEMP_STR").getValues());
						entActual.getAttribute("EXP_DOMICILIO_CONST_STR").setValues(entActual.getAttribute("EXP_DOM_CONST_TEMP_STR").getValues());
						entActual.getAttribute("EXP_TELEFONO_STR").setValues(entActual.getAttribute("EXP_TEL_TEMP_STR").getValues());
						entActual.getAttribute("EXP_EMAIL_STR").setValues(entActual.getAttribute("EXP_EMAIL_TEMP_STR").getValues());
						entActual.getAttribute("EXP_RAZON_SOCIAL_STR").setValues(entActual.getAttribute("EXP_RS_TEMP_STR").getValues());
						// These two grids are refilled without being cleared first.
						entActual.getAttribute("EXP_TITULAR_DESCRIPCION_STR").setValues(entActual.getAttribute("EXP_TITULAR_DESCRIPCION_TEMP_STR").getValues());
						entActual.getAttribute("EXP_TITULAR_OTROS_DATOS_STR").setValues(entActual.getAttribute("EXP_TITULAR_OTROS_DATOS_TEMP_STR").getValues());
						entActual.getAttribute("EXP_PRIORIDAD_ENUM").setValues(entActual.getAttribute("EXP_PRIORIDAD_TEMP_ENUM").getValues());

						/* Cargar nombre de Tipo de Titular seleccionados */
						/* dentro de la grilla de integrantes */
						ArrayList<Object> tipoTitulares = (ArrayList<Object>) entActual.getAttribute("EXP_TIPOT_TEMP_STR").getValues();
						new Util();
						// A null result, or any value other than "true", means subtypes are loaded
						// here from the titular names.
						String utilizarConfTipoTitularesExternos = ConfigurationManager.utilizarTipoTitularesExternos(getCurrentConnection(), getCurrentEnvironmentId(), getCurrentLanguageId(), false);
						
						/* Si no es preciso usar Tipo de Titular Externo */
						if (utilizarConfTipoTitularesExternos == null || (! utilizarConfTipoTitularesExternos.equalsIgnoreCase("true"))) {
	
							Attribute attTT = entActual.getAttribute("EXP_TIPOT_TEMP_STR");
							Attribute attSubTT = entActual.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM");
	
							CargarGrillaTitulares cgt = new CargarGrillaTitulares();
	
							// For each row i, the type's name is looked up through Util and that
							// row's subtypes are loaded into EXP_SUB_TIPO_TITULAR_ENUM.
							for (int i = 0; i < tipoTitulares.size(); i++) {
								// Cargar SubTipos de Titular para Integrantes...
								String titular = Util.obtenerNombreTitular(attTT.getValueAsString(i),
										getCurrentConnection(), getCurrentEnvironmentId());
								// attTT is the temp attribute. After the refill above it holds the
								// same values as EXP_TIPO_TITULAR_ENUM.
								cgt.cargarSubTitularesRegCaratula(this, attTT,
										attSubTT, i, titular, entActual,
										getCurrentConnection(),
										getCurrentEnvironmentId());
							}
						}
						/* Borrar última actuación */
						oHelperExp.borrarUltimaActuacionAuto(entActual,getCurrentConnection(), getCurrentEnvironmentId());

						String ultimaVersionCaratula = "";
						String pathVersionCaratula = "";

						ArrayList<Document> docs = new ArrayList<Document>();
						// Same cover restore as in the confidentiality failure: remove the current
						// cover, pick the highest-named backup and version, re-add, then remove
						// both.
						docs = (ArrayList<Document>) entActual.getDocuments();

						String nroExp = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

						for (int i = 0; i < docs.size(); i++) {
							Document doc = docs.get(i);
							String pathArchivo = doc.download(true);
							String pathArchivoOriginal = pathArchivo;
							if (pathArchivo.contains("\\")) {
								pathArchivo = pathArchivo.replaceAll("\\\\", "/");
							}
							if (pathArchivo.contains("/")) {
								String nameArchivo = pathArchivo.split("/")[pathArchivo.split("/").length - 1];
								String nameArchivoRespaldo = nameArchivo;
								if (nameArchivo.equals("Caratula-" + nroExp+ ".pdf")) {
									entActual.removeDocument(nameArchivo);
								} else if (nameArchivo.startsWith("CarResplado_")) {
									if (esRespaldoMasReciente(nameArchivo, pathVersionCaratula))
										pathVersionCaratula = pathArchivoOriginal;
								} else if (nameArchivo.startsWith("Caratula_V")) {

									if (ultimaVersionCaratula.equals("")) {
										ultimaVersionCaratula = nameArchivo;
									} else {
										if (nameArchivo.compareTo(ultimaVersionCaratula) > 0)
											ultimaVersionCaratula = nameArchivo;
									}

								}
							}
						}

						// Re-adds the chosen backup as the current cover, then removes the newest
						// version and its backup.
						entActual.addDocument(pathVersionCaratula,"Caratula-" + nroExp + ".pdf","Caratula-" + nroExp +".pdf");
						entActual.removeDocument(ultimaVersionCaratula);
						entActual.removeDocument(ultimaVersionCaratula.replace("Caratula_V", "CarResplado_"));
						entActual.persist(getCurrentUser().getLogin());
					} else {
						// Hay que devolver los valores a sus correspondientes atributos
						// desde los temporales, no se salva nada.
						entActual.getAttribute("GRAL_FIRMA_OK_STR").clear();

						/* Dejar campos como estaban antes del intento fallido */
						/* Ninguna grilla queda con cambios desde Strings Temporales */
						entActual.getAttribute("EXP_ASUNTO_STR").clear();
						// Same restore from _TEMP_ attributes as the branch above.
						entActual.getAttribute("EXP_TIPO_TITULAR_ENUM").clear();
						entActual.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").clear();
						entActual.getAttribute("EXP_TIPO_DOC_STR").clear();
						entActual.getAttribute("EXP_NRO_DOC_STR").clear();
						entActual.getAttribute("EXP_NOM_PER_JUR_STR").clear();
						entActual.getAttribute("EXP_DIRECCION_STR").clear();
						entActual.getAttribute("EXP_DOMICILIO_CONST_STR").clear();
						entActual.getAttribute("EXP_TELEFONO_STR").clear();
						entActual.getAttribute("EXP_EMAIL_STR").clear();
						entActual.getAttribute("EXP_RAZON_SOCIAL_STR").clear();
						entActual.getAttribute("EXP_APE_PER_JUR_STR").clear();
						entActual.getAttribute("EXP_DOC_PER_JUR_STR").clear();
						entActual.getAttribute("EXP_MOTIVO_CAMBIO_CARATULA").clear();
						entActual.getAttribute("EXP_PRIORIDAD_ENUM").clear();

						/* Asignar valores temporales a las propias grillas */
						entActual.getAttribute("EXP_ASUNTO_STR").setValues(entActual.getAttribute("EXP_ASUNTO_TEMP_STR").getValues());
						entActual.getAttribute("EXP_TIPO_TITULAR_ENUM").setValues(entActual.getAttribute("EXP_TIPOT_TEMP_STR").getValues());
						entActual.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").setValues(entActual.getAttribute("EXP_TITULAR_TEMP_STR").getValues());
						entActual.getAttribute("EXP_TIPO_DOC_STR").setValues(entActual.getAttribute("EXP_TIPODOC_TEMP_STR").getValues());
						entActual.getAttribute("EXP_NRO_DOC_STR").setValues(entActual.getAttribute("EXP_NRODOC_TEMP_STR").getValues());
						entActual.getAttribute("EXP_NOM_PER_JUR_STR").setValues(entActual.getAttribute("EXP_NOMB_TEMP_STR").getValues());
						entActual.getAttribute("EXP_DIRECCION_STR").setValues(entActual.getAttribute("EXP_DIR_TEMP_STR").getValues());
						entActual.getAttribute("EXP_DOMICILIO_CONST_STR").setValues(entActual.getAttribute("EXP_DOM_CONST_TEMP_STR").getValues());
						entActual.getAttribute("EXP_TELEFONO_STR").setValues(entActual.getAttribute("EXP_TEL_TEMP_STR").getValues());
						entActual.getAttribute("EXP_EMAIL_STR").setValues(entActual.getAttribute("EXP_EMAIL_TEMP_STR").getValues());
						entActual.getAttribute("EXP_RAZON_SOCIAL_STR").setValues(entActual.getAttribute("EXP_RS_TEMP_STR").getValues());
						entActual.getAttribute("EXP_TITULAR_DESCRIPCION_STR").setValues(entActual.getAttribute("EXP_TITULAR_DESCRIPCION_TEMP_STR").getValues());
						entActual.getAttribute("EXP_TITULAR_OTROS_DATOS_STR").setValues(entActual.getAttribute("EXP_TITULAR_OTROS_DATOS_TEMP_STR").getValues());
						entActual.getAttribute("EXP_PRIORIDAD_ENUM").setValues(entActual.getAttribute("EXP_PRIORIDAD_TEMP_ENUM").getValues());

						/* Cargar nombre de Tipo de Titular seleccionados */
						/* dentro de la grilla de integrantes */
						ArrayList<Object> tipoTitulares = (ArrayList<Object>) entActual.getAttribute("EXP_TIPOT_TEMP_STR").getValues();
						new Util();
						// Same configuration check as above: a null or non-"true" value triggers
						// the subtype reload.
						String utilizarConfTipoTitularesExternos = ConfigurationManager.utilizarTipoTitularesExternos(getCurrentConnection(), getCurrentEnvironmentId(), getCurrentLanguageId(), false);
						
						/* Si no es preciso usar Tipo de Titular Externo */
						if (utilizarConfTipoTitularesExternos == null || (! utilizarConfTipoTitularesExternos.equalsIgnoreCase("true"))) {
	
							Attribute attTT = entActual.getAttribute("EXP_TIPOT_TEMP_STR");
							Attribute attSubTT = entActual.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM");
	
							CargarGrillaTitulares cgt = new CargarGrillaTitulares();
	
							for (int i = 0; i < tipoTitulares.size(); i++) {
								// Cargar SubTipos de Titular para Integrantes...
								String titular = Util.obtenerNombreTitular(attTT.getValueAsString(i),
										getCurrentConnection(), getCurrentEnvironmentId());
								// Unlike the branch above, this loader is not passed the class
								// instance.
								cgt.cargarSubTitulares(attTT, attSubTT, i,
										titular, entActual,
										getCurrentConnection(),
										getCurrentEnvironmentId());
							}
						}
						/* Borrar última actuación */
						oHelperExp.borrarUltimaActuacionAuto(entActual,getCurrentConnection(), getCurrentEnvironmentId());

						String ultimaVersionCaratula = "";
						String pathVersionCaratula = "";

						ArrayList<Document> docs = new ArrayList<Document>();
						// Same document scan and cover restore as above.
						docs = (ArrayList<Document>) entActual.getDocuments();

						String nroExp = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

						for (int i = 0; i < docs.size(); i++) {
							Document doc = docs.get(i);
							String pathArchivo = doc.download(true);
							String pathArchivoOriginal = pathArchivo;
							if (pathArchivo.contains("\\")) {
								pathArchivo = pathArchivo.replaceAll("\\\\", "/");
							}
							if (pathArchivo.contains("/")) {
								String nameArchivo = pathArchivo.split("/")[pathArchivo.split("/").length - 1];
								String nameArchivoRespaldo = nameArchivo;
								if (nameArchivo.equals("Caratula-" + nroExp+ ".pdf")) {
									entActual.removeDocument(nameArchivo);
								} else if (nameArchivo.startsWith("CarResplado_")) {
									if (esRespaldoMasReciente(nameArchivo, pathVersionCaratula))
										pathVersionCaratula = pathArchivoOriginal;
								} else if (nameArchivo.startsWith("Caratula_V")) {

									if (ultimaVersionCaratula.equals("")) {
										ultimaVersionCaratula = nameArchivo;
									} else {
										if (nameArchivo.compareTo(ultimaVersionCaratula) > 0)
											ultimaVersionCaratula = nameArchivo;
									}

								}
							}
						}

						// Restores the cover, removes the newest version and its backup, then
						// persists everything.
						entActual.addDocument(pathVersionCaratula,"Caratula-" + nroExp + ".pdf","Caratula-" + nroExp +".pdf");
						entActual.removeDocument(ultimaVersionCaratula);
						entActual.removeDocument(ultimaVersionCaratula.replace("Caratula_V", "CarResplado_"));
						entActual.persist(getCurrentUser().getLogin());
					}
				}
			}
			
			
			// Stays empty unless one of the classification branches reads it.
			String nuevaClasificacion = "";
			
			// CASO OK
			if (entActual.getAttribute("GRAL_FIRMA_OK_STR").getValueAsString().equalsIgnoreCase(Mensajes.MSG_CLA_EXP_OK))
			{
				// Clearing here keeps the physical-element checks below from matching.
				entActual.getAttribute("GRAL_FIRMA_OK_STR").clear();
				
				
				String versionActual = entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
				if (versionActual.equals("")) {
					versionActual = "0";
				}
				// Same empty-as-zero version increment as in the other success branches.
				int versionSiguiente = Integer.valueOf(versionActual) + 1;
				entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").setValue(String.valueOf(versionSiguiente));
				entActual.persist(getCurrentUser().getLogin());
				
				// Holds the new classification code. "1" means no classification.
				nuevaClasificacion = entActual.getAttribute("EXP_CLASIFICACION_STR").getValueAsString();
				Attribute attEHUF = entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
				
				// Controlar que realmente haya alguna actuación seleccionada
				if (attEHUF != null && attEHUF.getValues() != null && ! attEHUF.getValues().isEmpty())
					indice = attEHUF.getValues().size();
				
				String strNroExp = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

				// The label starts as the raw code. If parsing or the SQL lookup fails, the error
				// is logged and the raw code, for example "5", is used as the label.
				String nuevaClasificacionEtiqueta = nuevaClasificacion;
				try {
					if (nuevaClasificacion != null) { 
						nuevaClasificacionEtiqueta = EntInstanceDao.getCmbValueFromApiaNumAndEntName(getCurrentConnection(), "MANT_CLASIFICACION", 
								Integer.parseInt(nuevaClasificacion), getCurrentEnvironmentId());
					}
				} catch (NumberFormatException e1) {
					LogDocumentum.error(e1.getMessage(), e1);
				} catch (SQLException e1) {
					LogDocumentum.error(e1.getMessage(), e1);
				}

				/* Insertar la clasificación actual del expediente */
				ClasificacionDao dao = new ClasificacionDao();
				// No expediente classification row is inserted for "1".
				if (! nuevaClasificacion.equals("1")) {
					/* Asunto Inicial */
					String asunto = entActual.getAttribute("EXP_ASUNTO_STR").getValueAsString();
					dao.insertarClasificacionExpediente(getCurrentEnvironmentId(), strNroExp, asunto, nuevaClasificacionEtiqueta, getCurrentConnection());
				}
				
				/* Clasificar actuaciones anteriores */
				/* 1 significa sin clasificación */
				clasificarActuacionesAnteriores(entActual, nuevaClasificacion, this, strNroExp, nuevaClasificacionEtiqueta);
				
			}
			else if (entActual.getAttribute("GRAL_FIRMA_OK_STR").getValueAsString().equalsIgnoreCase(Mensajes.MSG_CLA_EXP_FALLA))
			{
				// Classification failure: the flag is cleared before the rollback.
				entActual.getAttribute("GRAL_FIRMA_OK_STR").clear();
				
				// Borrar última actuación
				oHelperExp.borrarUltimaActuacionAuto(entActual, getCurrentConnection(), getCurrentEnvironmentId());

				// The value is read and the attribute is then cleared, so the expediente is left
				// with no classification.
				nuevaClasificacion = entActual.getAttribute("EXP_CLASIFICACION_STR").getValueAsString();
				entActual.getAttribute("EXP_CLASIFICACION_STR").clear();

				
				String ultimaVersionCaratula = "";
				String pathVersionCaratula = "";

				ArrayList<Document> docs = new ArrayList<Document>();
				// Same document scan and cover restore as in the confidentiality failure.
				docs = (ArrayList<Document>) entActual.getDocuments();

				String nroExp = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

				for (int i = 0; i < docs.size(); i++) {
					Document doc = docs.get(i);
					String pathArchivo = doc.download(true);
					String pathArchivoOriginal = pathArchivo;
					if (pathArchivo.contains("\\")) {
						pathArchivo = pathArchivo.replaceAll("\\\\", "/");
					}
					if (pathArchivo.contains("/")) {
						String nameArchivo = pathArchivo.split("/")[pathArchivo.split("/").length - 1];
						String nameArchivoRespaldo = nameArchivo;
						if (nameArchivo.equals("Caratula-" + nroExp + ".pdf")) {
							entActual.removeDocument(nameArchivo);
						} else if (nameArchivo.startsWith("CarResplado_")) {
							if (esRespaldoMasReciente(nameArchivo, pathVersionCaratula))
								pathVersionCaratula = pathArchivoOriginal;
						} else if (nameArchivo.startsWith("Caratula_V")) {
							if (ultimaVersionCaratula.equals("")) {
								ultimaVersionCaratula = nameArchivo;
							} else {
								if (nameArchivo.compareTo(ultimaVersionCaratula) > 0)
									ultimaVersionCaratula = nameArchivo;
							}

						}
					}
				}

				// Re-adds the highest-named backup as the cover and removes the newest version and
				// its backup before persisting.
				entActual.addDocument(pathVersionCaratula,"Caratula-" + nroExp + ".pdf","Caratula-" + nroExp + ".pdf");
				entActual.removeDocument(ultimaVersionCaratula);
				entActual.removeDocument(ultimaVersionCaratula.replace("Caratula_V", "CarResplado_"));
				entActual.persist(getCurrentUser().getLogin());
			}
			
			// CASO OK
			if (entActual.getAttribute("GRAL_FIRMA_OK_STR").getValueAsString().equalsIgnoreCase(Mensajes.MSG_CAMBIO_ELE_FISICO_EXP_OK))
			{
				// Physical-element success: the flag is cleared and the version raised, as in the
				// other success branches.
				entActual.getAttribute("GRAL_FIRMA_OK_STR").clear();
				
				
				String versionActual = entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
				if (versionActual.equals("")) {
					versionActual = "0";
				}
				int versionSiguiente = Integer.valueOf(versionActual) + 1;
				entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").setValue(String.valueOf(versionSiguiente));
				entActual.persist(getCurrentUser().getLogin());
				
				
				Attribute attEHUF = entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
				
				// Controlar que realmente haya alguna actuación seleccionada
				if (attEHUF != null && attEHUF.getValues() != null && ! attEHUF.getValues().isEmpty())
					indice = attEHUF.getValues().size();
				
										
				//-------------------------------------------------------------------------------------
				// Cargamos respaldo
				entActual.getAttribute("EXP_DOCUMENTO_FISICO_ANT_NUM").setValue(entActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValue());
							
				
				// The per-row check values of the history grid. Before this line, the current
				// physical-element value is copied into EXP_DOCUMENTO_FISICO_ANT_NUM as a backup.
				Collection<Object> checks = (Collection<Object>)entActual.getAttribute("EXP_HIS_BAJA_DOC_FISICO_STR").getValues();
										
						
				// Row position that moves with the for-each loop. It goes up for every check,
				// whether true or not.
				int index = 0;
				
				Date fecha = new Date();
				
				// Every row marked in this run gets the same timestamp, formatted with the ICU
				// SimpleDateFormat.
				SimpleDateFormat sdf = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
				
				String fechaStr = sdf.format(fecha);
				
				// Defaults to 1, so with no office rows the lookups below use row 0. With 5 rows
				// they use row 4, the last actuación.
				int cantActuaciones = 1;
				
				Attribute attEHAOS = entActual.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR");
				
				// Controlar que realmente haya alguna actuación seleccionada
				if (attEHAOS.getValues() != null && ! attEHAOS.getValues().isEmpty())
					cantActuaciones = attEHAOS.getValues().size();
				
				String oficina = attEHAOS.getValueAsString(cantActuaciones - 1);
				// The signer is taken from the same last row as the office.
				String usuario = entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValueAsString(cantActuaciones - 1);

				// Collects, as strings, the row indexes marked in this run.
				Collection arregloBaja = new ArrayList();
				
				// Se recorren todos los check asociados a las actuaciones
				if (checks != null)
				{
					for (Object check: checks)
					{							
						// A row is marked only when its check equals "true" exactly and its date
						// is still empty. With checks [true,false,true] and dates ["x","",""],
						// only row 2 is stamped and the collection becomes ["2"].
						if (check.equals("true") && entActual.getAttribute("EXP_HIS_FECHA_BAJA_DOC_FISICO_STR").getValueAsString(index).equals(""))
						{
							entActual.getAttribute("EXP_HIS_FECHA_BAJA_DOC_FISICO_STR").setValue(fechaStr, index);
							entActual.getAttribute("EXP_HIS_OFICINA_BAJA_DOC_FISICO_STR").setValue(oficina, index);
							entActual.getAttribute("EXP_HIS_USR_BAJA_DOC_FISICO_STR").setValue(usuario, index);	
							arregloBaja.add(new StringBuilder(String.valueOf(index)).toString());
						}

						index++;
					}
				}
				
				// The grid is cleared and then refilled with only the rows marked in this run.
				entActual.getAttribute("EXP_HIS_ELE_FISICOS_DADOS_BAJA_ULT_ACT").clear();
				entActual.getAttribute("EXP_HIS_ELE_FISICOS_DADOS_BAJA_ULT_ACT").setValues(arregloBaja);				
				
				GeneradorPdfDocumentosFisicos gpdf = new GeneradorPdfDocumentosFisicos();
				// The PDF is generated after the grid holds the new dates, offices and users.
				gpdf.generarPdfDocumentosFisicos(this, entActual);
				
			}
			else if (entActual.getAttribute("GRAL_FIRMA_OK_STR").getValueAsString().equalsIgnoreCase(Mensajes.MSG_CAMBIO_ELE_FISICO_EXP_FALLA))
			{
				// Physical-element failure: the last automatic actuación is deleted and the value
				// reverted.
				entActual.getAttribute("GRAL_FIRMA_OK_STR").clear();
				
				// Borrar última actuación
				oHelperExp.borrarUltimaActuacionAuto(entActual, getCurrentConnection(), getCurrentEnvironmentId());
				
				// Revertir atributo EXP_DOCUMENTO_FISICO_NUM
				String nuevEleFisico = entActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString();
				

				// (n % 2) + 1 toggles the value: 1 becomes 2 and 2 becomes 1. It is stored as a
				// Double, and text that is not numeric throws.
				Double valorAnterior = new Double((Integer.valueOf(nuevEleFisico).intValue() % 2)+1);
				
				entActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").setValue(valorAnterior);

				String ultimaVersionCaratula = "";
				String pathVersionCaratula = "";

				ArrayList<Document> docs = new ArrayList<Document>();
				// Same document scan and cover restore as in the other failure branches.
				docs = (ArrayList<Document>) entActual.getDocuments();

				String nroExp = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

				for (int i = 0; i < docs.size(); i++) {
					Document doc = docs.get(i);
					String pathArchivo = doc.download(true);
					String pathArchivoOriginal = pathArchivo;
					if (pathArchivo.contains("\\")) {
						pathArchivo = pathArchivo.replaceAll("\\\\", "/");
					}
					if (pathArchivo.contains("/")) {
						String nameArchivo = pathArchivo.split("/")[pathArchivo.split("/").length - 1];
						String nameArchivoRespaldo = nameArchivo;
						if (nameArchivo.equals("Caratula-" + nroExp + ".pdf")) {
							entActual.removeDocument(nameArchivo);
						} else if (nameArchivo.startsWith("CarResplado_")) {
							if (esRespaldoMasReciente(nameArchivo, pathVersionCaratula))
								pathVersionCaratula = pathArchivoOriginal;
						} else if (nameArchivo.startsWith("Caratula_V")) {
							if (ultimaVersionCaratula.equals("")) {
								ultimaVersionCaratula = nameArchivo;
							} else {
								if (nameArchivo.compareTo(ultimaVersionCaratula) > 0)
									ultimaVersionCaratula = nameArchivo;
							}

						}
					}
				}

				// Re-adds the highest-named backup as the cover, then removes the newest version
				// and its backup before persisting.
				entActual.addDocument(pathVersionCaratula,"Caratula-" + nroExp + ".pdf","Caratula-" + nroExp +".pdf");
				entActual.removeDocument(ultimaVersionCaratula);
				entActual.removeDocument(ultimaVersionCaratula.replace("Caratula_V", "CarResplado_"));

				entActual.persist(getCurrentUser().getLogin());

			}
		}
		catch (BusClassException ex){
			// Rethrown as is, so it is not wrapped a second time.
			throw ex;
		}
		catch (Exception ex){
			// Every other exception from any branch is wrapped here.
			throw new BusClassException(ex);
		}
	}
	
	/**
	 * Copies the new classification to every actuación row except the last. For each such row it
	 * records history, sets the row's value, marks the row as not automatic and, unless the value
	 * is "1", inserts a database row. The summary is regenerated once after the loop.
	 */
	private void clasificarActuacionesAnteriores(Entity entActual, String nuevaClasificacion,
			ApiaAbstractClass aac, String nroExpediente, String nuevaClasificacionEtiqueta) throws BusClassException {
		
		/* Copiar el valor de clasificación actual con las actuaciones anteriores del expediente */
		Attribute attEHACS = entActual.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR");
		// Iterated only to step the index. The row count comes from size.
		Collection<Object> actuaciones = attEHACS.getValues();
		
		// Controlar que realmente haya alguna actuación seleccionada
		int size = 0;
		// size stays 0 when there are no values.
		if (attEHACS.getValues() != null && ! attEHACS.getValues().isEmpty())
			size = attEHACS.getValues().size();
		
		int index = 0;
		for(@SuppressWarnings("unused") Object a : actuaciones) {
			// Skips the last row. With 4 rows, rows 0, 1 and 2 are updated and row 3 is left
			// unchanged.
			if (index < size-1) {
				// History is saved while the row still holds its old classification, before
				// setValue overwrites it.
				new ConfirmarModificarClasificacion().guardarHistorialModificaciones(this, entActual, entActual, index, nroExpediente, nuevaClasificacion);
				attEHACS.setValue(nuevaClasificacion, index);
				// Each updated row is marked "false" in EXP_HIS_ACTUACION_CLASIF_AUTO_STR.
				entActual.getAttribute("EXP_HIS_ACTUACION_CLASIF_AUTO_STR").setValue("false", index);
				
				/* Insertar la clasificación actual de la actuación */
				ClasificacionDao dao = new ClasificacionDao();
				if (! nuevaClasificacion.equals("1")) {
					// The row index is passed as a string to identify the actuación, and the label
					// is the display text.
					dao.insertarClasificacionActuacion(aac.getCurrentEnvironmentId(), nroExpediente, String.valueOf(index), nuevaClasificacionEtiqueta, aac.getCurrentConnection());
				}
				
			}
			index++;
		}
		// Runs once, after all rows are updated.
		new ConfirmarModificarClasificacion().reGenerarResumen(entActual, aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), aac);
	}

	/* Indica si el respaldo es posterior al ya elegido, con el mismo orden usado para Caratula_V */
	private boolean esRespaldoMasReciente(String nameArchivo, String pathRespaldoActual) {
		// An empty path means no backup has been chosen yet, so the first one found is taken.
		if (pathRespaldoActual.equals("")) {
			return true;
		}
		// The name is taken from the stored path the same way as in the main loop, then compared.
		// "CarResplado_3.pdf" beats a stored ".../CarResplado_2.pdf".
		String[] partes = pathRespaldoActual.replaceAll("\\\\", "/").split("/");
		return nameArchivo.compareTo(partes[partes.length - 1]) > 0;
	}

	/* Indica si en la base EXP_REGENERANDO_CARATULA vale 'true' para el expediente */
	private Boolean chequearAtributoEnBaseDatos(Connection conn, String nroExp, int envId) throws BusClassException {
		
		// Finds the ENT_EXP instance whose att_value_1 is the expediente number in this
		// environment, then looks for its EXP_REGENERANDO_CARATULA row with string value 'true'.
		// If a scalar subquery returns more than one row, the database raises an error, which is
		// wrapped.
		String sql = "select * from bus_ent_inst_attribute where bus_ent_inst_id = (select bus_ent_inst_id_auto from bus_ent_instance where bus_ent_inst_name_pre='ENT_EXP' and att_value_1 = ? and env_id = ?) and env_id = ? and att_id = (select att_id_auto from attribute where att_name = 'EXP_REGENERANDO_CARATULA') and ent_inst_att_str_value = 'true'";
		
		PreparedStatement pst1 = null;
		ResultSet rst1 = null;
		
		try {
			// Parameter 1 is the expediente number. Parameters 2 and 3 both bind the environment
			// id, once for the instance lookup and once for the attribute row.
			pst1 = conn.prepareStatement(sql);
			pst1.setString(1, nroExp);
			pst1.setInt(2, envId);
			pst1.setInt(3, envId);
			rst1 = pst1.executeQuery();
			// Any matching row is enough to return true.
			if (rst1.next()) {
				return true;
			}  else {
				return false;
			}
		} catch (Exception ex) {
			// SQL and other errors are turned into BusClassException for the caller.
			throw new BusClassException(ex);
		} finally {
			// The finally block releases the statement and result set on every path, including
			// both returns.
			DBConnectionLocal.closeRecursos(pst1, null, null, rst1);
		}
		
	}
}
