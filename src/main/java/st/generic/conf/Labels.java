/*
 * Loads the message text shown in the user interface from a single I18N bundle and exposes each
 * entry as a public static final String. Each field is filled by calling resourceBundle.getString
 * with a key spelled the same as the field name, except four POS_ENT_ fields that are set to null.
 * All lookups run once, in declaration order, when the JVM initializes Labels. No methods exist:
 * callers read the fields, and the values stay fixed for the life of the loaded class. Fields are
 * grouped by shared prefixes and suffixes in their names, but the grouping affects no lookup.
 */
package st.generic.conf;

import com.st.util.i18n.I18N;

/**
 *  This class is an abstraction for the message keys which are shown in the user interface of the application.
 */
public class Labels {

	/**
	 * This declaration must stay above every constant, because static initializers run in textual
	 * order. A constant moved above it would either fail to compile as an illegal forward
	 * reference or, if written as Labels.resourceBundle, read null. In that case the
	 * NullPointerException surfaces as ExceptionInInitializerError on first use of Labels.
	 */
	private static I18N resourceBundle= new I18N("st.conf.Labels");  // Static initialization for messages file name

		/**
		 * The field name and the key string must stay identical, and the compiler does not check
		 * this. A field renamed without its key, or a key mistyped, still compiles, and the
		 * constant then holds whatever I18N returns for that key. All fifteen keys in this block
		 * contain _ACI_.
		 */
		public static final String ATT_CNF_TIPO_CI_GRD_ACI_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_GRD_ACI_STR");
		public static final String ATT_CNF_GRUPO_GRD_ACI_STR = resourceBundle.getString("ATT_CNF_GRUPO_GRD_ACI_STR");
		public static final String ATT_CNF_LANZADO_GRD_ACI_STR = resourceBundle.getString("ATT_CNF_LANZADO_GRD_ACI_STR");
		public static final String ATT_CNF_ESTADO_GRD_ACI_STR = resourceBundle.getString("ATT_CNF_ESTADO_GRD_ACI_STR");
		/**
		 * The _ENUM suffix changes nothing in Java. The field is a String like the _STR ones,
		 * filled by the same getString call, so any list of choices has to come from the text
		 * itself or from elsewhere.
		 */
		public static final String ATT_CNF_NOM_TIPO_CI_ACI_ENUM = resourceBundle.getString("ATT_CNF_NOM_TIPO_CI_ACI_ENUM");
		public static final String ATT_CNF_TIPO_CI_ACI_ENUM = resourceBundle.getString("ATT_CNF_TIPO_CI_ACI_ENUM");
		public static final String ATT_CNF_GRUPO_ACI_STR = resourceBundle.getString("ATT_CNF_GRUPO_ACI_STR");
		public static final String ATT_CNF_ID_PROCESO_GRD_ACI_STR = resourceBundle.getString("ATT_CNF_ID_PROCESO_GRD_ACI_STR");
		public static final String ATT_CNF_ID_CI_GRD_ACI_STR = resourceBundle.getString("ATT_CNF_ID_CI_GRD_ACI_STR");
		public static final String ATT_CNF_CATEGORIA_ACI_ENUM = resourceBundle.getString("ATT_CNF_CATEGORIA_ACI_ENUM");
		public static final String ATT_CNF_SUBCATEGORIA_ACI_ENUM = resourceBundle.getString("ATT_CNF_SUBCATEGORIA_ACI_ENUM");
		public static final String ATT_CNF_CATEGORIA_GRD_ACI_ENUM = resourceBundle.getString("ATT_CNF_CATEGORIA_GRD_ACI_ENUM");
		public static final String ATT_CNF_SUBCATEGORIA_GRD_ACI_ENUM = resourceBundle.getString("ATT_CNF_SUBCATEGORIA_GRD_ACI_ENUM");
		public static final String ATT_CNF_DESCRIPCION_GRD_ACI_STR = resourceBundle.getString("ATT_CNF_DESCRIPCION_GRD_ACI_STR");
		/**
		 * Every initializer in this class depends only on resourceBundle and never on another
		 * constant. Fields can therefore be reordered within or across blocks without changing any
		 * value, as long as they stay below resourceBundle.
		 */
		public static final String ATT_CNF_USUARIO_LOGUEADO_GRD_ACI_STR = resourceBundle.getString("ATT_CNF_USUARIO_LOGUEADO_GRD_ACI_STR");

		/**
		 * This key uses the ATT_PRB_ prefix instead of ATT_CNF_ but reads from the same bundle.
		 * Prefixes and suffixes group keys by name only and select nothing at run time.
		 */
		public static final String ATT_PRB_TIPO_CI_STR = resourceBundle.getString("ATT_PRB_TIPO_CI_STR"); 
		/**
		 * Fifteen of the nineteen keys in this block carry _MCI_. The two ATT_PRB_ keys and the
		 * two keys without that suffix are interleaved with them.
		 */
		public static final String ATT_CNF_TIPO_CI_MCI_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_MCI_STR");
		public static final String ATT_PRB_TIPO_CI_2_STR = resourceBundle.getString("ATT_PRB_TIPO_CI_2_STR"); 
		public static final String ATT_CNF_NOM_TIPO_CI_MCI_ENUM = resourceBundle.getString("ATT_CNF_NOM_TIPO_CI_MCI_ENUM");
		public static final String ATT_CNF_INSTANCIA_MCI_STR = resourceBundle.getString("ATT_CNF_INSTANCIA_MCI_STR");
		public static final String ATT_CNF_INSTANCIA_MCI_ENUM = resourceBundle.getString("ATT_CNF_INSTANCIA_MCI_ENUM");
		/**
		 * This key has neither a type suffix nor _MCI_. Lookup depends only on the key matching
		 * the bundle entry exactly, so the irregular name works the same as the others.
		 */
		public static final String ATT_CNF_ID_RELACION_GRD =resourceBundle.getString("ATT_CNF_ID_RELACION_GRD"); 
		public static final String ATT_CNF_NOMBRE_RELACION_STR = resourceBundle.getString("ATT_CNF_NOMBRE_RELACION_STR");
		public static final String ATT_CNF_GRID_INDEX = resourceBundle.getString("ATT_CNF_GRID_INDEX");
		public static final String ATT_CNF_ACCION_MCI_ENUM = resourceBundle.getString("ATT_CNF_ACCION_MCI_ENUM");
		public static final String ATT_CNF_LANZADO_GRD_MCI_STR = resourceBundle.getString("ATT_CNF_LANZADO_GRD_MCI_STR");
		public static final String ATT_CNF_TIPO_CI_GRD_MCI_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_GRD_MCI_STR");
		public static final String ATT_CNF_GRUPO_GRD_MCI_STR = resourceBundle.getString("ATT_CNF_GRUPO_GRD_MCI_STR");
		public static final String ATT_CNF_ESTADO_GRD_MCI_STR = resourceBundle.getString("ATT_CNF_ESTADO_GRD_MCI_STR");
		public static final String ATT_CNF_ID_PROCESO_GRD_MCI_STR = resourceBundle.getString("ATT_CNF_ID_PROCESO_GRD_MCI_STR");
		public static final String ATT_CNF_ID_CI_GRD_MCI_STR = resourceBundle.getString("ATT_CNF_ID_CI_GRD_MCI_STR");
		public static final String ATT_CNF_DESCRIPCION_GRD_MCI_STR = resourceBundle.getString("ATT_CNF_DESCRIPCION_GRD_MCI_STR");
		public static final String ATT_CNF_USUARIO_LOGUEADO_GRD_MCI_STR = resourceBundle.getString("ATT_CNF_USUARIO_LOGUEADO_GRD_MCI_STR");
		/**
		 * The pair formed by ATT_CNF_ACCION_MCI_ENUM and this key appears again under the _MREL_
		 * suffix further down. Each copy is a separate bundle entry, so changing the text of one
		 * leaves the other unchanged.
		 */
		public static final String ATT_CNF_ACCION_GRD_MCI_ENUM = resourceBundle.getString("ATT_CNF_ACCION_GRD_MCI_ENUM");

