package uy.com.st.adoc.fiee.vo;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.sql.Connection;
import java.util.ArrayList;

import sun.security.pkcs.ParsingException;

import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Esta clase representa un expediente en el sistema, con las caratulas y las actuaciones
 */
public class ExpedienteVo {

	public String getNroExpediente() {
		return nroExpediente;
	}

	/**
	 * Both lists are replaced in the constructor, so objects built through it never hold null
	 * lists.
	 */
	private ArrayList<CaratulaVo> caratulasExpediente = null;
	private ArrayList<ActuacionVo> actuacionesExpediente = null;
	private String nroExpediente = null;
	/**
	 * Only when this is true does validarExpedienteExhaustiva pass sufijoTmpFirmaFIEE on to the
	 * signature check.
	 */
	private boolean isInReceptionFIEE = false;
	private String sufijoTmpFirmaFIEE = null;
	
	/**
	 * The number given here is not copied into parts added later. Only setNroExpediente pushes a
	 * number down to held caratulas and actuaciones.
	 */
	public ExpedienteVo(String newNroExpediente) {
		this.caratulasExpediente = new ArrayList<CaratulaVo>();
		this.actuacionesExpediente = new ArrayList<ActuacionVo>();
		this.nroExpediente = newNroExpediente; 
	}
	
	public boolean getEstaEnRecepcionFIEE() {
		return this.isInReceptionFIEE;
	}

	public void setEstaEnRecepcionFIEE(boolean enRecepcion) {
		this.isInReceptionFIEE = enRecepcion;
	}
	
	public String getSufijoTmpFirmaFIEE() {
		return this.sufijoTmpFirmaFIEE;
	}

	public void setSufijoTmpFirmaFIEE(String sufijoTmp) {
		this.sufijoTmpFirmaFIEE = sufijoTmp;
	}
	
	/**
	 * Devuelve si la caratula existe o no en el expediente.
	 * Deben ser de la misma version dentro del mismo expediente.
	 * @param expediente El expediente.
	 * @param caratula La caratula.
	 * @return Si existe(true) o no(false).
	 */
	public boolean existeCaratulaParaExpediente(ExpedienteVo expediente, CaratulaVo caratula) {
		// Scans the list of the expediente passed in, not this one; the add methods pass this. A
		// caratula counts as present when its version matches, whatever else differs. An empty
		// list gives false.
		boolean existe = false;
		//verificacion de la existencia de la caratula.
		for (int i=0; ((i<expediente.getCaratulasExpediente().size()) && (!existe)); i++) {			
			if (caratula.getVersion().equals(expediente.getCaratulasExpediente().get(i).getVersion())) {
				existe = true;
			}
		}
		return existe;
	}
	
	/**
	 * Devuelve si la actuacion existe o no en el expediente.
	 * Deben tener el mismo numero de actuacion dentro del mismo expediente.
	 * @param expediente El expediente.
	 * @param actuacion La actuacion.
	 * @return Si existe(true) o no(false).
	 */	
	public boolean existeActuacionParaExpediente(ExpedienteVo expediente, ActuacionVo actuacion) {
		boolean existe = false;
		//verificacion de la existencia de la actuacion.
		for (int i=0; ((i<expediente.getActuacionesExpediente().size()) && (!existe)); i++) {
			// A matching actuacion number alone makes it count as present. The search stops at the
			// first match.
			if (actuacion.getNroActuacion() == expediente.getActuacionesExpediente().get(i).getNroActuacion()) {
				existe = true;
			}
		}		
		return existe;
	}	

	/**
	 * Devuelve la coleccion de caratulas del expediente.
	 * @return La coleccion de caratulas.
	 */
	public ArrayList<CaratulaVo> getCaratulasExpediente() {
		return this.caratulasExpediente;
	}
	
	/**
	 * Devuelve la coleccion de actuaciones del expediente.
	 * @return La coleccion de actuaciones.
	 */	
	public ArrayList<ActuacionVo> getActuacionesExpediente() {
		return this.actuacionesExpediente;
	}
	
	/**
	 * Agrega una caratula al expediente, siempre y cuando no exista.
	 * @param newCaratula La caratula a agregar.
	 */
	public void agregarCaratulaExpediente(CaratulaVo newCaratula) {
		// A caratula with a version already held is silently dropped, so the first one added is
		// kept.
		if (!this.existeCaratulaParaExpediente(this, newCaratula)) {
			this.caratulasExpediente.add(newCaratula);
		}
	}
	
	/**
	 * Agrega una actuacion al expediente, siempre y cuando no exista.
	 * @param newActuacion La actuacion a agregar.
	 */
	public void agregarActuacionExpediente(ActuacionVo newActuacion) {
		// An actuacion whose number is already held is silently dropped.
		if (!this.existeActuacionParaExpediente(this, newActuacion)) {
			this.actuacionesExpediente.add(newActuacion);
		}
	}
	
