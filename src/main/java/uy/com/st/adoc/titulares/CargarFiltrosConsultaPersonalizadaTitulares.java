package uy.com.st.adoc.titulares;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Header;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.Util;

public class CargarFiltrosConsultaPersonalizadaTitulares extends QueryAbstractClass {
	
	private QueryData data;

	@Override
	protected void executeQuery(Query query) throws BusClassException 
	{
		int indice = (new Util()).getIndiceGrilla(this);
		// The grid row is kept in this user variable; anything reading it must use the same key.
		this.setUserVariable("indexGrillaConsultaTITEXT", new Integer(indice));		
		
		//se obtiene el combo de tipos ex titulares
		Entity entidadExpediente = this.getCurrentEntity();
		String tipoTitular = entidadExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString(indice);
		if (tipoTitular != null && !tipoTitular.trim().isEmpty()) 
		{
			Entity entidadTipoTitular = this.getEntity("ENT_TTIT", new Double(tipoTitular), null);
			if(entidadTipoTitular != null)//no debe de ser nulo
			{
				String nombreTipoTitular = entidadTipoTitular.getAttribute("TTI_NOMB").getValueAsString();
				// The filter is filled and locked only when the type has a name; otherwise it
				// stays editable.
				if(nombreTipoTitular != null && !nombreTipoTitular.isEmpty())
				{
					//se le coloca el valor del campo de la entidad 
					query.getFilter("tipoTitularCol").setValue(nombreTipoTitular);
					//se le coloca para que el campo "Tipo Ex Titular" sea de sólo lectura
					query.getFilter("tipoTitularCol").setFilterIsReadOnly(true);
				}
	    		
				// Kept in the field because the header loop below reads data.getHeader.
				this.data = query.getData();
				//se obtiene la configuración de cada tipo ex titular ---------------------------------------
				//parametros de entrada asociados al filtro
				
				ArrayList<ArrayList<String>> valoresPosibles = null;
				ArrayList<String> iter = null;
				
				//se recorren todos los filtros y se inabilitan para ser visibles
				Collection<Filter> filtros = query.getFilters();
				// Hiding must come before the loop below, which shows again only the related
				// filters not flagged noEsfiltroVisible.
				Iterator<Filter> iterFiltros = filtros.iterator();
				Filter fAux = null;
				while(iterFiltros.hasNext())
				{
					fAux = iterFiltros.next();
					fAux.setVisible(false);
				}
				
				ArrayList<RelacionParametroWSFiltro> relacion = new UtilTitulares().obtenerTuplaFiltroTitularValorFiltro(query, entidadTipoTitular,this);
					
				RelacionParametroWSFiltro iterRel = null;
				for(int i=0; i < relacion.size();i++)
				{
					iterRel = relacion.get(i);
					if(!iterRel.noEsfiltroVisible)
					{
						//se hace visible el filtro
						iterRel.filtroVisible.setVisible(true);
						
						//le asigno etiqueta al filtro si es que tiene, si no le queda la etiqueta del nombre en el WS
						if(iterRel.etiquetaFiltro!= null && !iterRel.etiquetaFiltro.trim().isEmpty())
							iterRel.filtroVisible.setHeader(iterRel.etiquetaFiltro);
						else
							iterRel.filtroVisible.setHeader(iterRel.nombreParamWs);
						
						//se le asigna el dato
						iterRel.filtroVisible.setValue(iterRel.valorDefecto);
					}	
					// Combo options are loaded even for filters that stay hidden. An empty source
					// entity name adds none.
					if(iterRel.esTipoCombo)
					{
						if(!iterRel.entidadFuenteCombo.isEmpty())
						{
							//se busca el combo en la de la entidad asociada a la configuración
							String nombreEntidad = iterRel.entidadFuenteCombo;
							// att_value_2 is passed as the value to store and att_value_1 as the
							// value to show.
							valoresPosibles = this.obtenerInstanciasEntidad(this,nombreEntidad, "att_value_2", "att_value_1");
							iter = null;
							for(int j=0; j < valoresPosibles.size(); j++)
							{
								iter = valoresPosibles.get(j);
								iterRel.filtroVisible.addPossibleValues(iter.get(0), iter.get(1));
							}
						}
					}
				}
				
				//se obtiene la cantidad de columnas resultados a mostrar
				//"-" es el valor relacionado a mostrar
				//TT_PARAM_SALIDA_TIPO_MOSTRAR_STR
				//hay un par de ejemplos de configuracion:
				//opcion1:
				//TT_PARAM_SALIDA_NOMBRE_STR = ["TC5_NUM_CEDULA","TC3_PRIMER_APELLIDO","TC3_SEGUNDO_APELLIDO","NC5_NUM_TRAMITE"]
				//TT_PARAM_SALIDA_TIPO_MOSTRAR_STR = ["5""-0""-aux8""-5"]
				//TT_PARAM_SALIDA_ETIQUETA_COLUMNA_STR = ["","  ","etiqueta azul"," "]
				//muestra 2 datos, entonces TT_EXP_REG_DESRIPCION_STR y TT_EXP_REG_OTROS_DATOS_STR no deben de quedar vacíos
				//TT_EXP_REG_DESRIPCION_STR = {NC5_NUM_TRAMITE+"-"+TC3_PRIMER_APELLIDO+" "+TC3_SEGUNDO_APELLIDO}
				//TT_EXP_REG_OTROS_DATOS_STR = {"TC5_NUM_CEDULA-etiqueta azul"}
				
				//opcion2:
				//TT_PARAM_SALIDA_NOMBRE_STR = ["TC5_NUM_CEDULA","TC3_PRIMER_APELLIDO","TC3_SEGUNDO_APELLIDO","NC5_NUM_TRAMITE"]
				//TT_PARAM_SALIDA_TIPO_MOSTRAR_STR = ["5""-0""-5""-5"]
				//TT_PARAM_SALIDA_ETIQUETA_COLUMNA_STR = ["","APELLIDOS"," "," "]
				//muestra 1 dato, entonces TT_EXP_REG_DESRIPCION_STR y TT_EXP_REG_OTROS_DATOS_STR deben de quedar vacíos

				ArrayList<Object> nombreParamSalida = (ArrayList<Object>)entidadTipoTitular.getAttribute("TT_PARAM_SALIDA_NOMBRE_STR").getValues();
				ArrayList<Object> tipoParamSalida = (ArrayList<Object>)entidadTipoTitular.getAttribute("TT_PARAM_SALIDA_TIPO_MOSTRAR_STR").getValues();
    			//calculo la cantidad de datos primarios y secundarios
    			//los "-" que tenga la configuración son datos primarios o similares
    			int tam = 0;
    			ArrayList<Integer> arregloindicesDatosPrimariosSecundarios = new ArrayList<>();	    			
    			for (int j=0; tipoParamSalida != null && j < tipoParamSalida.size(); j++)
    			{
    				if(new SincronizarDatosTitularesPersonalizado().esDatoPrimarioODatoSecundario(tipoParamSalida,j))
    				{
    					tam++;
    					arregloindicesDatosPrimariosSecundarios.add(j);
    				}
    			}
    			// Only 1 to 10 selected output parameters are accepted; any other count stops the
    			// query.
    			if(tam > 10)
    				throw new BusClassException("La cantidad de columnas resultados configurados superan el máximo: 10. Comuníquese con el administrador.");
    			if(tam == 0)
    				throw new BusClassException("La cantidad de columnas resultados configurados es 0. Comuníquese con el administrador.");

    			//se recorren las columnas resultados y hasta el indice de los datos primarios/secundarios se muestran 
    			ArrayList<Header> colHeader = (ArrayList<Header>)data.getHeaders();
    			int indiceParametro = -1;
    			// The i-th visible header takes the i-th selected parameter. It is labeled by that
    			// parameter's column label or, if the label is blank after trim, by its name.
    			// Example: tam 3 with 10 headers shows headers 0-2 and hides 3-9.
    			for (int i=0; colHeader != null && i < colHeader.size();i++)
    			{
    				//si el parametro es menor a la cantidad de datos primarios y secundarios 
    				if(i >= tam)
    				{
    					colHeader.get(i).setVisible(false);
    					data.getHeader(i).setVisible(false);
    				}
    				else
    				{
    					colHeader.get(i).setVisible(true);
    					indiceParametro = arregloindicesDatosPrimariosSecundarios.get(i);
    					//si el etiquetado de la columna esta vacío, se le pone el valor del nombre propio del param de salida
    					if(entidadTipoTitular.getAttribute("TT_PARAM_SALIDA_ETIQUETA_COLUMNA_STR").getValueAsString(indiceParametro).trim().isEmpty())
    						colHeader.get(i).setHeader((String)nombreParamSalida.get(indiceParametro));
    					else//si no le pongo su etiquetado de la columna
    						colHeader.get(i).setHeader(entidadTipoTitular.getAttribute("TT_PARAM_SALIDA_ETIQUETA_COLUMNA_STR").getValueAsString(indiceParametro));
    				}
    			}
			}
			else
				throw new BusClassException("Error");
		}
		else
			throw new BusClassException("errorTipoTitularVacio");
				
		//se marcan con "-" los datos primarios y secundarios de los ex titulares
		entidadExpediente.getAttribute("EXP_TIT_EXT_ER_DATOS_PRIMARIOS_TMP_STR").setValue("-", indice);
		// Like the line above, this runs only when nothing threw earlier, so a failed setup leaves
		// both markers untouched.
		entidadExpediente.getAttribute("EXP_TIT_EXT_ER_DATOS_SECUNDARIOS_TMP_STR").setValue("-", indice);
	}

