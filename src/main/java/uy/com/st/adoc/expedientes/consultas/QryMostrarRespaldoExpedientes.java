/*
 * Lists the stored backups of one case number, fetched through
 * HistorialActuacionConsultaDao.obtenerRespaldosExpediente with the current environment and
 * language. Each entry becomes a row holding the number stripped of its "-Respaldo_" suffix, the
 * entry's second value, and a button that calls mostrarHistorial with the full stored name. A null
 * list produces no rows.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.sql.Date;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.HistorialActuacionConsultaDao;

public class QryMostrarRespaldoExpedientes extends QueryAbstractClass
{
	private QueryData data;
	
	// Atributos de filtros presentes en el query
	static final String filtro1 = "att_value_1";

	protected void executeQuery(Query query) throws BusClassException 
    {
		// Obtiene el languageid
		int langId = 1;
		if (this.getCurrentLanguageId() != null)
			langId = (this.getCurrentLanguageId()).intValue();

		

		// Obtiene el entornoId
		int envId  = this.getCurrentEnvironmentId();
		
		ArrayList<Object> row = new ArrayList<Object>();		
		this.data = query.getData();

		Filter attNroExp = query.getFilter(filtro1); 
		String nroExp = attNroExp.getValueAsString();
		
		HistorialActuacionConsultaDao oHAD = new HistorialActuacionConsultaDao();

		ArrayList<ArrayList<Object>> arrHistorial = null;
		arrHistorial = oHAD.obtenerRespaldosExpediente(this, nroExp, envId, langId);
		
		ArrayList<Object> listaObjetos = null;
		String nroExpIter = null;
		Date fechaIter = null;
		String nroExpFormated = null;
		for(int i=0; arrHistorial!=null && i<arrHistorial.size(); i++)
		{
			 listaObjetos = arrHistorial.get(i);
			 nroExpIter = (String)listaObjetos.get(0);
			 nroExpFormated = nroExpIter;
			 // Everything from the first "-Respaldo_" on is dropped for display, so
			 // "ABC-Respaldo_2" shows as "ABC" while the button still receives "ABC-Respaldo_2".
			 if(nroExpIter != null && nroExpIter.contains("-Respaldo_")){
				 String[] partes = nroExpIter.split("-Respaldo_");
				 nroExpFormated = partes[0];
			 }
			 row = new ArrayList<Object>();
			 row.add(nroExpFormated);
			 row.add(listaObjetos.get(1));
			 row.add("<BUTTON TYPE=button CLASS=btn_std onclick=mostrarHistorial('"+ escaparParaJs(nroExpIter) +"')  style=" +
				"color:black>" + "Historial" + "</BUTTON>");		
			 this.data.addRow(row);
		}
    }
	
	/**
	 * Codifica un valor para usarlo como literal de texto JavaScript dentro de un atributo HTML.
	 */
	private static String escaparParaJs(String valor) {
		String texto = String.valueOf(valor);
		StringBuilder sb = new StringBuilder();
		for (char c : texto.toCharArray()) {
			// Letters, digits, '-', '_' and '.' are kept as is; a null name is encoded as the text
			// "null".
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_' || c == '.') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
	
	
	
}
