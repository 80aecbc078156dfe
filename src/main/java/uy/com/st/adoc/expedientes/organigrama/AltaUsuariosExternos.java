/*
 * Registers an external user from the ALTA_USUARIO_EXTERNO form. It normalises the fields and
 * checks the required ones in a fixed order: mail, names, surnames, then document. It resolves the
 * login by searching LDAP for the mail, and rejects the request when no login is found or the
 * login already exists in the platform. Otherwise it creates the user with a random password
 * digest, adds a fixed group and profile, shows a success message and clears the form. Each
 * rejection is raised as a BusClassException whose text comes from MensajeDAO.
 */
package uy.com.st.adoc.expedientes.organigrama;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.User;
import com.st.util.CryptUtils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class AltaUsuariosExternos extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		User oUser = null;
		Entity entActual = getCurrentEntity();
		Connection conn = null;

		try {
			conn = this.getCurrentConnection();
			// Obtengo los datos del formulario
			String strNombres = entActual.getAttribute("USUEXT_NOMBRES_TXT_FRM").getValueAsString();
			// Each getValueAsString result is normalised below, so a null value would fail at that
			// step and be wrapped as a BusClassException.
			String strApellidos = entActual.getAttribute("USUEXT_APELLIDOS_TXT_FRM").getValueAsString();
			String strMail = entActual.getAttribute("USUEXT_MAIL_TXT_FRM").getValueAsString();
			String strInstitucion = entActual.getAttribute("USUEXT_INSTITUCION_TXT_FRM").getValueAsString();
			String strDocumento = entActual.getAttribute("USUEXT_DOCUMENTO_TXT_FRM").getValueAsString();

			// Normaliza los datos ingresados.
			strNombres = strNombres.toUpperCase().trim();
			// Names, surnames and institution are upper-cased and trimmed, so "  perez " becomes
			// "PEREZ". The mail is lower-cased instead.
			strApellidos = strApellidos.toUpperCase().trim();
			strMail = strMail.toLowerCase().trim();
			strInstitucion = strInstitucion.toUpperCase().trim();
			// Only dots are removed from the document, so "1.234.567-8" becomes "1234567-8".
			strDocumento = strDocumento.replaceAll("\\.", "").trim();

			int propVal = 6; // 6: value

			// Obtengo el formulario para cargar los mensajes
			Form oForm = entActual.getForm("ALTA_USUARIO_EXTERNO");
			// The message label is emptied before validation, so text from an earlier run does not
			// stay visible when this run fails.
			oForm.getField("MENSAJE_LBL").setProperty(propVal, "");

			// Comienza proceso de alta usuario externo
			if (strMail.equalsIgnoreCase("")) {
				// The checks use the trimmed values, so input made only of spaces counts as empty.
				// The first check that fails decides which message is shown.
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ALTA_USUARIOS_MAIL",this));
			}// fin if mail
			else if (strNombres.equalsIgnoreCase("")) {
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ALTA_USUARIOS_NOMBRE",this));
			}// fin if nombres
			else if (strApellidos.equalsIgnoreCase("")) {
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ALTA_USUARIOS_APELLIDO",this));
			}// fin if apellidos
			else if (strDocumento.equalsIgnoreCase("")) {
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ALTA_USUARIO_DOCUMENTO",this));
			}// fin if Documento
			else {

				// Obtengo el login desde el LDAP
				String strLogin = obtenerLoginDesdeLDAP(strMail);
				// An empty login means no LDAP entry matched the mail or none had a login
				// attribute.
				if (strLogin.equalsIgnoreCase("")) {
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_MAIL_USUARIO_NO_LDAP",this));
				} else {

					// verifica que el usuario no exista en Apia
					if (OrganigramaDao.existeUsuarioEnApia(conn, strLogin)) {
						// limpiar
						borrarCampos();
						// The form is cleared before the duplicate error is thrown.
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_USUARIO_EXISTENTE",this));
					} else {

						// For example, surnames "PEREZ" and names "JUAN" give "PEREZ, JUAN". The
						// comment field becomes "INSTITUCION:DOCUMENTO", such as
						// "MINISTERIO:12345678".
						String strNombreCompleto = strApellidos + ", " + strNombres;
						String strComentario = strInstitucion + ":" + strDocumento;
						// The password comes from 130 random bits written in base 32, which is at
						// most 26 characters. It is digested together with the login and never
						// kept in plain form.
						oUser = createUser(strLogin, CryptUtils.makePasswordDigest(strLogin, new BigInteger(130, new SecureRandom()).toString(32)),strNombreCompleto, strMail, strComentario);
						// Every new external user gets the VIRTUAL_TODOS_USUARIOS group and the
						// PER_TRAMITADOR profile.
						oUser.addGroup("VIRTUAL_TODOS_USUARIOS");
						oUser.addProfile("PER_TRAMITADOR");


						// The success text is built as message part 1, then the login, then
						// message part 2.
						oForm.getField("MENSAJE_LBL").setProperty(propVal,new MensajeDAO().obtenerMensajePorCodigo("MSG_USUARIO_ALTA_CORRECTA_1", this)+ strLogin+ new MensajeDAO().obtenerMensajePorCodigo("MSG_USUARIO_ALTA_CORRECTA_2", this));
						// limpiar
						borrarCampos();
					}

				}
			}

		} catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		} catch (Exception ex) {
			// The BusClassExceptions thrown above also end up here and are wrapped a second time.
			throw new BusClassException(ex);
		}
		finally{
			try{
				// The connection is closed on every path, and a close failure replaces any earlier
				// exception.
				if(conn != null)
					conn.close();
			}catch (SQLException exSQL) {
				throw new BusClassException(exSQL);
			}
		}

	}

	/**
	 * Borra los datos del formulario
	 * 
	 * @throws com.dogma.busClass.BusClassException
	 */
	private void borrarCampos() throws BusClassException {
		Entity entActual = getCurrentEntity();
		entActual.getAttribute("USUEXT_NOMBRES_TXT_FRM").clear();
		entActual.getAttribute("USUEXT_APELLIDOS_TXT_FRM").clear();
		entActual.getAttribute("USUEXT_MAIL_TXT_FRM").clear();
		entActual.getAttribute("USUEXT_INSTITUCION_TXT_FRM").clear();
		entActual.getAttribute("USUEXT_DOCUMENTO_TXT_FRM").clear();
	}

	/**
	 * Obtiene el login de un usuario desde el LDAP
	 * 
	 * @param pMail
	 *            mail a verificar
	 * @return String, login
	 * @throws com.dogma.busClass.BusClassException
	 */
	private String obtenerLoginDesdeLDAP(final String pMail) throws BusClassException {

		// The login stays empty when nothing is found, which the caller treats as "not in LDAP".
		String strLogin = "";
		// Variables de conexion al LDAP
		Hashtable<String, String> hstEnv = new Hashtable<String, String>();
		final String ldapProvider = System.getProperty("apia.ldap.url", "ldap://ldap.directorio.example:389"); // servidor ldap
		final String rootUser = "uid=apia,ou=aplicaciones,dc=directorio,dc=example";// cuenta de conexion
		final String rootPass = "CHANGE_ME";// password de conexion
		final String organization = "ou=internos,dc=directorio,dc=example";
		NamingEnumeration results = null;

		// The JNDI setup binds with simple authentication over LDAP version 3 and ignores
		// referrals. The server address comes from the apia.ldap.url system property, with a
		// default when it is not set.
		hstEnv.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
		hstEnv.put(Context.PROVIDER_URL, ldapProvider);
		hstEnv.put("java.naming.ldap.version", "3");
		hstEnv.put(Context.SECURITY_AUTHENTICATION, "simple");
		hstEnv.put(Context.SECURITY_PRINCIPAL, rootUser);
		hstEnv.put(Context.SECURITY_CREDENTIALS, rootPass);
		hstEnv.put("java.naming.referral", "ignore");
		Connection conn = null;
		DirContext ctx = null;
		
		try {
			conn = this.getCurrentConnection();
		    ctx = new InitialDirContext(hstEnv);
			SearchControls constraints = new SearchControls();
			// A subtree scope searches every level below the organisation base, not just its
			// direct children.
			constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
			// el mail se pasa como argumento del filtro para que se escape
			results = ctx.search(organization, Parameters.LDAP_ATT_MAIL + "={0}", new Object[] { pMail }, constraints);

			
			// Obtengo el valor del atributo Login del resultado de la consulta
			if (results != null) {
				// Every search result is visited. strLogin is overwritten for each entry that has
				// a login attribute, so the last such entry wins.
				while (results.hasMoreElements()) {
					SearchResult sr = (SearchResult) results.next();
					Attributes attrs = sr.getAttributes();
					boolean blnEntro = false;
					// blnEntro resets for each entry and stops the attribute scan at the login
					// attribute. Only its first value is used.
					for (NamingEnumeration ne = attrs.getAll(); !blnEntro
							&& ne.hasMoreElements();) {
						Attribute attr = (Attribute) ne.next();
						String attrID = attr.getID();
						if (Parameters.LDAP_ATT_LOGIN.equals(attrID)) {
							Enumeration vals = attr.getAll();
							if (vals.hasMoreElements()) {
								strLogin = vals.nextElement().toString().trim();
								blnEntro = true;
							}
						}
					}
				}
			}
			// The context is also closed in the finally block, which covers the paths where an
			// exception skips this line.
			ctx.close();

			// The result is lower-cased, so "JPerez" becomes "jperez". An empty login stays empty.
			return strLogin.toLowerCase();

		} catch (Exception ex) {
			// Any naming or connection error becomes a BusClassException, which the caller wraps
			// again.
			throw new BusClassException(ex);
		}
		finally{
			// The context is closed before the connection. A NamingException raised while closing
			// the context means the connection close is skipped.
			try{
				if(ctx != null)
					ctx.close();
				if(conn != null)
					conn.close();
			}catch (NamingException exN) {
				throw new BusClassException(exN);
			}catch (SQLException exSQL) {
				throw new BusClassException(exSQL);
			}
		}
	}
}
