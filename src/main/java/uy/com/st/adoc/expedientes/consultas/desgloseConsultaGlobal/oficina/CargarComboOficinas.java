/*
 * Fills the choice lists of the query's filters before the query runs. The current office and
 * creating office filters are loaded through Util.cargarFiltroSubAreas on the current connection.
 * The EXP_ESTADO filter gets a fixed set of state codes and their labels from a Hashtable.
 */
package uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.oficina;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import uy.com.st.adoc.expedientes.util.Util;

public class CargarComboOficinas extends QueryAbstractClass
{
	protected void executeQuery(Query query) throws BusClassException {
		Connection conn = getCurrentConnection();
		
		// POR OFICINA ACTUAL
		new Util().cargarFiltroSubAreas(query, "ATT_VALUE_8", conn, this);
		
		// POR OFICINA CREADORA
		new Util().cargarFiltroSubAreas(query, "ATT_VALUE_NUM_2", conn, this);
		
		// poner un combo con estados posibles - no es dinamico
		Hashtable<String, String> ht = new Hashtable<String,String>();
		ht = new Hashtable<String,String>();
		// Keys are the codes that FiltroExpedientesEnOficina later compares with EXP_ESTADO;
		// values are the labels shown.
		ht.put("ACTIVO", "Activo");
		ht.put("ARCHIVADO", "Archivado");		
		ht.put("EN ESPERA", "En Espera");
		ht.put("TRANSICION", "En Transición");
		ht.put("EN_ORGANISMO_EXTERNO", "En Organismo Externo");
		ht.put("ARCHIVADO_POR_INCORPORACION_TOTAL", "Archivado por incorporación total");
		ht.put("CANCELADO", "Cancelado");
		cargarCamboConHashtable(query, "EXP_ESTADO", ht);
	}

	
	
	/**
	 * Replaces any earlier possible values of the named filter with one PossibleValue per entry,
	 * using the key as the value and the mapped text as its label. Hashtable key enumeration has
	 * no defined order, so the listed order need not follow the put order. Any exception while
	 * adding is wrapped in a BusClassException.
	 */
	private void cargarCamboConHashtable(Query query, String attName, Hashtable<String, String> ht) throws BusClassException{
		Filter f = query.getFilter(attName);
		f.setPossibleValues(new ArrayList<PossibleValue>());
		
		
		try{
			Enumeration<String> e = ht.keys();
			while(e.hasMoreElements()){
				String clave = e.nextElement();
				String valor = ht.get(clave);
				PossibleValue pv = new PossibleValue(clave, valor);
				f.addPossibleValues(pv);
			}
		} catch (Exception e){
			throw new BusClassException (e);
		}
		
	}

	
}
