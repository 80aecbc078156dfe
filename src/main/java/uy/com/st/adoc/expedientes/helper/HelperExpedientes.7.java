package uy.com.st.adoc.expedientes.helper;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.def.EntityDef;
import com.st.db.dataAccess.StatementFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.util.Functions;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Helper for building and validating expediente numbers and for titular and subtitular
 * descriptions. Most methods take the calling ApiaAbstractClass as a parameter and use its
 * connection, entity and environment.
 */
public class HelperExpedientes  extends ApiaAbstractClass  {
    public int getNroEntidadByNroExp(Connection conn, String pNroExpediente, int envId) throws BusClassException{
        ExpedientesDao expDao = new ExpedientesDao();
        return expDao.getNroEntidadByNroExp(conn, pNroExpediente,envId);
    }
    /**
     * Builds and validates the expediente number of the current entity. synchronized locks only
     * this helper instance, so callers using separate instances are not serialized against each
     * other.
     */
    public synchronized String getNroExpediente(ApiaAbstractClass aac, int envId) throws BusClassException, NumberFormatException, DogmaException {
        String nroExpediente = "";
        Connection conn = aac.getCurrentConnection();
        Entity ent = aac.getCurrentEntity();
        //obtener el str del nro expediente
        if (ent.getAttribute("EXP_ID_ANIO_STR").getValueAsString() != null &&
                !ent.getAttribute("EXP_ID_ANIO_STR").getValueAsString().equalsIgnoreCase("") &&
                !ent.getAttribute("EXP_ID_ANIO_STR").getValueAsString().equalsIgnoreCase("____")){
            //validamos el anio
            int anio = Integer.valueOf(ent.getAttribute("EXP_ID_ANIO_STR").getValueAsString());
            // The year is stored back in normalized form, so "0023" becomes "23". A non-numeric
            // year escapes as NumberFormatException, not BusClassException.
            ent.getAttribute("EXP_ANIO_STR").setValue(""+anio);
            //validamos el inciso
            String incStr = ent.getAttribute("EXP_ID_INCISO_STR").getValueAsString();
            if (incStr != null && !incStr.equalsIgnoreCase("") && Util.isNumeric(incStr)&& !incStr.equalsIgnoreCase("____")){
                int inciso = Integer.valueOf(ent.getAttribute("EXP_ID_INCISO_STR").getValueAsString());
                //validamos unidad ejecutora
                int ue = 1;
                // A value longer than 3 characters is rejected with its own message, which the
                // first catch passes through unchanged. A null or non-numeric value fails here and
                // is reported as an empty UE. The default of 1 is therefore always either
                // overwritten or abandoned.
                try{
                    if (ent.getAttribute("EXP_ID_UE_STR").getValueAsString().length() > 3)
                        throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_TAM_MAX_DIGITOS_UE" ,aac));
                    ue = Integer.valueOf(ent.getAttribute("EXP_ID_UE_STR").getValueAsString());
                }catch (BusClassException e) {
                    //exception custom puede lanzar aqui
                    throw e;
                }catch(Exception e){
                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_UE_VACIA" ,aac));
                }
                //validamos nro secuencia
                String sec = ent.getAttribute("EXP_ID_SEC_STR").getValueAsString();
                //obtenemos los parametros
                String expresionNro="";
                try {
                    // The numbering pattern is read once, before branching, and both paths format
                    // with it. A failure is logged and wrapped.
                    expresionNro = ConfigurationManager.getExpNumeroTramite(envId,aac.getCurrentLanguageId(), false);
                } catch (Exception e) {
                    LogDocumentum.error(e.getMessage(), e);
                    throw new BusClassException(e);
                }
                String tipo = ent.getAttribute("EXP_ID_TIPO_STR").getValueAsString();
                // An entered sequence, or type "manual", takes the explicit-number path with its
                // validations and duplicate check. Otherwise the next number comes from the DAO,
                // and none of those checks run.
                if ((!"".equals(sec) && sec != null) || (tipo.equals("manual"))){
                    int secuencial;
                    try{
                        // For "manual" with an empty sequence, parsing fails and is reported as a
                        // missing number.
                        secuencial = Integer.valueOf(sec);
                    }catch (Exception e) {
                        throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NRO_EXPEDIENTE_VACIO" ,aac));
                    }
                    // Zero and negative sequences go to the error below. generarNroExpediente
                    // already rewrites EXP_ID_SEC_STR on the entity, so the formatted value stays
                    // there even when a later check throws.
                    if (secuencial > 0){
                        //generamos nro expediente
                        nroExpediente = generarNroExpediente(aac, anio, inciso, ue, secuencial, expresionNro, ent);
                        if (tipo.equals("manual")){
                            String sql = SQL.SQL_OBTENER_ID_UE_POR_CODIGO;
                            PreparedStatement ps = null;
                            ResultSet rs = null;
                            Double idUE = 0.0;
                            try{
                                ps = StatementFactory.getStatement(conn,sql,true);
                                ps.setString(1,ent.getAttribute("EXP_ID_UE_STR").getValueAsString() );
                                ps.setString(2, "UNIDAD_EJECUTORA");                                      
                                ps.setInt(3,aac.getCurrentEnvironmentId());
                                ps.setInt(4,aac.getCurrentEnvironmentId());
                                rs = ps.executeQuery();
                                // If several rows match, the last one wins. No row leaves idUE at
                                // 0.0, which sends control to the fallbacks below.
                                while(rs.next()){
                                    int intInstancia = rs.getInt(1);
                                    idUE = new Double(Integer.valueOf(intInstancia).doubleValue());
                                }
                                rs.close();
                                ps.close();
                            } catch (SQLException e) {
                                e.printStackTrace();
                                throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ENCONTRAR_UNIDAD_EJECUTORA_ELEGIDA_TXT" ,aac));
                            }

                            //SE VERIFICA EL INDICE INICIAL
                            int initSec = 0;
                            int initAnio = -1;
                            // There are three outcomes. A UE record that is found must define both
                            // initial numbering and initial year. UE 1 without a record takes the
                            // configured initial year and keeps initSec at 0. Any other UE without
                            // a record is rejected.
                            if (idUE > 0.0){//si la UE fue encontrada...
                                EntityDef entDef = aac.getEntityDef("UNIDAD_EJECUTORA");
                                Entity entUE = aac.getEntity(entDef.getPrefix(), idUE, entDef.getPosfix() );
                                Attribute indiceInic = entUE.getAttribute("UE_NUMERACION_INICIAL");
                                if (indiceInic.getValue() == null)
                                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_DEF_NUM_INICIAL_UNIDAD_EJECUTORA_ELEGIDA_TXT" ,aac));
                                else
                                    initSec = ((Double)indiceInic.getValue()).intValue();

                                Attribute anioInic = entUE.getAttribute("UE_ANIO_INICIAL");
                                if (anioInic.getValue() == null)
                                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_DEF_ANIO_INICIAL_UNIDAD_EJECUTORA_ELEGIDA_TXT" ,aac));
                                else
                                    initAnio = ((Double)anioInic.getValue()).intValue();
                            }else if (ue == 1){
                                //obtenemos el anio de UE por default...
                                initAnio  = ConfigurationManager.getInitExpYear(conn, aac.getCurrentEnvironmentId(),
                                        aac.getCurrentLanguageId(),
                                        false);
                            }else
                                throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_DEF_ANIO_INICIAL_UNIDAD_EJECUTORA_ELEGIDA_TXT" ,aac));

                            //ANIO PASADO
                            if (anio > initAnio )
                                throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ANIO_MAYOR_INICIAL" ,aac)+ " "+ initAnio);
                            //VERIFICAR SECUENCIA
                            if (anio == initAnio){
                                // Manual numbers must come before the point where automatic
                                // numbering starts. That means a year before initAnio, or the same
                                // year with a sequence below initSec. With initSec 500, sequence
                                // 499 in year initAnio passes and 500 is rejected. For UE 1
                                // without a UE record, initSec stays 0, so every positive sequence
                                // in the default initial year is rejected.
                                if (secuencial >= initSec)
                                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_SEC_MAYOR_INICIAL" ,aac)+ " "+initSec);
                            }
                        }
                        ExpedientesDao expDao = new ExpedientesDao();
                        // An external expediente carrying this system's own inciso is refused if
                        // the organism covers the whole inciso, or if its UE number exists here.
                        if (tipo.equals("externo")){
                            int thisInciso = Integer.valueOf(ConfigurationManager.getIncisoCode(aac.getCurrentEnvironmentId().intValue(), aac.getCurrentLanguageId().intValue(), false));
                            if (inciso == thisInciso){//mismo numero
                                //preguntrmo si el organsmo esta dentro de un organismo padre o abarca todo el inciso
                                if (ConfigurationManager.organismoAbarcaTodoElInciso(conn,aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(),false))
                                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_INCISO_IGUAL_ACTUAL" ,aac));
                                //existe Unidad ejecutora
                                boolean existeUEParaDependencia = false;
                                try{
                                    existeUEParaDependencia = expDao.existeUEPorNumero(aac.getCurrentConnection(), envId, ue + "");
                                }catch(SQLException sqe){
                                    throw new BusClassException(sqe);
                                }
                                if (existeUEParaDependencia)
                                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_INCISO_IGUAL_ACTUAL_UE_EXISTE_EN_SISTEMA_TXT" ,aac));
                            }
                            //anio futuro!
                            GregorianCalendar calendar = new GregorianCalendar();
                            // The current year comes from the JVM's default time zone; a year
                            // after it is rejected.
                            int thisAnio = calendar.get(GregorianCalendar.YEAR);
                            if (anio > thisAnio)
                                throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ANIO_MAYOR_INICIAL" ,aac) + " "+ thisAnio);
                        }
                        //anio y número no existe en el sistema.
                        try {
                            // This check applies to every explicit number, whatever the type, and
                            // runs before a reservation is processed.
                            if (expDao.existeExpedientePorNumero(aac.getCurrentConnection(),envId, nroExpediente))
                                throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_EXISTE_EXP_CON_ESA_NUMERACION" ,aac));
                        } catch(SQLException sql) {
                            throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_CONEXION_BD" ,aac),sql);
                        }
                        if (tipo.equals("reserva"))
                            procesarReserva(aac,nroExpediente);
                    }else{
                        throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_CORRELATIVO_NEGATIVO" ,aac));
                    }
                }else{
                    int secuencial;
                    try {
                        // SQL Server uses its own DAO method. Any failure from either method is
                        // wrapped in BusClassException.
                        if (ApiaParameters.Database.isEngineSqlserver()){
                            secuencial = new ExpedientesDao().getNroExpedienteSQLSERVER(aac,conn, anio+"", ue);
                            LogDocumentum.debug("Devolvió secuencial:"+secuencial + " para usuario :"+aac.getCurrentUser().getLogin());
                        }
                        else{
                            secuencial = new ExpedientesDao().getNroExpediente(aac,conn, anio+"", ue);
                        }
                    } catch (Exception e) {
                        throw new BusClassException(e);

                    }
                    
                    // The automatically assigned number is not checked here against existing
                    // numbers or against the UE's initial numbering.
                    nroExpediente = generarNroExpediente(aac, anio, inciso, ue, secuencial, expresionNro, ent);
                }
                return nroExpediente;
            }else{
                throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_INCISO_INCORRECTO" ,aac));
            }
        }else{
            throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ANIO_EXPEDIENTE_VACIO" ,aac));
        }
    }
    
    
    
