/*
 * Holds the program's SQL statement texts and the column names used with them as public static
 * String fields, and has no methods. On first initialization it builds one I18N bundle whose name
 * includes the lower-cased database engine reported by ApiaParameters. It then fills each
 * statement field by looking up a key in that bundle, in the order the fields are written. Each
 * field whose name starts with SQL_COL_ is instead a string literal, so it does not use the bundle
 * and is the same for every engine. Statement fields declared without final can be reassigned at
 * runtime, and every reader sees the change.
 */
package uy.com.st.adoc.expedientes.constantes;

import com.dogma.busClass.object.ApiaParameters;
import com.st.util.i18n.I18N;

/**
 * The class has only static members and declares no constructor, so Java supplies a public
 * no-argument one. An instance carries no state, and every value is reached through the class
 * name. Reading any statement field runs the whole static initialization below it, which makes one
 * bundle lookup per statement field in a single top-to-bottom pass.
 */
public class SQL {

    /**
     * This field is set before any statement field because static initializers run in textual
     * order. If it were moved below them, each resourceBundle.getString call would run while this
     * field is still null, and initialization would fail with a NullPointerException. The base
     * name is the fixed package prefix, the engine string in lower case, and the suffix .SQL; an
     * engine reported as ABC gives uy.com.st.adoc.expedientes.constantes.abc.SQL. If getEngine or
     * the I18N constructor throws, initialization is aborted and later uses of the class fail with
     * NoClassDefFoundError.
     */
    private static I18N resourceBundle = new I18N("uy.com.st.adoc.expedientes.constantes." + ApiaParameters.Database.getEngine().toLowerCase() + ".SQL");

    /**
     * A static final String set from a literal is a compile-time constant. Other classes get the
     * text copied into their own compiled code, so editing the value here has no effect on callers
     * until they are recompiled. Reading such a field also never triggers this class's bundle
     * loading. The same holds for every SQL_COL_ field in the class.
     */
    public static final String SQL_COL_POOL_ID_AUTO = "POOL_ID_AUTO";
    /**
     * POOL_NAME and POOL_ID_FATHER sit beside POOL_ID_AUTO as separate literals. None of them is
     * derived from another, so renaming one label changes only that constant and nothing that uses
     * its neighbours.
     */
    public static final String SQL_COL_POOL_NAME = "POOL_NAME";
    public static final String SQL_COL_POOL_ID_FATHER = "POOL_ID_FATHER";
    /**
     * The value is stored in upper case exactly as written. Comparing it with String.equals
     * against a lower-case label would fail. A JDBC ResultSet lookup by column label would still
     * match, because the JDBC contract makes those lookups case-insensitive.
     */
    public static final String SQL_COL_BUS_ENT_INST_NAME_NUM = "BUS_ENT_INST_NAME_NUM";
    public static final String SQL_COL_POOL_DESC = "POOL_DESC";
    public static final String SQL_COL_ATT_VALUE_1 = "ATT_VALUE_1";
    public static final String SQL_COL_ATT_VALUE_2 = "ATT_VALUE_2";
    /**
     * From idtpo down to descr the labels are short lower-case literals with no link to the
     * bundle. Nothing here checks that the engine-specific statements return columns under these
     * names, so a mismatch only shows up when a caller reads the column.
     */
    public static final String SQL_COL_IDTPO = "idtpo";
    public static final String SQL_COL_NOM = "nom";
    public static final String SQL_COL_PREF = "pref";
    public static final String SQL_COL_IDINS = "idins";
    public static final String SQL_COL_NOMTIT = "nomtit";
    public static final String SQL_COL_NOMSUB = "nomsub";
    public static final String SQL_COL_DESCR = "descr";
    /**
     * nro_exp differs by one underscore from nroexp, which SQL_COL_NROEXP holds further down. The
     * two are unrelated constants, and each must be used with a statement that returns that exact
     * label.
     */
    public static final String SQL_COL_NRO_EXP = "nro_exp";
    public static final String SQL_COL_ASUNTO = "asunto";
    public static final String SQL_COL_USUARIO_ORIGEN = "usuario_origen";
    public static final String SQL_COL_OFICINA_ORIGEN = "oficina_origen";
    public static final String SQL_COL_USUARIO_DESTINO = "usuario_destino";
    public static final String SQL_COL_OFICINA_DESTINO = "oficina_destino";
    /**
     * fecha_pase and hora_pase are kept as two separate constants. The class never joins them, so
     * any combining of the two values is done by whatever code reads the row.
     */
    public static final String SQL_COL_FECHA_PASE = "fecha_pase";
    public static final String SQL_COL_HORA_PASE = "hora_pase";
    public static final String SQL_COL_ATT_VALUE_3 = "ATT_VALUE_3";
    public static final String SQL_COL_ATT_VALUE_DTE_1 = "ATT_VALUE_DTE_1";
    public static final String SQL_COL_ATT_VALUE_4 = "ATT_VALUE_4";
    public static final String SQL_COL_ATT_VALUE_5 = "ATT_VALUE_5";
    /**
     * pro_inst_name_num is lower case while neighbours such as ATT_VALUE_5 and TIPO_EXPEDIENTE are
     * upper case. The class does no case normalisation, so each value is exactly the characters in
     * its literal.
     */
    public static final String SQL_COL_PRO_INST_NAME_NUM = "pro_inst_name_num";
    public static final String SQL_COL_TIPO_EXPEDIENTE = "TIPO_EXPEDIENTE";
    public static final String SQL_COL_ATT_VALUE_DTE_2 = "ATT_VALUE_DTE_2";
    public static final String SQL_COL_OFICINA_ACTUAL = "OFICINA_ACTUAL";
    public static final String SQL_COL_OFICINA_CREADORA = "OFICINA_CREADORA";
    public static final String SQL_COL_CANT_DIAS_ULTIMO_PASE = "CANT_DIAS_ULTIMO_PASE";
    /**
     * estado is one lower-case label among several in this block. Like the rest it is fixed at
     * compile time, whereas the statement that produces a column of this name is chosen by the
     * engine bundle at runtime.
     */
    public static final String SQL_COL_ESTADO = "estado";
    public static final String SQL_COL_JUSGADO = "jusgado";
    public static final String SQL_COL_CONFIDENCIAL = "CONFIDENCIAL";
    public static final String SQL_COL_GRUPOS = "grupos";
    public static final String SQL_COL_ENT_INST_ATT_STR_VALUE = "ent_inst_att_str_value";
    /**
     * usr_login here, USR_LOGIN in SQL_COL_USR_LOGIN_2 and login in SQL_COL_LOGIN are three
     * distinct constants. The first two differ only in case: a JDBC label lookup treats them as
     * the same, but String.equals does not. Choose by how the value will be compared.
     */
    public static final String SQL_COL_USR_LOGIN = "usr_login";
    public static final String SQL_COL_TIPOVINC = "tipovinc";
    public static final String SQL_COL_NROEXP = "nroexp";
    public static final String SQL_COL_ESMADRE = "esmadre";
    /**
     * POOL_TYPE closes the first block of labels. Like the rest it is shared by all engines,
     * unlike the statement texts, which change with the bundle loaded at initialization.
     */
    public static final String SQL_COL_POOL_TYPE = "POOL_TYPE";

    /* FNC-SQL_MIGRAR_USUARIOS */
    public static final String SQL_COL_USR_LOGIN_2 = "USR_LOGIN";
    /**
     * This field holds the same text, USR_NAME, as SQL_COL_USR_NAME further down. They are
     * independent fields, so editing one leaves the other, and the code using it, unchanged.
     */
    public static final String SQL_COL_USR_NAME_2 = "USR_NAME";
    public static final String SQL_COL_ZFUNTIPJEF = "ZFUNTIPJEF";
    public static final String SQL_COL_ZFUNID = "ZFUNID";

    /**
     * ESTA_LICENCIA and USR_MSG follow the block comment above them, but Java gives comments no
     * meaning. The grouping is only visual, and each literal stands on its own.
     */
    public static final String SQL_COL_ESTA_LICENCIA = "ESTA_LICENCIA";
    public static final String SQL_COL_USR_MSG = "USR_MSG";

    /* Service Busqueda Archivos Actuaciones Aplicacion Historial */
    public static final String SQL_COL_FECHA_INICIO_LICENCIA = "FECHA_INICIO_LICENCIA";
    public static final String SQL_COL_FECHA_FIN_LICIENCIA = "FECHA_FIN_LICENCIA";
    /**
     * The value is lower-case valor, while SQL_COL_VALOR_1 further down holds upper-case VALOR.
     * They are two fields whose values differ only in case.
     */
    public static final String SQL_COL_VALOR = "valor";
    public static final String SQL_COL_IND = "IND";
    public static final String SQL_COL_ATT_ID = "ATT_ID";
    /**
     * ATT_ID and ATT_NAME are upper-case labels declared next to the licence date labels. Their
     * position has no effect, because each static final literal is resolved independently of its
     * neighbours.
     */
    public static final String SQL_COL_ATT_NAME = "ATT_NAME";

    /* NUEVO_EXP */
    public static final String SQL_COL_VALOR_1 = "VALOR";

    /* SQL_QRY_BUSQUEDA_USUARIOS_SISTEMA_PRODOX */
    public static final String SQL_COL_CANT = "CANT";

    /**
     * att_value_num_2 is lower case, unlike SQL_COL_ATT_VALUE_NUM_1 and the NUM_3 to NUM_8
     * constants. The case of each value is exactly what is typed in its literal.
     */
    public static final String SQL_COL_ATT_VALUE_NUM_2 = "att_value_num_2";

    /* VISTA ORDENDEL DIA */
    public static final String SQL_COL_SECUENCIAL = "secuencial";
    public static final String SQL_COL_IDENT = "ident";
    public static final String SQL_COL_ASUN = "asun";
    /**
     * The text fchcre is also held by SQL_COL_FCHRE in the tiposMarcadores block. The two fields
     * hold equal values but are declared separately, so editing only one would make them differ.
     */
    public static final String SQL_COL_FCHCRE = "fchcre";
    public static final String SQL_COL_OFIC = "ofic";

    /* SQL_QUERY_BD_CARGAR_OFICINAS */
    public static final String SQL_COL_CANT_1 = "cant";

    /* SQL_OBTENER_USUARIO_ADMINISTRADOR */
    public static final String SQL_COL_USUORI = "usuori";

    /* SQL_QUERY_FIRMA_EXP */
    public static final String SQL_COL_IDPROC = "idproc";
    public static final String SQL_COL_LOGIN = "login";
    public static final String SQL_COL_GRUPO = "grupo";
    /**
     * login, grupo and clasificacion are lower-case literals under the firma block comment.
     * Nothing in this class ties them to that statement, so the pairing exists only in how callers
     * use them.
     */
    public static final String SQL_COL_CLASIFICACION = "clasificacion";

    /* SQL_QRY_BUSQUEDA_ORGANISMOS_EXTERNOS */
    public static final String SQL_COL_IDOFI = "idofi";

    /* SQL_QRY_ARBOL_ESTUCTURA_DESTINOS_INTERNOS */
    public static final String SQL_COL_DEPENDENCIA = "dependencia";
    /**
     * dependencia, area and nombre are separate labels. The constants carry no relation to one
     * another; each is a single fixed string.
     */
    public static final String SQL_COL_AREA = "area";
    public static final String SQL_COL_NOMBRE = "nombre";


    public static final String SQL_COL_PREFIJO = "prefijo";

    /**
     * pro_name and pro_inst_name_pre are lower-case literals, like pro_inst_name_num above, and do
     * not depend on the engine bundle.
     */
    public static final String SQL_COL_PRO_NAME = "pro_name";
    public static final String SQL_COL_PRO_INST_NAME_PRE = "pro_inst_name_pre";

    /* SQL_QRY_BUSQUEDA_GETNROEXP */
    public static final String SQL_COL_ID = "nextval";

    /* SQL_QUERY_DETERMINAR_USUARIO_APIA_VERSION */
    public static final String SQL_COL_DOC_NAME = "doc_name";
    /**
     * reg_user sits with doc_name under a block comment. As with every SQL_COL_ field, the value
     * is a plain string, and nothing here checks it against the statement named in the comment.
     */
    public static final String SQL_COL_REG_USER = "reg_user";

    /* SQL_QUERY_POOL_OBTENER_USUARIOS */
    public static final String SQL_COL_DOC_DATA = "doc_data";

    /* BUS_AUDITORIA_GET_AUDIT_ROWTYPE_VALUE */
    public static final String SQL_COL_DOC_PATH = "doc_path";

    /* busquedaExpedientes */
    public static final String SQL_COL_QRY_SQL_SENTENCE = "qry_sql_sentence";
    /**
     * qry_sql_sentence2 and qry_sql_sort are separate from qry_sql_sentence. The class holds only
     * these labels and never reads or joins the values stored under them.
     */
    public static final String SQL_COL_QRY_SQL_SENTENCE2 = "qry_sql_sentence2";
    public static final String SQL_COL_QRY_SQL_SORT = "qry_sql_sort";
    public static final String SQL_COL_CODE = "code";
    /**
     * code and value are generic lower-case labels. Several statements could return columns with
     * these names, so the constant alone does not say which query a caller is reading.
     */
    public static final String SQL_COL_VALUE = "value";

    /* Agregaciones */
    public static final String SQL_COL_ARCHIVO = "ARCHIVO";
    /**
     * ATT_VALUE_NUM_1 and ATT_VALUE_7 are declared apart from the other ATT_VALUE_ labels.
     * Placement has no effect, because each literal is its own constant.
     */
    public static final String SQL_COL_ATT_VALUE_NUM_1 = "ATT_VALUE_NUM_1";
    public static final String SQL_COL_ATT_VALUE_7 = "ATT_VALUE_7";
    public static final String SQL_COL_FOLIO = "folio";

    /* ObtenerIdAutoEntidadVinculo */
    public static final String SQL_COL_IDAUTO = "idauto";

    /* GetIndicesExpedientes */
    public static final String SQL_COL_EXPHIJO = "exphijo";
    /**
     * exphijo and idvin are lower-case literals. Like every column constant here, they can be read
     * without triggering the bundle lookups, because the compiler inlines them.
     */
    public static final String SQL_COL_IDVIN = "idvin";

    /* SQL_QUERY_BD_ID_FIRMA */
    public static final String SQL_COL_ID_1 = "nextval";
    /**
     * The value is mixed-case Id, unlike the upper-case CLAVE_PUBLICA and FIRMA that follow. The
     * literal keeps its capitals, which matters for any String comparison but not for a JDBC label
     * lookup.
     */
    public static final String SQL_COL_ID_FIRMA = "Id";
    public static final String SQL_COL_CLAVE_PUBLICA = "CLAVE_PUBLICA";
    /**
     * FIRMA and CLAVE_PUBLICA are column labels only. The class stores no signature or key
     * material, just these names.
     */
    public static final String SQL_COL_FIRMA = "FIRMA";

    /* SQL_OBTENER_FIRMA_ARCHIVO_POR_USUARIO_Y_NOMBRE_ARCHIVO */
    public static final String SQL_COL_NRO_DOC = "NRO_DOC";
    public static final String SQL_COL_NOMB_ARCHIVO = "NOMB_ARCHIVO";
    /**
     * NOMB_ARCHIVO and ID_ARCHVIO are used exactly as written. A statement must return columns
     * under these exact labels for a lookup by these constants to find them.
     */
    public static final String SQL_COL_ID_ARCHVIO = "ID_ARCHVIO";

    /* SQL_OBTENER_IDS_FIRMA_ACTUACION_POR_USUARIO */
    public static final String SQL_COL_USUARIO = "USUARIO";

    /* obtenerFirmas Activacion */
    public static final String SQL_COL_FECHA = "FECHA";
    /**
     * The value is upper-case JEFATURA, while SQL_COL_JEFATURA_1 further down holds lower-case
     * jefatura. They are two fields with values that differ only in case.
     */
    public static final String SQL_COL_JEFATURA = "JEFATURA";

    /* validacionJefatura */
    public static final String SQL_COL_PKCS7 = "pkcs7";

    /**
     * env_name has no block comment of its own and sits between two commented groups. It is an
     * independent literal like its neighbours.
     */
    public static final String SQL_COL_ENV_NAME = "env_name";

    /* version_caratula */
    public static final String SQL_COL_VERSION_CARATULA = "version_caratula";

    /* tiposMarcadores */
    public static final String SQL_COL_IDMAR = "idmar";
    public static final String SQL_COL_PROP = "prop";
    /**
     * This field holds the same text as SQL_COL_FCHCRE. It is a separate field, so the two can
     * differ if only one is edited.
     */
    public static final String SQL_COL_FCHRE = "fchcre";
    public static final String SQL_COL_IDPRO = "idpro";
    public static final String SQL_COL_IDPROVER = "idprover";
    public static final String SQL_COL_IDPROINST = "idproinst";
    public static final String SQL_COL_PRENOMPROINST = "prenomproinst";
    public static final String SQL_COL_NOMPROINST = "nomproinst";
    /**
     * The value is Asunto with a capital A, while SQL_COL_ASUNTO holds asunto. A JDBC label lookup
     * treats them as the same; String.equals does not.
     */
    public static final String SQL_COL_ASUNTO_1 = "Asunto";
    /**
     * IdDgi, OficioJuzgado, OficioNumero and OficioFecha keep their mixed capitals exactly. Any
     * map keyed by these strings would be case-sensitive, even though JDBC label lookups are not.
     */
    public static final String SQL_COL_IDDGI = "IdDgi";
    public static final String SQL_COL_OFICIOJUZGADO = "OficioJuzgado";
    public static final String SQL_COL_OFICIONUMERO = "OficioNumero";
    public static final String SQL_COL_OFICIOFECHA = "OficioFecha";

    /* getUsuarioBack */
    public static final String SQL_COL_NOT_MESSAGE = "not_message";
    public static final String SQL_COL_MAIL = "mail";

    /* getEntidad */
    public static final String SQL_COL_GRADO = "grado";
    public static final String SQL_COL_JEFATURA_1 = "jefatura";
    /**
     * CI is a two-letter upper-case label. Its value is exactly these two characters and carries
     * no other meaning inside this class.
     */
    public static final String SQL_COL_CI = "CI";

    /* ObtenerNroExpPorTipoExpediente */
    public static final String SQL_COL_ID_CHILD = "ID_CHILD";
    /**
     * ID_CHILD, ID_FATHER and the NAME_ and DESC_ pairs come in child and father versions as
     * separate literals. The class defines no mapping from a child label to its father label.
     */
    public static final String SQL_COL_ID_FATHER = "ID_FATHER";
    public static final String SQL_COL_NAME_FATHER = "NAME_FATHER";
    public static final String SQL_COL_DESC_FATHER = "DESC_FATHER";
    /**
     * USR_NAME again, the same value as SQL_COL_USR_NAME_2. Either field gives the identical
     * string.
     */
    public static final String SQL_COL_USR_NAME = "USR_NAME";
    public static final String SQL_COL_JERARQUIA = "JERARQUIA";
    public static final String SQL_COL_NAME_CHILD = "NAME_CHILD";
    public static final String SQL_COL_DESC_CHILD = "DESC_CHILD";

    /* ObtenerFechaModificacionHijo */
    public static final String SQL_COL_BUS_ENT_ID = "BUS_ENT_ID";
    /**
     * BUS_ENT_INST_ID_AUTO and BUS_ENT_INST_NAME_PRE add to SQL_COL_BUS_ENT_INST_NAME_NUM from the
     * first block. Each is its own literal and can be used without the others.
     */
    public static final String SQL_COL_BUS_ENT_INST_ID_AUTO = "BUS_ENT_INST_ID_AUTO";
    public static final String SQL_COL_BUS_ENT_INST_NAME_PRE = "BUS_ENT_INST_NAME_PRE";

    /* columna Juzgado */
    public static final String SQL_COL_ATT_VALUE_6 = "ATT_VALUE_6";

