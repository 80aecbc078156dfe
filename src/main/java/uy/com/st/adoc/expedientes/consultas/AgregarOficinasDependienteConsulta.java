/*
 * Rewrites the generated SQL so that it filters by the chosen expediente state and office. When
 * filtraroficinadependiente asks for it, the office filter is widened to the offices that
 * OrganigramaDao reports as dependent. The first SQL seen is cached in the user variable
 * SQLINICIALEXPOFICINA, so each run splices its conditions into that unfiltered text instead of
 * stacking them on the previous result.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Query;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;

/**
 * buscara los expedientes con estado = al estado elegido por el usuario 
 * para la oficina elegida por el usuario y todas sus oficinaes dependientes
 *  
 */
public class AgregarOficinasDependienteConsulta  extends QueryAbstractClass {

	@Override
	protected void executeQuery(Query query) throws BusClassException {

		String sql = query.getGeneratedSQL();
		String sqlOriginal=(String) this.getUserVariable("SQLINICIALEXPOFICINA");
		// A non-empty cached SQL replaces the freshly generated one; otherwise the current SQL is
		// stored so later executions start from it.
		if(sqlOriginal!=null && !sqlOriginal.isEmpty()){
			
			sql=sqlOriginal;
		}
		else{
			
			this.setUserVariable("SQLINICIALEXPOFICINA", sql);			
		}
		
		
		
		Filter filtroMostrarOficinasDependientes = query.getFilter(
				"filtraroficinadependiente");
		Filter oficinaElegida = query.getFilter("ATT_VALUE_8");
		Filter estadoExpedienteElegido = query.getFilter("EXP_ESTADO");
		
		StringBuffer whereBuff=new StringBuffer(" AND ");
		// Single quotes are doubled to keep the value a valid SQL literal, e.g. O'Neil becomes
		// 'O''Neil'.
		whereBuff.append(" EXP_ESTADO "+ " =  '"+estadoExpedienteElegido.getValueAsString().replace("'", "''")+"' ");	
		 // Only the value 2 builds the IN list with dependents; any other value filters by the
		 // single chosen office.
		 if(filtroMostrarOficinasDependientes.getValueAsString().equalsIgnoreCase("2")) {
			OrganigramaDao oDao = new OrganigramaDao();
			ArrayList<Group> dependientes = oDao.obtenerOficinasDependientes(
					this, this.getGroup(oficinaElegida.getValueAsString()),
					this.getCurrentEnvironmentId());
			whereBuff.append(
					" and ATT_VALUE_8 in ('"+oficinaElegida.getValueAsString().replace("'", "''")+"' ");
			// The chosen office comes first, so with dependents A and B the clause reads
			// ATT_VALUE_8 in ('X', 'A', 'B'); a null list leaves only the chosen office.
			for (int i = 0; dependientes != null && i < dependientes.size(); i++) {
				whereBuff.append(" , '"+dependientes.get(i).getName()+"' ");			
			}
			whereBuff.append(") ");

		 }
		 else{
			 whereBuff.append(" AND ATT_VALUE_8" +"  =  '"+oficinaElegida.getValueAsString().replace("'", "''")+"' ");
		 }
		 whereBuff.append(" ORDER BY ");
		 // The conditions end with ' ORDER BY ', so String.replace puts them before every ORDER BY
		 // and keeps the clause; SQL without that exact text is left unchanged.
		 sql = sql.replace(" ORDER BY ", whereBuff.toString());

		query.setGeneratedSQL(sql);
	}
	



}