    /**
     * Fills the tokens anio, inciso, unidadEjecutora and secuencia in the pattern by plain text
     * replacement of every occurrence, in that order. With anio 23, a pattern "anio/secuencia"
     * yields "23/" followed by the formatted sequence. The numbers inserted first are digits only,
     * so later replacements cannot match them.
     */
    public String generarNroExpediente(ApiaAbstractClass aac, int anio,
            int inciso, int ue, int secuencial, String expresionNro, Entity ent) throws BusClassException {
        String nroExpediente = "";
        int cantDigitosDelSecuenciador = 0;
                        
        try {
            // Any failure reading the digit count, including a non-numeric setting, falls back to
            // 7.
            cantDigitosDelSecuenciador = new Integer(ConfigurationManager.getNumDigitsSecNroExp(aac.getCurrentEnvironmentId().intValue(), aac.getCurrentLanguageId().intValue(), false)).intValue();
        } catch (Exception e) {
            cantDigitosDelSecuenciador = 7;
        }
        // The formatted sequence also replaces EXP_ID_SEC_STR on the entity, so the stored value
        // matches the one inside the number.
        String secCeros = new Functions().ponerCeros(secuencial+"", cantDigitosDelSecuenciador, "l");
        
        //reemplazamos el str por el secuencial "formateado" para la Base
        ent.getAttribute("EXP_ID_SEC_STR").setValue(secCeros);
        nroExpediente = expresionNro.replace("anio", Integer.toString(anio))
        .replace("inciso", Integer.toString(inciso))
        .replace("unidadEjecutora", Integer.toString(ue))
        .replace("secuencia", secCeros);
        
        return nroExpediente;
    }  
    
