/*
 * Reads worksheets of a jxl Excel workbook and turns their rows into platform objects: groups,
 * group hierarchy links, organizational-unit history entries, distribution-node area lists,
 * external nodes, users assigned to nodes, and a single parameter entity. Each loader walks rows
 * from a start index, reads cells by the column indexes it is given, and reports progress through
 * the RealizarCargaMasiva log and message calls. The group and hierarchy loaders first look up the
 * environments a group already belongs to and act only according to the current environment. The
 * user loader only finds nodes that are already listed in the dependency's distribution-node
 * entity, so those nodes must exist before its rows are loaded.
 */
package uy.com.st.adoc.gst_usr_grp_prf.cargaMasiva.cargaElementos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.nodos.AltaUsuarioNodo;
import uy.com.st.adoc.expedientes.nodos.CrearNodoDistribucion;
import uy.com.st.adoc.expedientes.util.Functions;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.gst_usr_grp_prf.Ejecutar;
import uy.com.st.adoc.gst_usr_grp_prf.cargaMasiva.RealizarCargaMasiva;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Has no fields; every loader builds its own helpers, so one instance can be reused for several
 * sheets in any order.
 */
public class CargarOficinasExcel  {

    /**
     * Creates one group per row from a name cell and a description cell, starting at
     * filaInicialHojaOficinas. A group is created only when it is not already registered in the
     * current environment. Problems on a single row are reported and the loop moves on to the next
     * row. A row that is too short ends the whole load.
     */
    public void cargarOficinasExcel(Sheet page, RealizarCargaMasiva rcm, Integer colGroupName, Integer colGroupDesc, Integer filaInicialHojaOficinas) throws BusClassException {

        rcm.addToLog("-->ADDING GROUPS TO USERS...\n");

        int ambiente = rcm.getCurrentEnvironmentId();

        rcm.addToLog("Parameter COLUMNA_GROUP_DESCRIPTION loaded with " + colGroupDesc + ".\n");
        rcm.addToLog("Parameter COLUMN_GROUP_NAME loaded with " + colGroupName + ".\n");

        for (int rowPos = filaInicialHojaOficinas; rowPos < page.getRows(); rowPos++) {
            Cell[] row = page.getRow(rowPos);
            // A null row, or one whose cell array does not reach both columns, is taken as the end
            // of the data, so later rows are never read.
            if (row == null || row.length <= colGroupName || row.length <= colGroupDesc) {
                break;
            }
            String groupDescription = row[colGroupDesc].getContents();
            String groupName = row[colGroupName].getContents();
            rcm.addToLog("New row readed: (" + groupName + "," + groupDescription + ").\n");

            Group group;
            try {

                // A new Ejecutar is built on every row to ask which environment ids the group name
                // is already registered in.
                Collection<Integer> ambientesGrupo = new Ejecutar().obtenerAmbientesDeGrupo(rcm, groupName);

                boolean existeEnAmbiente = false;

                // The group counts as existing only if one of its environment ids equals the
                // current one. For example, with current environment 3 and ids [1, 3], creation is
                // skipped. With ids [1, 2], or a null or empty collection, the group is created.
                if (ambientesGrupo != null && !ambientesGrupo.isEmpty()) {
                    for (Integer ambColIter : ambientesGrupo) {
                        if (ambColIter.intValue() == ambiente) {
                            existeEnAmbiente = true;
                        }
                    }
                }

                if (!existeEnAmbiente) {
                    // The new group is persisted right away, so groups from earlier rows stay
                    // saved even if a later row fails.
                    group = rcm.createGroup(groupName, groupDescription);
                    group.persist();

                    rcm.addMessage("Se creó correctamente el group " + groupName + ".");
                    rcm.addToLog("Se creó correctamente el group " + groupName + ".");
                } else {
                    rcm.addMessage("No se pudo crear el grupo " + groupName + ". Ya existe en el ambiente.");
                    rcm.addToLog("No se pudo crear el grupo " + groupName + ". Ya existe en el ambiente.");
                }

            } catch (BusClassException bce) {
                // A BusClassException from the lookup, the creation or persist is caught per row.
                // The user message leaves out the exception text, and only the log line includes
                // it.
                rcm.addMessage("No se pudo crear el grupo " + groupName + ". Excepcion");
                rcm.addToLog("No se pudo crear el grupo " + groupName + "." + bce.getMessage());
            }
        }

        rcm.addToLog("-->ADDING GROUPS TO USERS...OK\n");
    }

