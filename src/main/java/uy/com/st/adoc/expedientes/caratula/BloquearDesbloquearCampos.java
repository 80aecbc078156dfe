/*
 * Toggles an expediente entity between two states held in EXP_CAMPOS_BLOQUEADOS_STR, one toggle
 * per run of executeClass. When the flag is anything other than "NO", the live cover attributes
 * and the per-row titular values are copied into *_TEMP attributes and the flag becomes "NO". When
 * the flag is "NO", the live values are cleared and refilled from those temps, and the flag
 * becomes "SI". Before the toggle, the code picks which of the CARATULA and CARATULA_EMBEBIDA
 * forms gets form property 28 and fills an embedded PDF viewer. Around the toggle it sets numbered
 * field properties on CARATULA from user permissions and the expediente's last actuacion index.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.User;

import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Holds no fields, so all state lives in the current entity's attributes and form properties, and
 * each run reads the flag again.
 */
public class BloquearDesbloquearCampos extends ApiaAbstractClass{

	/**
	 * Everything up to the priority-permission lookup runs before the flag is read for the toggle,
	 * so the form and embed changes stay in place even when the physical-document check below
	 * throws.
	 */
	@Override
	protected void executeClass() throws BusClassException {
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName()+" <-----");
		LogDocumentum.debug("(usr_login= " + getCurrentUser().getLogin()+")");
		Entity entActual = getCurrentEntity();
		 
		// The form swap runs only when the regeneration flag is not "true" (case-insensitive) and
		// the origin flag is "true". Otherwise both forms keep their current form property 28.
		if ( !entActual.getAttribute("EXP_FIEE_REGENERO_CARATULA_RECIBIR_STR").getValueAsString().equalsIgnoreCase("true") && entActual.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").getValuesAsString().equalsIgnoreCase("true")) {
			 
			// On CARATULA_EMBEBIDA both flag values are handled. A flag of "NO" fills the viewer
			// and gives the embedded form false. Any other value empties the viewer and gives it
			// true, with CARATULA always receiving the opposite.
			if (getCurrentForm()!= null && getCurrentForm().getName()!= null && getCurrentForm().getName().equalsIgnoreCase("CARATULA_EMBEBIDA")) {
			
				if (entActual.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR").getValueAsString().equals("NO")) {
					// The expediente number is used twice: as the nroExp query value and inside
					// the file name. For example, "123" yields nameArchivo=Caratula-123.pdf.
					String nroExp = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
					//pongo el pdf
					String archivoAMostrar = "Caratula-" + nroExp + ".pdf";
					// The markup is a spacer table followed by an embed element whose src goes
					// through DownloadServlet under Parameters.ROOT_PATH. The fragment after '#'
					// asks the browser's PDF viewer to hide its toolbar, navigation panes and
					// scrollbar.
					String embed = "<table><tr><td>&nbsp;</td></tr></table>" +
							"<embed src=\"" + Parameters.ROOT_PATH + "/DownloadServlet?tipo=ARCHIVO&nroExp=" + nroExp + "&nameArchivo=" + archivoAMostrar + 
							"#toolbar=0&amp;navpanes=0&amp;scrollbar=0\" width=\"80%\" height=\"600\"></embed>";
							
					// The whole markup string goes into property 6 of the PDF field. The other
					// branch writes an empty string to the same property, which removes the
					// viewer.
					entActual.getForm("CARATULA_EMBEBIDA").getField("PDF_CARATULA_EMBEBIDA").setProperty(6, embed);

					// Form property 28 is always set to opposite values on the two forms, so
					// exactly one of them has it true after this block.
					entActual.getForm("CARATULA_EMBEBIDA").setFormProperty(28, false);
					entActual.getForm("CARATULA").setFormProperty(28, true);
				} else {
					// This runs when the flag is not "NO" on the embedded form. It also covers a
					// blank or unexpected flag value, not only "SI".
					entActual.getForm("CARATULA_EMBEBIDA").getField("PDF_CARATULA_EMBEBIDA").setProperty(6, "");
					entActual.getForm("CARATULA_EMBEBIDA").setFormProperty(28, true);
					entActual.getForm("CARATULA").setFormProperty(28, false);
				}
				 
			} else if (getCurrentForm()!= null && getCurrentForm().getName()!= null && getCurrentForm().getName().equalsIgnoreCase("CARATULA") && entActual.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR").getValueAsString().equals("NO")) {
				 
					//la idea es que me quede el pdf si los campos esta habilitados
					String nroExp = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
					//pongo el pdf
					String archivoAMostrar = "Caratula-" + nroExp + ".pdf";
					String embed = "<table><tr><td>&nbsp;</td></tr></table>" 
							+ "<embed src=\"" + Parameters.ROOT_PATH + "/DownloadServlet?tipo=ARCHIVO&nroExp=" + nroExp + "&nameArchivo=" + archivoAMostrar + 
							"#toolbar=0&amp;navpanes=0&amp;scrollbar=0\" width=\"80%\" height=\"600\"></embed>";
							
					entActual.getForm("CARATULA_EMBEBIDA").getField("PDF_CARATULA_EMBEBIDA").setProperty(6, embed);
					
					entActual.getForm("CARATULA_EMBEBIDA").setFormProperty(28, false);
					entActual.getForm("CARATULA").setFormProperty(28, true);
			}
		}
		
