package uy.com.st.adoc.gst_usr_grp_prf.cargaMasiva.cargaElementos;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Profile;
import com.dogma.busClass.object.User;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import jxl.Cell;
import jxl.Sheet;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.gst_usr_grp_prf.Ejecutar;
import uy.com.st.adoc.gst_usr_grp_prf.cargaMasiva.RealizarCargaMasiva;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Bulk loads users, group and profile memberships, and organizational roles from a jxl sheet
 * through RealizarCargaMasiva. Every loop stops at the first null or too-short row (break, not
 * continue), so no later row is read.
 */
public class CargarConfigurarUsers {

	/**
	 * Creates the users that do not exist yet and applies their flags. For each created user it
	 * persists one ADMINISTRACION_DESCENTRALIZADA entity. Rows for existing users are only logged.
	 */
	public void agregarUsuarios(Sheet page, RealizarCargaMasiva rcm,
			Integer COLUMN_USR_LOGIN, Integer COLUMN_USR_NAME,
			Integer COLUMN_USR_EMAIL, Integer COLUMN_USR_PASSWORD,
			Integer COLUMN_USR_COMMENTS, Integer COLUMN_USR_PASS_RESET,
			Integer COLUMN_USR_DISABLED, Integer COLUMN_USR_PASS_NOT_EXPIRE,
			Integer COLUMN_ID_CERTIFICADO, Integer filaInicialUsuarios)
			throws BusClassException {

		int bien = 0;
		int ya_existe = 0;
		try {
			rcm.addToLog("Parameter COLUMN_USR_LOGIN loaded with "
					+ COLUMN_USR_LOGIN + ".\n");
			rcm.addToLog("Parameter COLUMN_USR_NAME loaded with "
					+ COLUMN_USR_NAME + ".\n");
			rcm.addToLog("Parameter COLUMN_USR_EMAIL loaded with "
					+ COLUMN_USR_EMAIL + ".\n");
			rcm.addToLog("Parameter COLUMN_USR_PASSWORD loaded with "
					+ COLUMN_USR_PASSWORD + ".\n");
			rcm.addToLog("Parameter COLUMN_USR_COMMENTS loaded with "
					+ COLUMN_USR_COMMENTS + ".\n");
			rcm.addToLog("Parameter COLUMN_USR_PASS_RESET loaded with "
					+ COLUMN_USR_PASS_RESET + ".\n");
			rcm.addToLog("Parameter COLUMN_USR_DISABLED loaded with "
					+ COLUMN_USR_DISABLED + ".\n");
			rcm.addToLog("Parameter COLUMN_USR_PASS_NOT_EXPIRE loaded with "
					+ COLUMN_USR_PASS_NOT_EXPIRE + ".\n");
		} catch (BusClassException e) {
			throw new BusClassException(
					"La planilla de origen no tiene el formato correcto.");
		} catch (NumberFormatException e) {
			throw new BusClassException(
					"La planilla de origen no tiene el formato correcto.");
		}
		// RECORREMOS LA PLANILLA FILA A FILA
		for (int rowPos = filaInicialUsuarios; rowPos < page.getRows(); rowPos++) {
			Cell row[] = page.getRow(rowPos);
			// Only the login and pass-not-expire columns are checked against the row length. Every
			// other column index passed in must fall inside any row that passes this check, or the
			// reads below throw ArrayIndexOutOfBoundsException.
			if (row == null
					|| row.length <= COLUMN_USR_LOGIN.intValue()
					|| row.length <= COLUMN_USR_PASS_NOT_EXPIRE.intValue())
				break; // FIN DE LA PLANILLA
			// The login is lowercased before both the existence check and createUser, so the
			// created user always has a lowercase login.
			String usrLogin = row[COLUMN_USR_LOGIN.intValue()].getContents()
					.toLowerCase();
			String usrName = row[COLUMN_USR_NAME.intValue()].getContents();
			String usrEmail = row[COLUMN_USR_EMAIL.intValue()].getContents();
			String usrPassword = row[COLUMN_USR_PASSWORD.intValue()]
					.getContents();
			String usrComments = row[COLUMN_USR_COMMENTS.intValue()]
					.getContents();
			String usrPassReset = row[COLUMN_USR_PASS_RESET.intValue()]
					.getContents();
			String usrDisabled = row[COLUMN_USR_DISABLED.intValue()]
					.getContents();
			String usrPassNotExpire = row[COLUMN_USR_PASS_NOT_EXPIRE
					.intValue()].getContents();
			String usrIdCertificado = row[COLUMN_ID_CERTIFICADO.intValue()].getContents();
			
			// LA CONTRASEÑA NO SE ESCRIBE EN EL LOG
			rcm.addToLog("New row readed: (" + usrLogin + "," + usrName + ","
					+ usrEmail + "," + "****" + "," + usrComments + ","
					+ usrPassReset + "," + usrDisabled + ","
					+ usrPassNotExpire + ").\n");
			
			
			boolean actualizarFlags = false;
			User user = null;
			
			// The default is false. If the existence query throws, the error is only logged and
			// the row is treated as a new user, so createUser is still attempted.
			Boolean existe = false;
			try {
				existe = OrganigramaDao.existeUsuarioEnApia(rcm.getCurrentConnection(), usrLogin);
			} catch (Exception ex) {
				LogDocumentum.error(ex.getMessage(), ex);
			}

			if (!existe) {
				rcm.addToLog(usrLogin + " does not exist. - ");
				try {
					user = rcm.createUser(usrLogin, usrPassword, usrName,
							usrEmail, usrComments, rcm.getCurrentEnvironment());

					bien++;

					actualizarFlags = true;
				} catch (BusClassException e) {
					// A bad row stops the whole load. Users created and persisted on earlier rows
					// remain.
					throw new BusClassException(
							"El usuario "
									+ usrLogin
									+ " tiene columnas con datos incorrectos en la planilla de entrada.");
				}
			} else {
				rcm.addToLog(usrLogin + " exist. - ");
			}
			
			Ejecutar ejecutar = new Ejecutar();
			
			// Flags are applied only to users created in this run. Existing users keep their
			// current settings.
			if (actualizarFlags && user!=null) {
				ejecutar.establecerComentarios(user, usrComments);
				ejecutar.establecerResetPassword(user, usrPassReset);
				ejecutar.establecerNoActivo(user, usrDisabled);
				
				// PASS_NOT_EXPIRE is the fifth character (index 4) of usr_flags, as Ejecutar.establecerPasswordNoExpira sets it
				PreparedStatement ps = null;
				ResultSet rs = null;
				try {
					ps = rcm.getCurrentConnection().prepareStatement(SQL.SQL_QUERY_OBTENER_USR_FLAGS_USUARIO);
					ps.setString(1, user.getLogin());
					rs = ps.executeQuery();
					StringBuffer usrFlags = new StringBuffer(rs.next() && rs.getString(1) != null ? rs.getString(1) : "");
					DBConnectionLocal.closeRecursos(ps, null, null, rs);
					while (usrFlags.length() < 5) {
						usrFlags.append("0");
					}
					if (usrPassNotExpire.equals("0")) {
						usrFlags.setCharAt(4, '0');
					} else {
						usrFlags.setCharAt(4, '1');
					}
					ps = rcm.getCurrentConnection().prepareStatement(SQL.SQL_UPDATE_USR_FLAGS_USUARIO);
					ps.setString(1, usrFlags.toString());
					ps.setString(2, user.getLogin());
					ps.executeUpdate();
				} catch (SQLException e) {
					LogDocumentum.error(e.getMessage(), e);
					throw new BusClassException(e.getMessage());
				} finally {
					DBConnectionLocal.closeRecursos(ps, null, null, rs);
				}
			}
			
			// SOLO SE REGISTRAN LOS USUARIOS CREADOS EN ESTA CARGA
			if (user == null) {
				continue;
			}
			
			// A new entity is created for each created user, with no lookup for an existing record
			// under the same login.
			Entity entidadNueva = rcm
					.createEntity("ADMINISTRACION_DESCENTRALIZADA");
			
			entidadNueva.getAttribute("A_LOGIN").setValue(
					user.getLogin());
			entidadNueva.getAttribute("A_NOMBRE").setValue(
					user.getName());
			entidadNueva.getAttribute("A_ULTIMOINGRESO").setValue(
					new Date());
			entidadNueva.getAttribute("A_EMAIL").setValue(
					user.getEmail());
			entidadNueva.getAttribute("A_COMENTARIOS").setValue(
					user.getComments());
			// String concatenation stores the flag values as text.
			entidadNueva.getAttribute("A_PASSRESET").setValue(
					user.getUsrResetPass() + "");
			entidadNueva.getAttribute("A_NOACTIVE").setValue(
					user.getUsrNoActive() + "");
			entidadNueva.getAttribute("A_BLOCKDESC").setValue(
					user.getUsrBlockDesc());
			entidadNueva.getAttribute("ADM_DES_IDENTIFICADOR_USUARIO").setValue(
					usrIdCertificado);

			// Each row is persisted on its own, so a failure on a later row does not undo earlier
			// ones.
			entidadNueva.persist();
		}

	}