    /**
     * Links a child group under a father group for each row, starting at filaInicialHojaOficinas.
     * Both groups must be registered in the current environment. A father value of "-1" means the
     * child is linked with no father, as a top-level node.
     */
    public void cargarEstructuraJerarquicaExcel(Sheet page, RealizarCargaMasiva rcm, Integer colGroupFatherName, Integer colGroupSonName, Integer filaInicialHojaOficinas) throws BusClassException {
        rcm.addToLog("-->ADDING GROUPS TO HIERARCHY\n");

        int ambiente = rcm.getCurrentEnvironmentId();

        rcm.addToLog("Parameter COLUMNA_GROUP_FATHER loaded with " + colGroupFatherName + ".\n");
        rcm.addToLog("Parameter COLUMN_GROUP_SON loaded with " + colGroupSonName + ".\n");
        for (int rowPos = filaInicialHojaOficinas; rowPos < page.getRows(); rowPos++) {
            Cell[] row = page.getRow(rowPos);
            // As in the group loader, a missing row or one too short for either column stops the
            // loop instead of skipping the row.
            if (row == null || row.length <= colGroupSonName || row.length <= colGroupFatherName) {
                break;
            }

            String nameGroupFather = row[colGroupFatherName].getContents();
            String nameGroupSon = row[colGroupSonName].getContents();

            rcm.addToLog("New row readed: (" + nameGroupFather + "," + nameGroupSon + ").\n");

            try {
                boolean existeEnAmbientePadre = false;

                // "-1" is matched case-insensitively as the root marker, so no environment lookup
                // is done for it and it always counts as existing.
                if (nameGroupFather.equalsIgnoreCase("-1")) {
                    existeEnAmbientePadre = true;

                } else {
                    Collection<Integer> ambientesGrupo = new Ejecutar().obtenerAmbientesDeGrupo(rcm, nameGroupFather);

                    if (ambientesGrupo != null && !ambientesGrupo.isEmpty()) {
                        for (Integer ambColIter : ambientesGrupo) {
                            if (ambColIter.intValue() == ambiente) {
                                existeEnAmbientePadre = true;
                            }
                        }
                    }
                }

                // The child is looked up on every row, including root rows, with the same
                // membership test used for the father.
                Collection<Integer> ambientesGrupoHijo = new Ejecutar().obtenerAmbientesDeGrupo(rcm, nameGroupSon);

                boolean existeEnAmbienteHijo = false;

                if (ambientesGrupoHijo != null && !ambientesGrupoHijo.isEmpty()) {
                    for (Integer ambColIter : ambientesGrupoHijo) {
                        if (ambColIter.intValue() == ambiente) {
                            existeEnAmbienteHijo = true;
                        }
                    }
                }

                // The father is checked first, so when both groups are missing only the father is
                // reported for that row.
                if (!existeEnAmbientePadre) {
                    rcm.addMessage("No se pudo realizar el nexo en estructura global. El grupo " + nameGroupFather + " no existe en el ambiente.");
                    rcm.addToLog("No se pudo realizar el nexo en estructura global. El grupo " + nameGroupFather + " no existe en el ambiente.");

                } else if (!existeEnAmbienteHijo) {
                    rcm.addMessage("No se pudo realizar el nexo en estructura global. El grupo " + nameGroupSon + " no existe en el ambiente.");
                    rcm.addToLog("No se pudo realizar el nexo en estructura global. El grupo " + nameGroupSon + " no existe en el ambiente.");

                } else {
                    // Starts at -1 so that only a result of exactly 1 from addHierNode counts as
                    // success. For example, a return of 0 is logged and reported as an error.
                    Integer i = -1;

                    if (nameGroupFather.equalsIgnoreCase("-1")) {

                        // For a root row the father is passed as null rather than the literal
                        // "-1".
                        i = rcm.addHierNode(null, nameGroupSon);

                    } else {
                        i = rcm.addHierNode(nameGroupFather, nameGroupSon);
                    }

                    if (i.intValue() == 1) {
                        rcm.addToLog("Se creó correctamente el nexo " + nameGroupFather + " - " + nameGroupSon + ".");
                    } else {
                        rcm.addToLog("Error al crear el nexo " + nameGroupFather + " - " + nameGroupSon + ".");
                        rcm.addMessage("Error al crear el nexo " + nameGroupFather + " - " + nameGroupSon + ".");
                    }
                }

            } catch (BusClassException bce) {
                // Exceptions are handled per row, as in the group loader, and the log line appends
                // the exception message.
                rcm.addMessage("Error al crear el nexo " + nameGroupFather + " - " + nameGroupSon + ". Excepcion");
                rcm.addToLog("Error al crear el nexo " + nameGroupFather + " - " + nameGroupSon + "." + bce.getMessage());
            }
        }
        rcm.addToLog("-->ADDING GROUPS TO HIERARCHY...OK\n");
    }

