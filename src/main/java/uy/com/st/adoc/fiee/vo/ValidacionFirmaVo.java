package uy.com.st.adoc.fiee.vo;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * One signature check result: its type (FF, CARATULA or ACTUACION), the version number, the
 * signer, the signing date and whether it passed.
 */
public class ValidacionFirmaVo {
	
	public static final String FF = "FF";
	public static final String CARATULA = "CARATULA";
	public static final String ACTUACION = "ACTUACION";
	
	private String tipoFirma = null;
	private int nroVersion;
	private boolean esValida = false;
	private String usuario = null;
	private String fechaF = null;
	
	/**
	 * Constructor de la clase 
	 */
	public ValidacionFirmaVo(String tipo, int numV, boolean valida, String usu, String fechaFirma) {
		this.tipoFirma = tipo;
		this.nroVersion = numV;
		this.esValida = valida;
		this.usuario = usu;
		this.fechaF = fechaFirma;
	}
	
	/**
	 * Obtiene el usuario que firmó el objeto
	 * @return usuario
	 */
	public String getUsuario() {
		return usuario;
	}
	
	/**
	 * Obtiene el tipo de firma (Firma de Firmas, Caratula, o Actuacion)
	 * @return tipoFirma
	 */
	public String getTipoFirma() {
		return tipoFirma;
	}
	
	/**
	 * Obtiene la fecha de firma
	 * @return  fechaF
	 */
	public String getFechaF() {
		return fechaF;
	}
	
	/**
	 * Obtiene el tipo de firma (Firma de Firmas, Caratula, o Actuacion) cambiada por el mensaje acorde al idioma
	 * @param aac La ApiaAbstractClass donde se encuentra parado el usuario para determinar el mensaje correspondiente al idioma
	 * @return El mensaje del tipo de firma, o vacío si el tipo no es reconocido
	 * @throws BusClassException 
	 */
	public String getTipoFirmaMsg(ApiaAbstractClass aac) throws BusClassException {
		String mensaje = "";
		// The type comparison ignores case, so "caratula" matches CARATULA. An unrecognised type
		// returns the empty string.
		if (tipoFirma.equalsIgnoreCase(FF)) {
			mensaje = new MensajeDAO().obtenerMensajePorCodigo("MSG_TIPO_FIRMA_FF",aac);
		} else if (tipoFirma.equalsIgnoreCase(CARATULA)) {
			mensaje = new MensajeDAO().obtenerMensajePorCodigo("MSG_TIPO_FIRMA_CAR",aac);
		} else if (tipoFirma.equalsIgnoreCase(ACTUACION)) {
			mensaje = new MensajeDAO().obtenerMensajePorCodigo("MSG_TIPO_FIRMA_ACT",aac);
		}
		return mensaje;
	}
	
	
	/**
	 * Obtiene el número de versión del objeto firmado
	 * @return nroVersion
	 */
	public int getNroVersion() {
		return nroVersion;
	}
	
	/**
	 * Propiedad que indica si la firma es o no válida y vigente.
	 * @return esValida
	 */
	public boolean isEsValida() {
		return esValida;
	}
	
	/**
	 * @param aac La ApiaAbstractClass donde se encuentra parado el usuario para determinar el mensaje correspondiente al idioma
	 * @return El mensaje explicativo con los datos cargados de la validacion
	 * @throws BusClassException 
	 */
	public String getMensajeValidacion (ApiaAbstractClass aac) throws BusClassException {
		// In the normal branch, an unrecognised tipoFirma leaves only this newline before the
		// validity text.
		String mensaje = "\n";
		// "ERROR_FIRMA" in usuario, in any case, marks a signature that could not be checked. The
		// error text is used instead, and the version fills its "<nroVersion>" placeholder.
		if (usuario != null && usuario.equalsIgnoreCase("ERROR_FIRMA")) {
			mensaje = new MensajeDAO().obtenerMensajePorCodigo("MSG_VALIDACION_HUBO_ERROR_MSG_1",aac);
			if (tipoFirma.equalsIgnoreCase(FF)) {
				mensaje += " " + new MensajeDAO().obtenerMensajePorCodigo("MSG_VALIDACION_HUBO_ERROR_MSG_FF",aac).replace("<nroVersion>", nroVersion+"");
			} else if (tipoFirma.equalsIgnoreCase(CARATULA)) {
				mensaje += " " + new MensajeDAO().obtenerMensajePorCodigo("MSG_VALIDACION_HUBO_ERROR_MSG_CAR",aac).replace("<nroVersion>", nroVersion+"");
			} else if (tipoFirma.equalsIgnoreCase(ACTUACION)) {
				mensaje += " " + new MensajeDAO().obtenerMensajePorCodigo("MSG_VALIDACION_HUBO_ERROR_MSG_ACT",aac).replace("<nroVersion>", nroVersion+"");
			}
		} else {
			if (tipoFirma.equalsIgnoreCase(FF)) {
				mensaje = new MensajeDAO().obtenerMensajePorCodigo("MSG_VALIDACION_FF_MSG_1",aac)+ " ";
				mensaje += nroVersion + " " + new MensajeDAO().obtenerMensajePorCodigo("MSG_VALIDACION_FF_MSG_2",aac)+ " " + usuario + " ";
			} else if (tipoFirma.equalsIgnoreCase(CARATULA)) {
				mensaje = new MensajeDAO().obtenerMensajePorCodigo("MSG_VALIDACION_CARATULA_MSG_1",aac)+ " ";
				// Example: version 3 signed by "u1" gives "<MSG_1> 3 <MSG_2> u1 ", and then "
				// <validity text>" is added, so two spaces precede the validity text.
				mensaje += nroVersion + " " + new MensajeDAO().obtenerMensajePorCodigo("MSG_VALIDACION_CARATULA_MSG_2",aac)+ " " + usuario + " ";
			} else if (tipoFirma.equalsIgnoreCase(ACTUACION)) {
				mensaje = new MensajeDAO().obtenerMensajePorCodigo("MSG_VALIDACION_ACT_MSG_1",aac)+ " ";
				mensaje += nroVersion + " " + new MensajeDAO().obtenerMensajePorCodigo("MSG_VALIDACION_ACT_MSG_2",aac)+ " " + usuario + " ";
			}
		}
		if (esValida) {
			mensaje += " " + new MensajeDAO().obtenerMensajePorCodigo("MSG_VALIDACION_ES_VALIDA",aac);
		} else {
			mensaje += " " + new MensajeDAO().obtenerMensajePorCodigo("MSG_VALIDACION_NO_ES_VALIDA",aac);
		}
		return mensaje;
	}
		
}
