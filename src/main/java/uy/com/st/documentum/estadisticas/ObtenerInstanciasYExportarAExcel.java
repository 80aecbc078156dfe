/*
 * Builds process statistics for the expedientes of one type in a date range, optionally filtered
 * by origin office and state. executeClass drives everything: it queries the matching instances,
 * loads each one's history over one shared connection, and reduces each history to a list of
 * {activity, office} pairs filtered by seAgrega. From that matrix it builds two Grafo objects
 * rendered to JPG through Graphviz, and a five-sheet workbook of sequence, activity and office
 * counts. The three files are then attached to the output parameters. The helper methods are pure
 * counters over the matrix, except the query methods and seAgrega, which read the database or
 * entities.
 */
package uy.com.st.documentum.estadisticas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Parameter;
import com.st.db.dataAccess.StatementFactory;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import jxl.write.WritableSheet;
import jxl.write.WriteException;

import org.apache.commons.io.FileUtils;

import st.generic.helper.StringHelper;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.HistorialActuacionDao;
import uy.com.st.adoc.expedientes.domain.Historial;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.documentum.estadisticas.expedientes.documents.WriteExcel;

public class ObtenerInstanciasYExportarAExcel extends ApiaAbstractClass  {  
	
	private static String attTipo = "TIPO_EXP_NOMBRE_STR";
	/**
	 * Temporary-files folder; the graph text, JPG and XLS files are all written here, so their
	 * names depend only on the expediente type name.
	 */
	private static String ruta = ApiaParameters.Location.forTemporalFiles();

	private static String entTipoExp = "ENT_TEXP";
	/**
	 * Executable passed as the first element of the command run by GenerarJpgGrafo.
	 */
	private static String dotPath = Values.VAL_RUTA_GRAPHVIZ;
	
