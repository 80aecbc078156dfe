/*
 * Static entry points for organigram and case-file holder queries, used by callers that work
 * through the Apia business-class API. Office lookups go to a new OrganigramaDao on each call, so
 * this class keeps no state. The entity-based holder lookup turns a case-file number into an
 * entity id, loads the ENT_EXP entity and builds one Titulares for each value of the holder-type
 * attribute. A configuration flag is read on every call, and it decides whether the holder text
 * comes from a stored description attribute or is computed from the holder subtype. Data-access
 * failures are wrapped in BusClassException, and the holder lookups also log them first.
 */
package uy.com.st.adoc.interfaz;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.domain.Titulares;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.titulares.UtilTitulares;

public class ApiaDocumentumAdministracion {

	public static ArrayList<Group> obtenerOficinasDelUsuario (ApiaAbstractClass aac, User usuario, int envId) throws BusClassException {
		OrganigramaDao od = new OrganigramaDao();
		// The DAO gets the Apia context and the environment id, and it alone decides which groups
		// count as the user's offices.
		return od.obtenerOficinasDelUsuario(aac,usuario,envId);
	}
	
	public static ArrayList<Titulares> obtenerTitularesExpediente(Connection conn,String nroExp, int envId) throws BusClassException{
		
		ArrayList<Titulares> arrTits = new ArrayList<Titulares>();
		Titulares titAux = null;
		
		ExpedientesDao expdao = new ExpedientesDao();
		HashMap<String,String> hash_titulares= new HashMap<String,String>();
		ArrayList<String> codTipos = new ArrayList<String>();
		Util util_titulares= new Util();
		boolean usaTitExternos=false;
		
		// The flag counts as set only for the string "true" in any letter case. For example,
		// "TRUE" selects external holders, while null or any other value selects the subtype path.
		String utilizarConfTipoTitularesExternos = ConfigurationManager.utilizarTipoTitularesExternos(conn, envId, 1, false); 
		if(utilizarConfTipoTitularesExternos!=null && utilizarConfTipoTitularesExternos.equalsIgnoreCase("true"))
			usaTitExternos = true;
		try{
			// Both branches fetch the type codes in the same way. The only difference between them
			// is the attribute name passed to obtenerTitularesExpedientes.
			if (usaTitExternos){
				hash_titulares = expdao.obtenerTitularesExpedientes(conn, nroExp, "EXP_TITULAR_DESCRIPCION_STR", envId);
				codTipos= expdao.obtenerCodTiposTitularExpediente(conn, nroExp, envId);
			}else{
				hash_titulares = expdao.obtenerTitularesExpedientes(conn, nroExp, "EXP_SUB_TIPO_TITULAR_ENUM", envId);
				codTipos= expdao.obtenerCodTiposTitularExpediente(conn, nroExp, envId);
			}
		}catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(exc);
		}
		String tipoTitular = "";
		String titular = "";
		String nombreTit = "";
		String nroDocumentoTit = "";
		String tipoDocumento = "";
		String direccionReal = "";
		String domicilioConstituido = "";
		String telefono = "";
		String email = "";
		String razonSocial = "";
		hash_titulares.equals("");
		return arrTits;
	}
	
	public static ArrayList<Titulares> obtenerTitularesExpediente(ApiaAbstractClass aac, String nroExp, int envId) throws BusClassException{
		
		ArrayList<Titulares> arrTits = new ArrayList<Titulares>();
		Titulares titAux = null;
		
		String idEntidad = "";
		String claseEntidad = "ENT_EXP";
		Util util = new Util();
		
		// The connection belongs to the Apia context, so this method never closes it.
		Connection conn = aac.getCurrentConnection();
		
		try {
			// Any failure while resolving the id is logged and then rethrown as BusClassException,
			// so the caller never gets a partial result.
			idEntidad = (new ExpedientesUtil()).obtenerIdEntidad(conn, nroExp, envId);
		} catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(exc);
		}
		Entity entExpediente = null;
		String tipoTitular = "";
		String titular = "";
		String nombreTit = "";
		String nroDocumentoTit = "";
		String tipoDocumento = "";
		String direccionReal = "";
		String domicilioConstituido = "";
		String telefono = "";
		String email = "";
		String razonSocial = "";
		boolean usaTitExternos=false;
		String utilizarConfTipoTitularesExternos = ConfigurationManager.utilizarTipoTitularesExternos(conn, envId, 1, false); 
		if(utilizarConfTipoTitularesExternos!=null && utilizarConfTipoTitularesExternos.equalsIgnoreCase("true"))
			usaTitExternos = true;
		// An empty id means the number was not resolved, so the method skips the entity load and
		// returns the empty list.
		if (!idEntidad.equals("")){
			try{
				// A non-numeric id makes new Integer throw. That exception is caught by the same
				// handler and reported as a case file that does not exist.
				entExpediente = aac.getEntity(claseEntidad, new Integer(idEntidad), null);
			}catch(Exception ex){
				LogDocumentum.error(ex.getMessage(), ex);
				throw new BusClassException("El n\u00famero de expediente ingresado no existe en el sistema. Cont\u00e1ctese con el administrador del sistema.");
			}	
			if (entExpediente!=null){
				//Se obtienen los titulares del expediente
				Attribute attTT = entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM");
				// The number of holders is the number of values in EXP_TIPO_TITULAR_ENUM. Every
				// other holder attribute is read at the same index i, so they must be parallel
				// multi-valued attributes. For example, two type values give two Titulares, built
				// from index 0 and index 1 of each attribute.
				for(int i=0;attTT.getValues()!=null && !attTT.getValues().isEmpty() && i<attTT.getValues().size();i++) {
					// Util turns the raw enum value into a display name. The subtype path below
					// receives both the display name and the raw value.
					tipoTitular = util.obtenerNombreTitular(attTT.getValueAsString(i), conn, envId);
					if (usaTitExternos)
						titular=entExpediente.getAttribute("EXP_TITULAR_DESCRIPCION_STR").getValueAsString(i);
					else{
						UtilTitulares ut= new UtilTitulares(); 
						// The entity and the index are passed along so that the helper can read
						// the other attributes of this same holder.
						titular=ut.obtenerValorAMostrarTitularPorSubtipoTit(tipoTitular, entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString(i), entExpediente.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValueAsString(i),aac,entExpediente,i);
					}
					
					nombreTit = entExpediente.getAttribute("EXP_NOM_PER_JUR_STR").getValueAsString(i);
					nroDocumentoTit = entExpediente.getAttribute("EXP_NRO_DOC_STR").getValueAsString(i);
					tipoDocumento = entExpediente.getAttribute("EXP_TIPO_DOC_STR").getValueAsString(i);
					direccionReal = entExpediente.getAttribute("EXP_DIRECCION_STR").getValueAsString(i);
					domicilioConstituido = entExpediente.getAttribute("EXP_DOMICILIO_CONST_STR").getValueAsString(i); 
					telefono = entExpediente.getAttribute("EXP_TELEFONO_STR").getValueAsString(i);
					email = entExpediente.getAttribute("EXP_EMAIL_STR").getValueAsString(i);
					razonSocial = entExpediente.getAttribute("EXP_RAZON_SOCIAL_STR").getValueAsString(i);
					// The constructor arguments follow the order in which the attributes were read
					// above, so any change must keep the two in step.
					titAux = new Titulares(tipoTitular, titular, nombreTit, nroDocumentoTit, tipoDocumento,
							direccionReal, domicilioConstituido, telefono, email, razonSocial);
					arrTits.add(titAux);
				}	
			}
		}
		return arrTits;
	}

	public static ArrayList<Group> obtenerOficinasPorArea(ApiaAbstractClass aac, Group area, int envId) throws BusClassException {
		OrganigramaDao od = new OrganigramaDao();
		// The DAO picks the offices that depend on the given area group.
		return od.obtenerOficinasDependientes(aac,area,envId);
	}

	/**
	 * Returns true when the query finds at least one row for this environment and group name. The
	 * match is by name only.
	 */
	public static Boolean checkIfOffice(Connection conn, Group oficina, int envId) throws BusClassException {
		
		PreparedStatement pst = null;
		ResultSet rst = null;
		String sql = SQL.SQL_CHEQUEAR_SI_GRUPO_ES_OFICINA;
		try {
			pst = conn.prepareStatement(sql);
			pst.setInt(1, envId);
			pst.setString(2, oficina.getName());
			rst = pst.executeQuery();
			if (rst.next()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			// The statement and result set are closed on every path, including the early returns,
			// but the caller's connection is left open.
			DBConnectionLocal.closeRecursos(pst,null,null,rst);
		}
	}

	public static ArrayList<User> obtenerUsuariosDeOficina(ApiaAbstractClass aac, Group oficina, int envId) throws BusClassException {
		// The users come straight from the Group object, with no database query, and are cast to
		// ArrayList.
		return (ArrayList<User>) oficina.getUsers();
	}
}
