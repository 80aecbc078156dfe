/*
 * Produces a cover-sheet PDF for an expediente entity and names it after the entity's expediente
 * number inside the temporary storage folder. generarPdfCaratula picks one of two routes from
 * configuration. One route fills an ODT template with the CaratulaExpedienteVo data and converts
 * it through PDFFactory. The other writes an HTML file, parses it with JTidy and renders it to PDF
 * with ITextRenderer. In both routes the intermediate file is deleted once the PDF exists. Two
 * static helpers run a prepared query on a caller-supplied connection and return the NOM column of
 * the first row.
 */
package uy.com.st.adoc.expedientes.pdf;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.lowagie.text.pdf.PdfWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.tidy.Tidy;
import org.xhtmlrenderer.pdf.ITextRenderer;

import uy.com.st.ConverterPDF.ConversionMethodOptions;
import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.templates.CaratulaHtmlConfig;
import uy.com.st.adoc.expedientes.templates.CaratulaTemplateConfig;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.CaratulaExpedienteVo;

public class GeneradorPdfCaratulaExpediente extends GeneradorPdf{
	public GeneradorPdfCaratulaExpediente(){
		super(new CaratulaPdfPageEventHelper());
	}
	
	public String obtenerNombrePdf(Entity entidad) throws BusClassException{
		String nroExp = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		// Slashes cannot appear in a file name, so each one becomes the separator; for example
		// "12/34" becomes "12", the separator, then "34".
		nroExp = nroExp.replaceAll("/", Values.EXP_NOMBRE_SEPARADOR);
        return Values.EXP_NOMBRE_CARATULA + Values.EXP_NOMBRE_SEPARADOR + nroExp + ".pdf"; 
	}
	
    public String obtenerNombreCompletoPdf(Entity entidad) throws BusClassException {
        return Parameters.TMP_FILE_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL + this.obtenerNombrePdf(entidad); 
    }
	
	protected void agregarFormulario(com.lowagie.text.Document documento, Object datosVO, PdfWriter writer) throws BusClassException{
		agregarFormulario(documento, (CaratulaExpedienteVo) datosVO, writer);
	}
	
	public void generarPdfCaratula(Object datosVO, String nombreCompletoPdf, Entity entidad, ApiaAbstractClass aac) throws BusClassException{
		String pathArchIn = "";

		try {
			CaratulaExpedienteVo caratula = (CaratulaExpedienteVo) datosVO;
		    
			Integer metodoConversion = ConversionMethodOptions.DOCUMENTUM;
			Integer idLang = 1;
			// A null current language falls back to language id 1.
			if(aac.getCurrentLanguageId()!= null){
				idLang = aac.getCurrentLanguageId();
			}
			String formaDoc = "";
			String numFormaDocumental = "";
			try{
				numFormaDocumental = entidad.getAttribute("EXP_FORMA_DOCUMENTAL_STR").getValueAsString();
				formaDoc = (new Util()).obtenerFormaDocumental(aac,numFormaDocumental);
			} catch(BusClassException e){
				throw e;
			}
			
			// An empty lookup result falls back to the label "Expediente".
			if(formaDoc.equals("")){
				formaDoc = "Expediente";
			}
			
			String useWebPdf = ConfigurationManager.getUseWebPDF(aac.getCurrentEnvironmentId(),idLang, false);
			
			// Any configured value other than "true" (case-insensitive) takes the ODT route,
			// including a blank value.
			if(!useWebPdf.equalsIgnoreCase("true")){
				metodoConversion = ConversionMethodOptions.JOD_LIBRARY;
		        // Parameter entity ADPRMT with id 1 holds the cover template document, which is
		        // downloaded to a local path.
		        Entity entPrmt = aac.getEntity("ADPRMT", new Double(1), null);  
		
		        String pathTemplateCaratula = entPrmt.getAttribute("AD_PRMT_TEMPLATE_CARATULA").getDocumentValue().download();
		
		        pathArchIn = CaratulaTemplateConfig.crearArchivoODT(caratula, nombreCompletoPdf, pathTemplateCaratula, entidad,aac,formaDoc);
	            
				ArrayList<Object> arrArchivo = new ArrayList<Object>();
				arrArchivo.add(pathArchIn);
				// The converter receives a one-element list and writes straight to
				// nombreCompletoPdf.
				new PDFFactory().convertirAPDF(arrArchivo, nombreCompletoPdf, aac);
				
				(new Util()).borrarArchivo(pathTemplateCaratula);
			} else{
				// This route writes the HTML beside the target PDF, then renders that file into
				// the PDF at nombreCompletoPdf.
				pathArchIn = this.crearArchivoHTML(numFormaDocumental,formaDoc,caratula, nombreCompletoPdf, entidad, aac);
	
				ArrayList<String> arrArchivosTransformables = new ArrayList<String>();
				arrArchivosTransformables.add(pathArchIn);

				Tidy tidy = new Tidy();
				InputStream is = new BufferedInputStream(new FileInputStream(pathArchIn));
				OutputStream os = null;
				try {
				// JTidy turns the generated HTML into a well-formed DOM so the XHTML renderer can
				// lay it out.
				Document doc = tidy.parseDOM(is, null);

				ITextRenderer renderer = new ITextRenderer();
				renderer.setDocument(doc, null);
				renderer.layout();
			    os = new BufferedOutputStream(new FileOutputStream(nombreCompletoPdf));
			    renderer.createPDF(os);
				} finally {
				// The nested finally closes the input stream even when closing the output stream
				// throws.
				try {
			    if (os != null) os.close();
				} finally {
				is.close();
				}
				}
				
			}
			
			(new Util()).borrarArchivo(pathArchIn);

		} catch(Exception ex) {
			// Every failure, including a BusClassException raised inside, is wrapped in a new
			// BusClassException.
			throw new BusClassException(ex);
		}
	}
	