    /**
     * Appends one history record per row to the multi-valued UO_HIS_* attributes of one UO entity
     * obtained from OrganigramaDao. Reading starts at row 1, so row 0 is treated as a header. Each
     * record uses the same index across all of those attributes. An optional administrators column
     * fills a second set of parallel attributes.
     */
    public void cargarUnidadesOrganizacionales(Sheet page, RealizarCargaMasiva rcm, Integer COLUMN_NAME_UO, Integer COLUMN_OFICINA_RAIZ_UO, Integer COLUMN_NAME_ADM) throws BusClassException {
        rcm.addToLog("cargarUnidadesOrganizacionales");
        rcm.addToLog("Parameter COLUMN_NAME_UO loaded with " + COLUMN_NAME_UO + ".\n");
        Entity entUO = null;
        OrganigramaDao od = new OrganigramaDao();
        int sizeUos = 0;
        Date ahora = new Date();
        Functions func = new Functions();
        for (int rowPos = 1; rowPos < page.getRows(); rowPos++) {
            Cell[] row = page.getRow(rowPos);
            // Only the root-office column is checked against the row length, so the name column is
            // expected to lie at or before it.
            if (row == null || row.length <= COLUMN_OFICINA_RAIZ_UO) {
                break;
            }

            String nameUO = row[COLUMN_NAME_UO].getContents();
            String oficinaRaiz = row[COLUMN_OFICINA_RAIZ_UO].getContents();

            if (nameUO == null) {
                break;
            }

            // The entity is fetched only once, on the first data row, and reused for every later
            // row. sizeUos starts at the number of existing codes so new records append after
            // them. For example, with 4 existing codes the first row writes index 4 and the next
            // row writes index 5.
            if (entUO == null) {
                entUO = od.getEntityUO(null, rcm);
                Attribute attUO = entUO.getAttribute("UO_HIS_CODE_STR");
                if (attUO.getValues() != null && !attUO.getValues().isEmpty()) {
                    sizeUos = attUO.getValues().size();
                }
            }

            // If getPoolId throws SQLException, the error is logged and the row is skipped.
            String id = "1";
            try {
                // The pool id returned for the root office is turned into its string form by
                // concatenating it with an empty string.
                id = func.getPoolId(oficinaRaiz, rcm.getCurrentConnection()) + "";
            } catch (SQLException e) {
                LogDocumentum.error(e.getMessage(),e);
                continue;
            }

            // Every attribute for this record is written at the same sizeUos index, which keeps
            // the parallel attributes aligned. The root-office name shown is the description of
            // the group with that code.
            entUO.getAttribute("UO_HIS_CODE_STR").setValue(oficinaRaiz, sizeUos);
            entUO.getAttribute("UO_HIS_FECHA_CREACION_DTM").setValue(ahora, sizeUos);
            entUO.getAttribute("UO_HIS_ID_STR").setValue(id, sizeUos);
            entUO.getAttribute("UO_HIS_NAME_STR").setValue(nameUO, sizeUos);
            entUO.getAttribute("UO_HIS_USUARIO_CREADOR_STR").setValue("busClass", sizeUos);
            entUO.getAttribute("UO_NOMBRE_OFICINA_RAIZ_STR").setValue(rcm.getGroup(oficinaRaiz).getDescription(), sizeUos);

            // The index advances only after a record is written, so a row skipped by the
            // SQLException path leaves no gap.
            sizeUos++;

            // The administrators cell is optional and is read only when the row reaches that
            // column.
            if (row.length > COLUMN_NAME_ADM) {
                String nombreAdministradores = row[COLUMN_NAME_ADM].getContents();
                ArrayList<String> arregloNombreAdministradores = new ArrayList<String>();
                // A semicolon list is split and duplicates are dropped, keeping first-seen order.
                // For example, "ana;luis;ana" gives [ana, luis]. Java's split drops trailing empty
                // pieces, but "ana;;luis" keeps an empty entry in the middle.
                if (nombreAdministradores != null && nombreAdministradores.contains(";")) {
                    String[] listaAdministradores = nombreAdministradores.split(";");
                    for (int j = 0; listaAdministradores != null && j < listaAdministradores.length; j++) {
                        if (listaAdministradores[j] != null && !arregloNombreAdministradores.contains(listaAdministradores[j])) {
                            arregloNombreAdministradores.add(listaAdministradores[j]);
                        }
                    }
                } else if (nombreAdministradores != null) {
                    arregloNombreAdministradores.add(nombreAdministradores);
                }

                if (arregloNombreAdministradores.size() > 0) {
                    int sizeAdms = 0;
                    // Administrator entries use their own index, taken from the current size of
                    // UO_ADMINS_STR, and the four admin attributes advance together at that index.
                    Attribute attUOAdm = entUO.getAttribute("UO_ADMINS_STR");
                    if (attUOAdm.getValues() != null && !attUOAdm.getValues().isEmpty()) {
                        sizeAdms = attUOAdm.getValues().size();
                    }

                    for (int j = 0; j < arregloNombreAdministradores.size(); j++) {
                        entUO.getAttribute("UO_ADMINS_STR").setValue(arregloNombreAdministradores.get(j), sizeAdms);
                        entUO.getAttribute("UO_HIS_NOM_USU_CREADOR_STR").setValue("busClass", sizeAdms);
                        entUO.getAttribute("UO_NOMBRES_STR").setValue(oficinaRaiz, sizeAdms);
                        entUO.getAttribute("UO_FECHA_ALTA_DTE").setValue(ahora, sizeAdms);
                        sizeAdms++;
                    }
                }
            }

            // The shared entity is persisted after every row, so records from earlier rows are
            // already saved if a later row throws.
            entUO.persist();
        }
    }