    // Nuevas columnas de atributos.
    public static final String SQL_COL_ATT_VALUE_8 = "ATT_VALUE_8";
    /**
     * ATT_VALUE_8 to ATT_VALUE_10 extend the string attribute labels. Each slot is a separate
     * constant, so a further slot needs its own field here.
     */
    public static final String SQL_COL_ATT_VALUE_9 = "ATT_VALUE_9";
    public static final String SQL_COL_ATT_VALUE_10 = "ATT_VALUE_10";

    // Nuevas columnas numericas y de fecha.
    public static final String SQL_COL_ATT_VALUE_NUM_3 = "ATT_VALUE_NUM_3";
    /**
     * NUM_3 to NUM_8 and DTE_3 to DTE_6 continue NUM_1, NUM_2, DTE_1 and DTE_2, which are declared
     * earlier. Together they give one upper-case label per numbered slot.
     */
    public static final String SQL_COL_ATT_VALUE_NUM_4 = "ATT_VALUE_NUM_4";
    public static final String SQL_COL_ATT_VALUE_NUM_5 = "ATT_VALUE_NUM_5";
    public static final String SQL_COL_ATT_VALUE_NUM_6 = "ATT_VALUE_NUM_6";
    public static final String SQL_COL_ATT_VALUE_NUM_7 = "ATT_VALUE_NUM_7";
    public static final String SQL_COL_ATT_VALUE_NUM_8 = "ATT_VALUE_NUM_8";
    public static final String SQL_COL_ATT_VALUE_DTE_3 = "ATT_VALUE_DTE_3";
    public static final String SQL_COL_ATT_VALUE_DTE_4 = "ATT_VALUE_DTE_4";
    public static final String SQL_COL_ATT_VALUE_DTE_5 = "ATT_VALUE_DTE_5";
    public static final String SQL_COL_ATT_VALUE_DTE_6 = "ATT_VALUE_DTE_6";

    /**
     * The value ofPadre is camel case, unlike the other labels here. The literal keeps that exact
     * spelling.
     */
    public static final String SQL_COL_OFPADRE = "ofPadre";

    /**
     * The field names shorten CALENDAR to CAL while the values spell it out. Match against the
     * values, CALENDAR_NAME and CALENDAR_DESC, not against the field names.
     */
    public static final String SQL_COL_CAL_NAME = "CALENDAR_NAME";
    public static final String SQL_COL_CAL_DESC = "CALENDAR_DESC";

    /**
     * adoc_CLS_EXP_OBTENER_INSTANCIAS_ENTIDAD
     */
    public static String com_st_apia_expedientes_conf_sql_cargar_instancias_de_entidad = resourceBundle.getString("com_st_apia_expedientes_conf_sql_cargar_instancias_de_entidad");
    /**
     * This field is not final, unlike most statement fields further down. It starts with the text
     * the bundle returns for its key, but any code may assign a new value, and later readers see
     * that assignment because there is one static copy per loaded class. The same applies to each
     * com_st_apia_expedientes_ field that lacks final.
     */
    public static String com_st_apia_expedientes_conf_sql_cargar_instancias_de_entidad_restriccion = resourceBundle.getString("com_st_apia_expedientes_conf_sql_cargar_instancias_de_entidad_restriccion");

    /**
     * In most fields the bundle key equals the field name, so the field name is the string to
     * search for in the per-engine bundles. Two fields near the end read keys without the leading
     * SQL_: SQL_OBTENER_DATOS_EXPEDIENTES_PROCESADOS_CON_ERROR and
     * SQL_OBTENER_EXPEDIENTES_ACTUALIZAR_POR_ESTADO.
     */
    public static String com_st_apia_expedientes_conf_sql_cargar_tipo_expedientes = resourceBundle.getString("com_st_apia_expedientes_conf_sql_cargar_tipo_expedientes");
    /**
     * This text is loaded in the same initialization pass as the other statement fields, so it
     * reflects the bundle as it stood when the class was first used. Editing the bundle afterwards
     * does not change it; only an assignment in code can, which is possible because the field is
     * not final.
     */
    public static String com_st_apia_expedientes_conf_sql_filtrar_instancias_de_entidad = resourceBundle.getString("com_st_apia_expedientes_conf_sql_filtrar_instancias_de_entidad");

    public static String com_st_apia_expedientes_conf_sql_obtener_desc_tipo_expediente = resourceBundle.getString("com_st_apia_expedientes_conf_sql_obtener_desc_tipo_expediente");

    /**
     * The engine used in the bundle name is read once at initialization. If ApiaParameters later
     * reports a different engine, this text and all the others stay as first loaded.
     */
    public static String com_st_apia_expedientes_conf_sql_cargar_tipo_actuacion = resourceBundle.getString("com_st_apia_expedientes_conf_sql_cargar_tipo_actuacion");

    /**
     * cargar_tipo_act and cargar_tipo_actuacion are different keys feeding different fields.
     * Despite the shared prefix they can hold different text, and the class does not relate them.
     */
    public static String com_st_apia_expedientes_conf_sql_cargar_tipo_act = resourceBundle.getString("com_st_apia_expedientes_conf_sql_cargar_tipo_act");
    public static String com_st_apia_expedientes_conf_sql_cargar_inst_entidad = resourceBundle.getString("com_st_apia_expedientes_conf_sql_cargar_inst_entidad");

    /**
     * The lookups in this group run in declaration order. If any getString call throws,
     * initialization stops at that field, the fields below it are never set, and further uses of
     * the class fail.
     */
    public static String com_st_apia_expedientes_conf_sql_obtener_superior_jerarquico_oficina_actual = resourceBundle.getString("com_st_apia_expedientes_conf_sql_obtener_superior_jerarquico_oficina_actual");
    public static String com_st_apia_expedientes_conf_sql_arbol_estructura_jerarquica_interna = resourceBundle.getString("com_st_apia_expedientes_conf_sql_arbol_estructura_jerarquica_interna");
    public static String com_st_apia_expedientes_conf_sql_arbol_instituciones_financieras = resourceBundle.getString("com_st_apia_expedientes_conf_sql_arbol_instituciones_financieras");
    public static String com_st_apia_expedientes_conf_sql_arbol_organismos_externos = resourceBundle.getString("com_st_apia_expedientes_conf_sql_arbol_organismos_externos");
    /**
     * grupo_trabajo, grupo_trabajo_global and grupo_trabajo_area are three texts read from three
     * keys. Which one runs is decided outside this class.
     */
    public static String com_st_apia_expedientes_conf_sql_arbol_grupo_trabajo = resourceBundle.getString("com_st_apia_expedientes_conf_sql_arbol_grupo_trabajo");
    public static String com_st_apia_expedientes_conf_sql_arbol_grupo_trabajo_global = resourceBundle.getString("com_st_apia_expedientes_conf_sql_arbol_grupo_trabajo_global");
    public static String com_st_apia_expedientes_conf_sql_arbol_grupo_trabajo_area = resourceBundle.getString("com_st_apia_expedientes_conf_sql_arbol_grupo_trabajo_area");
    public static String com_st_apia_expedientes_conf_sql_todos_grupo_trabajo = resourceBundle.getString("com_st_apia_expedientes_conf_sql_todos_grupo_trabajo");
    public static String com_st_apia_expedientes_conf_sql_arbol_instituciones = resourceBundle.getString("com_st_apia_expedientes_conf_sql_arbol_instituciones");
    /**
     * get_father_by_pool_name and get_father_by_pool_id are loaded side by side, as are
     * get_pool_name and get_pool_id below. The class only stores the texts; any conversion between
     * a name and an id happens where they are run.
     */
    public static String com_st_apia_expedientes_conf_sql_get_father_by_pool_name = resourceBundle.getString("com_st_apia_expedientes_conf_sql_get_father_by_pool_name");
    public static String com_st_apia_expedientes_conf_sql_get_father_by_pool_id = resourceBundle.getString("com_st_apia_expedientes_conf_sql_get_father_by_pool_id");
    public static String com_st_apia_expedientes_conf_sql_get_pool_name = resourceBundle.getString("com_st_apia_expedientes_conf_sql_get_pool_name");
    public static String com_st_apia_expedientes_conf_sql_get_pool_id = resourceBundle.getString("com_st_apia_expedientes_conf_sql_get_pool_id");
    /**
     * dependencias, dependencia_by_gt and oficina_by_usr are stored one per key. The class never
     * runs them, so the connection used and any bound values belong to the caller.
     */
    public static String com_st_apia_expedientes_conf_sql_dependencias = resourceBundle.getString("com_st_apia_expedientes_conf_sql_dependencias");
    public static String com_st_apia_expedientes_conf_sql_dependencia_by_gt = resourceBundle.getString("com_st_apia_expedientes_conf_sql_dependencia_by_gt");
    public static String com_st_apia_expedientes_conf_sql_oficina_by_usr = resourceBundle.getString("com_st_apia_expedientes_conf_sql_oficina_by_usr");
    /**
     * get_instance_ent_nodos and get_instance_ent_uos are two separate texts from two keys.
     * Neither is chosen over the other here.
     */
    public static String com_st_apia_expedientes_conf_sql_get_instance_ent_nodos = resourceBundle.getString("com_st_apia_expedientes_conf_sql_get_instance_ent_nodos");
    public static String com_st_apia_expedientes_conf_sql_get_instance_ent_uos = resourceBundle.getString("com_st_apia_expedientes_conf_sql_get_instance_ent_uos");

    /**
     * This field is not final either. A reassignment is visible to all later reads, because
     * callers use the field directly with no accessor in between.
     */
    public static String com_st_apia_expedientes_conf_sql_get_actuaciones_numeradas = resourceBundle.getString("com_st_apia_expedientes_conf_sql_get_actuaciones_numeradas");
    public static String com_st_apia_expedientes_conf_sql_usuario_licencia = resourceBundle.getString("com_st_apia_expedientes_conf_sql_usuario_licencia");
    public static String com_st_apia_expedientes_conf_sql_usuario_no_activo = resourceBundle.getString("com_st_apia_expedientes_conf_sql_usuario_no_activo");
    /**
     * The name is upper case, but the field is declared like the com_st_apia_expedientes_ fields,
     * as public static without final, so its text can also be replaced at runtime.
     */
    public static String SQL_BUSQUEDA_ULTIMA_ACTUACION_NUMERADA = resourceBundle.getString("SQL_BUSQUEDA_ULTIMA_ACTUACION_NUMERADA");

    /**
     * AGENDAR_LICENCIAS
     */
    public static String com_st_apia_expedientes_conf_sql_desactivar_licencia1 = resourceBundle.getString("com_st_apia_expedientes_conf_sql_desactivar_licencia1");
    /**
     * desactivar_licencia1 and desactivar_licencia2 are separate texts. The class sets no order
     * between them, so the caller decides the order in which they run.
     */
    public static String com_st_apia_expedientes_conf_sql_desactivar_licencia2 = resourceBundle.getString("com_st_apia_expedientes_conf_sql_desactivar_licencia2");

    /**
     * The titular group from here through get_nombre_by_id is not final and is loaded in the same
     * pass. Other threads never see a partly filled class, because the JVM makes them wait until
     * initialization finishes.
     */
    public static String com_st_apia_expedientes_conf_sql_get_titulares = resourceBundle.getString("com_st_apia_expedientes_conf_sql_get_titulares");
    public static String com_st_apia_expedientes_conf_sql_get_titulares_denuncias = resourceBundle.getString("com_st_apia_expedientes_conf_sql_get_titulares_denuncias");
    public static String com_st_apia_expedientes_conf_sql_get_entidad_titular = resourceBundle.getString("com_st_apia_expedientes_conf_sql_get_entidad_titular");
    /**
     * get_sub_titulares_by_prefix and the vista and funcionario forms below are three texts from
     * three keys. None is derived from another.
     */
    public static String com_st_apia_expedientes_conf_sql_get_sub_titulares_by_prefix = resourceBundle.getString("com_st_apia_expedientes_conf_sql_get_sub_titulares_by_prefix");
    public static String com_st_apia_expedientes_conf_sql_get_sub_titulares_vista = resourceBundle.getString("com_st_apia_expedientes_conf_sql_get_sub_titulares_vista");
    public static String com_st_apia_expedientes_conf_sql_get_sub_titulares_funcionario = resourceBundle.getString("com_st_apia_expedientes_conf_sql_get_sub_titulares_funcionario");
    public static String com_st_apia_expedientes_conf_sql_get_desc_titular = resourceBundle.getString("com_st_apia_expedientes_conf_sql_get_desc_titular");
    public static String com_st_apia_expedientes_conf_sql_get_desc_sub_titular = resourceBundle.getString("com_st_apia_expedientes_conf_sql_get_desc_sub_titular");
    public static String com_st_apia_expedientes_conf_sql_get_nombre_by_id = resourceBundle.getString("com_st_apia_expedientes_conf_sql_get_nombre_by_id");
    /**
     * No statement field here references any SQL_COL_ constant. The labels a statement returns are
     * therefore fixed only by the bundle text, not by this class.
     */
    public static String com_st_apia_expedientes_conf_sql_calendarios = resourceBundle.getString("com_st_apia_expedientes_conf_sql_calendarios");
    /**
     * cargar_todos_tipo_expedientes is a separate key from cargar_tipo_expedientes. Each field
     * holds its own text.
     */
    public static String com_st_apia_expedientes_conf_sql_cargar_todos_tipo_expedientes = resourceBundle.getString("com_st_apia_expedientes_conf_sql_cargar_todos_tipo_expedientes");

    // FIRMAS

    public static final String SQL_INSERT_FIRMA = resourceBundle.getString("SQL_INSERT_FIRMA");
    /**
     * From here on most statement fields are final. Each is assigned once during initialization
     * and cannot be replaced, so callers always see the bundle value read at that moment.
     */
    public static final String SQL_INSERT_FIRMA_FROM_FIEE = resourceBundle.getString("SQL_INSERT_FIRMA_FROM_FIEE");
    public static final String SQL_ACTUALIZAR_FIRMA = resourceBundle.getString("SQL_ACTUALIZAR_FIRMA");
    /**
     * SQL_INSERT_ORGANIGRAMA sits with the signature inserts but is read from its own key like any
     * other field. The FIRMAS heading groups it only visually.
     */
    public static final String SQL_INSERT_ORGANIGRAMA = resourceBundle.getString("SQL_INSERT_ORGANIGRAMA");

    /**
     * Three insert statements, one per log, each under its own key. The class runs none of them;
     * it only holds their text.
     */
    public static final String SQL_INSERT_LOG_RRHH = resourceBundle.getString("SQL_INSERT_LOG_RRHH");
    public static final String SQL_INSERT_LOG_FIRMA = resourceBundle.getString("SQL_INSERT_LOG_FIRMA");
    public static final String SQL_INSERT_LOG_AUDITORIA_ARCHIVOS = resourceBundle.getString("SQL_INSERT_LOG_AUDITORIA_ARCHIVOS");

    public static final String SQL_QUERY_FIRMA = resourceBundle.getString("SQL_QUERY_FIRMA");
    /**
     * SQL_OBTENER_ID_FIRMA and SQL_QUERY_FIRMA are independent lookups. Each final field keeps the
     * text read at initialization for as long as the class is loaded.
     */
    public static final String SQL_OBTENER_ID_FIRMA = resourceBundle.getString("SQL_OBTENER_ID_FIRMA");
    public static final String SQL_OBTENER_FIRMA_ARCHIVO_POR_USUARIO_Y_NOMBRE_ARCHIVO = resourceBundle.getString("SQL_OBTENER_FIRMA_ARCHIVO_POR_USUARIO_Y_NOMBRE_ARCHIVO");
    /**
     * The _PM variant is a second key with its own text. The class has no fallback from one to the
     * other; each field gets only what its own key returns.
     */
    public static final String SQL_OBTENER_FIRMA_ARCHIVO_POR_USUARIO_Y_NOMBRE_ARCHIVO_PM = resourceBundle.getString("SQL_OBTENER_FIRMA_ARCHIVO_POR_USUARIO_Y_NOMBRE_ARCHIVO_PM");
    public static final String SQL_OBTENER_IDS_FIRMA_ACTUACION_POR_USUARIO = resourceBundle.getString("SQL_OBTENER_IDS_FIRMA_ACTUACION_POR_USUARIO");
    /**
     * POR_USUARIO and POR_ARCHIVO are two separate key lookups. The caller chooses between them.
     */
    public static final String SQL_OBTENER_IDS_FIRMA_ACTUACION_POR_ARCHIVO = resourceBundle.getString("SQL_OBTENER_IDS_FIRMA_ACTUACION_POR_ARCHIVO");
    public static final String SQL_BORRAR_FIRMA_BY_ARCHIVO_EXP_LOGIN = resourceBundle.getString("SQL_BORRAR_FIRMA_BY_ARCHIVO_EXP_LOGIN");
    /**
     * SQL_BORRADO_LOGIC0_FIRMA_BY_ARCHIVO_EXP reads a key spelled exactly like the field name. A
     * bundle entry under any other spelling would not reach this field.
     */
    public static final String SQL_BORRADO_LOGIC0_FIRMA_BY_ARCHIVO_EXP = resourceBundle.getString("SQL_BORRADO_LOGIC0_FIRMA_BY_ARCHIVO_EXP");
    public static final String SQL_GET_ID_FIRMA_MENOR_DE_ACTUACION = resourceBundle.getString("SQL_GET_ID_FIRMA_MENOR_DE_ACTUACION");
    /**
     * Each signature query comes in a CON_TOPE form and a plain form, held in separate fields. The
     * class picks neither, so the caller chooses which text to run.
     */
    public static final String SQL_OBTENER_FIRMAS_ACT_CAR_ANTERIORES_A_ACTUACION_CON_TOPE = resourceBundle.getString("SQL_OBTENER_FIRMAS_ACT_CAR_ANTERIORES_A_ACTUACION_CON_TOPE");
    public static final String SQL_OBTENER_FIRMAS_ACT_CAR_ANTERIORES_A_ACTUACION = resourceBundle.getString("SQL_OBTENER_FIRMAS_ACT_CAR_ANTERIORES_A_ACTUACION");
    public static final String SQL_OBTENER_FIRMAS_ACT_ANTERIORES_A_ACTUACION_CON_TOPE = resourceBundle.getString("SQL_OBTENER_FIRMAS_ACT_ANTERIORES_A_ACTUACION_CON_TOPE");
    public static final String SQL_OBTENER_FIRMAS_ACT_ANTERIORES_A_ACTUACION = resourceBundle.getString("SQL_OBTENER_FIRMAS_ACT_ANTERIORES_A_ACTUACION");
    public static final String SQL_OBTENER_FIRMAS_CAR_ANTERIORES_A_ACTUACION_CON_TOPE = resourceBundle.getString("SQL_OBTENER_FIRMAS_CAR_ANTERIORES_A_ACTUACION_CON_TOPE");
    public static final String SQL_OBTENER_FIRMAS_CAR_ANTERIORES_A_ACTUACION = resourceBundle.getString("SQL_OBTENER_FIRMAS_CAR_ANTERIORES_A_ACTUACION");
    /**
     * The FF forms repeat the CON_TOPE and plain pattern for further combinations. That is eight
     * fields in all, each with its own bundle entry that every engine's bundle must supply.
     */
    public static final String SQL_OBTENER_FIRMAS_ACT_FF_ANTERIORES_A_ACTUACION_CON_TOPE = resourceBundle.getString("SQL_OBTENER_FIRMAS_ACT_FF_ANTERIORES_A_ACTUACION_CON_TOPE");
    public static final String SQL_OBTENER_FIRMAS_ACT_FF_ANTERIORES_A_ACTUACION = resourceBundle.getString("SQL_OBTENER_FIRMAS_ACT_FF_ANTERIORES_A_ACTUACION");
    public static final String SQL_OBTENER_FIRMAS_ACT_CAR_FF_ANTERIORES_A_ACTUACION_CON_TOPE = resourceBundle.getString("SQL_OBTENER_FIRMAS_ACT_CAR_FF_ANTERIORES_A_ACTUACION_CON_TOPE");
    public static final String SQL_OBTENER_FIRMAS_ACT_CAR_FF_ANTERIORES_A_ACTUACION = resourceBundle.getString("SQL_OBTENER_FIRMAS_ACT_CAR_FF_ANTERIORES_A_ACTUACION");
    public static final String SQL_ELIMINAR_FIRMAS_ACTUACION = resourceBundle.getString("SQL_ELIMINAR_FIRMAS_ACTUACION");

