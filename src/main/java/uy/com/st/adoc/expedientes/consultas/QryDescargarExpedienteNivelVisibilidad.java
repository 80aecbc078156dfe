/*
 * Produces download rows for case numbers under the access-law setting, each with a button that
 * calls verFoliadoLeyAcceso. When ConfigurationManager reports the setting off, or reading it
 * fails, a message is added and no rows are produced. For the query named
 * QRY_DESCARGAR_EXPEDIENTE_NIVEL_VISIBILIDAD, the number filter value is used as is and yields
 * four rows labelled Publico, Reservado, Confidencial and Secreto, with level arguments 1 to 4.
 * For any other name, or none, numbers and subjects come from obtenerExpedientesPorNumeroAsunto
 * with one Publico row each. Numbers containing "-Respaldo_" are skipped, and every number passes
 * through escaparParaJs before it enters the script.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class QryDescargarExpedienteNivelVisibilidad extends QueryAbstractClass
{
	private QueryData data;
	
	// Atributos de filtros presentes en el query
	static final String att_value_1 = "att_value_1"; 
	static final String asunto = "asunto";
	static final String nivel_visibilidad = "nivel_visibilidad";

	protected void executeQuery(Query query) throws BusClassException 
    {
		// Obtiene el languageid
		int langId = 1;
		if (this.getCurrentLanguageId() != null)
			langId = (this.getCurrentLanguageId()).intValue();
		
		//verificar estado de Ley de acceso
		Boolean leyAcceso = false;
		try {
			// If reading the setting throws, the error is only logged and leyAcceso stays false,
			// so the query falls through to the disabled message.
			leyAcceso = new Boolean(ConfigurationManager.getLeyDeAcceso(getCurrentEnvironmentId(), getCurrentLanguageId(), false));
		} catch (Exception e2) {
			LogDocumentum.error(e2.getMessage(),e2);
		}
		
		
    	if (leyAcceso){
		
			ArrayList<Object>  row=null;		
			this.data = query.getData();

			Filter attNroExp = query.getFilter(att_value_1); 
			
			ArrayList<String> aux=null;
		
			ArrayList<ArrayList<String>> nrosExpedientes=null;
			
			// The exact-name branch builds a single entry from the number filter without touching
			// the database. Its second element, "INVISIBLE", is never shown, because the subject
			// column is only added when the name is non-null and differs from this one.
			if (query.getName()!=null && query.getName().equalsIgnoreCase("QRY_DESCARGAR_EXPEDIENTE_NIVEL_VISIBILIDAD"))
			{			
				nrosExpedientes=new ArrayList<ArrayList<String>>();			
				aux=new ArrayList<String>();			
				aux.add(attNroExp.getValueAsString());
				aux.add("INVISIBLE");
				nrosExpedientes.add(aux);
			}
			else
			{
				Filter asuntoFilt = query.getFilter(asunto);				
				nrosExpedientes=obtenerExpedientesPorNumeroAsunto(attNroExp,asuntoFilt);
			}
						
			for(int i=0;i<nrosExpedientes.size();i++)
			{
				aux=nrosExpedientes.get(i);
				String nroExp=aux.get(0);
				
				boolean entrar=false;
				
				// A null number leaves entrar false, so null entries are skipped along with backup
				// copies whose number contains "-Respaldo_".
				if ((nroExp!= null)){
					entrar = !nroExp.contains("-Respaldo_");
				}
				
				if(entrar)
				{					
					row=new ArrayList<Object>();				
					row.add(nroExp);			

					// Lookup results carry the subject as a second column. When the name is null
					// no subject is added, so those rows have only number, label and button.
					if (query.getName()!=null && !query.getName().equalsIgnoreCase("QRY_DESCARGAR_EXPEDIENTE_NIVEL_VISIBILIDAD"))
					{
						row.add(aux.get(1));						
					}
					
					row.add("Publico");								
					// Every accepted number gets this Publico row with level argument 1; the other
					// three levels are added only for the exact query name.
					row.add("<BUTTON TYPE=button CLASS=btn_std onclick=\"verFoliadoLeyAcceso('"+escaparParaJs(nroExp)+"','TSKOtra','1')\" style=" +
							"color:black>" + "Descargar" + "</BUTTON>");		
					
					this.data.addRow(row);
					
					if (query.getName()!=null && query.getName().equalsIgnoreCase("QRY_DESCARGAR_EXPEDIENTE_NIVEL_VISIBILIDAD"))
					{
						row=new ArrayList<Object>();				
						row.add(nroExp);
						row.add("Reservado");
						row.add("<BUTTON TYPE=button CLASS=btn_std onclick=\"verFoliadoLeyAcceso('"+ escaparParaJs(nroExp) +"','TSKOtra','2')\" style=" +
								"color:black>" + "Descargar" + "</BUTTON>");		

						this.data.addRow(row);
						
						row=new ArrayList<Object>();				
						row.add(nroExp);
						row.add("Confidencial");
						row.add("<BUTTON TYPE=button CLASS=btn_std onclick=\"verFoliadoLeyAcceso('"+escaparParaJs(nroExp)+"','TSKOtra','3')\" style=" +
								"color:black>" + "Descargar" + "</BUTTON>");		

						this.data.addRow(row);

						row=new ArrayList<Object>();				
						row.add(nroExp);
						row.add("Secreto");
						row.add("<BUTTON TYPE=button CLASS=btn_std onclick=\"verFoliadoLeyAcceso('"+escaparParaJs(nroExp) +"','TSKOtra','4')\" style=" +
								"color:black>" + "Descargar" + "</BUTTON>");		

						this.data.addRow(row);
					}					
				}
			}		
    	} else {
    		addMessage((new MensajeDAO()).obtenerMensajePorCodigo("MSG_ERROR_QRY_DESCARGAR_EXPEDIENTE_LEY_ACCESO_DESHABILITADO_TXT",this));
    	}
    }
	
	/**
	 * Codifica un valor para usarlo como literal de texto JavaScript dentro de un atributo HTML.
	 */
	private static String escaparParaJs(String valor) {
		String texto = String.valueOf(valor);
		StringBuilder sb = new StringBuilder();
		for (char c : texto.toCharArray()) {
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_' || c == '.') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
	
	/**
	 * Obtiene numero y asunto de los expedientes que cumplen los filtros dados.
	 */
	private ArrayList<ArrayList<String>> obtenerExpedientesPorNumeroAsunto(Filter nroExp, Filter asunto) throws BusClassException {
		ArrayList<ArrayList<String>> resultado = new ArrayList<ArrayList<String>>();
		String sql=null;
		PreparedStatement pst = null;
		ResultSet rst=null;
		
		try
		{
			// Only ENT_EXP instances with reg_status 0 in the current environment are read. Each
			// non-empty filter appends one condition and queues its value, and rows come back
			// ordered by number.
			sql="select att_value_1,att_value_2 from bus_ent_instance where bus_ent_inst_name_pre = 'ENT_EXP' " +
					"and env_id = ? and reg_status = 0 ";

			ArrayList<ArrayList<Object>> listaParamInsert=new ArrayList<ArrayList<Object>>();
			
			if(!nroExp.isEmpty())
			{
				sql+=" and " + verQueTipoFiltroEligioElUsuarioCambiandoCol(nroExp, "att_value_1", listaParamInsert);
			}
			
			if(!asunto.isEmpty())
			{
				sql+=" and " + verQueTipoFiltroEligioElUsuarioCambiandoCol(asunto, "upper(att_value_2)", listaParamInsert);			
			}
			
			sql += " order by att_value_1";
			
			pst = this.getCurrentConnection().prepareStatement(sql);
			// Placeholder 1 is always the environment. Queued filter values follow from 2 in the
			// order they were added, number before subject, and each is upper-cased, which matches
			// the upper(att_value_2) column for subject but compares att_value_1 as stored.
			pst.setInt(1, this.getCurrentEnvironmentId());
			
			int cantidadRegistros=listaParamInsert.size();
			ArrayList<Object> arregloAux=new ArrayList<Object>();
			
			for(int i=0;i<cantidadRegistros;i++)
			{				
				arregloAux=listaParamInsert.get(i);
				pst.setString(i+2, ((String)arregloAux.get(2)).toUpperCase());
			}

			
			rst = pst.executeQuery();
			ArrayList<String> fila=null;
			while(rst.next())
			{		
				fila=new ArrayList<String>();
				fila.add(rst.getString("ATT_VALUE_1"));
				fila.add(rst.getString("ATT_VALUE_2"));
				resultado.add(fila);				
			}	
		}
		catch (Exception ex)
		{
			// Any SQL or cast failure is wrapped in BusClassException, and the finally block
			// closes the statement and result set either way.
			throw new BusClassException(ex);
		}
		finally
		{		
			DBConnectionLocal.closeRecursos(pst, null, null, rst);	
		}
		
		return resultado;
	}
	
	/**
	 * Arma la condicion SQL para la columna segun el tipo de filtro y agrega
	 * el valor del parametro a listaParamInsert.
	 */
	private String verQueTipoFiltroEligioElUsuarioCambiandoCol(Filter filter, String nameCol, ArrayList<ArrayList<Object>> listaParamInsert) throws BusClassException
	{
		int filtro=filter.getFilterType();
		String contenido=filter.getValueAsString();
		
		// Each queued entry is [queue position, "S", value]; the caller reads only the value at
		// index 2.
		ArrayList<Object> arregloAux=new ArrayList<Object>();
		arregloAux.add(listaParamInsert.size());
		arregloAux.add("S");
		
		// Filter types map as: 1 equals, 2 starts with, 3 ends with, 4 contains, 5 not equal, 6 to
		// 8 the NOT LIKE forms of 2 to 4, and anything else contains. For example, type 2 with
		// "ab" on att_value_1 returns " att_value_1 LIKE ? " and queues "ab%", which is later
		// bound as "AB%".
		switch (filtro){
			case 1:
				arregloAux.add(contenido);
				listaParamInsert.add(arregloAux);
				return " " + (nameCol) + " = ? " ;
				
			case 2:
				arregloAux.add(contenido+"%");
				listaParamInsert.add(arregloAux);				
				return " " + (nameCol) + " LIKE ? " ;
				
			case 3:
				arregloAux.add("%"+contenido);
				listaParamInsert.add(arregloAux);				
				return " " + (nameCol) + " LIKE ? " ;
				
			case 4:
				arregloAux.add("%"+contenido+"%");
				listaParamInsert.add(arregloAux);				
				return " " + (nameCol) + " LIKE ? " ;
				
			case 5:
				arregloAux.add(contenido);
				listaParamInsert.add(arregloAux);				
				return " " + (nameCol) + " <> ? " ;
				
			case 6:
				arregloAux.add(contenido+"%");
				listaParamInsert.add(arregloAux);				
				return " " + (nameCol) + " NOT LIKE ? " ;
				
			case 7:
				arregloAux.add("%"+contenido);
				listaParamInsert.add(arregloAux);				
				return " " + (nameCol) + " NOT LIKE ? " ;
				
			case 8:
				arregloAux.add("%"+contenido+"%");
				listaParamInsert.add(arregloAux);				
				return " " + (nameCol) + " NOT LIKE ? ";
				
			default:
				arregloAux.add("%"+contenido+"%");
				listaParamInsert.add(arregloAux);
				return " " + (nameCol) + " LIKE ? " ;
			

		}
		
	}
}
