/*
 * Prepares the next-step form and entity for the kind of transfer chosen in EXP_PROXIMO_PASO_STR
 * while an expediente task runs. executeClass first derives the origin office from the current
 * task name, then tests the chosen option against a series of Values prefixes and exact values;
 * each match records EXP_OPCION_PASE_STR, fills or clears the destination attributes, and stores a
 * built tree in the user variable ESTRUCTURA_JERARQUICA (plus ESTRUCTURA_JERARQUICA_2 for external
 * organizations). A non-empty option that matches nothing raises an error, and with no origin
 * office a default current office is picked instead. cargarProcesos fills the process list for the
 * process option, and ExisteFormularioProximoPaso guards access to the PROXIMO_PASO form.
 */
package uy.com.st.adoc.expedientes.pases;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.vo.custom.CmbDataVo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ArbolDestinoDao;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.parametros.RestriccionAccesoPorParametro;
import uy.com.st.adoc.expedientes.rutasestaticas.MostrarTareasSiguientes;
import uy.com.st.adoc.expedientes.rutasestaticas.SetearOficinaDesdeActuacion;
import uy.com.st.adoc.expedientes.util.Functions;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Business class run through executeClass; it declares no fields, so everything it produces lives
 * in the current entity's attributes, its form field properties and the user variables it sets.
 */
public class CargarEstructuraJerarquica extends ApiaAbstractClass {
	