	@Override
	protected void executeClass() throws BusClassException {
		Parameter paramFecha = this.getParameter("fecha");
		Parameter paramFechaH = this.getParameter("fechaHasta");
		Parameter paramTipoExp = this.getParameter("tipoExp");
		Parameter paramPorcent = this.getParameter("porcent");
		Parameter archivo = this.getParameter("outputExcel");
		Parameter parGrafo = this.getParameter("outputGrafo");
		Parameter parGrafo2 = this.getParameter("outputGrafo2");
		Parameter paramOficina = this.getParameter("oficina");
		Parameter paramTareasExcluir = this.getParameter("tareasExcluir");
		
		Parameter paramEntPre = this.getParameter("prefijoEntidad");
		Parameter paramEstado = this.getParameter("estado");
		
		Attribute attArch = archivo.getAttribute();
		Attribute attGrafo = parGrafo.getAttribute();
		Attribute attGrafo2 = parGrafo2.getAttribute();
		Attribute attTareasExcluir = paramTareasExcluir.getAttribute();

		// The numeric parameters arrive as Double and are narrowed with intValue where an int is
		// needed; a null parameter would fail at the first doubleValue call.
		Date fecha = (Date)paramFecha.getValue();		
		Date fechaH = (Date) paramFechaH.getValue();
		Double tipoExp = (Double)paramTipoExp.getValue();
		Double estado = (Double)paramEstado.getValue();
		Double oficina = (Double)paramOficina.getValue();
		Double porcent = (Double)paramPorcent.getValue();
		ArrayList<Object> tareasExcluir = (ArrayList<Object>)attTareasExcluir.getValues();
		String nomTipoExp = ObtenerNombreTipoExpediente(tipoExp);
		
		String nomEstado = "";
		// nomEstado stays empty when estado is 999, so the "Estado" cell in the summary sheet is
		// then blank.
		if(estado.doubleValue() !=999)
			nomEstado = ObtenerNombreEstado(estado);
		
		String pre = paramEntPre.getValueAsString();
		
		HistorialActuacionDao oHAD = new HistorialActuacionDao();
		ArrayList<String>  instExp = null;
		ArrayList<ArrayList<Historial>> historial = new ArrayList<ArrayList<Historial>>();
		ArrayList<Integer> ocurrencias  = new ArrayList<Integer>();
		ArrayList<Integer> saltearFilas  = null;
		
		// tipoExp goes through intValue and back to a String because obtenerExpedientes parses it
		// again with StringHelper.toInteger.
		instExp = obtenerExpedientes(estado,Integer.valueOf(tipoExp.intValue()).toString(),fecha,fechaH, oficina);
		Connection conn =  null;
		
		// One connection is reused for every history lookup and closed only after the loop,
		// instead of one per instance.
		conn = getDBConnection("CONN");
		for (String instancia : instExp){	
			try {
				historial.add((ArrayList<Historial>) oHAD.obtenerHistorial(instancia, conn,getCurrentEnvironmentId().intValue(),getCurrentLanguageId().intValue()));
			} catch (Exception e) {
				throw new BusClassException(e.getMessage());
			}
		}
		try {
			conn.close();
		} catch (SQLException e1) {
			throw new BusClassException(e1.getMessage());
		}

		// Both calls walk the same histories with the same filter, so row k of matrizActUsu and
		// index k used by saltearFilas refer to the same expediente.
		ArrayList<ArrayList<String[]>> matrizActUsu = ObtenerMatrizActuaciones(historial,pre,tareasExcluir);
		saltearFilas = ObtenerStringsActuaciones(historial,ocurrencias,pre,tareasExcluir);
		
		// The same matrix feeds both graphs; they differ only in the constructor flag, and each is
		// written to its own txt file ("2" suffix for the second).
		Grafo g = new Grafo(false);
		
		for (ArrayList<String[]> linea : matrizActUsu) {
			agregarCamino(linea,g);
		}
		g.calcularProbabilidad();
		// porcent is truncated to a whole number before being passed on as a Long.
		String grafo = g.imprirCaminoInOrder(new Long(porcent.longValue()));
		try {
			  // Spaces are stripped from the type name for the graph files, so the JPG produced
			  // next to the txt has the space-free name used when attaching below.
			  File f = new File(ruta + nomTipoExp.replace(" ","") + ".txt");
			  FileUtils.writeStringToFile(f, grafo, "UTF-8");
			  GenerarJpgGrafo(ruta + nomTipoExp.replace(" ","") + ".txt");
		} catch (Exception e1) {
			throw new BusClassException(e1.getMessage());
		}
			
		Grafo g2 = new Grafo(true);
		
		for (ArrayList<String[]> linea : matrizActUsu) {
			agregarCamino(linea,g2);
		}
		g2.calcularProbabilidad();	
		String grafo2 = g2.imprirCaminoInOrder(new Long(porcent.longValue()));
		
		try {
			  File f = new File(ruta + nomTipoExp.replace(" ","") + "2" +".txt");
			  FileUtils.writeStringToFile(f, grafo2, "UTF-8");
			  GenerarJpgGrafo(ruta + nomTipoExp.replace(" ","") + "2" +".txt");
		} catch (Exception e1) {
			throw new BusClassException(e1.getMessage());
		}
		WriteExcel we = new WriteExcel();
		int fila =0;
		int col=0;
		
		try {
			// The workbook path keeps the spaces of the type name, while fileLocation2, used for
			// the JPGs, drops them; the attachment names on the next calls are always space-free.
			String fileLocation =  ruta + nomTipoExp;
			String fileLocation2 = ruta + nomTipoExp.replace(" ", "");
		
			we.openWorkBook(fileLocation + ".xls");
			
			// The longest filtered sequence fixes how many "Paso" columns exist; the two
			// occurrence columns start right after them at maxActs+4.
			int maxActs = ObtenerMaxPasos(matrizActUsu);

			// Columns 0-3 hold the summary header and row-1 values, so each step i of a sequence
			// is written at column i+4.
			WritableSheet ws1 = we.createSheet("Resúmen",0);
			
			we.createLabel(ws1, "Tipo de expediente", 0);
			we.createLabel(ws1, "Estado", 1);
			we.createLabel(ws1, "Período", 2);
			we.createLabel(ws1, "Cantidad de EE analizados",3);
			
			for (int i=0; i<maxActs; i++){
				we.createLabel(ws1, "Paso " + String.valueOf(i),i + 4);
			}
			
			we.addLabel(ws1, 0, 1, nomTipoExp);
			we.addLabel(ws1, 1, 1, nomEstado);
			// Date getMonth is zero-based and getYear counts from 1900, hence the +1 and +1900 to
			// print day/month/year.
			we.addLabel(ws1, 2, 1, fecha.getDate() + "/" + (fecha.getMonth() + 1) + "/" + (fecha.getYear() + 1900) + " - " + fechaH.getDate() + "/" + (fechaH.getMonth() + 1) + "/" + (fechaH.getYear() + 1900));
			
			we.addNumber(ws1, 3, 1, instExp.size());
			
			
			Integer filaExcel = 1;
			// fila indexes matrizActUsu while filaExcel is the sheet row; expediente rows listed
			// in saltearFilas repeat an earlier sequence, so only fila advances and each distinct
			// sequence is written once, in first-seen order.
			for (ArrayList<String[]> exp : matrizActUsu){
				if (saltearFilas!=null){
					if (saltearFilas.contains(fila)){
						fila++;
					}
					else{
						for (String[] s : exp){
							we.addLabel(ws1, col + 4, filaExcel, s[0] + "/" + s[1]);
							col++;
						}
						col =0;
						fila++;
						filaExcel++;
					}
				}	
				else{
					for (String[] s : exp){
						we.addLabel(ws1, col + 4, filaExcel, s[0] + "/" + s[1]);
					col++;
					}
				col =0;
				fila++;
				filaExcel++;
				}
			}		

			we.createLabel(ws1,"Cantidad de ocurrencias",maxActs+4);
			we.createLabel(ws1,"Porcentaje de las ocurrencias",maxActs+5);
			
			// ocurrencias holds counts in the same first-seen order as the rows written above, so
			// its k-th entry lands beside the k-th written sequence.
			fila = 1;
			Integer totalCol = totalColumna(ocurrencias.toArray());
			for (Integer ocurrencia : ocurrencias){
					we.addNumber(ws1, maxActs+4, fila, ocurrencia);
					// Percentages are rounded to two decimals: 1 of 3 gives 33.333..., times 100
					// rounds to 3333, divided by 100.0 gives 33.33.
					Double porcentaje = (new Double(ocurrencia)/new Double(totalCol))*100;
					porcentaje = (Math.round(porcentaje*100)/100.0);
					we.addLabel(ws1,maxActs+5, fila, porcentaje +"%");
					fila++;
			}	
			
			WritableSheet ws2 = we.createSheet("Actuaciones por proceso",1);
			
			we.createLabel(ws2, "Actividades", 0);
			we.createLabel(ws2, "Ocurrencias", 1);
			we.createLabel(ws2, "Porcentaje de las ocurrencias", 2);
			
			// Distinct activities that pass the exclusion filter, in first-seen order; this order
			// indexes sheets 2, 4 and 5.
			String[] actividades = tareas(matrizActUsu,true,pre,tareasExcluir);
			Integer[] ocurrenciasActs = cantPorGrupoAct(actividades,matrizActUsu,false);
			totalCol = totalColumna(ocurrenciasActs);
			
			for (int i=0; i<actividades.length; i++) {
				we.addLabel(ws2, 0, i+1, actividades[i]);
				we.addNumber(ws2, 1, i+1, ocurrenciasActs[i]);
				Double porcentaje = (new Double(ocurrenciasActs[i])/new Double(totalCol))*100;
				porcentaje = (Math.round(porcentaje*100)/100.0);
				we.addLabel(ws2, 2, i+1, porcentaje + "%");
			}
			
			WritableSheet ws3 = we.createSheet("Oficinas por proceso",2);
			
			we.createLabel(ws3, "Grupo", 0);
			we.createLabel(ws3, "Ocurrencias", 1);
			we.createLabel(ws3, "Porcentaje de las ocurrencias", 2);
			
			// Distinct offices in first-seen order; no exclusion filter is applied here, since the
			// matrix is already filtered.
			String[] grupos = grupos(matrizActUsu,true);
			Integer[] ocurrenciasGrupos = cantPorGrupoAct(grupos,matrizActUsu,true);
			totalCol = totalColumna(ocurrenciasGrupos);
			
			for (int i=0; i<grupos.length; i++) {
				we.addLabel(ws3, 0, i+1, grupos[i]);
				we.addNumber(ws3, 1, i+1, ocurrenciasGrupos[i]);
				Double porcentaje = (new Double(ocurrenciasGrupos[i])/new Double(totalCol))*100;
				porcentaje = (Math.round(porcentaje*100)/100.0);
				we.addLabel(ws3, 2, i+1, porcentaje + "%");
			}
			
			WritableSheet ws4 = we.createSheet("Pasos en que ocurren las actuaciones",3);
			
			we.createLabel(ws4, "Actividad", 0);
			we.createLabel(ws4, "Pasos en que aparece", 1);
			
			// Entry k describes actividades[k]; it is left null for an activity that never
			// appears.
			String[] pasosActividad = pasosApareceActividad(actividades,matrizActUsu);
			int indice = 0;
			for (String actividad : actividades) {
				we.addCaption(ws4, 0, indice+1, actividad);
				we.addCaption(ws4, 1, indice+1, pasosActividad[indice]);
				indice++;
			}
			
			WritableSheet ws5 = we.createSheet("Ocurrencias oficina-actuación",4);
			
			we.createLabel(ws5, "", 0);
			
			
			// Sheet 5 is a cross table: activities across the header row, offices down column 0,
			// and cell (activity i+1, office j+1) holds matrizOcurrencias[i][j].
			for (int i=1;i<actividades.length + 1; i++) 
				we.createLabel(ws5, actividades[i-1], i);
			
			for (int i=1;i<grupos.length + 1; i++) 
				we.addLabel(ws5, 0, i, grupos[i-1]);
			
			int[][] matrizOcurrencias = cantGruposPorAct(actividades,grupos,matrizActUsu);
			for (int i=0; i<actividades.length; i++) {
				for (int j=0; j<grupos.length; j++) {
					we.addNumber(ws5, i+1, j+1, matrizOcurrencias[i][j]);
				}
			}
			
			we.closeWorkBook();
			
			// The workbook must be closed before attaching so its content is complete on disk.
			attArch.addDocument(fileLocation + ".xls",nomTipoExp.replace(" ","") + ".xls","",true);
			attGrafo.addDocument(fileLocation2  + ".jpg",nomTipoExp.replace(" ","").replace(" ","") +".jpg","",true);
			attGrafo2.addDocument(fileLocation2  + "2"+ ".jpg",nomTipoExp.replace(" ","").replace(" ","") +"2" +".jpg","",true);
			
		}catch (WriteException e) {
			throw new BusClassException(e.getMessage());
		}
		catch (Exception e) {
			throw new BusClassException(e.getMessage());
		}
	}
	
