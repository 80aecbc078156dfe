/*
 * Records the id of each signature a user has just made on the files of one or more expedientes,
 * and fails the step when a main file ends up without one. The action and stage come from
 * GRAL_FIRMAR_AG_STR. The document numbers and file slots come from the user variables
 * TMP_NRO_DOC_A_FIRMAR_STR and TMP_(NOMBRE_)ARCHIVO_A_FIRMAR_n_STR. For each number the code
 * resolves the entity and picks the main file's index. HelperFirma then looks up the signature,
 * and its id is written into EXP_HIS_ARCHIVO_ID_FIRMA_NUM at that index. On failure
 * GRAL_FIRMA_OK_STR is set to an action-specific message before the exception is thrown, and
 * GRAL_FIRMAR_AG_STR is cleared on every exit.
 */
package uy.com.st.adoc.expedientes.firma;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class FirmarActuacionAutoGenerada extends ApiaAbstractClass{

    protected void executeClass() throws BusClassException {

    	// entidad starts as the current entity but is replaced by another expediente's entity
    	// whenever a number does not belong to the current process, and that replacement carries
    	// over into later loop iterations.
    	Entity entidad = this.getCurrentEntity();
    	
        String strAccion="";
        String strAccionAux=null;
        String[] arrAux;
        
        // strError stays empty when the action matches none of the known ones, so on failure
        // GRAL_FIRMA_OK_STR is then set to an empty string.
        String strError="";

        boolean blnProcesoActual = false;

        Connection conn = null;
        
        strAccionAux=this.getCurrentEntity().getAttribute("GRAL_FIRMAR_AG_STR").getValueAsString();
        // The split is on a literal dot: the first part is the action and the last part is the
        // stage, so "X.Y" gives action X and stage Y, and a value with no dot makes both the whole
        // value.
        arrAux=strAccionAux.split("\\.");
        strAccion=arrAux[0];

        try {
        	// Only the save-signature stage does any work; any other stage falls straight through
        	// to the finally block that clears the trigger.
        	if (arrAux[(arrAux.length-1)].equalsIgnoreCase(Mensajes.MSG_GUARDAR_FIRMA)){
        		
        		//obtenemos la conexion 
        		conn = this.getCurrentConnection();
        		
        		// The failure message for this action is chosen before any lookup so that the
        		// catch block can use it as well.
        		if (strAccion.equalsIgnoreCase(Mensajes.MSG_FIRMAR_BALDUQUE)){
        			strError = Mensajes.MSG_BALDUQUE_FALLA;    			
        		} else if(strAccion.equalsIgnoreCase(Mensajes.MSG_FIRMAR_DESBALDUQUE)){
        			strError =  Mensajes.MSG_DESBALDUQUE_FALLA;
        		} else if(strAccion.equalsIgnoreCase(Mensajes.MSG_FIRMAR_CONF_EXP)){
        			strError =  Mensajes.MSG_CONF_EXP_FALLA;
        		} else if(strAccion.equalsIgnoreCase(Mensajes.MSG_FIRMAR_CONF_ACT)){
        			strError =  Mensajes.MSG_CONF_ACT_FALLA;
            	} else if (strAccion.equalsIgnoreCase(Mensajes.MSG_FIRMAR_DESGLOSE)){
            		strError = Mensajes.MSG_DESGLOSE_FALLA;
            	} else if(strAccion.equalsIgnoreCase(Mensajes.MSG_FIRMAR_CAMBIO_CARATULA)){
        			strError = Mensajes.MSG_CAMBIO_CARATULA_FALLA;
        		} else if (strAccion.equalsIgnoreCase(Mensajes.MSG_FIRMAR_CLA_EXP)){
        			strError = Mensajes.MSG_CLA_EXP_FALLA;
        		} else if (strAccion.equalsIgnoreCase(Mensajes.MSG_FIRMAR_CAMBIO_ELE_FISICO_EXP)){
        			strError = Mensajes.MSG_FIRMAR_CAMBIO_ELE_FISICO_EXP;
        		}
        		
				// An empty value means there is nothing to save, one number means a single
				// expediente, and several numbers separated by ';' mean a batch.
				String nroExpediente = this.getUserVariable("TMP_NRO_DOC_A_FIRMAR_STR").toString();				
				String usuario = this.getCurrentUser().getLogin();
			
				if (!nroExpediente.equals("")) {
					
					//busco los expedientes que estan separados por ";" 				 
					if (nroExpediente.contains(";")){
						
					     String [] numExpedientes = nroExpediente.split(";");
					     
					     // Exactly two numbers use the fixed slots 2 and 4, and any other count
					     // takes the general branch below; a value like "A;" splits to one element
					     // and also goes there.
					     if (numExpedientes.length==2){
					    	 
								int indiceArchivo = 2;
					    	 
					    	 	for (int i = 0; i < 2; i++) {
					    	 		
									nroExpediente = numExpedientes[i];
																		
									blnProcesoActual = false;									
									
									// The current entity is used only when this process is
									// EXPEDIENTE and its EXP_NRO_EXPEDIENTE_STR equals the number,
									// ignoring case; otherwise the expediente's process is looked
									// up and its entity is used.
									if (this.getCurrentProcess().getName().equals("EXPEDIENTE") 
											&& entidad.getEntityType().getName().equals("EXPEDIENTE")
											&& entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR") != null 
											&& entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString().equalsIgnoreCase(nroExpediente)){
										
										blnProcesoActual = true;		
										
									} 
									
									if (!blnProcesoActual) {
																				
										com.dogma.busClass.object.Process processExpediente = new ExpedientesDao().getNroPrcesoByNroExp(this, nroExpediente);
										entidad = processExpediente.getEntity();
										
									} //else proceso actual
									
									// The main file is the last entry of the file-history list, or
									// the one before it when the last entry is a confidential
									// copy; for example, 3 entries with the last named
									// "...-Confidencial" give index 1.
									int indexArchivos = entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size()-1;
									
									String archivoPrincipal = entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(indexArchivos);
				            		
				            		if (archivoPrincipal.contains("-Confidencial")){				            			
				            			indexArchivos = indexArchivos - 1;
				            		}
				            		
			        		        HelperFirma hf = new HelperFirma();
			        		        
			        		        Firma firma = null;
			        		        
			        		        String att_idArchivo = "";
				    	 			String usr_varArchivo = "";
				    	 			
				    	 			// The first number reads its files from slot 2 and the second
				    	 			// from slot 4.
				    	 			if (i == 0) {
				    	 				
				    	 				att_idArchivo = "TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR";
				    	 				
				    	 				usr_varArchivo = "TMP_ARCHIVO_A_FIRMAR_2_STR";
				    	 				
				    	 			} else {
				    	 				
				    	 				att_idArchivo = "TMP_NOMBRE_ARCHIVO_A_FIRMAR_4_STR";
									
				    	 				usr_varArchivo = "TMP_ARCHIVO_A_FIRMAR_4_STR";
									}
			            		
			    	 				String nombreDocumento = (String) this.getUserVariable(att_idArchivo);
			    	 				
					    	 		// An empty file variable means nothing was signed in that
					    	 		// slot, so no lookup is done and the check below decides
					    	 		// whether an id already stored is enough.
					    	 		if (!((String) this.getUserVariable(usr_varArchivo)).equals("")) {				            		
				            		
				            			firma = hf.getFirmaArchivoByUsuarioAndName(nroExpediente, nombreDocumento, usuario, conn, this.getCurrentEnvironmentId().intValue());
				            		
				            			if (firma != null) {
				            				
				            				// The signature id is stored as a Double at the main
				            				// file's index, on the resolved entity, which is not
				            				// necessarily the current one.
				            				entidad.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(Double.valueOf(firma.getId()), indexArchivos);
				            			}
				    	 				
				    	 			}			    	 			
				            	
			        		        // A null or empty id at the main index fails the whole step at
			        		        // once, and the remaining numbers are not processed.
			        		        if (entidad.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").getValue(indexArchivos) == null){
			        		       	 
		        		       		// The failure flag always goes on the current entity, even
		        		       		// when the id was checked on another expediente's entity.
		        		       		this.getCurrentEntity().getAttribute("GRAL_FIRMA_OK_STR").setValue(strError);
		        		            throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_GUARDAR_FIRMA", this));
		        		            
		        		       	} else if (entidad.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").getValueAsString(indexArchivos).equals("")) {
		                       		 		
		        		       	 	this.getCurrentEntity().getAttribute("GRAL_FIRMA_OK_STR").setValue(strError);
		        		           	throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_GUARDAR_FIRMA", this));
		        		            
		        		       	}	
					    	 		
					    	 	} //for proceso individual de firma
					     
				    	 	} else {
				    	 		
				    	 		// Slot counter for the second and later numbers: it starts at 4
				    	 		// and grows by 2, so "A;B;C" reads slots 2, 4 and 6 in turn.
				    	 		int contadorIndiceArchivoFirma = 4;
				    	 		
				    	 		for (int i = 0; i < numExpedientes.length; i++) {
					    	 		
									nroExpediente = numExpedientes[i];
																		
									blnProcesoActual = false;									
									
									if (this.getCurrentProcess().getName().equals("EXPEDIENTE") 
											&& entidad.getEntityType().getName().equals("EXPEDIENTE")
											&& entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR") != null 
											&& entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString().equalsIgnoreCase(nroExpediente)){
										
										blnProcesoActual = true;		
										
									} 
									
									if (!blnProcesoActual) {
																				
										com.dogma.busClass.object.Process processExpediente = new ExpedientesDao().getNroPrcesoByNroExp(this, nroExpediente);
										entidad = processExpediente.getEntity();
										
									} //else proceso actual
									
									int indexArchivos = entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size()-1;
									
									String archivoPrincipal = entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(indexArchivos);
				            		
				            		if (archivoPrincipal.contains("-Confidencial")){				            			
				            			indexArchivos = indexArchivos - 1;
				            		}
				            		
			        		        HelperFirma hf = new HelperFirma();
				    	 			
			        		        Firma firma = null;
			        		        
			        		        String att_idArchivo = "";
				    	 			String usr_varArchivo = "";
				    	 			
				    	 			if (i == 0) {
				    	 				
				    	 				att_idArchivo = "TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR";
				    	 				
				    	 				usr_varArchivo = "TMP_ARCHIVO_A_FIRMAR_2_STR";
				    	 				
				    	 			} else {
				    	 				
				    	 				// Slot names are built from the counter, so each extra
				    	 				// number needs its own TMP_ARCHIVO_A_FIRMAR_n_STR and
				    	 				// TMP_NOMBRE_ARCHIVO_A_FIRMAR_n_STR user variables.
				    	 				att_idArchivo = "TMP_NOMBRE_ARCHIVO_A_FIRMAR_" + contadorIndiceArchivoFirma + "_STR";
									
				    	 				usr_varArchivo = "TMP_ARCHIVO_A_FIRMAR_" + contadorIndiceArchivoFirma + "_STR";
				    	 				
				    	 				contadorIndiceArchivoFirma = contadorIndiceArchivoFirma + 2;
									}
			            		
			    	 				String nombreDocumento = (String) this.getUserVariable(att_idArchivo);
			    	 				
					    	 		if (!((String) this.getUserVariable(usr_varArchivo)).equals("")) {				            		
				            		
				            			firma = hf.getFirmaArchivoByUsuarioAndName(nroExpediente, nombreDocumento, usuario, conn, this.getCurrentEnvironmentId().intValue());
				            		
				            			if (firma != null) {
				            				
				            				entidad.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(Double.valueOf(firma.getId()), indexArchivos);
				            			}
				    	 				
				    	 			}			    	 			
				            	
			        		        if (entidad.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").getValue(indexArchivos) == null){
			        		       	 
		        		       		this.getCurrentEntity().getAttribute("GRAL_FIRMA_OK_STR").setValue(strError);
		        		            throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_GUARDAR_FIRMA", this));
		        		            
		        		       	} else if (entidad.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").getValueAsString(indexArchivos).equals("")) {
		                       		 		
		        		       	 	this.getCurrentEntity().getAttribute("GRAL_FIRMA_OK_STR").setValue(strError);
		        		           	throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_GUARDAR_FIRMA", this));
		        		            
		        		       	}	
					    	 		
					    	 	} //for proceso masivo de firma
				    	 	}
					 		 	    	 	
				    	 
				    	 	
				     } else {
				    	 // NO separados por ; proceso simple con caratula o no
				    	 	
						if (this.getCurrentProcess().getName().equals("EXPEDIENTE") 
								&& entidad.getEntityType().getName().equals("EXPEDIENTE")
								&& entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR") != null 
								&& entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString().equalsIgnoreCase(nroExpediente)){
							
							// A single number gets the same entity resolution and main-file index
							// as in the loops, always reading from slot 2.
							blnProcesoActual = true;		
							
						} 
						
						if (!blnProcesoActual) {
							
							com.dogma.busClass.object.Process processExpediente = new ExpedientesDao().getNroPrcesoByNroExp(this, nroExpediente);
							entidad = processExpediente.getEntity();
							
						} //else proceso actual
						
						int indexArchivos = entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size()-1;
						
						String archivoPrincipal = entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(indexArchivos);
	            		
	            		if (archivoPrincipal.contains("-Confidencial")){	            			
	            			indexArchivos = indexArchivos - 1;
	            		}
	            		
						HelperFirma hf = new HelperFirma();
			    	 	Firma firma = null;
			    	 			
					  	String nombreDocumento = (String) this.getUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR");
			    	 		
					  	if (!((String) this.getUserVariable("TMP_ARCHIVO_A_FIRMAR_2_STR")).equals("")) {				            		
			            		
			            	firma = hf.getFirmaArchivoByUsuarioAndName(nroExpediente, nombreDocumento, usuario, conn, this.getCurrentEnvironmentId().intValue());
			            		
			            	if (firma != null) {
				            				
				            	entidad.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(Double.valueOf(firma.getId()), indexArchivos);
			            	}
			    	 				
			    	 	}
					  	
					  	// These four actions also sign a cover in slot 3, whose id goes at the
					  	// position of the file whose name equals the slot-3 name.
					  	if (strAccion.equalsIgnoreCase(Mensajes.MSG_FIRMAR_CAMBIO_CARATULA) 
								|| strAccion.equalsIgnoreCase(Mensajes.MSG_FIRMAR_CONF_EXP)
								|| strAccion.equalsIgnoreCase(Mensajes.MSG_FIRMAR_CLA_EXP)
								|| strAccion.equalsIgnoreCase(Mensajes.MSG_FIRMAR_CAMBIO_ELE_FISICO_EXP)){
					  		
					  		nombreDocumento = (String) this.getUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR");
					  		
					  		int indiceDeLaCaratula = 0;
					  		
					  		// Every file name is scanned and the last exact match wins; with no
					  		// match the index stays 0, so the cover id would land on the first
					  		// file.
					  		for (int i = 0; i < entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size(); i++) {
					  			
								if (entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i).equals(nombreDocumento)) {					
									
									indiceDeLaCaratula = i;
								}										
						
							}
					  		
					  		
					  		if (!((String) this.getUserVariable("TMP_ARCHIVO_A_FIRMAR_3_STR")).equals("")) {				            		
			            		
				            	firma = hf.getFirmaArchivoByUsuarioAndName(nroExpediente, nombreDocumento, usuario, conn, this.getCurrentEnvironmentId().intValue());
				            		
				            	if (firma != null) {
					            				
					            	entidad.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(Double.valueOf(firma.getId()), indiceDeLaCaratula);
				            	}
				    	 				
				    	 	}
					  	}
                       	
                       	
                       	// Only the main file is validated here, so a missing cover signature does
                       	// not fail the step.
                       	if (entidad.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").getValue(indexArchivos) == null){
        		       	 
                       		this.getCurrentEntity().getAttribute("GRAL_FIRMA_OK_STR").setValue(strError);
        		            throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_GUARDAR_FIRMA", this));
        		       	} else if (entidad.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").getValueAsString(indexArchivos).equals("")) {
                       		 		
                       		this.getCurrentEntity().getAttribute("GRAL_FIRMA_OK_STR").setValue(strError);
        		           	throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_GUARDAR_FIRMA", this));
        		       	}			        		                
			    	 	
					
					
					}
				
				
				// The signing variables are reset only after every number has passed its check and
				// only when numbers were given; when an exception is thrown they keep their
				// values.
				setUserVariable("TMP_ARCHIVO_A_FIRMAR_1_STR","");
		    	setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR","");
		    	
		    	setUserVariable("TMP_ARCHIVO_A_FIRMAR_2_STR","");
		    	setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR","");
		    	
		    	setUserVariable("TMP_ARCHIVO_A_FIRMAR_3_STR","");
		    	setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR","");
		    	
		    	setUserVariable("TMP_ARCHIVO_A_FIRMAR_4_STR","");
		    	setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_4_STR","");
		    	
		    	setUserVariable("ASUNTO","");
		    	setUserVariable("TMP_NRO_DOC_A_FIRMAR_STR","");
		    	setUserVariable("JEFATURA","");
		    	setUserVariable("CI","");
					    	    	
		    	}
	
        	}        
        	
        } catch (Exception e) {
        	// Every failure ends here, whether from the checks above or from a lookup: the flag is
        	// set again with the action message, the cause is logged, and the exception is wrapped
        	// in a new BusClassException.
        	this.getCurrentEntity().getAttribute("GRAL_FIRMA_OK_STR").setValue(strError);
        	LogDocumentum.error(e.getMessage(), e);
            throw new BusClassException(e);
        }finally{
        	// Clearing the trigger on every exit, after success or failure, means the next run
        	// starts without a stale action.
        	this.getCurrentEntity().getAttribute("GRAL_FIRMAR_AG_STR").clear();
        }
    }
}
