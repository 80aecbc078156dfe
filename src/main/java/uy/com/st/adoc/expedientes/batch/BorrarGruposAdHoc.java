/*
 * Deletes ad hoc groups that have no associated expedientes. BatchBorrarGruposAdHocDao supplies
 * the group names, and OrganigramaDao checks each one against the current environment. For a group
 * without expedientes, its users are unlinked and the group is persisted, then its row is deleted
 * by auto id. All DAO calls share one connection, which is closed in finally.
 */
package uy.com.st.adoc.expedientes.batch;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.dao.BatchBorrarGruposAdHocDao;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;

public class BorrarGruposAdHoc extends ApiaAbstractClass {
	
	@Override
	protected void executeClass() throws BusClassException {
		Connection conn= this.getCurrentConnection();
		try{
			
			String strNomGrupo="";
			int intIdGrupo=0;
			ArrayList<String> arrGrupos = (ArrayList<String>)BatchBorrarGruposAdHocDao.obtenerGruposAdHoc(conn);
			Iterator<String> iteGrp= arrGrupos.iterator();
			while (iteGrp.hasNext()) {
				strNomGrupo= iteGrp.next();
				// Groups that still have expedientes are skipped entirely, keeping their
				// memberships.
				if(!OrganigramaDao.grupoTieneExpedientesAsociados(conn, strNomGrupo, this.getCurrentEnvironmentId())){
					Group oGrupo=null;
					oGrupo= this.getGroup(strNomGrupo);
					
					// Each member is unlinked and the group persisted before the raw delete, so
					// membership is removed through the platform objects first.
					ArrayList<User> arrUsuarios= (ArrayList<User>)oGrupo.getUsers();
					if(arrUsuarios!=null){
						Iterator<User> iteUsu= arrUsuarios.iterator();
						while (iteUsu.hasNext()) {
							User oUsuario = iteUsu.next();
							oUsuario.removeGroup(strNomGrupo);
						}
						oGrupo.persist();
					}
					// The auto id is looked up by name, and only a positive value leads to
					// deletion.
					intIdGrupo= OrganigramaDao.obtenerAutoIdGrupo(conn, strNomGrupo);
					if(intIdGrupo>0)
						BatchBorrarGruposAdHocDao.borrarGrupo(conn, intIdGrupo);
					
				}
			}

			
		}catch (SQLException exSQL){
			throw new BusClassException(exSQL);
		}catch(Exception ex){
			throw new BusClassException(ex);
		}finally{
			try{
				if(conn!=null) conn.close();			
			}catch(Exception ex){
				throw new BusClassException(ex);
			}
		}
	}

}