    // Consultas :
    public static final String SQL_OBTENER_FIRMA_CARATULA_POR_DOC_Y_NOMBRE_ARCHIVO = resourceBundle.getString("SQL_OBTENER_FIRMA_CARATULA_POR_DOC_Y_NOMBRE_ARCHIVO");
    /**
     * This field is declared under a Consultas heading but initialized the same way as the
     * signature statements. The heading groups nothing in code.
     */
    public static final String SQL_OBTENER_NUEVAS_NOTIFICACIONES = resourceBundle.getString("SQL_OBTENER_NUEVAS_NOTIFICACIONES");

    /**
     * The non-final com_st_apia_expedientes_ style returns here after a run of final fields. Check
     * each declaration for final before assuming a statement text cannot change at runtime.
     */
    public static String com_st_apia_expedientes_conf_sql_query_oficina_origen = resourceBundle.getString("com_st_apia_expedientes_conf_sql_query_oficina_origen");
    public static String com_st_apia_expedientes_conf_sql_usuarios_de_unidad_2 = resourceBundle.getString("com_st_apia_expedientes_conf_sql_usuarios_de_unidad_2");
    /**
     * Its key lacks the conf_sql segment the neighbouring keys carry. Because the key equals the
     * field name, the bundle entry must be spelled the same way.
     */
    public static String com_st_apia_expedientes_dependencias_by_nodo = resourceBundle.getString("com_st_apia_expedientes_dependencias_by_nodo");

    /**
     * dependencia_by_nodo_remito and dependencia_by_nodo, declared next, are separate keys.
     * Neither falls back to the other.
     */
    public static String com_st_apia_expedientes_conf_sql_dependencia_by_nodo_remito = resourceBundle.getString("com_st_apia_expedientes_conf_sql_dependencia_by_nodo_remito");

    public static String com_st_apia_expedientes_conf_sql_dependencia_by_nodo = resourceBundle.getString("com_st_apia_expedientes_conf_sql_dependencia_by_nodo");
    public static String com_st_apia_expedientes_conf_sql_get_nro_process_by_nro_exp = resourceBundle.getString("com_st_apia_expedientes_conf_sql_get_nro_process_by_nro_exp");
    /**
     * get_pases_con_mas_un_dia holds its text as loaded. The class stores no threshold for this
     * query.
     */
    public static String com_st_apia_expedientes_conf_sql_get_pases_con_mas_un_dia = resourceBundle.getString("com_st_apia_expedientes_conf_sql_get_pases_con_mas_un_dia");

    public static String com_st_apia_expedientes_conf_sql_get_value_entity = resourceBundle.getString("com_st_apia_expedientes_conf_sql_get_value_entity");

    /**
     * query_entidad_expedientes is the last non-final field in this stretch. The next two keep the
     * same naming but are final.
     */
    public static String com_st_apia_expedientes_conf_sql_query_entidad_expedientes = resourceBundle.getString("com_st_apia_expedientes_conf_sql_query_entidad_expedientes");

    /**
     * This field is final, unlike the com_st_apia_expedientes_ fields just above it, so its text
     * cannot be reassigned after initialization despite the shared naming.
     */
    public static final String com_st_apia_expedientes_conf_sql_pertenece_grupo_a_estructura_jerarquica = resourceBundle.getString("com_st_apia_expedientes_conf_sql_pertenece_grupo_a_estructura_jerarquica");

    public static final String com_st_apia_expedientes_conf_sql_arbol_destino_grupo_trabajo = resourceBundle.getString("com_st_apia_expedientes_conf_sql_arbol_destino_grupo_trabajo");

    public static final String SQL_BUSCAR_ASUNTO = resourceBundle.getString("SQL_BUSCAR_ASUNTO");

    /**
     * SQL_OBTENER_PROCESOS_HIJOS is one of several parent and child lookups. Each is its own
     * field, and the class does not link them.
     */
    public static final String SQL_OBTENER_PROCESOS_HIJOS = resourceBundle.getString("SQL_OBTENER_PROCESOS_HIJOS");

    /**
     * The folio query has a plain form and a HISTORIAL form, read from two keys. Both are loaded
     * whether or not either is used.
     */
    public static final String SQL_OBTENER_ULTIMO_FOLIO = resourceBundle.getString("SQL_OBTENER_ULTIMO_FOLIO");
    public static final String SQL_OBTENER_ULTIMO_FOLIO_HISTORIAL = resourceBundle.getString("SQL_OBTENER_ULTIMO_FOLIO_HISTORIAL");

    /**
     * Each SQL_OBTENER_ field from here through SQL_OBTENER_GRUPOS_APIA holds one statement text.
     * They are exposed as fields, not methods, so callers receive the raw text and do any
     * parameter binding themselves.
     */
    public static final String SQL_OBTENER_ID_AUTO_EXPEDIENTE = resourceBundle.getString("SQL_OBTENER_ID_AUTO_EXPEDIENTE");
    public static final String SQL_OBTENER_NOMBRE_PROCESO = resourceBundle.getString("SQL_OBTENER_NOMBRE_PROCESO");
    public static final String SQL_OBTENER_NOMBRE_PROCESO_EXPEDIENTES = resourceBundle.getString("SQL_OBTENER_NOMBRE_PROCESO_EXPEDIENTES");
    public static final String SQL_OBTENER_NRO_EXP = resourceBundle.getString("SQL_OBTENER_NRO_EXP");
    /**
     * NRO_PROCESO_HIJO, NRO_EXP_HIJO and ENTIDAD_HIJO are three separate child lookups. The class
     * does not run them in sequence; any chaining happens where they are used.
     */
    public static final String SQL_OBTENER_NRO_PROCESO_HIJO = resourceBundle.getString("SQL_OBTENER_NRO_PROCESO_HIJO");
    public static final String SQL_OBTENER_NRO_EXP_HIJO = resourceBundle.getString("SQL_OBTENER_NRO_EXP_HIJO");
    public static final String SQL_OBTENER_ENTIDAD_HIJO = resourceBundle.getString("SQL_OBTENER_ENTIDAD_HIJO");
    public static final String SQL_EXISTE_USUARIO = resourceBundle.getString("SQL_EXISTE_USUARIO");
    public static final String SQL_OBTENER_NODOS = resourceBundle.getString("SQL_OBTENER_NODOS");
    public static final String SQL_OBTENER_GRUPOS_APIA = resourceBundle.getString("SQL_OBTENER_GRUPOS_APIA");

    /**
     * SQL_CONTROL_GRUPOS_EXPEDIENTES and SQL_CONTROL_USUARIO_EXPEDIENTES, two fields below, are
     * independent texts from independent keys.
     */
    public static final String SQL_CONTROL_GRUPOS_EXPEDIENTES = resourceBundle.getString("SQL_CONTROL_GRUPOS_EXPEDIENTES");

    public static final String SQL_CONTROL_USUARIO_EXPEDIENTES = resourceBundle.getString("SQL_CONTROL_USUARIO_EXPEDIENTES");

    public static final String SQL_OBTENER_GRP_ID_AUTO = resourceBundle.getString("SQL_OBTENER_GRP_ID_AUTO");
    public static final String SQL_OBTENER_USUARIOS_APIA = resourceBundle.getString("SQL_OBTENER_USUARIOS_APIA");
    /**
     * SQL_EXISTE_GRUPO and SQL_EXISTE_PERFIL are separate existence checks. What each returns is
     * defined entirely by its bundle text.
     */
    public static final String SQL_EXISTE_GRUPO = resourceBundle.getString("SQL_EXISTE_GRUPO");
    public static final String SQL_EXISTE_PERFIL = resourceBundle.getString("SQL_EXISTE_PERFIL");
    /**
     * SQL_BORRAR_ORGANIGRAMA matches SQL_INSERT_ORGANIGRAMA only by name. The class sets no order
     * between deleting and inserting.
     */
    public static final String SQL_BORRAR_ORGANIGRAMA = resourceBundle.getString("SQL_BORRAR_ORGANIGRAMA");
    public static final String SQL_OBTENER_GRUPO_DEL_USUARIO = resourceBundle.getString("SQL_OBTENER_GRUPO_DEL_USUARIO");
    public static final String SQL_PONER_CARGO_USUARIO = resourceBundle.getString("SQL_PONER_CARGO_USUARIO");
    public static final String SQL_USUARIO_PERTENECE_A_GRUPO = resourceBundle.getString("SQL_USUARIO_PERTENECE_A_GRUPO");
    public static final String SQL_OBTENER_ID_ENTIDADES = resourceBundle.getString("SQL_OBTENER_ID_ENTIDADES");
    public static final String SQL_OBTENER_NOMBRES_GRUPOS_AD_HOC = resourceBundle.getString("SQL_OBTENER_NOMBRES_GRUPOS_AD_HOC");
    /**
     * SQL_BORRAR_GRUPO_LOGICAMENTE is loaded like the other statements. Whether it updates or
     * deletes rows is set by its bundle text, not by this class.
     */
    public static final String SQL_BORRAR_GRUPO_LOGICAMENTE = resourceBundle.getString("SQL_BORRAR_GRUPO_LOGICAMENTE");

    /**
     * The marca queries, from existence checks to use counts, are each separate fields. None is
     * built from another.
     */
    public static final String SQL_EXISTE_MARCA = resourceBundle.getString("SQL_EXISTE_MARCA");
    public static final String SQL_OBTENER_MARCAS_USUARIO = resourceBundle.getString("SQL_OBTENER_MARCAS_USUARIO");
    public static final String SQL_EXISTE_EXPEDIENTE_MARCA = resourceBundle.getString("SQL_EXISTE_EXPEDIENTE_MARCA");
    public static final String SQL_OBTENER_EXPEDIENTES_MARCADOS_USUARIO = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_MARCADOS_USUARIO");
    public static final String SQL_MARCA_UTILIZADA = resourceBundle.getString("SQL_MARCA_UTILIZADA");
    public static final String SQL_ESTA_AUSENTE = resourceBundle.getString("SQL_ESTA_AUSENTE");
    /**
     * There are six related texts: TOMADOS, TOMADOS_DECLARAR_AUSENCIA and LIBRES, each with and
     * without the POR_NRO_EXP form. Each has its own key, so a new variant needs another field and
     * another entry in every engine bundle that is used.
     */
    public static final String SQL_OBTENER_EXPEDIENTES_TOMADOS = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_TOMADOS");
    public static final String SQL_OBTENER_EXPEDIENTES_TOMADOS_DECLARAR_AUSENCIA = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_TOMADOS_DECLARAR_AUSENCIA");
    public static final String SQL_OBTENER_EXPEDIENTES_LIBRES = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_LIBRES");
    public static final String SQL_OBTENER_EXPEDIENTES_TOMADOS_POR_NRO_EXP = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_TOMADOS_POR_NRO_EXP");
    public static final String SQL_OBTENER_EXPEDIENTES_TOMADOS_POR_NRO_EXP_DECLARAR_AUSENCIA = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_TOMADOS_POR_NRO_EXP_DECLARAR_AUSENCIA");
    public static final String SQL_OBTENER_EXPEDIENTES_LIBRES_POR_NRO_EXP = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_LIBRES_POR_NRO_EXP");
    /**
     * OFICINAS_HIJAS, NOMBRE_OFICINA, HISTORIAL and OFICINAS are four independent lookups. The
     * class does no walking of any tree; any recursion is in the statement text or in the caller.
     */
    public static final String SQL_OBTENER_OFICINAS_HIJAS = resourceBundle.getString("SQL_OBTENER_OFICINAS_HIJAS");
    public static final String SQL_OBTENER_NOMBRE_OFICINA = resourceBundle.getString("SQL_OBTENER_NOMBRE_OFICINA");
    public static final String SQL_OBTENER_HISTORIAL = resourceBundle.getString("SQL_OBTENER_HISTORIAL");
    public static final String SQL_OBTENER_OFICINAS = resourceBundle.getString("SQL_OBTENER_OFICINAS");
    public static final String SQL_PERTENECE_A_ESTRUCTURA_JERARQUICA = resourceBundle.getString("SQL_PERTENECE_A_ESTRUCTURA_JERARQUICA");

    // Obtencion datos necesarios para invocar el servicio de borrado y envio del ambos archivos al tramitador.
    public static final String SQL_OBTENER_PATH_ARCHIVOS_ACTUACIONES = resourceBundle.getString("SQL_OBTENER_PATH_ARCHIVOS_ACTUACIONES");
    /**
     * The PATH and NAME queries for the same files are separate fields. A caller needing both must
     * run both texts.
     */
    public static final String SQL_OBTENER_NAME_ARCHIVOS_ACTUACIONES = resourceBundle.getString("SQL_OBTENER_NAME_ARCHIVOS_ACTUACIONES");

    // Actuaciones
    public static final String SQL_OBTENER_ACTUACIONES_CONFIDENCIAL = resourceBundle.getString("SQL_OBTENER_ACTUACIONES_CONFIDENCIAL");
    /**
     * The plain and DESGLOSE forms of the confidential query are two keys. The class chooses
     * neither.
     */
    public static final String SQL_OBTENER_ACTUACIONES_DESGLOSE_CONFIDENCIAL = resourceBundle.getString("SQL_OBTENER_ACTUACIONES_DESGLOSE_CONFIDENCIAL");
    public static final String SQL_USR_PERTENECE_CONFIDENCIAL = resourceBundle.getString("SQL_USR_PERTENECE_CONFIDENCIAL");
    public static final String SQL_ACTUACION_CONFIDENCIAL = resourceBundle.getString("SQL_ACTUACION_CONFIDENCIAL");
    /**
     * SQL_ESTA_DESGLOSADO and the confidentiality checks around it are read once at
     * initialization. Their results come only from running the loaded text.
     */
    public static final String SQL_ESTA_DESGLOSADO = resourceBundle.getString("SQL_ESTA_DESGLOSADO");
    public static final String SQL_OBTENER_ACTUACIONES_GENERAN_NUMERACION = resourceBundle.getString("SQL_OBTENER_ACTUACIONES_GENERAN_NUMERACION");
    public static final String SQL_OBTENER_ID_ENTIDAD_AUTORIZACION = resourceBundle.getString("SQL_OBTENER_ID_ENTIDAD_AUTORIZACION");

    /**
     * SQL_GET_INSTANCIAS_PROCESOS and SQL_GET_ID_ENTIDAD_BY_NRO_EXP are stored as loaded, with
     * nothing that adapts them per call.
     */
    public static final String SQL_GET_INSTANCIAS_PROCESOS = resourceBundle.getString("SQL_GET_INSTANCIAS_PROCESOS");
    public static final String SQL_GET_ID_ENTIDAD_BY_NRO_EXP = resourceBundle.getString("SQL_GET_ID_ENTIDAD_BY_NRO_EXP");

    /**
     * SQL_QRY_ORDEN_DEL_DIA sits under no heading here. It relates to the secuencial, ident, asun,
     * fchcre and ofic labels only through a block comment much earlier.
     */
    public static final String SQL_QRY_ORDEN_DEL_DIA = resourceBundle.getString("SQL_QRY_ORDEN_DEL_DIA");
    public static final String SQL_QRY_GRUPOS_SECRETARIA = resourceBundle.getString("SQL_QRY_GRUPOS_SECRETARIA");
    public static final String SQL_OBTENER_ESTADOS_POSIBLES = resourceBundle.getString("SQL_OBTENER_ESTADOS_POSIBLES");

    /**
     * SQL_CARGAR_AGREGACIONES is one text. The class does nothing to narrow or page its results.
     */
    public static final String SQL_CARGAR_AGREGACIONES = resourceBundle.getString("SQL_CARGAR_AGREGACIONES");

    public static final String SQL_OBTENER_DEPENDENCIAS = resourceBundle.getString("SQL_OBTENER_DEPENDENCIAS");

    /**
     * SQL_OBTENER_USUARIO_ADMINISTRADOR is a plain lookup. The usuori label declared near the top
     * is a separate literal that the class does not tie to it.
     */
    public static final String SQL_OBTENER_USUARIO_ADMINISTRADOR = resourceBundle.getString("SQL_OBTENER_USUARIO_ADMINISTRADOR");

    public static final String SQL_BUSCAR_EXISTENCIA_OFICINA_USUARIOS = resourceBundle.getString("SQL_BUSCAR_EXISTENCIA_OFICINA_USUARIOS");

    /**
     * FIEE Documentum
     */
    public static final String SQL_OBTENER_NUMERO_RESOLUCION = resourceBundle.getString("SQL_OBTENER_NUMERO_RESOLUCION");
    /**
     * SQL_QUERY_BD_FILTRO and the queries around it are stored as whole texts. Any filter values
     * are supplied by the caller.
     */
    public static final String SQL_QUERY_BD_FILTRO = resourceBundle.getString("SQL_QUERY_BD_FILTRO");
    public static final String SQL_CONSULTA_NRO_EXPEDIENTE_APIA_PRODOX = resourceBundle.getString("SQL_CONSULTA_NRO_EXPEDIENTE_APIA_PRODOX");
    /**
     * There are three resolution-number texts: SQL_OBTENER_NUMERO_RESOLUCION above, and
     * SQL_OBTENER_NRO_RESOLUCION and its _2 form here. Each is read from its own key.
     */
    public static final String SQL_OBTENER_NRO_RESOLUCION = resourceBundle.getString("SQL_OBTENER_NRO_RESOLUCION");
    public static final String SQL_OBTENER_NRO_RESOLUCION_2 = resourceBundle.getString("SQL_OBTENER_NRO_RESOLUCION_2");
    /**
     * Consultar oficina padre de una dependencia.
     */
    public static final String SQL_OBTENER_OFICINA_PADRE = resourceBundle.getString("SQL_OBTENER_OFICINA_PADRE");
    /**
     * SQL_OBTENER_ROOT_POOL_ID sits under the oficina padre comment but is its own lookup.
     */
    public static final String SQL_OBTENER_ROOT_POOL_ID = resourceBundle.getString("SQL_OBTENER_ROOT_POOL_ID");
    /**
     * Three column labels are declared among statement fields. Their position does not matter to
     * Java, and as literals they stay compile-time constants even here.
     */
    public static final String SQL_COL_DSCR = "dscr";
    /**
     * idproc2 and idproc1 are two labels. The field names order their digits differently, so match
     * by value.
     */
    public static final String SQL_COL_IDPROC2 = "idproc2";
    public static final String SQL_COL_ID_PROC1 = "idproc1";

    /**
     * SQL_EXISTE_AGREGACION and the ruta fija and form iniciales queries that follow are
     * independent texts, each fixed at initialization.
     */
    public static final String SQL_EXISTE_AGREGACION = resourceBundle.getString("SQL_EXISTE_AGREGACION");
    public static final String SQL_OBTENER_ID_RUTA_FIJA_EXPEDIENTE = resourceBundle.getString("SQL_OBTENER_ID_RUTA_FIJA_EXPEDIENTE");
    public static final String SQL_OBTENER_ID_FORM_INICIALES = resourceBundle.getString("SQL_OBTENER_ID_FORM_INICIALES");
    public static final String SQL_OBTENER_NOMBRE_TITULAR = resourceBundle.getString("SQL_OBTENER_NOMBRE_TITULAR");
    public static final String SQL_OBTENER_NOMBRE_TITULAR_POR_AMBIENTE = resourceBundle.getString("SQL_OBTENER_NOMBRE_TITULAR_POR_AMBIENTE");
    public static final String SQL_OBTENER_NOMBRE_TITULAR_TODOS = resourceBundle.getString("SQL_OBTENER_NOMBRE_TITULAR_TODOS");

