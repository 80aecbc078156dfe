package uy.com.st.adoc.fiee.dao;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.PossibleValue;
import com.st.db.dataAccess.StatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.fiee.helper.StringHelper;
import uy.com.st.adoc.log.LogDocumentum;

/**
 *
 * Data Access Object para entidades en general
 *
 */
public class EntInstanceDao {
	private static EntInstanceDao theInstance = new EntInstanceDao();

	public static EntInstanceDao getInstance() {
		return theInstance;
	}

	/*
	 * INTERFAZ
	 */
	
	/**
	 * Obtiene un listado de posibles valores de entidades
	 * 
	 * @param con
	 * @param EntityName
	 * @param idColumn
	 * @param textColumn
	 * @param envId
	 * @return
	 * @throws BusClassException
	 */
	public ArrayList<PossibleValue> getAllPossibleValuesEntInstances( Connection con, String EntityName, String idColumn, String textColumn, int envId)
			throws BusClassException {

		PreparedStatement statGet = null;
		ResultSet resultSet = null;

		ArrayList<PossibleValue> poss = new ArrayList<PossibleValue>();
		String sql = "select * from vw_qry_generic_entity where bus_ent_name = ? and env_id = ? order by " + textColumn;

		try {
			statGet = StatementFactory.getStatement(con, sql, true);
			
			statGet.setString(1, EntityName);
			statGet.setInt(2, envId);
			
			resultSet = statGet.executeQuery();
			
			while (resultSet.next()) {
				String id = StringHelper.unDouble(resultSet.getString(idColumn));
				String text = resultSet.getString(textColumn);
				if(id!=null){
					id=id.trim();
				}
				PossibleValue pos = new PossibleValue(id, text);
				poss.add(pos);
			}
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			try {
				if (statGet != null)
					statGet.close();
				if (resultSet != null)
					resultSet.close();
			} catch (Exception e) {
			}
		}

		return poss;
	}

