/*
 * Sets the options of the query's "TIPO" filter from a fixed table of string pairs. executeQuery
 * builds the table and hands it to the private helper, which empties the filter's option list and
 * adds one PossibleValue per pair; any exception is rethrown as BusClassException.
 */
package uy.com.st.adoc.expedientes.consultas.logauditoria;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class CargarComboTipoArchivoLA extends QueryAbstractClass{

	@Override
	protected void executeQuery(Query query) throws BusClassException 
	{
		try {
			
			// Hashtable enumerates keys in no fixed order, so the options may not appear in the
			// order they are put here.
			Hashtable<String, String> ht= new Hashtable<String, String>();
			ht.put("FOLIADO", "VER_EXPEDIENTE");
			ht.put("VER_ACTUACION", "VER_ACTUACION");
			ht.put("MEMO", "VER_MEMO");
			ht.put("VER_MEMO2", "VER_MEMO2");
			ht.put("VER_NE", "VER_NE");
			ht.put("VER_NOTA_ENV", "VER_NOTA_ENV");
			ht.put("VISTA_PREVIA_NOTIFICACION", "VISTA_PREVIA_NOTIFICACION");
			ht.put("VISTA_PREVIA", "VISTA_PREVIA");
			ht.put("ARCHIVO", "VER_ARCHIVO");
			
			
			cargarCamboConHashtable(query, "TIPO", ht);					
			
		} catch (Exception e) {
			throw new BusClassException(e);
		}
	}
	
	
	
	private void cargarCamboConHashtable(Query query, String attName, Hashtable<String, String> ht) throws BusClassException
	{
		Filter f = query.getFilter(attName);
		// Starting from a fresh list means repeated runs replace the options instead of adding
		// duplicates.
		f.setPossibleValues(new ArrayList<PossibleValue>());
		
		try
		{
			for (Enumeration<String> e=ht.keys();e.hasMoreElements();)
			{
				String clave= e.nextElement();
				String valor= ht.get(clave);
				f.addPossibleValues( new PossibleValue(clave, valor) );
			}
		}
		catch (Exception e)
		{
			throw new BusClassException(e);
		}
	}

}
