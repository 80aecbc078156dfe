package uy.com.st.adoc.expedientes.conf;
import com.dogma.DogmaException;
import com.dogma.UserData;
import com.dogma.busClass.BusClassException;
import com.dogma.controller.ThreadData;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Holds deployment parameters in public static fields. Each field starts out as its own parameter
 * key, and that initial value acts as the "not loaded yet" marker for the lazy getters below.
 */
public class ConfigurationManager {
    
    /**
     * Each initial value must stay identical to the key literal its getter compares against. If
     * they differ, the getter returns the key text instead of loading the parameter.
     */
    public static String PARAM_HOST_ADDRESS = "AD_PRMT_HOST_ADDRESS";
    public static String PARAM_USE_DOC_FORMS = "AD_PRMT_USA_FORMAS_DOCUMENTALES";
    public static String PARAM_FECHA_INSTALACION_FIEE = "AD_PRMT_FECHA_INSTALACION_FIEE";
    public static String PARAM_DESHABILITAR_FIEE_ARTEE = "AD_PRMT_DESHABILITAR_FIEE_ARTEE";
    
    public static String PRMT_DIRECTORIO_COMPARTIDO_KB = "AD_PRMT_DIRECTORIO_COMPARTIDO_KB";
    public static String PRMT_USUARIO_KB = "AD_PRMT_USUARIO_KB";
    public static String PRMT_FIX_COMP_KB = "AD_PRMT_FIX_COMP_KB";
    public static String PRMT_NOMBRE_KB = "AD_PRMT_NOMBRE_KB";
    public static String PRMT_CAN_BE_PREVIEW = "AD_PRMT_CAN_BE_PREVIEW";
    public static String PRMT_CAN_BE_DOWNLOAD = "AD_PRMT_CAN_BE_DOWNLOAD";
    public static String PRMT_IDENT_KB = "AD_PRMT_IDENT_KB";
    public static String PRMT_VALIDATOR_ATT_KB = "AD_PRMT_VALIDATOR_ATT_KB";
    public static String PRMT_IS_UNIVERSAL_LENGUAGE_KB = "AD_PRMT_IS_UNIVERSAL_LENGUAGE_KB";
    public static String PRMT_IS_AVOID_INDEX_KB = "AD_PRMT_IS_AVOID_INDEX_KB";
    
    public static String PRMT_HABILITAR_USUARIOS_DE_LICENCIA = "AD_PRMT_HABILITAR_USUARIOS_DE_LICENCIA";
    
    
    /**
     * Retorna el usuario de la KnowledgeBase
     */
    public static String getUsuarioKb(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        // Lazy cache pattern shared by the getters below. A null, empty or still-key value
        // triggers a load; otherwise the cached string is returned. The cache is not keyed by
        // envId or langId, so the first loaded value serves every environment until a refresh. A
        // null refreshParam throws NullPointerException on unboxing.
        if (!refreshParam) {
            if (PRMT_USUARIO_KB == null || PRMT_USUARIO_KB.equals("")
                || PRMT_USUARIO_KB.equals("AD_PRMT_USUARIO_KB")) {
                // If the loaded value is empty or equals the key, it is stored but still counts as
                // unloaded, so every later call queries again.
                PRMT_USUARIO_KB = getParameterValue("AD_PRMT_USUARIO_KB", envId, langId);
            
            }
            return PRMT_USUARIO_KB;
        } else {
                // A refresh always reloads and overwrites the shared value that other callers see.
                PRMT_USUARIO_KB = getParameterValue("AD_PRMT_USUARIO_KB", envId, langId);
                return PRMT_USUARIO_KB;
        }
    }
    
    /**
     * Retorna el parametro AD_PRMT_FIX_COMP_KB de la KnowledgeBase
     */
    public static String getFixCompKb(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        if (!refreshParam) {
            if (PRMT_FIX_COMP_KB == null || PRMT_FIX_COMP_KB.equals("")
                || PRMT_FIX_COMP_KB.equals("AD_PRMT_FIX_COMP_KB")) {
                PRMT_FIX_COMP_KB = getParameterValue("AD_PRMT_FIX_COMP_KB", envId, langId);
                
            }
            return PRMT_FIX_COMP_KB;
        } else {
                PRMT_FIX_COMP_KB = getParameterValue("AD_PRMT_FIX_COMP_KB", envId, langId);
                return PRMT_FIX_COMP_KB;
        }
    }
    
