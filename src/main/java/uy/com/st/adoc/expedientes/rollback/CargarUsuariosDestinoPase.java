package uy.com.st.adoc.expedientes.rollback;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

/**
 * Fills the user destination filter with the users of the office chosen in the office filter.
 */
public class CargarUsuariosDestinoPase extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		//@formatter:off
		//Debe obtener la información de usuarios destino del pase y cargar atributo de busqueda "DP_FILTRO_USUARIO_DESTINO_PM"		
		
		Entity entidadActual=getCurrentEntity();
		
		//obtengo el destino del pase que paso el usuario en el filtro
		String valDestino=entidadActual.getAttribute("DP_FILTRO_OFICINA_DESTINO_PM").getValueAsString();
		//obtego los usuarios destino
		ArrayList<User> usuariosDestino=
				new uy.com.st.adoc.expedientes.emitirremito.CargarUsuariosDestinoPase().obtenerUsuariosDestino(this, valDestino);
		
		//cargo los datos en el atributo		
		Attribute attUsuariosDestino=entidadActual.getAttribute("DP_FILTRO_USUARIO_DESTINO_PM");
		//limpio los posibles valores que pudieran estar cacheados del load anterior
		attUsuariosDestino.clear();
		attUsuariosDestino.clearPossibleValues();
		
		// The blank option is only added when at least one user exists. An office with no users
		// leaves the combo without any options.
		if(usuariosDestino!=null && usuariosDestino.size()>0)
			attUsuariosDestino.addPossibleValues(new PossibleValue("", ""));
		
		//reasigno los posible valores
		for(int i=0;usuariosDestino!=null && i<usuariosDestino.size();i++)
		{
			// The login is stored as the value and the name is shown.
			attUsuariosDestino.addPossibleValues(
					new PossibleValue(usuariosDestino.get(i).getLogin(), usuariosDestino.get(i).getName()));
		}
		
		//@formatter: on
	}

}
