/*
 * Rejects logins in the multi-valued EXP_CONF_ACT_LOGIN_STR attribute when the environment's
 * licence-user setting is "true". A login is rejected if the user is on licence or if the
 * no-active-user query returns it. executeClass walks the logins by index, gets licence data
 * through Helper and runs the query through getUsuarioNoActivo on the current connection. The
 * first rejected row has its login and matching EXP_CONF_ACT_NOMBRE_STR value cleared, and a
 * BusClassException with a configured message ends the run, so later rows are not checked.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Usr;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class UserLicenceControl extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		LogDocumentum
				.debug("-----> [EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
		LogDocumentum.debug("(usr_login= " + getCurrentUser().getLogin() + ")");
		Helper h=new Helper();
		MensajeDAO mensajeDao = new MensajeDAO();
		Usr u=new Usr();
		String usr=null;
		String nombreNOactivo=null;
		int posicion = 0;
		
		posicion = getCurrentEntity().getAttribute("EXP_CONF_ACT_LOGIN_STR").getValues().size();
		ArrayList<Usr> datosUsuario = new ArrayList<Usr>();
		
		String valorPar = null;
		try {
			// If reading the setting fails, the error is only logged, valorPar stays null and
			// every check below is skipped.
			valorPar =ConfigurationManager.getHabilitarUsuarioLicencia(getCurrentEnvironmentId(), getCurrentLanguageId(), false);
		} catch (DogmaException e1) {
			LogDocumentum.error(e1.getMessage(), e1);
		}
		if (valorPar != null && valorPar.equalsIgnoreCase("true")) {
			if(posicion!=0){
				for (int i=0; i<posicion; i++) {
					usr=getCurrentEntity().getAttribute("EXP_CONF_ACT_LOGIN_STR").getValueAsString(i);
					nombreNOactivo=getCurrentEntity().getAttribute("EXP_CONF_ACT_NOMBRE_STR").getValueAsString(i);
					int environmentId = getCurrentEnvironmentId();
					try{
						// A failure in either lookup is only logged and does not stop the loop.
						u=h.getUsuarioLicencia(usr,environmentId);
						datosUsuario=getUsuarioNoActivo(this, usr);
					} catch (Exception ex) {
						LogDocumentum.error(ex.getMessage(), ex);
					}
					LogDocumentum.debug("Ejecutandose clase UserLicenceControl");
					LogDocumentum.debug(Mensajes.EXP_SEPARADOR_PARAMETROS1);
					LogDocumentum.debug(u.isUsrLicencia()+"");
					LogDocumentum.debug(Mensajes.EXP_SEPARADOR_PARAMETROS1);
					if(datosUsuario.size()!=0){
						LogDocumentum.debug("Usuario NO ACTIVO");
					}
					if (u.isUsrLicencia()) {
						LogDocumentum.debug(u.getUsrMsgLicencia());
					}
					LogDocumentum.debug(Mensajes.EXP_SEPARADOR_PARAMETROS1);
					LogDocumentum.debug(u.getUsrFechaInicioLicencia()+"");
					LogDocumentum.debug(Mensajes.EXP_SEPARADOR_PARAMETROS1);
					LogDocumentum.debug(u.getUsrFechaFinLicencia()+"");
					// The licence check comes before the inactive check, so a user matching both
					// gets the licence message.
					if(u.isUsrLicencia()){
						// The same index is cleared in both attributes so each login stays paired
						// with its name.
						getCurrentEntity().getAttribute("EXP_CONF_ACT_LOGIN_STR").clear(i);
						getCurrentEntity().getAttribute("EXP_CONF_ACT_NOMBRE_STR").clear(i);
						throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("VAL_MSG_USUARIO_DE_LICENCIA", this));
					}
					if(datosUsuario.size()!=0){
						getCurrentEntity().getAttribute("EXP_CONF_ACT_LOGIN_STR").clear(i);
						getCurrentEntity().getAttribute("EXP_CONF_ACT_NOMBRE_STR").clear(i);
						throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("VAL_MSG_USUARIO_NO_ACTIVO", this));
					}
				}
			}
		}
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
	}
	/**
	 * Runs the configured no-active-user query with the login as its only parameter and wraps each
	 * returned usr_login in a Usr. An empty list means the login was not reported as inactive, and
	 * any failure is logged and rethrown as BusClassException.
	 */
	private ArrayList<Usr> getUsuarioNoActivo(ApiaAbstractClass aac,String usuario) throws BusClassException {
		ArrayList<Usr> datosUsuarios = new ArrayList<Usr>();
		Connection conn = aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = SQL.com_st_apia_expedientes_conf_sql_usuario_no_activo;
			pst = conn.prepareStatement(sql);
			pst.setString(1, usuario);
			rst = pst.executeQuery();
			while (rst.next()) {
				Usr dE = new Usr();
				dE.setUsrLogin(rst.getString("usr_login"));
				datosUsuarios.add(dE);
			}
			return datosUsuarios;
		} catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(), ex);
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}
}