	/**
	 * Asocia los usuarios con los grupos de usuarios: para cada grupo cargado
	 * en la planilla excel verifica si el usuario ya pertenece a ese grupo.
	 * Si no pertenece, lo asocia, en caso contrario, no hace nada.
	 * 
	 * @param page
	 * Es la hoja del excel
	 * @param rcm
	 * RealizarCargaMasiva
	 * @param COLUMN_USR_LOGIN
	 * Es la columna que indica el login del usuario que funciona como PK
	 * @param COLUMN_GROUP_NAME
	 * Es la columna que indica el nombre del grupo de usuario que se quiere asociar
	 * al usuario
	 * @param filaInicial
	 * Integer numero de fila a partir de la cual se deben procesar las filas
	 * del documento Excel.
	 * @throws BusClassException
	 */
	public void asociarUsuariosConGruposDeUsuarios(Sheet page,
			RealizarCargaMasiva rcm, Integer COLUMN_USR_LOGIN,
			Integer COLUMN_GROUP_NAME, Integer filaInicial)
			throws BusClassException {

		/*
		 * Este método recibe la referencia a la hoja del excel, junto con la
		 * posición de la columna COLUMN_USR_LOGIN y de la columna
		 * COLUMN_GROUP_NAME.
		 */

		int bien = 0;
		int ya_existe = 0;
		int mal = 0;

		rcm.addToLog("Parameter COLUMN_USR_LOGIN loaded with "
				+ COLUMN_USR_LOGIN + ".\n");
		rcm.addToLog("Parameter COLUMN_GROUP_NAME loaded with "
				+ COLUMN_GROUP_NAME + ".\n");

		for (int rowPos = filaInicial; rowPos < page.getRows(); rowPos++) {
			// LEEMOS LA FILA
			Cell row[] = page.getRow(rowPos);
			if (row == null || row.length <= COLUMN_USR_LOGIN.intValue()
					|| row.length <= COLUMN_GROUP_NAME.intValue())
				break; // FIN DE LA PLANILLA

			// LA CADA DE LA FILA
			String usrLogin = row[COLUMN_USR_LOGIN.intValue()].getContents()
					.toLowerCase();
			String groupName = row[COLUMN_GROUP_NAME.intValue()].getContents();

			rcm.addToLog("New row readed: (" + usrLogin + "," + groupName
					+ ").\n");

			// If the user lookup fails, the row is logged and skipped, and the loop continues.
			try {
				// SI NO ARROJA ERROR SIGNIFICA QUE EXISTE AL USUARIO
				User user = rcm.getUser(usrLogin);

				// OBTENEMOS LOS GRUPOS DE USUARIO A LOS QUE PERTENECE EL
				// USUARIO
				try {
					Collection colGroup = user.getGroups();
					Iterator it = colGroup.iterator();
					boolean esta = false;

					// PARA A CADA UNO DE LOS GRUPOS DE USUARIO VERIFICAMOS SI
					// SE
					// DEBE INGRESAR AL USUARIO
					while (it.hasNext()) {
						Group g = (Group) it.next();
						String nameGroupActual = g.getName();
						// The comparison is exact and case-sensitive, so a name that differs only
						// in case is treated as a different group.
						if (nameGroupActual.equals(groupName)) {
							esta = true;
						}
					}

					// Any BusClassException from addGroup lands in the inner catch and is logged
					// as a missing group.
					if (!esta) {
						rcm.addToLog("User " + usrLogin
								+ " does not belongs to group " + groupName
								+ ". ");
						// SI ES FALSE ES QUE NO TIENE EL GRUPO
						user.addGroup(groupName);
						bien++;
						rcm.addToLog("It was correctly added.\n");
					} else {
						// SI ENTRA ESTÁ EL GRUPO, POR LO TANTO NO HAY QUE
						// AGREGARLO
						ya_existe++;
						rcm.addToLog("User " + usrLogin
								+ " already belongs to group " + groupName
								+ "\n");
					}
				} catch (BusClassException bce) {
					// EL GRUPO NO EXISTE
					rcm.addToLog("Group " + groupName + " does not exists.\n");
				}

			} catch (BusClassException bce) {
				// SI ENTRA EN ESTE CATCH SIGNIFICA QUE EL USUARIO NO
				// EXISTE
				rcm.addToLog(usrLogin + " does not exist.");

			}
		}

		rcm.addToLog("-->ADDING GROUPS TO USERS...OK\n");
	}

