package uy.com.st.adoc.expedientes.marcas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.BuscarAsuntoExpedienteDao;

/**
 * Clase que se encarga de llamar al DAO para buscar el asunto del expediente ingresado por el usuario.
 */
public class BuscarAsuntoExpediente extends ApiaAbstractClass{
    /**
     * Fills in the subject, the process id and an S/N existence flag for the expediente number
     * typed by the user.
     */
    protected void executeClass() throws BusClassException {

        String strAsunto =null;
        String nroExpediente = null;
        String strExiste = null;
        String strIdProc = null;
        Entity entActual = getCurrentEntity();
        // Obtengo el número de expediente ingresado por el usuario
        nroExpediente = entActual.getAttribute("EXPMAR_NRO_EXP_TXT_FRM").getValueAsString();
        Connection conn = null;
        try
        {                   
            conn = getCurrentConnection();

            // Creo el DAO
            BuscarAsuntoExpedienteDao oBAE = new BuscarAsuntoExpedienteDao();

            // Obtengo el asunto del expediente
            ArrayList<String> arrResultado = (ArrayList<String>) oBAE.buscarAsuntoExpediente(this, nroExpediente, conn);

            // Se graban en el registro correspondiente el asunto del expediente, su id de proceso y la existencia del mismo:
            if (!arrResultado.get(1).equalsIgnoreCase("")){
                // Index 0 of the result holds the subject and index 1 the process id. An empty
                // process id is taken to mean the expediente does not exist, so the flag becomes
                // N.
                strAsunto =arrResultado.get(0);
                strIdProc = arrResultado.get(1);
                strExiste= "S";
            } else {
                strAsunto =arrResultado.get(0);
                // strIdProc stays null in this branch, so the process id field is given null.
                strExiste= "N";                
            }

            entActual.getAttribute("EXPMAR_ASUN_TXT_FRM").setValue(strAsunto);
            entActual.getAttribute("EXPMAR_ID_PROC_TXT_FRM").setValue(strIdProc);
            entActual.getAttribute("EXPMAR_EXISTE_EXP_TXT_FRM").setValue(strExiste);

        } catch (SQLException exSQL){
            throw new BusClassException(exSQL);
        } catch (Exception ex){
            // Other failures are also wrapped as BusClassException, including a result with fewer
            // than two entries.
            throw new BusClassException(ex);
        } finally {
            try { 
                if (conn != null) conn.close();
            } catch (SQLException e) {
                throw new BusClassException(e); 
            } 
        }

    }
}
