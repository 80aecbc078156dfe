/*
 * Decides whether one user may see or reclassify a case relative to another user by comparing
 * numeric values of a configured custom user attribute. It applies the same comparison against a
 * configured threshold for the access-law classification check. Each public method reads its
 * attribute name and comparison type from ConfigurationManager, fetches user values through
 * Helper, and hands the numbers to calculoAcceso. The methods that take an ApiaAbstractClass act
 * only when the access-law flag parses as true and initial classification validation is enabled.
 * filtrarSuperioresSegunNivelClasificacion builds on validaClasificacionExpedienteUsuarioActual
 * and usuarioNoValidaSuClasificacion to decide whether to filter a list and which entries to keep.
 */
package uy.com.st.adoc.expedientes.parametros;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.log.LogDocumentum;

public class RestriccionAccesoPorParametro {

	
	/**
	 * Comparison codes matched case-insensitively against the configured restriction type; "0"
	 * grants access without comparing.
	 */
	static final String tipoRestriccionNula = "0";
	static final String tipoRestriccionMayor = "1";
	static final String tipoRestriccionMayorIgual = "2";
	static final String tipoRestriccionMenorIgual = "3";
	static final String tipoRestriccionMenor = "4";
	
	
	
	/**
	 * Compares the first value against the second using the operator chosen by the code, and
	 * returns false for a null or unrecognised type. Example: with type "2", values 3 and 3 give
	 * true, while type "1" gives false. Both Integers are unboxed, so a null value throws.
	 */
	private boolean calculoAcceso(Integer valorUsuAct, Integer valorUsuVis,String tipoRestriccion) {
		boolean puedeAcceder = false;
		if(tipoRestriccion!=null) {
			if(tipoRestriccion.equalsIgnoreCase(RestriccionAccesoPorParametro.tipoRestriccionNula)) {puedeAcceder = true;
			}else if(tipoRestriccion.equalsIgnoreCase(RestriccionAccesoPorParametro.tipoRestriccionMayor)) {puedeAcceder = valorUsuAct > valorUsuVis;
			}else if(tipoRestriccion.equalsIgnoreCase(RestriccionAccesoPorParametro.tipoRestriccionMayorIgual)) {puedeAcceder = valorUsuAct >= valorUsuVis;
			}else if(tipoRestriccion.equalsIgnoreCase(RestriccionAccesoPorParametro.tipoRestriccionMenorIgual)) {puedeAcceder = valorUsuAct <= valorUsuVis;
			}else if(tipoRestriccion.equalsIgnoreCase(RestriccionAccesoPorParametro.tipoRestriccionMenor)) {puedeAcceder = valorUsuAct < valorUsuVis;
			}
			
		}
		return puedeAcceder;
		
	}
	
	
	
	
	
