/*
 * Holds configuration values and fixed names for the expediente web services. One static I18N
 * instance, built from this class's own bundle base name, fills the settings for the remote and
 * monitor services at class loading. It also fills the attribute, environment and entity names
 * those services use, and the display names of tasks. The other constants are literal names of
 * process variables, forms, processes and tasks, so callers share one spelling. The class has no
 * methods and no instance state; callers only read its public static fields.
 */
package uy.com.st.adoc.expedientes.ws;

import com.st.util.i18n.I18N;

public class LabelsWS {

	/**
	 * Must stay declared above every bundle-backed constant. Static initializers run in source
	 * order, so a constant placed before this field would call getString on a null reference.
	 * Class loading would then fail with an ExceptionInInitializerError.
	 */
	private static I18N resourceBundle = new I18N(
			"uy.com.st.adoc.expedientes.ws.LabelsWS");

	/**
	 * Connection settings for the remote service: endpoint URL, service name and credentials. Like
	 * each getString-backed field here, they are not compile-time constants. Each is fixed once
	 * when the class loads, so a changed properties file only takes effect after the class is
	 * loaded again.
	 */
	public static final String URL_WS_APIA_REMOTO = resourceBundle.getString("URL_WS_APIA_REMOTO");
	public static final String NOMBRE_WS_APIA_REMOTO = resourceBundle.getString("NOMBRE_WS_APIA_REMOTO");
	public static final String WS_USUARIO_REMOTO = resourceBundle.getString("WS_USUARIO_REMOTO");
	public static final String WS_PWD_REMOTO = resourceBundle.getString("WS_PWD_REMOTO");
	
	/**
	 * The same four settings for the monitor service, kept under separate keys so the two services
	 * can be configured independently.
	 */
	public static final String URL_WS_APIA_MONITOR = resourceBundle.getString("URL_WS_APIA_MONITOR");
	public static final String NOMBRE_WS_APIA_MONITOR = resourceBundle.getString("NOMBRE_WS_APIA_MONITOR");
	public static final String WS_USUARIO_MONITOR = resourceBundle.getString("WS_USUARIO_MONITOR");
	public static final String WS_PWD_MONITOR = resourceBundle.getString("WS_PWD_MONITOR");
	
	/**
	 * Environment and process names on the remote side, read from the bundle so they can change in
	 * the properties without recompiling.
	 */
	public static final String NOMBRE_AMBIENTE_REMOTO = resourceBundle.getString("NOMBRE_AMBIENTE_REMOTO");
	public static final String NOMBRE_PROCESO_REMOTO = resourceBundle.getString("NOMBRE_PROCESO_REMOTO");
	
	
	/**
	 * Attribute names used against the remote process. They are read from the bundle like the
	 * settings above, unlike the literal variable names further down.
	 */
	public static final String ATT_NRO_EXPEDIENTE = resourceBundle.getString("ATT_NRO_EXPEDIENTE");
	public static final String ATT_ASUNTO = resourceBundle.getString("ATT_ASUNTO");
	public static final String ATT_OFICINA = resourceBundle.getString("ATT_OFICINA");
	public static final String ATT_ORGANIZACION = resourceBundle.getString("ATT_ORGANIZACION");
	public static final String ATT_NEXT_STEP = resourceBundle.getString("ATT_NEXT_STEP");
	public static final String ATT_TIPO_EXP = resourceBundle.getString("ATT_TIPO_EXP");

	/**
	 * Monitor-side names: the environment and entity, plus the attribute names for task name,
	 * date, user, office, organization, file number and subject.
	 */
	public static final String NOMBRE_AMBIENTE_MONITOR = resourceBundle.getString("NOMBRE_AMBIENTE_MONITOR");
	public static final String NOMBRE_ENTIDAD_MONITOR = resourceBundle.getString("NOMBRE_ENTIDAD_MONITOR");
	public static final String ATT_NOMBRE_TAREA_MONITOR = resourceBundle.getString("ATT_NOMBRE_TAREA_MONITOR");
	public static final String ATT_FECHA_MONITOR = resourceBundle.getString("ATT_FECHA_MONITOR");
	public static final String ATT_USUARIO_MONITOR = resourceBundle.getString("ATT_USUARIO_MONITOR");
	public static final String ATT_OFICINA_MONITOR = resourceBundle.getString("ATT_OFICINA_MONITOR");
	public static final String ATT_ORGANIZACION_MONITOR = resourceBundle.getString("ATT_ORGANIZACION_MONITOR");
	public static final String ATT_NRO_EXPEDIENTE_MONITOR = resourceBundle.getString("ATT_NRO_EXPEDIENTE_MONITOR");
	public static final String ATT_ASUNTO_MONITOR = resourceBundle.getString("ATT_ASUNTO_MONITOR");
	

