/*
 * Prepares the caratula combos of the current entity in a fixed order. It clears the signing flag,
 * then loads the priority combo, then loads the physical-document combos and sets their default,
 * and last loads the confidentiality combo. The priority combo is built only when it has no
 * possible values yet. Users allowed to change priority get every PRIO instance as an option,
 * while other users get a single option for the stored priority or for the normal one.
 * asignarValoresPosiblesComboAccesoRestringido is public and takes the calling class as a
 * parameter, so other business classes can reuse the confidentiality logic.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CargarPrioridad extends ApiaAbstractClass {
	
      protected void executeClass() throws BusClassException {
                LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  "+this.getClass().getName()+" <-----");
                //////////////////TRAZA///////////////////////////////////////////
                LogDocumentum.debug("(usr_login= "+ getCurrentUser().getLogin() +")");
                //////////////////////////////////////////////////////////////////
                Entity entidad=getCurrentEntity();

            		//Limpiar el flag indicador de firma de Ag.
                entidad.getAttribute("GRAL_FIRMAR_AG_STR").clear();


                //1)defino los objetos necesarios
                Attribute att = entidad.getAttribute("EXP_PRIORIDAD_ENUM");
                // Reused for each PRIO instance loaded below and for the single instance in the
                // restricted branch.
                Entity entAux = null;
                MensajeDAO mensajeDao = new MensajeDAO();
                Util oUtil = new Util();
                //2)Cargo el combo
                if(att.getPossibleValues()==null){

                    //3)Obtengo los parametros necesarios
                    //1-Puede cambiar la prioridad.
                          boolean blnPuedePrio = new CapaNegocio().puedeCambiarPrioridad(getCurrentUser());
                    // The permission check picks between the full priority list and a single fixed
                    // option that the user cannot change.
                    if(blnPuedePrio){
                        	//armo el combo para selección normal
                        	att.clearPossibleValues();
                            // Each element is an instance id of the PRIO entity, and it is loaded
                            // with getEntity to read the code and the label key.
                            ArrayList<Double> listaPrioridades = oUtil.obtenerInstanciasDePrioridad(this);

                            for(int i=0;i<listaPrioridades.size();i++){
                                entAux = getEntity("PRIO",listaPrioridades.get(i),null);
                                PossibleValue prio;
                                String prioString= mensajeDao.obtenerMensajePorCodigo(entAux.getAttribute("PRIO_LABELS_MOSTRAR_STR").getValueAsString(),this);
                                // When the message lookup returns text containing the
                                // not-available marker, the raw label key is shown instead, so an
                                // option never displays the marker text.
                                if (prioString.contains("INFO: MSG_NOT_AVALAIBLE:")){
                                	String otra= entAux.getAttribute("PRIO_LABELS_MOSTRAR_STR").getValueAsString();
                                    prio=new PossibleValue(entAux.getAttribute("PRIO_CODIGO_ENUM").getValueAsString(),otra);
                                }
                                else
                                    prio=new PossibleValue(entAux.getAttribute("PRIO_CODIGO_ENUM").getValueAsString(),mensajeDao.obtenerMensajePorCodigo(entAux.getAttribute("PRIO_LABELS_MOSTRAR_STR").getValueAsString(),this));
                                // The option value is the PRIO_CODIGO_ENUM string, which is the
                                // same value that the restricted branch compares against
                                // Values.PRIORIDAD_NORMAL.
                                att.addPossibleValues(prio);
                            }

                    }else{
                        //Agrego a manopla los valores disponibles.
                    	Double bus_ent_inst_name_num = null;
                    	//obtener prioridad de la entidad
                    	//si está seteada (y no es normal) uso esa prioridad, si no, normal.
                    	
                    	if(!att.getValueAsString().equals("") && !att.getValueAsString().equals(Values.PRIORIDAD_NORMAL))
                    		bus_ent_inst_name_num = oUtil.obtenerInstanciasDePrioridadEspecífica(this, Integer.valueOf(att.getValueAsString()));
                    	else
                    		bus_ent_inst_name_num = oUtil.obtenerInstanciasDePrioridadEspecífica(this, Integer.valueOf(Values.PRIORIDAD_NORMAL));
                    	// An empty stored value, or the normal code, selects the normal priority
                    	// instance; any other value is parsed with Integer.valueOf. When no
                    	// instance matches, the error message gets the stored value in place of
                    	// <CodePrioridad>, and that value is empty in the normal case.
                    	if(bus_ent_inst_name_num==null){
                    		throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_EXISTE_LABEL_PRIORIDAD_SETEADA", this).replace("<CodePrioridad>", att.getValueAsString()));
                    	}
                    	entAux = getEntity("PRIO",bus_ent_inst_name_num,null);
                    	// Unlike the loop above, this label is used as returned, without checking
                    	// for the not-available marker.
                    	att.addPossibleValues(new PossibleValue(entAux.getAttribute("PRIO_CODIGO_ENUM").getValueAsString(),new MensajeDAO().obtenerMensajePorCodigo(entAux.getAttribute("PRIO_LABELS_MOSTRAR_STR").getValueAsString(),this)));

                    }
                }

          // The physical-document combo is reloaded on every run, whatever the state of the
          // priority combo.
          new Util().cargarComboNoSi(entidad.getAttribute("EXP_DOCUMENTO_FISICO_NUM"),this,mensajeDao);
          if (!entidad.getAttribute("EXP_DOCUMENTO_FISICO_ANT_NUM").getValueAsString().equalsIgnoreCase("")) {
        	  // The stored string is re-set as a Double, for example "2" becomes 2.0, so the value
        	  // matches the numeric combo options; a non-numeric string throws
        	  // NumberFormatException.
        	  entidad.getAttribute("EXP_DOCUMENTO_FISICO_ANT_NUM").setValue(new Double(entidad.getAttribute("EXP_DOCUMENTO_FISICO_ANT_NUM").getValueAsString()));
          }else{
        	  // Any non-empty EXP_MIGRADO_STR counts as migrated, which gives a default of 2; an
        	  // empty one gives a default of 1.
        	  if (entidad.getAttribute("EXP_MIGRADO_STR").getValueAsString().equalsIgnoreCase("")){
        		  	//NO ANTECEDENTE en papel
        		  	entidad.getAttribute("EXP_DOCUMENTO_FISICO_ANT_NUM").setValue(new Double("1"));
        	  }else{
        		  //Es migrado por lo tanto SI tiene antecedente en Papel.
        		  entidad.getAttribute("EXP_DOCUMENTO_FISICO_ANT_NUM").setValue(new Double("2"));
        	  }
          }
		  
		  //**********************bloque que carga combo confidencialidad******************************************************
          asignarValoresPosiblesComboAccesoRestringido(this,entidad,mensajeDao);
          //**********************FIN bloque que carga combo confidencialidad******************************************************
          LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  "+this.getClass().getName()+" <-----");
      } // execute class
      
      /**
       * Builds the confidentiality combo. If the user holds the permission, or the chosen
       * expediente type forces restricted access, the full combo is loaded. Otherwise the combo
       * holds exactly one option, matching the current value, so that value cannot be changed.
       */
      public void asignarValoresPosiblesComboAccesoRestringido(ApiaAbstractClass aac, Entity entidad,MensajeDAO mensajeDao) throws BusClassException{
          //**********************bloque que carga combo confidencialidad******************************************************
    	  //La idea es obtener el tipo de expediente indicado y si tiene acceso para modificarlo SOLO debería permitir mostrar el si y NO para que el usr
    	  //pueda cambiarlo.
    	          String idTipoExpediente = entidad.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
    	          // Stays false when no expediente type is chosen yet, so in that case only the
    	          // user's permission decides.
    	          boolean esTipoExpedienteConAccesoRestringido = false;
    	          if ((idTipoExpediente!=null) && (!idTipoExpediente.isEmpty())) {
    	        	// Only the ",00" suffix is stripped, for example "7,00" gives "7" and then 7;
    	        	// a value in any other decimal format fails in parseInt with
    	        	// NumberFormatException.
    	        	int idTipoExpedienteInt=Integer.parseInt(idTipoExpediente.replace(",00", ""));
    	        	Entity entiTipoExpediente = aac.getEntity("MANT_TIPO_EXPEDIENTE", "ENT_TEXP", Integer.valueOf(idTipoExpedienteInt), null);
    	        	// The flag value "2" on the type instance makes the confidentiality combo
    	        	// editable even without the user permission.
    	        	esTipoExpedienteConAccesoRestringido = entiTipoExpediente.getAttribute("TIPO_EXP_ASIGNAR_ACC_RESTRINGIDO_STR").getValueAsString().equals("2");
    	          }
    	          boolean blnPuedeConf = (new CapaNegocio().puedeCambiarConfidencialidad(aac.getCurrentUser()) || esTipoExpedienteConAccesoRestringido);
    	          if (blnPuedeConf){
    	              //Si puedo cambiar, se puede dejar el normal.
    	              new Util().cargarComboNoSi(entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM"),aac,mensajeDao);
    	          }
    	          else{
    	        	  // The list is reset to a new empty list before the single option is added,
    	        	  // so options from earlier runs do not remain.
    	        	  entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setPossibleValues(new ArrayList());
    	        	  // An empty value or "1" keeps only option 1 with the VAL_NO_TXT label; any
    	        	  // other stored value, such as "2", keeps only option 2 with the VAL_SI_TXT
    	        	  // label.
    	        	  if(entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString().equals("") || entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString().equals("1"))
    	        	  {
    	        		  entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").addPossibleValues(new PossibleValue(Integer.valueOf(1),mensajeDao.obtenerMensajePorCodigo("VAL_NO_TXT",aac)));  
    	        	  }
    	        	  else{
    	        		  entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").addPossibleValues(new PossibleValue(Integer.valueOf(2),mensajeDao.obtenerMensajePorCodigo("VAL_SI_TXT",aac)));
    	        	  }
    	          }
    	  //**********************FIN bloque que carga combo confidencialidad******************************************************    	  
      }
     
}
