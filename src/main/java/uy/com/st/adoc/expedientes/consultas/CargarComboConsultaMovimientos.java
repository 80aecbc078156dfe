/*
 * Prepares three filter combos for a movements query. OficinaDestino lists, sorted by description,
 * the groups for which the hierarchy query returns a row. Oficina lists the connected user's
 * offices plus all their descendant offices, found recursively. TipoInformacion gets the fixed
 * choices Entrantes, Salientes and Estuvieron. The office tree is gathered into one list of [name,
 * description, id] entries that getDependientes extends in place, and a name check keeps each
 * office once even when it can be reached along several paths.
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
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.log.LogDocumentum;

public class CargarComboConsultaMovimientos extends QueryAbstractClass {

	static final String filtro_Oficina = "Oficina";
	static final String filtro_TipoInformacion = "TipoInformacion";
	static final String filtro_OficinaDestino = "OficinaDestino";

	@Override
	protected void executeQuery(Query query) throws BusClassException {

		ApiaAbstractClass aac =this;
		new Helper();	
		aac.getCurrentEntity();
		String usuConectado = aac.getCurrentUser().getLogin().toString();
		int env = aac.getCurrentEnvironmentId();		
		
		Filter f = query.getFilter(filtro_Oficina);
		// Both office combos are emptied before refilling so that reruns do not duplicate options.
		f.setPossibleValues(new ArrayList()); 
		Filter fo = query.getFilter(filtro_OficinaDestino);
		fo.setPossibleValues(new ArrayList());

		try{
			
			ArrayList<Group> oficinas = (ArrayList<Group>) aac.getGroups();
			oficinas = ordenarGrupos(oficinas);
			
			for( int i =0;i<oficinas.size();i++){
				// A group is kept only when the hierarchy query finds a row for its name, which
				// costs one query per group.
				if(oficinas.get(i)!=null && !noPerteneceGrupoAEstructuraJerarquica(aac,oficinas.get(i))){
					fo.addPossibleValues(new PossibleValue (oficinas.get(i).getName(), oficinas.get(i).getDescription()));
				}

			}			
			
			

			//PREGUNTO LAS OFICINAS HIJAS QUE TIENE EL USUARIO CONECTADO


			PreparedStatement pst = null;
			ResultSet rstOfs =null;
			Connection conn = this.getCurrentConnection();
			try{
			String sql = SQL.SQL_OF_USUARIO;
			pst = conn.prepareStatement(sql);
			pst.setString(1,usuConectado);
			pst.setInt(2,env);

			rstOfs = pst.executeQuery();
			String nombreOf = new String();
			String descOf = new String();

			ArrayList < ArrayList <String> > ofsUsuario = new ArrayList < ArrayList <String> >() ;


			// Each row becomes [name, description, id]; the id is stored as text and parsed back
			// below, and the name at index 0 is the key used later to detect duplicates.
			while(rstOfs.next()){
				ArrayList<String> datosOf = new ArrayList<String>();
				nombreOf = rstOfs.getString("pool_name");
				descOf = rstOfs.getString("pool_desc");
				String id = Integer.toString( rstOfs.getInt("pool_id_auto"));
				datosOf.add(nombreOf);
				datosOf.add(descOf);
				datosOf.add(id);
				ofsUsuario.add(datosOf);
			}

			// The bound is read again on each pass while getDependientes appends, so descendants
			// are visited as parents too; their subtrees were already added by the recursion, so
			// these lookups only meet names already present.
			for(int i=0;i<ofsUsuario.size();i++){

				int  padre = Integer.parseInt(ofsUsuario.get(i).get(2));
				getDependientes( padre,  env, ofsUsuario);
			}

			// The options keep list order: the user's own offices in query order, then the
			// descendants in the depth-first order in which they were found.
			for(int t=0;t<ofsUsuario.size();t++){
				f.addPossibleValues(new PossibleValue (ofsUsuario.get(t).get(0), ofsUsuario.get(t).get(1)));
			}
			}finally{
				DBConnectionLocal.closeRecursos(pst, null, null, rstOfs);
			}

		}catch (BusClassException be) {
			LogDocumentum.error(be.getMessage(), be);
			throw be;
		}catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}
		// These fixed codes are set only after the office lookups succeed, because any failure
		// above is rethrown.
		Filter f2 = query.getFilter(filtro_TipoInformacion);
		f2.setPossibleValues(new ArrayList());
		f2.addPossibleValues(new PossibleValue ("0","Entrantes"));
		f2.addPossibleValues(new PossibleValue ("1","Salientes"));	
		f2.addPossibleValues(new PossibleValue ("2","Estuvieron"));	

	}
	/**
	 * Sorts the list in place and returns the same list. Each later element is compared with
	 * position i and swapped in when its description is smaller, so [C, A, B] becomes [A, C, B]
	 * and then [A, B, C]. Pairs with a null description are skipped, and String.compareTo puts
	 * uppercase before lowercase.
	 */
	public ArrayList<Group> ordenarGrupos(ArrayList<Group> aL) throws BusClassException{

		Group aux=null;
		for(int i=0; i < aL.size()-1 ; i++) {

			for(int j=i+1;j<aL.size();j++){

				if(aL.get(i).getDescription()!=null && aL.get(j).getDescription()!=null){

					if(aL.get(i).getDescription().compareTo(aL.get(j).getDescription())>0){
						aux=aL.get(i);
						aL.set(i,aL.get(j));
						aL.set(j,aux);
					}
				}
			}           	
		}
		return aL;
	}

	/**
	 * Returns false when the hierarchy query finds at least one row for the group name in the
	 * current environment. It returns true when no row is found or when the group or its name is
	 * null. The connection is passed to closeRecursos in the finally.
	 */
	public boolean noPerteneceGrupoAEstructuraJerarquica(ApiaAbstractClass aac,Group gpr)throws BusClassException{
		boolean noPertenece = true;
		Connection conn = aac.getCurrentConnection();
		PreparedStatement prst = null;
		ResultSet result = null;
		String sql = "";
		try{
			if(gpr != null && gpr.getName() != null){
				sql = SQL.com_st_apia_expedientes_conf_sql_pertenece_grupo_a_estructura_jerarquica;
				try{
					prst = conn.prepareStatement(sql);

					prst.setString(1, gpr.getName());
					prst.setInt(2, aac.getCurrentEnvironmentId());

					result = prst.executeQuery();

					// Only the existence of a row matters, so the loop stops at the first one.
					while(result.next()){
						noPertenece = false;
						break;
					}
					return noPertenece;

				}catch(Exception exc){
					throw new BusClassException(exc);
				}
			}
		}catch(Exception e){
			throw new BusClassException(e);
		}finally{
			try{
				DBConnectionLocal.closeRecursos(prst, conn, null, result);
			}catch(Exception e){
				throw new BusClassException(e);
			}
		}
		return noPertenece;
	}


	/**
	 * Depth-first walk over the child offices of padre in env. Each child's name is searched
	 * linearly in filtro from index 0. A child not found is appended as [name, description, id],
	 * and its own children are fetched recursively before the next row is read. Each level keeps
	 * its own statement and result set open while the levels below it run.
	 */
	public void getDependientes(int padre, int env,  ArrayList <ArrayList <String> > filtro) throws BusClassException{


		Connection conn = this.getCurrentConnection();
		PreparedStatement pst = null;
		ResultSet rst = null;

		try{



			String sql = SQL.SQL_OBTENER_OFICINAS_HIJAS_NOMBRE_DESC;
			pst = conn.prepareStatement(sql);
			pst.setInt(1,padre);
			pst.setInt(2,env);

			rst = pst.executeQuery();
			String nombreOf = new String();
			boolean flag = false;
			int j=0;


			while( rst.next() ){

				nombreOf = rst.getString("pool_name");
				// cada oficina hija se busca desde el principio de la lista
				flag = false;
				j = 0;

				// The scan ends at the first entry whose name equals nombreOf; the
				// non-short-circuit & evaluates both sides, which is harmless because neither has
				// side effects.
				while(!flag & j< filtro.size()){

					if (nombreOf.equals(filtro.get(j).get(0))){  

						flag = true;
					}
					j++;
				}

				if(!flag){
					ArrayList<String> nuevaOf = new ArrayList<String>();
					String descOf  = rst.getString("pool_desc");
					String id = Integer.toString(rst.getInt("idofi"));
					nuevaOf.add(nombreOf);
					nuevaOf.add(descOf);
					nuevaOf.add(id);

					filtro.add(nuevaOf);
					// An office already in the list is never expanded again, so the name check
					// also stops a cycle in the hierarchy from recursing endlessly.
					getDependientes(rst.getInt("idofi"),env, filtro);
				}

			}

		}catch(Exception e){

			throw new BusClassException(e);
		}finally{
			try{
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}catch(Exception e){
				throw new BusClassException(e);
			}
		}
	}

}
