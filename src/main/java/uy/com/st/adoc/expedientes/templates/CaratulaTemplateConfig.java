/*
 * Builds ODT documents for a case file's cover sheet and for two classification history reports.
 * Each builder fills a key-to-value map and passes it to generateDocFromODTTemplate, which opens a
 * template, sets every field and saves the result under the output path with ".odt" appended.
 * crearArchivoODT fills a fixed set of cover fields. crearArchivoODTGenerico reads its field list
 * from a database table, cached in a static map on first use. Both add a TITULARES list of
 * label/value rows built by titulares, while the report builders walk parallel multi-valued
 * attributes with one shared index to produce one row map per history entry.
 */
package uy.com.st.adoc.expedientes.templates;

import biz.statum.managers.documents.odt.ODTTemplate;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import st.generic.access.dataAccess.EntInstanceDao;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.pdf.GeneradorPdfCaratulaExpediente;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.CaratulaExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Clase que contiene la configuracion para el template de la caratula
 *
 */
public class CaratulaTemplateConfig {
	
	/**
	 * Static cache mapping each template input field name to an entity attribute name, shared by
	 * every call once crearArchivoODTGenerico loads it; if the table returns no rows the map stays
	 * empty and is queried again on the next call.
	 */
	private static Hashtable<String, String> hash_campos_entrada = new Hashtable<String, String>();
	
