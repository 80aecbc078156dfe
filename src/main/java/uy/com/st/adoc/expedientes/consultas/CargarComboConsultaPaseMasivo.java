/*
 * Fills the office combo of a query with the environment's groups, ordered by description and
 * limited to those the hierarchy lookup reports as belonging. executeQuery fetches the groups and
 * hands the list to ordenarGrupos. It then calls noPerteneceGrupoAEstructuraJerarquica once per
 * group, which runs one SQL lookup on the current connection keyed by group name and environment
 * id. Failures are logged and reach the caller as BusClassException.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;

public class CargarComboConsultaPaseMasivo extends QueryAbstractClass{
	
	static final String filtro_Oficina="Oficina";

	@Override
	protected void executeQuery(Query query) throws BusClassException {
		ApiaAbstractClass aac = this;
		Filter f = query.getFilter(filtro_Oficina);
		// Starting from an empty list means options from an earlier run of the query are not kept.
		f.setPossibleValues(new ArrayList<PossibleValue>());
		try{
			ArrayList<Group> oficinas = (ArrayList<Group>) aac.getGroups();
			oficinas = ordenarGrupos(oficinas);
			for (int i=0; i<oficinas.size();i++){
				// A group is added only when the lookup returns at least one row for it; a null
				// group is skipped before any lookup runs.
				if (oficinas.get(i)!=null && !noPerteneceGrupoAEstructuraJerarquica(aac,oficinas.get(i))){
						f.addPossibleValues(new PossibleValue(oficinas.get(i).getName(), oficinas.get(i).getDescription()));
				}
				
			}
		}catch (BusClassException be) {
			LogDocumentum.error(be.getMessage(), be);
			throw be;
		}catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}
	}
	
	public ArrayList<Group> ordenarGrupos(ArrayList<Group> aL) throws BusClassException{
		Group aux= null;
		// Exchange sort in place: each position i ends up holding the smallest description among
		// the remaining ones. For example, C,A,B becomes A,C,B at i=0 and then A,B,C at i=1. Pairs
		// where either description is null are never swapped, so those groups keep no defined
		// order.
		for (int i=0; i<aL.size()-1; i++){ 
			for (int j=i+1; j<aL.size(); j++){ 
				if (aL.get(i).getDescription()!=null && aL.get(j).getDescription()!=null){
					if (aL.get(i).getDescription().compareTo(aL.get(j).getDescription())>0){	//orden ascendente por descripcion
						aux = aL.get(i); 
						aL.set(i, aL.get(j)); 
						aL.set(j, aux); 				
					}
				}
			} 
		}
		return aL;	
	}
	
	public boolean noPerteneceGrupoAEstructuraJerarquica (ApiaAbstractClass aac, Group gpr) throws BusClassException{
		// Stays true when the group or its name is null, since no query runs, or when the query
		// returns no rows; any returned row makes it false.
		boolean noPertenece = true;
		Connection conn = aac.getCurrentConnection();
		PreparedStatement prst = null;
		ResultSet result = null;
		try{
			if (gpr!=null && gpr.getName()!=null){
				String sql = SQL.com_st_apia_expedientes_conf_sql_pertenece_grupo_a_estructura_jerarquica;
				try{
					prst = conn.prepareStatement(sql);
					prst.setString(1,gpr.getName());
					prst.setInt(2, aac.getCurrentEnvironmentId());
					result = prst.executeQuery();
					while (result.next()){
						noPertenece = false;
					}
				}catch (Exception exc) {
					throw new BusClassException(exc);
				}
			}
		}catch (Exception e) {
			throw new BusClassException(e);
		}finally{
			try {
				// The finally block runs on success and on failure, releasing the statement, the
				// result set and the connection taken from aac.
				DBConnectionLocal.closeRecursos(prst, conn, null, result);
			} catch (Exception e) {
				throw new BusClassException(e);
			}
		}
		return noPertenece;
	}

	
}
