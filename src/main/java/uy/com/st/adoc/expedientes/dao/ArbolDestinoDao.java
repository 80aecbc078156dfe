package uy.com.st.adoc.expedientes.dao;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.dataAccess.DBManagerUtil;
import com.rc.retroweaver.runtime.Collections;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeMap;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.domain.Usr;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.util.Functions;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;
import uy.com.st.documentum.pge.artee.ObtenerDirectorioOrganismos;
import uy.com.st.documentum.pge.artee.ObtenerMesasOrganismos;
import uy.com.st.documentum.pge.artee.vos.MesaOrganismosVo;
import uy.com.st.documentum.pge.artee.vos.OrganismoVo;

/**
 * Data access for destination trees, work groups, external organisms, entry desks and users.
 * Methods that receive a Connection pass only their statement and result to closeRecursos, so the
 * connection stays with the caller. Methods without one open an Apia connection and close it in
 * finally.
 */
public class ArbolDestinoDao {

	/**
	 * Compara nodos por su descripci&oacute;n de pool, sin distinguir may&uacute;sculas <br>
	 * *lo utiliza el m&eacute;todo<code>ordenarArregoNodosOrganismoExternoArterr</code>
	 */
	public class CustomNodoComparator implements Comparator<Nodo> {
		/**
		 * Dados dos nodos, compara sus descripciones de pool
		 * 
		 * @param o1 - nodo 1
		 * @param o2 - nodo 2
		 * @return: <br>
		 *          * negativo si la description o1 es menor que el de o2 <br>
		 *          * positivo si el de o1 es mayor <br>
		 *          * 0 si ambos son iguales o alguna descripci&oacute;n es nula
		 */
		@Override
		public int compare(Nodo o1, Nodo o2) {
			// Descriptions are upper-cased before comparing, so "abc" and "ABC" give 0.
			if (o1.getPoolDesc() != null && o2.getPoolDesc() != null)
				return o1.getPoolDesc().toUpperCase().compareTo(o2.getPoolDesc().toUpperCase());
			else
				return 0;
		}
	}

