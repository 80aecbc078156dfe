/*
 * Creates expedientes and their numbers, keeps each expediente's actuacion and file history,
 * prepares the signing variables and builds foliated PDFs, all on behalf of a running step of the
 * workflow platform. Most methods receive the step's ApiaAbstractClass and read or write
 * multi-valued attributes of an expediente Entity. Each history row is one index shared by many
 * parallel EXP_HIS_ACTUACION_* attributes, so writers and removers must touch the same set of
 * attributes at the same index. guardarHistoriaActuacionExpediente and the crearActuacion methods
 * work out the folio range, have HelperPDF render the actuacion PDF, set the fechaActuacion user
 * variable and then call guardarHistoriaExpediente, which reads that variable back. Linked child
 * expedientes are walked for archiving and passes, signing loaders fill numbered
 * TMP_ARCHIVO_A_FIRMAR_n_STR slots with Base64 SHA digests, and the foliado builders filter stored
 * files by confidentiality before PDFFactory concatenates them.
 */
package uy.com.st.adoc.expedientes.helper;

import com.dogma.DogmaException;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.User;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.pdfbox.pdmodel.PDDocument;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.expedientes.vo.CaratulaExpedienteVo;
import uy.com.st.adoc.mensajes.MensajeDAO;
import java.util.Map;
import st.generic.helper.StringHelper;
import uy.com.st.adoc.expedientes.caratula.Constantes;
import uy.com.st.adoc.expedientes.dao.DaoFormulariosIniciales;
import uy.com.st.adoc.log.LogDocumentum;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.util.Digest;
import java.io.File;
import java.sql.SQLException;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import com.dogma.busClass.object.Task;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.def.EntityDef;
import com.st.db.dataAccess.StatementFactory;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import uy.com.st.adoc.expedientes.util.Functions;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;
import uy.com.st.adoc.expedientes.dao.HistorialActuacionDao;
import uy.com.st.adoc.expedientes.dao.UtilidadesDao;
import uy.com.st.adoc.expedientes.domain.Historial;
import uy.com.st.adoc.expedientes.domain.Nodo;
import com.dogma.vo.NotificationVo;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import uy.com.st.adoc.expedientes.reservas.EnvioDeEmails;

/**
 * The class holds no fields and its executeClass is empty, so it works as a plain helper. Every
 * method receives the step's context explicitly, and several methods create fresh
 * HelperExpedientes instances. State moves between calls only through entity attributes, user
 * variables on the ApiaAbstractClass and the database, never through the helper object itself.
 */
public class HelperExpedientes extends ApiaAbstractClass
{
 
	/**
	 * Starts a new EXPEDIENTE creation process and fills its entity from the caratula VO, then
	 * persists both. It returns the generated number, or an empty string when the new entity
	 * already carried one. Numeric caratula codes are parsed with Double.parseDouble, so a
	 * non-numeric code surfaces as the NumberFormatException the signature declares. Empty codes
	 * leave their attribute unset.
	 */
	public String crearExpediente(ApiaAbstractClass aac, CaratulaExpedienteVo caratula, int env_id) throws BusClassException, NumberFormatException, DogmaException
	{
		// Stays empty, and is returned empty, when EXP_NRO_EXPEDIENTE_STR of the new entity is
		// already filled.
		String nroExpediente ="";
	    // The creation process supplies a fresh entity. Everything below writes into that entity,
	    // not into aac's current entity.
	    com.dogma.busClass.object.Process proExpediente = aac.createCreationProcess("EXPEDIENTE");
	    Entity entidad = proExpediente.getEntity();

	    //Solo se genera el numero de expediente si aun no tiene uno
	    if(entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString().equals(""))
	    {
	    	// getNroExpediente reads the EXP_ID_* fields of aac's current entity, not of the new
	    	// process entity. The caller's entity must therefore hold year, inciso, UE and
	    	// sequence, and that entity also receives the padded sequence in EXP_ID_SEC_STR.
	    	nroExpediente = this.getNroExpediente(aac, env_id);
	    	entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(nroExpediente);
	    }
	    
	    //La fecha de creacion solo se completa si esta vacia
	    if(entidad.getAttribute("EXP_FECHA_CREACION_DTM") != null && entidad.getAttribute("EXP_FECHA_CREACION_DTM").getValueAsString().equalsIgnoreCase(""))
	    {
		 	 Date fecha = new Date();
		 	 entidad.getAttribute("EXP_FECHA_CREACION_DTM").setValue(fecha);		 	
	    }		
	    
	    if(entidad.getAttribute("EXP_FECHA_CREACION_STR") != null && entidad.getAttribute("EXP_FECHA_CREACION_STR").getValueAsString().equalsIgnoreCase(""))
	    {
			Date fecha = new Date();
            // The text creation date uses VAL_DATE_FORMAT_4. Like the typed date above, it is only
            // written when blank, so a value already present on the new entity is kept.
            SimpleDateFormat formato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_4);
            String cadenaFecha = formato.format(fecha);
		    entidad.getAttribute("EXP_FECHA_CREACION_STR").setValue(cadenaFecha);
	    }	    
	    
	    // Enumerated attributes take Double values, so the office code text is parsed. For example
	    // "12" is stored as 12.0, which is why later readers pass the value through
	    // obtenerOficinaFormateada before using it as a group name.
	    if(!caratula.OficinaOrigen.equals(""))
	    	entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").setValue(Double.parseDouble(caratula.OficinaOrigen));
	    
	    // The group is looked up with the raw OficinaOrigen text even when it is empty. Its
	    // description becomes the pass origin office, and the current login is recorded as both
	    // origin and destination user of the pass.
	    Group grp = aac.getGroup(caratula.OficinaOrigen);	  		    
	    String usr = aac.getCurrentUser().getLogin();	    
	    entidad.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").setValue(usr);	 
	    entidad.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(grp.getDescription());
	    
	    // Dependencia and area are derived from the current user's login. Each one is written only
	    // when its lookup returns a group, and the area lookup is skipped entirely when no
	    // dependencia was found.
	    Group grpDep = new Util().getDependencia(aac, aac.getCurrentUser().getLogin());
	    if (grpDep != null) {
	    	entidad.getAttribute("EXP_DEPENDENICA_STR").setValue(grpDep.getDescription());
	    }	    
	    Group grpAreaNodo = null;
	    if (grpDep != null) {
	    	grpAreaNodo = new Util().getAreaNodo(aac, grpDep);
		}
	    if (grpAreaNodo != null) {
	    	entidad.getAttribute("EXP_AREA_STR").setValue(grpAreaNodo.getDescription());		
	    }
	    
	    
	    if(!caratula.TipoExpediente.equals(""))
	    	entidad.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").setValue(Double.parseDouble(caratula.TipoExpediente));

	    
	    if(!caratula.Titular.equals(""))
	    	entidad.getAttribute("EXP_TIPO_TITULAR_ENUM").setValue(Double.parseDouble(caratula.Titular));
	    
	    
	    // Unlike the other caratula codes, the sub-holder code is stored as raw text and is not
	    // parsed to a Double.
	    if(!caratula.SubTitular.equals(""))
	    	entidad.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").setValue(caratula.SubTitular);
	    

	    // The asunto is written unconditionally, so an empty asunto in the caratula clears nothing
	    // but sets an empty value.
	    entidad.getAttribute("EXP_ASUNTO_STR").setValue(caratula.Asunto);	    

	    
	    if(!caratula.Prioridad.equals(""))
	    	entidad.getAttribute("EXP_PRIORIDAD_ENUM").setValue(Double.parseDouble(caratula.Prioridad));
	    
	    
	    // Confidencialidad is copied unparsed and unconditionally.
	    entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue(caratula.Confidencial); 
	    
	    
	    // The physical-document flag is written twice from the same parsed value, once as the
	    // current flag and once as its _ANT_ copy, so both start equal when the expediente is
	    // created.
	    if(!caratula.TieneDocumentoFisico.equals(""))
	    	entidad.getAttribute("EXP_DOCUMENTO_FISICO_NUM").setValue(Double.parseDouble(caratula.TieneDocumentoFisico));
	    
        if(!caratula.TieneDocumentoFisico.equals(""))		    	
	    	entidad.getAttribute("EXP_DOCUMENTO_FISICO_ANT_NUM").setValue(Double.parseDouble(caratula.TieneDocumentoFisico));
	    
	    //El proximo paso es realizar una actuacion
	    Attribute att = entidad.getAttribute("EXP_PROXIMO_PASO_STR");
	    // The possible value is registered before setValue so the attribute accepts
	    // PASES_REALIZAR_ACTUACION_VALUE. The second argument is the VAL_ code given as its label.
	    att.addPossibleValues(new PossibleValue(Values.PASES_REALIZAR_ACTUACION_VALUE, "VAL_PASES_REALIZAR_ACTUACION_TEXT"));
	    att.setValue(Values.PASES_REALIZAR_ACTUACION_VALUE);

