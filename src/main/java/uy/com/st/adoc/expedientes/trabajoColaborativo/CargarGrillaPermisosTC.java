/*
 * Rebuilds the collaborator permission grid from the comma-separated logins in
 * EXP_USUARIO_DESTINO_PASE_STR. obtenerArrNames turns each login into a user name. Each name not
 * already in the grid, compared ignoring case, becomes a new row; its three permission columns are
 * "true" on the first row and "false" on the rest. Repeated names are gathered into one
 * informational message, and an empty name aborts the step.
 */
package uy.com.st.adoc.expedientes.trabajoColaborativo;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;

import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CargarGrillaPermisosTC extends ApiaAbstractClass {
	@Override
	protected void executeClass() throws BusClassException {
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
		 LogDocumentum.debug("(usr_login= " + this.getCurrentUser().getLogin() + ")");
		 String sepTC = ",";
		 Entity entidad = this.getCurrentEntity();
		 // The four columns are cleared before the empty-list check, so an empty destination
		 // string leaves an empty grid rather than the rows of an earlier run.
		 entidad.getAttribute("TC_GRID_USUARIOS_LOGIN").clear();
		 entidad.getAttribute("TC_GRID_FIRMAR").clear();
		 entidad.getAttribute("TC_GRID_TERMINAR").clear();
		 entidad.getAttribute("TC_GRID_CANCELAR").clear();		 
		 String destinatarios = entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValuesAsString();
		 if(!destinatarios.equals("")){
		 String[] vecReturnUsuarios = destinatarios.split(sepTC);
		 ArrayList<String> usernames = obtenerArrNames(vecReturnUsuarios);
		 String msg = "";
		 int contador = 0;
		 for(int i = 0; i < usernames.size(); i++) {			 			
			 if(usernames.get(i).equals("")) {
				 // Throwing here leaves in the columns whatever rows were already written.
				 throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_SELECCIONAR_DOS_DESTINATARIOS", this));
			 }else {
				 // contador counts rows written, not input positions, so skipped repeats leave no
				 // gaps: names Ana, Beto, ana fill rows 0 and 1, and the third is reported as
				 // repeated.
				 if(noExisteUsuarioEnGrilla(entidad.getAttribute("TC_GRID_USUARIOS_LOGIN"), contador, usernames.get(i))) {
					 entidad.getAttribute("TC_GRID_USUARIOS_LOGIN").setValue(usernames.get(i), contador);
					 String checked = "false";
					 if(contador == 0){
						 checked ="true";
					 }
					 entidad.getAttribute("TC_GRID_FIRMAR").setValue(checked, contador);
					 entidad.getAttribute("TC_GRID_TERMINAR").setValue(checked, contador);
					 entidad.getAttribute("TC_GRID_CANCELAR").setValue(checked, contador);
					 contador++;
				 }else {
					 if(msg.equalsIgnoreCase("")) {
						 msg = new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_PASE_FIRMA_USUARIOS_SELECCIONADOS_REPETIDOS", this);
					 }
					 // Each repeated name is added after a single space, with its own spaces
					 // removed.
					 msg += (" " + usernames.get(i).replaceAll(" ", ""));
				 }
			 }
		 }
		 if(!msg.equalsIgnoreCase("")){
			 this.addMessage(msg);
		 }
		 }
		 LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
	}
	// Busca el usuario entre las filas ya cargadas de la grilla (0 .. indiceActualAtt - 1)
	private boolean noExisteUsuarioEnGrilla(Attribute att, int indiceActualAtt, String idUsuario) throws BusClassException {
		int j;
		boolean resultado = true;
		// The loop stops at the first case-insensitive match; with indiceActualAtt 0 it never runs
		// and the user counts as new.
		for (j = 0; (j < indiceActualAtt && resultado); ++j) {
			if (att != null && att.getValueAsString(j) != null && att.getValueAsString(j).equalsIgnoreCase(idUsuario)) {
				resultado = false;
			}
		}
		return resultado;
	}
	private ArrayList<String> obtenerArrNames(String[] users) throws BusClassException{
		// Returns the names in the same order and count as the logins given.
		ArrayList<String> usernames = new ArrayList<String>();
		for (String login : users) {
			String username = this.getUser(login).getName();
			usernames.add(username);
		}    
		return usernames;
	  }
}
