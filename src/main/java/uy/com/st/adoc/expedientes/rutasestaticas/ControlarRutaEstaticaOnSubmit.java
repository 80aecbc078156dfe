/*
 * Handles the submit of the static-route maintenance form. It hides the office window, reloads the
 * allowed action types for every office row through cargarTipoActuaciones, and writes the office
 * name and office lists back. Helper methods decide whether an identifier is a virtual work group,
 * resolve an office's area, list the distribution nodes of an area, and insert a distribution-node
 * row between offices. Offices and work groups reach their groups through different Util calls, so
 * the group lookups branch on esGrupoDeTrabajo first.
 */
package uy.com.st.adoc.expedientes.rutasestaticas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ArbolDestinoDao;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.util.Functions;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ControlarRutaEstaticaOnSubmit extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		
		// Atributos
		Entity entActual = this.getCurrentEntity();
		
		// Cerrar ventana lista de oficinas
		entActual.getAttribute("RUTEST_MOSTRAR_VENTANA_OFICINAS_STR").setValue("false");
		
		//Obtiene las oficinas que almacena en la temporal
		ArrayList<Object> listaNombOfic 			= (ArrayList) entActual.getAttribute("RUTEST_LISTA_OFICINAS_NOMB_STR").getValues();
		// 			Obtiene la lista de oficinas para cargar las actuaciones
		ArrayList<Object> listaOfic 				= (ArrayList) entActual.getAttribute("RUTEST_LISTA_OFICINAS_STR").getValues();
		
