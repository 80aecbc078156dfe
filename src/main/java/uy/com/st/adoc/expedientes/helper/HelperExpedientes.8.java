package uy.com.st.adoc.expedientes.helper;

import com.dogma.DogmaException;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.User;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.dao.HistorialActuacionDao;
import uy.com.st.adoc.expedientes.dao.UtilidadesDao;
import uy.com.st.adoc.expedientes.domain.Historial;
import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Builds the paginated PDF ("foliado") of an expediente. It keeps the temporary files that also
 * appear in the actuaciones map, inserts summary pages after the caratula, optionally stamps
 * barcodes and concatenates everything in list order.
 */
public class HelperExpedientes extends ApiaAbstractClass {

	/**
	 * Looks up the key "FIEE-<nroExpediente>.fiee" (for example "FIEE-123.fiee") in the map from
	 * getFilesFIEE. Returns null when that key is absent.
	 */
	public String getFIEEExpediente(String nroExpediente, int envId, int contadorDownload) throws Exception {
		Hashtable<String, String> hashtable = new HelperExpedientes().getFilesFIEE(nroExpediente, envId, contadorDownload);
		String nombreArchivo = new StringBuilder("FIEE-").append(nroExpediente).append(".fiee").toString();

		String path = null;
		if (hashtable.containsKey(nombreArchivo)) {
			path = hashtable.get(nombreArchivo);
		}

		return path;
	}

