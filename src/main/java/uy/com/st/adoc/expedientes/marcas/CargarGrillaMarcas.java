package uy.com.st.adoc.expedientes.marcas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.dao.MarcaDao;
import uy.com.st.adoc.expedientes.domain.Marca;

/**
 * Clase que se encarga de llamar al DAO para cargar la grilla de marcas del usuario.
 */
public class CargarGrillaMarcas  extends ApiaAbstractClass {
    /**
     * Reloads the marks grid with the description, creation date and id of each of the user's
     * marks.
     */
    protected void executeClass() throws BusClassException {

        // Creo una instancia de la clase genérica que tiene las funciones DAO para las marcas
        MarcaDao oMcaDao = new MarcaDao();
        Entity entActual = getCurrentEntity();
        int cont = 0;
        Connection conn = null;

        try
        {
            conn = getCurrentConnection();

            // Obtengo el listado de las marcas del usuario
            ArrayList<Marca> arrMarcas = (ArrayList<Marca>) oMcaDao.cargarMarcasDelUsuario(getCurrentUser().getLogin(), conn, getCurrentEnvironmentId());            

            Iterator<Marca> ite = arrMarcas.iterator();

            // Limpio la grilla de marcas
            entActual.getAttribute("MAR_DESC_FRM").clear();
            // Cleared before loading so that a shorter list leaves no rows from a previous load.
            entActual.getAttribute("MAR_FCH_CRE_FRM").clear();
            entActual.getAttribute("MAR_ID_FRM").clear();

            // Cargo las marcas en la grilla
            while (ite.hasNext()) {
                Marca oMarca = ite.next();
                // cont is the single row index shared by the three columns, which keeps each row's
                // description, date and id aligned.
                entActual.getAttribute("MAR_DESC_FRM").setValue(oMarca.getMcaDescripcion(),cont);
                entActual.getAttribute("MAR_FCH_CRE_FRM").setValue(oMarca.getMcaFechaCreacion(),cont);
                entActual.getAttribute("MAR_ID_FRM").setValue(String.valueOf(oMarca.getMcaId()),cont);

                cont++;
            }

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
