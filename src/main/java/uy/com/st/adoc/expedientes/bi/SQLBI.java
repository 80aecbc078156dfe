/*
 * Loads, once per class initialization, the SQL text used by the BI code from a resource bundle
 * chosen by the database engine that ApiaParameters reports, and exposes each statement as a
 * public constant. The static bundle field is built first. Then every constant is filled, in
 * declaration order, by looking up the key spelled exactly like the constant's name. The class
 * does nothing but these lookups: it never joins, formats or binds the strings. Combining a base
 * query with a filter or ordering variant, and supplying parameters, is left to whoever reads the
 * constants.
 */
package uy.com.st.adoc.expedientes.bi;

import com.dogma.busClass.object.ApiaParameters;
import com.st.util.i18n.I18N;

/**
 * *****************************************************************************
 * Clase para almacenar las los queries utilizados segun el motor de base
 * utilizado. El nombre de los atributos es el del parametro del resource bundle
 * correspondiente.
 * *****************************************************************************
 */
public class SQLBI {

    /**
     * The bundle name is the package path, then the engine name in lower case, then SQLBI. For an
     * engine reported as ORACLE this gives uy.com.st.adoc.expedientes.bi.oracle.SQLBI, so each
     * engine in use needs its own bundle with the same keys. The engine is read only once, when
     * the class is first initialized, so the constants do not follow a later change of engine.
     */
    private static I18N resourceBundle = new I18N("uy.com.st.adoc.expedientes.bi." + ApiaParameters.Database.getEngine().toLowerCase() + ".SQLBI");

