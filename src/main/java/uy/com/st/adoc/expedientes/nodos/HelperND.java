/*
 * Builds the semicolon-separated text of a distribution-node tree, one dependency at a time, for
 * the export in ListarND. For each dependency, armarNodosDependencia loads its entity and writes
 * an area row. Under each area row, listarNodos writes the node rows whose area code matches.
 * Under each node row, listarUsuairosnodo writes the user rows whose node name matches. Rows are
 * matched by position across the entity's multi-valued attributes, and each level catches its own
 * exceptions, logs them and returns an empty string.
 */
package uy.com.st.adoc.expedientes.nodos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

public class HelperND {
	
	public HelperND(){
		
	}

	/**
	 * Any exception from the DAO is logged and turned into an empty list, so callers never see a
	 * failure and just get no dependencies.
	 */
	public ArrayList<Nodo> getDependencias(Connection conn, int envId) {
		try {
			return new NodosDao().getDependencias(conn, envId);
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e); 
			return new ArrayList<Nodo>();
		}
	}

	/**
	 * Returns the whole block for one dependency, or "" if anything fails. An area row fills the
	 * first four of ten columns, as in "POOL;Desc;A1;Area uno;".
	 */
	public String armarNodosDependencia(ApiaAbstractClass aac,Nodo nodeDep, Connection conn) {
		StringBuffer sb = new StringBuffer("");
		
		try {
			Entity entidad = new Util().getEntityND(aac, nodeDep.getPoolName());
			if (entidad != null) {
				int indice = 0;
				if (entidad.getAttribute("ND_AREAS_HIS_NAME_STR") != null && 
						entidad.getAttribute("ND_AREAS_HIS_NAME_STR").getValues() != null && !entidad.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().isEmpty()) { 
					// The area count comes from the names attribute; codes are read at the same
					// positions.
					indice = entidad.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().size();
				}
				String attName = "";
				for (int i = 0; i < indice; i++) {
					sb.append(nodeDep.getPoolName());sb.append(";");
					sb.append(nodeDep.getPoolDesc()); sb.append(";");
					attName = "ND_AREAS_HIS_CODE_STR";
					sb.append(entidad.getAttribute(attName).getValue(i)); sb.append(";");
					attName = "ND_AREAS_HIS_NAME_STR";
					sb.append(entidad.getAttribute(attName).getValue(i)); sb.append(";");
					sb.append("\n");
					
					// The code is passed as a string because listarNodos matches it against each
					// node's area code.
					sb.append(listarNodos(entidad, nodeDep, entidad.getAttribute("ND_AREAS_HIS_CODE_STR").getValueAsString(i)));
				}
				
			}
			return sb.toString();
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
			return "";
		}
	}
	
	/**
	 * Walks every node position and keeps only those whose area code equals areaCod under
	 * String.equals, so the match is exact and case-sensitive.
	 */
	protected String listarNodos(Entity entityCargada, Nodo nodeDep, String areaCod) {
		StringBuffer sb = new StringBuffer("");
		
		try {
			if (entityCargada!=null){
				int indice = 0;
				if (entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR") != null && 
						entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues() != null && !entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().isEmpty()) {
					indice = entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().size();
				}
				String attName = "";
				int k = 0;
				//Buscar los NODOS de acuerdo al codigo de AREA ESPECIFICO
				for (int i = 0; i < indice; i++) {
					if (areaCod.equals(entityCargada.getAttribute("ND_HIS_AREA_CODE_STR").getValue(i))) {
						// Four empty cells shift the node name, title and file flag into columns
						// five to seven.
						sb.append(";");sb.append(";");sb.append(";");
						
						sb.append(";");
						
						attName = "ND_HIS_NOMBRE_NODO_STR";
						sb.append(entityCargada.getAttribute(attName).getValue(i)); sb.append(";");
						
						attName = "ND_HIS_TITULO_NODO_STR";
						sb.append(entityCargada.getAttribute(attName).getValue(i)); sb.append(";");
						
						attName = "ND_HIS_ARCHIVO_STR";
						sb.append(entityCargada.getAttribute(attName).getValue(i)); sb.append(";");
						
						sb.append("\n");
						
						sb.append(listarUsuairosnodo(entityCargada, entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValueAsString(i))); 
						k++;
					}
				}
			}
			return sb.toString();
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
			return "";
		}
		
	}
	
	/**
	 * Lists the user rows of one node, matched by exact node name at each position of the user
	 * attributes.
	 */
	protected String listarUsuairosnodo(Entity entityCargada, String nodo) {
		StringBuffer sb = new StringBuffer("");
		
		
		try {
			if (entityCargada!=null){
				int indice = 0;
				if (entityCargada.getAttribute("ND_HIS_USR_USUARIO_STR") != null && 
						entityCargada.getAttribute("ND_HIS_USR_USUARIO_STR").getValues() != null && !entityCargada.getAttribute("ND_HIS_USR_USUARIO_STR").getValues().isEmpty()) {
					indice = entityCargada.getAttribute("ND_HIS_USR_USUARIO_STR").getValues().size();
				}
				
				// An empty node name produces no rows at all.
				if (!nodo.equals("")){
					String attName = "";
					int j = 0;
					for (int i = 0; i < indice; i++) {
						attName = "ND_HIS_USR_NODO_NAME_STR";
						if (nodo.equals(entityCargada.getAttribute(attName).getValue(i))) {
							// Seven empty cells put user, name and file flag into the last three
							// of the ten columns.
							sb.append(";");sb.append(";");sb.append(";");sb.append(";");sb.append(";");sb.append(";");sb.append(";");
							attName = "ND_HIS_USR_USUARIO_STR";
							sb.append(entityCargada.getAttribute(attName).getValue(i)); sb.append(";");
							
							attName = "ND_HIS_USR_NOMBRE_USUARIO_STR";
							sb.append(entityCargada.getAttribute(attName).getValue(i)); sb.append(";");
							
							attName = "ND_HIS_USR_ARCHIVADOR_STR";
							sb.append(entityCargada.getAttribute(attName).getValue(i)); sb.append(";");
							
							sb.append("\n");
							j++;
						}
					}
				}
			}
			
			return sb.toString();
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
			return "";
		}
		
	}
	
}