	/**
	 * Returns the length of the longest inner list, or 0 for an empty matrix.
	 */
	public int ObtenerMaxPasos(ArrayList<ArrayList<String[]>> matriz){
		int maxActs =  0;
		for (ArrayList<String[]> exp : matriz){
			if (exp.size()>maxActs)
				maxActs = exp.size();
		}
		
		return maxActs;
	}
	
	/**
	 * Opens its own connection; if several rows match, the last row's ATT_VALUE_1 wins, and no row
	 * leaves the result empty.
	 */
	public String ObtenerNombreTipoExpediente(Double num) throws BusClassException{
		String resultado = "";
		String sql = SQL.SQL_ESTADISTICAS_OBTENER_NOMBRE_TIPO_EXPEDIENTE_POR_NUM_INST;
		
		PreparedStatement statGet = null;
		ResultSet resultSet = null;
		
		try {
			Connection conn = getDBConnection("CONN");
			statGet = StatementFactory.getStatement(conn, sql, true);	
			statGet.setDouble(1,num);
			
			resultSet = statGet.executeQuery();
			while (resultSet.next()) {
				resultado= resultSet.getString("ATT_VALUE_1");
			}

			conn.close();
		}
		catch (Exception e) {
			throw new BusClassException(e.getMessage());
		}
		return resultado;
	}
	