    /**
     * Same sequence formatting and 7-digit fallback as generarNroExpediente, without building a
     * number or touching an entity.
     */
    public String obenerSecuenciadorConDigitos(ApiaAbstractClass aac, int secuencial) throws BusClassException {
        int cantDigitosDelSecuenciador = 0;
                        
        try {
            cantDigitosDelSecuenciador = new Integer(ConfigurationManager.getNumDigitsSecNroExp(aac.getCurrentEnvironmentId().intValue(), aac.getCurrentLanguageId().intValue(), false)).intValue();
        } catch (Exception e) {
            cantDigitosDelSecuenciador = 7;
        }
        String secCeros = new Functions().ponerCeros(secuencial+"", cantDigitosDelSecuenciador, "l");
        
                
        return secCeros;
    }
    /**
     * Variant that reads the pattern itself and leaves the entity unchanged. A failure reading the
     * pattern is logged and wrapped; a failure reading the digit count falls back to 7.
     */
    public String generarNroExpediente(ApiaAbstractClass aac, int anio,
            int inciso, int ue, int secuencial) throws BusClassException {
        String nroExpediente = "";
        int cantDigitosDelSecuenciador = 0;
        //obtenemos los parametros
        String expresionNro;
        try {
            expresionNro = ConfigurationManager.getExpNumeroTramite(aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId(), false);
        } catch (Exception e) {
        	LogDocumentum.error(e.getMessage(), e);
            throw new BusClassException(e);
        }
        try {
            cantDigitosDelSecuenciador = new Integer(ConfigurationManager.getNumDigitsSecNroExp(aac.getCurrentEnvironmentId().intValue(), aac.getCurrentLanguageId().intValue(), false)).intValue();
        } catch (Exception e) {
            cantDigitosDelSecuenciador = 7;
        }
        String secCeros = new Functions().ponerCeros(secuencial+"", cantDigitosDelSecuenciador, "l");
        nroExpediente = expresionNro.replace("anio", Integer.toString(anio))
        .replace("inciso", Integer.toString(inciso))
        .replace("unidadEjecutora", Integer.toString(ue))
        .replace("secuencia", secCeros);
        return nroExpediente;
    }  
    /**
     * Returns the UE of the first row whose oficina equals the given office exactly, or "1" when
     * none matches. The statement and result set are closed in finally, also after the early
     * return.
     */
    public String calcularUnidadEjecutora(Connection conn, String oficina,int envId) throws SQLException{
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        try{
            sql = SQL.SQL_OBTENER_UE_POR_NOMBRE_ENTIDAD;
            pst = conn.prepareStatement(sql);
            pst.setInt(1, envId);//2do campo...esta puesto dos veces!
            pst.setInt(2, envId);
            rst = pst.executeQuery();
            while (rst.next()){
                if (oficina.equals(rst.getString("oficina")))
                    return rst.getString("ue");
            }
        }catch(Exception ex){
            // Every failure, including a null office, leaves as SQLException.
            throw new SQLException(ex);
        }finally{
            DBConnectionLocal.closeRecursos(pst,null, null, rst);
        }
        return "1";
    }
    public String getActuacion(String nroExp, String nameArchivo) throws Exception {
        ExpedientesDao expDao = new ExpedientesDao();
        return expDao.getActuacion(nroExp, nameArchivo);
    }
    public String getFile(String nroExp, String nameArchivo, int envId) throws Exception {
        ExpedientesDao expDao = new ExpedientesDao();
        return expDao.getFile(nroExp, nameArchivo, envId);
    }
    public String getFile(Connection conn, String nroExp, String nameArchivo, int envId) throws Exception {
        ExpedientesDao expDao = new ExpedientesDao();
        return expDao.getFile(conn,nroExp, nameArchivo, envId);
    }
    public String getFilePaseMasivo(String nroExp, String nameArchivo, int envId) throws Exception{
        ExpedientesDao expDao = new ExpedientesDao();
        return expDao.getFilePaseMasivo(nroExp, nameArchivo, envId);
    }
    public String getFileRecepcion(String nroExp, String nameArchivo, int envId) throws Exception{
        ExpedientesDao expDao = new ExpedientesDao();
        return expDao.getFileRecepcion(nroExp, nameArchivo, envId);
    }
    public Hashtable<String,String> getFilesActuaciones(int langId,int envId, String nroExp, int contadorDownload) throws Exception{
        ExpedientesDao expDao = new ExpedientesDao();
        return expDao.getFilesActuaciones(langId,envId, nroExp, contadorDownload);
    }
    
