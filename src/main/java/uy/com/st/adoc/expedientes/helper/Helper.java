/*
 * Collects the helpers behind the destination and organization trees, user photos, user profile
 * data and the access checks on expedientes. The class has no fields, so every call works only
 * from its arguments, from fresh DAO objects and from connections it opens or is given. The tree
 * methods take a flat list of Nodo rows, linked by parent pool id, and turn it recursively into
 * nested HTML lists of radio or checkbox items, or into semicolon-indented text. The escribir*
 * methods render one row each, and escaparHtml escapes text for attributes. The access methods
 * chain database lookups in a fixed order: the denials run before the grants, and the first grant
 * returns at once.
 */
package uy.com.st.adoc.expedientes.helper;

import com.dogma.DogmaException;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.User;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.ArbolDestinoDao;
import uy.com.st.adoc.expedientes.dao.ArchivosActuacionDao;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.NotificacionesDeUsuarioDao;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.dao.ProcessDao;
import uy.com.st.adoc.expedientes.dao.UtilidadesDao;
import uy.com.st.adoc.expedientes.domain.Archivo;
import uy.com.st.adoc.expedientes.domain.Entidad;
import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.domain.Usr;
import uy.com.st.adoc.expedientes.parametros.RestriccionAccesoPorParametro;
import uy.com.st.adoc.expedientes.util.Functions;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;
import uy.com.st.documentum.pge.commonservice.exception.RequestException;

public class Helper {

    public Helper(){
    }

    /**
     * Any exception from the DAO is logged and turned into an empty list, so a caller cannot tell
     * a failure from a node that has no destinations.
     */
    public ArrayList<Nodo> getArbolDestinoDesdeNodo(Connection conn, int envId, int poolId){
        try{
            return new ArbolDestinoDao().getArbolDestinoDesdeNodo(conn,envId, poolId);
        }catch(Exception e){
            LogDocumentum.error(e.getMessage(), e);
            return new ArrayList<Nodo>();
        }        
    }

    /**
     * Follows the same error rule as getArbolDestinoDesdeNodo, but here the DAO already returns
     * the markup, so a failure yields an empty string.
     */
    public String getArbolDestinoDesdeNodoHtml(Connection conn, int envId, int poolId){
        try{
            return new ArbolDestinoDao().getArbolDestinoDesdeNodoHTML(conn,envId, poolId);
        }catch(Exception e){
            LogDocumentum.error(e.getMessage(), e);
            return "";
        }
    }

    /**
     * Loads the whole destination tree as flat Nodo rows. perteneceOfMayorJerarquia builds on it,
     * and because errors become an empty list there, a failed load makes that check answer false.
     */
    public ArrayList<Nodo> getArbolDestino(Connection conn, int envId){
        try{
            return new ArbolDestinoDao().getArbolDestino(conn,envId);
        }catch(Exception e){
            LogDocumentum.error(e.getMessage(), e);
            return new ArrayList<Nodo>();
        }
    }

    /**
     * Unlike the loaders around it, this one has no catch, so a BusClassException from the DAO
     * reaches the caller.
     */
    public ArrayList<Nodo> getArbolDestinoEstructuraGT(Connection conn, int envId) throws BusClassException{
            return new ArbolDestinoDao().getArbolDestinoGT(conn, envId);
    }

    /**
     * The dependency and area strings are passed to the DAO unchanged. Errors are logged and give
     * an empty list.
     */
    public ArrayList<Nodo> getArbolDestinoGrupoTrabajo(Connection conn, String strDependencia, String strArea, int envId){
        try{
            return new ArbolDestinoDao().getArbolDestinoGrupoTrabajo(conn,strDependencia,strArea,envId);
        }catch(Exception e){
            LogDocumentum.error(e.getMessage(), e);
            return new ArrayList<Nodo>();
        }
    }
    
    /**
     * Takes no environment id. Errors are logged and give an empty list.
     */
    public ArrayList<Nodo> getTodosGrupoTrabajo(Connection conn){
        try{
            return new ArbolDestinoDao().getTodosGrupoTrabajo(conn);
        }catch(Exception e){
            LogDocumentum.error(e.getMessage(), e);
            return new ArrayList<Nodo>();
        }
    }

    public ArrayList<Nodo> getArbolDestinoInstituciones(Connection conn, int envId){
        try{
            return new ArbolDestinoDao().getArbolDestinoInstituciones(conn,envId);
        }catch(Exception e){
            LogDocumentum.error(e.getMessage(), e);
            return new ArrayList<Nodo>();
        }
    }

