/*
 * Builds the settings object for calls to the ARTEE services from configuration parameters. It
 * reads them either from the parameter entity of a running business class or by querying the
 * database for an environment id. Both paths pick the per-operation values (service, to, action,
 * URL, namespace) from parallel lists by matching the operation name case-insensitively, and they
 * read every other setting as a single value. The database path and getMiDominio open a connection
 * into the shared conn field, which getParameter uses, and they close it when done.
 */
package uy.com.st.documentum.pge.artee;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;
import com.st.util.log.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.documentum.pge.commonservice.PGEServiceOperationParams;
import uy.com.st.documentum.pge.commonservice.PGEServiceParams;

public abstract class PGEServiceAbstract {
	/**
	 * Set by getServiceParams(operationParams, envId) and getMiDominio before querying and closed
	 * in their finally blocks, so getParameter works only while one of them holds it open.
	 */
	private Connection conn;

	PGEServiceParams getServiceParams(ApiaAbstractClass acc, String operation, String nameSpace,String dominio) throws BusClassException{

		Entity adprmt = acc.getEntity("ADPRMT", 1, null);
		ArrayList<String> operations = (ArrayList<String>)adprmt.getAttribute("AD_PRMT_ARTEE_SERVICES_OPERATION").getValues();
		ArrayList<String> services = (ArrayList<String>)adprmt.getAttribute("AD_PRMT_ARTEE_SERVICES").getValues();
		ArrayList<String> tos = (ArrayList<String>)adprmt.getAttribute("AD_PRMT_ARTEE_SERVICES_TO").getValues();
		ArrayList<String> actions = (ArrayList<String>)adprmt.getAttribute("AD_PRMT_ARTEE_SERVICES_ACTION").getValues();
		ArrayList<String> servicesURL = (ArrayList<String>)adprmt.getAttribute("AD_PRMT_ARTEE_SERVICES_URL").getValues();
		
		ArrayList<String> serviceNameSpaces = (ArrayList<String>)adprmt.getAttribute("AD_PRMT_ARTEE_SERVICES_NAME_SPACE").getValues();
		String to = "";
		String service = "";
		String action = ""; 
		String serviceURL = "";
		
		// The lists are parallel, so index i of each belongs to the same operation. There is no
		// break, so if several entries match, the last match's values are kept; with no match,
		// service, to, action and URL stay empty strings.
		for(int i=0; i<operations.size();i++){
			if(operations.get(i).equalsIgnoreCase(operation)){
				to = tos.get(i);
				service = services.get(i);
				action = actions.get(i);
				serviceURL = servicesURL.get(i);
				nameSpace = serviceNameSpaces.get(i);
			}
		}

		PGEServiceParams serviceParams = new PGEServiceParams(
				adprmt.getAttribute("AD_PRMT_ARTEE_ALIAS").getValueAsString(),
				adprmt.getAttribute("AD_PRMT_ARTEE_KEYSTOREFILE").getValueAsString(),
				adprmt.getAttribute("AD_PRMT_ARTEE_KEYSTOREPWD").getValueAsString(),
				adprmt.getAttribute("AD_PRMT_ARTEE_ORGKEYSTOREALIAS").getValueAsString(),
				adprmt.getAttribute("AD_PRMT_ARTEE_ORGKEYSTOREFILE").getValueAsString(),
				adprmt.getAttribute("AD_PRMT_ARTEE_ORGKEYSTOREPWD").getValueAsString(),
				adprmt.getAttribute("AD_PRMT_ARTEE_TRUSTSTOREFILE").getValueAsString(),
				adprmt.getAttribute("AD_PRMT_ARTEE_TRUSTSTOREPWD").getValueAsString(),
				adprmt.getAttribute("AD_PRMT_ARTEE_ISSUER").getValueAsString(),
				adprmt.getAttribute("AD_PRMT_ARTEE_POLICYNAME").getValueAsString(),
				adprmt.getAttribute("AD_PRMT_ARTEE_ROLE").getValueAsString(),
				adprmt.getAttribute("AD_PRMT_ARTEE_USERNAME").getValueAsString(),
				service,
				to,
				action,
				serviceURL,
				adprmt.getAttribute("AD_PRMT_ARTEE_DOMINIO").getValueAsString(),
				adprmt.getAttribute("AD_PRMT_ARTEE_SAML10_PASSWD_AUTH_METHOD").getValueAsString(),
				adprmt.getAttribute("AD_PRMT_ARTEE_SAML10_BEARER_CONFIRMATION_METHOD").getValueAsString(),
				adprmt.getAttribute("AD_PRMT_ARTEE_USER_ATTRIBUTE_NAME").getValueAsString(),
				adprmt.getAttribute("AD_PRMT_ARTEE_STS_URL_SSL").getValueAsString(),
				adprmt.getAttribute("AD_PRMT_ARTEE_SOAP_ACTION").getValueAsString(),
				adprmt.getAttribute("AD_PRMT_ARTEE_SAML1_PROPERTY").getValueAsString()
				);
		
		return serviceParams;
	}


	
	/**
	 * Gives the same kind of result as the entity-based overload but reads the values from the
	 * database for envId. It also writes the matched namespace into operationParams, so the caller
	 * must set the operation first and reuse the same object afterwards.
	 */
	protected PGEServiceParams getServiceParams(PGEServiceOperationParams operationParams, int envId) throws BusClassException{
		DBConnection dbConn = null;
		// Reset before the try so that, if opening fails, the finally block sees null rather than
		// a connection left over from an earlier call.
		this.conn = null;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			this.conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
		
		// Each getParameter call runs its own query on conn: six lists here plus nineteen single
		// values below, 25 queries per call.
		ArrayList<String> operations = getParameter("AD_PRMT_ARTEE_SERVICES_OPERATION",envId);
		ArrayList<String> services = getParameter("AD_PRMT_ARTEE_SERVICES",envId);
		ArrayList<String> tos = getParameter("AD_PRMT_ARTEE_SERVICES_TO",envId);
		ArrayList<String> actions = getParameter("AD_PRMT_ARTEE_SERVICES_ACTION",envId);
		ArrayList<String> servicesURL = getParameter("AD_PRMT_ARTEE_SERVICES_URL",envId);
		
		ArrayList<String> serviceNameSpaces = getParameter("AD_PRMT_ARTEE_SERVICES_NAME_SPACE",envId);
		String to = "";
		String service = "";
		String action = ""; 
		String serviceURL = "";
		
		// The match ignores case and the first match wins. For example, operations ["Ping",
		// "recuperarexpedientein"] with operation RecuperarExpedienteIn selects index 1 and takes
		// element 1 of every list. With no match, the four strings stay empty and the namespace is
		// not set.
		for(int i=0; i<operations.size();i++){
			if(operations.get(i).equalsIgnoreCase(operationParams.getOperation())){
				to = tos.get(i);
				service = services.get(i);
				action = actions.get(i);
				serviceURL = servicesURL.get(i);
				operationParams.setNameSpace(serviceNameSpaces.get(i));
				break;
			}
		}

				// Each single-valued setting takes the first row. A parameter with no rows makes
				// get(0) throw IndexOutOfBoundsException, which the catch below does not wrap.
				PGEServiceParams serviceParams = new PGEServiceParams(
				getParameter("AD_PRMT_ARTEE_ALIAS",envId).get(0),
				getParameter("AD_PRMT_ARTEE_KEYSTOREFILE",envId).get(0),
				getParameter("AD_PRMT_ARTEE_KEYSTOREPWD",envId).get(0),
				getParameter("AD_PRMT_ARTEE_ORGKEYSTOREALIAS",envId).get(0),
				getParameter("AD_PRMT_ARTEE_ORGKEYSTOREFILE",envId).get(0),
				getParameter("AD_PRMT_ARTEE_ORGKEYSTOREPWD",envId).get(0),
				getParameter("AD_PRMT_ARTEE_TRUSTSTOREFILE",envId).get(0),
				getParameter("AD_PRMT_ARTEE_TRUSTSTOREPWD",envId).get(0),
				getParameter("AD_PRMT_ARTEE_ISSUER",envId).get(0),
				getParameter("AD_PRMT_ARTEE_POLICYNAME",envId).get(0),
				getParameter("AD_PRMT_ARTEE_ROLE",envId).get(0),
				getParameter("AD_PRMT_ARTEE_USERNAME",envId).get(0),
				service,
				to,
				action,
				serviceURL,
				getParameter("AD_PRMT_ARTEE_DOMINIO",envId).get(0),
				getParameter("AD_PRMT_ARTEE_SAML10_PASSWD_AUTH_METHOD",envId).get(0),
				getParameter("AD_PRMT_ARTEE_SAML10_BEARER_CONFIRMATION_METHOD",envId).get(0),
				getParameter("AD_PRMT_ARTEE_USER_ATTRIBUTE_NAME",envId).get(0),
				getParameter("AD_PRMT_ARTEE_STS_URL_SSL",envId).get(0),
				getParameter("AD_PRMT_ARTEE_SOAP_ACTION",envId).get(0),
				getParameter("AD_PRMT_ARTEE_SAML1_PROPERTY",envId).get(0)
				);
		
		return serviceParams;
		}catch(DogmaException ex){
			// Only failures while opening the connections land here; a BusClassException from
			// getParameter passes through unchanged.
			throw new BusClassException("No se han podido obtener los parámetros", ex);
		}
		finally {
			// The local connection is closed before the Apia connection it was obtained from. A
			// failure closing the latter is only logged, so it does not replace the result or the
			// original exception.
			DBConnectionLocal.closeRecursos(null, conn, null, null);
			try {
				if(dbConn!= null)
					dbConn.close();
			} catch (DogmaException e) {
				Log.error(new StringBuilder().append("DogmaException:\n").append(e.getMessage()).toString());
				
			}
		}
	}
	/**
	 * Binds envId to the first three placeholders and attName to the fourth, then collects
	 * ent_inst_att_str_value from each row in result order. It returns an empty list when no row
	 * matches and needs conn to be open. Any failure is logged and rethrown as BusClassException.
	 * The statement and result set are closed here; the connection is left to the caller.
	 */
	private ArrayList<String> getParameter(String attName, int envId) throws BusClassException{
		PreparedStatement pst = null;
	    ResultSet rst = null;
	    ArrayList<String> retorno = new ArrayList<String>();
	    try
	    {
	      String sql = "";
	      sql = SQL.SQL_GET_PARAMETROS_APIADOCUMENTUM;
	      pst = this.conn.prepareStatement(sql);
	      pst.setInt(1, envId);
	      pst.setInt(2, envId);
	      pst.setInt(3, envId);
	      pst.setString(4, attName);
	      rst = pst.executeQuery();
	      while (rst.next()){
	    	  retorno.add(rst.getString("ent_inst_att_str_value"));
	      }
	      return retorno;
	    }
	    catch (Exception ex){
	      Log.error(new StringBuilder().append("Exception No se han podido obtener los parámetros:\n").append(ex.getMessage()).toString());
	      throw new BusClassException("No se han podido obtener los parámetros", ex);
	    }
	    finally{
	      DBConnectionLocal.closeRecursos(pst, null, null, rst);
	    }
	}
	/**
	 * Opens the same connection pair as getServiceParams, returns the first AD_PRMT_ARTEE_DOMINIO
	 * value for envId, and closes both again.
	 */
	String getMiDominio(int envId) throws BusClassException {

		DBConnection dbConn = null;
		this.conn = null;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			this.conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
		
		return getParameter("AD_PRMT_ARTEE_DOMINIO",envId).get(0);
		}catch(DogmaException ex){
			throw new BusClassException("No se han podido obtener los parámetros", ex);
		}finally {
			DBConnectionLocal.closeRecursos(null, conn, null, null);
			try {
				if(dbConn!= null)
					dbConn.close();
			} catch (DogmaException e) {
				LogDocumentum.error(e.getMessage(), e);

			}
		}

	}
}