    public Hashtable<String,String> getFilesFIEE(String nroExp ,int envId, int contadorDownload) throws Exception{
        ExpedientesDao expDao = new ExpedientesDao();
        return expDao.getFilesFIEE(nroExp,envId,contadorDownload);
    }
    public Hashtable<String,String> getFilesCaratula(String nroExp,int envId, int contador) throws Exception{
        ExpedientesDao expDao = new ExpedientesDao();
        return expDao.getFilesCaratula(nroExp,envId,contador);
    }
    /**
     * An empty id gives "". Ids at or above TPO_TITULAR_DESDE come from cargarDescTitular, lower
     * ones from ATT_VALUE_1 of ENT_TTIT. The result is upper-cased.
     */
    public String obtenerDescTitular(ApiaAbstractClass pAAC, String pNomAttTitular,
            Entity pEntidad) throws BusClassException {
        Connection conn = null;
        try {
            conn = pAAC.getCurrentConnection();
            Util oUtil = new Util();
            
            String strIdTitular = pEntidad.getAttribute(pNomAttTitular).getValueAsString();
            String strDescTitular = "";
            int intIdTitular = 0;
            
            if (!strIdTitular.equalsIgnoreCase("")) {
                
                strIdTitular = oUtil.formatearStringNumerico(strIdTitular);
                intIdTitular = Integer.valueOf(strIdTitular).intValue();
                
                if (intIdTitular >= Integer.valueOf(Values.TPO_TITULAR_DESDE).intValue()) {
                    strDescTitular = oUtil.cargarDescTitular(conn, intIdTitular);
                } else {
                    strDescTitular = oUtil.getValueEntity(conn, "ENT_TTIT", intIdTitular, "ATT_VALUE_1", pAAC.getCurrentEnvironmentId());
                }
                
            }
            
            return strDescTitular.toUpperCase();
            
        } catch (BusClassException e) {
            throw e;
        } catch (Exception ex) {
            throw new BusClassException(ex);
        }
    }
    
