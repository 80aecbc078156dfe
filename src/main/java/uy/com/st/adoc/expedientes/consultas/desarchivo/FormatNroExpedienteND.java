package uy.com.st.adoc.expedientes.consultas.desarchivo;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;

import uy.com.st.adoc.expedientes.util.Functions;

public class FormatNroExpedienteND extends QueryAbstractClass{

	@Override
	protected void executeQuery(Query query) throws BusClassException {
		
		//si el filtro existe (no nulo)
		if(query.getFilter("ATT_VALUE_1")!=null){			
			//obtengo el valor del filtro. Este es el numero de expediente ingresado por el usuario
			String nroExpediente = query.getFilter("ATT_VALUE_1").getValueAsString();
			//utilizo un método para formatearlo en caso de que no se ingrese con el formato correcto de Adoc			
			nroExpediente = new Functions().formatNroExpediente(this, nroExpediente);		
			query.getFilter("ATT_VALUE_1").setValue(nroExpediente);
		}		

		
		if(query.getName()!=null)
			if(!query.getName().equals("DESARCHIVAR EXPEDIENTES") && 
							!query.getName().equalsIgnoreCase("DESARCHIVAR_EXPEDIENTES")){
		
				/****CAMPO ASOCIADO****/
					//si el filtro existe (no nulo)
					if(query.getFilter("ATT_VALUE_9")!=null){			
						//obtengo el valor del filtro. Este es el numero de expediente ingresado por el usuario
						String expAsociado = query.getFilter("ATT_VALUE_9").getValueAsString();
						//utilizo un método para formatearlo en caso de que no se ingrese con el formato correcto de Adoc			
						expAsociado = new Functions().formatNroExpediente(this, expAsociado);		
						query.getFilter("ATT_VALUE_9").setValue(expAsociado);
					}
				/*****CAMPO ASOCIADO****/
		}		
	}	
}
