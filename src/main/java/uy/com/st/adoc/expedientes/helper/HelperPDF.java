/*
 * Builds the documents of a case file (expediente) and collects the data they need: the cover
 * sheet PDF, transmittal slips (remitos) rendered as HTML, actuación PDFs with folio numbers plus
 * their confidential and classified copies, and one foliated PDF that joins the file's history.
 * Most generators follow the same path: an obtenerDatos* method reads entity attributes, groups,
 * users and linked files into a value object; a Generador* class renders it to a local file; the
 * file is attached to an entity, the file history is recorded, and the local copy is deleted. The
 * class holds no fields. Shared state lives in the ApiaAbstractClass context (current entity,
 * task, process, connection, user variables) and in multi-valued entity attributes that several
 * methods read by parallel index. The remito methods repeat one rule: a file qualifies when its
 * physical-document flag, or the flag of a file returned by obtenerAcordonados, equals "2", or
 * when configuration and the next-step attribute call for it.
 */
package uy.com.st.adoc.expedientes.helper;

import com.dogma.DogmaException;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.User;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.apache.commons.io.FileUtils;

import st.generic.access.dataAccess.EntInstanceDao;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.ConverterPDF.conf.OpenOfficeManager;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ClasificacionDao;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.pdf.GeneradorPdfActuacionExpediente;
import uy.com.st.adoc.expedientes.pdf.GeneradorPdfCaratulaExpediente;
import uy.com.st.adoc.expedientes.pdf.GeneradorPdfRemitoExpediente;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.expedientes.util.Functions;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.expedientes.vo.CaratulaExpedienteVo;
import uy.com.st.adoc.expedientes.vo.DocumentoFisicoVo;
import uy.com.st.adoc.expedientes.vo.RemitoExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.log.LogExcepcionesNoThrow;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Has no fields and keeps no state between calls. Each method builds its own helper objects and
 * reads everything else from the ApiaAbstractClass passed in, so a new instance can be created for
 * each use.
 */
public class HelperPDF
{   
    /**
     * Obtener los datos necesarios para la generación de la carátula
     * @param aac Contexto de ejecución
     * @param entidad Entidad actual
     * @return Carátula
     */
	public CaratulaExpedienteVo obtenerDatosCaratula(ApiaAbstractClass aac, Entity entidad) throws BusClassException
	{
		// The connection comes from the execution context and is passed to the configuration and
		// lookup helpers. This method never closes it.
		Connection conn=null;
		Util oUtil = new Util();
		HelperExpedientes oHelperExp = new HelperExpedientes();
	
		try
		{
			conn=aac.getCurrentConnection();
			CaratulaExpedienteVo caratula = new CaratulaExpedienteVo();
			
			// Number and creation date are copied as the entity stores them. The OID below is only
			// filled when configuration enables OID numbering; otherwise the value object keeps
			// its default for that field.
			caratula.Numero = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			caratula.Fecha = entidad.getAttribute("EXP_FECHA_CREACION_STR").getValueAsString();
			caratula.Fecha = entidad.getAttribute("EXP_FECHA_CREACION_STR").getValueAsString();
            if (ConfigurationManager.utilizaNumeracionOID(conn,aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId(),false))
            	caratula.OID = entidad.getAttribute("EXP_OID_STR").getValueAsString();
			
			String strDependencia = entidad.getAttribute("EXP_DEPENDENICA_STR").getValueAsString();
			String strArea = entidad.getAttribute("EXP_AREA_STR").getValueAsString();
			// Only the exact string "true" counts as coming from FIEE. In that case the origin
			// office is stored text; in any other case it is the description of the group named by
			// the formatted origin-office code.
			String vieneFiee = entidad.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").getValueAsString();
			String strOficina = "";
			if(vieneFiee!=null && vieneFiee.equals("true")) {
	            strOficina = entidad.getAttribute("EXP_FIEE_OFICINA_ORIGEN_STR").getValueAsString();
			}else {    	
                
				String oficinaOrigen = entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString();
                HelperExpedientes hE = new HelperExpedientes();
                oficinaOrigen = hE.obtenerOficinaFormateada(oficinaOrigen);	
                // Any failure in the group lookup or description is caught by the final catch of
                // this method and rethrown as a BusClassException.
                Group grp = aac.getGroup(oficinaOrigen);
                strOficina = grp.getDescription(); 
			}
			// The origin label starts from the dependency and appends the area and the office only
			// when they differ, ignoring case, from the dependency and the area respectively.
			// Example: dependency "D", area "A", office "O" gives "D / A / O"; area "D" gives "D /
			// O"; office "A" gives "D / A".
			String strOficinaOrigen = strDependencia;
			if (!strDependencia.equalsIgnoreCase(strArea))
				strOficinaOrigen += " / "+strArea;
			if (!strArea.equalsIgnoreCase(strOficina))
				strOficinaOrigen += " / "+strOficina;
			caratula.OficinaOrigen = strOficinaOrigen;
			
			String strTipoExpediente = entidad.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
			// An empty type leaves the label empty. Otherwise the text must parse as an integer,
			// which is then used as the key for ATT_VALUE_1 of ENT_TEXP. A non-numeric value
			// throws NumberFormatException, which the final catch wraps.
			int intIdTipoExpediente = 0;
			if (!strTipoExpediente.equalsIgnoreCase(""))
			{
				intIdTipoExpediente = Integer.valueOf(strTipoExpediente);
				strTipoExpediente = oUtil.getValueEntity(conn,"ENT_TEXP",intIdTipoExpediente,"ATT_VALUE_1",aac.getCurrentEnvironmentId());
			}
			caratula.TipoExpediente = strTipoExpediente;
			
			// Changes the entity as well as the cover sheet. The subject is uppercased, the
			// attribute is cleared, and the text is stored again as 255-character chunks from
			// dividirString. The cover sheet then reads the joined values back from the attribute.
			String valorAsunto = entidad.getAttribute("EXP_ASUNTO_STR").getValuesAsString().toUpperCase();
			entidad.getAttribute("EXP_ASUNTO_STR").clear();
			entidad.getAttribute("EXP_ASUNTO_STR").setValues(dividirString(valorAsunto,255));
			caratula.Asunto = entidad.getAttribute("EXP_ASUNTO_STR").getValuesAsString();
			
            caratula.Titular = oHelperExp.obtenerDescTitular(aac,"EXP_TIPO_TITULAR_ENUM",entidad);

            caratula.SubTitular = oHelperExp.obtenerDescSubTitular(aac,"EXP_TIPO_TITULAR_ENUM","EXP_SUB_TIPO_TITULAR_ENUM",entidad);

			// obtenerVincualciones returns exactly five strings in a fixed order, and the indices
			// 0 to 4 used below depend on that order: related, balduque A, balduque con, partial
			// incorporation A, partial incorporation con.
			ArrayList <String>arrVinculos = (ArrayList<String>) this.obtenerVincualciones(conn,caratula.Numero,aac.getCurrentEnvironmentId());
			caratula.RelacionadoA = arrVinculos.get(0);
			caratula.BalducadoA = arrVinculos.get(1);
			caratula.BalducadoCon = arrVinculos.get(2);
			caratula.IncorporadoParcialA = arrVinculos.get(3);
			caratula.IncorporadoParcialCon = arrVinculos.get(4);
			
			// Priority and confidentiality are resolved only when their attributes are non-empty.
			// Otherwise the value-object fields keep their defaults. Both values must parse as
			// integers.
			if (!entidad.getAttribute("EXP_PRIORIDAD_ENUM").getValueAsString().equals(""))
			{
				caratula.Prioridad = obtenerPrioridad(Integer.valueOf(entidad.getAttribute("EXP_PRIORIDAD_ENUM").getValueAsString()),aac);
			}
			
			if (!entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString().equals(""))
			{
				caratula.Confidencial = obtenerConfidencialidad(Integer.valueOf(entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString()));
			}
			
			// Mapping as coded: empty gives TEXTO_NO, "1" gives TEXTO_NO, and any other non-empty
			// value gives TEXTO_SI.
			if (!entidad.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equals("")) {
                caratula.TieneDocumentoFisico = entidad.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equals("1") ? Values.TEXTO_NO : Values.TEXTO_SI;
			} else {
			    caratula.TieneDocumentoFisico = Values.TEXTO_NO;
			}		

            // A null classification value becomes an empty string, so the cover sheet never
            // carries null here.
            if (entidad.getAttribute("EXP_CLASIFICACION_STR").getValue() != null) {
                caratula.Clasificacion = entidad.getAttribute("EXP_CLASIFICACION_STR").getValueAsString();    
            } else {
                caratula.Clasificacion = "";
            }
			return caratula;
		} catch(BusClassException e) {
			throw e;
		} catch (Exception e)	{
			throw new BusClassException(e);
		}
	}

	/**
	 * Divide un String en substrings cuyo tamaño máximo es el pasado por parámetro
	 * @param origen String a dividir
	 * @param tamanio Tamaño máximo de cada substring
	 * @return Lista de substrings
	 */
	public static ArrayList<Object> dividirString(String origen, int tamanio){
		// Returns an empty list when tamanio is zero or negative, or when origen is null. Callers
		// that store this result then store no values.
		ArrayList<Object> resultado = new ArrayList<Object>();
		if(tamanio > 0 && origen != null){
			int tamanioIter;
			int tamanioOrigen = origen.length();
			// The assignment inside substring's end argument advances tamanioIter, so the loop
			// cuts whole chunks while more than tamanio characters remain, and the line after it
			// adds the remainder. Example: length 600 with tamanio 255 gives 255, 255 and 90.
			// Length 255 gives one piece, and an empty string gives one empty piece.
			for( tamanioIter = 0; tamanioIter < (tamanioOrigen - tamanio);){
				resultado.add( origen.substring(tamanioIter,tamanioIter = tamanioIter + tamanio ));
			}
			resultado.add( origen.substring(tamanioIter,tamanioOrigen));
		}
		return resultado;
	}
	
	
	
    /**
     * Obtiene las vinculaciones de un expediente
     * @param pConn Conexión a BD
     * @param pNroExpediente Número de expediente
     * @param envId Ambiente
     * @return Vinculaciones
     * @throws BusClassException     
     */
    private Collection obtenerVincualciones(Connection pConn, String pNroExpediente, int envId) throws BusClassException
    {
    	ResultSet rstAgr = null;
        // The query binds the file number and environment twice, at positions 1-2 and 3-4, in that
        // order. Changing the SQL constant requires keeping those four placeholders.
        String sql = SQL.SQL_CARGAR_AGREGACIONES;
        ArrayList <String> arrVinc = new ArrayList<String>();
        String strRelacionadoA = "", strBalducadoA ="", strBalducadoCon="", strIncorporadoParcialA="", strIncorporadoParcialCon="";
        String strAuxRel = "", strAuxCon = "", strAuxA="", strAuxIncParCon="", strAuxIncParA="";
        PreparedStatement stat = null;
        try 
        {
            stat = pConn.prepareStatement(sql);
            stat.setString(1,pNroExpediente);
            stat.setInt(2,envId);
            stat.setString(3,pNroExpediente);
            stat.setInt(4,envId);
            rstAgr = stat.executeQuery();
            // Each row is classified by its tipovinc value. Only rows whose ffin is null add their
            // nroexp. tipovinc is read as text and parsed, so a null or non-numeric value throws
            // NumberFormatException, which is not caught as SQLException here.
            while (rstAgr.next())
            {
            	if (Integer.valueOf(rstAgr.getString("tipovinc")).intValue() == Values.VAL_SIMPLE_1)
            	{
            		if (rstAgr.getString("ffin") == null) //Ver si esta anulada para no mostrar
            		{
            			strAuxRel += rstAgr.getString("nroexp")+", ";
            		}
            	}
            	else if (Integer.valueOf(rstAgr.getString("tipovinc")).intValue() == Values.VAL_BALDUQUE_2)
            	{
            		// For balduque links, esmadre 0 sends the number to the "Con" list and any
            		// other value sends it to the "A" list. Simple links ignore esmadre.
            		if (rstAgr.getInt("esmadre") == 0)
            		{
                		if (rstAgr.getString("ffin") == null) //Ver si esta anulada para no mostrar
                		{
                			strAuxCon += rstAgr.getString("nroexp")+", ";
                		}
            		}
            		else
            		{
                		if (rstAgr.getString("ffin") == null) //Ver si esta anulada para no mostrar
                		{
                			strAuxA += rstAgr.getString("nroexp")+", ";
                		}
            		}
            	}
            	else if (Integer.valueOf(rstAgr.getString("tipovinc")).intValue() == Values.VAL_INTEGRACION_PAR_3)
            	{
            		// Partial incorporation uses the same esmadre split into its own pair of
            		// lists.
            		if (rstAgr.getInt("esmadre") == 0)
            		{
                		if (rstAgr.getString("ffin") == null) //Ver si esta anulada para no mostrar
                		{
                			strAuxIncParCon += rstAgr.getString("nroexp")+", ";
                		}
            		}
            		else
            		{
                		if (rstAgr.getString("ffin") == null) //Ver si esta anulada para no mostrar
                		{
                			strAuxIncParA += rstAgr.getString("nroexp")+", ";
                		}
            		}
            	}
            }
            // Each list was built as "n1, n2, ", so the last two characters are removed. Example:
            // "A, B, " becomes "A, B". An empty list leaves its slot as "", and all five slots are
            // still added in the fixed order.
            if (!strAuxRel.equalsIgnoreCase(""))
            {
            	strAuxRel = strAuxRel.substring(0,strAuxRel.length()-2);
            	strRelacionadoA += strAuxRel;
            }
            arrVinc.add(strRelacionadoA);
            if (!strAuxA.equalsIgnoreCase(""))
            {
            	strAuxA = strAuxA.substring(0,strAuxA.length()-2);
            	strBalducadoA +=  strAuxA;
            }
            arrVinc.add(strBalducadoA);
            if (!strAuxCon.equalsIgnoreCase(""))
            {
            	strAuxCon = strAuxCon.substring(0,strAuxCon.length()-2);
            	strBalducadoCon += strAuxCon;
            }
            arrVinc.add(strBalducadoCon);
            if (!strAuxIncParA.equalsIgnoreCase(""))
            {
            	strAuxIncParA = strAuxIncParA.substring(0,strAuxIncParA.length()-2);
            	strIncorporadoParcialA += strAuxIncParA;
            }
            arrVinc.add(strIncorporadoParcialA);
            if (!strAuxIncParCon.equalsIgnoreCase(""))
            {
            	strAuxIncParCon = strAuxIncParCon.substring(0,strAuxIncParCon.length()-2);
            	strIncorporadoParcialCon += strAuxIncParCon;            	
            }
            arrVinc.add(strIncorporadoParcialCon);

            return arrVinc;
        } catch(SQLException exSQL) {
            throw new BusClassException(exSQL);
		} finally {
			// Closes the statement and the result set whether the query succeeded or threw. The
			// connection itself is left open.
			DBConnectionLocal.closeRecursos(stat, null, null, rstAgr);
		}
    }
    
    /**
     * Obtiene la prioridad asociada al expediente a partir del nro de prioridad en la entidad
     * y la traduce al mensaje correspondiente al environmet y lenguaje actual.
     * En caso de no poder traducir la prioridad entonces se muestra el código de la prioridad.    
     * @param idPrioridad Prioridad
     * @param aac Contexto de ejecución
     * @return Prioridad
     */
    private String obtenerPrioridad(int idPrioridad, ApiaAbstractClass aac) throws BusClassException
    {    
        String codPrioridad = null;
        Util oUtil = new Util();
        Entity entAux = null;
        // Priority instance ids come back as Doubles. A null list skips the loop and the method
        // returns null.
        ArrayList<Double> listaPrioridades = oUtil.obtenerInstanciasDePrioridad(aac);
        
        MensajeDAO mensajeDao = new MensajeDAO();
        for (int i = 0; listaPrioridades != null && i < listaPrioridades.size(); i++)
        {
            entAux =  aac.getEntity("PRIO", listaPrioridades.get(i), null);
          
            // Matches the instance's code text against idPrioridad printed in decimal. The loop
            // does not break, so if several instances match, the last one wins.
            if (entAux.getAttribute("PRIO_CODIGO_ENUM").getValueAsString().equalsIgnoreCase(idPrioridad + ""))
            {   
            	String prioString = mensajeDao.obtenerMensajePorCodigo(entAux.getAttribute("PRIO_LABELS_MOSTRAR_STR").getValueAsString(), aac);
            	// When the message lookup returns text containing the "INFO: MSG_NOT_AVALAIBLE:"
            	// marker, the raw label code from PRIO_LABELS_MOSTRAR_STR is used instead of the
            	// translated text.
            	if (prioString.contains("INFO: MSG_NOT_AVALAIBLE:"))
            	 codPrioridad = entAux.getAttribute("PRIO_LABELS_MOSTRAR_STR").getValueAsString();
            	else
             codPrioridad = prioString;
            }
        }
        return codPrioridad;
    }

    
    /**
     * Convierte el número correspondiente a la visibilidad al código de la visibilidad     
     * @param idConfidencialidad Nro visibilidad
     * @return Visibilidad
     */
    private String obtenerConfidencialidad(int idConfidencialidad)
    {
        String codVisibilidad = null;
        // Only 1 and 2 have their own text. Any other number, including 0 and negatives, maps to
        // TEXTO_CONFIDENCIAL_NO_EXISTE.
        switch (idConfidencialidad)
        {
            case 1:
                codVisibilidad = Values.TEXTO_CONFIDENCIAL_1;
                break;

            case 2:
                codVisibilidad = Values.TEXTO_CONFIDENCIAL_2;
                break;

            default:
                codVisibilidad = Values.TEXTO_CONFIDENCIAL_NO_EXISTE;
                break;
        }
        return codVisibilidad;
    }
	
