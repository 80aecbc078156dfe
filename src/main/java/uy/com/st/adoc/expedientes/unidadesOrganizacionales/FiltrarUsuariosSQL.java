/*
 * The query class rewrites a user-list query's SQL before it runs instead of filtering rows
 * afterwards. It starts from the base SQL saved in a user variable and appends login, name,
 * surname and date conditions from the query filters. It then restricts the rows to users of the
 * offices under the chosen or the user's own organizational units, plus users with no office. The
 * unit and office lookups go through OrganigramaDao; the login lookup runs its own statement on
 * the current connection. Values placed as SQL literals have single quotes doubled first.
 */
package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.User;
import com.st.db.dataAccess.StatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;

/* FiltrarUsuariosSQL
 * Filtra los usuarios por Unidades Organizacionales
 */

public class FiltrarUsuariosSQL extends QueryAbstractClass
{
	protected void executeQuery(Query qry)
		throws BusClassException
	{
		String sql = qry.getGeneratedSQL();
		// On the first run the generated SQL is saved as SQLINICIAL. Later runs start from that
		// saved text instead of whatever getGeneratedSQL returns, so conditions are appended to
		// the base query each time.
		String sqlOriginal = (String)getUserVariable("SQLINICIAL");
		
		if(sqlOriginal!= null && !sqlOriginal.isEmpty())
			sql = sqlOriginal;
		else
			setUserVariable("SQLINICIAL", sql);
		
		StringBuffer consultaWhere = new StringBuffer(sql);
		
		User usuario = this.getCurrentUser();		
		OrganigramaDao oDao = new OrganigramaDao();
		ArrayList<Group> madres = null;
		
		
		//Filtro de Usuarios por Login
		setValueFiltroStr(qry, "att_value_1", consultaWhere);
		
		//Filtro de Usuarios por nombre
		setValueFiltroStr(qry, "att_value_2", consultaWhere);

		
		//Filtro de Usuarios por apellidos
		setValueFiltroStr(qry, "att_value_3", consultaWhere);
		
		//Filtro en Usuarios por fecha
		setValueFiltroDate(qry, "att_value_dte_1", consultaWhere);
		//Filtro de usuario por Grupo de Unido Organizacional, si No esta seleccionada la misma se muestran los propios del usuario logueado
		Filter filt = qry.getFilter("att_value_10");
		// When the unit filter offers no possible values, all office logic is skipped and the else
		// branch below makes the query return nothing.
		if (filt.getPossibleValues() != null && filt.getPossibleValues().size() != 0)
		{
			// An empty selection falls back to the logged-in user's own units. Any other value is
			// looked up as a group name and used as the only root unit.
			if (("").equals(filt.getValueAsString()))
			{
				// obtengo los nodos madres del usuario
				madres = oDao.obtenerUOsDelUsuario(this, usuario, this.getCurrentEnvironmentId());
			}
			else
			{
				String nomGrupo = filt.getValueAsString();
				Group g = getGroup(nomGrupo);
				
				madres = new ArrayList<Group>();
				madres.add(g);
			}
		

		// obtengo las oficinas dependientes de las madres
		ArrayList<Group> oficinas = new ArrayList<Group>();
		for (Group madre : madres)
		{
			ArrayList<Group> dependientes = oDao.obtenerOficinasDependientes(this, madre, this.getCurrentEnvironmentId());
			for(Group hija : dependientes)
				oficinas.add(hija);
		}
		
		Boolean flag = false;
		String office = "";
		// This builds a comma list in reverse order: the first office sets the text, and each
		// later one is prepended. For offices A, B and C the result is 'C', 'B', 'A'. With no
		// offices it stays an empty string.
		for(int i = 0; i < oficinas.size(); i++)
		{
			if(i==0)
				office =  "'"+escaparLiteral(oficinas.get(i).getName())+"'";
			if(flag)
				office = "'"+escaparLiteral(oficinas.get(i).getName())+ "'" +", "+office;
			
			if(oficinas.size()==1)
				flag = false;
			else
				flag = true;
		}
		flag = false;
		ArrayList<String> users = new ArrayList<String>();
		// The office list text is pasted straight into the login query. An empty list therefore
		// reaches that query as an empty placeholder value.
		users=ObtenerUsuariosXOficina(office);
		Boolean HAY_USUARIOS = false;
		// obtengo los usuarios de oficinas
		if(users!= null && users.size()>0)
		{
			// The outer parenthesis opened here is only closed by the ") order by" suffix added
			// when users were found. With logins a and b the tail reads and ((att_value_1 = 'a' or
			// att_value_1 = 'b')OR att_value_1 in (select ...)) order by att_value_1 asc.
			consultaWhere.append(" and (");
			consultaWhere.append("(");
			int contador = 0;
			for (String u : users)
			{
				// The last login gets no trailing "or", so the list inside the inner parenthesis
				// is never left open.
				if(users.size() == contador + 1)
				{
					consultaWhere.append((new StringBuilder(" att_value_1 = '")).append(escaparLiteral(u)).append("'").toString());
				}
				else
					consultaWhere.append((new StringBuilder(" att_value_1 = '")).append(escaparLiteral(u)).append("' or ").toString());
				contador++;
			}
			consultaWhere.append(")");
			HAY_USUARIOS = true;
		}
		
		//Entran lo usuarios sin oficina
		if(HAY_USUARIOS)
			consultaWhere.append("OR att_value_1 in (select usr_login from vw_qry_usuarios_sin_oficinas)");
		else
			consultaWhere.append("AND att_value_1 in (select usr_login from vw_qry_usuarios_sin_oficinas)");
				
		// The else branch below does not pass through this line, so there sql still holds the
		// saved base query, and " and 1 = 2" makes it return no rows.
		sql = consultaWhere.toString();
		
		// determino si se debe mostrar
		if(HAY_USUARIOS)
			sql += ") order by att_value_1 asc";
		}
		else
		{
			//Si no selecciono ninguna Unidad Organizacional no aparecen Registros
			sql += " and 1 = 2 ";
		}
		// String.replace changes every occurrence. Each att_value_4 column in the select list
		// becomes a CASE that shows 'No Activo' for 'true' and 'Activo' otherwise, keeping the
		// same column alias.
		String smodificado = sql.replace("att_value_4,", " case when att_value_4 = 'true' then 'No Activo' else 'Activo' END AS att_value_4,");
		qry.setGeneratedSQL(smodificado);
	}
		