       /**
        * One pass through this method reacts to the current EXP_PROXIMO_PASO_STR value; the option
        * checks are independent ifs, not an else-if chain, so a value matching several prefixes
        * runs every matching branch in order, and the last one that sets ESTRUCTURA_JERARQUICA
        * decides its value.
        */
       protected void executeClass()
       throws BusClassException {
             // Closed in the finally block at the end, so every exit, including a thrown
             // BusClassException, ends with this connection closed.
             Connection conn = getCurrentConnection();
             Entity entidad = getCurrentEntity();
             HelperExpedientes hE = new HelperExpedientes();
             // Cleared up front because some recognized options (rollback, cancel) never set it,
             // and without this a value left from an earlier run would survive into them.
             entidad.getAttribute("EXP_OPCION_PASE_STR").setValue("");
             try{
	         	 // Stays true unless the external-organization, signature, waiting or finalize
	         	 // branch turns it off; it is only read for the REALIZAR ACTUACION task, when the
	         	 // next-actions display is updated.
	         	 boolean mostrarSiguientesActuaciones=true;
	         	 // Set by each recognized option; when it is still false and the option is
	         	 // non-empty the method throws MSG_SELECCIONAR_DESTINO_VALIDO with the offending
	         	 // value appended.
	         	 boolean entro = false;
		         Form oFormulario = null;
		         // The form is looked up only after confirming it exists, so oFormulario stays
		         // null when the entity has no PROXIMO_PASO form and the null-guarded blocks below
		         // are skipped.
		         if (ExisteFormularioProximoPaso()){
		        	 oFormulario = getCurrentEntity().getForm("PROXIMO_PASO");
		         }
		         if (oFormulario != null){
			         // Baseline field properties for every run: property 31 is set true on the
			         // archiver, signer grid and not-a-signer fields and false on the three
			         // destination fields, and later branches adjust from this starting point.
			         oFormulario.getFieldByAttributeName("EXP_NODO_ARCHIVADOR_STR").setProperty(31, true);
			         oFormulario.getField("GRILLA_USU_A_FIRMAR").setProperty(31, true);
			         oFormulario.getFieldByAttributeName("EXP_NO_APARECER_COMO_FIRMANTE_STR").setProperty(31, true);
			         oFormulario.getFieldByAttributeName("EXP_USUARIO_DESTINO_PASE_STR").setProperty(31, false);
			         oFormulario.getFieldByAttributeName("EXP_NOM_USR_DESTINO_PASE_STR").setProperty(31, false);
			         oFormulario.getFieldByAttributeName("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setProperty(31, false);
		         }
		         
		         String oficinaOrigen = "";
		         String tarea = "";		         
		         // The three task-name checks use exact equality on distinct names, so at most one
		         // sets tarea; any other task leaves tarea and oficinaOrigen empty and sends
		         // control to the default-office branch.
		         if(getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE")){
		        	 tarea =  "INICIAR EXPEDIENTE";
		        	 // Starting an expediente requires an origin office: a missing attribute or a
		        	 // null value clears the next-step attribute through the form and aborts with
		        	 // a coded message.
		        	 if (entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM")==null || entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValue() == null){
		        		 oFormulario.getFieldByAttributeName("EXP_PROXIMO_PASO_STR").getAttribute().setValue("");
		        		 
		       		  throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_OFICINA_ORIGEN_NO_SELECCIONADA_CREACION_EXPEDIENTE", this));
		        	 }
		        	 else{
		        		 // The raw office value is passed through obtenerOficinaFormateada before
		        		 // it is used as a group name by getGroup further down.
		        		 oficinaOrigen = entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString(); 
		        		 oficinaOrigen = hE.obtenerOficinaFormateada(oficinaOrigen);
		        	 }
		         }
		         if (getCurrentTask().getTaskName().equals("REALIZAR ACTUACION")){
		        	 tarea =  "REALIZAR ACTUACION";
		        	 // When the attribute is absent, oficinaOrigen stays empty and the task falls
		        	 // into the default-office branch rather than the option handling.
		        	 if (entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM")!=null){
		        		 oficinaOrigen = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
		        		 oficinaOrigen = hE.obtenerOficinaFormateada(oficinaOrigen);
		        	 }
		         }
		         
		         if (getCurrentTask().getTaskName().equals("PASE_MASIVO")){
		        		 tarea =  "PASE_MASIVO";		        		 		        		 
		        		 // The mass-transfer office is copied into EXP_OFICINA_ACTUAL_ENUM first,
		        		 // so the later branches that read EXP_OFICINA_ACTUAL_ENUM directly
		        		 // (delegation, external pass, elevation, work group, finalize) see that
		        		 // office.
		        		 entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(entidad.getAttribute("EXP_OFICINA_ACTUAL_PM_ENUM").getValueAsString());
		        	 if (entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM")!=null){		        		 
		        		 oficinaOrigen = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
		        		 oficinaOrigen = hE.obtenerOficinaFormateada(oficinaOrigen);
		        	 }
		         }
		         
		         // Option handling runs only when an origin office was resolved; otherwise the
		         // else branch chooses a default current office.
		         if (! oficinaOrigen.equals("")){
		        	 Helper h = new Helper();
			         if (oFormulario != null){
				         // The four external-organization fields get property 31 true here; only
				         // the external-organization branch sets them back to false.
				         oFormulario.getFieldByAttributeName("EXP_NOMBRE_ORGANISMO_EXT_STR").setProperty(31, true);
				         oFormulario.getFieldByAttributeName("EXP_MESA_ENTRADA_OE_STR").setProperty(31, true);
				         oFormulario.getFieldByAttributeName("EXP_OFICINA_OE_DESTINO_STR").setProperty(31, true);
				         oFormulario.getFieldByAttributeName("EXP_MODO_ENVIO_OE_STR").setProperty(31, true);
			         }
	
			         // A suggested pass sets the office through SetearOficinaDesdeActuacion and
			         // then records the full chosen text as the pass option.
			         if(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_SUGERIDO_VALUE)){
			        	 entro=true;
			        	 SetearOficinaDesdeActuacion.setearOficinaPorActuacionSeleccionada(this);
			        	 entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString());
			         }

			         // Kept in attP and reused for the internal, direct, process, rollback and
			         // external-organization checks; later checks read the attribute again through
			         // entidad.
			         Attribute attP = entidad.getAttribute("EXP_PROXIMO_PASO_STR");
			         // Internal pass matches the value exactly, while most other options match by
			         // prefix.
			         if (attP.getValueAsString().equals(Values.PASES_PASE_INTERNO_VALUE)){
			        	 entro=true;
			        	 entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString());
			        	 // The destination tree is loaded before the dependency and area are
			        	 // known; it is only turned into ESTRUCTURA_JERARQUICA if an area group is
			        	 // found.
			        	 ArrayList<Nodo> arrNodo = h.getArbolDestino(conn,this.getCurrentEnvironmentId());
	
			        	 Group grpDependencia = null;
			        	 Group grpArea = null;
			        	 // When starting an expediente, dependency and area come from the stored
			        	 // code attributes, and an empty code leaves that group null.
			        	 if (tarea.equals("INICIAR EXPEDIENTE")){
		    				 if (! entidad.getAttribute("EXP_DEPENDENCIA_COD_STR").getValueAsString().equals("")){
		    					 grpDependencia = this.getGroup(entidad.getAttribute("EXP_DEPENDENCIA_COD_STR").getValueAsString());				
		    				 }
		    				 if (! entidad.getAttribute("EXP_AREA_COD_STR").getValueAsString().equals("")){
		    					 grpArea = this.getGroup(entidad.getAttribute("EXP_AREA_COD_STR").getValueAsString());			
		    				 }
			        	 }		        	
			        	 // For REALIZAR ACTUACION and PASE_MASIVO the dependency is resolved from
			        	 // the origin office group's name, and the area is looked up only when a
			        	 // dependency was found.
			        	 if (tarea.equals("REALIZAR ACTUACION")){
			        		 Util util = new Util();
			        		 Group grpOficinaOrigen = this.getGroup(oficinaOrigen);
			        		 grpDependencia = util.getDependenciaByOficina(this, grpOficinaOrigen.getName());
			        		 if (grpDependencia != null){
			        			 grpArea = util.getAreaByOficina(this, grpDependencia, grpOficinaOrigen);
			        		 }
			        	 }
			        	 if (tarea.equals("PASE_MASIVO")){
			        		 Util util = new Util();
			        		 Group grpOficinaOrigen = this.getGroup(oficinaOrigen);
			        		 grpDependencia = util.getDependenciaByOficina(this, grpOficinaOrigen.getName());
			        		 if (grpDependencia != null){
			        			 grpArea = util.getAreaByOficina(this, grpDependencia, grpOficinaOrigen);
			        		 }
			        	 }
	
			        	 // areaP takes the parent group's pool id, falling back to the area's own
			        	 // pool id when getParent returns null.
			        	 int areaP = 0;
			        	 // With no area group, this branch sets no tree, and ESTRUCTURA_JERARQUICA
			        	 // keeps whatever value it already had.
			        	 if (grpArea != null){
			        			 int areaH = new Functions().getPoolId(grpArea.getName(),conn);
			        			 Group grpFather = new Util().getParent(this,grpArea); 
			        			 if (grpFather != null){
			        				 areaP = new Functions().getPoolId(grpFather.getName(),conn);
			        			 }else{
			        				 areaP = new Functions().getPoolId(grpArea.getName(),conn);
			        			 }

			        			 // The tree is built with the area's pool id passed twice as the
			        			 // last two arguments of armarArbolAreas.
			        			 setUserVariable("ESTRUCTURA_JERARQUICA", h.armarArbolAreas(arrNodo, true, areaH, areaH));
			     				 

			        			 Attribute att = entidad.getAttribute("EXP_PROXIMO_PASO_STR");
			     				 if (att.getValueAsString().equals(Values.PASES_FINALIZAR_EXPEDIENTE_VALUE)){
			     					  entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(Values.MSG_FIN_EXPEDIENTE);
			     				 }	 		        					        			 
			        	}
			         }
			         // A direct pass records the internal-pass value as its option rather than the
			         // chosen text, and builds the tree from the root id returned by
			         // ArbolDestinoDao.
			         if (attP.getValueAsString().startsWith(Values.PASES_PASE_DIRECTO_VALUE)){
			        	 entro=true;
			        	 entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(Values.PASES_PASE_INTERNO_VALUE);
	
			        	 ArrayList<Nodo> arrNodo = h.getArbolDestino(conn,this.getCurrentEnvironmentId());
			        	 setUserVariable("ESTRUCTURA_JERARQUICA", h.armarArbol(arrNodo, new ArbolDestinoDao().obtenerIdArbolRaiz(this)));
			         }
			         // The process option sets property 7 true and property 31 false on the
			         // process field, then fills its possible values for the expediente type.
			         if (attP.getValueAsString().equals(Values.PASES_PASE_A_PROCESO_VALUE)){
			        	 entro=true;
			        	 entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(Values.PASES_PASE_A_PROCESO_VALUE);
			            entidad.getForm("PROXIMO_PASO").getFieldByAttributeName("EXP_PROCESOS_A_INVOCAR_STR").setProperty(7, true);
			            entidad.getForm("PROXIMO_PASO").getFieldByAttributeName("EXP_PROCESOS_A_INVOCAR_STR").setProperty(31, false);
			            // The type text is passed to cargarProcesos, which compares it after
			            // trimming against each row's tipo_exp.
			            String tipoExpediente = entidad.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValuesAsString();
			            cargarProcesos(tipoExpediente , this.getCurrentEnvironmentId());                      
			         }
			         else{
			            // Any other option reverses both properties, so the process field is reset
			            // whenever the process option is not chosen.
			            entidad.getForm("PROXIMO_PASO").getFieldByAttributeName("EXP_PROCESOS_A_INVOCAR_STR").setProperty(7, false);
			            entidad.getForm("PROXIMO_PASO").getFieldByAttributeName("EXP_PROCESOS_A_INVOCAR_STR").setProperty(31, true);
			         }
			         
			         // Rollback clears the destination user, name and office name and sets
			         // property 28 on the ELEGIR_BIFURCACION form; it marks the option recognized
			         // but does not set EXP_OPCION_PASE_STR.
			         if (attP.getValueAsString().startsWith(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE)){
			        	 entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").clear();
			        	 entidad.getAttribute("EXP_NOM_USR_DESTINO_PASE_STR").clear();
			        	 entidad.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").clear();
				         entidad.getForm("ELEGIR_BIFURCACION").setFormProperty(28, true);  
				         entro=true;
			         }
			         else{
			        	 // The reset is wrapped in a try with an empty catch, so a failure on the
			        	 // ELEGIR_BIFURCACION form does not stop the rest of the option handling.
			        	 try{
			        		 entidad.getForm("ELEGIR_BIFURCACION").setFormProperty(28, false);
			        	 }catch (Exception e){}
			         }
			   
			         // External organization keeps the destination on the origin office, replaces
			         // any tree with the external-organization tree, and sets property 31 false on
			         // the organization name field.
			         if (attP.getValueAsString().equals(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE)){
			        	 entro=true;
			        	 entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE);
			        	 entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").clear();
			        	 entidad.getAttribute("EXP_NOM_USR_DESTINO_PASE_STR").clear();
			        	 
			        	 entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(oficinaOrigen);
			        	 entidad.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(this.getGroup(oficinaOrigen).getDescription());
			        	 mostrarSiguientesActuaciones=false;
			        	 
			        	 ArrayList<Nodo> arrNodo = h.getArbolOrganismosExternos(conn,this.getCurrentEnvironmentId());
			        	 setUserVariable("ESTRUCTURA_JERARQUICA", h.armarArbolOrganismoExterno(arrNodo));
			        	 if (oFormulario != null){
					         oFormulario.getFieldByAttributeName("EXP_NOMBRE_ORGANISMO_EXT_STR").setProperty(31, false);
				         }
			        	 
			        	 // The second tree and its validations are prepared only when
			        	 // estaDeshabilitadoFIEEARTEE returns false.
			        	 if (! ConfigurationManager.estaDeshabilitadoFIEEARTEE(getCurrentConnection(), getCurrentEnvironmentId(), getCurrentLanguageId(), false)){
			        		 HelperExpedientes oHelperExp = new HelperExpedientes();
			
			        		 // Each failing check overwrites mensajeError, so only the last
			        		 // failure is reported; with attached expedientes, physical
			        		 // documentation "2" and the setting not "true", the
			        		 // physical-documentation message is the one kept.
			        		 String mensajeError = null;
			        		 boolean tieneHijos = oHelperExp.tieneAcordonados(conn, entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString(),this.getCurrentEnvironmentId());
			        		 if (tieneHijos){	
			        			 mensajeError = new MensajeDAO().obtenerMensajePorCodigo("MSG_EXCEPCION_ERROR_VALIDACION_TIENE_ACORDONADOS", this);
			        		 }
			        			 
			        		 String enviarConDocFisica = ConfigurationManager.getEnviarDocFisicaArtee(this.getCurrentEnvironmentId(), this.getCurrentLanguageId(), false);
			        		 // The physical-documentation check fails when the setting is null or
			        		 // anything other than "true" (ignoring case) and
			        		 // EXP_DOCUMENTO_FISICO_NUM is "2".
			        		 if (  ( enviarConDocFisica == null || (! enviarConDocFisica.equalsIgnoreCase("true"))	) 
			        				&& entidad.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equalsIgnoreCase("2")){
			        			 mensajeError = new MensajeDAO().obtenerMensajePorCodigo("MSG_EXCEPCION_ERROR_VALIDACION_TIENE_DOC_FISICA", this);
			        		 }
			        		 try {
			        			 // The tree is fetched even when a check has already failed; both
			        			 // Exception and Throwable are caught and logged so any failure
			        			 // becomes a message instead of aborting the task.
			        			 arrNodo = h.getArbolOrganismosExternosARTEE(this.getCurrentEntity(),this);
			        		 } catch (Exception te) {	        			 
			        			 LogDocumentum.error(te.getMessage(), te);
			        			 mensajeError = te.getMessage();
			        		 } catch (Throwable te) {
			        			 LogDocumentum.error(te.getMessage(), te);
			        			 mensajeError = te.getMessage();
			        		 }
			        		 // A null message means success and the tree is built from arrNodo. If
			        		 // the caught throwable has a null message, mensajeError becomes null,
			        		 // and arrNodo still holds the list loaded by
			        		 // getArbolOrganismosExternos.
			        		 if (mensajeError == null){
			        				 setUserVariable("ESTRUCTURA_JERARQUICA_2", h.armarArbolOrganismoExterno(arrNodo));
			        		 }
			        		 else{
			        			 // On failure the same user variable carries the text "ERROR: "
			        			 // followed by the message instead of a tree.
			        			 setUserVariable("ESTRUCTURA_JERARQUICA_2", "ERROR: "+mensajeError);
			        		 }
			        		 // The confidentiality value is exposed as a user variable alongside
			        		 // the second tree.
			        		 setUserVariable("CONFIDENCIAL_EXPEDIENTE", entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString());			        			 
			        		 
			        		 
			   	         // Clears the external-organization attributes, sets property 31 true on
			   	         // the destination fields and false on the four external-organization
			   	         // fields.
			   	         if (oFormulario != null){
			   	        	 entidad.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").clear();
			   	        	 entidad.getAttribute("EXP_MESA_ENTRADA_OE_STR").clear();
			   	        	 entidad.getAttribute("EXP_ID_ORGANISMO_EXT_STR").clear();
			   	        	 entidad.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").clear();
			   	        	 entidad.getAttribute("EXP_OFICINA_OE_DESTINO_STR").clear();
			   	        	 entidad.getAttribute("EXP_MODO_ENVIO_OE_STR").clear();
		
			   	        	 oFormulario.getFieldByAttributeName("EXP_USUARIO_DESTINO_PASE_STR").setProperty(31, true);
			   	        	 oFormulario.getFieldByAttributeName("EXP_NOM_USR_DESTINO_PASE_STR").setProperty(31, true);
			   	        	 oFormulario.getFieldByAttributeName("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setProperty(31, true);
	
			   	        	 oFormulario.getFieldByAttributeName("EXP_NOMBRE_ORGANISMO_EXT_STR").setProperty(31, false);
			   	        	 oFormulario.getFieldByAttributeName("EXP_MESA_ENTRADA_OE_STR").setProperty(31, false);
			   	        	 oFormulario.getFieldByAttributeName("EXP_OFICINA_OE_DESTINO_STR").setProperty(31, false);
			   	        	 oFormulario.getFieldByAttributeName("EXP_MODO_ENVIO_OE_STR").setProperty(31, false);
			   	        }	        					        		 
			        	 }			        	 
			         }
	
			         // Delegation builds the area tree from the current office group's pool id and
			         // clears every signature-list attribute, so no signers from an earlier choice
			         // remain in the grid.
			         if(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_DELEGACION_VALUE)){
			        	 entro=true;
			        	 entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString());
			        	 ArrayList<Nodo> arrNodo = h.getArbolDestino(conn,this.getCurrentEnvironmentId());
			        	 