    /**
     * Creates one MANT_NODO_DISTRIBUCION entity per row, holding the dependency code and a list of
     * area groups. Each area entry carries its pool id, creation data and the group's description.
     * Reading starts at row 1.
     */
    public void cargarAreas(Sheet page, RealizarCargaMasiva rcm, Integer COLUMN_NAME_AREA, Integer COLUMN_NAME_DEPENDENCIA) throws BusClassException {
        rcm.addToLog("cargarAreas");
        rcm.addToLog("Parameter COLUMN_NAME_AREA loaded with " + COLUMN_NAME_AREA + ".\n");
        rcm.addToLog("Parameter COLUMN_NAME_DEPENDENCIA loaded with " + COLUMN_NAME_DEPENDENCIA + ".\n");

        OrganigramaDao od = new OrganigramaDao();
        int sizeUos = 0;
        Date ahora = new Date();
        Functions func = new Functions();
        for (int rowPos = 1; rowPos < page.getRows(); rowPos++) {
            Cell[] row = page.getRow(rowPos);
            // Only the area column is checked against the row length, so the dependency column is
            // expected to lie at or before it.
            if (row == null || row.length <= COLUMN_NAME_AREA) {
                break;
            }

            String codDep = row[COLUMN_NAME_DEPENDENCIA].getContents();
            String areas = row[COLUMN_NAME_AREA].getContents();
            // Unlike a short row, a row with a blank dependency or blank areas is skipped and the
            // loop continues.
            if (codDep == null || codDep.trim().isEmpty() || areas == null || areas.trim().isEmpty()) {
                continue;
            }

            // A fresh entity is created on every row and set to the dependency code before the
            // areas are added.
            Entity entidadNodos = rcm.createEntity("MANT_NODO_DISTRIBUCION");
            entidadNodos.getAttribute("ND_DEPENDENCIA_STR").setValue(codDep);

            ArrayList<String> arregloNombreAreas = new ArrayList<String>();
            if (areas != null && areas.contains(";")) {
                // Uses the same semicolon split and first-seen de-duplication as the
                // administrators list.
                String[] listaAreas = areas.split(";");
                for (int j = 0; listaAreas != null && j < listaAreas.length; j++) {
                    if (listaAreas[j] != null && !arregloNombreAreas.contains(listaAreas[j])) {
                        arregloNombreAreas.add(listaAreas[j]);
                    }
                }
            } else if (areas != null) {
                arregloNombreAreas.add(areas);
            }

            if (arregloNombreAreas.size() > 0) {
                int sizeAreas = 0;
                Attribute attNodos = entidadNodos.getAttribute("ND_AREAS_HIS_CODE_STR");
                // The start index comes from whatever values the new entity already holds in
                // ND_AREAS_HIS_CODE_STR, so entries are appended after them.
                if (attNodos.getValues() != null && !attNodos.getValues().isEmpty()) {
                    sizeAreas = attNodos.getValues().size();
                }

                for (int j = 0; j < arregloNombreAreas.size(); j++) {
                    String id = "1";
                    try {
                        id = func.getPoolId(arregloNombreAreas.get(j), rcm.getCurrentConnection()) + "";
                    } catch (SQLException e) {
                        LogDocumentum.error(e.getMessage(),e);
                        // If the pool id lookup fails, only that area is skipped. sizeAreas does
                        // not advance, so the next area takes the same slot.
                        continue;
                    }
                    entidadNodos.getAttribute("ND_AREAS_HIS_CODE_STR").setValue(arregloNombreAreas.get(j), sizeAreas);

                    entidadNodos.getAttribute("ND_AREAS_HIS_ID_STR").setValue(id, sizeAreas);
                    entidadNodos.getAttribute("ND_AREAS_HIS_FECHA_CREACION_DTM").setValue(ahora, sizeAreas);
                    entidadNodos.getAttribute("ND_AREAS_HIS_USUARIO_CREADOR_STR").setValue("busClass", sizeAreas);
                    // The area code must name an existing group, because its description is read
                    // for the entry's name.
                    String descripcion = rcm.getGroup(arregloNombreAreas.get(j)).getDescription();
                    entidadNodos.getAttribute("ND_AREAS_HIS_NAME_STR").setValue(descripcion, sizeAreas);

                    sizeAreas++;
                }
            }
            // Persisted once per row, after all of that row's areas have been added.
            entidadNodos.persist();
        }
    }

