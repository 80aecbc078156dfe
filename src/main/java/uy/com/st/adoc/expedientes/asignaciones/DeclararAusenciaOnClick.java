package uy.com.st.adoc.expedientes.asignaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.AsignarSuplenteDao;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Saves a new absence for the user selected in the grid, once the confirmation field holds "S" and
 * all checks pass.
 */
public class DeclararAusenciaOnClick extends ApiaAbstractClass {
    protected void executeClass() throws BusClassException {
    	//***************************************************************************
    	// Interviene en el evento 'On click' del campo.
    	// Si se confirmó la operación, cumple los siguientes pasos:
    	//	- Verifica si se ingresó un usuario válido para marcar como ausente, de lo contrario muestra el mensaje correspondiente
    	//	- Verifica si el usuario ya está marcado como ausente, en ese caso muestra el mensaje correspondiente
    	//	- Verifica que la fecha 'Desde' no sea menor a la fecha actual, de lo contrario muestra el mensaje correspondiente
    	//	- Verifica que la fecha 'Hasta' no sea menor a la fecha 'Desde', de lo contrario muestra el mensaje correspondiente
    	//	- Genera una nueva entidad en la clase 'Usuario en Ausencia'
    	//	- Deja como solo lectura los campos del formulario
    	//***************************************************************************
    	
    	Entity entActual = getCurrentEntity();
    	AsignarSuplenteDao oAsigDao = null;
    	Connection conn = null;
    	try {
    		conn = this.getCurrentConnection();
    		// Any other value, including empty, leaves the form and data untouched. Case is
    		// ignored.
    		if (entActual.getAttribute("USUAUS_CONFIRMAR_TXT_FRM").getValueAsString().equalsIgnoreCase("S")) {
    			// A non-numeric index throws NumberFormatException, which the last catch wraps.
    			int intIndex = Integer.parseInt(entActual.getAttribute("INDICE_HISTORIA").getValueAsString());
	    		String strUsuario = entActual.getAttribute("USUAUS_LOGIN_GRD").getValueAsString(intIndex);
	    		if (strUsuario.equalsIgnoreCase("")) {
	    			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_USUARIO_MARCAR_AUSENTE", this));
	    		}
	    		oAsigDao = new AsignarSuplenteDao();
	    		// Any nonzero result blocks the new absence, whereas ExpedientesOnClick only loads
	    		// the record for a positive result.
	    		if (oAsigDao.estaAusente(strUsuario, conn, this.getCurrentEnvironmentId().intValue()) != 0) {
	    			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_USUARIO_SELECCIONADO_YA_AUSENTE", this));
	    		}

	    		SimpleDateFormat dateFormatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_4);
	    		Date dtmFechaHoy;
	    		Date dtmFechaDes;
	    		Date dtmFechaHas;
	    		try {
	    			// Formatting and reparsing today keeps only what VAL_DATE_FORMAT_4 keeps. If
	    			// it holds day, month and year, a 'Desde' of today compares equal, not
	    			// earlier.
	    			dtmFechaHoy = dateFormatter.parse(dateFormatter.format(new Date()));
	    			dtmFechaDes = dateFormatter.parse(entActual.getAttribute("USUAUS_FCH_DESDE_TXT_FRM").getValueAsString());
	    			dtmFechaHas = dateFormatter.parse(entActual.getAttribute("USUAUS_FCH_HASTA_TXT_FRM").getValueAsString());
	    		} catch (BusClassException e) {
	    			throw e;
	    		} catch (ParseException e) {
	    			throw new BusClassException(e);
	    		}
	    		
	    		// Equal dates pass: 'Desde' may be today and 'Hasta' may equal 'Desde'.
	    		if (dtmFechaDes.compareTo(dtmFechaHoy) < 0) {
	    			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_FECHA_DESDE_ANTERIOR_ACTUAL", this));
	    		}
	    		
	    		if (dtmFechaHas.compareTo(dtmFechaDes) < 0) {
	    			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_FECHA_HASTA_ANTERIOR_DESDE", this));
	    		}

				// Reached only after every check; it stores the raw form date values, not the
				// parsed ones.
				Entity entUsuAus = createEntity("USUARIO_AUSENTE");
				entUsuAus.getAttribute("USUAUS_LOGIN_STR").setValue(strUsuario);
				entUsuAus.getAttribute("USUAUS_AUSENTE_STR").setValue("true");
				entUsuAus.getAttribute("USUAUS_OBSERVACIONES_STR").setValue(entActual.getAttribute("USUAUS_OBSERVACIONES_TXT_FRM").getValueAsString());
				entUsuAus.getAttribute("USUAUS_FCH_DESDE_DTM").setValue(entActual.getAttribute("USUAUS_FCH_DESDE_TXT_FRM").getValue());
				entUsuAus.getAttribute("USUAUS_FCH_HASTA_DTM").setValue(entActual.getAttribute("USUAUS_FCH_HASTA_TXT_FRM").getValue());
    			entUsuAus.persist(this.getCurrentUser().getLogin());
    			
    			// Same property number ExpedientesOnClick sets as propDis, applied here also to
    			// the confirm button.
    			int propDis = 4;
    			Form oForm = entActual.getForm("MARCAR_AUSENCIA");
            	oForm.getFieldByAttributeName("USUAUS_FCH_DESDE_TXT_FRM").setProperty(propDis, true);
            	oForm.getFieldByAttributeName("USUAUS_FCH_HASTA_TXT_FRM").setProperty(propDis, true);
            	oForm.getFieldByAttributeName("USUAUS_OBSERVACIONES_TXT_FRM").setProperty(propDis, true);
    			oForm.getField("CONFIRMAR_BTN").setProperty(propDis, true);
    		}
    	} catch (BusClassException ex) {
    		// Rethrown as is so the message text reaches the user; other exceptions are wrapped.
    		throw ex;
    	} catch (SQLException exSQL) {
    		throw new BusClassException(exSQL);
    	} catch (Exception ex) {
    		throw new BusClassException(ex);
    	}
    }
}
