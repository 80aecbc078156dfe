package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Task;
import com.dogma.busClass.object.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.log.LogDocumentum;

public class TomarExpediente extends ApiaAbstractClass {

    /**
     * Shared by all instances. When true, a pass to an office the current user belongs to sets
     * EXP_TMP_LIBERAR_ACT_PASE_SIN_USUARIO to "true".
     */
    private static boolean cortarWizardPase = false;

    /**
     * Decides after each step who holds the next task. It acquires the task for a user, moves it
     * to an office pool or releases it, based on EXP_PROXIMO_PASO_STR, the signing ticks and
     * configuration.
     */
    @Override
    protected void executeClass() throws BusClassException {

        //variables
        Entity entidad = this.getCurrentEntity();
        com.dogma.busClass.object.Process proceso = this.getCurrentProcess();
        String oficina = "";

        //Cuando la tarea actual es REALIZAR ACTUACION se actualiza la clasificacion de la actuacion.
        if (this.getCurrentTask() != null) {
            if (this.getCurrentTask().getTaskName() != null && this.getCurrentTask().getTaskName().equals("REALIZAR ACTUACION")) {

                //Se valida si la actuación se realiza con la misma clasificación del expediente.
                Boolean setearClasifPredefinida = false;
                // parseBoolean gives true only for "true" in any case. An empty or other value
                // copies the file classification to the actuation.
                setearClasifPredefinida = Boolean.parseBoolean(entidad.getAttribute("EXP_ACTUACION_CLASIFICACION_PREDEFINIDA_STR").getValueAsString());

                //Si no es clasificación predefinida se actualiza la clasificacion del expediente.
                if (!setearClasifPredefinida) {
                    //Se copia la clasificacion del expediente a la actuacion para grabado de imagen.
                    entidad.getAttribute("EXP_ACT_CLASIFICACION_STR").setValue(entidad.getAttribute("EXP_CLASIFICACION_STR").getValue());
                } //Si es clasificacion predefinida se busca del historial la clasificación para la ultima actuacion.
                else {

                    // The index is 1-based. The history value read is at indiceActuacion - 1, so
                    // index 3 reads entry 2. Zero or less leaves the classification unchanged.
                    int indiceActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(entidad, entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());

                    if (indiceActuacion > 0) {

                        //Se obtiene el ultimo valor del historial de actuacion.
                        Attribute attEHACS = entidad.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR");
                        //Chequeo si tiene valor.
                        if (!(attEHACS.getValues() == null || attEHACS.getValues().isEmpty())) {
                            //Se setea el valor del historial de la ultima actuacion.
                            entidad.getAttribute("EXP_ACT_CLASIFICACION_STR").setValue(attEHACS.getValueAsString(indiceActuacion - 1));
                        }
                    }
                }

            }
        }

        /*Si el proximo paso es un rollback, se adquiere el expediente con el usuario actual del expediente.*/
        if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE)) {
            // For a rollback the file is acquired again by its current user at position 0. oficina
            // is still empty, so the task pool is not changed.
            String usr = entidad.getAttribute("EXP_USUARIO_ACTUAL_STR").getValueAsString();
            adquirirExpediente(usr, entidad, proceso, 0, oficina);
        } else {
            //Si el expediente esta siendo migrado este atributo se encuentra en "Sí".
            //En este caso se sale sin realizar adquisicion de expedientes.
            if (!entidad.getAttribute("EXP_SIENDO_MIGRADO_STR").getValueAsString().equals("S\u00ed")) {

                //Este bloque se da cuando el proceso llega a un pase para firma.
                if (this.getCurrentTask() != null && "FIRMA".equals(this.getCurrentTask().getTaskName())) {

                    //De la entidad se obtienen todos los destinatarios de este pase.
                    if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith("PASE_PARA_FIRMA")) {
                        String destinatarios = entidad.getAttribute("EXP_DESTINATARIO_PASE_PARA_FIRMA_STR").getValuesAsString();
                        String usuarioOrigen = entidad.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValueAsString();
                        String sep2 = Mensajes.EXP_SEPARADOR_PARAMETROS2;
                        //Se obtiene un array con todos los destinatarios
                        String[] vecReturn = destinatarios.split(sep2);
                        // eliminarRepetidos keeps the first occurrence of each recipient in order,
                        // so tick positions, pass dates and recipients share the same index.
                        vecReturn = eliminarRepetidos(vecReturn);

                        // On an undo of a pass the ticks are cleared so the signing round restarts
                        // at the first recipient. Copying the current step into
                        // EXP_PROXIMO_PASO_ANT_STR makes the reset happen only once.
                        if (entidad.getAttribute("EXP_PROXIMO_PASO_ANT_STR").getValueAsString().startsWith("DESHACER_PASE")) {
                            //Valida atributo desencadenador de UNDO PASE
                            entidad.getAttribute("EXP_DESTINATARIO_PASE_PARA_FIRMA_TICK_STR").clear();
                            entidad.getAttribute("EXP_PROXIMO_PASO_ANT_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString());
                        }

                        //Aqui valida si va hacer o no la adquisicion dependiendo si es el firmante o no.
                        //1. Los registros de firma se validan contra ticks para asegurar que no vuelvan a realizar una adquisicion y entremos en un loop.
                        Attribute attTicks = entidad.getAttribute("EXP_DESTINATARIO_PASE_PARA_FIRMA_TICK_STR");
                        // An empty value means no signer has acquired the file yet in this round.
                        String tick = attTicks.getValueAsString();

                        //2. Si no hay ningun tick ponemos en el primer registro un Tick y adquirimos el expediente para el
                        //primer firmante.
                        if (tick.equals("")) {
                            //Posicion del array donde se ubicara el Tick
                            int pos = 0;
                            // The tick is written before acquiring, so a later run sees a
                            // non-empty tick and moves to the next signer instead of acquiring for
                            // the same one again.
                            attTicks.setValue("YES", pos);
                            String usr = vecReturn[pos];
                            //Si el registro no corresponde al usuario origen del pase se debe actualizar la
                            //fecha-hora del pase.
                            if (!usr.equals(usuarioOrigen)) {
                                // The pass date is stored at the same index as the tick. The pass
                                // origin user gets no date at their position.
                                entidad.getAttribute("EXP_FCH_PASE_A_FIRMA_AUX_FCH").setValue(new Date(), pos);
                            }
                            adquirirExpediente(usr, entidad, proceso, pos, oficina);
                        } //3. Ya existe tick por lo tanto sabemos que estamos despues de la firma del primer firmante.
                        else {
                            //Aqui obtenemos la posicion del array donde se grabara el Tick
                            int pos = attTicks.getValues().size();
                            // pos is the number of ticks already written, so each run appends one
                            // tick and picks the recipient at that index. With ticks [YES, YES],
                            // pos is 2 and the third distinct recipient acquires the file.
                            attTicks.setValue("YES", pos);
                            String usr = vecReturn[pos];
                            //Si el registro no corresponde al usuario origen del pase se debe actualizar la
                            //fecha-hora del pase.
                            if (!usr.equals(usuarioOrigen)) {
                                entidad.getAttribute("EXP_FCH_PASE_A_FIRMA_AUX_FCH").setValue(new Date(), pos);
                            }
                            adquirirExpediente(usr, entidad, proceso, pos, oficina);
                        }
                    }
                } //Todo este bloque se da cuando no es FIRMA la actividad
                else {
                    //Limpio el array de ticks
                    Attribute attTicks = entidad.getAttribute("EXP_DESTINATARIO_PASE_PARA_FIRMA_TICK_STR");
                    // Ticks are cleared outside FIRMA so the next signing round starts at the
                    // first recipient.
                    attTicks.clear();
                    String usr = entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();

                    // Language 1 is used when the session gives none.
                    int langId = 1;
                    if (this.getCurrentLanguageId() != null) {
                        langId = this.getCurrentLanguageId();
                    }

                    String proximoPasoPaseFirma = entidad.getAttribute("EXP_PROXIMO_PASO_PASE_FIRMA_STR").getValueAsString();
                    String oficinaDestinoPaseFirma = entidad.getAttribute("EXP_OFICINA_DESTINO_PP_PASE_FIRMA_STR").getValueAsString();
                    String codOficinaDestinoPaseFirma = entidad.getAttribute("EXP_COD_OFICINA_DESTINO_PP_PASE_FIRMA_STR").getValueAsString();

                    boolean hayUsuarioQueNoAvala = false;

                    //Chequea si hay algun validador que no aprobo el pase a firma.
                    if (entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValues() != null) {
                        // Each signer counts as approving only if EXP_LST_FIRMA_ESTADO_STR at the
                        // same index is exactly "true". That attribute must hold at least as many
                        // values as EXP_LST_FIRMA_USUARIO_STR. The loop stops at the first
                        // non-approval.
                        int cantFirmantes = entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValues().size();
                        for (int i = 0; !hayUsuarioQueNoAvala && i < cantFirmantes; i++) {
                            if (!entidad.getAttribute("EXP_LST_FIRMA_ESTADO_STR").getValueAsString(i).equals("true")) {
                                hayUsuarioQueNoAvala = true;
                            }
                        }
                    }

                    boolean noValidaDestinoPase = false;
                    Attribute attENVPPFS = entidad.getAttribute("EXP_NO_VALIDA_PP_PASE_A_FIRMA_STR");
                    if (!(attENVPPFS.getValues() == null || attENVPPFS.getValues().isEmpty())) {
                        int cantFirmantes = attENVPPFS.getValues().size();
                        // When a non-approval was already found, this loop is skipped. Either flag
                        // alone sends execution to the else branch, so the outcome does not
                        // change.
                        for (int i = 0; !hayUsuarioQueNoAvala && i < cantFirmantes; i++) {
                            if (attENVPPFS.getValueAsString(i).equals("1")) {
                                noValidaDestinoPase = true;
                            }
                        }
                    }

                    /*Si hay un proximo paso definido para el pase para firma y todos lo avalaron, se adquiere para su destino.*/
                    if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith("PASE_PARA_FIRMA")
                            && !proximoPasoPaseFirma.isEmpty()
                            && !oficinaDestinoPaseFirma.isEmpty()
                            && !codOficinaDestinoPaseFirma.isEmpty()
                            && !hayUsuarioQueNoAvala
                            && !noValidaDestinoPase
                            ) {

                        String usuarioPaseFirma = entidad.getAttribute("EXP_USUARIO_DESTINO_PP_PASE_FIRMA_STR").getValueAsString();

                        // The task is acquired first. The destination is then moved to the TEMP
                        // attributes and cleared, so the next run does not acquire it again.
                        adquirirExpedientePaseFirma(usuarioPaseFirma, entidad, proceso, codOficinaDestinoPaseFirma);

                        entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_TEMP_STR").setValue(entidad.getAttribute("EXP_USUARIO_DESTINO_PP_PASE_FIRMA_STR").getValueAsString());
                        entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_TEMP_STR").setValue(entidad.getAttribute("EXP_COD_OFICINA_DESTINO_PP_PASE_FIRMA_STR").getValueAsString());

                        //Setear Atributos EXP_U.DESTINO PASE, EXP_TMP_LIBERAR_ACT.PASE SIN USUARIO
                        entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").clear();
                        // The "false" value means the pass is not released without a user, since
                        // it now has a known destination.
                        entidad.getAttribute("EXP_TMP_LIBERAR_ACT_PASE_SIN_USUARIO").setValue("false");

                        //Actualizo el estado de la entidad
                        entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(codOficinaDestinoPaseFirma);

                        entidad.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(usuarioPaseFirma);

                        // The acquisition date is cleared because the new holder has not acquired
                        // the file yet.
                        entidad.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").clear();

                        //Actualizo el proximo paso con el definido para el pase para firma.
                        entidad.getAttribute("EXP_PROXIMO_PASO_ANT_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString());
                        // The previous step is saved before being replaced by the step configured
                        // for the signature pass. Swapping these two lines would store the new
                        // step in both attributes.
                        entidad.getAttribute("EXP_PROXIMO_PASO_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_PASE_FIRMA_STR").getValueAsString());
                    } /*En otro caso se ejecuta la logica de adquisicion o liberacion segun la configuracion.*/ else {
                        boolean paramAdquiereActuacion = ConfigurationManager.getAdquirirTareaPosteriorPaseFirma(this.getCurrentEnvironmentId(), langId, false);
                        if (paramAdquiereActuacion) {
                            /* Si se devuelve a un funcionario que firmo, la variable usr tendra algo.
                             * Si se devuelve a una oficina, la variable usr estara vacia.*/
                            if (usr.equals("") && entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith("PASE_PARA_FIRMA")) {//Vengo de FIRMA
                                // Returning from FIRMA to an office gives the task back to the
                                // pass origin user, in the current office, with a new acquisition
                                // date.
                                usr = entidad.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValueAsString();
                                oficina = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
                                entidad.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").setValue(new Date());

                            }
                            adquirirExpediente(usr, entidad, proceso, 0, oficina);

                        } else { //no Adquiere, libera o hace nada.

                            //Adquisicion solo cuando el destino es un Usuario
                            if (!usr.equals("") && !entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith("PASE_PARA_FIRMA")) {
                                adquirirExpediente(usr, entidad, proceso, 0, oficina);
                            } else if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith("PASE_PARA_FIRMA")) { //caso de usuario intermedio

                                oficina = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();

                                // Only the first available task is considered. The process must
                                // have at least one available task here.
                                Task t = (Task) ((ArrayList) proceso.getAvailableTasks()).get(0);

                                if (!t.isAcquired()) {
                                    if (!oficina.equals("")) {
                                        try {
                                            // A failure to move the task to the office pool is
                                            // only logged, and the flow continues with the task in
                                            // its current pool.
                                            t.changeTaskPool(oficina);
                                        } catch (Exception e) {
                                            LogDocumentum.error(e.getMessage(), e);
                                        }
                                    }
                                    if (cortarWizardPase && perteneceUsuarioAGrupo(this.getCurrentUser(), oficina)) {
                                        entidad.getAttribute("EXP_TMP_LIBERAR_ACT_PASE_SIN_USUARIO").setValue("true");
                                    }

                                }

                                proceso.persist();
                            } else { //Pase a oficina
                                if (usr.equals("")) {
                                    oficina = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();

                                    /*cortarWizardPase indica si el flujo se corta en el asistente del pase cuando el
                                    usuario actual pertenece a la oficina destino.*/
                                    if (cortarWizardPase && perteneceUsuarioAGrupo(this.getCurrentUser(), oficina)) {
                                        entidad.getAttribute("EXP_TMP_LIBERAR_ACT_PASE_SIN_USUARIO").setValue("true");
                                    }

                                    // The destination is kept in the TEMP attributes before being
                                    // cleared. Then usr is still empty, so liberarExpediente
                                    // releases the task.
                                    entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_TEMP_STR").setValue(entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString());
                                    entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_TEMP_STR").setValue(entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString());

                                    entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").clear();

                                    liberarExpediente(usr, entidad, proceso, 0, oficina);

                                }
                            }
                        }
                    }
                }
            }
        }
        try {
            HelperExpedientes oHelper = new HelperExpedientes();
            // The children history is updated on every path. Errors are logged and do not stop the
            // class.
            oHelper.actualizarHistorialHijos(this);
        } catch (Exception e) {
            LogDocumentum.error(e.getMessage(), e);
        }
    }

    //Adquiere la tarea para el usuario destino del pase para firma, cambiando su pool a la oficina indicada.
    private void adquirirExpedientePaseFirma(String usr, Entity entidad, com.dogma.busClass.object.Process proceso, String oficina) throws BusClassException {

        Task t = null;
        if (usr != null && !usr.isEmpty()) {
            // A user's task is searched only for a non-empty login. Otherwise the first available
            // task is used.
            t = obtenerTareaAAdquirir(proceso, entidad, this.getUser(usr));
        }

        if (t == null) {
            t = (Task) ((ArrayList) proceso.getAvailableTasks()).get(0);
        }

        if (!t.isAcquired()) {
            if (!oficina.equals("")) {
                try {
                    t.changeTaskPool(oficina);
                } catch (Exception e) {
                    LogDocumentum.error(e.getMessage(), e);

                }
            }
            // Without a non-blank user the task stays in the office pool, unacquired.
            if (usr != null && !usr.trim().isEmpty()) {
                t.acquire(usr);
            }
        }
        // The process is persisted even when the task was already acquired.
        proceso.persist(this.getCurrentUser().getLogin());
    }

    /**
     * Every exception in this method is logged and swallowed, so a failed acquisition does not
     * stop executeClass.
     */
    private void adquirirExpediente(String usr, Entity entidad, com.dogma.busClass.object.Process proceso, int pos, String oficina) throws BusClassException {
        try {
            /*Si llega un usuario indico que voy a adquirir, por lo tanto, aplico a la tarea un acquire para 
            que no pueda ser vista por nadie mas que por el destinatario*/
            if (usr != null && !usr.equals("")) {
                Task t = obtenerTareaAAdquirir(proceso, entidad, this.getUser(usr));
                // An already acquired task is left as is, and the pass destination is not moved to
                // TEMP.
                if (!t.isAcquired()) {
                    /*El parametro me indica en que oficina tengo que cambiar la tarea para que la pueda ver otro. (Otra oficina distinta)*/

                    if (!oficina.equals("")) {
                        try {
                            t.changeTaskPool(oficina);
                        } catch (Exception e) {
                            LogDocumentum.error(e.getMessage(), e);
                        }
                    }

                    t.acquire(usr);

                    /*Renueva los atributos para el casillero y saca el destinatario de pase del campo original (para evitar loops de instancias)*/
                    entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_TEMP_STR").setValue(entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString());
                    entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_TEMP_STR").setValue(entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString());

                    entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").clear();
                }

                // This is reset on every user acquisition, even when the task was already
                // acquired.
                entidad.getAttribute("EXP_TMP_LIBERAR_ACT_PASE_SIN_USUARIO").setValue("false");
                proceso.persist(this.getCurrentUser().getLogin());
            } else { /*Si no llega usuario significa que estamos en un pase a oficina.*/

                // In the office pass branch, the oficina argument is replaced by the pass
                // destination office.
                oficina = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
                entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_TEMP_STR").clear();
                entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_TEMP_STR").setValue(oficina);

                /*cortarWizardPase indica si el flujo se corta en el asistente del pase cuando el
                usuario actual pertenece a la oficina destino.*/
                if (cortarWizardPase && perteneceUsuarioAGrupo(this.getCurrentUser(), oficina)) {
                    entidad.getAttribute("EXP_TMP_LIBERAR_ACT_PASE_SIN_USUARIO").setValue("true");
                }

            }

            /*Elimina la fecha de adquisicion si el proximo paso no es un rollback ni un pase para firma.*/
            if (!this.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE)
                    && !this.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_PARA_FIRMA_VALUE)) {

                // The acquisition date is kept only for rollback and signature-pass steps.
                entidad.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").clear();

            }

            // Draft mode is cleared on both branches, unless an exception was thrown earlier.
            entidad.getAttribute("EXP_EN_MODO_BORRADOR_NUM").clear();

        } catch (Exception e) {
            LogDocumentum.error(e.getMessage(), e);
        }

    }

    /**
     * Only acts when usr is empty. The release is recorded with the current user's login.
     */
    private void liberarExpediente(String usr, Entity entidad, com.dogma.busClass.object.Process proceso, int pos, String oficina) throws BusClassException {

        try {
            /*Si no llega un usuario se libera la tarea para que la pueda ver otro del mismo rol y oficina.*/
            if (usr == null || usr.equals("")) {
                Task t = obtenerTareaALiberar(proceso, entidad);
                if (t.isAcquired()) {
                    t.release(this.getCurrentUser().getLogin());
                }
            }
        } catch (Exception e) {
            LogDocumentum.error(e.getMessage(), e);

        }
    }

    /**
     * All spaces are removed, not just the edges, and order of first occurrence is kept. For
     * example, ["a", " b", "a"] gives ["a", "b"]. An empty array gives an empty array.
     */
    private String[] eliminarRepetidos(String[] arreglo) {
        String[] arregloDepurado = null;
        List lista = new ArrayList();
        for (int x = 0; x < arreglo.length; ++x) {
            String valor = arreglo[x].replaceAll(" ", "");
            String valorObjeto = valor.toString();
            if (!lista.contains(valorObjeto)) {
                lista.add(valorObjeto);
            }
        }

        arregloDepurado = new String[lista.size()];
        for (int y = 0; y < lista.size(); ++y) {
            String valorObjeto = lista.get(y).toString();
            arregloDepurado[y] = valorObjeto.toString();
        }

        return arregloDepurado;
    }

    /**
     * Compares group names to the office with exact, case-sensitive equality. A null group list,
     * group or name never matches.
     */
    public boolean perteneceUsuarioAGrupo(User usuarioActual, String oficina) throws BusClassException {
        //Obtengo el listado de los grupos del usuario actual.
        ArrayList<Group> gruposDelUsuario = (ArrayList<Group>) usuarioActual.getGroups();
        //Si no es nulo el listado
        if (gruposDelUsuario != null) {
            //Recorro todos los grupos del usuario.
            for (int z = 0; z < gruposDelUsuario.size(); z++) {
                //Si el grupo no es nulo.
                if (gruposDelUsuario.get(z) != null) {
                    //Si el nombre del grupo no es nulo, y si el mismo es igual a la oficinaDestino.
                    if (gruposDelUsuario.get(z).getName() != null && gruposDelUsuario.get(z).getName().equals(oficina)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the first task whose group the user belongs to. Otherwise it returns the last task
     * scanned, or null when there are no available tasks.
     */
    private Task obtenerTareaAAdquirir(com.dogma.busClass.object.Process proInst, Entity entId, User usuario) throws BusClassException {
        Task tareaRes = null;
        ArrayList<Task> arreglo = (ArrayList<Task>) proInst.getAvailableTasks();
        //Recorro todas las tareas disponibles del proceso.
        for (int i = 0; (arreglo != null) && i < arreglo.size(); i++) {
            tareaRes = arreglo.get(i);
            //Compruebo que no sea nula la referencia.
            if (tareaRes != null) {
                if (tareaRes.getGroup() != null && perteneceUsuarioAGrupo(usuario, tareaRes.getGroup().getName())) {
                    //Ok, hay tarea, la retorno.
                    return tareaRes;
                }
            }
        }
        //Si llego aqui, ninguna tarea corresponde a un grupo del usuario; se retorna la ultima recorrida.
        return tareaRes;
    }

    /**
     * Returns the last available task, or null when the list is null or empty.
     */
    private Task obtenerTareaALiberar(com.dogma.busClass.object.Process proInst, Entity entId) throws BusClassException {
        Task tareaRes = null;
        ArrayList<Task> arreglo = (ArrayList<Task>) proInst.getAvailableTasks();
        //Recorro todas las tareas disponibles del proceso.
        for (int i = 0; (arreglo != null) && i < arreglo.size(); i++) {
            tareaRes = arreglo.get(i);
        }
        //Se retorna la ultima tarea disponible, o null si no hay.
        return tareaRes;
    }

}
