package uy.com.st.adoc.fiee;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

import uy.com.st.adoc.fiee.exportacion.CrearArchivoExportacion;
import uy.com.st.adoc.fiee.exportacion.VerificarFirmasExpediente;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;

/**
 * Genera el archivo .fiee de un expediente y lo guarda en el almacenamiento de documentos.
 *
 */
public class GenerarFIEE extends ApiaAbstractClass {

    /**
     * Método principal del servicio a implementar.
     * 
     * @throws BusClassException
     *             Error al obtener la entidad del expediente.
     */
    protected void executeClass() throws BusClassException {
    	
    	// parIdentEntity must be numeric text; otherwise Double.parseDouble throws
    	// NumberFormatException.
    	Entity entExp = getEntity(
                "ENT_EXP",
                Double.parseDouble(this.getParameter("parIdentEntity")
                        .getValueAsString()), null);
        
        String nroExp = entExp.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
        
        //verificar firmas
        VerificarFirmasExpediente verificarFirmas = new VerificarFirmasExpediente();
        ExpedienteVo expVo = verificarFirmas.armarExpedienteVo(entExp, this);
        
        //armar .fiee
    	CrearArchivoExportacion crearArchivoExportacion = new CrearArchivoExportacion();
    	String fiee = "";
    	
        // A generation failure is printed and rethrown, so no file is written below.
        try {
        	fiee = crearArchivoExportacion.generarArchivoMIMEFIEEContenido(this, nroExp, entExp, expVo);
        } catch( Exception e) {
        	e.printStackTrace();
        	throw new BusClassException(e);
        }
        
        System.out.println("string: " + fiee);
        // The file goes to DOCUMENT_STORAGE/<number>.fiee, e.g. "2010-3-121-005478.fiee".
        File fichero = new File(Parameters.DOCUMENT_STORAGE + "/" + nroExp + ".fiee");

        try {
            // createNewFile returns false when the file already exists. An existing .fiee is never
            // overwritten, and the new content is dropped.
            if (fichero.createNewFile()) {
                FileUtils.writeStringToFile(fichero, fiee);
                System.out.println("Se creo el archivo");
            }
            else
                System.out.println("No ha podido ser creado el fichero");
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
            throw new BusClassException(ioe);
        }
    }
}
