package uy.com.st.adoc.expedientes.marcas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.MarcaDao;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 Clase que se encarga de crear una nueva marca del usuario en ŚDoc.
 */
public class AgregarMarca extends ApiaAbstractClass {

    /**
     * Creates a MARCA owned by the current login from the text in MAR_DES_TXT_FRM. An empty field
     * raises MSG_INGRESAR_DESC_NUEVA_MARCA and no entity is created.
     */
    protected void executeClass() throws BusClassException {

        Entity entActual = getCurrentEntity();
        String strDescMarca = null;
        Connection conn = null;

        // Only the exact empty string is rejected, so whitespace-only text passes this check.
        if (!entActual.getAttribute("MAR_DES_TXT_FRM").getValueAsString().equalsIgnoreCase("")) {
            // Creo una instancia de la clase genérica que tiene las funciones DAO para las marcas
            MarcaDao oMcaDao = new MarcaDao();
            try {
                conn = getCurrentConnection();

                // Obtengo la descripción de la marca y la transformo en mayúsculas
                strDescMarca = entActual.getAttribute("MAR_DES_TXT_FRM").getValueAsString().toUpperCase();

                // Verifico que la marca no exista anteriormente
                if (oMcaDao.existeMarca(strDescMarca, getCurrentUser().getLogin(), conn, getCurrentEnvironmentId())){
                    // The existence check and the stored value use the same uppercased text, so
                    // "casa" and "Casa" count as one mark for the user. Throwing here creates
                    // nothing and leaves the input field filled.
                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXISTE_MARCA", this));
                }

                // Creo la entidad MARCA y completo los campos
                Entity entMarca = createEntity("MARCA");
                entMarca.getAttribute("MAR_DESCRIPCION_STR").setValue(strDescMarca);
                entMarca.getAttribute("MAR_PROPIETARIO_STR").setValue(getCurrentUser().getLogin());
                entMarca.getAttribute("MAR_FECHA_FIN_STR").clear();
                Date dteFechaAct = new Date();
                // The creation date is stored as text in VAL_DATE_FORMAT_4, the same pattern
                // CargarGrillaExpedientesMarcados uses for its dates.
                SimpleDateFormat sdfFormato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_4);
                String strDate = sdfFormato.format(dteFechaAct);
                entMarca.getAttribute("MAR_FECHA_CREACION_STR").setValue(strDate);

                // Persisto la entidad
                entMarca.persist(getCurrentUser().getLogin());

                // Borro el campo para ingresar la nueva descripcion
                entActual.getAttribute("MAR_DES_TXT_FRM").clear();

            } catch (SQLException exSQL) {
                throw new BusClassException(exSQL);
            } finally {
                try {
                    // The connection is closed on both success and failure. A close error thrown
                    // here replaces any exception from the try block.
                    if (conn != null) conn.close();
                } catch (SQLException e) {
                    throw new BusClassException(e);
                }
            }
        } else {
            throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_DESC_NUEVA_MARCA", this));
        }
    }
}
