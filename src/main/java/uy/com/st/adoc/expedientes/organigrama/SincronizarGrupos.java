package uy.com.st.adoc.expedientes.organigrama;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.domain.NodoOrganigrama;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Clase que se encarga de sincronizar los grupos creados con los nodos del organigrama.
 */
public class SincronizarGrupos extends ApiaAbstractClass{

	/**
	 * Reads the organigram nodes from the database and reports the created groups that no longer
	 * match any node. Any failure is rethrown as BusClassException.
	 */
	@Override
	protected void executeClass() throws BusClassException {

		Connection conn = null;

		try {
			conn = this.getCurrentConnection();

			//obtenemos los datos del organigrama de la base
			ArrayList<NodoOrganigrama> arrNodos = (ArrayList<NodoOrganigrama>) OrganigramaDao.obtenerOrganigramaDesdeBD(conn);
			
			// The class itself is passed on so message lookups and the environment id come from
			// the current execution context.
			sincronizar(arrNodos,this);

		} catch (SQLException sqlEx) {
			throw new BusClassException(sqlEx);
		} catch (Exception ex) {
			throw new BusClassException(ex);			
		}finally{
			// A failure while closing is also thrown as BusClassException, and it replaces any
			// exception already leaving the try block.
			try{
				if(conn != null )
					conn.close();
			}catch(SQLException exSQL){
				throw new BusClassException(exSQL);
			}
		}
	}
	
	
	/**
	 * Método que se encarga de sincronizar los grupos creados con los nodos del organigrama
	 * @param pArrNodos array con los nodos del organigrama
	 * @param aac objeto ApiaAbstractClass
	 * @throws BusClassException
	 */
	private void sincronizar(ArrayList<NodoOrganigrama> pArrNodos,ApiaAbstractClass aac) throws BusClassException {
		// Works by elimination: each group whose name matches a node is removed from the table,
		// and whatever remains has no node. With an empty node list, every created group is
		// reported.
		Iterator<NodoOrganigrama> ite = pArrNodos.iterator();
		NodoOrganigrama oNodo = null;		
		String strNomGrupo = null;
		Hashtable<String,Integer> hstGrupos = null;
		String strMensaje = "";
		Connection conn = null;
		try {
			
			conn = this.getCurrentConnection();

			hstGrupos = OrganigramaDao.obtenerGruposCreados(conn);// key: nombre del grupo / value: id de la org
			
			//se recorre la lista de nodos del organigrama para verificar 
			//cuales son los grupos eliminados
			while(ite.hasNext()){
				oNodo = ite.next();
				// Groups are matched by the decimal text of the child id. For example, child id 42
				// matches the group named "42".
				strNomGrupo = String.valueOf(oNodo.getIntIdHijo());
				// The containsKey check makes repeated nodes harmless, since a name already
				// removed is skipped.
				if(hstGrupos.containsKey(strNomGrupo)){
					hstGrupos.remove(strNomGrupo);
				}
			}

			//si quedaron elementos en la tabla hash son porque los grupos fueron eliminados del organigrama
			if(!hstGrupos.isEmpty()){
				checkGruposEliminados(hstGrupos,aac);
			}

		} catch (SQLException sqlEx) {
			strMensaje = sqlEx.getMessage();
			// The error is written to the batch log before it is rethrown. If that logging fails,
			// its exception is thrown instead and the original one is lost.
			try{
				OrganigramaDao.grabarLogBatch(conn, "SincronizarGrupos.sincronizar", new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_BATCH",aac), null, strMensaje);
			}catch(Exception e){
				throw new BusClassException(e);			
			}
			throw new BusClassException(sqlEx);
		} catch (Exception ex) {
			strMensaje = ex.getMessage();
			try{
				OrganigramaDao.grabarLogBatch(conn, "SincronizarGrupos.sincronizar", new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_BATCH",aac), null, strMensaje);
			}catch(Exception e){
				throw new BusClassException(e);			
			}
			throw new BusClassException(ex);			
		}finally{
			try{
				if(conn != null )
					conn.close();
			}catch(SQLException exSQL){
				throw new BusClassException(exSQL);
			}
		}
		
	}
	
	/**
	 * Método que se encarga de verificar los grupos eliminados del organigrama.
	 * Si un grupo eliminado tiene usuarios o expedientes asociados se registra un warning en el log batch.
	 * @param pGruposEliminar  Hashtable con los grupos que no existen en el organigrama
	 * @param aac objeto ApiaAbstractClass
	 * @throws BusClassException
	 */
	private void checkGruposEliminados(Hashtable<String,Integer> pGruposEliminar,ApiaAbstractClass aac) throws BusClassException {
		// Only writes warnings to the batch log; groups are neither deleted nor changed here.
		Enumeration<String> oEnum = null;
		Group oGrupo = null;
		String strNomGrupo = null;
		ArrayList<User> arrUsr = null;
		String strMensaje = "";
		Connection conn = null;
		try{
			
			conn = this.getCurrentConnection();

			oEnum = pGruposEliminar.keys();
		
			//obtenemos el obj Group con nombre la key de la tabla hash
			//y verificamos si tiene usuarios o expedientes asociados
			while(oEnum.hasMoreElements()){
				strNomGrupo = oEnum.nextElement();
				oGrupo = this.getGroup(strNomGrupo);

				arrUsr = (ArrayList<User>)oGrupo.getUsers();
								
				// A null user list is treated as empty so the check below can still run.
				if(arrUsr == null){
					arrUsr = new ArrayList<User>();
				}
				//si el grupo que se eliminó en organigrama tenía usuarios asociados se loguea como warning
				if(!arrUsr.isEmpty()){
					strMensaje = Mensajes.MSG_ERROR_GRUPO_ELIMINADO_RRHH_CON_USUARIOS_ASOC;
					OrganigramaDao.grabarLogBatch(conn, "SincronizarGrupos.checkGruposEliminados", new MensajeDAO().obtenerMensajePorCodigo("MSG_WARNING_BATCH",aac), oGrupo.getName(), strMensaje);
				}
				//si el grupo eliminado tiene expedientes asociados se loguea como warning
				if(OrganigramaDao.grupoTieneExpedientesAsociados(conn,oGrupo.getName(),aac.getCurrentEnvironmentId())){
					strMensaje = Mensajes.MSG_ERROR_GRUPO_ELIMINADO_RRHH_CON_EXPEDIENTES_ASOC;
					OrganigramaDao.grabarLogBatch(conn, "SincronizarGrupos.checkGruposEliminados", new MensajeDAO().obtenerMensajePorCodigo("MSG_WARNING_BATCH",aac), oGrupo.getName(), strMensaje);
				}
			}
			
		}catch(SQLException sqlEx){
			strMensaje = sqlEx.getMessage();
			try{
				OrganigramaDao.grabarLogBatch(conn, "SincronizarGrupos.checkGruposEliminados", new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_BATCH",aac), null, strMensaje);
			}catch(Exception e){
				throw new BusClassException(e);			
			}
			throw new BusClassException(sqlEx);
		} catch (Exception ex) {
			strMensaje = ex.getMessage();
			try{
				OrganigramaDao.grabarLogBatch(conn, "SincronizarGrupos.checkGruposEliminados", new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_BATCH",aac), null, strMensaje);
			}catch(Exception e){
				throw new BusClassException(e);			
			}
			throw new BusClassException(ex);			
		}finally{
			try{
				if(conn != null )
					conn.close();
			}catch(SQLException exSQL){
				throw new BusClassException(exSQL);
			}
		}
	}
}
