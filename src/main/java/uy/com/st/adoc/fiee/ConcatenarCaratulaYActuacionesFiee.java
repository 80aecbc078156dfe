package uy.com.st.adoc.fiee;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.constantes.Values;

/**
 * Joins the entity's PDF documents into one foliated PDF in temporary storage. The .mime document
 * is attached to FIEE_ARCHIVO_FIEE_STR instead.
 */
public class ConcatenarCaratulaYActuacionesFiee extends ApiaAbstractClass {
	
	protected void executeClass() throws BusClassException {
		
		Entity entActual = this.getCurrentEntity();
		//Cargo en el objeto PDF las rutas de los archivos y concateno en un solo archivo pdf
		PDFFactory oPDFFactory = new PDFFactory();
        ArrayList<Object> nombrePdfsEntrada = new ArrayList<Object>();
        // With no documents, concatPdf still runs with an empty input list.
        ArrayList<Document> docs = (ArrayList<Document>) entActual.getDocuments();
        if (docs != null) {
            // PDFs are concatenated in the order getDocuments returns them. Files with any other
            // extension are ignored.
            for (int i = 0; i < docs.size(); i++) {
            	//aniado al array de nombrePdfsEntrada solo las rutas de los archivos pdf
            	//se omite el archivo .mime
            	if (docs.get(i).getName().endsWith(".pdf")) {
            		String pathArchivo = docs.get(i).download(true);
	                nombrePdfsEntrada.add(pathArchivo);
            	}
                //si es el .mime cargo el archivo en el atributo del archivo fiee
            	else if (docs.get(i).getName().endsWith(".mime")) {
	                // The .mime is stored as "Archivo_<number>.mime". For number
	                // "2010-3-121-005478" it becomes "Archivo_2010-3-121-005478.mime".
	                String pathArchivo = docs.get(i).download(true);
	                //cargo el file .mime en el archivo de fiee
	                entActual.getAttribute("FIEE_ARCHIVO_FIEE_STR").addDocument(pathArchivo, "Archivo_" +
                			entActual.getAttribute("FIEE_NRO_EXPEDIENTE_STR").getValueAsString() + ".mime", 
                			entActual.getAttribute("FIEE_NRO_EXPEDIENTE_STR").getValueAsString(), false);	
	            }
            }
        }
        
        //obtengo el nombre del archivo de salida
        String nombrePdfSalida = Values.EXP_NOMBRE_FOLIADO + Values.EXP_NOMBRE_SEPARADOR +
        		entActual.getAttribute("FIEE_NRO_EXPEDIENTE_STR").getValueAsString() + ".pdf";
        //obtengo la ruta del archivo de salida
        String pathPdfSalida = Parameters.TMP_FILE_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL + nombrePdfSalida;
        // The output path is TMP_FILE_STORAGE + PATH_DESTINO_EXP_GENERADOS_REL +
        // EXP_NOMBRE_FOLIADO + EXP_NOMBRE_SEPARADOR + the FIEE number + ".pdf".
        oPDFFactory.concatPdf(nombrePdfsEntrada, pathPdfSalida, false, this.getCurrentLanguageId(), this.getCurrentEnvironmentId(), this.getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
	}

	/**
	 * Cargo datos de ejemplo fiee de un expediente
	 * 
	 */
	private void cargarDatosFiee(Entity entActual) throws BusClassException {
		
		//cargo los archivos del expediente
		entActual.addDocument("C:/expediente/Caratula-2010-12-1-02773-4.pdf", "Caratula-2010-12-1-02773-4");
    	entActual.addDocument("C:/expediente/Actuacion-1-2010-12-1-02778.pdf", "Actuacion-1-2010-12-1-02778.pdf");
    	entActual.addDocument("C:/expediente/Actuacion-2-2010-12-1-02778.pdf", "Actuacion-2-2010-12-1-02778.pdf");
    	entActual.addDocument("C:/expediente/Actuacion-3-2010-12-1-02778.pdf", "Actuacion-3-2010-12-1-02778.pdf");
    	entActual.addDocument("C:/expediente/Actuacion-4-2010-12-1-02778.pdf", "Actuacion-4-2010-12-1-02778.pdf");
    	entActual.addDocument("C:/expediente/Actuacion-5-2010-12-1-02778.pdf", "Actuacion-5-2010-12-1-02778.pdf");
    	entActual.addDocument("C:/expediente/Actuacion-5-2010-12-1-02778.pdf", "Actuacion-5-2010-12-1-02778.pdf");
    	entActual.addDocument("C:/expediente/archivo.mime", "archivo.mime");
    	
    	// This persist covers the added documents only. The header attributes set below come after
    	// it.
    	entActual.persist(this.getCurrentUser().getLogin());
    	
		
		//Cargo los datos del cabezal del archivo.fiee
		Date fecha = new Date();
		// The same instant is stored twice, as a Date and as text in VAL_DATE_FORMAT_1.
		SimpleDateFormat formatter= new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
		String cadenaFecha= formatter.format(fecha);
		
		entActual.getAttribute("FIEE_FECHA_CREACION_EXP_DTE").setValue(fecha);
		entActual.getAttribute("FIEE_FECHA_CREACION_EXP_STR").setValue(cadenaFecha);
		entActual.getAttribute("FIEE_ASUNTO_STR").setValue("Asunto del expediente");
		entActual.getAttribute("FIEE_CONFIDENCIAL_STR").setValue("1");
		entActual.getAttribute("FIEE_OFICINA_ORIGEN_STR").setValue("SECRETARIA MINISTERIAL");
		entActual.getAttribute("FIEE_OFICINA_DESTINO_STR").setValue("Comentario de a donde deberia ir el expediente");
		
		entActual.getAttribute("FIEE_ANIO_STR").setValue("2010");
		entActual.getAttribute("FIEE_INCISO_STR").setValue("3");
		entActual.getAttribute("FIEE_UE_STR").setValue("121");
		entActual.getAttribute("FIEE_NUMERO_STR").setValue("005478");
		// The full number joins year, inciso, UE and number with hyphens: 2010, 3, 121 and 005478
		// give "2010-3-121-005478".
		entActual.getAttribute("FIEE_NRO_EXPEDIENTE_STR").setValue("2010-3-121-005478");
		
		entActual.getAttribute("FIEE_ORG_ORIGEN_STR").setValue("BANCO CENTRAL DEL ARGELIA");

		
	}

}