    /**
     * SQL_OBTENER_DATOS is a broadly named key. Only its bundle text says what it returns.
     */
    public static final String SQL_OBTENER_DATOS = resourceBundle.getString("SQL_OBTENER_DATOS");
    public static final String SQL_CARGAR_RELACION_TITULARES = resourceBundle.getString("SQL_CARGAR_RELACION_TITULARES");

    /**
     * SQL_GET_PARAMETROS_APIADOCUMENTUM
     */
    public static final String SQL_GET_PARAMETROS_APIADOCUMENTUM = resourceBundle.getString("SQL_GET_PARAMETROS_APIADOCUMENTUM");

    /* SQL_QRY_GET_FILES_ACTUACIONES */
    public static final String GET_FILES_ACTUACIONES_1 = resourceBundle.getString("GET_FILES_ACTUACIONES_1");

    /* SQL_QRY_GET_FILE_RESUMEN_CLSIFICACION_AGREGACIONES */
    public static final String GET_FILE_RESUMEN_CLASIFICACION_AGREGACIONES = resourceBundle.getString("GET_FILE_RESUMEN_CLASIFICACION_AGREGACIONES");

    /* SQL_QRY_GET_FILES_RESUMEN_CLSIFICACION */
    public static final String GET_FILES_RESUMEN_CLASIFICACION = resourceBundle.getString("GET_FILES_RESUMEN_CLASIFICACION");

    /* SQL_GET_FILES_FIEE */
    public static final String GET_FILES_FIEE = resourceBundle.getString("GET_FILES_FIEE");

    /* SQL_QRY_GET_FILES_ACTUACIONES */
    public static final String GET_FILES_ACTUACIONES_2 = resourceBundle.getString("GET_FILES_ACTUACIONES_2");

    /* SQL_QUERY_DETERMINAR_USUARIO_APIA_VERSION / SQL_QRY_GET_FILE */
    public static final String GET_FILE = resourceBundle.getString("GET_FILE");

    /* SQL_QRY_GET_FILE_PASE_MASIVO */
    public static final String GET_FILE_PASE_MASIVO = resourceBundle.getString("GET_FILE_PASE_MASIVO");

    /* SQL_QRY_GET_FILE_RECEPCION_ARTEE */
    public static final String GET_FILE_RECEPCION_ARTEE = resourceBundle.getString("GET_FILE_RECEPCION_ARTEE");

    /**
     * OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE
     */
    public static final String OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE = resourceBundle.getString("OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE");

    /**
     * OBTENER_NOMBRE_USR
     */
    public static final String OBTENER_NOMBRE_USR = resourceBundle.getString("OBTENER_NOMBRE_USR");
    /**
     * OBTENER_ORGANISMOS_EXTERNOS
     */
    public static final String OBTENER_ORGANISMOS_EXTERNOS = resourceBundle.getString("OBTENER_ORGANISMOS_EXTERNOS");

    /**
     * OBTENER_FORMA_DOCUMENTAL
     */
    public static final String OBTENER_FORMA_DOCUMENTAL = resourceBundle.getString("OBTENER_FORMA_DOCUMENTAL");

    /**
     * OBTENER_TIPOS_FORMA_DOC_MENOS_EXP
     */
    public static final String OBTENER_TIPOS_FORMA_DOC_MENOS_EXP = resourceBundle.getString("OBTENER_TIPOS_FORMA_DOC_MENOS_EXP");

    /**
     * OBTENER_TIPOS_FORMA_EXP_CONSULTA
     */
    public static final String OBTENER_TIPOS_FORMA_EXP_CONSULTA = resourceBundle.getString("OBTENER_TIPOS_FORMA_EXP_CONSULTA");

    /**
     * ESTACORDONADO(ESHIJOACTIVODEOTROEXP + ESTACORDONADOCOMOHIJOAUNEXPMADRE)
     */
    public static final String ES_HIJO_ACTIVO_DE_OTRO_EXP = resourceBundle.getString("ES_HIJO_ACTIVO_DE_OTRO_EXP");
    /**
     * This field pairs with ES_HIJO_ACTIVO_DE_OTRO_EXP under the Javadoc that names both. The
     * class does not combine the two checks, so any combined result is computed by the caller.
     */
    public static final String ESTA_ACORDONADO_COMO_HIJO_A_UN_EXP_MADRE = resourceBundle.getString("ESTA_ACORDONADO_COMO_HIJO_A_UN_EXP_MADRE");

    /**
     * ESPADREACTIVODEOTROEXP
     */
    public static final String ES_PADRE_ACTIVO_DE_OTRO_EXP = resourceBundle.getString("ES_PADRE_ACTIVO_DE_OTRO_EXP");

    /**
     * OBTENER_NOMBRE_ULTIMA_ACTUACION
     */
    public static final String OBTENER_NOMBRE_ULTIMA_ACTUACION = resourceBundle.getString("OBTENER_NOMBRE_ULTIMA_ACTUACION");

    /**
     * OBTENER_FECHAS_TSK_REALIZAR_ACTUACION_ANTERIOR
     */
    public static final String OBTENER_FECHAS_TSK_REALIZAR_ACTUACION_ANTERIOR = resourceBundle.getString("OBTENER_FECHAS_TSK_REALIZAR_ACTUACION_ANTERIOR");

    /**
     * OBTENER_FECHA_MODIFICACION_ATRIBUTOS_FILE_IMPUT
     */
    public static final String OBTENER_FECHA_MODIFICACION_ATRIBUTOS_FILE_IMPUT = resourceBundle.getString("OBTENER_FECHA_MODIFICACION_ATRIBUTOS_FILE_IMPUT");

    /**
     * OBTENER_TIPOS_DE_FORMAS_DOCS
     */
    public static final String OBTENER_TIPOS_DE_FORMAS_DOCS = resourceBundle.getString("OBTENER_TIPOS_DE_FORMAS_DOCS");

    /**
     * TIENE_ACORDONADOS
     */
    public static final String TIENE_ACORDONADOS = resourceBundle.getString("TIENE_ACORDONADOS");

    /**
     * GetFiles
     */
    public static final String GET_FILES_REMITO = resourceBundle.getString("GET_FILES_REMITO");
    /**
     * GET_FILES_REMITO and its PASE_MASIVO form are separate texts, chosen by the caller.
     */
    public static final String GET_FILES_REMITO_PASE_MASIVO = resourceBundle.getString("GET_FILES_REMITO_PASE_MASIVO");

    /**
     * OBTENER_EXPS_CON_DOC_FISICO - FRACCIONAR
     */
    public static final String OBTENER_EXPS_CON_DOC_FISICO = resourceBundle.getString("OBTENER_EXPS_CON_DOC_FISICO");

    /**
     * OBTENER_ID_QRY
     */
    public static final String OBTENER_ID_QRY = resourceBundle.getString("OBTENER_ID_QRY");

    /**
     * SQL_OBTENER_EXPEDIENTES_TOMADOS_ACTUACION
     */
    public static final String SQL_OBTENER_EXPEDIENTES_TOMADOS_ACTUACION = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_TOMADOS_ACTUACION");

    /**
     * SQL_OBTENER_USUARIOS_CON_PERMISOS_CONF_EXPEDIENTE
     */
    public static final String SQL_OBTENER_USUARIOS_CON_PERMISOS_CONF_EXPEDIENTE = resourceBundle.getString("SQL_OBTENER_USUARIOS_CON_PERMISOS_CONF_EXPEDIENTE");
    /**
     * Two permission queries, one returning users and one returning names, plus two checks below.
     * These are four independent lookups with no shared state.
     */
    public static final String SQL_OBTENER_NOMBRES_USUS_CON_PERMISOS_CONF_EXPEDIENTE = resourceBundle.getString("SQL_OBTENER_NOMBRES_USUS_CON_PERMISOS_CONF_EXPEDIENTE");
    public static final String SQL_OBTENER_SI_SOLO_LO_PUEDE_VER_EL_QUE_LO_TIENE = resourceBundle.getString("SQL_OBTENER_SI_SOLO_LO_PUEDE_VER_EL_QUE_LO_TIENE");
    /**
     * SQL_OBTENER_SI_SE_AUTORIZO_VER_EL_EXPEDIENTE is loaded like its neighbours. Any access
     * decision rests on the caller reading its result.
     */
    public static final String SQL_OBTENER_SI_SE_AUTORIZO_VER_EL_EXPEDIENTE = resourceBundle.getString("SQL_OBTENER_SI_SE_AUTORIZO_VER_EL_EXPEDIENTE");

    /**
     * OBTENER_TIPOS_FORMA_DOC_MENOS_EXP_2
     */
    public static final String OBTENER_TIPOS_FORMA_DOC_MENOS_EXP_2 = resourceBundle.getString("OBTENER_TIPOS_FORMA_DOC_MENOS_EXP_2");
    
    /**
	 * SQL_OBTENER_IDS_ENTIDAD_TRAZABILIDAD
	 */
    public static final String SQL_OBTENER_IDS_ENTIDAD_TRAZABILIDAD = resourceBundle.getString("SQL_OBTENER_IDS_ENTIDAD_TRAZABILIDAD");

    /**
     * SQL_OBTENER_IDS_ENTIDAD_SIMIL_EXPEDIENTES
     */
    public static final String SQL_OBTENER_IDS_ENTIDAD_SIMIL_EXPEDIENTES = resourceBundle.getString("SQL_OBTENER_IDS_ENTIDAD_SIMIL_EXPEDIENTES");

    /**
     * SQL_OBTENER_IDS_ENTIDAD_INVOCACION_EXPEDIENTES
     */
    public static final String SQL_OBTENER_IDS_ENTIDAD_INVOCACION_EXPEDIENTES = resourceBundle.getString("SQL_OBTENER_IDS_ENTIDAD_INVOCACION_EXPEDIENTES");

    /**
     * OBTENER_BUS_ENT_INST_NAME_DE_NOMBRE_PROCESO_EXTERNO
     */
    public static final String OBTENER_BUS_ENT_INST_NAME_DE_NOMBRE_PROCESO_EXTERNO = resourceBundle.getString("OBTENER_BUS_ENT_INST_NAME_DE_NOMBRE_PROCESO_EXTERNO");

    /**
     * OBTENER_BUS_ENT_INST_NAME_DE_NOMBRE_PROCESO_INTERNO
     */
    public static final String OBTENER_BUS_ENT_INST_NAME_DE_NOMBRE_PROCESO_INTERNO = resourceBundle.getString("OBTENER_BUS_ENT_INST_NAME_DE_NOMBRE_PROCESO_INTERNO");

    /**
     * SQL_OBTENER_ID_INSTANCIA_ENTIDAD_PARA_CREAR_FORM_DOC
     */
    public static final String SQL_OBTENER_ID_INSTANCIA_ENTIDAD_PARA_CREAR_FORM_DOC = resourceBundle.getString("SQL_OBTENER_ID_INSTANCIA_ENTIDAD_PARA_CREAR_FORM_DOC");

    /**
     * OBTENER_USUARIOS_POR_ID_DEL_GRUPO
     */
    public static final String OBTENER_USUARIOS_POR_ID_DEL_GRUPO = resourceBundle.getString("OBTENER_USUARIOS_POR_ID_DEL_GRUPO");
    
    /**
     * OBTENER_PROCESS_ID follows the block comment for the group lookup but is its own key and
     * text.
     */
    public static final String OBTENER_PROCESS_ID = resourceBundle.getString("OBTENER_PROCESS_ID");

    /**
     * The migrated-data query has by-expediente, error, no-node and by-year forms, one field each.
     * The caller picks one.
     */
    public static final String SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTE = resourceBundle.getString("SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTE");
    public static final String SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTE_CON_ERROR = resourceBundle.getString("SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTE_CON_ERROR");
    public static final String SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTE_SIN_NODO = resourceBundle.getString("SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTE_SIN_NODO");
    public static final String SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_ANO = resourceBundle.getString("SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_ANO");
    /**
     * SQL_GET_USR_PROCESS_TSK_ACQUIRED is stored as loaded. The class keeps no cache of its
     * results.
     */
    public static final String SQL_GET_USR_PROCESS_TSK_ACQUIRED = resourceBundle.getString("SQL_GET_USR_PROCESS_TSK_ACQUIRED");

    /* SQL_GET_PRO_INST_ID */
    public static final String SQL_GET_PRO_INST_ID = resourceBundle.getString("SQL_GET_PRO_INST_ID");

    /* SQL_GET_PRO_ELE_INST_DATA */
    public static final String SQL_GET_PRO_ELE_INST_DATA = resourceBundle.getString("SQL_GET_PRO_ELE_INST_DATA");

    /* SQL_GET_POOL_DATA */
    public static final String SQL_GET_POOL_DATA = resourceBundle.getString("SQL_GET_POOL_DATA");

    /**
     * Each notification insert has a separate _LOG form, giving four insert texts. The class does
     * not pair or order them.
     */
    public static final String SQL_INSERT_NOTIFICATION = resourceBundle.getString("SQL_INSERT_NOTIFICATION");
    public static final String SQL_INSERT_NOTIFICATION_LOG = resourceBundle.getString("SQL_INSERT_NOTIFICATION_LOG");
    public static final String SQL_INSERT_NOT_POOL = resourceBundle.getString("SQL_INSERT_NOT_POOL");
    public static final String SQL_INSERT_NOT_POOL_LOG = resourceBundle.getString("SQL_INSERT_NOT_POOL_LOG");
    /**
     * SQL_GET_AUTOGENERATED_POOL stands next to the notification inserts but is an independent
     * lookup.
     */
    public static final String SQL_GET_AUTOGENERATED_POOL = resourceBundle.getString("SQL_GET_AUTOGENERATED_POOL");

    /* SQL_GET_FIRST_TASK */
    public static final String SQL_GET_FIRST_TASK = resourceBundle.getString("SQL_GET_FIRST_TASK");

    /* Migracion */
    public static final String SQL_COM_ST_APIA_EXPEDIENTES_BALDUCADOS_MADRE_ARCHIVADA_HIJO_ACTIVO = resourceBundle.getString("SQL_COM_ST_APIA_EXPEDIENTES_BALDUCADOS_MADRE_ARCHIVADA_HIJO_ACTIVO");
    /**
     * The two BALDUCADOS queries under the Migracion heading mirror each other by name. Each reads
     * its own key.
     */
    public static final String SQL_COM_ST_APIA_EXPEDIENTES_BALDUCADOS_MADRE_ACTIVA_HIJO_ARCHIVADO = resourceBundle.getString("SQL_COM_ST_APIA_EXPEDIENTES_BALDUCADOS_MADRE_ACTIVA_HIJO_ARCHIVADO");

    /**
     * SQL_CONSULTA_USUARIOS_PARA_BUSCAR_REPETIDOS returns rows only. Any detection of duplicates
     * happens where those rows are examined.
     */
    public static final String SQL_CONSULTA_USUARIOS_PARA_BUSCAR_REPETIDOS = resourceBundle.getString("SQL_CONSULTA_USUARIOS_PARA_BUSCAR_REPETIDOS");
    /**
     * SQL_OBTENER_DATOS_INST_ENTIDAD_CARGAR_GRILLA_TITULARES holds one text. The class holds no
     * grid state.
     */
    public static final String SQL_OBTENER_DATOS_INST_ENTIDAD_CARGAR_GRILLA_TITULARES = resourceBundle.getString("SQL_OBTENER_DATOS_INST_ENTIDAD_CARGAR_GRILLA_TITULARES");
    
    /* SQL_OBTENER_UE */
    public static final String SQL_OBTENER_UE = resourceBundle.getString("SQL_OBTENER_UE");
    
    /* SQL_OBTENER_LOGIN_DE_USUARIOS_AMBIENTE */
    public static final String SQL_OBTENER_LOGIN_DE_USUARIOS_AMBIENTE = resourceBundle.getString("SQL_OBTENER_LOGIN_DE_USUARIOS_AMBIENTE");
    
    /* SQL_OBTENER_TIPO_TITULAR */
    public static final String SQL_OBTENER_TIPO_TITULAR = resourceBundle.getString("SQL_OBTENER_TIPO_TITULAR");
    
    /* SQL_OBTENER_VERSIONES_CARATULA_EXPEDIENTE */
    public static final String SQL_OBTENER_VERSIONES_CARATULA_EXPEDIENTE = resourceBundle.getString("SQL_OBTENER_VERSIONES_CARATULA_EXPEDIENTE");

    /* SQL_OBTENER_USUARIOS_SUBORDINADOS */
    public static final String SQL_OBTENER_USUARIOS_SUBORDINADOS = resourceBundle.getString("SQL_OBTENER_USUARIOS_SUBORDINADOS");

    /* SQL_OBTENER_OFICINAS_SUBORDINADAS */
    public static final String SQL_OBTENER_OFICINAS_SUBORDINADAS = resourceBundle.getString("SQL_OBTENER_OFICINAS_SUBORDINADAS");
    
    /* SQL_OBTENER_TIT_POR_USR_LOGIN */
    public static final String SQL_OBTENER_TIT_POR_USR_LOGIN = resourceBundle.getString("SQL_OBTENER_TIT_POR_USR_LOGIN");
    /* SQL_OBTENER_OFICINA_POR_NOMBRE */
    public static final String SQL_OBTENER_OFICINA_POR_NOMBRE = resourceBundle.getString("SQL_OBTENER_OFICINA_POR_NOMBRE");
    /* SQL_OBTENER_SUBTITULARES_PER_FIS_PER_JUR */
    public static final String SQL_OBTENER_SUBTITULARES_PER_FIS_PER_JUR = resourceBundle.getString("SQL_OBTENER_SUBTITULARES_PER_FIS_PER_JUR");   
    
    /* SQL_OBTENER_ASUNTO_EXPEDIENTE */
    public static final String SQL_OBTENER_ASUNTO_EXPEDIENTE = resourceBundle.getString("SQL_OBTENER_ASUNTO_EXPEDIENTE"); 
    /* SQL_OBTENER_TITULARES_DE_EXPEDIENTE */
    public static final String SQL_OBTENER_TITULARES_DE_EXPEDIENTE = resourceBundle.getString("SQL_OBTENER_TITULARES_DE_EXPEDIENTE");
    
    /* SQL_OBTENER_OFICINA_ACTUAL_EXPEDIENTE */
    public static final String SQL_OBTENER_OFICINA_ACTUAL_EXPEDIENTE = resourceBundle.getString("SQL_OBTENER_OFICINA_ACTUAL_EXPEDIENTE"); 
    
    /* SQL_OBTENER_USUARIOS_SUBORDINADOS_SIN_NAME */
    public static final String SQL_OBTENER_USUARIOS_SUBORDINADOS_SIN_NAME = resourceBundle.getString("SQL_OBTENER_USUARIOS_SUBORDINADOS_SIN_NAME"); 
    
    /* SQL_UE_TIENE_DEPENDENCIAS */
    public static final String SQL_UE_TIENE_DEPENDENCIAS = resourceBundle.getString("SQL_UE_TIENE_DEPENDENCIAS"); 

    /* SQL_ES_ACTUACION_CONFIDENCIAL */
    public static final String SQL_ES_ACTUACION_CONFIDENCIAL = resourceBundle.getString("SQL_ES_ACTUACION_CONFIDENCIAL");    

    /* SQL_OBTENER_UE_POR_NOMBRE_ENTIDAD */
    public static final String SQL_OBTENER_UE_POR_NOMBRE_ENTIDAD = resourceBundle.getString("SQL_OBTENER_UE_POR_NOMBRE_ENTIDAD");  
    
    /* SQL_OBTENER_ID_UE_POR_CODIGO */
    public static final String SQL_OBTENER_ID_UE_POR_CODIGO = resourceBundle.getString("SQL_OBTENER_ID_UE_POR_CODIGO");    
    