	// determina si el usuario esta en la lista de usuarios (por login)
	public boolean contieneUsuario(ArrayList<User> usuarios, User usu)
	{
		boolean resultado = false;
		
		// Matching is by login equality in a linear scan. The result is true at the first match
		// and false for an empty list.
		for (User u : usuarios)
		{
			if(u.getLogin().equals(usu.getLogin()))
			{
				resultado = true;
				break;
			}
				
		}
		return resultado;
	}
	
	//Obtener Usuarios sin Oficinas
	public ArrayList<String> usuariosSinOficina(int envId) throws BusClassException
	{
		ArrayList<String> usuarios = new ArrayList<String>();
	    PreparedStatement statGet = null;
	    ResultSet resultSet = null;
	    try
	    {
			String sql = SQL.SQL_OBTENER_USUARIOS_SIN_OFICINA;
			
			Connection conn = this.getCurrentConnection();
	    	statGet = StatementFactory.getStatement(conn, sql, true);
	    	// The only bind parameter is the environment id; every usr_login row is collected in
	    	// query order.
	    	statGet.setInt(1, envId);
	    	resultSet = statGet.executeQuery();

			String resultado = "";
			new OrganigramaDao();
			while(resultSet.next())
			{
					resultado = resultSet.getString("usr_login");
					usuarios.add(resultado);
			}
			
			
	    }
	    catch(Exception e)
	    {
	    	throw new BusClassException(e.getMessage());
	    }
	    finally
	    {
	    	DBConnectionLocal.closeRecursos(statGet, null, null, resultSet);
	    }
		
		return usuarios;
	}
	
