/*
 * Adds the login typed in the form to the authorized-users grid and saves the whole grid list into
 * an AUTORIZAR_VER_ACTUACION_NUMERADA entity. It reads the hidden entity id that
 * CargarGrillaUsuariosAutorizados writes. An id of 0 creates a new entity from the form's combos,
 * and any other id loads the saved entity, rejecting a login it already holds. After persisting,
 * it writes the entity's id back to the hidden field and empties the login text field. The checks
 * run in a fixed order: self-authorization, then a missing id, then a missing login.
 */
package uy.com.st.adoc.expedientes.autorizaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

import uy.com.st.adoc.mensajes.MensajeDAO;

public class AgregarUsuarioAutorizado extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Entity entActual = getCurrentEntity();
		
		String strIdEntidad = entActual.getAttribute("AUT_ID_ENTIDAD_HIDD_TXT_FRM").getValueAsString();
		String strAutorizante = entActual.getAttribute("AUT_AUTORIZANTE_CBO_FRM").getValueAsString();
		String strUsuario = entActual.getAttribute("AUT_AUTORIZADO_LOGIN_TXT_FRM").getValueAsString();
		
		// The comparison ignores case, so "ABC" against "abc" is rejected too. This check runs
		// before the empty-id check, so it fires even when no actuación has been chosen.
		if(strUsuario.equalsIgnoreCase(strAutorizante)){
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo(
					"MSG_USUARIO_AUTORIZANTE_NO_PUEDE_PERTENECER_A_SU_GRUPO_DE_USUARIOS_AUTORIZADOS",this));
		}
		
		//Si el id entidad es "" no se pude agregar usuario, ya que no se eligi√≥ el tipo de actuacion y el usuario autorizante
		if(!strIdEntidad.equalsIgnoreCase("")){
			
			if(!strUsuario.equalsIgnoreCase("")){
				
				Entity entAutorizado = null;
				
				// Integer.valueOf throws NumberFormatException if the hidden field holds
				// non-numeric text. The value "0" is written when no saved entity exists yet.
				int intIdEntidad = Integer.valueOf(strIdEntidad);
				int intIndex = 0;
				
				// The new login goes at the end of the grid, so the index is the current row
				// count. For example, 2 logins give index 2. A null or empty list gives 0.
				Attribute attAALG = entActual.getAttribute("AUT_AUTORIZADO_LOGIN_GRD");
				if (!(attAALG.getValues() == null) && !attAALG.getValues().isEmpty()){
					intIndex = attAALG.getValues().size();
				}
				
				User oUsuario = getUser(strUsuario);
				
				// Zero means the grid load found no entity for this actuación and authorizer pair,
				// so one is created here.
				if (intIdEntidad==0){
					attAALG.setValue(oUsuario.getLogin(), intIndex);
					entActual.getAttribute("AUT_AUTORIZADO_NOMBRE_GRD").setValue(oUsuario.getName(), intIndex);
					entAutorizado = createEntity("AUTORIZAR_VER_ACTUACION_NUMERADA");
					
					entAutorizado.getAttribute("AUT_TIPO_ACTUACION_NUM").setValue(
							entActual.getAttribute("AUT_ACTUACION_CBO_FRM").getValue());
					
					entAutorizado.getAttribute("AUT_AUTORIZANTE_STR").setValue(
							entActual.getAttribute("AUT_AUTORIZANTE_CBO_FRM").getValueAsString());
					
					// The grid list is copied after the new login was set, so the entity stores
					// every row including the one just added.
					entAutorizado.getAttribute("AUT_AUTORIZADO_STR").setValues(
							entActual.getAttribute("AUT_AUTORIZADO_LOGIN_GRD").getValues());
				
				}else{
					entAutorizado = getEntity("AUTORIZAR_VER_ACTUACION_NUMERADA", "AUT", intIdEntidad, null);
					ArrayList<Object> arrUsuarios = (ArrayList<Object>)entAutorizado.getAttribute("AUT_AUTORIZADO_STR").getValues();
					// The duplicate check exists only in this branch and uses List.contains, which
					// is case-sensitive and matches the raw text field value.
					if ((arrUsuarios!=null) && 
							(arrUsuarios.contains(entActual.getAttribute("AUT_AUTORIZADO_LOGIN_TXT_FRM").getValueAsString())))
					{
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_USUARIO_YA_EN_LISTA",this));
					}
					attAALG.setValue(oUsuario.getLogin(), intIndex);
					entActual.getAttribute("AUT_AUTORIZADO_NOMBRE_GRD").setValue(oUsuario.getName(), intIndex);
					entAutorizado.getAttribute("AUT_AUTORIZADO_STR").setValues(
							entActual.getAttribute("AUT_AUTORIZADO_LOGIN_GRD").getValues());
				}
				
				// Persist must come before reading the identifier, because a newly created entity
				// gets its number on save.
				entAutorizado.persist(getCurrentUser().getLogin());
				// Keeps the id of the saved entity, so the next add or remove updates it.
				entActual.getAttribute("AUT_ID_ENTIDAD_HIDD_TXT_FRM").setValue(String.valueOf(entAutorizado.getIdentifierObject().getNumber()));
				
				// Cleared so the next add starts from an empty field.
				entActual.getAttribute("AUT_AUTORIZADO_LOGIN_TXT_FRM").clear();
			}else{
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_SELECCIONAR_USUARIO_A_AUTORIZAR",this));
			}
		}else{
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_SELECCIONAR_TIPO_ACTUACION_Y_USUARIO_AUTORIZANTE",this));
		}

	}

}
