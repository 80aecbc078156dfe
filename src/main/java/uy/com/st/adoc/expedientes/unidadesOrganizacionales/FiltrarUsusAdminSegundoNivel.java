package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Profile;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.Row;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

/* FiltrarUsuarios Administrador segundo nivel
 * Filtra los usuarios administradores de segundo nivel
 */

public class FiltrarUsusAdminSegundoNivel extends QueryAbstractClass
{
	/**
	 * Keeps only rows whose column 0 login belongs to a user with the
	 * PER_ADMINISTRADOR_SEGUNDO_NIVEL profile. Row order is preserved.
	 */
	protected void executeQuery(Query qry) throws BusClassException
	{			
		// obtengo los objetos a utilizar
		ArrayList<Row> qryData =(ArrayList<Row>)qry.getData().getRows();

		// creo un aux de las rows que deberia mostrar por pantalla (solo los usuarios con perfil de administrador de segundo nivel)
		ArrayList<Row> aux = new ArrayList<Row>();
		
		// busco si se debe mostrar el usuario
		for(Row r : qryData)
		{
			User u = this.getUser(r.getValueAsString(0));
	
			ArrayList<Profile> perfiles = (ArrayList<Profile>)u.getProfiles();
			
			for (Profile p : perfiles)
			{
				// si corresponde al perfil, mostrar
				if("PER_ADMINISTRADOR_SEGUNDO_NIVEL".equals(p.getName()))
				{
					aux.add(r);
					// The loop stops at the first match so that each user is added only once.
					break;
				}
			}
		}

		// cargo el resultado al query
		qry.getData().clear();
		// The data is cleared and refilled with the values of the kept rows.
		for(int j=0; j < aux.size(); j++)
			qry.getData().addRow(aux.get(j).getValues());
	}
}
