/*
 * Adds a navigation outline to an existing PDF and saves it over the same file. createBookmarks
 * loads the document and creates one root item titled with the case number. It then walks arr and
 * pageNumbers in parallel, adding one child bookmark per entry that jumps to the page at that
 * zero-based index. Each child's title comes from matching the entry's file name against case-file
 * markers, with action titles taken in order from the list ExpedientesDao returns. Load failures,
 * encrypted files and save errors all end in a BusClassException, and a loaded document is closed
 * in every path.
 */
package uy.com.st.ConverterPDF;

import com.dogma.busClass.BusClassException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.exceptions.COSVisitorException;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitWidthDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class PdfBookmarks {
	
	
	public void createBookmarks( String fileName, ArrayList<Object> arr, ArrayList<Integer> pageNumbers, int languageId, int environmentId, String nroExpediente ) throws BusClassException {
		
        PDDocument document = null;
                              
        try {
            try {
                // A load failure is only logged here; document stays null and the else branch
                // below turns it into a BusClassException with a localized message.
                document = PDDocument.load( fileName );
            } catch (IOException e) {
            	LogDocumentum.error(e.getMessage(), e);            	
            }

            if( document != null && !document.isEncrypted() ) {

                PDDocumentOutline outline =  new PDDocumentOutline();
                // A fresh outline replaces any outline the file already had, so running this twice
                // does not duplicate bookmarks.
                document.getDocumentCatalog().setDocumentOutline( outline );
                PDOutlineItem pagesOutline = new PDOutlineItem();
                pagesOutline.setTitle( "Expediente n° " + nroExpediente );
                outline.appendChild( pagesOutline );
                Util util = new Util();    
                
                ArrayList<String> actuaciones = null;
                try {
                	actuaciones = new ExpedientesDao().getBookmarks(nroExpediente, languageId, environmentId);
                } catch (Exception e1) {                	
                	LogDocumentum.error(e1.getMessage(), e1);            	
                	throw new BusClassException(e1);
                }
                // Action titles are used from index 1 onward. With three titles returned, the
                // first two matching entries get titles from indexes 1 and 2, and any later match
                // gets no title.
                int nroActuacion = 1;
                
                @SuppressWarnings("unchecked")
				List<PDPage> pages = (List<PDPage>) document.getDocumentCatalog().getAllPages();
                // pageNumbers needs at least as many entries as arr, and each value must be below
                // the page count. Otherwise get throws IndexOutOfBoundsException, which is not
                // caught here but still passes through the finally block.
                for( int i = 0; i < arr.size(); i++ ) {
                    PDPage page = pages.get( pageNumbers.get( i ) );
                    PDPageFitWidthDestination dest = new PDPageFitWidthDestination();
                    dest.setPage( page );
                    PDOutlineItem bookmark = new PDOutlineItem();
                    bookmark.setDestination( dest );                    
                    // The four checks are independent, so a name containing several markers keeps
                    // the title of the last matching check; an entry matching none is added
                    // untitled.
                    if (util.getNombreArchivo( (String)arr.get(i) ).contains(Values.EXP_NOMBRE_CARATULA)) { 
                    	bookmark.setTitle( "Carátula" );
                    }                    
                    if (util.getNombreArchivo( (String)arr.get(i) ).contains(Values.EXP_NOMBRE_ACTUACION) && nroActuacion < actuaciones.size()) {
                    	bookmark.setTitle( actuaciones.get(nroActuacion) );
                    	nroActuacion++;
                    }
                        
                    if (util.getNombreArchivo( (String)arr.get(i) ).contains(Values.EXP_NOMBRE_RESUMEN_CLASIFICACION)) {
                    	bookmark.setTitle( "Resumen de clasificaciones" );
                    }
                    if (util.getNombreArchivo( (String)arr.get(i) ).contains(Values.EXP_NOMBRE_RESUMEN_DOC_FISICA)) {
                    	bookmark.setTitle( "Resumen de elementos físicos" );
                    }                    
                    pagesOutline.appendChild( bookmark );
                }
                // Opening both nodes makes viewers show the bookmark list expanded.
                pagesOutline.openNode();
                outline.openNode();
                try {
					document.save( fileName );
				} catch (COSVisitorException e) {					
					LogDocumentum.error(e.getMessage(), e);            	
					throw new BusClassException(e);
				} catch (IOException e) {					
					LogDocumentum.error(e.getMessage(), e);            	
					throw new BusClassException(e);
				}

            }
            else
            {            	            		
            	MensajeDAO mensajeDao = new MensajeDAO();
                // Reached both when loading failed and when the file is encrypted.
                throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_ERROR_ABRIR_DOCUMENTO_BOOKMARKS", languageId, 
                		environmentId));
            }
        }
        finally {
            if( document != null ) {
                try {
					document.close();
				} catch (IOException e) {					
					LogDocumentum.error(e.getMessage(), e);
				}
            }
        }
	}
 
}