	/**
	 * Writes the foliado under TMP_FILE_STORAGE with contador as a name prefix. Returns "" when no
	 * file qualifies. The temporary files listed in arr are deleted after concatenation, whether
	 * or not a PDF was produced.
	 */
	public String getFoliadoExpediente(int langId, int envId, String nroExpediente, String usr, String nivelAcceso, int contador) throws Exception {
		String pathArchivo = null;
		try {
			ArrayList<String> arr = new Helper().obtenerArchivosDeActuacionesDelExpediente(nroExpediente, usr, envId, nivelAcceso, contador);
			Hashtable<String, String> hashtable = new HelperExpedientes().getFilesActuaciones(langId, envId, nroExpediente, contador);
			ExpedientesDao ed = new ExpedientesDao();
			Util util = new Util();
			ArrayList<Object> arrFiles = new ArrayList<Object>();

			// For a confidential expediente, every matched file is included unchanged, with no
			// per-actuacion censoring.
			if(esExpedienteConfidencial(nroExpediente, envId)) {
				for (int i = 0; i < arr.size(); i++) {
					if (hashtable.containsKey(util.getNombreArchivo(arr.get(i)))) {
						arrFiles.add(arr.get(i));

						// Temporary file names carry contador as a prefix, so the prefix checks
						// must include it. With contador 3 the caratula name starts with
						// "3Caratula-".
						if(util.getNombreArchivo(arr.get(i)).startsWith(new StringBuilder(String.valueOf(contador)).append("Caratula-").toString())) {
							//Se agrega al final resumen clasificacion
							if(ed.tieneResumenClasificacion(nroExpediente, envId)) {
								// These pages must follow the caratula so they are foliated right
								// after it. The path is rebuilt from the raw nroExpediente, before
								// the separator replacement further down, and must match the name
								// under which the page was generated.
								arrFiles.add(new StringBuilder(String.valueOf(Parameters.TMP_FILE_STORAGE)).append("/").append(contador).append(Values.EXP_NOMBRE_RESUMEN_CLASIFICACION).append(Values.EXP_NOMBRE_SEPARADOR)
										.append(nroExpediente).append(".pdf").toString());
							}

							//Se agrega al final info hoja 2
							if(ed.tieneDocFisicaHis(nroExpediente, envId) && ed.tieneDocumentoGenerado(nroExpediente, envId)) {
								arrFiles.add(new StringBuilder(String.valueOf(Parameters.TMP_FILE_STORAGE)).append("/").append(contador).append(Values.EXP_NOMBRE_RESUMEN_DOC_FISICA).append(Values.EXP_NOMBRE_SEPARADOR)
										.append(nroExpediente).append(".pdf").toString());
								LogDocumentum.debug(new StringBuilder("Agregando tieneDocFisicaHis: ").append(Parameters.TMP_FILE_STORAGE).append("/").append(contador).append(Values.EXP_NOMBRE_RESUMEN_DOC_FISICA).append(Values.EXP_NOMBRE_SEPARADOR)
										.append(nroExpediente).append(".pdf").append("-").append(usr).toString());
							}
						}
					}
				}
			}else {
				for (int i = 0; i < arr.size(); i++) {
					// In this branch only names starting with the Caratula or Actuacion prefix are
					// added. Any other matched file is left out of the foliado.
					if (hashtable.containsKey(util.getNombreArchivo(arr.get(i)))) {
						//el expediente no es confidencial
						//si la actuacion es confidencial y el usuario no puede verla, se agrega la version censurada (terminada en -CONFIDENCIAL)
						if(util.getNombreArchivo(arr.get(i)).startsWith(new StringBuilder(String.valueOf(contador)).append("Caratula-").toString())) {
							arrFiles.add(arr.get(i));
							//Se agrega al final resumen clasificacion
							if(new ExpedientesDao().tieneResumenSegundaHoja(nroExpediente, envId, langId)) {
								arrFiles.add(new StringBuilder(String.valueOf(Parameters.TMP_FILE_STORAGE)).append("/").append(contador).append(Values.EXP_NOMBRE_RESUMEN_CLASIFICACION).append(Values.EXP_NOMBRE_SEPARADOR).append(nroExpediente).append(".pdf").toString());
							}

							//Se agrega al final info hoja 2
							if(ed.tieneDocFisicaHis(nroExpediente, envId) && ed.tieneDocumentoGenerado(nroExpediente, envId)) {
								arrFiles.add(new StringBuilder(String.valueOf(Parameters.TMP_FILE_STORAGE)).append("/").append(contador).append(Values.EXP_NOMBRE_RESUMEN_DOC_FISICA).append(Values.EXP_NOMBRE_SEPARADOR)
										.append(nroExpediente).append(".pdf").toString());
								LogDocumentum.debug(new StringBuilder("Agregando tieneDocFisicaHis: ").append(Parameters.TMP_FILE_STORAGE).append("/").append(contador).append(Values.EXP_NOMBRE_RESUMEN_DOC_FISICA).append(Values.EXP_NOMBRE_SEPARADOR)
										.append(nroExpediente).append(".pdf").append("-").append(usr).toString());
							}
						} else if(util.getNombreArchivo(arr.get(i)).startsWith(new StringBuilder(String.valueOf(contador)).append("Actuacion-").toString())) {
							String numero = util.getNombreArchivo(arr.get(i)).replace("Actuacion-", "").split("-")[0];
							// Only actuaciones whose conf value is "2" go through the visibility
							// check. All others are added as they are.
							if (esConfidencialActuacion(nroExpediente, numero, envId)) { // Entra si la actuacion tiene conf=2

								if(puedeVerActuacion(numero, usr, nroExpediente, envId)) {
									//Entra si el usuario puede ver la actuacion
									arrFiles.add(arr.get(i));
								} else {

									// When the user may not see the actuacion, the censored copy
									// is used instead. The extension is replaced by separator plus
									// the CONFIDENCIAL suffix. A path already ending in that
									// suffix is kept as is, so the suffix is never appended twice.
									if(!arr.get(i).endsWith(Values.EXP_NOMBRE_SEPARADOR + Values.EXP_NOMBRE_CONFIDENCIAL + Values.EXP_NOMBRE_EXTENCION)) {
										// Se agrega el nombre del archivo censurado en lugar del original
										arrFiles.add(arr.get(i).replace(Values.EXP_NOMBRE_EXTENCION, Values.EXP_NOMBRE_SEPARADOR+Values.EXP_NOMBRE_CONFIDENCIAL));
									} else {
										//El archivo ya es el censurado
										arrFiles.add(arr.get(i));
									}
								}
							} else { // Actuacion no confidencial
								arrFiles.add(arr.get(i));
							}
						}
					} // fin if
				} // fin for
			}

			// The separator replacement runs only after file selection, because the summary page
			// paths above need the unconverted number. The converted number is used for the output
			// name and is passed on to barcode stamping and concatenation.
			nroExpediente = nroExpediente.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
			String nombreArchivo = new StringBuilder(String.valueOf(Values.EXP_NOMBRE_FOLIADO)).append(Values.EXP_NOMBRE_SEPARADOR)
					.append(nroExpediente).append(Values.EXP_NOMBRE_EXTENCION).toString();
			pathArchivo = new StringBuilder(String.valueOf(Parameters.TMP_FILE_STORAGE)).append(File.separator).append(contador).append(nombreArchivo).toString();

			if(arrFiles.size() != 0){
				PDFFactory pdffactory = new PDFFactory();
				arrFiles = agregarBarcodeArchivosExpediente(nroExpediente, arrFiles, envId, langId, pdffactory);
				pdffactory.concatPdf(arrFiles, pathArchivo, false, langId, envId, nroExpediente);
			}else{
				// "" tells the caller that no PDF was produced.
				pathArchivo = "";
			}

			//borrar los archivos tmp del expediente descargado
			for (String tempArch : arr) {
				util.borrarArchivo(tempArch);
			}
		} catch (BusClassException e) {
			throw e;
		} catch (Exception e) {
			throw new Exception(e);
		}

		return pathArchivo;
	}

