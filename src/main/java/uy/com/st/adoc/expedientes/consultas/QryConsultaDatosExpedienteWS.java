/*
 * Builds a single-row result describing one expediente, found by the number in filter
 * NroExpediente. The number is first resolved to an entity id through ExpedientesUtil. The ENT_EXP
 * entity is then loaded and its attributes are added in a fixed order: office, area, dependency,
 * subject, creation date, type label, current user, confidentiality, priority label, physical
 * document and origin office. Enumerated values are turned into readable text through lookups and
 * localized messages.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class QryConsultaDatosExpedienteWS extends QueryAbstractClass
{

	/**
	 * Holds the query's result container so that rows are added straight into the result returned
	 * to the caller.
	 */
	private QueryData data;

	final static String filtro1 = "NroExpediente";

	protected void executeQuery(Query q) throws BusClassException
	{
		
		try
		{
		ArrayList row = new ArrayList();
		MensajeDAO mensajeDao = new MensajeDAO();
		Util oUtil=new Util();

		data = q.getData();
		// Filtros de la consulta.
		Filter attNroExp = q.getFilter(filtro1);
		String nroExp = attNroExp.getValueAsString();
		
			String idEntidad = "";
			try {
				// The lookup runs on the current connection and environment; any failure is
				// wrapped and ends the query.
				idEntidad = new ExpedientesUtil().obtenerIdEntidad(getCurrentConnection(), nroExp, getCurrentEnvironmentId());
			} catch (Exception exc){
				throw new BusClassException(exc);	
			}			
			// When no entity id is found, no row is added and the result stays empty.
			if (!idEntidad.equals("")){
				
				Entity entExpediente=this.getEntity("ENT_EXP",new Integer(idEntidad),null);
				
				row = new ArrayList();
				
				// Añado los campos.
				row.add(entExpediente.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").getValuesAsString());
				row.add(entExpediente.getAttribute("EXP_AREA_STR").getValuesAsString());
				row.add(entExpediente.getAttribute("EXP_DEPENDENICA_STR").getValuesAsString());
				row.add(entExpediente.getAttribute("EXP_ASUNTO_STR").getValuesAsString());
				row.add(entExpediente.getAttribute("EXP_FECHA_CREACION_DTM").getValue());
			
				// An empty type stays "" in the row; otherwise it is parsed as an integer id and
				// replaced by ATT_VALUE_1 of that ENT_TEXP instance.
				String strTipoExpediente = entExpediente.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
				int intIdTipoExpediente = 0;

				if (!strTipoExpediente.equalsIgnoreCase(""))
				{
					intIdTipoExpediente=Integer.valueOf(strTipoExpediente).intValue();
					strTipoExpediente=oUtil.getValueEntity(getCurrentConnection(), "ENT_TEXP" , intIdTipoExpediente , "ATT_VALUE_1",getCurrentEnvironmentId());
				}
				row.add(strTipoExpediente);
				row.add(entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").getValuesAsString());
					
				// An empty confidentiality value and the value "1" both show the "no" message; any
				// other value shows "yes".
				if (entExpediente.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString().equals("")||entExpediente.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString().equals("1"))
					row.add(mensajeDao.obtenerMensajePorCodigo("VAL_NO_TXT",this));
				else
					row.add(mensajeDao.obtenerMensajePorCodigo("VAL_SI_TXT",this));

				// Consigo la instancia donde la prioridad de expediente tiene el mensaje a mostrar.
				Attribute att = entExpediente.getAttribute("EXP_PRIORIDAD_ENUM");
				Entity entAux=null;
				Double bus_ent_inst_name_num=null;

				// A missing priority is treated as Values.PRIORIDAD_NORMAL, so a label is still
				// looked up for it.
				if (	att.getValueAsString().equals("") 
					||	att.getValueAsString().equals(Values.PRIORIDAD_NORMAL)){

					bus_ent_inst_name_num= oUtil.obtenerInstanciasDePrioridadEspecífica(this,Integer.valueOf(Values.PRIORIDAD_NORMAL));			
				}
				else{
					bus_ent_inst_name_num= oUtil.obtenerInstanciasDePrioridadEspecífica(this,Integer.valueOf(att.getValueAsString()));			
				}

				// Consigo la etiqueta de prioridad del expediente.
				if (bus_ent_inst_name_num!=null){	
					// The PRIO instance holds a message code, not text; that code is translated
					// through MensajeDAO to produce the label.
					entAux = this.getEntity("PRIO",bus_ent_inst_name_num,null);

					row.add(mensajeDao.obtenerMensajePorCodigo(entAux.getAttribute("PRIO_LABELS_MOSTRAR_STR").getValueAsString(),this));
				}
				else{
					row.add("");
				}

				// Only the value "2" shows the "yes" message; empty values and any other value
				// show "no".
				if(entExpediente.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equalsIgnoreCase("2"))
					row.add(mensajeDao.obtenerMensajePorCodigo("VAL_SI_TXT",this));
				else
					row.add(mensajeDao.obtenerMensajePorCodigo("VAL_NO_TXT",this));
						
				// The origin office value is used as a group id, and its description is shown;
				// when it is null, an empty string keeps the column count at eleven.
				if (entExpediente.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValue()!=null)
					row.add(getGroup(entExpediente.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString()).getDescription());
				else
					row.add("");

				data.addRow(row);
			}
		}
		catch (Exception e) {
			// Any exception, including a failed number parse, is printed and then rethrown as a
			// BusClassException.
			e.printStackTrace();
			throw new BusClassException(e);

			}
	}

}
