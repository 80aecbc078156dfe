/*
 * Prepares the absence and case-work forms when a grid row is clicked. It reads the row index from
 * INDICE_HISTORIA, takes that row's login from USUAUS_LOGIN_GRD and sets the two status choices on
 * every call. When a login is present, it writes the user's name into the holder label, sets a
 * property on REALIZAR_BTN and asks AsignarSuplenteDao for an absence record. It then fills the
 * checkbox, dates and observations either from that USUARIO_AUSENTE entity or with defaults.
 * DeclararAusenciaOnClick later reads the same login and form fields.
 */
package uy.com.st.adoc.expedientes.asignaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.dao.AsignarSuplenteDao;

public class ExpedientesOnClick extends ApiaAbstractClass {
    protected void executeClass() throws BusClassException {
    	//***************************************************************************
    	// Interviene en el evento 'On Click' del campo.
    	// Cumple los siguientes pasos:
    	//	- Carga los valores posibles del estado de los expedientes
    	//	- Verifica si se seleccionó un usuario en la grilla, de lo contrario no se cumplen los pasos a continuación
    	//	- Obtiene el mensaje a displayear con los datos del titular
    	//	- Obtiene la entidad 'Usuario Ausente'
    	//	- Carga los datos de la entidad 'Usuario Ausente' en el formulario, de lo contrario se cargan por defecto fecha Desde = hoy y fecha Hasta = hoy
    	//***************************************************************************
    	Entity entActual = getCurrentEntity();
    	Entity entUsuAus = null;
    	AsignarSuplenteDao oAsigDao = new  AsignarSuplenteDao();
    	boolean blnAusente = false;
    	
    	// INDICE_HISTORIA must hold an integer string. The parse runs outside the try block, so a
    	// NumberFormatException here reaches the caller without being wrapped in
    	// BusClassException.
    	int intIndex = Integer.parseInt(entActual.getAttribute("INDICE_HISTORIA").getValueAsString());
		// An empty value means the selected row has no user. Everything after the status choices
		// is then skipped, and the form fields keep whatever they held before.
		String strUsuario = entActual.getAttribute("USUAUS_LOGIN_GRD").getValueAsString(intIndex);
		Connection conn = null;
		
		ArrayList<PossibleValue> arrPV = new ArrayList<PossibleValue>();
		// The choices carry codes 1 and 2 and are set before the login check, so they are present
		// even when no user is selected.
		arrPV.add(new PossibleValue(1, "Tomados"));
		arrPV.add(new PossibleValue(2, "Libres"));
		entActual.getAttribute("EXP_ESTADO_EXPEDIENTES_STR").setPossibleValues(arrPV);

		if (!strUsuario.equalsIgnoreCase("")) {
			entActual.getAttribute("USUAUS_PARAM_USUARIO_TXT").setValue(strUsuario);
	    	User oTitular = this.getUser(strUsuario);
	    	String strTitular = new StringBuilder("Usuario: ").append(oTitular.getName()).toString();
	        int propVal = 6;
	        int propDis = 4;
	        Form oForm = entActual.getForm("MARCAR_AUSENCIA");
	        oForm.getField(ConstantesAsignaciones.ATT_TITULAR_LBL).setProperty(propVal, strTitular);
	    	
	        oForm = entActual.getForm("TRABAJAR_EXPEDIENTES");
	    	// REALIZAR_BTN gets property 4 (propDis) set to false, while the date and observation
	    	// fields on MARCAR_AUSENCIA get true below.
	    	oForm.getField("REALIZAR_BTN").setProperty(propDis, false);
	    	
	        try {
	    		conn = this.getCurrentConnection();
	    		
	    		// The result is used as an entity id: any value above zero loads that
	    		// USUARIO_AUSENTE entity. For example, a return of 17 loads entity 17, and
	    		// blnAusente becomes true only if that entity's USUAUS_AUSENTE_STR equals "true",
	    		// ignoring case. Zero or a negative value leaves blnAusente false.
	    		int intidEntidad = oAsigDao.estaAusente(strUsuario, conn, this.getCurrentEnvironmentId());
	    		if (intidEntidad > 0) {
	    			entUsuAus = this.getEntity("USUARIO_AUSENTE", "USUAUS", intidEntidad, null);
	        		if (entUsuAus.getAttribute("USUAUS_AUSENTE_STR").getValueAsString().equalsIgnoreCase("true")) {
	        			blnAusente = true;
	        		}
	    		}

	    		oForm = entActual.getForm("MARCAR_AUSENCIA");
            	oForm.getFieldByAttributeName("USUAUS_FCH_DESDE_TXT_FRM").setProperty(propDis, true);
            	oForm.getFieldByAttributeName("USUAUS_FCH_HASTA_TXT_FRM").setProperty(propDis, true);
            	oForm.getFieldByAttributeName("USUAUS_OBSERVACIONES_TXT_FRM").setProperty(propDis, true);
            	// Unlike the three fields above, which are always set to true, the checkbox's
            	// property follows blnAusente.
            	oForm.getFieldByAttributeName("USUAUS_AUSENTE_CHK_FRM").setProperty(propDis, blnAusente);
	    		
	    		// The defaults reset all four fields, so data from a previously selected user does
	    		// not stay on the form. Both dates start as the current moment.
	    		if (!blnAusente) {
					entActual.getAttribute("USUAUS_AUSENTE_CHK_FRM").setValue("false");
					entActual.getAttribute("USUAUS_FCH_DESDE_TXT_FRM").setValue(new Date());
					entActual.getAttribute("USUAUS_FCH_HASTA_TXT_FRM").setValue(new Date());
					entActual.getAttribute("USUAUS_OBSERVACIONES_TXT_FRM").clear();
	    		} else {
					// entUsuAus is non-null in this branch, because blnAusente is set only after
					// the entity has been loaded.
					entActual.getAttribute("USUAUS_AUSENTE_CHK_FRM").setValue(entUsuAus.getAttribute("USUAUS_AUSENTE_STR").getValue());
					entActual.getAttribute("USUAUS_OBSERVACIONES_TXT_FRM").setValue(entUsuAus.getAttribute("USUAUS_OBSERVACIONES_STR").getValueAsString());
					entActual.getAttribute("USUAUS_FCH_DESDE_TXT_FRM").setValue(entUsuAus.getAttribute("USUAUS_FCH_DESDE_DTM").getValue());
					entActual.getAttribute("USUAUS_FCH_HASTA_TXT_FRM").setValue(entUsuAus.getAttribute("USUAUS_FCH_HASTA_DTM").getValue());
	    		}
	        } catch (BusClassException ex) {
	    		throw ex;
	    	} catch (SQLException exSQL) {
	    		throw new BusClassException(exSQL);
	    	} catch (Exception ex) {
	    		throw new BusClassException(ex);
	    	} finally {
	    		// The connection is closed on both the success and the failure paths. An
	    		// SQLException from close is raised as BusClassException and, by Java finally
	    		// semantics, replaces any exception already in flight.
	    		try {
	    			if (conn != null) {
	    				conn.close();
	    			}
	    		} catch (SQLException e) {
	    			throw new BusClassException(e);
	    		}
	    	}
		}
    }
    
}