	/**
	 * Includes files in list order up to and including the first file whose name starts with
	 * "<contador>Actuacion-<nroAct>". With nroAct "0" it stops after the caratula and its summary
	 * pages. No confidentiality filtering is applied here, and the output goes to DOCUMENT_STORAGE
	 * without the contador prefix.
	 */
	public String getFoliadoExpedienteHastaActuacion(int langId, int envId, String nroExpediente, String usr, String nroAct, int contador) throws Exception {
		String pathArchivo = null;
		try {
			String nivelAcceso = new String();
			ArrayList<String> arr = new Helper().obtenerArchivosDeActuacionesDelExpediente(nroExpediente, usr, envId, nivelAcceso, contador);
			Hashtable<String, String> hashtable = new HelperExpedientes().getFilesActuaciones(langId, envId, nroExpediente, contador);
			ExpedientesDao ed = new ExpedientesDao();
			Util util = new Util();
			ArrayList<Object> arrFiles = new ArrayList<Object>();
			boolean termino = false;

			for (int i = 0; i < arr.size(); i++) {
				if (hashtable.containsKey(util.getNombreArchivo(arr.get(i)))) {
					if(!termino) {
						arrFiles.add(arr.get(i));

						if(util.getNombreArchivo(arr.get(i)).startsWith(new StringBuilder(String.valueOf(contador)).append("Caratula-").toString())) {
							// termino is set before the summary checks, so the summary pages are
							// still added in this same iteration.
							if(nroAct.equals("0")) {
								termino = true;
							}

							//Se agrega al final resumen clasificacion
							if(ed.tieneResumenClasificacion(nroExpediente, envId)) {
								arrFiles.add(new StringBuilder(String.valueOf(Parameters.TMP_FILE_STORAGE)).append("/").append(contador).append(Values.EXP_NOMBRE_RESUMEN_CLASIFICACION).append(Values.EXP_NOMBRE_SEPARADOR).append(nroExpediente).append(".pdf").toString());
							}

							//Se agrega al final info hoja 2
							if(ed.tieneDocFisicaHis(nroExpediente, envId) && ed.tieneDocumentoGenerado(nroExpediente, envId)) {
								arrFiles.add(new StringBuilder(String.valueOf(Parameters.TMP_FILE_STORAGE)).append("/").append(contador).append(Values.EXP_NOMBRE_RESUMEN_DOC_FISICA).append(Values.EXP_NOMBRE_SEPARADOR).append(nroExpediente).append(".pdf").toString());
							}

						} else if(util.getNombreArchivo(arr.get(i)).startsWith(new StringBuilder(String.valueOf(contador)).append("Actuacion-").append(nroAct).toString())) {
							termino = true;
						}
					}
				}
			}

			nroExpediente = nroExpediente.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
			String nombreArchivo = new StringBuilder(String.valueOf(Values.EXP_NOMBRE_FOLIADO)).append(Values.EXP_NOMBRE_SEPARADOR)
					.append(nroExpediente).append(Values.EXP_NOMBRE_EXTENCION).toString();
			pathArchivo = new StringBuilder(String.valueOf(Parameters.DOCUMENT_STORAGE)).append(File.separator).append(nombreArchivo).toString();

			if(arrFiles.size() != 0){
				PDFFactory pdffactory = new PDFFactory();
				arrFiles = agregarBarcodeArchivosExpediente(nroExpediente, arrFiles, envId, langId, pdffactory);
				pdffactory.concatPdf(arrFiles, pathArchivo, false, langId, envId, nroExpediente);
			}else{
				pathArchivo = "";
			}

			//borrar los archivos tmp del expediente descargado
			for (String tempArch : arr) {
				util.borrarArchivo(tempArch);
			}
		} catch (BusClassException e) {
			throw e;
		} catch (Exception e) {
			throw new Exception(e);
		}

		return pathArchivo;
	}

