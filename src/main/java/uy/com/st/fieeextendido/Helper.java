package uy.com.st.fieeextendido;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Utilitarios de archivos del FIEE extendido.
 */
public class Helper {

	/** Copia un archivo creando la carpeta destino; si no se sobreescribe y ya existe, falla. */
	public static void copyFile(String origen, String destino, boolean sobreescribir) throws IOException {
		File dest = new File(destino);
		if (dest.getParentFile() != null) {
			dest.getParentFile().mkdirs();
		}
		if (sobreescribir) {
			Files.copy(new File(origen).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} else {
			Files.copy(new File(origen).toPath(), dest.toPath());
		}
	}
}
