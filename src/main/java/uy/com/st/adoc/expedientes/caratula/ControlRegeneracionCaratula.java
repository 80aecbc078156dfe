/*
 * Undoes a pending signed change on the current expediente entity and clears the flags that mark
 * it as pending. Three blocks run in order: caratula regeneration, restricted-access change and
 * physical-element change. Each block is driven by its own flag attribute, the GRAL_FIRMAR_AG_STR
 * signing action and the displayed type of the last actuación in the history. A rollback deletes
 * the last actuación through HelperExpedientes, restores the changed fields, puts a CarResplado_
 * backup back as Caratula-<nro>.pdf, rewrites the caratula version and persists. Blocks 1 and 2
 * also clear the physical-element flag, which keeps block 3 from rolling back in the same run.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import java.io.File;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Business class the platform runs through executeClass; it has no fields, so each run reads and
 * writes only the entity returned by getCurrentEntity.
 */
public class ControlRegeneracionCaratula extends ApiaAbstractClass{
	/**
	 * Every path that ends without an exception clears all three regeneration flags, whether or
	 * not a rollback was done.
	 */
	protected void executeClass() throws BusClassException {
	    Entity entActual = getCurrentEntity();
	    HelperExpedientes oHelperExp = new HelperExpedientes();
	    // Start time for the elapsed milliseconds printed at each block's entry and exit.
	    long inicio=System.currentTimeMillis();
	    try {
	    //BLOQUE ENTRADA1 --	    
	    //Regenerando Caratula
	    System.out.println("BLOQUE ENTRADA 1: "+(System.currentTimeMillis()-inicio));
	    // Block 1 only enters on the exact value "true"; a missing attribute or any other value
	    // goes to the final else, which only clears the flag and logs.
	    if(entActual.getAttribute("EXP_REGENERANDO_CARATULA")!=null && entActual.getAttribute("EXP_REGENERANDO_CARATULA").getValueAsString().equals("true") && !entActual.getAttribute("EXP_REGENERANDO_CARATULA").getValueAsString().equals("vienedemodificaractuacion")){
	    	// The caratula rollback needs the pending action FIRMAR_CAMBIO_CARATULA; with the flag
	    	// set but another action, the matching else clears the flag, sets EXP_ES_ROLLBACK_STR
	    	// to "false" and persists.
	    	if(entActual.getAttribute("GRAL_FIRMAR_AG_STR")!= null && entActual.getAttribute("GRAL_FIRMAR_AG_STR").getValueAsString().equals("FIRMAR_CAMBIO_CARATULA")){
	    		
	    		int indexActuaciones = 0;
	    		String tipo_actuacion = "";
				String msgCambioCaratula="";
	    		// indexActuaciones becomes the index of the last signer entry and stays 0 when the
	    		// history is empty, so a single entry and no entry behave alike.
	    		if(entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR")!=null && !entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValueAsString().equals("")){
    				// Example: three signer values give size 3, so the index is 2.
    				indexActuaciones = entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().size()-1;    				
	    		}
				//Si hay mas de una actuacion se valida que la ultima sea la regeneracion de la caratula
	    		if(indexActuaciones != 0){
	    			// The type is read at that same index from a separate history attribute, so
	    			// both multi-valued attributes must stay aligned entry by entry.
	    			tipo_actuacion = entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").getValueAsString(indexActuaciones);
					// The expected type text is the message for this code in the current language
					// and environment; the comparison below ignores case only.
					msgCambioCaratula=MensajeDAO.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_REGENERACION_CARATULA_TXT", getCurrentLanguageId().intValue(), getCurrentEnvironmentId().intValue());
					// Only when the last actuación is the caratula regeneration is anything
					// undone; otherwise the flag is cleared, a debug line is logged and this
					// branch does not persist.
					if(tipo_actuacion.equalsIgnoreCase(msgCambioCaratula)){
						//Limpio atributos del expediente en el caso de cancelacion de la regeneracion de la caratula
						entActual.getAttribute("GRAL_FIRMA_OK_STR").clear();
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
						entActual.getAttribute("EXP_MOTIVO_CAMBIO_CARATULA").clear();
						entActual.getAttribute("EXP_PRIORIDAD_ENUM").clear();
						
						//Obtengo los valores temporales y se los asigno a los atributos
						entActual.getAttribute("EXP_ASUNTO_STR").setValues(entActual.getAttribute("EXP_ASUNTO_TEMP_STR").getValues());
						// Each live field takes the whole value list of its temp copy, so
						// multi-valued titular data is restored entry for entry; the two enum
						// fields are filled from temp attributes named _STR.
						entActual.getAttribute("EXP_TIPO_TITULAR_ENUM").setValues(entActual.getAttribute("EXP_TIPOT_TEMP_STR").getValues());
						entActual.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").setValues(entActual.getAttribute("EXP_TITULAR_TEMP_STR").getValues());
						entActual.getAttribute("EXP_TIPO_DOC_STR").setValues(entActual.getAttribute("EXP_TIPODOC_TEMP_STR").getValues());
						entActual.getAttribute("EXP_NRO_DOC_STR").setValues(entActual.getAttribute("EXP_NRODOC_TEMP_STR").getValues());
						entActual.getAttribute("EXP_NOM_PER_JUR_STR").setValues(entActual.getAttribute("EXP_NOMB_TEMP_STR").getValues());
						entActual.getAttribute("EXP_DIRECCION_STR").setValues(entActual.getAttribute("EXP_DIR_TEMP_STR").getValues());
						entActual.getAttribute("EXP_DOMICILIO_CONST_STR").setValues(entActual.getAttribute("EXP_DOM_CONST_TEMP_STR").getValues());
						entActual.getAttribute("EXP_TELEFONO_STR").setValues(entActual.getAttribute("EXP_TEL_TEMP_STR").getValues());
						entActual.getAttribute("EXP_EMAIL_STR").setValues(entActual.getAttribute("EXP_EMAIL_TEMP_STR").getValues());
						entActual.getAttribute("EXP_RAZON_SOCIAL_STR").setValues(entActual.getAttribute("EXP_RS_TEMP_STR").getValues());
						// These two fields are overwritten by setValues without an earlier clear.
						entActual.getAttribute("EXP_TITULAR_DESCRIPCION_STR").setValues(entActual.getAttribute("EXP_TITULAR_DESCRIPCION_TEMP_STR").getValues());
						entActual.getAttribute("EXP_TITULAR_OTROS_DATOS_STR").setValues(entActual.getAttribute("EXP_TITULAR_OTROS_DATOS_TEMP_STR").getValues());
						entActual.getAttribute("EXP_PRIORIDAD_ENUM").setValues(entActual.getAttribute("EXP_PRIORIDAD_TEMP_ENUM").getValues());
						
						// The titular type list that drives the subtitular loop comes from the
						// temp attribute, so it has the same number of rows that was just
						// restored.
						@SuppressWarnings("unchecked")
						ArrayList<Object> tipoTitulares = (ArrayList<Object>)entActual.getAttribute("EXP_TIPOT_TEMP_STR").getValues();
						String titular = "";
						
						Util u = new Util();
						String utilizarConfTipoTitularesExternos;
						
						// The configuration answer is a string; only "true", in any case, skips
						// reloading subtitulares and leaves EXP_SUB_TIPO_TITULAR_ENUM exactly as
						// restored above.
						utilizarConfTipoTitularesExternos=ConfigurationManager.utilizarTipoTitularesExternos(this.getCurrentConnection(), this.getCurrentEnvironmentId(), this.getCurrentLanguageId(),false);
						
						if(utilizarConfTipoTitularesExternos!=null && utilizarConfTipoTitularesExternos.equalsIgnoreCase("true"))
						{
							
						}
						else//SOLO SE UTILIZA SI NO TIENE EL PARAMETRO ACTIVADO DE LA CONFIGURACION TIPO TITULARES EXTERNOS
						{
							
							// attTT is the temp titular type list and attSubTT the just restored
							// subtitular enum; both go to CargarGrillaTitulares together with the
							// row index.
							Attribute attTT = entActual.getAttribute("EXP_TIPOT_TEMP_STR");
							Attribute attSubTT = entActual.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM");
						
							//Recorro todos los titulares y cargo sus subtitulares
							CargarGrillaTitulares cgt = new CargarGrillaTitulares();
							if (tipoTitulares != null) {
								for (int i = 0; i < tipoTitulares.size(); i++) {
									// The test reads the first value of each attribute, not the
									// value of row i, so it decides for the row as a whole set
									// rather than per titular.
									if(!attTT.getValueAsString().equals("")&&attTT!=null && !attSubTT.getValueAsString().equals("")&&attSubTT!=null){
										// Util resolves the name of row i's titular type, which is
										// passed with index i so the helper loads the subtitulares
										// for that row.
										titular = u.obtenerNombreTitular(attTT.getValueAsString(i),this.getCurrentConnection(), this.getCurrentEnvironmentId());
										cgt.cargarSubTitularesRegCaratula(this,attTT,attSubTT,i,titular,entActual,this.getCurrentConnection(),this.getCurrentEnvironmentId());
									}
								}
							 }
						}
						//Borro último elemento en actuaciones del expediente
						oHelperExp.borrarUltimaActuacionAuto(entActual, getCurrentConnection(), this.getCurrentEnvironmentId());
						
						//Borro documentos y vuelvo a crear la caratula con el versionado anterior	
	        			@SuppressWarnings("unchecked")
						ArrayList<Document> docs=(ArrayList<Document>) entActual.getDocuments();
	        			// The expediente number builds the fixed document name of the current
	        			// caratula; example: number 123 gives Caratula-123.pdf.
	        			String nroExp=entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
	        			String ultimaVersionCaratula="";
	        			String pathVersionCaratula="";
	        			// A non-numeric version throws NumberFormatException, which the outer
	        			// catch turns into BusClassException. An empty value is taken as 0, as in
	        			// block 3.
	        			int verCar_Att = entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString().equals("") ? 0 : (Integer.parseInt(entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString()));
						// Backups and versioned files are looked up for one version above the
						// stored number; example: stored "2" gives "3", so names starting with
						// CarResplado_3 or Caratula_V3 match, and so does CarResplado_30 because
						// only the prefix is checked.
						int verCar_Real = verCar_Att + 1;
						String versionCaratula=String.valueOf(verCar_Real);
	        			// Documents are filtered by getName, but the branches below decide on the
	        			// file name taken from the downloaded path.
	        			for(int i=0;i<docs.size();i++){
	        				if(docs.get(i).getName().startsWith("Caratula-")|| docs.get(i).getName().startsWith("CarResplado_"+versionCaratula) || docs.get(i).getName().startsWith("Caratula_V"+versionCaratula))
	        				{
	        					// download(true) yields a local path; the untouched form is kept
	        					// because it is what addDocument receives later.
	        					String pathArchivo=docs.get(i).download(true);
	        					String pathArchivoOriginal=pathArchivo;
	        					// Backslashes become slashes only so the last path segment can be
	        					// split out; a path with no separator is skipped entirely.
	        					if(pathArchivo.contains("\\")){
	        						pathArchivo=pathArchivo.replaceAll("\\\\", "/");
	        					}
	        					if(pathArchivo.contains("/")){
	        						String nameArchivo=pathArchivo.split("/")[pathArchivo.split("/").length-1];
	        						//Si tiene el nombre tiene Caratula- (archivo "Regenerado") se borra de docbase
	        						if(nameArchivo.equals("Caratula-"+nroExp+".pdf")){
	        							entActual.removeDocument(nameArchivo);
	        						}else if(nameArchivo.startsWith("CarResplado_")){//Si en el nombre tiene Resplado es el archivo a volver a la version
	        							// When several backups match, the last one in document
	        							// order wins.
	        							pathVersionCaratula=pathArchivoOriginal;
	        						}else if(nameArchivo.startsWith("Caratula_V")){
	        							if(ultimaVersionCaratula.equals("")){
	        								ultimaVersionCaratula=nameArchivo;
	        							}else{
	        								// Keeps the lexicographically greatest Caratula_V
	        								// name; example: Caratula_V3b beats Caratula_V3a.
	        								if(nameArchivo.compareTo(ultimaVersionCaratula)>0){
	        									ultimaVersionCaratula=nameArchivo;
	        								}
	        							}
	        						}
	        					}
	        				}
	        			}
	        			
	        			// With no matching backup the path is empty and exists() is false, as it
	        			// is for a downloaded file that is gone, so both cases fall into the wider
	        			// search.
	        			File f = new File(pathVersionCaratula);

	        			if(!f.exists()){
	        				//Recorro nuevamente y busco el archivo caratula respaldo
	        				String pathCaratula="";
	        				// The wider search downloads every document whatever its name and
	        				// keeps the last CarResplado_ file of any version.
	        				for(int i=0;i<docs.size();i++){
	        					String pathArchivoAux="";
	        					// A failed download is ignored here, leaving the path empty so
	        					// that document is skipped.
	        					try {
	        						pathArchivoAux=docs.get(i).download(true);
	        					}catch (Exception e) {
	        					}
	        					
	    	        			String pathArchivoOriginal=pathArchivoAux;
	    	        			if(pathArchivoAux.contains("\\")){
	    	        				pathArchivoAux=pathArchivoAux.replaceAll("\\\\", "/");
	    	        			}
	        					if(pathArchivoAux.contains("/")){
	        						String nameArchivo=pathArchivoAux.split("/")[pathArchivoAux.split("/").length-1];
	        						if(nameArchivo.startsWith("CarResplado_")){
	        							pathCaratula=pathArchivoOriginal;
	        						}
	        					}
	        				}        				
	        				// The backup is added under the fixed caratula name; if no backup was
	        				// found at all, pathCaratula is still empty when passed in.
	        				entActual.addDocument(pathCaratula,"Caratula-"+nroExp+".pdf","Caratula-"+nroExp+".pdf");
	        				// version_roll equals the number read at the start, so the version is
	        				// written back unchanged, or as "0" when it was empty; example: "2"
	        				// gives 3, then 2.
	        				int version_roll = verCar_Real-1;
	        				entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").setValue(String.valueOf(version_roll));
	        				entActual.persist();
	        			}else{
	        				// Same as the other branch except that the version-matched backup
	        				// found in the first scan is used.
	        				entActual.addDocument(pathVersionCaratula,"Caratula-"+nroExp+".pdf","Caratula-"+nroExp+".pdf");
	        				int version_roll = verCar_Real-1;
	        				entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").setValue(String.valueOf(version_roll));
	        				entActual.persist();
	        			}
						
	        			if(ultimaVersionCaratula!=null){
	        				if(!ultimaVersionCaratula.equals("")){
	        				}
	        			}
	        			
						// Flags are cleared and the entity is persisted under the current user's
						// login, after the plain persist done with the restored document.
						entActual.getAttribute("EXP_REGENERANDO_CARATULA").clear();
						entActual.getAttribute("GRAL_FIRMAR_AG_STR").clear();
						entActual.persist(this.getCurrentUser().getLogin());
						// Clearing the physical-element flag here means block 3 no longer reads
						// "true" and only clears it again, so its rollback does not follow this
						// one.
						if(entActual.getAttribute("EXP_REGENERANDO_ELEMENTO_FISICO_STR").getValueAsString().equals("true")){
							entActual.getAttribute("EXP_REGENERANDO_ELEMENTO_FISICO_STR").clear();
							entActual.persist();
						}
	    			}else{
	    				//No pudo ser porque la ultima linea no es una regeneracion caratula.
						entActual.getAttribute("EXP_REGENERANDO_CARATULA").clear();
						LogDocumentum.debug("Atributo borrado EXP_REGENERANDO_CARATULA la ultima linea no es una regeneracion caratula.");
	    			}
	    		}else{
	    			// Reached when the history has at most one signer entry; the flag is cleared
	    			// and nothing is undone.
	    			entActual.getAttribute("EXP_REGENERANDO_CARATULA").clear();
	    		}
	    		}else{//No estoy firmando regeneración caratula pero tengo la marca de regeneración
	    			entActual.getAttribute("EXP_REGENERANDO_CARATULA").clear();
	    			// Marks the expediente as not rolling back and saves that together with the
	    			// cleared flag.
	    			entActual.getAttribute("EXP_ES_ROLLBACK_STR").setValue("false");
	    			entActual.persist();
	    	    }
	    	}else{//No esta regenerando el campo la entidad
	    		// Block 1 with no pending caratula regeneration: only the flag is cleared, without
	    		// a persist here.
	    		entActual.getAttribute("EXP_REGENERANDO_CARATULA").clear();
	    		LogDocumentum.debug("Atributo borrado EXP_REGENERANDO_CARATULA ya que cambio fue OK.");
	    	}
	    	 //BLOQUE SALIDA 1
	    	System.out.println("BLOQUE SALIDA 1: "+ (System.currentTimeMillis()-inicio));
	    	 
	    	 //BLOQUE ENTRADA 2
	    	System.out.println("BLOQUE ENTRADA 2: "+(System.currentTimeMillis()-inicio));
	    	 //Regenerando acceso restringido
	    	if(entActual.getAttribute("EXP_REGENERANDO_ACCESO_RESTRINGIDO")!=null && entActual.getAttribute("EXP_REGENERANDO_ACCESO_RESTRINGIDO").getValueAsString().equals("true")){
								
									// Block 2 follows block 1's scheme for the restricted-access
									// change, keyed on FIRMAR_CONF_EXP; each of its inner exits
									// persists under the user's login.
									if(entActual.getAttribute("GRAL_FIRMAR_AG_STR")!= null && entActual.getAttribute("GRAL_FIRMAR_AG_STR").getValueAsString().equals("FIRMAR_CONF_EXP")){
										//Se desea regularizar el confidencial en el expediente
						    	    	int indexActuaciones = 0;
						    	    	String tipo_actuacion = "";
										String msgCambioAccRestringido="";
						    	    	if(entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR")!=null && !entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValueAsString().equals("")){
						    				// Same index rule as block 1: the last signer entry,
						    				// or 0 for an empty history.
						    				indexActuaciones = entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().size()-1;
						    			}
						    			//Si hay mas de una actuacion se valida que la ultima sea el cambio de acceso restringido
						    	    	if(indexActuaciones != 0){
						    	    		tipo_actuacion = entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").getValueAsString(indexActuaciones);
											msgCambioAccRestringido=MensajeDAO.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_CAMBIO_ACCESO_RESTRINGIDO_TXT",getCurrentLanguageId().intValue(), this.getCurrentEnvironmentId().intValue());
											
											// Only a last actuación of the restricted-access type
											// triggers the rollback; otherwise the flag is cleared
											// and saved.
											if(tipo_actuacion.equalsIgnoreCase(msgCambioAccRestringido)){
												
											entActual.getAttribute("GRAL_FIRMA_OK_STR").clear();
											
											//Borro último elemento en actuaciones del expediente
											oHelperExp.borrarUltimaActuacionAuto(entActual, getCurrentConnection(), this.getCurrentEnvironmentId());
											
											//Cambio el confidencial de actuacion al contrario del que tenia 
						    	    		String strNuevaConf = entActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString();
						    	    		// Confidentiality is toggled: "1" becomes "2" and any
						    	    		// other value, empty included, becomes "1"; the same
						    	    		// value is written to the expediente and to the
						    	    		// actuación attribute.
						    	    		if (strNuevaConf.equalsIgnoreCase("1")) {
						    	    			strNuevaConf = "2";
						    	    		}else {
						    	    			strNuevaConf = "1";
						    	    		}
						    	    		//seteo el atributo confidencial del expediente
											entActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue(strNuevaConf);
											
											//seteo el atributo confidencial de la actuacion
											entActual.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").setValue(strNuevaConf);
											
											//Borro documentos y vuelvo a crear la caratula con el versionado anterior	
						        			@SuppressWarnings("unchecked")
											ArrayList<Document> docs=(ArrayList<Document>) entActual.getDocuments();
						        			String nroExp=entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
						        			String ultimaVersionCaratula="";
						        			String pathVersionCaratula="";
						        			// An empty version is taken as 0, as in block 3.
						        			int verCar_AttaR = entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString().equals("") ? 0 : (Integer.parseInt(entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString()));
											int verCar_RealaR = verCar_AttaR + 1;
											String versionCaratulaaR = String.valueOf(verCar_RealaR);
						        			for(int i=0;i<docs.size();i++){
						        				if(docs.get(i).getName().startsWith("Caratula-")|| docs.get(i).getName().startsWith("CarResplado_"+versionCaratulaaR) || docs.get(i).getName().startsWith("Caratula_V"+versionCaratulaaR))
						        				{
						        					String pathArchivo=docs.get(i).download(true);
						        					String pathArchivoOriginal=pathArchivo;
						        					if(pathArchivo.contains("\\")){
						        						pathArchivo=pathArchivo.replaceAll("\\\\", "/");
						        					}
						        					if(pathArchivo.contains("/")){
						        						String nameArchivo=pathArchivo.split("/")[pathArchivo.split("/").length-1];
						        						//Si tiene el nombre tiene Caratula- (archivo "Regenerado") se borra de docbase
						        						if(nameArchivo.equals("Caratula-"+nroExp+".pdf")){
						        							entActual.removeDocument(nameArchivo);
						        						}else if(nameArchivo.startsWith("CarResplado_")){//Si en el nombre tiene Resplado es el archivo a volver a la version
						        							pathVersionCaratula=pathArchivoOriginal;
						        						}else if(nameArchivo.startsWith("Caratula_V")){
						        							if(ultimaVersionCaratula.equals("")){
						        								ultimaVersionCaratula=nameArchivo;
						        							}else{
						        								if(nameArchivo.compareTo(ultimaVersionCaratula)>0){
						        									ultimaVersionCaratula=nameArchivo;
						        								}
						        							}
						        						}
						        					}
						        				}
						        			}
						        			
						        			File f = new File(pathVersionCaratula);

						        			if(!f.exists()){
						        				//Recorro nuevamente y busco el archivo caratula respaldo
						        				String pathCaratula="";
						        				for(int i=0;i<docs.size();i++){
						        					String pathArchivoAux="";
						        					
						        					// Unlike block 1, a failed download here is not
						        					// caught and ends the whole run through the outer
						        					// catch.
						        					pathArchivoAux=docs.get(i).download(true);
						        										        					
							    	        		String pathArchivoOriginal=pathArchivoAux;
							    	        			if(pathArchivoAux.contains("\\")){
							    	        				pathArchivoAux=pathArchivoAux.replaceAll("\\\\", "/");
							    	        			}
						        					if(pathArchivoAux.contains("/")){
						        						String nameArchivo=pathArchivoAux.split("/")[pathArchivoAux.split("/").length-1];
						        						if(nameArchivo.startsWith("CarResplado_")){
						        							pathCaratula=pathArchivoOriginal;
						        						}
						        					}
						        				}        				
						        				entActual.addDocument(pathCaratula,"Caratula-"+nroExp+".pdf","Caratula-"+nroExp+".pdf");
						        				// Writes back the version read at the start of this
						        				// block, as in block 1.
						        				int version_roll = verCar_RealaR-1;
						        				entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").setValue(String.valueOf(version_roll));
						        				entActual.persist();
						        			}else{
						        				entActual.addDocument(pathVersionCaratula,"Caratula-"+nroExp+".pdf","Caratula-"+nroExp+".pdf");
						        				int version_roll = verCar_RealaR-1;
						        				entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").setValue(String.valueOf(version_roll));
						        				entActual.persist();
						        			}
											
						        			if(ultimaVersionCaratula!=null){
						        				if(!ultimaVersionCaratula.equals("")){
						        				}
						        			}
						        			
											entActual.getAttribute("EXP_REGENERANDO_ACCESO_RESTRINGIDO").clear();
											entActual.getAttribute("GRAL_FIRMAR_AG_STR").clear();
											entActual.persist(this.getCurrentUser().getLogin());
											// Same hand-off as block 1: clearing the
											// physical-element flag keeps block 3 from rolling
											// back afterwards.
											if(entActual.getAttribute("EXP_REGENERANDO_ELEMENTO_FISICO_STR").getValueAsString().equals("true")){
												entActual.getAttribute("EXP_REGENERANDO_ELEMENTO_FISICO_STR").clear();
												entActual.persist();
											}
											}else{
												entActual.getAttribute("EXP_REGENERANDO_ACCESO_RESTRINGIDO").clear();
												entActual.persist(this.getCurrentUser().getLogin());
											}
						    	    	}else{
						    	    		// History with at most one signer entry: nothing is
						    	    		// undone, the flag is cleared and saved.
						    	    		entActual.getAttribute("EXP_REGENERANDO_ACCESO_RESTRINGIDO").clear();
											entActual.persist(this.getCurrentUser().getLogin());
						    	    	}											
									}else{
										//Borro la condición de regenerando acceso restringido de la entidad
										entActual.getAttribute("EXP_REGENERANDO_ACCESO_RESTRINGIDO").clear();
										// Another signing action is pending, so only the
										// restricted-access flag is cleared and saved.
										entActual.persist(this.getCurrentUser().getLogin());
									}
						}else {
							// Flag not "true": it is cleared without a persist in this branch.
							entActual.getAttribute("EXP_REGENERANDO_ACCESO_RESTRINGIDO").clear();	
						}
	    	    	 System.out.println("BLOQUE SALIDA 2: "+(System.currentTimeMillis()-inicio));
	    	    	 //BLOQUE ENTRADA 3
		    	    	System.out.println("BLOQUE ENTRADA 3: "+(System.currentTimeMillis()-inicio));
	    	//Regenerando por cambio de elemento físico en expediente
	    	if(entActual.getAttribute("EXP_REGENERANDO_ELEMENTO_FISICO_STR")!=null && entActual.getAttribute("EXP_REGENERANDO_ELEMENTO_FISICO_STR").getValueAsString().equals("true")){
    			//Valido si se está firmando el cambio de elemento fisico del expediente
	    		if(this.getCurrentEntity().getAttribute("GRAL_FIRMAR_AG_STR")!=null && this.getCurrentEntity().getAttribute("GRAL_FIRMAR_AG_STR").getValueAsString().equalsIgnoreCase("FIRMAR_CAMBIO_ELE_FISICO_EXP")){
    				// Block 3 handles the physical-element change with the same history lookup;
    				// its signing action check ignores case.
    				int indexActuaciones = 0;
    	    		String tipo_actuacion = "";
					String msgCambioElementoFisico="";
    	    		if(entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR")!=null && !entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValueAsString().equals("")){
    	    			indexActuaciones = entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().size()-1;    				
    	    		}
					//Si hay mas de una actuacion se toma el tipo de la ultima
    	    		if(indexActuaciones != 0){
    	    			tipo_actuacion = entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").getValueAsString(indexActuaciones);
    	    			// The message is fetched only when there is a last entry to compare
    	    			// against.
    	    			msgCambioElementoFisico=MensajeDAO.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_CAMBIO_EXP_FISICO_EXP_TXT", getCurrentLanguageId().intValue(), this.getCurrentEnvironmentId().intValue());
    	    		}
    	    		
    	    		// When indexActuaciones is 0 the rollback below is skipped and the flag is
    	    		// only cleared.
    	    		if(indexActuaciones != 0 && tipo_actuacion.equalsIgnoreCase(msgCambioElementoFisico)){
    					// Rollback needs both a last history entry and a type equal to the
    					// physical-element change message.
    					entActual.getAttribute("GRAL_FIRMA_OK_STR").clear();
    					//Borro último elemento en actuaciones del expediente
						oHelperExp.borrarUltimaActuacionAuto(entActual, getCurrentConnection(), this.getCurrentEnvironmentId());
						
						//Vuelvo al elemento fisico anterior: 1=2 ; 2=1
						String nuevEleFisico = entActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString();
						// The element is toggled by (n % 2) + 1: 1 gives 2, 2 gives 1, 3 gives 2
						// and 0 gives 1; a non-integer string throws and ends the run through the
						// outer catch. The result is stored as a Double.
						Double valorAnterior=new Double((Integer.valueOf(nuevEleFisico)%2)+1);
    					entActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").setValue(valorAnterior);
    					
    					//Borro documentos y vuelvo a crear la caratula con el versionado anterior	
	        			@SuppressWarnings("unchecked")
						ArrayList<Document> docs=(ArrayList<Document>) entActual.getDocuments();
	        			String nroExp=entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
	        			String ultimaVersionCaratula="";
	        			String pathVersionCaratula="";
	        			// Same version rule as blocks 1 and 2, written as an explicit test: empty
	        			// means 0, otherwise the parsed number.
	        			int verCar_AttaR = 0;
	        			if(!entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString().equalsIgnoreCase("")){
	        				verCar_AttaR = (Integer.parseInt(entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString()));
	        			}
	        			int verCar_RealaR = verCar_AttaR + 1;
						String versionCaratulaaR = String.valueOf(verCar_RealaR);
	        			// Same scan as block 1: the current caratula is removed, a version-matched
	        			// backup is remembered and Caratula_V names are compared.
	        			for(int i=0;i<docs.size();i++){
	        				if(docs.get(i).getName().startsWith("Caratula-")|| docs.get(i).getName().startsWith("CarResplado_"+versionCaratulaaR) || docs.get(i).getName().startsWith("Caratula_V"+versionCaratulaaR))
	        				{
	        					String pathArchivo=docs.get(i).download(true);
	        					String pathArchivoOriginal=pathArchivo;
	        					if(pathArchivo.contains("\\")){
	        						pathArchivo=pathArchivo.replaceAll("\\\\", "/");
	        					}
	        					if(pathArchivo.contains("/")){
	        						String nameArchivo=pathArchivo.split("/")[pathArchivo.split("/").length-1];
	        						//Si tiene el nombre tiene Caratula- (archivo "Regenerado") se borra de docbase
	        						if(nameArchivo.equals("Caratula-"+nroExp+".pdf")){
	        							entActual.removeDocument(nameArchivo);
	        						}else if(nameArchivo.startsWith("CarResplado_")){//Si en el nombre tiene Resplado es el archivo a volver a la version
	        							pathVersionCaratula=pathArchivoOriginal;
	        						}else if(nameArchivo.startsWith("Caratula_V")){
	        							if(ultimaVersionCaratula.equals("")){
	        								ultimaVersionCaratula=nameArchivo;
	        							}else{
	        								if(nameArchivo.compareTo(ultimaVersionCaratula)>0){
	        									ultimaVersionCaratula=nameArchivo;
	        								}
	        							}
	        						}
	        					}
	        				}
	        			}
	        			File f = new File(pathVersionCaratula);

	        			if(!f.exists()){
	        				//Recorro nuevamente y busco el archivo caratula respaldo
	        				String pathCaratula="";
	        				// As in block 2, a failed download in this wider search is not caught.
	        				for(int i=0;i<docs.size();i++){
	        					String pathArchivoAux="";
	        					
	        					pathArchivoAux=docs.get(i).download(true);
	        										        					
		    	        		String pathArchivoOriginal=pathArchivoAux;
		    	        			if(pathArchivoAux.contains("\\")){
		    	        				pathArchivoAux=pathArchivoAux.replaceAll("\\\\", "/");
		    	        			}
	        					if(pathArchivoAux.contains("/")){
	        						String nameArchivo=pathArchivoAux.split("/")[pathArchivoAux.split("/").length-1];
	        						if(nameArchivo.startsWith("CarResplado_")){
	        							pathCaratula=pathArchivoOriginal;
	        						}
	        					}
	        				}        				
	        				entActual.addDocument(pathCaratula,"Caratula-"+nroExp+".pdf","Caratula-"+nroExp+".pdf");
	        				// The stored version is written back as read, or "0" when it was
	        				// empty.
	        				int version_roll = verCar_RealaR-1;
	        				entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").setValue(String.valueOf(version_roll));
	        				entActual.persist();
	        			}else{
	        				entActual.addDocument(pathVersionCaratula,"Caratula-"+nroExp+".pdf","Caratula-"+nroExp+".pdf");
	        				int version_roll = verCar_RealaR-1;
	        				entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").setValue(String.valueOf(version_roll));
	        				entActual.persist();
	        			}
					
						// Only this block's flag is cleared; GRAL_FIRMAR_AG_STR keeps its value,
						// unlike in blocks 1 and 2.
						entActual.getAttribute("EXP_REGENERANDO_ELEMENTO_FISICO_STR").clear();
						entActual.persist(this.getCurrentUser().getLogin());
    	    		}else{
    	    			//Borro la condición de regenerando cambio de elemento fisico de la entidad
    					entActual.getAttribute("EXP_REGENERANDO_ELEMENTO_FISICO_STR").clear();
    					// Last actuación is not the physical-element change, or there is at most
    					// one entry: the flag is cleared and saved with nothing undone.
    					entActual.persist(this.getCurrentUser().getLogin());
    	    		}
    			}else{
    				//Borro la condición de regenerando cambio de elemento fisico de la entidad
    				entActual.getAttribute("EXP_REGENERANDO_ELEMENTO_FISICO_STR").clear();
    				// Another signing action is pending, so only the physical-element flag is
    				// cleared and saved.
    				entActual.persist(this.getCurrentUser().getLogin());
    			}
    		} else{
    			// Flag not "true": cleared without a persist here.
    			entActual.getAttribute("EXP_REGENERANDO_ELEMENTO_FISICO_STR").clear();
    		}
	    	System.out.println("BLOQUE SALIDA 3: "+(System.currentTimeMillis()-inicio));
	    }catch (Exception ex) {
	    	// Any exception stops the remaining blocks; what earlier persist calls saved is not
	    	// undone here, and the error is rethrown wrapped in BusClassException.
	    	LogDocumentum.debug("Error en ControlRegeneracionCaratula()");
	    	ex.printStackTrace();
	    	throw new BusClassException(ex);
	    }
	}
}