    /**
     * Retorna el nombre de la KnowledgeBase
     */
    public static String getNombreKb(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        if (!refreshParam) {
            if (PRMT_NOMBRE_KB == null || PRMT_NOMBRE_KB.equals("")
                || PRMT_NOMBRE_KB.equals("AD_PRMT_NOMBRE_KB")) {
                PRMT_NOMBRE_KB = getParameterValue("AD_PRMT_NOMBRE_KB", envId, langId);                
            }
            return PRMT_NOMBRE_KB;
        } else {
                PRMT_NOMBRE_KB = getParameterValue("AD_PRMT_NOMBRE_KB", envId, langId);
                return PRMT_NOMBRE_KB;
        }
    }
    
    /**
     * Retorna el parametro que determina si se puede previsualizar un documento o no
     */
    public static String getCanBePreviewKB(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        if (!refreshParam) {
            if (PRMT_CAN_BE_PREVIEW == null || PRMT_CAN_BE_PREVIEW.equals("")
                || PRMT_CAN_BE_PREVIEW.equals("AD_PRMT_CAN_BE_PREVIEW")) {
                PRMT_CAN_BE_PREVIEW = getParameterValue("AD_PRMT_CAN_BE_PREVIEW", envId, langId);
            }
            return PRMT_CAN_BE_PREVIEW;
        } else {
                PRMT_CAN_BE_PREVIEW = getParameterValue("AD_PRMT_CAN_BE_PREVIEW", envId, langId);
                return PRMT_CAN_BE_PREVIEW;
        }
    }
    
    /**
     * Retorna el parametro que determina si se puede descargar un documento o no
     */
    public static String getCanBeDownloadKB(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        if (!refreshParam) {
            if (PRMT_CAN_BE_DOWNLOAD == null || PRMT_CAN_BE_DOWNLOAD.equals("")
                || PRMT_CAN_BE_DOWNLOAD.equals("AD_PRMT_CAN_BE_DOWNLOAD")) {
                PRMT_CAN_BE_DOWNLOAD = getParameterValue("AD_PRMT_CAN_BE_DOWNLOAD", envId, langId);
                
            }
            return PRMT_CAN_BE_DOWNLOAD;
        } else {
                PRMT_CAN_BE_DOWNLOAD = getParameterValue("AD_PRMT_CAN_BE_DOWNLOAD", envId, langId);
                return PRMT_CAN_BE_DOWNLOAD;
        }
    }
    
    /**
     * Retorna el parametro que determina si se puede obtener el dato de Identificacion para el documento
     */
    public static String getIdentKB(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        if (!refreshParam) {
            if (PRMT_IDENT_KB == null || PRMT_IDENT_KB.equals("")
                || PRMT_IDENT_KB.equals("AD_PRMT_IDENT_KB")) {
                PRMT_IDENT_KB = getParameterValue("AD_PRMT_IDENT_KB", envId, langId);
                
            }
            return PRMT_IDENT_KB;
        } else {
            PRMT_IDENT_KB = getParameterValue("AD_PRMT_IDENT_KB", envId, langId);
                return PRMT_IDENT_KB;
        }
    }
    
    /**
     * Retorna el nombre del validador de atributos de la KnowledgeBase
     */
    public static String getValidatorKB(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        if (!refreshParam) {
            if (PRMT_VALIDATOR_ATT_KB == null || PRMT_VALIDATOR_ATT_KB.equals("")
                || PRMT_VALIDATOR_ATT_KB.equals("AD_PRMT_VALIDATOR_ATT_KB")) {
                PRMT_VALIDATOR_ATT_KB = getParameterValue("AD_PRMT_VALIDATOR_ATT_KB", envId, langId);
                
            }
            return PRMT_VALIDATOR_ATT_KB;
        } else {
                PRMT_VALIDATOR_ATT_KB = getParameterValue("AD_PRMT_VALIDATOR_ATT_KB", envId, langId);
                return PRMT_VALIDATOR_ATT_KB;
        }
    }
    
    /**
     * Retorna el parametro que determina si se puede obtener el dato del flag de lenguaje universal
     */
    public static String getUniLenguageKB(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        if (!refreshParam) {
            if (PRMT_IS_UNIVERSAL_LENGUAGE_KB == null || PRMT_IS_UNIVERSAL_LENGUAGE_KB.equals("")
                || PRMT_IS_UNIVERSAL_LENGUAGE_KB.equals("AD_PRMT_IS_UNIVERSAL_LENGUAGE_KB")) {
                PRMT_IS_UNIVERSAL_LENGUAGE_KB = getParameterValue("AD_PRMT_IS_UNIVERSAL_LENGUAGE_KB", envId, langId);
                
            }
            return PRMT_IS_UNIVERSAL_LENGUAGE_KB;
        } else {
                PRMT_IS_UNIVERSAL_LENGUAGE_KB = getParameterValue("AD_PRMT_IS_UNIVERSAL_LENGUAGE_KB", envId, langId);
                return PRMT_IS_UNIVERSAL_LENGUAGE_KB;
        }
    }
    