		/**
		 * The twelve _CCI_ values are read once during class initialization. Edits to the bundle
		 * become visible only where Labels is initialized afresh, for example by a new class
		 * loader, and never in a class already loaded.
		 */
		public static final String ATT_CNF_LANZADO_GRD_CCI_STR = resourceBundle.getString("ATT_CNF_LANZADO_GRD_CCI_STR");
		public static final String ATT_CNF_TIPO_CI_GRD_CCI_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_GRD_CCI_STR");
		public static final String ATT_CNF_GRUPO_GRD_CCI_STR = resourceBundle.getString("ATT_CNF_GRUPO_GRD_CCI_STR");
		public static final String ATT_CNF_ESTADO_GRD_CCI_STR = resourceBundle.getString("ATT_CNF_ESTADO_GRD_CCI_STR");
		public static final String ATT_CNF_ID_PROCESO_GRD_CCI_STR = resourceBundle.getString("ATT_CNF_ID_PROCESO_GRD_CCI_STR");
		public static final String ATT_CNF_NOM_TIPO_CI_CCI_ENUM  = resourceBundle.getString("ATT_CNF_NOM_TIPO_CI_CCI_ENUM"); 
		public static final String ATT_CNF_INSTANCIA_CCI_STR = resourceBundle.getString("ATT_CNF_INSTANCIA_CCI_STR");
		public static final String ATT_CNF_TIPO_CI_CCI_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_CCI_STR");
		/**
		 * These fields are final but not compile-time constants, because a method call initializes
		 * them. Other classes read them at run time instead of inlining their values, and none of
		 * them can serve as a case label in a switch.
		 */
		public static final String ATT_CNF_ID_CI_CLONADO_GRD_CCI_STR = resourceBundle.getString("ATT_CNF_ID_CI_CLONADO_GRD_CCI_STR");
		public static final String ATT_CNF_ID_CI_GRD_CCI_STR = resourceBundle.getString("ATT_CNF_ID_CI_GRD_CCI_STR");
		public static final String ATT_CNF_DESCRIPCION_GRD_CCI_STR = resourceBundle.getString("ATT_CNF_DESCRIPCION_GRD_CCI_STR");
		public static final String ATT_CNF_USUARIO_LOGUEADO_GRD_CCI_STR = resourceBundle.getString("ATT_CNF_USUARIO_LOGUEADO_GRD_CCI_STR");