	/*
	 * Los siguientes son nombre de variables usadas en el proceso
	 */
	public static final String ATT_PR_PROXIMO_PASO_RESOLUCION = "PR_PROXIMO_PASO";
	/**
	 * These literal fields are compile-time constants, so the compiler copies their values into
	 * each class that references them. After changing one, recompile those classes too, or they
	 * keep the old text.
	 */
	public static final String ATT_PR_IDENTIFICADOR = "PR_IDENTIFICADOR";
	public static final String ATT_EXP_NRO_EXPEDIENTE_STR = "EXP_NRO_EXPEDIENTE_STR";
	public static final String ATT_RESOLUCION_EXP_NRO_EXPEDIENTE_STR = "RESOLUCION_EXP_NRO_EXPEDIENTE_STR";
	public static final String ATT_EXP_AREA_STR = "EXP_AREA_STR";
	public static final String ATT_PR_USUARIO_CREADOR = "PR_USUARIO_CREADOR";
	public static final String ATT_PR_DOCUMENTO_ADJUNTO = "PR_DOCUMENTO_ADJUNTO";
	public static final String ATT_PR_NOTA = "PR_NOTA";
	public static final String ATT_PR_DEFINIR_CONTINUAR = "PR_DEFINIR_CONTINUAR";
	public static final String ATT_PR_IDENTIFICADOR_REGISTRO_INF = "PR_IDENTIFICADOR_REGISTRO_INF";
	public static final String ATT_PR_IDENTIFICADOR_REP_DEF = "PR_IDENTIFICADOR_REP_DEF";
	public static final String ATT_PR_IDENTIFICADOR_NOTA = "PR_IDENTIFICADOR_NOTA";
	public static final String ATT_PR_NUMERO_REPARTIDO = "PR_NUMERO_REPARTIDO";
	public static final String ATT_PR_NUMERO_SELLO = "PR_NUMERO_SELLO";
	public static final String ATT_PR_ORDEN_ASUNTO = "PR_ORDEN_ASUNTO";
	public static final String ATT_PR_ORDEN_CANTIDAD_DIAS = "PR_ORDEN_CANTIDAD_DIAS";
	
	/**
	 * A single date attribute, followed by the start and end attributes of a date range.
	 */
	public static final String ATT_PR_ORDEN_FECHA = "PR_ORDEN_FECHA";
	public static final String ATT_PR_ORDEN_FECHA_DESDE = "PR_ORDEN_FECHA_DESDE";
	public static final String ATT_PR_ORDEN_FECHA_HASTA = "PR_ORDEN_FECHA_HASTA";
	