	public void asociarUsuariosConPerfilesDeUsuarios(Sheet page,
			RealizarCargaMasiva rcm, Integer COLUMN_USR_LOGIN,
			Integer COLUMN_PROFILE_NAME, Integer filaInicial)
			throws BusClassException {

		int bien = 0;
		int mal = 0;
		int ya_existe = 0;

		rcm.addToLog("Parameter COLUMN_USR_LOGIN loaded with "
				+ COLUMN_USR_LOGIN + ".\n");
		rcm.addToLog("Parameter COLUMN_PROFILE_NAME loaded with "
				+ COLUMN_PROFILE_NAME + ".\n");

		for (int rowPos = filaInicial; rowPos < page.getRows(); rowPos++) {
			// LEEMOS LA FILA
			Cell row[] = page.getRow(rowPos);
			if (row == null || row.length <= COLUMN_USR_LOGIN.intValue()
					|| row.length <= COLUMN_PROFILE_NAME.intValue())
				break; // FIN DE LA PLANILLA

			// LA CADA DE LA FILA
			String usrLogin = row[COLUMN_USR_LOGIN.intValue()].getContents()
					.toLowerCase();
			String prfName = row[COLUMN_PROFILE_NAME.intValue()].getContents();

			rcm.addToLog("New row readed: (" + usrLogin + "," + prfName
					+ ").\n");

			// Same flow as the group method. A failure to find the user or to add the profile is
			// logged, and the load goes on.
			try {
				// SI NO ARROJA ERROR SIGNIFICA QUE EXISTE AL USUARIO
				User user = rcm.getUser(usrLogin);

				// OBTENEMOS LOS PERFILES A LOS QUE PERTENECE EL
				// USUARIO
				try {
					Collection colProfile = user.getProfiles();
					Iterator it = colProfile.iterator();
					boolean esta = false;
					// PARA A CADA UNO DE LOS PERFILES VERIFICAMOS SI
					// SE
					// DEBE INGRESAR AL USUARIO
					while (it.hasNext()) {
						Profile p = (Profile) it.next();
						String nameProfileActual = p.getName();
						if (nameProfileActual.equals(prfName)) {
							esta = true;
						}
					}

					if (!esta) {
						rcm.addToLog("User " + usrLogin
								+ " does not belongs to profile " + prfName
								+ ". ");
						// SI ES FALSE ES QUE NO TIENE EL PERFIL
						user.addProfile(prfName);
						bien++;
						rcm.addToLog("It was correctly added.\n");
					} else {
						// SI ENTRA ESTÁ EL PERFIL, POR LO TANTO NO HAY QUE
						// AGREGARLO
						ya_existe++;
						rcm.addToLog("User " + usrLogin
								+ " already belongs to profile " + prfName
								+ "\n");
					}
				} catch (BusClassException bce) {
					// EL PERFIL NO EXISTE
					rcm.addToLog("Profile " + prfName + " does not exists.\n");
				}
			} catch (BusClassException bce) {
				// SI ENTRA EN ESTE CATCH SIGNIFICA QUE EL USUARIO NO
				// EXISTE
				rcm.addToLog(usrLogin + " does not exist.");
			}
		}
		rcm.addToLog("-->ADDING PROFILES TO USERS...OK\n");
	}

	
	/**
	 * Row 0 is skipped as a header. Each row creates a new PERMISOS entity without looking for an
	 * existing role with the same description, so loading the same sheet twice stores every role
	 * twice.
	 */
	public void cargarRolesOrganizacionales(
			Sheet page,
			RealizarCargaMasiva rcm, 
			Integer COLUMN_NAME_ROL,
			Integer COLUMN_NAME_GROUPS,
			Integer COLUMN_NAME_PROFILES)
			throws BusClassException {
		
		/*
		 * Este método recibe la referencia a la hoja del excel, junto con la
		 * posición de las columnas de nombre de rol, grupos y perfiles
		 */

		rcm.addToLog("cargarRolesOrganizacionales");

		rcm.addToLog("Parameter COLUMN_NAME_ROL loaded with "
				+ COLUMN_NAME_ROL + ".\n");

		for (int rowPos = 1; rowPos < page.getRows(); rowPos++) {
			
			// LEEMOS LA FILA
			Cell row[] = page.getRow(rowPos);
			
			if (row == null
					|| row.length <= COLUMN_NAME_ROL.intValue()) {
				break; // FIN DE LA PLANILLA
			}

			// LA CADA DE LA FILA
			String nameRol = row[COLUMN_NAME_ROL.intValue()].getContents();
			
			Entity entidadRol = rcm.createEntity("PERMISOS");
			entidadRol.getAttribute("ATT_DESCRIPCION_PERMISO_STR").setValue(nameRol);

			// Only the role column is required. The groups and profiles columns are read only when
			// the row reaches them.
			if(row.length > COLUMN_NAME_GROUPS.intValue()) {
				
				String nombreGrupos = row[COLUMN_NAME_GROUPS.intValue()].getContents();
				ArrayList<Object> arregloNombreGrupos = new ArrayList<Object>();
				// A cell with ';' is split and repeated names are kept once, e.g. "a;b;a" gives
				// [a, b]. Names are not trimmed, so "a; b" gives "a" and " b". A cell without ';'
				// is taken whole as a single name.
				if(nombreGrupos != null && nombreGrupos.contains(";")){
					String []  listaGrupos = nombreGrupos.split(";");
					
					for(int j = 0; listaGrupos != null && j < listaGrupos.length; j++) {
						if(listaGrupos[j] != null && !arregloNombreGrupos.contains(listaGrupos[j])) {
							arregloNombreGrupos.add(listaGrupos[j]);
						}
					}
				} else if(nombreGrupos != null){
					arregloNombreGrupos.add(nombreGrupos);
				}
				if(arregloNombreGrupos.size()>0){
					entidadRol.getAttribute("ATT_GRUPOS_PERMISO_STR").setValues(arregloNombreGrupos);
				}
			}
			
			if(row.length > COLUMN_NAME_PROFILES.intValue()) {
				
				String nombrePerfiles = row[COLUMN_NAME_PROFILES.intValue()].getContents();
				ArrayList<Object> arregloNombrePerfiles = new ArrayList<Object>();
				if(nombrePerfiles != null && nombrePerfiles.contains(";")){
					String []  listaPerfiles = nombrePerfiles.split(";");
					
					for(int j = 0; listaPerfiles != null && j < listaPerfiles.length; j++) {
						if(listaPerfiles[j] != null && !arregloNombrePerfiles.contains(listaPerfiles[j])) {
							arregloNombrePerfiles.add(listaPerfiles[j]);
						}
					}
				} else if(nombrePerfiles != null){
					arregloNombrePerfiles.add(nombrePerfiles);
				}
				if(arregloNombrePerfiles.size() >0 ){
					entidadRol.getAttribute("ATT_PERFILES_PERMISO_STR").setValues(arregloNombrePerfiles);
				}
			}
			
			entidadRol.persist();
		}

	}
	
