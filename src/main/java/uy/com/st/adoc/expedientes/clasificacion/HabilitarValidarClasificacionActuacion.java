/*
 * Business-class step that, when the access-law setting is on and initial classification
 * validation is required, reacts to the signature result on the file entity and prepares the
 * classification-validation form. A signature result matching the OK message marks the
 * classification as validated and sets properties on both validation forms. A result matching the
 * failure message swaps the new and current classification back. When validation is still pending
 * and the current user is not the initial classifier, the form gets a download link, a text naming
 * the current classification, a list of other classifications, and field states that follow the
 * agreement attribute.
 */
package uy.com.st.adoc.expedientes.clasificacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.PossibleValue;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import st.generic.access.dataAccess.EntInstanceDao;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;
import uy.com.st.documentum.seguridad.Base64;

public class HabilitarValidarClasificacionActuacion extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		LogDocumentum.debug("Ejecutandosé clase: HabilitarValidarClasificacionActuacion.class");
		Integer envId = this.getCurrentEnvironmentId();
		Integer langId = this.getCurrentLanguageId();
		// Starts false and stays false if reading the setting throws, so any configuration error
		// skips all of the work below; parseBoolean also gives false for null or any text other
		// than "true" in any case.
		Boolean leyAcceso = Boolean.valueOf (false);
		
		try {
			leyAcceso  = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(envId, langId,false));
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(),e);
		}
		if(leyAcceso)
		{
			Entity entidadExpediente = this.getCurrentEntity();
			Form formularioValidacion =
					   entidadExpediente.getForm("VALIDAR_CLASIFICACION");
			boolean validarClasificacionPRMT =
					ConfigurationManager.seDebeValidarClasificacionInicialLeyAcceso(getCurrentConnection(),
							   this.getCurrentEnvironmentId(),
							   this.getCurrentLanguageId(),false);
			
			if(validarClasificacionPRMT)
			{
				// The signature result is compared case-insensitively against the message
				// constants; a value matching neither branch leaves the attributes untouched.
				if(entidadExpediente.getAttribute("GRAL_FIRMA_OK_STR").getValueAsString().equalsIgnoreCase(Mensajes.MSG_CLA_EXP_OK)){
					// Setting this to "false" here makes validarClasificacion below false, so
					// after a successful signature the form preparation is skipped.
					entidadExpediente.getAttribute("EXP_EXPEDIENTE_CLASIFICACION_NO_VALIDADA_STR").setValue("false");
					entidadExpediente.getForm("VALIDAR_CLASIFICACION").setFormProperty(28, true);
					entidadExpediente.getForm("TAB_VALIDAR_CLASIFICACION").setFormProperty(28, true);
					entidadExpediente.getForm("VALIDAR_CLASIFICACION").setFormProperty(2, true);
				
				} else if (entidadExpediente.getAttribute("GRAL_FIRMA_OK_STR").getValueAsString().equalsIgnoreCase(Mensajes.MSG_CLA_EXP_FALLA))
				{
					// Signature failed: swap the new and current classification back
					String claAnterior = entidadExpediente.getAttribute("EXP_CLASIFICACION_NUEVA_STR").getValueAsString();
					// The new value was saved in claAnterior before this overwrite; reversing the
					// two steps would leave both attributes holding the current classification.
					entidadExpediente.getAttribute("EXP_CLASIFICACION_NUEVA_STR").setValue(entidadExpediente.getAttribute("EXP_CLASIFICACION_STR").getValue());
					entidadExpediente.getAttribute("EXP_CLASIFICACION_STR").setValue(claAnterior);
					
				}
				// Validation is offered only when the pending flag reads "true" and the initial
				// classifier's login differs, ignoring case, from the current user's login, so the
				// user who classified cannot validate their own classification.
				boolean validarClasificacion =
				entidadExpediente.getAttribute("EXP_EXPEDIENTE_CLASIFICACION_NO_VALIDADA_STR").getValueAsString().equalsIgnoreCase("true")
				&& (!entidadExpediente.getAttribute("EXP_USUARIO_CLASIFICADOR_INICIAL_STR").getValueAsString().equalsIgnoreCase(this.getCurrentUser().getLogin()));
				

				if (validarClasificacion){
					Field etiquetaActuacionAnterior = formularioValidacion.getField ("LBL_CLASIFICACION_ANTERIOR");
					Field etiquetaLinkExpediente = formularioValidacion.getField ("LBL_DESCARGAR_EXPEDIENTE");
					Field btnRealizarClasificacion = formularioValidacion.getField ("BTN_MODIFICAR_CLASIFICACION");
					Attribute atributoAcuerdoClasificacion = entidadExpediente.getAttribute("EXP_ESTA_DE_ACUERDO_CLASIFICACION_STR");
					Util oUtil = new Util();
					MensajeDAO mensajeDao = new MensajeDAO();
					// Fills the possible values of the agreement attribute through Util, using the
					// message DAO for the texts; its value is read again at the end to pick the
					// field states.
					oUtil.cargarComboNoSiNullValue(atributoAcuerdoClasificacion,this,mensajeDao,0);
					Attribute atributoClasificacionNueva = entidadExpediente.getAttribute("EXP_CLASIFICACION_NUEVA_STR");
					Field fldClasificacionNueva = formularioValidacion.getFieldByAttributeName("EXP_CLASIFICACION_NUEVA_STR");
					entidadExpediente.getAttribute("EXP_MOTIVO_CLASIFICACION_STR");
					Field fldMotivoClasificacion = formularioValidacion.getFieldByAttributeName("EXP_MOTIVO_CLASIFICACION_STR");

					// Build the download link for the file, with the file number Base64 encoded
					StringBuffer sbLinks = new StringBuffer();
					String nroExp = entidadExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
					
					try
					{
						// If encoding throws, the plain number is kept, and it then appears both
						// in the file name and in the script call.
						nroExp = new Base64().encode(nroExp);
					}catch (UnsupportedEncodingException e1)
					{
						LogDocumentum.error(e1.getMessage(),e1);
					}

					String nombreArchivo = "Expediente " + nroExp+".pdf";
					String icono = new Util().cargarIconoArchivo(nombreArchivo);
					String funcion = "verFoliado";
					sbLinks.append("<table>");				
					sbLinks.append("<tr>"); 
					sbLinks.append("<td>"); 	
					sbLinks.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+icono+"&nbsp;&nbsp;"); 
					sbLinks.append("<b>"+ nombreArchivo + "</b>&nbsp;&nbsp;");
					
					// The task name picks the second argument of verFoliado: FIRMA gives
					// 'TSKFirma', EN_ORGANISMO_EXTERNO gives 'TSKEnOE', and any other task gives
					// 'TSKOtra'.
					if (this.getCurrentTask().getTaskName().equals("FIRMA")){
						sbLinks.append("<a href=\"javascript:"+ funcion+"('"+nroExp +"','TSKFirma')\">"+mensajeDao.obtenerMensajePorCodigo("LBL_BOTON_DESCARGA",this)+"</a>");
					}else if (this.getCurrentTask().getTaskName().equals("EN_ORGANISMO_EXTERNO")){
						sbLinks.append("<a href=\"javascript:"+ funcion+"('"+nroExp +"','TSKEnOE')\">"+mensajeDao.obtenerMensajePorCodigo("LBL_BOTON_DESCARGA",this)+"</a>");
					}else{
						sbLinks.append("<a href=\"javascript:"+ funcion+"('"+nroExp +"','TSKOtra')\">"+mensajeDao.obtenerMensajePorCodigo("LBL_BOTON_DESCARGA",this)+"</a>");
					}
					sbLinks.append("</td>");			
					sbLinks.append("</tr>");
					sbLinks.append("</table>");				

					// Property 6 of the label receives the whole HTML table built above.
					etiquetaLinkExpediente.setProperty(6, sbLinks.toString());

					String clasAct = entidadExpediente.getAttribute("EXP_CLASIFICACION_STR").getValueAsString();
					String clasificacion = "";
					try {
						// The current classification must be numeric; a value such as "" or "abc"
						// throws NumberFormatException, which is logged, leaving clasificacion
						// empty.
						clasificacion = EntInstanceDao.getCmbValueFromApiaNumAndEntName (this.getCurrentConnection(),"MANT_CLASIFICACION", Integer.parseInt(clasAct), this.getCurrentEnvironmentId());
					} catch (NumberFormatException e) {
						LogDocumentum.error(e.getMessage(),e);
					} catch (SQLException e) {
						LogDocumentum.error(e.getMessage(),e);
					}
					// The <ACT_PREV> placeholder in the message is replaced with the looked-up
					// name, or with empty text if the lookup failed.
					etiquetaActuacionAnterior.setProperty(6,mensajeDao.obtenerMensajePorCodigo("TXT_MSG_ACTUACION_ANTERIOR_VAL_ACT",this).replace("<ACT_PREV>", clasificacion));
					btnRealizarClasificacion.setProperty(6,mensajeDao.obtenerMensajePorCodigo("TXT_BTN_CONFIRMAR_VALIDACION",this)); 		    	 

					// Offer every classification except the current one
					ArrayList<PossibleValue> clasificaciones = EntInstanceDao.getInstance().getAllPossibleValuesEntInstances(this.getCurrentConnection(), "MANT_CLASIFICACION", "bus_ent_inst_name_num", "att_value_1",this.getCurrentEnvironmentId());
					// Clearing first keeps repeated runs from piling up entries; the blank value
					// added next is always the first option.
					atributoClasificacionNueva.clearPossibleValues();
					atributoClasificacionNueva.addPossibleValues(new PossibleValue("",""));
					// A null list leaves only the blank option; each entry whose value, as text
					// and ignoring case, equals the current classification is skipped, so it
					// cannot be picked again.
					for (int i = 0; clasificaciones!=null && i < clasificaciones.size(); i++){
						if (!String.valueOf(clasificaciones.get(i).getValue()).equalsIgnoreCase(clasAct)){
							atributoClasificacionNueva.addPossibleValues(clasificaciones.get(i));

						}
					}
					// Only the value "1" gives the button and both fields property 31 false and
					// property 7 true; any other value, including empty, sets each of them the
					// opposite way.
					if(atributoAcuerdoClasificacion.getValueAsString().equalsIgnoreCase("1")){
						btnRealizarClasificacion.setProperty(31, false);
						fldClasificacionNueva.setProperty(31, false);
						fldClasificacionNueva.setProperty(7, true);
						fldMotivoClasificacion.setProperty(31, false);
						fldMotivoClasificacion.setProperty(7, true);

						
					}else{
						btnRealizarClasificacion.setProperty(31, true);
						fldClasificacionNueva.setProperty(31, true);
						fldClasificacionNueva.setProperty(7, false);
						fldMotivoClasificacion.setProperty(31, true);
						fldMotivoClasificacion.setProperty(7, false);
					}
				}
			}

		}

	}

}
