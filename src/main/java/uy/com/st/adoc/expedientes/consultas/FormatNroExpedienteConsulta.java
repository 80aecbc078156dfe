/*
 * Formats the expediente number from filter ATT_VALUE_1 through Functions.formatNroExpediente and
 * stores it in a user variable. It also moves the ASUNTO, ACTUACION and TIPO_ACTUACION filter
 * values into user variables before the query runs.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;

import uy.com.st.adoc.expedientes.util.Functions;

/*****************
 *
 * Nombre:FormatNroExpedienteConsulta
 *
 * Descripción: Formatea el número de expediente antes de ejecutar la consulta que lo busca.
 *
 *****************/

public class FormatNroExpedienteConsulta extends QueryAbstractClass {

	@Override
	protected void executeQuery(Query q) throws BusClassException {
		
		String nroExpediente = q.getFilter("ATT_VALUE_1").getValueAsString();

		// Only the user variable gets the formatted number; the ATT_VALUE_1 filter itself keeps
		// the value the user typed.
		nroExpediente = new Functions().formatNroExpediente(this, nroExpediente);
		
		setUserVariable("USR_VAR_NRO_EXP",nroExpediente);
		
		// Each of these filters is copied to a user variable and then cleared, so the query runs
		// without that condition. The copy must come before the clear, or the variable would
		// receive null.
		setUserVariable("ASUNTO",q.getFilter("ASUNTO").getValue());
		q.getFilter("ASUNTO").setValue(null);
		
		setUserVariable("ACTUACION",q.getFilter("ACTUACION").getValue());
		q.getFilter("ACTUACION").setValue(null);
		
		setUserVariable("TIPO_ACTUACION",q.getFilter("TIPO_ACTUACION").getValue());
		q.getFilter("TIPO_ACTUACION").setValue(null);
	}
}
