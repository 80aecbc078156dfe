/*
 * Runs a listing of reservations for one reservation year and turns the query result, which has
 * one attribute value per row, into a grid with one row per reservation. Rows that fail the user's
 * filters are dropped. executeQuery reads the filters and fetches every attribute value in one
 * statement. It passes each value through transformValue and builds columns keyed by position
 * before putting the rows together. transformValue turns availability flags into labels and group
 * permission lists into readable names, calling obtenerGrupo for numeric office codes on the same
 * connection. getGCalDate parses stored date text so that date filters can compare it.
 */
package uy.com.st.adoc.expedientes.reservas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import uy.com.st.adoc.expedientes.constantes.Labels;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.helper.Helper;

public class ConsultaDeReservas extends QueryAbstractClass
{

	protected void executeQuery(Query query) throws BusClassException 
	{
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		
		Integer añoReserva = null;
		
		try
		{
			conn =  getCurrentConnection();
			QueryData dat = query.getData();
			String filtro = "";
			
			// Id of the reservation entity in the current environment, bound as the second
			// statement parameter.
			Integer entNrosRsvId = new Helper().getIdEntidad(conn, "ENT_RSV_NRO_RESERVADO", getCurrentEnvironmentId());
			
			Filter filterAñoReserva = query.getFilter("FiltroAnoReserva");
			// The year filter is required: a null or non-numeric value throws here and comes out
			// as BusClassException, so no rows are returned.
			añoReserva = Integer.valueOf((String)filterAñoReserva.getValue());

			Filter filterAño = query.getFilter("FiltroAno");
			Filter filterInciso = query.getFilter("FiltroInciso");
			Filter filterUE = query.getFilter("FiltroUE");
			Filter filterNumCorr  = query.getFilter("FiltroNumCorrelativo");

			Filter filterUsrReaRsv = query.getFilter("FiltroUsrRealizaReserva");
			Filter filterUsrUsaRsv = query.getFilter("FiltroUsrUtilizaReserva");
			
			Filter filterDteReaRsv = query.getFilter("FiltroFecRealizaReserva");
			Filter filterDteUsaRsv = query.getFilter("FiltroFecUtilizaReserva");

			Filter filterEstado = query.getFilter("FiltroEstado");

			// transformValue turns stored availability values into labels, so the filter's code is
			// mapped to the same labels. 1 selects available, 2 selects not available, and
			// anything else clears the filter so column 4 is not filtered.
			if ("1".equals(filterEstado.getValueAsString()))
				filterEstado.setValue(Labels.RESERVA_ESTADO_DISPONIBLE);
			else if ("2".equals(filterEstado.getValueAsString()))
				filterEstado.setValue(Labels.RESERVA_ESTADO_NO_DISPONIBLE);
			else
				filterEstado.setValue(null);

			// posResultados maps an attribute name to its output column, and posFilters maps that
			// column to the filter applied to it. A null filter means the column is shown but
			// never filtered. Columns 0 to 10 must stay contiguous because the row loop walks
			// posFilters by index up to its size.
			HashMap<String, Integer> posResultados = new HashMap<String, Integer>();
			HashMap<Integer, Filter> posFilters = new HashMap<Integer, Filter>();
			
			posResultados.put("RSV_NRO_EXP_NUMERO_ANO", 0);
			posFilters.put(0, filterAño);
			
			posResultados.put("RSV_NRO_EXP_NUMERO_INCISO", 1);
			posFilters.put(1, filterInciso);
			
			posResultados.put("RSV_NRO_EXP_NUMERO_UE", 2);
			posFilters.put(2, filterUE);
			
			posResultados.put("RSV_NRO_EXP_NUMERO_CORRELATIVO", 3);
			posFilters.put(3, filterNumCorr);
			
			posResultados.put("RSV_NRO_EXP_DISPONIBLE", 4);
			posFilters.put(4, filterEstado);
			
			posResultados.put("RSV_NRO_EXP_MOTIVO", 5);
			posFilters.put(5, null);

			posResultados.put("RSV_NRO_EXP_PERM_GRUPOS", 6);
			posFilters.put(6, null);

			posResultados.put("RSV_NRO_EXP_USUARIO_RESERVA", 7);
			posFilters.put(7, filterUsrReaRsv);

			posResultados.put("RSV_NRO_EXP_FECHA_RESERVA", 8);
			posFilters.put(8, filterDteReaRsv);
			
			// Column 10 holds the use date and column 9 the using user, so the output order
			// differs from the order in which they are registered here.
			posResultados.put("RSV_NRO_EXP_FECHA_UTILIZA", 10);
			posFilters.put(10, filterDteUsaRsv);
			
			posResultados.put("RSV_NRO_EXP_USUARIO_UTILIZA", 9);
			posFilters.put(9, filterUsrUsaRsv);

			String SQL1 = SQL.SQL_GET_TODAS_LAS_RESERVAS;
			
			pst = conn.prepareStatement(SQL1);
			pst.setInt(1, getCurrentEnvironmentId());
			pst.setInt(2, entNrosRsvId);
			pst.setInt(3, añoReserva);
			
			rst = pst.executeQuery();
			// Each result row carries one attribute value, and values are appended to the column
			// of their attribute, so the i-th value of every column forms reservation i. This only
			// lines up if the result returns each attribute's values in the same instance order.
			// lastAttId detects when the attribute changes, so the column map is picked once per
			// run of rows.
			Integer lastAttId = 0;
			
			HashMap<Integer, HashMap<Integer, String>> grilla = new HashMap<Integer, HashMap<Integer, String>>();
			HashMap<Integer, String> valoresFila = null;
			
			while (rst.next())
			{
				Integer attId = rst.getInt("att_id");
				String attName = rst.getString("att_name");
				String value = rst.getString("ent_inst_att_str_value");
				
				Integer pos = posResultados.get(attName);
				// Attributes without a column are ignored.
				if (pos == null)
					continue;

				if (lastAttId.intValue() != attId.intValue())
				{
					if (grilla.get(pos) == null)
					{
						valoresFila = new HashMap<Integer, String>();
						grilla.put(pos, valoresFila);
					}
					else
						valoresFila = grilla.get(pos);
					
					lastAttId = attId;
				}
					
				// Appending at index size() keeps each column a dense list indexed from 0.
				valoresFila.put(valoresFila.size(), transformValue(conn, attName, value));
			}
			
			// The year column sets the row count. If the query returned no year values, one empty
			// row is added and nothing else.
			HashMap<Integer, String> vals = grilla.get(0);
			if (vals == null)
			{
				dat.addRow(new ArrayList<String>());
				return;
			}
			
			for (int i=0; i<vals.size();i++)
			{
				ArrayList row = new ArrayList();
				boolean agregar = true;
				for (int j=0; j<posFilters.size();j++)
				{
						HashMap<Integer, String> colVals = grilla.get(j);
						// A column shorter than the year column gives null for this row.
						String valor = colVals != null ? colVals.get(i) : null;
						
						Filter filter = posFilters.get(j);
						if (filter == null)
						{
							row.add(valor);
							continue;
						}

						// Filtered columns use empty text for missing values, so an empty cell
						// fails an equals, startsWith or contains filter that has a non-empty
						// value. An empty filter value applies no test at all.
						if (valor == null)
							valor = "";

						String filterValType = filter.getType();
						String filterVal = filter.getValueAsString();
						if (filterVal != null && !"".equals(filterVal))
						{
							if ("S".equals(filterValType)) {
								
								// Codes 0 and 1 both require equality, and 2 to 4 require a
								// prefix, suffix or substring match. Codes 5 to 8 reject the row
								// on those same matches. Any other code keeps the row.
								int filterType = filter.getFilterType();
								switch (filterType) {
								case 0:
									if (!valor.equals(filterVal))
										agregar = false;
									break;
								case 1:
									if (!valor.equals(filterVal))
										agregar = false;
									break;
								case 2:
									if (!valor.startsWith(filterVal))
										agregar = false;
									break;
								case 3:
									if (!valor.endsWith(filterVal))
										agregar = false;
									break;
								case 4:
									if (!valor.contains(filterVal))
										agregar = false;
									break;
								case 5:
									if (valor.equals(filterVal))
										agregar = false;
									break;
								case 6:
									if (valor.startsWith(filterVal))
										agregar = false;
									break;
								case 7:
									if (valor.endsWith(filterVal))
										agregar = false;
									break;
								case 8:
									if (valor.contains(filterVal))
										agregar = false;
									break;

								}
							}
							else // Por fechas
							{
								// A date filter holds a range as two values. A missing bound falls
								// back to the current date moved to year 1900 or 5000, so
								// one-sided ranges work. The comparison is strict, so a date equal
								// to either bound is excluded, and a row with no date is dropped
								// whenever the filter is set.
								Date fechaInicio = (Date) filter.getValue(0);
								Date fechaFin = (Date) filter.getValue(1);
								
								GregorianCalendar gCalInicio = new GregorianCalendar();
								GregorianCalendar gCalFin = new GregorianCalendar();
								
								gCalInicio.set(GregorianCalendar.YEAR, 1900);
								gCalFin.set(GregorianCalendar.YEAR, 5000);
								
								if ("".equals(valor))
								{
									agregar = false;
									break;
								}
								GregorianCalendar gCalFecha = getGCalDate(valor); 
								
								if (fechaInicio != null)
									gCalInicio.setTime(fechaInicio);
								
								if (fechaFin != null)
									gCalFin.setTime(fechaFin);
								
								if (!(gCalInicio.before(gCalFecha) && gCalFin.after(gCalFecha)))
								{
									agregar = false;
									break;
								}
							}
						}

						// The first failing filter stops the column loop, and the partly built row
						// is then discarded.
						if (!agregar)
							break;

						row.add(valor);
				}
				
				if (agregar)
					dat.addRow(row);
			}
							
		} 
		catch (Exception ex) 
		{
			throw new BusClassException(ex);
		} 
		finally  
		{		
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}				
	}



