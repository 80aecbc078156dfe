/*
 * Renders a short hard-coded HTML page to coco.pdf in the working directory. JTidy parses the
 * markup into a DOM, and ITextRenderer lays it out and writes the PDF to the file stream; errors
 * are logged through LogDocumentum.
 */
package uy.com.st.adoc.test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.w3c.dom.Document;
import org.w3c.tidy.Tidy;
import org.xhtmlrenderer.pdf.ITextRenderer;

import uy.com.st.adoc.log.LogDocumentum;

public class PruebaPDF
{
	public static void main(String[] args )
	{
		try
		{
	    	String url = "coco.pdf";
		    OutputStream out = new FileOutputStream(new File(url));
		    // The inner try closes the file even if parsing or rendering throws.
		    try {
		    Tidy tidy = new Tidy();
		    
		    String html = "<html><head><title>pdf prueba</title>" ;
		    html += "<link href='http://localhost:8080/ApiaEjemplo/styles/LightWeight/css/tabElement.css' rel='styleSheet' type='text/css' media='screen'>" ;
		    html += "</head><body><h1>hola1</h1><h2>hola2</h2>" ;
		    html += "</body></html>" ;
		    
		    String strHTML = html;
		    
		    ByteArrayInputStream bais = new ByteArrayInputStream(strHTML.toString().getBytes());
		    Document doc = tidy.parseDOM(bais, null);
		    ITextRenderer renderer = new ITextRenderer();
		    renderer.setDocument(doc, null);
		    
		    // layout must run before createPDF.
		    renderer.layout();
		    renderer.createPDF(out);
		    
		    } finally {
			out.close();
		    }
		}
		catch (Exception e)
		{
			LogDocumentum.error(e.getMessage(),e);
		}
	}
}
