/*
 * Turns the permission grid back into three comma-separated login lists: TC_PERMISOS_FIRMAR,
 * TC_PERMISOS_TERMINAR and TC_PERMISOS_CANCELAR. It rebuilds the row order from
 * EXP_USUARIO_DESTINO_PASE_STR. It then pairs the i-th login with the i-th value of each grid
 * column and appends the login to every list whose value is "true".
 */
package uy.com.st.adoc.expedientes.trabajoColaborativo;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;
import java.util.Collection;

public class ObtenerPermisosTC extends ApiaAbstractClass{
	@Override
	protected void executeClass() throws BusClassException {
		String sepTC = ",";
		Entity entidad = getCurrentEntity();		
		// One login per grid row: CargarGrillaPermisosTC writes a row per distinct user name (any case).
		ArrayList<String> logins  = new ArrayList<String>();
		ArrayList<String> nombres = new ArrayList<String>();
		for (String login : entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValuesAsString().split(sepTC)) {
			// Only the first login for each lowercased name is kept, and empty entries are
			// skipped: for u1,u2,u3 where u3's name matches u1's, logins becomes [u1, u2].
			if (!login.equals("") && !nombres.contains(getUser(login).getName().toLowerCase())) {
				nombres.add(getUser(login).getName().toLowerCase());
				logins.add(login);
			}
		}
		String[] usuariosLogin      = logins.toArray(new String[0]);
		Collection<Object> permisosF = entidad.getAttribute("TC_GRID_FIRMAR").getValues();
		Collection<Object> permisosT = entidad.getAttribute("TC_GRID_TERMINAR").getValues();
		Collection<Object> permisosC = entidad.getAttribute("TC_GRID_CANCELAR").getValues();
		
		int size   = usuariosLogin.length;
	    String firmar   = "";
	    String terminar = "";
	    String cancelar = "";
	    for (int i=0; i<size; i++){
	    	String usr      = usuariosLogin[i];
	    	// Each grid column must hold at least size values, or toArray()[i] throws; each value
	    	// must also be a String for the cast.
	    	String firma   = (String)permisosF.toArray()[i];
	    	String termina = (String)permisosT.toArray()[i];
	    	String cancela = (String)permisosC.toArray()[i];
	    	
	    	if (firma.equals("true")){
	    		// With u1 and u2 both "true", firmar becomes "u1,u2," before the trailing comma is
	    		// cut below.
	    		firmar += usr + sepTC;
			}
	    	if (termina.equals("true")){
	    		terminar += usr + sepTC;
	    	}
			if (cancela.equals("true")){
	    		cancelar += usr + sepTC;
			}
	    }
	    // Se quita el separador final, si hay alguno
	    entidad.getAttribute("TC_PERMISOS_FIRMAR").setValue(firmar.isEmpty() ? firmar : firmar.substring(0, firmar.length()-1));
	    entidad.getAttribute("TC_PERMISOS_TERMINAR").setValue(terminar.isEmpty() ? terminar : terminar.substring(0, terminar.length()-1));
	    entidad.getAttribute("TC_PERMISOS_CANCELAR").setValue(cancelar.isEmpty() ? cancelar : cancelar.substring(0, cancelar.length()-1));
	}
}
