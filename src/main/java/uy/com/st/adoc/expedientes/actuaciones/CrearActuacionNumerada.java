/*
 * Builds and saves a numbered action record (entity ACTUACION_NUMERADA) while an expedient is
 * being passed on. It does so only when the pass is not a rollback, the next step does not start
 * with either excluded pass value, the pass is not marked as unsigned, the next step is not the
 * waiting value, and the chosen action type is set and differs from the reserved office id. Even
 * then, a record is created only if that action type's entity has TA_REQUIERE_NUMERACION_STR set
 * to "true". Its fields are copied from the process entity, the current entity and the current
 * user, and it is stamped with the current date and year. A sequence number per action type and
 * year, taken from AsignarNroActuacionNumeradaDao, is stored both as a number and as a padded
 * "year/sequence" text. Any failure in the main block is rethrown as BusClassException, except
 * sub-titular errors, which are only logged.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.text.SimpleDateFormat;
import java.util.Date;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.AsignarNroActuacionNumeradaDao;
import uy.com.st.adoc.expedientes.generic.AsignarRol;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Functions;
import uy.com.st.adoc.log.LogDocumentum;

public class CrearActuacionNumerada extends ApiaAbstractClass {
    @Override
    protected void executeClass() throws BusClassException {
        LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  "+this.getClass().getName() +" <-----"
         );
        LogDocumentum.debug("(usr_login= "+this.getCurrentUser().getLogin()+")");
        
        new AsignarRol().imprimirDatosPaseExpediente(this, "CrearActNumerada inicio");
        Entity entActual =this.getCurrentEntity();
        // att and proximoPaso read the same attribute; the guard below tests it with startsWith
        // through proximoPaso and with a case-insensitive equality to the waiting value through
        // att.
        Attribute att = entActual.getAttribute("EXP_PROXIMO_PASO_STR");
        
        Attribute proximoPaso = entActual.getAttribute("EXP_PROXIMO_PASO_STR");
        
        Entity entActNum = null;
        String strValor = "";
        String strIdTipoAct = "";
        String pasesinfirma = entActual.getAttribute("EXP_PASE_SIN_FIRMA_STR").getValueAsString(); 
        HelperExpedientes oHelperExp = new HelperExpedientes();
        int envId = getCurrentEnvironmentId();
        int langId = getCurrentLanguageId();
        // All five conditions must hold; if any fails, no numbered action is created and only the
        // start and end logging runs.
        if (!entActual.getAttribute("EXP_ES_ROLLBACK_STR").getValueAsString().equals("true")
                && !proximoPaso.getValueAsString().startsWith(Values.PASES_PASE_REPARTIDO_EXPEDIENTE_VALUE)
                && !proximoPaso.getValueAsString().startsWith(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE)
                && !pasesinfirma.equalsIgnoreCase("true")
                && !att.getValueAsString().equalsIgnoreCase(Values.PASES_EN_ESPERA_VALUE)
                ) {
            try {
                    strIdTipoAct = entActual.getAttribute("EXP_TIPO_ACTUACION_ENUM").getValueAsString();
                //id tipo actuacion para oficina reservada no se manda a crear el objeto de EntActuacionNumerada
                String oficinareservada =  "-"+ConfigurationManager.getNroOficinaReservada(envId, langId, false)    ;
                if (  !strIdTipoAct.equalsIgnoreCase("")
                   && !strIdTipoAct.equalsIgnoreCase(oficinareservada)  
                   ) {
                    // A non-numeric type id throws NumberFormatException here, which the outer
                    // catch wraps in BusClassException.
                    Integer idTipoActuacion = new Integer(strIdTipoAct);
                    Entity entTipoActuacion = this.getEntity("MANT_TIPO_ACTUACION",
                        "ENT_TACT", idTipoActuacion, null);
                    Entity entExpediente = this.getCurrentProcess().getEntity();
                    
                    // Only action types flagged "true" (case-insensitive) get a numbered record;
                    // for any other type the method ends without creating an entity.
                    if (entTipoActuacion.getAttribute("TA_REQUIERE_NUMERACION_STR").getValueAsString()
                            .equalsIgnoreCase("true")) {
                        entActNum = this.createEntity("ACTUACION_NUMERADA");
                        // Attr Nro expediente
                        strValor = entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
                        entActNum.getAttribute("ACTNUM_NRO_EXP_STR").setValue(strValor);
                        // Attr Tipo expediente
                        String strIdTipoTram = entExpediente.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
                        // When the expedient has no type, the empty string itself is stored as the
                        // type name instead of looking up MANT_TIPO_EXPEDIENTE.
                        if (!strIdTipoTram.equalsIgnoreCase("")) {
                            Integer idTipoTram = new Integer(strIdTipoTram);
                            Entity entTipoTram = this.getEntity("MANT_TIPO_EXPEDIENTE",
                                    "ENT_TEXP", idTipoTram, null);
                            strValor = entTipoTram.getAttribute("TIPO_EXP_NOMBRE_STR")
                            .getValueAsString();
                        }else{
                        	strValor = strIdTipoTram;
                        }
                        entActNum.getAttribute(ConstantesActuaciones.ATT_ACTNUM_TIPO_EXP).setValue(strValor);
                        // Attr Asunto
                        strValor = entExpediente.getAttribute("EXP_ASUNTO_STR").getValueAsString();
                        entActNum.getAttribute("ACTNUM_ASUN_EXP_STR").setValue(strValor);
                        // Attr usu
                        strValor = this.getCurrentUser().getLogin();
                        entActNum.getAttribute("ACTNUM_FIRMANTE_STR").setValue(strValor);
                        strValor = this.getCurrentUser().getName();
                        entActNum.getAttribute("ACTNUM_USU_NOM_STR").setValue(strValor);
                        // Attr tipo actuacion
                        strValor = strIdTipoAct;
                        // The type id is stored as a double, so a type id "12" becomes 12.0.
                        entActNum.getAttribute("ACTNUM_TIPO_ACTUACION_NRO")
                        .setValue(Double.valueOf(strValor));
                        /*
                         * Attr Titular EXP_TIPO_TITULAR_ENUM
                         * ACTNUM_TITULAR_NRO
                         */
                        strValor = entActual.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString();
                        // Titular number and description are copied only when a titular type is
                        // selected; otherwise both fields stay unset.
                        if (!strValor.equalsIgnoreCase("")) {
                            entActNum.getAttribute("ACTNUM_TITULAR_NRO")
                                    .setValue(entActual.getAttribute("EXP_TIPO_TITULAR_ENUM").getValue());
                            // Attr ACTNUM_TITULAR_STR
                            entActNum.getAttribute("ACTNUM_TITULAR_STR").setValue(oHelperExp.obtenerDescTitular(this,
                                    "EXP_TIPO_TITULAR_ENUM", entActual));
                        }
                        /*
                         * Attr sub Titular EXP_SUB_TIPO_TITULAR_ENUM
                         * ACTNUM_SUB_TITULAR_NRO
                         */
                        strValor = entActual.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValueAsString();
                        if (!strValor.equalsIgnoreCase("")) {
                            // Failures while filling the sub-titular fields are only logged, so
                            // the record is still completed and persisted without them.
                            try {

                                entActNum.getAttribute("ACTNUM_SUB_TITULAR_NRO").setValue(
                                        entActual.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValue());
                                // Attr ACTNUM_SUB_TITULAR_STR
                                entActNum.getAttribute("ACTNUM_SUB_TITULAR_STR")
                                        .setValue(oHelperExp.obtenerDescSubTitular(this,
                                                "EXP_TIPO_TITULAR_ENUM", "EXP_SUB_TIPO_TITULAR_ENUM",
                                                entActual));

                            } catch (Exception e) {
                                LogDocumentum.error(e.getMessage(), e); 
                                LogDocumentum.debug("ERROR: " + e.getMessage());
                                LogDocumentum.debug("idTipoActuacion: " + strIdTipoAct); 
                                LogDocumentum.debug("nroexp: " + strValor); 

                            } 
                        }
                        // Attr Tipo actuacion Nombre
                        Integer idTipoAct = new Integer(strIdTipoAct);
                        // The type name is read from the action type entity, loaded again by the
                        // same id.
                        Entity entTipoAct = this.getEntity("MANT_TIPO_ACTUACION", "ENT_TACT", idTipoAct, null);
                        strValor = 
                                       entTipoAct.getAttribute("TA_NOMB_TIPO_ACTUACION_ENUM").getValueAsString();
                        entActNum.getAttribute("ACTNUM_TIPO_ACTUACION_STR").setValue(strValor);

                        // Attr Documento
                        int indiceArchivo = 0;
                        // Points the index at the last stored file name; when the attribute or its
                        // value list is null or empty, the index stays 0.
                        if(null!= entActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR") 
                           && null != entActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR") .getValues() &&  !entActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR") .getValues().isEmpty() ) { 			     			         		   
                           indiceArchivo=  entActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR") .getValues().size()-1; 
                        }
                        strValor = entActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(indiceArchivo);

                        entActNum.getAttribute("ACTNUM_DOCUMENTO_STR").setValue(strValor);
                        // Attr Fecha actuacion
                        Date fecha = new Date();
                        entActNum.getAttribute("ACTNUM_FECHA_ACTUACION_DTM").setValue(fecha); 

                        // Attr Año actuacion
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                        // The year is formatted as four digits and then parsed as a double for the
                        // numeric year field and the sequence lookup.
                        double anio = Double.valueOf(sdf.format(fecha));
                        entActNum.getAttribute("ACTNUM_ANIO").setValue(Double.valueOf(anio));

                        // Attr SECUENCIAL
                        AsignarNroActuacionNumeradaDao oAsignarNroActuacionNumeradaDao = new AsignarNroActuacionNumeradaDao();

                        // The sequence is requested through the current connection, keyed by
                        // action type id and year.
                        int sec = oAsignarNroActuacionNumeradaDao.getNroActuacionNumerada(this.getCurrentConnection(),
                                idTipoAct, anio);
                        entActNum.getAttribute("ACTNUM_SECUENCIAL").setValue(Double.valueOf(sec));
                        // The padding width comes from configuration; a non-numeric setting throws
                        // NumberFormatException, which becomes a BusClassException.
                        int largoSecuencial=Integer.parseInt(ConfigurationManager.getNumDigitsSecNroExp(envId, langId, false)); 
                       
                        // Attr SECUENCIAL_STR
                        strValor = sdf.format(fecha)+"/"
                        +(new Functions().ponerCeros(sec+"", largoSecuencial, "l"));
                        entActNum.getAttribute("ACTNUM_SECUENCIAL_STR").setValue(strValor);

                        // Persisting is the last step, so the numbered action is saved under the
                        // current login only after every field above has been set.
                        entActNum.persist(this.getCurrentUser().getLogin());
                    }
                }
            } catch (Exception ex) {
                throw new BusClassException(ex);
            }
        }
        // This closing log of the pass data runs whether or not a record was created.
        new AsignarRol().imprimirDatosPaseExpediente(this, "CrearActNumerada fin");
        LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  "+this.getClass().getName() +" <-----");
    }
}