		// This form reference is reused for every field property set below, in both toggle
		// directions.
		Form oFormulario = entActual.getForm("CARATULA");
		
		// The check is only for a null value, not for an empty string. Property 31 is set to true
		// here but is never set back to false in this method.
		if (entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValue() == null) {
			//el nro del exp se pone obligatorio si no tiene valor
			oFormulario.getFieldByAttributeName("EXP_NRO_EXPEDIENTE_STR").setProperty(31, true);
		}
		
		// Field property 4 is named propIdDisable. It is applied alongside property 2 to the
		// priority and expediente-type fields.
		int propIdDisable = 4;
		CapaNegocio cn = new CapaNegocio();
		User usr = this.getCurrentUser();
		// The permission is read before the branch but is only consulted when the flag is not
		// "NO", to choose the priority field's properties.
		boolean blnPuedePrio=cn.puedeCambiarPrioridad(usr);
		int filasGrilla=0;
		
		// Any flag value other than exactly "NO" (case-sensitive), including blank, takes the else
		// branch. That branch snapshots values and sets "NO".
		if (entActual.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR").getValueAsString().equals("NO")) {
			
			 // A temp value of 1 means the physical-document check applies. Double.equals compares
			 // the numeric value, so 1.0 matches and null skips the check.
			 Double docFisico=(Double) entActual.getAttribute("EXP_DOCUMENTO_FISICO_TEMP_NUM").getValue();
	    	 if (docFisico!= null && docFisico.equals(new Double(1)) ){
	    		 //si el campo documento fisico tiene valor SI, controlo que la grilla de doc. fisica no contenga ninguna fila
	    		 boolean noVacia=false;
	    		 // A BusClassException while locating the form or grid is swallowed. noVacia then
	    		 // stays false and the toggle proceeds as if the grid were empty.
	    		 try{
	    			 Form docFisica= entActual.getForm("FRM_DOC_FISICA");
	    			 Field grilla=docFisica.getField("GRD_ADJUNTOS_FISICOS");
	    				 // Any grid size above zero counts as non-empty. For example, a size of 2
	    				 // gives true and a size of 0 gives false.
	    				 noVacia = !(grilla.getGridSize() <= 0);  
	    		 }catch (BusClassException e){}
	    		 
	    		 if(noVacia){
	    			 // Throwing here stops the run before the flag changes, so no attribute is
	    			 // cleared or restored on this call.
	    			 throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ELIMINAR_FILAS_GRILLA_CAMBIO_DOC_FISICA",this));
	    		 }
			}	 
	    	 
				//cambio el estado a poder editar
				entActual.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR").setValue("SI");
				filasGrilla=entActual.getForm("CARATULA").getField("GRILLA_TITULARES").getGridSize();
				
				// The live attributes are cleared first so that rows or values not present in the
				// temps do not survive the restore.
				entActual.getAttribute("EXP_ASUNTO_STR").clear();
				entActual.getAttribute("EXP_TIPO_TITULAR_ENUM").clear();
				entActual.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").clear();
				entActual.getAttribute("EXP_TIPO_DOC_STR").clear();
				entActual.getAttribute("EXP_NRO_DOC_STR").clear();
				entActual.getAttribute("EXP_NOM_PER_JUR_STR").clear();
				entActual.getAttribute("EXP_DIRECCION_STR").clear();
				entActual.getAttribute("EXP_DOMICILIO_CONST_STR").clear();
				entActual.getAttribute("EXP_TELEFONO_STR").clear();
				entActual.getAttribute("EXP_EMAIL_STR").clear();	
				entActual.getAttribute("EXP_RAZON_SOCIAL_STR").clear();	
				entActual.getAttribute("EXP_APE_PER_JUR_STR").clear();
				entActual.getAttribute("EXP_DOC_PER_JUR_STR").clear();
				entActual.getAttribute("EXP_PRIORIDAD_ENUM").clear();
				// The change reason is cleared in both directions, so it starts empty after every
				// toggle.
				entActual.getAttribute("EXP_MOTIVO_CAMBIO_CARATULA").clear();
				
				entActual.getAttribute("EXP_TITULAR_DESCRIPCION_STR").clear();
				entActual.getAttribute("EXP_TITULAR_OTROS_DATOS_STR").clear();
				
				
				
				//cargo los temp.
				entActual.getAttribute("EXP_ASUNTO_STR").setValue(entActual.getAttribute("EXP_ASUNTO_TEMP_STR").getValuesAsString());
				// The priority temp must hold numeric text. Double.valueOf throws
				// NumberFormatException on blank or non-numeric input, and nothing here catches
				// it, so the run would fail after the flag was already set to "SI".
				double prioridad=Double.valueOf(entActual.getAttribute("EXP_PRIORIDAD_TEMP_ENUM").getValueAsString()).doubleValue();
				entActual.getAttribute("EXP_PRIORIDAD_ENUM").setValue(Double.valueOf(prioridad));
				
				filasGrilla=entActual.getForm("CARATULA").getField("GRILLA_TITULARES").getGridSize();
				// The row index i is used for every per-row attribute. Live and temp columns are
				// assumed to share the same row positions as GRILLA_TITULARES.
				for(int i=0;i<filasGrilla;i++){	
					// A blank titular-type temp row is skipped, which leaves that row's live type
					// cleared. A non-blank row is parsed as a number, so "2" becomes 2.0.
					if (!entActual.getAttribute("EXP_TIPOT_TEMP_STR").getValueAsString(i).isEmpty()) {
						double tipoTitular=Double.valueOf(entActual.getAttribute("EXP_TIPOT_TEMP_STR").getValueAsString(i)).doubleValue();
						entActual.getAttribute("EXP_TIPO_TITULAR_ENUM").setValue(Double.valueOf(tipoTitular),i);
					} 
					
					// The remaining per-row columns are copied as strings without parsing, so
					// blank temp cells become blank live cells.
					String subTipoTitular=entActual.getAttribute("EXP_TITULAR_TEMP_STR").getValueAsString(i);
					entActual.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").setValue(subTipoTitular,i);
					
					String tipoDoc=entActual.getAttribute("EXP_TIPODOC_TEMP_STR").getValueAsString(i);
					entActual.getAttribute("EXP_TIPO_DOC_STR").setValue(tipoDoc,i);
					
					String nroDoc=entActual.getAttribute("EXP_NRODOC_TEMP_STR").getValueAsString(i);
					entActual.getAttribute("EXP_NRO_DOC_STR").setValue(nroDoc,i);
					
					String nombre=entActual.getAttribute("EXP_NOMB_TEMP_STR").getValueAsString(i);
					entActual.getAttribute("EXP_NOM_PER_JUR_STR").setValue(nombre,i);
					
					String direccion=entActual.getAttribute("EXP_DIR_TEMP_STR").getValueAsString(i);
					entActual.getAttribute("EXP_DIRECCION_STR").setValue(direccion,i);
					
					String domicilio=entActual.getAttribute("EXP_DOM_CONST_TEMP_STR").getValueAsString(i);
					entActual.getAttribute("EXP_DOMICILIO_CONST_STR").setValue(domicilio,i);
					
					String telefono=entActual.getAttribute("EXP_TEL_TEMP_STR").getValueAsString(i);
					entActual.getAttribute("EXP_TELEFONO_STR").setValue(telefono,i);
					
					String email=entActual.getAttribute("EXP_EMAIL_TEMP_STR").getValueAsString(i);
					entActual.getAttribute("EXP_EMAIL_STR").setValue(email,i);
					
					String razonSocial=entActual.getAttribute("EXP_RS_TEMP_STR").getValueAsString(i);
					entActual.getAttribute("EXP_RAZON_SOCIAL_STR").setValue(razonSocial,i);
					
					String titularDescr=entActual.getAttribute("EXP_TITULAR_DESCRIPCION_TEMP_STR").getValueAsString(i);
					entActual.getAttribute("EXP_TITULAR_DESCRIPCION_STR").setValue(titularDescr,i);
					
					String titularOtrosDat=entActual.getAttribute("EXP_TITULAR_OTROS_DATOS_TEMP_STR").getValueAsString(i);
					entActual.getAttribute("EXP_TITULAR_OTROS_DATOS_STR").setValue(titularOtrosDat,i);
					
					
				}
				
				
				oFormulario.getFieldByAttributeName("EXP_PRIORIDAD_ENUM").setProperty(propIdDisable, true);
				oFormulario.getFieldByAttributeName("EXP_PRIORIDAD_ENUM").setProperty(2, true);
				
				
				// This second CapaNegocio instance serves the confidentiality and
				// physical-document permission checks. The confidential-viewing check still goes
				// through cn and receives this class instance.
				CapaNegocio cp=new CapaNegocio();
				//si le habilito los campos debo tener permiso para cambiar confidencialidad
				boolean blnPuedeConf=cp.puedeCambiarConfidencialidad(this.getCurrentUser());
				//si le habilito los campos para editar debo poder ver expedientes confidenciales
				boolean puedeVerExpedietneConfidencial = cn.puedeVerExpedienteConfidencial(this);
				
				// Both permissions are required. If either is missing, property 2 of the
				// confidentiality field is left as it was, not forced to true.
				if (blnPuedeConf && puedeVerExpedietneConfidencial ){
					oFormulario.getFieldByAttributeName("EXP_CONFIDENCIALIDAD_ENUM").setProperty(2, false);
				}
				
				
				boolean blnPuedeModificarDocFisica= cp.puedeModificarEleFisicaExp(this.getCurrentUser());
				// Without this permission, property 2 of the physical-document field keeps
				// whatever value it had before this run.
				if(blnPuedeModificarDocFisica){
					oFormulario.getFieldByAttributeName("EXP_DOCUMENTO_FISICO_NUM").setProperty(2, false);
					
				}
				
				
				String nroExpediente = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
				ExpedientesUtil util = new ExpedientesUtil();
				
			    //Si el expediente no tiene mas de una actuacion se podra cambiar el tipo
			    int indice = util.getIndiceUltimaActuacion(this, nroExpediente);
			    int propId=2;
			    if (indice <= 1){
			    	
			    	oFormulario.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propId, true);
			    	oFormulario.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propIdDisable, true);
			    	
