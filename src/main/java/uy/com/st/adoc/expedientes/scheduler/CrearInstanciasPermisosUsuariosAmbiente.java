/*
 * Builds one ADMINISTRACION_DESCENTRALIZADA entity for each user returned by an environment SQL
 * query. Each entity gets the user's login, name, email and status fields, plus the user's offices
 * and the permissions the user qualifies for. executeClass loads all users first, then for each
 * user asks OrganigramaDao for offices and deducirPermisos for permissions, and fills matching
 * numeric and text attributes before persisting. Any failure is logged and rethrown as
 * BusClassException, which ends the loop at that user.
 */
package uy.com.st.adoc.expedientes.scheduler;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Identifier;
import com.dogma.busClass.object.Profile;
import com.dogma.busClass.object.User;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.log.LogDocumentum;

public class CrearInstanciasPermisosUsuariosAmbiente extends ApiaAbstractClass {
	String log = "";
	/**Metodo que crea una instancia de la entidad por cada usuario del ambiente con sus datos, oficinas y permisos
	 * @throws BusClassException */
	protected void executeClass() throws BusClassException {

		// The user query runs outside the try below, so a SQL failure surfaces as the
		// BusClassException that obtenerUsuariosDelAmbiente builds itself.
		ArrayList arregloUsuario = obtenerUsuariosDelAmbiente(this);
		Entity entidadNueva = null;
		User usuario = null;

		try{

			for(int i = 0; i < arregloUsuario.size(); i++) {

				// A fresh entity is created on each pass and saved only by persist at the end of
				// the pass, so an exception partway through leaves that user's entity unsaved.
				entidadNueva = this.createEntity("ADMINISTRACION_DESCENTRALIZADA");

				usuario = (User) arregloUsuario.get(i);

				entidadNueva.getAttribute("A_LOGIN").setValue(usuario.getLogin());
				entidadNueva.getAttribute("A_NOMBRE").setValue(usuario.getName());
				//obtiene el ultimo nombre de usuario con que se ingreso al documentum.
				entidadNueva.getAttribute("A_ULTIMOINGRESO").setValue(usuario.getUsrLastUsrLogin());
				entidadNueva.getAttribute("A_EMAIL").setValue(usuario.getEmail());
				entidadNueva.getAttribute("A_COMENTARIOS").setValue(usuario.getComments());
				// Concatenation turns the returned value into its string form, because the
				// attribute is set from text.
				entidadNueva.getAttribute("A_PASSRESET").setValue("" + usuario.getUsrResetPass());
				entidadNueva.getAttribute("A_NOACTIVE").setValue("" + usuario.getUsrNoActive());
				entidadNueva.getAttribute("A_BLOCKDESC").setValue(usuario.getUsrBlockDesc());
				
				//////////////////////////////////
				//ATT_OFICINAS_USUARIO_STR
				//Obtenemos TODAS las oficinas para las que el usuario tiene acceso:
				OrganigramaDao oDao = new OrganigramaDao();
				ArrayList<com.dogma.busClass.object.Group> oficinas = oDao.obtenerOficinasDelUsuario(this, usuario, this.getCurrentEnvironmentId());
				ArrayList<Object> nombres = new ArrayList<Object>();
				ArrayList<Object> descripciones = new ArrayList<Object>();
				for (com.dogma.busClass.object.Group g : oficinas) {
					try{
						// Office group names must parse as numbers, so "10001" becomes 10001.0. A
						// non-numeric name throws NumberFormatException, which is rethrown and
						// aborts the whole run.
						nombres.add(new Double(g.getName()));
						descripciones.add(g.getDescription());
					}catch(Exception e){
						LogDocumentum.error(e.getMessage(), e);
						throw new BusClassException(e.getMessage());
					}
				}
				// The NUM and STR attributes get matching lists, so position i in each describes
				// the same office.
				entidadNueva.getAttribute("ATT_OFICINAS_USUARIO_NUM").setValues(nombres);
				entidadNueva.getAttribute("ATT_OFICINAS_USUARIO_STR").setValues(descripciones);

				//ATT_PERMISOS_USUARIO_STR
				//Obtenemos TODOS los permisos posibles para el usuario
				ArrayList<Object> numPermisos = new ArrayList<Object>();  
				// numPermisos is an output parameter: deducirPermisos appends permission numbers
				// to it while returning descriptions in the same order.
				ArrayList<Object> permisos = deducirPermisos(usuario, numPermisos);
				entidadNueva.getAttribute("ATT_PERMISOS_USUARIO_STR").setValues(permisos);
				entidadNueva.getAttribute("ATT_PERMISOS_USUARIO_NUM").setValues(numPermisos);

				entidadNueva.persist();
			}

		}catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(), ex);
			throw new BusClassException(ex.getMessage());
		}
	}

	/**
	 * Runs the environment user query with the current environment id bound to both placeholders,
	 * and turns each usr_login into a User through getUser. If a login appears on several rows,
	 * that user is added several times and gets several entities. The connection belongs to the
	 * caller and is left open, while the result set and statement are closed in finally, where
	 * close errors are ignored.
	 */
	private ArrayList obtenerUsuariosDelAmbiente(ApiaAbstractClass aac) throws BusClassException {

		ArrayList arregloUsuarios = new ArrayList();
		ResultSet rs=null;
		PreparedStatement ps=null;
		String loginUsrAux = null;
		String sql = SQL.SQL_OBTENER_USUARIOS_DEL_AMBIENTE_CREAR_INST_PERMISOS_USUARIOS;

		try {

			ps = aac.getCurrentConnection().prepareStatement(sql);
			ps.setInt(1, aac.getCurrentEnvironmentId());
			ps.setInt(2, aac.getCurrentEnvironmentId());

			rs = ps.executeQuery();

			while (rs != null && rs.next()) {
				loginUsrAux = rs.getString("usr_login");
				arregloUsuarios.add(aac.getUser(loginUsrAux));

			}
			return arregloUsuarios;
		}
		catch(SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);
			throw new BusClassException(sqe);
		}
		finally {
			try { if (rs != null) rs.close(); } catch (SQLException e) { }
			try { if (ps != null) ps.close(); } catch (SQLException e) { }
		}

	}

	/**
	 * Loads every PERMISOS entity and grants it when the user's group names include every group in
	 * ATT_GRUPOS_PERMISO_STR and the user's profile names include every profile in
	 * ATT_PERFILES_PERMISO_STR. For example, a permission needing groups A and B passes the group
	 * check for a user in A, B and C. A user in only A fails it, and the profile check is then
	 * skipped.
	 */
	private ArrayList<Object> deducirPermisos(User usuario, ArrayList<Object> numPermisos) throws BusClassException{
		ArrayList<Object> resultado = new ArrayList<Object>();

		try {
			ArrayList<Identifier> ids = (ArrayList<Identifier>) findEntities("PERMISOS", null);
			Entity perm = null;
			Attribute attGrupos = null;
			Attribute attPerfiles = null;

			for (Identifier id : ids) {
				boolean agregar = true;

				perm = getEntity(id.getPrefix(), id.getNumber(), id.getPostfix());
				/*Obtención de grupos y perfiles*/
				attGrupos = perm.getAttribute("ATT_GRUPOS_PERMISO_STR");
				ArrayList<Object> grupos = (ArrayList<Object>) attGrupos.getValues();
				
				ArrayList<Group> gruposUsu = (ArrayList<Group>) usuario.getGroups();
				ArrayList<String> stringGruposUsu = new ArrayList<String>();
				for (Group g : gruposUsu) {
					stringGruposUsu.add(g.getName());
				}
				
				//el usuario debe pertenecer a todos los grupos del permiso
				if(grupos != null){
					for(Object s : grupos){
						if(!stringGruposUsu.contains((String) s )){
							agregar = false;
							break;
						}
					}
				}
				
				//////////////////////////////////////////////////////////////////////////////////

				if(agregar){
					/*Obtención de grupos y perfiles*/
					attPerfiles = perm.getAttribute("ATT_PERFILES_PERMISO_STR");
					ArrayList<Object> perfiles = (ArrayList<Object>) attPerfiles.getValues();

					ArrayList<Profile> perfilesUsu = (ArrayList<Profile>) usuario.getProfiles();
					ArrayList<String> stringPerfilesUsu = new ArrayList<String>();
					for (Profile p : perfilesUsu) {
						stringPerfilesUsu.add(p.getName());
					}

					//el usuario debe tener todos los perfiles del permiso
					for(Object p : perfiles){
						if(!stringPerfilesUsu.contains((String) p )){
							agregar = false;
							break;
						}
					}
				}

				if(agregar) {
					resultado.add(perm.getAttribute("ATT_DESCRIPCION_PERMISO_STR").getValueAsString());
					// The permission number is the entity identifier's number read through its
					// string form, so 42 is stored as 42.0, next to the description added just
					// above.
					numPermisos.add(new Double(id.getNumber().toString()));
				}

			}


		}catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(), ex);
			throw new BusClassException(ex.getMessage());
		}

		return resultado;
	}
}