	/**
	 * Arma la condicion de filtro para una columna y ajusta el valor a usar en la consulta.
	 * 
	 * @param pos
	 * @param colName
	 * @param filterValues
	 * @param filterType
	 * @return
	 */
	public String getColumnFilter( int pos, String colName,
			ArrayList<Object> filterValues, int filterType) {
		
		String result = "";
		String value = "";
		switch (filterType) {
		case 1:
			// igual.
			result = "UPPER(" + colName + ") = UPPER(?)";
			value = ""+filterValues.get(pos);
			break;
		case 2:
			// empieza con.
			result = "UPPER(" + colName + ") LIKE UPPER(?)";
			value = filterValues.get(pos)+"%"; 
			break;
		case 3:
			// Termina con
			result = "UPPER(" + colName + ") LIKE UPPER(?)";
			value = "%"+filterValues.get(pos);
			break;
		case 4:
			// Contiene
			result = "UPPER(" + colName + ") LIKE UPPER(?)";
			value = "%"+filterValues.get(pos)+"%";
			break;
		case 5:
			// no igual a.
			result = "NOT ( UPPER(" + colName + ") = UPPER(?))";
			value = ""+filterValues.get(pos);
			break;
		case 6:
			// no empieza con
			result = "NOT ( UPPER(" + colName + ") LIKE UPPER(?))";
			value = filterValues.get(pos)+"%";
			break;
		case 7:
			// no termina con
			result = "NOT ( UPPER(" + colName + ") LIKE UPPER(?))";
			value = "%"+filterValues.get(pos);
			break;
		case 8:
			// no contiene
			result = "NOT ( UPPER(" + colName + ") LIKE UPPER(?))";
			value = "%"+filterValues.get(pos)+"%";
			break;
		case 9:
			// fecha dd/MM/yyyy mayor o igual a 
			result = "TO_CHAR( "+colName+",'YYYYMMDD' ) >= ? ";
			String[] aux1 = ((String)filterValues.get(pos)).split("/");
			 value = aux1[2] + aux1[1] + aux1[0];
			 /*
				 * Si el valor siguiente es una fecha dd/MM/yyyy se arma el rango desde/hasta
				 * y se convierte tambien el valor hasta.
				 */
				if (filterValues.size()>pos+1) {
					if(((String)filterValues.get(pos+1)).matches("^\\d{2}/\\d{2}/\\d{4}$") ){
						result = result+" and "+"TO_CHAR( "+colName+",'YYYYMMDD' ) <= ?";
						String[] aux2 = ((String)filterValues.get(pos+1)).split("/");
						 String value2 = aux2[2] + aux2[1] + aux2[0];
						 filterValues.set(pos+1, value2);
					}
				}
			break;
		case 10:
			// fecha dd/MM/yyyy menor o igual a
			result = "TO_CHAR( "+colName+",'YYYYMMDD' ) <= ? ";
			String[] aux = ((String)filterValues.get(pos)).split("/");
			value = aux[2] + aux[1] + aux[0];	
			break;
		default:
			result = "UPPER (" + colName + ") = UPPER(?)";
			value = ""+filterValues.get(pos);
			break;
		}
		
		filterValues.set(pos, value);
		return result;
	}
	/**
	 * Obtiene un conjunto de instancias genericas.
	 * 
	 * @param con
	 * @param viewName
	 * @param filterColumns
	 * @param filterValues
	 * @param resultColumns
	 * @param finalCondition
	 * @param filterTypes
	 * @return
	 * @throws BusClassException
	 */
	public ArrayList<ArrayList<Object>> getEntInstances(
			Connection con, String viewName, ArrayList<String> filterColumns,
			ArrayList<Object> filterValues, ArrayList<String> resultColumns,
			String finalCondition, ArrayList<Integer> filterTypes) throws BusClassException {

		if (filterColumns.size() != filterValues.size()) {
			throw new BusClassException("Error en consulta - la cantidad de filtros y valores no coinciden");
		}

		ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();

		PreparedStatement statGet = null;
		ResultSet resultSet = null;

		String resultCol = StringHelper.concatenarColumnasResultado(resultColumns);
		String sql = "select distinct " + resultCol + " from " + viewName;

		String connector = " where ";

		boolean saltar =false;
		for (int i = 0; i < filterColumns.size(); i++) {
			if(!saltar || filterTypes.get(i) != 10){
				/*
				 * Bandera para saltear el filtro de fecha hasta (tipo 10) que ya fue
				 * procesado junto con la fecha desde (tipo 9), manteniendo la posicion i
				 * alineada con los valores de filterValues.
				 */
				
				sql = sql + connector
						+ getColumnFilter(i, filterColumns.get(i), filterValues, filterTypes.get(i));
				connector = " and ";
				if (filterTypes.get(i) == 9) {
					saltar = true;
				}
			}else{
				saltar = false;
			}
		}

		
		sql = sql+ finalCondition;
		try {

			statGet = StatementFactory.getStatement(con, sql, true);

			for (int i = 0; i < filterValues.size(); i++) {
				String aux_value = (String)filterValues.get(i);
				
				if(aux_value != null && aux_value.length() != 0 && aux_value.matches("^\\d+(\\.\\d{1})?$")) {
					String[] aux = aux_value.split("\\.");
					aux_value = aux[0];
				}
				
				statGet.setString(i + 1, aux_value);
			}
			resultSet = statGet.executeQuery();

			int totCols = resultColumns.size();

			while (resultSet.next()) {
				ArrayList<Object> row = new ArrayList<Object>(totCols);

				for (int i = 0; i < totCols; i++) {
					row.add(resultSet.getObject(resultColumns.get(i)));
				}

				rows.add(row);
			}

		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			try {
				if (statGet != null)
					statGet.close();
				if (resultSet != null)
					resultSet.close();
			} catch (Exception e) {
			}
		}

		return rows;
	}

	
	public static String getCmbValueFromApiaNumAndEntName(Connection conn, String entName, int nro, int envId) throws SQLException{

		PreparedStatement statGet =null;
		ResultSet resultSet = null;
		
		String sql =
				"select bei.att_value_cmb " +
						"from bus_ent_instance bei, bus_entity be " +
						"where be.bus_ent_name = ? " +
						"and be.reg_status = 0 " +
						"and be.env_id = ? " +
						"and bei.env_id = ? " +
						"and bei.bus_ent_id = be.bus_ent_id_auto " +
						"and bei.reg_status = 0 " +
						"and bei.bus_ent_inst_name_num = ?";
		String result = "";

		statGet = StatementFactory.getStatement(conn, sql, true);
		try {
		statGet.setString(1, entName);
		statGet.setInt(2, envId);
		statGet.setInt(3, envId);
		statGet.setInt(4, nro);

		resultSet = statGet.executeQuery();

		while (resultSet.next()) {
			result = resultSet.getString("att_value_cmb");
		}
		} finally {
		try{
			statGet.close();
			if (resultSet != null)
				resultSet.close();
		}catch (Exception e){
			LogDocumentum.error(e.getMessage(), e);
		}
		}

		return result;
	}
	


}
