/*
 * Builds the next-step options ("pases") offered on the PROXIMO_PASO form by filling the possible
 * values of EXP_PROXIMO_PASO_STR. The options depend on the current task name and on the
 * CapaNegocio permission checks for the current user. The options are cleared first. Then one of
 * three independent blocks adds entries (INICIAR EXPEDIENTE, REALIZAR ACTUACION or PASE_MASIVO),
 * and each block also sets form field properties. When the access-law configuration is on and
 * classification validation is required, a failed classification check can narrow the list to
 * elevation and actuación. For every task, the separator attributes and the external-organism and
 * archiving fields are set afterwards.
 */
package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.parametros.RestriccionAccesoPorParametro;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Has no fields: all state comes from the current entity, form, task, process and user, read
 * inside executeClass.
 */
public class CargarProximoPaso extends ApiaAbstractClass {

   /**
    * Each run rebuilds the options from scratch. A task with any other name adds no options, which
    * leaves EXP_PROXIMO_PASO_STR with an empty list, but it still gets the separator and field
    * settings at the end.
    */
   protected void executeClass() throws BusClassException {
      Entity entidad = getCurrentEntity();

      com.dogma.busClass.object.Process proActual = getCurrentProcess();
      User usr = getCurrentUser();
      Attribute att = entidad.getAttribute("EXP_PROXIMO_PASO_STR");
      CapaNegocio cn = new CapaNegocio();
      Util util = new Util();
      MensajeDAO mensajeDao = new MensajeDAO();

      Form oFormulario = getCurrentEntity().getForm("PROXIMO_PASO");
      // Property id 31 is passed as propId and also as a literal 31 in several calls below; they
      // are the same id, so changing one without the other makes the calls diverge.
      int propId = 31;
      // Nothing below touches these two collaborative-work fields again, so they keep this setting
      // for every task.
      oFormulario.getField("TC_Button_Start").setProperty(propId, true);
      oFormulario.getField("GRILLA_TRABAJO_COLABORATIVO").setProperty(propId, true);

      // Limpio los posibles valores
      att.setPossibleValues(new ArrayList<PossibleValue>());

      // Si aun no tiene numero de expediente es el primer paso (iniciar)
      if (entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValue() == null) {
         // Only an expediente whose number attribute is still null gets this property set here;
         // PASE_MASIVO sets it again regardless of the number.
         oFormulario.getFieldByAttributeName("EXP_NRO_EXPEDIENTE_STR").setProperty(31, true);
      }

      Boolean leyAcceso = false;
      getCurrentEnvironmentId();
      getCurrentLanguageId();
      boolean restringirPases = false;
      boolean validarClasificacionPRMT = false;
      
      try {
         // Boolean.parseBoolean gives true only for "true" in any letter case, so a null or any
         // other configured value turns the access law off. A thrown exception is only logged and
         // also leaves it false.
         leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(getCurrentEnvironmentId(), getCurrentLanguageId(), false));
      } catch(Exception e){
         LogDocumentum.error(e.getMessage(), e);
      }
      if(leyAcceso) {
         // Classification validation is consulted only when the access law is on; otherwise
         // validarClasificacionPRMT stays false and neither task restricts its options.
         validarClasificacionPRMT = ConfigurationManager.seDebeValidarClasificacionInicialLeyAcceso(getCurrentConnection(), getCurrentEnvironmentId(), getCurrentLanguageId(), false);
      }

