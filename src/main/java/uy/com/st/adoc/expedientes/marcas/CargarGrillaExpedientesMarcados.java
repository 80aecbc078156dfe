package uy.com.st.adoc.expedientes.marcas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Group;
import com.rc.retroweaver.runtime.Collections;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.MarcaDao;
import uy.com.st.adoc.expedientes.domain.ExpedienteMarca;
import uy.com.st.adoc.expedientes.domain.LineaGrdExpMca;
import uy.com.st.adoc.expedientes.domain.OrdenNroExp;
import uy.com.st.adoc.expedientes.domain.OrdenTipoMca;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Clase que se encarga de llamar al DAO para cargar la grilla de expedientes marcados del usuario.
 */
public class CargarGrillaExpedientesMarcados extends ApiaAbstractClass {

    /**
     * Rebuilds the user's marked-expediente grid. It clears the seven columns, builds one line per
     * marked expediente, sorts the lines by the order combo and writes the columns back.
     */
    protected void executeClass() throws BusClassException {

        // Creo una instancia de la clase genérica que tiene las funciones DAO para las marcas
        MarcaDao oMcaDao = new MarcaDao();
        Entity entActual = getCurrentEntity();
        String strValor = null;
        // Records whether any row was read. With no rows the columns stay cleared and nothing is
        // sorted or written.
        boolean blnEntro = false;
        Connection conn = null;

        try
        {
            conn = getCurrentConnection();

            // Obtengo el listado de los expedientes marcados por el usuario
            ArrayList<ExpedienteMarca> arrExpMar = (ArrayList<ExpedienteMarca>) oMcaDao.cargarExpedientesMarcadosDelUsuario(getCurrentUser().getLogin(), conn, getCurrentEnvironmentId());            
            Iterator<ExpedienteMarca> ite = arrExpMar.iterator();
            ArrayList<LineaGrdExpMca> arrLineas = new ArrayList<LineaGrdExpMca>();

            // Limpio la grilla de expedientes marcados
            entActual.getAttribute("EXPMAR_NRO_EXP_FRM").clear();
            // The columns are cleared first so that rows from an earlier load don't remain when
            // the user now has fewer marked expedientes.
            entActual.getAttribute("EXPMAR_ASUN_FRM").clear();
            entActual.getAttribute("EXPMAR_TIPO_MCA_FRM").clear();
            entActual.getAttribute("EXPMAR_FCH_ULT_PASE_FRM").clear();
            entActual.getAttribute("EXPMAR_OF_ACT_FRM").clear();
            entActual.getAttribute("EXPMAR_DIAS_FRM").clear();
            entActual.getAttribute("EXPMAR_ID_FRM").clear();

            // Cargo los expedientes en la grilla de expedientes marcados
            int cont = 0;
            while (ite.hasNext()) {
                blnEntro = true;
                ExpedienteMarca oExpMar = ite.next();
                // Obtengo la información del expediente marcado:
                // Obtengo el número de entidad del proceso donde está el expediente

                Integer nroEntExp = getProcess("EXPEDIENTE",null,Integer.valueOf(oExpMar.getEmIdProcExp()),null).getEntity().getIdentifierObject().getNumber();

                // The mark record stores a process id. The EXPEDIENTE entity is reached through
                // the number of that process's entity.
                Entity entExpediente = getEntity("EXPEDIENTE",null,nroEntExp,null);
                Entity entMarca = getEntity("MARCA","MAR",Integer.valueOf(oExpMar.getEmIdMarca()),null);

                // Seteo la información de la línea de la grilla de expedientes marcados
                LineaGrdExpMca oLinea = new LineaGrdExpMca(); 
                strValor = entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValuesAsString();
                oLinea.setStrNroExpediente(strValor);

                strValor = entExpediente.getAttribute("EXP_ASUNTO_STR").getValuesAsString();
                oLinea.setStrAsunto(strValor);

                strValor = entMarca.getAttribute("MAR_DESCRIPCION_STR").getValuesAsString();
                oLinea.setStrDescMarca(strValor);

                strValor = entExpediente.getAttribute("EXP_FECHA_PASE_DTM").getValueAsString();            
                oLinea.setStrFchUltPase(strValor);

                strValor = entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
                String strOficina = "";                
                // A group that can't be loaded shows "Grupo no encontrado" instead of failing the
                // whole grid.
                try {
                    Group oGrupo = getGroup(strValor);
                    strOficina = oGrupo.getDescription();
                } catch (Exception ex){
                    strOficina = "Grupo no encontrado";
                }
                oLinea.setStrOficinaActual(strOficina);

                // Both dates go through the same pattern. The database date is formatted and
                // parsed again so that both values keep only what the pattern holds before they
                // are subtracted.
                SimpleDateFormat dateFormatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_4);
                Date dtmFchPase = dateFormatter.parse(entExpediente.getAttribute("EXP_FECHA_PASE_DTM").getValueAsString());
                String strFchAux = dateFormatter.format(oExpMar.getEmFechaBD());
                Date dtmFchHoy = dateFormatter.parse(strFchAux);
                long lngDesde = dtmFchPase.getTime();
                long lngHasta = dtmFchHoy.getTime();
                long lngDiferencia = lngHasta - lngDesde;
                // 86400000 ms is one day. The division is done in double so Math.round takes the
                // nearest whole day, and a day shortened by daylight saving still counts as one.
                long lngDias = Math.round(lngDiferencia / 86400000d);

                oLinea.setLngCantDias(lngDias);
                oLinea.setIntIdEnt(oExpMar.getEmIdEntidad());              

                // Agrego la línea al arreglo de líneas
                arrLineas.add(oLinea);

                // Agrego los botones
                MensajeDAO mensajeDao = new MensajeDAO();

                // Button labels are set by the load-time row index cont. Every row gets the same
                // text, so sorting afterwards doesn't mismatch labels and rows.
                Form formDatosReserva = entActual.getForm("MIS_EXPEDIENTES_MARCADOS");
                formDatosReserva.getField("BTN_"+"HISTORIAL_MARCAS").setProperty(cont, 6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_HISTORIAL_MARCAS_TXT", this));
                formDatosReserva.getField("BTN_"+"QUITAR_MARCA").setProperty(cont, 6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_QUITAR_MARCA_TXT", this));
                cont++;
            }                     

            // Cargo la grilla de expedientes marcados en el orden adecuado
            if (blnEntro) {                
                String strOrden = entActual.getAttribute("EXPMAR_ORDEN_CBO_FRM").getValueAsString();
                // An empty order combo defaults to 1, which sorts by expediente number. A
                // non-numeric value throws NumberFormatException, which is wrapped below.
                if (strOrden.equalsIgnoreCase("")) strOrden = "1";
                if (Integer.valueOf(strOrden).intValue() == 1) {   
                    // Ordeno por expediente                    
                    Collections.sort(arrLineas, new OrdenNroExp());
                } else {  
                    // Ordeno por tipo de marca
                    Collections.sort(arrLineas, new OrdenTipoMca());
                }                                
                // Agrego el arreglo de líneas a la grilla de la pantalla de expedientes marcados
                cargarGrillaOrdenada(entActual, arrLineas);
            }         

        } catch (SQLException exSQL){
            throw new BusClassException(exSQL);
        } catch (ParseException exPrs){
            throw new BusClassException(exPrs);
        } catch (Exception ex){
            throw new BusClassException(ex);
        } finally {
            try { 
                if (conn != null) conn.close();
            } catch (SQLException e) {
                throw new BusClassException(e); 
            } 
        }

    }

    /**
     * Splits the sorted lines into seven parallel columns, so index i in every column belongs to
     * the same line. All seven columns must be written together to stay aligned.
     */
    private void cargarGrillaOrdenada(Entity pEntAct, ArrayList<LineaGrdExpMca> pArrLineas) throws BusClassException {

        Iterator<LineaGrdExpMca> ite = pArrLineas.iterator();

        ArrayList arrColumna1 = new ArrayList();
        ArrayList arrColumna2 = new ArrayList();
        ArrayList arrColumna3 = new ArrayList();
        ArrayList arrColumna4 = new ArrayList();
        ArrayList arrColumna5 = new ArrayList();
        ArrayList arrColumna6 = new ArrayList();
        ArrayList arrColumna7 = new ArrayList();

        while (ite.hasNext()) {                

            LineaGrdExpMca oLinea = ite.next();

            // Columna 1 - número de expediente   
            arrColumna1.add(oLinea.getStrNroExpediente());

            // Columna 2 - asunto expediente            
            arrColumna2.add(oLinea.getStrAsunto());

            // Columna 3 - tipo de marca
            arrColumna3.add(oLinea.getStrDescMarca());

            // Columna 4 - fecha última pase
            arrColumna4.add(oLinea.getStrFchUltPase());

            // Columna 5 - oficina actual
            arrColumna5.add(oLinea.getStrOficinaActual());

            // Columna 6 - cantidad días            
            arrColumna6.add(String.valueOf(oLinea.getLngCantDias()));

            // Columna 7 - id de entidad            
            arrColumna7.add(String.valueOf(oLinea.getIntIdEnt()));
        }

        // Grabo la información en la grilla            
        pEntAct.getAttribute("EXPMAR_NRO_EXP_FRM").setValues(arrColumna1);
        pEntAct.getAttribute("EXPMAR_ASUN_FRM").setValues(arrColumna2);
        pEntAct.getAttribute("EXPMAR_TIPO_MCA_FRM").setValues(arrColumna3);
        pEntAct.getAttribute("EXPMAR_FCH_ULT_PASE_FRM").setValues(arrColumna4);
        pEntAct.getAttribute("EXPMAR_OF_ACT_FRM").setValues(arrColumna5);
        pEntAct.getAttribute("EXPMAR_DIAS_FRM").setValues(arrColumna6);
        pEntAct.getAttribute("EXPMAR_ID_FRM").setValues(arrColumna7);

    }

}
