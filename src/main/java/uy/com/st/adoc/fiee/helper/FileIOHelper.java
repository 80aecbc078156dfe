package uy.com.st.adoc.fiee.helper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Lectura de archivos y tamaño de archivos
 */
public class FileIOHelper {

	/**
	 * Contenido del archivo con las lineas unidas sin separador (los archivos de configuracion
	 * son tokens separados por ";").
	 */
	public static String readFile(String path) throws IOException {
		return read(path, null, "");
	}

	/** Contenido completo del archivo leido con el juego de caracteres dado. */
	public static String readFileWithEncoding(String path, String charset) throws IOException {
		return read(path, charset, "\n");
	}

	/** Tamaño del archivo en KB. */
	public static Double getSizeInKBytes(String path) {
		return Double.valueOf(new File(path).length() / 1024.0);
	}

	private static String read(String path, String charset, String sep) throws IOException {
		FileInputStream in = new FileInputStream(path);
		BufferedReader br = new BufferedReader(charset == null ? new InputStreamReader(in) : new InputStreamReader(in, charset));
		try {
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null) {
				if (sb.length() > 0) sb.append(sep);
				sb.append(line);
			}
			return sb.toString();
		} finally {
			br.close();
		}
	}
}