	    // The destination user of the first pass is the creating user, the same login used as
	    // origin above.
	    entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(usr);
	    // The destination office is copied from the origin office enumeration as text, so it holds
	    // whatever OficinaOrigen parsed to, or stays empty when no office code was given.
	    entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString()); 
        
	    // The process is persisted before its entity, both under the current user's login.
	    proExpediente.persist(aac.getCurrentUser().getLogin());
	    entidad.persist(aac.getCurrentUser().getLogin());		    

	    return nroExpediente;
	}


	/**
	 * Turns an office code printed from a Double back into a group name. Every ".0" is removed
	 * first, then every remaining dot. For example "15.0" becomes "15" and "15" stays "15". A null
	 * argument throws NullPointerException.
	 */
	public String obtenerOficinaFormateada (String idOficina)
	{
		String oficina = "";
		
		// Removing ".0" before the plain dots means "120.0" becomes "120" and not "1200".
		oficina = idOficina.replace(".0", "");
		oficina = oficina.replace(".", "");

		return oficina;
		
	}

	/**
	 * Records the actuacion that is being completed on entidad. It resolves the actuacion type and
	 * origin office, collects the signers, copies the uploaded documents and counts the pages of
	 * the PDF attachments, has HelperPDF render the actuacion PDF from the current folio, and
	 * writes the history row through guardarHistoriaExpediente. Row 0, the start of the procedure,
	 * gets a history row but no PDF. When the next step is a repartido pass, nothing is written
	 * after the attachment handling.
	 */
	public void guardarHistoriaActuacionExpediente (ApiaAbstractClass aac, Entity entidad, String usuarioActual) throws BusClassException, IOException
	{
		String oficinaOrigen = "";
		//Oficina origen desde la cual se realizo la actuacion
		String codOficinaOrigen = "";
		String tipoActuacion = "";
		String tipoActuacionMulti = "";
		// The acting user defaults to the current login. A signer defined by external processes
		// overrides it just below.
		String usr = aac.getCurrentUser().getLogin();

		//Si se definio un firmante, se usa ese usuario en la historia de actuaciones
		String usrDefinidoPorProcesosExternos = entidad.getAttribute("EXP_PROCESOS_FIRMANTE_DEFINIDO_STR").getValueAsString();		
				
		// The defined signer may be given as a name or a login. aac.getUser resolves it, and
		// getLogin keeps the login form for the history row.
		if (!usrDefinidoPorProcesosExternos.trim().isEmpty())
		{
			//Obtener el login, ya que podria ser el nombre del usuario
			usr = aac.getUser(usrDefinidoPorProcesosExternos).getLogin();
			// The override is cleared once used, so the next actuacion falls back to the current
			// user unless an external process sets it again.
			entidad.getAttribute("EXP_PROCESOS_FIRMANTE_DEFINIDO_STR").clear();
		}
				
		
		
		// Folio counter the actuacion starts from. It stays 0 when EXP_NRO_PAGINA_MIG_STR is
		// blank.
		int paginaIni = 0;
		
		// EXP_NRO_PAGINA_MIG_STR carries the running folio counter between actuaciones.
		// guardarHistoriaExpediente advances it to the end folio of each row after the first.
		String paginaMig = entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString();
		
		// se quitan los espacios en blanco
		paginaMig = paginaMig.trim();
		
		// The trimmed text is written back, so guardarHistoriaExpediente and later actuaciones
		// read it without spaces.
		entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
		
		entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(paginaMig);
		
		// Non-numeric text such as "12a" stops the actuacion with the
		// MSG_ERROR_NUM_FOLIO_DEBE_SER_NUMERICO message. A value like " 12 " was trimmed above and
		// parses to 12.
		if (paginaMig != null && !"".equals(paginaMig))
		{
			try
			{
				Integer.parseInt(paginaMig);
			}
			catch (Exception e) 
			{
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NUM_FOLIO_DEBE_SER_NUMERICO", aac));
			}
			
			
			paginaIni = Integer.parseInt(paginaMig);
		}

		// The returned index is used as the history row this actuacion writes. The code treats 0
		// as the first row of the expediente, the Inicio de Tramite.
		int indiceActuacion= new ExpedientesUtil().getIndiceUltimaActuacion(aac, entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
		
		
		// Row 0 always takes the Inicio de Tramite type, whatever EXP_TIPO_ACTUACION_ENUM holds.
		if (indiceActuacion == 0) 
		{			
			//Inicio de tramite
			tipoActuacion = "Inicio de Tramite";
			tipoActuacionMulti = "VAL_ACTUACION_INICIO_TRAMITE_MULTI_TXT";
			
			//Verificar si el expediente viene de FIEE
			String vieneFiee = entidad.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").getValueAsString();
			// The first row always starts at folio 0, overriding any counter read above.
			paginaIni = 0;	
			
			// For an expediente coming from FIEE, the stored origin office text is used as it
			// stands and no office code is recorded. Otherwise the origin enumeration is reduced
			// to a group name, its name and description are kept, and the expediente's
			// confidentiality becomes the actuacion's.
			if (vieneFiee != null && vieneFiee.equals("true"))
			{
				oficinaOrigen = entidad.getAttribute("EXP_FIEE_OFICINA_ORIGEN_STR").getValueAsString();
			}
			else
			{
				HelperExpedientes hE = new HelperExpedientes();
				// The enumeration text needs obtenerOficinaFormateada because a Double such as
				// 15.0 would not match the group name "15".
				oficinaOrigen = hE.obtenerOficinaFormateada(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString());
				codOficinaOrigen = aac.getGroup(oficinaOrigen).getName();
				oficinaOrigen = aac.getGroup(oficinaOrigen).getDescription();
				// Only the first row copies the expediente confidentiality here. Later rows keep
				// whatever EXP_ACTUACION_CONFIDENCIAL_STR was set to during the step.
				entidad.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").setValue(entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValue());
			}
			
		}		
		else
		{
			//La actuacion se esta realizando desde la oficina actual
			oficinaOrigen = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
			codOficinaOrigen = aac.getGroup(oficinaOrigen).getName();
			oficinaOrigen = aac.getGroup(oficinaOrigen).getDescription();
			
			// The reserved-office number from configuration doubles as a marker in
			// EXP_TIPO_ACTUACION_ENUM. A type equal to it means desarchivo, and a type equal to it
			// with a leading "-" means receipt from an external organism. For example, with a
			// setting of "7" a type text of "-7" selects the external-organism branch.
			String oficina_reservada = ConfigurationManager.getNroOficinaReservada(aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false);
			
			if (entidad.getAttribute("EXP_TIPO_ACTUACION_ENUM").getValueAsString().equals(oficina_reservada))
			{
				tipoActuacion = Values.TXT_AG_DESARCHIVO;					
				tipoActuacionMulti  = "VAL_ACTUACION_AG_DESARCHIVO_TXT";
			}
			else if (entidad.getAttribute("EXP_TIPO_ACTUACION_ENUM").getValueAsString().equals("-"+oficina_reservada))
			{
				// For the external-organism type the display text is resolved through MensajeDAO
				// right away instead of being left as a VAL_ code. getTipoActuacion then returns
				// it unchanged because it does not start with VAL_.
				tipoActuacion = Values.TXT_AG_RECIBIR_EXP_ORGANISMO_EXTERNO;
				tipoActuacionMulti = new MensajeDAO().obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_RECIBIR_ORGANISMO_EXTERNO_TXT", aac);
				
			}
			else
			{
				// Any other type is read by name from the MANT_TIPO_ACTUACION entity. The name
				// itself serves as display text, except when it equals the external-organism
				// receipt text, which is translated as above.
				tipoActuacion = new Util().getValueInstanceEntity(aac, "EXP_TIPO_ACTUACION_ENUM","MANT_TIPO_ACTUACION","TA_NOMB_TIPO_ACTUACION_ENUM");
				
				if (tipoActuacion.equalsIgnoreCase(Values.TXT_AG_RECIBIR_EXP_ORGANISMO_EXTERNO))
				{
					tipoActuacionMulti = new MensajeDAO().obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_RECIBIR_ORGANISMO_EXTERNO_TXT", aac);
				}
				else
				{
					tipoActuacionMulti = tipoActuacion;
				}
				
				
			}
			
			// The next-step checks run after the type lookup and override it. A wait pass comes
			// first, then a transition pass, and when both prefixes matched the transition wins
			// because it is applied last.
			if(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_EN_ESPERA_VALUE))
			{
				tipoActuacion = Values.TXT_AG_ENVIO_ESPERA;
				tipoActuacionMulti  = "VAL_TIPO_ACTUACION_ENVIO_ESPERA_TXT";
			}
			
			if(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_TRANSICION_VALUE))
			{
				tipoActuacion = "Pase a transición";
				tipoActuacionMulti  = "VAL_TIPO_ACTUACION_ENVIO_TRANSICION_TXT";
				
			}
		}
		// paginaFin stays equal to paginaIni when no PDF is generated, that is, for row 0 or for a
		// repartido pass.
		int paginaFin = paginaIni;	

		//Obtener los usuarios que firman la actuacion
		ArrayList<User> pFirmantes = new ArrayList<User>();

		//En un "Pase para firma", firman todos los usuarios elegidos
		if(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_PARA_FIRMA_VALUE))
		{
			//Obtener quienes firman
			int indice = 0;
			// In a signature pass, every login listed in EXP_LST_FIRMA_USUARIO_STR becomes a
			// signer, in list order. An absent or empty list leaves pFirmantes empty. Any other
			// step has only the acting user as signer.
			Attribute attELFUS = entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR");
			

			if (attELFUS != null && attELFUS.getValues() != null && !attELFUS.getValues().isEmpty())
				indice = attELFUS.getValues().size();
			
			for (int i = 0; i < indice; i++) {
				pFirmantes.add(aac.getUser(attELFUS.getValueAsString(i)));
			}
			
		}
		else
		{
			pFirmantes.add(aac.getUser(usr));
		}	

		entidad.getAttribute("EXP_AGREGAR_DOC_FISICA_STR").getValueAsString();
		// EXP_UBICACION_EN_ACTUACION_STR decides where the physical document path goes among the
		// attachments. "true" puts it first, and "false" appends it after the converted
		// attachments further down.
		String ubicacion = entidad.getAttribute("EXP_UBICACION_EN_ACTUACION_STR").getValueAsString();
		
		// Page counts passed to HelperPDF.generarActuacion. cantPagDocAdjuntos is the page count
		// of the concatenated attachments, plus one when a specific form was added.
		int cantPagDocFisico = 0;
		int cantPagDocAdjuntos = 0;
		String pathDocFis = "";
		
		PDFFactory oPDFFactory = new PDFFactory();
		
		// Paths that become the actuacion's Adjuntos, in this order: the specific form, then the
		// copied PDF attachments.
		ArrayList<Object> arrPathArchivosSubidos = new ArrayList<Object>();
		
		// The same three-part guard recurs below: not the INICIAR EXPEDIENTE task and not in
		// either external-organism status. Attachments are only assembled under it.
		if (!aac.getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE") &&
			!entidad.getStatus().getName().equals("EN_ORGANISMO_EXTERNO") && 
			!entidad.getStatus().getName().equals("EN_FIEE_ORGANISMO_EXTERNO") && 
			ubicacion.equals("true") && !pathDocFis.equals(""))
		{
			arrPathArchivosSubidos.add(pathDocFis);
		}
		
		// A specific form is only fetched under that guard and only when
		// EXP_IMPRIMIR_FRM_ESPECIFICO_STR is "true". A null result from
		// descargarFormularioEspecifico means there is nothing to add, so formEspecificos stays
		// false and no page is counted.
		boolean formEspecificos = false;
		if (!aac.getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE") &&
				!entidad.getStatus().getName().equals("EN_ORGANISMO_EXTERNO") && 
				!entidad.getStatus().getName().equals("EN_FIEE_ORGANISMO_EXTERNO") && 
				entidad.getAttribute("EXP_IMPRIMIR_FRM_ESPECIFICO_STR").getValueAsString().equals("true"))
		{
			String docPath = this.descargarFormularioEspecifico(aac, entidad);
			
			if (docPath != null)
			{
				arrPathArchivosSubidos.add(docPath);
				formEspecificos = true;
			}
		}
		
		ArrayList<String> aLAdjuntos = new ArrayList<String>();
		// The call is made for its effect on the entity. It adds each uploaded
		// EXP_DOCUMENTO_ADJUNTO_STR document to the entity's documents and to the file history at
		// indiceActuacion, then clears that attribute.
		aLAdjuntos.addAll((ArrayList<String>)copiarArchivosAEntidad(entidad, indiceActuacion, usr, aac));
		
		String nroExp = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		// Each document is copied into the expediente's folder under TMP_FILE_STORAGE that
		// copiarArchivosAEntidad made (its number with the name separator).
		String pathDirectorio = Parameters.TMP_FILE_STORAGE + "/" + nroExp.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR) + Values.EXP_NUMERO_SEPARADOR;
		// The list is emptied so that only the EXP_DOCUMENTO_ADJUNTO_PDF_STR copies collected next
		// are converted, counted and attached. The documents from copiarArchivosAEntidad are
		// already recorded in the file history.
		aLAdjuntos.clear();
		
		Util oUtil = new Util();
		// Each non-null document of EXP_DOCUMENTO_ADJUNTO_PDF_STR is downloaded and copied into
		// the expediente's temporary folder under its own name.
		Attribute documentosPDF = entidad.getAttribute("EXP_DOCUMENTO_ADJUNTO_PDF_STR");
		if (documentosPDF.getValues() != null)
		{
			Document doc;
			String pathDestinoDoc = "";
			String pathCopia = "";
			int attDocSize = documentosPDF.getValues().size();
			
			for (int i=0; i < attDocSize; i++)
			{
				doc = documentosPDF.getDocumentValue(i);
				
				if (doc != null)
				{
					doc.getPath();
					pathDestinoDoc = doc.download();
					// rutaDentroDe throws BusClassException before any copy when the document name
					// would resolve outside TMP_FILE_STORAGE, for example a name containing "../".
					pathCopia = rutaDentroDe(Parameters.TMP_FILE_STORAGE, pathDirectorio+doc.getName());
					oUtil.copiarArchivo(pathDestinoDoc, pathCopia);
					aLAdjuntos.add(pathCopia);
				}
				
			}
		}
		
		// The attribute is cleared whether or not it had values, so its documents are not met
		// again by the next actuacion.
		documentosPDF.clear();
		
		
		//Si se adjunto algun archivo que NO sea pdf, pasarlo a pdf y sumar los paginas generadas al proximo salteo:
		
		if(aLAdjuntos.size() > 0)
		{
			ArrayList<Object> arrArchivosAConcatenar = new ArrayList<Object>();
			String nomArch = "";
			String pathArchIn = "";
    		String pathArchOut = "";
			String extArch = "";
			ArrayList<Object> arrArchivo = new ArrayList<Object>();
			// Files rejected by Util.esTransformableAPDF are left out of the page count. PDFs are
			// used as they are. Other formats are converted to a .pdf path built from the name and
			// folder parts returned by getNombreArchivoHT.
			for (int i = 0; i < aLAdjuntos.size(); i++)
			{
				pathArchIn = aLAdjuntos.get(i);
    			if(oUtil.esTransformableAPDF(pathArchIn))
				{
					extArch = oUtil.getTipoArchivo(pathArchIn);
					// The extension comparison ignores case, so "PDF" and "pdf" both skip
					// conversion.
					if(!extArch.equalsIgnoreCase("pdf"))
					{
						 ArrayList<String> arr = 	oUtil.getNombreArchivoHT(pathArchIn);
	            		 nomArch = arr.get(0);
	            		 pathArchOut = arr.get(1);
	            		 nomArch += ".pdf";
	            		 pathArchOut += nomArch;
	            		 
	            		 arrArchivo  = new ArrayList<Object>();
	            		 arrArchivo.add(pathArchIn);
	 					// A BusClassException from the converter passes through unchanged. Any
	 					// other failure becomes the MSG_ERROR_NO_SE_PUDO_CONVERTIR_ARCHIVO text
	 					// followed by the input path.
	 					try
						{
	 						oPDFFactory.convertirAPDF(arrArchivo, pathArchOut, aac);
	 						arrArchivosAConcatenar.add(pathArchOut);
						}catch (BusClassException bce){
							throw bce;
						}catch (Exception e)
						{
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_SE_PUDO_CONVERTIR_ARCHIVO", aac) + " " + pathArchIn);
						}
					}
					else
					{
						arrArchivosAConcatenar.add(pathArchIn);
					}
				}
			}
			
			
			//Concatenar adjuntos para saber cantidad de paginas adjuntas
			
			if(arrArchivosAConcatenar != null && arrArchivosAConcatenar.size() !=0)
			{
			 	// The number is read from aac's current entity, not from entidad. The
			 	// concatenation goes to a "temp-" file in TMP_FILE_STORAGE, with the number's
			 	// separators replaced by the name separator.
			 	String nroExpediente = aac.getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			 	String pathArchivoString = Parameters.TMP_FILE_STORAGE + "/" + "temp-" + nroExpediente.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
			 	oPDFFactory.concatPdf(arrArchivosAConcatenar, pathArchivoString, true, aac.getCurrentLanguageId(), aac.getCurrentEnvironmentId(), nroExpediente);
			 	// PDFBox loads the concatenation only to count its pages. The document is closed
			 	// in finally, so a failure in getNumberOfPages does not leave it open.
			 	PDDocument pdAdjuntos = PDDocument.load(pathArchivoString);
			 	try {
			 		cantPagDocAdjuntos = pdAdjuntos.getNumberOfPages();
			 	} finally {
			 		pdAdjuntos.close();
			 	}
			}
		}
		
		
		
		
		//Si se agrego el formulario especifico, se suma su pagina
		if (!aac.getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE") && !entidad.getStatus().getName().equals("EN_ORGANISMO_EXTERNO") && 
			!entidad.getStatus().getName().equals("EN_FIEE_ORGANISMO_EXTERNO") &&
			formEspecificos)
		{
			// The specific form counts as one extra page, under the same task and status
			// conditions that added it.
			cantPagDocAdjuntos++;
		}
		
		// The converted attachments go after the specific form, so the actuacion lists the form
		// first.
		arrPathArchivosSubidos.addAll(aLAdjuntos);
		SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
		Date d = new Date();
		String cadenaFecha = formatter.format(d);
		
		
		// guardarHistoriaExpediente reads the date text from this fechaActuacion user variable, so
		// it must be set before that call. It is formatted with VAL_DATE_FORMAT_1.
		aac.setUserVariable("fechaActuacion", cadenaFecha);
		
		// For a repartido pass nothing below runs, so neither a PDF nor a history row is written.
		if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_REPARTIDO_EXPEDIENTE_VALUE) == false)
		{
			// Row 0 skips PDF generation, and its row records paginaIni 0 and paginaFin 0.
			if (indiceActuacion != 0)
			{
				HelperPDF oHelperPdf = new HelperPDF();
				// HelperPDF builds the actuacion data from the signers collected above.
				// Attachments are set on it only outside INICIAR EXPEDIENTE.
				ActuacionExpedienteVo actuacion = oHelperPdf.obtenerDatosActuacion(aac, pFirmantes);
				int foliosASaltear = 0;
				
				// Under INICIAR EXPEDIENTE the actuacion keeps whatever attachments
				// obtenerDatosActuacion gave it, and no folios are reserved.
				if (!aac.getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE"))
				{
					// Outside the external-organism statuses, attachments are set and reserved
					// folios are counted. Inside them, only the attachments are set.
					if (!entidad.getStatus().getName().equals("EN_ORGANISMO_EXTERNO") && !entidad.getStatus().getName().equals("EN_FIEE_ORGANISMO_EXTERNO"))
					{
						//Si no esta en organismo externo, ajustar los adjuntos en el objeto actuacion
						if(ubicacion.equals("false") && !pathDocFis.equals(""))
						{
							arrPathArchivosSubidos.add(pathDocFis);
						}
						// An empty list leaves the Adjuntos that obtenerDatosActuacion produced
						// untouched.
						if(!arrPathArchivosSubidos.isEmpty())
						{						
							actuacion.Adjuntos = arrPathArchivosSubidos;
						}
						
						//Sumar los folios reservados si se reservan folios para elementos fisicos
						Attribute attFoliosRes =aac.getCurrentEntity().getAttribute("EXP_FOLIO_RESERVADO_NUM");
						// Reserved folios are skipped only when configuration enables reserving
						// folios for physical elements. The values are read from aac's current
						// entity.
						boolean seReservanFoliosEleFis = Boolean.parseBoolean(ConfigurationManager.reservanFoliosElementosFisicos(aac.getCurrentConnection(), aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false));
						
						// Every non-empty EXP_FOLIO_RESERVADO_NUM value is summed. For example,
						// reserved values 2.0 and 3.0 make the PDF skip 5 folios.
						if (attFoliosRes.getValues() != null && !attFoliosRes.getValues().isEmpty() && seReservanFoliosEleFis)
						{
							for(int i=0; i<attFoliosRes.getValues().size(); i++)
							{
								if (!attFoliosRes.getValueAsString(i).equals(""))
								{
									// Values are Doubles truncated by intValue, so 2.9 counts as
									// 2.
									foliosASaltear += ((Double) attFoliosRes.getValue(i)).intValue();
								}
								
							}
						}	
						
					} 
					else 
					{
						// In an external-organism status the attachments are still attached, but
						// no reserved folios are skipped.
						if (!arrPathArchivosSubidos.isEmpty())
						{
							actuacion.Adjuntos = arrPathArchivosSubidos;
						}
					}
				}
				
				// generarActuacion returns the last folio used and becomes the row's end folio. It
				// receives the physical-document pages, the folios to skip and the attachment
				// pages counted above.
				paginaFin = oHelperPdf.generarActuacion(aac, entidad, paginaIni, actuacion, indiceActuacion, cantPagDocFisico, foliosASaltear, cantPagDocAdjuntos);
				// The row records the first folio as one past the stored counter. For example, a
				// counter of 10 is stored as start folio 11.
				paginaIni++;
			}
			
			
			//Agregar los datos de la actuacion en el historial
			entidad.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(oficinaOrigen);	
			entidad.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").setValue(usr);	
			
			// Confidentiality and classification of the row come from the values edited during the
			// step.
			String confidencial = entidad.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").getValueAsString();
										
			String clasificacion = entidad.getAttribute("EXP_ACT_CLASIFICACION_STR").getValueAsString();
			String observaciones = "";
			
			// A predefined classification adds an observation chosen by looking at the previous
			// row. An empty observation there yields the "now predefined" message, otherwise the
			// "still predefined" one.
			if(Boolean.parseBoolean(entidad.getAttribute("EXP_ACTUACION_CLASIFICACION_PREDEFINIDA_STR").getValueAsString()))
			{
				MensajeDAO mensajeDao = new MensajeDAO();
				
				//Si anteriormente no tenia clasficicacion predefinida, se lo informo
				if(entidad.getAttribute("EXP_HIS_ACTUACION_OBSERVACIONES_STR").getValueAsString(indiceActuacion -1).isEmpty())
				{
					observaciones = mensajeDao.obtenerMensajePorCodigo("VAL_LBL_OBS_PREDEFINIO_CLASIFICACION_TXT", aac);
				}
				else
				{
					observaciones = mensajeDao.obtenerMensajePorCodigo("VAL_LBL_OBS_CLASIFICACION_PREDEFINIDA_TXT", aac);
				}
			}
			
			
			// Writes the row at the index computed at the start, so it matches the numbering
			// HelperPDF used. usuarioActual decides whether dependencia and area are resolved.
			this.guardarHistoriaExpediente(aac, entidad, indiceActuacion, oficinaOrigen, usr, tipoActuacion, tipoActuacionMulti, confidencial, paginaIni, paginaFin, usuarioActual, clasificacion, observaciones, codOficinaOrigen); //Se calculo el indice antes, entonces para guardar en donde indica el indice, se usa el dato ya calculado
			

		}
	}
	

    /**
     * Obtener formularios especificos
     */
    public String descargarFormularioEspecifico(ApiaAbstractClass aac, Entity entidad)
            throws BusClassException
    {
        // Neither path reads a generated form file here. The method returns either null or
        // pathFin, or it throws.
        String pathTodo = "";
        String pathFin = "";
        // An empty EXP_TIPO_EXPEDIENTE_ENUM throws the generic BusClassException at the end.
        String idTipoExpediente = entidad.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();

        // Both blank and whitespace-only type text count as missing, because the text is trimmed
        // before the comparison.
        if (idTipoExpediente != null && !idTipoExpediente.trim().equalsIgnoreCase(""))
        {

            int envId = aac.getCurrentEnvironmentId();
            // StringHelper.toInteger turns the enumeration text into the type id used by
            // DaoFormulariosIniciales.
            int idTipoExpedienteInt = new StringHelper().toInteger(idTipoExpediente);

            // tiene formularios iniciales?
            if (new DaoFormulariosIniciales().existeFormulariosIniciales(aac.getCurrentConnection(), idTipoExpedienteInt, envId))
            {

                // obtengo id de la entidad con formularios iniciales
                Integer idEntFormIni = new DaoFormulariosIniciales().getIdFormularioInicial(
                        aac.getCurrentConnection(), idTipoExpedienteInt, envId);
                // The FORMULARIOS_INICIALES entity is loaded by the numeric id that the DAO
                // returned for this type and environment.
                Entity entFormIni = aac.getEntity("FORMULARIOS_INICIALES", null, idEntFormIni, null);

                // traigo los formularios
                ArrayList<Object> listaFormularios =
                        (ArrayList<Object>) entFormIni.getAttribute("FORMINI_FORMULARIOS_STR").getValues();

                // Receives the form names whose filter flag is "true".
                ArrayList<String> listaFinalFormularios = new ArrayList();
                int i = 0;
                if (listaFormularios != null)
                {
                    // FORMINI_FORMULARIOS_STR and FORMINI_FILTRAR_FORMULARIO_STR are parallel
                    // lists. i tracks the row so that each form is kept only when its flag at the
                    // same row is "true".
                    for (Object form : listaFormularios)
                    {
                        if (entFormIni.getAttribute("FORMINI_FILTRAR_FORMULARIO_STR").getValueAsString(i).equals("true"))
                        {
                            listaFinalFormularios.add((String) form);
                        }
                        i++;
                    }

                }
                // No flagged form returns null, so the caller adds no form and counts no extra
                // page.
                if (listaFinalFormularios.isEmpty())
                {
                    return null;
                }

                pathTodo = Parameters.APP_PATH + "/expedientes/iconos/empty.gif";
                if (pathFin == null)
                {
                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo(
                            "MSG_ERROR_CONV_FORMS", aac));
                }
                LogDocumentum.debug("retornando: " + pathFin);
                return pathFin;
            }
            else
            {
                // A type without initial forms also returns null.
                return null;
            }
        }
        else
        {
            throw new BusClassException("Error: descargarFormularioEspecifico. Contact Administrator");
        }
    }

    /**
     * Writes one history row at indiceActuacion for a migrated actuacion. It mirrors
     * guardarHistoriaExpediente, except that the date text comes from the cadenaFecha argument
     * instead of the fechaActuacion user variable. Every EXP_HIS_ACTUACION_* attribute is written
     * at the same index so the rows stay aligned. The typed date EXP_HIS_ACTUACION_FECHA_DTM is
     * still the current time.
     */
    public void guardarHistoriaExpedienteMigrados(ApiaAbstractClass aac, Entity entidad, int indiceActuacion,
            String oficina, String usr, String tipoActuacion, String tipoActuacionMulti, String confidencial,
            int paginaIni, int paginaFin, String usuarioActual, String clasificacion, String observaciones,
            String codOficina, String cadenaFecha)
            throws BusClassException
    {

        SimpleDateFormat dateFormat = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
        Date d = new Date();

        String dependencia = "";
        String area = "";
        String tipoPase = "";
        // Office description and office code are written at indiceActuacion. The same index must
        // be used for every attribute below.
        entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR")
                .setValue(oficina, indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_COD_STR")
                .setValue(codOficina, indiceActuacion);

        entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR")
                .setValue(usr, indiceActuacion);
        // Any failure resolving the signer's name is ignored, and that cell is left unset while
        // the rest of the row is written.
        try
        {
            entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR")
                    .setValue(aac.getUser(usr).getName(), indiceActuacion);
        } catch (Exception e)
        {
        }

        // The date text is taken from the caller. For migrated rows it can differ from the typed
        // date set further down.
        entidad.getAttribute("EXP_HIS_ACTUACION_FECHA_STR")
                .setValue(cadenaFecha, indiceActuacion);

        // Destination office and user are copied from the current pass attributes. A failure there
        // is only printed or ignored so the row is still written.
        try
        {
            String ofDest = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
            entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR")
                    .setValue(ofDest, indiceActuacion);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // The destination user is logged at debug level after it is written.
        try
        {
            String usuDest = entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();
            entidad.getAttribute("EXP_HIS_ACTUACION_USUARIO_DESTINO")
                    .setValue(usuDest, indiceActuacion);
            LogDocumentum.debug("usuDest: " + usuDest);
        } catch (Exception e)
        {
        }

        // Both the flow type and the display code are stored. When the display code is empty, the
        // flow type is written again to the same cell.
        String tipoActuacionFlujo = tipoActuacion;
        entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR")
                .setValue(tipoActuacion, indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR")
                .setValue(tipoActuacionMulti, indiceActuacion);

        // tipoActuacionFlujo equals tipoActuacion here, so this second write stores the same
        // value.
        if (tipoActuacionMulti == null || tipoActuacionMulti.isEmpty())
        {

            entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR")
                    .setValue(tipoActuacionFlujo, indiceActuacion);
        }

        // getTipoActuacion resolves the text shown, falling back to tipoActuacion when the display
        // code is empty.
        String tipoActuacionAMostrar = getTipoActuacion(tipoActuacion, tipoActuacionMulti, aac);

        entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR")
                .setValue(tipoActuacionAMostrar, indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR")
                .setValue(confidencial, indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_OBSERVACIONES_STR")
                .setValue(observaciones, indiceActuacion);

        // The ley de acceso flag defaults to false when the setting cannot be read, and only when
        // it is true is a classification stored on the row.
        Boolean leyAcceso = false;

        try
        {

            leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(
                    aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false));
        } catch (Exception e)
        {
            LogDocumentum.error(e.getMessage(), e);
        }

        // Under ley de acceso, an empty classification on a type starting with "AG -" inherits the
        // expediente's EXP_CLASIFICACION_STR. Other types store the empty classification as given.
        if (leyAcceso)
        {
            // si la clasificacion es vacia se pone lo del expediente.
            // EXP_HIS_ACTUACION_CLASIFICACION_STR
            if (leyAcceso && (clasificacion == null || clasificacion.isEmpty()))
            {
                if (tipoActuacion.startsWith("AG -"))
                {
                    // solo cuando es un adjuntar gestion
                    if (clasificacion == null || clasificacion.isEmpty())
                    {
                        clasificacion = entidad.getAttribute("EXP_CLASIFICACION_STR").getValueAsString();
                    }
                }
            }

            entidad.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").setValue(clasificacion, indiceActuacion);
        }

        // Instance 1 of ADPRMT lists extra user fields in AD_PRMT_USR_FIELDS and, at the same
        // index of AD_PRMT_USR_FIELDS_HISTORY, whether each one goes to the history.
        Entity adprmt = aac.getEntity("ADPRMT", Integer.valueOf(1), null);
        // obtiene lista con columnas
        ArrayList<String> campos = (ArrayList<String>) adprmt.getAttribute("AD_PRMT_USR_FIELDS").getValues();

        // Without configured fields, no OTROS_DATOS_USR_ slot is written.
        if (campos != null)
        {
            int j = 0;
            Helper helper = new Helper();

            // obtengo los valores para estos campos del usuario
            Map<String, String> values = helper.obtenerOtrosDatosUsuario(aac, usr);

            // Flagged fields fill OTROS_DATOS_USR_0, _1 and so on in order. For example, fields A,
            // B and C flagged false, true, true put B in slot 0 and C in slot 1.
            // borrarUltimaActuacionAuto removes slots 0 to 3 only.
            if (values != null && values.size() > 0)
            {
                // recorro el array de campos y obtengo su correspondenia en el
                // map para setearlo si ese campo es para el historial
                for (int i = 0; i < campos.size(); i++)
                {
                    // The slot counter j advances only for flagged fields, so the slots stay dense
                    // whatever the field order.
                    if (Boolean.parseBoolean(adprmt.getAttribute("AD_PRMT_USR_FIELDS_HISTORY").getValueAsString(i)))
                    {
                        // seteo en el historial este valor
                        entidad.getAttribute("OTROS_DATOS_USR_" + j).setValue(values.get(campos.get(i)), indiceActuacion);
                        j++;
                    }
                }
            }
        }

        // Row number, start folio and end folio are stored as text.
        entidad.getAttribute("EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR")
                .setValue(Integer.toString(indiceActuacion), indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR")
                .setValue(String.valueOf(paginaIni), indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR")
                .setValue(String.valueOf(paginaFin), indiceActuacion);

        // After the first row, the folio counter advances to this row's end folio, which is where
        // the next actuacion continues.
        if (indiceActuacion != 0)
        {
            entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR")
                    .setValue(String.valueOf(paginaFin));
        }

        entidad.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM")
                .setValue(d, indiceActuacion);

        // An EXP_DOCUMENTO_FISICO_NUM of "1" is recorded as No. Any other value, including empty,
        // is recorded as Si.
        if (entidad.getAttribute("EXP_DOCUMENTO_FISICO_NUM")
                .getValueAsString().equals("1"))
        {
            entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR")
                    .setValue("No", indiceActuacion);
            entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR")
                    .setValue("VAL_NO_TXT", indiceActuacion);
        }
        else
        {
            entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR")
                    .setValue("Si", indiceActuacion);
            entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR")
                    .setValue("VAL_SI_TXT", indiceActuacion);
        }

        // Dependencia and area are skipped for the busClass and migracion users.
        if (!usuarioActual.equals("busClass") && !usuarioActual.equals("migracion"))
        {
            Util util = new Util();           
            
            // From row 1 on, they come from the current office. The first row uses the formatted
            // origin office instead.
            if (indiceActuacion != 0)
            {
                // EXP_OFICINA_ACTUAL_ENUM is used as it reads, without obtenerOficinaFormateada,
                // for both the dependencia lookup and the group lookup.
                String oficinaOrigen = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
                Group grpDep1 = util.getDependenciaByOficina(aac, oficinaOrigen);
                if (grpDep1 != null)
                {
                    dependencia = grpDep1.getDescription();
                    entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_DEPENDENICA)
                            .setValue(dependencia, indiceActuacion);
                   
                    Group grpOf = aac.getGroup(oficinaOrigen);
                    Group grpAreaNodo1 = util.getAreaByOficina(aac, grpDep1, grpOf);
                    area = grpAreaNodo1.getDescription();
                    entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_AREA).setValue(area, indiceActuacion);
                  
                }
                else
                {

                    // An office starting with VIRTUAL_ND that has no dependencia falls back to the
                    // current user's dependencia and to the area title that getTituloAreaByNodo
                    // gives for that node.
                    if (oficinaOrigen != null && oficinaOrigen.startsWith("VIRTUAL_ND"))
                    {
                        // Si no tiene dep es porque es un nodo virtual, busco
                        // su tit o
                        // dependencia user actual
                        grpDep1 = util.getDependencia(aac, aac.getCurrentUser().getLogin());
                        if (grpDep1 != null)
                        {
                            dependencia = grpDep1.getDescription();
                            entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_DEPENDENICA).setValue(dependencia, indiceActuacion);
                        }
                        String areaNodo1 = util.getTituloAreaByNodo(aac, grpDep1, oficinaOrigen);
                        if (areaNodo1 != null)
                        {
                        	area = areaNodo1;
                            entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_AREA).setValue(area, indiceActuacion);
                        }
                    }

                }
            }
            else//SOLO PARA CUANDO LA ACTUACION ES 0
            {
            	// Row 0 strips the ".0" from the origin enumeration before looking up its
            	// dependencia and group.
            	HelperExpedientes hE = new HelperExpedientes();
            	String oficinaOrigen = hE.obtenerOficinaFormateada(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString());
            	Group grpDep1 = util.getDependenciaByOficina(aac, oficinaOrigen);
					if (grpDep1 != null)
					{
						dependencia = grpDep1.getDescription();
						entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_DEPENDENICA).setValue(dependencia, indiceActuacion);

						Group grpOf = aac.getGroup(oficinaOrigen);
						Group grpAreaNodo1 = util.getAreaByOficina(aac, grpDep1, grpOf);
						if (grpAreaNodo1 != null)
						{
							area = grpAreaNodo1.getDescription();
							entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_AREA).setValue(area, indiceActuacion);
						}
						
					}
            }
        }

        // Every new row starts as not desglosado.
        entidad.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").setValue(
                "No", indiceActuacion);

        if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString() != null)
        {
            tipoPase = entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
        }

        // The current next-step value is recorded as the row's pass type.
        entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR")
                .setValue(tipoPase, indiceActuacion);

    }



    /**
     * Writes the history row of one actuacion at indiceActuacion across the EXP_HIS_ACTUACION_*
     * attributes, the extra user data slots and the dependencia and area columns. The date text
     * comes from the fechaActuacion user variable, which every caller in this class sets just
     * before calling. borrarUltimaActuacionAuto removes a row through its own list of attributes,
     * so a history attribute added here must be added to that list as well, or undoing an
     * actuacion leaves the rows misaligned.
     */
    public void guardarHistoriaExpediente(ApiaAbstractClass aac, Entity entidad, int indiceActuacion,
    		String oficina, String usr, String tipoActuacion, String tipoActuacionMulti, String confidencial,
            int paginaIni, int paginaFin, String usuarioActual, String clasificacion, String observaciones, String codOficina)
            throws BusClassException
    {

        SimpleDateFormat dateFormat = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
        Date d = new Date();

        // The value is null when no caller set fechaActuacion first, and the cast fails when
        // something other than a String was stored.
        String cadenaFecha = (String) aac.getUserVariable("fechaActuacion");
        String dependencia = "";
        String area = "";
        String tipoPase="";
        // Office description and code are written at the row index. All writes below use the same
        // index.
        entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR")
                .setValue(oficina, indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_COD_STR")
        .setValue(codOficina, indiceActuacion);

        entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR")
                .setValue(usr, indiceActuacion);
        // A failure resolving the signer's name is ignored, and the row is written without it.
        try
        {
            entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR")
                    .setValue(aac.getUser(usr).getName(), indiceActuacion);
            
        }
        catch (Exception e)
        {
        }
        
        // Row date text is the one the caller formatted, so it matches the moment the actuacion
        // PDF was prepared rather than this write.
        entidad.getAttribute("EXP_HIS_ACTUACION_FECHA_STR")
                .setValue(cadenaFecha, indiceActuacion);
        
        // Destination office and user of the current pass are copied onto the row. Failures are
        // only printed or ignored.
        try
        {
        	String ofDest = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
        	entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR")
            .setValue(ofDest, indiceActuacion);
        }
        catch (Exception e){
        	e.printStackTrace();
        }        
        
        try
        {
            String usuDest = entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();
            entidad.getAttribute("EXP_HIS_ACTUACION_USUARIO_DESTINO")
                    .setValue(usuDest, indiceActuacion);
            LogDocumentum.debug("usuDest: " + usuDest);
        }
        catch (Exception e)
        {
        }

        // The flow type and the display code are both kept. The display code may be a VAL_ code or
        // text that is already translated.
        String tipoActuacionFlujo = tipoActuacion;
        entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR")
                .setValue(tipoActuacion, indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR")
                .setValue(tipoActuacionMulti, indiceActuacion);

        if (tipoActuacionMulti == null || tipoActuacionMulti.isEmpty())
        {

            entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR")
                    .setValue(tipoActuacionFlujo, indiceActuacion);
        }

        // The resolved display text is cached in the _TMP_ column so readers need no message
        // lookup.
        String tipoActuacionAMostrar = getTipoActuacion(tipoActuacion, tipoActuacionMulti, aac);

        entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR")
                .setValue(tipoActuacionAMostrar, indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR")
                .setValue(confidencial, indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_OBSERVACIONES_STR")
                .setValue(observaciones, indiceActuacion);
        
        // The ley de acceso setting defaults to false when it cannot be read, and then no
        // classification is written at all.
        Boolean leyAcceso = false;
        
        try{
        	
        	leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false));
        }catch(Exception e)
        {
        	LogDocumentum.error(e.getMessage(), e);
        }
        
        // Under ley de acceso, only "AG -" types with an empty classification inherit
        // EXP_CLASIFICACION_STR.
        if (leyAcceso)
		{
			// si la clasificacion es vacia se pone lo del expediente.
			// EXP_HIS_ACTUACION_CLASIFICACION_STR
			if (leyAcceso && (clasificacion == null || clasificacion.isEmpty()))
			{
				if (tipoActuacion.startsWith("AG -"))
				{
					// solo cuando es un adjuntar gestion
					if (clasificacion == null || clasificacion.isEmpty())
					{
						clasificacion = entidad.getAttribute("EXP_CLASIFICACION_STR").getValueAsString();
					}
				}
			}

			entidad.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").setValue(clasificacion, indiceActuacion);
		}
		// Instance 1 of ADPRMT defines which extra user fields go to the history, with the same
		// parallel-list and dense-slot rule as in guardarHistoriaExpedienteMigrados.
		Entity adprmt = aac.getEntity("ADPRMT", Integer.valueOf(1), null);
		// obtiene lista con columnas
		ArrayList<String> campos = (ArrayList<String>) adprmt.getAttribute("AD_PRMT_USR_FIELDS").getValues();

		if (campos != null)
		{
			int j = 0;
			Helper helper = new Helper();

			// obtengo los valores para estos campos del usuario
			Map<String, String> values = helper.obtenerOtrosDatosUsuario(aac, usr);

			// An empty map from obtenerOtrosDatosUsuario writes no slot.
			if (values != null && values.size() > 0)
			{
				// recorro el array de campos y obtengo su correspondenia en el
				// map para setearlo si ese campo es para el historial
				for (int i = 0; i < campos.size(); i++)
				{
					// Only fields flagged "true" in AD_PRMT_USR_FIELDS_HISTORY take the next
					// OTROS_DATOS_USR_ slot.
					if (Boolean.parseBoolean(adprmt.getAttribute("AD_PRMT_USR_FIELDS_HISTORY").getValueAsString(i)))
					{
						// seteo en el historial este valor
						entidad.getAttribute("OTROS_DATOS_USR_" + j)
								.setValue(values.get(campos.get(i)), indiceActuacion);
						j++;
					}
				}
			}
		}
		
        // The row number is stored as its own text. For example, row 3 shows "3".
        entidad.getAttribute("EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR")
                .setValue(Integer.toString(indiceActuacion), indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR")
                .setValue(String.valueOf(paginaIni), indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR")
                .setValue(String.valueOf(paginaFin), indiceActuacion);

        // Row 0 leaves the counter as it is. Later rows move it to their end folio, so the next
        // actuacion starts after it.
        if (indiceActuacion != 0)
        {
            entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR")
                    .setValue(String.valueOf(paginaFin));
        }

        // The typed date is the current time, separate from the fechaActuacion text.
        entidad.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM")
                .setValue(d, indiceActuacion);

        // A flag of "1" is recorded as No and every other value as Si.
        if (entidad.getAttribute("EXP_DOCUMENTO_FISICO_NUM")
                .getValueAsString().equals("1"))
        {
            entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR")
                    .setValue("No", indiceActuacion);
            entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR")
                    .setValue("VAL_NO_TXT", indiceActuacion);
        }
        else
        {
            entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR")
                    .setValue("Si", indiceActuacion);
            entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR")
                    .setValue("VAL_SI_TXT", indiceActuacion);
        }

        // The busClass and migracion users get no dependencia or area.
        if (!usuarioActual.equals("busClass") && !usuarioActual.equals("migracion"))
        {
            Util util = new Util();          

            // Later rows use the current office. Row 0 uses the formatted origin office below.
            if (indiceActuacion != 0)
            {
				String oficinaOrigen = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
				Group grpDep1 = util.getDependenciaByOficina(aac, oficinaOrigen);
				if (grpDep1 != null)
				{
					dependencia = grpDep1.getDescription();
					entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_DEPENDENICA).setValue(dependencia, indiceActuacion);

					Group grpOf = aac.getGroup(oficinaOrigen);
					Group grpAreaNodo1 = util.getAreaByOficina(aac, grpDep1, grpOf);
					area = grpAreaNodo1.getDescription();
					entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_AREA).setValue(area, indiceActuacion);

				}
				else
				{
					// Si no tiene dep es porque es un nodo virtual, busco la dep
					// del usuario actual
					if (oficinaOrigen != null && oficinaOrigen.startsWith("VIRTUAL_ND"))
					{
						// Busco su dependencia user actual
						grpDep1 = util.getDependencia(aac, aac.getCurrentUser().getLogin());
						if (grpDep1 != null)
						{
							dependencia = grpDep1.getDescription();
							entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_DEPENDENICA).setValue(dependencia, indiceActuacion);
						}
						String areaNodo1 = util.getTituloAreaByNodo(aac,grpDep1,oficinaOrigen);
						if (areaNodo1 != null)
						{
							area = areaNodo1;
							entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_AREA).setValue(area, indiceActuacion);
						}
						
					}
				}	                
            	
            }
            else
			{
				//SOLO PARA CUANDO LA ACTUACION ES 0
	            	HelperExpedientes hE = new HelperExpedientes();
	            	// The ".0" suffix of the enumeration value is removed so that the text matches
	            	// a group name.
	            	String oficinaOrigen = hE.obtenerOficinaFormateada(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString());
	            	Group grpDep1 = util.getDependenciaByOficina(aac, oficinaOrigen);
						if (grpDep1 != null)
						{
							dependencia = grpDep1.getDescription();
							entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_DEPENDENICA).setValue(dependencia, indiceActuacion);

							Group grpOf = aac.getGroup(oficinaOrigen);
							Group grpAreaNodo1 = util.getAreaByOficina(aac, grpDep1, grpOf);
							if (grpAreaNodo1 != null)
							{
								area = grpAreaNodo1.getDescription();
								entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_AREA).setValue(area, indiceActuacion);
							}

						}
			}        	
        }

        // Each new row starts as not desglosado.
        entidad.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").setValue(
                "No", indiceActuacion);
        
        if(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString()!= null) {
        	tipoPase = entidad.getAttribute("EXP_PROXIMO_PASO_STR")
        			.getValueAsString();
        }
        // The pass type is the current next-step value.
        entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR")
		.setValue(tipoPase, indiceActuacion);

    }

	/**
	 * Permite dados los correspondientes al tipo de actuación, devolver el
	 * nombre a mostrar del tipo de actuación.
	 * 
	 * @param tipoActuacion
	 *            Tipo de actuación.
	 * @param tipoActuacionMulti
	 *            Tipo de actuación para usuario multi-lenguaje.
	 * @param aac
	 *            Objeto que mantiene la conexión.
	 * @return El nombre a mostrar del tipo de actuación.
	 * @throws BusClassException
	 */
	public static String getTipoActuacion(String tipoActuacion, String tipoActuacionMulti, ApiaAbstractClass aac) throws BusClassException {
		// An empty display code falls back to the plain type. A code starting with VAL_ is
		// resolved through MensajeDAO, and anything else is treated as text that is already
		// translated and returned unchanged.
		if (tipoActuacionMulti == null || tipoActuacionMulti.isEmpty()) {
			return tipoActuacion;
		} else {
			MensajeDAO mensajeDao = new MensajeDAO();
			// Each listed compound code is replaced inside the string, so surrounding text
			// survives. For example "VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT 3" keeps " 3" after the
			// translated text. Only the first listed code found in the string is replaced.
			if (tipoActuacionMulti.startsWith("VAL_")) {
				if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_BALDUQUE_TXT")) {
					tipoActuacionMulti = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_BALDUQUE_TXT",
							mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_BALDUQUE_TXT", aac));
				} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_ENVIO_ESPERA_TXT")) {
					tipoActuacionMulti = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_ENVIO_ESPERA_TXT",
							mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_ENVIO_ESPERA_TXT", aac));
				} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_ENVIO_TRANSICION_TXT")) {
					tipoActuacionMulti = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_ENVIO_TRANSICION_TXT",
							mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_ENVIO_TRANSICION_TXT", aac));
				} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DESBALDUQUE_TXT")) {
					tipoActuacionMulti = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DESBALDUQUE_TXT",
							mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DESBALDUQUE_TXT", aac));
				} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT")) {
					tipoActuacionMulti = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT",
							mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT", aac));
				} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT")) {
					tipoActuacionMulti = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT",
							mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT", aac));
				} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT")) {
					tipoActuacionMulti = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT",
							mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT", aac));
				} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DESHACER_PASE_TXT")) {
					tipoActuacionMulti = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DESHACER_PASE_TXT",
							mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DESHACER_PASE_TXT", aac));
				} else {
					// A VAL_ code outside the list is translated as a whole.
					tipoActuacionMulti = mensajeDao.obtenerMensajePorCodigo(tipoActuacionMulti, aac);
				}
			}
			// Returns either the translated text or the original non-VAL_ text.
			return tipoActuacionMulti;
		}

	}

	/**
	 * Permite dados los correspondientes al tipo de actuación, devolver el
	 * nombre a mostrar del tipo de actuación.
	 * 
	 * @param tipoActuacionMulti
	 *            Tipo de actuación para usuario multi-lenguaje.
	 * @return El nombre a mostrar del tipo de actuación.
	 * @throws BusClassException
	 */
	public static String getTipoActuacion(String tipoActuacionMulti, int currentLanguage, int environmentId) throws BusClassException {
		// Same resolution for callers without an aac, using language and environment ids. Unlike
		// the first overload, it has no empty-code fallback, so a null code throws
		// NullPointerException. It also shows the confidentiality-change code with the
		// restricted-access text when ley de acceso is on.
		MensajeDAO mensajeDao = new MensajeDAO();
		String tipoActuacionAMostrar = "";
		if (tipoActuacionMulti.startsWith("VAL_")) {
			if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_BALDUQUE_TXT")) {
				tipoActuacionAMostrar = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_BALDUQUE_TXT",
						mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_BALDUQUE_TXT", currentLanguage, environmentId));
			} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_ENVIO_ESPERA_TXT")) {
				tipoActuacionAMostrar = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_ENVIO_ESPERA_TXT",
						mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_ENVIO_ESPERA_TXT", currentLanguage, environmentId));
			} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_ENVIO_TRANSICION_TXT")) {
				tipoActuacionAMostrar = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_ENVIO_TRANSICION_TXT",
						mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_ENVIO_TRANSICION_TXT", currentLanguage, environmentId));
			} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DESBALDUQUE_TXT")) {
				tipoActuacionAMostrar = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DESBALDUQUE_TXT",
						mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DESBALDUQUE_TXT", currentLanguage, environmentId));
			} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT")) {
				tipoActuacionAMostrar = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT",
						mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT", currentLanguage, environmentId));
			} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT")) {
				tipoActuacionAMostrar = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT",
						mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT", currentLanguage, environmentId));
			} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT")) {
				tipoActuacionAMostrar = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT",
						mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT", currentLanguage, environmentId));
			} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DESHACER_PASE_TXT")) {
				tipoActuacionAMostrar = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DESHACER_PASE_TXT",
						mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DESHACER_PASE_TXT", currentLanguage, environmentId));
			} else {
				// Ley de acceso is read only for plain VAL_ codes and defaults to false on error.
				Boolean leyAcceso = false;
				try {
					leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(environmentId, currentLanguage, false));
				} catch (Exception e) {
					LogDocumentum.error(e.getMessage(), e);
				}
				// Under ley de acceso, only the exact confidentiality-change code is swapped for
				// the restricted-access message. Other codes are translated as they are.
				if (tipoActuacionMulti.equals("VAL_TIPO_ACTUACION_CAMBIO_CONFIDENCIALIDAD_TXT") && leyAcceso) {
					tipoActuacionAMostrar = mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_CAMBIO_ACCESO_RESTRINGIDO_TXT", currentLanguage,
							environmentId);
				} else {
					tipoActuacionAMostrar = mensajeDao.obtenerMensajePorCodigo(tipoActuacionMulti, currentLanguage, environmentId);
				}
			}
		} else {
			// Text not starting with VAL_ is already display text and is returned as is.
			tipoActuacionAMostrar = tipoActuacionMulti;
		}
		return tipoActuacionAMostrar;
	}

	/**
	 * Funcion que guarda en la entidad los datos de los
	 * archivos de una actuacion
	 * 
	 * @param entidad
	 *            Entidad del expediente
	 * @param indiceActuacion
	 *            indice de la actuacion
	 * @param pathDestinoDoc
	 *            Path del documento
	 * @param nombreDestinoDoc
	 *            Nombre del documento
	 * @param usr
	 *            Usuario que creó la actuación
	 * @throws BusClassException
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void guardarHistoriaArchvios(Entity entidad, int indiceActuacion, String pathDestinoDoc, String nombreDestinoDoc, String usr,
			ApiaAbstractClass aac) throws BusClassException {
		// All file rows of one call share the same VAL_DATE_FORMAT_1 text of the current time.
		SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1); // formateador
		Date d = new Date(); // fecha
		String cadenaFecha = formatter.format(d); // usamos el formateador para
		// darle formato
		int indiceArchivo = 0; // indice del archivo tomando en cuenta otros
		// archivos ya cargados
		Attribute attEHAN = entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR");
		// The new row index is the count of stored file names, so each file is appended after the
		// existing ones.
		if ((attEHAN != null) && (attEHAN.getValues() != null) && (!attEHAN.getValues().isEmpty())) {
			indiceArchivo = attEHAN.getValues().size();
		}

		/* no duplicar la caratula en la hora de mover expedientes */
		if (nombreDestinoDoc.indexOf(Values.EXP_NOMBRE_CARATULA) != -1) {
			// When the new name contains the caratula marker and any stored name already does,
			// nothing is recorded, so a caratula appears once in the file history even when
			// documents are moved again.
			for (int i = 0; i < indiceArchivo; i++) {
				if (attEHAN.getValueAsString(i).indexOf(Values.EXP_NOMBRE_CARATULA) != -1) {
					return;
				}
			}
		}
		/* Agregamos la nueva ruta de archivo al expediente */
		String tipoArchivo = nombreDestinoDoc.substring(nombreDestinoDoc.indexOf(".") + 1); // extension
		// The type is everything after the first dot of the name. For example
		// "Actuacion-3-X.v2.pdf" gives "v2.pdf", and a name without a dot gives the whole name.
		entidad.getAttribute("EXP_HIS_ARCHIVO_PATH_STR").setValue(pathDestinoDoc, indiceArchivo); // path
		entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").setValue(nombreDestinoDoc, indiceArchivo); // nombre
		entidad.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").setValue(String.valueOf(indiceActuacion), indiceArchivo);
		entidad.getAttribute("EXP_HIS_ARCHIVO_TIPO_STR").setValue(tipoArchivo, indiceArchivo);
		entidad.getAttribute("EXP_HIS_ARCHIVO_USUARIO_STR").setValue(usr, indiceArchivo);
		// A failure resolving the user's name is wrapped in a new BusClassException and stops the
		// call, whereas history rows ignore this failure.
		try {
			entidad.getAttribute("EXP_HIS_ARCHIVO_NOMB_USUARIO_STR").setValue(aac.getUser(usr).getName(), indiceArchivo);
		} catch (BusClassException e) {
			throw new BusClassException(e);
		}
		entidad.getAttribute("EXP_HIS_ARCHIVO_FECHA_STR").setValue(cadenaFecha, indiceArchivo);
	}

	/**
	 * La función borrará todos los datos de la última actuación incluyendo los
	 * archivos.
	 * 
	 * @param pEntidad
	 *            Referencia de la entidad que queremos modificar.
	 * @param conn
	 *            Conexión usada para borrar las firmas.
	 * @param envId
	 *            Identificador del ambiente.
	 */
	@SuppressWarnings("unchecked")
	public void borrarUltimaActuacionAuto(Entity pEntidad, Connection conn, int envId) throws BusClassException {
		// Holds a copy of an attribute's values while one row is removed from it.
		ArrayList<Object> arrStrAux = null; // Nos sirve para manejar los
		// arreglos de los atributos.
		int indiceActuacion = 0; // Nos sirve para ubicar cual es la última
		// actuación del expediente
		int indiceArchivo = 0; // Para conocer a partir de donde está el
		// primer archivo de la actuación

		try {
			// Arreglo de strings que contiene los campos del expediente a
			// actualizar
			String[] arrCamposAct = { "EXP_HIS_ACTUACION_OFICINA_STR", "EXP_HIS_ACTUACION_OFICINA_COD_STR",
					"EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR", "EXP_HIS_ACTUACION_USUARIO_DESTINO", "EXP_HIS_ACTUACION_TIPO_STR",
					"EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR", "EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR",
					"EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR", "EXP_HIS_ACTUACION_FIRMANTE_STR", "EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR",
					"EXP_HIS_ACTUACION_FECHA_STR", "EXP_HIS_ACTUACION_PAGINAS_STR", "EXP_HIS_ACTUACION_PAG_FIN_STR",
					"EXP_HIS_ACTUACION_DOC_FISICO_STR", "EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR",
					"EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_TMP_STR", "EXP_HIS_ACTUACION_TIPO_PASE_STR",
					"EXP_HIS_ACTUACION_AREA_NUM", "EXP_HIS_ACTUACION_DEPENDENICA_NUM", "EXP_HIS_ACTUACION_FECHA_DTM",
					"EXP_HIS_ACTUACION_DESGL_STR", "EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR",
					"EXP_HIS_ACTUACION_CLASIFICACION_STR", "OTROS_DATOS_USR_0", "OTROS_DATOS_USR_1", "OTROS_DATOS_USR_2",
					"OTROS_DATOS_USR_3" };

			// Arreglo de strings que contiene los campos de los archivos del
			// expediente a actualizar
			String[] arrCamposArch = { "EXP_HIS_ARCHIVO_PATH_STR", "EXP_HIS_ARCHIVO_NOMBRE_STR", "EXP_HIS_ARCHIVO_NRO_ACTUACION_STR",
					"EXP_HIS_ARCHIVO_TIPO_STR", "EXP_HIS_ARCHIVO_USUARIO_STR", "EXP_HIS_ARCHIVO_FECHA_STR",
					"EXP_HIS_ARCHIVO_NOMB_USUARIO_STR" };

			// obtenemos el ultimo indice de las actuaciones
			Attribute attEHUF = pEntidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
			// The last row index is the signer count minus one. With no signers it stays 0, so
			// only the signature deletions below run and no row is removed.
			if ((attEHUF != null) && (attEHUF.getValues() != null) && (!attEHUF.getValues().isEmpty())) {
				indiceActuacion = attEHUF.getValues().size();
				indiceActuacion--;
			}

			// Signatures are deleted by file name: the actuacion PDF "Actuacion-<n>-<nro>.pdf" and
			// the firma de firmas "FF-Actuacion-<n>-<nro>", the same name configurarFirmaDeFirmas
			// gives it. For example, row 4 of expediente N drops "Actuacion-4-N.pdf" and
			// "FF-Actuacion-4-N".
			String nroExp = pEntidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			//borro la firma asociada a la actuación.
			(new HelperFirma()).borrarFirmaArchivoByDocAndName(conn, nroExp, "Actuacion-" + indiceActuacion + "-" + nroExp + ".pdf", envId);
			
			//borro la firma de firmas asociada a la actuación.
			(new HelperFirma()).borrarFirmaArchivoByDocAndName(conn, nroExp, "FF-Actuacion-" + indiceActuacion + "-" + nroExp, envId);
			//borro la firma de la carátula si la actuación cambió la carátula.						
			if(pEntidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(indiceActuacion).equalsIgnoreCase("AG -Cambio de Confidencialidad Expediente") 
					|| pEntidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(indiceActuacion).equalsIgnoreCase(Values.TXT_AG_REGENERAR_CARATULA)
					|| pEntidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(indiceActuacion).equalsIgnoreCase(Values.TXT_AG_REGENERAR_CARATULA_SIN_TILDE)){
				
				// For a confidentiality change or a caratula regeneration, the signature of the
				// caratula version one above the stored version is also deleted. An empty version
				// is first stored as "0", so in that case "-v1.pdf" is deleted.
				if(pEntidad.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString().trim().equalsIgnoreCase("")){
					pEntidad.getAttribute("EXP_NRO_VERSION_CARATULA_STR").setValue("0");}							
				
				// Integer.valueOf throws on non-numeric version text, which the outer catch wraps
				// into a BusClassException.
				int versionCaratula = Integer.valueOf(pEntidad.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString());											
				(new HelperFirma()).borrarFirmaArchivoByDocAndName(conn, nroExp, "Caratula-" + nroExp + "-v" + (versionCaratula + 1)+ ".pdf", envId);					
			}			
			

			// obtenemos el ultimo indice de los archivos de las actuaciones
			Attribute attEHAN = pEntidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR");
			// The last file row index is the name count minus one. Only that single file row is
			// removed below.
			if ((attEHAN != null) && (attEHAN.getValues() != null) && (!attEHAN.getValues().isEmpty())) {
				indiceArchivo = attEHAN.getValues().size();
				indiceArchivo--;
			}

			// hay que borrar la última actualización del expediente
			if (indiceActuacion > 0) {

				try {
					// The grid columns of ACTUACIONES_HISTORIAL first drop the row through their
					// bound attributes. Errors here are only printed, and the attribute lists
					// below are still trimmed.
					Form frm = pEntidad.getForm("ACTUACIONES_HISTORIAL");
					Field grid = frm.getField("GRD_HISTORIAL");
					Collection childs = grid.getChildren();
					Iterator it = childs.iterator();
					while (it.hasNext()) {
						Field fld = (Field) it.next();
						if (fld.getAttribute() != null) {
							fld.getAttribute().removeValue(indiceActuacion);
						}

					}
				} catch (Exception exc) {
					exc.printStackTrace();
				}

				// borramos los atributos de la actuación
				for (String strCampo : arrCamposAct) {
					// Each listed history attribute loses the row when it has one. An attribute
					// shorter than the index is left as is.
					arrStrAux = (ArrayList<Object>) pEntidad.getAttribute(strCampo).getValues();
					if ((arrStrAux != null) && (indiceActuacion < arrStrAux.size())) {
						arrStrAux.remove(indiceActuacion);
						pEntidad.getAttribute(strCampo).setValues(arrStrAux);
					}
				}

				// borramos los atributos de los archivos de la actuación
				for (String strCampo : arrCamposArch) {
					// File attributes lose the last file row in the same way.
					arrStrAux = (ArrayList<Object>) pEntidad.getAttribute(strCampo).getValues();
					if (indiceArchivo < arrStrAux.size()) {
						arrStrAux.remove(indiceArchivo);
						pEntidad.getAttribute(strCampo).setValues(arrStrAux);
					}
				}

				// borramos los documentos de la última actuación /
				ArrayList<Document> arrDocuments = (ArrayList<Document>) pEntidad.getDocuments(); // Documentos
				// en
				// la
				// entidad
				String strDocName; // Nombre del documento
				// Borramos el primer documento de la entidad que corresponde a
				// la última actuación.
				for (Document document : arrDocuments) {
					// Only the first entity document whose name starts with the actuacion prefix,
					// the separator and the index is removed, and the loop stops there.
					strDocName = document.getName();
					if ((strDocName.startsWith(Values.EXP_NOMBRE_ACTUACION + Values.EXP_NOMBRE_SEPARADOR + String.valueOf(indiceActuacion)))) {
						pEntidad.removeDocument(strDocName);
						break;
					}
				}
				// The folio counter returns to the end folio of the row that is now last, so the
				// next actuacion continues from there. The entity is then persisted right away.
				pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR")
						.setValue(pEntidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValueAsString(indiceActuacion - 1));
				pEntidad.persist();
			}
		} catch (BusClassException e) {
			// A BusClassException passes through unchanged, and anything else is wrapped.
			throw e;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		}
	}
	    
	
	/**
	 * En base a los archivos a firmar, se generará la concatenación de las firmas individuales, 
	 * lo que será firmado en la firma de firmas.
	 *
	 * @param pAAC ApiaAbstractClass
	 * @param entidad Entity
	 * @param nroExpediente String
	 * @param actActual int
	 * @return String La concatenatoria de firmas
	 * @throws Exception
	 */
	public String configurarFirmaDeFirmas(ApiaAbstractClass pAAC, Entity entidad, String nroExpediente, int actActual) throws Exception {
	
		
		// Collects the individual signatures of this actuacion through HelperFirma and
		// concatenates their PKCS7 strings in the returned order. tipoActuaciones is read but does
		// not feed the result.
		HelperFirma hf = new HelperFirma();
		ArrayList<Firma> arrFirmas = hf.getFirmasParaFirmaDeFirma(nroExpediente,actActual, pAAC.getCurrentConnection(), nroExpediente, pAAC.getCurrentEnvironmentId());
		@SuppressWarnings("unchecked")
		ArrayList<Object> tipoActuaciones = (ArrayList<Object>) entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValues();
		String concatenacionFirmas = "";

					
		// sin firmas previas solo se continúa si la validación FIEEARTEE está deshabilitada
		if (arrFirmas.size() == 0 && !ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId(), 
				pAAC.getCurrentLanguageId(), false)) {
						
				// No previous signatures is an error unless configuration disables the FIEEARTEE
				// check.
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_SIN_FIRMAS_PREVIAS_PARA_FF", pAAC));
		}

		
		// With the check disabled and no signatures, the concatenation stays empty.
		for (int i=0; i < arrFirmas.size(); i++) {
			concatenacionFirmas+=arrFirmas.get(i).getPkcs7();
		}

		Digest d = new Digest();
		// The digest is a SHA digest of the concatenated text, Base64-encoded. Only the digest
		// goes to the signing variable, while the method returns the concatenation itself.
		String strData = d.codificarBase64(d.digestSHAPorContenido(concatenacionFirmas));
		
		// Slot 1 receives the firma de firmas, named "FF-Actuacion-<act>-<nro>".
		// borrarUltimaActuacionAuto deletes a signature by that same name.
		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_1_STR", strData);
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR", "FF-Actuacion-" + actActual + "-" + nroExpediente);

		return concatenacionFirmas;
	}
	    

	/**
	 * Same as configurarFirmaDeFirmas, but fills slot 3, which the balduque loaders use for the
	 * child expediente.
	 */
	public String configurarFirmaDeFirmasParaHijo(ApiaAbstractClass pAAC, Entity entidad, String nroExpediente, int actActual) throws Exception
	{
		HelperFirma hf = new HelperFirma();

		ArrayList<Firma> arrFirmas = hf.getFirmasParaFirmaDeFirma(nroExpediente, actActual, pAAC.getCurrentConnection(), nroExpediente, pAAC.getCurrentEnvironmentId());

		String concatenacionFirmas = "";
		if(arrFirmas.size() == 0 && !ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false))
		{
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_SIN_FIRMAS_PREVIAS_PARA_FF", pAAC));
		}

		for (int i = 0; i < arrFirmas.size(); i++)
		{
			concatenacionFirmas += arrFirmas.get(i).getPkcs7();
		}

		Digest d = new Digest();
		String strData = d.codificarBase64(d.digestSHAPorContenido(concatenacionFirmas));
		// Slot 3 values overwrite anything stored there earlier in the same signing.
		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_3_STR", strData);
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR", "FF-Actuacion-" + actActual + "-" + nroExpediente);
		return concatenacionFirmas;
	}

	/**
	 * The slot number comes from the caller, so several children can each have their own firma de
	 * firmas slot.
	 */
	public String configurarFirmaDeFirmasParaHijoMultiBalduque(ApiaAbstractClass pAAC, Entity entidad, String nroExpediente,
			int actActual, int contadorDocsEnviadosAFirmar) throws Exception
	{
		HelperFirma hf = new HelperFirma();

		ArrayList<Firma> arrFirmas = 
				hf.getFirmasParaFirmaDeFirma(nroExpediente, actActual, pAAC.getCurrentConnection(), nroExpediente, pAAC.getCurrentEnvironmentId());

		String concatenacionFirmas = "";
		if(arrFirmas.size() == 0 && !ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false))
		{
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_SIN_FIRMAS_PREVIAS_PARA_FF", pAAC));
		}

		for (int i = 0; i < arrFirmas.size(); i++)
		{
			concatenacionFirmas += arrFirmas.get(i).getPkcs7();
		}

		Digest d = new Digest();
		String strData = d.codificarBase64(d.digestSHAPorContenido(concatenacionFirmas));
		// Slot names are built from the counter. For example, counter 5 writes
		// TMP_ARCHIVO_A_FIRMAR_5_STR.
		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_" + contadorDocsEnviadosAFirmar + "_STR", strData);
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_" + contadorDocsEnviadosAFirmar + "_STR", "FF-Actuacion-" + actActual + "-" + nroExpediente);
		return concatenacionFirmas;
	}

	/**
	 * Prepares the user variables for signing a balduque between a parent and one child. Slot 1
	 * holds the parent's firma de firmas, slot 2 the parent's last file, slot 3 the child's firma
	 * de firmas and slot 4 the child's last file. Any failure is wrapped in BusClassException.
	 */
	public void cargarDatosFirmaBalduque(ApiaAbstractClass pAAC, Entity pEntExpediente, Entity pEntExpedienteHijo, String pAccion) throws BusClassException
	{
		// Every variable is reset first, so values left by an earlier signing in the same context
		// cannot carry over into this one.
		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_1_STR","");
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR","");

		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_2_STR","");
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR","");

		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_3_STR","");
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR","");
		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_4_STR","");
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_4_STR","");
		pAAC.setUserVariable("ASUNTO","");
		pAAC.setUserVariable("TMP_NRO_DOC_A_FIRMAR_STR","");
		pAAC.setUserVariable("JEFATURA","");
		pAAC.setUserVariable("CI", "");

		pAAC.setUserVariable("ENV_NAME", "");
		pAAC.setUserVariable("VERSION_CARATULA_RELACIONADA","");

		Connection conn = null;

		try
		{
			conn = pAAC.getCurrentConnection();
			String nroExpediente = pEntExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			String nroExpedienteHijo = pEntExpedienteHijo.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			// Both numbers are joined with ";" with the parent first, for example "A;B".
			// VERSION_CARATULA_RELACIONADA follows the same order.
			String numVarExp = nroExpediente+";"+nroExpedienteHijo;
			pAAC.setUserVariable("ASUNTO", pEntExpediente.getAttribute("EXP_ASUNTO_STR").getValueAsString() );
			pAAC.setUserVariable("TMP_NRO_DOC_A_FIRMAR_STR", numVarExp );
			pAAC.setUserVariable("JEFATURA", new Helper().obtenerJerarquiaUsuario( pAAC.getCurrentUser().getLogin()));


			// The latest actuacion index of each expediente selects the signatures that the firma
			// de firmas concatenates.
			int indiceActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(pEntExpediente, nroExpediente);
			int indiceActuacionHijo = new ExpedientesUtil().getIndiceUltimaActuacion(pEntExpedienteHijo, nroExpedienteHijo);

			// Slots 1 and 3 are only filled when the FIEEARTEE check is enabled, and otherwise
			// stay empty.
			if(!ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false))
			{
				configurarFirmaDeFirmas(pAAC, pEntExpediente, nroExpediente, indiceActuacion);
			}

			// The last file row names the document to sign. An entity without file rows makes the
			// index -1, and the read fails with the error wrapped below.
			int indice = pEntExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size() - 1;
			String nameArchivo = pEntExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(indice);

			// The -Confidencial suffix is removed so that the name matches the original document
			// among the entity's documents.
			if(nameArchivo.contains("-Confidencial"))
			{
				nameArchivo = nameArchivo.replace("-Confidencial", "");
			}

			String pathArchivo = "";

			ArrayList<Document> arrDoc = (ArrayList<Document>) pEntExpediente.getDocuments();

			for (Document document : arrDoc)
			{	
				if(document.getName().equalsIgnoreCase(nameArchivo))
				{
					pathArchivo = document.download();
					break;
				}
			}

			Digest d = new Digest();
			// When no document name matched, pathArchivo is still the empty string when it reaches
			// the digest.
			String strData = d.codificarBase64(d.digestSHAPreConvertBase64(pathArchivo));
			pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_2_STR", strData);
			pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR", nameArchivo);

			if(!ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false))
			{

				// The child's firma de firmas lands in slot 3.
				configurarFirmaDeFirmasParaHijo(pAAC, pEntExpedienteHijo, nroExpedienteHijo, indiceActuacionHijo);
			}

			int indiceHijo = pEntExpedienteHijo.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size() - 1;      
			String nameArchivoHijo = pEntExpedienteHijo.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(indiceHijo);



			if(nameArchivoHijo.contains("-Confidencial"))
			{
				nameArchivoHijo = nameArchivoHijo.replace("-Confidencial", "");
			}

			String pathArchivoHijo = "";

			ArrayList<Document> arrDocHijo = (ArrayList<Document>) pEntExpedienteHijo.getDocuments();

			for (Document document : arrDocHijo)
			{
				if(document.getName().equalsIgnoreCase(nameArchivoHijo))
				{
					pathArchivoHijo = document.download();
					break;
				}
			}

			String strDataHijo = d.codificarBase64(d.digestSHAPreConvertBase64(pathArchivoHijo));
			pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_4_STR", strDataHijo);
			pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_4_STR", nameArchivoHijo);


			String ci = new Helper().obtenerCIUsuario(pAAC, conn, pAAC.getCurrentUser());
			pAAC.setUserVariable("CI", ci);


			// An empty caratula version counts as "0". The stored text is "<parent>;<child>", for
			// example "2;0".
			String versionActual =  pEntExpediente.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();

			String versionCar = "-1";
			if(versionActual.equals(""))
				versionActual = "0";          			

			versionCar=versionActual;


			versionActual =  pEntExpedienteHijo.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
			if(versionActual.equals(""))
				versionActual = "0";

			// The child's version is appended after the parent's.
			versionCar+=";"+versionActual;

			pAAC.setUserVariable("ENV_NAME", pAAC.getCurrentEnvironment());

			pAAC.setUserVariable("VERSION_CARATULA_RELACIONADA", versionCar);

			// pAccion is recorded in GRAL_FIRMAR_AG_STR of aac's current entity.
			pAAC.getCurrentEntity().getAttribute("GRAL_FIRMAR_AG_STR").setValue(pAccion);
		}
		catch (Exception e)
		{
			// Every failure, including a BusClassException, is wrapped again.
			throw new BusClassException(e);
		}
	}
	
	/**
	 * Multi-child version of the balduque loader. The parent uses slots 1 and 2 as in
	 * cargarDatosFirma, and each child takes the following slots. MAX_FILES reports how far the
	 * slots go, and TMP_NRO_DOC_A_FIRMAR_STR and VERSION_CARATULA_RELACIONADA list the parent then
	 * every child, separated by ";".
	 */
	public void cargarDatosFirmaMultiBalduque(ApiaAbstractClass pAAC, Entity pEntExpediente, ArrayList<Entity> entidadesHijos, String pAccion) throws BusClassException
	{
		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_1_STR","");
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR","");

		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_2_STR","");
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR","");

		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_3_STR","");
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR","");
		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_4_STR","");
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_4_STR","");
		pAAC.setUserVariable("ASUNTO","");
		pAAC.setUserVariable("TMP_NRO_DOC_A_FIRMAR_STR","");
		pAAC.setUserVariable("JEFATURA","");
		pAAC.setUserVariable("CI", "");

		pAAC.setUserVariable("ENV_NAME", "");
		pAAC.setUserVariable("VERSION_CARATULA_RELACIONADA","");
		
		// MAX_FILES is reset together with the other variables, so a failed call leaves it empty.
		pAAC.setUserVariable("MAX_FILES", "");

		Connection conn = null;

		try
		{
			conn = pAAC.getCurrentConnection();
			// The number list is written only after the loop, once every child has been added.
			String nroExpediente = pEntExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();			
			pAAC.setUserVariable("ASUNTO", pEntExpediente.getAttribute("EXP_ASUNTO_STR").getValueAsString() );
			pAAC.setUserVariable("JEFATURA", new Helper().obtenerJerarquiaUsuario( pAAC.getCurrentUser().getLogin()));

			int indiceActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(pEntExpediente, nroExpediente);
			if(!ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false))
			{
				configurarFirmaDeFirmas(pAAC, pEntExpediente, nroExpediente, indiceActuacion);
			}
			int indice = pEntExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size() - 1;
			String nameArchivo = pEntExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(indice);

			if(nameArchivo.contains("-Confidencial"))
			{
				nameArchivo = nameArchivo.replace("-Confidencial", "");
			}

			String pathArchivo = "";
			ArrayList<Document> arrDoc = (ArrayList<Document>) pEntExpediente.getDocuments();
			for (Document document : arrDoc)
			{	
				if(document.getName().equalsIgnoreCase(nameArchivo))
				{
					pathArchivo = document.download();
					break;
				}
			}

			Digest d = new Digest();
			String strData = d.codificarBase64(d.digestSHAPreConvertBase64(pathArchivo));
			pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_2_STR", strData);
			pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR", nameArchivo);

			String ci = new Helper().obtenerCIUsuario(pAAC, conn, pAAC.getCurrentUser());
			pAAC.setUserVariable("CI", ci);

			String versionCar= pEntExpediente.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
			if(versionCar.equals(""))
				versionCar = "0";
			String numVarExp = nroExpediente;
			Entity pEntExpedienteHijo = null;
			// Slots 1 and 2 belong to the parent file; the children start at slot 3
			int contadorDocsEnviadosAFirmar = 3;
			// For each child, when FIEEARTEE is enabled its firma de firmas takes the next slot,
			// then its last file takes the slot after. With two children and FIEEARTEE enabled,
			// child 1 uses slots 3 and 4, child 2 uses slots 5 and 6, and MAX_FILES ends at 7.
			// With FIEEARTEE disabled, they use slots 3 and 4 and MAX_FILES is 5.
			for(int i=0; i < entidadesHijos.size(); i++)
			{
				pEntExpedienteHijo = entidadesHijos.get(i);
				String nroExpedienteHijo = pEntExpedienteHijo.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
				String versionActual =  null;
				int indiceActuacionHijo = new ExpedientesUtil().getIndiceUltimaActuacion(pEntExpedienteHijo, nroExpedienteHijo);
				// The configuration is read again for each child, and the counter advances only
				// when a firma de firmas was written.
				if(!ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false))
				{	
					configurarFirmaDeFirmasParaHijoMultiBalduque(pAAC, pEntExpedienteHijo, nroExpedienteHijo, indiceActuacionHijo, contadorDocsEnviadosAFirmar);
					contadorDocsEnviadosAFirmar++;
				}
				// The same last-file-row rule applies to each child, and a child without file rows
				// fails the whole call.
				int indiceHijo = pEntExpedienteHijo.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size() - 1;      
				String nameArchivoHijo = pEntExpedienteHijo.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(indiceHijo);

				if(nameArchivoHijo.contains("-Confidencial"))
				{
					nameArchivoHijo = nameArchivoHijo.replace("-Confidencial", "");
				}

				String pathArchivoHijo = "";
				ArrayList<Document> arrDocHijo = (ArrayList<Document>) pEntExpedienteHijo.getDocuments();
				for (Document document : arrDocHijo)
				{
					if(document.getName().equalsIgnoreCase(nameArchivoHijo))
					{
						pathArchivoHijo = document.download();
						break;
					}
				}
				String strDataHijo = d.codificarBase64(d.digestSHAPreConvertBase64(pathArchivoHijo));
				pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_" + contadorDocsEnviadosAFirmar + "_STR", strDataHijo);
				pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_" + contadorDocsEnviadosAFirmar + "_STR", nameArchivoHijo);
				contadorDocsEnviadosAFirmar++;
				
				versionActual = pEntExpedienteHijo.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
				if(versionActual.equals(""))
					versionActual = "0";
				// Versions build up as "<parent>;<child1>;<child2>", with empty versions stored as
				// "0".
				versionCar+= ";" + versionActual;
				
				numVarExp += ";" + nroExpedienteHijo;
			}

			pAAC.setUserVariable("ENV_NAME", pAAC.getCurrentEnvironment());

			pAAC.setUserVariable("VERSION_CARATULA_RELACIONADA", versionCar);

			pAAC.setUserVariable("TMP_NRO_DOC_A_FIRMAR_STR", numVarExp);
			// MAX_FILES is one past the last slot written, because the counter is incremented
			// after each write.
			pAAC.setUserVariable("MAX_FILES", contadorDocsEnviadosAFirmar + "");
			pAAC.getCurrentEntity().getAttribute("GRAL_FIRMAR_AG_STR").setValue(pAccion);

		}
		catch (Exception e)
		{
			throw new BusClassException(e);
		}
	}



	



	/**
	 * Single-expediente loader. Slot 1 holds the firma de firmas when FIEEARTEE is enabled, and
	 * slot 2 holds the digest of the last file. Slots 3 and 4 are not reset here.
	 */
	public void cargarDatosFirma(ApiaAbstractClass pAAC, Entity pEntExpediente, String pAccion) throws BusClassException
	{
		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_1_STR","");
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR","");

		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_2_STR","");
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR","");

		pAAC.setUserVariable("ASUNTO","");
		pAAC.setUserVariable("TMP_NRO_DOC_A_FIRMAR_STR","");
		pAAC.setUserVariable("JEFATURA","");
		pAAC.setUserVariable("CI", "");

		pAAC.setUserVariable("ENV_NAME", "");
		pAAC.setUserVariable("VERSION_CARATULA_RELACIONADA","");

		Connection conn = null;

		try
		{
			conn = pAAC.getCurrentConnection();
			String nroExpediente = pEntExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			pAAC.setUserVariable("ASUNTO", pEntExpediente.getAttribute("EXP_ASUNTO_STR").getValueAsString() );
			pAAC.setUserVariable("TMP_NRO_DOC_A_FIRMAR_STR", nroExpediente );
			pAAC.setUserVariable("JEFATURA", new Helper().obtenerJerarquiaUsuario( pAAC.getCurrentUser().getLogin()));


			// The latest actuacion index selects the signatures for the firma de firmas.
			int indiceActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(pEntExpediente, nroExpediente);

			if(!ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false))
			{
				configurarFirmaDeFirmas(pAAC, pEntExpediente, nroExpediente, indiceActuacion);
			}

			// The index comes from the path attribute while the name is read from the name
			// attribute. guardarHistoriaArchvios writes both at the same index, so their sizes
			// match.
			int indice = pEntExpediente.getAttribute("EXP_HIS_ARCHIVO_PATH_STR").getValues().size() - 1;
			String nameArchivo = pEntExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(indice);

			// The confidential copy's suffix is removed to find the original document.
			if(nameArchivo.contains("-Confidencial"))
			{
				nameArchivo = nameArchivo.replace("-Confidencial", "");
			}

			String pathArchivo = "";

			ArrayList<Document> arrDoc = (ArrayList<Document>) pEntExpediente.getDocuments();

			for (Document document : arrDoc)
			{	
				if(document.getName().equalsIgnoreCase(nameArchivo))
				{
					pathArchivo = document.download();
					break;
				}
			}

			Digest d = new Digest();
			String strData = d.codificarBase64(d.digestSHAPreConvertBase64(pathArchivo));
			pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_2_STR", strData);
			pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR", nameArchivo);

			String ci = new Helper().obtenerCIUsuario(pAAC, conn, pAAC.getCurrentUser());
			pAAC.setUserVariable("CI", ci);


			String versionActual =  pEntExpediente.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();

			String versionCar = "-1";
			if(versionActual.equals(""))
				versionActual = "0";          			

			// VERSION_CARATULA_RELACIONADA holds the current caratula version, or "0" when it is
			// empty.
			versionCar=versionActual;

			pAAC.setUserVariable("ENV_NAME", pAAC.getCurrentEnvironment());

			pAAC.setUserVariable("VERSION_CARATULA_RELACIONADA", versionCar);

			pAAC.getCurrentEntity().getAttribute("GRAL_FIRMAR_AG_STR").setValue(pAccion);
		}
		catch (BusClassException e) {
			// A BusClassException passes through, and other failures are wrapped.
			throw e;
		} catch (Exception e) {
			throw new BusClassException(e);
		}
	}

	/**
	 * Loader for a caratula change, with three files: slot 1 the firma de firmas, slot 2 the last
	 * file, and slot 3 the current caratula labelled with the new version. CANT_ARCHIVOS_FIRMAR is
	 * set to "3".
	 */
	public void cargarDatosFirmaCambioCaratula(ApiaAbstractClass pAAC, Entity pEntExpediente, String pAccion,int versionCaratula) throws BusClassException {
		//se setean las variables de entorno a firmar
		pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_1_STR", "");
		pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_2_STR", "");
		pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_3_STR", "");
		pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_4_STR", "");				
		pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR", "");
		pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR", "");
		pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR", "");
		pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_4_STR", "");
		pAAC.setUserVariable ("ASUNTO", "");
		pAAC.setUserVariable ("TMP_NRO_DOC_A_FIRMAR_STR", "");
		pAAC.setUserVariable ("JEFATURA", "");
		pAAC.setUserVariable ("CI", "");
		pAAC.setUserVariable ("ENV_NAME", "");
		pAAC.setUserVariable ("VERSION_CARATULA_RELACIONADA", "");
		
		Connection conn = null;
		try {
			conn = pAAC.getCurrentConnection();
			
			//se cargan las variables de entorno a firmar asunto
			pAAC.setUserVariable ("ASUNTO", pEntExpediente.getAttribute("EXP_ASUNTO_STR").getValueAsString());
			
			//se carga el exp en cuestion
			String nroExpediente=pEntExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			pAAC.setUserVariable ("TMP_NRO_DOC_A_FIRMAR_STR", nroExpediente);		
			
			//se cargan las variables de grupo con jerarquia unidad ejecutora del usuario logueado
			pAAC.setUserVariable ("JEFATURA", new Helper().obtenerJerarquiaUsuario(pAAC.getCurrentUser().getLogin()));
			
			//se obtiene el nombre dle doc a fir de la entidad
			int indice = pEntExpediente.getAttribute("EXP_HIS_ARCHIVO_PATH_STR").getValues().size() - 1;
		
			//ultimo adjunto
			String nameArchivo = pEntExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(indice);
			String pathArchivo = "";
			
			//materializacion de archivo adjunto
			if (nameArchivo.contains("-Confidencial")){
				nameArchivo=nameArchivo.replace("-Confidencial", "");
			}
			
			// The firma de firmas targets the actuacion before the latest. For example, index 5
			// becomes 4, while index 0 stays 0.
			int indiceActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(pEntExpediente, nroExpediente);				
			if (indiceActuacion>0){
				indiceActuacion=indiceActuacion-1;
			}
			
			// As elsewhere, slot 1 is filled only when the FIEEARTEE check is enabled.
			if(!ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(),pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false)){
				configurarFirmaDeFirmas(pAAC, pEntExpediente, nroExpediente, indiceActuacion);				
			}
			
			ArrayList<Document> arrDoc=(ArrayList<Document>)pEntExpediente.getDocuments();
			for (Document document : arrDoc) {
				if (document.getName().equalsIgnoreCase(nameArchivo)){
					pathArchivo = document.download();
					break;
				}
			}
			
			Digest d = new Digest();
			String strData =  d.codificarBase64( d.digestSHAPreConvertBase64( pathArchivo));
			pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_2_STR", strData);
			pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR", nameArchivo);
		
			// Slot 3 hashes the document named exactly "Caratula-<nro>.pdf". The match is
			// case-sensitive, unlike the equalsIgnoreCase match for slot 2.
			for (Document document : arrDoc) {
				if (document.getName().equals("Caratula-"+pEntExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString() +".pdf")){
					pathArchivo=document.download();
					nameArchivo=document.getName();
					break;
				}
			}
			
			strData =  d.codificarBase64( d.digestSHAPreConvertBase64( pathArchivo));
			pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_3_STR", strData);
			// The label carries the new version. For example, versionCaratula 3 names the file
			// "Caratula-<nro>-v3.pdf".
			pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR", "Caratula-"+pEntExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString() +"-v" + versionCaratula +".pdf");
			
			//se cargan las variables de entorno a firmar con la CI del usuario
			String ci = new Helper().obtenerCIUsuario(pAAC,conn, pAAC.getCurrentUser());
			pAAC.setUserVariable("CI", ci);
			pAAC.setUserVariable("ENV_NAME", pAAC.getCurrentEnvironment());
			// The related version is the one before. For example, versionCaratula 3 stores "2".
			pAAC.setUserVariable("VERSION_CARATULA_RELACIONADA", String.valueOf(versionCaratula-1));			
			
			pAAC.getCurrentEntity().getAttribute("GRAL_FIRMAR_AG_STR").setValue(pAccion);			
			// The count is stored as the text "3".
			pAAC.setUserVariable("CANT_ARCHIVOS_FIRMAR", "3");
		}catch (Exception e) {
			throw new BusClassException(e);
		}		
	}
	
	

	/**
	 * Loader for a classification change. Slot 2 hashes the document in MOD_CLA_DOCUMENTO_ACT_STR
	 * of aac's current entity and labels it nameAGModClasificacion. When versionCaratula is not 0,
	 * slot 3 adds the caratula from MOD_CLA_DOCUMENTO_EXP_STR and the file count becomes 2.
	 */
	public void cargarDatosFirmaModClasificacion(ApiaAbstractClass pAAC, Entity pEntExpediente, String pAccion,int versionCaratula, String nameAGModClasificacion) throws BusClassException {
		//se setean las variables de entorno a firmar
		pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_1_STR", "");
		pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_2_STR", "");
		pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_3_STR", "");
		pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_4_STR", "");				
		pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR", "");
		pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR", "");
		pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR", "");
		pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_4_STR", "");
		pAAC.setUserVariable ("ASUNTO", "");
		pAAC.setUserVariable ("TMP_NRO_DOC_A_FIRMAR_STR", "");
		pAAC.setUserVariable ("JEFATURA", "");
		pAAC.setUserVariable ("CI", "");
		pAAC.setUserVariable ("ENV_NAME", "");
		pAAC.setUserVariable ("VERSION_CARATULA_RELACIONADA", "");		
		
		Connection conn = null;
		try {
			conn = pAAC.getCurrentConnection();
			
			//se cargan las variables de entorno a firmar asunto
			pAAC.setUserVariable ("ASUNTO", pEntExpediente.getAttribute("EXP_ASUNTO_STR").getValueAsString());
			
			//se carga el exp en cuestion
			String nroExpediente=pEntExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			pAAC.setUserVariable ("TMP_NRO_DOC_A_FIRMAR_STR", nroExpediente);		
			
			//se cargan las variables de grupo con jerarquia unidad ejecutora del usuario logueado
			pAAC.setUserVariable ("JEFATURA", new Helper().obtenerJerarquiaUsuario(pAAC.getCurrentUser().getLogin()));
			
			// The name to sign is given by the caller rather than read from the file history.
			String nameArchivo = nameAGModClasificacion;
			String pathArchivo = "";
			
			int indiceActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(pEntExpediente, nroExpediente);				
			if(!ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(),pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false)){
				configurarFirmaDeFirmas(pAAC, pEntExpediente, nroExpediente, indiceActuacion);				
			}
			
			// The document is read from aac's current entity, not from pEntExpediente.
			pathArchivo = pAAC.getCurrentEntity().getAttribute("MOD_CLA_DOCUMENTO_ACT_STR").getDocumentValue().download();
			
			Digest d = new Digest();
			String strData =  d.codificarBase64( d.digestSHAPreConvertBase64( pathArchivo));
			pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_2_STR", strData);
			pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR", nameArchivo);
			
			int cantidadArchivos = 1;
			// A versionCaratula of 0 means the caratula was not regenerated, so only one file is
			// signed and VERSION_CARATULA_RELACIONADA stays empty.
			if(versionCaratula!=0){
				Document document = pAAC.getCurrentEntity().getAttribute("MOD_CLA_DOCUMENTO_EXP_STR").getDocumentValue();
				pathArchivo=document.download();
				nameArchivo=document.getName();
				
				strData =  d.codificarBase64( d.digestSHAPreConvertBase64( pathArchivo));
				pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_3_STR", strData);
				pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR", "Caratula-"+pEntExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString() +"-v" + versionCaratula +".pdf");
				pAAC.setUserVariable("VERSION_CARATULA_RELACIONADA", String.valueOf(versionCaratula-1));
				cantidadArchivos++;
			}
			
			//se cargan las variables de entorno a firmar con la CI del usuario
			String ci = new Helper().obtenerCIUsuario(pAAC,conn, pAAC.getCurrentUser());
			pAAC.setUserVariable("CI", ci);
			pAAC.setUserVariable("ENV_NAME", pAAC.getCurrentEnvironment());
			
			pAAC.getCurrentEntity().getAttribute("GRAL_FIRMAR_AG_STR").setValue(pAccion);
			// Here the count is stored as an Integer, while cargarDatosFirmaCambioCaratula stores
			// text.
			pAAC.setUserVariable("CANT_ARCHIVOS_FIRMAR", cantidadArchivos);
			
			
		}catch (Exception e) {
			throw new BusClassException(e);
		}
	}	



	/****************************************************************************************************
	 * copiarArchivosAEntidad(Entity entidad,int indiceActuacion, String usr, ApiaAbstractClass aac) 
	 * 										obtiene los paths de los archivos del Tomcat
	 * 										y los copia al local para luego referenciarlos
	 * 										en el Historial de archivos de la Actuacion 
	 *
	 * Parameters:
	 * ----------- 
	 * Entity 							:	entidad del Expediente actualmente Iniciado
	 * Integer 							:	indiceActuacion	
	 * String 							:   usr	
	 * ApiaAbstractClass				:   aac 
	 *
	 * @return		 					:		Collection con los paths de las copias
	 * @exception  	BusClassException
	 ******************************************************************************************************
	 */	
	@SuppressWarnings("rawtypes")
	public Collection copiarArchivosAEntidad(Entity entidad,int indiceActuacion, String usr,ApiaAbstractClass aac) throws BusClassException{
	
	// Moves the uploaded documents of EXP_DOCUMENTO_ADJUNTO_STR into the expediente. Each document
	// is copied to a per-expediente folder, added to the entity's documents and recorded in the
	// file history at indiceActuacion. The method returns the copy paths in attribute order.
	String nroExp=entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();	
	// Number separators are replaced with the name separator so the number can serve as a folder
	// name.
	nroExp= nroExp.replaceAll( Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR );
	
	// The folder path ends with the number separator, and guardarHistoriaActuacionExpediente
	// rebuilds the same path for its own copies.
	String pathDirectorio= Parameters.TMP_FILE_STORAGE + "/" + nroExp + Values.EXP_NUMERO_SEPARADOR;
	//ArchivosActuacion
	Attribute attDoc=entidad.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");
	Attribute attComent=entidad.getAttribute("FLAG_HISTORIA");

	ArrayList<String> arrPaths = new ArrayList<String>();
	
	Util oUtil=new Util();	
	// The folder is created before any copy is written into it.
	oUtil.crearDirectorio(pathDirectorio);

	
	// With no uploaded documents an empty list is returned and neither attribute is cleared.
	if(attDoc.getValues()!=null&&!attDoc.getValues().isEmpty()){
		String pathDestinoDoc="";
		String pathCopia = "";
		int attDocSize=attDoc.getValues().size();
		// Null entries in the document attribute are skipped.
		for(int i=0; i<attDocSize; i++){
			Document doc=attDoc.getDocumentValue(i);			
			if(doc!=null){			
				pathDestinoDoc=doc.download();
				
				// rutaDentroDe throws before copying when the document name would resolve outside
				// TMP_FILE_STORAGE.
				pathCopia = rutaDentroDe(Parameters.TMP_FILE_STORAGE, pathDirectorio+ doc.getName());			
				oUtil.copiarArchivo(pathDestinoDoc, pathCopia);
				
				arrPaths.add(pathCopia);
							
				
				// The document is attached from the downloaded path before that file is deleted
				// below.
				entidad.addDocument(pathDestinoDoc, doc.getName(), doc.getDescription());	
				// The file history records the copy path, not the download path.
				guardarHistoriaArchvios(entidad, indiceActuacion, pathCopia, doc.getName(), usr,aac);
				
				// Only the download is deleted, while the copy in the expediente folder stays.
				oUtil.borrarArchivo(pathDestinoDoc);
				
			}
		}
		// Both attributes are cleared once every document is processed.
		attDoc.clear();
		attComent.clear(); 
		return arrPaths; 		
	}else{
		return arrPaths; 		
	}
}

	/**
	 * Returns ruta unchanged when its canonical form lies inside the canonical base directory, and
	 * throws BusClassException otherwise. Canonical resolution folds ".." segments, so base +
	 * "/12/../../x" resolves outside the base and is rejected. An IOException during resolution is
	 * wrapped in BusClassException as well.
	 */
	private static String rutaDentroDe(String base, String ruta) throws BusClassException {
		try {
			// Appending "/" before canonicalizing makes base resolve as a directory path.
			String baseCanon = new File(base + "/").getCanonicalPath();
			// The prefix ends in a separator, so a sibling directory such as base + "2" does not
			// count as inside base. A canonical base that already ends in a separator, as a root
			// does, is used as is.
			String prefijo = baseCanon.endsWith(File.separator) ? baseCanon : baseCanon + File.separator;
			String rutaCanon = new File(ruta).getCanonicalPath();
			// The check is a prefix comparison on canonical strings, so symbolic links are judged
			// by where they point.
			if (!rutaCanon.startsWith(prefijo)) {
				throw new BusClassException(new IOException("Ruta fuera del directorio de almacenamiento: " + ruta));
			}
		} catch (IOException e) {
			throw new BusClassException(e);
		}
		return ruta;
	}

	/****************************************************************************************************
	 * eliminarConenidoGrilla(int fila, Entity entidad)	elimina el contenido del grilla en la fila indicada
	 * 
	 *
	 * Parameters:
	 * ----------- 
	 * int 								:	fila (Posicion en la Grilla)
	 * Entity 							:	entidad del Expediente actualmente Iniciado
	 *
	 * @return		 					:		void
	 * @exception  	BusClassException
	 ******************************************************************************************************
	 */		
	public void eliminarConenidoGrilla(int fila, Entity entidad) throws BusClassException {
		// Works on the ACTUACIONES form of entidad and shifts every column of GRILLA up
		// by one from row fila.
		Field f = entidad.getForm("ACTUACIONES").getField("GRILLA");
		// Each child field of GRILLA is a column, and its bound attribute holds that column's
		// rows.
		Collection columns = f.getChildren();
		Collection colGrid;
		Attribute attGrid;
		/* Remuevo los atributos de las grillas*/
		Iterator it = columns.iterator();
		while (it.hasNext())	{
			// Every column restarts at fila, so all columns shift the same row.
			int line=fila;
			f = (Field) it.next();      
			attGrid = f.getAttribute();
			colGrid= attGrid.getValues();
			ArrayList arrGrid = (ArrayList) colGrid;
			// Rows after fila move up by one, and the last index is dropped once the shift reaches
			// it.
			while(line<arrGrid.size()-1){
				// Java evaluates line++ before get(line), so each step performs set(k, get(k+1)).
				// For example, with four rows and fila 1, rows 2 and 3 move to positions 1 and 2,
				// then index 3 is removed, leaving three rows.
				arrGrid.set(line++, arrGrid.get(line));
				if(line==arrGrid.size()-1){
					arrGrid.remove(line);
		        }
			}
		}
	}	
	
	/***********************************************************************************
	 * Herencia de Tabla 
	 * 
	 ***********************************************************************************
	 */
		
	/****************************************************************************************************
	 * archivarExpedientesBalducados(ApiaAbstractClass pAAC, Entity pEntMadre, Connection conn ) 	archiva  expedientes 
	 * 																				   de una herencia de tabla 
	 *
	 ********************************************************************************************************
	 */		
	public void archivarExpedientesBalducados(ApiaAbstractClass pAAC, Entity pEntMadre, Connection conn ) throws BusClassException{
				
		// Archives every expediente linked to pEntMadre, depth first. Each child is set to
		// ARCHIVADO, its own linked children are archived recursively, and only then is the child
		// persisted. The mother then receives an archive row in its history. The mother itself is
		// not persisted here, so the caller must persist it.
		ExpedientesDao oExpDao=new ExpedientesDao();		
		
		try {
			/*Cargo los expedientes vinculados*/
			ArrayList<String> nroExps=(ArrayList<String>)oExpDao.expedientesVinculados(pEntMadre.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString(), conn, pAAC.getCurrentEnvironmentId());
		
			Iterator<String> ite = nroExps.iterator();
			while(ite.hasNext()){
				
				String strNroAux=ite.next();
				String strNroExp =strNroAux;
				
				// Empty numbers in the linked list are skipped.
				if(!strNroExp.equalsIgnoreCase("")){
				
					
					String strNomMasNum = oExpDao.obtenerNombreProceso(conn, strNroExp, pAAC.getCurrentEnvironmentId());
					// obtenerNombreProceso returns "<process name>##<instance number>", and the
					// two parts locate the child process. For example, "EXPEDIENTE##42" loads
					// instance 42.
					String strNomPro =strNomMasNum.split("##")[0];
					String strNumPro =strNomMasNum.split("##")[1];
					
					
					// Constantes.PRO_EXP_PRE is the instance prefix used for every child lookup.
					com.dogma.busClass.object.Process proHijo = pAAC.getProcess(strNomPro,Constantes.PRO_EXP_PRE,new Integer(strNumPro), null);
					Entity entHijo = proHijo.getEntity();
					
					// The status is set before recursing, so the child is already ARCHIVADO when
					// its own children are processed.
					entHijo.setStatus("ARCHIVADO");
					
					// The recursive call also adds an archive row to this child's history before
					// the child is persisted.
					archivarExpedientesBalducados(pAAC, entHijo, conn);
					
					entHijo.persist(pAAC.getCurrentUser().getLogin());
	
				}
			}
			
			// The archive row is added after all children, so a failure on any child leaves the
			// mother's history untouched.
			agregarArchivoAHistorial(pEntMadre,pAAC);
			
		} catch(BusClassException e){
			throw e;
		}catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		}catch (Exception ex) {
			throw new BusClassException(ex);
		}
	}
	/****************************************************************************************************
	 * agregarArchivoAHistorial(Entity entidad, ApiaAbstractClass aac) 
	 * 										Agrega una Actuacion de archivo del Expediente
	 * 										al Historial de Actuaciones
	 * Parameters:
	 * ----------- 
	 * Entity 							:	entidad del Expediente actualmente Iniciado
	 * ApiaAbstractClass 				:	aac	
	 *
	 * @return		 					:		void
	 * @exception  	BusClassException
	 ******************************************************************************************************
	 */	
	public void agregarArchivoAHistorial(Entity entidad, ApiaAbstractClass aac) throws BusClassException{				
		// Appends an "AG - Archivo de Expediente" row to the history of entidad, with the current
		// task's group as office and the current login as signer.
		SimpleDateFormat formatter = new SimpleDateFormat (Values.VAL_DATE_FORMAT_1);	
		Date d=new Date();
		String cadenaFecha = formatter.format(d);
		String dependencia="";
		String area="";
		String tipoPase="";

		// The office of the archive row is the group of the current task, not an attribute of the
		// expediente.
		String oficina= aac.getCurrentTask().getGroup().getDescription();
		
		String usr = aac.getCurrentUser().getLogin();
		String usuarioActual=aac.getCurrentUser().getLogin(); 
		
		// The new row goes right after the current ones, counted from
		// EXP_HIS_ACTUACION_OFICINA_STR.
		int indiceActuacion=entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").getValues().size();
		
		entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").setValue(oficina, indiceActuacion);
		entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_COD_STR").setValue(aac.getCurrentTask().getGroup().getName(), indiceActuacion);
		
		//guarda el usuario que firma
		entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").setValue(usr, indiceActuacion);	
		
		//busco el nombre del usuario que firma
		try{
			entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR").setValue(aac.getUser(usr).getName(), indiceActuacion);
		}catch (Exception e) {
		}
		
		//guarda la fecha en que firma
		entidad.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").setValue(cadenaFecha, indiceActuacion);	
		// The archive type is fixed text, with a VAL_ code for display.
		entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").setValue("AG - Archivo de Expediente", indiceActuacion);
		entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR").setValue("VAL_ACTUACION_ARCHIVO_EXPEDIENTE_TXT", indiceActuacion);
		entidad.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setValue(entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString(), indiceActuacion);
		entidad.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").setValue(entidad.getAttribute("EXP_CLASIFICACION_STR").getValueAsString(), indiceActuacion);  
		
		// Archiving adds no pages, so the start and end folio are both the current counter.
		String valorFolioActual = entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString();
		
		entidad.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").setValue(valorFolioActual, indiceActuacion);
		entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").setValue(valorFolioActual, indiceActuacion);
		entidad.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM").setValue(d, indiceActuacion);
		   
		
		//si hay exp fisico, se cambia en el hitorial el dato de "no" por "si"
		if(entidad.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equals("1")){
			// As in the other history writers, a flag of "1" is recorded as No and anything else
			// as Si.
			entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").setValue("No", indiceActuacion);
			entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR").setValue("VAL_NO_TXT", indiceActuacion);
		}else{			
			entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").setValue("Si", indiceActuacion);
			entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR").setValue("VAL_SI_TXT", indiceActuacion);					
		}		
		
		//Se guardan los valores para la entidad Dependencia/Area
		if (!usuarioActual.equals("busClass")  &&  !usuarioActual.equals("migracion")){
			// Here dependencia and area come from the current user, not from an office.
			Util util=new Util();
			Group grpDep=  util.getDependencia(aac, usuarioActual);
			dependencia=grpDep.getDescription();
			entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_DEPENDENICA).setValue(dependencia, indiceActuacion);
			
			Group grpAreaNodo=util.getAreaUsuario(aac, grpDep, usuarioActual);
			
			area=grpAreaNodo.getDescription();
			entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_AREA).setValue(area, indiceActuacion);
		}
		
		//saco al fondo guardar exp, el tema del desgloce
		entidad.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").setValue("No", indiceActuacion);			
		
		//Tipo de Expediente. 
		if(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString()!=null)
			tipoPase=entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
		
		entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR").setValue(tipoPase, indiceActuacion);		
	}

	/**
	 * For each linked child in VIN_EXP_VINC_BAL_STR whose end date is still empty, copies current
	 * user, office, external organism, destination and status from the current entity, then
	 * persists the child. A failure loading or persisting a child is printed and rethrown to
	 * the caller.
	 */
	public void actualizarHistorialHijos(ApiaAbstractClass pAAC) throws Exception {
		// Any failure is printed and rethrown as it is.
		try {

			Entity entActual = pAAC.getCurrentEntity();
			Entity entExpediente = null;

			String fechaFin = "";
			Attribute attExpsHijos = entActual.getAttribute("VIN_EXP_VINC_BAL_STR");

			// VIN_EXP_VINC_BAL_STR and VIN_FCH_FIN_BAL_STR are parallel lists, and a child whose
			// end date at the same row is filled is skipped.
			if (attExpsHijos.getValues() != null && !attExpsHijos.getValues().isEmpty()) {
				int cantVinculadosTotales = attExpsHijos.getValues().size();

				for (int i = 0; i < cantVinculadosTotales; i++) {
					fechaFin = entActual.getAttribute("VIN_FCH_FIN_BAL_STR").getValueAsString(i);

					if (fechaFin.equals("")) // Unicamente se actualizan
												// aquellos expedientes
												// balducados que no finalizaron
												// su balducacion
					{
						String nroFormaDocHija = "";
						String idEntidad = "";

						nroFormaDocHija = attExpsHijos.getValueAsString(i);
						// A child number with no matching entity gives "" and is skipped.
						idEntidad = obtenerIdEntidad(pAAC.getCurrentConnection(), nroFormaDocHija, pAAC.getCurrentEnvironmentId());

						// The child entity is loaded as ENT_EXP with the id found.
						if (!idEntidad.equals("")) {
							entExpediente = pAAC.getEntity("ENT_EXP", new Integer(idEntidad), null);

							entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(entActual.getAttribute("EXP_USUARIO_ACTUAL_STR").getValueAsString());
							entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(entActual.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString());
							entExpediente.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").setValue(entActual.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").getValueAsString());
							//Los expedientes hijos toman la dependencia y el area destino del expediente madre
							
							entExpediente.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").clear();
							// Destination dependencia and area are cleared before the mother's
							// values are set.
							entExpediente.getAttribute("EXP_AREA_DESTINO_NUM").clear();

							entExpediente.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").setValue(entActual.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").getValue());
							entExpediente.getAttribute("EXP_AREA_DESTINO_NUM").setValue(entActual.getAttribute("EXP_AREA_DESTINO_NUM").getValue());
							// Children archived by total incorporation keep their status. A
							// failure while changing the status is printed and the child is still
							// persisted.
							if (entExpediente.getStatus() != null
									&& entExpediente.getStatus().getName() != null
									&& !entExpediente.getStatus().getName()
											.equalsIgnoreCase(
													"ARCHIVADO_POR_INCORPORACION_TOTAL"))
								try {
									entExpediente.setStatus(entActual
											.getStatus());
								} catch (Exception e) {
									e.printStackTrace();
								}

							// Each child is persisted on its own, so children updated before a
							// failure stay saved.
							entExpediente.persist();
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Returns the num column of the first row that matches the expediente number and environment,
	 * or "" when there is none. The connection belongs to the caller and is not passed to
	 * closeRecursos.
	 */
	private String obtenerIdEntidad(Connection pConn, String pNroExp, int pEnvId) throws Exception {

		String sql = null;
		String id = "";

		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;


			// The query takes two parameters: the expediente number, then the environment id.
			pst=pConn.prepareStatement(sql);

			pst.setString(1, pNroExp);
			pst.setInt(2, pEnvId);

			rst=pst.executeQuery();

			// Only the first matching row is read.
			if(rst.next())
			{
				id = rst.getString("num");
			}

		} catch (Exception ex) {

			throw new Exception(ex);
		} finally {
			// Statement and result set are released even when the query fails.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return id;
	}
	
	/**
	 * Propagates the mother's pass to each linked child, recursively. The child takes the
	 * destination user, office, dependencia and area. Its process is resumed so that its first
	 * available task can be moved to pDestino's pool. The child then copies the mother's current
	 * user, office and pass date, and is suspended and persisted again.
	 */
	public void paseExpedientesBalducados(ApiaAbstractClass pAAC,Entity pEntMadre,String pDestino, Connection pConn) throws BusClassException 
	{

		String 		strNroExpMadre					= pEntMadre.getAttribute(Constantes.ATT_EXP_NRO_EXPEDIENTE).getValueAsString();		
		ExpedientesDao 	oExpDao 						= new ExpedientesDao();
		ArrayList< String > 	nroExps				= null;
		
		Iterator< String > 		iteNrosExps 		= null;

		try
		{
			// The linked numbers are read once per level, and each child is then handled with its
			// own children through recursion.
			nroExps = (ArrayList) oExpDao.expedientesVinculados(strNroExpMadre,pConn,pAAC.getCurrentEnvironmentId());
			
			iteNrosExps = nroExps.iterator();
					
			// Without linked children nothing is read or changed.
			if(iteNrosExps.hasNext())
			{		
				
				// Si la madre no tiene dependencia o area destino, los hijos quedan en 0
				Double dblDestinoDep = new Double(0); 
				Double dblDestinoAre = new Double(0); 
				
				// The destination values are read once and shared by every child of this mother.
				String strDestinoUsu = pEntMadre.getAttribute(Constantes.ATT_EXP_USUARIO_DESTINO_PASE).getValueAsString(); 
				String strDestinoOfi = pEntMadre.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
				String strDestinoDep = pEntMadre.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").getValueAsString();
				String strDestinoAre = pEntMadre.getAttribute("EXP_AREA_DESTINO_NUM").getValueAsString();

				// Empty dependencia or area text leaves 0.0. Otherwise the text is parsed, so
				// "15.0" becomes 15.0.
				if (!strDestinoDep.equalsIgnoreCase(""))
					dblDestinoDep = Double.parseDouble(strDestinoDep);
				
				if (!strDestinoAre.equalsIgnoreCase(""))
					dblDestinoAre = Double.parseDouble(strDestinoAre);
				
				//Los expedientes hijos toman el destino del pase del expediente madre
				//y luego su usuario y oficina actual
				
				while (iteNrosExps.hasNext())
				{
					String 	strNomMasNum =	"";
					String 	strNomPro 	 =	"";
					String 	strNumPro 	 =	"";
					String 	strNroAux		 =	"";
					String 	strNroExp		 =	"";

					strNroAux = iteNrosExps.next();
					strNroExp = strNroAux;

					if(!strNroExp.equalsIgnoreCase(""))
					{				        
						strNomMasNum =	oExpDao.obtenerNombreProceso(pConn,strNroExp,pAAC.getCurrentEnvironmentId());
						strNomPro			= strNomMasNum.split("##")[0];
						strNumPro 		=	strNomMasNum.split("##")[1];
						
									
  					// Cargo la entidad hija
						com.dogma.busClass.object.Process proHijo = pAAC.getProcess(strNomPro,Constantes.PRO_EXP_PRE,new Integer(strNumPro),null);
						Entity entHijo = proHijo.getEntity();

						
						// Destination attributes are set before the process is resumed.
						entHijo.getAttribute(Constantes.ATT_EXP_USUARIO_DESTINO_PASE).setValue(strDestinoUsu);
						entHijo.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(strDestinoOfi);
						entHijo.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").setValue(dblDestinoDep);
						entHijo.getAttribute("EXP_AREA_DESTINO_NUM").setValue(dblDestinoAre);
						
						// The acquired date is cleared and draft mode set to 0.0 for every child.
						entHijo.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").clear();
						entHijo.getAttribute("EXP_EN_MODO_BORRADOR_NUM").setValue(new Double(0));
						entHijo.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(strDestinoOfi);						

						try
						{
							// A resume failure is printed and the pass continues.
							proHijo.resume();							
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						
						// The process is persisted after resuming so that its available tasks can
						// be read.
						proHijo.persist(pAAC.getCurrentUser().getLogin());
						
						// Se cambia el pool de la tarea del hijo para poder pasarlo
						
						ArrayList < com.dogma.busClass.object.Task > arrTsk = (ArrayList )proHijo.getAvailableTasks();
						Task oTarea = arrTsk.get(0);
						
						if(!pDestino.equals(""))
							oTarea.changeTaskPool(pDestino);
						
						// The current user and office are copied only after the pool change.
						entHijo.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(pEntMadre.getAttribute("EXP_USUARIO_ACTUAL_STR").getValueAsString());
						entHijo.getAttribute("EXP_OFICINA_ACTUAL_STR").setValue(pEntMadre.getAttribute("EXP_OFICINA_ACTUAL_STR").getValueAsString());
						entHijo.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(pEntMadre.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValue());
						entHijo.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").setValue(pEntMadre.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").getValueAsString());
						
						entHijo.getAttribute("EXP_FECHA_PASE_DTM").setValue(pEntMadre.getAttribute("EXP_FECHA_PASE_DTM").getValue());
						
						// The entity is persisted before the process is suspended again.
						entHijo.persist(pAAC.getCurrentUser().getLogin());
						
						
						try 
						{
							// A suspend failure is also only printed, and the process is persisted
							// either way.
							proHijo.suspend();
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}

						proHijo.persist(pAAC.getCurrentUser().getLogin());
						
						// The child becomes the mother for its own linked expedientes, using the
						// same destination pool.
						paseExpedientesBalducados(pAAC,entHijo,pDestino,pConn);
					}
				}
			}
		}

		catch(BusClassException e)
		{			
			throw e;
		}
		catch(SQLException exSQL)
		{     
			throw new BusClassException(exSQL);
		}
		catch(Exception ex)
		{
			throw new BusClassException(ex);
		}
	}

	/**
	 * Creates an actuacion from an ActuacionExpedienteVo on aac's current entity. It derives the
	 * starting folio, sets fechaActuacion, has HelperPDF render the PDF without physical, reserved
	 * or attachment pages, writes the history row and persists the entity. The row index comes
	 * from getIndiceUltimaActuacion for the VO's expediente number.
	 */
	public void crearActuacion(ApiaAbstractClass aac, ActuacionExpedienteVo actuacion)  throws BusClassException{

		
		Entity entidad = aac.getCurrentEntity();
		
		Util u = new Util();
		
		// The VO supplies the origin office, type, display code, confidentiality, classification
		// and observations of the row.
		String oficinaOrigen = actuacion.OficinaOrigen;
		
		//se setea el asunto en la variable asunto desde actuacion
		actuacion.Asunto = entidad.getAttribute("EXP_ASUNTO_STR").getValuesAsString();
		actuacion.Asunto = entidad.getAttribute("EXP_ASUNTO_STR").getValuesAsString();
		
		entidad.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(oficinaOrigen);
		String usr = aac.getCurrentUser().getLogin();
		String tipoActuacion = actuacion.TipoActuacion;
		String multiTipoActuacion = actuacion.TipoActuacionMulti;
		String esConfidencial = actuacion.Confidencial;
		String clasificacion = actuacion.Clasificacion;
		String observaciones = actuacion.Observaciones;
		
		int paginaIni = 0;		
		int paginaFin = 0;
		
		ExpedientesUtil eu = new ExpedientesUtil();
		
		int indiceActuacion = eu.getIndiceUltimaActuacion(entidad, actuacion.NumeroExpediente);
		
		if (entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR") != null
				&& entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValueAsString() != "")
		{
			//se traen las fechas de actuacion
			Attribute att = entidad.getAttribute("EXP_HIS_ACTUACION_FECHA_STR");
			//del formulario se obtiene la cant de folios iniciales
			String ret = entidad.getAttribute("EXP_CANTIDAD_FOLIOS_INICIALES_STR").getValueAsString();
			ret = ret.trim();
			if (ret.equalsIgnoreCase(""))
				ret = "0";
			else if (!u.isNumeric(ret))
				//si los folios no son numericos salir
				throw new BusClassException(
						new MensajeDAO().obtenerMensajePorCodigo(
								"MSG_ERROR_NUM_DOC_FISICA_DEBE_SER_NUMERICO", this));

			// The counter is reset to the initial folios when the history has no dates yet or only
			// one row. For example, 5 initial folios with a single row makes the next actuacion
			// start after folio 5. With two or more rows the stored counter is kept.
			if (att != null
					&& (att.getValues() == null || att.getValues().isEmpty())) {
				// el numero de pagina no esta inicializado, entonces primera
				// actuacion del expediente
				entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
				entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(ret);
			} else if (att != null
					&& (att.getValues() != null && !att.getValues().isEmpty()
							&& att
							.getValues()
							.size() < 2)) {
				// inicializar num pagina (si se perdio)
				entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
				entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(ret);
			}

			String paginaMig = entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString();
			paginaMig = paginaMig.trim();
			entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
			entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(paginaMig);
			
			if(paginaMig != null && !"".equals(paginaMig))
			{
				try
				{
					Integer.parseInt(paginaMig);
				}
				catch (Exception e) 
				{
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NUM_FOLIO_DEBE_SER_NUMERICO", aac));
				}
				
				paginaIni = Integer.parseInt(paginaMig);
			}
		}
		
		SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
		Date d = new Date();
		String cadenaFecha = formatter.format(d);
		aac.setUserVariable("fechaActuacion",cadenaFecha);
		
		// se genera el pdf de la actuacion
		HelperPDF oHelperPdf = new HelperPDF();
		// The zeros mean no physical pages, no skipped folios and no attachment pages. paginaFin
		// is the last folio the PDF used.
		paginaFin = oHelperPdf.generarActuacion(aac, entidad, paginaIni,actuacion,indiceActuacion,0,0,0); 
		
		// The row records its start as one past the counter.
		paginaIni++;
		// se actualiza el historial de actuacion con sus paginas inicial y
		// final
		guardarHistoriaExpediente(aac, entidad, indiceActuacion, oficinaOrigen,
				usr, tipoActuacion, multiTipoActuacion, esConfidencial,
				paginaIni, paginaFin,usr, clasificacion, observaciones, actuacion.CodOficinaOrigen);

		// When fields are locked and no type was chosen, the type attribute is cleared before the
		// entity is persisted.
		if (!entidad.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR").getValueAsString().equals("NO") 
				&& entidad.getAttribute("EXP_TIPO_ACTUACION_ENUM").getValueAsString().equals(""))
			entidad.getAttribute("EXP_TIPO_ACTUACION_ENUM").clear();

		entidad.persist(aac.getCurrentUser().getLogin());
	}

	/**
	 * Variant for a signature pass. The stored counter is used without any reset to the initial
	 * folios, and HelperPDF renders with the pass's signers. After the row is written, its signer
	 * and signer name are overwritten with the server certificate user from configuration.
	 */
	public void crearActuacionConFirmantesDePaseParaFirma(ApiaAbstractClass aac, ActuacionExpedienteVo actuacion)  throws BusClassException {

		Entity entidad = aac.getCurrentEntity();

		String oficinaOrigen = actuacion.OficinaOrigen;
		
		//se setea el asunto en la variable asunto desde actuacion
		actuacion.Asunto = entidad.getAttribute("EXP_ASUNTO_STR").getValuesAsString();
		
		entidad.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(oficinaOrigen);
		
		String usr = aac.getCurrentUser().getLogin();
		String tipoActuacion = actuacion.TipoActuacion;
		String multiTipoActuacion = actuacion.TipoActuacionMulti;
		
		String esConfidencial = actuacion.Confidencial;
		String clasificacion = actuacion.Clasificacion;
		String observaciones = actuacion.Observaciones;
		
		int paginaIni = 0;		
		int paginaFin = 0;
		
		ExpedientesUtil eu = new ExpedientesUtil();
		
		// The same index is used for the PDF, the history row and the signer overwrite below.
		int indiceActuacion = eu.getIndiceUltimaActuacion(entidad, actuacion.NumeroExpediente);

		if (entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR") != null
				&& entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValueAsString() != "")
		{
			String paginaMig = entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString();
			paginaMig = paginaMig.trim();
			entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
			entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(paginaMig);
			
			if(paginaMig != null && !"".equals(paginaMig))
			{
				try
				{
					Integer.parseInt(paginaMig);
				}
				catch (Exception e) 
				{
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NUM_FOLIO_DEBE_SER_NUMERICO", aac));
				}
				
				paginaIni = Integer.parseInt(paginaMig);
			}
		}
		
		//se setea la variable fechaActuacion con la fecha actual
		SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
		Date d = new Date();
		String cadenaFecha = formatter.format(d);
		aac.setUserVariable("fechaActuacion",cadenaFecha);
		
		// se genera el pdf de la actuacion
		HelperPDF oHelperPdf = new HelperPDF();
		// This HelperPDF method receives no attachment or reserved-folio counts.
		paginaFin = oHelperPdf.generarActuacionConFirmantesDePaseParaFirma(aac, entidad, paginaIni,actuacion,indiceActuacion);
		paginaIni++;
		
		//se actualiza el historial de actuacion con sus paginas inicial y final
		guardarHistoriaExpediente(aac, entidad, indiceActuacion, oficinaOrigen, usr, tipoActuacion, multiTipoActuacion,
								  esConfidencial, paginaIni, paginaFin,usr, clasificacion, observaciones, actuacion.CodOficinaOrigen);
	
		String usuarioCert = "";
		try {
			// A BusClassException from configuration passes through, and a DogmaException is
			// wrapped.
			usuarioCert  = ConfigurationManager.getUsuarioCertificadoServidor(aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId(),false);
		} catch (BusClassException e1) {
			throw e1;			
		} catch (DogmaException e) {
			throw new BusClassException(e);
		}
		
		// Both the login and the display name columns receive the certificate user's value.
		entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").setValue(usuarioCert, indiceActuacion);				
		entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR").setValue(usuarioCert, indiceActuacion);
		
		// Type and text are cleared so the next actuacion starts blank.
		entidad.getAttribute("EXP_TIPO_ACTUACION_ENUM").clear();
		entidad.getAttribute("EXP_ACTUACION_STR").clear();

		entidad.persist(aac.getCurrentUser().getLogin());
	}

	/**
	 * Prepares an actuacion to be signed on the expediente named in actuacion.NumeroExpediente. It
	 * uses the current entity when the current EXPEDIENTE process holds that number, and otherwise
	 * loads that expediente's process. It fills type, text and confidentiality, points the current
	 * office and pass destination at the user's office, attaches the VO's files and persists. For
	 * MEMO, NOTA, DENUNCIA and consulta origins it also advances the process to the FIRMA task.
	 */
	public void crearActuacionParaFirmar(ApiaAbstractClass aac, ActuacionExpedienteVo actuacion)  throws BusClassException{		
		
			Entity entidad = aac.getCurrentEntity();
			
			com.dogma.busClass.object.Process processExpediente = null;
			
			boolean procesoActual = false;
			
			// All four conditions must hold for the current entity to be reused: process name,
			// entity type, a number attribute, and that number matching.
			if(aac.getCurrentProcess().getName().equals("EXPEDIENTE") 
					&& entidad.getEntityType().getName().equals("EXPEDIENTE") 
					&& entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR") != null 
					&& entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString().equals(actuacion.NumeroExpediente)){
				procesoActual = true;
			}
			
			if(!procesoActual){
				processExpediente = (new ExpedientesDao()).getNroPrcesoByNroExp(aac, actuacion.NumeroExpediente);
				entidad = processExpediente.getEntity();
			}

			String oficinaOrigen = actuacion.OficinaOrigen;
			
			entidad.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(oficinaOrigen);
			
			String usr = aac.getCurrentUser().getLogin();
			
			// The type id and text come from the VO, and they are what the signing step renders.
			entidad.getAttribute("EXP_TIPO_ACTUACION_ENUM").setValue(actuacion.IdTipoActuacionAG);
			entidad.getAttribute("EXP_ACTUACION_STR").setValue(actuacion.Actuacion);
			
			entidad.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").setValue(actuacion.Confidencial);

			Group grp = null;
			Attribute attOficinaActual=entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM");
			// Possible values are reset to null before the office name is set.
			attOficinaActual.setPossibleValues(null);		
				
			// The user's office is stored on aac in the OFICINA_ORIGEN user variable, and a stored
			// Group is reused without a new lookup.
			if (aac.getUserVariable("OFICINA_ORIGEN")== null )
			{
				grp =new Util().getOficinaDelUsuario(aac, usr);
				aac.setUserVariable("OFICINA_ORIGEN", grp);
			}
			else
				grp = (Group)aac.getUserVariable("OFICINA_ORIGEN");
			
			if (grp!=null)
				attOficinaActual.setValue(grp.getName());
			
			entidad.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_REALIZAR_ACTUACION_VALUE);
			entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(Values.PASES_REALIZAR_ACTUACION_VALUE);		
			
			entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(usr);
			if (grp!=null)
			{
				entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(grp.getName());
				entidad.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(grp.getDescription());
				Attribute documentos = entidad.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");
				ArrayList<Object> arr = actuacion.Adjuntos;
				// Each VO attachment path is added at its own index with the file name taken from
				// the path.
				for (int i =0; i<arr.size();i++)
				{
					String archivo = (String) arr.get(i);
					String nombArchivo = new Util().getNombreArchivo(archivo);
					documentos.addDocument(i, archivo,nombArchivo, "", false);
				}
				entidad.persist(aac.getCurrentUser().getLogin());

				// For these origins, the first available task is completed when it is REALIZAR
				// ACTUACION. The new first task is then acquired by the user when it is FIRMA and
				// not yet acquired, and the process is persisted after each step.
				if(actuacion.Origen != null){
					if((actuacion.Origen.equals("MEMO") || actuacion.Origen.equals("NOTA") ||
							actuacion.Origen.equals("DENUNCIA") || actuacion.Origen.equals(Values.VAL_CONSULTA))){
						Task t = ((ArrayList <com.dogma.busClass.object.Task> )processExpediente.getAvailableTasks()).get(0);
						if(t.getTaskName().equalsIgnoreCase("REALIZAR ACTUACION")){
							t.complete(usr);
						}
						processExpediente.persist(aac.getCurrentUser().getLogin());

						t = ((ArrayList <com.dogma.busClass.object.Task> )processExpediente.getAvailableTasks()).get(0);
						if(t.getTaskName().equalsIgnoreCase("FIRMA")){
							if(!t.isAcquired()){
								t.acquire(usr);
							}
							processExpediente.persist(aac.getCurrentUser().getLogin());
						}						
					}
				}
				
				Attribute attDoc = entidad.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");
				if(attDoc.getValues()!=null && !attDoc.getValues().isEmpty()){
					int cant = attDoc.getValues().size();
					// Attached values are removed from the highest index down, then the attribute
					// is cleared and the entity persisted a second time.
					for(int i=cant;i>=0;i--){
						attDoc.removeValue(i);
					}
				}
				attDoc.clear();
				entidad.persist(aac.getCurrentUser().getLogin());
			}
			else				
			{
				// Without an office for the user the call stops with
				// MSG_ERROR_OBTENER_OFICINA_DESTINO_PASE. By then type and text are set but
				// nothing has been persisted.
				throw new BusClassException(
				new MensajeDAO().obtenerMensajePorCodigo(
				"MSG_ERROR_OBTENER_OFICINA_DESTINO_PASE", aac));			
			}
			
	}
	
    /**
     * Delegates to ExpedientesDao and adds no behavior of its own.
     */
    public int getNroEntidadByNroExp(Connection conn, String pNroExpediente, int envId) throws BusClassException{
        ExpedientesDao expDao = new ExpedientesDao();
        return expDao.getNroEntidadByNroExp(conn, pNroExpediente,envId);
    }
    /**
     * Builds the expediente number from the EXP_ID_* fields of aac's current entity. A typed
     * sequence, or type manual, is validated: manual against the UE's starting year and number,
     * externo against this inciso and the current year, and any against existing numbers, while
     * reserva consumes the reservation. Otherwise the next sequence for year and UE comes from
     * ExpedientesDao. synchronized locks only this helper instance.
     */
    public synchronized String getNroExpediente(ApiaAbstractClass aac, int envId) throws BusClassException, NumberFormatException, DogmaException {
        String nroExpediente = "";
        Connection conn = aac.getCurrentConnection();
        Entity ent = aac.getCurrentEntity();
        //obtener el str del nro expediente
        if (ent.getAttribute("EXP_ID_ANIO_STR").getValueAsString() != null &&
                !ent.getAttribute("EXP_ID_ANIO_STR").getValueAsString().equalsIgnoreCase("") &&
                !ent.getAttribute("EXP_ID_ANIO_STR").getValueAsString().equalsIgnoreCase("____")){
            //validamos el anio
            int anio = Integer.valueOf(ent.getAttribute("EXP_ID_ANIO_STR").getValueAsString());
            // The parsed year is copied to EXP_ANIO_STR. A non-numeric year has already thrown
            // NumberFormatException, which the method declares.
            ent.getAttribute("EXP_ANIO_STR").setValue(""+anio);
            //validamos el inciso
            String incStr = ent.getAttribute("EXP_ID_INCISO_STR").getValueAsString();
            // The inciso must be numeric and not the "____" mask, or MSG_ERROR_INCISO_INCORRECTO
            // is thrown at the end.
            if (incStr != null && !incStr.equalsIgnoreCase("") && Util.isNumeric(incStr)&& !incStr.equalsIgnoreCase("____")){
                int inciso = Integer.valueOf(ent.getAttribute("EXP_ID_INCISO_STR").getValueAsString());
                //validamos unidad ejecutora
                int ue = 1;
                try{
                    // The UE text may have at most three characters, and empty or non-numeric text
                    // becomes MSG_ERROR_UE_VACIA. For example, "0012" is rejected for its length,
                    // while "12" gives ue 12.
                    if (ent.getAttribute("EXP_ID_UE_STR").getValueAsString().length() > 3)
                        throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_TAM_MAX_DIGITOS_UE" ,aac));
                    ue = Integer.valueOf(ent.getAttribute("EXP_ID_UE_STR").getValueAsString());
                }catch (BusClassException e) {
                    //exception custom puede lanzar aqui
                    throw e;
                }catch(Exception e){
                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_UE_VACIA" ,aac));
                }
                //validamos nro secuencia
                String sec = ent.getAttribute("EXP_ID_SEC_STR").getValueAsString();
                //obtenemos los parametros
                String expresionNro="";
                try {
                    // The number pattern comes from configuration, and a failure to read it stops
                    // generation.
                    expresionNro = ConfigurationManager.getExpNumeroTramite(envId,aac.getCurrentLanguageId(), false);
                } catch (Exception e) {
                    LogDocumentum.error(e.getMessage(), e);
                    throw new BusClassException(e);
                }
                String tipo = ent.getAttribute("EXP_ID_TIPO_STR").getValueAsString();
                // A typed sequence, or type manual even with an empty sequence, takes the
                // validation path. For manual with empty text, parsing then fails with
                // MSG_ERROR_NRO_EXPEDIENTE_VACIO.
                if ((!"".equals(sec) && sec != null) || (tipo.equals("manual"))){
                    int secuencial;
                    try{
                        secuencial = Integer.valueOf(sec);
                    }catch (Exception e) {
                        throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NRO_EXPEDIENTE_VACIO" ,aac));
                    }
                    // Zero and negative sequences are rejected with
                    // MSG_ERROR_CORRELATIVO_NEGATIVO.
                    if (secuencial > 0){
                        //generamos nro expediente
                        nroExpediente = generarNroExpediente(aac, anio, inciso, ue, secuencial, expresionNro, ent);
                        if (tipo.equals("manual")){
                            // For manual numbers, the UE id is looked up by its code. The last
                            // matching row wins, and idUE stays 0.0 when nothing matches.
                            String sql = SQL.SQL_OBTENER_ID_UE_POR_CODIGO;
                            PreparedStatement ps = null;
                            ResultSet rs = null;
                            Double idUE = 0.0;
                            try{
                                ps = StatementFactory.getStatement(conn,sql,true);
                                ps.setString(1,ent.getAttribute("EXP_ID_UE_STR").getValueAsString() );
                                ps.setString(2, "UNIDAD_EJECUTORA");                                      
                                ps.setInt(3,aac.getCurrentEnvironmentId());
                                ps.setInt(4,aac.getCurrentEnvironmentId());
                                rs = ps.executeQuery();
                                while(rs.next()){
                                    int intInstancia = rs.getInt(1);
                                    idUE = new Double(Integer.valueOf(intInstancia).doubleValue());
                                }
                                rs.close();
                                ps.close();
                            } catch (SQLException e) {
                                e.printStackTrace();
                                throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ENCONTRAR_UNIDAD_EJECUTORA_ELEGIDA_TXT" ,aac));
                            } finally {
                                DBConnectionLocal.closeRecursos(ps, null, null, rs);
                            }

                            //SE VERIFICA EL INDICE INICIAL
                            int initSec = 0;
                            int initAnio = -1;
                            // A UE that was found must define both its starting number and
                            // starting year. Without a found UE, UE 1 uses the default starting
                            // year from configuration with a starting number of 0, and any other
                            // UE is rejected.
                            if (idUE > 0.0){//si la UE fue encontrada...
                                EntityDef entDef = aac.getEntityDef("UNIDAD_EJECUTORA");
                                Entity entUE = aac.getEntity(entDef.getPrefix(), idUE, entDef.getPosfix() );
                                Attribute indiceInic = entUE.getAttribute("UE_NUMERACION_INICIAL");
                                if (indiceInic.getValue() == null)
                                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_DEF_NUM_INICIAL_UNIDAD_EJECUTORA_ELEGIDA_TXT" ,aac));
                                else
                                    initSec = ((Double)indiceInic.getValue()).intValue();

                                Attribute anioInic = entUE.getAttribute("UE_ANIO_INICIAL");
                                if (anioInic.getValue() == null)
                                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_DEF_ANIO_INICIAL_UNIDAD_EJECUTORA_ELEGIDA_TXT" ,aac));
                                else
                                    initAnio = ((Double)anioInic.getValue()).intValue();
                            }else if (ue == 1){
                                //obtenemos el anio de UE por default...
                                initAnio  = ConfigurationManager.getInitExpYear(conn, aac.getCurrentEnvironmentId(),
                                        aac.getCurrentLanguageId(),
                                        false);
                            }else
                                throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_DEF_ANIO_INICIAL_UNIDAD_EJECUTORA_ELEGIDA_TXT" ,aac));

                            //ANIO PASADO
                            if (anio > initAnio )
                                throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ANIO_MAYOR_INICIAL" ,aac)+ " "+ initAnio);
                            //VERIFICAR SECUENCIA
                            if (anio == initAnio){
                                // Manual numbers must lie before the system's own numbering. A
                                // year after the starting year fails, and in the starting year the
                                // sequence must be below the starting number. With start year Y
                                // and starting number 500, year Y with 499 passes, year Y with 500
                                // fails, and earlier years pass with any sequence.
                                if (secuencial >= initSec)
                                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_SEC_MAYOR_INICIAL" ,aac)+ " "+initSec);
                            }
                        }
                        ExpedientesDao expDao = new ExpedientesDao();
                        // External numbers using this organism's inciso are rejected when the
                        // organism covers the whole inciso or when the UE exists locally. A year
                        // after the current calendar year is rejected too.
                        if (tipo.equals("externo")){
                            int thisInciso = Integer.valueOf(ConfigurationManager.getIncisoCode(aac.getCurrentEnvironmentId().intValue(), aac.getCurrentLanguageId().intValue(), false));
                            if (inciso == thisInciso){//mismo numero
                                //preguntrmo si el organsmo esta dentro de un organismo padre o abarca todo el inciso
                                if (ConfigurationManager.organismoAbarcaTodoElInciso(conn,aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(),false))
                                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_INCISO_IGUAL_ACTUAL" ,aac));
                                //existe Unidad ejecutora
                                boolean existeUEParaDependencia = false;
                                try{
                                    existeUEParaDependencia = expDao.existeUEPorNumero(aac.getCurrentConnection(), envId, ue + "");
                                }catch(SQLException sqe){
                                    throw new BusClassException(sqe);
                                }
                                if (existeUEParaDependencia)
                                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_INCISO_IGUAL_ACTUAL_UE_EXISTE_EN_SISTEMA_TXT" ,aac));
                            }
                            //anio futuro!
                            GregorianCalendar calendar = new GregorianCalendar();
                            int thisAnio = calendar.get(GregorianCalendar.YEAR);
                            if (anio > thisAnio)
                                throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ANIO_MAYOR_INICIAL" ,aac) + " "+ thisAnio);
                        }
                        //anio y número no existe en el sistema.
                        try {
                            // Every typed number, whatever its type, must not already exist, and
                            // database errors become MSG_ERROR_CONEXION_BD.
                            if (expDao.existeExpedientePorNumero(aac.getCurrentConnection(),envId, nroExpediente))
                                throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_EXISTE_EXP_CON_ESA_NUMERACION" ,aac));
                        } catch(SQLException sql) {
                            throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_CONEXION_BD" ,aac),sql);
                        }
                        // A reserva number is checked and marked as used by procesarReserva.
                        if (tipo.equals("reserva"))
                            procesarReserva(aac,nroExpediente);
                    }else{
                        throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_CORRELATIVO_NEGATIVO" ,aac));
                    }
                }else{
                    int secuencial;
                    try {
                        // The next sequence comes from a SQL Server-specific DAO call when that
                        // engine is configured, and from the generic call otherwise. Any failure
                        // is wrapped.
                        if (ApiaParameters.Database.isEngineSqlserver()){
                            secuencial = new ExpedientesDao().getNroExpedienteSQLSERVER(aac,conn, anio+"", ue);
                            LogDocumentum.debug("Devolvió secuencial:"+secuencial + " para usuario :"+aac.getCurrentUser().getLogin());
                        }
                        else{
                            secuencial = new ExpedientesDao().getNroExpediente(aac,conn, anio+"", ue);
                        }
                    } catch (Exception e) {
                        throw new BusClassException(e);

                    }
                    
                    nroExpediente = generarNroExpediente(aac, anio, inciso, ue, secuencial, expresionNro, ent);
                }
                return nroExpediente;
            }else{
                throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_INCISO_INCORRECTO" ,aac));
            }
        }else{
            throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ANIO_EXPEDIENTE_VACIO" ,aac));
        }
    }
    
    
    
    /**
     * Gets the sequence text from Functions.ponerCeros for the configured digit count, using 7
     * when the setting cannot be read. It stores that text in EXP_ID_SEC_STR and fills the
     * configured pattern by replacing the words anio, inciso, unidadEjecutora and secuencia.
     */
    public String generarNroExpediente(ApiaAbstractClass aac, int anio,
            int inciso, int ue, int secuencial, String expresionNro, Entity ent) throws BusClassException {
        String nroExpediente = "";
        int cantDigitosDelSecuenciador = 0;
                        
        try {
            cantDigitosDelSecuenciador = new Integer(ConfigurationManager.getNumDigitsSecNroExp(aac.getCurrentEnvironmentId().intValue(), aac.getCurrentLanguageId().intValue(), false)).intValue();
        } catch (Exception e) {
            cantDigitosDelSecuenciador = 7;
        }
        String secCeros = new Functions().ponerCeros(secuencial+"", cantDigitosDelSecuenciador, "l");
        
        //reemplazamos el str por el secuencial "formateado" para la Base
        ent.getAttribute("EXP_ID_SEC_STR").setValue(secCeros);
        // Replacements are literal and cover every occurrence. For example, the pattern
        // "inciso-unidadEjecutora-anio-secuencia" with inciso 3 and UE 1 gives
        // "3-1-<year>-<sequence text>".
        nroExpediente = expresionNro.replace("anio", Integer.toString(anio))
        .replace("inciso", Integer.toString(inciso))
        .replace("unidadEjecutora", Integer.toString(ue))
        .replace("secuencia", secCeros);
        
        return nroExpediente;
    }  
    
    /**
     * Produces the same sequence text as generarNroExpediente without building a number or
     * touching an entity.
     */
    public String obenerSecuenciadorConDigitos(ApiaAbstractClass aac, int secuencial) throws BusClassException {
        int cantDigitosDelSecuenciador = 0;
                        
        try {
            cantDigitosDelSecuenciador = new Integer(ConfigurationManager.getNumDigitsSecNroExp(aac.getCurrentEnvironmentId().intValue(), aac.getCurrentLanguageId().intValue(), false)).intValue();
        } catch (Exception e) {
            cantDigitosDelSecuenciador = 7;
        }
        String secCeros = new Functions().ponerCeros(secuencial+"", cantDigitosDelSecuenciador, "l");
        
                
        return secCeros;
    }
    /**
     * Overload that reads the pattern itself and leaves EXP_ID_SEC_STR untouched. A failure
     * reading the pattern is logged and wrapped.
     */
    public String generarNroExpediente(ApiaAbstractClass aac, int anio,
            int inciso, int ue, int secuencial) throws BusClassException {
        String nroExpediente = "";
        int cantDigitosDelSecuenciador = 0;
        //obtenemos los parametros
        String expresionNro;
        try {
            expresionNro = ConfigurationManager.getExpNumeroTramite(aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId(), false);
        } catch (Exception e) {
        	LogDocumentum.error(e.getMessage(), e);
            throw new BusClassException(e);
        }
        try {
            cantDigitosDelSecuenciador = new Integer(ConfigurationManager.getNumDigitsSecNroExp(aac.getCurrentEnvironmentId().intValue(), aac.getCurrentLanguageId().intValue(), false)).intValue();
        } catch (Exception e) {
            cantDigitosDelSecuenciador = 7;
        }
        String secCeros = new Functions().ponerCeros(secuencial+"", cantDigitosDelSecuenciador, "l");
        nroExpediente = expresionNro.replace("anio", Integer.toString(anio))
        .replace("inciso", Integer.toString(inciso))
        .replace("unidadEjecutora", Integer.toString(ue))
        .replace("secuencia", secCeros);
        return nroExpediente;
    }  
    /**
     * Scans every office and UE pair of the environment. It returns the UE of the first row whose
     * oficina equals the argument exactly, or "1" when none matches. Any error is rethrown as
     * SQLException.
     */
    public String calcularUnidadEjecutora(Connection conn, String oficina,int envId) throws SQLException{
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        try{
            sql = SQL.SQL_OBTENER_UE_POR_NOMBRE_ENTIDAD;
            pst = conn.prepareStatement(sql);
            pst.setInt(1, envId);//2do campo...esta puesto dos veces!
            pst.setInt(2, envId);
            rst = pst.executeQuery();
            // Matching is done in Java on every returned row, so the first equal office wins.
            while (rst.next()){
                if (oficina.equals(rst.getString("oficina")))
                    return rst.getString("ue");
            }
        }catch(Exception ex){
            throw new SQLException(ex);
        }finally{
            DBConnectionLocal.closeRecursos(pst,null, null, rst);
        }
        return "1";
    }
    /**
     * This getter and the ones that follow delegate to ExpedientesDao. The Hashtable getters are
     * keyed by file name, which is how getFIEEExpediente and the foliado builders look files up.
     */
    public String getActuacion(String nroExp, String nameArchivo) throws Exception {
        ExpedientesDao expDao = new ExpedientesDao();
        return expDao.getActuacion(nroExp, nameArchivo);
    }
    public String getFile(String nroExp, String nameArchivo, int envId) throws Exception {
        ExpedientesDao expDao = new ExpedientesDao();
        return expDao.getFile(nroExp, nameArchivo, envId);
    }
    public String getFile(Connection conn, String nroExp, String nameArchivo, int envId) throws Exception {
        ExpedientesDao expDao = new ExpedientesDao();
        return expDao.getFile(conn,nroExp, nameArchivo, envId);
    }
    public String getFilePaseMasivo(String nroExp, String nameArchivo, int envId) throws Exception{
        ExpedientesDao expDao = new ExpedientesDao();
        return expDao.getFilePaseMasivo(nroExp, nameArchivo, envId);
    }
    public String getFileRecepcion(String nroExp, String nameArchivo, int envId) throws Exception{
        ExpedientesDao expDao = new ExpedientesDao();
        return expDao.getFileRecepcion(nroExp, nameArchivo, envId);
    }
    public Hashtable<String,String> getFilesActuaciones(int langId,int envId, String nroExp, int contadorDownload) throws Exception{
        ExpedientesDao expDao = new ExpedientesDao();
        return expDao.getFilesActuaciones(langId,envId, nroExp, contadorDownload);
    }
    
    public Hashtable<String,String> getFilesFIEE(String nroExp ,int envId, int contadorDownload) throws Exception{
        ExpedientesDao expDao = new ExpedientesDao();
        return expDao.getFilesFIEE(nroExp,envId,contadorDownload);
    }
    public Hashtable<String,String> getFilesCaratula(String nroExp,int envId, int contador) throws Exception{
        ExpedientesDao expDao = new ExpedientesDao();
        return expDao.getFilesCaratula(nroExp,envId,contador);
    }
    /**
     * Returns the holder description in upper case. Ids from TPO_TITULAR_DESDE upward come from
     * cargarDescTitular, and lower ids from ATT_VALUE_1 of ENT_TTIT. An empty id returns "".
     */
    public String obtenerDescTitular(ApiaAbstractClass pAAC, String pNomAttTitular,
            Entity pEntidad) throws BusClassException {
        Connection conn = null;
        try {
            conn = pAAC.getCurrentConnection();
            Util oUtil = new Util();
            
            String strIdTitular = pEntidad.getAttribute(pNomAttTitular).getValueAsString();
            String strDescTitular = "";
            int intIdTitular = 0;
            
            if (!strIdTitular.equalsIgnoreCase("")) {
                
                // formatearStringNumerico normalizes the stored text before Integer.valueOf.
                strIdTitular = oUtil.formatearStringNumerico(strIdTitular);
                intIdTitular = Integer.valueOf(strIdTitular).intValue();
                
                if (intIdTitular >= Integer.valueOf(Values.TPO_TITULAR_DESDE).intValue()) {
                    strDescTitular = oUtil.cargarDescTitular(conn, intIdTitular);
                } else {
                    strDescTitular = oUtil.getValueEntity(conn, "ENT_TTIT", intIdTitular, "ATT_VALUE_1", pAAC.getCurrentEnvironmentId());
                }
                
            }
            
            return strDescTitular.toUpperCase();
            
        } catch (BusClassException e) {
            throw e;
        } catch (Exception ex) {
            throw new BusClassException(ex);
        }
    }
    
    /**
     * The sub-holder description depends on the holder. From TPO_TITULAR_DESDE upward,
     * cargarDescSubTitular resolves it. Below that, ATT_VALUE_2 of the holder in ENT_TTIT gives a
     * prefix that selects the lookup. An empty holder counts as id 0.
     */
    public String obtenerDescSubTitular(ApiaAbstractClass pAAC, String pNomAttTitular,
            String pNomAttSubTitular, Entity pEntidad) throws BusClassException {
        Connection conn = null;
        try {
            conn = pAAC.getCurrentConnection();
            Util oUtil = new Util();
            
            String strIdTitular = pEntidad.getAttribute(pNomAttTitular).getValueAsString();
            String strIdSubTitular = pEntidad.getAttribute(pNomAttSubTitular).getValueAsString();
            String strDescSubTitular = "";
            strIdSubTitular = oUtil.formatearStringNumerico(strIdSubTitular);
            
            int intIdTitular = 0;
            if (!strIdTitular.equalsIgnoreCase("")) {
                
                strIdTitular = oUtil.formatearStringNumerico(strIdTitular);
                intIdTitular = Integer.valueOf(strIdTitular).intValue();
                
            }
            
            if (!strIdSubTitular.equalsIgnoreCase("")) {
                String intIdSubTitular = strIdSubTitular;
                if (intIdTitular >= Integer.valueOf(Values.TPO_TITULAR_DESDE).intValue()) {
                    strDescSubTitular = oUtil.cargarDescSubTitular(conn, intIdTitular, intIdSubTitular);
                } else {
                    String strPrefijo = oUtil.getValueEntity(conn, "ENT_TTIT", intIdTitular, "ATT_VALUE_2", pAAC.getCurrentEnvironmentId()) ;
                    if (strPrefijo != null && !strPrefijo.equalsIgnoreCase("")) {
                        // Without a BD_ prefix, the sub-holder text must contain the prefix, and
                        // the number after it is an instance of the entity named by the prefix in
                        // upper case. For example, prefix "pfx" and sub-holder "pfx17" read
                        // ATT_VALUE_1 of PFX instance 17.
                        if (!strPrefijo.startsWith("BD_")) {
                            if (strIdSubTitular.contains(strPrefijo)){
                                // The prefix is used as a split pattern, and element 1 is the text
                                // right after its first occurrence.
                                int nro = Integer.valueOf(strIdSubTitular.split(strPrefijo)[1]).intValue();
                                strDescSubTitular = oUtil.getValueEntity(conn, strPrefijo.toUpperCase(), nro, "ATT_VALUE_1",pAAC.getCurrentEnvironmentId());
                            }
                        } else {
                            // A BD_ prefix resolves the sub-holder through cargarNomFuncionario,
                            // using the expediente number of pEntidad.
                            String numExpediente = pEntidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
                            strDescSubTitular = oUtil.cargarNomFuncionario(conn, intIdSubTitular, numExpediente);
                        }
                    }
                }
            }
            
            return strDescSubTitular.toUpperCase();
            
        } catch (BusClassException e) {
            throw e;
        } catch (Exception ex) {
        	ex.printStackTrace();
            throw new BusClassException(ex);
        }
    }
    
    /**
     * Row-indexed variant for multi-value attributes. It only resolves BD_ prefixes, and it reads
     * the expediente number from aac's current entity, so other prefixes give "".
     */
    public String obtenerDescSubTitular(ApiaAbstractClass pAAC, String pNomAttTitular,
            String pNomAttSubTitular, Entity pEntidad, int pos) throws BusClassException {
        Connection conn = null;
        try {
            conn = pAAC.getCurrentConnection();
            Util oUtil = new Util();
            
            String strIdTitular = pEntidad.getAttribute(pNomAttTitular).getValueAsString(pos);
            String strIdSubTitular = pEntidad.getAttribute(pNomAttSubTitular).getValueAsString(pos);
            String strDescSubTitular = "";
            strIdSubTitular = oUtil.formatearStringNumerico(strIdSubTitular);
            
            int intIdTitular = 0;
            if (!strIdTitular.equalsIgnoreCase("")) {
                
                strIdTitular = oUtil.formatearStringNumerico(strIdTitular);
                intIdTitular = Integer.valueOf(strIdTitular).intValue();
                
            }
            
            if (!strIdSubTitular.equalsIgnoreCase("")) {
                String intIdSubTitular = strIdSubTitular;
                if (intIdTitular >= Integer.valueOf(Values.TPO_TITULAR_DESDE).intValue()) {
                    strDescSubTitular = oUtil.cargarDescSubTitular(conn, intIdTitular, intIdSubTitular);
                } else {
                    String strPrefijo = oUtil.getValueEntity(conn, "ENT_TTIT", intIdTitular, "ATT_VALUE_2", pAAC.getCurrentEnvironmentId()) ;
                    // An empty prefix, or one without BD_, leaves the description empty.
                    if (!strPrefijo.equalsIgnoreCase("") && strPrefijo.startsWith("BD_")) {
                        String numExpediente = pAAC.getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
                        strDescSubTitular = oUtil.cargarNomFuncionario(conn, intIdSubTitular, numExpediente);
                    }
                }
            }
            
            return strDescSubTitular.toUpperCase();
            
        } catch (BusClassException e) {
            throw e;
        } catch (Exception ex) {
            throw new BusClassException(ex);
        }
    }
    

	/**
	 * Returns the path stored under "FIEE-<nro>.fiee" among the FIEE files, or null when there is
	 * no such entry.
	 */
	public String getFIEEExpediente(String nroExpediente, int envId, int contadorDownload) throws Exception {
		Hashtable<String, String> hashtable = new HelperExpedientes().getFilesFIEE(nroExpediente, envId, contadorDownload);
		String nombreArchivo = new StringBuilder("FIEE-").append(nroExpediente).append(".fiee").toString();

		String path = null;
		if (hashtable.containsKey(nombreArchivo)) {
			path = hashtable.get(nombreArchivo);
		}

		return path;
	}

	/**
	 * Builds one foliated PDF of an expediente for usr. Candidate files carry contador as a name
	 * prefix, and only names that getFilesActuaciones knows are used. For a confidential
	 * expediente every listed file is taken. Otherwise the caratula and the actuaciones are taken,
	 * with the censored copy used for confidential actuaciones the user may not see. Barcodes are
	 * added when configured, the files are concatenated, and "" is returned when no file
	 * qualifies.
	 */
	public String getFoliadoExpediente(int langId, int envId, String nroExpediente, String usr, String nivelAcceso, int contador) throws Exception {
		String pathArchivo = null;
		try {
			ArrayList<String> arr = new Helper().obtenerArchivosDeActuacionesDelExpediente(nroExpediente, usr, envId, nivelAcceso, contador);
			Hashtable<String, String> hashtable = new HelperExpedientes().getFilesActuaciones(langId, envId, nroExpediente, contador);
			ExpedientesDao ed = new ExpedientesDao();
			Util util = new Util();
			ArrayList<Object> arrFiles = new ArrayList<Object>();

			// In a confidential expediente, every known file is included, even confidential
			// actuaciones, because the access filter comes from nivelAcceso in the helper call
			// above.
			if(esExpedienteConfidencial(nroExpediente, envId)) {
				for (int i = 0; i < arr.size(); i++) {
					if (hashtable.containsKey(util.getNombreArchivo(arr.get(i)))) {
						arrFiles.add(arr.get(i));

						// The caratula is recognized by contador followed by "Caratula-", for
						// example "3Caratula-…" for contador 3. The classification summary and the
						// physical documentation page are inserted right after it when they apply.
						if(util.getNombreArchivo(arr.get(i)).startsWith(new StringBuilder(String.valueOf(contador)).append("Caratula-").toString())) {
							//Se agrega al final resumen clasificacion
							if(ed.tieneResumenClasificacion(nroExpediente, envId)) {
								arrFiles.add(new StringBuilder(String.valueOf(Parameters.TMP_FILE_STORAGE)).append("/").append(contador).append(Values.EXP_NOMBRE_RESUMEN_CLASIFICACION).append(Values.EXP_NOMBRE_SEPARADOR)
										.append(nroExpediente).append(".pdf").toString());
							}

							//Se agrega al final info hoja 2
							if(ed.tieneDocFisicaHis(nroExpediente, envId) && ed.tieneDocumentoGenerado(nroExpediente, envId)) {
								arrFiles.add(new StringBuilder(String.valueOf(Parameters.TMP_FILE_STORAGE)).append("/").append(contador).append(Values.EXP_NOMBRE_RESUMEN_DOC_FISICA).append(Values.EXP_NOMBRE_SEPARADOR)
										.append(nroExpediente).append(".pdf").toString());
								LogDocumentum.debug(new StringBuilder("Agregando tieneDocFisicaHis: ").append(Parameters.TMP_FILE_STORAGE).append("/").append(contador).append(Values.EXP_NOMBRE_RESUMEN_DOC_FISICA).append(Values.EXP_NOMBRE_SEPARADOR)
										.append(nroExpediente).append(".pdf").append("-").append(usr).toString());
							}
						}
					}
				}
			}else {
				for (int i = 0; i < arr.size(); i++) {
					if (hashtable.containsKey(util.getNombreArchivo(arr.get(i)))) {
						//el expediente no es confidencial
						//si la actuacion es confidencial y el usuario no puede verla, se agrega la version censurada (terminada en -CONFIDENCIAL)
						if(util.getNombreArchivo(arr.get(i)).startsWith(new StringBuilder(String.valueOf(contador)).append("Caratula-").toString())) {
							arrFiles.add(arr.get(i));
							//Se agrega al final resumen clasificacion
							if(new ExpedientesDao().tieneResumenSegundaHoja(nroExpediente, envId, langId)) {
								arrFiles.add(new StringBuilder(String.valueOf(Parameters.TMP_FILE_STORAGE)).append("/").append(contador).append(Values.EXP_NOMBRE_RESUMEN_CLASIFICACION).append(Values.EXP_NOMBRE_SEPARADOR).append(nroExpediente).append(".pdf").toString());
							}

							//Se agrega al final info hoja 2
							if(ed.tieneDocFisicaHis(nroExpediente, envId) && ed.tieneDocumentoGenerado(nroExpediente, envId)) {
								arrFiles.add(new StringBuilder(String.valueOf(Parameters.TMP_FILE_STORAGE)).append("/").append(contador).append(Values.EXP_NOMBRE_RESUMEN_DOC_FISICA).append(Values.EXP_NOMBRE_SEPARADOR)
										.append(nroExpediente).append(".pdf").toString());
								LogDocumentum.debug(new StringBuilder("Agregando tieneDocFisicaHis: ").append(Parameters.TMP_FILE_STORAGE).append("/").append(contador).append(Values.EXP_NOMBRE_RESUMEN_DOC_FISICA).append(Values.EXP_NOMBRE_SEPARADOR)
										.append(nroExpediente).append(".pdf").append("-").append(usr).toString());
							}
						} else if(util.getNombreArchivo(arr.get(i)).startsWith(new StringBuilder(String.valueOf(contador)).append("Actuacion-").toString())) {
							// The actuacion number is the text after "<contador>Actuacion-" up to
							// the next dash. For example, "3Actuacion-12-X.pdf" with contador 3
							// gives "12". Files that are neither caratula nor actuacion are left
							// out in this branch.
							String numero = util.getNombreArchivo(arr.get(i)).replace(String.valueOf(contador) + "Actuacion-", "").split("-")[0];
							// Only actuaciones whose conf value is "2" go through the per-user
							// visibility check.
							if (esConfidencialActuacion(nroExpediente, numero, envId)) { // Entra si la actuacion tiene conf=2

								// puedeVerActuacion grants access by classification or, when the
								// actuacion has no classification, by membership in
								// VIRTUAL_CONFIDENCIAL.
								if(puedeVerActuacion(numero, usr, nroExpediente, envId)) {
									//Entra si el usuario puede ver la actuacion
									arrFiles.add(arr.get(i));
								} else {

									// When the user may not see the actuacion, the censored copy
									// is used instead. The separator and the CONFIDENCIAL suffix go
									// before the extension. A path already ending in that
									// suffix is kept as is, so the suffix is never appended twice.
									if(!arr.get(i).endsWith(Values.EXP_NOMBRE_SEPARADOR + Values.EXP_NOMBRE_CONFIDENCIAL + Values.EXP_NOMBRE_EXTENCION)) {
										// Se agrega el nombre del archivo censurado en lugar del original
										arrFiles.add(arr.get(i).replace(Values.EXP_NOMBRE_EXTENCION, Values.EXP_NOMBRE_SEPARADOR+Values.EXP_NOMBRE_CONFIDENCIAL+Values.EXP_NOMBRE_EXTENCION));
									} else {
										//El archivo ya es el censurado
										arrFiles.add(arr.get(i));
									}
								}
							} else { // Actuacion no confidencial
								// Non-confidential actuaciones are always included.
								arrFiles.add(arr.get(i));
							}
						}
					} // fin if
				} // fin for
			}

			// From here on the number uses name separators, and both the barcode step and the
			// output name receive that form.
			nroExpediente = nroExpediente.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
			String nombreArchivo = new StringBuilder(String.valueOf(Values.EXP_NOMBRE_FOLIADO)).append(Values.EXP_NOMBRE_SEPARADOR)
					.append(nroExpediente).append(Values.EXP_NOMBRE_EXTENCION).toString();
			pathArchivo = new StringBuilder(String.valueOf(Parameters.TMP_FILE_STORAGE)).append(File.separator).append(contador).append(nombreArchivo).toString();

			// With nothing selected, no file is written and "" is returned.
			if(arrFiles.size() != 0){
				PDFFactory pdffactory = new PDFFactory();
				arrFiles = agregarBarcodeArchivosExpediente(nroExpediente, arrFiles, envId, langId, pdffactory);
				pdffactory.concatPdf(arrFiles, pathArchivo, false, langId, envId, nroExpediente);
			}else{
				pathArchivo = "";
			}

			//borrar los archivos tmp del expediente descargado
			for (String tempArch : arr) {
				// The downloaded originals in arr are deleted after concatenation. Summary pages
				// and censored copies are added by path only, so they are not part of arr.
				util.borrarArchivo(tempArch);
			}
		} catch (BusClassException e) {
			throw e;
		} catch (Exception e) {
			throw new Exception(e);
		}

		return pathArchivo;
	}

	/**
	 * Like getFoliadoExpediente without the confidentiality checks, but it stops after the
	 * caratula when nroAct is "0", or after the first file starting with
	 * "<contador>Actuacion-<nroAct>". Output goes to DOCUMENT_STORAGE. With caratula and
	 * actuaciones 1, 2 and 3 and nroAct "2", the result holds the caratula and its summaries, then
	 * actuaciones 1 and 2.
	 */
	public String getFoliadoExpedienteHastaActuacion(int langId, int envId, String nroExpediente, String usr, String nroAct, int contador) throws Exception {
		String pathArchivo = null;
		try {
			String nivelAcceso = new String();
			ArrayList<String> arr = new Helper().obtenerArchivosDeActuacionesDelExpediente(nroExpediente, usr, envId, nivelAcceso, contador);
			Hashtable<String, String> hashtable = new HelperExpedientes().getFilesActuaciones(langId, envId, nroExpediente, contador);
			ExpedientesDao ed = new ExpedientesDao();
			Util util = new Util();
			ArrayList<Object> arrFiles = new ArrayList<Object>();
			// Once termino is set, later files are skipped, but the file that set it is already
			// included.
			boolean termino = false;

			for (int i = 0; i < arr.size(); i++) {
				if (hashtable.containsKey(util.getNombreArchivo(arr.get(i)))) {
					if(!termino) {
						arrFiles.add(arr.get(i));

						if(util.getNombreArchivo(arr.get(i)).startsWith(new StringBuilder(String.valueOf(contador)).append("Caratula-").toString())) {
							// When nroAct is "0" the summary pages are still added after the
							// caratula before the cut.
							if(nroAct.equals("0")) {
								termino = true;
							}

							//Se agrega al final resumen clasificacion
							if(ed.tieneResumenClasificacion(nroExpediente, envId)) {
								arrFiles.add(new StringBuilder(String.valueOf(Parameters.TMP_FILE_STORAGE)).append("/").append(contador).append(Values.EXP_NOMBRE_RESUMEN_CLASIFICACION).append(Values.EXP_NOMBRE_SEPARADOR).append(nroExpediente).append(".pdf").toString());
							}

							//Se agrega al final info hoja 2
							if(ed.tieneDocFisicaHis(nroExpediente, envId) && ed.tieneDocumentoGenerado(nroExpediente, envId)) {
								arrFiles.add(new StringBuilder(String.valueOf(Parameters.TMP_FILE_STORAGE)).append("/").append(contador).append(Values.EXP_NOMBRE_RESUMEN_DOC_FISICA).append(Values.EXP_NOMBRE_SEPARADOR).append(nroExpediente).append(".pdf").toString());
							}

						} else if(util.getNombreArchivo(arr.get(i)).startsWith(new StringBuilder(String.valueOf(contador)).append("Actuacion-").append(nroAct).toString())) {
							// Matching is by name prefix, and the matched file is the last one
							// included.
							termino = true;
						}
					}
				}
			}

			nroExpediente = nroExpediente.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
			String nombreArchivo = new StringBuilder(String.valueOf(Values.EXP_NOMBRE_FOLIADO)).append(Values.EXP_NOMBRE_SEPARADOR)
					.append(nroExpediente).append(Values.EXP_NOMBRE_EXTENCION).toString();
			// The output goes to DOCUMENT_STORAGE under the same name that getFoliadoExpediente
			// uses in TMP_FILE_STORAGE.
			pathArchivo = new StringBuilder(String.valueOf(Parameters.DOCUMENT_STORAGE)).append(File.separator).append(nombreArchivo).toString();

			if(arrFiles.size() != 0){
				PDFFactory pdffactory = new PDFFactory();
				arrFiles = agregarBarcodeArchivosExpediente(nroExpediente, arrFiles, envId, langId, pdffactory);
				pdffactory.concatPdf(arrFiles, pathArchivo, false, langId, envId, nroExpediente);
			}else{
				pathArchivo = "";
			}

			//borrar los archivos tmp del expediente descargado
			for (String tempArch : arr) {
				util.borrarArchivo(tempArch);
			}
		} catch (BusClassException e) {
			throw e;
		} catch (Exception e) {
			throw new Exception(e);
		}

		return pathArchivo;
	}

	/**
	 * Agrega un barcode con información del expediente a los archivos del foliado que sean actuaciones
	 * @return la lista de archivos, con los de actuaciones reemplazados por su version con barcode
	 * @throws BusClassException
	 */
	public ArrayList<Object> agregarBarcodeArchivosExpediente(String nroExpediente, ArrayList<Object> arrFiles, int envId, int langId, PDFFactory pdffactory) throws BusClassException {
		// When the generar-barcode setting is "true", every path containing "Actuacion-" is
		// replaced by the path PDFFactory returns after stamping a barcode, and other paths pass
		// through in order. A configuration or history read error is logged and the loop
		// continues, with urlValidacion left at "<error>" or arrHistorial left null.
		String generarBarcode = null;
		String urlValidacion = "<error>";
		Digest d =new Digest();

		try {
			// Both settings are read in one try, so a failure on the first also skips the URL.
			generarBarcode = ConfigurationManager.getGenerarBarcode(envId, langId, false);
			urlValidacion = ConfigurationManager.obtenerURLValidacionBarCode(envId, langId, false);
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}

		ArrayList<Object> resultado = new ArrayList<Object>();

		HistorialActuacionDao oHAD = new HistorialActuacionDao();
		ArrayList<Historial> arrHistorial = null;
		try {
			arrHistorial = (ArrayList<Historial>) oHAD.obtenerHistorial(nroExpediente, envId, langId);
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		} catch (DogmaException sqle) {
			sqle.printStackTrace();
		}

		// A null arrFiles returns an empty list.
		for(int i=0; arrFiles != null && i<arrFiles.size(); i++){
			String pathArchivo = (String) arrFiles.get(i);
			if (generarBarcode!=null && generarBarcode.equals("true") && pathArchivo != null && pathArchivo.contains("Actuacion-")){
				// obtenerActuacionPorArchivoActuacion returns the actuacion number taken from the
				// file name.
				String actuacion = obtenerActuacionPorArchivoActuacion(pathArchivo, nroExpediente, arrHistorial);
				String usrActuacion = obtenerUsuarioPorArchivoActuacion(pathArchivo, nroExpediente, arrHistorial);
				// The plain text is "#VAR=<nro>#VAR=<actuacion>#VAR=<signer name>", and it is
				// encrypted by Digest.encrypt.
				String sinEncriptar = "#VAR="+nroExpediente+"#VAR="+actuacion+"#VAR="+usrActuacion;

				//Encriptar
				String parametrosEncriptados = null;
				try{
					parametrosEncriptados=d.encrypt(sinEncriptar);
				}catch(Exception e){
					LogDocumentum.debug("No se logro encriptar los parametros");
				}
				// The code is the validation URL followed by "param=" and the encrypted
				// parameters.
				String codigoEncriptado="<url>param=<param>".replace("<url>",urlValidacion).replace("<param>", parametrosEncriptados);
				resultado.add(pdffactory.agregarBarcodeAArchivo(nroExpediente, pathArchivo, envId, langId, urlValidacion, codigoEncriptado));
			}else{
				resultado.add((String) arrFiles.get(i));
			}
		}
		return resultado;
	}

	/**
	 * Obtiene el numero de actuacion a partir de un nombre de archivo de actuacion
	 * @return el numero de actuacion
	 * @throws BusClassException
	 */
	private String obtenerActuacionPorArchivoActuacion(String pathArchivo, String nroExpediente,
			ArrayList<Historial> arrHistorial) throws BusClassException {
		// Returns the number parsed from the file name, the text after "Actuacion-" up to the next
		// dash. A non-numeric part throws NumberFormatException from new Integer.
		String resultado = "empty";
		Util util= new Util();
		// A name without "Actuacion-" throws ArrayIndexOutOfBoundsException from the [1] access.
		String numero = util.getNombreArchivo(pathArchivo)
				.split("Actuacion-")[1].split("-")[0];
				int nroAct = new Integer(numero);
				//Buscar en arrHistorial el tipo de actuacion
				if (arrHistorial != null && arrHistorial.size() > nroAct) {
					Historial histAct = arrHistorial.get(nroAct);
					resultado=histAct.getStrTipoAct();
				}
				return numero;
	}

	/**
	 * Obtiene el nombre del usuario de la actuacion a partir de un nombre de un archivo de actuacion
	 * @return Nombre del usuario o "empty" si el arrHistorial no tiene la actuacion
	 * @throws BusClassException
	 */
	private String obtenerUsuarioPorArchivoActuacion(String pathArchivo, String nroExpediente,
			ArrayList<Historial> arrHistorial) throws BusClassException {
		// Returns the signer name of the history entry at the position equal to the actuacion
		// number, or "empty" when the history is null or too short. For example,
		// "Actuacion-2-X.pdf" reads arrHistorial.get(2).
		String resultado = "empty";
		Util util= new Util();
		String numero = util.getNombreArchivo(pathArchivo)
				.split("Actuacion-")[1].split("-")[0];
				int nroAct = new Integer(numero);
				//Buscar en arrHistorial el firmante de la actuacion
				if (arrHistorial != null && arrHistorial.size() > nroAct) {
					// The history list is indexed by actuacion number, so it must hold one entry
					// per row starting at row 0.
					Historial histAct = arrHistorial.get(nroAct);
					resultado=histAct.getStrNomFirmante();
				}
				return resultado;
	}

	/**
	 * Obtiene el id del usuario de la actuacion a partir de un nombre de un archivo de actuacion
	 * @return Id del usuario o "empty" si el arrHistorial no tiene la actuacion
	 * @throws BusClassException
	 */
	public String obtenerIdUsuarioPorArchivoActuacion(String pathArchivo, String nroExpediente,
			ArrayList<Historial> arrHistorial) throws BusClassException {
		// Same lookup as obtenerUsuarioPorArchivoActuacion, but it returns the signer's login from
		// getStrFirmante.
		String resultado = "empty";
		Util util= new Util();
		String numero = util.getNombreArchivo(pathArchivo)
				.split("Actuacion-")[1].split("-")[0];
				int nroAct = new Integer(numero);
				//Buscar en arrHistorial el firmante de la actuacion
				if (arrHistorial != null && arrHistorial.size() > nroAct) {
					Historial histAct = arrHistorial.get(nroAct);
					resultado=histAct.getStrFirmante();
				}
				return resultado;
	}

	/**
	 * Dice si la actuacion es confidencial
	 *
	 * @throws Exception
	 */
	private boolean esConfidencialActuacion(String nroExpediente, String numero, int envId) throws Exception {
		// Opens its own connection from DBManagerUtil, reads the conf column for the actuacion at
		// that index, and returns true only for "2". No row means false.
		DBConnection dbConn = null;
		Connection conn = null;
		String sql = SQL.SQL_ES_ACTUACION_CONFIDENCIAL_POR_INDICE;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExpediente);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			pst.setInt(4, Integer.valueOf(numero));
			pst.setInt(5, envId);
			rst = pst.executeQuery();

			String valor;
			// Returning inside try still runs the finally block, so both connections are released
			// on every path.
			if (!rst.next())
				return false;
			valor = rst.getString("conf");

			if(!valor.equals("2")) {
				return false;
			}
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			// The DBConnection and the local Connection are both closed here.
			if (dbConn != null)
				dbConn.close();

			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}

		return true;
	}

	/**
	 * Verifica si el usuario puede ver la actuación segun las reglas de clasificación de visibilidad
	 * @throws Exception
	 */
	private boolean puedeVerActuacion(String numero, String usr, String nroExpediente, int envId) throws Exception {
		// Reads every user and actuacion pair of the expediente's visibility classifications, and
		// returns true as soon as usr appears for this actuacion. When the actuacion appears in no
		// classification at all, membership in VIRTUAL_CONFIDENCIAL grants access. Otherwise it
		// returns false. With rows (u1, 3) and (u2, 3), u1 sees 3, u3 does not, and for actuacion
		// 4 u3 is judged by group.
		DBConnection dbConn = null;
		Connection conn = null;
		String sql = SQL.SQL_USUARIO_PUEDE_VER_ACTUACION;
		PreparedStatement pst = null;
		ResultSet rst = null;

		Boolean entro = false;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExpediente);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			pst.setInt(4, envId);
			pst.setString(5, nroExpediente);
			pst.setInt(6, envId);
			pst.setInt(7, envId);
			pst.setInt(8, envId);
			rst = pst.executeQuery();

			String usuario;
			String nroAct;

			// Rows for other actuaciones are read but only the matching number counts.
			while (rst.next()) {
				usuario = rst.getString("usu");
				nroAct = rst.getString("act");

				// entro records that the actuacion has at least one classification, which rules
				// out the group fallback.
				if(nroAct.equals(numero)) { //Agarra la clasificacion en que se encuentra dicha actuacion
					entro = true;
				}

				if(usuario.equals(usr) && numero.equals(nroAct)) {
					return true;
				}
			}

			if(!entro) {
				//Si no encontro clasificaciones para esa actuacion, se verifica el grupo VIRTUAL_CONFIDENCIAL
				ArrayList<Nodo> arr = new UtilidadesDao().getGroupsByUsrName(usr);
				// Group membership is matched by exact pool name.
				for (int i=0 ; i<arr.size(); i++) {
					if(arr.get(i).getPoolName().equals("VIRTUAL_CONFIDENCIAL")) {
						return true;
					}
				}
			}
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			if (dbConn != null)
				dbConn.close();

			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}

		return false;
	}

	/**
	 * Dice si el usuario actual pertenece a un grupo
	 *
	 * @param aac ApiaAbstractClass
	 * @param grupo Nombre del grupo
	 * @return true si el usuario pertenece al grupo, false de lo contrario
	 * @throws BusClassException
	 */
	public boolean perteneAGrupo(ApiaAbstractClass aac, String grupo) throws BusClassException {
		// Compares group names exactly, and a user without groups gives false.
		User usuarioActual = aac.getCurrentUser();

		ArrayList<Group> gruposDelUsuario = (ArrayList<Group>) usuarioActual.getGroups();
		if (gruposDelUsuario != null) {
			for (int z = 0; z < gruposDelUsuario.size(); z++) {
				if (gruposDelUsuario.get(z).getName().equals(grupo)) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	private boolean esExpedienteConfidencial(String nroExpediente, int envId) throws Exception {
		DBConnection dbConn = null;
		Connection conn = null;
		String sql = SQL.SQL_ES_EXPEDIENTE_CONFIDENCIAL;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExpediente);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			pst.setInt(4, envId);
			rst = pst.executeQuery();

			String valor;
			// No row means not confidential. Otherwise only a valor of "2" counts.
			if (!rst.next())
				return false;
			valor = rst.getString("valor");

			if(!valor.equals("2")) {
				return false;
			}
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			if (dbConn != null)
				dbConn.close();

			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}

		return true;
	}

	/**
	 * Variant driven by a list of visible actuacion numbers. Files are filtered by
	 * calcularArrConActuacionesQuePuedeVer, then by getFilesActuaciones, and concatenated into
	 * DOCUMENT_STORAGE without barcodes or summaries.
	 */
	public String getFoliadoExpediente(int langId, int envId, String nroExpediente, String usr, ArrayList<String> actuacionesQuePuedeVer, int contador) throws Exception {
		String pathArchivo = null;
		try {
			// A null nivelAcceso is passed, and visibility comes from actuacionesQuePuedeVer
			// instead.
			ArrayList<String> arr = new Helper().obtenerArchivosDeActuacionesDelExpediente(nroExpediente, usr, envId, null, contador);

			//agarrar de arr unicamente las actuaciones que puede ver
			arr = calcularArrConActuacionesQuePuedeVer(arr, actuacionesQuePuedeVer);

			// Only names present in this table are concatenated.
			Hashtable<String, String> hashtable = new HelperExpedientes().getFilesActuaciones(langId, envId, nroExpediente, contador);
			Util util = new Util();
			ArrayList<Object> arrFiles = new ArrayList<Object>();

			for (int i = 0; i < arr.size(); i++) {
				if (hashtable.containsKey(util.getNombreArchivo(arr.get(i)))) {
					arrFiles.add(arr.get(i));
				}
			}


			nroExpediente = nroExpediente.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
			String nombreArchivo = new StringBuilder(String.valueOf(Values.EXP_NOMBRE_FOLIADO)).append(Values.EXP_NOMBRE_SEPARADOR)
					.append(nroExpediente).append(Values.EXP_NOMBRE_EXTENCION).toString();
			// Shares its output path with getFoliadoExpedienteHastaActuacion, getCaratulas and
			// getCaratulaExpediente for the same expediente.
			pathArchivo = new StringBuilder(String.valueOf(Parameters.DOCUMENT_STORAGE)).append(File.separator).append(nombreArchivo).toString();

			if(arrFiles.size() != 0){
				PDFFactory pdffactory = new PDFFactory();
				pdffactory.concatPdf(arrFiles, pathArchivo, false, langId, envId, nroExpediente);
			}else{
				pathArchivo = "";
			}

			//borrar los archivos tmp del expediente descargado
			for (String tempArch : arr) {
				util.borrarArchivo(tempArch);
			}
		} catch (Exception e) {
			throw new Exception(e);
		}

		return pathArchivo;
	}

	// Deja las caratulas y solo las actuaciones que se pueden ver; si queda un archivo o ninguno devuelve la lista vacia
	private ArrayList<String> calcularArrConActuacionesQuePuedeVer(ArrayList<String> arr, ArrayList<String> actuacionesQuePuedeVer) {
		// Example: caratula plus actuaciones 1 and 2 with visible {"2"} keeps two files. With
		// visible {}, only the caratula would remain, and a single file is turned into an empty
		// list.
		ArrayList<String> nuevoArr = new ArrayList<String>();
		for(int i = 0; i < arr.size(); i++){
			if (arr.get(i).contains("Caratula-")){
				nuevoArr.add(arr.get(i));
			}
			if (arr.get(i).contains("Actuacion-")){
				// The number is the text after "Actuacion-" up to the next dash. A name without a
				// dash after it is dropped.
				String actuacion = arr.get(i).split("Actuacion-")[1];
				if (actuacion.contains("-")){
					actuacion = actuacion.split("-")[0];
					if (actuacionesQuePuedeVer.contains(actuacion)){
						nuevoArr.add(arr.get(i));
					}
				}
			}
		}
		// A result of zero or one file becomes an empty list, so no foliado is built from a
		// caratula alone.
		if (nuevoArr.size() <= 1){
			nuevoArr = new ArrayList<String>();
		}
		return nuevoArr;
	}

	/**
	 * Concatenates the caratula versions returned by Helper.obtenerVersionesCaratulas that
	 * getFilesActuaciones knows into the foliado path in DOCUMENT_STORAGE. It deletes the
	 * downloaded versions and returns "" when none qualifies.
	 */
	public String getCaratulas(int langId, int envId, String nroExpediente, String usr, int contador) throws Exception {
		try {
			Helper helper = new Helper();
			ArrayList<String> arr = helper.obtenerVersionesCaratulas(nroExpediente, usr, envId, contador);
			String nombreArchivo, pathArchivo;
			
			HelperExpedientes hExp = new HelperExpedientes();
			Hashtable<String, String> hashtable = hExp.getFilesActuaciones(langId, envId, nroExpediente, contador);
			Util util = new Util();
			ArrayList<Object> arrFiles = new ArrayList<Object>();
			for(int i = 0; i < arr.size(); i++){
				if (hashtable.containsKey(util.getNombreArchivo(arr.get(i)))){
					arrFiles.add(arr.get(i));
				}
			}
					
			nroExpediente = nroExpediente.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
			nombreArchivo = new StringBuilder(String.valueOf(Values.EXP_NOMBRE_FOLIADO))
					.append(Values.EXP_NOMBRE_SEPARADOR)
					.append(nroExpediente)
					.append(Values.EXP_NOMBRE_EXTENCION)
					.toString();
			pathArchivo = new StringBuilder(String.valueOf(Parameters.DOCUMENT_STORAGE))
					.append(File.separator)
					.append(nombreArchivo)
					.toString();
			
			if (arrFiles.size() != 0){			
				PDFFactory pdffactory = new PDFFactory();
				pdffactory.concatPdf(arrFiles, pathArchivo, false, langId, 
						envId, nroExpediente); // Generar un archivo PDF concatenando todos los PDF que se mandan.
			}else{
				pathArchivo = "";
			}
			// Every downloaded version is deleted, including the ones not concatenated.
			for(String tempArch : arr){
				util.borrarArchivo(tempArch);
				}
			return pathArchivo;
		}catch (Exception e) {
			throw new Exception(e);
		}
	}
	
	/**
	 * Same assembly as getCaratulas, but it starts from the actuacion files and keeps those that
	 * getFilesCaratula lists.
	 */
	public String getCaratulaExpediente(String nroExpediente, String usr, int langId,int envId,int contador) throws Exception {
		try {
			Helper helper = new Helper();
			ArrayList<String> arr = helper.obtenerArchivosDeActuacionesDelExpediente(nroExpediente, usr, envId, null, contador);
			String nombreArchivo, pathArchivo;
			
			HelperExpedientes hExp = new HelperExpedientes();
			// The caratula table decides which downloaded files qualify.
			Hashtable<String, String> hashtable = hExp.getFilesCaratula(nroExpediente, envId, contador);
			Util util = new Util();
			ArrayList<Object> arrFiles = new ArrayList<Object>();
			for(int i = 0; i < arr.size(); i++){
				if (hashtable.containsKey(util.getNombreArchivo(arr.get(i)))){
					arrFiles.add(arr.get(i));
				}
			}
					
			nroExpediente = nroExpediente.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
			nombreArchivo = new StringBuilder(String.valueOf(Values.EXP_NOMBRE_FOLIADO))
					.append(Values.EXP_NOMBRE_SEPARADOR)
					.append(nroExpediente)
					.append(Values.EXP_NOMBRE_EXTENCION)
					.toString();
			pathArchivo = new StringBuilder(String.valueOf(Parameters.DOCUMENT_STORAGE))
					.append(File.separator)
					.append(nombreArchivo)
					.toString();
			
			if (arrFiles.size() != 0){			
				PDFFactory pdffactory = new PDFFactory();
				pdffactory.concatPdf(arrFiles, pathArchivo, false, langId, 
						envId, nroExpediente); // Generar un archivo PDF concatenando todos los PDF que se mandan.
			}else{
				pathArchivo = "";
			}
			for(String tempArch : arr){
				util.borrarArchivo(tempArch);
				}
			return pathArchivo;
		}catch (Exception e) {
			throw new Exception(e);
		}
	}
	

	/**
	 * Nothing runs when the framework executes this class directly.
	 */
	@Override
	protected void executeClass() throws BusClassException {
	}
	
	/**
	 * Sets every linked child to ACTIVO and persists it. Unlike archiving, this goes one level
	 * only and writes no history row.
	 */
	public void cambiarEstadoExpedientesBalducadosArchivados(ApiaAbstractClass pAAC, Entity pEntMadre, Connection conn) throws BusClassException{

		ArrayList<String> nroExps;
		ExpedientesDao oExpDao = new ExpedientesDao();
		Iterator<String> ite;
		String strNomPro;
		String strNroAux;
		String strNomMasNum;
		String strNumPro;
		String strNroExp;
		
		try {
			// 1) Obtengo los nros de los expedientes vinculados
			nroExps = (ArrayList) oExpDao.expedientesVinculados(pEntMadre.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString(),
					conn, pAAC.getCurrentEnvironmentId());

			ite = nroExps.iterator();
			while ( ite.hasNext() ){
				strNroAux = ite.next();
				strNroExp = strNroAux;
				if ( !strNroExp.equalsIgnoreCase("")){

					// 2) Busco nombre del proceso y el numero
					strNomMasNum = oExpDao.obtenerNombreProceso(conn, strNroExp, pAAC
							.getCurrentEnvironmentId());
					// The process name and number come from the "##"-separated text of
					// obtenerNombreProceso.
					strNomPro = strNomMasNum.split("##")[0];
					strNumPro = strNomMasNum.split("##")[1];

					// 3) Obtengo el proceso hijo
					com.dogma.busClass.object.Process proHijo = pAAC.getProcess(strNomPro, Constantes.PRO_EXP_PRE,new Integer(strNumPro), null);

					// 4) Obtengo la entidad del proceso hijo
					Entity entHijo = proHijo.getEntity();
					
					//cambio el estado a activo
					entHijo.setStatus("ACTIVO");
					// Each child is persisted as soon as its status changes.
					entHijo.persist(pAAC.getCurrentUser().getLogin());
					
					
				}
			}
		} catch (BusClassException e) {
			throw e;
		} catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		} catch (Exception ex) {
			throw new BusClassException(ex);
		}
		
		}

	/**
	 * Returns NOMBRE for the login, or the login itself when no row matches, using a connection
	 * the method opens and closes itself.
	 */
	public String obtenerNombreDeUsuario(String usr) throws Exception{
		DBConnection dbConn = null;
		Connection conn = null;
		String sql = SQL.OBTENER_NOMBRE_USR;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = (new DBConnectionLocal().getDBConnectionLocal(dbConn));;			
			pst = conn.prepareStatement(sql);
			pst.setString(1, usr);
			rst = pst.executeQuery();
			// Only the first row is read.
			if (rst.next()){
				return rst.getString("NOMBRE");
			}else{
				return usr;
			}		
		} catch (Exception ex){
			throw new Exception(ex);
		} finally {
			if (dbConn != null)
				dbConn.close();
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}

	}

	
	/**
	 * True when the TIENE_ACORDONADOS query returns any row for the expediente and environment.
	 * The connection belongs to the caller.
	 */
	public boolean tieneAcordonados(Connection conn, String strExp2, int envId) throws BusClassException{
		String sql = SQL.TIENE_ACORDONADOS;
		PreparedStatement pst = null;
		ResultSet rst = null;
		FileOutputStream fos = null;
		try {
			pst = conn.prepareStatement(sql);
			pst.setString(1, strExp2);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			// A single row is enough, and the rows themselves are not read.
			if (rst.next()){
				return true;
			}else{
				return false;
		} 
		
		}catch (Exception ex)
			{
				ex.printStackTrace();
				throw new BusClassException(ex);
			} finally {
				DBConnectionLocal.closeRecursos(pst, null, null, rst);
			}
	}
	
	/**
	 * Recibo un nro de expediente hijo y verifico si tiene documentacion fisica y 
	 * no tiene elemento fisico ingresado (campo EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR)
	 * @param aac
	 * @param strExp2
	 * @return true/false
	 * @throws BusClassException
	 */
	public boolean hijoAcordonadoConElementoFisicoNoIngresado(ApiaAbstractClass aac,String strExp2) throws BusClassException{
		// Loads the child's process by number and inspects its entity.
		ExpedientesDao expDao =new ExpedientesDao();
		Entity entidadHijo =  expDao.getNroPrcesoByNroExp(aac, strExp2).getEntity();
		// Here the value "2" marks physical documentation, which differs from the "1" that the
		// history writers compare against.
		boolean tieneDocFisica =entidadHijo.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equals("2");
		if (tieneDocFisica) {
			// A null or empty list of accompanying elements means that nothing was entered.
			Collection  fkHijo = entidadHijo.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR").getValues();
			if(fkHijo==null || fkHijo.size()==0)
				return true;
		}
		return false;
	}
	
	/**
	 * Same query as tieneAcordonados, but it collects the hijo column of every row. This method
	 * passes conn to closeRecursos in finally.
	 */
	public ArrayList<String> obtenerAcordonados(Connection conn, String strExp2, int envId) throws Exception{
		String sql = SQL.TIENE_ACORDONADOS;
		PreparedStatement pst = null;
		ResultSet rst = null;
		FileOutputStream fos = null;
		ArrayList<String> acordonados = new ArrayList<String>(); 
		try {
			pst = conn.prepareStatement(sql);
			pst.setString(1, strExp2);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			// Returns the child numbers in query order, and an empty list when there are none.
			while (rst.next()){
				String hijo = rst.getString("hijo");
				acordonados.add(hijo);
			}
			return acordonados;		
		}catch (Exception ex)
			{
				throw new Exception(ex);
			} finally {
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}
	}
	

	/**
	 * These two remito getters delegate to ExpedientesDao.
	 */
	public String getFilesRemitos(String nroExp, int envId) throws Exception {
		ExpedientesDao dao = new ExpedientesDao();
		return dao.getFileRemito(nroExp, envId);
	}
	
	public String getFilesRemitosPaseMasivo(Integer nroPM, int envId) throws Exception {
		ExpedientesDao dao = new ExpedientesDao();
		return dao.getFileRemitoPaseMasivo(nroPM, envId);
	}

	/**
	 * busca los expedientes que tienen DOC FISICO y devuelve un array con los procesos de esos expedientes
	 * @param conn
	 * @param aac
	 * @return procesos de los expedientes con DOC FISICO
	 * @throws Exception
	 */
	public ArrayList<com.dogma.busClass.object.Process> obtenerExpedientesConDocFisico(Connection conn, ApiaAbstractClass aac) throws Exception{
		// Loads one process per row, as a PRO_EXP instance of pro_name with that number.
		String sql = SQL.OBTENER_EXPS_CON_DOC_FISICO;
		PreparedStatement pst = null;
		ResultSet rst = null;
		ArrayList<com.dogma.busClass.object.Process> p = new ArrayList<com.dogma.busClass.object.Process>(); 
		try {
			pst = conn.prepareStatement(sql);
			pst.setInt(1, aac.getCurrentEnvironmentId());
			rst = pst.executeQuery();
			com.dogma.busClass.object.Process pAct = null;
			while (rst.next()){
				int nroPro = rst.getInt("pro_inst_name_num");
				String proName = rst.getString("pro_name");
				// Each process is loaded while the result set is still open.
				pAct = aac.getProcess(proName, "PRO_EXP", Integer.valueOf(nroPro), null);
				
				p.add(pAct);
			}
			return p;	
		}catch (Exception ex)
			{
				throw new Exception(ex);
			} finally {
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}
	}

	/**
	 * Procesa una reserva
	 * @throws BusClassException 
	 */
	public void procesarReserva(ApiaAbstractClass aac,String nroExpediente) throws BusClassException{
		// Finds the ENT_RSV_NRO_RESERVADO entity that reserves nroExpediente and locates the
		// number's row in RSV_NRO_EXP_NUMERO_RESERVADO. Every other RSV_NRO_EXP_ attribute is read
		// at that same row. Availability and permission are checked, notifications are sent when
		// configured, and the row is marked as used.
		String sql = SQL.SQL_VERIFICA_NRO_RESERVADO;
		PreparedStatement pst = null;
		ResultSet rst = null;
		Entity entNroReservado = null;
		Integer busInstNum = null;
		String busInstPre = null;
		String usuarioActual="";
		Boolean permisoTodos;
		Boolean notificar;
		Collection<Object> nrosReservados;
		Connection conn = aac.getCurrentConnection();
		GregorianCalendar gCal = new GregorianCalendar();

		// The display name of the user, not the login, is recorded as the one who used the number.
		usuarioActual = aac.getCurrentUser().getName();
		try{
			pst = conn.prepareStatement(sql);
			pst.setInt(1, aac.getCurrentEnvironmentId());
			pst.setString(2, "ENT_RSV_NRO_RESERVADO");
			pst.setString(3, "RSV_NRO_EXP_NUMERO_RESERVADO");
			pst.setString(4, nroExpediente);
			rst = pst.executeQuery();
			// No matching reservation ends with MSG_RESERVA_NRO_NO_RESERVADO.
			if (rst.next()){
				busInstNum = rst.getInt("bus_ent_inst_name_num");
				busInstPre = rst.getString("bus_ent_inst_name_pre");
				// The reservation entity is loaded by the prefix and number found in the query.
				entNroReservado = aac.getEntity(busInstPre, busInstNum, null);
				nrosReservados = entNroReservado.getAttribute("RSV_NRO_EXP_NUMERO_RESERVADO").getValues();
				Collection<Object> disponibles = entNroReservado.getAttribute("RSV_NRO_EXP_DISPONIBLE").getValues();
				int indx= 0; 
				// indx ends at the row of the first value equal to the number.
				for (Object nroReservado : nrosReservados) {
					if (nroReservado.equals(nroExpediente)){
					 	break;
					}
						indx++;
				}
				
				// A row whose DISPONIBLE value is "false" has already been used.
				if ("false".equals(entNroReservado.getAttribute("RSV_NRO_EXP_DISPONIBLE").getValue(indx))){
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_RESERVA_NRO_NO_DISPONIBLE", aac));
				}
				
				// Unless the row is open to everyone, the user must belong to one of the pools
				// listed in RSV_NRO_EXP_PERM_GRUPOS.
				permisoTodos = "true".equals(entNroReservado.getAttribute("RSV_NRO_EXP_PERM_TODOS").getValue(indx));
				if (!permisoTodos){
					boolean tienePermiso = false;
					// The user's pool ids come from a query on the current login.
					Collection<Integer> gruposUsuarioActual = obtenerGruposUsuarioActual(aac);
					String grupos = (String) entNroReservado.getAttribute("RSV_NRO_EXP_PERM_GRUPOS").getValue(indx);
					if (grupos != null && !"".equals(grupos)){
						// The text holds "id;name;id;name" pairs. For example, "12;A;30;B" checks
						// pools 12 and 30, while a single element without ";" grants nothing.
						String[] notGruArr = grupos.split(";");
						if (notGruArr.length > 1){
							// i advances by two, so only the id positions are read.
							for (int i = 0; i < notGruArr.length; i++, i++) {
								Integer pool_Id = Integer.valueOf(notGruArr[i]);
								if (gruposUsuarioActual.contains(pool_Id)){
									tienePermiso = true;
									break;
								}
							}
						}
					}
					if (!tienePermiso)
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_RESERVA_NRO_NO_PERMISOS", aac));
				}
				
				// Notifications go by mail, by message or both, to the users of the pools in
				// RSV_NRO_EXP_NOT_GRUPOS.
				notificar = "true".equals(entNroReservado.getAttribute("RSV_NRO_EXP_NOTIFICAR").getValue(indx));
				if (notificar){
					boolean notPorMail, notPorMsg = false;
					notPorMail = "true".equals(entNroReservado.getAttribute("RSV_NRO_EXP_NOT_POR_MAIL").getValue(indx));
					notPorMsg = "true".equals(entNroReservado.getAttribute("RSV_NRO_EXP_NOT_POR_MSG").getValue(indx));
					String poolsANotificar = (String) entNroReservado.getAttribute("RSV_NRO_EXP_NOT_GRUPOS").getValue(indx);
					// The pool text uses the same "id;name" pairs as the permission list.
					Set<Integer> poolsSet = procesarStrGrupos(poolsANotificar);
					Integer lblSetId = Parameters.DEFAULT_LABEL_SET;
					Integer langId = Parameters.DEFAULT_LANG;
					NotificationVo notificationVo = crearNotificacion(aac.getCurrentEnvironmentId(),
							aac.getCurrentUser().getName(), nroExpediente, aac);
					Collection<User> users = new HelperNotificaciones().getUsers(aac, poolsSet);
					
					if (notPorMail){
						// Mail is sent from a separate EnvioDeEmails thread, so this call returns
						// without waiting for delivery.
						Thread thread = new EnvioDeEmails(users, notificationVo);
						thread.start();
					}
					if (notPorMsg){
						// Messages are sent through HelperNotificaciones on the current
						// connection.
						new HelperNotificaciones().sendNotificationMsg(conn, poolsSet, notificationVo);
					}
				}

				// The row is marked as used, with time and user, on the entity object. The entity
				// is not persisted by this method.
				entNroReservado.getAttribute("RSV_NRO_EXP_FECHA_UTILIZA").setValue(getFormattedDate(gCal, true), indx);
				entNroReservado.getAttribute("RSV_NRO_EXP_USUARIO_UTILIZA").setValue(usuarioActual, indx);
				entNroReservado.getAttribute("RSV_NRO_EXP_DISPONIBLE").setValue("false", indx);
			} else {
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_RESERVA_NRO_NO_RESERVADO", aac));	
			}		
		} catch (Exception ex) 	{
			// Every failure, including the reservation messages above, is wrapped in a new
			// BusClassException.
			throw new BusClassException(ex);
		} finally {
			// The current connection is passed to closeRecursos here.
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/**
	 * Reads "id;name" pairs into a set of pool ids. For example, "5;A;9;B" gives {5, 9}, and fewer
	 * than two elements give an empty set.
	 */
	private Set<Integer> procesarStrGrupos(String notGrupos) {
		Set<Integer> poolsId = new HashSet<Integer>();
		if (notGrupos != null && !"".equals(notGrupos)){
			String[] notGruArr = notGrupos.split(";");
			if (notGruArr.length > 1){
				String pool_Id="";
				String poolName="";
				// Each pass reads an id and the name after it, then skips past the name.
				for (int i = 0; i < notGruArr.length; i++) {
					pool_Id = notGruArr[i];
					poolName = notGruArr[i + 1];
					i++;
					poolsId.add(Integer.valueOf(pool_Id));
				}
			}
		}
		return poolsId;
	}

	private NotificationVo crearNotificacion(Integer envId, String usrActual, String nroExp, ApiaAbstractClass aac) throws BusClassException {
		// Builds a notification dated now with event "R", sync type 1 and the reservation message,
		// and with empty information text.
		GregorianCalendar gCal = new GregorianCalendar();
		NotificationVo notificationVo = new NotificationVo();
		notificationVo.setEntitySyncType(1);
		notificationVo.setEnvId(envId);
		notificationVo.setNotDate(gCal.getTime());
		notificationVo.setNotFrom(NotificationVo.NOTIFICATION_FROM_PROCESS);
		// Event "R" is the value set for every reservation notification.
		notificationVo.setNotEvent("R");
		notificationVo.setNotMessage(generarMensajeReserva(gCal, usrActual, nroExp, aac));
		notificationVo.setNotInformation(generarInformacionMensajeReserva());
		return notificationVo;
	}

	/**
	 * Always returns the empty string.
	 */
	private String generarInformacionMensajeReserva() {
		String info = "";		
		return info;
	}

	private String generarMensajeReserva(GregorianCalendar gCal, String usrName, String nroExp, ApiaAbstractClass aac) throws BusClassException {
		// Fills <USER>, <NRO_EXP> and <TIME> in the MSG_RESERVA_NOTIFICACION text, where the time
		// uses getFormattedDate with time.
		String mensaje = new MensajeDAO().obtenerMensajePorCodigo("MSG_RESERVA_NOTIFICACION", aac).
						replace("<USER>", usrName);	
			
		mensaje = mensaje.replace("<NRO_EXP>", nroExp);
		mensaje = mensaje.replace("<TIME>", getFormattedDate(gCal, true));
		return mensaje;
	}
	
	private String getFormattedDate(GregorianCalendar theDate, boolean withTime){
		// Formats the date as dd/MM/yyyy, then a space, then the time without zero padding. For
		// example, 9:05 prints as "9:5", and without time the result ends with a space.
		Integer year = theDate.get(Calendar.YEAR);
		// Calendar months start at 0, hence the +1.
		Integer month = theDate.get(Calendar.MONTH) + 1;
		Integer day = theDate.get(Calendar.DATE);
		String monthStr = month.toString();
		if (month < 10)
			monthStr = "0" + month;
		String dayStr = day.toString();
		if (day < 10)
			dayStr = "0" + day;
		String time = "";
		if (withTime){
			Integer hours = theDate.get(Calendar.HOUR_OF_DAY);
			Integer mins = theDate.get(Calendar.MINUTE);
			// Hours use the 24-hour field, and neither part is padded.
			time = hours + ":" + mins;
		}
		return dayStr + "/" + monthStr + "/" + year + " " + time;
	}
	
	private Collection<Integer> obtenerGruposUsuarioActual(ApiaAbstractClass aac) throws BusClassException{
		// Returns the pool ids of the current login, used to test reservation permissions.
		String sql = SQL.SQL_RECUPERAR_POOLS_ID_USUARIO;
		PreparedStatement pst = null;
		ResultSet rst = null;
		Collection<Integer> pools  = new ArrayList<Integer>();
		Connection conn = aac.getCurrentConnection();
		try {
			pst = conn.prepareStatement(sql);
			pst.setString(1, aac.getCurrentUser().getLogin());
			rst = pst.executeQuery();
			while (rst.next()) {
				Integer poolId = rst.getInt("pool_id");
				pools.add(poolId);
			}
		return pools;
		} catch (Exception ex)
		{
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}
	
	/**
	 * chequea si el expediente en cuestion ingresado por parametro tiene destino para pase
	 * si no tiene oficina, usuario o el proximo paso sea realizar actuacion
	 * @param entidad
	 * @return boolean
	 */
	public boolean checkDestinoPrimerPase(Entity entidad) throws BusClassException{
		// Realizar actuacion always allows the pass. Otherwise an office is required, and a user
		// too when the step is an elevacion. For example, an office with no user on any other step
		// returns true.
		boolean pasar = false;
		try{
			Attribute pase = entidad.getAttribute("EXP_PROXIMO_PASO_STR");
			// The value is compared with equals on the attribute's raw value, and any exception is
			// wrapped in BusClassException.
			boolean realizarActuacion = pase.getValue().equals(Values.PASES_REALIZAR_ACTUACION_VALUE);
			if(realizarActuacion)
				pasar = true;
			else{
				String userDestino = entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();
				String oficinaDestino = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
				
				// An empty destination office blocks the pass whatever the step.
				if(oficinaDestino.equals("")) //si no hay oficina no puede pasar
					pasar = false;
				else if(userDestino.equals("") && pase.getValue().equals(Values.PASES_ELEVACION_VALUE)) //si no hay usuario y es elevacion no puede pasar (para decirivo si)
					pasar = false;
				else
					pasar = true; //si no se cumplio ninguna excepcion categorica se puede pasar
			}
		}
		catch (Exception ex) {throw new BusClassException(ex);}
		return pasar;
	}

}