	/**
	 * Same pattern as ObtenerNombreTipoExpediente, reading ENT_STA_NAME; returns an empty string
	 * when no state matches.
	 */
	public String ObtenerNombreEstado(Double num) throws BusClassException{
		String resultado = "";
		String sql = SQL.SQL_ESTADISTICAS_OBTENER_NOMBRE_ESTADO_POR_ID;
		
		PreparedStatement statGet = null;
		ResultSet resultSet = null;
		
		try {
			Connection conn = getDBConnection("CONN");
			statGet = StatementFactory.getStatement(conn, sql, true);	
			statGet.setDouble(1,num);
			
			resultSet = statGet.executeQuery();
			while (resultSet.next()) {
				resultado= resultSet.getString("ENT_STA_NAME");
			}

			conn.close();
		}
		catch (Exception e) {
			throw new BusClassException(e.getMessage());
		}
		return resultado;
	}
	
	/**
	 * The SQL is assembled from up to four fragments, and the bind positions follow the fragments
	 * actually appended: 1 is the type, 2 and 3 the from/to dates, then the office at 4 when its
	 * filter is present, and the state at 5 or 4 depending on whether the office filter came
	 * first.
	 */
	public ArrayList<String> obtenerExpedientes(Double estado,String tipoExp, Date fecha, Date fechaH, Double oficina) throws BusClassException{
		ArrayList<String> resultado = new ArrayList<String>();
		String sql = SQL.SQL_ESTADISTICAS_OBTENER_EXPEDIENTES_PARA_GENERAR_ESTADISTICAS_I;
		// Both optional filters are skipped when their value equals this configured office number.
		int oficina_reservada = Integer.parseInt(ConfigurationManager.getNroOficinaReservada(this.getCurrentEnvironmentId().intValue(), this.getCurrentLanguageId().intValue(), Boolean.valueOf(false)));
		
		if (oficina.doubleValue() != oficina_reservada)
			sql += " " + SQL.SQL_ESTADISTICAS_OBTENER_EXPEDIENTES_PARA_GENERAR_ESTADISTICAS_II_PARTE_FILTRAR_OFICINA_ORIGEN;
		
		if (estado.doubleValue() != oficina_reservada)
			sql += " " + SQL.SQL_ESTADISTICAS_OBTENER_EXPEDIENTES_PARA_GENERAR_ESTADISTICAS_III_PARTE_FILTRAR_ESTADO;
			
		sql += " " + SQL.SQL_ESTADISTICAS_OBTENER_EXPEDIENTES_PARA_GENERAR_ESTADISTICAS_IV_PARTE_ORDENAR_INSTANCIAS;
		
		PreparedStatement statGet = null;
		ResultSet resultSet = null;
		
		try {
			Connection conn = getDBConnection("CONN");
			statGet = StatementFactory.getStatement(conn, sql, true);	
			
			new StringHelper();
			// StringHelper.toInteger is a static call; the instance created on the previous line
			// is not used.
			statGet.setInt(1,StringHelper.toInteger(tipoExp));
			
			statGet.setDate(2, new java.sql.Date(fecha.getTime()));
			statGet.setDate(3, new java.sql.Date(fechaH.getTime()));
			if (oficina.doubleValue() != oficina_reservada)
				statGet.setInt(4, oficina.intValue());
			if (estado.doubleValue() != oficina_reservada)
				if (oficina.doubleValue() != oficina_reservada)
					statGet.setDouble(5, estado.doubleValue());
				else
					statGet.setDouble(4, estado.doubleValue());

			resultSet = statGet.executeQuery();
			// Returns the ATT_VALUE_1 of every matching row in the order given by the ordering
			// fragment, duplicates included.
			while (resultSet.next()) {
				resultado.add(resultSet.getString("ATT_VALUE_1"));
			}
			conn.close();
		}
		catch (Exception e) {
			throw new BusClassException(e.getMessage());
		}
		return resultado;
	}
	
