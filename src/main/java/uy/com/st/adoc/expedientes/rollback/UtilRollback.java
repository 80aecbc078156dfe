/*
 * Supports rolling back an expediente step and lists the expedientes of a pase masivo; the class
 * has no fields, so calls share nothing but the connection passed in. One method persists the
 * entity and walks the task-history rows to find the start and end timestamps of an earlier work
 * task. Its start timestamp is the kind of value the date-based document lookup compares against.
 * The two grid loaders build optional filter clauses and bind their parameters by position, so the
 * clause order and the binding order must always match.
 */
package uy.com.st.adoc.expedientes.rollback;

import com.dogma.DogmaException;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.LineaGrdExpPaseMasivoDP;
import uy.com.st.adoc.log.LogDocumentum;

public class UtilRollback {
	
	/**
	 * Always returns a two-element list, [fecha_ini, fecha_fin], where either may be null. The
	 * query binds envId and nroFormaDoc twice, at positions 1–4. Every failure, including the
	 * BusClassException raised below, reaches the caller as a SQLException.
	 */
	public ArrayList<Timestamp> obtenerFechasTskRealizarActuacionAnterior(Entity entActual, Connection conn, String nroFormaDoc, String usrLogin, int envId)
			throws SQLException{

		PreparedStatement psr = null;
		ResultSet result = null;		

		try{

			// The entity is persisted before the query runs. A failure here is wrapped as
			// SQLException by the catch at the end.
			entActual.persist(usrLogin);

			String sql = SQL.OBTENER_FECHAS_TSK_REALIZAR_ACTUACION_ANTERIOR; 

			psr = conn.prepareStatement(sql); 
			psr.setInt(1, envId);
			psr.setString(2, nroFormaDoc);
			psr.setInt(3, envId);	
			psr.setString(4, nroFormaDoc);

			result = psr.executeQuery();
			// With no rows, the result keeps the usual two-slot shape, so callers can still read
			// indexes 0 and 1.
			if (!result.next()) {
				ArrayList<Timestamp> fechasVacias = new ArrayList<Timestamp>();
				fechasVacias.add(null);
				fechasVacias.add(null);
				return fechasVacias;
			}

			Timestamp fechaFin = null;
			Timestamp fechaInicio = null;
			Boolean cuento = true;			
			int cantCuento = 0;			
			String ultimaTarea = "";
			
			// si se agotan los registros, las fechas quedan en null
			busqueda:
			if( result.getString("tarea").equals("ARCHIVAR EXPEDIENTE")  || result.getString("tarea").equals("REALIZAR ACTUACION") || result.getString("tarea").equals("EN_OE_POR_FIEE") || result.getString("tarea").equals("EN_ORGANISMO_EXTERNO"))
			{
				// Dates are searched only when the first row is one of the four work tasks; any
				// other first row leaves both dates null. cantCuento starts at 0. The first FIRMA
				// in a run and each A LA ESPERA subtract one. While cuento is true, each work task
				// adds one. The loop stops on a work-task row reached while cantCuento is -1.
				// Example: rows RA, FIRMA, RA. The FIRMA brings the count to -1 and turns counting
				// off. The second RA adds nothing, so its dates are returned.
				do{

					if(result.next())
					{
						// Reaching the opening task means there is no earlier work task to go back
						// to, so the search aborts.
						if(result.getString("tarea").equals("INICIAR EXPEDIENTE"))
							throw new BusClassException("No es posible realizar la acción deseada.");   

						// ultimaTarea stays "FIRMA" until an A LA ESPERA, RA or organismo-externo
						// row changes it, so a run of consecutive FIRMA rows subtracts only once.
						// ARCHIVAR EXPEDIENTE never changes ultimaTarea.
						if( !ultimaTarea.equals("FIRMA") && result.getString("tarea").equals("FIRMA"))  //si es la primer firma encuentra al buscar hacia abajo
						{
							cantCuento = cantCuento - 1;
							cuento = false;
							ultimaTarea = "FIRMA";
						}

						if(result.getString("tarea").equals("A LA ESPERA"))
						{
							cantCuento = cantCuento - 1;
							cuento = true;
							ultimaTarea = "ESPERA";
						}

						// Work tasks that come after a FIRMA are not counted until an A LA ESPERA
						// turns counting back on.
						if(cuento && (result.getString("tarea").equals("ARCHIVAR EXPEDIENTE") || result.getString("tarea").equals("REALIZAR ACTUACION") || result.getString("tarea").equals("EN_OE_POR_FIEE") || result.getString("tarea").equals("EN_ORGANISMO_EXTERNO"))){
							cantCuento = cantCuento + 1;
						}

						if(result.getString("tarea").equals("REALIZAR ACTUACION"))
							ultimaTarea = "RA";
						
						if(result.getString("tarea").equals("EN_OE_POR_FIEE") || result.getString("tarea").equals("EN_ORGANISMO_EXTERNO"))
							ultimaTarea = "OE";

					}
					else
						break busqueda;

				}while(!(cantCuento == -1 && (result.getString("tarea").equals("ARCHIVAR EXPEDIENTE") || result.getString("tarea").equals("REALIZAR ACTUACION") || result.getString("tarea").equals("EN_OE_POR_FIEE")  || result.getString("tarea").equals("EN_ORGANISMO_EXTERNO"))));

				// Reads the dates from the row that ended the loop, which is the row the cursor
				// still points at.
				fechaInicio = result.getTimestamp("fecha_ini");
				fechaFin = result.getTimestamp("fecha_fin");
			}
			else{
				if(result.getString("tarea").equals("FIRMA"))
					;
			}

			ArrayList<Timestamp> fechas = new ArrayList<Timestamp>();
			fechas.add(fechaInicio);
			fechas.add(fechaFin);

			return fechas;
		}catch(Exception e){
			// The original exception is kept as the cause.
			throw new SQLException(e);
		} finally{
			// Only the statement and result set are handed to closeRecursos; conn is not passed,
			// because the caller supplied it.
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
	}

	/**
	 * Returns the names of documents whose query "fecha" is strictly later than
	 * fechaIniTskAnterior, after dropping system-generated names through noEsNombreArchivoSistema.
	 */
	public ArrayList<String> obtenerValoresAnterioresAtributoFileImput
	(Entity entExpediente, Connection conn, String nroFormaDoc, Timestamp fechaIniTskAnterior, Timestamp fechaFinTskAnterior, int envId) 
			throws SQLException{

		ArrayList<String> nombDocsARetornar = new ArrayList<String>();

		PreparedStatement psr = null;
		ResultSet result = null;

		String sql = "";

		try{

			sql = SQL.OBTENER_FECHA_MODIFICACION_ATRIBUTOS_FILE_IMPUT; 

			psr = conn.prepareStatement(sql);
			psr.setString(1, nroFormaDoc);
			// In LIKE, "_" matches any single character. Example with nroFormaDoc "123": the bound
			// values are "Remito123.html", "Remito123" and "%123-Confidencial.pdf".
			psr.setString(2, "%_Act-%");
			psr.setString(3, "Remito" + nroFormaDoc + ".html");
			psr.setString(4, "Remito" + nroFormaDoc);
			psr.setString(5, "%" + nroFormaDoc + "-Confidencial.pdf");

			psr.setInt(6, envId);
			psr.setInt(7, envId);
			psr.setInt(8, envId);
			result = psr.executeQuery();

			while(result.next()){

				if	(noEsNombreArchivoSistema(result.getString("name"), nroFormaDoc))
				{
					// A null fecha, or a null fechaIniTskAnterior such as the first method can
					// return, makes compareTo throw NullPointerException. The catch below turns it
					// into a SQLException.
					if (result.getTimestamp("fecha").compareTo(fechaIniTskAnterior) > 0){
						nombDocsARetornar.add(result.getString("name"));
					}

				}

			}

			return nombDocsARetornar;
		}catch(Exception e){
			LogDocumentum.error(e.getMessage(), e);
			// Only the message is carried into the new SQLException; the full cause appears only
			// in the log line above.
			throw new SQLException(e.getMessage());
		}
		finally{
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
	}

	/**
	 * Reads the parallel multi-valued attributes EXP_HIS_ARCHIVO_NRO_ACTUACION_STR and
	 * EXP_HIS_ARCHIVO_NOMBRE_STR at the same index. It returns the names filed under nroAct,
	 * except the generated one. Example: nroAct 3 and nroFormaDoc "123" leave out names starting
	 * with "Actuacion-3-123". An nroAct of zero or less gives an empty list.
	 */
	public ArrayList<String> obtenerValoresAnterioresAtributoFileImput
	(Entity entExpediente, Connection conn, String nroFormaDoc, int envId, int nroAct) 
			throws BusClassException{
		ArrayList<String> nombDocsARetornar = new ArrayList<String>();

		if (nroAct>0){
			//se recorre solo los docs de la act indicada
			int cantDocs = entExpediente.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").getValues().size();

			String nroActAtt = null;

			for (int i =0; i < cantDocs ; i++ ){

				nroActAtt = entExpediente.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").getValueAsString(i);

				// The comparison is on text, so a stored "03" does not match nroAct 3.
				if (nroActAtt.equalsIgnoreCase(String.valueOf(nroAct))){

					if (!entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i).startsWith("Actuacion-"+nroAct+"-" +nroFormaDoc))
					{
						nombDocsARetornar.add(entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i));
					}								
				}
			}

			return nombDocsARetornar;
		}
		else{
			return nombDocsARetornar;
		}
	}