    /**
     * Retorna el parametro que determina si se puede obtener el dato del flag de indexar o no
     */
    public static String getIsAvoidIndex(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        if (!refreshParam) {
            if (PRMT_IS_AVOID_INDEX_KB == null || PRMT_IS_AVOID_INDEX_KB.equals("")
                || PRMT_IS_AVOID_INDEX_KB.equals("AD_PRMT_IS_AVOID_INDEX_KB")) {
                PRMT_IS_AVOID_INDEX_KB = getParameterValue("AD_PRMT_IS_AVOID_INDEX_KB", envId, langId);
                
            }
            return PRMT_IS_AVOID_INDEX_KB;
        } else {
                PRMT_IS_AVOID_INDEX_KB = getParameterValue("AD_PRMT_IS_AVOID_INDEX_KB", envId, langId);
                return PRMT_IS_AVOID_INDEX_KB;
        }
    }    
    
    
    /**
     * Retorna el parametro que determina si se habilitan los usuarios de licencia
     */
    public static String getHabilitarUsuarioLicencia(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        if (!refreshParam) {
            if (PRMT_HABILITAR_USUARIOS_DE_LICENCIA == null || PRMT_HABILITAR_USUARIOS_DE_LICENCIA.equals("")
                || PRMT_HABILITAR_USUARIOS_DE_LICENCIA.equals("AD_PRMT_HABILITAR_USUARIOS_DE_LICENCIA")) {
                PRMT_HABILITAR_USUARIOS_DE_LICENCIA = getParameterValue("AD_PRMT_HABILITAR_USUARIOS_DE_LICENCIA", envId, langId);
                
            }
            return PRMT_HABILITAR_USUARIOS_DE_LICENCIA;
        } else {
                PRMT_HABILITAR_USUARIOS_DE_LICENCIA = getParameterValue("AD_PRMT_HABILITAR_USUARIOS_DE_LICENCIA", envId, langId);
                return PRMT_HABILITAR_USUARIOS_DE_LICENCIA;
        }
    } 
    
    /**
     * Obtiene la direccion del host (AD_PRMT_HOST_ADDRESS) desde los atributos del usuario
     * o, si no estan disponibles, desde la base de datos.
     * @throws com.dogma.DogmaException
     * @throws com.dogma.busClass.BusClassException
     * @return La direccion del host.
     */
    public static synchronized String getServerAddress(int envId, int langId) throws BusClassException, DogmaException {
        
        String serverName ;
        // The current user comes from per-thread data, so this only works on a thread where
        // "uData" has been set.
        UserData usuario = (UserData) ThreadData.get("uData");
        
        serverName = "";
        
        // The "busClass" user, or a user without attributes, has no host address available and
        // falls back to the database. This value is never cached and is queried on every call.
        if(usuario.getUserId().equals("busClass") || usuario.getUserAttributes() == null){

            String sql = SQL.SQL_GET_PARAMETROS_APIADOCUMENTUM;
            ResultSet result = null;
            PreparedStatement stat = null;
            DBConnection dbConn = null;
            Connection con = null;
            try {
                
                dbConn = DBManagerUtil.getApiaConnection();
                con = new DBConnectionLocal().getDBConnectionLocal(dbConn);

                stat = con.prepareStatement(sql);
                // The query takes envId in three placeholders and the parameter key in the fourth.
                // Keep this binding order in step with the SQL text.
                stat.setInt(1, envId);
                stat.setInt(2, envId);
                stat.setInt(3, envId);
                stat.setString(4, PARAM_HOST_ADDRESS);

                result = stat.executeQuery();
                // Only the first column of the first row is used. If there is no row, the method
                // throws a localized "parameter not found" error rather than returning an empty
                // address.
                if (result.next()){
                    serverName = result.getString(1);
                }else{
                    MensajeDAO msjDAO = new MensajeDAO();
                    throw new BusClassException (msjDAO.obtenerMensajePorCodigo("MSG_ERROR_PARAMETER_NOT_FOUND", langId, envId));
                }
                
            } catch (BusClassException bce) {
                LogDocumentum.error(bce.getMessage(), bce);
                throw bce;
            } catch (SQLException sqle) {
                LogDocumentum.error(sqle.getMessage(), sqle);
                throw new BusClassException (sqle);
            } catch (DogmaException de) {
                LogDocumentum.error(de.getMessage(), de);
                throw new BusClassException (de);
            } finally {
                // Both the platform connection and the local connection built from it are released
                // here, on success and on failure.
                if (dbConn != null) {
                    DBManagerUtil.close(new DBConnection[] {dbConn});
                }
                
               DBConnectionLocal.closeRecursos(stat, con, null, result);
            }
            
        }else{
            // The result is null if the attribute map lacks the host address key.
            serverName = (String)usuario.getUserAttributes().get(PARAM_HOST_ADDRESS);
        }
              
        return serverName;
    }
    
    
    /**
     * Same lazy cache rule as the getters above, for the shared directory parameter.
     */
    public static String getDirectorioKB(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        if (!refreshParam) {
            if (PRMT_DIRECTORIO_COMPARTIDO_KB == null || PRMT_DIRECTORIO_COMPARTIDO_KB.equals("")
                || PRMT_DIRECTORIO_COMPARTIDO_KB.equals("AD_PRMT_DIRECTORIO_COMPARTIDO_KB")) {
                PRMT_DIRECTORIO_COMPARTIDO_KB = getParameterValue("AD_PRMT_DIRECTORIO_COMPARTIDO_KB", envId, langId);
            }
            return PRMT_DIRECTORIO_COMPARTIDO_KB;
        } else {
            PRMT_DIRECTORIO_COMPARTIDO_KB = getParameterValue("AD_PRMT_DIRECTORIO_COMPARTIDO_KB", envId, langId);
            return PRMT_DIRECTORIO_COMPARTIDO_KB;
        }
    }
    