		/**
		 * If getString throws for any key in this class, initialization of Labels fails as a
		 * whole. The first access then throws ExceptionInInitializerError, later accesses throw
		 * NoClassDefFoundError, and no constant can be read, so a single broken key affects every
		 * block.
		 */
		public static final String ATT_CNF_NOMBRE_CI_DESTINO1_AREL_STR = resourceBundle.getString("ATT_CNF_NOMBRE_CI_DESTINO1_AREL_STR");
		public static final String ATT_CNF_NOMBRE_CI_DESTINO2_AREL_STR = resourceBundle.getString("ATT_CNF_NOMBRE_CI_DESTINO2_AREL_STR");
		public static final String ATT_CNF_NOM_TIPO_CI_AREL_ENUM = resourceBundle.getString("ATT_CNF_NOM_TIPO_CI_AREL_ENUM");
		public static final String ATT_CNF_INSTANCIA_ORIGEN_AREL_STR = resourceBundle.getString("ATT_CNF_INSTANCIA_ORIGEN_AREL_STR");
		public static final String ATT_CNF_DESTINOS_POSIBLES_AREL_STR = resourceBundle.getString("ATT_CNF_DESTINOS_POSIBLES_AREL_STR");
		/**
		 * The twenty-six _AREL_ keys include five DESTINO1 and DESTINO2 pairs, for NOMBRE_CI,
		 * INSTANCIA, ID, TIPO_CI and NOMBRE_ID. Each member of a pair is its own lookup with its
		 * own bundle entry.
		 */
		public static final String ATT_CNF_INSTANCIA_DESTINO1_AREL_STR = resourceBundle.getString("ATT_CNF_INSTANCIA_DESTINO1_AREL_STR");
		public static final String ATT_CNF_INSTANCIA_DESTINO2_AREL_STR = resourceBundle.getString("ATT_CNF_INSTANCIA_DESTINO2_AREL_STR");
		public static final String ATT_CNF_GRUPO_AREL_STR = resourceBundle.getString("ATT_CNF_GRUPO_AREL_STR");
		public static final String ATT_CNF_LANZADO_GRD_AREL_STR = resourceBundle.getString("ATT_CNF_LANZADO_GRD_AREL_STR");
		public static final String ATT_CNF_TIPO_CI_ORIGEN_GRD_AREL_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_ORIGEN_GRD_AREL_STR");
		public static final String ATT_CNF_TIPO_RELACION_GRD_AREL_STR = resourceBundle.getString("ATT_CNF_TIPO_RELACION_GRD_AREL_STR");
		public static final String ATT_CNF_GRUPO_GRD_AREL_STR = resourceBundle.getString("ATT_CNF_GRUPO_GRD_AREL_STR");
		public static final String ATT_CNF_ESTADO_GRD_AREL_STR = resourceBundle.getString("ATT_CNF_ESTADO_GRD_AREL_STR");
		public static final String ATT_CNF_ID_DESTINO1_GRD_AREL_STR = resourceBundle.getString("ATT_CNF_ID_DESTINO1_GRD_AREL_STR");
		public static final String ATT_CNF_ID_DESTINO2_GRD_AREL_STR = resourceBundle.getString("ATT_CNF_ID_DESTINO2_GRD_AREL_STR");
		public static final String ATT_CNF_ID_PROCESO_GRD_AREL_STR = resourceBundle.getString("ATT_CNF_ID_PROCESO_GRD_AREL_STR");
		public static final String ATT_CNF_TIPO_CI_AREL_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_AREL_STR");
		public static final String ATT_CNF_TIPO_CI_DESTINO1_GRD_AREL_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_DESTINO1_GRD_AREL_STR");
		public static final String ATT_CNF_TIPO_CI_DESTINO2_GRD_AREL_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_DESTINO2_GRD_AREL_STR");
		public static final String ATT_CNF_ID_ORIGEN_GRD_AREL_STR = resourceBundle.getString("ATT_CNF_ID_ORIGEN_GRD_AREL_STR");
		public static final String ATT_CNF_NOMBRE_ID_ORIGEN_GRD_AREL_STR = resourceBundle.getString("ATT_CNF_NOMBRE_ID_ORIGEN_GRD_AREL_STR");
		public static final String ATT_CNF_NOMBRE_ID_DESTINO1_GRD_AREL_STR = resourceBundle.getString("ATT_CNF_NOMBRE_ID_DESTINO1_GRD_AREL_STR");
		public static final String ATT_CNF_NOMBRE_ID_DESTINO2_GRD_AREL_STR = resourceBundle.getString("ATT_CNF_NOMBRE_ID_DESTINO2_GRD_AREL_STR");
		public static final String ATT_CNF_ID_RELACION_GRD_AREL_STR = resourceBundle.getString("ATT_CNF_ID_RELACION_GRD_AREL_STR");
		public static final String ATT_CNF_DESCRIPCION_GRD_AREL_STR = resourceBundle.getString("ATT_CNF_DESCRIPCION_GRD_AREL_STR");
		public static final String ATT_CNF_USUARIO_LOGUEADO_GRD_AREL_STR = resourceBundle.getString("ATT_CNF_USUARIO_LOGUEADO_GRD_AREL_STR");

		/**
		 * The twenty-two _MREL_ keys share many stems with the _AREL_ block. Unlike that block,
		 * they include RELACIONES_EXISTENTES and the two ACCION keys.
		 */
		public static final String ATT_CNF_TIPO_CI_MREL_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_MREL_STR");
		public static final String ATT_CNF_NOM_TIPO_CI_MREL_ENUM = resourceBundle.getString("ATT_CNF_NOM_TIPO_CI_MREL_ENUM");
		public static final String ATT_CNF_INSTANCIA_ORIGEN_MREL_STR = resourceBundle.getString("ATT_CNF_INSTANCIA_ORIGEN_MREL_STR");
		public static final String ATT_CNF_RELACIONES_EXISTENTES_MREL_STR = resourceBundle.getString("ATT_CNF_RELACIONES_EXISTENTES_MREL_STR");
		public static final String ATT_CNF_ACCION_MREL_ENUM = resourceBundle.getString("ATT_CNF_ACCION_MREL_ENUM");
		public static final String ATT_CNF_LANZADO_GRD_MREL_STR = resourceBundle.getString("ATT_CNF_LANZADO_GRD_MREL_STR");
		public static final String ATT_CNF_TIPO_RELACION_GRD_MREL_STR = resourceBundle.getString("ATT_CNF_TIPO_RELACION_GRD_MREL_STR");
		public static final String ATT_CNF_GRUPO_GRD_MREL_STR = resourceBundle.getString("ATT_CNF_GRUPO_GRD_MREL_STR");
		public static final String ATT_CNF_ID_RELACION_GRD_MREL_STR = resourceBundle.getString("ATT_CNF_ID_RELACION_GRD_MREL_STR");
		public static final String ATT_CNF_ESTADO_GRD_MREL_STR = resourceBundle.getString("ATT_CNF_ESTADO_GRD_MREL_STR");
		public static final String ATT_CNF_ID_PROCESO_GRD_MREL_STR = resourceBundle.getString("ATT_CNF_ID_PROCESO_GRD_MREL_STR");
		public static final String ATT_CNF_ACCION_GRD_MREL_ENUM = resourceBundle.getString("ATT_CNF_ACCION_GRD_MREL_ENUM");	
		/**
		 * Both destination name keys are looked up separately, so the bundle needs an entry for
		 * each. A wrong value in one does not carry over to the other.
		 */
		public static final String ATT_CNF_NOMBRE_CI_DESTINO1_MREL_STR = resourceBundle.getString("ATT_CNF_NOMBRE_CI_DESTINO1_MREL_STR");
		public static final String ATT_CNF_NOMBRE_CI_DESTINO2_MREL_STR = resourceBundle.getString("ATT_CNF_NOMBRE_CI_DESTINO2_MREL_STR");	
		public static final String ATT_CNF_DESTINOS_POSIBLES_MREL_STR = resourceBundle.getString("ATT_CNF_DESTINOS_POSIBLES_MREL_STR");
		public static final String ATT_CNF_INSTANCIA_DESTINO1_MREL_STR = resourceBundle.getString("ATT_CNF_INSTANCIA_DESTINO1_MREL_STR");
		public static final String ATT_CNF_INSTANCIA_DESTINO2_MREL_STR = resourceBundle.getString("ATT_CNF_INSTANCIA_DESTINO2_MREL_STR");
		public static final String ATT_CNF_TIPO_CI_ORIGEN_GRD_MREL_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_ORIGEN_GRD_MREL_STR");
		public static final String ATT_CNF_TIPO_CI_DESTINO1_GRD_MREL_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_DESTINO1_GRD_MREL_STR");
		public static final String ATT_CNF_TIPO_CI_DESTINO2_GRD_MREL_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_DESTINO2_GRD_MREL_STR");
		public static final String ATT_CNF_DESCRIPCION_GRD_MREL_STR = resourceBundle.getString("ATT_CNF_DESCRIPCION_GRD_MREL_STR");
		public static final String ATT_CNF_USUARIO_LOGUEADO_GRD_MREL_STR = resourceBundle.getString("ATT_CNF_USUARIO_LOGUEADO_GRD_MREL_STR");

