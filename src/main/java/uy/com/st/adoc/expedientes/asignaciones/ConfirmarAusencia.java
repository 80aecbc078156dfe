package uy.com.st.adoc.expedientes.asignaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Saves or removes the USUARIO_AUSENTE record for the current user, depending on the absent
 * checkbox and on USUAUS_CONFIRMAR_TXT_FRM.
 */
public class ConfirmarAusencia extends ApiaAbstractClass {
	/**
	 * Guarda un Usuario ausente
	 */
	protected void executeClass() throws BusClassException{
		//Obtengo la entidad actual (Usuario Ausente).
		Entity entActual = getCurrentEntity();
		//Obtengo la fecha Desde
		Attribute attFechaDesde = entActual.getAttribute("USUAUS_FCH_DESDE_TXT_FRM");
		 	//Si esta vacia... no se pueden realizar acciones...
		 if(attFechaDesde.isEmpty()){
			 // The start date is required before any branch runs, including the cancel branch.
			 throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_FECHA_DESDE_VACIA", this));
		 }
		 String strAusente 	= entActual.getAttribute("USUAUS_AUSENTE_CHK_FRM").getValueAsString();
		 int propDis		= 4;
		 boolean blnAcepto	= true;
		 Form oForm			= entActual.getForm("TRABAJAR_EXPEDIENTES");
		 // Only "S", in any case, confirms. Any other value is treated as a cancel and resets the
		 // fields.
		 if(entActual.getAttribute("USUAUS_CONFIRMAR_TXT_FRM").getValueAsString().equalsIgnoreCase("S")){
			if(strAusente.equalsIgnoreCase("true")){ 	
				SimpleDateFormat dateFormatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_4);
				Date dtmFechaDes;
				Date dtmFechaHas = null;
				Date dtmFechaHoy;
				//Preparar las fechas de comparaciones
				Attribute attFechaHasta = null;
				try{
					//Parseo las Fechas con el formato configurado
					dtmFechaHoy = dateFormatter.parse(dateFormatter.format(new Date()));
					dtmFechaDes = dateFormatter.parse(attFechaDesde.getValueAsString());
					attFechaHasta = entActual.getAttribute("USUAUS_FCH_HASTA_TXT_FRM");
					if(!attFechaHasta.isEmpty()){
						dtmFechaHas = dateFormatter.parse(entActual.getAttribute("USUAUS_FCH_HASTA_TXT_FRM").getValueAsString());					
					}
				}
				catch(BusClassException e){
					throw e;
				}
				catch(ParseException e) {
					throw new BusClassException(e);
				}
				//Si la fecha desde es menor a hoy -> no se puede 'declarar' un usuario nuevo.
				if(dtmFechaDes.compareTo(dtmFechaHoy) < 0){ 
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_FECHA_DESDE_ANTERIOR_ACTUAL", this));
				}
				//Si la fecha hasta es menor a la fecha desde...
				else if(!attFechaHasta.isEmpty() && dtmFechaHas.compareTo(dtmFechaDes) < 0){
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_FECHA_HASTA_ANTERIOR_DESDE", this));
				}
				
				// Paso la ausencia a la base de datos
				Entity entUsuAus = createEntity("USUARIO_AUSENTE");
				//Cargamos los datos al usuario ausente.
				entUsuAus.getAttribute("USUAUS_LOGIN_STR").setValue(getCurrentUser().getLogin());
				entUsuAus.getAttribute("USUAUS_AUSENTE_STR").setValue(strAusente);
				entUsuAus.getAttribute("USUAUS_OBSERVACIONES_STR").setValue(entActual.getAttribute("USUAUS_OBSERVACIONES_TXT_FRM").getValueAsString());
				//Pasamos las fechas
				entUsuAus.getAttribute("USUAUS_FCH_DESDE_DTM").setValue(entActual.getAttribute("USUAUS_FCH_DESDE_TXT_FRM").getValue());
				entUsuAus.getAttribute("USUAUS_FCH_HASTA_DTM").setValue(entActual.getAttribute("USUAUS_FCH_HASTA_TXT_FRM").getValue());
				//Persistimos la entidad..
				entUsuAus.persist(getCurrentUser().getLogin());
				//Asignamos el Id de la nueva entidad
				entActual.getAttribute("USUAUS_ID_ENT_TXT_FRM").setValue(new Double(entUsuAus.getIdentifierObject().getNumber().intValue()));
				//Actualizo el boton REALIZAR del formulario.
				oForm.getField("REALIZAR_BTN").setProperty(propDis, false);
				
			}
			else {
				try {
					//Recuperar la entidad creada anteriormente.
					int intIdEntidad = Integer.valueOf( entActual.getAttribute("USUAUS_ID_ENT_TXT_FRM").getValueAsString());
					if(intIdEntidad > 0){
						//CARGAR El usuario ausente a traves del ID recuperado
						Entity entUsuAus = getEntity("USUARIO_AUSENTE", "USUAUS", Integer.valueOf(intIdEntidad),null);
						//Guardo el estado de ausencia y elimino la entidad
						entUsuAus.getAttribute("USUAUS_AUSENTE_STR").setValue(strAusente);
						entUsuAus.persist(getCurrentUser().getLogin());
						entUsuAus.delete();
						//Guardo el Id del usuario ausente.
						entActual.getAttribute("USUAUS_ID_ENT_TXT_FRM").setValue(new Double(intIdEntidad));
					}
					oForm.getField("REALIZAR_BTN").setProperty(propDis, true);
					
				}
				catch (BusClassException e) {
					throw e;
				}
				catch (Exception e) {
					throw new BusClassException(e);
				}
			}
		}
		else { 	
			// el usuario cancela
			// limpio los campo
			entActual.getAttribute("USUAUS_AUSENTE_CHK_FRM").setValue("false");
			// On cancel the absent checkbox is cleared and both dates are reset to the current
			// date.
			entActual.getAttribute("USUAUS_FCH_DESDE_TXT_FRM").setValue(new Date());
			entActual.getAttribute("USUAUS_FCH_HASTA_TXT_FRM").setValue(new Date());
			blnAcepto = false;
		}
		// panel para declarar la ausencia
		oForm = entActual.getForm("DECLARAR_AUSENCIA");
		// The declaration fields and CONFIRMAR_BTN receive the same property value on every path.
		// The checkbox gets false only after a cancel.
		oForm.getFieldByAttributeName("USUAUS_OBSERVACIONES_TXT_FRM").setProperty(propDis, true);
		oForm.getFieldByAttributeName("USUAUS_FCH_DESDE_TXT_FRM").setProperty(propDis, true);
		oForm.getFieldByAttributeName("USUAUS_FCH_HASTA_TXT_FRM").setProperty(propDis, true);
		oForm.getField("CONFIRMAR_BTN").setProperty(propDis, true);
		
		if(!blnAcepto)
			oForm.getFieldByAttributeName("USUAUS_AUSENTE_CHK_FRM").setProperty(propDis, false);
	}
}
