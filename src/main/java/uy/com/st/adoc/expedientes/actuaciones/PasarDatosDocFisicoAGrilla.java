/*
 * Moves the physical-document rows entered on an expediente into its accumulated totals grid, and
 * records each one as an alta in the physical-element history with date, user, office and type
 * description. All work runs on the current entity's attributes inside executeClass. It depends on
 * the migration flag, the physical-document flag, the rollback flag and whether the current task
 * is the initial one. In the initial task it also totals the reserved folios and then clears the
 * input grid. In later tasks it stamps bajas for checked history rows and generates the
 * physical-documents PDF.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.ibm.icu.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.elementosFisicos.GeneradorPdfDocumentosFisicos;
import uy.com.st.adoc.expedientes.generic.AsignarRol;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class PasarDatosDocFisicoAGrilla extends ApiaAbstractClass {

    protected void executeClass() throws BusClassException {
    	
    	

  	    // Nothing in this method, including the two imprimirDatosPaseExpediente calls, runs for an
  	    // expediente whose migration flag is "Sí".
  	    if (!((getCurrentEntity().getAttribute("EXP_SIENDO_MIGRADO_STR").getValueAsString()).equals("Sí"))){
  	    
  	    	
		  // An empty expediente number is replaced by the entity identifier and persisted right
		  // away, before any other attribute is touched.
		  if ((getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString().equalsIgnoreCase("")) || (getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString().isEmpty())){
			  getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(getCurrentEntity().getIdentifier());
			  getCurrentEntity().persist();
		  }
  	    Entity entActual = getCurrentEntity();
        (new AsignarRol()).imprimirDatosPaseExpediente(this,"PasarDatosDocFisicoAGrilla inicio");
        String nombreTarea = "";
  	    if (getCurrentTask()!=null && getCurrentTask().getTaskName()!=null)
  	    	nombreTarea = getCurrentTask().getTaskName();
  	    // The task match ignores case; with no current task or task name, nombreTarea stays empty
  	    // and the run is treated as a later task.
  	    boolean esTareaInicioExp = (nombreTarea.equalsIgnoreCase("INICIAR EXPEDIENTE"));
  	    
  	    // Only the value "2" counts as having physical documentation.
  	    boolean tieneDocFisica = (entActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equals("2"));
  	    int cantidadFoliosQueReservaraEnTareaInicial = 0;
  	    // Normalises an empty folios-iniciales value to "0"; the counter is still 0 here, so an
  	    // existing "0" is rewritten unchanged.
  	    if (entActual.getAttribute("EXP_CANTIDAD_FOLIOS_INICIALES_STR").getValueAsString().equals("0") || (entActual.getAttribute("EXP_CANTIDAD_FOLIOS_INICIALES_STR").getValueAsString().equals(""))){
  	    	entActual.getAttribute("EXP_CANTIDAD_FOLIOS_INICIALES_STR").setValue(String.valueOf(cantidadFoliosQueReservaraEnTareaInicial));
  	    }
  	    // In the initial task the rollback flag is ignored; in any other task the block runs only
  	    // when that flag is exactly "false".
  	    if(tieneDocFisica && (entActual.getAttribute("EXP_ES_ROLLBACK_STR").getValueAsString().equals("false") || esTareaInicioExp) 
  	    		){
  	    	// The initial task always merges; other tasks merge only when the status isn't
  	    	// EN_ORGANISMO_EXTERNO and EXP_AGREGAR_DOC_FISICA_STR is "2". The baja and PDF steps
  	    	// further down sit outside this check.
  	    	if ((esTareaInicioExp || !(entActual.getStatus().getName().equals("EN_ORGANISMO_EXTERNO"))) &&
  	    			(entActual.getAttribute("EXP_AGREGAR_DOC_FISICA_STR").getValueAsString().equals("2") 
  	    				|| esTareaInicioExp)){
  	    		 ArrayList<Object> descripcion=null;
	    	     ArrayList<Object> acompania=null;
	    	     ArrayList<Object> motivo =new ArrayList();
	    	     ArrayList<Object> reservacion=null;
	    	     ArrayList<Object> folioreservado =new ArrayList();
	    	     ArrayList<Object> nrosAct=null;
	    	     int nroAct=0;
	    	     //nroAct calcula la última ActuaciónFirmante que se guardó, para el atributo de numero de actuacion	    	     
	    	     Attribute attEHUF = entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
	    	     if (attEHUF!=null && attEHUF.getValues()!=null && !attEHUF.getValues().isEmpty()){
	    	    	 // nroAct is the index of the last signer row, e.g. three signers give 2; with
	    	    	 // no rows it stays 0.
	    	    	 nroAct = attEHUF.getValues().size()-1;
	    	     }
	    	     descripcion=(ArrayList<Object>) entActual.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR").getValues();
	    	     int cantDescripciones = 0;
	    	     if (descripcion!=null)
	    	    	 cantDescripciones = descripcion.size();
	    	     acompania=(ArrayList<Object>) entActual.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR").getValues();
	    	     motivo=(ArrayList<Object>) entActual.getAttribute("EXP_TOTAL_EXP_MOTIVO_NO_ACOMPANIA_STR").getValues();
	    	     reservacion=(ArrayList<Object>) entActual.getAttribute("EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR").getValues();
	    	     folioreservado=(ArrayList<Object>) entActual.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM").getValues();
	    	     int cantMotivos = 0;
   	    		 if (motivo!=null)
   	    			cantMotivos = motivo.size();
   	    	     // Pads the motivo column of the totals grid with " " up to the description count,
   	    	     // e.g. 4 descriptions and 2 motivos fill indexes 2 and 3, so the columns stay
   	    	     // aligned by row.
   	    	     for (int i=cantMotivos; i<cantDescripciones; i++){
   	    	    	 entActual.getAttribute("EXP_TOTAL_EXP_MOTIVO_NO_ACOMPANIA_STR").setValue(" ", i);   	    	 
   	    	     }
   	    	     
   	    	     int cantFoliosReservados = 0;
   	    		 if (folioreservado!=null)
   	    			cantFoliosReservados = folioreservado.size();
   	    	     // Same padding for the reserved-folio column, using 0.0.
   	    	     for (int i=cantFoliosReservados; i<cantDescripciones; i++){
   	    	    	 entActual.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM").setValue(0.0, i);;   	    	 
   	    	     }
   	    	     
   	    	     motivo=(ArrayList<Object>) entActual.getAttribute("EXP_TOTAL_EXP_MOTIVO_NO_ACOMPANIA_STR").getValues();
	    	     folioreservado=(ArrayList<Object>) entActual.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM").getValues();
	    	     // Re-reads the column after padding and turns null cells among the first
	    	     // cantDescripciones into 0.0.
	    	     for (int i=0; i<cantDescripciones; i++){
	    	    	 if (folioreservado.get(i)==null){
	    	    		 entActual.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM").setValue(0.0, i);
	    	    	 }
	    	     } 
	    	     folioreservado=(ArrayList<Object>) entActual.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM").getValues();
   	    	     nrosAct=(ArrayList<Object>) entActual.getAttribute("EXP_NUMERO_ACTUACION_STR").getValues();
	    	     //Nro actuacion
	    	     ArrayList<Object> descripcionesIngresadas=new ArrayList<Object>();
	    	     descripcionesIngresadas=(ArrayList<Object>) entActual.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").getValues();
	    	     
	    	     // One copy of nroAct per newly entered description, so each new row is tagged
	    	     // with the current actuación number; e.g. two new rows with nroAct 2 give
	    	     // "2","2".
	    	     ArrayList<String> nrosActCreados= new ArrayList<String>();
	    	     if (descripcionesIngresadas!=null){
	    	    	 for (int i=0; i<=(descripcionesIngresadas.size()-1); i++){
	    	    		 nrosActCreados.add(nroAct+"");
	    	    	 }
	    	     }
	    	    
	    	     // Null lists become empty ones so the addAll calls below can append to them.
	    	     if (descripcion==null)
	    	    	 descripcion = new ArrayList<Object>();
	    	     if (acompania==null)
	    	    	 acompania = new ArrayList<Object>();
	    	     if (motivo==null)
	    	    	 motivo = new ArrayList<Object>();
	    	     if (reservacion==null)
	    	    	 reservacion = new ArrayList<Object>();
	    	     if (folioreservado==null)
	    	    	 folioreservado = new ArrayList<Object>();
	    	     if (nrosAct==null)
	    	    	 nrosAct = new ArrayList<Object>();

	    	     // Each input column is appended after its totals column; an empty or null input
	    	     // leaves that totals column as it was.
	    	     if ((entActual.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").getValues()!=null) && (!entActual.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").getValues().isEmpty())){
			         descripcion.addAll((ArrayList<Object>)entActual.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").getValues());
	    	     }
			     if ((entActual.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR").getValues()!=null) && (!entActual.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR").getValues().isEmpty())){
			         acompania.addAll((ArrayList<Object>)entActual.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR").getValues());
	    	     }
			     if ((entActual.getAttribute("EXP_EXP_MOTIVO_NO_ACOMPANIA_STR").getValues()!=null) && (!entActual.getAttribute("EXP_EXP_MOTIVO_NO_ACOMPANIA_STR").getValues().isEmpty())){
			         motivo.addAll((ArrayList<Object>)entActual.getAttribute("EXP_EXP_MOTIVO_NO_ACOMPANIA_STR").getValues());
	    	     }
			     if ((entActual.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR").getValues()!=null) && (!entActual.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR").getValues().isEmpty())){
			         reservacion.addAll((ArrayList<Object>)entActual.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR").getValues());
	    	     }
			     if ((entActual.getAttribute("EXP_FOLIO_RESERVADO_NUM").getValues()!=null) && (!entActual.getAttribute("EXP_FOLIO_RESERVADO_NUM").getValues().isEmpty())){
			         folioreservado.addAll((ArrayList<Object>)entActual.getAttribute("EXP_FOLIO_RESERVADO_NUM").getValues());
	    	     }
			     //Nro actuacion
			    	 if (nrosActCreados!=null)		     
			    		 nrosAct.addAll(nrosActCreados);
			     // After the merge, null motivos become " " and null folios 0.0, so the saved grid
			     // has no null cells.
			     if(motivo!=null){
			    	 for (int i=0; i<motivo.size(); i++){
			    		 if (motivo.get(i)==null){
			    			 motivo.set(i," ");
			    		 }
			    	 }
			     }
			     
			     if(folioreservado!=null){
			    	 for (int i=0; i<folioreservado.size(); i++){
			    		 if (folioreservado.get(i)==null){
			    			 folioreservado.set(i, 0.0);
			    		 }
			    	 }
			     }
			
			     
			     
			     // Writes the merged lists back; these are the totals a later run will pad and
			     // append to.
			     entActual.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR").setValues(descripcion);
			     entActual.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR").setValues(acompania);
			     entActual.getAttribute("EXP_TOTAL_EXP_MOTIVO_NO_ACOMPANIA_STR").setValues(motivo);;
			     entActual.getAttribute("EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR").setValues(reservacion);
			     entActual.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM").setValues(folioreservado);
			     entActual.getAttribute("EXP_NUMERO_ACTUACION_STR").setValues(nrosAct);
			     
			     ArrayList<Object> fechasDocAlta = (ArrayList<Object>)entActual.getAttribute("EXP_HIS_FECHA_DOC_FISICO_STR").getValues();
			     int cantFilasInicialesHistDocFisica = 0;
			    
			     if (fechasDocAlta != null)
			     	cantFilasInicialesHistDocFisica = fechasDocAlta.size();
			     
			     // The number of new history rows follows the reservation column of the input
			     // grid, not the description column; the first new row goes right after the
			     // existing history rows.
			     int cantFilasAAgregar = 0;
			     Attribute attEERFS = entActual.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR");
			     if (attEERFS.getValues()!=null && !attEERFS.getValues().isEmpty())
			     	cantFilasAAgregar = attEERFS.getValues().size();
			     int iter = cantFilasInicialesHistDocFisica ;
			     Date fecha = new Date();
			     // The current time in Values.VAL_DATE_FORMAT_1 is the stamp only in the initial
			     // task; other tasks overwrite it below.
			     SimpleDateFormat sdf = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
			     String fechaStr = sdf.format(fecha);
			     
			     String usuario = "";
			     // cantActuaciones defaults to 1 so an empty history reads index 0 rather than -1;
			     // user and date come from the same last row.
			     if (!esTareaInicioExp){//fuera de la tarea inicial se toman el usuario y la fecha de la última actuación
				     int cantActuaciones = 1;//número inicial
				     Attribute attEHAFS = entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
				     if (attEHAFS.getValues()!=null && !attEHAFS.getValues().isEmpty())
				    	 cantActuaciones = attEHAFS.getValues().size();
				     usuario = attEHAFS.getValueAsString(cantActuaciones-1);
				     fechaStr = entActual.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").getValueAsString(cantActuaciones-1);
			     } else
				     usuario=getCurrentUser().getLogin();
			     
			     String oficina = "";
			     HelperExpedientes hE = new HelperExpedientes();
			     ExpedientesDao ed = new ExpedientesDao();
			     if (esTareaInicioExp){//en la tarea inicial la oficina es la oficina origen
			    	 // The origin office enum is formatted by HelperExpedientes into a group name,
			    	 // and that group's description is stored.
			    	 Group grpOficinaOrigen = getGroup(hE.obtenerOficinaFormateada(entActual.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString()));
			    	 oficina = grpOficinaOrigen.getDescription();
			     }
			     else{
				     int cantActuaciones = 1;//número inicial
				     Attribute attEHAOS = entActual.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR");
				     if (attEHAOS.getValues()!=null && !attEHAOS.getValues().isEmpty())
				    	 cantActuaciones = attEHAOS.getValues().size();
				     oficina = attEHAOS.getValueAsString(cantActuaciones-1);
			     }

			     String descrTipo = "";
			     // busEnt carries over between iterations: a row with a blank type reuses the
			     // previous row's type id, or 1 for the first row; e.g. types "3","" both resolve
			     // to 3.
			     int busEnt = 1;
			     Collection arregloAlta = new ArrayList();//se genera arreglo con los ids de hist de elementos físicos que quedaron dados de alta en la última actuación
			     for (int i=0;i<cantFilasAAgregar;i++){
			    	 entActual.getAttribute("EXP_HIS_FECHA_DOC_FISICO_STR").setValue(fechaStr,iter);
			    	 entActual.getAttribute("EXP_HIS_USR_DOC_FISICO_STR").setValue(usuario,iter);
			    	 entActual.getAttribute("EXP_HIS_OFICINA_DOC_FISICO_STR").setValue(oficina,iter);
			    	 descrTipo = entActual.getAttribute("EXP_TIPO_DOCUMENTO_FISICO_STR").getValueAsString(i);
			    	 if (descrTipo!=null && !descrTipo.trim().isEmpty()){
			    		 // parseInt throws NumberFormatException on a non-numeric type value.
			    		 busEnt = Integer.parseInt(descrTipo);
			    	 }
			    	 // The type id is turned into its description through the DAO, and the history
			    	 // stores the description, not the id.
			    	 descrTipo = ed.obtenerDescTipoElementoFisico(this.getCurrentConnection(), busEnt, this.getCurrentEnvironmentId());
			    	 entActual.getAttribute("EXP_HIS_TIPO_DOC_FISICO_STR").setValue(descrTipo,iter);
			    	 // Records the history row index as a string; with 5 existing rows and 2 new
			    	 // ones the list is "5","6".
			    	 arregloAlta.add(iter+"");
			    	 iter++;
			     }
			     //Limpieza del atributo que guarda hist de elementos físicos dados de alta en la última actuación
			     entActual.getAttribute("EXP_HIS_ELE_FISICOS_DADOS_ALTA_ULT_ACT").clear();
			     entActual.getAttribute("EXP_HIS_ELE_FISICOS_DADOS_ALTA_ULT_ACT").setValues(arregloAlta); 
			     
			     if (esTareaInicioExp){//Si es tarea inicial debo verificar si corresponde que se reserven folios
			    	 int cantDocFisica = 0;
			    	 ArrayList<Object> arregloReservas = (ArrayList)entActual.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR").getValues();
			    	 if (arregloReservas!=null)
			    		 cantDocFisica = arregloReservas.size();
			    	 if (arregloReservas!=null && cantDocFisica >0){
			    		 // Parsed with Boolean.parseBoolean, so only a value equal to "true",
			    		 // ignoring case, enables folio reservation.
			    		 boolean seReservanFoliosEleFis = Boolean.parseBoolean(ConfigurationManager.reservanFoliosElementosFisicos(this.getCurrentConnection(), this.getCurrentEnvironmentId(), this.getCurrentLanguageId(), false));
			    		 for (int i=0; i<cantDocFisica;i++){
			    			 // Only rows whose reservation value is "2" add their folios; e.g.
			    			 // reservations "2","1","2" with folios 3, 5, 2 give 5.
			    			 if(arregloReservas.get(i)!=null && ((String)arregloReservas.get(i)).equalsIgnoreCase("2") && seReservanFoliosEleFis){
			    				 Double folReserva = (Double) entActual.getAttribute("EXP_FOLIO_RESERVADO_NUM").getValue(i);
			    				 if (folReserva!=null){
				    				 cantidadFoliosQueReservaraEnTareaInicial += folReserva.intValue();
			    				 }
			    			 }
			    		 }
		    		     // Folios iniciales is overwritten only when reservation is enabled;
		    		     // otherwise it keeps the value left by the normalisation above.
		    		     if (seReservanFoliosEleFis){
		    		    	 entActual.getAttribute("EXP_CANTIDAD_FOLIOS_INICIALES_STR").setValue(String.valueOf(cantidadFoliosQueReservaraEnTareaInicial));
		    		     }
			    	 }
			    	 else{//si no se ingresaron elementos físicos se muestra el mensaje de advertencia
			    		 // Reached in the initial task when no reservation rows were entered; the
			    		 // exception leaves the method before the input grid is cleared.
			    		 throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_DEBE_INGRESAR_DOC_FISICA", this));
			    	 }
			     }
	    	  }
	    	      
    		if (!esTareaInicioExp){
    			//Código para verificar bajas...

	   	    	Entity ent = getCurrentEntity(); 
	   	    	 // EXP_HIS_BAJA_DOC_FISICO_STR holds one "true"/"false" check per history row, and
	   	    	 // index tracks the row position.
	   	    	 Collection<Object> checks = ent.getAttribute("EXP_HIS_BAJA_DOC_FISICO_STR").getValues();
	   	    	 int index = 0;

	   	    	//para ubicar el usuario y fecha correctos para la baja, se obtiene las últimas existentes del hist
			     int cantActuaciones = 1;//número inicial
			     // Office, signer and date are all read at the last index of the office history,
			     // so the three histories are read at the same row.
			     Attribute attEHAOS = entActual.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR");
			     if (attEHAOS.getValues()!=null && !attEHAOS.getValues().isEmpty())
			    	 cantActuaciones = attEHAOS.getValues().size();
			     String oficina = attEHAOS.getValueAsString(cantActuaciones-1);
			     String usuario = entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValueAsString(cantActuaciones-1);
			     String fechaStr = entActual.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").getValueAsString(cantActuaciones-1);
	   	    	 Collection arregloBaja = new ArrayList(); //arreglo con los índices de los elementos físicos dados de baja
	   	    	if (checks!=null){
		   	    	 for (Object check : checks) {
		   	    		// A row is stamped only if its check is "true" and its baja date is still
		   	    		// empty, so a check left true from an earlier actuación isn't stamped
		   	    		// again.
		   	    		if ( ((String) check).equals("true") && (ent.getAttribute("EXP_HIS_FECHA_BAJA_DOC_FISICO_STR").getValueAsString(index).equals("")) ){//Se da de baja el e.f., pero primero se verifica que ésta baja ya no hubiera sido realizada previamente (el chequeo habría quedado en TRUE en la actuación anterior)
			   	    	   //la bandera de la baja quedó en true
		   	    		   ent.getAttribute("EXP_HIS_FECHA_BAJA_DOC_FISICO_STR").setValue(fechaStr, index);
		   	    		   ent.getAttribute("EXP_HIS_OFICINA_BAJA_DOC_FISICO_STR").setValue(oficina, index); 
		   	    		   ent.getAttribute("EXP_HIS_USR_BAJA_DOC_FISICO_STR").setValue(usuario, index); 
		   	    		   arregloBaja.add(index+""); 
			   	    	}
		   	    		// index advances for every check, matched or not, so it stays equal to the
		   	    		// history row.
		   	    		index++;
		   	    	 }
	   	    	}
	   	      //en el atributo se pone el arreglo de index cuyos elementos físicos del hist se dieron de baja
	   	      entActual.getAttribute("EXP_HIS_ELE_FISICOS_DADOS_BAJA_ULT_ACT").clear();
	   	      entActual.getAttribute("EXP_HIS_ELE_FISICOS_DADOS_BAJA_ULT_ACT").setValues(arregloBaja);
    		}
    		// The PDF is generated only outside the initial task, after the altas and bajas above
    		// are written.
    		if (!esTareaInicioExp){
				   GeneradorPdfDocumentosFisicos gpdf = new GeneradorPdfDocumentosFisicos();
				   gpdf.generarPdfDocumentosFisicos(this, entActual);
    		}
	  
        // The input grid was already appended into the totals, so the initial task clears it to
        // keep a later run from appending the same rows again.
        if (esTareaInicioExp){
        	entActual.getAttribute("EXP_AGREGAR_DOC_FISICA_STR").clear();
	     	entActual.getAttribute("EXP_UBICACION_EN_ACTUACION_STR").clear();
	     	entActual.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").clear();
	     	entActual.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR").clear();
	     	entActual.getAttribute("EXP_EXP_MOTIVO_NO_ACOMPANIA_STR").clear();
	     	entActual.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR").clear();
	     	entActual.getAttribute("EXP_FOLIO_RESERVADO_NUM").clear();
	     	entActual.getAttribute("EXP_TIPO_DOCUMENTO_FISICO_STR").clear();
        }
	  	    }	  
        
       (new AsignarRol()).imprimirDatosPaseExpediente(this,"PasarDatosDocFisicoAGrilla fin");
  	    }

    }
}