	/**
	 * Fills the fixed cover fields from caratula and entidad and renders the template, returning
	 * the ".odt" path; any exception is logged and rethrown wrapped in BusClassException.
	 */
	public static String crearArchivoODT(CaratulaExpedienteVo caratula,
			String pathSalida, String pathTemplateCaratula, Entity entidad,
			ApiaAbstractClass aac, String formaDoc) throws BusClassException {
		try {

			// Hashtable rejects null keys and values, so a null caratula field or message makes
			// put throw NullPointerException, which the outer catch logs and wraps.
			Hashtable<String, Object> campos = new Hashtable<String, Object>();
			MensajeDAO mensajeDao = new  MensajeDAO();
			
			// If reading the access-law setting fails, the flag stays false, which selects the
			// confidential title and hides the classification paragraph.
			Boolean leyAcceso = false;
			try {
				leyAcceso = Boolean.parseBoolean(ConfigurationManager
						.getLeyDeAcceso(aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId(),false));
			} catch (Exception e) {
				LogDocumentum.error(e.getMessage(), e);
			}
				
			campos.put("FORMADOC", formaDoc);
			campos.put("NUMERO", caratula.Numero);
			
			// OID is only added when OID numbering is enabled in configuration; otherwise the
			// template's OID field gets no value from this map.
			if ( ConfigurationManager.utilizaNumeracionOID(aac.getCurrentConnection(), aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId(),false) )
			{
				campos.put("OID", caratula.OID );
			}
			campos.put("TIPO_EXPEDIENTE", caratula.TipoExpediente);
			campos.put("OFICINA_ORIGEN", caratula.OficinaOrigen);
			campos.put("ASUNTO", caratula.Asunto);
			campos.put("FECHA_INICIO", caratula.Fecha);
			// Keeps only the text before the first space, dropping any time part; a value with no
			// space is kept whole.
			campos.put("FECHA_VALOR", entidad.getAttribute("EXP_FECHA_VALOR_DTE").getValueAsString().split(" ")[0]);
			campos.put("PRIORIDAD", caratula.Prioridad);
			campos.put("CONFIDENCIAL", caratula.Confidencial);
			
			if (leyAcceso){
				// The access-law flag picks which message text becomes the confidentiality title.
				campos.put("TITULO_CONFIDENCIAL", mensajeDao.obtenerMensajePorCodigo("VAL_LBL_ACCESO_RESTRINGIDO_PDF_CARATULA_TXT", aac));
			} else {
				campos.put("TITULO_CONFIDENCIAL", mensajeDao.obtenerMensajePorCodigo("VAL_LBL_CONFIDENCIAL_PDF_CARATULA_TXT", aac));
			}
			
				
			campos.put("TIENE_DOCS_FISICO", caratula.TieneDocumentoFisico);
			
			// Stays empty when Clasificacion is not a number or the lookup fails, so the cover is
			// still produced.
			String clasificacion = "";
			try
			{
				// Translates the numeric classification index into its display value from the
				// MANT_CLASIFICACION entity for the current environment.
				clasificacion = EntInstanceDao.getCmbValueFromApiaNumAndEntName(
						   aac.getCurrentConnection(),
						   "MANT_CLASIFICACION",		//entity
						   Integer.parseInt(caratula.Clasificacion), //idx
						   aac.getCurrentEnvironmentId()//env
						   );}
			catch (NumberFormatException e) {
				 LogDocumentum.error(e.getMessage(), e);
			} catch (SQLException e) {
				LogDocumentum.error(e.getMessage(), e);
			}
			campos.put("CLASIFICACION", clasificacion);
		
			//titulares
			campos.put("TITULARES", titulares(entidad, aac));
			// leyAcceso is passed on so the renderer can show or hide the classification
			// paragraph.
			return generateDocFromODTTemplate(pathTemplateCaratula, pathSalida, campos,leyAcceso);
		} catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(), ex);
			throw new BusClassException(ex);

		}
	}

	/**
	 * Variant whose field set comes from the configured table: each field name is resolved to a
	 * value, holders are added and the template is rendered. Exceptions are wrapped in
	 * BusClassException without being logged here.
	 */
	public static String crearArchivoODTGenerico(CaratulaExpedienteVo caratula,
			String pathSalida, String pathTemplateCaratula, Entity entidad,
			ApiaAbstractClass aac, String formaDoc) throws BusClassException {
		try {
			MensajeDAO mensajeDao = new  MensajeDAO();
			Hashtable<String, Object> campos = new Hashtable<String, Object>();
			Boolean leyAcceso = false;
			try {
				// Reads the same access-law setting through the generic parameter lookup; on
				// DogmaException the trace is printed and the flag stays false.
				leyAcceso = Boolean.parseBoolean(ConfigurationManager
						.getParameterValue(ConfigurationManager.PARAM_LEY_ACCESO,
								aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId()));
			} catch (DogmaException e1) {
				e1.printStackTrace();
			}
			
			//Recorro campos_entrada
			//obtener valor del campo en el objeto caratula
			
			if ( hash_campos_entrada.size() == 0 )
			{
				// Loaded only while the cache is empty; later calls reuse the static map, so table
				// changes are not seen while it holds entries.
				hash_campos_entrada = obtenerCamposEntradaDefinidos(aac.getCurrentConnection());
			}
			
			// Hashtable key order is unspecified, but each field is written once, so the order has
			// no effect on the result.
			Enumeration<String> e_cE = hash_campos_entrada.keys();
			
			
			while(e_cE.hasMoreElements())
			{
				String campo_entrada = "";
				
				campo_entrada = e_cE.nextElement();
				
				String valor="";
				// Known field names take values from caratula or from messages; any other name is
				// treated as a field whose entity attribute comes from the table mapping.
				if (campo_entrada.equals("CLASIFICACION")){
					try
					{
						// On a non-numeric index or lookup failure the trace is printed and the
						// value stays empty.
						valor = EntInstanceDao.getCmbValueFromApiaNumAndEntName(
								   aac.getCurrentConnection(),
								   "MANT_CLASIFICACION",		//entity
								   Integer.parseInt(caratula.Clasificacion), //idx
								   aac.getCurrentEnvironmentId()//env
								   );
					} catch (NumberFormatException e)
					{
						e.printStackTrace();
					} catch (SQLException e)
					{
						e.printStackTrace();
					}
				}
				else if(campo_entrada.equals("CONFIDENCIAL"))
				{
					valor = caratula.Confidencial;
				}
				else if(campo_entrada.equals("TITULO_CONFIDENCIAL"))
				{
					// Same title choice as in crearArchivoODT, driven by the access-law flag.
					if (leyAcceso){
						valor = mensajeDao.obtenerMensajePorCodigo("VAL_LBL_ACCESO_RESTRINGIDO_PDF_CARATULA_TXT", aac);
					} else {
						valor = mensajeDao.obtenerMensajePorCodigo("VAL_LBL_CONFIDENCIAL_PDF_CARATULA_TXT", aac);
					}					
				}
				else if(campo_entrada.equals("OFICINA_ORIGEN"))
				{	valor = caratula.OficinaOrigen;	}
				else if(campo_entrada.equals("TIPO_EXPEDIENTE"))
				{	valor = caratula.TipoExpediente;	}
				else if(campo_entrada.equals("PRIORIDAD"))
				{	valor = caratula.Prioridad;	}
				else if(campo_entrada.equals("TIENE_DOCS_FISICO"))
				{	valor = caratula.TieneDocumentoFisico;	}
				else if(campo_entrada.equals("CLASIFICACION"))
				{	valor = caratula.Clasificacion;	}
				else if(campo_entrada.equals("CONFIDENCIAL"))
				{	valor = caratula.Confidencial;	}
				else
				{
					// Reads all values of the mapped attribute through getValuesAsString, not just
					// the first one.
					valor = entidad.getAttribute( hash_campos_entrada.get(campo_entrada).toString() ).getValuesAsString();
				}
				
				// A null value here makes Hashtable.put throw NullPointerException, ending the
				// call with BusClassException.
				campos.put(campo_entrada, valor );
				
			}
			
			
			//titulares
			campos.put("TITULARES", titulares(entidad, aac));
			return generateDocFromODTTemplate(pathTemplateCaratula, pathSalida, campos,leyAcceso);
		} catch (Exception ex) {
			throw new BusClassException(ex);
		}
	}

	/**
	 * Runs SQL_OBTENER_CAMPOS_ENTRADA_TEMPLATE and maps each row's campoentrada column to its
	 * atributoent column; a later row with the same campoentrada overwrites an earlier one, and a
	 * null column value fails the Hashtable put.
	 */
	private static Hashtable<String,String> obtenerCamposEntradaDefinidos(Connection conn) throws Exception
	{
		//Hashtable con la relacion campo_entrada y su correspondiente campo de la entidad
		Hashtable<String,String> campos_entrada = new Hashtable<String, String>();
		
		int contador = 1;
		
		String sql  = SQL.SQL_OBTENER_CAMPOS_ENTRADA_TEMPLATE;
		PreparedStatement pst		= null;
		ResultSet rst				= null;
		
		try {
			pst = conn.prepareStatement(sql);
			rst = pst.executeQuery();
			
			while(rst.next())
			{
				campos_entrada.put(rst.getString("campoentrada"), rst.getString("atributoent"));
				contador++;
			}
			
			
		} catch (Exception ex)
		{
			// Any failure, including SQL errors, is rethrown as a plain Exception wrapping the
			// cause.
			throw new Exception(ex);
		}
		finally
		{
			// Closes only the statement and result set; the connection belongs to the caller and
			// stays open.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		
		
		return campos_entrada;
	}
	
	/**
	 * Shared renderer for all four builders: opens the template, sets every map entry as a
	 * template field and saves the output.
	 */
	public static String generateDocFromODTTemplate(String pathTemplate,
			String pathSalida, Hashtable<String, Object> campos, Boolean leyAcceso)
			throws Exception {
		// Genera el odt a partir del template con los campos dados y lo guarda en el path de salida con extension .odt
		
		String pathOut = pathSalida + ".odt";
		ODTTemplate odt = new ODTTemplate();

		odt.openFile(pathTemplate);
		
		for (String key : campos.keySet()) {
			// For the CLASIFICACION key an extra boolean field, showParagraph_CLASIFICACION, is
			// set first: TRUE when leyAcceso is true, FALSE otherwise. The report maps have no
			// CLASIFICACION key, so the flag only affects cover sheets.
			if(key.equals("CLASIFICACION")){
				if (!leyAcceso)
				{
					odt.setField( "showParagraph_CLASIFICACION", Boolean.FALSE);
					
				} else 
				{
					odt.setField( "showParagraph_CLASIFICACION", Boolean.TRUE);
				}
				
				
			}
			odt.setField(key, campos.get(key));
		}

		// The output name is pathSalida plus ".odt", so "caratula" is saved as "caratula.odt" and
		// that path is returned.
		odt.saveFile(pathOut);
		return pathOut;
	}

	/**
	 * Renders the classified-actuaciones summary as one list-valued field,
	 * ACTUACIONES_CLASIFICADAS, with leyAcceso false.
	 */
	public static String crearArchivoOdtResumenClasificacion(String pathSalida,
			String pathTemplateResumen, Entity entidad, ApiaAbstractClass aac) throws BusClassException
	{
		try {
			Hashtable<String, Object> campos = new Hashtable<String, Object>();
			campos.put("ACTUACIONES_CLASIFICADAS", actuacionesClasificadas(entidad, aac) );
			return generateDocFromODTTemplate(pathTemplateResumen, pathSalida, campos, false);
		} catch (Exception ex) {
			throw new BusClassException(ex);
		}
	}
	
	/**
	 * Renders the classification change history as one list-valued field, MODIFICACIONES, with
	 * leyAcceso false.
	 */
	public static String crearArchivoOdtHistorialModCla(String pathSalida,
			String pathTemplateResumen, Entity entidad, ApiaAbstractClass aac) throws BusClassException
	{
		try {
			Hashtable<String, Object> campos = new Hashtable<String, Object>();
			campos.put("MODIFICACIONES", modificaciones(entidad, aac) );
			return generateDocFromODTTemplate(pathTemplateResumen, pathSalida, campos, false);
		} catch (Exception ex) {
			throw new BusClassException(ex);
		}
	}	
	
	/**
	 * Builds one row per value of EXP_HIS_MOD_CLA_NRO_STR; index reads the same position in each
	 * parallel EXP_HIS_MOD_CLA attribute, so those attributes must hold at least as many values.
	 */
	private static List<Map<String, String>> modificaciones(
			Entity entidad, ApiaAbstractClass aac) throws BusClassException 
	{
		List<Map<String, String>> lstActuaciones = new ArrayList<Map<String, String>>();
		Collection<Object> actuaciones =  entidad.getAttribute( "EXP_HIS_MOD_CLA_NRO_STR" ).getValues();
		
		MensajeDAO mensajeDao = new  MensajeDAO();
		
		int index = 0;
		for(Object act : actuaciones)
		{
			String nroActuacion = (String)act;
			
			String oficina = entidad.getAttribute( "EXP_HIS_MOD_CLA_OFICINA_STR" ).getValueAsString(index);
			// The stored user identifier is turned into the user's name through aac.getUser.
			String usuario = aac.getUser(
					entidad.getAttribute( "EXP_HIS_MOD_CLA_USUARIO_STR" ).getValueAsString(index))
					.getName();
			
			String clasificacionAnterior = "";
			String clasificacionNueva = "";
			try {
				// The previous classification is optional and stays empty when its value at index
				// is null. Both lookups share one try, so a failure in the first skips the second
				// and leaves both empty.
				if (entidad.getAttribute("EXP_HIS_MOD_CLA_ANTERIOR_STR").getValue(index) != null)
				{
					clasificacionAnterior = EntInstanceDao.getCmbValueFromApiaNumAndEntName(
									   aac.getCurrentConnection(),
									   "MANT_CLASIFICACION",		//entity
									   Integer.parseInt(entidad.getAttribute( "EXP_HIS_MOD_CLA_ANTERIOR_STR" ).
												getValueAsString(index)), 				//idx
									   aac.getCurrentEnvironmentId()//env
									   );
				}
				clasificacionNueva = EntInstanceDao.getCmbValueFromApiaNumAndEntName(
						   aac.getCurrentConnection(),
						   "MANT_CLASIFICACION",		//entity
						   Integer.parseInt(entidad.getAttribute( "EXP_HIS_MOD_CLA_NUEVA_STR" ).
									getValueAsString(index)), 				//idx
						   aac.getCurrentEnvironmentId()//env
						   );
			} catch (NumberFormatException e) {
				 LogDocumentum.error(e.getMessage(), e);
			} catch (SQLException e) {
				LogDocumentum.error(e.getMessage(), e);
			}
			
			String fecha = entidad.getAttribute( "EXP_HIS_MOD_CLA_FECHA_STR" ).getValueAsString(index);
			String observaciones = entidad.getAttribute("EXP_HIS_MOD_CLA_OBSERVACIONES_STR ").getValueAsString(index);
			String objetoClasificado = "";
			
			// Number "0" gets the file-level label alone; any other number gets the actuación
			// label followed by the number, so "5" gives that label plus "5".
			if(nroActuacion.equals("0")){
				objetoClasificado = mensajeDao.obtenerMensajePorCodigo("VAL_LBL_EXP_PDF_CARATULA_HIS_RECLA_TXT", aac);	
			} else {
				objetoClasificado = mensajeDao.obtenerMensajePorCodigo("VAL_LBL_ACT_PDF_CARATULA_HIS_RECLA_TXT", aac) + nroActuacion;
			}
			
			lstActuaciones.add(createMapMod(objetoClasificado, oficina, usuario, clasificacionAnterior, clasificacionNueva,
					fecha, observaciones));
			index++;
			
		}
		
		return lstActuaciones;
	
	}
	
	/**
	 * Keys match the row fields used by the MODIFICACIONES list in the template; nro carries the
	 * already built label of the classified object.
	 */
	private static Map<String,String> createMapMod(String nro,String oficina,String usuario,
			 String clasificacionAnterior, String clasificacionNueva, String fecha, String observaciones
			) 
	{
		Map<String, String> res = new HashMap<String,String>();
		
		res.put("NRO", nro);
		res.put("USUARIO", usuario);
		res.put("OFICINA", oficina);
		res.put("CLASIFICACION_ANTERIOR", clasificacionAnterior);
		res.put("CLASIFICACION_NUEVA", clasificacionNueva);
		res.put("FECHA", fecha);
		res.put("OBSERVACIONES", observaciones);	
		
		return res;
	}
	
	/**
	 * Builds one row per value of EXP_ACT_HIS_CLA_NRO_STR, reading parallel attributes at the same
	 * index and adding the user fields selected for history.
	 */
	private static List<Map<String, String>> actuacionesClasificadas(
			Entity entidad, ApiaAbstractClass aac) throws BusClassException {
		List<Map<String, String>> lstActuaciones = new ArrayList<Map<String, String>>();
		Collection<Object> actuaciones = entidad.getAttribute(
				"EXP_ACT_HIS_CLA_NRO_STR").getValues();
		int index = 0;
		Connection conn = aac.getCurrentConnection();
		Integer envId = aac.getCurrentEnvironmentId();
		Integer langId = aac.getCurrentLanguageId();
		
		// Entity ADPRMT with id 1 holds the list of user field names in AD_PRMT_USR_FIELDS and, at
		// the same position in AD_PRMT_USR_FIELDS_HISTORY, whether each goes into the history.
		Entity adprmt = aac.getEntity("ADPRMT", Integer.valueOf(1), null);
			
		@SuppressWarnings("unchecked")
		ArrayList<String> campos = (ArrayList)adprmt.getAttribute("AD_PRMT_USR_FIELDS").getValues();
		ArrayList<String> camposAAgregar = new ArrayList<String>();
		
		if ( campos != null )
		{
			for ( int i = 0; i < campos.size(); i++ )
			{
				// Keeps only fields whose flag parses as true, so fields A, B, C with flags true,
				// false, true give A and C.
				if (Boolean.parseBoolean(adprmt.getAttribute("AD_PRMT_USR_FIELDS_HISTORY").getValueAsString(i)))
				{
					camposAAgregar.add(campos.get(i));
				}
			}
		}		
		
		
		for (Object act : actuaciones) {
			String nroActuacion = (String)act;
			String oficina = entidad.getAttribute("EXP_ACT_HIS_CLA_OFICINA_STR")
					.getValueAsString(index);
			String usuario = entidad.getAttribute("EXP_ACT_HIS_CLA_USUARIO_STR")
					.getValueAsString(index);
			String clasificacion = "";
			try
			{
				// A non-numeric index or failed lookup is logged and leaves this row's
				// classification empty.
				clasificacion = EntInstanceDao.getCmbValueFromApiaNumAndEntName(
						   conn,
						   "MANT_CLASIFICACION",		//entity
						   Integer.parseInt(entidad.getAttribute( "EXP_ACT_HIS_CLA_STR" ).
									getValueAsString(index)), 				//idx
						   envId //env
						   );
			} catch (NumberFormatException e) {
				 LogDocumentum.error(e.getMessage(), e);
			} catch (SQLException e) {
				LogDocumentum.error(e.getMessage(), e);
			}
			String fecha = entidad.getAttribute("EXP_ACT_HIS_CLA_FECHA_STR")
					.getValueAsString(index);
			String inicio = entidad.getAttribute("EXP_ACT_HIS_CLA_INICIO_STR")
					.getValueAsString(index);
			String fin = entidad.getAttribute("EXP_ACT_HIS_CLA_FIN_STR")
					.getValueAsString(index);
			
						
			// The setting is read again for each row; if reading fails, the flag stays false and
			// observations are left out.
			Boolean predefinirActuacion = false;
			try {
				predefinirActuacion = Boolean
						.parseBoolean(ConfigurationManager
								.getPredefinirClasificacion(envId,langId, false));
			} catch (Exception e) {
				LogDocumentum.error(e.getMessage(), e);
			}
			
			String observaciones = "";
			
			if ( predefinirActuacion )
			{
				observaciones = entidad.getAttribute("EXP_ACT_HIS_CLA_OBSERVACIONES_STR").getValueAsString(index);
			}
			
			@SuppressWarnings("unchecked")
			ArrayList<String> values = new ArrayList<String>();
			
			// Always reads exactly four user data attributes, HIS_CLA_OTROS_DATOS_USR_0 to _3, at
			// this row's index.
			for (int f=0; f<4;f++)
			{
				values.add(entidad.getAttribute("HIS_CLA_OTROS_DATOS_USR_"+f).getValueAsString(index));
			}
			
			lstActuaciones.add(createMap(nroActuacion, oficina, usuario, clasificacion,
					fecha, inicio, fin,camposAAgregar, values, observaciones));
			index++;
		}
		return lstActuaciones;
	}

	/**
	 * Builds a history row map; selected user fields are paired with values by position, so the
	 * first selected field gets values[0] and the second values[1], whatever their places in the
	 * full field list.
	 */
	private static Map<String, String> createMap(String nro, String oficina,
			String usuario, String clasificacion, String fecha, String inicio,
			String fin,ArrayList<String> camposAAgregar,ArrayList<String> values,String observaciones) 
	{
		Map<String, String> res = new HashMap<String, String>();

		
		res.put("NRO", nro);
		res.put("OFICINA", oficina);
		res.put("USUARIO", usuario);
		res.put("CLASIFICACION", clasificacion);
		res.put("FECHA", fecha);
		res.put("INICIO", inicio);
		res.put("FIN", fin);
		

		// The OBSERVACIONES key is added only for non-empty text, so rows without it lack the key
		// entirely.
		if ( ! observaciones.isEmpty() )
		{
			res.put("OBSERVACIONES", observaciones);
		}		
		
		int i = 0;
		
		for (String campo : camposAAgregar)
		{
			// Each selected field name is upper-cased to form its template key.
			res.put(campo.toUpperCase(), values.get(i));
			i++;
		}
		
		
		return res;
	}

	/**
	 * For each holder row i, counted by the values of EXP_TIPO_TITULAR_ENUM, adds a blank
	 * separator and the holder type, then an identifying row, then one row for each non-empty
	 * contact or document attribute. Most steps swallow exceptions and skip that row; the
	 * identifying block wraps its errors in BusClassException.
	 */
	private static List<Map<String, String>> titulares(Entity entidad,
			ApiaAbstractClass aac) throws BusClassException 
	{
		MensajeDAO mensajeDao = new  MensajeDAO();
		
		Attribute titulares = entidad.getAttribute("EXP_TIPO_TITULAR_ENUM");
		int cantFilas = 0;

		if (titulares.getValues() != null && !titulares.getValues().isEmpty())
			cantFilas = titulares.getValues().size();
		Util oUtil = new Util();
		List<Map<String, String>> lstTitulares = new ArrayList<Map<String, String>>();

		for (int i = 0; i < cantFilas; i++) {
			try {
				if (!entidad.getAttribute("EXP_TIPO_TITULAR_ENUM")
						.getValueAsString(i).equals("")) {
					// A blank label/value pair separates holders and is added only when the holder
					// type is non-empty.
					lstTitulares.add(createMap("", ""));
					lstTitulares
							.add(createMap("Tipo de Titular",	GeneradorPdfCaratulaExpediente
									.obtenerNombreTitular(
											entidad.getAttribute(
													"EXP_TIPO_TITULAR_ENUM")
													.getValueAsString(i),
											aac.getCurrentConnection(),
											aac.getCurrentEnvironmentId())));
				}
			} catch (Exception e) {
			}
			// When external holder types are configured, the description attribute is shown
			// instead of resolving the subtype; this branch is outside any try, so its errors
			// propagate.
			String utilizarConfTipoTitularesExternos = ConfigurationManager.utilizarTipoTitularesExternos(aac.getCurrentConnection(), aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false);
			if (utilizarConfTipoTitularesExternos!=null && utilizarConfTipoTitularesExternos.equalsIgnoreCase("true")) {
				// dato primario del titular externo
				lstTitulares
					.add(createMap(
							mensajeDao.obtenerMensajePorCodigo("VAL_LBL_DATO_PRIMARIO_TITULAR_EXTERNO_TXT", aac),
							entidad.getAttribute("EXP_TITULAR_DESCRIPCION_STR").getValueAsString(i)));
			} else { 
				try {
					if (!entidad.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM")
							.getValueAsString(i).equals("")) {
						String titular = GeneradorPdfCaratulaExpediente
								.obtenerNombreTitular(
										entidad.getAttribute(
												"EXP_TIPO_TITULAR_ENUM")
												.getValueAsString(i),
										aac.getCurrentConnection(),
										aac.getCurrentEnvironmentId());
						
						// The resolved type name picks how the subtype becomes text: OFICINA uses
						// the group description, USUARIO uses HelperExpedientes, and other names
						// except the two person types use data looked up with a prefix from
						// cargarRelacionTitulares. Person types add no row here.
						if (titular != null && titular.equals("OFICINA")) {
							String grupo = aac.getGroup(
									entidad.getAttribute(
											"EXP_SUB_TIPO_TITULAR_ENUM")
											.getValueAsString(i))
											.getDescription();
							lstTitulares
									.add(createMap(
											mensajeDao.obtenerMensajePorCodigo("VAL_LBL_TITULAR_PDF_CARATULA_TXT", aac),
											grupo));
						} 
						else 
							if (titular != null && titular.equals("USUARIO")) {
							lstTitulares
									.add(createMap(
											mensajeDao.obtenerMensajePorCodigo("VAL_LBL_TITULAR_PDF_CARATULA_TXT", aac),
											new HelperExpedientes()
											.obtenerDescSubTitular(aac,"EXP_TIPO_TITULAR_ENUM","EXP_SUB_TIPO_TITULAR_ENUM", entidad, i)));
						} 
						else 
							if (titular != null && !titular.equals("PERSONA FÍSICA") && !titular.equals("PERSONA JURÍDICA")) {
							String prefijo = oUtil
									.cargarRelacionTitulares(aac
											.getCurrentConnection(), titular,
											aac.getCurrentEnvironmentId());
							lstTitulares.add(createMap(
											mensajeDao.obtenerMensajePorCodigo("VAL_LBL_TITULAR_PDF_CARATULA_TXT", aac),
											GeneradorPdfCaratulaExpediente
													.obtenerDatos(entidad
															.getAttribute(
																	"EXP_SUB_TIPO_TITULAR_ENUM")
															.getValueAsString(i),
															aac.getCurrentConnection(),
															prefijo, aac
																	.getCurrentEnvironmentId())));
						}
					}
				} catch (Exception e) {
					throw new BusClassException(e);
				}
			}
			// Each block below adds one labelled row when its attribute at i is non-empty, in this
			// fixed order.
			try {
				if (!entidad.getAttribute("EXP_TIPO_DOC_STR").getValueAsString(
						i).equals("")) {
					lstTitulares
							.add(createMap(
									mensajeDao.obtenerMensajePorCodigo("VAL_LBL_TIPO_DOCUMENTO_TIT_PDF_CARATULA_TXT", aac),
									entidad.getAttribute("EXP_TIPO_DOC_STR")
											.getValueAsString(i)));
				}
			} catch (Exception e) {
			}
			try {
				if (!entidad.getAttribute("EXP_NRO_DOC_STR").getValueAsString(
						i).equals("")) {
					lstTitulares
							.add(createMap(
									mensajeDao.obtenerMensajePorCodigo("VAL_LBL_NRO_DOCUMENTO_TIT_PDF_CARATULA_TXT", aac),
									entidad.getAttribute("EXP_NRO_DOC_STR")
											.getValueAsString(i)));
				}
			} catch (Exception e) {
			}
			try {
				if (!entidad.getAttribute("EXP_NOM_PER_JUR_STR")
						.getValueAsString(i).equals("")) {
					lstTitulares
							.add(createMap(
									mensajeDao.obtenerMensajePorCodigo("VAL_LBL_NOMBRE_TIT_PDF_CARATULA_TXT", aac),
									entidad.getAttribute("EXP_NOM_PER_JUR_STR")
											.getValueAsString(i)));
				}
			} catch (Exception e) {
			}
			try {
				if (!entidad.getAttribute("EXP_DIRECCION_STR")
						.getValueAsString(i).equals("")) {
					lstTitulares
							.add(createMap(
									mensajeDao.obtenerMensajePorCodigo("VAL_LBL_DIRECCION_REAL_TIT_PDF_CARATULA_TXT", aac),
									entidad.getAttribute("EXP_DIRECCION_STR")
											.getValueAsString(i)));
				}
			} catch (Exception e) {
			}
			try {
				if (!entidad.getAttribute("EXP_DOMICILIO_CONST_STR")
						.getValueAsString(i).equals("")) {
					lstTitulares
							.add(createMap(
									mensajeDao.obtenerMensajePorCodigo("VAL_LBL_DOMICILIO_TIT_PDF_CARATULA_TXT", aac),
									entidad.getAttribute(
											"EXP_DOMICILIO_CONST_STR")
											.getValueAsString(i)));
				}
			} catch (Exception e) {
			}
			try {
				if (!entidad.getAttribute("EXP_TELEFONO_STR")
						.getValueAsString(i).equals("")) {
					lstTitulares
							.add(createMap(
									mensajeDao.obtenerMensajePorCodigo("VAL_LBL_TELEFONO_TIT_PDF_CARATULA_TXT", aac),
									entidad.getAttribute("EXP_TELEFONO_STR")
											.getValueAsString(i)));
				}
			} catch (Exception e) {
			}
			try {
				if (!entidad.getAttribute("EXP_EMAIL_STR").getValueAsString(i)
						.equals("")) {
					lstTitulares
							.add(createMap(
									mensajeDao.obtenerMensajePorCodigo("VAL_LBL_EMAIL_TIT_PDF_CARATULA_TXT", aac),
									entidad.getAttribute("EXP_EMAIL_STR")
											.getValueAsString(i)));
				}
			} catch (Exception e) {
			}
			try {
				if (!entidad.getAttribute("EXP_RAZON_SOCIAL_STR")
						.getValueAsString(i).equals("")) {
					lstTitulares
							.add(createMap(
									mensajeDao.obtenerMensajePorCodigo("VAL_LBL_RAZON_SOCIAL_TIT_PDF_CARATULA_TXT", aac),
									entidad.getAttribute("EXP_RAZON_SOCIAL_STR")
											.getValueAsString(i)));
				}
			} catch (Exception e) {
			}
		}
		return lstTitulares;
	}

	/**
	 * Builds one TITULARES row with the template keys "label" and "valor".
	 */
	private static Map<String, String> createMap(String label, String valor) {
		Map<String, String> res = new HashMap<String, String>();
		res.put("label", label);
		res.put("valor", valor);
		return res;
	}
}
