package uy.com.st.adoc.titulares;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.util.Util;

public class CargarDatosTemporalesCaratulaTitExternos extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException 
	{
		// Every read and write on the expediente below uses this grid row.
		int indice = (new Util()).getIndiceGrilla(this);

		//se obtiene el combo de tipos ex titulares
		Entity entidadExpediente = this.getCurrentEntity();
		String tipoTitular = entidadExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString(indice);
		if (tipoTitular != null && !tipoTitular.trim().isEmpty()) 
		{
			// The type value must be numeric; anything else makes new Double throw
			// NumberFormatException.
			Entity entidadTipoTitular = this.getEntity("ENT_TTIT", new Double(tipoTitular), null);
			if(entidadTipoTitular != null)
			{
				//se le asignan los datos primarios y secundarios de la configuración del tipo ex titular
				entidadExpediente.getAttribute("EXP_TIT_EXT_ER_DATOS_PRIMARIOS_TMP_STR").setValue(entidadTipoTitular.getAttribute("TT_EXP_REG_DESRIPCION_STR").getValueAsString(), indice);
				entidadExpediente.getAttribute("EXP_TIT_EXT_ER_DATOS_SECUNDARIOS_TMP_STR").setValue(entidadTipoTitular.getAttribute("TT_EXP_REG_OTROS_DATOS_STR").getValueAsString(), indice);
				//-------------------------------------------------------------------------------------------------
				//barro los 10 param que corresponden a los datos primamos y datos secundarios de la covifguracion del ex titular
				//si por ejemplo
				//El primero de los datos primario (es decir t_ttitulares.tt_exp_reg_descripcion) es indicado para ser mostrado en la
				//primer columna resultado y su sufijo es APELLIDOS entonces.
				
				//COL_RES_TIPO_MOSTRAR = 0-aux8-aux3
				//COL_NAME_MOSTRAR = APELLIDOS-etiqueta aux8-etiqueta azul

				StringBuffer listaCorrelativa = new StringBuffer("");
				StringBuffer nombreColumnas = new StringBuffer("");
			    
				//obtengo la configuración de mostrar las columnas resultado configuradas
				ArrayList<Object> tipoParamSalida = (ArrayList<Object>)entidadTipoTitular.getAttribute("TT_PARAM_SALIDA_TIPO_MOSTRAR_STR").getValues();

    			//calculo la cantidad de datos primarios y secundarios
    			//los "-" que tenga la configuración son datos primarios o similares
    			int tam = 0;
    			ArrayList<Integer> arregloindicesDatosPrimariosSecundarios = new ArrayList<>();
    			// A null configuration list gives tam 0, so all ten slots below become "5" and
    			// "anonima".
    			for (int j=0; tipoParamSalida != null && j < tipoParamSalida.size(); j++)
    			{
    				if(new SincronizarDatosTitularesPersonalizado().esDatoPrimarioODatoSecundario(tipoParamSalida,j))
    				{
    					tam++;
    					arregloindicesDatosPrimariosSecundarios.add(j);
    				}
    			}
    			
    			// Always emits exactly 10 entries, each followed by "-". With more than 10
    			// selected parameters, only the first 10 are used. Example: two selected
    			// parameters with types "0" and "aux8", labels "APELLIDOS" and "", and second name
    			// TC3_SEGUNDO_APELLIDO give "0-aux8-5-5-5-5-5-5-5-5-" and
    			// "APELLIDOS-TC3_SEGUNDO_APELLIDO-anonima-...-anonima-".
    			int indiceParametro = -1;

	    		//si los parametros son menos de 10, completo con "5-anonima" que representa el no datro 
    			for(int i=0; i < 10; i++)
    			{
    				if(i < tam)
    				{
    					//si el parametro es menor a la cantidad de datos primarios y secundarios 

    					indiceParametro = arregloindicesDatosPrimariosSecundarios.get(i).intValue();
	            		//si el parametro en la configuracion no tiene tipo de mostrar, no se muestra el dato
    					if(entidadTipoTitular.getAttribute("TT_PARAM_SALIDA_TIPO_MOSTRAR_STR").getValueAsString(indiceParametro).isEmpty())
    					{
		            		listaCorrelativa.append("5");
		            		//no se muestra el dato
		            		nombreColumnas.append("anonima");
    					}
    					else
    					{
		            		listaCorrelativa.append(entidadTipoTitular.getAttribute("TT_PARAM_SALIDA_TIPO_MOSTRAR_STR").getValueAsString(indiceParametro));
		            		//si la etiqueta de la columna es vacia, se muestra el nombre de la columna configurado
		            		if(entidadTipoTitular.getAttribute("TT_PARAM_SALIDA_ETIQUETA_COLUMNA_STR").getValueAsString(indiceParametro).isEmpty())
		            			nombreColumnas.append(entidadTipoTitular.getAttribute("TT_PARAM_SALIDA_NOMBRE_STR").getValueAsString(indiceParametro));
		            		else
		            			//si no, se muestra la etiqueta de la columna configurada
		            			nombreColumnas.append(entidadTipoTitular.getAttribute("TT_PARAM_SALIDA_ETIQUETA_COLUMNA_STR").getValueAsString(indiceParametro));
    					}
    				}
    				else
    				{
	            		listaCorrelativa.append("5");
	            		nombreColumnas.append("anonima");
    				}
    				//el separador de los correspondientes a las columnas resultados es -
    				listaCorrelativa.append("-");
    				nombreColumnas.append("-");		
	    		}	

    			//si no coincide la cantidad de parametros primarios y secundarios con la 
    			//cantidad de columnas resultados levanto una excepción 
	    		if((listaCorrelativa.toString().contains("-")) && (nombreColumnas.toString().contains("-")))
		    		if(listaCorrelativa.toString().split("-").length != nombreColumnas.toString().split("-").length)
		    			throw new BusClassException("ERROR CODE 1234");
				
	    		// This point is reached only when both strings split into the same count. Each has
	    		// 10 entries, so counts differ only if a configured type, name or label contains
	    		// "-", or if split drops empty trailing values.
	    		entidadExpediente.getAttribute("EXP_TIT_EXT_COL_RES_TIPO_MOSTRAR_TMP_STR").setValue(listaCorrelativa.toString(),indice);
	    		entidadExpediente.getAttribute("EXP_TIT_EXT_COL_NAME_MOSTRAR_TMP_STR").setValue(nombreColumnas.toString(),indice);			    			
			}
		}
		
	    // Cleared on every run, even when the type is empty or not found.
	    entidadExpediente.getAttribute("EXP_TITULAR_DESCRIPCION_STR").setValue("", indice);
	    entidadExpediente.getAttribute("EXP_TITULAR_OTROS_DATOS_STR").setValue("", indice);
				
	}
}
