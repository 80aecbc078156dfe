package st.generic.helper;

import com.dogma.EnvParameters;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Static string helpers, several of which depend on environment parameters.
 */
public class StringHelper {

	/**
	 * Only null and the empty String count as empty; whitespace or any non-String object is never
	 * empty.
	 */
	public static boolean isEmpty(Object s) {
		if (s == null)
			return true;

		if ("".equals(s))
			return true;

		return false;
	}

	/**
	 * Transforma un String en un Integer
	 * 
	 * @param s
	 * @return
	 */
	public static Integer toInteger(String s) {
		// Throws NumberFormatException when anything other than digits and a sign is left after
		// unDouble, e.g. "12.50" keeps its decimals.
		return Integer.valueOf(unDouble(s));
	}

	/**
	 * Transforma un objeto en un String
	 * 
	 * @param o
	 * @return
	 */
	public static String toString(Object o) {
		if (o == null) {
			return null;
		}

		return o.toString();
	}

	/**
	 * Devuelve un String formateado sin separador de miles, ni decimales para los que corresponde
	 * 
	 * @param s
	 * @return
	 */
	public static String unDouble(String s) {
		// Obtener cantindad de ceros del parámetro de ambiente
		int cantidadCeros = Integer.valueOf(EnvParameters.getEnvParameter(Integer.valueOf(1), "prmtEnvZeroDecimals"));
		// Example: with the parameter at 2 and "." as separator, "1,234.00" becomes "1234" while
		// "1,234.50" stays "1234.50". Commas are always stripped, whatever separator is
		// configured.
		String ceros = "";
		for (int i = 0; i < cantidadCeros; i++) {
			ceros += "0";
		}

		// Los decimales no deben mostrarse porque son todos ceros
		if (s.endsWith(EnvParameters.getEnvParameter(Integer.valueOf(1), "prmtEnvFmtDeimalSep") + ceros)) {
			// Cuts the zeros plus the one separator character.
			s = s.substring(0, s.length() - cantidadCeros - 1);
		}

		// Reemplazar separadores de miles
		s = s.replace(",", "");

		return s;
	}

	/**
	 * Eliminar del text los caracteres que no estan en know
	 * 
	 * @param text
	 * @param know
	 * @return
	 */
	public static String removeUnknownChars(String text, String know) {
		// si los caracteres conocidos son nulos se asumen validos todos

		if (know == null) {
			return text;
		}

		StringBuffer buffer = new StringBuffer(text);
		// comparamos en minusculas
		text = text.toLowerCase();
		int removed = 0;
		// buscar caracteres en el string know, si no son borrados (buffer)
		for (int i = 0; i < text.length(); i++) {
			// Matching is on the lowercased text, so know must list lowercase characters; kept
			// characters keep their original case.
			if (know.indexOf(text.charAt(i)) == -1) {
				// Each deletion shifts later characters left, so the buffer index is i minus
				// deletions so far. Example: "aXb" with know "ab" deletes index 1 and returns
				// "ab".
				int toRemove = i - removed++;
				buffer.delete(toRemove, toRemove + 1); // borrar desde [toRemove]
			}
		}

		return buffer.toString();
	}

	/**
	 * Eliminar tags del String recibido (e.g: <div>, <table>, <strong>, etc)
	 * 
	 * @param code
	 * @return
	 */
	public static String removeTags(String code) {
		if (code == null) {
			return code;
		}

		// Non-greedy, so each tag is replaced separately by a space and the words around it stay
		// apart.
		return code.replaceAll("\\<.*?\\>", " ").replaceAll("&nbsp;", " ");
	}

	/*
	 * Funcion que devuelve true si las cadenas son iguales (ignorando los tildes) y con
	 * independencia de mayusculas y minusculas.
	 */
	public static boolean compararStringsIgoreTildesCase(String s1, String s2) {

		// Se quitan los tildes en la primera cadena
		s1 = s1.replaceAll("á", "a");
		s1 = s1.replaceAll("é", "e");
		s1 = s1.replaceAll("í", "i");
		s1 = s1.replaceAll("ó", "o");
		s1 = s1.replaceAll("ú", "u");
		s1 = s1.replaceAll("Á", "A");
		s1 = s1.replaceAll("É", "E");
		s1 = s1.replaceAll("Í", "I");
		s1 = s1.replaceAll("Ó", "O");
		s1 = s1.replaceAll("Ú", "U");

		// Se quitan los tildes en la segunda cadena
		s2 = s2.replaceAll("á", "a");
		s2 = s2.replaceAll("é", "e");
		s2 = s2.replaceAll("í", "i");
		s2 = s2.replaceAll("ó", "o");
		s2 = s2.replaceAll("ú", "u");
		s2 = s2.replaceAll("Á", "A");
		s2 = s2.replaceAll("É", "E");
		s2 = s2.replaceAll("Í", "I");
		s2 = s2.replaceAll("Ó", "O");
		s2 = s2.replaceAll("Ú", "U");

		// Both strings must be non-null. Only acute vowels are folded; letters such as ñ or ü must
		// match exactly.
		if (s1.toUpperCase().equals(s2.toUpperCase())) {
			return true;
		}
		return false;
	}

	/*
	 * Funcion que concatena una serie de cadenas pasadas en una lista con un separador concreto.
	 */
	public static String concatenarColumnasResultado(ArrayList<Object> resultColumns, String separator) {
		// The result starts with a space and separators are padded: ["a","b"] with "-" gives " a -
		// b", and an empty list gives " ". Elements must be Strings or the cast fails.
		String concat = " ";
		String aux = "";

		Iterator<Object> iter = resultColumns.iterator();
		while (iter.hasNext()) {
			concat += aux + (String) iter.next();
			aux = new StringBuilder(" ").append(separator).append(" ").toString();
		}

		return concat;
	}

	/**
	 * Convierte un String ("true" o "false") a boolean
	 * 
	 * @param flag
	 * @return
	 */
	public static boolean parseBoolean(String flag) {
		// Ignorar mayúsculas y minúsculas
		if ("true".equalsIgnoreCase(flag)) {
			return true;
		}

		return false;
	}

	/**
	 * Divide el origen en una lista de String de tamaño exacto. Si el último String no llega al
	 * tamaño se lo incluye de todos modos, pero con el tamaño que tenga
	 * 
	 * @param origen
	 * @param tamanio
	 * @return
	 */
	public static ArrayList<String> dividirString(String origen, int tamanio) {
		ArrayList<String> resultado = new ArrayList<String>();
		if (tamanio <= 0 || origen == null) {
			return resultado;
		}

		int tamanioOrigen = origen.length();
		int tamanioIter = 0;
		// Stops one chunk short so the last piece, 1 to tamanio characters, is always added below:
		// "abcdefg" with 3 gives "abc","def","g". An empty origen yields one empty String.
		for (; tamanioIter < tamanioOrigen - tamanio; tamanioIter += tamanio) {
			resultado.add(origen.substring(tamanioIter, tamanioIter + tamanio));
		}

		resultado.add(origen.substring(tamanioIter, tamanioOrigen));
		return resultado;
	}
}