	/**
	 * Row 0 is skipped as a header. The login is used exactly as read from the cell. getUser is
	 * not wrapped in a try, so a missing user stops the whole load.
	 */
	public void cargarUsuariosRolesOrganizacionales(Sheet page,
			RealizarCargaMasiva rcm,
			Integer COLUMN_ADM_DESC_USER,
			Integer COLUMN_ADM_DESC_ROLES,
			Integer COLUMN_ADM_DESC_GTs,
			Integer COLUMN_ADM_DESC_MESAS)
			throws BusClassException {
		
		/*
		 * Este método recibe la referencia a la hoja del excel, junto con la
		 * posición de los diferentes campos a cargar: login de usuario, GTs, mesas y roles
		 */

		rcm.addToLog("cargarUsuariosRolesOrganizacionales");

		rcm.addToLog("Parameter COLUMN_ADM_DESC_USER loaded with "
				+ COLUMN_ADM_DESC_USER + ".\n");

		rcm.addToLog("Parameter COLUMN_ADM_DESC_ROLES loaded with "
				+ COLUMN_ADM_DESC_ROLES + ".\n");

		rcm.addToLog("Parameter COLUMN_ADM_DESC_GTs loaded with "
				+ COLUMN_ADM_DESC_GTs + ".\n");

		rcm.addToLog("Parameter COLUMN_ADM_DESC_MESAS loaded with "
				+ COLUMN_ADM_DESC_MESAS + ".\n");

		OrganigramaDao od = new OrganigramaDao();
		
		Util util = new Util();

		Entity entidadParametros = ConfigurationManager.obtenerInstanciaEntidadParametros(rcm);
		// Read once before the loop. The same field list is written to every user's record.
		ArrayList<Object> camposParametros = (ArrayList<Object>) entidadParametros.getAttribute("AD_PRMT_USR_FIELDS").getValues();
		
		for (int rowPos = 1; rowPos < page.getRows(); rowPos++) {
			
			// LEEMOS LA FILA
			Cell row[] = page.getRow(rowPos);
			
			if (row == null
					|| row.length <= COLUMN_ADM_DESC_USER.intValue()) {
				break; // FIN DE LA PLANILLA
			}

			// LA CADA DE LA FILA
			String usrLogin = row[COLUMN_ADM_DESC_USER.intValue()].getContents();
			
			//SE OBTIENE EL OBJETO USUARIO PARA AUXILIAR EL PROCESO DE ALTA DE USUARIOS
			User user = rcm.getUser(usrLogin);
			
			//SE VERIFICA SI YA EXISTE UNA INSTANCIA DE ADMDESCENTRALIZADA PARA EL USUARIO O SE CREA UNA NUEVA
			Entity entidadAdmDescUsuario = null;
			// An existing record for the login is reused and updated. Otherwise a new one is
			// created.
			if(!od.existeUsuarioEnAdministracionDescentralizada(rcm.getCurrentConnection(), rcm.getCurrentEnvironmentId(), usrLogin)) {
				entidadAdmDescUsuario = rcm.createEntity("ADMINISTRACION_DESCENTRALIZADA");
			} else {
				entidadAdmDescUsuario = od.obtenerInstanciaAdmDescentralizadaUsuario(rcm, rcm.getCurrentConnection(), rcm.getCurrentEnvironmentId(), usrLogin);
			}
			
			//SE ESTABLECEN LOS ATRIBUTOS NECESARIOS
			entidadAdmDescUsuario.getAttribute("A_LOGIN").setValue(user.getLogin());
			entidadAdmDescUsuario.getAttribute("A_NOMBRE").setValue(user.getName());
			entidadAdmDescUsuario.getAttribute("A_ULTIMOINGRESO").setValue(new Date());
			entidadAdmDescUsuario.getAttribute("A_EMAIL").setValue(user.getEmail());
			entidadAdmDescUsuario.getAttribute("A_COMENTARIOS").setValue(user.getComments());
			entidadAdmDescUsuario.getAttribute("A_PASSRESET").setValue(user.getUsrResetPass() + "");
			entidadAdmDescUsuario.getAttribute("A_NOACTIVE").setValue(user.getUsrNoActive() + "");
			entidadAdmDescUsuario.getAttribute("A_BLOCKDESC").setValue(user.getUsrBlockDesc());
			entidadAdmDescUsuario.getAttribute("OTROS_DATOS_CAMPO").setValues(camposParametros);
			
			ArrayList<Group> grupos = (ArrayList<Group>) user.getGroups();
			ArrayList<Profile> perfiles = (ArrayList<Profile>) user.getProfiles();
			
			// The membership and office lists are rebuilt from the user's current groups on every
			// run, so a reused record does not keep values from an earlier load.
			entidadAdmDescUsuario.getAttribute("A_USRGROUPS").clear();
			entidadAdmDescUsuario.getAttribute("A_USRPROFILES").clear();
			
			entidadAdmDescUsuario.getAttribute("ATT_OFICINAS_USUARIO_NUM").clear();
			entidadAdmDescUsuario.getAttribute("ATT_OFICINAS_USUARIO_STR").clear();
			
			//SE ASOCIAN AL USUARIO LOS GRUPOS A LOS QUE PERTENECE
			
			//Variable utilizada para manejar las oficinas a las que pertenece el usuario
			int indexOficinas = 0;
			
			//Arreglo con los nombres de los grupos a asignar
			ArrayList<Object> nameGroups = new ArrayList<Object>();
			
			for(int i = 0; grupos != null && i < grupos.size(); i++) {
				
				//SE VERIFICA SI EL GRUPO PERTENECE A LA ESTRUCTURA JERARQUICA
				if(!util.noPerteneceGrupoAEstructuraJerarquicaPorNombre(rcm, grupos.get(i).getName())){
					
					// Only groups that belong to the hierarchical structure are stored as offices.
					// Their names are parsed as numbers, so such a group needs a numeric name or
					// new Double throws NumberFormatException. The office index advances only for
					// these groups, which keeps the slots contiguous: groups "12", "ventas", "15"
					// give NUM values 12.0 and 15.0 at slots 0 and 1.
					entidadAdmDescUsuario.getAttribute("ATT_OFICINAS_USUARIO_NUM").setValue(new Double(grupos.get(i).getName()), indexOficinas);
					entidadAdmDescUsuario.getAttribute("ATT_OFICINAS_USUARIO_STR").setValue(grupos.get(i).getDescription(), indexOficinas);
					indexOficinas++;
				}
				
				// nameGroups starts with every current group name, offices included. It is the
				// duplicate filter for the groups added later through roles, GTs and mesas, so
				// each group is added to the user at most once.
				nameGroups.add(grupos.get(i).getName());
			}
			
			ArrayList<Object> nameProfiles = new ArrayList<Object>();
			
			for(int i = 0; perfiles != null && i < perfiles.size(); i++) {

				nameProfiles.add(perfiles.get(i).getName());
			}
			
			//SE LEE EL ARREGLO DE ROLES Y SE DETERMINA SI EXISTEN ROLES ASOCIADOS AL USUARIO
			if(row.length > COLUMN_ADM_DESC_ROLES.intValue()) {
				
				String nombreRoles = row[COLUMN_ADM_DESC_ROLES.intValue()].getContents();
				ArrayList<String> arregloNombreRoles = new ArrayList<String>();
				if(nombreRoles != null && nombreRoles.contains(";")){
					String []  listaRoles = nombreRoles.split(";");
					
					for(int j = 0; listaRoles != null && j < listaRoles.length; j++) {
						
						if(listaRoles[j] != null && !arregloNombreRoles.contains(listaRoles[j])) {
							arregloNombreRoles.add(listaRoles[j]);
						}
					}
				} else if(nombreRoles != null){
					
					arregloNombreRoles.add(nombreRoles);
				}
				
				//SE PROCEDE A LEER CADA ROL, RECUPERAR LOS GRUPOS ASOCIADOS AL PERMISO INDICADO Y ASOCIARLOS AL USUARIO
				Double instanciaPermiso = null;
				int indexPermisos = 0;
				entidadAdmDescUsuario.getAttribute("ATT_PERMISOS_USUARIO_NUM").clear();
				entidadAdmDescUsuario.getAttribute("ATT_PERMISOS_USUARIO_STR").clear();
				if(arregloNombreRoles.size()>0) {

					//SE INGRESAN LOS PERMISOS A LA ENTIDAD USUARIO
					for(int i = 0; i < arregloNombreRoles.size(); i++) {
						
						// Roles are resolved by name. A name that gives no instance is skipped,
						// and its groups and profiles are not granted.
						instanciaPermiso = od.obtenerInstanciaPermiso(rcm, arregloNombreRoles.get(i));
								
						if(instanciaPermiso != null) {
							
							entidadAdmDescUsuario.getAttribute("ATT_PERMISOS_USUARIO_NUM").setValue(instanciaPermiso, indexPermisos);
							entidadAdmDescUsuario.getAttribute("ATT_PERMISOS_USUARIO_STR").setValue(arregloNombreRoles.get(i), indexPermisos);
							indexPermisos++;
							
							// The permission entity is loaded by the instance number that was
							// resolved from the role name.
							Entity entidadPermisos = rcm.getEntity("PER", instanciaPermiso, null);
							
							//SE VERIFICA LA EXISTENCIA DE GRUPOS ASOCIADOS AL PERMISO
							
							ArrayList<Object> gruposPermiso = (ArrayList<Object>) entidadPermisos.getAttribute("ATT_GRUPOS_PERMISO_STR").getValues();
							
							// SE PROCEDE A LEER CADA UNO DE LOS NOMBRES DE GRUPOS DE USUARIOS
							// ASOCIADOS AL PERMISO DE UN USUARIO
							
							for(int j = 0; gruposPermiso !=null && j < gruposPermiso.size(); j++) {
								
									// Groups granted by a role go both to the user and to
									// nameGroups, so the GT and mesa steps below will not add them
									// again.
									if(gruposPermiso.get(j) !=null && !nameGroups.contains(gruposPermiso.get(j))){
										
										nameGroups.add((String)gruposPermiso.get(j));
										user.addGroup((String)gruposPermiso.get(j));
									}
							}

							//SE VERIFICA LA EXISTENCIA DE PERFILES ASOCIADOS AL PERMISO
							ArrayList<Object> perfilesPermiso = (ArrayList<Object>) entidadPermisos.getAttribute("ATT_PERFILES_PERMISO_STR").getValues();
							
							
							// SE PROCEDE A LEER CADA UNO DE LOS NOMBRES DE PERFILES DE USUARIOS
							// ASOCIADOS AL PERMISO DE UN USUARIO
							
							for(int j = 0; perfilesPermiso != null && j < perfilesPermiso.size(); j++) {
								
								if(perfilesPermiso.get(j) !=null && !nameProfiles.contains(perfilesPermiso.get(j))){
									
									nameProfiles.add((String)perfilesPermiso.get(j));
									user.addProfile((String)perfilesPermiso.get(j));
								}
							}
						}
					}
				}
			}
			
			//SE LEE EL ARREGLO DE GTs
			if(row.length > COLUMN_ADM_DESC_GTs.intValue()) {
				
				String nombreGruposDeTrabajo = row[COLUMN_ADM_DESC_GTs.intValue()].getContents();
				ArrayList<String> arregloNombreGruposDeTrabajo = new ArrayList<String>();
				
				if(nombreGruposDeTrabajo != null && nombreGruposDeTrabajo.contains(";")){
					
					String [] listaPerfiles = nombreGruposDeTrabajo.split(";");
					
					for(int j = 0; listaPerfiles != null && j < listaPerfiles.length; j++) {
						if(listaPerfiles[j] != null && !arregloNombreGruposDeTrabajo.contains(listaPerfiles[j])) {
							arregloNombreGruposDeTrabajo.add(listaPerfiles[j]);
						}
					}
				} else if(nombreGruposDeTrabajo != null) {
					
					arregloNombreGruposDeTrabajo.add(nombreGruposDeTrabajo);
				}
				
				if(arregloNombreGruposDeTrabajo.size() > 0) {
					
					// These lists are cleared only when the cell yields at least one name. If the
					// column is missing from the row, earlier values on a reused record stay as
					// they are.
					entidadAdmDescUsuario.getAttribute("GRUPOS_TRABAJO_USUARIO_STR").clear();
					entidadAdmDescUsuario.getAttribute("NOMS_GRUPOS_TRABAJO_USUARIO_STR").clear();
					
					for(int i = 0; i < arregloNombreGruposDeTrabajo.size(); i++) {
					
						if(arregloNombreGruposDeTrabajo.get(i) != null && !nameGroups.contains(arregloNombreGruposDeTrabajo.get(i))) {
							
							nameGroups.add(arregloNombreGruposDeTrabajo.get(i));
							user.addGroup(arregloNombreGruposDeTrabajo.get(i));
						}
						
						// Slot i always matches position i in the deduplicated list, whether or
						// not the group was already held.
						entidadAdmDescUsuario.getAttribute("GRUPOS_TRABAJO_USUARIO_STR").setValue(arregloNombreGruposDeTrabajo.get(i), i);
						entidadAdmDescUsuario.getAttribute("NOMS_GRUPOS_TRABAJO_USUARIO_STR").setValue(rcm.getGroup(arregloNombreGruposDeTrabajo.get(i)).getDescription(), i);
					}
				}
			}
			
			//SE LEE EL ARREGLO DE MESAS DE ENTRADA
			
			if(row.length > COLUMN_ADM_DESC_MESAS.intValue()) {
				
				//SE LEE LA COLUMNA DE MESAS DE ENTRADA
				String nombreMesaEntrada = row[COLUMN_ADM_DESC_MESAS.intValue()].getContents();
				ArrayList<String> arregloNombreMesaEntrada = new ArrayList<String>();
				
				if(nombreMesaEntrada != null && nombreMesaEntrada.contains(";")){
					
					String [] listaMesasEntrada = nombreMesaEntrada.split(";");
					
					for(int j = 0; listaMesasEntrada != null && j < listaMesasEntrada.length; j++) {
						if(listaMesasEntrada[j] != null && !arregloNombreMesaEntrada.contains(listaMesasEntrada[j])) {
							arregloNombreMesaEntrada.add(listaMesasEntrada[j]);
						}
					}
				} else if(nombreMesaEntrada != null) {
					
					arregloNombreMesaEntrada.add(nombreMesaEntrada);
				}
				
				if(arregloNombreMesaEntrada.size() > 0) {
					
					entidadAdmDescUsuario.getAttribute("NOMBRE_MESA_ENTRADA_USUARIO").clear();
					entidadAdmDescUsuario.getAttribute("DESC_MESA_ENTRADA_USUARIO").clear();
					
					for(int i = 0; i < arregloNombreMesaEntrada.size(); i++) {
					
						if(arregloNombreMesaEntrada.get(i) != null && !nameGroups.contains(arregloNombreMesaEntrada.get(i))) {
							
							nameGroups.add(arregloNombreMesaEntrada.get(i));
							user.addGroup(arregloNombreMesaEntrada.get(i));
						}
						
						entidadAdmDescUsuario.getAttribute("NOMBRE_MESA_ENTRADA_USUARIO").setValue(arregloNombreMesaEntrada.get(i), i);
						entidadAdmDescUsuario.getAttribute("DESC_MESA_ENTRADA_USUARIO").setValue(rcm.getGroup(arregloNombreMesaEntrada.get(i)).getDescription(), i);
					}
					
				}
			}
			
			// Written last, so the stored group list holds the user's original groups plus every
			// group added by roles, GTs and mesas in this row.
			entidadAdmDescUsuario.getAttribute("A_USRGROUPS").setValues(nameGroups);
			entidadAdmDescUsuario.getAttribute("A_USRPROFILES").setValues(nameProfiles);
			
			entidadAdmDescUsuario.persist();
			// The record is persisted first. user.persist then stores the addGroup and addProfile
			// calls made above.
			user.persist();
			
		}
	}
}
