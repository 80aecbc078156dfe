package uy.com.st.adoc.expedientes.organigrama;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.User;
import com.st.util.CryptUtils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.domain.UsrOrganigrama;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class AltaUsuariosLDAP extends ApiaAbstractClass {
	
	
	protected void executeClass() throws BusClassException {
	}
	/**
	 * Carga en un <tt>Hashtable<String, String></tt>, los datos de los mail y loginID.
	 * <p>Para esto, consulta el arbol de LDAP, buscando los usuarios cuyo login comienza con las letras de la 'a' a la 'z'. De cada usuario se obtiene el mail y el loginID</p>
	 * <p>El loginID es buscado por el atributo <tt><strong>Parameters.LDAP_ATT_LOGIN</strong></tt> y el email por el atributo <tt><strong>Parameters.LDAP_ATT_MAIL</strong></tt>.</p>
	 * <p>El Hashtable cargado es <tt><strong>&lt;email del usuario , loginID del usuario&gt;</strong></tt>.</p>
	 * @return Hashtable<String, String> con todos los usuarios encontrados en LDAP
	 * @throws BusClassException de despliega la descripción del error.
	 */
	private Hashtable<String, String > cargarDatosLDAP(ApiaAbstractClass aac) throws BusClassException
	{
		Hashtable<String, String> hstDatosLDAP = new Hashtable<String, String>();
		Hashtable<String, String> hstEnv = new Hashtable<String, String>();
		String ldapProvider = System.getProperty("apia.ldap.url", "ldap://ldap.organismo.example:389");
		String rootUser = "uid=apia,ou=aplicaciones,dc=organismo,dc=example";
		String rootPass = "CHANGE_ME";
		String organization = "ou=internos,dc=organismo,dc=example";
		String name = null;
		NamingEnumeration results = null;		
		hstEnv.put("java.naming.factory.initial", "com.sun.jndi.ldap.LdapCtxFactory");
		hstEnv.put("java.naming.provider.url", ldapProvider);
		hstEnv.put("java.naming.ldap.version", "3");      
		hstEnv.put("java.naming.security.authentication", "simple");
		hstEnv.put("java.naming.security.principal", rootUser);
		hstEnv.put("java.naming.security.credentials", rootPass);
		hstEnv.put("java.naming.referral", "ignore");
		Attributes attrs;
		String mail = "", login = "";
		String strMensaje = "";
		Connection conn = null;
		try
		{
			char chr;
			conn = getCurrentConnection();
			//DirContext interfaz para contextos de BD jerarquicas.  
			DirContext ctx = new InitialDirContext(hstEnv);
			//Controles de búsqueda personalizados
			SearchControls constraints = new SearchControls();
			//Definir el alcance de la búsqueda
		    constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
			//Recuperamos todos los usuarios que comiencen con las letras de la 'a' a la 'z'
			for (chr='a'; chr<='z';chr++){
				name = chr + "*";
				results = ctx.search(organization, Parameters.LDAP_ATT_LOGIN + "=" + name+"*", constraints);
				//Se recorren los resultados para obtener el mail y el loginID de los usuarios
					while (results != null && results.hasMoreElements()) {
					    SearchResult sr = (SearchResult) results.next();
					    attrs = sr.getAttributes();
					    mail = "";
					    login = "";
					    for (NamingEnumeration ne = attrs.getAll(); ne.hasMoreElements();){
					        Attribute attr = (Attribute)ne.next();
					        String attrID = attr.getID();
					        if(Parameters.LDAP_ATT_LOGIN.equals(attrID))  {
					        	Enumeration vals = attr.getAll();
					        	if (vals.hasMoreElements())
					        		login= vals.nextElement().toString().trim();
					        }
					        if(Parameters.LDAP_ATT_MAIL.equals(attrID))  {
					        	Enumeration vals = attr.getAll();
					        	if (vals.hasMoreElements())
					        		mail= vals.nextElement().toString().trim();
					        }
					    }
					    if (!mail.equalsIgnoreCase("") && !login.equalsIgnoreCase("") )
					    	hstDatosLDAP.put(mail.toLowerCase(), login.toLowerCase());
					}	
			}
			//Cerrando conexion con LDAP
			ctx.close();
		} catch (Exception ex)
		{
			strMensaje=ex.getMessage();
			//Grabando Log de Error
			try
			{
				OrganigramaDao.grabarLogBatch(conn,"AltaUsuariosLDAP.cargarDatosLDAP",new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_BATCH", aac),null,strMensaje);
			}catch (Exception e)
			{
				throw new BusClassException(e);	
			}
			throw new BusClassException(ex);	
				
		} finally{
			try
			{
				if(conn!=null)
					conn.close();
			}catch(SQLException exSQL)
			{
				throw new BusClassException(exSQL);
			}
			
		}
			return hstDatosLDAP;
	}
	/**
	 * Método que realiza el alta de cada uno de los usuarios de acuerdo a los datos
	 * enviados por la unidad de recursos humanos
	 * @param pHstRRHH Colección de Objetos <tt>UsrOrganigrama</tt>, conteniendo cada uno, los datos de un usuario de RECURSOS HUMANOS
	 * @param pHstLDAP Hashtable con todos los email de todos los usuarios de LDAP <tt><strong>&lt;email,loginID&gt;</strong></tt>
	 * @param pArrUsrApia ArrayList
	 * @param aac ApiaAbstractClass
	 * @throws BusClassException de despliega la descripción del error.
	 */	
	private void altaDeUsuarios(Hashtable<String, UsrOrganigrama> pHstRRHH, Hashtable<String, String> pHstLDAP,ArrayList<String> pArrUsrApia, ApiaAbstractClass aac) throws BusClassException
	{
		Collection<UsrOrganigrama> colUsuariosRRHH = pHstRRHH.values();
		Iterator<UsrOrganigrama>ite=colUsuariosRRHH.iterator();
		User oUser;
		String strLogin = "";
		String strMensaje = "";
		Connection conn = null;
		try
		{
			conn = getCurrentConnection();
			
			boolean blnExisteGrupoTodos = OrganigramaDao.existeGrupo(conn,"VIRTUAL_TODOS_USUARIOS");
			boolean blnExisteGrupoRealizarActuacion = OrganigramaDao.existeGrupo(conn,"VIRTUAL_REALIZAR_ACTUACION");
			boolean blnExisteGrupoJefatura = OrganigramaDao.existeGrupo(conn,"VIRTUAL_JEFE");
			boolean blnExisteGrupoPaseFuera = OrganigramaDao.existeGrupo(conn,"VIRTUAL_PASE_FUERA_AREA");
			boolean blnExisteGrupoPaseDeleg = OrganigramaDao.existeGrupo(conn,"VIRTUAL_PASE_DELEGACION");
			boolean blnExisteGrupoArchivador = OrganigramaDao.existeGrupo(conn,"VIRTUAL_ARCHIVADOR");
			boolean blnExisteGrupoIniciador = OrganigramaDao.existeGrupo(conn,"VIRTUAL_INICIADORES_EXPEDEINTES");
			boolean blnExisteGrupoConfidencial = OrganigramaDao.existeGrupo(conn,"VIRTUAL_CONFIDENCIAL");
			
			boolean blnExistePerfilTramitador = OrganigramaDao.existePerfil(conn,"PER_TRAMITADOR");
			boolean blnExistePerfilJefe = OrganigramaDao.existePerfil(conn,"PER_JEFE");
			
			while(ite.hasNext())
			{
				//Objeto con el usuario que viene desde RRHH (con el mail)
				UsrOrganigrama oUsuario= ite.next();
				oUser = null;
				//Retorna el LoginID del mail usado a través del Hashtable pHstLDAP
				strLogin = pHstLDAP.get(oUsuario.getStrMail());
				if (strLogin != null)	
					if (!strLogin.equalsIgnoreCase("")){
						//Si el usuario ya existe en Apia, no lo vuelvo a crear
						if(!OrganigramaDao.existeUsuarioEnApia(conn,strLogin)) {
							try{
								//Usuario no existe. Se crean los mismos que esten relacionados con los mails
								//Creo el Usuario, y le asigno contraseña.
								oUser = createUser(strLogin, CryptUtils.makePasswordDigest(strLogin, new BigInteger(130, new SecureRandom()).toString(32)), oUsuario.getStrNombre(), oUsuario.getStrMail(),String.valueOf(oUsuario.getIntGrado()));
							}catch(BusClassException ex)
							{
								strMensaje=new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_CREAR_USUARIO", aac)+ex.getMessage();
								//Grabando Log de Error
								OrganigramaDao.grabarLogBatch(conn,"AltaUsuariosLDAP.altaDeUsuarios",new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_BATCH", aac),strLogin,strMensaje);
							}
						}else{
							try{ 
								oUser =  getUser(strLogin);
							// Datos extra del usuario
							oUser.setComment(String.valueOf(oUsuario.getIntGrado()));
							}catch(BusClassException ex)	
							{
								strMensaje="AltaUsuariosLDAP.altaDeUsuarios - ERROR al intentar cargar el usuario - "+ex.getMessage();
								//Grabando Log de Error
								OrganigramaDao.grabarLogBatch(conn,"AltaUsuariosLDAP.altaDeUsuarios",new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_BATCH", aac),strLogin,strMensaje);
							}
						}
						if (oUser != null)	{
							//Asignando grupos y perfiles por defecto a todos los usuarios
							if (blnExistePerfilTramitador)
							   oUser.addProfile("PER_TRAMITADOR");
							if (blnExisteGrupoTodos)
							   oUser.addGroup("VIRTUAL_TODOS_USUARIOS");//Ver de no tener que cargarlo a cada usuario
							if (blnExisteGrupoRealizarActuacion)
							   oUser.addGroup("VIRTUAL_REALIZAR_ACTUACION");//Ver de no tener que cargarlo a cada usuario
							
							//Si el usuario es Jefe le asigno los grupos y perfiles de jefatura
							if(!oUsuario.getStrJefatura().equalsIgnoreCase(""))
							{
								if (blnExistePerfilJefe)
								oUser.addProfile("PER_JEFE");
								if (blnExisteGrupoJefatura)
									oUser.addGroup("VIRTUAL_JEFE");
								if (blnExisteGrupoPaseFuera)
									oUser.addGroup("VIRTUAL_PASE_FUERA_AREA");
								if (blnExisteGrupoPaseDeleg)
									oUser.addGroup("VIRTUAL_PASE_DELEGACION");
								if (blnExisteGrupoArchivador)
									oUser.addGroup("VIRTUAL_ARCHIVADOR");
								if (blnExisteGrupoIniciador)
									oUser.addGroup("VIRTUAL_INICIADORES_EXPEDEINTES");
								if (blnExisteGrupoConfidencial)
									oUser.addGroup("VIRTUAL_CONFIDENCIAL");
								
							}
							oUser.persist();
						}
					}else
					{
						strMensaje=new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ALTA_USUARIO_LDAP_MAIL_1", aac)+oUsuario.getStrMail()+new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ALTA_USUARIO_LDAP_MAIL_2", aac);
						//Grabando Log de Error
						OrganigramaDao.grabarLogBatch(conn,"AltaUsuariosLDAP.altaDeUsuarios",new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_BATCH", aac),null,strMensaje);
					}
				else
				{
					strMensaje=new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ALTA_USUARIO_LDAP_MAIL_1", aac)+oUsuario.getStrMail()+new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ALTA_USUARIO_LDAP_MAIL_2", aac);
					//Grabando Log de Error
					OrganigramaDao.grabarLogBatch(conn,"AltaUsuariosLDAP.altaDeUsuarios",new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_BATCH", aac),null,strMensaje);
				}
			}
			//Logeo los usuarios de Apia que no se encuentran en la base de RRHH
			Iterator<String> iteUsr = pArrUsrApia.iterator();
			while (iteUsr.hasNext()) {
				strLogin = iteUsr.next();
				oUser = getUser(strLogin);
				if (!pHstRRHH.containsKey(oUser.getEmail().trim())){
					if (oUser.getComments()!=null){	
						if (!oUser.getComments().contains(":"))
						{
							//Cadena para el mensaje de error
							strMensaje = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ALTA_USUARIO_LDAP_NO_EXISTE_EN_BASE_DE_RRHH", aac);
							//grabar log
							OrganigramaDao.grabarLogBatch(conn,"AltaUsuariosLDAP.altaDeUsuarios",new MensajeDAO().obtenerMensajePorCodigo("MSG_WARNING_BATCH", aac),oUser.getLogin(),strMensaje);
						}
					}else{
						//Cadena para el mensaje de error
						strMensaje = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ALTA_USUARIO_LDAP_NO_EXISTE_EN_BASE_DE_RRHH", aac);
						//grabar log
						OrganigramaDao.grabarLogBatch(conn,"AltaUsuariosLDAP.altaDeUsuarios",new MensajeDAO().obtenerMensajePorCodigo("MSG_WARNING_BATCH", aac),oUser.getLogin(),strMensaje);
					}		
				}
			}
			
		} catch (Exception ex)
		{
			strMensaje=ex.getMessage();
			//Grabando Log de Error
			try
			{
				OrganigramaDao.grabarLogBatch(conn,"AltaUsuariosLDAP.altaDeUsuarios",new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_BATCH", aac),strLogin,strMensaje);
			}catch (Exception e)
			{
				throw new BusClassException(e);	
			}
			throw new BusClassException(ex+" - usuario - "+strLogin);	
				
		} finally{
			try
			{
				if(conn!=null)
					conn.close();
			}catch(SQLException exSQL)
			{
				throw new BusClassException(exSQL);
			}
		}
	}
}