	private String crearArchivoHTML(String numFormaDocumental,String formaDoc, CaratulaExpedienteVo caratula, String nombreCompletoPdf, Entity entidad,ApiaAbstractClass aac) throws BusClassException{
		String strPathHtml ="";
		try {
			String HTMLFinal =  CaratulaHtmlConfig.crearArchivoHTML(caratula,nombreCompletoPdf, entidad, aac,numFormaDocumental,formaDoc);
		    
			// Replaces the ".pdf" extension with the generated-file extension
			String nombreArchivoHtml = nombreCompletoPdf.substring(0,nombreCompletoPdf.length()-4);
		    nombreArchivoHtml += Values.EXP_EXTENSION_ARCHIVOS_GENERADOS;
		    // FileWriter encodes with the platform default charset.
		    FileWriter oFW = new FileWriter(nombreArchivoHtml);
		    BufferedWriter oBW = new BufferedWriter(oFW);		
		    PrintWriter oPW = new PrintWriter (oBW);
		    // PrintWriter does not throw IOException, so a failed write shows up only through
		    // checkError.
		    oPW.print(HTMLFinal);
		    oPW.close();
			
		    strPathHtml = nombreArchivoHtml;
		    
		} catch(Exception ex) {
			throw new BusClassException(ex);
		}
		// The returned HTML path is the one generarPdfCaratula deletes after rendering.
		return strPathHtml;
	}
	
	public Boolean visibilidadFormaDocumental(ApiaAbstractClass aac, Entity entidad) throws BusClassException {
		entidad.getAttribute("EXP_FORMA_DOCUMENTAL_STR");
		return true;
	}
	
	public static String obtenerNombreTitular(String id, Connection conn, int envId) throws BusClassException {
        PreparedStatement pst = null;
        ResultSet rst = null;
        
        String sql = SQL.SQL_OBTENER_NOMBRE_TITULAR;
        try {
            pst = conn.prepareStatement(sql);
            // The environment id binds to the first placeholder and the numeric id to the second;
            // a non-numeric id throws NumberFormatException, which is wrapped.
            pst.setInt(1, envId);
            pst.setInt(2, Integer.parseInt(id));
            
            rst = pst.executeQuery();
            if (rst.next()) {
                return rst.getString("NOM");
            } else {
                return null;
            }
            
        } catch (SQLException exSQL) {
            throw new BusClassException(exSQL);
        } catch (Exception ex) {
            throw new BusClassException(ex);
        } finally {
            // This runs after the return value has been read, so the result set is closed only
            // once the name is taken.
            DBConnectionLocal.closeRecursos(pst, null, null,  rst);
        }
    }
    
    public static String obtenerDatos(String id, Connection conn, String prefijo, int envId) throws BusClassException {
        PreparedStatement pst = null;
        ResultSet rst = null;
        
        String sql = SQL.SQL_OBTENER_DATOS;
        // Every occurrence of the prefix is removed before parsing; for example, id "P42" with
        // prefix "P" gives 42.
        String idt = id.replace(prefijo, "");
        // This parse is outside the try, so a NumberFormatException reaches the caller unwrapped.
        int ident = Integer.parseInt(idt);
        
        try {
        	
            pst = conn.prepareStatement(sql);
            // The prefix, environment id and stripped number bind to placeholders one to three in
            // that order.
            pst.setString(1, prefijo);
            pst.setInt(2, envId);
            pst.setInt(3, ident);
            
            rst = pst.executeQuery();
            if (rst.next()) {
                return rst.getString("NOM");
            } else {
                return null;
            }
            
        } catch (SQLException exSQL) {
            throw new BusClassException(exSQL);
        } catch (Exception ex) {
            throw new BusClassException(ex);
        } finally {
            DBConnectionLocal.closeRecursos(pst, null, null,  rst);
        }
    }

}