			        	 // The current office comes from EXP_OFICINA_ACTUAL_ENUM, not from
			        	 // oficinaOrigen; for PASE_MASIVO that attribute was overwritten with the
			        	 // mass-transfer office above.
			        	 String oficinaActual = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
			        	 oficinaActual = hE.obtenerOficinaFormateada(oficinaActual);
			        	 
		        		 Group grp = this.getGroup(oficinaActual);
		        		 new Util();
		        		
		        		 int areaH = new Functions().getPoolId(grp.getName(),conn);					        		 
			        	 setUserVariable("ESTRUCTURA_JERARQUICA", h.armarArbolAreas(arrNodo, true, areaH, areaH));
	
			        	 entidad.getAttribute("EXP_USUARIOS_EN_GRILLA_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_FOTO_USUARIO_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_NOMB_USUARIO_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_ESTADO_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_COMENTARIO_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_FECHA_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_OFICINA_STR").clear();
			        	 
			        	 // The form is fetched again from the entity here, without the existence
			        	 // check used at the start, before its signer grid gets property 31 false.
			        	 oFormulario = entidad.getForm("PROXIMO_PASO");
			        	 oFormulario.getField("GRILLA_USU_A_FIRMAR").setProperty(31, false);
			         }
	
			         // Transition sends the expediente back to the origin office with no
			         // destination user: the user is set to null and the name cleared.
			         if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().equals(Values.PASES_PASE_TRANSICION_VALUE)){
			        	 entro=true;	
			        	 entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString());
			        	 entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(null);			        	 
			        	 entidad.getAttribute("EXP_NOM_USR_DESTINO_PASE_STR").clear();
			        	 
			        	 entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(oficinaOrigen);
			        	 entidad.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(this.getGroup(oficinaOrigen).getDescription());			        	 
			         }
	
			         // An external pass builds the distribution-node tree of the current office's
			         // dependency with -1 as the second argument; when no dependency is found, no
			         // tree is set.
			         if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_EXTERNO_VALUE)){
			        	 entro=true;				
			        	 entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString());	        	 
			        	 
			        	 String oficinaActual = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
			        	 oficinaActual = hE.obtenerOficinaFormateada(oficinaActual);
			        	 
	
			        	 Util oUtil = new Util();
			        	 Group grp = oUtil.getDependenciaByOficina(this, oficinaActual);
			        	 if (grp != null){
			        		 ArrayList<Nodo> arrNodo = h.getArbolNodoDistribucion(this, grp.getName(), conn);
			        		 setUserVariable("ESTRUCTURA_JERARQUICA", h.armarArbolNodoDistribucion(arrNodo,-1));
			        		 
			        		 Attribute att = entidad.getAttribute("EXP_PROXIMO_PASO_STR");
			        		 if (att.getValueAsString().equals(Values.PASES_FINALIZAR_EXPEDIENTE_VALUE)){
			        			  entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(Values.MSG_FIN_EXPEDIENTE);
			        		 }	 			     			        			        		 
			        	 }	        		 
			         }	
		        	 // A pass for signature keeps the destination on the current office (value and
		        	 // name), builds the multiple-destination tree, clears the signature lists and
		        	 // sets property 31 false on the signer and follow-up fields.
		        	 if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_PARA_FIRMA_VALUE)){
		        		 entro=true;
		        		 entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValue());
		        		 entidad.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(entidad.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").getValue());
		        		 entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString());
		        		 ArrayList<Nodo> arrNodo = h.getArbolDestinoMultiple(conn,this.getCurrentEnvironmentId());
		        		 setUserVariable("ESTRUCTURA_JERARQUICA", h.armarArbolMultiple(arrNodo, new ArbolDestinoDao().obtenerIdArbolRaiz(this), this));
		        		 
		        		 Attribute att = getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR");
		        		 if (att.getValueAsString().startsWith(Values.PASES_FINALIZAR_EXPEDIENTE_VALUE)){
		        			  getCurrentEntity().getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(Values.MSG_FIN_EXPEDIENTE);
		        		 }		        		 
		        		 
		        		 entidad.getAttribute("EXP_USUARIOS_EN_GRILLA_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_FOTO_USUARIO_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_NOMB_USUARIO_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_ESTADO_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_COMENTARIO_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_FECHA_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_OFICINA_STR").clear();
			        	 
			        	 oFormulario = getCurrentEntity().getForm("PROXIMO_PASO");
			        	 oFormulario.getField("GRILLA_USU_A_FIRMAR").setProperty(31, false);
			     		 oFormulario.getFieldByAttributeName("EXP_NO_APARECER_COMO_FIRMANTE_STR").setProperty(31, false);
			     		 mostrarSiguientesActuaciones=false;
			     		 
			     		 oFormulario.getFieldByAttributeName("EXP_PROXIMO_PASO_PASE_FIRMA_STR").setProperty(31, false);
			     		 oFormulario.getFieldByAttributeName("EXP_OFICINA_DESTINO_PP_PASE_FIRMA_STR").setProperty(31, false);
			     		 oFormulario.getFieldByAttributeName("EXP_USUARIO_DESTINO_PP_PASE_FIRMA_STR").setProperty(31, false);		        			        		 
		        	 }
		        	 else{
		        		 // Every other option sets property 31 true on the three follow-up
		        		 // signature fields and clears their attributes, so values chosen for a
		        		 // signature pass are dropped when the option changes.
		        		 oFormulario.getFieldByAttributeName("EXP_PROXIMO_PASO_PASE_FIRMA_STR").setProperty(31, true);
		        		 oFormulario.getFieldByAttributeName("EXP_OFICINA_DESTINO_PP_PASE_FIRMA_STR").setProperty(31, true);
		        		 oFormulario.getFieldByAttributeName("EXP_USUARIO_DESTINO_PP_PASE_FIRMA_STR").setProperty(31, true);
		        		 
		        		 entidad.getAttribute("EXP_PROXIMO_PASO_PASE_FIRMA_STR").clear();
		        		 entidad.getAttribute("EXP_OFICINA_DESTINO_PP_PASE_FIRMA_STR").clear();
		        		 entidad.getAttribute("EXP_USUARIO_DESTINO_PP_PASE_FIRMA_STR").clear();
		        	 }
	
	
		        	 // Elevation collects superiors of the current office (the origin office when
		        	 // starting an expediente) into arrNodo through getSuperiores, filters them by
		        	 // classification level, then keeps one node per login.
		        	 if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_ELEVACION_VALUE)){
		        		 entro=true;
		        		 entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString());
		        		 
		        		 ArrayList<Nodo> arrNodo = new ArrayList<Nodo>();
		        		 String oficinaActual = null;
		        		 if (tarea.equals("INICIAR EXPEDIENTE")){
		        			 oficinaActual = entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString();
		        			 oficinaActual = hE.obtenerOficinaFormateada(oficinaActual);
		        		 }
		        		 else{
		        			 oficinaActual = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
		        			 oficinaActual = hE.obtenerOficinaFormateada(oficinaActual);
		        		 }
		        		 Group grp = this.getGroup(oficinaActual);
		        		 Util oUtil = new Util();
		        		 Group grpDependencia = oUtil.getDependenciaByOficina(this, oficinaActual);		        		 
		        		 new Util().getSuperiores(conn, grp.getName(), arrNodo, this.getCurrentEnvironmentId(),grpDependencia.getName());
	
		        		 //Filtro usuarios según clasificación
		        		 arrNodo = new RestriccionAccesoPorParametro().filtrarSuperioresSegunNivelClasificacion(arrNodo, this);
		        		 ArrayList<Nodo>arrUsuSuper = new ArrayList<Nodo>();
		        		 Hashtable<String, String> htUsrSup= new Hashtable<String, String>();
		        		 
		        		 for(int i=0;i<arrNodo.size();i++) {
		        			 Nodo n = arrNodo.get(i);
		        			 
		        			 // Null nodes, repeated logins and the current user's own login are
		        			 // skipped; with logins a, b, a and current user b only the first a is
		        			 // kept. Hashtable rejects null keys, so a node with a null login
		        			 // makes containsKey throw.
		        			 if(n != null && !htUsrSup.containsKey(n.getUsrLogin()) && !getCurrentUser().getLogin().equals(n.getUsrLogin()))
		        			 {
		        				 arrUsuSuper.add(n);
		        				 htUsrSup.put(n.getUsrLogin(), n.getUsrLogin());
		        			 }
		        		 }
		        		 setUserVariable("ESTRUCTURA_JERARQUICA", h.armarArbolElevacion(arrUsuSuper));
		        	 }
	
		        	 // Multiple pass uses the multiple-destination tree with -1 where the
		        	 // signature pass uses the tree's root id.
		        	 if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_MULTIPLE_VALUE)){
		        		 entro=true;
		        		 entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString());
		        		 ArrayList<Nodo> arrNodo = h.getArbolDestinoMultiple(conn,this.getCurrentEnvironmentId());
		        		 setUserVariable("ESTRUCTURA_JERARQUICA", h.armarArbolMultiple(arrNodo, -1, this));
		        	 }
	
		        	 // Work group resolves dependency and area from the unformatted
		        	 // EXP_OFICINA_ACTUAL_ENUM value, unlike the branches that pass it through
		        	 // obtenerOficinaFormateada first.
		        	 if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_GRUPO_TRABAJO_VALUE)){
		        		 entro=true;
		        		 entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString());
	
			        	 Group grpDep = new Util().getDependenciaByOficina(this, entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString());
			        	 Group grpArea = new Util().getAreaNodoByOficina(this, grpDep,entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString());
		        		 ArrayList<Nodo> arrNodo = h.getArbolDestinoGrupoTrabajo(conn,grpDep.getName(),grpArea.getName(),this.getCurrentEnvironmentId());
		        		 setUserVariable("ESTRUCTURA_JERARQUICA", h.armarArbolGrupoTrabajo(arrNodo));
	
		        		 Attribute att = entidad.getAttribute("EXP_PROXIMO_PASO_STR");
		        		 if (att.getValueAsString().startsWith(Values.PASES_FINALIZAR_EXPEDIENTE_VALUE)){
		        			  entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(Values.MSG_FIN_EXPEDIENTE);
		        		 }	 		        	
		        	 }
	
		        	 // Waiting sets property 31 false on ESPERA_GENERA_ACT and property 7 false on
		        	 // the action fields of the ACTUACIONES form, and keeps the destination on the
		        	 // origin office with no user.
		        	 if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_EN_ESPERA_VALUE)){
		        		 entro=true;
		        		 oFormulario.getFieldByAttributeName("ESPERA_GENERA_ACT").setProperty(31, false);
	
		        		 Form oFormularioAct = getCurrentEntity().getForm("ACTUACIONES");	        			        	
		        		 oFormularioAct.getFieldByAttributeName("EXP_ACTUACION_STR").setProperty(7, false);
		        		 oFormularioAct.getFieldByAttributeName("EXP_TIPO_ACTUACION_ENUM").setProperty(7, false);
		        		 
		        		 entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString());
		        		 entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").clear();
		        		 entidad.getAttribute("EXP_NOM_USR_DESTINO_PASE_STR").clear();
		        		 
		        		 entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(oficinaOrigen);
		        		 entidad.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(this.getGroup(oficinaOrigen).getDescription());
	
		        		 mostrarSiguientesActuaciones=false;
		        	 }
		        	 else{
		        		 // Any other option sets property 31 true on ESPERA_GENERA_ACT.
		        		 oFormulario.getFieldByAttributeName("ESPERA_GENERA_ACT").setProperty(31, true);
		        	 }
		        	 
	
		        	 // Matched by a literal prefix rather than a Values constant; otherwise it
		        	 // mirrors the signature pass: current office as destination, multiple tree
		        	 // from the root, signature lists cleared.
		        	 if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith("Trabajo Colaborativo")){
		        		 entro=true;
		            	 entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValue());
		            	 entidad.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(entidad.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").getValue());
		            	 
		            	 entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString());
		            	 ArrayList<Nodo> arrNodo = h.getArbolDestinoMultiple(conn,this.getCurrentEnvironmentId());
		            	 setUserVariable("ESTRUCTURA_JERARQUICA", h.armarArbolMultiple(arrNodo, new ArbolDestinoDao().obtenerIdArbolRaiz(this), this));
		        		 Attribute att = getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR");
		        		 if (att.getValueAsString().startsWith(Values.PASES_FINALIZAR_EXPEDIENTE_VALUE)){
		        			  getCurrentEntity().getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(Values.MSG_FIN_EXPEDIENTE);
		        		 }
		            	 		            	 
		            	 entidad.getAttribute("EXP_USUARIOS_EN_GRILLA_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_FOTO_USUARIO_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_NOMB_USUARIO_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_ESTADO_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_COMENTARIO_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_FECHA_STR").clear();
			        	 entidad.getAttribute("EXP_LST_FIRMA_OFICINA_STR").clear();	            	 		            	 
		        	 }
	
		        	 // Finalize offers the archiver nodes of the current office's area: the
		        	 // archiver possible values are cleared first, so only nodes found in this run
		        	 // remain.
		        	 if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_FINALIZAR_EXPEDIENTE_VALUE)){
		        		 entro=true;		
		        		 entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString());
		        		 entidad.getAttribute("EXP_NODO_ARCHIVADOR_STR").clearPossibleValues();
	
		        		 String oficinaActual = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
		        		 oficinaActual = hE.obtenerOficinaFormateada(oficinaActual);
		        		 Util oUtil = new Util();
		        		 Group grpDep = oUtil.getDependenciaByOficina(this, oficinaActual);
		
		        		 if (grpDep != null){
		        			 Group grpArea = new Util().getAreaNodoByOficina(this, grpDep, entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString());
		        			 Entity entidadMantNodoDis = new Util().getEntityND(this, grpDep.getName());
		        			 if (entidadMantNodoDis != null){
		        				 // The row count comes from the size of ND_HIS_TITULO_NODO_STR,
		        				 // and the area, archive, name and title lists are read at the
		        				 // same index, so they are treated as parallel lists; a missing or
		        				 // empty title list gives zero rows.
		        				 int indice = 0;        
		        				 if (entidadMantNodoDis.getAttribute("ND_HIS_TITULO_NODO_STR") != null && entidadMantNodoDis.getAttribute("ND_HIS_TITULO_NODO_STR").getValues() != null && (! entidadMantNodoDis.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().isEmpty() )){
		        		        indice = entidadMantNodoDis.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().size();	        		        						        		        
		        				 }
		        				 boolean nodoArchivador = false;
		        				 
		        				 
		        				 // Each row whose area code equals the area group's name and whose
		        				 // archive flag is "Si" adds one option; with three rows matching
		        				 // on rows 0 and 2, two archiver options are offered.
		        				 for (int i=0 ; i<indice ; i++){
		        					 if (entidadMantNodoDis.getAttribute("ND_HIS_AREA_CODE_STR").getValueAsString(i).equals(grpArea.getName()) && entidadMantNodoDis.getAttribute("ND_HIS_ARCHIVO_STR").getValueAsString(i).equals("Si")){
		        						 
		        						 entidad.getAttribute("EXP_NODO_ARCHIVADOR_STR").addPossibleValues(new PossibleValue(entidadMantNodoDis.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValue(i), entidadMantNodoDis.getAttribute("ND_HIS_TITULO_NODO_STR").getValue(i))); 
		        						 nodoArchivador=true;
		        						 // no se corta el recorrido: puede haber varios nodos archivadores en la misma área
		        					 }
		        				 }
		        				 // Finding no archiver node, or no node entity, only adds a
		        				 // message; it does not stop the transfer.
		        				 if(!nodoArchivador)
		        					 addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_NO_HAY_NODOS_DIST_COMO_ARCHIVADORES", this));
		        				 
		        			 } else{
		        				 addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_NO_HAY_ENTIDAD_MANT_NODOS", this));
		        			 }
	
		        			 if (oFormulario != null){
		        				 oFormulario.getFieldByAttributeName("EXP_NODO_ARCHIVADOR_STR").setProperty(31, false);
		        				 oFormulario.getFieldByAttributeName("EXP_NODO_ARCHIVADOR_STR").setProperty(7, true);
		        			 }
		        			 mostrarSiguientesActuaciones=false;		        			 
		        		 }
		        		 else{
		        			 addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_NO_HAY_DEPENDENCIA_ND_ARCHIVADORES", this));
		        		 }
		        	 }
		        	 else{
		        		 // Any option other than finalize sets property 7 false on the archiver
		        		 // field.
		        		 oFormulario.getFieldByAttributeName("EXP_NODO_ARCHIVADOR_STR").setProperty(7, false);
		        	 }
	
		        	 // Realizar actuación assigns the expediente to the current user within the
		        	 // origin office.
		        	 if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_REALIZAR_ACTUACION_VALUE)){
		        		 entro=true;
		        		 entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString());
		        		 entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(this.getCurrentUser().getLogin());
		        		 entidad.getAttribute("EXP_NOM_USR_DESTINO_PASE_STR").setValue(this.getCurrentUser().getName());
		        		 
		        		 entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(oficinaOrigen);
		        		 entidad.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(this.getGroup(oficinaOrigen).getDescription());
	
		        	 }		        
		        	 
		        	 // Starting a notification clears every destination attribute and sets nothing
		        	 // in their place.
		        	 if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_INICIAR_NOTIFICACION_VALUE)){
		        		 entro=true;
		        		 entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString());
		        		 entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").clear();
		        		 entidad.getAttribute("EXP_NOM_USR_DESTINO_PASE_STR").clear();
		        		 entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").clear();
		        		 entidad.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").clear();		        		 
		        	 }
		        	 
		        	 if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_REPARTIDO_EXPEDIENTE_VALUE)){
		        		 entro=true;
		        		 entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString());
		        		 entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").clear();
		        		 entidad.getAttribute("EXP_NOM_USR_DESTINO_PASE_STR").clear();
		        		 entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(oficinaOrigen);
		        		 entidad.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(this.getGroup(oficinaOrigen).getDescription());		        		 
		        	 }
		        	 
		        	 // Cancel only marks the option as recognized so the invalid-destination check
		        	 // does not fire.
		        	 if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_CANCELAR_EXPEDIENTE_VALUE)){
		        		 entro=true;		        		 		        		 
		        	 }		        		     
		
		        	 // An empty option is allowed to pass without error; only a non-empty value
		        	 // that matched no branch is rejected.
		        	 if ( (! entro) && (! entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().equals("")) ){
		        		 throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_SELECCIONAR_DESTINO_VALIDO", this)
		        				 + entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString());
		        	 }
				     // The next-actions display is updated only for REALIZAR ACTUACION, using the
				     // flag the branches above may have turned off.
				     if (tarea.equals("REALIZAR ACTUACION")) {
				    	MostrarTareasSiguientes.mostrarSiguientesActuaciones(this, mostrarSiguientesActuaciones);
				     }
				}
		        else{
		        	try{
			        	// With no origin office, the ACTUACIONES form's property 28 decides: a
			        	// non-null value other than "true" clears the next step and asks for an
			        	// origin office.
			        	String valorPropForm = entidad.getForm("ACTUACIONES").getFormProperty(28);
			        	if ((valorPropForm !=null) && (! valorPropForm.equals("true"))){
		        		 entidad.getAttribute("EXP_PROXIMO_PASO_STR").clear();
		        		 if (oFormulario != null){
		        			 oFormulario.getFieldByAttributeName("EXP_PROXIMO_PASO_STR").getAttribute().setValue("");
		        		 }
		        			 throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_SELECCIONAR_OFICINA_ORIGEN", this));
		        		 }
						// Otherwise a default current office is chosen: with three possible values
						// index 1 is taken, with one value index 0; an empty non-null list makes
						// get(0) throw, which is caught below.
						ArrayList <CmbDataVo> pV = (ArrayList <CmbDataVo>)entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getPossibleValues();
						if (pV != null){
							if (pV.size()>1){
								entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(pV.get(1).getValue());
							}
							else{
								entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(pV.get(0).getValue());
							}
						}
		        	}
		        	catch (Exception e){
		        		 if (oFormulario != null){
		        			 oFormulario.getFieldByAttributeName("EXP_PROXIMO_PASO_STR").getAttribute().setValue("");
		        		 }
						throw new BusClassException(e.getMessage()); 
		        	}
		         }
	         
	             //Ajusta las propiedades de los campos de actuación según el próximo paso
			     if (this.getCurrentTask().getTaskName().equals("REALIZAR ACTUACION")) {
					 Form f = entidad.getForm("ACTUACIONES");					 
					 if ( (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_EN_ESPERA_VALUE)) 
							|| (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE)) 
							|| (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().equals(Values.PASES_PASE_TRANSICION_VALUE)) 				 
					     ) {
						 f.getFieldByAttributeName("EXP_TIPO_ACTUACION_ENUM").setProperty(7, false);
						 if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE)){
							 f.getFieldByAttributeName("EXP_ACTUACION_STR").setProperty(7, false);
						 }
						 if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().equals(Values.PASES_PASE_TRANSICION_VALUE)){
							 f.getFieldByAttributeName("EXP_ACTUACION_STR").setProperty(7, false);
						 }
					 }
					 else{
						 f.getFieldByAttributeName("EXP_TIPO_ACTUACION_ENUM").setProperty(7, true);
						 f.getFieldByAttributeName("EXP_ACTUACION_STR").setProperty(7, true);
					 }
				 }
			     
            }catch (BusClassException e) {
                   throw e;
             }catch (Exception e) {
                   throw new BusClassException(e);
             } 
		     finally {
			    // A SQLException on close is rethrown from finally and replaces any exception
			    // already propagating.
			    try{
			    	if(conn != null){
				        conn.close();
			    	}
			    }catch (SQLException e) {
			    	throw new BusClassException(e);
			    }
		    }//finally
       }
       
       /**
        * Rebuilds the possible values of EXP_PROCESOS_A_INVOCAR_STR for one expediente type; the
        * caller ignores the returned list, so the effect on the attribute is the result.
        */
       private ArrayList<String> cargarProcesos(String tipoExpediente, int envId)
    		    throws BusClassException
    		  {
    		    String sql = null;
    		    PreparedStatement pst = null;
    		    ResultSet rst = null;
    		    try{
    		      Attribute attPro = getCurrentEntity().getAttribute("EXP_PROCESOS_A_INVOCAR_STR");
    		      // Cleared before the query so processes offered for an earlier type are not
    		      // mixed in.
    		      attPro.clearPossibleValues();
    		      ArrayList<String> procesos = new ArrayList<String>();
    		      sql = SQL.SQL_OBTENER_PROCESOS_PARA_CARGAR_EJ;    
    		      pst = getCurrentConnection().prepareStatement(sql);
    		      // The environment id is bound to four parameters of
    		      // SQL_OBTENER_PROCESOS_PARA_CARGAR_EJ; the type filter is applied in Java rather
    		      // than in the query.
    		      pst.setInt(1, envId);
    		      pst.setInt(2, envId);
    		      pst.setInt(3, envId);
    		      pst.setInt(4, envId);
    		      rst = pst.executeQuery();
    		      while (rst.next()){    		    
    		         String tipoExp = rst.getString("tipo_exp");   		         
    		         // The trimmed type is compared to each row's tipo_exp; a null tipoExpediente
    		         // throws and reaches the catch, while a null tipo_exp simply never matches.
    		         if (tipoExpediente.trim().equals(tipoExp)){
    		        	 // Each matching row becomes a possible value built from its proceso and
    		        	 // titulo columns.
    		        	 attPro.addPossibleValues(new PossibleValue(rst.getString("proceso"), rst.getString("titulo"))); 
    		         }
    		      }
    		      return procesos;
    		    }
    		    catch (Exception ex)
    		    {
    		      throw new BusClassException(ex);
    		    }
    		    finally
    		    {             
    		      // Only the statement and result set are passed to closeRecursos, with nulls in
    		      // the other two slots.
    		      DBConnectionLocal.closeRecursos(pst, null, null, rst);
    		    }
    		  }
       
       /**
        * Scans the entity's forms for PROXIMO_PASO ignoring case and stops at the first match;
        * with no forms it returns false.
        */
       private boolean ExisteFormularioProximoPaso()
       throws BusClassException {
           String nombreFormulario = "PROXIMO_PASO";
           boolean existe = false;
           Collection formularios = getCurrentEntity().getForms();
           for (Iterator it = formularios.iterator(); it.hasNext(); ) {
           Form formulario = (Form) it.next();
           if (formulario.getName().equalsIgnoreCase(nombreFormulario)) {
                   existe = true;
                  break;
             }
          }
         return existe;
       }
}