	/**
	 * Obtiene el &aacute;rbol de destinos de grupos de trabajo.
	 * @param conn  - conexi&oacute;n
	 * @param envId - environment ID
	 * @return ArrayList&lt;Nodo&gt;
	 * @throws BusClassException
	 */
	public ArrayList<Nodo> getArbolDestinoGT(Connection conn, int envId) throws BusClassException {
		String sql = SQL.com_st_apia_expedientes_conf_sql_arbol_destino_grupo_trabajo;
		PreparedStatement psr = null;
		ResultSet result = null;
		ArrayList<Nodo> listaGT = new ArrayList<Nodo>();

		try {
			psr = conn.prepareStatement(sql);
			// envId is bound to each of the three placeholders, so the query text must keep
			// exactly that count.
			psr.setInt(1, envId);
			psr.setInt(2, envId);
			psr.setInt(3, envId);
			result = psr.executeQuery();
			while (result.next()) {
				Nodo nodo = new Nodo();
				nodo.setPoolId(result.getInt("POOL_ID_AUTO"));
				nodo.setPoolIdFather(result.getInt("POOL_ID_FATHER"));
				nodo.setPoolName(result.getString("POOL_NAME"));
				nodo.setPoolDesc(result.getString("POOL_DESC"));
				nodo.setPoolTipo(result.getString("POOL_TYPE"));
				listaGT.add(nodo);
			}
			return listaGT;
		} catch (SQLException e) {
			// Only SQLException is converted, to BusClassException; this is the one tree method
			// that does not rethrow as SQLException.
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
	}

	/**
	 * Obtiene el &aacute;rbol de la estructura jer&aacute;rquica interna.
	 * @param conn  - conexi&oacute;n
	 * @param envId - environment ID
	 * @return ArrayList&lt;Nodo&gt;
	 * @throws Exception
	 */
	public ArrayList<Nodo> getArbolDestinoMultiple(Connection conn, int envId) throws Exception {
		PreparedStatement psr = null;
		ResultSet result = null;

		try {
			String sql = SQL.com_st_apia_expedientes_conf_sql_arbol_estructura_jerarquica_interna;
			ArrayList<Nodo> arrNodo = new ArrayList<Nodo>();

			psr = conn.prepareStatement(sql);
			// This method, getArbolDestinoMultipleTotal and getArbolDestino run the same query,
			// with envId bound to all four placeholders.
			psr.setInt(1, envId);
			psr.setInt(2, envId);
			psr.setInt(3, envId);
			psr.setInt(4, envId);
			result = psr.executeQuery();
			while (result.next()) {
				Nodo nodo = new Nodo();
				nodo.setPoolId(result.getInt("POOL_ID_AUTO"));
				nodo.setPoolIdFather(result.getInt("POOL_ID_FATHER"));
				nodo.setPoolName(result.getString("POOL_NAME"));
				nodo.setPoolDesc(result.getString("POOL_DESC"));
				nodo.setPoolTipo(result.getString("POOL_TYPE"));
				arrNodo.add(nodo);
			}
			return arrNodo;
		} catch (Exception e) {
			// Every exception, runtime ones included, is rethrown wrapped in SQLException.
			throw new SQLException(e);
		} finally {
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
	}

	/**
	 * Obtiene el &aacute;rbol completo de la estructura jer&aacute;rquica interna.
	 * @param conn  - conexi&oacute;n
	 * @param envId - environment ID
	 * @return ArrayList&lt;Nodo&gt;
	 * @throws Exception
	 */
	public ArrayList<Nodo> getArbolDestinoMultipleTotal(Connection conn, int envId) throws Exception {
		PreparedStatement psr = null;
		ResultSet result = null;

		try {
			String sql = SQL.com_st_apia_expedientes_conf_sql_arbol_estructura_jerarquica_interna;
			ArrayList<Nodo> arrNodo = new ArrayList<Nodo>();

			psr = conn.prepareStatement(sql);
			psr.setInt(1, envId);
			psr.setInt(2, envId);
			psr.setInt(3, envId);
			psr.setInt(4, envId);
			result = psr.executeQuery();
			while (result.next()) {
				Nodo nodo = new Nodo();
				nodo.setPoolId(result.getInt("POOL_ID_AUTO"));
				nodo.setPoolIdFather(result.getInt("POOL_ID_FATHER"));
				nodo.setPoolName(result.getString("POOL_NAME"));
				nodo.setPoolDesc(result.getString("POOL_DESC"));
				nodo.setPoolTipo(result.getString("POOL_TYPE"));
				arrNodo.add(nodo);
			}
			return arrNodo;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
	}

	/**
	 * Obtiene el &aacute;rbol de destinos.
	 * 
	 * @param conn  -conexi&oacute;n
	 * @param envId - environment ID
	 * @return ArrayList&lt;Nodo&gt;
	 * @throws Exception
	 */
	public ArrayList<Nodo> getArbolDestino(Connection conn, int envId) throws Exception {
		PreparedStatement psr = null;
		ResultSet result = null;

		try {
			String sql = SQL.com_st_apia_expedientes_conf_sql_arbol_estructura_jerarquica_interna;
			ArrayList<Nodo> arrNodo = new ArrayList<Nodo>();

			psr = conn.prepareStatement(sql);
			psr.setInt(1, envId);
			psr.setInt(2, envId);
			psr.setInt(3, envId);
			psr.setInt(4, envId);
			result = psr.executeQuery();
			while (result.next()) {
				Nodo nodo = new Nodo();
				nodo.setPoolId(result.getInt("POOL_ID_AUTO"));
				nodo.setPoolIdFather(result.getInt("POOL_ID_FATHER"));
				nodo.setPoolName(result.getString("POOL_NAME"));
				nodo.setPoolDesc(result.getString("POOL_DESC"));
				nodo.setPoolTipo(result.getString("POOL_TYPE"));
				arrNodo.add(nodo);
			}
			return arrNodo;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
	}

	/**
	 * Obtiene del poolID el el &aacute;rbol HTML de destinos.
	 * 
	 * @param conn   - conexi&oacute;n
	 * @param envId  - environment ID
	 * @param poolId - pool ID
	 * @return HTML del &aacute;rbol
	 * @throws Exception
	 */
	public String getArbolDestinoDesdeNodoHTML(Connection conn, int envId, int poolId) throws Exception {
		PreparedStatement psr = null;
		ResultSet result = null;
		Helper h = new Helper();
		Boolean chequearArea = false;
		StringBuffer sb = new StringBuffer("");
		try {
			String sql = SQL.SQL_OBTENER_DATOS_EN_ESTRUCTURA_JERARQUICA_POR_POOL_ID;
			psr = conn.prepareStatement(sql);
			psr.setInt(1, envId);
			psr.setInt(2, poolId);
			result = psr.executeQuery();
			ArrayList<Nodo> descendientes = null;
			while (result.next()) {
				Nodo nodo = new Nodo();
				nodo.setPoolId(result.getInt("POOL_ID_AUTO"));
				nodo.setPoolIdFather(result.getInt("POOL_ID_FATHER"));
				nodo.setPoolName(result.getString("POOL_NAME"));
				nodo.setPoolDesc(result.getString("POOL_DESC"));
				// The subtree is looked up from the requested poolId. When poolId has no row the
				// method returns an empty string.
				descendientes = this.getHijosArbolDestinoDesdeNodo(conn, envId, poolId);
				if (descendientes != null && descendientes.size() > 0) {
					nodo.setPoolTipo("C");
				} else {
					nodo.setPoolTipo("F");
				}
				sb.append(h.escribirNodoMultiple(nodo, chequearArea));
				// Only a "C" node opens a nested <UL> holding its children's markup. An "F" leaf
				// is written alone.
				if (nodo.getPoolTipo().equalsIgnoreCase("C")) {
					sb.append("<UL>\n");
					sb.append(getHijosArbolDestinoDesdeNodoHTML(conn, envId, poolId));
					sb.append("</UL>\n");
				}
			}
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
		return sb.toString();
	}

	/**
	 * Obtener el &aacute;rbol de destinos HTML de los pool hijos de un poolID.
	 * 
	 * @param conn   - conexi&oacute;n
	 * @param envId  - environment ID
	 * @param poolId - ID del pool
	 * @return HTML del &aacute;rbol
	 * @throws Exception
	 */
	public String getHijosArbolDestinoDesdeNodoHTML(Connection conn, int envId, int poolId) throws Exception {
		PreparedStatement psr = null;
		ResultSet result = null;
		Helper h = new Helper();
		Boolean chequearArea = false;
		StringBuffer sb = new StringBuffer("");
		try {
			String sql = SQL.SQL_OBTENER_HIJOS_EN_ESTRUCTURA_JERARQUICA_POR_POOL_ID;
			ArrayList<Nodo> descendientes = null;
			psr = conn.prepareStatement(sql);
			psr.setInt(1, envId);
			psr.setInt(2, poolId);
			result = psr.executeQuery();
			while (result.next()) {
				Nodo nodo = new Nodo();
				nodo.setPoolId(result.getInt("POOL_ID_AUTO"));
				nodo.setPoolIdFather(result.getInt("POOL_ID_FATHER"));
				nodo.setPoolName(result.getString("POOL_NAME"));
				nodo.setPoolDesc(result.getString("POOL_DESC"));
				descendientes = this.getHijosArbolDestinoDesdeNodo(conn, envId, result.getInt("POOL_ID_AUTO"));
				if (descendientes != null && descendientes.size() > 0) {
					nodo.setPoolTipo("C");
				} else {
					nodo.setPoolTipo("F");
				}
				sb.append(h.escribirNodoMultiple(nodo, chequearArea));
				// Same rule as the root: children markup is nested inside <UL> only for "C" nodes.
				if (nodo.getPoolTipo().equalsIgnoreCase("C")) {
					sb.append("<UL>\n");
					sb.append(this.getHijosArbolDestinoDesdeNodoHTML(conn, envId, result.getInt("POOL_ID_AUTO")));
					sb.append("</UL>\n");
				}
			}
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
		return sb.toString();
	}

	/**
	 * Obtiene el nodo de un poolID seguido de todos sus descendientes.
	 * @param conn   - conexi&oacute;n
	 * @param envId  - enviroment ID
	 * @param poolId - ID del pool
	 * @return ArrayList&lt;Nodo&gt;
	 * @throws Exception
	 */
	public ArrayList<Nodo> getArbolDestinoDesdeNodo(Connection conn, int envId, int poolId) throws Exception {
		PreparedStatement psr = null;
		ResultSet result = null;
		ArrayList<Nodo> arrNodo = new ArrayList<Nodo>();
		try {
			String sql = SQL.SQL_OBTENER_DATOS_EN_ESTRUCTURA_JERARQUICA_POR_POOL_ID;
			psr = conn.prepareStatement(sql);
			psr.setInt(1, envId);
			psr.setInt(2, poolId);
			result = psr.executeQuery();
			ArrayList<Nodo> descendientes = null;
			while (result.next()) {
				Nodo nodo = new Nodo();
				nodo.setPoolId(result.getInt("POOL_ID_AUTO"));
				nodo.setPoolIdFather(result.getInt("POOL_ID_FATHER"));
				nodo.setPoolName(result.getString("POOL_NAME"));
				nodo.setPoolDesc(result.getString("POOL_DESC"));

				// The subtree is looked up from the requested poolId. The result is the node
				// itself followed by all its descendants in preorder, or an empty list when no row
				// matches.
				descendientes = this.getHijosArbolDestinoDesdeNodo(conn, envId, poolId);

				if (descendientes != null && descendientes.size() > 0) {
					nodo.setPoolTipo("C");
				} else {
					nodo.setPoolTipo("F");
				}
				arrNodo.add(nodo);
				arrNodo.addAll(descendientes);
			}
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
		return arrNodo;
	}

	/**
	 * Obtiene recursivamente todos los descendientes de un poolID.
	 * @param conn   - conexi&oacute;
	 * @param envId  - environment ID
	 * @param poolId - pool ID
	 * @return ArrayList&lt;Nodo&gt;
	 * @throws Exception
	 */
	public ArrayList<Nodo> getHijosArbolDestinoDesdeNodo(Connection conn, int envId, int poolId) throws Exception {
		PreparedStatement psr = null;
		ResultSet result = null;

		ArrayList<Nodo> arrNodo = new ArrayList<Nodo>();

		try {
			String sql = SQL.SQL_OBTENER_HIJOS_EN_ESTRUCTURA_JERARQUICA_POR_POOL_ID;
			ArrayList<Nodo> descendientes = null;

			psr = conn.prepareStatement(sql);
			psr.setInt(1, envId);
			psr.setInt(2, poolId);
			result = psr.executeQuery();

			while (result.next()) {
				Nodo nodo = new Nodo();
				nodo.setPoolId(result.getInt("POOL_ID_AUTO"));
				nodo.setPoolIdFather(result.getInt("POOL_ID_FATHER"));
				nodo.setPoolName(result.getString("POOL_NAME"));
				nodo.setPoolDesc(result.getString("POOL_DESC"));

				// Recursion is depth first: each child is added and then directly followed by its
				// whole subtree, so the list is in preorder. Every level opens its own statement
				// on the shared connection while the parent's result set is still open. Father
				// links must contain no cycle, or the recursion never ends.
				descendientes = this.getHijosArbolDestinoDesdeNodo(conn, envId, result.getInt("POOL_ID_AUTO"));
				// A node is "C" when it has at least one descendant, otherwise "F".
				if (descendientes != null && descendientes.size() > 0) {
					nodo.setPoolTipo("C");
				} else {
					nodo.setPoolTipo("F");
				}
				arrNodo.add(nodo);
				arrNodo.addAll(descendientes);
			}
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
		return arrNodo;
	}

	/**
	 * Obtiene los grupos de trabajo del &aacute;rea y los globales.
	 * 
	 * @param conn          - conexi&oacute;n
	 * @param strDependencia - el dependencia ID (el valor)
	 * @param strArea       - area
	 * @param envId         - environment ID
	 * @return ArrayList&lt;Nodo&gt;
	 * @throws Exception
	 */
	public ArrayList<Nodo> getArbolDestinoGrupoTrabajo(Connection conn, String strDependencia, String strArea,
			int envId) throws Exception {
		PreparedStatement psr = null;
		ResultSet result = null;

		try {
			String sql_grupos_en_area = SQL.com_st_apia_expedientes_conf_sql_arbol_grupo_trabajo_area;
			ArrayList<Nodo> arrNodo = new ArrayList<Nodo>();

			psr = conn.prepareStatement(sql_grupos_en_area);
			// Parameter order is name pattern, dependency, area, environment.
			psr.setString(1, "VIRTUAL_GT_%");
			psr.setString(2, strDependencia);
			psr.setString(3, strArea);
			psr.setInt(4, envId);
			result = psr.executeQuery();
			while (result.next()) {
				Nodo nodo = new Nodo();
				nodo.setPoolId(result.getInt("POOL_ID_AUTO"));
				nodo.setPoolIdFather(-1);// no debe de haber padres!
				nodo.setPoolName(result.getString("POOL_NAME"));
				nodo.setPoolDesc(result.getString("POOL_DESC"));
				nodo.setPoolTipo("GT");
				arrNodo.add(nodo);
			}
			// Global groups are appended after the area groups. A group returned by both queries
			// appears twice, since nothing removes duplicates.
			String sql_grupos_global = SQL.com_st_apia_expedientes_conf_sql_arbol_grupo_trabajo_global;
			psr = conn.prepareStatement(sql_grupos_global);
			psr.setString(1, "VIRTUAL_GT_%");
			psr.setInt(2, envId);
			result = psr.executeQuery();
			while (result.next()) {
				Nodo nodo = new Nodo();
				nodo.setPoolId(result.getInt("POOL_ID_AUTO"));
				nodo.setPoolIdFather(-1);// no debe de haber padres!
				nodo.setPoolName(result.getString("POOL_NAME"));
				nodo.setPoolDesc(result.getString("POOL_DESC"));
				nodo.setPoolTipo("GT");
				arrNodo.add(nodo);
			}

			return arrNodo;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
	}

	// obtener todos los grupos de trabajo del sistema
	/**
	 * @param conn - conexi&oacute;n
	 * @return ArrayList&lt;Nodo&gt;
	 * @throws Exception
	 */
	public ArrayList<Nodo> getTodosGrupoTrabajo(Connection conn) throws Exception {
		PreparedStatement psr = null;
		ResultSet result = null;
		try {
			String sql = SQL.com_st_apia_expedientes_conf_sql_todos_grupo_trabajo;
			ArrayList<Nodo> arrNodo = new ArrayList<Nodo>();

			psr = conn.prepareStatement(sql);
			psr.setString(1, "VIRTUAL_GT_%");
			result = psr.executeQuery();
			while (result.next()) {
				Nodo nodo = new Nodo();
				nodo.setPoolId(result.getInt("POOL_ID_AUTO"));
				nodo.setPoolIdFather(-1);// no debe de haber padres!
				nodo.setPoolName(result.getString("POOL_NAME"));
				nodo.setPoolDesc(result.getString("POOL_DESC"));
				nodo.setPoolTipo("GT");
				arrNodo.add(nodo);
			}
			return arrNodo;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
	}

	/**
	 * Obtiene el &aacute;rbol de instituciones
	 * @param  conn  - conexi&oacute;n
	 * @param  envId -environment ID
	 * @return ArrayList&lt;Nodo&gt;
	 * @throws Exception
	 */
	public ArrayList<Nodo> getArbolDestinoInstituciones(Connection conn, int envId) throws Exception {
		PreparedStatement psr = null;
		ResultSet result = null;

		try {
			String sql = SQL.com_st_apia_expedientes_conf_sql_arbol_instituciones_financieras;
			ArrayList<Nodo> arrNodo = new ArrayList<Nodo>();

			psr = conn.prepareStatement(sql);
			// envId is bound to all four placeholders; the query must keep that count.
			psr.setInt(1, envId);
			psr.setInt(2, envId);
			psr.setInt(3, envId);
			psr.setInt(4, envId);
			result = psr.executeQuery();
			while (result.next()) {
				Nodo nodo = new Nodo();
				nodo.setPoolId(result.getInt("POOL_ID_AUTO"));
				nodo.setPoolIdFather(result.getInt("POOL_ID_FATHER"));
				nodo.setPoolName(result.getString("POOL_NAME"));
				nodo.setPoolDesc(result.getString("POOL_DESC"));
				nodo.setPoolTipo(result.getString("POOL_TYPE"));
				arrNodo.add(nodo);
			}
			return arrNodo;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
	}

	/**
	 * Obtiene los organismos externos.
	 * 
	 * @param conn  - conexi&oacute;n
	 * @param envId - enviroment ID
	 * @return ArrayList&lt;Nodo&gt;
	 * @throws Exception
	 */
	public ArrayList<Nodo> getArbolOrganismosExternos(Connection conn, int envId) throws Exception {
		PreparedStatement psr = null;
		ResultSet result = null;
		try {
			String sql = SQL.com_st_apia_expedientes_conf_sql_arbol_organismos_externos;
			ArrayList<Nodo> arrNodo = new ArrayList<Nodo>();

			psr = conn.prepareStatement(sql);
			psr.setInt(1, envId);

			result = psr.executeQuery();
			while (result.next()) {
				Nodo nodo = new Nodo();
				// Name and description both come from att_value_1; pool id and father are not set
				// on these nodes.
				nodo.setPoolName(result.getString("att_value_1"));
				nodo.setPoolDesc(result.getString("att_value_1"));
				nodo.setPoolTipo("OE");
				arrNodo.add(nodo);
			}
			return arrNodo;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
	}

	/**
	 * Obtiene los organismos externos segun lo encontrado en Artee.
	 * @param envId  - environment ID
	 * @param langId - language ID
	 * @return ArrayList&lt;Nodo&gt; ordenado por descripci&oacute;n
	 * @throws Exception
	 */
	public ArrayList<Nodo> getArbolOrganismosExternosARTEE(int envId,int langId) throws Exception {
		ArrayList<Nodo> arrNodos = new ArrayList<Nodo>();
		ArrayList<OrganismoVo> arrOrganismosARTEE = new ArrayList<OrganismoVo>();
		arrOrganismosARTEE = new ObtenerDirectorioOrganismos().callPGEService(envId);
		//leo de cual es mi dominio
		String miDominio = ConfigurationManager.getParameterValue("AD_PRMT_ARTEE_DOMINIO", envId,langId);
		// The own organism is shown only when it does not cover the whole inciso.
		boolean mostrarmeAmiMismo = !ConfigurationManager.organismoAbarcaTodoElInciso(envId, langId, false);
		
		Nodo nodo = null;
		OrganismoVo oe = null;
		for (int i = 0; i < arrOrganismosARTEE.size(); i++) {
			oe = arrOrganismosARTEE.get(i);
			// An organism is listed only when it is active, both domains are present, and it is
			// either a different domain or the own domain is allowed. Domains match after trimming
			// and ignoring case, so " A.uy " equals "a.uy". A missing own domain yields an empty
			// list.
			if (miDominio!=null && oe.getDominio()!=null && (miDominio.trim().equalsIgnoreCase(oe.getDominio().trim())==false||mostrarmeAmiMismo) && oe.getActivo())
				{
				nodo = new Nodo();
				nodo.setPoolId(oe.getId());
				nodo.setPoolName(oe.getDominio());
				nodo.setPoolDesc(oe.getDescripion());
				nodo.setPoolTipo("ARTEEOE");
				arrNodos.add(nodo);
				}			
		}
		// The result is sorted by description, ignoring case.
		return ordenarArregoNodosOrganismoExternoArterr(arrNodos);
	}

	/**
	 * Obtiene el arreglo de los nodos ordenados en Organismos Externos Arterr.
	 * @param input - nodo
	 * @return resultado - devuelve el  arreglo ordenado
	 */
	private ArrayList<Nodo> ordenarArregoNodosOrganismoExternoArterr(ArrayList<Nodo> input) {
		Collections.sort(input, new CustomNodoComparator());
		return input;
	}

	/**
	 * Crea un organismo de pruebas para ARTEE
	 * @return ArrayList&lt;OrganismoVo&gt;
	 */
	private ArrayList<OrganismoVo> crearOrganismoARTEEPrueba() {
		ArrayList<OrganismoVo> resultado = new ArrayList<OrganismoVo>();
		OrganismoVo dov = new OrganismoVo();
		dov.setId(1234);
		dov.setDominio("inau.ss.uy");
		dov.setDescripion("INAU");
		resultado.add(dov);
		dov = new OrganismoVo();
		dov.setId(5678);
		dov.setDominio("mec.edu.uy");
		dov.setDescripion("MEC");
		resultado.add(dov);
		dov = new OrganismoVo();
		dov.setId(9012);
		dov.setDominio("agesic.lormera.uy");
		dov.setDescripion("AGESIC");
		resultado.add(dov);

		return resultado;
	}

	/**
	 * Carga las mesas de entrada
	 * @param organismo    - nombre del organismo
	 * @param esExpConfStr - confidencialidad del expediente
	 * @param envId        -environment ID
	 * @param langId       - language Id
	 * @return resultado - arreglo con las mesas de entradas
	 * @throws Exception
	 */
	public ArrayList<Nodo> cargarMesasEntrada(String organismo, String esExpConfStr,int envId, int langId) throws Exception {			
		ArrayList<Nodo> resultado = new ArrayList<Nodo>();
		Nodo nodo = null;
		ArrayList<MesaOrganismosVo> mesasARTEE = new ArrayList<MesaOrganismosVo>();
		mesasARTEE = new ObtenerMesasOrganismos().callPGEService(organismo, envId);
		MesaOrganismosVo mesa = null;
		boolean esExpConf = "2".equals(esExpConfStr);// si es uno es no confidencial
		for (int i = 0; i < mesasARTEE.size(); i++) {
			mesa = mesasARTEE.get(i);
			// Confidentiality is checked only when the filter parameter equals "true" (ignoring
			// case) and esExpConfStr is non-blank and not "0". In that case "2" admits only
			// confidential desks, and any other value, such as "1", admits only non-confidential
			// ones. Inactive desks are always left out.
			if (
					(    // exp conf a mesa conf o exp no conf a mesa no conf 
						ConfigurationManager.getFiltrarMEPorConfidencialidad(envId, langId, false)==null 
							|| ConfigurationManager.getFiltrarMEPorConfidencialidad(envId, langId, false).equalsIgnoreCase("true")==false
							|| esExpConfStr==null 
							|| esExpConfStr.trim().isEmpty() 
							|| esExpConfStr.equalsIgnoreCase("0") // al seleccionar se pone este codigo
							|| (esExpConf && mesa.getConfidencial()) 
							|| (!esExpConf && !mesa.getConfidencial())) 
					&& mesa.getActiva()) {
				nodo = new Nodo();
				nodo.setPoolId(mesa.getId());
				nodo.setPoolName(mesa.getSubdominio());
				nodo.setPoolDesc(mesa.getDescripcion());
				nodo.setPoolTipo("ARTEEME");
				// The confidentiality marker travels in the user-name field as "CONF" or "NOCONF".
				if (mesa.getConfidencial()) {
					nodo.setUsrName("CONF");
				} else {
					nodo.setUsrName("NOCONF");
				}
				resultado.add(nodo);
			}
		}
		return resultado;
	}

	/**
	 * Carga las mesas de entradas en una forma masiva.
	 * @param organismo    - nombre del organismo
	 * @param esExpConfStr - confidencialidad del expediente
	 * @param envId        - envirinemeto ID
	 * @param langId       - language ID
	 * @return resultado - arreglo con las mesas de entrada
	 * @throws Exception
	 */
	public ArrayList<Nodo> cargarMesasEntradaPaseMasivo(String organismo, String esExpConfStr,int envId, int langId) throws Exception {
		ArrayList<Nodo> resultado = new ArrayList<Nodo>();
		Nodo nodo = null;
		ArrayList<MesaOrganismosVo> mesasARTEE = new ArrayList<MesaOrganismosVo>();
		mesasARTEE = new ObtenerMesasOrganismos().callPGEService(organismo, envId);
		MesaOrganismosVo mesa = null;
		boolean esExpConf = "2".equals(esExpConfStr);// si es uno es no confidencial
		for (int i = 0; i < mesasARTEE.size(); i++) {
			mesa = mesasARTEE.get(i);
			// The filter and node fields match cargarMesasEntrada exactly; a change to one leaves
			// the two lists different.
			if (
					(    // exp conf a mesa conf o exp no conf a mesa no conf 
						ConfigurationManager.getFiltrarMEPorConfidencialidad(envId, langId, false)==null 
							|| ConfigurationManager.getFiltrarMEPorConfidencialidad(envId, langId, false).equalsIgnoreCase("true")==false
							|| esExpConfStr==null 
							|| esExpConfStr.trim().isEmpty() 
							|| esExpConfStr.equalsIgnoreCase("0") // al seleccionar se pone este codigo
							|| (esExpConf && mesa.getConfidencial()) 
							|| (!esExpConf && !mesa.getConfidencial())) 
					&& mesa.getActiva()) {
				nodo = new Nodo();
				nodo.setPoolId(mesa.getId());
				nodo.setPoolName(mesa.getSubdominio());
				nodo.setPoolDesc(mesa.getDescripcion());
				nodo.setPoolTipo("ARTEEME");
				if (mesa.getConfidencial()) {
					nodo.setUsrName("CONF");
				} else {
					nodo.setUsrName("NOCONF");
				}
				resultado.add(nodo);
			}
		}

		return resultado;
	}

	public String exitenExpedientesConfidenciales(String nroExp, int envId) throws Exception {
		PreparedStatement pst = null;
		ResultSet result = null;
		DBConnection dbConn = DBManagerUtil.getApiaConnection();
		Connection conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
		try {
			String sql = "";
			pst = conn.prepareStatement(sql);
			pst.setInt(1, 0);

			result = pst.executeQuery();
			while (result.next()) {
			}

		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			if (dbConn != null)
				DBManagerUtil.close(new DBConnection[] { dbConn });
			DBConnectionLocal.closeRecursos(null, null, pst, result);
		}
		return "";
	}

	/**
	 * Crear una mesa de entrada
	 * @param organismo - nombre del organismo
	 * @return resultado - arreglo con la mesa entrada
	 * @throws Exception
	 */
	private ArrayList<MesaOrganismosVo> obtenerMesasPrueba(String organismo) throws Exception {
		// PRUEBA
		ArrayList<MesaOrganismosVo> resultado = new ArrayList<MesaOrganismosVo>();
		if (organismo.equals("1234")) {
			MesaOrganismosVo dov = new MesaOrganismosVo();
			dov.setId(12341);
			dov.setSubdominio("rrhh.inau.ss.uy");
			dov.setDescripcion("RRHH-INAU");
			resultado.add(dov);
			dov = new MesaOrganismosVo();
			dov.setId(12342);
			dov.setSubdominio("sec.inau.ss.uy");
			dov.setDescripcion("SECRETARIA-INAU");
			resultado.add(dov);
			dov = new MesaOrganismosVo();
			dov.setId(12343);
			dov.setSubdominio("asis.inau.ss.uy");
			dov.setDescripcion("ASIST-INAU");
			resultado.add(dov);
		} else if (organismo.equals("5678")) {
			MesaOrganismosVo dov = new MesaOrganismosVo();
			dov.setId(56781);
			dov.setSubdominio("rep.mec.edu.uy");
			dov.setDescripcion("REP-MEC");
			resultado.add(dov);
			dov = new MesaOrganismosVo();
			dov.setId(56782);
			dov.setSubdominio("jj.mec.edu.uy");
			dov.setDescripcion("JUL-MEC");
			resultado.add(dov);
		} else if (organismo.equals("9012")) {
			MesaOrganismosVo dov = new MesaOrganismosVo();
			dov.setId(90121);
			dov.setSubdominio("pres.agesic.lormera.uy");
			dov.setDescripcion("AGESIC");
			resultado.add(dov);
			dov = new MesaOrganismosVo();
			dov.setId(90122);
			dov.setSubdominio("area.agesic.lormera.uy");
			dov.setDescripcion("AREA-AGESIC");
			resultado.add(dov);

			dov = new MesaOrganismosVo();
			dov.setId(90123);
			dov.setSubdominio("piso1.agesic.lormera.uy");
			dov.setDescripcion("ME1-AGESIC");
			resultado.add(dov);

			dov = new MesaOrganismosVo();
			dov.setId(90123);
			dov.setSubdominio("piso2.agesic.lormera.uy");
			dov.setDescripcion("ME2-AGESIC");
			resultado.add(dov);
		}
		return resultado;
	}

	/**
	 * Obtener el &aacute;rbol de nodos
	 * @param aac         - ApiaAbstractClass
	 * @param dependencia - Dependencia
	 * @param conn        - conexi&oacute;n- par&aacute;metro heredado
	 * @return ArrayList&lt;Nodo&gt;
	 * @throws Exception
	 */
	public ArrayList<Nodo> getArbolNodoDistribucion(ApiaAbstractClass aac, String dependencia, Connection conn)
			throws Exception {
		PreparedStatement psr = null;
		ResultSet result = null;
		try {
			String sql = SQL.com_st_apia_expedientes_conf_sql_dependencias;
			ArrayList<Nodo> arrNodo = new ArrayList<Nodo>();
			psr = conn.prepareStatement(sql);
			// envId fills both placeholders. Each dependency row gets father -1 and type "PN", and
			// its nodes get the dependency id as father and type "N".
			psr.setInt(1, aac.getCurrentEnvironmentId());
			psr.setInt(2, aac.getCurrentEnvironmentId());
			result = psr.executeQuery();
			while (result.next()) {
				Nodo nodo = new Nodo();
				nodo.setPoolId(result.getInt("POOL_ID_AUTO"));
				nodo.setPoolIdFather(-1);// no debe de haber padres!
				nodo.setPoolName(result.getString("POOL_NAME"));
				nodo.setPoolDesc(result.getString("POOL_DESC"));
				nodo.setPoolTipo("PN");
				arrNodo.add(nodo);
				// getNodosDeDependencias appends to the list it receives and returns that same
				// list, so each dependency just added is followed by its own nodes.
				arrNodo = this.getNodosDeDependencias(aac, arrNodo, result.getInt("POOL_ID_AUTO"),
						result.getString("POOL_NAME"), conn);
			}
			// agrupa por padre conservando el orden de llegada
			TreeMap<String, Nodo> t = new TreeMap<String, Nodo>();
			// Keys are text made of the father id, a dash and the list index, so father 7 at index
			// 4 gives "7-4". The index keeps every key distinct, so nodes that share a father
			// never overwrite one another. Keys compare as strings. Dependencies carry father -1,
			// so their "-1-" keys sort ahead of any key that starts with a digit. The output list
			// follows this key order, not query order.
			for (int i = 0; i < arrNodo.size(); i++) {
				t.put(arrNodo.get(i).getPoolIdFather() + "-" + i, arrNodo.get(i));
			}
			ArrayList arrNodoSalida = new ArrayList<Nodo>();
			Iterator iterator = t.values().iterator();
			while (iterator.hasNext()) {
				Nodo n = (Nodo) iterator.next();
				arrNodoSalida.add(n);
			}
			return arrNodoSalida;
		} catch (Exception e) {
			// The error is logged before being wrapped; the other methods here only wrap it.
			LogDocumentum.error(e.getMessage(), e);
			throw new SQLException(e);
		} finally {
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
	}

	
	/**
	 * Carga los usuarios por unidad
	 * @param unidad - unidad
	 * @return arrUsr - Array de listado de usuarios 
	 * @throws Exception
	 */
	public ArrayList<Usr> cargarUsuarios(String unidad) throws Exception {
		PreparedStatement pst = null;
		ResultSet result = null;
		// This overload opens its own Apia connection and closes it in finally. The overload that
		// takes a Connection uses the caller's and leaves it open.
		DBConnection dbConn = DBManagerUtil.getApiaConnection();
		Connection conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
		try {
			ArrayList<Usr> arrUsr = new ArrayList<Usr>();
			// A blank unidad returns an empty list without querying. A non-numeric value makes
			// parseInt throw, and that reaches the caller wrapped in SQLException.
			if (!unidad.trim().equals("")) {
				String sql = SQL.com_st_apia_expedientes_conf_sql_usuarios_de_unidad_2;

				pst = conn.prepareStatement(sql);
				pst.setInt(1, Integer.parseInt(unidad));

				result = pst.executeQuery();
				while (result.next()) {
					Usr usr = new Usr();
					usr.setUsrLogin(result.getString("USR_LOGIN"));
					usr.setUsrName(result.getString("USR_NAME"));
					usr.setOficina(result.getString("oficina"));
					arrUsr.add(usr);
				}
			}
			return arrUsr;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			if (dbConn != null)
				DBManagerUtil.close(new DBConnection[] { dbConn });
			DBConnectionLocal.closeRecursos(null, null, pst, result);
		}
	}

	
	/**
	 * Carga los usuarios por unidad
	 * 
	 * @param conn   - conexi&oacute;n
	 * @param unidad - unidad
	 * @return arrUsr - arreglo de listado de usuarios
	 * @throws Exception
	 */
	public ArrayList<Usr> cargarUsuarios(Connection conn, String unidad) throws Exception {
		PreparedStatement pst = null;
		ResultSet result = null;
		try {
			ArrayList<Usr> arrUsr = new ArrayList<Usr>();
			if (!unidad.trim().equals("")) {
				String sql = SQL.com_st_apia_expedientes_conf_sql_usuarios_de_unidad_2;
				pst = conn.prepareStatement(sql);
				pst.setInt(1, Integer.parseInt(unidad));
				result = pst.executeQuery();
				while (result.next()) {
					Usr usr = new Usr();
					usr.setUsrLogin(result.getString("USR_LOGIN"));
					usr.setUsrName(result.getString("USR_NAME"));
					usr.setOficina(result.getString("oficina"));
					arrUsr.add(usr);
				}
			}
			return arrUsr;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			DBConnectionLocal.closeRecursos(null, null, pst, result);
		}
	}

	/**
	 * Obtiene el ID del pool ra&iacute;z de la estructura jer&aacute;rquica
	 * @param aac - ApiaAbstractClass
	 * @return ID del pool ra&iacute;z
	 * @throws BusClassException
	 * @throws DogmaException
	 */
	public int obtenerIdArbolRaiz(ApiaAbstractClass aac) throws BusClassException, DogmaException {
		PreparedStatement pst = null;
		ResultSet result = null;
		DBConnection dbConn = null;
		Connection conn = null;

		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			String sql = SQL.SQL_OBTENER_ROOT_POOL_ID;
			pst = conn.prepareStatement(sql);
			pst.setInt(1, aac.getCurrentEnvironmentId());
			result = pst.executeQuery();
			if (result.next()) {
				// Only the first column of the first row is read; further rows are ignored.
				return result.getInt(1);
			} else {

				throw new BusClassException(new MensajeDAO()
						.obtenerMensajePorCodigo("MSG_ERROR_ESTRUCTURA_JERARQUICA_MAL_FORMADA", aac));
			}
		} catch (Exception e) {
			// The BusClassException thrown for a missing root is caught here too and wrapped again
			// in another BusClassException.
			throw new BusClassException(e);
		} finally {
			if (dbConn != null)
				DBManagerUtil.close(new DBConnection[] { dbConn });
			DBConnectionLocal.closeRecursos(null, null, pst, result);
		}
	}

	
	/**
	 * Obtiene el estado de licencia del usuario
	 * 
	 * @param usr   - nombre del usuario
	 * @param envId - environment ID
	 * @return Usr
	 * @throws Exception
	 */
	public Usr getUsuarioLicencia(String usr, int envId) throws Exception {
		PreparedStatement pst = null;
		ResultSet result = null;
		DBConnection dbConn = DBManagerUtil.getApiaConnection();
		Connection conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
		try {
			String sql = SQL.com_st_apia_expedientes_conf_sql_usuario_licencia;
			pst = conn.prepareStatement(sql);
			pst.setInt(1, envId);
			pst.setString(2, usr);
			pst.setInt(3, envId);
			result = pst.executeQuery();
			Usr u = new Usr();
			u.setUsrLogin(usr);
			// With no row, the Usr holds only the login and the license fields keep their
			// defaults.
			if (result.next()) {
				u.setUsrLicencia(result.getString("ESTA_LICENCIA").equalsIgnoreCase("true"));
				u.setUsrMsgLicencia(result.getString("USR_MSG"));
				u.setUsrFechaInicioLicencia(result.getDate("FECHA_INICIO_LICENCIA"));
				u.setUsrFechaFinLicencia(result.getDate("FECHA_FIN_LICENCIA"));
				if (u.isUsrLicencia()) {
					// getDate for a DATE column carries no time of day. So a start date of today
					// counts as begun, and an end date of today counts as already over. A null end
					// means open-ended. Example: start yesterday and end tomorrow gives true.
					if (result.getDate("FECHA_INICIO_LICENCIA").before(new Date()) && (result
							.getDate("FECHA_FIN_LICENCIA") == null
							|| result.getDate("FECHA_FIN_LICENCIA").after(new Date()))) {
						u.setUsrLicencia(true);
					} else {
						u.setUsrLicencia(false);
					}
				}
			}
			return u;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			if (dbConn != null)
				DBManagerUtil.close(new DBConnection[] { dbConn });
			DBConnectionLocal.closeRecursos(null, null, pst, result);
		}
	}

	
	/**
	 * Obtiene el usuario con su dato de actividad
	 * 
	 * @param usr   - nombre del usuario
	 * @param envId - environment ID
	 * @return Usr
	 * @throws Exception
	 */
	public Usr getUsuarioNoActivo(String usr, int envId) throws Exception {
		PreparedStatement pst = null;
		ResultSet result = null;
		DBConnection dbConn = DBManagerUtil.getApiaConnection();
		Connection conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
		try {
			String sql = SQL.com_st_apia_expedientes_conf_sql_usuario_no_activo;
			pst = conn.prepareStatement(sql);
			pst.setInt(1, envId);
			pst.setString(2, usr);
			pst.setInt(3, envId);
			result = pst.executeQuery();
			Usr u = new Usr();
			u.setUsrLogin(usr);
			// activo receives the login column of the matching row and stays unset when no row
			// matches.
			if (result.next()) {
				u.setActivo(result.getString("usr_login"));
			}
			return u;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			if (dbConn != null)
				DBManagerUtil.close(new DBConnection[] { dbConn });
			DBConnectionLocal.closeRecursos(null, null, pst, result);
		}
	}

	
	/**
	 * Desactiva la licencia de un usuario.
	 * @param usr   - nombre de usuario
	 * @param envId - environment ID
	 * @throws Exception
	 */
	public void desactivarLicencia(String usr, int envId) throws Exception {
		PreparedStatement pst = null;
		DBConnection dbConn = DBManagerUtil.getApiaConnection();
		Connection conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
		try {
			String sql = SQL.com_st_apia_expedientes_conf_sql_desactivar_licencia1;
			pst = conn.prepareStatement(sql);
			// Bound order is environment, user, then environment three times; the query must keep
			// five placeholders in that order.
			pst.setInt(1, envId);
			pst.setString(2, usr);
			pst.setInt(3, envId);
			pst.setInt(4, envId);
			pst.setInt(5, envId);

			pst.execute();

			sql = SQL.com_st_apia_expedientes_conf_sql_desactivar_licencia2;
			pst = conn.prepareStatement(sql);
			pst.setInt(1, envId);
			pst.setString(2, usr);
			pst.setInt(3, envId);
			pst.execute();
			// Commit is reached only after both statements ran; it is the only commit in this
			// method.
			conn.commit();
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			if (dbConn != null)
				DBManagerUtil.close(new DBConnection[] { dbConn });
			DBConnectionLocal.closeRecursos(null, null, pst, null);
		}
	}

	/**
	 * Obtener el arreglo de los nodos nodos
	 * @param aac - ApiaAbstractClass
	 * @param arrNodo - arreglo de nodos
	 * @param idDep - ID de la dependencia
	 * @param nameDep - nombre de la dependencia
	 * @param conn - conexi&oacute;n
	 * @return arrNodo
	 * @throws Exception
	 */
	public ArrayList<Nodo> getNodosDeDependencias(ApiaAbstractClass aac, ArrayList<Nodo> arrNodo, int idDep,
			String nameDep, Connection conn) throws Exception {
		PreparedStatement psr = null;
		ResultSet result = null;
		String oficina_reservada = ConfigurationManager.getNroOficinaReservada(aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId(),false);
		try {
			String sql = SQL.com_st_apia_expedientes_conf_sql_get_instance_ent_nodos;
			psr = conn.prepareStatement(sql);
			// la oficina reservada y la oficina "1" se intercambian
			String aux = nameDep;
			if (nameDep.equals(oficina_reservada)) {
				aux = "1";
			}
			// This test runs after the previous one, so when the reserved office is itself "1" the
			// value stays "1".
			if (nameDep.equals("1")) {
				aux = oficina_reservada;
			}
			
			// Parameter 2 always gets the original name and parameter 3 the swapped one.
			psr.setInt(1, aac.getCurrentEnvironmentId());
			psr.setString(2, nameDep);
			psr.setString(3, aux);
			psr.setInt(4, aac.getCurrentEnvironmentId());
			result = psr.executeQuery();
			
			ArrayList<String> aL = new ArrayList<String>();
			// nameDep does not change inside the loop, so every row loads the same entity. Rows
			// only decide how many times it is read, and aL drops the repeated names. aL is local,
			// so names are deduplicated within one dependency only, not across calls.
			while (result.next()) {
				Entity entityCargada = new Util().getEntityND(aac, nameDep);
				if (entityCargada != null) {
					int indice = 0;
					if (entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR") != null && 
							entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues() != null && 
							entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().isEmpty()==false){
						indice = entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR")
							.getValues().size();
					}
					String attName = "";
					// The count comes from the title attribute. The name attribute is read at the
					// same index, so it must hold at least as many values.
					for (int i = 0; i < indice; i++) {
						Nodo nodo = new Nodo();
						nodo.setPoolIdFather(idDep);
						attName = "ND_HIS_TITULO_NODO_STR";
						nodo.setPoolDesc(entityCargada.getAttribute(attName).getValue(i).toString());
						attName = "ND_HIS_NOMBRE_NODO_STR";
						nodo.setPoolName(entityCargada.getAttribute(attName).getValue(i).toString());
						nodo.setPoolId(new Functions().getPoolId(nodo.getPoolName(), conn));
						nodo.setPoolTipo("N");
						if (!aL.contains(nodo.getPoolName())) {
							aL.add(nodo.getPoolName());
							arrNodo.add(nodo);
						}
					}
				}
			}
		} catch (SQLException e) {
			// Only SQLException is caught and rethrown unchanged. Any other exception leaves the
			// method as it is, after the finally block closes statement and result.
			throw e;
		} finally {
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
		return arrNodo;
	}
}
