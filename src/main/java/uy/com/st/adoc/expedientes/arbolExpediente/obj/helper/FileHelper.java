/*
 * Maps a file name to an icon image found in the application's image directory. getFileType takes
 * the text after the last dot, and getImageForFileType scans the files that ImageFileFilter
 * accepts for one whose name starts with that type. Both return null for null or empty input, but
 * a missing image directory throws.
 */
package uy.com.st.adoc.expedientes.arbolExpediente.obj.helper;

import com.dogma.Parameters;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

import uy.com.st.adoc.expedientes.arbolExpediente.obj.config.Labels;

public class FileHelper {

	/**
	 * Resolves the directory as APP_PATH plus a relative path, and fails fast if it is absent or
	 * not a directory.
	 */
	private static File getImageDir() {
		File imgDir = new File (Parameters.APP_PATH + Labels.IMAGES_RELATIVE_PATH);
		if (imgDir.exists() && imgDir.isDirectory()) {
			return imgDir;
		} else {
			throw new RuntimeException("Error al obtener directorio de imágenes.");
		}
	}
	
	/**
	 * For example, "acta.final.pdf" splits on a literal dot into three parts and gives "pdf". A
	 * name with no dot comes back whole.
	 */
	public static String getFileType(String fileName) {
		String fileType = null;
		if (fileName != null && fileName.length()>0) {
			String[] part = fileName.split(Pattern.quote("."));
			fileType = part[part.length-1];
		}
		return fileType;
	}
	
	/**
	 * An exact match such as "pdf.png" wins at once. Otherwise the first name that only shares the
	 * prefix, such as "pdfx.png", is kept as a fallback, so the result depends on listing order.
	 */
	public static File getImageForFileType(String fileType) {
		File img = null;		
		if (fileType != null && fileType.length() > 0) {			
			File[] imgFiles = getImageDir().listFiles(new ImageFileFilter());		
			for (File imgFile : imgFiles) {
				if (imgFile.getName().startsWith(fileType + ".")) {
					img = imgFile;					
					break;
				} else if (img == null && imgFile.getName().startsWith(fileType)) {
					img = imgFile;
				}
			}
		}
		return img;
	}
	
	public static class ImageFileFilter implements FilenameFilter {	 
        public boolean accept(File dir, String name) {
            return (name.endsWith(Labels.IMAGES_BMP) ||
            		name.endsWith(Labels.IMAGES_GIF) ||
            		name.endsWith(Labels.IMAGES_JPG) ||
            		name.endsWith(Labels.IMAGES_PNG));
        }
    }
	

}