	/**
	 * Agrega un barcode con información del expediente a los archivos del foliado que sean actuaciones
	 * @return la lista de archivos, con los de actuaciones reemplazados por su version con barcode
	 * @throws BusClassException
	 */
	public ArrayList<Object> agregarBarcodeArchivosExpediente(String nroExpediente, ArrayList<Object> arrFiles, int envId, int langId, PDFFactory pdffactory) throws BusClassException {
		String generarBarcode = null;
		String urlValidacion = "<error>";
		Digest d =new Digest();

		try {
			generarBarcode = ConfigurationManager.getGenerarBarcode(envId, langId, false);
			urlValidacion = ConfigurationManager.obtenerURLValidacionBarCode(envId, langId, false);
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}

		ArrayList<Object> resultado = new ArrayList<Object>();

		HistorialActuacionDao oHAD = new HistorialActuacionDao();
		ArrayList<Historial> arrHistorial = null;
		try {
			arrHistorial = (ArrayList<Historial>) oHAD.obtenerHistorial(nroExpediente, envId, langId);
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		} catch (DogmaException sqle) {
			sqle.printStackTrace();
		}

		for(int i=0; arrFiles != null && i<arrFiles.size(); i++){
			String pathArchivo = (String) arrFiles.get(i);
			if (generarBarcode!=null && generarBarcode.equals("true") && pathArchivo != null && pathArchivo.contains("Actuacion-")){
				String actuacion = obtenerActuacionPorArchivoActuacion(pathArchivo, nroExpediente, arrHistorial);
				String usrActuacion = obtenerUsuarioPorArchivoActuacion(pathArchivo, nroExpediente, arrHistorial);
				// Payload before encryption, for expediente 123, actuacion 4 and user u1:
				// "#VAR=123#VAR=4#VAR=u1".
				String sinEncriptar = "#VAR="+nroExpediente+"#VAR="+actuacion+"#VAR="+usrActuacion;

				//Encriptar
				String parametrosEncriptados = null;
				try{
					parametrosEncriptados=d.encrypt(sinEncriptar);
				}catch(Exception e){
					LogDocumentum.debug("No se logro encriptar los parametros");
				}
				// The result is urlValidacion followed directly by "param=" and the encrypted
				// text. No separator is added between them, so the configured URL must already end
				// with one.
				String codigoEncriptado="<url>param=<param>".replace("<url>",urlValidacion).replace("<param>", parametrosEncriptados);
				resultado.add(pdffactory.agregarBarcodeAArchivo(nroExpediente, pathArchivo, envId, langId, urlValidacion, codigoEncriptado));
			}else{
				resultado.add((String) arrFiles.get(i));
			}
		}
		return resultado;
	}

	/**
	 * Obtiene el numero de actuacion a partir de un nombre de archivo de actuacion
	 * @return el numero de actuacion
	 * @throws BusClassException
	 */
	private String obtenerActuacionPorArchivoActuacion(String pathArchivo, String nroExpediente,
			ArrayList<Historial> arrHistorial) throws BusClassException {
		String resultado = "empty";
		Util util= new Util();
		// The number read after "Actuacion-" is used directly as an index into arrHistorial.
		String numero = util.getNombreArchivo(pathArchivo)
				.split("Actuacion-")[1].substring(0, 1);
				int nroAct = new Integer(numero);
				//Buscar en arrHistorial el tipo de actuacion
				if (arrHistorial != null && arrHistorial.size() > nroAct) {
					Historial histAct = arrHistorial.get(nroAct);
					resultado=histAct.getStrTipoAct();
				}
				return numero;
	}