	/**
	 * Called once per fetched value. Any availability value other than "true" counts as not
	 * available. A group list that is not the all-groups label is split on ';', and the entries at
	 * odd indexes 1, 3, 5 are kept and joined with '/'. For example, "a;12;b;X" gives the office
	 * name for 12 followed by "/X". A list without ';' is returned unchanged, as is every other
	 * attribute.
	 */
	public String transformValue(Connection conn, String attName, String value) throws BusClassException
	{
		if ("RSV_NRO_EXP_DISPONIBLE".equals(attName))
		{
			if ("true".equals(value))
				return Labels.RESERVA_ESTADO_DISPONIBLE;
			else
				return Labels.RESERVA_ESTADO_NO_DISPONIBLE;
		}
		else if ("RSV_NRO_EXP_PERM_GRUPOS".equals(attName))
		{
			if (Labels.RESERVA_GRUPOS_TODOS.equals(value))
				return value;
			else
			{
				String[] notGruArr = value.split(";");
				
				String newValue = "";
				if (notGruArr.length > 1)
				{
					for (int i=1; i < notGruArr.length;i++, i++)
					{
						String grupo = notGruArr[i];
						boolean esOficina = false;
						
						try
						{
							Integer grup = Integer.valueOf(grupo);
							// Only integers below 1000 are treated as office codes and looked up;
							// other entries are shown as stored.
							if (grup < 1000)
								esOficina = true;
						}
						catch (Exception ex)
						{	
							// Si no es numerico no es una oficina
						}
						
						if (esOficina)
						{
							grupo = obtenerGrupo(conn, grupo);
							// Drops the text from the character before '(' onward, so "Name (X)"
							// becomes "Name".
							int indx = grupo.indexOf("(");
							if (indx > 0)
								grupo = grupo.substring(0, indx-1);
						}
						
						if ("".equals(newValue))
							newValue = grupo;
						else
							newValue += "/" + grupo;
					}
					
					return newValue;
				}
			}
		}
		
		return value;
	}	
	
	
	/**
	 * Expects dd/MM/yyyy HH:mm text and reads fixed character positions without checking
	 * separators, so shorter text throws. Month 03 becomes calendar index 2. Seconds and
	 * milliseconds keep the values of the moment the calendar was created.
	 */
	public GregorianCalendar getGCalDate(String fecha)
	{
		GregorianCalendar gCal = new GregorianCalendar();
		
		gCal.set(GregorianCalendar.DAY_OF_MONTH, Integer.valueOf(fecha.substring(0, 2)));
		gCal.set(GregorianCalendar.MONTH, Integer.valueOf(fecha.substring(3, 5)) - 1);
		gCal.set(GregorianCalendar.YEAR, Integer.valueOf(fecha.substring(6, 10)));
		gCal.set(GregorianCalendar.HOUR_OF_DAY, Integer.valueOf(fecha.substring(11, 13)));
		gCal.set(GregorianCalendar.MINUTE, Integer.valueOf(fecha.substring(14, 16)));
		
		return gCal;
	}
	
	
    /**
     * Looks up an office by the given code text and returns its nombre column, or the input itself
     * when no row matches. Only the statement and result set are closed, because the connection
     * belongs to executeQuery, which keeps using it.
     */
    public String obtenerGrupo(Connection conn, String poolName) throws BusClassException 
    {
		String sql = SQL.SQL_OBTENER_OFICINA_POR_NOMBRE;
		PreparedStatement pst = null;
		ResultSet rst = null;
		
	    try  
	    {
			pst = conn.prepareStatement(sql);	

			pst.setString(1, poolName);		
			rst = pst.executeQuery();	

			if (!rst.next())
				return poolName;
			
			return rst.getString("nombre");
	    }
		catch (SQLException exSQL)
		{
			throw new BusClassException(exSQL);
		} 
		catch (Exception ex)
		{
			throw new BusClassException(ex);
		}
	    finally
	    {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);			    	
	    }
    }
    
}