	/**
	 * Turns each filtered history into one key string joined with " ; " and counts identical keys
	 * in ocurrencias, a list the caller must pass empty and which is filled in first-seen order.
	 * It returns the indexes of expedientes whose key was already seen. Example: keys "A ; B",
	 * "C", "A ; B" give ocurrencias [2, 1] and the result [2].
	 */
	public ArrayList<Integer> ObtenerStringsActuaciones(ArrayList<ArrayList<Historial>> historial,ArrayList<Integer> ocurrencias,String pre,ArrayList<Object> excluir){
		ArrayList<Integer> resultado = new ArrayList<Integer>();
		ArrayList<String> actuaciones = new ArrayList<String>() ;
		Integer indice = new Integer(0);
		String acts = "";
		
		for (ArrayList<Historial> al : historial){
			acts = "";
			for (Historial h : al)
				if (seAgrega(pre, excluir, h.getStrTipoAct())){
					if ("".equals(acts))
						acts += h.getStrTipoAct();
					else 	
						acts += " ; " + h.getStrTipoAct();
				}	
			// An expedientes whose activities are all excluded yields the empty key "", which is
			// counted like any other sequence.
			if (!actuaciones.contains(acts)){
				actuaciones.add(acts);
				ocurrencias.add(Integer.valueOf(1));
			}
			else{
				ocurrencias.set(actuaciones.indexOf(acts), ocurrencias.get(actuaciones.indexOf(acts))+1);
				resultado.add(indice);
			}
			indice++;
		}
	return resultado;
	}
	