	/**
	 * Returns false for null and for generated names. These are names starting with "Actuacion"
	 * and ending in nroFormaDoc followed by ".pdf", "-Clasificado.pdf" or "-Confidencial.pdf",
	 * plus the ResumenClasificacion PDF. Example with "123": "Actuacion-1-123.pdf" gives false.
	 * matches() treats its argument as a regex, so "." there accepts any character and nroFormaDoc
	 * is read as regex text.
	 */
	private boolean noEsNombreArchivoSistema(String nombreArchivo, String nroFormaDoc){

		if ((nombreArchivo != null) &&
				(!(nombreArchivo.startsWith("Actuacion") && nombreArchivo.endsWith( nroFormaDoc + ".pdf"))) &&
				(!(nombreArchivo.startsWith("Actuacion") && nombreArchivo.endsWith( nroFormaDoc + "-Clasificado.pdf"))) &&
				(!(nombreArchivo.startsWith("Actuacion") && nombreArchivo.endsWith( nroFormaDoc + "-Confidencial.pdf"))) &&
				(!(nombreArchivo.matches("ResumenClasificacion-" + nroFormaDoc +".pdf"))) 
				)
		{
			return true;	
		}				

		return false;
	}

	//-----------------------
	// Metodos genericos
	//----------------------	
	private ArrayList<String> inicializarArrayListStr(ArrayList<String> textoARetornar, int cantRegistros){

		// Appends cantRegistros empty strings to the given list and returns that same list. A
		// count of zero or less leaves the list unchanged.
		for (int i = 0; i < cantRegistros; i++){

			textoARetornar.add("");

		}

		return textoARetornar;
	}

