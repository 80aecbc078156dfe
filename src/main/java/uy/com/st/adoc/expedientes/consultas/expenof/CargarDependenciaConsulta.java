/*
 * Fills the office filter with the user's offices and all of their subordinate offices, with no
 * duplicates and sorted by description. It then fills the file-state filter with a fixed list of
 * states. The connection taken from the environment is closed in the finally block, and any
 * failure is wrapped in a BusClassException.
 */
package uy.com.st.adoc.expedientes.consultas.expenof;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ConsultasUsuarioDao;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;

public class CargarDependenciaConsulta extends QueryAbstractClass
{
	protected void executeQuery(Query query) throws BusClassException 
	{
		ConsultasUsuarioDao oConUsuDao = new ConsultasUsuarioDao();
		Connection conn = null;
		try
		{
			conn = getCurrentConnection();
			
			Filter filterOficina = query.getFilter("ATT_VALUE_8");
			filterOficina.setPossibleValues(new ArrayList<PossibleValue>());			
			ArrayList<Group> misOficinas = null;
			ArrayList<String> arrOficinas = null;
			ArrayList<Group> arrOficinasMasNodos = new ArrayList<Group>();
	
			ArrayList<String> arrTemp = new ArrayList<String>();
			
			misOficinas = new Util().getOficinasDelUsuario(this);
			if (misOficinas != null)
			{
				for (int i = 0; i < misOficinas.size(); i++)
				{
					// Each office of the user is expanded into its subordinate office names. Those
					// names are then turned into groups.
					arrOficinas = (ArrayList<String>)oConUsuDao.obtenerOfocinasSubordinadas(misOficinas.get(i).getName(), getCurrentUser().getLogin(),conn,getCurrentEnvironmentId());
					Iterator<String> ite = arrOficinas.iterator();
					while (ite.hasNext()) {
						String strNomGrupo = ite.next();
						Group oGrupo;
		                oGrupo = getGroup(strNomGrupo);
		                String numOficina = oGrupo.getName();
		                	// Duplicates are found by group name. An office reached through
		                	// several parent offices is added only once, in the position where it
		                	// was first found.
		                	if (!arrTemp.contains(numOficina)) {
		                		arrTemp.add(numOficina);
		                		arrOficinasMasNodos.add(oGrupo);
		                	}			                	
		            }
				}
			}
			
			arrOficinasMasNodos = ordenarGrupos(arrOficinasMasNodos);	
			HelperExpedientes helperExpedientes = new HelperExpedientes();
			for (int i = 0; i < arrOficinasMasNodos.size(); i++)
			{
				filterOficina.addPossibleValues(new PossibleValue(helperExpedientes.obtenerOficinaFormateada(arrOficinasMasNodos.get(i).getName()),arrOficinasMasNodos.get(i).getDescription()));
				// The value is set on every pass, so the last office in description order stays
				// selected.
				filterOficina.setValue(arrOficinasMasNodos.get(i).getName());
			}
			cargarCamboConHashtable(query);
		}
		catch(Exception ex)
		{
			throw new BusClassException(ex);
		}
		finally
		{
			try {
				if(conn != null) conn.close();
			} catch (SQLException e)
			{
				throw new BusClassException(e);
			}
		}
	}
	/**
	 * Ordena los grupos alfabeticamente por su descripcion.
	 */
	public ArrayList<Group> ordenarGrupos(ArrayList<Group> arrGrupos) throws BusClassException
    {
        // This is an in-place exchange sort that returns the same list. For descriptions [C, A,
        // B], i=0 swaps C and A to give [A, C, B], and i=1 swaps C and B to give [A, B, C]. Pairs
        // with a null description are never swapped.
        Group aux=null;
        for(int i=0; i<arrGrupos.size()-1; i++)
        {
                for(int j=i+1; j<arrGrupos.size(); j++)
                {
                        if (arrGrupos.get(i).getDescription()!=null && arrGrupos.get(j).getDescription()!=null && arrGrupos.get(i).getDescription().compareTo(arrGrupos.get(j).getDescription())>0)
                        {
                                aux=arrGrupos.get(i);
                                arrGrupos.set(i, arrGrupos.get(j));
                                arrGrupos.set(j, aux);
                        }
                }
        }
        return arrGrupos;
    }
	
	private void cargarCamboConHashtable(Query query) throws BusClassException
	{    
		Filter f = query.getFilter("EXP_ESTADO");
	    f.setPossibleValues(new ArrayList<PossibleValue>());
	    
	    try{	    	
	    	
	    	// The first argument is the option's value and the second is its label. Five values
	    	// are fixed strings, and the transition value comes from Values.
	    	f.addPossibleValues(new PossibleValue("ACTIVO", Values.VAL_ACTIVO_1));
	    	f.addPossibleValues(new PossibleValue("ARCHIVADO", Values.VAL_ARCHIVADO_1));
	    	f.addPossibleValues(new PossibleValue("CANCELADO", Values.VAL_CANCELADO_1));
	    	f.addPossibleValues(new PossibleValue("EN ESPERA", Values.VAL_EN_ESPERA));
	    	f.addPossibleValues(new PossibleValue("EN_ORGANISMO_EXTERNO", Values.VAL_EN_ORG_EXTERNO_1));
	    	f.addPossibleValues(new PossibleValue(Values.VAL_TRANSICION, Values.VAL_TRANSICION_1));	    	
	    }catch(Exception e){
	    	throw new BusClassException(e);
	    } 				
	}
	
}
