/*
 * Decides what a user may do with a case file by scanning the names of the user's groups, and
 * works out which logins may see a confidential file or its confidential acts. Most permission
 * checks take a User, return true at the first group whose name matches an exact name or a prefix,
 * and return false otherwise. The confidential checks also read attributes of the current entity,
 * or of a given Entity. They first call obtenerUsuariosAutorizados, which expands each login or
 * office code into logins and writes that list back into
 * EXP_USUARIO_QUE_PUEDEN_VER_EXP_CONFIDENCIAL_STR. puedeModificarCaratula later reads that same
 * attribute. The class keeps no fields, and each call builds its own Util or
 * RestriccionAccesoPorParametro.
 */
package uy.com.st.adoc.expedientes.util;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.parametros.RestriccionAccesoPorParametro;
import uy.com.st.adoc.log.LogDocumentum;

public class CapaNegocio {

	/*
	 * Se puede hacer un paso interno si el usuario pertenece a un virtual ND, a "VIRTUAL_PASE_FUERA_AREA",
	 * a "VIRTUAL_PASE_INTERNO" o a "VIRTUAL_TODOS_USUARIOS"
	 */
	public boolean puedeHacerPaseInterno(User usr) throws BusClassException{
		// The result depends only on group names, so the order of groups does not matter. A user
		// with no groups gets false.
		Collection colGrp = usr.getGroups();
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			// This is a prefix test, so any group such as VIRTUAL_ND_X grants the pass. The other
			// three names must match exactly.
			if (gpr.getName().startsWith("VIRTUAL_ND_"))
				return true;
			if (gpr.getName().equals("VIRTUAL_PASE_FUERA_AREA"))
				return true;
			if (gpr.getName().equals("VIRTUAL_PASE_INTERNO"))
				return true;
			if (gpr.getName().equals("VIRTUAL_TODOS_USUARIOS"))
				return true;
		}
		return false;
	}
	
	/*
	 * Se puede cancelar un expediente si pertenece al grupo virtual
	 * "VIRTUAL_CANCELAR_EXPEDIENTE"
	 */
	public boolean puedeCancelarExpediente(User usr) throws BusClassException {
		Collection colGrp = usr.getGroups();
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			// The test uses startsWith, so any longer group name that begins with this text also
			// grants cancelling, unlike the exact equals used by most other checks.
			if (gpr.getName().startsWith("VIRTUAL_CANCELAR_EXPEDIENTE"))
				return true;
		}
		return false;
	}
	
	/*
	 * Se puede modificar en el caratulado si el usuario pertenece al virtual "VIRTUAL_PUEDE_MODIFICAR_CARATULA"
	 */
	public boolean puedeModificarCaratula(User usr, ApiaAbstractClass aac) throws BusClassException {
		Collection colGrp = usr.getGroups();
		// Records whether a group with the VIRTUAL_PUEDE_MODIFICAR_CARATULA prefix exists. The
		// loop stops at the first one.
		boolean entro =false;
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			if (gpr.getName().startsWith("VIRTUAL_PUEDE_MODIFICAR_CARATULA")){
				entro = true;
				break;
			}
		}
		if(entro){
			//si el expediente es confidencial, solo podra modificar en el caratulado si esta autorizado a ver el expediente,
			//o bien si pertenece a un grupo de confidencialidad y esta entre los usuarios con permisos sobre el expediente
			Attribute attConfExp = aac.getCurrentEntity().getAttribute("EXP_CONFIDENCIALIDAD_ENUM");
		    if (attConfExp.getValueAsString().equals("2")){
		    	Util u = new Util();
			    String esAutorizadoaVerConfidencial = u.getValueInstanceEntity(aac, "EXP_AUTORIZAR_VER_EXPEDIENTE_STR", "MANT_SI_NO", "SN_NOMBRE");
			    // Grants at once when the Util value for EXP_AUTORIZAR_VER_EXPEDIENTE_STR equals
			    // Values.VAL_SI and EXP_CONF_USUARIO_AUTORIZADO_VER_STR equals the current user's
			    // login, ignoring case. The null checks come first so the comparison never runs on
			    // a missing login or attribute. This test uses aac.getCurrentUser(), not the usr
			    // argument.
			    if (esAutorizadoaVerConfidencial.equals(Values.VAL_SI) && aac.getCurrentUser() != null && aac.getCurrentUser().getLogin()!= null && aac.getCurrentEntity().getAttribute("EXP_CONF_USUARIO_AUTORIZADO_VER_STR")!= null && 
			    aac.getCurrentEntity().getAttribute("EXP_CONF_USUARIO_AUTORIZADO_VER_STR").getValueAsString().equalsIgnoreCase(aac.getCurrentUser().getLogin())){
			    	return true;
			    }
			    // Makes a second pass over the same group collection with the VIRTUAL_CONFIDENCIAL
			    // prefix. There is no break, so it scans every group, but the outcome is the same.
			    Boolean entro2 = false;
			    Iterator it2 = colGrp.iterator();
			    while (it2.hasNext()){
					Group gpr = (Group)it2.next();
					if (gpr.getName().startsWith("VIRTUAL_CONFIDENCIAL")){
						entro2 = true;
					}
				}
			    // A user without such a group is refused at the else below, even when holding the
			    // caratula permission.
			    if(entro2){
			        //valida si se estaba relacionado en el tab de usuarios autorizados a ver confidencial 
			        	Attribute attPagFin = aac.getCurrentEntity().getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR");
			        	// Refuses when EXP_HIS_ACTUACION_PAG_FIN_STR has at most one value and the
			        	// flag Values.DESBLOQUEAR_CAMPOS_CARATULA_PRIMERA_ACT is null or equals
			        	// "SI" ignoring case. Example: one value with flag "si" gives false. Two
			        	// values go on to the list check.
			        	if ((attPagFin.getValues() == null || attPagFin.getValues().isEmpty() || attPagFin.getValues().size() <= 1)
								&& (Values.DESBLOQUEAR_CAMPOS_CARATULA_PRIMERA_ACT == null || Values.DESBLOQUEAR_CAMPOS_CARATULA_PRIMERA_ACT.equalsIgnoreCase("SI"))){
							return false;						
						}else{				    		    
			                // Reads the list that obtenerUsuariosAutorizados writes. If the list
			                // is null or empty, anyone gets true. Otherwise the user gets true
			                // only if contains finds usr.getLogin(). Example: ["u1","u2"] with
			                // login "u2" gives true. contains relies on equals, so this test is
			                // case-sensitive, unlike the ignore-case test above.
			                Attribute attUsuariosConPermisosConfExp = aac.getCurrentEntity().getAttribute("EXP_USUARIO_QUE_PUEDEN_VER_EXP_CONFIDENCIAL_STR");
				            if (attUsuariosConPermisosConfExp.getValues() == null || attUsuariosConPermisosConfExp.getValues().isEmpty())
					    	    return true;
			                else if (attUsuariosConPermisosConfExp.getValues().size() > 0){
			                	//chequear si entro personalmente o a traves de su organismo usr o entro por jerarquia
				    		    if (attUsuariosConPermisosConfExp.getValues().contains(usr.getLogin())){
				    		    	return true;
				    		    }else{	
				    		    	return false;				    		    	
				    		    }
				            }else if (attUsuariosConPermisosConfExp.getValues().size() == 0){ 
				    	       return true;
				            }else
				    	    	return false;//solo pueden un grupo especifico de usuarios!
			
			        	} 
			    }else
			    	return false;
		    }
		    // Reached when confidentiality is not "2" and the user holds the caratula group.
		    return true;
		}
		// Without a VIRTUAL_PUEDE_MODIFICAR_CARATULA prefix group the answer is false, whatever
		// the file's state.
		return false;
	}	
	
	/*
	 * Se puede hacer un paso atras si el usuario pertenece al virtual "VIRTUAL_ROLLBACK_EXPEDIENTES"
	 */
	public boolean puedeVolverExpedienteHaciaAtras(User usr) throws BusClassException {
		Collection colGrp = usr.getGroups();
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			// A prefix test, so names that only begin with VIRTUAL_ROLLBACK_EXPEDIENTES also grant
			// it.
			if (gpr.getName().startsWith("VIRTUAL_ROLLBACK_EXPEDIENTES"))
				return true;
		}
		return false;
	}	
	
	/*
	 * Se puede devolver expediente ordenado por forma documental si el usuario
	 * pertenece al virtual "VIRTUAL_DEVOLVER_FORMA_DOCUMENTAL"
	 */
	public boolean puedeDevolverExpedienteSinRealizarActuacion(User usr) throws BusClassException {
		Collection colGrp = usr.getGroups();
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			// A prefix match, as in the rollback check above.
			if (gpr.getName().startsWith("VIRTUAL_DEVOLVER_FORMA_DOCUMENTAL"))
				return true;
		}
		return false;
	}
	
	/*
	 * Se puede modificar actuacion desde tarea de firma si el usuario pertenece al virtual "VIRTUAL_PUEDE_MODIFICAR_ACTUACION"
	 */
	public boolean puedeModificarActuacionDesdeTareaFirma(User usr) throws BusClassException {
		Collection colGrp = usr.getGroups();
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			// A prefix match. Any group whose name starts with this text grants modifying from the
			// signing task.
			if (gpr.getName().startsWith("VIRTUAL_PUEDE_MODIFICAR_ACTUACION"))
				return true;
		}
		return false;
	}
	
	
	

	/*
	 * Se puede hacer un paso directo si el usuario pertenece al virtual "VIRTUAL_PASE_DIRECTO"
	 */
	public boolean puedeHacerPaseDirecto(User usr) throws BusClassException{		Collection colGrp = usr.getGroups();
		// Exact name match only. Here a longer name does not qualify.
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			if (gpr.getName().equals("VIRTUAL_PASE_DIRECTO"))
				return true;
		}
		return false;
	}
	
	/*
	 * Se puede hacer un paso colaborativo si el usuario pertenece al virtual "VIRTUAL_TRABAJO_COLABORATIVO"
	 */
	public boolean puedeHacerPaseColaborativo(User usr) throws BusClassException{		
		// Iterates the collection returned by getGroups directly, with the same exact-match rule
		// as the other pass checks.
		Iterator it = usr.getGroups().iterator();
		
		while (it.hasNext()){
			Group g = (Group)it.next();
			if (g.getName().equals("VIRTUAL_TRABAJO_COLABORATIVO"))
				return true;
		}
		return false;
	}
	
	/*
	 * Se puede hacer un paso a proceso si el usuario pertenece al virtual "VIRTUAL_PASE_A_PROCESO"
	 */
	public boolean puedeHacerPaseAProceso(User usr) throws BusClassException{		
		// An exact equals check, with the same first-match early return.
		Iterator it = usr.getGroups().iterator();
		
		while (it.hasNext()){
			Group g = (Group)it.next();
			if (g.getName().equals("VIRTUAL_PASE_A_PROCESO"))
				return true;
		}
		return false;
	}
	
	/*
	 * Se puede hacer un paso fuera del area si el usuario pertenece al virtual "VIRTUAL_PASE_FUERA_AREA" o a un virtual ND
	 */
	public boolean puedeHacerPaseFueraDelArea(User usr) throws BusClassException{
		Collection colGrp = usr.getGroups();
		// Either condition alone is enough: the exact VIRTUAL_PASE_FUERA_AREA name, or any
		// VIRTUAL_ND_ prefix. The same VIRTUAL_ND_ groups also grant internal passes.
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			if (gpr.getName().equals("VIRTUAL_PASE_FUERA_AREA"))
				return true;
			if (gpr.getName().startsWith("VIRTUAL_ND_"))
				return true;
		}
		return false;
	}
	
	/*
	 * Se puede realizar un pase a organismo externo si el usuario pertenece al virtual "VIRTUAL_PASE_A_ORGANISMO_EXTERNO"
	 */
	public boolean puedeHacerPaseOrganismoExterno(User usr) throws BusClassException {
		Collection colGrp = usr.getGroups();
		// An exact match on VIRTUAL_PASE_A_ORGANISMO_EXTERNO.
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			if (gpr.getName().equals("VIRTUAL_PASE_A_ORGANISMO_EXTERNO"))
				return true;
		}
		return false;
	}
	
	/*
	 * Se puede realizar actuacion si el usuario pertenece al virtual "VIRTUAL_REALIZAR_ACTUACION"
	 */
	public boolean puedeRealizarActuacion(User usr) throws BusClassException {
		Collection colGrp = usr.getGroups();
		// An exact match on VIRTUAL_REALIZAR_ACTUACION.
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			if (gpr.getName().equals("VIRTUAL_REALIZAR_ACTUACION"))
				return true;
		}
		return false;
	}
	
	/*
	 * Se puede hacer un paso a grupo de trabajo si el usuario pertenece a un virtual de jefe, de GT o ND
	 */
	public boolean puedeHacerPaseGrupoDeTrabajo(User usr) throws BusClassException{		Collection colGrp = usr.getGroups();
		// Three prefix tests. VIRTUAL_JEFE has no trailing underscore, so any name beginning with
		// those letters qualifies.
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			if (gpr.getName().startsWith("VIRTUAL_JEFE"))
				return true;
			if (gpr.getName().startsWith("VIRTUAL_GT_"))
				return true;
			if (gpr.getName().startsWith("VIRTUAL_ND_"))
				return true;
		}
		return false;
	}
	
	/*
	 * Se puede hacer un paso de elevacion si el usuario pertenece al virtual "VIRTUAL_TODOS_USUARIOS"
	 */
	public boolean puedeHacerPaseElevacion(User usr) throws BusClassException {
		Collection colGrp = usr.getGroups();
		// The same VIRTUAL_TODOS_USUARIOS test also backs signing passes, waiting, notifying and
		// suggested passes, so changing that group affects all of them.
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			if (gpr.getName().equals("VIRTUAL_TODOS_USUARIOS"))
				return true;
		}
		return false;
	}
	
	/*
	 * Se puede hacer un paso a firma si el usuario pertenece al virtual "VIRTUAL_TODOS_USUARIOS"
	 */
	public boolean puedeHacerPaseParaFirma(User usr) throws BusClassException {
		Collection colGrp = usr.getGroups();
		// Same exact test on VIRTUAL_TODOS_USUARIOS as the elevation check.
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			if (gpr.getName().equals("VIRTUAL_TODOS_USUARIOS"))
				return true;
		}
		return false;
	}
	
	/*
	 * Se puede hacer un paso de delegacion si el usuario pertenece al virtual "VIRTUAL_PASE_DELEGACION"
	 */
	public boolean puedeHacerPaseDelegacion(User usr) throws BusClassException {
		Collection colGrp = usr.getGroups();
		// An exact match on VIRTUAL_PASE_DELEGACION.
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			if (gpr.getName().equals("VIRTUAL_PASE_DELEGACION"))
				return true;
		}
		return false;
	}

	/*
	 * Se puede poner en espera un expediente si perteneces al virtual "VIRTUAL_TODOS_USUARIOS"
	 */
	public boolean puedePonerEnEspera(User usr) throws BusClassException {
		Collection colGrp = usr.getGroups();
		// Same VIRTUAL_TODOS_USUARIOS test as the pass checks above.
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			if (gpr.getName().equals("VIRTUAL_TODOS_USUARIOS"))
				return true;
		}
		return false;
	}

	/*
	 * Se puede notificar si el usuario es del grupo de todos los usuarios
	 */
	public boolean puedeNotificar(User usr) throws BusClassException {
		Collection colGrp = usr.getGroups();
		// Same VIRTUAL_TODOS_USUARIOS test again.
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			if (gpr.getName().equals("VIRTUAL_TODOS_USUARIOS"))
				return true;
		}
		return false;
	}

	/*
	 * Se puede archivar si el usuario pertenece al virtual "VIRTUAL_ARCHIVADOR"
	 */
	public boolean puedeArchivar(User usr) throws BusClassException{
		Collection colGrp = usr.getGroups();
		// An exact match on VIRTUAL_ARCHIVADOR.
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			if (gpr.getName().equals("VIRTUAL_ARCHIVADOR"))
				return true;
		}
		return false;
	}
	
	/*
	 * Se puede definir una actuacion como confidencial si pertenece al grupo de confidencial
	 */
	public boolean puedeDefinirActuacionConfidencial(User usr) throws BusClassException{		
		// Delegates to esConfidencial, so this permission, modifying act confidentiality, changing
		// visibility and changing confidentiality all share one group.
		return esConfidencial(usr);
	}

	/* 
	 * Se puede modificar la confidencialidad a las actuaciones si pertenece al grupo de confidencial
	 */
	public boolean puedeModificarConfidencialidadActuaciones(User usr) throws BusClassException{		
		return esConfidencial(usr);
	}
	
	/* 
	 * Comprueba que el usuario este en el grupo de confidencial
	 */
	public boolean esConfidencial(User usr) throws BusClassException{
		Collection colGrp = usr.getGroups();
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			// Exact match on VIRTUAL_CONFIDENCIAL. The prefix test in puedeModificarCaratula also
			// accepts longer names, so the two checks can disagree for such groups.
			if (gpr.getName().equals("VIRTUAL_CONFIDENCIAL"))
				return true;
		}
		return false;
	}

	/*
	 * Se puede cambiar la prioridad del expediente si perteneces al virtual "VIRTUAL_PRIORIDAD"
	 */
	public boolean puedeCambiarPrioridad(User usr) throws BusClassException {
		Collection colGrp = usr.getGroups();
		// An exact match on VIRTUAL_PRIORIDAD.
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			if (gpr.getName().equals("VIRTUAL_PRIORIDAD"))
				return true;
		}
		return false;
	}

	/*
	 * Se puede enviar email si perteneces al virtual "VIRTUAL_PUEDE_ENVIAR_EMAIL_FIEE"
	 */
	public boolean puedeEnviarEmailFiee(User usr) throws BusClassException {
		Collection colGrp = usr.getGroups();
		// An exact match on VIRTUAL_PUEDE_ENVIAR_EMAIL_FIEE.
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			if (gpr.getName().equals("VIRTUAL_PUEDE_ENVIAR_EMAIL_FIEE"))
				return true;
		}
		return false;
	}
	
	/*
	 * Se pueden modificar los datos de los documentos fisicos si perteneces al virtual "VIRTUAL_DOC_FISICA"
	 */
	public boolean puedeModificarEleFisicaExp(User usr) throws BusClassException {
		Collection colGrp = usr.getGroups();
		// An exact match on VIRTUAL_DOC_FISICA.
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			if (gpr.getName().equals("VIRTUAL_DOC_FISICA"))
				return true;
		}
		return false;
	}
	/*
	 * Se puede cambiar la visibilidad de un expediente si el usuario pertenece al grupo de confidencial
	 */
	public boolean puedeCambiarVisibilidad(User usr) throws BusClassException {		
		// Same group test as esConfidencial.
		return esConfidencial(usr);
	}

	/* 
	 * Se puede cambiar la confidencialidad si pertenece al grupo de confidencial
	 */
	public boolean puedeCambiarConfidencialidad(User usr) throws BusClassException{		
		// Same group test as esConfidencial.
		return esConfidencial(usr);
	}
	
	

	/*
	 * Se puede clasificar un expediente nivel 1
	 */
	public boolean puedeClasificarNivel1(User usr) throws BusClassException{
		Collection colGrp = usr.getGroups();
		// An exact match on VIRTUAL_CLASIFICADOR_NIVEL1.
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			if (gpr.getName().equals("VIRTUAL_CLASIFICADOR_NIVEL1"))
				return true;
		}
		return false;
	}
	
	/*
	 * Se puede clasificar un expediente nivel 2
	 */
	public boolean puedeClasificarNivel2(User usr) throws BusClassException{
		Collection colGrp = usr.getGroups();
		// An exact match on VIRTUAL_CLASIFICADOR_NIVEL2.
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			if (gpr.getName().equals("VIRTUAL_CLASIFICADOR_NIVEL2"))
				return true;
		}
		return false;
	}

	/*
	 * Se puede clasificar un expediente si se puede clasificar en nivel 1 o nivel 2
	 */
	public boolean puedeClasificar(User usr) throws BusClassException{
		// Short-circuit evaluation means level 2 is checked only when level 1 fails. The result is
		// true when either level passes.
		if (!(puedeClasificarNivel1(usr)) && !(puedeClasificarNivel2(usr)))
			return false;
		else
			return true;
	}
	

	public boolean puedeReClasificar(User usr, User usr2, int langId, int envId) throws BusClassException{
		// A level-1 user may always reclassify. In that case usr2 is never examined.
		if (puedeClasificarNivel1(usr))
			return true;
		RestriccionAccesoPorParametro rapp = new RestriccionAccesoPorParametro();
		// The level-2 route needs three things: usr must be level 2, usr2 must not be level 1, and
		// the parameter lookup must approve. That lookup receives usr2's login first, then usr's
		// login, langId and envId. Because of short-circuiting, the lookup only runs after both
		// group checks pass.
		if (puedeClasificarNivel2(usr) && !(puedeClasificarNivel1(usr2)) && rapp.puedeReclasificarUsuarioEntreNivel2(usr2.getLogin(), usr.getLogin(),langId, envId))
			return true;		
		return false;
	}
	
	
	
	public boolean puedeVerExpedienteConfidencial(ApiaAbstractClass aac) throws BusClassException {  
		// Starts as false, so a caught exception before any assignment leaves the user refused.
		boolean puedeVerExpedienteConfidencial = false;
		Entity entActual = aac.getCurrentEntity();
		// The start time is used for the elapsed milliseconds printed before returning.
		long inicio = System.currentTimeMillis();
		
		System.out.println("es confidencial: "+System.currentTimeMillis());
		try {
			Util u = new Util();
			String esConfidencial = u.getValueInstanceEntity(aac, "EXP_CONFIDENCIALIDAD_ENUM", "MANT_SI_NO", "SN_NOMBRE");
			// This compares against the literal "Si", whereas the authorization check below uses
			// Values.VAL_SI.
			if(esConfidencial.equals("Si")){
				// Runs before the group test and rewrites
				// EXP_USUARIO_QUE_PUEDEN_VER_EXP_CONFIDENCIAL_STR on the current entity for every
				// confidential file, even when the user turns out not to be in the confidential
				// group.
				ArrayList<Object> usuariosAutorizados = obtenerUsuariosAutorizados(aac);
				
				if(perteneceAlGrupoConfidencial(aac.getCurrentUser())){
					// When no login or office is linked, any member of the confidential group may
					// see the file.
					if(entActual.getAttribute("EXP_CONF_LOGIN_STR").getValues()==null || 
							entActual.getAttribute("EXP_CONF_LOGIN_STR").getValues().isEmpty()){
						puedeVerExpedienteConfidencial = true;
					}else{
						// Requires the login to appear in the expanded list. Each mismatch sets
						// false and a match breaks out. Example: ["u1","u2"] with login "u2" is
						// false after i=0 and true at i=1. If the offices expand to no users, the
						// loop never runs and the result stays false. An empty getValuesAsString
						// result grants access instead.
						if(entActual.getAttribute("EXP_CONF_LOGIN_STR").getValues().size()>0 && 
								(!entActual.getAttribute(
										"EXP_CONF_LOGIN_STR").getValuesAsString().isEmpty())){
							for(int i =0; i<usuariosAutorizados.size();i++){
								if(aac.getCurrentUser().getLogin().equals(usuariosAutorizados.get(i))){
									puedeVerExpedienteConfidencial = true;
									break;
								}else
									puedeVerExpedienteConfidencial = false;
							}
						}else
							puedeVerExpedienteConfidencial = true;
					}
				}	    
			    
			    //chequear el tab autorizar ver expediente a otros usuarios
			    String esAutorizadoaVerConfidencial = u.getValueInstanceEntity(aac, "EXP_AUTORIZAR_VER_EXPEDIENTE_STR", "MANT_SI_NO", "SN_NOMBRE");
			    // This route does not depend on the group. It can turn a refusal into a grant but
			    // never the reverse.
			    if (esAutorizadoaVerConfidencial.equals(Values.VAL_SI) && aac.getCurrentUser() != null && aac.getCurrentUser().getLogin()!= null && aac.getCurrentEntity().getAttribute("EXP_CONF_USUARIO_AUTORIZADO_VER_STR")!= null && 
			    aac.getCurrentEntity().getAttribute("EXP_CONF_USUARIO_AUTORIZADO_VER_STR").getValueAsString().equalsIgnoreCase(aac.getCurrentUser().getLogin()))
			    	puedeVerExpedienteConfidencial = true;			    		
			}else{
				// Any value other than "Si" counts as not confidential and grants viewing.
				puedeVerExpedienteConfidencial = true;
			}
		} catch (BusClassException e) {	
			// Logs the error and keeps whatever value was set so far rather than propagating it.
			// Example: a failure in the first Util call leaves false.
			LogDocumentum.error(e.getMessage(), e);
		}
	    // Only this overload stores the result in the user variable VER_EXP_CONFIDENCIAL.
	    aac.setUserVariable("VER_EXP_CONFIDENCIAL", puedeVerExpedienteConfidencial);
		System.out.println("verconf PASO 2: "+(System.currentTimeMillis()-inicio));
		return puedeVerExpedienteConfidencial;
	}

	public boolean puedeVerExpedienteConfidencial(ApiaAbstractClass aac, Entity entidadExpediente) throws BusClassException {  
		// Applies the same rules as the single-argument overload, but to the passed entity. It
		// neither prints timing nor sets the user variable.
		boolean puedeVerExpedienteConfidencial = false;
		try {
			Util u = new Util();
			String esConfidencial = u.getValueInstanceEntity(aac, entidadExpediente, "EXP_CONFIDENCIALIDAD_ENUM", "MANT_SI_NO", "SN_NOMBRE");
			if(esConfidencial.equals("Si")){
				// Writes the expanded login list into entidadExpediente, not into the current
				// entity.
				ArrayList<Object> usuariosAutorizados = obtenerUsuariosAutorizados(aac, entidadExpediente);
				if(perteneceAlGrupoConfidencial(aac.getCurrentUser())){
					if(entidadExpediente.getAttribute("EXP_CONF_LOGIN_STR").getValues()==null || 
							entidadExpediente.getAttribute("EXP_CONF_LOGIN_STR").getValues().isEmpty()){
						puedeVerExpedienteConfidencial = true;
					}else{
						if(entidadExpediente.getAttribute("EXP_CONF_LOGIN_STR").getValues().size()>0
								&& (!entidadExpediente.getAttribute(
										"EXP_CONF_LOGIN_STR").getValuesAsString().isEmpty())){
							for(int i =0; i<usuariosAutorizados.size();i++){
								if(aac.getCurrentUser().getLogin().equals(usuariosAutorizados.get(i))){
									puedeVerExpedienteConfidencial = true;
									break;
								}else
									puedeVerExpedienteConfidencial = false;
							}
						}else
							puedeVerExpedienteConfidencial = true;
					}
				}
				//chequear el tab autorizar ver expediente a otros usuarios
			    String esAutorizadoaVerConfidencial = u.getValueInstanceEntity(aac, entidadExpediente, "EXP_AUTORIZAR_VER_EXPEDIENTE_STR", "MANT_SI_NO", "SN_NOMBRE");
			    if (esAutorizadoaVerConfidencial.equals(Values.VAL_SI) && aac.getCurrentUser() != null && aac.getCurrentUser().getLogin()!= null && entidadExpediente.getAttribute("EXP_CONF_USUARIO_AUTORIZADO_VER_STR")!= null && 
			    entidadExpediente.getAttribute("EXP_CONF_USUARIO_AUTORIZADO_VER_STR").getValueAsString().equalsIgnoreCase(aac.getCurrentUser().getLogin()))
			    	puedeVerExpedienteConfidencial = true;			    
			}else
				puedeVerExpedienteConfidencial = true;
		} catch (BusClassException e) {		
			LogDocumentum.error(e.getMessage(), e);
		}
		return puedeVerExpedienteConfidencial;
	}	
	
	
	
    /**
     * Walks each non-empty entry of EXP_CONF_LOGIN_STR on the current entity. Entries that resolve
     * as users are kept. For any other entry the code looks up a group with that code, and if that
     * group's getUsers returns null it adds an observation message through aac. The messages are
     * the only effect seen outside the method.
     */
    public void chequearOficinasRelacionadasConfidencialidad(ApiaAbstractClass aac) throws BusClassException{
    	ArrayList<String> usuariosAutorizados = new ArrayList<String>();
    	if (!(aac.getCurrentEntity().getAttribute("EXP_CONF_LOGIN_STR").getValues() == null) && !(aac.getCurrentEntity().getAttribute("EXP_CONF_LOGIN_STR").getValues().isEmpty())){
		    int cantFilas = aac.getCurrentEntity().getAttribute("EXP_CONF_LOGIN_STR").getValues().size();
	    	if (cantFilas > 0){
				for (int i= 0; i < cantFilas; i++){
					String usuarioUOficina = (aac.getCurrentEntity().getAttribute("EXP_CONF_LOGIN_STR").getValueAsString(i));
					// Entries that are null or empty are skipped before isUser is tried.
					if (!(usuarioUOficina == null) && !(usuarioUOficina.equalsIgnoreCase(""))){	
						if (isUser(usuarioUOficina, aac))
							usuariosAutorizados.add(usuarioUOficina);
						else{
							ArrayList<User> usuariosDeLaOficina = (ArrayList<User>)aac.getGroup(usuarioUOficina).getUsers();
							if (usuariosDeLaOficina == null)
								aac.addMessage("Observaci\u00f3n: la oficina con c\u00f3digo " + usuarioUOficina + " relacionada por confidencialidad al expediente no tiene usuarios.");
						}
					}	
				}
	    	}
    	}
    		
    }
    
    
    
    
	/**
	 * Expands each entry of EXP_CONF_LOGIN_STR. A login is kept as is. A group code becomes those
	 * of its members who hold VIRTUAL_CONFIDENCIAL. Example: ["u1","OF1"], where OF1 has u2 in the
	 * group and u3 outside it, gives ["u1","u2"]. Duplicates are kept, so u1 would appear twice if
	 * also in OF1.
	 */
	private ArrayList<Object> obtenerUsuariosAutorizados(ApiaAbstractClass aac) throws BusClassException{
    	ArrayList<Object> usuariosAutorizados = new ArrayList<Object>();
    	if (!(aac.getCurrentEntity().getAttribute("EXP_CONF_LOGIN_STR").getValues() == null) && !(aac.getCurrentEntity().getAttribute("EXP_CONF_LOGIN_STR").getValues().isEmpty())){
		    int cantFilas = aac.getCurrentEntity().getAttribute("EXP_CONF_LOGIN_STR").getValues().size();
	    	if (cantFilas > 0){
				for (int i= 0; i < cantFilas; i++){
					String usuarioUOficina = (aac.getCurrentEntity().getAttribute("EXP_CONF_LOGIN_STR").getValueAsString(i));
					// isUser is tried before the null/empty test, so an empty entry first goes
					// through a failed user lookup.
					if (isUser(usuarioUOficina, aac))
						usuariosAutorizados.add(usuarioUOficina);
					else{
						ArrayList<User> usuariosDeLaOficina = null;
						if (!(usuarioUOficina == null) && !(usuarioUOficina.equalsIgnoreCase(""))){	
							usuariosDeLaOficina = (ArrayList<User>)aac.getGroup(usuarioUOficina).getUsers();
							if (usuariosDeLaOficina != null){
								for (int j=0;j<usuariosDeLaOficina.size();j++){
									ArrayList<Group> gruposDelUsuario = (ArrayList<Group>)usuariosDeLaOficina.get(j).getGroups();
									if (gruposDelUsuario != null){
										for (int z=0;z<gruposDelUsuario.size();z++){
											if (gruposDelUsuario.get(z).getName().equals("VIRTUAL_CONFIDENCIAL")){
												usuariosAutorizados.add(usuariosDeLaOficina.get(j).getLogin());
												// The break stops scanning that member's groups, so
												// each member is added once per office entry.
												break;
											}
										}
									}
								}
							}
						}
					}
				}
	    	}
    		
    	}
		// Clears and then sets the attribute, so the stored list always equals the returned one.
		// With no entries the attribute ends up empty.
		aac.getCurrentEntity().getAttribute("EXP_USUARIO_QUE_PUEDEN_VER_EXP_CONFIDENCIAL_STR").clear();
		aac.getCurrentEntity().getAttribute("EXP_USUARIO_QUE_PUEDEN_VER_EXP_CONFIDENCIAL_STR").setValues(usuariosAutorizados);
    	return usuariosAutorizados;
    }
 
    
    /**
     * The public counterpart of the private method, reading and writing the given entity instead
     * of the current one.
     */
    public ArrayList<Object> obtenerUsuariosAutorizados(ApiaAbstractClass aac, Entity entidad) throws BusClassException{
    	ArrayList<Object> usuariosAutorizados = new ArrayList<Object>();
    	if (!(entidad.getAttribute("EXP_CONF_LOGIN_STR").getValues() == null) && !(entidad.getAttribute("EXP_CONF_LOGIN_STR").getValues().isEmpty())){    		
		    int cantFilas = entidad.getAttribute("EXP_CONF_LOGIN_STR").getValues().size();
	    	if (cantFilas > 0){
				for (int i= 0; i < cantFilas; i++){
					String usuarioUOficina = (entidad.getAttribute("EXP_CONF_LOGIN_STR").getValueAsString(i));
					if (isUser(usuarioUOficina, aac))
						usuariosAutorizados.add(usuarioUOficina);
					else{
						ArrayList<User> usuariosDeLaOficina = null;
						if ((usuarioUOficina != null) && !(usuarioUOficina.equalsIgnoreCase(""))){	
							usuariosDeLaOficina = (ArrayList<User>)aac.getGroup(usuarioUOficina).getUsers();
							if (usuariosDeLaOficina != null){
								for (int j=0;j<usuariosDeLaOficina.size();j++){
									ArrayList<Group> gruposDelUsuario = (ArrayList<Group>)usuariosDeLaOficina.get(j).getGroups();
									if (gruposDelUsuario != null){
										for (int z=0;z<gruposDelUsuario.size();z++){
											if (gruposDelUsuario.get(z).getName().equals("VIRTUAL_CONFIDENCIAL")){
												usuariosAutorizados.add(usuariosDeLaOficina.get(j).getLogin());
												break;
											}
										}
									}
								}
							}
						}
					}
				}
	    	}	
    	}
		entidad.getAttribute("EXP_USUARIO_QUE_PUEDEN_VER_EXP_CONFIDENCIAL_STR").clear();
		entidad.getAttribute("EXP_USUARIO_QUE_PUEDEN_VER_EXP_CONFIDENCIAL_STR").setValues(usuariosAutorizados);
    	return usuariosAutorizados;		
    }    
    
    /**
     * Expands EXP_CONF_ACT_LOGIN_STR just as the file-level method does. Row i is paired with row
     * i of EXP_TOTAL_CONF_ACTUACION_STR, so each login added brings its act. Example: row 0 "u1"
     * with act "A5", and row 1 an office with two confidential members and act "A7", give logins
     * [u1,m1,m2] and acts [A5,A7,A7].
     */
    public ArrayList<Object> obtenerUsuariosAutorizadosVerActuacionesConf(ApiaAbstractClass aac, Entity entidad) throws BusClassException{
    	ArrayList<Object> usuariosAutorizados = new ArrayList<Object>();
    	ArrayList<Object> actuaciones = new ArrayList<Object>();
    	// Only null is checked here. An empty list gives cantFilas 0, which leads to the same
    	// empty result.
    	if (!(entidad.getAttribute("EXP_CONF_ACT_LOGIN_STR").getValues() == null)){
		    int cantFilas = entidad.getAttribute("EXP_CONF_ACT_LOGIN_STR").getValues().size();
	    	if (cantFilas > 0){
				for (int i = 0; i < cantFilas; i++){
					String usuarioUOficina = (entidad.getAttribute("EXP_CONF_ACT_LOGIN_STR").getValueAsString(i));
					// An empty row is skipped along with its act, so the two output lists stay the
					// same length.
					if (!(usuarioUOficina.equals(""))){
						String actuacion = entidad.getAttribute("EXP_TOTAL_CONF_ACTUACION_STR").getValueAsString(i);
						if (isUser(usuarioUOficina, aac)){
							usuariosAutorizados.add(usuarioUOficina);
							actuaciones.add(actuacion);
						}else{
							ArrayList<User> usuariosDeLaOficina = (ArrayList<User>)aac.getGroup(usuarioUOficina).getUsers();
							if (usuariosDeLaOficina != null){
								for (int j=0;j<usuariosDeLaOficina.size();j++){
									ArrayList<Group> gruposDelUsuario = (ArrayList<Group>)usuariosDeLaOficina.get(j).getGroups();
									if (gruposDelUsuario != null){
										for (int z=0;z<gruposDelUsuario.size();z++){
				    	 					if (gruposDelUsuario.get(z).getName().equals("VIRTUAL_CONFIDENCIAL")){
				    	 						usuariosAutorizados.add(usuariosDeLaOficina.get(j).getLogin());
				    	 						actuaciones.add(actuacion);
				    	 						break;
			    	 						}
				    					}
									}
								}
							}
						}
					}
				}
	    	}	    	
    	}
		// Replaces both output attributes together, keeping logins and acts aligned by index.
		entidad.getAttribute("EXP_USUARIO_QUE_PUEDEN_VER_ACT_CONFIDENCIAL_STR").clear();
		entidad.getAttribute("EXP_USUARIO_QUE_PUEDEN_VER_ACT_CONFIDENCIAL_STR").setValues(usuariosAutorizados);
		entidad.getAttribute("EXP_ACTUACIONES_CONFIDENCIALES_STR").clear();
		entidad.getAttribute("EXP_ACTUACIONES_CONFIDENCIALES_STR").setValues(actuaciones);
		
    	return usuariosAutorizados;		
    }   
    
    
    /**
     * The current-entity variant of the act expansion, with the same pairing of logins and acts by
     * row.
     */
    public ArrayList<Object> obtenerUsuariosAutorizadosVerActuacionesConf(ApiaAbstractClass aac) throws BusClassException{
    	ArrayList<Object> usuariosAutorizados = new ArrayList<Object>();
    	ArrayList<Object> actuaciones = new ArrayList<Object>();
    	if (!(aac.getCurrentEntity().getAttribute("EXP_CONF_ACT_LOGIN_STR").getValues() == null) && !(aac.getCurrentEntity().getAttribute("EXP_CONF_ACT_LOGIN_STR").getValues().isEmpty())){
		    int cantFilas = aac.getCurrentEntity().getAttribute("EXP_CONF_ACT_LOGIN_STR").getValues().size();
	    	if (cantFilas > 0){
				for (int i = 0; i < cantFilas; i++){
					String usuarioUOficina = (aac.getCurrentEntity().getAttribute("EXP_CONF_ACT_LOGIN_STR").getValueAsString(i));
					// Blank rows are dropped along with their act.
					if (!(usuarioUOficina.equals(""))){
						String actuacion = aac.getCurrentEntity().getAttribute("EXP_TOTAL_CONF_ACTUACION_STR").getValueAsString(i);
						if (isUser(usuarioUOficina, aac)){
							usuariosAutorizados.add(usuarioUOficina);
							actuaciones.add(actuacion);
						}else{
							ArrayList<User> usuariosDeLaOficina = (ArrayList<User>)aac.getGroup(usuarioUOficina).getUsers();
							if (usuariosDeLaOficina != null){
								for (int j=0;j<usuariosDeLaOficina.size();j++){
									ArrayList<Group> gruposDelUsuario = (ArrayList<Group>)usuariosDeLaOficina.get(j).getGroups();
									if (gruposDelUsuario != null){
										for (int z=0;z<gruposDelUsuario.size();z++){
				    	 					if (gruposDelUsuario.get(z).getName().equals("VIRTUAL_CONFIDENCIAL")){
				    	 						usuariosAutorizados.add(usuariosDeLaOficina.get(j).getLogin());
				    	 						actuaciones.add(actuacion);
				    	 						break;
			    	 						}
				    					}
									}
								}
							}
						}
					}
				}
	    	}
    	}	    	
		// Clears both output attributes, then sets both, as the entity variant does.
		aac.getCurrentEntity().getAttribute("EXP_USUARIO_QUE_PUEDEN_VER_ACT_CONFIDENCIAL_STR").clear();
		aac.getCurrentEntity().getAttribute("EXP_USUARIO_QUE_PUEDEN_VER_ACT_CONFIDENCIAL_STR").setValues(usuariosAutorizados);
		aac.getCurrentEntity().getAttribute("EXP_ACTUACIONES_CONFIDENCIALES_STR").clear();
		aac.getCurrentEntity().getAttribute("EXP_ACTUACIONES_CONFIDENCIALES_STR").setValues(actuaciones);
		
    	return usuariosAutorizados;		
    }   
    
    /**
     * Treats the name as a user when aac.getUser returns without throwing. Any exception counts as
     * not a user, so an unknown or empty name falls through to the group handling.
     */
    public boolean isUser(String usu, ApiaAbstractClass aac){
		try {
			aac.getUser(usu);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
    
    /**
     * Reports true when aac.getGroup does not throw, and false for any exception.
     */
    public boolean isGroup(String group, ApiaAbstractClass aac){
		try {
			aac.getGroup(group);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
    
	/**
	 * Integer.parseInt throws for null, empty text, non-digits or values outside int range, such
	 * as "2147483648", and each of these gives false. "-12" gives true.
	 */
	public boolean isInteger(String input)  
	{  
	   try  
	   {  
	      Integer.parseInt( input );  
	      return true;  
	   }  
	   catch( Exception e)  
	   {  
	      return false;  
	   }  
	}
    
	
	/* 
	 * Comprueba que el usuario este en el grupo de confidencial
	 */
	public boolean perteneceAlGrupoConfidencial(User usr) throws BusClassException{
		// Uses the same exact VIRTUAL_CONFIDENCIAL test as esConfidencial. The confidential-view
		// checks call this one.
		Collection colGrp = usr.getGroups();
		Iterator it = colGrp.iterator();
		
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			if (gpr.getName().equals("VIRTUAL_CONFIDENCIAL"))
				return true;
		}
		return false;
	}	

	/*
	 * Se puede hacer un paso sugerido si el usuario pertenece al virtual "VIRTUAL_TODOS_USUARIOS"
	 */
	public boolean puedeHacerPaseSugerido(User usr) throws BusClassException{
		// The same VIRTUAL_TODOS_USUARIOS test as the elevation and signing passes.
		Collection colGrp = usr.getGroups();
		Iterator it = colGrp.iterator();
		while (it.hasNext()){
			Group gpr = (Group)it.next();			
			if (gpr.getName().equals("VIRTUAL_TODOS_USUARIOS"))
				return true;
		}
		return false;
	}
	
	/*
	 * Se puede hacer un paso de transicion si el usuario pertenece al virtual "VIRTUAL_PASE_TRANSICION"
	 */
	public boolean puedeHacerPaseTransicion(User usr) throws BusClassException {
		// An exact match on VIRTUAL_PASE_TRANSICION.
		Collection colGrp = usr.getGroups();
		Iterator it = colGrp.iterator();
		while (it.hasNext()){
			Group gpr = (Group)it.next();
			if (gpr.getName().equals("VIRTUAL_PASE_TRANSICION"))
				return true;
		}
		return false;
	}
	
}