	public static final String ATT_PR_ORDEN_FECHA_PASE = "PR_ORDEN_FECHA_PASE";
	public static final String ATT_PR_ORDEN_HORA = "PR_ORDEN_HORA";
	public static final String ATT_PR_ORDEN_NUMERO_EXP = "PR_ORDEN_NUMERO_EXP";
	public static final String ATT_PR_ORDEN_OFICINA_ACTUAL = "PR_ORDEN_OFICINA_ACTUAL";
	public static final String ATT_PR_ORDEN_OFICINA_CREADORA = "PR_ORDEN_OFICINA_CREADORA";
	public static final String ATT_PR_ORDEN_SELECCIONAR_EXPEDIENTE = "PR_ORDEN_SELECCIONAR_EXPEDIENTE";
	public static final String ATT_PR_ORDEN_TIPO_EXPEDIENTE = "PR_ORDEN_TIPO_EXPEDIENTE";
	public static final String ATT_PR_PREFIJO_RESOLUCION = "PR_PREFIJO_RESOLUCION";
	public static final String ATT_PR_RESOLUCION = "PR_RESOLUCION";
	public static final String ATT_PR_UBICACION_RESOLUCION = "PR_UBICACION_RESOLUCION";
	public static final String ATT_PR_ORDEN_NUMERO_FOLIADO = "PR_ORDEN_NUMERO_FOLIADO";
	public static final String ATT_DSGL_NRO_EXP_TXT_FRM = "DSGL_NRO_EXP_TXT_FRM";
	public static final String ATT_PR_FECHA_CREACION_RESOLUCION = "PR_FECHA_CREACION_RESOLUCION";
	public static final String ATT_PR_DEFINIDO = "PR_DEFINIDO";
	public static final String ATT_PR_ADJUNTAR_DOCUMENTO_INFRACTORES = "PR_ADJUNTAR_DOCUMENTO_INFRACTORES";

	
	/**
	 * Form names, used as literal identifiers rather than as bundle keys.
	 */
	public static final String FRM_CARATULA = "CARATULA";
	public static final String FRM_PR_ORDEN_DEL_DIA = "PR_ORDEN_DEL_DIA";
	public static final String FRM_PR_EXPEDIENTE = "PR_EXPEDIENTE";

	/**
	 * Process names, also literal and not configurable.
	 */
	public static final String PR_REPARTIDO_EXPEDIENTES = "REPARTIDO_EXPEDIENTES";
	public static final String PR_REALIZAR_NOTA_RESOLUCION = "REALIZAR_NOTA_RESOLUCION";
	
	
	
	
	
	// tareas gestion nota
	public static final String TSK_PR_REALIZAR_NOTA = "PR_REALIZAR_NOTA";
	/**
	 * Task codes, compile-time constants like the variable names above.
	 */
	public static final String TSK_PR_REALIZAR_RESOLUCION = "PR_REALIZAR_RESOLUCION";
	public static final String TSK_FIRMA = "FIRMA";

	// tareas de gestion resolucion
	public static final String TSK_PR_REGISTRO_INFRACTORES = "PR_REGISTRO_INFRACTORES";
	/**
	 * These values double as bundle keys. The _NOMBRE fields below look up the same strings; for
	 * example, key PR_VALIDAR_RESOLUCION yields TSK_PR_VALIDAR_RESOLUCION_NOMBRE.
	 */
	public static final String TSK_PR_RESOLUCION_DIRECTORIO = "PR_RESOLUCION_DIRECTORIO";
	public static final String TSK_PR_VALIDAR_RESOLUCION = "PR_VALIDAR_RESOLUCION";
	public static final String TSK_PR_ARMAR = "PR_ARMAR";
	public static final String TSK_PR_VISTO_BUENO = "PR_VISTO_BUENO";
	public static final String TSK_PR_FIRMA_SECRETARIA = "PR_FIRMA_SECRETARIA";
	public static final String TSK_PR_UNIFICAR_EXPEDIENTE = "PR_UNIFICAR_EXPEDIENTE";
	public static final String TSK_PR_FIRMA_VICEPRESIDENTE = "PR_FIRMA_VICEPRESIDENTE";
	public static final String TSK_PR_FIRMA_PRESIDENTE = "PR_FIRMA_PRESIDENTE";
	public static final String TSK_PR_CONOCIMIENTO_DIRECTORES = "PR_CONOCIMIENTO_DIRECTORES";
	public static final String TSK_PR_RESOLUCION_SECRETARIO_GENERAL = "PR_RESOLUCION_SECRETARIO_GENERAL";
	public static final String TSK_PR_COMISION_ASESORA_CAPACITACION = "PR_COMISION_ASESORA_CAPACITACION";
	public static final String TSK_PR_CONSIDERACION_DIRECTORIO = "PR_CONSIDERACION_DIRECTORIO";
	public static final String TSK_PR_CONOCIMIENTO_DIRECTORIO_AVOCACION = "PR_CONOCIMIENTO_DIRECTORIO_AVOCACION";
	public static final String TSK_PR_ARMAR_PDF = "PR_ARMAR_PDF";
	public static final String TSK_PR_ENVIO_COPIAS = "PR_ENVIO_COPIAS";
	public static final String TSK_PR_COLGAR_INTRANET = "PR_COLGAR_INTRANET";
	public static final String TSK_PR_SECRETARIA = "PR_SECRETARIA";
	public static final String TSK_PR_REPARTIDO_DE_DIRECTORIO = "PR_REPARTIDO_DE_DIRECTORIO";
	public static final String TSK_PR_REPARTIDO_EXPEDIENTE = "PR_REPARTIDO_EXPEDIENTE";
	public static final String TSK_PR_VISTO_BUENO_RESOLUCION = "PR_VISTO_BUENO_RESOLUCION";
	public static final String TSK_PR_VISTO_BUENO_RESOLUCION_SEC = "PR_VISTO_BUENO_RESOLUCION_SEC";
	public static final String TSK_PR_VALIDAR_RESOLUCION_SEC = "PR_VALIDAR_RESOLUCION_SEC";

	
	
	
	