    /**
     * Hands each row's node, dependency, area and archiver cells, as raw text, to
     * CrearNodoDistribucion.crearNodoExterno. Reading starts at row 1.
     */
    public void cargarNodosPorArea(Sheet page, RealizarCargaMasiva rcm, Integer COLUMN_NAME_AREA, Integer COLUMN_DEP, Integer COLUMN_NODO, Integer COLUMN_ES_ARCHIVADOR) throws BusClassException {
        rcm.addToLog("cargarNodosPorArea");
        rcm.addToLog("Parameter COLUMN_NAME_AREA loaded with " + COLUMN_NAME_AREA + ".\n");
        rcm.addToLog("Parameter COLUMN_DEP loaded with " + COLUMN_DEP + ".\n");
        rcm.addToLog("Parameter COLUMN_NODO loaded with " + COLUMN_NODO + ".\n");
        rcm.addToLog("Parameter COLUMN_ES_ARCHIVADOR loaded with " + COLUMN_ES_ARCHIVADOR + ".\n");

        OrganigramaDao od = new OrganigramaDao();
        CrearNodoDistribucion cnd = new CrearNodoDistribucion();
        int sizeUos = 0;
        Date ahora = new Date();
        Functions func = new Functions();
        for (int rowPos = 1; rowPos < page.getRows(); rowPos++) {
            Cell[] row = page.getRow(rowPos);
            // The archiver column is the only one checked against the row length, so the other
            // three columns are expected to come before it.
            if (row == null || row.length <= COLUMN_ES_ARCHIVADOR) {
                break;
            }

            String dep = row[COLUMN_DEP].getContents();
            String area = row[COLUMN_NAME_AREA].getContents();
            String nodo = row[COLUMN_NODO].getContents();
            String archivo = row[COLUMN_ES_ARCHIVADOR].getContents();

            // Any empty cell among the four ends the load, so a blank row in the middle drops all
            // rows after it.
            if (dep == null || dep.isEmpty() || area == null || area.isEmpty() || nodo == null || nodo.isEmpty() || archivo == null || archivo.isEmpty()) {
                break;
            }

            cnd.crearNodoExterno(rcm, nodo, dep, area, archivo);
        }
    }