    /**
     * The language falls back to id 1 when the session has none. Any failure, including a null
     * environment id or a DAO error, is logged and replaced by a RequestException built from the
     * text stored under MSG_EXCEPCION_ERROR_CONEXION_ARTEE. Only that message text is passed on,
     * not the caught exception.
     */
    public ArrayList<Nodo> getArbolOrganismosExternosARTEE(Entity entidad,ApiaAbstractClass aac) throws Exception
    {
        try{
            int langId = 1;
            if(aac.getCurrentLanguageId() != null)
                langId = aac.getCurrentLanguageId().intValue();
            return new ArbolDestinoDao().getArbolOrganismosExternosARTEE(aac.getCurrentEnvironmentId().intValue(),langId) ;
        }catch(Exception e){
            LogDocumentum.error(e.getMessage(), e);
            throw new RequestException(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXCEPCION_ERROR_CONEXION_ARTEE",aac));
        }
    }
    /**
     * This method and cargarMesasEntradaPaseMasivo are plain pass-throughs. Their exceptions
     * propagate, unlike the tree loaders that catch everything.
     */
    public ArrayList<Nodo> cargarMesasEntrada(String orgext, String esConf, int envId,int langId) throws Exception{
        return new ArbolDestinoDao().cargarMesasEntrada(orgext, esConf, envId,langId);
    }
    
    public ArrayList<Nodo> cargarMesasEntradaPaseMasivo(String orgext, String esConf, int envId, int langId) throws Exception{
        return new ArbolDestinoDao().cargarMesasEntradaPaseMasivo(orgext, esConf, envId, langId);
    }
    
    /**
     * Errors are logged and give an empty list, which escribirNodo then renders as no items.
     */
    public ArrayList<Nodo> getArbolOrganismosExternos(Connection conn, int envId){
        try{
            return new ArbolDestinoDao().getArbolOrganismosExternos(conn,envId);
        }catch(Exception e){
            LogDocumentum.error(e.getMessage(), e);
            return new ArrayList<Nodo>();
        }
    }

    public ArrayList<Nodo> getArbolDestinoMultiple(Connection conn, int envId){
        try{
            return new ArbolDestinoDao().getArbolDestinoMultiple(conn,envId);
        }catch(Exception e){
            LogDocumentum.error(e.getMessage(), e);
            return new ArrayList<Nodo>();
        }
    }

    public ArrayList<Nodo> getArbolDestinoMultipleTotal(Connection conn, int envId){
        try{
            return new ArbolDestinoDao().getArbolDestinoMultiple(conn,envId);
        }catch(Exception e){
            LogDocumentum.error(e.getMessage(), e);
            return new ArrayList<Nodo>();
        }
    }

    /**
     * The DAO takes the platform context first and the connection last, the reverse of the other
     * loaders. Errors give an empty list.
     */
    public ArrayList<Nodo> getArbolNodoDistribucion(ApiaAbstractClass aac, String dependencia, Connection conn){
        try{
            return new ArbolDestinoDao().getArbolNodoDistribucion(aac, dependencia, conn);
        }catch(Exception e){
            LogDocumentum.error(e.getMessage(), e);
            return new ArrayList<Nodo>();
        }

    }

    /**
     * Writes each child of codPadre as an LI followed by its own UL, and recurses into rows of
     * type "C". At the top level (codPadre -1), only the "C" row whose pool id equals
     * oficinaOrigen is expanded, so other top-level folders show an empty UL. Below that level
     * every "C" row is expanded.
     */
    public String armarSubArbol(ArrayList<Nodo> matriz, int codPadre, int oficinaOrigen){
        StringBuffer sb = new StringBuffer("");
        for(int i=0;i<matriz.size();i++){
            if(matriz.get(i).getPoolIdFather() == (codPadre)){
                sb.append(escribirNodo(matriz.get(i)));
                sb.append("<UL>\n");
                if(matriz.get(i).getPoolTipo().equals("C")){
                    // The top-level test uses the literal -1, so a caller that uses a different
                    // root id gets every folder expanded at the first level.
                    if(codPadre == -1){
                        if(matriz.get(i).getPoolId() == oficinaOrigen){
                            sb.append(armarSubArbol(matriz,matriz.get(i).getPoolId(), oficinaOrigen));
                        }
                    }else{
                        sb.append(armarSubArbol(matriz,matriz.get(i).getPoolId(), oficinaOrigen));
                    }                    
                }
                sb.append("</UL>\n");
            }else{
                // The scan stops at the first row whose parent id is above codPadre. The list is
                // therefore expected to be sorted by ascending parent id; otherwise, children
                // listed after such a row are not rendered.
                if(matriz.get(i).getPoolIdFather() > codPadre){
                    return sb.toString();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Has two modes. With ponerNodoPadre false, it writes each child of codPadre, and for "C" rows
     * a nested UL built recursively; leaves get no UL. With ponerNodoPadre true, the direct
     * children of codPadre are not written. Only the row whose pool id is oficinaOrigen, found
     * among the other rows, is written, with its subtree rendered in false mode.
     */
    public String armarArbolAreas(ArrayList<Nodo> matriz, boolean ponerNodoPadre, int codPadre,int oficinaOrigen){
        StringBuffer sb = new StringBuffer("");

        for(int i=0;i<matriz.size();i++){
            if(matriz.get(i).getPoolIdFather() == codPadre){
                // In true mode, a row whose parent is codPadre is passed over, even if it is the
                // origin row, because the origin test lives only in the else branch.
                if(!ponerNodoPadre){
                    sb.append(escribirNodo(matriz.get(i)));
                    if(matriz.get(i).getPoolTipo().equals("C")){
                        sb.append("<UL>\n");
                        sb.append(armarArbolAreas(matriz,ponerNodoPadre,matriz.get(i).getPoolId(), oficinaOrigen));
                        sb.append("</UL>\n");
                    }
                }
            }else{
                // The recursive call switches to false mode, so nested levels never search for
                // oficinaOrigen again and each level can use the early stop.
                if(matriz.get(i).getPoolId() == oficinaOrigen && ponerNodoPadre){
                    sb.append(escribirNodo(matriz.get(i)));
                    sb.append("<UL>\n");
                    sb.append(armarArbolAreas(
                    matriz, false, matriz.get(i).getPoolId(), oficinaOrigen));
                    sb.append("</UL>\n");
                }
                if(matriz.get(i).getPoolIdFather() > codPadre){

                    // The early stop is skipped in true mode, because the origin row may sit
                    // anywhere in the list and the whole list must be scanned to find it.
                    if(!ponerNodoPadre){
                        return sb.toString();
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Variant for several roots. codsPadres and oficinasOrigen are read as parallel lists by the
     * position pap, so oficinasOrigen needs at least as many entries as codsPadres, or get(pap)
     * throws IndexOutOfBoundsException. Each row is tested against every parent in turn, and the
     * recursion uses the single-parent armarArbolAreas, with the origin paired to the matching
     * parent.
     */
    public String armarArbolAreas(ArrayList<Nodo> matriz, boolean ponerNodoPadre, ArrayList<Integer> codsPadres, ArrayList<Integer> oficinasOrigen){
        StringBuffer sb = new StringBuffer("");

        for(int i=0;i<matriz.size();i++){
            // pap is reset for each row and advances with the inner loop, which keeps it aligned
            // with the current element of codsPadres.
            int pap = 0;
            for (Integer codPadre : codsPadres) {
                if(matriz.get(i).getPoolIdFather() == codPadre.intValue()){
                    if(!ponerNodoPadre){
                        sb.append(escribirNodo(matriz.get(i)));
                        if(matriz.get(i).getPoolTipo().equals("C")){
                            sb.append("<UL>\n");
                            sb.append(armarArbolAreas(matriz,ponerNodoPadre,matriz.get(i).getPoolId(), oficinasOrigen.get(pap)));
                            sb.append("</UL>\n");
                        }
                    }
                }else{
                    // Comparing the int with an Integer element unboxes it, so a null entry in
                    // oficinasOrigen throws NullPointerException here.
                    if(matriz.get(i).getPoolId() == oficinasOrigen.get(pap) && ponerNodoPadre){
                        sb.append(escribirNodo(matriz.get(i)));
                        sb.append("<UL>\n");
                        sb.append(armarArbolAreas(
                        matriz, false, matriz.get(i).getPoolId(), oficinasOrigen.get(pap)));
                        sb.append("</UL>\n");
                    }
                    // Returning here ends the whole scan, not just the inner loop over parents,
                    // so it only happens once a row is past the largest parent in codsPadres.
                    if(matriz.get(i).getPoolIdFather() > Collections.max(codsPadres)){

                        if(!ponerNodoPadre){
                            return sb.toString();
                        }
                    }
                }
                pap++;
            }
        }

        return sb.toString();
    }
    
    //Armo ruta estatica
    public String armarArbolRutaEstatica(ArrayList<Nodo> matriz, boolean ponerNodoPadre, int codPadre, int oficinaOrigen){
        // Runs the same two-mode walk as the single-parent armarArbolAreas, including its ordering
        // rule for the early stop. It differs only in rendering through escribirNodoRutaEstatica,
        // where only "F" and "GT" rows get a radio button.
        StringBuffer sb = new StringBuffer("");

        for(int i=0;i<matriz.size();i++){
            if(matriz.get(i).getPoolIdFather() == codPadre){
                if(!ponerNodoPadre){
                    sb.append(escribirNodoRutaEstatica(matriz.get(i)));
                    if(matriz.get(i).getPoolTipo().equals("C")){
                        sb.append("<UL>\n");
                        sb.append(armarArbolRutaEstatica(matriz,ponerNodoPadre,matriz.get(i).getPoolId(), oficinaOrigen));
                        sb.append("</UL>\n");
                    }
                }
            }else{
                // As in armarArbolAreas, the origin row is written only when its parent is not
                // codPadre, and its subtree is built in false mode.
                if(matriz.get(i).getPoolId() == oficinaOrigen && ponerNodoPadre){
                    sb.append(escribirNodoRutaEstatica(matriz.get(i)));
                    sb.append("<UL>\n");
                    sb.append(armarArbolRutaEstatica(
                    matriz, false, matriz.get(i).getPoolId(), oficinaOrigen));
                    sb.append("</UL>\n");
                }
                if(matriz.get(i).getPoolIdFather() > codPadre){
                    if(!ponerNodoPadre){
                        return sb.toString();
                    }
                }
            }
        }

        return sb.toString();
    }
    
    //Obtengo el listado de oficinas que cuelgan del nodo indicado
    public ArrayList<Nodo> getOficinasHijas(ArrayList<Nodo> matriz, boolean ponerNodoPadre, int codPadre, int oficinaOrigen){
        // Same traversal as armarArbolRutaEstatica, but it collects the Nodo objects instead of
        // markup, in document order, so each parent comes before its descendants. In false mode,
        // the row for codPadre itself is not included, only the descendants reached through "C"
        // rows. "F" rows are added but not descended into.
        ArrayList<Nodo> arr = new ArrayList<Nodo>();
        int idTemp = 0;
        for(int i=0;i<matriz.size();i++){
            idTemp = matriz.get(i).getPoolId();
            if(matriz.get(i).getPoolIdFather() == codPadre){
                if(!ponerNodoPadre){
                    arr.add(matriz.get(i));
                    if(matriz.get(i).getPoolTipo().equals("C")){
                        // Example with rows (id 1, parent -1, C), (2, 1, F), (3, 1, C) and (4, 3,
                        // F), in false mode with codPadre 1: row 2 is added, then row 3 and,
                        // through this recursion, row 4, giving [2, 3, 4].
                        ArrayList<Nodo> arrT = getOficinasHijas(matriz,ponerNodoPadre,matriz.get(i).getPoolId(), oficinaOrigen);
                        for(int z=0; z<arrT.size();z++){
                            arr.add(arrT.get(z));
                        }
                    }
                }
            }else{
                // In true mode, the origin row and everything below it are collected, and the scan
                // continues to the end of the list.
                if(matriz.get(i).getPoolId() == oficinaOrigen && ponerNodoPadre){
                    arr.add(matriz.get(i));
                    ArrayList<Nodo> arrT = getOficinasHijas(matriz,false,matriz.get(i).getPoolId(), oficinaOrigen);
                    for(int z=0; z<arrT.size();z++){
                        arr.add(arrT.get(z));
                    }
                }
                // The same early stop as the renderers: in false mode, the first row whose parent
                // id exceeds codPadre ends this level.
                if(matriz.get(i).getPoolIdFather() > codPadre){
                    if(!ponerNodoPadre){
                        return arr;
                    }
                }
            }
        }

        return arr;
    }

    public String armarArbolTodaEstructuraPorGrupos(Group padreTotal, boolean ponerNodoPadre, ApiaAbstractClass aac) throws BusClassException{
        StringBuffer sb = new StringBuffer("");

            // This method walks the Group hierarchy directly instead of a flat list, so no
            // ordering rule applies. Every node is written unchecked.
            Group grp = padreTotal;

            int idPool = -1;
            try
            {
            	// The pool id is looked up by group name. If that query fails with SQLException,
            	// the node keeps id -1 and rendering continues.
            	idPool = new Functions().getPoolId(grp.getName(), aac.getCurrentConnection()); 
            }
            catch(SQLException sqe)
            {
            	LogDocumentum.error(sqe.getMessage(), sqe);
            }


            Nodo nodo = new Nodo();
            nodo.setPoolId(idPool);
            nodo.setPoolName(grp.getName());
            nodo.setPoolDesc(grp.getDescription());

            // The child list is cast to ArrayList, so a different List implementation from
            // getChild fails with ClassCastException.
            ArrayList  arreglo = (ArrayList)(grp.getChild());
            // A group with at least one child becomes "C". A group with no children or a null list
            // becomes "F".
            if(arreglo != null && arreglo.size() > 0){
                nodo.setPoolTipo("C");
            }else{
                nodo.setPoolTipo("F");
            }

            sb.append(escribirNodoMultiple(nodo, false));

            // A UL pair is written whenever getChild returns a list, even an empty one. Only a
            // null list writes no UL.
            if(arreglo != null){
                    sb.append("<UL>\n");
                    for(int i = 0; i < arreglo.size();i++){
                        grp = (Group)arreglo.get(i);
                        sb.append(armarArbolTodaEstructuraPorGrupos(grp, false, aac));
                    }
                    sb.append("</UL>\n");
            }
        return sb.toString();
    }

    /**
     * Renders checkbox items for the children of codPadre and hands each "C" subtree to
     * armarArbolMultipleAreas, which pre-checks areas already stored on the current entity. The
     * top level itself is always written unchecked.
     */
    public String armarArbolTodaEstructura(ArrayList<Nodo> matriz, boolean ponerNodoPadre, int codPadre,int oficinaOrigen, ApiaAbstractClass aac) throws BusClassException{
        StringBuffer sb = new StringBuffer("");
        int marca = 0;
        for(int i=0;i<matriz.size();i++){
            // The reserved office number is fetched from configuration on every iteration. Through
            // marca, it only feeds a debug log.
            String oficina_reservada = ConfigurationManager.getNroOficinaReservada(aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false);
            if(matriz.get(i).getPoolName().equalsIgnoreCase(oficina_reservada)){
                marca = 1;
                LogDocumentum.debug(new Integer(marca).toString());
            }
            if(matriz.get(i).getPoolIdFather() == codPadre){
                sb.append(escribirNodoMultiple(matriz.get(i), false));

                if(matriz.get(i).getPoolTipo().equals("C")){
                    sb.append("<UL>\n");
                    sb.append(armarArbolMultipleAreas(matriz,false,matriz.get(i).getPoolId(),oficinaOrigen, aac));
                    sb.append("</UL>\n");
                }
            }else{
                if(matriz.get(i).getPoolId() == oficinaOrigen && ponerNodoPadre){
                    sb.append(escribirNodoMultiple(matriz.get(i), false));
                    sb.append("<UL>\n");
                }
                // At the first row whose parent id exceeds codPadre, a closing UL tag is appended
                // and the scan ends, whatever the mode. In true mode, this closes the UL opened
                // for the origin row just above.
                if(matriz.get(i).getPoolIdFather() > codPadre){
                    sb.append("</UL>\n");
                    return sb.toString();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Recursive checkbox renderer whose items are pre-checked when their pool id is among the
     * values of ND_AREAS_HIS_ID_STR on the current entity. It has no early stop, so every level
     * scans the whole list; it does not depend on the list order, but it costs roughly rows times
     * written nodes comparisons. The attribute is read again at each recursion level.
     */
    public String armarArbolMultipleAreas(ArrayList<Nodo> matriz, boolean ponerNodoPadre, int codPadre,int oficinaOrigen, ApiaAbstractClass aac) throws BusClassException{
        StringBuffer sb = new StringBuffer("");
        ArrayList<Object> areasIds = null;
        try {
            // Any exception while reading the attribute values is rethrown as BusClassException,
            // which aborts the whole render.
            areasIds = (ArrayList<Object>)aac.getCurrentEntity().getAttribute("ND_AREAS_HIS_ID_STR").getValues();
        }catch (Exception e) {
            throw new BusClassException(e);
        }
        // If the values list is null, chequearArea stays false for every row.
        Boolean chequearArea = false;
        for(int i=0;i<matriz.size();i++){
            if (areasIds != null) {
                String idArea = Integer.toString(matriz.get(i).getPoolId());
                // contains relies on equals with the decimal string of the pool id. Pool id 42
                // therefore matches only an element equal to "42", not 42 stored as a number and
                // not "042".
                if (areasIds.contains(idArea)) {
                    chequearArea = true;
                }else {
                    chequearArea = false;
                }
            }//Chequeo area

            if(matriz.get(i).getPoolIdFather() == codPadre){
                sb.append(escribirNodoMultiple(matriz.get(i), chequearArea));

                if(matriz.get(i).getPoolTipo().equals("C")){
                    sb.append("<UL>\n");
                    sb.append(armarArbolMultipleAreas(matriz,false,matriz.get(i).getPoolId(),oficinaOrigen, aac));
                    sb.append("</UL>\n");
                }
            }else{
                // Every call to this method in this class passes false, so this branch does not
                // run from them.
                if(matriz.get(i).getPoolId() == oficinaOrigen && ponerNodoPadre){
                    sb.append(escribirNodoMultiple(matriz.get(i), chequearArea));
                    sb.append("<UL>\n");
                }
            }
        }

        return sb.toString();
    }

    /**
     * Flat rendering: rows are written in list order with no UL nesting, whatever their parent
     * ids.
     */
    public String armarArbolGrupoTrabajo(ArrayList<Nodo> matriz){
        StringBuffer sb = new StringBuffer("");
        for(int i=0;i<matriz.size();i++){
            sb.append(escribirNodo(matriz.get(i)));
        }
        return sb.toString();
    }

    /**
     * Builds one table row per user, with a radio input named by the login and two hidden inputs,
     * NAME_OF_ and DESC_OF_ followed by the login, that carry the pool name and description. Every
     * radio gets the same id checkbox2. The login, names and description all go through
     * escaparHtml before they are placed in single-quoted attributes or text.
     */
    public String armarArbolElevacion(ArrayList<Nodo> matriz){
        StringBuffer sb = new StringBuffer("");
        sb.append("<table>");
        for(int i=0;i<matriz.size();i++){
            Nodo nodo = matriz.get(i);

            sb.append("<tr>");
            sb.append("<td>");
            String login = escaparHtml(nodo.getUsrLogin());
            sb.append("<input type='radio' onclick='desChequearUsuarios(this)' id='checkbox2' name='"+ login +"' value='"+ login +"'>");
            sb.append("<input type='hidden' id='NAME_OF_"+ login +"' name='NAME_OF_"+ login +"' value='"+ escaparHtml(nodo.getPoolName()) +"'>");
            sb.append("<input type='hidden' id='DESC_OF_"+ login +"' name='DESC_OF_"+ login +"' value='"+ escaparHtml(nodo.getPoolDesc()) +"'>");
            sb.append("<font style='FONT-FAMILY: verdana; FONT-SIZE: 8pt;'><img src='images/user.gif' WIDTH='16' HEIGHT='16'>"+ escaparHtml(nodo.getUsrName())+"</font>");
            sb.append("</td>");
            sb.append("</tr>");
        }
        sb.append("</table>");
        return sb.toString();
    }

    /**
     * Basic tree: each child of codPadre is written, followed by a UL that holds its subtree when
     * it is "C" and stays empty otherwise. Example with rows (1, parent -1, C), (2, 1, F), (3, 1,
     * C), (4, 3, F) and codPadre -1: row 1 is written. The call for parent 1 writes 2 with an
     * empty UL, then 3, whose call for parent 3 writes 4. Back at parent 1, row 4 has parent 3 >
     * 1, which ends that level. At the top, row 2 has parent 1 > -1, which ends the scan.
     */
    public String armarArbol(ArrayList<Nodo> matriz, int codPadre){
        StringBuffer sb = new StringBuffer("");
        for(int i=0;i<matriz.size();i++){
            if(matriz.get(i).getPoolIdFather() == (codPadre)){
                sb.append(escribirNodo(matriz.get(i)));
                sb.append("<UL>\n");
                if(matriz.get(i).getPoolTipo().equals("C")){
                        sb.append(armarArbol(matriz,matriz.get(i).getPoolId()));
                }
                sb.append("</UL>\n");
            }else{
                if(matriz.get(i).getPoolIdFather() > codPadre){
                    return sb.toString();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Like armarArbolGrupoTrabajo, this writes every row at one level. escribirNodo gives OE and
     * ARTEEOE rows their own onclick argument.
     */
    public String armarArbolOrganismoExterno(ArrayList<Nodo> matriz){
        StringBuffer sb = new StringBuffer("");

        for(int i=0;i<matriz.size();i++){
            sb.append(escribirNodo(matriz.get(i)));
        }
        return sb.toString();
    }

    /**
     * Checkbox twin of armarArbol with the same ordering rule. Every item is unchecked, and aac is
     * only passed down the recursion.
     */
    public String armarArbolMultiple(ArrayList<Nodo> matriz, int codPadre, ApiaAbstractClass aac) throws BusClassException{
        StringBuffer sb = new StringBuffer("");
        for(int i=0;i<matriz.size();i++){
            if(matriz.get(i).getPoolIdFather()== (codPadre)){
                sb.append(escribirNodoMultiple(matriz.get(i), false));
                sb.append("<UL>\n");
                if(matriz.get(i).getPoolTipo().equals("C")){
                    sb.append(armarArbolMultiple(matriz,matriz.get(i).getPoolId(), aac));
                }
                sb.append("</UL>\n");

            }else{
                if(matriz.get(i).getPoolIdFather() > codPadre){
                    return sb.toString();

                }
            }
        }
        return sb.toString();
    }

    /**
     * Same walk as armarArbol, but it descends into "PN" rows. "C" rows here get an empty UL.
     */
    public String armarArbolNodoDistribucion(ArrayList<Nodo> matriz, int codPadre){
        StringBuffer sb = new StringBuffer("");
        for(int i=0;i<matriz.size();i++){
            if(matriz.get(i).getPoolIdFather() == (codPadre)){
                sb.append(escribirNodo(matriz.get(i)));
                sb.append("<UL>\n");
                if(matriz.get(i).getPoolTipo().equals("PN")){
                        sb.append(armarArbolNodoDistribucion(matriz,matriz.get(i).getPoolId()));
                }
                sb.append("</UL>\n");
            }else{
                if(matriz.get(i).getPoolIdFather() > codPadre){
                    return sb.toString();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Writes one LI for a row, choosing the markup by type code. A code outside C, F, PN, N, GT,
     * OE and ARTEEOE produces no opening li tag, only the description and the closing tag. The
     * input is a radio named by the pool name with the pool id as its value, except that "PN" rows
     * get no input. Only "N" rows get ac='1' and pass false as the second argument to
     * desChequearTodos.
     */
    public String escribirNodo(Nodo nodo){
        StringBuffer sb = new StringBuffer("");
        String desc = escaparHtml(nodo.getPoolDesc());
        String name = escaparHtml(nodo.getPoolName());
        // getPoolTipo must not be null, or equals throws NullPointerException before anything is
        // written.
        if(nodo.getPoolTipo().equals("C")) {
            sb.append("<li CLASS='clsHasKids' de='"+desc+"' tp='C' id='"+nodo.getPoolId()+"' ac='0' title='" + desc +"'>\n");
            sb.append("<input type='radio' onclick='desChequearTodos(this, true)' id='checkbox1' name='"+ name +"' value='"+ nodo.getPoolId() +"'>\n");
            sb.append("<img src='images/folder_closed.gif' WIDTH='16' HEIGHT='16'>\n");
        }
        if(nodo.getPoolTipo().equals("F")) {
            sb.append("<li CLASS='clsHasKids' de='"+desc+"' tp='F' id='"+nodo.getPoolId()+"' ac='0' title='" + desc +"'>\n");
            sb.append("<input type='radio' onclick='desChequearTodos(this, true)' id='checkbox1' name='"+ name +"' value='"+ nodo.getPoolId() +"'>\n");
            sb.append("<img src='images/doc.gif' WIDTH='16' HEIGHT='16'>\n");
        }
        if (nodo.getPoolTipo().equals("PN")) {
            sb.append("<li CLASS='clsHasKids' de='"+desc+"' tp='PN' id='"+nodo.getPoolId()+"' ac='0' title='" + desc +"'>\n");
            sb.append("&nbsp;");
            sb.append("<img src='images/folder_closed.gif' WIDTH='16' HEIGHT='16'>\n");
        }
        if(nodo.getPoolTipo().equals("N")) {
            sb.append("<li CLASS='clsHasKids' de='"+desc+"' tp='N' id='"+nodo.getPoolId()+"' ac='1' title='" + desc +"'>\n");
            sb.append("<input type='radio' onclick='desChequearTodos(this, false)' id='checkbox1' name='"+ name +"' value='"+ nodo.getPoolId() +"'>\n");
            sb.append("<img src='images/doc.gif' WIDTH='16' HEIGHT='16'>\n");
        }
        if (nodo.getPoolTipo().equals("GT")) {
            sb.append("<li CLASS='clsHasKids' de='"+desc+"' tp='GT' id='"+nodo.getPoolId()+"' ac='0' title='" + desc +"'>\n");
            sb.append("<input type='radio' onclick='desChequearTodos(this, true)' id='checkbox1' name='"+ name +"' value='"+ nodo.getPoolId() +"'>\n");
            sb.append("<img src='images/group.gif' WIDTH='16' HEIGHT='16'>\n");
        }
        // tp is 'GT' for OE and ARTEEOE rows as well; only the third onclick argument carries
        // their own code.
        if (nodo.getPoolTipo().equals("OE")) {
            sb.append("<li CLASS='clsHasKids' de='"+desc+"' tp='GT' id='"+nodo.getPoolId()+"' ac='0' title='" + desc +"'>\n");
            sb.append("<input type='radio' onclick='desChequearTodos(this, true,\"OE\")' id='checkbox1' name='"+ name +"' value='"+ nodo.getPoolId() +"'>\n");
            sb.append("<img src='images/office_small.gif' WIDTH='16' HEIGHT='16'>\n");
        }
        if (nodo.getPoolTipo().equals("ARTEEOE")) {
            sb.append("<li CLASS='clsHasKids' de='"+desc+"' tp='GT' id='"+nodo.getPoolId()+"' ac='0' title='" + desc +"'>\n");
            // For ARTEEOE the roles differ: the radio is named by the description, and its value
            // is the pool name rather than the pool id.
            sb.append("<input type='radio' onclick='desChequearTodos(this, true,\"ARTEEOE\")' id='checkbox1' name='"+ desc +"' value='"+ name +"'>\n");
            sb.append("<img src='images/office_small.gif' WIDTH='16' HEIGHT='16'>\n");
        }
        // The description is used both in the attributes and as the visible label, and in both
        // places it is escaped.
        sb.append(desc);
        sb.append("</LI>\n");
        return sb.toString();
    }

    /**
     * Escapes in a single pass, so an existing "&amp;" becomes "&amp;amp;" rather than being left
     * alone. Both quote kinds are escaped because values are placed inside single-quoted
     * attributes. A null value is rendered as the text "null", since String.valueOf is used.
     */
    private static String escaparHtml(String valor){
        String v = String.valueOf(valor);
        StringBuilder out = new StringBuilder(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Checkbox counterpart of escribirNodo that covers only the C, F, PN and N codes; any other
     * code yields just the description and the closing tag. When chequearArea is true, the input
     * gets checked='true'. In HTML, the mere presence of checked turns it on, so the attribute's
     * text does not matter.
     */
    public String escribirNodoMultiple(Nodo nodo, Boolean chequearArea){
        StringBuffer sb = new StringBuffer("");
        // Normalizes the Boolean so that a null argument means unchecked instead of throwing when
        // it is unboxed in the if tests.
        chequearArea = Boolean.TRUE.equals(chequearArea);
        String desc = escaparHtml(nodo.getPoolDesc());
        String name = escaparHtml(nodo.getPoolName());
        if(nodo.getPoolTipo().equals("C")) {
            sb.append("<li CLASS='clsHasKids' de='"+desc+"' tp='C' id='"+nodo.getPoolId()+"' ac='0' title='" + desc +"'>\n");
            if (chequearArea) {
                sb.append("<input type='checkbox' onclick='desChequearTodos(this, true)' id='checkbox1' name='"+ name +"' value='"+ nodo.getPoolId() +"' checked='"+chequearArea+"'>\n");
            }else {
                sb.append("<input type='checkbox' onclick='desChequearTodos(this, true)' id='checkbox1' name='"+ name +"' value='"+ nodo.getPoolId() +"'>\n");
            }
            sb.append("<img src='images/folder_closed.gif' WIDTH='16' HEIGHT='16'>\n");
        }
        if(nodo.getPoolTipo().equals("F")) {
            sb.append("<li CLASS='clsHasKids' de='"+desc+"' tp='F' id='"+nodo.getPoolId()+"' ac='0' title='" + desc +"'>\n");
            if (chequearArea) {
                sb.append("<input type='checkbox' onclick='desChequearTodos(this, true)' id='checkbox1' name='"+ name +"' value='"+ nodo.getPoolId() +"' checked='"+chequearArea+"'>\n");
            }else {
                sb.append("<input type='checkbox' onclick='desChequearTodos(this, true)' id='checkbox1' name='"+ name +"' value='"+ nodo.getPoolId() +"'>\n");
            }
            sb.append("<img src='images/doc.gif' WIDTH='16' HEIGHT='16'>\n");
        }
        // PN rows get no checkbox here either, so they can only be expanded, not selected.
        if (nodo.getPoolTipo().equals("PN")) {
            sb.append("<li CLASS='clsHasKids' de='"+desc+"' tp='PN' id='"+nodo.getPoolId()+"' ac='0' title='" + desc +"'>\n");
            sb.append("<img src='images/folder_closed.gif' WIDTH='16' HEIGHT='16'>\n");
        }
        if(nodo.getPoolTipo().equals("N")) {
            sb.append("<li CLASS='clsHasKids' de='"+desc+"' tp='N' id='"+nodo.getPoolId()+"' ac='1' title='" + desc +"'>\n");
            if (chequearArea) {
                sb.append("<input type='checkbox' onclick='desChequearTodos(this, false)' id='checkbox1' name='"+ name +"' value='"+ nodo.getPoolId() +"' checked='"+chequearArea+"'>\n");
            }else {
                sb.append("<input type='checkbox' onclick='desChequearTodos(this, false)' id='checkbox1' name='"+ name +"' value='"+ nodo.getPoolId() +"'>\n");
            }
            sb.append("<img src='images/doc.gif' WIDTH='16' HEIGHT='16'>\n");
        }
        sb.append(desc);
        sb.append("</LI>\n");

        return sb.toString();
    }

    /**
     * Two overloads: the first leaves the connection to the DAO, and the second uses the caller's.
     * The two escribirNodoMultipleRRHH variants choose between them.
     */
    public ArrayList<Usr> cargarUsuarios(String unidad) throws Exception{
        return new ArbolDestinoDao().cargarUsuarios(unidad);

    }
    public ArrayList<Usr> cargarUsuarios(Connection conn, String unidad) throws Exception  {
        return new ArbolDestinoDao().cargarUsuarios(conn,unidad);

    }

    public Usr getUsuarioLicencia(String usr, int envId) throws Exception{
        return new ArbolDestinoDao().getUsuarioLicencia(usr,envId);
    }

    public Usr getUsuarioNoActivo(String usr, int envId) throws Exception{
        return new ArbolDestinoDao().getUsuarioLicencia(usr,envId);
    }

    public void desactivarLicencia(String usr, int envId) throws Exception{
        new ArbolDestinoDao().desactivarLicencia(usr, envId);
    }

    /**
     * Resolves the picture address for a login, starting from the bundled no-picture image under
     * Parameters.ROOT_PATH. If any of the seven settings fails to load, repository mode is turned
     * off and the local branch runs. In repository mode, the file name comes from the image-name
     * attribute, then from the other descriptive attribute, then from the login itself. In local
     * mode, a stored file name switches the result to the DownloadServlet address.
     */
    public String getFotoUsr(String usr, int envId, int langId){
    	String foto = Parameters.ROOT_PATH + "/images/fotos/NoPicture.gif";

        String usarRepositorio = "";
        String servidorRepositorio = "";
        String puertoRepositorio = "";
        String directorioRepositorio = "";
        String attIdUsuarioRepositorio = "";
        String formatoImgRepositorio = "";
        String protocolo = "http";
		try {
			usarRepositorio = ConfigurationManager.getUtilizarRepositorioFoto(envId, langId, false);
			protocolo = ConfigurationManager.getProtocoloRepositorioFoto(envId, langId, false);
			servidorRepositorio = ConfigurationManager.getServidorRepositorioFoto(envId, langId, false);
			puertoRepositorio = ConfigurationManager.getPuertoRepositorioFoto(envId, langId, false);
			directorioRepositorio = ConfigurationManager.getDirectorioRepositorioFoto(envId, langId, false);
			attIdUsuarioRepositorio = ConfigurationManager.getAtributoIdentificadorUsuarioFoto(envId, langId, false);
			formatoImgRepositorio = ConfigurationManager.getFormatoImagenFoto(envId, langId, false);

		} catch (Exception e) {
			// Settings read before the failing one keep their loaded values and the rest keep
			// their defaults. The local branch still uses protocol, server and port for the
			// placeholder replacement below.
			usarRepositorio = "false";
		}

    	// Only the text "true", ignoring case, turns repository mode on; null, empty or any other
    	// value selects the local branch.
    	if (usarRepositorio != null && usarRepositorio.equalsIgnoreCase("true")) {
    		try {
    			String f = obtenerValorAttributoNombreImg(usr, attIdUsuarioRepositorio, envId, langId);

				// A null from the first query (no row) triggers the second query. An empty string
				// from the first query skips the second and falls straight back to the login.
				if (f == null)
				{	f = obtenerValorAttributoCustUsrAdmDesc(usr, attIdUsuarioRepositorio, envId, langId);
				}
				if (f == null || f.isEmpty())
				{	f = usr;
				}
				if (f != null && !f.equals("")) {
					// Only "://" and ":" are added between the parts. The directory must therefore
					// carry its own leading and trailing slashes, and the format its dot; for
					// example, directory "/fotos/" and format ".jpg" enclose the file name.
					foto = protocolo+"://"+servidorRepositorio+":"+puertoRepositorio+ directorioRepositorio + f + formatoImgRepositorio;
				}
			} catch (Exception e) {
				// A failed lookup is logged and leaves the no-picture default in place.
				LogDocumentum.error(e.getMessage(), e);
			}
    	} else {
	    	String nameFoto = "";
	        try {
	            nameFoto = new OrganigramaDao().getNameFileFoto(usr, envId);
	        } catch (BusClassException bce) {
	        	LogDocumentum.error(bce.getMessage(), bce);
	        }
	        // The stored file name only decides whether the servlet address is used; the servlet
	        // receives the login as usrImg, not the name.
	        if(nameFoto != null && !nameFoto.isEmpty()){
	            try
	            {	
	            	foto = ConfigurationManager.getServerAddress(envId, langId) + Parameters.ROOT_PATH + "/DownloadServlet?tipo=IMAGE&usrImg=" + usr;
	        		
	            	// If the configured server address contains the token AD_PRMT_HOST_ADDRESS, it
	            	// is replaced with the repository protocol, server and port. Otherwise replace
	            	// leaves the address unchanged.
	            	foto = foto.replace("AD_PRMT_HOST_ADDRESS", protocolo+"://"+servidorRepositorio+":"+puertoRepositorio);
				} catch (DogmaException e1) {
					LogDocumentum.error(e1.getMessage(), e1);
				} catch (BusClassException e2) {
					LogDocumentum.error(e2.getMessage(), e2);
				}
	        }
    	}
    	
        return foto;
    }
    
	/**
	 * Resolves the address the same way as getFotoUsr, with two differences: a settings failure is
	 * logged, and in local mode the session id is appended as a JSESSIONID query parameter instead
	 * of substituting the host placeholder.
	 */
	public String getFotoUsrSession(String usr, int envId, int langId, String sessionId){
    	String foto = Parameters.ROOT_PATH + "/images/fotos/NoPicture.gif";

        String usarRepositorio = "";
        String servidorRepositorio = "";
        String puertoRepositorio = "";
        String directorioRepositorio = "";
        String attIdUsuarioRepositorio = "";
        String formatoImgRepositorio = "";
        String protocolo = "http";
		try {
			usarRepositorio = ConfigurationManager.getUtilizarRepositorioFoto(envId, langId, false);
			protocolo = ConfigurationManager.getProtocoloRepositorioFoto(envId, langId, false);
			servidorRepositorio = ConfigurationManager.getServidorRepositorioFoto(envId, langId, false);
			puertoRepositorio = ConfigurationManager.getPuertoRepositorioFoto(envId, langId, false);
			directorioRepositorio = ConfigurationManager.getDirectorioRepositorioFoto(envId, langId, false);
			attIdUsuarioRepositorio = ConfigurationManager.getAtributoIdentificadorUsuarioFoto(envId, langId, false);
			formatoImgRepositorio = ConfigurationManager.getFormatoImagenFoto(envId, langId, false);

		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
			usarRepositorio = "false";
		}

    	if (usarRepositorio != null && usarRepositorio.equalsIgnoreCase("true")) {
    		try {
    			String f = obtenerValorAttributoNombreImg(usr, attIdUsuarioRepositorio, envId, langId);

				if (f == null)
				{	f = obtenerValorAttributoCustUsrAdmDesc(usr, attIdUsuarioRepositorio, envId, langId);
				}
				if (f == null || f.isEmpty())
				{	f = usr;
				}
				if (f != null && !f.equals("")) {
					foto = protocolo+"://"+servidorRepositorio+":"+puertoRepositorio+ directorioRepositorio + f + formatoImgRepositorio;
				}
			} catch (Exception e) {
				LogDocumentum.error(e.getMessage(), e);
			}
    	} else {
	    	String nameFoto = "";
	        try {
	            nameFoto = new OrganigramaDao().getNameFileFoto(usr, envId);
	        } catch (BusClassException bce) {
	        	LogDocumentum.error(bce.getMessage(), bce);
	        }
	        if(nameFoto != null && !nameFoto.isEmpty()){
	            try
	            {	
	            	foto = ConfigurationManager.getServerAddress(envId, langId) + Parameters.ROOT_PATH + "/DownloadServlet?tipo=IMAGE&usrImg=" + usr;
	            	
	            	// A null or blank session id leaves the address without the parameter.
	            	if (sessionId != null && !sessionId.trim().isEmpty()){
		        		foto = foto + "&JSESSIONID=" + sessionId;
		        	}
				} catch (DogmaException e1) {
					LogDocumentum.error(e1.getMessage(), e1);
				} catch (BusClassException e2) {
					LogDocumentum.error(e2.getMessage(), e2);
				}
	        }
    	}
    	
        return foto;
    }
    
	/**
	 * Runs its own query on a fresh platform connection, which the finally block closes both
	 * through DBConnection.close and through closeRecursos. With several rows the last one wins,
	 * because the loop overwrites resultado. With no row it returns null, which the photo methods
	 * take as the cue to try obtenerValorAttributoCustUsrAdmDesc. Any failure becomes
	 * BusClassException.
	 */
	public String obtenerValorAttributoNombreImg (String login, String attIdUsuarioRepositorio, int envId, int langId) throws BusClassException {

        String sql = SQL.SQL_OBTENER_VALOR_ATT_USR_ADM_DESC;
        java.sql.PreparedStatement pst = null;
        ResultSet rst = null;
        
        DBConnection dbConn = null;
        java.sql.Connection conn = null;
        
        String resultado = null;

		try { 
	    	
			dbConn = DBManagerUtil.getApiaConnection();
			// The platform DBConnection is unwrapped into a JDBC Connection by DBConnectionLocal.
			// Both objects are released in finally, the wrapper first.
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			
	        pst = conn.prepareStatement(sql);
	        pst.setString(1,login);
	        pst.setInt(2,envId);
	        pst.setInt(3,envId);
	        pst.setString(4,attIdUsuarioRepositorio);
	        pst.setInt(5,envId);

	        rst = pst.executeQuery();

	        while (rst.next()) {
	        	 resultado = rst.getString("valorAtt");
	        }
        } catch (Exception ex) {
			throw new BusClassException(ex);
        } finally {
    		if (dbConn != null){
        		try {
        			dbConn.close();
				} catch (DogmaException de) {
					LogDocumentum.error(de.getMessage(), de);
				}
    		}
    		DBConnectionLocal.closeRecursos(pst, conn, null, rst);
        }
        return resultado;
        
    }	
    
    /**
     * Companion query with a different binding layout: envId fills positions 2 to 5, the attribute
     * name goes last at 6, and the value is read from column valor instead of valorAtt. The same
     * last-row-wins and null-on-no-row rules apply.
     */
    public String obtenerValorAttributoCustUsrAdmDesc(String login, String attIdUsuarioRepositorio, int envId, int langId) throws BusClassException {

        String sql = SQL.SQL_OBTENER_VALOR_ATT_CUST_USR_ADM_DESC;
        java.sql.PreparedStatement pst = null;
        ResultSet rst = null;
        
        DBConnection dbConn = null;
        java.sql.Connection conn = null;
        
        String resultado = null;

		try { 
	    	
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			
	        pst = conn.prepareStatement(sql);
	        pst.setString(1,login);
	        pst.setInt(2,envId);
	        pst.setInt(3,envId);
	        pst.setInt(4,envId);
	        pst.setInt(5,envId);
	        pst.setString(6,attIdUsuarioRepositorio);

	        rst = pst.executeQuery();

	        while (rst.next()) {
	        	 resultado = rst.getString("valor");
	        }
        } catch (Exception ex) {
			throw new BusClassException(ex);
        } finally {
    		if (dbConn != null){
        		try {
        			dbConn.close();
				} catch (DogmaException de) {
					LogDocumentum.error(de.getMessage(), de);
				}
    		}
    		DBConnectionLocal.closeRecursos(pst, conn, null, rst);
        }
        return resultado;
        
    }	
    
    /**
     * Finds the ADUSU instance number for the user's login in the current environment and loads
     * that ADMINISTRACION_DESCENTRALIZADA entity through the platform. The caller's connection is
     * used, and only the statement and result set are handed to closeRecursos. Each row found is
     * loaded and the last one is returned; with no row the result is null.
     */
    public Entity obtenerInstanciaAdmDescentralizadaUsuario(ApiaAbstractClass aac, Connection conn, User usr) throws BusClassException  {

        String sql = SQL.SQL_OBTENER_INSTANCIA_ADM_DESC;
        java.sql.PreparedStatement pst = null;
        ResultSet rst = null;
        Entity entAdmDescUsu = null;
        try {	    	
	        pst = conn.prepareStatement(sql);
	        pst.setString(1, usr.getLogin());
	        pst.setInt(2,aac.getCurrentEnvironmentId().intValue());

	        rst = pst.executeQuery();
	        Integer numInstancia = 0;
	        while (rst.next()) {
	        	 numInstancia = rst.getInt("BUS_ENT_INST_NAME_NUM");
	        	 entAdmDescUsu = aac.getEntity("ADMINISTRACION_DESCENTRALIZADA", "ADUSU", numInstancia, null);
	        }
        } catch (Exception ex) {
			throw new BusClassException(ex);
        } finally {        	
        	DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
        return entAdmDescUsu;
    }

    /**
     * Returns ADM_DES_IDENTIFICADOR_USUARIO from the user's ADUSU entity, taken from the last
     * matching row. When that leaves the value empty, it falls back to the user's comments: the
     * text after the first colon, or the whole comments if there is no colon. For example,
     * comments "CI:12345" give "12345". The method returns an empty string rather than null.
     */
    public String obtenerCIUsuario(ApiaAbstractClass aac, Connection conn, User usr) throws BusClassException  {
    	String ci = "";
        String sql = SQL.SQL_OBTENER_INSTANCIA_ADM_DESC;
        java.sql.PreparedStatement pst = null;
        ResultSet rst = null;
        try {	    	
	        pst = conn.prepareStatement(sql);
	        pst.setString(1, usr.getLogin());
	        pst.setInt(2,aac.getCurrentEnvironmentId().intValue());

	        rst = pst.executeQuery();
	        Integer numInstancia = 0;
	        while (rst.next()) {
	        	 numInstancia = rst.getInt("BUS_ENT_INST_NAME_NUM");
	        	 Entity entAdmDescUsu = aac.getEntity("ADMINISTRACION_DESCENTRALIZADA", "ADUSU", numInstancia, null);
	        	 ci = entAdmDescUsu.getAttribute("ADM_DES_IDENTIFICADOR_USUARIO").getValueAsString();
	        }
        } catch (Exception ex) {
			throw new BusClassException(ex);
        } finally {        	
        	DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
        if (ci.equals("")) {
        	if(usr.getComments() != null ) {
        		if(usr.getComments().indexOf(":") != -1) {
        			// Takes the substring from the first colon plus one to the end: "a:b:c" gives
        			// "b:c", and a trailing colon gives an empty string.
        			ci = usr.getComments().substring(usr.getComments().indexOf(":")+1, usr.getComments().length());
        		}
        		else {
        			ci = usr.getComments();
        		}
        	}
        }
        if (ci == null) {
        	ci = "";
        }
        return ci;
    }
    
    /**
     * Pairs the OTROS_DATOS_CAMPO values with the OTROS_DATOS_VALOR values by position into a map
     * from field to value. Fields beyond the last value map to an empty string, and surplus values
     * are dropped: fields [A, B, C] with values [x, y] give A=x, B=y, C="". A repeated field name
     * keeps its later value. The current platform connection is used and is not passed to
     * closeRecursos.
     */
    public Map<String, String> obtenerOtrosDatosUsuario(ApiaAbstractClass aac, String usr) throws BusClassException {
    	Connection conn = null;    	
        ArrayList<Object> data = new ArrayList<Object>();
        ArrayList<Object> campos = new ArrayList<Object>();
        Map<String,String> resultado = new HashMap<String,String>();
        String sql = SQL.SQL_OBTENER_INSTANCIA_ADM_DESC;
        java.sql.PreparedStatement pst = null;
        ResultSet rst = null;

        try {	    	
        	conn = aac.getCurrentConnection();
	        pst = conn.prepareStatement(sql);
	        pst.setString(1, usr);
	        pst.setInt(2,aac.getCurrentEnvironmentId().intValue());
	        rst = pst.executeQuery();
	        Integer numInstancia = 0;
	        // With several instance rows, the lists of the last one win. With no row, both lists
	        // stay empty and so does the map.
	        while (rst.next()) {
	        	 numInstancia = rst.getInt("BUS_ENT_INST_NAME_NUM");
	        	 Entity entAdmDescUsu = aac.getEntity("ADMINISTRACION_DESCENTRALIZADA", "ADUSU", numInstancia, null);
	        	 data = (ArrayList<Object>)entAdmDescUsu.getAttribute ("OTROS_DATOS_VALOR").getValues();
	        	 campos = (ArrayList<Object>)entAdmDescUsu.getAttribute ("OTROS_DATOS_CAMPO").getValues ();
	        }
	        int i = 0;
	        Integer dataSize = 0;
	        if (data!=null){
	        	dataSize = data.size();
	        }
	        if (campos!=null){
		        for (Object campo : campos) {
		        	String d = "";
		        	if  (i<dataSize) {
		        		// Fields and values are cast to String, so a non-String element ends in a
		        		// ClassCastException, which is wrapped as BusClassException.
		        		d = (String) data.get(i);
		        	}
		        	resultado.put((String) campo, d);
					i++;
				}
	        }
        } catch (Exception ex) {
			throw new BusClassException(ex);
        } finally {        	
        	DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
        return resultado;
    }
    
    public String obtenerJerarquiaUsuario(String pLogin) throws BusClassException {
    	return "";
	}
    
    /**
     * Works out whether the user belongs to the confidential set and loads the expediente entity
     * before delegating. nivelAcceso replaces the access level on the loaded entity before it is
     * passed to the DAO.
     */
    public ArrayList<String> obtenerArchivosDeActuacionesDelExpediente(String pNroExpediente, String usr,int envId, String nivelAcceso,int contadorDownload)throws Exception{
        ArchivosActuacionDao aad = new ArchivosActuacionDao();
        boolean usrConfidencial = aad.isUsuarioPerteneceConfidencial(usr);
        Entidad entExpediente = new UtilidadesDao().getEntidadExpediente(pNroExpediente, envId);
        entExpediente.setNivelAcceso(nivelAcceso);
        return aad.obtenerArchivosDeActuacionesDelExpediente(pNroExpediente,usrConfidencial,entExpediente,usr,envId, contadorDownload);
    }
    
    /**
     * Same as obtenerArchivosDeActuacionesDelExpediente, but it keeps the access level loaded with
     * the entity.
     */
    public ArrayList<String> obtenerArchivosDeActuacionesDelExpedienteDesdeFiee(String pNroExpediente, String usr,int envId, int contadorDownload)throws Exception{
        ArchivosActuacionDao aad = new ArchivosActuacionDao();
        boolean usrConfidencial = aad.isUsuarioPerteneceConfidencial(usr);
        Entidad entExpediente = new UtilidadesDao().getEntidadExpediente(pNroExpediente, envId);
        return aad.obtenerArchivosDeActuacionesDelExpediente(pNroExpediente,usrConfidencial,entExpediente,usr,envId, contadorDownload);
    }
    
    /**
     * This variant also computes the confidential flag but does not pass the login on to the DAO.
     */
    public ArrayList<String> obtenerArchivosDeActuacionesDelExpedientePaseParaFirma(String pNroExpediente, String usr,int envId, int contadorDownload)throws Exception{
        ArchivosActuacionDao aad = new ArchivosActuacionDao();
        boolean usrConfidencial = aad.isUsuarioPerteneceConfidencial(usr);
        Entidad entExpediente = new UtilidadesDao().getEntidadExpediente(pNroExpediente, envId);
        return aad.obtenerArchivosDeActuacionesDelExpedientePaseParaFirma(pNroExpediente, usrConfidencial, entExpediente, envId, contadorDownload);
    }

    public ArrayList<String> obtenerVersionesCaratulas(String pNroExpediente, String usr,int envId, int contadorDownload)throws Exception{
        ArchivosActuacionDao aad = new ArchivosActuacionDao();
        return aad.obtenerVersionesCaratulas(pNroExpediente, envId, contadorDownload);
    }

    public String obtenerActuacion(String pNroExpediente, String usr,int index, int envId)throws Exception{
        ArchivosActuacionDao aad = new ArchivosActuacionDao();
        boolean usrConfidencial = aad.isUsuarioPerteneceConfidencial(usr);
        Entidad entExpediente = new UtilidadesDao().getEntidadExpediente(pNroExpediente, envId);
        return  aad.obtenerActuacion(pNroExpediente,usrConfidencial,entExpediente,index, envId);
    }
    
    /**
     * This overload threads the given connection through the confidential check, the entity lookup
     * and the final query, so all three share the caller's connection.
     */
    public String obtenerActuacion(Connection conn, String pNroExpediente, String usr,int index, int envId)throws Exception{
        ArchivosActuacionDao aad = new ArchivosActuacionDao();
        boolean usrConfidencial = aad.isUsuarioPerteneceConfidencial(conn, usr);
        Entidad entExpediente = new UtilidadesDao().getEntidadExpediente(conn, pNroExpediente, envId);
        return  aad.obtenerActuacion(conn, pNroExpediente,usrConfidencial,entExpediente,index, envId);
    }

    public ArrayList<Archivo> obtenerTodosLosArchivosDelExpediente(String pNroExpediente, int envId)throws Exception{
        ArchivosActuacionDao aad = new ArchivosActuacionDao();
        return aad.obtenerTodosLosArchivosDelExpediente(pNroExpediente, envId);
    }

    public ArrayList<Archivo> obtenerArchivoDeExpediente(String pNroExpediente, String nombArchivo, int envId)throws Exception{
        ArchivosActuacionDao aad = new ArchivosActuacionDao();
        return aad.obtenerArchivoDeExpediente(pNroExpediente, nombArchivo, envId);
    }

    public boolean usuarioPerteneceConfidencial(String usr) throws Exception{
        return new ArchivosActuacionDao().isUsuarioPerteneceConfidencial(usr);
    }

    public ArrayList<Nodo> getGroupsByUsrName(String usr) throws Exception{
        return new UtilidadesDao().getGroupsByUsrName(usr);
    }

    public ArrayList<Nodo> getOfsByUsrName(String usr, int envId) throws Exception{
            return new UtilidadesDao().getOfsByUsrName(usr, envId);
    }

    public Entidad getEntidadExpediente(String nroExp, int envId) throws Exception{
        return new UtilidadesDao().getEntidadExpediente(nroExp, envId);
    }

    /**
     * Gives the parent office name; perteneceMismaArea treats an empty string as having reached
     * the top.
     */
    public String getOficinaPadre(String of, int envId) throws Exception{
            return new UtilidadesDao().getOficinaPadre(of, envId);
    }

    /**
     * Makes an ordered access decision in which the first deciding rule wins. The denials come
     * first: the parameter-based restriction when ATT_VALUE_7 names another user, then the
     * holder-only setting, then confidentiality when ATT_VALUE_3 is "2". The grants follow: group
     * VIRTUAL_VER_TODOS_EXPEDIENTES, being the ATT_VALUE_7 user, a group named as ATT_VALUE_8, the
     * hierarchy and area groups, and finally ownership of the expediente type together with
     * VIRTUAL_DUENO_TIPO_EXPEDIENTE. Anything else is denied.
     */
    public boolean verificarAccesoAlExpediente(Entidad entExpediente, String usr, int envId, int langId) throws Exception{
        if(entExpediente.getATT_VALUE_7() != null && 
                !entExpediente.getATT_VALUE_7().equalsIgnoreCase(usr)){
                    if(!new RestriccionAccesoPorParametro().tieneUsuarioAccesoExpediente(entExpediente.getATT_VALUE_7(), usr, langId, envId)){
                       // The debug message runs the restriction query a second time to print its
                       // result, so a denial here costs two calls.
                       LogDocumentum.debug("retorno false tieneUsuarioAccesoExpediente:" + entExpediente.getATT_VALUE_1()+" - "+(new RestriccionAccesoPorParametro().tieneUsuarioAccesoExpediente(entExpediente.getATT_VALUE_7(), usr, langId, envId)));
            return false;    
        }
        }
        boolean loPuedeVerSoloElQueLoTiene = loPuedeVerSoloElQueLoTiene(entExpediente,usr,envId);
        if(loPuedeVerSoloElQueLoTiene){
            LogDocumentum.debug("retorno false loPuedeVerSoloElQueLoTiene:" + entExpediente.getATT_VALUE_1());
            return false;
        }
        ArrayList<String> usuariosConPermisosConfidencial = obtenerUsuariosConPermisoConfidencialidadExpediente(entExpediente,usr,envId);
        // When ATT_VALUE_3 is "2": a VIRTUAL_CONFIDENCIAL member goes on to the later rules
        // through the empty branch, but only when nobody holds an explicit confidentiality
        // permission. A user on the explicit list is granted at once. Anyone else continues only
        // if autorizaronAVerElExpediente confirms an authorization for that login.
        if (entExpediente.getATT_VALUE_3().equalsIgnoreCase("2")){
            if(usuariosConPermisosConfidencial.size() == 0 && tieneGrupo(usr, "VIRTUAL_CONFIDENCIAL")){
            }else{
                    if(usuariosConPermisosConfidencial.size() > 0 && usuariosConPermisosConfidencial.contains(usr)){
                        return true;
                    }else{
                    if(!autorizaronAVerElExpediente(entExpediente,usr,envId)){
                        LogDocumentum.debug("retorno false no autorizaronAVerElExpediente:" + entExpediente.getATT_VALUE_1());
                        return false;
                        }
                    }
            }
        }

        // The group list is loaded once here and reused by every later group test.
        ArrayList<Nodo> arr = getGroupsByUsrName(usr);

        String ofExpediente = entExpediente.getATT_VALUE_8();
        int ofExpedienteNum = entExpediente.getATT_VALUE_NUM_8();

        // The VIRTUAL_VER_TODOS_EXPEDIENTES grant is only checked when the expediente has an
        // office in ATT_VALUE_8.
        if (ofExpediente !=null)
        {
            for (int i = 0; i < arr.size(); i++) {
                if(arr.get(i).getPoolName().equals("VIRTUAL_VER_TODOS_EXPEDIENTES")){
                    return true;
                }
            }
        }

        // This holder test is case-sensitive, unlike the restriction gate at the top of the
        // method.
        if(entExpediente.getATT_VALUE_7() != null && entExpediente.getATT_VALUE_7().equals(usr)){
            return true;
        }

        String oficinaUsuario = "";
        boolean flag = true;
        for (int i = 0; i < arr.size(); i++) {
            Nodo n = arr.get(i);

            flag = true;

            if(entExpediente.getATT_VALUE_8() != null){
                // Grants as soon as one of the user's group names equals the office stored in
                // ATT_VALUE_8.
                if(entExpediente.getATT_VALUE_8().equals(n.getPoolName())){
                    LogDocumentum.debug("retorno false no entExpediente.getATT_VALUE_8().equals(n.getPoolName() :" + entExpediente.getATT_VALUE_1());
                    return true;
                }
                if(n.getPoolName().equals(usr)){
                    LogDocumentum.debug("retorno false no n.getPoolName().equals(usr) :" + entExpediente.getATT_VALUE_1());
                    flag = false;
                }
                if(n.getPoolName().startsWith("VIRTUAL_")){
                    LogDocumentum.debug("retorno false no n.getPoolName().startsWith(Labels.GRUPOS_VIRTUALES) :" + entExpediente.getATT_VALUE_1());
                    flag = false;
                }
                if(flag){
                    if(oficinaUsuario.equals("")){
                        oficinaUsuario = n.getPoolName();
                    }
                }
            }
        }

        boolean puedeArea = false;
        boolean puede = false;
        boolean puedeDueno = false;
        int tipoExp = entExpediente.getATT_VALUE_NUM_1();
        // Owner ids are loaded for the expediente type read from ATT_VALUE_NUM_1. A match counts
        // either on the login, in the loop below, or on one of the user's group names further
        // down.
        ArrayList<Object> Duenos = usuariosDuenosExpediente(tipoExp, usr, envId);

        for (int i = 0; i < Duenos.size(); i++) {
            if(Duenos.get(i).equals(usr)){
                puedeDueno = true;
            }
        }
        boolean tieneVirtual = false;
        // In this loop the hierarchy and area tests return at once when they pass. Ownership only
        // counts together with VIRTUAL_DUENO_TIPO_EXPEDIENTE, and that group is only looked for
        // when ATT_VALUE_8 is set.
        if (ofExpediente !=null)
        {
            for (int i = 0; i < arr.size(); i++) {
                if(arr.get(i).getPoolName().equals("VIRTUAL_VER_POR_ESTRUCTURA_JERARQUICA")){
                    // These tests run fresh queries, so each is evaluated only for users who hold
                    // the matching VIRTUAL group.
                    puede = perteneceOfMayorJerarquia(usr, ofExpediente, envId);
                    if (puede) {
                        return true;
                    }
                }
                if(arr.get(i).getPoolName().equals("VIRTUAL_VER_POR_AREA")){
                    puedeArea = perteneceMismaArea(usr, ofExpedienteNum, envId);
                    if (puedeArea) {
                        return true;
                    }
                }
                if(arr.get(i).getPoolName().equals("VIRTUAL_DUENO_TIPO_EXPEDIENTE")){
                    tieneVirtual = true;
                }
                for (int j = 0; j < Duenos.size(); j++) {
                    if(arr.get(i).getPoolName().equals(Duenos.get(j))){
                        puedeDueno = true;
                    }
                }
            }
        }
        // Both conditions are required: an owner without the VIRTUAL_DUENO_TIPO_EXPEDIENTE group,
        // or that group without ownership, falls through to the denial.
        if(puedeDueno && tieneVirtual){
            return true;
        }

        //Si no se cumplen ninguna de estas opciones no tiene acceso al expediente y por ende no lo puede ver
        return false;
    }

    /**
     * Variant without the parameter restriction and without the hierarchy, area and ownership
     * grants. When ATT_VALUE_3 is "2" it decides outright: VIRTUAL_CONFIDENCIAL members with no
     * explicit list, and users on that list, need their own office to match ATT_VALUE_8, while
     * everyone else depends only on autorizaronAVerElExpediente. Otherwise it grants on
     * VIRTUAL_VER_TODOS_EXPEDIENTES, on being the ATT_VALUE_7 user, or on a group named as
     * ATT_VALUE_8.
     */
    public boolean verificarAccesoAlExpedienteNew(Entidad entExpediente, String usr, int envId) throws Exception{
        boolean loPuedeVerSoloElQueLoTiene = loPuedeVerSoloElQueLoTiene(entExpediente,usr,envId);
        if(loPuedeVerSoloElQueLoTiene){
            return false;
        }
        ArrayList<String> usuariosConPermisosConfidencial = obtenerUsuariosConPermisoConfidencialidadExpediente(entExpediente,usr,envId);
        if (entExpediente.getATT_VALUE_3().equalsIgnoreCase("2")){
            if(usuariosConPermisosConfidencial.size() == 0 && tieneGrupo(usr, "VIRTUAL_CONFIDENCIAL")){

                ArrayList<Nodo> arrOficinas = getGroupsByUsrName(usr);

                Boolean puede = obtenerOficinasDelUsuario(entExpediente, arrOficinas, usr);

                if(puede){
                    return true;
                }else{
                    return false;
                }

            }else{
                if(usuariosConPermisosConfidencial.size() > 0 && usuariosConPermisosConfidencial.contains(usr)){

                    ArrayList<Nodo> arrOficinas = getGroupsByUsrName(usr);
                    Boolean puede = obtenerOficinasDelUsuario(entExpediente, arrOficinas, usr);

                    if(puede){
                        return true;
                    }else{
                        return false;
                    }

                }else{
                    return autorizaronAVerElExpediente(entExpediente,usr,envId);
                }
            }
        }

        ArrayList<Nodo> arr = getGroupsByUsrName(usr);

        // Here the VIRTUAL_VER_TODOS_EXPEDIENTES grant does not depend on ATT_VALUE_8 being set,
        // unlike in verificarAccesoAlExpediente.
        for (int i = 0; i < arr.size(); i++) {
            if(arr.get(i).getPoolName().equals("VIRTUAL_VER_TODOS_EXPEDIENTES")){
                return true;
            }
        }

        if(entExpediente.getATT_VALUE_7() != null && entExpediente.getATT_VALUE_7().equals(usr)){
            return true;
        }
        String oficinaUsuario = "";
        boolean flag = true;
        for (int i = 0; i < arr.size(); i++) {
            Nodo n = arr.get(i);

            flag = true;

            if(entExpediente.getATT_VALUE_8() != null){
                if(entExpediente.getATT_VALUE_8().equals(n.getPoolName())){
                    return true;
                }
                if(n.getPoolName().equals(usr)){
                    flag = false;
                }
                if(n.getPoolName().startsWith("VIRTUAL_")){
                    flag = false;
                }
                if(flag){
                    if(oficinaUsuario.equals("")){
                        oficinaUsuario = n.getPoolName();
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * True when one of the groups, other than the one named after the login and those starting
     * with VIRTUAL_, has the name stored in ATT_VALUE_8. A null ATT_VALUE_8 gives false.
     */
    private Boolean obtenerOficinasDelUsuario(Entidad entExpediente, ArrayList<Nodo> arrOficinas, String usr){

        for (int i = 0; i < arrOficinas.size(); i++) {
            Nodo n = arrOficinas.get(i);

            if(entExpediente.getATT_VALUE_8() != null){
                if(!n.getPoolName().equals(usr) && !n.getPoolName().startsWith("VIRTUAL_")){
                    if(entExpediente.getATT_VALUE_8().equals(n.getPoolName())){
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Applies only the holder-only and confidentiality denials of verificarAccesoAlExpediente and
     * grants in every other case, so office and group membership play no part.
     */
    public boolean verificarAccesoAlExpedienteSinCheckOficina(Entidad entExpediente, String usr, int envId) throws Exception{
        boolean loPuedeVerSoloElQueLoTiene = loPuedeVerSoloElQueLoTiene(entExpediente,usr,envId);
        if(loPuedeVerSoloElQueLoTiene){
            return false;
        }
        ArrayList<String> usuariosConPermisosConfidencial = obtenerUsuariosConPermisoConfidencialidadExpediente(entExpediente,usr,envId);
        if (entExpediente.getATT_VALUE_3().equalsIgnoreCase("2")){
            if(usuariosConPermisosConfidencial.size() == 0 && tieneGrupo(usr, "VIRTUAL_CONFIDENCIAL")){
            }else{
                    if(usuariosConPermisosConfidencial.size() > 0 && usuariosConPermisosConfidencial.contains(usr)){
                        return true;
                    }else{
                    if(!autorizaronAVerElExpediente(entExpediente,usr,envId)){
                        return false;
                        }
                    }
            }
        }
        return true;
    }



    /**
     * Climbs from each of the user's offices through getOficinaPadre until it reaches the area id,
     * written as a decimal string, or an office whose parent is empty. Example: area 10, user
     * office "15", parent of "15" is "12", parent of "12" is "10"; the third step matches and the
     * result is true. The outer loop stops at the first office that matches.
     */
    public boolean perteneceMismaArea(String usr, int areaExpediente, int envId) throws BusClassException{

        DBConnection dbConn = null;
        java.sql.Connection conn = null;

        try {

            dbConn = DBManagerUtil.getApiaConnection();
            // The connection opened here is closed in finally. The office lookups go through
            // UtilidadesDao methods that take no connection.
            conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

            ArrayList<Nodo> ofsUsr = getOfsByUsrName(usr, envId);
            boolean mismaArea = false;
            for (int i = 0; !mismaArea && i < ofsUsr.size(); i++) {
                String oficina = ofsUsr.get(i).getPoolName();
                boolean salir = false;
                while (!salir) {
                    if (Integer.toString(areaExpediente).equals(oficina)) {
                        salir = true;
                        mismaArea = true;
                    }else {
                        String ofPadre = getOficinaPadre(oficina, envId);
                        // An empty parent ends the climb for this office. A null parent throws
                        // NullPointerException, which surfaces as BusClassException.
                        if (!ofPadre.equals("")) {
                            oficina = ofPadre;
                        }else {
                            salir = true;
                        }
                    }
                }
            }

            return mismaArea;
        }catch (Exception ex) {
            throw new BusClassException(ex);
        }finally{
            if (dbConn != null){
                try {
                    dbConn.close();
                } catch (DogmaException de) {
                    LogDocumentum.error(de.getMessage(), de);
                }
            }
            DBConnectionLocal.closeRecursos(null, conn, null, null);
        }
    }
    /**
     * True when ofExpediente is the name of an office strictly below one of the user's offices in
     * the destination tree. getOficinasHijas is called in false mode with the user's office as the
     * parent, so the list holds descendants only and the user's own office does not count. An
     * error while loading the tree yields an empty tree and thus false.
     */
    public boolean perteneceOfMayorJerarquia(String usr, String ofExpediente, int envId) throws BusClassException {

        DBConnection dbConn = null;
        java.sql.Connection conn = null;

        try {

            dbConn = DBManagerUtil.getApiaConnection();
            conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

            ArrayList<Nodo> arbol = getArbolDestino(conn, envId);

            ArrayList<Nodo> ofsUsr = getOfsByUsrName(usr, envId);

            // salir serves both as the result and as the stop flag for the two loops.
            boolean salir = false;
            int j = 0;
            for (int i = 0; !salir && i < ofsUsr.size(); i++) {

                // getOficinasHijas relies on the tree rows being ordered by ascending parent id
                // for its early stop.
                ArrayList<Nodo> hijas = getOficinasHijas(arbol, false, ofsUsr.get(i).getPoolId(), ofsUsr.get(i).getPoolId());

                for (j = 0; !salir && j < hijas.size(); j++) {
                    if (ofExpediente.equals(hijas.get(j).getPoolName())) {
                        salir = true;
                    }
                }

            }

            return salir;
        }catch (Exception ex) {
            throw new BusClassException(ex);
        }finally{
            if (dbConn != null){
                try {
                    dbConn.close();
                } catch (DogmaException de) {
                    LogDocumentum.error(de.getMessage(), de);
                }
            }
            DBConnectionLocal.closeRecursos(null, conn, null, null);
        }
    }
    
    /**
     * Returns the id column of each row, as Strings, for the expediente type.
     * verificarAccesoAlExpediente compares this list with the login and with the group names. The
     * list is empty when the query returns no row.
     */
    public ArrayList<Object> usuariosDuenosExpediente(int tipoExp, String usr, int envId) throws BusClassException {

        DBConnection dbConn = null;
        java.sql.Connection conn = null;
        String sql = null;
        java.sql.PreparedStatement pst = null;
        ResultSet rst = null;

        try {

            dbConn = DBManagerUtil.getApiaConnection();
            conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

            sql = SQL.SQL_ENT_TIPO_EXP_DUENOS;
            pst = conn.prepareStatement(sql);

            // envId surrounds the type number: positions 1 and 3 take the environment, and
            // position 2 takes tipoExp.
            pst.setInt(1,envId);
            pst.setInt(2,tipoExp);
            pst.setInt(3,envId);

            rst = pst.executeQuery();
            ArrayList<Object> aux = new ArrayList<Object>();

            while (rst.next())
            {
                aux.add(rst.getString("id"));
            }
            return aux;
        }catch (Exception ex) {
            throw new BusClassException(ex);
        }finally{
            if (dbConn != null){
                try {
                    dbConn.close();
                } catch (DogmaException de) {
                    LogDocumentum.error(de.getMessage(), de);
                }
            }
            DBConnectionLocal.closeRecursos(null, conn, null, null);
        }
    }
    
    /**
     * Reports whether the holder-only setting is on for the expediente number in ATT_VALUE_1. It
     * is true only when the first row's valor is exactly "true", case-sensitive; no row or any
     * other value gives false. Errors come out as SQLException wrapping the cause.
     */
    public boolean estaSeteadoQueLoPuedeVerSoloElQueLoTiene(Entidad entExpediente, String usr, int envId) throws SQLException, DogmaException{

        DBConnection dbConn = null;
        java.sql.Connection conn = null;
        String sql = null;
        java.sql.PreparedStatement pst = null;
        ResultSet rst = null;
        try {

            dbConn = DBManagerUtil.getApiaConnection();
            conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

            sql = SQL.SQL_OBTENER_SI_SOLO_LO_PUEDE_VER_EL_QUE_LO_TIENE;
            pst = conn.prepareStatement(sql);

            // The expediente number is bound twice, at positions 1 and 6, with envId filling the
            // other seven slots.
            pst.setString(1,entExpediente.getATT_VALUE_1());
            pst.setInt(2,envId);
            pst.setInt(3,envId);
            pst.setInt(4,envId);
            pst.setInt(5,envId);
            pst.setString(6,entExpediente.getATT_VALUE_1());
            pst.setInt(7,envId);
            pst.setInt(8,envId);
            pst.setInt(9,envId);

            rst = pst.executeQuery();
            String valor = "";

            if (rst.next())
            {
                valor = rst.getString("valor");

                if(valor == null || !valor.equals("true")){
                    return false;
                }
            }else{
                return false;
            }
        }catch (Exception ex) {
            throw new SQLException(ex);
        }finally{
            if (dbConn != null){
                dbConn.close();
            }
            DBConnectionLocal.closeRecursos(pst, conn, null, rst);
        }
        
        return true;
    }

    /**
     * Runs the same query as estaSeteadoQueLoPuedeVerSoloElQueLoTiene but also reads
     * usuarioActual. It returns true, which callers treat as a denial, only when the setting is
     * "true", a current user is recorded and that user differs from usr (case-sensitive). With the
     * setting on but no recorded user, or when usr is that user, this rule does not restrict
     * access.
     */
    private boolean loPuedeVerSoloElQueLoTiene(Entidad entExpediente, String usr, int envId) throws SQLException, DogmaException{

        DBConnection dbConn = null;
        java.sql.Connection conn = null;
        String sql = null;
        java.sql.PreparedStatement pst = null;
        ResultSet rst = null;
        try {

            dbConn = DBManagerUtil.getApiaConnection();
            conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

            sql = SQL.SQL_OBTENER_SI_SOLO_LO_PUEDE_VER_EL_QUE_LO_TIENE;
            pst = conn.prepareStatement(sql);

            pst.setString(1,entExpediente.getATT_VALUE_1());
            pst.setInt(2,envId);
            pst.setInt(3,envId);
            pst.setInt(4,envId);
            pst.setInt(5,envId);
            pst.setString(6,entExpediente.getATT_VALUE_1());
            pst.setInt(7,envId);
            pst.setInt(8,envId);
            pst.setInt(9,envId);

            rst = pst.executeQuery();
            String valor = "";
            String usuarioActual = "";

            if (rst.next())
            {
                valor = rst.getString("valor");
                usuarioActual = rst.getString("usuarioActual");

                if(valor == null || !valor.equals("true")){
                    return false;
                }else{
                    if(usuarioActual == null || usuarioActual.equals("")){
                        return false;
                    }
                    if(!usr.equals(usuarioActual)){
                        return true;
                    }
                }
            }
        }catch (Exception ex) {
            throw new SQLException(ex);
        }finally{
            if (dbConn != null){
                dbConn.close();
            }
            DBConnectionLocal.closeRecursos(pst, conn, null, rst);
        }
        
        return false;
    }
    
    /**
     * True only when the first row has puedeVerExpediente equal to "SI", ignoring case, and
     * usuPuedeVerExpediente equals usr, ignoring case. Later rows are not read, so only the first
     * authorization the query returns is considered.
     */
    public boolean autorizaronAVerElExpediente(Entidad entExpediente, String usr, int envId) throws SQLException, DogmaException{

        DBConnection dbConn = null;
        java.sql.Connection conn = null;
        String sql = null;
        java.sql.PreparedStatement pst = null;
        ResultSet rst = null;
        try {

            dbConn = DBManagerUtil.getApiaConnection();
            conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);


            sql = SQL.SQL_OBTENER_SI_SE_AUTORIZO_VER_EL_EXPEDIENTE;
            pst = conn.prepareStatement(sql);

            pst.setInt(1,envId);
            pst.setInt(2,envId);
            pst.setString(3,entExpediente.getATT_VALUE_1());
            pst.setInt(4,envId);
            pst.setInt(5,envId);
            pst.setInt(6,envId);
            pst.setInt(7,envId);
            pst.setInt(8,envId);

            rst = pst.executeQuery();
            String valor = "";

            if (rst.next())
            {
                valor = rst.getString("puedeVerExpediente");

                if(valor == null || !valor.equalsIgnoreCase("SI")){
                    return false;
                }else{
                    if(rst.getString("usuPuedeVerExpediente") == null || !rst.getString("usuPuedeVerExpediente").equalsIgnoreCase(usr))
                        return false;
                }
            }else{
                return false;
            }
        }catch (Exception ex) {
            throw new SQLException(ex);
        }finally{
            if (dbConn != null){
                dbConn.close();
            }
            DBConnectionLocal.closeRecursos(pst, conn, null, rst);
        }
        
        return true;
    }

    /**
     * Returns the login column in query order, with duplicates kept. The access checks treat an
     * empty list as meaning that nobody holds an explicit confidentiality permission.
     */
    private ArrayList<String> obtenerUsuariosConPermisoConfidencialidadExpediente(Entidad entExpediente, String usr, int envId) throws SQLException, DogmaException{

        DBConnection dbConn = null;
        java.sql.Connection conn = null;
        String sql = null;
        ArrayList<String> arrUsuarios = new ArrayList<String>();
        java.sql.PreparedStatement pst = null;
        ResultSet rst = null;
        try {

            dbConn = DBManagerUtil.getApiaConnection();
            conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);


            sql = SQL.SQL_OBTENER_USUARIOS_CON_PERMISOS_CONF_EXPEDIENTE;
            pst = conn.prepareStatement(sql);

            pst.setString(1,entExpediente.getATT_VALUE_1());
            pst.setInt(2,envId);
            pst.setInt(3,envId);
            pst.setString(4,entExpediente.getATT_VALUE_1());
            pst.setInt(5,envId);
            pst.setInt(6,envId);
            pst.setInt(7,envId);

            rst = pst.executeQuery();

            while(rst.next()){
                arrUsuarios.add(rst.getString("login"));
            }
            
            return arrUsuarios;
        }catch (Exception ex) {
            throw new SQLException(ex);
        }finally{
            if (dbConn != null){
                dbConn.close();
            }
            DBConnectionLocal.closeRecursos(pst, conn, null, rst);
        }
    }

    /**
     * Twin of obtenerUsuariosConPermisoConfidencialidadExpediente with the same bindings,
     * returning the nombre column instead of logins.
     */
    public ArrayList<String> obtenerNombresUsusConPermisoConfidencialidadExpediente(Entidad entExpediente, String usr, int envId) throws SQLException, DogmaException{

        DBConnection dbConn = null;
        java.sql.Connection conn = null;
        String sql = null;
        ArrayList<String> arrUsuarios = new ArrayList<String>();
        java.sql.PreparedStatement pst = null;
        ResultSet rst = null;
        try {

            dbConn = DBManagerUtil.getApiaConnection();
            conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);


            sql = SQL.SQL_OBTENER_NOMBRES_USUS_CON_PERMISOS_CONF_EXPEDIENTE;
            pst = conn.prepareStatement(sql);

            pst.setString(1,entExpediente.getATT_VALUE_1());
            pst.setInt(2,envId);
            pst.setInt(3,envId);
            pst.setString(4,entExpediente.getATT_VALUE_1());
            pst.setInt(5,envId);
            pst.setInt(6,envId);
            pst.setInt(7,envId);

            rst = pst.executeQuery();

            while(rst.next()){
                arrUsuarios.add(rst.getString("nombre"));
            }
            
            return arrUsuarios;
        }catch (Exception ex) {
            throw new SQLException(ex);
        }finally{
            if (dbConn != null){
                dbConn.close();
            }
            DBConnectionLocal.closeRecursos(pst, conn, null, rst);
        }
    }

    public ArrayList<Integer> getProcesosNotificacionesActivas(Connection conn,int envId) throws Exception {
        return new ProcessDao().getProcesosNotificacionesActivas(conn, envId);
    }
    
    public ArrayList<String> getNotificacionesDeUsuario(String usuario, int envId) throws Exception{
        return new NotificacionesDeUsuarioDao().getNotificacionesDeUsuario(usuario, envId);
    }

    /**
     * Produces a semicolon-indented text outline instead of HTML. prof is incremented on entry, so
     * a call with 0 prefixes top-level rows with one semicolon and their children with two, and so
     * on. Each node is followed by one line per user of its pool. The method uses the
     * ascending-parent early stop of armarArbol and descends only into "C" rows.
     */
    public String armarArbolMultipleRRHH(ArrayList<Nodo> matriz, int codPadre, int prof){
        StringBuffer sb = new StringBuffer("");
        prof++;
        for(int i=0;i<matriz.size();i++){
            if(matriz.get(i).getPoolIdFather()== (codPadre)){
                sb.append(escribirNodoMultipleRRHH(matriz.get(i), prof));
                if(matriz.get(i).getPoolTipo().equals("C")){
                    sb.append(armarArbolMultipleRRHH(matriz,matriz.get(i).getPoolId(), prof));
                }
            }else{
                if(matriz.get(i).getPoolIdFather() > codPadre){
                    return sb.toString();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Same as the overload above, but every user lookup runs on the given connection.
     */
    public String armarArbolMultipleRRHH(Connection conn, ArrayList<Nodo> matriz, int codPadre, int prof){
        StringBuffer sb = new StringBuffer("");
        prof++;
        for(int i=0;i<matriz.size();i++){
            if(matriz.get(i).getPoolIdFather()== (codPadre)){
                sb.append(escribirNodoMultipleRRHH(conn, matriz.get(i), prof));
                if(matriz.get(i).getPoolTipo().equals("C")){
                    sb.append(armarArbolMultipleRRHH(conn, matriz,matriz.get(i).getPoolId(), prof));
                }
            }else{
                if(matriz.get(i).getPoolIdFather() > codPadre){
                    return sb.toString();
                }
            }
        }
        return sb.toString();
    }
    
    /**
     * Static-route variant of escribirNodo: C, PN and N rows are shown without a selection input,
     * and only F and GT rows carry a radio. Codes other than these five produce no opening li tag.
     */
    public String escribirNodoRutaEstatica(Nodo nodo){
        StringBuffer sb = new StringBuffer("");
        String desc = escaparHtml(nodo.getPoolDesc());
        String name = escaparHtml(nodo.getPoolName());
        if(nodo.getPoolTipo().equals("C")) {
            sb.append("<li CLASS='clsHasKids' de='"+desc+"' tp='C' id='"+nodo.getPoolId()+"' ac='0' title='" + desc +"'>\n");
            sb.append("<img src='images/folder_closed.gif' WIDTH='16' HEIGHT='16'>\n");
        }
        if(nodo.getPoolTipo().equals("F")) {
            sb.append("<li CLASS='clsHasKids' de='"+desc+"' tp='F' id='"+nodo.getPoolId()+"' ac='0' title='" + desc +"'>\n");
            sb.append("<input type='radio' onclick='desChequearTodos(this, true)' id='checkbox1' name='"+ name +"' value='"+ nodo.getPoolId() +"'>\n");
            sb.append("<img src='images/doc.gif' WIDTH='16' HEIGHT='16'>\n");
        }
        if (nodo.getPoolTipo().equals("PN")) {
            sb.append("<li CLASS='clsHasKids' de='"+desc+"' tp='PN' id='"+nodo.getPoolId()+"' ac='0' title='" + desc +"'>\n");
            sb.append("&nbsp;");
            sb.append("<img src='images/folder_closed.gif' WIDTH='16' HEIGHT='16'>\n");
        }
        if(nodo.getPoolTipo().equals("N")) {
            sb.append("<li CLASS='clsHasKids' de='"+desc+"' tp='N' id='"+nodo.getPoolId()+"' ac='1' title='" + desc +"'>\n");
            sb.append("<img src='images/doc.gif' WIDTH='16' HEIGHT='16'>\n");
        }
        if (nodo.getPoolTipo().equals("GT")) {
            sb.append("<li CLASS='clsHasKids' de='"+desc+"' tp='GT' id='"+nodo.getPoolId()+"' ac='0' title='" + desc +"'>\n");
            sb.append("<input type='radio' onclick='desChequearTodos(this, true)' id='checkbox1' name='"+ name +"' value='"+ nodo.getPoolId() +"'>\n");
            sb.append("<img src='images/group.gif' WIDTH='16' HEIGHT='16'>\n");
        }
        sb.append(desc);
        sb.append("</LI>\n");
        return sb.toString();
    }    
    
    /**
     * Writes prof semicolons, then the pool name and description joined by " - ", then one line
     * per user made of six semicolons followed by login, name and jefatura, separated by
     * semicolons. Example: prof 2 puts ";;" before the node line. A failed user lookup is logged,
     * and the node line stays without users.
     */
    public String escribirNodoMultipleRRHH(Nodo nodo, int prof){

        StringBuffer sb = new StringBuffer("");

        for (int i = 0; i < prof; i++) {
            sb.append(";");
        }
        // Name and description are used unescaped, so a semicolon or newline inside them shifts
        // the columns of the outline.
        sb.append(nodo.getPoolName() + " - " + nodo.getPoolDesc() + "\n");

        try {
            ArrayList<Usr> arrUsr = cargarUsuarios(nodo.getPoolId()+"");

            for (int i = 0; i < arrUsr.size(); i++) {
                sb.append(";;;;;;" + arrUsr.get(i).getUsrLogin() + ";" + arrUsr.get(i).getUsrName()+ ";" + arrUsr.get(i).getJefatura() + "\n");
            }
        }catch(Exception e){
            LogDocumentum.error(e.getMessage(), e);
        }
        return sb.toString();
    }

    public String escribirNodoMultipleRRHH(Connection conn, Nodo nodo, int prof){

        StringBuffer sb = new StringBuffer("");

        for (int i = 0; i < prof; i++) {
            sb.append(";");
        }
        sb.append(nodo.getPoolName() + " - " + nodo.getPoolDesc() + "\n");

        try {
            ArrayList<Usr> arrUsr = cargarUsuarios(conn, nodo.getPoolId()+"");

            for (int i = 0; i < arrUsr.size(); i++) {
                sb.append(";;;;;;" + arrUsr.get(i).getUsrLogin() + ";" + arrUsr.get(i).getUsrName()+ ";" + arrUsr.get(i).getJefatura() + "\n");
            }
        }catch(Exception e){
            LogDocumentum.error(e.getMessage(), e);
        }
        return sb.toString();
    }
    
    /**
     * Exact, case-sensitive match on group names. Each call runs a fresh getGroupsByUsrName.
     */
    public boolean tieneGrupo(String usr, String nombreGrupo) throws Exception{
        ArrayList<Nodo> arr = getGroupsByUsrName(usr);

        for (int i = 0; i < arr.size(); i++) {
            if(arr.get(i).getPoolName().equals(nombreGrupo)){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false when no row is found or when confAct is "" or "1", and true for any other
     * value.
     */
    public boolean esActuacionConfidencial(String nameArchivo, String usr, String nroExp, int envId) throws SQLException, DogmaException{

        DBConnection dbConn = null;
        java.sql.Connection conn = null;
        String sql = null;
        java.sql.PreparedStatement pst = null;
        ResultSet rst = null;
        try {

            dbConn = DBManagerUtil.getApiaConnection();
            conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

            sql = SQL.SQL_ES_ACTUACION_CONFIDENCIAL;

            // The engines bind a different number of parameters: SQL Server binds six, the others
            // seven, the seventh being one more envId. The SQL constant must therefore have that
            // many placeholders for the engine in use.
            if(ApiaParameters.Database.isEngineSqlserver()){
                pst = conn.prepareStatement(sql);
                pst.setInt(1,envId);
                pst.setString(2,nroExp);
                pst.setInt(3,envId);
                pst.setInt(4,envId);
                pst.setString(5,nameArchivo);
                pst.setInt(6,envId);
                rst = pst.executeQuery();
            }else{
                pst = conn.prepareStatement(sql);
                pst.setInt(1,envId);
                pst.setString(2,nroExp);
                pst.setInt(3,envId);
                pst.setInt(4,envId);
                pst.setString(5,nameArchivo);
                pst.setInt(6,envId);
                pst.setInt(7,envId);
                rst = pst.executeQuery();
            }

            String act  = "";

            if (rst.next())
            {
                act = rst.getString("confAct");
            }

            if (act.equals("") || act.equals("1")){
                return false;
            }
        }catch (Exception ex) {
            throw new SQLException(ex);
        }finally{
            if (dbConn != null){
                dbConn.close();
            }
            DBConnectionLocal.closeRecursos(pst, conn, null, rst);
        }
        
        return true;
    }

    /**
     * Looks up ent_inst_att_str_value for the file within the expediente and reports whether that
     * value is in actuacionesQuePuedeVerTemp. With no row the value stays "", so the answer is
     * true only if the list contains the empty string.
     */
    public boolean puedeVerArchivo(String nameArchivo, String nroExp, ArrayList<String> actuacionesQuePuedeVerTemp,int envId) throws SQLException, DogmaException{

        String sql = SQL.SQL_QUERY_PUEDE_VER_ARCHIVO;
        
        DBConnection dbConn = null;
        java.sql.Connection conn = null;
        java.sql.PreparedStatement pst = null;
        ResultSet rst = null;
        
        try {
        	dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
            pst = conn.prepareStatement(sql);
            pst.setInt(1,envId);
            pst.setString(2,nroExp);
            pst.setInt(3,envId);
            pst.setString(4,nameArchivo);
            pst.setInt(5,envId);

            rst = pst.executeQuery();

            String act  = "";

            if (rst.next())
            {
                act = rst.getString("ent_inst_att_str_value");
            }
            if (!actuacionesQuePuedeVerTemp.contains(act)){
                return false;
            }
        }catch (Exception ex) {
            throw new SQLException(ex);
        }finally{
            if (dbConn != null){
                dbConn.close();
            }
            DBConnectionLocal.closeRecursos(pst, conn, null, rst);
        }
        
        return true;
    }

    /**
     * Pivots the attribute rows of one plazo definition into a six-element array: name, days,
     * hours, notification channels, recipient codes and groups. It returns null when no
     * PLAZO_NOM_STR row is found, even if other attributes were. useFor "TIPO_EXP" selects one
     * fixed id for the second parameter, and any other value selects the other.
     */
    public String[] getPlazoInformation(Integer tipoNum, Integer indxId, String useFor, int envId) throws BusClassException, DogmaException {

    	String[] result = null ;

		DBConnection dbConn = null;
		java.sql.Connection conn = null;
		String sql = null;
		java.sql.PreparedStatement pst = null;
		ResultSet rst = null;

		try {

			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

			sql = SQL.SQL_GET_INFO_PLAZO;
			pst = conn.prepareStatement(sql);
			pst.setInt(1,envId);
            // useFor must not be null, because equals is called on it; the resulting
            // NullPointerException would come out as BusClassException.
            if (useFor.equals("TIPO_EXP")){
                    pst.setInt(2,1027);
            }else{
                    pst.setInt(2,1017);
            }
            pst.setInt(3,tipoNum);
            pst.setInt(4,indxId);

			rst = pst.executeQuery();

			String nomPlazo  = null;
			String cantDias  = null;
			String cantHoras = null;
			String notifBy   = "";
			String notifTo   = "";
			String groups    = null;

			while (rst.next())
			{
                // att_name must not be null, or equals throws. Rows with other names are ignored.
                String attName = rst.getString("att_name");

				if (attName.equals("PLAZO_NOM_STR"))
				{
					nomPlazo = rst.getString("ent_inst_att_str_value");
				}
				else if (attName.equals("PLAZO_DIAS_NUM"))
				{
					cantDias = rst.getString("ent_inst_att_num_value");
				}
				else if (attName.equals("PLAZO_HORAS_NUM"))
				{
					cantHoras = rst.getString("ent_inst_att_num_value");
				}
				else if (attName.equals("PLAZO_MAIL_STR"))
				{
					if ("true".equals(rst.getString("ent_inst_att_str_value")))
					{
						// Channels are joined with " - " in the order the rows arrive: mail then
						// message gives "E-Mail - Mensaje".
						if ("".equals(notifBy)) notifBy = "E-Mail";
						else notifBy += " - " + "E-Mail";
					}
				}
				else if (attName.equals("PLAZO_MSG_STR"))
				{
					if ("true".equals(rst.getString("ent_inst_att_str_value")))
					{
						if ("".equals(notifBy)) notifBy = "Mensaje";
						else notifBy += " - " + "Mensaje";
					}
				}
				else if (attName.equals("PLAZO_USR_TSK_STR"))
				{
					if ("true".equals(rst.getString("ent_inst_att_str_value")))
					{
						// The recipient flags add codes 1 to 4 joined by ";": with the task user
						// and creator group flags set, and rows in that order, the result is
						// "1;4".
						if ("".equals(notifTo)) notifTo = "1";
						else notifTo += ";" + "1";
					}
				}
				else if (attName.equals("PLAZO_USR_CRE_STR"))
				{
					if ("true".equals(rst.getString("ent_inst_att_str_value")))
					{
						if ("".equals(notifTo)) notifTo = "2";
						else notifTo += ";" + "2";
					}
				}
				else if (attName.equals("PLAZO_GRU_TSK_STR"))
				{
					if ("true".equals(rst.getString("ent_inst_att_str_value")))
					{
						if ("".equals(notifTo)) notifTo = "3";
						else notifTo += ";" + "3";
					}
				}
				else if (attName.equals("PLAZO_GRU_CRE_STR"))
				{
					if ("true".equals(rst.getString("ent_inst_att_str_value")))
					{
						if ("".equals(notifTo)) notifTo = "4";
						else notifTo += ";" + "4";
					}
				}
				else if (attName.equals("PLAZO_GRUPO_STR"))
				{
					groups = rst.getString("ent_inst_att_str_value");
				}
			}

			// Days, hours and groups stay null in the array when their rows are missing, while
			// channels and recipients default to the empty string.
			if (nomPlazo != null)
			{
				result = new String[6];

				result[0] = nomPlazo;
				result[1] = cantDias;
				result[2] = cantHoras;
				result[3] = notifBy;
				result[4] = notifTo;
				result[5] = groups;
			}

		} catch (Exception ex) {
			throw new BusClassException(ex);
		}finally{
			if (dbConn != null){
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}

		return result;
    }

  /**
   * Returns bus_ent_id_auto from the first matching row, or null when there is none. Unlike
   * obtenerInstanciaAdmDescentralizadaUsuario, it also passes the caller's connection to
   * closeRecursos.
   */
  public Integer getIdEntidad(Connection conn, String entName, int envId) throws  BusClassException{

        String sql = SQL.SQL_RECUPERAR_DATOS_ENTIDAD;

        java.sql.PreparedStatement pst = null;
        ResultSet rst = null;

        try {
            pst = conn.prepareStatement(sql);

                pst.setInt(1,envId);
                pst.setString(2,entName);

            rst = pst.executeQuery();

            if (!rst.next()) return null;

            return rst.getInt("bus_ent_id_auto");

        } catch (Exception ex) {
            throw new BusClassException(ex);
        } finally {
            DBConnectionLocal.closeRecursos(pst, conn, null, rst);
        }
    }



/**
 * Same pattern for attributes: att_id_auto from the first row, null when none, and the caller's
 * connection is passed to closeRecursos as well.
 */
public Integer getIdAttributo(Connection conn, String attName, int envId) throws  BusClassException{

      String sql = SQL.SQL_OBTENER_VALORES_ATRIBUTO;

      java.sql.PreparedStatement pst = null;
      ResultSet rst = null;

      try {
          pst = conn.prepareStatement(sql);

          pst.setInt(1,envId);
          pst.setString(2,attName);
        rst = pst.executeQuery();

        if (!rst.next()) return null;

    return rst.getInt("att_id_auto");

      } catch (Exception ex) {

          throw new BusClassException(ex);
      } finally {
          DBConnectionLocal.closeRecursos(pst, conn, null, rst);
      }
  }

/**
 * True when CheckVieneDeFiee is false and CheckTipoNumeracion is true; both checks share the one
 * connection opened here. The platform connection is obtained before the try, so a failure to get
 * it propagates without reaching finally.
 */
public static boolean checkIsReceivedManually (String nroExpediente, int envId) throws Exception {
    Boolean isReceivedManually = false;

    DBConnection dbConn = null;
    java.sql.Connection conn = null;
    dbConn = DBManagerUtil.getApiaConnection();
    try {
    conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
    
    Boolean vieneDeFiee = CheckVieneDeFiee(conn, nroExpediente, envId);
    Boolean TipoNumeracion = CheckTipoNumeracion(conn, nroExpediente, envId);
    
    // Example: viene_fiee "false" and tipo_numeracion "externo" give true, and any other
    // combination gives false.
    if (!vieneDeFiee && TipoNumeracion) {
    isReceivedManually =  true;
    }

    } finally {
     if (dbConn != null){
        dbConn.close();
    }
    }

    return isReceivedManually;
    }

/**
 * True only when the first row's tipo_numeracion is exactly "externo". No row gives false, and a
 * null value throws inside the try, which surfaces as BusClassException. The caller's connection
 * is used, and only the statement and result set are released.
 */
private static Boolean CheckTipoNumeracion(Connection conn, String nroExpediente, int envId) throws  BusClassException{
    Boolean TipoNumeracionExterna = false;
              
      String sql = SQL.SQL_OBTENER_TIPO_NUMERACION_EXP;
      
      java.sql.PreparedStatement pst = null;
      ResultSet rst = null;
      
      try {
          pst = conn.prepareStatement(sql);
          
          pst.setString(1,nroExpediente);
          pst.setInt(2,envId);
          pst.setInt(3,envId);

          rst = pst.executeQuery();
          
          if (rst.next() && rst.getString("tipo_numeracion").equals("externo")) TipoNumeracionExterna = true;
      } catch (Exception ex) {
          throw new BusClassException(ex);
      } finally {
          DBConnectionLocal.closeRecursos(pst, null, null, rst);
      }
      return TipoNumeracionExterna;
}
/**
 * Same shape as CheckTipoNumeracion, with column viene_fiee and the literal "true".
 */
private static Boolean CheckVieneDeFiee(Connection conn, String nroExpediente, int envId) throws  BusClassException{
    Boolean vieneFiee = false;

      String sql = SQL.SQL_OBTENER_VIENE_DE_FIEE;

      java.sql.PreparedStatement pst = null;
      ResultSet rst = null;
      
      try {
          pst = conn.prepareStatement(sql);
          
          pst.setString(1,nroExpediente);
          pst.setInt(2,envId);
          pst.setInt(3,envId);

          rst = pst.executeQuery();
          
          if (rst.next() && rst.getString("viene_fiee").equals("true")) vieneFiee = true;
          
      } catch (Exception ex) {
          throw new BusClassException(ex);
      } finally {
          DBConnectionLocal.closeRecursos(pst, null, null, rst);
      }
      return vieneFiee;
}

/**
 * Reads ADM_DESC_METODO_DE_FIRMA_STR from the user's ADUSU instance, matched on att_value_1 as the
 * login. It returns "true" when the value is '2' and "false" otherwise; no row also gives "false".
 * Only records with reg_status 0 in the given environment take part.
 */
public static String obtenerUsuarioFirmaConToken(String usrLogin, int envId) throws  BusClassException{
    String firma_token = "false";
    String sql = "select CASE WHEN ent_inst_att_str_value = '2' THEN 'true' ELSE 'false' END AS firma_token from "
                + "bus_ent_instance bei, bus_ent_inst_attribute beia, attribute a "
              + "where "
                + "bei.bus_ent_inst_name_pre='ADUSU' and "
                + "bei.att_value_1 = ? and "
                + "bei.bus_ent_inst_id_auto = beia.bus_ent_inst_id and "
                + "bei.env_id = ? and bei.reg_status = 0 and "
                + "beia.env_id = ? and beia.reg_status = 0 and "
                + "beia.att_id = a.att_id_auto and "
                + "a.att_name = 'ADM_DESC_METODO_DE_FIRMA_STR' and a.reg_status = 0 and a.env_id = ?";
    
    PreparedStatement pst = null;
    ResultSet rst = null;
    
    DBConnection dbConn = null;
	java.sql.Connection conn = null;

    try{
    	dbConn = DBManagerUtil.getApiaConnection();
		conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

		pst = conn.prepareStatement(sql);
		pst.setString(1, usrLogin);
		pst.setInt(2, envId);
		pst.setInt(3, envId);
                pst.setInt(4, envId);
		rst = pst.executeQuery();

       if (rst.next()) {
           firma_token = rst.getString("firma_token");
       }
    } catch (Exception ex) {
        throw new BusClassException(ex);
      } finally {
        	// The platform connection is released through DBManagerUtil.close, and closeRecursos
        	// gets only the statement and result set.
        	if (dbConn!=null) DBManagerUtil.close(new DBConnection[]{dbConn});
          DBConnectionLocal.closeRecursos(pst, null, null, rst);
      }
    return firma_token;
}

/**
 * Same query shape as obtenerUsuarioFirmaConToken, but for ADM_DESC_USAR_INTERFAZ_HTML_APPLET_STR,
 * again mapping '2' to "true" and a missing row to "false".
 */
public static String obtenerUsuarioFirmaConInterfazHtml(String usrLogin, int envId) throws  BusClassException{
    String firma_interfaz = "false";
    String sql = "select CASE WHEN ent_inst_att_str_value = '2' THEN 'true' ELSE 'false' END AS firma_interfaz from "
                + "bus_ent_instance bei, bus_ent_inst_attribute beia, attribute a "
              + "where "
                + "bei.bus_ent_inst_name_pre='ADUSU' and "
                + "bei.att_value_1 = ? and "
                + "bei.bus_ent_inst_id_auto = beia.bus_ent_inst_id and "
                + "bei.env_id = ? and bei.reg_status = 0 and "
                + "beia.env_id = ? and beia.reg_status = 0 and "
                + "beia.att_id = a.att_id_auto and "
                + "a.att_name = 'ADM_DESC_USAR_INTERFAZ_HTML_APPLET_STR' and a.reg_status = 0 and a.env_id = ?";
    
    PreparedStatement pst = null;
    ResultSet rst = null;
    
    DBConnection dbConn = null;
	java.sql.Connection conn = null;

    try{
    	dbConn = DBManagerUtil.getApiaConnection();
		conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

		pst = conn.prepareStatement(sql);
		pst.setString(1, usrLogin);
		pst.setInt(2, envId);
		pst.setInt(3, envId);
                pst.setInt(4, envId);
		rst = pst.executeQuery();

       if (rst.next()) {
           firma_interfaz = rst.getString("firma_interfaz");
       }
    } catch (Exception ex) {
        throw new BusClassException(ex);
      } finally {
        	if (dbConn!=null) DBManagerUtil.close(new DBConnection[]{dbConn});
          DBConnectionLocal.closeRecursos(pst, null, null, rst);
      }
    return firma_interfaz;
}

}
