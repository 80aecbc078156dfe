/*
 * Normalizes the expediente number in the query's "NROEXP" filter before the query runs: it reads
 * the value, passes it through Functions.formatNroExpediente and writes the result back into the
 * same filter.
 */
package uy.com.st.adoc.expedientes.consultas.logauditoria;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;

import uy.com.st.adoc.expedientes.util.Functions;

public class FormatNroExpedienteConsultaLA extends QueryAbstractClass
{
    @Override
    protected void executeQuery(Query query) throws BusClassException
    {
        String nroExpediente = query.getFilter("NROEXP").getValueAsString();
        //Formatea el nro de expediente antes de usarlo como filtro
        nroExpediente = new Functions().formatNroExpediente(this,nroExpediente);
        query.getFilter("NROEXP").setValue(nroExpediente);

    }
}