	/**
	 * Obtiene el nombre del usuario de la actuacion a partir de un nombre de un archivo de actuacion
	 * @return Nombre del usuario o "empty" si el arrHistorial no tiene la actuacion
	 * @throws BusClassException
	 */
	private String obtenerUsuarioPorArchivoActuacion(String pathArchivo, String nroExpediente,
			ArrayList<Historial> arrHistorial) throws BusClassException {
		// Returns the signer name at the index taken from the file name, or "empty" when the
		// history is null or too short.
		String resultado = "empty";
		Util util= new Util();
		String numero = util.getNombreArchivo(pathArchivo)
				.split("Actuacion-")[1].substring(0, 1);
				int nroAct = new Integer(numero);
				//Buscar en arrHistorial el firmante de la actuacion
				if (arrHistorial != null && arrHistorial.size() > nroAct) {
					Historial histAct = arrHistorial.get(nroAct);
					resultado=histAct.getStrNomFirmante();
				}
				return resultado;
	}

	/**
	 * Obtiene el id del usuario de la actuacion a partir de un nombre de un archivo de actuacion
	 * @return Id del usuario o "empty" si el arrHistorial no tiene la actuacion
	 * @throws BusClassException
	 */
	public String obtenerIdUsuarioPorArchivoActuacion(String pathArchivo, String nroExpediente,
			ArrayList<Historial> arrHistorial) throws BusClassException {
		// Same lookup as obtenerUsuarioPorArchivoActuacion, but returns the signer id.
		String resultado = "empty";
		Util util= new Util();
		String numero = util.getNombreArchivo(pathArchivo)
				.split("Actuacion-")[1].substring(0, 1);
				int nroAct = new Integer(numero);
				//Buscar en arrHistorial el firmante de la actuacion
				if (arrHistorial != null && arrHistorial.size() > nroAct) {
					Historial histAct = arrHistorial.get(nroAct);
					resultado=histAct.getStrFirmante();
				}
				return resultado;
	}

	/**
	 * Dice si la actuacion es confidencial
	 *
	 * @throws Exception
	 */
	private boolean esConfidencialActuacion(String nroExpediente, String numero, int envId) throws Exception {
		DBConnection dbConn = null;
		Connection conn = null;
		String sql = SQL.SQL_ES_ACTUACION_CONFIDENCIAL_POR_INDICE;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExpediente);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			pst.setInt(4, Integer.valueOf(numero));
			pst.setInt(5, envId);
			rst = pst.executeQuery();

			String valor;
			if (!rst.next())
				return false;
			valor = rst.getString("conf");