	/**
	 * Builds one row per history with an {activity, office} pair for each step kept by seAgrega; a
	 * history with every step excluded still adds an empty row.
	 */
	public ArrayList<ArrayList<String[]>> ObtenerMatrizActuaciones(ArrayList<ArrayList<Historial>> historial,String pre,ArrayList<Object> excluir){
		ArrayList<ArrayList<String[]>> resultado = new ArrayList<ArrayList<String[]>>();
		
		for (ArrayList<Historial> al : historial){
			ArrayList<String[]> resultadoParcial = new ArrayList<String[]>();
			for (Historial h : al)
				if (seAgrega(pre, excluir, h.getStrTipoAct())){
					String[] acts = new String[2];
					acts[0] = h.getStrTipoAct();
					acts[1] = h.getStrOficina();
					
					resultadoParcial.add(acts);
				}
			resultado.add(resultadoParcial);
		}
	return resultado;
	}
	
	
	/**
	 * Returns false as soon as one excluded id, resolved as an entity with prefix entPre, has an
	 * ATT_NOMBRE_TAREA equal to tarea. An empty list returns true. Ids must be Strings parseable
	 * as integers, and an entity lookup that throws is logged and skipped, so the check goes on
	 * with the next id. Each call issues one entity lookup per id until a match.
	 */
	public boolean seAgrega(String entPre,ArrayList<Object> insts,String tarea){
		boolean resultado = true;
		Entity entTemp = null;
		String parcial = "";
		int i = 0;
		while (resultado && i<insts.size()){
			try {
				entTemp = this.getEntity(entPre, Integer.valueOf((String)insts.get(i)), "");
				parcial = entTemp.getAttribute("ATT_NOMBRE_TAREA").getValueAsString();
				resultado = !tarea.equals(parcial);
			} catch (BusClassException e) {
				LogDocumentum.error(e.getMessage(),e);
			}				
			i++;
		}
		return resultado;
	}
	