		/**
		 * Nineteen _CREL_ keys are declared here. Three more, the NOMBRE_ID_ORIGEN and
		 * NOMBRE_ID_DESTINO keys for _CREL_, are declared further down the file. Because
		 * initializers do not depend on each other, that split position has no effect on their
		 * values.
		 */
		public static final String ATT_CNF_TIPO_CI_CREL_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_CREL_STR");
		public static final String ATT_CNF_INSTANCIA_DEST_CREL_STR = resourceBundle.getString("ATT_CNF_INSTANCIA_DEST_CREL_STR");	
		public static final String ATT_CNF_NOM_TIPO_CI_CREL_ENUM = resourceBundle.getString("ATT_CNF_NOM_TIPO_CI_CREL_ENUM");
		public static final String ATT_CNF_INSTANCIA_ORI_CREL_STR = resourceBundle.getString("ATT_CNF_INSTANCIA_ORI_CREL_STR");
		public static final String ATT_CNF_ACCION_CREL_ENUM = resourceBundle.getString("ATT_CNF_ACCION_CREL_ENUM");
		public static final String ATT_CNF_LANZADO_GRD_CREL_STR = resourceBundle.getString("ATT_CNF_LANZADO_GRD_CREL_STR");
		public static final String ATT_CNF_TIPO_RELACION_GRD_CREL_STR = resourceBundle.getString("ATT_CNF_TIPO_RELACION_GRD_CREL_STR");
		public static final String ATT_CNF_GRUPO_GRD_CREL_STR = resourceBundle.getString("ATT_CNF_GRUPO_GRD_CREL_STR");
		public static final String ATT_CNF_ID_RELACION_GRD_CREL_STR = resourceBundle.getString("ATT_CNF_ID_RELACION_GRD_CREL_STR");
		public static final String ATT_CNF_ESTADO_GRD_CREL_STR = resourceBundle.getString("ATT_CNF_ESTADO_GRD_CREL_STR");
		public static final String ATT_CNF_ID_PROCESO_GRD_CREL_STR = resourceBundle.getString("ATT_CNF_ID_PROCESO_GRD_CREL_STR");
		public static final String ATT_CNF_TIPO_CI_ORIGEN_GRD_CREL_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_ORIGEN_GRD_CREL_STR");
		public static final String ATT_CNF_TIPO_CI_DESTINO1_GRD_CREL_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_DESTINO1_GRD_CREL_STR");
		public static final String ATT_CNF_TIPO_CI_DESTINO2_GRD_CREL_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_DESTINO2_GRD_CREL_STR");
		/**
		 * This key and ATT_CNF_ID_CI_CLONADO_GRD_CCI_STR are the two keys that contain CLONAD in
		 * their names. Like every other field, each is a single lookup.
		 */
		public static final String ATT_CNF_ID_REL_CLONADA_GRD_CREL_STR = resourceBundle.getString("ATT_CNF_ID_REL_CLONADA_GRD_CREL_STR");	
		public static final String ATT_CNF_DESCRIPCION_GRD_CREL_STR = resourceBundle.getString("ATT_CNF_DESCRIPCION_GRD_CREL_STR");
		public static final String ATT_CNF_USUARIO_LOGUEADO_GRD_CREL_STR = resourceBundle.getString("ATT_CNF_USUARIO_LOGUEADO_GRD_CREL_STR");	
		public static final String ATT_CNF_ID_ORIGEN_GRD_CREL_STR = resourceBundle.getString("ATT_CNF_ID_ORIGEN_GRD_CREL_STR");
		public static final String ATT_CNF_ID_DESTINO1_GRD_CREL_STR = resourceBundle.getString("ATT_CNF_ID_DESTINO1_GRD_CREL_STR");

		/**
		 * The eleven _RCI_ keys use the same stems as the _CCI_ block except for the CLONADO one.
		 * A stem added to one of these two blocks is not added to the other automatically.
		 */
		public static final String ATT_CNF_TIPO_CI_RCI_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_RCI_STR");
		public static final String ATT_CNF_NOM_TIPO_CI_RCI_ENUM = resourceBundle.getString("ATT_CNF_NOM_TIPO_CI_RCI_ENUM");
		public static final String ATT_CNF_INSTANCIA_RCI_STR = resourceBundle.getString("ATT_CNF_INSTANCIA_RCI_STR");
		public static final String ATT_CNF_LANZADO_GRD_RCI_STR = resourceBundle.getString("ATT_CNF_LANZADO_GRD_RCI_STR");	
		public static final String ATT_CNF_TIPO_CI_GRD_RCI_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_GRD_RCI_STR");
		public static final String ATT_CNF_GRUPO_GRD_RCI_STR = resourceBundle.getString("ATT_CNF_GRUPO_GRD_RCI_STR");
		public static final String ATT_CNF_ESTADO_GRD_RCI_STR = resourceBundle.getString("ATT_CNF_ESTADO_GRD_RCI_STR");	
		public static final String ATT_CNF_ID_PROCESO_GRD_RCI_STR = resourceBundle.getString("ATT_CNF_ID_PROCESO_GRD_RCI_STR");
		public static final String ATT_CNF_ID_CI_GRD_RCI_STR = resourceBundle.getString("ATT_CNF_ID_CI_GRD_RCI_STR");	
		public static final String ATT_CNF_DESCRIPCION_GRD_RCI_STR = resourceBundle.getString("ATT_CNF_DESCRIPCION_GRD_RCI_STR");
		public static final String ATT_CNF_USUARIO_LOGUEADO_GRD_RCI_STR = resourceBundle.getString("ATT_CNF_USUARIO_LOGUEADO_GRD_RCI_STR");	