	/**
	 * Same as above, but appends null placeholders.
	 */
	private ArrayList<Double> inicializarArrayListNum(ArrayList<Double> textoARetornar, int cantRegistros){

		for (int i = 0; i < cantRegistros; i++){

			textoARetornar.add(null);

		}

		return textoARetornar;
	}

	/**
	 * Appends optional filters to SQL_OBTENER_EXPEDIENTES_PM_DP. The first clause gets " where "
	 * and each later one gets " and ". The base query always takes six parameters: envId at 1, 2,
	 * 4, 5 and 6, and usrPase at 3. Example: nroExp "45" plus asunto "x" produces "nroExpediente
	 * like ?" and "asunto like ?", bound as 7 = "%45%" and 8 = "%x%".
	 */
	@SuppressWarnings("rawtypes")
	public Collection cargarExpedientesDesdePaseMasivo(String pLogin, Connection conn, int envId, String nroExpFiltrar, Integer nroPMFiltrar, String oficinaDestinoFiltrar, String usuarioDestinoFiltrar, String usrPase, 
			String asunto, String tipoExpNum, java.sql.Date fechaEnvioDesde, java.sql.Date fechaEnvioHasta) throws SQLException {

		String sql = null;   
		PreparedStatement pst = null;
		ResultSet rst = null; 

		ArrayList<LineaGrdExpPaseMasivoDP> arrExp = new ArrayList<LineaGrdExpPaseMasivoDP>();

		try {

			sql = SQL.SQL_OBTENER_EXPEDIENTES_PM_DP;

			StringBuffer sqlFiltros =  new StringBuffer("");  

			// A value that is blank after trim skips its filter, but the untrimmed value is what
			// gets bound later.
			if (nroExpFiltrar != null && !nroExpFiltrar.trim().isEmpty()){
				sqlFiltros.append(" where ");  
				sqlFiltros.append(" nroExpediente like ? ");
			}

			// A zero or negative pase masivo number means no filter.
			if(nroPMFiltrar != null && nroPMFiltrar > 0){
				if (sqlFiltros.length() == 0){
					sqlFiltros.append(" where ");
				}
				else{
					sqlFiltros.append(" and ");
				}
				sqlFiltros.append(" nroPaseMasivo  = ? ");
			}

			if (oficinaDestinoFiltrar != null && !oficinaDestinoFiltrar.trim().isEmpty()){

				if (sqlFiltros.length() == 0){
					sqlFiltros.append(" where ");
				}
				else{
					sqlFiltros.append(" and ");
				}
				sqlFiltros.append(" oficinaDestinoNombre like ? ");
			}

			if (usuarioDestinoFiltrar != null && !usuarioDestinoFiltrar.trim().isEmpty()){
				if (sqlFiltros.length() == 0){
					sqlFiltros.append(" where ");
				}
				else{
					sqlFiltros.append(" and ");
				}
				sqlFiltros.append(" usuarioDestinoNombre like ? ");
			}

			if (asunto != null && !asunto.trim().isEmpty()){ //asunto
				if (sqlFiltros.length() == 0){
					sqlFiltros.append(" where ");
				}
				else{
					sqlFiltros.append(" and ");
				}
				sqlFiltros.append(" asunto like ? ");
			}

			if (tipoExpNum != null && !tipoExpNum.trim().isEmpty()){ //tipoExpNum
				if (sqlFiltros.length() == 0){
					sqlFiltros.append(" where ");
				}
				else{
					sqlFiltros.append(" and ");
				}
				sqlFiltros.append(" tipoExpedienteNum = ? ");
			}			

			if (fechaEnvioDesde != null){ //fechaEnvioDesde

				if (sqlFiltros.length() == 0){
					sqlFiltros.append(" where ");
				} else{
					sqlFiltros.append(" and ");
				}
				sqlFiltros.append(" fechapase >= ? ");
			}			

			if (fechaEnvioHasta != null){ //fechaEnvioHasta

				if (sqlFiltros.length() == 0){
					sqlFiltros.append(" where ");
				} else{
					sqlFiltros.append(" and ");
				}
				sqlFiltros.append(" fechapase <= ? ");
			}

			sql += sqlFiltros.toString();

			pst = conn.prepareStatement(sql);

			pst.setInt(1, envId);
			pst.setInt(2, envId);
			pst.setString(3, usrPase);
			pst.setInt(4, envId);
			pst.setInt(5, envId);
			pst.setInt(6, envId);

			// Filter parameters start right after the six fixed ones. Each block below must use
			// the same condition as its clause above, or the positions shift.
			int contadorParams = 7;

			if (nroExpFiltrar != null && !nroExpFiltrar.trim().isEmpty()){
				pst.setString(contadorParams, '%' + nroExpFiltrar + '%');
				contadorParams++;
			}

			if (nroPMFiltrar!= null && nroPMFiltrar > 0 ){
				pst.setInt(contadorParams, nroPMFiltrar);		
				contadorParams++;
			}

			if (oficinaDestinoFiltrar != null && !oficinaDestinoFiltrar.trim().isEmpty()){
				pst.setString(contadorParams, '%' + oficinaDestinoFiltrar + '%');
				contadorParams++;
			}

			if (usuarioDestinoFiltrar != null && !usuarioDestinoFiltrar.trim().isEmpty()){
				pst.setString(contadorParams, '%' + usuarioDestinoFiltrar + '%');
				contadorParams++;
			}

			if (asunto != null && !asunto.trim().isEmpty()){
				pst.setString(contadorParams, '%' + asunto + '%');
				contadorParams++;
			}

			if (tipoExpNum != null && !tipoExpNum.trim().isEmpty()){
				// Non-numeric text throws NumberFormatException, which the outer catch rethrows as
				// SQLException.
				Integer tipoExpedienteNum = Integer.valueOf(tipoExpNum);
				pst.setInt(contadorParams, tipoExpedienteNum);		
				contadorParams++;
			}

			if (fechaEnvioDesde != null){
				pst.setDate(contadorParams, fechaEnvioDesde);
				contadorParams++;

			}

			if (fechaEnvioHasta != null){

				// The "hasta" day is moved forward one day before binding, so passes made during
				// that day still meet fechapase <= ?.
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(fechaEnvioHasta);
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				java.util.Date fechaEnvioHastaDate = calendar.getTime();

				// Reassigning fechaEnvioDesde does not change the value already bound for the
				// "desde" parameter.
				fechaEnvioDesde = new java.sql.Date(fechaEnvioHastaDate.getTime());

				pst.setDate(contadorParams, fechaEnvioDesde);
				contadorParams++;
			}

			rst = pst.executeQuery();

			while (rst.next()) {
				// A row that fails to map is logged and skipped, and the remaining rows are still
				// returned.
				try {
					LineaGrdExpPaseMasivoDP oLinea = new LineaGrdExpPaseMasivoDP();
					oLinea.setNroExpediente(rst.getString("nroExpediente"));
					oLinea.setNroPaseMasivo(rst.getString("nroPaseMasivo"));
					oLinea.setAsuntoExpediente(rst.getString("asunto"));
					oLinea.setTipoExpediente(rst.getString("tipoExpediente"));
					oLinea.setOficinaDestinoPM(rst.getString("oficinaDestinoNombre"));
					oLinea.setUsuarioDestinoPM(rst.getString("usuarioDestinoNombre"));


					// fechapase is formatted as dd/MM/yyyy HH:mm:ss; a null date gives an empty
					// string.
					java.util.Date fechaDate = rst.getTimestamp("fechapase");
					String pattern = "dd/MM/yyyy HH:mm:ss";
					SimpleDateFormat sdf = new SimpleDateFormat(pattern);

					String fechaString = "";

					if (fechaDate != null)
						fechaString = sdf.format(fechaDate);


					oLinea.setFechaPase(fechaString);  
					arrExp.add(oLinea);
				} catch (Exception e) {	
					LogDocumentum.error(e.getMessage(), e);
				}
			}
			return arrExp;

		} catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(), ex);	
			throw new SQLException(ex);
		} finally {
			//cierro estado
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/**
	 * Opens its own connection from DBManagerUtil and wraps it with DBConnectionLocal. It uses
	 * SQL_OBTENER_EXPEDIENTES_PM, whose three envId parameters come first, and appends each filter
	 * with " and ". fechapase is copied as raw text, with no formatting.
	 */
	public ArrayList<LineaGrdExpPaseMasivoDP> cargarExpedientesDesdePaseMasivo(String pLogin, int envId, String nroExpFiltrar, Integer nroPMFiltrar, String oficinaDestinoFiltrar, String usuarioDestinoFiltrar, String usrPase) 
			throws SQLException {

		String sql = null;   
		PreparedStatement pst = null;
		ResultSet rst = null; 

		ArrayList<LineaGrdExpPaseMasivoDP> arrExp = new ArrayList<LineaGrdExpPaseMasivoDP>();

		Connection conn = null;
		DBConnection dbConn = null;	

		try {

			dbConn = DBManagerUtil.getApiaConnection(); //DOGMA
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

			sql = SQL.SQL_OBTENER_EXPEDIENTES_PM;

			if (nroExpFiltrar != null && !nroExpFiltrar.trim().isEmpty()){
				sql += " and nroExpediente like ? ";
			}

			if(nroPMFiltrar != null && nroPMFiltrar > 0){
				sql += " and nroPaseMasivo = ? ";
			}

			if (oficinaDestinoFiltrar != null && !oficinaDestinoFiltrar.trim().isEmpty()){
				sql += " and oficinaDestinoNombre like ? ";
			}

			if (usuarioDestinoFiltrar != null && !usuarioDestinoFiltrar.trim().isEmpty()){
				sql += " and usuarioDestinoNombre like ? ";
			}



			pst = conn.prepareStatement(sql);

			pst.setInt(1, envId);
			pst.setInt(2, envId);
			pst.setInt(3, envId);

			int contadorParams = 4;

			if (nroExpFiltrar != null && !nroExpFiltrar.trim().isEmpty()){
				pst.setString(contadorParams, '%' + nroExpFiltrar + '%');
				contadorParams++;
			}

			if (nroPMFiltrar!= null && nroPMFiltrar > 0 ){
				pst.setInt(contadorParams, nroPMFiltrar);		
				contadorParams++;
			}

			if (oficinaDestinoFiltrar != null && !oficinaDestinoFiltrar.trim().isEmpty()){
				pst.setString(contadorParams, '%' + oficinaDestinoFiltrar + '%');
				contadorParams++;
			}

			if (usuarioDestinoFiltrar != null && !usuarioDestinoFiltrar.trim().isEmpty()){
				pst.setString(contadorParams, '%' + usuarioDestinoFiltrar + '%');
				contadorParams++;
			}

			rst = pst.executeQuery();

			while (rst.next()) {
				try {
					LineaGrdExpPaseMasivoDP oLinea = new LineaGrdExpPaseMasivoDP();
					oLinea.setNroExpediente(rst.getString("nroExpediente"));
					oLinea.setNroPaseMasivo(rst.getString("nroPaseMasivo"));
					oLinea.setAsuntoExpediente(rst.getString("asunto"));
					oLinea.setTipoExpediente(rst.getString("tipoExpediente"));
					oLinea.setOficinaDestinoPM(rst.getString("oficinaDestinoNombre"));
					oLinea.setUsuarioDestinoPM(rst.getString("usuarioDestinoNombre"));
					oLinea.setFechaPase(rst.getString("fechapase"));

					arrExp.add(oLinea);
				} catch (Exception e) {	
					LogDocumentum.error(e.getMessage(), e);
				}
			}
			return arrExp;

		} catch (Exception ex) {
			// The cause is wrapped without logging, unlike the overload above.
			throw new SQLException(ex);
		} finally {
			//cierro estado
			try {
				if (dbConn != null){
					try {
						// dbConn is closed first. If its close throws, that SQLException replaces
						// any earlier result or exception. The inner finally still closes pst,
						// conn and rst.
						dbConn.close();
					} catch (DogmaException de) {
						LogDocumentum.error(de.getMessage(), de);
						throw new SQLException(de);
					}				
				}
			} finally {
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}
		}
	}

	/**
	 * DP_SELECCIONAR_EXP_PM and DP_NRO_EXP_PM are read as parallel lists. The expediente number at
	 * index i is returned when the flag equals the string "true". Example: flags "true", null,
	 * "false" return only index 0.
	 */
	public ArrayList<String> obtenerExpedientesSeleccionados(Entity entActual) throws BusClassException{

		ArrayList<String> expedientesSeleccionados = new ArrayList<String>(); 

		@SuppressWarnings("unchecked")
		ArrayList<Object> seleccionados = (ArrayList) entActual.getAttribute("DP_SELECCIONAR_EXP_PM").getValues();

		for(int i = 0; i < seleccionados.size(); i++){
			if(seleccionados.get(i) != null	&& seleccionados.get(i).equals("true"))
				expedientesSeleccionados.add(entActual.getAttribute("DP_NRO_EXP_PM").getValueAsString(i));       		
		}

		return expedientesSeleccionados;
	}

}