    /**
     * Assigns a user to an external node for each row, after turning the node title in the sheet
     * into the node's group name. Reading starts at row 1, and the first row that cannot be
     * resolved ends the load.
     */
    public void cargarUsuariosPorNodoArea(Sheet page, RealizarCargaMasiva rcm, Integer COLUMN_NAME_AREA, Integer COLUMN_DEP, Integer COLUMN_NODO, Integer COLUMN_USUARIO, Integer COLUMN_ES_ARCHIVADOR) throws BusClassException {
        rcm.addToLog("cargarUsuariosPorNodoArea");
        rcm.addToLog("Parameter COLUMN_NAME_AREA loaded with " + COLUMN_NAME_AREA + ".\n");
        rcm.addToLog("Parameter COLUMN_DEP loaded with " + COLUMN_DEP + ".\n");
        rcm.addToLog("Parameter COLUMN_NODO loaded with " + COLUMN_NODO + ".\n");
        rcm.addToLog("Parameter COLUMN_USUARIO loaded with " + COLUMN_USUARIO + ".\n");
        rcm.addToLog("Parameter COLUMN_ES_ARCHIVADOR loaded with " + COLUMN_ES_ARCHIVADOR + ".\n");

        AltaUsuarioNodo aun = new AltaUsuarioNodo();

        for (int rowPos = 1; rowPos < page.getRows(); rowPos++) {
            Cell[] row = page.getRow(rowPos);
            if (row == null || row.length <= COLUMN_ES_ARCHIVADOR) {
                break;
            }

            String dep = row[COLUMN_DEP].getContents();
            String area = row[COLUMN_NAME_AREA].getContents();
            String nodo = row[COLUMN_NODO].getContents();
            String usuario = row[COLUMN_USUARIO].getContents();
            String archivo = row[COLUMN_ES_ARCHIVADOR].getContents();

            // The archiver cell is not required to be non-empty here. A blank value later becomes
            // false.
            if (dep == null || dep.isEmpty() || area == null || area.isEmpty() || nodo == null || nodo.isEmpty() || usuario == null || usuario.isEmpty()) {
                break;
            }

            // The title is replaced by the group name found in the dependency's node history.
            nodo = this.obtenerGrupoNodo(rcm, nodo, dep, area);

            // An unresolved node stops the loop, so none of the remaining rows are processed.
            if (nodo == null) {
                break;
            }

            // Only "true", in any letter case, gives true. Values such as "1" or "si" give false.
            boolean archivoBool = archivo != null && archivo.equalsIgnoreCase("true");

            // The empty string is passed as the fourth argument, and the area and flag go through
            // unchanged.
            aun.darAltaUsrEnNodoExterno(dep, usuario, nodo, "", area, archivoBool, rcm);
        }
    }

    /**
     * Scans the ND entity of the dependency, whose ND_HIS_* attributes are parallel lists indexed
     * together. An index matches when both its title and its area code equal the arguments,
     * ignoring case. Because the loop keeps going after a match, the last matching index decides
     * the node name. The method returns null when nothing matches or when there are no titles.
     */
    private String obtenerGrupoNodo(ApiaAbstractClass aac, String tituloNodo, String dep, String area) throws BusClassException {
        Entity entityND = new Util().getEntityND(aac, dep);
        String nombreGrupoNodo = null;

        Attribute attND = entityND.getAttribute("ND_HIS_TITULO_NODO_STR");

        if (attND.getValues() != null && !attND.getValues().isEmpty()) {
            for (int i = 0; i < attND.getValues().size(); i++) {
                // Assumes ND_HIS_AREA_CODE_STR has a value at every index that the title attribute
                // has.
                if (attND.getValueAsString(i).equalsIgnoreCase(tituloNodo) && entityND.getAttribute("ND_HIS_AREA_CODE_STR").getValueAsString(i).equalsIgnoreCase(area)) {
                    nombreGrupoNodo = entityND.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValueAsString(i);
                }
            }

            return nombreGrupoNodo;
        }

        return nombreGrupoNodo;
    }

