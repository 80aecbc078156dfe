/*
 * Runs as a business class on a screen that lists process instances in a grid, applying one chosen
 * action to the selected rows that carry a process id: action 1 moves the instance's task to an
 * office pool with no user, 2 reassigns it to the user recorded as origin of the last pass, and 3
 * assigns it to the current user in an office picked on screen. executeClass walks the selection
 * values and the grid columns with one shared row index. It resolves each row's process prefix,
 * delegates to liberar, devolver or tomar, and concatenates a localized message per handled row,
 * shown once at the end. Each helper loads the process, reassigns its available tasks, updates the
 * document entity's pass-for-signature attributes and persists under the current user's login.
 */
package uy.com.st.adoc.expedientes.asignaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Process;
import com.dogma.busClass.object.Task;

import java.util.ArrayList;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class RealizarAccion extends ApiaAbstractClass{

	/**
	 * Entry point. It reads the action id and the selection from the current screen entity, then
	 * handles each selected row in grid order; any BusClassException propagates unchanged and any
	 * other exception is rethrown as a BusClassException carrying only its message.
	 */
	@Override
	protected void executeClass() throws BusClassException {
		try
		{
		    
			Entity entActual = getCurrentEntity();
			
			int propVal = 6;
			
			Form oForm= entActual.getForm("TRABAJAR_EXPEDIENTES");
			// Sets property 6 of MENSAJE_LBL on the TRABAJAR_EXPEDIENTES form to an empty string
			// before any row is handled.
			oForm.getField("MENSAJE_LBL").setProperty(propVal,"");
			// One selection value per grid position; the same position indexes the USUAUS_*_GRD
			// columns read below with getValueAsString(cont).
			ArrayList<Object> arrSel = (ArrayList<Object>) entActual.getAttribute("USUAUS_SELECCION_GRD").getValues(); //Obtiene la selección
			Iterator<Object> ite = arrSel.iterator();
			
			// cont serves two roles: the number of leading null entries to skip, and then the grid
			// row index kept in step with the iterator. Example: selection [null, null, "true",
			// "false"] gives cont 2, the iterator skips two entries, and the first value examined
			// is read against row 2.
			int cont=0;
                        
			//Cálculo la cantidad de posiciones a sumar
			cont = calcularContSegunPaguinado(arrSel);
						
			//Obtiene el identificador de la acción a realizar
			int intIdAccion = Integer.valueOf(entActual.getAttribute("USUAUS_ACCION_CBO_FRM").getValueAsString()).intValue(); 
			
			// Accumulates one message per handled row; if it stays empty, the "select a record"
			// message is shown instead. A blank or non-numeric action combo makes Integer.valueOf
			// above throw, which the last catch rewraps.
			StringBuffer sb= new StringBuffer("");
                        String nroDoc = "";                                           
                        
                        /************************
                        Cuando estaba paginando pero no posicionado en la primer página
                        *************************/
                        for(int i=0;i<cont;i++){
                            // Advances past the leading nulls so the next value returned matches
                            // grid row cont; if every entry is null, cont equals the list size and
                            // the while loop below does not run.
                            ite.next();
                        }

			while ( ite.hasNext() )
			{
                             // Only the exact text "true" (any case) selects a row; null, "false"
                             // or any other string is skipped, and a non-String value fails the
                             // cast and is rewrapped by the final catch.
                             Object valorIterator = ite.next();
                            
                            if(valorIterator!=null)
                            {
                                if(((String)valorIterator).equalsIgnoreCase("true")){
                                    // Rows with an empty process id are skipped silently,
                                    // producing no message, though cont still advances for them at
                                    // the end of the loop.
                                    if(!entActual.getAttribute("USUAUS_IDPROC_GRD").getValueAsString(cont).equalsIgnoreCase("")){
					nroDoc = entActual.getAttribute(ConstantesAsignaciones.ATT_USUAUS_NRO_EXP_GRD).getValueAsString(cont);
					int intIdProceso = Integer.valueOf(entActual.getAttribute("USUAUS_IDPROC_GRD").getValueAsString(cont)).intValue();
					String nomPro= entActual.getAttribute("USUAUS_NOMPROC_GRD").getValueAsString(cont);     
                                        //Identificamos para cada nro de documento su prefijo y forma documental
                                        String prefijoProceso=buscarPrefijoProceso(nroDoc);
                                        // Always " el Expediente"; the message templates receive
                                        // it for <nombreProceso> and the document number for
                                        // <nroDoc>.
                                        String nombreProceso=buscarFormaDocumental(nroDoc);
					// Action ids other than 1, 2 and 3 match no case, so the row adds nothing; if
					// no row adds anything, the user sees the "select a record" message.
					switch (intIdAccion) {
					case 1:
						// Only action 1 checks the row's state first: a state of "Libre" (any
						// case) gets the already-free error and liberar is not called.
						if(!entActual.getAttribute("USUAUS_ESTADO_GRD").getValueAsString(cont).equalsIgnoreCase("Libre"))
						{
						   
                                                    // The boolean from liberar is not checked, so the
                                                    // success message is appended whenever no exception
                                                    // is thrown, even if no task was moved.
                                                    liberar(this,intIdProceso, prefijoProceso, nomPro);
                                                    sb.append(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXITO_LIBERACION_CORRECTA_EXP", this).replace("<nombreProceso>", nombreProceso).replace("<nroDoc>", nroDoc));

						}else{
                                                // replaceFirst capitalizes the first "el" for this
                                                // message, turning " el Expediente" into " El
                                                // Expediente".
                                                sb.append(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_LIBERACION_EXP_YA_LIBRE", this).replace("<nombreProceso>", nombreProceso.replaceFirst("el","El")).replace("<nroDoc>", nroDoc));
						}
						break;
                                            case 2:
                                                // devolver and tomar run without a state check, and
                                                // their return values are likewise ignored when
                                                // choosing the message.
                                                devolver(intIdProceso, prefijoProceso,nomPro);
                                                sb.append(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXITO_DEVOLVER_EXP", this).replace("<nombreProceso>", nombreProceso).replace("<nroDoc>", nroDoc));
                                                break;
                                            case 3:
                                                tomar(this,intIdProceso, prefijoProceso, nroDoc,nomPro);
                                                sb.append(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXITO_TOMAR_EXP", this).replace("<nombreProceso>", nombreProceso).replace("<nroDoc>",nroDoc));
                                                break;
                                        }
				}
                                }
                            }
                            
                            // Incremented for every value the iterator returns, including nulls
                            // and unselected rows, so grid lookups stay aligned with selection
                            // positions.
                            cont = cont +1;
                            
			}
			// Shows all row messages concatenated with no separator, exactly as the templates
			// produced them.
			if(!sb.toString().equals("")){
				addMessage(sb.toString());
			}else{
				addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_SELECCIONAR_UN_REGISTRO_PARA_ACCION", this));
			}
		} catch (BusClassException ex) {
                     throw ex;
                } catch (Exception ex) {
                    // Only the message text is carried over to the new BusClassException.
                    throw new BusClassException(ex.getMessage());
                }
	}
        
       /**
         * Cuando el listado tiene paginado y se selecciona una fila en una página que no es la primera, el atrib de selección no comienza por 0
         * 
         * @param arrSel
         * @return cantidad de posiciones nulas al comienzo de la selección
         */
        private int calcularContSegunPaguinado(ArrayList<Object> arrSel){
            int cont=0;
                            
            // Counts nulls from the start until the first non-null entry; later nulls are not
            // counted. Examples: [null, null, "true", null] gives 2, an all-null list gives its
            // size, and an empty list gives 0.
            for(int i=0; i<arrSel.size(); i++ )
            {
                if(arrSel.get(i) == null)
                {
                    cont = cont +1;
                }else
                { 
                    break; 
                }
            }
            return cont;
            
        }
        
	/**
	 * Permite liberar el proceso, el mismo pasara a estar sin asignar a ningun usuario en particular
	 * 
	 * @param pIdProceso
	 * @return
	 * @throws BusClassException 
	 */
	private boolean liberar(ApiaAbstractClass aac, int pIdProceso, String prefijoProceso, String nomPro) throws BusClassException 
	{

		boolean blnPudo= false;
		// The process is located by name, the prefix from buscarPrefijoProceso and the grid's
		// process id; liberar, devolver and tomar all start this way.
		Process oProc = getProcess(nomPro,prefijoProceso, new Integer(pIdProceso), null);
		ArrayList<Task> arrTsk = (ArrayList<Task>) oProc.getAvailableTasks();
		// Callers pass this as aac, so this reads the user typed on the same screen; it is
		// compared with the signature user list to find which signature task belongs to that user.
		String usuarioQueTieneLaTarea =aac.getCurrentEntity(). getAttribute("USUAUS_PARAM_USUARIO_TXT").getValueAsString();
		Entity entExpediente=oProc.getEntity(); 
                try {

                    // With no available tasks nothing is changed or persisted and false is
                    // returned.
                    if (arrTsk.size() > 0) {

                        String pase = entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
                        // When the next step is a pass for signature, several tasks may be open at
                        // once, so each is examined; otherwise only the first available task is
                        // handled in the else branch.
                        if (pase.startsWith("PASE_PARA_FIRMA")) {
                            for (int i = 0; i < arrTsk.size(); i++) {
                                Task oTarea = arrTsk.get(i);

                                if (oTarea.getTaskName().equals("REALIZAR ACTUACION")) {
                                    // A "REALIZAR ACTUACION" task that is not acquired is left
                                    // alone, since the else-if below applies only to tasks with
                                    // other names.
                                    if (oTarea.isAcquired()) {

                                        String strUsuAdq = oTarea.getUserAcquired().getLogin();
                                        String oficinaUsu;
                                        oficinaUsu = entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
                                        // Clears the whole signature destination and chief
                                        // attributes, not a single position as in the per-task
                                        // branch below.
                                        entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_FIRMA_STR").clear();
                                        entExpediente.getAttribute("EXP_USUARIO_JEFE_PASE_FIRMA_STR").clear();
                                        try {
                                            oTarea.setNewPool(oficinaUsu, null);
                                            entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue("");
                                        } catch (Exception e) {
                                            // If moving the task to the office pool fails, the
                                            // task is released by the user who had acquired it,
                                            // and the process is still persisted below.
                                            oTarea.release(strUsuAdq);
                                        }
                                        oProc.persist(getCurrentUser().getLogin());
                                        blnPudo = true;
                                        // Returns right after this task, so later tasks in the
                                        // list are not examined once the acting task is freed.
                                        return blnPudo;
                                    }
                                } else if (usuarioQueTieneLaTarea.equals(entExpediente.getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValue(oTarea.getTaskIndex() - 1))) {
                                    String oficinaUsu = entExpediente.getAttribute("EXP_LST_FIRMA_OFICINA_STR").getValueAsString(oTarea.getTaskIndex() - 1);
                                    if (oTarea.getTaskName().equals("FIRMA")) {
                                        entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_FIRMA_STR").setValue(usuarioQueTieneLaTarea, oTarea.getTaskIndex() - 1);
                                        // For a "FIRMA" task, the chief position receives the
                                        // office taken from EXP_LST_FIRMA_OFICINA_STR at the same
                                        // index.
                                        entExpediente.getAttribute("EXP_USUARIO_JEFE_PASE_FIRMA_STR").setValue(oficinaUsu, oTarea.getTaskIndex() - 1);
                                    } else {
                                        entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_FIRMA_STR").setValue(null, oTarea.getTaskIndex() - 1);
                                        entExpediente.getAttribute("EXP_USUARIO_JEFE_PASE_FIRMA_STR").setValue(null, oTarea.getTaskIndex() - 1);
                                    }
                                    try {
                                        oTarea.setNewPool(oficinaUsu, null);
                                    } catch (Exception e) {
                                        oTarea.release(usuarioQueTieneLaTarea);
                                    }
                                    oProc.persist(getCurrentUser().getLogin());
                                    // No early return here, so every matching signature task is
                                    // moved and the process may be persisted several times in one
                                    // call.
                                    blnPudo = true;
                                }
                            }

                            return blnPudo;

                        } else {
                            // Outside a signature pass only the first available task is
                            // considered, and only if it is acquired; an unacquired task leaves
                            // the method returning false.
                            Task oTarea = arrTsk.get(0);
                            if (oTarea.isAcquired()) {

                                String strUsuAdq = oTarea.getUserAcquired().getLogin();
                                String oficinaUsu;
                                oficinaUsu = entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();

                                // A "FIRMA" task stores the screen user as destination and the
                                // current office in the chief attribute; any other task name
                                // clears both.
                                if (oTarea.getTaskName().equals("FIRMA")) {
                                    entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_FIRMA_STR").setValue(usuarioQueTieneLaTarea);
                                    entExpediente.getAttribute("EXP_USUARIO_JEFE_PASE_FIRMA_STR").setValue(oficinaUsu);
                                } else {
                                    entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_FIRMA_STR").clear();
                                    entExpediente.getAttribute("EXP_USUARIO_JEFE_PASE_FIRMA_STR").clear();
                                }
                                try {
                                    oTarea.setNewPool(oficinaUsu, null);
                                    entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue("");
                                } catch (Exception e) {
                                    oTarea.release(strUsuAdq);
                                }
                                // Persisted even when setNewPool failed and the task was only
                                // released.
                                oProc.persist(getCurrentUser().getLogin());
                                blnPudo = true;
                            }

                        }
                    }

                    return blnPudo;
                } catch (BusClassException ex) { 
                    throw ex;
                } catch (Exception ex) {
                    throw new BusClassException(ex.getMessage());
                }		
	}

	/**
	 * Permite devolver el proceso al usuario origen del mismo
	 * 
	 * @param pIdProceso
	 * @return
	 * @throws BusClassException 
	 */
	private boolean devolver(int pIdProceso, String prefijoProceso, String nomPro) throws BusClassException 
	{

		boolean blnPudo= false;
		Process oProc = getProcess(nomPro,prefijoProceso, new Integer(pIdProceso), null);
		
		Entity entExpediente=oProc.getEntity(); 
		// The origin user of the last pass; it becomes the target of the first available task.
		String strUsuDev = entExpediente.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValueAsString();

		ArrayList<Task> arrTsk = (ArrayList<Task>) oProc.getAvailableTasks();
                try {

                    if (arrTsk.size() > 0) {
                        Task oTarea = arrTsk.get(0);
                        // The origin user is passed as both arguments, unlike liberar, which
                        // passes null as the second; only the first available task is moved.
                        oTarea.setNewPool(strUsuDev, strUsuDev);
                        oProc.persist(getCurrentUser().getLogin());
                        blnPudo = true;
                    }
                    // False only when the process has no available tasks; any failure while moving
                    // or persisting propagates as a BusClassException.
                    return blnPudo;
                } catch (BusClassException ex) { 
                    throw ex;
                } catch (Exception ex) {
                    throw new BusClassException(ex.getMessage());
                }		
	}

	/**
	 * Permite tomar un proceso. Le mismo se adquiere para el usuario que accionó la función.
	 * 
	 * @param pIdProceso
	 * @return
	 * @throws BusClassException 
	 */
	private boolean tomar(ApiaAbstractClass aac,int pIdProceso, String prefijoProceso, String nroDoc, String nomPro) throws BusClassException 
	{
	
		boolean blnPudo= false;
		Process oProc = getProcess(nomPro, prefijoProceso, new Integer(pIdProceso), null);
		Entity entExpediente=oProc.getEntity(); 
		String usuarioQueTieneLaTarea =aac.getCurrentEntity(). getAttribute("USUAUS_PARAM_USUARIO_TXT").getValueAsString();
                ArrayList<Task> arrTsk = (ArrayList<Task>) oProc.getAvailableTasks();
		String oficinaSelPorJefe;
        // Util turns the document number into the instance number of the ENT_EXP entity, whose
        // office and user attributes are updated after each task move.
        Util u = new Util();
        int num;
			
                try {
                    if (arrTsk.size() > 0) {
                        String pase = entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
                        // Mirrors the structure of liberar: a signature pass examines every
                        // available task, otherwise only the first, but here no task needs to be
                        // acquired.
                        if (pase.startsWith("PASE_PARA_FIRMA")) {
                            for (int i = 0; i < arrTsk.size(); i++) {
                                Task oTarea = arrTsk.get(i);

                                if (oTarea.getTaskName().equals("REALIZAR ACTUACION")) {
                                    entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_FIRMA_STR").setValue(usuarioQueTieneLaTarea);
                                    String strNuevoUsu = getCurrentUser().getLogin();
                                    // The destination set two lines above is cleared immediately,
                                    // so both signature attributes end up empty for this task.
                                    entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_FIRMA_STR").clear();
                                    entExpediente.getAttribute("EXP_USUARIO_JEFE_PASE_FIRMA_STR").clear();

                                    // The taking office comes from the screen entity, and the task
                                    // goes to that office's pool with the current user's login as
                                    // the second argument.
                                    oficinaSelPorJefe = getCurrentEntity().getAttribute("EXP_OFICINA_QUE_TOMA_EXP_STR").getValueAsString();
                                    oTarea.setNewPool(oficinaSelPorJefe, strNuevoUsu);
                                    // Recomputed for each handled task from the same document
                                    // number, so it yields the same instance number each time
                                    // within one call.
                                    num = new Integer(u.obtenerBusEntInstNameNumDeNumExpediente(nroDoc, aac.getCurrentConnection(), aac.getCurrentEnvironmentId()));

                                    oProc.setRol("ROL TAMITADOR", getCurrentUser().getLogin());
                                    // Each attribute is set through its own getEntity call on
                                    // ENT_EXP with the instance number; the office display names
                                    // come from the group's description.
                                    aac.getEntity("ENT_EXP", new Integer(num), null).getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(oficinaSelPorJefe);
                                    aac.getEntity("ENT_EXP", new Integer(num), null).getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(oficinaSelPorJefe);
                                    aac.getEntity("ENT_EXP", new Integer(num), null).getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(getCurrentUser().getLogin());
                                    try {
                                        aac.getEntity("ENT_EXP", new Integer(num), null).getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(aac.getGroup(oficinaSelPorJefe).getDescription());
                                        aac.getEntity("ENT_EXP", new Integer(num), null).getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").setValue(aac.getGroup(oficinaSelPorJefe).getDescription());
                                    } catch (BusClassException e) {

                                        throw e;
                                    }

                                    oProc.persist(aac.getCurrentUser().getLogin());
                                    blnPudo = true;

                                } else if (usuarioQueTieneLaTarea.equals(entExpediente.getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValue(oTarea.getTaskIndex() - 1))) {
                                    String strNuevoUsu = getCurrentUser().getLogin();
                                    if (oTarea.getTaskName().equals("FIRMA")) {
                                        entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_FIRMA_STR").setValue(usuarioQueTieneLaTarea, oTarea.getTaskIndex() - 1);
                                        // Unlike liberar, the chief position receives the current
                                        // user's login rather than an office.
                                        entExpediente.getAttribute("EXP_USUARIO_JEFE_PASE_FIRMA_STR").setValue(strNuevoUsu, oTarea.getTaskIndex() - 1);
                                    } else {
                                        entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_FIRMA_STR").setValue(null, oTarea.getTaskIndex() - 1);
                                        entExpediente.getAttribute("EXP_USUARIO_JEFE_PASE_FIRMA_STR").setValue(null, oTarea.getTaskIndex() - 1);
                                    }

                                    oficinaSelPorJefe = getCurrentEntity().getAttribute("EXP_OFICINA_QUE_TOMA_EXP_STR").getValueAsString();
                                    oTarea.setNewPool(oficinaSelPorJefe, strNuevoUsu);
                                    num = new Integer(u.obtenerBusEntInstNameNumDeNumExpediente(nroDoc, aac.getCurrentConnection(), aac.getCurrentEnvironmentId()));

                                    oProc.setRol("ROL TAMITADOR", getCurrentUser().getLogin());
                                    // For a "FIRMA" task the ENT_EXP office and user attributes
                                    // are not changed; only the task pool and the role are
                                    // updated.
                                    if (oTarea.getTaskName().equals("FIRMA")) {

                                    } else {
                                        aac.getEntity("ENT_EXP", new Integer(num), null).getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(oficinaSelPorJefe);
                                        aac.getEntity("ENT_EXP", new Integer(num), null).getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(oficinaSelPorJefe);
                                        aac.getEntity("ENT_EXP", new Integer(num), null).getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(getCurrentUser().getLogin());
                                        try {
                                            aac.getEntity("ENT_EXP", new Integer(num), null).getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(aac.getGroup(oficinaSelPorJefe).getDescription());
                                            aac.getEntity("ENT_EXP", new Integer(num), null).getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").setValue(aac.getGroup(oficinaSelPorJefe).getDescription());
                                        } catch (Exception e) {

                                            throw new BusClassException(e);
                                        }

                                    }

                                }

                            }

                            // Reached after the loop even if no task matched either branch, so the
                            // process is persisted and true is returned whenever any task was
                            // available.
                            oProc.persist(aac.getCurrentUser().getLogin());
                            blnPudo = true;

                        } else {

                            // Outside a signature pass only the first available task is taken,
                            // with no acquired check.
                            Task oTarea = arrTsk.get(0);
                            // This value is overwritten for "FIRMA" tasks and cleared for the
                            // others just below, so it never survives on its own.
                            entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_FIRMA_STR").setValue(usuarioQueTieneLaTarea);
                            String strNuevoUsu = getCurrentUser().getLogin();

                            if (oTarea.getTaskName().equals("FIRMA")) {
                                entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_FIRMA_STR").setValue(usuarioQueTieneLaTarea);
                                entExpediente.getAttribute("EXP_USUARIO_JEFE_PASE_FIRMA_STR").setValue(strNuevoUsu);
                            } else {
                                entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_FIRMA_STR").clear();
                                entExpediente.getAttribute("EXP_USUARIO_JEFE_PASE_FIRMA_STR").clear();
                            }

                            oficinaSelPorJefe = getCurrentEntity().getAttribute("EXP_OFICINA_QUE_TOMA_EXP_STR").getValueAsString();
                            oTarea.setNewPool(oficinaSelPorJefe, strNuevoUsu);
                            num = new Integer(u.obtenerBusEntInstNameNumDeNumExpediente(nroDoc, aac.getCurrentConnection(), aac.getCurrentEnvironmentId()));

                            oProc.setRol("ROL TAMITADOR", getCurrentUser().getLogin());
                            aac.getEntity("ENT_EXP", new Integer(num), null).getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(oficinaSelPorJefe);
                            aac.getEntity("ENT_EXP", new Integer(num), null).getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(oficinaSelPorJefe);
                            aac.getEntity("ENT_EXP", new Integer(num), null).getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(getCurrentUser().getLogin());

                            try {
                                aac.getEntity("ENT_EXP", new Integer(num), null).getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(aac.getGroup(oficinaSelPorJefe).getDescription());

                                aac.getEntity("ENT_EXP", new Integer(num), null).getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").setValue(aac.getGroup(oficinaSelPorJefe).getDescription());
                            } catch (Exception e) {

                                throw new BusClassException(e);
                            }

                            oProc.persist(aac.getCurrentUser().getLogin());
                            blnPudo = true;
                        }

                        // The process entity is persisted as well as the process, in both paths,
                        // but only when at least one task was available.
                        entExpediente.persist(aac.getCurrentUser().getLogin());
                    }

                    return blnPudo;
                } catch (BusClassException ex) { 
                    throw ex;
                } catch (Exception ex) {
                    throw new BusClassException(ex.getMessage());
                }		
	}
	
    
    /** 
     * Con el número de documento se busca el prefijo del proceso
     *
     * @param formaDoc
     */
    private String buscarPrefijoProceso(String formaDoc) throws BusClassException {
        // Maps the part before the first "/" to a process prefix. Examples: "NR/15" gives
        // "NTARCB", "/15" splits to "" and gives "NTAENVGST", and a number with no "/" such as
        // "EXP-15" is compared whole and gives "PRO_EXP".
        String prefijoProceso = "";
        if(formaDoc.contains("/")){
                formaDoc = formaDoc.split("/")[0];
            }
        // Comparisons are exact and case-sensitive, so "nr/15" falls through to "PRO_EXP".
        if (formaDoc.equals("NR")) {
            prefijoProceso = "NTARCB";
        } else if (formaDoc.equals("NE") || formaDoc.equals("")) {
            prefijoProceso = "NTAENVGST";
        } else if (formaDoc.equals("MM")) {
            prefijoProceso = "MEM";
        } else if (formaDoc.equals("OF")) {
            prefijoProceso = "OFCRCB";
        } else {
            prefijoProceso = "PRO_EXP";
        }
        return prefijoProceso;
    }
    
    /**
     * Con el número de documento se busca el nombre de la forma documental
     */
    private String buscarFormaDocumental(String formaDoc) throws BusClassException {
        // The same split as buscarPrefijoProceso is applied, but the result is not used, so the
        // return is " el Expediente" for every input. The leading space and lowercase article are
        // placed into message templates, and one caller capitalizes the article.
        String prefijoProceso = "";
        if(formaDoc.contains("/")){
              formaDoc = formaDoc.split("/")[0];
           }
            prefijoProceso = " el Expediente";
        return prefijoProceso;
    }
	
}