    /* SQL_ES_ACTUACION_CONFIDENCIAL_POR_INDICE */
    public static final String SQL_ES_ACTUACION_CONFIDENCIAL_POR_INDICE = resourceBundle.getString("SQL_ES_ACTUACION_CONFIDENCIAL_POR_INDICE"); 
    
    /* SQL_USUARIO_PUEDE_VER_ACTUACION */
    public static final String SQL_USUARIO_PUEDE_VER_ACTUACION = resourceBundle.getString("SQL_USUARIO_PUEDE_VER_ACTUACION");

    /* SQL_ES_EXPEDIENTE_CONFIDENCIAL */
    public static final String SQL_ES_EXPEDIENTE_CONFIDENCIAL = resourceBundle.getString("SQL_ES_EXPEDIENTE_CONFIDENCIAL");  
    
    /* SQL_PROCESOS_A_INVOCAR */
    public static final String SQL_PROCESOS_A_INVOCAR = resourceBundle.getString("SQL_PROCESOS_A_INVOCAR");
    
    /* SQL_EXISTE_PROCESO_POR_NOMBRE */
    public static final String SQL_EXISTE_PROCESO_POR_NOMBRE = resourceBundle.getString("SQL_EXISTE_PROCESO_POR_NOMBRE");
    
    /* SQL_OBTENER_NOMBRE_TITULAR_POR_NUMERO_EN_COMBO */
    public static final String SQL_OBTENER_NOMBRE_TITULAR_POR_NUMERO_EN_COMBO = resourceBundle.getString("SQL_OBTENER_NOMBRE_TITULAR_POR_NUMERO_EN_COMBO"); 
    
    /* SQL_OBTENER_PROCESOS_PARA_CARGAR_EJ */
    public static final String SQL_OBTENER_PROCESOS_PARA_CARGAR_EJ = resourceBundle.getString("SQL_OBTENER_PROCESOS_PARA_CARGAR_EJ");
    
    /* SQL_OBTENER_USUARIOS_QUE_PUEDEN_VER_ACTUACIONES_EXPEDIENTE_DS */
    public static final String SQL_OBTENER_USUARIOS_QUE_PUEDEN_VER_ACTUACIONES_EXPEDIENTE_DS = resourceBundle.getString("SQL_OBTENER_USUARIOS_QUE_PUEDEN_VER_ACTUACIONES_EXPEDIENTE_DS");
    
    /* SQL_OBTENER_ACTUACIONES_CONFIDENCIALES_EXPEDIENTE_DS */
    public static final String SQL_OBTENER_ACTUACIONES_CONFIDENCIALES_EXPEDIENTE_DS = resourceBundle.getString("SQL_OBTENER_ACTUACIONES_CONFIDENCIALES_EXPEDIENTE_DS");
    
    /* SQL_OBTENER_PREFIJO_ENTIDAD_SUB_TITULAR */
    public static final String SQL_OBTENER_PREFIJO_ENTIDAD_SUB_TITULAR = resourceBundle.getString("SQL_OBTENER_PREFIJO_ENTIDAD_SUB_TITULAR");
    
    /* SQL_DESHABILITAR_CLASES_EXCEPTO_MOVER_EXPEDIENTE_PARA_QUE_TOME_UNA_VERSION_NUEVA */
    public static final String SQL_DESHABILITAR_CLASES_EXCEPTO_MOVER_EXPEDIENTE_PARA_QUE_TOME_UNA_VERSION_NUEVA = resourceBundle.getString("SQL_DESHABILITAR_CLASES_EXCEPTO_MOVER_EXPEDIENTE_PARA_QUE_TOME_UNA_VERSION_NUEVA"); 

    /* SQL_HABILITAR_TODAS_LAS_CLASES */
    public static final String SQL_HABILITAR_TODAS_LAS_CLASES = resourceBundle.getString("SQL_HABILITAR_TODAS_LAS_CLASES");
    
    /* SQL_OBTENER_NUMERO_EXPEDIENTE_EN_ORGANISMO_EXTERNO */
    public static final String SQL_OBTENER_NUMERO_EXPEDIENTE_EN_ORGANISMO_EXTERNO = resourceBundle.getString("SQL_OBTENER_NUMERO_EXPEDIENTE_EN_ORGANISMO_EXTERNO");
    
    /* SQL_INSERTAR_ESTADO_EXPEDIENTE_EN_MIG_RESULTADO */
    public static final String SQL_INSERTAR_ESTADO_EXPEDIENTE_EN_MIG_RESULTADO = resourceBundle.getString("SQL_INSERTAR_ESTADO_EXPEDIENTE_EN_MIG_RESULTADO");

    /* SQL_EXISTE_TABLA_MIG_RESULTADO */
    public static final String SQL_EXISTE_TABLA_MIG_RESULTADO = resourceBundle.getString("SQL_EXISTE_TABLA_MIG_RESULTADO");
    
    /* SQL_CREAR_TABLA_MIG_RESULTADO */
    public static final String SQL_CREAR_TABLA_MIG_RESULTADO = resourceBundle.getString("SQL_CREAR_TABLA_MIG_RESULTADO");
    
    /* SQL_OBTENER_NOMBRE_NODO */
    public static final String SQL_OBTENER_NOMBRE_NODO = resourceBundle.getString("SQL_OBTENER_NOMBRE_NODO");
    
    /* SQL_BUSCAR_ID_TIPO_EXPEDIENTE */
    public static final String SQL_BUSCAR_ID_TIPO_EXPEDIENTE = resourceBundle.getString("SQL_BUSCAR_ID_TIPO_EXPEDIENTE");
    
    /* SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS */
    public static final String SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS = resourceBundle.getString("SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS");
    
    /* SQL_EXISTE_TABLA_MIG_HISTORIAL */
    public static final String SQL_EXISTE_TABLA_MIG_HISTORIAL = resourceBundle.getString("SQL_EXISTE_TABLA_MIG_HISTORIAL");
    
    /* SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_HISTORIAL */
    public static final String SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_HISTORIAL = resourceBundle.getString("SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_HISTORIAL");
    
    /* SQL_EXISTE_TABLA_MIG_TUTORIAL */
    public static final String SQL_EXISTE_TABLA_MIG_TUTORIAL = resourceBundle.getString("SQL_EXISTE_TABLA_MIG_TUTORIAL");
    
    /* SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_TITULARES */
    public static final String SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_TITULARES = resourceBundle.getString("SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_TITULARES");
   
    /* SQL_EXISTE_TABLA_MIG_VINCULOS */
    public static final String SQL_EXISTE_TABLA_MIG_VINCULOS = resourceBundle.getString("SQL_EXISTE_TABLA_MIG_VINCULOS");
    
    /* SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_VINCULOS*/ 
    public static final String SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_VINCULOS = resourceBundle.getString("SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_VINCULOS");
    
    /* SQL_INSERTAR_ESTADO_EXPEDIENTE_EN_MIG_RESULTADO_VINCULOS*/
    public static final String SQL_INSERTAR_ESTADO_EXPEDIENTE_EN_MIG_RESULTADO_VINCULOS = resourceBundle.getString("SQL_INSERTAR_ESTADO_EXPEDIENTE_EN_MIG_RESULTADO_VINCULOS");
    
    /* SQL_EXISTE_TABLA_MIG_RESULTADO_VINCULOS */
    public static final String SQL_EXISTE_TABLA_MIG_RESULTADO_VINCULOS = resourceBundle.getString("SQL_EXISTE_TABLA_MIG_RESULTADO_VINCULOS");
    
    /* SQL_CREAR_TABLA_MIG_RESULTADO_VINCULOS */
    public static final String SQL_CREAR_TABLA_MIG_RESULTADO_VINCULOS = resourceBundle.getString("SQL_CREAR_TABLA_MIG_RESULTADO_VINCULOS");
    
    /* SQL_UPDATE_PRIORIDAD_EXP */
    public static final String SQL_UPDATE_PRIORIDAD_EXP = resourceBundle.getString("SQL_UPDATE_PRIORIDAD_EXP");
    
    /* SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_VINCULOS_CON_ERROR */
    public static final String SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_VINCULOS_CON_ERROR = resourceBundle.getString("SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_VINCULOS_CON_ERROR");
    
    /* SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTEPADRE */
    public static final String SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTEPADRE = resourceBundle.getString("SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTEPADRE");
    
    /* SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTEHIJO */
    public static final String SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTEHIJO = resourceBundle.getString("SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTEHIJO");
    
    /* SQL_OBTENER_DATOS_PRIORIDAD_EXPEDIENTE */
    public static final String SQL_OBTENER_DATOS_PRIORIDAD_EXPEDIENTE = resourceBundle.getString("SQL_OBTENER_DATOS_PRIORIDAD_EXPEDIENTE");
    
    /* SQL_OBTENER_DATOS_MIG_RESULTADO */
    public static final String SQL_OBTENER_DATOS_MIG_RESULTADO = resourceBundle.getString("SQL_OBTENER_DATOS_MIG_RESULTADO");
    
    /* SQL_OBTENER_DATOS_MIG_RESULTADO_X_EXPEDIENTE */
    public static final String SQL_OBTENER_DATOS_MIG_RESULTADO_X_EXPEDIENTE = resourceBundle.getString("SQL_OBTENER_DATOS_MIG_RESULTADO_X_EXPEDIENTE");
    
    /* SQL_OBTENER_CANTIDAD_MIG_EXPEDIENTES */
    public static final String SQL_OBTENER_CANTIDAD_MIG_EXPEDIENTES = resourceBundle.getString("SQL_OBTENER_CANTIDAD_MIG_EXPEDIENTES");
    
    /* SQL_OBTENER_DATOS_MIG_RESULTADO_X_ESTADO */
    public static final String SQL_OBTENER_DATOS_MIG_RESULTADO_X_ESTADO = resourceBundle.getString("SQL_OBTENER_DATOS_MIG_RESULTADO_X_ESTADO");
    
    /* SQL_OBTENER_DATOS_MIG_RESULTADO_X_FECHA */
    public static final String SQL_OBTENER_DATOS_MIG_RESULTADO_X_FECHA = resourceBundle.getString("SQL_OBTENER_DATOS_MIG_RESULTADO_X_FECHA");
    
    /* SQL_OBTENER_EXPEDIENTES_EN_TAREA_ARCHIVAR */
    public static final String SQL_OBTENER_EXPEDIENTES_EN_TAREA_ARCHIVAR = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_EN_TAREA_ARCHIVAR");
    
    /* SQL_OBTENER_DESCRIPCION_GT */
    public static final String SQL_OBTENER_DESCRIPCION_GT = resourceBundle.getString("SQL_OBTENER_DESCRIPCION_GT");
    
    /* SQL_OBTENER_NOMBRE_GT */
    public static final String SQL_OBTENER_NOMBRE_GT = resourceBundle.getString("SQL_OBTENER_NOMBRE_GT");
    
    /* SQL_DESC_MESA_DE_ENTRADA */
    public static final String SQL_DESC_MESA_DE_ENTRADA = resourceBundle.getString("SQL_DESC_MESA_DE_ENTRADA");
    
    /* SQL_OBTENER_EXPEDIENTES_NO_CLASIFICADOS */
    public static final String SQL_OBTENER_EXPEDIENTES_NO_CLASIFICADOS = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_NO_CLASIFICADOS");
    
    /* SQL_UPDATE_ESTADO_REGENERACION_CARATULA_PADRE */
    public static final String SQL_UPDATE_ESTADO_REGENERACION_CARATULA_PADRE = resourceBundle.getString("SQL_UPDATE_ESTADO_REGENERACION_CARATULA_PADRE");
    
    /* SQL_UPDATE_ESTADO_REGENERACION_CARATULA_HIJO */
    public static final String SQL_UPDATE_ESTADO_REGENERACION_CARATULA_HIJO = resourceBundle.getString("SQL_UPDATE_ESTADO_REGENERACION_CARATULA_HIJO");
    
    /* SQL_OBTENER_FUE_REGENERADA_CARATULA_PADRE */
    public static final String SQL_OBTENER_FUE_REGENERADA_CARATULA_PADRE = resourceBundle.getString("SQL_OBTENER_FUE_REGENERADA_CARATULA_PADRE");

    /* SQL_OBTENER_FUE_REGENERADA_CARATULA_HIJO */
    public static final String SQL_OBTENER_FUE_REGENERADA_CARATULA_HIJO = resourceBundle.getString("SQL_OBTENER_FUE_REGENERADA_CARATULA_HIJO");
    
    /* SQL_OBTENER_VINCULADOS */
    public static final String SQL_OBTENER_VINCULADOS = resourceBundle.getString("SQL_OBTENER_VINCULADOS");
    
    /* SQL_OBTENER_VINCULADOS_CON_ERROR */
    public static final String SQL_OBTENER_VINCULADOS_CON_ERROR = resourceBundle.getString("SQL_OBTENER_VINCULADOS_CON_ERROR");
    
    /* SQL_OBTENER_VINCULADOS_PADRES_FORZOSA */
    public static final String SQL_OBTENER_VINCULADOS_PADRES_FORZOSA = resourceBundle.getString("SQL_OBTENER_VINCULADOS_PADRES_FORZOSA");
    
    /* SQL_OBTENER_VINCULADOS_HIJOS_FORZOSA */
    public static final String SQL_OBTENER_VINCULADOS_HIJOS_FORZOSA = resourceBundle.getString("SQL_OBTENER_VINCULADOS_HIJOS_FORZOSA"); 
    
    /* SQL_OBTENER_VINCULADOS_HIJOS */
    public static final String SQL_OBTENER_VINCULADOS_HIJOS = resourceBundle.getString("SQL_OBTENER_VINCULADOS_HIJOS");
    
    /* SQL_OBTENER_VINCULADOS_HIJOS_CON_ERROR */
    public static final String SQL_OBTENER_VINCULADOS_HIJOS_CON_ERROR = resourceBundle.getString("SQL_OBTENER_VINCULADOS_HIJOS_CON_ERROR");
    
    /* SQL_INSERTAR_ESTADO_EXPEDIENTE_EN_MIG_RESULTADO_REGENERACION*/
    public static final String SQL_INSERTAR_ESTADO_EXPEDIENTE_EN_MIG_RESULTADO_REGENERACION = resourceBundle.getString("SQL_INSERTAR_ESTADO_EXPEDIENTE_EN_MIG_RESULTADO_REGENERACION");
    
    /* OBTENER_BUS_ENT_INST_NAME_NUM_DE_TIPO_EXP */
    public static final String OBTENER_BUS_ENT_INST_NAME_NUM_DE_TIPO_EXP = resourceBundle.getString("OBTENER_BUS_ENT_INST_NAME_NUM_DE_TIPO_EXP");
    
    /* SQL_OBTENER_NOMBRE_ORGANISMO_EXTERNO */
    public static final String SQL_OBTENER_NOMBRE_ORGANISMO_EXTERNO = resourceBundle.getString("SQL_OBTENER_NOMBRE_ORGANISMO_EXTERNO");
    
    /* SQL_OBTENER_DATOS_EXPEDIENTES_CON_ERROR */
    public static final String SQL_OBTENER_DATOS_EXPEDIENTES_CON_ERROR = resourceBundle.getString("SQL_OBTENER_DATOS_EXPEDIENTES_CON_ERROR");
    
    /* SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_ESTADO */
    public static final String SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_ESTADO = resourceBundle.getString("SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_ESTADO");

    /* SQL_PUEDE_VER_ACTUACIONES_CONF */
    public static final String SQL_PUEDE_VER_ACTUACIONES_CONF = resourceBundle.getString("SQL_PUEDE_VER_ACTUACIONES_CONF");
    
    /* SQL_OBTENER_EXP_ARCHIVADOS_SIN_NODO_ARCHIVADOR */
    public static final String SQL_OBTENER_EXP_ARCHIVADOS_SIN_NODO_ARCHIVADOR = resourceBundle.getString("SQL_OBTENER_EXP_ARCHIVADOS_SIN_NODO_ARCHIVADOR");

    /* SQL_CONTROL_BORRADO_TITULARES */
    public static final String SQL_CONTROL_BORRADO_TITULARES = resourceBundle.getString("SQL_CONTROL_BORRADO_TITULARES");
    
    /* SQL_VERIFICAR_EXISTENCIA_EXPEDIENTE */
    public static final String SQL_VERIFICAR_EXISTENCIA_EXPEDIENTE = resourceBundle.getString("SQL_VERIFICAR_EXISTENCIA_EXPEDIENTE");
    
    /* SQL_VERIFICAR_EXISTENCIA_UE */
    public static final String SQL_VERIFICAR_EXISTENCIA_UE = resourceBundle.getString("SQL_VERIFICAR_EXISTENCIA_UE");
    
    /* SQL_GET_TIPO_EXPEDIENTE */
    public static final String SQL_GET_TIPO_EXPEDIENTE = resourceBundle.getString("SQL_GET_TIPO_EXPEDIENTE");
    
    /* SQL_GET_INFO_PLAZO */
    public static final String SQL_GET_INFO_PLAZO = resourceBundle.getString("SQL_GET_INFO_PLAZO");
    
    /* SQL_GET_CANT_DIAS_HORAS_PLAZO */
    public static final String SQL_GET_CANT_DIAS_HORAS_PLAZO = resourceBundle.getString("SQL_GET_CANT_DIAS_HORAS_PLAZO");
    
    /* SQL_GET_EXP_DATA_FOR_PLAZO */ 
    public static final String SQL_GET_EXP_DATA_FOR_PLAZO = resourceBundle.getString("SQL_GET_EXP_DATA_FOR_PLAZO");
    
    /* SQL_GET_EXP_PLAZO_CAL_ID */
    public static final String SQL_GET_EXP_PLAZO_CAL_ID = resourceBundle.getString("SQL_GET_EXP_PLAZO_CAL_ID");
    
    /* SQL_GET_OFICINA_CREADORA */
    public static final String SQL_GET_OFICINA_CREADORA = resourceBundle.getString("SQL_GET_OFICINA_CREADORA");
    
    /* SQL_GET_OFICINA_ACTUANTE */
    public static final String SQL_GET_OFICINA_ACTUANTE = resourceBundle.getString("SQL_GET_OFICINA_ACTUANTE");
    
    /* SQL_GET_ACTUACION_ACTUAL */
    public static final String SQL_GET_ACTUACION_ACTUAL = resourceBundle.getString("SQL_GET_ACTUACION_ACTUAL");
    
    /* SQL_GET_INFO_PLAZOS_ACTUACION */
    public static final String SQL_GET_INFO_PLAZOS_ACTUACION = resourceBundle.getString("SQL_GET_INFO_PLAZOS_ACTUACION");
    
    /* SQL_VERIFICA_NRO_RESERVADO */
    public static final String SQL_VERIFICA_NRO_RESERVADO = resourceBundle.getString("SQL_VERIFICA_NRO_RESERVADO");
    
    /* SQL_RECUPERAR_POOLS_ID_USUARIO */
    public static final String SQL_RECUPERAR_POOLS_ID_USUARIO = resourceBundle.getString("SQL_RECUPERAR_POOLS_ID_USUARIO");
    
    /* SQL_RECUPERAR_DATOS_ENTIDAD */
    public static final String SQL_RECUPERAR_DATOS_ENTIDAD = resourceBundle.getString("SQL_RECUPERAR_DATOS_ENTIDAD");
    
    /* SQL_GET_TODAS_LAS_RESERVAS */
    public static final String SQL_GET_TODAS_LAS_RESERVAS = resourceBundle.getString("SQL_GET_TODAS_LAS_RESERVAS");
    
    /* SQL_OBTENER_VALORES_ENTIDAD */ 
    public static final String SQL_OBTENER_VALORES_ENTIDAD = resourceBundle.getString("SQL_OBTENER_VALORES_ENTIDAD");    
    
    /* SQL_OBTENER_VALORES_ATRIBUTO */ 
    public static final String SQL_OBTENER_VALORES_ATRIBUTO = resourceBundle.getString("SQL_OBTENER_VALORES_ATRIBUTO"); 
    
