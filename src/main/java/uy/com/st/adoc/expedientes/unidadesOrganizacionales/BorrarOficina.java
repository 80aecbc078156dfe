/*
 * Removes one office group from the user being edited, using the grid row whose button fired the
 * event. When the edited entity has no login, or the membership query finds no row for that office
 * and login, only the grid row is deleted. Otherwise the office must belong to a unit of the
 * acting user and must not hold a task the edited user has acquired. After both checks pass, the
 * group is removed from the stored user, from A_USRGROUPS and from the grid. The column indexes in
 * colsASaltear are passed to GridHelper as columns to skip.
 */
package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.Task;
import com.dogma.busClass.object.User;
import com.st.db.dataAccess.StatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.helper.GridHelper;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/*  
 +------------------------------------------------------------------------------ 
 | Descripcion: Clase encargada de borrar una oficina.
 +------------------------------------------------------------------------------ 
 | Parameters Entrada: 
 | Parameter 1 ("attOficina"): Atributo String Multivaluado que almacena las oficinas adjudicadas al usuario.
 | Parameter 2 ("colsASaltear"): Columnas a saltear, separadas por ";".
 | Parameter 3 ("formName"): Nombre del formulario.
 | Parameter 4 ("gridName"): Nombre del grid.
 +------------------------------------------------------------------------------
 */

public class BorrarOficina extends ApiaAbstractClass
{

