package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Syncs the user's numeric office groups with the offices in attOficinas and with the office rows
 * of ATT_OFICINAS_USUARIO_NUM.
 */
@SuppressWarnings("serial")
public class AdjudicarOficinas extends ApiaAbstractClass
{

    protected void executeClass() throws BusClassException
    {
        /* Obtengo los parámetros */
        Parameter attOf = getParameter("attOficinas");

        /* Asigno a una lista */
        ArrayList<Double> oficinas = (ArrayList<Double>) attOf.getValues();

        /* Obtengo una referencia de la entidad */
        Entity ent = getCurrentEntity();

        /* Obtengo el login del usuario */
        String login = ent.getAttribute("A_LOGIN").getValueAsString();

        /* Obtengo el usuario con login dado */
        User usuario = getUser(login);

        /* Obtengo los grupos pertenecientes al usuario */
        ArrayList<Group> gruposUsuario = (ArrayList<Group>) usuario.getGroups();

        /* Creo una lista de nombres de grupos */
        ArrayList<String> groupNames = new ArrayList<String>();

        /* Recorro la lista de grupos */
        for (Group g : gruposUsuario)
        {
            groupNames.add(g.getName());
        }

        /*recorro las oficinas del attOficinas */
        int i = 0;
        // Office values arrive as Doubles, and intValue drops the fraction, so 1203.0 becomes the
        // group name "1203".
        for (Double d : oficinas)
        {

            /* Asigno un string a cada número representativo de oficina */
            int valor = d.intValue();
            String oficina = String.valueOf(valor);

            /* Si el usuario no tiene el grupo */
            if (!groupNames.contains(oficina))
            {
                /* Si el grupo no existe en la base */
                if (!existeGrupo(getCurrentConnection(), oficina))
                {
                    /*
                     * Si es un número entonces se borra la oficina del
                     * usuario
                     */
                    if (new Util().isNumeric(oficina))
                    {
                        // The removal is persisted at once, one office at a time.
                        usuario.removeGroup(oficina);
                        usuario.persist();
                        LogDocumentum
                                .debug("Se removió el grupo: " + oficina + " al usuario "
                                        + usuario.getName() + " ya que dicha oficina no existe dentro de la aplicación.");
                    }

                }
                else
                {
                    /*
                     * Si el grupo existe en la base entonces lo asigno al
                     * usuario
                     */
                    usuario.addGroup(oficina);

                }
            }
            i++;
        }
        Entity entactual = getCurrentEntity();
        int index = 0;
        // A missing or empty attribute counts as zero rows. The grid list is then empty, so the
        // next step removes every numeric group the user holds.
        if (entactual.getAttribute("ATT_OFICINAS_USUARIO_NUM") == null || entactual.getAttribute("ATT_OFICINAS_USUARIO_NUM").getValueAsString().equals(""))
        {
            index = 0;
        }
        else
        {
            index = entactual.getAttribute("ATT_OFICINAS_USUARIO_NUM").getValues().size();
        }

        String groupToRemove = "";

        UserGroupsLowCentralAdministration(this, groupToRemove, usuario, entactual, index);

    }

    /*
     * Verifica si el grupo existe
     */
    private boolean existeGrupo(Connection conn, String oficina) throws BusClassException
    {

        // Returns true when the query yields at least one row for the office name. SQL failures
        // are wrapped in BusClassException, and the statement and result set are closed on every
        // path.
        String sql = SQL.SQL_CHECK_ADM_DESC_EXISTE_GRUPO;
        PreparedStatement pst = null;
        ResultSet rst = null;

        try
        {

            pst = conn.prepareStatement(sql);
            pst.setString(1, oficina);

            rst = pst.executeQuery();

            if (!rst.next())
            {
                return false;
            }

        }
        catch (Exception ex)
        {
            throw new BusClassException(ex);
        }
        finally
        {
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }

        return true;

    }

    /**
     * Removes from uLogin every group with a numeric name that is not among the first index rows
     * of the grid. Groups with non-numeric names are never touched.
     */
    private void UserGroupsLowCentralAdministration(ApiaAbstractClass aac, String groupToRemove, User uLogin, Entity entactual, int index)
            throws BusClassException
    {
        ArrayList<String> arrGroupsGrid = new ArrayList<>();
        ArrayList<Group> arrGroupsGlobal = new ArrayList<>();
        Util util = new Util();

        arrGroupsGlobal = (ArrayList<Group>) uLogin.getGroups();

        /* Obtengo la oficina correspondiente a la fila j del formulario */
        String oficinaGrid = "";
        for (int j = 0; j < index; j++)
        {
            oficinaGrid = entactual.getAttribute("ATT_OFICINAS_USUARIO_NUM").getValueAsString(j);
            // Every dot is stripped, so "1.203" becomes "1203" before the group lookup.
            oficinaGrid = oficinaGrid.replace(".", "");

            String poolU = null;
            // An empty row adds null to the list, which matches no group name.
            if ((oficinaGrid != null) && (!oficinaGrid.equals("")))
            {
                poolU = aac.getGroup(oficinaGrid).getName();
            }
            arrGroupsGrid.add(poolU);

        }

        String grupo = null;
        if (arrGroupsGlobal != null)
        {
            for (int i = 0; i < arrGroupsGlobal.size(); i++)
            {
                grupo = arrGroupsGlobal.get(i).getName();
                if (util.isNumeric(grupo) && (!arrGroupsGrid.contains(grupo)))
                {
                    uLogin.removeGroup(grupo);
                    uLogin.persist();
                    LogDocumentum.debug("Se removió el grupo: " + grupo + " al usuario " + uLogin.getName());
                }
            }
        }
    }

}
