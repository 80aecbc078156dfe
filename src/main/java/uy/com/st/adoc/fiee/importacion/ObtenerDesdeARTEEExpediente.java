/*
 * Loads the FIEE document attached to one fixed ENT_SIMIL_EXP instance and parses it into an
 * ExpedienteVo with ParsearFIEEAImportar. The file is downloaded to a local path and read as bytes
 * before parsing. An IOException is printed and rethrown as a BusClassException.
 */
package uy.com.st.adoc.fiee.importacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;

public class ObtenerDesdeARTEEExpediente extends ApiaAbstractClass {

	/*
	 * Lee el archivo FIEE de una entidad ENT_SIMIL_EXP y lo parsea a un ExpedienteVo.
	 */
	@Override
	protected void executeClass() throws BusClassException {
		try {
			Entity entidadSimilExpediente = null;
			ExpedienteVo expVo = null;
			ParsearFIEEAImportar pfieeImp = new ParsearFIEEAImportar();

			// The instance is fetched by a fixed identifier and not from the current process.
			entidadSimilExpediente = getEntity("ENT_SIMIL_EXP", Double.valueOf(239d), null);
			Document fiee = entidadSimilExpediente.getAttribute("FIEE_ARCHIVO_FIEE_STR").getDocumentValue();
			String path = fiee.download();
			byte[] b = new Digest().readbytesFile(path);
			// The bytes are decoded with the platform default charset.
			String result = new String(b);
			expVo = pfieeImp.obtenerExpedienteVoDesdeFIEEContentForzado(result);
		} catch (IOException e) {
			e.printStackTrace();
			throw new BusClassException("Error al leer el archivo FIEE: " + e.getMessage());
		}
	}

	// Obtengo el body del FIEE desde el archivo
	private String obtenerBodyFIEE(String path) {
		String body = "";
		File archivo = null;
		FileReader fr = null;
		BufferedReader br = null;
		try {
			archivo = new File(path);
			fr = new FileReader(archivo);
			br = new BufferedReader(fr);
			String linea;
			// readLine drops line terminators, so the lines are joined without separators. Any
			// read error is printed, and the text read so far is returned.
			while ((linea = br.readLine()) != null) {
				body += linea;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Only the FileReader is closed here.
			try {
				if (null != fr) {
					fr.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return body;
	}
}