    @Override
    protected void executeClass() throws BusClassException
    {

        /* Obtengo los parametros */
        Parameter parIn = getParameter("attOficina");
        /* Obtengo las columnas a saltear */
        Parameter colsSaltear = getParameter("colsASaltear");
        /* Nombre del formulario */
        Parameter formN = getParameter("formName");
        /* Nombre del grid */
        Parameter gridN = getParameter("gridName");
        // Turns message codes into the texts of the BusClassExceptions thrown when a check refuses
        // the removal.
        MensajeDAO mensajeDao = new MensajeDAO();
        /* Obtengo la entidad actual. */
        Entity ent = getCurrentEntity();
        /* Obtengo los atributos de entrada y de salida. */
        Attribute attIn = parIn.getAttribute();
        Attribute attLog = ent.getAttribute("A_LOGIN");
        Form f = ent.getForm(formN.getValueAsString());
        Field grid = f.getField(gridN.getValueAsString());
        /* Obtengo las columnas a saltear */
        String columnas = colsSaltear.getValueAsString();
        // Each entry must parse with Integer.valueOf, or a NumberFormatException is thrown; for
        // example "0;2" skips columns 0 and 2.
        String[] cols = columnas.split(";");
        /* Obtengo el indice de la lista donde se hizo el evento */
        int indice = ((Field) getEvtSource()).getFireIndex();
        /* Creo variables de uso */
        String sql = "";
        PreparedStatement statGet = null;
        String login = "";
        String oficina = "";
        int envID = 0;
        ResultSet resultSet = null;
        /* Obtengo los datos de entrada */
        login = attLog.getValueAsString();
        // The office is read at the fired row, so the attOficina values must stay aligned with the
        // grid rows.
        oficina = attIn.getValueAsString(indice);
        envID = getCurrentEnvironmentId();

        // usuAct is the acting user, whose units limit which offices may be removed; ulogin names
        // the user being edited and reads the same attribute as login.
        User usuAct = getCurrentUser();
        String ulogin = getCurrentEntity().getAttribute("A_LOGIN").getValueAsString();

        // vacio is true when the query finds no row for this office and login. If the query fails,
        // the error is only logged and vacio stays false, so the full checks below still run.
        Boolean vacio = false;
        try
        {
            vacio = BuscarExistenciaOficinaUser(getCurrentConnection(), ulogin, oficina);
        }
        catch (Exception e)
        {
            LogDocumentum.error(e.getMessage(), e);
        }

        // With no login there is no stored user to change, so deleting the grid row is enough.
        if (ulogin == null)
        {
            ArrayList<Integer> skipCol = new ArrayList<Integer>();
            for (String s : cols)
            {
                skipCol.add(Integer.valueOf(s));
            }
            GridHelper.deleteRowFromGrid(grid, indice, skipCol);
            return;

        }
        else if (vacio)
        {
            // An office the user does not hold exists only in the grid, so the row is deleted and
            // the unit and task checks are skipped.
            ArrayList<Integer> skipCol = new ArrayList<Integer>();
            for (String s : cols)
            {
                skipCol.add(Integer.valueOf(s));
            }
            GridHelper.deleteRowFromGrid(grid, indice, skipCol);
            return;

        }

        OrganigramaDao oDao = new OrganigramaDao();
        // Gathers the offices that depend on each unit of the acting user; offices shared by
        // several units are appended more than once.
        ArrayList<Group> madres = oDao.obtenerUOsDelUsuario(this, usuAct, getCurrentEnvironmentId());
        ArrayList<Group> oficinas = new ArrayList<Group>();
        //recorro las UO del usuario para obtener sus OFICINAS
        for (Group madre : madres)
        {
            ArrayList<Group> dependientes = oDao.obtenerOficinasDependientes(this, madre, getCurrentEnvironmentId());

            for (Group hija : dependientes)
            {
                oficinas.add(hija);
            }
        }
        // Only the names are compared; null groups are skipped.
        ArrayList<String> office = contieneOficina(this, oficinas);
        Boolean contiene = false;
        for (int h = 0; h < office.size(); h++)
        {
            // The match is by exact group name.
            if (getGroup(oficina).getName().equals(office.get(h)))
            {
                contiene = true;
            }
        }

        // Refuses the removal when the office is outside every unit of the acting user.
        if (!contiene)
        {
            throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_AD_OFICINA_NO_PERTENECE_UO", this));
        }
        /* Creo el sql que me obtiene las tareas adquiridas */
        sql = SQL.SQL_OBTENER_TAREAS_PROCESOS_DE_OFICINA_Y_USUARIO;

        /* Obtengo tareas adquiridas. */
        try
        {

            Connection conn = null;
            conn = getCurrentConnection();

            // The query takes the login, office and environment, bound in that order. It returns
            // process instances as a name prefix, number and suffix.
            statGet = StatementFactory.getStatement(conn, sql, true);
            statGet.setString(1, ulogin);
            statGet.setString(2, oficina);
            statGet.setInt(3, envID);
            resultSet = statGet.executeQuery();
            com.dogma.busClass.object.Process p = null;
            String pre = "";
            int id = 0;
            String pos = "";
            ArrayList<Task> tareas = new ArrayList<Task>();
            while (resultSet.next())
            {
                pre = resultSet.getString("pro_inst_name_pre");
                id = resultSet.getInt("pro_inst_name_num");
                pos = resultSet.getString("pro_inst_name_pos");

                // The available tasks of each instance are checked. A task blocks the removal only
                // when it is acquired, by this login, in this office's group.
                p = getProcess(pre, id, pos);

                tareas = (ArrayList<Task>) p.getAvailableTasks();
                for (Task t : tareas)
                {

                    /* Chequeo que la tarea este adquirida */
                    if (t.isAcquired())
                    {
                        /* Unicamente si la tarea fue adquirida por el usuario */
                        if (login.equals(t.getUserAcquired().getLogin()))
                        {
                            if (oficina.equals(t.getGroup().getName()))
                            {
                                // This exception is caught below, logged and rethrown with the
                                // same message, so the resolved text still reaches the user.
                                throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_AD_BORRAR_OFICINA_CON_TAREAS_ADQUIRIDAS", this));
                            }
                        }
                    }
                }

            }
            resultSet.close();
            statGet.close();

            // The group is removed only after every instance passes the check. A_USRGROUPS is
            // updated as well, so the form matches the stored user.
            User usuario = getUser(ulogin);
            usuario.removeGroup(oficina);
            usuario.persist();

            ent.getAttribute("A_USRGROUPS").getValues().remove(oficina);
            ArrayList<Integer> skipCol = new ArrayList<Integer>();
            for (String s : cols)
            {
                skipCol.add(Integer.valueOf(s));
            }
            GridHelper.deleteRowFromGrid(grid, indice, skipCol);

        }
        catch (Exception e)
        {
            LogDocumentum.error(e.getMessage(), e);
            throw new BusClassException(e.getMessage());
        }
        finally
        {
            // Runs on both success and failure, after the explicit closes above.
            DBConnectionLocal.closeRecursos(statGet, null, null, resultSet);
        }

    }

    /**
     * Returns the office names in input order; a null list gives an empty result.
     */
    private ArrayList<String> contieneOficina(ApiaAbstractClass aac, ArrayList<Group> oficinas) throws BusClassException
    {

        ArrayList<String> resultado = new ArrayList<String>();

        for (int i = 0; oficinas != null &&
                i < oficinas.size(); i++)
        {
            if (oficinas.get(i) != null)
            {
                resultado.add(oficinas.get(i).getName());
            }
        }

        return resultado;
    }

    /**
     * Returns true when the query finds no row and false when it finds one. The office is bound
     * first and the login second. Any failure is wrapped in a plain Exception, and resources are
     * closed in finally.
     */
    public Boolean BuscarExistenciaOficinaUser(Connection conn,
            String ulogin, String office)
            throws Exception
    {
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;

        try
        {
            sql = SQL.SQL_BUSCAR_EXISTENCIA_OFICINA_USUARIOS;
            pst = conn.prepareStatement(sql);
            pst.setString(1, office);
            pst.setString(2, ulogin);

            rst = pst.executeQuery();

            if (rst.next())
            {
                return false;
            }
            else
            {
                return true;
            }

        }
        catch (Exception ex)
        {
            throw new Exception(ex);
        }
        finally
        {
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }

    }

}
