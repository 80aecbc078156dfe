/*
 * Fills a query's state and connection-type filters from fixed key/label tables. Each table goes
 * to cargarCamboConHashtable, which clears the filter and adds one PossibleValue per entry, with
 * the key as option value and the text as label.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class CargarCombosConsultaSESP extends QueryAbstractClass {

    protected void executeQuery(Query query) throws BusClassException {
        // Estado
        Hashtable<String, String> htestados = new Hashtable<String, String>();
        cargarCamboConHashtable(query, "estado", htestados);
        htestados = new Hashtable<String, String>();
        // These fixed state keys become the option values, and their Spanish texts become the
        // shown labels.
        htestados.put("ACTIVO", "Activo");
        htestados.put("ARCHIVADO", "Archivado");
        htestados.put("EN ESPERA", "En Espera");
        htestados.put("TRANSICION", "En Transición");
        htestados.put("EN_ORGANISMO_EXTERNO", "En Organismo Externo");
        htestados.put("ARCHIVADO_POR_INCORPORACION_TOTAL", "Archivado por incorporación total");
        htestados.put("CANCELADO", "Cancelado");
        cargarCamboConHashtable(query, "estado", htestados);

        // tipo conexion
        Hashtable<String, String> httipoconexion = new Hashtable<String, String>();
        cargarCamboConHashtable(query, "tipoconexion", httipoconexion);
        httipoconexion = new Hashtable<String, String>();
        httipoconexion.put("SESP", "Sesp");
        httipoconexion.put("APIA", "ApiaDocumentum");
        httipoconexion.put("TODOS", "Ambos");
        cargarCamboConHashtable(query, "tipoconexion", httipoconexion);

    }

    /**
     * Options appear in Hashtable enumeration order, which does not follow the order of the put
     * calls. An exception while adding options is wrapped in BusClassException without being
     * logged.
     */
    private void cargarCamboConHashtable(Query query, String attName, Hashtable<String, String> ht)
            throws BusClassException {
        Filter f = query.getFilter(attName);
        f.setPossibleValues(new ArrayList<PossibleValue>());
        try {
            Enumeration<String> e = ht.keys();
            while (e.hasMoreElements()) {
                String clave = e.nextElement();
                String valor = ht.get(clave);
                f.addPossibleValues(new PossibleValue(clave, valor));
            }
        } catch (Exception e) {
            throw new BusClassException(e);
        }
    }
}
