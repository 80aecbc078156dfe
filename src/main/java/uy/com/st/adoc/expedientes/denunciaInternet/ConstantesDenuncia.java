/*
 * Holds the names of the complaint entity, its form, its attributes and its next-step actions.
 * Each name is read once from the I18N bundle
 * "uy.com.st.adoc.expedientes.denunciaInternet.Constantes" when the class is first loaded. Static
 * fields are initialized in declaration order, so resourceBundle must stay declared above them.
 * Moved below, it would still be null when they are read. Values change by editing the bundle, not
 * the code.
 */
package uy.com.st.adoc.expedientes.denunciaInternet;

import com.st.util.i18n.I18N;

public class ConstantesDenuncia {
	
	/**
	 * Created during static initialization; if this constructor throws, class initialization fails
	 * and none of the constants can be read.
	 */
	private static I18N resourceBundle = new I18N("uy.com.st.adoc.expedientes.denunciaInternet.Constantes");
	
	public final static String ENT_DENUNCIA =resourceBundle.getString("ENT_DENUNCIA");
	public final static String ENT_DENUNCIA_PRE =resourceBundle.getString("ENT_DENUNCIA_PRE");
	public final static String FRM_DENUNCIANTE =resourceBundle.getString("FRM_DENUNCIANTE");
	
	/**
	 * Every key passed to getString equals its field name, so a new constant needs the same key
	 * added to the bundle.
	 */
	public final static String ATT_DEN_FECHA=resourceBundle.getString("ATT_DEN_FECHA");
	public final static String ATT_DEN_FECHA_ADQUIRIDO=resourceBundle.getString("ATT_DEN_FECHA_ADQUIRIDO");
	public final static String ATT_DEN_NOMBRE_DENUNCIANTE=resourceBundle.getString("ATT_DEN_NOMBRE_DENUNCIANTE");
	public final static String ATT_DEN_CI_DENUNCIANTE=resourceBundle.getString("ATT_DEN_CI_DENUNCIANTE");
	public final static String ATT_DEN_MAIL_DENUNCIANTE=resourceBundle.getString("ATT_DEN_MAIL_DENUNCIANTE"); 
	public final static String ATT_DEN_TIPO_INSTITUCION=resourceBundle.getString("ATT_DEN_TIPO_INSTITUCION");
	public final static String ATT_DEN_SUB_TIPO_INSTITUCION=resourceBundle.getString("ATT_DEN_SUB_TIPO_INSTITUCION");
	public final static String ATT_DEN_TEXTO     =resourceBundle.getString("ATT_DEN_TEXTO");
	public final static String ATT_DEN_TENTATIVAS_REALIZADAS =resourceBundle.getString("ATT_DEN_TENTATIVAS_REALIZADAS");
	public final static String ATT_DEN_SOLICITUD=resourceBundle.getString("ATT_DEN_SOLICITUD");
	public final static String ATT_DEN_ADJUNTOS=resourceBundle.getString("ATT_DEN_ADJUNTOS");
	public final static String ATT_DEN_ID=resourceBundle.getString("ATT_DEN_ID");
	public final static String ATT_DEN_NRO_EXP_ASOCIADO=resourceBundle.getString("ATT_DEN_NRO_EXP_ASOCIADO");
	public final static String ATT_DEN_PROXIMO_PASO=resourceBundle.getString("ATT_DEN_PROXIMO_PASO");
	public final static String ATT_DEN_ASUNTO_MAIL=resourceBundle.getString("ATT_DEN_ASUNTO_MAIL");
	public final static String ATT_DEN_TEXTO_MAIL=resourceBundle.getString("ATT_DEN_TEXTO_MAIL");
	
	/**
	 * Action codes come first, then their _TEXT captions in the same order: create, reply by mail,
	 * archive, add.
	 */
	public final static String ACC_CREAR_EXPEDIENTE  =resourceBundle.getString("ACC_CREAR_EXPEDIENTE");
	public final static String ACC_RESPUESTA_MAIL    =resourceBundle.getString("ACC_RESPUESTA_MAIL");
	public final static String ACC_ARCHIVAR          =resourceBundle.getString("ACC_ARCHIVAR");
	public final static String ACC_AGREGAR_EXPEDIENTE=resourceBundle.getString("ACC_AGREGAR_EXPEDIENTE");
	public final static String ACC_CREAR_EXPEDIENTE_TEXT =resourceBundle.getString("ACC_CREAR_EXPEDIENTE_TEXT");
	public final static String ACC_RESPUESTA_MAIL_TEXT=resourceBundle.getString("ACC_RESPUESTA_MAIL_TEXT");
	public final static String ACC_ARCHIVAR_TEXT =resourceBundle.getString("ACC_ARCHIVAR_TEXT");
	public final static String ACC_AGREGAR_EXPEDIENTE_TEXT   =resourceBundle.getString("ACC_AGREGAR_EXPEDIENTE_TEXT");
	/**
	 * Read as a String like the others; nothing here converts it to a number.
	 */
	public final static String CONST_ID_TIPO_ACTUACION_DENUNCIA = resourceBundle.getString("CONST_ID_TIPO_ACTUACION_DENUNCIA");
	
}
