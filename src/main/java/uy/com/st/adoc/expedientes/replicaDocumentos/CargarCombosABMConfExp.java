/*
 * Fills the choice lists of two entity attributes from database tables, each list opening with an
 * empty option. The state list holds bus_ent_status rows whose names are in a fixed set, with the
 * status id as value and the name as label. The database list takes each bases_distrib row's
 * connection text and labels its number with the dbname value parsed out of that text. These are
 * the ABM_ESTADO_EXP_NUM and ABM_BD_NUM values that ABMDistribucionExp later reads as numbers.
 */
package uy.com.st.adoc.expedientes.replicaDocumentos;

import biz.statum.sdk.db.StatementFactory;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.PossibleValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class CargarCombosABMConfExp extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		cargarComboEstadosDeExpediente();
		cargarComboBasesDeDatos();
		  
	  }
 
	private void cargarComboEstadosDeExpediente() throws BusClassException{
		boolean retorno = false;
		String sql = "select ent_sta_id_auto, ent_sta_name from bus_ent_status where ent_sta_name in ('ACTIVO','EN ESPERA', 'ARCHIVADO', 'ANULADO', 'CANCELADO', 'EN_ORGANISMO_EXTERNO', 'EN_FIEE_ORGANISMO_EXTERNO','ARCHIVADO_POR_INCORPORACION_TOTAL','RESPALDO')";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;

		try {
			con = getCurrentConnection();
			ps = StatementFactory.getStatement(con,
					sql, StatementFactory.DO_DEBUG);
			rs = ps.executeQuery();
			
			Attribute attTE = getCurrentEntity().getAttribute("ABM_ESTADO_EXP_NUM");
			attTE.addPossibleValues(new PossibleValue("", ""));
			
			while(rs.next()){
				attTE.addPossibleValues(new PossibleValue(rs.getString("ent_sta_id_auto"),rs.getString("ent_sta_name")));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException("Error SQL: " + e.getMessage());
		} finally{
			try{
				if(rs != null){
					rs.close();
				}
				if(ps != null){
					ps.close();
				}
				if(con != null){
					con.close();
				}
			} catch (SQLException excp){
				excp.printStackTrace();
			}
		}
	  }
	
	/**
	 * The numbers and connection texts are read into two lists first and used later by the same
	 * index, so entry i of nroBases belongs to entry i of auxiliarBase.
	 */
	private void cargarComboBasesDeDatos() throws BusClassException{
		/**
		 * Carga el combo con el nombre de las base de datos
		 */
		ArrayList<String> auxiliarBase = new ArrayList<String>();
		ArrayList<Integer> nroBases = new ArrayList<Integer>();
		boolean retorno = false;
		String sql = "select nro_base, base from bases_distrib";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;

		try {
			con = getCurrentConnection();
			ps = StatementFactory.getStatement(con,
					sql, StatementFactory.DO_DEBUG);
			rs = ps.executeQuery();
			
			Attribute attBDName = getCurrentEntity().getAttribute("ABM_BD_NUM");
			attBDName.addPossibleValues(new PossibleValue("", ""));
			
			//busca los nombres de las bases de datos a las que preguntas
			while(rs.next()){
				nroBases.add(rs.getInt(1));
				auxiliarBase.add(rs.getString(2));
			}
			for (int i = 0; i < auxiliarBase.size(); i++) {
				String lineaBaseConEspacios = auxiliarBase.get(i);
				// Each whitespace character becomes "&" and the text is split on "&", so spaces
				// and ampersands both separate fields. "host=h dbname=docs user=u" yields the
				// field "dbname=docs" and the label "docs".
				String lineaBase = lineaBaseConEspacios.replaceAll("\\s", "&");
				String[] camposLineaBase = lineaBase.split("&");
				for(int j = 0; j < camposLineaBase.length;j++){
					// Every field starting with "dbname" adds an option, so a text with two such
					// fields adds two labels under one number and a text with none adds nothing. A
					// field without "=" makes indexOf return -1, so substring starts at 0 and the
					// whole field is the label.
					if(camposLineaBase[j].startsWith("dbname")){
						int posicionDelIgual = camposLineaBase[j].indexOf("=");
						String nombreBase = camposLineaBase[j].substring(posicionDelIgual + 1, camposLineaBase[j].length());
						attBDName.addPossibleValues(new PossibleValue(nroBases.get(i),nombreBase));
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException("Error SQL: " + e.getMessage());
		} finally{
			try{
				if(rs != null){
					rs.close();
				}
				if(ps != null){
					ps.close();
				}
				if(con != null){
					con.close();
				}
			} catch (SQLException excp){
				excp.printStackTrace();
			}
		}
	}
	
}