		/**
		 * The twenty _RREL_ keys match the _MREL_ stems minus ACCION_MREL_ENUM and
		 * ACCION_GRD_MREL_ENUM. The next few lines carry extra spaces before the equals sign,
		 * which have no effect on the values.
		 */
		public static final String ATT_CNF_TIPO_CI_RREL_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_RREL_STR");	
		public static final String ATT_CNF_NOM_TIPO_CI_RREL_ENUM = resourceBundle.getString("ATT_CNF_NOM_TIPO_CI_RREL_ENUM");	
		public static final String ATT_CNF_INSTANCIA_ORIGEN_RREL_STR = resourceBundle.getString("ATT_CNF_INSTANCIA_ORIGEN_RREL_STR");
		public static final String ATT_CNF_RELACIONES_EXISTENTES_RREL_STR  = resourceBundle.getString("ATT_CNF_RELACIONES_EXISTENTES_RREL_STR");  
		public static final String ATT_CNF_LANZADO_GRD_RREL_STR  = resourceBundle.getString("ATT_CNF_LANZADO_GRD_RREL_STR");  
		public static final String ATT_CNF_TIPO_RELACION_GRD_RREL_STR = resourceBundle.getString("ATT_CNF_TIPO_RELACION_GRD_RREL_STR");
		public static final String ATT_CNF_GRUPO_GRD_RREL_STR = resourceBundle.getString("ATT_CNF_GRUPO_GRD_RREL_STR");
		public static final String ATT_CNF_ID_RELACION_GRD_RREL_STR = resourceBundle.getString("ATT_CNF_ID_RELACION_GRD_RREL_STR");
		public static final String ATT_CNF_ESTADO_GRD_RREL_STR = resourceBundle.getString("ATT_CNF_ESTADO_GRD_RREL_STR");
		public static final String ATT_CNF_ID_PROCESO_GRD_RREL_STR = resourceBundle.getString("ATT_CNF_ID_PROCESO_GRD_RREL_STR");
		public static final String ATT_CNF_NOMBRE_CI_DESTINO1_RREL_STR  = resourceBundle.getString("ATT_CNF_NOMBRE_CI_DESTINO1_RREL_STR");  
		public static final String ATT_CNF_NOMBRE_CI_DESTINO2_RREL_STR  = resourceBundle.getString("ATT_CNF_NOMBRE_CI_DESTINO2_RREL_STR");	
		public static final String ATT_CNF_DESTINOS_POSIBLES_RREL_STR = resourceBundle.getString("ATT_CNF_DESTINOS_POSIBLES_RREL_STR");
		public static final String ATT_CNF_INSTANCIA_DESTINO1_RREL_STR = resourceBundle.getString("ATT_CNF_INSTANCIA_DESTINO1_RREL_STR");	
		public static final String ATT_CNF_INSTANCIA_DESTINO2_RREL_STR = resourceBundle.getString("ATT_CNF_INSTANCIA_DESTINO2_RREL_STR");	
		public static final String ATT_CNF_TIPO_CI_ORIGEN_GRD_RREL_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_ORIGEN_GRD_RREL_STR");	
		public static final String ATT_CNF_TIPO_CI_DESTINO1_GRD_RREL_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_DESTINO1_GRD_RREL_STR");
		public static final String ATT_CNF_TIPO_CI_DESTINO2_GRD_RREL_STR = resourceBundle.getString("ATT_CNF_TIPO_CI_DESTINO2_GRD_RREL_STR");
		public static final String ATT_CNF_DESCRIPCION_GRD_RREL_STR = resourceBundle.getString("ATT_CNF_DESCRIPCION_GRD_RREL_STR");
		public static final String ATT_CNF_USUARIO_LOGUEADO_GRD_RREL_STR = resourceBundle.getString("ATT_CNF_USUARIO_LOGUEADO_GRD_RREL_STR");	

		/**
		 * These eight ATT_CNF_ keys carry no block suffix such as _ACI_ or _MREL_. They are read
		 * from the same bundle in the same way as the blocks above.
		 */
		public static final String ATT_CNF_ASUNTO_EMAIL_STR = resourceBundle.getString("ATT_CNF_ASUNTO_EMAIL_STR");
		public static final String ATT_CNF_ATRIBUTOS_ENUM = resourceBundle.getString("ATT_CNF_ATRIBUTOS_ENUM");
		/**
		 * The _DTE suffix does not make this a date. The field holds the String from the bundle,
		 * and any date handling belongs to the code that reads it.
		 */
		public static final String ATT_CNF_FECHA_ALERTA_DTE = resourceBundle.getString("ATT_CNF_FECHA_ALERTA_DTE");
		public static final String ATT_CNF_FUE_NOTIFICADO_STR = resourceBundle.getString("ATT_CNF_FUE_NOTIFICADO_STR");
		public static final String ATT_CNF_GRUPO_A_NOTIFICAR_STR = resourceBundle.getString("ATT_CNF_GRUPO_A_NOTIFICAR_STR");
		public static final String ATT_CNF_TEXTO_EMAIL_STR = resourceBundle.getString("ATT_CNF_TEXTO_EMAIL_STR");
		public static final String ATT_CNF_TIPO_ALERTA_ENUM = resourceBundle.getString("ATT_CNF_TIPO_ALERTA_ENUM");
		public static final String  ATT_CNF_USUARIO_A_NOTIFICAR_STR = resourceBundle.getString("ATT_CNF_USUARIO_A_NOTIFICAR_STR");

		/**
		 * Six ATT_INC_ keys begin here. Four of them share their trailing words with the
		 * ENT_COD_INC_ and PRE_ENT_COD_INC_ entries below, but each is a separate bundle entry.
		 */
		public static final String ATT_INC_TIPO_INCIDENTE_ENUM = resourceBundle.getString("ATT_INC_TIPO_INCIDENTE_ENUM");
		public static final String ATT_INC_TIPO_INC_SEG_ENUM = resourceBundle.getString("ATT_INC_TIPO_INC_SEG_ENUM");
		public static final String ATT_INC_CATEGORIA_INCIDENTE_ENUM = resourceBundle.getString("ATT_INC_CATEGORIA_INCIDENTE_ENUM");
		/**
		 * The _NUM suffix leaves this field a String like all the others. Nothing in Labels parses
		 * or checks it as a number.
		 */
		public static final String ATT_INC_APLICACION_NUM = resourceBundle.getString("ATT_INC_APLICACION_NUM");
		public static final String ATT_INC_SUBCATEGORIA_INCIDENTE_ENUM = resourceBundle.getString("ATT_INC_SUBCATEGORIA_INCIDENTE_ENUM");
		public static final String ATT_INC_SUBCATEGORIA_INC_EXT_ENUM = resourceBundle.getString("ATT_INC_SUBCATEGORIA_INC_EXT_ENUM");