    /**
     * An empty titular leaves intIdTitular at 0, so the ENT_TTIT branch is taken with id 0 unless
     * TPO_TITULAR_DESDE is 0 or less.
     */
    public String obtenerDescSubTitular(ApiaAbstractClass pAAC, String pNomAttTitular,
            String pNomAttSubTitular, Entity pEntidad) throws BusClassException {
        Connection conn = null;
        try {
            conn = pAAC.getCurrentConnection();
            Util oUtil = new Util();
            
            String strIdTitular = pEntidad.getAttribute(pNomAttTitular).getValueAsString();
            String strIdSubTitular = pEntidad.getAttribute(pNomAttSubTitular).getValueAsString();
            String strDescSubTitular = "";
            strIdSubTitular = oUtil.formatearStringNumerico(strIdSubTitular);
            
            int intIdTitular = 0;
            if (!strIdTitular.equalsIgnoreCase("")) {
                
                strIdTitular = oUtil.formatearStringNumerico(strIdTitular);
                intIdTitular = Integer.valueOf(strIdTitular).intValue();
                
            }
            
            if (!strIdSubTitular.equalsIgnoreCase("")) {
                String intIdSubTitular = strIdSubTitular;
                if (intIdTitular >= Integer.valueOf(Values.TPO_TITULAR_DESDE).intValue()) {
                    strDescSubTitular = oUtil.cargarDescSubTitular(conn, intIdTitular, intIdSubTitular);
                } else {
                    String strPrefijo = oUtil.getValueEntity(conn, "ENT_TTIT", intIdTitular, "ATT_VALUE_2", pAAC.getCurrentEnvironmentId()) ;
                    if (strPrefijo != null && !strPrefijo.equalsIgnoreCase("")) {
                        // ATT_VALUE_2 of the titular type holds a prefix. A "BD_" prefix sends the
                        // subtitular to cargarNomFuncionario with this entity's expediente number.
                        // Any other prefix is used, upper-cased, as the entity to look the number
                        // up in.
                        if (!strPrefijo.startsWith("BD_")) {
                            if (strIdSubTitular.contains(strPrefijo)){
                                // split takes the prefix as a regular expression, and element 1 is
                                // the text after its first match: prefix "ABC" and id "ABC12" give
                                // 12. If nothing numeric follows the prefix, the failure ends as
                                // BusClassException.
                                int nro = Integer.valueOf(strIdSubTitular.split(strPrefijo)[1]).intValue();
                                strDescSubTitular = oUtil.getValueEntity(conn, strPrefijo.toUpperCase(), nro, "ATT_VALUE_1",pAAC.getCurrentEnvironmentId());
                            }
                        } else {
                            String numExpediente = pEntidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
                            strDescSubTitular = oUtil.cargarNomFuncionario(conn, intIdSubTitular, numExpediente);
                        }
                    }
                }
            }
            
            return strDescSubTitular.toUpperCase();
            
        } catch (BusClassException e) {
            throw e;
        } catch (Exception ex) {
        	ex.printStackTrace();
            throw new BusClassException(ex);
        }
    }
    