			if(!valor.equals("2")) {
				return false;
			}
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			// Both the platform connection and the local connection are closed, whether the method
			// returns or throws.
			if (dbConn != null)
				dbConn.close();

			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}

		return true;
	}

	/**
	 * Verifica si el usuario puede ver la actuación segun las reglas de clasificación de visibilidad
	 * @throws Exception
	 */
	private boolean puedeVerActuacion(String numero, String usr, String nroExpediente, int envId) throws Exception {
		DBConnection dbConn = null;
		Connection conn = null;
		String sql = SQL.SQL_USUARIO_PUEDE_VER_ACTUACION;
		PreparedStatement pst = null;
		ResultSet rst = null;

		Boolean entro = false;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExpediente);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			pst.setInt(4, envId);
			pst.setString(5, nroExpediente);
			pst.setInt(6, envId);
			pst.setInt(7, envId);
			pst.setInt(8, envId);
			rst = pst.executeQuery();

			String usuario;
			String nroAct;

			while (rst.next()) {
				usuario = rst.getString("usu");
				nroAct = rst.getString("act");

				// Compared as strings, so "05" and "5" do not match.
				if(nroAct.equals(numero)) { //Agarra la clasificacion en que se encuentra dicha actuacion
					entro = true;
				}

				if(usuario.equals(usr) && numero.equals(nroAct)) {
					return true;
				}
			}

			if(!entro) {
				//Si no encontro clasificaciones para esa actuacion, se verifica el grupo VIRTUAL_CONFIDENCIAL
				ArrayList<Nodo> arr = new UtilidadesDao().getGroupsByUsrName(usr);
				for (int i=0 ; i<arr.size(); i++) {
					if(arr.get(i).getPoolName().equals("VIRTUAL_CONFIDENCIAL")) {
						return true;
					}
				}
			}
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			if (dbConn != null)
				dbConn.close();

			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}

		return false;
	}

	/**
	 * Dice si el usuario actual pertenece a un grupo
	 *
	 * @param aac ApiaAbstractClass
	 * @param grupo Nombre del grupo
	 * @return true si el usuario pertenece al grupo, false de lo contrario
	 * @throws BusClassException
	 */
	public boolean perteneAGrupo(ApiaAbstractClass aac, String grupo) throws BusClassException {
		// Group names must match exactly, including case. A user whose group list is null is
		// treated as belonging to no group.
		User usuarioActual = aac.getCurrentUser();

		ArrayList<Group> gruposDelUsuario = (ArrayList<Group>) usuarioActual.getGroups();
		if (gruposDelUsuario != null) {
			for (int z = 0; z < gruposDelUsuario.size(); z++) {
				if (gruposDelUsuario.get(z).getName().equals(grupo)) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * True only when the first row's "valor" column equals "2". No row returns false.
	 */
	private boolean esExpedienteConfidencial(String nroExpediente, int envId) throws Exception {
		DBConnection dbConn = null;
		Connection conn = null;
		String sql = SQL.SQL_ES_EXPEDIENTE_CONFIDENCIAL;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExpediente);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			pst.setInt(4, envId);
			rst = pst.executeQuery();

			String valor;
			if (!rst.next())
				return false;
			valor = rst.getString("valor");

			if(!valor.equals("2")) {
				return false;
			}
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			if (dbConn != null)
				dbConn.close();

			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}

		return true;
	}

	/**
	 * Overload for a precomputed list of visible actuaciones. It adds no summary pages, no
	 * censoring and no barcodes. The output goes to DOCUMENT_STORAGE without the contador prefix,
	 * and it returns "" when nothing matches.
	 */
	public String getFoliadoExpediente(int langId, int envId, String nroExpediente, String usr, ArrayList<String> actuacionesQuePuedeVer, int contador) throws Exception {
		String pathArchivo = null;
		try {
			ArrayList<String> arr = new Helper().obtenerArchivosDeActuacionesDelExpediente(nroExpediente, usr, envId, null, contador);

			//agarrar de arr unicamente las actuaciones que puede ver
			arr = calcularArrConActuacionesQuePuedeVer(arr, actuacionesQuePuedeVer);

			Hashtable<String, String> hashtable = new HelperExpedientes().getFilesActuaciones(langId, envId, nroExpediente, contador);
			Util util = new Util();
			ArrayList<Object> arrFiles = new ArrayList<Object>();

			for (int i = 0; i < arr.size(); i++) {
				if (hashtable.containsKey(util.getNombreArchivo(arr.get(i)))) {
					arrFiles.add(arr.get(i));
				}
			}


			// The number is converted only for the output file name. Concatenation receives this
			// converted value.
			nroExpediente = nroExpediente.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
			String nombreArchivo = new StringBuilder(String.valueOf(Values.EXP_NOMBRE_FOLIADO)).append(Values.EXP_NOMBRE_SEPARADOR)
					.append(nroExpediente).append(Values.EXP_NOMBRE_EXTENCION).toString();
			pathArchivo = new StringBuilder(String.valueOf(Parameters.DOCUMENT_STORAGE)).append(File.separator).append(nombreArchivo).toString();

			if(arrFiles.size() != 0){
				PDFFactory pdffactory = new PDFFactory();
				pdffactory.concatPdf(arrFiles, pathArchivo, false, langId, envId, nroExpediente);
			}else{
				pathArchivo = "";
			}

			//borrar los archivos tmp del expediente descargado
			for (String tempArch : arr) {
				util.borrarArchivo(tempArch);
			}
		} catch (Exception e) {
			throw new Exception(e);
		}

		return pathArchivo;
	}
}
