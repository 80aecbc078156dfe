/*
 * Rebuilds the authorized-users grids for the chosen actuación and authorizer. It empties both
 * grids first. When both combos hold a value, it asks AutorizacionDao for the matching entity id,
 * and if that id is positive it fills one login row and one name row per stored login. It then
 * writes the id, which may be 0, into the hidden field that AgregarUsuarioAutorizado and
 * QuitarUsuarioAutorizado read to decide between creating and updating.
 */
package uy.com.st.adoc.expedientes.autorizaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.dao.AutorizacionDao;

public class CargarGrillaUsuariosAutorizados extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		
		Entity entActual = getCurrentEntity();
		AutorizacionDao oAutorizDao = new AutorizacionDao();
		Connection conn = null;
		
		// Clearing before the checks means a blank combo leaves empty grids rather than the
		// previous selection's users.
		entActual.getAttribute("AUT_AUTORIZADO_LOGIN_GRD").clear();
		entActual.getAttribute("AUT_AUTORIZADO_NOMBRE_GRD").clear();
		
		try{
			if(!entActual.getAttribute("AUT_ACTUACION_CBO_FRM").getValueAsString().equalsIgnoreCase("") &&
				!entActual.getAttribute("AUT_AUTORIZANTE_CBO_FRM").getValueAsString().equalsIgnoreCase("")){
				
				conn = getCurrentConnection();
				
				// new Double throws NumberFormatException on non-numeric text, and the generic
				// catch wraps it in a BusClassException.
				Double dblIdActuacion = new Double(entActual.getAttribute("AUT_ACTUACION_CBO_FRM").getValueAsString());
				String strAutorizante = entActual.getAttribute("AUT_AUTORIZANTE_CBO_FRM").getValueAsString();
				
				int intIdEntidad = oAutorizDao.obtenerIdEntidadUsuariosAutorizados(conn,dblIdActuacion,strAutorizante,getCurrentEnvironmentId());
				
				// A result of 0 or less means no entity exists. The grids stay empty, but the id
				// is still written below.
				if(intIdEntidad > 0){
					
					Entity entAutorizado = getEntity("AUTORIZAR_VER_ACTUACION_NUMERADA", "AUT", intIdEntidad, null);
					
					ArrayList<Object> arrUsuario = (ArrayList<Object>)entAutorizado.getAttribute("AUT_AUTORIZADO_STR").getValues();
					
					if(arrUsuario != null){
						
						Iterator<Object> ite = arrUsuario.iterator();
						int index = 0;
						
						while(ite.hasNext()){
							// Each stored value is cast to String and looked up as a login to get
							// the display name.
							User oUsuario = getUser((String)ite.next());
							
							String strValorLogin = oUsuario.getLogin();
							entActual.getAttribute("AUT_AUTORIZADO_LOGIN_GRD").setValue(strValorLogin,index);
							
							String strValorNombre = oUsuario.getName();
							//index no se incrementa porque son del mismo usuario
							entActual.getAttribute("AUT_AUTORIZADO_NOMBRE_GRD").setValue(strValorNombre,index);
							// Both grids share one index per user, so row i of the login grid and
							// row i of the name grid describe the same user.
							index++;
						}
					}
				}
				/*
					Cargo en un campo oculto el id de la entidad AUTORIZAR para luego persistir si el usuario
					agrega o quita un usuario
				*/
				entActual.getAttribute("AUT_ID_ENTIDAD_HIDD_TXT_FRM").setValue(String.valueOf(intIdEntidad));
			}else{
				
				// An empty hidden id makes AgregarUsuarioAutorizado reject the add and
				// QuitarUsuarioAutorizado do nothing.
				entActual.getAttribute("AUT_ID_ENTIDAD_HIDD_TXT_FRM").clear();
			}
			
		}catch(BusClassException ex){
			throw ex;
		}catch(SQLException exSQL){
			throw new BusClassException(exSQL);
		}catch (Exception ex){
			throw new BusClassException(ex);
		}finally{
			try {
				if(conn != null){
					// The connection exists only if both combos were set, hence the null check.
					conn.close();
				}
			} catch (SQLException exSQL) {
				throw new BusClassException(exSQL);
			}
		}
	}

}
