/*
 * Checks an unlinking request for expedientes before it is signed, choosing a path from the link
 * type in VIN_TIPO_VINC_STR. For type 1 it loads the one link at INDICE_HISTORIA, rejects it if
 * already dissolved, and sets GRAL_FIRMA_OK_STR to MSG_DESBALDUQUE_OK. Type 3 is rejected at once.
 * Every other type takes the rows checked in VIN_SEL_DESBALDUQUE_STR (read by
 * obtenerIndicesDeHijosADesbalducar) and validates each child link. It then writes history entries
 * on the mother and on each child, and passes the children to the multi-signature helper.
 * DesagregarExpedientes later reads the same selection and flag attributes to carry out the
 * unlinking.
 */
package uy.com.st.adoc.expedientes.vinculaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ControlesDesagregarExpedientes extends ApiaAbstractClass {
	@Override
	protected void executeClass() throws BusClassException {
		Entity  entActual          = getCurrentEntity();
		
		HelperExpedientes oHelperExp = new HelperExpedientes();
		
		String strTipoAgr          = null;
		String attIdVinculo        = null;
		String attProcVinc         = null;
		String attNomProcVinc      = null;
		int    index               = 0;
		
		Util    oUtil				= new Util();
		
		try {
			    // index is the row of the multi-valued link attributes that only the type 1 branch
			    // uses. A missing or non-numeric value raises NumberFormatException, which the
			    // last catch wraps.
			    index = Integer.parseInt(entActual.getAttribute("INDICE_HISTORIA").getValueAsString());
			    strTipoAgr = entActual.getAttribute("VIN_TIPO_VINC_STR").getValueAsString();
                // Type "1" goes to the single-link branch at the bottom and "3" throws at once.
                // Any other number, such as "2", takes the multi-selection branch. A null or
                // non-numeric type raises NumberFormatException here.
                if (!Integer.valueOf(strTipoAgr).equals(1)) {
					if (Integer.valueOf(strTipoAgr).equals(3)) {
						attIdVinculo   = "VIN_ID_PAR_NUM";
						attProcVinc    = "VIN_PROC_VIN_PAR_STR";		
						attNomProcVinc = "VIN_NOM_PROC_VIN_PAR_STR";
						throw new BusClassException("En desuso?");
					} else {
						attIdVinculo   = "VIN_ID_BAL_NUM";
						attProcVinc    = "VIN_PROC_VINC_BAL_STR";			
					    attNomProcVinc = "VIN_NOM_PROC_VINC_BAL_STR";
					    
					    String strOficinaActual = entActual.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
					    
					    // An empty current office stops the request with
					    // MSG_SELECCIONAR_OFICINA_ACTUAL, because both the office code and the
					    // group description below come from this value.
					    if (strOficinaActual != null && !strOficinaActual.isEmpty()) {
					    	// These are the positions of the rows checked in
					    	// VIN_SEL_DESBALDUQUE_STR, and each is used as the same row of
					    	// VIN_ID_BAL_NUM.
					    	ArrayList<Integer> indicesHijosADesbalducar = obtenerIndicesDeHijosADesbalducar(this);
					    	ArrayList<com.dogma.busClass.object.Process> procesosHijosADesbalducar = new ArrayList<com.dogma.busClass.object.Process>();
					    	ArrayList<Entity> entidadesHijosADesbalducar = new ArrayList<Entity>();
					    	ArrayList<Entity> entidadesVinculacionADesbalducar = new ArrayList<Entity>();
					    	
					    	Entity entVinculo = null;
					    	Entity entHijo = null;
					    	com.dogma.busClass.object.Process procesoHijo = null;
					    	String nroExpHijo = null;
					    	ExpedientesDao expDao = new ExpedientesDao();
					    	
					    	String strExp2 = null;
					        String strExp1 = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
					        
					        // Si no se seleccionó ningún expediente hijo, enviar el sig mensaje:
						    if (indicesHijosADesbalducar.size()==0) {
						    	throw new BusClassException(
						    			new MensajeDAO().obtenerMensajePorCodigo(
						    					"MSG_ERROR_DESBALDUQUE_SELECCIONAR_UN_EXPEDIENTE", this));
						    }
						    
						    // All checks in this loop run before anything is written. So one
						    // selected row with a blank link id, or with an already dissolved
						    // link, rejects the whole selection before any history entry is made.
						    for (int i = 0; i < indicesHijosADesbalducar.size(); i++) {
						    	// index is reused here for each selected row; the INDICE_HISTORIA
						    	// value read earlier plays no part in this branch.
						    	index = indicesHijosADesbalducar.get(i);
						    	
						    	// Todo hijo seleccionado debe tener un id de vinculo
						    	if (entActual.getAttribute(attIdVinculo).getValueAsString(index).equalsIgnoreCase("")) {
						    		throw new BusClassException("a");
						    	}
						    	
					      		// Se cortan los valores a enviar para pasarlos a enteros
				      			String attIdVinc    = oUtil.formatearStringNumerico(entActual.getAttribute(attIdVinculo).getValueAsString(index));
				    			// The text returned by formatearStringNumerico must parse as an
				    			// int; if it does not, the NumberFormatException becomes a
				    			// BusClassException.
				    			int    idVinc      = Integer.parseInt(attIdVinc);
					    	    
					    	    entVinculo = getEntity("VINCULO", "VIN", idVinc, null);
					    	    entidadesVinculacionADesbalducar.add(entVinculo);
					    	    
					    	    //CONTROLO FECHA DE DISOLUCION (NO DEBERIA ESTAR DISUELTA)
								if (!entVinculo.getAttribute("VIN_FECHA_FIN_STR").getValueAsString().equalsIgnoreCase("")){
										throw new BusClassException(
											new MensajeDAO().obtenerMensajePorCodigo("MSG_AGREGACION_YA_DISUELTA", this));
								}
								
							    // Child numbers are joined with commas in selection order. For
							    // example, children A then B give "A,B", which goes into the
							    // mother's history entry.
							    nroExpHijo = entVinculo.getAttribute("VIN_EXP2_STR").getValueAsString();
							    if (strExp2 == null) {
							    	strExp2 = nroExpHijo;
							    } else {
							    	strExp2 = strExp2 + "," + nroExpHijo;
							    }
							    // Obtengo la entidad del proceso (PRO_EXP, idExp)
							    procesoHijo = expDao.getNroPrcesoByNroExp(this, nroExpHijo);
							    entHijo = procesoHijo.getEntity();
							    
							    procesosHijosADesbalducar.add(procesoHijo);
							    entidadesHijosADesbalducar.add(entHijo);
						    }
						    
				            HelperExpedientes hE = new HelperExpedientes();
			  				// The raw office value yields both the formatted code and, through
			  				// getGroup, the description used in history. The code must be taken
			  				// first, because strOficinaActual is then overwritten with the
			  				// description.
			  				String codOficinaActual = hE.obtenerOficinaFormateada(strOficinaActual);
			  				strOficinaActual = getGroup(strOficinaActual).getDescription();
			  				// Obtengo la fecha actual en el formato deseado
			  				Date dteFechaAct = new Date();
						    SimpleDateFormat sdfFormato = new SimpleDateFormat (Values.VAL_DATE_FORMAT_1);
						    String  strDate    = sdfFormato.format(dteFechaAct);
						    
						    String constVinc  = ConstantesVinculaciones.CONST_DESBALDUCAR;
							// In this step the entries are made with grabarHistorial false and
							// generarActuacion true; the execution step uses the opposite pair.
							Boolean grabarHistorial  = false;
							Boolean generarActuacion = true;
						    
					  		// The mother's entry lists every selected child number, while each
					  		// child's entry in the loop below carries the mother's number strExp1.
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

						    for (int i = 0; i < entidadesHijosADesbalducar.size(); i++) {
					  	  		entHijo = entidadesHijosADesbalducar.get(i);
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
						    }
					  		  
							// This loads the signing data for the mother and all selected
							// children. The return that follows keeps the single-link code below
							// from running.
							oHelperExp.cargarDatosFirmaMultiBalduque(this, entActual, entidadesHijosADesbalducar, Mensajes.MSG_FIRMAR_DESBALDUQUE);
							return;
					    } else {
					    	throw new BusClassException(
					    			new MensajeDAO().obtenerMensajePorCodigo("MSG_SELECCIONAR_OFICINA_ACTUAL", this));
					    }
					}	    	
				} else {
					attIdVinculo   = "VIN_ID_SIM_NUM";
					attProcVinc    = "VIN_PROC_VINC_SIM_STR";			
				    attNomProcVinc = "VIN_NOM_PROC_VINC_SIM_STR";
				    
				    // obtengo el id de la vinculacion para traer la entidad
				    if (!entActual.getAttribute(attIdVinculo).getValueAsString(index).equalsIgnoreCase("")) {
			      		// Se cortan los valores a enviar para pasarlos a enteros
				    	String attIdVinc = oUtil.formatearStringNumerico(entActual.getAttribute(attIdVinculo).getValueAsString(index));
						int idVinc = Integer.parseInt(attIdVinc);
						Entity entVinculo = getEntity("VINCULO", "VIN", idVinc, null);
						
						//CONTROLO FECHA DE DISOLUCION (NO DEBERIA ESTAR DISUELTA)
						if (!entVinculo.getAttribute("VIN_FECHA_FIN_STR").getValueAsString().equalsIgnoreCase("")) {
							throw new BusClassException(
								new MensajeDAO().obtenerMensajePorCodigo("MSG_AGREGACION_YA_DISUELTA", this));
						}
						
						// DesagregarExpedientes checks this value before it dissolves the link.
						entActual.getAttribute("GRAL_FIRMA_OK_STR").setValue(Mensajes.MSG_DESBALDUQUE_OK);
				    }
				}
				return;
		} catch (BusClassException ex) {
		  	// A BusClassException passes through unchanged; only parse failures are wrapped, so
		  	// callers see a single exception type.
		  	throw ex;
		} catch (NumberFormatException ex) {
			throw new BusClassException(ex);
		}
	}
	
	/**
	 * Returns the zero-based positions whose value equals "true", ignoring case. Null entries and
	 * any other text are skipped, and a null value list gives an empty list. Example: ["true",
	 * null, "no", "TRUE"] gives [0, 3].
	 */
	public ArrayList<Integer> obtenerIndicesDeHijosADesbalducar(ApiaAbstractClass aac) 
			throws BusClassException {

		ArrayList<Integer> listaDeIndices = new ArrayList<Integer>();
		
		// Indices de los expedientes hijos marcados con "true"
		ArrayList<Object> checkSelecciones 
			= (ArrayList<Object>) aac.getCurrentEntity().getAttribute("VIN_SEL_DESBALDUQUE_STR").getValues();
		
		if (checkSelecciones != null) {
			for (int i = 0; i < checkSelecciones.size(); i++) {
				if (checkSelecciones.get(i)!= null) {
					if (((String)checkSelecciones.get(i)).equalsIgnoreCase("true")) {
						listaDeIndices.add(i);
					}	
				}
			}
			return listaDeIndices;
		}
		return listaDeIndices;		
	}
}