      // Tarea iniciar expediente
      if (getCurrentTask() != null && getCurrentTask().getTaskName() != null && getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE")) {
         // restringirPases becomes true when the RestriccionAccesoPorParametro classification
         // check returns false for the current user.
         if (validarClasificacionPRMT) {
            //Verifica si el expediente esta abierto para el usuario actual y pertenece a las ofic del usuario
            restringirPases = !new RestriccionAccesoPorParametro().validaClasificacionExpedienteUsuarioActual(this);
         }
         // In the restricted case only elevation and realizar actuación can be added. Otherwise
         // internal, direct, elevation and actuación are added, in that order, each behind its own
         // permission check.
         if (restringirPases) {
            //Agrega los posibles pases Generico
            if (cn.puedeHacerPaseElevacion(usr)) {
               att.addPossibleValues(new PossibleValue(Values.PASES_ELEVACION_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_ELEVACION_TEXT", this)));
            }
            //Agrega los posibles pases Realizar Actuacioon
            if (cn.puedeRealizarActuacion(usr)) {
               // Offering actuación also writes the origin office's string value into
               // EXP_OFICINA_DESTINO_PASE_STR before the user chooses anything, so the destination
               // defaults to the origin.
               att.addPossibleValues(new PossibleValue(Values.PASES_REALIZAR_ACTUACION_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_REALIZAR_ACTUACION_TEXT", this)));
               HelperExpedientes helpExpediente = new HelperExpedientes();
               //Aca agrego el destino, uso el origen
               entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString());
            }
         } else {
            //Agrega los posibles pases Genericos
            if (cn.puedeHacerPaseInterno(usr)) {
               att.addPossibleValues(new PossibleValue(Values.PASES_PASE_INTERNO_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_PASE_INTERNO_TEXT", this)));
            }
            //Agrega los posibles pases Genericos
            if (cn.puedeHacerPaseDirecto(usr)) {
               att.addPossibleValues(new PossibleValue(Values.PASES_PASE_DIRECTO_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_PASE_DIRECTO_TEXT", this)));
            }
            //Agrega los posibles pases Genericos
            if (cn.puedeHacerPaseElevacion(usr)) {
               att.addPossibleValues(new PossibleValue(Values.PASES_ELEVACION_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_ELEVACION_TEXT", this)));
            }
            //Agrega los posibles pases Realizar Actuacioon
            if (cn.puedeRealizarActuacion(usr)) {
               // Same origin-to-destination copy as in the restricted branch, so both paths leave
               // the same destination.
               att.addPossibleValues(new PossibleValue(Values.PASES_REALIZAR_ACTUACION_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_REALIZAR_ACTUACION_TEXT", this)));
               HelperExpedientes helpExpediente = new HelperExpedientes();
               //Aca agrego el destino, uso el origen
               entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString());
            }
         }



         // Presentación - Autorizar a otras oficinas a Informarse del Expte.
         oFormulario.getFieldByAttributeName("EXP_AUTORIZAR_VER_EXPEDIENTE_PRESENTACION_STR").setProperty(propId, true);
         // Loads the presentation-authorization combo through Util.cargarComboNoSi; the actuación
         // task loads the same combo for its own run.
         new Util().cargarComboNoSi(getCurrentEntity().getAttribute("EXP_AUTORIZAR_VER_EXPEDIENTE_PRESENTACION_STR"), this, mensajeDao);
 
         // Nodo Archivador.
         oFormulario.getFieldByAttributeName("EXP_NODO_ARCHIVADOR_STR").setProperty(propId, true);

         // Literal 31 here is the same property id as propId.
         oFormulario.getField("GRILLA_USU_A_FIRMAR").setProperty(31, true);
      }

      // Tarea realizar actuacion
      if (getCurrentTask() != null && getCurrentTask().getTaskName() != null && getCurrentTask().getTaskName().equals("REALIZAR ACTUACION")) {

         // Computed once and reused. Sugerido, a proceso, para firma, en espera, organismo
         // externo, finalizar, cancelar and deshacer are added only when it is true, and it also
         // decides the presentation-authorization field for confidential expedientes.
         boolean puedeVerExpedienteConfidencial = new CapaNegocio().puedeVerExpedienteConfidencial(this);

         try {
            // Reset on each load; a failure here is logged and option building goes on.
            getCurrentEntity().getAttribute("EXP_NO_APARECER_COMO_FIRMANTE_STR").setValue("false"); 
         } catch (Exception e) {
            LogDocumentum.error(e.getMessage(), e);
         }

         //Si no hay opcion seleccionada o es repartir el expediente se limpian los datos del destino
         if (att.getValueAsString().isEmpty() || att.getValueAsString().equalsIgnoreCase(Values.PASES_PASE_REPARTIDO_EXPEDIENTE_VALUE)) {
            getCurrentEntity().getAttribute("EXP_USUARIO_DESTINO_PASE_STR").clear();
            getCurrentEntity().getAttribute("EXP_NOM_USR_DESTINO_PASE_STR").clear();
            getCurrentEntity().getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").clear();
            //Tambien se limpian los datos de los parametros de espera
            getCurrentEntity().getAttribute("ESPERA_GENERA_ACT").clear();
         }
         
         // Restriction needs four things: validation on, the process version check with "8"
         // passing, the classification check failing, and
         // EXP_EXPEDIENTE_CLASIFICACION_NO_VALIDADA_STR equal to "true" ignoring case. For
         // example, a failing check with the flag at "false" leaves restringirPases false, and the
         // full list is built.
         if (validarClasificacionPRMT && new Util().comprobarVersionProcesoActuaciones(getCurrentProcess(), "8")) {
            restringirPases = !new RestriccionAccesoPorParametro().validaClasificacionExpedienteUsuarioActual(this); 
            restringirPases = restringirPases && getCurrentEntity().getAttribute("EXP_EXPEDIENTE_CLASIFICACION_NO_VALIDADA_STR").getValueAsString().equalsIgnoreCase("true");
         }
         // Unlike INICIAR EXPEDIENTE, the restricted actuación option here does not copy the
         // origin office into the destination.
         if (restringirPases) {
            //Agrega los posibles pases Generico
            if (cn.puedeHacerPaseElevacion(usr)) {
               att.addPossibleValues(new PossibleValue(Values.PASES_ELEVACION_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_ELEVACION_TEXT", this)));
            }
            //Agrega los posibles pases Realizar Actuacioon
            if (cn.puedeRealizarActuacion(usr)) {
               att.addPossibleValues(new PossibleValue(Values.PASES_REALIZAR_ACTUACION_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_REALIZAR_ACTUACION_TEXT", this)));
            }
         } else {
            
            // Sugerido is added first, and only when the user may also see confidential
            // expedientes.
            if (cn.puedeHacerPaseSugerido(usr) && puedeVerExpedienteConfidencial) { 
               att.addPossibleValues(new PossibleValue(Values.PASES_PASE_SUGERIDO_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_PASE_SUGERIDO_TEXT", this)));
            }
            
            
            //Agrega los posibles pases Genericos
            if (cn.puedeHacerPaseInterno(usr)) {
               att.addPossibleValues(new PossibleValue(Values.PASES_PASE_INTERNO_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_PASE_INTERNO_TEXT", this)));
            }
            //Agrega los posibles pases Genericos
            if (cn.puedeHacerPaseDirecto(usr)) {
               att.addPossibleValues(new PossibleValue(Values.PASES_PASE_DIRECTO_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_PASE_DIRECTO_TEXT", this)));
            }
            // Pase a proceso also requires the process version check with "5" to pass.
            if (cn.puedeHacerPaseAProceso(usr) && puedeVerExpedienteConfidencial && util.comprobarVersionProcesoActuaciones(proActual, "5")) { 
               att.addPossibleValues(new PossibleValue(Values.PASES_PASE_A_PROCESO_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_PASE_A_PROCESO_TEXT", this)));
            }
            if (cn.puedeHacerPaseFueraDelArea(usr)) {
               att.addPossibleValues(new PossibleValue(Values.PASES_PASE_EXTERNO_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_PASE_EXTERNO_TEXT", this)));
            }
            //Agrega los posibles pases Genericos
            if (cn.puedeHacerPaseElevacion(usr)) {
               att.addPossibleValues(new PossibleValue(Values.PASES_ELEVACION_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_ELEVACION_TEXT", this)));
            }
            //Agrega los posibles pases Genericos
            if (cn.puedeHacerPaseDelegacion(usr)) {
               att.addPossibleValues(new PossibleValue(Values.PASES_DELEGACION_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_DELEGACION_TEXT", this)));
            }
            //Pasar a Grupo de Trabajo
            if (cn.puedeHacerPaseGrupoDeTrabajo(usr)) {
               att.addPossibleValues(new PossibleValue(Values.PASES_PASE_GRUPO_TRABAJO_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_PASE_GRUPO_TRABAJO_TEXT", this)));
            }
            //Este paso no se crea como posible si el exepdiente es confidencial
            if (cn.puedeHacerPaseParaFirma(usr) && puedeVerExpedienteConfidencial) {
               att.addPossibleValues(new PossibleValue(Values.PASES_PASE_PARA_FIRMA_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_PASE_PARA_FIRMA_TEXT", this)));
            }
            //Este paso no se crea como posible si el exepdiente es confidencial
            if (cn.puedePonerEnEspera(usr) && puedeVerExpedienteConfidencial) {
               att.addPossibleValues(new PossibleValue(Values.PASES_EN_ESPERA_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_EN_ESPERA_TEXT", this)));
            }
            //Este paso no se crea como posible si el exepdiente es confidencial
            if (cn.puedeHacerPaseOrganismoExterno(usr) && puedeVerExpedienteConfidencial) {
               att.addPossibleValues(new PossibleValue(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_PASE_ORGANISMO_EXTERNO_TEXT", this)));
            }
            //Agrega los posibles pases Genericos
            if (cn.puedeHacerPaseTransicion(usr)) {
               // The label comes from message code PASES_PASE_TRANSICION_TXT, which lacks the VAL_
               // prefix the other option labels use.
               att.addPossibleValues(new PossibleValue(Values.PASES_PASE_TRANSICION_VALUE, mensajeDao.obtenerMensajePorCodigo("PASES_PASE_TRANSICION_TXT", this)));
            }

            //Agrega los posibles pases Genericos
            //Este paso no se crea como posible si el exepdiente es confidencial
            if (cn.puedeArchivar(usr) && puedeVerExpedienteConfidencial) {
               att.addPossibleValues(new PossibleValue(Values.PASES_FINALIZAR_EXPEDIENTE_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_FINALIZAR_EXPEDIENTE_TEXT", this)));
            }
            //Agrega los posibles pases Genericos
            //Este paso no se crea como posible si el exepdiente es confidencial
            if (cn.puedeCancelarExpediente(usr) && puedeVerExpedienteConfidencial) {
               att.addPossibleValues(new PossibleValue(Values.PASES_PASE_CANCELAR_EXPEDIENTE_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_PASE_CANCELAR_EXPEDIENTE_TEXT", this)));
            }



            //Se debe aplicar la restriccion de que el tipo de pase
            //un proceso pueda volver para atras

            //Solo en la version 1 del proceso de actuaciones se puede deshacer el pase
            if (util.comprobarVersionProcesoActuaciones(proActual, "1")) {
               // Each entry of the history date attribute counts as one history step; undo is
               // considered only with more than one.
               Attribute attEHAFD = entidad.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM");

               // Undo needs the permission, a non-null EXP_MODIFICAR_ACTUACION_STR that is not
               // "SI" ignoring case, and at least two history dates. For example, one history
               // entry, or a value of "si", gives no undo option.
               if (cn.puedeVolverExpedienteHaciaAtras(usr) && entidad.getAttribute("EXP_MODIFICAR_ACTUACION_STR").getValuesAsString() != null && !entidad.getAttribute("EXP_MODIFICAR_ACTUACION_STR").getValuesAsString().equalsIgnoreCase("SI") && attEHAFD.getValues() != null && !attEHAFD.getValues().isEmpty() && attEHAFD.getValues().size() > 1) {

                  try {
                     //Obtengo el ultimo pase y verifico si es un UNDO si no lo es le puedo hacer undo, si es un UNDO es porque fue un undo y no le puedo volver a hacer undo.
                     String valor = entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValues().size() - 1);
                     // The last type entry sits at index size-1 (index 2 for three entries). If it
                     // already starts with TXT_AG_DESHACER_PASE, an undo would undo an undo, so no
                     // option is added. Any exception while reading it is logged and the option is
                     // left out.
                     if (!valor.startsWith(Values.TXT_AG_DESHACER_PASE)
                             && puedeVerExpedienteConfidencial) {
                        att.addPossibleValues(new PossibleValue(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_PASE_ROLLBACK_EXPEDIENTES_TEXT", this)));
                     }
                  } catch (Exception e) {
                     LogDocumentum.error(e.getMessage(), e);
                  }
               }
            }

            //Pase a trabajo colaborativo
            if (cn.puedeHacerPaseColaborativo(usr)) {
               // Value and label are both the same literal text, not a Values constant and a
               // message code.
               att.addPossibleValues(new PossibleValue("Trabajo Colaborativo", "Trabajo Colaborativo"));
            }
         }

         // Reads SN_NOMBRE of the MANT_SI_NO entry referenced by EXP_CONFIDENCIALIDAD_ENUM; only
         // the exact text "No" counts as not confidential.
         String esConfidencial = new Util().getValueInstanceEntity(this, "EXP_CONFIDENCIALIDAD_ENUM", "MANT_SI_NO", "SN_NOMBRE");
         new Util().cargarComboNoSi(getCurrentEntity().getAttribute("EXP_AUTORIZAR_VER_EXPEDIENTE_PRESENTACION_STR"), this, mensajeDao);
         // Property propId is set on the presentation-authorization field for non-confidential
         // expedientes, and for confidential ones only when the user cannot see them. A
         // confidential expediente the user can see leaves it unset here.
         if (esConfidencial.equals("No")) {
            // Presentación - Autorizar a otras oficinas a Informarse del Expte.
            oFormulario.getFieldByAttributeName("EXP_AUTORIZAR_VER_EXPEDIENTE_PRESENTACION_STR").setProperty(propId, true);
         } else {
            //Expedientes cofidenciales
            if (!puedeVerExpedienteConfidencial) {
               // Presentación - Autorizar a otras oficinas a Informarse del Expte.
               oFormulario.getFieldByAttributeName("EXP_AUTORIZAR_VER_EXPEDIENTE_PRESENTACION_STR").setProperty(propId, true);
            }
         }
         // The previous step is compared with the message text stored under the
         // PASES_PASE_PARA_FIRMA_VALUE code. A previous step starting with that text sets property
         // 31 of GRILLA_USU_A_FIRMAR to false; anything else sets it to true.
         if (entidad.getAttribute("EXP_PROXIMO_PASO_ANT_STR").getValueAsString().startsWith(mensajeDao.obtenerMensajePorCodigo(Values.PASES_PASE_PARA_FIRMA_VALUE, this))) {
            oFormulario.getField("GRILLA_USU_A_FIRMAR").setProperty(31, false);
         } else {
            oFormulario.getField("GRILLA_USU_A_FIRMAR").setProperty(31, true);
         }

         // A separate option list used with the signature pase. Its value and possible values are
         // cleared, then refilled with internal, direct and external options by the same
         // permission checks.
         Attribute atributoProximoPasoPaseFirma = entidad.getAttribute("EXP_PROXIMO_PASO_PASE_FIRMA_STR");
         atributoProximoPasoPaseFirma.clear();
         atributoProximoPasoPaseFirma.clearPossibleValues();
         if (cn.puedeHacerPaseInterno(usr)) {
            atributoProximoPasoPaseFirma.addPossibleValues(new PossibleValue(Values.PASES_PASE_INTERNO_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_PASE_INTERNO_TEXT", this)));
         }         
         if (cn.puedeHacerPaseDirecto(usr)) {
            atributoProximoPasoPaseFirma.addPossibleValues(new PossibleValue(Values.PASES_PASE_DIRECTO_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_PASE_DIRECTO_TEXT", this)));
         }
         if (cn.puedeHacerPaseFueraDelArea(usr)) {
            atributoProximoPasoPaseFirma.addPossibleValues(new PossibleValue(Values.PASES_PASE_EXTERNO_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_PASE_EXTERNO_TEXT", this)));
         }
      }

      // pase masivo
      if (getCurrentTask() != null && getCurrentTask().getTaskName() != null && getCurrentTask().getTaskName().equals("PASE_MASIVO")) {
         //Agrega los posibles pases Genericos
         if (cn.puedeHacerPaseInterno(usr)) {
            // Masivo offers only internal, direct, archive and external-organism options, and none
            // of them depends on the confidentiality check used for single actuaciones.
            att.addPossibleValues(new PossibleValue(Values.PASES_PASE_INTERNO_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_PASE_INTERNO_TEXT", this)));
         }
         //Agrega los posibles pases Genericos
         if (cn.puedeHacerPaseDirecto(usr)) {
            att.addPossibleValues(new PossibleValue(Values.PASES_PASE_DIRECTO_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_PASE_DIRECTO_TEXT", this)));
         }
         //Agrega los posibles pases Genericos
         if (cn.puedeArchivar(usr)) {
            att.addPossibleValues(new PossibleValue(Values.PASES_FINALIZAR_EXPEDIENTE_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_FINALIZAR_EXPEDIENTE_TEXT", this)));
         }
         //Agrega los posibles pases Genericos
         if (cn.puedeHacerPaseOrganismoExterno(usr)) {
            att.addPossibleValues(new PossibleValue(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE, mensajeDao.obtenerMensajePorCodigo("VAL_PASES_PASE_ORGANISMO_EXTERNO_TEXT", this)));
         }
         oFormulario.getFieldByAttributeName("EXP_AUTORIZAR_VER_EXPEDIENTE_PRESENTACION_STR").setProperty(propId, true);
         oFormulario.getFieldByAttributeName("EXP_NRO_EXPEDIENTE_STR").setProperty(propId, true);
         oFormulario.getField("GRILLA_USU_A_FIRMAR").setProperty(31, true);
         // The office selector is the one field in this block that gets property 31 set to false;
         // its options are filled below from the user's groups.
         oFormulario.getFieldByAttributeName("EXP_OFICINA_ACTUAL_PM_ENUM").setProperty(31, false);
         ArrayList<Group> grupos = (ArrayList<Group>) getCurrentUser().getGroups();
         ArrayList<String> gruposStr = new ArrayList<String>();
         // A null group list and a list with no usable office both stop the class with the same
         // MSG_ERROR_USUARIO_SIN_OFICINAS_ASIGNADAS message.
         if (grupos == null) {
            throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_ERROR_USUARIO_SIN_OFICINAS_ASIGNADAS", this));
         } else {
            // Oficinas del usuario dentro de la estructura jerarquica
            for (int i = 0; i < grupos.size(); i++) {
               // A group is kept when noPerteneceGrupoAEstructuraJerarquicaPorNombre returns
               // false, its description is not null, and the description does not contain
               // VAL_AUTOGENERATED_FOR_USER. Its name becomes the option value and its description
               // the label.
               if (!util.noPerteneceGrupoAEstructuraJerarquicaPorNombre(this, grupos.get(i).getName()) && grupos.get(i).getDescription() != null && !grupos.get(i).getDescription().contains(Values.VAL_AUTOGENERATED_FOR_USER)) {
                  gruposStr.add(grupos.get(i).getDescription());
                  entidad.getAttribute("EXP_OFICINA_ACTUAL_PM_ENUM").addPossibleValues(new PossibleValue(grupos.get(i).getName(), grupos.get(i).getDescription()));
               }
            }
            // gruposStr serves only to count the kept groups; zero kept groups means the user has
            // no usable office.
            if (gruposStr.size() == 0) {
               throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_ERROR_USUARIO_SIN_OFICINAS_ASIGNADAS", this));
            }
         }
      }




      // Both separators are set on every run, whatever the task name.
      entidad.getAttribute("EXP_TMP_SEP1").setValue(Values.EXP_SEPARADOR_PARAMETROS1);
      entidad.getAttribute("EXP_TMP_SEP2").setValue(Values.EXP_SEPARADOR_PARAMETROS2);

      //Campos de organismo externo
      if (oFormulario != null) {
         oFormulario.getFieldByAttributeName("EXP_NOMBRE_ORGANISMO_EXT_STR").setProperty(propId, true);
         oFormulario.getFieldByAttributeName("EXP_MESA_ENTRADA_OE_STR").setProperty(propId, true);
         oFormulario.getFieldByAttributeName("EXP_OFICINA_OE_DESTINO_STR").setProperty(propId, true);

         oFormulario.getFieldByAttributeName("EXP_MODO_ENVIO_OE_STR").setProperty(propId, true);
      }

      //Nodo archivador
      if (oFormulario != null) {
         // Also set inside INICIAR EXPEDIENTE; this call applies it to every task.
         oFormulario.getFieldByAttributeName("EXP_NODO_ARCHIVADOR_STR").setProperty(propId, true);
      }
   }
}