    /* SQL_OBTENER_RESERVAS_USUARIO */
    public static final String SQL_OBTENER_RESERVAS_USUARIO = resourceBundle.getString("SQL_OBTENER_RESERVAS_USUARIO");
    
    /* SQL_OBTENER_ENTIDAD_POR_ID */
    public static final String SQL_OBTENER_ENTIDAD_POR_ID = resourceBundle.getString("SQL_OBTENER_ENTIDAD_POR_ID");
    
    /* SQL_GET_GRUPO_MESA_ENTRADA_SEGUN_MESA_ENTRADA_ARTEE */
    public static final String SQL_GET_GRUPO_MESA_ENTRADA_SEGUN_MESA_ENTRADA_ARTEE = resourceBundle.getString("SQL_GET_GRUPO_MESA_ENTRADA_SEGUN_MESA_ENTRADA_ARTEE");

    /* SQL_GET_ALGUNA_MESA_ENTRADA_EN_ORGANISMO */
    public static final String SQL_GET_ALGUNA_MESA_ENTRADA_EN_ORGANISMO = resourceBundle.getString("SQL_GET_ALGUNA_MESA_ENTRADA_EN_ORGANISMO");
    
    /* SQL_QUERY_OBTENER_TODOS_AMBIENTES_ACTIVOS */
    public static final String SQL_QUERY_OBTENER_TODOS_AMBIENTES_ACTIVOS = resourceBundle.getString("SQL_QUERY_OBTENER_TODOS_AMBIENTES_ACTIVOS");
    
    /* SQL_QUERY_DETERMINAR_PERFIL_ES_GLOBAL */
    public static final String SQL_QUERY_DETERMINAR_PERFIL_ES_GLOBAL = resourceBundle.getString("SQL_QUERY_DETERMINAR_PERFIL_ES_GLOBAL");
    
    /* SQL_QRY_DETERMINAR_AMBIENTES_DEL_PERFIL */
    public static final String SQL_QRY_DETERMINAR_AMBIENTES_DEL_PERFIL = resourceBundle.getString("SQL_QRY_DETERMINAR_AMBIENTES_DEL_PERFIL");

    /* SQL_QUERY_OBTENER_AMBIENTES_DEL_GRUPO */
    public static final String SQL_QUERY_OBTENER_AMBIENTES_DEL_GRUPO = resourceBundle.getString("SQL_QUERY_OBTENER_AMBIENTES_DEL_GRUPO");
    
    /* SQL_QUERY_USUARIO_TIENE_FLAG_GLOBAL_ACTIVA */
    public static final String SQL_QUERY_USUARIO_TIENE_FLAG_GLOBAL_ACTIVA = resourceBundle.getString("SQL_QUERY_USUARIO_TIENE_FLAG_GLOBAL_ACTIVA");
    
    /* SQL_QUERY_OBTENER_AMBIENTES_DE_USUARIO */
    public static final String SQL_QUERY_OBTENER_AMBIENTES_DE_USUARIO = resourceBundle.getString("SQL_QUERY_OBTENER_AMBIENTES_DE_USUARIO");
    
    /* SQL_QUERY_OBTENER_NOMBRE_AMBIENTE */
    public static final String SQL_QUERY_OBTENER_NOMBRE_AMBIENTE = resourceBundle.getString("SQL_QUERY_OBTENER_NOMBRE_AMBIENTE");
    
    /* SQL_QUERY_OBTENER_ID_GRUPO */
    public static final String SQL_QUERY_OBTENER_ID_GRUPO = resourceBundle.getString("SQL_QUERY_OBTENER_ID_GRUPO");
    
    /* SQL_INSERT_LINEA_EN_ENV_USER */
    public static final String SQL_INSERT_LINEA_EN_ENV_USER = resourceBundle.getString("SQL_INSERT_LINEA_EN_ENV_USER");
    
    /* SQL_INSERT_LINEA_EN_ENV_POOL */
    public static final String SQL_INSERT_LINEA_EN_ENV_POOL = resourceBundle.getString("SQL_INSERT_LINEA_EN_ENV_POOL");
    
    /* SQL_DELETE_LINEA_ENV_USER */
    public static final String SQL_DELETE_LINEA_ENV_USER = resourceBundle.getString("SQL_DELETE_LINEA_ENV_USER");
    
    /* SQL_DELETE_LINEA_ENV_POOL */
    public static final String SQL_DELETE_LINEA_ENV_POOL = resourceBundle.getString("SQL_DELETE_LINEA_ENV_POOL");
    
    /* SQL_DELETE_USUARIO_USR_POOL */
    public static final String SQL_DELETE_USUARIO_USR_POOL = resourceBundle.getString("SQL_DELETE_USUARIO_USR_POOL");
    
    /* SQL_DELETE_USUARIO_ENV_POOL */
    public static final String SQL_DELETE_USUARIO_ENV_POOL = resourceBundle.getString("SQL_DELETE_USUARIO_ENV_POOL");
    
    /* SQL_DELETE_USUARIO_POOL */
    public static final String SQL_DELETE_USUARIO_POOL = resourceBundle.getString("SQL_DELETE_USUARIO_POOL");
    
    /* SQL_DELETE_USR_PROFILE */
    public static final String SQL_DELETE_USR_PROFILE = resourceBundle.getString("SQL_DELETE_USR_PROFILE");
    
    /* SQL_DELETE_ENV_USER */
    public static final String SQL_DELETE_ENV_USER = resourceBundle.getString("SQL_DELETE_ENV_USER");

    /* SQL_DELETE_USERS */
    public static final String SQL_DELETE_USERS = resourceBundle.getString("SQL_DELETE_USERS");

    /* SQL_QUERY_OBTENER_USR_FLAGS_USUARIO */
    public static final String SQL_QUERY_OBTENER_USR_FLAGS_USUARIO = resourceBundle.getString("SQL_QUERY_OBTENER_USR_FLAGS_USUARIO");
    
    /* SQL_UPDATE_USR_FLAGS_USUARIO */
    public static final String SQL_UPDATE_USR_FLAGS_USUARIO = resourceBundle.getString("SQL_UPDATE_USR_FLAGS_USUARIO");
    
    /* SQL_QUERY_OBTENER_USUARIOS_MULTIAMBIENTES */
    public static final String SQL_QUERY_OBTENER_USUARIOS_MULTIAMBIENTES = resourceBundle.getString("SQL_QUERY_OBTENER_USUARIOS_MULTIAMBIENTES");
    
    /* SQL_QUERY_OBTENER_USUARIOS_AMBIENTE */
    public static final String SQL_QUERY_OBTENER_USUARIOS_AMBIENTE = resourceBundle.getString("SQL_QUERY_OBTENER_USUARIOS_AMBIENTE");
    
    /* SQL_QUERY_OBTENER_RELACION_USUARIOS_GRUPOS */
    public static final String SQL_QUERY_OBTENER_RELACION_USUARIOS_GRUPOS = resourceBundle.getString("SQL_QUERY_OBTENER_RELACION_USUARIOS_GRUPOS");
    
    /* SQL_QUERY_OBTENER_RELACION_USUARIOS_GRUPOS_POR_AMBIENTE */
    public static final String SQL_QUERY_OBTENER_RELACION_USUARIOS_GRUPOS_POR_AMBIENTE = resourceBundle.getString("SQL_QUERY_OBTENER_RELACION_USUARIOS_GRUPOS_POR_AMBIENTE");
    
    /* SQL_QUERY_OBTENER_RELACION_USUARIOS_PERFILES */
    public static final String SQL_QUERY_OBTENER_RELACION_USUARIOS_PERFILES = resourceBundle.getString("SQL_QUERY_OBTENER_RELACION_USUARIOS_PERFILES");
    
    /* SQL_QUERY_OBTENER_RELACION_USUARIOS_PERFILES_POR_AMBIENTE */
    public static final String SQL_QUERY_OBTENER_RELACION_USUARIOS_PERFILES_POR_AMBIENTE = resourceBundle.getString("SQL_QUERY_OBTENER_RELACION_USUARIOS_PERFILES_POR_AMBIENTE");
    
    /* SQL_QUERY_OBTENER_TODOS_AMBIENTES_CON_NOMBRE_ACTIVOS */
    public static final String SQL_QUERY_OBTENER_TODOS_AMBIENTES_CON_NOMBRE_ACTIVOS = resourceBundle.getString("SQL_QUERY_OBTENER_TODOS_AMBIENTES_CON_NOMBRE_ACTIVOS");
    
    /* SQL_CREATE_SEQ_UNIDAD_EJECUTORA */
    public static final String SQL_CREATE_SEQ_UNIDAD_EJECUTORA = resourceBundle.getString("SQL_CREATE_SEQ_UNIDAD_EJECUTORA");
    
    /* SQL_OBTENER_UNIDADES_EJECUTORAS_DEL_AMBIENTE */
    public static final String SQL_OBTENER_UNIDADES_EJECUTORAS_DEL_AMBIENTE = resourceBundle.getString("SQL_OBTENER_UNIDADES_EJECUTORAS_DEL_AMBIENTE");
    
    /* SQL_OBTENER_SIGUIENTE_NRO_SECUENCIA_UE */
    public static final String SQL_OBTENER_SIGUIENTE_NRO_SECUENCIA_UE = resourceBundle.getString("SQL_OBTENER_SIGUIENTE_NRO_SECUENCIA_UE");
    
    /* SQL_OBTENER_ACTUACIONES_DE_USUARIO */
    public static final String SQL_OBTENER_ACTUACIONES_DE_USUARIO = resourceBundle.getString("SQL_OBTENER_ACTUACIONES_DE_USUARIO");
    
    /* SQL_OBTENER_ACTUACIONES_DE_USUARIO_X_TIPO_ACTUACION */
    public static final String SQL_OBTENER_ACTUACIONES_DE_USUARIO_X_TIPO_ACTUACION = resourceBundle.getString("SQL_OBTENER_ACTUACIONES_DE_USUARIO_X_TIPO_ACTUACION");
    
    /* SQL_QUERY_OBTENER_BOOKMARKS */
    public static final String SQL_QUERY_OBTENER_BOOKMARKS = resourceBundle.getString("SQL_QUERY_OBTENER_BOOKMARKS");
    
    /* SQL_OBTENER_PRIORIDADES_SISTEMA */
    public static final String SQL_OBTENER_PRIORIDADES_SISTEMA = resourceBundle.getString("SQL_OBTENER_PRIORIDADES_SISTEMA");
    
    /* SQL_OBTENER_PRIORIDAD_ESPECIFICA_SISTEMA */
    public static final String SQL_OBTENER_PRIORIDAD_ESPECIFICA_SISTEMA = resourceBundle.getString("SQL_OBTENER_PRIORIDAD_ESPECIFICA_SISTEMA");
    
    /* SQL_ACTUALIZAR_NRO_DOC_FIRMAS_BY_ID */
    public static final String SQL_ACTUALIZAR_NRO_DOC_FIRMAS_BY_ID = resourceBundle.getString("SQL_ACTUALIZAR_NRO_DOC_FIRMAS_BY_ID");
    
    /* SQL_OBTENER_RESPALDO_EXPEDIENTE_POR_NUM_EXP */
    public static final String SQL_OBTENER_RESPALDO_EXPEDIENTE_POR_NUM_EXP = resourceBundle.getString("SQL_OBTENER_RESPALDO_EXPEDIENTE_POR_NUM_EXP");
    
    /* SQL_OBTENER_TAREAS_VALIDACION_SCH_ACTIVAS */
    public static final String SQL_OBTENER_TAREAS_VALIDACION_SCH_ACTIVAS= resourceBundle.getString("SQL_OBTENER_TAREAS_VALIDACION_SCH_ACTIVAS");

    /* OBTENER_CLASES_NEGOCIO_TITULARES_EXTERNOS */
    public static final String OBTENER_CLASES_NEGOCIO_TITULARES_EXTERNOS = resourceBundle.getString("OBTENER_CLASES_NEGOCIO_TITULARES_EXTERNOS");
    
    /* OBTENER_PARAMETROS_CLASE_NEGOCIO_TITULARES_EXTERNOS */
    public static final String OBTENER_PARAMETROS_CLASE_NEGOCIO_TITULARES_EXTERNOS = resourceBundle.getString("OBTENER_PARAMETROS_CLASE_NEGOCIO_TITULARES_EXTERNOS");
    
    /* SQL_QUERY_OBTENER_RESUMEN_CLASIFICACION */
    public static final String SQL_QUERY_OBTENER_RESUMEN_CLASIFICACION= resourceBundle.getString("SQL_QUERY_OBTENER_RESUMEN_CLASIFICACION");
    
    /* SQL_QUERY_OBTENER_TIPO_ELEMENTO_FISICO */
    public static final String SQL_QUERY_OBTENER_TIPO_ELEMENTO_FISICO= resourceBundle.getString("SQL_QUERY_OBTENER_TIPO_ELEMENTO_FISICO");
    
    /* SQL_QUERY_OBTENER_DESC_TIPO_ELEMENTO_FISICO */
    public static final String SQL_QUERY_OBTENER_DESC_TIPO_ELEMENTO_FISICO = resourceBundle.getString("SQL_QUERY_OBTENER_DESC_TIPO_ELEMENTO_FISICO");
    
    /* SQL_EXISTE_EXPEDIENTES_DE_UE_POR_NUMERO */
    public static final String SQL_EXISTE_EXPEDIENTES_DE_UE_POR_NUMERO = resourceBundle.getString("SQL_EXISTE_EXPEDIENTES_DE_UE_POR_NUMERO");
    
    /* SQL_EXISTE_EXPEDIENTES_DE_UE_POR_ATT_UE */
    public static final String SQL_EXISTE_EXPEDIENTES_DE_UE_POR_ATT_UE = resourceBundle.getString("SQL_EXISTE_EXPEDIENTES_DE_UE_POR_ATT_UE");
    
    /* SQL_DELETE_SECUENCIA_UE */
    public static final String SQL_DELETE_SECUENCIA_UE = resourceBundle.getString("SQL_DELETE_SECUENCIA_UE");
    
    /* SQL_OBTENER_ULTIMO_RESPALDO_EXPEDIENTE */
    public static final String SQL_OBTENER_ULTIMO_RESPALDO_EXPEDIENTE = resourceBundle.getString("SQL_OBTENER_ULTIMO_RESPALDO_EXPEDIENTE");
    
    /* SQL_EXISTE_ALGUN_EXPEDIENTE */
    public static final String SQL_EXISTE_ALGUN_EXPEDIENTE = resourceBundle.getString("SQL_EXISTE_ALGUN_EXPEDIENTE");
    
    /* SQL_INSERTAR_NUEVA_CLASIFICACION_EXPEDIENTE */
    public static final String SQL_INSERTAR_NUEVA_CLASIFICACION_EXPEDIENTE = resourceBundle.getString("SQL_INSERTAR_NUEVA_CLASIFICACION_EXPEDIENTE");
    
    /* SQL_BUSCAR_CLASIFICACION_EXPEDIENTE */
    public static final String SQL_BUSCAR_CLASIFICACION_EXPEDIENTE = resourceBundle.getString("SQL_BUSCAR_CLASIFICACION_EXPEDIENTE");
    
    /* SQL_SETEAR_FECHA_FIN_CLASIFICACION_EXPEDIENTE */
    public static final String SQL_SETEAR_FECHA_FIN_CLASIFICACION_EXPEDIENTE= resourceBundle.getString("SQL_SETEAR_FECHA_FIN_CLASIFICACION_EXPEDIENTE");
    
    /* SQL_BUSCAR_CLASIFICACION_ACTUACION */
    public static final String SQL_BUSCAR_CLASIFICACION_ACTUACION = resourceBundle.getString("SQL_BUSCAR_CLASIFICACION_ACTUACION");
    
    /* SQL_SETEAR_FECHA_FIN_CLASIFICACION_ACTUACION */
    public static final String SQL_SETEAR_FECHA_FIN_CLASIFICACION_ACTUACION = resourceBundle.getString("SQL_SETEAR_FECHA_FIN_CLASIFICACION_ACTUACION");
    
    /* SQL_INSERTAR_NUEVA_CLASIFICACION_ACTUACION */
    public static final String SQL_INSERTAR_NUEVA_CLASIFICACION_ACTUACION = resourceBundle.getString("SQL_INSERTAR_NUEVA_CLASIFICACION_ACTUACION");

    /* SQL_OBTENER_NRO_EXP_POR_IDS_DOCUMENTOS_INDEX */
    public static final String SQL_OBTENER_NRO_EXP_POR_IDS_DOCUMENTOS_INDEX = resourceBundle.getString("SQL_OBTENER_NRO_EXP_POR_IDS_DOCUMENTOS_INDEX");
    
    /* SQL_OBTENER_INST_EXP_POR_PERFIS_O_PERJUR */
    public static final String SQL_OBTENER_INST_EXP_POR_PERFIS_O_PERJUR = resourceBundle.getString("SQL_OBTENER_INST_EXP_POR_PERFIS_O_PERJUR");
    
    /* SQL_OBTENER_INST_EXP_POR_SUBTIPO_TIT_EXT */
    public static final String SQL_OBTENER_INST_EXP_POR_SUBTIPO_TIT_EXT = resourceBundle.getString("SQL_OBTENER_INST_EXP_POR_SUBTIPO_TIT_EXT");
    
    /* SQL_OBTENER_INST_EXP_POR_SUBTIPO_TIT */
    public static final String SQL_OBTENER_INST_EXP_POR_SUBTIPO_TIT = resourceBundle.getString("SQL_OBTENER_INST_EXP_POR_SUBTIPO_TIT");
    
    /* SQL_UPDATE_REG_STATUS_ADUSU */
    public static final String SQL_UPDATE_REG_STATUS_ADUSU = resourceBundle.getString("SQL_UPDATE_REG_STATUS_ADUSU");
    
    /* SQL_OBTENER_TAREAS_PROCESOS_DE_GT_Y_USUARIO */
    public static final String SQL_OBTENER_TAREAS_PROCESOS_DE_GT_Y_USUARIO = resourceBundle.getString("SQL_OBTENER_TAREAS_PROCESOS_DE_GT_Y_USUARIO");
    
    /* SQL_OBTENER_TAREAS_PROCESOS_DE_MESAENTRADA_Y_USUARIO */
    public static final String SQL_OBTENER_TAREAS_PROCESOS_DE_MESAENTRADA_Y_USUARIO = resourceBundle.getString("SQL_OBTENER_TAREAS_PROCESOS_DE_MESAENTRADA_Y_USUARIO");
    
    /* SQL_OBTENER_TAREAS_PROCESOS_DE_OFICINA_Y_USUARIO */
    public static final String SQL_OBTENER_TAREAS_PROCESOS_DE_OFICINA_Y_USUARIO = resourceBundle.getString("SQL_OBTENER_TAREAS_PROCESOS_DE_OFICINA_Y_USUARIO");
    
    /* SQL_OBTENER_TAREAS_PROCESOS_DE_OFICINA_Y_USUARIO_PARA_DEPENDENCIA */
    public static final String SQL_OBTENER_TAREAS_PROCESOS_DE_OFICINA_Y_USUARIO_PARA_DEPENDENCIA = resourceBundle.getString("SQL_OBTENER_TAREAS_PROCESOS_DE_OFICINA_Y_USUARIO_PARA_DEPENDENCIA");
    
    /* SQL_OBTENER_TAREAS_PROCESOS_DE_OFICINA_Y_USUARIO_PARA_MOD_LINEA_GRILLA_OFICINAS */
    public static final String SQL_OBTENER_TAREAS_PROCESOS_DE_OFICINA_Y_USUARIO_PARA_MOD_LINEA_GRILLA_OFICINAS = resourceBundle.getString("SQL_OBTENER_TAREAS_PROCESOS_DE_OFICINA_Y_USUARIO_PARA_MOD_LINEA_GRILLA_OFICINAS");
    
