/*
 * Carries out an unlinking once GRAL_FIRMA_OK_STR holds MSG_DESBALDUQUE_OK, the value set after
 * ControlesDesagregarExpedientes has validated the request, and clears that flag before doing the
 * work. Types 1 and 3 dissolve the single link at INDICE_HISTORIA. Other types dissolve every link
 * checked in VIN_SEL_DESBALDUQUE_STR; for each child they reactivate it, resume its process, move
 * its first available task to an office pool and write history. Each dissolution sets
 * VIN_FECHA_FIN_STR to today's date and persists the link, and that filled date is what the
 * controls step rejects on a later attempt. The MSG_DESBALDUQUE_FALLA value only clears the flag.
 */
package uy.com.st.adoc.expedientes.vinculaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Task;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

public class DesagregarExpedientes extends ApiaAbstractClass {
	@Override
	protected void executeClass() throws BusClassException {
		Entity  entActual          = getCurrentEntity();
		
		String strTipoAgr          = null;
		String attIdVinculo        = null;
		String attProcVinc         = null;
		String attNomProcVinc      = null;
		String attNroExpVinc       = null;
		
		Util    oUtil			   = new Util();
		int index;
		
		try {
			if (entActual.getAttribute("GRAL_FIRMA_OK_STR").getValueAsString().equalsIgnoreCase(Mensajes.MSG_DESBALDUQUE_OK)) {
				
				// The flag is cleared before any other work, so a later run of this class does not
				// see the OK value again.
				entActual.getAttribute("GRAL_FIRMA_OK_STR").clear();
				
				index = Integer.parseInt(entActual.getAttribute("INDICE_HISTORIA").getValueAsString());
				strTipoAgr = entActual.getAttribute("VIN_TIPO_VINC_STR").getValueAsString();
				
				// The type mapping matches the controls step: "1" is the single link here, "3" is
				// the last else branch, and any other number is the multi-selection loop.
				if (Integer.valueOf(strTipoAgr).intValue() == 1) {
						attIdVinculo   = "VIN_ID_SIM_NUM";
						attProcVinc    = "VIN_PROC_VINC_SIM_STR";			
			    	    attNomProcVinc = "VIN_NOM_PROC_VINC_SIM_STR";   
			    	    // The process id comes from the same row as the link id. It is parsed only
			    	    // inside the check below, where a non-numeric value makes new Integer
			    	    // throw NumberFormatException, which is then wrapped.
			    	    String idProceso       = entActual.getAttribute(attProcVinc).getValueAsString(index);
					    
					    // obtengo el id de la vinculacion para traer la entidad
					    
						if (!entActual.getAttribute(attIdVinculo).getValueAsString(index).equalsIgnoreCase("")) {
							// Se cortan los valores a enviar para pasarlos a enteros
				    	    String attIdVinc    = oUtil.formatearStringNumerico(entActual.getAttribute(attIdVinculo).getValueAsString(index));
	    	    			int    idVinc       = Integer.parseInt(attIdVinc);
	    	    			String strNomPro    = "";
		    	    		
		    	    		Entity entVinculo   = getEntity("VINCULO", "VIN", idVinc, null);
		    	    		strNomPro    = entActual.getAttribute(attNomProcVinc).getValueAsString(index);
		    	    		// The child process is looked up by the name in
		    	    		// VIN_NOM_PROC_VINC_SIM_STR and the id in VIN_PROC_VINC_SIM_STR, both
		    	    		// at row index.
		    	    		com.dogma.busClass.object.Process proExpediente = getProcess(strNomPro, "PRO_EXP", new Integer(idProceso), null);
		    	    		Entity entHijo = proExpediente.getEntity();
		    	    		
		    	    		Date dteFechaAct = new Date();
		    			    SimpleDateFormat sdfFormato = new SimpleDateFormat (Values.VAL_DATE_FORMAT_1);
		    			    String strDate    = sdfFormato.format(dteFechaAct);
		    			    //SETEO LA FECHA DE DISOLUCION EN LA VINCULACION
		    			    entVinculo.getAttribute("VIN_FECHA_FIN_STR").setValue(strDate);
				    
		    			    // The link is saved under the current user's login. In this branch the
		    			    // child's status and history are left as they are; only the cover
		    			    // sheets of both expedientes are regenerated.
		    			    entVinculo.persist(this.getCurrentUser().getLogin());
		    			    
		    			    GenerarSegundaHojaCaratula gshc = new GenerarSegundaHojaCaratula();
		    			    gshc.generarSegundaHojaCaratula(this, entHijo);
		    			    gshc.generarSegundaHojaCaratula(this, entActual);
			    
						}
				} else if (!Integer.valueOf(strTipoAgr).equals(3)) {
					attIdVinculo   = "VIN_ID_BAL_NUM";
					attProcVinc    = "VIN_PROC_VINC_BAL_STR";
				    attNomProcVinc = "VIN_NOM_PROC_VINC_BAL_STR";
	    	    	
	    	    	ControlesDesagregarExpedientes cE = new ControlesDesagregarExpedientes();
	    	    	// This reuses the controls class's selection reader, so the checks in
	    	    	// VIN_SEL_DESBALDUQUE_STR must still be present. They are cleared only after
	    	    	// this loop.
	    	    	ArrayList<Integer> indicesHijosADesbalducar = cE.obtenerIndicesDeHijosADesbalducar(this);
	    	  		
	    	    	ExpedientesDao expDao = new ExpedientesDao();
	    	    	Entity entVinculo = null; 
	    	    	Entity entHijo = null;
	    	    	com.dogma.busClass.object.Process procesoHijo = null;
	    	    	String nroExpHijo = null;
	    	    	int idVinc = -1;
	    	    	Date dteFechaAct = new Date();
	    	    	SimpleDateFormat sdfFormato = new SimpleDateFormat (Values.VAL_DATE_FORMAT_1);
				    String strDate    = sdfFormato.format(dteFechaAct);	
	    	    	
	    	        String strOficinaActual = entActual.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();	    
				    
  				    HelperExpedientes hE = new HelperExpedientes();
  			    	// The formatted code is taken before strOficinaActual is replaced by the group
  			    	// description on the next line.
  			    	String codOficinaActual = hE.obtenerOficinaFormateada(strOficinaActual);
  				    strOficinaActual = getGroup(strOficinaActual).getDescription();
				    
  					// History is written with grabarHistorial true and generarActuacion false, the
  					// reverse of the pair used by the controls step.
  					Boolean grabarHistorial = true;
  					Boolean generarActuacion = false;
	    	        String constVinc  = ConstantesVinculaciones.CONST_DESBALDUCAR;
				    
				    String strExp1 = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
				    String strExp2 = null;
				    
				    String idVinculoStr  = null;
				    String nroExpFiltro;
				    
				    GenerarSegundaHojaCaratula gshc = new GenerarSegundaHojaCaratula();
				    
	    	    	for (int i = 0; i < indicesHijosADesbalducar.size(); i++) {
	    	    		
	    	    		index = indicesHijosADesbalducar.get(i);
	    			    
	    	      		// obtengo el id de la vinculacion para traer la entidad
	    	      		if (!entActual.getAttribute(attIdVinculo).getValueAsString(index).equalsIgnoreCase("")) {
	    	    	      	// Se cortan los valores a enviar para pasarlos a enteros
	    	    	      	idVinculoStr = oUtil.formatearStringNumerico(entActual.getAttribute(attIdVinculo).getValueAsString(index));
	    	
	    	      			// One shared date string is used for every child, so all links
	    	      			// dissolved in one run get the same end date.
	    	      			idVinc       = Integer.parseInt(idVinculoStr);
	    		    	      		
	    	    	      	entVinculo = getEntity("VINCULO", "VIN", idVinc, null);
	    	    	      	            			    	        
	    				    // obtener el proceso hijo usando su nro de expediente (2)
	    				    nroExpHijo = entVinculo.getAttribute("VIN_EXP2_STR").getValueAsString();
	    				    
	    			        procesoHijo = expDao.getNroPrcesoByNroExp(this, nroExpHijo);
	    				    entHijo = procesoHijo.getEntity();
	    				    
	    				    // Seteo fecha fin de disolucion de la vinculación y ACTIVO el estado del exp. hijo:
	    				    entVinculo.getAttribute("VIN_FECHA_FIN_STR").setValue(strDate);
	    				    entVinculo.persist(this.getCurrentUser().getLogin());
	    					// The child becomes ACTIVO and loses its mother number before its
	    					// cover sheet and history entry are made, so both show it unlinked.
	    					entHijo.setStatus("ACTIVO");
	    					//se quita nroExpMadre del hijo
	    					entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").clear();
	    					//se genera la segunda hoja de caratula 
	    					gshc.generarSegundaHojaCaratula(this, entHijo);
	    					//se genera el historial del expediente.
	    					oUtil.reflejarEnHistorialDeActuaciones(
	    								this, 
	    								entHijo, 
	    								strExp1, 
	    								constVinc, 
	    								ConstantesVinculaciones.CONST_HIJO, 
	    								strDate, 
	    								strOficinaActual, 
	    								grabarHistorial, 
	    								generarActuacion, 
	    								codOficinaActual);
		    	      		
				    		// The process is resumed before its task is moved. A failure here ends
				    		// the loop, and links and child processes already persisted in earlier
				    		// iterations stay saved.
				    		try {
	    	    	    	    procesoHijo.resume();
				    		}
	    	    	    	catch (BusClassException e) {
	    	   					throw e;
	    	    			}
	    	    	        
	    	        	    // Desbaldoquear
	    	        	    String pDestino =  entHijo.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
	    		    
	    	    	        // Only the first available task is moved. If there are none, the child
	    	    	        // is still persisted without a pool change.
	    	    	        ArrayList<Task> arrTsk = (ArrayList<Task>) procesoHijo.getAvailableTasks();
	    	
	    	                if (arrTsk != null && arrTsk.size()>0) {
	    	                	Task oTarea = arrTsk.get(0);
	    	                	try{
	    	                	  // The task is sent to the child's own current office. If that
	    	                	  // fails for any reason, the mother's current office is used
	    	                	  // instead, and a failure in that second call propagates.
	    	                	  oTarea.setNewPool(pDestino, this.getCurrentUser().getLogin());
	    	                	}catch(Exception e){
	    	                		pDestino = entActual.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
	    	                		oTarea.setNewPool(pDestino, this.getCurrentUser().getLogin());
	    	                	}
	    	                }
	
	    	                // This saves the resumed process and any reassigned task for this
	    	                // child under the current user's login.
	    	                procesoHijo.persist(this.getCurrentUser().getLogin());
	    	                
	    	                // Builds the comma-separated list of processed child numbers for the
	    	                // mother's entry, for example "A,B". Skipped rows are left out, and
	    	                // the value stays null when no row was processed.
	    	                if (strExp2 == null) {
	    	                	strExp2 = nroExpHijo;
	    	                } else {
	    	                	strExp2  = strExp2 + "," + nroExpHijo;
	    	                }
	    	                
	    				}
	    	    	}
                    // The mother's cover sheet and history entry are written even when no selected
                    // row had a link id.
                    gshc.generarSegundaHojaCaratula(this, entActual);
                    oUtil.reflejarEnHistorialDeActuaciones(
    	    				this, 
    	    				entActual, 
    	    				strExp2, 
    	    				constVinc, 
    	    				ConstantesVinculaciones.CONST_MADRE, 
    	    				strDate, 
    	    				strOficinaActual, 
    	    				grabarHistorial, 
    	    				generarActuacion, 
    	    				codOficinaActual);
    	      		
    	      		// Resetear el campo que indica cuáles han sido los CHECKS MARCADOS:
    	      		entActual.getAttribute("VIN_SEL_DESBALDUQUE_STR").clear();
    	      		
    	        	// Refreshing the grid is best effort: any error is only logged and does not
    	        	// undo or block the unlinking already done.
    	        	try{
					  nroExpFiltro = entActual.getAttribute("AC_FILTRO_NRO_EXPEDIENTE_STR").getValueAsString();
					  CargarGrillaExpedientesAVincular cga = new CargarGrillaExpedientesAVincular();
					  cga.actualizarGrillaExpedientesTomados(this, entActual, nroExpFiltro);
    	        	}catch(Exception exc){
  	    		      LogDocumentum.error(exc.getMessage(), exc);
  	    	    }
				} else {
					// Type "3" dissolves the single link at INDICE_HISTORIA using the VIN_*_PAR_*
					// attributes, and writes history only on the mother, with
					// Values.CONST_DESINTEGRAR_PAR.
					attIdVinculo   = "VIN_ID_PAR_NUM";
					attProcVinc    = "VIN_PROC_VIN_PAR_STR";		
					attNomProcVinc = "VIN_NOM_PROC_VIN_PAR_STR";
					String idProceso       = entActual.getAttribute(attProcVinc).getValueAsString(index);
					
					// obtengo el id de la vinculacion para traer la entidad
	    	  		
					if (!entActual.getAttribute(attIdVinculo).getValueAsString(index).equalsIgnoreCase("")) {
						// Se cortan los valores a enviar para pasarlos a enteros
			    	    String attIdVinc    = oUtil.formatearStringNumerico(entActual.getAttribute(attIdVinculo).getValueAsString(index));
	 				    int    idVinc       = Integer.parseInt(attIdVinc);
	 					String strNomPro    = "";
	    	    		
	    	    		Entity entVinculo   = getEntity("VINCULO", "VIN", idVinc, null);
	    	    		strNomPro    = entActual.getAttribute(attNomProcVinc).getValueAsString(index);
	    	    		// As in the type 1 branch, the process name and id are read from row
	    	    		// index, and a non-numeric id raises NumberFormatException.
	    	    		com.dogma.busClass.object.Process proExpediente = getProcess(strNomPro, "PRO_EXP", new Integer(idProceso), null);
	    	    		Entity entHijo = proExpediente.getEntity();
	    	    		
	    	    		Date dteFechaAct = new Date();
	    			    SimpleDateFormat sdfFormato = new SimpleDateFormat (Values.VAL_DATE_FORMAT_1);
	    			    String strDate    = sdfFormato.format(dteFechaAct);
	    			    //SETEO LA FECHA DE DISOLUCION EN LA VINCULACION
	    			    entVinculo.getAttribute("VIN_FECHA_FIN_STR").setValue(strDate);
	    			    
	    			    entVinculo.persist(this.getCurrentUser().getLogin());
	    		    	// The child is set ACTIVO, but unlike the multi-selection branch its
	    		    	// mother number stays and its process is neither resumed nor persisted
	    		    	// here.
	    		    	entHijo.setStatus("ACTIVO");
	    		    	
	    		    	String strOficinaActual = entActual.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
	    		    	
	    		    	HelperExpedientes hE = new HelperExpedientes();
	      	  			String codOficinaActual = hE.obtenerOficinaFormateada(strOficinaActual);
	    		    
	    		    	strOficinaActual = getGroup(strOficinaActual).getDescription();
	    		    	String nroExpVinc = entVinculo.getAttribute("VIN_EXP1_STR").getValueAsString();
	    		    	// strExp2 holds the child number stored on the link, and it becomes the
	    		    	// reference in the mother's history entry.
	    		    	String strExp2 = entVinculo.getAttribute("VIN_EXP2_STR").getValueAsString();
		    					    		    
	    		    	String constVinc  = Values.CONST_DESINTEGRAR_PAR;
	    		    	
	    				Boolean grabarHistorial = true;
	    				Boolean generarActuacion = false;
	    				
	    				oUtil.reflejarEnHistorialDeActuaciones(
		    						this, 
		    						entActual, 
		    						strExp2, 
		    						constVinc, 
		    						ConstantesVinculaciones.CONST_MADRE, 
		    						strDate, 
		    						strOficinaActual, 
		    						grabarHistorial, 
		    						generarActuacion, 
		    						codOficinaActual);
	    				
	    				//se genera la segunda hoja de caratula (hijo y madre)
	    				GenerarSegundaHojaCaratula gshc = new GenerarSegundaHojaCaratula();
	    				// Both cover sheets are regenerated after the history entry, in the same
	    				// child-then-mother order as the type 1 branch.
	    				gshc.generarSegundaHojaCaratula(this, entHijo);
	    				gshc.generarSegundaHojaCaratula(this, entActual);
					}
				}
			    
			} else if (entActual.getAttribute("GRAL_FIRMA_OK_STR").getValueAsString().equalsIgnoreCase(Mensajes.MSG_DESBALDUQUE_FALLA)) {
					// A failed signature clears the flag so it is not handled again; no link,
					// status or history is changed in this branch.
					entActual.getAttribute("GRAL_FIRMA_OK_STR").clear();
					
					index = Integer.parseInt(entActual.getAttribute("INDICE_HISTORIA").getValueAsString());
					strTipoAgr = entActual.getAttribute("VIN_TIPO_VINC_STR").getValueAsString();
					
					if (Integer.valueOf(strTipoAgr) == Values.VAL_SIMPLE_1) {
						attProcVinc      = "VIN_PROC_VINC_SIM_STR";
						attNroExpVinc    = "VIN_EXP_VINC_SIM_STR";
					} else {
						attProcVinc      = "VIN_PROC_VINC_BAL_STR";
						attNroExpVinc    = "VIN_EXP_VINC_BAL_STR";
					}
			}	
		} catch (NumberFormatException ex) {
			
		  	// Parse errors are wrapped in a BusClassException, while a BusClassException from the
		  	// platform calls passes through unchanged.
		  	throw new BusClassException(ex);
		} 
	}
}