					// The type is cleared before the guarded restore, so a blank temp ends with no
					// type rather than the previous one.
					entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").clear();
					// EXP_TIPOEXP_TEMP_ENUM must hold numeric text or be blank here; a blank temp
					// leaves the type cleared. The other branch writes it only when its own type
					// condition holds.
					if (!entActual.getAttribute("EXP_TIPOEXP_TEMP_ENUM").getValueAsString().trim().isEmpty()) {
						double tipoExp=Double.valueOf(entActual.getAttribute("EXP_TIPOEXP_TEMP_ENUM").getValueAsString()).doubleValue();
						entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").setValue(Double.valueOf(tipoExp));
					}
			    }
			    
			    // The change-reason field gets property 31 true and property 7 false here. The
			    // other direction sets the exact inverse.
			    Field fieldMotivo=oFormulario.getFieldByAttributeName("EXP_MOTIVO_CAMBIO_CARATULA");
		    	fieldMotivo.setProperty(31, true);
		    	fieldMotivo.setProperty(7, false);
			     
				
		}  
		else{
			
			//cambio el estado a sin poder editar
			entActual.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR").setValue("NO");
			
			//borro los temp.
			entActual.getAttribute("EXP_ASUNTO_TEMP_STR").clear();
			// Each temp is cleared before the snapshot so that values from a previous cycle,
			// including extra rows, do not remain.
			entActual.getAttribute("EXP_TIPOT_TEMP_STR").clear();
			entActual.getAttribute("EXP_TITULAR_TEMP_STR").clear();
			entActual.getAttribute("EXP_TIPODOC_TEMP_STR").clear();
			entActual.getAttribute("EXP_NRODOC_TEMP_STR").clear();
			entActual.getAttribute("EXP_NOMB_TEMP_STR").clear();
			entActual.getAttribute("EXP_DIR_TEMP_STR").clear();
			entActual.getAttribute("EXP_DOM_CONST_TEMP_STR").clear();
			entActual.getAttribute("EXP_TEL_TEMP_STR").clear();
			entActual.getAttribute("EXP_EMAIL_TEMP_STR").clear();
			entActual.getAttribute("EXP_RS_TEMP_STR").clear();
			entActual.getAttribute("EXP_COM_DOC_FIS_TEMP_STR").clear();
			entActual.getAttribute("EXP_DOCUMENTO_FISICO_TEMP_NUM").clear();
			entActual.getAttribute("EXP_PRIORIDAD_TEMP_ENUM").clear();
			entActual.getAttribute("EXP_MOTIVO_CAMBIO_CARATULA").clear();
			
			entActual.getAttribute("EXP_TITULAR_DESCRIPCION_TEMP_STR").clear();
			entActual.getAttribute("EXP_TITULAR_OTROS_DATOS_TEMP_STR").clear();
	
			
			
			//seteo el temp con los valores actuales
			entActual.getAttribute("EXP_ASUNTO_TEMP_STR").setValue(entActual.getAttribute("EXP_ASUNTO_STR").getValuesAsString());
			// The live priority must hold numeric text. A blank value throws NumberFormatException
			// here, after the flag has already been set to "NO".
			double prioridad=Double.valueOf(entActual.getAttribute("EXP_PRIORIDAD_ENUM").getValueAsString()).doubleValue();
			entActual.getAttribute("EXP_PRIORIDAD_TEMP_ENUM").setValue(Double.valueOf(prioridad));
			
			// The count is taken from the same GRILLA_TITULARES grid that bounds the restore loop,
			// so snapshot and restore cover matching rows.
			filasGrilla=entActual.getForm("CARATULA").getField("GRILLA_TITULARES").getGridSize();
			for(int i=0;i<filasGrilla;i++){	
				
				// A blank live titular type leaves that temp row empty. On restore, the blank is
				// skipped by the isEmpty check and the live row stays cleared.
				if (!entActual.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString(i).isEmpty()) {
					double tipoTitular=Double.valueOf(entActual.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString(i)).doubleValue();
					entActual.getAttribute("EXP_TIPOT_TEMP_STR").setValue(Double.valueOf(tipoTitular),i);
				}
				
				
				String subTipoTitular=entActual.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValueAsString(i);
				entActual.getAttribute("EXP_TITULAR_TEMP_STR").setValue(subTipoTitular,i);
				
				String tipoDoc=entActual.getAttribute("EXP_TIPO_DOC_STR").getValueAsString(i);
				entActual.getAttribute("EXP_TIPODOC_TEMP_STR").setValue(tipoDoc,i);
				
				String nroDoc=entActual.getAttribute("EXP_NRO_DOC_STR").getValueAsString(i);
				entActual.getAttribute("EXP_NRODOC_TEMP_STR").setValue(nroDoc,i);
				
				String nombre=entActual.getAttribute("EXP_NOM_PER_JUR_STR").getValueAsString(i);
				entActual.getAttribute("EXP_NOMB_TEMP_STR").setValue(nombre,i);
				
				String direccion=entActual.getAttribute("EXP_DIRECCION_STR").getValueAsString(i);
				entActual.getAttribute("EXP_DIR_TEMP_STR").setValue(direccion,i);
				
				String domicilio=entActual.getAttribute("EXP_DOMICILIO_CONST_STR").getValueAsString(i);
				entActual.getAttribute("EXP_DOM_CONST_TEMP_STR").setValue(domicilio,i);
				
				String telefono=entActual.getAttribute("EXP_TELEFONO_STR").getValueAsString(i);
				entActual.getAttribute("EXP_TEL_TEMP_STR").setValue(telefono,i);
				
				String email=entActual.getAttribute("EXP_EMAIL_STR").getValueAsString(i);
				entActual.getAttribute("EXP_EMAIL_TEMP_STR").setValue(email,i);
				
				String razonSocial=entActual.getAttribute("EXP_RAZON_SOCIAL_STR").getValueAsString(i);
				entActual.getAttribute("EXP_RS_TEMP_STR").setValue(razonSocial,i);
				
				String titularDescr=entActual.getAttribute("EXP_TITULAR_DESCRIPCION_STR").getValueAsString(i);
				entActual.getAttribute("EXP_TITULAR_DESCRIPCION_TEMP_STR").setValue(titularDescr,i);
				
				String titularOtrosDat=entActual.getAttribute("EXP_TITULAR_OTROS_DATOS_STR").getValueAsString(i);
				entActual.getAttribute("EXP_TITULAR_OTROS_DATOS_TEMP_STR").setValue(titularOtrosDat,i);
				
			}
			
			// Here the priority field properties depend on the permission: both false with it and
			// both true without it.
			if (blnPuedePrio) {				
				oFormulario.getFieldByAttributeName("EXP_PRIORIDAD_ENUM").setProperty(propIdDisable, false);
				oFormulario.getFieldByAttributeName("EXP_PRIORIDAD_ENUM").setProperty(2, false);
			}else{
				oFormulario.getFieldByAttributeName("EXP_PRIORIDAD_ENUM").setProperty(propIdDisable, true);
				oFormulario.getFieldByAttributeName("EXP_PRIORIDAD_ENUM").setProperty(2, true);
			}
			
			
			
			String nroExpediente = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			ExpedientesUtil util = new ExpedientesUtil();			
		    //Si el expediente tiene alguna actuacion hecha y un tipo asignado
		    //no se podra cambiar el tipo de expediente
		    int indice = util.getIndiceUltimaActuacion(this, nroExpediente);
		    int propId=2;
		    
		    // The field is opened and the type snapshotted when the index is below 2 or the type
		    // is blank. For example, index 3 with type "5" takes the else path, while index 3 with
		    // a blank type takes this one.
		    if (indice < 2 || entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValuesAsString().trim().equalsIgnoreCase("")){
		    	oFormulario.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propId, false);
		    	oFormulario.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propIdDisable, false);
		    	
				// The type temp is written only on this path. On the else path it keeps its
				// earlier content, which a later restore with index 0 or 1 would read.
				entActual.getAttribute("EXP_TIPOEXP_TEMP_ENUM").clear();
				if (!entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString().trim().isEmpty()) {
					double tipoExp=Double.valueOf(entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString()).doubleValue();
					entActual.getAttribute("EXP_TIPOEXP_TEMP_ENUM").setValue(Double.valueOf(tipoExp));
				}
		    } else {
		    	// These values are the same ones the "NO" branch sets when the index is 0 or 1.
		    	oFormulario.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propId, true);
		    	oFormulario.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propIdDisable, true);
		    }
		    
		    Field fieldMotivo=oFormulario.getFieldByAttributeName("EXP_MOTIVO_CAMBIO_CARATULA");
	    	fieldMotivo.setProperty(31, false);
	    	fieldMotivo.setProperty(7, true);
		    
		    
		    
			//si no le bloqueo el acceso a los campos, siempre deberia deshabilitarse confidencial
			oFormulario.getFieldByAttributeName("EXP_CONFIDENCIALIDAD_ENUM").setProperty(2, true);
			// Like confidentiality, the physical-document field has property 2 set to true on
			// every run in this direction, whatever the user's permissions.
			oFormulario.getFieldByAttributeName("EXP_DOCUMENTO_FISICO_NUM").setProperty(2, true);
		}
		
		// This closing log line is not reached when the non-empty-grid check throws or when a
		// number fails to parse.
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName()+" <-----");
	}

}
