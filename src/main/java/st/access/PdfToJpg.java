/*
 * Renders each page of a PDF with PDFBox and writes it as a JPEG named pathOut + "tmp_e" + page
 * index + ".jpg". Each render is redrawn with bilinear interpolation onto an RGB image the size of
 * the page format. Any exception is printed and stops the loop, and the document is closed in
 * finally.
 */
package st.access;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

public class PdfToJpg {
	/**
	 * pathOut is prepended as is, so it needs a trailing separator: "out/" and page 0 give
	 * "out/tmp_e0.jpg".
	 */
	public void pdfToImg(String pathIn, String pathOut) {
		PDDocument document = null;
		try {
		    document = PDDocument.load(new File(pathIn));
		    int numero_paginas;
		    numero_paginas= document.getNumberOfPages();
		    System.out.println("texto: "+document.getNumberOfPages());
		    List pages = document.getDocumentCatalog().getAllPages();
 		   
		    // Runs page indexes 0 to count-1, matching both the catalog page list and
		    // getPageFormat.
		    for (int i = 0; i <= numero_paginas-1; i++) {
		      System.out.println("creando imagen - "+i );
		      PDPage page = (PDPage) pages.get(i);
		      BufferedImage image = page.convertToImage();
		      
		      // Rescale the rendered page to the page format size
		      int w = (int) document.getPageFormat(i).getWidth();
		      int h = (int) document.getPageFormat(i).getHeight();
		      BufferedImage escala = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		      Graphics2D graphics2D = escala.createGraphics();
		      graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        
		      graphics2D.drawImage(image,0 , 0, w,h, null);
		      String path_img_salida = pathOut+"tmp_e"+i+".jpg";
		      System.out.println("path_img_salida: "+path_img_salida);
		      ImageIO.write(escala, "jpg", new File(path_img_salida));
		      System.out.println("imagen ["+i+"] creada");
		    }
		} catch (Exception de) {
		    de.printStackTrace();
		    System.err.println("document: " + de.getMessage());
		} finally {
		    if (document != null) {
		        try {
		            document.close();
		        } catch (Exception ce) {
		            ce.printStackTrace();
		        }
		    }
		}
	}
}
