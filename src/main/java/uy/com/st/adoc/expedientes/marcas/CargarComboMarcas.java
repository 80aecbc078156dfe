package uy.com.st.adoc.expedientes.marcas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.PossibleValue;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.dao.MarcaDao;
import uy.com.st.adoc.expedientes.domain.Marca;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Clase que se encarga de llamar al DAO para cargar las marcas que tiene el usuario en el combo de tipos de marca.
 */
public class CargarComboMarcas extends ApiaAbstractClass {

    /**
     * Sets the button label and fills the mark-type combo with the user's marks.
     */
    protected void executeClass() throws BusClassException {
        // Creo una instancia de la clase genérica que tiene las funciones DAO para las marcas
        MarcaDao oMcaDao = new MarcaDao();
        Entity entActual = getCurrentEntity();
        MensajeDAO mensajeDao = new MensajeDAO();
        // Property 6 carries the button label text. Grid buttons in
        // CargarGrillaExpedientesMarcados use the same index.
        Form formDatosReserva = entActual.getForm("MARCAR_EXPEDIENTE");

        // Seteo el label del botón
        formDatosReserva.getField("BTN_"+"MARCAR_EXPEDIENTE").setProperty(6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_MARCAR_EXPEDIENTE_TXT", this));
        Connection conn = null;


        try
        {
            conn = getCurrentConnection();

            // Obtengo el listado de las marcas del usuario
            ArrayList<Marca> arrMarcas = (ArrayList<Marca>) oMcaDao.cargarMarcasDelUsuario(getCurrentUser().getLogin(), conn, getCurrentEnvironmentId());
            // If the user has no marks, the combo is left with no options.
            Iterator<Marca> ite = arrMarcas.iterator();
            ArrayList<PossibleValue> arrPV = new ArrayList<PossibleValue>();
            // Cargo los "posible values" con las marcas del usuario
            while (ite.hasNext()) {
                Marca oMarca = ite.next();
                // The option value is the mark id as text, so the selection identifies the mark by
                // id. The description is only the visible label.
                arrPV.add(new PossibleValue(String.valueOf(oMarca.getMcaId()),oMarca.getMcaDescripcion()));
            }
            // Agrego los "posible values" al combo de marcas
            entActual.getAttribute("EXPMAR_TIPO_MCA_CBO_FRM").setPossibleValues(arrPV);

        } catch (SQLException exSQL){
            throw new BusClassException(exSQL);
        } finally {
            try { 
                if (conn != null) conn.close();
            } catch (SQLException e) {
                throw new BusClassException(e); 
            } 
        }


    }
}
