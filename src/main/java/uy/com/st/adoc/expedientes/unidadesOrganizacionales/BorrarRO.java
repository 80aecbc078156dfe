/*
 * Removes a role from the user being edited, using the grid row whose button fired the event. The
 * role is the PER entity whose number attNum holds at that row. Its groups and profiles are
 * compared with those still granted by the remaining roles, and only the ones no other role grants
 * are removed from the user. Those are also removed from the form attributes A_USRGROUPS and
 * A_USRPROFILES. The row's value is then removed from attStr and attNum, and the current entity is
 * persisted. If getUser throws, the user and form attributes are left alone and only the row
 * values are removed.
 */
package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class BorrarRO extends ApiaAbstractClass
{

    protected void executeClass() throws BusClassException
    {
        /* Obtengo los parámetros */
        Parameter parAttStr = getParameter("attStr");
        // attStr and attNum are parallel; the same index is removed from both at the end.
        Parameter parAttNum = getParameter("attNum");

        /* Obtengo los atributos */
        Attribute attStr = parAttStr.getAttribute();
        Attribute attNum = parAttNum.getAttribute();

        /* Obtengo una referencia de la entidad */
        Entity ent = getCurrentEntity();

        /* Obtengo el login del usuario */
        String login = ent.getAttribute("A_LOGIN").getValueAsString();

        /* Obtengo el usuario con login dado, si existe */
        User usuario = null;
        // Any exception from getUser sets existe to false, which skips the group and profile
        // cleanup.
        boolean existe = true;
        try
        {

            usuario = getUser(login);
        }
        catch (Exception e)
        {
            existe = false;
        }

        /* Obtengo el índice donde se disparo la acción */
        int indice = ((Field) getEvtSource()).getFireIndex();

        if (existe)
        {
            // A null first value means there are no roles to inspect, so only the row values are
            // removed.
            if (attNum.getValue() != null)
            {
                /* Obtengo el perfil a borrar */
                Entity entPermisos = getEntity("PER", (Double) attNum.getValue(indice), "");
                // These are the groups and profiles granted by the role being removed; either list
                // may be null.
                ArrayList<Object> gruposABorrar = (ArrayList<Object>) entPermisos.getAttribute("ATT_GRUPOS_PERMISO_STR").getValues();
                ArrayList<Object> perfilesABorrar = (ArrayList<Object>) entPermisos.getAttribute("ATT_PERFILES_PERMISO_STR").getValues();

                /* Inicializo dos listas de grupos y perfiles */
                ArrayList<String> grupos = new ArrayList<String>();
                ArrayList<String> perfiles = new ArrayList<String>();

                /* Recorro el atributo con los perfiles restantes */
                for (int i = 0; i < attNum.getValues().size(); i++)
                {
                    // Skipping the fired row collects what the other roles still grant. For
                    // example, removing a role with groups A and B while another role grants B
                    // leaves only A to remove.
                    if (i != indice)
                    {
                        Entity entAux = getEntity("PER", (Double) attNum.getValue(i), "");
                        ArrayList<Object> gruposAux = (ArrayList<Object>) entAux.getAttribute("ATT_GRUPOS_PERMISO_STR").getValues();
                        ArrayList<Object> perfilesAux = (ArrayList<Object>) entAux.getAttribute("ATT_PERFILES_PERMISO_STR").getValues();
                        if (gruposAux != null)
                        {
                            for (Object s : gruposAux)
                            {
                                grupos.add((String) s);
                            }
                        }
                        if (perfilesAux != null)
                        {
                            for (Object s : perfilesAux)
                            {
                                perfiles.add((String) s);
                            }
                        }
                    }
                }

                /* Obtengo listas con los grupos y perfiles finales a borrar */
                ArrayList<String> gruposBorrar = new ArrayList<String>();
                if (gruposABorrar != null)
                {
                    for (Object s : gruposABorrar)
                    {
                        // Keeps only the groups that no remaining role grants.
                        if (!grupos.contains((String) s))
                        {
                            gruposBorrar.add((String) s);
                        }
                    }
                }

                ArrayList<String> perfilesBorrar = new ArrayList<String>();
                if (perfilesABorrar != null)
                {
                    for (Object s : perfilesABorrar)
                    {
                        if (!perfiles.contains((String) s))
                        {
                            perfilesBorrar.add((String) s);
                        }
                    }
                }

                // These form attributes mirror the user's groups and profiles.
                Attribute aGrupos = ent.getAttribute("A_USRGROUPS");
                Attribute aPerfiles = ent.getAttribute("A_USRPROFILES");

                /* Borro los grupos */
                if (gruposBorrar != null)
                {
                    for (String s : gruposBorrar)
                    {

                        /* Borro el grupo al usuario */
                        try
                        {
                            // Any exception from removeGroup or the form update is reported as a
                            // message about tasks acquired under that group.
                            usuario.removeGroup(s);

                            /* Borro el grupo si es que está en el formulario */

                            for (int i = 0; (aGrupos.getValues() != null) && !aGrupos.getValues().isEmpty() &&
                                    i < aGrupos.getValues().size(); i++)
                            {
                                // Only the first matching value is removed, and the loop stops
                                // there, so the index shift from removeValue does not matter.
                                if (s.equals(aGrupos.getValueAsString(i)))
                                {
                                    aGrupos.removeValue(i);
                                    break;
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            throw new BusClassException("No se puede eliminar el rol. El usuario tiene alguna tarea adquirida que depende del grupo " + s
                                    + ", perteneciente al rol.");

                        }

                    }
                }

                /* Borro los perfiles */
                if (perfilesBorrar != null)
                {
                    for (String s : perfilesBorrar)
                    {
                        // Profile removal has no catch, so its exceptions propagate unchanged.
                        usuario.removeProfile(s);

                        /* Borro el perfil si es que está en el formulario */
                        for (int i = 0; (aPerfiles.getValues() != null)
                                && !aPerfiles.getValues().isEmpty() && i < aPerfiles.getValues().size(); i++)
                        {
                            if (s.equals(aPerfiles.getValueAsString(i)))
                            {
                                aPerfiles.removeValue(i);
                                break;
                            }
                        }
                    }
                }

            }
        }

        /* Borro el atributo */
        attStr.removeValue(indice);
        // Runs whether or not the user exists, then the current entity is persisted.
        attNum.removeValue(indice);
        getCurrentEntity().persist();
    }
}