		/**
		 * This single ATT_CI_ key sits apart from the larger ATT_CI_ block further down. Its
		 * position matters only for reading the file, not for its value.
		 */
		public static final String ATT_CI_TIPO_CI_STR  = resourceBundle.getString("ATT_CI_TIPO_CI_STR");

		/**
		 * Three ATT_MNT_COD_ keys come first, followed by ATT_CI_NOMBRE_STR.
		 * ATT_MNT_COD_GRUPO_NOTIFICAR_STR and ATT_MNT_COD_FORMULARIO_ASOCIADO_STR are declared
		 * near the end of the class.
		 */
		public static final String ATT_MNT_COD_NOMBRE_ENTIDAD_STR = resourceBundle.getString("ATT_MNT_COD_NOMBRE_ENTIDAD_STR");
		public static final String ATT_MNT_COD_GRUPO_ESCALAR_STR = resourceBundle.getString("ATT_MNT_COD_GRUPO_ESCALAR_STR");
		public static final String ATT_MNT_COD_VALOR_NUM = resourceBundle.getString("ATT_MNT_COD_VALOR_NUM");
		public static final String ATT_CI_NOMBRE_STR = resourceBundle.getString("ATT_CI_NOMBRE_STR");

		/**
		 * These thirteen ATT_CI_ keys mix _ENUM, _STR and _DTE suffixes. Each still yields one
		 * String from one lookup.
		 */
		public static final String ATT_CI_GDUENIO_ENUM = resourceBundle.getString("ATT_CI_GDUENIO_ENUM");
		public static final String ATT_CI_ID_PRO_CONF_STR = resourceBundle.getString("ATT_CI_ID_PRO_CONF_STR");
		public static final String ATT_CI_ACCION_PADRE_STR = resourceBundle.getString("ATT_CI_ACCION_PADRE_STR");
		public static final String ATT_CI_FECHA_CREACION_DTE = resourceBundle.getString("ATT_CI_FECHA_CREACION_DTE");
		public static final String ATT_CI_FECHA_DE_COMIENZO_DTE = resourceBundle.getString("ATT_CI_FECHA_DE_COMIENZO_DTE");
		public static final String ATT_CI_FECHA_DE_FIN_DTE = resourceBundle.getString("ATT_CI_FECHA_DE_FIN_DTE");
		public static final String ATT_CI_ESTADO_ENUM = resourceBundle.getString("ATT_CI_ESTADO_ENUM");
		/**
		 * The numbered keys 1 to 3 are three independent fields, not an array. Adding a fourth
		 * requires both a new field and a new bundle entry with the matching name.
		 */
		public static final String ATT_CI_NOM_CI_1_STR = resourceBundle.getString("ATT_CI_NOM_CI_1_STR");
		public static final String ATT_CI_NOM_CI_2_STR = resourceBundle.getString("ATT_CI_NOM_CI_2_STR");
		public static final String ATT_CI_NOM_CI_3_STR = resourceBundle.getString("ATT_CI_NOM_CI_3_STR");
		public static final String ATT_CI_OBSERVACIONES_STR = resourceBundle.getString("ATT_CI_OBSERVACIONES_STR");
		public static final String ATT_CI_URL_DOCUMENTO_STR = resourceBundle.getString("ATT_CI_URL_DOCUMENTO_STR");
		public static final String ATT_CI_SOLICITANTE_STR = resourceBundle.getString("ATT_CI_SOLICITANTE_STR");

		/**
		 * ATT_CI_FECHA_DE_FINALIZACION_DTE and ATT_CI_FECHA_DE_FIN_DTE are different keys, and
		 * each has its own entry in the bundle.
		 */
		public static final String ATT_CI_FECHA_DE_FINALIZACION_DTE = resourceBundle.getString("ATT_CI_FECHA_DE_FINALIZACION_DTE");
		public static final String ATT_CI_CATEGORIA_ENUM = resourceBundle.getString("ATT_CI_CATEGORIA_ENUM");
		public static final String ATT_CI_SUBCATEGORIA_ENUM = resourceBundle.getString("ATT_CI_SUBCATEGORIA_ENUM");

		/**
		 * The twenty-two ATT_SLA_ keys form the second-largest block, alongside the twenty-two
		 * _MREL_ keys.
		 */
		public static final String ATT_SLA_MONITOREO_MANUAL_ENUM = resourceBundle.getString("ATT_SLA_MONITOREO_MANUAL_ENUM");
		public static final String ATT_SLA_NOMBRE_NIVEL_SERVICIO_GRD_STR = resourceBundle.getString("ATT_SLA_NOMBRE_NIVEL_SERVICIO_GRD_STR");
		public static final String ATT_SLA_TIPO_INDICADOR_STR = resourceBundle.getString("ATT_SLA_TIPO_INDICADOR_STR");
		public static final String ATT_SLA_CATEGORIA_IND_STR = resourceBundle.getString("ATT_SLA_CATEGORIA_IND_STR");
		public static final String ATT_SLA_PERIODICIDAD_IND_STR = resourceBundle.getString("ATT_SLA_PERIODICIDAD_IND_STR");
		public static final String ATT_SLA_ULTIMA_FECHA_MONITOREO_GRD_DTE = resourceBundle.getString("ATT_SLA_ULTIMA_FECHA_MONITOREO_GRD_DTE");
		public static final String ATT_SLA_FORM_A_MOSTRAR_GRD_STR = resourceBundle.getString("ATT_SLA_FORM_A_MOSTRAR_GRD_STR");
		public static final String ATT_SLA_GRUPO_MONITOREA_GRD_STR = resourceBundle.getString("ATT_SLA_GRUPO_MONITOREA_GRD_STR"); 
		public static final String ATT_SLA_FECHA_INICIO_MONITOREO_DTE = resourceBundle.getString("ATT_SLA_FECHA_INICIO_MONITOREO_DTE");
		public static final String ATT_SLA_FECHA_FIN_MONITOREO_DTE = resourceBundle.getString("ATT_SLA_FECHA_FIN_MONITOREO_DTE"); 
		public static final String ATT_SLA_TIPO_SLA_ENUM = resourceBundle.getString("ATT_SLA_TIPO_SLA_ENUM"); 
		/**
		 * Four numbered PARAMETRO keys are each followed, four lines later, by a _FINAL twin. That
		 * makes eight separate lookups, all of which must exist under their exact names.
		 */
		public static final String ATT_SLA_PARAMETRO_1_STR = resourceBundle.getString("ATT_SLA_PARAMETRO_1_STR");
		public static final String ATT_SLA_PARAMETRO_2_STR = resourceBundle.getString("ATT_SLA_PARAMETRO_2_STR");
		public static final String ATT_SLA_PARAMETRO_3_STR = resourceBundle.getString("ATT_SLA_PARAMETRO_3_STR");
		public static final String ATT_SLA_PARAMETRO_4_STR = resourceBundle.getString("ATT_SLA_PARAMETRO_4_STR");
		public static final String ATT_SLA_PARAMETRO_1_FINAL_STR = resourceBundle.getString("ATT_SLA_PARAMETRO_1_FINAL_STR");
		public static final String ATT_SLA_PARAMETRO_2_FINAL_STR = resourceBundle.getString("ATT_SLA_PARAMETRO_2_FINAL_STR");
		public static final String ATT_SLA_PARAMETRO_3_FINAL_STR = resourceBundle.getString("ATT_SLA_PARAMETRO_3_FINAL_STR");
		public static final String ATT_SLA_PARAMETRO_4_FINAL_STR = resourceBundle.getString("ATT_SLA_PARAMETRO_4_FINAL_STR");
		public static final String ATT_SLA_GRUPOS_A_COMUNICAR_STR = resourceBundle.getString("ATT_SLA_GRUPOS_A_COMUNICAR_STR");
		public static final String ATT_SLA_COMUNICACION_AUTOMATICA_ENUM = resourceBundle.getString("ATT_SLA_COMUNICACION_AUTOMATICA_ENUM");
		public static final String ATT_SLA_MAGNITUD_ENUM = resourceBundle.getString("ATT_SLA_MAGNITUD_ENUM"); 

