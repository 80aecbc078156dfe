package uy.com.st.adoc.expedientes.util;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.User;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.pdfbox.pdmodel.PDDocument;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;

public class Util {

	/**
	 * Records one mass pase on the expediente. It copies the attachments, computes the page range,
	 * and optionally generates the actuación and writes the history row before saving the entity.
	 */
	public void reflejarEnHistorialDeActuacionesPM(ApiaAbstractClass pAAC, Entity pEntidad, String pNroExpVinculado, String pTipoAccion,
			String pTipoExpediente, String pFecha, String pOficina, Boolean grabarHistorial, Boolean generarActuacion, String pCodOficina, Entity entidadPaseMasivo,
			ArrayList<ArrayList<String>> adjs) throws BusClassException {
		int indice = 0;
		HelperPDF oHelperPDF = new HelperPDF();

		ExpedientesUtil oExpUtil = new ExpedientesUtil();
		HelperExpedientes oHelperExp = new HelperExpedientes();
		boolean paseAOE = pAAC.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().equalsIgnoreCase(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE);
		String strTipoActuacion;
		String multiTipoActuacion;
		// A pase to an external organism uses its own actuación text and multi-language key. Both
		// are passed on to the history.
		if (paseAOE) {
			strTipoActuacion = Values.TXT_AG_PASE_MASIVO_OE;
			multiTipoActuacion = "VAL_TIPO_ACTUACION_PASE_MASIVO_OE_TXT";
		} else {
			strTipoActuacion = Values.TXT_AG_PASE_MASIVO;
			multiTipoActuacion = "VAL_TIPO_ACTUACION_PASE_MASIVO_TXT";
		}
		String strActuacion = pAAC.getCurrentEntity().getAttribute("PM_ACTUACION_STR").getValuesAsString();
		String strUsuario = pAAC.getCurrentUser().getLogin();
		String strEsConfidencial = new Util().getValueInstanceEntityPM(pAAC, "EXP_CONFIDENCIALIDAD_ENUM", "MANT_SI_NO", "SN_NOMBRE", pEntidad);

		// Obtiene el ID de la última actuación existente en el expediente
		indice = oExpUtil.getIndiceUltimaActuacion(pEntidad, pEntidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());

		String strTitular = oHelperExp.obtenerDescTitular(pAAC, "EXP_TIPO_TITULAR_ENUM", pEntidad);
		String strSubTitular = oHelperExp.obtenerDescSubTitular(pAAC, "EXP_TIPO_TITULAR_ENUM", "EXP_SUB_TIPO_TITULAR_ENUM", pEntidad);
		// The separator is added only when there is a sub-titular, so the titular shows no
		// trailing dash.
		if (!strSubTitular.equalsIgnoreCase("")) {
			strSubTitular = " - " + strSubTitular;
		}

		// Datos de la actuación que se genera
		ActuacionExpedienteVo oActuacion = new ActuacionExpedienteVo();
		oActuacion.TipoActuacion = strTipoActuacion;
		oActuacion.TipoActuacionMulti = multiTipoActuacion;
		oActuacion.Actuacion = strActuacion;
		oActuacion.NumeroExpediente = pEntidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		oActuacion.OficinaOrigen = pOficina;
		oActuacion.Titular = strTitular + strSubTitular;
		oActuacion.Observaciones = "";
		oActuacion.Asunto = pEntidad.getAttribute("EXP_ASUNTO_STR").getValuesAsString();

		String nroExp = pEntidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		String pathDirectorio = Parameters.TMP_FILE_STORAGE +
								"/" +
								nroExp +
								Values.EXP_NUMERO_SEPARADOR;
		int indiceAct = (new ExpedientesUtil()).getIndiceUltimaActuacion(pEntidad, pEntidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
		String nombUsuario = pAAC.getCurrentUser().getLogin();
		ArrayList<Object> adjsPath = new ArrayList();
		ArrayList<String> aux = new ArrayList<String>();
		if (adjs != null) {
			int cantAdjs = adjs.size();
			// Each inner list holds the source path at 0 and the file name at 1. Files are always
			// copied into the temporary folder, but they are registered in the history and the
			// entity only when grabarHistorial is true.
			for (int i = 0; i < cantAdjs; i++) {
				aux = adjs.get(i);
				String pathCopia = pathDirectorio + aux.get(1);
				copiarArchivo(aux.get(0), pathCopia);
				adjsPath.add(pathCopia);
				if (grabarHistorial) {
					(new HelperExpedientes()).guardarHistoriaArchvios(pEntidad, indiceAct, pathCopia, aux.get(1), nombUsuario, pAAC);
					pEntidad.addDocument(pathCopia, aux.get(1), "", false);
				}
			}
		}
		oActuacion.Adjuntos = adjsPath;
		// Only an exact "no" (any case) gives "1". Any other value, including empty, gives "2".
		if (strEsConfidencial.equalsIgnoreCase("no")) {
			oActuacion.Confidencial = "1";
		} else {
			oActuacion.Confidencial = "2";
		}
		ArrayList<User> arrFirmantes = new ArrayList<User>();
		arrFirmantes.add(pAAC.getCurrentUser());
		oActuacion.UsuariosFirmantes = arrFirmantes;

		// obtengo el número de la última página del expediente
		int intPagHis = 0;
		Attribute attEHAPF = pEntidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR");
		if (attEHAPF.getValues() != null) {
			if (!attEHAPF.getValues().isEmpty()) {
				int indiceAux = attEHAPF.getValues().size() - 1;
				// Only the last history value is read. An empty value keeps 0, but a non-numeric
				// one throws NumberFormatException.
				if (indiceAux >= 0) {
					String strNroAux = attEHAPF.getValueAsString(indiceAux);
					if (!strNroAux.equalsIgnoreCase("")) {
						intPagHis = Integer.valueOf(strNroAux).intValue();
					}
				}
			}
		}
		int intPagIni = 0;
		// Any missing or non-numeric migrated page number counts as 0, so it never blocks the
		// pase.
		try {
			intPagIni = Integer.parseInt(pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString());
		} catch (Exception e) {
			intPagIni = 0;
		}
		// The starting page is the larger of the last page in the history and the migrated page
		// count. For example, history ending at 12 and migrated page 5 give 12; with 3 attached
		// pages intPagFin becomes 15 and the history stores pages 13 to 16.
		if (intPagHis > intPagIni) {
			intPagIni = intPagHis;
		}

		int intPagFin = intPagIni;

		int cantPagDocAdjuntos = 0;

		// obtengo la cantidad de páginas de los documentos adjuntos
		PDFFactory oPDFFactory = new PDFFactory();
		if (grabarHistorial) {
			ArrayList<Object> pathsDocsPDF = (ArrayList)pAAC.getCurrentEntity().getAttribute("EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR").getValues();
			if ((pathsDocsPDF != null) && (pathsDocsPDF.size() != 0)) {
				// genero un archivo temporal con los documentos PDF para poder contar la cantida de folios qe contienen
				String nroExpediente = pEntidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();


				String pathArchivoString = Parameters.TMP_FILE_STORAGE + "/" + "temp-" + nroExpediente + ".pdf";
				oPDFFactory.concatPdf(pathsDocsPDF, pathArchivoString, true, pAAC.getCurrentLanguageId(), pAAC.getCurrentEnvironmentId(), nroExpediente );
				// If the concatenated PDF cannot be loaded, the error is only logged: the
				// attachment page count stays 0 and intPagFin stays equal to intPagIni.
				try{
				    PDDocument documento = PDDocument.load(pathArchivoString);
				    cantPagDocAdjuntos = documento.getNumberOfPages();

				    intPagFin = intPagIni + cantPagDocAdjuntos;
				}catch(IOException ioe){
				    LogDocumentum.error(ioe.getMessage(), ioe);
				}
			}
		}
		SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
		Date d = new Date();
		String cadenaFecha = formatter.format(d);
		pAAC.setUserVariable("fechaActuacion", cadenaFecha);
		if (generarActuacion) {
			// When an actuación is generated, its returned end page replaces the attachment-based
			// value computed above.
			intPagFin = oHelperPDF.generarActuacion(pAAC, pEntidad, intPagIni, oActuacion, indice, 0, 0, cantPagDocAdjuntos);
		}
		if (grabarHistorial) {

			// Graba actuación en el historial del expediente
			oHelperExp.guardarHistoriaExpediente(pAAC, pEntidad, indice, pOficina, strUsuario, strTipoActuacion, multiTipoActuacion, oActuacion.Confidencial, intPagIni + 1,
			intPagFin + 1, pAAC.getCurrentUser().getLogin(), oActuacion.Clasificacion, oActuacion.Observaciones, pCodOficina);
		}

		if (entidadPaseMasivo != null) {
			// The mass-pase id is written at the same position indice as this actuación's history
			// row, so the two stay aligned.
			pEntidad.getAttribute("EXP_HIS_ACTUACION_PASE_MASIVO_STR").setValue(String.valueOf(entidadPaseMasivo.getIdentifierObject().getNumber()), indice);
		}
		// guarda la entidad
		pEntidad.persist(pAAC.getCurrentUser().getLogin());
	}

	public Boolean comprobarVersionProcesoActuaciones(com.dogma.busClass.object.Process proActual, String versionAVerificar) throws BusClassException {

		String versionActualDelProceso = "";

		if (proActual.getAttribute("EXP_VERSION_PROCESO_ACTUACIONES_STR").getValue() != null) {
			versionActualDelProceso = proActual.getAttribute("EXP_VERSION_PROCESO_ACTUACIONES_STR").getValueAsString();
		} else {
			versionActualDelProceso = "0";
		}

		// This is a lexicographic String comparison, so "10" sorts before "9" and counts as not
		// newer. A process without the attribute is treated as version "0".
		if (versionAVerificar.compareTo(versionActualDelProceso) > 0) {
			return false;
		}

		return true;
	}


	public String getValueEntity(Connection conn, String prefijo, int id, String atributo, int envId) throws BusClassException {
		ResultSet result = null;
		PreparedStatement stat = null;
		String sql;
		sql = SQL.com_st_apia_expedientes_conf_sql_get_value_entity;
		String salida = "";
		try {
			stat = conn.prepareStatement(sql);
			stat.setString(1, prefijo);
			stat.setInt(2, id);
			stat.setInt(3, envId);
			result = stat.executeQuery();
			// Only the first row is read, and the column is chosen by atributo. With no row the
			// result is "".
			if (result.next()) {
				salida = result.getString(atributo);
			}
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
		return salida;

	}


	/**
	 * Returns the ORG column of every row, in query order. The list is empty when there are no
	 * rows.
	 */
	public ArrayList<String> getOrganismosExternos(Connection conn, int envId ) throws BusClassException {
		ResultSet result = null;
		PreparedStatement stat = null;
		String sql;
		sql = SQL.OBTENER_ORGANISMOS_EXTERNOS;
		try {
			ArrayList<String> aL = new ArrayList<String>();
			stat = conn.prepareStatement(sql);
			stat.setInt(1, envId);
			result = stat.executeQuery();
			while(result.next()) {
				aL.add(result.getString("ORG"));
			}
			return aL;
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
	}

	/*
	 * Obtiene el filtro de subdependencias/archivo
	 */

	public void cargarFiltroSubAreas(Query query, String attName, Connection conn, ApiaAbstractClass aac) throws BusClassException {

		// Clears the filter's earlier values before reloading them. It keeps only non-null groups
		// that belong to the hierarchy and whose name passes isNumeric, sorted by description.
		Filter f = query.getFilter(attName);
		f.setPossibleValues(new ArrayList<>());
		try {
			ArrayList<Group> oficinas = (ArrayList)aac.getGroups();
			oficinas = ordenarGrupos(oficinas);
			for (int i = 0; i < oficinas.size(); i++) {
				if ((oficinas.get(i) != null) && (!noPerteneceGrupoAEstructuraJerarquica(aac, oficinas.get(i)) && isNumeric(oficinas.get(i).getName())))
				f.addPossibleValues(new PossibleValue(oficinas.get(i).getName(), oficinas.get(i).getDescription()));
			}
		} catch (Exception e) {
			throw new BusClassException(e);
		}
	}


	public String obtenerFormaDocumental(ApiaAbstractClass aac , String id) throws BusClassException{
		PreparedStatement pst = null;
		ResultSet rst = null;
		String sql;
		sql = SQL.OBTENER_FORMA_DOCUMENTAL;
		String idB;
		try {
			pst = aac.getCurrentConnection().prepareStatement(sql);
			pst.setInt(1, aac.getCurrentEnvironmentId());
			rst = pst.executeQuery();
			// Linear scan with a case-insensitive match. The first match wins, and "" means no
			// forma has that id.
			while(rst.next()){
				idB = rst.getString("IDFORMA");
				if(idB.equalsIgnoreCase(id)){
					return rst.getString("FORMA");
				}
			}
		} catch(SQLException exSQL) {
			throw new BusClassException(exSQL);
		} catch(Exception ex) {
			throw new BusClassException(ex);
		} finally {
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return "";
	}

	public String obtenerIdFormaDocumental(ApiaAbstractClass aac ,String forma) throws BusClassException{
		PreparedStatement pst = null;
		ResultSet rst = null;
		String sql;
		sql = SQL.OBTENER_FORMA_DOCUMENTAL;
		String idB;
		try {
			pst = aac.getCurrentConnection().prepareStatement(sql);
			pst.setInt(1, aac.getCurrentEnvironmentId());
			rst = pst.executeQuery();
			// The reverse lookup of obtenerFormaDocumental: it returns the IDFORMA of the first
			// forma matching case-insensitively, or "".
			while(rst.next()){
				idB = rst.getString("FORMA");
				if(idB.equalsIgnoreCase(forma)){
					return rst.getString("IDFORMA");
				}
			}
		} catch(SQLException exSQL) {
			throw new BusClassException(exSQL);
		} catch(Exception ex) {
			throw new BusClassException(ex);
		} finally {
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return "";
	}

	/**
	 * Sorts the given list in place by description and returns the same list. Pairs where either
	 * description is null are not compared, so those groups keep whatever position the swaps leave
	 * them in.
	 */
	public ArrayList<Group> ordenarGrupos( ArrayList<Group> aL)throws BusClassException{
		Group aux = null;
		for(int i=0;i<aL.size()-1;i++){
			for(int j=i+1;j<aL.size();j++){
				if(aL.get(i).getDescription()!=null && aL.get(j).getDescription() != null){
					if(aL.get(i).getDescription().compareTo(aL.get(j).getDescription())>0){
						aux = aL.get(i);
						aL.set(i,aL.get(j));
						aL.set(j,aux);
					}
				}
			}
		}
		return aL;

	}
	 /****************************************************************************************************
	  * Obtener oficina a la que pertenece el usuario con el cual está trabajando en el BPM. El resultado
	  * se guarda en la variable de usuario OFICINA_ORIGEN.
	  *
	  * @throws BusClassException
	  *****************************************************************************************************
	 **/
	public Group getOficinaDelUsuarioSession(ApiaAbstractClass aac) throws BusClassException{

		Group grp = null;

		// The office is cached in the OFICINA_ORIGEN user variable. When no group qualifies, grp
		// stays null and null is what gets stored.
		if( aac.getUserVariable("OFICINA_ORIGEN") == null ){

			String usr = aac.getCurrentUser().getLogin();
			String oficina = "";
			boolean flag = true; //para la comprobacion de si es un grupo del usuario o no
			Group gpr;
			User u = aac.getUser(usr);
			Iterator it;
			Collection colGrp = u.getGroups();						
			it = colGrp.iterator();
			// Groups named exactly like the login and groups outside the hierarchy are skipped.
			// The first remaining group in the iteration order of getGroups wins.
			while(it.hasNext()){
				gpr = (Group)it.next();
				if(gpr.getName().equals(usr))
					flag = false;
				if(noPerteneceGrupoAEstructuraJerarquica(aac, gpr))
					flag = false;
				
				if(flag){
					if(oficina.equals("")){
						oficina = gpr.getName();
					}
				}
				flag = true;
			}
			if(!oficina.equals(""))
				grp = aac.getGroup(oficina);		
			aac.setUserVariable("OFICINA_ORIGEN", grp);
		}else{
			grp = (Group)aac.getUserVariable("OFICINA_ORIGEN");	
		}
		return grp;
	}

	public ArrayList<Group> getOficinasDelUsuario(ApiaAbstractClass aac) throws BusClassException{

		ArrayList<Group> arrGrp = new ArrayList<Group>();

		String usr = aac.getCurrentUser().getLogin();
		String oficina = "";
		boolean flag = true; //para la comprobacion de si es un grupo del usuario o no
		Group gpr;
		User u = aac.getUser(usr);
		Iterator it;
		Collection colGrp = u.getGroups();
		it = colGrp.iterator();
		// Same filter as getOficinaDelUsuarioSession, but all matching groups are kept. Each group
		// costs one hierarchy query.
		while(it.hasNext()){
			gpr = (Group)it.next();
			if(gpr.getName().equals(usr))
				flag = false;
			if(noPerteneceGrupoAEstructuraJerarquica(aac, gpr))
				flag = false;
			
			if(flag){
				arrGrp.add(gpr);	
			}
			flag = true;
		}
		return arrGrp;
	}



	/**
	 * Returns true when the query returns no row for the group name. A null group or name returns
	 * true without running the query.
	 */
	public boolean noPerteneceGrupoAEstructuraJerarquica( ApiaAbstractClass acc , Group gpr ) throws BusClassException {

		boolean noPertenece = true;
		Connection conn =  acc.getCurrentConnection();
		PreparedStatement prst = null;
		ResultSet result = null;
		try {
			if( (gpr != null) && (gpr.getName() != null) ){
				String sql = SQL.com_st_apia_expedientes_conf_sql_pertenece_grupo_a_estructura_jerarquica;
				try {
					prst = conn.prepareStatement(sql);
					prst.setString(1 , gpr.getName());
					prst.setInt(2 , acc.getCurrentEnvironmentId());
					
					result=prst.executeQuery();

					while( result.next() ){
						noPertenece = false;
					}
				} catch (Exception exc) {
					throw new BusClassException(exc);
				}
			}
		} catch (Exception e) {
			throw new BusClassException(e);
		} finally{
			try {
				DBConnectionLocal.closeRecursos(prst, conn, null, result);
			} catch (Exception e) {
				throw new BusClassException(e);
			}
		}
		return noPertenece;	
	}
	
	
	/**
	 * Same check as noPerteneceGrupoAEstructuraJerarquica, but it takes the group name directly.
	 */
	public boolean noPerteneceGrupoAEstructuraJerarquicaPorNombre( ApiaAbstractClass acc , String gpr ) throws BusClassException {

		boolean noPertenece = true;
		Connection conn =  acc.getCurrentConnection();
		PreparedStatement prst = null;
		ResultSet result = null;
		try {
			if( gpr != null ){
				String sql = SQL.com_st_apia_expedientes_conf_sql_pertenece_grupo_a_estructura_jerarquica;
				try {
					prst = conn.prepareStatement(sql);
					prst.setString(1 , gpr);
					prst.setInt(2 , acc.getCurrentEnvironmentId());
					
					result=prst.executeQuery();

					while( result.next() ){
						noPertenece = false;
					}
				} catch (Exception exc) {
					throw new BusClassException(exc);
				}
			}
		} catch (Exception e) {
			throw new BusClassException(e);
		} finally{
			try {
				DBConnectionLocal.closeRecursos(prst, conn, null, result);
			} catch (Exception e) {
				throw new BusClassException(e);
			}
		}
		return noPertenece;	
	}


	/**
	 * Same as the overload above, but for the given login instead of the session user.
	 */
	public ArrayList<Group> getOficinasDelUsuario(ApiaAbstractClass aac , String usr) throws BusClassException{

		ArrayList<Group> arrGrp = new ArrayList<Group>();
		String oficina = "";
		boolean flag = true; //para la comprobacion de si es un grupo del usuario o no
		Group gpr;
		User u = aac.getUser(usr);
		Iterator it;
		Collection colGrp = u.getGroups();
		it = colGrp.iterator();
		while(it.hasNext()){
			gpr = (Group)it.next();
			if(gpr.getName().equals(usr))
				flag = false;
			if(noPerteneceGrupoAEstructuraJerarquica(aac, gpr))
				flag = false;
			if(flag){
				arrGrp.add(gpr);			
			}
			flag = true;
		}
		return arrGrp;
	}

	public ArrayList<Group> getDependenciasSistema(ApiaAbstractClass acc) throws BusClassException {
		Connection conn =  acc.getCurrentConnection();
		PreparedStatement prst = null;
		ResultSet result = null;
		ArrayList<Group> resultado = new ArrayList<Group>();
		Hashtable<String, String> htDep;
		Group grp=null;
		try{
			// The query runs only while the DEPENDENICA user variable is unset. Otherwise an empty
			// list is returned.
			if(acc.getUserVariable("DEPENDENICA") == null){

				String sql = SQL.com_st_apia_expedientes_conf_sql_dependencias;
				htDep = new Hashtable<String, String>();

				prst = conn.prepareStatement(sql);
				// The environment id is bound to both parameters of the query.
				prst.setInt(1, acc.getCurrentEnvironmentId() );
				prst.setInt(2, acc.getCurrentEnvironmentId() );

				result = prst.executeQuery();
				while(result.next()) {
					htDep.put(result.getString("POOL_NAME"), result.getString("POOL_DESC"));
					resultado.add(acc.getGroup(result.getString("POOL_NAME")));
				}
			}
		} catch (Exception e) {
			throw new BusClassException(e);
		}finally{
			try {
				DBConnectionLocal.closeRecursos(prst, conn, null, result);
			} catch (Exception e) {
				throw new BusClassException(e);
			}
		}
		return resultado;
	}
}