	//Obtengo los Usuarios pertenecientes a una o varias Oficinas
	public ArrayList<String> ObtenerUsuariosXOficina (String valor) throws BusClassException
	{
		ArrayList<String> resultado=new ArrayList<String>();
	    PreparedStatement statGet = null;
	    ResultSet resultSet = null;
	    
	    try
	    {
			String sql = SQL.SQL_OBTENER_USUARIOS_DE_OFICINAS;
			// The value is textual substitution for the <valor> placeholder, so the statement is
			// prepared with no bind parameters. The caller must pass an already quoted and escaped
			// list.
			sql = sql.replace("<valor>", valor);
			
			Connection conn = this.getCurrentConnection();
	    	statGet = StatementFactory.getStatement(conn, sql, true);
	    	resultSet = statGet.executeQuery();
		
	    	while(resultSet.next())
	    		resultado.add(resultSet.getString("usr_login"));

	    	resultSet.close();
	    	conn.close();
	    	return resultado;
	    }
	    catch(Exception e)
	    {
	    	throw new BusClassException(e.getMessage());		    	
	    }	
	    finally
	    {
	    	DBConnectionLocal.closeRecursos(statGet, null, null, resultSet);
	    }
	}
	
	
	//Obtener Usuarios con Oficina
	public ArrayList<String> usuariosConOficina(ArrayList<Group> oficinas, int envId) throws BusClassException
	{
		ArrayList<String> usuarios = new ArrayList<String>();
	    PreparedStatement statGet = null;
	    ResultSet resultSet = null;
	    try
	    {
			String sql = SQL.SQL_OBTENER_USUARIOS_CON_OFICINA;
			
			// Starting with '' keeps the IN list valid even with no offices. Offices A and B give
			// '','A','B'.
			StringBuffer listaOficinas = new StringBuffer("''");
			for(int i = 0; i < oficinas.size(); i++)
			{
				listaOficinas.append(",");
				listaOficinas.append("'"+escaparLiteral(oficinas.get(i).getName())+"'");
			}
	    	// reemplazo la lista de oficinas
			sql = sql.replace("<inListasOficinas>", "   and p.pool_name in (<listaOficinas>)".replace("<listaOficinas>", listaOficinas));
						
			Connection conn = this.getCurrentConnection();
	    	statGet = StatementFactory.getStatement(conn, sql, true);
	    	statGet.setInt(1, envId);
	    	resultSet = statGet.executeQuery();

			String resultado = "";
			new OrganigramaDao();
			while(resultSet.next())
			{
					resultado = resultSet.getString("usr_login");
					usuarios.add(resultado);
			}
			
			
	    }
	    catch(Exception e)
	    {
	    	throw new BusClassException(e.getMessage());
	    }
	    finally
	    {
	    	DBConnectionLocal.closeRecursos(statGet, null, null, resultSet);
	    }
		
		return usuarios;
	}
	

	
	// duplica las comillas simples de un valor que se incluye como literal SQL
	private String escaparLiteral(String valor)
	{
		// Null passes through as null. A name containing O'Brien becomes O''Brien so it stays
		// inside one SQL string literal.
		return valor == null ? null : valor.replace("'", "''");
	}
	