//			Cargo las actuaciones por cada oficina seleccionada
		for (int i = 0; i < listaOfic.size();i++) {
			// Each row index i is passed with its office so that the action list of that same row
			// is replaced; null or empty offices are skipped inside the method.
			cargarTipoActuaciones(i, (String)listaOfic.get(i), this);
		}

		// Both lists read at the start are written back in the same order, which keeps names and
		// identifiers aligned row by row.
		entActual.getAttribute("RUTEST_LISTA_OFICINAS_NOMB_STR").setValues(listaNombOfic);
		entActual.getAttribute("RUTEST_LISTA_OFICINAS_STR").setValues(listaOfic);
	}
	
	/**
	 * When row i is not yet marked in listaChkNodos, this marks it, sets properties on the select
	 * button and the node list, and offers the area's nodes, after a blank entry, as that row's
	 * choices. It then inserts an empty action, an empty office and the area description at i. The
	 * confirmation message names the rows at i-1 and i+1, so i must be at least 1.
	 */
	private void agregarNodoDistribucion(int i, ArrayList<Nodo> nds, ArrayList<String> listaOfic,  ArrayList<String> listaNombOfic,
			ArrayList<String> listaChkNodos, Field btnSeleccionar, Field lstNodos, ArrayList<String> listaActuaciones, Field actuaciones) throws BusClassException {
		
		
		if (listaChkNodos != null){
			// A row counts as unmarked when its flag is null or anything other than "true"; an
			// index at or beyond the list size inserts nothing.
			if ((i < listaChkNodos.size()) && ((listaChkNodos.get(i) == null) || (!listaChkNodos.get(i).equals("true")))) {
			listaChkNodos.add(i,"true");
			btnSeleccionar.setProperty(i, 4, true);
			lstNodos.setProperty(i, 7, true);
			
			ArrayList<PossibleValue> listaValores = new ArrayList<PossibleValue>();
			listaValores.add(new PossibleValue("",""));
			
			for(Nodo nAux : nds){
				listaValores.add(new PossibleValue(nAux.getPoolName(),nAux.getPoolDesc()));
			}
			
			lstNodos.getAttribute().clearPossibleValues(i);
			lstNodos.getAttribute().setPossibleValues(i,listaValores);
			
			//Agrego el nodo seleccionado al flujo.
			String actual = listaOfic.get(i);
			
			Group grpAreaNodoActual = null;
			if (!esGrupoDeTrabajo(actual)){
				
				//Obtengo el area actual
				Group grpDepActual =  new Util().getDependenciaByOficina(this,  actual);
				grpAreaNodoActual = new Util().getAreaNodoByOficina(this,grpDepActual,actual);
				
			} else {
				grpAreaNodoActual = new Util().getAreaByGrupoTrabajo(this, actual);
			}				
			
			
			// Inserting at i moves every later entry down one place, so the former row i becomes
			// row i+1, which fills the message's second placeholder.
			listaActuaciones.add(i, null);
			listaOfic.add(i, null);
			listaNombOfic.add(i, grpAreaNodoActual.getDescription());
			
			//Agrego mensaje de confirmacion de que ingrese un nodo de distribucion en la ruta estatica
			MensajeDAO mDAO = new MensajeDAO();
			String mensaje =  mDAO.obtenerMensajePorCodigo("MSG_AGREGAR_NODO_DISTRIBUCION", this);
			
			mensaje = mensaje.replace("%1", listaNombOfic.get(i-1));
			mensaje = mensaje.replace("%2", listaNombOfic.get(i+1));
			this.addMessage(mensaje);
			
		}
	}
}

	/**
	 * Obtiene los nodos de distribucion del area de la oficina o grupo de trabajo.
	 */
	private ArrayList<Nodo> getNodoDistribucionArea(String string) throws BusClassException {
		//Obtengo el area actual
		String nombreArea = null;
		
		if (!esGrupoDeTrabajo(string)){						
			
			Group grpDepActual =  new Util().getDependenciaByOficina(this,  string);
			Group grpAreaNodoActual = new Util().getAreaNodoByOficina(this,grpDepActual,string);
			
			nombreArea = grpAreaNodoActual.getName();
			
		} else {		
			Group grpAreaNodoActual = new Util().getAreaByGrupoTrabajo(this, string);
			nombreArea = grpAreaNodoActual.getName();
		}
		
		//obtener id area
		try {			
			// The area's group name is turned into a pool id, and ArbolDestinoDao uses both to
			// gather the distribution nodes into a new empty list.
			int poolId = new Functions().getPoolId(nombreArea,this.getCurrentConnection());
			
			//obtiene los nodos de distribucion del area.
			return new ArbolDestinoDao().getNodosDeDependencias(this, new ArrayList<Nodo>(), poolId, nombreArea, this.getCurrentConnection());
			
		} catch (SQLException e) {
			// SQL failures and any other failure are both wrapped in BusClassException, so callers
			// handle a single exception type.
			throw new BusClassException(e);
		} catch (Exception e) {
			throw new BusClassException(e);
		}
				
	}

	/**
	 * Indica si las oficinas anterior y actual pertenecen a areas distintas.
	 */
	private boolean requierePasePorNodo(String anterior, String actual, ArrayList<String> listaChkNodos) throws BusClassException {
		// A null or empty office on either side means no pass through a node is needed;
		// listaChkNodos is not read.
		if (anterior != null && !anterior.equals("") && actual != null && !actual.equals("")){
		
			//Obtengo el area anterior			
			Group grpAreaNodoAnterior = null;
			Group grpAreaNodoActual = null;
						
			if (!esGrupoDeTrabajo(anterior)){
				
				Group grpDepAnterior =  new Util().getDependenciaByOficina(this,  anterior);
				grpAreaNodoAnterior = new Util().getAreaNodoByOficina(this,grpDepAnterior,anterior);
				
			} else {
				grpAreaNodoAnterior = new Util().getAreaByGrupoTrabajo(this, anterior);
			}
			
			//Obtengo el area actual
			if (!esGrupoDeTrabajo(actual)){
				
				Group grpDepActual =  new Util().getDependenciaByOficina(this,  actual);
				grpAreaNodoActual = new Util().getAreaNodoByOficina(this,grpDepActual,actual);
				
			} else {
				grpAreaNodoActual = new Util().getAreaByGrupoTrabajo(this, actual);
			}
						
			//Si son distintas las Areas los nodos deben distribuir
			if (grpAreaNodoActual.getName().equals(grpAreaNodoAnterior.getName())){
				return false;
			} else {
				return true;		
			} 							
		} else {
			return false;
		}		
}

	/**
	 * Indica si el identificador corresponde a un grupo de trabajo virtual.
	 */
	private boolean esGrupoDeTrabajo(String anterior){
		// Work groups are recognised only by the VIRTUAL_GT prefix of the identifier; a null
		// identifier is treated as an office.
		if (anterior!=null && anterior.startsWith("VIRTUAL_GT")){
			return true;
		}
		return false;
	}

	/**
	 * Loads the action types for one office into that row's possible values of
	 * RUTEST_LISTA_ACTUACIONES_STR. The entity and the connection come from the given apia object,
	 * not from this. A null or empty office leaves the row as it was.
	 */
	public void cargarTipoActuaciones(int index, String oficina, ApiaAbstractClass apia ) throws BusClassException {
			// Parametros		
			if (oficina!=null && !oficina.equals("")){
				
				Entity entActual 				= apia.getCurrentEntity();
				Connection conn 				= apia.getCurrentConnection();
				Attribute attTT 				= entActual.getAttribute("RUTEST_LISTA_ACTUACIONES_STR");
				
				// The row is emptied before the group lookups, so if a lookup throws, the row
				// holds no actions from the previous office.
				attTT.setPossibleValues(index, new ArrayList());
			
				Group grpDependencia = null;
				Group grpArea = null;
				
				if (!esGrupoDeTrabajo(oficina)){
				
					//Obtener la dependencia por oficina
					grpDependencia = new Util().getDependenciaByOficina(apia,  oficina);
					//Obtener el area por la dependencia
					grpArea = new Util().getAreaNodoByOficina(apia,grpDependencia,oficina);
					
				} else {
					
					// Work groups get their area and dependency directly from the group, while
					// offices derive the area from their dependency.
					grpArea = new Util().getAreaByGrupoTrabajo(apia, oficina);
					grpDependencia = new Util().getDependenciaByGrupoTrabajo(apia, oficina);
				}
				
				//Prepara la consulta sql
				ResultSet result = null;
				PreparedStatement stat = null;			
				String sql = SQL.com_st_apia_expedientes_conf_sql_cargar_tipo_actuacion;
				
				try {			
					stat = conn.prepareStatement(sql);
					stat.setString(1, "MANT_TIPO_ACTUACION");
					stat.setInt(2, apia.getCurrentEnvironmentId());
					stat.setString(3, grpDependencia.getName());
					stat.setString(4, grpArea.getName());
					stat.setInt(5, apia.getCurrentEnvironmentId());
					
					// Ejecuto la consulta
					result = stat.executeQuery();
					
					attTT.addPossibleValues(index,new PossibleValue("",""));
					
					while (result.next()){
						if (!result.getString("ATT_VALUE_1").startsWith(Values.TXT_PREFIJO_ACT_AUTOGENERADA)) {
							attTT.addPossibleValues(index,new PossibleValue(result.getString("BUS_ENT_INST_NAME_NUM"), result.getString("ATT_VALUE_1")));
						}
					}			
		
				} catch (SQLException e) {
					throw new BusClassException(e);
				} finally {
					// The statement, the connection and the result set are passed to closeRecursos
					// whether the query succeeds or throws; executeClass reaches this once for
					// each non-empty office.
					DBConnectionLocal.closeRecursos(stat, conn, null, result);
				}	
			}
		}

	}