	/*Los siguientes son para el procesamiento de las tareas*/
	public static final String TSK_PR_REALIZAR_NOTA_NOMBRE = resourceBundle.getString("PR_REALIZAR_NOTA");
	/**
	 * Each key is written as the literal value of the matching TSK_ code above, so renaming a TSK_
	 * value does not change the key looked up here. Only some codes have a display name; FIRMA,
	 * PR_ARMAR_PDF and PR_ENVIO_COPIAS, among others, have none.
	 */
	public static final String TSK_PR_REGISTRO_INFRACTORES_NOMBRE = resourceBundle.getString("PR_REGISTRO_INFRACTORES");
	public static final String TSK_PR_RESOLUCION_DIRECTORIO_NOMBRE = resourceBundle.getString("PR_RESOLUCION_DIRECTORIO");
	public static final String TSK_PR_VALIDAR_RESOLUCION_NOMBRE = resourceBundle.getString("PR_VALIDAR_RESOLUCION");
	public static final String TSK_PR_ARMAR_NOMBRE = resourceBundle.getString("PR_ARMAR");
	public static final String TSK_PR_VISTO_BUENO_NOMBRE = resourceBundle.getString("PR_VISTO_BUENO");
	public static final String TSK_PR_FIRMA_SECRETARIA_NOMBRE = resourceBundle.getString("PR_FIRMA_SECRETARIA");
	public static final String TSK_PR_UNIFICAR_EXPEDIENTE_NOMBRE = resourceBundle.getString("PR_UNIFICAR_EXPEDIENTE");
	public static final String TSK_PR_FIRMA_VICEPRESIDENTE_NOMBRE = resourceBundle.getString("PR_FIRMA_VICEPRESIDENTE");
	public static final String TSK_PR_FIRMA_PRESIDENTE_NOMBRE = resourceBundle.getString("PR_FIRMA_PRESIDENTE");
	public static final String TSK_PR_CONOCIMIENTO_DIRECTORES_NOMBRE = resourceBundle.getString("PR_CONOCIMIENTO_DIRECTORES");
	public static final String TSK_PR_RESOLUCION_SECRETARIO_GENERAL_NOMBRE = resourceBundle.getString("PR_RESOLUCION_SECRETARIO_GENERAL");
	public static final String TSK_PR_COMISION_ASESORA_CAPACITACION_NOMBRE = resourceBundle.getString("PR_COMISION_ASESORA_CAPACITACION");
	public static final String TSK_PR_CONSIDERACION_DIRECTORIO_NOMBRE = resourceBundle.getString("PR_CONSIDERACION_DIRECTORIO");
	public static final String TSK_PR_CONOCIMIENTO_DIRECTORIO_AVOCACION_NOMBRE = resourceBundle.getString("PR_CONOCIMIENTO_DIRECTORIO_AVOCACION");
	public static final String TSK_PR_REALIZAR_RESOLUCION_NOMBRE = resourceBundle.getString("PR_REALIZAR_RESOLUCION");
	
	
	/**
	 * Label read under key FINALIZAR, fixed at class load like the other bundle values.
	 */
	public static final String FINALIZAR = resourceBundle.getString("FINALIZAR");

	


	

}
