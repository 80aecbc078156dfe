/*
 * Fills the filters of a reservations query before it runs. The year filter gets the current
 * calendar year as its value. The executing unit filter gets its options from the same
 * entity-values query that loads the reservation form's combo.
 */
package uy.com.st.adoc.expedientes.reservas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class CargarFiltrosConsultaReservas extends QueryAbstractClass
{
	protected void executeQuery(Query query) throws BusClassException 
	{		
		//Carga el Select del filtro Año reserva
		cargarFiltroAnioReserva(query.getFilter("FiltroAnoReserva"));
		
		//Cargo el select Unudad Ejecutora
		cargarFiltroUnidadEjecutora(query.getFilter("FiltroUE"),getCurrentEnvironmentId());
	}
	
	private void cargarFiltroAnioReserva(Filter filter)throws BusClassException 
	{
		//Agrego el anio actual como default
		GregorianCalendar gCal = new GregorianCalendar();
		filter.setValue((new Integer(gCal.get(Calendar.YEAR))).toString());
	}
	
	/**
	 * Cargo el filtro Unidad Ejecutora
	 * @param filter
	 * @param envId
	 * @throws BusClassException
	 */
	public void cargarFiltroUnidadEjecutora(Filter filter,int envId)throws BusClassException
	{
		Connection conn = null;
		String sql = SQL.SQL_OBTENER_VALORES_ENTIDAD;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try
		{
			ArrayList col = new ArrayList();
			// The options are replaced with an empty list before the query runs, so if the query
			// fails the filter is left with no options.
			filter.setPossibleValues(col);
			conn = getCurrentConnection();
			pst = conn.prepareStatement(sql);
			pst.setInt(1, envId);
			pst.setString(2, "UNIDAD_EJECUTORA");
			rst = pst.executeQuery();
			//Default sin determinar
			filter.addPossibleValues(new PossibleValue(1, "Sin determinar (1)"));
			while (rst.next())
			{
				String cod = rst.getString("att_value_2");
				// att_value_2 must parse as an integer, and leading zeros are lost: "012" becomes
				// code 12 with a label ending in "(12)".
				Integer codInt = new Integer(cod);
				String name = rst.getString("att_value_1") + " (" + codInt + ")";
				filter.addPossibleValues(new PossibleValue(codInt,name));
				
			}
			
		}
		catch (Exception ex)
		{
			throw new BusClassException(ex);
		}
		finally
		{
			// The connection belongs to the framework and is not passed here.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
}