		/**
		 * Eight ENT_ keys are declared here. Each has a PRE_ENT_ counterpart with the same
		 * trailing words, except ENT_COD_TIPO_CI, whose PRE_ENT_ counterpart is PRE_ENT_TIP.
		 */
		public static final String ENT_ALERTA_CIS = resourceBundle.getString("ENT_ALERTA_CIS");
		public static final String ENT_COD_TIPO_CI	 = resourceBundle.getString("ENT_COD_TIPO_CI");
		public static final String ENT_COD_INC_TIPO_INCIDENTE_SEGURIDAD  = resourceBundle.getString("ENT_COD_INC_TIPO_INCIDENTE_SEGURIDAD");
		public static final String ENT_COD_INC_APLICACIONES_Y_NIVELES  = resourceBundle.getString("ENT_COD_INC_APLICACIONES_Y_NIVELES");
		public static final String ENT_COD_INC_SUBCATEGORIA  = resourceBundle.getString("ENT_COD_INC_SUBCATEGORIA");
		public static final String ENT_COD_INC_SUBCATEGORIA_EXTERNO  = resourceBundle.getString("ENT_COD_INC_SUBCATEGORIA_EXTERNO");
		public static final String ENT_CONTRATO_SLA  = resourceBundle.getString("ENT_CONTRATO_SLA");
		public static final String ENT_COD_SLA_PERIODICIDAD = resourceBundle.getString("ENT_COD_SLA_PERIODICIDAD");

		/**
		 * The eight PRE_ENT_ keys come from the bundle like the rest. The four POS_ENT_ fields
		 * that follow have no bundle entry at all.
		 */
		public static final String PRE_ENT_ALERTA_CIS = resourceBundle.getString("PRE_ENT_ALERTA_CIS");
		public static final String PRE_ENT_TIP = resourceBundle.getString("PRE_ENT_TIP");
		public static final String PRE_ENT_COD_INC_SUBCATEGORIA_EXTERNO = resourceBundle.getString("PRE_ENT_COD_INC_SUBCATEGORIA_EXTERNO");
		public static final String PRE_ENT_COD_INC_TIPO_INCIDENTE_SEGURIDAD = resourceBundle.getString("PRE_ENT_COD_INC_TIPO_INCIDENTE_SEGURIDAD");
		public static final String PRE_ENT_COD_INC_SUBCATEGORIA = resourceBundle.getString("PRE_ENT_COD_INC_SUBCATEGORIA");
		public static final String PRE_ENT_COD_INC_APLICACIONES_Y_NIVELES = resourceBundle.getString("PRE_ENT_COD_INC_APLICACIONES_Y_NIVELES");
		public static final String PRE_ENT_CONTRATO_SLA = resourceBundle.getString("PRE_ENT_CONTRATO_SLA");
		public static final String PRE_ENT_COD_SLA_PERIODICIDAD = resourceBundle.getString("PRE_ENT_COD_SLA_PERIODICIDAD");
		
		
		/**
		 * These four fields skip the bundle and are null, so a caller that dereferences one gets
		 * NullPointerException, and string concatenation renders it as the text null. Their
		 * trailing words match the four ENT_COD_INC_ and PRE_ENT_COD_INC_ fields.
		 */
		public static final String POS_ENT_COD_INC_TIPO_INCIDENTE_SEGURIDAD = null;
		public static final String POS_ENT_COD_INC_APLICACIONES_Y_NIVELES = null;
		public static final String POS_ENT_COD_INC_SUBCATEGORIA = null;
		public static final String POS_ENT_COD_INC_SUBCATEGORIA_EXTERNO = null;

		/**
		 * ATT_CI_STATUS_ENUM and ATT_CI_ESTADO_ENUM are separate keys with separate bundle
		 * entries. Changing the text of one does not change the other.
		 */
		public static final String ATT_CI_STATUS_ENUM	 = resourceBundle.getString("ATT_CI_STATUS_ENUM");


		/**
		 * Two PRO_ keys are declared here. A third, PRO_REGISTRO_INCIDENTE_EXTERNO, is declared
		 * near the end of the class.
		 */
		public static final String PRO_GESTION_CONFIGURACION	 = resourceBundle.getString("PRO_GESTION_CONFIGURACION");
		public static final String PRO_REGISTRO_INCIDENTE_NIVEL0	 = resourceBundle.getString("PRO_REGISTRO_INCIDENTE_NIVEL0");

		/**
		 * This is the only TSK_ key in the class, and it is read like every other key.
		 */
		public static final String TSK_CHEQUEAR_PROCESOS = resourceBundle.getString("TSK_CHEQUEAR_PROCESOS");

		/**
		 * The two ROL_ keys are plain String lookups from the bundle.
		 */
		public static final String ROL_ADMIN_CI = resourceBundle.getString("ROL_ADMIN_CI");
		public static final String ROL_ANALIZAR = resourceBundle.getString("ROL_ANALIZAR");