    /* SQL_OBTENER_PRE_IDENT_POS_INSTANCIAS_ENTIDAD_POR_NOMBRE */
    public static final String SQL_OBTENER_PRE_IDENT_POS_INSTANCIAS_ENTIDAD_POR_NOMBRE = resourceBundle.getString("SQL_OBTENER_PRE_IDENT_POS_INSTANCIAS_ENTIDAD_POR_NOMBRE");
    
    /* SQL_OBTENER_USUARIOS_DEL_AMBIENTE_I */
    public static final String SQL_OBTENER_USUARIOS_DEL_AMBIENTE_I = resourceBundle.getString("SQL_OBTENER_USUARIOS_DEL_AMBIENTE_I");
    
    /* SQL_OBTENER_USUARIOS_DEL_AMBIENTE_II_ACTIVOS */
    public static final String SQL_OBTENER_USUARIOS_DEL_AMBIENTE_II_ACTIVOS = resourceBundle.getString("SQL_OBTENER_USUARIOS_DEL_AMBIENTE_II_ACTIVOS");

    /* SQL_OBTENER_USUARIOS_DEL_AMBIENTE_III_GLOBALES*/
    public static final String SQL_OBTENER_USUARIOS_DEL_AMBIENTE_III_GLOBALES = resourceBundle.getString("SQL_OBTENER_USUARIOS_DEL_AMBIENTE_III_GLOBALES");
    
    /* SQL_OBTENER_USUARIOS_DEL_AMBIENTE_IV_GLOBALES_ACTIVOS */
    public static final String SQL_OBTENER_USUARIOS_DEL_AMBIENTE_IV_GLOBALES_ACTIVOS = resourceBundle.getString("SQL_OBTENER_USUARIOS_DEL_AMBIENTE_IV_GLOBALES_ACTIVOS");
    
    /* SQL_OBTENER_USUARIOS_DEL_AMBIENTE_SUFIJO_ORDENAR_POR_NOMBRE */
    public static final String SQL_OBTENER_USUARIOS_DEL_AMBIENTE_SUFIJO_ORDENAR_POR_NOMBRE = resourceBundle.getString("SQL_OBTENER_USUARIOS_DEL_AMBIENTE_SUFIJO_ORDENAR_POR_NOMBRE");
    
    /* SQL_SUBQUERY_CG_AL_FILTRAR_POR_TIPO_ACTUACION */
    public static final String SQL_SUBQUERY_CG_AL_FILTRAR_POR_TIPO_ACTUACION = resourceBundle.getString("SQL_SUBQUERY_CG_AL_FILTRAR_POR_TIPO_ACTUACION");

    /* SQL_OBTENER_EXP_POR_NRO_O_ASUNTO */
    public static final String SQL_OBTENER_EXP_POR_NRO_O_ASUNTO = resourceBundle.getString("SQL_OBTENER_EXP_POR_NRO_O_ASUNTO");
    
    /* SQL_OBTENER_EXPEDIENTES_CLASIFICADOS_POR_CLASIFICACION */
    public static final String SQL_OBTENER_EXPEDIENTES_CLASIFICADOS_POR_CLASIFICACION = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_CLASIFICADOS_POR_CLASIFICACION");
    
    /* SQL_CONTROL_BORRADO_TIPO_TITULAR */
    public static final String SQL_CONTROL_BORRADO_TIPO_TITULAR = resourceBundle.getString("SQL_CONTROL_BORRADO_TIPO_TITULAR");
    
    /* SQL_OBTENER_INSTANCIA_ADM_DESC */
    public static final String SQL_OBTENER_INSTANCIA_ADM_DESC = resourceBundle.getString("SQL_OBTENER_INSTANCIA_ADM_DESC");
    
    /* SQL_QUERY_PUEDE_VER_ARCHIVO */
    public static final String SQL_QUERY_PUEDE_VER_ARCHIVO = resourceBundle.getString("SQL_QUERY_PUEDE_VER_ARCHIVO");

    /* SQL_RUTA_ESTATICA_CARGAR_NOMBRE_OFICINA */
    public static final String SQL_RUTA_ESTATICA_CARGAR_NOMBRE_OFICINA = resourceBundle.getString("SQL_RUTA_ESTATICA_CARGAR_NOMBRE_OFICINA");
    
    /* SQL_OBTENER_USUARIOS_DEL_AMBIENTE_CREAR_INST_PERMISOS_USUARIOS */
    public static final String SQL_OBTENER_USUARIOS_DEL_AMBIENTE_CREAR_INST_PERMISOS_USUARIOS = resourceBundle.getString("SQL_OBTENER_USUARIOS_DEL_AMBIENTE_CREAR_INST_PERMISOS_USUARIOS");
    
    /* SQL_OBTENER_EXPEDIENTES_CON_FIRMAS_SIN_PKCS7 */
    public static final String SQL_OBTENER_EXPEDIENTES_CON_FIRMAS_SIN_PKCS7 = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_CON_FIRMAS_SIN_PKCS7");
    
    /* SQL_OBTENER_EXPEDIENTES_CON_FIRMAS_SIN_PKCS7_II_EXP_ARCHIVADOS */
    public static final String SQL_OBTENER_EXPEDIENTES_CON_FIRMAS_SIN_PKCS7_II_EXP_ARCHIVADOS = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_CON_FIRMAS_SIN_PKCS7_II_EXP_ARCHIVADOS");
    
    /* SQL_OBTENER_EXPEDIENTES_CON_FIRMAS_SIN_PKCS7_II_EXP_NO_ARCHIVADOS */
    public static final String SQL_OBTENER_EXPEDIENTES_CON_FIRMAS_SIN_PKCS7_II_EXP_NO_ARCHIVADOS = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_CON_FIRMAS_SIN_PKCS7_II_EXP_NO_ARCHIVADOS");
    
    /* SQL_OBTENER_EXPEDIENTES_CON_FIRMAS_SIN_PKCS7_III_LIMIT */  
    public static final String SQL_OBTENER_EXPEDIENTES_CON_FIRMAS_SIN_PKCS7_III_LIMIT = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_CON_FIRMAS_SIN_PKCS7_III_LIMIT");

    /* SQL_OBTENER_EXPEDIENTES_CON_FIRMAS_SIN_PKCS7_FIRMAS_ACT */
    public static final String SQL_OBTENER_EXPEDIENTES_CON_FIRMAS_SIN_PKCS7_FIRMAS_ACT = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_CON_FIRMAS_SIN_PKCS7_FIRMAS_ACT");
    
    /* SQL_OBTENER_USUARIOS_DEL_AMBIENTE_SINC_USU_AMBIENTE */
    public static final String SQL_OBTENER_USUARIOS_DEL_AMBIENTE_SINC_USU_AMBIENTE = resourceBundle.getString("SQL_OBTENER_USUARIOS_DEL_AMBIENTE_SINC_USU_AMBIENTE");

    /* SQL_OBTENER_TAREAS_ADQ_PARA_DET_DEPENDENCIAS_USUARIOS */
    public static final String SQL_OBTENER_TAREAS_ADQ_PARA_DET_DEPENDENCIAS_USUARIOS = resourceBundle.getString("SQL_OBTENER_TAREAS_ADQ_PARA_DET_DEPENDENCIAS_USUARIOS");

    /* SQL_OBTENER_USUARIOS_SIN_OFICINA */
    public static final String SQL_OBTENER_USUARIOS_SIN_OFICINA = resourceBundle.getString("SQL_OBTENER_USUARIOS_SIN_OFICINA");

    /* SQL_OBTENER_USUARIOS_CON_OFICINA */
    public static final String SQL_OBTENER_USUARIOS_CON_OFICINA = resourceBundle.getString("SQL_OBTENER_USUARIOS_CON_OFICINA");

    /* SQL_OBTENER_MENSAJE_POR_CODIGO */
    public static final String SQL_OBTENER_MENSAJE_POR_CODIGO = resourceBundle.getString("SQL_OBTENER_MENSAJE_POR_CODIGO");

    /* SQL_OBTENER_MENSAJE_A_MOSTRAR */
    public static final String SQL_OBTENER_MENSAJE_A_MOSTRAR = resourceBundle.getString("SQL_OBTENER_MENSAJE_A_MOSTRAR");

    /* SQL_CARGAR_MENSAJE_LENGUAJE_POR_CODIGO */
    public static final String SQL_CARGAR_MENSAJE_LENGUAJE_POR_CODIGO = resourceBundle.getString("SQL_CARGAR_MENSAJE_LENGUAJE_POR_CODIGO");
    
    /* SQL_YA_EXISTE_MENSAJE_POR_CODIGO */
    public static final String SQL_YA_EXISTE_MENSAJE_POR_CODIGO = resourceBundle.getString("SQL_YA_EXISTE_MENSAJE_POR_CODIGO");
    
    /* SQL_YA_EXISTE_MENSAJE_POR_CODIGO_LENGUAJE */
    public static final String SQL_YA_EXISTE_MENSAJE_POR_CODIGO_LENGUAJE = resourceBundle.getString("SQL_YA_EXISTE_MENSAJE_POR_CODIGO_LENGUAJE");

    /* SQL_OBTENER_INST_ENTIDAD_COMBO_TIT_EXTERNOS */
    public static final String SQL_OBTENER_INST_ENTIDAD_COMBO_TIT_EXTERNOS = resourceBundle.getString("SQL_OBTENER_INST_ENTIDAD_COMBO_TIT_EXTERNOS");
    
    /* SQL_CARGAR_ACTUACIONES_CONF_GRUPO_ADMCONF_ACTUACION_ACTUAL_NO_CONF */
    public static final String SQL_CARGAR_ACTUACIONES_CONF_GRUPO_ADMCONF_ACTUACION_ACTUAL_NO_CONF = resourceBundle.getString("SQL_CARGAR_ACTUACIONES_CONF_GRUPO_ADMCONF_ACTUACION_ACTUAL_NO_CONF");
    
    /* SQL_CARGAR_ACTUACIONES_CONF_GRUPO_ADMCONF_ACTUACION_ACTUAL_CONF_Y_PRIMERA */
    public static final String SQL_CARGAR_ACTUACIONES_CONF_GRUPO_ADMCONF_ACTUACION_ACTUAL_CONF_Y_PRIMERA = resourceBundle.getString("SQL_CARGAR_ACTUACIONES_CONF_GRUPO_ADMCONF_ACTUACION_ACTUAL_CONF_Y_PRIMERA");
    
    /* SQL_CARGAR_ACTUACIONES_CONF_GRUPO_ADMCONF_ACTUACION_ACTUAL_CONF_Y_NO_PRIMERA */
    public static final String SQL_CARGAR_ACTUACIONES_CONF_GRUPO_ADMCONF_ACTUACION_ACTUAL_CONF_Y_NO_PRIMERA = resourceBundle.getString("SQL_CARGAR_ACTUACIONES_CONF_GRUPO_ADMCONF_ACTUACION_ACTUAL_CONF_Y_NO_PRIMERA");

    /* SQL_CARGAR_ACTUACIONES_CONF_SIN_GRUPO_ADMCONF_ACTUACION_ACTUAL_NO_CONF */
    public static final String SQL_CARGAR_ACTUACIONES_CONF_SIN_GRUPO_ADMCONF_ACTUACION_ACTUAL_NO_CONF = resourceBundle.getString("SQL_CARGAR_ACTUACIONES_CONF_SIN_GRUPO_ADMCONF_ACTUACION_ACTUAL_NO_CONF");
    
    /* SQL_CARGAR_ACTUACIONES_CONF_SIN_GRUPO_ADMCONF_ACTUACION_ACTUAL_CONF_Y_PRIMERA */
    public static final String SQL_CARGAR_ACTUACIONES_CONF_SIN_GRUPO_ADMCONF_ACTUACION_ACTUAL_CONF_Y_PRIMERA = resourceBundle.getString("SQL_CARGAR_ACTUACIONES_CONF_SIN_GRUPO_ADMCONF_ACTUACION_ACTUAL_CONF_Y_PRIMERA");
    
    /* SQL_CARGAR_ACTUACIONES_CONF_SIN_GRUPO_ADMCONF_ACTUACION_ACTUAL_CONF_Y_NO_PRIMERA */
    public static final String SQL_CARGAR_ACTUACIONES_CONF_SIN_GRUPO_ADMCONF_ACTUACION_ACTUAL_CONF_Y_NO_PRIMERA = resourceBundle.getString("SQL_CARGAR_ACTUACIONES_CONF_SIN_GRUPO_ADMCONF_ACTUACION_ACTUAL_CONF_Y_NO_PRIMERA");
    
    /* SQL_ESTADISTICAS_OBTENER_TIPO_DE_EXPEDIENTES_PARA_COMBO */
    public static final String SQL_ESTADISTICAS_OBTENER_TIPO_DE_EXPEDIENTES_PARA_COMBO = resourceBundle.getString("SQL_ESTADISTICAS_OBTENER_TIPO_DE_EXPEDIENTES_PARA_COMBO");
    
    /* SQL_ESTADISTICAS_OBTENER_OFICINAS_PARA_COMBO */
    public static final String SQL_ESTADISTICAS_OBTENER_OFICINAS_PARA_COMBO = resourceBundle.getString("SQL_ESTADISTICAS_OBTENER_OFICINAS_PARA_COMBO");
    
    /* SQL_ESTADISTICAS_OBTENER_ESTADOS_PARA_COMBO */
    public static final String SQL_ESTADISTICAS_OBTENER_ESTADOS_PARA_COMBO = resourceBundle.getString("SQL_ESTADISTICAS_OBTENER_ESTADOS_PARA_COMBO");
    
    /* SQL_ESTADISTICAS_OBTENER_NOMBRE_TIPO_EXPEDIENTE_POR_NUM_INST */
    public static final String SQL_ESTADISTICAS_OBTENER_NOMBRE_TIPO_EXPEDIENTE_POR_NUM_INST = resourceBundle.getString("SQL_ESTADISTICAS_OBTENER_NOMBRE_TIPO_EXPEDIENTE_POR_NUM_INST");
    
    /* SQL_ESTADISTICAS_OBTENER_NOMBRE_ESTADO_POR_ID */
    public static final String SQL_ESTADISTICAS_OBTENER_NOMBRE_ESTADO_POR_ID = resourceBundle.getString("SQL_ESTADISTICAS_OBTENER_NOMBRE_ESTADO_POR_ID");
    
    /* SQL_ESTADISTICAS_OBTENER_EXPEDIENTES_PARA_GENERAR_ESTADISTICAS_I */
    public static final String SQL_ESTADISTICAS_OBTENER_EXPEDIENTES_PARA_GENERAR_ESTADISTICAS_I = resourceBundle.getString("SQL_ESTADISTICAS_OBTENER_EXPEDIENTES_PARA_GENERAR_ESTADISTICAS_I");
    
    /* SQL_ESTADISTICAS_OBTENER_EXPEDIENTES_PARA_GENERAR_ESTADISTICAS_II_PARTE_FILTRAR_OFICINA_ORIGEN */
    public static final String SQL_ESTADISTICAS_OBTENER_EXPEDIENTES_PARA_GENERAR_ESTADISTICAS_II_PARTE_FILTRAR_OFICINA_ORIGEN = resourceBundle.getString("SQL_ESTADISTICAS_OBTENER_EXPEDIENTES_PARA_GENERAR_ESTADISTICAS_II_PARTE_FILTRAR_OFICINA_ORIGEN");
    
    /* SQL_ESTADISTICAS_OBTENER_EXPEDIENTES_PARA_GENERAR_ESTADISTICAS_III_PARTE_FILTRAR_ESTADO */
    public static final String SQL_ESTADISTICAS_OBTENER_EXPEDIENTES_PARA_GENERAR_ESTADISTICAS_III_PARTE_FILTRAR_ESTADO = resourceBundle.getString("SQL_ESTADISTICAS_OBTENER_EXPEDIENTES_PARA_GENERAR_ESTADISTICAS_III_PARTE_FILTRAR_ESTADO");
    
    /* SQL_ESTADISTICAS_OBTENER_EXPEDIENTES_PARA_GENERAR_ESTADISTICAS_IV_PARTE_ORDENAR_INSTANCIAS */
    public static final String SQL_ESTADISTICAS_OBTENER_EXPEDIENTES_PARA_GENERAR_ESTADISTICAS_IV_PARTE_ORDENAR_INSTANCIAS = resourceBundle.getString("SQL_ESTADISTICAS_OBTENER_EXPEDIENTES_PARA_GENERAR_ESTADISTICAS_IV_PARTE_ORDENAR_INSTANCIAS");
    
    /* SQL_FILTRAR_USUARIOS_SQL_AGREGAR_COLUMNA_ESTADO_USUARIO */
    public static final String SQL_FILTRAR_USUARIOS_SQL_AGREGAR_COLUMNA_ESTADO_USUARIO = resourceBundle.getString("SQL_FILTRAR_USUARIOS_SQL_AGREGAR_COLUMNA_ESTADO_USUARIO");
    
    /* SQL_BUSQUEDA_TEXTO_ACTUACION_NUMERADA */
    public static final String SQL_BUSQUEDA_TEXTO_ACTUACION_NUMERADA = resourceBundle.getString("SQL_BUSQUEDA_TEXTO_ACTUACION_NUMERADA");
    
    /* SQL_BUSQUEDA_TEXTO_ACTUACION_NUMERADA_FROM */
    public static final String SQL_BUSQUEDA_TEXTO_ACTUACION_NUMERADA_FROM = resourceBundle.getString("SQL_BUSQUEDA_TEXTO_ACTUACION_NUMERADA_FROM");
    
    /* SQL_BUSQUEDA_TEXTO_ACTUACION_NUMERADA_WHERE */
    public static final String SQL_BUSQUEDA_TEXTO_ACTUACION_NUMERADA_WHERE = resourceBundle.getString("SQL_BUSQUEDA_TEXTO_ACTUACION_NUMERADA_WHERE");
    
    /* SQL_BUSQUEDA_TEXTO_ACTUACION_NUMERADA_ORDER */
    public static final String SQL_BUSQUEDA_TEXTO_ACTUACION_NUMERADA_ORDER = resourceBundle.getString("SQL_BUSQUEDA_TEXTO_ACTUACION_NUMERADA_ORDER");
    
    /* SQL_PARSE_FECHA_HORA_CERO */
    public static final String SQL_PARSE_FECHA_HORA_CERO = resourceBundle.getString("SQL_PARSE_FECHA_HORA_CERO");
    
    /* SQL_PARSE_FECHA_23_59 */
    public static final String SQL_PARSE_FECHA_23_59 = resourceBundle.getString("SQL_PARSE_FECHA_23_59");
    
    /* SQL_OBTENER_VALOR_ATT_USR_ADM_DESC */
    public static final String SQL_OBTENER_VALOR_ATT_USR_ADM_DESC = resourceBundle.getString("SQL_OBTENER_VALOR_ATT_USR_ADM_DESC");
    
    /* SQL_OBTENER_VALOR_ATT_CUST_USR_ADM_DESC */
    public static final String SQL_OBTENER_VALOR_ATT_CUST_USR_ADM_DESC= resourceBundle.getString("SQL_OBTENER_VALOR_ATT_CUST_USR_ADM_DESC");
    
    /**
     * GET_FILES_RESUMEN_ELE_FISICOS has no comment of its own and sits after the parse and
     * attribute fields. It is loaded like every other statement.
     */
    public static final String GET_FILES_RESUMEN_ELE_FISICOS = resourceBundle.getString("GET_FILES_RESUMEN_ELE_FISICOS");    

