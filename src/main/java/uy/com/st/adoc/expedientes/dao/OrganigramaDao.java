/*
 * Reads and maintains an organization chart stored in the database and answers membership
 * questions about the platform's users, groups and entities. The static methods each run one
 * prepared statement on a Connection the caller passes in and turn the rows into a boolean, a
 * list, a map or an id. They close the statement and result set in finally through
 * DBConnectionLocal.closeRecursos, passing null for the connection. altaDeRelaciones is the write
 * path: it deletes an environment's chart, inserts one row per node with ids resolved by
 * obtenerAutoIdGrupo, and commits or rolls back. The instance methods use ApiaAbstractClass to
 * work out admin levels, offices, areas and UOs, and the photo methods open their own connection
 * to copy a stored image into a file.
 */
package uy.com.st.adoc.expedientes.dao;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.User;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.UUID;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.domain.NodoOrganigrama;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Has no fields, so an instance carries no state. Static helpers need only a JDBC connection and
 * throw SQLException; instance helpers go through the platform API and throw BusClassException.
 */
public class OrganigramaDao {
	/**
	 * Returns true as soon as SQL_EXISTE_USUARIO yields at least one row for the login. The row's
	 * columns are never read.
	 */
	public static boolean existeUsuarioEnApia (Connection conn, String pLogin) throws SQLException {
		String sql = null;
		boolean blnExiste = false;
		PreparedStatement pst = null ;
		ResultSet rst = null;
		try {
			sql =  SQL.SQL_EXISTE_USUARIO;				
			pst = conn.prepareStatement(sql) ;
			pst.setString(1, pLogin);
			rst = pst.executeQuery();
			if (rst.next()) {
				blnExiste = true;
				return blnExiste;
			} else {
				return blnExiste;
			}
		} catch (Exception ex){
			// Every failure, including an SQLException from the driver, is wrapped in a new
			// SQLException, so callers find the original error as the cause.
			throw new SQLException(ex) ;
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}	

	/**
	 * Builds one NodoOrganigrama per row, in query order: column 1 is the parent id, column 2 the
	 * child id, column 3 the child description. An empty result gives an empty list.
	 */
	public static Collection obtenerOrganigramaDesdeBD(Connection conn) throws SQLException  {
		String sql = null;
		ArrayList<NodoOrganigrama> arrNodos = new ArrayList<NodoOrganigrama>();
		PreparedStatement pst = null ;
		ResultSet rst = null;		
		try {
			sql =  SQL.SQL_OBTENER_NODOS;
			pst = conn.prepareStatement(sql) ;
			rst = pst.executeQuery();
			while (rst.next()) {						
				NodoOrganigrama oNodo = new NodoOrganigrama();				
				oNodo.setIntIdPadre(rst.getInt(1));
				oNodo.setIntIdHijo(rst.getInt(2));				
				// Trim de los caracteres en blanco de ambos extremos
				oNodo.setStrDscHijo(rst.getString(3).trim());				
				arrNodos.add(oNodo);
				oNodo = null;						
				}							
			return arrNodos;
		} catch (Exception ex){
			throw new SQLException(ex) ;
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}	

	/**
	 * Maps each group name (column 1) to the integer in column 2. A duplicate name keeps the value
	 * from the last row. A NULL name makes Hashtable.put throw, and that ends up as an
	 * SQLException.
	 */
	public static Hashtable<String, Integer> obtenerGruposCreados (Connection conn) throws SQLException {		
		String sql = null;				
		Hashtable<String, Integer> hstGrupos = new Hashtable<String, Integer>();
		PreparedStatement pst = null ;
		ResultSet rst = null;	
		try {
			sql =  SQL.SQL_OBTENER_GRUPOS_APIA;
			pst = conn.prepareStatement(sql);
			// The literal VIRTUAL_% is bound as the only parameter. obtenerOficinaDelUsuarioEnApia
			// binds the same value.
			pst.setString(1, "VIRTUAL_%");
			rst = pst.executeQuery();
			while (rst.next()) {						
				hstGrupos.put(rst.getString(1), rst.getInt(2));							
			}			
			return hstGrupos;
		} catch (Exception ex){
			throw new SQLException(ex) ;
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
	/**
	 * The query needs the group name and environment id in two places, so the same pair is bound
	 * at positions 1–2 and again at 3–4. Any returned row counts as the group having files.
	 */
	public static boolean grupoTieneExpedientesAsociados (Connection conn, String pNomGrupo, int envId) throws SQLException {

		String sql = null;
		PreparedStatement pst = null ;
		ResultSet rst = null;		
		boolean blnResultado = false;
		
		try {
			sql = SQL.SQL_CONTROL_GRUPOS_EXPEDIENTES;

			pst = conn.prepareStatement(sql);
			pst.setString(1, pNomGrupo);
			pst.setInt(2, envId);
			
			pst.setString(3, pNomGrupo);
			pst.setInt(4, envId);
			rst = pst.executeQuery();			
			if (rst.next()) {
				blnResultado = true;
			}
			
			return blnResultado;
		} catch (Exception ex){
			throw new SQLException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}	
	
	
	/**
	 * Parameters are bound as group, user, environment. That is not the order of the method's
	 * arguments, which take the user first.
	 */
	public static boolean usuarioTieneExpedientesAsociados (Connection conn, String pNomUsu,String pNomGrupo, int envId) throws SQLException {

		String sql = null;
		PreparedStatement pst = null ;
		ResultSet rst = null;		
		boolean blnResultado = false;
		
		try {			
			
			sql = SQL.SQL_CONTROL_USUARIO_EXPEDIENTES;

			pst = conn.prepareStatement(sql);
			pst.setString(1, pNomGrupo);
			pst.setString(2, pNomUsu);
			pst.setInt(3, envId);
			
			rst = pst.executeQuery();			
			if (rst.next()) {
				blnResultado = true;
			}
			
			return blnResultado;
		} catch (Exception ex){
			throw new SQLException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}			

	
	/**
	 * Returns the strings from column 1 in query order, with no de-duplication.
	 */
	public static Collection obtenerUsuariosApia (Connection conn) throws SQLException {		
		String sql = null;				
		ArrayList<String> arrUsuariosApia = new ArrayList<String>();
		PreparedStatement pst = null ;
		ResultSet rst = null;	
		
		try {
			sql =  SQL.SQL_OBTENER_USUARIOS_APIA;
			pst = conn.prepareStatement(sql);			
			rst = pst.executeQuery();
			
			while (rst.next()) {						
				arrUsuariosApia.add(rst.getString(1));							
			}			
			return arrUsuariosApia;
		} catch (Exception ex){
			throw new SQLException(ex) ;
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
	/**
	 * Binds the login and the VIRTUAL_% value. Each row overwrites strGrupo, so the last row wins:
	 * with rows A then B it returns B. With no rows it returns an empty string, not null.
	 */
	public static String obtenerOficinaDelUsuarioEnApia (Connection conn, String pUsuLogin) throws SQLException {
		String sql = null;
		String strGrupo = "";
		PreparedStatement pst = null ;
		ResultSet rst = null;	
		
		try {
			sql =  SQL.SQL_OBTENER_GRUPO_DEL_USUARIO;				
			pst = conn.prepareStatement(sql);
			pst.setString(1, pUsuLogin);
			pst.setString(2, "VIRTUAL_%");
			rst = pst.executeQuery();
			while (rst.next()) {						
				strGrupo = rst.getString(1);							
			}					
			return strGrupo;
		} catch (Exception ex){
			throw new SQLException(ex) ;
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}	

	/**
	 * True when SQL_EXISTE_GRUPO finds at least one row for the name. Any error becomes an
	 * SQLException.
	 */
	public static boolean existeGrupo(Connection conn, String pNomGrupo) throws SQLException {
		String sql = null;						
		boolean blnExiste = false;
		PreparedStatement pst = null ;
		ResultSet rst = null;	
		
		try {
			sql =  SQL.SQL_EXISTE_GRUPO;			
			pst = conn.prepareStatement(sql);
			pst.setString(1, pNomGrupo);
			rst = pst.executeQuery();
			if (rst.next()) {
				blnExiste = true;
				return blnExiste;
			} else {
				return blnExiste;
			}				
		} catch (Exception ex) {
			throw new SQLException(ex) ;
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
	/**
	 * Same pattern as existeGrupo, using SQL_EXISTE_PERFIL and a profile name.
	 */
	public static boolean existePerfil (Connection conn, String pNomPerfil) throws SQLException {
		String sql = null;						
		boolean blnExiste = false;
		PreparedStatement pst = null ;
		ResultSet rst = null;
		
		try {
			sql =  SQL.SQL_EXISTE_PERFIL;				
			pst = conn.prepareStatement(sql);
			pst.setString(1, pNomPerfil);
			rst = pst.executeQuery();
			if (rst.next()) {
				blnExiste = true;
				return blnExiste;
			} else {
				return blnExiste;
			}												
		} catch (Exception ex) {
			throw new SQLException(ex) ;
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/**
	 * Replaces the stored chart of environment pAmbiente with pArrNodos in a single transaction on
	 * conn. Because it calls commit and rollback, the connection must not be in auto-commit mode;
	 * JDBC rejects commit otherwise. An empty list leaves the environment with no rows once the
	 * delete is committed.
	 */
	public static void altaDeRelaciones(Connection conn, ArrayList<NodoOrganigrama> pArrNodos, int pAmbiente, String pUsuario) throws SQLException {
		Iterator<NodoOrganigrama> ite= pArrNodos.iterator();
		String sql = null;
		PreparedStatement pst = null ;
		try {
			// Borro la información del ambiente previamente a recargarla		
			sql = SQL.SQL_BORRAR_ORGANIGRAMA;				
			pst = conn.prepareStatement(sql);			
			pst.setInt(1, pAmbiente);
			pst.execute();
			// The delete statement is closed here because pst is reassigned to the insert
			// statement. The finally block only closes the statement pst holds last.
			pst.close();
		
			// Ahora hago el alta de relaciones
			sql = SQL.SQL_INSERT_ORGANIGRAMA;
			pst = conn.prepareStatement(sql);			

			while(ite.hasNext()) {
				NodoOrganigrama oNodo = ite.next();
				// Both numeric node ids are turned into strings and looked up as group names. For
				// example, parent 15 is searched as "15". When no group matches, -1 comes back and
				// is inserted as it is.
				int intAutoIdPadre = obtenerAutoIdGrupo(conn, String.valueOf(oNodo.getIntIdPadre()));
				int intAutoIdHijo = obtenerAutoIdGrupo(conn, String.valueOf(oNodo.getIntIdHijo()));							
				pst.setInt(1, intAutoIdPadre);
				pst.setInt(2, intAutoIdHijo);
				pst.setInt(3, pAmbiente);
				pst.setString(4, pUsuario);									
				// Each node is inserted with its own execute on the same statement. Nothing is
				// committed until every node has been inserted.
				pst.execute();													
			}
			conn.commit();
		} catch (Exception ex) {
			// The SQLException thrown after a successful rollback is caught by the inner catch and
			// wrapped again, so the original error sits two causes deep. If rollback itself fails,
			// its exception replaces the original one.
			try {
				conn.rollback();
				throw new SQLException(ex) ;	
			} catch(Exception e) {
				throw new SQLException(e);				
			}										
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, null);
		}
	}

	/**
	 * Returns column 1 of the first row of SQL_OBTENER_GRP_ID_AUTO for the name, or -1 when there
	 * is no row. altaDeRelaciones relies on that sentinel.
	 */
	public static int obtenerAutoIdGrupo(Connection conn, String pNomGrupo) throws SQLException{
		String sql = null;
		int intAutoId = -1;
		PreparedStatement pst = null ;
		ResultSet rst = null;	
		
		try {
			sql =  SQL.SQL_OBTENER_GRP_ID_AUTO;			
			pst = conn.prepareStatement(sql) ;
			pst.setString(1, pNomGrupo);
			rst = pst.executeQuery();
			if (rst.next()) {
				intAutoId = rst.getInt(1);
			}
			return intAutoId;
		} catch (Exception ex) {
			throw new SQLException(ex) ;
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
	/**
	 * Inserts one log row from four strings, then commits the whole connection. Any other
	 * uncommitted work pending on conn is committed along with it.
	 */
	public static void grabarLogBatch(Connection conn, String pClase, String pTipo, String pFuente, String pDescripcion) throws SQLException{
		String sql = null;
		PreparedStatement pst = null ;
		
		try {
			sql =  SQL.SQL_INSERT_LOG_RRHH;		
			pst = conn.prepareStatement(sql);
			
			pst.setString(1, pClase);
			pst.setString(2, pTipo);				
			pst.setString(3, pFuente);
			pst.setString(4, pDescripcion);
			pst.execute();
			conn.commit();
		} catch (Exception ex) {
			throw new SQLException(ex);			
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, null);
		}	
	}
	
	/**
	 * Binds the group name first and the login second. Any row means membership. Errors surface as
	 * BusClassException rather than SQLException.
	 */
	public boolean usuarioPerteneceAGrupo(Connection conn, String pNomGrupo, String pLogin) throws BusClassException {
		String sql = null;						
		boolean blnPertenece = false;
		PreparedStatement pst = null ;
		ResultSet rst = null;		
		try{
			sql =  SQL.SQL_USUARIO_PERTENECE_A_GRUPO;
			pst = conn.prepareStatement(sql) ;
			pst.setString(1, pNomGrupo);
			pst.setString(2, pLogin);
			rst = pst.executeQuery();
			if (rst.next()) {
				blnPertenece = true;
			}
			return blnPertenece;
		} catch (Exception ex){
			throw new BusClassException(ex) ;
		} finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
	/**
	 * Metodo que devuelve las oficinas a las que pertenece el usuario 
	 * @param aac Objeto de APIA
	 * @param usuario Usuario a consultar
	 * @return Collección de Grupo con las oficinas a las que pertenece el usuario
	 * @throws BusClassException
	 */
	public ArrayList<Group> obtenerOficinasDelUsuario(ApiaAbstractClass aac,User usuario,int envId)  throws BusClassException {

		// Keeps the user's groups, in getGroups order, for which
		// Util.noPerteneceGrupoAEstructuraJerarquica returns false.
		ArrayList<Group>		arregloGrupo 		= new ArrayList<Group>();		 			
		Collection<Group>	arregloAuxGrupo		= new ArrayList<Group>();					
		
		arregloAuxGrupo = usuario.getGroups();

		Iterator<Group>	iterAuxGroup		= arregloAuxGrupo.iterator();
		
		Util oUtil = new Util();
		Group aux = null;
		while (iterAuxGroup.hasNext()) {
			aux = iterAuxGroup.next();
			// The helper's name is a negation, so the leading ! keeps exactly the groups that do
			// belong to the hierarchy.
			if (!oUtil.noPerteneceGrupoAEstructuraJerarquica(aac, aux)) {
				arregloGrupo.add(aux);
			}
		}

		return arregloGrupo;

	}


	 public boolean esUsuarioAdministradorNivelUno(ApiaAbstractClass aac, String loginUsr)
	    throws BusClassException
	  {
	    // Level-one admin means membership in a group named VIRTUAL_ADMINISTRAR_UOS, compared
	    // without regard to case. A null group collection, a null group or a null name all count
	    // as no match.
	    User usuario = aac.getUser(loginUsr);
	    Collection gruposUsuario = usuario.getGroups();
	    boolean esAdmNivelUno = false;
	    Group groupIter = null;
	    if (gruposUsuario != null)
	    {
	      Iterator iterGruposUsuario = gruposUsuario.iterator();
	      // The loop stops at the first matching group.
	      while ((iterGruposUsuario != null) && (iterGruposUsuario.hasNext()) && (!(esAdmNivelUno)))
	      {
	        groupIter = (Group)iterGruposUsuario.next();
	        if ((groupIter != null) && (groupIter.getName() != null) && (groupIter.getName().equalsIgnoreCase("VIRTUAL_ADMINISTRAR_UOS")))
	        {
	          esAdmNivelUno = true;
	        }
	      }
	    }
	    return esAdmNivelUno;
	  }
	  
	  /**
	   * Devuelve la o las áreas donde el usuario tiene UOs.
	   * @param aac
	   * @param loginUsr
	   * @return
	   * @throws BusClassException
	   */
	  public ArrayList<Group> obtenerAreasDeUsuario(ApiaAbstractClass aac, String loginUsr)
	    throws BusClassException
	  {
		  // For each of the user's groups in the hierarchy, it finds the dependency by office name
		  // and then the area from that dependency and office. The resolved area is appended, so
		  // two offices under one area add that area twice.
		  User usuario = aac.getUser(loginUsr);
		  Collection gruposUsuario = usuario.getGroups();
		  ArrayList<Group> areasDelUsuario = new ArrayList<Group>();
		  Group groupIter = null;
		  Util oUtil = new Util();
		  if (gruposUsuario != null)
		  {
		    Iterator iterGruposUsuario = gruposUsuario.iterator();
		    while ((iterGruposUsuario != null) && (iterGruposUsuario.hasNext()))
		    {
		      groupIter = (Group)iterGruposUsuario.next();
		      if (!oUtil.noPerteneceGrupoAEstructuraJerarquica(aac, groupIter)) {
		        Group grpDep = oUtil.getDependenciaByOficina(aac, groupIter.getName());
		        Group grpArea = null;
		        if (grpDep != null) {
		          grpArea = oUtil.getAreaByOficina(aac, grpDep, groupIter);
		        }
		        if ((grpDep != null) && (grpArea != null)) {
		          areasDelUsuario.add(grpArea);
		        } else {
		        	// If a single office has no dependency or no area, the whole call fails with
		        	// the message stored under MSG_ERROR_OBT_AREA_OFICINAS_USUARIO, and no partial
		        	// list is returned.
		        	throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_OBT_AREA_OFICINAS_USUARIO", aac));
		        }
		      }
		    }
		  }
		  return areasDelUsuario;
	  }
	  
	  /**
	   * Determina si el usuario tiene en alguna de sus oficinas la area dada.
	   * @param aac
	   * @param loginUsr
	   * @param nameArea
	   * @return
	   * @throws BusClassException
	   */
	  public boolean perteneceAreaAAreasDeUsuario(ApiaAbstractClass aac, String loginUsr, String nameArea)
		throws BusClassException {
		  // Caches the area list in the user variable AREAS_USUARIO_ACTUAL the first time it runs.
		  // Later calls reuse that list whatever loginUsr they pass, because the cache key does
		  // not include the login.
		  ArrayList<Group> areasDelUsuario = null;
		  if (aac.getUserVariable("AREAS_USUARIO_ACTUAL") != null) {
			  areasDelUsuario = (ArrayList) aac.getUserVariable("AREAS_USUARIO_ACTUAL");
		  } else {
			  areasDelUsuario = obtenerAreasDeUsuario(aac, loginUsr);		  
			  aac.setUserVariable("AREAS_USUARIO_ACTUAL", areasDelUsuario);
		  }
		  boolean pertenece = false;
		  Group areaIter = null;		  
		  // Scans the areas until one name equals nameArea, ignoring case. Null entries and null
		  // names are skipped.
		  for (int i = 0; (!pertenece) && (areasDelUsuario != null) && (i < areasDelUsuario.size()); i++) {
		    areaIter = areasDelUsuario.get(i);
		    if ((areaIter != null) && (areaIter.getName() != null) && (areaIter.getName().equalsIgnoreCase(nameArea))) {
		      pertenece = true;
		    }
		  }	    		
		  return pertenece;
	  }
	  
	  /** 
	   * Devuelve true si el usuario es administrador de nivel 2, false en otro caso.
	   * 
	   * @param loginUsr Login del posible usuario administrador de nivel 2
	   * @return
	   * @throws BusClassException
	   */
	  public boolean esUsuarioAdministradorNivelDos(ApiaAbstractClass aac, String loginUsr)
	    throws BusClassException
	  {
	    // Level-two admin means the login appears among the values of UO_ADMINS_STR on the UO
	    // entity. This comparison is case-sensitive, unlike the level-one check.
	    User usuario = aac.getUser(loginUsr);
	    boolean esAdmNivelDos = false;

	    Entity entUO = getEntityUO(aac.getCurrentEntity(), aac);
	    Attribute adminsUO = entUO.getAttribute("UO_ADMINS_STR");
	    for (int i = 0; (!esAdmNivelDos) && (i < adminsUO.getValues().size()); i++) {
	      if (usuario.getLogin().equals(adminsUO.getValue(i))) {
	        esAdmNivelDos = true;
	      }
	    }

	    return esAdmNivelDos;
	  }
	  
	/**
	  * Metodo que devuelve las UOs a las que pertenece el usuario 
	 * @param aac Objeto de APIA
	 * @param usuario Usuario a consultar
	 * @return Collecion de Grupo con UOs a las que pertenece el usuario
	 * @throws BusClassException
	 */	  
	public ArrayList<Group> obtenerUOsDelUsuario(ApiaAbstractClass aac,User usuario,int envId)  throws BusClassException {

		// UO_ADMINS_STR and UO_NOMBRES_STR are read as parallel lists: name i is the UO
		// administered by login i. For example, with admins [u1, u2, u1] and names [UO1, UO2,
		// UO3], user u1 gets groups UO1 and UO3, before the hierarchy filter.
		ArrayList<Group>		arregloGrupo 		= new ArrayList<Group>();		 			
		Collection<Group>	arregloAuxGrupo	= new ArrayList<Group>();					
		
		Entity entUO = getEntityUO(aac.getCurrentEntity(), aac);
		Attribute adminsUO = entUO.getAttribute("UO_ADMINS_STR");
		Attribute nomsUO = entUO.getAttribute("UO_NOMBRES_STR");
		
		// If the UO entity has no admin values at all, the method throws instead of returning an
		// empty list.
		if (adminsUO.getValues() != null && !adminsUO.getValues().isEmpty()) {
			for (int i = 0; i < adminsUO.getValues().size(); i++) {
				if (usuario.getLogin().equals(adminsUO.getValue(i)))
					if (nomsUO != null && !nomsUO.equals("")) {
						LogDocumentum.debug(nomsUO.getValueAsString(i));
						// Each matching name is looked up as a platform group. The groups are then
						// kept only if they belong to the hierarchy, as in
						// obtenerOficinasDelUsuario.
						arregloAuxGrupo.add(aac.getGroup(nomsUO.getValueAsString(i)));
					}
			}
		} else {
			throw new BusClassException("No hay ningún usuario administrador de segundo nivel asociado a una Unidad Organizacional.");
		}
		Iterator<Group>	iterAuxGroup	= arregloAuxGrupo.iterator();
		Util oUtil = new Util();
		Group aux = null;
		while (iterAuxGroup.hasNext()) {
			aux = iterAuxGroup.next();
			if (!oUtil.noPerteneceGrupoAEstructuraJerarquica(aac, aux)) {
				arregloGrupo.add(aux);
			}
		}
		return arregloGrupo;
	}

	/**
	 * Utilizado de manera interna, devuelve la instancia de UO correcta
	 * @param entityActual
	 * @param aac
	 * @return
	 * @throws BusClassException
	 */
	public Entity getEntityUO(Entity entityActual, ApiaAbstractClass aac) throws BusClassException {
		// Uses the UO entity that Util finds, and creates a new MANT_UNIDADES_ORGANIZACIONALES
		// entity only when none is found. Any failure is wrapped in BusClassException.
		try {
			Entity entityUO = null;
			entityUO = new Util().getEntityUO(aac);
			if (entityUO == null) entityUO = aac.createEntity("MANT_UNIDADES_ORGANIZACIONALES");
			return entityUO;
		} catch (Exception e) {
			throw new BusClassException(e);
		}
	}
	
	/**
	 * Utilizado de manera interna, devuelve la instancia de ND correcta
	 * @param entityActual
	 * @param aac
	 * @return
	 * @throws BusClassException
	 */
	private Entity getEntityND(Entity entityActual, ApiaAbstractClass aac) throws BusClassException {
		// Resolves the current user's dependency, then the distribution-node entity for that
		// dependency's name. When none exists, it creates MANT_NODO_DISTRIBUCION with
		// ND_DEPENDENCIA_STR already set.
		try {
			Entity entityND = null;
			Group grp = new Util().getDependencia(aac, aac.getCurrentUser().getLogin());
			// This exception is thrown inside the try, so the catch below wraps it in a second
			// BusClassException. The message contains HTML bold tags around the user's name.
			if (grp == null) throw new BusClassException("El usuario <B>"+aac.getCurrentUser().getName()+"</B> no pertenece a ninguna Oficina del sistema, por lo cual no puede administrar ninguna Unidad Organizacional.");
			entityND = new Util().getEntityND(aac, grp.getName());
			if (entityND == null) {
				entityND = aac.createEntity("MANT_NODO_DISTRIBUCION");
				entityND.getAttribute("ND_DEPENDENCIA_STR").setValue(grp.getName());
			}
			return entityND;
		} catch (Exception e) {
			throw new BusClassException(e);
		}
	}
	
	/**
	  * Metodo recursivo que devuelve las oficinas dependientes a la oficina "oficinaMadre" proporcionada. 
	  * Se consideran oficinas dependientes a todas aquellas oficinas que esten definidas en el Organigrama 
	  * como hijas de la oficina "oficinaMadre" 
	 * @param aac Objeto de APIA
	 * @param oficinaMadre Oficina a consultar
	 * @return Collección de Grupo con todas las oficinas que dependen jerarquicamente de la oficina "oficinaMadre"
	 * @throws BusClassException
	 */
	
	public ArrayList<Group> obtenerOficinasDependientes(ApiaAbstractClass  aac, Group oficinaMadre,int envId)  throws BusClassException {
		
		// Walks the tree depth-first and lists each office before its descendants. For example, if
		// A has children [B, C] and B has child D, the result is A, B, D, C. A null oficinaMadre
		// gives an empty list. There is no visited set, so the child relation must contain no
		// cycles.
		ArrayList<Group> arregloGrupo					= new ArrayList<Group>();
		ArrayList<Group> arregloAuxGrupo 			= null;
		
		if (oficinaMadre != null) {
			arregloGrupo.add(oficinaMadre);
			// The cast requires getChild to return an ArrayList; any other Collection raises
			// ClassCastException.
			arregloAuxGrupo = (ArrayList<Group>)oficinaMadre.getChild();
			if(arregloAuxGrupo != null) {
				for (int i = 0; i < arregloAuxGrupo.size(); i++) {
					arregloGrupo.addAll(obtenerOficinasDependientes(aac, arregloAuxGrupo.get(i), envId));
				}
			} else {
				return arregloGrupo;
			}
		}
		return arregloGrupo;		
	}
	
	/**
	 * Metodo que devuelve los usuarios que pertenecen a las oficinas recibidas por parametro
	 * @param aac Objeto de APIA
	 * @param listaOficinas Listado de oficinas
	 * @return Listado de Usuarios que pertenecen a las Oficinas
	 * @throws BusClassException
	 */
	
	public ArrayList<User>obtenerUsuariosDeOficina(ApiaAbstractClass aac,ArrayList<Group> listaOficinas,int envId) throws BusClassException {
		
		// Joins the users of every office, keeping only the first user seen for each login, in
		// office order. A null list or a null user list in an office is skipped.
		ArrayList<User> listaUsuarios = new ArrayList<User>();		
		ArrayList<User> arregloAuxUsuarios = null;
		User usuarioAux = null;
		
		for(int i = 0; listaOficinas!=null && i< listaOficinas.size(); i++){
			// getUsers must return an ArrayList for this cast to succeed.
			arregloAuxUsuarios = (ArrayList<User>)listaOficinas.get(i).getUsers();

			for(int j = 0; arregloAuxUsuarios!=null && j < arregloAuxUsuarios.size(); j ++){				
				usuarioAux = arregloAuxUsuarios.get(j);
				if(!contieneListaUsuario(listaUsuarios, usuarioAux))
					listaUsuarios.add(usuarioAux);
			}
		} 
		
		return listaUsuarios;
		
	}

	/**
	 * Linear search that compares logins with equals, so the match is case-sensitive.
	 */
	private boolean contieneListaUsuario(ArrayList<User> listaUsuarios, User usuario)
	throws BusClassException {
		boolean contiene = false;
		User usrAux = null;
		for (int k = 0; !contiene && k < listaUsuarios.size(); k++) {
			usrAux = listaUsuarios.get(k);
			if (usrAux.getLogin().equals(usuario.getLogin())) {
				contiene = true;
			}
		}		
		return contiene;
	}

	
	/**
	 * Verifica si el usuario dado, tiene una administración des-centralizada.
	 * @param conn
	 * @param usrLogin
	 * @return
	 * @throws BusClassException
	 */
	public boolean existeUsuarioEnAdministracionDescentralizada(Connection conn, Integer envId, String usrLogin) throws BusClassException {		
		// The environment id is bound twice, at positions 2 and 3. A null envId fails on unboxing,
		// and the failure is reported as BusClassException.
		String sql = null;						
		boolean blnPertenece = false;
		PreparedStatement pst = null ;
		ResultSet rst = null;		
		try{
			sql =  SQL.SQL_USUARIO_EXISTE_EN_ADMINISTRACION_DESCENTRALIZADA;
			pst = conn.prepareStatement(sql);
			pst.setString(1, usrLogin);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			rst = pst.executeQuery();
			if (rst.next()) {
				blnPertenece = true;
			}
			return blnPertenece;
		} catch (Exception ex){
			throw new BusClassException(ex) ;
		} finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
	/**
	 * Runs the same query as the existence check and loads the ADMINISTRACION_DESCENTRALIZADA
	 * entity named by the first row's prefix and number columns. It returns null when there is no
	 * row, so the query must keep returning those two columns.
	 */
	public Entity obtenerInstanciaAdmDescentralizadaUsuario(ApiaAbstractClass aac, Connection conn, Integer envId, String usrLogin) throws BusClassException {		
		String sql = null;						
		Entity entidad = null;
		PreparedStatement pst = null ;
		ResultSet rst = null;		
		try{
			sql =  SQL.SQL_USUARIO_EXISTE_EN_ADMINISTRACION_DESCENTRALIZADA;
			pst = conn.prepareStatement(sql);
			pst.setString(1, usrLogin);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			rst = pst.executeQuery();
			if (rst.next()) {
				entidad = aac.getEntity("ADMINISTRACION_DESCENTRALIZADA", rst.getString("BUS_ENT_INST_NAME_PRE"), rst.getInt("BUS_ENT_INST_NAME_NUM"), null);
			}
			return entidad;
		} catch (Exception ex){
			throw new BusClassException(ex) ;
		} finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
	
	/**
	 * Uses the platform's current connection and environment id, bound twice. It returns null when
	 * there is no row. An SQL NULL in the number column comes back as 0.0, because that is what
	 * getDouble returns.
	 */
	public Double obtenerInstanciaPermiso(ApiaAbstractClass aac, String nombrePermiso) throws BusClassException {		
		String sql = null;						
		Double instEntidad = null;
		PreparedStatement pst = null ;
		ResultSet rst = null;		
		try{
			sql =  SQL.SQL_OBTENER_INSTANCIA_ROL_PERMISO;
			pst = aac.getCurrentConnection().prepareStatement(sql);
			pst.setString(1, nombrePermiso);
			pst.setInt(2, aac.getCurrentEnvironmentId());
			pst.setInt(3, aac.getCurrentEnvironmentId());
			rst = pst.executeQuery();
			if (rst.next()) {
				instEntidad = rst.getDouble("BUS_ENT_INST_NAME_NUM");
			}
			return instEntidad;
		} catch (Exception ex){
			throw new BusClassException(ex) ;
		} finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
	/**
	 * Looks up the user's photo, binding the environment at positions 1, 2, 4 and 5 and the user
	 * at 3. With a row, it writes the bytes to a file named doc_name under TMP_FILE_STORAGE and
	 * returns that path. Without a row, it returns the path of NoPicture.gif under APP_PATH and
	 * writes nothing.
	 */
	public String getFileFoto(String usr, int envId) throws Exception {
		DBConnection dbConn = null;
		Connection conn = null;
		String sql = SQL.SQL_OBTENER_FOTO_USUARIO_ADM_DESCENTRALIZADA;
		PreparedStatement pst = null;
		ResultSet rst = null;
		FileOutputStream fos = null;
		String pathname = "";
		
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			pst = conn.prepareStatement(sql);
			pst.setInt(1, envId);
			pst.setInt(2, envId);
			pst.setString(3, usr);
			pst.setInt(4, envId);
			pst.setInt(5, envId);
			rst = pst.executeQuery();
			String path = Parameters.TMP_FILE_STORAGE+"/";
			if (rst.next()) {
				pathname = path+rst.getString("doc_name");
				File file = new File(pathname);
				// The target is checked before the output stream is opened, so a doc_name that
				// resolves outside the folder fails with IOException before any file is created.
				verificarArchivoEnCarpeta(new File(path), file);
				fos = new FileOutputStream(file);
				if (ApiaParameters.Database.isEngineOracle()){
					Blob bin = rst.getBlob("doc_data");
					InputStream inStream = bin.getBinaryStream();
					try {
						// The buffer is sized to the whole blob, and the loop writes each chunk
						// read until end of stream. A zero-length blob skips the loop and leaves
						// an empty file.
						int size = (int) bin.length();
						byte[] buffer = new byte[size];
						int length = -1;
						while (size > 0 && (length = inStream.read(buffer)) != -1) {
							fos.write(buffer, 0, length);
						}
					} finally {
						inStream.close();
					}
					// Returning here still runs the finally block, so the file is closed before
					// the caller gets the path.
					return pathname;
				} else {
					// The non-Oracle branch reads the column as one byte array and writes it in a
					// single call.
					byte[] buffer = rst.getBytes("doc_data");
					fos.write(buffer, 0, buffer.length);
				}
			} else {
				pathname = Parameters.APP_PATH + "/images/fotos/" + "NoPicture.gif";
			}
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			// Cleanup runs in this order: the platform connection, then the statement, result set
			// and derived connection, then the file stream, whose close errors are only logged.
			if (dbConn != null) dbConn.close();
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			if (fos!=null)
			{
				try { fos.close(); } catch (IOException e) {
					LogDocumentum.error(e.getMessage(), e);
				}
			}
		}
		return pathname;
	}
	
	/**
	 * Same lookup as getFileFoto, but it writes into APP_PATH/usrPictures/ and returns only the
	 * file name, not the full path. When there is no row it returns an empty string.
	 */
	public String getFileFoto2(String usr, int envId) throws Exception {
		DBConnection dbConn = null;
		Connection conn = null;
		String sql = SQL.SQL_OBTENER_FOTO_USUARIO_ADM_DESCENTRALIZADA;
		PreparedStatement pst = null;
		ResultSet rst = null;
		FileOutputStream fos = null;
		String pathname = "";
		String name = "";
		String pathTempFotos = Parameters.APP_PATH+"/usrPictures/"; 
		File dirTempFotos = new File(pathTempFotos);
		
		if (!dirTempFotos.exists()) {
			// mkdir creates only the last directory level, and its result is not checked.
			dirTempFotos.mkdir();
		}
		
		
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			pst = conn.prepareStatement(sql);
			pst.setInt(1, envId);
			pst.setInt(2, envId);
			pst.setString(3, usr);
			pst.setInt(4, envId);
			pst.setInt(5, envId);
			rst = pst.executeQuery();
			
			
			if (rst.next()) {
				// A random UUID is prepended with no separator, so repeated calls for the same
				// doc_name never overwrite each other's files. For example, foto.png becomes the
				// UUID text immediately followed by foto.png.
				name = UUID.randomUUID()+rst.getString("doc_name");				
				pathname = pathTempFotos+name;
				File file = new File(pathname);
				verificarArchivoEnCarpeta(dirTempFotos, file);
				fos = new FileOutputStream(file);
				if (ApiaParameters.Database.isEngineOracle()){
					Blob bin = rst.getBlob("doc_data");
					InputStream inStream = bin.getBinaryStream();
					try {
						int size = (int) bin.length();
						byte[] buffer = new byte[size];
						int length = -1;
						while (size > 0 && (length = inStream.read(buffer)) != -1) {
							fos.write(buffer, 0, length);
						}
					} finally {
						inStream.close();
					}
					return name;
				} else {
					byte[] buffer = rst.getBytes("doc_data");
					fos.write(buffer, 0, buffer.length);
				}
			} 
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			if (dbConn != null) dbConn.close();
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			if (fos!=null)
			{
				try { fos.close(); } catch (IOException e) {
					LogDocumentum.error(e.getMessage(), e);
				}
			}
		}
		return name;
	}
	
	/**
	 * Rejects any file whose canonical path is not inside the canonical folder. The trailing
	 * separator matters: without it, /tmp/fotos2/x would pass for the base /tmp/fotos.
	 */
	private static void verificarArchivoEnCarpeta(File carpeta, File archivo) throws IOException {
		String base = carpeta.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		if (!archivo.getCanonicalPath().startsWith(base)) {
			throw new IOException("Nombre de archivo no válido: " + archivo.getName());
		}
	}
	
	/**
	 * Runs the same photo query but only returns doc_name, or an empty string when there is no
	 * row. Errors from closing the platform connection are ignored, and other failures become
	 * BusClassException.
	 */
	public String getNameFileFoto(String usr, int envId) throws BusClassException {
		DBConnection dbConn = null;
		Connection conn = null;
		String sql = SQL.SQL_OBTENER_FOTO_USUARIO_ADM_DESCENTRALIZADA;
		PreparedStatement pst = null;
		ResultSet rst = null;
		FileOutputStream fos = null;
		String pathname = "";
	
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			pst = conn.prepareStatement(sql);
			pst.setInt(1, envId);
			pst.setInt(2, envId);
			pst.setString(3, usr);
			pst.setInt(4, envId);
			pst.setInt(5, envId);
			rst = pst.executeQuery();

			if (rst.next()) {
				
				
				pathname = rst.getString("doc_name");
				
			} 
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			if (dbConn != null) {
				try { dbConn.close(); } catch (Exception e) {}
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			if (fos!=null)
			{
				try { fos.close(); } catch (IOException e) {
					LogDocumentum.error(e.getMessage(), e);
				}
			}
		}
		return pathname;
	}
	

	
}