    /**
     * Reads the values at index pos of the attributes. Only the "BD_" prefix is resolved here;
     * other prefixes give "". The expediente number comes from the current entity, not from
     * pEntidad.
     */
    public String obtenerDescSubTitular(ApiaAbstractClass pAAC, String pNomAttTitular,
            String pNomAttSubTitular, Entity pEntidad, int pos) throws BusClassException {
        Connection conn = null;
        try {
            conn = pAAC.getCurrentConnection();
            Util oUtil = new Util();
            
            String strIdTitular = pEntidad.getAttribute(pNomAttTitular).getValueAsString(pos);
            String strIdSubTitular = pEntidad.getAttribute(pNomAttSubTitular).getValueAsString(pos);
            String strDescSubTitular = "";
            strIdSubTitular = oUtil.formatearStringNumerico(strIdSubTitular);
            
            int intIdTitular = 0;
            if (!strIdTitular.equalsIgnoreCase("")) {
                
                strIdTitular = oUtil.formatearStringNumerico(strIdTitular);
                intIdTitular = Integer.valueOf(strIdTitular).intValue();
                
            }
            
            if (!strIdSubTitular.equalsIgnoreCase("")) {
                String intIdSubTitular = strIdSubTitular;
                if (intIdTitular >= Integer.valueOf(Values.TPO_TITULAR_DESDE).intValue()) {
                    strDescSubTitular = oUtil.cargarDescSubTitular(conn, intIdTitular, intIdSubTitular);
                } else {
                    String strPrefijo = oUtil.getValueEntity(conn, "ENT_TTIT", intIdTitular, "ATT_VALUE_2", pAAC.getCurrentEnvironmentId()) ;
                    if (!strPrefijo.equalsIgnoreCase("") && strPrefijo.startsWith("BD_")) {
                        String numExpediente = pAAC.getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
                        strDescSubTitular = oUtil.cargarNomFuncionario(conn, intIdSubTitular, numExpediente);
                    }
                }
            }
            
            return strDescSubTitular.toUpperCase();
            
        } catch (BusClassException e) {
            throw e;
        } catch (Exception ex) {
            throw new BusClassException(ex);
        }
    }
    
}