    /**
     * SQL_TIENE_EXP_DOC_FISICA and its GRILLA_HIS form are two keys. Both are fetched at
     * initialization even if only one is ever used.
     */
    public static final String SQL_TIENE_EXP_DOC_FISICA = resourceBundle.getString("SQL_TIENE_EXP_DOC_FISICA");
    public static final String SQL_TIENE_EXP_DOC_FISICA_GRILLA_HIS = resourceBundle.getString("SQL_TIENE_EXP_DOC_FISICA_GRILLA_HIS");
    /**
     * SQL_INSERTAR_LOG_RECEPCION_ARTEE is one insert text with its own key. The class never runs
     * it.
     */
    public static final String SQL_INSERTAR_LOG_RECEPCION_ARTEE = resourceBundle.getString("SQL_INSERTAR_LOG_RECEPCION_ARTEE");

    /**
     * ESTUVIERON, SALIERON and ENTRARON are three movement queries from three keys. Any report
     * combining them builds that result outside this class.
     */
    public static final String SQL_OBTENER_MOVIMIENTOS_SEGUN_FECHA_Y_OFICINA_ESTUVIERON = resourceBundle.getString("SQL_OBTENER_MOVIMIENTOS_SEGUN_FECHA_Y_OFICINA_ESTUVIERON");
    public static final String SQL_OBTENER_MOVIMIENTOS_SEGUN_FECHA_Y_OFICINA_SALIERON = resourceBundle.getString("SQL_OBTENER_MOVIMIENTOS_SEGUN_FECHA_Y_OFICINA_SALIERON");
    public static final String SQL_OBTENER_MOVIMIENTOS_SEGUN_FECHA_Y_OFICINA_ENTRARON = resourceBundle.getString("SQL_OBTENER_MOVIMIENTOS_SEGUN_FECHA_Y_OFICINA_ENTRARON");

    // Reportes semanales
    public static final String SQL_REP_SEM_USRS_LOGUEADOS_POR_SEMANA = resourceBundle.getString("SQL_REP_SEM_USRS_LOGUEADOS_POR_SEMANA");
    /**
     * The weekly-report queries are separate fields. Some lines here are tab-indented, which does
     * not affect how Java reads them.
     */
    public static final String SQL_REP_SEM_EXP_CREADOS_POR_SEMANA = resourceBundle.getString("SQL_REP_SEM_EXP_CREADOS_POR_SEMANA");
	public static final String SQL_REP_SEM_USRS_LOGUEADOS_EN_LA_SEMANA = resourceBundle.getString("SQL_REP_SEM_USRS_LOGUEADOS_EN_LA_SEMANA");	
	public static final String SQL_REP_SEM_EXP_CREADOS_POR_SEMANA_POR_OFICINA = resourceBundle.getString("SQL_REP_SEM_EXP_CREADOS_POR_SEMANA_POR_OFICINA");
	/**
	 * The POR_OFICINA and POR_TIPO forms of the weekly count are independent texts. Neither is
	 * derived from the base SQL_REP_SEM_EXP_CREADOS_POR_SEMANA.
	 */
	public static final String SQL_REP_SEM_EXP_CREADOS_POR_SEMANA_POR_TIPO = resourceBundle.getString("SQL_REP_SEM_EXP_CREADOS_POR_SEMANA_POR_TIPO");
	public static final String SQL_REP_SEM_ACT_MAS_GRANDES = resourceBundle.getString("SQL_REP_SEM_ACT_MAS_GRANDES");
	
	// RW_USUARIOS_COMBO_ID
    public static final String SQL_OF_USUARIO = resourceBundle.getString("SQL_OF_USUARIO");
    
    /**
     * SQL_NUMERO_OFICINA and SQL_OF_USUARIO are stored under the RW_USUARIOS_COMBO_ID comment. The
     * comment names no key, and each field reads its own.
     */
    public static final String SQL_NUMERO_OFICINA = resourceBundle.getString("SQL_NUMERO_OFICINA");

    // Reporte por tipo de consulta - Expedientes
    public static final String SQL_OBTENER_DATOS_OFICINA = resourceBundle.getString("SQL_OBTENER_DATOS_OFICINA");
    /**
     * The report queries from here through SQL_REPORTE_PASE_MASIVO each hold one text. Any
     * filtering by report type is done by choosing among these fields, not inside the class.
     */
    public static final String SQL_OBTENER_TIPOS_DE_EXPEDIENTE = resourceBundle.getString("SQL_OBTENER_TIPOS_DE_EXPEDIENTE");
    public static final String SQL_OBTENER_TIPOS_DE_ACTUACION_STR = resourceBundle.getString("SQL_OBTENER_TIPOS_DE_ACTUACION_STR");
    public static final String SQL_OBTENER_USUS_DE_OF = resourceBundle.getString("SQL_OBTENER_USUS_DE_OF");
    /**
     * The _PM_DP, _PM, _PM_ER and _PM_INDIVIDUALES forms and the BANDEJA_SALIDA query are five
     * separate keys, each requiring an entry in the engine bundle that is loaded.
     */
    public static final String SQL_OBTENER_EXPEDIENTES_PM_DP = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_PM_DP");
    public static final String SQL_OBTENER_EXPEDIENTES_BANDEJA_SALIDA = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_BANDEJA_SALIDA");
    public static final String SQL_OBTENER_EXPEDIENTES_PM = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_PM");
    public static final String SQL_OBTENER_EXPEDIENTES_PM_ER = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_PM_ER");
    public static final String SQL_OBTENER_EXPEDIENTES_PM_INDIVIDUALES = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_PM_INDIVIDUALES");
    public static final String SQL_ENT_TIPO_EXP_DUENOS = resourceBundle.getString("SQL_ENT_TIPO_EXP_DUENOS");
    public static final String SQL_REPORTE_PASE_MASIVO = resourceBundle.getString("SQL_REPORTE_PASE_MASIVO");
    
    // Reporte por usuario - Movimientos
    public static final String SQL_OBTENER_MOVIMIENTOS_POR_USUARIO= resourceBundle.getString("SQL_OBTENER_MOVIMIENTOS_POR_USUARIO");
    /**
     * SQL_OBTENER_OFICINAS_HIJAS_NOMBRE_DESC is a second child-office query beside
     * SQL_OBTENER_OFICINAS_HIJAS. The two are not related in code.
     */
    public static final String SQL_OBTENER_OFICINAS_HIJAS_NOMBRE_DESC= resourceBundle.getString("SQL_OBTENER_OFICINAS_HIJAS_NOMBRE_DESC");

   /* SQL_EXISTE_PRIORIDAD */
    public static final String SQL_EXISTE_PRIORIDAD = resourceBundle.getString("SQL_EXISTE_PRIORIDAD");

    /**
     * SQL_PUEDO_ELIMINAR_PRIO follows SQL_EXISTE_PRIORIDAD but is an independent text. Any
     * check-then-delete order is up to the caller.
     */
    public static final String SQL_PUEDO_ELIMINAR_PRIO = resourceBundle.getString("SQL_PUEDO_ELIMINAR_PRIO");

    /**
     * The data and children queries for the hierarchy by pool id are two texts. Walking deeper
     * levels means running the children query again, outside this class.
     */
    public static final String SQL_OBTENER_DATOS_EN_ESTRUCTURA_JERARQUICA_POR_POOL_ID = resourceBundle.getString("SQL_OBTENER_DATOS_EN_ESTRUCTURA_JERARQUICA_POR_POOL_ID");
    
    public static final String SQL_OBTENER_HIJOS_EN_ESTRUCTURA_JERARQUICA_POR_POOL_ID = resourceBundle.getString("SQL_OBTENER_HIJOS_EN_ESTRUCTURA_JERARQUICA_POR_POOL_ID");
    
    /**
     * SQL_OBTENER_ELEMENTOS_FISICOS_DE_EXPEDIENTES is stored as loaded, like the other
     * physical-element queries.
     */
    public static final String SQL_OBTENER_ELEMENTOS_FISICOS_DE_EXPEDIENTES = resourceBundle.getString("SQL_OBTENER_ELEMENTOS_FISICOS_DE_EXPEDIENTES");

    /* SQL_USUARIO_EXISTE_EN_ADMINISTRACION_DESCENTRALIZADA */
    public static final String SQL_USUARIO_EXISTE_EN_ADMINISTRACION_DESCENTRALIZADA = resourceBundle.getString("SQL_USUARIO_EXISTE_EN_ADMINISTRACION_DESCENTRALIZADA");

    /* SQL_OBTENER_INSTANCIA_ROL_PERMISO */
    public static final String SQL_OBTENER_INSTANCIA_ROL_PERMISO = resourceBundle.getString("SQL_OBTENER_INSTANCIA_ROL_PERMISO");

    /* SQL_EXISTE_INSTANCIA_PARAMETROS */
    public static final String SQL_EXISTE_INSTANCIA_PARAMETROS = resourceBundle.getString("SQL_EXISTE_INSTANCIA_PARAMETROS");
    
    /* SQL_OBTENER_INCORPORACION_ACTUACIONES */
    public static final String SQL_OBTENER_INCORPORACION_ACTUACIONES = resourceBundle.getString("SQL_OBTENER_INCORPORACION_ACTUACIONES");
    
    /* SQL_OBTENER_FOTO_USUARIO_ADM_DESCENTRALIZADA */
    public static final String SQL_OBTENER_FOTO_USUARIO_ADM_DESCENTRALIZADA = resourceBundle.getString("SQL_OBTENER_FOTO_USUARIO_ADM_DESCENTRALIZADA");

    /* SQL_OBTENER_VIENE_DE_FIEE */
    public static final String SQL_OBTENER_VIENE_DE_FIEE= resourceBundle.getString("SQL_OBTENER_VIENE_DE_FIEE");   
   
    /* SQL_OBTENER_TIPO_NUMERACION_EXP */
    public static final String SQL_OBTENER_TIPO_NUMERACION_EXP = resourceBundle.getString("SQL_OBTENER_TIPO_NUMERACION_EXP"); 
    /* SQL_CHECK_FORM_IS_RELATED_TO_TIPO_EXPEDIENTE */
    public static final String SQL_CHECK_FORM_IS_RELATED_TO_TIPO_EXPEDIENTE = resourceBundle.getString("SQL_CHECK_FORM_IS_RELATED_TO_TIPO_EXPEDIENTE");
    /* SQL_EXISTE_ENTIDAD_TIPO_EXPEDIENTE_FORMINI */
    public static final String SQL_EXISTE_ENTIDAD_TIPO_EXPEDIENTE_FORMINI = resourceBundle.getString("SQL_EXISTE_ENTIDAD_TIPO_EXPEDIENTE_FORMINI");
    /* SQL_OBTENER_NRO_ACTUACION_NUMERADA */
    public static final String SQL_OBTENER_NRO_ACTUACION_NUMERADA = resourceBundle.getString("SQL_OBTENER_NRO_ACTUACION_NUMERADA"); 
    
    /**
     * SQL_OBTENER_DESTINOS_PASE has no block comment above it. It is read from a key with the same
     * name.
     */
    public static final String SQL_OBTENER_DESTINOS_PASE = resourceBundle.getString("SQL_OBTENER_DESTINOS_PASE");
    /* SQL_OBTENER_PATH_IMG_SPLASH */
    public static final String SQL_OBTENER_PATH_IMG_SPLASH = resourceBundle.getString("SQL_OBTENER_PATH_IMG_SPLASH");
    
    /* SQL_OBTENER_AMBIENTES_DE_GRUPO */
    public static final String SQL_OBTENER_AMBIENTES_DE_GRUPO = resourceBundle.getString("SQL_OBTENER_AMBIENTES_DE_GRUPO");
    
    /* SQL_OBTENER_USUARIOS_DE_OFICINAS */
    public static final String SQL_OBTENER_USUARIOS_DE_OFICINAS = resourceBundle.getString("SQL_OBTENER_USUARIOS_DE_OFICINAS");
    
    /**
     * This text comes from the same engine-specific bundle as SQL_CREATE_SEQ_UNIDAD_EJECUTORA. The
     * class holds both and selects neither, so any choice between them is made by the caller.
     */
    public static final String SQL_CREATE_SEQ_UNIDAD_EJECUTORA_SQLSERVER = resourceBundle.getString("SQL_CREATE_SEQ_UNIDAD_EJECUTORA_SQLSERVER");
    
    /**
     * The same applies to SQL_DELETE_SECUENCIA_UE and this _SQLSERVER form. Both keys are looked
     * up in whichever single bundle was loaded.
     */
    public static final String SQL_DELETE_SECUENCIA_UE_SQLSERVER = resourceBundle.getString("SQL_DELETE_SECUENCIA_UE_SQLSERVER");

    /**
     * SQL_OBTENER_CAMPOS_ENTRADA_TEMPLATE is fetched once at initialization and kept as a final
     * field.
     */
    public static final String SQL_OBTENER_CAMPOS_ENTRADA_TEMPLATE = resourceBundle.getString("SQL_OBTENER_CAMPOS_ENTRADA_TEMPLATE");

    /**
     * SQL_OBTENER_TAG_BY_TIPO_TITULAR starts the titular-synchronisation group. Each statement in
     * the group is its own final field and bundle key.
     */
    public static final String SQL_OBTENER_TAG_BY_TIPO_TITULAR = resourceBundle.getString("SQL_OBTENER_TAG_BY_TIPO_TITULAR");
    
    /* SQL_OBTENER_VALOR_PARAM_SEPARADOR_TITULAR */
    public static final String SQL_OBTENER_VALOR_PARAM_SEPARADOR_TITULAR = resourceBundle.getString("SQL_OBTENER_VALOR_PARAM_SEPARADOR_TITULAR");

    /* SQL_ELIMINAR_TITULARES_EXPEDIENTE */
    public static final String SQL_ELIMINAR_TITULARES_EXPEDIENTE = resourceBundle.getString("SQL_ELIMINAR_TITULARES_EXPEDIENTE");
    
    /* SQL_OBTENER_ID_ENTIDAD_POR_NRO_EXPEDIENTE */
    public static final String SQL_OBTENER_ID_ENTIDAD_POR_NRO_EXPEDIENTE = resourceBundle.getString("SQL_OBTENER_ID_ENTIDAD_POR_NRO_EXPEDIENTE");
    
    /* SQL_INSERTAR_DATOS_TABLA_TITULARES */
    public static final String SQL_INSERTAR_DATOS_TABLA_TITULARES = resourceBundle.getString("SQL_INSERTAR_DATOS_TABLA_TITULARES");

    /* SQL_CHECK_SI_ES_PERSONA_FISICA_O_JURIDICA */
    public static final String SQL_CHECK_SI_ES_PERSONA_FISICA_O_JURIDICA = resourceBundle.getString("SQL_CHECK_SI_ES_PERSONA_FISICA_O_JURIDICA");
    
    /* SQL_OBTENER_PREFIJO_ENTIDAD_TIPO_TITULAR */
    public static final String SQL_OBTENER_PREFIJO_ENTIDAD_TIPO_TITULAR = resourceBundle.getString("SQL_OBTENER_PREFIJO_ENTIDAD_TIPO_TITULAR");
    
    /* SQL_OBTENER_DESCRIPCION_TITULAR */
    public static final String SQL_OBTENER_DESCRIPCION_TITULAR = resourceBundle.getString("SQL_OBTENER_DESCRIPCION_TITULAR");

    /* SQL_INSERTAR_DATA_HOLDER_SINCRONIZACION_TIT */
    public static final String SQL_INSERTAR_DATA_HOLDER_SINCRONIZACION_TIT = resourceBundle.getString("SQL_INSERTAR_DATA_HOLDER_SINCRONIZACION_TIT");

    /* SQL_OBTENER_EXPEDIENTES_SINCRONIZACION_INICIAL */
    public static final String SQL_OBTENER_EXPEDIENTES_SINCRONIZACION_INICIAL = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_SINCRONIZACION_INICIAL");
    
    /* OBTENER_ID_TIPO_TITULAR_ENTIDAD_RELACION */
    public static final String OBTENER_ID_TIPO_TITULAR_ENTIDAD_RELACION = resourceBundle.getString("OBTENER_ID_TIPO_TITULAR_ENTIDAD_RELACION");
    
    /* OBTENER_OBTENER_NROS_EXPEDIENTE_TABLA_TITULARES */
    public static final String OBTENER_OBTENER_NROS_EXPEDIENTE_TABLA_TITULARES = resourceBundle.getString("OBTENER_OBTENER_NROS_EXPEDIENTE_TABLA_TITULARES");
    
    /* SQL_OBTENER_DATOS_EXPEDIENTES_PROCESADOS_CON_ERROR */
    public static final String SQL_OBTENER_DATOS_EXPEDIENTES_PROCESADOS_CON_ERROR = resourceBundle.getString("OBTENER_DATOS_EXPEDIENTES_PROCESADOS_CON_ERROR");
    
    /* SQL_OBTENER_EXPEDIENTES_ACTUALIZAR_POR_ESTADO */
    public static final String SQL_OBTENER_EXPEDIENTES_ACTUALIZAR_POR_ESTADO = resourceBundle.getString("OBTENER_EXPEDIENTES_ACTUALIZAR_POR_ESTADO");
    
    /* SQL_OBTENER_EXPEDIENTES_ACTUALIZAR */
    public static final String SQL_OBTENER_EXPEDIENTES_ACTUALIZAR = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_ACTUALIZAR");
    
    /* SQL_OBTENER_EXPEDIENTES_ACTUALIZAR_POR_ESTADO_PROCESADOS_CON_ERROR */
    public static final String SQL_OBTENER_EXPEDIENTES_ACTUALIZAR_POR_ESTADO_PROCESADOS_CON_ERROR = resourceBundle.getString("SQL_OBTENER_EXPEDIENTES_ACTUALIZAR_POR_ESTADO_PROCESADOS_CON_ERROR");
    
    /* SQL_OBTENER_FIRMAS_DOCUMENTO_ACT */
    public static final String SQL_OBTENER_FIRMAS_DOCUMENTO_ACT = resourceBundle.getString("SQL_OBTENER_FIRMAS_DOCUMENTO_ACT");

    /* SQL_CHECK_ADM_DESC_EXISTE_GRUPO */
    public static final String SQL_CHECK_ADM_DESC_EXISTE_GRUPO = resourceBundle.getString("SQL_CHECK_ADM_DESC_EXISTE_GRUPO");
    
    /*OBTENER_ES_EXPEDIENTE_CONFIDENCIAL*/
    public static final String OBTENER_ES_EXPEDIENTE_CONFIDENCIAL = resourceBundle.getString("OBTENER_ES_EXPEDIENTE_CONFIDENCIAL");
    
    /*SQL_CHEQUEAR_SI_GRUPO_ES_OFICINA*/
    public static final String SQL_CHEQUEAR_SI_GRUPO_ES_OFICINA = resourceBundle.getString("SQL_CHEQUEAR_SI_GRUPO_ES_OFICINA");
    
    /*OBTENER_IDENTIFICADORES_ULTIMA_ACTUACION*/
    public static final String OBTENER_IDENTIFICADORES_ULTIMA_ACTUACION = resourceBundle.getString("OBTENER_IDENTIFICADORES_ULTIMA_ACTUACION");
    
    /* OBTENER_ULTIMO_OBSERVACION_PROCESO */
    public static final String OBTENER_ULTIMO_OBSERVACION_PROCESO= resourceBundle.getString("OBTENER_ULTIMO_OBSERVACION_PROCESO");
    
    /* SQL_OBTENER_VALOR_STRING_ATRIBUTO */
    public static final String SQL_OBTENER_VALOR_STRING_ATRIBUTO = resourceBundle.getString("SQL_OBTENER_VALOR_STRING_ATRIBUTO");
    
    /* SQL_TIENE_DOCUMENTO_RESUMEN_ELEMENTO_FISICO_GENERADO */
    public static final String SQL_TIENE_DOCUMENTO_RESUMEN_ELEMENTO_FISICO_GENERADO = resourceBundle.getString("SQL_TIENE_DOCUMENTO_RESUMEN_ELEMENTO_FISICO_GENERADO");
    
    /* SQL_OBTENER_FNC_URL */
    public static final String SQL_OBTENER_FNC_URL = resourceBundle.getString("SQL_OBTENER_FNC_URL");

}