    /**
     * Same lazy cache rule, but this field uses the "PARAM_" name while its key is
     * "AD_PRMT_USA_FORMAS_DOCUMENTALES".
     */
    public static String getUseDocForms(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        if (!refreshParam) {
            if (PARAM_USE_DOC_FORMS == null || PARAM_USE_DOC_FORMS.equals("")
                || PARAM_USE_DOC_FORMS.equals("AD_PRMT_USA_FORMAS_DOCUMENTALES")) {
                PARAM_USE_DOC_FORMS = getParameterValue("AD_PRMT_USA_FORMAS_DOCUMENTALES", envId, langId);
            }
            return PARAM_USE_DOC_FORMS;
        } else {
                PARAM_USE_DOC_FORMS = getParameterValue("AD_PRMT_USA_FORMAS_DOCUMENTALES", envId, langId);
                return PARAM_USE_DOC_FORMS;
        }
    }
    
    /**
     * Devuelve si se encuentra deshabilitado FIEE-ARTEE TRUE=deshabilitado/FALSE=habilitado
     * @throws BusClassException
     */
    public static boolean estaDeshabilitadoFIEEARTEE(Connection conn, int envId, int langId, Boolean refreshParam) throws BusClassException{
        try{
            // Only the text "true", in any letter case, means disabled. Any other stored value is
            // rewritten to "false", so it is cached and not reloaded on later calls.
            Boolean estaDeshabilitadoFIEE = false;
                // With a caller connection the value is read through that connection. Without one,
                // the reader obtains its own.
                if(conn != null){
                    if (!refreshParam) {
                        if (PARAM_DESHABILITAR_FIEE_ARTEE == null || PARAM_DESHABILITAR_FIEE_ARTEE.equals("")
                            || PARAM_DESHABILITAR_FIEE_ARTEE.equals("AD_PRMT_DESHABILITAR_FIEE_ARTEE")) {
                            PARAM_DESHABILITAR_FIEE_ARTEE = getParameterValue(conn,"AD_PRMT_DESHABILITAR_FIEE_ARTEE",envId, langId);
                        
                            //Para devolver el parametro en booleano
                            if (PARAM_DESHABILITAR_FIEE_ARTEE.equalsIgnoreCase("true")){
                                estaDeshabilitadoFIEE = true;
                            }else{
                                // After this rewrite the field no longer matches the key, so later
                                // non-refresh calls skip the database until a refresh.
                                PARAM_DESHABILITAR_FIEE_ARTEE="false";
                                estaDeshabilitadoFIEE = false;
                            }
                        } else {
                                //Para devolver el parametro en booleano
                                if (PARAM_DESHABILITAR_FIEE_ARTEE.equalsIgnoreCase("true")){
                                    // Normalizes a cached value such as "TRUE" to lower case.
                                    PARAM_DESHABILITAR_FIEE_ARTEE="true";
                                    estaDeshabilitadoFIEE = true;
                                }else{
                                    PARAM_DESHABILITAR_FIEE_ARTEE="false";
                                    estaDeshabilitadoFIEE = false;
                                }
                        }
                    } else {
                            // A refresh reloads even when a value is cached. A value other than
                            // "true" is again stored as "false".
                            PARAM_DESHABILITAR_FIEE_ARTEE = getParameterValue(conn,"AD_PRMT_DESHABILITAR_FIEE_ARTEE",envId, langId);
                            
                            //Para devolver el parametro en booleano
                            if (PARAM_DESHABILITAR_FIEE_ARTEE.equalsIgnoreCase("true")){
                                estaDeshabilitadoFIEE = true;
                            }else{
                                PARAM_DESHABILITAR_FIEE_ARTEE="false";
                                estaDeshabilitadoFIEE = false;
                            }
                    }
                }else{
                    if (!refreshParam) {
                        if (PARAM_DESHABILITAR_FIEE_ARTEE == null || PARAM_DESHABILITAR_FIEE_ARTEE.equals("")
                            || PARAM_DESHABILITAR_FIEE_ARTEE.equals("AD_PRMT_DESHABILITAR_FIEE_ARTEE")) {
                            PARAM_DESHABILITAR_FIEE_ARTEE = getParameterValue("AD_PRMT_DESHABILITAR_FIEE_ARTEE",envId, langId);
                            
                            //Para devolver el parametro en booleano
                            if (PARAM_DESHABILITAR_FIEE_ARTEE.equalsIgnoreCase("true")){
                                estaDeshabilitadoFIEE = true;
                            }else{
                                PARAM_DESHABILITAR_FIEE_ARTEE="false";
                                estaDeshabilitadoFIEE = false;
                            }
                        } else {
                                //Para devolver el parametro en booleano
                                if (PARAM_DESHABILITAR_FIEE_ARTEE.equalsIgnoreCase("true")){
                                    PARAM_DESHABILITAR_FIEE_ARTEE="true";
                                    estaDeshabilitadoFIEE = true;
                                }else{
                                    PARAM_DESHABILITAR_FIEE_ARTEE="false";
                                    estaDeshabilitadoFIEE = false;
                                }
                        }
                    } else {
                            PARAM_DESHABILITAR_FIEE_ARTEE = getParameterValue("AD_PRMT_DESHABILITAR_FIEE_ARTEE",envId, langId);
                            
                            //Para devolver el parametro en booleano
                            if (PARAM_DESHABILITAR_FIEE_ARTEE.equalsIgnoreCase("true")){
                                estaDeshabilitadoFIEE = true;
                            }else{
                                PARAM_DESHABILITAR_FIEE_ARTEE="false";
                                estaDeshabilitadoFIEE = false;
                            }
                    }
                }

            return estaDeshabilitadoFIEE;
        }catch (Exception exc) {
            LogDocumentum.error(exc.getMessage(), exc);
            return false;
        
        }
    }

    
    public static Date getFechaInstalacionFIEE(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        // Expects year, month and day separated by dashes. A new formatter per call avoids sharing
        // SimpleDateFormat, which is not thread-safe, between threads. The formatter is lenient by
        // default, so an out-of-range month or day rolls over instead of failing. Text after a
        // valid date is ignored.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Date fechaDTM = null; 
        try{
            if (!refreshParam) {
                if (PARAM_FECHA_INSTALACION_FIEE == null || PARAM_FECHA_INSTALACION_FIEE.equals("")
                    || PARAM_FECHA_INSTALACION_FIEE.equals("AD_PRMT_FECHA_INSTALACION_FIEE")) {
                        PARAM_FECHA_INSTALACION_FIEE = getParameterValue("AD_PRMT_FECHA_INSTALACION_FIEE",envId, langId);
                        // The raw string is cached and parsed on every call. An unparseable value
                        // stays cached, so each later non-refresh call throws again until a
                        // refresh loads a valid one.
                        fechaDTM = (Date)sdf.parse(PARAM_FECHA_INSTALACION_FIEE);
                } else {
                        fechaDTM = (Date)sdf.parse(PARAM_FECHA_INSTALACION_FIEE);
                }
            } else {
                    //Si estoy en modo de refreshar
                    PARAM_FECHA_INSTALACION_FIEE = getParameterValue("AD_PRMT_FECHA_INSTALACION_FIEE",envId, langId);
                    // A refresh overwrites the cached string before parsing. A bad value therefore
                    // replaces a previously good one.
                    fechaDTM = (Date)sdf.parse(PARAM_FECHA_INSTALACION_FIEE);                    
            }
            
        }catch (ParseException pe) {
            LogDocumentum.error(pe.getMessage(), pe);
            // Parse errors surface as BusClassException. A null parameter value is not caught here
            // and propagates unwrapped.
            throw new BusClassException (pe);
        
        }
        return fechaDTM;
    }
    
}