	//Obtener Filtro Tipo String 
	private void setValueFiltroStr(Query query, String nameFiltro, StringBuffer consultaWhere) throws BusClassException
	{
		//Verifico que el Filtro seleccionado tenga contenido
		if (query.getFilter(nameFiltro) != null && !"".equals(query.getFilter(nameFiltro).getValueAsString()))
		{
			// consultaWhere starts as the full base SQL, so in practice " and " is always added
			// before the new condition.
			if(!consultaWhere.toString().equals(""))
				consultaWhere.append(" and ");
			String consulta = verQueTipoFiltroEligioElUsuario(nameFiltro,query, query.getFilter(nameFiltro).getValueAsString().trim());
			consultaWhere.append(consulta);
			
		}
	}
	
	
	//Obtener tipo de filtro elegido por el Usuario
	private String verQueTipoFiltroEligioElUsuario(String nameFiltro,Query query,String contenido) throws BusClassException
	{
		int filtro = query.getFilter(nameFiltro).getFilterType();
		// escapo las comillas simples del contenido ingresado por el usuario
		contenido = contenido.replace("'", "''");
		// Filter types map to comparisons on the trimmed, quote-escaped text: 1 is equals, 2
		// starts with, 3 ends with, 4 contains, 5 is not equal, and 6 to 8 negate 2 to 4. For
		// example, type 2 with ab gives " att_value_2 LIKE 'ab%'".
		switch (filtro)
		{
		case 1:
			return (new StringBuilder(" ")).append(nameFiltro).append(" = '").append(contenido).append("'").toString();
			
		case 2:
			return (new StringBuilder(" ")).append(nameFiltro).append(" LIKE '").append(contenido).append("%'").toString();
			
		case 3:
			return (new StringBuilder(" ")).append(nameFiltro).append(" LIKE '%").append(contenido).append("'").toString();

		case 4:
			return (new StringBuilder(" ")).append(nameFiltro).append(" LIKE '%").append(contenido).append("%'").toString();

		case 5:
			return (new StringBuilder(" ")).append(nameFiltro).append(" <> '").append(contenido).append("'").toString();
					
		case 6:
			return (new StringBuilder(" ")).append(nameFiltro).append(" NOT LIKE '").append(contenido).append("%'").toString();

		case 7:
			return (new StringBuilder(" ")).append(nameFiltro).append(" NOT LIKE '%").append(contenido).append("'").toString();
						
		case 8:
			return (new StringBuilder(" ")).append(nameFiltro).append(" NOT LIKE '%").append(contenido).append("%'").toString();			
			
		// Any unknown filter type behaves like type 4, a contains match.
		default:
			return (new StringBuilder(" ")).append(nameFiltro).append(" LIKE '%").append(contenido).append("%'").toString();
		}
		
		
	}
	
	//Obtener filtro tipo fecha
	private void setValueFiltroDate(Query query, String nameFiltro, StringBuffer consultaWhere) throws BusClassException
	{
		if (query.getFilter(nameFiltro) == null)
			return;
		// Position 0 is the from date and position 1 the to date; either may be null to leave that
		// side open.
		ArrayList<Date> arr = (ArrayList<Date>)query.getFilter(nameFiltro).getValues();
		String cadenaFecha;
		String consulta;
		//FECHA DESDE
		if (arr.get(0) != null)
		{
			if(!consultaWhere.toString().equals(""))
				consultaWhere.append(" and ");
			
			SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_4);
			// The from date is compared from midnight of that day, using the DD/MM/YYYY HH24:MI:SS
			// mask in TO_DATE.
			cadenaFecha = new StringBuilder(" TO_DATE('").append(formatter.format(arr.get(0))).append(" 00:00:00','DD/MM/YYYY HH24:MI:SS')").toString();
			consulta = (new StringBuilder(" ")).append(nameFiltro).append(" >= ").append(cadenaFecha).toString();
			consultaWhere.append(consulta);
		}
		//FECHA HASTA
		if (arr.size() > 1 &&  arr.get(1) != null)
		{
			if(!consultaWhere.toString().equals(""))
				consultaWhere.append(" and ");

			SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_4);
		    Calendar calendar = Calendar.getInstance();
		    calendar.setTime(arr.get(1)); // Configuramos la fecha que se recibe
		    // One day is added so the whole end day is included. An end day D becomes midnight of
		    // D+1, and "<=" also admits rows stamped exactly at that midnight.
		    calendar.add(Calendar.DAY_OF_MONTH, 1);  // numero de días a añadir, o restar en caso de días<0
		    Date d = calendar.getTime();
		    cadenaFecha = new StringBuilder(" TO_DATE('").append(formatter.format(d)).append(" 00:00:00','DD/MM/YYYY HH24:MI:SS')").toString();
			consulta = (new StringBuilder(" ")).append(nameFiltro).append(" <= ").append(cadenaFecha).toString();
			consultaWhere.append(consulta);	
		}
		
	}
}