	/**
	 * Returns true when either the attribute name or the type is blank, so an unconfigured
	 * restriction lets everyone through. Once it is configured, a user with no value on either
	 * side is denied. Values must be integer strings, because Integer.valueOf is applied here
	 * without a catch.
	 */
	public boolean tieneUsuarioAccesoExpediente(String usuarioActual,String usuarioVis,int langId,int envId) throws BusClassException {
		boolean tieneAcceso = true;
		
		String attCustUsr = ConfigurationManager.obtenerAttCustUsrRestriccionVisibilidadCG(envId, langId, false);
		String tipoRest = ConfigurationManager.obtenerTipoRestriccionVisibilidadCGAttCust(envId, langId, false);
		Helper h = new Helper();
		if(attCustUsr!=null&&!attCustUsr.trim().isEmpty()&&tipoRest!=null&&!tipoRest.trim().isEmpty()) {
			String valorUsuarioActual = h.obtenerValorAttributoCustUsrAdmDesc(usuarioActual, attCustUsr, envId, langId);
			String valorUsuarioVis = h.obtenerValorAttributoCustUsrAdmDesc(usuarioVis, attCustUsr, envId, langId);
			if(valorUsuarioActual!=null&&valorUsuarioVis!=null) {
				tieneAcceso = calculoAcceso(Integer.valueOf(valorUsuarioActual), Integer.valueOf(valorUsuarioVis), tipoRest);
			}else {
				tieneAcceso = false;
			}
		}
		
		
		return tieneAcceso;
	}
	
	
	/**
	 * Returns the user's raw attribute value when the restriction is configured, or the literal
	 * "ERROR" when it is not, so callers must tell that marker apart from a real value.
	 */
	public String obtenerValorCampoRestringidoUsuario(String usr,int langId,int envId) throws BusClassException {
		String attCustUsr = ConfigurationManager.obtenerAttCustUsrRestriccionVisibilidadCG(envId, langId, false);
		String tipoRest = ConfigurationManager.obtenerTipoRestriccionVisibilidadCGAttCust(envId, langId, false);
		Helper h = new Helper();
		if(attCustUsr!=null&&!attCustUsr.trim().isEmpty()&&tipoRest!=null&&!tipoRest.trim().isEmpty()) {
			return h.obtenerValorAttributoCustUsrAdmDesc(usr, attCustUsr, envId, langId);
		}
		
		return "ERROR";
	
}
	
	
	/**
	 * Returns the configured attribute name only when both it and the restriction type are
	 * non-blank, and null otherwise, using the same guard as the methods above.
	 */
	public String obtenerCampoRestringidoUsuario(String usr,int langId,int envId) throws BusClassException {
		String attCustUsr = ConfigurationManager.obtenerAttCustUsrRestriccionVisibilidadCG(envId, langId, false);
		String tipoRest = ConfigurationManager.obtenerTipoRestriccionVisibilidadCGAttCust(envId, langId, false);
		
		if(attCustUsr!=null&&!attCustUsr.trim().isEmpty()&&tipoRest!=null&&!tipoRest.trim().isEmpty()) {
			return attCustUsr;
		}
		
		return null;
	
}
	
	
	/**
	 * Same shape as tieneUsuarioAccesoExpediente but reads the level-2 classification scale
	 * settings. The classifying user's value is the left operand and the reclassifying user's
	 * value is the right.
	 */
	public boolean puedeReclasificarUsuarioEntreNivel2(String usrClas,String usrReClas,int langId,int envId) throws BusClassException {
		String attCustUsr = ConfigurationManager.obtenerAttCustUsrRestriccionEscalaClasifNivel2(envId, langId, false);
		String tipoRest = ConfigurationManager.obtenerTipoRestriccionEscalaClasifNivel2(envId, langId, false);
		boolean puedeReclasificar = true;
		Helper h = new Helper();
		if(attCustUsr!=null&&!attCustUsr.trim().isEmpty()&&tipoRest!=null&&!tipoRest.trim().isEmpty()) {
			String valorUsuarioClas = h.obtenerValorAttributoCustUsrAdmDesc(usrClas, attCustUsr, envId, langId);
			String valorUsuarioReClas = h.obtenerValorAttributoCustUsrAdmDesc(usrReClas, attCustUsr, envId, langId);
			if(valorUsuarioClas!=null&&valorUsuarioReClas!=null) {
				puedeReclasificar = calculoAcceso(Integer.valueOf(valorUsuarioClas), Integer.valueOf(valorUsuarioReClas), tipoRest);
			}else {
				puedeReclasificar = false;
			}
		}
		
		return puedeReclasificar;
	}
	
	
	/**
	 * Compares the user's attribute value with a fixed configured threshold rather than with
	 * another user. It returns true when no attribute is configured, and also when anything in the
	 * comparison throws, for example a missing value or threshold that Integer.valueOf rejects;
	 * the exception is logged first.
	 */
	public boolean usuarioNoValidaSuClasificacion(String usrClas,int langId,int envId) throws BusClassException {
		String attUsuarioCust = ConfigurationManager.obtenerCampoUsuarioValidacionClasificacionLeyAcceso(envId, langId, false);
		Helper help = new Helper();
		if(attUsuarioCust!=null&&!attUsuarioCust.trim().isEmpty()){
			String valorAttUsuarioCust = help.obtenerValorAttributoCustUsrAdmDesc(usrClas, attUsuarioCust, envId, langId);
			String valorAttRestriccionPrmt = ConfigurationManager.obtenerValorCampoRestriccionValidacionClasificacionLeyAcceso(envId, langId, false);
			String tipoRest = ConfigurationManager.obtenerTipoRestriccionValidacionClasificacionLeyAcceso(envId, langId, false);
			try {
				
				return calculoAcceso(Integer.valueOf(valorAttUsuarioCust), Integer.valueOf(valorAttRestriccionPrmt), tipoRest);
			}catch(Exception exc) {
				LogDocumentum.error(exc.getMessage(), exc);
				return true;
			}
			
		
		}
		
		return true;
	}
	
	
	
