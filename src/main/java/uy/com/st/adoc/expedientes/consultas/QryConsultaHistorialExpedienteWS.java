/*
 * Lists the history of actions of the expediente named in filter NroExpediente, one result row per
 * Historial entry. HistorialActuacionConsultaDao loads the entries for the current environment and
 * language. Each entry is then copied into a seven-column row: action type, date, office, transfer
 * type, signer, first page and last page.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.DogmaException;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.HistorialActuacionConsultaDao;
import uy.com.st.adoc.expedientes.domain.Historial;

public class QryConsultaHistorialExpedienteWS extends QueryAbstractClass
{

	private QueryData data;

	final static String filtro1 = "NroExpediente";

	protected void executeQuery(Query q) throws BusClassException
	{
		// Falls back to language id 1 when the session has no current language.
		int langId=1;
		if (getCurrentLanguageId() != null){
			langId = getCurrentLanguageId();
		}
		ArrayList row = new ArrayList();
		data = q.getData();
		// Filtros de la consulta.
		Filter attNroExp = q.getFilter(filtro1);
		String nroExp = attNroExp.getValueAsString();
		HistorialActuacionConsultaDao oHAD= new HistorialActuacionConsultaDao(); 
		ArrayList<Historial> arrHistorial=null;
		
		try {
			// Database and platform errors from the DAO are both wrapped in BusClassException.
			arrHistorial = (ArrayList)oHAD.obtenerHistorial(nroExp, getCurrentEnvironmentId(), langId);
		} catch (DogmaException de) {
			throw new BusClassException(de);
		} catch (SQLException de) {
			throw new BusClassException(de);
		}
		// A null list leaves the result without rows.
		if (arrHistorial!=null)
		{
			Historial oHistorial = null;
			for(int i = 0; i<arrHistorial.size(); i++){
				oHistorial=arrHistorial.get(i);
				// A fresh list is built for each entry because every entry needs its own row in
				// the result.
				row = new ArrayList();
				row.add(oHistorial.getStrTipoAct());
				row.add(oHistorial.getStrFecha());
				row.add(oHistorial.getStrOficina());
				row.add(oHistorial.getStrTipoPase());
				row.add(oHistorial.getStrNomFirmante());
				row.add(oHistorial.getStrPaginaInicio());
				row.add(oHistorial.getStrPaginaFin());
								
				data.addRow(row);	
			}
		}
	}

}
