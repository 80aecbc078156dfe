package uy.com.st.fieeextendido.manejoArchivos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Comprime en un zip los archivos de una carpeta (con sus subcarpetas).
 */
public class ZipearArchivos {

	private File carpeta;
	private ArrayList<File> archivos = new ArrayList<File>();

	/** Recorre la carpeta y guarda la lista de archivos a comprimir. */
	public void generateFileList(File nodo) {
		if (carpeta == null) {
			carpeta = nodo;
		}
		if (nodo.isFile()) {
			archivos.add(nodo);
		} else if (nodo.isDirectory()) {
			for (File f : nodo.listFiles()) {
				generateFileList(f);
			}
		}
	}

	/**
	 * Escribe el zip con los archivos listados, con rutas relativas a la carpeta. Se omite el
	 * archivo excluido (el propio zip, cuando queda dentro de la carpeta).
	 */
	public void zipIt(String zipFile, String excluido) throws IOException {
		File excl = new File(excluido).getCanonicalFile();
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			for (File f : archivos) {
				if (f.getCanonicalFile().equals(excl)) {
					continue;
				}
				zos.putNextEntry(new ZipEntry(carpeta.toURI().relativize(f.toURI()).getPath()));
				Files.copy(f.toPath(), zos);
				zos.closeEntry();
			}
		} finally {
			zos.close();
		}
	}
}