		/**
		 * The eight FRM_ keys follow the same order as the eight FLD_GRD_ keys below: ALTA,
		 * CLONACION, MODIFICACION and REACTIVACION, each for CI and then for RELACIONES.
		 */
		public static final String FRM_CONFIGURACION_ALTA_CI_PRC = resourceBundle.getString("FRM_CONFIGURACION_ALTA_CI_PRC");
		public static final String FRM_CONFIGURACION_ALTA_RELACIONES_PRC = resourceBundle.getString("FRM_CONFIGURACION_ALTA_RELACIONES_PRC");
		public static final String FRM_CONFIGURACION_CLONACION_CI_PRC = resourceBundle.getString("FRM_CONFIGURACION_CLONACION_CI_PRC");
		public static final String FRM_CONFIGURACION_CLONACION_RELACIONES_PRC = resourceBundle.getString("FRM_CONFIGURACION_CLONACION_RELACIONES_PRC");
		public static final String FRM_CONFIGURACION_MODIFICACION_CI_PRC = resourceBundle.getString("FRM_CONFIGURACION_MODIFICACION_CI_PRC");
		public static final String FRM_CONFIGURACION_MODIFICACION_RELACIONES_PRC = resourceBundle.getString("FRM_CONFIGURACION_MODIFICACION_RELACIONES_PRC");
		public static final String FRM_CONFIGURACION_REACTIVACION_CI_PRC = resourceBundle.getString("FRM_CONFIGURACION_REACTIVACION_CI_PRC");
		public static final String FRM_CONFIGURACION_REACTIVACION_RELACIONES_PRC = resourceBundle.getString("FRM_CONFIGURACION_REACTIVACION_RELACIONES_PRC");

		/**
		 * The FLD_GRD_ names use shortened forms such as REL, CLON, MOD and REACT. The bundle keys
		 * must match these short spellings, not the longer FRM_ ones.
		 */
		public static final String FLD_GRD_ALTA_CI = resourceBundle.getString("FLD_GRD_ALTA_CI");
		public static final String FLD_GRD_ALTA_REL = resourceBundle.getString("FLD_GRD_ALTA_REL");
		public static final String FLD_GRD_CLON_CI = resourceBundle.getString("FLD_GRD_CLON_CI");
		public static final String FLD_GRD_CLON_REL = resourceBundle.getString("FLD_GRD_CLON_REL");
		public static final String FLD_GRD_MOD_CI = resourceBundle.getString("FLD_GRD_MOD_CI");
		public static final String FLD_GRD_MOD_REL = resourceBundle.getString("FLD_GRD_MOD_REL");
		public static final String FLD_GRD_REACT_CI = resourceBundle.getString("FLD_GRD_REACT_CI");
		public static final String FLD_GRD_REACT_REL = resourceBundle.getString("FLD_GRD_REACT_REL");

	
		/**
		 * These two ATT_CNF_ document keys sit beside the ATT_CI_ document keys,
		 * ATT_CI_URL_DOCUMENTO_STR above and ATT_CI_DESC_DOCUMENTO_STR below. All four are
		 * distinct bundle entries.
		 */
		public static final String ATT_CNF_URL_DOCUMENTO_STR = resourceBundle.getString("ATT_CNF_URL_DOCUMENTO_STR");
		public static final String ATT_CNF_DESC_DOCUMENTO_STR = resourceBundle.getString("ATT_CNF_DESC_DOCUMENTO_STR");

		/**
		 * These three NOMBRE_ID keys complete the _CREL_ set begun further up. Their _AREL_
		 * counterparts live in the _AREL_ block.
		 */
		public static final String ATT_CNF_NOMBRE_ID_ORIGEN_GRD_CREL_STR = resourceBundle.getString("ATT_CNF_NOMBRE_ID_ORIGEN_GRD_CREL_STR");
		public static final String ATT_CNF_NOMBRE_ID_DESTINO1_GRD_CREL_STR = resourceBundle.getString("ATT_CNF_NOMBRE_ID_DESTINO1_GRD_CREL_STR");
		public static final String ATT_CNF_NOMBRE_ID_DESTINO2_GRD_CREL_STR = resourceBundle.getString("ATT_CNF_NOMBRE_ID_DESTINO2_GRD_CREL_STR");

		
		
		

		/**
		 * ATT_CI_DESC_DOCUMENTO_STR and ATT_MNT_COD_GRUPO_NOTIFICAR_STR each add one lookup. Like
		 * the others, they must exist in the bundle under exactly these names.
		 */
		public static final String ATT_CI_DESC_DOCUMENTO_STR = resourceBundle.getString("ATT_CI_DESC_DOCUMENTO_STR");
		public static final String ATT_MNT_COD_GRUPO_NOTIFICAR_STR = resourceBundle.getString("ATT_MNT_COD_GRUPO_NOTIFICAR_STR");

		/**
		 * ATT_INC_GRUPO_A_NOTIFICAR_STR and ATT_CNF_GRUPO_A_NOTIFICAR_STR are different keys
		 * despite sharing the GRUPO_A_NOTIFICAR stem.
		 */
		public static final String ATT_INC_GRUPO_A_NOTIFICAR_STR = resourceBundle.getString("ATT_INC_GRUPO_A_NOTIFICAR_STR");

		/**
		 * The last ATT_INC_ keys and a PRO_ key are declared here. Like every field in the class,
		 * they are read only once.
		 */
		public static final String ATT_INC_FUNCIONAL_ENUM = resourceBundle.getString("ATT_INC_FUNCIONAL_ENUM");
		public static final String ATT_INC_TIPO_CI_STR = resourceBundle.getString("ATT_INC_TIPO_CI_STR");
		public static final String PRO_REGISTRO_INCIDENTE_EXTERNO = resourceBundle.getString("PRO_REGISTRO_INCIDENTE_EXTERNO");

		/**
		 * ATT_INC_TIPO_CI_PROV_STR and ATT_INC_TIPO_CI_STR are separate keys, and the bundle needs
		 * an entry for each.
		 */
		public static final String ATT_MNT_COD_FORMULARIO_ASOCIADO_STR = resourceBundle.getString("ATT_MNT_COD_FORMULARIO_ASOCIADO_STR");
		public static final String ATT_INC_TIPO_CI_PROV_STR = resourceBundle.getString("ATT_INC_TIPO_CI_PROV_STR");

	
}