    /**
     * Generar el documento pdf para la carátula y lo incluye en los documentos del expediente
     * @param aac Contexto de ejecución
     * @param entidadActual Entidad actual
     * 
     */
    public void generarCaratula(ApiaAbstractClass aac, Entity entidadActual) throws BusClassException
    {
    	// Gathering the data also rewrites EXP_ASUNTO_STR on the entity, as obtenerDatosCaratula
    	// does. The PDF is then written to the full path from the generator.
    	CaratulaExpedienteVo caratula = obtenerDatosCaratula(aac,entidadActual);
    	GeneradorPdfCaratulaExpediente generador = new GeneradorPdfCaratulaExpediente();
        String nombreCompletoPdf = generador.obtenerNombreCompletoPdf(entidadActual);
    	generador.generarPdfCaratula(caratula,nombreCompletoPdf,entidadActual,aac);
    	Util oUtil = new Util();

    	String nombreDestinoDoc = generador.obtenerNombrePdf(entidadActual);

        String pathDestinoDoc = nombreCompletoPdf;
        String descDestinoDoc = "Caratula Expediente";
        // The file is attached and recorded in history before it is deleted, because both steps
        // read the local path.
        entidadActual.addDocument(pathDestinoDoc, nombreDestinoDoc, descDestinoDoc); 
            
        // The cover sheet is recorded in the file history with actuación index 0 and the current
        // user's login.
        new HelperExpedientes().guardarHistoriaArchvios(entidadActual,0,pathDestinoDoc,nombreDestinoDoc,aac.getCurrentUser().getLogin(),aac);
            
        oUtil.borrarArchivo(pathDestinoDoc);        
    }
	
    /**
	 * Verifica si se debe generar el remito para el expediente indicado.
	 * Considera si el expediente o alguno de sus acordonados acompaña doc fisico,
	 * o si está configurado imprimir siempre el remito.
	 * @param pAAC
	 * @param nroExp Número de expediente
	 * @return true si el expediente tiene remito, false caso contrario
	 * @throws BusClassException
	 */
	public boolean elExpedienteTieneRemito(ApiaAbstractClass pAAC,String nroExp) throws BusClassException{

		HelperExpedientes he = new HelperExpedientes();
		Connection conn = pAAC.getCurrentConnection();		

		Entity entidadExpediente = null;

		// An entity id of 0 means the number was not found, and the method answers false without
		// further lookups.
		int idEntidad = new HelperExpedientes().getNroEntidadByNroExp(conn, nroExp, pAAC.getCurrentEnvironmentId());

		if(idEntidad != 0)
			entidadExpediente = pAAC.getEntity("EXPEDIENTE","ENT_EXP",Integer.valueOf(idEntidad), null);
		else
			return false;

		if(entidadExpediente == null )
			return false;

		String padreConDoc = entidadExpediente.getAttribute("EXP_DOCUMENTO_FISICO_NUM")
		.getValueAsString();

		ArrayList<String> acordonados;
		try {
			// Any failure while listing linked files is logged and rethrown as a BusClassException
			// that carries only the message text.
			acordonados = he.obtenerAcordonados(conn,nroExp,pAAC.getCurrentEnvironmentId());
		} catch (Exception e1) {
			LogDocumentum.error(e1.getMessage(),e1);
			throw new BusClassException(e1.getMessage());
		}

		boolean hijoConExp = false;
		Entity entidadAc;
		// Stops at the first linked file whose physical-document flag is "2". Linked numbers that
		// resolve to id 0 are skipped.
		for (String s : acordonados) {				
			idEntidad = new HelperExpedientes().getNroEntidadByNroExp(conn, s, pAAC.getCurrentEnvironmentId());
			if(idEntidad == 0)
				continue;
			entidadAc = pAAC.getEntity("EXPEDIENTE", "ENT_EXP", Integer.valueOf(idEntidad), null);
			if(entidadAc.getAttribute("EXP_DOCUMENTO_FISICO_NUM")
					.getValueAsString().equals("2")){
				hijoConExp = true;
				break;
			}
		}

		// Returns true when at least one holds: the parent flag is "2" (ignoring case), a linked
		// file's flag is "2", or the print-all setting is "true" (ignoring case). Example: parent
		// "1", no flagged linked file, setting "false" gives false.
		String printRemitAll = ConfigurationManager.getPrintRemitAll(pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);

		if(	!padreConDoc.equalsIgnoreCase("2") 
				&&  !hijoConExp 
				&&  !printRemitAll.equalsIgnoreCase("true")	 ) {
			return false;
		}

		return true;

	}


	/**
	 * Genera el remito (html) y lo incluye en los documentos del expediente.
	 * En el pase masivo genera un remito por cada expediente recibido.
	 * @param pAAC Contexto de ejecución
	 * @param pMExpedientes Números de expediente separados por ";" (pase masivo)
	 * @param entActual Entidad del pase masivo
	 * 
	 */