	public int ObtenerActuacionesIguales(String fijo,ArrayList<String> actuaciones) 
	{
        int iguales = 0;
        for(String s:actuaciones)
        {
        	if (s.equals(fijo))
        		iguales++;
        }
        return iguales;
	} 
	
	/**
	 * Links consecutive steps: the first step is added with a null predecessor, and each later one
	 * with the step before it.
	 */
	public void agregarCamino(ArrayList<String[]> camino, Grafo g) {
		Tarea ta = null;
		Tarea t = null;
		
		for (int i=0; i<camino.size(); i++) {
			t = new Tarea(camino.get(i)[0], camino.get(i)[1]);
			
			g.addNodo(ta, t);
			ta = t;
		}
	}
	
	  /**
	   * Collects activity names joined with ';'. With sacarRep true it filters through seAgrega
	   * and skips names already present, checked with ';' on both sides so a name is not matched
	   * inside a longer one. With sacarRep false every step is kept, filter included. Names must
	   * not contain ';', and an empty matrix yields a single empty string.
	   */
	  public String[] tareas(ArrayList<ArrayList<String[]>> matrizActuaciones, boolean sacarRep,String pre,ArrayList<Object> excluir) {
			String resParcial = "";
			
			for (ArrayList<String[]> al : matrizActuaciones)
				for (String[] s : al)
					if ((seAgrega(pre,excluir,s[0]) && sacarRep && !(";" + resParcial + ";").contains(";" + s[0] + ";")) || (!sacarRep)) {
						if ("".equals(resParcial))
							resParcial += s[0];
						else
							resParcial += ";" + s[0];
					}
			
			String[] tareas = resParcial.split(";");
			return tareas;
	  }
	
	  /**
	   * Same joining scheme as tareas for offices, using '-' as separator, so office names must
	   * not contain '-'; there is no exclusion filter here.
	   */
	  public String[] grupos(ArrayList<ArrayList<String[]>> matrizActuaciones, boolean sacarRep) {
			String resParcial = "";
			
			for (ArrayList<String[]> al : matrizActuaciones)
				for (String[] s : al)
					if ((sacarRep && !("-" + resParcial + "-").contains("-" + s[1] + "-")) || (!sacarRep)) {
						if ("".equals(resParcial))
							resParcial += s[1];
						else
							resParcial += "-" + s[1];
					}
			
			return resParcial.split("-");
	  }
	  
	  /**
	   * For each label counts matching steps across all expedientes, comparing the office column
	   * when grupo is true and the activity column otherwise; the result is aligned with
	   * gruposActs.
	   */
	  public Integer[] cantPorGrupoAct(String[] gruposActs,ArrayList<ArrayList<String[]>> matrizActuaciones, boolean grupo) {
		  Integer[] cantidades = new Integer[gruposActs.length];
		  
		  for (int i=0; i<gruposActs.length; i++) {
			  int cant = 0;
			  for (ArrayList<String[]> al : matrizActuaciones)
					for (String[] s : al)
						if ((grupo) && (s[1].equals(gruposActs[i])) || ((!grupo) && (s[0].equals(gruposActs[i])))) {
							cant ++;
						}
			  cantidades[i] = cant;
		  }
		  return cantidades;
	  }
	  
	  /**
	   * Insertion sort in ascending order, in place; used to list step numbers from smallest to
	   * largest.
	   */
	  private void ordenarPasos(Integer[] pasos) {
		  for (int i = 1; i < pasos.length; i++) {
		     Integer comp = pasos[i];
		     int in = i;
		     while ((in > 0) && (pasos[in-1].compareTo(comp)>0)) {
		        pasos[in] = pasos[in-1];
		        in--;
		     }
		     pasos[in] = comp;
		  }
	  }
	  