    // APIA
    public static final String SQL_OBTENER_INSTANCIAS_EXPEDIENTES_CREADOS = resourceBundle.getString("SQL_OBTENER_INSTANCIAS_EXPEDIENTES_CREADOS");
    // insertar condicion al final
    public static final String SQL_OBTENER_INSTANCIAS_EXPEDIENTES_CREADOS_FILTRAR_LAST_UPDATE = resourceBundle.getString("SQL_OBTENER_INSTANCIAS_EXPEDIENTES_CREADOS_FILTRAR_LAST_UPDATE");
    /**
     * Like every constant here, this one needs resourceBundle declared above it. An initializer
     * may not read a static field by its simple name before the field is declared, so moving the
     * bundle below the constants would stop the class compiling.
     */
    public static final String SQL_OBTENER_INSTANCIAS_EXPEDIENTES_CREADOS_FILTRAR_ORDENAR_POR_REG_DATE = resourceBundle.getString("SQL_OBTENER_INSTANCIAS_EXPEDIENTES_CREADOS_FILTRAR_ORDENAR_POR_REG_DATE");
    // DATAMART 
    public static final String SQL_OBTENER_OFICINA_DESDE_VW_OFICINA_EXPEDIENTE_HIS = resourceBundle.getString("SQL_OBTENER_OFICINA_DESDE_VW_OFICINA_EXPEDIENTE_HIS");
    public static final String SQL_OBTENER_DESDE_VW_OFICINA_TIPO_ACTUACION_HIS = resourceBundle.getString("SQL_OBTENER_DESDE_VW_OFICINA_TIPO_ACTUACION_HIS");
    public static final String SQL_OBTENER_USUARIO_DESDE_VW_USUARIO_FIRMANTE_HIS = resourceBundle.getString("SQL_OBTENER_USUARIO_DESDE_VW_USUARIO_FIRMANTE_HIS");
    public static final String SQL_OBTENER_FECHA_ACT_DESDE_OFICINA_FECHA_ACT_DTE = resourceBundle.getString("SQL_OBTENER_FECHA_ACT_DESDE_OFICINA_FECHA_ACT_DTE");
    /**
     * These values are not compile-time constants, because each comes from a method call. Callers
     * therefore read them from this class at run time instead of copying them into their own
     * compiled code, so a changed bundle text is picked up without recompiling the callers.
     */
    public static final String SQL_DELETE_ACTUACIONES_REALIZADAS_POR_INSTANCIA = resourceBundle.getString("SQL_DELETE_ACTUACIONES_REALIZADAS_POR_INSTANCIA");
    public static final String SQL_SELECT_ACTUACIONES_REALIZADAS_UPDATE_POR_OBJECT_ID = resourceBundle.getString("SQL_SELECT_ACTUACIONES_REALIZADAS_UPDATE_POR_OBJECT_ID");
    public static final String SQL_UPDATE_ACTUACIONES_REALIZADAS_UPDATE_POR_OBJECT_ID = resourceBundle.getString("SQL_UPDATE_ACTUACIONES_REALIZADAS_UPDATE_POR_OBJECT_ID");
    public static final String SQL_SELECT_ACTUACIONES_REALIZADAS_UPDATE_POR_OBJECT_ID_ORDER_REG_DATE = resourceBundle.getString("SQL_SELECT_ACTUACIONES_REALIZADAS_UPDATE_POR_OBJECT_ID_ORDER_REG_DATE");
    public static final String SQL_SELECT_ACTUACIONES_REALIZADAS_UPDATE_POR_OBJECT_ID_PARAM = resourceBundle.getString("SQL_SELECT_ACTUACIONES_REALIZADAS_UPDATE_POR_OBJECT_ID_PARAM");
    public static final String SQL_UPDATE_LAST_UPDATE_ACTUACIONES_REALIZADAS_UPDATE = resourceBundle.getString("SQL_UPDATE_LAST_UPDATE_ACTUACIONES_REALIZADAS_UPDATE");
    public static final String SQL_INSERT_ACTUACIONES_REALIZADAS_UPDATE = resourceBundle.getString("SQL_INSERT_ACTUACIONES_REALIZADAS_UPDATE");
    // INSERTS CARGA INICIAL
    public static final String SQL_INSERT_COD_OFICINA = resourceBundle.getString("SQL_INSERT_COD_OFICINA");
    /**
     * Each key must be present in the bundle of every engine in use, because the same constant is
     * filled from whichever bundle was selected for the running engine.
     */
    public static final String SQL_INSERT_COD_TIPO_ACTUACION = resourceBundle.getString("SQL_INSERT_COD_TIPO_ACTUACION");
    public static final String SQL_INSERT_COD_TIPO_EXPEDIENTE = resourceBundle.getString("SQL_INSERT_COD_TIPO_EXPEDIENTE");
    // INSERTS ACTUACION INICIAL
    public static final String SQL_SELECT_POOL_GENERATED_CERO = resourceBundle.getString("SQL_SELECT_POOL_GENERATED_CERO");
    // insertar condicion al final
    public static final String SQL_SELECT_POOL_GENERATED_CERO_FILTRAR_LAST_UPDATE = resourceBundle.getString("SQL_SELECT_POOL_GENERATED_CERO_FILTRAR_LAST_UPDATE");
    public static final String SQL_SELECT_COD_OFICINA_BY_OF_NUM = resourceBundle.getString("SQL_SELECT_COD_OFICINA_BY_OF_NUM");
    public static final String SQL_UPDATE_COD_OFICINA_BY_OF_NUM = resourceBundle.getString("SQL_UPDATE_COD_OFICINA_BY_OF_NUM");
    public static final String SQL_OBTENER_TIPOS_EXPEDIENTE = resourceBundle.getString("SQL_OBTENER_TIPOS_EXPEDIENTE");
    // insertar condicion al final
    public static final String SQL_SELECT_OBTENER_TIPOS_EXPEDIENTE_FILTRAR_LAST_UPDATE = resourceBundle.getString("SQL_SELECT_OBTENER_TIPOS_EXPEDIENTE_FILTRAR_LAST_UPDATE");
    public static final String SQL_SELECT_OBTENER_TIPOS_EXPEDIENTE_ORDENAR_TIPO_EXP_NUM = resourceBundle.getString("SQL_SELECT_OBTENER_TIPOS_EXPEDIENTE_ORDENAR_TIPO_EXP_NUM");
    public static final String SQL_OBTENER_COD_TIPO_EXPEDIENTE = resourceBundle.getString("SQL_OBTENER_COD_TIPO_EXPEDIENTE");
    public static final String SQL_UPDATE_COD_TIPO_EXPEDIENTE = resourceBundle.getString("SQL_UPDATE_COD_TIPO_EXPEDIENTE");
    public static final String SQL_OBTENER_TIPO_ACTUACION = resourceBundle.getString("SQL_OBTENER_TIPO_ACTUACION");
    public static final String SQL_OBTENER_MAX_ACT_NUM = resourceBundle.getString("SQL_OBTENER_MAX_ACT_NUM");
    public static final String SQL_OBTENER_COD_OFICINA = resourceBundle.getString("SQL_OBTENER_COD_OFICINA");
    public static final String SQL_OBTENER_POOL_LOG_BY_POOL_DESC = resourceBundle.getString("SQL_OBTENER_POOL_LOG_BY_POOL_DESC");
    public static final String SQL_OBTENER_COD_USER_BY_USR_NAME = resourceBundle.getString("SQL_OBTENER_COD_USER_BY_USR_NAME");
    public static final String SQL_OBTENER_COD_USER_BY_USR_LOGIN = resourceBundle.getString("SQL_OBTENER_COD_USER_BY_USR_LOGIN");
    public static final String SQL_INSERT_COD_USER = resourceBundle.getString("SQL_INSERT_COD_USER");
    public static final String SQL_INSERT_ACTUACIONES_REALIZADAS = resourceBundle.getString("SQL_INSERT_ACTUACIONES_REALIZADAS");
    public static final String SQL_OBTENER_TIPO_EXPEDIENTE_CUSTOM_COLUMNS = resourceBundle.getString("SQL_OBTENER_TIPO_EXPEDIENTE_CUSTOM_COLUMNS");
    public static final String SQL_OBTENER_AREA_OFICINA_CUSTOM_COLUMNS = resourceBundle.getString("SQL_OBTENER_AREA_OFICINA_CUSTOM_COLUMNS");
    public static final String SQL_OBTENER_OFICINA_CREADORA_CUSTOM_COLUMNS = resourceBundle.getString("SQL_OBTENER_OFICINA_CREADORA_CUSTOM_COLUMNS");
    public static final String SQL_OBTENER_ID_QUERY = resourceBundle.getString("SQL_OBTENER_ID_QUERY");
    public static final String SQL_UPDATE_WID_SRC_ID = resourceBundle.getString("SQL_UPDATE_WID_SRC_ID");
}
