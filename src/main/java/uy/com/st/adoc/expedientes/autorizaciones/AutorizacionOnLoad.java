/*
 * Prepares the authorization form when it loads. It fills the actuación combo from AutorizacionDao
 * for the current environment and the authorizer combo from the members of group VIRTUAL_JEFE,
 * then empties both user grids. Each combo starts with a blank ("","") entry. A blank combo value
 * makes CargarGrillaUsuariosAutorizados clear the hidden id, and AgregarUsuarioAutorizado then
 * refuses to add. Any non-BusClassException failure is wrapped in a BusClassException.
 */
package uy.com.st.adoc.expedientes.autorizaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.dao.AutorizacionDao;
import uy.com.st.adoc.expedientes.domain.ActuacionNumerada;

public class AutorizacionOnLoad extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Entity entActual = getCurrentEntity();
		
		try{
			
			cargarComboActuaciones(entActual, getCurrentEnvironmentId());
			cargarComboAutorizantes(entActual);
			
			//Limpio los grids
			entActual.getAttribute("AUT_AUTORIZADO_LOGIN_GRD").clear();
			entActual.getAttribute("AUT_AUTORIZADO_NOMBRE_GRD").clear();
		}
		catch (BusClassException ex) {
			// A BusClassException is rethrown as it is, so it does not get wrapped a second time
			// by the generic catch below.
			throw ex;
		} 
		catch (Exception ex){
			throw new BusClassException(ex);
		}
	}
	
	private void cargarComboActuaciones(Entity pEntidad, int envId) throws BusClassException{
		
		Connection conn = null;
		AutorizacionDao oAutorizDao = new AutorizacionDao();
		
		try{
		
			// This connection is closed in the finally block whatever the outcome. A failure while
			// closing replaces any exception already in flight.
			conn = getCurrentConnection();
			
			ArrayList<ActuacionNumerada> arrActuacion = (ArrayList<ActuacionNumerada>)oAutorizDao.actuacionesQueGeneranNumeracion(conn,envId);
			Iterator<ActuacionNumerada> ite = arrActuacion.iterator();
			
			Attribute oComboActuaciones = pEntidad.getAttribute("AUT_ACTUACION_CBO_FRM");
			
			// The blank option is added before the real ones, so it is the first choice.
			oComboActuaciones.addPossibleValues(new PossibleValue("",""));
			
			while(ite.hasNext()){
				ActuacionNumerada oActuacion = ite.next();
				// The stored value is the actuación id, and CargarGrillaUsuariosAutorizados parses
				// it as a number. The description is only the label.
				oComboActuaciones.addPossibleValues(new PossibleValue(oActuacion.getAnIdActuacion(),oActuacion.getAnDescripcion()));
			}
		}
		
		catch (BusClassException ex) {
			throw ex;
		}
		catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		}
		catch (Exception ex){
			throw new BusClassException(ex);
		}
		finally{
			try {
				if(conn != null){
					conn.close();
				}
			} catch (SQLException exSQL) {
				throw new BusClassException(exSQL);
			}
		}
		
	}
	
	private void cargarComboAutorizantes(Entity pEntidad) throws BusClassException{
		
		try{
			Group oGrupo = getGroup("VIRTUAL_JEFE");
			ArrayList<User> arrUsuarios = (ArrayList<User>)oGrupo.getUsers();
			Iterator<User> ite = arrUsuarios.iterator();
			Attribute oComboAutorizantes = pEntidad.getAttribute("AUT_AUTORIZANTE_CBO_FRM");
			
			oComboAutorizantes.addPossibleValues(new PossibleValue("",""));
			
			while(ite.hasNext()){
				User oUsuario = ite.next();
				// The login is the combo value, because AgregarUsuarioAutorizado compares it
				// against the typed login and stores it as AUT_AUTORIZANTE_STR.
				oComboAutorizantes.addPossibleValues(new PossibleValue(oUsuario.getLogin(),oUsuario.getName()));
			}
		}catch (BusClassException ex) {
			throw ex;
		}catch (Exception ex){
			throw new BusClassException(ex);
		}
		
	}

}