	  /**
	   * For each activity, records every zero-based position at which it occurs in any expediente,
	   * as "[j]" tokens to avoid duplicates. Example: "[3][0]" becomes "3][0" after substring,
	   * "3]0" after removing '[', then splits into 3 and 0, which are sorted and written as "0,
	   * 3".
	   */
	  public String[] pasosApareceActividad(String[] tareas, ArrayList<ArrayList<String[]>> matrizActuaciones) {
		  String[] resultado = new String[tareas.length];
		  String parcial = "";
		  
		  for (int i=0; i<tareas.length; i++) {
			  parcial = "";
			  for (ArrayList<String[]> al : matrizActuaciones)
				  for (int j=0; j<al.size(); j++)
					  if ((al.get(j)[0].equals(tareas[i])) && (!parcial.contains("[" + String.valueOf(j) + "]"))) {
						  parcial += "[" + String.valueOf(j) + "]";
					  }
			  if (parcial != "") {
				  parcial = parcial.substring(1, parcial.length()-1);
				  parcial = parcial.replace("[","");
				  String[] arrayParcial = parcial.split("]");
				  Integer[] pasos = new Integer[arrayParcial.length]; 
				  int indice = 0;
				  for (String s : arrayParcial) {
					  pasos[indice] = Integer.valueOf(s);
					  indice++;
				  }
				  
				  ordenarPasos(pasos);
				  
				  parcial = "";
				  for (Integer paso : pasos) {
					  if (!"". equals(parcial))
						  parcial += ", ";
					  
					  parcial += paso.toString();
				  }
				  resultado[i] = parcial;
			  }
		  }
		  
		  return resultado;
	  }
	  
	  /**
	   * Builds a matrix indexed [activity][office] counting the steps whose pair matches both;
	   * sheet 5 writes it transposed onto the sheet grid.
	   */
	  public int[][] cantGruposPorAct(String[] tareas, String[] grupos, ArrayList<ArrayList<String[]>> matrizActuaciones) {
		  int[][] resultado = new int[tareas.length][grupos.length];
		  for (int i=0; i<tareas.length; i++) {
			  for (int j=0; j<grupos.length; j++) {
				  int cant = 0;
				  for (ArrayList<String[]> al : matrizActuaciones)
					  for (String[] s : al)
						  if ((s[0].equals(tareas[i])) && (s[1].equals(grupos[j])))
							  cant++;
				  resultado[i][j] = cant;
			  }
		  }
		  return resultado;
	  }
	  
	  /**
	   * Sums the entries, which must all be Integers; used as the denominator for percentages, so
	   * an all-zero column makes each percentage NaN.
	   */
	  public Integer totalColumna(Object[] columna) {
		  Integer resultado = 0;
		  
		  for (int i=0; i<columna.length; i++) {
			  resultado += ((Integer) columna[i]).intValue();
		  }
		  return resultado;
	  }
	  
	  
	  // Renders the graph description file to a JPG next to it using Graphviz
	  public void GenerarJpgGrafo(String fileInputPath) {
		  
		  try {
				
			  // Derives the output path by cutting at the first ';' after replacing ".txt":
			  // "/tmp/Tipo.txt" becomes "/tmp/Tipo;txt" and then "/tmp/Tipo.jpg".
			  String fileOutputPath = fileInputPath.replace(".txt", ";txt");
			  String[] ruta = fileOutputPath.split(";");
			  fileOutputPath = ruta[0] + ".jpg";
		
		     String tParam = "-Tjpg"; 
		     String tOParam = "-o"; 
		     // Runs the command as separate arguments, dot -Tjpg input -o output, so the paths are
		     // not split on spaces by a shell.
		     String[] cmd = new String[5]; 
		     cmd[0] = dotPath;  
		     cmd[1] = tParam; 
		     cmd[2] = fileInputPath;  
		     cmd[3] = tOParam;
		     cmd[4] = fileOutputPath;  
		  
		     Runtime rt = Runtime.getRuntime(); 
		  
		     // Waits for dot, since the JPG is attached right after; failures are only logged,
		     // never thrown to the caller.
		     rt.exec( cmd ).waitFor();  
		     
			  
		  }
		  catch(Exception ex)
		  {
			  LogDocumentum.error(ex.getMessage(),ex);
		  }
		  
		  
	  }
	    
}