	/**
	 * Verifica las caratulas y las actuaciones, asi como las firmas de las mismas. 
	 */
	public boolean validarExpediente(Connection conn, ApiaAbstractClass aac) throws Exception {
		// An expediente with no caratulas and no actuaciones is valid. Once valido is false, &&
		// skips every later check, so the remaining parts are never validated.
		boolean valido = true;
		for (int j=0; j < caratulasExpediente.size(); j++) {
			valido = valido && caratulasExpediente.get(j).validarCaratula(aac);
		}
		for (int j=0; j < actuacionesExpediente.size(); j++) {
			valido = valido && actuacionesExpediente.get(j).validarActuacion(aac);
			// The signature-of-signatures check runs only if validarActuacion passed for this
			// actuacion.
			valido = valido && actuacionesExpediente.get(j).validarFirmaFirmaActuacion(conn, aac); 
		}
		return valido;
	}

	/**
	 * Verifica las caratulas y las actuaciones, asi como las firmas de las mismas. 
	 */
	public ValidacionExpedienteVo validarExpedienteExhaustiva(Connection conn, ApiaAbstractClass aac) throws BusClassException {
		// Unlike validarExpediente, every part is checked and every result is collected, so one
		// failure does not stop the rest.
		ValidacionExpedienteVo valido = new ValidacionExpedienteVo();

		try {
			for (int j=0; j < caratulasExpediente.size(); j++) {		
				valido.agregarValidacion(caratulasExpediente.get(j).validarCaratulaExhaustiva(aac));
			}

			ArrayList<ValidacionFirmaVo> arrAux = null;

			for (int j=0; j < actuacionesExpediente.size(); j++) {
				arrAux = actuacionesExpediente.get(j).validarActuacionExhaustiva(aac);
				for (int i=0; i < arrAux.size(); i++) {			
					valido.agregarValidacion(arrAux.get(i));
				}
				
				// Outside FIEE reception the check always gets false and a null suffix, even if a
				// suffix was set.
				if (isInReceptionFIEE == true) {
					valido.agregarValidacion(actuacionesExpediente.get(j).validarFirmaFirmaActuacionExhaustiva(conn, aac, isInReceptionFIEE, sufijoTmpFirmaFIEE));
				}
				else {
					valido.agregarValidacion(actuacionesExpediente.get(j).validarFirmaFirmaActuacionExhaustiva(conn, aac, false, null));					
				}
			}
			return valido;
		}
		catch (BusClassException bce) {
			LogDocumentum.error(bce.getMessage(), bce);
			throw(bce);
		}
		catch (NoSuchAlgorithmException exc) {
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VERIFICAR_FIRMA_FALLA_VALIDACION_EXP", aac));
		}
		catch (SignatureException exc) {
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VERIFICAR_FIRMA_FALLA_VALIDACION_EXP", aac));
		}
		catch (ParsingException exc) {
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VERIFICAR_FIRMA_FALLA_VALIDACION_EXP", aac));
		}	
		catch (IOException exc) {
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VERIFICAR_FIRMA_FALLA_VALIDACION_EXP", aac));
		}				
	}	
	
	/**
	 * Only the last actuacion added is checked, and caratulas are not checked at all. With no
	 * actuaciones an empty result is returned. This path never passes the reception flag or the
	 * temporary suffix.
	 */
	public ValidacionExpedienteVo validarExpedientePorUltimaActuacion(Connection conn, ApiaAbstractClass aac) throws BusClassException {
		ValidacionExpedienteVo valido = new ValidacionExpedienteVo();

		try {
			ArrayList<ValidacionFirmaVo> arrAux = null;
			if (actuacionesExpediente.size() > 0) {
				int j = actuacionesExpediente.size() - 1;
				arrAux = actuacionesExpediente.get(j).validarActuacionExhaustiva(aac);
				for (int i=0; i < arrAux.size(); i++) {			
					valido.agregarValidacion(arrAux.get(i));
				}
				valido.agregarValidacion(actuacionesExpediente.get(j).validarFirmaFirmaActuacionExhaustiva(conn, aac));
			}
			return valido;
		}
		catch (BusClassException bce) {
			LogDocumentum.error(bce.getMessage(), bce);
			throw(bce);
		}
		catch (NoSuchAlgorithmException exc) {
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VERIFICAR_FIRMA_FALLA_VALIDACION_EXP", aac));
		}
		catch (SignatureException exc) {
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VERIFICAR_FIRMA_FALLA_VALIDACION_EXP", aac));
		}
		catch (ParsingException exc) {
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VERIFICAR_FIRMA_FALLA_VALIDACION_EXP", aac));
		}	
		catch (IOException exc) {
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VERIFICAR_FIRMA_FALLA_VALIDACION_EXP", aac));
		}				
	}	
	
	/**
	 * Propagates the new number to every caratula and actuacion already held, keeping them
	 * consistent with the expediente.
	 */
	public void setNroExpediente(String nuevoNroExpediente) {
		nroExpediente=nuevoNroExpediente;
		for(int i=0; this.getCaratulasExpediente()!=null && i<this.getCaratulasExpediente().size(); i++){
			this.getCaratulasExpediente().get(i).setNroExpediente(nuevoNroExpediente);
		}
		for(int i=0; this.getActuacionesExpediente()!=null && i<this.getActuacionesExpediente().size(); i++){
			this.getActuacionesExpediente().get(i).setNroExpediente(nuevoNroExpediente);
		}
	}

}
