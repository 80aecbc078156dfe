/*
 * Rebuilds the options of the TT_CLASE_NEGOCIO_WS_STR attribute from a database query for the
 * current environment. executeClass clears the existing options and adds an empty option first. It
 * then adds one option per row returned by obtenerClasesDesdeBase, which reads id and name pairs
 * through the framework's current connection.
 */
package uy.com.st.adoc.titulares;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.PossibleValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class CargarClasesDeNegociosTitulares extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException 
	{
		Attribute clasesNegocioTit = getCurrentEntity().getAttribute("TT_CLASE_NEGOCIO_WS_STR");
		
		ArrayList<ArrayList<Object>> clasesResultado = obtenerClasesDesdeBase(this);

		ArrayList<Object> iterResultado = null;
		
		clasesNegocioTit.clearPossibleValues();
		clasesNegocioTit.addPossibleValues(new PossibleValue("", ""));
		for (int i = 0; i < clasesResultado.size(); i++)
		{
			iterResultado = clasesResultado.get(i);
			// Index 1 is the name, used as both stored value and label; an empty result leaves
			// only the blank option.
			clasesNegocioTit.addPossibleValues(new PossibleValue(iterResultado.get(1), iterResultado.get(1)));
		}
	}

	public ArrayList<ArrayList<Object>> obtenerClasesDesdeBase(ApiaAbstractClass aac) throws BusClassException
	{
		ArrayList<ArrayList<Object>>  resultado = new ArrayList<ArrayList<Object>>();

		ArrayList<Object> iter = null;

		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		Connection conn = aac.getCurrentConnection();

		try 
		{
			sql = SQL.OBTENER_CLASES_NEGOCIO_TITULARES_EXTERNOS;
			pst = conn.prepareStatement(sql);

			pst.setInt(1, aac.getCurrentEnvironmentId());

			rst = pst.executeQuery();

			while (rst.next()) 
			{
				iter = new ArrayList<Object>();
				iter.add(rst.getString("bus_cla_id_auto"));
				iter.add(rst.getString("bus_cla_name"));
				resultado.add(iter);
			}

		} catch (SQLException ex) 
		{
			throw new BusClassException(ex);

		} finally 
		{
			// Only the statement and result set are passed for closing; the connection from
			// getCurrentConnection is not among the arguments.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return resultado;
	}
}
