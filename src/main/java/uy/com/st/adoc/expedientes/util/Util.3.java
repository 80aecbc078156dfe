package uy.com.st.adoc.expedientes.util;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Lookups of dependencies, areas and entity instances. Every query is bound to the current
 * environment id.
 */
public class Util {

    /**
     * Obtiene la dependencia a la que pertenece un usuario
     *
     * @throws BusClassException
     */
    public Group getDependenciaUsuario(ApiaAbstractClass aac) throws BusClassException {
        Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        Group grp = null;
        try {
            // The result is cached for the session in a user variable under this exact key. The
            // check, the store and the final read must all use the same spelling. A null result is
            // stored as null, so the lookup runs again on the next call.
            if (aac.getUserVariable("DEPENDENICA") == null) {
                String usr = aac.getCurrentUser().getLogin();
                String sql = SQL.com_st_apia_expedientes_conf_sql_dependencias;
                String father = "";
                boolean trabajaEnDirectorio = false;
                ArrayList<Group> arrGpr = new Functions().getOficinaByUsrName(aac, usr);
                Hashtable<String, String> htDep = new Hashtable<String, String>();
                // The environment id is bound twice because the query takes it in two places.
                prst = conn.prepareStatement(sql);
                prst.setInt(1, aac.getCurrentEnvironmentId());
                prst.setInt(2, aac.getCurrentEnvironmentId());
                result = prst.executeQuery();

                //carga dependencias en hashtable
                while (result.next()) {
                    // Only pools for which noPerteneceGrupoAEstructuraJerarquicaPorNombre returns
                    // false become dependencies. The climb below looks only at the keys.
                    if (!noPerteneceGrupoAEstructuraJerarquicaPorNombre(aac, result.getString("POOL_NAME"))) {
                        htDep.put(result.getString("POOL_NAME"), result.getString("POOL_DESC"));
                    }
                }
                // Each office climbs its parent chain until it finds a name present in htDep or
                // the parent lookup returns an empty name. grp is overwritten per office and never
                // reset, so the last office that reaches a dependency wins. An office that reaches
                // none keeps the earlier result.
                for (int i = 0; i < arrGpr.size(); i++) {
                    Group g = arrGpr.get(i);
                    if (g.getName().equals("2")) {
                        trabajaEnDirectorio = true;
                    }
                    boolean salir = false;
                    father = g.getName();
                    while (!salir) {
                        if (!father.equals("")) {
                            if (htDep.containsKey(father)) {
                                grp = aac.getGroup(father);
                                salir = true;
                            }
                        } else {
                            salir = true;
                        }
                        if (!salir) {

                            //lleva la oficina hacia la que se va  a buscar su padre
                            father = new Functions().getNameFatherByPoolName(father, conn, aac.getCurrentEnvironmentId());
                        }
                    }
                }

                aac.setUserVariable("DEPENDENICA", grp);
            }
            grp = (Group) aac.getUserVariable("DEPENDENICA");
        } catch (Exception e) {
            throw new BusClassException(e);
        } finally {
            try {
                // This runs on success and on failure. An exception thrown while closing replaces
                // any exception from the try block.
                DBConnectionLocal.closeRecursos(prst, conn, null, result);
            } catch (Exception e) {
                throw new BusClassException(e);
            }
        }
        return grp;
    }