    /**
     * Fills the parameter entity from the fifteenth sheet, index 14, reading column 1 of a fixed
     * row for each parameter. Rows not listed, such as 6 and 13, are never read. If a parameter
     * entity already exists it is updated, otherwise a new AD_PRMT entity is created. Blank cells
     * leave the current attribute value as it is.
     */
    public void cargarParametros(ApiaAbstractClass rcm, Workbook workbook) throws BusClassException {
        Sheet page = workbook.getSheet(14);

        Entity entParam = null;

        if (!ConfigurationManager.existeInstanciaEntidadParametros(rcm)) {
            entParam = rcm.createEntity("AD_PRMT");
        } else {
            entParam = ConfigurationManager.obtenerInstanciaEntidadParametros(rcm);
        }

        this.setearParametro(entParam, "AD_PRMT_INCISO", 0, 1, page);
        this.setearParametro(entParam, "AD_PRMT_CONTEXTPATH", 1, 1, page);
        this.setearParametro(entParam, "AD_PRMT_NOMBRE_ORGANISMO", 2, 1, page);
        this.setearParametro(entParam, "AD_PRMT_EXPR_NRO_TRAMITE", 3, 1, page);
        this.setearParametro(entParam, "AD_PRMT_AMBIENTE_CONTIENE_TODO_INCISO", 4, 1, page);
        this.setearParametro(entParam, "AD_PRMT_OID_ORGANISMO_STR", 5, 1, page);
        this.setearParametro(entParam, "AD_PRMT_NRO_INICIAL_EXPEDIENTE", 7, 1, page);
        this.setearParametro(entParam, "AD_PRMT_USA_FORMAS_DOCUMENTALES", 8, 1, page);
        this.setearParametro(entParam, "AD_PRMT_ANIO_INICIAL_EXPEDIENTE", 9, 1, page);
        this.setearParametro(entParam, "AD_PRMT_IMPRIMIR_REMITO_SIEMPRE", 10, 1, page);
        this.setearParametro(entParam, "AD_PRMT_CANTIDAD_DIGITOS_SEC_NROEXP", 11, 1, page);
        this.setearParametro(entParam, "AD_PRMT_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA", 12, 1, page);
        this.setearParametro(entParam, "AD_PRMT_HOST_ADDRESS", 14, 1, page);
        this.setearParametro(entParam, "AD_PRMT_ENVIOEMAIL", 15, 1, page);
        this.setearParametro(entParam, "AD_PRMT_DIR_LOGO_CARATULA", 16, 1, page);
        this.setearParametro(entParam, "AD_PRMT_USER_LOGIN_PDF", 17, 1, page);
        this.setearParametro(entParam, "AD_PRMT_CONVERTIDOR_PDF_URL", 18, 1, page);
        this.setearParametro(entParam, "AD_PRMT_PAGE_SIZE", 19, 1, page);
        this.setearParametro(entParam, "AD_PRMT_USE_WEB_PDF", 20, 1, page);
        this.setearParametro(entParam, "AD_PRMT_ROTAR_HOJA_HORIZONTAL_PDF", 21, 1, page);
        this.setearParametro(entParam, "AD_PRMT_JOD_SERVER_IP", 22, 1, page);
        this.setearParametro(entParam, "AD_PRMT_JOD_SERRVER_PORT", 23, 1, page);
        this.setearParametro(entParam, "AD_PRMT_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR", 24, 1, page);
        this.setearParametro(entParam, "AD_PRMT_URL_VALIDACION_BARCODE_STR", 26, 1, page);
        this.setearParametro(entParam, "AD_PRMT_HABILITAR_USUARIOS_DE_LICENCIA", 27, 1, page);
        this.setearParametro(entParam, "AD_PRMT_GENERAR_BARCODE", 28, 1, page);
        this.setearParametro(entParam, "AD_PRMT_PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA", 29, 1, page);
        this.setearParametro(entParam, "AD_PRMT_UTILIZAR_TITULARES_EXTERNOS_STR", 30, 1, page);
        this.setearParametro(entParam, "AD_PRMT_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA", 31, 1, page);
        this.setearParametro(entParam, "AD_PRMT_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR", 32, 1, page);
        this.setearParametro(entParam, "AD_PRMT_CANT_MESES_FCH_CREACION_STR", 34, 1, page);
        this.setearParametro(entParam, "AD_PRMT_CANT_FILTROS_CG_STR", 35, 1, page);
        this.setearParametro(entParam, "AD_PRMT_LEY_ACCESO", 37, 1, page);
        this.setearParametro(entParam, "AD_PRMT_RESERVADO_ADJUNTO_REQUERIDO", 38, 1, page);
        this.setearParametro(entParam, "AD_PRMT_CLA_OBLIGATORIA", 39, 1, page);
        this.setearParametro(entParam, "AD_PRMT_HEREDAR_CLASIFICACION", 40, 1, page);
        this.setearParametro(entParam, "AD_PRMT_PREDEFINIR_CLASIFICACION", 41, 1, page);
        this.setearParametro(entParam, "AD_PRMT_VALIDAR_CLA_EXP_STR", 43, 1, page);
        this.setearParametro(entParam, "AD_PRMT_DESHABILITAR_FIEE_ARTEE", 45, 1, page);
        // The pattern gives a four-digit year, a two-digit month and a two-digit day, joined by
        // hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // This value comes from the current date rather than from the sheet, so it is overwritten
        // on every run.
        this.setearParametro(entParam, "AD_PRMT_FECHA_INSTALACION_FIEE", sdf.format(new Date()));
        this.setearParametro(entParam, "AD_PRMT_CERT_SERV_USUARIO", 47, 1, page);
        this.setearParametro(entParam, "AD_PRMT_CERT_CERTIFICADO_ID", 48, 1, page);
        this.setearParametro(entParam, "AD_PRMT_CERT_DIR_CERTIFICADO", 49, 1, page);
        this.setearParametro(entParam, "AD_PRMT_CERT_NOMBRE_CERTIFICADO", 50, 1, page);
        this.setearParametro(entParam, "AD_PRMT_TAMANO_MAX_ARCH_FIEE", 52, 1, page);
        this.setearParametro(entParam, "AD_PRMT_TIMEOUT_ENVIO_FIEE", 53, 1, page);
        this.setearParametro(entParam, "AD_PRMT_FILTRAR_ME_POR_CONFIDENCIALIDAD", 54, 1, page);
        this.setearParametro(entParam, "AD_PRMT_ENVIAR_DOCFISICA_ARTEE", 55, 1, page);
        this.setearParametro(entParam, "AD_PRMT_REGENERAR_CARATULA_FIEE", 57, 1, page);
        this.setearParametro(entParam, "AD_PRMT_VALIDAR_FIEE_SCHEDULER", 58, 1, page);
        this.setearParametro(entParam, "AD_PRMT_NUMERO_MAXIMO_REINTENTO_TRAZA", 60, 1, page);
        this.setearParametro(entParam, "AD_PRMT_ORGANISMO_DEFECTO_ARTEE_STR", 61, 1, page);
        this.setearParametro(entParam, "AD_PRMT_FOTO_USR_UTILIZAR_REPOSITORIO_STR", 63, 1, page);
        // This is the only persist, so an exception from any earlier setter means this call saves
        // nothing.
        entParam.persist();

    }

    /**
     * Copies the text of cell (fila, columna) into the attribute, exactly as returned by
     * getContents. Nothing is done when the row is missing, the row is too short, or the text is
     * empty or only whitespace.
     */
    private void setearParametro(Entity entidad, String nameATT, int fila, int columna, Sheet page) throws BusClassException {
        if (page.getRow(fila) != null && page.getRow(fila).length > columna) {
            String valor = page.getRow(fila)[columna].getContents();
            if (valor != null && !valor.trim().isEmpty()) {
                entidad.getAttribute(nameATT).setValue(valor);
            }
        }
    }

    /**
     * Same blank-value rule as the sheet version, for a value that does not come from a cell.
     */
    private void setearParametro(Entity entidad, String nameATT, String valor) throws BusClassException {

        if (valor != null && !valor.trim().isEmpty()) {
            entidad.getAttribute(nameATT).setValue(valor);
        }
    }
}
