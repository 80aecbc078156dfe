package uy.com.st.adoc.expedientes.scheduler;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Identifier;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Copies the environment users into ADMINISTRACION_DESCENTRALIZADA entities, then logically
 * deletes the entities whose login existeUsuarioEnApia does not find.
 */
public class SincronizarUsuariosAmbiente extends ApiaAbstractClass {

    String log = "";

    @Override
    protected void executeClass() throws BusClassException {

        ArrayList<User> arregloUsuario = obtenerUsuariosDelAmbiente(this);
        Entity entidadNueva = null;
        User usuario = null;

        // Se obtiene entidad de parametros, para obtener los campos adicionales de usuario
        Entity entidadParametros = ConfigurationManager.obtenerInstanciaEntidadParametros(this);
        // This same list of extra fields is set on every new entity.
        ArrayList<Object> camposParametros = (ArrayList) entidadParametros.getAttribute("AD_PRMT_USR_FIELDS").getValues();
        for (int i = 0; i < arregloUsuario.size(); i++) {
            // A new entity is created and persisted for each user the query returns: only the users
            // with no active entity yet, so a later run adds none for them.
            entidadNueva = this.createEntity("ADMINISTRACION_DESCENTRALIZADA");
            usuario = arregloUsuario.get(i);

            entidadNueva.getAttribute("A_LOGIN").setValue(usuario.getLogin());
            entidadNueva.getAttribute("A_NOMBRE").setValue(usuario.getName());
            // The last login is set to the time of this run, not read from the user.
            entidadNueva.getAttribute("A_ULTIMOINGRESO").setValue(new Date());
            entidadNueva.getAttribute("A_EMAIL").setValue(usuario.getEmail());
            entidadNueva.getAttribute("A_COMENTARIOS").setValue(usuario.getComments());
            // String concatenation stores these flags as their text form.
            entidadNueva.getAttribute("A_PASSRESET").setValue(usuario.getUsrResetPass() + "");
            entidadNueva.getAttribute("A_NOACTIVE").setValue(usuario.getUsrNoActive() + "");
            entidadNueva.getAttribute("A_BLOCKDESC").setValue(usuario.getUsrBlockDesc());
            entidadNueva.getAttribute("OTROS_DATOS_CAMPO").setValues(camposParametros);
            entidadNueva.persist();
        }

        // The second pass covers every entity, including the ones just created above.
        ArrayList<Identifier> ids = (ArrayList<Identifier>) findEntities("ADMINISTRACION_DESCENTRALIZADA", null);
        Entity admDesc = null;
        for (Identifier id : ids) {
            if (id != null) {
                admDesc = this.getEntity(id.getPrefix(), id.getNumber(), id.getPostfix());
                if (admDesc != null) {
                    String login = admDesc.getAttribute("A_LOGIN").getValueAsString();
                    // If the existence check throws, the error is logged and that login is skipped,
                    // so it is not logically deleted.
                    Boolean existe = false;
                    try {
                        existe = OrganigramaDao.existeUsuarioEnApia(this.getCurrentConnection(), login);
                    } catch (Exception ex) {
                        LogDocumentum.error(ex.getMessage(), ex);
                        continue;
                    }
                    usuario = null;
                    if (!existe) {
                        SincronizarUsuariosAmbiente.borradoLogicoUsuario(login, this.getCurrentConnection(), this.getCurrentEnvironmentId());
                    }
                }
            }
        }

    }

    /**
     * Runs the status update for one login in one environment. A null envId fails on unboxing and
     * is rethrown as BusClassException.
     */
    public static void borradoLogicoUsuario(String usuario, Connection con, Integer envId) throws BusClassException {
        PreparedStatement stat = null;
        String sql = null;
        try {
            sql = SQL.SQL_UPDATE_REG_STATUS_ADUSU;
            stat = con.prepareStatement(sql);
            //Seteo los parametros de la query.
            stat.setString(1, usuario);
            stat.setInt(2, envId);
            stat.execute();
        } catch (Exception ex) {
            throw new BusClassException(ex);
        } finally {
            DBConnectionLocal.closeRecursos(stat, null, null, null);
        }
    }

    /**
     * Recupera de la base todos los usuarios del ambiente y completa un arreglo
     * con objetos de tipo user para manipularlos
     *
     * @param apiaClass Instancia de ejecucion
     * @return ArrayList<User> Objetos de tipo user para manipularlos
     * @throws BusClassException si la consulta falla
     */
    private ArrayList<User> obtenerUsuariosDelAmbiente(ApiaAbstractClass apiaClass) throws BusClassException {
        ArrayList<User> arregloUsuarios = new ArrayList<User>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String loginUsrAux = null;
        String sql = SQL.SQL_OBTENER_USUARIOS_DEL_AMBIENTE_SINC_USU_AMBIENTE;
        try {
            ps = apiaClass.getCurrentConnection().prepareStatement(sql);
            // The environment id is bound twice because the query takes it in two places.
            ps.setInt(1, apiaClass.getCurrentEnvironmentId());
            ps.setInt(2, apiaClass.getCurrentEnvironmentId());
            rs = ps.executeQuery();

            // Each row adds whatever getUser returns for its login, one entry per row.
            while (rs != null && rs.next()) {
                loginUsrAux = rs.getString("usr_login");
                arregloUsuarios.add(apiaClass.getUser(loginUsrAux));
            }

        } catch (SQLException sqe) {
            LogDocumentum.error(sqe.getMessage(), sqe);
            throw new BusClassException(sqe);
        } finally {
            DBConnectionLocal.closeRecursos(ps, null, null, rs);
        }
        return arregloUsuarios;
    }
}