    /**
     * Obtiene el area del usuario indicado
     *
     * @param usr login del usuario
     * @return Group
     * @throws BusClassException
     */
    public Group getAreaUsuario(ApiaAbstractClass aac, Group grp, String usr) throws BusClassException {
        Group grpOficina = null;
        // The area is cached in the AREA user variable. Once it is set, later calls return it
        // regardless of usr or grp.
        if (aac.getUserVariable("AREA") == null) {
            Hashtable<String, String> ht = new Hashtable<String, String>();//Area historicas
            Entity entityCargada = new Util().getEntityND(aac, grp.getName());

            if (entityCargada != null) {
                int indice = 0;
                // The count comes from ND_AREAS_HIS_NAME_STR, but the values are read from
                // ND_AREAS_HIS_CODE_STR, so the code attribute must hold at least as many values.
                // With three names, the codes at indexes 0, 1 and 2 are read.
                if ((entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR") != null) && (entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues() != null) && (!entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().isEmpty())) {
                    indice = entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().size();
                }
                //agrega las historicas a un hashtable
                String attName = "";
                String attValue = "";
                for (int i = 0; i < indice; i++) {
                    attName = "ND_AREAS_HIS_CODE_STR";
                    attValue = entityCargada.getAttribute(attName).getValue(i).toString();
                    ht.put(attValue, attValue);
                }
            }
            Collection colGrp = aac.getUser(usr).getGroups();
            boolean flag = true;
            String oficina = "";
            Iterator it = colGrp.iterator();
            // This skips the user's personal group (the one named like the login) and groups
            // outside the hierarchy. grpOficina ends as the last group that passes both tests.
            while (it.hasNext()) {
                Group gpr = (Group) it.next();
                if (gpr.getName().equals(aac.getUser(usr).getLogin())) {
                    flag = false;
                }

                //controla que el grupo al que pertenezco pertenesca al area
                if (noPerteneceGrupoAEstructuraJerarquica(aac, gpr)) {
                    flag = false;
                }
                if (flag) {
                    if (oficina.equals("")) {//para que quede con la primera oficina, después tira hacia arriba
                        oficina = gpr.getName();
                    }
                    grpOficina = gpr;
                }
                // flag is reset so each group is judged on its own.
                flag = true;
            }
            //Controla si existe el nombre de la dependencia en el hashtable
            Group grpFather = null;
            if (grpOficina != null) {
                boolean salir = false;
                // The climb starts at the office and stops when the group is a historic area code,
                // equals the dependency grp, or has no parent. The area is the group where the
                // climb stops, which may be grp itself.
                while (!salir) {
                    if (ht.containsKey(grpOficina.getName())) {
                        salir = true;
                    } else {
                        if (grp.getName().equals(grpOficina.getName())) {
                            salir = true;
                        } else {
                            grpFather = new Util().getParent(aac, grpOficina);
                            if (grpFather != null) {
                                grpOficina = grpFather;
                            } else {
                                salir = true;
                            }
                        }
                    }
                }
            }
            aac.setUserVariable("AREA", grpOficina);
            return grpOficina;
        }
        grpOficina = (Group) aac.getUserVariable("AREA");
        return grpOficina;
    }

    /**
     * Obtiene el area del usuario actual
     *
     * @return Group
     * @throws BusClassException
     */
    public Group getAreaUsuario(ApiaAbstractClass aac, Group grp) throws BusClassException {
        Group grpOficina = null;
        // This works like the overload that takes a login, but for the current user. Both
        // overloads share the AREA cache.
        if (aac.getUserVariable("AREA") == null) {
            Hashtable<String, String> ht = new Hashtable<String, String>();//Area historicas
            Entity entityCargada = new Util().getEntityND(aac, grp.getName());

            if (entityCargada != null) {
                int indice = 0;
                if ((entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR") != null) && (entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues() != null) && (!entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().isEmpty())) {
                    indice = entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().size();
                }
                //agrega las historicas a un hashtable
                String attName = "";
                String attValue = "";
                for (int i = 0; i < indice; i++) {
                    attName = "ND_AREAS_HIS_CODE_STR";
                    attValue = entityCargada.getAttribute(attName).getValue(i).toString();
                    ht.put(attValue, attValue);
                }
            }
            Collection colGrp = aac.getCurrentUser().getGroups();
            boolean flag = true;
            String oficina = "";
            Iterator it = colGrp.iterator();
            while (it.hasNext()) {
                Group gpr = (Group) it.next();
                if (gpr.getName().equals(aac.getCurrentUser().getLogin())) {
                    flag = false;
                }

                //controla que el grupo al que pertenezco pertenesca al area
                if (noPerteneceGrupoAEstructuraJerarquica(aac, gpr)) {
                    flag = false;
                }
                if (flag) {
                    if (oficina.equals("")) {//para que quede con la primera oficina, después tira hacia arriba
                        oficina = gpr.getName();
                    }
                    grpOficina = gpr;
                }
                flag = true;
            }
            //Controla si existe el nombre de la dependencia en el hashtable
            Group grpFather = null;
            if (grpOficina != null) {
                boolean salir = false;
                while (!salir) {
                    if (ht.containsKey(grpOficina.getName())) {
                        salir = true;
                    } else {
                        if (grp.getName().equals(grpOficina.getName())) {
                            salir = true;
                        } else {
                            grpFather = new Util().getParent(aac, grpOficina);
                            if (grpFather != null) {
                                grpOficina = grpFather;
                            } else {
                                salir = true;
                            }
                        }
                    }
                }
            }
            aac.setUserVariable("AREA", grpOficina);
            return grpOficina;
        }
        grpOficina = (Group) aac.getUserVariable("AREA");
        return grpOficina;
    }

    /**
     *
     * @param aac Es el objeto ApiaAbstractClass
     * @param attNameCurrentEntity es el nombre del atributo foranea de la
     * entidad actual
     * @param entityName el nombre de la entidad a la cual se desea obtener el
     * atributo
     * @param attEntityName el nombre del atributo a obtener
     * @return String el contenido del atributo
     * @throws BusClassException
     */
    public String getValueInstanceEntity(ApiaAbstractClass aac, String attNameCurrentEntity, String entityName, String attEntityName) throws BusClassException {
        String tmp;
        // The foreign attribute holds the instance number of the target entity as text. An empty
        // value returns "" without a lookup. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException, which is not wrapped.
        if (aac.getCurrentEntity().getAttribute(attNameCurrentEntity) == null) {
            // <nameAtt> in the message is replaced by the name of the missing attribute.
            throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_NO_EXISTE_ATRIBUTO", aac).replace("<nameAtt>", attNameCurrentEntity));
        } else {
            tmp = aac.getCurrentEntity().getAttribute(attNameCurrentEntity).getValueAsString();
            if (tmp.equals("")) {
                return "";
            } else {
                tmp = aac.getEntity(entityName, null, Integer.parseInt(tmp), null).getAttribute(attEntityName).getValueAsString();
            }
        }
        return tmp;
    }

    /**
     *
     * @param aac Es el objeto ApiaAbstractClass
     * @param entidad es la entidad sobre la que se desea consultar
     * @param attNameCurrentEntity es el nombre del atributo foranea de la
     * entidad consultada
     * @param entityName el nombre de la entidad a la cual se desea obtener el
     * atributo
     * @param attEntityName el nombre del atributo a obtener
     * @return String el contenido del atributo
     * @throws BusClassException
     */
    public String getValueInstanceEntity(ApiaAbstractClass aac, Entity entidad, String attNameCurrentEntity, String entityName, String attEntityName) throws BusClassException {
        String tmp;
        // Same rule as the overload above, but the foreign attribute is read from entidad instead
        // of the current entity.
        if (entidad.getAttribute(attNameCurrentEntity) == null) {
            throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_NO_EXISTE_ATRIBUTO", aac).replace("<nameAtt>", attNameCurrentEntity));
        } else {
            tmp = entidad.getAttribute(attNameCurrentEntity).getValueAsString();
            if (tmp.equals("")) {
                return "";
            } else {
                tmp = aac.getEntity(entityName, null, Integer.parseInt(tmp), null).getAttribute(attEntityName).getValueAsString();
            }
        }
        return tmp;
    }

    /**
     *
     * @param aac Es el objeto ApiaAbstractClass
     * @throws com.dogma.busClass.BusClassException
     */
    public String getValueInstanceEntityPM(ApiaAbstractClass aac, String attNameCurrentEntity, String entityName, String attEntityName, Entity entExpediente) throws BusClassException {
        String tmp;
        // Same rule, with the foreign attribute read from entExpediente.
        if (entExpediente.getAttribute(attNameCurrentEntity) == null) {
            throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_NO_EXISTE_ATRIBUTO", aac).replace("<nameAtt>", attNameCurrentEntity));
        } else {
            tmp = entExpediente.getAttribute(attNameCurrentEntity).getValueAsString();
            if (tmp.equals("")) {
                return "";
            } else {
                tmp = aac.getEntity(entityName, null, Integer.parseInt(tmp), null).getAttribute(attEntityName).getValueAsString();
            }
        }
        return tmp;
    }

    /**
     *
     * @param aac Es el objeto ApiaAbstractClass
     * @param dependencia String recibe la dependencia
     * @return Entity
     * @throws BusClassException
     */
    public Entity getEntityND(ApiaAbstractClass aac, String dependencia) throws BusClassException {
        Connection conn = aac.getCurrentConnection();
        String oficina_reservada = ConfigurationManager.getNroOficinaReservada(aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false);
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_get_instance_ent_nodos;
        Entity entity = null;
        try {

            prst = conn.prepareStatement(sql);
            prst.setInt(1, aac.getCurrentEnvironmentId());
            String aux = dependencia;
            // The reserved office number and "1" are treated as the same dependency: each is
            // swapped for the other, and the query receives both the given name and the swapped
            // one. With reserved number R, "R" is searched as "R" and "1", "1" as "1" and "R", and
            // any other name twice as itself.
            if (dependencia.equals(oficina_reservada)) {
                aux = "1";
            }
            if (dependencia.equals("1")) {
                aux = oficina_reservada;
            }
            // A null dependencia fails at equals above and surfaces as BusClassException. Only the
            // first matching row is used, and no row gives null.
            prst.setString(2, dependencia);
            prst.setString(3, aux);
            prst.setInt(4, aac.getCurrentEnvironmentId());
            result = prst.executeQuery();
            if (result.next()) {
                entity = aac.getEntity("ND", result.getInt("BUS_ENT_INST_NAME_NUM"), null);
            }
        } catch (Exception e) {
            throw new BusClassException(e);
        } finally {
            try {
                DBConnectionLocal.closeRecursos(prst, conn, null, result);
            } catch (Exception e) {
                throw new BusClassException(e);
            }
        }
        return entity;
    }

    /**
     * Obtiene la entidad UO
     *
     * @return Entity
     * @throws BusClassException
     */
    public Entity getEntityUO(ApiaAbstractClass aac) throws BusClassException {
        Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_get_instance_ent_uos;
        Entity entity = null;
        try {

            prst = conn.prepareStatement(sql);
            prst.setInt(1, aac.getCurrentEnvironmentId());
            prst.setInt(2, aac.getCurrentEnvironmentId());
            result = prst.executeQuery();
            // Only the first row is used; no row gives null.
            if (result.next()) {
                entity = aac.getEntity("UO", result.getInt("BUS_ENT_INST_NAME_NUM"), null);
            }
        } catch (Exception e) {
            throw new BusClassException(e);
        } finally {
            try {
                DBConnectionLocal.closeRecursos(prst, conn, null, result);
            } catch (Exception e) {
                throw new BusClassException(e);
            }
        }
        return entity;
    }

    /**
     * Obtiene la dependencia del usuario indicado
     *
     * @throws BusClassException
     */
    public Group getDependencia(ApiaAbstractClass aac, String usr) throws BusClassException {
        Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_dependencias;
        Group grp = null;
        String father = "";
        try {
            ArrayList<Group> arrGpr = new Functions().getOficinaByUsrName(aac, usr);
            Hashtable<String, String> htDep = new Hashtable<String, String>();
            prst = conn.prepareStatement(sql);
            prst.setInt(1, aac.getCurrentEnvironmentId());
            prst.setInt(2, aac.getCurrentEnvironmentId());
            result = prst.executeQuery();

            //carga dependencias
            while (result.next()) {
                if (!noPerteneceGrupoAEstructuraJerarquicaPorNombre(aac, result.getString("POOL_NAME"))) {
                    htDep.put(result.getString("POOL_NAME"), result.getString("POOL_DESC"));
                }
            }
            // This is the same climb as in getDependenciaUsuario, without the session cache. The
            // last office that reaches a dependency decides the result, and null means none did.
            for (int i = 0; i < arrGpr.size(); i++) {
                Group g = arrGpr.get(i);
                boolean salir = false;
                father = g.getName();
                while (!salir) {
                    if (!father.equals("")) {
                        if (htDep.containsKey(father)) {
                            grp = aac.getGroup(father);
                            salir = true;
                        }
                    } else {
                        salir = true;
                    }
                    if (!salir) {
                        //lleva la oficina hacia la que se va  a buscar su padre
                        father = new Functions().getNameFatherByPoolName(father, conn, aac.getCurrentEnvironmentId());
                    }
                }
            }
        } catch (Exception e) {
            throw new BusClassException(e);
        } finally {
            try {
                DBConnectionLocal.closeRecursos(prst, conn, null, result);
            } catch (Exception e) {
                throw new BusClassException(e);
            }
        }
        return grp;
    }

    /**
     * Obtiene las dependencias de las oficinas del usuario indicado
     *
     * @throws BusClassException
     */
    public ArrayList<Group> getDependenciasByUser(ApiaAbstractClass aac, String usr) throws BusClassException {
        Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_dependencias;
        Group grp = null;
        ArrayList<Group> resultado = new ArrayList<Group>();
        String father = "";
        try {
            ArrayList<Group> arrGpr = new Functions().getOficinaByUsrName(aac, usr);
            Hashtable<String, String> htDep = new Hashtable<String, String>();
            prst = conn.prepareStatement(sql);
            prst.setInt(1, aac.getCurrentEnvironmentId());
            prst.setInt(2, aac.getCurrentEnvironmentId());
            result = prst.executeQuery();

            //carga dependencias
            while (result.next()) {
                if (!noPerteneceGrupoAEstructuraJerarquicaPorNombre(aac, result.getString("POOL_NAME"))) {
                    htDep.put(result.getString("POOL_NAME"), result.getString("POOL_DESC"));
                }
            }
            for (int i = 0; i < arrGpr.size(); i++) {
                Group g = arrGpr.get(i);
                boolean salir = false;
                father = g.getName();
                while (!salir) {
                    if (!father.equals("")) {
                        if (htDep.containsKey(father)) {
                            grp = aac.getGroup(father);
                            salir = true;
                        }
                    } else {
                        salir = true;
                    }
                    if (!salir) {
                        //lleva la oficina hacia la que se va  a buscar su padre
                        father = new Functions().getNameFatherByPoolName(father, conn, aac.getCurrentEnvironmentId());
                    }
                }
                // Entries are compared by name, so each dependency appears once, in the order it
                // was first reached.
                if (!controlContenidoGrupoEnGrupos(resultado, grp)) {
                    resultado.add(grp);
                }
            }
        } catch (Exception e) {
            throw new BusClassException(e);
        } finally {
            try {
                DBConnectionLocal.closeRecursos(prst, conn, null, result);
            } catch (Exception e) {
                throw new BusClassException(e);
            }
        }
        return resultado;
    }

    public boolean controlContenidoGrupoEnGrupos(ArrayList<Group> grupos, Group grupo) throws BusClassException {
        boolean controlar = false;

        // An empty list answers false without reading grupo; otherwise grupo must be non-null.
        // Null entries and entries with a null name never match.
        if (grupos.isEmpty()) {
            controlar = false;
        } else {
            String nomGrup = grupo.getName();
            String grpActual;
            for (Group grup : grupos) {
                if (grup != null) {
                    grpActual = grup.getName();
                    if (grpActual != null && grpActual.equals(nomGrup)) {
                        controlar = true;
                        break;
                    }
                }
            }
        }
        return controlar;
    }

    /**
     * Obtiene la dependencia de la oficina indicada
     *
     * @throws BusClassException
     */
    public Group getDependenciaByOficina(ApiaAbstractClass aac, String oficina) throws BusClassException {
        Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_dependencias;
        Group grp = null;
        String father = "";
        try {
            Hashtable<String, String> htDep = new Hashtable<String, String>();
            prst = conn.prepareStatement(sql);
            prst.setInt(1, aac.getCurrentEnvironmentId());
            prst.setInt(2, aac.getCurrentEnvironmentId());
            result = prst.executeQuery();

            //carga dependencias
            while (result.next()) {
                if (!noPerteneceGrupoAEstructuraJerarquicaPorNombre(aac, result.getString("POOL_NAME"))) {
                    htDep.put(result.getString("POOL_NAME"), result.getString("POOL_DESC"));
                }
            }
            // The office group only supplies the starting name, and a null group fails here as
            // BusClassException. If no ancestor is a dependency, null is returned.
            Group g = aac.getGroup(oficina);
            boolean salir = false;
            father = g.getName();
            while (!salir) {
                if (!father.equals("")) {
                    if (htDep.containsKey(father)) {
                        grp = aac.getGroup(father);
                        salir = true;
                    }
                } else {
                    salir = true;
                }
                if (!salir) {
                    //lleva la oficina hacia la que se va  a buscar su padre
                    father = new Functions().getNameFatherByPoolName(father, conn, aac.getCurrentEnvironmentId());
                }
            }
        } catch (Exception e) {
            throw new BusClassException(e);
        } finally {
            try {
                DBConnectionLocal.closeRecursos(prst, conn, null, result);
            } catch (Exception e) {
                throw new BusClassException(e);
            }
        }
        return grp;
    }

    /**
     * Obtiene la dependencia asociada a un grupo de trabajo
     *
     * @throws BusClassException
     */
    public Group getDependenciaByGrupoTrabajo(ApiaAbstractClass aac, String oficina) throws BusClassException {
        Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_dependencia_by_gt;
        Group grp = null;
        try {
            prst = conn.prepareStatement(sql);
            prst.setString(1, oficina);
            prst.setInt(2, aac.getCurrentEnvironmentId());
            result = prst.executeQuery();
            // Only the first row is read. When no row matches, null is returned and
            // gtSinDependencia is not raised.
            if (result.next()) {
                // A work group whose row has no value in ATT_VALUE_1 is rejected. The catch below
                // wraps this BusClassException in a new one, so "gtSinDependencia" reaches callers
                // nested inside another BusClassException.
                if(result.getString("ATT_VALUE_1")== null || result.getString("ATT_VALUE_1").isEmpty()){
                   throw new BusClassException("gtSinDependencia");
                }
                grp = aac.getGroup(result.getString("ATT_VALUE_1"));
            }
        } catch (Exception e) {
            throw new BusClassException(e);
        } finally {
            try {
                // Unlike the other lookups, the connection is not handed to closeRecursos here;
                // only the statement and the result set are passed.
                DBConnectionLocal.closeRecursos(prst, null, null, result);
            } catch (Exception e) {
                throw new BusClassException(e);
            }
        }
        return grp;
    }
}