	/**
	 * Returns one [attributoAGuardar, attributoAMostrar] pair per row of the named entity, in
	 * query order, or an empty list.
	 */
	public ArrayList<ArrayList<String>> 
	obtenerInstanciasEntidad(ApiaAbstractClass aac, String nombreEntidad, String attributoAGuardar, String attributoAMostrar) 
	throws BusClassException {
		
		ArrayList<ArrayList<String>> resultado = new ArrayList<ArrayList<String>>();
		String sql = SQL.SQL_OBTENER_INST_ENTIDAD_COMBO_TIT_EXTERNOS;
		PreparedStatement pst = null;
		ResultSet rst = null;
		ArrayList<String> aux = null;
		try 
		{
			pst = aac.getCurrentConnection().prepareStatement(sql);

			pst.setString(1, nombreEntidad);
			// The same environment id is bound to both the second and third parameters of the
			// query.
			pst.setInt(2, aac.getCurrentEnvironmentId());
			pst.setInt(3, aac.getCurrentEnvironmentId());

			rst = pst.executeQuery();

			while (rst.next()) 
			{
				aux = new ArrayList<String>();
				aux.add(rst.getString(attributoAGuardar));
				aux.add(rst.getString(attributoAMostrar));
				resultado.add(aux);
			}
			return resultado;

		} catch (SQLException sqe) 
		{
			throw new BusClassException(sqe);

		} finally            
		{
			// Statement and result set are released whether the query succeeds or throws.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
}