	public void chequearValidacionClasificacionExpediente(ApiaAbstractClass aac) throws BusClassException {
		Boolean leyAcceso = false;
		
		try {
			// Boolean.parseBoolean gives false for anything but "true" in any case. A failure
			// while reading the setting is only logged, which leaves the feature off.
			leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId(), false));
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}
		
		
		if(leyAcceso) {
		
		
		boolean validarClasificacionInicial = ConfigurationManager.seDebeValidarClasificacionInicialLeyAcceso(aac.getCurrentConnection(), aac.getCurrentEnvironmentId(),
				aac.getCurrentLanguageId(), false);
		
		if(validarClasificacionInicial) {
		
		// The outcome is stored on the entity as "true" or "false", so
		// filtrarSuperioresSegunNivelClasificacion can later read that flag.
		boolean usuarioNoValidaSuClas = this.usuarioNoValidaSuClasificacion(aac.getCurrentUser().getLogin(),aac.getCurrentLanguageId(),aac.getCurrentEnvironmentId());
		
		//Seteo el usuario clasificador inicial
		aac.getCurrentEntity().getAttribute("EXP_USUARIO_CLASIFICADOR_INICIAL_STR").setValue(aac.getCurrentUser().getLogin());
		
		if(usuarioNoValidaSuClas) {
			aac.getCurrentEntity().getAttribute("EXP_EXPEDIENTE_CLASIFICACION_NO_VALIDADA_STR").setValue("true");
		}else {
			aac.getCurrentEntity().getAttribute("EXP_EXPEDIENTE_CLASIFICACION_NO_VALIDADA_STR").setValue("false");
		}
		
		}
		
		}		
	}
	
	
	
	/**
	 * Returns the negation of usuarioNoValidaSuClasificacion for the current user. It returns true
	 * whenever the access-law flag or initial validation is off, so a disabled feature never
	 * blocks.
	 */
	public boolean validaClasificacionExpedienteUsuarioActual(ApiaAbstractClass aac) throws BusClassException {
		boolean validaClasificacion = true;
		Boolean leyAcceso = false;
		
		try {
			leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId(), false));
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}
		
		if(leyAcceso) {
		
		
		boolean validarClasificacionInicial = ConfigurationManager.seDebeValidarClasificacionInicialLeyAcceso(aac.getCurrentConnection(), aac.getCurrentEnvironmentId(),
				aac.getCurrentLanguageId(), false);
		
		if(validarClasificacionInicial) {
		
		boolean usuarioNoValidaSuClas = this.usuarioNoValidaSuClasificacion(aac.getCurrentUser().getLogin(),aac.getCurrentLanguageId(),aac.getCurrentEnvironmentId());
		
		validaClasificacion = !usuarioNoValidaSuClas;
		}		
		}
		return validaClasificacion;
		
	}
	
	
	
	/**
	 * Filters only when the current user fails validation and either the task is named INICIAR
	 * EXPEDIENTE or the entity flag set by chequearValidacionClasificacionExpediente is "true". It
	 * then keeps each node whose user gets false from usuarioNoValidaSuClasificacion. In every
	 * other case the same list instance is returned unchanged, null included.
	 */
	public ArrayList<Nodo> filtrarSuperioresSegunNivelClasificacion(ArrayList<Nodo> arrNodo,ApiaAbstractClass aac) throws BusClassException {
		Boolean leyAcceso = false;
		
		try {
			leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId(), false));
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}
		
		if(leyAcceso) {
			
		
		boolean validarClasificacionInicial = ConfigurationManager.seDebeValidarClasificacionInicialLeyAcceso(aac.getCurrentConnection(), aac.getCurrentEnvironmentId(),
				aac.getCurrentLanguageId(), false);
		if(validarClasificacionInicial) {
		
			//Si el usuario valida su clasificación INICIAL no se filtra nada.
		if(!validaClasificacionExpedienteUsuarioActual(aac)&&((aac.getCurrentTask()!=null&&aac.getCurrentTask().getTaskName()!=null&&aac.getCurrentTask().getTaskName().equalsIgnoreCase("INICIAR EXPEDIENTE"))||
				(aac.getCurrentEntity().getAttribute("EXP_EXPEDIENTE_CLASIFICACION_NO_VALIDADA_STR").getValueAsString().equalsIgnoreCase("true")))) {
		 ArrayList<Nodo> resultado = new ArrayList<>();
		 Nodo aux = null;
		 // A null input yields an empty list here, because the null check sits in the loop
		 // condition.
		 for(int i = 0;arrNodo!=null&&i<arrNodo.size();i++) {
			 aux = arrNodo.get(i);
			 if(!usuarioNoValidaSuClasificacion(aux.getUsrLogin(),aac.getCurrentLanguageId(),aac.getCurrentEnvironmentId())) {
				 resultado.add(aux);
			 }
		 }
		 return resultado;
		}
		
		}			
		}
		return arrNodo;
	}
	
	
}