	public String generarRemito(ApiaAbstractClass pAAC, String pMExpedientes,Entity entActual) throws Exception
	{
		String strHTML = "";
		// Starts as the context's current entity. The PASE_MASIVO branch replaces it with each
		// listed file in turn; the other path keeps it.
		Entity entidadActual = pAAC.getCurrentEntity();
		Connection conn = pAAC.getCurrentConnection();

		HelperExpedientes he = new HelperExpedientes();

		//Agregado para el pase masivo
		if(pAAC.getCurrentTask().getTaskName().equals("PASE_MASIVO")){

			String htmlSumaDeRemitos = ""; 
			// The mass-pass list is split on ";". Example: "N1;N2" is handled as two files, in
			// that order.
			String[] nroExps = pMExpedientes.split(";");
			Entity entidadAct	= null;
			// Starts at -1 so the first pre-increment yields position 0. Example: with three
			// qualifying files, the generator receives positions 0, 1 and 2, each with last
			// position 2.
			int contadorExpConDocFisica = -1;
			String printRemitAll = ConfigurationManager.getPrintRemitAll(pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
			int i=0;

			// The count is computed before the loop and also throws if any listed number is
			// unknown. When print-all is "true", the count becomes the list length. A count of
			// zero skips the loop, so an empty string is stored and returned.
			int cantidadExpConDocFisica = this.obtenerCantExpConDocFisica(nroExps, pAAC);

			if(printRemitAll!=null && printRemitAll.equals("true")){
				cantidadExpConDocFisica = nroExps.length;
			}
			while(i<nroExps.length  && cantidadExpConDocFisica > 0){
				String nroExp = nroExps[i];
				// An unknown number stops the whole mass pass with the translated
				// MSG_INGRESAR_NRO_EXISTENTE message.
				String idEntidadAct = obtenerIdEntidad(pAAC.getCurrentConnection(), nroExp, pAAC.getCurrentEnvironmentId());
				if(idEntidadAct.equals("")){
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_NRO_EXISTENTE",pAAC));
				}else{
					entidadAct = pAAC.getEntity("ENT_EXP", new Integer(idEntidadAct), null);		
				}
				// From here on entidadActual is the listed file, so the attribute checks below use
				// that file and not the mass-pass entity.
				entidadActual = entidadAct;
				String padreConDoc = entidadActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM")
				.getValueAsString();

				ArrayList<String> acordonados;
				try {
					acordonados = he.obtenerAcordonados(conn,nroExp,pAAC.getCurrentEnvironmentId());
				} catch (Exception e1) {
					LogDocumentum.error(e1.getMessage(),e1);
					throw new BusClassException(e1.getMessage());
				}

				boolean hijoConExp = false;
				Entity entidadAc;
				for (String s : acordonados) {
					int idEntidad = new HelperExpedientes().getNroEntidadByNroExp(conn, s, pAAC.getCurrentEnvironmentId());
					if(idEntidad == 0)
						continue;
					entidadAc = pAAC.getEntity("EXPEDIENTE", "ENT_EXP", Integer.valueOf(idEntidad), null);
					if(entidadAc.getAttribute("EXP_DOCUMENTO_FISICO_NUM")
							.getValueAsString().equals("2")){
						hijoConExp = true;
						break;
					}
				}

				// A remito is produced when any of five conditions holds: print-all is "true" and
				// the next step does not start with the pase-para-firma value; the file's flag is
				// "2"; a linked file's flag is "2"; the next step starts with the
				// external-organism value and the send mode does not start with "ARTEE"; or the
				// task is "INICIAR EXPEDIENTE" and the next step does not start with the
				// realizar-actuación value. In this branch the task is PASE_MASIVO, so the last
				// condition cannot hold.
				if((printRemitAll!=null && printRemitAll.equals("true") && !entidadActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_PARA_FIRMA_VALUE))
						||  padreConDoc.equalsIgnoreCase("2") || hijoConExp
						|| (entidadActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE) && !entidadActual.getAttribute("EXP_MODO_ENVIO_OE_STR").getValueAsString().startsWith("ARTEE"))
						|| (pAAC.getCurrentTask() != null && pAAC.getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE") && !entidadActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_REALIZAR_ACTUACION_VALUE))
				){
					// Takes the origin office, destination and user from the mass-pass entity
					// entActual, and the number, subject and physical documents from the listed
					// file.
					RemitoExpedienteVo remito = obtenerDatosRemitoPaseMasivo(pAAC,entidadActual,entActual);
					GeneradorPdfRemitoExpediente generador = new GeneradorPdfRemitoExpediente();
					contadorExpConDocFisica++;
					// The HTML is rendered twice. The positioned copy is appended to the combined
					// output, and the copy rendered with 0,0 is saved as this file's own
					// attachment.
					strHTML = generador.generarPdfRemito(remito,pAAC,contadorExpConDocFisica,cantidadExpConDocFisica-1);
					htmlSumaDeRemitos = htmlSumaDeRemitos + strHTML;
					
					strHTML = generador.generarPdfRemito(remito,pAAC,0,0);

					 try
				        {
				    	// The file is named "Remito" plus the file number plus ".html" in the
				    	// temporary storage folder. It is written with the platform's configured
				    	// encoding, attached to the listed file, then deleted locally.
				    	File file = new File(Parameters.TMP_FILE_STORAGE + "/" + "Remito" + remito.NumeroExpediente + ".html");
				    	FileUtils.writeStringToFile(file, strHTML,ApiaParameters.Encoding.java());
				        entidadActual.addDocument(Parameters.TMP_FILE_STORAGE + "/" + "Remito" + remito.NumeroExpediente + ".html","Remito" + remito.NumeroExpediente+ ".html", "Remito" + remito.NumeroExpediente + ".html");	                
				        file.delete();
				        }
				        catch(IOException ie)
				        {
				            LogDocumentum.error(ie.getMessage(),ie);
				            // A write failure is logged and rethrown with the message code string
				            // as its text. The code is not translated here.
				            throw new BusClassException("MSG_ERROR_ESCRIBIR_REMITO_EN_DISCO");
				        }
				        catch(BusClassException e)
				        {
				            LogDocumentum.error(e.getMessage(),e);
				            throw e;
				        }
				}
				i++;
			}
			strHTML = htmlSumaDeRemitos;
			// The concatenated HTML of all qualifying files is stored in the
			// REMITO_TOTAL_PASE_MASIVO user variable as well as returned.
			pAAC.setUserVariable("REMITO_TOTAL_PASE_MASIVO", strHTML);
			return strHTML;	
		}

		// Single-file path: the same qualifying rule is applied to the current entity only.
		String padreConDoc = entidadActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString();

		String nroExp = entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

		ArrayList<String> acordonados;
		try {
			acordonados = he.obtenerAcordonados(conn,nroExp,pAAC.getCurrentEnvironmentId());
		} catch (Exception e1) {
			LogDocumentum.error(e1.getMessage(),e1);
			throw new BusClassException(e1.getMessage());
		}

		boolean hijoConExp = false;
		Entity entidadAc;
		for (String s : acordonados) {
			int idEntidad = new HelperExpedientes().getNroEntidadByNroExp(conn, s, pAAC.getCurrentEnvironmentId());
			if(idEntidad == 0)
				continue;
			entidadAc = pAAC.getEntity("EXPEDIENTE", "ENT_EXP", Integer.valueOf(idEntidad), null);
			if(entidadAc.getAttribute("EXP_DOCUMENTO_FISICO_NUM")
					.getValueAsString().equals("2")){
				hijoConExp = true;
				break;
			}
		}

		String printRemitAll = ConfigurationManager.getPrintRemitAll(pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);

		// Same five-way condition as the mass-pass branch, applied to the current entity and task.
		if((printRemitAll!= null && printRemitAll.equals("true")  && !entidadActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_PARA_FIRMA_VALUE))
				||  padreConDoc.equalsIgnoreCase("2") || hijoConExp 
				|| (entidadActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE) && !entidadActual.getAttribute("EXP_MODO_ENVIO_OE_STR").getValueAsString().startsWith("ARTEE"))
				|| (pAAC.getCurrentTask()!=null && pAAC.getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE") && !entidadActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_REALIZAR_ACTUACION_VALUE))	
		){

			// Even when the file qualifies, a temporary pase type equal to the pase-para-firma
			// value returns an empty string without generating or attaching anything.
			if(entidadActual.getAttribute("TMP_TIPO_PASE_STR").getValue()!= null && entidadActual.getAttribute("TMP_TIPO_PASE_STR").getValue().equals(Values.PASES_PASE_PARA_FIRMA_VALUE)){
				return strHTML;
			}


			// obtenerDatosRemito reads the context's current entity again, which on this path is
			// the same entity tested above.
			RemitoExpedienteVo remito = obtenerDatosRemito(pAAC);
			GeneradorPdfRemitoExpediente generador = new GeneradorPdfRemitoExpediente();
			strHTML = generador.generarPdfRemito(remito,pAAC,0,0);

			try
			{
		        File file = new File(Parameters.TMP_FILE_STORAGE + "/" + "Remito" + remito.NumeroExpediente + ".html");
		        FileUtils.writeStringToFile(file, strHTML,ApiaParameters.Encoding.java());
		        entidadActual.addDocument(Parameters.TMP_FILE_STORAGE + "/" + "Remito" + remito.NumeroExpediente + ".html","Remito" + remito.NumeroExpediente+ ".html", "Remito" + remito.NumeroExpediente + ".html");	                
		        file.delete();
			}
			catch(IOException ie)
			{
			    LogDocumentum.error(ie.getMessage(),ie);
			    // Unlike the mass-pass branch, the write-failure message is translated through
			    // MensajeDAO before it is thrown.
			    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ESCRIBIR_REMITO_EN_DISCO",pAAC));
			}
			catch(BusClassException e)
			{
			    LogDocumentum.error(e.getMessage(),e);
			    throw e;
			}
			return strHTML;
		} else {
			// When the file does not qualify, both sub-cases return the empty initial string, so
			// callers receive "" whenever no remito was produced.
			if((entidadActual.getAttribute("TMP_TIPO_PASE_STR").getValue() != null && entidadActual.getAttribute("TMP_TIPO_PASE_STR").getValue().equals(Values.PASES_PASE_PARA_FIRMA_VALUE)))
				return strHTML;
			else{
				return strHTML;				
			}
		}
	}

	/**
	 * Genera el remito (html) de varios expedientes, concatenando los de cada expediente
	 * @param nroExpedientes Números de expediente
	 * @param aac Contexto de ejecución
	 * 
	 */

	public String generarRemitoVariosExpedientes(ArrayList<String> nroExpedientes, ApiaAbstractClass aac) throws BusClassException
	{
		String strHTML = "";

		HelperExpedientes he = new HelperExpedientes();
		
		// Datos para el remito de varios expedientes  
		String htmlSumaDeRemitos = ""; 
		// Same position scheme as the mass pass: -1 so the first qualifying file gets position 0,
		// and the count minus one is passed as the last position.
		int contadorExpConDocFisica = -1;
		String printRemitAll = ConfigurationManager.getPrintRemitAll(aac.getCurrentConnection(), aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false);
		// The count is computed before the loop and overridden with the list size when print-all
		// is "true". A count of zero skips the loop and the method returns "".
		int cantidadExpConDocFisica = this.obtenerCantExpConDocFisica(nroExpedientes, aac);
		if(printRemitAll!=null && printRemitAll.equals("true")){
			cantidadExpConDocFisica = nroExpedientes.size();
		}
		Entity entidadExpediente = null;
		
		for(int i = 0; nroExpedientes != null && i < nroExpedientes.size() && cantidadExpConDocFisica > 0 ;i++)
		{
			
			String nroExp = nroExpedientes.get(i);
			String idEntidadAct = "";
			try {
				// Lookup failures are logged and wrapped. An unknown number stops the whole run
				// with the translated MSG_INGRESAR_NRO_EXISTENTE message.
				idEntidadAct = obtenerIdEntidad(aac.getCurrentConnection(), nroExp, aac.getCurrentEnvironmentId());
			} catch (Exception exc) {
				LogDocumentum.error(exc.getMessage(), exc);
				throw new BusClassException(exc);
			}
			if(idEntidadAct.equals("")){
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_NRO_EXISTENTE",aac));
			}else{
				entidadExpediente = aac.getEntity("ENT_EXP", new Integer(idEntidadAct), null);		
			}
						
			String padreConDoc = entidadExpediente.getAttribute("EXP_DOCUMENTO_FISICO_NUM")
			.getValueAsString();
			
			
			ArrayList<String> acordonados;
			try {
				acordonados = he.obtenerAcordonados(aac.getCurrentConnection(),nroExp,aac.getCurrentEnvironmentId());
			} catch (Exception e1) {
				LogDocumentum.error(e1.getMessage(),e1);
				throw new BusClassException(e1.getMessage());
			}

			boolean hijoConExp = false;
			Entity entidadAc;
			for (String s : acordonados) {
				int idEntidad = new HelperExpedientes().getNroEntidadByNroExp(aac.getCurrentConnection(), s, aac.getCurrentEnvironmentId());
				if(idEntidad == 0)
					continue;
				entidadAc = aac.getEntity("EXPEDIENTE", "ENT_EXP", Integer.valueOf(idEntidad), null);
				if(entidadAc.getAttribute("EXP_DOCUMENTO_FISICO_NUM")
						.getValueAsString().equals("2")){
					hijoConExp = true;
					break;
				}
			}
	
			// Same qualifying rule as generarRemito. The last alternative has no parentheses, but
			// && binds tighter than ||, so it groups the same way as in the other methods.
			if((printRemitAll!= null && printRemitAll.equals("true")  && !entidadExpediente.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_PARA_FIRMA_VALUE))
					||  padreConDoc.equalsIgnoreCase("2") || hijoConExp 
					|| (entidadExpediente.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE) && !entidadExpediente.getAttribute("EXP_MODO_ENVIO_OE_STR").getValueAsString().startsWith("ARTEE"))
					|| aac.getCurrentTask()!=null && aac.getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE") && !(entidadExpediente.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_REALIZAR_ACTUACION_VALUE))	
			){
				
				// Builds the data with obtenerDatosRemitoOtroProceso. Nothing is written to disk
				// or attached here; the concatenated HTML is the only output.
				RemitoExpedienteVo remito = obtenerDatosRemitoOtroProceso(aac,entidadExpediente);
				GeneradorPdfRemitoExpediente generador = new GeneradorPdfRemitoExpediente();
				contadorExpConDocFisica++;
				strHTML = generador.generarPdfRemito(remito,aac,contadorExpConDocFisica,cantidadExpConDocFisica-1);
				htmlSumaDeRemitos = htmlSumaDeRemitos + strHTML;
				
			}// if
			
		}// for
		
		strHTML = htmlSumaDeRemitos;

		return strHTML;
	}
	
	/**
	 * Obtiene la cantidad de expedientes en el array de nroExpedientes que efectivamente acompañan su documentación física al expediente
	 * a pesar de tener la marca de acompaña doc fisica.
	 * @param nroExps
	 * @param pAAC
	 * @return la cantidad de expedientes en el array de nroExpedientes que efectivamente aocmpañan su doc física al exp original
	 */
	public int obtenerCantExpConDocFisica(String [] nroExps, ApiaAbstractClass pAAC) throws Exception{
		
		Entity entidadActual = null;		
		Connection conn = pAAC.getCurrentConnection();
		int contadorExpConDocFisica = 0;		
		HelperExpedientes he = new HelperExpedientes();
		
		// Throws for any number that cannot be resolved. A file is counted once when its own flag
		// is "2" or a linked file's flag is "2". The print-all setting is not considered here.
		// Example: three numbers, one flagged and one with a flagged linked file, give 2.
		for(int i = 0; i < nroExps.length ; i++)
		{
			String nroExp = nroExps[i];
			String idEntidadAct = obtenerIdEntidad(pAAC.getCurrentConnection(), nroExp, pAAC.getCurrentEnvironmentId());
			if(idEntidadAct.equals("")){
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_NRO_EXISTENTE",pAAC));
			}else{
				entidadActual = pAAC.getEntity("ENT_EXP", new Integer(idEntidadAct), null);		
			}
			
			String padreConDoc = entidadActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString();

			ArrayList<String> acordonados;
			try {
				acordonados = he.obtenerAcordonados(conn,nroExp,pAAC.getCurrentEnvironmentId());
			} catch (Exception e1) {
				LogDocumentum.error(e1.getMessage(),e1);
				throw new BusClassException(e1.getMessage());
			}

			boolean hijoConExp = false;
			Entity entidadAc;
			for (String s : acordonados) {
				int idEntidad = new HelperExpedientes().getNroEntidadByNroExp(conn, s, pAAC.getCurrentEnvironmentId());
				if(idEntidad == 0)
					continue;
				entidadAc = pAAC.getEntity("EXPEDIENTE", "ENT_EXP", Integer.valueOf(idEntidad), null);
				if(entidadAc.getAttribute("EXP_DOCUMENTO_FISICO_NUM")
						.getValueAsString().equals("2")){
					hijoConExp = true;
					break;
				}
			}
				
			if(padreConDoc.equalsIgnoreCase("2") || hijoConExp){
				contadorExpConDocFisica++;
			}
		}
		return contadorExpConDocFisica;
		
	}
	
	/**
	 * Obtiene la cantidad de expedientes en el array de nroExpedientes que efectivamente acompañan su documentación física al expediente
	 * a pesar de tener la marca de acompaña doc fisica.
	 * @param nroExps
	 * @param pAAC
	 * @return la cantidad de expedientes en el array de nroExpedientes que efectivamente aocmpañan su doc física al exp original
	 */
	public int obtenerCantExpConDocFisica(ArrayList<String> nroExps, ApiaAbstractClass pAAC) throws BusClassException{
		
		Entity entidadActual = null;		
		Connection conn = pAAC.getCurrentConnection();
		int contadorExpConDocFisica = 0;		
		HelperExpedientes he = new HelperExpedientes();
		
		// A null list yields 0. The loop is otherwise the same as the array overload, except that
		// lookup failures are wrapped so only BusClassException escapes.
		for(int i = 0; nroExps != null && i < nroExps.size() ; i++)
		{
			 
			String nroExp = nroExps.get(i);
			String idEntidadAct = "";
			try {
				idEntidadAct = obtenerIdEntidad(pAAC.getCurrentConnection(), nroExp, pAAC.getCurrentEnvironmentId());
			} catch (Exception exc) {
				LogDocumentum.error(exc.getMessage(), exc);
				throw new BusClassException(exc);
			}
			if(idEntidadAct.equals("")){
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_NRO_EXISTENTE",pAAC));
			}else{
				entidadActual = pAAC.getEntity("ENT_EXP", new Integer(idEntidadAct), null);		
			}
			 
			String padreConDoc = entidadActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString();

			ArrayList<String> acordonados;
			try {
				acordonados = he.obtenerAcordonados(conn,nroExp,pAAC.getCurrentEnvironmentId());
			} catch (Exception e1) {
				LogDocumentum.error(e1.getMessage(),e1);
				throw new BusClassException(e1.getMessage());
			}

			boolean hijoConExp = false;
			Entity entidadAc;
			for (String s : acordonados) {
				int idEntidad = new HelperExpedientes().getNroEntidadByNroExp(conn, s, pAAC.getCurrentEnvironmentId());
				if(idEntidad == 0)
					continue;
				entidadAc = pAAC.getEntity("EXPEDIENTE", "ENT_EXP", Integer.valueOf(idEntidad), null);
				if(entidadAc.getAttribute("EXP_DOCUMENTO_FISICO_NUM")
						.getValueAsString().equals("2")){
					hijoConExp = true;
					break;
				}
			}
				
			if(padreConDoc.equalsIgnoreCase("2") || hijoConExp){
				contadorExpConDocFisica++;
			}
		}
		return contadorExpConDocFisica;
		
	}
	
	/**
	 * Returns the "num" column of the first row as text, or "" when no row matches. Callers treat
	 * "" as an unknown file number. Any failure is wrapped in a plain Exception, and the statement
	 * and result set are closed in every case.
	 */
	private String obtenerIdEntidad(Connection conn, String nroExp, int envId) throws Exception{
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try
		{
			sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			if(rst.next()){
				return rst.getString("num");
			}else{
				return "";				
			}	
		}
		catch (Exception ex)
		{
			throw new Exception(ex);
		}
		finally
		{
			DBConnectionLocal.closeRecursos(pst,null,null,rst);
		}
	}

	/**
	 * Genera el remito a partir de los parámetros recibidos y lo escribe en el archivo html indicado
	 * @return
	 */
	public String generarRemito(	ArrayList<String> parametros, 
			String nombreArchivoHtml, 
			ApiaAbstractClass pAAC, 
			int y, 
			int cantMax)throws BusClassException, IOException
			{
		String strHTML = "";
		// The parameter list is positional; see the obtenerDatosRemito overload that takes it. The
		// rendered HTML uses the given position and last position.
		RemitoExpedienteVo remito = obtenerDatosRemito(parametros);
		GeneradorPdfRemitoExpediente generador = new GeneradorPdfRemitoExpediente();
		strHTML = generador.generarPdfRemito(remito,pAAC,y,cantMax);
		// FileWriter writes with the platform default charset and replaces an existing file of the
		// same name. Closing the PrintWriter flushes and closes the whole writer chain.
		FileWriter oFW = new FileWriter(nombreArchivoHtml);
		BufferedWriter oBW = new BufferedWriter(oFW);
		PrintWriter oPW = new PrintWriter(oBW);
		oPW.print(strHTML);
		oPW.close();	    	

		return strHTML;
			}
	/**
	 * Obtiene los datos necesarios para la generación del remito
	 * @return
	 */
	private RemitoExpedienteVo obtenerDatosRemito(ApiaAbstractClass pAAC) throws BusClassException
	{
		Connection conn = null;
		Util oUtil = new Util();

		try 
		{ 
			conn = pAAC.getCurrentConnection();
			Entity entidad = pAAC.getCurrentEntity();

			RemitoExpedienteVo remito = new RemitoExpedienteVo();
			String strUsuario = "", strDependencia = "", strArea = "", strOficina = "";
			HelperExpedientes hE = new HelperExpedientes();
			Group oGrupo = null;

			try{
				// During "INICIAR EXPEDIENTE" or "FIRMAR_CARATULA" (ignoring case), the origin is
				// the file's origin office; in other tasks it is its current office. On any
				// failure the error is logged and the uppercased raw current-office value is used
				// instead.
				if (pAAC.getCurrentTask() != null && pAAC.getCurrentTask().getTaskName() != null && (pAAC.getCurrentTask().getTaskName().equalsIgnoreCase("INICIAR EXPEDIENTE") || pAAC.getCurrentTask().getTaskName().equalsIgnoreCase("FIRMAR_CARATULA")))
				{
					oGrupo = pAAC.getGroup(hE.obtenerOficinaFormateada(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString()));
					strOficina = oGrupo.getDescription();
				}
				else
				{
					oGrupo = pAAC.getGroup(hE.obtenerOficinaFormateada(entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString()));
					strOficina = oGrupo.getDescription();
				}
			} catch(Exception ex) {
				LogDocumentum.error(ex.getMessage(), ex);
				strOficina = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString().toUpperCase();
			}

			Group oGrupoDependencia = null;            	
			try
			{
				// Dependency and area come from the office group, and then the dependency group.
				// Every failure or missing group leaves an empty string, so later joins never see
				// null from these steps.
				if(oGrupo!=null){
					oGrupoDependencia = oUtil.getDependenciaByOficina(pAAC, oGrupo.getName());
					if(oGrupoDependencia!=null){
						strDependencia = oGrupoDependencia.getDescription();
					}else{
						strDependencia = "";
					}
				}else{
					strDependencia = "";
				}
			}
			catch(Exception ex)
			{
				strDependencia = "";
			}
			try
			{
				if(oGrupoDependencia!=null){
					strArea = oUtil.getAreaNodo(pAAC, oGrupoDependencia).getDescription();
					if (strArea == null)
						strArea ="";	
				}else {
					strArea = "";
				}
			}
			catch(Exception ex)
			{
				strArea = "";
			}
			// Joins the non-empty parts with " / " and skips the separator when the label so far
			// is empty. Example: dependency "", area "Área X", office "Of Y" gives "Área X / Of
			// Y".
			String strOficinaOrigen = strDependencia;
			if (!strDependencia.equalsIgnoreCase(strArea)){
				if(!strOficinaOrigen.equalsIgnoreCase("")){
					strOficinaOrigen += " / "+strArea;
				}else{
					strOficinaOrigen =strArea;
				}
			}
			if (!strArea.equalsIgnoreCase(strOficina)){
				if(!strOficinaOrigen.equalsIgnoreCase("")){
					strOficinaOrigen += " / "+strOficina;
				}else{
					strOficinaOrigen =strOficina;
				}
			}
			// Keeps only the text after the last "/", uppercased. Example: "D / A / O" becomes "
			// O", with its leading space kept.
			if(strOficinaOrigen.contains("/")){                  
				try{
					strOficinaOrigen = strOficinaOrigen.split("/")[strOficinaOrigen.split("/").length - 1];
					strOficinaOrigen = strOficinaOrigen.toUpperCase();
				}catch(Exception e){                    	
				}                         
			}
			// When the previous step starts with "PASE_ORGANISMO_EXTERNO", the origin is the
			// external organism's name instead of the office label.
			if(entidad.getAttribute("EXP_PROXIMO_PASO_ANT_STR").getValueAsString().startsWith("PASE_ORGANISMO_EXTERNO"))
				remito.OficinaOrigen = entidad.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").getValueAsString();
			else
				remito.OficinaOrigen = strOficinaOrigen.toUpperCase();
			remito.NumeroExpediente = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			remito.Asunto = entidad.getAttribute("EXP_ASUNTO_STR").getValueAsString();
			// The three variables are reset and reused for the destination side.
			strDependencia = "";
			strArea = "";
			strOficina = "";
			// obtenerDestinoRemito returns dependency, area and office group names in that order,
			// or an empty list, in which case all three stay empty.
			ArrayList<String> arrAux = (ArrayList<String>)obtenerDestinoRemito(pAAC,entidad);
			if (arrAux != null && arrAux.size() > 0)
			{
				strDependencia = arrAux.get(0);
				strArea = arrAux.get(1);
				strOficina = arrAux.get(2);
			}			

			try
			{
				if (!strDependencia.equalsIgnoreCase(""))
				{
					// Dependency and area names are formatted with formatearStringNumerico before
					// the group lookup. A failure falls back to the raw destination NUM attribute
					// text.
					oGrupo = pAAC.getGroup(oUtil.formatearStringNumerico(strDependencia));
					strDependencia = oGrupo.getDescription();
				}
			}
			catch(Exception ex)
			{
				strDependencia = entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").getValueAsString();
			}

			try
			{
				if (!strArea.equalsIgnoreCase(""))
				{
					oGrupo = pAAC.getGroup(oUtil.formatearStringNumerico(strArea));
					strArea = oGrupo.getDescription();
				}
			}
			catch(Exception ex)
			{
				strArea = entidad.getAttribute("EXP_AREA_DESTINO_NUM").getValueAsString();
			}

			// The destination office defaults to the pase destination attribute. A non-empty
			// office from the destination list replaces it. If the group cannot be resolved, the
			// uppercased name is used.
			String nomGrupo = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
			if (!strOficina.equalsIgnoreCase(""))
			{
				nomGrupo = strOficina;
			}
			try
			{
				oGrupo = pAAC.getGroup(nomGrupo);
				strOficina = oGrupo.getDescription();
			}
			catch(Exception ex)
			{
				strOficina = nomGrupo.toUpperCase();
			}			

			strUsuario = entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();

			// A destination user login is turned into the user's name. A failed lookup leaves an
			// empty string rather than the login.
			if(!strUsuario.equalsIgnoreCase(""))
			{		
				User oUuario = null;
				try{
					oUuario = pAAC.getUser(strUsuario);
					strUsuario = oUuario.getName();
				}catch(Exception ex){
					strUsuario = "";
				}
			}
			remito.usuarioDestino = strUsuario;

			String strOficinaDestino = strOficina;
			// For an external-organism pase the destination is "OFFICE (ORGANISM)", uppercased, or
			// the organism name alone when the office attribute is blank. Example: "Mesa" and
			// "Org" give "MESA (ORG)".
			if(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE)){
				remito.OficinaDestino = entidad.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").getValueAsString();
				if(entidad.getAttribute("EXP_OFICINA_OE_DESTINO_STR").getValueAsString().trim().equalsIgnoreCase(""))
					remito.OficinaDestino = entidad.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").getValueAsString().toUpperCase();
				else
					remito.OficinaDestino = entidad.getAttribute("EXP_OFICINA_OE_DESTINO_STR").getValueAsString() + " ("+entidad.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").getValueAsString()+")";

				remito.OficinaDestino = remito.OficinaDestino.toUpperCase();
			}else{						
				remito.OficinaDestino = strOficinaDestino.toUpperCase();
			}
			// The remito date is the current time, formatted with VAL_DATE_FORMAT_8.
			SimpleDateFormat oFormat = new SimpleDateFormat(Values.VAL_DATE_FORMAT_8);
			Date dtmFchActual = new Date();
			String strFecha = oFormat.format(dtmFchActual);
			remito.Fecha = strFecha;
			User oUser = null;
			String strNombre = null;
			// The signer is the current user's name. Any failure stores "Usuario no encontrado"
			// instead.
			try {
				oUser = pAAC.getCurrentUser();
				strNombre = oUser.getName();
			} catch(Exception ex) {
				strNombre = "Usuario no encontrado";
			}
			remito.Firmante = strNombre;

			HelperExpedientes he = new HelperExpedientes();

			remito.acordonados = he.obtenerAcordonados(conn, remito.NumeroExpediente, pAAC.getCurrentEnvironmentId());

			ArrayList<String> descsExp = new ArrayList<String>();
			ArrayList<String> descsAc = new ArrayList<String>();

			//Agrego las descripciones del expediente
			int contUbi, contUbiAc, contUbiUltAc, contUbiUlt;
			// Descriptions are gathered only when the file's flag is "2". The attributes read
			// below are multi-valued lists meant to be read by the same position.
			if(entidad.getAttribute("EXP_DOCUMENTO_FISICO_NUM")
					.getValueAsString().equals("2")){
				ArrayList<Object> descAct = (ArrayList<Object>)entidad.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR").getValues();
				ArrayList<Object> acompExpAct = (ArrayList<Object>)entidad.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR").getValues();
				ArrayList<Object> nroAct = (ArrayList<Object>)entidad.getAttribute("EXP_NUMERO_ACTUACION_STR").getValues();
				ArrayList<Object> descActUlt = (ArrayList<Object>)entidad.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").getValues();
				ArrayList<Object> acompExpActUlt = (ArrayList<Object>)entidad.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR").getValues();
				ArrayList<Object> fueDadoBaja = (ArrayList<Object>)entidad.getAttribute("EXP_HIS_BAJA_DOC_FISICO_STR").getValues();
				String ultNro = "";
				contUbi = 0;
				String ubi;
				String dadoBaja = "";
				if (descAct!=null && nroAct!=null)
				{
					for (Object dA:descAct) {

						// EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR must have at least as many entries
						// as EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR. Otherwise get throws, and the
						// outer catch wraps the error.
						ubi = (String) acompExpActUlt.get(contUbi);
						// A missing entry in the baja history counts as not removed. A description
						// is kept when it is non-empty, its companion value is "2", and its baja
						// value is not "true".
						if(fueDadoBaja!=null && fueDadoBaja.size() > contUbi){
							dadoBaja = (String)fueDadoBaja.get(contUbi);
						}else{
							dadoBaja = "";
						}

						if(dA != null && !((String)dA).isEmpty() &&  ubi != null && ubi.equals("2") ){
							if(dadoBaja == null || !dadoBaja.equalsIgnoreCase("true")){
								// Both branches add the same description, so the action number
								// does not change the result.
								if ((nroAct.size() > contUbi) && nroAct.get(contUbi) != null )
									descsExp.add((String)dA);
								else
									descsExp.add((String)dA);
							}
						}
						contUbi++;
					}
				}

				// Second pass over the latest attachments: each description is paired by position
				// with EXP_ACOMPANIA_EXPEDIENTE_STR, and no baja check applies.
				contUbiUlt = 0;
				//Ultimos documentos adjuntos si existen
				if (descActUlt!=null)
				{
					Attribute attEHUF = entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
					if (attEHUF!=null && attEHUF.getValues()!=null && !attEHUF.getValues().isEmpty())
						ultNro = String.valueOf(attEHUF.getValues().size()-1);
					else
						ultNro = "1";

					for (Object dA:descActUlt)
					{
						String ubiUlt = (String) acompExpAct.get(contUbiUlt);
						if (dA!=null && !((String)dA).isEmpty() && ubiUlt != null && ubiUlt.equals("2"))
							descsExp.add((String)dA);
						contUbiUlt++;
					}
				}
			}
			int idEntidad;
			//Agrego las descripciones del expediente acordonado
			for (String s : remito.acordonados) {

				idEntidad = new HelperExpedientes().getNroEntidadByNroExp(conn, s, pAAC.getCurrentEnvironmentId());
				if(idEntidad == 0)
					continue;
				Entity entidadAc;
				entidadAc = pAAC.getEntity("EXPEDIENTE", "ENT_EXP", Integer.valueOf(idEntidad), null);
				if(entidadAc.getAttribute("EXP_DOCUMENTO_FISICO_NUM")
						.getValueAsString().equals("2")){

					descsAc.add("----- "+s+"-----");

					ArrayList<Object> descActAc = (ArrayList<Object>)entidadAc.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR").getValues();
					ArrayList<Object> acompExpActUltAc = (ArrayList<Object>)entidadAc.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR").getValues();
					ArrayList<Object> acompExpActAc = (ArrayList<Object>)entidadAc.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR").getValues();
					ArrayList<Object> nroActAc = (ArrayList<Object>)entidadAc.getAttribute("EXP_NUMERO_ACTUACION_STR").getValues();
					ArrayList<Object> descActUltAc = (ArrayList<Object>)entidadAc.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").getValues();
					String ultNroAc = "";
					String ubiAc;
					contUbiAc = 0;
					if (descActAc!=null && nroActAc!=null)
					{
						for (Object dA:descActAc) 
						{
							ubiAc = (String) acompExpActUltAc.get(contUbiAc);
							if (dA!=null && !((String)dA).isEmpty() && ubiAc != null  && ubiAc.equals("2") )
							{
								if ((nroActAc.size() > contUbiAc) && nroActAc.get(contUbiAc) != null )

									descsAc.add((String)dA);
								else
									descsAc.add((String)dA);
							}
							contUbiAc++;
						}
					}

					contUbiUltAc = 0;
					if (descActUltAc!=null)
					{
						Attribute attEHUF = entidadAc.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
						if (attEHUF!=null && attEHUF.getValues()!=null && !attEHUF.getValues().isEmpty())
							ultNroAc = String.valueOf(attEHUF.getValues().size()-1);
						else
							ultNroAc = "1";

						for (Object dA:descActUltAc)
						{
							String ubiUltAc = (String) acompExpActAc.get(contUbiUltAc);

							if (dA!=null && !((String)dA).isEmpty() && ubiUltAc != null && ubiUltAc.equals("2"))
								descsAc.add((String)dA);
							contUbiUltAc++;
						}
					}
				}
			}
			remito.descripcionesExpediente = descsExp;
			remito.descripcionesAcordonado = descsAc;


			return remito;

		} catch(BusClassException e) {
			throw e;
		} catch (Exception e)	{
			throw new BusClassException(e);
		}
	}


	/**
	 * Obtiene los datos necesarios para la generación del remito para un pase masivo
	 * @return
	 */

	private RemitoExpedienteVo obtenerDatosRemitoPaseMasivo(ApiaAbstractClass pAAC,Entity entidad,Entity entActual) throws BusClassException
	{
		Connection conn = null;
		Util oUtil = new Util();

		try 
		{ 
			conn = pAAC.getCurrentConnection();

			RemitoExpedienteVo remito = new RemitoExpedienteVo();
			String strUsuario = "", strDependencia = "", strArea = "", strOficina = "";

			Group oGrupo = null;

			try{								
				// The origin office comes from the mass-pass entity's EXP_OFICINA_ACTUAL_PM_ENUM,
				// used unformatted. If the group lookup fails, the uppercased raw value is used.
				oGrupo = pAAC.getGroup(entActual.getAttribute("EXP_OFICINA_ACTUAL_PM_ENUM").getValueAsString());
				strOficina = oGrupo.getDescription();
			} catch(Exception ex) {
				strOficina = entActual.getAttribute("EXP_OFICINA_ACTUAL_PM_ENUM").getValueAsString().toUpperCase();
			}

			Group oGrupoDependencia = null;
			try
			{
				// When the office group is missing, the dependency stays at its initial empty
				// string. When the dependency group is missing, the area is empty.
				if(oGrupo!=null){
					oGrupoDependencia = oUtil.getDependenciaByOficina(pAAC, oGrupo.getName());
					if(oGrupoDependencia!=null){
						strDependencia = oGrupoDependencia.getDescription();
					}
				}
			}
			catch(Exception ex)
			{
				strDependencia = "";
			}
			try
			{
				if(oGrupoDependencia!=null){
					strArea = oUtil.getAreaNodo(pAAC, oGrupoDependencia).getDescription();	
				}else {
					strArea = "";
				}
			}
			catch(Exception ex)
			{
				strArea = "";
			}
			// Same join and last-segment rule as obtenerDatosRemito. Example: "D / A / O" ends as
			// " O".
			String strOficinaOrigen = strDependencia;
			if (!strDependencia.equalsIgnoreCase(strArea)){
				if(!strOficinaOrigen.equalsIgnoreCase("")){
					strOficinaOrigen += " / "+strArea;
				}else{
					strOficinaOrigen =strArea;
				}
			}
			if (!strArea.equalsIgnoreCase(strOficina)){
				if(!strOficinaOrigen.equalsIgnoreCase("")){
					strOficinaOrigen += " / "+strOficina;
				}else{
					strOficinaOrigen =strOficina;
				}
			}
			if(strOficinaOrigen.contains("/")){                  
				try{
					strOficinaOrigen = strOficinaOrigen.split("/")[strOficinaOrigen.split("/").length - 1];
					strOficinaOrigen = strOficinaOrigen.toUpperCase();
				}catch(Exception e){                    	
				}                         
			}

			remito.OficinaOrigen = strOficinaOrigen.toUpperCase();
			remito.NumeroExpediente = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			remito.Asunto = entidad.getAttribute("EXP_ASUNTO_STR").getValueAsString();
			strDependencia = "";
			strArea = "";
			strOficina = "";
			// The destination is resolved from the mass-pass entity, so every file in one mass
			// pass shares the same destination, user and fallbacks.
			ArrayList<String> arrAux2 = (ArrayList<String>)obtenerDestinoRemito(pAAC,entActual);

			if (arrAux2 != null && arrAux2.size() > 0)
			{
				strDependencia = arrAux2.get(0);
				strArea = arrAux2.get(1);
				strOficina = arrAux2.get(2);
			}			


			try
			{
				if (!strDependencia.equalsIgnoreCase(""))
				{
					oGrupo = pAAC.getGroup(oUtil.formatearStringNumerico(strDependencia));
					strDependencia = oGrupo.getDescription();
				}
			}
			catch(Exception ex)
			{
				strDependencia = entActual.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").getValueAsString();
			}

			try
			{
				if (!strArea.equalsIgnoreCase(""))
				{
					oGrupo = pAAC.getGroup(oUtil.formatearStringNumerico(strArea));
					strArea = oGrupo.getDescription();
				}
			}
			catch(Exception ex)
			{
				strArea = entActual.getAttribute("EXP_AREA_DESTINO_NUM").getValueAsString();
			}

			String nomGrupo = entActual.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
			if (!strOficina.equalsIgnoreCase(""))
			{
				nomGrupo = strOficina;
			}
			try
			{
				oGrupo = pAAC.getGroup(nomGrupo);
				strOficina = oGrupo.getDescription();
			}
			catch(Exception ex)
			{
				strOficina = nomGrupo.toUpperCase();
			}			

			strUsuario = entActual.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();

			if(!strUsuario.equalsIgnoreCase(""))
			{			
				User oUuario = null;
				try{
					oUuario = pAAC.getUser(strUsuario);
					strUsuario = oUuario.getName();
				}catch(Exception ex){
					strUsuario = "";
				}
			}

			remito.usuarioDestino = strUsuario;

			String strOficinaDestino = strOficina;

			// The external-organism check uses the context's current entity and the literal
			// "PASE_ORGANISMO_EXTERNO" prefix. The destination is then the organism name as
			// stored, not uppercased.
			if(pAAC.getCurrentEntity()!=null && pAAC.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith("PASE_ORGANISMO_EXTERNO")){
				remito.OficinaDestino = pAAC.getCurrentEntity().getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").getValueAsString();
			}else{						
				remito.OficinaDestino = strOficinaDestino.toUpperCase();
			}
			SimpleDateFormat oFormat = new SimpleDateFormat(Values.VAL_DATE_FORMAT_8);
			Date dtmFchActual = new Date();
			String strFecha = oFormat.format(dtmFchActual);
			remito.Fecha = strFecha;
			User oUser = null;
			String strNombre = null;
			try
			{
				oUser = pAAC.getCurrentUser();				
				strNombre = oUser.getName();
			}
			catch(Exception ex)
			{
				strNombre = "Usuario no encontrado";
			}
			remito.Firmante = strNombre;
			HelperExpedientes he = new HelperExpedientes();

			remito.acordonados = he.obtenerAcordonados(conn, remito.NumeroExpediente, pAAC.getCurrentEnvironmentId());

			ArrayList<String> descsExp = new ArrayList<String>();
			ArrayList<String> descsAc = new ArrayList<String>();

			//Agrego las descripciones del expediente
			int contUbi, contUbiAc, contUbiUltAc, contUbiUlt;
			// Descriptions come from the listed file, not from the mass-pass entity. This variant
			// has no baja check.
			if(entidad.getAttribute("EXP_DOCUMENTO_FISICO_NUM")
					.getValueAsString().equals("2")){
				ArrayList<Object> descAct = (ArrayList<Object>)entidad.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR").getValues();
				ArrayList<Object> acompExpAct = (ArrayList<Object>)entidad.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR").getValues();
				ArrayList<Object> nroAct = (ArrayList<Object>)entidad.getAttribute("EXP_NUMERO_ACTUACION_STR").getValues();
				ArrayList<Object> descActUlt = (ArrayList<Object>)entidad.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").getValues();
				ArrayList<Object> acompExpActUlt = (ArrayList<Object>)entidad.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR").getValues();
				String ultNro = "";
				String ubi;
				contUbi = 0;
				if (descAct!=null && nroAct!=null)
				{
					for (Object dA:descAct) {

						ubi = (String) acompExpActUlt.get(contUbi);
						if(dA!=null && !((String)dA).isEmpty() &&  ubi != null && ubi.equals("2")){

							if ((nroAct.size() > contUbi) && nroAct.get(contUbi) != null )
													
								descsExp.add((String)dA);	                                                                    
							else		                         			
								descsExp.add((String)dA);
						}
						contUbi++;
					}
				}

				contUbiUlt = 0;
				//Ultimos documentos adjuntos si existen
				if (descActUlt!=null)
				{	
					Attribute attEHUF = entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
					if (attEHUF!=null && attEHUF.getValues()!=null && !attEHUF.getValues().isEmpty())
						ultNro = String.valueOf(attEHUF.getValues().size()-1);
					else
						ultNro = "1";

					String ubiUlt;
					for (Object dA:descActUlt)
					{         
						ubiUlt = (String) acompExpAct.get(contUbiUlt);
						if (dA!=null && !((String)dA).isEmpty() && ubiUlt != null && ubiUlt.equals("2"))
							
							descsExp.add((String)dA );
						contUbiUlt++;
					}   
				}               
			}                

			//Agrego las descripciones del expediente acordonado
			int idEntidad;
			for (String s : remito.acordonados) {

				idEntidad = new HelperExpedientes().getNroEntidadByNroExp(conn, s, pAAC.getCurrentEnvironmentId());
				if(idEntidad == 0)
					continue;

				Entity entidadAc;
				entidadAc = pAAC.getEntity("EXPEDIENTE", "ENT_EXP", Integer.valueOf(idEntidad), null);
				if(entidadAc.getAttribute("EXP_DOCUMENTO_FISICO_NUM")
						.getValueAsString().equals("2")){

					descsAc.add("----- "+s+"-----");

					ArrayList<Object> descActAc = (ArrayList<Object>)entidadAc.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR").getValues();
					ArrayList<Object> acompExpActUltAc = (ArrayList<Object>)entidadAc.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR").getValues();
					ArrayList<Object> acompExpActAc = (ArrayList<Object>)entidadAc.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR").getValues();
					ArrayList<Object> nroActAc = (ArrayList<Object>)entidadAc.getAttribute("EXP_NUMERO_ACTUACION_STR").getValues();
					ArrayList<Object> descActUltAc = (ArrayList<Object>)entidadAc.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").getValues();
					String ultNroAc = "";
					String ubiAc;
					contUbiAc = 0;

					if (descActAc!=null && nroActAc!=null)
					{
						for (Object dA:descActAc) 
						{
							ubiAc = (String) acompExpActUltAc.get(contUbiAc);

							if (dA!=null && !((String)dA).isEmpty() && ubiAc != null  && ubiAc.equals("2") )
							{
								if ((nroActAc.size() > contUbiAc) && nroActAc.get(contUbiAc) != null )
									
									descsAc.add((String)dA);	                         			                         			
								else		                         			
									descsAc.add((String)dA);
							}
							contUbiAc++;
						}
					}

					contUbiUltAc = 0;
					if (descActUltAc!=null)
					{
						Attribute attEHUF = entidadAc.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
						if (attEHUF!=null && attEHUF.getValues()!=null && !attEHUF.getValues().isEmpty())
							ultNroAc = String.valueOf(attEHUF.getValues().size()-1);
						else
							ultNroAc = "1";

						String ubiUltAc;
						for (Object dA:descActUltAc)
						{
							ubiUltAc = (String) acompExpActAc.get(contUbiUltAc);

							// The emptiness test here is on the list rather than on the string, so
							// a non-null empty description with companion "2" is included.
							if (dA!=null && !descActUltAc.isEmpty() && ubiUltAc != null && ubiUltAc.equals("2"))
								
								descsAc.add((String)dA);
							contUbiUltAc++;
						}
					}
				}
			}
			remito.descripcionesExpediente = descsExp;
			remito.descripcionesAcordonado = descsAc;

			return remito;

		} catch(BusClassException e) {
			throw e;
		} catch (Exception e)	{
			throw new BusClassException(e);
		}
	}

	/**
	 * Obtiene los datos necesarios para la generación del remito para otro proceso que no sea el pase masivo
	 * @return
	 */

	private RemitoExpedienteVo obtenerDatosRemitoOtroProceso(ApiaAbstractClass pAAC,Entity entidadExpediente) throws BusClassException
	{
		Connection conn = null;
		Util oUtil = new Util();

		try 
		{ 
			conn = pAAC.getCurrentConnection();

			RemitoExpedienteVo remito = new RemitoExpedienteVo();
			String strUsuario = "", strDependencia = "", strArea = "", strOficina = "";

			Group oGrupo = null;

			//          Tomar oficina de origen y buscar descripcion
			if (pAAC.getCurrentTask() != null && pAAC.getCurrentTask().getTaskName() != null && pAAC.getCurrentTask().getTaskName().equals("EMITIR_REMITO"))
			{
				try{
					oGrupo = pAAC.getGroup(entidadExpediente.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").getValueAsString());
					strOficina = oGrupo.getDescription();
				} catch(Exception ex) {
					strOficina = entidadExpediente.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").getValueAsString().toUpperCase();
				}
			}
			else
			{
				try{
					oGrupo = pAAC.getGroup(entidadExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString());
					strOficina = oGrupo.getDescription();
				} catch(Exception ex) {
					strOficina = entidadExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString().toUpperCase();
				}
			}
			Group oGrupoDependencia = null;
			try
			{
				if(oGrupo!=null){
					oGrupoDependencia = oUtil.getDependenciaByOficina(pAAC, oGrupo.getName());
					if(oGrupoDependencia!=null){
						strDependencia = oGrupoDependencia.getDescription();
					}
				}
			}
			catch(Exception ex)
			{
				strDependencia = "";
			}
			try
			{
				if(oGrupoDependencia!=null){
					strArea = oUtil.getAreaNodo(pAAC, oGrupoDependencia).getDescription();	
				}else {
					strArea = "";
				}
			}
			catch(Exception ex)
			{
				strArea = "";
			}
			String strOficinaOrigen = strDependencia;
			if (!strDependencia.equalsIgnoreCase(strArea)){
				if(!strOficinaOrigen.equalsIgnoreCase("")){
					strOficinaOrigen += " / "+strArea;
				}else{
					strOficinaOrigen =strArea;
				}
			}
			if (!strArea.equalsIgnoreCase(strOficina)){
				if(!strOficinaOrigen.equalsIgnoreCase("")){
					strOficinaOrigen += " / "+strOficina;
				}else{
					strOficinaOrigen =strOficina;
				}
			}
			if(strOficinaOrigen.contains("/")){                  
				try{
					strOficinaOrigen = strOficinaOrigen.split("/")[strOficinaOrigen.split("/").length - 1];
					strOficinaOrigen = strOficinaOrigen.toUpperCase();
				}catch(Exception e){                    	
				}                         
			}

			remito.OficinaOrigen = strOficinaOrigen.toUpperCase();
			remito.NumeroExpediente = entidadExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			remito.Asunto = entidadExpediente.getAttribute("EXP_ASUNTO_STR").getValueAsString();
			strDependencia = "";
			strArea = "";
			strOficina = "";
			// The destination is resolved from the file itself, with the same fallbacks as the
			// other remito builders.
			ArrayList<String> arrAux = (ArrayList<String>)obtenerDestinoRemito(pAAC,entidadExpediente);
			if (arrAux != null && arrAux.size() > 0)
			{
				strDependencia = arrAux.get(0);
				strArea = arrAux.get(1);
				strOficina = arrAux.get(2);
			}			


			try
			{
				if (!strDependencia.equalsIgnoreCase(""))
				{
					oGrupo = pAAC.getGroup(oUtil.formatearStringNumerico(strDependencia));
					strDependencia = oGrupo.getDescription();
				}
			}
			catch(Exception ex)
			{
				strDependencia = entidadExpediente.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").getValueAsString();
			}

			try
			{
				if (!strArea.equalsIgnoreCase(""))
				{
					oGrupo = pAAC.getGroup(oUtil.formatearStringNumerico(strArea));
					strArea = oGrupo.getDescription();
				}
			}
			catch(Exception ex)
			{
				strArea = entidadExpediente.getAttribute("EXP_AREA_DESTINO_NUM").getValueAsString();
			}

			String nomGrupo = entidadExpediente.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
			if (!strOficina.equalsIgnoreCase(""))
			{
				nomGrupo = strOficina;
			}
			try
			{
				oGrupo = pAAC.getGroup(nomGrupo);
				strOficina = oGrupo.getDescription();
			}
			catch(Exception ex)
			{
				strOficina = nomGrupo.toUpperCase();
			}			

			strUsuario = entidadExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();

			if(!strUsuario.equalsIgnoreCase(""))
			{			
				User oUuario = null;
				try{
					oUuario = pAAC.getUser(strUsuario);
					strUsuario = oUuario.getName();
				}catch(Exception ex){
					strUsuario = "";
				}
			}

			remito.usuarioDestino = strUsuario;

			String strOficinaDestino = strOficina;

			// In a PASE_MASIVO task, the external-organism check and name come from the context's
			// current entity. Otherwise they come from the file.
			if(pAAC.getCurrentTask() != null && pAAC.getCurrentTask().getTaskName() != null && pAAC.getCurrentTask().getTaskName().equals("PASE_MASIVO")){
				if(pAAC.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith("PASE_ORGANISMO_EXTERNO")){
					remito.OficinaDestino = pAAC.getCurrentEntity().getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").getValueAsString();
				}else{						
					remito.OficinaDestino = strOficinaDestino.toUpperCase();
				}
			}else if(entidadExpediente.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith("PASE_ORGANISMO_EXTERNO")){
				remito.OficinaDestino = entidadExpediente.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").getValueAsString();
			}else{						
				remito.OficinaDestino = strOficinaDestino.toUpperCase();
			}

			SimpleDateFormat oFormat = new SimpleDateFormat(Values.VAL_DATE_FORMAT_8);
			// The date is the file's EXP_FECHA_PASE_DTM, not the current time. The value must be a
			// non-null Date; otherwise the cast or the format throws, and the outer catch wraps
			// it.
			Date dtmFchActual = (Date)entidadExpediente.getAttribute("EXP_FECHA_PASE_DTM").getValue();
			String strFecha = oFormat.format(dtmFchActual);
			remito.Fecha = strFecha;
			User oUser = null;
			String strNombre = null;
			try
			{
				// In "EMITIR_REMITO" the signer is the user who made the pase, falling back to the
				// raw login text. Otherwise it is the current user. Any remaining failure gives
				// "Usuario no encontrado".
				if (pAAC.getCurrentTask() != null && pAAC.getCurrentTask().getTaskName() != null && pAAC.getCurrentTask().getTaskName().equals("EMITIR_REMITO"))
				{
					try
					{
						oUser = pAAC.getUser(entidadExpediente.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValueAsString());
						strNombre = oUser.getName();
					}
					catch (Exception exc)
					{
						strNombre = entidadExpediente.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValueAsString();
					}
				}
				else
				{
					oUser = pAAC.getCurrentUser();
					strNombre = oUser.getName();
				}
			}
			catch(Exception ex)
			{
				strNombre = "Usuario no encontrado";
			}
			remito.Firmante = strNombre;

			HelperExpedientes he = new HelperExpedientes();

			remito.acordonados = he.obtenerAcordonados(conn, remito.NumeroExpediente, pAAC.getCurrentEnvironmentId());

			ArrayList<String> descsExp = new ArrayList<String>();
			ArrayList<String> descsAc = new ArrayList<String>();

			//Agrego las descripciones del expediente
			int contUbi, contUbiAc, contUbiUltAc, contUbiUlt;
			// Physical-document descriptions for this file and its linked files are gathered as in
			// the pase-masivo variant, with no baja check.
			if(entidadExpediente.getAttribute("EXP_DOCUMENTO_FISICO_NUM")
					.getValueAsString().equals("2")){
				ArrayList<Object> descAct = (ArrayList<Object>)entidadExpediente.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR").getValues();
				ArrayList<Object> acompExpAct = (ArrayList<Object>)entidadExpediente.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR").getValues();
				ArrayList<Object> nroAct = (ArrayList<Object>)entidadExpediente.getAttribute("EXP_NUMERO_ACTUACION_STR").getValues();
				ArrayList<Object> descActUlt = (ArrayList<Object>)entidadExpediente.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").getValues();
				ArrayList<Object> acompExpActUlt = (ArrayList<Object>)entidadExpediente.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR").getValues();
				String ultNro = "";
				String ubi;
				contUbi = 0;
				if (descAct!=null && nroAct!=null)
				{
					for (Object dA:descAct) {

						ubi = (String) acompExpActUlt.get(contUbi);
						if(dA!=null && !((String)dA).isEmpty() &&  ubi != null && ubi.equals("2")){

							if ((nroAct.size() > contUbi) && nroAct.get(contUbi) != null )
								descsExp.add((String)dA);
							else
								descsExp.add((String)dA);

						}
						contUbi++;
					}
				}

				contUbiUlt = 0;
				//Ultimos documentos adjuntos si existen
				if (descActUlt!=null)
				{	
					Attribute attEHUF = entidadExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
					if (attEHUF!=null && attEHUF.getValues()!=null && !attEHUF.getValues().isEmpty())
						ultNro = String.valueOf(attEHUF.getValues().size()-1);
					else
						ultNro = "1";

					String ubiUlt;
					for (Object dA:descActUlt)
					{         
						ubiUlt = (String) acompExpAct.get(contUbiUlt);
						if (dA!=null && !((String)dA).isEmpty() && ubiUlt != null && ubiUlt.equals("2"))

							descsExp.add((String)dA );
						contUbiUlt++;
					}   
				}               
			}                

			//Agrego las descripciones del expediente acordonado
			int idEntidad;
			for (String s : remito.acordonados) {

				idEntidad = new HelperExpedientes().getNroEntidadByNroExp(conn, s, pAAC.getCurrentEnvironmentId());
				if(idEntidad == 0)
					continue;

				Entity entidadAc;
				entidadAc = pAAC.getEntity("EXPEDIENTE", "ENT_EXP", Integer.valueOf(idEntidad), null);
				if(entidadAc.getAttribute("EXP_DOCUMENTO_FISICO_NUM")
						.getValueAsString().equals("2")){

					descsAc.add("----- "+s+"-----");

					ArrayList<Object> descActAc = (ArrayList<Object>)entidadAc.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR").getValues();
					ArrayList<Object> acompExpActUltAc = (ArrayList<Object>)entidadAc.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR").getValues();
					ArrayList<Object> acompExpActAc = (ArrayList<Object>)entidadAc.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR").getValues();
					ArrayList<Object> nroActAc = (ArrayList<Object>)entidadAc.getAttribute("EXP_NUMERO_ACTUACION_STR").getValues();
					ArrayList<Object> descActUltAc = (ArrayList<Object>)entidadAc.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").getValues();
					String ultNroAc = "";
					String ubiAc;
					contUbiAc = 0;

					if (descActAc!=null && nroActAc!=null)
					{
						for (Object dA:descActAc) 
						{
							ubiAc = (String) acompExpActUltAc.get(contUbiAc);

							if (dA!=null && !((String)dA).isEmpty() && ubiAc != null  && ubiAc.equals("2") )
							{
								if ((nroActAc.size() > contUbiAc) && nroActAc.get(contUbiAc) != null )

									descsAc.add((String)dA);	                         			                         			
								else		                         			
									descsAc.add((String)dA);
							}
							contUbiAc++;
						}
					}

					contUbiUltAc = 0;
					if (descActUltAc!=null)
					{
						Attribute attEHUF = entidadAc.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
						if (attEHUF!=null && attEHUF.getValues()!=null && !attEHUF.getValues().isEmpty())
							ultNroAc = String.valueOf(attEHUF.getValues().size()-1);
						else
							ultNroAc = "1";

						String ubiUltAc;
						for (Object dA:descActUltAc)
						{
							ubiUltAc = (String) acompExpActAc.get(contUbiUltAc);

							if (dA!=null && !descActUltAc.isEmpty() && ubiUltAc != null && ubiUltAc.equals("2"))

								descsAc.add((String)dA);
							contUbiUltAc++;
						}
					}
				}
			}
			remito.descripcionesExpediente = descsExp;
			remito.descripcionesAcordonado = descsAc;

			return remito;

		} catch(BusClassException e) {
			throw e;
		} catch (Exception e)	{
			throw new BusClassException(e);
		}
	}

	/**
	 * Obtiene los datos necesarios para la generación del remito
	 * @return
	 */
	private RemitoExpedienteVo obtenerDatosRemito(ArrayList<String> parametros) throws BusClassException
	{         
		try
		{
			RemitoExpedienteVo remito = new RemitoExpedienteVo();

			// The list needs at least six entries, or get throws and the error is wrapped. By
			// position: 0 number, 1 origin, 2 subject, 3 destination, 4 date, 5 signer. A null
			// entry leaves that field unset.
			if(parametros.get(0)!=null)
				remito.NumeroExpediente = parametros.get(0);
			if(parametros.get(1)!=null)
				remito.OficinaOrigen = parametros.get(1).toUpperCase();
			if(parametros.get(2)!=null)
				remito.Asunto = parametros.get(2);
			if(parametros.get(3)!=null)
				remito.OficinaDestino = parametros.get(3).toUpperCase();
			if(parametros.get(4)!=null)
				// Fecha con formato yyyy-MM-dd hh:mm:ss se pasa a dd/MM/yyyy
				if(parametros.get(4).contains(" ")){
					String fechaAlRevez = parametros.get(4).split(" ")[0];
					if(parametros.get(4).contains("-")){
						String año = fechaAlRevez.split("-")[0];
						String mes = fechaAlRevez.split("-")[1];
						String dia = fechaAlRevez.split("-")[2];
						remito.Fecha = dia+"/"+mes+"/"+año;    		
					}else{
						remito.Fecha = fechaAlRevez;    		
					}        		
				}else{
					remito.Fecha = parametros.get(4);    	
				}  
			if(parametros.get(5)!=null)
				remito.Firmante = parametros.get(5);

			return remito;

		} 
		catch (Exception e)
		{
			throw new BusClassException(e);
		}
	}
    
    /**
     * Obtiene el destino para el remito
     * @param pAAC Contexto de ejecución
     * @param pEntidad Entidad
     * @return Destino
     * @throws BusClassException
     */
    public Collection obtenerDestinoRemito(ApiaAbstractClass pAAC,Entity pEntidad) throws BusClassException
    {
    	String destino = "";
    	String strDep = "", strAre = "", strOfi = "";
    	Attribute att = pEntidad.getAttribute("EXP_PROXIMO_PASO_STR");
    	ArrayList<String> arrAux = new ArrayList<String>();
        try
        {
        	// A null next step returns an empty list, so callers keep their fallback destinations.
        	if(att.getValue()!= null)
            {     	
        		// For an internal or direct pase, the dependency and area are found from the
        		// destination office. The list gets dependency, area and an empty office slot, so
        		// callers fall back to EXP_OFICINA_DESTINO_PASE_STR for the office.
        		if(att.getValue().equals(Values.PASES_PASE_INTERNO_VALUE) || att.getValue().equals(Values.PASES_PASE_DIRECTO_VALUE))
        		{
        		  destino = pEntidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
                  try
                  {
      	        	  Group grpDep = new Util().getDependenciaByOficina(pAAC, destino);
      	        	  if (grpDep != null)
      	        		  strDep = grpDep.getName();
      	        	  
      	        	  Group grpAreaNodo = null;
      	        	  if (grpDep != null)
      	        		  grpAreaNodo = new Util().getAreaNodoByOficina(pAAC, grpDep, destino);
      	        	  
                      if (grpAreaNodo != null)
      	        		  strAre = grpAreaNodo.getName();
      	        	  
                      arrAux.add(strDep);
                      arrAux.add(strAre);
                      arrAux.add(strOfi);
                  }
                  catch(Exception e)
                  {
                	  LogDocumentum.error(e.getMessage(),e);
                	  throw e;
                  } 
        		}
        		
        		// For an external pase, Util supplies the leading entries and an empty office slot
        		// is appended. The cast requires that the returned collection is an ArrayList.
        		if(att.getValue().equals(Values.PASES_PASE_EXTERNO_VALUE)){
        			destino = pEntidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
                    arrAux = (ArrayList<String>)new Util().obtenerDependenciaByNodoParaRemito(pAAC, destino);
                    arrAux.add(strOfi);
                }
        		// For a work-group pase, the dependency and area are found from the work group
        		// rather than from an office.
        		if(att.getValue().equals(Values.PASES_PASE_GRUPO_TRABAJO_VALUE))
                {
        			destino = pEntidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();            		   

                    Group grpDep = new Util().getDependenciaByGrupoTrabajo(pAAC, destino);
                    if (grpDep != null)
                    	strDep = grpDep.getName();
                    
                    Group grpAreaNodo = new Util().getAreaByGrupoTrabajo(pAAC, destino);
                    if (grpAreaNodo != null)
                    	strAre = grpAreaNodo.getName();
                    
                    arrAux.add(strDep);
                    arrAux.add(strAre);
                    arrAux.add(strOfi);
                }
        		// Elevation uses the same lookup as the internal pase, but failures propagate to
        		// the outer catch without logging.
        		if(att.getValue().equals(Values.PASES_ELEVACION_VALUE))
                {
            	    destino = pEntidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
    	        	Group grpDep = new Util().getDependenciaByOficina(pAAC, destino);
    	        	if (grpDep != null)
    	        		strDep = grpDep.getName();
    	        	
    	        	Group grpAreaNodo = null;
    	        	if (grpDep != null)
    	        		grpAreaNodo = new Util().getAreaNodoByOficina(pAAC, grpDep, destino);
    	        	
                    if (grpAreaNodo != null)
    	        		strAre = grpAreaNodo.getName();

                    arrAux.add(strDep);
                    arrAux.add(strAre);
                    arrAux.add(strOfi);
                }
        		// Waiting (en espera) adds nothing, so the result is an empty list.
        		if(att.getValue().equals(Values.PASES_EN_ESPERA_VALUE))
                {
                }
        		// On finalize, an archive node makes the office slot the archive node name.
        		// Without one, the list stays empty. Each branch is a separate if, so one
        		// next-step value can match more than one branch only if constants share a value.
        		if(att.getValue().equals(Values.PASES_FINALIZAR_EXPEDIENTE_VALUE))
                {
                    if(pEntidad.getAttribute("EXP_NODO_ARCHIVADOR_STR")!=null && !pEntidad.getAttribute("EXP_NODO_ARCHIVADOR_STR").getValueAsString().equals(""))
                    {
                    	strOfi = pEntidad.getAttribute("EXP_NODO_ARCHIVADOR_STR").getValueAsString();
                    destino = pEntidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
                    arrAux = (ArrayList<String>)new Util().obtenerDependenciaByNodoParaRemito(pAAC, destino);
                    arrAux.add(strOfi);
                    }
                }

            }
            return arrAux;
        }
        catch(BusClassException e)
        {
            throw e;
        }
        catch(Exception ex)
        {
            throw new BusClassException(ex);
        }        
    }

	
    /**
     * Generar el documento pdf para la actuación del usuario firmante y lo incluye
     * en los documentos del expediente
     * @param pAAC Contexto de ejecución
     * @param entidadActual Entidad del expediente
     * @param pNroUltimoFolio Último folio del expediente original 
     * @param actuacion Datos de la actuación
     * @param pIndiceAct Indice de la actuación
     * @return Último folio
     */
    public int generarActuacion(ApiaAbstractClass pAAC, Entity entidadActual, int pNroUltimoFolio, ActuacionExpedienteVo actuacion, int pIndiceAct, int cantPagDocFisico, int foliosASaltear, int cantPagDocAdjuntos) throws BusClassException
    {
    	GeneradorPdfActuacionExpediente generador = new GeneradorPdfActuacionExpediente();
    	String nombreCompletoPdf = generador.obtenerNombreCompletoPdf(entidadActual);
    	// Drops the last four characters (".pdf") and appends "_tmp.pdf". Example: ".../X.pdf"
    	// becomes ".../X_tmp.pdf". The raw actuación goes to this temporary file, and
    	// agregarNumeroFolio writes the numbered result to the full path.
    	String nombrePdfAux = nombreCompletoPdf.substring(0,nombreCompletoPdf.length()-4);
    	nombrePdfAux += "_tmp.pdf";
    	generador.generarPdfActuacion(actuacion,nombrePdfAux,false, pAAC);
    	Util oUtil = new Util();  
    	String formaDoc;    
    	try
    	{
    		formaDoc = oUtil.obtenerFormaDocumental(pAAC,actuacion.NumeroExpediente);
    	}
    	catch(BusClassException e)
    	{
    		throw e;
    	}
    	
    	if (formaDoc.equals("")) formaDoc = "Expediente";
    	
    	String usr = pAAC.getCurrentUser().getLogin();
    	Map<Integer,String> nombres = null;
    	// An attachment-name map is built only when the temporary history list has entries, using
    	// its size as the actuación index. Otherwise an empty map is passed.
    	Attribute attEHANMTS = entidadActual.getAttribute("EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR");
    	if(attEHANMTS.getValues() != null && !attEHANMTS.getValues().isEmpty()){
    		int indiceActuacion = attEHANMTS.getValues().size();
    		nombres = this.obtenerNombresAdjuntos(indiceActuacion,entidadActual, actuacion.PaginasDeAdjuntos);
    	}else{
    		nombres = new HashMap<Integer,String>();    		
    	}
    	
    	// Returns the last folio number used. The method returns this value after all later steps
    	// succeed.
    	int ultimo = generador.agregarNumeroFolio(nombres, pAAC, nombrePdfAux,nombreCompletoPdf,pNroUltimoFolio,actuacion.NumeroExpediente, cantPagDocFisico, foliosASaltear, cantPagDocAdjuntos, pIndiceAct, usr);
		String nombreDestinoDoc = generador.obtenerNombrePdf(entidadActual);
		String pathDestinoDoc = nombreCompletoPdf;
    	String descDestinoDoc = "Actuación Expediente";
    	// The attach target depends on the process. OBTENER_FIEE_ARTEE removes and re-adds the
    	// document on the current entity, replacing one of the same name. PASE_MASIVO attaches to
    	// the current entity. MODIFICAR_CLASIFICACION attaches to the MOD_CLA_DOCUMENTO_ACT_STR
    	// attribute. Any other process attaches to entidadActual.
    	if(pAAC.getCurrentProcess().getName().equals("OBTENER_FIEE_ARTEE")) {

    		pAAC.getCurrentEntity().removeDocument(nombreDestinoDoc);
    		pAAC.getCurrentEntity().addDocument(pathDestinoDoc, nombreDestinoDoc, descDestinoDoc);     
    	}else if(pAAC.getCurrentProcess().getName().equals("PASE_MASIVO")) {	    	
    		pAAC.getCurrentEntity().addDocument(pathDestinoDoc, nombreDestinoDoc, descDestinoDoc);     
    	}
    	else if (pAAC.getCurrentProcess().getName().equals("MODIFICAR_CLASIFICACION")) {
    	    pAAC.getCurrentEntity().getAttribute("MOD_CLA_DOCUMENTO_ACT_STR").addDocument(pathDestinoDoc, nombreDestinoDoc, descDestinoDoc, false);     
    	}
    	else 
    	{
    		entidadActual.addDocument(pathDestinoDoc, nombreDestinoDoc, descDestinoDoc);     
    	}
    	
    	// MODIFICAR_CLASIFICACION skips the history entry. Other processes record it with
    	// pIndiceAct and the current login.
    	if(!pAAC.getCurrentProcess().getName().equals("MODIFICAR_CLASIFICACION")){
            new HelperExpedientes().guardarHistoriaArchvios(entidadActual,pIndiceAct, pathDestinoDoc,nombreDestinoDoc,usr,pAAC);
    	}
    	
    	// Confidentiality "2" adds a confidential copy, built from the document just attached
    	// under nombreDestinoDoc.
    	if (actuacion.Confidencial != null && actuacion.Confidencial.equalsIgnoreCase("2"))
    	{
			this.generarActuacionConfidencial(pAAC, entidadActual, usr, nombreDestinoDoc, pNroUltimoFolio,actuacion.NumeroExpediente, pIndiceAct);
    	}

    	// If the access-law setting cannot be read, the error is logged and the flag stays false,
    	// which skips the classification steps.
    	Boolean leyAcceso = false;
        try {
            leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false));
        } catch (Exception e) {
            LogDocumentum.error(e.getMessage(), e); 
        }
    	if (leyAcceso) {
    	    // An empty classification on an actuación whose type starts with "AG -" takes the
    	    // file's classification. A non-empty value other than "1" also gets a classified copy.
    	    if((actuacion.Clasificacion == null || actuacion.Clasificacion.isEmpty()) && actuacion.TipoActuacion.startsWith("AG -")){
    	        actuacion.Clasificacion = entidadActual.getAttribute("EXP_CLASIFICACION_STR").getValueAsString();
    	    }
    	    if (!actuacion.Clasificacion.isEmpty() && !actuacion.Clasificacion.equals("1")) {
    	        this.generarActuacionClasificada(pAAC, entidadActual, usr, nombreDestinoDoc, pNroUltimoFolio,actuacion.NumeroExpediente, pIndiceAct, actuacion.Clasificacion);
    	    }

            Connection conn = pAAC.getCurrentConnection();
            int envId = pAAC.getCurrentEnvironmentId();
            String clasificacion = null;
                try {
                    // The classification number is resolved to its MANT_CLASIFICACION text. A
                    // non-numeric value is logged and leaves null for the insert; an SQL failure
                    // is rethrown.
                    clasificacion = EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, "MANT_CLASIFICACION", Integer.parseInt(actuacion.Clasificacion), envId);
                } catch (NumberFormatException e) {
                    LogDocumentum.error(e.getMessage(), e); 
                } catch (SQLException e) {
                    LogDocumentum.error(e.getMessage(), e); 
                    throw new BusClassException(e);
                }
                new ClasificacionDao().insertarClasificacionActuacion(envId, actuacion.NumeroExpediente, Integer.toString(pIndiceAct), clasificacion, conn);
    	}
		
		// Only this actuación type is signed on the server here. The PDF's SHA digest is
		// Base64-encoded and signed, the signature is stored, linked to the history entry, and
		// then signed again over earlier signatures.
		if (actuacion.TipoActuacion!=null && actuacion.TipoActuacion.equalsIgnoreCase(Values.TXT_AG_DESARCHIVO)) {
			try {

				Digest d = new Digest();
				String darta = d.codificarBase64(d.digestSHAPreConvertBase64(pathDestinoDoc));

                uy.com.st.adoc.expedientes.firma.Helper helperFirma = new uy.com.st.adoc.expedientes.firma.Helper();

                helperFirma.setLogger(LogExcepcionesNoThrow.logger);

                Hashtable<String,String> firmaDoc = null;
                String nombreCertificadoServidor = "";
                try {
                    nombreCertificadoServidor = ConfigurationManager.getNombreCertificadoServidor(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
                } catch (BusClassException e) {
                    throw e;
                } catch (DogmaException e) {
                    throw new BusClassException(e);
                               
                }
                String pathCertificadoServidor = "";
                String metodoAlmacenamientoCert = ConfigurationManager.getAlmacenaCertificadoenBD(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
                // Certificate source: "2" downloads the certificate stored on ADPRMT instance 1
                // and renames it into temporary storage under the configured name. "1" uses the
                // configured directory path. Any other value leaves the path empty.
                if (metodoAlmacenamientoCert. equals("2")) {
                    Entity entPrmt = pAAC.getEntity("ADPRMT", new Double(1), null);
                    String dirCert = entPrmt.getAttribute("AD_PRMT_UPLOAD_CERTIFICATED").getDocumentValue().download();
                    File fileCert = new File(dirCert);
                    fileCert.renameTo(new File(Parameters.TMP_FILE_STORAGE + "/"+nombreCertificadoServidor));
                    pathCertificadoServidor = Parameters.TMP_FILE_STORAGE + "/"+nombreCertificadoServidor;
                    try
                    {
                        new File(dirCert).delete();
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                } else if (metodoAlmacenamientoCert.equals("1")) {
                    try {
                        pathCertificadoServidor = ConfigurationManager.getDirectorioCertificadoServidor(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
                    } catch (BusClassException e) {
                        throw e;
                    } catch (DogmaException e) {
                        throw new BusClassException(e);
                    }
                }
        		
        		String passwordCertificadoServidor = "";
                try {
                    passwordCertificadoServidor = ConfigurationManager.getPasswordCertificadoServidor(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
                } catch (BusClassException e) {
                    throw e;
                } catch (DogmaException e) {
                    throw new BusClassException(e);
                }
                String certificadoIDServidor = "";
                try {
                    certificadoIDServidor = ConfigurationManager.getIdCertificadoServidor(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
                } catch (BusClassException e) {
                    throw e;
                } catch (DogmaException e) {
                    throw new BusClassException(e);
                } 
        		 try
                 {
        		 // The sign result must hold "firma", "keyFirma" and "PKCS7". Any signing failure
        		 // becomes the translated MSG_EXCEPCION_ERROR_FIRMA_AG_SERVIDOR message.
        		 firmaDoc = helperFirma .sign(pAAC, darta,"firma","keyFirma",certificadoIDServidor,pathCertificadoServidor,nombreCertificadoServidor,passwordCertificadoServidor,null,"false");
                 }
                 catch(Exception exc)
                 {
                     throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXCEPCION_ERROR_FIRMA_AG_SERVIDOR",pAAC));
                 }
				Firma f = new Firma();
				f.setClavePublica(firmaDoc.get("keyFirma"));
				f.setEnvName("FORMAS_DOCUMENTALES");
				f.setFirma(firmaDoc.get("firma"));
				// Line breaks are removed from the PKCS7 text before it is stored.
				f.setPkcs7(firmaDoc.get("PKCS7").replace("\r\n", "").replace("\n", ""));
				f.setNroDoc(actuacion.NumeroExpediente);
				// The stored file name is the document name with the temporary-storage prefix and
				// the relative generated-files path removed. It is the same key used below to look
				// the signature up again.
				String aux = nombreDestinoDoc.replace(Parameters.TMP_FILE_STORAGE, "");
				aux=aux.replace(Values.PATH_DESTINO_EXP_GENERADOS_REL, "");		
					f.setNombArchivo(aux);
				String usuarioCert = "";
		        try {
		            usuarioCert = ConfigurationManager.getUsuarioCertificadoServidor(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
		        } catch (BusClassException e) {
		            throw e;
		        } catch (DogmaException e) {
		            throw new BusClassException(e);
		        }
				f.setUsuario(usuarioCert);
				// An empty cover-sheet version is stored as 0; any other value must parse as an
				// integer.
				String verCarStr = entidadActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
				int verCar=-1;
				if(verCarStr.equalsIgnoreCase("")){
					verCar=0;
				}else{
					verCar=Integer.parseInt(verCarStr);
				}
				f.setVersionCaratula(verCar);
				HelperFirma hf = new HelperFirma();
				int id = hf.insertFirma(f, pAAC.getCurrentEnvironmentId().intValue());
				// HISTORIA

				int indexArchivos=entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size()-1;
				// If the newest history entry is the "-Confidencial" copy added just before, the
				// index moves back one so the signature id lands on the actuación's own entry.
				// Example: five entries ending in a confidential copy give index 3.
				if(entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(indexArchivos).contains("-Confidencial")) indexArchivos--;

				f = hf.getFirmaArchivoByUsuarioAndName(actuacion.NumeroExpediente, aux, usuarioCert,
						pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId().intValue());
				// The inserted signature is read back by file number, name and certificate user to
				// obtain its id. A missing row stops the process.
				if (f == null) throw new BusClassException("Error al encontrar la firma");
				entidadActual.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(Double.valueOf(f.getId()), indexArchivos);

				// FIRMA FIRMA
				ArrayList<Firma> arrFirmas = hf.getFirmasParaFirmaDeFirma(actuacion.NumeroExpediente, pIndiceAct,
						pAAC.getCurrentConnection(), actuacion.NumeroExpediente,
						pAAC.getCurrentEnvironmentId());
				String concatenacionFirmas="";
				// Needs at least one earlier signature for this actuación. Their PKCS7 texts are
				// joined in list order, digested, signed, and stored under "FF-" plus the name
				// without ".pdf".
				if(arrFirmas.size()==0) throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_SIN_FIRMAS_PREVIAS_PARA_FF",pAAC));
				for (int i = 0; i < arrFirmas.size(); i++) {
					concatenacionFirmas=concatenacionFirmas+arrFirmas.get(i).getPkcs7();
				}
				String strData=d.codificarBase64(d.digestSHAPorContenido(concatenacionFirmas));
				try
                {
				firmaDoc = helperFirma .sign(pAAC, strData,"firma","keyFirma",certificadoIDServidor,pathCertificadoServidor,nombreCertificadoServidor,passwordCertificadoServidor,null,"false");
                }
                catch(Exception exc)
                {
                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXCEPCION_ERROR_FIRMA_AG_SERVIDOR",pAAC));
                }

				f = new Firma();
				f.setClavePublica(firmaDoc.get("keyFirma"));
				f.setEnvName("FORMAS_DOCUMENTALES");
				f.setFirma(firmaDoc.get("firma"));
				f.setPkcs7(firmaDoc.get("PKCS7").replace("\r\n", "").replace("\n", ""));
				f.setNroDoc(actuacion.NumeroExpediente);
				aux=aux.replace(".pdf","");	
				f.setNombArchivo("FF-"+aux);
				f.setUsuario(usuarioCert);
				f.setVersionCaratula(verCar);
				hf = new HelperFirma();
				id = hf.insertFirma(f, pAAC.getCurrentEnvironmentId().intValue());

			} catch (Exception exc) {				
				LogDocumentum.error(exc.getMessage(), exc);
				// Every failure in the signing block, including BusClassException, is logged and
				// wrapped in a new BusClassException.
				throw new BusClassException(exc);
			}

		}
		
		// Both local files are deleted last, because the digest and the attachments above read the
		// final path.
		oUtil.borrarArchivo(nombrePdfAux);
		oUtil.borrarArchivo(pathDestinoDoc);
		return ultimo;
    }
        
    /**
     * Maps page numbers, counted from 1, to attachment file names for one actuación. Together with
     * the page counts, this lets the folio step know which file each page came from.
     */
    private Map<Integer,String> obtenerNombresAdjuntos(int indiceActuacion, Entity entidad, ArrayList<Integer> paginasDeAdjuntos )throws BusClassException{
    	
    	Map<Integer,String> nombres = new HashMap<Integer,String>();
    	       	    	
    	int indiceArchivo = 0;
    	if(  entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR")!= null&&
    		 entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues() != null &&
    		!entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().isEmpty()){
    		indiceArchivo = entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size();
    	}
    	
    	int f = 0;
    	int index = 1;
		for( int i=0; i < indiceArchivo; i++ ){
			// Only history entries whose actuación number equals indiceActuacion as text are used.
			// Names starting with "Actuacion-" are skipped.
			if( entidad.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").getValueAsString(i).equals(String.valueOf(indiceActuacion))){
				String nombreArchivo = entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i);
				// Each matching file uses up the next page count. Example: counts [2, 3] with
				// files A and B give {1:A, 2:A, 3:B, 4:B, 5:B}. Files beyond the list of counts
				// are ignored.
				if(!nombreArchivo.startsWith("Actuacion-") && f < paginasDeAdjuntos.size()){
					int size = paginasDeAdjuntos.get(f);
					int tope = size + index;
					for (int j = index; j < tope; j++) {
						nombres.put(j,nombreArchivo);
					}
					index = tope;
					++f;
				}
			}
		}
    	return nombres;
    }
    
    /**
     * Genera la actuación incluyendo firmas asociadas al pase para firma existente del expediente.
     * @param pAAC Parámetros globales
     * @param entidadActual Entidad correspondiente al expediente
     * @param pNroUltimoFolio Último folio del expediente original
     * @param actuacion Datos de la actuación
     * @param pIndiceAct Identificador único de la actuación
     * @return Último folio
     */
    public int generarActuacionConFirmantesDePaseParaFirma(ApiaAbstractClass pAAC, Entity entidadActual, int pNroUltimoFolio, ActuacionExpedienteVo actuacion, int pIndiceAct) throws BusClassException
    {
    	GeneradorPdfActuacionExpediente generador = new GeneradorPdfActuacionExpediente();
    	String nombreCompletoPdf = generador.obtenerNombreCompletoPdf(entidadActual);
    	String nombrePdfAux = nombreCompletoPdf.substring(0,nombreCompletoPdf.length()-4);
    	nombrePdfAux += "_tmp.pdf";
    	// Renders the actuación with the signers from the existing pase para firma, into the same
    	// kind of temporary file as generarActuacion.
    	generador.generarPdfActuacionConFirmantesDePaseParaFirma(actuacion,nombrePdfAux,false, pAAC);
    	Util oUtil = new Util();  
            
            String formaDoc;
	        try
	        {
	        	formaDoc = new Util().obtenerFormaDocumental(pAAC,actuacion.NumeroExpediente);
	        }
	        catch(BusClassException e) 
	        {
	        	throw e;
	        }
	        
	        if (formaDoc.equals("")) formaDoc = "Expediente";
	        
	        String usr = pAAC.getCurrentUser().getLogin();
			// The actuación index is the size of the temporary history list. The attribute must
			// have a non-null value list.
			int indiceActuacion = entidadActual.getAttribute("EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR").getValues().size();
			Map<Integer,String> nombres = this.obtenerNombresAdjuntos(indiceActuacion,entidadActual, actuacion.PaginasDeAdjuntos);
			
			// Folio numbering gets zeros for the physical-page, skip and attachment counts. The
			// result is attached to entidadActual and recorded in history whatever the process.
			int ultimo = generador.agregarNumeroFolio(nombres,pAAC, nombrePdfAux,nombreCompletoPdf,pNroUltimoFolio,actuacion.NumeroExpediente, 0, 0, 0, pIndiceAct, usr);
	    	String nombreDestinoDoc = generador.obtenerNombrePdf(entidadActual);
	    	String pathDestinoDoc = nombreCompletoPdf;
	    	String descDestinoDoc = "Actuación Expediente";
	    	entidadActual.addDocument(pathDestinoDoc, nombreDestinoDoc, descDestinoDoc);     
	    	
	    	new HelperExpedientes().guardarHistoriaArchvios(entidadActual,pIndiceAct, pathDestinoDoc,nombreDestinoDoc,usr,pAAC);
	    	
	    	if (actuacion.Confidencial != null && actuacion.Confidencial.equalsIgnoreCase("2"))
	    	{
				this.generarActuacionConfidencial(pAAC, entidadActual, usr,nombreDestinoDoc, pNroUltimoFolio,actuacion.NumeroExpediente, pIndiceAct);
	    	}
				 	// Server-side signing runs whenever FIEE/ARTEE is not disabled, not only for
				 	// one actuación type. The steps match generarActuacion.
				 	if (!ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false)) {
						
				 		try {

							Digest d = new Digest();
							String darta = d.codificarBase64(d.digestSHAPreConvertBase64(pathDestinoDoc));

			                uy.com.st.adoc.expedientes.firma.Helper helperFirma = new uy.com.st.adoc.expedientes.firma.Helper();

			                helperFirma.setLogger(LogExcepcionesNoThrow.logger);

			                Hashtable<String,String> firmaDoc = null;
			                String nombreCertificadoServidor = "";
			                try {
			                    nombreCertificadoServidor = ConfigurationManager.getNombreCertificadoServidor(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
			                } catch (BusClassException e) {
			                    throw e;
			                } catch (DogmaException e) {
			                    throw new BusClassException(e);
			                }
			                String pathCertificadoServidor = "";
							String metodoAlmacenamientoCert = ConfigurationManager.getAlmacenaCertificadoenBD(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
							if (metodoAlmacenamientoCert. equals("2")) {
							    Entity entPrmt = pAAC.getEntity("ADPRMT", new Double(1), null);
							    String dirCert = entPrmt.getAttribute("AD_PRMT_UPLOAD_CERTIFICATED").getDocumentValue().download();
							    File fileCert = new File(dirCert);
							    fileCert.renameTo(new File(Parameters.TMP_FILE_STORAGE + "/"+nombreCertificadoServidor));
							    pathCertificadoServidor = Parameters.TMP_FILE_STORAGE + "/"+nombreCertificadoServidor;
							    try
							    {
							        new File(dirCert).delete();
							    }
							    catch(Exception ex)
							    {
							        ex.printStackTrace();
							    }
							} else if (metodoAlmacenamientoCert.equals("1")) {
							    try {
							        pathCertificadoServidor = ConfigurationManager.getDirectorioCertificadoServidor(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
							    } catch (BusClassException e) {
							        throw e;
							    } catch (DogmaException e) {
							        throw new BusClassException(e);
							    }
							}
					        		
			        		String passwordCertificadoServidor = "";
			                try {
			                    passwordCertificadoServidor = ConfigurationManager.getPasswordCertificadoServidor(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
			                } catch (BusClassException e) {
			                    throw e;
			                } catch (DogmaException e) {
			                    throw new BusClassException(e);
			                }
			                String certificadoIDServidor = "";
			                try {
			                    certificadoIDServidor = ConfigurationManager.getIdCertificadoServidor(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
			                } catch (BusClassException e) {
			                    throw e;
			                } catch (DogmaException e) {
			                    throw new BusClassException(e);
			                } 
			        		 try
			                 {
			        		 firmaDoc = helperFirma .sign(pAAC, darta,"firma","keyFirma",certificadoIDServidor,pathCertificadoServidor,nombreCertificadoServidor,passwordCertificadoServidor,null,"false");
			                 }
			                 catch(Exception exc)
			                 {
			                     throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXCEPCION_ERROR_FIRMA_AG_SERVIDOR",pAAC));
			                 }
							Firma f = new Firma();
							f.setClavePublica(firmaDoc.get("keyFirma"));
							f.setEnvName("FORMAS_DOCUMENTALES");
							f.setFirma(firmaDoc.get("firma"));
							f.setPkcs7(firmaDoc.get("PKCS7").replace("\r\n", "").replace("\n", ""));
							f.setNroDoc(actuacion.NumeroExpediente);
							String aux = nombreDestinoDoc.replace(Parameters.TMP_FILE_STORAGE, "");
							aux=aux.replace(Values.PATH_DESTINO_EXP_GENERADOS_REL, "");		
								f.setNombArchivo(aux);
							String usuarioCert = "";
					        try {
					            usuarioCert = ConfigurationManager.getUsuarioCertificadoServidor(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
					        } catch (BusClassException e) {
					            throw e;
					        } catch (DogmaException e) {
					            throw new BusClassException(e);
					        }
							f.setUsuario(usuarioCert);
							String verCarStr = entidadActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
							int verCar=-1;
							if(verCarStr.equalsIgnoreCase("")){
								verCar=0;
							}else{
								verCar=Integer.parseInt(verCarStr);
							}
							f.setVersionCaratula(verCar);
							HelperFirma hf = new HelperFirma();
							int id = hf.insertFirma(f, pAAC.getCurrentEnvironmentId().intValue());
							// HISTORIA

							int indexArchivos=entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size()-1;
							if(entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(indexArchivos).contains("-Confidencial")) indexArchivos--;

							f = hf.getFirmaArchivoByUsuarioAndName(actuacion.NumeroExpediente, aux, usuarioCert,
									pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId().intValue());
							if (f == null) throw new BusClassException("Error al encontrar la firma");
							entidadActual.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(Double.valueOf(f.getId()), indexArchivos);
							// In addition to the signature id, the certificate user is written
							// into both user fields of the same history entry.
							entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMB_USUARIO_STR").setValue(usuarioCert,indexArchivos);
							entidadActual.getAttribute("EXP_HIS_ARCHIVO_USUARIO_STR").setValue(usuarioCert,indexArchivos);
							// FIRMA FIRMA
							ArrayList<Firma> arrFirmas = hf.getFirmasParaFirmaDeFirma(actuacion.NumeroExpediente, pIndiceAct,
									pAAC.getCurrentConnection(), actuacion.NumeroExpediente,
									pAAC.getCurrentEnvironmentId()	);
							String concatenacionFirmas="";
							if(arrFirmas.size()==0) throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_SIN_FIRMAS_PREVIAS_PARA_FF",pAAC));
							for (int i = 0; i < arrFirmas.size(); i++) {
								concatenacionFirmas=concatenacionFirmas+arrFirmas.get(i).getPkcs7();
							}
							String strData=d.codificarBase64(d.digestSHAPorContenido(concatenacionFirmas));
							try
			                {
							firmaDoc = helperFirma .sign(pAAC, strData,"firma","keyFirma",certificadoIDServidor,pathCertificadoServidor,nombreCertificadoServidor,passwordCertificadoServidor,null,"false");
			                }
			                catch(Exception exc)
			                {
			                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXCEPCION_ERROR_FIRMA_AG_SERVIDOR",pAAC));
			                }

							f = new Firma();
							f.setClavePublica(firmaDoc.get("keyFirma"));
							f.setEnvName("FORMAS_DOCUMENTALES");
							f.setFirma(firmaDoc.get("firma"));
							f.setPkcs7(firmaDoc.get("PKCS7").replace("\r\n", "").replace("\n", ""));
							f.setNroDoc(actuacion.NumeroExpediente);
							aux=aux.replace(".pdf","");	
							f.setNombArchivo("FF-"+aux);
							f.setUsuario(usuarioCert);
							f.setVersionCaratula(verCar);
							hf = new HelperFirma();
							id = hf.insertFirma(f, pAAC.getCurrentEnvironmentId().intValue());

						} catch (Exception exc) {				
							LogDocumentum.error(exc.getMessage(), exc);
							throw new BusClassException(exc);
						}

					}
	    	
	    	// Both local files are removed after signing, since the digest reads the final file.
	    	oUtil.borrarArchivo(nombrePdfAux);
			oUtil.borrarArchivo(pathDestinoDoc);
	    	
	    	return ultimo;
    }

   	
     
    
    /**
     * Generar el documento pdf para la actuación del usuario firmante a modo de preview
     * @param entidadActual Entidad del expediente
     * @param pNroUltimoFolio Último folio del expediente original
     * @param actuacion Datos de la actuación
     * @param pAAC Contexto de ejecución
     * @return Nombre del pdf generado
     */
    public String generarActuacionPreview(Entity entidadActual, int pNroUltimoFolio, ActuacionExpedienteVo actuacion, ApiaAbstractClass pAAC) throws BusClassException
    {
    	GeneradorPdfActuacionExpediente generador = new GeneradorPdfActuacionExpediente();
    	String nombreCompletoPdf = generador.obtenerNombreCompletoPdf(entidadActual);
    	// Same temporary name scheme as generarActuacion. The preview flag is passed to the
    	// generator.
    	String nombrePdfAux = nombreCompletoPdf.substring(0,nombreCompletoPdf.length()-4);
    	nombrePdfAux += "_tmp.pdf";
    	generador.generarPdfActuacion(actuacion,nombrePdfAux,true, pAAC);
		String nombreDestinoDoc;
		
		String formaDoc;
		try
		{
			formaDoc = new Util().obtenerFormaDocumental(pAAC,actuacion.NumeroExpediente);
		}
		catch(BusClassException e) 
		{
			throw e;
		}
		
		if (formaDoc.equals("")) formaDoc = "Expediente";
		
		int indiceActuacion = entidadActual.getAttribute("EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR").getValues().size();
		
		Map<Integer,String> nombres = this.obtenerNombresAdjuntos(indiceActuacion, entidadActual, actuacion.PaginasDeAdjuntos);
		// Folio numbering uses zero extra counts, index 0 and a null user. Its return value is
		// ignored, and nothing is attached or recorded.
		generador.agregarNumeroFolio(nombres, pAAC, nombrePdfAux,nombreCompletoPdf,pNroUltimoFolio,actuacion.NumeroExpediente,0, 0, 0, 0, null);
		
		new Util().borrarArchivo(nombrePdfAux);
		
		// Returns only the last segment after "/" of the generated path. The numbered file itself
		// stays in place.
		String[] arrAux = nombreCompletoPdf.split("/");
		nombreDestinoDoc = arrAux[arrAux.length-1];
				
		return nombreDestinoDoc;
    	
    }
    
    /**
     * Generar el documento pdf para la actuación del usuario firmante confidencial y lo incluye
     * en los documentos del expediente
     * @param pAAC Contexto de ejecución
     * @param pEntidad Entidad
     * @param pFirmanteAct Nombre del usuario firmante de la actuación
     * @param pNombrePdfEntrada Ruta y nombre del pdf de entrada
     * @param pNroUltimoFolio Último folio del expediente original
     * @param pNroExpediente Nro. expediente    
     * @param pIndiceAct Indice de la actuación 
     * @throws BusClassException
     */
    public void generarActuacionConfidencial(ApiaAbstractClass pAAC, Entity pEntidad, String pFirmanteAct, String pNombrePdfEntrada, int pNroUltimoFolio, String pNroExpediente, int pIndiceAct) throws BusClassException
    {
    	GeneradorPdfActuacionExpediente generador = new GeneradorPdfActuacionExpediente();
    	String nombreCompletoPdf = generador.obtenerNombreCompletoPdf(pEntidad);
    	Util oUtil = new Util();  
    	
    	String confidencial = Values.EXP_NOMBRE_SEPARADOR+Values.EXP_NOMBRE_CONFIDENCIAL+Values.EXP_NOMBRE_EXTENCION;
    	// Names are built by cutting the last four characters and adding the confidential suffix.
    	// Example: input "X.pdf" leads to "X" plus separator, confidential name and extension.
    	String nombrePdfAux = pNombrePdfEntrada.substring(0,pNombrePdfEntrada.length()-4);        
    	String pathPdfAux = nombreCompletoPdf.substring(0,nombreCompletoPdf.length()-4);
    	String pathPdfConf = pathPdfAux+confidencial; 
    	String nombrePdfConf = nombrePdfAux+confidencial;

		String nombreDestinoDocConf = null;
		String pathDestinoDocConf = null;
		String descDestinoDocConf = null;
    	
    	boolean blnExisteConf = false;
    	
    	// If the entity already has a document with the confidential name (ignoring case), the
    	// method does nothing. Repeated calls therefore do not add a second copy.
    	ArrayList<Document> arrDocs = (ArrayList<Document>)pEntidad.getDocuments();
		for (Document document : arrDocs)
		{
			if(document.getName().equalsIgnoreCase(nombrePdfConf))
			{
				blnExisteConf = true;
				break;	
			}
		}
		
		if(!blnExisteConf)
		{	
			String strPathTemp = "";
			for (Document document : arrDocs)
			{
				// The source document is found by name and downloaded. If none matches,
				// strPathTemp stays empty and nothing is generated.
				if (document.getName().equalsIgnoreCase(pNombrePdfEntrada))			
				{
					strPathTemp = document.download();
					break;
				}
			}
			
			if(!strPathTemp.equalsIgnoreCase(""))
			{
				// The confidential PDF gets the same page count as the source, so folio numbers
				// line up with the original.
				int cantPaginas = this.obtenerCantidadPaginasPdf(strPathTemp);
			    nombrePdfAux += "_tmp.pdf";
		    	generador.generarPdfActuacionConfidencial(cantPaginas,pathPdfAux, pAAC);		    	
				String formaDoc;
		        try
		        {
		        	formaDoc = new Util().obtenerFormaDocumental(pAAC,pNroExpediente);
		        }
		        catch(BusClassException e) 
		        {
		        	throw e;
		        }
		        
		        if (formaDoc.equals("")) formaDoc = "Expediente";
		        
		        String usr = pAAC.getCurrentUser().getLogin();
				// Folio numbering writes the confidential copy to its final path, with no
				// attachment names.
				generador.agregarNumeroFolio(new HashMap<Integer,String>(),pAAC, pathPdfAux,pathPdfConf,pNroUltimoFolio,pNroExpediente,0, 0, 0, pIndiceAct, usr);
		    	
            	// The attached name is the last path segment of the confidential name.
            	String[] arrAux = nombrePdfConf.split("/");
		    	nombreDestinoDocConf = arrAux[arrAux.length-1];
		    	pathDestinoDocConf = pathPdfConf;
		    	descDestinoDocConf = "Actuación Expediente";
		    	
		    	boolean blnAdjuntado = false;
		    	try
		    	{
		    		// Attach failures are logged, and the history entry is recorded only when the attach succeeds.
		    		pEntidad.addDocument(pathDestinoDocConf, nombreDestinoDocConf, descDestinoDocConf);
		    		blnAdjuntado = true;
		    	}
		    	catch(Exception e)
		    	{
		    		LogDocumentum.error(e.getMessage(), e);
		    	}
		    	if (blnAdjuntado)
		    		new HelperExpedientes().guardarHistoriaArchvios(pEntidad,pIndiceAct, pathDestinoDocConf,nombreDestinoDocConf,pFirmanteAct,pAAC);
		    		    	
		    	// Removes the final confidential file, the unnumbered copy and the downloaded
		    	// source. This runs even when attaching failed.
		    	oUtil.borrarArchivo(pathDestinoDocConf);
		    	oUtil.borrarArchivo(pathPdfAux);
		    	oUtil.borrarArchivo(strPathTemp);
	    	}
		}    	
    }
    
    /**
     * Generar el documento pdf para la actuación clasificada y lo incluye
     * en los documentos del expediente
     * @param pAAC Contexto de ejecución
     * @param pEntidad Entidad
     * @param usr Usuario firmante de la actuación
     * @param pNombrePdfEntrada Ruta y nombre del pdf de entrada
     * @param pNroUltimoFolio Último folio del expediente original
     * @param pNroExpediente Nro. expediente    
     * @param pIndiceAct Indice de la actuación 
     * @param clasificacion Clasificación de la actuación
     * @throws BusClassException
     */
    public void generarActuacionClasificada(ApiaAbstractClass pAAC, Entity pEntidad, String usr, String pNombrePdfEntrada, int pNroUltimoFolio, String pNroExpediente, int pIndiceAct, String clasificacion) throws BusClassException
    {
    	Connection conn = pAAC.getCurrentConnection();
    	GeneradorPdfActuacionExpediente generador = new GeneradorPdfActuacionExpediente();
    	String nombreCompletoPdf = generador.obtenerNombreCompletoPdf(pEntidad);
    	Util oUtil = new Util();  
    	String clasificada = Values.EXP_NOMBRE_SEPARADOR + Values.EXP_NOMBRE_CLASIFICADO + Values.EXP_NOMBRE_EXTENCION;
    	String nombrePdfAux = pNombrePdfEntrada.substring(0,pNombrePdfEntrada.length()-4);        
    	String pathPdfAux = nombreCompletoPdf.substring(0,nombreCompletoPdf.length()-4);
    	String pathPdfCla = pathPdfAux + clasificada; 
    	String nombrePdfCla = nombrePdfAux + clasificada;
		String nombreDestinoDocCla = null;
		String pathDestinoDocCla = null;
		String descDestinoDocCla = null;
    	// A classified copy is generated whenever the source document is found, even if a
    	// classified copy with the same name is already attached.
    	ArrayList<Document> arrDocs = (ArrayList<Document>)pEntidad.getDocuments();
		for (Document document : arrDocs) {
			if(document.getName().equalsIgnoreCase(nombrePdfCla))
				break;	
		}
		String strPathTemp = "";
		for (Document document : arrDocs) {
			if (document.getName().equalsIgnoreCase(pNombrePdfEntrada)) {
				strPathTemp = document.download();
				break;
			}
		}
		if(!strPathTemp.equalsIgnoreCase("")) {
			int cantPaginas = this.obtenerCantidadPaginasPdf(strPathTemp);
		    nombrePdfAux += "_tmp.pdf";
		    // The classification text is passed along with language, environment and connection to
		    // the generator, which renders a PDF with the source's page count.
		    generador.generarPdfActuacionClasificada(pAAC.getCurrentLanguageId(), pAAC.getCurrentEnvironmentId(), cantPaginas,pathPdfAux, clasificacion, conn);
			String formaDoc;
	        try {
	        	formaDoc = new Util().obtenerFormaDocumental(pAAC,pNroExpediente);
	        } catch(BusClassException e) {
	        	throw e;
	        }
	        if (formaDoc.equals("")) formaDoc = "Expediente";
			generador.agregarNumeroFolio(new HashMap<Integer,String>(),pAAC, pathPdfAux,pathPdfCla,pNroUltimoFolio,pNroExpediente, 0, 0, 0, pIndiceAct, usr);
        	String[] arrAux = nombrePdfCla.split("/");
		    nombreDestinoDocCla = arrAux[arrAux.length-1];
		    pathDestinoDocCla = pathPdfCla;
		    descDestinoDocCla = "Actuación expediente";
		    // Attach failures here are swallowed without logging, and the local file is deleted in
		    // either case. No history entry is recorded.
		    try{
		    	pEntidad.addDocument(pathDestinoDocCla, nombreDestinoDocCla, descDestinoDocCla);
		    } catch(Exception e) {
		    }
            oUtil.borrarArchivo(pathDestinoDocCla);
		}
    }

    
    /**
     * Obtener la cantidad de páginas de un pdf
     * @param pPathPdf Ruta de acceso al pdf
     * @return Cantidad de páginas
     * @throws BusClassException
     */
    private int obtenerCantidadPaginasPdf(String pPathPdf) throws BusClassException
    {
        int cantidad = 1;
        
        try
        {
            // Counts pages with PdfReader. Any read failure is wrapped, so the initial value of 1
            // is never returned.
            PdfReader pdfReader = new PdfReader(pPathPdf);
            cantidad = pdfReader.getNumberOfPages();
            return cantidad;
        }
        catch(Exception ex)
        {
            throw new BusClassException(ex);
        }    	
    }
    
    /**
     * Obtiene los datos correspondientes a la actuación del expediente
     * @param pAAC Contexto de ejecución
     * @param pFirmantes Usuarios firmantes
     * @return Datos actuación expediente
     * @throws BusClassException
     */
    public ActuacionExpedienteVo obtenerDatosActuacion(ApiaAbstractClass pAAC, ArrayList<User> pFirmantes) throws BusClassException
    {
        Entity entidadActual = pAAC.getCurrentEntity();
        ActuacionExpedienteVo actuacion = new ActuacionExpedienteVo();
        HelperExpedientes oHelperExp = new HelperExpedientes();
        Util oUtil = new Util();
        Connection conn = null;
        try
        {
                String strOficina = null;
            try
            {
				// The office is the description of the file's current-office group. Any failure
				// stores "Grupo no encontrado".
				Group oGrupo = pAAC.getGroup(entidadActual.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString());            	
				strOficina = oGrupo.getDescription();
            }
            catch(Exception ex)
            {
                strOficina = "Grupo no encontrado";
            }

            String strTitular = oHelperExp.obtenerDescTitular(pAAC,"EXP_TIPO_TITULAR_ENUM",entidadActual);
            String strSubTitular = oHelperExp.obtenerDescSubTitular(pAAC,"EXP_TIPO_TITULAR_ENUM","EXP_SUB_TIPO_TITULAR_ENUM",entidadActual);
            
            // A non-empty sub-holder is appended after " - ". Example: "Titular" and "Sub" give
            // "Titular - Sub".
            if (!strSubTitular.equalsIgnoreCase(""))
                strSubTitular = " - "+strSubTitular;
            
            actuacion.NumeroExpediente = entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
            actuacion.OficinaOrigen = strOficina;
            actuacion.Titular = strTitular + strSubTitular;
            actuacion.Asunto = entidadActual.getAttribute("EXP_ASUNTO_STR").getValueAsString();
            
            // The type of actuación is compared with the reserved-office setting. A match gives
            // the desarchivo type. A match with "-" in front gives the
            // receive-from-external-organism type and its translated text. Otherwise the next step
            // decides.
            String oficina_reservada = ConfigurationManager.getNroOficinaReservada(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
            
            if(pAAC.getCurrentEntity().getAttribute("EXP_TIPO_ACTUACION_ENUM").getValueAsString().equals(oficina_reservada))
            {
            	actuacion.TipoActuacion = Values.TXT_AG_DESARCHIVO;
            }                
            else if(pAAC.getCurrentEntity().getAttribute("EXP_TIPO_ACTUACION_ENUM").getValueAsString().equals("-"+oficina_reservada))
            {
            	actuacion.TipoActuacion = Values.TXT_AG_RECIBIR_EXP_ORGANISMO_EXTERNO;
            	actuacion.TipoActuacionMulti = new MensajeDAO().obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_RECIBIR_ORGANISMO_EXTERNO_TXT",pAAC);            		
            }                
            else {
                // Waiting and transition pases get fixed types. TipoActuacionMulti stores the
                // message code itself, untranslated. Other cases look up the type name in
                // MANT_TIPO_ACTUACION.
                if(entidadActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_EN_ESPERA_VALUE)){
                    actuacion.TipoActuacion = Values.TXT_AG_ENVIO_ESPERA;
                    actuacion.TipoActuacionMulti = "VAL_TIPO_ACTUACION_ENVIO_ESPERA_TXT"; 
                }
                else if(entidadActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_TRANSICION_VALUE)){
                    actuacion.TipoActuacion = "Pase a transición";
                    actuacion.TipoActuacionMulti = "VAL_TIPO_ACTUACION_ENVIO_TRANSICION_TXT";
                }
                else
                    actuacion.TipoActuacion = oUtil.getValueInstanceEntity(pAAC, "EXP_TIPO_ACTUACION_ENUM", "MANT_TIPO_ACTUACION", "TA_NOMB_TIPO_ACTUACION_ENUM");
            }
            
            String esConfidencial = new Util().getValueInstanceEntity(pAAC, "EXP_CONFIDENCIALIDAD_ENUM", "MANT_SI_NO", "SN_NOMBRE");
            String textoActuacion = entidadActual.getAttribute("EXP_ACTUACION_STR").getValuesAsString();
                	    	
            // When the file is confidential and the user may not view confidential files, an
            // HTML-encoded bold notice is appended to the actuación text.
            if (esConfidencial.equalsIgnoreCase((String) Values.VAL_SI) && !new CapaNegocio().puedeVerExpedienteConfidencial(pAAC))
            {
            	textoActuacion += "</br></br><b>"+ oUtil.HTMLEntityEncode(new MensajeDAO().obtenerMensajePorCodigo("MSG_TXT_AVISO_PDF_ACTUANTE_SIN_PERMISOS_LECTURA", pAAC))+"</b>";
            }
            actuacion.Actuacion = textoActuacion;
            actuacion.Confidencial = entidadActual.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").getValueAsString();
                        
            // An external-organism pase sent in "ARTEE" mode gets the FIEE pase constant. Every
            // other case keeps the next-step text.
            if(entidadActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().equalsIgnoreCase(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE)){
            	if(entidadActual.getAttribute("EXP_MODO_ENVIO_OE_STR").getValueAsString().equalsIgnoreCase("ARTEE")){
                	actuacion.TipoPase = Values.PASES_PASE_ORGANISMO_EXTERNO_FIEE_VALUE;
                }else{                	
                	actuacion.TipoPase = entidadActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
                }
        	}else{
        		actuacion.TipoPase = entidadActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString(); 
        	}
            
            actuacion.OrganismoExterno = entidadActual.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").getValueAsString();
            actuacion.UsuariosFirmantes = pFirmantes;
            actuacion.CambioDocumentoFisico = "";
            // With the physical-document flag "2", each folio reservation becomes a
            // DocumentoFisicoVo. The parallel attributes must have at least as many entries as the
            // reservations.
            if (entidadActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValuesAsString().equals("2"))
            {
            	int cantidadAgregados = 0;
            	try
            	{
            		Attribute attEERFS = entidadActual.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR");
            		if (attEERFS.getValues()!=null && !attEERFS.getValues().isEmpty())
            			cantidadAgregados = attEERFS.getValues().size();
            	}
            	catch(Exception e)
            	{
            		cantidadAgregados = 0;
            	}
            	boolean renegerarFolio = false;
            	if(cantidadAgregados > 0){
            		actuacion.DocumentosFisicos = new ArrayList<DocumentoFisicoVo>();
            		renegerarFolio = true;
            		DocumentoFisicoVo docFisico;
                    int index = 0;
                    String date = (String)pAAC.getUserVariable("fechaActuacion");
                    String user = pAAC.getCurrentUser().getLogin();
                    int nroActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(entidadActual,actuacion.NumeroExpediente);
                    for (; index<cantidadAgregados; index++ ){
                    	docFisico = new DocumentoFisicoVo();
                        docFisico.FechaAlta = date;
                        docFisico.UsuarioAlta = user;
                        docFisico.NroActuacion = nroActuacion;
                        // The document type id is parsed from text and looked up in
                        // MANT_TIPO_DOC_FISICO. A non-numeric value throws and is wrapped by the
                        // outer catch.
                        docFisico.TipoDocumento = pAAC.getEntity("MANT_TIPO_DOC_FISICO",null,Integer.valueOf(Integer.parseInt(entidadActual.getAttribute("EXP_TIPO_DOCUMENTO_FISICO_STR").getValueAsString(index))),null).getAttribute("EXP_NOMBRE_TIPO_DOC_FISICO_STR").getValueAsString();
                        docFisico.Descripcion = entidadActual.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").getValueAsString(index);
                        docFisico.AcompaniaExpediente= entidadActual.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR").getValueAsString(index);
                        docFisico.Ubicacion = entidadActual.getAttribute("EXP_EXP_MOTIVO_NO_ACOMPANIA_STR").getValueAsString(index);
                        docFisico.Folios = entidadActual.getAttribute("EXP_FOLIO_RESERVADO_NUM").getValueAsString(index);
                        actuacion.DocumentosFisicos.add(docFisico);
                    }
            	}
                            
            	// Each baja check equal to "true" whose baja date is still empty becomes a removal
            	// record stamped with today's date (dd/MM/yyyy) and the current login. The user
            	// and office are also written back to the entity at the same index.
            	Collection<Object> checks = entidadActual.getAttribute("EXP_HIS_BAJA_DOC_FISICO_STR").getValues();
            	
            	if( checks != null){
            		
            		int index = 0;
            		DocumentoFisicoVo docFisicoBaja;
            		boolean alta = false;
            		for( Object check: checks ){
            			
            			if(((String)check).equals("true")){
            				
            				if(entidadActual.getAttribute("EXP_HIS_FECHA_BAJA_DOC_FISICO_STR").getValueAsString(index).equals("") ){
            					
            					renegerarFolio = true;
            					
            					docFisicoBaja = new DocumentoFisicoVo();
            					
            					docFisicoBaja.FechaAlta = entidadActual.getAttribute("EXP_HIS_FECHA_DOC_FISICO_STR").getValueAsString(index);
            					docFisicoBaja.OficinaAlta = entidadActual.getAttribute("EXP_HIS_OFICINA_DOC_FISICO_STR").getValueAsString(index);
            					docFisicoBaja.UsuarioAlta = entidadActual.getAttribute("EXP_HIS_USR_DOC_FISICO_STR").getValueAsString(index);
            					docFisicoBaja.NroActuacion = Integer.parseInt(entidadActual.getAttribute("EXP_NUMERO_ACTUACION_STR").getValueAsString(index));
            					docFisicoBaja.TipoDocumento = entidadActual.getAttribute("EXP_HIS_TIPO_DOC_FISICO_STR").getValueAsString(index);
            					docFisicoBaja.Descripcion = entidadActual.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR").getValueAsString(index);
            					docFisicoBaja.AcompaniaExpediente = entidadActual.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR").getValueAsString(index);
            					docFisicoBaja.Ubicacion = entidadActual.getAttribute("EXP_TOTAL_EXP_MOTIVO_NO_ACOMPANIA_STR").getValueAsString(index);
            					docFisicoBaja.Folios = entidadActual.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM").getValueAsString(index);

            					String date =  new SimpleDateFormat("dd/MM/yyyy").format(new Date());
            					docFisicoBaja.FechaBaja = date;
            					docFisicoBaja.UsuarioBaja = pAAC.getCurrentUser().getLogin();
            					entidadActual.getAttribute("EXP_HIS_USR_BAJA_DOC_FISICO_STR").setValue(docFisicoBaja.UsuarioBaja,index);
            						            				
            					String d = entidadActual.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString();
            					LogDocumentum.debug("dddddddd: " +d);
            					String oficinabaja = d;
            					// Dots are removed from the origin-office code before the group
            					// lookup. An empty code gives an empty office name.
            					oficinabaja = oficinabaja.replace(".", "");
            					LogDocumentum.debug("OficinaBaja elemento físico: " + oficinabaja);
            					if(!oficinabaja.equals(""))
            						docFisicoBaja.OficinaBaja = pAAC.getGroup(oficinabaja).getDescription();
            					else
            						docFisicoBaja.OficinaBaja="";
            					entidadActual.getAttribute("EXP_HIS_OFICINA_BAJA_DOC_FISICO_STR").setValue(docFisicoBaja.OficinaBaja,index);

            					if(actuacion.DocumentosFisicos == null) 
            						actuacion.DocumentosFisicos = new ArrayList<DocumentoFisicoVo>();
            					
            					actuacion.DocumentosFisicos.add(docFisicoBaja);                          
            				}	                          	

            			}
            			else
            				alta = true;
            			index++;
            		}
            		
            	}	                    
            	
            }            

            // The connection is taken only when a classification exists. The finally block then
            // closes it, so in that case the context's connection is closed on return.
            if (entidadActual.getAttribute("EXP_ACT_CLASIFICACION_STR").getValue() != null) {
                conn = pAAC.getCurrentConnection();
                actuacion.Clasificacion = entidadActual.getAttribute("EXP_ACT_CLASIFICACION_STR").getValueAsString();
            } else {
                actuacion.Clasificacion = "";
            }
            return actuacion;
            
        }
        catch(BusClassException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new BusClassException (e);
        }
        finally{

            // A close failure throws from the finally block, and in Java this replaces any
            // exception already being thrown.
            try {
                if(conn != null){
                    conn.close();
                }
            } catch (SQLException e) {
                throw new BusClassException(e);            
            }
        }
    }
	
    /**
     * Genera el pdf foliado del expediente concatenando los pdf de su historia de archivos
     * @param pAAC Contexto de ejecución
     * @throws BusClassException
     */

	public void generarFoliado(ApiaAbstractClass pAAC) throws BusClassException
	{
		Entity entidadActual = pAAC.getCurrentEntity();
		PDFFactory oPDFFactory 		= new PDFFactory();
		pAAC.getCurrentConnection();
		ArrayList<Object> nombrePdfsEntrada = new ArrayList<Object>();
		
		int indice = 0;
    	// The number of history entries bounds the scan. A missing or empty attribute leaves 0,
    	// and the concatenation gets an empty input list.
    	if(  entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR")!= null&&
       		 entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues() != null &&
       		!entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().isEmpty()){
    		indice = entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size();
       	}

		 	String nroExp = new Functions().formatNroExpediente(pAAC, entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
		
		// Slashes in the formatted number become the name separator, so the number can match file
		// names. Example: "A/B" becomes "A", separator, "B".
		nroExp = nroExp.replaceAll("/", Values.EXP_NOMBRE_SEPARADOR);

		for( int i=0; i < indice; i++ ){
			
			String strNombreArchivo = entidadActual.getAttribute("EXP_HIS_ARCHIVO_PATH_STR").getValueAsString(i);
			
	    	// Only history paths ending in the converted number plus ".pdf" are joined, in history
	    	// order.
	    	if( strNombreArchivo != null && !strNombreArchivo.equalsIgnoreCase("")){
		    	if(strNombreArchivo.endsWith(nroExp + ".pdf"))
		    		nombrePdfsEntrada.add(strNombreArchivo);	    		
	    	}
		}

		String nombrePdfSalida = Values.EXP_NOMBRE_FOLIADO+Values.EXP_NOMBRE_SEPARADOR+nroExp+".pdf";
		
		// The output goes into the generated-files folder under temporary storage. FLAG_HISTORIA
		// then receives the output file name, when that attribute exists.
		String pathPdfSalida =  Parameters.TMP_FILE_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL + nombrePdfSalida;

		oPDFFactory.concatPdf(nombrePdfsEntrada, pathPdfSalida, false, pAAC.getCurrentLanguageId(), pAAC.getCurrentEnvironmentId(),nroExp);
		
		if(entidadActual.getAttribute("FLAG_HISTORIA") != null)
			entidadActual.getAttribute("FLAG_HISTORIA").setValue(nombrePdfSalida);
				
	}
	
	public static Rectangle getRectangle(int langId, int envId) throws BusClassException {
		MensajeDAO mes= new MensajeDAO();
		String pageSize = "";
		Rectangle rectangle = null;
		try {
            // A configuration failure is logged and leaves the size as "". Nothing then matches,
            // and the method throws the translated MSG_ERROR_PAGE_SIZE message.
            pageSize = ConfigurationManager.getPageSize(envId, langId, false);
        } catch (Exception e) {
            LogDocumentum.error(e.getMessage(), e);
        }
		// Accepts LEGAL, A4, EXECUTIVE and LETTER, ignoring case. Any other value ends in the
		// exception below.
		if(pageSize.equalsIgnoreCase("LEGAL"))
			{rectangle = PageSize.LEGAL;}
		if(pageSize.equalsIgnoreCase("A4"))
	   		{rectangle = PageSize.A4;}
		if(pageSize.equalsIgnoreCase("EXECUTIVE"))
	   		{rectangle =  PageSize.EXECUTIVE;}
		if(pageSize.equalsIgnoreCase("LETTER"))
	   		{rectangle = PageSize.LETTER;}	
		if(rectangle == null)
			{throw new BusClassException (mes.obtenerMensajePorCodigo("MSG_ERROR_PAGE_SIZE",langId,envId));}
		return rectangle ;
	}
	
	
	public static Boolean proofMassConversionToPdf(String fInput, String fOutPut) throws BusClassException {
		
		Boolean OK = false;
		
		File inputFile = null;
		File outputFile = null;
		
		try {
			
			inputFile = new File(fInput);
			outputFile = new File(fOutPut);

			// Probes conversion only: the result is true when the converter returns without
			// throwing and false on any exception. The output file is deleted either way.
			OpenOfficeManager.convertToPDF(inputFile, outputFile);
			OK = true;
		} catch (Exception e) {
			OK = false;
		} 
		
		try {
			// Deletion runs whatever the conversion result, and any error while deleting is
			// ignored, so the return value depends only on the conversion attempt.
			outputFile.delete();
		} catch (Exception e) {
		}
		return OK;
	}

    

}
